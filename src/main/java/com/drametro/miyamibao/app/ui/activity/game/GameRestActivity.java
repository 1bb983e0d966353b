/*
 * Shows a full-screen rest reminder that cannot be left with the back key. On opening, it pauses
 * the game's music and starts its own track. One button opens a parental multiplication dialog.
 * The other posts "rest_time_now" on EventBus and closes the screen. The activity stays registered
 * on EventBus from onCreate until onDestroy and closes itself when a String event equal to
 * "return" arrives; the "rest_time_now" it posts also reaches its own onEvent, which ignores it.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseActivity;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlMultiplicationDialog;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameRestActivity extends BaseActivity {
    @BindView(R.id.tv_parent_skip_it)
    TextView tvTimeSkip;
    @BindView(R.id.tv_back_home)
    TextView tvParentSkip;
    @BindView(R.id.tv_rest_remind)
    TextView tvRestRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rest);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // The preference defaults to true, so music is paused unless that switch has been stored
        // as false.
        if (U.getPreferences("is_switch_btn_on_off", true)) {
            SoundPlayerManager.pauseMusic();
        }
        // The per-user value is read and then reset to 0 at once, so the next opening sees 0
        // unless something stores a new value. A stored 0 picks track 7, and any other value picks
        // track 2.
        long currentRemainderTimes = U.getPreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(),0L);
        U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(),0L);
        if (currentRemainderTimes == 0) {
            SoundPlayerManager.getInstance().initMusic(7);
        } else {
            SoundPlayerManager.getInstance().initMusic(2);
        }

        //隐藏Status Bar
        if (Build.VERSION.SDK_INT >= 19) {
            // The fullscreen and translucent-navigation flags are applied only on API 19 and
            // above.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//用来隐藏Status Bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//设置透明导航栏
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the only ways out are the two buttons or a
        // "return" event.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Music is paused and the subscriber is removed before super.onDestroy. The isRegistered
        // check keeps unregister from running for a subscriber that is not registered.
        SoundPlayerManager.getInstance().pauseMusic();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_parent_skip_it, R.id.tv_back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_parent_skip_it:{
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // The type string reaches the dialog as its "DialogData" argument, together with
                // the notice text passed to newInstance.
                showControlDialog("game_home_rest_enter_type");
                break;
            }

            case R.id.tv_back_home: {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // The event is posted while this screen is still registered, so this activity's
                // own onEvent also receives it and ignores it because it is not "return".
                EventBus.getDefault().post("rest_time_now");
                if (mScreenshotMonitorManager != null) {
                    mScreenshotMonitorManager.unDoMonitor();
                }
                if (!isFinishing()){
                    // Other music is released only together with the finish call, and only when
                    // the activity is not already finishing.
                    SoundPlayerManager.getInstance().destroyOtherMusic();
                    finish();
                }
                break;
            }
        }
    }

    private void showControlDialog(String type) {
        ParentalControlMultiplicationDialog controlMathDialog =
                ParentalControlMultiplicationDialog.newInstance("跳过后将重新计时");

        Bundle bundle = new Bundle();
        bundle.putString("DialogData", type);
        controlMathDialog.setArguments(bundle);
        controlMathDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_MULTI_DIALOG");
    }

    /**
     * 收到"return"事件时关闭此页面
     */
    @Subscribe
    public void onEvent(String type) {
        // Null or empty events are skipped, and only the exact string "return" closes the screen.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals("return", type)) {
                finish();
            }
        }
    }
}
