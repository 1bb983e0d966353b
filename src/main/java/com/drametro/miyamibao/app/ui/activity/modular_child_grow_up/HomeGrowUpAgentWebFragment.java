/*
 * Hosts a web page in an AgentWeb view inside a fragment and lets that page's script drive native
 * features through JsInterface. onViewCreated loads the URL from the arguments, registers the
 * interface under the name "Android", and sets up the toolbar views and an MP3 recorder.
 * Screenshots, camera photos and recordings all end in post_file. post_file uploads the file,
 * saves the returned URL through taskinteractivesave and calls screenshotsResult, takePhotoResult
 * or recordResult in the page for types 1, 2 and 3. The session is checked when the view is
 * created (quitApp) and whenever a page is probed (sendRequestWithHttpClient); an expired session
 * clears stored user info and opens a login screen. mainGameId is shared between the bridge calls
 * that start a capture and the upload callback that reports it.
 */
package com.drametro.miyamibao.app.ui.activity.modular_child_grow_up;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.qssq666.voiceutil.record.RecordFactory;
import cn.qssq666.voiceutil.record.RecordManagerI;
import cn.qssq666.voiceutil.utils.MediaDirectoryUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.EditInformationBean;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PlayMusicBean;
import com.drametro.miyamibao.app.bean.ShareBean;
import com.drametro.miyamibao.app.bean.WeChatBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogRefreshProgressBar;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.WebLayout;
import com.drametro.miyamibao.app.ui.view.crop.Crop;
import com.drametro.miyamibao.app.utils.AudioUtils;
import com.drametro.miyamibao.app.utils.FragmentKeyDown;
import com.drametro.miyamibao.app.utils.ImageUtil;
import com.drametro.miyamibao.app.utils.PictureDownLoaderTask;
import com.drametro.miyamibao.app.utils.PlayEngine;
import com.drametro.miyamibao.app.utils.ShareUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;
import com.drametro.miyamibao.app.utils.pays.Alipay;
import com.drametro.miyamibao.app.utils.pays.Base64;
import com.drametro.miyamibao.app.utils.pays.WechatPay;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements FragmentKeyDown so that the host activity can forward key presses to
 * onFragmentKeyDown, which passes them to the web view.
 */
public class HomeGrowUpAgentWebFragment extends Fragment implements FragmentKeyDown {

    public static final String TAG = HomeGrowUpAgentWebFragment.class.getSimpleName();

    private Gson mGson = new Gson();
    /**
     * Cleared by the first onPageFinished, so the login probe for the starting page runs only once
     * per fragment instance.
     */
    private boolean isFirstIn = true;
    protected AgentWeb mAgentWeb;
    private PopupMenu mPopupMenu;
    private ImageView mBackImageView, mFinishImageView, mMoreImageView;
    private View mLineView;
    /**
     * Taken from AudioUtils.getMP() in initView; playmusic resets and reuses it for every request.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Set by cameraMethod to the FileProvider URI that the camera app writes the photo into.
     */
    private Uri contentUri;
    /**
     * Game id set by recordstart and cameraMethod and read later, when an upload of type 2 or 3
     * finishes, so a newer call overwrites the id of one still in progress.
     */
    private String mainGameId;
    /**
     * URL of the most recently uploaded file, taken from the upload response and inserted into the
     * script callback that post_file runs.
     */
    private String avatar;
    private RecordManagerI recordManager;
    private File mAudioFile, imageFile;
    /**
     * Full path of the pending camera photo; cameraMethod also stores it in preferences under
     * "icon_path", and onActivityResult reads it back from there rather than from this field.
     */
    public String strLocalImgPath;
    private Bitmap temBitmap;
    /**
     * Shared target directory for camera photos, crop output and downloaded pictures; each user
     * creates it with mkdirs when it is missing.
     */
    String imgFileDir = "/sdcard/miyamibao/images/";
    public DialogRefreshProgressBar dialogRefreshProgressBar;
    /**
     * Argument key that getUrl reads the starting address from.
     */
    public static final String URL_KEY = "url_key";

    /**
     * The bundle should carry URL_KEY; without it getUrl falls back to its default address.
     */
    public static HomeGrowUpAgentWebFragment getInstance(Bundle bundle) {
        HomeGrowUpAgentWebFragment mHomeGrowUpAgentWebFragment = new HomeGrowUpAgentWebFragment();
        if (bundle != null) {
            mHomeGrowUpAgentWebFragment.setArguments(bundle);
        }
        return mHomeGrowUpAgentWebFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Starts the asynchronous session check on every view creation; its result may arrive
        // after the page has begun loading.
        quitApp();
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    /**
     * Reloads the current page; does nothing if called before onViewCreated has built the web
     * view.
     */
    public void reloadFragData() {
        if (mAgentWeb != null)
            mAgentWeb.getUrlLoader().reload();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The inflated root must be a LinearLayout, because it is cast and used as the web view's
        // parent. The chain ends with go(getUrl()), so the first page starts loading here. Other
        // apps may not be opened from links, and unknown schemes are intercepted.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) view, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(getActivity()))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // Page script reaches every @JavascriptInterface method of JsInterface through the global
        // name "Android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsInterface());
        // AgentWeb debug output is switched on only when the app is built as debuggable.
        if ((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        initView(view);
        initViews();
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    /**
     * Asks the server for home study info with the stored token. A reply whose code is nonzero or
     * whose status is not 1 counts as a failure. Codes 2, 3 and 86 mean the login has expired: the
     * user sees a toast, stored user info is cleared, LoginLandingActivity opens and this activity
     * finishes. Any other failing code is only logged, and network failures are ignored.
     */
    private void quitApp() {
        RetrofitClient.createApi().getHomeStudyInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<HomeStudyInfoBean>() {
            @Override
            public void onResponse(Call<HomeStudyInfoBean> call, Response<HomeStudyInfoBean> response) {
                HomeStudyInfoBean homeUpdateAdsBean = response.body();
                if (homeUpdateAdsBean != null) {
                    // Example: code 0 with status 0 enters this branch, but because 0 is not 2, 3
                    // or 86 the reply is only logged.
                    if (homeUpdateAdsBean.getCode() != 0 || homeUpdateAdsBean.getStatus() != 1) {
                        if (homeUpdateAdsBean.getCode() == 2 || homeUpdateAdsBean.getCode() == 3 || homeUpdateAdsBean.getCode() == 86) {
                            if (!getActivity().isFinishing()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        com.drametro.miyamibao.app.ui.view.MToast.show("用户登录信息已过期，请您重新登录");
                                    }
                                });
                                SaveUserInfo.getInstance().clearUserInfo();
                                Log.d("login_exception_msg", "mainact-getHomeAppUpdateOrAds-2-3-86");
                                startActivity(new Intent(getActivity(), LoginLandingActivity.class));
                                getActivity().finish();
                            }
                        } else {
                            Log.d("", "code-" + homeUpdateAdsBean.getCode() + "-msg-" + homeUpdateAdsBean.getMessage());
                        }
                    }
                } else {
                    Log.d("onResponse", "onResponse-reponse is null");
                }
            }

            @Override
            public void onFailure(Call<HomeStudyInfoBean> call, Throwable t) {

            }
        });
    }

    private void initViews() {
        // The recorder is created once here; startRecordSound and stopRecordSound work on this
        // instance, and the stop listener below uploads what it recorded.
        recordManager = RecordFactory.getMp3RecordInstance();
        recordManager.setOnTimeSecondChanage(new RecordManagerI.OnTimeSecondChanage() {

            @Override
            public void onSecondChnage(int second) {

            }
        });
        // When the recorder reports a stop, shows the progress dialog, takes the recorded file
        // and, after a one-second sleep, uploads it as type 3 tagged with mainGameId. Any
        // exception hides the dialog again so it is not left on screen.
        recordManager.setOnTimeOutStopListener(new RecordManagerI.OnTimeOutStopListener() {
            @Override
            public void onStop() {

                try {
                    showRefreshProgress();
                    mAudioFile = recordManager.getFile();
                    Log.v("TTT", "audioPth:" + (mAudioFile == null ? null : mAudioFile.getAbsolutePath()));
                    File tempCacheMp3FileName = MediaDirectoryUtils.getTempMp3FileName();
                    tempCacheMp3FileName.createNewFile();
                    Thread.sleep(1000);
                    post_file(mAudioFile, 3, mainGameId);


                } catch (Exception e) {
                    e.printStackTrace();
                    hideRefreshProgress();
                }


            }
        });

    }

    /**
     * Calls the page's own stopMusic function by loading a javascript: URL into the web view.
     */
    protected void stopMusic() {
        if (mAgentWeb != null)
            mAgentWeb.getUrlLoader().loadUrl("javascript:stopMusic()");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns AgentWeb's default settings unchanged; the anonymous subclass only keeps the
     * AgentWeb it is bound to.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }
        };
    }

    /**
     * Only logs loading progress and keeps the default title handling; the toolbar is not updated
     * from here.
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            Log.i(TAG, "onProgressChanged:" + newProgress + "  view:" + view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };


    /**
     * Reads URL_KEY from the arguments and falls back to a fixed address when the value is null or
     * empty. onPageStarted calls it again for each page to decide whether that page is the
     * starting one.
     */
    public String getUrl() {
        String target = getArguments().getString(URL_KEY);
        if (TextUtils.isEmpty(target)) {
            target = "http://www.jd.com/";
        }
        return target;
    }

    /**
     * Link clicks and page-started navigations are never followed inside this view. Both
     * shouldOverrideUrlLoading overloads return true and pass the address to sLoadNewUrl, which
     * opens another activity. Pages shown here therefore come from the initial go, reloads and
     * explicit loadUrl calls.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        // Start time per URL in milliseconds, filled by onPageStarted and read by onPageFinished
        // to log how long each load took.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        // Returns true in every case, so the web view never follows the link itself; the SDK check
        // only guards the handoff and the logging.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= 21) {
                String request1 = request.getUrl().toString();
                sLoadNewUrl(view, request1);
                Log.e("TTT", "shouldOverrideUrlLoading request1:" + request1);
            }
            return true;
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }


        // String-based variant of the same callback; it hands the URL off in the same way.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TTT", "shouldOverrideUrlLoading url1:" + url);
            sLoadNewUrl(view, url);
            return true;
        }

        // Back button and divider are shown only when the loading URL differs from getUrl() as a
        // whole string, so an address that differs only in its query counts as another page.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "mUrl:" + url + " onPageStarted  target:" + getUrl());
            timer.put(url, System.currentTimeMillis());
            if (url.equals(getUrl()))
                pageNavigator(View.GONE);
            else
                pageNavigator(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A page whose start was never recorded has no duration logged.
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis();
                Long startTime = timer.get(url);
                Log.i(TAG, "  page mUrl:" + url + "  used time:" + (overTime - startTime));
            }
            // Probes the session once, using the token URL that U builds from the first page to
            // finish.
            if (isFirstIn) {
                isFirstIn = false;
                sendRequestWithHttpClient(U.getTokenUrl(url));
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Addresses containing "game:start" open GamePlayActivity with request code 4004, and its
     * result is not handled. Every other address opens WebActivity with 4005, and onActivityResult
     * reloads this page when it returns. In both cases the session is probed with the token URL of
     * that address, and an empty address only shows a toast.
     */
    private void sLoadNewUrl(WebView webView, String request1) {
        if (!TextUtils.isEmpty(request1)) {
            if (request1.contains("game:start")) {
                Intent intent = new Intent(getActivity(), GamePlayActivity.class);
                intent.putExtra("key_url", request1);
                intent.putExtra("game_play_switch", false);
                startActivityForResult(intent, 4004);
            } else {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("key_url", request1);
                startActivityForResult(intent, 4005);
            }

            sendRequestWithHttpClient(U.getTokenUrl(request1));
        } else {
            MToast.show("无效的地址链接!");
        }

    }

    /**
     * 请求页面地址，返回 json 时表示登录信息失效，需重新登录
     */
    private void sendRequestWithHttpClient(final String baseUrl) {
        // The request runs on a new thread each time, because the blocking client must not run on
        // the UI thread. Only a 200 reply whose Content-Type header contains "text/json" counts as
        // an expired session. It clears user and guest info, starts LoginLandingActivity, then
        // shows a toast and finishes on the UI thread. An IOException leaves httpResponse null, so
        // nothing else happens. The connection manager is shut down after every call.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(baseUrl);
                    // The same prefixed user agent string is sent with uploads in post_file.
                    httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
                    HttpResponse httpResponse = null;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = httpResponse.getEntity();
                        if (entity.getContentType() != null && entity.getContentType().toString().contains("text/json")) {
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            // Checked again because the fragment may have been detached before the
                            // background request finished.
                            final Activity activity = getActivity();
                            if (activity != null) {
                                activity.startActivity(new Intent(activity, LoginLandingActivity.class));
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MToast.show(activity.getResources().getString(R.string.invalide_login_info_relogin));
                                        if (!activity.isFinishing())
                                            activity.finish();
                                    }
                                });
                            }
                        }
                        Log.d("entity==", String.valueOf(httpResponse.getEntity().getContentType()));
                        Log.d("header==", Arrays.toString(httpResponse.getAllHeaders()));
                    }
                    httpClient.getConnectionManager().shutdown();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs each permission request and returns false for all of them, leaving the decision to
     * AgentWeb.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i(TAG, "mUrl:" + url + "  permission:" + mGson.toJson(permissions) + " action:" + action);
            return false;
        }
    };

    /**
     * Bridge object for page script. The web view calls its methods on its own bridge thread, not
     * the UI thread. Methods that touch the web view or run drawing work therefore post to the UI
     * thread first.
     */
    @SuppressLint("JavascriptInterface")
    public class JsInterface {
        public JsInterface() {
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void doback(String msg) {
            // One message can carry one of several commands. They are matched by exact equality,
            // except "intogame", which only needs to appear somewhere in the message.
            if ("close".equals(msg)) {
                if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().finish();
            }
            // mAgentWeb.back() returns false when there is no page history left, and the activity
            // then finishes. It runs on the UI thread because it touches the web view.
            if ("back".equals(msg)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mAgentWeb.back()) {
                            if (getActivity() != null && !getActivity().isFinishing())
                                getActivity().finish();
                        }
                    }
                });

            }
            // Expects "intogame=<url>": the second piece after splitting on '=' becomes key_url
            // for GamePlayActivity, and no result is requested.
            if (msg.contains("intogame")) {

                String[] b = msg.split("=");
                Log.v("TTT", "TeacherGameH5Activity key_url:" + msg);
                getActivity().startActivity(new Intent(getActivity(), GamePlayActivity.class).
                        putExtra("key_url", b[1]));

            }
            if ("refresh".equals(msg)) {
                if (mAgentWeb != null) mAgentWeb.getUrlLoader().reload();

            }
            //登录
            if ("gotologin".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
                Log.d("login_exception_msg", "homegrowupagentwebfrag-gotologin");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().finish();
            }
            //登出
            if ("gotologout".equals(msg)) {
                Log.d("login_exception_msg", "homegrowupagentwebfrag-gotologout");
                SaveUserInfo.getInstance().clearUserInfo();

                startActivity(new Intent(getActivity(), LoginActivity.class));
                if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().finish();
            }
        }

        /**
         * 打开订单页面
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void gotopay(String msg) {
            // Ignores msg and loads the order page, with the stored token appended, into this
            // fragment's own web view.
            if (mAgentWeb != null && mAgentWeb.getUrlLoader() != null) {
                mAgentWeb.getUrlLoader().loadUrl
                        ("https://api.service.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token());
            }
        }

        /**
         * 二级web调整方法
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void intoneweb(String msg) {
            // Request code 5001 makes onActivityResult reload this page when the second-level page
            // returns.
            startActivityForResult(new Intent(getActivity(), WebActivity.class).
                    putExtra("key_url", msg), 5001);
        }

        /**
         * 分享朋友圈接口
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void shareWechat(String msg) {
            // msg is Base64-encoded JSON for ShareBean. The thumbnail string's bytes are turned
            // into a bitmap for the share dialog. Malformed input throws out of this bridge
            // method, because nothing here catches it.
            String json = new String(Base64.decode(msg));
            ShareBean bean = JSON.parseObject(json, ShareBean.class);
            ShareUtil.showWeChat(bean.getMessage().getTitle(), bean.getMessage().getDesc(), bean.getMessage().getMediaPage(), ImageUtil.Bytes2Bimap(bean.getMessage().getThumbImage().getBytes()));


        }

        /**
         * 接QQ分享
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void shareQQ(String msg) {

            // Same message format as shareWechat; only the share target differs.
            String json = new String(Base64.decode(msg));
            ShareBean bean = JSON.parseObject(json, ShareBean.class);
            ShareUtil.showQQ(bean.getMessage().getTitle(), bean.getMessage().getDesc(), bean.getMessage().getMediaPage(), ImageUtil.Bytes2Bimap(bean.getMessage().getThumbImage().getBytes()));
        }

        /**
         * 接微信支付接口
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void gotowechatpay(String msg) {
            Log.v("gotowechatpay", "gotowechatpay---------msg-：" + msg);
            // msg is Base64-encoded JSON that is parsed into WeChatBean and passed unchanged to
            // WechatPay.
            String json = new String(Base64.decode(msg));
            WeChatBean bean = JSON.parseObject(json, WeChatBean.class);
            WechatPay.pay(getActivity(), bean);


        }

        /**
         * 接支付宝支付支付接口
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void gotoaliapppay(String msg) {
            Log.v("gotoaliapppay", "gotoaliapppay---------msg-：" + msg);
            // Unlike the other payment path, msg is passed to Alipay without decoding. The cast
            // requires the host activity to be an AppCompatActivity.
            Alipay alipay = new Alipay((AppCompatActivity) getActivity());
            alipay.pay(msg);
        }

        /**
         * 播放音乐资源
         *
         * @param msg Base64 编码的音乐列表 json
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void playmusic(String msg) {
            // Throttled by U.notFastClick. The decoded JSON array replaces the static
            // ApiConfig.playMusicBeanList, which other code can read, and only its first entry is
            // played. prepare() is synchronous, so the bridge thread waits until the source is
            // ready. Bad Base64, a non-array payload or a player error all end in the "invalid
            // data" toast.
            try {
                if (U.notFastClick()) {

                    String json = new String(Base64.decode(msg));
                    ApiConfig.playMusicBeanList = parseJson(json);
                    if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size() > 0) {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(ApiConfig.playMusicBeanList.get(0).getUrl());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        EventBus.getDefault().post("show_base_player_view");
                    } else {
                        MToast.show("无效的数据!");
                    }
                    Log.d("playmusicplaymusic", "playmusic-" + json);
                } else {
                    MToast.show(getResources().getString(R.string.btn_not_so_fast));
                }
            } catch (Exception e) {
                e.printStackTrace();
                MToast.show("无效的数据!");
            }

        }


        /**
         * 截图回调函数window.screenshotsResult(url);
         *
         * @param msg 截图
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void screenshotsStart(final String msg) {
            // msg is the game id. Screenshot is posted to the UI thread because it draws the web
            // view.
            Log.d("gameId", msg);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Screenshot(msg);
                }
            });
        }

        /**
         * @param msg 拍照
         *            拍照回调函数window.takePhotoResult(url);
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void takePhotoStart(String msg) {
            // msg is the game id; cameraMethod stores it in mainGameId before launching the
            // camera.
            Log.d("gameId", msg);
            cameraMethod(msg);
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void recordstart(String msg) {
            Log.d("gameId", msg);
            // Stores the game id before recording starts, so the later type 3 upload is tagged
            // with it.
            mainGameId = msg;
            startRecordSound();
        }

        /**
         * 结束录制的
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void recordend() {
            stopRecordSound();
        }

        /**
         * 下载并保存图片
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void savephototothumb(String msg) {
            // msg is the picture URL to download into imgFileDir.
            doPictureDownLoadWork(msg);

        }

    }

    /**
     * The layout must contain iv_back, view_line, iv_finish and iv_more. The back button and
     * divider stay hidden until a page other than the starting URL begins loading.
     */
    protected void initView(View view) {
        mBackImageView = (ImageView) view.findViewById(R.id.iv_back);
        mLineView = view.findViewById(R.id.view_line);
        mFinishImageView = (ImageView) view.findViewById(R.id.iv_finish);
        mBackImageView.setOnClickListener(mOnClickListener);
        mFinishImageView.setOnClickListener(mOnClickListener);
        mMoreImageView = (ImageView) view.findViewById(R.id.iv_more);
        mMoreImageView.setOnClickListener(mOnClickListener);
        pageNavigator(View.GONE);
        mediaPlayer = AudioUtils.getMP();
    }

    /**
     * Toggles the back button and its divider together; the finish and more buttons keep their
     * visibility.
     */
    private void pageNavigator(int tag) {
        mBackImageView.setVisibility(tag);
        mLineView.setVisibility(tag);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    // Goes back in web history first, and finishes the activity only when there is
                    // nothing to go back to.
                    if (!mAgentWeb.back()) {
                        getActivity().finish();
                    }
                    break;

                case R.id.iv_finish:
                    getActivity().finish();
                    break;
            }
        }
    };

    private void openBrowser(String targetUrl) {


        if (TextUtils.isEmpty(targetUrl) || targetUrl.startsWith("file://")) {
            Toast.makeText(getContext(), targetUrl + " 该链接无法使用浏览器打开。", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri mUri = Uri.parse(targetUrl);
        intent.setData(mUri);
        startActivity(intent);
    }


    private void loadErrorWebSite() {
        if (mAgentWeb != null)
            mAgentWeb.getUrlLoader().loadUrl("http://www.unkownwebsiteblog.me");
    }


    /**
     * Clears AgentWeb's cache and confirms with a toast; does nothing before the web view exists.
     */
    private void toCleanWebCache() {
        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache();
            Toast.makeText(getActivity(), "已清理缓存", Toast.LENGTH_SHORT).show();
        }
    }

    private void toCopy(Context context, String text) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text as plain clip data with no label.
        mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Makes sure the shared image directory exists before PictureDownLoaderTask writes the file
     * there.
     */
    private void doPictureDownLoadWork(String url) {

        File out = new File(imgFileDir);
        if (!out.exists()) {
            out.mkdirs();
        }

        PictureDownLoaderTask task = new PictureDownLoaderTask(url, imgFileDir, getActivity());
        task.execute();

    }

    /**
     * The top-level JSON must be an array, because Gson's getAsJsonArray throws
     * IllegalStateException otherwise. Each element maps to one PlayMusicBean, and an empty array
     * yields an empty list, which playmusic rejects.
     */
    private List<PlayMusicBean> parseJson(String json) {

        JsonParser parser = new JsonParser();
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        List<PlayMusicBean> urlMusicList = new ArrayList<>();
        for (JsonElement jsonn : jsonArray) {
            PlayMusicBean jsonBean = gson.fromJson(jsonn, PlayMusicBean.class);
            urlMusicList.add(jsonBean);
        }
        return urlMusicList;
    }

    /**
     * The bitmap that is finally compressed is the web view's drawing cache, which replaces the
     * one first created at the root view's size. The compressed file is uploaded as type 1 with
     * the given game id, so the page gets screenshotsResult. Afterwards the bitmap is compressed
     * again and the file that call returns is deleted.
     */
    private void Screenshot(String gameId) {
        showRefreshProgress();
        int width = getActivity().getWindow().getDecorView().getRootView().getWidth();
        int height = getActivity().getWindow().getDecorView().getRootView().getHeight();
        temBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temBitmap);
        mAgentWeb.getWebCreator().getWebView().draw(canvas);
        mAgentWeb.getWebCreator().getWebView().setDrawingCacheEnabled(true);
        mAgentWeb.getWebCreator().getWebView().buildDrawingCache();
        temBitmap = mAgentWeb.getWebCreator().getWebView().getDrawingCache();
        File file = U.compressImage(temBitmap);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post_file(file, 1, gameId);
        U.compressImage(temBitmap).delete();
    }


    /**
     * The file name is a 14-digit timestamp from the pattern plus ".png". The FileProvider
     * authority string must match the provider that the app declares.
     */
    private void cameraMethod(String gameId) {
        mainGameId = gameId;
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        File out = new File(imgFileDir);
        if (!out.exists()) {
            out.mkdirs();
        }
        File out1 = new File(imgFileDir, fileName);
        strLocalImgPath = imgFileDir + fileName;
        contentUri = FileProvider.getUriForFile(getActivity(), "com.drametro.miyamibao.app.FileProvider", out1);
        U.savePreferences("icon_path", strLocalImgPath);
        Log.e("lt", "strLocalImgPath------" + strLocalImgPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On API 21 and later the platform copies EXTRA_OUTPUT for ACTION_IMAGE_CAPTURE into
        // ClipData, so the flag alone grants write access. From API 16 the ClipData is set by
        // hand. Below that, each camera app that can resolve the intent gets the permission
        // granted explicitly.
        if (Build.VERSION.SDK_INT >= 21) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= 16) {
            ClipData clip = ClipData.newUri(getActivity().getContentResolver(), "A photo", contentUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Request code 1000 is handled in onActivityResult, which compresses the photo and uploads
        // it as type 2.
        startActivityForResult(intent, 1000);
    }


    /**
     * Starts only when the recorder is idle, with a cap of 60 passed to startRecordCreateFile. An
     * IOException stops the recorder and shows the error; other exceptions are only printed.
     */
    public void startRecordSound() {
        RecordFactory.release(recordManager);
        if (!recordManager.isRecordIng()) {
            try {
                RecordManagerI mp3Record = recordManager;
                int maxRecord = 60;
                mp3Record.startRecordCreateFile(maxRecord);
            } catch (IOException e) {
                recordManager.stopRecord();
                e.printStackTrace();
                Toast.makeText(getActivity(), "无法录制 " + e.toString(), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A recording whose current time is below 1 is not stopped: the user gets a "too short" toast
     * and recording continues. Otherwise stopRecord ends it.
     */
    public void stopRecordSound() {
        if (recordManager.isRecordIng()) {
            if (recordManager.getCurrenttime() < 1) {
                Toast.makeText(getActivity(), "录音时间太短", Toast.LENGTH_SHORT).show();

            } else {
                recordManager.stopRecord();
            }
        }
    }

    /**
     * Plays the last recorded file through PlayEngine; the listener only logs. A missing file asks
     * the user to record again.
     */
    public void playRecordSound() {
        if (mAudioFile != null && mAudioFile.exists()) {

            PlayEngine.play(mAudioFile.getAbsolutePath(), null, new PlayEngine.PlayListener() {
                @Override
                public void onStart(boolean hasCache) {

                }

                @Override
                public void onPause(int reason, boolean fromUser) {
                    Log.v("TTT", "onPause:" + reason + " - " + fromUser);
                }

                @Override
                public void onBufferingUpdate(MediaPlayer player, int percent) {
                    Log.v("TTT", "时间：" + player.getCurrentPosition());
                }
            });

        } else {
            Toast.makeText(getActivity(), "文件出现错误,请重新录制!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends a multipart form to ApiConfig.uploadPic() with a 10-second read timeout. The form
     * holds the file under "file_name" when one is given, plus the token. OkHttp callbacks run off
     * the UI thread, so script callbacks are posted to the web view and toasts go through
     * runOnUiThread.
     */
    public void post_file(File file, final int type, final String gameId) {
        OkHttpClient client = new OkHttpClient();


        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request build = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                        .build();
                return chain.proceed(build);
            }
        };

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With a null file only the token field is sent.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);
            String filename = file.getName();
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            requestBody.addFormDataPart("file_name", filename, body);
        }
        requestBody.addFormDataPart("token", SaveUserInfo.getInstance().getUserInfo().getVerify_token());

        Request request = new Request.Builder().addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                .url(ApiConfig.uploadPic())
                .post(requestBody.build())
                .tag(this)
                .build();
        client.newBuilder().addInterceptor(headerInterceptor);


        // newBuilder() derives a client with the 10 000 ms read timeout, and this request is sent
        // on it.
        client.newBuilder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                Log.v("TTT", "onFailure");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideRefreshProgress();
                        Toast.makeText(getActivity(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });


            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    Log.v("TTT", response.message() + " , body " + str);
                    final EditInformationBean commonBean;
                    commonBean = JSON.parseObject(str, EditInformationBean.class);

                    // A status of 1 means the upload succeeded and data.url holds the stored
                    // file's address.
                    if (commonBean.getStatus() == 1) {
                        avatar = commonBean.getData().getUrl();
                        Log.e("lt", "U.getPreferences(\"icon_path\",\"\")==" + avatar);
                        // Type 1 reports with the gameId argument, while types 2 and 3 use
                        // mainGameId. The URL is placed inside single quotes in the javascript:
                        // call, e.g. screenshotsResult('<url>').
                        if (type == 1) {
                            taskinteractivesave(type, avatar, gameId);
                            mAgentWeb.getWebCreator().getWebView().post(new Runnable() {
                                @Override
                                public void run() {
                                    mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:screenshotsResult('" + avatar + "')");

                                }
                            });
                        } else if (type == 2) {
                            taskinteractivesave(type, avatar, mainGameId);
                            mAgentWeb.getWebCreator().getWebView().post(new Runnable() {
                                @Override
                                public void run() {
                                    mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:takePhotoResult('" + avatar + "')");
                                }
                            });
                        } else if (type == 3) {
                            taskinteractivesave(type, avatar, mainGameId);
                            mAgentWeb.getWebCreator().getWebView().post(new Runnable() {
                                @Override
                                public void run() {
                                    mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:recordResult('" + avatar + "')");
                                }
                            });
                        }


                    } else if (commonBean.getStatus() != 1) {
                        // Codes 2 and 3 mean the login has expired: the activity finishes, user
                        // info is cleared and LoginLandingActivity opens.
                        if (commonBean.getCode() == 2 || commonBean.getCode() == 3) {
                            getActivity().finish();
                            MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(getActivity(), LoginLandingActivity.class));
                        }
                    }


                } else {
                    final String code = "" + response.code();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getActivity(), "上传失败请重试 code:" + code, Toast.LENGTH_SHORT).show();
                        }
                    });

                    Log.v("TTT", response.message() + " error : body " + response.body().string());
                }
                // Hides the dialog opened by Screenshot, the camera result path or the recording
                // stop listener, after both the success and the HTTP-error branches.
                hideRefreshProgress();
            }
        });
    }


    /**
     * Replaces any dialog already shown, so at most one is tracked. Without a network connection
     * no dialog is created at all.
     */
    protected void showRefreshProgress() {
        if (this != null && NetWorkUtils.isNetworkConnected(getActivity())) {
            if (dialogRefreshProgressBar != null)
                dialogRefreshProgressBar.hideRefresh();
            dialogRefreshProgressBar = new DialogRefreshProgressBar(getActivity());
            if (dialogRefreshProgressBar != null)
                dialogRefreshProgressBar.showRefresh();
        }
    }


    /**
     * Does nothing when no dialog was ever created.
     */
    protected void hideRefreshProgress() {
        if (dialogRefreshProgressBar != null) {
            dialogRefreshProgressBar.hideRefresh();
        }
    }

    /**
     * Records an uploaded file's URL against a game with the token and type. A non-1 status with
     * code 2 or 3 clears user info without telling the user, other codes show code and message in
     * a toast, and network failures are ignored.
     */
    private void taskinteractivesave(int type, String avatar, String gameId) {
        RetrofitClient.createApi().taskinteractivesave(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), gameId, type, avatar).enqueue(new Callback<NormalBean>() {
            @Override
            public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                if (response.body() != null) {
                    NormalBean childBean = response.body();
                    if (childBean.getStatus() != 1) {
                        Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
                        if (childBean.getCode() == 2 || childBean.getCode() == 3) {
                            SaveUserInfo.getInstance().clearUserInfo();
                        } else {
                            MToast.show(childBean.getCode() + "-taskinteractivesave-" + childBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBean> call, Throwable t) {

            }

        });
    }

    private String guessMimeType(String path) {
        // Looks the path up in the JDK's extension-based file name map; a path whose extension is
        // not in the map gets application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebActivity returns (4005, 5001) reload this page whatever their result code was.
        if (requestCode == 4005 || requestCode == 5001) {
            if (mAgentWeb != null)
                mAgentWeb.getUrlLoader().reload();
        }

        if (resultCode == Activity.RESULT_OK) {
            // A picked image is cropped to a square of ApiConfig.UserIconWidth into a new
            // timestamped .jpg in imgFileDir.
            if (requestCode == Crop.REQUEST_PICK) {
                Uri source = data.getData();
                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                File out = new File(imgFileDir);
                if (!out.exists()) {
                    out.mkdirs();
                }
                File out1 = new File(imgFileDir, fileName);
                Uri outputUri = Uri.fromFile(out1);
                new Crop(source).output(outputUri).asSquare(ApiConfig.UserIconWidth).start(getActivity());

            } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
                showRefreshProgress();
                Log.e("lt", "U.getPreferences(\"icon_path\",\"\")==" + U.getPreferences("icon_path", ""));
                String mFilePath = "file://" + U.getPreferences("icon_path", "");
                imageFile = new File(U.compressImage(Uri.parse(mFilePath).getPath()));
                post_file(imageFile, 2, mainGameId);

            }

        }
    }


    @Override
    public void onResume() {
        // The web view is resumed before the fragment's own onResume and paused before its
        // onPause.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }


    @Override
    public void onPause() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns true when AgentWeb consumed the key, for example a back press that stepped back
        // in page history.
        return mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view through AgentWeb before the fragment's view is torn down.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
