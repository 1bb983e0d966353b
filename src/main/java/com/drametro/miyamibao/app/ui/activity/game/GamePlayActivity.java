package com.drametro.miyamibao.app.ui.activity.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qssq666.voiceutil.record.RecordFactory;
import cn.qssq666.voiceutil.record.RecordManagerI;
import cn.qssq666.voiceutil.utils.MediaDirectoryUtils;

import com.alibaba.fastjson.JSON;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.EditInformationBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveTimeInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogRefreshProgressBar;
import com.drametro.miyamibao.app.ui.view.LoadingPage;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.crop.Crop;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.FileUtils;
import com.drametro.miyamibao.app.utils.PlayEngine;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;
import com.just.agentweb.AgentWeb;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

public class GamePlayActivity extends BaseActivity implements LoadingPage.OnBackListener, LoadingPage.OnReloadListener{

    /**
     * Built in code from the application context rather than inflated, and set to null at the end
     * of onDestroy, which is why the bridge and back handlers check it for null first.
     */
    private WebView webView;
    /**
     * Absolute output directory for camera photos and crop results; cameraMethod and the crop
     * branch of onActivityResult create it on demand.
     */
    String imgFileDir = "/sdcard/miyamibao/images/";
    @BindView(R.id.fl_input_webview_home)
    FrameLayout flInputWebviewHome;
    @BindView(R.id.iv_show_h5_loading_avatar)
    ImageView ivShowH5LoadingAvatar;
    @BindView(R.id.rl_show_h5_loading_avatar)
    RelativeLayout rlShowH5LoadingAvatar;
    private AnimationDrawable animationDrawable;
    /**
     * Optional task passed as a serializable extra; when present its task URL replaces the key_url
     * extra as the page to load.
     */
    private WeekAssignmentBean.DataBean.TasksBean tasks_details_bean;
    /**
     * Read from the game_play_switch extra, which defaults to false when absent; while false,
     * openTimer does nothing and countDownTimer stays null, so onResume never starts a countdown.
     */
    private boolean gamePlaySwitch;
    /**
     * Created by openTimer but started only in onResume; onPause cancels it, and the remaining
     * seconds live on in the preference written on each tick.
     */
    private CountDownTimer countDownTimer;
    private String key_url; //游戏的url

    /**
     * Epoch milliseconds, as a string, captured in onResume and sent as startTimeStamp by the time
     * event in onPause.
     */
    private String startTime;
    /**
     * Row position of the list that opened this game, defaulting to 0; it is only echoed back in
     * the GamePlayComplete broadcast.
     */
    private int adapterPosition; //点击时候的位置
    /**
     * Analytics fields for the back event; platform and app_type are filled in onCreate, user_id
     * in every onResume, and timestamp just before the event is sent.
     */
    private Map<String, String> countlyMap = new HashMap<>();
    /**
     * Analytics fields for the page-time event sent in onPause, filled the same way plus the start
     * and end timestamps.
     */
    private Map<String, String> countlyTimeMap = new HashMap<>();
    protected AgentWeb mAgentWeb;
    /**
     * Request code for the WebView file chooser; it must differ from the 1000 used for the camera
     * and from Crop.REQUEST_PICK, because onActivityResult tells the three flows apart only by
     * this code.
     */
    private static final int FCR = 1;
    /**
     * Holds the screenshot bitmap: first the bitmap drawn into, then the WebView's drawing cache
     * that replaces it.
     */
    private Bitmap temBitmap;
    /**
     * Upload result URL; written on the OkHttp thread and read later inside the runnables posted
     * to the WebView.
     */
    private String avatar;
    /**
     * Set only by the recorder's stop listener; playRecordSound and the recording upload both
     * depend on that callback having run.
     */
    private File mAudioFile;
    /**
     * Path of the photo the camera is asked to write; it is also stored under the icon_path
     * preference, which the camera result branch reads back.
     */
    public String strLocalImgPath;
    // 用于拍照
    private String mainGameId;
    /**
     * FileProvider content URI of the photo file, given to the camera as EXTRA_OUTPUT.
     */
    private Uri contentUri;
    private File imageFile;
    /**
     * MP3 recorder obtained in initViews; startRecordSound releases it through RecordFactory
     * before each new recording.
     */
    private RecordManagerI recordManager;
    /**
     * Progress dialog shared by the upload flows; showRefreshProgress replaces it and
     * hideRefreshProgress hides whichever is current.
     */
    public DialogRefreshProgressBar dialogRefreshProgressBar;
    /**
     * Set to "file:" plus the camera temp file path in onShowFileChooser; a non-null value tells
     * onActivityResult that a camera capture may have produced the chosen picture.
     */
    private String mCM;
    /**
     * Callback of the single-URI openFileChooser variants, answered in the pre-21 branch of
     * onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUM;
    /**
     * Callback of onShowFileChooser on API 21 and up; it is answered once with an array or null
     * and then cleared, so a second chooser can replace it.
     */
    private ValueCallback<Uri[]> mUMA;
    /**
     * Absolute path of the camera temp file, compressed into compressPath when the chooser returns
     * without data.
     */
    private String filePath="";
    /**
     * Target of afterChosePic's compression; selectImage resets it to a fixed compress.png under
     * the QWB/temp folder and deletes any old file there.
     */
    String compressPath="";
    /**
     * 倒计时
     */
    private void openTimer(){
        // The preference key is "RestRemindTime" plus the user id, and its value is remaining
        // seconds; for example, a stored 300 gives a 300000 ms timer that ticks every 1000 ms, and
        // a tick at 299500 ms writes back 299 because the division truncates.
        if (this.gamePlaySwitch){

            long returnTime = U.getPreferences("RestRemindTime"+SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L);
            if (returnTime>0){
                // The timer is only built here; nothing starts it until onResume calls start.
                countDownTimer = new CountDownTimer(U.getPreferences("RestRemindTime"+SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L)*1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        //将剩余时间存起来
                        U.savePreferences("RestRemindTime"+SaveUserInfo.getInstance().getUserInfo().getUser_id(),millisUntilFinished / 1000);
                        Log.d("SELECT_REST_TIME===", "onTick"+"-" + U.getPreferences("RestRemindTime"+SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L));
                    }

                    @Override
                    public void onFinish() {
                        // Time is up: the saved remainder is zeroed so the next open takes the
                        // else branch below, the rest screen is opened and this activity finishes.
                        U.savePreferences("RestRemindTime"+SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        Log.d("SELECT_REST_TIME===", "onFinish"+"-" + SaveTimeInfo.getInstance().getTimeInfo().getSelectRestRemindTime());
                        startActivity(new Intent(GamePlayActivity.this, GameRestActivity.class));
                        if (GamePlayActivity.this != null && !GamePlayActivity.this.isFinishing()) {
                            finish();
                        }
                    }
                };
            }else {
                // A stored remainder of 0, or no stored value at all, means no play time is left,
                // so the rest screen opens at once; onCreate still runs to its end even though
                // finish has been requested.
                U.savePreferences("RestRemindTime"+SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L);
                Log.d("SELECT_REST_TIME===", "onFinish"+"-" + SaveTimeInfo.getInstance().getTimeInfo().getSelectRestRemindTime());
                startActivity(new Intent(GamePlayActivity.this, GameRestActivity.class));
                if (GamePlayActivity.this != null && !GamePlayActivity.this.isFinishing()) {
                    finish();
                }
            }
        }
    }


    /**
     * Reads the launch extras, runs the rest-time check, sizes the game box and loading overlay,
     * then creates and configures the WebView, which starts loading the game inside initWebView.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points a WebView static field at this window manager by reflection; onDestroy passes
        // null to undo it.
        setConfigCallback(getWindowManager());
        setContentView(R.layout.activity_game_play);
        // Views must be bound before the sizing and overlay code below touches them.
        ButterKnife.bind(this);
        // Subscribes this activity to String events; onGamePlayEvent closes the game when the rest
        // time runs out elsewhere.
        EventBus.getDefault().register(this);
        // On API 19 and up the game runs full screen with a translucent navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (getIntent() != null) {
            // getString returns null for a missing key, getInt defaults to 0 and getBoolean to
            // false.
            key_url = getIntent().getExtras().getString("key_url");
            adapterPosition = getIntent().getExtras().getInt("adapter_position");
            gamePlaySwitch = getIntent().getExtras().getBoolean("game_play_switch");
            tasks_details_bean = (WeekAssignmentBean.DataBean.TasksBean) getIntent().getSerializableExtra("tasks_details_bean");
            if (tasks_details_bean != null) {
                key_url = tasks_details_bean.getTask_url();
            }
            Log.v("TTT", "GameH5Activity key_url:" + key_url);
        }
        // Runs before any layout work, so with no rest time left the rest screen is opened right
        // away.
        openTimer();

        //动态计算出 16:9的h5webview的宽和高
        if (DeviceUtils.isOverallScreen(GamePlayActivity.this)) {
            //带有全面屏的手机 宽度自适应
            float screenHeight = (float) DeviceUtils.getCurrentScreenHeight(GamePlayActivity.this);
            // Width follows height at 16:9; for a screen height of 1080 the box is 16 × 1080 / 9 =
            // 1920 pixels wide and 1080 high, centred in its parent.
            float webWidth = 16.00f * screenHeight / 9.00f;
            //设置宽高
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = Math.round(webWidth);
            layoutParams.height = Math.round(screenHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlShowH5LoadingAvatar.setLayoutParams(layoutParams);
            // The same LayoutParams object is given to both the overlay and the WebView container,
            // so both get the identical centred box.
            flInputWebviewHome.setLayoutParams(layoutParams);
        }

        // The avatar size is derived from screen height, so it is set on every device, not only on
        // full-screen ones.
        setLoadingAvatarSize();

        // Inserted at child index 0 so views added after it, such as the loading overlay, draw
        // above it; it stays GONE until nativeUrl or a completed load shows it.
        webView = new WebView(getApplicationContext());
        flInputWebviewHome.addView(webView, 0);
        webView.setVisibility(View.GONE);
        intImage();
        // Starts the overlay animation, which hideRefreshDrawable stops once the page reports full
        // progress.
        showRefreshDrawable();
        initWebView();

        initViews();

        // These two fields never change, so they are filled once; the user id can change and is
        // refreshed in onResume.
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");
        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");
    }
    /**
     * Sets up the MP3 recorder used by recordstart and recordend from the page bridge.
     */
    private void initViews() {
        recordManager = RecordFactory.getMp3RecordInstance();
        // Per-second progress from the recorder is ignored.
        recordManager.setOnTimeSecondChanage(new RecordManagerI.OnTimeSecondChanage() {
            @Override
            public void onSecondChnage(int record_time) {
            }
        });
        // The stop callback is the only place mAudioFile is set and the recording upload begins.
        recordManager.setOnTimeOutStopListener(new RecordManagerI.OnTimeOutStopListener() {
            @Override
            public void onStop() {
                try {
                    // Shows the progress dialog before the upload; post_file hides it when the
                    // request ends.
                    showRefreshProgress();
                    mAudioFile = recordManager.getFile();
                    Log.v("TTT", "audioPth:" + ((mAudioFile == null) ? null : mAudioFile.getAbsolutePath()));
                    File tempCacheMp3FileName = MediaDirectoryUtils.getTempMp3FileName();
                    tempCacheMp3FileName.createNewFile();
                    // Waits one second on the calling thread before the upload starts.
                    Thread.sleep(1000);
                    // Type 3 marks a recording; the game id comes from mainGameId, set by
                    // recordstart when the page asked to record.
                    post_file(mAudioFile, 3, mainGameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sizes the square loading avatar in proportion to screen height.
     */
    private void setLoadingAvatarSize() {
        //根据屏幕的高度动态设置头像的宽度
        float currentScreenHeight = DeviceUtils.getCurrentScreenHeight(GamePlayActivity.this);

        // 160 units per 414 of screen height: a height of 1080 gives 160 × 1080 / 414 ≈ 417.4,
        // rounded to 417 pixels per side.
        float avatarSize = 160f * currentScreenHeight / 414f;

        //设置宽高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = Math.round(avatarSize);
        layoutParams.height = Math.round(avatarSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivShowH5LoadingAvatar.setLayoutParams(layoutParams);
    }

    /**
     * Pauses background music, refreshes the analytics user id, restarts the rest countdown when
     * time remains, resumes WebView timers and records the start time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The preference defaults to true, so music is paused unless the user has turned the
        // switch off.
        if (U.getPreferences("is_switch_btn_on_off", true)) {
            SoundPlayerManager.getInstance().pauseMusic(); //暂停播放背景音乐
        }

        countlyMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
        countlyTimeMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
        // countDownTimer is non-null only when the switch was on, so a game without the rest limit
        // skips this.
        if (U.getPreferences("RestRemindTime"+SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L) != 0 && countDownTimer != null) {
            // A new timer from the saved remainder: restarting the old one would refill the time.
            openTimer();
            countDownTimer.start();
        }

        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        webView.resumeTimers();

        startTime = System.currentTimeMillis() + "";
    }

    /**
     * Cancels the countdown, pauses WebView timers and sends the page-time event covering the span
     * since onResume.
     */
    @Override
    protected void onPause() {
        // The remaining seconds were already written on the last tick, so a later resume continues
        // from that value.
        if (countDownTimer != null) {
            countDownTimer.cancel(); //停止计时时取消
        }

        webView.pauseTimers();
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");
        // The event carries startTimeStamp from onResume, endTimeStamp now and a separate
        // timestamp taken a moment later.
        UT.event(this, "game_details_page", countlyTimeMap);
        super.onPause();
        Log.d("GamePlayActPause","GamePlayActPause");
    }

    /**
     * Loads images automatically on API 19 and up and defers them below; initWebView repeats the
     * same setting.
     */
    public void intImage() {
        //图片加载误差处理
        if (Build.VERSION.SDK_INT >= 19) {
            // 19以上的系统自动加载图片
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Shows a fresh progress dialog only while the network is connected; with no network nothing
     * is shown and the current dialog is left as it is.
     */
    protected void showRefreshProgress() {
        if (this != null && NetWorkUtils.isNetworkConnected(GamePlayActivity.this)) {
            if (dialogRefreshProgressBar != null) {
                dialogRefreshProgressBar.hideRefresh();
            }
            // The old dialog is hidden before being replaced, so at most one created here stays
            // visible.
            dialogRefreshProgressBar = new DialogRefreshProgressBar(GamePlayActivity.this);
            if (dialogRefreshProgressBar != null) {
                dialogRefreshProgressBar.showRefresh();
            }
        }
    }

    /**
     * Safe to call with no dialog, since it only acts on the current field.
     */
    protected void hideRefreshProgress() {
        if (dialogRefreshProgressBar != null) {
            dialogRefreshProgressBar.hideRefresh();
        }
    }

    /**
     * Configures the WebView settings, installs the bridge, starts the first load and attaches the
     * chrome and page clients.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // On API 21 and up, HTTP resources are allowed inside HTTPS pages in compatibility mode.
        if (Build.VERSION.SDK_INT >= 21) {
            // 21 以上版本允许混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Lets media start without a tap, which the video-play script run after each page load
        // relies on.
        if (Build.VERSION.SDK_INT >= 17) {
            // 17 以上版本就有效，以下无效
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false); //允许自动播放
        }

        //图片加载误差处理
        if (Build.VERSION.SDK_INT >= 19) {
            // 19以上的系统自动加载图片
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        //允许加载javascript
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        // The same user-agent prefix is sent by the token check and the upload requests, so the
        // server sees one agent for page and native calls.
        settings.setUserAgentString("android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        //启用缓存
        settings.setAppCacheEnabled(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.supportMultipleWindows();
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        // A fixed text zoom of 100 keeps page text independent of the system font scale.
        settings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 17) {
            // 17 以上版本就有效，以下无效
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false); //允许自动播放
        }
        settings.setDomStorageEnabled(true); //配置启用DOM存储
        // -1 equals WebSettings.LOAD_DEFAULT; when offline, cached copies are used even if stale.
        settings.setCacheMode(NetworkUtils.isConnected(GamePlayActivity.this) ? -1 : WebSettings.LOAD_CACHE_ELSE_NETWORK);//联网时默认加载，断网时优先使用缓存

        // Exposes JsInterface to page scripts as the global Android object, for example
        // Android.doback('close').
        webView.addJavascriptInterface(new JsInterface(), "Android");
        //注册接口

        nativeUrl(webView, key_url);//跳转游戏中

        // The openFileChooser overloads carry no @Override and are matched by name on older
        // WebViews; onShowFileChooser serves API 21 and up.
        WebChromeClient wvcc = new WebChromeClient()
        {
            // Each older variant resets the compress target, keeps the callback in mUM and opens a
            // generic content picker under FCR; the pre-21 branch of onActivityResult answers it.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                selectImage();
                mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FCR);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                selectImage();
                mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FCR);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
                selectImage();
                mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult( Intent.createChooser( i, "File Chooser" ), FCR);
            }

            // Answers any still-pending chooser with null first so the page is not left waiting,
            // then offers a file picker plus, when a camera app exists and a temp file can be
            // made, a capture into that file.
            public boolean onShowFileChooser( WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
                selectImage();
                if(mUMA != null){
                    mUMA.onReceiveValue(null);
                }
                mUMA = filePathCallback;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if(takePictureIntent.resolveActivity(getPackageManager()) != null){
                    File photoFile = null;
                    try{
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCM);
                    }catch(IOException ex){
                        Log.e("", "Image file creation failed", ex);
                    }
                    if(photoFile != null){
                        // Both fields are used after the result returns: mCM marks that a capture
                        // was offered, filePath is what gets compressed.
                        mCM = "file:" + photoFile.getAbsolutePath();
                        filePath=photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    }else{
                        // Without a file to write to, the camera option is dropped from the
                        // chooser.
                        takePictureIntent = null;
                    }
                }
                // Main chooser target: any openable file type.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");
                Intent[] intentArray;
                if(takePictureIntent != null){
                    intentArray = new Intent[]{takePictureIntent};
                }else{
                    intentArray = new Intent[0];
                }
                // The system chooser shows the content picker with the camera intent listed as an
                // extra option.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择相机或文件");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, FCR);
                // Returning true means this activity owns filePathCallback and must call it, which
                // onActivityResult does.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the overlay is hidden and the WebView shown; this can fire for every page
                // that finishes loading.
                if (newProgress == 100) {
                    //加载完成
                    hideRefreshDrawable();
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

        };
        webView.setWebChromeClient(wvcc);





        // Keeps all navigation inside this WebView and routes http and https through nativeUrl so
        // each new URL passes through U.getTokenUrl.
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 网页中所有的url 都会回调这个方法，如果返回true，则webview 不再加载该url(防止页面加载网址，弹出浏览器app)，如果返回false，则webview 会加载该url
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TTT", "shouldOverrideUrlLoading url:" + url);
                // Returning true tells the WebView not to load the URL itself; other schemes also
                // return true and so are not loaded.
                if(url.startsWith("http:") || url.startsWith("https:") ) {
                    nativeUrl(view,url);
                    return true;
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both branches convert the request to a URL string and apply the same http/https
                // rule as the string overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.e("TTT", "shouldOverrideUrlLoading request:" + "LOLLIPOP" + request.getUrl().toString());
                    if (request.getUrl().toString().startsWith("http:") || request.getUrl().toString().startsWith("https:")) {
                        nativeUrl(view, request.getUrl().toString());
                        return true;
                    }

                } else {
                    Log.e("TTT", "shouldOverrideUrlLoading request:" + "not LOLLIPOP" + request.toString());
                    if (request.toString().startsWith("http:") || request.toString().startsWith("https:")) {
                        nativeUrl(view, request.toString());
                        return true;
                    }
                }
                return true;
            }

            /**
             * 在页面加载开始时调用。
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors are only logged; showError itself does nothing else.
                super.onReceivedError(view, request, error);

                // Error code and description on WebResourceError need API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.v("TTT", "1 onReceivedError errorCode:" + error.getErrorCode() + "  description:" + error.getDescription() + "   failingUrl:" + request.getUrl());
                }
                Log.v("TTT", "1 onReceivedError errorCode:" + error);


                showError();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.v("TTT", "2 onReceivedError errorCode:" + errorCode + "  description:" + description + "   failingUrl:" + failingUrl);

                showError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Starts every video element on the finished page.
                view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");


                // Each finished page triggers a login check on its token URL.
                sendRequestWithHttpClient(U.getTokenUrl(url));

                Log.v("TTT", "H5Activity onPageFinished:" + url);
            }
        });

    }

    /**
     * 创建文件夹
     */
    private void selectImage() {
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(compressPath);
        if(!file.exists()){
            file.mkdirs();
        }
        compressPath = compressPath + File.separator + "compress.png";
        File error_file = new File(compressPath);
        if (error_file.exists()) {
            error_file.delete();
        }
    }
    //在图片目录中创建临时图片文件
    private File createImageFile() throws IOException {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = "img_"+timeStamp+"_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    /**
     * Runs a blocking GET on a new thread per call; a 200 reply whose content type contains
     * text/json is treated as an expired login, while any other reply is only logged.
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
                        if (entity.getContentType().toString().contains("text/json")) {
                            // 登录失效提醒,需要重新登录
                            SaveUserInfo.getInstance().clearUserInfo(); //清除数据
                            SaveGuestInfo.getInstance().clearGuestInfo(); //清除数据
                            startActivity(new Intent(GamePlayActivity.this, LoginLandingActivity.class));
                            EventBus.getDefault().post("statusReload");
                            // Toasts and finish must run on the UI thread, not this worker thread.
                            GamePlayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                    if (GamePlayActivity.this != null && !GamePlayActivity.this.isFinishing()) {
                                        finish();
                                    }
                                }
                            });
                        }
                        Log.d("entity==", httpResponse.getEntity().getContentType().toString());
                        Log.d("header==", httpResponse.getAllHeaders().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection manager is shut down whether the request succeeded or threw.
                    httpCient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    protected void showRefreshDrawable() {
        // The avatar view's background must be an AnimationDrawable; any other drawable type makes
        // this cast throw.
        animationDrawable = (AnimationDrawable) ivShowH5LoadingAvatar.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Hides the whole overlay and stops the animation only if it is still running.
     */
    protected void hideRefreshDrawable() {
        //加载完成之后关闭加载动画
        rlShowH5LoadingAvatar.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Receives every String posted on EventBus; only rest_time_now closes the game, and other
     * strings such as statusReload are ignored here.
     */
    @Subscribe
    public void onGamePlayEvent(String eventBusBean) {
        if (!TextUtils.isEmpty(eventBusBean) && TextUtils.equals(eventBusBean, "rest_time_now")) {
            //休息时间已到
            if (GamePlayActivity.this != null && !GamePlayActivity.this.isFinishing()) {
                GamePlayActivity.this.finish();
            }
        }
    }

    /**
     * Called by the LoadingPage back control; it closes the game unless already finishing.
     */
    @Override
    public void onBack() {
        if (GamePlayActivity.this != null && !GamePlayActivity.this.isFinishing()) {
            GamePlayActivity.this.finish();
        }
    }

    @Override
    public void onReload() {
        if (NetWorkUtils.isNetworkConnected(GamePlayActivity.this)) {
            //网络恢复之后重新加载
            webView.loadUrl(U.getTokenUrl(key_url));
            webView.setVisibility(View.VISIBLE);
        } else {
            MToast.show(getResources().getString(R.string.network_is_stoped));
        }
    }

    /**
     * 跳转游戏中
     * @param view
     */
    public void nativeUrl(WebView view,String url) {
        //开始加载游戏
        view.loadUrl(U.getTokenUrl(url));
        // Shows the activity's webView field rather than the passed view; both are the same object
        // here because only one WebView exists.
        webView.setVisibility(View.VISIBLE);

    }


    /**
     * Only logs; load errors produce no visible change.
     */
    private void showError() {
        Log.v("TTT", "showError");
    }

    /**
     * Splits the URL on "&" and keeps the last piece containing theme_id or student_id, returning
     * the text after its first "=". For "a?theme_id=5&student_id=9" the pieces are "a?theme_id=5"
     * and "student_id=9", so the later one wins and the result is "9". URLs containing localhost
     * return null, and a URL with neither key throws ArrayIndexOutOfBoundsException on the final
     * index.
     */
    public String getTheme_id(String getTokenUrl) {
        if (getTokenUrl.contains("localhost")) {
            return null;
        }
        String result = "";
        String[] strings = getTokenUrl.split("&");
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("theme_id")) {
                result = strings[i];
            } else if (strings[i].contains("student_id")) {
                result = strings[i];
            }
        }
        return result.split("=")[1];
    }

    /**
     * Runs on the UI thread via the bridge; it renders the WebView to a bitmap, compresses it to a
     * file and uploads it as type 1 under the game id passed by the page.
     */
    private void Screenshot(String gameId) {
        showRefreshProgress();
        // The bitmap is sized to the window's root view so the whole visible game fits.
        int w = getWindow().getDecorView().getRootView().getWidth();
        int h = getWindow().getDecorView().getRootView().getHeight();
        temBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(temBitmap);
        webView.draw(c);
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        webView.buildLayer();
        // The WebView's drawing cache replaces the bitmap drawn above, and that cached bitmap is
        // what gets compressed and uploaded.
        temBitmap = webView.getDrawingCache();
        File file = U.compressImage(temBitmap);
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog shown at the start is hidden by post_file when the request finishes.
        post_file(file, 1, gameId);
        File file1 = U.compressImage(temBitmap);
        file1.delete();
    }

    /**
     * Called straight from the bridge thread; it stores the game id, prepares a timestamped PNG in
     * imgFileDir and asks the camera app to write there, with the result handled under request
     * code 1000.
     */
    private void cameraMethod(String gameId) {
        mainGameId = gameId;
        // The name is a 14-digit yyyyMMddHHmmss stamp plus .png, so two photos taken in the same
        // second share a name.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        File out = new File(imgFileDir);
        if (!out.exists()) {
            out.mkdirs();
        }
        File out1 = new File(imgFileDir, fileName);
        strLocalImgPath = imgFileDir + fileName;
        //获取拍照后未压缩的原图片，并保存在uri路径中
        contentUri = FileProvider.getUriForFile(GamePlayActivity.this, "com.drametro.miyamibao.app.FileProvider", out1);
        // Saved to preferences so the camera result branch can find the path through icon_path.
        U.savePreferences("icon_path", strLocalImgPath);
        Log.e("lt", "strLocalImgPath------" + strLocalImgPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置android 版本SDK兼容性
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, MediaStore EXTRA_OUTPUT is copied into the intent's ClipData
            // automatically, so the flag alone grants write access; API 16 to 20 need the ClipData
            // set by hand, and older versions grant each matching camera app directly.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= 16) {
            ClipData clip = ClipData.newUri(getContentResolver(), "A photo", contentUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Request code 1000 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 1000);
    }

    /**
     * 开始录制
     */
    public void startRecordSound() {

        RecordFactory.release(recordManager);// 开始前先释放之前的占用
        // A recording already running is left alone; otherwise a new file is created with 60
        // passed as the limit.
        if (!recordManager.isRecordIng()) {
            try {
                recordManager.startRecordCreateFile(60);//录制时长
            } catch (IOException e) {
                // On IOException the recorder is stopped and the error is shown in a toast.
                recordManager.stopRecord();//这里遇到问题 防止被占用
                e.printStackTrace();
                Toast.makeText(this, "无法录制 " + e.toString(), Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     *
     * 结束录制
     *
     */
    public void stopRecordSound() {

        // 录制时长短于1s则不停止录制
        if (recordManager.isRecordIng()) {
            // Below 1 the recording keeps going and only a toast is shown, so the page must call
            // recordend again to stop it.
            if (recordManager.getCurrenttime() < 1) {
                Toast.makeText(GamePlayActivity.this, "录音时间太短", Toast.LENGTH_SHORT).show();
            } else {
                recordManager.stopRecord();//停止录制
            }
        }
    }

    /**
     *
     * 播放录音
     */
    public void playRecordSound() {
        // Plays the last recording set by the stop listener; with no file yet, a toast asks the
        // user to record again.
        if (mAudioFile != null && mAudioFile.exists()) {
            PlayEngine.play(mAudioFile.getAbsolutePath(), null, new PlayEngine.PlayListener() {
                @Override
                public void onStart(boolean isCache) {

                }

                @Override
                public void onPause(int status, boolean isPrepare) {
                    Log.v("TTT", "onPause:" + status + " - " + isPrepare);
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    Log.v("TTT", "时间：" + mediaPlayer.getCurrentPosition());
                }
            });
        } else {
            Toast.makeText(this, "文件出现错误,请重新录制!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 文件上传
     */
    public void post_file(File file, final int type, String gameId) {
        //1.创建客户端
        OkHttpClient client = new OkHttpClient();

        // Forces the JSON content type and the app user agent on each request it intercepts.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());

                Request compressedRequest = builder.build();
                return chain.proceed(compressedRequest);
            }
        };
        // Multipart form: the file goes in the file_name part with its own name and a MIME type
        // guessed from the extension, and the token part is always added; with a null file only
        // the token is sent.
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (file != null){
            RequestBody body = RequestBody.create(MediaType.parse (guessMimeType(file.getPath())), file);
            String filename = file.getName();

            requestBody.addFormDataPart("file_name", filename, body);
        }
        requestBody.addFormDataPart("token", SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        // Posts to ApiConfig.uploadPic, tagged with this activity.
        Request request = new Request.Builder()
                .addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent())
                .url(ApiConfig.uploadPic())
                .post(requestBody.build())
                .tag(GamePlayActivity.this)
                .build();
        client.newBuilder().addInterceptor(headerInterceptor);
        // Sent asynchronously on a client built with a 10 second read timeout; both callbacks run
        // on OkHttp worker threads.
        client.newBuilder().readTimeout(10000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new okhttp3.Callback() {


            // Hides the dialog and shows a retry toast; the page receives no result call.
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败监听，运行在子线程中，更新UI需切换到主线程
                Log.v("TTT", "onFailure");
                hideRefreshProgress();
                GamePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GamePlayActivity.this,"上传失败,请重试",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 2xx reply is parsed as EditInformationBean, and status 1 means the file URL is
                // in data.url.
                if (response.isSuccessful()) {
                    final String str = response.body().string();

                    Log.v("TTT", response.message() + " , body " + str);
                    final EditInformationBean commonBean = JSON.parseObject(str, EditInformationBean.class);
                    if (commonBean.getStatus() == 1){
                        // 上传成功
                        avatar = commonBean.getData().getUrl();
                        // Type 1 is a screenshot using the id passed in, 2 a photo and 3 a
                        // recording using mainGameId; each saves the URL with taskinteractivesave,
                        // then calls screenshotsResult, takePhotoResult or recordResult with it.
                        // The JavaScript call is posted to the WebView because this callback is
                        // not on the UI thread.
                        if (type == 1) {
                            taskinteractivesave(type,avatar,gameId);
                            //截图
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:screenshotsResult('" + avatar +"')");
                                }
                            });
                        } else if (type == 2) {
                            //拍照
                            taskinteractivesave(type,avatar,mainGameId);
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:takePhotoResult('" + avatar +"')");
                                }
                            });
                        } else if (type == 3) {
                            //录音
                            taskinteractivesave(type,avatar,mainGameId);
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:recordResult('" + avatar +"')");
                                }
                            });
                        }
                    } else {
                        // 2,3 是需要重新登陆的code
                        if (commonBean.getCode() == 2 || commonBean.getCode() == 3){
                            // 重新登陆
                            MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                            // Codes 2 and 3 are handled as an expired login; any other failing
                            // code is ignored here.
                            SaveUserInfo.getInstance().clearUserInfo(); //清除数据
                            startActivity(new Intent(GamePlayActivity.this, LoginLandingActivity.class));
                            GamePlayActivity.this.finish();
                        }
                    }

                }else{
                    // For a non-2xx reply the HTTP status code is shown in the toast.
                    final String code = "" + response.code();
                    GamePlayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GamePlayActivity.this, "上传失败请重试 code:" + code, Toast.LENGTH_SHORT).show();
                        }
                    });
                    Log.v("TTT", response.message() + " error : body " + response.body().string());
                }
                // Reached after every response, successful or not, so the dialog is hidden in both
                // cases.
                hideRefreshProgress();
            }
        });
    }

    /**
     * Saves the uploaded file's URL for the game on the server with the user's token and the same
     * type number used by post_file.
     */
    private void taskinteractivesave(final int type, String avatar, String gameId) {
        RetrofitClient.createApi().taskinteractivesave(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                gameId,
                type,
                avatar)
                .enqueue(new retrofit2.Callback<NormalBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<NormalBean> call, retrofit2.Response<NormalBean> response) {
                        // An empty body is ignored.
                        if (response.body() == null) {
                            return;
                        }

                        NormalBean childBean = response.body();
                        if (childBean.getStatus() != 1) {
                            Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
                            // Codes 2, 3 and 86 are treated as an expired login here; other codes
                            // are shown as code-message.
                            if (childBean.getCode() == 2 || childBean.getCode() == 3 || childBean.getCode() == 86) {
                                //登陆失效
                                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                SaveUserInfo.getInstance().clearUserInfo(); //清除数据
                                startActivity(new Intent(GamePlayActivity.this, LoginLandingActivity.class));
                                GamePlayActivity.this.finish();
                            } else {
                                MToast.show(childBean.getCode() + "-" + childBean.getMessage());
                            }
                        }
                    }

                    // Network failures are ignored silently.
                    @Override
                    public void onFailure(retrofit2.Call<NormalBean> call, Throwable t) {
                    }

                });
    }


    /**
     * Looks the MIME type up by file name; for a name whose extension is not in the map it falls
     * back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first; only when there is none does it log the back
        // event and close the game.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // The back event is logged only for a user with a non-empty token.
                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                    countlyMap.put("timestamp", "" + System.currentTimeMillis());
                    UT.event(this, "game_smallclass_list_back", countlyMap);
                }
                if (GamePlayActivity.this != null && !GamePlayActivity.this.isFinishing()) {
                    finish();
                }
            }
        } else {
            // Reached only once webView has been set to null in onDestroy.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties and detaches the WebView before destroying it, then clears the field so later
        // bridge and back calls skip it.
        if (webView != null) {
            //加载null内容
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除历史记录
            webView.clearHistory();
            webView.clearCache(true);

            // The WebView is removed from its parent before destroy is called.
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
            webView = null;
            // Clears the window manager set by reflection in onCreate.
            setConfigCallback(null);
        }
        if (getIntent().hasExtra("adapter_position")) {
            // The progress list that opened this game counts one more play on its row.
            sendBroadcast(new Intent("GamePlayComplete").putExtra("adapter_position", adapterPosition));
        }
        super.onDestroy();
    }


    /**
     * Walks WebView's private mWebViewCore, mBrowserFrame and static sConfigCallback fields by
     * reflection and sets that object's mWindowManager; if sConfigCallback is null it stops, and
     * if any field is missing the exception is swallowed and nothing changes.
     */
    public void setConfigCallback(WindowManager windowManager) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mWebViewCore");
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


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent stages: the first handles the crop pick and camera results, the second
        // answers whichever file chooser callback is pending.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //当返回选择图片列表
            if (requestCode == Crop.REQUEST_PICK) {
                // A picked image is cropped to a square of ApiConfig.UserIconWidth into a new
                // timestamped JPEG in imgFileDir.
                Uri source = data.getData();
                String fileName =  new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                File out = new File(imgFileDir);
                if (!out.exists()) {
                    out.mkdirs();
                }
                File out1 = new File(imgFileDir, fileName);
                Uri output = Uri.fromFile(out1);

                new Crop(source).output(output).asSquare(ApiConfig.UserIconWidth).start(this);
            } else if(requestCode == 1000 && resultCode == RESULT_OK) {
                // Camera result from cameraMethod: the saved icon_path is made into a file URI and
                // parsed back to a path, compressed, and uploaded as type 2.
                showRefreshProgress();
                Log.e("lt","U.getPreferences(\"icon_path\",\"\")=="+U.getPreferences("icon_path", ""));
                //修复拍照返回时没有尺寸图像的问题
                String filePath = "file://" + U.getPreferences("icon_path", "");
                imageFile = new File(U.compressImage((Uri.parse(filePath).getPath())));
                post_file(imageFile, 2, mainGameId);
            }
        }

        // Any result arriving while mUMA is pending answers it, with null unless this is a
        // successful FCR result.
        if (Build.VERSION.SDK_INT >= 21) {
            Uri[] results = null;
            //Check if response is positive
            if(resultCode == RESULT_OK){
                if(requestCode == FCR){
                    // With no chooser waiting, the result is dropped.
                    if(null == mUMA){
                        return;
                    }
                    // No data means the camera wrote to filePath; it is compressed into
                    // compressPath and that file is returned.
                    if(data == null){
                        //Capture Photo if no image available
                        Uri picUri = mCM != null ? afterChosePic(filePath,compressPath) : null;
                        if(picUri != null){
                            results = new Uri[]{picUri};
                        }
                    }else{
                        // Otherwise the picked content's URI string is returned as the single
                        // result.
                        String dataString = data.getDataString();
                        if(dataString != null){
                            results = new Uri[]{ Uri.parse(dataString) };
                        }
                    }
                }
            }
            // Clearing the callback after one answer lets the next onShowFileChooser start fresh.
            if (mUMA != null) {
                mUMA.onReceiveValue(results);
                mUMA = null;
            }
        }else{
            // Before API 21 only FCR results answer mUM, with null when cancelled or when no data
            // came back.
            if(requestCode == FCR){
                if(null == mUM) return;
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUM.onReceiveValue(result);
                mUM = null;
            }
        }
    }
    /**
     * Compresses filePath into compressPath; any failure is printed and yields null, so the page
     * receives no file.
     */
    private Uri afterChosePic(String filePath,String compressPath){

        File mFile = null;
        try {
            mFile = FileUtils.compressFile(filePath, compressPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFile == null ? null : Uri.fromFile(mFile);
    }
    /**
     * Methods here are called from page scripts on a WebView background thread, so view and
     * activity work is posted to the UI thread.
     */
    @SuppressLint("JavascriptInterface")
    public class JsInterface {
        /**
         * close mirrors the back button with a cancel sound, back only steps back in history,
         * refresh reloads the current page, and the remaining keys do nothing.
         */
        @JavascriptInterface
        public void doback(final String para) {
            //关闭
            if ("close".equals(para)) {
                GamePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            SoundPlayerManager.playSound(R.raw.game_btn_cancel); //播放按钮音效
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                                    countlyMap.put("timestamp", "" + System.currentTimeMillis());
                                    UT.event(GamePlayActivity.this, "game_smallclass_list_back", countlyMap);
                                }
                                if (GamePlayActivity.this != null && !GamePlayActivity.this.isFinishing()) {
                                    finish();
                                }
                            }
                        }
                    }
                });
            }
            //返回
            if ("back".equals(para)) {
                // The sound starts on the bridge thread before history navigation is posted.
                SoundPlayerManager.playSound(R.raw.game_btn_back); //播放按钮音效
                GamePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                });
            }
            //刷新
            if ("refresh".equals(para)) {
                GamePlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                });
            }
            // 去登陆界面
            if ("gotologin".equals(para)) {
            }
            //登出,清空相应数据
            if ("gotologout".equals(para)) {
            }
            // 开始录音
            if ("recordstart".equals(para)) {
            }
            // 结束录音
            if ("recordend".equals(para)) {
            }
        }

        /**
         * param para : 游戏Id
         */
        @JavascriptInterface
        public void screenshotsStart(final String para) {
            // The game id is logged, then the capture runs on the UI thread because it draws the
            // WebView.
            Log.d("gameId", para);
            GamePlayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Screenshot(para);
                }
            });
        }

        /**
         * param para : 游戏Id
         */
        @JavascriptInterface
        public void takePhotoStart(final String para) {
            Log.d("gameId", para);
            // Unlike the screenshot call, the camera flow is started directly on the bridge
            // thread.
            cameraMethod(para);
        }

        /**
         * param para : 游戏Id
         */
        @JavascriptInterface
        public void recordstart(final String para) {
            Log.d("gameId", para);
            // Stored so the upload started when recording stops is filed under this game.
            mainGameId = para;

            //录音开始
            startRecordSound();
        }

        /**
         * no param
         */
        @JavascriptInterface
        public void recordend() {
            //录音结束
            stopRecordSound();
        }


    }


}
