/*
 * Wires the views of the parents settings screen into fields of a ParentsSettingActivity and sends
 * their clicks to its single onViewClicked method. The constructor looks up each view by id under
 * a root view, casts it to the field's declared type and stores it on the activity. Views that get
 * a click handler are also kept in this class's own view fields, so their listeners can be removed
 * later. unbind reverses all of this and works only once per binding, because it clears target
 * first.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.MyGridView;

public class ParentsSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null afterwards marks the binding
   * as spent, which is why a second unbind throws.
   */
  private ParentsSettingActivity target;

  /**
   * Each view field below keeps one view that was given a click listener, so unbind can call
   * setOnClickListener(null) on it; views bound without a handler get no field here.
   */
  private View view2131297629;

  private View view2131297278;

  private View view2131297527;

  private View view2131297220;

  private View view2131297529;

  private View view2131297221;

  private View view2131296378;

  private View view2131296383;

  private View view2131296379;

  private View view2131297223;

  private View view2131296552;

  private View view2131297417;

  private View view2131297418;

  private View view2131296553;

  private View view2131297185;

  private View view2131296384;

  private View view2131296385;

  private View view2131296538;

  /**
   * Uses the activity window's decor view as the search root, so every id must already be in the
   * activity's inflated content; if the content view is not set yet, the required lookups fail.
   */
  @UiThread
  public ParentsSettingActivity_ViewBinding(ParentsSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentsSettingActivity_ViewBinding(final ParentsSettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it carries the found view through the cast, into the saved
    // view field and onto the listener.
    View view;
    // The description string is only used in the exception message when the id is absent; it names
    // the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_study_time, "field 'tvStudyTime' and method 'onViewClicked'");
    target.tvStudyTime = Utils.castView(view, R.id.tv_study_time, "field 'tvStudyTime'", TextView.class);
    view2131297629 = view;
    // Every clickable view forwards to the same onViewClicked, so the activity has to branch on
    // the view it receives; the debouncing listener ignores a further click that comes before the
    // current one has finished on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both the text and its surrounding row are clickable for study time, rest reminder and rest
    // time, so a tap on either one reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_study_time, "field 'rlStudyTime' and method 'onViewClicked'");
    target.rlStudyTime = Utils.castView(view, R.id.rl_study_time, "field 'rlStudyTime'", RelativeLayout.class);
    view2131297278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rest_remind, "field 'tvRestRemind' and method 'onViewClicked'");
    target.tvRestRemind = Utils.castView(view, R.id.tv_rest_remind, "field 'tvRestRemind'", TextView.class);
    view2131297527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rest_remind, "field 'rlRestRemind' and method 'onViewClicked'");
    target.rlRestRemind = Utils.castView(view, R.id.rl_rest_remind, "field 'rlRestRemind'", RelativeLayout.class);
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rest_time, "field 'tvRestTime' and method 'onViewClicked'");
    target.tvRestTime = Utils.castView(view, R.id.tv_rest_time, "field 'tvRestTime'", TextView.class);
    view2131297529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rest_time, "field 'rlRestTime' and method 'onViewClicked'");
    target.rlRestTime = Utils.castView(view, R.id.rl_rest_time, "field 'rlRestTime'", RelativeLayout.class);
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so they have no
    // matching view field, and unbind only nulls them on the activity.
    target.ivLog = Utils.findRequiredViewAsType(source, R.id.iv_log, "field 'ivLog'", ImageView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_share, "field 'btnSettingShare' and method 'onViewClicked'");
    target.btnSettingShare = Utils.castView(view, R.id.btn_setting_share, "field 'btnSettingShare'", Button.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_on_off, "field 'btnSwitchOnOff' and method 'onViewClicked'");
    target.btnSwitchOnOff = Utils.castView(view, R.id.btn_switch_on_off, "field 'btnSwitchOnOff'", Button.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvTell = Utils.findRequiredViewAsType(source, R.id.tv_tell, "field 'tvTell'", TextView.class);
    // The time grid is bound as the app's own MyGridView, so the layout must declare that class or
    // a subclass of it, or the cast throws.
    target.mgvSelectTime = Utils.findRequiredViewAsType(source, R.id.mgv_select_time, "field 'mgvSelectTime'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_time_submit, "field 'btnSettingTimeSubmit' and method 'onViewClicked'");
    target.btnSettingTimeSubmit = Utils.castView(view, R.id.btn_setting_time_submit, "field 'btnSettingTimeSubmit'", Button.class);
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRemindTitle = Utils.findRequiredViewAsType(source, R.id.tv_remind_title, "field 'tvRemindTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_time, "field 'rlSettingTime' and method 'onViewClicked'");
    target.rlSettingTime = Utils.castView(view, R.id.rl_setting_time, "field 'rlSettingTime'", RelativeLayout.class);
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four title-bar icons and texts share the click handler, while the layouts around them,
    // just below, are bound without one.
    view = Utils.findRequiredView(source, R.id.iv_base_title_left, "field 'ivBaseTitleLeft' and method 'onViewClicked'");
    target.ivBaseTitleLeft = Utils.castView(view, R.id.iv_base_title_left, "field 'ivBaseTitleLeft'", ImageView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_title_left, "field 'tvBaseTitleLeft' and method 'onViewClicked'");
    target.tvBaseTitleLeft = Utils.castView(view, R.id.tv_base_title_left, "field 'tvBaseTitleLeft'", TextView.class);
    view2131297417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_title_right, "field 'tvBaseTitleRight' and method 'onViewClicked'");
    target.tvBaseTitleRight = Utils.castView(view, R.id.tv_base_title_right, "field 'tvBaseTitleRight'", TextView.class);
    view2131297418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_title_right, "field 'ivBaseTitleRight' and method 'onViewClicked'");
    target.ivBaseTitleRight = Utils.castView(view, R.id.iv_base_title_right, "field 'ivBaseTitleRight'", ImageView.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_base_title_right, "field 'llBaseTitleRight'", LinearLayout.class);
    target.rlBaseTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_base_title_bar, "field 'rlBaseTitleBar'", RelativeLayout.class);
    target.tvSettingName = Utils.findRequiredViewAsType(source, R.id.tv_setting_name, "field 'tvSettingName'", TextView.class);
    target.tvRestRemindName = Utils.findRequiredViewAsType(source, R.id.tv_rest_remind_name, "field 'tvRestRemindName'", TextView.class);
    target.tvRestTimeName = Utils.findRequiredViewAsType(source, R.id.tv_rest_time_name, "field 'tvRestTimeName'", TextView.class);
    target.tvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_content_time, "field 'rlContentTime' and method 'onViewClicked'");
    target.rlContentTime = Utils.castView(view, R.id.rl_content_time, "field 'rlContentTime'", RelativeLayout.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login and logout buttons are bound together with their separate containers, llToLogin
    // and llIsLogin; choosing which container is shown is left to the activity.
    view = Utils.findRequiredView(source, R.id.btn_to_login, "field 'btnToLogin' and method 'onViewClicked'");
    target.btnToLogin = Utils.castView(view, R.id.btn_to_login, "field 'btnToLogin'", Button.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llToLogin = Utils.findRequiredViewAsType(source, R.id.ll_to_login, "field 'llToLogin'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_logout, "field 'btnToLogout' and method 'onViewClicked'");
    target.btnToLogout = Utils.castView(view, R.id.btn_to_logout, "field 'btnToLogout'", Button.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llIsLogin = Utils.findRequiredViewAsType(source, R.id.ll_is_login, "field 'llIsLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_child, "field 'ivAddChild' and method 'onViewClicked'");
    target.ivAddChild = Utils.castView(view, R.id.iv_add_child, "field 'ivAddChild'", ImageView.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAddChild = Utils.findRequiredViewAsType(source, R.id.rl_add_child, "field 'rlAddChild'", RelativeLayout.class);
    // Only the RecyclerView itself is bound here; the activity must give it a layout manager and
    // an adapter.
    target.rlvChildList = Utils.findRequiredViewAsType(source, R.id.rlv_child_list, "field 'rlvChildList'", RecyclerView.class);
    target.rlChildList = Utils.findRequiredViewAsType(source, R.id.rl_child_list, "field 'rlChildList'", RelativeLayout.class);
  }

  /**
   * Clears every activity field, then detaches and drops each stored clickable view, so the views
   * no longer hold listeners that point back at the activity. CallSuper requires any overriding
   * subclass to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    ParentsSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as spent even if a later step throws.
    this.target = null;

    // The same fields as in the constructor, including the display-only views that never got a
    // listener.
    target.tvStudyTime = null;
    target.rlStudyTime = null;
    target.tvRestRemind = null;
    target.rlRestRemind = null;
    target.tvRestTime = null;
    target.rlRestTime = null;
    target.ivLog = null;
    target.tvWx = null;
    target.btnSettingShare = null;
    target.btnSwitchOnOff = null;
    target.tvAppVersion = null;
    target.tvTell = null;
    target.mgvSelectTime = null;
    target.btnSettingTimeSubmit = null;
    target.tvRemindTitle = null;
    target.rlSettingTime = null;
    target.ivBaseTitleLeft = null;
    target.tvBaseTitleLeft = null;
    target.tvBaseTitleRight = null;
    target.ivBaseTitleRight = null;
    target.llBaseTitleRight = null;
    target.rlBaseTitleBar = null;
    target.tvSettingName = null;
    target.tvRestRemindName = null;
    target.tvRestTimeName = null;
    target.tvWxName = null;
    target.tvAbout = null;
    target.rlContentTime = null;
    target.btnToLogin = null;
    target.llToLogin = null;
    target.tvUserName = null;
    target.btnToLogout = null;
    target.llIsLogin = null;
    target.ivAddChild = null;
    target.rlAddChild = null;
    target.rlvChildList = null;
    target.rlChildList = null;

    // Each stored view is non-null here, because the constructor either assigned all of them or
    // threw before any binding was returned.
    view2131297629.setOnClickListener(null);
    view2131297629 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;
    view2131297527.setOnClickListener(null);
    view2131297527 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
    view2131297529.setOnClickListener(null);
    view2131297529 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131297417.setOnClickListener(null);
    view2131297417 = null;
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
