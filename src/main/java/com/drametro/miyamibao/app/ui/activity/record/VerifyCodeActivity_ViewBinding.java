/*
 * Connects VerifyCodeActivity to its layout. After AbstractActivity_ViewBinding binds the base
 * fields, the constructor fills eleven of the activity's view fields by id. It also attaches click
 * listeners to four buttons, all forwarding to onViewClicked(View). The three step layouts and the
 * SMS code field are only bound, with no listener here. unbind() clears this class's fields and
 * listeners before the superclass clears its own, leaving the activity's bound fields null.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Butter Knife binding for VerifyCodeActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class VerifyCodeActivity_ViewBinding extends AbstractActivity_ViewBinding {
  private VerifyCodeActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View btnJoinView;

  private View reInputView;

  private View sureInputView;

  private View tvQuitClassView;

  @UiThread
  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    // The superclass binds first, and unbind() calls super.unbind() last, so base fields are set
    // before and cleared after this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw when an id is missing or holds another view type. The layout must
    // therefore hold every id here, including the views of steps that are not currently shown.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // btn_join, re_input, sure_input and tv_quit_class all call the same onViewClicked(View), so
    // that method chooses the action by the clicked view's id. The debouncing listener lets a
    // quick double tap through only once.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // tv_quit_class is cast to Button, not TextView, so any other type under this id fails the
    // cast at bind time.
    view = Utils.findRequiredView(source, R.id.tv_quit_class, "field 'tvQuitClass' and method 'onViewClicked'");
    target.tvQuitClass = Utils.castView(view, R.id.tv_quit_class, "field 'tvQuitClass'", Button.class);
    tvQuitClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.llJoinClassStepOne = Utils.findRequiredViewAsType(source, R.id.ll_join_class_step_one, "field 'llJoinClassStepOne'", LinearLayout.class);
    target.llJoinClassStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_join_class_step_two, "field 'llJoinClassStepTwo'", LinearLayout.class);
    target.llMakeSureInformation = Utils.findRequiredViewAsType(source, R.id.ll_make_sure_information, "field 'llMakeSureInformation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTeacherName = null;
    target.tvAddress = null;
    target.btnJoin = null;
    target.reInput = null;
    target.sureInput = null;
    target.tvQuitClass = null;
    target.etSmsCode = null;
    target.llJoinClassStepOne = null;
    target.llJoinClassStepTwo = null;
    target.llMakeSureInformation = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    // Each kept view is non-null here, because the constructor set all four before returning.
    reInputView.setOnClickListener(null);
    reInputView = null;
    sureInputView.setOnClickListener(null);
    sureInputView = null;
    tvQuitClassView.setOnClickListener(null);
    tvQuitClassView = null;

    // Base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
