/* Stand-in for Sofia (com.yanzhenjie.sofia), which no registry serves: only the members this app calls. */
package com.yanzhenjie.sofia;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the colours of an activity's status and navigation bars through its window.
 */
public class Sofia {

    private final Window mWindow;

    private Sofia(Activity activity) {
        mWindow = activity.getWindow();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static Sofia with(Activity activity) {
        return new Sofia(activity);
    }

    public Sofia statusBarBackground(@ColorInt int color) {
        mWindow.setStatusBarColor(color);
        return this;
    }

    /**
     * Keeps the status bar colour and gives it this alpha (0 transparent to 255 opaque).
     */
    public Sofia statusBarBackgroundAlpha(int alpha) {
        mWindow.setStatusBarColor((alpha & 0xFF) << 24 | (mWindow.getStatusBarColor() & 0x00FFFFFF));
        return this;
    }

    /**
     * Takes the colour of a colour drawable; other drawables leave the bar as it is.
     */
    public Sofia navigationBarBackground(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            mWindow.setNavigationBarColor(((ColorDrawable) drawable).getColor());
        }
        return this;
    }

    /**
     * Lets the content extend under the status bar.
     */
    public Sofia invasionStatusBar() {
        View decorView = mWindow.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return this;
    }
}
