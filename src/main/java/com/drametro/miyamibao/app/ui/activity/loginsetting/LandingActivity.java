/*
 * Shows the landing screen of the app and sends the user from it to parent login, a
 * parental-control dialog, the child center or a guest trial game. onCreate binds the views, seeds
 * two analytics maps and adjusts the layout. If neither a parent token nor a guest token is
 * stored, it registers this device as a guest and saves the returned guest data. onResume and
 * onPause time each visit and report it as a "start_page" event. The back key must be pressed
 * twice within two seconds to end the whole process.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.bean.GuestInfoBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseActivity;
import com.drametro.miyamibao.app.ui.activity.ChildCenterActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogTrialGameSureCancel;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LandingActivity extends BaseActivity {
    @BindView(R.id.rl_index)
    RelativeLayout rlIndex;
    @BindView(R.id.tv_no_read_num)
    TextView tvNoReadNum;
    @BindView(R.id.iv_message_num)
    ImageView ivMessageNum;
    @BindView(R.id.rl_index_main)
    RelativeLayout rlIndexMain;
    @BindView(R.id.tv_edit_class)
    TextView tvEditClass;
    @BindView(R.id.iv_landing_head)
    ImageView ivLandingHead;
    @BindView(R.id.rl_remind_child)
    RelativeLayout rlRemindChild;
    @BindView(R.id.rl_edit_child)
    RelativeLayout rlEditChild;
    @BindView(R.id.iv_landing_background)
    ImageView ivLandingBackground;
    @BindView(R.id.bt_landing_in)
    ImageView btLandingIn;
    @BindView(R.id.rl_landing_main)
    RelativeLayout rlLandingMain;
    @BindView(R.id.tv_parent_entrance)
    Button tvParentEntrance;
    @BindView(R.id.ll_trial_game)
    LinearLayout llTrialGame;
    @BindView(R.id.tv_remind_one)
    TextView tvRemindOne;
    @BindView(R.id.tv_remind_two)
    TextView tvRemindTwo;
    @BindView(R.id.bt_edit_child)
    Button btEditChild;
    @BindView(R.id.bt_remind_edit_child)
    Button btRemindEditChild;
    /**
     * Set from the guest token when guestAuth succeeds.
     */
    private String guestToken;
    private String deviceId;
    private String childId;
    private String childName;
    private ChildCenterListBean childListBean;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always counts as more than two seconds ago.
     */
    private long exitTime = 0;
    /**
     * Attributes shared by click events. Each event overwrites "timestamp", and onResume refreshes
     * "user_id".
     */
    Map<String, String> countlyMap = new HashMap<>();
    /**
     * Attributes for the per-visit "start_page" event, kept apart so that click timestamps do not
     * leak into it.
     */
    Map<String, String> countlyTimeMap = new HashMap<>();
    /**
     * Visit start time in epoch milliseconds as a string, written in onResume and read in onPause.
     */
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        // Binding has to happen before initView, which resizes ivLandingHead.
        ButterKnife.bind(this);
        // Both maps get platform and app type only once. Later puts only add keys or overwrite
        // them.
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");
        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");
        initView();
        // With neither a parent's nor a guest's session stored, the landing screen goes on as a
        // guest of this device.
        if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                && TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken())) {
            guestAuth();
        }
    }

    private void guestAuth() {
        // The device id is both the guest identity and the input to the request signature.
        deviceId = DeviceUtils.getUniqueId(this);
        // The signature is the MD5 of the device id followed by a fixed string. The request runs
        // asynchronously, and Retrofit delivers the callbacks on the main thread.
        RetrofitClient.createApi().guestAuth(deviceId, U.MD5(deviceId + "YOUR_GUEST_AUTH_SALT"))
                .enqueue(new Callback<GuestInfoBean>() {
                    @Override
                    public void onResponse(Call<GuestInfoBean> call, Response<GuestInfoBean> response) {
                        GuestInfoBean guest = response.body();
                        // Status 1 means success. Storing the guest data makes the empty-token
                        // check in onCreate skip guestAuth on later launches. A null body, as from
                        // an HTTP error, is ignored silently.
                        if (guest != null && guest.getStatus() == 1) {
                            SaveGuestInfo.getInstance().putGuestInfo(guest.getData());
                            guestToken = guest.getData().getToken();
                        } else if (guest != null) {
                            // Any other status shows the server code and message, for example
                            // "2-message".
                            MToast.show(guest.getCode() + "-" + guest.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GuestInfoBean> call, Throwable t) {
                        showOnFailtureNotice(t);
                    }
                });
    }

    private void initView() {
        // The head image is resized only on devices that DeviceUtils reports as full-screen.
        boolean isOverallScreen = DeviceUtils.isOverallScreen(LandingActivity.this);
        if (isOverallScreen) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wManager.getDefaultDisplay().getMetrics(dm);
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            // This is integer division: 1080/2340 gives 0 and 1600/1200 gives 1, so both pass,
            // while 2340/1080 gives 2 and fails. The check passes whenever the width is under
            // twice the height.
            if (widthPixels / heightPixels <= 1) {
                ViewGroup.LayoutParams layoutParams = ivLandingHead.getLayoutParams();
                // These are raw pixels, not dp, so the size on screen depends on density.
                layoutParams.width = 460;
                layoutParams.height = 160;
                ivLandingHead.setLayoutParams(layoutParams);
            }
        }
        // The background URL comes from preferences. With the empty default, the layout's own
        // image stays. A failed load falls back to bg_landing.
        String landingBackground = U.getPreferences("LandingBackground", "");
        if (!TextUtils.isEmpty(landingBackground)) {
            Glide.with(this).load(landingBackground).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                    .centerCrop().error(R.mipmap.bg_landing).into(ivLandingBackground);
        }
    }

    @OnClick({2131296340, 2131296341, 2131296347, 2131297217, 2131297507, 2131297498, 2131297462, 2131296597,
            2131296817})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_edit_child:
                // The analytics event is sent only while a parent session token is stored. The
                // dialog opens either way.
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                    // The leading unary plus and the concatenation with "" turn the current
                    // millisecond time into a string.
                    countlyMap.put("timestamp", +System.currentTimeMillis() + "");
                    UT.event(LandingActivity.this, "home_class_homepage_kid_profile", countlyMap);
                }
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // The child name shown on the edit button is trimmed and handed to the dialog.
                String currentChildName = btEditChild.getText().toString().trim();
                ParentalControlDialog instance = ParentalControlDialog.newInstance("");
                instance.show(getSupportFragmentManager(), "PARENTAL_CONTROL_DIALOG");
                Bundle bundle = new Bundle();
                // "LandingToChildCenter" together with the current child name tells this case
                // apart from the settings entrance below, which passes "Landing".
                bundle.putString("DATA", "LandingToChildCenter");
                bundle.putString("currentChildName", currentChildName);
                instance.setArguments(bundle);
                break;
            // Login is started without finishing this activity, so back returns here.
            case R.id.bt_landing_in:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_trial_game:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                trialChildNoticeDialog();
                break;
            case R.id.bt_remind_edit_child:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                String currentChildName1 = btEditChild.getText().toString().trim();
                // The child center opens directly here, with no parental-control dialog, and the
                // reminder overlay is hidden.
                ChildCenterActivity.createIntent(this, currentChildName1);
                rlRemindChild.setVisibility(View.GONE);
                break;
            // A tap on the reminder overlay only dismisses it.
            case R.id.rl_remind_child:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlRemindChild.setVisibility(View.GONE);
                break;
            case R.id.tv_parent_entrance:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                countlyMap.put("timestamp", +System.currentTimeMillis() + "");
                UT.event(this, "home_settings_touch", countlyMap);
                ParentalControlDialog parentalControlDialog = ParentalControlDialog.newInstance("");
                parentalControlDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_DIALOG");
                Bundle bundle1 = new Bundle();
                bundle1.putString("DATA", "Landing");
                parentalControlDialog.setArguments(bundle1);
                // The screenshot monitor field is inherited and may be null, hence the check
                // before stopping it.
                if (mScreenshotMonitorManager != null) {
                    mScreenshotMonitorManager.unDoMonitor();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before a guest trial. Confirming starts GameHomeActivity as a guest
     * with ifHasChild "1". Cancelling only closes the dialog.
     */
    private void trialChildNoticeDialog() {
        final DialogTrialGameSureCancel dialogSureCancel = new DialogTrialGameSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
                startActivity(new Intent(LandingActivity.this, GameHomeActivity.class)
                        .putExtra("ifHasChild", "1")
                        .putExtra("identity", "guest"));
                // The landing screen is kept for 2000 ms after the game starts and then finished.
                // The Handler posts to the looper of the thread that created it, here the main
                // thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        });
        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is refreshed on every resume, so events after a login or logout carry the
        // current id.
        countlyMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
        countlyTimeMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
        // Marks the start of the visit that onPause reports.
        startTime = +System.currentTimeMillis() + "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The visit is reported with its start and end. For example, resuming at 1000 and pausing
        // at 6000 sends start 1000 and end 6000. The end stamp and "timestamp" are read with
        // separate clock calls, so they can differ by a millisecond.
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", +System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", +System.currentTimeMillis() + "");
        UT.event(this, "start_page", countlyTimeMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //返回键 双击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exitAPP and super.onKeyDown is skipped, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAPP();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitAPP() {
        // Example: a press at t=10000 with exitTime 0 shows the hint and sets exitTime to 10000. A
        // press at 11500 exits. A press at 12500 instead shows the hint again and resets exitTime.
        if (System.currentTimeMillis() - exitTime > 2000) {//两次点击两秒以上，就打印提示语
            MToast.show(getResources().getString(R.string.app_exit_twice));
            exitTime = System.currentTimeMillis();
        } else {//否则就直接退出
            // The sound and music players are released only when the "is_switch_btn_on_off"
            // preference is true, which is also its default.
            if (U.getPreferences("is_switch_btn_on_off", true)) {
                SoundPlayerManager.getInstance().destroySound();
                SoundPlayerManager.getInstance().destroyMusic();
            }
            finish();
            // After finishing, System.exit(0) ends the whole process, including any other
            // activities in it.
            System.exit(0);
        }
    }

}
