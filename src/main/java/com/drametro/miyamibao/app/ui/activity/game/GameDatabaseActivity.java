/*
 * Shows one learning category's game library. The intent's category_id picks the title and colors.
 * The sub-categories are fetched online, or read back from preferences offline, and the selected
 * sub-category's games are loaded page by page into the shared static mDataList. Control runs from
 * initViewSetData to getGameClassifiesData and showSubClassify, then to getGameClassifiesDetails
 * and showSomeCategoryData. Sub-category taps and download progress arrive as EventBus
 * BtnCheckEvents, partly relayed through mHandler. Static ApiConfig.categoryID and
 * ApiConfig.goal_id carry the selection between these steps and also form the preference cache
 * keys.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GameClassifiesBean;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.adapter.GameDatabaseClassifyAdapter;
import com.drametro.miyamibao.app.ui.adapter.GameDatabaseClassifyDetailsAdapter;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.adapter.MultiTypeRecyclerAdapter;
import com.drametro.miyamibao.app.ui.view.GameDatabaseHeaderView;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.RecyclerViewRefreshHeader;
import com.drametro.miyamibao.app.ui.view.RxRoundProgressBar;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * 游戏数据库页面
 *
 */
public class GameDatabaseActivity extends AbstractActivity {

    @BindView(R.id.iv_show_game_database_back)
    ImageView ivShowGameDatbaseBack;
    @BindView(R.id.rl_show_game_home_base)
    RelativeLayout rlShowGameHomeBase;
    @BindView(R.id.tv_show_game_database_name)
    TextView tvShowGameDatabaseName;
    @BindView(R.id.rv_show_game_classify_details)
    RecyclerView rvShowGameClassifyDetails;
    @BindView(R.id.srl_more_record_progress)
    SmartRefreshLayout srlMoreRecordProgress;
    @BindView(R.id.tv_show_progress)
    TextView tvShowProgress;

    /**
     * Round progress bar of the download overlay; its maximum is set to mRxRoundPdMax in
     * initViewSetData, so the percentages carried by download events map straight onto its range.
     */
    @BindView(R.id.pb_show_game_downloading)
    RxRoundProgressBar mPbShowGameDownloading;
    @BindView(R.id.tv_show_game_progress_num)
    TextView tvSHowGameProgressNum;


    /**
     * Download overlay; while it is VISIBLE the back key goes through exit()'s double-press check
     * instead of finishing at once.
     */
    @BindView(R.id.rl_show_game_downloading_page)
    RelativeLayout rlShowGameDownloadingPage;
    @BindView(R.id.riv_show_game_icon)
    RoundedImageView rivShowGameIcon;
    @BindView(R.id.tv_show_game_name)
    TextView tvShowGameName;

    @BindView(R.id.rv_show_game_classifies)
    RecyclerView rvShowGameClassifies;
    /**
     * Strip behind the sub-category list, made visible only when there is more than one
     * sub-category; showSubClassify also reads its visibility offline to decide whether to post a
     * click_sub_classify event.
     */
    @BindView(R.id.rl_show_game_databse_classify_bg)
    RelativeLayout rlShowGameDatabaseClassifyBg;
    /**
     * Refresh header recolored per category; it is made visible once a first page brings at least
     * one game.
     */
    @BindView(R.id.refresh_header)
    RecyclerViewRefreshHeader refreshHeader;




    //分页
    private int PAGE_SIZE = 10;
    /**
     * created_at of the last game loaded so far, kept as the paging cursor; loadMore hands it on
     * and initData converts it with TimeUtil before the request.
     */
    private String createedId = null;
    private GameDatabaseClassifyAdapter mGameDatabaseClassifyAdapter;
    private GameDatabaseClassifyDetailsAdapter mGameDatabaseClassifyDetailsAdapter;

    /**
     * Games of the selected sub-category, static so it outlives this instance.
     * showSomeCategoryData treats an empty list as a first page and a non-empty one as a page to
     * append, so every first-page request must clear it beforehand.
     */
    public static List<WeekAssignmentBean.DataBean> mDataList = new ArrayList<>();
    /**
     * Sub-categories from the last code-0 classify response; the delayed runnable in
     * showSubClassify reads its first item.
     */
    private List<GameClassifiesBean.DataBean> dataBeanList;

    private int mProgress = 0;
    /**
     * Message.what used when onGameDatabaseChooseEvent hands a sub-category switch to mHandler.
     */
    private final static int COMPLETED = 0;
    private int mRxRoundPdMax = 100;
    /**
     * Overwritten from every code-0 detail response in showSomeCategoryData; static, so it holds
     * the latest value across instances.
     */
    public static int is_pay;




    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_game_database;
    }

    @Override
    protected void setTitleBar() {
        /*  隐藏标题栏 */
        rlBaseTitleBar.setVisibility(View.GONE);
    }

    /**
     * Runs the start-up sequence in order: take the category from the intent and color the screen,
     * build both lists, attach the refresh and load-more listeners, then fetch online or rebuild
     * from cached data offline.
     */
    @Override
    protected void initViewSetData() {

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded by isRegistered because EventBus throws when the same subscriber is
            // registered twice.
            EventBus.getDefault().register(this);
        }
        mPbShowGameDownloading.setMax(mRxRoundPdMax);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // ApiConfig.categoryID is static and set here before setRecyclerView and any request,
            // since the header view, the API calls and the preference cache keys all read it.
            ApiConfig.categoryID = getIntent().getExtras().getString("category_id");
            if (!TextUtils.isEmpty(ApiConfig.categoryID)) {
                // Each of the six known ids sets the title, one color for the top bar, the refresh
                // layout and its header, and a matching mask drawable; any other id leaves the
                // layout defaults. The drawable is skipped below API 16, where View.setBackground
                // does not exist.
                if (TextUtils.equals(ApiConfig.categoryID, "2")) {
                    tvShowGameDatabaseName.setText("英语");
                    rlShowGameHomeBase.setBackgroundColor(getResources().getColor(R.color.col_english));
                    srlMoreRecordProgress.setBackgroundColor(getResources().getColor(R.color.col_english));
                    refreshHeader.setPrimaryColor(getResources().getColor(R.color.col_english));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rlShowGameDatabaseClassifyBg.setBackground(getResources().getDrawable(R.mipmap.learning_library_bg_mask_english));
                    }
                } else if (TextUtils.equals(ApiConfig.categoryID, "4")) {
                    tvShowGameDatabaseName.setText("语言");
                    rlShowGameHomeBase.setBackgroundColor(getResources().getColor(R.color.col_chinese));
                    srlMoreRecordProgress.setBackgroundColor(getResources().getColor(R.color.col_chinese));
                    refreshHeader.setPrimaryColor(getResources().getColor(R.color.col_chinese));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rlShowGameDatabaseClassifyBg.setBackground(getResources().getDrawable(R.mipmap.learning_library_bg_mask_chinese));
                    }

                } else if (TextUtils.equals(ApiConfig.categoryID, "8")) {
                    tvShowGameDatabaseName.setText("社会");
                    rlShowGameHomeBase.setBackgroundColor(getResources().getColor(R.color.col_society));
                    srlMoreRecordProgress.setBackgroundColor(getResources().getColor(R.color.col_society));
                    refreshHeader.setPrimaryColor(getResources().getColor(R.color.col_society));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rlShowGameDatabaseClassifyBg.setBackground(getResources().getDrawable(R.mipmap.learning_library_bg_mask_society));
                    }
                } else if (TextUtils.equals(ApiConfig.categoryID, "7")) {
                    tvShowGameDatabaseName.setText("艺术");
                    rlShowGameHomeBase.setBackgroundColor(getResources().getColor(R.color.col_art));
                    srlMoreRecordProgress.setBackgroundColor(getResources().getColor(R.color.col_art));
                    refreshHeader.setPrimaryColor(getResources().getColor(R.color.col_art));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rlShowGameDatabaseClassifyBg.setBackground(getResources().getDrawable(R.mipmap.learning_library_bg_mask_art));
                    }
                } else if (TextUtils.equals(ApiConfig.categoryID, "3")) {
                    tvShowGameDatabaseName.setText("科学");
                    rlShowGameHomeBase.setBackgroundColor(getResources().getColor(R.color.col_science));
                    srlMoreRecordProgress.setBackgroundColor(getResources().getColor(R.color.col_science));
                    refreshHeader.setPrimaryColor(getResources().getColor(R.color.col_science));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rlShowGameDatabaseClassifyBg.setBackground(getResources().getDrawable(R.mipmap.learning_library_bg_mask_science));
                    }
                } else if (TextUtils.equals(ApiConfig.categoryID, "1")) {
                    tvShowGameDatabaseName.setText("数学");
                    rlShowGameHomeBase.setBackgroundColor(getResources().getColor(R.color.col_math));
                    srlMoreRecordProgress.setBackgroundColor(getResources().getColor(R.color.col_math));
                    refreshHeader.setPrimaryColor(getResources().getColor(R.color.col_math));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rlShowGameDatabaseClassifyBg.setBackground(getResources().getDrawable(R.mipmap.learning_library_bg_mask_math));
                    }
                }
            }
        }

        // Must come after the category block, because the header view is built with
        // ApiConfig.categoryID.
        setRecyclerView();

        if (srlMoreRecordProgress != null) {
            srlMoreRecordProgress.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    SoundPlayerManager.playSound(R.raw.game_btn_click);
                    if (NetworkUtils.isConnected(GameDatabaseActivity.this)) {
                        // Reloads as a first page: initData(null, true) clears mDataList and
                        // requests with cursor "0".
                        initData(null, true);
                    } else {
                        MToast.show("没有新的离线数据!");
                        // finishRefresh is called here because offline no response will arrive to
                        // end the refresh.
                        srlMoreRecordProgress.finishRefresh();
                    }
                }
            });
        }

        srlMoreRecordProgress.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (NetworkUtils.isConnected(GameDatabaseActivity.this)) {
                    // The load-more spinner is closed right after the request is queued; the
                    // appended page arrives later through showSomeCategoryData.
                    loadMore();
                    refreshlayout.finishLoadmore();
                } else {
                    MToast.show("没有更多离线数据!");
                    srlMoreRecordProgress.finishLoadmore();
                }

            }

        });

        // Only the online path fetches sub-categories; offline, netDisconnectedDataRefresh
        // rebuilds the screen from preferences, and it returns at once when connected.
        if (NetworkUtils.isConnected(GameDatabaseActivity.this)) {
            showRefreshProgress();
            getGameClassifiesData();
        }

        netDisconnectedDataRefresh();

    }


    /*隐藏状态栏 */
    @Override
    protected void onResume() {
        super.onResume();
        hideStatusBar();
    }

    /**
     * Gives the details list a multi-type adapter holding a single GameDatabaseHeaderView built
     * for the current category. Gives the sub-category list a horizontal layout and a
     * GameDatabaseClassifyAdapter, whose data is filled in later by showSubClassify.
     */
    private void setRecyclerView() {
        /*Section 课例信息板块*/
        LinearLayoutManager detailsLinearLayout = new LinearLayoutManager(this);
        rvShowGameClassifyDetails.setLayoutManager(detailsLinearLayout);
        MultiTypeRecyclerAdapter mMultiTypeRecyclerAdapter = new MultiTypeRecyclerAdapter();
        rvShowGameClassifyDetails.setAdapter(mMultiTypeRecyclerAdapter);
        List<ItemViewFactory> data = new ArrayList<>();
        data.add(new GameDatabaseHeaderView(this, ApiConfig.categoryID, "测试标题！"));
        mMultiTypeRecyclerAdapter.setData(data);

        LinearLayoutManager classifiesLinearLayoutManager = new LinearLayoutManager(this);
        classifiesLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShowGameClassifies.setLayoutManager(classifiesLinearLayoutManager);
        mGameDatabaseClassifyAdapter = new GameDatabaseClassifyAdapter(this);
        rvShowGameClassifies.setAdapter(mGameDatabaseClassifyAdapter);
    }

    //分页使用
    private void initData(String createTime, boolean isReload) {

        // A reload empties the shared list so showSomeCategoryData treats the response as a first
        // page.
        if (isReload) {
            mDataList.clear();
        }

        // "0" is the cursor for a first page; any non-empty createTime switches to the converted
        // time of createedId, the last loaded game.
        String createdTimeString = "0";
        if (!TextUtils.isEmpty(createTime)) {
            //转化时间
            createdTimeString = TimeUtil.getStringToDate(createedId);
        }

        // The request always targets the currently selected sub-category, ApiConfig.goal_id.
        getGameClassifiesDetails(ApiConfig.goal_id, createdTimeString);
    }


    //加载更多时不回滚到顶部
    private boolean isLoadMore = false;
    /**
     * isLoadMore keeps showSomeCategoryData from scrolling back to the top. With an empty list
     * nothing is requested, and the flag stays set until the next code-0 response consumes it.
     */
    private void loadMore() {
        isLoadMore = true;
        if (mDataList.size() > 0) {
            initData(createedId, false);

        }
    }

    /* 获取二级分类 */
    private void getGameClassifiesData() {

        // Requests the sub-categories of ApiConfig.categoryID with the user's token; the response
        // body, which may be null, goes straight to showSubClassify.
        RetrofitClient.createApi().getGameClassifies(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),  ApiConfig.categoryID).enqueue(new retrofit2.Callback<GameClassifiesBean>() {
            @Override
            public void onResponse(Call<GameClassifiesBean> call, Response<GameClassifiesBean> response) {
                GameClassifiesBean gameClassifiesBean = response.body();

                showSubClassify(gameClassifiesBean);

            }

            @Override
            public void onFailure(Call<GameClassifiesBean> call, Throwable t) {
                // On failure no detail request follows, so the progress shown in initViewSetData
                // is hidden here.
                showOnFailtureNotice(t);
                hideRefreshProgress();
            }
        });
    }

    /**
     * Handles the sub-category response. Code 0 lays out the list, selects the first sub-category
     * and loads its games. Codes 2, 3 and 86 log the user out, other codes show the server message
     * followed by the code, and a null body shows the server-error string.
     */
    private void showSubClassify(GameClassifiesBean gameClassifiesBean) {
        if (gameClassifiesBean != null) {
            if (gameClassifiesBean.getCode() == 0) {
                dataBeanList = gameClassifiesBean.getData();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    //二级标题数量不足,居中显示
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Fewer than five sub-categories are centered horizontally; five or more keep
                    // the default left alignment. Both cases get the same dp_32 top margin.
                    if (dataBeanList.size() < 5) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.topMargin = (int) getResources().getDimension(R.dimen.dp_32);

                    } else {
                        params.topMargin = (int) getResources().getDimension(R.dimen.dp_32);
                    }
                    rvShowGameClassifies.setLayoutParams(params);

                    // mHandler runs on the main looper, so this runnable executes after setNewData
                    // below. It posts the first sub-category's name and id tagged
                    // click_sub_classify_name.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new BtnCheckEvent(dataBeanList.get(0).getGoal_name(), dataBeanList.get(0).getGoal_id(), "click_sub_classify_name"));
                        }
                    }, 100);

                    mGameDatabaseClassifyAdapter.setNewData(dataBeanList);
                }
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    // The first sub-category becomes the selection used by the detail request and
                    // the offline cache key below.
                    ApiConfig.goal_id = dataBeanList.get(0).getGoal_id();

                    /*离线下如果只有一个二级标题则不显示标签调整放 回到父容器中间*/
                    if (dataBeanList != null && dataBeanList.size() > 1) {
                        rlShowGameDatabaseClassifyBg.setVisibility(View.VISIBLE);
                    } else {
                        rlShowGameDatabaseClassifyBg.setVisibility(View.GONE);

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.bottomMargin = 0;
                        params.leftMargin = (int) getResources().getDimension(R.dimen.dp_32);
                        params.rightMargin = (int) getResources().getDimension(R.dimen.dp_32);
                        srlMoreRecordProgress.setLayoutParams(params);

                    }


                    // Cached only when online, under a key ending in the category id (category "2"
                    // gives ..._sub2); netDisconnectedDataRefresh reads the same key.
                    if (NetworkUtils.isConnected(GameDatabaseActivity.this)) {
                        //保存最近一次二级标题数据
                        U.savePreferences("game_map_assignment_classified_data_category_sub" + ApiConfig.categoryID, new Gson().toJson(gameClassifiesBean));
                    }
                } else {
                    rlShowGameDatabaseClassifyBg.setVisibility(View.GONE);
                }

                // The shared list may still hold items from an earlier instance, so the first page
                // starts from an empty list.
                mDataList.clear();

                // Offline the detail request below sends nothing, so the games are read from the
                // cache key made of category id plus goal id.
                if (!NetworkUtils.isConnected(GameDatabaseActivity.this)) {
                    //如果没有二级分类,当前拉取的为一级分类的所有集合
                    if (rlShowGameDatabaseClassifyBg != null && rlShowGameDatabaseClassifyBg.getVisibility() == View.VISIBLE) {
                        // The strip is VISIBLE only when the list has more than one item, so this
                        // offline event is posted only in that case.
                        EventBus.getDefault().post(new BtnCheckEvent(dataBeanList.get(0).getGoal_name(), dataBeanList.get(0).getGoal_id(), "click_sub_classify"));
                    }
                    WeekAssignmentBean weekAssignmentBean = new Gson().fromJson(U.getPreferences("game_map_assignment_classified_data_category" + ApiConfig.categoryID + ApiConfig.goal_id, ""), new TypeToken<WeekAssignmentBean>() {
                    }.getType());
                    if (weekAssignmentBean != null) {
                        showSomeCategoryData(weekAssignmentBean);
                    } else {
                        MToast.show("该分类下没有离线数据,连接网络后可查看!");
                    }
                }

                // Online this loads the first page of the selected sub-category; offline
                // getGameClassifiesDetails returns without a request.
                getGameClassifiesDetails(ApiConfig.goal_id, "0");

            } else if (gameClassifiesBean.getCode() == 2 || gameClassifiesBean.getCode() == 3 || gameClassifiesBean.getCode() == 86) {
                if (isFinishing()) {

                } else {
                    MToast.show("用户登录信息已过期，请您重新登录");
                    // User info is cleared before the login screen opens, and this screen is
                    // finished afterwards.
                    SaveUserInfo.getInstance().clearUserInfo();
                    Log.d("login_exception_msg", "mainact-getHomeAppUpdateOrAds-2-3-86");
                    startActivity(new Intent(GameDatabaseActivity.this, LoginLandingActivity.class));
                    finish();
                }
            } else {
                MToast.show(gameClassifiesBean.getMessage() + gameClassifiesBean.getCode());
                hideRefreshProgress();
            }
        } else {
            MToast.show(getResources().getString(R.string.server_innerval_error));
            hideRefreshProgress();
        }
    }


    /*监听点击二级分类BUS事件*/
    @Subscribe
    public void onGameDatabaseChooseEvent(BtnCheckEvent btnCheckEvent) {
        // EventBus delivers every BtnCheckEvent here, so this method filters on the type and name
        // it handles.
        String eventType = btnCheckEvent.getEventType();
        // Depending on the event, position carries a goal id, a download percentage or a marker
        // value such as 20000.
        int position = btnCheckEvent.getPosition();
        String task_thumb = btnCheckEvent.getEventThumb();
        String task_name = btnCheckEvent.getEventName();

        /*请求点击分类下相关Item*/
        if (!TextUtils.isEmpty(task_name) && TextUtils.equals(task_name, "click_sub_classify")) {
            // Progress is shown now, but the switch runs 200 ms later in mHandler, with the event
            // type as the new title and the position as the goal id.
            showRefreshProgress();

            Message m1 = new Message();
            m1.what = GameDatabaseActivity.COMPLETED;
            m1.obj = eventType;
            m1.arg1 = position;
            mHandler.sendMessageDelayed(m1, 200);
        }

        //点击下载游戏
        if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "map_game_download_start") && position == 0) {
            // A download start resets the bar to 0 and shows the overlay with the thumbnail and
            // name taken from the event.
            if (rlShowGameDownloadingPage != null) {
                mPbShowGameDownloading.setProgress(position);
                tvSHowGameProgressNum.setText(position + "%");

                rlShowGameDownloadingPage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(task_thumb).into(rivShowGameIcon);
                rivShowGameIcon.setBackgroundResource(R.drawable.bg_corners_8_white);
                tvShowGameName.setText(task_name);

            }
        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "map_game_download_progressing")) {
            // Updates up to 100 are posted to mHandler, so the bar is set on the main thread even
            // when the event was posted from another thread; a plain @Subscribe method runs on the
            // poster's thread.
            if (position <= 100) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPbShowGameDownloading != null) {
                            mPbShowGameDownloading.setProgress(position);
                            tvSHowGameProgressNum.setText(position + "%");
                            Log.d("mPbShowGameDownloading", "position-" + position);
                        }

                    }
                });

                // At exactly 100 the overlay closes at once, while the update posted above still
                // runs afterwards on the hidden bar.
                if (position == 100 && rlShowGameDownloadingPage != null) {
                    mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                    tvSHowGameProgressNum.setText(position + "%");
                    rlShowGameDownloadingPage.setVisibility(View.GONE);
                }

            } else {
                // Any value above 100 is treated as finished and closes the overlay.
                if (rlShowGameDownloadingPage != null) {
                    mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                    tvSHowGameProgressNum.setText(position + "%");
                    rlShowGameDownloadingPage.setVisibility(View.GONE);
                }

            }
        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "map_game_download_unzip_complete") && position == 100) {

            // An unzip-complete event acts only when its position is 100.
            if (rlShowGameDownloadingPage != null) {
                mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                tvSHowGameProgressNum.setText(position + "%");
                rlShowGameDownloadingPage.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "alipay_pay_success_now") && position == 20000) {

            //支付成功以后修改相关课例状态为已购买强制刷新界面
            // Reloaded as a first page, so the games are not appended a second time.
            initData(null, true);

        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so delayed runnables and COMPLETED messages run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GameDatabaseActivity.COMPLETED) {
                try {
                    // Called on the UI thread, runOnUiThread runs its runnable at once, so the
                    // title change, list clear and first-page request all finish before the
                    // offline branch below.
                    ApiConfig.goal_id = msg.arg1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvShowGameDatabaseName.setText((String) msg.obj);

                            if (mDataList != null) {
                                mDataList.clear();
                            }

                            // Online this requests the new sub-category's first page; offline it
                            // sends nothing and the cache branch below fills the list instead.
                            getGameClassifiesDetails(ApiConfig.goal_id, "0");
                            ApiConfig.goal_id = msg.arg1;
                        }
                    });

                    // The cache key uses the goal id from msg.arg1: category "2" with goal 15
                    // reads ..._category215.
                    if (!NetworkUtils.isConnected(GameDatabaseActivity.this)) {
                        WeekAssignmentBean weekAssignmentBean = new Gson().fromJson(U.getPreferences("game_map_assignment_classified_data_category" + ApiConfig.categoryID + ApiConfig.goal_id, ""), new TypeToken<WeekAssignmentBean>() {
                        }.getType());
                        if (weekAssignmentBean != null) {
                            showSomeCategoryData(weekAssignmentBean);
                        } else {
                            MToast.show("该分类下没有离线数据,连接网络后可查看!");
                            // Progress is hidden here because no request will hide it.
                            hideRefreshProgress();
                        }
                    }

                } catch (Exception e) {

                    // Any exception, such as Gson failing on malformed cached JSON, is printed,
                    // and the rest of the switch is skipped.
                    e.printStackTrace();
                }
            }
        }
    };

    /* 网络断开时二级标题 和 分类数据刷新 */
    private void netDisconnectedDataRefresh() {
        // Acts only offline. With more than one cached sub-category the full showSubClassify path
        // runs; with one, its goal id is selected directly and the strip setup is skipped.
        if (!NetworkUtils.isConnected(GameDatabaseActivity.this)) {
            GameClassifiesBean gameClassifiesBean = new Gson().fromJson(U.getPreferences("game_map_assignment_classified_data_category_sub" + ApiConfig.categoryID, ""), new TypeToken<GameClassifiesBean>() {
            }.getType());
            if (gameClassifiesBean != null) {
                if (gameClassifiesBean.getData().size() > 1) {
                    showSubClassify(gameClassifiesBean);
                } else {
                    // With zero cached sub-categories goal_id keeps its current value for the
                    // lookup below.
                    if (gameClassifiesBean.getData().size() == 1) {
                        ApiConfig.goal_id = gameClassifiesBean.getData().get(0).getGoal_id();
                    }
                    if (!NetworkUtils.isConnected(GameDatabaseActivity.this)) {
                        WeekAssignmentBean weekAssignmentBean = new Gson().fromJson(U.getPreferences("game_map_assignment_classified_data_category" + ApiConfig.categoryID + ApiConfig.goal_id, ""), new TypeToken<WeekAssignmentBean>() {
                        }.getType());
                        if (weekAssignmentBean != null) {
                            // Posted, so the clear and display run after initViewSetData returns;
                            // the cleared list makes the cached page a first page.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDataList.clear();
                                    showSomeCategoryData(weekAssignmentBean);
                                }
                            });
                        } else {
                            MToast.show("该分类下没有离线数据,连接网络后可查看!");
                        }
                    }
                }
            }

        }

    }

    /* 获取 分类分部内容 */
    private void getGameClassifiesDetails(int goalID, String createTime) {
        Log.d("goalIDgoalID", "goalID-" + goalID);
        // Without a connection the method returns silently; the offline paths read the cache
        // themselves.
        if (NetworkUtils.isConnected(GameDatabaseActivity.this)) {
            RetrofitClient.createApi().getGameClassifiesDetails(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), SaveUserInfo.getInstance().getClassInfo().getClass_id(), ApiConfig.categoryID, goalID, createTime).enqueue(new retrofit2.Callback<WeekAssignmentBean>() {
                @Override
                public void onResponse(Call<WeekAssignmentBean> call, Response<WeekAssignmentBean> response) {

                    WeekAssignmentBean gameClassifiesDetailsBean = response.body();
                    // The body is cached before it is checked, under category id plus goal id, the
                    // key that the offline paths read.
                    U.savePreferences("game_map_assignment_classified_data_category" + ApiConfig.categoryID + goalID, new Gson().toJson(gameClassifiesDetailsBean));

                    if (gameClassifiesDetailsBean != null) {
                        showSomeCategoryData(gameClassifiesDetailsBean);
                    } else {
                        MToast.show(getResources().getString(R.string.server_innerval_error));
                    }
                    // Progress is hidden after every response, the null-body case included.
                    hideRefreshProgress();
                }

                @Override
                public void onFailure(Call<WeekAssignmentBean> call, Throwable t) {
                    showOnFailtureNotice(t);
                    hideRefreshProgress();
                }
            });
        }
    }

    /* 显示刷新的标题数据 */
    private void showSomeCategoryData(WeekAssignmentBean gameClassifiesDetailsBean) {
        // Merges a detail response. Code 0 with status 1 fills or extends mDataList and notifies
        // listeners through BtnCheckEvents tagged 20001; any other status reports a load failure.
        // Codes 2, 3 and 86 log the user out, other codes are only logged, and progress is hidden
        // at the end in every case.
        if (gameClassifiesDetailsBean.getCode() == 0) {
            List<WeekAssignmentBean.DataBean> dataBeanList = gameClassifiesDetailsBean.getData();
            is_pay = gameClassifiesDetailsBean.getIs_pay();
            if (gameClassifiesDetailsBean.getStatus() == 1) {
                // An empty list marks a first page, for example after a refresh or a sub-category
                // switch cleared it.
                if (mDataList.size() == 0) {
                    if (dataBeanList != null) {
                        mDataList.addAll(dataBeanList);
                    }
                    EventBus.getDefault().post(new BtnCheckEvent("refresh_current_database", 20001));
                    if (dataBeanList == null || dataBeanList.size() == 0) {
                        Log.d("", "暂无数据");
                    } else {
                        refreshHeader.setVisibility(View.VISIBLE);

                    }
                    //更新时间
                    if (dataBeanList != null && dataBeanList.size() >= 1) {
                        // The last game's created_at becomes the cursor for the next loadMore.
                        createedId = dataBeanList.get(dataBeanList.size() - 1).getCreated_at();
                    }
                    // A first page shorter than PAGE_SIZE means there is nothing more: 7 games
                    // give 7 < 10 and post loadMoreEnd, while 10 games leave load-more open.
                    if (mDataList.size() < PAGE_SIZE) {
                        Log.v(TAG, "mData.size() < PAGE_SIZE  = " + mDataList.size() + " < " + PAGE_SIZE);
                        EventBus.getDefault().post(new BtnCheckEvent("refresh_current_database_loadMoreEnd", 20001));
                    }
                    srlMoreRecordProgress.finishRefresh();
                    // resetNoMoreData undoes an earlier setLoadmoreFinished(true), so a fresh
                    // first page can page again.
                    srlMoreRecordProgress.resetNoMoreData();

                } else {

                    // An empty further page ends paging: listeners get loadMoreEnd, and the layout
                    // stops offering load-more until a first page resets it.
                    if (dataBeanList == null || dataBeanList.size() < 1) {
                        EventBus.getDefault().post(new BtnCheckEvent("refresh_current_database_loadMoreEnd", 20001));
                        srlMoreRecordProgress.setLoadmoreFinished(true);
                    } else {
                        mDataList.addAll(dataBeanList);
                        if (dataBeanList.size() >= 1) {
                            createedId = dataBeanList.get(dataBeanList.size() - 1).getCreated_at();
                        }
                        EventBus.getDefault().post(new BtnCheckEvent("refresh_current_database", 20001));
                        ApiConfig.theTime = 0;
                        EventBus.getDefault().post(new BtnCheckEvent("refresh_current_database_loadMoreComplete", 20001));
                    }
                }

            } else {
                srlMoreRecordProgress.finishRefresh();
                srlMoreRecordProgress.resetNoMoreData();


                EventBus.getDefault().post(new BtnCheckEvent("refresh_current_database_loadMoreFail", 20001));

                if (gameClassifiesDetailsBean.getCode() == 2 || gameClassifiesDetailsBean.getCode() == 3) {
                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                    SaveUserInfo.getInstance().clearUserInfo();
                    startActivity(new Intent(GameDatabaseActivity.this, LoginLandingActivity.class));
                } else {
                    MToast.show(gameClassifiesDetailsBean.getMessage() + gameClassifiesDetailsBean.getCode());
                }

            }

            // The first code-0 response after loadMore consumes the flag and keeps the scroll
            // position; every other code-0 response scrolls the list to the top.
            if (isLoadMore) {
                isLoadMore = false;
            } else {
                rvShowGameClassifyDetails.scrollToPosition(0);
            }

        } else if (gameClassifiesDetailsBean.getCode() == 2 || gameClassifiesDetailsBean.getCode() == 3 || gameClassifiesDetailsBean.getCode() == 86) {
            if (isFinishing()) {

            } else {
                MToast.show("用户登录信息已过期，请您重新登录");
                SaveUserInfo.getInstance().clearUserInfo();
                Log.d("login_exception_msg", "mainact-getHomeAppUpdateOrAds-2-3-86");
                startActivity(new Intent(GameDatabaseActivity.this, LoginLandingActivity.class));
                finish();
            }
        } else {
            Log.d("", "code-" + gameClassifiesDetailsBean.getCode() + "-msg-" + gameClassifiesDetailsBean.getMessage());
        }
        //隐藏显示刷新
        hideRefreshProgress();

    }

    /*库页面标题
     *
     * 点击事件
     *
     * */
    @OnClick({R.id.iv_show_game_database_back})
    public void onViewGameRankClicked(View view) {
        // The back icon empties the static list before finishing, so a later instance does not
        // start with these games.
        switch (view.getId()) {
            case R.id.iv_show_game_database_back:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                if (mDataList != null) {
                    mDataList.clear();
                }

                if (this != null && !isFinishing()) {
                    finish();
                }

                break;
        }
    }

    /*下载期间按退出确认弹层*/
    //全局双击退出App相关
    private long exitTime = 0;//创建一随时间变化值

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back finishes at once unless the download overlay is showing, in which case exit() needs
        // a second press within 2000 ms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlShowGameDownloadingPage != null && rlShowGameDownloadingPage.getVisibility() == View.VISIBLE) {
                exit();
            } else {
             if (this != null && !isFinishing()) {
                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    finish();
               }
    }
            // Back returns false without calling super, whichever branch ran; other keys get the
            // default handling.
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void exit() {
        // exitTime starts at 0, so the first press always shows the notice. A press at time t
        // stores t; another at t+1500 ms is within 2000 ms and finishes, while one at t+2500 ms
        // shows the notice again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MToast.show("游戏正在加载中,再按一次退出!");
            exitTime = System.currentTimeMillis();
        } else {
           if (this != null && !isFinishing()) {
                            if (mDataList != null) {
                                mDataList.clear();
                            }
                            finish();
                        }
        }
    }


}
