/*
 * Hosts a game-category web page in a WebView that is built in code and attached to
 * fl_show_webview, loading the "key_url" extra after U.getTokenUrl adds the token. Every
 * navigation the page attempts is intercepted and never loaded in place. The URL is fetched again
 * on a background thread to detect a JSON reply that forces a logout, a countly event is logged
 * for signed-in users, and the URL is routed by substring to a child screen started with request
 * code 555, after which the page reloads. The page also calls back through the "Android"
 * JsInterface for back, close, refresh, orders and payment. Lifecycle hooks report time on the
 * page, an EventBus string closes the screen, and onDestroy tears the WebView down.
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
import cz.msebera.android.httpclient.util.EntityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：玩游戏的H5页面
 * <p>
 */

public class GameHomeWorkActivity extends BaseActivity implements LoadingPage.OnBackListener, LoadingPage.OnReloadListener {
    /**
     * Log tag used by the JsInterface callbacks.
     */
    public static final String TAG = GameHomeWorkActivity.class.getSimpleName();
    /**
     * Extra keys written by createIntent and read back in onCreate.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    /**
     * Stays 0 when the extra is absent, because Bundle.getInt defaults to 0; it is sent with the
     * theme requests and with the page-time event.
     */
    private int category_id;
    private String category_name;
    /**
     * Created in onCreate rather than inflated, and set to null in onDestroy, which is why
     * callbacks that may run late check it for null first.
     */
    private WebView webView;
    @BindView(R.id.iv_base_title_left)
    ImageView ivBaseTitleLeft;
    @BindView(R.id.tv_base_title_center)
    TextView tvBaseTitleCenter;
    @BindView(R.id.tv_base_title_left)
    TextView tvBaseTitleLeft;
    @BindView(R.id.rl_base_title_bar)
    RelativeLayout rlBaseTitleBar;
    @BindView(R.id.iv_show_h5_loading_avatar)
    ImageView ivShowH5LoadingAvatar;
    @BindView(R.id.rl_show_h5_loading_avatar)
    RelativeLayout rlShowH5LoadingAvatar;
    @BindView(R.id.frame_layout)
    RelativeLayout frameLayout;
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;
    /**
     * Untokenized URL of the current page, taken from the "key_url" extra or a theme response;
     * onReload tokenizes it again before loading.
     */
    private String theme_url;
    @BindView(R.id.fl_show_webview)
    FrameLayout flShowWebview;
    @BindView(R.id.ll_base_title_right)
    LinearLayout llBaseTitleRight;
    @BindView(R.id.iv_base_title_right)
    ImageView ivBaseTitleRight;
    @BindView(R.id.tv_base_title_right)
    TextView tvBaseTitleRight;
    /**
     * Set once in onCreate; it stays false when neither a user token nor a guest token is present.
     */
    public boolean isGuest;
    /**
     * Shared by every navigation event: platform and app_type are set once, while user_id and
     * timestamp are overwritten on each intercepted URL.
     */
    private Map<String, String> countlyMap = new HashMap<>();
    /**
     * Filled in two steps, user_id in onResume and the time fields in onPause, then sent as one
     * "game_list_page" event.
     */
    private Map<String, String> countlyTimeMap = new HashMap<>();
    /**
     * Millisecond string captured in onResume and reported as startTimeStamp by the next onPause.
     */
    private String startTime;
    /**
     * Handed to GamePayH5Activity.createIntent when a child screen returns result code 3006.
     */
    private String packageID;

    /**
     * The order of steps matters: views must be bound before use, and the WebView must exist
     * before intImage and initWebView configure it. initWebView attaches the clients and the JS
     * bridge before the "key_url" load, so that first load is already intercepted. When
     * initWebView calls nativeUrl, theme_url is still null, so that call only shows the WebView or
     * the offline error page.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the activity's window manager into the WebView config callback; onDestroy passes
        // null to drop it again.
        setConfigCallback(getWindowManager());
        setContentView(R.layout.activity_games_h5_step_one);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");
        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");
        // Built with the application context rather than the activity; index 0 places it beneath
        // any other children of the container.
        webView = new WebView(getApplicationContext());
        flShowWebview.addView(webView, 0);
        loadingPage.setOnBackListener(this);
        loadingPage.setOnReloadListener(this);
        intImage();
        showRefreshDrawable();
        initWebView();
        // If "key_url" is empty nothing is loaded here, and the loading avatar keeps animating
        // because no page reaches progress 100.
        if (getIntent() != null) {
            category_id = getIntent().getExtras().getInt(CATEGORY_ID);
            category_name = getIntent().getExtras().getString(CATEGORY_NAME);
            String key_url = getIntent().getExtras().getString("key_url");
            if (!TextUtils.isEmpty(key_url)) {
                theme_url = key_url;
                webView.loadUrl(U.getTokenUrl(key_url));
            }
        }
        // The user token is checked first, so a signed-in user counts as non-guest even when a
        // guest token is also stored.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            //运营用户
            isGuest = false;
        } else if (!TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()) && !TextUtils.equals(SaveGuestInfo.getInstance().getUserInfo().getToken(), "")) {
            //游客用户
            isGuest = true;
        }
    }

    /**
     * Automatic image loading is turned on only for API 19 and above and turned off on older
     * versions.
     */
    public void intImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4版本以上支持
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            //设置为不加载图片
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // Sets up the bridge, caching, user agent and both clients. Both clients send each URL the
        // page tries to open to intentType instead of loading it, so page-to-page movement happens
        // in child activities.
        WebSettings settings = webView.getSettings();
        //不允许混合内容加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may not load any http subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //允许自动播放多媒体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //实现API17里的允许自动播放，就是调用setMediaPlaybackRequiresUserGesture()方法，false为允许自动播放
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        //允许跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        } else {
            // Below API 16 the setter is looked up by reflection; if the platform lacks it,
            // getMethod throws, the exception is printed, and setup continues without it.
            try {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //允许JavaScript执行，如果不执行 JavaScript 执行不了
        settings.setJavaScriptEnabled(true);
        // The same prefix and agent string are sent by sendRequestWithHttpClient, so the server
        // sees one identity for page loads and probe requests.
        settings.setUserAgentString("android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
        //允许通过js打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView的内容是否适应屏幕大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebView是否使用预览模式加载界面
        settings.setLoadWithOverviewMode(true);
        // App cache, Web SQL databases and DOM storage are all enabled so the page can keep local
        // state between loads.
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        //设置text字体大小
        settings.setTextZoom(100);

        // The cache mode is chosen once, at setup: when offline, cached copies are served even if
        // stale, and only missing resources go to the network.
        if (NetworkUtils.isConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置 缓存模式
        }

        //告诉 JavaScript 哪个类是我们的类，在JavaScript 中使用的别名是 Android
        webView.addJavascriptInterface(new JsInterface(), "Android");
        /**
         * 修改其中要加载的资源
         */
        nativeUrl(webView, theme_url);

        // At progress 100 the loading avatar is hidden and the WebView is shown; this can fire
        // more than once per load, which is harmless because hiding only changes visibility and
        // stops the animation only while it runs.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    hideRefreshDrawable();
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        };

        webView.setWebChromeClient(wvcc);
        // Load errors are only logged; neither overload switches to the error page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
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


            // Both branches do the same work and return true, so the WebView never opens the URL
            // itself. Unlike the String overload below, the request URL is used as is, without
            // U.getTokenUrl.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.e("TTT", "shouldOverrideUrlLoading request1:" + request.getUrl().toString());
                    sendRequestWithHttpClient(request.getUrl().toString());
                    if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        UT.event(GameHomeWorkActivity.this, "game_smallclass_list_start", countlyMap);
                    }
                    intentType(request.getUrl().toString());
                } else {
                    sendRequestWithHttpClient(request.getUrl().toString());
                    if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        UT.event(GameHomeWorkActivity.this, "game_smallclass_list_start", countlyMap);
                    }
                    intentType(request.getUrl().toString());
                }
                return true;
            }

            // Older callback: the URL gets the token from U.getTokenUrl before it is probed and
            // routed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TTT", "shouldOverrideUrlLoading url1:" + url);
                sendRequestWithHttpClient(U.getTokenUrl(url));
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                    countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
                    countlyMap.put("timestamp", "" + System.currentTimeMillis());
                    UT.event(GameHomeWorkActivity.this, "game_smallclass_list_start", countlyMap);
                }
                intentType(U.getTokenUrl(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Every finished page is also probed, so each load produces one more background GET in
            // addition to those made for intercepted links.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                sendRequestWithHttpClient(U.getTokenUrl(url));
                Log.v("TTT", "H5Activity onPageFinished:" + url);

            }
        });
    }

    /**
     * Routes by substring, with "showgamelist" checked first. A URL holding both "games" and
     * "game:start" opens GamePlayActivity and stores if_record_time as true; any other URL holding
     * "games" opens it with false. URLs matching neither do nothing, and since interception
     * returned true, the page stays where it is.
     */
    private void intentType(String url) {
        if (url.contains("showgamelist")) {
            startActivityForResult(new Intent(GameHomeWorkActivity.this, GameplayGroupActivity.class).putExtra("key_url", url), 555);
        } else if (url.contains("games")) {
            if (url.contains("game:start")) {
                Intent intent = new Intent(GameHomeWorkActivity.this, GamePlayActivity.class);
                intent.putExtra("key_url", url);
                intent.putExtra("if_record_time", "if_record_time_true");
                // Copies the stored "game_play_swith" preference, false by default, into the
                // "game_play_switch" extra.
                if (U.getPreferences("game_play_swith", false)) {
                    intent.putExtra("game_play_switch", true);
                } else {
                    intent.putExtra("game_play_switch", false);
                }
                startActivityForResult(intent, 555);
                //当访问到游戏开始页的时候，记录时间
                U.savePreferences("if_record_time", true);
            } else {
                Intent intent = new Intent(GameHomeWorkActivity.this, GamePlayActivity.class);
                intent.putExtra("key_url", url);
                if (U.getPreferences("game_play_swith", false)) {
                    intent.putExtra("game_play_switch", true);
                } else {
                    intent.putExtra("game_play_switch", false);
                }
                startActivityForResult(intent, 555);
                U.savePreferences("if_record_time", false);
            }
        }
    }

    /**
     * Asks for the category's theme as a guest, sending the guest token, the stored
     * "guest_child_id" (empty if unset) and category_id. A reply with a null body is dropped
     * silently.
     */
    private void requestGuestGameTheme() {
        RetrofitClient.createApi().getGuestThemeGame(SaveGuestInfo.getInstance().getUserInfo().getToken(), U.getPreferences("guest_child_id", ""), category_id).enqueue(new Callback<GameThemeBean>() {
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
     * Signed-in variant: sends the verify token and the child id stored under the user's id as
     * preference key.
     */
    private void requestUserGameTheme() {
        RetrofitClient.createApi().getUserThemeGame(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), ""), category_id).enqueue(new Callback<GameThemeBean>() {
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
     * Status 1 with a non-empty theme_url stores it, shows the category name and loads the
     * tokenized URL; status 1 without a URL only shows a toast. Any other status shows code and
     * message, and codes 2 or 3 also clear both user and guest info, open the login screen and
     * post "statusReload". The early return covers replies that arrive after onDestroy.
     */
    private void gameThemeSuccessResponse(Response<GameThemeBean> response) {
        GameThemeBean gameThemeBean = response.body();
        if (gameThemeBean == null || webView == null) {
            return;
        }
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
                //用户失效，跳转到登录页面
                MToast.show("用户失效，请您重新登录");
                SaveUserInfo.getInstance().clearUserInfo();
                SaveGuestInfo.getInstance().clearGuestInfo();
                startActivity(new Intent(this, LoginLandingActivity.class));
                EventBus.getDefault().post("statusReload");
            }
        }
    }

    /**
     * The loading avatar's animated background, kept so hideRefreshDrawable can stop it.
     */
    private AnimationDrawable animationDrawable;


    protected void showRefreshDrawable() {
        // The avatar's background must be an AnimationDrawable or null for this cast to succeed.
        animationDrawable = (AnimationDrawable) ivShowH5LoadingAvatar.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    protected void hideRefreshDrawable() {
        rlShowH5LoadingAvatar.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Starts a visible-time interval; for example, resuming at 1000 and pausing at 61000 reports
     * startTimeStamp 1000 and endTimeStamp 61000.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTime = "" + System.currentTimeMillis();
        countlyTimeMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
    }


    @Override
    protected void onPause() {
        // The event is sent on every pause, not only when leaving, so one visit can produce
        // several intervals.
        super.onPause();
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", "" + System.currentTimeMillis());
        countlyTimeMap.put("timestamp", "" + System.currentTimeMillis());
        countlyTimeMap.put("category_id", "" + category_id);
        countlyTimeMap.put("category_name", "" + category_name);
        UT.event(this, "game_list_page", countlyTimeMap);
    }

    /**
     * Only the "rest_time_now" string closes this screen; any other string posted on the bus, such
     * as "statusReload", is ignored here.
     */
    @Subscribe
    public void onGameHomeWorkEvent(String msg) {
        if (!TextUtils.isEmpty(msg) && TextUtils.equals(msg, "rest_time_now") && !isFinishing()) {
            finish();
        }
    }

    /**
     * Back on the LoadingPage error view closes the screen.
     */
    @Override
    public void onBack() {
        finish();
    }

    /**
     * With no network nothing happens and the error page stays; otherwise theme_url is tokenized
     * again and the WebView replaces the error page.
     */
    @Override
    public void onReload() {
        if (NetWorkUtils.isNetworkConnected(GameHomeWorkActivity.this)) {
            webView.loadUrl(U.getTokenUrl(theme_url));
            webView.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);
        }
    }

    /**
     * When online, the error page is hidden and the WebView shown even when url is empty, in which
     * case nothing new loads; when offline, error page 2 replaces the WebView.
     */
    public void nativeUrl(WebView view, String url) {
        if (NetWorkUtils.isNetworkConnected(GameHomeWorkActivity.this)) {
            loadingPage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url)) {
                view.loadUrl(U.getTokenUrl(url));
            }
            webView.setVisibility(View.VISIBLE);
        } else {
            //无网络时显示错误页
            loadingPage.show(2);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the same error page as the offline branch of nativeUrl.
     */
    private void showError() {
        Log.v("TTT", "showError");
        loadingPage.show(2);
        webView.setVisibility(View.GONE);
    }

    /**
     * Title-bar back: steps back in the page history and closes the screen only when no history is
     * left; nothing happens after the WebView is destroyed.
     */
    @OnClick(R.id.iv_base_title_left)
    public void onViewClicked() {
        //游戏左上角返回
        SoundPlayerManager.playSound(R.raw.game_btn_back);

        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * 当用户按下了手机上面的返回键以后,这个方法将被回调
     */
    @Override
    public void onBackPressed() {
        // Same history-first rule as the title-bar button; the default handling applies only once
        // the WebView has been destroyed.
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
     * Teardown order matters: content is blanked and caches cleared, the view is detached from its
     * parent before destroy, and the field is set to null last so late callbacks, the bridge and
     * theme replies find no WebView.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.removeAllViews();
            webView.clearFormData();        //清理自动完成填充的表单数据
            webView.clearMatches();         //清除查找匹配的纹理
            webView.clearSslPreferences();  //清除访问过的所有https的用户首选项
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.destroy();
            webView = null;
            setConfigCallback(null);
        }
        super.onDestroy();
    }

    /**
     * 功能描述：通过反射将 BrowserFrame.sConfigCallback 中的 mWindowManager 设置为传入的值。
     * <p>
     *
     * @param windowManager 创建时传入当前的 WindowManager，销毁时传入 null 释放引用
     **/
    public void setConfigCallback(WindowManager windowManager) {
        // Follows WebView.mWebViewCore, then mBrowserFrame, then the static sConfigCallback, and
        // sets its mWindowManager. Where any of these fields is missing, getDeclaredField throws
        // and the empty catch turns the call into a no-op; a null callback returns early.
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


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context. No
     * "key_url" is added, so onCreate loads no page from the intent.
     */
    public static void createIntent(Context context, int categoty_id, String category_name) {
        Intent intent = new Intent(context, GameHomeWorkActivity.class);
        intent.putExtra(CATEGORY_ID, categoty_id);
        intent.putExtra(CATEGORY_NAME, category_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Result code 3006 opens the payment page whatever the request code was, and any child started
     * with request code 555 triggers a reload so the page reflects changes made there.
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

    /**
     * Starts a new thread for each call and sends a GET with the page's user agent. A 200 reply
     * whose content type contains "text/json" clears both the user and guest sessions and opens
     * the login screen. Any other reply is only drained. The connection manager is shut down in
     * finally in every case.
     */
    private void sendRequestWithHttpClient(final String baseUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpCient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(baseUrl);
                httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
                try {
                    HttpResponse httpResponse = httpCient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = httpResponse.getEntity();// 获取响应内容
                        if (entity.getContentType().toString().contains("text/json")) {
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(GameHomeWorkActivity.this, LoginLandingActivity.class));
                            // finish is posted to the main looper, 500 ms later, because this code
                            // runs on the worker thread.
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
                    EntityUtils.consume(httpResponse.getEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpCient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Exposed to the page as "Android"; each method takes one string argument from JavaScript.
     */
    @SuppressLint("JavascriptInterface")
    public class JsInterface {

        /**
         * msg 的内容为：gotopay 表示 点击了“购买”按钮，然后进入订单列表页
         *
         * @param msg
         */
        @JavascriptInterface
        public void gotopay(String msg) {
            // Opens the order list with the user's verify token in the query; request code 555
            // makes the page reload when that screen returns.
            startActivityForResult(new Intent(GameHomeWorkActivity.this, GameH5NoticeActivity.class).putExtra("key_url", "https://api.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()), 555);
            overridePendingTransition(R.anim.anim_pop_show_up, R.anim.anim_pop_show_down);
        }

        /**
         * 点击后退，关闭页面
         *
         * @param msg
         */
        @JavascriptInterface
        public void doback(String msg) {
            // Each message is checked by its own if, and unknown messages are ignored. "close"
            // finishes directly only while the WebView still exists, whereas "back" and "refresh"
            // post their WebView calls to the UI thread.
            Log.v(TAG, "doback---------msg-：" + msg);
            if ("close".equals(msg)) {
                //游戏左上角关闭
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                if (webView != null) {
                    finish();
                }
            }
            if ("back".equals(msg)) {
                //游戏左上角返回
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                // The page calls on its bridge thread; the WebView takes calls on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                        }
                    }
                });
            }
            //游戏左上角重新拉取URL地址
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
            // "gotologin" and "gotologout" clear only the signed-in user's info; guest info stays,
            // and the screen does not navigate.
            if ("gotologin".equals(msg)) {
                //清除用户信息
                SaveUserInfo.getInstance().clearUserInfo();
            }
            if ("gotologout".equals(msg)) {
                //清除用户信息
                SaveUserInfo.getInstance().clearUserInfo();
            }
        }

        /**
         * 微信支付
         *
         * @param msg 微信支付信息
         */
        @JavascriptInterface
        public void gotowechatpay(String msg) {
            Log.v(TAG, "gotowechatpay---------msg-：" + msg);
            // msg is Base64-encoded JSON. It is decoded with the platform's default charset,
            // parsed into a WeChatBean with fastjson and handed to WechatPay.pay.
            String json = new String(Base64.decode(msg));

            Log.v(TAG, "gotowechatpay---------json-：" + json);
            WeChatBean weChatBean = JSON.parseObject(json, WeChatBean.class);
            WechatPay.pay(GameHomeWorkActivity.this, weChatBean);
        }

        /**
         * 支付宝支付
         *
         * @param msg 支付宝支付信息
         */
        @JavascriptInterface
        public void gotoaliapppay(String msg) {
            Log.v(TAG, "gotoaliapppay---------msg-：" + msg);
            // Unlike the WeChat call, the message is passed to Alipay.pay without decoding.
            Alipay alipay = new Alipay(GameHomeWorkActivity.this);
            alipay.pay(msg);
        }
    }
}
