/*
 * Stores a few app-wide flags and strings in the default SharedPreferences of the context returned
 * by MiBabyParentApplication.getAppContext(). Each value has a getter/setter pair built the same
 * way: open the default preferences, then read with a fixed default or write with commit(). The
 * first-launch flag defaults to true, the other two flags default to false, and every string
 * defaults to "". No state is held in this class itself, so values persist across restarts and are
 * shared with any other code using the same preference keys.
 */
package com.drametro.miyamibao.app.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drametro.miyamibao.app.MiBabyParentApplication;

/**
 * Static helpers only; every call looks up the preferences again instead of caching them.
 */
public class PrefHelper {
    // device first join
    private static final String IS_FIRST_JOIN = "is_first_join";

    /**
     * Key for the app-wide first-launch flag, kept apart from the device first-join flag above.
     */
    private static final String APP_FIRST_LAUNCH = "app_first_launch";
    /**
     * h5资源包是否存在
     */
    private static final String IS_H5_ZIP_EXITS = "is_h5_zip_exits";
    /**
     * h5的web访问链接
     */
    private static final String H5_WEB_URL = "h5_web_url";

    // 启动标题
    private static final String LAUNCH_TITLE = "launch_title";

    // 启动页文件名
    private static final String LAUNCH_NAME = "launch_name";
    // 启动语音文件名
    private static final String LAUNCH_AUDIO_NAME = "LAUNCH_AUDIO_NAME";

    /*-------------- is first join device status ----------------*/
    //was first join to device any activity?
    public static boolean isFirstJoinState() {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Reads false until markFirstJoinState has written a value.
        return spfs.getBoolean(IS_FIRST_JOIN, false);
    }

    public static void markFirstJoinState(boolean firstFlag) {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // commit() writes synchronously on the calling thread, so the value is on disk when this
        // returns.
        spfs.edit().putBoolean(IS_FIRST_JOIN, firstFlag).commit();
    }

    /*-------------- is app first launch ----------------*/
    //is first enter app?
    public static boolean getAppFirstLaunchState() {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Default true, so a fresh install reports a first launch until
        // setAppFirstLaunchState(false) is stored.
        return spfs.getBoolean(APP_FIRST_LAUNCH, true);
    }

    public static void setAppFirstLaunchState(boolean firstFlag) {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        spfs.edit().putBoolean(APP_FIRST_LAUNCH, firstFlag).commit();
    }

    /*-------------- is H5 zip exits status --------------*/

    //is h5 zip exits
    public static boolean isH5ZipExits() {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Reads false until setH5ZipExitsStatus(true) has been called.
        return spfs.getBoolean(IS_H5_ZIP_EXITS, false);
    }

    public static void setH5ZipExitsStatus(boolean flag) {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        spfs.edit().putBoolean(IS_H5_ZIP_EXITS, flag).commit();
    }

    /*-------------- h5 web url --------------*/
    public static String getH5WebUrl() {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Returns "" rather than null when nothing is stored, so callers should test for an empty
        // string.
        return spfs.getString(H5_WEB_URL, "");
    }

    public static void setH5WebUrl(String webUrl) {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // With SharedPreferences, putString with a null value removes the key, so getH5WebUrl then
        // returns "" again.
        spfs.edit().putString(H5_WEB_URL, webUrl).commit();
    }

    /*-------------- 启动页标题 --------------*/
    public static String getLaunchTitle() {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        return spfs.getString(LAUNCH_TITLE, "");
    }

    public static void setLaunchTitle(String launchTitle) {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        spfs.edit().putString(LAUNCH_TITLE, launchTitle).commit();
    }

    /*-------------- 启动页名字 --------------*/
    public static String getLaunchBgName() {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Stored under LAUNCH_NAME, the same key the launch background name setter writes.
        return spfs.getString(LAUNCH_NAME, "");
    }

    public static void setLaunchBgName(String launchBgName) {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        spfs.edit().putString(LAUNCH_NAME, launchBgName).commit();
    }
    public static String getLaunchAudioName() {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Returns "" when no audio name has been saved.
        return spfs.getString(LAUNCH_AUDIO_NAME, "");
    }

    public static void setLaunchAudioName(String launchAudioName) {
        SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        spfs.edit().putString(LAUNCH_AUDIO_NAME, launchAudioName).commit();
    }
}
