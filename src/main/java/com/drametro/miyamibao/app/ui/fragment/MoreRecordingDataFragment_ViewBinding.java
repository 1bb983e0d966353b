/*
 * Sets the fragment's web view field from the inflated source view and clears it again on unbind.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.CustomWebView;

public class MoreRecordingDataFragment_ViewBinding implements Unbinder {
  private MoreRecordingDataFragment target;

  @UiThread
  public MoreRecordingDataFragment_ViewBinding(MoreRecordingDataFragment target, View source) {
    this.target = target;

    // If the id is missing or the view is not a CustomWebView, this fails with an exception that
    // names the field.
    target.wvMoreRecordData = Utils.findRequiredViewAsType(source, R.id.wv_frag_more_recording_data, "field 'wvMoreRecordData'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreRecordingDataFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMoreRecordData = null;
  }
}
