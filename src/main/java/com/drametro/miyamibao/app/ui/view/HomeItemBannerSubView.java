/*
 * Supplies one home-screen banner card whose source depends on the type given at construction: 1
 * draws from the bean's week_plan, 2 from its week_points. Each type sets the title, the portrait
 * and the picture, and makes the picture open WebActivity with that entry's URL under key_url.
 * Binding reads the stored bean rather than the info argument, and draws nothing for a null bean
 * or any type other than 1 or 2, so a reused holder then keeps its old content.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Each instance shows a single section, fixed by the type passed to the constructor.
 */
public class HomeItemBannerSubView extends ItemViewFactory<HomeStudyInfoBean, HomeItemBannerSubView.Item1VH> {

    private Context mCtx;
    /**
     * Bean from the constructor; its data and the chosen section must be non-null when the
     * matching type binds.
     */
    private HomeStudyInfoBean mDataBean;
    private int mType;

    // 构造函数；
    public HomeItemBannerSubView(Context context, HomeStudyInfoBean info, int type) {
        super(context, info);
        mCtx = context;
        mDataBean = info;
        mType = type;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_home_banner_subview, parent, false));
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, HomeStudyInfoBean info) {
        Log.w("", "onBindViewHolder: " + info);
        //判断添加数据；
        if (mDataBean != null) {
            // 1表示本周计划
            if (mType == 1) {
                // Declared final so the click listener can capture it, and the URL is read from
                // this section when the picture is tapped; the portrait is the teacher avatar
                // loaded with no error image, while the picture falls back to icon_default_app.
                final HomeStudyInfoBean.DataBeanXXXX.WeekPlanBean data = mDataBean.getData().getWeek_plan();
                // 设置标题；
                holder.tvShowBannerName.setText(data.getTitle());
                // 设置头像；
                Glide.with(mCtx)
                        .load(data.getTeacher_avatar())
                        .into(holder.rivShowBannerPortrait);

                // 设置图片；
                Glide.with(mCtx)
                        .load(data.getThumb())
                        .error(R.mipmap.icon_default_app)
                        .into(holder.ivShowBannerPicUrl);

                // 注册点击事件，跳转到Web界面：
                holder.ivShowBannerPicUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到Web界面
                        mCtx.startActivity(new Intent(mCtx, WebActivity.class)
                                .putExtra("key_url", data.getUrl()));
                    }
                });
            } else if (mType == 2) {
                // 2表示week_points数据
                final HomeStudyInfoBean.DataBeanXXXX.WeekPointsBean data = mDataBean.getData().getWeek_points();
                // 设置标题；
                holder.tvShowBannerName.setText(data.getTitle());

                // 设置头像；
                // 加载本地图片；
                holder.rivShowBannerPortrait.setImageResource(R.mipmap.icon_avatar_mschen);


                // Week points use a fixed local avatar for the portrait instead of a loaded one;
                // only the picture is fetched, with the same icon_default_app fallback as type 1.
                Glide.with(mCtx)
                        .load(data.getThumb())
                        .error(R.mipmap.icon_default_app)
                        .into(holder.ivShowBannerPicUrl);
                // 注册点击事件；
                holder.ivShowBannerPicUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到Web界面
                        mCtx.startActivity(new Intent(mCtx, WebActivity.class)
                                .putExtra("key_url", data.getUrl()));
                    }
                });
            }
        }
    }

    @Subscribe
    public void onItemView1Event(BtnCheckEvent event) {
        event.getEventType();
        event.getPosition();
        event.getStatus();
    }

    static class Item1VH extends RecyclerView.ViewHolder {
        RoundedImageView rivShowBannerPortrait;
        RoundedImageView ivShowBannerPicUrl;
        TextView tvShowBannerName;


        /**
         * Both images are looked up as RoundedImageView, so the layout must keep that type for
         * these ids or the casts fail.
         */
        public Item1VH(View itemView) {
            super(itemView);
            rivShowBannerPortrait = (RoundedImageView) itemView.findViewById(R.id.riv_show_banner_portrait);
            ivShowBannerPicUrl = (RoundedImageView) itemView.findViewById(R.id.iv_show_banner_pic_url);
            tvShowBannerName = (TextView) itemView.findViewById(R.id.tv_show_banner_name);
        }
    }
}
