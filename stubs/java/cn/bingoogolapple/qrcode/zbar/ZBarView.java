/* Plain stand-in for bga zbar (cn.bingoogolapple.qrcode), a camera QR scanner no registry serves: no camera; it reports a result handed to it. */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The ZBar scanner view.
 */
public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
