/*
 * Binds the views of a game-map screen to fields of a GameMapBaseActivity and sends clicks on nine
 * of them to that activity's onViewClicked method. The constructor looks up each view in a source
 * view tree and stores it on the activity. For each clickable view it also keeps a private
 * reference and installs a click listener. unbind undoes this: it clears the activity's fields,
 * detaches every listener it added, then lets the superclass release its own bindings. unbind
 * works only once per binding and only after the constructor has completed.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;

public class GameMapBaseActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * The activity being filled in. unbind sets it to null, and a second unbind call detects that
   * null and fails.
   */
  private GameMapBaseActivity target;

  /**
   * Each of these nine private fields keeps one clickable view. unbind uses them to remove the
   * listeners after it has already nulled the activity's own field for that view.
   */
  private View view2131296669;

  private View view2131296670;

  private View view2131297676;

  private View view2131297679;

  private View view2131297681;

  private View view2131297678;

  private View view2131297677;

  private View view2131297680;

  private View view2131297675;

  @UiThread
  public GameMapBaseActivity_ViewBinding(GameMapBaseActivity target) {
    // Uses the activity's window decor view as the root, so every lookup searches the whole
    // window. The activity's content must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameMapBaseActivity_ViewBinding(final GameMapBaseActivity target, View source) {
    // The parent binding attaches its own views first, before this class fills in the game-map
    // fields.
    super(target, source);

    this.target = target;

    // Temporary holder reused for each clickable view. The same instance is cast into the activity
    // field, saved for unbinding and given a listener, so it cannot be fetched in one typed call.
    View view;
    // Throws if the id is missing from the tree or the view is not a RelativeLayout. The quoted
    // text only names the field in that error message.
    target.rlShowGameMapBase = Utils.findRequiredViewAsType(source, R.id.rl_show_game_map_base, "field 'rlShowGameMapBase'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_show_game_map_base_back, "field 'ivShowGameMapBaseBack' and method 'onViewClicked'");
    target.ivShowGameMapBaseBack = Utils.castView(view, R.id.iv_show_game_map_base_back, "field 'ivShowGameMapBaseBack'", ImageView.class);
    view2131296669 = view;
    // Butterknife's DebouncingOnClickListener drops clicks that follow too closely on an earlier
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call this single method and pass the clicked view. The activity must
        // tell them apart from that argument, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_map_base_back2, "field 'ivShowGameMapBaseBack2' and method 'onViewClicked'");
    target.ivShowGameMapBaseBack2 = Utils.castView(view, R.id.iv_show_game_map_base_back2, "field 'ivShowGameMapBaseBack2'", ImageView.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These sixteen image views are only assigned to fields. This binding attaches no listeners to
    // them, so unbind has nothing to detach for them.
    target.ivShowGameMapHouseCenterBell = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map__house_center_bell, "field 'ivShowGameMapHouseCenterBell'", ImageView.class);
    target.ivShowGameMapHouseHealth = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map__house_health, "field 'ivShowGameMapHouseHealth'", ImageView.class);
    target.ivShowGameMapHouseMath = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map__house_math, "field 'ivShowGameMapHouseMath'", ImageView.class);
    target.ivShowGameMapHouseEnglish = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map__house_english, "field 'ivShowGameMapHouseEnglish'", ImageView.class);
    target.ivShowGameMapHouseArt = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map__house_art, "field 'ivShowGameMapHouseArt'", ImageView.class);
    target.ivShowGameMapHouseChineseMiya = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map_house_chinese_miya, "field 'ivShowGameMapHouseChineseMiya'", ImageView.class);
    target.ivShowGameMapHouseChineseRaccoon = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map__house_chinese_raccoon, "field 'ivShowGameMapHouseChineseRaccoon'", ImageView.class);
    target.ivShowGameMapHouseChineseBear = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map__house_chinese_bear, "field 'ivShowGameMapHouseChineseBear'", ImageView.class);
    target.ivShowGameMapHouseScienceTop = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map__house_science_top, "field 'ivShowGameMapHouseScienceTop'", ImageView.class);
    target.ivShowGameCloudOne = Utils.findRequiredViewAsType(source, R.id.iv_show_game_cloud_one, "field 'ivShowGameCloudOne'", ImageView.class);
    target.ivShowGameCloudTwo = Utils.findRequiredViewAsType(source, R.id.iv_show_game_cloud_two, "field 'ivShowGameCloudTwo'", ImageView.class);
    target.ivShowGameCloudThree = Utils.findRequiredViewAsType(source, R.id.iv_show_game_cloud_three, "field 'ivShowGameCloudThree'", ImageView.class);
    target.ivShowGameCloudFour = Utils.findRequiredViewAsType(source, R.id.iv_show_game_cloud_four, "field 'ivShowGameCloudFour'", ImageView.class);
    target.ivShowGameCloudFive = Utils.findRequiredViewAsType(source, R.id.iv_show_game_cloud_five, "field 'ivShowGameCloudFive'", ImageView.class);
    target.ivShowGameHouseHealthMirror = Utils.findRequiredViewAsType(source, R.id.iv_show_game_map_house_health_mirror, "field 'ivShowGameHouseHealthMirror'", ImageView.class);
    target.ivShowMapHousecenter = Utils.findRequiredViewAsType(source, R.id.iv_show_map_house_center, "field 'ivShowMapHousecenter'", ImageView.class);
    // The view is stored as a plain View with no cast. Any view type with this id is accepted, as
    // long as it exists.
    view = Utils.findRequiredView(source, R.id.view_show_game_map__house_center, "field 'viewShowGameMapHouseCenter' and method 'onViewClicked'");
    target.viewShowGameMapHouseCenter = view;
    view2131297676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_show_game_map__house_math, "field 'viewShowGameMapHouseMath' and method 'onViewClicked'");
    target.viewShowGameMapHouseMath = view;
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_show_game_map_house_chinese, "field 'viewShowGameMapHouseChinese' and method 'onViewClicked'");
    target.viewShowGameMapHouseChinese = view;
    view2131297681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_show_game_map__house_health, "field 'viewShowGameMapHouseHealth' and method 'onViewClicked'");
    target.viewShowGameMapHouseHealth = view;
    view2131297678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_show_game_map__house_english, "field 'viewShowGameMapHouseEnglish' and method 'onViewClicked'");
    target.viewShowGameMapHouseEnglish = view;
    view2131297677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_show_game_map__house_science, "field 'viewShowGameMapHouseScience' and method 'onViewClicked'");
    target.viewShowGameMapHouseScience = view;
    view2131297680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_show_game_map__house_art, "field 'viewShowGameMapHouseArt' and method 'onViewClicked'");
    target.viewShowGameMapHouseArt = view;
    view2131297675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the method keep clearing the activity's fields after the instance field
    // has been set to null.
    GameMapBaseActivity target = this.target;
    // A second call finds null here and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the activity's references to the view tree, so it no longer
    // keeps those views alive through this binding.
    target.rlShowGameMapBase = null;
    target.ivShowGameMapBaseBack = null;
    target.ivShowGameMapBaseBack2 = null;
    target.ivShowGameMapHouseCenterBell = null;
    target.ivShowGameMapHouseHealth = null;
    target.ivShowGameMapHouseMath = null;
    target.ivShowGameMapHouseEnglish = null;
    target.ivShowGameMapHouseArt = null;
    target.ivShowGameMapHouseChineseMiya = null;
    target.ivShowGameMapHouseChineseRaccoon = null;
    target.ivShowGameMapHouseChineseBear = null;
    target.ivShowGameMapHouseScienceTop = null;
    target.ivShowGameCloudOne = null;
    target.ivShowGameCloudTwo = null;
    target.ivShowGameCloudThree = null;
    target.ivShowGameCloudFour = null;
    target.ivShowGameCloudFive = null;
    target.ivShowGameHouseHealthMirror = null;
    target.ivShowMapHousecenter = null;
    target.viewShowGameMapHouseCenter = null;
    target.viewShowGameMapHouseMath = null;
    target.viewShowGameMapHouseChinese = null;
    target.viewShowGameMapHouseHealth = null;
    target.viewShowGameMapHouseEnglish = null;
    target.viewShowGameMapHouseScience = null;
    target.viewShowGameMapHouseArt = null;

    // Listeners are removed through the private copies because the activity's fields are already
    // null. Each anonymous listener captures the activity, so detaching it breaks the link from
    // view back to activity.
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131297681.setOnClickListener(null);
    view2131297681 = null;
    view2131297678.setOnClickListener(null);
    view2131297678 = null;
    view2131297677.setOnClickListener(null);
    view2131297677 = null;
    view2131297680.setOnClickListener(null);
    view2131297680 = null;
    view2131297675.setOnClickListener(null);
    view2131297675 = null;

    // The superclass unbinds last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
