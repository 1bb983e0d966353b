package com.drametro.miyamibao.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: no title, a transparent window background so the content layout
 * draws its own shape, centred unless a gravity is given. Subclasses change the window through
 * mLayoutParams and apply it with getWindow().setAttributes(mLayoutParams).
 */
public class DialogDrametro extends Dialog {

    /**
     * The window's own attributes, already applied once by the constructor.
     */
    protected WindowManager.LayoutParams mLayoutParams;

    public DialogDrametro(Context context) {
        super(context);
        initWindow(1F, Gravity.CENTER);
    }

    public DialogDrametro(Context context, int themeResId) {
        super(context, themeResId);
        initWindow(1F, Gravity.CENTER);
    }

    public DialogDrametro(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow(1F, Gravity.CENTER);
    }

    /**
     * The activity becomes the owner of the dialog.
     */
    public DialogDrametro(Activity context) {
        super(context);
        setOwnerActivity(context);
        initWindow(1F, Gravity.CENTER);
    }

    /**
     * @param alpha   window alpha, 0 (invisible) to 1 (opaque)
     * @param gravity window gravity, e.g. Gravity.BOTTOM
     */
    public DialogDrametro(Context context, float alpha, int gravity) {
        super(context);
        initWindow(alpha, gravity);
    }

    private void initWindow(float alpha, int gravity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLayoutParams = window.getAttributes();
        mLayoutParams.alpha = alpha;
        mLayoutParams.gravity = gravity;
        window.setAttributes(mLayoutParams);
    }
}
