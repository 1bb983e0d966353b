/* Plain stand-in for Tencent XG push (com.tencent.android.tpush), an outside push service no registry serves: registers nothing remote. */
package com.tencent.android.tpush;

/**
 * Result of a push registration.
 */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
