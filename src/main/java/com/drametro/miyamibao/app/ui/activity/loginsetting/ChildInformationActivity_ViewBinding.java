/*
 * Looks up the child profile screen's views by id under a given root view, writes them into the
 * activity's fields, and sends clicks on five of them to the activity's single
 * onViewClicked(View). All lookups run eagerly in the constructor, so the layout must already be
 * inflated, and a missing id or wrong widget type throws there rather than on first use. The five
 * clickable views are also held in this binding's own fields, so unbind() can later null the
 * activity's fields and remove the listeners. Every click arrives as the clicked View, so the
 * activity tells the clicks apart by view id.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Butter Knife binding for ChildInformationActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class ChildInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind(). A null value here is what marks the
   * binding as already released.
   */
  private ChildInformationActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View llBoyView;

  private View llGirlView;

  private View btnChildEvaluateLandingView;

  private View tvDateTimeView;

  private View tvDateView;

  @UiThread
  public ChildInformationActivity_ViewBinding(ChildInformationActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view is found once, cast into the activity's field, saved here, and given a
   * listener, so the field and the listener always refer to the same view object.
   */
  @UiThread
  public ChildInformationActivity_ViewBinding(final ChildInformationActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the id is absent or the
    // widget has the wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", RoundedImageView.class);
    // Fetched untyped first because the same View is reused for the typed cast, the saved
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.ll_boy, "field 'llBoy' and method 'onViewClicked'");
    target.llBoy = Utils.castView(view, R.id.ll_boy, "field 'llBoy'", LinearLayout.class);
    llBoyView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before clicks are
    // re-enabled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_girl, "field 'llGirl' and method 'onViewClicked'");
    target.llGirl = Utils.castView(view, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
    llGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView checks the widget against Button; any other widget type at this id makes
    // construction throw instead of binding.
    view = Utils.findRequiredView(source, R.id.btn_child_evaluate_landing, "field 'btnChildEvaluateLanding' and method 'onViewClicked'");
    target.btnChildEvaluateLanding = Utils.castView(view, R.id.btn_child_evaluate_landing, "field 'btnChildEvaluateLanding'", Button.class);
    btnChildEvaluateLandingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime' and method 'onViewClicked'");
    target.tvDateTime = Utils.castView(view, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    tvDateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Afterwards every bound activity field is null, so no activity code that reads these views may
   * run after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChildInformationActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven bound fields are nulled, clickable or not; the order does not matter because
    // nothing reads them in between.
    target.ivBack = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivBoy = null;
    target.llBoy = null;
    target.ivGirl = null;
    target.llGirl = null;
    target.btnChildEvaluateLanding = null;
    target.tvDateTime = null;
    target.tvDate = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    llBoyView.setOnClickListener(null);
    llBoyView = null;
    llGirlView.setOnClickListener(null);
    llGirlView = null;
    btnChildEvaluateLandingView.setOnClickListener(null);
    btnChildEvaluateLandingView = null;
    tvDateTimeView.setOnClickListener(null);
    tvDateTimeView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
  }
}
