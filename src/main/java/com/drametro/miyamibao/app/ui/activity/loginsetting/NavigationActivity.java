/*
 * Shows a checklist of preparation steps and sends the user on to the next one. onCreate registers
 * on the default EventBus and calls initPrepare, which fetches the prep index with the stored
 * verify token. On status 1 it records prepare_step, saves the step data as JSON under
 * "prepare_json", and ticks icons and connector views for finished steps. The continue button
 * branches on that same prepare_step. Screens started with request code 300 rerun initPrepare on
 * return, so the checklist refreshes after each task. Back presses go through a two-press exit.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.PrepareIndexBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.activity.game.H5PrepareActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class NavigationActivity extends NormalBaseActivity {

    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;
    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    @BindView(R.id.iv_edit_information)
    ImageView ivEditInformation;
    @BindView(R.id.rl_edit_information)
    RelativeLayout rlEditInformation;
    @BindView(R.id.iv_evaluation)
    ImageView ivEvaluation;
    @BindView(R.id.rl_evaluation)
    RelativeLayout rlEvaluation;
    @BindView(R.id.iv_product_introduce)
    ImageView ivProductIntroduce;
    @BindView(R.id.rl_product_introduce)
    RelativeLayout rlProductIntroduce;
    @BindView(R.id.iv_join_class)
    ImageView ivJoinClass;
    @BindView(R.id.rl_join_class)
    RelativeLayout rlJoinClass;
    @BindView(R.id.btn_continue_task)
    Button btnContinueTask;
    @BindView(R.id.tv_ceping_buzhou)
    TextView tvCepingBuzhou;
    @BindView(R.id.v_one)
    View vOne;
    @BindView(R.id.v_two)
    View vTwo;
    @BindView(R.id.v_three)
    View vThree;

    /**
     * The last response with status 1; it stays null until one arrives.
     */
    private PrepareIndexBean prepareIndexBean;
    /**
     * Starts at 0, so a continue tap before any response takes the step 0 route to
     * EvaluationLandingActivity.
     */
    private int prepare_step;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always exceed the 2000 ms window.
     */
    private long exitTime = 0;

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_navigtion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initPrepare();
    }

    private void initPrepare() {
        // Both callbacks hide this progress indicator, so it never stays up after the call ends.
        showRefreshProgress();
        // Retrofit's enqueue runs the request in the background and, on Android, delivers
        // onResponse or onFailure on the main thread, so the callbacks may touch views directly.
        RetrofitClient.createApi().prepareIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new retrofit2.Callback<PrepareIndexBean>() {
            @Override
            public void onResponse(Call<PrepareIndexBean> call, Response<PrepareIndexBean> response) {
                hideRefreshProgress();
                PrepareIndexBean prepareIndexBean = response.body();
                // A null body, which Retrofit gives for non-success HTTP responses, leaves the
                // step and checklist unchanged.
                if (prepareIndexBean != null) {
                    if (prepareIndexBean.getStatus() == 1) {
                        NavigationActivity.this.prepareIndexBean = prepareIndexBean;

                        // The marks are cumulative. Step 2 ticks information entry. Step 3 also
                        // ticks evaluation and colors vOne. Step 4 also ticks product intro and
                        // colors vTwo. Steps 0, 1 and any value above 4 mark nothing, and
                        // ivJoinClass and vThree are never changed here.
                        prepare_step = prepareIndexBean.getData().getPrepare_step();
                        if (prepare_step == 0 || prepare_step == 1) {
                            // nothing to mark for these steps
                        } else if (prepare_step == 2) {
                            // Steps 2 to 4 store the step data, serialized by Gson, in preferences
                            // under "prepare_json"; steps 0 and 1 leave the stored value as it
                            // was.
                            String dataBeanAdver = new Gson().toJson(prepareIndexBean.getData().getPrepare_data());
                            Log.d("dataBeanAdver====", dataBeanAdver);
                            U.savePreferences("prepare_json", dataBeanAdver);
                            ivEditInformation.setImageResource(R.mipmap.btn_choice);
                        } else if (prepare_step == 3) {
                            String dataBeanAdver = new Gson().toJson(prepareIndexBean.getData().getPrepare_data());
                            Log.d("dataBeanAdver====", dataBeanAdver);
                            U.savePreferences("prepare_json", dataBeanAdver);
                            ivEditInformation.setImageResource(R.mipmap.btn_choice);
                            ivEvaluation.setImageResource(R.mipmap.btn_choice);
                            vOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_ceping));
                        } else if (prepare_step == 4) {
                            String dataBeanAdver = new Gson().toJson(prepareIndexBean.getData().getPrepare_data());
                            Log.d("dataBeanAdver====", dataBeanAdver);
                            U.savePreferences("prepare_json", dataBeanAdver);
                            ivEditInformation.setImageResource(R.mipmap.btn_choice);
                            ivEvaluation.setImageResource(R.mipmap.btn_choice);
                            ivProductIntroduce.setImageResource(R.mipmap.btn_choice);
                            vOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_ceping));
                            vTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_ceping));
                        }
                    } else {
                        // The server message is shown. Codes 2 and 3 also wipe the saved user
                        // info, and prepare_step keeps its previous value.
                        Toast.makeText(NavigationActivity.this, prepareIndexBean.getMessage(), Toast.LENGTH_SHORT).show();
                        if (prepareIndexBean.getCode() == 2 || prepareIndexBean.getCode() == 3) {
                            SaveUserInfo.getInstance().clearUserInfo();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PrepareIndexBean> call, Throwable t) {
                hideRefreshProgress();
                // Failure handling is left to the base class helper after the progress indicator
                // is hidden.
                showOnFailtureNotice(t);
            }
        });
    }

    private void initView() {
        // Only the title text is set; the other title views keep their layout state.
        tvNormalBaseTitleName.setText("测评步骤");
    }

    @OnClick({R.id.rl_edit_information, R.id.rl_evaluation, R.id.rl_product_introduce, R.id.rl_join_class, R.id.btn_continue_task})
    public void onViewClicked(View view) {
        // Only the continue button acts; the four row clicks land in empty cases.
        switch (view.getId()) {
            //信息录入
            case R.id.rl_edit_information:
                break;
            //开始测评
            case R.id.rl_evaluation:
                break;
            //产品介绍
            case R.id.rl_product_introduce:
                break;
            //参加班级测试
            case R.id.rl_join_class:
                break;
            //继续任务
            case R.id.btn_continue_task:
                // Steps 0, 2 and 3 start with request code 300, so coming back reruns initPrepare.
                // Step 4 uses plain startActivity, so this screen closes on the bus message
                // instead. Step 5 opens MainActivity and finishes. Step 1 and unknown values do
                // nothing.
                if (prepare_step == 0) {
                    Intent intent = new Intent(this, EvaluationLandingActivity.class);
                    startActivityForResult(intent, 300);
                } else if (prepare_step == 1) {
                    // nothing to continue at this step
                } else if (prepare_step == 2) {
                    // prepareIndexBean is non-null here, because prepare_step only leaves 0 in the
                    // same branch that stores the bean. The URL gets the verify token and the
                    // student id from the stored step data.
                    startActivityForResult(new Intent(this, GameH5NoticeActivity.class).putExtra("key_url", "https://api.app.example/v4/parent/questionnaire/instructions" + "?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() + "&student_id=" + prepareIndexBean.getData().getPrepare_data().getStudentInfo().getParent_student_id()).putExtra("navigation_type", "navigation"), 300);
                } else if (prepare_step == 3) {
                    startActivityForResult(new Intent(this, H5PrepareActivity.class).putExtra("key_url", "https://api.app.example/v4/parent/calculate/nextstep" + "?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token()).putExtra("navigation_type", "navigation"), 300);
                } else if (prepare_step == 4) {
                    startActivity(new Intent(this, JoinClassActivity.class).putExtra("center_type", "prepare"));
                } else if (prepare_step == 5) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean when_pressed;
        // Back never reaches super.onKeyDown, so the default close is replaced by the two-press
        // exit; other keys get the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            when_pressed = false;
        } else {
            when_pressed = super.onKeyDown(keyCode, event);
        }
        return when_pressed;
    }

    /**
     * 退出程序
     */
    public void exit() {
        // A first press, or one more than 2000 ms after the last hint, shows the hint and restarts
        // the window. A press within it finishes and ends the process. For example, presses at
        // 10000 and 11500 ms exit; presses at 10000 and 12500 ms show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MToast.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {

            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 reloads, and the result code is not checked, so cancelled returns
        // reload too.
        if (requestCode == 300) {
            initPrepare();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String message) {
        // TextUtils.equals also accepts null, so only the exact "if_join_class_prepare" message
        // closes this screen.
        if (TextUtils.equals(message, "if_join_class_prepare")) {
            finish();

        }
    }
}
