/*
 * Connects ChangeClassActivity to its layout and click handling. The constructor looks up six
 * views under source, stores each in the matching activity field, and gives three of them
 * listeners that forward to onViewClicked. unbind reverses this: it nulls the fields, detaches the
 * listeners, then calls the parent's unbind. It works only once, because a second call finds
 * target cleared and throws.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity_ViewBinding;

public class ChangeClassActivity_ViewBinding extends IBaseActivity_ViewBinding {
    /**
     * Null after unbind; the null value is how unbind detects a repeated call.
     */
    private ChangeClassActivity target;

    /**
     * These three references are kept apart from the activity fields so unbind can still reach the
     * views to remove their listeners after it has nulled those fields.
     */
    private View ivShowMoreStudentsInfoView;
    private View tvChangeClassView;
    private View llShowStudentListView;

    @UiThread
    public ChangeClassActivity_ViewBinding(ChangeClassActivity target) {
        // With no explicit root, the window's decor view is searched, so any view in the
        // activity's whole layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeClassActivity_ViewBinding(final ChangeClassActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, putting
        // the quoted description in the message.
        target.rvShowTeacherInfo = Utils.findRequiredViewAsType(source, R.id.rv_show_teacher_info, "field 'rvShowTeacherInfo'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_show_more_students_info, "field 'ivShowMoreStudentsInfo' and method 'onViewClicked'");
        target.ivShowMoreStudentsInfo = Utils.castView(view, R.id.iv_show_more_students_info, "field 'ivShowMoreStudentsInfo'", ImageView.class);
        ivShowMoreStudentsInfoView = view;
        // A debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled, so a double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_class, "field 'tvChangeClass' and method 'onViewClicked'");
        target.tvChangeClass = Utils.castView(view, R.id.tv_change_class, "field 'tvChangeClass'", TextView.class);
        tvChangeClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvShowClassStudentsNum = Utils.findRequiredViewAsType(source, R.id.tv_show_class_students_num, "field 'tvShowClassStudentsNum'", TextView.class);
        target.tvShowClassStudents = Utils.findRequiredViewAsType(source, R.id.tv_show_class_students, "field 'tvShowClassStudents'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_show_students_list, "field 'llShowStudentList' and method 'onViewClicked'");
        target.llShowStudentList = Utils.castView(view, R.id.ll_show_students_list, "field 'llShowStudentList'", LinearLayout.class);
        llShowStudentListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        ChangeClassActivity target = this.target;
        // A second unbind fails fast rather than acting on cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShowTeacherInfo = null;
        target.ivShowMoreStudentsInfo = null;
        target.tvChangeClass = null;
        target.tvShowClassStudentsNum = null;
        target.tvShowClassStudents = null;
        target.llShowStudentList = null;

        // Each listener is removed before its reference is dropped, so the views no longer point
        // back at the activity.
        ivShowMoreStudentsInfoView.setOnClickListener(null);
        ivShowMoreStudentsInfoView = null;
        tvChangeClassView.setOnClickListener(null);
        tvChangeClassView = null;
        llShowStudentListView.setOnClickListener(null);
        llShowStudentListView = null;

        // The parent unbind runs last, after this class's own bindings are cleared.
        super.unbind();
    }
}
