/*
 * Lists playlist tracks with a thumbnail, name, duration and a lock overlay. The data lives in the
 * static IBaseActivity.mDataList instead of the adapter, and setNewData, getItemCount and
 * onBindViewHolder all read or write that static. A pay value of 0 hides the overlay, and any
 * other value shows it. Tapping an unlocked row posts a BtnCheckEvent through EventBus, and
 * tapping a locked row shows a toast. Code that reassigns the static list elsewhere changes what
 * this adapter shows only after a notify.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenMoreDetailsBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicListenPlaylistsAdapter extends RecyclerView.Adapter<MusicListenPlaylistsAdapter.ViewHolder> {

    private Context mContext;
    private MusicListenItemAdapter mMusicListenItemAdapter;

    public MusicListenPlaylistsAdapter(Context ctx) {
        mContext = ctx;
    }

    // The playlist is kept in IBaseActivity so other screens can share it
    public void setNewData(List<MusicListenMoreDetailsBean.DataBean> dataList) {
        // Overwrites the shared list for every reader, then redraws all rows. Passing null empties
        // this list.
        IBaseActivity.mDataList = dataList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView rivShowMusicListenPlaylistsPic;
        private RelativeLayout rlShowMusicListenPlaylistsItem;
        private RelativeLayout rlShowMusicLocedStatus;
        private TextView tvShowMusicLIstenPlaylistsName;
        private TextView tvShowMusicListenPlaylistsTime;

        public ViewHolder(View itemView) {
            super(itemView);
            rlShowMusicListenPlaylistsItem = (RelativeLayout) itemView.findViewById(R.id.rl_show_music_listen_playlists_item);
            rlShowMusicLocedStatus = (RelativeLayout) itemView.findViewById(R.id.rl_show_music_loced_status);
            rivShowMusicListenPlaylistsPic = (RoundedImageView) itemView.findViewById(R.id.riv_show_music_listen_playlists_pic);
            tvShowMusicLIstenPlaylistsName = (TextView) itemView.findViewById(R.id.tv_show_music_listen_playlists_name);
            tvShowMusicListenPlaylistsTime = (TextView) itemView.findViewById(R.id.tv_show_music_listen_playlists_time);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_listen_playlists, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // This reduces to a non-null shared list with the position in range.
        if (IBaseActivity.mDataList != null && (IBaseActivity.mDataList == null || IBaseActivity.mDataList.size() > position)) {
            // Only 0 counts as unlocked. A value such as 1 or -1 shows the lock overlay.
            int payStatus = IBaseActivity.mDataList.get(position).getPay();
            if (payStatus == 0) {//已付费
                holder.rlShowMusicLocedStatus.setVisibility(View.GONE);
            } else {//未付费
                holder.rlShowMusicLocedStatus.setVisibility(View.VISIBLE);
            }
            Glide.with(mContext).load(IBaseActivity.mDataList.get(position).getThumb()).into(holder.rivShowMusicListenPlaylistsPic);
            holder.tvShowMusicLIstenPlaylistsName.setText(IBaseActivity.mDataList.get(position).getName());
            // Duration is shown exactly as the bean returns it, without formatting.
            holder.tvShowMusicListenPlaylistsTime.setText(IBaseActivity.mDataList.get(position).getDuration());
            holder.rlShowMusicListenPlaylistsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the position from bind time, indexed into
                    // IBaseActivity.mDataList. Only unlocked rows play; locked ones say so.
                    if (IBaseActivity.mDataList.get(position).getPay() == 0) {
                        EventBus.getDefault().post(new BtnCheckEvent("music_playlists_start", position));
                    } else {
                        // Nothing is posted for locked rows, so no listener receives an event.
                        MToast.show("您还没有付费哦,付费后就可以听一听了!");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared static, so the row count follows whatever list it holds, and a null
        // list gives zero rows.
        return IBaseActivity.mDataList == null ? 0 : IBaseActivity.mDataList.size();
    }

}
