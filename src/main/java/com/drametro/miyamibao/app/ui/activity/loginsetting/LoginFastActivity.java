/*
 * Collects a phone number for login and, when it is a 1 followed by ten digits, opens
 * LoginAuthcodeActivity with it under the "phone" extra. onCreate registers this screen with the
 * default EventBus, logs an open-page event through UT.event, and wires one click listener plus a
 * text watcher. onDestroy unregisters, so each instance registers and unregisters exactly once.
 * The screen closes by three routes: the close controls, a result code of 1006, or a
 * "login_success" string posted on the bus.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.UT;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFastActivity extends NormalBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_loginfast_close)
    ImageView ivLoginFastClose;
    @BindView(R.id.rl_loginfast_close)
    RelativeLayout rlLoginFastClose;
    @BindView(R.id.et_loginfast_phone)
    EditText etLoginFastPhone;
    @BindView(R.id.bt_loginfast_phone)
    Button btnLoginFastPhone;
    @BindView(R.id.tv_tell_invalid)
    TextView tvTellInvalid;
    private String mTag;

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_login_fast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The shared countlyMap gets a fresh timestamp before each event, so every logged event
        // carries the time it fired; later puts overwrite this value.
        countlyMap.put("timestamp", System.currentTimeMillis() + "");
        UT.event(this, "login_open_page", countlyMap);
        setListener();
    }

    private void setListener() {
        ivLoginFastClose.setOnClickListener(this);
        rlLoginFastClose.setOnClickListener(this);
        btnLoginFastPhone.setOnClickListener(this);
        // Clicks on the field itself go to onClick, where they turn on the cursor and the focused
        // underline.
        etLoginFastPhone.setOnClickListener(this);
        etLoginFastPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed length picks the branch. At 0 (field cleared or only spaces) the
                // cursor is hidden and the normal underline restored. At exactly 1 the input event
                // is logged, which also happens when deleting back down from two characters.
                int length = editable.toString().trim().length();
                if (length == 0) {
                    etLoginFastPhone.setCursorVisible(false);
                    etLoginFastPhone.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_edittext_normal));
                } else if (length == 1) {
                    countlyMap.put("timestamp", System.currentTimeMillis() + "");
                    UT.event(LoginFastActivity.this, "login_mobile_input_activate", countlyMap);
                }
            }
        });
    }

    /**
     * Lets callers open this screen without building the intent themselves.
     */
    public static void createIntent(Context context) {
        Intent intent = new Intent(context, LoginFastActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // Both close controls fall through to the same finish.
                case R.id.rl_loginfast_close://退出
                case R.id.iv_loginfast_close:
                    finish();
                    break;
                case R.id.bt_loginfast_phone:
                    // Empty input after trimming only shows a toast. Otherwise matches() must
                    // cover the whole string: "13812345678" (11 digits, leading 1) passes and
                    // hides the invalid label, while "1381234567" (10 digits) or "23812345678"
                    // shows it.
                    String string_phone = etLoginFastPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(string_phone)) {
                        MToast.show("手机号码不能为空");
                    } else {
                        if (string_phone.matches("1\\d{10}")) {
                            tvTellInvalid.setVisibility(View.GONE);
                            startActivity(new Intent(this, LoginAuthcodeActivity.class).putExtra("phone", string_phone));
                        } else {
                            tvTellInvalid.setVisibility(View.VISIBLE);
                            MToast.show("手机号格式错误");
                        }
                    }
                    break;
                case R.id.et_loginfast_phone:
                    // Cursor and focus styling are only applied while the field can take focus.
                    if (etLoginFastPhone.isFocusable()) {
                        etLoginFastPhone.setCursorVisible(true);
                        etLoginFastPhone.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_edittext_focus));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned result with code 1006 closes this screen as well.
        if (resultCode == 1006) {
            finish();
        }
    }

    @Subscribe
    public void onMainEvent(String type) {
        // Every String posted on the default bus reaches this method; only "login_success"
        // finishes the screen.
        if (type.equals("login_success")) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops holding and calling a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
