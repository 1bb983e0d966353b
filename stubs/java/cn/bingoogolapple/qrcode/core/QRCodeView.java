/* Plain stand-in for bga zbar (cn.bingoogolapple.qrcode), a camera QR scanner no registry serves: no camera; it reports a result handed to it. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A scanner view. There is no camera here: the camera and spotting calls only track the state,
 * and a scanned text reaches the view through {@link #onScanResult(String)} (the host's or a
 * test's part), which reports it to the delegate.
 */
public abstract class QRCodeView extends FrameLayout {

    private Delegate mDelegate;
    private boolean mCameraStarted;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraStarted = true;
    }

    public void stopCamera() {
        mCameraStarted = false;
    }

    public void startSpotAndShowRect() {
        startCamera();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * Hands the view a scanned text; while the camera is started it goes to the delegate.
     */
    public void onScanResult(String result) {
        if (mCameraStarted && mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
