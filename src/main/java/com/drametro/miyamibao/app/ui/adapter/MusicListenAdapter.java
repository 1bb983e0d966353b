/*
 * Shows one row per music category: the category name, a horizontal nested list of that category's
 * types and a "more" button. Each bind creates a new MusicListenItemAdapter for the row and fills
 * it with the category's type list and category ID. "More" writes the category ID to the static
 * ApiConfig.category_id and opens MusicListenDetailsActivity with the title and ID as extras.
 * setNewData replaces the list and refreshes everything, and a null list shows no rows.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenBean;
import com.drametro.miyamibao.app.ui.activity.MusicListenDetailsActivity;
import com.drametro.miyamibao.app.ui.view.RvItemDecoration;
import com.drametro.miyamibao.app.utils.net.ApiConfig;

import java.util.List;

public class MusicListenAdapter extends RecyclerView.Adapter<MusicListenAdapter.ViewHolder> {

    private Context mContext;
    private List<MusicListenBean.DataBean> mDataList;
    /**
     * Holds only the child adapter of the row bound most recently. Each row's nested list keeps
     * its own adapter through setAdapter.
     */
    private MusicListenItemAdapter mMusicListenItemAdapter;

    public MusicListenAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setNewData(List<MusicListenBean.DataBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rcyShowMusicListenItem;
        private RelativeLayout rlShowMusicListenMore;
        private TextView tvShowMusicListenName;

        public ViewHolder(View itemView) {
            super(itemView);
            rcyShowMusicListenItem = (RecyclerView) itemView.findViewById(R.id.rcy_show_music_listen_item);
            rlShowMusicListenMore = (RelativeLayout) itemView.findViewById(R.id.rl_show_music_listen_more);
            tvShowMusicListenName = (TextView) itemView.findViewById(R.id.tv_show_music_listen_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_listen, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // This reduces to "list is non-null and position is in range". The inner null test can
        // never be true.
        if (mDataList != null && (mDataList == null || mDataList.size() > position)) {

            holder.tvShowMusicListenName.setText(mDataList.get(position).getCategory_name());

            // A horizontal layout manager is set on every bind, including when a recycled holder
            // is reused.
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rcyShowMusicListenItem.setLayoutManager(mLinearLayoutManager);
            mMusicListenItemAdapter = new MusicListenItemAdapter(mContext);
            holder.rcyShowMusicListenItem.setAdapter(mMusicListenItemAdapter);
            // Hands the child adapter the category ID too, because a tap on one of its cards
            // writes that ID to ApiConfig.category_id.
            mMusicListenItemAdapter.setNewData(mDataList.get(position).getType(), mDataList.get(position).getCategory_id());

            int dividerSpacing = 0;
            holder.rcyShowMusicListenItem.addItemDecoration(new RvItemDecoration(0, 0, dividerSpacing, 0));
            holder.rlShowMusicListenMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads mDataList at tap time, using the position captured at bind
                    // time. If the list was replaced without a rebind, it can point to a different
                    // or missing category.
                    ApiConfig.category_id = mDataList.get(position).getCategory_id();
                    mContext.startActivity(new Intent(mContext, MusicListenDetailsActivity.class)
                            .putExtra("title_name", mDataList.get(position).getCategory_name())
                            .putExtra("category_id", mDataList.get(position).getCategory_id()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps onBindViewHolder from being called before
        // setNewData.
        return mDataList == null ? 0 : mDataList.size();
    }

}
