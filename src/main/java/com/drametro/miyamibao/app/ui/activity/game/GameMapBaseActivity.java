/*
 * Shows an animated game map whose tappable houses lead either to GameMapActivity or to
 * GameDatabaseActivity with a category id. Setup registers the activity with EventBus, goes
 * fullscreen, sizes the root layout for full-screen and pad devices, starts looping animations,
 * and stores rest-time preferences taken from the server for a logged-in user or fixed values for
 * a guest. A house tap runs startDatabaseAct, which opens the target at once on Wi-Fi or when the
 * "phone_data_switch" preference is false; otherwise it shows a parental dialog and keeps the id
 * in mCatergoryID. A later "not_wifi_go_study_library" EventBus string opens that same target, and
 * getWifiSwitchStatus writes the preference this routing reads.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MeFragmentBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlMultiplicationDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity behind the game map; the layout, view bindings and base title bar come through
 * AbstractActivity.
 */
public class GameMapBaseActivity extends AbstractActivity {

    @BindView(R.id.iv_show_game_map_base_back)
    ImageView ivShowGameMapBaseBack;
    @BindView(R.id.iv_show_game_map_base_back2)
    ImageView ivShowGameMapBaseBack2;
    @BindView(R.id.rl_show_game_map_base)
    RelativeLayout rlShowGameMapBase;
    @BindView(R.id.iv_show_game_map_house_health_mirror)
    ImageView ivShowGameHouseHealthMirror;
    @BindView(R.id.view_show_game_map__house_math)
    View viewShowGameMapHouseMath;
    @BindView(R.id.view_show_game_map__house_english)
    View viewShowGameMapHouseEnglish;
    @BindView(R.id.view_show_game_map__house_art)
    View viewShowGameMapHouseArt;
    @BindView(R.id.view_show_game_map__house_science)
    View viewShowGameMapHouseScience;
    @BindView(R.id.view_show_game_map_house_chinese)
    View viewShowGameMapHouseChinese;
    @BindView(R.id.view_show_game_map__house_center)
    View viewShowGameMapHouseCenter;
    @BindView(R.id.view_show_game_map__house_health)
    View viewShowGameMapHouseHealth;

    @BindView(R.id.iv_show_map_house_center)
    ImageView ivShowMapHousecenter;
    @BindView(R.id.iv_show_game_map__house_center_bell)
    ImageView ivShowGameMapHouseCenterBell;

    @BindView(R.id.iv_show_game_map__house_health)
    ImageView ivShowGameMapHouseHealth;
    @BindView(R.id.iv_show_game_map__house_math)
    ImageView ivShowGameMapHouseMath;
    @BindView(R.id.iv_show_game_map__house_english)
    ImageView ivShowGameMapHouseEnglish;
    @BindView(R.id.iv_show_game_map__house_art)
    ImageView ivShowGameMapHouseArt;
    @BindView(R.id.iv_show_game_map__house_science_top)
    ImageView ivShowGameMapHouseScienceTop;
    @BindView(R.id.iv_show_game_cloud_one)
    ImageView ivShowGameCloudOne;
    @BindView(R.id.iv_show_game_cloud_two)
    ImageView ivShowGameCloudTwo;
    @BindView(R.id.iv_show_game_cloud_three)
    ImageView ivShowGameCloudThree;
    @BindView(R.id.iv_show_game_cloud_four)
    ImageView ivShowGameCloudFour;
    @BindView(R.id.iv_show_game_cloud_five)
    ImageView ivShowGameCloudFive;
    @BindView(R.id.iv_show_game_map_house_chinese_miya)
    ImageView ivShowGameMapHouseChineseMiya;
    @BindView(R.id.iv_show_game_map__house_chinese_raccoon)
    ImageView ivShowGameMapHouseChineseRaccoon;
    @BindView(R.id.iv_show_game_map__house_chinese_bear)
    ImageView ivShowGameMapHouseChineseBear;
    /**
     * Last category id passed to startDatabaseAct, kept so onGameMapBaseEvent can open the same
     * screen after the dialog. An empty string selects GameMapActivity; before any tap it is null,
     * which TextUtils.isEmpty also treats as empty.
     */
    private String mCatergoryID;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_game_map_base;
    }

    @Override
    protected void setTitleBar() {
        // rlBaseTitleBar belongs to the base activity; the map covers the whole screen, so that
        // bar is hidden.
        rlBaseTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initViewSetData() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // the activity is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19, so both window flags are added
        // behind that version check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Written as true every time the map is set up.
        U.savePreferences("game_play_swith", true);
        // The display height is the base for the 16:9 sizing of the root layout on full-screen
        // devices.
        int mScreenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // On full-screen devices the map keeps a 16:9 shape, centred at screen height. For
        // example, a height of 1080 gives a width of (int)(1080 * 16.0 / 9) = 1920. The second
        // back image replaces the first.
        if (DeviceUtils.isOverallScreen(this)) {
            params.gravity = Gravity.CENTER;
            params.height = mScreenHeight;
            params.width = (int) (mScreenHeight * (16.0 / 9));
            rlShowGameMapBase.setLayoutParams(params);
            ivShowGameMapBaseBack.setVisibility(View.GONE);
            ivShowGameMapBaseBack2.setVisibility(View.VISIBLE);
        }
        // The same params object is reused here, so a device that is both full-screen and a pad
        // keeps the 16:9 size set above. A pad alone keeps MATCH_PARENT.
        if (DeviceUtils.isPadDevice(this)) {
            params.gravity = Gravity.CENTER;
            rlShowGameMapBase.setLayoutParams(params);
            ivShowGameMapBaseBack.setVisibility(View.GONE);
            ivShowGameMapBaseBack2.setVisibility(View.VISIBLE);

            // The MATCH_PARENT values given to the constructor are overwritten at once by the
            // dimension resources.
            RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            para1.width = (int) this.getResources().getDimension(R.dimen.dp_332);
            para1.height = (int) this.getResources().getDimension(R.dimen.dp_186);
            para1.leftMargin = (int) this.getResources().getDimension(R.dimen.dp_136);
            para1.topMargin = (int) this.getResources().getDimension(R.dimen.dp_96);
            ivShowMapHousecenter.setLayoutParams(para1);

            // The centre click area uses the same left and top margins as the centre image but is
            // smaller (dp_248 by dp_112 against dp_332 by dp_186). It therefore covers only the
            // image's upper-left part.
            RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            para2.width = (int) this.getResources().getDimension(R.dimen.dp_248);
            para2.height = (int) this.getResources().getDimension(R.dimen.dp_112);
            para2.leftMargin = (int) this.getResources().getDimension(R.dimen.dp_136);
            para2.topMargin = (int) this.getResources().getDimension(R.dimen.dp_96);
            viewShowGameMapHouseCenter.setLayoutParams(para2);
        }
        // The drawable must be an animation-list, because getBackground() is cast to
        // AnimationDrawable; any other drawable would throw ClassCastException here.
        ivShowGameMapHouseCenterBell.setBackgroundResource(R.drawable.frame_animation_bell);
        ((AnimationDrawable) ivShowGameMapHouseCenterBell.getBackground()).start();
        ivShowGameMapHouseHealth.setBackgroundResource(R.drawable.frame_animation_health);
        ((AnimationDrawable) ivShowGameMapHouseHealth.getBackground()).start();
        ivShowGameMapHouseMath.setBackgroundResource(R.drawable.frame_animation_math);
        ((AnimationDrawable) ivShowGameMapHouseMath.getBackground()).start();
        ivShowGameMapHouseEnglish.setBackgroundResource(R.drawable.frame_animation_english);
        ((AnimationDrawable) ivShowGameMapHouseEnglish.getBackground()).start();
        ivShowGameMapHouseArt.setBackgroundResource(R.drawable.frame_animation_art);
        ((AnimationDrawable) ivShowGameMapHouseArt.getBackground()).start();
        // Uses absolute pixel offsets: the science roof moves from -15 to +15 px vertically in 2
        // s. REVERSE with INFINITE repeat makes it bob back and forth without end.
        TranslateAnimation animationScienceTop = new TranslateAnimation(0, 0, -15, 15);
        animationScienceTop.setDuration(2000);//设置动画持续时间
        animationScienceTop.setRepeatCount(Animation.INFINITE);
        animationScienceTop.setRepeatMode(Animation.REVERSE);
        ivShowGameMapHouseScienceTop.setAnimation(animationScienceTop);
        animationScienceTop.start();

        // Each cloud drifts horizontally by its own pixel range and duration, and REVERSE brings
        // it back. Cloud one covers 140 px in 15 s, about 9.3 px per second. The different
        // durations keep the clouds from moving in step.
        TranslateAnimation animationCloudOne = new TranslateAnimation(0,
                140, 0, 0);
        animationCloudOne.setDuration(15000);//设置动画持续时间
        animationCloudOne.setRepeatCount(Animation.INFINITE);
        animationCloudOne.setRepeatMode(Animation.REVERSE);
        ivShowGameCloudOne.setAnimation(animationCloudOne);
        animationCloudOne.start();
        TranslateAnimation animationCloudTwo = new TranslateAnimation(0,
                180, 0, 0);
        animationCloudTwo.setDuration(18000);//设置动画持续时间
        animationCloudTwo.setRepeatCount(Animation.INFINITE);
        animationCloudTwo.setRepeatMode(Animation.REVERSE);
        ivShowGameCloudTwo.setAnimation(animationCloudTwo);
        animationCloudTwo.start();
        // Cloud three starts 20 px left of its laid-out position and drifts to +180 px over 20 s.
        TranslateAnimation animationCloudThree = new TranslateAnimation(-20,
                180, 0, 0);
        animationCloudThree.setDuration(20000);//设置动画持续时间
        animationCloudThree.setRepeatCount(Animation.INFINITE);
        animationCloudThree.setRepeatMode(Animation.REVERSE);
        ivShowGameCloudThree.setAnimation(animationCloudThree);
        animationCloudThree.start();
        TranslateAnimation animationCloudFour = new TranslateAnimation(10,
                90, 0, 0);
        animationCloudFour.setDuration(8000);//设置动画持续时间
        animationCloudFour.setRepeatCount(Animation.INFINITE);
        animationCloudFour.setRepeatMode(Animation.REVERSE);
        ivShowGameCloudFour.setAnimation(animationCloudFour);
        animationCloudFour.start();
        TranslateAnimation animationCloudFive = new TranslateAnimation(0,
                80, 0, 0);
        animationCloudFive.setDuration(8000);//设置动画持续时间
        animationCloudFive.setRepeatCount(Animation.INFINITE);
        animationCloudFive.setRepeatMode(Animation.REVERSE);
        ivShowGameCloudFive.setAnimation(animationCloudFive);
        animationCloudFive.start();

        // The mirror pulses from scale 1 to 1.2 and back over 2 s. A repeat count of -1 equals
        // ValueAnimator.INFINITE. X and Y run as separate animators with equal durations, so they
        // stay in step.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivShowGameHouseHealthMirror, "scaleX", new float[]{1, 1.2f, 1});
        animatorX.setDuration(2000);
        animatorX.setRepeatCount(-1);
        animatorX.start();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivShowGameHouseHealthMirror, "scaleY", new float[]{1, 1.2f, 1});
        animatorY.setDuration(2000);
        animatorY.setRepeatCount(-1);
        animatorY.start();

        // The pivot is set in pixels near the lower left, so the figure rocks about its base.
        // Rotation runs -10 to 20 to -10 degrees at a linear rate.
        ivShowGameMapHouseChineseBear.setPivotX(20);
        ivShowGameMapHouseChineseBear.setPivotY(170);
        ObjectAnimator animatorChineseBear = ObjectAnimator.ofFloat(ivShowGameMapHouseChineseBear,
                "rotation", new float[]{-10, 20, -10});
        animatorChineseBear.setInterpolator(new LinearInterpolator());
        animatorChineseBear.setDuration(3000);
        animatorChineseBear.setRepeatCount(-1);
        animatorChineseBear.start();
        // The raccoon uses a slightly different pivot and a 2750 ms period against the bear's 3000
        // ms, so the figures drift out of phase.
        ivShowGameMapHouseChineseRaccoon.setPivotX(25);
        ivShowGameMapHouseChineseRaccoon.setPivotY(175);
        ObjectAnimator animatorChineseRaccoon = ObjectAnimator.ofFloat(ivShowGameMapHouseChineseRaccoon,
                "rotation", new float[]{-10, 20, -10});
        animatorChineseRaccoon.setInterpolator(new LinearInterpolator());
        animatorChineseRaccoon.setDuration(2750);
        animatorChineseRaccoon.setRepeatCount(-1);
        animatorChineseRaccoon.start();

        // At 2500 ms, the third figure is the fastest of the three rocking figures.
        ivShowGameMapHouseChineseMiya.setPivotX(30);
        ivShowGameMapHouseChineseMiya.setPivotY(180);
        ObjectAnimator animatorChineseMiya = ObjectAnimator.ofFloat(ivShowGameMapHouseChineseMiya,
                "rotation", new float[]{-10, 20, -10});
        animatorChineseMiya.setInterpolator(new LinearInterpolator());
        animatorChineseMiya.setDuration(2500);
        animatorChineseMiya.setRepeatCount(-1);
        animatorChineseMiya.start();
        // Only the day of the month is stored and compared, so a stored 5 and a current 5 count as
        // the same day.
        int month_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int pre_month_day = U.getPreferences("phone_month_day", 0);
        //地图首页 休息时长赋值
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            // Play time is fetched when no rest has been started yet, when no day has been stored
            // yet (0), or when the stored day differs from today. "have_start_rested" is set
            // first, so a second setup on the same day skips the call.
            if (!U.getPreferences("have_start_rested", false) || pre_month_day == 0 || (pre_month_day != 0 && pre_month_day != month_day)) {
                U.savePreferences("have_start_rested", true);
                getUserGamePlaytime();//获取Play_time
            }
            // For a logged-in user, the Wi-Fi switch is refreshed on every setup, independent of
            // the daily rule above.
            getWifiSwitchStatus();
        } else {
            // A guest gets fixed values: 600 under "RestRemindTime" plus the user id, and 360
            // under "RestTime", both stored as long.
            U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), 600L);//游客
            U.savePreferences("RestTime", 360L);
        }
        // Today's day is saved after either branch, so the next setup compares against it.
        U.savePreferences("phone_month_day", month_day);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The back images play the cancel sound and close the activity. Each house plays the click
     * sound and passes its category string to startDatabaseAct. The centre house passes "", which
     * routes to GameMapActivity.
     */
    @OnClick({R.id.iv_show_game_map_base_back, R.id.iv_show_game_map_base_back2
            , R.id.view_show_game_map__house_health, R.id.view_show_game_map__house_math, R.id.view_show_game_map__house_art
            , R.id.view_show_game_map__house_english, R.id.view_show_game_map_house_chinese, R.id.view_show_game_map__house_science
            , R.id.view_show_game_map__house_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_game_map_base_back:
            case R.id.iv_show_game_map_base_back2:
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                if (this != null && !isFinishing()) {
                    finish();
                }
                break;
            case R.id.view_show_game_map__house_health:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                startDatabaseAct("8");
                break;
            case R.id.view_show_game_map__house_math:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                startDatabaseAct("1");
                break;
            case R.id.view_show_game_map__house_english:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                startDatabaseAct("2");
                break;
            case R.id.view_show_game_map__house_art:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                startDatabaseAct("7");
                break;
            case R.id.view_show_game_map__house_science:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                startDatabaseAct("3");
                break;
            case R.id.view_show_game_map_house_chinese:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                startDatabaseAct("4");
                break;
            case R.id.view_show_game_map__house_center:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                startDatabaseAct("");
                break;
            default:
                break;
        }
    }

    /**
     * 获取wifi开关状态
     */
    private void getWifiSwitchStatus() {
        // Sends the verify token to myIndex asynchronously. A wifi_status of 0 stores
        // "phone_data_switch" as false, and any other value stores true. A failed call leaves the
        // stored value untouched.
        RetrofitClient.createApi().myIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new retrofit2.Callback<MeFragmentBean>() {
            @Override
            public void onResponse(Call<MeFragmentBean> call, Response<MeFragmentBean> response) {
                MeFragmentBean meFragmentBean = response.body();
                if (meFragmentBean != null) {
                    if (meFragmentBean.getStatus() == 1) {
                        MeFragmentBean.DataBean data = meFragmentBean.getData();
                        if (data != null) {
                            if (data.getWifi_status() == 0)
                                U.savePreferences("phone_data_switch", false);
                            else
                                U.savePreferences("phone_data_switch", true);
                        }
                    } else if (meFragmentBean.getCode() == 2 || meFragmentBean.getCode() == 3 || meFragmentBean.getCode() == 86) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MToast.show("用户登录信息已过期，请您重新登录");
                                }
                            });
                            SaveUserInfo.getInstance().clearUserInfo();
                            Log.d("login_exception_msg", "mainact-getHomeAppUpdateOrAds-" + 2 + "-" + 3 + "-" + 86);
                            startActivity(new Intent(GameMapBaseActivity.this, LoginLandingActivity.class));
                            finish();
                        }
                    } else {
                        // Other codes are only logged, under an empty tag.
                        Log.d("", "code-" + meFragmentBean.getCode() + "-msg-" + meFragmentBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MeFragmentBean> call, Throwable t) {

            }
        });
    }

    /**
     * Reads the play time from the same myIndex response. This assumes settings has an entry 0 and
     * that its configs list has at least 3 entries, since get(2) is read; a shorter list throws
     * IndexOutOfBoundsException. A selected value whose string form is not an integer makes
     * Long.parseLong throw NumberFormatException.
     */
    private void getUserGamePlaytime() {
        RetrofitClient.createApi().myIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new retrofit2.Callback<MeFragmentBean>() {
            @Override
            public void onResponse(Call<MeFragmentBean> call, Response<MeFragmentBean> response) {
                if (response.body() != null) {
                    MeFragmentBean parentIndexBean = response.body();
                    MeFragmentBean.DataBean parentIndexData;
                    if (parentIndexBean.getData() != null) {
                        // The status is checked only after data is known to be non-null, so a
                        // response with null data shows nothing.
                        if (parentIndexBean.getStatus() == 1) {
                            parentIndexData = parentIndexBean.getData();
                            String playtime = String.valueOf(parentIndexData.getSettings().get(0).getConfigs().get(0).getSelected_ext_value());
                            long longplaytime = Long.parseLong(playtime);
                            String feedtime = String.valueOf(parentIndexData.getSettings().get(0).getConfigs().get(2).getSelected_ext_value());
                            Long.parseLong(feedtime);
                            // A play time of 0 is replaced by 180 * 86400 = 15,552,000, computed
                            // in int (it fits) and then cast to long. The same value goes under
                            // the per-user key and "RestRemindTimeOrigin".
                            if (longplaytime == 0) {
                                U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), (long) (180 * 86400));
                                U.savePreferences("RestRemindTimeOrigin", (long) (180 * 86400));
                            } else {
                                U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), longplaytime);
                                U.savePreferences("RestRemindTimeOrigin", longplaytime);
                            }
                        } else {
                            // For a non-1 status, the code and message are shown as a toast and
                            // logged.
                            MToast.show(parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                            Log.d("onResponse", parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MeFragmentBean> call, Throwable t) {
                // The throwable is passed to the base activity's showOnFailtureNotice.
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Runs only when U.notFastClick() returns true. The id is stored before the network check, so
     * the dialog path can use it later. Targets open at once on Wi-Fi, or off Wi-Fi while
     * "phone_data_switch" is false. Example: a science tap on mobile data with the switch true
     * stores "3" and shows the dialog. A later "not_wifi_go_study_library" event then opens
     * GameDatabaseActivity with category_id "3".
     */
    private void startDatabaseAct(String category_id) {
        if (U.notFastClick()) {
            mCatergoryID = category_id;
            if (NetWorkUtils.isWifiConnected(GameMapBaseActivity.this)) {
                if (TextUtils.isEmpty(category_id)) {
                    Intent intent = new Intent(GameMapBaseActivity.this, GameMapActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GameMapBaseActivity.this, GameDatabaseActivity.class);
                    intent.putExtra("category_id", category_id);
                    startActivity(intent);
                }
            } else {
                if (!U.getPreferences("phone_data_switch", false)) {
                    if (TextUtils.isEmpty(category_id)) {
                        Intent intent = new Intent(GameMapBaseActivity.this, GameMapActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GameMapBaseActivity.this, GameDatabaseActivity.class);
                        intent.putExtra("category_id", category_id);
                        startActivity(intent);
                    }
                } else {
                    // When the dialog is shown, the inherited screenshot monitor is also stopped,
                    // if one exists.
                    showControlDialog("iv_show_game_map_base_lock");
                    if (mScreenshotMonitorManager != null) {
                        mScreenshotMonitorManager.unDoMonitor();
                    }
                }
            }
        }
    }

    /**
     * 打开 家长控制乘法 弹窗
     */
    private void showControlDialog(String data) {
        // The dialog receives the tag string under "DialogData" in its arguments. It is added
        // under the tag "PARENTAL_CONTROL_MULTI_DIALOG".
        ParentalControlMultiplicationDialog multiDialog = ParentalControlMultiplicationDialog.newInstance("您没有连接wifi,继续使用会消耗流量!");
        Bundle bundle = new Bundle();
        bundle.putString("DialogData", data);
        multiDialog.setArguments(bundle);
        multiDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_MULTI_DIALOG");
    }


    /**
     * Receives every String posted on the default EventBus, on the posting thread (the default
     * thread mode). Only the exact "not_wifi_go_study_library" value acts, opening the target
     * chosen by mCatergoryID just as startDatabaseAct would.
     */
    @Subscribe
    public void onGameMapBaseEvent(String spmType){
        if (!TextUtils.isEmpty(spmType) && TextUtils.equals(spmType,"not_wifi_go_study_library")){
            if (TextUtils.isEmpty(mCatergoryID)) {
                Intent intent = new Intent(GameMapBaseActivity.this, GameMapActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(GameMapBaseActivity.this, GameDatabaseActivity.class);
                intent.putExtra("category_id", mCatergoryID);
                startActivity(intent);
            }
        }
    }

}
