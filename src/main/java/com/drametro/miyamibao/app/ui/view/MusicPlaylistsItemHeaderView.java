/*
 * Builds the header row of a playlist screen. It inflates the header layout and fills the cover,
 * name, introduction and count from the bound bean. It then attaches a vertical list with a fresh
 * playlist adapter and starts a request whose reply fills that adapter. Back and open-player taps
 * are posted as plain strings on the default EventBus. Play-all and the BtnCheckEvent with type
 * music_playlists_start both call startPlayMusic(). That method builds a queue from
 * IBaseActivity.mDataList, starts the shared MediaPlayer, stores the queue in ApiConfig and opens
 * MusicPlayActivity.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenMoreBean;
import com.drametro.miyamibao.app.bean.MusicListenMoreDetailsBean;
import com.drametro.miyamibao.app.bean.PlayMusicBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.MusicPlayActivity;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.adapter.MusicListenPlaylistsAdapter;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicPlaylistsItemHeaderView extends ItemViewFactory<MusicListenMoreBean.DataBean, MusicPlaylistsItemHeaderView.Item1VH> {
    private Context mCtx;
    /**
     * Bean from the constructor; it gives the type id for the request and the type name stamped on
     * every queued track.
     */
    private MusicListenMoreBean.DataBean mDataBean;
    /**
     * Replaced on each bind; the request callback writes into whichever adapter is current when
     * the reply arrives.
     */
    private MusicListenPlaylistsAdapter mMusicListenPlaylistsAdapter;
    public MusicPlaylistsItemHeaderView(Context context, MusicListenMoreBean.DataBean dataBean) {
        super(context,dataBean);
        mCtx = context;
        mDataBean = dataBean;
    }

    @Override
    public Item1VH onCreateViewHolder(final Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches the row itself.
        View deviceList = LayoutInflater.from(context).inflate(R.layout.item_playlists_header_view, parent, false);
        return new Item1VH(deviceList);
    }

    @Override
    public void onBindViewHolder(final Context context, Item1VH item1VH, MusicListenMoreBean.DataBean dataBean) {
        Log.w("onBindViewHolder2", "onBindViewHolder: " + dataBean);

        // Binding runs only when the constructor received a bean, but the text and image come from
        // the dataBean passed to this call.
        if (null != mDataBean) {
            Glide.with(mCtx).load(dataBean.getThumb()).into(item1VH.rivShowMusicListenDetailsSubviewPic);
            item1VH.tvShowMusicListenDetailsSubviewName.setText(dataBean.getType_name());
            item1VH.tvShowMusicListenDetailsSubviewIntroduce.setText(dataBean.getIntroduce());
            // The count is followed by the literal 音乐, so a listen count of 12 shows as 12音乐.
            item1VH.tvShowMusicListenPlaylistsCounts.setText(dataBean.getListen_count() + "音乐");

            // Each bind creates a new layout manager and adapter and then fires a new request, so
            // rebinding the header reloads the list.
            LinearLayoutManager musicListenListManager = new LinearLayoutManager(mCtx);
            musicListenListManager.setOrientation(LinearLayoutManager.VERTICAL);
            item1VH.rcyShowPlaylists.setLayoutManager(musicListenListManager);
            mMusicListenPlaylistsAdapter = new MusicListenPlaylistsAdapter(mCtx);
            item1VH.rcyShowPlaylists.setAdapter(mMusicListenPlaylistsAdapter);
            getMusicListenMoreDetails();

            item1VH.rlBackPlaylists.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header closes nothing itself; it only posts this string on the default
                    // bus.
                    EventBus.getDefault().post("close_current_act_playlists");
                }
            });

            item1VH.ivShowPlaylists.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post("open_act_mediaplayer");
                }
            });

            item1VH.rlShowPalylistPlayAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play-all starts from the first track the child may hear.
                    startPlayMusic(0);
                }
            });
        }
    }

    /**
     * The views of one header row.
     */
    static class Item1VH extends RecyclerView.ViewHolder {
        RecyclerView rcyShowPlaylists;
        RelativeLayout rlShowPalylistPlayAll;
        RelativeLayout rlBackPlaylists;
        ImageView ivBackPlaylists;
        TextView tvShowPlaylistsName;
        ImageView ivShowPlaylists;
        RoundedImageView rivShowMusicListenDetailsSubviewPic;//图片
        TextView tvShowMusicListenDetailsSubviewName;//名称
        TextView tvShowMusicListenDetailsSubviewIntroduce;//介绍内容
        TextView tvShowMusicListenPlaylistsCounts;

        public Item1VH(View itemView) {
            super(itemView);
            rcyShowPlaylists = itemView.findViewById(R.id.rcv_show_playlists);
            rlShowPalylistPlayAll = itemView.findViewById(R.id.rl_show_playlist_play_all);
            rlBackPlaylists = itemView.findViewById(R.id.rl_back_playlists);
            ivBackPlaylists = itemView.findViewById(R.id.iv_back_playlists);
            tvShowPlaylistsName = itemView.findViewById(R.id.tv_show_playlists_name);
            ivShowPlaylists = itemView.findViewById(R.id.iv_show_playlists);
            rivShowMusicListenDetailsSubviewPic = itemView.findViewById(R.id.riv_show_music_listen_details_subview_pic);
            tvShowMusicListenDetailsSubviewName = itemView.findViewById(R.id.tv_show_music_listen_details_subview_name);
            tvShowMusicListenDetailsSubviewIntroduce = itemView.findViewById(R.id.tv_show_music_listen_details_subview_introduce);
            tvShowMusicListenPlaylistsCounts = itemView.findViewById(R.id.tv_show_playlist_play_counts);
        }
    }

    /**
     * 获取歌曲播放列表数据
     */
    private void getMusicListenMoreDetails() {
        // The token comes from the saved user info, the type id from the constructor bean, the
        // category id from ApiConfig and the grade from the saved class info. These are read
        // synchronously; the reply arrives later through the callback.
        RetrofitClient.createApi().getMusicListenMoreDetails(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), mDataBean.getType_id(), ApiConfig.category_id, SaveUserInfo.getInstance().getClassInfo().getClass_grade()).enqueue(new Callback<MusicListenMoreDetailsBean>() {
            @Override
            public void onResponse(Call<MusicListenMoreDetailsBean> call, Response<MusicListenMoreDetailsBean> response) {
                MusicListenMoreDetailsBean musicListenMoreDetailsBean = response.body();
                if (musicListenMoreDetailsBean != null) {
                    // Code 0 replaces the adapter's data. Any other code toasts the message with
                    // the code appended, so message x with code 5 shows x5.
                    int mCode = musicListenMoreDetailsBean.getCode();
                    if (mCode == 0) {
                        mMusicListenPlaylistsAdapter.setNewData(musicListenMoreDetailsBean.getData());
                    } else {
                        MToast.show(musicListenMoreDetailsBean.getMessage() + musicListenMoreDetailsBean.getCode());
                    }
                } else {
                    // Retrofit gives a null body for an unsuccessful HTTP response, so that case
                    // lands here with the generic server error.
                    MToast.show(mCtx.getResources().getString(R.string.server_innerval_error));
                }
            }

            // Network failures show the generic server error and leave the list as it was.
            @Override
            public void onFailure(Call<MusicListenMoreDetailsBean> call, Throwable t) {
                MToast.show(mCtx.getResources().getString(R.string.server_innerval_error));
            }
        });
    }

    /**
     * 异步消息回调
     * @param btnCheckEvent
     */
    @Subscribe
    public void onItemView1Event(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();
        // Only this event type acts. The event's position is an index into
        // IBaseActivity.mDataList, not into the queue built below.
        if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "music_playlists_start")) {
            startPlayMusic(position);
        }
    }

    /**
     * 播放列表里的某个音乐（url）
     *
     * @param position
     */
    private void startPlayMusic(int position) {
        // Everything runs inside the try, so an exception from setDataSource or elsewhere ends
        // with the generic error toast.
        try {
            // When U.notFastClick() returns false, the only effect is the btn_not_so_fast toast.
            if (U.notFastClick()) {
                // The position must index mDataList. With a size of 5, a position of 5 gets the
                // invalid-data toast, and so does play-all on an empty list.
                if (IBaseActivity.mDataList != null && IBaseActivity.mDataList.size() > position) {
                    // The player plays ApiConfig.playMusicBeanList from IS_ALL_PLAYING: only the
                    // tracks the child may hear (pay 0), from the first at or after the position.
                    ArrayList<PlayMusicBean> queue = new ArrayList<>();
                    // Free tracks before the position are queued too, so the player can step back.
                    // For pay values 1,0,0,1,0 and position 3, tracks 1 and 2 go in first and
                    // track 3 is skipped. At track 4, playing becomes 2, giving a queue of three
                    // that starts at its last entry.
                    int playing = -1;
                    for (int i = 0; i < IBaseActivity.mDataList.size(); i++) {
                        MusicListenMoreDetailsBean.DataBean track = IBaseActivity.mDataList.get(i);
                        if (track.getPay() == 0) {
                            if (playing < 0 && i >= position) {
                                playing = queue.size();
                            }
                            queue.add(new PlayMusicBean(track.getThumb(), track.getName(), mDataBean.getType_name(), track.getUrl()));
                        }
                    }
                    // Playing stays -1 when no free track sits at or after the position, even if
                    // earlier ones are free. For example, pay values 0,1 with position 1 lead to
                    // the pay-first toast.
                    if (playing < 0) {
                        MToast.show("您还没有付费哦,付费后就可以听一听了!");
                        return;
                    }
                    // reset() returns the shared player to Idle so it accepts a new source.
                    // prepareAsync() does not block the calling thread; playback starts once the
                    // stream is ready.
                    IBaseActivity.mediaPlayer.reset();
                    IBaseActivity.mediaPlayer.setDataSource(queue.get(playing).getUrl());
                    // The player is shared, so these listeners replace any set by an earlier call.
                    IBaseActivity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    IBaseActivity.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Resetting returns the player to Idle after the failure. Returning
                            // true tells MediaPlayer the error was handled, so no completion
                            // callback follows.
                            mp.reset();
                            MToast.show(mCtx.getResources().getString(R.string.server_innerval_error));
                            return true;
                        }
                    });
                    IBaseActivity.mediaPlayer.prepareAsync();
                    // The queue and start index are stored before MusicPlayActivity is started,
                    // while preparation may still be running.
                    ApiConfig.playMusicBeanList = queue;
                    ApiConfig.IS_ALL_PLAYING = playing;
                    mCtx.startActivity(new Intent(mCtx, MusicPlayActivity.class));
                } else {
                    MToast.show("无效的数据!");
                }
            } else {
                MToast.show(mCtx.getResources().getString(R.string.btn_not_so_fast));
            }
        } catch (Exception e) {
            e.printStackTrace();
            MToast.show(mCtx.getResources().getString(R.string.server_innerval_error));
        }
    }
}
