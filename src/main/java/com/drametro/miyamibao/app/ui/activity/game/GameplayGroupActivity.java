/*
 * Shows a category's game list page in a WebView and routes the page's taps and script calls to
 * native screens. The page address comes from the key_url extra or, if that is empty, from a theme
 * request sent with the guest token or the parent token. Each link the page follows is
 * intercepted: a showgamelist URL reloads in place, a games URL opens GamePlayActivity, and the
 * same URL is also fetched on a background thread so a JSON reply can force a logout. Script on
 * the page reaches JsInterface for back, close, refresh and payment, and onDestroy tears the
 * WebView down and sets the field to null.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GameThemeBean;
import com.drametro.miyamibao.app.bean.WeChatBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LandingActivity;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own LoadingPage listener: onBack closes the screen and onReload retries the current
 * theme_url when the network is back.
 */
public class GameplayGroupActivity extends BaseActivity implements LoadingPage.OnBackListener, LoadingPage.OnReloadListener {

    /**
     * startTime is stamped in onResume and read in onPause to bound the time spent on this page;
     * packageID is only read when a child screen returns result code 3006.
     */
    private String startTime, packageID;
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String TAG = GameplayGroupActivity.class.getSimpleName();
    @BindView(R.id.iv_base_title_left)
    ImageView ivBaseTitleLeft;
    @BindView(R.id.tv_base_title_left)
    TextView tvBaseTitleLeft;
    @BindView(R.id.tv_base_title_center)
    TextView tvBaseTitleCenter;
    @BindView(R.id.iv_base_title_right)
    ImageView ivBaseTitleRight;
    @BindView(R.id.tv_base_title_right)
    TextView tvBaseTitleRight;
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;
    @BindView(R.id.rl_base_title_bar)
    RelativeLayout rlBaseTitleBar;
    @BindView(R.id.ll_base_title_right)
    LinearLayout llBaseTitleRight;
    @BindView(R.id.fl_show_webview)
    FrameLayout flShowWebview;
    @BindView(R.id.frame_layout)
    RelativeLayout frameLayout;

    @BindView(R.id.iv_show_h5_loading_avatar)
    ImageView ivShowH5LoadingAvatar;
    @BindView(R.id.rl_show_h5_loading_avatar)
    RelativeLayout rlShowH5LoadingAvatar;
    /**
     * Taken from the avatar image's background in showRefreshDrawable, so it is null if that
     * background is not an AnimationDrawable.
     */
    private AnimationDrawable animationDrawable;
    private int category_id;
    private String category_name;
    private WebView webView;
    /**
     * Holds the page address from the key_url extra or the theme response, and onReload reloads it
     * after a network failure.
     */
    private String theme_url;
    /**
     * Left false when both the parent token and the guest token are empty, so that case takes the
     * parent theme request.
     */
    public boolean isGuest;
    /**
     * Set once a showgamelist URL is loaded; from then on both back paths close the screen instead
     * of stepping back through WebView history.
     */
    private boolean if_finish;
    /**
     * platform and app_type are set once in onCreate; user_id and timestamp are overwritten on
     * every intercepted link, so each event sends the newest values.
     */
    private Map<String, String> countlyMap = new HashMap<>();
    /**
     * Filled in onResume and onPause for the page-time event; keys are overwritten, so each pause
     * sends only the last visit's bounds.
     */
    private Map<String, String> countlyTimeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this window's WindowManager into a static WebView field found by reflection;
        // onDestroy passes null back.
        setConfigCallback(getWindowManager());
        setContentView(R.layout.activity_games_h5_step_one);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");
        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");

        // The WebView is built in code with the application context instead of the layout, so it
        // must exist before intImage and initWebView touch its settings.
        webView = new WebView(getApplicationContext());
        // Index 0 puts the WebView first among flShowWebview's children, so views added after it
        // draw on top, such as the loading avatar.
        flShowWebview.addView(webView, 0);

        loadingPage.setOnBackListener(this);
        loadingPage.setOnReloadListener(this);
        // Fullscreen and a translucent navigation bar are requested only from KitKat up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        intImage();
        showRefreshDrawable();
        initWebView();

        if (getIntent() != null) {
            // getExtras() is dereferenced directly, so a caller must put at least one extra in the
            // Intent; createIntent always sets the category id and name.
            category_id = getIntent().getExtras().getInt(CATEGORY_ID);
            category_name = getIntent().getExtras().getString(CATEGORY_NAME);
            String key_url = getIntent().getExtras().getString("key_url");
            if (!TextUtils.isEmpty(key_url)) {
                // Keeping theme_url set here skips the theme request below and gives onReload
                // something to reload.
                theme_url = key_url;
                webView.loadUrl(U.getTokenUrl(key_url));
            }
        }
        /**
         * 家长 || 游客
         */
        if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) || TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            if (!TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()) && !TextUtils.equals(SaveGuestInfo.getInstance().getUserInfo().getToken(), "")) {
                isGuest = true;
            }
        } else {
            isGuest = false;
        }
        // 没有传入页面地址时按科目请求主题页面地址
        if (TextUtils.isEmpty(theme_url)) {
            if (isGuest) {
                requestGuestGameTheme();
            } else {
                requestUserGameTheme();
            }
        }
    }

    public void intImage() {
        // Shows the title bar; images load automatically only from KitKat up.
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop up, http resources are never loaded into an https page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a tap, which a game page needs to play
            // sounds on load.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setJavaScriptEnabled(true); // 设置支持Javascript
        // The same prefix plus UserAgentUtils text is sent by sendRequestWithHttpClient, so the
        // server sees one agent from both the WebView and the side request.
        settings.setUserAgentString("android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setAppCacheEnabled(true);  //是否使用缓存
        settings.setDatabaseEnabled(true);   //开启数据库存储 API
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
        // The network state is read once here; if the app starts offline, pages keep preferring
        // cached copies until the screen is rebuilt.
        if (NetworkUtils.isConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先读取本地缓存数据
        }
        // Page script reaches the JsInterface methods through the global object named Android,
        // e.g. Android.doback('close').
        webView.addJavascriptInterface(new JsInterface(), "Android");
        nativeUrl(webView, U.getTokenUrl(theme_url));
        /**
         * 监听页面加载进度
         */
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the loading animation stops and is hidden, and the WebView is
                // made visible.
                if (newProgress == 100) {
                    hideRefreshDrawable();
                    if (webView != null) webView.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title); /**加载标题*/
                // The page's document title becomes the centre text of the title bar.
                tvBaseTitleCenter.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The WebResourceError getters used in the first log line exist only from Android
                // M, so older devices log only the error object.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.v("TTT", "1 onReceivedError errorCode:" + error.getErrorCode() + "  description:" + error.getDescription() + "   failingUrl:" + request.getUrl());
                }
                Log.v("TTT", "1 onReceivedError errorCode:" + error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.v("TTT", "2 onReceivedError errorCode:" + errorCode + "  description:" + description + "   failingUrl:" + failingUrl);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Below Lollipop this branch builds URLs from request.toString() instead of the
                // request's URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.e("TTT", "shouldOverrideUrlLoading request1:" + request.getUrl().toString());
                    // Fires the background GET for the tapped URL before deciding where it opens,
                    // so an expired token can still end the session.
                    sendRequestWithHttpClient(request.getUrl().toString());
                    // The start event is sent only for a signed-in parent; guests navigate without
                    // it.
                    if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        UT.event(GameplayGroupActivity.this, "game_smallclass_list_start", countlyMap);
                    }
                    startPlay(U.getTokenUrl(request.getUrl().toString()));
                } else {
                    sendRequestWithHttpClient(request.toString());
                    if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        UT.event(GameplayGroupActivity.this, "game_smallclass_list_start", countlyMap);
                    }
                    startPlay(U.getTokenUrl(request.toString()));
                }
                // Returning true stops the WebView from following the link itself; startPlay alone
                // decides whether it loads here or opens a new screen.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TTT", "shouldOverrideUrlLoading url1:" + url);
                sendRequestWithHttpClient(url);
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                    countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                    countlyMap.put("timestamp", "" + System.currentTimeMillis());
                    UT.event(GameplayGroupActivity.this, "game_smallclass_list_start", countlyMap);
                }
                startPlay(U.getTokenUrl(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page, including the first theme page, is also checked with the
                // background GET.
                sendRequestWithHttpClient(url);
                Log.v("TTT", "H5Activity onPageFinished:" + url);
            }

        });
    }

    /**
     * The checks are ordered: a URL containing showgamelist loads here even if it also contains
     * games. Example: a URL with /games/ and no showgamelist starts GamePlayActivity with request
     * code 909. A URL matching neither does nothing, since the caller has already returned true.
     */
    private void startPlay(String s) {
        if (s.contains("showgamelist")) {
            if_finish = true;
            webView.loadUrl(s);
        } else if (s.contains("games")) {
            Intent intent = new Intent(this, GamePlayActivity.class);
            intent.putExtra("key_url", s);
            // Copies the game_play_swith preference, false when unset, into the game_play_switch
            // extra.
            if (U.getPreferences("game_play_swith", false)) {
                intent.putExtra("game_play_switch", true);
            } else {
                intent.putExtra("game_play_switch", false);
            }
            // Request code 909 makes onActivityResult reload this list when the game screen
            // returns.
            startActivityForResult(intent, 909);
        }
    }

    /**
     * Splits the query on '&' and keeps the last part containing theme_id, then returns what
     * follows its first '='. Example: a=1&theme_id=7 gives 7. The URL must contain a
     * theme_id=value part, because an empty match splits into one element and index 1 is out of
     * range.
     */
    public String getTheme_id(String url) {
        String s = "";
        String[] split = url.split("&");
        for (String split1 : split) {
            if (split1.contains("theme_id")) {
                s = split1;
            }
        }
        String[] split1 = s.split("=");
        return split1[1];
    }

    /**
     * 获得主题
     */
    private void requestGuestGameTheme() {
        // Sends the guest token, the stored guest_child_id preference (empty when unset) and
        // category_id; the reply is handled asynchronously by gameThemeSuccessResponse.
        RetrofitClient.createApi()
                .getGuestThemeGame(SaveGuestInfo.getInstance().getUserInfo().getToken(), U.getPreferences("guest_child_id", ""), category_id) //根据年级ID获得主题
                .enqueue(new retrofit2.Callback<GameThemeBean>() {
                    @Override
                    public void onResponse(Call<GameThemeBean> call, Response<GameThemeBean> response) {
                        // A null body, as with a non-2xx reply, is dropped with no message and the
                        // loading animation keeps running.
                        if (response.body() != null) {
                            gameThemeSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<GameThemeBean> call, Throwable t) {
                        // Network or parse failures go to showOnFailtureNotice with the throwable.
                        showOnFailtureNotice(t);
                    }
                });
    }

    private void requestUserGameTheme() {
        // Same request for a parent: the verify token, and the preference stored under the user's
        // id as its key, stand in for the guest values.
        RetrofitClient.createApi()
                .getUserThemeGame(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), ""), category_id) //根据年级ID获得主题
                .enqueue(new retrofit2.Callback<GameThemeBean>() {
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
     * webView is checked because the reply can arrive after onDestroy has set it to null.
     */
    private void gameThemeSuccessResponse(Response<GameThemeBean> response) {
        GameThemeBean gameThemeBean = response.body();
        if (gameThemeBean != null && webView != null) {
            // Status 1 means success: a non-empty theme_url is stored and loaded with the category
            // name as the left title; an empty one only shows a toast and leaves the page as it
            // is.
            if (gameThemeBean.getStatus() == 1) {
                /**
                 * 根据年级id切换主题URL
                 */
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
                // Codes 2 and 3 clear both stored parent and guest data and open
                // LoginLandingActivity; this screen is not finished here.
                if (gameThemeBean.getCode() == 2 || gameThemeBean.getCode() == 3) {
                    MToast.show("用户失效，请您重新登录");
                    SaveUserInfo.getInstance().clearUserInfo();
                    SaveGuestInfo.getInstance().clearGuestInfo();
                    startActivity(new Intent(this, LoginLandingActivity.class));
                }
            }
        }
    }


    /**
     * Started in onCreate and stopped by hideRefreshDrawable once a page reaches 100 percent.
     */
    protected void showRefreshDrawable() {
        animationDrawable = (AnimationDrawable) ivShowH5LoadingAvatar.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    protected void hideRefreshDrawable() {
        // The avatar container is hidden even when no animation is running.
        rlShowH5LoadingAvatar.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume time is kept as a string because the event map holds only string values.
        startTime = "" + System.currentTimeMillis();
        countlyTimeMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 1000 and paused at 61000 gives startTimeStamp 1000 and endTimeStamp
        // 61000, sent to UT.event as game_list_page with the category id and name.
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

    @Override
    public void onReload() {
        // Does nothing while still offline, so the loading page stays up for another try.
        if (NetWorkUtils.isNetworkConnected(this)) {
            webView.loadUrl(U.getTokenUrl(theme_url));
            webView.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);
        }
    }

    /**
     * Online, the loading page is hidden and the URL loads; offline, the loading page takes state
     * 2 and the WebView is hidden until onReload succeeds.
     */
    public void nativeUrl(WebView view, final String url) {
        if (NetWorkUtils.isNetworkConnected(this)) {
            loadingPage.setVisibility(View.GONE);
            // The url passes through U.getTokenUrl here again, even when the caller has already
            // passed it through once.
            view.loadUrl(U.getTokenUrl(url));
            webView.setVisibility(View.VISIBLE);
        } else {
            loadingPage.show(2);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the screen into the same state as the offline branch of nativeUrl.
     */
    private void showError() {
        Log.v("TTT", "showError");
        loadingPage.show(2);
        webView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_base_title_left)
    public void onViewClicked() {
        SoundPlayerManager.playSound(R.raw.game_btn_back);
        // If onDestroy has already set the field to null, the tap does nothing.
        if (webView != null) {
            if (if_finish) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same rules as the title-bar back button, without the sound; if webView is null the press
        // is swallowed.
        if (webView != null) {
            if (if_finish) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blank content is loaded and history and cache cleared before the view is detached
            // and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            // The WebView is removed from its parent before destroy() so the layout no longer
            // holds a destroyed view.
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
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.destroy();
            // Setting the field to null is what the null checks in the back handlers, the theme
            // callback and JsInterface rely on.
            webView = null;
            // Clears the reflected static reference set in onCreate.
            setConfigCallback(null);
        }
        super.onDestroy();
    }

    /**
     * Walks the fields mWebViewCore, mBrowserFrame, sConfigCallback, mWindowManager by reflection.
     * If any lookup or access throws, the exception is caught and the call does nothing; a null
     * static value also returns early.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    public static void createIntent(Context context, int category_id, String category_name) {
        Intent intent = new Intent(context, GameplayGroupActivity.class);
        intent.putExtra(CATEGORY_ID, category_id);
        intent.putExtra(CATEGORY_NAME, category_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); /*注意这行代码，如果是从一个Activity外面，就是说，参进去的这个context不是一个Activity,而是一个application的context,就一定要加上这行,使用这种创建新的Activity的方式,不然就报错*/
        context.startActivity(intent);
    }

    @Subscribe
    public void onGamePlayGroupEvent(String event) {
        // Delivered through EventBus, registered in onCreate; only the string rest_time_now closes
        // this screen, and an already-finishing screen is left alone.
        if (!TextUtils.isEmpty(event)) {
            if (TextUtils.equals(event, "rest_time_now")) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is tested before the request code, so 3006 from any child screen,
        // including the request 555 pay notice, opens the payment page instead of reloading.
        if (resultCode == 3006) {
            GamePayH5Activity.createIntent(this, packageID);
        } else if (requestCode == 909) {
            // Reloads after a game opened with request 909 returns, so the list reflects the play.
            webView.reload();
        }

    }

    private void sendRequestWithHttpClient(final String baseUrl) {
        // Each call starts a new thread with its own client, so several checks can run at once;
        // the finally block shuts each client's connections down.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpCient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(baseUrl);
                httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
                try {
                    HttpResponse httpResponse = httpCient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        final HttpEntity entity = httpResponse.getEntity();
                        // Only a 200 reply whose Content-Type contains text/json counts as a token
                        // error; other statuses and types are only logged.
                        if (entity.getContentType().toString().contains("text/json")) { //类型为json 说明id，token异常。退出到登录页面
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            // Clears parent and guest data, opens LandingActivity, then finishes
                            // this screen 500 ms later on the main looper, since this code runs on
                            // the background thread.
                            startActivity(new Intent(GameplayGroupActivity.this, LandingActivity.class));
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                        Log.d("entity==", "" + httpResponse.getEntity().getContentType().toString());
                        Log.d("header==", Arrays.toString(httpResponse.getAllHeaders()));
                    }

                } catch (Exception e) {
                    // Any failure, including a missing Content-Type header, is only printed; the
                    // page stays open.
                    e.printStackTrace();
                } finally {
                    httpCient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    @SuppressLint("JavascriptInterface")
    public class JsInterface {
        @JavascriptInterface
        public void gotopay(String msg) {
            // msg is ignored; the order page opens with the parent verify token in its query,
            // under request code 555.
            startActivityForResult(new Intent(GameplayGroupActivity.this, GameH5NoticeActivity.class).putExtra("key_url", "https://api.app-host.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()), 555);
            overridePendingTransition(R.anim.anim_pop_show_up, R.anim.anim_pop_show_down);
        }

        @JavascriptInterface
        public void doback(String msg) {
            Log.v(TAG, "doback---------msg-：" + msg);
            // The msg checks are separate ifs, but one string matches at most one of them; any
            // other value does nothing.
            if ("close".equals(msg)) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                if (webView != null) {
                    // finish() is called straight from this thread with no main-thread post.
                    finish();
                }
            }
            if ("back".equals(msg)) {
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                // The page calls on its bridge thread; the WebView takes calls on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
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
            // Both gotologin and gotologout only clear parent data; guest data and the current
            // page are left as they are.
            if ("gotologin".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            }
            if ("gotologout".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            }
        }

        @JavascriptInterface
        public void gotowechatpay(String msg) {
            Log.v(TAG, "gotowechatpay---------msg-：" + msg);
            // msg must be Base64 text of a JSON object; the decoded bytes become a String with the
            // platform default charset before fastjson maps them to WeChatBean.
            String json = new String(Base64.decode(msg));
            Log.v(TAG, "gotowechatpay---------json-：" + json);
            WeChatBean wechatPayRes = JSON.parseObject(json, WeChatBean.class);
            WechatPay.pay(GameplayGroupActivity.this, wechatPayRes);
        }

        @JavascriptInterface
        public void gotoaliapppay(String msg) {
            Log.v(TAG, "gotoaliapppay---------msg-：" + msg);
            // msg goes to Alipay.pay unchanged, unlike the WeChat path, which decodes it first.
            Alipay alipay = new Alipay(GameplayGroupActivity.this);
            alipay.pay(msg);
        }
    }
}
