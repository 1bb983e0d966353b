/*
 * Binds EditNameActivity's title bar, name field and confirm view into its fields, and routes
 * clicks on the three clickable ones to onViewClicked. The views come from the window's decor view
 * unless a source is given, and each clickable view is also kept here so unbind can detach its
 * listener. unbind nulls the activity fields and listeners, and throws on a second call.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  /**
   * These three fields keep the clickable views so their listeners can be removed after the
   * activity's fields are nulled.
   */
  private View view2131296608;

  private View view2131297500;

  private View view2131297258;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft' and method 'onViewClicked'");
    target.ivNormalBaseTitleLeft = Utils.castView(view, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
    // The right-hand title text takes clicks here, and onViewClicked treats it the same as the
    // confirm view, as a save.
    view = Utils.findRequiredView(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight' and method 'onViewClicked'");
    target.tvNormalBaseTitleRight = Utils.castView(view, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
    view2131297500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
    // The layout must hold an EditText under this id, because the activity reads the typed name
    // from this field.
    target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tvEditName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_show_make_sure, "field 'rlShowMakeSure' and method 'onViewClicked'");
    target.rlShowMakeSure = Utils.castView(view, R.id.rl_show_make_sure, "field 'rlShowMakeSure'", RelativeLayout.class);
    view2131297258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    // A repeated unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNormalBaseTitleLeft = null;
    target.tvNormalBaseTitleName = null;
    target.tvNormalBaseTitleRight = null;
    target.tvBaseSchoolRight = null;
    target.tvEditName = null;
    target.rlShowMakeSure = null;

    // Removing these listeners drops their captured reference to the activity, so the views no
    // longer keep it alive.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131297500.setOnClickListener(null);
    view2131297500 = null;
    view2131297258.setOnClickListener(null);
    view2131297258 = null;
  }
}
