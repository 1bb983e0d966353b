/*
 * Second step of adding or editing a child: it fills a nickname field, a birthday label and a
 * gender avatar from the launching Intent's extras, and lets the user pick a birthday in a
 * year-month-day wheel dialog. On confirm it sends an add or edit request, chosen by the "type"
 * extra and the inherited isGuest flag, through Retrofit with either the user's verify token or
 * the guest token. Each response goes to one shared handler per action, which finishes with a
 * result code, or on codes 2 or 3 clears stored login data and opens the login screen. The
 * birthday is shown as year年month月day日 and converted back to dash-separated form before sending.
 * UT analytics events record field taps, requests and the time between onResume and onPause.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.dialog.wheelDialog.WheelYearMonthDayDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddChildStepTwoActivity extends AbstractActivity {

    /**
     * Extra keys read in initViewSetData; the caller must put its values under exactly these
     * names.
     */
    private static final String CHILD_GENDER = "childGender";
    private static final String STUDENT_ID = "student_id";
    private static final String STUDENT_NAME = "student_name";
    private static final String STUDENT_BIRTHDAY = "student_birthday";
    private static final String TYPE = "type";
    /**
     * Only the value 1 selects the boy avatar; any other value, including the Bundle default of 0
     * when the extra is absent, shows the girl avatar.
     */
    private int childGender; // 性别（1:男）
    private String student_id; // 孩子账户id
    private String student_name; // 孩子账户昵称
    /**
     * Arrives dash-separated and is rewritten in place to the display form in initViewSetData, so
     * afterwards it no longer holds the raw value.
     */
    private String student_birthday; // 孩子生日


    @BindView(R.id.btn_portrait_confirm_step2)
    Button btnPortraitConfirm;
    @BindView(R.id.rl_portrait_confirm_step2)
    RelativeLayout rlPortraitConfirm;

    @BindView(R.id.iv_child_step_two_close)
    ImageView ivStepTwoClose;
    @BindView(R.id.iv_child_step_two_portrait)
    RoundedImageView ivChildPortraitStepTwo;
    @BindView(R.id.tv_show_child_birthday)
    TextView tvShowChildBirthday;
    @BindView(R.id.et_show_child_nickname)
    EditText etShowChildNickname;

    /**
     * "add" or "edit" picks the request the confirm button sends and the analytics events logged;
     * any other value stops the confirm path after validation.
     */
    private String type;

    /**
     * Set only when the incoming birthday contains a dash; they seed the wheel dialog's first
     * selection and stay null for a new child.
     */
    private String childYear;
    private String childMonth;
    private String childDay;

    /**
     * Built lazily on the first birthday tap and reused after that; being non-null also tells the
     * confirm handler that the picker has been opened.
     */
    private WheelYearMonthDayDialog mWheelDialog;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_child_add_step_two;
    }

    @Override
    protected void setTitleBar() {
        // The inherited title bar is hidden; the layout's own close and back views are handled in
        // onStepTwoClicked instead.
        rlBaseTitleBar.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViewSetData() {
        if (getIntent() != null) {
            // Example: "2015-03-08" splits into "2015", "03" and "08", shows "2015年03月08日" and
            // seeds childYear, childMonth and childDay; once a dash is present, at least three
            // parts are expected.
            childGender = getIntent().getExtras().getInt(CHILD_GENDER);
            student_id = getIntent().getExtras().getString(STUDENT_ID);
            student_name = getIntent().getExtras().getString(STUDENT_NAME);
            student_birthday = getIntent().getExtras().getString(STUDENT_BIRTHDAY);
            if (!TextUtils.isEmpty(student_birthday) && student_birthday.contains("-")) {
                String[] split = student_birthday.split("-");
                student_birthday = split[0] + "年" + split[1] + "月" + split[2] + "日";
                childYear = split[0];
                childMonth = split[1];
                childDay = split[2];
            }
            type = getIntent().getExtras().getString(TYPE);
            ivChildPortraitStepTwo.setImageDrawable(childGender == 1 ?
                    getResources().getDrawable(R.mipmap.icon_avatar_boy_selected) :
                    getResources().getDrawable(R.mipmap.icon_avatar_girl_selected));
            etShowChildNickname.setText(student_name);
            // Puts the cursor after the prefilled nickname, or at 0 when there is none.
            etShowChildNickname.setSelection(TextUtils.isEmpty(student_name) ? 0 : student_name.length());
            tvShowChildBirthday.setText(student_birthday);
        }
    }

    @OnClick({
            R.id.rl_portrait_confirm_step2,
            R.id.btn_portrait_confirm_step2,
            R.id.iv_child_step_two_close,
            R.id.iv_child_step_two_back,
            R.id.tv_show_child_birthday,
            R.id.et_show_child_nickname
    })
    public void onStepTwoClicked(View view) {
        // Every bound view routes here; confirm sends a request, the close and back views finish,
        // and the nickname and birthday views log taps.
        switch (view.getId()) {
            case R.id.rl_portrait_confirm_step2:
            case R.id.btn_portrait_confirm_step2:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Both values are trimmed before the emptiness check and before sending, so a
                // whitespace-only nickname counts as empty.
                String etNickname = etShowChildNickname.getText().toString().trim();
                String tvBirthday = tvShowChildBirthday.getText().toString().trim();
                // Stays empty until the date picker has been opened at least once. After that it
                // is built from the shown text, which holds the last confirmed date.
                String birthday = "";
                if (mWheelDialog != null) {
                    birthday = tvBirthday.replace("年", "-").replace("月", "-").replace("日", "");
                }
                if (TextUtils.isEmpty(etNickname) || TextUtils.isEmpty(tvBirthday)) {
                    MToast.show("昵称、生日不能为空");
                } else {
                    // The duplicate check runs only when the nickname differs from the one passed
                    // in, so saving an edit under the unchanged name is never flagged; a match in
                    // ApiConfig.childLists shows the notice and returns without sending anything.
                    if (!TextUtils.equals(student_name, etNickname)
                            && ApiConfig.childLists != null && ApiConfig.childLists.size() > 0) {
                        Log.d("childLists.size()-", "childLists.size()-" + ApiConfig.childLists.size());
                        for (int m = 0; m < ApiConfig.childLists.size(); m++) {
                            if (ApiConfig.childLists.get(m).equals(etNickname)) {
                                repeatChildNoticeDialog(etNickname);  //弹出重复孩子的提示框
                                return;
                            }
                        }
                    }

                    // For add, the converted birthday is sent only if the picker was opened;
                    // logged-in adds also log a request event, guest adds log nothing.
                    if (type.equals("add")) {
                        if (!isGuest) {
                            addUserChild(etNickname, childGender, birthday);
                            countlyMap.put("timestamp", System.currentTimeMillis() + "");
                            UT.event(this,"home_class_homepage_add_kid_request", countlyMap);
                        } else {
                            addGuestChild(etNickname, childGender, birthday);
                        }

                    } else if (type.equals("edit")) {
                        // For edit, an empty birthday falls back to converting the shown text, so
                        // an untouched prefilled date is still sent; "2015年03月08日" becomes
                        // "2015-03-08".
                        if (isGuest) {
                            editGuestChild(student_id, etNickname, childGender,
                                    TextUtils.isEmpty(birthday) ? tvBirthday.replace("年", "-").replace("月", "-").replace("日", "") : birthday);
                        } else {
                            editUserChild(student_id, etNickname, childGender,
                                    TextUtils.isEmpty(birthday) ? (tvBirthday.replace("年", "-").replace("月", "-").replace("日", "")) : birthday);
                            countlyMap.put("timestamp", System.currentTimeMillis() + "");
                            UT.event(this, "home_class_homepage_edit_kid_request", countlyMap);
                        }
                    }
                }

                break;

            // Tapping the nickname field only logs an input event, and only for logged-in users.
            case R.id.et_show_child_nickname:
                if (type.equals("add")) {
                    if (!isGuest) {
                        countlyMap.put("timestamp", System.currentTimeMillis() + "");
                        UT.event(this, "home_class_homepage_add_name_input", countlyMap);
                    }
                } else if (type.equals("edit")) {
                    if (!isGuest) {
                        countlyMap.put("timestamp", System.currentTimeMillis() + "");
                        UT.event(this, "home_class_homepage_edit_name_input", countlyMap);
                    }
                }
                break;

            // Close and back both finish but set different result codes, 10031 and 10002, so the
            // caller can tell them apart.
            case R.id.iv_child_step_two_close:
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                setResult(10031);
                finish();
                break;
            case R.id.iv_child_step_two_back:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                setResult(10002);
                finish();
                break;
            // After logging, the dialog is built once and seeded from the incoming date; later
            // taps reuse it and keep its last selection.
            case R.id.tv_show_child_birthday:
                if (type.equals("add")) {
                    if (!isGuest) {
                        countlyMap.put("timestamp", System.currentTimeMillis() + "");
                        UT.event(this, "home_class_homepage_add_birth_input", countlyMap);
                    }
                } else if (type.equals("edit")) {
                    if (!isGuest) {
                        countlyMap.put("timestamp", System.currentTimeMillis() + "");
                        UT.event(this, "home_class_homepage_edit_birth_input", countlyMap);
                    }
                }

                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (mWheelDialog == null) {
                    initWheelYearMonthDayDialog();
                }
                mWheelDialog.show();
                break;
        }
    }

    /**
     * Set on every onResume and read in onPause, so each visible period is reported as one
     * kids_edit_page event with millisecond start and end strings.
     */
    private String startTime;

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis() +"";
    }

    @Override
    protected void onPause() {
        super.onPause();
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", System.currentTimeMillis() +"");
        countlyTimeMap.put("timestamp", System.currentTimeMillis() +"");
        UT.event(this, "kids_edit_page", countlyTimeMap);
    }


    /**
     * Shows progress and posts with the user's verify token; a non-null body goes to
     * addChildSuccessResponse, which hides progress itself. A null body, as Retrofit gives for
     * non-2xx replies, shows the HTTP code and message. Network errors reach onFailure.
     */
    private void addUserChild(final String nickname, int childGender, String birthday) {
        showRefreshProgress();
        RetrofitClient.createApi().addUserStudents(
                SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                nickname, childGender, birthday)
                .enqueue(new Callback<ChildCenterBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterBean> call, Response<ChildCenterBean> response) {
                        if (response.body() != null) {
                            addChildSuccessResponse(nickname, response);
                        } else {
                            hideRefreshProgress();
                            MToast.show(response.code() + "-" + response.message());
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
     * Same flow as addUserChild, but through the guest endpoint with the guest token.
     */
    private void addGuestChild(final String nickname, int childGender, String birthday) {
        showRefreshProgress();
        RetrofitClient.createApi().addGuestStudents(
                SaveGuestInfo.getInstance().getUserInfo().getToken(),
                nickname, childGender, birthday)
                .enqueue(new Callback<ChildCenterBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterBean> call, Response<ChildCenterBean> response) {
                        if (response.body() != null) {
                            addChildSuccessResponse(nickname, response);
                        } else {
                            hideRefreshProgress();
                            MToast.show(response.code() + "-" + response.message());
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
     * Status 1 means success: a toast, result code 10001 and finish. Otherwise codes 2 or 3 clear
     * both stored user and guest info, open the login screen and post "statusReload" on EventBus
     * without finishing this activity; any other code is shown as code-message.
     */
    private void addChildSuccessResponse(String nickname, Response<ChildCenterBean> response) {
        hideRefreshProgress();
        ChildCenterBean childBean = response.body();
        if (childBean.getStatus() == 1) {
            MToast.show(nickname + " 已添加成功");
            setResult(10001);
            finish();
        } else {
            if (childBean.getCode() == 2 || childBean.getCode() == 3){
                MToast.show("您的登录信息已失效,请重新登录!");
                SaveUserInfo.getInstance().clearUserInfo();
                SaveGuestInfo.getInstance().clearGuestInfo();
                startActivity(new Intent(this, LoginLandingActivity.class)); //登录信息失效，跳转到登陆页
                EventBus.getDefault().post("statusReload");
            } else {
                MToast.show(childBean.getCode() + "-" + childBean.getMessage());
            }
            Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
        }
    }

    /**
     * Sends student_id to identify the child and passes null as the last argument; the reply goes
     * to editChildSuccessResponse.
     */
    private void editUserChild(String student_id, final String nickname, int childGender, String birthday) {
        showRefreshProgress();
        RetrofitClient.createApi().editUserStudent(
                student_id,
                SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                nickname, childGender, birthday,
                null)
                .enqueue(new Callback<ChildCenterBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterBean> call, Response<ChildCenterBean> response) {
                        if (response.body() != null) {
                            editChildSuccessResponse(nickname, response);
                        } else {
                            hideRefreshProgress();
                            MToast.show(response.code() + "-" + response.message());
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
     * Guest counterpart of editUserChild, using the guest token and endpoint.
     */
    private void editGuestChild(String student_id, final String nickname, int childGender, String birthday) {
        showRefreshProgress();
        RetrofitClient.createApi().editGuestStudent(student_id,
                SaveGuestInfo.getInstance().getUserInfo().getToken(),
                nickname, childGender, birthday)
                .enqueue(new Callback<ChildCenterBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterBean> call, Response<ChildCenterBean> response) {
                        if (response.body() != null) {
                            editChildSuccessResponse(nickname, response);
                        } else {
                            hideRefreshProgress();
                            MToast.show(response.code() + "-" + response.message());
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
     * Mirrors addChildSuccessResponse, but success finishes with result code 10021 and the code is
     * logged before branching.
     */
    private void editChildSuccessResponse(String nickname, Response<ChildCenterBean> response) {
        hideRefreshProgress();
        ChildCenterBean childBean = response.body();
        if (childBean.getStatus() == 1) {
            MToast.show(nickname + "的个人资料已经修改成功!");
            setResult(10021);
            finish();
        } else {
            Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
            if (childBean.getCode() == 2 || childBean.getCode() == 3){
                MToast.show("用户失效，请您重新登录");
                SaveUserInfo.getInstance().clearUserInfo();
                SaveGuestInfo.getInstance().clearGuestInfo();
                startActivity(new Intent(this, LoginLandingActivity.class)); //登录信息失效，跳转到登陆页
                EventBus.getDefault().post("statusReload");
            } else {
                MToast.show(childBean.getCode() + "-" + childBean.getMessage());
            }
        }
    }

    //显示重复孩子的提示框
    private void repeatChildNoticeDialog(String etNickname) {
        // A new dialog is built on each call; its sure button only plays a sound and closes, so
        // the user must change the nickname and confirm again.
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initRepeatChildNoticeView();

        dialogSureCancel.getmTvNoticeContentView().setText(
                "您已经添加了一个叫" + "\"" + etNickname + "\"" + "的孩子, 请确认没有重复添加。"
        );
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.show();
    }

    private void initWheelYearMonthDayDialog() {
        // The child's stored year replaces the current year when present, e.g. "2015" gives 2015;
        // Integer.parseInt throws on a non-numeric year.
        int currentYear = TimeUtil.getCurrentYear();
        if (!TextUtils.isEmpty(childYear)) {
            currentYear = Integer.parseInt(childYear);
        }

        // childMonth and childDay are passed as they are and are null for a new child.
        mWheelDialog = new WheelYearMonthDayDialog(
                this, 2000, currentYear, childMonth, childDay);

        // Sure writes the chosen date as year年month月day日 into the label, which the confirm handler
        // later turns into dashes.
        mWheelDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                tvShowChildBirthday.setText(mWheelDialog.getSelectorYear() + "年"
                        + mWheelDialog.getSelectorMonth() + "月"
                        + mWheelDialog.getSelectorDay() + "日"
                );
                mWheelDialog.cancel();
            }
        });

        // Cancel closes the dialog without touching the label, so the shown birthday stays as it
        // was.
        mWheelDialog.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                mWheelDialog.cancel();
            }
        });
    }
}
