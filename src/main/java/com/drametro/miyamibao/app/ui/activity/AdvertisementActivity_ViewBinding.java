/*
 * Connects AdvertisementActivity's view fields to the views with matching ids in its layout, and
 * sends skip clicks to onViewClicked through a debouncing listener. The binding keeps the target
 * and the skip view until unbind clears them.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  private AdvertisementActivity target;

  private View llSkipItView;

  @UiThread
  public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or has the wrong
    // view type.
    target.tvShowSkipTime = Utils.findRequiredViewAsType(source, R.id.tv_show_skip_time, "field 'tvShowSkipTime'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_skip_it, "field 'llSkipIt' and method 'onViewClicked'");
    target.llSkipIt = Utils.castView(view, R.id.ll_skip_it, "field 'llSkipIt'", LinearLayout.class);
    llSkipItView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so skipIt is not entered twice from one
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowSplashBg = Utils.findRequiredViewAsType(source, R.id.iv_show_splash_bg, "field 'ivShowSplashBg'", ImageView.class);
    target.tvShowWelcomeHint = Utils.findRequiredViewAsType(source, R.id.tv_show_welcome_children_hint, "field 'tvShowWelcomeHint'", TextView.class);
    target.rlShowAdsBottom = Utils.findRequiredViewAsType(source, R.id.rl_show_ads_bottom, "field 'rlShowAdsBottom'", RelativeLayout.class);
    target.rlShowAdsDefault = Utils.findRequiredViewAsType(source, R.id.rl_show_ads_default, "field 'rlShowAdsDefault'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowSkipTime = null;
    target.llSkipIt = null;
    target.ivShowSplashBg = null;
    target.tvShowWelcomeHint = null;
    target.rlShowAdsBottom = null;
    target.rlShowAdsDefault = null;

    // Removing the listener keeps the view from calling into the activity after unbinding.
    llSkipItView.setOnClickListener(null);
    llSkipItView = null;
  }
}
