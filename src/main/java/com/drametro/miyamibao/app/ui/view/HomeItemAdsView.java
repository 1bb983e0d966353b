/*
 * Supplies the home screen's advertisement row: one image from the banner of the HomeStudyInfoBean
 * given at construction, which on tap opens WebActivity with the banner URL under key_url. Binding
 * reads that stored bean rather than the info argument it receives.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页广告Item
 */
public class HomeItemAdsView extends ItemViewFactory<HomeStudyInfoBean, HomeItemAdsView.Item1VH> {

    private Context mCtx;
    private boolean isDown = false;
    /**
     * Bean from the constructor and the only data source for binding; its data and banner must be
     * non-null when it is set.
     */
    private HomeStudyInfoBean mDataBean;

    // 构造函数；
    public HomeItemAdsView(Context context, HomeStudyInfoBean info) {
        super(context, info);
        mCtx = context;
        mDataBean = info;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_home_ads_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, HomeStudyInfoBean info) {
        Log.w("", "onBindViewHolder: " + info);
        // 点击广告后，跳转到WebActivity界面；
        if (mDataBean != null) {

            // 为广告注册点击事件；
            holder.ivShowHomeAds.setOnClickListener(new View.OnClickListener() {
                // The URL is read when the image is tapped, not when it is bound.
                @Override
                public void onClick(View v) {
                    // 点击后，跳转到WebActivity界面；
                    mCtx.startActivity(new Intent(mCtx, WebActivity.class)
                            .putExtra("key_url", mDataBean.getData().getBanner().getUrl()));
                }
            });
            //使用Glide进行图片的加载；
            Glide.with(mCtx)
                    .load(mDataBean.getData().getBanner().getImg())
                    .error(R.mipmap.icon_default_app)
                    .into(holder.ivShowHomeAds);
        }
    }

    @Subscribe
    public void onItemView1Event(BtnCheckEvent event) {
        event.getEventType();
        event.getPosition();
        event.getStatus();
    }

    static class Item1VH extends RecyclerView.ViewHolder {
        /**
         * Image view of this holder.
         */
        ImageView ivShowHomeAds;


        public Item1VH(View itemView) {
            super(itemView);
            // Looked up once when the holder is created and reused by every bind.
            ivShowHomeAds = (ImageView) itemView.findViewById(R.id.iv_show_home_ads);
        }
    }
}
