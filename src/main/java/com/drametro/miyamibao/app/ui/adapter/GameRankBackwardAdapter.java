/*
 * Lists ranking entries from the fourth place on, one row per entry after the first three.
 * setNewData swaps the list and redraws; getItemCount subtracts three from its size, and
 * onBindViewHolder maps row n to list index n + 3 and shows rank n + 4 with the student's name,
 * star count and avatar. The first three entries are not shown by this adapter.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.WeekRankBean;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.List;

public class GameRankBackwardAdapter extends RecyclerView.Adapter<GameRankBackwardAdapter.ViewHolder> {


    private List<WeekRankBean.DataBean> mDataList;
    private Context mContext;


    public GameRankBackwardAdapter(Context context) {
        mContext = context;
    }

    public void setNewData(List<WeekRankBean.DataBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public GameRankBackwardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_rank_backward, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GameRankBackwardAdapter.ViewHolder holder, int position) {

        // Row 0 shows rank 4 and the entry at index 3; with 10 entries the rows cover ranks 4 to
        // 10.
        holder.tvShowGameRankBackward.setText(String.valueOf(position + 4));
        holder.tvShowGameRankName.setText(mDataList.get(position + 3).getStudent_name());
        holder.tvShowGameRankForwardStarNum.setText(String.valueOf(mDataList.get(position + 3).getStars()));

        // The avatar is loaded only when index position + 3 exists in the list.
        if (mDataList != null && mDataList.size() > position + 3) {
            String student_thumb = mDataList.get(position + 3).getStudent_thumb();
            // With no thumbnail URL, gender 1 gets the default boy avatar and gender 2 the girl
            // avatar. Any other value clears the image view.
            int student_gender = mDataList.get(position + 3).getStudent_gender(); //知道孩子是男孩还是女孩的情况下，使用默认的头像
            if (TextUtils.isEmpty(student_thumb)) {
                if (student_gender == 1) {
                    Glide.with(mContext).load(R.mipmap.icon_avatar_boy_default).into(holder.rivShowGameRankForwardProtrait);
                } else if (student_gender == 2) {
                    Glide.with(mContext).load(R.mipmap.icon_avatar_girl).into(holder.rivShowGameRankForwardProtrait);
                } else {
                    Glide.with(mContext).load((String) null).into(holder.rivShowGameRankForwardProtrait);
                }
            } else {
                // A non-empty thumbnail URL wins over the gender, and Glide loads it into the
                // rounded image view.
                Glide.with(mContext).load(student_thumb).into(holder.rivShowGameRankForwardProtrait);
            }
        }

    }


    @Override
    public int getItemCount() {


        // Three or fewer entries, null or an empty list give zero rows; 10 entries give 7.
        if (mDataList != null && mDataList.size() > 0) {
            return mDataList.size() - 3 > 0 ? (mDataList.size() - 3) : 0;
        } else {
            return 0;
        }

    }

    /**
     * Caches the rank, name, star and avatar views of one row, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvShowGameRankBackward;
        private TextView tvShowGameRankName;
        private TextView tvShowGameRankForwardStarNum;
        private RoundedImageView rivShowGameRankForwardProtrait;

        public ViewHolder(View itemView) {
            super(itemView);
            tvShowGameRankBackward = itemView.findViewById(R.id.tv_show_game_rank_backward);
            tvShowGameRankName = itemView.findViewById(R.id.tv_show_game_rank_name);
            tvShowGameRankForwardStarNum = itemView.findViewById(R.id.tv_show_game_rank_forward_star_num);
            rivShowGameRankForwardProtrait = itemView.findViewById(R.id.riv_show_game_rank_forward_portrait);


        }
    }

}
