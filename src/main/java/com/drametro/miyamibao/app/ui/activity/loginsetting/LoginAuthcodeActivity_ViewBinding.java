/*
 * Binds the login screen's nine view fields and releases them again. Each view is looked up by id
 * under a root view and assigned to the matching activity field. unbind nulls all of those fields
 * and can run only once. The activity's content view must already be set when the binding is
 * created, because every view is required.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.VerificationCodeView;

public class LoginAuthcodeActivity_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind. Null means the bindings have been cleared.
     */
    private LoginAuthcodeActivity target;

    @UiThread
    public LoginAuthcodeActivity_ViewBinding(LoginAuthcodeActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole content of the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginAuthcodeActivity_ViewBinding(LoginAuthcodeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type. The message
        // names the field.
        target.tvNavigatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigatio_title, "field 'tvNavigatioTitle'", TextView.class);
        target.tvNavigatioRight = Utils.findRequiredViewAsType(source, R.id.tv_navigatio_right, "field 'tvNavigatioRight'", TextView.class);
        target.btnNavigationIcon = Utils.findRequiredViewAsType(source, R.id.btn_navigation_icon, "field 'btnNavigationIcon'", ImageButton.class);
        target.etLoginSms = Utils.findRequiredViewAsType(source, R.id.et_login_sms, "field 'etLoginSms'", VerificationCodeView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_navigation_back, "field 'ivBack'", ImageView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_navigation_back, "field 'rlBack'", RelativeLayout.class);
        target.tvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
        target.tvLoginAuthcode = Utils.findRequiredViewAsType(source, R.id.tv_login_authcode, "field 'tvLoginAuthcode'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.bt_login_login, "field 'btnLogin'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAuthcodeActivity target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding on to its views after unbind.
        target.tvNavigatioTitle = null;
        target.tvNavigatioRight = null;
        target.btnNavigationIcon = null;
        target.etLoginSms = null;
        target.ivBack = null;
        target.rlBack = null;
        target.tvLoginPhone = null;
        target.tvLoginAuthcode = null;
        target.btnLogin = null;
    }
}
