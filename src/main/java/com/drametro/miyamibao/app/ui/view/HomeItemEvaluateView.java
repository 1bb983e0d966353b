/*
 * Builds the home-screen card for evaluations: a title, a "more" row that posts a string event on
 * the default EventBus, and a nested list of evaluation entries. Each bind reads from the bean
 * passed at construction, sets a new layout manager and a new adapter on the inner RecyclerView,
 * and hands the adapter the full entry list. Unlike the course card, it neither truncates the list
 * nor changes its visibility. Item1VH finds its views once and adds a vertical divider to the
 * inner list.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.adapter.HomeItemEvaluateAdapter;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeItemEvaluateView extends ItemViewFactory<HomeStudyInfoBean, HomeItemEvaluateView.Item1VH> {
    private HomeStudyInfoBean mDataBean;
    private Context mCtx;

    public HomeItemEvaluateView(Context context, HomeStudyInfoBean data) {
        super(context, data);
        mCtx = context;
        mDataBean = data;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_home_evaluate_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, HomeStudyInfoBean data) {
        Log.w("", "onBindViewHolder: " + data);
        // With a null bean nothing is bound, so a reused holder keeps its earlier title, listener
        // and adapter.
        if (mDataBean != null) {
            // Assumes getData() is non-null. Evaluate is null-checked.
            if (mDataBean.getData().getEvaluate() != null) {
                holder.tvShowCourseName.setText(mDataBean.getData().getEvaluate().getTitle());
            }

            holder.rlShowCourseMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送事件
                    EventBus.getDefault().post("ll_home_evaluate_more");
                }
            });

            // A fresh layout manager and adapter on each bind replace any left on a recycled
            // holder.
            holder.rcyShowHomeCourseInfo.setLayoutManager(new LinearLayoutManager(mCtx));

            HomeItemEvaluateAdapter homeItemEvaluateAdapter = new HomeItemEvaluateAdapter(mCtx);

            holder.rcyShowHomeCourseInfo.setAdapter(homeItemEvaluateAdapter);

            HomeStudyInfoBean.DataBeanXXXX.EvaluateBean evaluate = mDataBean.getData().getEvaluate();
            if (evaluate != null) {
                List<HomeStudyInfoBean.DataBeanXXXX.EvaluateBean.DataBeanXX> data1 = evaluate.getData();
                // An empty or null list skips setNewData, so the new adapter keeps its initial
                // contents; otherwise every entry is shown.
                if (data1 != null && data1.size() > 0) {
                    homeItemEvaluateAdapter.setNewData(data1);
                }
            }
        }
    }

    @Subscribe
    public void onItemView1Event(BtnCheckEvent btnCheckEvent) {
        btnCheckEvent.getEventType();
        btnCheckEvent.getPosition();
        btnCheckEvent.getStatus();
    }

    static class Item1VH extends RecyclerView.ViewHolder {
        RecyclerView rcyShowHomeCourseInfo;
        RelativeLayout rlShowCourseMore;
        TextView tvShowCourseName;
        TextView tvShowCourseDate;

        public Item1VH(View itemView) {
            super(itemView);
            rlShowCourseMore = (RelativeLayout) itemView.findViewById(R.id.rl_show_course_more);
            rcyShowHomeCourseInfo = (RecyclerView) itemView.findViewById(R.id.rcy_show_home_course_info);
            // Added in the constructor so each holder gets exactly one divider however often it is
            // rebound.
            rcyShowHomeCourseInfo.addItemDecoration(new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.VERTICAL));
            tvShowCourseName = (TextView) itemView.findViewById(R.id.tv_show_course_name);
            tvShowCourseDate = (TextView) itemView.findViewById(R.id.tv_show_course_date);
        }
    }
}
