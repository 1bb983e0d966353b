/*
 * Fills NavigationActivity's seventeen @BindView fields from a view tree and routes clicks on the
 * four step rows and the continue button to onViewClicked. unbind undoes both. Each of those five
 * clickable views is also kept in a field of this binding, because unbind nulls the activity's
 * fields first and still needs the views to detach their listeners. Every lookup is required, so a
 * missing id or wrong view type fails during construction.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  /**
   * These hold the same instances as the matching activity fields and outlive them until unbind
   * runs.
   */
  private View rlEditInformationView;
  private View rlEvaluationView;
  private View rlProductIntroduceView;
  private View rlJoinClassView;
  private View btnContinueTaskView;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Binding against the decor view only finds the layout's views after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the typed activity field, kept
    // here, and given a listener, so field and listener share one instance.
    View view;
    target.ivNormalBaseTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
    target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
    target.tvNormalBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
    target.tvBaseSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
    target.ivEditInformation = Utils.findRequiredViewAsType(source, R.id.iv_edit_information, "field 'ivEditInformation'", ImageView.class);
    // The description names both the field and the method, and it goes into the error raised when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_edit_information, "field 'rlEditInformation' and method 'onViewClicked'");
    target.rlEditInformation = Utils.castView(view, R.id.rl_edit_information, "field 'rlEditInformation'", RelativeLayout.class);
    rlEditInformationView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap on continue starts the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to onViewClicked, which tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ivEvaluation = Utils.findRequiredViewAsType(source, R.id.iv_evaluation, "field 'ivEvaluation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_evaluation, "field 'rlEvaluation' and method 'onViewClicked'");
    target.rlEvaluation = Utils.castView(view, R.id.rl_evaluation, "field 'rlEvaluation'", RelativeLayout.class);
    rlEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivProductIntroduce = Utils.findRequiredViewAsType(source, R.id.iv_product_introduce, "field 'ivProductIntroduce'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_product_introduce, "field 'rlProductIntroduce' and method 'onViewClicked'");
    target.rlProductIntroduce = Utils.castView(view, R.id.rl_product_introduce, "field 'rlProductIntroduce'", RelativeLayout.class);
    rlProductIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJoinClass = Utils.findRequiredViewAsType(source, R.id.iv_join_class, "field 'ivJoinClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_join_class, "field 'rlJoinClass' and method 'onViewClicked'");
    target.rlJoinClass = Utils.castView(view, R.id.rl_join_class, "field 'rlJoinClass'", RelativeLayout.class);
    rlJoinClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_task, "field 'btnContinueTask' and method 'onViewClicked'");
    target.btnContinueTask = Utils.castView(view, R.id.btn_continue_task, "field 'btnContinueTask'", Button.class);
    btnContinueTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCepingBuzhou = Utils.findRequiredViewAsType(source, R.id.tv_ceping_buzhou, "field 'tvCepingBuzhou'", TextView.class);
    // The three connector fields are typed as plain View, so they need no cast.
    target.vOne = Utils.findRequiredView(source, R.id.v_one, "field 'vOne'");
    target.vTwo = Utils.findRequiredView(source, R.id.v_two, "field 'vTwo'");
    target.vThree = Utils.findRequiredView(source, R.id.v_three, "field 'vThree'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivNormalBaseTitleLeft = null;
    target.tvNormalBaseTitleName = null;
    target.tvNormalBaseTitleRight = null;
    target.tvBaseSchoolRight = null;
    target.ivEditInformation = null;
    target.rlEditInformation = null;
    target.ivEvaluation = null;
    target.rlEvaluation = null;
    target.ivProductIntroduce = null;
    target.rlProductIntroduce = null;
    target.ivJoinClass = null;
    target.rlJoinClass = null;
    target.btnContinueTask = null;
    target.tvCepingBuzhou = null;
    target.vOne = null;
    target.vTwo = null;
    target.vThree = null;

    // Removing the listeners breaks the link from each view back to target through the anonymous
    // listener. These calls depend on the fields still being set, which holds because unbind can
    // only pass the null check once.
    rlEditInformationView.setOnClickListener(null);
    rlEditInformationView = null;
    rlEvaluationView.setOnClickListener(null);
    rlEvaluationView = null;
    rlProductIntroduceView.setOnClickListener(null);
    rlProductIntroduceView = null;
    rlJoinClassView.setOnClickListener(null);
    rlJoinClassView = null;
    btnContinueTaskView.setOnClickListener(null);
    btnContinueTaskView = null;
  }
}
