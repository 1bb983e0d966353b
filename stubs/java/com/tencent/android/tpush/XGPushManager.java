/* Plain stand-in for Tencent XG push (com.tencent.android.tpush), an outside push service no registry serves: registers nothing remote. */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Binds the device to an account for pushes. There is no push service here: registering logs the
 * account and answers success with this process's device token.
 */
public class XGPushManager {

    private static final String TAG = "XGPushManager";
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString();

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        Log.d(TAG, "registerPush account=" + account);
        if (callback != null) {
            callback.onSuccess(DEVICE_TOKEN, 0);
        }
    }

    public static void unregisterPush(Context context) {
        Log.d(TAG, "unregisterPush");
    }
}
