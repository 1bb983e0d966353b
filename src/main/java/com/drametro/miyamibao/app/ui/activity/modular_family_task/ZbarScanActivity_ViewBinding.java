/*
 * Binds ZbarScanActivity's views from a root view by id and stores them in the activity's fields.
 * It attaches a debounced click listener to the back image that forwards clicks to onViewClicked.
 * unbind clears those fields and the listener, then delegates to the base binding.
 */
package com.drametro.miyamibao.app.ui.activity.modular_family_task;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity_ViewBinding;

public class ZbarScanActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private ZbarScanActivity target;

  private View ivScanBackView;

  @UiThread
  public ZbarScanActivity_ViewBinding(ZbarScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZbarScanActivity_ViewBinding(final ZbarScanActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if iv_scan_back is missing; the description string names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_scan_back, "field 'ivScanBack' and method 'onViewClicked'");
    target.ivScanBack = Utils.castView(view, R.id.iv_scan_back, "field 'ivScanBack'", ImageView.class);
    ivScanBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiscoverAllDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_discover_all_detail_title, "field 'tvDiscoverAllDetailTitle'", TextView.class);
    target.cbzbZbarview = Utils.findRequiredViewAsType(source, R.id.cbzb_zbarview, "field 'cbzbZbarview'", ZBarView.class);
  }

  @Override
  public void unbind() {
    ZbarScanActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanBack = null;
    target.tvDiscoverAllDetailTitle = null;
    target.cbzbZbarview = null;

    // Removes the listener, because the anonymous listener holds a reference to the activity.
    ivScanBackView.setOnClickListener(null);
    ivScanBackView = null;

    super.unbind();
  }
}
