/*
 * Binds rows of a task-progress list: name, category, finish count, last play date and a
 * thumbnail, with gray text for unplayed values and dark text otherwise. Tapping a row that has a
 * task URL opens GamePlayActivity with that URL and the row's adapter position. A rebind that
 * carries a payload takes a second path. It redraws only the count and date from mDataList and
 * records one more finish in the bean, so each payload notify counts as exactly one completed
 * play.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MoreRecordingProgressBean;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MoreRecordingProgressAdapter extends BaseQuickAdapter<MoreRecordingProgressBean.DataBean,BaseViewHolder> {

    /**
     * Used for resources, Glide and starting activities. The click handler builds its Intent from
     * the base class's mContext but starts it with this one.
     */
    private Context mCtx;
    /**
     * The payload path indexes this list by adapter position, and it is separate from the data
     * BaseQuickAdapter holds. Both lists must contain the same rows in the same order, or the
     * wrong bean is updated.
     */
    private List<MoreRecordingProgressBean.DataBean> mDataList;

    public MoreRecordingProgressAdapter(Context ctx,List<MoreRecordingProgressBean.DataBean> dataList) {
        super(R.layout.item_more_record_progress);
        mCtx=ctx;
        mDataList=dataList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MoreRecordingProgressBean.DataBean item) {
        // A finish count of 0 shows fixed text instead of a number, and an empty play date shows
        // "-". Both get the gray color, and real values get black_3.
        helper
                .setText(R.id.tv_show_more_record_subject, item.getTask_name())
                .setText(R.id.tv_show_more_record_class, item.getCategory_name()+"")
                .setText(R.id.tv_show_more_record_complete_count,item.getFinish_times()==0?"未完成":item.getFinish_times()+"")
                .setText(R.id.tv_show_more_record_complete_time, TextUtils.isEmpty(item.getPlay_date())?"-":item.getPlay_date())
                .setTextColor(R.id.tv_show_more_record_complete_count,item.getFinish_times()==0? mCtx.getResources().getColor(R.color.gray_1):mCtx.getResources().getColor(R.color.black_3))
                .setTextColor(R.id.tv_show_more_record_complete_time,TextUtils.isEmpty(item.getPlay_date())?mCtx.getResources().getColor(R.color.gray_1):mCtx.getResources().getColor(R.color.black_3));
        Glide.with(mCtx).load(item.getTask_thumb()).into((ImageView) helper.getView(R.id.iv_show_more_record_portrait));
        final RelativeLayout rlItemMoreRecordProgress = helper.getView(R.id.rl_item_more_record_progress);
        rlItemMoreRecordProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound plays on every tap, even when the row has no URL and nothing is
                // opened.
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (!TextUtils.isEmpty(item.getTask_url())) {
                    Intent intent = new Intent(mContext, GamePlayActivity.class);
                    intent.putExtra("key_url", item.getTask_url());
                    // The position is read when the row is tapped, not when it is bound, so it
                    // reflects where the row is after any moves.
                    intent.putExtra("adapter_position", helper.getAdapterPosition());
                    mCtx.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload this falls back to the normal full bind, which ends in convert.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            MoreRecordingProgressBean.DataBean mDataBean = mDataList.get(position);
            if (TextUtils.isEmpty(mDataBean.getPlay_date())) {
                // Stamps today's date into the bean itself when none is set, so later full binds
                // show the date instead of "-".
                mDataBean.setPlay_date(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }
            holder
                    .setText(R.id.tv_show_more_record_complete_count, mDataBean.getFinish_times()==0?"1":(mDataBean.getFinish_times()+1)+"")
                    .setText(R.id.tv_show_more_record_complete_time, TextUtils.isEmpty(mDataBean.getPlay_date())?new SimpleDateFormat("yyyy-MM-dd").format(new Date()):mDataBean.getPlay_date())
                    .setTextColor(R.id.tv_show_more_record_complete_count, mCtx.getResources().getColor(R.color.black_3))
                    .setTextColor(R.id.tv_show_more_record_complete_time, mCtx.getResources().getColor(R.color.black_3));
            // The increment is stored only after the text was built from the old value. Doing it
            // first would show a count two higher than before, for example 3 displaying "5".
            mDataBean.setFinish_times(mDataBean.getFinish_times()+1);
        }
    }

}
