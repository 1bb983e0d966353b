/*
 * Shows voice messages as rows with sender name, avatar, duration and time. Tapping anywhere on a
 * row passes that message's content URL to PlayEngine for playback. The listener given to
 * PlayEngine only logs buffering progress and ignores start and pause events.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.NotifyChildBean;
import com.drametro.miyamibao.app.utils.PlayEngine;

import java.util.List;

public class NotifyChildAdapter extends BaseQuickAdapter<NotifyChildBean.DataBean, BaseViewHolder> {

    public NotifyChildAdapter() {
        // The no-argument form uses the item_notify_child layout and starts with no data, so rows
        // appear only once data is supplied later.
        super(R.layout.item_notify_child, null);
    }

    public NotifyChildAdapter(int layoutResId, @Nullable List<NotifyChildBean.DataBean> data) {
        super(layoutResId, data);
    }

    public NotifyChildAdapter(@Nullable List<NotifyChildBean.DataBean> data) {
        super(data);
    }

    public NotifyChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyChildBean.DataBean item) {
        final String url = item.getMessage_content();
        // The duration gets a closing double-quote mark appended, so a value of 12 is shown as 12”
        // after the number.
        helper.setText(R.id.tv_teacher_name, item.getSender_name())
                .setText(R.id.tv_voice_time, item.getMessage_duration() + "\u201d")
                .setText(R.id.tv_time, item.getCreated_at());

        // The listener is set again on every bind and captures this item's URL, so a recycled row
        // plays the message now bound to it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(url);
            }
        });
        Glide.with(mContext).load(item.getSender_avatar()).into((ImageView) helper.getView(R.id.iv_teacher_header));
    }

    /**
     * 播放音频
     *
     * @param url
     */
    public void play(String url) {
        // The null second argument and the listener go straight to PlayEngine; the overridden
        // callbacks here only log duration and buffer percent.
        PlayEngine.play(url, null, new PlayEngine.PlayListener() {
            @Override
            public void onStart(boolean isCache) {
            }

            @Override
            public void onPause(int code, boolean isNormalError) {
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.v("TTT", "时间：" + mp.getDuration() + " 百分比：" + percent);
            }
        });
    }
}
