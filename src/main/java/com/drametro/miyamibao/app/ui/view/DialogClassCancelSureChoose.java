/*
 * Builds a centred dialog that shows a class, school and teacher name above cancel and confirm
 * buttons. The constructor inflates the layout, shows the dialog and sizes its window in one pass.
 * Callers therefore fill the three name views through the getters and attach click handlers
 * through the two setters after construction, while the dialog is already on screen.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.dialog.DialogDrametro;

/**
 * 班级取消/确认选择弹框
 */
public class DialogClassCancelSureChoose extends DialogDrametro {
    private Context mCtx;
    private TextView mTvShowClassName;
    private TextView mTvShowSchoolName;
    private TextView mTvShowTeacherName;
    private TextView mTvCancel;
    private TextView mTvSure;

    public DialogClassCancelSureChoose(Context context, int themeResId) {
        super(context, themeResId);
        mCtx = context;
        initView();
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    public TextView getmTvShowClassName() {
        return mTvShowClassName;
    }

    public TextView getmTvShowSchoolName() {
        return mTvShowSchoolName;
    }

    public TextView getmTvShowTeacherName() {
        return mTvShowTeacherName;
    }

    public void setSureListener(View.OnClickListener onClickListener) {
        mTvSure.setOnClickListener(onClickListener);
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        mTvCancel.setOnClickListener(onClickListener);
    }

    private void initView() {
        // Inflated with a null parent, so the root's own layout params are dropped; the window
        // size set below decides the dialog's size instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_class_cancel_sure_choose, null);
        mTvShowClassName = (TextView) view.findViewById(R.id.tv_show_class_name);
        mTvShowSchoolName = (TextView) view.findViewById(R.id.tv_show_school_name);
        mTvShowTeacherName = (TextView) view.findViewById(R.id.tv_show_teacher_name);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        mTvSure.requestFocus();
        mTvSure.setFocusableInTouchMode(true);
        setContentView(view);
        // The dialog is shown before its window attributes change; setAttributes below then
        // resizes the visible window.
        show();

        //设置宽度；
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // 根据尺寸资源设置对话框大小
        int displayH = mCtx.getResources().getDisplayMetrics().heightPixels;
        int displayW = mCtx.getResources().getDisplayMetrics().widthPixels;
        // Both sizes come from dimension resources, converted to pixels for the screen density and
        // truncated to int.
        lp.width = (int) mCtx.getResources().getDimension(R.dimen.dp_344);
        lp.height = (int) mCtx.getResources().getDimension(R.dimen.dp_328);
        // Clearing the decor padding lets the content fill the whole width and height set in lp.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }
}
