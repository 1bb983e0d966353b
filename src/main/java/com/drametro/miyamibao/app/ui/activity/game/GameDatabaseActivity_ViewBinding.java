/*
 * Binds the views of GameDatabaseActivity's layout into its fields after
 * AbstractActivity_ViewBinding has bound its own, and routes clicks on the back icon to
 * onViewGameRankClicked. Every field lookup is required and typed, so a missing id or a view of
 * the wrong class fails while binding rather than later. unbind reverses this: it nulls each
 * field, detaches the one listener and finally calls super.unbind, and it throws if the binding
 * was already cleared.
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
import com.drametro.miyamibao.app.ui.view.RecyclerViewRefreshHeader;
import com.drametro.miyamibao.app.ui.view.RxRoundProgressBar;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameDatabaseActivity_ViewBinding extends AbstractActivity_ViewBinding {
  private GameDatabaseActivity target;

  /**
   * Back icon, kept only so unbind can detach its click listener.
   */
  private View view2131296649;

  @UiThread
  public GameDatabaseActivity_ViewBinding(GameDatabaseActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDatabaseActivity_ViewBinding(final GameDatabaseActivity target, View source) {
    // Superclass binding runs first, so its fields are set before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing or the view is not of the given class; the
    // string names the field in that error.
    target.rlShowGameHomeBase = Utils.findRequiredViewAsType(source, R.id.rl_show_game_home_base, "field 'rlShowGameHomeBase'", RelativeLayout.class);
    target.rivShowGameIcon = Utils.findRequiredViewAsType(source, R.id.riv_show_game_icon, "field 'rivShowGameIcon'", RoundedImageView.class);
    target.tvShowGameName = Utils.findRequiredViewAsType(source, R.id.tv_show_game_name, "field 'tvShowGameName'", TextView.class);
    target.tvSHowGameProgressNum = Utils.findRequiredViewAsType(source, R.id.tv_show_game_progress_num, "field 'tvSHowGameProgressNum'", TextView.class);
    target.mPbShowGameDownloading = Utils.findRequiredViewAsType(source, R.id.pb_show_game_downloading, "field 'mPbShowGameDownloading'", RxRoundProgressBar.class);
    target.rlShowGameDownloadingPage = Utils.findRequiredViewAsType(source, R.id.rl_show_game_downloading_page, "field 'rlShowGameDownloadingPage'", RelativeLayout.class);
    target.rvShowGameClassifyDetails = Utils.findRequiredViewAsType(source, R.id.rv_show_game_classify_details, "field 'rvShowGameClassifyDetails'", RecyclerView.class);
    target.rvShowGameClassifies = Utils.findRequiredViewAsType(source, R.id.rv_show_game_classifies, "field 'rvShowGameClassifies'", RecyclerView.class);
    // One view serves both a field and a click handler: it is fetched once, cast to ImageView for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_show_game_database_back, "field 'ivShowGameDatbaseBack' and method 'onViewGameRankClicked'");
    target.ivShowGameDatbaseBack = Utils.castView(view, R.id.iv_show_game_database_back, "field 'ivShowGameDatbaseBack'", ImageView.class);
    view2131296649 = view;
    // Debouncing makes rapid repeated taps call onViewGameRankClicked once rather than several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewGameRankClicked(p0);
      }
    });
    target.tvShowGameDatabaseName = Utils.findRequiredViewAsType(source, R.id.tv_show_game_database_name, "field 'tvShowGameDatabaseName'", TextView.class);
    target.tvShowProgress = Utils.findRequiredViewAsType(source, R.id.tv_show_progress, "field 'tvShowProgress'", TextView.class);
    target.rlShowGameDatabaseClassifyBg = Utils.findRequiredViewAsType(source, R.id.rl_show_game_databse_classify_bg, "field 'rlShowGameDatabaseClassifyBg'", RelativeLayout.class);
    target.srlMoreRecordProgress = Utils.findRequiredViewAsType(source, R.id.srl_more_record_progress, "field 'srlMoreRecordProgress'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", RecyclerViewRefreshHeader.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be cleared first while the activity's fields are still
    // reachable for nulling.
    GameDatabaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlShowGameHomeBase = null;
    target.rivShowGameIcon = null;
    target.tvShowGameName = null;
    target.tvSHowGameProgressNum = null;
    target.mPbShowGameDownloading = null;
    target.rlShowGameDownloadingPage = null;
    target.rvShowGameClassifyDetails = null;
    target.rvShowGameClassifies = null;
    target.ivShowGameDatbaseBack = null;
    target.tvShowGameDatabaseName = null;
    target.tvShowProgress = null;
    target.rlShowGameDatabaseClassifyBg = null;
    target.srlMoreRecordProgress = null;
    target.refreshHeader = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    view2131296649.setOnClickListener(null);
    view2131296649 = null;

    // The superclass releases its bindings last, after this class's fields are gone.
    super.unbind();
  }
}
