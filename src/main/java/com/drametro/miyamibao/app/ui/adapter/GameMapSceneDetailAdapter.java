/*
 * Shows a fixed number of rows whose only behavior is a click message. setNewData stores a string
 * list and a position and redraws, but binding reads neither: each row only gets a listener that
 * reports its own position through MToast.show.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.MToast;

import java.util.List;

public class GameMapSceneDetailAdapter extends RecyclerView.Adapter<GameMapSceneDetailAdapter.ViewHolder> {


    private List<String> mDataList;
    private int mCurrentPosition = 0;
    private  Context mContext;

    public GameMapSceneDetailAdapter(Context context) {
        mContext = context;
    }

    public void setNewData(List<String> dataList, int currentPosition) {
        mDataList = dataList;
        mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public GameMapSceneDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_map_scene_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GameMapSceneDetailAdapter.ViewHolder holder, final int position) {

        // A new listener replaces the old one on each bind, so a recycled row reports the position
        // it was last bound at.
        holder.rlShowGameInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MToast.show("点击了第" + position + "个游戏！！");
            }
        });
    }


    @Override
    public int getItemCount() {
        // Always seven rows, whatever setNewData received, including null.
        return 7;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlShowGameInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            rlShowGameInfo = itemView.findViewById(R.id.rl_show_game_info);
        }
    }

}
