/*
 * Shows a list of course entries as rows with a thumbnail, title, regular price, VIP price and
 * buyer count, and opens a clicked row's url in WebActivity. The owner calls setNewData with a
 * list, and RecyclerView then inflates rows in onCreateViewHolder and fills them in
 * onBindViewHolder. The Context given to the constructor is used both for image loading and for
 * starting the activity.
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
 * 主页,小课堂列表Adapter
 */

public class HomeItemCollegeAdapter extends RecyclerView.Adapter<HomeItemCollegeAdapter.ViewHolder> {

    /**
     * Holds the caller's own list reference, not a copy; it stays null until setNewData is first
     * called.
     */
    private List<HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean.DataBeanX> mDataList;
    private Context mCtx;

    public HomeItemCollegeAdapter(Context context) {
        mCtx = context;
    }

    /**
     * Replaces the list and redraws every row; passing null gives an empty list because
     * getItemCount then returns 0.
     */
    public void setNewData(List<HomeStudyInfoBean.DataBeanXXXX.ParentCollegeBean.DataBeanX> subjectEduList) {
        mDataList = subjectEduList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_college, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the thumbnail load sits behind this bounds check.
        if (mDataList.size() > position) {
            Glide.with(mCtx).load(mDataList.get(position).getThumb()).into(holder.rivShowCollegeThumb);
        }
        holder.tvShowCollegeTitle.setText(mDataList.get(position).getTitle());
        // String.valueOf prints the price as it is, with no rounding or fixed decimals; only the
        // "¥ " prefix is added.
        holder.tvShowCoursePrice.setText("¥ " + String.valueOf(mDataList.get(position).getPrice()));
        holder.tvShowCourseVipPirce.setText("¥ " + String.valueOf(mDataList.get(position).getVip_price()));
        holder.tvShowCourseBuyNum.setText(String.valueOf(mDataList.get(position).getBuy_num()) + "位家长已学习");

        // Each bind sets a new listener over the old one. The listener looks the item up by its
        // bound position at click time and passes the url under "key_url".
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
        // A null list counts as 0 rows, so RecyclerView never binds a row before data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlShowHomeCollege;
        private RoundedImageView rivShowCollegeThumb;
        private TextView tvShowCollegeTitle, tvShowCoursePrice, tvShowCourseVipPirce, tvShowCourseBuyNum;

        public ViewHolder(View itemView){
            super(itemView);
            rlShowHomeCollege = (RelativeLayout) itemView.findViewById(R.id.rl_show_home_college);
            rivShowCollegeThumb = (RoundedImageView) itemView.findViewById(R.id.riv_show_college_thumb);
            tvShowCollegeTitle = (TextView) itemView.findViewById(R.id.tv_show_college_title);
            tvShowCoursePrice = (TextView) itemView.findViewById(R.id.tv_show_course_price);
            tvShowCourseVipPirce = (TextView) itemView.findViewById(R.id.tv_show_course_vip_course);
            tvShowCourseBuyNum = (TextView) itemView.findViewById(R.id.tv_show_course_buy_num);
        }
    }

}
