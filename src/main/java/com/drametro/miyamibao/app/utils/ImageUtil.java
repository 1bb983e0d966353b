package com.drametro.miyamibao.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Bitmap helpers: decoding bytes and freeing the pictures of views a screen no longer shows.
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

    /**
     * Drops the layout's background and recycles its bitmap.
     */
    public static void recycleRelativelayout(RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        Drawable background = layout.getBackground();
        layout.setBackground(null);
        recycleDrawable(background);
    }

    /**
     * Drops the view's picture and background and recycles their bitmaps.
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        Drawable background = imageView.getBackground();
        imageView.setImageDrawable(null);
        imageView.setBackground(null);
        recycleDrawable(drawable);
        recycleDrawable(background);
    }

    private static void recycleDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
