/*
 * Binds GameRankActivity's two lists and back image by id, routes the image's clicks to
 * onViewGameRankClicked, and undoes all of this in unbind. The base binding runs first in the
 * constructor and last in unbind, so its views are bound before this class's views and cleared
 * after them.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;

public class GameRankActivity_ViewBinding extends AbstractActivity_ViewBinding {
  private GameRankActivity target;

  private View viewIvShowGameRankBack;

  @UiThread
  public GameRankActivity_ViewBinding(GameRankActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameRankActivity_ViewBinding(final GameRankActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvShowGameRankForward = Utils.findRequiredViewAsType(source, R.id.rcv_show_game_rank_forward, "field 'rvShowGameRankForward'", RecyclerView.class);
    target.rvShowGameRankBackward = Utils.findRequiredViewAsType(source, R.id.rcv_show_game_rank_backward, "field 'rvShowGameRankBackward'", RecyclerView.class);
    // A single lookup serves both the field and the click listener, and the view is kept so that
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_show_game_rank_back, "field 'ivShowGameRankBack' and method 'onViewGameRankClicked'");
    target.ivShowGameRankBack = Utils.castView(view, R.id.iv_show_game_rank_back, "field 'ivShowGameRankBack'", ImageView.class);
    viewIvShowGameRankBack = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewGameRankClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameRankActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowGameRankForward = null;
    target.rvShowGameRankBackward = null;
    target.ivShowGameRankBack = null;

    // Removing the listener stops the view from holding a reference to the activity after unbind.
    viewIvShowGameRankBack.setOnClickListener(null);
    viewIvShowGameRankBack = null;

    super.unbind();
  }
}
