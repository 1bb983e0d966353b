/*
 * Connects MusicPlayActivity's fields to views found under a root view and sends clicks from five
 * image buttons and the title-bar area to doIBaseClick, after the base binding has done its part.
 * The constructor looks up each id, failing if a required view is missing or of the wrong type,
 * and keeps every clickable view so unbind can detach its listener. unbind clears the target's
 * fields and those listeners, then hands over to the base, and a second call throws.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.PlayerSeekBar;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

public class MusicPlayActivity_ViewBinding extends IBaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which then serves as the already-cleared marker.
   */
  private MusicPlayActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296698;

  private View view2131296630;

  private View view2131296631;

  private View view2131296628;

  private View view2131296629;

  private View view2131297228;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // Without an explicit root, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    // The base binding runs first, binding the fields the parent activity declares, such as the
    // title-bar area used below.
    super(target, source);

    this.target = target;

    // A missing id or a view of another class fails here, so the layout must contain every listed
    // view.
    target.rivShowAudioPic = Utils.findRequiredViewAsType(source, R.id.riv_show_audio_pic, "field 'rivShowAudioPic'", RoundedImageView.class);
    target.tvShowAudioName = Utils.findRequiredViewAsType(source, R.id.tv_show_audio_name, "field 'tvShowAudioName'", TextView.class);
    target.tvShowAudioClassify = Utils.findRequiredViewAsType(source, R.id.tv_show_audio_classify, "field 'tvShowAudioClassify'", TextView.class);
    target.tvShowTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_show_time_start, "field 'tvShowTimeStart'", TextView.class);
    target.tvShowTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_show_time_duration, "field 'tvShowTimeDuration'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_show_playlists, "field 'ivShowPlaylists' and method 'doIBaseClick'");
    target.ivShowPlaylists = Utils.castView(view, R.id.iv_show_playlists, "field 'ivShowPlaylists'", ImageView.class);
    view2131296698 = view;
    // Clicks pass through a debouncing listener before reaching doIBaseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_audio_play_mode, "field 'ivShowPlayMode' and method 'doIBaseClick'");
    target.ivShowPlayMode = Utils.castView(view, R.id.iv_show_audio_play_mode, "field 'ivShowPlayMode'", ImageView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_audio_pre, "field 'ivShowAudioPre' and method 'doIBaseClick'");
    target.ivShowAudioPre = Utils.castView(view, R.id.iv_show_audio_pre, "field 'ivShowAudioPre'", ImageView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_audio_next, "field 'ivShowAudioNext' and method 'doIBaseClick'");
    target.ivShowAudioNext = Utils.castView(view, R.id.iv_show_audio_next, "field 'ivShowAudioNext'", ImageView.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_audio_play, "field 'ivShowAudioPlay' and method 'doIBaseClick'");
    target.ivShowAudioPlay = Utils.castView(view, R.id.iv_show_audio_play, "field 'ivShowAudioPlay'", ImageView.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.play_seek, "field 'seekBar'", PlayerSeekBar.class);
    // This view is bound for its click only; no field on this class receives it.
    view = Utils.findRequiredView(source, R.id.rl_show_base_title_down, "method 'doIBaseClick'");
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIBaseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicPlayActivity target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivShowAudioPic = null;
    target.tvShowAudioName = null;
    target.tvShowAudioClassify = null;
    target.tvShowTimeStart = null;
    target.tvShowTimeDuration = null;
    target.ivShowPlaylists = null;
    target.ivShowPlayMode = null;
    target.ivShowAudioPre = null;
    target.ivShowAudioNext = null;
    target.ivShowAudioPlay = null;
    target.seekBar = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;

    // The base is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
