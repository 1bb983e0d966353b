package com.drametro.miyamibao.app.utils.feedback;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen facts for the screenshot check.
 */
public class ScreenshotUtils {

    /**
     * The full size of the display in pixels in its current orientation, system bars included
     * (the size a screenshot has).
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
