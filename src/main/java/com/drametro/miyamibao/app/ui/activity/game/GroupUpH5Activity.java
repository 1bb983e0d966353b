/*
 * Shows a category's H5 game pages in a WebView built in code, after asking the server for that
 * category's theme page. onCreate reads the launch extras and configures the WebView. It then
 * sends a user or a guest theme request, depending on which token is stored, and the response
 * hands theme_url to the WebView. Links tapped in the page go through intentType to native game
 * screens or the browser, and finished loads are fetched again on a worker thread so that a
 * text/json reply can end the session. Page script calls native code through JsInterface,
 * registered as Android, and onDestroy tears the WebView down and sets the field to null, which
 * later callbacks check.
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
import android.view.KeyEvent;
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
import com.drametro.miyamibao.app.bean.PrepareIndexBean;
import com.drametro.miyamibao.app.bean.RongCloudTokenBean;
import com.drametro.miyamibao.app.bean.WeChatBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LoadingPage's back and reload listeners so the loading page can close the screen or
 * retry the theme URL.
 */
public class GroupUpH5Activity extends BaseActivity implements LoadingPage.OnBackListener, LoadingPage.OnReloadListener {

    public static final String TAG = GroupUpH5Activity.class.getSimpleName();
    @BindView(R.id.iv_base_title_left)
    ImageView ivBaseTitleLeft;
    @BindView(R.id.tv_base_title_left)
    TextView tvBaseTitleLeft;
    @BindView(R.id.tv_base_title_center)
    TextView tvBaseTitleCenter;
    @BindView(R.id.iv_base_title_close)
    ImageView ivBaseTitleClose;
    @BindView(R.id.ll_base_title_center)
    LinearLayout llBaseTitleCenter;
    @BindView(R.id.ll_base_title_right)
    LinearLayout llBaseTitleRight;
    @BindView(R.id.tv_base_title_right)
    TextView tvBaseTitleRight;
    @BindView(R.id.iv_base_title_right)
    ImageView ivBaseTitleRight;
    @BindView(R.id.fl_show_webview)
    FrameLayout flShowWebview;
    @BindView(R.id.rl_show_h5_loading_avatar)
    RelativeLayout rlShowH5LoadingAvatar;
    @BindView(R.id.ll_show_im_questioned_confirm)
    LinearLayout llShowImQuestionedConfirm;
    @BindView(R.id.tv_show_im_quetioned)
    TextView tvShowImQuetioned;
    @BindView(R.id.tv_show_im_confirm)
    TextView tvShowImConfirm;
    @BindView(R.id.rl_base_title_bar)
    RelativeLayout rlBaseTitleBar;
    @BindView(R.id.iv_show_h5_loading_avatar)
    ImageView ivShowH5LoadingAvatar;
    @BindView(R.id.frame_layout)
    RelativeLayout frameLayout;
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;
    @BindView(R.id.btn_ceping_submit)
    Button btnCepingSubmit;
    @BindView(R.id.tv_grow_record)
    TextView tvGrowRecord;
    @BindView(R.id.tv_grow_honor)
    TextView tvGrowHonor;
    private AnimationDrawable animationDrawable;

    private Map<String, String> countlyMap = new HashMap<>();
    /**
     * Attributes for the timing event sent in onPause. The same map is reused, so each pause
     * overwrites the previous values instead of adding entries.
     */
    private Map<String, String> countlyTimeMap = new HashMap<>();
    /**
     * Resume time in epoch milliseconds as a string, set in onResume and read in onPause as the
     * start stamp.
     */
    private String startTime;
    /**
     * Last theme URL accepted from the server. It stays null until a theme response with status 1
     * arrives, and onReload loads it again.
     */
    private String theme_url;
    private String navigation_type;
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    /**
     * Category passed in by createIntent; it is sent with both theme requests and with the timing
     * event.
     */
    private int category_id;
    private String category_name;
    private String key_teacher_id;
    private String key_teacher_name;

    private String key_notice_title;
    private String key_notice_content;
    private String key_notice_url;
    private int key_is_question;
    /**
     * Notice whose confirm or question status setNetQuestionedStatus reports; when this is empty,
     * that method sends nothing.
     */
    private String key_notice_id;
    private int key_is_zan;
    private PrepareBean prepareBean;
    private PrepareIndexBean prepareIndexBean;
    private WebView webView;
    private String enter_type;

    /**
     * Chosen once in onCreate from the stored tokens, and decides which theme request is sent.
     */
    public boolean isGuest;

    /**
     * Order matters here: the WebView is created and added before intImage and initWebView touch
     * its settings, and ButterKnife must bind the views before the extras set their labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setConfigCallback(getWindowManager());
        setContentView(R.layout.activity_games_h5_step_one);
        ButterKnife.bind(this);
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");
        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");

        // Built with the application context rather than from the layout, and added at index 0 so
        // it is drawn beneath any other children of flShowWebview.
        webView = new WebView(getApplicationContext());
        flShowWebview.addView(webView, 0);

        loadingPage.setOnBackListener(this);
        loadingPage.setOnReloadListener(this);
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        intImage();
        showRefreshDrawable();
        initWebView();

        // From here on the Intent must carry extras, because getExtras() is dereferenced for the
        // category pair; createIntent always supplies that pair.
        if (getIntent() != null) {
            navigation_type = getIntent().getStringExtra("navigation_type");
            //添加category_id和name
            category_id = getIntent().getExtras().getInt(CATEGORY_ID);
            category_name = getIntent().getExtras().getString(CATEGORY_NAME);
            String key_url = getIntent().getExtras().getString("key_url");
            if (getIntent().getExtras() != null) {
                key_teacher_id = getIntent().getExtras().getString("key_teacher_id");
                key_teacher_name = getIntent().getExtras().getString("key_teacher_name");
                key_notice_title = getIntent().getExtras().getString("key_notice_title");
                key_notice_content = getIntent().getExtras().getString("key_notice_content");
                key_notice_url = getIntent().getExtras().getString("key_notice_url");
                key_is_question = getIntent().getExtras().getInt("key_is_question");
                key_notice_id = getIntent().getExtras().getString("key_notice_id");
                key_is_zan = getIntent().getExtras().getInt("key_is_zan");
                enter_type = getIntent().getExtras().getString("enter_type");

                // Only 0 and 1 set a label, and any other value leaves the text from the layout;
                // the same holds for key_is_zan below.
                if (key_is_question == 0) {
                    tvShowImQuetioned.setText("有疑惑");
                } else if (key_is_question == 1) {
                    tvShowImQuetioned.setText("老师收到疑惑");
                }

                if (key_is_zan == 0) {
                    tvShowImConfirm.setText("确认");
                } else if (key_is_zan == 1) {
                    tvShowImConfirm.setText("已确认");
                }
//                如果老师信息不为空,则显示疑问和确认
                if (!TextUtils.isEmpty(key_teacher_id)) {
                    // The question and confirm row appears only when a teacher id was passed;
                    // otherwise it keeps its visibility from the layout.
                    llShowImQuestionedConfirm.setVisibility(View.VISIBLE);
                }

            }

            // A key_url extra is loaded at once through U.getTokenUrl; the theme response below
            // may later load the theme page over it.
            if (!TextUtils.isEmpty(key_url)) {
                webView.loadUrl(U.getTokenUrl(key_url));
            }
        }

        // The value navigation hides both the title bar and the submit button.
        if (TextUtils.equals(navigation_type, "navigation")) {
            btnCepingSubmit.setVisibility(View.GONE);
            rlBaseTitleBar.setVisibility(View.GONE);
        }
        // A stored user token wins over a guest token. With only a guest token, isGuest becomes
        // true and requestGuestGameTheme runs. With both tokens, or with neither, isGuest keeps or
        // takes false and requestUserGameTheme runs.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            isGuest = false;
        } else if (!TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()) && !TextUtils.equals(SaveGuestInfo.getInstance().getUserInfo().getToken(), "")) {
            isGuest = true;
        }
        // 按科目请求主题页面地址
        if (isGuest) {
            requestGuestGameTheme();
        } else {
            requestUserGameTheme();
        }
    }

    /**
     * 延迟加载图片
     */
    public void intImage() {
        // Images load automatically from KitKat on; on older releases automatic image loading is
        // switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // Configures the shared WebView and registers JsInterface under the name Android so page
        // script can call it. It then calls nativeUrl with the current theme_url, which has not
        // yet been set by a theme response at this point in onCreate, and installs the chrome and
        // view clients.
        WebSettings settings = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //解决Android5.0上WebView的一些兼容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
//        允许媒体自动播放
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // From Jelly Bean the setter is public. Below that, the same method is looked up by
        // reflection, and any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//4.1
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

//        webView与js交互
        settings.setJavaScriptEnabled(true);
        // sendRequestWithHttpClient sends the same User-Agent string, so its worker-thread fetch
        // presents itself to the server like the page load.
        settings.setUserAgentString("android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
//        不适应屏幕大小,显示不美观以及黑边
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
//        没有网络时优先读取缓存
        if (NetworkUtils.isConnected(this)) {
            // Online, pages load normally. Offline, cached copies are used even when stale, with
            // the network as fallback. The choice is made once, when the WebView is configured.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //        js和java交互
        webView.addJavascriptInterface(new JsInterface(), "Android");
//        1.加载网页
        nativeUrl(webView, theme_url);

//        2.设置WebChromeClient类 辅助WebView处理js提示框，网页标题，进度等相关
        WebChromeClient wvcc = new WebChromeClient() {

            // Progress 100 marks a finished load: the loading animation is hidden and the WebView
            // is shown. This fires for every page, so later loads repeat it, which the isRunning
            // check in hideRefreshDrawable tolerates.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
//                对webview加载进度进行处理
                if (newProgress == 100) {
                    hideRefreshDrawable();
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            // The page title replaces the center title on each load.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvBaseTitleCenter.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);

//        3.设置WebViewClient 辅助WebView处理各种通知，请求等事件
        webView.setWebViewClient(new WebViewClient() {

            /**
             * 拦截新打开的url,交给intentType处理
             */
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Returning true means the WebView never follows the link itself. intentType
                // decides where the link goes, and the URL is also fetched on a worker thread by
                // sendRequestWithHttpClient.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.e("TTT", "shouldOverrideUrlLoading request1:" + request.getUrl().toString());
                    intentType(request.getUrl().toString());
                    sendRequestWithHttpClient(request.getUrl().toString());
                }
                return true;
            }

            // Used on releases before Lollipop; it routes the link through intentType only, with
            // no extra fetch.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e("TTT", "shouldOverrideUrlLoading url1:" + url);
                intentType(url);
                return true;
            }

            // Load errors are only logged; neither overload shows the loading page or hides the
            // WebView.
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

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // After each load, script starts every audio element on the page; together with
            // setMediaPlaybackRequiresUserGesture(false), this lets sound begin without a tap. The
            // finished URL is then fetched once more so a text/json session reply can be detected.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                sendRequestWithHttpClient(url);
                Log.v("TTT", "H5Activity onPageFinished:" + url);

            }
        });
    }

    /**
     * Checks run in order, so a URL containing both showgamelist and game:start opens
     * GameplayGroupActivity. Both native screens use request code 555, so onActivityResult reloads
     * this page when they return. URLs that pass U.isAppUrl load here through U.getTokenUrl.
     */
    private void intentType(String url) {
        if (url.contains("showgamelist")) {
            startActivityForResult(new Intent(this, GameplayGroupActivity.class).putExtra("key_url", (url)), 555);
        } else if (url.contains("game:start")) {
            startActivityForResult(new Intent(this, GamePlayActivity.class).putExtra("key_url", (url)).putExtra("if_record_time", "if_record_time_true"), 555);
            // The if_record_time preference is written alongside the matching extra handed to
            // GamePlayActivity.
            U.savePreferences("if_record_time", true);

        } else if (U.isAppUrl(url)) {
            webView.loadUrl(U.getTokenUrl(url));
        } else {//其他网站的链接交给浏览器打开，不带token，也不进带JS接口的本页面
            U.openBrowser(this, url);
        }

    }

    /**
     * Takes the last &-separated segment that contains theme_id and returns the text between its
     * first equals sign and the next one, if any. For a=1&theme_id=7&b=2, the segment is
     * theme_id=7 and the result is 7. With no such segment, the empty string splits into one
     * element and split1[1] throws ArrayIndexOutOfBoundsException. The same happens for theme_id=
     * with no value, because split drops the trailing empty string.
     */
    public String getTheme_id(String url) {
        String theme_id = "";
        String[] split = url.split("&");
        for (String s : split) {
            if (s.contains("theme_id")) {
                theme_id = s;
            }
        }
        String[] split1 = theme_id.split("=");
        theme_id = split1[1];
        return theme_id;
    }

//    获取主题

    private void requestGuestGameTheme() {
        // Guest variant: it sends the guest token, the child id stored under guest_child_id, and
        // category_id. A response with no body, such as an HTTP error reply, is dropped without a
        // message; only a transport failure reaches showOnFailtureNotice.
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
     * User variant: it sends the verify token, the value stored under the user's id as preference
     * key, and category_id. Responses without a body are dropped, as in the guest request.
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
     * A response can arrive after onDestroy has set webView to null, and is ignored then. Status 1
     * with a theme URL stores the URL for onReload and loads it, while status 1 without one only
     * shows a toast. Any other status shows code and message; codes 2 and 3 also clear both user
     * and guest sessions, open LoginLandingActivity and post statusReload on the default EventBus
     * for its subscribers.
     */
    private void gameThemeSuccessResponse(Response<GameThemeBean> response) {
        GameThemeBean body = response.body();
        if (body == null || webView == null) {
            return;
        }
        if (body.getStatus() == 1) {
            if (body.getData() != null && !TextUtils.isEmpty(body.getData().getTheme_url())) {
                theme_url = body.getData().getTheme_url();
                tvBaseTitleLeft.setText(category_name);
                webView.loadUrl(U.getTokenUrl(theme_url));
                Log.v("TTT", "GameH5Activity theme_url:" + theme_url);
            } else {
                MToast.show("敬请期待!");
            }
        } else {
            MToast.show(body.getCode() + "-" + body.getMessage());
            Log.d("onResponse", body.getCode() + "-" + body.getMessage());
            if (body.getCode() == 2 || body.getCode() == 3) {
                MToast.show("用户登录信息失效，请您重新登录");
                SaveUserInfo.getInstance().clearUserInfo();
                SaveGuestInfo.getInstance().clearGuestInfo();
                startActivity(new Intent(GroupUpH5Activity.this, LoginLandingActivity.class));
                EventBus.getDefault().post("statusReload");
            }
        }
    }


    /**
     * Requires the loading image's background to be an AnimationDrawable in the layout, since any
     * other drawable type makes the cast throw. The drawable is kept in the field so
     * hideRefreshDrawable can stop it.
     */
    protected void showRefreshDrawable() {
        animationDrawable = (AnimationDrawable) ivShowH5LoadingAvatar.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Hides the loading area on every call but stops the animation only while it is running, so
     * repeated calls are harmless.
     */
    protected void hideRefreshDrawable() {
        rlShowH5LoadingAvatar.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Starts a visible period. user_id is read now, so the event carries whoever is logged in at
     * resume time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis() + "";
        countlyTimeMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
    }

    /**
     * Closes the period begun in onResume. For a resume at 1000 and a pause at 61000, the map
     * holds startTimeStamp 1000 and endTimeStamp 61000. timestamp takes a second reading of the
     * clock, so it can differ slightly. category_name is joined to an empty string, so a missing
     * name is sent as the text null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("category_id", category_id + "");
        countlyTimeMap.put("category_name", category_name + "");

        // The filled map goes to UT.event under the name game_list_page.
        UT.event(this, "game_list_page", countlyTimeMap);
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Retries only while a network is connected; offline, the loading page stays as it is.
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
     * Shows either the page or the loading page, never both. Online, it hides the loading page and
     * loads the URL through U.getTokenUrl; offline, it calls loadingPage.show(2) and hides the
     * WebView.
     */
    public void nativeUrl(WebView webView, String url) {
        if (NetWorkUtils.isNetworkConnected(this)) {
            loadingPage.setVisibility(View.GONE);
            webView.loadUrl(U.getTokenUrl(url));
            webView.setVisibility(View.VISIBLE);

        } else {
            loadingPage.show(2);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the same view swap as the offline branch of nativeUrl, plus a log line.
     */
    private void showError() {
        Log.v("TTT", "showError");
        loadingPage.show(2);
        webView.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_base_title_close, R.id.tv_show_im_confirm, R.id.iv_base_title_left, R.id.btn_ceping_submit, R.id.tv_show_im_quetioned})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_close:
                finish();
                break;
            // The back arrow walks the WebView history and reveals the close icon, so after the
            // first step back the whole screen can be left in one tap. With no history, the arrow
            // closes the screen.
            case R.id.iv_base_title_left:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        ivBaseTitleClose.setVisibility(View.VISIBLE);
                    } else {
                        finish();
                    }
                }

                break;
            case R.id.tv_show_im_quetioned:
                haveQuestionConfirmDialog();
                break;
            // The label changes before the server answers. setNetQuestionedStatus puts it back if
            // the request fails or returns no body, and closes the screen once the server accepts
            // it.
            case R.id.tv_show_im_confirm:
                setNetQuestionedStatus("1");
                tvShowImConfirm.setText("已确认");
                break;

            default:
                break;
        }
    }

    /**
     * Status 1 reports a confirmation and status 2 a question for key_notice_id. On code 0, status
     * 1 closes the screen unless it is already finishing, and status 2 updates the question label;
     * any other code shows code and message. A missing body or a transport failure resets the
     * confirm label for 1 and changes nothing for 2.
     */
    private void setNetQuestionedStatus(final String status) {
        if (!TextUtils.isEmpty(key_notice_id)) {
            RetrofitClient.createApi().getConfirmQuestionedStatus(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), key_notice_id, status).enqueue(new Callback<RongCloudTokenBean>() {
                @Override
                public void onResponse(Call<RongCloudTokenBean> call, Response<RongCloudTokenBean> response) {
                    RongCloudTokenBean dataBean = response.body();
                    if (dataBean != null) {
                        if (dataBean.getCode() == 0) {
                            if (status.equals("1")) {
                                if (!isFinishing()) {
                                    finish();
                                }
                            } else if (status.equals("2")) {
                                tvShowImQuetioned.setText("老师收到疑惑");
                            }
                        } else {
                            MToast.show(dataBean.getCode() + "-" + dataBean.getMessage());
                        }
                    } else {
                        if (status.equals("1")) {
                            MToast.show("确认有异常");
                            tvShowImConfirm.setText("确认");
                        } else if (status.equals("2")) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<RongCloudTokenBean> call, Throwable t) {
                    if (status.equals("1")) {
                        MToast.show("确认有异常");
                        tvShowImConfirm.setText("确认");
                    } else if (status.equals("2")) {
                    }
                }
            });
        }
    }

    /**
     * Asks before reporting a question; both buttons play the click sound and dismiss the dialog.
     */
    private void haveQuestionConfirmDialog() {
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle("有疑问");
        dialogSureCancel.setContent("是否询问老师?");
        dialogSureCancel.setSure("好的");
        dialogSureCancel.setCancel("不了");
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNetQuestionedStatus("2");
                // key_is_question comes from the launch extras and is not updated here, so this
                // reflects whether the notice had been questioned before the screen opened.
                if (key_is_question == 0) {
                    sendQestionedMsg();
                }
                openPrivateMeeting();

                SoundPlayerManager.playSound(R.raw.game_btn_click);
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

    private void sendQestionedMsg() {

    }

    private void openPrivateMeeting() {

    }

    /**
     * Single-button notice: the cancel view and the separator line are hidden so only the sure
     * button remains.
     */
    private void iKownedDialog() {
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle("无法发送消息");
        dialogSureCancel.setContent("为了不影响老师休息,晚上9点至次日早上8点无法给老师发送消息");
        dialogSureCancel.setSure("我知道了");
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
            }
        });

        dialogSureCancel.getCancelView().setVisibility(View.GONE);
        dialogSureCancel.getmTvShowLine().setVisibility(View.GONE);
        dialogSureCancel.show();
    }

    /**
     * Rebuilds the prepare submission from JSON stored under prepare_json. With nothing stored,
     * Gson returns null for the empty string and serializing null yields the text null, which is
     * what gets encoded and sent.
     */
    private void initPrepareSubmit() {
        Gson gson = new Gson();
        prepareBean = gson.fromJson(U.getPreferences("prepare_json",""), new TypeToken<PrepareBean>() {
        }.getType());


        String dataBean = new Gson().toJson(prepareBean);
        Log.d("dataBean====", dataBean);
        String prepare_date = U.getBase64(dataBean);

        // The output of U.getBase64 is sent to prepareCreate along with the verify token and the
        // fixed argument 3.
        RetrofitClient.createApi().prepareCreate(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), 3, prepare_date).enqueue(new Callback<NormalBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                NormalBean dataBean = response.body();
                if (dataBean != null) {
                    if (dataBean.getStatus() == 1) {
                        // On success, the next step opens in H5PrepareActivity with the verify
                        // token in its URL and navigation_type set to navigation, and this screen
                        // closes.
                        startActivity(new Intent(GroupUpH5Activity.this, H5PrepareActivity.class)
                                .putExtra("key_url", "https://api.service.example/v4/parent/calculate/nextstep?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                                .putExtra("navigation_type", "navigation")
                        );
                        finish();
                    } else {
                        Log.d("onResponse", dataBean.getCode() + "-" + dataBean.getMessage());
                        // Codes 2 and 3 clear only the user session here, whereas
                        // gameThemeSuccessResponse clears the guest session as well.
                        if (dataBean.getCode() == 2 || dataBean.getCode() == 3) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(GroupUpH5Activity.this, LoginLandingActivity.class));
                        } else {
                            MToast.show(dataBean.getCode() + "-" + dataBean.getMessage());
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView != null) {
            if (webView.canGoBack()) {
                ivBaseTitleClose.setVisibility(View.VISIBLE);
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here by returning true. It steps back in the page history and
        // shows the close icon, or closes the screen when there is no history; other keys get the
        // default handling.
        if ((KeyEvent.KEYCODE_BACK == keyCode)) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    ivBaseTitleClose.setVisibility(View.VISIBLE);
                    webView.goBack();
                } else {
                    finish();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Teardown order: the page is blanked and its history and cache cleared, and the WebView is
     * detached from its parent before destroy. The field is then set to null so late callbacks
     * such as gameThemeSuccessResponse and JsInterface.doback see that it is gone.
     * setConfigCallback(null) clears the window manager reference set in onCreate, and
     * super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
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
            webView.loadUrl("about:blank");//转到一个空的网址
            webView.freeMemory();
            webView.destroy();
            webView = null;
            setConfigCallback(null);
        }
        super.onDestroy();
    }

    /**
     * Follows WebView.mWebViewCore and then mBrowserFrame to the static sConfigCallback and, if it
     * exists, stores windowManager in its mWindowManager. On platforms where any of these fields
     * is missing, the lookup throws, the exception is swallowed and nothing changes. onCreate
     * passes the activity's window manager and onDestroy passes null.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            // A null static callback means there is nothing to update.
            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    //    跳转
    public static void createIntent(Context context, int category_id, String category_name) {
        // Only the category pair is put, so the page comes from the theme request rather than a
        // key_url extra. FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an
        // activity.
        Intent intent = new Intent(context, GroupUpH5Activity.class);
        intent.putExtra(CATEGORY_ID, category_id);
        intent.putExtra(CATEGORY_NAME, category_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passed to GamePayH5Activity when a child screen returns result code 3006.
     */
    private String packageID;

    /**
     * The two checks are independent: a child started with 555 that returns 3006 both opens the
     * pay screen and reloads this page.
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
     * 在子线程中用HttpClient的Get方法请求页面,
     * 返回text/json时视为登录失效,清除登录信息并跳转登录页
     */
    private void sendRequestWithHttpClient(final String baseUrl) {
        // Starts a new thread per call, because the blocking GET must stay off the main thread.
        // Only a 200 reply is examined: a Content-Type containing text/json is taken as an expired
        // session. Both stored sessions are then cleared, the login screen is started, and this
        // screen finishes 500 ms later on the main thread. A reply with no Content-Type header
        // makes toString throw, which is caught and printed like a network error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpCient = new DefaultHttpClient();//实例化HttpClient对象
                HttpGet httpGet = new HttpGet(baseUrl);
                // Matches the User-Agent set on the WebView, so the server sees the same client
                // string for both fetches.
                httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
                try {
                    HttpResponse httpResponse = httpCient.execute(httpGet);//发出Get请求reponse会把服务器返回的结果存放起来
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        if (httpEntity.getContentType().toString().contains("text/json")) {
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(GroupUpH5Activity.this, LoginLandingActivity.class));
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
                    // Shutting down the connection manager in finally releases the client's
                    // connections whether the request succeeded, failed or threw.
                    httpCient.getConnectionManager().shutdown();
                }

            }
        }).start();
    }

    /**
     * 供js调用的返回、关闭和支付等事件
     */
    @SuppressLint("JavascriptInterface")
    public class JsInterface {
        /**
         * 跳转网页支付
         */
        @JavascriptInterface
        public void gotopay(String msg) {
            // Methods marked JavascriptInterface are called by page script through the Android
            // object and run on a WebView background thread, not the main thread. gotopay opens
            // GameH5NoticeActivity with the order page and the verify token under request code
            // 555, so this page reloads on return, and plays the pop-up transition.
            startActivityForResult(new Intent(GroupUpH5Activity.this, GameH5NoticeActivity.class).putExtra("key_url", "https://api.service.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                    , 555);
            overridePendingTransition(R.anim.anim_pop_show_up, R.anim.anim_pop_show_down);
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void doback(String msg) {
            // Dispatches on msg by exact string match, so each message triggers at most one
            // branch. close finishes the screen only while the WebView still exists, and back and
            // refresh post their WebView calls to the main thread. The login and logout messages
            // clear only the user session, goNextStep submits the prepare data, and gotopay
            // repeats the launch done by gotopay().
            Log.v(TAG, "doback---------msg-：" + msg);
            if ("close".equals(msg)) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                if (webView != null) {
                    finish();
                }
            }
            if ("back".equals(msg)) {
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                // WebView calls must run on the main thread, so the back step is posted there;
                // with no history it does nothing.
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
            if ("gotologin".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            } else if ("gotologout".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            }
            if ("goNextStep".equals(msg)) {
                initPrepareSubmit();
            } else if ("gotopay".equals(msg)) {
                startActivityForResult(new Intent(GroupUpH5Activity.this, GameH5NoticeActivity.class).putExtra("key_url", "https://api.service.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                        , 555);
                overridePendingTransition(R.anim.anim_pop_show_up, R.anim.anim_pop_show_down);
            }
        }

        /**
         * 微信支付
         */
        @JavascriptInterface
        public void gotowechatpay(String msg) {
            // msg is Base64 text whose decoded bytes are JSON for a WeChatBean. It is decoded with
            // the pays Base64 helper, parsed with fastjson and handed to WechatPay.pay.
            Log.v(TAG, "gotowechatpay---------msg-：" + msg);
            String json = new String(Base64.decode(msg));
            Log.v(TAG, "gotowechatpay---------json-：" + json);
            WeChatBean entity = JSON.parseObject(json, WeChatBean.class);
            WechatPay.pay(GroupUpH5Activity.this, entity);
        }

        /**
         * 支付宝支付
         *
         * @param msg
         */
        @JavascriptInterface
        public void gotoaliapppay(String msg) {
            // Unlike the WechatPay path, msg goes to Alipay.pay unchanged, with no decoding.
            Log.v(TAG, "gotoaliapppay---------msg-：" + msg);
            Alipay alipay = new Alipay(GroupUpH5Activity.this);
            alipay.pay(msg);
        }
    }
}
