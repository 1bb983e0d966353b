/*
 * Binds the achievement screen. ivBack, rlBack, a star-count text, six type rows each paired with
 * a text and a plain View, and a GridView are stored into the activity, and eight of them forward
 * clicks to onViewClicked(View). Each type row is a clickable RelativeLayout, while its paired
 * text and view are separate fields, so the activity can update those and still react to a tap on
 * the row. unbind() nulls all twenty-two fields and removes the eight listeners.
 */
package com.drametro.miyamibao.app.ui.activity.modular_family_task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

/**
 * Butter Knife binding for ChildAchievementActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class ChildAchievementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). It is the only signal that this binding
   * is still live.
   */
  private ChildAchievementActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View ivBackView;

  private View rlBackView;

  private View rlType1View;

  private View rlType2View;

  private View rlType3View;

  private View rlType4View;

  private View rlType5View;

  private View rlType6View;

  @UiThread
  public ChildAchievementActivity_ViewBinding(ChildAchievementActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order. The first missing id or mismatched type throws, so every view
   * later in this list stays unbound.
   */
  @UiThread
  public ChildAchievementActivity_ViewBinding(final ChildAchievementActivity target, View source) {
    this.target = target;

    View view;
    // ivBack and rlBack both get listeners that call the same handler, so a tap on either reaches
    // onViewClicked with its own view, and the activity must handle both ids.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAchievementStarNum = Utils.findRequiredViewAsType(source, R.id.tv_achievement_star_num, "field 'tvAchievementStarNum'", TextView.class);
    // The six rl_type_N rows repeat one pattern. A seventh row would need an activity field, a
    // saved View here, a listener, and matching lines in unbind().
    view = Utils.findRequiredView(source, R.id.rl_type_1, "field 'rlType1' and method 'onViewClicked'");
    target.rlType1 = Utils.castView(view, R.id.rl_type_1, "field 'rlType1'", RelativeLayout.class);
    rlType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type_2, "field 'rlType2' and method 'onViewClicked'");
    target.rlType2 = Utils.castView(view, R.id.rl_type_2, "field 'rlType2'", RelativeLayout.class);
    rlType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type_3, "field 'rlType3' and method 'onViewClicked'");
    target.rlType3 = Utils.castView(view, R.id.rl_type_3, "field 'rlType3'", RelativeLayout.class);
    rlType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type_4, "field 'rlType4' and method 'onViewClicked'");
    target.rlType4 = Utils.castView(view, R.id.rl_type_4, "field 'rlType4'", RelativeLayout.class);
    rlType4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type_5, "field 'rlType5' and method 'onViewClicked'");
    target.rlType5 = Utils.castView(view, R.id.rl_type_5, "field 'rlType5'", RelativeLayout.class);
    rlType5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type_6, "field 'rlType6' and method 'onViewClicked'");
    target.rlType6 = Utils.castView(view, R.id.rl_type_6, "field 'rlType6'", RelativeLayout.class);
    rlType6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type_1, "field 'tvType1'", TextView.class);
    // Fetched with findRequiredView rather than findRequiredViewAsType, so these six are plain
    // View fields with no class check.
    target.ivType1 = Utils.findRequiredView(source, R.id.iv_type_1, "field 'ivType1'");
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type_2, "field 'tvType2'", TextView.class);
    target.ivType2 = Utils.findRequiredView(source, R.id.iv_type_2, "field 'ivType2'");
    target.tvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type_3, "field 'tvType3'", TextView.class);
    target.ivType3 = Utils.findRequiredView(source, R.id.iv_type_3, "field 'ivType3'");
    target.tvType4 = Utils.findRequiredViewAsType(source, R.id.tv_type_4, "field 'tvType4'", TextView.class);
    target.ivType4 = Utils.findRequiredView(source, R.id.iv_type_4, "field 'ivType4'");
    target.tvType5 = Utils.findRequiredViewAsType(source, R.id.tv_type_5, "field 'tvType5'", TextView.class);
    target.ivType5 = Utils.findRequiredView(source, R.id.iv_type_5, "field 'ivType5'");
    target.tvType6 = Utils.findRequiredViewAsType(source, R.id.tv_type_6, "field 'tvType6'", TextView.class);
    target.ivType6 = Utils.findRequiredView(source, R.id.iv_type_6, "field 'ivType6'");
    // Bound last and given no listener by this binding.
    target.mgvField = Utils.findRequiredViewAsType(source, R.id.mgv_field, "field 'mgvField'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildAchievementActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-two fields are nulled, matching the constructor's list one for one.
    target.ivBack = null;
    target.rlBack = null;
    target.tvAchievementStarNum = null;
    target.rlType1 = null;
    target.rlType2 = null;
    target.rlType3 = null;
    target.rlType4 = null;
    target.rlType5 = null;
    target.rlType6 = null;
    target.tvType1 = null;
    target.ivType1 = null;
    target.tvType2 = null;
    target.ivType2 = null;
    target.tvType3 = null;
    target.ivType3 = null;
    target.tvType4 = null;
    target.ivType4 = null;
    target.tvType5 = null;
    target.ivType5 = null;
    target.tvType6 = null;
    target.ivType6 = null;
    target.mgvField = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    ivBackView.setOnClickListener(null);
    // Each saved view has its listener removed before the reference is dropped. Skipping a pair
    // would leave that view's listener pointing at the unbound activity.
    ivBackView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlType1View.setOnClickListener(null);
    rlType1View = null;
    rlType2View.setOnClickListener(null);
    rlType2View = null;
    rlType3View.setOnClickListener(null);
    rlType3View = null;
    rlType4View.setOnClickListener(null);
    rlType4View = null;
    rlType5View.setOnClickListener(null);
    rlType5View = null;
    rlType6View.setOnClickListener(null);
    rlType6View = null;
  }
}
