/*
 * Runs a sixty-second countdown on a TextView. start disables the view and starts the timer, which
 * rewrites the view's text every second. When the timer finishes, the view is re-enabled and gets
 * a send label and colour. cancel only stops the timer, so the view stays disabled and keeps its
 * last count.
 */
package com.drametro.miyamibao.app.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;

public class AuthCodeUtils {

    private CountDownTimer mCountDownTimer;
    private TextView mTextView;
    private Context mContext;

    public AuthCodeUtils(TextView view) {
        this.mTextView = view;
        this.mContext = mTextView.getContext();
        initData();
    }

    private void initData() {
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 59999 ms shows as 59.
                mTextView.setText(mContext.getString(R.string.app_auth_code, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mTextView.setEnabled(true);
                mTextView.setText(mContext.getString(R.string.app_auth_code_send));
                mTextView.setTextColor(mTextView.getResources().getColor(R.color.col_478));
            }
        };
    }

    public void start() {
        mCountDownTimer.start();
        mTextView.setEnabled(false);
    }

    public void cancel() {
        mCountDownTimer.cancel();
    }
}
