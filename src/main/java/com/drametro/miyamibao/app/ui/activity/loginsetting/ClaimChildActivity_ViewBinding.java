/*
 * Connects ClaimChildActivity to its views. It looks up each bound id under the given root view,
 * stores the typed views in the activity's fields, and sends clicks on the back arrow, the title
 * confirm text and the bottom button to onViewClicked. unbind reverses all of this and may be
 * called only once.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class ClaimChildActivity_ViewBinding implements Unbinder {
  private ClaimChildActivity target;

  private View ivNormalBaseTitleLeftView;
  private View tvNormalBaseTitleRightView;
  private View btnChildEvaluateLandingView;

  @UiThread
  public ClaimChildActivity_ViewBinding(ClaimChildActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClaimChildActivity_ViewBinding(final ClaimChildActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view has another
    // type. The description string names the field or method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft' and method 'onViewClicked'");
    target.ivNormalBaseTitleLeft = Utils.castView(view, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
    // The clickable views are kept so that unbind can remove their listeners.
    ivNormalBaseTitleLeftView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has run its pending work, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight' and method 'onViewClicked'");
    target.tvNormalBaseTitleRight = Utils.castView(view, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
    tvNormalBaseTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvClaimChild = Utils.findRequiredViewAsType(source, R.id.lv_claim_child, "field 'lvClaimChild'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_child_evaluate_landing, "field 'btnChildEvaluateLanding' and method 'onViewClicked'");
    target.btnChildEvaluateLanding = Utils.castView(view, R.id.btn_child_evaluate_landing, "field 'btnChildEvaluateLanding'", Button.class);
    btnChildEvaluateLandingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
    target.rlNoChild = Utils.findRequiredViewAsType(source, R.id.rl_no_child, "field 'rlNoChild'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimChildActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views held by the activity. The click listeners are
    // cleared as well, because they reach the activity through target.
    target.ivNormalBaseTitleLeft = null;
    target.tvNormalBaseTitleName = null;
    target.tvNormalBaseTitleRight = null;
    target.lvClaimChild = null;
    target.btnChildEvaluateLanding = null;
    target.tvBaseSchoolRight = null;
    target.rlNoChild = null;

    ivNormalBaseTitleLeftView.setOnClickListener(null);
    ivNormalBaseTitleLeftView = null;
    tvNormalBaseTitleRightView.setOnClickListener(null);
    tvNormalBaseTitleRightView = null;
    btnChildEvaluateLandingView.setOnClickListener(null);
    btnChildEvaluateLandingView = null;
  }
}
