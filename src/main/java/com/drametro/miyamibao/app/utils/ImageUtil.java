package com.drametro.miyamibao.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers: decoding bytes.
 */
public class ImageUtil {

    /**
     * Decodes encoded picture bytes (PNG, JPEG...); null for empty or undecodable bytes.
     */
    public static Bitmap Bytes2Bimap(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }
}
