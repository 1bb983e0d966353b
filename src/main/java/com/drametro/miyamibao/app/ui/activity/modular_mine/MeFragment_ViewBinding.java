/*
 * Connects MeFragment to a view tree the caller hands in. The constructor looks up sixteen views
 * by id into the fragment's fields and attaches click listeners to twelve views, each forwarding
 * to the fragment's onViewClicked(View). Unlike the activity bindings, it implements Unbinder
 * directly and has no superclass that binds first. It also has no constructor that finds the root
 * itself, so the fragment must pass its inflated view. unbind() clears the fields, then removes
 * and drops the listeners, leaving the fragment's view fields null.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Butter Knife binding for MeFragment: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * This field is held only so unbind() can clear the fragment's fields. The listeners reach the
   * fragment through the constructor's final parameter, not through this field, which is why
   * unbind() must also remove them.
   */
  private MeFragment target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View ivChildIconView;

  private View btnWifiSwitchOnOffView;

  private View rlShowSettingParentView;

  private View rlClearGameCacheNewView;

  private View llShowChildInfoView;

  private View rlAboutUsNewView;

  private View rlAppQuitView;

  private View rlTimeSelectView;

  private View rlAboutUsView;

  private View rlTimeSelectNewView;

  private View rlClearGameCacheView;

  private View rlShowSettingParent2View;

  /**
   * Every required lookup throws if its id is missing from source or names another view type. So
   * the layout for this fragment must contain all of these ids, including both rl_time_select and
   * rl_time_select_new, and both rl_about_us and rl_about_us_new.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The plain View is fetched once and then cast, so the same instance becomes the fragment's
    // field and also the holder of the listener kept in ivChildIconView.
    view = Utils.findRequiredView(source, R.id.iv_child_icon, "field 'ivChildIcon' and method 'onViewClicked'");
    target.ivChildIcon = Utils.castView(view, R.id.iv_child_icon, "field 'ivChildIcon'", RoundedImageView.class);
    ivChildIconView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself on the
    // main thread after the previous one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_shool_name, "field 'tvSchoolName'", TextView.class);
    // This view is cast to Button, so a layout that puts another view type under this id fails
    // here, with the field name in the message.
    view = Utils.findRequiredView(source, R.id.btn_wifi_switch_on_off, "field 'btnWifiSwitchOnOff' and method 'onViewClicked'");
    target.btnWifiSwitchOnOff = Utils.castView(view, R.id.btn_wifi_switch_on_off, "field 'btnWifiSwitchOnOff'", Button.class);
    btnWifiSwitchOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_setting_parent, "field 'rlShowSettingParent' and method 'onViewClicked'");
    target.rlShowSettingParent = Utils.castView(view, R.id.rl_show_setting_parent, "field 'rlShowSettingParent'", RelativeLayout.class);
    rlShowSettingParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_game_cache_new, "field 'rlClearGameCacheNew' and method 'onViewClicked'");
    target.rlClearGameCacheNew = Utils.castView(view, R.id.rl_clear_game_cache_new, "field 'rlClearGameCacheNew'", RelativeLayout.class);
    rlClearGameCacheNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowCacheFileSize = Utils.findRequiredViewAsType(source, R.id.tv_show_cache_file_size, "field 'tvShowCacheFileSize'", TextView.class);
    target.llMeSetting = Utils.findRequiredViewAsType(source, R.id.ll_me_setting, "field 'llMeSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_show_child_info, "field 'llShowChildInfo' and method 'onViewClicked'");
    target.llShowChildInfo = Utils.castView(view, R.id.ll_show_child_info, "field 'llShowChildInfo'", LinearLayout.class);
    llShowChildInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound without a listener, like the text views and llMeSetting, so unbind() only
    // clears its field.
    target.pbShowDeleteGameCacheLoading = Utils.findRequiredViewAsType(source, R.id.pb_show_delete_game_cache_loading, "field 'pbShowDeleteGameCacheLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_about_us_new, "field 'rlAboutUsNew' and method 'onViewClicked'");
    target.rlAboutUsNew = Utils.castView(view, R.id.rl_about_us_new, "field 'rlAboutUsNew'", RelativeLayout.class);
    rlAboutUsNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_quit, "field 'rlAppQuit' and method 'onViewClicked'");
    target.rlAppQuit = Utils.castView(view, R.id.rl_app_quit, "field 'rlAppQuit'", RelativeLayout.class);
    rlAppQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_select, "field 'rlTimeSelect' and method 'onViewClicked'");
    target.rlTimeSelect = Utils.castView(view, R.id.rl_time_select, "field 'rlTimeSelect'", RelativeLayout.class);
    rlTimeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_select_new, "field 'rlTimeSelectNew' and method 'onViewClicked'");
    target.rlTimeSelectNew = Utils.castView(view, R.id.rl_time_select_new, "field 'rlTimeSelectNew'", RelativeLayout.class);
    rlTimeSelectNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_clear_game_cache and rl_show_setting_parent2 have no field in the fragment; only a
    // listener is attached. These kept views are therefore the only references through which
    // unbind() can detach those listeners. onViewClicked must recognise them by the clicked view
    // alone.
    view = Utils.findRequiredView(source, R.id.rl_clear_game_cache, "method 'onViewClicked'");
    rlClearGameCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_setting_parent2, "method 'onViewClicked'");
    rlShowSettingParent2View = view;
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
    MeFragment target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's references are cleared. The views themselves stay in whatever tree holds
    // them.
    target.ivChildIcon = null;
    target.tvChildName = null;
    target.tvClassName = null;
    target.tvSchoolName = null;
    target.btnWifiSwitchOnOff = null;
    target.rlShowSettingParent = null;
    target.rlClearGameCacheNew = null;
    target.tvShowCacheFileSize = null;
    target.llMeSetting = null;
    target.llShowChildInfo = null;
    target.pbShowDeleteGameCacheLoading = null;
    target.rlAboutUsNew = null;
    target.rlAppQuit = null;
    target.rlTimeSelect = null;
    target.rlAboutUs = null;
    target.rlTimeSelectNew = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    ivChildIconView.setOnClickListener(null);
    ivChildIconView = null;
    // Each of the twelve kept views is non-null here, because the constructor set every one of
    // them before returning.
    btnWifiSwitchOnOffView.setOnClickListener(null);
    btnWifiSwitchOnOffView = null;
    rlShowSettingParentView.setOnClickListener(null);
    rlShowSettingParentView = null;
    rlClearGameCacheNewView.setOnClickListener(null);
    rlClearGameCacheNewView = null;
    llShowChildInfoView.setOnClickListener(null);
    llShowChildInfoView = null;
    rlAboutUsNewView.setOnClickListener(null);
    rlAboutUsNewView = null;
    rlAppQuitView.setOnClickListener(null);
    rlAppQuitView = null;
    rlTimeSelectView.setOnClickListener(null);
    rlTimeSelectView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlTimeSelectNewView.setOnClickListener(null);
    rlTimeSelectNewView = null;
    rlClearGameCacheView.setOnClickListener(null);
    rlClearGameCacheView = null;
    rlShowSettingParent2View.setOnClickListener(null);
    rlShowSettingParent2View = null;
  }
}
