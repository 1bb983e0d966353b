/*
 * Runs the game home screen: it loads the child's profile, class and game categories from the
 * server and fills the header, archive, class and edit panels from the first child record. The
 * URLs from that response are kept in fields and used later to open web, homework and payment
 * screens. The top icons only open a dialog carrying a tag. The screens behind them open from
 * onMainEvent when a matching String arrives through EventBus, and onGameHomeEvent resumes a
 * pending game launch the same way. Play-time and data-switch settings are fetched at start and
 * read back when a game is opened; a zero allowance sends the user to the rest screen.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterBean;
import com.drametro.miyamibao.app.bean.GameHomeBean;
import com.drametro.miyamibao.app.bean.JoinClassNewBean;
import com.drametro.miyamibao.app.bean.MeFragmentBean;
import com.drametro.miyamibao.app.bean.ParentIndexBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ParentsNewSettingActivity;
import com.drametro.miyamibao.app.ui.activity.notice.NoticeListActivity;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlMultiplicationDialog;
import com.drametro.miyamibao.app.ui.dialog.wheelDialog.WheelYearMonthDayDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AbstractActivity, whose hooks getContentViewOrId, setTitleBar and initViewSetData are
 * overridden below. The base title bar, the progress helpers and showOnFailtureNotice used here
 * are inherited from it.
 */
public class GameHomeActivity extends AbstractActivity {

    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_to_login)
    Button btToLogin;
    @BindView(R.id.ll_child_info)
    LinearLayout llChildInfo;
    @BindView(R.id.rl_child_cancel)
    RelativeLayout rlChildCancel;
    @BindView(R.id.rl_edit_child)
    RelativeLayout rlEditChild;
    @BindView(R.id.bt_cancel_child_class)
    Button btCancelChildClass;
    @BindView(R.id.bt_commit_child_class)
    Button btCommitChildClass;
    @BindView(R.id.et_join_class)
    EditText etJoinClass;
    @BindView(R.id.ll_child_info_to_join)
    LinearLayout llChildInfoToJoin;
    @BindView(R.id.bt_commit_child_class_again)
    Button btCommitChildClassAgain;
    @BindView(R.id.ll_join_class_again)
    LinearLayout llJoinClassAgain;
    @BindView(R.id.iv_game_user_to_join)
    RoundedImageView ivGameUserToJoin;
    @BindView(R.id.tv_child_class_to_join)
    TextView tvChildClassToJoin;
    @BindView(R.id.tv_child_name_to_join)
    TextView tvChildNameToJoin;
    @BindView(R.id.tv_belong_class_title)
    TextView tvBelongClassTitle;
    @BindView(R.id.rl_to_login)
    RelativeLayout rlToLogin;
    @BindView(R.id.rl_to_join_class)
    RelativeLayout rlToJoinClass;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.ll_select_small)
    LinearLayout llSelectSmall;
    @BindView(R.id.ll_select_middle)
    LinearLayout llSelectMiddle;
    @BindView(R.id.ll_select_large)
    LinearLayout llSelectLarge;
    @BindView(R.id.iv_select_small)
    ImageView ivSelectSmall;
    @BindView(R.id.iv_select_middle)
    ImageView ivSelectMiddle;
    @BindView(R.id.iv_select_large)
    ImageView ivSelectLarge;
    @BindView(R.id.tv_child_evaluation)
    TextView tvChildEvaluation;
    @BindView(R.id.tv_child_evaluation_content)
    TextView tvChildEvaluationContent;
    @BindView(R.id.bt_child_evaluation)
    Button btChildEvaluation;
    @BindView(R.id.bt_commit_child_information)
    Button btCommitChildInformation;
    @BindView(R.id.rl_icon_flipping)
    RelativeLayout rlIconFlipping;
    @BindView(R.id.iv_game_user)
    RoundedImageView ivGameUser;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_show_game_home_stars)
    TextView tvShowGameHomeStars;
    @BindView(R.id.tv_child_class)
    TextView tvChildClass;
    @BindView(R.id.rl_belong_class)
    RelativeLayout rlBelongClass;
    @BindView(R.id.tv_no_class_information)
    TextView tvNoClassInformation;
    @BindView(R.id.tv_belong_class_two)
    TextView tvBelongClassTwo;
    @BindView(R.id.tc_class_teacher_information)
    TextView tcClassTeacherInformation;
    @BindView(R.id.ll_child_title)
    LinearLayout llChildTitle;
    @BindView(R.id.tv_child_evaluate)
    TextView tvChildEvaluate;
    @BindView(R.id.tv_child_file)
    TextView tvChildFile;
    @BindView(R.id.rl_belong_class_one)
    RelativeLayout rlBelongClassOne;
    @BindView(R.id.tv_child_belong_class)
    TextView tvChildBelongClass;
    @BindView(R.id.rl_belong_class_two)
    RelativeLayout rlBelongClassTwo;
    @BindView(R.id.ll_child_archives)
    RelativeLayout llChildArchives;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_select_child_sex_boy)
    LinearLayout llSelectChildSexBoy;
    @BindView(R.id.ll_select_child_sex_girl)
    LinearLayout llSelectChildSexGirl;
    @BindView(R.id.iv_select_child_sex_boy)
    ImageView ivSelectChildSexBoy;
    @BindView(R.id.iv_select_child_sex_girl)
    ImageView ivSelectChildSexGirl;
    @BindView(R.id.bt_commit_child_revise)
    Button btCommitChildRevise;
    @BindView(R.id.et_child_nickname)
    EditText etChildNickname;
    @BindView(R.id.tv_child_birthday)
    TextView tvChildBirthday;
    @BindView(R.id.rl_trial_child_setting)
    RelativeLayout rlTrialChildSetting;
    @BindView(R.id.iv_child_portrait)
    RoundedImageView ivChildPortrait;
    @BindView(R.id.iv_login_cancel)
    ImageView ivLoginCancel;
    @BindView(R.id.ll_child_information)
    LinearLayout llChildInformation;
    @BindView(R.id.rl_child_archives)
    RelativeLayout rlChildArchives;
    @BindView(R.id.rl_child_evaluation)
    RelativeLayout rlChildEvaluation;
    @BindView(R.id.iv_show_game_home_back)
    ImageView ivShowGameHomeBack;
    @BindView(R.id.iv_show_game_home_gift)
    ImageView ivShowGameHomeGift;
    @BindView(R.id.iv_show_game_home_msg)
    ImageView ivShowGameHomeMsg;
    @BindView(R.id.iv_show_game_home_setting)
    ImageView ivShowGameHomeSetting;
    @BindView(R.id.iv_show_game_home_vip)
    ImageView ivShowGameHomeVip;
    private ImageView ivRecord;
    private ImageView ivConfiginition;
    private ImageView ivHomework;
    private ImageView ivLiteracy;
    private ImageView ivMath;
    private ImageView ivEnglish;
    private View itemView1;
    private View itemView2;
    private View itemView3;
    /**
     * Game categories from the last successful home-data load. goSomeGameDetail indexes this list
     * by the position it is given, so that position must be below its size.
     */
    private List<GameHomeBean.DataBean> dataBeanList;
    /**
     * Page URLs from the home response, read when the growth record, homework and gift screens are
     * opened. They stay null until the first successful load and are replaced by every later one.
     */
    private String myMedalUrl;
    private String growRecordUrl;
    private String homeWorkUrl;
    private String presentUrl;
    private int isopen_test;
    /**
     * identity and ifHasChild come from the launching Intent's extras. createIntent sets neither,
     * so both are null on that path, and identity is forwarded as it is to the parent settings
     * screen.
     */
    private String identity;
    private String ifHasChild;
    private String guestToken;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_game_home;
    }

    @Override
    protected void setTitleBar() {

        // Besides hiding the base title bar, this hook computes deviceId, reads the two launch
        // extras and starts the home-data request, whose callback fills the views later.
        initDeviceId();
        rlBaseTitleBar.setVisibility(View.GONE);
        ifHasChild = getIntent().getStringExtra("ifHasChild");
        identity = getIntent().getStringExtra("identity");
        getGameHomeUserData();

    }


    @Override
    protected void initViewSetData() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without a token the rest timers get fixed values (the per-user play allowance 600,
        // RestTime 360). The server is only asked for the play-time and data-switch settings when a
        // token is present.
        if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), 600L);
            U.savePreferences("RestTime", 360L);
        } else {
            getUserGamePlaytime();
            getWifiSwitchStatus();
        }
    }


    /**
     * Reads wifi_status from the myIndex response and passes phone_data_switch to
     * U.savePreferences: false for 0 and true for any other value, such as 1. A null body, a non-1
     * status or null data writes nothing, so the earlier value stays. goGameDetails(int) reads
     * this flag while on mobile data.
     */
    private void getWifiSwitchStatus() {

        RetrofitClient.createApi().myIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<MeFragmentBean>() {
            @Override
            public void onResponse(Call<MeFragmentBean> call, Response<MeFragmentBean> response) {
                MeFragmentBean meFragmentBean = response.body();

                if (meFragmentBean != null) {
                    if (meFragmentBean.getStatus() == 1) {

                        MeFragmentBean.DataBean bean = meFragmentBean.getData();
                        if (bean != null) {
                            if (bean.getWifi_status() == 0) {
                                U.savePreferences("phone_data_switch", false);
                            } else {
                                U.savePreferences("phone_data_switch", true);
                            }
                        }
                    }

                }
            }

            // A failed request is dropped silently, and the flag keeps its last written value. If
            // it was never written, goGameDetails(int) reads it with a default of false.
            @Override
            public void onFailure(Call<MeFragmentBean> call, Throwable t) {

            }
        });

    }

    /**
     * Sets the per-user play allowance ("RestRemindTime" + user id, which the game counts down)
     * and its origin from the first config of the first settings group. It is written at most
     * once per day of month.
     */
    private void getUserGamePlaytime() {
        RetrofitClient.createApi().index(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<ParentIndexBean>() {
            @Override
            public void onResponse(Call<ParentIndexBean> call, Response<ParentIndexBean> response) {
                if (response.body() != null) {
                    ParentIndexBean parentIndexBean = response.body();
                    if (parentIndexBean.getData() != null) {
                        if (parentIndexBean.getStatus() == 1) {
                            ParentIndexBean.DataBean parentIndexData = parentIndexBean.getData();
                            // Only the first settings group is used, and its first config supplies
                            // the allowance. The value is turned into a String and parsed, so a
                            // non-numeric value throws NumberFormatException inside the callback
                            // before anything is written.
                            String selectedValueText = parentIndexData.getSettings().get(0).getConfigs().get(0).getSelected_ext_value() + "";
                            long selected_ext_value = Long.parseLong(selectedValueText);
                            // configs must hold at least three entries and the third must parse as
                            // a long. Otherwise the callback stops with an exception at this
                            // point.
                            String otherValueText = parentIndexData.getSettings().get(0).getConfigs().get(2).getSelected_ext_value() + "";
                            Long.parseLong(otherValueText);
                            // day is 1 to 31. phone_month_day is read with a default of 0, which
                            // no real day equals, so the first response ever received always
                            // writes. Example: stored 12 and today 12 skips the write; today 13
                            // rewrites the allowance.
                            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            int monthDay = U.getPreferences("phone_month_day", 0);
                            if (0 == monthDay || (0 != monthDay && monthDay != day)) {
                                // A selected value of 0 is replaced with the fixed 15552000.
                                // goSomeGameDetail treats an allowance of 0 as the rest period,
                                // so 0 is never written here.
                                if (selected_ext_value == 0) {
                                    U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), 15552000L);
                                    U.savePreferences("RestRemindTimeOrigin", 15552000L);
                                } else {
                                    U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), selected_ext_value);
                                    U.savePreferences("RestRemindTimeOrigin", selected_ext_value);
                                }

                            }

                            // The day is stored even when nothing was written above. This keeps
                            // later responses on the same day from resetting the allowance.
                            U.savePreferences("phone_month_day", day);
                        } else {
                            // A non-1 status shows and logs code and message joined by "-". For
                            // example, code 5 with message m gives "5-m".
                            MToast.show(parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                            Log.d("onResponse", parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ParentIndexBean> call, Throwable t) {
                // Network or parsing failures go to the inherited failure notice and leave every
                // stored value untouched.
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Child records from the home response. The handlers below read element 0 only, so they rely
     * on a prior load that returned at least one record.
     */
    private List<GameHomeBean.InfoBean> info;
    /**
     * Evaluation info whose test URL is opened by bt_child_evaluation. It is null until a
     * successful load.
     */
    private GameHomeBean.TestInfoBean test_info;
    /**
     * Created on the first birthday tap and reused afterwards. Whether it exists also decides
     * which birthday the profile submit sends.
     */
    private WheelYearMonthDayDialog mWheelDialog;
    /**
     * Preset values handed to the wheel dialog when it is built. A non-empty childYear replaces
     * the current year as the dialog's second year argument.
     */
    private String childYear, childMonth, childDay;
    /**
     * 0 means none chosen, 1 boy and 2 girl. It is loaded from the first child record and changed
     * by the sex radios; the profile submit rejects 0.
     */
    private int gender = 0;
    /**
     * Set to "1", "2" or "3" by the three size radios. It is null until one is picked, which
     * bt_sure checks.
     */
    private String grade;

    /**
     * Loads the home payload with the current token and shows the progress indicator until the
     * callback ends. It runs at start, after a successful class join or profile edit, and from
     * onActivityResult, so each call rewrites the URL fields, info and dataBeanList from the
     * newest response.
     */
    private void getGameHomeUserData() {
        showRefreshProgress();
        RetrofitClient.createApi().getGameHomeUserData(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<GameHomeBean>() {
            @Override
            public void onResponse(Call<GameHomeBean> call, Response<GameHomeBean> response) {
                GameHomeBean gameHomeBean = response.body();
                if (gameHomeBean != null) {
                    // Success needs both status 1 and code 0; any other pair goes to the error
                    // branch below. A null body skips both branches and only hides the progress
                    // indicator.
                    if (gameHomeBean.getStatus() == 1 && gameHomeBean.getCode() == 0) {
                        presentUrl = gameHomeBean.getPresent();
                        growRecordUrl = gameHomeBean.getGrowuprecord();
                        myMedalUrl = gameHomeBean.getMedal();
                        homeWorkUrl = gameHomeBean.getHomework();
                        test_info = gameHomeBean.getTest_info();
                        isopen_test = gameHomeBean.getIsopen_test();
                        info = gameHomeBean.getInfo();

                        // Only the first child record drives the header and join-panel views. A
                        // null or empty list leaves those views as they were.
                        if (info != null && info.size() > 0) {
                            tvChildName.setText(info.get(0).getStudent_name());
                            tvShowGameHomeStars.setText(String.valueOf(info.get(0).getStudent_stars()));
                            tvChildNameToJoin.setText(info.get(0).getStudent_name());
                            // With a class name only tvChildClass is updated. Without one, both
                            // class labels get the same edit prompt text.
                            if (!TextUtils.isEmpty(info.get(0).getClass_name()) && !TextUtils.equals(info.get(0).getClass_name(), "")) {
                                tvChildClass.setText(info.get(0).getClass_name());
                            } else {
                                tvChildClass.setText("点击编辑班级信息");
                                tvChildClassToJoin.setText("点击编辑班级信息");
                            }
                            gender = info.get(0).getStudent_gender();
                            // Gender 1 shows the boy avatar; every other value, including 0 and 2,
                            // shows the girl avatar. Setting resource 0 first clears the current
                            // drawable of ivGameUser.
                            if (gender == 1) {
                                ivGameUser.setImageResource(0);
                                ivGameUser.setImageResource(R.mipmap.icon_avatar_boy_selected);
                                ivGameUserToJoin.setImageResource(R.mipmap.icon_avatar_boy_selected);
                            } else {
                                ivGameUser.setImageResource(0);
                                ivGameUser.setImageResource(R.mipmap.icon_avatar_girl_selected);
                                ivGameUserToJoin.setImageResource(R.mipmap.icon_avatar_girl_selected);
                            }
                            // A class name switches the class tab to the joined panel and shows
                            // class and teacher separated by a space, so class X with teacher Y
                            // shows "X Y". Without a class name the join-form panel is shown
                            // instead.
                            if (!TextUtils.isEmpty(info.get(0).getClass_name()) && !TextUtils.equals(info.get(0).getClass_name(), "")) {
                                rlBelongClassOne.setVisibility(View.GONE);
                                rlBelongClassTwo.setVisibility(View.VISIBLE);
                                tcClassTeacherInformation.setText(info.get(0).getClass_name() + " " + info.get(0).getTeacher_name());
                            } else {
                                rlBelongClassOne.setVisibility(View.VISIBLE);
                                rlBelongClassTwo.setVisibility(View.GONE);
                            }
                        }


                        if (dataBeanList != null) {
                            dataBeanList.clear();
                        }
                        // dataBeanList now refers to the list from this response, which
                        // goSomeGameDetail indexes.
                        dataBeanList = gameHomeBean.getData();


                    } else {
                        // Codes 2, 3 and 46 show the relogin message, clear user and guest data
                        // and open LoginLandingActivity. Code 24 clears the same data without a
                        // message and opens LandingActivity. In both cases finish runs 500 ms
                        // later through a Handler, after the next screen has been started.
                        if (gameHomeBean.getCode() == 2 || gameHomeBean.getCode() == 3 || gameHomeBean.getCode() == 46) {
                            MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(GameHomeActivity.this, LoginLandingActivity.class));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                }

                            }, 500);
                        } else if (gameHomeBean.getCode() == 24) {
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(GameHomeActivity.this, LandingActivity.class));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                }

                            }, 500);
                        } else {
                            // Any other failure code shows code and message joined by "-".
                            MToast.show(gameHomeBean.getCode() + "-" + gameHomeBean.getMessage());
                        }
                    }
                }
                // Reached whether or not the body was null, so the indicator shown at the start of
                // the load is always hidden on a response.
                hideRefreshProgress();
            }

            @Override
            public void onFailure(Call<GameHomeBean> call, Throwable t) {
                showOnFailtureNotice(t);
                hideRefreshProgress();
            }
        });
    }

    /**
     * ButterKnife routes taps on every listed id here. Most cases play game_btn_click first, the
     * cancel-style cases play game_btn_cancel, and rl_icon_flipping plays no sound.
     */
    @OnClick({R.id.bt_cancel, R.id.iv_show_game_home_msg, R.id.iv_show_game_home_vip, R.id.iv_show_game_home_setting, R.id.iv_show_game_home_gift, R.id.bt_cancel_child_class, R.id.bt_commit_child_class, R.id.et_join_class, R.id.bt_commit_child_class_again,
            R.id.bt_to_login, R.id.bt_sure, R.id.bt_child_evaluation,
            R.id.tv_child_file, R.id.tv_child_belong_class, R.id.tv_child_evaluate, R.id.ll_child_info_to_join,
            R.id.bt_commit_child_information, R.id.bt_commit_child_revise, R.id.ll_select_small, R.id.ll_select_middle,
            R.id.ll_select_large, R.id.ll_select_child_sex_boy, R.id.ll_select_child_sex_girl, R.id.ll_child_info,
            R.id.rl_child_cancel, R.id.tv_child_birthday, R.id.iv_show_game_home_back, R.id.iv_login_cancel, R.id.rl_icon_flipping, R.id.rl_edit_child,
            R.id.rl_to_join_class, R.id.rl_to_login, R.id.rl_trial_child_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // finish only marks the activity to close, so the startActivity call after it still
            // runs and opens the login landing screen.
            case R.id.bt_cancel:
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                finish();
                startActivity(new Intent(GameHomeActivity.this, LoginLandingActivity.class));
                break;
            // These four icons only open the dialog with a tag naming the icon. The screen behind
            // each icon opens later from onMainEvent, once its matching String event arrives.
            case R.id.iv_show_game_home_msg:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                showControlDialog("game_home_notice_enter_type");
                break;
            case R.id.iv_show_game_home_vip:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                showControlDialog("game_home_vip_enter_type");
                break;
            case R.id.iv_show_game_home_setting:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                showControlDialog("game_home_setting_enter_type");
                break;
            case R.id.iv_show_game_home_gift:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                showControlDialog("game_home_present_enter_type");
                break;

            // Hides the join form and shows the joined-class panel; no request is sent.
            case R.id.bt_cancel_child_class:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlBelongClassOne.setVisibility(View.GONE);
                rlBelongClassTwo.setVisibility(View.VISIBLE);
                break;

            // A blank join code shows a prompt, and otherwise submit sends the code. The "again"
            // button below behaves the same way and is made visible by bt_commit_child_revise.
            case R.id.bt_commit_child_class:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (TextUtils.isEmpty(etJoinClass.getText().toString())) {
                    MToast.show("请输入验证码");
                } else {
                    submit();
                }
                break;

            // Tapping the code field only plays the click sound; typing is handled by the EditText
            // itself.
            case R.id.et_join_class:
                SoundPlayerManager.playSound(R.raw.game_btn_click);

                break;

            case R.id.bt_commit_child_class_again:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (TextUtils.isEmpty(etJoinClass.getText().toString())) {
                    MToast.show("请输入验证码");
                } else {
                    submit();
                }
                break;

            // Hides the login prompt and opens the login screen for result. A result code of 8001
            // then reloads the home data in onActivityResult.
            case R.id.bt_to_login:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlToLogin.setVisibility(View.GONE);
                startToLogin();
                break;
            // Stops with a prompt while no size radio has been picked.
            case R.id.bt_sure:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (TextUtils.isEmpty(grade)) {
                    MToast.show("请选择年级");
                    return;
                }

                break;

            // The three size radios form one group: the tapped row shows the selected image, the
            // other two show the normal image, and grade gets "1", "2" or "3".
            case R.id.ll_select_small:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                ivSelectSmall.setImageResource(R.mipmap.pic_radio_icon_selected);
                ivSelectMiddle.setImageResource(R.mipmap.pic_radio_icon_normal);
                ivSelectLarge.setImageResource(R.mipmap.pic_radio_icon_normal);
                grade = "1";
                break;

            case R.id.ll_select_middle:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                ivSelectSmall.setImageResource(R.mipmap.pic_radio_icon_normal);
                ivSelectMiddle.setImageResource(R.mipmap.pic_radio_icon_selected);
                ivSelectLarge.setImageResource(R.mipmap.pic_radio_icon_normal);
                grade = "2";
                break;
            case R.id.ll_select_large:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                ivSelectSmall.setImageResource(R.mipmap.pic_radio_icon_normal);
                ivSelectMiddle.setImageResource(R.mipmap.pic_radio_icon_normal);
                ivSelectLarge.setImageResource(R.mipmap.pic_radio_icon_selected);
                grade = "3";
                break;

            // Opens the evaluation test URL in GameHomeWorkActivity with request 803, so returning
            // from it reloads the home data. test_info must already be set by a successful load.
            case R.id.bt_child_evaluation:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                startActivityForResult(new Intent(GameHomeActivity.this, GameHomeWorkActivity.class)
                        .putExtra("key_url", test_info.getTest_url()), 803);
                break;

            // The three archive tabs work as one group. The tapped tab gets the yellow background
            // and col_4e3 text, the others get their own colors with white text, and only the
            // matching panel among archives, class and evaluation is visible.
            case R.id.tv_child_file:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                tvChildFile.setBackgroundResource(R.drawable.bg_tv_babby_file_yellow);
                tvChildFile.setTextColor(getResources().getColor(R.color.col_4e3));
                tvChildBelongClass.setBackgroundResource(R.drawable.bg_tv_babby_file_green);
                tvChildBelongClass.setTextColor(getResources().getColor(R.color.white));
                tvChildEvaluate.setBackgroundResource(R.drawable.bg_tv_babby_file_blue);
                tvChildEvaluate.setTextColor(getResources().getColor(R.color.white));
                rlChildArchives.setVisibility(View.VISIBLE);
                rlBelongClass.setVisibility(View.GONE);
                rlChildEvaluation.setVisibility(View.GONE);
                break;
            case R.id.tv_child_belong_class:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                tvChildFile.setBackgroundResource(R.drawable.bg_tv_babby_file_orange);
                tvChildFile.setTextColor(getResources().getColor(R.color.white));
                tvChildBelongClass.setBackgroundResource(R.drawable.bg_tv_babby_file_yellow);
                tvChildBelongClass.setTextColor(getResources().getColor(R.color.col_4e3));
                tvChildEvaluate.setBackgroundResource(R.drawable.bg_tv_babby_file_blue);
                tvChildEvaluate.setTextColor(getResources().getColor(R.color.white));
                rlChildArchives.setVisibility(View.GONE);
                rlBelongClass.setVisibility(View.VISIBLE);
                rlChildEvaluation.setVisibility(View.GONE);
                break;
            case R.id.tv_child_evaluate:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                tvChildFile.setBackgroundResource(R.drawable.bg_tv_babby_file_orange);
                tvChildFile.setTextColor(getResources().getColor(R.color.white));
                tvChildBelongClass.setBackgroundResource(R.drawable.bg_tv_babby_file_green);
                tvChildBelongClass.setTextColor(getResources().getColor(R.color.white));
                tvChildEvaluate.setBackgroundResource(R.drawable.bg_tv_babby_file_yellow);
                tvChildEvaluate.setTextColor(getResources().getColor(R.color.col_4e3));
                rlChildArchives.setVisibility(View.GONE);
                rlBelongClass.setVisibility(View.GONE);
                rlChildEvaluation.setVisibility(View.VISIBLE);
                break;


            // Closes the join-class prompt and then opens the same portrait dialog tag as
            // ll_child_info.
            case R.id.ll_child_info_to_join:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlToJoinClass.setVisibility(View.GONE);
                showControlDialog("game_home_portrait_info_enter_type");
                break;
            // The sex radios work as a pair, and gender becomes 1 for boy or 2 for girl.
            case R.id.ll_select_child_sex_boy:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                ivSelectChildSexBoy.setImageResource(R.mipmap.pic_radio_icon_selected);
                ivSelectChildSexGirl.setImageResource(R.mipmap.pic_radio_icon_normal);
                gender = 1;
                break;


            case R.id.ll_select_child_sex_girl:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                ivSelectChildSexBoy.setImageResource(R.mipmap.pic_radio_icon_normal);
                ivSelectChildSexGirl.setImageResource(R.mipmap.pic_radio_icon_selected);
                gender = 2;
                break;

            case R.id.bt_commit_child_information://修改个人信息确定
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Validation uses the trimmed nickname and shown birthday text, while the birthday
                // actually sent is chosen separately below.
                String etNickname = etChildNickname.getText().toString().trim();
                String tvBirthday = tvChildBirthday.getText().toString().trim();
                String birthday = "";
                // Starts from the first child's server birthday; an empty one leaves "".
                if (!TextUtils.isEmpty(info.get(0).getStudent_birthday()) && !TextUtils.equals(info.get(0).getStudent_birthday(), "")) {
                    birthday = info.get(0).getStudent_birthday();
                }
                // Once the wheel dialog exists, the shown birthday, which holds the last
                // confirmed date, replaces the server birthday.
                if (mWheelDialog != null) {
                    birthday = tvBirthday;
                }
                // All three fields are required. For example, a nickname with the birthday
                // "2015-3-8" is still rejected while gender is 0, and is sent once a sex radio
                // sets it to 1 or 2.
                if (TextUtils.isEmpty(etNickname) || TextUtils.isEmpty(tvBirthday) || gender == 0) {
                    MToast.show("性别、昵称、生日不能为空");
                    return;
                }
                editUserChild(info.get(0).getStudent_id(), etNickname, birthday, gender);
                break;

            // Switches back to the join form, swaps in the "again" commit button and empties the
            // code field for a new class code.
            case R.id.bt_commit_child_revise:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlBelongClassTwo.setVisibility(View.GONE);
                rlBelongClassOne.setVisibility(View.VISIBLE);
                btCommitChildClass.setVisibility(View.GONE);
                llJoinClassAgain.setVisibility(View.VISIBLE);
                etJoinClass.setText("");
                break;

            case R.id.ll_child_info:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                showControlDialog("game_home_portrait_info_enter_type");
                break;

            // Closes the child edit panel without saving anything typed there.
            case R.id.rl_child_cancel:
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                rlEditChild.setVisibility(View.GONE);
                break;

            // The dialog is built on the first tap, which keeps any date chosen on earlier opens.
            case R.id.tv_child_birthday:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (mWheelDialog == null) {
                    initWheelYearMonthDayDialog();
                }
                mWheelDialog.show();
                break;

            // The guard avoids calling finish on an activity that is already closing.
            case R.id.iv_show_game_home_back:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (!isFinishing())
                    finish();
                break;

            case R.id.iv_login_cancel:
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                rlToLogin.setVisibility(View.GONE);
                break;

            // Dismisses the rotate-device overlay and stops the orientation listener that
            // mNoticeRunnable started.
            case R.id.rl_icon_flipping:
                rlIconFlipping.setVisibility(View.GONE);
                mOrientationListener.disable();
                break;

            case R.id.rl_edit_child:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlEditChild.setVisibility(View.VISIBLE);
                break;

            // These last cases only show or hide overlay panels and send no request.
            case R.id.rl_to_join_class:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlToJoinClass.setVisibility(View.GONE);
                break;

            case R.id.rl_to_login:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlToLogin.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_trial_child_setting:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                rlTrialChildSetting.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * Request 801 plus the LoginTag extra identify this screen as the caller of the login flow.
     */
    private void startToLogin() {
        startActivityForResult(new Intent(GameHomeActivity.this, LoginActivity.class).putExtra("LoginTag", "GameHomeActivityToLogin"), 801);
    }

    /**
     * Builds a new dialog on each call with a fixed message, passes the tag as the DialogData
     * argument and shows it under the PARENTAL_CONTROL_MULTI_DIALOG fragment tag. The field holds
     * only the most recent instance.
     */
    private void showControlDialog(String game_home_present_enter_type) {
        parentalControlMultiplicationDialog =
                ParentalControlMultiplicationDialog.newInstance("您没有连接wifi,继续使用会消耗流量!");
        Bundle bundle = new Bundle();
        bundle.putString("DialogData", game_home_present_enter_type);
        parentalControlMultiplicationDialog.setArguments(bundle);
        parentalControlMultiplicationDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_MULTI_DIALOG");
    }

    private String deviceId;

    /**
     * deviceId comes from DeviceUtils.getUniqueId when that is non-empty. Otherwise it is U.MD5 of
     * DeviceUtils.sID, or of DeviceUtils.id(this) when sID is empty.
     */
    private void initDeviceId() {
        if (!TextUtils.isEmpty(DeviceUtils.getUniqueId(this))) {
            deviceId = DeviceUtils.getUniqueId(this);
            Log.d("deviceId--", deviceId);
        } else {
            if (TextUtils.isEmpty(DeviceUtils.sID)) {
                deviceId = U.MD5(DeviceUtils.id(this));
            } else {
                deviceId = U.MD5(DeviceUtils.sID);
            }

        }
        Log.d("deviceid", deviceId);
    }

    /**
     * Starts the screen with no extras, so identity and ifHasChild read null.
     */
    public static void createIntent(Context mCtx) {
        Intent intent = new Intent(mCtx, GameHomeActivity.class);
        mCtx.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8000 from any child screen closes this one, and 8001 reloads the home data.
        // Otherwise only a return from the evaluation screen (request 803) reloads, whatever its
        // result code.
        if (resultCode == 8000) {
            finish();
        } else if (resultCode == 8001) {
            getGameHomeUserData();
        } else if (requestCode == 803) {
            getGameHomeUserData();
        }

    }


    @Override
    protected void onDestroy() {
        // Removing both runnables stops a pending notice or portrait task from touching views
        // after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mPortraitInfoRunnable);
        mHandler.removeCallbacks(mNoticeRunnable);
        super.onDestroy();
    }


    /**
     * android 4.4+
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //android4.4以上全屏并设置透明导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private ParentalControlMultiplicationDialog parentalControlMultiplicationDialog;
    private OrientationEventListener mOrientationListener;


    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAPP();//退出
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    public void exitAPP() {
        this.finish();
    }

    /**
     * 处理不同事件信息
     *
     * @param mTag
     */
    @Subscribe
    public void onMainEvent(String mTag) {
        // EventBus delivers every posted String to both this method and onGameHomeEvent, and each
        // ignores tags it does not know. "finish" closes the screen, the settings tag opens
        // ParentsNewSettingActivity with request 800, and the remaining tags call the helpers
        // below.
        if (!TextUtils.isEmpty(mTag)) {
            if (TextUtils.equals(mTag, "finish")) {
                finish();
            } else if (TextUtils.equals(mTag, "iv_show_game_home_portrait_info")) {
                gameHomeProtraitInfo();
            } else if (TextUtils.equals(mTag, "iv_show_game_home_present")) {
                gameHomePresent();
            } else if (TextUtils.equals(mTag, "iv_show_game_home_vip")) {
                gameHomeVip();
            } else if (TextUtils.equals(mTag, "iv_show_game_home_setting")) {
                startActivityForResult(new Intent(GameHomeActivity.this, ParentsNewSettingActivity.class)
                        .putExtra("identity", identity), 800);
            } else if (TextUtils.equals(mTag, "iv_show_game_home_notice")) {
                gameHomeNotice();
            } else if (TextUtils.equals(mTag, "iv_show_game_home_homework")) {
                gameHomeWork();
            } else if (TextUtils.equals(mTag, "iv_show_game_home_record")) {
                gameHomeRecord();
            }
        }
    }

    /**
     * 游戏首页-打开孩子头像-信息
     */
    private void gameHomeProtraitInfo() {
        // The portrait panel fills 200 ms later on mHandler, which onDestroy clears.
        mHandler.postDelayed(mPortraitInfoRunnable, 200);

    }

    /**
     * Created during field initialization of the activity, so it is bound to the main looper and
     * both runnables run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Counts upright orientation readings, so only the first one opens the notice list.
     */
    private int count;
    private Runnable mNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the rotate prompt and builds a new orientation listener on each run, resetting
            // count to 0 so the next upright reading opens NoticeListActivity once.
            rlIconFlipping.setVisibility(View.VISIBLE);
            MToast.show("请将屏幕竖过来");
            count = 0;
            mOrientationListener = new OrientationEventListener(GameHomeActivity.this,
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The orientation is in degrees, and this accepts readings within 10 degrees
                    // of upright: 355 or 4 pass, 20 does not. The listener is disabled on the
                    // first pass, and any readings already queued only raise count past 1.
                    if (orientation > 350 || orientation < 10) {
                        count++;
                        if (count == 1) {
                            rlIconFlipping.setVisibility(View.GONE);
                            mOrientationListener.disable();
                            startActivity(new Intent(GameHomeActivity.this, NoticeListActivity.class));
                        }
                    }
                }
            };
            // If the device cannot report orientation, the listener stays off and the overlay
            // remains until rl_icon_flipping is tapped.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
    };

    private Runnable mPortraitInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // Without a token this opens login instead of the edit panel. With one, the panel is
            // prefilled from the first child record.
            if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
                startToLogin();
            } else {
                rlEditChild.setVisibility(View.VISIBLE);

                if (info != null) {
                    // Only genders 1 and 2 set the avatar and radios; any other value leaves them
                    // as they were. Birthday and nickname are copied in either case.
                    if (info.get(0).getStudent_gender() == 1) {
                        ivChildPortrait.setImageResource(R.mipmap.icon_avatar_boy_selected);
                        ivSelectChildSexBoy.setImageResource(R.mipmap.pic_radio_icon_selected);
                        ivSelectChildSexGirl.setImageResource(R.mipmap.pic_radio_icon_normal);
                    } else if (info.get(0).getStudent_gender() == 2) {
                        ivChildPortrait.setImageResource(R.mipmap.icon_avatar_girl_selected);
                        ivSelectChildSexGirl.setImageResource(R.mipmap.pic_radio_icon_selected);
                        ivSelectChildSexBoy.setImageResource(R.mipmap.pic_radio_icon_normal);
                    }
                    tvChildBirthday.setText(info.get(0).getStudent_birthday());
                    etChildNickname.setText(info.get(0).getStudent_name());
                }
            }
        }
    };


    /**
     * 游戏首页-通知
     */
    private void gameHomeNotice() {
        // With a token the notice flow starts after 50 ms; without one, only the login prompt is
        // shown.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            mHandler.postDelayed(mNoticeRunnable, 50);
        } else {
            rlToLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏首页-成长记录
     */
    private void gameHomeRecord() {
        // Passes both the growth-record and medal URLs and a fixed title to GamePayH5Activity;
        // without a token the login prompt appears.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            Intent intent = new Intent(this, GamePayH5Activity.class);
            intent.putExtra("key_url", growRecordUrl);
            intent.putExtra("key_url_medal", myMedalUrl);
            intent.putExtra("key_url_title", "成长记录");
            startActivity(intent);
        } else {
            rlToLogin.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 游戏首页-作业
     */
    private void gameHomeWork() {
        // Opens the stored homework URL; without a token the login prompt appears.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            startActivity(new Intent(this, GameHomeWorkActivity.class).putExtra("key_url", homeWorkUrl));
        } else {
            rlToLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏首页-VIP
     */
    private void gameHomeVip() {
        // The checks run in order: no class name shows the join-class prompt, a student_pay of 1
        // shows a toast, and 0 opens the payment page with student and package ids. Any other
        // student_pay value does nothing.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            if (TextUtils.isEmpty(info.get(0).getClass_name()) || TextUtils.equals(info.get(0).getClass_name(), "")) {
                rlToJoinClass.setVisibility(View.VISIBLE);
            } else if (info.get(0).getStudent_pay() == 1) {
                MToast.show("已经购买");
            } else if (info.get(0).getStudent_pay() == 0) {
                startActivity(new Intent(this, GamePayH5Activity.class)
                        .putExtra("student_id", info.get(0).getStudent_id())
                        .putExtra("package_id", info.get(0).getPackage_id()));
            }
        } else {
            rlToLogin.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 游戏首页-礼物
     */
    private void gameHomePresent() {
        // Opens the gift URL with a fixed title; without a token the login prompt appears.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            Intent intent = new Intent(this, GamePayH5Activity.class);
            intent.putExtra("key_url", presentUrl);
            intent.putExtra("key_url_title", "礼物");
            startActivity(intent);
        } else {
            rlToLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the typed join code with the token. On success it first shows class and teacher from
     * the join response, then reloads the home data so the other views catch up.
     */
    private void submit() {
        showRefreshProgress();
        RetrofitClient.createApi().joinNew(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), etJoinClass.getText().toString()).enqueue(new Callback<JoinClassNewBean>() {
            @Override
            public void onResponse(Call<JoinClassNewBean> call, Response<JoinClassNewBean> response) {
                if (response.body() != null) {
                    hideRefreshProgress();
                    JoinClassNewBean joinClassBean = response.body();
                    // Code 9 brings back the no-class message. Codes 2 and 3 clear user and guest
                    // data but stay on this screen, and any other code shows "code-message".
                    if (joinClassBean.getStatus() == 1) {
                        MToast.show("加入成功");
                        tvNoClassInformation.setVisibility(View.GONE);
                        rlBelongClassOne.setVisibility(View.GONE);
                        rlBelongClassTwo.setVisibility(View.VISIBLE);
                        tcClassTeacherInformation.setText(joinClassBean.getData().getClass_name() + " " + joinClassBean.getData().getTeacher_name());

                        getGameHomeUserData();
                    } else if (joinClassBean.getCode() == 9) {
                        MToast.show(joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                        tvNoClassInformation.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("onResponse", joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                        if (joinClassBean.getCode() == 2 || joinClassBean.getCode() == 3) {
                            MToast.show("用户登录信息失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                        } else {
                            MToast.show(joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<JoinClassNewBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Sends the edited nickname, gender and birthday for the given student, with null as the last
     * argument. Success closes the edit panel and reloads the home data so the header shows the
     * new values.
     */
    private void editUserChild(String studentId, String nickname, String birthday, int childGender) {
        showRefreshProgress();
        RetrofitClient.createApi().editUserStudent(studentId, SaveUserInfo.getInstance().getUserInfo().getVerify_token(), nickname, childGender, birthday, null).enqueue(new Callback<ChildCenterBean>() {
            @Override
            public void onResponse(Call<ChildCenterBean> call, Response<ChildCenterBean> response) {
                if (response.body() != null) {
                    hideRefreshProgress();
                    ChildCenterBean childBean = response.body();
                    if (childBean.getStatus() == 1) {
                        MToast.show(nickname + "的个人资料已经修改成功!");
                        rlEditChild.setVisibility(View.GONE);
                        getGameHomeUserData();
                    } else {
                        Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
                        // Same session handling as submit: codes 2 and 3 clear user and guest data
                        // and stay here, and any other code shows "code-message".
                        if (childBean.getCode() == 2 || childBean.getCode() == 3) {
                            MToast.show("用户登录信息失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                        } else {
                            MToast.show(childBean.getCode() + "-" + childBean.getMessage());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ChildCenterBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * The year wheel runs from 2000 to the current year and shows childYear when it is set.
     * childMonth and childDay are passed to the dialog as they are.
     */
    private void initWheelYearMonthDayDialog() {
        // The year range passed is 2000 to currentYear. Integer.parseInt throws if childYear is
        // non-empty but not a number.
        int currentYear = TimeUtil.getCurrentYear();
        if (!TextUtils.isEmpty(childYear)) {
            currentYear = Integer.parseInt(childYear);
        }
        mWheelDialog = new WheelYearMonthDayDialog(this, 2000, currentYear, childMonth, childDay);
        mWheelDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Sure writes the selected year, month and day joined by "-" into the birthday
                // label, which the profile submit then sends, and closes the dialog.
                tvChildBirthday.setText(mWheelDialog.getSelectorYear() + "-" + mWheelDialog.getSelectorMonth() + "-" + mWheelDialog.getSelectorDay());
                mWheelDialog.cancel();
            }
        });
        mWheelDialog.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                // Cancel closes the dialog and leaves the birthday label unchanged.
                mWheelDialog.cancel();
            }
        });

    }

    @Subscribe
    public void onGameHomeEvent(String intentType) {
        // Resumes the launch held back by the data-usage dialog in goGameDetails(int), reusing the
        // position saved in currentClassifyType.
        if (!TextUtils.isEmpty(intentType) && TextUtils.equals(intentType, "iv_show_game_home_new_lock_intent")) {
            goSomeGameDetail(currentClassifyType);
        }
    }

    /**
     * Position in dataBeanList of the game last requested through goGameDetails(int), kept so
     * onGameHomeEvent can resume it.
     */
    private int currentClassifyType;

    /**
     * Does nothing while dataBeanList is null or U.notFastClick() returns false. An empty
     * category_resource shows a coming-soon toast instead of opening a game.
     */
    private void goSomeGameDetail(int finalI) {
        if (dataBeanList != null) {
            if (U.notFastClick()) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                int category_id = dataBeanList.get(finalI).getCategory_id();
                String category_resource = dataBeanList.get(finalI).getCategory_resource();
                if (TextUtils.isEmpty(category_resource)) {
                    MToast.show("敬请期待!");
                } else {
                    // Category 8 passes false for game_play_swith and opens without checking the
                    // allowance. Every other category checks the allowance first and passes true.
                    if (category_id == 8) {
                        U.savePreferences("game_play_swith", false);
                        goGameDetails(category_resource);
                    } else {
                        // A missing key reads as 0, so a user with no stored allowance also lands
                        // on the rest screen. Example: 600 opens the game, while 0 opens
                        // GameRestActivity.
                        long currentRemainderTimes = U.getPreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L);

                        if (currentRemainderTimes == 0) {//休息时段
                            startActivity(new Intent(GameHomeActivity.this, GameRestActivity.class));
                        } else {//非休息时段
                            U.savePreferences("game_play_swith", true);
                            goGameDetails(category_resource);
                        }
                    }
                }
            }
        }

    }

    /**
     * Appends the student id of the first child record when a token is present, so the resource
     * "abc" becomes "abc&student_id=17". Without a token the parameter is appended with an empty
     * value.
     */
    private void goGameDetails(String category_resource) {
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) &&
                !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            startActivity(new Intent(GameHomeActivity.this, GameHomeWorkActivity.class)
                    .putExtra("key_url", category_resource + "&student_id=" + info.get(0).getStudent_id())
            );
        } else {
            startActivity(new Intent(GameHomeActivity.this, GameHomeWorkActivity.class)
                    .putExtra("key_url", category_resource + "&student_id="));
        }
    }

    /**
     * Saves the position first so onGameHomeEvent can reuse it. On Wi-Fi the game opens at once;
     * on mobile data with phone_data_switch true the dialog is shown instead, and
     * mScreenshotMonitorManager's unDoMonitor is called when it is non-null.
     */
    private void goGameDetails(int finalI) {
        currentClassifyType = finalI;
        if (NetWorkUtils.isNetworkConnected(GameHomeActivity.this)) {
            if (NetWorkUtils.isWifiConnected(GameHomeActivity.this)) {
                goSomeGameDetail(finalI);
            } else {//正在使用流量
                if (U.getPreferences("phone_data_switch", false)) {//用户是否开启了数据流
                    showControlDialog("iv_show_game_home_new_lock");
                    if (mScreenshotMonitorManager != null) {
                        mScreenshotMonitorManager.unDoMonitor();
                    }
                } else {
                    goSomeGameDetail(finalI);
                }
            }
        } else {
            // With no connection at all only a toast appears, and nothing is opened or saved
            // besides the position.
            MToast.show("当前没有连接到网络");
        }
    }

}
