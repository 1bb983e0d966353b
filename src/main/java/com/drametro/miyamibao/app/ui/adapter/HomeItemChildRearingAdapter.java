/*
 * Shows the home page's child-rearing items as cards with a thumbnail, a title and the number of
 * parents reading, and opens an item's URL in WebActivity when its card is tapped. setNewData
 * stores the list and redraws. onBindViewHolder and the click handler both read from that stored
 * list by position.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.List;

/**
 * <p>desc:首页 的 儿童养育
 */
public class HomeItemChildRearingAdapter extends RecyclerView.Adapter<HomeItemChildRearingAdapter.ViewHolder> {

    private Context mCtx;
    /**
     * Set by setNewData, which keeps the caller's list itself; it is null before that, giving zero
     * rows.
     */
    private List<HomeStudyInfoBean.DataBeanXXXX.ChildRearingBean.DataBeanXXX> mDataList;

    public HomeItemChildRearingAdapter(Context context) {
        this.mCtx = context;
    }

    /**
     * Redraws every row; call it again after the list changes so that rows and positions match.
     */
    public void setNewData(List<HomeStudyInfoBean.DataBeanXXXX.ChildRearingBean.DataBeanXXX> subjectEduList) {
        this.mDataList = subjectEduList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_child_rearing, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mDataList.size() > position) {
            Glide.with(mCtx).load(mDataList.get(position).getThumb()).into(holder.rivShowChildRearingThumb);
        }

        holder.tvShowChildRearingTitle.setText(mDataList.get(position).getTitle());

        // The count from getIs_read is followed by a fixed Chinese suffix meaning that many
        // parents are reading.
        holder.tvShowChildRearingNum.setText(String.valueOf(mDataList.get(position).getIs_read()+"位家长在读"));

        // The handler keeps the bind position and reads the list only when tapped, so it opens
        // whatever item is then at that index of the stored list.
        holder.rlShowHomeChildRearing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the adapter's context, not the parent view's; the item URL goes in
                // as key_url.
                mCtx.startActivity(new Intent(mCtx,WebActivity.class).putExtra("key_url",mDataList.get(position).getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mDataList == null) ? 0 : mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlShowHomeChildRearing;
        private RoundedImageView rivShowChildRearingThumb;
        private TextView tvShowChildRearingTitle;
        private TextView tvShowChildRearingNum;

        public ViewHolder(View itemView) {
            super(itemView);

            rlShowHomeChildRearing = (RelativeLayout) itemView.findViewById(R.id.rl_show_home_child_rearing);
            rivShowChildRearingThumb = (RoundedImageView) itemView.findViewById(R.id.riv_show_child_rearing_thumb);
            tvShowChildRearingTitle = (TextView) itemView.findViewById(R.id.tv_show_child_rearing_title);
            tvShowChildRearingNum = (TextView) itemView.findViewById(R.id.tv_show_child_rearing_num);

        }
    }
}
