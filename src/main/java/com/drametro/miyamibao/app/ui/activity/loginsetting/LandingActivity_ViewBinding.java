/*
 * Binds the landing screen. Seventeen views are looked up by id into activity fields, and nine
 * more are looked up only to attach listeners that call the activity's onViewClicked(View). The
 * nine click-only views use literal integer ids instead of R.id constants and are never written
 * into activity fields, so the activity reaches them only through the View passed to its click
 * handler. The binding keeps each of the nine in a field named after its id, so unbind() can later
 * detach the listeners.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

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

/**
 * Butter Knife binding for LandingActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View view2131296340;

  private View view2131296341;

  private View view2131296347;

  private View view2131297217;

  private View view2131297507;

  private View view2131297498;

  private View view2131297462;

  private View view2131296597;

  private View view2131296817;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All field bindings run first, then the nine click listeners. A failing lookup at any point
   * throws, leaving the activity partly bound and with no listeners set past that point.
   */
  @UiThread
  public LandingActivity_ViewBinding(final LandingActivity target, View source) {
    this.target = target;

    View view;
    target.rlIndex = Utils.findRequiredViewAsType(source, R.id.rl_index, "field 'rlIndex'", RelativeLayout.class);
    target.tvNoReadNum = Utils.findRequiredViewAsType(source, R.id.tv_no_read_num, "field 'tvNoReadNum'", TextView.class);
    target.ivMessageNum = Utils.findRequiredViewAsType(source, R.id.iv_message_num, "field 'ivMessageNum'", ImageView.class);
    target.rlIndexMain = Utils.findRequiredViewAsType(source, R.id.rl_index_main, "field 'rlIndexMain'", RelativeLayout.class);
    target.tvEditClass = Utils.findRequiredViewAsType(source, R.id.tv_edit_class, "field 'tvEditClass'", TextView.class);
    target.ivLandingHead = Utils.findRequiredViewAsType(source, R.id.iv_landing_head, "field 'ivLandingHead'", ImageView.class);
    target.rlRemindChild = Utils.findRequiredViewAsType(source, R.id.rl_remind_child, "field 'rlRemindChild'", RelativeLayout.class);
    target.rlEditChild = Utils.findRequiredViewAsType(source, R.id.rl_edit_child, "field 'rlEditChild'", RelativeLayout.class);
    target.ivLandingBackground = Utils.findRequiredViewAsType(source, R.id.iv_landing_background, "field 'ivLandingBackground'", ImageView.class);
    // Bound with ImageView as the checked class, so the widget at this id must be an ImageView or
    // a subclass of it, whatever the field is called.
    target.btLandingIn = Utils.findRequiredViewAsType(source, R.id.bt_landing_in, "field 'btLandingIn'", ImageView.class);
    target.rlLandingMain = Utils.findRequiredViewAsType(source, R.id.rl_landing_main, "field 'rlLandingMain'", RelativeLayout.class);
    target.tvParentEntrance = Utils.findRequiredViewAsType(source, R.id.tv_parent_entrance, "field 'tvParentEntrance'", Button.class);
    target.llTrialGame = Utils.findRequiredViewAsType(source, R.id.ll_trial_game, "field 'llTrialGame'", LinearLayout.class);
    target.tvRemindOne = Utils.findRequiredViewAsType(source, R.id.tv_remind_one, "field 'tvRemindOne'", TextView.class);
    target.tvRemindTwo = Utils.findRequiredViewAsType(source, R.id.tv_remind_two, "field 'tvRemindTwo'", TextView.class);
    target.btEditChild = Utils.findRequiredViewAsType(source, R.id.bt_edit_child, "field 'btEditChild'", Button.class);
    target.btRemindEditChild = Utils.findRequiredViewAsType(source, R.id.bt_remind_edit_child, "field 'btRemindEditChild'", Button.class);
    // A literal id has to equal the R value generated for the current build. If resources are
    // renumbered, this lookup finds a different view or none. The description names only the
    // method, because no field is bound.
    view = Utils.findRequiredView(source, 2131296340, "method 'onViewClicked'");
    view2131296340 = view;
    // Same debounced pattern as the typed views: the clicked view is passed through so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296341, "method 'onViewClicked'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296347, "method 'onViewClicked'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297217, "method 'onViewClicked'");
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297507, "method 'onViewClicked'");
    view2131297507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297498, "method 'onViewClicked'");
    view2131297498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297462, "method 'onViewClicked'");
    view2131297462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296597, "method 'onViewClicked'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296817, "method 'onViewClicked'");
    view2131296817 = view;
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
    LandingActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the saved views makes a second unbind fail on the null
    // check. Without that check it would reach setOnClickListener on fields already set to null
    // and throw NullPointerException.
    this.target = null;

    // Only the seventeen stored fields are nulled on the activity. The nine click-only views were
    // never written there, so there is nothing of theirs to clear.
    target.rlIndex = null;
    target.tvNoReadNum = null;
    target.ivMessageNum = null;
    target.rlIndexMain = null;
    target.tvEditClass = null;
    target.ivLandingHead = null;
    target.rlRemindChild = null;
    target.rlEditChild = null;
    target.ivLandingBackground = null;
    target.btLandingIn = null;
    target.rlLandingMain = null;
    target.tvParentEntrance = null;
    target.llTrialGame = null;
    target.tvRemindOne = null;
    target.tvRemindTwo = null;
    target.btEditChild = null;
    target.btRemindEditChild = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131297498.setOnClickListener(null);
    view2131297498 = null;
    view2131297462.setOnClickListener(null);
    view2131297462 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
  }
}
