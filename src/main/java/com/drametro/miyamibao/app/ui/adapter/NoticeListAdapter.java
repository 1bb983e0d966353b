/*
 * Binds each notice to a row, showing teacher name, title, creation time and content, and
 * registering the row's detail button as a child click for the base adapter to dispatch. An icon
 * marks each notice as read or unread.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.NoticeBean;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeBean.DataBean, BaseViewHolder> {

    private Context mCtx;
    private List<NoticeBean.DataBean> beanLists;
    private OnItemClickListener listener;

    public NoticeListAdapter(Context ctx, int layoutResId, List<NoticeBean.DataBean> data) {
        super(layoutResId, data);
        beanLists = data;
        this.mCtx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.DataBean item) {
        helper.setText(R.id.tv_teacher_name, item.getTeacher_name())
                .setText(R.id.tv_notice_title, item.getTitle())
                .setText(R.id.tv_notice_time, item.getCreated_at())
                .setText(R.id.tv_notice_content, item.getContent())
                .addOnClickListener(R.id.bt_notice_to_detail);

        // An is_read value of 0 selects the unread icon and any other value selects the read icon,
        // so the image is set on every bind and a recycled row never keeps the previous notice's
        // state.
        if (item.getIs_read() == 0){
            helper.setImageResource(R.id.iv_is_read, R.mipmap.pic_icon_unread);
        }else {
            helper.setImageResource(R.id.iv_is_read, R.mipmap.pic_icon_read);

        }
    }
}
