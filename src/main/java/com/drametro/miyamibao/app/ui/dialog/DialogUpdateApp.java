/*
 * An update prompt dialog that shows a picture with a close icon. Every constructor calls the
 * matching DialogDrametro constructor and then initView, which widens the window to the screen
 * width, makes it fully opaque, binds the two image views and sets the inflated layout as content.
 * Callers attach actions through setAlertPicListener and setAlertCloseListener or reach the views
 * through the getters; nothing here dismisses the dialog on its own.
 */
package com.drametro.miyamibao.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

public class DialogUpdateApp extends DialogDrametro {

    private RoundedImageView ivAlertPic;
    private ImageView ivAlertClose;

    public DialogUpdateApp(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public DialogUpdateApp(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public DialogUpdateApp(Context context) {
        super(context);
        initView();
    }

    public DialogUpdateApp(Activity context) {
        super(context);
        initView();
    }

    public DialogUpdateApp(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView();
    }


    public RoundedImageView getAlertPicView() {
        return ivAlertPic;
    }

    public ImageView getAlertClose() {
        return ivAlertClose;
    }

    public void setAlertPicListener(View.OnClickListener sureListener) {
        this.ivAlertPic.setOnClickListener(sureListener);
    }

    public void setAlertCloseListener(View.OnClickListener cancelListener) {
        this.ivAlertClose.setOnClickListener(cancelListener);
    }


    private void initView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_app, null);

        // mLayoutParams is inherited and must already be set by the super constructor. Writing it
        // back through setAttributes replaces the window's width and alpha.
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.alpha = 1F; //透明度
        getWindow().setAttributes(mLayoutParams);

        ivAlertPic = (RoundedImageView) dialogView.findViewById(R.id.iv_alert_pic);
        ivAlertClose = (ImageView) dialogView.findViewById(R.id.iv_alert_close);

        // Outside touches do not close it, so on-screen closing depends on the listener attached
        // to the close icon.
        this.setCanceledOnTouchOutside(false);
        setContentView(dialogView);

    }
}
