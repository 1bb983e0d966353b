/*
 * Fills LoginActivity's view fields from a root view and routes clicks on five of them to
 * onViewClicked. After the parent binding runs, each view is found by id, type-checked and stored.
 * The close icon, the phone and code fields, the code-request text and the login button get
 * debounced listeners, and onViewClicked must tell them apart by id. unbind clears the eight
 * fields, removes those five listeners and finally calls the parent's unbind.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

/**
 * Butter Knife binding for LoginActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class LoginActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; a null value marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View ivPageCloseView;

  private View etPhoneNumberView;

  private View etSmsCodeView;

  private View tvObtainSmsView;

  private View btLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The parent binding runs first on the same root.
    super(target, source);

    this.target = target;

    View view;
    // Throws if no view with this id exists under the root; the quoted description appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_page_close, "field 'ivPageClose' and method 'onViewClicked'");
    target.ivPageClose = Utils.castView(view, R.id.iv_page_close, "field 'ivPageClose'", ImageView.class);
    ivPageCloseView = view;
    // Debounced: after a click, further clicks are ignored until the main thread has run again, so
    // a double tap on close triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title views and the phone row take no clicks, so each is looked up and cast in one step
    // and no separate reference is kept.
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.tvLoginTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_login_title_content, "field 'tvLoginTitleContent'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onViewClicked'");
    // Both text inputs also carry click listeners, so tapping them reaches onViewClicked.
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    etPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode' and method 'onViewClicked'");
    target.etSmsCode = Utils.castView(view, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    etSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_obtain_sms, "field 'tvObtainSms' and method 'onViewClicked'");
    // The code-request text is clickable and shares onViewClicked with the login button.
    target.tvObtainSms = Utils.castView(view, R.id.tv_obtain_sms, "field 'tvObtainSms'", TextView.class);
    tvObtainSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept locally so the field can be nulled before the activity's fields.
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPageClose = null;
    target.tvLoginTitle = null;
    target.tvLoginTitleContent = null;
    target.llPhone = null;
    target.etPhoneNumber = null;
    target.etSmsCode = null;
    target.tvObtainSms = null;
    target.btLogin = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    ivPageCloseView.setOnClickListener(null);
    ivPageCloseView = null;
    etPhoneNumberView.setOnClickListener(null);
    etPhoneNumberView = null;
    etSmsCodeView.setOnClickListener(null);
    etSmsCodeView = null;
    tvObtainSmsView.setOnClickListener(null);
    tvObtainSmsView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;

    // Parent cleanup runs after this class has released its own views.
    super.unbind();
  }
}
