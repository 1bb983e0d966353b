/*
 * Builds the home-screen card for the week's course: the title, a date range in parentheses, a
 * "more" row and a nested list of course entries. On bind it reads everything from the bean passed
 * at construction, creates a fresh adapter for the inner RecyclerView and fills it with the first
 * four entries or with all of them. Tapping the arrow flips the isDown field and swaps the
 * adapter's data and the arrow icon to match. Because isDown lives on this factory and not on the
 * holder, the expanded or collapsed state survives a rebind. Item1VH looks up its views once and
 * adds a vertical divider.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.adapter.HomeItemCourseAdapter;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeItemCourseView extends ItemViewFactory<HomeStudyInfoBean,HomeItemCourseView.Item1VH> {

    /**
     * True while the full entry list is shown. Every bind reads it to choose the arrow icon and
     * the data set, and the arrow's click listener flips it.
     */
    private boolean isDown = false;
    private Context mCtx;
    /**
     * The bean given at construction; onBindViewHolder reads from this field rather than from its
     * data parameter.
     */
    private HomeStudyInfoBean mDataBean;

    public HomeItemCourseView(Context context,HomeStudyInfoBean data) {
        super(context, data);
        mCtx = context;
        mDataBean = data;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_home_course_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, HomeStudyInfoBean data) {
        Log.w("", "onBindViewHolder: " + data);

        // With a null bean nothing is bound, so a reused holder keeps whatever text, listeners and
        // adapter its previous bind left on it.
        if (mDataBean != null) {

            // Assumes getData() is non-null. Title and date are set only when the week course is
            // present.
            if (mDataBean.getData().getWeek_course() != null) {
            holder.tvShowCourseName.setText(mDataBean.getData().getWeek_course().getTitle());

            String date_section = mDataBean.getData().getWeek_course().getDate_section();
            if (!TextUtils.isEmpty(date_section)) {
                holder.tvShowCourseDate.setText("("+date_section+")");
            }
            }

            // The row only posts a plain string on the default EventBus; whatever subscribes to
            // that string decides what the tap does.
            holder.rlShowCourseMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送事件
                    EventBus.getDefault().post("ll_home_course_more");
                }
            });

            final HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean weekCourse = mDataBean.getData().getWeek_course();
            if (weekCourse != null) {
                List<HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean.DataBean> data1 = weekCourse.getData();
                // The arrow appears only when the four-entry slice would hide something. With 5
                // entries it is visible; with 4 or fewer it is gone, because the slice would equal
                // the full list.
                if (data1 != null && data1.size() > 4) {
                    holder.ivShowRecyclerDownUp.setVisibility(View.VISIBLE);
                } else {
                    holder.ivShowRecyclerDownUp.setVisibility(View.GONE);
                }
                // A null or empty list hides the inner list. When weekCourse itself is null,
                // neither visibility is set, so both views keep the state from the holder's
                // previous bind.
                if (data1 != null && data1.size() > 0) {
                    holder.rcyShowHomeCourseInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.rcyShowHomeCourseInfo.setVisibility(View.GONE);
                }
            }

            // A new layout manager and adapter are set on every bind, replacing any left on a
            // recycled holder, so the adapter's contents come only from the steps below.
            holder.rcyShowHomeCourseInfo.setLayoutManager(new LinearLayoutManager(mCtx));

            final HomeItemCourseAdapter homeItemCourseAdapter = new HomeItemCourseAdapter(mCtx);
            holder.rcyShowHomeCourseInfo.setAdapter(homeItemCourseAdapter);
            holder.ivShowRecyclerDownUp.setImageResource(isDown ? R.mipmap.icon_recycler_up : R.mipmap.icon_recycler_down);

            if (weekCourse != null) {
                List<HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean.DataBean> data1 = weekCourse.getData();
                if (data1 != null && data1.size() > 0) {
                    ArrayList<HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean.DataBean> dataBeans = new ArrayList<>();
                    if (data1 != null && data1.size() > 0) {
                        for (int i = 0; i < data1.size() ; i++) {
                            // Keeps indices 0 to 3. With 10 entries dataBeans holds the first 4;
                            // with 2 entries it holds both.
                            if (i <= 3) {
                                dataBeans.add(data1.get(i));
                            }
                        }
                    }
                    // isDown true passes the whole list; otherwise the slice. With an empty or
                    // null list setNewData is skipped and the new adapter keeps its initial
                    // contents.
                    homeItemCourseAdapter.setNewData(isDown ? data1 : dataBeans);//放进去的是4条
                }
            }

            // The listener captures weekCourse and the adapter from this bind, so a tap always
            // acts on the data and adapter current at that bind.
            holder.ivShowRecyclerDownUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the state first, so the branch below applies the new state: collapsed
                    // goes to expanded and the reverse.
                    if (!isDown) {
                        isDown = true;
                    } else {
                        isDown = false;
                    }
                    if (isDown) {
                        if (weekCourse != null) {
                            List<HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean.DataBean> data1 = weekCourse.getData();
                            if (data1 != null && data1.size() > 0) {
                                // An empty or null list leaves the adapter's data unchanged; only
                                // the icon flips.
                                homeItemCourseAdapter.setNewData(data1);
                            }
                            holder.ivShowRecyclerDownUp.setImageResource(R.mipmap.icon_recycler_up);
                        }
                    } else {
                        if (weekCourse != null) {
                            List<HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean.DataBean> data1 = weekCourse.getData();
                            if (data1 != null && data1.size() > 0) {
                                ArrayList<HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean.DataBean> dataBeans = new ArrayList<>();
                                // Rebuilds the same four-entry slice as the bind does, so
                                // collapsing shows exactly what a fresh bind with isDown false
                                // would show.
                                for (int i = 0; i < data1.size() ; i++) {
                                    if (i <= 3) {
                                        dataBeans.add(data1.get(i));
                                    }
                                }
                                homeItemCourseAdapter.setNewData(dataBeans);
                            }
                            holder.ivShowRecyclerDownUp.setImageResource(R.mipmap.icon_recycler_down);
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onItemView1Event(BtnCheckEvent btnCheckEvent) {
        btnCheckEvent.getEventType();
        btnCheckEvent.getPosition();
        btnCheckEvent.getStatus();
    }

    static class Item1VH extends RecyclerView.ViewHolder {
        RecyclerView rcyShowHomeCourseInfo;
        RelativeLayout rlShowCourseMore;
        TextView tvShowCourseName;
        ImageView ivShowRecyclerDownUp;
        TextView tvShowCourseDate;

        public Item1VH(View itemView) {
            super(itemView);
            rlShowCourseMore = (RelativeLayout) itemView.findViewById(R.id.rl_show_course_more);
            rcyShowHomeCourseInfo = (RecyclerView) itemView.findViewById(R.id.rcy_show_home_course_info);
            // The divider is added once per holder here rather than on bind, so rebinding a
            // recycled holder never stacks extra dividers.
            rcyShowHomeCourseInfo.addItemDecoration(new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.VERTICAL));
            tvShowCourseName = (TextView) itemView.findViewById(R.id.tv_show_course_name);
            ivShowRecyclerDownUp = (ImageView) itemView.findViewById(R.id.iv_show_recycler_down_up);
            tvShowCourseDate = (TextView) itemView.findViewById(R.id.tv_show_course_date);
        }
    }
}
