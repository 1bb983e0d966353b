package com.drametro.miyamibao.app.utils;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer the music player, the mini player and the web pages' audio share, and the
 * time helpers of the full-screen player.
 */
public class AudioUtils {

    private static MediaPlayer mediaPlayer;

    /**
     * The shared player, created on first use.
     */
    public static synchronized MediaPlayer getMP() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on; 75000 gives "1:15".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * How far currentDuration is into totalDuration, 0 to 100; 0 when the total is unknown.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The position in milliseconds a 0-100 progress stands for in a track of totalDuration ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
