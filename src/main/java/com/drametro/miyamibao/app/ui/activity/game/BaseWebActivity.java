/*
 * Hosts a web page in an AgentWeb-managed WebView and exposes a JavaScript bridge named "Android",
 * through which the page can close or reload the screen, start payments, share, play audio, and
 * ask the app for a screenshot, photo or voice recording. Captured files go to post_file as a
 * multipart upload; on success the returned URL is recorded through taskinteractivesave and handed
 * back to the page by calling a JavaScript result function. Every link the page follows is
 * intercepted and routed through sLoadNewUrl, which starts GamePlayActivity, reloads http(s) pages
 * with a Referer header, or hands other schemes to an external app. It then asks mRunnable to
 * check the token URL on a worker thread, and a JSON reply there means the login has expired.
 * Payment outcomes arrive as EventBus events that set mPayResult, and that field changes what back
 * navigation does.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import cn.qssq666.voiceutil.record.RecordFactory;
import cn.qssq666.voiceutil.record.RecordManagerI;
import cn.qssq666.voiceutil.utils.MediaDirectoryUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.EditInformationBean;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PlayMusicBean;
import com.drametro.miyamibao.app.bean.RongCloudTokenBean;
import com.drametro.miyamibao.app.bean.ShareBean;
import com.drametro.miyamibao.app.bean.WeChatBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.Wechat2PayEvent;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.MusicPlayActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogRefreshProgressBar;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.WebLayout;
import com.drametro.miyamibao.app.ui.view.crop.Crop;
import com.drametro.miyamibao.app.utils.FileUtils;
import com.drametro.miyamibao.app.utils.ImageUtil;
import com.drametro.miyamibao.app.utils.PictureDownLoaderTask;
import com.drametro.miyamibao.app.utils.PlayEngine;
import com.drametro.miyamibao.app.utils.ShareUtil;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;
import com.drametro.miyamibao.app.utils.pays.Alipay;
import com.drametro.miyamibao.app.utils.pays.Base64;
import com.drametro.miyamibao.app.utils.pays.WechatPay;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 基础webview页面,场景的需求页面,集成AgentWeb，无缝嵌入浏览器,添加js交互
 */
public class BaseWebActivity extends IBaseActivity {


    /**
     * Parent view that AgentWeb attaches its WebView to, using match-parent (-1, -1) layout
     * params.
     */
    private LinearLayout mLinearLayout;
    protected RelativeLayout mRlShowBaseTitleBar;
    /**
     * Built once in initViewSetData. Most later code reaches the WebView through
     * getWebCreator().getWebView() without checking, so those calls depend on initialization
     * having run first.
     */
    protected AgentWeb mAgentWeb;

    /**
     * Created lazily on the first showDialog call and reused by later calls.
     */
    private AlertDialog mAlertDialog;
    private LinearLayout llShowImQuestionedConfirm;
    private TextView tvShowImQuetioned;
    private TextView tvShowImConfirm;
    /**
     * The key_ fields are filled from intent extras in initView. A non-empty key_teacher_id shows
     * the question/confirm bar, and setNetQuestionedStatus does nothing unless key_notice_id is
     * non-empty.
     */
    private String key_teacher_id;
    private String key_teacher_name;
    private String key_notice_title;
    private String key_notice_content;
    private String key_notice_url;
    private String key_notice_id;
    /**
     * 0 or 1 selects the question button label. getInt returns 0 when the extra is absent, so a
     * missing extra reads as "not yet questioned" and enables sendQestionedMsg in the dialog.
     */
    private int key_is_question;
    /**
     * Same 0/1 scheme as key_is_question, but for the confirm button label.
     */
    private int key_is_zan;

    @Override
    protected Object getContentViewOrId() {
        // Layout resource for this screen; it supplies the container, title bar and
        // question/confirm views looked up below.
        return R.layout.activity_web;
    }


    @Override
    protected void initViewSetData() {
        // The condition is strictly greater than M, so dark status bar icons are requested only
        // from API 24 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // EventBus throws if the same subscriber registers twice, hence the check. Registration is
        // what lets onBaseWebActEvent receive payment results.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This handler is used only by onDestroy to remove pending mRunnable callbacks.
        mHandler = new Handler();
        mLinearLayout = (LinearLayout) findViewById(R.id.container);
        mRlShowBaseTitleBar = (RelativeLayout) findViewById(R.id.rl_base_title_bar);
        llShowImQuestionedConfirm = (LinearLayout) findViewById(R.id.ll_show_im_questioned_confirm);
        mTvBaseTitleCenter = (TextView) findViewById(R.id.tv_base_title_center);
        tvShowImQuetioned = (TextView) findViewById(R.id.tv_show_im_quetioned);
        tvShowImConfirm = (TextView) findViewById(R.id.tv_show_im_confirm);
        // Start of a timing measurement; the elapsed milliseconds for building the web view are
        // logged after setup.
        long startTime = System.currentTimeMillis();
        // Attaches the WebView to mLinearLayout with a default progress indicator and this class's
        // two clients. It sets the error-page layout, strict security checking, a prompt before
        // opening other apps and interception of unknown URLs, then starts loading whatever getUrl
        // returns.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))//
                .useDefaultIndicator()//
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)   // 打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()//
                .ready()//
                .go(getUrl());
        // Registers JsInterface under the name "Android", so page scripts call
        // window.Android.doback(...) and similar. Only its @JavascriptInterface methods are
        // visible to the page.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsInterface());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a user tap. The setter exists from API 17,
            // hence the version guard.
            mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Enables JavaScript, wide viewport with overview mode, file access and zoom.
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // From API 21 the default blocks all http resources on https pages; compatibility mode
        // allows some of them, such as images, to load.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        FrameLayout frameLayout = mAgentWeb.getWebCreator().getWebParentLayout();
        // 0xffffffff is opaque white in ARGB, shown behind the page while it loads.
        frameLayout.setBackgroundColor(0xffffffff);
        long endTime = System.currentTimeMillis();
        Log.i("Info", "init used time:" + (endTime - startTime));
        // initView reads extras and wires the buttons. quitApp then checks the stored login in the
        // background, so an expired session can still close this screen after it appears.
        initView();
        quitApp();
    }

    protected void initView() {
        // Without extras every key_ field stays null or 0 and the question/confirm bar keeps its
        // layout visibility.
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
            if (!TextUtils.isEmpty(key_teacher_id)) {
                llShowImQuestionedConfirm.setVisibility(View.VISIBLE);
            }
        }
        // Back button. While mPayResult is 0 it closes the screen outright; otherwise it steps
        // back through web history and closes only when there is none.
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        rlShowBaseTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after a payment event with code 0, pressing back finishes the activity
                // instead of returning to the payment pages in history, and mPayResult is set back
                // to 1000 first.
                if (mPayResult == 0) {
                    if (!BaseWebActivity.this.isFinishing()) {
                        mPayResult = 1000;
                        finish();
                    }
                } else {
                    if (mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                        mAgentWeb.back();
                    } else {
                        if (!BaseWebActivity.this.isFinishing()) {
                            finish();
                        }
                    }
                }
            }
        });
        // Right title button reloads the current page through AgentWeb's URL loader.
        mRlShowBaseTitleRight.setVisibility(View.VISIBLE);
        mRlShowBaseTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                if (mAgentWeb != null) {
                    mAgentWeb.getUrlLoader().reload();
                }
            }
        });
        // The close icon finishes at once, ignoring web history; sLoadNewUrl makes it visible
        // after an intercepted http(s) navigation.
        mIvBaseTitleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseWebActivity.this.isFinishing()) {
                    finish();
                }
            }
        });
        tvShowImQuetioned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haveQuestionConfirmDialog();
            }
        });
        // The label switches to confirmed before the server replies; setNetQuestionedStatus
        // restores it on a null body or network failure. A successful confirm finishes the screen.
        tvShowImConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNetQuestionedStatus("1");
                tvShowImConfirm.setText("已确认");
            }
        });
        initViews();
    }

    /**
     * Sends the stored verify token to the home-study endpoint purely as a login check. Only codes
     * 2, 3 and 86 act: the stored user is cleared, a re-login toast shows, LoginLandingActivity
     * starts and this screen finishes. Other codes are logged, and network failures are ignored.
     */
    private void quitApp() {
        RetrofitClient.createApi().getHomeStudyInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new retrofit2.Callback<HomeStudyInfoBean>() {
            @Override
            public void onResponse(Call<HomeStudyInfoBean> call, Response<HomeStudyInfoBean> response) {
                HomeStudyInfoBean homeUpdateAdsBean = response.body();
                if (homeUpdateAdsBean != null) {
                    // Code 0 with status 1 is the valid-login case and needs no action.
                    if (homeUpdateAdsBean.getCode() == 0 && homeUpdateAdsBean.getStatus() == 1) {
                    } else {
                        if (homeUpdateAdsBean.getCode() == 2 ||
                                homeUpdateAdsBean.getCode() == 3 || homeUpdateAdsBean.getCode() == 86) {
                            // Skipped once the activity is finishing, so a late response cannot
                            // start the login screen from a closed page.
                            if (!isFinishing()) {
                                BaseWebActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MToast.show("用户登录信息已过期，请您重新登录");
                                    }
                                });
                                SaveUserInfo.getInstance().clearUserInfo();
                                Log.d("login_exception_msg", "mainact-getHomeAppUpdateOrAds-2-3-86");
                                startActivity(new Intent(BaseWebActivity.this, LoginLandingActivity.class));
                                finish();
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

    /**
     * ButterKnife binds this handler to the three listed view ids. The floating player opens
     * MusicPlayActivity with a slide animation and hides itself; both close and down behave like
     * the system back key.
     */
    @OnClick({R.id.rl_show_base_title_left_close, R.id.rl_show_base_title_down, R.id.fl_base_view_player})
    @Override
    public void doIBaseClick(View v) {
        switch (v.getId()) {
            case R.id.fl_base_view_player:
                startActivity(new Intent(BaseWebActivity.this, MusicPlayActivity.class));
                BaseWebActivity.this.overridePendingTransition(R.anim.anim_pop_show_up,
                        R.anim.anim_pop_show_down);
                flBaseViewPlayer.setVisibility(View.GONE);
                break;
            case R.id.rl_show_base_title_left_close:
            case R.id.rl_show_base_title_down:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // Creates the MP3 recorder used by startRecordSound and stopRecordSound. recordManager is
        // null until this runs, and those methods dereference it without checking.
        recordManager = RecordFactory.getMp3RecordInstance();
        recordManager.setOnTimeSecondChanage(new RecordManagerI.OnTimeSecondChanage() {
            @Override
            public void onSecondChnage(int second) {
            }
        });
        // When the recorder calls its timeout-stop listener, the recording is taken from the
        // recorder and uploaded as type 3 for the game id last stored by recordstart.
        recordManager.setOnTimeOutStopListener(new RecordManagerI.OnTimeOutStopListener() {
            @Override
            public void onStop() {
                try {
                    // The progress dialog opened here is closed in post_file's response or failure
                    // handling.
                    showRefreshProgress();
                    mAudioFile = recordManager.getFile();
                    Log.v("TTT", "audioPth:" + (mAudioFile == null ? null : mAudioFile.getAbsolutePath()));
                    File tempCacheMp3FileName = MediaDirectoryUtils.getTempMp3FileName();
                    tempCacheMp3FileName.createNewFile();
                    Thread.sleep(1000L);
                    post_file(mAudioFile, 3, mainGameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setNetQuestionedStatus(final String type) {
        // type "1" means confirm and "2" means "have a question". With no notice id nothing is
        // sent and no label changes.
        if (!TextUtils.isEmpty(key_notice_id)) {
            //有疑问更改状态
            RetrofitClient.createApi().getConfirmQuestionedStatus(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), key_notice_id, type).enqueue(new retrofit2.Callback<RongCloudTokenBean>() {
                @Override
                public void onResponse(Call<RongCloudTokenBean> call, Response<RongCloudTokenBean> response) {
                    RongCloudTokenBean body = response.body();
                    if (body != null) {
                        // Code 0: a confirm closes the screen, while a question only relabels the
                        // button to show the teacher received it. Any other code shows
                        // "code-message" as a toast.
                        if (body.getCode() == 0) {
                            if (type.equals("1")) {//确认
                                if (!BaseWebActivity.this.isFinishing()) {
                                    finish();
                                }
                            } else if (type.equals("2")) {//有疑问
                                tvShowImQuetioned.setText("老师收到疑惑");
                            }
                        } else {
                            MToast.show(body.getCode() + "-" + body.getMessage());
                        }
                    } else {//服务器异常
                        // A null body, such as an unparseable or non-2xx reply, is handled like a
                        // failure for confirm: show an error and restore the label. For a question
                        // nothing happens.
                        if (type.equals("1")) {//确认
                            MToast.show("确认有异常");
                            tvShowImConfirm.setText("确认");
                        } else if (type.equals("2")) {//有疑问

                        }
                    }
                }

                @Override
                public void onFailure(Call<RongCloudTokenBean> call, Throwable t) {
                    // On network failure only a confirm reacts, restoring the button label that
                    // the click handler changed early.
                    if (type.equals("1")) {//确认
                        MToast.show("确认有异常");
                        tvShowImConfirm.setText("确认");
                    } else if (type.equals("2")) {//有疑问

                    }
                }
            });
        }
    }

    /**
     * 有疑问确认
     */
    private void haveQuestionConfirmDialog() {
        // Two-button dialog. Agreeing marks the notice as questioned with type "2", calls
        // sendQestionedMsg only if the notice was not already questioned, then calls
        // openPrivateMeeting. Both buttons play the click sound before closing.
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

    private void iKownedDialog() {
        // Single-button notice dialog: the cancel view and the divider line are hidden, so only
        // the acknowledge button remains.
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle("无法发送消息");
        dialogSureCancel.setContent("为了不影响老师休息," +
                "晚上9点至次日早上8点无法给老师发送消息");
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

    private void openPrivateMeeting() {

    }

    /**
     * Prepares compressPath as <external storage>/QWB/temp/compress.png, creating the directory if
     * needed. It deletes any old file so afterChosePic writes a fresh one. Every file-chooser
     * entry point in mWebChromeClient calls this first.
     */
    private void selectImage() {
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(compressPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        compressPath = compressPath + File.separator + "compress.png";

        File image = new File(compressPath);

        if (image.exists()) {
            image.delete();
        }
    }

    /**
     * filePath is the camera photo path set by onShowFileChooser, and compressPath is the target
     * set by selectImage. onActivityResult reads both when the chooser returns without data.
     */
    private String filePath = "";
    String compressPath = "";


    /**
     * Creates an empty, uniquely named file in the public Pictures directory. createTempFile adds
     * a random part between the "img_<millis>_" prefix and ".jpg". It throws IOException when the
     * directory cannot be written.
     */
    private File createImageFile() throws IOException {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }


    /**
     * Single handler for every intercepted navigation. For URLs containing "game:start" it opens
     * GamePlayActivity; for all others it loads the tokenized URL with a Referer header. It then
     * checks login validity against the same tokenized URL.
     */
    private void sLoadNewUrl(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("game:start")) {
                Intent intent = new Intent(BaseWebActivity.this, GamePlayActivity.class);
                intent.putExtra("key_url", url);
                intent.putExtra("game_play_switch", false);
                // 4004 is the request code for the game screen; it matches no branch in
                // onActivityResult except the generic file-chooser handling.
                startActivityForResult(intent, 4004);
            } else {
                Map<String, String> maps = new HashMap();
                // Referer choice: links containing the payment host always get orderUrl. The first
                // other intercepted link gets areaUrl and sets isFirstLoad, and every later one
                // gets orderUrl. Example: first plain link gets areaUrl, second gets orderUrl.
                if (url.contains("wx.tenpay.com")) {
                    maps.put("Referer", orderUrl);

                } else {
                    if (!isFirstLoad) {
                        maps.put("Referer", areaUrl);
                        isFirstLoad = true;
                    } else {
                        maps.put("Referer", orderUrl);
                    }
                }
                {
                    doSchemeJump(U.getTokenUrl(url), maps);
                    mIvBaseTitleClose.setVisibility(View.VISIBLE);
                }

            }
            // Stored for mRunnable, which reads the field on its own thread. Each intercepted
            // non-empty URL starts one background check.
            tokenUrl = U.getTokenUrl(url);
            sendRequestWithHttpClient();
        }

    }

    /**
     * Empty input does nothing. http and https stay in this WebView through loadUrl, and any other
     * scheme goes to openBrowser. A string with no scheme makes getScheme return null; the
     * resulting exception is caught and printed, so nothing loads.
     */
    public void doSchemeJump(String url, Map<String, String> maps) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme.equals("http") || scheme.equals("https")) {
                loadUrl(url, uri, maps);
            } else {
                openBrowser(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl(String url, Uri uri, Map<String, String> maps) {
        //判断是支付宝0元支付问题
        Bundle bundle = parseExtras(uri);
        if (bundle != null && bundle.containsKey("scheme")) {
            String scheme = bundle.getString("scheme");
            if (scheme != null && scheme.startsWith("alipays")) {//alipays://platformapi/startApp
                // The value is URL-decoded before parsing. If open throws, the original URL is
                // given to an external viewer and this screen finishes.
                String schemeUrl = URLDecoder.decode(scheme);//decode需要解码
                try {
                    open(schemeUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    openBrowser(url);
                    finish();
                }
                return;
            }
        }
        // Any other http(s) URL is loaded in place with the Referer header map built by
        // sLoadNewUrl.
        mAgentWeb.getWebCreator().getWebView().loadUrl(url, maps);
    }

    /**
     * Copies query parameters into a Bundle. It returns null, not an empty Bundle, when there are
     * none, so callers must null-check. For repeated keys getQueryParameter returns the first
     * value, so only that value is kept.
     */
    public static Bundle parseExtras(Uri uri) {
        Bundle bundle = null;
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(key, value);
        }
        return bundle;
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. If no app matches, the
     * ActivityNotFoundException is caught and printed.
     */
    private void openBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void open(String url) throws URISyntaxException {
        // URI_INTENT_SCHEME parses "intent:"-style strings as well as plain scheme URIs. A
        // malformed string throws URISyntaxException back to loadUrl, which falls back to
        // openBrowser.
        Intent intent = Intent.parseUri(url,
                Intent.URI_INTENT_SCHEME);
        // Adds the BROWSABLE category and clears any explicit component and selector, so the
        // target is resolved only from the intent's action, data and categories.
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
        startActivity(intent);
    }

    /**
     * Directory for downloaded pictures and crop output. cameraMethod declares a local variable
     * with the same name, which hides this field there.
     */
    String imgFileDir = "/sdcard/miyamibao/images/";

    /**
     * 在子线程中执行token地址的校验请求
     */
    private void sendRequestWithHttpClient() {
        // Starts a new thread for every call; no pool or handler is involved.
        new Thread(mRunnable).start();
    }

    // 请求token地址,返回json时说明登录信息已失效
    @SuppressWarnings("deprecation")
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            HttpClient httpCient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(tokenUrl); // 请求地址
            httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
            try {
                HttpResponse httpResponse = httpCient.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = httpResponse.getEntity();
                    // getContentType returns the header object, whose string form includes both
                    // name and value, and contains() matches within it. A reply without that
                    // header throws, and the catch below swallows it.
                    if (entity.getContentType().toString().contains("text/json")) {
                        SaveUserInfo.getInstance().clearUserInfo();
                        SaveGuestInfo.getInstance().clearGuestInfo();
                        // User and guest data are already cleared when this check runs, so a
                        // finishing activity still logs the user out but does not open the login
                        // screen.
                        if (BaseWebActivity.this.isFinishing()) {
                            return;
                        }
                        startActivity(new Intent(BaseWebActivity.this, LoginLandingActivity.class));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MToast.show(R.string.invalide_login_info_relogin);
                            }
                        });
                        if (!BaseWebActivity.this.isFinishing()) {
                            finish();
                        }
                    }
                    Log.d("entity==", httpResponse.getEntity().getContentType().toString());

                    Log.d("header==", Arrays.toString(httpResponse.getAllHeaders()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, releasing each thread's own client connections.
                httpCient.getConnectionManager().shutdown();
            }
        }
    };

    /**
     * Written by sLoadNewUrl and onPageFinished on the UI thread, read by mRunnable on worker
     * threads.
     */
    private String tokenUrl;
    /**
     * orderUrl and areaUrl are the two Referer values chosen in sLoadNewUrl.
     */
    private String orderUrl = "https://api.shop.example";
    private String areaUrl = "api.shop.example";

    /**
     * false until the first intercepted non-payment navigation, which receives areaUrl as its
     * Referer.
     */
    private boolean isFirstLoad = false;

    /**
     * Address passed to AgentWeb.go during initialization; here it is an empty string.
     */
    public String getUrl() {
        return "";
    }

    private void showDialog() {
        // The dialog is built once and reused. "Keep browsing" only dismisses it; the confirm
        // button dismisses it and finishes the screen.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage("您确定要关闭该页面吗?")
                    .setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mAlertDialog != null)
                                mAlertDialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mAlertDialog != null)
                                mAlertDialog.dismiss();
                            finish();
                        }
                    }).create();
        }
        mAlertDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the back button: while the last payment code is 0, any key press finishes
        // the screen and resets mPayResult. Otherwise AgentWeb gets the first chance to consume
        // the key.
        if (mPayResult == 0) {
            if (!BaseWebActivity.this.isFinishing()) {
                mPayResult = 1000;
                finish();
            }
        } else {
            if (mAgentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        // Reached when AgentWeb did not consume the key, and also after the payment-success close,
        // so default key handling still runs.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            // Forwards pause to AgentWeb's lifecycle before the activity's own onPause.
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        // After loadFailedPayResult sets the flag, the page reloads on the second resume that
        // follows. Example: count 0, first resume gives 1 and nothing happens; second resume gives
        // 2, reloads, clears the flag and resets the count. These values live in ApiConfig, so
        // resumes of other instances also count.
        if (ApiConfig.IS_PAY_FAILED) {
            ApiConfig.IS_PAY_LOAD_COUNT++;
            if (ApiConfig.IS_PAY_LOAD_COUNT == 2) {
                if (mAgentWeb != null) {
                    mAgentWeb.getWebCreator().getWebView().reload();
                }
                ApiConfig.IS_PAY_FAILED = false;
                ApiConfig.IS_PAY_LOAD_COUNT = 0;
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes any mRunnable posted to mHandler; worker threads already started by
            // sendRequestWithHttpClient keep running.
            mHandler.removeCallbacks(mRunnable);

        }
        if (mAgentWeb != null) {
            // Lets AgentWeb tear down its WebView after the activity's own onDestroy.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }


    private void doPictureDownLoadWork(String url) {
        // Ensures imgFileDir exists before PictureDownLoaderTask saves the picture at url into it.
        File out = new File(imgFileDir);
        if (!out.exists()) {
            out.mkdirs();
        }
        PictureDownLoaderTask task = new PictureDownLoaderTask(url, imgFileDir, BaseWebActivity.this);
        task.execute();
    }

    //json格式的字符串转成对象
    private List<PlayMusicBean> parseJson(String json) {
        // Expects the JSON to be a top-level array. Any other shape throws, and playmusic catches
        // it. An empty array yields an empty list, which playmusic reports as invalid data.
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        List<PlayMusicBean> jsonBeanArrayList = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            PlayMusicBean jsonBean = gson.fromJson(jsonElement, PlayMusicBean.class);
            jsonBeanArrayList.add(jsonBean);
        }
        return jsonBeanArrayList;
    }


    /**
     * Screenshot upload: opens the progress dialog, renders the WebView into a bitmap sized to the
     * window's root view, then switches to the WebView drawing cache. The bitmap is compressed to
     * a file and uploaded as type 1 for gameId. post_file closes the progress dialog.
     */
    private void Screenshot(String gameId) {
        showRefreshProgress();
        int w = getWindow().getDecorView().getRootView().getWidth();
        int h = getWindow().getDecorView().getRootView().getHeight();
        // ARGB_8888 uses four bytes per pixel; a 1080x1920 window needs about 8.3 MB for this
        // bitmap.
        temBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(temBitmap);
        mAgentWeb.getWebCreator().getWebView().draw(canvas);
        mAgentWeb.getWebCreator().getWebView().setDrawingCacheEnabled(true);
        mAgentWeb.getWebCreator().getWebView().buildDrawingCache();
        //temBitmap 即是webview的截图
        temBitmap = mAgentWeb.getWebCreator().getWebView().getDrawingCache();
        // compressImage turns the bitmap into a file for upload.
        File file = U.compressImage(temBitmap);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //上传截图
        post_file(file, 1, gameId);
        U.compressImage(temBitmap).delete();
    }

    /*-------------taketophoto:拍照------------------*/
    private void cameraMethod(String gameId) {
        try {
            // The game id is kept in a field because the photo comes back later in
            // onActivityResult, which uploads it under this id.
            this.mainGameId = gameId;
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
            String imgFileDir = sdCardDir.getAbsolutePath();
            // The photo is named with a 14-digit yyyyMMddHHmmss timestamp plus ".png" in the
            // external storage root. Two captures within one second map to the same name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String strDate = sdf.format(new Date());
            String PHOTO_FILE_NAME = strDate + ".png";

            File out = new File(imgFileDir);
            if (!out.exists()) {
                out.mkdirs();
            }
            File out1 = new File(imgFileDir, PHOTO_FILE_NAME);
            strLocalImgPath = imgFileDir + "/" + PHOTO_FILE_NAME;
            // The FileProvider authority must match a provider declared in the app manifest;
            // otherwise getUriForFile throws, and the catch below shows the message as a toast.
            contentUri = FileProvider.getUriForFile(this, "com.drametro.miyamibao.app.FileProvider", out1);
            // The path is also saved to preferences, so onActivityResult can find the photo even
            // if the activity was recreated while the camera was open.
            U.savePreferences("icon_path", strLocalImgPath);
            Log.e("lt", "strLocalImgPath------" + strLocalImgPath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Grants the camera app write access to the content URI: from Lollipop the intent flag
            // is enough; on Jelly Bean the URI must also be set as ClipData; older versions grant
            // the permission to each matching package explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ClipData clip =
                        ClipData.newUri(getContentResolver(), "A photo", contentUri);
                intent.setClipData(clip);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                List<ResolveInfo> resInfoList =
                        getPackageManager()
                                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, contentUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            // Request code 1000 leads to the branch in onActivityResult that compresses and
            // uploads the photo as type 2.
            startActivityForResult(intent, 1000);//进入到onActivityResult
        } catch (Exception e) {
            Log.d("Exception", "Exception" + e.getMessage());
            MToast.show("cameraMethod-gameid-" + e.getMessage() + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param uri
     * @return
     */
    public String getPath(final Context context, final Uri uri) {

        // content URIs are resolved by querying the media DATA column and taking its first row.
        // Any exception, including a null cursor, is swallowed and ends in null. file URIs return
        // their path directly; any other scheme returns null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null,
                        null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Created in initViews; startRecordSound, stopRecordSound and the timeout listener all use
     * this one instance.
     */
    private RecordManagerI recordManager;

    /**
     * 开始录音
     */
    public void startRecordSound() {
        // After the release call, a new recording starts only if the recorder reports it is not
        // recording; 60 is passed to startRecordCreateFile as its limit. An IOException stops the
        // recorder and shows a toast with the error; other exceptions are only printed.
        RecordFactory.release(recordManager);
        if (!recordManager.isRecordIng()) {
            try {
                recordManager.startRecordCreateFile(60);
            } catch (IOException e) {
                recordManager.stopRecord();
                e.printStackTrace();
                Toast.makeText(BaseWebActivity.this, "无法录制 " + e.toString(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止录音
     */
    public void stopRecordSound() {
        // Does nothing when no recording is running.
        if (!recordManager.isRecordIng()) {
            return;
        }
        // A recording under one time unit is not stopped: the user sees a "too short" toast and
        // recording continues.
        if (recordManager.getCurrenttime() < 1) {
            Toast.makeText(BaseWebActivity.this, "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        recordManager.stopRecord();
    }

    //开始播放音频文件
    public void playRecordSound() {
        // Plays the last recording, which is set only by the timeout listener in initViews. If
        // there is no file or it was removed, the user is asked to record again.
        if (mAudioFile != null && mAudioFile.exists()) {
            PlayEngine.play(mAudioFile.getAbsolutePath(), null, new PlayEngine.PlayListener() {
                @Override
                public void onStart(boolean downloadSuccess) {
                }

                @Override
                public void onPause(int buffering, boolean complete) {
                    Log.v("TTT", "onPause:" + buffering + " - " + complete);
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Log.v("TTT", "时间：" + mp.getCurrentPosition());

                }
            });
        } else {
            Toast.makeText(BaseWebActivity.this, "文件出现错误,请重新录制!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * mAudioFile is the last recording, imageFile the compressed camera photo, and temBitmap the
     * last screenshot bitmap.
     */
    private File mAudioFile;
    private File imageFile;
    private Bitmap temBitmap;

    /**
     * 上传文件(截图/拍照/录音)
     */
    public void post_file(File file, final int type, final String gameId) {
        // Uploads one file as a multipart form with a custom User-Agent and a 10-second read
        // timeout. On server status 1 it records the task and calls the page's result function for
        // the type: 1 screenshot, 2 photo, 3 recording. OkHttp runs these callbacks on a
        // background thread, so UI work goes through runOnUiThread or WebView.post.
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
        // With a null file only the token part is sent.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);
            String filename = file.getName();
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            requestBody.addFormDataPart("file_name", filename, body);
        }
        // The token form field authenticates the upload; the stored user info must exist at this
        // point.
        requestBody.addFormDataPart("token", SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        Request request = new Request.Builder()
                .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                .url(ApiConfig.uploadPic())
                .post(requestBody.build())
                .tag(this)
                .build();

        client.newBuilder().addInterceptor(headerInterceptor);
        client.newBuilder().readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        e.printStackTrace();
                        Log.v("TTT", "onFailure");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideRefreshProgress();
                                Toast.makeText(BaseWebActivity.this, "上传失败,请重试", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String str = response.body().string();
                            Log.v("TTT", response.message() + " , body " + str);
                            final EditInformationBean commonBean = JSON.parseObject(str, EditInformationBean.class);
                            // Status 1 means stored. The returned URL goes into avatar, which the
                            // posted runnables read later.
                            if (commonBean.getStatus() == 1) {
                                avatar = commonBean.getData().getUrl();
                                Log.e("lt", "U.getPreferences(\"icon_path\",\"\")==" + avatar);
                                try {
                                    Thread.sleep(200);
                                    if (type == 1) {//截图--创建任务并加入任务组
                                        // An empty gameId is replaced by the fixed placeholder
                                        // "gameID123" before the task is saved.
                                        taskinteractivesave(type, avatar, TextUtils.isEmpty(gameId) ? "gameID123" : gameId);
                                        //调用js交互
                                        mAgentWeb.getWebCreator().getWebView().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAgentWeb.getWebCreator().getWebView()
                                                        .loadUrl("javascript:screenshotsResult('" + avatar + "')");
                                            }
                                        });
                                    } else if (type == 2) {//拍照--创建任务并加入任务组
                                        taskinteractivesave(type, avatar, TextUtils.isEmpty(gameId) ? "gameID123" : gameId);
                                        //调用js交互
                                        mAgentWeb.getWebCreator().getWebView().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAgentWeb.getWebCreator().getWebView()
                                                        .loadUrl("javascript:takePhotoResult('" + avatar + "')");
                                            }
                                        });

                                    } else if (type == 3) {//录音--创建任务并加入任务组
                                        taskinteractivesave(type, avatar, TextUtils.isEmpty(gameId) ? "gameID123" : gameId);
                                        //调用js交互
                                        mAgentWeb.getWebCreator().getWebView().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAgentWeb.getWebCreator().getWebView()
                                                        .loadUrl("javascript:recordResult('" + avatar + "')");
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    MToast.show("onResponse-type-" + e.getMessage() + e.getCause());
                                }

                            } else {
                                if (commonBean.getStatus() != 1) {
                                    // Codes 2 and 3 are handled like quitApp's expired-login
                                    // codes: finish, show a re-login toast, clear the user and
                                    // open LoginLandingActivity.
                                    if (commonBean.getCode() == 2 || commonBean.getCode() == 3) {
                                        finish();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                            }
                                        });
                                        SaveUserInfo.getInstance().clearUserInfo();
                                        startActivity(new Intent(BaseWebActivity.this, LoginLandingActivity.class));
                                    }

                                }

                            }
                        } else {
                            // Non-2xx HTTP replies show the status code in a toast; the body is
                            // read only for the log.
                            final String code = "" + response.code();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BaseWebActivity.this, "上传失败请重试 code:" + code, Toast.LENGTH_SHORT).show();
                                }
                            });

                            Log.v("TTT", response.message() + " error : body " + response.body().string());
                        }
                        // Reached after both the success and the HTTP-error branches; onFailure
                        // closes the dialog inside its own UI runnable.
                        hideRefreshProgress();
                    }
                });
    }

    /**
     * The one progress dialog currently tracked; each showRefreshProgress call replaces it.
     */
    public DialogRefreshProgressBar dialogRefreshProgressBar;

    @Override
    protected void showRefreshProgress() {
        if (BaseWebActivity.this != null) {
            // The dialog is shown only when the network is connected. Offline, nothing opens, and
            // a later hideRefreshProgress acts on the previous dialog, if any.
            if (NetWorkUtils.isNetworkConnected(BaseWebActivity.this)) {

                // Hides any earlier dialog before creating a new one, so only the newest needs
                // closing.
                if (dialogRefreshProgressBar != null) {
                    dialogRefreshProgressBar.hideRefresh();
                }
                dialogRefreshProgressBar = new DialogRefreshProgressBar(this);
                if (dialogRefreshProgressBar != null) {
                    dialogRefreshProgressBar.showRefresh();
                }
            }
        }
    }

    @Override
    protected void hideRefreshProgress() {
        // Safe to call before any dialog exists; it does nothing then.
        if (dialogRefreshProgressBar != null) {
            dialogRefreshProgressBar.hideRefresh();
        }
    }

    /**
     * 任务交互保存
     *
     * @param type
     */
    private void taskinteractivesave(int type, String url, String gameId) {
        // Records a captured media URL against a game with the token, game id and type (1
        // screenshot, 2 photo, 3 recording). Status 1 needs nothing further. Codes 2 and 3 log the
        // user out to LoginLandingActivity; other codes show "code-taskinteractivesave-message".
        // Network failures are ignored.
        RetrofitClient.createApi().taskinteractivesave(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), gameId, type, url).enqueue(new retrofit2.Callback<NormalBean>() {
            @Override
            public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                if (response.body() != null) {
                    NormalBean childBean = response.body();
                    if (childBean.getStatus() != 1) {
                        Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
                        if (childBean.getCode() == 2 || childBean.getCode() == 3) {
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(BaseWebActivity.this, LoginLandingActivity.class));
                            if (!BaseWebActivity.this.isFinishing()) {
                                finish();
                            }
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

    private Handler mHandler;
    private String enter_type;

    private TextView mTvBaseTitleCenter;

    /**
     * 微信支付宝支付监听
     */
    @Subscribe
    public void onBaseWebActEvent(Wechat2PayEvent event) {
        // Every payment event overwrites mPayResult; code 0 is success and also switches back
        // handling to closing the screen.
        int code = event.getCode();
        mPayResult = code; //支付结果
        // With more than one item, only every second event shows a result. Example: mGoodsCount 2
        // and mCurrentCount 0: the first event makes it 1 (odd, ignored), the second makes it 2
        // (even, result shown). With one item each event shows a result.
        if (ApiConfig.mGoodsCount > 1) {
            ApiConfig.mCurrentCount++;
            if (ApiConfig.mCurrentCount % 2 == 0) {
                if (mPayResult == 0) {
                    loadPayResult(1);//支付成功
                } else {
                    loadFailedPayResult();
                }
            }
        } else {
            if (mPayResult == 0) {
                loadPayResult(1);//支付成功
            } else {
                loadFailedPayResult();
            }
        }
    }

    /**
     * 在当前页面加载支付结果页
     */
    private void loadPayResult(int result) {
        try {
            // EventBus's default POSTING mode runs subscribers on the poster's thread, so the
            // WebView load is moved to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // The result page loads in this WebView with the user's token and the result
                    // value in its query string.
                    mAgentWeb.getWebCreator().getWebView().loadUrl("https://api.shop.example/v4/parent/order/pay/result?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() + "&result=" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 支付失败时在新页面打开支付结果页
     */
    private void loadFailedPayResult() {
        try {
            // This flag makes onResume reload the page on the second resume after the result
            // screen opens.
            ApiConfig.IS_PAY_FAILED = true;
            // The failure page opens in a separate WebActivity with result 0, leaving this page
            // intact underneath.
            startActivity(new Intent(this, WebActivity.class).putExtra("key_url",
                    "https://api.shop.example/v4/parent/order/pay/result?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() + "&result=" + 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据文件名猜测文件类型
     */
    private String guessMimeType(String path) {
        // Looks up the type by file extension from the JDK's built-in file-name map; the full path
        // is accepted because only the name's ending matters.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(path);
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * mUM answers the legacy single-file chooser and mUMA the API 21+ array chooser. Each is
     * answered once in onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUM;
    private ValueCallback<Uri[]> mUMA;
    /**
     * FCR is the request code every file chooser uses when it starts.
     */
    private static final int FCR = 1;
    /**
     * "file:" path of the camera target prepared by onShowFileChooser. Non-null means a camera
     * capture was offered, and it is used when the chooser returns no data.
     */
    private String mCM;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 5001 is the code intoneweb uses; returning from that page reloads this one, whatever
            // the result.
            if (requestCode == 5001) {
                mAgentWeb.getWebCreator().getWebView().reload();
            }
            if (resultCode == RESULT_OK) {
                // A picked image is cropped square to ApiConfig.UserIconWidth, writing a
                // timestamped .jpg into imgFileDir.
                if (requestCode == Crop.REQUEST_PICK) {
                    Uri source = data.getData();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String strDate = sdf.format(new Date());
                    String PHOTO_FILE_NAME = strDate + ".jpg";

                    File out = new File(imgFileDir);
                    if (!out.exists()) {
                        out.mkdirs();
                    }
                    File out1 = new File(imgFileDir, PHOTO_FILE_NAME);
                    Uri outputUri = Uri.fromFile(out1);

                    new Crop(source)
                            .output(outputUri)
                            .asSquare(ApiConfig.UserIconWidth).start(this);
                } else if (requestCode == 1000) {
                    if (requestCode == 1000 && resultCode == RESULT_OK) {
                        try {
                            Log.e("lt", "U.getPreferences(\"icon_path\",\"\")==" + U.getPreferences("icon_path", ""));
                            String mFilePath = "file://" + U.getPreferences("icon_path", "");
                            imageFile = new File(U.compressImage(Uri.parse(mFilePath).getPath()));
                            showRefreshProgress();
                            // The compressed photo is uploaded as type 2 under the game id stored
                            // by cameraMethod.
                            post_file(imageFile, 2, mainGameId);
                        } catch (Exception e) {
                            MToast.show("requestCode1000-" + e.getMessage() + e.getCause());
                        }
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    if (requestCode == FCR) {
                        // A stale result with no pending callback is dropped here.
                        if (null == mUMA) {
                            return;
                        }
                        // A camera capture written to EXTRA_OUTPUT usually returns no data. The
                        // photo at filePath is then compressed to compressPath, and afterChosePic
                        // falls back to the original file if that fails.
                        if (data == null) {
                            //没有返回数据时使用拍照的图片
                            if (mCM != null) {
                                results = new Uri[]{afterChosePic(filePath, compressPath)};
                            }
                        } else {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }
                }
                // Any pending array callback is answered, with null when cancelled or when no
                // branch filled results, and then cleared. This also happens for request codes
                // other than FCR.
                if (mUMA != null) {
                    mUMA.onReceiveValue(results);
                    mUMA = null;
                }
            } else {
                if (requestCode == FCR) {
                    if (null == mUM) {
                        return;
                    }
                    Uri result = null;
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }
                    // Legacy chooser path: delivers the picked URI, or null on cancel, and
                    // releases the callback.
                    mUM.onReceiveValue(result);
                    mUM = null;
                }
            }
        } catch (Exception e) {
            MToast.show("onActivityResult-e-" + e.getMessage() + e.getCause());
            e.printStackTrace();
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        // Both onReceivedError overloads only log: this one is called from API 23, the int version
        // on older releases. The page's own error view comes from AgentWeb's main-frame error
        // layout.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // getErrorCode and getDescription exist only from API 23.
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

        /**
         * 页面开始调用
         *
         * @param view    The WebView that is initiating the callback.
         * @param url     The url to be loaded.
         * @param favicon The favicon for this page if it already exists in the
         *                database.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 页面结束调用
         *
         * @param view The WebView that is initiating the callback.
         * @param url  The url of the page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Refreshes tokenUrl after each finished page, so the next validity check uses the
            // page now shown.
            tokenUrl = U.getTokenUrl(url);
            Log.v("TTT", "H5Activity onPageFinished:" + url);
        }

        /**
         * 重设url
         *
         * @param view
         * @param request
         * @return
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both shouldOverrideUrlLoading overloads return true, so the WebView does not
            // navigate by itself. sLoadNewUrl performs or redirects every navigation, which is how
            // the Referer header gets attached.
            String url;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                url = request.getUrl().toString();
                sLoadNewUrl(view, url);
                Log.e("TTT", "shouldOverrideUrlLoading request1:" + url);
            }
            return true;
        }

        /**
         * 重设url
         *
         * @param view
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TTT", "shouldOverrideUrlLoading url1:" + url);
            sLoadNewUrl(view, url);
            return true;
        }
    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        // The three openFileChooser overloads have no @Override because they are hidden callbacks
        // older WebView versions call by name. Each prepares compressPath, stores the single-URI
        // callback and opens a generic chooser for any file type with request code FCR.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            selectImage();
            mUM = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            BaseWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FCR);
        }

        public void openFileChooser(ValueCallback uploadMsg, java.lang.String acceptType) {
            selectImage();
            mUM = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            BaseWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FCR);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            selectImage();
            mUM = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            BaseWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FCR);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            selectImage();
            // A callback left pending by an earlier request is answered with null before being
            // replaced, closing that request on the page's side.
            if (mUMA != null) {
                // Capture the use case where the callback wasn't
                // released when the WebView was navigated away
                // from or closed.
                mUMA.onReceiveValue(null);
            }
            mUMA = filePathCallback;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A camera option is added only if some app can handle capture. Its output is a fresh
            // file exposed through FileProvider, whose path is kept in mCM and filePath for the
            // no-data case.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCM);
                } catch (IOException ex) {
                    Log.e("", "Image file creation failed", ex);
                }
                if (photoFile != null) {
                    mCM = "file:" + photoFile.getAbsolutePath();
                    filePath = photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(BaseWebActivity.this, "com.drametro.miyamibao.app.FileProvider", photoFile));
                } else {
                    // If the file could not be created, the camera option is dropped and the
                    // chooser offers only content selection.
                    takePictureIntent = null;
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }
            // The chooser lists content selection as its main intent and the camera, when
            // available, as an extra entry.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择相机或文件");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            BaseWebActivity.this.startActivityForResult(chooserIntent, FCR);
            // Returning true tells the WebView that mUMA will be answered later; onActivityResult
            // does that.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's document title becomes the title bar text once the view exists.
            if (tvShowBaseTitleName != null) {
                tvShowBaseTitleName.setText(title);
            }
        }
    };

    private Uri afterChosePic(String path, String compressPath) {
        File file = null;
        try {
            // If compression throws or returns null, the original file's URI is returned.
            file = FileUtils.compressFile(path, compressPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file != null ? file : new File(path));
    }

    /**
     * contentUri is the FileProvider URI of the last camera target. avatar is the last uploaded
     * URL. mainGameId is the game id that asynchronous uploads use. strLocalImgPath mirrors the
     * "icon_path" preference.
     */
    private Uri contentUri;
    private String avatar;
    private String mainGameId;
    public String strLocalImgPath;

    private String category_name;
    private String navigation_type;
    private String packageID;

    /**
     * Starts at 1000, and each payment event overwrites it with its code. While it is 0 both back
     * paths finish the screen instead of navigating back in the page.
     */
    private int mPayResult = 1000;


    /**
     * 供H5调用的js接口
     */
    @SuppressLint("JavascriptInterface")
    public class JsInterface {

        /**
         * webView返回键
         * args:   0. close 关闭当前页面
         *         1. refresh 刷新但前页面
         *         2. back 返回上一页面
         */
        @JavascriptInterface
        public void doback(String msg) {
            // WebView calls bridge methods on a background thread, so UI work here goes through
            // runOnUiThread. The checks are independent ifs, so one message can trigger every
            // branch whose test it passes.
            if ("refresh".equals(msg)) {
                if (mAgentWeb != null) {
                    //重新加载
                    mAgentWeb.getUrlLoader().reload();
                }
            }
            if ("close".equals(msg)) {//关闭
                if (!BaseWebActivity.this.isFinishing()) {
                    finish();
                }
            }
            if ("back".equals(msg)) {//返回上一页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // back() returns false when there is no history to go back to, in which
                        // case the screen closes.
                        if (!mAgentWeb.back()) {
                            if (!BaseWebActivity.this.isFinishing()) {
                                finish();
                            }
                        }
                    }
                });
            }

            if (msg.contains("intogame")) {
                String[] value = msg.split("=", 2);
                Log.v("TTT", "TeacherGameH5Activity key_url:" + msg);
                startActivity(new Intent(BaseWebActivity.this, GamePlayActivity.class)
                        .putExtra("key_url", value[1]));
            }
            // "gotologin" and "gotologout" do the same thing: clear the stored user, open
            // LoginActivity and finish.
            if ("gotologin".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
                Log.d("login_exception_msg", "basewebact-gotologin");
                startActivity(new Intent(BaseWebActivity.this, LoginActivity.class));
                if (BaseWebActivity.this != null && !BaseWebActivity.this.isFinishing()) {
                    finish();
                }
            }
            if ("gotologout".equals(msg)) {
                SaveUserInfo.getInstance().clearUserInfo();
                Log.d("login_exception_msg", "basewebact-gotologout");
                startActivity(new Intent(BaseWebActivity.this, LoginActivity.class));
                if (BaseWebActivity.this != null && !BaseWebActivity.this.isFinishing()) {
                    finish();
                }
            }
        }


        /**
         * 跳转/打开APP内支付;
         */
        @JavascriptInterface
        public void gotopay(String value) {
            // Loads the order page in this same WebView, passing the user's token in the query
            // string.
            if (mAgentWeb != null)
                if (mAgentWeb.getUrlLoader() != null)
                    mAgentWeb.getUrlLoader().loadUrl("https://api.shop.example/v4/parent/order/index?token="
                            + SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        }

        /**
         * 音频播放
         */
        @JavascriptInterface
        public void playmusic(String base64) {
            try {
                // U.notFastClick throttles repeated calls; a call that comes too soon shows a "not
                // so fast" toast instead.
                if (U.notFastClick()) {
                    String data = new String(Base64.decode(base64));//base64 解码
                    // The Base64 payload must decode to a JSON array of tracks. The list is stored
                    // in ApiConfig so other screens, such as MusicPlayActivity, can read the same
                    // playlist.
                    ApiConfig.playMusicBeanList = parseJson(data);
                    if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size() > 0) {
                        // MediaPlayer accepts setDataSource only in its idle state, and reset
                        // returns it there from any state. prepare is synchronous, so this bridge
                        // thread waits until the first track is ready.
                        mediaPlayer.reset();// 重置
                        mediaPlayer.setDataSource(ApiConfig.playMusicBeanList.get(0).getUrl());
                        mediaPlayer.prepare();// 准备
                        mediaPlayer.start();// 开始播放
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the floating player, sets the play-all state and
                                // repeat-all mode, and loads the first track's cover, with the app
                                // icon as the error fallback.
                                flBaseViewPlayer.setVisibility(View.VISIBLE);
                                ApiConfig.IS_ALL_PLAYING = 0;
                                U.savePreferences(ApiConfig.AUDIO_PLAY_MODE_REPEAT_ALL, true);
                                Glide.with(BaseWebActivity.this)
                                        .load(ApiConfig.playMusicBeanList.get(0).getImg())
                                        .error(R.mipmap.icon_default_app)
                                        .into(rivShowBasePlayer);

                            }
                        });

                    } else {
                        MToast.show("无效的数据!");
                    }

                    Log.d("playmusicplaymusic", "playmusic-" + data);
                } else {
                    MToast.show(BaseWebActivity.this.getResources().getString(R.string.btn_not_so_fast));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 微信分享
         */
        @JavascriptInterface
        public void shareWechat(String base64) {
            // The Base64 payload decodes to JSON for a ShareBean. Title, description, page link
            // and a thumbnail bitmap built from the thumb image string's bytes go to the WeChat
            // share helper. Decoding or parsing errors are not caught here.
            String data = new String(Base64.decode(base64));//base64 解码
            ShareBean shareBean = JSON.parseObject(data, ShareBean.class);
            ShareUtil.showWeChat(shareBean.getMessage().getTitle()
                    , shareBean.getMessage().getDesc()
                    , shareBean.getMessage().getMediaPage()
                    , ImageUtil.Bytes2Bimap(shareBean.getMessage().getThumbImage().getBytes()));

        }

        /**
         * qq分享
         */
        @JavascriptInterface
        public void shareQQ(String base64) {
            // Same payload format and handling as shareWechat, sent to the QQ share helper
            // instead.
            String data = new String(Base64.decode(base64));//base64 解码
            ShareBean shareBean = JSON.parseObject(data, ShareBean.class);
            ShareUtil.showQQ(shareBean.getMessage().getTitle()
                    , shareBean.getMessage().getDesc()
                    , shareBean.getMessage().getMediaPage()
                    , ImageUtil.Bytes2Bimap(shareBean.getMessage().getThumbImage().getBytes()));
        }


        /**
         * 微信支付
         */
        @JavascriptInterface
        public void gotowechatpay(String value) {
            Log.v("gotowechatpay", "gotowechatpay---------msg-：" + value);
            // The Base64 payload decodes to JSON for a WeChatBean, which is passed straight to the
            // payment helper.
            String data = new String(Base64.decode(value));//base64 解码
            WeChatBean weChatBean = JSON.parseObject(data, WeChatBean.class);
            WechatPay.pay(BaseWebActivity.this, weChatBean);
        }

        /**
         * 在新页面打开网页
         */
        @JavascriptInterface
        public void intoneweb(String url) {
            // Request code 5001 makes onActivityResult reload this page when the new one returns.
            BaseWebActivity.this.startActivityForResult(new Intent(BaseWebActivity.this, WebActivity.class)
                    .putExtra("key_url", url), 5001);
        }


        /**
         * 支付宝支付
         */
        @JavascriptInterface
        public void gotoaliapppay(String value) {
            Log.v("gotoaliapppay", "gotoaliapppay---------msg-：" + value);
            // Unlike the WeChat path, the value goes to Alipay.pay unchanged, without Base64
            // decoding.
            Alipay alipay = new Alipay(BaseWebActivity.this);
            alipay.pay(value);
        }


        //截图>>
        @JavascriptInterface
        public void screenshotsStart(final String gameId) {
            Log.d("gameId", gameId);
            // Screenshot reads and draws views, so it runs on the UI thread instead of the bridge
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Screenshot(gameId);
                }
            });
        }

        //拍照
        @JavascriptInterface
        public void takePhotoStart(String gameId) {
            Log.d("gameId", gameId);
            // cameraMethod runs directly on the bridge thread; the upload follows in
            // onActivityResult under request code 1000.
            cameraMethod(gameId);
        }

        //开始录音
        @JavascriptInterface
        public void recordstart(String gameId) {
            Log.d("gameId", gameId);
            // The game id is stored before recording starts because the upload happens later in
            // the recorder's timeout listener.
            mainGameId = gameId;
            startRecordSound();
        }

        //结束录音
        @JavascriptInterface
        public void recordend() {
            // Recordings shorter than one time unit are not stopped; see stopRecordSound.
            stopRecordSound();
        }

        //保存图片到相册
        @JavascriptInterface
        public void savephototothumb(String value) {
            // value is the picture's download address; the file is saved into imgFileDir.
            doPictureDownLoadWork(value);
        }
    }


}
