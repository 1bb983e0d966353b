/*
 * Shows evaluation entries as rows of a thumbnail and a title, and opens the clicked entry's url
 * in WebActivity. setNewData installs the list, getItemCount reports its size (0 when null), and
 * onBindViewHolder loads the thumbnail with Glide, sets the title and attaches the click listener.
 * The constructor's Context serves both Glide and startActivity.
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
 * 主页,小课堂评估列表Adapter
 */

public class HomeItemEvaluateAdapter extends RecyclerView.Adapter<HomeItemEvaluateAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference and stays null until setNewData is first called.
     */
    private List<HomeStudyInfoBean.DataBeanXXXX.EvaluateBean.DataBeanXX> mDataList;
    private Context mCtx;

    public HomeItemEvaluateAdapter(Context context) {
        mCtx = context;
    }

    /**
     * Replaces the list and rebinds every row; a null list leaves zero rows.
     */
    public void setNewData(List<HomeStudyInfoBean.DataBeanXXXX.EvaluateBean.DataBeanXX> subjectEduList) {
        mDataList = subjectEduList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_evaluate, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the image load is guarded by this size check; the title and url lookups below read
        // the list without it.
        if (mDataList.size() > position) {
            Glide.with(mCtx).load(mDataList.get(position).getThumb()).into(holder.rivShowEvaluateThumb);
        }
        holder.tvShowEvaluateTitle.setText(mDataList.get(position).getTitle());

        // Each bind replaces the row's listener, which reads the url from the current list when
        // tapped and sends it as "key_url".
        holder.rlShowHomeEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCtx.startActivity(new Intent(mCtx, WebActivity.class)
                        .putExtra("key_url", mDataList.get(position).getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Resolves the row's container, thumbnail and title once per inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlShowHomeEvaluate;
        private RoundedImageView rivShowEvaluateThumb;
        private TextView tvShowEvaluateTitle;

        public ViewHolder(View itemView){
            super(itemView);
            rlShowHomeEvaluate = (RelativeLayout) itemView.findViewById(R.id.rl_show_home_evaluate);
            rivShowEvaluateThumb = (RoundedImageView) itemView.findViewById(R.id.riv_show_evaluate_thumb);
            tvShowEvaluateTitle = (TextView) itemView.findViewById(R.id.tv_show_evaluate_title);
        }
    }

}
