/*
 * Connects the child-info completion screen's views to fields of a CompleteChildInfoActivity and
 * routes their clicks to it. The constructor finds each view by resource id in a root view and
 * assigns it to the activity's field. For the six tappable views it also installs a debouncing
 * listener that forwards to the activity's single onCompleteChildInfoViewClicked handler. Those
 * six views are kept here as well, so unbind can detach their listeners. Binding must happen after
 * the layout is inflated, and unbind may run only once, after which the activity's view fields are
 * null.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * 完善宝宝信息  -  CompleteChildInfoActivity_ViewBinding
 */
public class CompleteChildInfoActivity_ViewBinding extends IBaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CompleteChildInfoActivity target;

  /**
   * Copies of the clickable views, held only so unbind can clear their listeners even after the
   * activity's own fields have been nulled.
   */
  private View viewShowClickView;
  private View ivCleanChildNameView;
  private View tvEditChildInfoCompleteView;
  private View rlShowGenderBoyView;
  private View rlShowGenderGirlView;
  private View llEditChildInfoView;

  /**
   * Binds against the activity's window decor view, so the content layout must already be set or
   * the required-view lookups throw.
   */
  @UiThread
  public CompleteChildInfoActivity_ViewBinding(CompleteChildInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteChildInfoActivity_ViewBinding(final CompleteChildInfoActivity target, View source) {
    // The base binding runs first and fills the inherited views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // If no view has this id, the lookup throws, and the description string naming the field and
    // handler goes into that error message.
    view = Utils.findRequiredView(source, R.id.view_show_click, "field 'viewShowClick' and method 'onCompleteChildInfoViewClicked'");
    target.viewShowClick = view;
    viewShowClickView = view;
    // All six listeners pass the tapped view to one handler, which must tell them apart by the
    // view it receives. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
    target.etEditChildName = Utils.findRequiredViewAsType(source, R.id.et_edit_child_name, "field 'etEditChildName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_child_name, "field 'ivCleanChildName' and method 'onCompleteChildInfoViewClicked'");
    // castView throws if the view is not an ImageView, so changing this view's type in the layout
    // fails at bind time rather than later.
    target.ivCleanChildName = Utils.castView(view, R.id.iv_clean_child_name, "field 'ivCleanChildName'", ImageView.class);
    ivCleanChildNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
    target.ivShowGenderBoy = Utils.findRequiredViewAsType(source, R.id.iv_show_gender_boy, "field 'ivShowGenderBoy'", ImageView.class);
    target.ivShowGenderGirl = Utils.findRequiredViewAsType(source, R.id.iv_show_gender_girl, "field 'ivShowGenderGirl'", ImageView.class);
    target.tvShowGenderBoy = Utils.findRequiredViewAsType(source, R.id.tv_show_gender_boy, "field 'tvShowGenderBoy'", TextView.class);
    target.tvShowGenderGirl = Utils.findRequiredViewAsType(source, R.id.tv_show_gender_girl, "field 'tvShowGenderGirl'", TextView.class);
    target.tvShowChildNameHint = Utils.findRequiredViewAsType(source, R.id.tv_show_child_name_hint, "field 'tvShowChildNameHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_child_info_complete, "field 'tvEditChildInfoComplete' and method 'onCompleteChildInfoViewClicked'");
    target.tvEditChildInfoComplete = Utils.castView(view, R.id.tv_edit_child_info_complete, "field 'tvEditChildInfoComplete'", TextView.class);
    tvEditChildInfoCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_gender_boy, "field 'rlShowGenderBoy' and method 'onCompleteChildInfoViewClicked'");
    target.rlShowGenderBoy = Utils.castView(view, R.id.rl_show_gender_boy, "field 'rlShowGenderBoy'", RelativeLayout.class);
    rlShowGenderBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_gender_girl, "field 'rlShowGenderGirl' and method 'onCompleteChildInfoViewClicked'");
    target.rlShowGenderGirl = Utils.castView(view, R.id.rl_show_gender_girl, "field 'rlShowGenderGirl'", RelativeLayout.class);
    rlShowGenderGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_child_info, "field 'llEditChildInfo' and method 'onCompleteChildInfoViewClicked'");
    // Bound as a FrameLayout, so the layout view with this id must be a FrameLayout or a subclass
    // of it.
    target.llEditChildInfo = Utils.castView(view, R.id.ll_edit_child_info, "field 'llEditChildInfo'", FrameLayout.class);
    llEditChildInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
    target.rivShowChildInfoPortrait = Utils.findRequiredViewAsType(source, R.id.riv_show_child_info_portrait, "field 'rivShowChildInfoPortrait'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    CompleteChildInfoActivity target = this.target;
    // The first call nulls target, so any later call throws here instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views of a layout that is going
    // away.
    target.viewShowClick = null;
    target.etEditChildName = null;
    target.ivCleanChildName = null;
    target.ivShowGenderBoy = null;
    target.ivShowGenderGirl = null;
    target.tvShowGenderBoy = null;
    target.tvShowGenderGirl = null;
    target.tvShowChildNameHint = null;
    target.tvEditChildInfoComplete = null;
    target.rlShowGenderBoy = null;
    target.rlShowGenderGirl = null;
    target.llEditChildInfo = null;
    target.rivShowChildInfoPortrait = null;

    // Each anonymous listener holds the activity, so it is detached from its view before the view
    // reference is dropped.
    viewShowClickView.setOnClickListener(null);
    viewShowClickView = null;
    ivCleanChildNameView.setOnClickListener(null);
    ivCleanChildNameView = null;
    tvEditChildInfoCompleteView.setOnClickListener(null);
    tvEditChildInfoCompleteView = null;
    rlShowGenderBoyView.setOnClickListener(null);
    rlShowGenderBoyView = null;
    rlShowGenderGirlView.setOnClickListener(null);
    rlShowGenderGirlView = null;
    llEditChildInfoView.setOnClickListener(null);
    llEditChildInfoView = null;

    // Base-class bindings are released last, after this class's own.
    super.unbind();
  }
}
