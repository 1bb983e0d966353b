/*
 * Builds a grid of number buttons whose backgrounds come from drawable resource ids in the data
 * list. A tap reports a 1-based button number to the registered BtnNumClickListener and plays a
 * click sound. In "portrait" mode two fixed positions are hidden.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.utils.BtnNumClickListener;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

import java.util.List;

public class ParentControlNumAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private BtnNumClickListener mBtnNumClickListener;
    private String mType;

    /**
     * The adapter always inflates layout_parent_control_num. The type string chosen here controls
     * the hiding rule in convert.
     */
    public ParentControlNumAdapter(int layoutResId, @Nullable List data, String bottonType) {
        super(R.layout.layout_parent_control_num, data);
        this.mType = bottonType;
    }

    public void setBtnNumClickListener(BtnNumClickListener btnNumClickListener) {
        this.mBtnNumClickListener = btnNumClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Integer item) {
        // In portrait mode positions 9 and 11 are made invisible and all others visible. Setting
        // both cases matters because rows are recycled and would otherwise keep an earlier
        // visibility.
        if (!TextUtils.isEmpty(mType) && TextUtils.equals("portrait", mType)) {
            if (helper.getAdapterPosition() == 9 || helper.getAdapterPosition() == 11) {
                helper.getView(R.id.iv_show_num).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.iv_show_num).setVisibility(View.VISIBLE);
            }
        }

        // The item itself is the drawable resource id, so the list holds images rather than
        // numbers.
        helper.setBackgroundRes(R.id.iv_show_num, item);
        helper.getView(R.id.iv_show_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, and
                // shifted to 1-based, so the first button reports 1.
                int position = helper.getAdapterPosition() + 1;
                if (mBtnNumClickListener != null) {
                    mBtnNumClickListener.clickButton(position);
                }
                SoundPlayerManager.playSound(R.raw.game_btn_click);
            }
        });
    }
}
