/*
 * Binds each game of a category to a grid cell with its icon, lock state and name, and decides
 * what a tap does. is_open 1 marks a playable game: no lock, full opacity, and a tap hands the
 * item to NetUtils.openAssignment. Any other value shows the lock at 0.4 opacity, and a tap then
 * reads the static GameDatabaseActivity.is_pay: with 1 it plays initMusic(5) only, otherwise
 * initMusic(8) and the order page opens in WebActivity. The name's text size depends on its length
 * and on DeviceUtils.isPadDevice.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.game.GameDatabaseActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.gameCache.NetUtils;

public class GameDatabaseClassifyDetailsAdapter extends BaseQuickAdapter<WeekAssignmentBean.DataBean, BaseViewHolder> {
    private Context mCtx;

    public GameDatabaseClassifyDetailsAdapter(Context context) {
        super(R.layout.item_game_database_classify_details);
        this.mCtx = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WeekAssignmentBean.DataBean item) {
        if (item != null) {
            /**
             * 展示游戏锁
             */
            ImageView ivShowGameLocked = helper.getView(R.id.iv_show_game_locked);
            /**
             * 游戏icon
             */
            RoundedImageView rivShowGameIcon = helper.getView(R.id.riv_show_game_icon);
            // Loaded through the application context, so the Glide request is not tied to the
            // hosting activity's lifecycle.
            Glide.with(mCtx.getApplicationContext()).load(item.getThumb()).into(rivShowGameIcon);
            RelativeLayout rlShowGamesItem = helper.getView(R.id.rl_show_games_item);

            // Captured as final so the click listener acts on the value seen at bind time.
            final int is_open = item.getIs_open();
            if (is_open == 1) {
                /**
                 * 游戏可以开启 进入游戏
                 */
                ivShowGameLocked.setVisibility(View.GONE);
                rivShowGameIcon.setAlpha(1.0F);
            } else {
                /**
                 * 付费 展示锁
                 */
                ivShowGameLocked.setVisibility(View.VISIBLE);
                rivShowGameIcon.setAlpha(0.4f);
            }
            rlShowGamesItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (U.notFastClick()) {
                        if (is_open == 1) {
                            SoundPlayerManager.playSound(R.raw.game_btn_click);
                            NetUtils.openAssignment(mContext, item);
                        } else {
                            if (GameDatabaseActivity.is_pay == 1) {
                                SoundPlayerManager.initMusic(5);
                            } else {
                                SoundPlayerManager.initMusic(8);
                                // The order page address carries the user's verify token as its
                                // token query parameter, read when the tap happens.
                                mCtx.startActivity(new Intent(mCtx, WebActivity.class).putExtra("key_url", "https://api.kidsapp.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
                            }
                        }
                    }
                }
            });
            /**
             * 展示游戏名称
             */
            String name = item.getName();
            TextView tvShowGameName = helper.getView(R.id.tv_show_game_name);
            tvShowGameName.setText(name);
            // Names over 8 characters get the smaller size, and a pad always uses twice the phone
            // size: a 10-character name on a phone shows at 11dp, a 6-character one at 13dp. A
            // null or empty name takes the larger branch, and every bind sets a size, so a reused
            // cell never keeps an earlier one.
            if (!TextUtils.isEmpty(name)&&name.length()>8){//超过8个字符
                if (DeviceUtils.isPadDevice(mContext)){//平板设备显示22号大小字符
                    tvShowGameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22f);
                }else {//手机设备展示11号大小字符
                    tvShowGameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11f);
                }
            }else {
                if (DeviceUtils.isPadDevice(mContext)){//平板设备显示26号大小字符
                    tvShowGameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,26f);
                }else {//手机设备展示13号大小字符
                    tvShowGameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13f);
                }
            }
        }
    }
}
