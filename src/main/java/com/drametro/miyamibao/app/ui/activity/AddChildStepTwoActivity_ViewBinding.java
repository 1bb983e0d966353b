/*
 * Butter Knife binding for AddChildStepTwoActivity: the constructor finds each annotated view
 * under the given root, casts it into the activity's fields, and gives six views a debouncing
 * click listener that forwards to onStepTwoClicked. The portrait view only gets a field and the
 * back view only a listener. unbind may run once: it nulls the fields, detaches every listener and
 * then lets the superclass release its bindings.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

public class AddChildStepTwoActivity_ViewBinding extends AbstractActivity_ViewBinding {
  private AddChildStepTwoActivity target;

  /**
   * Each view with a listener is kept here so unbind can detach it.
   */
  private View view2131296375;

  private View view2131297213;

  private View view2131296561;

  private View view2131297543;

  private View view2131296467;

  private View view2131296560;

  @UiThread
  public AddChildStepTwoActivity_ViewBinding(AddChildStepTwoActivity target) {
    // Uses the window's decor view as root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildStepTwoActivity_ViewBinding(final AddChildStepTwoActivity target, View source) {
    // The superclass binds the base activity's views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_portrait_confirm_step2, "field 'btnPortraitConfirm' and method 'onStepTwoClicked'");
    target.btnPortraitConfirm = Utils.castView(view, R.id.btn_portrait_confirm_step2, "field 'btnPortraitConfirm'", Button.class);
    view2131296375 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepTwoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_portrait_confirm_step2, "field 'rlPortraitConfirm' and method 'onStepTwoClicked'");
    target.rlPortraitConfirm = Utils.castView(view, R.id.rl_portrait_confirm_step2, "field 'rlPortraitConfirm'", RelativeLayout.class);
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepTwoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_child_step_two_close, "field 'ivStepTwoClose' and method 'onStepTwoClicked'");
    target.ivStepTwoClose = Utils.castView(view, R.id.iv_child_step_two_close, "field 'ivStepTwoClose'", ImageView.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepTwoClicked(p0);
      }
    });
    // Bound as a field only, with no click handling.
    target.ivChildPortraitStepTwo = Utils.findRequiredViewAsType(source, R.id.iv_child_step_two_portrait, "field 'ivChildPortraitStepTwo'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_child_birthday, "field 'tvShowChildBirthday' and method 'onStepTwoClicked'");
    target.tvShowChildBirthday = Utils.castView(view, R.id.tv_show_child_birthday, "field 'tvShowChildBirthday'", TextView.class);
    view2131297543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepTwoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_show_child_nickname, "field 'etShowChildNickname' and method 'onStepTwoClicked'");
    target.etShowChildNickname = Utils.castView(view, R.id.et_show_child_nickname, "field 'etShowChildNickname'", EditText.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepTwoClicked(p0);
      }
    });
    // Handled only through onStepTwoClicked, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_child_step_two_back, "method 'onStepTwoClicked'");
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepTwoClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddChildStepTwoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPortraitConfirm = null;
    target.rlPortraitConfirm = null;
    target.ivStepTwoClose = null;
    target.ivChildPortraitStepTwo = null;
    target.tvShowChildBirthday = null;
    target.etShowChildNickname = null;

    // Detaching listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;

    super.unbind();
  }
}
