/*
 * Drives a full-screen audio player over a static MediaPlayer reached through the base type and
 * the global ApiConfig.playMusicBeanList, with ApiConfig.IS_ALL_PLAYING as the index of the
 * current entry and -1 meaning none. initViewSetData fills the header from the list and points the
 * player's prepared, buffering and completion callbacks at this screen. playCourseAudio resets the
 * player, loads the entry at the current index and prepares it asynchronously, and onPrepared
 * starts it. A Handler re-posts mUpdateTimeTask every 100 ms while the player runs to move the
 * seek bar and time labels. Completion advances the index in repeat-all mode or replays it
 * otherwise, and picks from the queue dialog arrive through EventBus.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.PlayMusicBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.fragment.PlayQueueFragment;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.PlayerSeekBar;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.AudioUtils;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity listens to its own seek bar and player events, but the player listeners are
 * attached only when initViewSetData finds a non-empty list.
 */
public class MusicPlayActivity extends IBaseActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,  MediaPlayer.OnPreparedListener{
    @BindView(R.id.riv_show_audio_pic)
    RoundedImageView rivShowAudioPic;
    @BindView(R.id.tv_show_audio_name)
    TextView tvShowAudioName;
    @BindView(R.id.tv_show_audio_classify)
    TextView tvShowAudioClassify;
    @BindView(R.id.tv_show_time_start)
    TextView tvShowTimeStart;
    @BindView(R.id.tv_show_time_duration)
    TextView tvShowTimeDuration;

    @BindView(R.id.iv_show_playlists)
    ImageView ivShowPlaylists;
    @BindView(R.id.iv_show_audio_play_mode)
    ImageView ivShowPlayMode;
    @BindView(R.id.iv_show_audio_pre)
    ImageView ivShowAudioPre;
    @BindView(R.id.iv_show_audio_next)
    ImageView ivShowAudioNext;
    @BindView(R.id.iv_show_audio_play)
    ImageView ivShowAudioPlay;
    @BindView(R.id.play_seek)
    PlayerSeekBar seekBar;

    /**
     * Formats milliseconds for the time labels and converts between player position and the 0 to
     * 100 bar scale.
     */
    private AudioUtils audioUtils;
    /**
     * Stays null until the playlists button opens the queue dialog; once set, playCourseAudio
     * pushes the list to its adapter after each load.
     */
    private PlayQueueFragment playQueueFragment;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_music_play;
    }

    @Override
    protected void initViewSetData() {
        // EventBus rejects a second registration of the same subscriber, so registration happens
        // only when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        rlShowBaseTitleDown.setVisibility(View.VISIBLE);
        audioUtils = new AudioUtils();

        // With a null or empty list, none of the player wiring runs and the playlist button is
        // made inert.
        if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size()>0){
            // The play-mode preference reads as repeat-all when it has never been saved.
            if (U.getPreferences(ApiConfig.AUDIO_PLAY_MODE_REPEAT_ALL,true)){
                ivShowPlayMode.setBackgroundResource(R.mipmap.icon_audio_player_repeat);
            }else {
                ivShowPlayMode.setBackgroundResource(R.mipmap.icon_audio_player_repeat_one);
            }
            // The header shows the current entry, or entry 0 when none is current.
            PlayMusicBean playMusicBean = ApiConfig.playMusicBeanList.get(Math.max(ApiConfig.IS_ALL_PLAYING, 0));
            Glide.with(this).load(playMusicBean.getImg()).error(R.mipmap.icon_default_app).into(rivShowAudioPic);
            tvShowAudioName.setText(playMusicBean.getName());
            tvShowAudioClassify.setText(playMusicBean.getGroup_name());

            // When the screen reopens while the shared player is already running, the button shows
            // pause instead of play.
            if (mediaPlayer !=null && mediaPlayer.isPlaying()){
                ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_pause);
            }else if (mediaPlayer !=null && !mediaPlayer.isPlaying()){
                ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_play);
            }

            // Setting these listeners redirects the shared player's callbacks to this screen
            // instance.
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            //seekbar
            seekBar.setProgress(0);
            // The bar works in percent, from 0 to 100; the play button, onPause and
            // onProgressChanged all compare against these bounds.
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(this);
            // Starts the 100 ms tick; the loop ends by itself on a tick where the player is not
            // playing.
            updateProgressBar();
        }else {
            ivShowPlaylists.setClickable(false);
            ivShowPlaylists.setFocusable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this full screen is showing, the base's floating mini player is hidden.
        if (flBaseViewPlayer != null && flBaseViewPlayer.getVisibility() == View.VISIBLE) {
            flBaseViewPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A track that is still playing, or paused mid-way (a progress strictly between 0 and 100,
        // as the play button reads it), keeps its index when the screen goes to the background.
        // Only an idle player clears it.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()
                && (seekBar.getProgress() <= 0 || seekBar.getProgress() >= 100)) {
            ApiConfig.IS_ALL_PLAYING = -1;
        }
    }

    @Override
    @OnClick({R.id.iv_show_playlists, R.id.iv_show_audio_play_mode, R.id.iv_show_audio_pre, R.id.iv_show_audio_next, R.id.iv_show_audio_play,
             R.id.rl_show_base_title_down})
    public void doIBaseClick(View view) {
        // Previous, next, play and play mode all act on the shared index and player, so each
        // change here is also seen by other screens that read ApiConfig.
        switch (view.getId()) {
            case R.id.rl_show_base_title_down:
                closeMusicPlayAct();
                break;
            case R.id.iv_show_playlists:
                playQueueFragment = new PlayQueueFragment();
                playQueueFragment.show(getSupportFragmentManager(), "playlistframent");
                break;
            case R.id.iv_show_audio_play_mode:
                // Flips the stored mode; onCompletion reads it to decide whether to advance the
                // index or replay the same entry.
                if (U.getPreferences(ApiConfig.AUDIO_PLAY_MODE_REPEAT_ALL,true)){
                    U.savePreferences(ApiConfig.AUDIO_PLAY_MODE_REPEAT_ALL,false);
                    ivShowPlayMode.setBackgroundResource(R.mipmap.icon_audio_player_repeat_one);
                    MToast.show("已切换到单曲循环模式");
                }else {
                    U.savePreferences(ApiConfig.AUDIO_PLAY_MODE_REPEAT_ALL,true);
                    ivShowPlayMode.setBackgroundResource(R.mipmap.icon_audio_player_repeat);
                    MToast.show("已切换到标准模式");
                }
                break;
            case R.id.iv_show_audio_pre:
                // Taps that U.notFastClick rejects only show a toast and leave the index
                // unchanged.
                if (U.notFastClick()){
                    // The index is moved before the bounds check: at index 0 it becomes -1, fails
                    // the check and is clamped back to 0 with a toast.
                    ApiConfig.IS_ALL_PLAYING--;
                    if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size() > ApiConfig.IS_ALL_PLAYING && ApiConfig.IS_ALL_PLAYING >= 0) {
                        playCourseAudio(ApiConfig.playMusicBeanList.get(ApiConfig.IS_ALL_PLAYING).getUrl());
                    } else {
                        MToast.show("已经是第一首了!");
                        ApiConfig.IS_ALL_PLAYING = 0;
                    }
                }else {
                    MToast.show(getResources().getString(R.string.btn_not_so_fast));
                }

                break;
            case R.id.iv_show_audio_next:
                if (U.notFastClick()){
                    // Past the end it is stepped back; with 3 entries at index 2 it becomes 3,
                    // fails size > 3, and returns to 2.
                    ApiConfig.IS_ALL_PLAYING++;
                    if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size() > ApiConfig.IS_ALL_PLAYING) {
                        playCourseAudio(ApiConfig.playMusicBeanList.get(ApiConfig.IS_ALL_PLAYING).getUrl());
                    } else {
                        MToast.show("没有更多了!");
                        ApiConfig.IS_ALL_PLAYING--;
                    }
                }else {
                    MToast.show(getResources().getString(R.string.btn_not_so_fast));
                }
                break;
            case R.id.iv_show_audio_play:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_play);
                    mediaPlayer.pause();
                }else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    // A progress strictly between 0 and 100 means a track paused mid-way, so start
                    // resumes it in place; 0 or 100 means stopped or never loaded, so the entry is
                    // reloaded through playCourseAudio.
                    int progress = seekBar.getProgress();
                    if (progress > 0 && progress < 100){
                        mediaPlayer.start();
                        seekBar.setProgress(seekBar.getProgress());
                        updateProgressBar();
                    }else {
                        if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size()>0){
                            // With no current entry, playback starts from the first one.
                            if (ApiConfig.IS_ALL_PLAYING < 0) {
                                ApiConfig.IS_ALL_PLAYING = 0;
                            }
                            playCourseAudio(ApiConfig.playMusicBeanList.get(ApiConfig.IS_ALL_PLAYING).getUrl());
                        }
                    }
                    // The pause icon is set at once, even on a reload that only begins playing
                    // when onPrepared fires.
                    ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_pause);
                }

                break;
            default:
                break;
        }
    }

    /**
     * The back key and the title-bar area both close through here, so both get the slide-down exit
     * animation.
     */
    private void closeMusicPlayAct() {
        this.onBackPressed();
        //向下滑出
        overridePendingTransition(0, R.anim.out_to_down);
    }

    /**
     * Handles the queue's "update_music_list_start" event: the posted position becomes the current
     * index and that entry is loaded; a position at or past the list size is stored but nothing is
     * played.
     */
    @Subscribe
    public void onItemDatabaseEvent(BtnCheckEvent event) {
        String eventType = event.getEventType();
        int position = event.getPosition();
        if (!TextUtils.isEmpty(eventType)) {
            if (TextUtils.equals(eventType, "update_music_list_start")) {
                if (U.notFastClick()){
                    ApiConfig.IS_ALL_PLAYING = position;
                    if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size()>ApiConfig.IS_ALL_PLAYING){
                        playCourseAudio(ApiConfig.playMusicBeanList.get(ApiConfig.IS_ALL_PLAYING).getUrl());
                    }
                }else {
                    MToast.show(getResources().getString(R.string.btn_not_so_fast));
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A track still playing keeps going after this screen closes, but this screen's update
        // task stops. Only an idle player is stopped and its index cleared.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                ApiConfig.IS_ALL_PLAYING = -1;
            }
            // With nothing playing, the floating mini player is hidden as well.
            flBaseViewPlayer.setVisibility(View.GONE);
        }
        Log.d("onDestroyonDestroy", "onDestroyonDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeMusicPlayAct so the exit animation applies, and the default key
        // handling in super is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeMusicPlayAct();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Loads the entry at ApiConfig.IS_ALL_PLAYING, so callers must put the index in range first or
     * the list lookup throws.
     */
    public void playCourseAudio(String courseAudioPath) {
        try {
            if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size() > 0) {
                PlayMusicBean playMusicBean = ApiConfig.playMusicBeanList.get(ApiConfig.IS_ALL_PLAYING);
                Glide.with(this).load(playMusicBean.getImg()).error(R.mipmap.icon_default_app).into(rivShowAudioPic);
                tvShowAudioName.setText(playMusicBean.getName());
                tvShowAudioClassify.setText(playMusicBean.getGroup_name());

                // A player holding a source must be reset to idle before setDataSource accepts a
                // new one.
                mediaPlayer.reset(); //重置为初始状态
                mediaPlayer.setDataSource(playMusicBean.getUrl());
                // prepareAsync() does not block the calling thread; onPrepared starts the track
                // once the stream is ready.
                mediaPlayer.prepareAsync(); //开始预缓冲
                //seekbar
                seekBar.setProgress(0);
                seekBar.setMax(100);
                // Straight after prepareAsync the player is not yet playing, so this normally
                // shows the play icon until onPrepared switches it to pause.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_pause);
                } else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_play);
                }
                updateProgressBar();

                if (playQueueFragment != null){
                    playQueueFragment.getAdapter().updatePlaylist(ApiConfig.playMusicBeanList);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the thread that builds the activity, so the update task runs on the UI thread and
     * may touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Each call queues another run, so onPrepared and the drag handlers remove pending runs
        // first to keep a single loop.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Updates the time labels and seekbar while playing
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Once playback pauses, stops or completes, this run posts nothing further; a later
            // updateProgressBar call restarts the loop.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();

                // Displaying current position
                tvShowTimeStart.setText(audioUtils.milliSecondsToTimer(currentDuration));
                // Displaying total duration
                tvShowTimeDuration.setText(audioUtils.milliSecondsToTimer(totalDuration));

                // Updating progress bar
                int progress = audioUtils.getProgressPercentage(currentDuration, totalDuration);
                seekBar.setProgress(progress);

                // Running this again after 100 milliseconds
                mHandler.postDelayed(this, 100);
            }
        }
    };


    // seekbar change listener


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Ticking to 100 percent stops the player, and the play button then reloads the track. A
        // drag only seeks when it is released (onStopTrackingTouch), so the player is not stopped
        // under it.
        if (seekBar.getProgress() == 100 && !b) {
            mediaPlayer.stop();  //停止媒体的播放和录制

            ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_play);
            tvShowTimeStart.setText(tvShowTimeStart.getText().toString());
            tvShowTimeDuration.setText(tvShowTimeDuration.getText().toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the ticks so they do not pull the thumb back while the user drags it.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);

        int totalDuration = mediaPlayer.getDuration();
        // Converts the released percentage back to milliseconds of the current track for seekTo.
        int currentPosition = audioUtils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mediaPlayer.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stops and resets the player, zeroes the labels and bar, then chooses the next index:
        // repeat-all adds one, repeat-one keeps the index so the same entry is played again.
        MusicPlayActivity.mediaPlayer.stop();  //停止媒体的播放和录制
        ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_play);

        tvShowTimeStart.setText("0:00");
        tvShowTimeDuration.setText("0:00");
        seekBar.setProgress(0);
        mediaPlayer.reset(); //重置为初始状态
        updateProgressBar();
        if (U.getPreferences(ApiConfig.AUDIO_PLAY_MODE_REPEAT_ALL,true)){
            ApiConfig.IS_ALL_PLAYING++;
        }

        // At the end of the list in repeat-all, for example 3 entries at index 2, the index
        // becomes 3, fails the check, the mini player is hidden, and it is stepped back to 2.
        if (ApiConfig.playMusicBeanList != null && ApiConfig.playMusicBeanList.size() > ApiConfig.IS_ALL_PLAYING && ApiConfig.IS_ALL_PLAYING >= 0) {
            playCourseAudio(ApiConfig.playMusicBeanList.get(ApiConfig.IS_ALL_PLAYING).getUrl());
            ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_pause);
        } else {
            MToast.show("没有更多了!");
            if (flBaseViewPlayer != null) {
                flBaseViewPlayer.setVisibility(View.GONE);
            }
            if (U.getPreferences(ApiConfig.AUDIO_PLAY_MODE_REPEAT_ALL,true)){
                ApiConfig.IS_ALL_PLAYING--;
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffered percent shares the bar's 0 to 100 scale, shown as secondary progress.
        seekBar.setSecondaryProgress(percent);
        // The multiply happens before the divide so integer division keeps precision. With 30000
        // ms played of 120000 ms, 100 * 30000 / 120000 = 25. A stream that reports no length gives 0.
        int duration = mp.getDuration() > 0 ? seekBar.getMax() * mp.getCurrentPosition() / mp.getDuration() : 0;
        Log.e(duration + "play", percent + " buffer");
    }

    /**
     * 通过onPrepared播放
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins only here, after the asynchronous prepare from playCourseAudio
        // completes.
        mp.start();
        ivShowAudioPlay.setBackgroundResource(R.mipmap.icon_audio_pause);
        // Removing pending runs before posting keeps one update loop even if an earlier tick was
        // still queued.
        mHandler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
    }
}
