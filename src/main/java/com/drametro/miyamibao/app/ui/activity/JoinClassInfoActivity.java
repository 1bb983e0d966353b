/*
 * Lets the user type a class code, check it with the server, confirm the class details in a dialog
 * and then join that class. Text entry drives the button and hint state through a TextWatcher, and
 * the keyboard action or the complete button calls joinNow, which checks the length locally before
 * calling classCheckDetail. A successful check stores the parsed code in class_code and builds the
 * confirmation dialog, whose sure button calls joinThisClassNow, which reads class_code. On a
 * successful join the saved class info is updated, two EventBus events are posted, and the screen
 * either returns a result to its caller or opens MainActivity.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ClassCheckDetailBean;
import com.drametro.miyamibao.app.bean.JoinClassBean;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.view.DialogClassCancelSureChoose;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for joining a class by code; its view fields are filled in and cleared by
 * JoinClassInfoActivity_ViewBinding.
 */
public class JoinClassInfoActivity extends IBaseActivity {
    @BindView(R.id.et_edit_class_code) EditText etEditClassCode;
    @BindView(R.id.tv_edit_class_info_complete) TextView tvEditChildInfoComplete;
    @BindView(R.id.view_line_class_code) View viewLineClassCode;
    @BindView(R.id.app_input_correct_phone_no) TextView tvInputCorrectPhoneNo;
    @BindView(R.id.tv_show_class_code_hint) TextView tvShowClassCodeHint;
    @BindView(R.id.iv_clean_class_code) ImageView ivCleanClassCode;
    @BindView(R.id.view_show_click) ImageView viewShowClick;
    /**
     * Numeric class code, set only after classCheckDetail gets server code 0, and sent by
     * joinThisClassNow; it keeps its earlier value until a check succeeds.
     */
    private int  class_code;
    private UserInfoBean.DataBean.ClassInfoBean classInfoBean;
    private String student_id;
    /**
     * When this extra equals "mChangeClass", a successful join returns a result to the caller
     * instead of opening MainActivity.
     */
    private String mChangeClass;
    private String student_thumb;
    private int student_gender;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_join_class_info;
    }

    @Override
    protected void initViewSetData() {
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        viewBaseTitleBottomLine.setVisibility(View.GONE);
        tvShowBaseTitleName.setText(getResources().getString(R.string.app_join_class));
        // The extras are checked before the flag is read, so a launch without extras leaves
        // mChangeClass null and a join ends in MainActivity.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mChangeClass = getIntent().getExtras().getString("mChangeClass");
        }
        classInfoBean = (UserInfoBean.DataBean.ClassInfoBean) getIntent().getSerializableExtra("classInfoBean");
        etEditClassCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the unspecified action and Done hide the keyboard and try to join with the
                // current text.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    JoinClassInfoActivity.this.hideImputMethod();
                    joinNow();
                }
                // Returning true consumes every editor action, including the ones not handled
                // above.
                return true;
            }
        });
        etEditClassCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four characters is the minimum code length, the same as the check in joinNow;
                // e.g. "12" leaves the button disabled and grey with the clear icon hidden, while
                // "1234" enables it and shows the clear icon.
                if (!TextUtils.isEmpty(s) && s.length() >= 4) {
                    tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_selected);
                    tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.white));
                    tvEditChildInfoComplete.setEnabled(true);
                    ivCleanClassCode.setVisibility(View.VISIBLE);
                } else {
                    ivCleanClassCode.setVisibility(View.INVISIBLE);
                    tvEditChildInfoComplete.setBackgroundResource(R.drawable.button_corners_login_unselected);
                    tvEditChildInfoComplete.setTextColor(getResources().getColor(R.color.col_a6a6a6));
                    tvEditChildInfoComplete.setEnabled(false);
                }
                // The hint shows as soon as any text exists, independent of the four-character
                // rule.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    tvShowClassCodeHint.setVisibility(View.VISIBLE);
                } else {
                    tvShowClassCodeHint.setVisibility(View.INVISIBLE);
                }
                // Any edit clears an error shown by joinNow or classCheckDetail and resets the
                // underline to its normal color.
                if (tvInputCorrectPhoneNo != null && tvInputCorrectPhoneNo.getVisibility() == View.VISIBLE) {
                    tvInputCorrectPhoneNo.setVisibility(View.INVISIBLE);
                    viewLineClassCode.setBackgroundColor(getResources().getColor(R.color.col_e9e9e9));
                }
            }
        });
    }

    /**
     * One handler for the three clickable views, chosen by view id.
     */
    @OnClick({R.id.tv_edit_class_info_complete, R.id.iv_clean_class_code, R.id.view_show_click})
    public void onCompleteChildInfoViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_class_info_complete:
                joinNow();
                break;
            case R.id.iv_clean_class_code:
                // Clearing the text runs afterTextChanged, which disables the button and hides the
                // clear icon and hint.
                etEditClassCode.setText("");
                break;
            case R.id.view_show_click:
                hideImputMethod();
                break;
        }
    }

    private void joinNow() {
        final String classCode = etEditClassCode.getText().toString().trim();
        // Applies the same four-character minimum to the trimmed text, so "12345" goes to the
        // server while "  12 " (trimmed to "12") shows the error text and orange underline without
        // any request.
        if (TextUtils.isEmpty(classCode) || classCode.length() < 4) {
            tvInputCorrectPhoneNo.setVisibility(View.VISIBLE);
            viewLineClassCode.setBackgroundColor(getResources().getColor(R.color.col_ffaa2d));
        } else {
            classCheckDetail(classCode);
        }
    }

    /**
     * 选择的班级校验
     */
    private void classCheckDetail(final String classCode) {
        showRefreshProgress();
        // The progress indicator is hidden first in both callbacks, so it goes away on success,
        // server error and network failure alike.
        RetrofitClient.createApi().classCheckDetail(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), classCode).enqueue(new retrofit2.Callback<ClassCheckDetailBean>() {
            @Override
            public void onResponse(Call<ClassCheckDetailBean> call, Response<ClassCheckDetailBean> response) {
                hideRefreshProgress();
                ClassCheckDetailBean classCheckDetailBean = response.body();
                if (classCheckDetailBean != null) {
                    int code = classCheckDetailBean.getCode();
                    // Code 0 means the server accepted the class code; any other code shows the
                    // same inline error as a too-short code.
                    if (code == 0) {
                        // The accepted code is parsed to an int for the join request, so a leading
                        // zero is dropped, e.g. "01234" becomes 1234.
                        class_code = Integer.parseInt(classCode);
                        chooseClassJoin(classCheckDetailBean.getData().getClass_name(), classCheckDetailBean.getData().getSchool_name(), classCheckDetailBean.getData().getTeacher_name());
                    } else {
                        tvInputCorrectPhoneNo.setVisibility(View.VISIBLE);
                        viewLineClassCode.setBackgroundColor(getResources().getColor(R.color.col_ffaa2d));
                    }
                } else {
                    // A missing body, as Retrofit returns for a non-2xx response, shows a generic
                    // server error toast.
                    MToast.show(getResources().getString(R.string.server_innerval_error));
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
     * 进入班级之前的弹窗
     */
    private void chooseClassJoin(String className, String schoolName, String teacherName) {
        // Confirmation dialog filled with the class, school and teacher names from the check;
        // cancel only dismisses it, while sure dismisses it and then sends the join request.
        final DialogClassCancelSureChoose dialogCourseDelete = new DialogClassCancelSureChoose(this, 0);
        dialogCourseDelete.getmTvShowClassName().setText(className);
        dialogCourseDelete.getmTvShowSchoolName().setText(schoolName);
        dialogCourseDelete.getmTvShowTeacherName().setText(teacherName);
        dialogCourseDelete.setCancelListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (dialogCourseDelete != null) {
                    dialogCourseDelete.dismiss();
                }
            }
        });
        dialogCourseDelete.setSureListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (dialogCourseDelete != null) {
                    dialogCourseDelete.dismiss();
                }
                joinThisClassNow();
            }
        });
    }

    private void joinThisClassNow() {
        showRefreshProgress();
        // The join request uses the saved token, the current student's id and class_code, which
        // classCheckDetail set before this dialog was built.
        RetrofitClient.createApi().join(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), SaveUserInfo.getInstance().getStudentInfo().getStudent_id(), class_code).enqueue(new retrofit2.Callback<JoinClassBean>() {
            @Override
            public void onResponse(Call<JoinClassBean> call, Response<JoinClassBean> response) {
                hideRefreshProgress();
                JoinClassBean joinClassBean = response.body();
                if (joinClassBean != null) {
                    final int code = joinClassBean.getCode();
                    if (code == 0) {
                        // Records that a class was joined, whether or not a class name came back.
                        U.savePreferences("if_join_class", true);
                        String class_name = joinClassBean.getData().getClass_name();
                        String class_id = joinClassBean.getData().getClass_id();
                        // The saved class info is updated and other screens notified only when the
                        // response carries a class name; the navigation below happens either way.
                        if (!TextUtils.isEmpty(class_name)) {
                            UserInfoBean.DataBean.ClassInfoBean classInfo = SaveUserInfo.getInstance().getClassInfo();
                            classInfo.setClass_name(class_name);
                            classInfo.setClass_id(class_id);
                            SaveUserInfo.getInstance().putClassInfo(classInfo);
                            // These two events, with their keys and codes, let other listeners
                            // refresh their class and contact info.
                            EventBus.getDefault().post(new BtnCheckEvent("update_home_study_class_info", 10000));
                            EventBus.getDefault().post(new BtnCheckEvent("resume_home_contact_info", 10001));
                        }
                        // A caller that opened this screen to change class gets result code 3007
                        // with the new class id; otherwise MainActivity is started. Both paths
                        // finish this screen.
                        if (!TextUtils.isEmpty(mChangeClass) && TextUtils.equals(mChangeClass, "mChangeClass")) {
                            Intent intent = new Intent();
                            intent.putExtra("new_class_id", joinClassBean.getData().getClass_id());
                            setResult(3007, intent);
                            finish();
                        } else {
                            startActivity(new Intent(JoinClassInfoActivity.this, MainActivity.class));
                            finish();
                        }
                    } else {
                        // A non-zero server code is shown as "code-message".
                        MToast.show(joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                    }
                } else {
                    MToast.show(getResources().getString(R.string.server_innerval_error));
                }
            }

            @Override
            public void onFailure(Call<JoinClassBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }
}
