/*
 * Holds one row of the sectioned notice list: the first constructor makes a header row carrying
 * display text, and the second makes an item row that wraps one notice.
 */
package com.drametro.miyamibao.app.ui.activity.homegarden;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.drametro.miyamibao.app.bean.UserNotificationListBean;

public class TaskNoticeListSection extends SectionEntity<UserNotificationListBean.DataBean.NoticeListBean> {



    private boolean isHeader;

    public TaskNoticeListSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public TaskNoticeListSection(UserNotificationListBean.DataBean.NoticeListBean finishTasks) {
        super(finishTasks);
    }

}
