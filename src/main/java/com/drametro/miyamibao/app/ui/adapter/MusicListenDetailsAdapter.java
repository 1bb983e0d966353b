/*
 * Shows a flat list of music types, each with a thumbnail, type name and listen count. setNewData
 * replaces the list and redraws all rows. Tapping a row wraps that row's bean as a Parcelable in a
 * Bundle under "music_play_list_bean", attaches the bundle as extra "music_play_list_bundle" and
 * opens MusicListenPlaylistsActivity.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenMoreBean;
import com.drametro.miyamibao.app.ui.activity.MusicListenPlaylistsActivity;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.List;

public class MusicListenDetailsAdapter extends RecyclerView.Adapter<MusicListenDetailsAdapter.ViewHolder> {

    private Context mContext;
    private List<MusicListenMoreBean.DataBean> mDataList;
    private MusicListenItemAdapter mMusicListenItemAdapter;

    public MusicListenDetailsAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setNewData(List<MusicListenMoreBean.DataBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView rivShowMusicListenDetailsSubviewPic;
        private TextView tvShowMusicLIstenDetailsSubviewName;
        private TextView tvShowMusicLIstenDetailsSubviewCount;
        private RelativeLayout rlShowMusicListenDetailsItem;

        public ViewHolder(View itemView) {
            super(itemView);
            rlShowMusicListenDetailsItem = (RelativeLayout) itemView.findViewById(R.id.rl_show_music_listen_details_item);
            rivShowMusicListenDetailsSubviewPic = (RoundedImageView) itemView.findViewById(R.id.riv_show_music_listen_details_subview_pic);
            tvShowMusicLIstenDetailsSubviewName = (TextView) itemView.findViewById(R.id.tv_show_music_listen_details_subview_name);
            tvShowMusicLIstenDetailsSubviewCount = (TextView) itemView.findViewById(R.id.tv_show_music_listen_details_subview_count);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_listen_details, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // This amounts to a non-null list with the position in range. Rows outside it keep
        // whatever a recycled holder last showed.
        if (mDataList != null && (mDataList == null || mDataList.size() > position)) {

            Glide.with(mContext).load(mDataList.get(position).getThumb()).into(holder.rivShowMusicListenDetailsSubviewPic);
            holder.tvShowMusicLIstenDetailsSubviewName.setText(mDataList.get(position).getType_name());
            holder.tvShowMusicLIstenDetailsSubviewCount.setText(mDataList.get(position).getListen_count());
            holder.rlShowMusicListenDetailsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if MusicListenMoreBean.DataBean implements
                    // Parcelable. Otherwise the tap throws ClassCastException.
                    bundle.putParcelable("music_play_list_bean",(Parcelable) mDataList.get(position));
                    // MusicListenItemAdapter opens the same activity but uses the extra key
                    // "music_play_list_bundle0". The receiving screen can tell the two sources
                    // apart by which key is present.
                    mContext.startActivity(new Intent(mContext, MusicListenPlaylistsActivity.class)
                    .putExtra("music_play_list_bundle",bundle));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

}
