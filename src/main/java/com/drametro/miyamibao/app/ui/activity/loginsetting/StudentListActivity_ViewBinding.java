/*
 * Binds the student list activity's RecyclerView on top of the bindings its base binding class
 * makes, and clears that field again on unbind.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity_ViewBinding;

public class StudentListActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private StudentListActivity target;

  @UiThread
  public StudentListActivity_ViewBinding(StudentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentListActivity_ViewBinding(StudentListActivity target, View source) {
    // The base binding runs first, so the inherited fields are set before the list field.
    super(target, source);

    this.target = target;

    target.rvShowStudentListInfo = Utils.findRequiredViewAsType(source, R.id.rv_show_student_list_info, "field 'rvShowStudentListInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentListActivity target = this.target;
    // target is null after a first unbind, so a repeat call throws here before reaching
    // super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only this class's field is cleared here; super.unbind then clears the inherited bindings.
    target.rvShowStudentListInfo = null;

    super.unbind();
  }
}
