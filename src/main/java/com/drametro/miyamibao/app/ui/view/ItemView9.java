/*
 * Builds and binds one game cell of a RecyclerView map from a WeekAssignmentBean.DataBean, using
 * layout item9. onBindViewHolder sizes and offsets the info block from the screen dimensions,
 * fills in the name, thumbnail and status icons, and wires a click that stores this cell's
 * position in GameMapActivity before calling NetUtils.gameClick. An EventBus handler updates the
 * same bean's finish and pay status when an event names this position, then refreshes the cell.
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

public class ItemView9 extends ItemViewFactory<WeekAssignmentBean.DataBean, ItemView9.Item1VH> {
    private Context mCtx;
    private WeekAssignmentBean.DataBean mDataBean;
    /**
     * Position this cell stands for; it is written to GameMapActivity on click and matched against
     * each BtnCheckEvent.
     */
    private int mCurrentItemPosition;

    public ItemView9(Context weatherData, WeekAssignmentBean.DataBean dataBean, int currentItemPosition) {
        super(weatherData, dataBean);
        mCtx = weatherData;
        mDataBean = dataBean;
        mCurrentItemPosition = currentItemPosition;
    }

    @Override
    public Item1VH onCreateViewHolder(Context ctx, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 9");
        return new Item1VH(LayoutInflater.from(ctx).inflate(R.layout.item9, parent, false));
    }

    /**
     * The today argument is only logged; the views are filled from mDataBean, the bean given to
     * the constructor.
     */
    @Override
    public void onBindViewHolder(Context ctx, Item1VH item1VH, WeekAssignmentBean.DataBean today) {
        Log.w("", "onBindViewHolder: " + today);

        WindowManager wm = (WindowManager) ctx.getSystemService(ctx.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int mscreenheight = wm.getDefaultDisplay().getHeight();
        int mscreewidth = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Width follows screen height, not width, and the cast truncates: a 1080-pixel-high screen
        // gives about 320 pixels. Height stays MATCH_PARENT from the constructor call above.
        layoutParams.width = (int) (mscreenheight * 0.2962962962962963);
        if (DeviceUtils.isPadDevice(ctx)){
            // When isPadDevice holds and the screen exceeds 1500 pixels high and 2000 wide, height
            // 1600 gives 1600 * 138.56 / 360 = 615.8, so 615; a 1200-high pad takes the else
            // branch, 1200 * 130.56 / 360 = 435.2, so 435.
            if (mscreenheight>1500&&mscreewidth>2000){
                layoutParams.topMargin = (int) (mscreenheight * 138.56 / 360.0);
            }else {
                layoutParams.topMargin = (int) (mscreenheight * 130.56 / 360.0);
            }
        }else {
            // Other devices use a fixed 126 dp: at density 3.0 that is 378 pixels.
            layoutParams.topMargin = (int) (126 * dm.density);
        }
        // These fresh params replace those inflated from XML for this view, so only the values set
        // here apply.
        item1VH.rlShowGameInfo.setLayoutParams(layoutParams);
        item1VH.rlShowGameInfo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assigned before gameClick, so the static field already holds this position when
                // that call runs.
                GameMapActivity.mCurrentItemPosition = mCurrentItemPosition;
                NetUtils.gameClick(mCtx, mDataBean);
            }
        });
        // The default icon goes in first so a recycled holder never keeps an earlier cell's image
        // when the thumb is empty.
        item1VH.ivShowGameIcon.setImageResource(R.mipmap.icon_map_game_default);
        if (!TextUtils.isEmpty(mDataBean.getThumb())) {
            Glide.with(mCtx).load(mDataBean.getThumb()).into(item1VH.ivShowGameIcon);
        }
        item1VH.tvShowGameName.setText(mDataBean.getName());
        setGameBtnStatus(mDataBean, item1VH.ivShowGameLocked, item1VH.ivShowGameIcon, item1VH.ivShowGameDone, item1VH.ivShowGameNew);
    }

    /**
     * Looks up the child views of the inflated layout once, so binding only reads these fields.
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
            rlShowGameInfo2 =  (RelativeLayout) itemView.findViewById(R.id.rl_show_game_info2);
            ivShowGameIcon = (ImageView) itemView.findViewById(R.id.iv_show_game_icon);
            ivShowGameNew = (ImageView) itemView.findViewById(R.id.iv_show_game_new);
            ivShowGameDone = (ImageView) itemView.findViewById(R.id.iv_show_game_done);
            ivShowGameLocked = (ImageView) itemView.findViewById(R.id.iv_show_game_locked);
            tvShowGameName = (TextView) itemView.findViewById(R.id.tv_show_game_name);
        }
    }
    @Subscribe
    public void onItemView9Event(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();
        int isFin = btnCheckEvent.getFinishStatus();
        int payStatus = btnCheckEvent.getPayStatus();

        // Acts only on the status-update event type, and only when the event's position equals
        // this cell's.
        if (!TextUtils.isEmpty(eventType)
                && TextUtils.equals(eventType, "map_game_complete_status_update")
                && position == mCurrentItemPosition) {
            //更新完成状态和付费状态
            mDataBean.setIs_finish(isFin);
            mDataBean.setPay(payStatus);
            // The shared bean now holds the new values, so this refresh and any later bind or
            // click see them.
            refresh(mDataBean);
        }
    }
}
