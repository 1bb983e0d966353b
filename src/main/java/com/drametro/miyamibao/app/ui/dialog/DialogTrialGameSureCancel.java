/*
 * A confirm/cancel dialog. Every constructor passes its arguments to DialogDrametro and then calls
 * initSureView, which inflates the layout, binds the content text and the two buttons, and
 * installs them as the content view. Callers fill the texts with setContent, setSure and setCancel
 * and attach click handling with setSureListener and setCancelListener. The get…View methods
 * expose the same views for further styling. The class attaches no click handler of its own, so
 * the buttons do nothing until a listener is set.
 */
package com.drametro.miyamibao.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;

/**
 * 表示确定、取消对话框
 */

public class DialogTrialGameSureCancel extends DialogDrametro {

    private TextView mTvContent;
    private Button mBtnCancel;
    private Button mBtnSure;

    public DialogTrialGameSureCancel(Context context, int themeResId) {
        super(context, themeResId);
        initSureView();
    }

    public DialogTrialGameSureCancel(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initSureView();
    }

    public DialogTrialGameSureCancel(Context context) {
        super(context);
        initSureView();
    }

    public DialogTrialGameSureCancel(Activity context) {
        super(context);
        initSureView();
    }

    public DialogTrialGameSureCancel(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initSureView();
    }

    /**
     * 设置取消按钮的内容
     */
    public void setCancel(String strCancel) {
        this.mBtnCancel.setText(strCancel);
    }

    public Button getCancelView() {
        return mBtnCancel;
    }

    /**
     * 设置确定按钮的内容
     */
    public void setSure(String strSure) {
        this.mBtnSure.setText(strSure);
    }

    public Button getSureView() {
        return mBtnSure;
    }

    /**
     * 对话框的内容
     */
    public void setContent(String content) {
        this.mTvContent.setText(content);
    }

    public TextView getContentView() {
        return mTvContent;
    }

    /**
     * 确定按钮的回调函数
     */
    public void setSureListener(View.OnClickListener sureListener) {
        this.mBtnSure.setOnClickListener(sureListener);
    }

    /**
     * 取消按钮的回调函数
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        mBtnCancel.setOnClickListener(cancelListener);
    }

    /**
     * Public, so a second call inflates a fresh layout, rebinds the three fields and replaces the
     * content view; texts and listeners set on the earlier views are lost.
     */
    public void initSureView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_trial_game_sure_false,
                null);
        mTvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        mBtnSure = (Button) dialogView.findViewById(R.id.bt_sure);
        mBtnCancel = (Button) dialogView.findViewById(R.id.bt_cancel);
        // Lets the user select and copy the message text.
        mTvContent.setTextIsSelectable(true);
        setContentView(dialogView);
    }

}
