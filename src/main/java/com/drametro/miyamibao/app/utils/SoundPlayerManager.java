/*
 * Plays app audio in two ways: a SoundPool of short button and menu effects, keyed by raw resource
 * id, and MediaPlayer instances for the musicId tracks. All players, the pool, the map and the
 * context are static fields shared by every caller; the singleton only exposes init and initSound,
 * which set the context. init prepares looping track 0 without starting it, and playMusic,
 * resumeMusic and pauseMusic then drive it. Index 6 plays once and posts "miya_play_complete" on
 * the default EventBus when it ends, while other indexes play once and release themselves.
 * playSound does nothing until initSound has built the pool and map.
 */
package com.drametro.miyamibao.app.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.drametro.miyamibao.app.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 单例音效播放器
 */

public class SoundPlayerManager {

    /**
     * Holder idiom: the JVM creates INSTANCE on the first call, once, without explicit locking.
     */
    public static SoundPlayerManager getInstance() {
        return SoundPlayer.INSTANCE;
    }

    private static class SoundPlayer {
        private static final SoundPlayerManager INSTANCE = new SoundPlayerManager();
    }

    private static SoundPool soundPool;
    /**
     * Maps a raw resource id to the sample id that SoundPool.load returned for it.
     */
    private static Map<Integer, Integer> soundMap;
    private static Context mCtx;
    /**
     * music holds the looping track at index 0, miyaMediaPlayer the index 6 clip, and otherMusic
     * the most recently started clip of any other index.
     */
    public static MediaPlayer music, miyaMediaPlayer,otherMusic;
    /**
     * Indexed by the audioIndex passed to initMusic; the trailing numbers give each entry's index.
     */
    private static final int musicId[] = {
            R.raw.game_bgm,//0
            R.raw.game_landing_miya,//1
            R.raw.game_rest,//2
            R.raw.game_unlock,//3
            R.raw.v2_to_play,//4
            R.raw.v2_to_study,//5
            R.raw.v2_welcome,//6
            R.raw.v2_task_finsh,//7
            R.raw.v2_to_lock//8
    };


    /**
     * Must run before initMusic with a non-zero index, because that path needs mCtx to be set.
     */
    public void init(Context ctx) {
        this.mCtx = ctx;
        initMusic(0);
    }


    public void initSound(Context ctx) {
        this.mCtx = ctx;
        if (soundPool == null)
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        // The map is built only once, so later calls don't load the samples again; if ctx is null
        // the map stays null and playSound stays silent.
        if (soundMap == null && mCtx != null) {
            soundMap = new HashMap<>();
            // SoundPool.load is asynchronous, so a playSound right after initSound may find the
            // sample not yet ready.
            soundMap.put(R.raw.game_btn_click, soundPool.load(mCtx, R.raw.game_btn_click, 1));
            soundMap.put(R.raw.game_btn_back, soundPool.load(mCtx, R.raw.game_btn_back, 1));
            soundMap.put(R.raw.game_btn_cancel, soundPool.load(mCtx, R.raw.game_btn_cancel, 1));

            //menu
            soundMap.put(R.raw.game_menu_chinese, soundPool.load(mCtx, R.raw.game_menu_chinese, 1));
            soundMap.put(R.raw.game_menu_english, soundPool.load(mCtx, R.raw.game_menu_english, 1));
            soundMap.put(R.raw.game_menu_knowledge, soundPool.load(mCtx, R.raw.game_menu_knowledge, 1));
            soundMap.put(R.raw.game_menu_math, soundPool.load(mCtx, R.raw.game_menu_math, 1));

        }
    }


    /**
     * Only the resource ids loaded in initSound play; any other id finds no entry and is ignored.
     */
    public static void playSound(int resId) {
        if (soundMap != null) {
            Integer soundId = soundMap.get(resId);
            if (soundId != null) {
                // Full left and right volume, priority 1, no loop (0) and normal rate (1).
                soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
        }
    }


    public static void destroySound() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // After this, playSound does nothing until initSound builds the pool and map again.
        soundMap = null;
    }


    public static void initMusic(int audioIndex) {
        if (audioIndex==0){
            // Reuses an existing player, so repeated init calls don't create a second looping
            // track; this branch only prepares it, without starting it.
            if (music==null)
                music = MediaPlayer.create(mCtx,musicId[audioIndex]);
            music.setLooping(true);
        }else if (mCtx!=null){
            if (audioIndex==6){
                // A clip still alive from an earlier call is started again, not duplicated.
                if (miyaMediaPlayer==null)
                    miyaMediaPlayer = MediaPlayer.create(mCtx,musicId[6]);
                miyaMediaPlayer.start();
                // On completion the player is released and nulled, so the next index 6 request
                // creates a fresh one, and the event is posted only after release.
                miyaMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (miyaMediaPlayer!=null){
                            miyaMediaPlayer.pause();
                            miyaMediaPlayer.stop();
                            miyaMediaPlayer.release();
                            miyaMediaPlayer = null;
                            EventBus.getDefault().post("miya_play_complete");
                        }
                    }
                });
            } else {
                // A new player is created on each call and replaces the field; an earlier clip
                // keeps its own listener, which still releases it.
                otherMusic = MediaPlayer.create(mCtx,musicId[audioIndex]);
                otherMusic.start();
                otherMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        // The field is cleared only if it still points at this finished player, so
                        // a newer clip started meanwhile stays reachable.
                        if (otherMusic==mediaPlayer){
                            otherMusic=null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Requires init or initMusic(0) first, because music is used here without a null check.
     */
    public static void playMusic() {
        music.start();
    }

    public static void resumeMusic() {
        if (music != null && !music.isPlaying())
            music.start();
    }

    public static void pauseMusic() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    public static void resumeMiyaAudio() {
        if (miyaMediaPlayer != null && !miyaMediaPlayer.isPlaying())
            miyaMediaPlayer.start();
    }

    public static void pauseMiyaAudio() {
        if (miyaMediaPlayer != null && miyaMediaPlayer.isPlaying()) {
            miyaMediaPlayer.pause();
        }
    }

    /**
     * After release the field is nulled, so a later initMusic(0) builds a new looping player.
     */
    public static void destroyMusic() {
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }
    }

    public static void destroyOtherMusic() {
        if (otherMusic != null) {
            otherMusic.pause();
            otherMusic.stop();
            otherMusic.release();
            otherMusic = null;
        }
    }
}
