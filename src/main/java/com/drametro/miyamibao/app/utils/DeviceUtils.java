package com.drametro.miyamibao.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.provider.Settings;

import com.drametro.miyamibao.app.utils.feedback.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device identity and screen shape.
 */
public class DeviceUtils {

    /**
     * The installation id once id(Context) has read or made it; null before.
     */
    public static String sID = null;

    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Screens at least this much longer than wide count as "overall" (edge-to-edge, 18:9 and up).
     */
    private static final float OVERALL_SCREEN_RATIO = 1.86f;

    /**
     * The device's Android id; the installation id of id(Context) when the device gives none.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null || androidId.isEmpty() ? id(context) : androidId;
    }

    /**
     * A random id made on the first call and kept in the app's files, so it stays the same for
     * this installation; also kept in sID.
     */
    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    try {
                        out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                    } finally {
                        out.close();
                    }
                }
                RandomAccessFile in = new RandomAccessFile(installation, "r");
                try {
                    byte[] bytes = new byte[(int) in.length()];
                    in.readFully(bytes);
                    sID = new String(bytes, StandardCharsets.UTF_8);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && TimeUtil.isPhone(phone);
    }

    /**
     * True on tablets (large or extra-large screen layouts).
     */
    public static boolean isPadDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when the long side of the screen is at least 1.86 times the short side (18:9 and
     * longer screens).
     */
    public static boolean isOverallScreen(Context context) {
        Point size = ScreenshotUtils.getScreenSize(context);
        float longSide = Math.max(size.x, size.y);
        float shortSide = Math.min(size.x, size.y);
        return shortSide > 0 && longSide / shortSide >= OVERALL_SCREEN_RATIO;
    }

    /**
     * Width of the screen in pixels in the current orientation.
     */
    public static int getCurrentScreenWidth(Context context) {
        return ScreenshotUtils.getScreenSize(context).x;
    }

    /**
     * Height of the screen in pixels in the current orientation.
     */
    public static int getCurrentScreenHeight(Context context) {
        return ScreenshotUtils.getScreenSize(context).y;
    }
}
