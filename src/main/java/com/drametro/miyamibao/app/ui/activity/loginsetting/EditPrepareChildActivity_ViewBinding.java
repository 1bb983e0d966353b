/*
 * Connects EditPrepareChildActivity's views and click handling to its layout, and undoes this on
 * unbind. The constructor finds each required view by id in the source view, casts it to the
 * field's type and stores it in the activity. Five clickable views get a debouncing listener that
 * forwards to onViewClicked, and each is also kept in a field here so unbind can remove its
 * listener. unbind nulls every bound field and listener and throws if it is called a second time.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

public class EditPrepareChildActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value marks the bindings as already
     * cleared.
     */
    private EditPrepareChildActivity target;

    /**
     * Clickable views are kept here as plain Views only so unbind can detach their listeners.
     */
    private View ivNormalBaseTitleLeftView;
    private View llSelectBoyView;
    private View llSelectGirlView;
    private View tvDateTimeView;
    private View btnChildPrepareSubmintView;

    @UiThread
    public EditPrepareChildActivity_ViewBinding(EditPrepareChildActivity target) {
        // Binds against the activity's window decor view, so the content view must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPrepareChildActivity_ViewBinding(final EditPrepareChildActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method and is only used in the error raised
        // when the view is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft' and method 'onViewClicked'");
        target.ivNormalBaseTitleLeft = Utils.castView(view, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
        ivNormalBaseTitleLeftView = view;
        // The debouncing listener drops extra taps that arrive before the next frame, so a double
        // tap on submit calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
        target.tvNormalBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
        target.tvBaseSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivSelectBoy = Utils.findRequiredViewAsType(source, R.id.iv_select_boy, "field 'ivSelectBoy'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_boy, "field 'llSelectBoy' and method 'onViewClicked'");
        target.llSelectBoy = Utils.castView(view, R.id.ll_select_boy, "field 'llSelectBoy'", LinearLayout.class);
        llSelectBoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivSelectGirl = Utils.findRequiredViewAsType(source, R.id.iv_select_girl, "field 'ivSelectGirl'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_girl, "field 'llSelectGirl' and method 'onViewClicked'");
        target.llSelectGirl = Utils.castView(view, R.id.ll_select_girl, "field 'llSelectGirl'", LinearLayout.class);
        llSelectGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvChildAge = Utils.findRequiredViewAsType(source, R.id.tv_child_age, "field 'tvChildAge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime' and method 'onViewClicked'");
        target.tvDateTime = Utils.castView(view, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
        tvDateTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_child_prepare_submint, "field 'btnChildPrepareSubmint' and method 'onViewClicked'");
        target.btnChildPrepareSubmint = Utils.castView(view, R.id.btn_child_prepare_submint, "field 'btnChildPrepareSubmint'", Button.class);
        btnChildPrepareSubmintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
        // tv_date_name is cast to EditText, so the layout must declare an editable view with that
        // id.
        target.tvDateName = Utils.findRequiredViewAsType(source, R.id.tv_date_name, "field 'tvDateName'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EditPrepareChildActivity target = this.target;
        // A second unbind, or one after clearing, fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from keeping views after its layout is gone.
        target.ivNormalBaseTitleLeft = null;
        target.tvNormalBaseTitleName = null;
        target.tvNormalBaseTitleRight = null;
        target.tvBaseSchoolRight = null;
        target.tvTitle = null;
        target.ivSelectBoy = null;
        target.llSelectBoy = null;
        target.ivSelectGirl = null;
        target.llSelectGirl = null;
        target.tvChildAge = null;
        target.tvDateTime = null;
        target.btnChildPrepareSubmint = null;
        target.tvChildName = null;
        target.tvDateName = null;

        // Listeners are removed so the views no longer hold callbacks into the activity.
        ivNormalBaseTitleLeftView.setOnClickListener(null);
        ivNormalBaseTitleLeftView = null;
        llSelectBoyView.setOnClickListener(null);
        llSelectBoyView = null;
        llSelectGirlView.setOnClickListener(null);
        llSelectGirlView = null;
        tvDateTimeView.setOnClickListener(null);
        tvDateTimeView = null;
        btnChildPrepareSubmintView.setOnClickListener(null);
        btnChildPrepareSubmintView = null;
    }
}
