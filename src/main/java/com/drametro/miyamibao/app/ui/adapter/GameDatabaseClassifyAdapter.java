package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GameClassifiesBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The bar of sub-classifies of a subject library. The chosen one is shown selected (the first
 * after new data); tapping another selects it and posts BtnCheckEvent(goal_name, goal_id,
 * "click_sub_classify"), on which the library loads that sub-classify.
 */
public class GameDatabaseClassifyAdapter extends BaseQuickAdapter<GameClassifiesBean.DataBean, BaseViewHolder> {

    private int mSelectedPosition;

    /**
     * The rows use the context of the RecyclerView they are shown in.
     */
    public GameDatabaseClassifyAdapter(Context context) {
        super(R.layout.item_game_database_classify);
    }

    @Override
    public void setNewData(List<GameClassifiesBean.DataBean> data) {
        mSelectedPosition = 0;
        super.setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameClassifiesBean.DataBean item) {
        helper.setText(R.id.tv_show_game_classify_name, item.getGoal_name());
        helper.getView(R.id.tv_show_game_classify_name).setSelected(helper.getAdapterPosition() == mSelectedPosition);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                mSelectedPosition = helper.getAdapterPosition();
                notifyDataSetChanged();
                EventBus.getDefault().post(new BtnCheckEvent(item.getGoal_name(), item.getGoal_id(), "click_sub_classify"));
            }
        });
    }
}
