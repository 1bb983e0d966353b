/*
 * Hosts a web page in a WebView for orders, payment and growth records, and bridges that page to
 * native code. initViewSetData registers for EventBus, configures the WebView, and loads either
 * the intent's key_url or a default order page carrying the stored user's token. The page calls
 * back through JsInterface, exposed as "Android", to start WeChat or Alipay payment, share,
 * navigate, or clear the login. A Wechat2PayEvent with one of the listed codes closes the screen.
 * After each page finishes, a background GET repeats the request; a JSON reply is treated as an
 * expired login and sends the user to the login screen, while onResume and onPause time the visit
 * for an analytics event.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ShareBean;
import com.drametro.miyamibao.app.bean.WeChatBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.Wechat2PayEvent;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.ImageUtil;
import com.drametro.miyamibao.app.utils.ShareUtil;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;
import com.drametro.miyamibao.app.utils.pays.Alipay;
import com.drametro.miyamibao.app.utils.pays.Base64;
import com.drametro.miyamibao.app.utils.pays.WechatPay;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GamePayH5Activity extends AbstractActivity {
    public static final String TAG = GamePayH5Activity.class.getSimpleName();

    /**
     * Assigned in initWebview rather than by annotation binding, so initWebview must run before
     * anything touches it; several callbacks check it for null first.
     */
    WebView webView;

    /**
     * Visit start in milliseconds as a string, set in onResume and reported as startTimeStamp in
     * onPause.
     */
    private String startTime;
    /**
     * Intent extra; the value "recordHome" makes onPause report report_progress_page instead of
     * game_buy_page.
     */
    private String enterType;

    @BindView(R.id.pb_act_h5)
    protected ProgressBar pbActH5;

    /**
     * Static, and overwritten with the intent's key_url extra each time initViewSetData runs, so
     * it holds the value of the most recently created screen; null or empty selects the default
     * order page.
     */
    public static String KEY_URL1= "key_url";
    /**
     * Extra key written by createIntent.
     */
    private static final String PACKAGE_ID = "package_id";

    private String student_id;
    /**
     * Page title extra; the value 成长记录 (growth record) puts the screen in tab mode: the tabs load
     * key_url or key_url_medal, the page title is not copied to the title bar, and back closes the
     * screen instead of stepping back in history.
     */
    private String keyUrlTitle;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_game_pay_h5;
    }

    @Override
    protected void setTitleBar() {
        //此处页面特殊，嵌套web，无需展示title
    }

    /**
     * Turns on automatic image loading on KitKat and later and turns it off below; it reads
     * webView, so it runs after initWebview.
     */
    public void intImage() {
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            webView.getSettings().setLoadsImagesAutomatically(false);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    protected void initViewSetData() {
        // Registration lets onEvent receive Wechat2PayEvent.
        EventBus.getDefault().register(this);
        showRefreshProgress();
        // initWebview assigns webView, so it must come before intImage and loadUrl.
        initWebview();
        intImage();
        enterType = getIntent().getStringExtra("enterType");
        KEY_URL1= getIntent().getStringExtra("key_url");

        if (getIntent() != null) {
            getIntent().getExtras().getString(PACKAGE_ID);
            student_id = getIntent().getStringExtra("student_id");

            keyUrlTitle = getIntent().getExtras().getString("key_url_title");

            rlBaseTitleBar.setVisibility(View.GONE);

            // An empty or missing key_url falls back to the order page built with the saved user's
            // verify token.
            String URL = !TextUtils.isEmpty(KEY_URL1) ? KEY_URL1
                    : "https://api.shop.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token();

            // The chosen URL passes through U.getTokenUrl before loading, as the tab URLs in
            // onViewClicked also do.
            webView.loadUrl(U.getTokenUrl(URL));
            rlBaseTitleBar.setVisibility(View.GONE);
            // 不把token写进日志
            Log.i("TTT", "GamePayH5Activity url:"+URL.split("\\?")[0]);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return to the foreground, so the span reported in onPause covers only the
        // latest visible period.
        startTime = System.currentTimeMillis() + "";
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Each pause overwrites these three keys before the event is sent.
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");

        // recordHome reports report_progress_page; any other or missing enterType reports
        // game_buy_page.
        if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "recordHome")) {
            UT.event(this, "report_progress_page", countlyTimeMap);
        } else{
            UT.event(this, "game_buy_page", countlyTimeMap);
        }
    }

    /**
     * Both tab buttons play a click sound and restyle the pair so the tapped one looks selected;
     * only in growth-record mode do they also load a new page.
     */
    @OnClick(value = {R.id.tv_grow_record, R.id.tv_grow_honor})
    public void onViewClicked(View view) {
        SoundPlayerManager.playSound(com.drametro.miyamibao.app.R.raw.game_btn_click);
        switch (view.getId()) {
            case R.id.tv_grow_record:
                //==== 成长记录
                if (!TextUtils.isEmpty(keyUrlTitle) && TextUtils.equals(keyUrlTitle, "成长记录") && getIntent() != null) {
                    webView.loadUrl(U.getTokenUrl(getIntent().getExtras().getString("key_url")));
                }

                tvGrowRecord.setBackgroundResource(R.drawable.bg_btn_grow_record_selected);
                tvMyHonor.setBackgroundResource(R.drawable.bg_btn_my_honor_unselected);

                tvGrowRecord.setTextColor(getResources().getColor(R.color.col_4F3530));
                tvMyHonor.setTextColor(getResources().getColor(R.color.white));

                break;
            case R.id.tv_grow_honor:
                // Loads the key_url_medal extra for the honor tab.
                if (!TextUtils.isEmpty(keyUrlTitle) && TextUtils.equals(keyUrlTitle, "成长记录")&& getIntent() != null) {
                    webView.loadUrl(U.getTokenUrl(getIntent().getExtras().getString("key_url_medal") ));
                }

                tvGrowRecord.setBackgroundResource(R.drawable.bg_btn_grow_record_unselected);
                tvMyHonor.setBackgroundResource(R.drawable.bg_btn_my_honor_selected);

                tvGrowRecord.setTextColor(getResources().getColor(R.color.white));
                tvMyHonor.setTextColor(getResources().getColor(R.color.col_4F3530));

                break;

        }
    }


    /**
     * Sets up the WebView with fixed 100% text zoom, no universal access from file URLs, progress
     * and title handling, a page-finished hook, the JS bridge, a custom user agent and JavaScript.
     */
    private void initWebview() {
        webView = (WebView) findViewById(R.id.wv_game_pay_h5);

        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);

        // Before Jelly Bean this setter is not public API, so it is called through reflection; any
        // failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the refresh progress and the bar hide and the WebView is shown; lower
                // values only advance the bar.
                if (newProgress == 100) {
                    hideRefreshProgress();
                    pbActH5.setVisibility(View.GONE);
                    if (null != webView) {
                        webView.setVisibility(View.VISIBLE);
                    }
                } else {
                    pbActH5.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // When a title extra is present and the screen is not in growth-record mode, the
                // page's own title replaces the title bar text.
                if (!TextUtils.isEmpty(keyUrlTitle) && !TextUtils.equals(keyUrlTitle, "成长记录")) {
                    tvBaseTitleCenter.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView load every request itself; this only logs the
                // URL.
                Log.d("Url===", url);
                return null;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The error's code and description getters need API 23, so on older devices only
                // the error object is logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.v("TTT", "1 onReceivedError errorCode:"+error.getErrorCode()+"  description:"+ error.getDescription() +
                            "   failingUrl:"+request.getUrl());
                }
                Log.v("TTT", "1 onReceivedError errorCode:"+error);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.v("TTT", "2 onReceivedError errorCode:"+errorCode+"  description:"+description+"   failingUrl:"+failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //让页面中的audio自动播放
                view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");

                // Requests the finished URL again off the main thread to check whether the login
                // is still valid.
                sendRequestWithHttpClient(url);

                Log.v("TTT", "GamePayH5Activity onPageFinished:"+url);
            }
        });

        // Pages reach the JsInterface methods through a global object named Android.
        webView.addJavascriptInterface(new JsInterface(), "Android");
        // sendRequestWithHttpClient sends the same user-agent string, so the server sees both
        // requests alike.
        webSettings.setUserAgentString("android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
        webSettings.setJavaScriptEnabled(true);

    }

    /**
     * Closes the screen for payment codes 0, -1 through -5 and 2; any other code is only logged
     * and the screen stays open.
     */
    @Subscribe
    public void onEvent( final Wechat2PayEvent bean) {
        if(null != bean){
            int payCode = bean.getCode();
            if ( payCode == 0 || payCode == -1 || payCode == -2 || payCode == -3 || payCode == -4 || payCode == -5
                    || payCode == 2) {
                finish();
            }

            Log.i(TAG, "GamePayH5--onEvent-code->" + bean.getCode());
        }
    }


    /**
     * Starts this screen in a new task with only the package id, so initViewSetData finds no
     * key_url and loads the default order page, and onPause reports game_buy_page.
     */
    public static void createIntent(Context context, String packageId) {
        Intent intent = new Intent(context, GamePayH5Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PACKAGE_ID, packageId);
        context.startActivity(intent);
    }

    private static void createIntent(GamePayH5Activity gamePayH5Activity, String currentGameWorld) {
    }

    /**
     * 点击事件
     */
    @Override
    @OnClick(value = {R.id.iv_base_title_left})
    public void doOnClick(View v) {
        // The title-bar back icon steps back in WebView history when possible outside
        // growth-record mode; otherwise, including when keyUrlTitle is empty, it finishes.
        switch (v.getId()) {
            case R.id.iv_base_title_left:
                SoundPlayerManager.playSound(com.drametro.miyamibao.app.R.raw.game_btn_back);
                if (null != webView) {
                    //先返回到上一个页面
                    if (webView.canGoBack() && !TextUtils.isEmpty(keyUrlTitle) && !TextUtils.equals(keyUrlTitle, "成长记录")) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rule as doOnClick and always consumes the key by
        // returning true, even when webView is null.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            SoundPlayerManager.playSound(com.drametro.miyamibao.app.R.raw.game_btn_back);
            if (null != webView) {
                //先返回到上一个页面
                if (webView.canGoBack() && !TextUtils.isEmpty(keyUrlTitle) && !TextUtils.equals(keyUrlTitle, "成长记录")) {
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
     * 直接和h5交互的java和js的交互类
     */
    @SuppressLint("JavascriptInterface")
    public class JsInterface {

        /**
         * Opens the order page in GameH5NoticeActivity with request code 555, and onActivityResult
         * reloads this page when it returns; msg is not used.
         */
        @JavascriptInterface
        public void gotopay(String msg) {
            startActivityForResult(new Intent(GamePayH5Activity.this, GameH5NoticeActivity.class)
                    .putExtra("key_url", "https://api.shop.example/v4/parent/order/index?token="+
                                    SaveUserInfo.getInstance().getUserInfo().getVerify_token()),
                    555);
            overridePendingTransition(R.anim.anim_pop_show_up, R.anim.anim_pop_show_down);
        }

        /**
         * Each known msg runs its own block: close finishes, back and refresh hop to the UI thread
         * because the WebView must be used there, and gotologin and gotologout only clear the
         * saved user info; unknown values do nothing.
         */
        @JavascriptInterface
        public void doback(String msg) {
            Log.v(TAG, "doback---------msg-：" + msg);
            if ("close".equals(msg)) {
                SoundPlayerManager.playSound(com.drametro.miyamibao.app.R.raw.game_btn_cancel);
                //关闭
                if (null != webView) {
                    finish();
                }
            }

            if ("back".equals(msg)) {
                SoundPlayerManager.playSound(com.drametro.miyamibao.app.R.raw.game_btn_back);
                //返回前面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != webView) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                        }
                    }
                });
            }
            if ("refresh".equals(msg)) {
                //刷新
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != webView) {
                            webView.reload();
                        }
                    }
                });
            }
            if ("gotologin".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
            }
            if ("gotologout".equals(msg)) {
                //点击退出登录，退出
                SaveUserInfo.getInstance().clearUserInfo();
            }
        }

        @JavascriptInterface
        public void shareWechat(String msg) {
            // msg is Base64-encoded JSON; the decoded ShareBean supplies the title, description,
            // page link and thumbnail, whose string bytes are turned into a bitmap.
            String json = new String(Base64.decode(msg));
            ShareBean bean = JSON.parseObject(json, ShareBean.class);

            ShareUtil.showWeChat(bean.getMessage().getTitle(),bean.getMessage().getDesc(), bean.getMessage().getMediaPage(), ImageUtil.Bytes2Bimap(bean.getMessage().getThumbImage().getBytes()));
        }

        @JavascriptInterface
        public void shareQQ(String msg) {
            // Same decoding as shareWechat, passed to the QQ share instead.
            String json = new String(Base64.decode(msg));
            ShareBean bean = JSON.parseObject(json, ShareBean.class);
            ShareUtil.showQQ(bean.getMessage().getTitle(),bean.getMessage().getDesc(), bean.getMessage().getMediaPage(), ImageUtil.Bytes2Bimap(bean.getMessage().getThumbImage().getBytes()));
        }

        @JavascriptInterface
        public void gotowechatpay(String msg) {
            // Unlike gotoaliapppay, the message is Base64-decoded into JSON and mapped to a
            // WeChatBean before payment starts.
            SoundPlayerManager.playSound(com.drametro.miyamibao.app.R.raw.game_btn_click);
            Log.v(TAG, "gotowechatpay---------msg-：" + msg);
            String json = new String(Base64.decode(msg));
            Log.v(TAG, "gotowechatpay---------json-：" + json);
            WeChatBean bean = JSON.parseObject(json, WeChatBean.class);
            WechatPay.pay(GamePayH5Activity.this, bean);
        }

        @JavascriptInterface
        public void gotoaliapppay(String msg) {
            SoundPlayerManager.playSound(com.drametro.miyamibao.app.R.raw.game_btn_click);
            Log.v(TAG, "gotoaliapppay---------msg-：" + msg);
            // msg goes to Alipay as received, with no decoding.
            Alipay alipay=new Alipay(GamePayH5Activity.this);
            alipay.pay(msg);
        }
    }



    /**
     * Repeats a GET for the finished page on a new thread with the WebView's user agent. A 200
     * reply whose content type mentions text/json counts as an expired login: a toast, cleared
     * user and guest info, the login screen, and finish. Exceptions are printed.
     */
    private void sendRequestWithHttpClient(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpCient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
                HttpResponse httpResponse = null;

                try {
                    httpResponse = httpCient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {

                        // 使用getEntity方法获得返回结果
                        HttpEntity httpEntity = httpResponse.getEntity();
                        // 返回json说明登录信息已失效
                        if (httpEntity.getContentType().toString().contains("text/json")) {
                            // The toast is posted to the UI thread because this code runs on the
                            // worker thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                }
                            });
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(GamePayH5Activity.this, LoginLandingActivity.class));  // 跳到登录界面

                            // finish is posted to the main looper 500 ms later, after the login
                            // screen has been started.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                }
                            }, 500L);

                        }
                        Log.d("entity==", httpResponse.getEntity().getContentType().toString());
                        Log.d("header==", httpResponse.getAllHeaders().toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success and after failure, so each request's connections are
                    // released.
                    httpCient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 555 is the request code that gotopay uses; any result from that page reloads this one.
        if (requestCode == 555) {
            webView.reload();
        }
    }

}
