/*
 * Wraps each subclass's layout in a shared portrait frame with a title bar and a floating player
 * disc, and runs the lifecycle work common to every screen. onCreate inflates the frame, inserts
 * the subclass content, binds views, registers with EventBus and then calls initViewSetData.
 * onDestroy releases the audio focus and the EventBus registration taken there. The static
 * MediaPlayer, the analytics maps and the ApiConfig playback index are shared by every screen, and
 * onResume reads that index to show the player bar with the current track cover. Title and player
 * clicks go through doIBaseClick, while helpers cover toasts, a refresh dialog, the keyboard and
 * network error messages.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenMoreDetailsBean;
import com.drametro.miyamibao.app.bean.PlayMusicBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.dialog.DialogRefreshProgressBar;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.AudioUtils;
import com.drametro.miyamibao.app.utils.MPermission;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.yanzhenjie.sofia.Sofia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class IBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code handed to MPermission so the result of requestBasicPermission can be told apart
     * from other permission results.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;
    protected FrameLayout baseContent;
    @BindView(R.id.rl_show_base_title)
    protected RelativeLayout rlShowBaseTitle;
    @BindView(R.id.tv_show_base_title_name)
    protected TextView tvShowBaseTitleName;
    @BindView(R.id.tv_show_base_title_right)
    protected TextView tvShowBaseTitleRight;
    @BindView(R.id.rl_show_base_title_back)
    protected RelativeLayout rlShowBaseTitleBack;
    @BindView(R.id.iv_base_title_close)
    protected ImageView mIvBaseTitleClose;
    @BindView(R.id.rl_show_base_title_left_close)
    protected RelativeLayout rlShowBaseTitleLeftClose;
    @BindView(R.id.rl_base_title_right)
    protected RelativeLayout mRlShowBaseTitleRight;
    @BindView(R.id.view_base_title_bottom_line)
    protected View viewBaseTitleBottomLine;
    @BindView(R.id.rl_show_base_title_right)
    protected RelativeLayout rlShowBaseTitleRight;
    @BindView(R.id.rl_show_protect_model_make_sure)
    protected RelativeLayout rlShowProtectModelMakeSure;
    private View child;
    private DialogRefreshProgressBar dialogRefreshProgressBar;
    public DialogRefreshProgressBar dialogRefreshProgressBAppCompatActivityar;
    @BindView(R.id.fl_base_view_player)
    protected FrameLayout flBaseViewPlayer;
    @BindView(R.id.riv_show_base_player)
    protected RoundedImageView rivShowBasePlayer;
    /**
     * Static, so every screen shares the same maps; onCreate rewrites the same three keys each
     * time, so the user id from the most recently created screen is the one kept.
     */
    protected static Map<String, String> countlyMap = new HashMap<>();
    protected static Map<String, String> countlyTimeMap = new HashMap<>();
    public static List<MusicListenMoreDetailsBean.DataBean> mDataList;
    /**
     * Shared by all screens; each onCreate reassigns it from AudioUtils.getMP(), and
     * afChangeListener pauses or resumes it.
     */
    public static MediaPlayer mediaPlayer;
    protected Animation myAlphaAnimation;
    @BindView(R.id.rl_show_base_title_down)
    protected RelativeLayout rlShowBaseTitleDown;

    @Subscribe
    public void onIBaseEvent(String event) {

    }

    /**
     * Called in onCreate after views are bound and EventBus is registered, but before the
     * analytics maps and the spinning player disc are set up.
     */
    protected abstract void initViewSetData();

    /**
     * 返回一个 view 或 其 layoutId
     *
     * @return
     */
    protected abstract Object getContentViewOrId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 24 and newer get the light status bar flag, which draws the status bar icons
        // dark.
        if (Build.VERSION.SDK_INT > 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.layout_base_view_portrait);
        baseContent = (FrameLayout) findViewById(R.id.fl_base_view_content);
        // The subclass content goes into fl_base_view_content of the base layout; binding has to
        // come after this so that views in both the frame and the child can be found.
        child = ViewOrId2View(getContentViewOrId());
        baseContent.addView(child);
        ButterKnife.bind(this);
        mediaPlayer = AudioUtils.getMP();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewSetData();
        countlyMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");

        countlyTimeMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
        countlyTimeMap.put("platform", "android");
        countlyTimeMap.put("app_type", "parent");
        if (myAlphaAnimation == null) {
            myAlphaAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // Each turn takes 10000 ms, so 1000000000 repeats come to about 317 years and the disc
        // keeps turning for the life of the screen.
        myAlphaAnimation.setRepeatCount(1000000000);
        myAlphaAnimation.setDuration(10000);
        myAlphaAnimation.setInterpolator(new LinearInterpolator());
        myAlphaAnimation.start();
        rivShowBasePlayer.setAnimation(myAlphaAnimation);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested on every onCreate and given back in onDestroy; later focus changes
        // arrive at afChangeListener.
        audioManager.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    /**
     * 请求存储、相机和录音权限
     */
    public void requestBasicPermission() {
        MPermission.with(this)
                .addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                )
                .request();
    }

    private View ViewOrId2View(Object viewOrLayoutId) {
        View view;
        // An Integer is treated as a layout resource and inflated with no parent; anything else is
        // cast to View, so returning another type throws ClassCastException.
        if (viewOrLayoutId instanceof Integer) {
            view = View.inflate(this, ((Integer) viewOrLayoutId), null);
        } else {
            view = ((View) viewOrLayoutId);
        }
        return view;
    }

    @Override()
    public void onStart() {
        super.onStart();
        UT.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IS_ALL_PLAYING is an index into ApiConfig.playMusicBeanList and is negative when nothing
        // plays. With index 2 and a list of 3, the bar shows and item 2's cover loads; with a list
        // of 2, the bar shows but keeps its old image.
        if (flBaseViewPlayer != null && ApiConfig.IS_ALL_PLAYING >= 0) {
            flBaseViewPlayer.setVisibility(View.VISIBLE);
            if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size() > ApiConfig.IS_ALL_PLAYING) {
                PlayMusicBean playMusicBean = ApiConfig.playMusicBeanList.get(ApiConfig.IS_ALL_PLAYING);
                Glide.with(this).load(playMusicBean.getImg()).error(R.mipmap.icon_default_app).into(rivShowBasePlayer);
            }
        }
    }

    @Override()
    public void onStop() {
        super.onStop();
        UT.onStop();
    }

    protected void showToast(String content) {
        MToast.show(content);
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Makes the status and navigation bars white, lets content draw under the status bar, then
     * sets the status bar background fully transparent.
     */
    protected void setStatusBar() {
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.white))
                .navigationBarBackground(ContextCompat.getDrawable(this, R.color.white))
                .invasionStatusBar();
        Sofia.with(this).statusBarBackgroundAlpha(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows only when online and creates a new dialog each call, after hiding the one shown
     * before.
     */
    protected void showRefreshProgress() {
        // When offline, nothing happens and any earlier dialog stays as it is.
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (dialogRefreshProgressBar != null) {
                dialogRefreshProgressBar.hideRefresh();
            }
            dialogRefreshProgressBar = new DialogRefreshProgressBar(this);
            if (dialogRefreshProgressBar != null) {
                dialogRefreshProgressBar.showRefresh();
            }
        }
    }

    protected void hideRefreshProgress() {
        // The dialog is hidden whether or not the device is online.
        if (dialogRefreshProgressBar != null) {
            dialogRefreshProgressBar.hideRefresh();
        }

    }

    protected void hideImputMethod() {
        // peekDecorView returns null until the window has a decor view, and in that case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showOnFailtureNotice(Throwable t) {
        String message = t.getMessage();
        // Messages containing one of these connection phrases show the retry string. Any other
        // message is shown joined to its cause by a dash, so a null message with no cause shows
        // "null-null".
        if (message != null && (message.contains("No address associated with hostname") ||
                message.contains("No route to host") ||
                message.contains("Failed to connect")))
            MToast.show(getResources().getString(R.string.app_network_exception_retry));//用户断网
        else
            MToast.show(message + "-" + t.getCause());
        Log.d("onFailture", t.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any refresh dialog is hidden and audio focus is released before the screen drops its
        // EventBus registration.
        hideRefreshProgress();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(afChangeListener);
        }
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The screen finishes directly instead of going
        // through onBackPressed, and returning true stops further handling of the key.
        if (4 == keyCode) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.fl_base_view_player, R.id.rl_show_base_title_left_close, R.id.rl_show_base_title_back, R.id.rl_show_base_title_down})
    public void doIBaseClick(View view) {
        // All three title views go back. The player bar opens the full player with an upward slide
        // and hides itself until a later onResume finds a non-negative IS_ALL_PLAYING.
        switch (view.getId()) {
            case R.id.rl_show_base_title_left_close:
            case R.id.rl_show_base_title_back:
            case R.id.rl_show_base_title_down:
                onBackPressed();
                break;
            case R.id.fl_base_view_player:
                Intent intent = new Intent(this, MusicPlayActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_pop_show_up, R.anim.anim_pop_show_down);
                flBaseViewPlayer.setVisibility(View.GONE);
                break;
        }
    }

    AudioManager audioManager;
    /**
     * Pauses on a transient or full loss and resumes on a gain; other changes, such as a loss that
     * allows ducking, leave playback as it is. The null and isPlaying checks skip the call when
     * there is no player or it is already in the wanted state.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }
    };
}
