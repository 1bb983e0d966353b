/*
 * Wires three clickable views of BaseWebActivity to its doIBaseClick handler on top of the
 * bindings made by IBaseActivity_ViewBinding. The one-argument constructor uses the window's decor
 * view as the lookup root. Each view is kept in a field so unbind can remove its listener, clear
 * the target and then let the superclass release its own bindings; calling unbind a second time
 * throws.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity_ViewBinding;

public class BaseWebActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private BaseWebActivity target;

  private View view2131296484;

  private View view2131297229;

  private View view2131297228;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup throws if the id is absent from the source view, so all three ids must exist in
    // the activity's layout.
    view = Utils.findRequiredView(source, R.id.rl_show_base_title_left_close, "method 'doIBaseClick'");
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_base_view_player, "method 'doIBaseClick'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_base_title_down, "method 'doIBaseClick'");
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a completed unbind, which makes a second call an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;

    super.unbind();
  }
}
