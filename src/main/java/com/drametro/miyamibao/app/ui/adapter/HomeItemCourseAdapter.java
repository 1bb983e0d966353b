/*
 * Fills each recommended-course row with a thumbnail, teacher avatar, tag image, title, colored
 * state label, up to three stars and a participant count, and opens the row's url in WebActivity
 * on click. setNewData installs the list, and RecyclerView then inflates rows in
 * onCreateViewHolder and binds them in onBindViewHolder. Binding resets the divider and the stars
 * on every call, so a recycled row does not keep them from its earlier course. Binding a row also
 * depends on the list's length, because only the last row hides its bottom view.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.List;

/**
 * 主页,专属推荐
 */

public class HomeItemCourseAdapter extends RecyclerView.Adapter<HomeItemCourseAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference as it is; it stays null until setNewData runs, and
     * getItemCount treats null as no rows.
     */
    private List<HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean.DataBean> mDataList;
    private Context mCtx;

    public HomeItemCourseAdapter(Context context) {
        mCtx = context;
    }

    /**
     * Swaps in the new list and asks RecyclerView to rebind every visible row.
     */
    public void setNewData(List<HomeStudyInfoBean.DataBeanXXXX.WeekCourseBean.DataBean> subjectEduList) {
        mDataList = subjectEduList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_course, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Unlike the other home adapters, this check wraps the whole bind, so an out-of-range
        // position leaves the row untouched.
        if (mDataList.size() > position) {

            //最后一项隐藏底部视图
            if (position == mDataList.size() - 1) {
                // INVISIBLE hides the bottom view but keeps its space, so the last row keeps the
                // same height as the others. The VISIBLE branch restores the view on a recycled
                // row that was last before.
                holder.viewShowHomeCourseBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.viewShowHomeCourseBottom.setVisibility(View.VISIBLE);
            }

            //课程图片
            Glide.with(mCtx).load(mDataList.get(position).getThumb()).into(holder.rivShowCourseThumb);

            //头像
            if (!TextUtils.isEmpty(mDataList.get(position).getTeacheravatar())) {
                // An empty avatar url skips this load, and the view is cleared instead.
                Glide.with(mCtx).load(mDataList.get(position).getTeacheravatar()).into(holder.rivShowCoursePortrait);
            } else {
                // The cast picks the String overload of load, because a bare null would match
                // several overloads.
                Glide.with(mCtx).load((String) null).into(holder.rivShowCoursePortrait);
            }

            //专属
            Glide.with(mCtx).load(mDataList.get(position).getPicture()).into(holder.ivShowCourseTag);

            //课程名称
            holder.tvShowCourseTitle.setText(mDataList.get(position).getTitle());

            //课程Code, 课程文字, 课程Color
            int state_code = mDataList.get(position).getState_code();
            // The label text comes straight from state_name, and state_code only picks its color:
            // 0 uses col_999999, 1 uses col_333 and 2 uses col_f70000.
            holder.tvShowCourseSelect.setText(mDataList.get(position).getState_name());
            if (state_code == 0) {
                holder.tvShowCourseSelect.setTextColor(mCtx.getResources().getColor(R.color.col_999999));
            } else if (state_code == 1) {
                holder.tvShowCourseSelect.setTextColor(mCtx.getResources().getColor(R.color.col_333));
            } else if (state_code == 2) {
                holder.tvShowCourseSelect.setTextColor(mCtx.getResources().getColor(R.color.col_f70000));
            }

            //星星总数
            int all_stars = mDataList.get(position).getAll_stars();
            //拥有星星数
            int stars = mDataList.get(position).getStars();

            // all_stars decides how many star views stay visible, and stars decides how many of
            // those get the filled icon. For example, all_stars 2 with stars 1 shows two stars
            // with only the first filled. all_stars above 3 changes nothing here. A reused row
            // first loses the filled icons of the course it showed before.
            holder.ivShowCourseStars.setVisibility(View.VISIBLE);
            holder.ivShowCourseStars2.setVisibility(View.VISIBLE);
            holder.ivShowCourseStars3.setVisibility(View.VISIBLE);
            // Background resource 0 removes the background, which is where the filled star icon is
            // drawn.
            holder.ivShowCourseStars.setBackgroundResource(0);
            holder.ivShowCourseStars2.setBackgroundResource(0);
            holder.ivShowCourseStars3.setBackgroundResource(0);
            // GONE, unlike INVISIBLE, frees the space the stars took up, so a course with no stars
            // shows no empty gap.
            if (all_stars == 0) {
                holder.ivShowCourseStars.setVisibility(View.GONE);
                holder.ivShowCourseStars2.setVisibility(View.GONE);
                holder.ivShowCourseStars3.setVisibility(View.GONE);
            } else if (all_stars == 1) {
                holder.ivShowCourseStars2.setVisibility(View.GONE);
                holder.ivShowCourseStars3.setVisibility(View.GONE);
                // A stars value that has no branch under its all_stars, for example stars 2 with
                // all_stars 1, leaves every star unfilled.
                if (stars == 1) {
                    holder.ivShowCourseStars.setBackgroundResource(R.mipmap.icon_course_star);
                }
            } else if (all_stars == 2) {
                holder.ivShowCourseStars3.setVisibility(View.GONE);
                if (stars == 1) {
                    holder.ivShowCourseStars.setBackgroundResource(R.mipmap.icon_course_star);
                } else if (stars == 2) {
                    holder.ivShowCourseStars.setBackgroundResource(R.mipmap.icon_course_star);
                    holder.ivShowCourseStars2.setBackgroundResource(R.mipmap.icon_course_star);
                }
            } else if (all_stars == 3) {
                if (stars == 1) {
                    holder.ivShowCourseStars.setBackgroundResource(R.mipmap.icon_course_star);
                } else if (stars == 2) {
                    holder.ivShowCourseStars.setBackgroundResource(R.mipmap.icon_course_star);
                    holder.ivShowCourseStars2.setBackgroundResource(R.mipmap.icon_course_star);
                } else if (stars == 3) {
                    holder.ivShowCourseStars.setBackgroundResource(R.mipmap.icon_course_star);
                    holder.ivShowCourseStars2.setBackgroundResource(R.mipmap.icon_course_star);
                    holder.ivShowCourseStars3.setBackgroundResource(R.mipmap.icon_course_star);
                }
            }


            //已学人数
            holder.tvShowCourseCompleteCount.setText(String.valueOf(mDataList.get(position).getJoin()) + "个宝宝已参与");

            // The listener reads mDataList at click time with the bound position, so it uses
            // whatever list setNewData installed last.
            holder.rlShowHomeCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCtx.startActivity(new Intent(mCtx, WebActivity.class)
                            .putExtra("key_url", mDataList.get(position).getUrl()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlShowHomeCourse;
        private RoundedImageView rivShowCoursePortrait; //头像
        private RoundedImageView rivShowCourseThumb; //课程图
        private TextView tvShowCourseTitle; //课程标题
        private TextView tvShowCourseSelect; //课程选中
        private TextView tvShowCourseCompleteCount; //课程已学习人数
        private ImageView ivShowCourseTag; //专属 tag
        /**
         * The three star views fill in order from the first, so the first is always the first one
         * filled.
         */
        private ImageView ivShowCourseStars;
        private ImageView ivShowCourseStars2;
        private ImageView ivShowCourseStars3;
        private View viewShowHomeCourseBottom;

        public ViewHolder(View itemView){
            super(itemView);
            rlShowHomeCourse = (RelativeLayout) itemView.findViewById(R.id.rl_show_home_course);
            rivShowCoursePortrait = (RoundedImageView) itemView.findViewById(R.id.riv_show_course_portrait);
            rivShowCourseThumb = (RoundedImageView) itemView.findViewById(R.id.riv_show_course_thumb);
            tvShowCourseTitle = (TextView) itemView.findViewById(R.id.tv_show_course_title);
            tvShowCourseSelect = (TextView) itemView.findViewById(R.id.tv_show_course_select);
            tvShowCourseCompleteCount = (TextView) itemView.findViewById(R.id.tv_show_course_complete_count);
            ivShowCourseTag = (ImageView) itemView.findViewById(R.id.iv_show_course_tag);
            ivShowCourseStars = (ImageView) itemView.findViewById(R.id.iv_show_course_stars);
            ivShowCourseStars2 = (ImageView) itemView.findViewById(R.id.iv_show_course_stars2);
            ivShowCourseStars3 = (ImageView) itemView.findViewById(R.id.iv_show_course_stars3);
            viewShowHomeCourseBottom = itemView.findViewById(R.id.view_show_home_course_bottom);
        }
    }

}
