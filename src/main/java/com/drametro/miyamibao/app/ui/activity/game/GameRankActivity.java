/*
 * Shows a weekly game ranking for the saved class in two vertical lists. initViewSetData builds
 * both RecyclerViews with their adapters and then starts the asynchronous week-rank request,
 * because the response callback writes into those adapters. The request sends the saved user's
 * verify token and the saved class id. A response with code 0 hands the same data list to both
 * adapters, while an error code, a null body or a network failure only produces a toast. The back
 * button plays a cancel sound and closes the screen.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.WeekRankBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.adapter.GameRankBackwardAdapter;
import com.drametro.miyamibao.app.ui.adapter.GameRankForwardAdapter;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

public class GameRankActivity extends AbstractActivity {

    /*游戏排行靠前部分的RecyclerView*/
    @BindView(R.id.rcv_show_game_rank_forward)
    RecyclerView rvShowGameRankForward;

    /*游戏排行其余部分的RecyclerView*/
    @BindView(R.id.rcv_show_game_rank_backward)
    RecyclerView rvShowGameRankBackward;

    /*游戏排行返回按钮*/
    @BindView(R.id.iv_show_game_rank_back)
    ImageView ivShowGameRankBack;

    private GameRankForwardAdapter mGameRankForwardAdapter;
    private GameRankBackwardAdapter mGameRankBackwardAdapter;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_game_rank;
    }

    @Override
    protected void setTitleBar() {
        // Hides both the base activity's title bar and the status bar, so only this screen's
        // layout is visible.
        rlBaseTitleBar.setVisibility(View.GONE);
        hideStatusBar();
    }
    @Override
    protected void initViewSetData() {
        // Must run before getGameRankData, because the response callback calls setNewData on both
        // adapters, which stay null until setRecyclerView creates them.
        setRecyclerView();
        getGameRankData();//获取游戏排行列表数据
    }

    //初始化RecyclerView适配器
    private void setRecyclerView() {
        //游戏排行靠前部分列表
        LinearLayoutManager gameRankListManager = new LinearLayoutManager(this);
        gameRankListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowGameRankForward.setLayoutManager(gameRankListManager);

        mGameRankForwardAdapter = new GameRankForwardAdapter(this);
        rvShowGameRankForward.setAdapter(mGameRankForwardAdapter);

        //其余部分列表
        LinearLayoutManager gameRankBackwardListManager = new LinearLayoutManager(this);
        gameRankBackwardListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowGameRankBackward.setLayoutManager(gameRankBackwardListManager);

        mGameRankBackwardAdapter = new GameRankBackwardAdapter(this);
        rvShowGameRankBackward.setAdapter(mGameRankBackwardAdapter);
    }

    /*
     * get game week ranklist
     *
     * */
    private void getGameRankData(){
        // Both callbacks hide this indicator as their first step, so it clears on success, on an
        // error code, on a null body and on a network failure alike.
        showRefreshProgress();
        //需要的参数有token,class_id
        RetrofitClient.createApi().getWeekRank(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                SaveUserInfo.getInstance().getClassInfo().getClass_id())
                .enqueue(new retrofit2.Callback<WeekRankBean>() {
            @Override
            public void onResponse(Call<WeekRankBean> call, Response<WeekRankBean> response) {
                hideRefreshProgress();
                WeekRankBean weekRankBean = response.body();

                // Retrofit returns a null body for a non-2xx HTTP response, which lands in the
                // generic server-error toast below.
                if (weekRankBean != null) {                             //判断数据是否为空
                    if (weekRankBean.getCode() == 0) {           //判断返回的code类型是否正常
                        weekRankBean.getData();

                        // Both adapters receive the same list reference from the response, and no
                        // filtering happens here.
                        mGameRankForwardAdapter.setNewData(weekRankBean.getData());
                        mGameRankBackwardAdapter.setNewData(weekRankBean.getData());
                    } else {
                        // A non-zero code is shown raw; for example, code 3 with message m gives
                        // the toast "code-3-msg-m".
                        MToast.show("code-"+weekRankBean.getCode()+"-msg-"+weekRankBean.getMessage());
                    }
                } else {
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
            }

            @Override
            public void onFailure(Call<WeekRankBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /*
    * OnClick listener
    * */
    @OnClick({R.id.iv_show_game_rank_back})
    public void onViewGameRankClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_game_rank_back:
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                // The isFinishing check keeps a repeated tap on a closing screen from calling
                // finish a second time.
                if (!isFinishing()){
                    finish();
                }

                break;

        }
    }
}
