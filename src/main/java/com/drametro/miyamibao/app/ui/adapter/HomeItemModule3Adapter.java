/*
 * Shows module entries as tappable image tiles from item_home_module, and each tap opens the
 * entry's url in WebActivity. The caller passes data through setNewData, which triggers a full
 * rebind, and onBindViewHolder then loads each thumbnail with Glide and sets a click listener.
 * This adapter sets no Glide error image.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.List;

public class HomeItemModule3Adapter extends RecyclerView.Adapter<HomeItemModule3Adapter.ViewHolder> {

    /**
     * Caller's list reference, null before setNewData; getItemCount turns null into zero rows.
     */
    private List<HomeStudyInfoBean.DataBeanXXXX.Module3Bean.DataBeanXXXXX> mDataList;
    private Context mCtx;

    public HomeItemModule3Adapter(Context context) {
        mCtx = context;
    }

    /**
     * Replaces the list and asks RecyclerView to redraw every row.
     */
    public void setNewData(List<HomeStudyInfoBean.DataBeanXXXX.Module3Bean.DataBeanXXXXX> subjectEduList) {
        mDataList = subjectEduList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_module, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the thumbnail load checks the position against the list size.
        if (mDataList.size() > position) {
            Glide.with(mCtx).load(mDataList.get(position).getThumb()).into(holder.rivShowCollegeThumb);
        }

        // On tap, the listener fetches the item at the bound position from the current list and
        // sends its url as "key_url".
        holder.rlShowHomeCollege.setOnClickListener(new View.OnClickListener() {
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
     * Caches the container and image views of an item_home_module row once, when the row is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlShowHomeCollege;
        private RoundedImageView rivShowCollegeThumb;

        public ViewHolder(View itemView){
            super(itemView);
            rlShowHomeCollege = (RelativeLayout) itemView.findViewById(R.id.rl_show_home_college);
            rivShowCollegeThumb = (RoundedImageView) itemView.findViewById(R.id.riv_show_college_thumb);
        }
    }

}
