/*
 * Base activity for shared screen behavior. On create it sets a light status bar on newer devices,
 * starts screenshot monitoring and starts background music when the music preference is on. A
 * screenshot leads to a floating screen, and from there to feedback. onDestroy stops the
 * monitoring. showOnFailtureNotice turns request failures into a toast, with a fixed retry message
 * for common connection errors.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.feedback.ScreenshotFloatActivity;
import com.drametro.miyamibao.app.utils.feedback.ScreenshotInterface;
import com.drametro.miyamibao.app.utils.feedback.ScreenshotManager;

public class BaseActivity extends AppCompatActivity {

    protected ScreenshotManager mScreenshotMonitorManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ios状态栏字体变黑
        if (android.os.Build.VERSION.SDK_INT > 23) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // This sets mScreenshotMonitorManager, which onDestroy uses, so subclasses must call
        // super.onCreate.
        monitorScreenshot();
        // The music preference defaults to true, so music plays unless it was turned off.
        if (U.getPreferences("is_switch_btn_on_off", true)) {
            SoundPlayerManager.getInstance().init(this);
            SoundPlayerManager.resumeMusic();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity; no other handling runs.
        this.finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (U.getPreferences("is_switch_btn_on_off", true)) {
            SoundPlayerManager.resumeMusic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScreenshotMonitorManager.unDoMonitor();
    }

    /**
     * Takes a color resource id, not a color value. It does nothing below API 21, and errors such
     * as an unknown id are only printed.
     */
    protected void modifyStatusBarColor(int statusBarColor) {

        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(statusBarColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void monitorScreenshot() {
        mScreenshotMonitorManager = ScreenshotManager.getInstance();
        mScreenshotMonitorManager.setIScreenshotMonitorListener(mIScreenshotMonitorListener);
        mScreenshotMonitorManager.doMonitor(this);
    }

    private ScreenshotInterface mIScreenshotMonitorListener = new ScreenshotInterface() {

        @Override
        public void onMonitored(String screenInfo) {
            // The screenshot shows in a floating button that leads to the feedback screen.
            Intent intent = new Intent(BaseActivity.this, ScreenshotFloatActivity.class);
            // The screenshot location reaches ScreenshotFloatActivity under the key "path".
            intent.putExtra("path", screenInfo);
            startActivity(intent);
        }

        @Override
        public void onScreenFeedback(String imagePath) {
            Intent intent = new Intent(BaseActivity.this, FeedbackActivity.class);
            // The feedback screen gets the image path under the key "screenshot_root".
            intent.putExtra("screenshot_root", imagePath);
            startActivity(intent);
        }
    };

    public void showOnFailtureNotice(Throwable t) {
        // A null message shows the raw message and cause. A message containing one of the three
        // connection phrases, e.g. "Failed to connect to host", shows the localized retry string
        // instead.
        String message = t.getMessage();
        if (message == null || (!message.contains("No address associated with hostname") &&
                !message.contains("No route to host") &&
                !message.contains("Failed to connect"))
                ) {
            MToast.show(message + "-" + t.getCause());
        } else {
            MToast.show(getResources().getString(R.string.app_network_exception_retry));
        }
        // Every failure is logged, whichever toast was shown.
        Log.d("onFailture", t.toString());
    }
}
