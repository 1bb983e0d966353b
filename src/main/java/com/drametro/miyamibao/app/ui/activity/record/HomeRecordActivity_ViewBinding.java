/*
 * Connects HomeRecordActivity's view fields and click handling to its layout, and undoes that link
 * when the screen is torn down. The constructor first lets the parent binding fill the base-class
 * fields. It then looks up each view by id in the source view and stores it on the target. Seven
 * clickable views also get a debounced listener that forwards to target.onViewClicked. unbind may
 * run only once: it clears the target's fields, detaches the seven listeners through the views
 * kept here, and finally unbinds the parent.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.circleprogressview.WaveProgress;

public class HomeRecordActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Activity being bound; set in the constructor and reset to null by unbind, which also marks
   * that unbinding has already happened.
   */
  private HomeRecordActivity target;

  /**
   * Each of these seven fields keeps a clickable view so unbind can still remove its listener
   * after the target's own fields have been cleared.
   */
  private View btnProgressDetailView;
  private View llShowRecordingGame1View;
  private View llShowRecordingGame2View;
  private View btnRecordDetailView;
  private View btnUnlockView;
  private View llShowRecordingGame3View;
  private View llShowRecordingGame4View;

  /**
   * Binds against the window's decor view, so every id below must exist somewhere in the
   * activity's current content.
   */
  @UiThread
  public HomeRecordActivity_ViewBinding(HomeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeRecordActivity_ViewBinding(final HomeRecordActivity target, View source) {
    // The parent binding runs first, so the base-class fields are in place before this class adds
    // the record screen's views.
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is missing from the source or the view is not of the
    // requested type; the string names the field so the error points at it.
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvFinishTask = Utils.findRequiredViewAsType(source, R.id.tv_finish_task, "field 'tvFinishTask'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.llReportBaseTitle = Utils.findRequiredViewAsType(source, R.id.ll_report_base_title, "field 'llReportBaseTitle'", LinearLayout.class);
    // Reused for each clickable view: it is looked up untyped, cast into the typed field, and kept
    // as the raw View for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_progress_detail, "field 'btnProgressDetail' and method 'onViewClicked'");
    target.btnProgressDetail = Utils.castView(view, R.id.btn_progress_detail, "field 'btnProgressDetail'", Button.class);
    btnProgressDetailView = view;
    // The debouncing listener drops a repeat click that comes before the previous one has been
    // released. Each of the seven listeners passes the clicked view to the same onViewClicked, so
    // that one handler receives which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast, with no listener and no separate
    // View field kept here.
    target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
    target.ivShowRecordingGame1 = Utils.findRequiredViewAsType(source, R.id.iv_show_recording_game1, "field 'ivShowRecordingGame1'", ImageView.class);
    target.tvShowRecordingGame1 = Utils.findRequiredViewAsType(source, R.id.tv_show_recording_game1, "field 'tvShowRecordingGame1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_recording_game1, "field 'llShowRecordingGame1' and method 'onViewClicked'");
    target.llShowRecordingGame1 = Utils.castView(view, R.id.ll_show_recording_game1, "field 'llShowRecordingGame1'", LinearLayout.class);
    llShowRecordingGame1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowRecordingGame2 = Utils.findRequiredViewAsType(source, R.id.iv_show_recording_game2, "field 'ivShowRecordingGame2'", ImageView.class);
    target.tvShowRecordingGame2 = Utils.findRequiredViewAsType(source, R.id.tv_show_recording_game2, "field 'tvShowRecordingGame2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_recording_game2, "field 'llShowRecordingGame2' and method 'onViewClicked'");
    target.llShowRecordingGame2 = Utils.castView(view, R.id.ll_show_recording_game2, "field 'llShowRecordingGame2'", LinearLayout.class);
    llShowRecordingGame2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The base progress container is bound between the two process-game rows and the record-detail
    // button, in the same way as the other plain views.
    target.rlBaseProgress = Utils.findRequiredViewAsType(source, R.id.rl_base_progress, "field 'rlBaseProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_record_detail, "field 'btnRecordDetail' and method 'onViewClicked'");
    target.btnRecordDetail = Utils.castView(view, R.id.btn_record_detail, "field 'btnRecordDetail'", Button.class);
    btnRecordDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'llReport'", LinearLayout.class);
    // The blue, green and red WaveProgress views are bound the same way as plain views; nothing
    // here sets their values.
    target.cwMouthReportBlue = Utils.findRequiredViewAsType(source, R.id.cw_mouth_report_blue, "field 'cwMouthReportBlue'", WaveProgress.class);
    target.tvReportOne = Utils.findRequiredViewAsType(source, R.id.tv_report_one, "field 'tvReportOne'", TextView.class);
    target.tvReportOneDetail = Utils.findRequiredViewAsType(source, R.id.tv_report_one_detail, "field 'tvReportOneDetail'", TextView.class);
    target.rlReportOne = Utils.findRequiredViewAsType(source, R.id.rl_report_one, "field 'rlReportOne'", RelativeLayout.class);
    target.cwMouthReportGreen = Utils.findRequiredViewAsType(source, R.id.cw_mouth_report_green, "field 'cwMouthReportGreen'", WaveProgress.class);
    target.tvReportTwo = Utils.findRequiredViewAsType(source, R.id.tv_report_two, "field 'tvReportTwo'", TextView.class);
    target.tvReportTwoDetail = Utils.findRequiredViewAsType(source, R.id.tv_report_two_detail, "field 'tvReportTwoDetail'", TextView.class);
    target.rlReportTwo = Utils.findRequiredViewAsType(source, R.id.rl_report_two, "field 'rlReportTwo'", RelativeLayout.class);
    target.cwMouthReportRed = Utils.findRequiredViewAsType(source, R.id.cw_mouth_report_red, "field 'cwMouthReportRed'", WaveProgress.class);
    // btnUnlock follows the same pattern as the other clickable views: typed field on the target,
    // raw view kept here, debounced listener added.
    view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnUnlock' and method 'onViewClicked'");
    target.btnUnlock = Utils.castView(view, R.id.btn_unlock, "field 'btnUnlock'", Button.class);
    btnUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guest and logged-in report containers are both bound, so the activity can switch between
    // them by visibility once it has these references.
    target.llReportGuest = Utils.findRequiredViewAsType(source, R.id.ll_report_guest, "field 'llReportGuest'", LinearLayout.class);
    target.llReportLogin = Utils.findRequiredViewAsType(source, R.id.ll_report_login, "field 'llReportLogin'", LinearLayout.class);
    target.rlBaseReport = Utils.findRequiredViewAsType(source, R.id.rl_base_report, "field 'rlBaseReport'", RelativeLayout.class);
    target.tvDayFinishTask = Utils.findRequiredViewAsType(source, R.id.tv_day_finish_task, "field 'tvDayFinishTask'", TextView.class);
    target.tvWeekFinishTask = Utils.findRequiredViewAsType(source, R.id.tv_week_finish_task, "field 'tvWeekFinishTask'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivShowRecordingGame3 = Utils.findRequiredViewAsType(source, R.id.iv_show_recording_game3, "field 'ivShowRecordingGame3'", ImageView.class);
    target.tvShowRecordingGame3 = Utils.findRequiredViewAsType(source, R.id.tv_show_recording_game3, "field 'tvShowRecordingGame3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_recording_game3, "field 'llShowRecordingGame3' and method 'onViewClicked'");
    target.llShowRecordingGame3 = Utils.castView(view, R.id.ll_show_recording_game3, "field 'llShowRecordingGame3'", LinearLayout.class);
    llShowRecordingGame3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowRecordingGame4 = Utils.findRequiredViewAsType(source, R.id.iv_show_recording_game4, "field 'ivShowRecordingGame4'", ImageView.class);
    target.tvShowRecordingGame4 = Utils.findRequiredViewAsType(source, R.id.tv_show_recording_game4, "field 'tvShowRecordingGame4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_recording_game4, "field 'llShowRecordingGame4' and method 'onViewClicked'");
    target.llShowRecordingGame4 = Utils.castView(view, R.id.ll_show_recording_game4, "field 'llShowRecordingGame4'", LinearLayout.class);
    llShowRecordingGame4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the activity so that neither this binding nor the views' listeners keep referring to
   * it.
   */
  @Override
  public void unbind() {
    HomeRecordActivity target = this.target;
    // A second call finds target already null and fails at once instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so if a later step threw, a repeat call would still be
    // rejected.
    this.target = null;

    // Nulling every bound field drops the activity's references to the torn-down layout; code that
    // reads these fields on the activity afterwards gets null.
    target.tvStudentName = null;
    target.tvFinishTask = null;
    target.tvFinishTime = null;
    target.llReportBaseTitle = null;
    target.btnProgressDetail = null;
    target.llProcess = null;
    target.ivShowRecordingGame1 = null;
    target.tvShowRecordingGame1 = null;
    target.llShowRecordingGame1 = null;
    target.ivShowRecordingGame2 = null;
    target.tvShowRecordingGame2 = null;
    target.llShowRecordingGame2 = null;
    target.rlBaseProgress = null;
    target.btnRecordDetail = null;
    target.llReport = null;
    target.cwMouthReportBlue = null;
    target.tvReportOne = null;
    target.tvReportOneDetail = null;
    target.rlReportOne = null;
    target.cwMouthReportGreen = null;
    target.tvReportTwo = null;
    target.tvReportTwoDetail = null;
    target.rlReportTwo = null;
    target.cwMouthReportRed = null;
    target.btnUnlock = null;
    target.llReportGuest = null;
    target.llReportLogin = null;
    target.rlBaseReport = null;
    target.tvDayFinishTask = null;
    target.tvWeekFinishTask = null;
    target.tvRecommend = null;
    target.ivShowRecordingGame3 = null;
    target.tvShowRecordingGame3 = null;
    target.llShowRecordingGame3 = null;
    target.ivShowRecordingGame4 = null;
    target.tvShowRecordingGame4 = null;
    target.llShowRecordingGame4 = null;

    // The listeners still refer to target, so each is detached from its kept view before that view
    // reference is dropped; this list has to match the seven views wired in the constructor.
    btnProgressDetailView.setOnClickListener(null);
    btnProgressDetailView = null;
    llShowRecordingGame1View.setOnClickListener(null);
    llShowRecordingGame1View = null;
    llShowRecordingGame2View.setOnClickListener(null);
    llShowRecordingGame2View = null;
    btnRecordDetailView.setOnClickListener(null);
    btnRecordDetailView = null;
    btnUnlockView.setOnClickListener(null);
    btnUnlockView = null;
    llShowRecordingGame3View.setOnClickListener(null);
    llShowRecordingGame3View = null;
    llShowRecordingGame4View.setOnClickListener(null);
    llShowRecordingGame4View = null;

    // The parent unbinds last, the reverse of the constructor, where it bound first.
    super.unbind();
  }
}
