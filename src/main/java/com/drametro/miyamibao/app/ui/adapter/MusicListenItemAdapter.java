/*
 * Fills one category's horizontal strip of music-type cards, each with a name, listen count and
 * thumbnail. MusicListenAdapter creates one instance per category row and calls setNewData with
 * the row's type list and category ID. Tapping a card sets the static ApiConfig.category_id to
 * that stored ID. It then opens MusicListenPlaylistsActivity with the card's bean, as a
 * Parcelable, inside a bundle under "music_play_list_bundle0".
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenBean;
import com.drametro.miyamibao.app.ui.activity.MusicListenPlaylistsActivity;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.net.ApiConfig;

import java.util.List;

public class MusicListenItemAdapter extends RecyclerView.Adapter<MusicListenItemAdapter.ViewHolder> {

    private Context mContext;
    private List<MusicListenBean.DataBean.TypeBean> mDataList;
    /**
     * Stays 0 until setNewData runs, so a tap before then would write 0 to ApiConfig.category_id.
     */
    private int mCategoryID;

    public MusicListenItemAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Replaces the list and category together, then redraws every card. A null list empties the
     * strip.
     */
    public void setNewData(List<MusicListenBean.DataBean.TypeBean> dataList, int categoryID) {
        mDataList = dataList;
        mCategoryID = categoryID;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView rivShowMusicListenSubviewPic;
        private TextView tvShowMusicListenSubviewName;
        private TextView tvShowMusicCounts;
        private LinearLayout llShowMusicListenItem;

        public ViewHolder(View itemView) {
            super(itemView);
            rivShowMusicListenSubviewPic = (RoundedImageView) itemView.findViewById(R.id.riv_show_music_listen_subview_pic);
            tvShowMusicListenSubviewName = (TextView) itemView.findViewById(R.id.tv_show_music_listen_subview_name);
            tvShowMusicCounts = (TextView) itemView.findViewById(R.id.tv_show_music_counts);
            llShowMusicListenItem = (LinearLayout) itemView.findViewById(R.id.rl_show_music_listen_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_listen_subview, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // This reduces to a non-null list with the position in range.
        if (mDataList != null && (mDataList == null || mDataList.size() > position)) {
            holder.tvShowMusicListenSubviewName.setText(mDataList.get(position).getType_name());
            holder.tvShowMusicCounts.setText(mDataList.get(position).getListen_count());
            Glide.with(mContext).load(mDataList.get(position).getThumb()).into(holder.rivShowMusicListenSubviewPic);
            holder.llShowMusicListenItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static is written before the activity starts, so it already holds this
                    // category when the new screen reads it.
                    ApiConfig.category_id=mCategoryID;
                    Bundle bundle = new Bundle();
                    // The cast requires TypeBean to implement Parcelable, or the click throws
                    // ClassCastException.
                    bundle.putParcelable("music_play_list_bean",(Parcelable) mDataList.get(position));
                    mContext.startActivity(new Intent(mContext, MusicListenPlaylistsActivity.class)
                            .putExtra("music_play_list_bundle0",bundle));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return mDataList == null ? 0 : mDataList.size();
    }

}
