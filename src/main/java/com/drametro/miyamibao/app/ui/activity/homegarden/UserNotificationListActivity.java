/*
 * Shows the parent's notices as a RecyclerView list grouped by day, with pull-to-refresh and
 * load-more from SmartRefreshLayout. Each request sends a page value built from createedId, the
 * date of the last day received. Each response is flattened into mData as one header row per day
 * followed by that day's notices, while mDataList keeps the raw days and mNoticeDataBeanList keeps
 * all notices. Both lists go to UserNoticeListAdapter after each non-empty page. A refresh clears
 * all three lists and requests page "0", and codes 2 or 3 clear the stored user and open the login
 * screen.
 */
package com.drametro.miyamibao.app.ui.activity.homegarden;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.UserNotificationListBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.adapter.UserNoticeListAdapter;
import com.drametro.miyamibao.app.ui.view.ClassicsHeader;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家长端：我的通知-通知列表
 */
public class UserNotificationListActivity extends IBaseActivity {

    private static final String TAG = "UserNotificationListActivity";

    /**
     * L0 家长端：我的-通知列表
     */
    @BindView(R.id.srl_show_user_notification_list)
    SmartRefreshLayout srlShowUserNotificationList;
    @BindView(R.id.rv_show_user_notification_list)
    RecyclerView rvShowUserNotificationList;
    @BindView(R.id.refresh_header)
    ClassicsHeader refreshHeader;
    /**
     * L0 解析通知列表数据
     */
    private UserNoticeListAdapter userNoticeListAdapter;
    /**
     * This limit is compared with the number of days in mDataList, not the number of notices.
     */
    private int PAGE_SIZE = 10;
    /**
     * L0 重要:这顿是最核心的东西-用来记录解析数据的集合
     */
    protected List<UserNotificationListBean.DataBean> mDataList = new ArrayList<>();
    /**
     * L5 最终解析使用的集合
     */
    private List<TaskNoticeListSection> mData = new ArrayList<>();
    /**
     * Holds every notice from every loaded day in load order; it is handed to the adapter with
     * setData, next to the row list mData.
     */
    List<UserNotificationListBean.DataBean.NoticeListBean> mNoticeDataBeanList = new ArrayList<>();

    /**
     * L5 记录最后一条数据的时间作为下一次请求的参数值
     */
    String createedId = null;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_user_notification_list;
    }

    @Override
    protected void initViewSetData() {
        tvShowBaseTitleName.setText("通知列表");
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);

        // 下拉刷新
        if (srlShowUserNotificationList != null){
            srlShowUserNotificationList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // 使用这种方式触发下拉刷新
                    initData(null, true);
                }
            });
        }

        /*
         * L5 上拉加载更多
         */
        srlShowUserNotificationList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore();
                // The load-more animation is ended straight away, not when the response arrives.
                refreshlayout.finishLoadmore();
            }
        });

        // RecyclerView加载数据（多布局）Adapter
        userNoticeListAdapter = new UserNoticeListAdapter(R.layout.item_notice_list_parent2, R.layout.item_notice_list_header, mData);
        rvShowUserNotificationList.setLayoutManager(new LinearLayoutManager(this));
        rvShowUserNotificationList.setAdapter(userNoticeListAdapter);

        refreshHeader.setVisibility(View.VISIBLE);
        // Every response and failure path calls hideRefreshProgress.
        showRefreshProgress();
        // 首次网络请求解析数据
        initData(null, false);
    }

    /**
     * L5 初始数据
     */
    private void initData(String createTime, boolean isRefresh) {
        // A refresh empties all three lists and notifies the adapter, so the old rows disappear
        // before the new first page arrives.
        if (isRefresh) {
            mDataList.clear();
            mData.clear();
            mNoticeDataBeanList.clear();
            userNoticeListAdapter.notifyDataSetChanged();
        }
        // The page is "0" when no date has been stored yet, or when createTime is null or empty
        // (the first load and every refresh); otherwise the stored last date is converted by
        // TimeUtil.getStringToDate. For example, loadMore passes createedId, so after a page
        // ending on day D the next request sends getStringToDate(D).
        String page = TextUtils.isEmpty(createedId) ? "0" :
                TextUtils.isEmpty(createTime) ? "0" :
                        TimeUtil.getStringToDate(createedId);
        requestUserProgressData(createTime, isRefresh, page);
    }

    /**
     * 获取所有通知内容
     * <p>
     * L5 解析数据
     */
    private void requestUserProgressData(String createTime, boolean isRefresh, String page) {
        Call<UserNotificationListBean> noticeListCall = RetrofitClient.createApi().getParentNoticeListInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), page);
        noticeListCall.enqueue(new Callback<UserNotificationListBean>() {
            @Override
            public void onResponse(Call<UserNotificationListBean> call, Response<UserNotificationListBean> response) {
                // A missing body only stops the spinners and shows no message.
                if (null != response && response.body() != null) {
                    requestProgressDataSuccessResponse(response);
                } else {
                    hideRefreshProgress();
                    srlShowUserNotificationList.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<UserNotificationListBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * L5 处理更多数据
     */
    private void loadMore() {
        // Nothing is requested until a first page holding at least one day has been stored.
        if (mDataList.size() > 0) {  // 判断一
            // L5 初始解析数据
            initData(createedId, false);
        }
    }

    /**
     * L5 解析数据成功回调
     */
    @SuppressLint("LongLogTag")
    private void requestProgressDataSuccessResponse(Response<UserNotificationListBean> response) {
        // Reached only when a body exists; the status decides between building rows and handling
        // an error code.
        hideRefreshProgress();
        UserNotificationListBean progressData = response.body();
        final List<UserNotificationListBean.DataBean> dataBeanList = progressData.getData();
        if (progressData.getStatus() == 1) {
            // A first page, or a next page with days, takes the build path: each day becomes a
            // header row followed by its notices, added after the rows already shown.
            if (mDataList.size() == 0 || (null != dataBeanList && dataBeanList.size() > 0)) { // 判断二
                if (null != dataBeanList && dataBeanList.size() > 0) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        String date = dataBeanList.get(i).getDate();

                        // 如果接口返回的时间格式为：2018-11-30 20:39:37
                        String sOldDate = null;
                        String sCurrentTime = null;
                        String sCurrentDay = null;
                        String sCurrentMonth = null;
                        // Example: "2018-11-30 20:39:37" splits into "2018-11-30" and "20:39:37",
                        // then into month "11" and day "30", giving the header "11月30日 20:39:37".
                        if (!TextUtils.isEmpty(date) && date.contains("-") && date.contains(" ")) {
                            String[] split = date.split(" ");
                            if (split != null && split.length > 1) {
                                sOldDate = split[0];
                                sCurrentTime = split[1];
                            }
                            // 如果旧时间yyyy_MM_dd不为空
                            if (!TextUtils.isEmpty(sOldDate) && sOldDate.contains("-")) {
                                String[] split2 = sOldDate.split("-");
                                if (split2 != null && split2.length > 2) {
                                    sCurrentMonth = split2[1];
                                    sCurrentDay = split2[2];
                                }
                            }
                        }
                        // A date lacking a dash or a space, or with too few parts, falls back to
                        // the raw string as the header, and a null date gives a null header.
                        if (!TextUtils.isEmpty(sCurrentMonth) && !TextUtils.isEmpty(sCurrentDay)) {
                            mData.add(new TaskNoticeListSection(true, sCurrentMonth + "月" + sCurrentDay + "日 " + sCurrentTime));
                        } else {
                            // 否则显示原时间：2018-11-30 20:39:37
                            mData.add(new TaskNoticeListSection(true, date));
                        }

                        // Each day's notices are copied, appended to mNoticeDataBeanList and then
                        // added as item rows, so rows run header, its notices, next header; a day
                        // with no notices still gets its header row.
                        List<UserNotificationListBean.DataBean.NoticeListBean> mNoticeBeanList = new ArrayList<>();
                        List<UserNotificationListBean.DataBean.NoticeListBean> notice_list = dataBeanList.get(i).getNotice_list();
                        if (notice_list != null && notice_list.size() > 0) {
                            for (int j = 0; j < notice_list.size(); j++) {
                                mNoticeBeanList.add(notice_list.get(j));
                            }
                            mNoticeDataBeanList.addAll(mNoticeBeanList);
                        }
                        if (mNoticeBeanList != null && mNoticeBeanList.size() > 0) { // 判断三
                            for (int m = 0; m < mNoticeBeanList.size(); m++) {
                                mData.add(new TaskNoticeListSection(mNoticeBeanList.get(m)));
                            }
                        }

                    }
                }
                // Given the branch condition, an empty page reaches here only when nothing is
                // loaded yet, and it leaves mDataList and createedId unchanged.
                if (null == dataBeanList || dataBeanList.size() == 0) { // 判断四---数据为空
                    MToast.show("暂无通知内容!");
                } else { // 不为空
                    mDataList.addAll(dataBeanList);
                    // 设置RecyclerView的数据显示---具体显示分析看adapter适配器
                    userNoticeListAdapter.setNewData(mData);
                    userNoticeListAdapter.setData(mNoticeDataBeanList);
                    refreshHeader.setVisibility(View.VISIBLE);
                }

                if (dataBeanList != null && dataBeanList.size() >= 1) {      // 判断五
                    createedId = dataBeanList.get(dataBeanList.size() - 1).getDate();
                }
                // Counts days across all loaded pages; for example, a first page with 7 days ends
                // load-more, while one with 10 days does not.
                if (mDataList.size() < PAGE_SIZE) { // 判断六----加载不了更多
                    Log.v(TAG, "mData.size() < PAGE_SIZE  = " + mDataList.size() + " < " + PAGE_SIZE);
                    userNoticeListAdapter.loadMoreEnd();
                }

                srlShowUserNotificationList.finishRefresh();
                srlShowUserNotificationList.resetNoMoreData();

            } else {
                // Reached only when days are already shown and a later page arrives empty, so this
                // check always holds here; load-more is then marked finished on both the adapter
                // and the refresh layout.
                if (dataBeanList == null || dataBeanList.size() < 1) {  // 判断七----加载更多没有数据---隐藏上拉加载更多
                    userNoticeListAdapter.loadMoreEnd();

                    srlShowUserNotificationList.setLoadmoreFinished(true);
                    return;
                }
            }
        } else {
            // Any status other than 1 stops the refresh and marks the adapter's load-more failed
            // before the code is examined.
            srlShowUserNotificationList.finishRefresh();
            srlShowUserNotificationList.resetNoMoreData();

            userNoticeListAdapter.loadMoreFail();

            if (progressData.getCode() == 2 || progressData.getCode() == 3) { // 假如用户登录信息过期---重新登录
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                        }
                    });
                    // The stored user is cleared before the login screen is started and this
                    // activity finishes.
                    SaveUserInfo.getInstance().clearUserInfo();
                    Intent intent = new Intent(UserNotificationListActivity.this, LoginLandingActivity.class);
                    startActivity(intent);   // 跳转页面---重新登录
                    finish();
                }
            } else {
                MToast.show("code-" + progressData.getCode() + "-msg-" + progressData.getMessage());
            }
        }
    }
}
