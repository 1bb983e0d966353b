/*
 * Shows the songs of one category. The title and category id come from the intent extras, and the
 * id is stored in the static ApiConfig.category_id. The request sends the stored verify token,
 * that id and the class grade. Code 0 replaces the adapter data; another code shows the message
 * with its code, and a null body shows the generic server error. Progress is hidden on every
 * outcome.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenMoreBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.adapter.MusicListenDetailsAdapter;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicListenDetailsActivity extends IBaseActivity {

    @BindView(R.id.rcv_show_music_listen)
    RecyclerView rvShowMusicListen;

    private MusicListenDetailsAdapter mMusicListenDetailsAdapter;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_music_listen_details;
    }

    @Override
    protected void initViewSetData() {
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        // Without extras, the title stays unset and ApiConfig.category_id keeps whatever value it
        // held before.
        if (getIntent() != null && getIntent().getExtras() != null) {
            tvShowBaseTitleName.setText(getIntent().getExtras().getString("title_name"));
            // Bundle.getInt returns 0 when the key is missing, so extras without "category_id"
            // request category 0. The value is a static field, so it also outlives this screen.
            ApiConfig.category_id = getIntent().getExtras().getInt("category_id");
        }
        viewBaseTitleBottomLine.setVisibility(View.GONE);

        // setRecyclerView must precede loading because the callback writes into the adapter it
        // creates.
        setRecyclerView();
        loadMusicListenMoreData();
    }

    private void setRecyclerView() {
        LinearLayoutManager musicListenListManager = new LinearLayoutManager(this);
        musicListenListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowMusicListen.setLayoutManager(musicListenListManager);
        mMusicListenDetailsAdapter = new MusicListenDetailsAdapter(this);
        rvShowMusicListen.setAdapter(mMusicListenDetailsAdapter);
    }

    private void loadMusicListenMoreData() {
        showRefreshProgress();
        Call<MusicListenMoreBean> call = RetrofitClient.createApi().getMusicListenMoreList(
                SaveUserInfo.getInstance().getUserInfo().getVerify_token()
                , ApiConfig.category_id
                , SaveUserInfo.getInstance().getClassInfo().getClass_grade());
        call.enqueue(new Callback<MusicListenMoreBean>() {
            @Override
            public void onResponse(Call<MusicListenMoreBean> call, Response<MusicListenMoreBean> response) {
                MusicListenMoreBean musicListenMoreBean = response.body();
                if (musicListenMoreBean != null) {
                    int code = musicListenMoreBean.getCode();
                    // Only code 0 is success; any other code leaves the list as it was.
                    if (code == 0) {
                        mMusicListenDetailsAdapter.setNewData(musicListenMoreBean.getData());
                    } else {
                        MToast.show(musicListenMoreBean.getMessage() + musicListenMoreBean.getCode());
                    }
                } else {
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
                hideRefreshProgress();
            }

            @Override
            public void onFailure(Call<MusicListenMoreBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }
}
