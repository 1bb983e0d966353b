/*
 * Wires ClassInformationActivity's annotated fields to views found by id under a source view, and
 * routes clicks on the back icon and the submit button to onViewClicked. The one-argument
 * constructor uses the activity's window decor view as that source. unbind nulls every bound
 * field, detaches both click listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class ClassInformationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that the bindings are already
     * cleared.
     */
    private ClassInformationActivity target;

    /**
     * The two clickable views are kept so unbind can remove the listeners attached to them.
     */
    private View ivNormalBaseTitleLeftView;
    private View btnInformationSubmitView;

    @UiThread
    public ClassInformationActivity_ViewBinding(ClassInformationActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassInformationActivity_ViewBinding(final ClassInformationActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description in its message when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft' and method 'onViewClicked'");
        target.ivNormalBaseTitleLeft = Utils.castView(view, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
        ivNormalBaseTitleLeftView = view;
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Finds and casts in one step, failing on a missing view or a wrong type.
        target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
        target.tvNormalBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.llInformation = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'llInformation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_information_submit, "field 'btnInformationSubmit' and method 'onViewClicked'");
        target.btnInformationSubmit = Utils.castView(view, R.id.btn_information_submit, "field 'btnInformationSubmit'", Button.class);
        btnInformationSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBaseSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
        target.tvNameClass = Utils.findRequiredViewAsType(source, R.id.tv_name_class, "field 'tvNameClass'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassInformationActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNormalBaseTitleLeft = null;
        target.tvNormalBaseTitleName = null;
        target.tvNormalBaseTitleRight = null;
        target.tvTitle = null;
        target.tvClassName = null;
        target.tvTeacherName = null;
        target.llInformation = null;
        target.btnInformationSubmit = null;
        target.tvBaseSchoolRight = null;
        target.tvNameClass = null;

        // The anonymous listeners hold the activity, so detaching them lets the views release it.
        ivNormalBaseTitleLeftView.setOnClickListener(null);
        ivNormalBaseTitleLeftView = null;
        btnInformationSubmitView.setOnClickListener(null);
        btnInformationSubmitView = null;
    }
}
