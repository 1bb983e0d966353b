/*
 * Detects new screenshots by watching external MediaStore images and reading the newest row on
 * every change. A row counts only if it was added within ten seconds, its path holds a screenshot
 * keyword, and it fits the screen in either orientation. It then notifies the registered
 * ScreenshotInterface, once per path. The single instance keeps the context, observer, listener
 * and last reported path between calls. doMonitor must run before unDoMonitor, which uses the
 * context doMonitor stored. On API 23 and above that context must be an Activity, because
 * checkPermission casts it.
 */
package com.drametro.miyamibao.app.utils.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class ScreenshotManager {

    private static final String TAG = "-ScreenshotManager-";

    /**
     * 系统截屏的 URI地址
     */
    private static final String EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

    /**
     * 系统截屏的时候最终多媒体读写器要操作的内容
     */
    private static final String[] MEDIA_PROJECTION_API_16 = {MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT};

    /**
     * 可能命中的关键字
     */
    private static final String[] KEYWORKS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截图", "截屏"};

    private Context mContext;

    /**
     * 此内容观察者要全局单例
     */
    private ContentObserver mObserver;

    /**
     * 单例
     */
    private static ScreenshotManager INSTANCE = null;

    /**
     * 截屏结果监听
     */
    private ScreenshotInterface mIScreenshotMonitorListener;

    private boolean mIsUsingDefaultView = true;

    /**
     * 最近一次回调过的截屏路径
     */
    private String mLastPath;

    private ScreenshotManager() {
    }

    /**
     * The lock is taken on every call, not only the first, and the instance is created lazily at
     * most once.
     */
    public static ScreenshotManager getInstance() {
        synchronized (ScreenshotManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new ScreenshotManager();
            }
        }
        return INSTANCE;
    }

    /**
     * 注册监听截屏的结果
     *
     * @param IScreenshotMonitorListener
     */
    public void setIScreenshotMonitorListener(final ScreenshotInterface IScreenshotMonitorListener) {
        this.mIScreenshotMonitorListener = IScreenshotMonitorListener;
    }

    public ScreenshotInterface getIScreenshotMonitorListener() {
        return mIScreenshotMonitorListener;
    }

    /**
     * The context is stored and later used for queries, screen size and unregistering. It
     * therefore has to stay valid while monitoring runs.
     */
    public void doMonitor(final Context context) {
        mContext = context;

        // No Handler is given, so onChange is not posted to the main thread. The listener's
        // onMonitored runs on whatever thread delivers the change.
        mObserver = new ContentObserver(null) {
            @Override
            public void onChange(final boolean selfChange, final Uri uri) {
                final String toString = uri.toString();
                /** 只监听系统截屏 */
                if (toString.contains(EXTERNAL_CONTENT_URI)) {
                    // A permission request is asynchronous, so the query below still runs. If read
                    // access is missing, the resulting exception ends up in the catch block.
                    checkPermission(mContext);
                    Cursor cursor = null;
                    try {
                        // Sorting by DATE_ADDED descending makes moveToFirst land on the newest
                        // image. Only that one row is examined per change.
                        cursor = mContext.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MEDIA_PROJECTION_API_16,
                                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

                        if (cursor != null && cursor.moveToFirst()) {
                            /**
                             * 获取各列的索引
                             */
                            final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            final long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                            final int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                            final int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));

                            // All three checks must pass. Example: a 1080x1920 image named
                            // Screenshot_1.png, added 3 s ago on a 1080x1920 screen, passes.
                            final boolean fromScreenshot = isFromScreenshot(path, dateAdded, width, height);

                            // A qualifying path equal to the last reported one is skipped.
                            // mLastPath is updated before the callback, so a later change for the
                            // same file is ignored.
                            if (fromScreenshot && !path.equals(mLastPath)) {
                                mLastPath = path;


                                /**
                                 * 回调监听方法
                                 */
                                onMonitorSuccess(path);
                            }

                            // The newest row is logged whether or not it qualified.
                            Log.d(TAG,
                                    "path: " + path +
                                            "--dateAdded: " + dateAdded +
                                            "--width: " + width +
                                            "--height: " + height
                            );
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed on both success and failure paths.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        };

        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    /**
     * 取消截屏监听
     */
    public void unDoMonitor() {
        // Calling this without monitoring does nothing. Nulling the field lets doMonitor register
        // a fresh observer later.
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }


    /**
     * 截屏成功回调,处理截屏结果
     *
     * @param path
     */
    private void onMonitorSuccess(final String path) {
        /** 结果监听接口 */
        if (mIScreenshotMonitorListener != null) {
            // With no listener registered, a detected screenshot is still recorded in mLastPath
            // but reported to no one.
            mIScreenshotMonitorListener.onMonitored(path);
        }
    }

    /**
     * ContentResolver.query() requires READ_EXTERNAL_STORAGE
     *
     * @param context
     */
    private void checkPermission(Context context) {
        // Runtime permission checks apply from API 23. Below that, the method does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // The request uses code 1. The cast requires the context given to doMonitor to be
                // an Activity.
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * 判断当前内容是否是屏幕截图
     *
     * @param path
     * @param dateAdded
     * @param width
     * @param height
     * @return
     */
    private boolean isFromScreenshot(final String path, final long dateAdded, final int width, final int height) {
        // The && operators stop at the first failure: time is checked first, then keywords, then
        // size.
        return matchTime(dateAdded) && matchKeys(path) && matchSize(width, height);
    }

    /**
     * 监听的条件一：时间是否匹配
     *
     * @param dateAdded
     * @return
     */
    private boolean matchTime(final long dateAdded) {
        // DATE_ADDED is in seconds, so milliseconds are divided down. Example: now 1000, added 995
        // gives 5, which passes; added 985 gives 15, which fails. A dateAdded later than now gives
        // a negative value and passes.
        final long now = System.currentTimeMillis() / 1000;

        /*
        给10s的容错时间
         */
        return now - dateAdded <= 10;
    }

    /**
     * 监听的条件二：关键词：path内关键字匹配
     *
     * @param path
     * @return
     */
    private boolean matchKeys(final String path) {
        boolean isMatched = false;
        // Lowercasing makes the test case-insensitive: "/DCIM/Screenshots/Screenshot_1.png"
        // contains "screenshot".
        final String pathLowerCase = path.toLowerCase();
        for (String key : KEYWORKS) {
            if (pathLowerCase.contains(key)) {
                isMatched = true;
                break;
            }
        }
        return isMatched;
    }

    /**
     * 监听的条件三：截屏分辨率与当前分辨率是否匹配
     *
     * @param width
     * @param height
     * @return
     */
    private boolean matchSize(final int width, final int height) {
        // Example with a 1080x1920 screen: a 1920x1080 image fails the first test but passes the
        // swapped one. A 2000x1000 image fails both. Images smaller than the screen also pass.
        Point size = ScreenshotUtils.getScreenSize(mContext);
        /**
         * 横竖屏都考虑
         */
        return
                width <= size.x && height <= size.y ||
                        height <= size.x && width <= size.y;
    }
}
