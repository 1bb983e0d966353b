/*
 * Binds the title bar, the loading avatar, the loading page and the web view container of
 * GameplayGroupActivity to its fields, and sends clicks on the left title image to the activity's
 * onViewClicked. The constructor looks up each required view by id under a root view and casts it
 * to the field's type. A missing view or a wrong type stops binding with an exception. unbind
 * nulls every field and detaches the click listener, and it may run once only.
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

public class GameplayGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a binding that has already
   * been unbound.
   */
  private GameplayGroupActivity target;

  /**
   * The left title image as a plain View, kept only so that unbind can detach its listener.
   */
  private View ivBaseTitleLeftView;

  @UiThread
  public GameplayGroupActivity_ViewBinding(GameplayGroupActivity target) {
    // Uses the window decor view as the lookup root, so the layout must be inflated into the
    // window before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameplayGroupActivity_ViewBinding(final GameplayGroupActivity target, View source) {
    this.target = target;

    View view;
    // The view is first fetched untyped, so that the same reference can receive the listener and
    // later be cast to the ImageView field.
    view = Utils.findRequiredView(source, R.id.iv_base_title_left, "field 'ivBaseTitleLeft' and method 'onViewClicked'");
    target.ivBaseTitleLeft = Utils.castView(view, R.id.iv_base_title_left, "field 'ivBaseTitleLeft'", ImageView.class);
    ivBaseTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so this one view is its only source of clicks in this
        // binding.
        target.onViewClicked();
      }
    });
    target.tvBaseTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_base_title_left, "field 'tvBaseTitleLeft'", TextView.class);
    target.tvBaseTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_base_title_center, "field 'tvBaseTitleCenter'", TextView.class);
    target.tvBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_base_title_right, "field 'tvBaseTitleRight'", TextView.class);
    target.ivBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_base_title_right, "field 'ivBaseTitleRight'", ImageView.class);
    target.llBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_base_title_right, "field 'llBaseTitleRight'", LinearLayout.class);
    target.rlBaseTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_base_title_bar, "field 'rlBaseTitleBar'", RelativeLayout.class);
    target.ivShowH5LoadingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_show_h5_loading_avatar, "field 'ivShowH5LoadingAvatar'", ImageView.class);
    target.rlShowH5LoadingAvatar = Utils.findRequiredViewAsType(source, R.id.rl_show_h5_loading_avatar, "field 'rlShowH5LoadingAvatar'", RelativeLayout.class);
    // The view with this id is cast as a RelativeLayout, so the cast fails if the layout element
    // at this id is any other type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", RelativeLayout.class);
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.flShowWebview = Utils.findRequiredViewAsType(source, R.id.fl_show_webview, "field 'flShowWebview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameplayGroupActivity target = this.target;
    // Clearing target first makes a second call fail fast with this exception instead of touching
    // the listener field, which by then is null.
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

    // The listener's anonymous class captured the activity, so it is removed to stop the view from
    // keeping the activity reachable.
    ivBaseTitleLeftView.setOnClickListener(null);
    ivBaseTitleLeftView = null;
  }
}
