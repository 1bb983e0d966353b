/*
 * Binds the views of a game task list screen to fields of GameTasksListActivity, and sends clicks
 * on its back image to the activity's onViewGameRankClicked. This happens on top of the bindings
 * that AbstractActivity_ViewBinding makes. The constructor lets the parent bind first, then looks
 * up each view by id under the given root and stores it on the activity. unbind reverses this: it
 * clears this class's fields and its one listener, then hands off to the parent. A binding can be
 * unbound only once.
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

public class GameTasksListActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Kept until unbind so that a second call can be detected; null means the bindings are already
   * cleared.
   */
  private GameTasksListActivity target;

  /**
   * The back image as a plain View, kept only so that unbind can remove its click listener later.
   */
  private View ivShowGameTasksListBackView;

  @UiThread
  public GameTasksListActivity_ViewBinding(GameTasksListActivity target) {
    // With no explicit root, lookups search the activity's whole window decor view, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameTasksListActivity_ViewBinding(final GameTasksListActivity target, View source) {
    // The parent binds first, so a view missing from its part of the layout fails before any field
    // below is assigned.
    super(target, source);

    this.target = target;

    target.rivShowGameIcon = Utils.findRequiredViewAsType(source, R.id.riv_show_game_icon, "field 'rivShowGameIcon'", RoundedImageView.class);
    target.tvShowGameName = Utils.findRequiredViewAsType(source, R.id.tv_show_game_name, "field 'tvShowGameName'", TextView.class);
    target.tvSHowGameProgressNum = Utils.findRequiredViewAsType(source, R.id.tv_show_game_progress_num, "field 'tvSHowGameProgressNum'", TextView.class);
    target.mPbShowGameDownloading = Utils.findRequiredViewAsType(source, R.id.pb_show_game_downloading, "field 'mPbShowGameDownloading'", RxRoundProgressBar.class);
    target.rlShowGameDownloadingPage = Utils.findRequiredViewAsType(source, R.id.rl_show_game_downloading_page, "field 'rlShowGameDownloadingPage'", RelativeLayout.class);
    target.rvShowGameTasksList = Utils.findRequiredViewAsType(source, R.id.rv_show_game_tasks_list, "field 'rvShowGameTasksList'", RecyclerView.class);
    View view;
    // The description string is used in the exception thrown when the id is absent, naming both
    // the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_show_game_tasks_list_back, "field 'ivShowGameTasksListBack' and method 'onViewGameRankClicked'");
    target.ivShowGameTasksListBack = Utils.castView(view, R.id.iv_show_game_tasks_list_back, "field 'ivShowGameTasksListBack'", ImageView.class);
    ivShowGameTasksListBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before it re-enables
    // itself on the main thread, so the handler runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewGameRankClicked(p0);
      }
    });
    target.tvShowGameTasksListName = Utils.findRequiredViewAsType(source, R.id.tv_show_game_tasks_list_name, "field 'tvShowGameTasksListName'", TextView.class);
  }

  @Override
  public void unbind() {
    GameTasksListActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of nulling
    // fields and detaching listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivShowGameIcon = null;
    target.tvShowGameName = null;
    target.tvSHowGameProgressNum = null;
    target.mPbShowGameDownloading = null;
    target.rlShowGameDownloadingPage = null;
    target.rvShowGameTasksList = null;
    target.ivShowGameTasksListBack = null;
    target.tvShowGameTasksListName = null;

    // The anonymous listener holds the final target parameter, so leaving it attached would keep
    // the activity reachable through the view even after the fields are cleared.
    ivShowGameTasksListBackView.setOnClickListener(null);
    ivShowGameTasksListBackView = null;

    // The parent clears its own bindings last, after this class has dropped every reference it
    // added.
    super.unbind();
  }
}
