/*
 * Shows a child's medals split into six categories, with the star total above a grid. Tapping a
 * category header resets all six headers with defaultSelect, highlights the chosen one, stores its
 * number (1 to 6) in select and calls initData. initData sends the saved verify token and that
 * number to medalIndex. A successful reply fills in the star count and hands the medal list to
 * AchievementAdapter, while an expired-login code clears the saved user and opens the login screen
 * instead.
 */
package com.drametro.miyamibao.app.ui.activity.modular_family_task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.AchievementBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 孩子的成就(勋章)页面，分六个类别
 * 需要传递token给服务器拿数据
 */
public class ChildAchievementActivity extends NormalBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_achievement_star_num)
    TextView tvAchievementStarNum;
    @BindView(R.id.rl_type_1)
    RelativeLayout rlType1;
    @BindView(R.id.rl_type_2)
    RelativeLayout rlType2;
    @BindView(R.id.rl_type_3)
    RelativeLayout rlType3;
    @BindView(R.id.rl_type_4)
    RelativeLayout rlType4;
    @BindView(R.id.rl_type_5)
    RelativeLayout rlType5;
    @BindView(R.id.rl_type_6)
    RelativeLayout rlType6;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.iv_type_1)
    View ivType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.iv_type_2)
    View ivType2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.iv_type_3)
    View ivType3;
    @BindView(R.id.tv_type_4)
    TextView tvType4;
    @BindView(R.id.iv_type_4)
    View ivType4;
    @BindView(R.id.tv_type_5)
    TextView tvType5;
    @BindView(R.id.iv_type_5)
    View ivType5;
    @BindView(R.id.tv_type_6)
    TextView tvType6;
    @BindView(R.id.iv_type_6)
    View ivType6;
    @BindView(R.id.mgv_field)
    GridView mgvField;
    private AchievementAdapter mAchievementAdapter;

    /**
     * Current category, sent to the server as a string from 1 to 6 matching the rl_type_N header
     * that was tapped. It starts at 1 to match the header that initView highlights.
     */
    private int select = 1;

    /**
     * The request in flight, kept so that a new category tap can cancel it before the next request
     * starts.
     */
    private Call<AchievementBean> mCall;

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_my_achievement);
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        defaultSelect();
        tvType1.setTextColor(getResources().getColor(R.color.col_222));
        ivType1.setVisibility(View.VISIBLE);


        // No class code is passed here. The adapter must exist before initData runs, since the
        // response callback updates it.
        mAchievementAdapter = new AchievementAdapter(this, null);
        mgvField.setAdapter(mAchievementAdapter);
    }

    private void initData() {
        showRefreshProgress();
        // Cancelling the older request stops a slow reply for a previously chosen category from
        // overwriting the grid after the user has switched tabs.
        if (mCall != null) {
            mCall.cancel();
        }
        Call<AchievementBean> call = RetrofitClient.createApi().medalIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),"" + select);
        mCall = call;
        call.enqueue(new Callback<AchievementBean>() {
            @Override
            public void onResponse(Call<AchievementBean> call, Response<AchievementBean> response) {
                // A cancelled call returns without hiding the progress indicator, leaving that to
                // the newer request that replaced it.
                if (call.isCanceled()) {
                    return;
                }
               hideRefreshProgress();
                AchievementBean achievementBean = response.body();
                // A null body, as on an HTTP error, leaves the grid as it was with the progress
                // hidden.
                if (achievementBean != null) {
                    // Status 1 means success. For example, 12 stars shows as "x   12", with three
                    // spaces after the x.
                    if (achievementBean.getStatus() == 1) {

                        tvAchievementStarNum.setText("x" + "   " + achievementBean.getStars());
                        mAchievementAdapter.update(achievementBean.getData());
                    } else if (achievementBean.getCode() == 3 || achievementBean.getCode() == 2) {
                        ChildAchievementActivity.this.finish();
                        SaveUserInfo.getInstance().clearUserInfo();
                        startActivity(new Intent(ChildAchievementActivity.this, LoginLandingActivity.class));

                    }
                }
            }

            @Override
            public void onFailure(Call<AchievementBean> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // Network or parsing failures hide the progress and pass the throwable to the base
                // class notice.
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so that the adapter exists and tab 1 is highlighted before the first
        // request, for category 1, goes out.
        initView();
        initData();

    }

    @SuppressLint("ResourceAsColor")
    @OnClick({R.id.iv_back, R.id.rl_back, R.id.rl_type_1, R.id.rl_type_2, R.id.rl_type_3, R.id.rl_type_4, R.id.rl_type_5, R.id.rl_type_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.rl_back:
                finish();
                break;
            // Each case follows the same order: reset all tabs, highlight this one, set select,
            // then fetch. This way initData always reads the newly chosen category.
            case R.id.rl_type_1:
                defaultSelect();
                tvType1.setTextColor(getResources().getColor(R.color.col_222));
                ivType1.setVisibility(View.VISIBLE);
                select = 1;
                initData();
                break;
            case R.id.rl_type_2:
                defaultSelect();
                tvType2.setTextColor(getResources().getColor(R.color.col_222));
                ivType2.setVisibility(View.VISIBLE);
                select = 2;
                initData();
                break;
            case R.id.rl_type_3:
                defaultSelect();
                tvType3.setTextColor(getResources().getColor(R.color.col_222));
                ivType3.setVisibility(View.VISIBLE);
                select = 3;
                initData();
                break;
            case R.id.rl_type_4:
                defaultSelect();
                tvType4.setTextColor(getResources().getColor(R.color.col_222));
                ivType4.setVisibility(View.VISIBLE);
                select = 4;
                initData();
                break;
            case R.id.rl_type_5:
                defaultSelect();
                tvType5.setTextColor(getResources().getColor(R.color.col_222));
                ivType5.setVisibility(View.VISIBLE);
                select = 5;
                initData();
                break;
            case R.id.rl_type_6:
                defaultSelect();
                tvType6.setTextColor(getResources().getColor(R.color.col_222));
                ivType6.setVisibility(View.VISIBLE);
                select = 6;
                initData();
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void defaultSelect() {
        tvType1.setTextColor(getResources().getColor(R.color.col_a5a));
        tvType2.setTextColor(getResources().getColor(R.color.col_a5a));
        tvType3.setTextColor(getResources().getColor(R.color.col_a5a));
        tvType4.setTextColor(getResources().getColor(R.color.col_a5a));
        tvType5.setTextColor(getResources().getColor(R.color.col_a5a));
        tvType6.setTextColor(getResources().getColor(R.color.col_a5a));
        ivType1.setVisibility(View.GONE);
        ivType2.setVisibility(View.GONE);
        ivType3.setVisibility(View.GONE);
        ivType4.setVisibility(View.GONE);
        ivType5.setVisibility(View.GONE);
        ivType6.setVisibility(View.GONE);
    }
}
