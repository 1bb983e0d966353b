/*
 * Phone-number and SMS-code login screen. The SMS button validates the number, starts the
 * countdown on the code button and requests a code. The login button sends the typed number and
 * code with a device id. On success the user info is stored, push is registered under the user id,
 * and the student list is fetched; its code and the "LoginTag" and "mTag" extras read in onCreate
 * decide where the screen goes and which result the caller receives. The close icon and the back
 * key both ask for confirmation before leaving, and most steps also send an analytics event.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.bean.SmsCodeState;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.AuthCodeUtils;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AbstractActivity {

    @BindView(R.id.iv_page_close)
    ImageView ivPageClose;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.tv_login_title_content)
    TextView tvLoginTitleContent;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_obtain_sms)
    TextView tvObtainSms;
    @BindView(R.id.bt_login)
    Button btLogin;

    private int verify_code;
    /**
     * Created in initViewSetData around the SMS button, started when a valid number asks for a
     * code, and cancelled in onDestroy.
     */
    private AuthCodeUtils mAuthCode;
    /**
     * Filled in onCreate, before any click can reach login, and sent with every login request.
     */
    private String deviceId;
    /**
     * Caller tag; when non-empty, a login without the code-24 branch returns setCallerResult's
     * code and finishes at once.
     */
    private String mTag;
    /**
     * Only the value "GameHomeActivityToLogin" changes behaviour: results 8001 or the 805 request
     * instead of opening new screens, and a guest-mode game home on giving up.
     */
    private String LoginTag;
    /**
     * Set in onResume and read in onPause, so each visible stretch is reported as one "login_page"
     * event.
     */
    private String startTime;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any login call because login passes deviceId as is.
        initDeviceId();

        // The inherited countlyMap is reused for every event, so each send first overwrites its
        // "timestamp" entry.
        countlyMap.put("timestamp", System.currentTimeMillis() + "");
        UT.event(this, "login_open_page", countlyMap);

        // Either extra may be null; every later check uses TextUtils, which treats null as empty
        // and as unequal to any tag.
        mTag = getIntent().getStringExtra("mTag");
        LoginTag = getIntent().getStringExtra("LoginTag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis() + "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");
        UT.event(this, "login_page", countlyTimeMap);
    }

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initViewSetData() {
        // onDestroy cancels mAuthCode, so it relies on this object having been created here.
        mAuthCode = new AuthCodeUtils(tvObtainSms);
    }

    /**
     * 登录模块
     *
     * @param user_id
     * @param verify_code
     */
    private void login(String user_id, String verify_code) {

        // Hidden again on every response branch and on failure.
        showRefreshProgress();
        Call<UserInfoBean> call = RetrofitClient.createApi().login(user_id, verify_code, deviceId);
        call.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {

                // Retrofit gives a null body for non-2xx responses, which ends in the generic
                // server error toast.
                if (response.body() != null) {

                    Log.v("TTT", "response:" + response);

                    UserInfoBean user = response.body();
                    // Status 1 is success; any other status shows the server message followed by
                    // its code, for example "msg-5".
                    if (user.getStatus() == 1) {
                        MToast.show("登录成功");

                        UserInfoBean.DataBean userInfoBean = user.getData();
                        // Saved before initXG and initUserChildList because both read the user
                        // back from SaveUserInfo (user id and verify token).
                        SaveUserInfo.getInstance().putUserInfo(userInfoBean);
                        // 注册推送
                        initXG();
                        countlyMap.put("timestamp", System.currentTimeMillis() + "");
                        UT.event(LoginActivity.this, "login_success", countlyMap);

                        initUserChildList(LoginTag);
                    } else {
                        Log.v("TTT", "login:" + user.getMessage());
                        MToast.show(user.getMessage() + "-" + user.getCode());
                    }
                } else {
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
                // Runs right after initUserChildList only queues its request, so the progress is
                // gone while the student list loads.
                hideRefreshProgress();

            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                showOnFailtureNotice(t);
                hideRefreshProgress();
            }
        });

    }

    /**
     * Picks the next screen from the student list. Code 24 opens ChildCompleteActivity, either for
     * result 805 when opened from game home, or directly, finishing this screen 500 ms later. Any
     * other code clears guest info and then returns 8001 to game home, returns the mTag result, or
     * opens game home as "user". A null body does nothing and leaves the screen open.
     */
    private void initUserChildList(String loginTag) {
        /**
         * 获取用户关联的学生列表
         */
        Call<ChildCenterListBean> calls = RetrofitClient.createApi().getUserStudentsList
                (SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        calls.enqueue(new Callback<ChildCenterListBean>() {
            @Override
            public void onResponse(Call<ChildCenterListBean> call, Response<ChildCenterListBean>
                    response) {
                if (response.body() != null) {
                    ChildCenterListBean childListBean = response.body();
                    // Code 24 is the only code that leads to ChildCompleteActivity; every other
                    // code, including error codes, is treated as logged in.
                    if (childListBean.getCode() == 24) {
                        if (!TextUtils.isEmpty(LoginActivity.this.LoginTag)
                                && TextUtils.equals(LoginActivity.this.LoginTag, "GameHomeActivityToLogin")) {
                            // The reply is handled in onActivityResult, which checks the result
                            // code 8005 or 8006, not this request code 805.
                            startActivityForResult(new Intent(LoginActivity.this, ChildCompleteActivity.class).putExtra("LoginTag"
                                    , "GameHomeActivityToLogin"), 805);
                        } else {
                            // Guest info is cleared on this path and on the non-24 path, but not
                            // on the 805 path.
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            setCallerResult();
                            startActivity(new Intent(LoginActivity.this,
                                    ChildCompleteActivity.class));
                            // new Handler() binds to the main looper here because Retrofit on
                            // Android delivers callbacks on the main thread; finish runs 500 ms
                            // after the new activity is started.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    /**
                                     * 执行finish()方法,关闭当前activity
                                     */
                                    finish();
                                }
                            }, 500);
                        }

                    } else {
                        SaveGuestInfo.getInstance().clearGuestInfo();
                        if (!TextUtils.isEmpty(LoginActivity.this.LoginTag) &&
                                TextUtils.equals(LoginActivity.this.LoginTag, "GameHomeActivityToLogin")) {
                            Intent intent = new Intent();
                            intent.putExtra("identity", "user");
                            // Unlike the 8005 forward in onActivityResult, this result carries
                            // identity "user" in its intent.
                            LoginActivity.this.setResult(8001, intent);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    /**
                                     * 执行finish()方法,关闭当前activity
                                     */
                                    finish();
                                }
                            }, 500);
                        } else if (!TextUtils.isEmpty(mTag)) {
                            // This branch finishes immediately, without the 500 ms delay used by
                            // the other branches.
                            setCallerResult();
                            finish();
                        } else {

                            // No caller tag at all: the game home opens in "user" mode.
                            startActivity(new Intent(LoginActivity.this, GameHomeActivity.class).putExtra("identity",
                                    "user"));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    /**
                                     * 执行finish()方法,关闭当前activity
                                     */
                                    finish();
                                }
                            }, 500);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChildCenterListBean> call, Throwable t) {
                // Only a notice is shown; the screen stays open so login can be retried.
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * The screens that open this one with "mTag" wait for their own result code: the parent
     * settings 1001, the class code screen 1004 (it then joins), the growth record 1020, or 1030
     * from its report and unlock buttons.
     */
    private void setCallerResult() {
        // A null or unknown mTag matches no branch and leaves the result unset.
        if (TextUtils.equals(mTag, "parentSettingToLogin")) {
            setResult(1001);
        } else if (TextUtils.equals(mTag, "joinToLogin")) {
            setResult(1004);
        } else if (TextUtils.equals(mTag, "recordToLogin")) {
            setResult(1020);
        } else if (TextUtils.equals(mTag, "recordPayToLogin")) {
            setResult(1030);
        }
    }

    private void initXG() {
        // 以当前用户账号注册推送
        XGPushManager.registerPush(LoginActivity.this, SaveUserInfo.getInstance().getUserInfo().getUser_id(), new XGIOperateCallback() {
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
     * 获取验证码的模块
     *
     * @param user_id
     */
    private void getSmsCode(String user_id) {
        // The countdown was already started by the caller, and neither failure nor an error status
        // stops it.
        Call<SmsCodeState> call = RetrofitClient.createApi().getSmsCode(user_id);
        call.enqueue(new Callback<SmsCodeState>() {
            @Override
            public void onResponse(Call<SmsCodeState> call, Response<SmsCodeState> response) {

                // A null body is ignored silently, with no toast.
                if (response.body() != null) {
                    Log.v("TTT===", "response:" + response);

                    SmsCodeState smsCodeState = response.body();
                    if (smsCodeState.getStatus() == 1) {
                        verify_code = smsCodeState.getVerify_code();
                        MToast.show("验证码已发送到您的手机");
                    } else {
                        MToast.show(smsCodeState.getCode() + "-" + smsCodeState.getMessage());
                        Log.d("onResponse", smsCodeState.getCode() + "-" + smsCodeState.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SmsCodeState> call, Throwable t) {
                showOnFailtureNotice(t);
            }
        });

    }

    /**
     * Prefers DeviceUtils.getUniqueId. If that is empty, it uses the MD5 of DeviceUtils.sID when
     * that is set, and otherwise the MD5 of DeviceUtils.id(this).
     */
    private void initDeviceId() {
        // 获取设备deviceID
        if (!TextUtils.isEmpty(DeviceUtils.getUniqueId(this))) {
            deviceId = DeviceUtils.getUniqueId(this);
            Log.d("deviceId==", deviceId);
        } else {
            if (TextUtils.isEmpty(DeviceUtils.sID)) {
                deviceId = U.MD5(DeviceUtils.id(this));
            } else {
                deviceId = U.MD5(DeviceUtils.sID);
            }
        }
    }

    /**
     * Taps on the two input fields only log analytics events; the field gets focus as usual.
     */
    @OnClick({R.id.iv_page_close, R.id.tv_obtain_sms, R.id.bt_login, R.id.et_phone_number, R.id.et_sms_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_page_close:

                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                makeSureQuitAppDialog();

                break;

            case R.id.et_phone_number:
                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(this, "login_mobile_input_activate", countlyMap);
                break;
            case R.id.et_sms_code:
                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(this, "login_vcode_input_activate", countlyMap);
                break;
            case R.id.tv_obtain_sms:
                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(this, "login_vcode_request", countlyMap);
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                Log.v("TTT", "phone:" + etPhoneNumber.getText().toString());
                // The number check gates both the countdown and the request, so an invalid number
                // only shows a toast.
                if (DeviceUtils.isPhone(etPhoneNumber.getText().toString())) {
                    Log.v("TTT", "1:");
                    mAuthCode.start();
                    getSmsCode(etPhoneNumber.getText().toString());
                } else {
                    Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_login:
                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(this, "login_button_touch", countlyMap);

                SoundPlayerManager.playSound(R.raw.game_btn_click);

                String user_id = etPhoneNumber.getText().toString();
                String verify_code = etSmsCode.getText().toString();

                Log.v("TTT", "user_id:" + user_id);

                // Only emptiness is checked here; the number's format is not checked again before
                // login.
                if (verify_code.isEmpty() || user_id.isEmpty())
                {
                    Toast.makeText(this, "输入验证码", Toast.LENGTH_SHORT).show();
                } else {

                    // 请求登录的网络请求
                    login(user_id, verify_code);

                }

                break;
        }
    }

    /**
     * Shared by the close icon and the back key. Confirm runs giveUpLogin and dismisses the
     * dialog; cancel only dismisses it.
     */
    private void makeSureQuitAppDialog() {
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(LoginActivity.this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle(getResources().getString(R.string.quit_app_title));
        dialogSureCancel.setContent(getResources().getString(R.string.quit_app_content));
        dialogSureCancel.setSure(getResources().getString(R.string.crop__done));
        dialogSureCancel.setCancel(getResources().getString(R.string.crop__cancel));
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                giveUpLogin();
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
     * 放弃登录
     */
    private void giveUpLogin() {
        // From game home, giving up reopens game home in "guest" mode and finishes after 500 ms.
        // Otherwise the screen finishes with no result set here.
        if (!TextUtils.isEmpty(LoginTag) && TextUtils.equals(LoginTag, "GameHomeActivityToLogin")) {
            startActivity(new Intent(LoginActivity.this, GameHomeActivity.class).putExtra("identity", "guest"));
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    /**
                     * 执行finish()方法,关闭当前activity
                     */
                    finish();
                }
            }, 500);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back never finishes the screen directly; it always goes through the confirmation dialog.
        // Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            makeSureQuitAppDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards 8005 from ChildCompleteActivity to the caller as 8001, without the identity
        // extra. 8006 finishes with no result set, and any other code leaves the screen open.
        if (resultCode == 8005) {
            setResult(8001);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    /**
                     * 执行finish()方法,关闭当前activity
                     */
                    finish();
                }
            }, 500);
        } else if (resultCode == 8006) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    /**
                     * 执行finish()方法,关闭当前activity
                     */
                    finish();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown that the SMS button started.
        mAuthCode.cancel();
    }
}
