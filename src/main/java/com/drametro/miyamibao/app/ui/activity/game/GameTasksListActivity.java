/*
 * Shows one task group's games in a horizontal list and overlays a download panel while a game is
 * being fetched. The list comes from the launching Intent and is shown unchanged. When a result
 * with request code 4001 returns, the overlay is hidden and getTaskList reloads the group from the
 * server. Each server entry is copied into the Intent's bean type before it replaces the adapter
 * data. Download progress arrives as BtnCheckEvent posts on EventBus, whose position field is read
 * as a percent to open, advance and close the overlay. While the overlay is visible, the back key
 * needs a second press within two seconds to close the screen.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GameTaskListBean;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.adapter.GameDatabaseClassifyDetailsAdapter;
import com.drametro.miyamibao.app.ui.adapter.GameTasksListAdapter;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.RxRoundProgressBar;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class GameTasksListActivity extends AbstractActivity {

    /*游戏任务列表返回按钮*/
    @BindView(R.id.iv_show_game_tasks_list_back)
    ImageView ivShowGameTasksListBack;

    /*显示下载游戏布局*/
    @BindView(R.id.rl_show_game_downloading_page)
    RelativeLayout rlShowGameDownloadingPage;
    /*显示游戏列表RecyclerView*/
    @BindView(R.id.rv_show_game_tasks_list)
    RecyclerView rvShowGameTasksList;
    /* 显示游戏下载进度条 */
    @BindView(R.id.pb_show_game_downloading)
    RxRoundProgressBar mPbShowGameDownloading;
    /*加载游戏图标*/
    @BindView(R.id.riv_show_game_icon)
    RoundedImageView rivShowGameIcon;
    /*显示加载游戏进度数字*/
    @BindView(R.id.tv_show_game_progress_num)
    TextView tvSHowGameProgressNum;
    /*显示加载游戏名字*/
    @BindView(R.id.tv_show_game_name)
    TextView tvShowGameName;
    @BindView(R.id.tv_show_game_tasks_list_name)
    TextView tvShowGameTasksListName;//显示游戏列表页面标题

    private int mProgress = 0;
    /**
     * This is the full value the progress bar is set to whenever a download counts as complete,
     * including positions above 100.
     */
    private int mRxRoundPdMax = 100;

    private GameTasksListAdapter mGameTasksListAdapter;
    private String mTasksId;
    private String mTaskName;
    private ArrayList<WeekAssignmentBean.DataBean.TasksBean> tasksBeansList;
    private GameDatabaseClassifyDetailsAdapter mGameDatabaseClassifyDetailsAdapter;
    /**
     * Holds the time of the last back press that showed the loading toast. Starting at 0 makes the
     * first press always show the toast.
     */
    private long exitTime = 0;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_game_tasks_list;
    }

    @Override
    protected void setTitleBar() {
        rlBaseTitleBar.setVisibility(View.GONE);
        hideStatusBar();
    }
    @Override
    protected void initViewSetData() {
        // Registration is skipped when the subscriber is already registered, because EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (null != getIntent()) {
            // The list, id and name come from Intent extras, and getTaskList later reuses mTasksId
            // as the group to reload.
            tasksBeansList = (ArrayList<WeekAssignmentBean.DataBean.TasksBean>) getIntent().getSerializableExtra("tasks_list");
            mTasksId = getIntent().getExtras().getString("tasks_id");
            mTaskName = getIntent().getExtras().getString("tasks_name");
            tvShowGameTasksListName.setText(mTaskName);
        }
        setRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        modifyStatusBarColor(R.color.col_ffaa2d);
    }
    //初始化RecyclerView适配器
    private void setRecyclerView() {
        //游戏任务列表
        LinearLayoutManager gameTasksListManager = new LinearLayoutManager(this);
        // The horizontal layout makes the games scroll sideways in a single row.
        gameTasksListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShowGameTasksList.setLayoutManager(gameTasksListManager);

        mGameTasksListAdapter = new GameTasksListAdapter(this);
        rvShowGameTasksList.setAdapter(mGameTasksListAdapter);

        // Only a non-null, non-empty list is handed to the adapter; otherwise the list stays empty
        // until getTaskList fills it.
        if (null != tasksBeansList) {
            if (tasksBeansList.size() > 0) {
                mGameTasksListAdapter.setNewData(tasksBeansList);
            }
        }
    }
    private void getTaskList() {
        // The callback is built first and then enqueued with the saved user's verify token and
        // mTasksId. It turns each server task entry into the TasksBean type that the adapter and
        // the Intent list use.
        retrofit2.Callback<GameTaskListBean> callback = new retrofit2.Callback<GameTaskListBean>() {
            @Override
            public void onResponse(Call<GameTaskListBean> call, Response<GameTaskListBean> response) {

                GameTaskListBean gameTaskListBean = response.body();

                if (null != gameTaskListBean) {                             //判断数据是否为空
                    if (0 == gameTaskListBean.getCode()) {           //判断返回的code类型是否正常
                        List<GameTaskListBean.DataBean> dataBeanList = gameTaskListBean.getData();
                        if (null != dataBeanList) {
                            // A null or empty data list skips every update, so the items already
                            // shown stay in place.
                            if (dataBeanList.size() > 0) {

                                List<WeekAssignmentBean.DataBean.TasksBean> tasksBeanList = new ArrayList<>();
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    WeekAssignmentBean.DataBean.TasksBean tasksBean = new WeekAssignmentBean.DataBean.TasksBean();
                                    GameTaskListBean.DataBean dataBean = dataBeanList.get(i);
                                    String task_name = dataBean.getTask_name();
                                    String task_id = dataBean.getTask_id();
                                    String task_zip = (String) dataBean.getTask_zip();
                                    String task_url = dataBean.getTask_url();
                                    String task_icon = dataBean.getTask_icon();
                                    String task_icon_dark = dataBean.getTask_icon_dark();
                                    int finish = dataBean.getFinish();

                                    tasksBean.setTask_name(task_name);
                                    tasksBean.setTask_id(task_id);
                                    tasksBean.setTask_zip(task_zip);
                                    tasksBean.setTask_url(task_url);
                                    tasksBean.setTask_icon(task_icon);
                                    tasksBean.setTask_icon_dark(task_icon_dark);
                                    tasksBean.setIs_finish(finish);
                                    // Kept so the cache freshness check sees the cached game as current.
                                    tasksBean.setUpdated_at(dataBean.getUpdated_at());
                                    tasksBeanList.add(tasksBean);
                                }

                                if (null != tasksBeanList) {
                                    if (tasksBeanList.size() > 0) {
                                        mGameTasksListAdapter.setNewData(tasksBeanList);
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-zero code is shown raw; for example, code 2 with message x gives
                        // the toast "code-2-msg-x".
                        MToast.show("code-"+gameTaskListBean.getCode()+"-msg-"+gameTaskListBean.getMessage());
                    }
                } else {
                    // A null body, which Retrofit gives for a non-2xx response, gets the generic
                    // server-error toast.
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
            }

            @Override
            public void onFailure(Call<GameTaskListBean> call, Throwable t) {
                // Network failures go to the base activity's shared failure notice; this request
                // shows no progress indicator.
                showOnFailtureNotice(t);
            }
        };

        //需要的参数有token,tasks_id
        RetrofitClient.createApi().getGameTaskList(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                mTasksId).enqueue(callback);
    }

    @Subscribe
    public void onGameTaskListEvent(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        // For these events, position carries a percent: 0 when a download starts, the current
        // value while it runs, and 100 when unzipping completes.
        int position = btnCheckEvent.getPosition();
        String task_thumb = btnCheckEvent.getEventThumb();
        String task_name = btnCheckEvent.getEventName();
        // A start event counts only when its position is 0. It sets the bar and label to 0%, makes
        // the overlay visible, and shows the game's thumbnail and name.
        if (!TextUtils.isEmpty(eventType) &&
                TextUtils.equals(eventType, "map_game_download_start_taskslist") &&
                0 == position) {
            // Bound views are checked for null before use, so an event that arrives while they are
            // unset changes nothing.
            if (null != rlShowGameDownloadingPage) {
                if (0 == position) {
                    mPbShowGameDownloading.setProgress(position);
                    tvSHowGameProgressNum.setText(position + "%");
                    rlShowGameDownloadingPage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(task_thumb)
                            .into(rivShowGameIcon);
                    rivShowGameIcon.setBackgroundResource(R.drawable.bg_corners_8_white);
                    tvShowGameName.setText(task_name);
                }
            }
        } else if (!TextUtils.isEmpty(eventType) &&
                TextUtils.equals(eventType, "map_game_download_progressing_taskslist")) {
            try {
                Log.d(TAG, "onDownloading-progress-->mProgressiResult-position-" + position);
                // Worked values: position 40 sets the bar and "40%" and keeps the overlay.
                // Position 100 does the same and also hides the overlay. Position 105 takes the
                // else branch, which sets the bar to the full 100 but shows "105%" before hiding
                // the overlay.
                if (position <= 100) {
                    if (null != mPbShowGameDownloading) {
                        mPbShowGameDownloading.setProgress(position);
                        tvSHowGameProgressNum.setText(position + "%");
                        Log.d("mPbShowGameDownloading", "position-" + position);
                    }
                    if (100 == position) {
                        if (null != rlShowGameDownloadingPage) {
                            mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                            tvSHowGameProgressNum.setText(position + "%");
                            rlShowGameDownloadingPage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (null != rlShowGameDownloadingPage) {
                        mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                        tvSHowGameProgressNum.setText(position + "%");
                        rlShowGameDownloadingPage.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception raised while updating the views is printed and the event is
                // dropped, so it does not propagate out of this handler.
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(eventType) &&
                TextUtils.equals(eventType, "map_game_download_unzip_complete_taskslist") &&
                100 == position) {
            // Unzip completion closes the overlay only when its position is exactly 100; any other
            // value leaves the overlay unchanged.
            if (null != rlShowGameDownloadingPage) {
                mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                tvSHowGameProgressNum.setText(position + "%");
                rlShowGameDownloadingPage.setVisibility(View.GONE);
            }
        }
    }


    /*
    * OnClick listener
    * */
    @OnClick({R.id.iv_show_game_tasks_list_back})
    public void onViewGameRankClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_game_tasks_list_back:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (!isFinishing()){
                    finish();
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Its handling either finishes the screen or goes
        // through exit, and every other key gets the default handling.
        if (4 == keyCode) {
            if (null != rlShowGameDownloadingPage) {
                // When the download overlay is visible, back is routed through exit, so a single
                // press cannot leave a load in progress.
                if (View.VISIBLE == rlShowGameDownloadingPage.getVisibility()) {
                    exit();
                } else {
                    if (null != this){
                        if (!isFinishing()){
                            finish();
                        }
                    }

                }
            } else {
                if (null != this){
                    if (!isFinishing()){
                        finish();
                    }
                }
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    public void exit() {
        // Presses more than 2000 ms apart only show the toast. With exitTime at 0, a press at
        // 10,000 ms shows the toast and stores 10,000. A press at 11,500 ms (1,500 apart) finishes
        // the screen. A press at 12,500 ms (2,500 apart) instead shows the toast again and
        // restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MToast.show("游戏正在加载中,再按一次退出!");
            exitTime = System.currentTimeMillis();
        } else {
            if (null != this){
                if (!isFinishing()){
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 4001 hides the overlay and reloads the list, whatever its result
        // code; other request codes change nothing here.
        if (4001 == requestCode){
            rlShowGameDownloadingPage.setVisibility(View.GONE);
            getTaskList();
        }
    }
}
