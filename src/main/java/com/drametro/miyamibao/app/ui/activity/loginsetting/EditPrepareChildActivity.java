/*
 * Collects a child's name, birthday and gender, saves the child on the server, then submits a
 * stored prepare record and opens a web notice page. onCreate reads the "type" extra and calls
 * initView, which loads the record kept under the "prepare_json" preference into prepareBeanJson;
 * unless type is "ChooseChild", initView first overwrites that record with a blank one, and
 * initData then prefills the first child from the server's student list. The submit button checks
 * the birthday and name, then calls saveEditChild, which fills the record's student info and calls
 * initPrepareSubmit. initPrepareSubmit Base64-encodes the record as JSON and posts it, and only
 * after the server accepts it saves the record back and leaves the screen. The request callbacks
 * and click handlers share student_id, mData, gender and prepareBeanJson.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Intent;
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
import com.drametro.miyamibao.app.bean.ChildChoiceBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PrepareBean;
import com.drametro.miyamibao.app.bean.SaveEditChildBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.dialog.wheelDialog.WheelYearMonthDayDialog;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPrepareChildActivity extends NormalBaseActivity {
    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;
    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_select_boy)
    RoundedImageView ivSelectBoy;
    @BindView(R.id.ll_select_boy)
    LinearLayout llSelectBoy;
    @BindView(R.id.iv_select_girl)
    RoundedImageView ivSelectGirl;
    @BindView(R.id.ll_select_girl)
    LinearLayout llSelectGirl;
    @BindView(R.id.tv_child_age)
    TextView tvChildAge;
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;
    @BindView(R.id.btn_child_prepare_submint)
    Button btnChildPrepareSubmint;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_date_name)
    EditText tvDateName;
    private WheelYearMonthDayDialog mWheelDialog;
    private String childYear;
    private String childMonth;
    private String childDay;
    private String mData;
    /**
     * 1 marks a boy and 2 a girl, set by tapping the avatars; it starts at 1 until the user picks.
     */
    private int gender = 1;
    private String student_id;
    private String student_name;
    private List<ChildChoiceBean.DataBean> beanList;
    private String type;
    /**
     * Replaced in initView by the record read back from preferences; saveEditChild fills its
     * student info before initPrepareSubmit serializes it.
     */
    private PrepareBean prepareBeanJson = new PrepareBean();
    private int class_code = 0;

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_edit_prepare_child);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        initView();
        // In ChooseChild mode the child id comes from the stored record, so initView must run
        // before this line; no server list is fetched.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "ChooseChild")) {
            student_id = prepareBeanJson.getStudentInfo().getParent_student_id();
        } else {
            initData();
        }
    }

    /**
     * Asks the server for the user's students; on status 1 with a non-empty list the first child's
     * id and name are kept and the name is shown for editing, while an empty list leaves
     * student_id unset. Other statuses are logged and shown, except code 24, which is ignored;
     * codes 2 and 3 clear the saved user and open the login screen. A null body does nothing.
     */
    private void initData() {
        RetrofitClient.createApi().studentSelect(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<ChildChoiceBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<ChildChoiceBean> call, Response<ChildChoiceBean> response) {
                ChildChoiceBean courseListBean = response.body();
                if (courseListBean != null) {
                    if (courseListBean.getStatus() == 1) {
                        beanList = courseListBean.getData();
                        if (beanList != null && beanList.size() > 0) {
                            student_id = beanList.get(0).getStudent_id();
                            student_name = beanList.get(0).getStudent_name();
                            tvDateName.setText("" + student_name);
                        }
                    } else if (courseListBean.getCode() != 24) {
                        Log.d("onResponse", courseListBean.getCode() + "-" + courseListBean.getMessage());
                        if (courseListBean.getCode() == 2 || courseListBean.getCode() == 3) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(EditPrepareChildActivity.this, LoginLandingActivity.class));
                        } else {
                            MToast.show(courseListBean.getCode() + "-" + courseListBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChildChoiceBean> call, Throwable t) {
                // Network or parsing failures hide any progress indicator and show a failure
                // notice instead of changing state.
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    /**
     * Sets the title bar, then makes prepareBeanJson reflect the stored record; outside
     * ChooseChild mode that record is first reset, so it always has a StudentInfo whose fields are
     * empty strings and gender 0.
     */
    private void initView() {
        ivNormalBaseTitleLeft.setVisibility(View.VISIBLE);
        tvNormalBaseTitleName.setText("完善孩子信息");
        // Unless an existing child was chosen, start from an empty stored prepare record
        if (TextUtils.isEmpty(type) || !TextUtils.equals(type, "ChooseChild")) {
            PrepareBean.StudentInfoBean studentInfoBean = new PrepareBean.StudentInfoBean();
            studentInfoBean.setParent_student_birthday("");
            studentInfoBean.setParent_student_gender(0);
            studentInfoBean.setClass_student_name("");
            studentInfoBean.setParent_student_name("");
            studentInfoBean.setClass_student_id("");
            studentInfoBean.setParent_student_id("");
            PrepareBean prepareBean = new PrepareBean();
            prepareBean.setStudentInfo(studentInfoBean);
            String data = new Gson().toJson(prepareBean);
            Log.d("dataBean====", data);
            U.savePreferences("prepare_json", data);
        }
        // In ChooseChild mode this reads whatever record an earlier screen saved, without changing
        // it.
        prepareBeanJson = new Gson().fromJson(U.getPreferences("prepare_json", ""), new TypeToken<PrepareBean>() {
        }.getType());
    }


    /**
     * One handler for all bound clicks: back closes the screen, the two avatar rows switch gender
     * and swap the selected images, the date row opens the birthday picker and the button
     * validates then saves.
     */
    @OnClick({R.id.iv_normal_base_title_left, R.id.ll_select_boy, R.id.ll_select_girl, R.id.btn_child_prepare_submint, R.id.tv_date_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_normal_base_title_left:
                finish();
                break;
            case R.id.ll_select_boy:
                gender = 1;
                ivSelectBoy.setImageResource(R.mipmap.icon_avatar_boy_selected);
                ivSelectGirl.setImageResource(R.mipmap.icon_avatar_girl);
                break;
            case R.id.ll_select_girl:
                gender = 2;
                ivSelectBoy.setImageResource(R.mipmap.icon_avatar_boy_default);
                ivSelectGirl.setImageResource(R.mipmap.icon_avatar_girl_selected);
                break;
            case R.id.btn_child_prepare_submint:
                // mData is only set when the user confirms a date in the wheel dialog, so
                // submitting before that always shows the birthday prompt.
                if (TextUtils.isEmpty(mData) || TextUtils.equals(mData, "")) {
                    MToast.show("请选择孩子的生日");
                } else if (TextUtils.isEmpty(tvDateName.getText().toString()) || TextUtils.equals(tvDateName.getText().toString(), "")) {
                    MToast.show("请选择孩子的姓名");
                } else {
                    saveEditChild();
                }
                break;
            case R.id.tv_date_time:
                // The dialog is built once and reused, so reopening it keeps the last selection.
                if (mWheelDialog == null) {
                    initWheelYearMonthDayDialog();
                }
                mWheelDialog.show();
                break;
        }
    }

    /**
     * Serializes the whole record, Base64-encodes it and posts it with the fixed value 2 and the
     * user's token.
     */
    private void initPrepareSubmit() {
        String dataBean = new Gson().toJson(prepareBeanJson);
        Log.d("dataBean====", dataBean);
        String prepare_date = U.getBase64(dataBean);
        RetrofitClient.createApi().prepareCreate(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), 2, prepare_date).enqueue(new Callback<NormalBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                NormalBean normalBean = response.body();
                if (normalBean != null) {
                    if (normalBean.getStatus() == 1) {
                        MToast.show("选择成功");
                        // The record is written back only after the server accepts it, so a failed
                        // submit leaves the preference unchanged.
                        U.savePreferences("prepare_json", dataBean);
                        // The notice page's address carries the user's token and the record's
                        // child id, which saveEditChild set just before.
                        startActivity(new Intent(EditPrepareChildActivity.this, GameH5NoticeActivity.class)
                                .putExtra("key_url", "https://api.service.example/v4/parent/questionnaire/instructions?token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() + "&student_id=" + prepareBeanJson.getStudentInfo().getParent_student_id())
                                .putExtra("navigation_type", "navigation"));
                        // Finishing here removes the form from the back stack once the notice page
                        // is open.
                        finish();
                    } else {
                        // Error handling matches initData: codes 2 and 3 force a new login, and
                        // other codes are shown with their message.
                        Log.d("onResponse", normalBean.getCode() + "-" + normalBean.getMessage());
                        if (normalBean.getCode() == 2 || normalBean.getCode() == 3) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(EditPrepareChildActivity.this, LoginLandingActivity.class));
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

    /**
     * Builds the birthday picker with 2000 as its first year and currentYear as its second, which
     * becomes childYear when that holds a value; childMonth and childDay are passed through as
     * they stand.
     */
    private void initWheelYearMonthDayDialog() {
        int currentYear = TimeUtil.getCurrentYear();
        if (!TextUtils.isEmpty(childYear)) {
            currentYear = Integer.parseInt(childYear);
        }
        mWheelDialog = new WheelYearMonthDayDialog(this, 2000, currentYear, childMonth,
                childDay);
        mWheelDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Shows the date with year, month and day suffixes, while mData below keeps a
                // plain dash-separated form for the server.
                tvDateTime.setText(mWheelDialog.getSelectorYear()
                        + "" + "年" + mWheelDialog.getSelectorMonth() + "月"
                        + mWheelDialog.getSelectorDay() + "日");
                // For example, a selection of 2015, 3 and 7 gives "2015-3-7" if the dialog returns
                // unpadded numbers.
                mData = mWheelDialog.getSelectorYear() + "-"
                        + mWheelDialog.getSelectorMonth() + "-"
                        + mWheelDialog.getSelectorDay();
                // The age label is computed from mData, so it updates each time a date is
                // confirmed.
                tvChildAge.setText("宝宝" + TimeUtil.getChildAge(mData) + "啦");
                mWheelDialog.cancel();
            }
        });
        mWheelDialog.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                mWheelDialog.cancel();
            }
        });

    }

    /**
     * Saves the child with student_id, the typed name, mData, gender and an empty last argument;
     * student_id is null when initData found no child. On status 1 it fills the record's student
     * info and calls initPrepareSubmit, and other statuses are handled like the other requests.
     */
    private void saveEditChild() {
        RetrofitClient.createApi().selectSave(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), student_id,
                tvDateName.getText().toString(), mData, gender, "").enqueue(new Callback<SaveEditChildBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<SaveEditChildBean> call, Response<SaveEditChildBean> response) {
                SaveEditChildBean normalBean = response.body();
                if (normalBean != null) {
                    if (normalBean.getStatus() == 1) {
                        // In ChooseChild mode the stored child id is kept and only the name,
                        // birthday and gender come from this form.
                        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "ChooseChild")) {
                            prepareBeanJson.getStudentInfo().setParent_student_name(tvDateName.getText().toString());
                            prepareBeanJson.getStudentInfo().setParent_student_birthday(mData);
                            prepareBeanJson.getStudentInfo().setParent_student_gender(gender);
                            initPrepareSubmit();
                        } else {
                            // Otherwise every field is taken from the server's reply, so the
                            // record holds the id the server assigned rather than the local
                            // values.
                            prepareBeanJson.getStudentInfo().setParent_student_id(normalBean.getData().getStudent_id());
                            prepareBeanJson.getStudentInfo().setParent_student_name(normalBean.getData().getStudent_name());
                            prepareBeanJson.getStudentInfo().setParent_student_birthday(normalBean.getData().getStudent_birthday());
                            prepareBeanJson.getStudentInfo().setParent_student_gender(normalBean.getData().getStudent_gender());
                            initPrepareSubmit();
                        }

                    } else {
                        Log.d("onResponse", normalBean.getCode() + "-" + normalBean.getMessage());
                        if (normalBean.getCode() == 2 || normalBean.getCode() == 3) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(EditPrepareChildActivity.this, LoginLandingActivity.class));
                        } else {
                            MToast.show(normalBean.getCode() + "-" + normalBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SaveEditChildBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

}
