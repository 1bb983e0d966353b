/*
 * Binds the feedback screen's views to a FeedbackActivity. The screenshot image and the text box
 * are only looked up. The three category labels and the send button also get debouncing click
 * listeners that all call onFeedbackViewClicked. Those four clickable views are kept here too, so
 * unbind can detach their listeners after nulling the activity's fields. unbind may be called only
 * once.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

/**
 * 问题反馈  -  FeedbackActivity_ViewBinding
 */
public class FeedbackActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Becomes null on unbind, so a second unbind throws.
   */
  private FeedbackActivity target;

  /**
   * Held apart from the activity's fields so unbind can still clear their listeners after those
   * fields are nulled.
   */
  private View tvFeedbackTypeFunctionView;
  private View tvFeedbackTypeHowView;
  private View tvFeedbackTypeOtherView;
  private View tvFeedbackView;

  /**
   * Uses the window decor view as the lookup root, so the activity's layout must already be set.
   */
  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    // Base bindings for inherited views are made before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at bind time, with the description string
    // in the error message.
    target.ivShowScreenshotPic = Utils.findRequiredViewAsType(source, R.id.iv_show_screen_shot_pic, "field 'ivShowScreenshotPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback_type_function, "field 'tvFeedbackTypeFunction' and method 'onFeedbackViewClicked'");
    target.tvFeedbackTypeFunction = Utils.castView(view, R.id.tv_feedback_type_function, "field 'tvFeedbackTypeFunction'", TextView.class);
    tvFeedbackTypeFunctionView = view;
    // All four listeners share one handler, which switches on the clicked view's id. Debouncing
    // drops rapid repeat taps, such as a double tap on send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_type_how, "field 'tvFeedbackTypeHow' and method 'onFeedbackViewClicked'");
    target.tvFeedbackTypeHow = Utils.castView(view, R.id.tv_feedback_type_how, "field 'tvFeedbackTypeHow'", TextView.class);
    tvFeedbackTypeHowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_type_other, "field 'tvFeedbackTypeOther' and method 'onFeedbackViewClicked'");
    target.tvFeedbackTypeOther = Utils.castView(view, R.id.tv_feedback_type_other, "field 'tvFeedbackTypeOther'", TextView.class);
    tvFeedbackTypeOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onFeedbackViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackViewClicked(p0);
      }
    });
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // The first unbind nulls target, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShowScreenshotPic = null;
    target.tvFeedbackTypeFunction = null;
    target.tvFeedbackTypeHow = null;
    target.tvFeedbackTypeOther = null;
    target.tvFeedback = null;
    target.etFeedbackContent = null;

    // Each listener holds the activity, so it is cleared before the view reference is dropped.
    tvFeedbackTypeFunctionView.setOnClickListener(null);
    tvFeedbackTypeFunctionView = null;
    tvFeedbackTypeHowView.setOnClickListener(null);
    tvFeedbackTypeHowView = null;
    tvFeedbackTypeOtherView.setOnClickListener(null);
    tvFeedbackTypeOtherView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;

    // Base-class bindings are released last.
    super.unbind();
  }
}
