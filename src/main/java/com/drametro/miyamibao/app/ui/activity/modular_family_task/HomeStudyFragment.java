/*
 * Builds the home study screen as a vertical list of item views whose rows are chosen from the
 * server's home info, and publishes some of that info into ApiConfig and the saved class info.
 * Each code 0 response is cached as JSON in preferences, and that cache is shown instead of a
 * request when there is no network. At the same time, initData fetches the weekly task zip list
 * and downloads the zips whose game folder has no index.html, one at a time. Each
 * download-complete event from the bus starts the next download. Other bus events reload the data
 * or open the purchase page.
 */
package com.drametro.miyamibao.app.ui.activity.modular_family_task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GameWeekZipsBean;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.event.NetStatusEvent;
import com.drametro.miyamibao.app.ui.activity.BaseFragment;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.adapter.MultiTypeRecyclerAdapter;
import com.drametro.miyamibao.app.ui.view.HomeItemAdsView;
import com.drametro.miyamibao.app.ui.view.HomeItemBannerView;
import com.drametro.miyamibao.app.ui.view.HomeItemChildRearingView;
import com.drametro.miyamibao.app.ui.view.HomeItemCollegeView;
import com.drametro.miyamibao.app.ui.view.HomeItemCourseView;
import com.drametro.miyamibao.app.ui.view.HomeItemCustomerServiceView;
import com.drametro.miyamibao.app.ui.view.HomeItemEvaluateView;
import com.drametro.miyamibao.app.ui.view.HomeItemHeaderView;
import com.drametro.miyamibao.app.ui.view.HomeItemModule1View;
import com.drametro.miyamibao.app.ui.view.HomeItemModule2View;
import com.drametro.miyamibao.app.ui.view.HomeItemModule3View;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.gameCache.NetUtils;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeStudyFragment extends BaseFragment {
    /**
     * Zip URLs still to download, in order; sBeanList holds the matching task entries at the same
     * indices, and both are rebuilt on each zip list response.
     */
    private List<String> sList;
    private List<GameWeekZipsBean.DataBean> sBeanList;

    /**
     * Index into sList of the zip being downloaded: reset to 0 when a new list arrives, then set
     * to position+1 by each completion event.
     */
    private int mCurrentDlItem = 0;

    private MultiTypeRecyclerAdapter mMultiTypeRecyclerAdapter;
    private RecyclerView rcyShowHomeStudy;
    /**
     * Lets the first onResume skip a reload, since onCreateView has already started one.
     */
    private boolean isFirstTimes = true;
    /**
     * Static, so it is shared by every instance; the scroll listener writes it and onHiddenChanged
     * reads it.
     */
    public static int scollYDistance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_home_study, null, false);
        // The guard keeps a re-created view of the same fragment from registering this subscriber
        // a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        modifyStatusBarColor(R.color.white);

        // initView must run first, because the callbacks started by initData call setData on the
        // adapter created there.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        rcyShowHomeStudy = (RecyclerView) rootView.findViewById(R.id.rcv_show_home_study);
        LinearLayoutManager homeStudyListManager = new LinearLayoutManager(getActivity());
        homeStudyListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyShowHomeStudy.setLayoutManager(homeStudyListManager);

        mMultiTypeRecyclerAdapter = new MultiTypeRecyclerAdapter();
        rcyShowHomeStudy.setAdapter(mMultiTypeRecyclerAdapter);
        // A header row with a null bean fills the list until the first response is bound.
        List<ItemViewFactory> data = new ArrayList<>();
        data.add(new HomeItemHeaderView(getActivity(),null));
        mMultiTypeRecyclerAdapter.setData(data);
        //监听滚动距离
        rcyShowHomeStudy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scollYDistance = getScollYDistance();
                Log.d("addOnScrollListener-","addOnScrollListener-dx-"+dx+"-dy-"+dy+"-scollYDistance-"+scollYDistance);
            }
        });
    }

    /**
     * Estimates the scroll offset by treating every row above the first visible one as the same
     * height as that row; for example, position 2, height 300 and top -50 give 2*300+50 = 650. It
     * returns 0 when no view is found for that position.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rcyShowHomeStudy.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Rows keep a fixed order: header, optional ads, optional week banner, course, optional
     * modules and sections, then customer service; the header, course and customer service rows
     * are always added.
     */
    public List<ItemViewFactory> getMap2Data(HomeStudyInfoBean homeStudyInfoBean) {

        List<ItemViewFactory> data = new ArrayList<>();
        data.add(new HomeItemHeaderView(getActivity(),homeStudyInfoBean));
        if (homeStudyInfoBean.getData().getBanner().getIs_open() == 1) {
            data.add(new HomeItemAdsView(getActivity(),homeStudyInfoBean));
        }
        //周任务与周表扬显示条件
        HomeStudyInfoBean.DataBeanXXXX.WeekPlanBean week_plan = homeStudyInfoBean.getData().getWeek_plan();
        HomeStudyInfoBean.DataBeanXXXX.WeekPointsBean week_points = homeStudyInfoBean.getData().getWeek_points();
        // Needs at least one of plan or points, and then either one of them missing or one of them
        // with a thumb. Both present with empty thumbs adds no banner; plan alone with an empty
        // thumb adds it, because week_points==null holds.
        if((week_points!=null || week_plan!=null)
                &&(week_plan==null
                ||!TextUtils.isEmpty(week_plan.getThumb())
                ||week_points==null
                ||!TextUtils.isEmpty(week_points.getThumb()))) {
            data.add(new HomeItemBannerView(getActivity(),homeStudyInfoBean));
        }
        data.add(new HomeItemCourseView(getActivity(),homeStudyInfoBean));
        if (homeStudyInfoBean.getData().getModule1() != null && homeStudyInfoBean.getData().getModule1().getIs_open() == 1) {
            data.add(new HomeItemModule1View(getActivity(),homeStudyInfoBean));
        }
        if (homeStudyInfoBean.getData().getParent_college() != null && homeStudyInfoBean.getData().getParent_college().getIs_open() == 1) {
            data.add(new HomeItemCollegeView(getActivity(),homeStudyInfoBean));
        }
        if (homeStudyInfoBean.getData().getModule2() != null && homeStudyInfoBean.getData().getModule2().getIs_open() == 1) {
            data.add(new HomeItemModule2View(getActivity(),homeStudyInfoBean));
        }
        if (homeStudyInfoBean.getData().getChild_rearing() != null && homeStudyInfoBean.getData().getChild_rearing().getIs_open() == 1) {
            data.add(new HomeItemChildRearingView(getActivity(),homeStudyInfoBean));
        }
        if (homeStudyInfoBean.getData().getEvaluate() != null && homeStudyInfoBean.getData().getEvaluate().getIs_open() == 1) {
            data.add(new HomeItemEvaluateView(getActivity(),homeStudyInfoBean));
        }
        if (homeStudyInfoBean.getData().getModule3().getIs_open() == 1) {
            data.add(new HomeItemModule3View(getActivity(),homeStudyInfoBean));
        }
        data.add(new HomeItemCustomerServiceView(getActivity(),homeStudyInfoBean));
        return data;
    }

    private void initData() {
        // Only sets the flag when a class id exists; nothing here clears it.
        if(SaveUserInfo.getInstance().getClassInfo()!=null
                && !TextUtils.isEmpty(SaveUserInfo.getInstance().getClassInfo().getClass_id()) ) {
            //说明已绑定班级
            U.savePreferences("if_join_class",true);
        }
        // Every branch of loadHomeStudyFragData hides this progress again: success, failure and
        // the offline branch.
        showRefreshProgress();
        loadHomeStudyFragData();

        //1.Zips请求数据的同时开始下载相应的zips
        RetrofitClient.createApi().getWeekTaskZips(
                SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                SaveUserInfo.getInstance().getClassInfo().getClass_id()
        ).enqueue(new Callback<GameWeekZipsBean>() {
            @Override
            public void onResponse(Call<GameWeekZipsBean> call, Response<GameWeekZipsBean> response) {
                GameWeekZipsBean gameWeekZipsBean = response.body();
                if(gameWeekZipsBean!=null) {
                    int code = gameWeekZipsBean.getCode();
                    if (code == 0) {
                        //取出需要下载的zips
                        List<GameWeekZipsBean.DataBean> dataBeanList = gameWeekZipsBean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            sList = new ArrayList<>();
                            sBeanList = new ArrayList<>();
                            mCurrentDlItem = 0;
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                String task_id = dataBeanList.get(i).getTask_id();
                                String task_zip = dataBeanList.get(i).getTask_zip();
                                // Only entries whose zip string contains "http" or ".zip" are
                                // queued, and only if games/<task_id>/index.html does not exist
                                // yet.
                                if (!TextUtils.isEmpty(task_zip)
                                        && (task_zip.contains("http") || task_zip.contains(".zip"))) {
                                        String localXml = "/mnt/sdcard/Android/data/" + U.getPackageName() + "/games/" + task_id + "/index.html";
                                        File file = new File(localXml);
                                        if (file == null || !file.exists()) {
                                            sList.add(task_zip);
                                            sBeanList.add(dataBeanList.get(i));
                                        }
                                    }
                            }
                            //游戏下载
                            if (sList != null && sList.size() > 0) {
                                // Only the first download starts here; onHomeStudyFragment starts
                                // each later one when the previous one completes.
                                String zipUrl = sList.get(mCurrentDlItem);
                                // The index and the bean list are passed along so the completion
                                // event can report which position finished.
                                NetUtils.doHomeGameZipDownLoadWork(getActivity(),zipUrl, mCurrentDlItem,sBeanList);
                            }
                        }
                    }else{
                        Log.d("getWeekTaskZips","getWeekTaskZips-code-"+code+"-msg-"+gameWeekZipsBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<GameWeekZipsBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void loadHomeStudyFragData() {
        // Online, the list is fetched; offline, the JSON cached under "home_study_frag_data_bean"
        // is parsed and shown instead.
        if (NetworkUtils.isConnected(getActivity())) {
            RetrofitClient.createApi().getHomeStudyInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token()
            ).enqueue(new Callback<HomeStudyInfoBean>() {
                @Override
                public void onResponse(Call<HomeStudyInfoBean> call, Response<HomeStudyInfoBean> response) {
                    HomeStudyInfoBean homeStudyInfoBean = response.body();

                    // The last successful response is cached as JSON, so the offline branch can
                    // show it later.
                    if (homeStudyInfoBean != null && homeStudyInfoBean.getCode() == 0) {
                        // Only code 0 bodies are written here, so the offline branch shows the
                        // last good data rather than an error reply.
                        U.savePreferences("home_study_frag_data_bean", new Gson().toJson(homeStudyInfoBean));
                    }
                    // A null body reaches showHomeStudyFragData, which then shows the server error
                    // toast.
                    showHomeStudyFragData(homeStudyInfoBean);
                    hideRefreshProgress();
                }

                @Override
                public void onFailure(Call<HomeStudyInfoBean> call, Throwable t) {
                    hideRefreshProgress();
                    showOnFailtureNotice(t);
                }
            });
        } else {
            //1.load saved data
            HomeStudyInfoBean homeStudyInfoBean = new Gson().fromJson(U.getPreferences("home_study_frag_data_bean", ""), new TypeToken<HomeStudyInfoBean>() {
            }.getType());
            //2.showdata
            showHomeStudyFragData(homeStudyInfoBean);
            hideRefreshProgress();
        }
    }

    /**
     * Set to true by the purchase event, so the next successful bind scrolls to the top once and
     * clears it again.
     */
    private boolean isFirstLoad=true;
    /**
     * Pay page URL from the latest code 0 data; the purchase event falls back to a token-based
     * order URL when it is empty.
     */
    private String indexPayurl;
    private void showHomeStudyFragData(HomeStudyInfoBean homeStudyInfoBean) {
        if (homeStudyInfoBean != null) {
            int code = homeStudyInfoBean.getCode();
            // Code 0 binds the data. Codes 2, 3 and 86 are treated as an invalid login: the login
            // screen opens, user info is cleared and the host activity finishes. Any other code
            // shows the message followed by the code, so message "x" with code 5 shows "x5".
            switch (code) {
                case 0:
                    //获取到Data数据
                    HomeStudyInfoBean.DataBeanXXXX homeStudyData = homeStudyInfoBean.getData();
                    if (homeStudyData != null) {
                        // These are static fields, so the values stay available after this
                        // fragment is gone.
                        ApiConfig.MAP_TYPE = homeStudyData.getType();
                        indexPayurl = homeStudyData.getStudent_info().getIndex_payurl();
                        ApiConfig.gamePayurl=homeStudyData.getStudent_info().getGame_payurl();
                        ApiConfig.mGoodsCount = homeStudyData.getStudent_info().getGoods_count();
                        if (homeStudyData.getClassX() != null) {
                            //save class_code
                            SaveUserInfo.getInstance().getClassInfo().setClass_code(homeStudyData.getClassX().getClass_code());
                        }
                    }
                    //绑定数据
                    List<ItemViewFactory> data = getMap2Data(homeStudyInfoBean);
                    mMultiTypeRecyclerAdapter.setData(data);
                    if(isFirstLoad) {
                        rcyShowHomeStudy.smoothScrollToPosition(0);
                        isFirstLoad=false;
                    }
                    break;
                case 2:
                case 3:
                case 86:
                    startActivity(new Intent(getActivity(), LoginLandingActivity.class));
                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                    SaveUserInfo.getInstance().clearUserInfo();
                    getActivity().finish();
                    break;
                default:
                    MToast.show(homeStudyInfoBean.getMessage() + code);
                    break;
            }
        } else {
            MToast.show(getResources().getString(R.string.server_innerval_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only while the main activity's current tab index is 0, and not on the first
        // resume after creation.
        if (MainActivity.mCurrentFragmentNo == 0) {
            modifyStatusBarColor(R.color.white);
            if (isFirstTimes) {
                isFirstTimes = false;
            } else {
                loadHomeStudyFragData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            modifyStatusBarColor(R.color.white);
            // Scrolls back to the top only when the estimated offset is 500 px or less; a list
            // scrolled farther keeps its position.
            if(scollYDistance<=500) {
                rcyShowHomeStudy.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onMainEventFragment(String event) {
        // Opens WebActivity with key_url set to indexPayurl, or to a fallback order page that
        // carries the verify token when indexPayurl is empty.
        if (!TextUtils.isEmpty(event) && TextUtils.equals(event, "ll_game_buy_eventbus")) {
            isFirstLoad=true;
            getActivity().startActivity(new Intent(getActivity(), WebActivity.class)
                    .putExtra("key_url", TextUtils.isEmpty(indexPayurl) ?
                            "https://api.shop.example/v4/parent/order/index?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()
                            : indexPayurl));
            Log.d("onBaseWebActEvent","https://api.shop.example/v4/parent/order/index");
            Log.d("onBaseWebActEvent",String.valueOf(indexPayurl));
        }
    }

    /**
     * 当网络连接发生变换时
     */
    @Subscribe
    public void onNetStatusEvent(NetStatusEvent event) {
        // Any exception in this handler, such as getActivity() returning null while the fragment
        // is detached, is printed rather than propagated.
        try {
            boolean isNet = event.isNet;
            if (isNet) {
                // Regaining the network reloads from the server, which also refreshes the offline
                // cache.
                loadHomeStudyFragData();
            } else {
                MToast.show(getActivity().getResources().getString(R.string.network_is_stoped));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onHomeStudyFragment(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();
        if(!TextUtils.isEmpty(eventType)
                && TextUtils.equals(eventType,"home_game_download_unzip_complete")){
            mCurrentDlItem= position+1;
            if(sList!=null
                    && sList.size()>mCurrentDlItem) {
                String sZipUrl = sList.get(mCurrentDlItem);
                if (!TextUtils.isEmpty(sZipUrl)
                        && (sZipUrl.contains("http") || sZipUrl.contains(".zip"))
                        ) {
                    String[] split = sZipUrl.split("/");
                    if (split != null && sZipUrl.length() > 0) {
                        // Here the folder name comes from the URL's last segment without ".zip",
                        // so ".../abc.zip" is checked as games/abc; initData checks by task_id
                        // instead.
                        String sResult = split[split.length - 1].replace(".zip", "");

                        String localXml = "/mnt/sdcard/Android/data/" + U.getPackageName() + "/games/" + sResult + "/index.html";
                        File file = new File(localXml);
                        if (file == null || !file.exists()) {
                            NetUtils.doHomeGameZipDownLoadWork(getActivity(),sZipUrl, mCurrentDlItem,sBeanList);
                        } else {
                            EventBus.getDefault().post(new BtnCheckEvent("home_game_download_unzip_complete", mCurrentDlItem));
                        }
                    }
                }
            }
        }else if(!TextUtils.isEmpty(eventType)
                && TextUtils.equals(eventType,"update_home_study_class_info")
                && position==10000){
            loadHomeStudyFragData();
        }
    }
}
