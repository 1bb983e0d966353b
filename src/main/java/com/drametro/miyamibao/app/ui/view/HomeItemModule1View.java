/*
 * Builds the home-screen card for module 1 of a HomeStudyInfoBean: a title, a tappable "more" area
 * that opens WebActivity with the module's more_url under "key_url", and a nested vertical list of
 * the module's entries. onCreateViewHolder inflates item_home_module_view into an Item1VH, and
 * onBindViewHolder fills that holder from the bean given to the constructor. The nested list shows
 * the first four entries until the arrow is tapped. The isDown field, shared by every bind of this
 * instance, records whether the full list is showing and outlives rebinds. The arrow is made
 * visible only when the module has more than four entries.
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
import com.drametro.miyamibao.app.ui.adapter.HomeItemModule1Adapter;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeItemModule1View extends ItemViewFactory<HomeStudyInfoBean,HomeItemModule1View.Item1VH> {

    private Context mCtx;
    private HomeStudyInfoBean mDataBean;
    /**
     * True when the nested list shows every entry, false when it shows only the first four. The
     * flag lives on this factory, not on the holder, so a rebind of any holder restores whatever
     * state the arrow last set.
     */
    private boolean isDown= false;

    public HomeItemModule1View(Context ctx, HomeStudyInfoBean data) {
        super(ctx, data);
        mCtx = ctx;
        mDataBean = data;
    }

    /**
     * Caches the card's child views, looked up once per inflated layout so that binds do not
     * search the view tree again.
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
            // The divider is added here, once per holder. Adding it in onBindViewHolder would
            // stack one more decoration on every rebind.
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

        // The card is filled from mDataBean, set in the constructor; the data argument is only
        // logged. With no bean, the holder stays as inflated or as an earlier bind left it.
        if (mDataBean != null){

           // getData() is dereferenced here before the null check on the module below, so it must
           // be non-null at this point.
           if (mDataBean.getData().getModule1() != null){
               item1VH.tvShowCourseName.setText(mDataBean.getData().getModule1().getTitle());
           }
           // The URL is read from the bean when the area is tapped, not when the card is bound.
           item1VH.rlShowCourseMore.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   mCtx.startActivity(new Intent(mCtx, WebActivity.class).putExtra("key_url",mDataBean.getData().getModule1().getMore_url()));
               }
           });

           HomeStudyInfoBean.DataBeanXXXX.Module1Bean module1 = mDataBean.getData().getModule1();
            if (module1 != null){

                List<HomeStudyInfoBean.DataBeanXXXX.Module1Bean.DataBeanXXX> data1 = module1.getData();
                // The threshold matches the four-row collapsed limit. With 5 entries the arrow is
                // VISIBLE; with 4 or fewer it is GONE, since nothing is hidden. If module1 is
                // null, the visibility is left as it was.
                if ( data1 != null && data1.size() > 4){
                    item1VH.ivShowRecycleDownUp.setVisibility(View.VISIBLE);
                }else {
                    item1VH.ivShowRecycleDownUp.setVisibility(View.GONE);
                }
            }

            item1VH.rcyShowHomeCourseInfo.setLayoutManager(new LinearLayoutManager(mCtx));

            // A fresh adapter on each bind, so no rows from an earlier bind of this holder carry
            // over. The arrow's click listener below captures this adapter.
            HomeItemModule1Adapter homeItemCollegeAdapter = new HomeItemModule1Adapter(mCtx);
            item1VH.rcyShowHomeCourseInfo.setAdapter(homeItemCollegeAdapter);
            item1VH.ivShowRecycleDownUp.setImageResource(isDown ? R.mipmap.icon_recycler_up : R.mipmap.icon_recycler_down);
            if (module1 != null){

                List<HomeStudyInfoBean.DataBeanXXXX.Module1Bean.DataBeanXXX> data1 = module1.getData();
                if (data1 != null && data1.size() > 0){

                    ArrayList<HomeStudyInfoBean.DataBeanXXXX.Module1Bean.DataBeanXXX> dataBeans = new ArrayList<>();
                    if (data1 != null && data1.size() > 0){
                        for (int i = 0; i < data1.size(); i++){
                            // Keeps indices 0 to 3. For 6 entries dataBeans holds 4; for 3 entries
                            // it holds all 3.
                            if (i <= 3){
                                dataBeans.add(data1.get(i));
                            }

                        }
                    }


                    // Restores the state isDown had before the rebind: expanded shows the whole
                    // list, collapsed shows the first-four copy. A null or empty list sets no data
                    // at all.
                    homeItemCollegeAdapter.setNewData(isDown ? data1 : dataBeans);
                }
            }
            //向下箭头点击监听
            item1VH.ivShowRecycleDownUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the shared flag on every tap, even when module1 is null and nothing
                    // else changes.
                    if (!isDown){
                        isDown = true;
                    }else {
                        isDown = false;
                    }

                    if (isDown){

                        if (module1 != null){

                            // The list is read again from module1 at tap time rather than reused
                            // from the bind.
                            List<HomeStudyInfoBean.DataBeanXXXX.Module1Bean.DataBeanXXX> data1 = module1.getData();
                            if (data1 != null && data1.size() > 0){
                                homeItemCollegeAdapter.setNewData(data1);
                            }
                            item1VH.ivShowRecycleDownUp.setImageResource(R.mipmap.icon_recycler_up);
                        }



                    }else {
                        if (module1 != null){

                            List<HomeStudyInfoBean.DataBeanXXXX.Module1Bean.DataBeanXXX> data1 = module1.getData();
                            if (data1 != null && data1.size() > 0){

                                ArrayList<HomeStudyInfoBean.DataBeanXXXX.Module1Bean.DataBeanXXX> dataBeans = new ArrayList<>();
                                //如果从新添加data1中前4个数据
                                for (int i = 0; i < data1.size(); i++){
                                    // For 7 entries this keeps indices 0 to 3, so the list
                                    // collapses back to the same four rows a bind shows.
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
