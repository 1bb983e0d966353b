/*
 * Lets a child join a class by typing a verification code, or shows a class the child already has
 * and lets the child leave it. initViewSetData reads the child and class from the intent extras. A
 * nonzero classCode loads the class details through submitForCode, while zero shows the code entry
 * step. A successful join or detail load fills the teacher and school card in step two. The quit
 * button then calls leave with the class id from whichever response is held, chosen by classCode.
 * Every request follows one pattern: status 1 updates the screen, codes 2 or 3 clear stored login
 * and guest data and open LoginLandingActivity, and other failures are shown in a toast.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ClassDetailInfoBean;
import com.drametro.miyamibao.app.bean.JoinClassBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound by ButterKnife from activity_verify_code, and the two step layouts are toggled
 * by visibility instead of opening new screens.
 */
public class VerifyCodeActivity extends AbstractActivity {

    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.re_input)
    Button reInput;
    @BindView(R.id.sure_input)
    Button sureInput;
    @BindView(R.id.tv_quit_class)
    Button tvQuitClass;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.ll_join_class_step_one)
    LinearLayout llJoinClassStepOne;
    @BindView(R.id.ll_join_class_step_two)
    LinearLayout llJoinClassStepTwo;
    @BindView(R.id.ll_make_sure_information)
    LinearLayout llMakeSureInformation;
    private String childName;
    private String childId;
    /**
     * Zero means the screen works from a code-join response, and any other value means it was
     * opened for an existing class. A successful submit sets it to 0, so the quit button then
     * leaves the class held in joinClassBean rather than the one in classDetailBean.
     */
    private int classCode;
    private String classId;
    /**
     * Holds the last join response that had data. initQuitClass reads its class id, so a
     * successful submit must set it before quitting with classCode 0.
     */
    private JoinClassBean joinClassBean;
    /**
     * Set by submitForCode. initQuitClassForCode reads its class id.
     */
    private ClassDetailInfoBean classDetailBean;
    /**
     * Milliseconds since the epoch, as a string. It is reset on every resume, so each pause
     * reports one visible span.
     */
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_verify_code;
    }

    /**
     * Turns the base title bar's left icon into a quit button. Tapping it returns result 9998 to
     * the caller, the same as the back key in onKeyDown.
     */
    @Override
    protected void setTitleBar() {
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        ///布局参数
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ivBaseTitleLeft.getLayoutParams());
        /**
         * 参数:LEFT, TOP, RIGHT, BOTTOM
         * 单位：像素（px）
         */
        rlp.setMargins(32, 16, 0, 16);
        ivBaseTitleLeft.setImageResource(R.mipmap.pic_quit_icon);
        ivBaseTitleLeft.setLayoutParams(rlp);
        ivBaseTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(9998);
                finish();
            }
        });
        tvBaseTitleLeft.setText("加入班级");
    }

    /**
     * Each extra is read from getExtras without a null check, so the starting intent must carry a
     * bundle. A missing classCode reads as 0 from Bundle.getInt and selects the code entry path.
     */
    @Override
    protected void initViewSetData() {
        childName = getIntent().getExtras().getString("childName");
        childId = getIntent().getExtras().getString("childId");
        classCode = getIntent().getExtras().getInt("classCode");
        classId = getIntent().getExtras().getString("classId");
        // A nonzero code skips code entry and loads the class named by classId for this child.
        if (classCode != 0) {
            submitForCode();
        } else {
            // Code entry shows step one and the confirm panel. The quit button stays hidden
            // because no class id is held yet.
            llJoinClassStepOne.setVisibility(View.VISIBLE);
            llJoinClassStepTwo.setVisibility(View.GONE);
            llMakeSureInformation.setVisibility(View.VISIBLE);
            tvQuitClass.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis() + "";
    }

    /**
     * The same inherited map is filled on every pause, so its three keys are overwritten each
     * time. For example, resuming at 1000 and pausing at 6000 sends a start of "1000" and an end
     * of "6000". The end and timestamp values come from separate clock calls.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");
        UT.event(this, "kids_enter_class_page", countlyTimeMap);
    }

    /**
     * Sends the verify token, the child id and the typed code to the join endpoint. Callers check
     * first that the code is not empty. The progress shown here is hidden on every response and
     * failure branch.
     */
    private void submit() {
        showRefreshProgress();
        RetrofitClient.createApi().code(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), childId, etSmsCode.getText().toString()).enqueue(new Callback<JoinClassBean>() {
            @Override
            public void onResponse(Call<JoinClassBean> call, Response<JoinClassBean> response) {
                // A null body hides the progress and shows the HTTP status. A body whose data is
                // null changes nothing else on screen, even when status is not 1.
                if (response.body() != null) {
                    hideRefreshProgress();
                    joinClassBean = response.body();
                    if (joinClassBean.getData() != null) {
                        if (joinClassBean.getStatus() == 1) {
                            MToast.show("请确认");
                            // Resetting classCode makes a later quit use this join response's
                            // class id through initQuitClass.
                            classCode = 0;
                            // Switches to the class card. The confirm panel keeps its current
                            // visibility, so its sure_input button can still hide it and show the
                            // quit button.
                            llJoinClassStepOne.setVisibility(View.GONE);
                            llJoinClassStepTwo.setVisibility(View.VISIBLE);
                            // City and address are joined with no separator, so a city "A" and an
                            // address "B" show as "AB".
                            tvAddress.setText(joinClassBean.getData().getSchool_info().getSchool_city() + joinClassBean.getData().getSchool_info().getSchool_address());
                            // Appending an empty string turns a null teacher name into the text
                            // "null" rather than passing null to setText.
                            tvTeacherName.setText(joinClassBean.getData().getTeacher_info().getTeacher_name() + "");
                            Glide.with(VerifyCodeActivity.this).load(joinClassBean.getData().getTeacher_info().getTeacher_avatar()).into(ivIcon);
                        } else {
                            Log.d("onResponse", joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                            // Codes 2 and 3 end the session. Stored user and guest data are both
                            // cleared, the landing screen opens, this screen finishes, and
                            // "statusReload" is posted on EventBus for its subscribers.
                            if (joinClassBean.getCode() == 2 || joinClassBean.getCode() == 3) {
                                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                SaveUserInfo.getInstance().clearUserInfo();
                                SaveGuestInfo.getInstance().clearGuestInfo();
                                startActivity(new Intent(VerifyCodeActivity.this, LoginLandingActivity.class));
                                finish();
                                EventBus.getDefault().post("statusReload");
                            } else {
                                // Any other code is shown as code-message, so code 5 with message
                                // "x" shows "5-x".
                                MToast.show(joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                            }
                        }
                    }
                } else {
                    hideRefreshProgress();
                    MToast.show(response.code() + "-" + response.message());
                }
            }

            @Override
            public void onFailure(Call<JoinClassBean> call, Throwable t) {
                // Network or conversion failures hide the progress and pass the throwable to the
                // inherited notice.
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Loads the class named by classId for this child. As in submit, a body without data only
     * hides the progress, whatever its status.
     */
    private void submitForCode() {
        showRefreshProgress();
        RetrofitClient.createApi().recordGuestIndexForClass(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), childId, classId).enqueue(new Callback<ClassDetailInfoBean>() {
            @Override
            public void onResponse(Call<ClassDetailInfoBean> call, Response<ClassDetailInfoBean> response) {
                if (response.body() != null) {
                    hideRefreshProgress();
                    classDetailBean = response.body();
                    if (classDetailBean.getData() != null) {
                        if (classDetailBean.getStatus() == 1) {
                            // Shows the class card with the quit button and hides the confirm
                            // panel, so there is nothing left to confirm.
                            llJoinClassStepOne.setVisibility(View.GONE);
                            llJoinClassStepTwo.setVisibility(View.VISIBLE);
                            llMakeSureInformation.setVisibility(View.GONE);
                            tvQuitClass.setVisibility(View.VISIBLE);
                            tvAddress.setText(classDetailBean.getData().getSchool_info().getSchool_city() + classDetailBean.getData().getSchool_info().getSchool_address());
                            tvTeacherName.setText(classDetailBean.getData().getTeacher_info().getTeacher_name() + "");
                            Glide.with(VerifyCodeActivity.this).load(classDetailBean.getData().getTeacher_info().getTeacher_avatar()).into(ivIcon);
                        } else {
                            Log.d("onResponse", classDetailBean.getCode() + "-" + classDetailBean.getMessage());
                            // Handles the session end the same way as submit does for codes 2 and
                            // 3.
                            if (classDetailBean.getCode() == 2 || classDetailBean.getCode() == 3) {
                                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                SaveUserInfo.getInstance().clearUserInfo();
                                SaveGuestInfo.getInstance().clearGuestInfo();
                                startActivity(new Intent(VerifyCodeActivity.this, LoginLandingActivity.class));
                                finish();
                                EventBus.getDefault().post("statusReload");
                            } else {
                                MToast.show(classDetailBean.getCode() + "-" + classDetailBean.getMessage());
                            }
                        }
                    }
                } else {
                    hideRefreshProgress();
                    MToast.show(response.code() + "-" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ClassDetailInfoBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * ButterKnife routes all four buttons to this method.
     */
    @OnClick({R.id.btn_join, R.id.re_input, R.id.sure_input, R.id.tv_quit_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // An empty or null token means no login. The login screen opens with request code
                // 104 and the tag joinToLogin, and onActivityResult resubmits the code when it
                // returns result 1004.
                if (TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token())) {
                    MToast.show("请先登录再加入");
                    startActivityForResult(new Intent(VerifyCodeActivity.this, LoginActivity.class).putExtra("mTag", "joinToLogin"), 104);
                } else {
                    // The code is only checked for emptiness here, and its format is left to the
                    // server.
                    if (!TextUtils.isEmpty(etSmsCode.getText().toString())) {
                        submit();
                    } else {
                        MToast.show("请输入验证码");
                    }
                }
                break;
            case R.id.re_input:
                // Goes back to code entry without clearing the typed code or the held response.
                llJoinClassStepOne.setVisibility(View.VISIBLE);
                llJoinClassStepTwo.setVisibility(View.GONE);
                break;
            // Confirms the class the code joined: it is shown with the quit button.
            case R.id.sure_input:
                llMakeSureInformation.setVisibility(View.GONE);
                tvQuitClass.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_quit_class:
                // classCode picks which held response supplies the class id. A join by code sets
                // it to 0, so initQuitClass is used.
                if (classCode == 0) {
                    initQuitClass();
                } else {
                    initQuitClassForCode();
                }
                break;
        }
    }

    /**
     * Leaves the class from the last join response. joinClassBean and its data must already be set
     * by a successful submit.
     */
    private void initQuitClass() {
        showRefreshProgress();
        RetrofitClient.createApi().leave(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), childId, joinClassBean.getData().getClass_id()).enqueue(new Callback<JoinClassBean>() {
            @Override
            public void onResponse(Call<JoinClassBean> call, Response<JoinClassBean> response) {
                if (response.body() != null) {
                    hideRefreshProgress();
                    JoinClassBean mJoinLeaveClass = response.body();
                    // Only status, code and message are read here, so the data is not checked for
                    // null.
                    if (mJoinLeaveClass.getStatus() == 1) {
                        MToast.show("退出成功");
                        // On success the screen returns to code entry with the confirm panel
                        // shown, ready for another code.
                        tvQuitClass.setVisibility(View.GONE);
                        llMakeSureInformation.setVisibility(View.VISIBLE);
                        llJoinClassStepTwo.setVisibility(View.GONE);
                        llJoinClassStepOne.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("onResponse", mJoinLeaveClass.getCode() + "-" + mJoinLeaveClass.getMessage());
                        if (mJoinLeaveClass.getCode() == 2 || mJoinLeaveClass.getCode() == 3) {
                            MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(VerifyCodeActivity.this, LoginLandingActivity.class));
                            finish();
                            EventBus.getDefault().post("statusReload");
                        } else {
                            MToast.show(mJoinLeaveClass.getCode() + "-" + mJoinLeaveClass.getMessage());
                        }
                    }
                } else {
                    hideRefreshProgress();
                    MToast.show(response.code() + "-" + response.message());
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
     * Works like initQuitClass, but the class id comes from classDetailBean, which submitForCode
     * must have filled.
     */
    private void initQuitClassForCode() {
        showRefreshProgress();
        RetrofitClient.createApi().leave(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), childId, classDetailBean.getData().getClass_id()).enqueue(new Callback<JoinClassBean>() {
            @Override
            public void onResponse(Call<JoinClassBean> call, Response<JoinClassBean> response) {
                if (response.body() != null) {
                    hideRefreshProgress();
                    JoinClassBean mJoinLeaveClass = response.body();
                    if (mJoinLeaveClass.getStatus() == 1) {
                        MToast.show("退出成功");
                        // Resets the screen to code entry, the same as initQuitClass does.
                        tvQuitClass.setVisibility(View.GONE);
                        llMakeSureInformation.setVisibility(View.VISIBLE);
                        llJoinClassStepTwo.setVisibility(View.GONE);
                        llJoinClassStepOne.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("onResponse", mJoinLeaveClass.getCode() + "-" + mJoinLeaveClass.getMessage());
                        // Handles the session end the same way as the join requests do for codes 2
                        // and 3.
                        if (mJoinLeaveClass.getCode() == 2 || mJoinLeaveClass.getCode() == 3) {
                            MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(VerifyCodeActivity.this, LoginLandingActivity.class));
                            finish();
                            EventBus.getDefault().post("statusReload");
                        } else {
                            MToast.show(mJoinLeaveClass.getCode() + "-" + mJoinLeaveClass.getMessage());
                        }
                    }
                } else {
                    hideRefreshProgress();
                    MToast.show(response.code() + "-" + response.message());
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
     * Only resultCode is checked, not request code 104.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收登录页返回的信息
        if (resultCode == 1004) {
            if (!TextUtils.isEmpty(etSmsCode.getText().toString())) {
                submit();
            } else {
                MToast.show("请输入验证码");
            }
        } else if (resultCode == 1008) {
            setResult(1009);
            finish();
        }
    }

    /**
     * Back finishes with 9998, like the title bar quit icon, and consumes the event. Other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(9998);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
