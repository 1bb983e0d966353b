package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.UserNotificationListBean;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.homegarden.TaskNoticeListSection;

import java.util.List;

/**
 * Section list adapter. Header rows show a time label, and item rows show one notice that opens in
 * WebActivity when tapped.
 */
public class UserNoticeListAdapter extends BaseSectionQuickAdapter<TaskNoticeListSection,BaseViewHolder> {

    private Context mCtx;
    private List<UserNotificationListBean.DataBean.NoticeListBean> mData;

    public void setData(List<UserNotificationListBean.DataBean.NoticeListBean> data) {
        mData = data;
    }

    public UserNoticeListAdapter(int layoutResId, int sectionHeadResId, List<TaskNoticeListSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, TaskNoticeListSection item) {
        helper.setText(R.id.item_student_head_time,item.header);

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNoticeListSection item) {
        final UserNotificationListBean.DataBean.NoticeListBean noticeListBean = item.t;

        // An is_read of 1 hides the unread marker, and any other value shows it. Both branches set
        // visibility because rows are recycled.
        if (noticeListBean.getIs_read()==1){
            helper.getView(R.id.iv_show_notice_read).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.iv_show_notice_read).setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(noticeListBean.getTitle())){
            helper.setText(R.id.tv_show_notice_title,noticeListBean.getTitle());

        }

        helper.setText(R.id.tv_show_notice_content,noticeListBean.getContent());
        String pictures =  noticeListBean.getPictures();
        ImageView imageView = helper.getView(R.id.iv_show_notice_pic);

        if (TextUtils.isEmpty(pictures)){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.GONE);
        }

        LinearLayout llShowNiticeDetails = helper.getView(R.id.ll_show_notice_details);
        // The listener holds this row's bean, so each rebind attaches a new listener for the
        // current item.
        llShowNiticeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserNoticeListAdapter.this.mContext,WebActivity.class);
                intent.putExtra("key_url",noticeListBean.getNotice_url());
                intent.putExtra("key_teacher_id",noticeListBean.getTeacher_id());
                intent.putExtra("key_teacher_name",noticeListBean.getTeacher_name());
                intent.putExtra("key_notice_id",noticeListBean.getId());
                intent.putExtra("key_notice_title",noticeListBean.getTitle());
                intent.putExtra("key_notice_content",noticeListBean.getContent());
                // key_url and key_notice_url both carry getNotice_url().
                intent.putExtra("key_notice_url",noticeListBean.getNotice_url());
                intent.putExtra("key_is_question",noticeListBean.getIs_question());
                intent.putExtra("key_is_zan",noticeListBean.getIs_zan());
                mContext.startActivity(intent);

                // The notice is marked read only in memory, after the launch. The whole list is
                // then redrawn so its unread marker disappears.
                noticeListBean.setIs_read(1);
                UserNoticeListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 10dp at density 1.5 gives
     * 10 * 1.5 + 0.5 = 15.5, which is cast to 15.
     */
    public static int dip2px(Context ctx, float dpValue) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5F);
    }

}
