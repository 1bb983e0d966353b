/*
 * Shows the parent settings screen. Four tabs switch between a system panel, a service panel, a
 * login information panel and an about panel, and the system panel holds a music switch and a time
 * option picker. On creation, initView binds the grid adapter and loads the index settings with
 * the user verify token or, failing that, the guest token, filling parentIndexData and config_ext.
 * Opening the picker marks the server's selected option and lets grid clicks move the check mark.
 * Submit sends the checked ext_id and then reloads the index, while logout clears stored user,
 * guest and time info. onResume and onPause fill the maps handed to UT.event.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.LogoutBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.ParentNewIndexBean;
import com.drametro.miyamibao.app.bean.TimeBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveTimeInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseActivity;
import com.drametro.miyamibao.app.ui.adapter.SelectTimeAdapter;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.MyGridView;
import com.drametro.miyamibao.app.utils.AnimationUtil;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network failure on this screen is passed to showOnFailtureNotice from BaseActivity. The
 * view fields below are filled by ButterKnife.bind in onCreate and are unusable before that call.
 */
public class ParentsNewSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back_icon)
    ImageView ivBackIcon;
    @BindView(R.id.rl_system_setting)
    RelativeLayout rlSystemSetting;
    @BindView(R.id.rl_login_information)
    RelativeLayout rlLoginInformation;
    @BindView(R.id.rl_about_us)
    ScrollView rlAboutUs;
    @BindView(R.id.ll_time_control)
    LinearLayout llTimeControl;
    @BindView(R.id.rl_base_background)
    RelativeLayout rlBaseBackground;
    @BindView(R.id.mgv_select_time)
    MyGridView mgvSelectTime;
    @BindView(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    @BindView(R.id.rl_setting_time)
    RelativeLayout rlSettingTime;
    @BindView(R.id.tv_time_select)
    TextView tvTimeSelect;
    @BindView(R.id.btn_switch_on_off)
    Button btnSwitchOnOff;
    @BindView(R.id.ll_child_title)
    LinearLayout llChildTitle;
    @BindView(R.id.rl_belong_class_one)
    LinearLayout rlBelongClassOne;
    @BindView(R.id.ll_no_login_content_one)
    LinearLayout llNoLoginContentOne;
    @BindView(R.id.ll_no_login_content_two)
    LinearLayout llNoLoginContentTwo;
    @BindView(R.id.ll_no_login_content_three)
    LinearLayout llNoLoginContentThree;
    @BindView(R.id.tv_no_login_title)
    TextView tvNoLoginTitle;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.ll_be_login)
    LinearLayout llBeLogin;
    @BindView(R.id.tv_tell)
    TextView tvTell;
    @BindView(R.id.bt_logout)
    Button btLogout;
    @BindView(R.id.rl_content_time)
    RelativeLayout rlContentTime;
    @BindView(R.id.tv_remind_title)
    TextView tvRemindTitle;
    @BindView(R.id.btn_setting_time_submit)
    Button btnSettingTimeSubmit;
    @BindView(R.id.tv_system_setup)
    TextView tvSystemSetup;
    @BindView(R.id.tv_service_consultation)
    TextView tvServiceConsultation;
    @BindView(R.id.tv_login_information)
    TextView tvLoginInformation;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.ll_service_consultation)
    LinearLayout llServiceConsultation;

    /**
     * Created when the fields are initialised, with this activity. The same instance is attached
     * to the grid in initView, and later receives the option list and a click listener each time
     * the picker opens.
     */
    private SelectTimeAdapter mAdapter = new SelectTimeAdapter(this);
    /**
     * Last non-null index response body. It is assigned before its data and status are checked, so
     * it can hold a failed response.
     */
    private ParentNewIndexBean parentNewIndexBean;
    /**
     * Data of the last index response whose status was 1. It stays null until such a response
     * arrives, and the time-select click checks this before opening the picker.
     */
    private ParentNewIndexBean.DataBean parentIndexData;
    private String identity;
    /**
     * Options of config 1 in the first settings group. Starts as an empty list, so a submit before
     * any successful load sends the empty string as ext id.
     */
    private List<ParentNewIndexBean.DataBean.SettingsBean.ConfigsBean.ConfigExtBean> config_ext = new ArrayList<>();
    /**
     * Parameters for the time-select click event. platform and app_type are set once in onCreate,
     * user_id on every onResume, and timestamp just before each event.
     */
    Map<String, String> countlyMap = new HashMap<>();
    /**
     * Parameters for the page event built in onPause. Holds the same common keys as countlyMap
     * plus the start, end and timestamp values of the visible span.
     */
    Map<String, String> countlyTimeMap = new HashMap<>();
    /**
     * Millisecond clock value of the last onResume, as a decimal string. onPause reads it back as
     * the span start.
     */
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_new_setting);
        ButterKnife.bind(this);
        // Kept in a field as passed by the starting intent; it is null when the extra is absent.
        identity = getIntent().getStringExtra("identity");
        initView();
        //countly对例行事件公共参数的设置
        countlyMap.put("platform","android");
        countlyMap.put("app_type","parent");
        //countly对页面事件公共参数的设置
        countlyTimeMap.put("platform","android");
        countlyTimeMap.put("app_type","parent");

    }

    @Override
    protected void onResume() {
        super.onResume();
        countlyMap.put("user_id",SaveUserInfo.getInstance().getUserInfo().getUser_id()+ "");
        countlyTimeMap.put("user_id",SaveUserInfo.getInstance().getUserInfo().getUser_id()+ "");

        // For example, resuming when the clock reads 5000 ms stores "5000", which onPause later
        // sends as startTimeStamp.
        startTime = System.currentTimeMillis()+"";
    }

    @Override
    protected void onPause() {
        super.onPause();
        countlyTimeMap.put("startTimeStamp",startTime);
        countlyTimeMap.put("endTimeStamp",(System.currentTimeMillis() + ""));
        countlyTimeMap.put("timestamp",(System.currentTimeMillis() + ""));
        //页面事件
        UT.event(ParentsNewSettingActivity.this,"parent_setting_page",countlyTimeMap);
    }

    /**
     * Attaches the adapter, restores the switch state and then picks which index request, if any,
     * to send.
     */
    private void initView() {
        mgvSelectTime.setAdapter(mAdapter);
        // Passes the key is_switch_btn_on_off with default true to U.getPreferences. The switch
        // click handler writes the same key, and a true result shows the button as selected.
        if (U.getPreferences("is_switch_btn_on_off", true)) {
            btnSwitchOnOff.setSelected(true);
        } else btnSwitchOnOff.setSelected(false);
        // A non-empty user verify token takes precedence and loads the user index; a non-empty
        // guest token is used only without it. With neither token no request is sent,
        // parentIndexData stays null and the time picker cannot open.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            initData();
        } else if (!TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()) && !TextUtils.equals(SaveGuestInfo.getInstance().getUserInfo().getToken(), "")) {
            initGuestData();
        }
    }

    /**
     * Requests the user index with the verify token. On status 1 it reads the first settings
     * group: config 1 gives the option list, the name shown in tvTimeSelect and one selected
     * value, and config 2 gives a second value, so the group must hold at least three configs. A
     * null body or null data is ignored silently. initTimeCommit calls this again after a
     * successful submit to refresh the shown choice.
     */
    private void initData() {
        RetrofitClient.createApi().newIndex(
                SaveUserInfo.getInstance().getUserInfo().getVerify_token()
        ).enqueue(new Callback<ParentNewIndexBean>() {
            @Override
            public void onResponse(Call<ParentNewIndexBean> call, Response<ParentNewIndexBean> response) {
                if (response.body() != null) {
                    parentNewIndexBean = response.body();
                    if (parentNewIndexBean.getData() != null) {
                        if (parentNewIndexBean.getStatus() == 1) {
                            parentIndexData = parentNewIndexBean.getData();
                            TimeBean timeBean = new TimeBean();
                            config_ext = parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext();
                            // The selected value goes through String.valueOf and Long.parseLong,
                            // so it must print as a whole decimal number. A value of 30 becomes
                            // 30L, while text such as 30.5 would throw NumberFormatException.
                            String selectedExtValueStr = String.valueOf(parentIndexData.getSettings().get(0).getConfigs().get(1).getSelected_ext_value());
                            long selected_ext_value = Long.parseLong(selectedExtValueStr);
                            String selectedRestValueStr = String.valueOf(parentIndexData.getSettings().get(0).getConfigs().get(2).getSelected_ext_value());
                            long selected_rest_value = Long.parseLong(selectedRestValueStr);
                            // Config 1's value is stored as the rest-remind time and config 2's as
                            // the rest time. Both go into a new TimeBean handed to SaveTimeInfo,
                            // and again to U.savePreferences under RestRemindTime and RestTime.
                            timeBean.setSelectRestRemindTime(selected_ext_value);
                            timeBean.setSelectRestTime(selected_rest_value);
                            SaveTimeInfo.getInstance().putGuestInfo(timeBean);
                            tvTimeSelect.setText(parentIndexData.getSettings().get(0).getConfigs().get(1).getSelected_ext_name());
                            U.savePreferences("RestRemindTime", selected_ext_value);
                            U.savePreferences("RestTime", selected_rest_value);
                            Log.d("________time=", SaveTimeInfo.getInstance().getTimeInfo().getSelectRestRemindTime() + "");
                        } else {
                            Log.d("onResponse", parentNewIndexBean.getCode() + "-" + parentNewIndexBean.getMessage());
                            // Codes 2, 3 and 46 send the user back to login. Stored user and guest
                            // info are cleared, LoginLandingActivity is started, and this screen
                            // finishes 500 ms later through a Handler on the main thread. Any
                            // other code only shows code and message joined by a dash, for example
                            // code 7 with message x shows 7-x.
                            if ((parentNewIndexBean.getCode() == 2) || (parentNewIndexBean.getCode()) == 3 || (parentNewIndexBean.getCode()) == 46) {
                                MToast.show("用户失效，请您重新登录");
                                SaveUserInfo.getInstance().clearUserInfo();
                                SaveGuestInfo.getInstance().clearGuestInfo();
                                startActivity(new Intent(ParentsNewSettingActivity.this, LoginLandingActivity.class));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            } else
                                MToast.show(parentNewIndexBean.getCode() + "-" + parentNewIndexBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ParentNewIndexBean> call, Throwable t) {
                // Retrofit reports transport errors and body conversion errors here rather than in
                // onResponse.
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Guest counterpart of initData, using the guest token. On status 1 it sets parentIndexData,
     * the shown option name and config_ext, but stores no times and treats no code as an expired
     * login. A failed status only shows and logs the code and message.
     */
    private void initGuestData() {
        RetrofitClient.createApi().guestNewIndex(
                SaveGuestInfo.getInstance().getUserInfo().getToken()
        ).enqueue(new Callback<ParentNewIndexBean>() {
            @Override
            public void onResponse(Call<ParentNewIndexBean> call, Response<ParentNewIndexBean> response) {
                if (response.body() != null) {
                    parentNewIndexBean = response.body();
                    if (parentNewIndexBean.getData() != null) {
                        if (parentNewIndexBean.getStatus() == 1) {
                            parentIndexData = parentNewIndexBean.getData();
                            tvTimeSelect.setText(parentIndexData.getSettings().get(0).getConfigs().get(1).getSelected_ext_name());
                            config_ext = parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext();
                        } else {
                            MToast.show(parentNewIndexBean.getCode() + "-" + parentNewIndexBean.getMessage());
                            Log.d("onResponse", parentNewIndexBean.getCode() + "-" + parentNewIndexBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ParentNewIndexBean> call, Throwable t) {
                showOnFailtureNotice(t);
            }
        });

    }

    /**
     * Walks the option list inside parentIndexData, checks the entries whose ext_id equals
     * selectedId and clears the rest. For ids a, b and c with selectedId b, only b ends up
     * checked; an id matching nothing leaves every entry unchecked. The caller guarantees
     * parentIndexData is non-null.
     */
    private void setItemStatus(String selectedId) {
        for (int i = 0; i < parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext().size(); i++) {
            String extId = parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext().get(i).getExt_id();

            if (extId.equals(selectedId)) {
                parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext().get(i).setIfCheck(true);
            } else {
                parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext().get(i).setIfCheck(false);

            }
        }
    }

    /**
     * Sends the checked option's ext_id together with the user verify token. The loop does not
     * stop at the first match, so with several checked options the last in list order wins, and
     * with none the empty string is sent. On status 1 the picker is hidden and initData reloads
     * the index, so the shown option and stored times follow the server. Codes 2, 3 and 46 take
     * the same re-login path as in initData.
     */
    private void initTimeCommit() {
        String commitId = "";
        for (int i = 0; i < config_ext.size(); i++) {
            if (config_ext.get(i).isIfCheck()) {
                commitId = config_ext.get(i).getExt_id();
            }
        }
        RetrofitClient.createApi().set(
                commitId,
                SaveUserInfo.getInstance().getUserInfo().getVerify_token()
        ).enqueue(new Callback<NormalBean>() {
            @Override
            public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                if (response.body() != null) {
                    NormalBean settingTimeCommitBean = response.body();
                    if (settingTimeCommitBean.getStatus() == 1) {
                        MToast.show("提交成功");
                        rlSettingTime.setVisibility(View.GONE);
                        initData();
                    } else {
                        Log.d("onResponse", settingTimeCommitBean.getCode() + "-" + settingTimeCommitBean.getMessage());
                        if ((settingTimeCommitBean.getCode() == 2) || (settingTimeCommitBean.getCode()) == 3 || (settingTimeCommitBean.getCode()) == 46) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(ParentsNewSettingActivity.this, LoginLandingActivity.class));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else
                            MToast.show(settingTimeCommitBean.getCode() + "-" + settingTimeCommitBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBean> call, Throwable t) {
                showOnFailtureNotice(t);
            }
        });

    }

    /**
     * Installs an adapter click listener that checks only the clicked position in the given list;
     * clicking position 2 of four items leaves only index 2 checked. The listener holds the list
     * passed in, not the field, so a later reload that assigns a new config_ext leaves an open
     * picker editing the list it was bound with. A new listener is installed each time the picker
     * opens.
     */
    private void setListener(List<ParentNewIndexBean.DataBean.SettingsBean.ConfigsBean.ConfigExtBean> config_ext, SelectTimeAdapter mAdapter) {
        mAdapter.setOnItemClickListener(new SelectTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                for (int i = 0; i < config_ext.size(); i++) {
                    config_ext.get(i).setIfCheck(i == pos);
                }
            }
        });
    }

    /**
     * Builds a confirm dialog with the quit title and content. Confirm plays a click sound, starts
     * logout and closes the dialog at once without waiting for the response; cancel only plays the
     * sound and closes the dialog.
     */
    private void makeSureQuitAppDialog() {
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle(getResources().getString(R.string.quit_app_title));
        dialogSureCancel.setContent(getResources().getString(R.string.quit_app_content));
        dialogSureCancel.setSure(getResources().getString(R.string.crop__done));
        dialogSureCancel.setCancel(getResources().getString(R.string.crop__cancel));
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                logout();
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.show();
    }

    /**
     * Sends the logout request with the user verify token. On status 1 it clears stored user,
     * guest and time info, posts the string finish on the default EventBus, unregisters push,
     * starts LandingActivity and finishes this screen 500 ms later. Any other status shows and
     * logs the code and message and leaves stored info in place.
     */
    private void logout() {
        RetrofitClient.createApi().logout(
                SaveUserInfo.getInstance().getUserInfo().getVerify_token()
        ).enqueue(new Callback<LogoutBean>() {
            @Override
            public void onResponse(Call<LogoutBean> call, Response<LogoutBean> response) {
                if (response.body() != null) {
                    LogoutBean logoutBean = response.body();
                    if (logoutBean.getStatus() == 1) {
                        XGPushManager.registerPush(ParentsNewSettingActivity.this, "*");

                        MToast.show("退出成功");
                        SaveUserInfo.getInstance().clearUserInfo();
                        SaveGuestInfo.getInstance().clearGuestInfo();
                        SaveTimeInfo.getInstance().clearGuestInfo();
                        EventBus.getDefault().post("finish");
                        XGPushManager.unregisterPush(ParentsNewSettingActivity.this);
                        startActivity(new Intent(ParentsNewSettingActivity.this, LandingActivity.class));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        MToast.show(logoutBean.getCode() + "-" + logoutBean.getMessage());
                        Log.d("onResponse", logoutBean.getCode() + "-" + logoutBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<LogoutBean> call, Throwable t) {
                showOnFailtureNotice(t);
            }
        });
    }

    //      *按下Back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and returns true, so the key is consumed and no sound
        // plays, unlike the back icon. Other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.bt_logout, R.id.btn_setting_time_submit, R.id.btn_switch_on_off, R.id.iv_back_icon, R.id.ll_time_select, R.id.tv_system_setup, R.id.tv_service_consultation, R.id.tv_login_information, R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_logout:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                makeSureQuitAppDialog();
                break;
            case R.id.btn_setting_time_submit:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Submits whichever option is currently checked in config_ext; initTimeCommit
                // describes the multiple and empty cases.
                initTimeCommit();
                break;
            case R.id.btn_switch_on_off:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Toggles from the button's own selected state, so the view and the saved flag
                // stay in step with the state that initView restored.
                if (btnSwitchOnOff.isSelected()) {
                    btnSwitchOnOff.setSelected(false);
                    U.savePreferences("is_switch_btn_on_off", false);
                    SoundPlayerManager.pauseMusic();
                } else {
                    btnSwitchOnOff.setSelected(true);
                    U.savePreferences("is_switch_btn_on_off", true);
                    // When turning music on, the player is initialised first if its static music
                    // field is null, so resumeMusic has a player to act on.
                    if (SoundPlayerManager.music == null) {
                        SoundPlayerManager.getInstance().init(this);
                    }
                    SoundPlayerManager.resumeMusic();
                }
                break;
            case R.id.iv_back_icon:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                finish();
                break;
            case R.id.ll_time_select:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Only a user with a verify token can open the picker; guests get a toast asking
                // them to log in first. The click event is recorded before the null check below,
                // so it is sent even when the index has not loaded.
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                    countlyMap.put("timestamp",(System.currentTimeMillis() + ""));
                    UT.event(ParentsNewSettingActivity.this,"home_setting_infotime_button",countlyMap);
                    // parentIndexData is null until a successful index response, so the picker
                    // stays closed while loading or after a failure.
                    if (parentIndexData == null) {
                        break;
                    }
                    // Marks the server's selected option in parentIndexData's list before
                    // config_ext is bound to the listener and handed to the adapter.
                    setItemStatus(parentIndexData.getSettings().get(0).getConfigs().get(1).getSelected_ext_id());
                    setListener(config_ext, mAdapter);
                    mAdapter.upRestData(config_ext);
                    // The slide-in animation starts just before the panel becomes visible; a
                    // successful submit later hides the panel without animation.
                    rlSettingTime.startAnimation(AnimationUtil.moveToViewLocation());
                    rlSettingTime.setVisibility(View.VISIBLE);
                } else
                    MToast.show("请先登录,再进行设置");
                break;
            case R.id.tv_system_setup:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                tvSystemSetup.setBackgroundResource(R.drawable.bg_tv_babby_file_yellow);
                tvSystemSetup.setTextColor(getResources().getColor(R.color.col_4e3));
                tvServiceConsultation.setBackgroundResource(R.drawable.bg_tv_babby_file_green);
                tvServiceConsultation.setTextColor(getResources().getColor(R.color.white));
                tvLoginInformation.setBackgroundResource(R.drawable.bg_tv_babby_file_blue);
                tvLoginInformation.setTextColor(getResources().getColor(R.color.white));
                tvAboutUs.setBackgroundResource(R.drawable.bg_tv_babby_file_purple);
                tvAboutUs.setTextColor(getResources().getColor(R.color.white));
                rlSystemSetting.setVisibility(View.VISIBLE);
                llServiceConsultation.setVisibility(View.GONE);
                rlLoginInformation.setVisibility(View.GONE);
                rlAboutUs.setVisibility(View.GONE);
                break;
            case R.id.tv_service_consultation:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                tvSystemSetup.setBackgroundResource(R.drawable.bg_tv_babby_file_orange);
                tvSystemSetup.setTextColor(getResources().getColor(R.color.white));
                tvServiceConsultation.setBackgroundResource(R.drawable.bg_tv_babby_file_yellow);
                tvServiceConsultation.setTextColor(getResources().getColor(R.color.col_4e3));
                tvLoginInformation.setBackgroundResource(R.drawable.bg_tv_babby_file_blue);
                tvLoginInformation.setTextColor(getResources().getColor(R.color.white));
                tvAboutUs.setBackgroundResource(R.drawable.bg_tv_babby_file_purple);
                tvAboutUs.setTextColor(getResources().getColor(R.color.white));
                rlSystemSetting.setVisibility(View.GONE);
                llServiceConsultation.setVisibility(View.VISIBLE);
                rlLoginInformation.setVisibility(View.GONE);
                rlAboutUs.setVisibility(View.GONE);
                break;
            case R.id.tv_login_information:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                tvSystemSetup.setBackgroundResource(R.drawable.bg_tv_babby_file_orange);
                tvSystemSetup.setTextColor(getResources().getColor(R.color.white));
                tvServiceConsultation.setBackgroundResource(R.drawable.bg_tv_babby_file_green);
                tvServiceConsultation.setTextColor(getResources().getColor(R.color.white));
                tvLoginInformation.setBackgroundResource(R.drawable.bg_tv_babby_file_yellow);
                tvLoginInformation.setTextColor(getResources().getColor(R.color.col_4e3));
                tvAboutUs.setBackgroundResource(R.drawable.bg_tv_babby_file_purple);
                tvAboutUs.setTextColor(getResources().getColor(R.color.white));
                rlSystemSetting.setVisibility(View.GONE);
                llServiceConsultation.setVisibility(View.GONE);
                rlLoginInformation.setVisibility(View.VISIBLE);
                rlAboutUs.setVisibility(View.GONE);
                // The login tab shows the user id in tvTell when a verify token exists, and
                // otherwise the not-logged-in panel, so guests count as not logged in here.
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                    llBeLogin.setVisibility(View.VISIBLE);
                    rlNoLogin.setVisibility(View.GONE);
                    tvTell.setText(SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
                } else {
                    llBeLogin.setVisibility(View.GONE);
                    rlNoLogin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_about_us:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                tvSystemSetup.setBackgroundResource(R.drawable.bg_tv_babby_file_orange);
                tvSystemSetup.setTextColor(getResources().getColor(R.color.white));
                tvServiceConsultation.setBackgroundResource(R.drawable.bg_tv_babby_file_green);
                tvServiceConsultation.setTextColor(getResources().getColor(R.color.white));
                tvLoginInformation.setBackgroundResource(R.drawable.bg_tv_babby_file_blue);
                tvLoginInformation.setTextColor(getResources().getColor(R.color.white));
                tvAboutUs.setBackgroundResource(R.drawable.bg_tv_babby_file_yellow);
                tvAboutUs.setTextColor(getResources().getColor(R.color.col_4e3));
                rlSystemSetting.setVisibility(View.GONE);
                llServiceConsultation.setVisibility(View.GONE);
                rlLoginInformation.setVisibility(View.GONE);
                rlAboutUs.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


}
