/*
 * Looks up the five views that LoginFastActivity declares with @BindView and assigns them into its
 * package-visible fields, then clears them again in unbind. The one-argument constructor binds
 * against the activity's window decor view, so it has to run after setContentView. Every lookup is
 * required: a missing id or a view of the wrong type throws instead of leaving a field null.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class LoginFastActivity_ViewBinding implements Unbinder {
    private LoginFastActivity target;

    @UiThread
    public LoginFastActivity_ViewBinding(LoginFastActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginFastActivity_ViewBinding(LoginFastActivity target, View source) {
        this.target = target;

        target.ivLoginFastClose = Utils.findRequiredViewAsType(source, R.id.iv_loginfast_close, "field 'ivLoginFastClose'", ImageView.class);
        target.rlLoginFastClose = Utils.findRequiredViewAsType(source, R.id.rl_loginfast_close, "field 'rlLoginFastClose'", RelativeLayout.class);
        target.etLoginFastPhone = Utils.findRequiredViewAsType(source, R.id.et_loginfast_phone, "field 'etLoginFastPhone'", EditText.class);
        target.btnLoginFastPhone = Utils.findRequiredViewAsType(source, R.id.bt_loginfast_phone, "field 'btnLoginFastPhone'", Button.class);
        target.tvTellInvalid = Utils.findRequiredViewAsType(source, R.id.tv_tell_invalid, "field 'tvTellInvalid'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFastActivity target = this.target;
        // unbind works once. Clearing target first means a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoginFastClose = null;
        target.rlLoginFastClose = null;
        target.etLoginFastPhone = null;
        target.btnLoginFastPhone = null;
        target.tvTellInvalid = null;
    }
}
