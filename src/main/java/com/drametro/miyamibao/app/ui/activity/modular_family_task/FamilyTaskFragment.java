/*
 * Drives the family-task home screen: it binds the layout, loads the signed-in user's children and
 * a pending operation event from the server, and reacts to clicks, EventBus messages and activity
 * results. Only the first child in the server list is shown, and its id is saved in preferences,
 * where the event pull and push calls read it back. An animated character and its audio run
 * together: a completion event swaps in a still image, and a Handler restarts both ten seconds
 * later. Pause flags keep the audio silent while the fragment is not in front. An operation panel
 * is filled from the pull call on every resume or from a pushed event, and its controls open a web
 * page or stream an mp3. Scanning needs camera and storage permission, and a scanned app URL is
 * fetched on a background thread with the token and child id.
 */
package com.drametro.miyamibao.app.ui.activity.modular_family_task;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.bean.HomeGameClassifyBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PushEvent;
import com.drametro.miyamibao.app.bean.StarNumBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseFragment;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameDatabaseActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameMapActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.net.UserAgentUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyTaskFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks{
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    Unbinder unbinder;
    @BindView(R.id.iv_game_shop)
    ImageView ivGameShop;
    @BindView(R.id.rl_medal_star)
    LinearLayout rlMedalStar;
    @BindView(R.id.iv_show_game_chinese)
    ImageView ivShowGameChinese;
    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;
    @BindView(R.id.tv_dialog_box)
    TextView tvDialogBox;
    @BindView(R.id.tv_go_to_play)
    ImageView tvGoToPlay;
    @BindView(R.id.iv_miya)
    ImageView ivMiya;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_task_play)
    ImageView ivTaskPlay;
    @BindView(R.id.tv_star)
    TextView tvStar;

    /**
     * Last child list from the server; read later by the task-play click and by the scan request,
     * both of which do nothing while it is still null.
     */
    private ChildCenterListBean childListBean;
    /**
     * Web page of the current operation event, set by initStar or onPushEvent and opened by the
     * detail button with the token appended.
     */
    private String key_url;
    /**
     * Posts the delayed restart of the character animation; its callbacks are removed in
     * onDestroyView so nothing runs after the views are unbound.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.rl_dialog_box)
    RelativeLayout rlDialogBox;
    /**
     * True between onPause and the next resume, so a restart posted while paused starts the audio
     * and then pauses it again at once.
     */
    private boolean isOnPause = false;
    /**
     * Cleared by the "pause_miya_audio" event, so onResume does not resume the audio while another
     * screen owns the foreground.
     */
    private boolean isOnCurrentFrag = true;
    private Timer timer;

    /**
     * Frame animation taken from ivMiya's background; it is valid only after initView has run with
     * a bound ivMiya.
     */
    private AnimationDrawable ad;

    /**
     * Run ten seconds after a "miya_play_complete" event: it reloads the animation frames, because
     * the event handler replaced the background with a still image, and then restarts audio and
     * animation.
     */
    private Runnable mMiyaRunnable = new Runnable() {
        @Override
        public void run() {
            initView();
            startMiyaAudio();
            // The restart may fire while the fragment is paused; it starts the audio anyway and
            // pauses it straight after, so resuming picks up where it stopped.
            if(isOnPause) {
                SoundPlayerManager.pauseMiyaAudio();
            }
        }
    };
    @BindView(R.id.iv_all_bg)
    ImageView ivAllBg;
    @BindView(R.id.tv_xunzhang)
    TextView tvXunzhang;
    @BindView(R.id.rl_star_num)
    LinearLayout rlStarNum;
    @BindView(R.id.iv_operate_icon)
    RoundedImageView ivOperateIcon;
    @BindView(R.id.tv_operate_name)
    TextView tvOperateName;
    @BindView(R.id.btn_operate_detail)
    Button btnOperateDetail;
    @BindView(R.id.tv_pull_star_num)
    TextView tvPullStarNum;
    @BindView(R.id.rl_operate)
    RelativeLayout rlOperate;
    @BindView(R.id.iv_operate_video)
    ImageView ivOperateVideo;
    private String media_url;
    private MediaPlayer mediaPlayer;
    @BindView(R.id.rl_icon_flipping)
    RelativeLayout rlIconFlipping;
    private OrientationEventListener mOrientationListener;
    /**
     * Counts orientation readings in the landscape window since the notice was shown; only the
     * first one launches the game home.
     */
    private int count;
    /**
     * 提示横屏，转到横屏后进入游戏首页
     */
    private Runnable mNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            rlIconFlipping.setVisibility(View.VISIBLE);
            MToast.show("请将屏幕横过来");
            count = 0;
            // A new listener is built on every run, and count is reset first, so each notice can
            // trigger the game home once.
            mOrientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // Accepts angles strictly between 260 and 280 degrees. A reading of 270 raises
                    // count to 1 and launches the game home; a later reading of 275 makes count 2,
                    // so nothing is launched again.
                    if ((rotation > 260) && (rotation < 280)) {
                        //转完成隐藏
                        count += 1;
                        if (count == 1) {
                            rlIconFlipping.setVisibility(View.GONE);
                            mOrientationListener.disable();
                            // Request code 400 makes onActivityResult reload the child list when
                            // the game home returns.
                            startActivityForResult(new Intent(getActivity(), GameHomeActivity.class), 400);
                        }
                    }
                }
            };
            // On a device without an orientation sensor the listener stays disabled, and the
            // notice stays up until it is tapped.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_family_task, null, false);
        // Binding must come before initView and the network calls, because they write into the
        // bound views.
        unbinder = ButterKnife.bind(this, view);

        // Guarded so that building the view a second time does not register this fragment with
        // EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        modifyStatusBarColor(R.color.col_ffe6ea);
        // initView has to run before startMiyaAudio, which starts the animation it loads.
        initView();
        initUserChildList();
        getHomeGameClassify();
        startMiyaAudio();

        return view;
    }

    /**
     * 获取大类别表
     */
    private void getHomeGameClassify() {
        showRefreshProgress();
        // A null body shows the server-error string, and a body with a non-zero code shows that
        // code and message. Success only hides the progress indicator.
        RetrofitClient.createApi().getHomeGameClassify(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<HomeGameClassifyBean>() {
                    @Override
                    public void onResponse(Call<HomeGameClassifyBean> call, Response<HomeGameClassifyBean> response) {
                        hideRefreshProgress();
                        HomeGameClassifyBean homeGameClassifyBean = response.body();
                        if (homeGameClassifyBean != null) {
                            if (homeGameClassifyBean.getCode() != 0) {
                                MToast.show("code-" + homeGameClassifyBean.getCode() + "-msg-" + homeGameClassifyBean.getMessage());
                            }
                        } else {
                            MToast.show(getResources().getString(R.string.server_innerval_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeGameClassifyBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * Starts the character audio through SoundPlayerManager along with the frame animation, so
     * sound and picture begin together.
     */
    private void startMiyaAudio() {
        SoundPlayerManager.getInstance();
        SoundPlayerManager.initMusic(6);
        ad.start();
    }

    private void initView() {
        if(ivMiya != null) {
            // Setting the frame drawable as the background is what creates the AnimationDrawable
            // read on the next line.
            ivMiya.setBackgroundResource(R.drawable.frame_animation);
            ad = (AnimationDrawable) ivMiya.getBackground();
        }
    }

    private void initUserChildList() {
        // Fetches the user's children. When the status is 1, the first child fills the avatar,
        // greeting, medal and star counts, and its id, name and class state are saved to
        // preferences.
        RetrofitClient.createApi().getUserStudentsList(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<ChildCenterListBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterListBean> call, Response<ChildCenterListBean> response) {
                        if (response.body() != null) {
                            childListBean = response.body();
                            if (childListBean.getData() != null) {
                                if (childListBean.getStatus() == 1) {
                                    // An empty list leaves the views and stored preferences as
                                    // they were.
                                    if(ivIcon != null && !childListBean.getData().isEmpty()) {
                                        Glide.with(MiBabyParentApplication.getAppContext()).load(childListBean.getData().get(0).getStudent_thumb()).into(ivIcon);
                                        tvDialogBox.setText(childListBean.getData().get(0).getStudent_name() + "小朋友，开启你的学习之旅吧");
                                        tvXunzhang.setText("x" + childListBean.getData().get(0).getStudent_medal());
                                        tvStar.setText("x" + childListBean.getData().get(0).getStudent_stars());
                                        // Later calls read this stored id rather than
                                        // childListBean, so they use whichever child was loaded
                                        // last.
                                        U.savePreferences("student_id", childListBean.getData().get(0).getStudent_id());
                                        Log.d("class_infor_token=", U.getPreferences("student_id", ""));
                                        U.savePreferences("student_name", childListBean.getData().get(0).getStudent_name());
                                        // TextUtils.isEmpty already covers both null and "", so
                                        // the flag is true exactly when the child has a class id.
                                        if (!TextUtils.isEmpty(childListBean.getData().get(0).getClass_id())
                                                && !TextUtils.equals(childListBean.getData().get(0).getClass_id(), "")) {
                                            U.savePreferences("if_join_class", true);
                                        } else {
                                            U.savePreferences("if_join_class", false);
                                        }
                                    }
                                } else {
                                    Log.d("onResponse", childListBean.getCode() + "-" + childListBean.getMessage());
                                    // Codes 2 and 3 clear the saved login and open the login
                                    // screen. Any other code is shown to the user.
                                    if (childListBean.getCode() == 2 || childListBean.getCode() == 3) {
                                        MToast.show("用户失效，请您重新登录");
                                        SaveUserInfo.getInstance().clearUserInfo();
                                        startActivity(new Intent(getActivity(), LoginLandingActivity.class));
                                    } else {
                                        MToast.show(childListBean.getCode() + "-" + childListBean.getMessage());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChildCenterListBean> call, Throwable t) {
                        showOnFailtureNotice(t);
                    }
                });
    }

    private void initStar() {
        // Pulls pending operation events for the stored student id. It is called from onResume, so
        // the panel is re-checked every time the screen comes back.
        RetrofitClient.createApi().eventmessagePull(
                SaveUserInfo.getInstance().getUserInfo().getVerify_token(), U.getPreferences("student_id", ""))
                .enqueue(new Callback<StarNumBean>() {
                    @Override
                    public void onResponse(Call<StarNumBean> call, Response<StarNumBean> response) {
                        if (response.body() != null) {
                            StarNumBean childGrowUpBean = response.body();
                            if (childGrowUpBean.getData() != null) {
                                if (childGrowUpBean.getStatus() == 1) {
                                    if (childGrowUpBean.getData() != null && childGrowUpBean.getData().size() > 0) {
                                        // Only the first event, and only when its action type is
                                        // 1, opens the operation panel.
                                        if(childGrowUpBean.getData().get(0).getAction_type() == 1) {
                                            rlOperate.setVisibility(View.VISIBLE);
                                            if (ivOperateIcon != null) {
                                                Glide.with(MiBabyParentApplication.getAppContext()).load(childGrowUpBean.getData().get(0).getPicture()).into(ivOperateIcon);
                                            }
                                            if (!TextUtils.isEmpty(childGrowUpBean.getData().get(0).getEvent_id())
                                                    && !TextUtils.equals(childGrowUpBean.getData().get(0).getEvent_id(), "")) {
                                                // An event with an id is reported back through
                                                // initPushStar.
                                                initPushStar(childGrowUpBean.getData().get(0).getEvent_id());
                                            }
                                            // Here a web page wins over an mp3 when both are
                                            // present; onPushEvent checks them the other way
                                            // round.
                                            if (!TextUtils.isEmpty(childGrowUpBean.getData().get(0).getWeb_url())
                                                    && !TextUtils.equals(childGrowUpBean.getData().get(0).getWeb_url(), "")) {
                                                btnOperateDetail.setVisibility(View.VISIBLE);
                                                ivOperateVideo.setVisibility(View.GONE);
                                                key_url = childGrowUpBean.getData().get(0).getWeb_url();
                                            } else if (!TextUtils.isEmpty(childGrowUpBean.getData().get(0).getMp3())
                                                    && !TextUtils.equals(childGrowUpBean.getData().get(0).getMp3(), "")) {
                                                btnOperateDetail.setVisibility(View.GONE);
                                                ivOperateVideo.setVisibility(View.VISIBLE);
                                                media_url = childGrowUpBean.getData().get(0).getMp3();
                                            }
                                        }
                                    }
                                } else {
                                    Log.d("onResponse", +childGrowUpBean.getCode() + "-" + childGrowUpBean.getMessage());
                                    if (childGrowUpBean.getCode() == 2 || childGrowUpBean.getCode() == 3) {
                                        MToast.show("用户失效，请您重新登录");
                                        SaveUserInfo.getInstance().clearUserInfo();
                                        startActivity(new Intent(getActivity(), LoginLandingActivity.class));
                                    } else {
                                        MToast.show(childGrowUpBean.getCode() + "-" + childGrowUpBean.getMessage());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<StarNumBean> call, Throwable t) {
                        showOnFailtureNotice(t);
                    }
                });
    }

    private void initPushStar(String event_id) {
        // Reports an event for the stored student id. Status 1 needs no action, and a failure
        // status gets the same re-login handling as the other calls.
        RetrofitClient.createApi().eventmessagePush(
                SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                U.getPreferences("student_id", ""),
                event_id)
                .enqueue(new Callback<NormalBean>() {
                    @Override
                    public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                        if (response.body() != null) {
                            NormalBean childGrowUpBean = response.body();
                            if (childGrowUpBean != null) {
                                if (childGrowUpBean.getStatus() == 1) {

                                } else {
                                    Log.d("onResponse", +childGrowUpBean.getCode() + "-" + childGrowUpBean.getMessage());
                                    if (childGrowUpBean.getCode() == 2 || childGrowUpBean.getCode() == 3) {
                                        MToast.show("用户失效，请您重新登录");
                                        SaveUserInfo.getInstance().clearUserInfo();
                                        startActivity(new Intent(getActivity(), LoginLandingActivity.class));
                                    } else {
                                        MToast.show(childGrowUpBean.getCode() + "-" + childGrowUpBean.getMessage());
                                    }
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first nulls the bound views, which the null checks in the network callbacks
        // rely on.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mediaPlayer != null) {
            // Releasing and nulling the player makes the next mp3 click create a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mHandler.removeCallbacks(mNoticeRunnable);
        if (mHandler != null && mNoticeRunnable != null) {
            mHandler.removeCallbacks(mNoticeRunnable);
        }
        if (mHandler != null && mMiyaRunnable != null) {
            mHandler.removeCallbacks(mMiyaRunnable);
        }
    }

    @OnClick({2131297203, 2131296617, 2131297479, 2131297192, 2131296542, 2131297276, 2131296373, 2131296610,
    2131297208, 2131296709, 2131296580, 2131296642})
    public void onViewClicked(View view) {
        // Dispatch on the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_operate_detail:
                rlOperate.setVisibility(View.GONE);
                // key_url is opened only when non-empty; "&token=" is added because the server
                // page address already carries a query string.
                if (!TextUtils.isEmpty(key_url) && !TextUtils.equals(key_url, "")) {
                    startActivity(new Intent(getActivity(), GameH5NoticeActivity.class)
                            .putExtra("key_url", key_url + "&token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
                }
                break;
            case R.id.iv_all_bg:
                ivAllBg.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_scan:
                // The preference flag is set once permission has been granted, so later scans skip
                // the permission check.
                if(U.getPreferences("scan_permission", false)) {
                    startActivityForResult(new Intent(getActivity(), ZbarScanActivity.class), 500);
                }else{
                    requestCodeQRCodePermissions();
                }
                break;
            case R.id.iv_game_shop:
                startActivity(new Intent(getActivity(), GameH5NoticeActivity.class)
                        .putExtra("key_url",
                                "https://api.shop.example/v4/parent/order/index?token="
                                        + SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
                break;
            case R.id.iv_show_game_chinese:
                Intent intent = new Intent(getActivity(), GameDatabaseActivity.class);
                intent.putExtra("category_id", "1");
                startActivity(intent);
                break;
            case R.id.rl_operate:
                // Tapping the panel stops any playing mp3 before hiding the panel.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                rlOperate.setVisibility(View.GONE);
                break;
            case R.id.iv_operate_video:
                // The player is created lazily on the first mp3 click; playCourseAudio needs it to
                // be non-null.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                playCourseAudio(media_url);
                break;
            case R.id.rl_icon_flipping:
                rlIconFlipping.setVisibility(View.GONE);
                // mOrientationListener exists only once mNoticeRunnable has run, which is also
                // what makes this overlay visible.
                mOrientationListener.disable();
                break;
            case R.id.rl_star_num:
                rlStarNum.setVisibility(View.GONE);
                break;
            case R.id.tv_go_to_play:
                // Request code 400 refreshes the child list on return.
                startActivityForResult(new Intent(getActivity(), GameMapActivity.class), 400);
                break;
            case R.id.iv_task_play:
                // childListBean.getUrl() is usable only once the child list has loaded; before
                // that the click does nothing.
                if (childListBean != null) {
                    startActivity(new Intent(getActivity(), GameH5NoticeActivity.class)
                            .putExtra("key_url", childListBean.getUrl()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Streams audioUrl with the shared mediaPlayer, which must already exist. Any exception from
     * the set-up is only printed, and the panel stays as it is.
     */
    public void playCourseAudio(String audioUrl) {
        try {
            // Resetting lets a new data source be set whatever state the previous clip left the
            // player in.
            mediaPlayer.reset();//重置为初始状态
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();//开始或恢复播放
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    MToast.show("音频播放失败");
                    // Returning true marks the error handled, so MediaPlayer does not go on to
                    // report completion.
                    return true;
                }
            });
            // Preparing asynchronously keeps network buffering off the UI thread; playback starts
            // in onPrepared.
            mediaPlayer.prepareAsync();//缓冲
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Audio resumes only when the pause event has not handed the foreground to another screen.
        if(isOnCurrentFrag) {
            isOnPause = false;
            SoundPlayerManager.resumeMiyaAudio();
        }
        // The status bar colour is set only when this fragment is the active tab of MainActivity.
        if (MainActivity.mCurrentFragmentNo == 0) {
            modifyStatusBarColor(R.color.col_ffe6ea);
        }
        initStar();
        Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            modifyStatusBarColor(R.color.col_ffe6ea);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so that a restart posted by mMiyaRunnable re-pauses the audio.
        isOnPause = true;
        SoundPlayerManager.pauseMiyaAudio();
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // Cancelling and nulling makes repeated calls harmless.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Subscribe
    public void onMainEventFragment(String eventType) {
        if(!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "stop_child_pic")) {

        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "start_child_pic")) {
            // Reloads the child list so the avatar and counts reflect current data.
            initUserChildList();

        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "miya_play_complete")) {
            // When the audio finishes, the animation stops on a still image and mMiyaRunnable
            // restarts both after 10000 ms.
            ad.stop();
            if(ivMiya != null) {
                ivMiya.setBackgroundResource(R.mipmap.miya03);
            }
            mHandler.postDelayed(mMiyaRunnable, 10000);

        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "resume_miya_audio")) {
            // Both flags change together, so onResume and mMiyaRunnable agree that the audio may
            // play.
            isOnPause = false;
            isOnCurrentFrag = true;
            SoundPlayerManager.resumeMiyaAudio();
        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "pause_miya_audio")) {
            isOnPause = true;
            isOnCurrentFrag = false;
            SoundPlayerManager.pauseMiyaAudio();
        }
    }

    @Subscribe
    public void onPushEvent(PushEvent pushEvent) {
        if (pushEvent != null) {
            if(pushEvent.getAction_type() == 1) {
                rlOperate.setVisibility(View.VISIBLE);
                if (ivOperateIcon != null) {
                    Glide.with(MiBabyParentApplication.getAppContext()).load(pushEvent.getPicture()).into(ivOperateIcon);
                    tvOperateName.setText(pushEvent.action_name + "");
                }
                if (!TextUtils.isEmpty(pushEvent.getEvent_id())
                        && !TextUtils.equals(pushEvent.getEvent_id(), "")) {
                    initPushStar(pushEvent.getEvent_id());
                }
                // For pushed events an mp3 takes priority over a web page, so only one of the
                // detail button or the play icon is shown.
                if (!TextUtils.isEmpty(pushEvent.getMp3())
                        && !TextUtils.equals(pushEvent.getMp3(), "")) {
                    btnOperateDetail.setVisibility(View.GONE);
                    ivOperateVideo.setVisibility(View.VISIBLE);
                    media_url = pushEvent.getMp3();
                } else if (!TextUtils.isEmpty(pushEvent.getWeb_url())
                        && !TextUtils.equals(pushEvent.getWeb_url(), "")) {
                    btnOperateDetail.setVisibility(View.VISIBLE);
                    ivOperateVideo.setVisibility(View.GONE);
                    key_url = pushEvent.getWeb_url();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 400 covers both the game screens and the scanner launched after a permission grant,
        // so returning from either reloads the child list.
        if (requestCode == 400) {
            initUserChildList();
        }
        // Result code 5001 with a non-empty "QRResult" extra is the scanner's success case,
        // whatever the request code.
        if (resultCode == 5001 && !TextUtils.isEmpty(data.getStringExtra("QRResult"))) {
            sendRequestWithHttpClient(data.getStringExtra("QRResult"));
        }
    }

    /**
     * 请求扫码得到的地址，附带用户token和孩子id；只请求本应用服务器的地址，其他网站的地址不请求
     */
    private void sendRequestWithHttpClient(final String url) {
        // Runs on a new thread, because Android does not allow network calls on the main thread.
        // Returning early is the only outcome when a check fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!U.isAppUrl(url)) {
                    return;
                }
                // The child id comes from the first loaded child, so nothing is sent before the
                // child list has arrived.
                if (childListBean == null || childListBean.getData() == null || childListBean.getData().isEmpty()) {
                    return;
                }
                HttpClient httpCient = new DefaultHttpClient();
                // For a scanned "host/path", the request becomes "host/path?token=T&student_id=S".
                // The URL is assumed to have no query string of its own.
                HttpGet httpGet = new HttpGet(url + "?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()
                        + "&student_id=" + childListBean.getData().get(0).getStudent_id());
                httpGet.addHeader("User-Agent", "android-miyamibao-parent-2.2-rv-28 " + UserAgentUtils.getUserAgent());
                HttpResponse httpResponse;
                try {
                    httpResponse = httpCient.execute(httpGet);
                    // Only a 200 response is looked at, and then only its content type and headers
                    // are logged.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = httpResponse.getEntity();
                        if (entity.getContentType().toString().contains("text/json")) {

                        }
                        Log.d("entity==", httpResponse.getEntity().getContentType().toString());
                        Log.d("header==", Arrays.toString(httpResponse.getAllHeaders()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Shutting down the connection manager in finally frees the client's
                    // connections even when execute throws.
                    httpCient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Saves the grant so the scan click opens the scanner directly next time, then opens it
        // with request code 400.
        U.savePreferences("scan_permission", true);
        startActivityForResult(new Intent(getActivity(), ZbarScanActivity.class), 400);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial asks again, so the prompt repeats until the user grants or the system stops
        // showing it.
        requestCodeQRCodePermissions();
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Asks for camera and external-storage read access. When both are already held nothing
        // happens, which is also the case when EasyPermissions calls this again after a grant.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }
}
