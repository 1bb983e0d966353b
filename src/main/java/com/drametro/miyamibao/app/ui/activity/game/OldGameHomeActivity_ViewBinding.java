/*
 * Binds views in the activity's layout to fields of OldGameHomeActivity and routes clicks on eight
 * of them to its onViewClicked method, using ButterKnife helpers. The two-argument constructor
 * looks up every view by resource id, casts it and stores it on the target. For each clickable
 * view it also keeps the view in a private field of this binding, so that unbind can later detach
 * the listener. The binding is built once, after the layout exists, and unbound once, and the
 * superclass binding wraps both steps.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;

public class OldGameHomeActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind, so a null value here means the bindings are already
   * cleared.
   */
  private OldGameHomeActivity target;

  /**
   * Clickable views are kept here and not read back from the target, because unbind nulls the
   * target's fields before it removes the listeners.
   */
  private View picGameHomeView;
  private View llChildRecordView;
  private View tvStarNumView;
  private View ivShoppingView;
  private View ivShowGameHomeMathView;
  private View ivShowGameHomeCognitionView;
  private View ivShowGameHomeEnglishView;
  private View ivShowGameHomeLiteracyView;

  @UiThread
  public OldGameHomeActivity_ViewBinding(OldGameHomeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldGameHomeActivity_ViewBinding(final OldGameHomeActivity target, View source) {
    // The superclass binding runs first, so its views are bound before this class binds its own.
    super(target, source);

    this.target = target;

    // Scratch reference reused for each clickable view, so its listener can be set and the view
    // saved before moving on.
    View view;
    target.rlPicGameHome = Utils.findRequiredViewAsType(source, R.id.rl_pic_game_home, "field 'rlPicGameHome'", RelativeLayout.class);
    target.llShowGameClassify = Utils.findRequiredViewAsType(source, R.id.ll_show_game_classify, "field 'llShowGameClassify'", LinearLayout.class);
    target.rlShowGameHome = Utils.findRequiredViewAsType(source, R.id.rl_show_game_home, "field 'rlShowGameHome'", RelativeLayout.class);
    // Looking up the view and casting it in two steps keeps the raw view for the listener; the
    // description string names both the field and the method, so a missing id gives a readable
    // error.
    view = Utils.findRequiredView(source, R.id.pic_game_home, "field 'picGameHome' and method 'onViewClicked'");
    target.picGameHome = Utils.castView(view, R.id.pic_game_home, "field 'picGameHome'", ImageView.class);
    picGameHomeView = view;
    // The same handler is used for all eight clickable views and passes the clicked view through,
    // so onViewClicked has to tell them apart by id. ButterKnife's debouncing listener drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGameUser = Utils.findRequiredViewAsType(source, R.id.iv_game_user, "field 'ivGameUser'", ImageView.class);
    target.ivGameStar = Utils.findRequiredViewAsType(source, R.id.iv_game_star, "field 'ivGameStar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_child_record, "field 'llChildRecord' and method 'onViewClicked'");
    target.llChildRecord = Utils.castView(view, R.id.ll_child_record, "field 'llChildRecord'", LinearLayout.class);
    llChildRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_star_num, "field 'tvStarNum' and method 'onViewClicked'");
    target.tvStarNum = Utils.castView(view, R.id.tv_star_num, "field 'tvStarNum'", TextView.class);
    tvStarNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id iv_shopping_locked is bound to the field ivShopping, so a rename on either
    // side must keep this pairing.
    view = Utils.findRequiredView(source, R.id.iv_shopping_locked, "field 'ivShopping' and method 'onViewClicked'");
    target.ivShopping = Utils.castView(view, R.id.iv_shopping_locked, "field 'ivShopping'", ImageView.class);
    ivShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_math, "field 'ivShowGameHomeMath' and method 'onViewClicked'");
    target.ivShowGameHomeMath = Utils.castView(view, R.id.iv_show_game_home_math, "field 'ivShowGameHomeMath'", ImageView.class);
    ivShowGameHomeMathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_cognition, "field 'ivShowGameHomeCognition' and method 'onViewClicked'");
    target.ivShowGameHomeCognition = Utils.castView(view, R.id.iv_show_game_home_cognition, "field 'ivShowGameHomeCognition'", ImageView.class);
    ivShowGameHomeCognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_english, "field 'ivShowGameHomeEnglish' and method 'onViewClicked'");
    target.ivShowGameHomeEnglish = Utils.castView(view, R.id.iv_show_game_home_english, "field 'ivShowGameHomeEnglish'", ImageView.class);
    ivShowGameHomeEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_literacy, "field 'ivShowGameHomeLiteracy' and method 'onViewClicked'");
    target.ivShowGameHomeLiteracy = Utils.castView(view, R.id.iv_show_game_home_literacy, "field 'ivShowGameHomeLiteracy'", ImageView.class);
    ivShowGameHomeLiteracyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and with no listener, so unbind only nulls its field.
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
  }

  @Override
  public void unbind() {
    OldGameHomeActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.rlPicGameHome = null;
    target.llShowGameClassify = null;
    target.rlShowGameHome = null;
    target.picGameHome = null;
    target.ivGameUser = null;
    target.ivGameStar = null;
    target.llChildRecord = null;
    target.tvStarNum = null;
    target.ivShopping = null;
    target.ivShowGameHomeMath = null;
    target.ivShowGameHomeCognition = null;
    target.ivShowGameHomeEnglish = null;
    target.ivShowGameHomeLiteracy = null;
    target.tvChildName = null;

    // Removing each listener stops clicks from reaching the activity after unbind, and dropping
    // the view references lets the views be released.
    picGameHomeView.setOnClickListener(null);
    picGameHomeView = null;
    llChildRecordView.setOnClickListener(null);
    llChildRecordView = null;
    tvStarNumView.setOnClickListener(null);
    tvStarNumView = null;
    ivShoppingView.setOnClickListener(null);
    ivShoppingView = null;
    ivShowGameHomeMathView.setOnClickListener(null);
    ivShowGameHomeMathView = null;
    ivShowGameHomeCognitionView.setOnClickListener(null);
    ivShowGameHomeCognitionView = null;
    ivShowGameHomeEnglishView.setOnClickListener(null);
    ivShowGameHomeEnglishView = null;
    ivShowGameHomeLiteracyView.setOnClickListener(null);
    ivShowGameHomeLiteracyView = null;

    // The superclass is unbound last, in reverse of the constructor's order.
    super.unbind();
  }
}
