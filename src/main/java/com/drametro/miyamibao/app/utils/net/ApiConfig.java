package com.drametro.miyamibao.app.utils.net;

import com.drametro.miyamibao.app.bean.PlayMusicBean;

import java.util.List;

/**
 * Server addresses and the app-wide state the screens share.
 */
public class ApiConfig {

    /**
     * System property holding the root of the app's server, e.g. "http://127.0.0.1:8080/".
     */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    /**
     * Root used when the property is not set: the loopback address.
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * Local game server on the device (CoreService): "http://127.0.0.1:" + mRootPort + "/games/...".
     */
    public static String mRootUrl = "http://127.0.0.1:";
    public static int mRootPort = 8090;

    /**
     * Server root handed to the locally served games as hostURL (where they send their results).
     * Taken when this class is first used.
     */
    public static String mLocalUploadUrl = getServerUrl();

    /**
     * Pref key of the music play mode: true sequential, false repeat one.
     */
    public static final String AUDIO_PLAY_MODE_REPEAT_ALL = "audio_play_mode_repeat_all";

    /**
     * Tracks of the music player and the index playing, -1 when nothing plays.
     */
    public static List<PlayMusicBean> playMusicBeanList;
    public static int IS_ALL_PLAYING = -1;

    /**
     * Music category shown by the playlist screens.
     */
    public static int category_id;

    /**
     * Subject of the game library (GameDatabaseActivity) and its selected sub-topic.
     */
    public static String categoryID;
    public static int goal_id;
    public static long theTime;

    /**
     * Background of the weekly map, 0 to 3, from the home feed.
     */
    public static int MAP_TYPE;

    /**
     * True while the local game server is not running.
     */
    public static boolean IS_SERVER_FAIL = true;

    /**
     * The weekly map starts the local game server once.
     */
    public static boolean IS_RESTART_SERVER = true;

    /**
     * Pay result handling of the web pages.
     */
    public static boolean IS_PAY_FAILED;
    public static int IS_PAY_LOAD_COUNT;

    /**
     * Goods count from the home feed and the pages loaded since.
     */
    public static int mGoodsCount;
    public static int mCurrentCount;

    /**
     * Order page from the home feed.
     */
    public static String gamePayurl;

    /**
     * Names of the user's children, for the duplicate-name warning.
     */
    public static List<String> childLists;

    /**
     * Side of a cropped avatar, in pixels.
     */
    public static int UserIconWidth = 300;

    /**
     * The root of the app's server, read from the System property {@link #SERVER_URL_PROPERTY} each
     * time, ending in "/".
     */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Where files are uploaded (multipart POST, parts "file_name" and "token").
     */
    public static String uploadPic() {
        return getServerUrl() + "api/upload";
    }
}
