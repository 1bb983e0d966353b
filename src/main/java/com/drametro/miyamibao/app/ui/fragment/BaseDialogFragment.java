package com.drametro.miyamibao.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.drametro.miyamibao.app.ui.activity.FeedbackActivity;
import com.drametro.miyamibao.app.utils.feedback.ScreenshotInterface;
import com.drametro.miyamibao.app.utils.feedback.ScreenshotManager;

@SuppressLint("ValidFragment")
public class BaseDialogFragment extends DialogFragment {
    private ScreenshotManager mScreenshotMonitorManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screenshot monitoring starts on creation, stops in onPause and starts again in onResume.
        monitorScreenshot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer of the last start is unregistered first, as doMonitor asks, so a start here
        // after the one in onCreate leaves no second observer behind.
        mScreenshotMonitorManager.unDoMonitor();
        monitorScreenshot();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScreenshotMonitorManager.unDoMonitor();
    }

    private ScreenshotInterface mIScreenshotMonitorListener = new ScreenshotInterface() {

        @Override
        public void onMonitored(String path) {
            Log.d("path", "path-" + path);
        }

        @Override
        public void onScreenFeedback(String path) {
            // A screenshot feedback opens FeedbackActivity with the image path under
            // "screenshot_root".
            Intent intent = new Intent(getActivity(), FeedbackActivity.class);
            intent.putExtra("screenshot_root", path);
            startActivity(intent);
        }
    };

    private void monitorScreenshot() {
        // The manager is shared. The listener set here replaces the one from any dialog created
        // earlier.
        mScreenshotMonitorManager = ScreenshotManager.getInstance();
        mScreenshotMonitorManager.setIScreenshotMonitorListener(mIScreenshotMonitorListener);
        mScreenshotMonitorManager.doMonitor(getActivity());
    }
}
