/*
 * Looks up the views of a ChildGrowUpFragment layout by id, stores them in the fragment's fields
 * and sends clicks on seven of them to the fragment's single onViewClicked method. The constructor
 * does all binding at once and fails as soon as a required view is absent or of the wrong class.
 * The clickable views are also kept here because unbind needs them to detach the listeners after
 * it has cleared the fragment's fields. unbind must follow the constructor exactly once, and a
 * second call throws.
 */
package com.drametro.miyamibao.app.ui.activity.modular_child_grow_up;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChildGrowUpFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind recognises that the
   * bindings were already cleared.
   */
  private ChildGrowUpFragment target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener, since
   * the matching fragment field is already null by then.
   */
  private View btnJoinClassCommitView;

  private View study_recordView;

  private View tv_study_reportView;

  private View iv_shopView;

  private View btn_no_agreeView;

  private View btn_agreeView;

  private View rl_all_bgView;

  /**
   * Must run on the UI thread with source being the inflated layout root; every id looked up below
   * has to exist under source, otherwise Utils throws an IllegalStateException whose message names
   * the field quoted in the description string.
   */
  @UiThread
  public ChildGrowUpFragment_ViewBinding(final ChildGrowUpFragment target, View source) {
    this.target = target;

    target.ivNormalBaseTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
    target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
    target.tvNormalBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
    target.tvBaseSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
    // Clickable views are found and cast in two steps because the untyped view is also needed to
    // attach the listener and to keep a reference for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_join_class_commit, "field 'btnJoinClassCommit' and method 'onViewClicked'");
    target.btnJoinClassCommit = Utils.castView(view, R.id.btn_join_class_commit, "field 'btnJoinClassCommit'", Button.class);
    btnJoinClassCommitView = view;
    // The debouncing listener drops a click that follows another in quick succession, so one tap
    // cannot trigger onViewClicked twice; all seven listeners call the same method, which has to
    // tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoClass = Utils.findRequiredViewAsType(source, R.id.rl_no_class, "field 'rlNoClass'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.study_record, "field 'studyRecord' and method 'onViewClicked'");
    target.studyRecord = Utils.castView(view, R.id.study_record, "field 'studyRecord'", TextView.class);
    study_recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_report, "field 'tvStudyReport' and method 'onViewClicked'");
    target.tvStudyReport = Utils.castView(view, R.id.tv_study_report, "field 'tvStudyReport'", TextView.class);
    tv_study_reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop, "field 'ivShop' and method 'onViewClicked'");
    target.ivShop = Utils.castView(view, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    iv_shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_no_agree, "field 'btnNoAgree' and method 'onViewClicked'");
    target.btnNoAgree = Utils.castView(view, R.id.btn_no_agree, "field 'btnNoAgree'", Button.class);
    btn_no_agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    btn_agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cdQuitClass = Utils.findRequiredViewAsType(source, R.id.cd_quit_class, "field 'cdQuitClass'", CardView.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", ClassicsHeader.class);
    target.rlvChildReport = Utils.findRequiredViewAsType(source, R.id.rlv_child_report, "field 'rlvChildReport'", RecyclerView.class);
    target.swipeCollectionDetailList = Utils.findRequiredViewAsType(source, R.id.swipe_collection_detail_list, "field 'swipeCollectionDetailList'", SmartRefreshLayout.class);
    target.rlChildList = Utils.findRequiredViewAsType(source, R.id.rl_child_list, "field 'rlChildList'", RelativeLayout.class);
    target.rlInClass = Utils.findRequiredViewAsType(source, R.id.rl_in_class, "field 'rlInClass'", RelativeLayout.class);
    // The full-area background layout is clickable as well and reports its taps through the same
    // onViewClicked as the buttons.
    view = Utils.findRequiredView(source, R.id.rl_all_bg, "field 'rlAllBg' and method 'onViewClicked'");
    target.rlAllBg = Utils.castView(view, R.id.rl_all_bg, "field 'rlAllBg'", RelativeLayout.class);
    rl_all_bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flShowWebview = Utils.findRequiredViewAsType(source, R.id.fl_show_webview, "field 'flShowWebview'", FrameLayout.class);
    target.rlStudyReport = Utils.findRequiredViewAsType(source, R.id.rl_study_report, "field 'rlStudyReport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before any other work, so a repeated call finds
    // null and throws instead of clearing twice.
    ChildGrowUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from keeping the old view hierarchy reachable; code
    // in the fragment that reads these fields afterwards gets null.
    target.ivNormalBaseTitleLeft = null;
    target.tvNormalBaseTitleName = null;
    target.tvNormalBaseTitleRight = null;
    target.tvBaseSchoolRight = null;
    target.btnJoinClassCommit = null;
    target.rlNoClass = null;
    target.studyRecord = null;
    target.tvStudyReport = null;
    target.ivShop = null;
    target.rlTitle = null;
    target.btnNoAgree = null;
    target.btnAgree = null;
    target.cdQuitClass = null;
    target.refreshHeader = null;
    target.rlvChildReport = null;
    target.swipeCollectionDetailList = null;
    target.rlChildList = null;
    target.rlInClass = null;
    target.rlAllBg = null;
    target.flShowWebview = null;
    target.rlStudyReport = null;

    // Each listener is an anonymous class holding the final target, so removing it from the view
    // breaks the link from the views back to the fragment.
    btnJoinClassCommitView.setOnClickListener(null);
    btnJoinClassCommitView = null;
    study_recordView.setOnClickListener(null);
    study_recordView = null;
    tv_study_reportView.setOnClickListener(null);
    tv_study_reportView = null;
    iv_shopView.setOnClickListener(null);
    iv_shopView = null;
    btn_no_agreeView.setOnClickListener(null);
    btn_no_agreeView = null;
    btn_agreeView.setOnClickListener(null);
    btn_agreeView = null;
    rl_all_bgView.setOnClickListener(null);
    rl_all_bgView = null;
  }
}
