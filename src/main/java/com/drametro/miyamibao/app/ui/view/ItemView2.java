/*
 * Builds and binds one game tile, inflated from item2, for a RecyclerView of
 * WeekAssignmentBean.DataBean entries. onCreateViewHolder caches the row's views in Item1VH.
 * onBindViewHolder sizes the info block from the display, wires the click, and fills icon, name
 * and status from mDataBean. The bean and position given to the constructor are kept for the
 * object's life. The BtnCheckEvent handler updates that same bean when the positions match, then
 * calls refresh.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.GameMapActivity;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.adapter.MultiTypeRecyclerAdapter;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.gameCache.NetUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 题目分类显示
 */
public class ItemView2 extends ItemViewFactory<WeekAssignmentBean.DataBean, ItemView2.Item1VH> {
    private Context mCtx;
    /**
     * Identifies this tile: it is compared with BtnCheckEvent positions and copied into
     * GameMapActivity on click.
     */
    private int mCurrentItemPosition;
    /**
     * Binding, clicks and event updates all use this bean rather than the item argument of
     * onBindViewHolder.
     */
    private WeekAssignmentBean.DataBean mDataBean;

    public ItemView2(Context ctx, WeekAssignmentBean.DataBean dataBean, int currentItemPosition) {
        super(ctx, dataBean);
        mCtx = ctx;
        mDataBean = dataBean;
        mCurrentItemPosition = currentItemPosition;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d(MultiTypeRecyclerAdapter.TAG, "onCreateViewHolder:----------- 2");
        View rootView = LayoutInflater.from(context).inflate(R.layout.item2, parent, false);
        return new Item1VH(rootView);
    }

    /**
     * The block's width is a fixed share of the display height in pixels, so height 1600 gives
     * (int)(0.2962962962962963 * 1600) = 474.
     */
    @Override
    public void onBindViewHolder(Context context, Item1VH viewHolder, final WeekAssignmentBean.DataBean item) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();

        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        localLayoutParams1.width = (int) (0.2962962962962963D * height);
        if (DeviceUtils.isPadDevice(context)) {
            // Both tests must pass. A 1600 by 2560 pad gets 1600 * 162.56 / 360 = 722.49,
            // truncated to 722. Height 1200 falls to the else branch: 1200 * 154.56 / 360 = 515.2,
            // so 515.
            if (height > 1500 && width > 2000) {
                localLayoutParams1.topMargin = (int) (height * 162.56D / 360.0D);
            } else {
                localLayoutParams1.topMargin = (int) (height * 154.56D / 360.0D);
            }
        } else {
            // The non-pad margin scales by density, not by height, so density 3.0 gives 450
            // pixels.
            localLayoutParams1.topMargin = (int) (150 * dm.density);
        }
        viewHolder.rlShowGameInfo.setLayoutParams(localLayoutParams1);
        viewHolder.rlShowGameInfo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared static field is set before NetUtils.gameClick, so the position is
                // already in place during that call.
                GameMapActivity.mCurrentItemPosition = mCurrentItemPosition;
                NetUtils.gameClick(mCtx, mDataBean);
            }
        });
        // The placeholder is set first so a recycled holder does not keep the previous icon when
        // the thumb is null or empty and Glide is skipped.
        viewHolder.ivShowGameIcon.setImageResource(R.mipmap.icon_map_game_default);

        if (!TextUtils.isEmpty(mDataBean.getThumb()))
            Glide.with(mCtx).load(mDataBean.getThumb()).into(viewHolder.ivShowGameIcon);
        viewHolder.tvShowGameName.setText(mDataBean.getName());
        setGameBtnStatus(mDataBean, viewHolder.ivShowGameLocked, viewHolder.ivShowGameIcon, viewHolder.ivShowGameDone, viewHolder.ivShowGameNew);
    }

    // * 接受Event
    @Subscribe
    public void onItemView2Event(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();
        int finish_status = btnCheckEvent.getFinishStatus();
        int pay_status = btnCheckEvent.getPayStatus();
        // Only the complete-status-update type at this tile's position is applied. Both statuses
        // are written into mDataBean before refresh, so refresh receives the updated bean.
        if (TextUtils.equals(eventType, "map_game_complete_status_update")
                && this.mCurrentItemPosition == position) {
            // 设置完成状态
            mDataBean.setIs_finish(finish_status);
            // 设置支付状态
            mDataBean.setPay(pay_status);
            refresh(mDataBean);
        }
    }

    /**
     * Each child view is looked up once per inflated row. A missing id leaves its field null, and
     * binding then throws NullPointerException.
     */
    static class Item1VH extends RecyclerView.ViewHolder {
        RelativeLayout rlShowGameInfo, rlShowGameInfo2;
        ImageView ivShowGameIcon, ivShowGameNew, ivShowGameDone, ivShowGameLocked;
        TextView tvShowGameName;

        public Item1VH(View itemView) {
            super(itemView);
            rlShowGameInfo = (RelativeLayout) itemView.findViewById(R.id.rl_show_game_info);
            rlShowGameInfo2 = (RelativeLayout) itemView.findViewById(R.id.rl_show_game_info2);
            ivShowGameIcon = (ImageView) itemView.findViewById(R.id.iv_show_game_icon);
            ivShowGameNew = (ImageView) itemView.findViewById(R.id.iv_show_game_new);
            ivShowGameDone = (ImageView) itemView.findViewById(R.id.iv_show_game_done);
            ivShowGameLocked = (ImageView) itemView.findViewById(R.id.iv_show_game_locked);
            tvShowGameName = (TextView) itemView.findViewById(R.id.tv_show_game_name);
        }
    }
}
