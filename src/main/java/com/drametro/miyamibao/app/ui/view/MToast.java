/*
 * A static helper that shows short toasts through a context stored by register(). Each show
 * cancels the toast from the previous call before making a new one, so quick calls replace each
 * other instead of queuing. Both overloads throw a RuntimeException until register() has been
 * called.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.widget.Toast;

public class MToast {
    /**
     * Holds the most recent toast so the next show call can cancel it.
     */
    private static Toast toast = null;
    public static Context context;

    private MToast() {
        throw new UnsupportedOperationException("Cann't be instantiated MToast");
    }

    /**
     * 注册上下文,在Application中调用
     * @param context
     */
    public static void register(Context context) {
        MToast.context = context;
    }

    /**
     * Toast to Show String
     * @param msg
     */
    public static void show(CharSequence msg) {

        if (context == null) {
            throw new RuntimeException("MToast unregister Context in Application");
        }

        if (toast != null) {
            toast.cancel();
        }
        toast=Toast.makeText(context, msg,Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    /**
     * 显示Toast
     * @param resId  要显示的文本 已经是资源ID
     */
    public static void show(int resId) {
        if (context == null) {
            throw new RuntimeException("MToast unregister Context in Application");
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
        toast.setText(context.getString(resId));
        toast.show();
    }
}
