/*
 * Binds GamePayH5Activity's views. The superclass binding runs first, then this finds the progress
 * bar and wires the two tab buttons to onViewClicked and the title-bar back icon to doOnClick
 * through debouncing click listeners. Each wired view is kept in a field so unbind can detach its
 * listener.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;

public class GamePayH5Activity_ViewBinding extends AbstractActivity_ViewBinding {
  private GamePayH5Activity target;

  private View view2131297481;

  private View view2131297480;

  private View view2131296552;

  @UiThread
  public GamePayH5Activity_ViewBinding(GamePayH5Activity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePayH5Activity_ViewBinding(final GamePayH5Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pbActH5 = Utils.findRequiredViewAsType(source, R.id.pb_act_h5, "field 'pbActH5'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_grow_record, "method 'onViewClicked'");
    view2131297481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grow_honor, "method 'onViewClicked'");
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_title_left, "method 'doOnClick'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GamePayH5Activity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbActH5 = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131297481.setOnClickListener(null);
    view2131297481 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
