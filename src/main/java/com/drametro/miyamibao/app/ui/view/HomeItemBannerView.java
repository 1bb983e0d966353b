/*
 * Renders the home banner row from a HomeStudyInfoBean as one item type of a multi-type
 * RecyclerView list. onCreateViewHolder inflates item_home_banner_view, and Item1VH looks up its
 * views once. onBindViewHolder then picks a layout from whether week_plan and week_points exist
 * and have a non-empty thumb. When both have one, it fills an inner horizontal RecyclerView with
 * two HomeItemBannerSubView items. Otherwise it hides that list and shows one header card for a
 * single entry, or it hides the whole banner. Tapping the card image starts WebActivity with that
 * entry's URL under the key_url extra.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.adapter.MultiTypeRecyclerAdapter;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Banner View
 */
public class HomeItemBannerView extends ItemViewFactory<HomeStudyInfoBean, HomeItemBannerView.Item1VH> {

    private Context             mCtx;
    /**
     * Binding reads this bean, not the data argument of onBindViewHolder, which is only logged.
     */
    private HomeStudyInfoBean mDataBean;


    public HomeItemBannerView(Context ctx, HomeStudyInfoBean data) {
        super(ctx, data);
        mCtx = ctx;
        mDataBean = data;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_home_banner_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, HomeStudyInfoBean data) {
        Log.w("", "onBindViewHolder: " + data);
        // A null bean leaves the holder as inflated or as last bound. Every getData() call below
        // is inside the try, so any exception is printed by the catch and the holder stays partly
        // bound.
        if (mDataBean!=null) {
            try {
                // A new horizontal layout manager and adapter are attached on every bind,
                // replacing whatever the inner list held before.
                LinearLayoutManager homeStudyListManager = new LinearLayoutManager(mCtx);
                homeStudyListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rcyShowHomeBannerView.setLayoutManager(homeStudyListManager);
                MultiTypeRecyclerAdapter mMultiTypeRecyclerAdapter = new MultiTypeRecyclerAdapter();
                holder.rcyShowHomeBannerView.setAdapter(mMultiTypeRecyclerAdapter);
                List<ItemViewFactory> dataList = new ArrayList<>();
                HomeStudyInfoBean.DataBeanXXXX.WeekPlanBean week_plan = mDataBean.getData().getWeek_plan();
                HomeStudyInfoBean.DataBeanXXXX.WeekPointsBean week_points = mDataBean.getData().getWeek_points();
                // Both entries have a thumb. The sub views are added as 1 then 2, which sets their
                // order in the horizontal list.
                if (week_plan!=null && (!TextUtils.isEmpty(week_plan.getThumb())) && week_points!=null && (!TextUtils.isEmpty(week_points.getThumb()))){
                    dataList.add(new HomeItemBannerSubView(mCtx, mDataBean,1));
                    dataList.add(new HomeItemBannerSubView(mCtx, mDataBean,2));
                    mMultiTypeRecyclerAdapter.setData(dataList);
                } else if (week_plan!=null && (!TextUtils.isEmpty(week_plan.getThumb())) && ( (week_points!=null && TextUtils.isEmpty(week_points.getThumb()) || week_points==null))){
                    holder.rcyShowHomeBannerView.setVisibility(View.GONE);
                    holder.rlShowHomeHeader.setVisibility(View.VISIBLE);
                    final HomeStudyInfoBean.DataBeanXXXX.WeekPlanBean week_plan2 = mDataBean.getData().getWeek_plan();
                    holder.tvShowBannerName.setText(week_plan2.getTitle());
                    // The avatar load has no error image, while the thumb load below falls back to
                    // icon_default_app.
                    Glide.with(mCtx).load(week_plan2.getTeacher_avatar()).into(holder.rivShowBannerPortrait);
                    Glide.with(mCtx).load(week_plan2.getThumb()).error(R.mipmap.icon_default_app).into(holder.ivShowBannerPicUrl);
                    holder.ivShowBannerPicUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // week_plan2 is final so the listener can capture it, and its URL is
                            // read when the image is tapped.
                            mCtx.startActivity(new Intent(mCtx, WebActivity.class).putExtra("key_url", week_plan2.getUrl()));
                        }
                    });
                } else if (week_points==null || (week_plan!=null && TextUtils.isEmpty(week_points.getThumb()))){
                    holder.rlShowBannerView.setVisibility(View.GONE);
                } else {
                    holder.rcyShowHomeBannerView.setVisibility(View.GONE);
                    holder.rlShowHomeHeader.setVisibility(View.VISIBLE);
                    final HomeStudyInfoBean.DataBeanXXXX.WeekPointsBean week_points2 = mDataBean.getData().getWeek_points();
                    holder.tvShowBannerName.setText(week_points2.getTitle());
                    // The points card uses a fixed local avatar instead of one from the bean.
                    holder.rivShowBannerPortrait.setImageResource(R.mipmap.icon_avatar_mschen);
                    Glide.with(mCtx).load(week_points2.getThumb()).error(R.mipmap.icon_default_app).into(holder.ivShowBannerPicUrl);
                    holder.ivShowBannerPicUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCtx.startActivity(new Intent(mCtx, WebActivity.class).putExtra("key_url", week_points2.getUrl()));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Holds the banner views, looked up by id once per inflated item. Each cast throws
     * ClassCastException if the layout declares a different view type for that id.
     */
    static class Item1VH extends RecyclerView.ViewHolder{
        RelativeLayout rlShowBannerView;
        RecyclerView rcyShowHomeBannerView;
        RelativeLayout rlShowHomeHeader;
        RoundedImageView rivShowBannerPortrait;
        RoundedImageView ivShowBannerPicUrl;
        TextView tvShowBannerName;
        public Item1VH(View itemView) {
            super(itemView);
            rlShowBannerView = (RelativeLayout) itemView.findViewById(R.id.rl_show_home_banner_view);
            rcyShowHomeBannerView = (RecyclerView) itemView.findViewById(R.id.rcy_show_home_banner_view);
            rlShowHomeHeader = (RelativeLayout) itemView.findViewById(R.id.rl_show_home_header);
            rivShowBannerPortrait = (RoundedImageView) itemView.findViewById(R.id.riv_show_banner_portrait);
            ivShowBannerPicUrl = (RoundedImageView) itemView.findViewById(R.id.iv_show_banner_pic_url);
            tvShowBannerName = (TextView) itemView.findViewById(R.id.tv_show_banner_name);
        }
    }

    /**
     * Receives BtnCheckEvent only while this instance is registered with EventBus, and the three
     * getter results are discarded.
     */
    @Subscribe
    public void onItemView1Event(BtnCheckEvent event){
        event.getEventType();
        event.getPosition();
        event.getStatus();
    }

}
