/*
 * Logs a parent in with a phone number and an SMS code. The phone arrives as an intent extra, is
 * shown on screen, and on create a resend countdown starts and a code is requested. The login
 * button sends the phone, the typed code and a device id. On success, it replaces the stored user
 * info, saves chat profile preferences, posts "login_success" on EventBus, registers push under
 * the user id, and then asks the server how far setup has gone. That answer decides whether
 * NavigationActivity or MainActivity replaces this screen.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.PrepareIndexBean;
import com.drametro.miyamibao.app.bean.SmsCodeState;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.VerificationCodeView;
import com.drametro.miyamibao.app.utils.AuthCodeUtils;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登陆页面
 */
public class LoginAuthcodeActivity extends NormalBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_navigatio_title)
    TextView tvNavigatioTitle;
    @BindView(R.id.tv_navigatio_right)
    TextView tvNavigatioRight;
    @BindView(R.id.btn_navigation_icon)
    ImageButton btnNavigationIcon;
    @BindView(R.id.et_login_sms)
    VerificationCodeView etLoginSms;
    @BindView(R.id.iv_navigation_back)
    ImageView ivBack;
    @BindView(R.id.rl_navigation_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.tv_login_authcode)
    TextView tvLoginAuthcode;
    @BindView(R.id.bt_login_login)
    Button btnLogin;
    /**
     * The phone number taken from the "phone" extra that createIntent sets.
     */
    private String mPhone;
    /**
     * The countdown that drives the resend text. It is started on each request and cancelled in
     * onDestroy.
     */
    private AuthCodeUtils mAuthCode;
    /**
     * Holds the code value that a successful SMS request returns.
     */
    private int verify_code;
    /**
     * Read from the "mTag" extra. createIntent does not set that extra, so it is null when this
     * screen is opened that way.
     */
    private String mTag;
    /**
     * Sent along with every login request.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device id is prepared before initData, because initData already fires the SMS
        // request, and well before any login can use the id.
        mTag = getIntent().getStringExtra("mTag");
        initDeviceId();
        initData();
        setListener();
    }

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_login_authcode);
    }

    private void initData() {
        if (getIntent() != null) {
            mPhone = getIntent().getExtras().getString("phone");
            // The resend step below reads the phone back from this view, so it has to be set
            // first.
            tvLoginPhone.setText(mPhone);
        }
        // The countdown is created before getAuthcodeSMS because getAuthcodeSMS starts it right
        // away.
        mAuthCode = new AuthCodeUtils(tvLoginAuthcode);
        getAuthcodeSMS();
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvLoginAuthcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.iv_navigation_back:
                // Both the back icon and the area around it close the screen.
                case R.id.rl_navigation_back:
                    finish();
                    break;
                case R.id.tv_login_authcode:
                    // Tapping the resend text restarts the countdown and requests a new code.
                    getAuthcodeSMS();
                    break;
                case R.id.bt_login_login:
                    //[触点]login_button_touch -登录
                    countlyMap.put("timestamp", +System.currentTimeMillis() + "");
                    UT.event(this, "login_button_touch", countlyMap);

                    // An empty code shows a toast and ends the click handling. The button event
                    // has already been logged by then.
                    if (TextUtils.isEmpty(etLoginSms.getInputContent())) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A phone that fails validation leads to no request and no message here.
                    if (TimeUtil.isPhone(mPhone)) {
                        login(mPhone, etLoginSms.getInputContent());
                    }
                    break;
            }
        }
    }

    private void getAuthcodeSMS() {
        // The countdown starts before the phone is validated, so it runs even when the
        // format-error toast is shown.
        mAuthCode.start();
        String smsPhone = tvLoginPhone.getText().toString().trim();
        if (TimeUtil.isPhone(smsPhone)) {
            getSmsCode(smsPhone);
        } else {
            Log.v("TTT", "2:");
            MToast.show("手机号格式错误");
            return;
        }
    }
    /**
     * 请求验证码
     */
    private void getSmsCode(String user_id) {
        //[事件]login_vcode_request -验证码获取成功事件
        RetrofitClient.createApi().getSmsCode(user_id).enqueue(new retrofit2.Callback<SmsCodeState>() {
            @Override
            public void onResponse(Call<SmsCodeState> call, Response<SmsCodeState> response) {
                SmsCodeState smsCodeState = response.body();
                if (smsCodeState != null) {
                    //验证码获取成功
                    if (smsCodeState.getStatus() == 1) {
                        // The returned code is kept, and the success event is sent only for status
                        // 1. Any other status shows the server message, and a null body shows
                        // nothing.
                        verify_code = smsCodeState.getVerify_code();
                        countlyMap.put("timestamp", +System.currentTimeMillis() + "");
                        UT.event(LoginAuthcodeActivity.this, "login_vcode_request", countlyMap);
                    } else {
                        Toast.makeText(LoginAuthcodeActivity.this, smsCodeState.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SmsCodeState> call, Throwable t) {
                Log.v("TTT", "error getSmsCode:onFailure");
                showOnFailtureNotice(t);
            }
        });
    }

    private void initDeviceId() {
        // Fallback order: the unique id if it is non-empty, otherwise the MD5 of DeviceUtils.sID
        // if that is set, otherwise the MD5 of DeviceUtils.id.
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

    private void login(final String user_id, String verify_code) {
        //[事件]login_success  -登录成功事件
        showRefreshProgress();
        RetrofitClient.createApi().login(user_id, verify_code, deviceId).enqueue(new retrofit2.Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                hideRefreshProgress();
                UserInfoBean user = response.body();
                if (user != null) {

                    if (user.getStatus() == 1) {


                        // The previous user's info is cleared before the new one is stored.
                        SaveUserInfo.getInstance().clearUserInfo();
                        countlyMap.put("timestamp", +System.currentTimeMillis() + "");
                        UT.event(LoginAuthcodeActivity.this, "login_success", countlyMap);

                        // Saves the chat token, uid, avatar and real name under four "rong_im_"
                        // preference keys.
                        U.savePreferences("rong_im_token", user.getData().getRongcloud_token());
                        U.savePreferences("rong_im_uid", user.getData().getUid());
                        U.savePreferences("rong_im_avatar", user.getData().getAvatar());
                        U.savePreferences("rong_im_realname", user.getData().getReal_name());

                        UserInfoBean.DataBean userInfoBean = user.getData();
                        EventBus.getDefault().post("login_success");
                        SaveUserInfo.getInstance().putUserInfo(userInfoBean);
                        // initXG and initPrepare have to run after putUserInfo, since they read
                        // the new user id and verify token from SaveUserInfo.
                        initXG();
                        initPrepare();
                    } else {
                        Log.v("TTT", "login:" + user.getMessage());
                        Toast.makeText(LoginAuthcodeActivity.this, user.getMessage(), Toast.LENGTH_SHORT).show();
                        // Failure codes 2 and 3 also clear any stored user info. Other codes leave
                        // it as it is.
                        if (user.getCode() == 2 || user.getCode() == 3) {
                            SaveUserInfo.getInstance().clearUserInfo();
                        }
                    }
                } else {
                    // A null body, as from an HTTP error, shows the generic server error string.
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
     * 注册信鸽推送，以用户id作为账号
     */
    private void initXG() {
        // The user id serves as the push account. Both callbacks only log the outcome.
        XGPushManager.registerPush(this, SaveUserInfo.getInstance().getUserInfo().getUser_id(), new XGIOperateCallback() {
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
     * 获取准备
     */
    private void initPrepare() {
        showRefreshProgress();
        // Uses the verify token that login has just stored.
        RetrofitClient.createApi().prepareIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new retrofit2.Callback<PrepareIndexBean>() {
                    @Override
                    public void onResponse(Call<PrepareIndexBean> call, Response<PrepareIndexBean> response) {
                        hideRefreshProgress();
                        PrepareIndexBean prepareIndexBean = response.body();
                        if (prepareIndexBean != null) {
                            if (prepareIndexBean.getStatus() == 1) {
                                // Step 0 opens NavigationActivity and step 5 opens MainActivity.
                                // Any other step, for example 3, first saves prepare_data as JSON
                                // under "prepare_json" and then opens NavigationActivity. Each of
                                // these branches finishes this screen. A non-1 status or a null
                                // body leaves the user here.
                                if (prepareIndexBean.getData().getPrepare_step() == 0) {
                                    //准备页面第一次准备
                                    startActivity(new Intent(LoginAuthcodeActivity.this, NavigationActivity.class));
                                    finish();
                                } else if (prepareIndexBean.getData().getPrepare_step() == 5) {
                                    //已经完成所有准备
                                    startActivity(new Intent(LoginAuthcodeActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    //准备后期阶段，保存准备数据后进入准备页面
                                    String data = new Gson().toJson(prepareIndexBean.getData().getPrepare_data());
                                    Log.d("dataBean2====", data);
                                    U.savePreferences("prepare_json", data);
                                    startActivity(new Intent(LoginAuthcodeActivity.this, NavigationActivity.class));
                                    finish();

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PrepareIndexBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * Only the "phone" extra is set. initData reads it and shows it.
     */
    public static void createIntent(Context context, String phone) {
        Intent intent = new Intent(context, LoginAuthcodeActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that it no longer updates the resend view after the screen is
        // gone.
        mAuthCode.cancel();
    }
}
