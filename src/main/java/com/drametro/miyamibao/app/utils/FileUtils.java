package com.drametro.miyamibao.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for pictures picked or taken for upload.
 */
public class FileUtils {

    /**
     * Longest side, in pixels, a compressed picture is scaled down to (by powers of two).
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Reads the picture at srcPath scaled down to about 1280 px on its longest side, writes it as a
     * JPEG of at most about 200 KB to dstPath and returns that file. When srcPath can't be decoded
     * as a picture the source file is returned as it is.
     */
    public static File compressFile(String srcPath, String dstPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return new File(srcPath);
        }
        File dst = new File(dstPath);
        try {
            U.writeJpeg(bitmap, dst);
        } finally {
            bitmap.recycle();
        }
        return dst;
    }
}
