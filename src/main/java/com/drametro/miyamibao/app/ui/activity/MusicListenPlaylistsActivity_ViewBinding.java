/*
 * Binds the activity's six view fields: each one is looked up by id in a source view, which
 * defaults to the window's decor view. unbind clears them again. The parent binding handles its
 * own fields, running first on bind and last on unbind.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

public class MusicListenPlaylistsActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private MusicListenPlaylistsActivity target;

  @UiThread
  public MusicListenPlaylistsActivity_ViewBinding(MusicListenPlaylistsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListenPlaylistsActivity_ViewBinding(MusicListenPlaylistsActivity target, View source) {
    // Lets the parent binding set up its fields before this class assigns the activity's own
    // fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not of the given type; the quoted
    // field name is used in that error message.
    target.rvShowMusicListenPlaylists = Utils.findRequiredViewAsType(source, R.id.rcv_show_music_listen_playlists, "field 'rvShowMusicListenPlaylists'", RecyclerView.class);
    target.rlShowEducationTitle = Utils.findRequiredViewAsType(source, R.id.rl_show_education_title, "field 'rlShowEducationTitle'", Toolbar.class);
    target.ivBackPlaylists = Utils.findRequiredViewAsType(source, R.id.iv_back_playlists, "field 'ivBackPlaylists'", ImageView.class);
    target.ivShowPlaylists = Utils.findRequiredViewAsType(source, R.id.iv_show_playlists, "field 'ivShowPlaylists'", ImageView.class);
    target.tvShowPlaylistsName = Utils.findRequiredViewAsType(source, R.id.tv_show_playlists_name, "field 'tvShowPlaylistsName'", TextView.class);
    target.rlBackPlaylists = Utils.findRequiredViewAsType(source, R.id.rl_back_playlists, "field 'rlBackPlaylists'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MusicListenPlaylistsActivity target = this.target;
    // A second call to unbind fails here, because target is cleared before the view fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowMusicListenPlaylists = null;
    target.rlShowEducationTitle = null;
    target.ivBackPlaylists = null;
    target.ivShowPlaylists = null;
    target.tvShowPlaylistsName = null;
    target.rlBackPlaylists = null;

    // Clears the parent binding's fields only after this class's own fields are released.
    super.unbind();
  }
}
