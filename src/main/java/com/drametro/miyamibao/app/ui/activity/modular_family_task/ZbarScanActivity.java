package com.drametro.miyamibao.app.ui.activity.modular_family_task;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.view.MToast;

/**
 * 扫一扫: scans a QR code with the camera view and hands its text back to the caller as result
 * 5001 with the extra "QRResult". The callers ask for the camera permission before opening it.
 */
public class ZbarScanActivity extends IBaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.iv_scan_back)
    ImageView ivScanBack;
    @BindView(R.id.tv_discover_all_detail_title)
    TextView tvDiscoverAllDetailTitle;
    @BindView(R.id.cbzb_zbarview)
    ZBarView cbzbZbarview;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_zbar_scan;
    }

    @Override
    protected void initViewSetData() {
        // The page has its own title bar with the back icon.
        rlShowBaseTitle.setVisibility(View.GONE);
        tvDiscoverAllDetailTitle.setText("扫一扫");
        cbzbZbarview.setDelegate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        cbzbZbarview.startCamera();
        cbzbZbarview.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        cbzbZbarview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        cbzbZbarview.onDestroy();
        super.onDestroy();
    }

    /**
     * 扫描成功: returns the text to the caller and closes.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        setResult(5001, new Intent().putExtra("QRResult", result));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        MToast.show("打开相机出错");
    }

    @OnClick(R.id.iv_scan_back)
    public void onViewClicked(View view) {
        finish();
    }
}
