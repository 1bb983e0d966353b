/*
 * Binds AbstractActivity's title-bar views by id into its protected fields and wires click
 * listeners on three of them to doOnClick. unbind reverses this by clearing the fields and
 * listeners. The constructor must run after the activity's content is set, since every lookup is
 * required and fails if a view is absent.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class AbstractActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AbstractActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity fields are cleared.
   */
  private View ivBaseTitleLeftView;
  private View tvBaseTitleRightView;
  private View ivBaseTitleRightView;

  @UiThread
  public AbstractActivity_ViewBinding(AbstractActivity target) {
    // Searches the whole decor view, which contains both the base layout's title bar and the
    // inserted content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractActivity_ViewBinding(final AbstractActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with the quoted description naming the field
    // and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_base_title_left, "field 'ivBaseTitleLeft' and method 'doOnClick'");
    // castView throws if the view found is not an ImageView.
    target.ivBaseTitleLeft = Utils.castView(view, R.id.iv_base_title_left, "field 'ivBaseTitleLeft'", ImageView.class);
    ivBaseTitleLeftView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished on the main thread, so rapid taps trigger doOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    // Views with no click binding are found and cast in one step.
    target.tvBaseTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_base_title_left, "field 'tvBaseTitleLeft'", TextView.class);
    target.rlBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.rl_base_title_right, "field 'rlBaseTitleRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_base_title_right, "field 'tvBaseTitleRight' and method 'doOnClick'");
    target.tvBaseTitleRight = Utils.castView(view, R.id.tv_base_title_right, "field 'tvBaseTitleRight'", TextView.class);
    tvBaseTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    target.tvBaseTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_base_title_center, "field 'tvBaseTitleCenter'", TextView.class);
    target.tvGrowRecord = Utils.findRequiredViewAsType(source, R.id.tv_grow_record, "field 'tvGrowRecord'", TextView.class);
    target.tvMyHonor = Utils.findRequiredViewAsType(source, R.id.tv_grow_honor, "field 'tvMyHonor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_title_right, "field 'ivBaseTitleRight' and method 'doOnClick'");
    target.ivBaseTitleRight = Utils.castView(view, R.id.iv_base_title_right, "field 'ivBaseTitleRight'", ImageView.class);
    ivBaseTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    target.llBaseTitleCenter = Utils.findRequiredViewAsType(source, R.id.ll_base_title_center, "field 'llBaseTitleCenter'", LinearLayout.class);
    target.llBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_base_title_right, "field 'llBaseTitleRight'", LinearLayout.class);
    target.rlBaseTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_base_title_bar, "field 'rlBaseTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseTitleLeft = null;
    target.tvBaseTitleLeft = null;
    target.rlBaseTitleRight = null;
    target.tvBaseTitleRight = null;
    target.tvBaseTitleCenter = null;
    target.tvGrowRecord = null;
    target.tvMyHonor = null;
    target.ivBaseTitleRight = null;
    target.llBaseTitleCenter = null;
    target.llBaseTitleRight = null;
    target.rlBaseTitleBar = null;

    // Listeners are removed so the views no longer reference the activity through doOnClick after
    // unbinding.
    ivBaseTitleLeftView.setOnClickListener(null);
    ivBaseTitleLeftView = null;
    tvBaseTitleRightView.setOnClickListener(null);
    tvBaseTitleRightView = null;
    ivBaseTitleRightView.setOnClickListener(null);
    ivBaseTitleRightView = null;
  }
}
