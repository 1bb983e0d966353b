/*
 * Shows a game home screen with the child's name and star count, a shop button whose icon shows
 * whether the child has paid, and four subject tiles. initViewSetData registers with EventBus,
 * reads the child extras, resizes the layout for full-screen or tablet devices and loads the rest
 * settings. Every onResume reloads home info through the guest or user endpoint. Both paths end in
 * requestGameHomeInfoSuccessResponse, which fills the header, student_pay and dataBeanList. Tile
 * taps, EventBus string events, payment events and activity results then lead to goToGameDetails
 * or to another user reload, and only a reload carrying a non-empty loginThenPay can open
 * GamePayH5Activity.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.OldGameHomeBean;
import com.drametro.miyamibao.app.bean.ParentIndexBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.Wechat2PayEvent;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.ImageUtil;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound by ButterKnife through the base class, so every bound field below is non-null
 * only after the content view from getContentViewOrId is inflated.
 */
public class OldGameHomeActivity extends AbstractActivity {
    @BindView(R.id.pic_game_home)
    ImageView picGameHome;
    @BindView(R.id.iv_game_user)
    ImageView ivGameUser;
    @BindView(R.id.iv_game_star)
    ImageView ivGameStar;
    @BindView(R.id.ll_child_record)
    LinearLayout llChildRecord;
    @BindView(R.id.iv_shopping_locked)
    ImageView ivShopping;
    @BindView(R.id.iv_show_game_home_math)
    ImageView ivShowGameHomeMath;
    @BindView(R.id.iv_show_game_home_cognition)
    ImageView ivShowGameHomeCognition;
    @BindView(R.id.iv_show_game_home_english)
    ImageView ivShowGameHomeEnglish;
    @BindView(R.id.iv_show_game_home_literacy)
    ImageView ivShowGameHomeLiteracy;
    @BindView(R.id.rl_pic_game_home)
    RelativeLayout rlPicGameHome;
    @BindView(R.id.rl_show_game_home)
    RelativeLayout rlShowGameHome;
    @BindView(R.id.ll_show_game_classify)
    LinearLayout llShowGameClassify;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_star_num)
    TextView tvStarNum;

    /**
     * Copied from the last successful home response: 0 shows the locked shop icon and 1 the
     * unlocked one. It stays 0 until a response arrives, so the shopping event treats an unloaded
     * screen as unpaid.
     */
    private int student_pay;
    /**
     * Category list from the most recent successful response. It is null until then, and
     * goToGameDetails does nothing while it is null, so tiles tapped before the first reload
     * completes open nothing.
     */
    private List<OldGameHomeBean.DataBean> dataBeanList;

    /**
     * Filled only from launch extras in initViewSetData and forwarded unchanged to the record
     * dialog's arguments.
     */
    private String childName;
    private String childId;
    /**
     * Epoch milliseconds as a string, set at the end of onResume and read in onPause as the start
     * of the visit reported to analytics.
     */
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentViewOrId() {
        // The base class inflates this layout before initViewSetData runs, which the view bindings
        // rely on.
        return R.layout.activity_game_home_old;
    }

    @Override
    protected void setTitleBar() {
        // The base title bar is hidden, so the rl_base_title_bar_title click registered in
        // onViewClicked falls through to the default case.
        rlBaseTitleBar.setVisibility(View.GONE);
    }

    /**
     * JELLY_BEAN is required because View.setBackground was added in API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViewSetData() {
        // Registration happens here, before any click can post a dialog result, so both onEvent
        // overloads can receive events while the screen is alive.
        EventBus.getDefault().register(this);
        // Both extras are optional; when the activity is started through createIntent they stay
        // null and the record dialog receives null values.
        if (null != getIntent() && null != getIntent().getExtras()) {
            childName = getIntent().getExtras().getString("childName");
            childId = getIntent().getExtras().getString("childId");
        }
        // Full-screen devices fit a 16:9 box to the screen height and center it, e.g. a height of
        // 1080 px gives a width of 1080 * 16 / 9 = 1920 px.
        if (DeviceUtils.isOverallScreen(this)) {
            float newHeight = DeviceUtils.getCurrentScreenHeight(this);
            float newWidth = newHeight * 16 / 9;
            RelativeLayout.LayoutParams gameHomeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gameHomeLp.width = Math.round(newWidth);
            gameHomeLp.height = Math.round(newHeight);
            gameHomeLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rlShowGameHome.setLayoutParams(gameHomeLp);
        } else if (DeviceUtils.isPadDevice(this)) {
            setWigetSize(picGameHome, 100, 100);
            setWigetSize(ivGameUser, 100, 100);
            setWigetSize(ivGameStar, 100, 100);
            setWigetSize(ivShopping, 260, 130);

            float widthPixels = DeviceUtils.getCurrentScreenWidth(this);
            float heightPixels = DeviceUtils.getCurrentScreenHeight(this);
            // Height over width, e.g. 1536 / 2048 = 0.75 on a 4:3 tablet; it scales the top margin
            // below.
            float scale = heightPixels / widthPixels;

            Log.d("screenSize", "widthPixels-->" + widthPixels);
            Log.d("screenSize", "heightPixels-->" + heightPixels);

            float width = widthPixels;
            // The classify row takes a 16:7 shape, e.g. a 2048 px width gives a height of 2048 * 7
            // / 16 = 896 px.
            float height = width * 7 / 16;
            RelativeLayout.LayoutParams classifyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            classifyLayoutParams.width = Math.round(width);
            classifyLayoutParams.height = Math.round(height);
            classifyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.rl_pic_game_home);
            // The top margin is 500 px times the height/width ratio, e.g. 500 * 0.75 = 375 px. The
            // side margins are fixed at 40 px.
            classifyLayoutParams.setMargins(40, (int) (500 * scale), 40, 0);
            llShowGameClassify.setLayoutParams(classifyLayoutParams);

        }
        rlPicGameHome.setBackground(getResources().getDrawable(R.mipmap.pic_game_home_icon));
        ivShowGameHomeMath.setImageResource(R.mipmap.bg_game_home_math);
        ivShowGameHomeCognition.setImageResource(R.mipmap.bg_game_home_cognition);
        ivShowGameHomeEnglish.setImageResource(R.mipmap.bg_game_home_english);
        ivShowGameHomeLiteracy.setImageResource(R.mipmap.bg_game_home_literacy);

        // Logged-in users get their rest settings from the server. Otherwise fixed defaults are
        // written to preferences right away, with no network call.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
            getUserGamePlaytime();
        } else {
            U.savePreferences("RestRemindTime", 600L);
            U.savePreferences("selectRestTime", 360L);
        }
    }

    /**
     * Width and height are raw pixel values, not dp. The view must already have layout params from
     * inflation, because they are changed in place and then reapplied.
     */
    private void setWigetSize(ImageView imgWiget, int width, int height) {
        ViewGroup.LayoutParams wigetLayoutParams = imgWiget.getLayoutParams();
        wigetLayoutParams.width = width;
        wigetLayoutParams.height = height;
        imgWiget.setLayoutParams(wigetLayoutParams);
    }

    /**
     * Reads the parent settings and saves two rest values into preferences; nothing on screen
     * changes. A null body, null data or non-1 status skips saving; a non-1 status shows code and
     * message in a toast.
     */
    private void getUserGamePlaytime() {
        RetrofitClient.createApi().index(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<ParentIndexBean>() {
                    @Override
                    public void onResponse(Call<ParentIndexBean> call, Response<ParentIndexBean> response) {
                        ParentIndexBean bean = response.body();
                        if (null != bean) {
                            if (bean.getData() != null) {
                                if (bean.getStatus() == 1) {
                                    ParentIndexBean.DataBean data = bean.getData();
                                    // The values come from settings[0], configs[1] and configs[2].
                                    // They pass through String.valueOf and then Long.parseLong, so
                                    // the selected value must print as a whole decimal number.
                                    String RestRemind = String.valueOf(data.getSettings().get(0).getConfigs().get(1).getSelected_ext_value());
                                    long RestRemindValue = Long.parseLong(RestRemind);
                                    String RestTime = String.valueOf(data.getSettings().get(0).getConfigs().get(2).getSelected_ext_value());
                                    long RestTimeValue = Long.parseLong(RestTime);
                                    U.savePreferences("RestRemindTime", RestRemindValue);
                                    U.savePreferences("RestTime", RestTimeValue);
                                } else {
                                    MToast.show(bean.getCode() + "-" + bean.getMessage());
                                    Log.d("onResponse", bean.getCode() + "-" + bean.getMessage());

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
     * initData runs before super.onResume. Because it runs on each resume, the name, stars and
     * lock icon are refreshed every time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        initData();
        super.onResume();
        startTime = System.currentTimeMillis() + "";
    }

    @Override
    protected void onPause() {
        super.onPause();

        // countlyTimeMap comes from the base class. The start stamp written in onResume and the
        // current time bound this visit for the game_topic_page event.
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");

        UT.event(this, "game_topic_page", countlyTimeMap);
    }

    private void initData() {
        // Both branches pass an empty loginThenPay, so a plain refresh never opens the payment
        // page.
        if (isGuest) {
            String loginThenPay = "";
            requestGuestGameHomeInfo(loginThenPay);
        } else {
            String loginThenPay = "";
            requestUserGameHomeInfo(loginThenPay);
        }
    }

    /**
     * Fetches home info for the logged-in user. It tags the response "user", so only this path can
     * force a re-login on codes 2 or 3. A null body is ignored without any message.
     */
    private void requestUserGameHomeInfo(final String loginThenPay) {
        String userId;
        // The preference keyed by the user's id holds the child id to query. If it is empty, the
        // guest child id is used instead.
        if (TextUtils.isEmpty(U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), ""))) {
            userId = U.getPreferences("guest_child_id", "");
        } else {
            userId = U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), "");
        }

        RetrofitClient.createApi().getUserGameHomeInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), userId).enqueue(new Callback<OldGameHomeBean>() {
            @Override
            public void onResponse(Call<OldGameHomeBean> call, Response<OldGameHomeBean> response) {
                if (response.body() != null) {
                    String mTag = "user";
                    requestGameHomeInfoSuccessResponse(response, loginThenPay, mTag);
                }
            }

            @Override
            public void onFailure(Call<OldGameHomeBean> call, Throwable t) {
                showOnFailtureNotice(t);
            }
        });
    }

    private void requestGuestGameHomeInfo(final String loginThenPay) {
        // The spinner is shown only on the guest path. It is hidden in the guest failure callback,
        // on an empty guest response and, for guests, in the success handler.
        showRefreshProgress();
        RetrofitClient.createApi().getGuestGameHomeInfo(SaveGuestInfo.getInstance().getUserInfo().getToken(), U.getPreferences("guest_child_id", ""))
                .enqueue(new Callback<OldGameHomeBean>() {
                    @Override
                    public void onResponse(Call<OldGameHomeBean> call, Response<OldGameHomeBean> response) {
                        if (response.body() != null) {
                            String mTag = null;
                            requestGameHomeInfoSuccessResponse(response, loginThenPay, mTag);
                        } else {
                            hideRefreshProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<OldGameHomeBean> call, Throwable t) {
                        showOnFailtureNotice(t);
                        hideRefreshProgress();
                    }
                });
    }

    /**
     * Shared handler for both reload paths. It hides the guest spinner, then, on status 1, fills
     * the header and shop state and replaces the category list. On any other status it shows code
     * and message, and for the user path with code 2 or 3 it clears both sessions, opens
     * LoginLandingActivity and posts "statusReload" on EventBus.
     */
    private void requestGameHomeInfoSuccessResponse(Response<OldGameHomeBean> response, final String loginThenPay, final String mTag) {
        if (isGuest) {
            hideRefreshProgress();
        }
        OldGameHomeBean gameHomeBean = response.body();
        if (null != gameHomeBean) {
            if (gameHomeBean.getStatus() == 1) {
                OldGameHomeBean.InfoBean infoBean = gameHomeBean.getInfo();
                if (null != infoBean) {
                    tvChildName.setText(infoBean.getStudent_name());
                    tvStarNum.setText(String.valueOf(infoBean.getStudent_stars()));

                    student_pay = infoBean.getStudent_pay();
                    // Pay values other than 0 or 1 keep whatever shop icon was shown before.
                    if (infoBean.getStudent_pay() == 0) {
                        ivShopping.setImageResource(R.mipmap.icon_shopping_locked);
                    } else if (infoBean.getStudent_pay() == 1) {
                        ivShopping.setImageResource(R.mipmap.icon_shopping_unlocked);
                    }
                    Log.i("info.getPackage_id()->", String.valueOf(infoBean.getPackage_id()));
                    // Opens the payment page only when the caller asked for it and the server
                    // returned a package id. The shopping event and onActivityResult pass
                    // "loginThenPay" and so can reach this; all other callers pass "".
                    if (!TextUtils.isEmpty(infoBean.getPackage_id()) && !TextUtils.isEmpty(loginThenPay)) {
                        GamePayH5Activity.createIntent(this, infoBean.getPackage_id());
                    }

                }

                // The previous list is emptied before the field is pointed at the new response's
                // list, which may be null if the response has no data.
                if (dataBeanList != null) {
                    dataBeanList.clear();
                }
                dataBeanList = gameHomeBean.getData();
            } else {
                MToast.show(gameHomeBean.getCode() + "-" + gameHomeBean.getMessage());
                Log.d("onResponse", gameHomeBean.getCode() + "-" + gameHomeBean.getMessage());
                // The guest path passes a null tag, so guests only see the toast.
                if (!TextUtils.isEmpty(mTag)) {
                    if(TextUtils.equals(mTag,"user")){
                        if(gameHomeBean.getCode() == 2 || gameHomeBean.getCode() == 3){
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(this, LoginLandingActivity.class));
                            EventBus.getDefault().post("statusReload");
                        }
                    }
                }
            }
        }
    }

    /**
     * Every tile needs a connection. On Wi‑Fi a tile plays its sound and opens its category
     * directly. Otherwise ParentalControlDialog is shown with a DATA tag naming the tile, and the
     * screenshot monitor is undone if the base class has one. With no connection a toast is shown.
     */
    @OnClick({R.id.iv_shopping_locked, R.id.pic_game_home, R.id.iv_show_game_home_math, R.id.iv_show_game_home_cognition,
            R.id.iv_show_game_home_english, R.id.iv_show_game_home_literacy, R.id.ll_child_record,
            R.id.rl_base_title_bar_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_game_home:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                this.onBackPressed();
                break;
            case R.id.iv_shopping_locked:
                // The shop button always goes through ParentalControlDialog. Its DATA tag matches
                // the "iv_shopping_locked_intent" string event handled below minus the suffix.
                ParentalControlDialog parentalShoppingControlDialog = ParentalControlDialog.newInstance("");
                parentalShoppingControlDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_DIALOG");
                Bundle shoppingBundle = new Bundle();
                shoppingBundle.putString("DATA", "iv_shopping_locked");
                parentalShoppingControlDialog.setArguments(shoppingBundle);
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                break;
            case R.id.iv_show_game_home_math:
                if (NetWorkUtils.isNetworkConnected(this)) {
                    if (NetWorkUtils.isWifiConnected(this)) {
                        SoundPlayerManager.playSound(R.raw.game_menu_math);
                        goToGameDetails("数学");
                    } else {
                        ParentalControlDialog parentalControlDialog = ParentalControlDialog.newInstance("");
                        parentalControlDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_DIALOG");
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA", "iv_show_game_home_math");
                        parentalControlDialog.setArguments(bundle);
                        if (mScreenshotMonitorManager != null) {
                            mScreenshotMonitorManager.unDoMonitor();
                        }
                    }
                } else {
                    MToast.show("暂无网络");
                }
                break;
            case R.id.iv_show_game_home_cognition:
                if (NetWorkUtils.isNetworkConnected(this)) {
                    if (NetWorkUtils.isWifiConnected(this)) {
                        SoundPlayerManager.playSound(R.raw.game_menu_knowledge);
                        goToGameDetails("认知");
                    } else {
                        ParentalControlDialog parentalControlCognitionDialog = ParentalControlDialog.newInstance("");
                        parentalControlCognitionDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_DIALOG");
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA", "iv_show_game_home_cognition");
                        parentalControlCognitionDialog.setArguments(bundle);
                        if (mScreenshotMonitorManager != null) {
                            mScreenshotMonitorManager.unDoMonitor();
                        }
                    }
                } else {
                    MToast.show("暂无网络");
                }
                break;
            case R.id.iv_show_game_home_english:
                if (NetWorkUtils.isNetworkConnected(this)) {
                    if (NetWorkUtils.isWifiConnected(this)) {
                        SoundPlayerManager.playSound(R.raw.game_menu_english);
                        goToGameDetails("英语");
                    } else {
                        ParentalControlDialog parentalControlEnglishDialog = ParentalControlDialog.newInstance("");
                        parentalControlEnglishDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_DIALOG");
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA", "iv_show_game_home_english");
                        parentalControlEnglishDialog.setArguments(bundle);
                        if (mScreenshotMonitorManager != null) {
                            mScreenshotMonitorManager.unDoMonitor();
                        }
                    }
                } else {
                    MToast.show("暂无网络");
                }
                break;
            case R.id.iv_show_game_home_literacy:
                if (NetWorkUtils.isNetworkConnected(this)) {
                    if (NetWorkUtils.isWifiConnected(this)) {
                        SoundPlayerManager.playSound(R.raw.game_menu_chinese);
                        goToGameDetails("识字");
                    } else {
                        ParentalControlDialog parentalControlLiteracyDialog = ParentalControlDialog.newInstance("");
                        parentalControlLiteracyDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_DIALOG");
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA", "iv_show_game_home_literacy");
                        parentalControlLiteracyDialog.setArguments(bundle);
                        if (mScreenshotMonitorManager != null) {
                            mScreenshotMonitorManager.unDoMonitor();
                        }
                    }
                } else {
                    MToast.show("暂无网络");
                }
                break;
            // The record button always shows the dialog, whatever the network state. It forwards
            // the child id and name taken from the launch extras.
            case R.id.ll_child_record:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(this, "game_bigclass_list_kid_button_open_recordclass", countlyMap);
                ParentalControlDialog dialog = ParentalControlDialog.newInstance("");
                dialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_DIALOG");
                Bundle bundle = new Bundle();
                bundle.putString("DATA", "game_btn_click");
                bundle.putString("childId", childId);
                bundle.putString("childName", childName);
                dialog.setArguments(bundle);
                break;
            default:
                break;
        }
    }

    //跳转到点游戏类别，显示二级页面
    private void goToGameDetails(String className) {
        // Scans every category and compares its name exactly with className. Each matching entry
        // opens GameHomeWorkActivity with its category id, and a null list does nothing.
        if (dataBeanList != null && dataBeanList.size() >= 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                OldGameHomeBean.DataBean gameHomeTopicBean = dataBeanList.get(i);
                if (gameHomeTopicBean.getCategory_name().equals(className)) {
                    int category_id = gameHomeTopicBean.getCategory_id();
                    GameHomeWorkActivity.createIntent(this, category_id, className);

                    countlyMap.put("category_id", category_id + "");
                    countlyMap.put("category_name", className);
                    // The "ifFirstChoose" preference makes the first-choice analytics event fire
                    // once per install's preferences, on the first matching category ever opened.
                    if (!U.getPreferences("ifFirstChoose", false)) {
                        countlyMap.put("timestamp", System.currentTimeMillis() + "");
                        UT.event(this, "game_bigclass_list_first_button", countlyMap);
                        U.savePreferences("ifFirstChoose", true);
                    }

                }
            }
        }
    }

    /**
     * Starts the screen with no extras, so childName and childId stay null for that launch.
     */
    public static void createIntent(Context mCtx) {
        Intent intent = new Intent(mCtx, OldGameHomeActivity.class);
        mCtx.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "paySuccess" payResult extra triggers a user reload with an empty loginThenPay. The
        // shop icon is refreshed, but the payment page is not opened again.
        if (null != intent.getExtras()) {
            if ("paySuccess".equals(intent.getExtras().getString("payResult"))) {
                String payInfo = "";
                requestUserGameHomeInfo(payInfo);
            }
        }
    }

    /**
     * Payment results posted on EventBus. Codes 0, -1 to -5 and 2 reload user home info, and other
     * codes do not. A non-empty child name in the event updates the header whatever the code.
     */
    @Subscribe
    public void onEvent(Wechat2PayEvent bean) {
        if (bean != null) {
            int payResultCode = bean.getCode();
            String child_name = bean.getChild_name();
            if (payResultCode == 0
                    || payResultCode == -1
                    || payResultCode == -2
                    || payResultCode == -3
                    || payResultCode == -4
                    || payResultCode == -5
                    || payResultCode == 2) {

                //支付完成后，要刷新详情页面
                String payInfo = "";
                requestUserGameHomeInfo(payInfo);
            }
            if (!TextUtils.isEmpty(child_name)) {
                tvChildName.setText(child_name);
            }
            Log.i(TAG, "GameHome--onEvent-code->" + bean.getCode());

        }
    }

    @Subscribe
    public void onEvent(String intentType) {
        // Matches string events whose values are the dialog DATA tags plus "_intent". The four
        // subject events open their category through goToGameDetails, with the same dependence on
        // a loaded dataBeanList.
        if (!TextUtils.isEmpty(intentType) && TextUtils.equals(intentType, "iv_show_game_home_math_intent")) {
            goToGameDetails("数学");
        } else if (!TextUtils.isEmpty(intentType) && TextUtils.equals(intentType, "iv_show_game_home_cognition_intent")) {
            goToGameDetails("认知");
        } else if (!TextUtils.isEmpty(intentType) && TextUtils.equals(intentType, "iv_show_game_home_english_intent")) {
            goToGameDetails("英语");
        } else if (!TextUtils.isEmpty(intentType) && TextUtils.equals(intentType, "iv_show_game_home_literacy_intent")) {
            goToGameDetails("识字");
        } else if (!TextUtils.isEmpty(intentType) && TextUtils.equals(intentType, "iv_shopping_locked_intent")) {
            // Shop flow: a paid child opens the payment page with an empty package id. A guest is
            // sent to LoginActivity with request code 3003. A logged-in unpaid user logs the buy
            // event and reloads with "loginThenPay", so the payment page opens once the response
            // carries a package id.
            if (student_pay == 1) {
                Log.d(TAG, "已解锁,开始玩游戏吧");
                GamePayH5Activity.createIntent(this, "");
            } else if(isGuest){
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("mTag", "LOGINPayH5Act");
                startActivityForResult(intent, 3003);
            }else {
                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(this, "game_bigclass_list_buy_button", countlyMap);
                String loginThenPay = "loginThenPay";
                requestUserGameHomeInfo(loginThenPay);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 3004 continues the shop flow. It reloads with "loginThenPay", so a
        // package id in the response opens the payment page; other results are ignored.
        if (resultCode == 3004) {
            String loginThenPay = "loginThenPay";
            requestUserGameHomeInfo(loginThenPay);
            Log.i(TAG, "GameHome--onActivityResult");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the five views that initViewSetData filled with mipmap images to ImageUtil's
        // recycle helpers, after super.onDestroy has run.
        ImageUtil.recycleRelativelayout(rlPicGameHome);
        ImageUtil.recycleImageView(ivShowGameHomeMath);
        ImageUtil.recycleImageView(ivShowGameHomeCognition);
        ImageUtil.recycleImageView(ivShowGameHomeEnglish);
        ImageUtil.recycleImageView(ivShowGameHomeLiteracy);
    }
}
