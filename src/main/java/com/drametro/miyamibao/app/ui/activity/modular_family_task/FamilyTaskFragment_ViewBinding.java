/*
 * Connects a FamilyTaskFragment to its inflated layout. The constructor looks up twenty-one views
 * by resource id and stores them in the fragment's fields. It then finds twelve more views by
 * number and gives each a debouncing listener that forwards to the fragment's single
 * onViewClicked. The binding keeps the fragment and the twelve clickable views in its own fields,
 * and unbind() uses them to null every bound field and detach every listener. The constructor must
 * run on the UI thread after the layout exists.
 */
package com.drametro.miyamibao.app.ui.activity.modular_family_task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Butter Knife binding for FamilyTaskFragment: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class FamilyTaskFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and cleared first in unbind(), so a
   * null here marks a binding already undone.
   */
  private FamilyTaskFragment target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View view2131297203;

  /**
   * Each of these fields carries the same number as its lookup in the constructor: the constructor
   * stores the view found with that number, and unbind() reads it back.
   */
  private View view2131296617;

  private View view2131297479;

  private View view2131297192;

  private View view2131296542;

  private View view2131297276;

  private View view2131296373;

  private View view2131296610;

  private View view2131297208;

  private View view2131296709;

  private View view2131296580;

  private View view2131296642;

  @UiThread
  public FamilyTaskFragment_ViewBinding(final FamilyTaskFragment target, View source) {
    // Stored before any lookup. If a lookup below throws, the constructor fails and no binding
    // reaches the caller.
    this.target = target;

    // One local is reused for every click view, and each pass copies it into its own field before
    // the next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws when source has no view with that id or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.ivGameShop = Utils.findRequiredViewAsType(source, R.id.iv_game_shop, "field 'ivGameShop'", ImageView.class);
    target.rlMedalStar = Utils.findRequiredViewAsType(source, R.id.rl_medal_star, "field 'rlMedalStar'", LinearLayout.class);
    target.ivShowGameChinese = Utils.findRequiredViewAsType(source, R.id.iv_show_game_chinese, "field 'ivShowGameChinese'", ImageView.class);
    // RoundedImageView is the app's own view class, so the layout must put that class (or a
    // subclass) at iv_icon for the type check to pass.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.tvDialogBox = Utils.findRequiredViewAsType(source, R.id.tv_dialog_box, "field 'tvDialogBox'", TextView.class);
    target.tvGoToPlay = Utils.findRequiredViewAsType(source, R.id.tv_go_to_play, "field 'tvGoToPlay'", ImageView.class);
    target.ivMiya = Utils.findRequiredViewAsType(source, R.id.iv_miya, "field 'ivMiya'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivTaskPlay = Utils.findRequiredViewAsType(source, R.id.iv_task_play, "field 'ivTaskPlay'", ImageView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.rlDialogBox = Utils.findRequiredViewAsType(source, R.id.rl_dialog_box, "field 'rlDialogBox'", RelativeLayout.class);
    target.ivAllBg = Utils.findRequiredViewAsType(source, R.id.iv_all_bg, "field 'ivAllBg'", ImageView.class);
    target.tvXunzhang = Utils.findRequiredViewAsType(source, R.id.tv_xunzhang, "field 'tvXunzhang'", TextView.class);
    target.rlStarNum = Utils.findRequiredViewAsType(source, R.id.rl_star_num, "field 'rlStarNum'", LinearLayout.class);
    target.ivOperateIcon = Utils.findRequiredViewAsType(source, R.id.iv_operate_icon, "field 'ivOperateIcon'", RoundedImageView.class);
    target.tvOperateName = Utils.findRequiredViewAsType(source, R.id.tv_operate_name, "field 'tvOperateName'", TextView.class);
    target.btnOperateDetail = Utils.findRequiredViewAsType(source, R.id.btn_operate_detail, "field 'btnOperateDetail'", Button.class);
    target.tvPullStarNum = Utils.findRequiredViewAsType(source, R.id.tv_pull_star_num, "field 'tvPullStarNum'", TextView.class);
    target.rlOperate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rlOperate'", RelativeLayout.class);
    target.ivOperateVideo = Utils.findRequiredViewAsType(source, R.id.iv_operate_video, "field 'ivOperateVideo'", ImageView.class);
    target.rlIconFlipping = Utils.findRequiredViewAsType(source, R.id.rl_icon_flipping, "field 'rlIconFlipping'", RelativeLayout.class);
    // Click targets are looked up without a type because only setOnClickListener is needed. A
    // missing view throws with the method description instead of a field name.
    view = Utils.findRequiredView(source, 2131297203, "method 'onViewClicked'");
    view2131297203 = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the main thread
    // re-enables clicks after an earlier debounced one, so a quick double tap reaches the fragment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners forward the clicked view itself, so the fragment tells them apart
        // by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296617, "method 'onViewClicked'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297479, "method 'onViewClicked'");
    view2131297479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297192, "method 'onViewClicked'");
    view2131297192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296542, "method 'onViewClicked'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297276, "method 'onViewClicked'");
    view2131297276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296373, "method 'onViewClicked'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296610, "method 'onViewClicked'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297208, "method 'onViewClicked'");
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296709, "method 'onViewClicked'");
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296580, "method 'onViewClicked'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the twelve. A new click view needs the same lookup, store and listener here, plus a
    // matching detach in unbind().
    view = Utils.findRequiredView(source, 2131296642, "method 'onViewClicked'");
    view2131296642 = view;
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
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    FamilyTaskFragment target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds the views, and any later use of these fields throws
    // a NullPointerException.
    target.ivGameShop = null;
    target.rlMedalStar = null;
    target.ivShowGameChinese = null;
    target.ivIcon = null;
    target.tvDialogBox = null;
    target.tvGoToPlay = null;
    target.ivMiya = null;
    target.ivScan = null;
    target.ivTaskPlay = null;
    target.tvStar = null;
    target.rlDialogBox = null;
    target.ivAllBg = null;
    target.tvXunzhang = null;
    target.rlStarNum = null;
    target.ivOperateIcon = null;
    target.tvOperateName = null;
    target.btnOperateDetail = null;
    target.tvPullStarNum = null;
    target.rlOperate = null;
    target.ivOperateVideo = null;
    target.rlIconFlipping = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    view2131297203.setOnClickListener(null);
    // Nulling the stored reference after detaching drops the binding's own hold on the view.
    view2131297203 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131297192.setOnClickListener(null);
    view2131297192 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    // Every view field set in the constructor is cleared by the end of this method. A view bound
    // there but left out here would keep its listener and, through it, the fragment.
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}
