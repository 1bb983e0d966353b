/*
 * Binds the first three entries of a week rank list into rows showing a medal image for places one
 * to three, the student's name, star count and avatar. Callers hand the list to setNewData, which
 * stores it and redraws. getItemCount then exposes at most three rows, and onBindViewHolder fills
 * each row from that stored list by position.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.WeekRankBean;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.List;

/**
 * <p>desc:游戏详情的 排行的前三 的 recycleview
 */
public class GameRankForwardAdapter extends RecyclerView.Adapter<GameRankForwardAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the list passed to setNewData by reference. It is null until then, which makes the
     * adapter show no rows.
     */
    private List<WeekRankBean.DataBean> mDataList;

    public GameRankForwardAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row, so the caller passes the full ranking each
     * time; index 0 gets the first-place image.
     */
    public void setNewData(List<WeekRankBean.DataBean> dataList){
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_rank_forward, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mDataList == null) return;
        if (mDataList != null && mDataList.size() == 0) return;

        // Only positions 0 to 2 have a medal image, and getItemCount never reports more than three
        // rows, so higher positions are not normally requested.
        if(position > 2) return;
        if (position == 0) {
            holder.ivShowGameRankForwardIcon.setBackgroundResource(R.mipmap.num_one);
        }else if (position == 1) {
            holder.ivShowGameRankForwardIcon.setBackgroundResource(R.mipmap.num_two);
        }else if (position == 2) {
            holder.ivShowGameRankForwardIcon.setBackgroundResource(R.mipmap.num_three);
        }
        holder.tvShowGameRankName.setText(mDataList.get(position).getStudent_name());
        holder.tvShowGameRankForwardStarNum.setText(String.valueOf(mDataList.get(position).getStars()));
        String student_thumb = mDataList.get(position).getStudent_thumb();
        int student_gender = mDataList.get(position).getStudent_gender();
        // With no thumbnail the avatar follows gender: 1 is boy, 2 is girl. Any other value leaves
        // the avatar empty.
        if (TextUtils.isEmpty(student_thumb)){
            // Loading null into the view cancels any Glide request still pending for this recycled
            // row, so an older thumbnail cannot replace the default avatar set below.
            Glide.with(mContext).load((String) null).into(holder.rivShowGameRankForwardProtrait);
            if (student_gender == 1){
                holder.rivShowGameRankForwardProtrait.setImageResource(R.mipmap.icon_avatar_boy_default);
            }else if (student_gender == 2) {
                holder.rivShowGameRankForwardProtrait.setImageResource(R.mipmap.icon_avatar_girl);
            }
        }else {
            Glide.with(mContext).load(student_thumb).into(holder.rivShowGameRankForwardProtrait);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: 5 entries give 3 rows, 2 entries give 2, and an empty or
        // null list gives 0.
        return (mDataList != null && mDataList.size() > 0) ? (mDataList.size() < 4 ? mDataList.size() : 3) : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvShowGameRankName;
        private ImageView ivShowGameRankForwardIcon;
        private TextView tvShowGameRankForwardStarNum;
        private RoundedImageView rivShowGameRankForwardProtrait;

        public ViewHolder(View itemView) {
            super(itemView);

            ivShowGameRankForwardIcon = (ImageView) itemView.findViewById(R.id.iv_show_game_rank_forward_icon);
            tvShowGameRankName = (TextView) itemView.findViewById(R.id.tv_show_game_rank_name);
            tvShowGameRankForwardStarNum = (TextView) itemView.findViewById(R.id.tv_show_game_rank_forward_star_num);
            rivShowGameRankForwardProtrait = (RoundedImageView) itemView.findViewById(R.id.riv_show_game_rank_forward_portrait);
        }
    }
}
