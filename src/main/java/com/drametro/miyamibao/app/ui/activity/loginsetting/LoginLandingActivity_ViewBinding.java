/*
 * Binds the login screen on top of IBaseActivity_ViewBinding. The base binding runs first on the
 * same root view, then this class fills seventeen activity fields and routes clicks on five of
 * them to onLoginlandingViewClicked(View). unbind() reverses this in the opposite order: it nulls
 * this class's fields and removes its five listeners, then delegates to the base unbind, so
 * whatever the base bound is released last.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity_ViewBinding;

/**
 * Butter Knife binding for LoginLandingActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class LoginLandingActivity_ViewBinding extends IBaseActivity_ViewBinding {
  /**
   * Held here, apart from whatever the base binding keeps, so this class's unbind can null its own
   * fields and detect a repeat call.
   */
  private LoginLandingActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View ivCleanPhoneView;

  private View ivCleanPhonePwdView;

  private View tvGetSmsCodeView;

  private View btnLoginView;

  private View viewShowClickView;

  @UiThread
  public LoginLandingActivity_ViewBinding(LoginLandingActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginLandingActivity_ViewBinding(final LoginLandingActivity target, View source) {
    // Java requires the super call first. It binds the base class's views against the same source
    // before any of the lookups below.
    super(target, source);

    this.target = target;

    View view;
    target.ivShowLoginPortrait = Utils.findRequiredViewAsType(source, R.id.iv_show_login_portrati, "field 'ivShowLoginPortrait'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    target.mEtMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'mEtMobileNo'", EditText.class);
    target.mShowMobileNoHint = Utils.findRequiredViewAsType(source, R.id.tv_show_mobile_no_hint, "field 'mShowMobileNoHint'", TextView.class);
    // Bound as a plain View with no class check, so any widget at this id is accepted.
    target.viewLinePhoneNo = Utils.findRequiredView(source, R.id.view_line_phone_no, "field 'viewLinePhoneNo'");
    // Clicks on this screen go to onLoginlandingViewClicked, not onViewClicked. All five listeners
    // share it, and it receives the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_clean_phone, "field 'mCleanPhoneNo' and method 'onLoginlandingViewClicked'");
    target.mCleanPhoneNo = Utils.castView(view, R.id.iv_clean_phone, "field 'mCleanPhoneNo'", ImageView.class);
    ivCleanPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginlandingViewClicked(p0);
      }
    });
    target.mEtMobileCode = Utils.findRequiredViewAsType(source, R.id.et_mobile_code, "field 'mEtMobileCode'", EditText.class);
    target.mShowMobileCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_show_mobile_code_hint, "field 'mShowMobileCodeHint'", TextView.class);
    target.viewLinePhoneCode = Utils.findRequiredView(source, R.id.view_line_phone_code, "field 'viewLinePhoneCode'");
    view = Utils.findRequiredView(source, R.id.iv_clean_phone_pwd, "field 'mCleanPhonePwd' and method 'onLoginlandingViewClicked'");
    target.mCleanPhonePwd = Utils.castView(view, R.id.iv_clean_phone_pwd, "field 'mCleanPhonePwd'", ImageView.class);
    ivCleanPhonePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginlandingViewClicked(p0);
      }
    });
    target.mInputCorrectPhoneCode = Utils.findRequiredViewAsType(source, R.id.app_input_correct_phone_code, "field 'mInputCorrectPhoneCode'", TextView.class);
    target.mInputCorrectPhoneNo = Utils.findRequiredViewAsType(source, R.id.app_input_correct_phone_no, "field 'mInputCorrectPhoneNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmscode' and method 'onLoginlandingViewClicked'");
    target.tvGetSmscode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmscode'", TextView.class);
    tvGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginlandingViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onLoginlandingViewClicked'");
    // Cast checked against TextView, so a Button at this id also passes, because Button extends
    // TextView.
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginlandingViewClicked(p0);
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.view_show_click, "field 'viewShowClick' and method 'onLoginlandingViewClicked'");
    // Stored as an ImageView field and also given a listener, so the activity can both change this
    // view and react to clicks on it.
    target.viewShowClick = Utils.castView(view, R.id.view_show_click, "field 'viewShowClick'", ImageView.class);
    viewShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginlandingViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginLandingActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this class bound are nulled here. Fields bound by the base constructor are
    // left to super.unbind().
    target.ivShowLoginPortrait = null;
    target.mContent = null;
    target.mEtMobileNo = null;
    target.mShowMobileNoHint = null;
    target.viewLinePhoneNo = null;
    target.mCleanPhoneNo = null;
    target.mEtMobileCode = null;
    target.mShowMobileCodeHint = null;
    target.viewLinePhoneCode = null;
    target.mCleanPhonePwd = null;
    target.mInputCorrectPhoneCode = null;
    target.mInputCorrectPhoneNo = null;
    target.tvGetSmscode = null;
    target.mBtnLogin = null;
    target.mRoot = null;
    target.mScrollView = null;
    target.viewShowClick = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    ivCleanPhoneView.setOnClickListener(null);
    ivCleanPhoneView = null;
    ivCleanPhonePwdView.setOnClickListener(null);
    ivCleanPhonePwdView = null;
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    viewShowClickView.setOnClickListener(null);
    viewShowClickView = null;

    // Called last, after this class's repeat-call check has passed and its own listeners are
    // removed, so the base binding releases what it bound in the super constructor.
    super.unbind();
  }
}
