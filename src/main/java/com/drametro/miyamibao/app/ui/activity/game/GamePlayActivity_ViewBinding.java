/*
 * Binds three GamePlayActivity views by id from a root view: the loading avatar container, its
 * image and the web view home frame. unbind nulls the three fields again.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class GamePlayActivity_ViewBinding implements Unbinder {
  private GamePlayActivity target;

  @UiThread
  public GamePlayActivity_ViewBinding(GamePlayActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePlayActivity_ViewBinding(GamePlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type.
    target.rlShowH5LoadingAvatar = Utils.findRequiredViewAsType(source, R.id.rl_show_h5_loading_avatar, "field 'rlShowH5LoadingAvatar'", RelativeLayout.class);
    target.ivShowH5LoadingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_show_h5_loading_avatar, "field 'ivShowH5LoadingAvatar'", ImageView.class);
    target.flInputWebviewHome = Utils.findRequiredViewAsType(source, R.id.fl_input_webview_home, "field 'flInputWebviewHome'", FrameLayout.class);
  }

  /**
   * A subclass that overrides unbind must call this one, which throws if the bindings were already
   * cleared and then nulls the three fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    GamePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlShowH5LoadingAvatar = null;
    target.ivShowH5LoadingAvatar = null;
    target.flInputWebviewHome = null;
  }
}
