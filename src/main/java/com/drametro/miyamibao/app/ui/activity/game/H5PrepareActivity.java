/*
 * Shows a web page in a WebView that is built in code and added to a frame. The page comes from a
 * key_url intent extra or, when that is absent, from a theme URL fetched by category id using the
 * stored user token or guest token. Navigations the page starts are stopped and opened in
 * GameplayGroupActivity instead, while each such URL and each finished page URL is also fetched on
 * a background thread; a text/json reply there clears stored credentials and opens the login
 * screen. Page scripts call native code through JsInterface for back, close, refresh, next-step
 * submission and payment hand-offs, and every callback shares the webView field, which is null
 * after onDestroy.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GameThemeBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PrepareBean;
import com.drametro.miyamibao.app.bean.WeChatBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.JoinClassActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.LoadingPage;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;
import com.drametro.miyamibao.app.utils.pays.Alipay;
import com.drametro.miyamibao.app.utils.pays.Base64;
import com.drametro.miyamibao.app.utils.pays.WechatPay;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as LoadingPage's back and reload listener, so the overlay shown when there is no network
 * can close this screen or retry loading theme_url.
 */
public class H5PrepareActivity extends BaseActivity implements LoadingPage.OnBackListener, LoadingPage.OnReloadListener {
    public static final String TAG = H5PrepareActivity.class.getSimpleName();

    @BindView(R.id.iv_base_title_left)
    ImageView ivBaseTitleLeft;
    @BindView(R.id.tv_base_title_center)
    TextView tvBaseTitleCenter;
    @BindView(R.id.iv_base_title_right)
    ImageView ivBaseTitleRight;
    @BindView(R.id.ll_base_title_right)
    LinearLayout llBaseTitleRight;
    @BindView(R.id.tv_base_title_left)
    TextView tvBaseTitleLeft;
    @BindView(R.id.tv_base_title_right)
    TextView tvBaseTitleRight;
    @BindView(R.id.ll_base_title_center)
    LinearLayout llBaseTitleCenter;
    @BindView(R.id.rl_base_title_bar)
    RelativeLayout rlBaseTitleBar;
    /**
     * Overlay switched to state 2 when there is no network and hidden again once a load is
     * started.
     */
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;
    @BindView(R.id.tv_grow_record)
    TextView tvGrowRecord;
    @BindView(R.id.tv_grow_honor)
    TextView tvGrowHonor;
    @BindView(R.id.iv_show_h5_loading_avatar)
    ImageView ivShowH5LoadingAvatar;
    /**
     * Holds the loading animation; it is hidden the first time page progress reaches 100 and is
     * not shown again by this class.
     */
    @BindView(R.id.rl_show_h5_loading_avatar)
    RelativeLayout rlShowH5LoadingAvatar;
    @BindView(R.id.btn_ceping_submit)
    Button btnCepingSubmit;
    /**
     * Taken from the avatar image's background in showRefreshDrawable and stopped in
     * hideRefreshDrawable; stays null if that background is not set.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Created in onCreate from the application context rather than inflated, and set to null in
     * onDestroy, which is why the callbacks check it before use.
     */
    private WebView webView;
    /**
     * Page address, set either from the key_url extra or from the theme response, and reloaded by
     * onReload; while it is empty after the extras are read, onCreate requests it from the server.
     */
    private String theme_url;
    /**
     * False unless no user verify token is stored but a guest token is; it picks which theme
     * request onCreate sends.
     */
    public boolean isGuest;
    /**
     * Extra keys written by createIntent and read back in onCreate.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    /**
     * Falls back to 0 when the extra is absent, because Bundle.getInt returns 0 for a missing key;
     * sent with the theme request and in the page-time event.
     */
    private int category_id;
    private String category_name;
    /**
     * When this extra equals "navigation", the title bar and submit button are hidden.
     */
    private String navigation_type;
    @BindView(R.id.fl_show_webview)
    FrameLayout flShowWebview;
    @BindView(R.id.frame_layout)
    RelativeLayout frameLayout;
    private PrepareBean prepareBean;
    /**
     * Attributes for the navigation event; platform and app_type are set once, while user_id and
     * timestamp are overwritten before each event, so values from the last event persist in the
     * map.
     */
    private Map<String, String> countlyMap = new HashMap<>();
    /**
     * Attributes for the time-on-page event, reused across pauses so every key is overwritten
     * rather than cleared.
     */
    private Map<String, String> countlyTimeMap = new HashMap<>();
    /**
     * Set in onResume and read in onPause as the start of the visible interval.
     */
    private String startTime;
    /**
     * Handed to GamePayH5Activity when result code 3006 comes back.
     */
    private String packageID;

    /**
     * Order matters: the view tree is bound before the WebView is added to its frame, the WebView
     * is configured before any page is loaded, and the extras are read only after initWebView has
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called with the real window manager here and with null in onDestroy, so the static field
        // it reaches by reflection only refers to this window while the activity lives.
        setConfigCallback(getWindowManager());
        setContentView(R.layout.activity_games_h5_step_one);
        ButterKnife.bind(this);
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");
        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");
        // Inserting at index 0 puts the WebView first in the frame's child order, so later
        // children such as the loading avatar draw above it.
        webView = new WebView(getApplicationContext());
        // 将webView加入layout中
        flShowWebview.addView(webView, 0);
        loadingPage.setOnBackListener(this);
        loadingPage.setOnReloadListener(this);
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        intImage();
        showRefreshDrawable();
        // initWebView calls nativeUrl with theme_url before the extras below are read, so on first
        // creation that call receives a null address.
        initWebView();
        if (getIntent() != null) {
            navigation_type = getIntent().getStringExtra("navigation_type");
            category_id = getIntent().getExtras().getInt(CATEGORY_ID);
            category_name = getIntent().getExtras().getString(CATEGORY_NAME);
            // A non-empty key_url is loaded directly and stored in theme_url, which makes the
            // check further down skip the theme request.
            String key_url = getIntent().getExtras().getString("key_url");
            if (!TextUtils.isEmpty(key_url)) {
                theme_url = key_url;
                webView.loadUrl(U.getTokenUrl(key_url));
            }
        }
        if (TextUtils.equals(navigation_type, "navigation")) {
            btnCepingSubmit.setVisibility(View.GONE);
            rlBaseTitleBar.setVisibility(View.GONE);
        }
        // A stored user verify token wins; only without one is the guest token checked, and if
        // neither exists isGuest stays false and the user request runs.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            isGuest = false;
        } else {
            //第二个条件判断为已经为游客
            if (!TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()) && !TextUtils.equals(SaveGuestInfo.getInstance().getUserInfo().getToken(), "")) {
                isGuest = true;
            }
        }
        // 没有传入页面地址时按科目请求主题页面地址
        if (TextUtils.isEmpty(theme_url)) {
            // Both requests end in gameThemeSuccessResponse, which loads the returned URL into the
            // WebView.
            if (isGuest) {
                requestGuestGameTheme();
            } else {
                requestUserGameTheme();
            }
        }
    }

    /**
     * Turns on automatic image loading on API 19 and above and turns it off below that.
     */
    public void intImage() {
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }


    /**
     * Configures settings, registers the JsInterface bridge as "Android", starts the first load
     * through nativeUrl, and then attaches the chrome and view clients that drive the loading
     * animation, title, link interception and page-finish handling.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, https pages may not load http subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets media start without a user tap, which the script injected in onPageFinished
            // needs to call play() on audio elements.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // The setter is public from Jelly Bean; on older versions it is looked up and invoked by
        // reflection, and any failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        settings.setJavaScriptEnabled(true);
        // The same User-Agent string is sent by sendRequestWithHttpClient, so the server sees one
        // identity for page loads and for the background probe.
        settings.setUserAgentString("android-miyamibao-parent-2.2-rv-28" + " " + UserAgentUtils.getUserAgent());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);//DOM Storage
        //调整web字体大小
        settings.setTextZoom(100);
        // Online, the normal HTTP cache rules apply; offline, cached copies are used even when
        // stale, and the network is tried only if none exists.
        if (NetworkUtils.isConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Page scripts reach the JsInterface methods as window.Android.<method>.
        webView.addJavascriptInterface(new JsInterface(), "Android");
        nativeUrl(webView, theme_url);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the loading animation is removed and the WebView shown; lower
                // progress values only go to the superclass.
                if (newProgress == 100) {
                    hideRefreshDrawable();
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The center title follows the page's document title.
                tvBaseTitleCenter.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.v("TTT", "1 onReceivedError errorCode:" + error.getErrorCode() + "  description:" + error.getDescription() + "   failingUrl:" + request.getUrl());
                }
                Log.v("TTT", "1 onReceivedError errorCode:" + error);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.v("TTT", "2 onReceivedError errorCode:" + errorCode + "  description:" + description + "   failingUrl:" + failingUrl);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.e("TTT", "shouldOverrideUrlLoading request1:" + request.getUrl().toString());
                    sendRequestWithHttpClient(request.getUrl().toString());
                    if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                            && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        //游戏跳转list事件
                        UT.event(H5PrepareActivity.this, "game_smallclass_list_start", countlyMap);
                    }
                    startActivity(new Intent(H5PrepareActivity.this, GameplayGroupActivity.class).putExtra("key_url", request.getUrl().toString()));
                } else {
                    sendRequestWithHttpClient(request.getUrl().toString());
                    if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                            && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        //游戏跳转list事件
                        UT.event(H5PrepareActivity.this, "game_smallclass_list_start", countlyMap);
                    }
                    startActivity(new Intent(H5PrepareActivity.this, GameplayGroupActivity.class).putExtra("key_url", request.toString()));
                }
                // Returning true leaves this WebView on its current page, since the target is
                // shown in the new activity.
                return true;
            }

            // Handles the same interception for callers that pass the URL as a string, with the
            // same probe, event and GameplayGroupActivity launch.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TTT", "shouldOverrideUrlLoading url1:" + url);
                sendRequestWithHttpClient(url);
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                        && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                    countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                    countlyMap.put("timestamp", "" + System.currentTimeMillis());
                    //游戏跳转list事件
                    UT.event(H5PrepareActivity.this, "game_smallclass_list_start", countlyMap);
                }
                startActivity(new Intent(H5PrepareActivity.this, GameplayGroupActivity.class).putExtra("key_url", url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // After each page load, a script calls play() on every audio element, and the finished
            // URL is then probed by sendRequestWithHttpClient.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //app播放h5音频配置
                view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                sendRequestWithHttpClient(url);

                Log.v("TTT", "H5Activity onPageFinished:" + url);
            }
        });
    }

    /**
     * Returns the value of the last "&"-separated piece containing "theme_id"; for
     * "a=1&theme_id=7&b=2" the piece "theme_id=7" splits on "=" to give "7". With no such piece,
     * "".split("=") yields one element and index 1 throws ArrayIndexOutOfBoundsException.
     */
    public String getTheme_id(String url) {
        String resource = "";
        String[] split = url.split("&");
        for (String aSplit : split) {
            if (aSplit.contains("theme_id")) {
                resource = aSplit;
            }
        }
        String[] split1 = resource.split("=");
        return split1[1];
    }

    //请求数据用的retrofit
    private void requestGuestGameTheme() {
        // Sends the guest token, U.getPreferences for "guest_child_id", and category_id; an empty
        // response body is ignored, and failures go to showOnFailtureNotice.
        RetrofitClient.createApi().getGuestThemeGame(SaveGuestInfo.getInstance().getUserInfo().getToken()
                , U.getPreferences("guest_child_id", ""), category_id).enqueue(new Callback<GameThemeBean>() {
            @Override
            public void onResponse(Call<GameThemeBean> call, Response<GameThemeBean> response) {
                if (response.body() != null) {
                    gameThemeSuccessResponse(response);
                }
            }

            @Override
            public void onFailure(Call<GameThemeBean> call, Throwable t) {
                showOnFailtureNotice(t);
            }
        });
    }


    /**
     * Same as the guest request but with the user verify token, and with the user id as the key
     * given to U.getPreferences.
     */
    private void requestUserGameTheme() {
        RetrofitClient.createApi().getUserThemeGame(SaveUserInfo.getInstance().getUserInfo().getVerify_token()
                , U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), ""), category_id).enqueue(new Callback<GameThemeBean>() {
            @Override
            public void onResponse(Call<GameThemeBean> call, Response<GameThemeBean> response) {
                if (response.body() != null) {
                    gameThemeSuccessResponse(response);
                }
            }

            @Override
            public void onFailure(Call<GameThemeBean> call, Throwable t) {
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Status 1 with a non-empty theme_url stores and loads that URL and shows the category name on
     * the left; status 1 without a URL only shows a toast. Any other status shows code and
     * message, and codes 2 or 3 also clear both the user and the guest data, open the login screen
     * and post "statusReload" on the default EventBus, without finishing this screen.
     */
    private void gameThemeSuccessResponse(Response<GameThemeBean> response) {
        GameThemeBean gameThemeBean = response.body();
        if (gameThemeBean != null && webView != null) {
            if (gameThemeBean.getStatus() == 1) {
                if (gameThemeBean.getData() != null && !TextUtils.isEmpty(gameThemeBean.getData().getTheme_url())) {
                    theme_url = gameThemeBean.getData().getTheme_url();
                    tvBaseTitleLeft.setText(category_name);
                    webView.loadUrl(U.getTokenUrl(theme_url));
                    Log.v("TTT", "GameH5Activity theme_url:" + theme_url);
                } else {
                    MToast.show("敬请期待!");
                }

            } else {
                MToast.show(gameThemeBean.getCode() + "-" + gameThemeBean.getMessage());
                Log.d("onResponse", gameThemeBean.getCode() + "-" + gameThemeBean.getMessage());
                if (gameThemeBean.getCode() == 2 || gameThemeBean.getCode() == 3) {
                    MToast.show("用户失效，请您重新登录");
                    SaveUserInfo.getInstance().clearUserInfo();
                    SaveGuestInfo.getInstance().clearGuestInfo();
                    startActivity(new Intent(this, LoginLandingActivity.class));
                    EventBus.getDefault().post("statusReload");
                }
            }
        }

    }

    /**
     * 显示加载中动画
     */
    protected void showRefreshDrawable() {
        // The cast needs the image background to be an AnimationDrawable; a null background leaves
        // the animation unstarted.
        animationDrawable = (AnimationDrawable) ivShowH5LoadingAvatar.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * 隐藏加载中动画
     */
    protected void hideRefreshDrawable() {
        // The container is hidden even if the animation was never started.
        rlShowH5LoadingAvatar.setVisibility(View.GONE);
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Marks the start of a visible interval; the paired event is sent in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTime = "" + System.currentTimeMillis();
        countlyTimeMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
    }

    /**
     * Sends game_list_page with the resume time as start and now as end, so each resume–pause pair
     * yields one event.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", "" + System.currentTimeMillis());
        countlyTimeMap.put("timestamp", "" + System.currentTimeMillis());
        countlyTimeMap.put("category_id", "" + category_id);
        countlyTimeMap.put("category_name", "" + category_name);
        UT.event(this, "game_list_page", countlyTimeMap);
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Retries only when connected; otherwise the overlay stays as it is.
     */
    @Override
    public void onReload() {
        if (NetWorkUtils.isNetworkConnected(this)) {
            webView.loadUrl(U.getTokenUrl(theme_url));
            webView.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);
        }
    }

    /**
     * With a network connection it hides the overlay and loads the URL after U.getTokenUrl;
     * without one it shows overlay state 2 and hides the WebView without loading anything.
     */
    public void nativeUrl(WebView view, String url) {
        if (NetWorkUtils.isNetworkConnected(this)) {
            loadingPage.setVisibility(View.GONE);
            view.loadUrl(U.getTokenUrl(url));
            webView.setVisibility(View.VISIBLE);
        } else {
            loadingPage.show(2);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the screen into the same overlay state nativeUrl uses when offline.
     */
    private void showError() {
        Log.v("TTT", "showError");
        loadingPage.show(2);
        webView.setVisibility(View.GONE);
    }

    /**
     * The back icon plays a sound and then steps back in the WebView history, finishing the
     * activity once there is no history left.
     */
    @OnClick({R.id.iv_base_title_left, R.id.btn_ceping_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ceping_submit:
                break;
            case R.id.iv_base_title_left:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Triggered by the page's "goNextStep" message; it re-serializes the stored prepare_json
     * through PrepareBean, so only fields that PrepareBean maps are kept, passes the result
     * through U.getBase64, and submits it with the user token and the constant 4.
     */
    private void initPrepareSubmit() {
        Type rootType = new TypeToken<PrepareBean>() {
        }.getType();
        // Gson returns null for an empty string, so a missing preference is submitted as the JSON
        // text "null".
        prepareBean = new Gson().fromJson(U.getPreferences("prepare_json", ""), rootType);
        String dataBean = new Gson().toJson(prepareBean);
        Log.d("dataBean====", dataBean);
        String prepare_date = U.getBase64(dataBean);
        RetrofitClient.createApi().prepareCreate(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), 4, prepare_date).enqueue(new Callback<NormalBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                NormalBean normalBean = response.body();
                if (normalBean != null) {
                    // On success it opens JoinClassActivity with center_type "prepare" and closes
                    // this screen.
                    if (normalBean.getStatus() == 1) {
                        startActivity(new Intent(H5PrepareActivity.this, JoinClassActivity.class).putExtra("center_type", "prepare"));
                        finish();
                    } else {
                        Log.d("onResponse", normalBean.getCode() + "-" + normalBean.getMessage());
                        // Codes 2 or 3 clear only the user data and open login; the guest data is
                        // kept here, unlike in gameThemeSuccessResponse.
                        if (normalBean.getCode() == 2 || normalBean.getCode() == 3) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(H5PrepareActivity.this, LoginLandingActivity.class));
                        } else {
                            MToast.show(normalBean.getCode() + "-" + normalBean.getMessage());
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
     * Mirrors the back icon, except that with no WebView left the system back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Empties and clears the WebView, removes it from its parent before destroy() as WebView
     * requires, destroys it, and then clears the static window-manager reference set in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Replaces the content with an empty document so page scripts and media stop before
            // the other clears run.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            //如果设置了此会把整个缓存都删除
            webView.clearCache(true);
            //从视图的层级管理删除它
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.clearFormData();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            // 先载入一个 "about:blank" 来确保在判断处于安全的一个环境
            webView.loadUrl("about:blank");
            //删除控件里的内存
            webView.freeMemory();
            //destroy掉
            webView.destroy();
            // Nulling the field makes later bridge or result callbacks skip their WebView work.
            webView = null;
            setConfigCallback(null);
        }
        super.onDestroy();
    }

    /**
     * Walks WebView's private fields mWebViewCore, then mBrowserFrame, to the static
     * sConfigCallback and sets its mWindowManager; where any of these fields is missing, the
     * exception is swallowed and nothing changes.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            // The callback object is static and may not exist yet, in which case there is nothing
            // to update.
            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {

        }
    }

    /**
     * Bridge whose public annotated methods page scripts call as window.Android.*; the WebView
     * runs them on its own background thread, not the UI thread.
     */
    @SuppressLint("JavascriptInterface")
    public class JsInterface {
        /**
         * The msg argument is ignored; it opens GameH5NoticeActivity on the order page with the
         * user token under request code 555, which onActivityResult answers by reloading this
         * page.
         */
        @JavascriptInterface
        public void gotopay(String msg) {
            startActivityForResult(new Intent(H5PrepareActivity.this, GameH5NoticeActivity.class)
                    .putExtra("key_url", "https://api.kids-games.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()), 555);
            overridePendingTransition(R.anim.anim_pop_show_up, R.anim.anim_pop_show_down);
        }

        /**
         * 专门用来处理h5回传js指令的
         *
         * @param msg
         */
        @JavascriptInterface
        public void doback(String msg) {
            // Each known message is matched exactly and case-sensitively, and unknown messages do
            // nothing; "back" and "refresh" touch the WebView through runOnUiThread because this
            // method runs on the bridge thread.
            Log.v(TAG, "doback---------msg-：" + msg);
            if ("close".equals(msg)) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                if (webView != null) {
                    finish();
                }
            }
            if ("back".equals(msg)) {
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                        }
                    }
                });
            }
            if ("refresh".equals(msg)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                });
            }
            // "gotologin" and "gotologout" both only clear stored user data and do not navigate.
            if ("gotologin".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            }
            if ("gotologout".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            }
            if ("goNextStep".equals(msg)) {
                initPrepareSubmit();
            }
        }

        /**
         * 用来调用wx支付的函数
         *
         * @param msg
         */
        @JavascriptInterface
        public void gotowechatpay(String msg) {
            // Expects Base64 text of a JSON object; it is decoded to bytes, turned into a String
            // with the default charset, parsed by fastjson into WeChatBean and passed to
            // WechatPay.pay.
            Log.v(TAG, "gotowechatpay---------msg-：" + msg);
            String json = new String(Base64.decode(msg));
            Log.v(TAG, "gotowechatpay---------json-：" + json);
            WeChatBean bean = JSON.parseObject(json, WeChatBean.class);
            WechatPay.pay(H5PrepareActivity.this, bean);
        }

        /**
         * 用来调用支付宝支付的函数
         *
         * @param msg
         */
        @JavascriptInterface
        public void gotoaliapppay(String msg) {
            // Passes the page's string to Alipay.pay unchanged.
            Log.v(TAG, "gotoaliapppay---------msg-：" + msg);
            Alipay alipay = new Alipay(H5PrepareActivity.this);
            alipay.pay(msg);
        }
    }

    /**
     * Sets no key_url, so the opened screen requests its page by category; FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start it.
     */
    public static void createIntent(Context context, int category_id, String category_name) {
        Intent intent = new Intent(context, H5PrepareActivity.class);
        intent.putExtra(CATEGORY_ID, category_id);
        intent.putExtra(CATEGORY_NAME, category_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The two checks are independent, so a result from request 555 that also carries result code
     * 3006 both opens GamePayH5Activity and reloads the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3006) {
            GamePayH5Activity.createIntent(this, packageID);
        }
        if (requestCode == 555) {
            webView.reload();
        }
    }

    // 在后台线程请求url，若返回json则说明登录失效，跳转登录页
    private void sendRequestWithHttpClient(final String baseUrl) {
        // Runs a GET on a new thread with the page User-Agent; only a 200 reply whose Content-Type
        // header contains "text/json" clears the user and guest data, opens login and finishes
        // this screen 500 ms later on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpCient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(baseUrl);
                //设置消息头
                httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28" + " " + UserAgentUtils.getUserAgent());
                try {
                    HttpResponse httpResponse = httpCient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        //获取返回的实体
                        HttpEntity entity = httpResponse.getEntity();
                        //判断返回类型
                        if (entity.getContentType().toString().contains("text/json")) {
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(H5PrepareActivity.this, LoginLandingActivity.class));
                            // finish is posted to the main looper with a delay, so the login
                            // screen is started before this one closes.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                        Log.d("entity==", httpResponse.getEntity().getContentType().toString());
                        Log.d("header==", Arrays.toString(httpResponse.getAllHeaders()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The client's connection manager is shut down whether the request succeeds or
                    // throws, since each call creates its own client.
                    httpCient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }
}
