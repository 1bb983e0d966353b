/*
 * Looks up the activity's list view in the inflated layout once the base binding has bound the
 * shared title views, and clears that reference again on unbind.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity_ViewBinding;

public class ProtectModeActivity_ViewBinding extends IBaseActivity_ViewBinding {
    private ProtectModeActivity target;

    @UiThread
    public ProtectModeActivity_ViewBinding(ProtectModeActivity target) {
        // With no view given, the activity window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProtectModeActivity_ViewBinding(ProtectModeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no view with this id or the view is not a ListView.
        target.lvCourseList = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lvCourseList'", ListView.class);
    }

    @Override
    public void unbind() {
        ProtectModeActivity target = this.target;
        // Calling unbind twice throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvCourseList = null;

        super.unbind();
    }
}
