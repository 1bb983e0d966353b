/*
 * Renders the module 2 card of the home screen from a HomeStudyInfoBean: the module title, a
 * "more" area that starts WebActivity with the module's more_url as "key_url", and a nested list
 * of the module's entries. onCreateViewHolder inflates item_home_module_view and wraps it in an
 * Item1VH. onBindViewHolder fills that holder from the bean stored at construction. The list is
 * capped at four rows until the arrow toggles isDown. Both the bind and the arrow's click listener
 * read and write that flag to choose between the full list and the first four entries.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.content.Intent;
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
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.adapter.HomeItemModule2Adapter;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeItemModule2View extends ItemViewFactory<HomeStudyInfoBean,HomeItemModule2View.Item1VH> {

    private Context mCtx;
    private HomeStudyInfoBean mDataBean;
    /**
     * Shared by every bind of this factory. A rebind keeps this flag and shows the rows and the
     * arrow image that match it.
     */
    private boolean isDown= false;

    public HomeItemModule2View(Context ctx, HomeStudyInfoBean data) {
        super(ctx, data);
        mCtx = ctx;
        mDataBean = data;
    }

    /**
     * Holds the card's title, date, "more" area, arrow and nested list, found once when the layout
     * is inflated.
     */
    static class Item1VH extends RecyclerView.ViewHolder{
        RelativeLayout rlShowCourseMore;
        RecyclerView rcyShowHomeCourseInfo;
        TextView tvShowCourseName;
        ImageView ivShowRecycleDownUp;
        TextView tvShowCourseDate;

        public Item1VH(View itemView) {
            super(itemView);
            rlShowCourseMore = (RelativeLayout)itemView.findViewById(R.id.rl_show_course_more);
            rcyShowHomeCourseInfo = (RecyclerView)itemView.findViewById(R.id.rcy_show_home_course_info);
            tvShowCourseName = (TextView)itemView.findViewById(R.id.tv_show_course_name);
            ivShowRecycleDownUp = (ImageView)itemView.findViewById(R.id.iv_show_recycler_down_up);
            tvShowCourseDate = (TextView)itemView.findViewById(R.id.tv_show_course_date);
            // Added in the holder's constructor, so each holder gets exactly one divider
            // decoration however often it is rebound.
            rcyShowHomeCourseInfo.addItemDecoration(new DividerItemDecoration(itemView.getContext(),DividerItemDecoration.VERTICAL));
        }
    }

    @Override
    public Item1VH onCreateViewHolder(Context ctx, ViewGroup viewGroup) {
        Log.d("","onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(ctx).inflate(R.layout.item_home_module_view,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(Context ctx, Item1VH item1VH, final HomeStudyInfoBean data) {
        Log.w("","onBindViewHolder: " + data);
        // Binding uses mDataBean from the constructor; the data parameter only reaches the log
        // line above.
        if (mDataBean != null){
           // This needs getData() to be non-null; a missing module leaves the title unset.
           if (mDataBean.getData().getModule2() != null){
               item1VH.tvShowCourseName.setText(mDataBean.getData().getModule2().getTitle());
           }
           // The listener looks up module 2 and its more_url only when the area is tapped.
           item1VH.rlShowCourseMore.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   mCtx.startActivity(new Intent(mCtx, WebActivity.class).putExtra("key_url",mDataBean.getData().getModule2().getMore_url()));
               }
           });
            HomeStudyInfoBean.DataBeanXXXX.Module2Bean module2 = mDataBean.getData().getModule2();
            if (module2 != null){
                List<HomeStudyInfoBean.DataBeanXXXX.Module2Bean.DataBeanXXXXXX> data1 = module2.getData();
                // The arrow appears only when there is something to hide. A list of 5 shows it; 4,
                // 3 or an empty list hides it. A null module leaves the visibility untouched.
                if ( data1 != null && data1.size() > 4){
                    item1VH.ivShowRecycleDownUp.setVisibility(View.VISIBLE);
                }else {
                    item1VH.ivShowRecycleDownUp.setVisibility(View.GONE);
                }
            }

            item1VH.rcyShowHomeCourseInfo.setLayoutManager(new LinearLayoutManager(mCtx));
            // A new layout manager and adapter on each bind. The arrow's listener keeps a
            // reference to this adapter, so its taps update the list attached right here.
            HomeItemModule2Adapter homeItemCollegeAdapter = new HomeItemModule2Adapter(mCtx);
            item1VH.rcyShowHomeCourseInfo.setAdapter(homeItemCollegeAdapter);
            if (module2 != null){
                List<HomeStudyInfoBean.DataBeanXXXX.Module2Bean.DataBeanXXXXXX> data1 = module2.getData();
                if (data1 != null && data1.size() > 0){

                    ArrayList<HomeStudyInfoBean.DataBeanXXXX.Module2Bean.DataBeanXXXXXX> dataBeans = new ArrayList<>();
                    if (data1 != null && data1.size() > 0){
                        for (int i = 0; i < data1.size(); i++){
                            // The condition i <= 3 copies indices 0 to 3. A list of 10 gives 4
                            // rows, and a list of 2 gives both.
                            if (i <= 3){
                                dataBeans.add(data1.get(i));
                            }

                        }
                    }


                    // With isDown already true from an earlier tap, a rebind shows the whole list;
                    // otherwise it shows the trimmed copy. Nothing is set when the list is null or
                    // empty.
                    homeItemCollegeAdapter.setNewData(isDown ? data1 : dataBeans);
                }
            }
            // Set after the data so the arrow points up while expanded and down while collapsed,
            // keeping it in step with the rows just chosen.
            item1VH.ivShowRecycleDownUp.setImageResource(isDown ? R.mipmap.icon_recycler_up : R.mipmap.icon_recycler_down);
            //向下箭头点击监听
            item1VH.ivShowRecycleDownUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the shared flag before the branch, so the branch acts on the new
                    // state.
                    if (!isDown){
                        isDown = true;
                    }else {
                        isDown = false;
                    }

                    if (isDown){

                        if (module2 != null){

                            // Fetched from module2 again at tap time rather than reused from the
                            // bind.
                            List<HomeStudyInfoBean.DataBeanXXXX.Module2Bean.DataBeanXXXXXX> data1 = module2.getData();
                            if (data1 != null && data1.size() > 0){
                                homeItemCollegeAdapter.setNewData(data1);
                            }
                            item1VH.ivShowRecycleDownUp.setImageResource(R.mipmap.icon_recycler_up);
                        }

                    }else {
                        if (module2 != null){

                            List<HomeStudyInfoBean.DataBeanXXXX.Module2Bean.DataBeanXXXXXX> data1 = module2.getData();
                            if (data1 != null && data1.size() > 0){

                                // For a list of 6, this rebuilds the 4-row prefix that a collapsed
                                // bind shows.
                                ArrayList<HomeStudyInfoBean.DataBeanXXXX.Module2Bean.DataBeanXXXXXX> dataBeans = new ArrayList<>();
                                //如果从新添加data1中前4个数据
                                for (int i = 0; i < data1.size(); i++){
                                    if (i <= 3){
                                        dataBeans.add(data1.get(i));
                                    }

                                }
                                homeItemCollegeAdapter.setNewData(dataBeans);
                            }
                            item1VH.ivShowRecycleDownUp.setImageResource(R.mipmap.icon_recycler_down);
                        }

                    }


                }
            });
        }
    }

    @Subscribe
    public void onItemView1Event(BtnCheckEvent event){
        event.getEventType();
        event.getPosition();
        event.getStatus();
    }
}
