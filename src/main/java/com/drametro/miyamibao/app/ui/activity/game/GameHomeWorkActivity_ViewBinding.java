/*
 * Binds GameHomeWorkActivity's title bar, loading and web container views into its fields and
 * routes clicks on the left title icon to the no-argument onViewClicked. Unlike the other bindings
 * here it implements Unbinder directly, so there is no superclass binding to run first or release
 * last. unbind nulls every bound field, detaches the one listener, and throws if called a second
 * time.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.LoadingPage;

public class GameHomeWorkActivity_ViewBinding implements Unbinder {
  private GameHomeWorkActivity target;

  /**
   * Left title icon, kept only so unbind can remove its listener.
   */
  private View view2131296552;

  @UiThread
  public GameHomeWorkActivity_ViewBinding(GameHomeWorkActivity target) {
    // The decor view makes the whole window the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameHomeWorkActivity_ViewBinding(final GameHomeWorkActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, cast to ImageView for the field and then given the listener; a
    // missing id throws here.
    view = Utils.findRequiredView(source, R.id.iv_base_title_left, "field 'ivBaseTitleLeft' and method 'onViewClicked'");
    target.ivBaseTitleLeft = Utils.castView(view, R.id.iv_base_title_left, "field 'ivBaseTitleLeft'", ImageView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, since the handler takes no argument.
        target.onViewClicked();
      }
    });
    // Remaining fields are typed lookups that throw if the id is missing or the view's class
    // differs.
    target.tvBaseTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_base_title_left, "field 'tvBaseTitleLeft'", TextView.class);
    target.tvBaseTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_base_title_center, "field 'tvBaseTitleCenter'", TextView.class);
    target.tvBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_base_title_right, "field 'tvBaseTitleRight'", TextView.class);
    target.ivBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_base_title_right, "field 'ivBaseTitleRight'", ImageView.class);
    target.llBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_base_title_right, "field 'llBaseTitleRight'", LinearLayout.class);
    target.rlBaseTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_base_title_bar, "field 'rlBaseTitleBar'", RelativeLayout.class);
    target.ivShowH5LoadingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_show_h5_loading_avatar, "field 'ivShowH5LoadingAvatar'", ImageView.class);
    target.rlShowH5LoadingAvatar = Utils.findRequiredViewAsType(source, R.id.rl_show_h5_loading_avatar, "field 'rlShowH5LoadingAvatar'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", RelativeLayout.class);
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.flShowWebview = Utils.findRequiredViewAsType(source, R.id.fl_show_webview, "field 'flShowWebview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHomeWorkActivity target = this.target;
    // A null target shows unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseTitleLeft = null;
    target.tvBaseTitleLeft = null;
    target.tvBaseTitleCenter = null;
    target.tvBaseTitleRight = null;
    target.ivBaseTitleRight = null;
    target.llBaseTitleRight = null;
    target.rlBaseTitleBar = null;
    target.ivShowH5LoadingAvatar = null;
    target.rlShowH5LoadingAvatar = null;
    target.frameLayout = null;
    target.loadingPage = null;
    target.flShowWebview = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
