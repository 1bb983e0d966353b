/*
 * Shows a cached launch background and audio clip, then sends the user on to the next screen, and
 * refreshes that cache from the server. applyResource checks files under the app's external data
 * directory and posts one of three runnables on mHandler. When the clip plays, it drives a
 * countdown. The countdown's end, the skip button and the clip's completion all lead to the same
 * token check: a logged-in user passes through goMain's student and class checks, and anyone else
 * goes to the login screen. downloadResource stores new file names in PrefHelper and downloads the
 * files, which applyResource reads on a later start.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ParentGuideBean;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.PrefHelper;
import com.drametro.miyamibao.app.utils.gameCache.DownLoaderTask;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertisementActivity extends NormalBaseActivity implements MediaPlayer.OnCompletionListener {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_show_skip_time)
    TextView tvShowSkipTime;
    @BindView(R.id.ll_skip_it)
    LinearLayout llSkipIt;
    @BindView(R.id.iv_show_splash_bg)
    ImageView ivShowSplashBg;
    @BindView(R.id.tv_show_welcome_children_hint)
    TextView tvShowWelcomeHint;
    @BindView(R.id.rl_show_ads_bottom)
    RelativeLayout rlShowAdsBottom;
    @BindView(R.id.rl_show_ads_default)
    RelativeLayout rlShowAdsDefault;
    /**
     * Created only in mPlayLaunchAudio. It is null before that and after skipIt or onDestroy
     * release it, which is why onResume and onPause check it for null.
     */
    private MediaPlayer mediaPlayer;
    private Handler mHandler;
    /**
     * Remaining milliseconds from the last onTick, so onResume can restart the countdown where
     * onPause stopped it.
     */
    private long currentCountDownTime;
    /**
     * Set by the first onPause and never cleared, so every later onResume builds a new TimeCount
     * from currentCountDownTime.
     */
    private boolean isAlreadOnPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before applyResource posts to it; onDestroy removes all three runnables from
        // it so none runs after the activity is gone.
        mHandler = new Handler();
        hideStatusBar();
        applyResource();

    }

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_advertisement);
    }

    /**
     * Picks what to show from the file names stored in PrefHelper. A file counts only if it exists
     * and is larger than 0x1000 (4096) bytes. Delays are 0x3e8 = 1000 ms and 0x7d0 = 2000 ms.
     */
    private void applyResource() {
        try {
            String strBgUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + PrefHelper.getLaunchBgName();
            String strAudioUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + PrefHelper.getLaunchAudioName();
            // With background and audio, both runnables fire at 1000 ms. With the background only,
            // routing follows at 2000 ms. Without a usable background, routing runs at 1000 ms
            // even if the audio file is present.
            if (new File(strBgUrl).exists() && new File(strBgUrl).length() > 0x1000) {
                mHandler.postDelayed(mShowLaunchBg, 0x3e8);
                if (new File(strAudioUrl).exists() && new File(strAudioUrl).length() > 0x1000) {
                    mHandler.postDelayed(mPlayLaunchAudio, 0x3e8);
                } else {
                    mHandler.postDelayed(mRefreshAndRoute, 0x7d0);
                }
            } else {
                mHandler.postDelayed(mRefreshAndRoute, 0x3e8);
            }
        } catch (Exception e) {
            // Any failure while checking the files falls back to plain routing after 1000 ms.
            mHandler.postDelayed(mRefreshAndRoute, 0x3e8);
            e.printStackTrace();
        }
    }

    /**
     * Plays the cached clip synchronously prepared, starts a countdown as long as the clip, and
     * shows the skip button only once playback has begun.
     */
    private Runnable mPlayLaunchAudio = new Runnable() {
        @Override
        public void run() {
            try {
                String strAudioUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + PrefHelper.getLaunchAudioName();
                rlShowAdsDefault.setVisibility(View.GONE);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(AdvertisementActivity.this);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(strAudioUrl);
                mediaPlayer.prepare();
                mediaPlayer.start();

                // The total is the clip duration in ms, ticking each 1000 ms; onFinish routes the
                // user through skipIt.
                timeCount = new TimeCount(mediaPlayer.getDuration(), 1000);
                timeCount.start();

                // The cache refresh starts here, while the clip plays, because this path does not
                // pass through mRefreshAndRoute.
                downloadResource();
                llSkipIt.setVisibility(View.VISIBLE);

            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable cached clip must not hold the user here: refresh the cache and route.
                downloadResource();
                skipIt();
            }
        }
    };
    /**
     * Only shows the background; leaving the screen is handled by mRefreshAndRoute or the audio
     * countdown.
     */
    private Runnable mShowLaunchBg = new Runnable() {
        @Override
        public void run() {
            String strBgUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + PrefHelper.getLaunchBgName();
            String strAudioUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + PrefHelper.getLaunchAudioName();
            Glide.with(AdvertisementActivity.this).load(strBgUrl).into(ivShowSplashBg);
            rlShowAdsDefault.setVisibility(View.GONE);
        }
    };
    /**
     * Used when there is nothing to play. It starts the refresh request and routes at once; the
     * request's callbacks arrive after this activity has finished.
     */
    private Runnable mRefreshAndRoute = new Runnable() {
        @Override
        public void run() {
            downloadResource();
            jumpIt();
        }
    };

    /**
     * Registers push first, then routes on the verify token: a non-empty token goes to goMain,
     * otherwise the login screen opens and this activity finishes.
     */
    private void jumpIt() {
        initXG();
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {

//            Student_id、student_name、student_gender都不为空时，直接进入主页面
//            Student_id、student_name、student_gender只要其中一个为空，进入完善家长信息页面，按原有逻辑走
//            classinfo的class_id不为空时直接进主界面，为空时进入班级验证码输入界面，按原有逻辑走
            goMain();
        } else {
            startActivity(new Intent(this, LoginLandingActivity.class));
            finish();
        }
    }

    /**
     * Routing order: missing student info, id, name or a gender other than 1 or 2 opens child
     * editing. A null class or empty class id opens class joining. Every branch finishes this
     * activity, so Back does not return here to route again.
     */
    private void goMain() {
        // Both beans come from SaveUserInfo and either may be null; goMain checks them in the
        // order its comment gives.
        UserInfoBean.DataBean.StudentInfoBean studentInfoBean = SaveUserInfo.getInstance().getStudentInfo();
        UserInfoBean.DataBean.ClassInfoBean classInfoBean = SaveUserInfo.getInstance().getClassInfo();

        if (studentInfoBean != null) {
            String strStudentId = studentInfoBean.getStudent_id();
            if (TextUtils.isEmpty(strStudentId)) {
                openChildEditAct(studentInfoBean,classInfoBean);
            } else {
                String strStudentName = studentInfoBean.getStudent_name();
                int intStudentGender = studentInfoBean.getStudent_gender();
                if (TextUtils.isEmpty(strStudentName) || (intStudentGender != 1 && intStudentGender != 2)) {
                    openChildEditAct(studentInfoBean,classInfoBean);
                } else {
                    if (classInfoBean == null || TextUtils.isEmpty(classInfoBean.getClass_id())) {
                        Intent intent = new Intent(this, JoinClassInfoActivity.class);
                        // classInfoBean may still be null here; it is put as an extra either way.
                        intent.putExtra("classInfoBean", classInfoBean);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        } else {
            openChildEditAct(studentInfoBean,classInfoBean);
        }
    }


    /**
     * Passes both beans as extras, either possibly null, then finishes so Back cannot reach this
     * screen.
     */
    private void openChildEditAct(UserInfoBean.DataBean.StudentInfoBean studentInfoBean, UserInfoBean.DataBean.ClassInfoBean classInfoBean) {
        Intent intent = new Intent(this, CompleteChildInfoActivity.class);
        intent.putExtra("studentInfoBean", studentInfoBean);
        intent.putExtra("classInfoBean", classInfoBean);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches the parent guide, updates the stored launch file names and deletes outdated files.
     * It queues downloads for the next start and never changes the current screen.
     */
    private void downloadResource() {
        RetrofitClient.createApi()
                .parentGuide()
                .enqueue(new Callback<ParentGuideBean>() {
                    @Override
                    public void onResponse(Call<ParentGuideBean> call, Response<ParentGuideBean> response) {
                        ParentGuideBean parentGuideBean = response.body();
                        if (parentGuideBean != null) {
                            // Only status 1 with code 0 counts as success; anything else shows a
                            // toast with the code and message and leaves the cache as is.
                            if (parentGuideBean.getStatus() == 1 && parentGuideBean.getCode() == 0) {
                                // Only the first remind entry is used; a null or empty list
                                // changes nothing.
                                List<ParentGuideBean.DataBean.RemindBean> listRemind = parentGuideBean.getData().getRemind();
                                if (listRemind != null && listRemind.size() > 0) {
                                    String audio = listRemind.get(0).getAudio();
                                    String background = listRemind.get(0).getBackground();
                                    if (!TextUtils.isEmpty(audio) && audio.contains("/")) {
                                        // The file name is the last path segment, e.g.
                                        // "media/guide/intro.mp3" gives "intro.mp3".
                                        String[] splits = audio.split("/");
                                        String newLaunchAudioName = splits[splits.length - 1];
                                        String oldLaunchAudioName = PrefHelper.getLaunchAudioName();
                                        // A different new name deletes the old file and stores the
                                        // new name. The same name keeps it, and a name is stored
                                        // only if none was saved. In both cases the download runs.
                                        if (!TextUtils.isEmpty(newLaunchAudioName)
                                                && !TextUtils.equals(newLaunchAudioName, oldLaunchAudioName)) {
                                            String strOldLaunchAudioUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + oldLaunchAudioName;
                                            File fileOldLaunchAudio = new File(strOldLaunchAudioUrl);
                                            if (fileOldLaunchAudio.exists()) {
                                                fileOldLaunchAudio.delete();
                                            }
                                            PrefHelper.setLaunchAudioName(newLaunchAudioName);
                                        } else {
                                            if (TextUtils.isEmpty(oldLaunchAudioName)) {
                                                PrefHelper.setLaunchAudioName(newLaunchAudioName);
                                            }
                                        }
                                        doDownLoadWork(audio);
                                    } else {
                                        // An empty audio link removes the cached clip and clears
                                        // its name, so the next start plays nothing. A non-empty
                                        // link without "/" changes nothing.
                                        if (TextUtils.isEmpty(audio)) {
                                            String oldLaunchAudioName = PrefHelper.getLaunchAudioName();
                                            String strOldLaunchAudioUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + oldLaunchAudioName;
                                            File fileOldLaunchAudio = new File(strOldLaunchAudioUrl);
                                            if (fileOldLaunchAudio.exists()) {
                                                fileOldLaunchAudio.delete();
                                            }
                                            PrefHelper.setLaunchAudioName("");
                                        }
                                    }
                                    // The background follows the same name rules as the audio.
                                    if (!TextUtils.isEmpty(background) && background.contains("/")) {
                                        String[] splits = background.split("/");
                                        String newLaunchBgName = splits[splits.length - 1];
                                        String oldLaunchBgName = PrefHelper.getLaunchBgName();
                                        if (!TextUtils.isEmpty(newLaunchBgName)
                                                && !TextUtils.equals(newLaunchBgName, oldLaunchBgName)) {
                                            String oldLaunchBgUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + oldLaunchBgName;
                                            File fileOldLaunchBg = new File(oldLaunchBgUrl);
                                            if (fileOldLaunchBg.exists()) {
                                                fileOldLaunchBg.delete();
                                            }
                                            PrefHelper.setLaunchBgName(newLaunchBgName);
                                        } else {
                                            if (TextUtils.isEmpty(oldLaunchBgName)) {
                                                PrefHelper.setLaunchBgName(newLaunchBgName);
                                            }
                                        }
                                        doDownLoadWork(background);
                                    } else {
                                        // An empty background, or one without "/", deletes the
                                        // cached file but keeps its stored name. applyResource
                                        // then finds no file and routes after 1000 ms.
                                        String oldLaunchBgUrl = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + PrefHelper.getLaunchBgName();
                                        File fileOldLaunchBg = new File(oldLaunchBgUrl);
                                        if (fileOldLaunchBg.exists()) {
                                            fileOldLaunchBg.delete();
                                        }
                                    }
                                }
                            } else {
                                MToast.show("code-" + parentGuideBean.getCode() + "-msg-" + parentGuideBean.getMessage());
                            }
                        } else {
                            // Retrofit gives a null body for unsuccessful HTTP responses; this
                            // case is only logged.
                            Log.d(TAG, "error 500 in server!");
                        }
                    }

                    @Override
                    public void onFailure(Call<ParentGuideBean> call, Throwable t) {
                        // Failures are reported through showOnFailtureNotice; the cache stays
                        // unchanged.
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * Hands the link and the cache directory to DownLoaderTask. Its callbacks only log, so a
     * failed download affects neither routing nor the stored names.
     */
    private void doDownLoadWork(String downloadLink) {
        DownLoaderTask task = new DownLoaderTask(downloadLink, "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/", this,
                new DownLoaderTask.OnResponseListener() {

                    @Override
                    public void onComplete(String fileName, int fileSize) {
                        Log.d(TAG, "onComplete");
                    }

                    @Override
                    public void onUnComplete() {
                        Log.d(TAG, "onUnComplete");
                    }

                    @Override
                    public void onDownloading(int zipProgressSize, int zipTotalSize) {

                    }

                    @Override
                    public void onHaveDownloaded() {
                        Log.d(TAG, "onHaveDownloaded");
                    }
                });
        task.execute();
    }

    /**
     * Countdown tied to clip playback; cancelled and recreated across onPause and onResume.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            skipIt();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            currentCountDownTime = millisUntilFinished;
            // Shows whole seconds left, e.g. 4500 ms shows "4".
            tvShowSkipTime.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

    /**
     * ButterKnife wires this through AdvertisementActivity_ViewBinding; the skip layout is the
     * only bound id.
     */
    @OnClick(R.id.ll_skip_it)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_skip_it:
                skipIt();
                break;
        }
    }

    /**
     * Shared exit for the skip button and the countdown end. It stops and releases the player,
     * routes like jumpIt, then cancels the countdown.
     */
    private void skipIt() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Routing runs only once: every routing branch calls finish, so a later caller finds
        // isFinishing true and does nothing.
        if (!isFinishing()) {
            initXG();
            if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
                goMain();
            } else {
                startActivity(new Intent(this, LoginLandingActivity.class));
                finish();
            }
        }
        // Cancelling here stops onFinish from calling skipIt a second time.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Starts this screen from any Context; no extras are needed.
     */
    public static void createIntent(Context mCtx) {
        Intent intent = new Intent(mCtx, AdvertisementActivity.class);
        mCtx.startActivity(intent);
    }

    private TimeCount timeCount;

    /**
     * Resumes a paused clip and, after any earlier pause, restarts the countdown from the last
     * remaining time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

        if (isAlreadOnPause) {
            timeCount = new TimeCount(currentCountDownTime, 1000);
            timeCount.start();
        }
    }

    /**
     * Pauses the clip and cancels the countdown; onResume rebuilds the countdown from
     * currentCountDownTime.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        isAlreadOnPause = true;
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Removes pending runnables first, so a delayed route or playback cannot start after
     * destruction, then frees the player and timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRefreshAndRoute);
        mHandler.removeCallbacks(mPlayLaunchAudio);
        mHandler.removeCallbacks(mShowLaunchBg);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // As in skipIt, a logged-in user is routed through the checks in goMain.
        mediaPlayer.stop();
        // If skipIt or the countdown already routed, this does nothing; the stopped player is
        // released later in onDestroy.
        if (!isFinishing()) {
            initXG();
            if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
                goMain();
            } else {
                startActivity(new Intent(this, LoginLandingActivity.class));
                finish();
            }
        }
    }

    /**
     * Registers the device with XGPushManager under the user id only when a verify token exists;
     * the results are only logged.
     */
    private void initXG() {
        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
            XGPushManager.registerPush(this, SaveUserInfo.getInstance().getUserInfo().getUser_id(),
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            Log.d("TPush", "注册成功，设备token为：" + data);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
        }
    }
}
