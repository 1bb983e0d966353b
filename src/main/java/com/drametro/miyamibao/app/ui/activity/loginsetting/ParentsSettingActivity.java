/*
 * Shows the parent settings screen and drives its server calls, with one layout for a logged-in
 * user and another for a guest. initView picks the layout from whether the saved verify token is
 * empty, then loads it through initData (user token) or initGuestData (guest token). Both fill the
 * rest-reminder labels, contact text, app version and child list from settings[0] of the response.
 * The reminder picker, logout-to-guest chain and result handling all reuse parentIndexData and
 * config_ext from the last successful load. Page time and button clicks are reported through
 * UT.event using two maps that are filled in onCreate and onResume.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GuestInfoBean;
import com.drametro.miyamibao.app.bean.LogoutBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.ParentIndexBean;
import com.drametro.miyamibao.app.bean.TimeBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveTimeInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseActivity;
import com.drametro.miyamibao.app.ui.activity.ChildCenterActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.adapter.SelectTimeAdapter;
import com.drametro.miyamibao.app.ui.adapter.SettingChildListAdapter;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.MyGridView;
import com.drametro.miyamibao.app.utils.AnimationUtil;
import com.drametro.miyamibao.app.utils.DeviceUtils;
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

public class ParentsSettingActivity extends BaseActivity {
    /**
     * All annotated views are injected by ButterKnife.bind in onCreate, so they stay null until
     * that call has run.
     */
    @BindView(R.id.iv_base_title_left)
    ImageView ivBaseTitleLeft;
    @BindView(R.id.tv_base_title_left)
    TextView tvBaseTitleLeft;
    @BindView(R.id.iv_base_title_right)
    ImageView ivBaseTitleRight;
    @BindView(R.id.tv_base_title_right)
    TextView tvBaseTitleRight;
    @BindView(R.id.ll_base_title_right)
    LinearLayout llBaseTitleRight;
    @BindView(R.id.rl_base_title_bar)
    RelativeLayout rlBaseTitleBar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.ll_is_login)
    LinearLayout llIsLogin;
    @BindView(R.id.ll_to_login)
    LinearLayout llToLogin;
    @BindView(R.id.rl_rest_time)
    RelativeLayout rlRestTime;
    @BindView(R.id.tv_rest_time_name)
    TextView tvRestTimeName;
    @BindView(R.id.tv_rest_time)
    TextView tvRestTime;
    @BindView(R.id.btn_setting_time_submit)
    Button btnSettingTimeSubmit;
    @BindView(R.id.btn_to_logout)
    Button btnToLogout;
    @BindView(R.id.tv_rest_remind)
    TextView tvRestRemind;
    @BindView(R.id.tv_rest_remind_name)
    TextView tvRestRemindName;
    @BindView(R.id.btn_setting_share)
    Button btnSettingShare;
    @BindView(R.id.tv_study_time)
    TextView tvStudyTime;
    @BindView(R.id.rl_study_time)
    RelativeLayout rlStudyTime;
    @BindView(R.id.mgv_select_time)
    MyGridView mgvSelectTime;
    @BindView(R.id.rl_content_time)
    RelativeLayout rlContentTime;
    @BindView(R.id.tv_remind_title)
    TextView tvRemindTitle;
    @BindView(R.id.rl_rest_remind)
    RelativeLayout rlRestRemind;
    @BindView(R.id.tv_setting_name)
    TextView tvSettingName;
    @BindView(R.id.rl_setting_time)
    RelativeLayout rlSettingTime;
    @BindView(R.id.iv_add_child)
    ImageView ivAddChild;
    @BindView(R.id.rl_add_child)
    RelativeLayout rlAddChild;
    @BindView(R.id.rlv_child_list)
    RecyclerView rlvChildList;
    @BindView(R.id.rl_child_list)
    RelativeLayout rlChildList;
    @BindView(R.id.iv_log)
    ImageView ivLog;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_tell)
    TextView tvTell;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    @BindView(R.id.btn_switch_on_off)
    Button btnSwitchOnOff;
    @BindView(R.id.btn_to_login)
    Button btnToLogin;

    /**
     * Last parsed index response. It is overwritten on every non-null body, including ones whose
     * status is not 1.
     */
    private ParentIndexBean parentIndexBean;
    /**
     * Set only when a load succeeds with status 1, and null until then. The reminder click and
     * setItemStatus read settings[0].configs[1] from it.
     */
    private ParentIndexBean.DataBean parentIndexData;
    /**
     * Filled by initDeviceId and read by guestAuth, so initDeviceId must run first.
     */
    private String deviceId;
    private String guestToken;
    /**
     * Adapter for the reminder-time grid. It is created with this activity at field initialisation
     * and attached to mgvSelectTime in initView.
     */
    private SelectTimeAdapter mAdapter = new SelectTimeAdapter(this);
    /**
     * Options of settings[0].configs[1]. It starts as an empty list, so initTimeCommit finds no
     * checked entry before the first successful load.
     */
    private List<ParentIndexBean.Config_extBean> config_ext = new ArrayList<>();
    private SettingChildListAdapter settingChildListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    // Countly计秒
    private String startTime;
    /**
     * Base parameters for click events. Each click handler adds a fresh "timestamp" before
     * sending.
     */
    Map<String, String> countlyMap = new HashMap<>();
    /**
     * Base parameters for the page-duration event sent from onPause.
     */
    Map<String, String> countlyTimeMap = new HashMap<>();

    /**
     * Binds the views and builds the layout before the analytics basics are added. The network
     * calls started in initView are asynchronous, so both maps are filled before any click can
     * read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_setting);
        ButterKnife.bind(this);

        initView();

        // 基本参数
        countlyMap.put("platform","android");
        countlyMap.put("app_type","parent");

        // The time map gets its own copy of platform and app_type, because onPause adds start, end
        // and timestamp keys that must not leak into click events.
        countlyTimeMap.put("platform","android");
        countlyTimeMap.put("app_type","parent");
    }

    /**
     * user_id is set here rather than in onCreate because login state can change while the screen
     * stays alive. For example, onActivityResult after a login runs before onResume, so the new id
     * is picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // user_id
        countlyMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
        // The id is concatenated with an empty string, so it goes into the maps as its string
        // form.
        countlyTimeMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");

        // Start of the visible period, in milliseconds as a string. onPause pairs it with the end
        // time.
        startTime = "" + System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Time 事件
        countlyTimeMap.put("startTimeStamp", startTime);
        // With a resume at 1000 ms and a pause at 6000 ms, the event carries startTimeStamp "1000"
        // and endTimeStamp "6000", which is 5 seconds on screen.
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");

        // Sent on every pause, so each visit to the screen reports one duration event.
        UT.event(this, "parent_setting_page", countlyTimeMap);
    }

    /**
     * Sets up the horizontal child list and the time grid, restores the music switch, then picks
     * the logged-in or guest layout and starts the matching load.
     */
    private void initView() {
        // The child list scrolls horizontally with nested scrolling off, so it does not fight the
        // outer page scroll.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvChildList.setLayoutManager(mLinearLayoutManager);
        rlvChildList.setHasFixedSize(true);
        rlvChildList.setNestedScrollingEnabled(false);

        mgvSelectTime.setAdapter(mAdapter);
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        tvBaseTitleLeft.setText("家长");

        // Selected means music on. The click handler writes the same key through
        // U.savePreferences, so the switch state carries over to the next visit.
        if (U.getPreferences("is_switch_btn_on_off", true)) {
            btnSwitchOnOff.setSelected(true);
        } else {
            btnSwitchOnOff.setSelected(false);
        }

        // A null or empty verify token counts as not logged in, and that path loads through the
        // guest token instead.
        if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) ||
                TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            //未登陆
            llIsLogin.setVisibility(View.GONE);
            llToLogin.setVisibility(View.VISIBLE);
            initGuestData();
        } else {
            //已登陆
            llIsLogin.setVisibility(View.VISIBLE);
            tvUserName.setText("" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
            llToLogin.setVisibility(View.GONE);
            // A logged-in user loads with the verify token. Only this path also stores the
            // reminder times locally.
            initData();
        }
    }

    /**
     * Loads the index for a guest using the saved guest token and fills the same views as
     * initData. A non-1 status only shows and logs code and message, with no re-login handling.
     */
    private void initGuestData() {
        RetrofitClient.createApi().guestIndex(
                SaveGuestInfo.getInstance().getUserInfo().getToken())
                .enqueue(new Callback<ParentIndexBean>() {
                    @Override
                    public void onResponse(Call<ParentIndexBean> call, Response<ParentIndexBean> response) {
                        // A null body, or null data, leaves the screen unchanged. The status check
                        // sits inside the data check, so an error reply without data shows no
                        // message.
                        if (null != response.body()) {
                            parentIndexBean = response.body();
                            if (parentIndexBean.getData() != null) {
                                if (parentIndexBean.getStatus() == 1) {
                                    parentIndexData = parentIndexBean.getData();
                                    // settings[0].configs[1] supplies the reminder label and its
                                    // current choice. The response must hold at least two configs
                                    // in the first setting.
                                    tvRestRemindName.setText(parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_name());
                                    tvSettingName.setText(parentIndexData.getSettings().get(0).getName());
                                    tvRestRemind.setText(parentIndexData.getSettings().get(0).getConfigs().get(1).getSelected_ext_name());
                                    tvWxName.setText(parentIndexData.getIntroduce().getWechat());
                                    // The version label comes from this package's PackageInfo. A
                                    // lookup failure is only printed, so the label keeps its old
                                    // text.
                                    try {
                                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                        String versionName = packageInfo.versionName;
                                        tvAppVersion.setText("米丫米宝家长版"+versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    tvTell.setText("客服热线："+parentIndexData.getIntroduce().getPhone());
                                    // The picker options are replaced by the freshly loaded list
                                    // on every successful load.
                                    config_ext = parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext();

                                    // A null or empty child_info shows the add-child row instead
                                    // of the list.
                                    if (parentIndexData.getChild_info() != null && parentIndexData.getChild_info().size() != 0) {
                                        //有孩子
                                        rlChildList.setVisibility(View.VISIBLE);
                                        rlAddChild.setVisibility(View.GONE);
                                    } else {
                                        //未添加孩子
                                        rlChildList.setVisibility(View.GONE);
                                        rlAddChild.setVisibility(View.VISIBLE);
                                    }
                                    // The adapter is rebuilt on every load, even when the list is
                                    // empty, so the RecyclerView always shows the latest
                                    // child_info.
                                    settingChildListAdapter = new SettingChildListAdapter(
                                            ParentsSettingActivity.this,
                                            R.layout.item_setting_child_list,
                                            parentIndexData.getChild_info());
                                    rlvChildList.setAdapter(settingChildListAdapter);
                                    settingChildListAdapter.notifyDataSetChanged();
                                } else {
                                    MToast.show(parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                                    Log.d("onResponse", parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ParentIndexBean> call, Throwable t) {
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * Loads the index for the logged-in user. On success it fills the screen like initGuestData
     * and also saves the selected reminder and rest times. Codes 2 and 3 clear both saved
     * identities and send the user to LoginLandingActivity.
     */
    private void initData() {
        RetrofitClient.createApi().index(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<ParentIndexBean>() {
                    @Override
                    public void onResponse(Call<ParentIndexBean> call, Response<ParentIndexBean> response) {
                        if (null != response.body()) {
                            parentIndexBean = response.body();
                            if (parentIndexBean.getData() != null) {
                                // The status check runs only when data is non-null, so an
                                // invalid-token reply without data skips the re-login branch.
                                if (parentIndexBean.getStatus() == 1) {
                                    TimeBean timeBean = new TimeBean();
                                    parentIndexData = parentIndexBean.getData();
                                    // Index 1 of the configs feeds the reminder views, and index 2
                                    // feeds the rest time below. The response must hold at least
                                    // three configs.
                                    tvRestRemindName.setText(parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_name());
                                    tvSettingName.setText(parentIndexData.getSettings().get(0).getName());
                                    tvRestRemind.setText(parentIndexData.getSettings().get(0).getConfigs().get(1).getSelected_ext_name());
                                    tvWxName.setText(parentIndexData.getIntroduce().getWechat());
                                    try {
                                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                        String versionName = packageInfo.versionName;
                                        tvAppVersion.setText("米丫米宝家长版"+versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    tvTell.setText("客服热线："+parentIndexData.getIntroduce().getPhone());
                                    config_ext = parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext();
                                    // The selected values go through String.valueOf and then
                                    // parseLong, so they must be numeric. A value of 30 becomes
                                    // "30" and then 30L.
                                    String restRemindText = String.valueOf(parentIndexData.getSettings().get(0).getConfigs().get(1).getSelected_ext_value());
                                    long restRemindTime = Long.parseLong(restRemindText);
                                    String restTimeText = String.valueOf(parentIndexData.getSettings().get(0).getConfigs().get(2).getSelected_ext_value());
                                    long restTime = Long.parseLong(restTimeText);
                                    //时间信息本地保留
                                    timeBean.setSelectRestRemindTime(restRemindTime);
                                    // The same two times are saved both in SaveTimeInfo and in the
                                    // "RestRemindTime" and "RestTime" preference keys, so readers
                                    // of either store see the latest server choice.
                                    timeBean.setSelectRestTime(restTime);
                                    SaveTimeInfo.getInstance().putGuestInfo(timeBean);
                                    U.savePreferences("RestRemindTime",restRemindTime);
                                    U.savePreferences("RestTime",restTime);

                                    Log.d("________time=", SaveTimeInfo.getInstance().getTimeInfo().getSelectRestRemindTime() + "");

                                    // Child list visibility follows the same rule as the guest
                                    // load: null or empty shows the add-child row.
                                    if (parentIndexData.getChild_info() != null && parentIndexData.getChild_info().size() != 0) {
                                        //有孩子
                                        rlChildList.setVisibility(View.VISIBLE);
                                        rlAddChild.setVisibility(View.GONE);
                                    } else {
                                        //未添加孩子
                                        rlChildList.setVisibility(View.GONE);
                                        rlAddChild.setVisibility(View.VISIBLE);
                                    }
                                    settingChildListAdapter = new SettingChildListAdapter(ParentsSettingActivity.this, R.layout.item_setting_child_list,
                                            parentIndexData.getChild_info());
                                    rlvChildList.setAdapter(settingChildListAdapter);
                                    settingChildListAdapter.notifyDataSetChanged();
                                } else {
                                    Log.d("onResponse", parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                                    // Codes 2 and 3 clear both the user and guest stores before
                                    // opening the login landing screen. The "statusReload" event
                                    // lets other subscribers refresh against the cleared state.
                                    if (parentIndexBean.getCode() == 2 || parentIndexBean.getCode() == 3) {
                                        MToast.show("用户失效，请您重新登录");
                                        SaveUserInfo.getInstance().clearUserInfo();
                                        SaveGuestInfo.getInstance().clearGuestInfo();
                                        // This screen stays open under the landing activity,
                                        // because no finish call follows.
                                        startActivity(new Intent(ParentsSettingActivity.this,LoginLandingActivity.class));
                                        EventBus.getDefault().post("statusReload");
                                    } else {
                                        MToast.show(parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ParentIndexBean> call, Throwable t) {
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * Marks exactly the option of settings[0].configs[1] whose ext_id equals selectedId and clears
     * every other one. For ids "1", "3", "5" and selectedId "3", only the second is checked. With
     * no match, none is checked.
     */
    private void setItemStatus(String selectedId) {
        for (int i = 0; i < parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext().size(); i++) {
            String student_id = parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext().get(i).getExt_id();
            if (student_id.equals(selectedId)) {
                parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext().get(i).setIfCheck(true);
            } else {
                parentIndexData.getSettings().get(0).getConfigs().get(1).getConfig_ext().get(i).setIfCheck(false);
            }
        }
    }

    /**
     * ButterKnife routes clicks for the listed view ids here. The switch handles the ids named in
     * its cases, and any other id reaches default with no action.
     */
    @OnClick({2131296383, 2131297629, 2131297278, 2131297527, 2131297220, 2131297529, 2131297221, 2131296378,
            2131296379, 2131297223, 2131296552, 2131297417, 2131297418, 2131296553, 2131297185, 2131296384, 2131296385,
            2131296538})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_time_submit:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Sends the current choice in the picker to the server. The panel closes only
                // after a successful reply.
                initTimeCommit();
                break;
            case R.id.rl_setting_time:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // The slide-down animation starts before the view is hidden, so the panel animates
                // out rather than vanishing.
                rlSettingTime.startAnimation(AnimationUtil.moveToViewBottom());
                rlSettingTime.setVisibility(View.GONE);
                break;
            case R.id.rl_rest_remind:
            case R.id.tv_rest_remind:
                SoundPlayerManager.playSound(R.raw.game_btn_click);

                // Guests only get a prompt to log in. parentIndexData is read only on the
                // logged-in branch.
                if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) ||
                        TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                    //未登陆
                    MToast.show("请先登录,再进行设置");
                } else {

                    // countly
                    countlyMap.put("timestamp",System.currentTimeMillis() + "");
                    // The click event is sent before the picker opens, with a timestamp fresh for
                    // this click.
                    UT.event(this,"home_setting_infotime_button", countlyMap);

                    // Pre-checks the option the server reports as selected, so the picker opens on
                    // the current value.
                    setItemStatus(parentIndexData.getSettings().get(0).getConfigs().get(1).getSelected_ext_id());
                    // The listener is set again on every open so that it works on the current
                    // config_ext list.
                    setListener(config_ext, mAdapter);
                    // The options are handed to the adapter after the checks are set, so the grid
                    // draws the right selection.
                    mAdapter.upRestData(config_ext);
                    rlSettingTime.startAnimation(AnimationUtil.moveToViewLocation());
                    rlSettingTime.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_add_child: {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Request code 201. A result code of 2001 from this screen reloads the index in
                // onActivityResult.
                startActivityForResult(new Intent(ParentsSettingActivity.this, ChildCenterActivity.class),
                        201);
            }
            break;
            case R.id.iv_base_title_right: {
                // countly
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                countlyMap.put("timestamp",System.currentTimeMillis() + "");
                UT.event(this,"home_settings_exit", countlyMap);
                // The exit icon and the logout button both lead to the same confirm dialog. Only
                // this path also sends an analytics event.
                makeSureQuitAppDialog();
            }
            break;
            case R.id.tv_base_title_right: {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Request code 101 with mTag "parentSettingToLogin". Result codes 1001 and 1002
                // switch this screen to the logged-in layout.
                startActivityForResult(new Intent(ParentsSettingActivity.this, LoginActivity.class).putExtra("mTag",
                        "parentSettingToLogin"), 101);
            }
            break;
            case R.id.iv_base_title_left:
                // countly
                countlyMap.put("timestamp",System.currentTimeMillis() + "");
                UT.event(this,"home_settings_back", countlyMap);
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                // "statusReload" is posted before finish so that subscribers refresh as this
                // screen closes. The hardware back key in onKeyDown does the same.
                EventBus.getDefault().post("statusReload");
                finish();
                break;
            case R.id.btn_to_logout: {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                makeSureQuitAppDialog();
            }
            break;
            case R.id.btn_switch_on_off:{
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Selected means music is on, so a click on a selected button turns it off, saves
                // false and pauses music.
                if (btnSwitchOnOff.isSelected()){
                    //开
                    btnSwitchOnOff.setSelected(false);
                    U.savePreferences("is_switch_btn_on_off",false);
                    SoundPlayerManager.pauseMusic();
                }else {
                    //关
                    btnSwitchOnOff.setSelected(true);
                    U.savePreferences("is_switch_btn_on_off",true);
                    // The player is set up here when its music is null, so resuming works even if
                    // music was never started.
                    if (null == SoundPlayerManager.music) {
                        SoundPlayerManager.getInstance().init(this);
                    }
                    SoundPlayerManager.resumeMusic();
                }
            }
            break;
            case R.id.btn_to_login:{
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Same request code and extra as the title-bar login entry, so both return through
                // the same result handling.
                startActivityForResult(new Intent(ParentsSettingActivity.this, LoginActivity.class)
                        .putExtra("mTag", "parentSettingToLogin"), 101);
            }
            break;
            default:
        }
    }

    /**
     * Finds the checked reminder option and posts its ext_id with the verify token. If several are
     * checked the last one wins, and if none is checked the empty initial value of s is sent.
     */
    private void initTimeCommit() {
        String s = "";
        // Entries are marked checked only by setItemStatus and the listener from setListener,
        // which each leave at most one checked.
        for (int i = 0; i < config_ext.size(); i++) {
            if (config_ext.get(i).isIfCheck()) {
                s = config_ext.get(i).getExt_id();
            }
        }
        // The call always uses the user verify token. Only logged-in users can open the picker.
        RetrofitClient.createApi().set(s, SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<NormalBean>() {
                    @Override
                    public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                        if (null != response.body()) {
                            NormalBean settingTimeCommitBean = response.body();
                            // On success the panel is hidden and the index is reloaded, so the
                            // labels and the stored times match the server.
                            if (settingTimeCommitBean.getStatus() == 1) {
                                MToast.show("提交成功");
                                rlSettingTime.setVisibility(View.GONE);
                                initData();
                            } else {
                                Log.d("onResponse", settingTimeCommitBean.getCode() + "-" + settingTimeCommitBean.getMessage());
                                // Codes 2 and 3 follow the same re-login path as initData.
                                if (settingTimeCommitBean.getCode() == 2 || settingTimeCommitBean.getCode() == 3) {
                                    MToast.show("用户失效，请您重新登录");
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    SaveGuestInfo.getInstance().clearGuestInfo();
                                    startActivity(new Intent(ParentsSettingActivity.this,LoginLandingActivity.class));
                                    EventBus.getDefault().post("statusReload");
                                } else {
                                    MToast.show(settingTimeCommitBean.getCode() + "-" + settingTimeCommitBean.getMessage());
                                }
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
     * Makes the grid single-choice: a tap at pos checks that entry and clears all others. For pos
     * 2 in a list of 4, only index 2 ends up checked. The parameters shadow the fields, so the
     * handler works on the list and adapter passed in.
     */
    private void setListener(final List<ParentIndexBean.Config_extBean> config_ext,
                             final SelectTimeAdapter mAdapter) {
        mAdapter.setOnItemClickListener(new SelectTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // This only flips the flags. It is up to SelectTimeAdapter whether the grid
                // redraws.
                for (int i = 0; i < config_ext.size(); i++) {
                    if (i == pos) {
                        config_ext.get(i).setIfCheck(true);
                    } else {
                        config_ext.get(i).setIfCheck(false);
                    }
                }
            }
        });
    }

    /**
     * Builds the confirm dialog with title, content and button texts from resources. Confirming
     * calls logout and then closes the dialog, and cancelling only closes it.
     */
    private void makeSureQuitAppDialog() {
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle(getResources().getString(R.string.quit_app_title));
        dialogSureCancel.setContent(getResources().getString(R.string.quit_app_content));
        dialogSureCancel.setSure(getResources().getString(R.string.crop__done));
        dialogSureCancel.setCancel(getResources().getString(R.string.crop__cancel));
        // logout is asynchronous, so the dialog closes right away without waiting for the server
        // reply.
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
     * Tells the server to end the session. On status 1 it clears all three local stores, switches
     * to the guest layout and then gets a new guest identity. Any other status only shows the code
     * and message, leaving local state as it was.
     */
    private void logout() {
        RetrofitClient.createApi().logout(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<LogoutBean>() {
                    @Override
                    public void onResponse(Call<LogoutBean> call, Response<LogoutBean> response) {
                        if (null != response.body()) {
                            LogoutBean logoutBean = response.body();
                            // The push registration and all local clearing happen only after the
                            // server confirms, so a failed logout leaves the user signed in
                            // locally.
                            if (logoutBean.getStatus() == 1) {
                                // 在离开当前账户之前，将之解绑（注销）
                                XGPushManager.registerPush(ParentsSettingActivity.this, "*");
                                MToast.show("退出成功");
                                // The user, guest and time stores are all cleared, so the screen
                                // carries no old account or reminder times afterwards.
                                SaveUserInfo.getInstance().clearUserInfo();
                                SaveGuestInfo.getInstance().clearGuestInfo();
                                SaveTimeInfo.getInstance().clearGuestInfo();
                                // The layout is set directly to logged out, with the add-child row
                                // showing, without a reload.
                                llIsLogin.setVisibility(View.GONE);
                                llToLogin.setVisibility(View.VISIBLE);
                                rlAddChild.setVisibility(View.VISIBLE);
                                rlChildList.setVisibility(View.GONE);
                                // After logout the app goes on as a guest of this device.
                                initDeviceId();
                                // Runs after initDeviceId because it reads the deviceId field that
                                // initDeviceId sets.
                                guestAuth();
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

    /**
     * Requests a guest identity for this device. A status 1 reply is saved to SaveGuestInfo and
     * kept in guestToken, and any other status is shown and logged.
     */
    private void guestAuth() {
        // Sends the device id together with U.MD5 of the id joined to a fixed string.
        RetrofitClient.createApi().guestAuth(deviceId, U.MD5(deviceId + "YOUR_GUEST_AUTH_SALT"))
                .enqueue(new Callback<GuestInfoBean>() {
                    @Override
                    public void onResponse(Call<GuestInfoBean> call, Response<GuestInfoBean> response) {
                        if (null != response.body()) {
                            Log.v("TTT===", "response:" + response);
                            GuestInfoBean guest = response.body();
                            if (guest != null) {
                                Log.d("", response.body().toString());
                                // The reply is saved only on status 1, so a rejected request keeps
                                // the guest store as logout left it, cleared.
                                if (guest.getStatus() == 1) {
                                    GuestInfoBean.DataBean guestInfoBean = guest.getData();
                                    SaveGuestInfo.getInstance().putGuestInfo(guestInfoBean);
                                    // guestToken is set only here, after a successful guest auth.
                                    guestToken = guestInfoBean.getToken();
                                } else {
                                    MToast.show(guest.getCode() + "-" + guest.getMessage());
                                    Log.d("onResponse", guest.getCode() + "-" + guest.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GuestInfoBean> call, Throwable t) {
                        showOnFailtureNotice(t);
                    }
                });
    }

    //初始化 deviceid
    private void initDeviceId() {
        // The id is chosen in a fixed order: DeviceUtils.getUniqueId used as is when non-empty,
        // else U.MD5 of DeviceUtils.sID when that is non-empty, else U.MD5 of
        // DeviceUtils.id(this).
        if (TextUtils.isEmpty(DeviceUtils.getUniqueId(this))) {
            if (TextUtils.isEmpty(DeviceUtils.sID)) {
                deviceId = U.MD5(DeviceUtils.id(this));
            } else {
                deviceId = U.MD5(DeviceUtils.sID);
            }
        } else {
            deviceId = DeviceUtils.getUniqueId(this);
            Log.d("deviceId--", deviceId);
        }
        Log.d("deviceid", deviceId);
    }

    //处理 activity 返回的值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the results from the login screen (request 101) and the child center (request
        // 201) by result code alone, whatever the request code was.
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1001 and 1002 take the same path: show the logged-in layout with the saved
        // user id and reload the index.
        if (resultCode == 1001) {
            llIsLogin.setVisibility(View.VISIBLE);
            tvUserName.setText("" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
            llToLogin.setVisibility(View.GONE);
            initData();
        } else if (resultCode == 1002) {
            llIsLogin.setVisibility(View.VISIBLE);
            tvUserName.setText("" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
            llToLogin.setVisibility(View.GONE);
            initData();
        } else if (resultCode == 2001) {
            // Result 2001 only reloads the index, which refreshes the child list after the child
            // center.
            initData();
        } else if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            // Any other result code, including a cancelled activity, shows the logged-out layout
            // when no user is logged in.
            llIsLogin.setVisibility(View.GONE);
            // Only the layout is switched here. No guest load is started.
            llToLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back is handled like the title-bar back: post "statusReload", finish, and return true to
     * consume the key. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = false;
        // The back press sends no analytics event, unlike the title-bar back icon.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            EventBus.getDefault().post("statusReload");
            finish();
            status = true;
        } else {
            // Non-back keys keep the default behaviour and return whatever the superclass decides.
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }
}
