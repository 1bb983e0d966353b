/*
 * Connects the views of the base layout to IBaseActivity's fields and sends clicks on four of them
 * to doIBaseClick. The constructor looks up each id under the source view and fails at once if a
 * required view is missing or of the wrong type. It keeps the four clickable views so unbind can
 * later detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

public class IBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  private IBaseActivity target;

  /**
   * Back view, kept only so unbind can remove its click listener.
   */
  private View view2131297227;

  /**
   * Left close view, kept only so unbind can remove its click listener.
   */
  private View view2131297229;

  /**
   * Player bar, kept only so unbind can remove its click listener.
   */
  private View view2131296484;

  /**
   * Down view, kept only so unbind can remove its click listener.
   */
  private View view2131297228;

  @UiThread
  public IBaseActivity_ViewBinding(IBaseActivity target) {
    // Searches from the window's decor view, so ids in both the base frame and the inserted
    // subclass content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IBaseActivity_ViewBinding(final IBaseActivity target, View source) {
    this.target = target;

    View view;
    target.rlShowBaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_show_base_title, "field 'rlShowBaseTitle'", RelativeLayout.class);
    target.tvShowBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_show_base_title_name, "field 'tvShowBaseTitleName'", TextView.class);
    target.tvShowBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_show_base_title_right, "field 'tvShowBaseTitleRight'", TextView.class);
    // findRequiredView throws IllegalStateException with this description if the id is absent, and
    // castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_show_base_title_back, "field 'rlShowBaseTitleBack' and method 'doIBaseClick'");
    target.rlShowBaseTitleBack = Utils.castView(view, R.id.rl_show_base_title_back, "field 'rlShowBaseTitleBack'", RelativeLayout.class);
    view2131297227 = view;
    // The debouncing listener ignores further clicks until the main thread runs its next posted
    // task, so a quick double tap reaches doIBaseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    target.mIvBaseTitleClose = Utils.findRequiredViewAsType(source, R.id.iv_base_title_close, "field 'mIvBaseTitleClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_show_base_title_left_close, "field 'rlShowBaseTitleLeftClose' and method 'doIBaseClick'");
    target.rlShowBaseTitleLeftClose = Utils.castView(view, R.id.rl_show_base_title_left_close, "field 'rlShowBaseTitleLeftClose'", RelativeLayout.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    target.mRlShowBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.rl_base_title_right, "field 'mRlShowBaseTitleRight'", RelativeLayout.class);
    target.viewBaseTitleBottomLine = Utils.findRequiredView(source, R.id.view_base_title_bottom_line, "field 'viewBaseTitleBottomLine'");
    target.rlShowBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.rl_show_base_title_right, "field 'rlShowBaseTitleRight'", RelativeLayout.class);
    target.rlShowProtectModelMakeSure = Utils.findRequiredViewAsType(source, R.id.rl_show_protect_model_make_sure, "field 'rlShowProtectModelMakeSure'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_base_view_player, "field 'flBaseViewPlayer' and method 'doIBaseClick'");
    target.flBaseViewPlayer = Utils.castView(view, R.id.fl_base_view_player, "field 'flBaseViewPlayer'", FrameLayout.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    target.rivShowBasePlayer = Utils.findRequiredViewAsType(source, R.id.riv_show_base_player, "field 'rivShowBasePlayer'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_show_base_title_down, "field 'rlShowBaseTitleDown' and method 'doIBaseClick'");
    target.rlShowBaseTitleDown = Utils.castView(view, R.id.rl_show_base_title_down, "field 'rlShowBaseTitleDown'", RelativeLayout.class);
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IBaseActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlShowBaseTitle = null;
    target.tvShowBaseTitleName = null;
    target.tvShowBaseTitleRight = null;
    target.rlShowBaseTitleBack = null;
    target.mIvBaseTitleClose = null;
    target.rlShowBaseTitleLeftClose = null;
    target.mRlShowBaseTitleRight = null;
    target.viewBaseTitleBottomLine = null;
    target.rlShowBaseTitleRight = null;
    target.rlShowProtectModelMakeSure = null;
    target.flBaseViewPlayer = null;
    target.rivShowBasePlayer = null;
    target.rlShowBaseTitleDown = null;

    // Removing the listeners stops the kept views from holding the activity through their click
    // callbacks after unbinding.
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
  }
}
