/*
 * Runs a login screen that signs the user in with a phone number and an SMS verification code. Two
 * text watchers keep the login button disabled until the phone field has at least 11 characters
 * and the code field at least 4. Requesting a code starts a 60-second countdown and an SMS
 * request. Login validates the input and sends it with a device id built at setup, then stores the
 * returned user, student and class data, registers for push and opens the next screen based on
 * that data. The countdown's remaining time is saved on pause and restarted on resume, and two
 * back presses within two seconds end the process.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.SmsCodeState;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.CompleteChildInfoActivity;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.JoinClassInfoActivity;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.Subscribe;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginLandingActivity extends IBaseActivity {

    @BindView(R.id.iv_show_login_portrati)
    ImageView ivShowLoginPortrait;
    @BindView(R.id.content)
    LinearLayout mContent;
    @BindView(R.id.et_mobile_no)
    EditText mEtMobileNo;
    @BindView(R.id.tv_show_mobile_no_hint)
    TextView mShowMobileNoHint;
    @BindView(R.id.view_line_phone_no)
    View viewLinePhoneNo;
    @BindView(R.id.iv_clean_phone)
    ImageView mCleanPhoneNo;
    @BindView(R.id.et_mobile_code)
    EditText mEtMobileCode;
    @BindView(R.id.tv_show_mobile_code_hint)
    TextView mShowMobileCodeHint;
    @BindView(R.id.view_line_phone_code)
    View viewLinePhoneCode;
    @BindView(R.id.iv_clean_phone_pwd)
    ImageView mCleanPhonePwd;
    @BindView(R.id.app_input_correct_phone_code)
    TextView mInputCorrectPhoneCode;
    @BindView(R.id.app_input_correct_phone_no)
    TextView mInputCorrectPhoneNo;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmscode;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.view_show_click)
    ImageView viewShowClick;

    private int screenHeight = 0;
    private int keyHeight = 0;
    /**
     * Filled from a successful SMS-code response; login sends the code the user typed, not this
     * value.
     */
    private int verify_code;
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always prompt.
     */
    private long exitTime = 0;
    private String deviceId;
    /**
     * Remaining countdown milliseconds, updated on every tick and reset to 0 at finish, so
     * onResume can restart from where the timer stopped.
     */
    private long currentCountDownTime;
    private TimeCount timeCount;
    /**
     * Set by onPause and cleared by onResume, so the countdown is only rebuilt after a real pause.
     */
    private boolean isAlreadOnPause = false;
    private boolean isFirst = true;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_login_landing;
    }

    @Override
    protected void initViewSetData() {
        initDeviceId();
        initViewEvent();
    }

    /**
     * Prefers DeviceUtils.getUniqueId; if that is empty it falls back to the MD5 of
     * DeviceUtils.sID, or to the MD5 of DeviceUtils.id(this) when sID is empty too.
     */
    private void initDeviceId() {
        hideImputMethod();
        if (!TextUtils.isEmpty(DeviceUtils.getUniqueId(this))) {
            deviceId = DeviceUtils.getUniqueId(this);//唯一标识符
            Log.d("deviceId==", deviceId);
        }else{
            if (TextUtils.isEmpty(DeviceUtils.sID)){
                deviceId = U.MD5(DeviceUtils.id(this));
            }else {
                deviceId = U.MD5(DeviceUtils.sID);
            }
        }
    }

    private void initViewEvent() {
        // rlShowBaseTitle comes from the base activity; this screen hides the shared title bar.
        rlShowBaseTitle.setVisibility(View.GONE);

        screenHeight = this.getResources().getDisplayMetrics().heightPixels;//获取屏幕高度
        // For example, a 1920-pixel-high screen gives keyHeight 640.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        mEtMobileCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowMobileCodeHint.setVisibility(View.VISIBLE);
            }
        });

        mEtMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowMobileNoHint.setVisibility(View.VISIBLE);
            }
        });
        // Shows or hides the clear icon and hint as the phone is typed, and re-evaluates the login
        // button against the current code length.
        mEtMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 11 or more characters the button is enabled only if the code field also has
                // at least 4 characters, e.g. phone "13800000000" with code "12" stays disabled,
                // with "1234" it is enabled.
                if (!TextUtils.isEmpty(s) && s.length() >= 11) {
                    if (mCleanPhoneNo != null && mCleanPhoneNo.getVisibility() == View.GONE) {
                        mCleanPhoneNo.setVisibility(View.VISIBLE);
                    }
                    mShowMobileNoHint.setVisibility(View.INVISIBLE);

                    if (TextUtils.isEmpty(mEtMobileCode.getText().toString().trim()) || mEtMobileCode.getText().toString().trim().length() < 4) {
                        mBtnLogin.setBackgroundResource(R.drawable.button_corners_login_unselected);
                        mBtnLogin.setTextColor(getResources().getColor(R.color.col_a6a6a6));
                        mBtnLogin.setEnabled(false);
                    } else {
                        mBtnLogin.setBackgroundResource(R.drawable.button_corners_login_selected);
                        // When enabled from this watcher the text color is gray_6, while the code
                        // watcher uses white, so the color depends on which field changed last.
                        mBtnLogin.setTextColor(getResources().getColor(R.color.gray_6));
                        mBtnLogin.setEnabled(true);
                    }

                } else if (TextUtils.isEmpty(s) || (!TextUtils.isEmpty(s) && s.length() < 11)) {
                    if (TextUtils.isEmpty(s)) {
                        // An empty field hides both the clear icon and the hint, while 1 to 10
                        // characters show both.
                        mCleanPhoneNo.setVisibility(View.INVISIBLE);
                        mShowMobileNoHint.setVisibility(View.INVISIBLE);
                    } else if (!TextUtils.isEmpty(s) && s.length() < 11) {
                        mCleanPhoneNo.setVisibility(View.VISIBLE);
                        mShowMobileNoHint.setVisibility(View.VISIBLE);
                    }
                    mBtnLogin.setBackgroundResource(R.drawable.button_corners_login_unselected);
                    mBtnLogin.setTextColor(getResources().getColor(R.color.col_a6a6a6));
                    mBtnLogin.setEnabled(false);
                }

                // Any edit clears the "enter a correct phone number" error and restores the normal
                // underline color.
                if (mInputCorrectPhoneNo != null && mInputCorrectPhoneNo.getVisibility() == View.VISIBLE) {
                    mInputCorrectPhoneNo.setVisibility(View.INVISIBLE);
                    viewLinePhoneNo.setBackgroundColor(getResources().getColor(R.color.col_e9e9e9));
                }
            }
        });
        // The Done action or IME_NULL (sent for the Enter key) submits the form; returning true
        // consumes every editor action, including ones that do not submit.
        mEtMobileCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideImputMethod();
                    loginNow();
                }
                return true;
            }
        });
        mEtMobileCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirror of the phone watcher: 4 or more code characters enable the button only
                // when the phone field has at least 11 characters.
                if (!TextUtils.isEmpty(s) && s.length() >= 4) {
                    mShowMobileCodeHint.setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(mEtMobileNo.getText().toString().trim()) || mEtMobileNo.getText().toString().trim().length() < 11) {
                        mBtnLogin.setBackgroundResource(R.drawable.button_corners_login_unselected);
                        mBtnLogin.setTextColor(getResources().getColor(R.color.col_a6a6a6));
                        mBtnLogin.setEnabled(false);
                    } else {
                        mBtnLogin.setBackgroundResource(R.drawable.button_corners_login_selected);
                        mBtnLogin.setTextColor(getResources().getColor(R.color.white));
                        mBtnLogin.setEnabled(true);
                    }
                } else if (TextUtils.isEmpty(s) || (!TextUtils.isEmpty(s) && s.length() < 4)) {
                    if (TextUtils.isEmpty(s)) {
                        mShowMobileCodeHint.setVisibility(View.INVISIBLE);
                    } else if (!TextUtils.isEmpty(s) && s.length() < 11) {
                        mShowMobileCodeHint.setVisibility(View.VISIBLE);
                    }
                    mBtnLogin.setBackgroundResource(R.drawable.button_corners_login_unselected);
                    mBtnLogin.setTextColor(getResources().getColor(R.color.col_a6a6a6));
                    mBtnLogin.setEnabled(false);
                }

                // Editing the code clears the code error shown by loginNow or a failed login.
                if (mInputCorrectPhoneCode != null && mInputCorrectPhoneCode.getVisibility() == View.VISIBLE) {
                    mInputCorrectPhoneCode.setVisibility(View.INVISIBLE);
                    viewLinePhoneCode.setBackgroundColor(getResources().getColor(R.color.col_e9e9e9));
                }
            }
        });
    }

    /**
     * ButterKnife routes these five view ids to this one handler.
     */
    @OnClick({R.id.iv_clean_phone, R.id.iv_clean_phone_pwd, R.id.tv_get_sms_code, R.id.btn_login, R.id.view_show_click})
    public void onLoginlandingViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_phone:
                mEtMobileNo.setText("");
                break;

            case R.id.iv_clean_phone_pwd:
                mEtMobileCode.setText("");
                break;

            // Needs a connection and a phone that passes TimeUtil.isPhone; otherwise the phone
            // error is shown and no timer starts.
            case R.id.tv_get_sms_code:
                if (NetworkUtils.isConnected(this)) {
                    String sEtMobile = mEtMobileNo.getText().toString().trim();
                    if (TimeUtil.isPhone(sEtMobile)) {
                        // 60000 ms total with 1000 ms ticks; the timer starts and the button is
                        // disabled before the request returns, and only onFinish enables it again,
                        // even if the request fails.
                        timeCount = new TimeCount(60 * 1000, 1000);//构造CountDownTimer对象
                        timeCount.start();
                        tvGetSmscode.setEnabled(false);
                        getSmsCode(sEtMobile);
                    } else {
                        mInputCorrectPhoneNo.setVisibility(View.VISIBLE);
                        viewLinePhoneNo.setBackgroundColor(getResources().getColor(R.color.col_ffaa2d));
                    }

                } else {
                    MToast.show(getResources().getString(R.string.net_unavailable));
                }
                break;

            case R.id.btn_login:
                loginNow();
                break;
            case R.id.view_show_click:
                hideImputMethod();
                break;

            default:
                break;
        }
    }

    /**
     * Requires exactly 11 phone characters and exactly 4 code characters, stricter than the
     * watchers' at-least checks; any length mismatch shows the code error, even when the phone is
     * the problem.
     */
    private void loginNow() {
        if (NetworkUtils.isConnected(this)) {
            String sEtMobile = mEtMobileNo.getText().toString().trim();
            String sEtPwd = mEtMobileCode.getText().toString().trim();
            if (TextUtils.isEmpty(sEtMobile) || sEtMobile.length() != (11) || TextUtils.isEmpty(sEtPwd) || (sEtPwd.length() != (4))) {
                mInputCorrectPhoneCode.setVisibility(View.VISIBLE);
                viewLinePhoneCode.setBackgroundColor(getResources().getColor(R.color.col_ffaa2d));
            } else {
                // The phone format check runs only after the lengths pass, and the keyboard is
                // hidden before the request is sent.
                if (TimeUtil.isPhone(sEtMobile)) {
                    hideImputMethod();
                    login(sEtMobile, sEtPwd);
                } else {
                    mInputCorrectPhoneNo.setVisibility(View.VISIBLE);
                    viewLinePhoneNo.setBackgroundColor(getResources().getColor(R.color.col_ffaa2d));
                }

            }
        } else {
            MToast.show(getResources().getString(R.string.net_unavailable));
        }
    }


    /**
     * Status 1 means the code was sent: the returned code is stored and a "login_vcode_request"
     * analytics event is recorded with the current timestamp in the inherited countlyMap.
     */
    private void getSmsCode(String user_id) {
        RetrofitClient.createApi().getSmsCode(user_id).enqueue(new Callback<SmsCodeState>() {
            @Override
            public void onResponse(Call<SmsCodeState> call, Response<SmsCodeState> response) {
                SmsCodeState smsCodeState = response.body();
                if (smsCodeState != null) {
                    if (smsCodeState.getStatus() == 1) {
                        verify_code = smsCodeState.getVerify_code();
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        UT.event(LoginLandingActivity.this, "login_vcode_request", countlyMap);
                    } else {
                        // Other statuses show the server's code and message joined by a dash.
                        MToast.show(smsCodeState.getCode() + "-" + smsCodeState.getMessage());
                    }
                } else {
                    // A null body, as Retrofit returns for non-2xx responses, is reported as a
                    // server error.
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
            }

            @Override
            public void onFailure(Call<SmsCodeState> call, Throwable t) {
                Log.v("TTT", "error getSmsCode:onFailure");
                showOnFailtureNotice(t);
            }
        });

    }

    private void login(String user_id, String verify_code) {
       // The progress indicator is hidden in both callbacks, so every outcome removes it.
       showRefreshProgress();

        RetrofitClient.createApi().login(user_id, verify_code, deviceId).enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                hideRefreshProgress();
                UserInfoBean user = response.body();

                if (user != null) {
                    if (user.getStatus() == 1) {
                        // Stored data is cleared before writing the new user, and student and
                        // class info are written only when the response contains them.
                        SaveUserInfo.getInstance().clearUserInfo();
                        countlyMap.put("timestamp", "" + System.currentTimeMillis());
                        UT.event(LoginLandingActivity.this, "login_success", countlyMap);

                        final UserInfoBean.DataBean userInfoBean = user.getData();
                        SaveUserInfo.getInstance().putUserInfo(userInfoBean);
                        final UserInfoBean.DataBean.StudentInfoBean studentInfoBean = user.getData().getStudent_info();
                        if (studentInfoBean != null)
                            SaveUserInfo.getInstance().putStudentInfo(studentInfoBean);
                        final UserInfoBean.DataBean.ClassInfoBean classInfoBean = user.getData().getClass_info();
                        if (classInfoBean != null)
                            SaveUserInfo.getInstance().putClassInfo(classInfoBean);
                        // initXG reads the user id back from SaveUserInfo, so it must run after
                        // putUserInfo.
                        initXG();
                        // Routing: no student info, an empty student_id, an empty name or a gender
                        // other than 1 or 2 leads to CompleteChildInfoActivity; otherwise a
                        // missing class or empty class_id leads to JoinClassInfoActivity, and a
                        // full record leads to MainActivity. This activity does not finish itself
                        // in any branch.
                        if (studentInfoBean != null) {
                            String student_id = studentInfoBean.getStudent_id();
                            if (TextUtils.isEmpty(student_id)) {
                                openChildEditAct(studentInfoBean, classInfoBean);
                            } else {
                                //判断宝宝姓名和性别是否有效，否则去设置宝宝信息
                                String student_name;
                                int student_gender;
                                student_name = studentInfoBean.getStudent_name();
                                student_gender = studentInfoBean.getStudent_gender();

                                if (TextUtils.isEmpty(student_name) || (student_gender != 1 && student_gender != 2)) {
                                    openChildEditAct(studentInfoBean, classInfoBean);
                                } else {
                                    if (classInfoBean == null || TextUtils.isEmpty(classInfoBean.getClass_id())) {
                                        Intent intent = new Intent(LoginLandingActivity.this, JoinClassInfoActivity.class);
                                        intent.putExtra("classInfoBean", classInfoBean);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(LoginLandingActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else {//去设置宝宝信息
                            openChildEditAct(studentInfoBean, classInfoBean);
                        }
                    } else {
                        // Any non-1 status marks the code field as wrong; response codes 2 and 3
                        // also clear the stored user info.
                        Log.v("TTT", "login:" + user.getMessage());
                        mInputCorrectPhoneCode.setVisibility(View.VISIBLE);
                        viewLinePhoneCode.setBackgroundColor(getResources().getColor(R.color.col_ffaa2d));
                        if (user.getCode() == 2 || user.getCode() == 3) {
                            SaveUserInfo.getInstance().clearUserInfo();
                        }
                    }
                } else {
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Both beans go into the intent as extras; studentInfoBean can be null when called from the
     * branch with no student info.
     */
    private void openChildEditAct(UserInfoBean.DataBean.StudentInfoBean studentInfoBean, UserInfoBean.DataBean.ClassInfoBean classInfoBean) {
        Intent intent = new Intent(LoginLandingActivity.this, CompleteChildInfoActivity.class);
        intent.putExtra("studentInfoBean", studentInfoBean);
        intent.putExtra("classInfoBean", classInfoBean);
        startActivity(intent);
    }

    /**
     * Registers this device with XGPushManager under the logged-in user id; the result is only
     * logged.
     */
    private void initXG() {

        XGPushManager.registerPush(this, SaveUserInfo.getInstance().getUserInfo().getUser_id(),
                new XGIOperateCallback() {

                    @Override
                    public void onSuccess(Object data, int flag) {

                        Log.d("TPush", "注册成功，设备token为：" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);

                    }
                });


    }

    /**
     * A non-static inner class, so its callbacks update this activity's views and fields directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the get-code button so the user can request a new code.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            currentCountDownTime = 0;
            tvGetSmscode.setEnabled(true);
            tvGetSmscode.setText("获取验证码");
            tvGetSmscode.setBackgroundResource(R.drawable.bg_corners_24_yello);
            tvGetSmscode.setTextColor(getResources().getColor(R.color.white));
            // timeCount is the running instance, so this cancel runs on an already finished timer.
            if (timeCount != null)
                timeCount.cancel();

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            currentCountDownTime = millisUntilFinished;
            // Seconds use integer division, e.g. 45300 ms remaining shows "(45)".
            tvGetSmscode.setText("重新获取(" + String.valueOf(millisUntilFinished / 1000) + ")");
            tvGetSmscode.setBackgroundResource(R.drawable.button_corners_gray_24);
            tvGetSmscode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Restarts only when a pause happened while the button was still disabled, meaning a countdown
     * was running. For example, paused at 42000 ms, it resumes with a new 42000 ms timer; time
     * spent paused is not subtracted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isAlreadOnPause && !tvGetSmscode.isEnabled()) {
            isAlreadOnPause = false;
            timeCount = new TimeCount(currentCountDownTime, 1000);
            timeCount.start();
        }
    }

    /**
     * Cancelling stops ticks while the screen is hidden, and currentCountDownTime keeps the last
     * remaining value for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isAlreadOnPause = true;
        if (timeCount != null)
            timeCount.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is consumed here: exit() decides between the prompt and quitting, and the default back
     * handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onLoginLandingEvent(String eventMsg) {

    }

    /**
     * A first press shows the prompt and records the time; a second press within 2000 ms finishes
     * the activity and calls System.exit(0). For example, presses at t and t+1500 exit, while
     * t+2500 only shows the prompt again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MToast.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
