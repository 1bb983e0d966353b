/*
 * Collects a child's nickname, gender and birthday and sends them to the server to add a child to
 * the logged-in account. One click handler routes every tap: the avatars set a gender code, the
 * birthday field opens a year/month/day wheel dialog whose confirm writes the date into a text
 * view, and the confirm button checks all three inputs before sending an asynchronous Retrofit
 * request. On the reply, the screen either returns to its caller or opens the game home, sends the
 * user to login when the session is rejected, or shows the error code. The back icon and the back
 * key both open a quit dialog whose confirm clears saved user info. onResume and onPause bracket
 * each visit for a timed analytics event.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.dialog.wheelDialog.WheelYearMonthDayDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildCompleteActivity extends AbstractActivity {


    @BindView(R.id.iv_complete_back)
    ImageView ivCompleteBack;
    @BindView(R.id.tv_complete_title)
    TextView tvCompleteTitle;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.iv_complete_sex_girl)
    RoundedImageView ivCompleteSexGirl;
    @BindView(R.id.iv_complete_sex_boy)
    RoundedImageView ivCompleteSexBoy;
    @BindView(R.id.ll_complete_sex)
    LinearLayout llCompleteSex;
    @BindView(R.id.et_show_child_nickname)
    EditText etShowChildNickname;
    @BindView(R.id.ll_complete_name)
    LinearLayout llCompleteName;
    @BindView(R.id.tv_show_child_birthday)
    TextView tvShowChildBirthday;

    /**
     * 时间存储
     **/
    private String childYear, childMonth, childDay;
    /**
     * Read from the launching intent; when it equals "GameHomeActivityToLogin", a successful add
     * returns result 8005 instead of opening GameHomeActivity.
     */
    private String LoginTag;
    /**
     * Built on the first birthday tap and reused, so later taps reopen the same dialog. Whether it
     * is null also decides whether confirm builds a birthday string.
     */
    private WheelYearMonthDayDialog mWheelDialog;

    /**
     * Sent to the server unchanged; the value 0 blocks submission.
     */
    private int gender = 0;//性别  0未选 1男 2女
    /**
     * Epoch milliseconds as a string, set on each resume and read on the next pause as the visit's
     * start.
     */
    private String startTime;


    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_complete_child;
    }

    @Override
    protected void setTitleBar() {
        // The layout supplies its own back icon, so the shared title bar is hidden.
        rlBaseTitleBar.setVisibility(View.GONE);
        Intent intent = getIntent();
        LoginTag = intent.getStringExtra("LoginTag");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked; any use of these views before this
        // line would find them null.
        ButterKnife.bind(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViewSetData() {

    }


    @OnClick({R.id.iv_complete_back, R.id.iv_complete_sex_girl, R.id.iv_complete_sex_boy, R.id.et_show_child_nickname, R.id.tv_show_child_birthday, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_complete_back:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                makeSureQuitAppDialog();
                break;
            // Tapping the nickname field only logs an analytics event with the current time; the
            // EditText handles the typing itself.
            case R.id.et_show_child_nickname:
                //添加小孩子输入框预留
                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(ChildCompleteActivity.this, "home_class_homepage_edit_name_input", countlyMap);
                break;
            // Each avatar tap sets both images so that only one shows as selected, and overwrites
            // gender. Tapping the same avatar again leaves the value unchanged.
            case R.id.iv_complete_sex_girl:
                ivCompleteSexBoy.setImageResource(R.mipmap.icon_avatar_boy_default);
                ivCompleteSexGirl.setImageResource(R.mipmap.icon_avatar_girl_selected);
                gender = 2;
                break;
            case R.id.iv_complete_sex_boy:
                ivCompleteSexBoy.setImageResource(R.mipmap.icon_avatar_boy_selected);
                ivCompleteSexGirl.setImageResource(R.mipmap.icon_avatar_girl);
                gender = 1;
                break;
            case R.id.tv_show_child_birthday:
                SoundPlayerManager.playSound(R.raw.game_btn_click);

                // Only the first tap builds the dialog; the confirm and cancel listeners are
                // attached once, in initWheelYearMonthDayDialog.
                if (null == mWheelDialog)
                    initWheelYearMonthDayDialog();

                mWheelDialog.show();

                break;
            case R.id.bt_confirm:

                SoundPlayerManager.playSound(R.raw.game_btn_click);

                String nickname = etShowChildNickname.getText().toString().trim();
                String birth = tvShowChildBirthday.getText().toString().trim();

                String birthday = "";
                if (null != mWheelDialog) {
                    // Built from the shown text, which holds the last confirmed date, joined with
                    // hyphens, e.g. "2016年5月3日" gives "2016-5-3". This stays empty if the wheel
                    // dialog was never created.
                    birthday = birth.replace("年", "-").replace("月", "-").replace("日", "");
                }
                // Validation checks the displayed birthday text, not the converted string. Nothing
                // is sent when the trimmed nickname is empty, the birthday text is empty or no
                // gender was picked.
                if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(birth) || gender == 0) {
                    MToast.show("性别、昵称、生日不能为空");
                    return;
                }
                // Only enqueues the request, so the analytics event below is logged before any
                // reply arrives.
                addUserChild(nickname, gender, birthday);

                countlyMap.put("timestamp", System.currentTimeMillis() + "");
                UT.event(ChildCompleteActivity.this, "home_class_homepage_edit_kid_request", countlyMap);

                break;

            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the activity is not closed directly and the
            // quit dialog decides instead. Other keys fall through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                makeSureQuitAppDialog();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm clears the saved user info, sets result 8006 and finishes. Cancel only closes the
     * dialog and leaves the form as it was.
     */
    private void makeSureQuitAppDialog() {
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle(getResources().getString(R.string.quit_app_title));
        dialogSureCancel.setContent(getResources().getString(R.string.quit_app_child_content));
        dialogSureCancel.setSure(getResources().getString(R.string.crop__done));
        dialogSureCancel.setCancel(getResources().getString(R.string.crop__cancel));

        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                SaveUserInfo.getInstance().clearUserInfo();
                setResult(8006);
                finish();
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

    @Override
    protected void onResume() {
        super.onResume();
        // The pause handler pairs this with its own end time.
        this.startTime = System.currentTimeMillis() + "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause logs one event spanning from the last resume to now. The shared map is
        // reused, so each call overwrites these keys.
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() + "");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() + "");
        UT.event(ChildCompleteActivity.this, "kids_edit_page", countlyTimeMap);
    }

    /**
     * Shows the progress indicator and uses the saved user's verify token. Every outcome hides the
     * indicator: a present body goes to addChildSuccessResponse, a null body just hides it without
     * a message, and a failure hides it and shows a failure notice.
     */
    private void addUserChild(final String nickname, int gender, String birthday) {
        showRefreshProgress();
        RetrofitClient.createApi().addUserStudents(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), nickname, gender, birthday)
                .enqueue(new Callback<ChildCenterBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterBean> call, Response<ChildCenterBean> response) {
                        if (null != response.body()) {
                            addChildSuccessResponse(nickname, response);
                        } else {
                            hideRefreshProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChildCenterBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * A status of 1 means success. Otherwise codes 2 and 3 are treated as an expired session, and
     * any other code is shown as code and message, e.g. code 5 with message "x" toasts "5-x".
     */
    private void addChildSuccessResponse(String nickname, Response<ChildCenterBean> response) {
        hideRefreshProgress();
        ChildCenterBean childBean = response.body();
        if (childBean.getStatus() == 1) {
            MToast.show(nickname + " 已添加成功");

            // A caller that set the login tag gets result 8005 back. Otherwise GameHomeActivity is
            // started with identity "user", and this screen finishes in both cases.
            if (!TextUtils.isEmpty(LoginTag) && TextUtils.equals(LoginTag, "GameHomeActivityToLogin")) {
                setResult(8005);
                finish();
            } else {
                startActivity(new Intent(this, GameHomeActivity.class).putExtra("identity", "user"));
                finish();
            }


        } else if (childBean.getCode() == 2 || childBean.getCode() == 3) {
            MToast.show("用户失效,请重新登录!");
            // Both the saved user info and the saved guest info are cleared before the login
            // landing screen opens.
            SaveUserInfo.getInstance().clearUserInfo();
            SaveGuestInfo.getInstance().clearGuestInfo();
            Intent intentLoginRegiest = new Intent(this, LoginLandingActivity.class);
            startActivity(intentLoginRegiest);
            Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
        } else {
            MToast.show(childBean.getCode() + "-" + childBean.getMessage());
            Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
        }
    }

    /**
     * 初始化wheel日期选择器
     */
    private void initWheelYearMonthDayDialog() {
        // Defaults to the current year, replaced by childYear when that holds a value;
        // Integer.parseInt throws if childYear is not numeric.
        int year = TimeUtil.getCurrentYear();
        // 若user保存了生日时间，则用此。
        if (!TextUtils.isEmpty(childYear)) {
            year = Integer.parseInt(childYear);
        }

        // The stored month and day are passed along with 2000 and the chosen year, so the dialog
        // can start from a saved date when one exists.
        mWheelDialog = new WheelYearMonthDayDialog(ChildCompleteActivity.this, 2000, year, childMonth, childDay);
        mWheelDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // The text view is the only place the chosen date is kept, and the confirm button
                // later reads it back from there.
                tvShowChildBirthday.setText(mWheelDialog.getSelectorYear() + "年" +
                        mWheelDialog.getSelectorMonth() + "月" + mWheelDialog.getSelectorDay() + "日");
                mWheelDialog.cancel();
            }
        });

        // Cancelling closes the dialog without touching the text view, so any earlier confirmed
        // date stays.
        mWheelDialog.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                mWheelDialog.cancel();
            }
        });
    }


}
