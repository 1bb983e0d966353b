/*
 * Shows the welcome layout, sets up sound effects when U.getPreferences for the switch key yields
 * true (true is passed as its second argument), then after one second opens AdvertisementActivity,
 * hands a timestamped map to UT.event, applies a slide transition and finishes. The delayed step
 * runs through the handler field, which onDestroy empties so the step cannot fire after the
 * activity is gone.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;

/**
 *描述:欢迎页,闪屏页
 */
public class WelcomeActivity extends AbstractActivity {
    private boolean isFirstLaunch;
    /**
     * Delay in milliseconds: 1*1000 = 1000, one second.
     */
    private final int TIME = 1*1000;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // A null token matches every pending callback and message, so leaving within that second
        // cancels the pending jump to the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initViewSetData() {
        choosePage();
    }

    /**
     * 开关打开时初始化音效,延时后进入闪屏页
     */
    private void choosePage() {
        boolean isSwitchOn = U.getPreferences("is_switch_btn_on_off", true);
        if (isSwitchOn){
            SoundPlayerManager.getInstance();
            SoundPlayerManager.initMusic(1);
        }

        //延时一秒钟,之后跳到闪屏页,然后结束WelcomeActivity
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvertisementActivity.createIntent(WelcomeActivity.this);
                countlyMap.put("timestamp",""+System.currentTimeMillis());
                UT.event(WelcomeActivity.this,"app_first_launch",countlyMap);
                overridePendingTransition(R.anim.anim_in_from_right,R.anim.anim_out_to_left);
                finish();
            }
        }, TIME);
    }
}
