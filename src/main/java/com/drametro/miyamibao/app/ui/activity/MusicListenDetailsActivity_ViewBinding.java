/*
 * Butter Knife binding for MusicListenDetailsActivity. The base binding handles the shared title
 * views, then rcv_show_music_listen is found as a RecyclerView and stored in the activity. unbind
 * clears that field and then delegates to the base class.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class MusicListenDetailsActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private MusicListenDetailsActivity target;

  @UiThread
  public MusicListenDetailsActivity_ViewBinding(MusicListenDetailsActivity target) {
    // Defaults the search root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListenDetailsActivity_ViewBinding(MusicListenDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvShowMusicListen = Utils.findRequiredViewAsType(source, R.id.rcv_show_music_listen, "field 'rvShowMusicListen'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicListenDetailsActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowMusicListen = null;

    super.unbind();
  }
}
