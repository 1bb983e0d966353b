/*
 * Shows a notice web page in a WebView built at runtime and bridges that page to native screens.
 * initViewSetData reads the launching extras and sets the confirm and question labels, then
 * initWebView configures the settings, registers JsInterface as "Android" and loads theme_url.
 * Each link the page follows goes to sLoadNewUrl, which opens a game screen, reloads in place or
 * hands off to the browser. After page loads, sendRequestWithHttpClient re-fetches the URL on a
 * worker thread and, on a text/json reply, clears stored login data and opens the login screen.
 * onDestroy tears the WebView down and nulls it, which later callbacks check for.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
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
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PrepareBean;
import com.drametro.miyamibao.app.bean.PrepareIndexBean;
import com.drametro.miyamibao.app.bean.RongCloudTokenBean;
import com.drametro.miyamibao.app.bean.WeChatBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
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

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会议通知点击默认的H网页
 */
public class GameH5NoticeActivity extends AbstractActivity implements LoadingPage.OnBackListener, LoadingPage.OnReloadListener{
    /**
     * Created in initViewSetData from the application context, not from this activity, and set to
     * null in onDestroy; every later use guards against null for that reason.
     */
    private WebView webView;
    @BindView(R.id.iv_show_h5_loading_avatar)
    ImageView ivShowH5LoadingAvatar;
    private AnimationDrawable animationDrawable;
    public static final String TAG = GameH5NoticeActivity.class.getSimpleName();
    @BindView(R.id.fl_show_webview)
    FrameLayout flShowWebview;
    @BindView(R.id.rl_show_h5_loading_avatar)
    RelativeLayout rlShowH5LoadingAvatar;
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;
    @BindView(R.id.btn_ceping_submit)
    Button btnCepingSubmit;
    @BindView(R.id.rl_base_title_bar)
    RelativeLayout rlBaseTitleBar;
    @BindView(R.id.view_base_title_bar_line)
    View viewBaseTitleBarLine;
    @BindView(R.id.frame_layout)
    RelativeLayout frameLayout;

    /**
     * Seeded with platform and app_type in initViewSetData; nothing else in this class reads or
     * adds to it.
     */
    private Map<String, String> countlyMap = new HashMap<>();
    /**
     * Analytics values for one visible stretch of the page: user_id is set in onResume, the
     * timestamps and category in onPause, and the same map is reused so each pause overwrites the
     * previous values before it is sent.
     */
    private Map<String, String> countlyTimeMap = new HashMap<>();
    private String navigation_type;
    private String category_name;
    private int category_id;
    public boolean isGuest;
    private String key_notice_title;
    private String key_notice_content;
    private String key_notice_url;
    /**
     * 0 means no question was raised yet and 1 means the teacher already got one; it is read once
     * from the extras and not updated after a question is sent.
     */
    private int key_is_question;
    /**
     * 0 means not yet confirmed and 1 means confirmed; other values leave the confirm label as the
     * layout sets it.
     */
    private int key_is_zan;
    private String key_teacher_id;
    private String key_teacher_name;
    private String key_notice_id;
    private String enter_type;
    private String packageID;
    private PrepareBean prepareBean;
    private PrepareIndexBean prepareIndexBean;
    @BindView(R.id.iv_base_title_left)
    ImageView ivBaseTitleLeft;
    @BindView(R.id.tv_base_title_left)
    TextView tvBaseTitleLeft;
    @BindView(R.id.ll_base_title_right)
    LinearLayout llBaseTitleRight;
    @BindView(R.id.iv_base_title_right)
    ImageView ivBaseTitleRight;
    @BindView(R.id.tv_base_title_right)
    TextView tvBaseTitleRight;
    @BindView(R.id.ll_base_title_center)
    LinearLayout llBaseTitleCenter;
    @BindView(R.id.tv_base_title_center)
    TextView tvBaseTitleCenter;
    @BindView(R.id.iv_base_title_close)
    ImageView ivBaseTitleClose;
    @BindView(R.id.tv_show_im_confirm)
    TextView tvShowImConfirm;
    @BindView(R.id.tv_show_im_quetioned)
    TextView tvShowImQuetioned;
    @BindView(R.id.ll_show_im_questioned_confirm)
    LinearLayout llShowImQuestionedConfirm;
    @BindView(R.id.tv_grow_record)
    TextView tvGrowRecord;
    @BindView(R.id.tv_grow_honor)
    TextView tvGrowHonor;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_games_h5_step_one;
    }


    @Override
    protected void setTitleBar() {
        // rlBaseTitleRight is made visible because it holds the refresh action handled in
        // onViewClicked.
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        rlBaseTitleRight.setVisibility(View.VISIBLE);
        viewBaseTitleBarLine.setVisibility(View.GONE);//因为不要横线
    }




    /**
     * Order matters here: the WebView must exist before intImage and initWebView touch its
     * settings, and theme_url must be set from the extras before initWebView, whose first load
     * reads it.
     */
    @Override
    protected void initViewSetData() {

        // Hands the activity's WindowManager to the WebView internals by reflection; onDestroy
        // passes null to release it again.
        setConfigCallback(getWindowManager());
        ButterKnife.bind(this);

        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");

        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");

        webView = new WebView(getApplicationContext());
        // Index 0 puts the WebView first among the frame's children, so any later children are
        // drawn over it.
        flShowWebview.addView(webView,0);

        loadingPage.setOnBackListener(this);
        loadingPage.setOnReloadListener(this);

        intImage();
        // The loading animation runs until onProgressChanged reports 100 percent and hides it.
        showRefreshDrawable();//显示Loading 加载

        if ( getIntent() != null) {
            navigation_type = getIntent().getStringExtra("navigation_type");
            category_id = getIntent().getExtras().getInt("category_id");
            category_name = getIntent().getExtras().getString("category_name");
            String key_url = getIntent().getExtras().getString("key_url");

            // theme_url is the address used by the first load in initWebView and by every later
            // onReload.
            theme_url = key_url;
            if (getIntent().getExtras() != null){
                key_teacher_id = getIntent().getExtras().getString("key_teacher_id");
                key_teacher_name = getIntent().getExtras().getString("key_teacher_name");
                key_notice_title = getIntent().getExtras().getString("key_notice_title");
                key_notice_content = getIntent().getExtras().getString("key_notice_content");
                key_notice_url = getIntent().getExtras().getString("key_notice_url");
                key_is_question = getIntent().getExtras().getInt("key_is_question");
                key_notice_id = getIntent().getExtras().getString("key_notice_id");
                key_is_zan = getIntent().getExtras().getInt("key_is_zan");
                enter_type = getIntent().getExtras().getString("enter_type");

                // Values other than 0 or 1 leave the label text as the layout defines it.
                if (key_is_question == 0) {//初始未提问
                    tvShowImQuetioned.setText("有疑惑");
                }else if (key_is_question == 1){
                    tvShowImQuetioned.setText("老师收到疑惑");
                }

                if (key_is_zan == 0){//初始未确认
                    tvShowImConfirm.setText("确认");
                }else if (key_is_zan == 1){
                    tvShowImConfirm.setText("已确认");
                }

                // The confirm/question bar only appears for notices that carry a teacher id.
                if (!TextUtils.isEmpty(key_teacher_id)){
                    llShowImQuestionedConfirm.setVisibility(View.VISIBLE);
                }

            }

        }
        //然后在webview 中load 传过来的地址
        initWebView();

        // A "navigation" launch hides both the submit button and the whole title bar, leaving only
        // the page.
        if (TextUtils.equals(navigation_type,"navigation")) {
            btnCepingSubmit.setVisibility(View.GONE);
            rlBaseTitleBar.setVisibility(View.GONE);
        }

        // A non-empty user verify token marks a signed-in user; otherwise a non-empty guest token
        // marks a guest; with neither, isGuest keeps its default of false.
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            isGuest = false;
        } else if (!TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()) && !TextUtils.equals(SaveGuestInfo.getInstance().getUserInfo().getToken(), "")) {
            isGuest = true;
        }
    }

    /**
     * From API 19 up images load with the page; below that automatic image loading is turned off.
     */
    public void intImage() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 19) {
            // 适配改变
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            // 适配改变
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 an HTTPS page may not load HTTP sub-resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17 audio and video may start without a user tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // Lets scripts from file: URLs read any origin; below API 16 the same setter is looked
            // up by reflection, and any failure there is printed and ignored.
            settings.setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                // 低版本通过反射开启
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs",
                        boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        settings.setJavaScriptEnabled(true);
        // The same user-agent prefix is sent by sendRequestWithHttpClient, so the page and the
        // check request identify the same way.
        webView.getSettings().setUserAgentString("android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS执行window.open()
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局,所有的列自动适应屏幕   (优先使用层叠 )
        settings.setLoadWithOverviewMode(true);//启用或禁用 WebView 概览模式，如果此设置开启，那么页面将加载到适应整个 WebView 的概览模式
        settings.setAppCacheEnabled(true);//启用或禁用Web应用程序缓存 API。这个API可以访问Web应用程序缓存API
        settings.setDatabaseEnabled(true);//设置是否启用了文档存储API
        settings.setTextZoom(100);//TextZoom 被设置为 50—200 的整数，默认为 100，adjust text size by % specified.
        settings.setDomStorageEnabled(true);//启用或禁用DOM存储API
        // When online the normal HTTP caching rules apply; when offline cached copies are used
        // even if expired, and the network is tried only if no copy exists.
        if (NetworkUtils.isConnected(this)) {
            /**
             * 这里给出的是采用默认缓存的方式，内置的缓存控制策略，它以 http 头信息中的 “Cache-Control” 字段的设置为依据做
             * 缓存决策，比如普通的网页设置最大缓存时间为一天，那么这个缓存将会取决于 header 的 “max-age:86400” 信息。
             */
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // default
        } else {//离线可以使用 WebSettings.LOAD_CACHE_ELSE_NETWORK if no network available
            //使用缓存,即使缓存已经过期.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.addJavascriptInterface(new JsInterface(), "Android");
        // nativeUrl either starts the load or, with no network, shows the loading page's error
        // state and hides the WebView.
        nativeUrl(webView,theme_url);//第一次

        /**
         * 交互监听控制器：包括一切和网页交互的事件监听（比如网页关闭，alert 对话框等等）
         */
        WebChromeClient wvcc = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a full 100 percent ends the loading state; the WebView is checked for null
                // because this can arrive after onDestroy has cleared it.
                if (newProgress == 100) {//结束
                    hideRefreshProgress();
                    hideRefreshDrawable();//把动画隐藏掉
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String substring1 =title;
                // Titles over 12 characters keep their first 12 and gain six dots: a 20-character
                // title becomes 18 characters; null or empty titles are set unchanged.
                if (!TextUtils.isEmpty(title)) {
                    if (title.length() > 12) {
                         substring1 = title.substring(0, 12) + "......";
                    }
                }
                tvBaseTitleCenter.setText(substring1);
            }
        };
        webView.setWebChromeClient(wvcc);
        /**
         * 支撑各种网页控制的回调：包括所有 html 标签中链接或层的点击啊，截获等等
         */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    // From API 23 the error code and description are read from WebResourceError;
                    // the line below always logs the error object itself.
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
                // Both overloads return true, so the WebView never follows a link by itself;
                // sLoadNewUrl alone decides where each link goes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 接口的 LOLLIPOP 方法
                    String gameUrl = request.getUrl().toString();
                    sLoadNewUrl(gameUrl);
                    Log.e("TTT", "shouldOverrideUrlLoading request1:" + gameUrl);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TTT", "shouldOverrideUrlLoading url1:" + url);
                sLoadNewUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 回调意味着该WebView 页面已经被加载完成。
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Re-requests the finished URL off the UI thread so its content type can be
                // checked for an expired login.
                sendRequestWithHttpClient(U.getTokenUrl(url));//获取Header 头文件
                Log.v("TTT", "H5Activity onPageFinished:" + url);



            }
        });



    }



    /**
     * Chooses a destination for each link: a URL containing "game:start" opens GamePlayActivity
     * with request code 4004, a URL that U.isAppUrl accepts reloads in this WebView, and any other
     * URL goes to the browser and returns early. The first two cases also run the login check in
     * sendRequestWithHttpClient; an empty URL does nothing.
     */
    private void sLoadNewUrl(String gameUrl) {
        if (!TextUtils.isEmpty(gameUrl)) {
            if (gameUrl.contains("game:start")) {//调用游戏接口
                Intent intent = new Intent(this, GamePlayActivity.class);
                intent.putExtra("key_url",gameUrl);
                intent.putExtra("game_play_switch",false);//制作者游戏
                // Request code 4004 makes onActivityResult reload this page when the game screen
                // closes.
                startActivityForResult(intent,4004);
            }else if (U.isAppUrl(gameUrl)) {
                webView.loadUrl(U.getTokenUrl(gameUrl));
            }else {//其他网站的链接交给浏览器打开，不带token，也不进带JS接口的本页面
                U.openBrowser(this, gameUrl);
                return;
            }
            sendRequestWithHttpClient(U.getTokenUrl(gameUrl));
        }
    }

    private String theme_url;
    /**
     * Splits the query on "&", keeps the last segment containing theme_id, and returns the text
     * after its first "=": "a=1&theme_id=42&b=2" gives "42". With no such segment, or no "=" in
     * it, indexing [1] throws ArrayIndexOutOfBoundsException.
     */
    public String getTheme_id(String url) {//去掉token 之后拼接
        String resource="";
        String[] split = url.split("&");
        for (String aSplit : split) {
            if (aSplit.contains("theme_id")){
                resource = aSplit;
            }
        }
        return resource.split("=")[1];
    }


    protected void showRefreshDrawable() {
        // The avatar image's background must be an AnimationDrawable for this cast to succeed.
        animationDrawable = (AnimationDrawable) ivShowH5LoadingAvatar.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }


    protected void hideRefreshDrawable() {
        // The overlay is hidden first, and the animation only stopped if it was ever started.
        rlShowH5LoadingAvatar.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks the start of the visible stretch that onPause reports.
        startTime = System.currentTimeMillis() + "";

        countlyTimeMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
    }

    private String startTime;
    @Override
    protected void onPause() {
        super.onPause();

        // endTimeStamp and timestamp each read the clock separately, so they can differ by a
        // millisecond.
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis()+"");
        countlyTimeMap.put("timestamp", System.currentTimeMillis()+"");
        countlyTimeMap.put("category_id", category_id+"");
        countlyTimeMap.put("category_name", category_name+"");


        // Sends the filled map under the event name game_list_page each time the activity pauses.
        UT.event(GameH5NoticeActivity.this, "game_list_page", countlyTimeMap);
    }


    @Override
    public void onBack() {
        finish();
    }

    /**
     * Reloads theme_url after a network check: with no network it only shows a toast; with an
     * empty URL it shows an invalid-link toast; otherwise it loads the U.getTokenUrl form, shows
     * the WebView and hides the loading page.
     */
    @Override
    public void onReload() {
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (TextUtils.isEmpty(theme_url)){
                MToast.show("无效的地址链接!");
            }else {
                if (webView != null){
                    webView.loadUrl(U.getTokenUrl(theme_url));
                    webView.setVisibility(View.VISIBLE);
                    loadingPage.setVisibility(View.GONE);
                }
            }

        } else {
            MToast.show(getResources().getString(R.string.net_unavailable));
        }


    }



    /**
     * First load only: with a connection it hides the loading page and shows the WebView; without
     * one it shows the loading page's error state and hides the WebView, and the page's reload
     * listener leads back to onReload.
     */
    public void nativeUrl(WebView view, String url) {//首次加载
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
     * Puts the screen into the same offline state that nativeUrl shows when there is no network.
     */
    private void showError() {
        Log.v("TTT","showError");
        loadingPage.show(2);
        webView.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_show_im_confirm, R.id.tv_show_im_quetioned, R.id.rl_base_title_right, R.id.iv_base_title_left,R.id.iv_base_title_close,2131296356})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_left:
                if (webView != null){
                    if (webView.canGoBack()){
                        SoundPlayerManager.playSound(R.raw.game_btn_back);
                        webView.goBack();
                    }else {
                        SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                        finish();
                    }
                }
                break;
            case R.id.iv_base_title_close:
                finish();//关闭页面
                break;
            case R.id.rl_base_title_right://刷新
                // showRefreshProgress is shown before onReload; onProgressChanged hides it when
                // the reload reaches 100 percent.
                showRefreshProgress();
                onReload();
                break;
            case R.id.tv_show_im_confirm:
                setNetQuestionedStatus("1");
                // The label changes before the request answers; setNetQuestionedStatus sets it
                // back to "确认" if the call fails or returns no body.
                tvShowImConfirm.setText("已确认");
                break;
            case R.id.tv_show_im_quetioned:
                //上传疑惑接口
                haveQuestionConfirmDialog();//弹一个对话框是否询问老师
                break;
        }
    }

    /**
     * Posts the notice status with the user's verify token and key_notice_id; without a notice id
     * nothing is sent. On code 0, type "1" closes the page and type "2" updates the question
     * label; any other code shows code and message in a toast.
     */
    private void setNetQuestionedStatus(final String type) {//发送疑问确认接口type=1确认。type=2有疑惑
        if (!TextUtils.isEmpty(key_notice_id)){
            RetrofitClient.createApi().getConfirmQuestionedStatus(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),key_notice_id,type).enqueue(new Callback<RongCloudTokenBean>() {
                @Override
                public void onResponse(Call<RongCloudTokenBean> call, Response<RongCloudTokenBean> response) {
                    RongCloudTokenBean body = response.body();
                    if (body != null){
                        if (body.getCode() == 0){
                            if (type.equals("1")){
                                // The isFinishing check stops a second finish when the user
                                // already left before the reply arrived.
                                if (!GameH5NoticeActivity.this.isFinishing()){
                                    finish();//关闭页面
                                }
                            }else if (type.equals("2")){
                                tvShowImQuetioned.setText("老师收到疑惑");
                            }
                        }else {
                            MToast.show(body.getCode() + "-" + body.getMessage());
                        }
                    }else {
                        // With no parsed body, only a confirmation is rolled back; a question has
                        // nothing to restore.
                        if (type.equals("1")){
                            MToast.show("确认有异常");
                            tvShowImConfirm.setText("确认");
                        }else if (type.equals("2")){

                        }
                    }

                }

                @Override
                public void onFailure(Call<RongCloudTokenBean> call, Throwable t) {
                    if (type.equals("1")){
                        MToast.show("确认有异常");
                        tvShowImConfirm.setText("确认");
                    }else if (type.equals("2")){

                    }
                }
            });
        }
    }

    /**
     * On "好的" it posts status "2", runs sendQestionedMsg only when the notice started unasked,
     * then runs openPrivateMeeting; on "不了" it only plays the click sound and closes.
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
            public void onClick(View view) {
                setNetQuestionedStatus("2");
                // key_is_question still holds its launch value here, so repeating the question in
                // the same visit calls sendQestionedMsg again.
                if (key_is_question == 0){
                    sendQestionedMsg();
                }
                openPrivateMeeting();
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
            }

        });
        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Single-button notice: the cancel view and its divider line are hidden so only the sure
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
            public void onClick(View view) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.getCancelView().setVisibility(View.GONE);
        dialogSureCancel.getmTvShowLine().setVisibility(View.GONE);
        dialogSureCancel.show();
    }






    private void initPrepareSubmit() {



                // Gson returns null for an empty stored string, and toJson(null) then gives
                // "null", which is still encoded and sent.
                prepareBean = new Gson().fromJson(U.getPreferences("prepare_json", ""), new TypeToken<PrepareBean>() {
                }.getType());
                String dataBean = new Gson().toJson(prepareBean);
                Log.d("dataBean====", dataBean);
                String prepare_date = U.getBase64(dataBean);

                // The verify token and the encoded prepare data go with a fixed type value of 3.
                RetrofitClient.createApi().prepareCreate(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),3, prepare_date).enqueue(new Callback<NormalBean>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                        NormalBean normalBean = response.body();
                        if (normalBean != null) {
                            // Status 1 opens H5PrepareActivity in "navigation" mode and closes
                            // this screen.
                            if (normalBean.getStatus() == 1) {
                                startActivity(new Intent(GameH5NoticeActivity.this, H5PrepareActivity.class)
                                        .putExtra("key_url", "https://api.kidsapp.example/v4/parent/calculate/nextstep?token="+ SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                                .putExtra("navigation_type","navigation"));
                                finish();
                            } else {
                                Log.d("onResponse", normalBean.getCode() + "-" + normalBean.getMessage());
                                // Codes 2 and 3 are treated as an invalid login: stored user data
                                // is cleared and the login screen opens.
                                if (normalBean.getCode() == 2 || normalBean.getCode() == 3) {
                                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    startActivity(new Intent(GameH5NoticeActivity.this, LoginLandingActivity.class));
                                } else {
                                    MToast.show(normalBean.getCode() + "-" + normalBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBean> call, Throwable t) {
                        // Network failures are handed to showOnFailtureNotice from the base
                        // activity.
                        showOnFailtureNotice(t);
                    }
                });




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView != null){
            if (webView.canGoBack()){
                webView.goBack();
            }else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true: it steps back through page history and closes
        // the activity only when none is left; other keys go to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Empty content is loaded and the history cleared before the WebView is removed from
            // its parent, so it no longer shows or keeps the page when destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清空历史记录
            webView.clearHistory();
            webView.clearCache(true);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                // The WebView must be detached from the view tree before destroy is called on it.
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
            // Nulling the field makes any later JsInterface or client callback skip its WebView
            // work.
            webView = null;
            // Passing null clears the WindowManager reference set at start-up.
            setConfigCallback(null);
        }
        super.onDestroy();
    }



    /**
     * Walks WebView's internal fields by reflection to reach a static config callback and set its
     * mWindowManager; if any field is missing, access fails, or the callback is null, it returns
     * with nothing changed.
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



    @SuppressLint("JavascriptInterface")
    public class JsInterface {

        /**
         * toPay
         * 充值 H5交互
         */
        @JavascriptInterface
        public void gotopay(String msg) {
            // Opens another instance of this activity on the order page; request code 555 makes
            // onActivityResult reload this page when it closes.
            startActivityForResult(new Intent(GameH5NoticeActivity.this, GameH5NoticeActivity.class).putExtra("key_url", "https://api.kidsapp.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                    , 555);
            overridePendingTransition(R.anim.anim_pop_show_up, R.anim.anim_pop_show_down);
        }

        @JavascriptInterface
        public void doback(String msg) {
            Log.v(TAG, "doback---------msg-：" + msg);
            // The messages are checked one after another with no else, so each string triggers
            // only its own branch.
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
            // Both gotologin and gotologout only clear stored user data; neither leaves the page.
            if ("gotologin".equals(msg)) {//未登录
                //清空数据
                SaveUserInfo.getInstance().clearUserInfo();
            }

            if ("gotologout".equals(msg)) {//登出
                SaveUserInfo.getInstance().clearUserInfo();
            }
            // goNextStep submits the stored prepare data and, on success, moves to the next step
            // screen.
            if ("goNextStep".equals(msg)){
                initPrepareSubmit();
            }
        }

        @JavascriptInterface
        public void gotowechatpay(String msg) {
            Log.v(TAG, "gotowechatpay---------msg-：" + msg);
            // The message is Base64-decoded to JSON, parsed by fastjson into WeChatBean, and
            // passed to WechatPay.pay.
            String json = new String(Base64.decode(msg));
            Log.v(TAG, "gotowechatpay---------json-：" + json);

            WeChatBean bean = JSON.parseObject(json, WeChatBean.class);

            WechatPay.pay(GameH5NoticeActivity.this, bean);
        }

        @JavascriptInterface
        public void gotoaliapppay(String msg) {
            Log.v(TAG, "gotoaliapppay---------msg-：" + msg);
            Alipay alipay = new Alipay(GameH5NoticeActivity.this);
            // The raw message goes to Alipay.pay without decoding.
            alipay.pay(msg);

        }





    }



    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";


    /**
     * Starts the screen with only the category id and name; FLAG_ACTIVITY_NEW_TASK lets it start
     * from a non-activity Context. No key_url is put, so theme_url stays null.
     */
    public static void createIntent(Context context, int value, String category_name) {
        Intent intent = new Intent(context, GameH5NoticeActivity.class);
        intent.putExtra(CATEGORY_ID, value);
        intent.putExtra(CATEGORY_NAME, category_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3006 is checked before and apart from the request code, whichever screen
        // returned it.
        if(resultCode == 3006){
            GamePayH5Activity.createIntent(this,packageID);
        }

        // Request 4004 (game screen) and 555 (pay page) both reload the page so it shows any
        // change they made.
        if (requestCode == 4004){//关闭游戏播报页面刷新
            webView.reload();
        }

        if (requestCode == 555){
            webView.reload();
        }
    }

    /**
     * Runs on a new thread because HttpClient blocks. A 200 reply whose content type contains
     * "text/json" is read as a lost login: a toast on the UI thread, user and guest data cleared,
     * the login screen opened, and this activity finished 500 ms later. Errors, including a reply
     * with no content type, are caught and printed.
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
                        HttpEntity entity = httpResponse.getEntity();
                        if (entity.getContentType().toString().contains("text/json")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                }
                            });
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(GameH5NoticeActivity.this, LoginLandingActivity.class));
                            // 后台线程没有 Looper，需使用主线程的
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();//关闭页面
                                }
                            },500);

                        }
                        Log.d("entity==", httpResponse.getEntity().getContentType().toString());
                        Log.d("header==", Arrays.toString(httpResponse.getAllHeaders()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each call makes its own client, so its connection manager is shut down here
                    // whether the request succeeded or threw.
                    httpCient.getConnectionManager().shutdown();
                }
            }
        }).start();

    }
}
