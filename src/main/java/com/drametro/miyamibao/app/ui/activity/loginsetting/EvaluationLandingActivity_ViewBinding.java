package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

/**
 * Butter Knife binding for EvaluationLandingActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class EvaluationLandingActivity_ViewBinding implements Unbinder {
  private EvaluationLandingActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View btnChildEvaluateLandingView;

  @UiThread
  public EvaluationLandingActivity_ViewBinding(EvaluationLandingActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationLandingActivity_ViewBinding(final EvaluationLandingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_child_evaluate_landing, "field 'btnChildEvaluateLanding' and method 'onViewClicked'");
    target.btnChildEvaluateLanding = Utils.castView(view, R.id.btn_child_evaluate_landing, "field 'btnChildEvaluateLanding'", Button.class);
    btnChildEvaluateLandingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationLandingActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChildEvaluateLanding = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    btnChildEvaluateLandingView.setOnClickListener(null);
    btnChildEvaluateLandingView = null;
  }
}
