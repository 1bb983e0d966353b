/*
 * Binds GameH5NoticeActivity's title bar, loading page and web container views into its fields on
 * top of AbstractActivity_ViewBinding, and sends clicks from six views to the single onViewClicked
 * handler, which receives the clicked view to tell them apart. Five of those views are also stored
 * in activity fields; the right title area is bound only for its click. Each clickable view is
 * kept in a private field so unbind can detach its listener after nulling the activity fields,
 * before handing over to super.unbind.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.LoadingPage;

public class GameH5NoticeActivity_ViewBinding extends AbstractActivity_ViewBinding {
  private GameH5NoticeActivity target;

  /**
   * These six fields hold the clickable views only so unbind can remove their listeners; nothing
   * else in this class reads them.
   */
  private View view2131296356;

  private View view2131297172;

  private View view2131297580;

  private View view2131296551;

  private View view2131296552;

  private View view2131297581;

  @UiThread
  public GameH5NoticeActivity_ViewBinding(GameH5NoticeActivity target) {
    // The decor view makes the whole window the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameH5NoticeActivity_ViewBinding(final GameH5NoticeActivity target, View source) {
    // Superclass bindings are made before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    target.tvGrowRecord = Utils.findRequiredViewAsType(source, R.id.tv_grow_record, "field 'tvGrowRecord'", TextView.class);
    target.tvGrowHonor = Utils.findRequiredViewAsType(source, R.id.tv_grow_honor, "field 'tvGrowHonor'", TextView.class);
    target.llBaseTitleCenter = Utils.findRequiredViewAsType(source, R.id.ll_base_title_center, "field 'llBaseTitleCenter'", LinearLayout.class);
    // Fetched once as a plain view, then cast to Button for the field and given the listener; the
    // string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.btn_ceping_submit, "field 'btnCepingSubmit' and method 'onViewClicked'");
    target.btnCepingSubmit = Utils.castView(view, R.id.btn_ceping_submit, "field 'btnCepingSubmit'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked branch on which of the six views was tapped.
        target.onViewClicked(p0);
      }
    });
    // The close and left title icons follow the same pattern: one lookup, a typed field and a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_base_title_close, "field 'ivBaseTitleClose' and method 'onViewClicked'");
    target.ivBaseTitleClose = Utils.castView(view, R.id.iv_base_title_close, "field 'ivBaseTitleClose'", ImageView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_title_left, "field 'ivBaseTitleLeft' and method 'onViewClicked'");
    target.ivBaseTitleLeft = Utils.castView(view, R.id.iv_base_title_left, "field 'ivBaseTitleLeft'", ImageView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_base_title_left, "field 'tvBaseTitleLeft'", TextView.class);
    target.tvBaseTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_base_title_center, "field 'tvBaseTitleCenter'", TextView.class);
    target.tvBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_base_title_right, "field 'tvBaseTitleRight'", TextView.class);
    target.ivBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_base_title_right, "field 'ivBaseTitleRight'", ImageView.class);
    target.llBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_base_title_right, "field 'llBaseTitleRight'", LinearLayout.class);
    target.llShowImQuestionedConfirm = Utils.findRequiredViewAsType(source, R.id.ll_show_im_questioned_confirm, "field 'llShowImQuestionedConfirm'", LinearLayout.class);
    // The asked and confirm text views each get their own listener, yet both reach the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_show_im_quetioned, "field 'tvShowImQuetioned' and method 'onViewClicked'");
    target.tvShowImQuetioned = Utils.castView(view, R.id.tv_show_im_quetioned, "field 'tvShowImQuetioned'", TextView.class);
    view2131297581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_im_confirm, "field 'tvShowImConfirm' and method 'onViewClicked'");
    target.tvShowImConfirm = Utils.castView(view, R.id.tv_show_im_confirm, "field 'tvShowImConfirm'", TextView.class);
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBaseTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_base_title_bar, "field 'rlBaseTitleBar'", RelativeLayout.class);
    target.ivShowH5LoadingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_show_h5_loading_avatar, "field 'ivShowH5LoadingAvatar'", ImageView.class);
    target.rlShowH5LoadingAvatar = Utils.findRequiredViewAsType(source, R.id.rl_show_h5_loading_avatar, "field 'rlShowH5LoadingAvatar'", RelativeLayout.class);
    // The field frameLayout is bound with RelativeLayout as its class, so the view with this id
    // must be a RelativeLayout or a subclass of it.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", RelativeLayout.class);
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    // No class is given, so the field receives the view as a plain View with no cast check.
    target.viewBaseTitleBarLine = Utils.findRequiredView(source, R.id.view_base_title_bar_line, "field 'viewBaseTitleBarLine'");
    target.flShowWebview = Utils.findRequiredViewAsType(source, R.id.fl_show_webview, "field 'flShowWebview'", FrameLayout.class);
    // The right title area is bound for its click only; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.rl_base_title_right, "method 'onViewClicked'");
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable after this.target is set to null.
    GameH5NoticeActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once bindings are released.
    target.tvGrowRecord = null;
    target.tvGrowHonor = null;
    target.llBaseTitleCenter = null;
    target.btnCepingSubmit = null;
    target.ivBaseTitleClose = null;
    target.ivBaseTitleLeft = null;
    target.tvBaseTitleLeft = null;
    target.tvBaseTitleCenter = null;
    target.tvBaseTitleRight = null;
    target.ivBaseTitleRight = null;
    target.llBaseTitleRight = null;
    target.llShowImQuestionedConfirm = null;
    target.tvShowImQuetioned = null;
    target.tvShowImConfirm = null;
    target.rlBaseTitleBar = null;
    target.ivShowH5LoadingAvatar = null;
    target.rlShowH5LoadingAvatar = null;
    target.frameLayout = null;
    target.loadingPage = null;
    target.viewBaseTitleBarLine = null;
    target.flShowWebview = null;

    // Each listener is an anonymous class holding the activity, so detaching it breaks the link
    // from view back to activity.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131297581.setOnClickListener(null);
    view2131297581 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;

    // super.unbind comes last so the superclass releases its bindings after this class has
    // finished.
    super.unbind();
  }
}
