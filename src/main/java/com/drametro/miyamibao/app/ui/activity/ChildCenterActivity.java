/*
 * Shows the children of the signed-in user or guest as a horizontal card list and lets the parent
 * pick the current child or start adding one. initViewSetData sets up the list and calls
 * getChildInfo, which picks the guest or user request. Both requests hand a non-null body to
 * successResponse, which refills the shared name list in ApiConfig, stores a default current child
 * in preferences, builds the adapter and scrolls to the child named in the launching intent.
 * Tapping a card saves that child and posts "statusReload" on EventBus. Adding a child goes
 * through AddChildStepOneActivity, and a matching result code triggers a fresh load.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.adapter.ChildCenterAdapter;
import com.drametro.miyamibao.app.ui.adapter.SpaceItemDecoration;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 儿童中心页面
 * 增加儿童
 */
public class ChildCenterActivity extends AbstractActivity {

    @BindView(R.id.rv_child_center)
    RecyclerView rvChildCenter;
    @BindView(R.id.iv_base_title_left)
    ImageView ivBaseTitleLeft;
    @BindView(R.id.tv_base_title_left)
    TextView tvBaseTitleLeft;
    @BindView(R.id.tv_base_title_right)
    TextView tvBaseTitleRight;
    @BindView(R.id.include_footer_child_center)
    RelativeLayout footerView;
    @BindView(R.id.iv_add_child)
    ImageView ivAddChild;

    /**
     * Extra key for the gender handed to AddChildStepOneActivity; STUDENT_ID and TYPE below are
     * its other two extras.
     */
    private static final String CHILD_GENDER = "childGender";
    /**
     * Latest list from the server. It is replaced on each status-1 load, cleared before a reload
     * in onActivityResult, and handed to each new adapter.
     */
    private List<ChildCenterListBean.DataBean> dataBeanList;
    private ChildCenterAdapter rvAdapter;
    /**
     * Extra key set by createIntent and read in successResponse to find the card to scroll to.
     */
    private static final String CURRENT_CHILD_NAME = "current_child_name";
    private static final String STUDENT_ID = "student_id";
    private static final String TYPE = "type";
    /**
     * Millisecond string taken in onResume and sent as the start of the page-time event in
     * onPause.
     */
    private String startTime;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean move = false;
    /**
     * Last position passed to moveToPosition that was inside the adapter's range.
     */
    private int mIndex =0;
    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_child_center;
    }

    @Override
    protected void setTitleBar() {
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        tvBaseTitleLeft.setText("儿童中心");
        tvBaseTitleRight.setText("添加孩子");

        // Posts the same "statusReload" string as a card tap, so EventBus listeners treat leaving
        // the page like a possible change of child.
        ivBaseTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                finish();
                EventBus.getDefault().post("statusReload");
            }
        });
    }

    @Override
    protected void initViewSetData() {
        // The parent settings page reloads on 2001, however this page is left.
        setResult(2001);
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The list scrolls sideways, which is why moveToPosition works with left offsets.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChildCenter.setLayoutManager(mLinearLayoutManager);
        // Tablets get a larger spacing value (18 against 8) for SpaceItemDecoration.
        if (DeviceUtils.isPadDevice(this)) {
            rvChildCenter.addItemDecoration(new SpaceItemDecoration(18));
        }else {
            rvChildCenter.addItemDecoration(new SpaceItemDecoration(8));
        }
        // The shared list of names the add screen checks for repeats; successResponse fills it
        // anew on each load.
        ApiConfig.childLists = new ArrayList<>();
        getChildInfo();
    }

    /**
     * isGuest, from the base class, chooses the endpoint and token; both paths end in
     * successResponse.
     */
    private void getChildInfo() {
        if (isGuest) {
            requestGuestChildInfo();
        } else {
            requestUserChildInfo();
        }
    }

    private void requestUserChildInfo() {
        showRefreshProgress();
        RetrofitClient
                .createApi()
                .getUserStudentsList(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<ChildCenterListBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterListBean> call, Response<ChildCenterListBean> response) {

                        // Retrofit leaves the body null for error HTTP statuses. That case only
                        // hides the progress and toasts "code-message", e.g. "500-Internal Server
                        // Error", leaving the page as it was.
                        if (response.body() != null) {
                            successResponse(response);
                        } else {
                            hideRefreshProgress();
                            MToast.show(response.code() + "-" + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ChildCenterListBean> call, Throwable t) {
                        // Network or conversion failure: the progress is hidden and the base class
                        // shows the notice.
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * Same flow as requestUserChildInfo, but with the guest token from SaveGuestInfo.
     */
    private void requestGuestChildInfo() {
        showRefreshProgress();
        RetrofitClient
                .createApi()
                .getGuestStudentsList(SaveGuestInfo.getInstance().getUserInfo().getToken())
                .enqueue(new Callback<ChildCenterListBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterListBean> call, Response<ChildCenterListBean> response) {
                        if (response.body() != null) {
                            successResponse(response);
                        } else {
                            hideRefreshProgress();
                            MToast.show(response.code() + "-" + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ChildCenterListBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }


    private void successResponse(Response<ChildCenterListBean> response) {
        hideRefreshProgress();
        ChildCenterListBean childListBean = response.body();
        if (childListBean != null) {
            // Status 1 is the only case that replaces dataBeanList; any other status keeps the
            // previously held list.
            if (childListBean.getStatus() == 1) {
                dataBeanList = childListBean.getData();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    footerView.setVisibility(View.GONE);
                    rvChildCenter.setVisibility(View.VISIBLE);
                    // The shared names are cleared and rebuilt in server order, so they match this
                    // load exactly.
                    ApiConfig.childLists.clear();
                    for (int k = 0; k < dataBeanList.size(); k++) {
                        ApiConfig.childLists.add(dataBeanList.get(k).getStudent_name());
                    }
                    if (isGuest) {
                        setItemStatus(U.getPreferences("guest_child_id", ""));

                        // A single child is always made current, even over a different saved id.
                        // With several children, the first is chosen only when nothing is saved
                        // yet. E.g. empty saved id and three children: the first child's id and
                        // name are stored. With a saved id and three children, preferences stay
                        // untouched.
                        if (dataBeanList.size() == 1 || (dataBeanList.size() > 1 && TextUtils.isEmpty(U.getPreferences("guest_child_id", "")))) {
                            U.savePreferences("guest_child_id", dataBeanList.get(0).getStudent_id());
                            U.savePreferences("guest_child_name", dataBeanList.get(0).getStudent_name());
                        }
                    } else {
                        // For users the preference key is the user id itself, so each account on
                        // the device keeps its own current child.
                        setItemStatus(U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), ""));

                        if (dataBeanList.size() == 1 || (dataBeanList.size() > 1 && TextUtils.isEmpty(U.getPreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), "")))) {
                            U.savePreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), dataBeanList.get(0).getStudent_id());
                        }
                    }
                    // A new adapter is built on every load, so the tap listener has to be attached
                    // again each time.
                    rvAdapter = new ChildCenterAdapter(this, R.layout.item_child_center, dataBeanList, isGuest);
                    rvChildCenter.setAdapter(rvAdapter);
                    setListener(dataBeanList, rvAdapter);
                    rvAdapter.notifyDataSetChanged();
                    // Scrolling happens only with more than three children. With four children and
                    // the intent naming the third, moveToPosition(2) runs. If two children share
                    // the name, it runs for each match in list order and the last one wins.
                    if (dataBeanList.size() > 3 && getIntent()!=null) {
                        String currentChildName = getIntent().getStringExtra(CURRENT_CHILD_NAME);
                        for (int k = 0; k < dataBeanList.size(); k++) {
                            String student_name = dataBeanList.get(k).getStudent_name();
                            if (TextUtils.equals(currentChildName, student_name)) {
                                moveToPosition(k);
                            }
                        }
                    }
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    rvChildCenter.setVisibility(View.GONE);
                }
            } else {
                // On a status other than 1, the held list is rebound if present. After
                // onActivityResult has cleared it, this shows an empty list.
                if (dataBeanList != null) {
                    rvAdapter = new ChildCenterAdapter(this, R.layout.item_child_center, dataBeanList, isGuest);
                    rvChildCenter.setAdapter(rvAdapter);
                }

                // Code 47 shows the footer and toasts a request to add a first child.
                if (childListBean.getCode() == 47) {
                    footerView.setVisibility(View.VISIBLE);
                    rvChildCenter.setVisibility(View.GONE);
                    MToast.show("还没有孩子,请先添加第一个孩子!");

                } else if (childListBean.getCode() == 2 || childListBean.getCode() == 3) {
                    MToast.show("用户失效，请您重新登录");
                    SaveUserInfo.getInstance().clearUserInfo();
                    SaveGuestInfo.getInstance().clearGuestInfo();
                    startActivity(new Intent(this, LoginLandingActivity.class));
                    EventBus.getDefault().post("statusReload");
                } else {
                    // Any other code is both toasted and logged as "code-message".
                    MToast.show(childListBean.getCode() + "-" + childListBean.getMessage());
                    Log.d("onResponse", childListBean.getCode() + "-" + childListBean.getMessage());
                }
            }

        }
    }

    //将RecyclerView定位到指定position
    private void moveToPosition(int n) {
        // Positions outside the adapter are only logged.
        if (n >= 0 && n < rvAdapter.getItemCount()) {
            mIndex = n;
            int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
            if (n <= firstItem ){
                rvChildCenter.scrollToPosition(n);

            }else if ( n <= lastItem ){
                // getChildAt indexes only the laid-out children, which start at firstItem, so n -
                // firstItem picks the target's view. Scrolling by its left offset slides it to the
                // left edge. E.g. first visible 2 and n 4: child 2, left 300, so scrollBy(300, 0).
                int left = rvChildCenter.getChildAt(n - firstItem).getLeft();

                rvChildCenter.scrollBy(left, 0);
            }else{
                // Beyond the last visible card, scrollToPosition only brings the card into view
                // rather than aligning it to the left edge.
                rvChildCenter.scrollToPosition(n);
                move = true;
            }
        } else {
            Log.d(TAG, "超出范围了");
        }
    }


    private void setItemStatus(String guestChildID) {

        if (TextUtils.isEmpty(guestChildID)) {
            setSelectedItem(0);
        } else {
            for (int i = 0; i < dataBeanList.size(); i++) {
                dataBeanList.get(i).getStudent_id();
            }
        }
    }


    private void setSelectedItem(int m) {
        for (int i = 0; i < dataBeanList.size(); i++) {
        }
    }


    /**
     * pos indexes the same list the adapter was built from, so the tapped card and the stored
     * child always match.
     */
    private void setListener(List<ChildCenterListBean.DataBean> dataBeanList, ChildCenterAdapter rvAdapter) {
        rvAdapter.setOnItemClickListener((view, pos) -> {
            for (int i = 0; i < dataBeanList.size(); i++) {
            }

            // Guests store the id and name under "guest_child_id" and "guest_child_name". Users
            // send an analytics event and store the id under "user_child_id" and under their user
            // id, the key successResponse reads back.
            if (isGuest) {
                U.savePreferences("guest_child_id", dataBeanList.get(pos).getStudent_id());
                U.savePreferences("guest_child_name", dataBeanList.get(pos).getStudent_name());
            } else {
                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(this, "home_class_homepage_kid_select", countlyMap);

                U.savePreferences("user_child_id", dataBeanList.get(pos).getStudent_id());
                U.savePreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), dataBeanList.get(pos).getStudent_id());
            }

            EventBus.getDefault().post("statusReload");


        });
    }


    /**
     * The title-bar text and the add-child image lead to the same action.
     */
    @OnClick({R.id.iv_add_child, R.id.tv_base_title_right})
    public void onChildViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_child:
            case R.id.tv_base_title_right:
                addChild();
                break;
        }
    }

    private void addChild() {
        countlyMap.put("timestamp", System.currentTimeMillis() + "");
        UT.event(this, "home_class_homepage_add_button", countlyMap);

        SoundPlayerManager.playSound(R.raw.game_btn_click);

        // Opens the add flow with gender 0, an empty student id and type "add". onActivityResult
        // checks only the result code, not request code 99.
        Intent intent = new Intent(this, AddChildStepOneActivity.class);
        intent.putExtra(CHILD_GENDER, 0);
        intent.putExtra(STUDENT_ID, "");
        intent.putExtra(TYPE, "add");
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so each pause reports only the latest visible span.
        startTime = System.currentTimeMillis() + "";
    }


    @Override
    protected void onPause() {
        super.onPause();
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");
        UT.event(this, "kids_center_page", countlyTimeMap);
    }

    /**
     * Passes the current child's name, which successResponse uses to scroll to that card when
     * there are more than three children.
     */
    public static void createIntent(Context mCtx, String childName) {
        Intent intent = new Intent(mCtx, ChildCenterActivity.class);
        intent.putExtra(CURRENT_CHILD_NAME, childName);
        mCtx.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10003 from any screen started for a result clears the held list and reloads it
        // from the server.
        if (resultCode == 10003) {
            if (dataBeanList != null) {
                dataBeanList.clear();
            }
            getChildInfo();
        }

    }
}
