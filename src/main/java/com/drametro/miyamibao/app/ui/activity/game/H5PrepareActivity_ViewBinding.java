/*
 * Binds the views of H5PrepareActivity to its fields: the growth record and honor texts, a submit
 * button, the title bar, the loading avatar, the loading page and the web view container. Clicks
 * on the submit button and on the left title image go to the activity's onViewClicked(View). The
 * constructor looks up each view by id under a root and casts it to the field's type. unbind
 * clears the fields and both listeners and may be called once.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class H5PrepareActivity_ViewBinding implements Unbinder {
  private H5PrepareActivity target;

  /**
   * The submit button as a plain View, stored so that unbind can detach its listener.
   */
  private View btnCepingSubmitView;

  private View ivBaseTitleLeftView;

  @UiThread
  public H5PrepareActivity_ViewBinding(H5PrepareActivity target) {
    // Lookups search the window decor view, so the activity must have set its content view before
    // creating this binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5PrepareActivity_ViewBinding(final H5PrepareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with this description in the message, if the id is absent or
    // the view has another type.
    target.tvGrowRecord = Utils.findRequiredViewAsType(source, R.id.tv_grow_record, "field 'tvGrowRecord'", TextView.class);
    target.tvGrowHonor = Utils.findRequiredViewAsType(source, R.id.tv_grow_honor, "field 'tvGrowHonor'", TextView.class);
    target.llBaseTitleCenter = Utils.findRequiredViewAsType(source, R.id.ll_base_title_center, "field 'llBaseTitleCenter'", LinearLayout.class);
    // Taken untyped first so that the same reference serves as the listener target, the stored
    // view for unbind, and the source for the Button cast.
    view = Utils.findRequiredView(source, R.id.btn_ceping_submit, "field 'btnCepingSubmit' and method 'onViewClicked'");
    target.btnCepingSubmit = Utils.castView(view, R.id.btn_ceping_submit, "field 'btnCepingSubmit'", Button.class);
    btnCepingSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left title image reaches the same handler as the submit button, so the handler must tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_base_title_left, "field 'ivBaseTitleLeft' and method 'onViewClicked'");
    target.ivBaseTitleLeft = Utils.castView(view, R.id.iv_base_title_left, "field 'ivBaseTitleLeft'", ImageView.class);
    ivBaseTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener drops clicks that arrive before it re-enables on the main
        // thread, so a quick double tap on back is handled once.
        target.onViewClicked(p0);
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
    // The view at this id is cast as a RelativeLayout, so binding fails if the layout puts another
    // view type there.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", RelativeLayout.class);
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.flShowWebview = Utils.findRequiredViewAsType(source, R.id.fl_show_webview, "field 'flShowWebview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5PrepareActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it
    // before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGrowRecord = null;
    target.tvGrowHonor = null;
    target.llBaseTitleCenter = null;
    target.btnCepingSubmit = null;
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

    // Both listeners captured the activity, so each is removed before its stored view reference is
    // dropped.
    btnCepingSubmitView.setOnClickListener(null);
    btnCepingSubmitView = null;
    ivBaseTitleLeftView.setOnClickListener(null);
    ivBaseTitleLeftView = null;
  }
}
