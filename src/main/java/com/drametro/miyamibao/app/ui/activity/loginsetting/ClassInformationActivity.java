/*
 * Shows the class a child is about to join and, on submit, sends one of two requests chosen by the
 * "enter_type" intent extra. onCreate copies the class and student extras into fields, then
 * initView parses a PrepareBean from the "prepare_json" preference and fills the title and class
 * texts. The submit button leads to initPrepareSubmit. For any enter_type other than "prepare", it
 * calls join with the user's verify token, the saved student_id and the class code. For "prepare",
 * it writes class and student details into the parsed PrepareBean and sends its JSON, passed
 * through U.getBase64, to prepareCreate. Outcomes are reported with toasts and string events on
 * the default EventBus, and response codes 2 or 3 clear the stored user info and open a login
 * screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.JoinClassBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PrepareBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassInformationActivity extends NormalBaseActivity {

    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.ll_information)
    LinearLayout llInformation;
    @BindView(R.id.btn_information_submit)
    Button btnInformationSubmit;
    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    @BindView(R.id.tv_name_class)
    TextView tvNameClass;
    private String class_id;
    private String class_name;
    /**
     * Holds the intent's "enter_type" extra; only the exact value "prepare" selects the
     * prepareCreate branch.
     */
    private String center_type;//认领宝贝中心入口
    private String teacher_name;
    private String class_student_id;
    private String class_student_name;
    private String child_name;
    /**
     * Falls back to 0 when the intent has no "class_code"; the same value goes to both requests.
     */
    private int class_code;
    /**
     * 保存到本地的认领宝贝中心
     */
    private PrepareBean prepareBean;


    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_class_information);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView reads class_student_id, class_student_name, class_name and teacher_name, so all
        // extras are assigned here before it runs.
        class_id = getIntent().getStringExtra("class_id");
        class_name = getIntent().getStringExtra("class_name");
        center_type = getIntent().getStringExtra("enter_type");
        teacher_name = getIntent().getStringExtra("teacher_name");
        class_student_id = getIntent().getStringExtra("class_student_id");
        class_student_name = getIntent().getStringExtra("class_student_name");
        child_name = getIntent().getStringExtra("child_name");
        class_code = getIntent().getIntExtra("class_code", 0);
        initView();
    }

    private void initView() {
        String dataBean = U.getPreferences("prepare_json", "");
        //解析json
        Gson gsonLocal = new Gson();
        // The anonymous TypeToken subclass captures PrepareBean as the target type. The parsed
        // object is kept and later modified and resent by the prepare branch.
        prepareBean = gsonLocal.fromJson(dataBean, new TypeToken<PrepareBean>() {
        }.getType());
        //序列化json
        String dataBeanprepare1 = new Gson().toJson(prepareBean);
        Log.d("dataBeanprepare====", dataBeanprepare1);
        tvNormalBaseTitleName.setText("所在班级");
        ivNormalBaseTitleLeft.setVisibility(View.VISIBLE);
        // When the intent carries a student id, the title uses the intent's student name;
        // otherwise it uses the "student_name" preference.
        if (!TextUtils.isEmpty(class_student_id) && !TextUtils.equals(class_student_id, "")) {
            tvTitle.setText("您的孩子：" + class_student_name);
        } else {
            tvTitle.setText("您的孩子：" + U.getPreferences("student_name", ""));
        }
        // Class and teacher names share one text view with a run of spaces between them; a missing
        // extra appears as "null".
        tvNameClass.setText(class_name + "       " + teacher_name);


    }


    @OnClick({R.id.iv_normal_base_title_left, R.id.btn_information_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_normal_base_title_left:
                finish();
                break;

            case R.id.btn_information_submit:
                initPrepareSubmit();
                break;
        }
    }

    private void initPrepareSubmit() {
        // The join branch runs when enter_type is null, empty or any other string; only "prepare"
        // goes to the else branch.
        if (TextUtils.isEmpty(center_type) || !TextUtils.equals(center_type, "prepare")) {
            Log.d("class_infor_token=", U.getPreferences("student_id", ""));
            Log.d("class_infor_class_code=", class_code + "");
            // The progress indicator shown here is hidden first thing in both callbacks, including
            // the early return on an empty body.
            showRefreshProgress();
            Call<JoinClassBean> joinClassBeanCall = RetrofitClient.createApi().join(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                    U.getPreferences("student_id", ""), class_code);
            joinClassBeanCall.enqueue(new Callback<JoinClassBean>() {
                @Override
                public void onResponse(Call<JoinClassBean> call, Response<JoinClassBean> response) {
                    hideRefreshProgress();
                    // Retrofit leaves the body null for non-successful HTTP responses, so those
                    // end silently with no message.
                    if (response.body() == null) {
                        return;
                    }
                    JoinClassBean body1 = response.body();
                    // A status of 1 means success: the join flag is saved and the activity
                    // finishes before "join_class" is posted for listeners elsewhere.
                    if (body1.getStatus() == 1) {
                        U.savePreferences("if_join_class", true);
                        MToast.show("加入成功");
                        finish();
                        EventBus.getDefault().post("join_class");
                    } else {
                        Log.d("onResponse", body1.getCode() + "-" + body1.getMessage());
                        // Codes 2 and 3 clear both user and guest info, open LoginLandingActivity
                        // and post "statusReload". This activity is left open on that path.
                        if (body1.getCode() == 2 || body1.getCode() == 3) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            SaveGuestInfo.getInstance().clearGuestInfo();
                            startActivity(new Intent(ClassInformationActivity.this, LoginLandingActivity.class));
                            EventBus.getDefault().post("statusReload");
                        } else {
                            // Any other failure shows the server's code and message together, e.g.
                            // "5-some message".
                            MToast.show(body1.getCode() + "-" + body1.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JoinClassBean> call, Throwable t) {
                    hideRefreshProgress();
                    showOnFailtureNotice(t);
                }
            });
        } else {
            //认领宝贝中心的接口
            //保存的json里面添加对应的信息

            PrepareBean.ClassInfoBean classInfoBean = new PrepareBean.ClassInfoBean();
            // The class details come from the intent extras, not from the stored JSON.
            classInfoBean.setClass_code(class_code);
            classInfoBean.setClass_name(class_name);
            classInfoBean.setClass_id(class_id);

            // Overwrites any class info already present in the parsed bean.
            prepareBean.setClassInfo(classInfoBean);
            // Student name and id are replaced only when the intent supplied a student id;
            // otherwise the stored student info is sent unchanged. getStudentInfo must return a
            // non-null object on this path.
            if (!TextUtils.isEmpty(class_student_id) && !TextUtils.equals(class_student_id, "")) {

                prepareBean.getStudentInfo().setClass_student_name(class_student_name);
                prepareBean.getStudentInfo().setClass_student_id(class_student_id);
            }
            //序列化json
            String dataBeanprepare = new Gson().toJson(prepareBean);

            Log.d("dataBean====", dataBeanprepare);
            int create_from = 5;
            // The whole updated bean is serialized and passed through U.getBase64, and that result
            // is what prepareCreate sends.
            String prepare_date = U.getBase64(dataBeanprepare);
            Call<NormalBean> normalBeanCall = RetrofitClient.createApi().
                    prepareCreate(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                            create_from, prepare_date);

            // This branch never calls showRefreshProgress; only onFailure calls
            // hideRefreshProgress.
            normalBeanCall.enqueue(new Callback<NormalBean>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {

                    NormalBean body1 = response.body();
                    if (body1 == null) {
                        return;
                    }

                    // On success it opens MainActivity, posts "if_join_class_prepare" and then
                    // finishes. Unlike the join branch, it saves no "if_join_class" preference.
                    if (body1.getStatus() == 1) {
                        MToast.show("加入成功");
                        startActivity(new Intent(ClassInformationActivity.this, MainActivity.class));
                        //加入成功发通知
                        EventBus.getDefault().post("if_join_class_prepare");
                        finish();
                    } else {
                        Log.d("onResponse", body1.getCode() + "-" + body1.getMessage());
                        // Unlike the join branch, codes 2 and 3 here clear only the user info,
                        // open LandingActivity and post no event.
                        if (body1.getCode() == 2 || body1.getCode() == 3) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(ClassInformationActivity.this, LandingActivity.class));
                        } else {
                            MToast.show(body1.getCode() + "-" + body1.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<NormalBean> call, Throwable t) {
                    // Network or parse failures go to the base activity's showOnFailtureNotice.
                    hideRefreshProgress();
                    showOnFailtureNotice(t);
                }
            });


        }
    }
}
