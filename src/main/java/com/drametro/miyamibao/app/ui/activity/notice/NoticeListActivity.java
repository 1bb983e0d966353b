/*
 * Shows a list of parent notices fetched from the server and opens each notice's page in
 * GameH5NoticeActivity. setTitleBar sets up the title, the RecyclerView and its adapter over
 * dataBeanList, and wires the detail click on each row. initViewSetData then requests the notices
 * with the saved user's verify token and hands a successful payload to the adapter. Coming back
 * from a detail page started with request code 802 calls initViewSetData again, so the list is
 * refetched on every return.
 */
package com.drametro.miyamibao.app.ui.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.NoticeBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.adapter.NoticeListAdapter;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeListActivity extends AbstractActivity {
    @BindView(R.id.rlv_notice)
    RecyclerView rlvNotice;
    private LinearLayoutManager mLinearLayoutManager;
    private NoticeListAdapter noticeListAdapter;
    private NoticeBean noticeBean;
    /**
     * Backing list given to the adapter when it is built; it starts empty, so no rows appear until
     * a successful response gives the adapter new data.
     */
    private List<NoticeBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void setTitleBar() {
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        tvBaseTitleCenter.setText("家长通知");
        // The adapter is created here, and the response handler in initViewSetData uses it, so
        // this setup has to run before that response arrives.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvNotice.setLayoutManager(mLinearLayoutManager);
        noticeListAdapter = new NoticeListAdapter(this, R.layout.item_notice_list, dataBeanList);
        rlvNotice.setAdapter(noticeListAdapter);

        noticeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The toast shows the zero-based adapter position, so the third row gives 点击了详情2.
                MToast.show("点击了详情" + position);
                // The url is read from the row the adapter currently shows at position.
                startActivityForResult(new Intent(NoticeListActivity.this, GameH5NoticeActivity.class)
                                .putExtra("key_url", ((NoticeBean.DataBean) adapter.getItem(position)).getUrl())
                        , 802);
            }
        });
    }

    @Override
    protected void initViewSetData() {
        showRefreshProgress();
        // The request carries only the verify token of the saved user, so a user must be stored
        // before this screen loads data; the call is queued and its callbacks arrive later on the
        // main thread.
        Call<NoticeBean> noticeBeanCall = RetrofitClient.createApi().notice(SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        noticeBeanCall.enqueue(new Callback<NoticeBean>() {
            @Override
            public void onResponse(Call<NoticeBean> call, Response<NoticeBean> response) {
                noticeBean = response.body();
                // Any response hides the progress; a non-null body then either fills the list or
                // reports the server code, and an empty body reports the HTTP status.
                hideRefreshProgress();
                if (noticeBean != null) {
                    // Both fields must match: a body with status 1 and code 3 counts as an error,
                    // shows "code-3-msg-" plus the server message, and leaves the current rows in
                    // place.
                    if (noticeBean.getStatus() == 1 && noticeBean.getCode() == 0) {
                        noticeListAdapter.setNewData(noticeBean.getData());
                    } else {
                        MToast.show("code-" + noticeBean.getCode() + "-msg-" + noticeBean.getMessage());
                    }
                } else {
                    MToast.show("code-" + response.code() + "-msg-" + response.message());
                }
            }

            @Override
            public void onFailure(Call<NoticeBean> call, Throwable t) {
                // A network or parsing failure shows the base-class notice for the throwable, then
                // hides the progress just as a response does.
                showOnFailtureNotice(t);
                hideRefreshProgress();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 802 is handled, and the result code is ignored, so the list is refetched
        // when the detail page closes whether or not it set a result.
        switch (requestCode) {
            case 802:
                initViewSetData();
                break;
        }
    }
}
