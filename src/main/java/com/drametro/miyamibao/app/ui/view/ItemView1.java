/*
 * Creates and binds one game entry in a RecyclerView: it inflates R.layout.item1, sizes and places
 * the info panel from the screen size, then fills in the icon and name and sets up a click
 * handler. The bean and list position are fixed when the object is constructed, and binding reads
 * from that stored bean. A click writes this position into GameMapActivity's static field and then
 * passes the bean to NetUtils.gameClick. A BtnCheckEvent for the same position updates the bean's
 * finish and pay values and calls the inherited refresh.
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
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.gameCache.NetUtils;

import org.greenrobot.eventbus.Subscribe;

public class ItemView1 extends ItemViewFactory<WeekAssignmentBean.DataBean, ItemView1.Item1VH> {

    /**
     * Looks up each child view once per inflated row, so binding a reused holder does not search
     * the view tree again.
     */
    static class Item1VH extends RecyclerView.ViewHolder {
        RelativeLayout rlShowGameInfo;
        RelativeLayout rlShowGameInfo2;
        ImageView ivShowGameIcon;
        ImageView ivShowGameNew;
        ImageView ivShowGameDone;
        ImageView ivShowGameLocked;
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

    /**
     * Used for the Glide load and the click call; binding takes its screen size from the context
     * parameter instead.
     */
    private Context mCtx;
    /**
     * Binding and event handling both read and change this bean, not the model argument, which is
     * only logged.
     */
    private WeekAssignmentBean.DataBean mDataBean;

    private int mCurrentItemPosition;    //当前 item 对应的 position, 用于 eventBus

    public ItemView1(Context context, WeekAssignmentBean.DataBean dataBean, int currentItemPosition) {
        super(context, dataBean);
        mCtx = context;
        mDataBean = dataBean;
        mCurrentItemPosition = currentItemPosition;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        // Passing the parent with attachToRoot false lets the layout's own params resolve while
        // leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item1, parent, false);
        Item1VH item1VH = new Item1VH(itemView);

        return item1VH;
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, final WeekAssignmentBean.DataBean model) {
        Log.w("", "onBindViewHolder: " + model);


        //*****通过WindowManager获取*****
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Sizes are in raw pixels; dm is used only for its density in the phone branch.
        int height = wm.getDefaultDisplay().getHeight();

        int width = wm.getDefaultDisplay().getWidth();


        //*****rlShowGameInfo.width*****
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: a height of 1200 gives 355.55, truncated to 355.
        int widthRlShowGameInfo = (int) (0.2962962962962963 * height);
        layoutParams.width = widthRlShowGameInfo;


        //*****rlShowGameInfo.topMargin*****
        if (DeviceUtils.isPadDevice(context)) {
            // Both limits are strict, so a 1500-pixel height takes the else branch.
            if (height > 1500 && width > 2000) {
                // Example: a height of 1600 gives 1600 × 121.56 / 360 = 540.
                int topMarginTmp = (int) (height * (130 - 8.44) / 360);
                layoutParams.topMargin = topMarginTmp;
            } else {
                // Example: a height of 1200 gives 1200 × 113.56 / 360 = 378.
                int topMarginTmp = (int) (height * (130 - 16.44) / 360);
                layoutParams.topMargin = topMarginTmp;
            }
        } else {
            // Example: at density 3 the margin is 55 × 2 × 3 = 330 pixels.
            int topMarginTmp = (int) (55 * 2 * dm.density);
            layoutParams.topMargin = topMarginTmp;
        }

        // The new params keep MATCH_PARENT height, and any layout rules from the XML are not
        // carried over.
        holder.rlShowGameInfo.setLayoutParams(layoutParams);


        holder.rlShowGameInfo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before gameClick runs, so any code reading the static
                // field during that call sees this item.
                GameMapActivity.mCurrentItemPosition = mCurrentItemPosition;
                NetUtils.gameClick(mCtx, mDataBean);
            }
        });

        // The default image is set first so that a reused holder does not keep showing the
        // previous row's icon while loading, or when the thumb is null or empty.
        holder.ivShowGameIcon.setImageResource(R.mipmap.icon_map_game_default);
        if (!TextUtils.isEmpty(mDataBean.getThumb())) {
            Glide
                    .with(mCtx)
                    .load(mDataBean.getThumb())
                    .into(holder.ivShowGameIcon);
        }
        holder.tvShowGameName.setText(mDataBean.getName());

        setGameBtnStatus(mDataBean, holder.ivShowGameLocked, holder.ivShowGameIcon, holder.ivShowGameDone, holder.ivShowGameNew);
    }

    @Subscribe
    public void onItemView1Event(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();
        int finishStatus = btnCheckEvent.getFinishStatus();
        int payStatus = btnCheckEvent.getPayStatus();

        // Events are ignored unless their type matches and they target this item's position.
        if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "map_game_complete_status_update")
                && position == mCurrentItemPosition) {
            mDataBean.setIs_finish(finishStatus);
            mDataBean.setPay(payStatus);
            refresh(mDataBean);
        }
    }
}
