/*
 * Binds the child choosing screen from a root view into the activity: six views go into activity
 * fields, and three of them also forward clicks to onViewClicked(View). Those three clickable
 * views are kept here so unbind() can remove their listeners after nulling all six activity
 * fields. All lookups happen in the constructor, so the layout must be inflated before it runs.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

/**
 * Butter Knife binding for ChooseChildActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class ChooseChildActivity_ViewBinding implements Unbinder {
  private ChooseChildActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View ivNormalBaseTitleLeftView;

  private View btnNextView;

  private View tvBaseSchoolRightView;

  @UiThread
  public ChooseChildActivity_ViewBinding(ChooseChildActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with its quoted description if the id is missing. A layout change
   * that drops one of these ids therefore breaks construction, not a later click.
   */
  @UiThread
  public ChooseChildActivity_ViewBinding(final ChooseChildActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft' and method 'onViewClicked'");
    target.ivNormalBaseTitleLeft = Utils.castView(view, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
    ivNormalBaseTitleLeftView = view;
    // All three listeners call the same handler with the clicked view, so the activity has to tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click method are fetched and type-checked in a single call, and nothing is
    // kept for them in this binding.
    target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
    target.tvNormalBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
    target.lvCourseList = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lvCourseList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight' and method 'onViewClicked'");
    target.tvBaseSchoolRight = Utils.castView(view, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
    tvBaseSchoolRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseChildActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six activity fields are nulled, including the title texts and the list, so the activity
    // must not touch any of them after unbinding.
    target.ivNormalBaseTitleLeft = null;
    target.tvNormalBaseTitleName = null;
    target.tvNormalBaseTitleRight = null;
    target.lvCourseList = null;
    target.btnNext = null;
    target.tvBaseSchoolRight = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    ivNormalBaseTitleLeftView.setOnClickListener(null);
    ivNormalBaseTitleLeftView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvBaseSchoolRightView.setOnClickListener(null);
    tvBaseSchoolRightView = null;
  }
}
