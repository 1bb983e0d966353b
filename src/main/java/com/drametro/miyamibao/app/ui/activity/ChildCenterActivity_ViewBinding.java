/*
 * Binds ChildCenterActivity's view fields to its layout and wires the two add-child views to
 * onChildViewClicked, then undoes all of it in unbind. The constructor looks up each view by id in
 * the source view and casts it to the field's type. It wraps the clicks in
 * DebouncingOnClickListener. unbind nulls the fields and detaches the stored listeners. The base
 * binding runs first in the constructor and last in unbind.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class ChildCenterActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Set to null in unbind, which marks the binding as released.
   */
  private ChildCenterActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View tvBaseTitleRightView;
  private View ivAddChildView;

  @UiThread
  public ChildCenterActivity_ViewBinding(ChildCenterActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildCenterActivity_ViewBinding(final ChildCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife throws if an id is missing from the layout, naming the field in the message, so
    // these ids must stay in activity_child_center.
    target.rvChildCenter = Utils.findRequiredViewAsType(source, R.id.rv_child_center, "field 'rvChildCenter'", RecyclerView.class);
    target.ivBaseTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_base_title_left, "field 'ivBaseTitleLeft'", ImageView.class);
    target.tvBaseTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_base_title_left, "field 'tvBaseTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_title_right, "field 'tvBaseTitleRight' and method 'onChildViewClicked'");
    target.tvBaseTitleRight = Utils.castView(view, R.id.tv_base_title_right, "field 'tvBaseTitleRight'", TextView.class);
    tvBaseTitleRightView = view;
    // The debouncing listener drops rapid repeat taps, so addChild is not started twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChildViewClicked(p0);
      }
    });
    target.footerView = Utils.findRequiredViewAsType(source, R.id.include_footer_child_center, "field 'footerView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_child, "field 'ivAddChild' and method 'onChildViewClicked'");
    target.ivAddChild = Utils.castView(view, R.id.iv_add_child, "field 'ivAddChild'", ImageView.class);
    ivAddChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChildViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildCenterActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChildCenter = null;
    target.ivBaseTitleLeft = null;
    target.tvBaseTitleLeft = null;
    target.tvBaseTitleRight = null;
    target.footerView = null;
    target.ivAddChild = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    tvBaseTitleRightView.setOnClickListener(null);
    tvBaseTitleRightView = null;
    ivAddChildView.setOnClickListener(null);
    ivAddChildView = null;

    super.unbind();
  }
}
