/*
 * Shows the home card for module 3 of a HomeStudyInfoBean: the module title, a "more" area that
 * opens WebActivity with the module's more_url under "key_url", and a nested vertical list of the
 * module's entries. onCreateViewHolder inflates item_home_module_view into an Item1VH;
 * onBindViewHolder then fills it from the bean passed to the constructor. The list starts trimmed
 * to four rows. Tapping the arrow flips isDown, a field shared by all binds of this factory, and
 * swaps in the full list or the trimmed one. Rebinds read the same flag to restore the state.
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
import com.drametro.miyamibao.app.ui.adapter.HomeItemModule3Adapter;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeItemModule3View extends ItemViewFactory<HomeStudyInfoBean,HomeItemModule3View.Item1VH> {

    private Context mCtx;
    private HomeStudyInfoBean mDataBean;
    /**
     * Expanded (true) or collapsed (false) state of the nested list. It is kept on the factory, so
     * every bind and every arrow tap share it.
     */
    private boolean isDown= false;

    public HomeItemModule3View(Context ctx, HomeStudyInfoBean data) {
        super(ctx, data);
        mCtx = ctx;
        mDataBean = data;
    }

    /**
     * Keeps references to the card's child views so that each bind can reach them directly.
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
            // Done once per holder; repeating it on bind would pile up dividers.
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
        // Everything below reads mDataBean from the constructor; the data parameter is only
        // logged.
        if (mDataBean != null){
           // The title reads getModule3() directly, so a bind needs module 3 present in the bean.
           item1VH.tvShowCourseName.setText(mDataBean.getData().getModule3().getTitle());
           item1VH.rlShowCourseMore.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   mCtx.startActivity(new Intent(mCtx, WebActivity.class).putExtra("key_url",mDataBean.getData().getModule3().getMore_url()));
               }
           });
            // From here on, a null module skips the arrow visibility and the list data, but the
            // layout manager and adapter are still attached.
            HomeStudyInfoBean.DataBeanXXXX.Module3Bean module3 = mDataBean.getData().getModule3();
            if (module3 != null){
                List<HomeStudyInfoBean.DataBeanXXXX.Module3Bean.DataBeanXXXXX> data1 = module3.getData();
                // The arrow is shown only when more than four entries exist: 5 or more shows it, 0
                // to 4 hides it.
                if ( data1 != null && data1.size() > 4){
                    item1VH.ivShowRecycleDownUp.setVisibility(View.VISIBLE);
                }else {
                    item1VH.ivShowRecycleDownUp.setVisibility(View.GONE);
                }
            }

            item1VH.rcyShowHomeCourseInfo.setLayoutManager(new LinearLayoutManager(mCtx));
            // Chosen from the shared flag, so a rebind after expanding shows the up arrow.
            item1VH.ivShowRecycleDownUp.setImageResource(isDown ? R.mipmap.icon_recycler_up : R.mipmap.icon_recycler_down);
            // Each bind attaches a new adapter, and the arrow's listener captures it, so taps act
            // on the adapter this bind attached.
            HomeItemModule3Adapter homeItemCollegeAdapter = new HomeItemModule3Adapter(mCtx);
            item1VH.rcyShowHomeCourseInfo.setAdapter(homeItemCollegeAdapter);
            if (module3 != null){
                List<HomeStudyInfoBean.DataBeanXXXX.Module3Bean.DataBeanXXXXX> data1 = module3.getData();
                if (data1 != null && data1.size() > 0){

                    ArrayList<HomeStudyInfoBean.DataBeanXXXX.Module3Bean.DataBeanXXXXX> dataBeans = new ArrayList<>();
                    if (data1 != null && data1.size() > 0){
                        for (int i = 0; i < data1.size(); i++){
                            // Index limit 3 keeps at most four rows. For 8 entries the copy is
                            // indices 0 to 3; for 2 entries it is both.
                            if (i <= 3){
                                dataBeans.add(data1.get(i));
                            }

                        }
                    }


                    // The shared flag picks the full list or the four-row copy, keeping the
                    // expanded state across rebinds. A null or empty list leaves the new adapter
                    // without data.
                    homeItemCollegeAdapter.setNewData(isDown ? data1 : dataBeans);
                }
            }
            //向下箭头点击监听
            item1VH.ivShowRecycleDownUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag first, so the code below acts on the new state.
                    if (!isDown){
                        isDown = true;
                    }else {
                        isDown = false;
                    }

                    if (isDown){

                        if (module3 != null){

                            // Re-read from module3 at tap time, not taken from the bind.
                            List<HomeStudyInfoBean.DataBeanXXXX.Module3Bean.DataBeanXXXXX> data1 = module3.getData();
                            if (data1 != null && data1.size() > 0){
                                homeItemCollegeAdapter.setNewData(data1);
                            }
                            item1VH.ivShowRecycleDownUp.setImageResource(R.mipmap.icon_recycler_up);
                        }

                    }else {
                        if (module3 != null){

                            List<HomeStudyInfoBean.DataBeanXXXX.Module3Bean.DataBeanXXXXX> data1 = module3.getData();
                            if (data1 != null && data1.size() > 0){

                                // Builds the four-row prefix again, so collapsing a list of 9
                                // shows indices 0 to 3, as the bind does.
                                ArrayList<HomeStudyInfoBean.DataBeanXXXX.Module3Bean.DataBeanXXXXX> dataBeans = new ArrayList<>();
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
