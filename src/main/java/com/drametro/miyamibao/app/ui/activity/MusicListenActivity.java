/*
 * Shows the "listen" list. initViewSetData sets up the inherited title bar, builds a vertical
 * RecyclerView backed by MusicListenAdapter, then requests the list with the stored verify token
 * and class grade. Code 0 replaces the adapter data; another code shows the message with the code
 * appended, and a null body shows the generic server error. The progress indicator is hidden on
 * every outcome.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.adapter.MusicListenAdapter;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicListenActivity extends IBaseActivity {

    @BindView(R.id.rcv_show_music_listen)
    RecyclerView rvShowMusicListen;

    private MusicListenAdapter mMusicListenAdapter;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_music_listen;
    }

    @Override
    protected void initViewSetData() {
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        tvShowBaseTitleName.setText("听一听");
        viewBaseTitleBottomLine.setVisibility(View.GONE);


        // Must come before loading because the response callback calls setNewData on the adapter
        // created in setRecyclerView.
        setRecyclerView();
        loadMusicListenData();
    }

    private void loadMusicListenData() {
        showRefreshProgress();
        // Reads the stored user and class info when the request is built, so both must be present
        // before this screen opens.
        Call<MusicListenBean> call = RetrofitClient.createApi().getMusicListenList(
                SaveUserInfo.getInstance().getUserInfo().getVerify_token()
                , SaveUserInfo.getInstance().getClassInfo().getClass_grade());
        call.enqueue(new Callback<MusicListenBean>() {
            @Override
            public void onResponse(Call<MusicListenBean> call, Response<MusicListenBean> response) {
                MusicListenBean musicListenBean = response.body();
                if (musicListenBean != null) {
                    int code = musicListenBean.getCode();
                    // Only code 0 fills the list; for example, code 3 with message "x" shows the
                    // toast "x3" and leaves the list empty.
                    if (code == 0) {
                        mMusicListenAdapter.setNewData(musicListenBean.getData());
                    } else {
                        MToast.show(musicListenBean.getMessage() + musicListenBean.getCode());
                    }
                } else {
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
                hideRefreshProgress();
            }

            @Override
            public void onFailure(Call<MusicListenBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    private void setRecyclerView() {
        LinearLayoutManager musicListenListManager = new LinearLayoutManager(this);
        musicListenListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowMusicListen.setLayoutManager(musicListenListManager);
        mMusicListenAdapter = new MusicListenAdapter(this);
        rvShowMusicListen.setAdapter(mMusicListenAdapter);
    }
}
