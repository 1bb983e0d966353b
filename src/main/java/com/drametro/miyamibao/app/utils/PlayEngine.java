package com.drametro.miyamibao.app.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.drametro.miyamibao.app.MiBabyParentApplication;

import java.io.IOException;
import java.util.Map;

/**
 * Plays one short sound at a time (a teacher's voice message, a recording to check) on its own
 * player, apart from the shared music player of AudioUtils. Starting a sound stops the one
 * playing.
 */
public class PlayEngine {

    /**
     * What happens to a sound started with play().
     */
    public interface PlayListener {
        /**
         * Playback began; isLocal is true for a file on the device, false for a network address.
         */
        void onStart(boolean isLocal);

        /**
         * Playback ended: code 0 and complete true at the end of the sound; the MediaPlayer error
         * code and complete false when it could not be played.
         */
        void onPause(int code, boolean complete);

        /**
         * Download progress of a network sound, 0 to 100.
         */
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    private static MediaPlayer player;

    /**
     * Stops the sound playing and plays path (a file path or an http address); headers go with
     * the request of a network address and may be null.
     */
    public static synchronized void play(String path, Map<String, String> headers, final PlayListener listener) {
        stop();
        final boolean isLocal = !path.startsWith("http");
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer preparedPlayer) {
                preparedPlayer.start();
                if (listener != null) {
                    listener.onStart(isLocal);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer bufferingPlayer, int percent) {
                if (listener != null) {
                    listener.onBufferingUpdate(bufferingPlayer, percent);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completedPlayer) {
                release(completedPlayer);
                if (listener != null) {
                    listener.onPause(0, true);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failedPlayer, int what, int extra) {
                release(failedPlayer);
                if (listener != null) {
                    listener.onPause(what, false);
                }
                return true;
            }
        });
        try {
            if (headers != null) {
                mp.setDataSource(MiBabyParentApplication.getAppContext(), Uri.parse(path), headers);
            } else {
                mp.setDataSource(path);
            }
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            release(mp);
            if (listener != null) {
                listener.onPause(MediaPlayer.MEDIA_ERROR_UNKNOWN, false);
            }
        }
    }

    /**
     * Stops and frees the sound playing, if any.
     */
    private static synchronized void stop() {
        if (player != null) {
            release(player);
        }
    }

    private static synchronized void release(MediaPlayer mp) {
        try {
            mp.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        mp.release();
        if (player == mp) {
            player = null;
        }
    }
}
