/*
 * Butter Knife binding for MusicListenActivity. The base binding first binds the shared title
 * views, then rcv_show_music_listen is found as a RecyclerView and stored in the activity. unbind
 * clears that field before delegating to the base class.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class MusicListenActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private MusicListenActivity target;

  @UiThread
  public MusicListenActivity_ViewBinding(MusicListenActivity target) {
    // With no view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListenActivity_ViewBinding(MusicListenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvShowMusicListen = Utils.findRequiredViewAsType(source, R.id.rcv_show_music_listen, "field 'rvShowMusicListen'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicListenActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowMusicListen = null;

    super.unbind();
  }
}
