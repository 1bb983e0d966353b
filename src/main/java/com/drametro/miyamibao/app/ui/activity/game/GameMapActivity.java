/*
 * Shows a horizontally scrolling map of the week's assignment games for the signed-in user's
 * class, with a full-screen overlay that tracks the download of a selected game. Setup binds the
 * list adapter, may start a ServerManager once, registers on EventBus and loads data. When offline
 * it first renders the JSON cached in preferences. It then always sends a network request, and
 * showGameMapData renders the response and writes it back to the same preferences key. Download
 * progress, payment success and completion status arrive as BtnCheckEvent posts that drive the
 * overlay or a reload. Public static fields hold the pay flag, assignment ID and positions so
 * other classes can read or set them.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GameAssignmentStatusBean;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.adapter.GameMapSceneAdapter;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlMultiplicationDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.RvItemDecoration;
import com.drametro.miyamibao.app.ui.view.RxRoundProgressBar;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.gameCache.NetUtils;
import com.drametro.miyamibao.app.utils.gameCache.ServerManager;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameMapActivity extends AbstractActivity {

    @BindView(R.id.riv_show_game_icon)
    RoundedImageView rivShowGameIcon;
    @BindView(R.id.tv_show_game_name)
    TextView tvShowGameName;
    @BindView(R.id.tv_show_game_progress_num)
    TextView tvSHowGameProgressNum;
    @BindView(R.id.pb_show_game_downloading)
    RxRoundProgressBar mPbShowGameDownloading;
    @BindView(R.id.rl_show_game_downloading_page)
    RelativeLayout rlShowGameDownloadingPage;
    @BindView(R.id.iv_show_game_home_back)
    ImageView ivShowGameHomeBack;
    @BindView(R.id.iv_show_game_rank)
    ImageView ivShowGameRank;
    @BindView(R.id.rcy_show_game_map)
    RecyclerView rcyShowGameMap;
    @BindView(R.id.tv_show_week_assignment_time)
    TextView tvShowWeekAssignmentTime;
    @BindView(R.id.tv_show_game_home_stars)
    TextView tvShowGameHomeStars;
    private GameMapSceneAdapter mGameMapSceneAdapter;
    private int mProgress = 0;
    /**
     * Maximum of the round progress bar; at 100, the progress value and the percentage label show
     * the same number.
     */
    private int mRxRoundPdMax = 100;
    private Handler mHandler;
  private ServerManager mServerManager;
  /**
   * Read in onActivityResult; while empty, no assignment status query is sent.
   */
  public static String mAssignmentID = "";
  /**
   * Overwritten from the pay flag of whichever bean showGameMapData last rendered, cached or
   * fresh.
   */
  public static int is_pay = 0;
    private WeekAssignmentBean weekAssignmentBean;
    /**
     * Sent as the position in the completion status event, so it must point at the item that was
     * just played.
     */
    public static int mCurrentItemPosition = 0;
    public static int mCurrentAllPosition = 0;
    /**
     * Zero-based index of the last 12-game page, derived from the list size in showGameMapData.
     */
    public static int mCurrentSubMap = 0;
    private ParentalControlMultiplicationDialog parentalControlMultiplicationDialog;
    private String deviceId;
    private LinearLayoutManager gameMapListManager;

  @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_game_map;
    }

    /**
     * Used as a general setup hook: device ID, handler, progress bar max and the game list are all
     * prepared here, and the base title bar is hidden.
     */
    @Override
    protected void setTitleBar() {
        initDeviceId();
        mHandler = new Handler();
        rlBaseTitleBar.setVisibility(View.GONE);
        mPbShowGameDownloading.setMax(mRxRoundPdMax);
        setRecyclerView();
    // The server is started only when ApiConfig.IS_RESTART_SERVER is set, and the flag is cleared
    // afterwards, so later instances skip this until something sets it again.
    if(ApiConfig.IS_RESTART_SERVER){
      mServerManager = new ServerManager(this);
        if(mServerManager != null){
          mServerManager.register();
          mServerManager.startService();
        }
      ApiConfig.IS_RESTART_SERVER = false;
    }
  }


    private void setRecyclerView() {
        gameMapListManager = new LinearLayoutManager(this);
        gameMapListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyShowGameMap.setLayoutManager(gameMapListManager);
        mGameMapSceneAdapter = new GameMapSceneAdapter(this);
        rcyShowGameMap.setAdapter(mGameMapSceneAdapter);
        rcyShowGameMap.addItemDecoration(new RvItemDecoration(-3, 0, 0, 0));
    }

    @Override
    protected void initViewSetData() {
        // EventBus throws if an already registered subscriber registers again, so the check makes
        // a repeated call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The screen size is only logged; nothing else reads width or height.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Log.d("GameMapActivity_WindowM", "width-" + width + "-height-" + height);
        getWeekAssignment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Order matters: the cached list is shown first when offline, then the request runs anyway;
     * its failure path only hides progress and shows a notice, so cached data stays on screen.
     */
    private void getWeekAssignment() {
        netDisconnectedDataRefresh();
        netConnectedDataRefresh();
    }

    private void netConnectedDataRefresh() {
        showRefreshProgress();
        // The token and class ID come from SaveUserInfo; Retrofit on Android delivers both
        // callbacks on the main thread, so views can be touched directly.
        RetrofitClient.createApi().getWeekAssignment(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), SaveUserInfo.getInstance().getClassInfo().getClass_id()).enqueue(new Callback<WeekAssignmentBean>() {
            @Override
            public void onResponse(Call<WeekAssignmentBean> call, Response<WeekAssignmentBean> response) {
                weekAssignmentBean = response.body();
                // A null body, for example after a non-2xx response, shows a server error toast
                // instead; the progress indicator is hidden in both cases.
                if (weekAssignmentBean != null) {
                    showGameMapData(weekAssignmentBean);
                } else {
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
                hideRefreshProgress();
            }

            @Override
            public void onFailure(Call<WeekAssignmentBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Every view is null-checked because the binding's unbind sets these fields to null, and a
     * late network callback can still arrive.
     */
    private void showGameMapData(WeekAssignmentBean weekAssignmentBean) {
        is_pay = weekAssignmentBean.getIs_pay();
        if (tvShowWeekAssignmentTime != null) {
            tvShowWeekAssignmentTime.setText(weekAssignmentBean.getWeek_section());
            // Only MAP_TYPE values 0 to 3 pick a background; any other value leaves the current
            // one.
            if (ApiConfig.MAP_TYPE == 0) {
                tvShowWeekAssignmentTime.setBackgroundResource(R.drawable.bg_game_map_time0);
            } else if (ApiConfig.MAP_TYPE == 1) {
                tvShowWeekAssignmentTime.setBackgroundResource(R.drawable.bg_game_map_time1);
            } else if (ApiConfig.MAP_TYPE == 2) {
                tvShowWeekAssignmentTime.setBackgroundResource(R.drawable.bg_game_map_time2);
            } else if (ApiConfig.MAP_TYPE == 3) {
                tvShowWeekAssignmentTime.setBackgroundResource(R.drawable.bg_game_map_time3);
            }
        }

        if (tvShowGameHomeStars != null) {
            tvShowGameHomeStars.setText(String.valueOf(weekAssignmentBean.getStars_num()));
        }

        List<WeekAssignmentBean.DataBean> dataBeanList = weekAssignmentBean.getData();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            int size = dataBeanList.size();
            // each sub map holds 12 games
            int pageCount = size / 12;
            int remainder = size % 12;
            if (remainder == 0) {
                mCurrentSubMap = pageCount - 1;
            }else{
                mCurrentSubMap = pageCount;
            }

            if (mGameMapSceneAdapter != null) {

                int mPayedGameCount = 0;
                int mNotPayNum = 0;
                int beanListSize = dataBeanList.size();
                // Counts games with is_open 1 and 0; any other value falls into neither count.
                for (int j = 0; j < beanListSize; j++) {
                    int pay = dataBeanList.get(j).getIs_open();
                    if (pay == 1) {
                        mPayedGameCount++;
                    } else if (pay == 0) {
                        mNotPayNum++;
                    }
                }

                // With any closed game and more than two open ones, three are subtracted: 5 open
                // and 1 closed logs 2. The counts are only logged.
                if (mNotPayNum > 0) {
                    if (mPayedGameCount > 2) {
                        mPayedGameCount = mPayedGameCount - 3;
                    }
                }

                // The cache is written only here, so an empty or null list never overwrites
                // previously cached data.
                mGameMapSceneAdapter.setNewData(dataBeanList);
                U.savePreferences("game_map_assignment_list_data", new Gson().toJson(weekAssignmentBean));
                Log.d("mPayedGameCount-", "mPayedGameCount-" + mPayedGameCount);
                Log.d("mPayedGameCount-", "mNotPayedGameCount-" + mNotPayNum);
            }
        }
    }

    private void netDisconnectedDataRefresh() {
        if (!NetworkUtils.isConnected(this)) {
            // The null check below skips rendering when parsing the stored preference yields no
            // bean.
            WeekAssignmentBean weekAssignmentBean = new Gson().fromJson(U.getPreferences("game_map_assignment_list_data", ""), new TypeToken<WeekAssignmentBean>() {
            }.getType());
            if (weekAssignmentBean != null) {
                showGameMapData(weekAssignmentBean);
            }
        }
    }

    @Subscribe
    public void onGameHomeEvent(String intentType) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The binding wraps these clicks in a debouncing listener, so rapid double taps reach this
     * method once.
     */
    @OnClick({R.id.iv_show_game_home_back, R.id.iv_show_game_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_game_home_back:
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                // this is never null, so only isFinishing decides; it avoids calling finish twice.
                if (this != null && !isFinishing()) {
                    finish();
                }
                break;
            case R.id.iv_show_game_rank:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                Intent intent = new Intent(this, GameRankActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Prefers DeviceUtils.getUniqueId when non-empty; otherwise MD5 of DeviceUtils.sID if set,
     * else MD5 of DeviceUtils.id. The resulting deviceId is only logged here.
     */
    private void initDeviceId() {
        if (!TextUtils.isEmpty(DeviceUtils.getUniqueId(this))) {
            deviceId = DeviceUtils.getUniqueId(this);
            Log.d("deviceId--", deviceId);
        } else {
            if (TextUtils.isEmpty(DeviceUtils.sID)) {
                deviceId = U.MD5(DeviceUtils.id(this));
            } else {
                deviceId = U.MD5(DeviceUtils.sID);
            }
        }
        Log.d("deviceid", deviceId);
    }

    public static void createIntent(Context mCtx) {
        Intent intent = new Intent(mCtx, GameMapActivity.class);
        mCtx.startActivity(intent);
    }

    /**
     * Undoes the registrations made in initViewSetData and setTitleBar; mServerManager is non-null
     * only when this instance started the server.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(mServerManager != null) {
            mServerManager.unRegister();
        }
        super.onDestroy();
    }

    /**
     * The back key never reaches super: finishing is decided here, and while the download overlay
     * is visible it goes through the double-press check in exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 游戏下载的时候屏蔽返回键
            if(rlShowGameDownloadingPage != null && rlShowGameDownloadingPage.getVisibility() == View.VISIBLE){
                exit();
            }else if (this != null && !isFinishing()) {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private long exitTime = 0;
    /**
     * exitTime starts at 0, so the first press always shows the toast. Example: a press at time t
     * stores t, a second at t+1500 finishes, but one at t+2500 shows the toast again and resets.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MToast.show("游戏正在加载中,再按一次退出!");
            exitTime = System.currentTimeMillis();
        } else {
            if (this != null && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Any String event equal to "finish" closes the activity; onGameHomeEvent receives the same
     * String events and ignores them.
     */
    @Subscribe
    public void onMainEvent(String mTag){
        if(!TextUtils.isEmpty(mTag) && TextUtils.equals(mTag,"finish")){
            finish();
        }
    }

    @Subscribe
    public void onGameMapEvent(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();
        String task_thumb = btnCheckEvent.getEventThumb();
        String task_name = btnCheckEvent.getEventName();
        // A start event counts only with position 0: it resets the bar to 0 and shows the overlay
        // with the game's thumbnail and name.
        if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "map_game_download_start")&& position == 0) {
            if (rlShowGameDownloadingPage != null) {
                mPbShowGameDownloading.setProgress(position);
                tvSHowGameProgressNum.setText(position + "%");
                rlShowGameDownloadingPage.setVisibility(View.VISIBLE);
                Glide.with(GameMapActivity.this).load(task_thumb).into(rivShowGameIcon);
                rivShowGameIcon.setBackgroundResource(R.drawable.bg_corners_8_white);
                tvShowGameName.setText(task_name);
            }
        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "map_game_download_progressing")) {
            if (position <= 100) {
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                // With EventBus's default thread mode the subscriber runs on the poster's thread;
                // the Handler was created on the main thread, so the bar update runs on the main
                // looper.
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
                // At exactly 100 the overlay is hidden directly, before the posted update runs.
                if (position == 100 && rlShowGameDownloadingPage != null) {
                  mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                  tvSHowGameProgressNum.setText(position + "%");
                  rlShowGameDownloadingPage.setVisibility(View.GONE);
                }
            } else if (rlShowGameDownloadingPage != null) {
                  mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                  tvSHowGameProgressNum.setText(position + "%");
                  rlShowGameDownloadingPage.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "map_game_download_unzip_complete")) {
            if (position == 100) {
            if (rlShowGameDownloadingPage != null) {
                mPbShowGameDownloading.setProgress(mRxRoundPdMax);
                tvSHowGameProgressNum.setText(position + "%");
                rlShowGameDownloadingPage.setVisibility(View.GONE);}
                }
            } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "alipay_pay_success_now") && position == 20000) {
                netConnectedDataRefresh();
            }
      }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results from playing an assignment, with an assignment ID set, trigger the status
    // query.
    if (requestCode == NetUtils.REQUEST_PLAY_ASSIGNMENT && !TextUtils.isEmpty(mAssignmentID)) {
      getAssignmentStatus(mAssignmentID);
    }
  }

  /**
   * On code 0 the finish and pay states are re-posted as a map_game_complete_status_update event
   * for mCurrentItemPosition; failures are only printed.
   */
  private void getAssignmentStatus(String assignmentID) {
    RetrofitClient.createApi().getGameAssignmentStatus(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), assignmentID).enqueue(new Callback<GameAssignmentStatusBean>() {
      @Override
      public void onResponse(Call<GameAssignmentStatusBean> call, Response<GameAssignmentStatusBean> response) {
        GameAssignmentStatusBean gameAssignmentStatusBean = response.body();
        if (gameAssignmentStatusBean != null && gameAssignmentStatusBean.getCode() == 0) {
          EventBus.getDefault().post(new BtnCheckEvent("map_game_complete_status_update", mCurrentItemPosition,gameAssignmentStatusBean.getData().getIs_finish(),gameAssignmentStatusBean.getData().getPay()));
        }
      }

      @Override
      public void onFailure(Call<GameAssignmentStatusBean> call, Throwable t) {
        t.printStackTrace();
      }
    });
  }

  @Subscribe
  public void onGameMapActEvent(BtnCheckEvent btnCheckEvent) {
    String eventType = btnCheckEvent.getEventType();
    int position = btnCheckEvent.getPosition();
    if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "alipay_pay_success_now") && position == 20000) {
      getWeekAssignment();
    }
  }
  /**
   * The fullscreen and translucent navigation flags are added only on KitKat and newer, after
   * super.onCreate.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
  }
}
