package com.drametro.miyamibao.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;

/**
 * 确定、取消对话框: a title, a content text, a sure and a cancel button with a line between them.
 * Callers pick the look first with initSureView or initRepeatChildNoticeView, then fill the texts
 * and attach the button listeners; nothing here closes the dialog on a click.
 */
public class DialogSureCancel extends DialogDrametro {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvNoticeContent;
    private TextView mTvSure;
    private TextView mTvCancel;
    private View mTvShowLine;

    public DialogSureCancel(Context context) {
        super(context);
    }

    /**
     * The title/content/sure/cancel look. Calling it again inflates a fresh layout, so texts and
     * listeners set earlier are lost.
     */
    public void initSureView() {
        initView(R.layout.dialog_sure_false);
    }

    /**
     * The notice look for a child added twice: only a notice text and the sure button.
     */
    public void initRepeatChildNoticeView() {
        initView(R.layout.dialog_repeat_child_notice);
    }

    /**
     * Inflates the layout as the content view and finds the views it holds; views a layout lacks
     * stay null.
     */
    protected void initView(int layoutResId) {
        View dialogView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        mTvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        mTvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        mTvNoticeContent = (TextView) dialogView.findViewById(R.id.tv_notice_content);
        mTvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        mTvShowLine = dialogView.findViewById(R.id.tv_show_line);
        setContentView(dialogView);
    }

    /**
     * 对话框的标题
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    /**
     * 对话框的内容
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public TextView getContentView() {
        return mTvContent;
    }

    public TextView getmTvNoticeContentView() {
        return mTvNoticeContent;
    }

    /**
     * 设置确定按钮的内容
     */
    public void setSure(String strSure) {
        mTvSure.setText(strSure);
    }

    public TextView getSureView() {
        return mTvSure;
    }

    /**
     * 设置取消按钮的内容
     */
    public void setCancel(String strCancel) {
        mTvCancel.setText(strCancel);
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    /**
     * The line between the two buttons; callers hide it together with the cancel button.
     */
    public View getmTvShowLine() {
        return mTvShowLine;
    }
}
