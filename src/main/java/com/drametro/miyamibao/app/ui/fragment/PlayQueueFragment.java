/*
 * Shows the shared play queue, ApiConfig.playMusicBeanList, as a dialog anchored to the bottom of
 * the screen. onCreateView sets the window gravity and builds the list, and onStart sizes the
 * dialog. In the list, the row whose index equals ApiConfig.IS_ALL_PLAYING is highlighted and
 * marked as playing. Tapping any other row posts a BtnCheckEvent "update_music_list_start"
 * carrying that row's index and then closes the dialog; tapping the highlighted row only closes
 * it.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.PlayMusicBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.utils.net.ApiConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc：播放队列Fragment
 */
public class PlayQueueFragment extends AttachDialogFragment {

    private RecyclerView recyclerView;
    private TextView playlistNumber, addToPlaylist, clearAll;
    private LinearLayoutManager layoutManager;
    private PlaylistAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;

    private PlayQuueuListener mQueueListener;
    private Handler mHandler;

    public void setQueueListener(PlayQuueuListener listener) {
        mQueueListener = listener;
    }

    /**
     * Returns null until onCreateView has built the adapter.
     */
    public PlaylistAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PlayQueueFragment", "PlayQueueFragment-onCreate");
        // A frameless style with the CustomDatePickerDialog theme; the window layout itself is
        // adjusted in onCreateView and onStart.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("PlayQueueFragment", "PlayQueueFragment-onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("PlayQueueFragment", "PlayQueueFragment-onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("PlayQueueFragment", "PlayQueueFragment-onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("PlayQueueFragment", "PlayQueueFragment-onDestroy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before content is added to the dialog, so these calls
        // come before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Anchors the dialog to the bottom edge, centered horizontally.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;// 底部弹窗
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        View view = inflater.inflate(R.layout.fragment_queue, container);
        playlistNumber = (TextView) view.findViewById(R.id.play_list_number);
        recyclerView = (RecyclerView) view.findViewById(R.id.play_list);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter wraps the shared list object itself, so later changes to
        // ApiConfig.playMusicBeanList appear after a notify call.
        adapter = new PlaylistAdapter(ApiConfig.playMusicBeanList);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("PlayQueueFragment", "PlayQueueFragment-onStart");
        // The dialog takes 60% of the screen height; on a screen 1920 pixels tall that is 1152
        // pixels, at full width.
        int dialogHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, dialogHeight);
        getDialog().setCanceledOnTouchOutside(true);// 点击Dialog外部时关闭
    }

    /**
     * 读取文件数据
     */
    private String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Callback for a chosen queue position, stored through setQueueListener.
     */
    public interface PlayQuueuListener {
        public void onPlay(int position);
    }

    public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<PlayMusicBean> playlist = new ArrayList<>();

        public PlaylistAdapter(List<PlayMusicBean> list) {
            this.playlist = list;
        }

        /**
         * Swaps in a new list reference and redraws every row.
         */
        public void updatePlaylist(List<PlayMusicBean> list) {
            this.playlist = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_play_queue, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            // A null or empty list skips binding; getItemCount already returns 0 in that case.
            if ((playlist == null) || ((playlist != null) && (playlist.size() == 0))) {
                return;
            }

            // The highlighted row is picked by comparing the bound index with
            // ApiConfig.IS_ALL_PLAYING; every other row has the playing marker reset, because
            // holders are reused.
            if (i == ApiConfig.IS_ALL_PLAYING) {
                ((ItemViewHolder) viewHolder).tvShowAudioName.setTextColor(getResources().getColor(R.color.col_ffab2b));
                ((ItemViewHolder) viewHolder).tvShowAudioClassify.setTextColor(getResources().getColor(R.color.col_ffab2b));
                ((ItemViewHolder) viewHolder).tvShowAudioPlayingStatus.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) viewHolder).tvShowAudioName.setTextColor(getResources().getColor(R.color.black));
                ((ItemViewHolder) viewHolder).tvShowAudioClassify.setTextColor(getResources().getColor(R.color.col_8e8e93));
                ((ItemViewHolder) viewHolder).tvShowAudioPlayingStatus.setVisibility(View.GONE);
            }

            // The index is captured at bind time, so the click sends the position this holder was
            // last bound to.
            final int position = i;
            ((ItemViewHolder) viewHolder).rlShowPlayQueue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == ApiConfig.IS_ALL_PLAYING) {
                        dismiss();
                    } else {
                        EventBus.getDefault().post(new BtnCheckEvent("update_music_list_start", position));
                        dismiss();
                    }
                }
            });

            ((ItemViewHolder) viewHolder).tvShowAudioName.setText(playlist.get(i).getName());
            ((ItemViewHolder) viewHolder).tvShowAudioClassify.setText(playlist.get(i).getGroup_name());

        }

        @Override
        public int getItemCount() {
            return (playlist == null) ? 0 : playlist.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            RelativeLayout rlShowPlayQueue;

            TextView tvShowAudioName, tvShowAudioClassify, tvShowAudioPlayingStatus;

            public ItemViewHolder(View itemView) {
                super(itemView);
                this.rlShowPlayQueue = (RelativeLayout) itemView.findViewById(R.id.rl_show_play_queue);
                this.tvShowAudioName = (TextView) itemView.findViewById(R.id.tv_show_audio_name);
                this.tvShowAudioClassify = (TextView) itemView.findViewById(R.id.tv_show_audio_classify);
                this.tvShowAudioPlayingStatus = (TextView) itemView.findViewById(R.id.tv_show_audio_playing_status);
            }

            @Override
            public void onClick(View view) {
            }
        }

    }
}
