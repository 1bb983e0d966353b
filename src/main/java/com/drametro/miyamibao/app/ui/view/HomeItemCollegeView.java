/*
 * Binds the parent college section of a HomeStudyInfoBean: its title, a More row that posts a
 * String event on the default EventBus, and a vertical list filled through HomeItemCollegeAdapter.
 * While collapsed the list shows the first four entries, and while expanded it shows all of them.
 * The isDown field holds the state across binds, and the toggle image's listener flips it. The
 * bind path builds both states with one filter loop, while the listener passes the full list
 * directly when expanding.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.drametro.miyamibao.app.ui.adapter.HomeItemCollegeAdapter;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeItemCollegeView extends ItemViewFactory<HomeStudyInfoBean, HomeItemCollegeView.Item1VH> {

    private Context             mCtx;
    private HomeStudyInfoBean mDataBean;
    /**
     * Shared by the bind path and the toggle listener. Because it lives on the factory, it
     * survives rebinding the holder.
     */
    private boolean isDown = false;

    public HomeItemCollegeView(Context ctx, HomeStudyInfoBean data) {
        super(ctx, data);
        mCtx = ctx;
        mDataBean = data;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_home_college_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, HomeStudyInfoBean data) {
        Log.w("", "onBindViewHolder: " + data);
        if (mDataBean!=null) {

            // A null parent_college leaves the title TextView with its previous text.
            if (mDataBean.getData().getParent_college() != null) {
                holder.tvShowCourseName.setText(mDataBean.getData().getParent_college().getTitle());
            }
            holder.rlShowCourseMore.setOnClickListener(new View.OnClickListener() {       //更多
                @Override
                public void onClick(View v) {
                    // Subscribers to String events receive only this literal, so the literal is
                    // what tells this click apart from other String posts.
                    EventBus.getDefault().post("ll_home_college_more");
                }
            });

            final HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean parent_college = mDataBean.getData().getParent_college();
            if (parent_college != null){
                List<HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean.DataBeanX> data1 = parent_college.getData();
                // The toggle appears only for more than four entries, for example five but not
                // four. A null parent_college leaves its visibility unchanged.
                if (data1!=null&&data1.size()>4){
                    holder.ivShowRecycleDownUp.setVisibility(View.VISIBLE);
                } else {
                    holder.ivShowRecycleDownUp.setVisibility(View.GONE);
                }
            }

            // A fresh adapter is created per bind, and the toggle listener below captures it.
            holder.rcyShowHomeCourseInfo.setLayoutManager(new LinearLayoutManager(mCtx));
            final HomeItemCollegeAdapter homeItemCollegeAdapter = new HomeItemCollegeAdapter(mCtx);
            holder.rcyShowHomeCourseInfo.setAdapter(homeItemCollegeAdapter);
            if (parent_college != null){
                List<HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean.DataBeanX> data1 = parent_college.getData();
                if (data1!=null&&data1.size()>0){
                    ArrayList<HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean.DataBeanX> dataBeans = new ArrayList<>();
                    if (data1!=null&&data1.size()>0){
                        for (int i = 0; i < data1.size(); i++) {
                            // Collapsed, the loop keeps indexes 0 to 3, and expanded it keeps
                            // every entry. With seven entries that gives four or seven items.
                            if (i<=3 || isDown){
                                dataBeans.add(data1.get(i));
                            }
                        }

                    }
                    homeItemCollegeAdapter.setNewData(dataBeans);
                    // The icon is set here only when the list has entries, so an empty list keeps
                    // the previous icon.
                    holder.ivShowRecycleDownUp.setImageResource(isDown ? R.mipmap.icon_recycler_up : R.mipmap.icon_recycler_down);
                }
            }

            holder.ivShowRecycleDownUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDown) {
                        isDown = true;
                    } else {
                        isDown = false;
                    }
                    if (isDown){
                        if (parent_college != null){
                            List<HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean.DataBeanX> data1 = parent_college.getData();
                            if (data1!=null&&data1.size()>0){
                                // Expanding passes the bean's own list, while the bind path passes
                                // a filtered copy.
                                homeItemCollegeAdapter.setNewData(data1);
                            }
                            holder.ivShowRecycleDownUp.setImageResource(R.mipmap.icon_recycler_up);
                        }
                    } else {
                        if (parent_college != null){
                            List<HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean.DataBeanX> data1 = parent_college.getData();
                            if (data1!=null&&data1.size()>0){
                                ArrayList<HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean.DataBeanX> dataBeans = new ArrayList<>();
                                for (int i = 0; i < data1.size(); i++) {
                                    // Collapsing keeps indexes 0 to 3, matching the collapsed bind
                                    // result.
                                    if (i<=3){
                                        dataBeans.add(data1.get(i));
                                    }
                                }
                                homeItemCollegeAdapter.setNewData(dataBeans);
                            }
                            holder.ivShowRecycleDownUp.setImageResource(R.mipmap.icon_recycler_down);
                        }
                    }
                }
            });

        }
    }



    /**
     * Holds the section's views, looked up by id once per inflated item.
     */
    static class Item1VH extends RecyclerView.ViewHolder{
        RelativeLayout rlShowCourseMore;
        RecyclerView rcyShowHomeCourseInfo;
        TextView tvShowCourseName;
        ImageView ivShowRecycleDownUp;
        TextView tvShowCourseDate;
        public Item1VH(View itemView) {
            super(itemView);
            rlShowCourseMore = (RelativeLayout) itemView.findViewById(R.id.rl_show_course_more);
            rcyShowHomeCourseInfo = (RecyclerView) itemView.findViewById(R.id.rcy_show_home_course_info);
            // The divider is added once per holder at creation, so rebinding does not add more.
            rcyShowHomeCourseInfo.addItemDecoration(new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.VERTICAL));
            tvShowCourseName = (TextView) itemView.findViewById(R.id.tv_show_course_name);
            ivShowRecycleDownUp = (ImageView) itemView.findViewById(R.id.iv_show_recycler_down_up);
            tvShowCourseDate = (TextView) itemView.findViewById(R.id.tv_show_course_date);
        }
    }

    /**
     * Receives BtnCheckEvent only while registered with EventBus, and the getter results are
     * discarded.
     */
    @Subscribe
    public void onItemView1Event(BtnCheckEvent event){
        event.getEventType();
        event.getPosition();
        event.getStatus();
    }

}
