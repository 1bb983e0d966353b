/*
 * Wires ConfirmInformationActivity's views on top of the base activity binding. The superclass
 * constructor binds the shared views first. This class then looks up two buttons and three display
 * views by id in the given root. Both buttons send their clicks to the same onViewClicked(View),
 * so the activity tells them apart by the view passed in. unbind() clears this class's fields and
 * listeners, then hands off to the base unbind.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Butter Knife binding for ConfirmInformationActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class ConfirmInformationActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * This reference is kept apart from the base class's own, so this class can detect a repeated
   * unbind() by itself.
   */
  private ConfirmInformationActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View reInputView;

  private View sureInputView;

  @UiThread
  public ConfirmInformationActivity_ViewBinding(ConfirmInformationActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmInformationActivity_ViewBinding(final ConfirmInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks re_input; the quoted text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.re_input, "field 'reInput' and method 'onViewClicked'");
    target.reInput = Utils.castView(view, R.id.re_input, "field 'reInput'", Button.class);
    reInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_input, "field 'sureInput' and method 'onViewClicked'");
    target.sureInput = Utils.castView(view, R.id.sure_input, "field 'sureInput'", Button.class);
    sureInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    ConfirmInformationActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reInput = null;
    target.sureInput = null;
    target.tvAddress = null;
    target.tvTeacherName = null;
    target.ivIcon = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    reInputView.setOnClickListener(null);
    reInputView = null;
    sureInputView.setOnClickListener(null);
    sureInputView = null;

    // Runs last, so the base fields are cleared after this class's own.
    super.unbind();
  }
}
