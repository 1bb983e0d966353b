/*
 * Screen for a child's class membership, driven entirely by Intent extras. A non-empty class_id
 * shows the joined panel with a quit button; otherwise it shows the join panel with a class-code
 * field, plus a skip link only when center_type is "prepare". Each action sends one asynchronous
 * Retrofit request carrying the saved user's verify token. Quitting first asks for confirmation,
 * then calls leave and flips the panels. Submitting a code calls classCheckDetail and, on success,
 * opens ClaimChildActivity. Skipping sends the saved pre-registration data through prepareCreate
 * and opens MainActivity. The activity stays registered on the default EventBus from onCreate to
 * onDestroy, so two string events can close it.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ClassCheckDetailBean;
import com.drametro.miyamibao.app.bean.JoinClassBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PrepareBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加入班级
 */
public class JoinClassActivity extends NormalBaseActivity {

    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;
    @BindView(R.id.et_class_code)
    EditText etClassCode;
    @BindView(R.id.btn_join_class_commit)
    Button btnJoinClassCommit;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    @BindView(R.id.ll_to_join)
    LinearLayout llToJoin;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_class_information)
    TextView tvClassInformation;
    @BindView(R.id.btn_class_quit)
    Button btnClassQuit;
    /**
     * Read from the Intent; null or empty selects the join panel, and the value is sent to leave
     * together with child_id.
     */
    private String class_id;
    /**
     * Falls back to 0 when the Intent carries no int extra under this key.
     */
    private int class_code;
    private String class_name;
    /**
     * Shown in the joined-panel label and passed on unchanged to ClaimChildActivity.
     */
    private String child_name;
    /**
     * Sent to leave as the child to remove, and forwarded to ClaimChildActivity under the key
     * old_student_id.
     */
    private String child_id;
    private String teacher_name;
    @BindView(R.id.ll_join_done)
    LinearLayout llJoinDone;
    /**
     * Only the exact value "prepare" shows the skip link; it is also forwarded to
     * ClaimChildActivity under the key enter_type.
     */
    private String center_type;

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_join_class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; the default EventBus holds registered
        // subscribers, so leaving this registered would keep delivering events to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        class_id = getIntent().getStringExtra("class_id");
        class_code = getIntent().getIntExtra("class_code", 0);
        class_name = getIntent().getStringExtra("class_name");
        child_name = getIntent().getStringExtra("child_name");
        child_id = getIntent().getStringExtra("child_id");
        teacher_name = getIntent().getStringExtra("teacher_name");
        center_type = getIntent().getStringExtra("center_type");
        // Must run after the extras are read, because it chooses which panel to show from class_id
        // and center_type.
        initView();
    }

    private void initView() {
        ivNormalBaseTitleLeft.setVisibility(View.VISIBLE);

        // A null or empty class_id counts as not joined, so the join form is shown.
        if (!TextUtils.isEmpty(class_id) && !TextUtils.equals(class_id, "")) {
            //当前是已经加入班级
            llJoinDone.setVisibility(View.VISIBLE);
            llToJoin.setVisibility(View.GONE);

            tvChildName.setText(child_name + "已加入班级");
            tvClassInformation.setText(class_name + "     " + teacher_name);
        } else {
            //当前是没有加入班级
            llToJoin.setVisibility(View.VISIBLE);
            llJoinDone.setVisibility(View.GONE);
        }
        tvNormalBaseTitleName.setText("所在班级");
        tvJump.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // A null center_type or any other value hides the skip link.
        if(!TextUtils.isEmpty(center_type) && TextUtils.equals(center_type, "prepare")){
            tvJump.setVisibility(View.VISIBLE);
        }else{
            tvJump.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.btn_class_quit, R.id.btn_join_class_commit, R.id.tv_jump, R.id.iv_normal_base_title_left})
    public void onViewClicked(View view) {
        // All four ids are wired to this method by the generated binding class, so this switch is
        // the single dispatcher for taps on this screen.
        switch (view.getId()) {
            case R.id.iv_normal_base_title_left:
                finish();
                break;
            case R.id.btn_join_class_commit:
                //没有输入验证码时提示,否则检查验证码
                if (TextUtils.isEmpty(etClassCode.getText().toString()) || TextUtils.equals(etClassCode.getText().toString(), "")) {
                    MToast.show("请输入验证码");
                } else {
                    checkCode();
                }
                break;
            case R.id.tv_jump:
                //跳过,直接提交预注册信息
                initPrepareSubmit();
                break;
            case R.id.btn_class_quit:
                //退出班级,需要弹框提示
                makeSureQuitAppDialog();
                break;
        }
    }


    /**
     * 是否确定退出班级
     */
    private void makeSureQuitAppDialog() {
        // A fresh dialog is built on every quit tap; only the confirm button starts the leave
        // request, and both buttons close the dialog.
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle("退出班级");  //标题
        dialogSureCancel.setContent("是否退出班级");  //内容
        dialogSureCancel.setSure(getResources().getString(R.string.crop__done));  //确定
        dialogSureCancel.setCancel(getResources().getString(R.string.crop__cancel));  //取消
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                initQuitClass();
                // The dialog closes right after the request is queued, and the result arrives
                // later in the Retrofit callback.
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.show();
    }


    /**
     * 退出班级
     */
    private void initQuitClass() {
        // The progress indicator shown here is hidden in both onResponse and onFailure.
        showRefreshProgress();
        RetrofitClient.createApi()
                .leave(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), child_id, class_id)
                .enqueue(new Callback<JoinClassBean>() {
                    @Override
                    public void onResponse(Call<JoinClassBean> call, Response<JoinClassBean> response) {
                        hideRefreshProgress();
                        // Retrofit leaves body() null for unsuccessful HTTP responses, and in that
                        // case the method ends after hiding the progress indicator, with no
                        // message.
                        if (response.body() != null) {
                            JoinClassBean joinClassBean = response.body();
                            if (joinClassBean.getStatus() == 1) {
                                MToast.show("退出成功");

                                //通知刷新所在班级
                                EventBus.getDefault().post("ConversationListNull");
                                //当前没有班级
                                U.savePreferences("if_join_class", false);

                                // The panels are flipped in place rather than finishing the
                                // screen, so the user can enter a new class code right away.
                                llJoinDone.setVisibility(View.GONE);
                                llToJoin.setVisibility(View.VISIBLE);
                            } else {
                                Log.d("onResponse", joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                                // Codes 2 and 3 clear the saved user info and open
                                // LoginLandingActivity; this activity is not finished.
                                if (joinClassBean.getCode() == 2 || joinClassBean.getCode() == 3) {
                                    MToast.show("用户失效，请您重新登录");
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    startActivity(new Intent(JoinClassActivity.this, LoginLandingActivity.class));
                                } else {
                                    MToast.show(joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JoinClassBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }


    /**
     * 检查验证码
     */
    private void checkCode() {
        showRefreshProgress();
        RetrofitClient.createApi()
                .classCheckDetail(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                        etClassCode.getText().toString())
                .enqueue(new Callback<ClassCheckDetailBean>() {
                    @Override
                    public void onResponse(Call<ClassCheckDetailBean> call, Response<ClassCheckDetailBean> response) {
                        hideRefreshProgress();
                        if (response.body() != null) {
                            ClassCheckDetailBean joinClassBean = response.body();
                            if (joinClassBean.getStatus() == 1) {
                                //验证通过,进入认领孩子页面
                                startActivity(new Intent(JoinClassActivity.this, ClaimChildActivity.class)
                                        .putExtra("class_id", joinClassBean.getData().getClass_id())
                                        .putExtra("class_name", joinClassBean.getData().getClass_name())
                                        .putExtra("class_code", joinClassBean.getData().getClass_code())
                                        .putExtra("teacher_name", joinClassBean.getData().getTeacher_name())
                                        .putExtra("child_name", child_name)
                                        .putExtra("enter_type", center_type)
                                        .putExtra("old_student_id", child_id));
                            } else if (joinClassBean.getCode() == 9) {
                                MToast.show(joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                            } else {
                                Log.d("onResponse", joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                                // Codes 2 and 3 clear both the saved user and guest info, and the
                                // user stays on this screen.
                                if (joinClassBean.getCode() == 2 || joinClassBean.getCode() == 3) {
                                    MToast.show("用户登录信息失效，请您重新登录");
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    SaveGuestInfo.getInstance().clearGuestInfo();
                                } else {
                                    MToast.show(joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ClassCheckDetailBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }


    /**
     * 针对于预注册提交
     */
    private void initPrepareSubmit() {
        //先获取数据
        PrepareBean prepareBean = new Gson().fromJson(U.getPreferences("prepare_json", ""), new TypeToken<PrepareBean>() {
        }.getType());

        // Round-tripping through PrepareBean means that only the fields PrepareBean declares are
        // kept in the JSON that gets sent.
        String dataBean = new Gson().toJson(prepareBean);
        Log.d("dataBean====", dataBean);
        String prepare_date = U.getBase64(dataBean);

        // The output of U.getBase64 goes as the third argument, next to the fixed value 5.
        RetrofitClient.createApi().prepareCreate(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), 5, prepare_date)
                .enqueue(new Callback<NormalBean>() {

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                        NormalBean normalBean = response.body();
                        if (normalBean != null) {
                            if (normalBean.getStatus() == 1) {
                                MToast.show("加入成功");

                                // On success MainActivity opens and this screen finishes; any
                                // other status leaves it open.
                                startActivity(new Intent(JoinClassActivity.this, MainActivity.class));
                                finish();
                            } else {
                                Log.d("onResponse", normalBean.getCode() + "-" + normalBean.getMessage());
                                if (normalBean.getCode() == 2 || normalBean.getCode() == 3) {
                                    MToast.show("用户失效，请您重新登录");
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    // Codes 2 and 3 clear the saved user info and open
                                    // LoginLandingActivity without finishing this screen.
                                    startActivity(new Intent(JoinClassActivity.this, LoginLandingActivity.class));
                                } else {
                                    MToast.show(normalBean.getCode() + "-" + normalBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the poster's thread by default; only the two strings checked below
     * close the screen, and any other string is ignored.
     */
    @Subscribe
    public void onEvent(String msg) {
        if (TextUtils.equals(msg, "join_class")) {
            //关闭加入班级,直接关闭
            finish();
        } else if (TextUtils.equals(msg, "if_join_class_prepare")) {
            finish();
        }
    }
}
