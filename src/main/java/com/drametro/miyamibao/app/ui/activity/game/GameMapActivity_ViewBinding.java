/*
 * Connects GameMapActivity's annotated fields to views found under a root view and wires the back
 * and rank buttons to onViewClicked. The constructor looks up every required view by ID and casts
 * it to the field's type. Both buttons use debouncing listeners that forward the clicked view.
 * unbind reverses all of it: fields set to null, listeners removed, then the parent binding
 * cleared.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.RxRoundProgressBar;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

public class GameMapActivity_ViewBinding extends AbstractActivity_ViewBinding {
  private GameMapActivity target;

  /**
   * Kept so unbind can remove the click listeners from the same two views.
   */
  private View view2131296651;
  private View view2131296675;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public GameMapActivity_ViewBinding(GameMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameMapActivity_ViewBinding(final GameMapActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the ID is missing from the layout
    // or the view has another type.
    target.rivShowGameIcon = Utils.findRequiredViewAsType(source, R.id.riv_show_game_icon, "field 'rivShowGameIcon'", RoundedImageView.class);
    target.tvShowGameName = Utils.findRequiredViewAsType(source, R.id.tv_show_game_name, "field 'tvShowGameName'", TextView.class);
    target.tvSHowGameProgressNum = Utils.findRequiredViewAsType(source, R.id.tv_show_game_progress_num, "field 'tvSHowGameProgressNum'", TextView.class);
    target.mPbShowGameDownloading = Utils.findRequiredViewAsType(source, R.id.pb_show_game_downloading, "field 'mPbShowGameDownloading'", RxRoundProgressBar.class);
    target.rlShowGameDownloadingPage = Utils.findRequiredViewAsType(source, R.id.rl_show_game_downloading_page, "field 'rlShowGameDownloadingPage'", RelativeLayout.class);
    target.tvShowGameHomeStars = Utils.findRequiredViewAsType(source, R.id.tv_show_game_home_stars, "field 'tvShowGameHomeStars'", TextView.class);
    target.tvShowWeekAssignmentTime = Utils.findRequiredViewAsType(source, R.id.tv_show_week_assignment_time, "field 'tvShowWeekAssignmentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_back, "field 'ivShowGameHomeBack' and method 'onViewClicked'");
    target.ivShowGameHomeBack = Utils.castView(view, R.id.iv_show_game_home_back, "field 'ivShowGameHomeBack'", ImageView.class);
    view2131296651 = view;
    // The debouncing listener ignores repeated clicks until the next frame, then forwards the view
    // so onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_rank, "field 'ivShowGameRank' and method 'onViewClicked'");
    target.ivShowGameRank = Utils.castView(view, R.id.iv_show_game_rank, "field 'ivShowGameRank'", ImageView.class);
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcyShowGameMap = Utils.findRequiredViewAsType(source, R.id.rcy_show_game_map, "field 'rcyShowGameMap'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameMapActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivShowGameIcon = null;
    target.tvShowGameName = null;
    target.tvSHowGameProgressNum = null;
    target.mPbShowGameDownloading = null;
    target.rlShowGameDownloadingPage = null;
    target.tvShowGameHomeStars = null;
    target.tvShowWeekAssignmentTime = null;
    target.ivShowGameHomeBack = null;
    target.ivShowGameRank = null;
    target.rcyShowGameMap = null;

    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;

    // The parent binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
