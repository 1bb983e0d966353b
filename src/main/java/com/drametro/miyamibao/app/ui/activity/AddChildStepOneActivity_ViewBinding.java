/*
 * Connects the activity's annotated fields to views in its layout by resource id, and routes
 * clicks on seven of them to onStepOneClicked. The constructor must run after the content view is
 * set, because every lookup is required and fails when an id is missing or has the wrong type.
 * Each clickable view is also kept in a field here, so unbind can clear the activity's fields and
 * then detach every listener.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Extends the base activity's binding, so the parent binds and unbinds the base class's fields
 * around this class's own.
 */
public class AddChildStepOneActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Held until unbind. Null marks the bindings as already cleared.
   */
  private AddChildStepOneActivity target;

  /**
   * Kept only so unbind can remove their click listeners after the activity's fields are nulled.
   */
  private View llShowBoyPortaitView;
  private View llShowGirlPortaitView;
  private View ivShowBoyPortaitView;
  private View ivShowGirlPortaitView;
  private View ivChildStep1CloseView;
  private View btnPortraitConfirmView;
  private View rlPortraitConfirmView;

  @UiThread
  public AddChildStepOneActivity_ViewBinding(AddChildStepOneActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildStepOneActivity_ViewBinding(final AddChildStepOneActivity target, View source) {
    // The parent binding runs first, before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Bound as a field only, with no click listener. The quoted description appears in the error
    // raised when the view is missing or of the wrong type.
    target.llShowPortait = Utils.findRequiredViewAsType(source, R.id.ll_show_portrait, "field 'llShowPortait'", LinearLayout.class);
    // Lookup and type cast are separate steps so the same View can also be given a listener and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_show_boy_portrait, "field 'llShowBoyPortait' and method 'onStepOneClicked'");
    target.llShowBoyPortait = Utils.castView(view, R.id.ll_show_boy_portrait, "field 'llShowBoyPortait'", LinearLayout.class);
    llShowBoyPortaitView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run the handler twice, for example starting step two twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, and onStepOneClicked tells the views apart by id.
        target.onStepOneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_girl_portrait, "field 'llShowGirlPortait' and method 'onStepOneClicked'");
    target.llShowGirlPortait = Utils.castView(view, R.id.ll_show_girl_portrait, "field 'llShowGirlPortait'", LinearLayout.class);
    llShowGirlPortaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepOneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_boy_portrait, "field 'ivShowBoyPortait' and method 'onStepOneClicked'");
    target.ivShowBoyPortait = Utils.castView(view, R.id.iv_show_boy_portrait, "field 'ivShowBoyPortait'", RoundedImageView.class);
    ivShowBoyPortaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepOneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_girl_portrait, "field 'ivShowGirlPortait' and method 'onStepOneClicked'");
    target.ivShowGirlPortait = Utils.castView(view, R.id.iv_show_girl_portrait, "field 'ivShowGirlPortait'", RoundedImageView.class);
    ivShowGirlPortaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepOneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_child_step1_close, "field 'ivChildStep1Close' and method 'onStepOneClicked'");
    target.ivChildStep1Close = Utils.castView(view, R.id.iv_child_step1_close, "field 'ivChildStep1Close'", ImageView.class);
    ivChildStep1CloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepOneClicked(p0);
      }
    });
    // A text view bound without a click handler.
    target.tvShowBoyName = Utils.findRequiredViewAsType(source, R.id.tv_show_boy_name, "field 'tvShowBoyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_portrait_confirm_step1, "field 'btnPortraitConfirm' and method 'onStepOneClicked'");
    target.btnPortraitConfirm = Utils.castView(view, R.id.btn_portrait_confirm_step1, "field 'btnPortraitConfirm'", Button.class);
    btnPortraitConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepOneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_portrait_confirm_step1, "field 'rlPortraitConfirm' and method 'onStepOneClicked'");
    target.rlPortraitConfirm = Utils.castView(view, R.id.rl_portrait_confirm_step1, "field 'rlPortraitConfirm'", RelativeLayout.class);
    rlPortraitConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepOneClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddChildStepOneActivity target = this.target;
    // Calling unbind a second time throws instead of failing on the already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so they are not used after unbinding.
    target.llShowPortait = null;
    target.llShowBoyPortait = null;
    target.llShowGirlPortait = null;
    target.ivShowBoyPortait = null;
    target.ivShowGirlPortait = null;
    target.ivChildStep1Close = null;
    target.tvShowBoyName = null;
    target.btnPortraitConfirm = null;
    target.rlPortraitConfirm = null;

    // Listeners are removed because each one holds the target activity.
    llShowBoyPortaitView.setOnClickListener(null);
    llShowBoyPortaitView = null;
    llShowGirlPortaitView.setOnClickListener(null);
    llShowGirlPortaitView = null;
    ivShowBoyPortaitView.setOnClickListener(null);
    ivShowBoyPortaitView = null;
    ivShowGirlPortaitView.setOnClickListener(null);
    ivShowGirlPortaitView = null;
    ivChildStep1CloseView.setOnClickListener(null);
    ivChildStep1CloseView = null;
    btnPortraitConfirmView.setOnClickListener(null);
    btnPortraitConfirmView = null;
    rlPortraitConfirmView.setOnClickListener(null);
    rlPortraitConfirmView = null;

    // Runs last, so the parent clears the base class's bindings after this class's own.
    super.unbind();
  }
}
