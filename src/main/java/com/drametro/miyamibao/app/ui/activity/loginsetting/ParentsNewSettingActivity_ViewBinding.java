/*
 * Connects a ParentsNewSettingActivity to the views of its layout and sends clicks on nine of them
 * to the activity's single onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor looks up each view by resource id inside a root view, casts it to the type of the
 * activity field and assigns it. For each clickable view it also keeps the view in a private field
 * and attaches a debouncing click listener. unbind undoes both steps: it nulls the activity
 * fields, detaches every stored listener and drops the stored views, and it may run only once per
 * binding.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.MyGridView;

public class ParentsNewSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, which uses null as its
   * "already cleared" marker.
   */
  private ParentsNewSettingActivity target;

  /**
   * This field and the eight like it hold the clickable views, kept only so that unbind can remove
   * their listeners later.
   */
  private View view2131297631;

  private View view2131297531;

  private View view2131297487;

  private View view2131297408;

  private View view2131296814;

  private View view2131296383;

  private View view2131296345;

  private View view2131296379;

  private View view2131296549;

  @UiThread
  public ParentsNewSettingActivity_ViewBinding(ParentsNewSettingActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole window; the
    // content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentsNewSettingActivity_ViewBinding(final ParentsNewSettingActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_system_setup, "field 'tvSystemSetup' and method 'onViewClicked'");
    target.tvSystemSetup = Utils.castView(view, R.id.tv_system_setup, "field 'tvSystemSetup'", TextView.class);
    view2131297631 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on this text
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method with the clicked view, so onViewClicked must
        // tell the sources apart itself, for example by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_consultation, "field 'tvServiceConsultation' and method 'onViewClicked'");
    target.tvServiceConsultation = Utils.castView(view, R.id.tv_service_consultation, "field 'tvServiceConsultation'", TextView.class);
    view2131297531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_information, "field 'tvLoginInformation' and method 'onViewClicked'");
    target.tvLoginInformation = Utils.castView(view, R.id.tv_login_information, "field 'tvLoginInformation'", TextView.class);
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one call and keeps no extra reference.
    target.llChildTitle = Utils.findRequiredViewAsType(source, R.id.ll_child_title, "field 'llChildTitle'", LinearLayout.class);
    target.tvTimeSelect = Utils.findRequiredViewAsType(source, R.id.tv_time_select, "field 'tvTimeSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect' and method 'onViewClicked'");
    target.llTimeSelect = Utils.castView(view, R.id.ll_time_select, "field 'llTimeSelect'", LinearLayout.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTimeControl = Utils.findRequiredViewAsType(source, R.id.ll_time_control, "field 'llTimeControl'", LinearLayout.class);
    // The on/off button follows the same pattern: a field assignment, a stored reference and a
    // listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_switch_on_off, "field 'btnSwitchOnOff' and method 'onViewClicked'");
    target.btnSwitchOnOff = Utils.castView(view, R.id.btn_switch_on_off, "field 'btnSwitchOnOff'", Button.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSystemSetting = Utils.findRequiredViewAsType(source, R.id.rl_system_setting, "field 'rlSystemSetting'", RelativeLayout.class);
    target.rlBelongClassOne = Utils.findRequiredViewAsType(source, R.id.rl_belong_class_one, "field 'rlBelongClassOne'", LinearLayout.class);
    target.llServiceConsultation = Utils.findRequiredViewAsType(source, R.id.ll_service_consultation, "field 'llServiceConsultation'", LinearLayout.class);
    target.tvTell = Utils.findRequiredViewAsType(source, R.id.tv_tell, "field 'tvTell'", TextView.class);
    // The logout button's clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'onViewClicked'");
    target.btLogout = Utils.castView(view, R.id.bt_logout, "field 'btLogout'", Button.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBeLogin = Utils.findRequiredViewAsType(source, R.id.ll_be_login, "field 'llBeLogin'", LinearLayout.class);
    target.tvNoLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_login_title, "field 'tvNoLoginTitle'", TextView.class);
    target.llNoLoginContentOne = Utils.findRequiredViewAsType(source, R.id.ll_no_login_content_one, "field 'llNoLoginContentOne'", LinearLayout.class);
    target.llNoLoginContentTwo = Utils.findRequiredViewAsType(source, R.id.ll_no_login_content_two, "field 'llNoLoginContentTwo'", LinearLayout.class);
    target.llNoLoginContentThree = Utils.findRequiredViewAsType(source, R.id.ll_no_login_content_three, "field 'llNoLoginContentThree'", LinearLayout.class);
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
    target.rlLoginInformation = Utils.findRequiredViewAsType(source, R.id.rl_login_information, "field 'rlLoginInformation'", RelativeLayout.class);
    // This view is cast to ScrollView, so the activity field must be declared with a type
    // assignable from ScrollView, whatever its prefix suggests.
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", ScrollView.class);
    target.rlBaseBackground = Utils.findRequiredViewAsType(source, R.id.rl_base_background, "field 'rlBaseBackground'", RelativeLayout.class);
    // The cast is checked against MyGridView, so the layout element with this id must be a
    // MyGridView or a subclass.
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
    target.rlContentTime = Utils.findRequiredViewAsType(source, R.id.rl_content_time, "field 'rlContentTime'", RelativeLayout.class);
    target.tvRemindTitle = Utils.findRequiredViewAsType(source, R.id.tv_remind_title, "field 'tvRemindTitle'", TextView.class);
    target.rlSettingTime = Utils.findRequiredViewAsType(source, R.id.rl_setting_time, "field 'rlSettingTime'", RelativeLayout.class);
    // The back icon is the last clickable view bound; it ends the set of nine stored views that
    // unbind clears.
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "field 'ivBackIcon' and method 'onViewClicked'");
    target.ivBackIcon = Utils.castView(view, R.id.iv_back_icon, "field 'ivBackIcon'", ImageView.class);
    view2131296549 = view;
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
    ParentsNewSettingActivity target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other cleanup, so a repeat call throws even if later steps
    // are interrupted.
    this.target = null;

    // Nulls each field the constructor set, so the activity no longer holds views after unbinding;
    // code that reads these fields afterwards sees null.
    target.tvSystemSetup = null;
    target.tvServiceConsultation = null;
    target.tvLoginInformation = null;
    target.tvAboutUs = null;
    target.llChildTitle = null;
    target.tvTimeSelect = null;
    target.llTimeSelect = null;
    target.llTimeControl = null;
    target.btnSwitchOnOff = null;
    target.rlSystemSetting = null;
    target.rlBelongClassOne = null;
    target.llServiceConsultation = null;
    target.tvTell = null;
    target.btLogout = null;
    target.llBeLogin = null;
    target.tvNoLoginTitle = null;
    target.llNoLoginContentOne = null;
    target.llNoLoginContentTwo = null;
    target.llNoLoginContentThree = null;
    target.rlNoLogin = null;
    target.rlLoginInformation = null;
    target.rlAboutUs = null;
    target.rlBaseBackground = null;
    target.mgvSelectTime = null;
    target.btnSettingTimeSubmit = null;
    target.rlContentTime = null;
    target.tvRemindTitle = null;
    target.rlSettingTime = null;
    target.ivBackIcon = null;

    // Removing the listeners matters because each anonymous listener captures the target activity;
    // without this, views that outlive the binding would keep the activity reachable.
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
    view2131297531.setOnClickListener(null);
    view2131297531 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
