/*
 * Wires JoinClassActivity's views for ButterKnife. The constructor finds each bound id under a
 * root view and casts it into the matching activity field. For the four clickable ids it also
 * installs a DebouncingOnClickListener that forwards to target.onViewClicked(v). References to
 * those four views are kept so unbind can detach their listeners. unbind then nulls every bound
 * field and the target, and a second call throws IllegalStateException.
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

public class JoinClassActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the marker that bindings are still
   * live.
   */
  private JoinClassActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, because the field on the activity
   * is nulled first.
   */
  private View ivNormalBaseTitleLeftView;
  private View btnJoinClassCommitView;
  private View tvJumpView;
  private View btnClassQuitView;

  @UiThread
  public JoinClassActivity_ViewBinding(JoinClassActivity target) {
    // Uses the window decor view as the lookup root, so this must run after setContentView has
    // filled the window, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinClassActivity_ViewBinding(final JoinClassActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message that findRequiredView throws
    // when the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft' and method 'onViewClicked'");
    target.ivNormalBaseTitleLeft = Utils.castView(view, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
    ivNormalBaseTitleLeftView = view;
    // The debouncing listener ignores further clicks until the main thread runs its pending
    // re-enable post, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the combined find-and-cast call, and no extra view
    // reference is kept for them.
    target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
    target.tvNormalBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
    target.etClassCode = Utils.findRequiredViewAsType(source, R.id.et_class_code, "field 'etClassCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_join_class_commit, "field 'btnJoinClassCommit' and method 'onViewClicked'");
    target.btnJoinClassCommit = Utils.castView(view, R.id.btn_join_class_commit, "field 'btnJoinClassCommit'", Button.class);
    btnJoinClassCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBaseSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
    target.llToJoin = Utils.findRequiredViewAsType(source, R.id.ll_to_join, "field 'llToJoin'", LinearLayout.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvClassInformation = Utils.findRequiredViewAsType(source, R.id.tv_class_information, "field 'tvClassInformation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_class_quit, "field 'btnClassQuit' and method 'onViewClicked'");
    target.btnClassQuit = Utils.castView(view, R.id.btn_class_quit, "field 'btnClassQuit'", Button.class);
    btnClassQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llJoinDone = Utils.findRequiredViewAsType(source, R.id.ll_join_done, "field 'llJoinDone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinClassActivity target = this.target;
    // This guard makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call hits the guard above.
    this.target = null;

    target.ivNormalBaseTitleLeft = null;
    target.tvNormalBaseTitleName = null;
    target.tvNormalBaseTitleRight = null;
    target.etClassCode = null;
    target.btnJoinClassCommit = null;
    target.tvJump = null;
    target.tvBaseSchoolRight = null;
    target.llToJoin = null;
    target.tvChildName = null;
    target.tvClassInformation = null;
    target.btnClassQuit = null;
    target.llJoinDone = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    ivNormalBaseTitleLeftView.setOnClickListener(null);
    ivNormalBaseTitleLeftView = null;
    btnJoinClassCommitView.setOnClickListener(null);
    btnJoinClassCommitView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
    btnClassQuitView.setOnClickListener(null);
    btnClassQuitView = null;
  }
}
