package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

/**
 * Butter Knife binding for GameRestActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class GameRestActivity_ViewBinding implements Unbinder {
  private GameRestActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View tvParentSkipItView;

  private View tvBackHomeView;

  @UiThread
  public GameRestActivity_ViewBinding(GameRestActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameRestActivity_ViewBinding(final GameRestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_parent_skip_it, "field 'tvTimeSkip' and method 'onViewClicked'");
    target.tvTimeSkip = Utils.castView(view, R.id.tv_parent_skip_it, "field 'tvTimeSkip'", TextView.class);
    tvParentSkipItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tvParentSkip' and method 'onViewClicked'");
    target.tvParentSkip = Utils.castView(view, R.id.tv_back_home, "field 'tvParentSkip'", TextView.class);
    tvBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRestRemind = Utils.findRequiredViewAsType(source, R.id.tv_rest_remind, "field 'tvRestRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRestActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeSkip = null;
    target.tvParentSkip = null;
    target.tvRestRemind = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    tvParentSkipItView.setOnClickListener(null);
    tvParentSkipItView = null;
    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;
  }
}
