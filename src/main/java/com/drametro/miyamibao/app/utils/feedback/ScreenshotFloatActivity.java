/*
 * Shows a screenshot whose file path arrives in the "path" intent extra, then closes itself after
 * five seconds. It decodes the image either at once or after a short delay. Tapping feedback hands
 * the same path to the listener held by ScreenshotManager. One Handler owns every delayed task,
 * and onDestroy clears them.
 */
package com.drametro.miyamibao.app.utils.feedback;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.drametro.miyamibao.app.R;

public class ScreenshotFloatActivity extends Activity {

    private ImageView mImageView;
    private String mPath;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_float);
        initView();
    }


    private void initView() {
        mImageView = (ImageView) findViewById(R.id.iv_show_screen_shot);
        if (getIntent() != null) {

            // The path is kept in a field because the delayed decode and feedback() both read it
            // after this method returns.
            mPath = getIntent().getExtras().getString("path");

            mHandler = new Handler();

            // API 20 and above decode at once. API 19 and below take the branch that posts the
            // decode instead.
            if (Build.VERSION.SDK_INT > 19) {
                mImageView.setImageBitmap(BitmapFactory.decodeFile(mPath));
            } else {
                /**
                 * 低版本延迟600ms后再加载截图
                 */
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(BitmapFactory.decodeFile(mPath));
                    }
                }, 600);
            }

            /**
             * 5s后结束activity
             */
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 5000);
        }
    }

    /**
     * The View parameter lets this serve as a click handler. It passes the displayed path to
     * whatever listener ScreenshotManager holds at the time of the tap.
     */
    public void feedback(View v) {
        ScreenshotManager.getInstance().getIScreenshotMonitorListener().onScreenFeedback(mPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback and message with a null token drops both the pending decode and
        // the pending finish, so neither runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }


}
