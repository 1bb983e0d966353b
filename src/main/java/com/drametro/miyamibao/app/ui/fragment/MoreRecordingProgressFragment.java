/*
 * Shows a paged list of recording-progress entries in a pull-to-refresh RecyclerView, fetched from
 * a guest or a user endpoint depending on the inherited isGuest flag. initViewSetData wires the
 * refresh and load-more listeners, builds the adapter over mDataList and starts the first load.
 * initData picks the page cursor and hands off to one of two request methods. Every non-empty
 * response body then goes through requestProgressDataSuccessResponse, which appends entries and
 * keeps the last entry's created_at in createedId as the cursor for the next page. While the view
 * exists, a receiver for the "GamePlayComplete" broadcast redraws a single row.
 */
package com.drametro.miyamibao.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MoreRecordingProgressBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.adapter.MoreRecordingProgressAdapter;
import com.drametro.miyamibao.app.ui.view.ClassicsHeader;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.NoScrollViewPager;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint suppression covers the constructor that takes a view pager; when the system recreates a
 * fragment it uses the no-argument constructor, so mScrollViewPager is then null.
 */
@SuppressLint("ValidFragment")
public class MoreRecordingProgressFragment extends BaseNormalFragment {

    private static final String TAG = "MoreRecordingProgressFragment";

    @BindView(R.id.srl_more_record_progress)
    SmartRefreshLayout srlMoreRecordProgress;
    @BindView(R.id.rv_more_record_progress)
    RecyclerView rvMoreRecordProgress;
    @BindView(R.id.refresh_header)
    ClassicsHeader refreshHeader;

    private MoreRecordingProgressAdapter moreRecordingProgressAdapter;
    /**
     * A first page with fewer entries than this tells the adapter that nothing more can be loaded.
     */
    private int PAGE_SIZE = 10;
    /**
     * Holds the created_at string of the last entry received and serves as the cursor for
     * load-more; it stays null until a non-empty page arrives and is not cleared on refresh.
     */
    String createedId = null;
    /**
     * The adapter is built over this same list and setNewData is handed it again, so the fragment
     * and the adapter share one list.
     */
    protected List<MoreRecordingProgressBean.DataBean> mDataList = new ArrayList<MoreRecordingProgressBean.DataBean>();
    private NoScrollViewPager mScrollViewPager;
    private GamePlaySendRecevier sendRecevier;

    //无参构造方法
    public MoreRecordingProgressFragment() {
    }

    //有参数的构造方法，创建fragment时，传递一个参数
    public MoreRecordingProgressFragment(NoScrollViewPager mViewPage) {
        this.mScrollViewPager = mViewPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A receiver for the "GamePlayComplete" broadcast is registered every time the view is
        // created, before the base class builds the view, and unregistered in onDestroyView.
        sendRecevier = new GamePlaySendRecevier();
        IntentFilter intentFilter = new IntentFilter("GamePlayComplete");
        getActivity().registerReceiver(sendRecevier, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a receiver is registered only while the
        // view exists.
        getActivity().unregisterReceiver(sendRecevier);
    }

    @Override
    protected Object getViewOrLayoutId() {
        return R.layout.fragment_more_recording_progress;
    }

    @Override
    protected void setTitleBar() {

    }

    /**
     * 设置view的初始化资源数据
     */
    @Override
    protected void initViewSetData() {
        if (srlMoreRecordProgress != null) {
            srlMoreRecordProgress.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    //下拉刷新
                    // 播放下拉刷新的声音
                    SoundPlayerManager.playSound(R.raw.game_btn_click);
                    // Pull-to-refresh clears the list and asks for page "0", so the response is
                    // handled as a first page.
                    initData(null, true);
                }
            });
        }

        srlMoreRecordProgress.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载更多
                // 播放加载更多的声音
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                loadMore();
                // The request is enqueued asynchronously, so the load-more footer closes before
                // the response arrives.
                refreshlayout.finishLoadmore();
            }
        });

        moreRecordingProgressAdapter = new MoreRecordingProgressAdapter(getActivity(), mDataList);
        rvMoreRecordProgress.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMoreRecordProgress.setAdapter(moreRecordingProgressAdapter);
        refreshHeader.setVisibility(View.VISIBLE);           //显示刷新样式布局
        // The initial load does not clear the list; it relies on mDataList still being empty, so
        // the response takes the first-page branch.
        initData(null, false);    //第一次进入，显示进度条

    }

    /**
     * isRefresh only decides whether to clear first. A null or empty createTime gives page "0";
     * otherwise the page comes from createedId through TimeUtil.getStringToDate. createTime and
     * isRefresh are passed on to the request methods, but those use only page.
     */
    private void initData(String createTime, boolean isRefresh) {

        if (isRefresh) {
            mDataList.clear();
            // Notifying right after clearing keeps the RecyclerView from holding positions into
            // the emptied list while the request is pending.
            moreRecordingProgressAdapter.notifyDataSetChanged();
        }

        String page = null;
        if (TextUtils.isEmpty(createTime)) {
            page = "0"; //等于0 表示刷新
        } else {
            page = TimeUtil.getStringToDate(createedId);
        }

        //保存的 true参数表示，是访客用户
        if (isGuest) {
            requestGuestProgressData(createTime, isRefresh, page);
        } else {
            requestUserProgressData(createTime, isRefresh, page);
        }

    }

    /**
     * 请求游客用户的信息
     */
    private void requestGuestProgressData(String createTime, boolean isRefresh, String page) {
        // The progress shown here is hidden on every path: in the null-body and failure branches
        // below, and as the first step of requestProgressDataSuccessResponse.
        showRefreshProgress();

        // Guest requests send the stored guest token and the child id saved under the
        // "guest_child_id" preference, which defaults to "".
        RetrofitClient.createApi().getGuestMoreRecordingList(SaveGuestInfo.getInstance().getUserInfo().getToken(),
                U.getPreferences("guest_child_id", ""), page).enqueue(new Callback<MoreRecordingProgressBean>() {
            @Override
            public void onResponse(Call<MoreRecordingProgressBean> call, Response<MoreRecordingProgressBean> response) {
                // A response without a body only hides the progress and ends the refresh.
                if ((response == null) || (response.body() == null)) {
                    hideRefreshProgress();
                    srlMoreRecordProgress.finishRefresh();
                    return;
                }
                //网络返回数据成功
                requestProgressDataSuccessResponse(response);
            }

            @Override
            public void onFailure(Call<MoreRecordingProgressBean> call, Throwable throwable) {
                // On failure the list keeps whatever it held; for a refresh it was already
                // cleared.
                hideRefreshProgress();
                srlMoreRecordProgress.finishRefresh();
            }
        });
    }

    /**
     * 请求用户信息
     */
    private void requestUserProgressData(String createTime, boolean isRefresh, String page) {
        showRefreshProgress();

        // User requests send the verify token and the preference value stored under the user's own
        // id.
        RetrofitClient.createApi().getUserMoreRecordingList(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), ""), page).enqueue(new Callback<MoreRecordingProgressBean>() {
            @Override
            public void onResponse(Call<MoreRecordingProgressBean> call, Response<MoreRecordingProgressBean> response) {
                // A missing body is handled exactly as in the guest request.
                if ((response == null) || (response.body() == null)) {
                    hideRefreshProgress();
                    srlMoreRecordProgress.finishRefresh();
                    return;
                }
                //网络返回数据成功
                requestProgressDataSuccessResponse(response);
            }

            @Override
            public void onFailure(Call<MoreRecordingProgressBean> call, Throwable throwable) {
                hideRefreshProgress();
                srlMoreRecordProgress.finishRefresh();
            }
        });

    }

    /**
     * Refreshes one row, whose index comes from the "adapter_position" extra, with a partial-update
     * payload. The intent must carry extras, and a missing key reads as row 0.
     */
    class GamePlaySendRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter is created in initViewSetData, so a broadcast arriving before then is
            // ignored.
            if (moreRecordingProgressAdapter != null) {
                moreRecordingProgressAdapter.notifyItemChanged(intent.getExtras().getInt("adapter_position"), "更新");
            }
        }
    }

    /**
     * Load-more works only when the list already has entries; on an empty list it does nothing,
     * and the first page must come from a refresh.
     */
    private void loadMore() {
        if (mDataList.size() > 0) {
            initData(createedId, false);
        }
    }

    @SuppressLint("LongLogTag")
    private void requestProgressDataSuccessResponse(Response<MoreRecordingProgressBean> response) {
        hideRefreshProgress();
        MoreRecordingProgressBean bean = response.body();
        // An absent list is taken as an empty one.
        List<MoreRecordingProgressBean.DataBean> dataBeanList = bean.getData() == null ? new ArrayList<MoreRecordingProgressBean.DataBean>() : bean.getData();
        if (bean.getStatus() == 1) {
            if (mDataList.size() == 0) {

                mDataList.addAll(dataBeanList);
                // With no entries the list stays empty, so later load-more gestures do nothing
                // until a refresh.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    MToast.show("暂无数据");
                } else {
                    moreRecordingProgressAdapter.setNewData(mDataList);
                    refreshHeader.setVisibility(View.VISIBLE);
                }
                if (dataBeanList.size() >= 1) {
                    createedId = dataBeanList.get(dataBeanList.size() - 1).getCreated_at();
                }
                // For example, a first page of 3 entries marks the adapter's load-more as ended at
                // once.
                if (mDataList.size() < PAGE_SIZE) {
                    Log.v(TAG, "mData.size() < PAGE_SIZE  = " + mDataList.size() + " < " + PAGE_SIZE);
                    moreRecordingProgressAdapter.loadMoreEnd();

                }
                srlMoreRecordProgress.finishRefresh();
                // Re-enables load-more on the refresh layout, undoing an earlier
                // setLoadmoreFinished(true).
                srlMoreRecordProgress.resetNoMoreData();
            } else {
                // An empty later page means the server has no more entries, so both the adapter
                // and the layout stop loading more.
                if (dataBeanList.size() < 1) {
                    moreRecordingProgressAdapter.loadMoreEnd();
                    srlMoreRecordProgress.setLoadmoreFinished(true);
                } else {
                    mDataList.addAll(dataBeanList);
                    if (dataBeanList.size() >= 1) {
                        createedId = dataBeanList.get(dataBeanList.size() - 1).getCreated_at();
                    }
                    moreRecordingProgressAdapter.setNewData(mDataList);
                    moreRecordingProgressAdapter.loadMoreComplete();
                }
            }
        } else {
            // Any status other than 1 ends the refresh, marks the adapter's load fail and shows
            // the server's message, leaving the list untouched.
            srlMoreRecordProgress.finishRefresh();
            srlMoreRecordProgress.resetNoMoreData();
            moreRecordingProgressAdapter.loadMoreFail();
            MToast.show(bean.getMessage());
            // Codes 2 and 3 also clear both the saved user and guest info, open the login landing
            // screen, finish the host activity and post "statusReload" on the default EventBus.
            if (bean.getCode() == 2 || bean.getCode() == 3) {
                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                SaveUserInfo.getInstance().clearUserInfo();
                SaveGuestInfo.getInstance().clearGuestInfo();
                startActivity(new Intent(getActivity(), LoginLandingActivity.class));
                getActivity().finish();
                EventBus.getDefault().post("statusReload");
            }
        }
    }
}
