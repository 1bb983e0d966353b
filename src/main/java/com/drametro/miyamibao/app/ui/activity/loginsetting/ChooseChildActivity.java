/*
 * Lets the user pick one of their children from a server list and passes the choice to the next
 * screen. onCreate reads an optional "class_id" extra, initView fills prepareBean with blank
 * student and class parts, and initData fetches the children with the saved token and installs the
 * item click listener. Each tap marks one child as selected and copies its student and class data
 * into prepareBean. Next refuses until a child is picked, then stores prepareBean as JSON under
 * "prepare_json", opens EditPrepareChildActivity and finishes.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildChoiceBean;
import com.drametro.miyamibao.app.bean.PrepareBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseChildActivity extends NormalBaseActivity {
    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;
    @BindView(R.id.lv_course_list)
    ListView lvCourseList;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    /**
     * Starts as the "class_id" extra (null when absent) and is overwritten when the user taps a
     * child who has a class.
     */
    private String class_id;
    private String student_id;
    /**
     * Set only when the server reports status 1; the click listener reads it by the tapped
     * position.
     */
    private List<ChildChoiceBean.DataBean> beanList;
    private ChooseChildAdapter adapter;
    /**
     * Stays false until a list item is tapped, and gates the Next button.
     */
    private boolean if_select;
    /**
     * Built in initView with placeholder values and then updated field by field by the click
     * listener; it is what gets serialized on Next.
     */
    private PrepareBean prepareBean;
    private String class_name;
    private int class_code;
    private long exitTime = 0L;


    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_choose_child);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        class_id = getIntent().getStringExtra("class_id");

        initView();
        initData();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        tvNormalBaseTitleName.setText("选择孩子");
        ivNormalBaseTitleLeft.setVisibility(View.VISIBLE);
        btnNext.setText("下一步");


        // The adapter starts with no data and is filled by adapter.update once the response
        // arrives.
        adapter = new ChooseChildAdapter(this, null);
        lvCourseList.setAdapter(adapter);


        // Empty strings and zeros give every field a value; Gson leaves out null fields by
        // default, so without these placeholders the saved JSON could lack keys for a child with
        // no class.
        PrepareBean.StudentInfoBean studentInfoBean = new PrepareBean.StudentInfoBean();
        studentInfoBean.setParent_student_birthday("");
        studentInfoBean.setParent_student_gender(0);
        studentInfoBean.setClass_student_name("");
        studentInfoBean.setParent_student_name("");
        studentInfoBean.setClass_student_id("");
        studentInfoBean.setParent_student_id("");

        PrepareBean.ClassInfoBean classInfoBean = new PrepareBean.ClassInfoBean();
        classInfoBean.setClass_name("");
        classInfoBean.setClass_code(0);
        classInfoBean.setClass_id("");

        prepareBean = new PrepareBean();
        prepareBean.setStudentInfo(studentInfoBean);
        prepareBean.setClassInfo(classInfoBean);

    }

    @OnClick({R.id.btn_next, R.id.iv_normal_base_title_left,R.id.tv_base_school_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_base_school_right:


                break;
            case R.id.btn_next:
                // if_select is set only by the item click listener, so the list must have loaded
                // and a row must have been tapped.
                if (!if_select) {
                    MToast.show("请选择一位您的孩子");
                } else {

                    Gson gson = new Gson();
                    String data = gson.toJson(prepareBean);

                    Log.d("dataBeanchoose====", data);
                    // The JSON is saved before starting the next screen, and this screen then
                    // finishes; only the "type" extra travels in the intent itself.
                    U.savePreferences("prepare_json", data);
                    startActivity(new Intent(ChooseChildActivity.this, EditPrepareChildActivity.class).
                            putExtra("type", "ChooseChild"));
                    finish();
                }
                break;
            case R.id.iv_normal_base_title_left:
                // TextUtils.isEmpty is true for both null and "", so a missing extra also takes
                // the exit() branch, and exit() itself just calls finish().
                if (TextUtils.isEmpty(class_id) || TextUtils.equals(class_id, "")) {
                    exit();
                } else {
                    finish();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exit() and returns false without calling super, so the base
        // class's own back handling never runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initData() {
        RetrofitClient.createApi().studentSelect(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<ChildChoiceBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<ChildChoiceBean> call, Response<ChildChoiceBean> response) {

                ChildChoiceBean courseListBean = response.body();

                if (courseListBean != null) {
                    // Success here is judged by getStatus() == 1; the code and message are read
                    // only on failure.
                    if (courseListBean.getStatus() == 1) {
                        beanList = courseListBean.getData();
                        // A null or empty list leaves the adapter empty and installs no click
                        // listener, so Next can never pass the if_select check.
                        if (beanList != null && beanList.size() > 0) {
                            adapter.update(beanList, null);
                            // Passing 0 selects the branch of initListener that installs the item
                            // click listener.
                            initListener(0);
                        }
                    } else {
                        Log.d("onResponse", courseListBean.getCode() + "-" + courseListBean.getMessage());
                        // Codes 2 and 3 are treated as an expired session: the saved user is
                        // cleared and the login screen opens on top of this one.
                        if (courseListBean.getCode() == 2 || courseListBean.getCode() == 3) {
                            MToast.show("用户失效，请您重新登录");
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(ChooseChildActivity.this, LoginLandingActivity.class));
                        } else {
                            MToast.show(courseListBean.getCode() + "-" + courseListBean.getMessage());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ChildChoiceBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }

        });
    }


    private void initListener(int i) {
        // With i == 1 the first child is copied into prepareBean and the fields directly, without
        // setting if_select or any is_select flag.
        if (i == 1) {
            student_id = beanList.get(0).getStudent_id();

            prepareBean.getStudentInfo().setParent_student_id(beanList.get(0).getStudent_id());
            prepareBean.getStudentInfo().setParent_student_name(beanList.get(0).getStudent_name());
            prepareBean.getStudentInfo().setParent_student_birthday(beanList.get(0).getStudent_birthday());
            prepareBean.getStudentInfo().setParent_student_gender(beanList.get(0).getStudent_gender());

            if (TextUtils.isEmpty(beanList.get(0).getClass_id()) || TextUtils.equals(beanList.get(0).getClass_id(), "")) {
                //无班级

            } else {
                class_id = beanList.get(0).getClass_id();

                class_name = beanList.get(0).getClass_name();
                class_code = beanList.get(0).getClass_code();
                prepareBean.getClassInfo().setClass_id(beanList.get(0).getClass_id());
                prepareBean.getClassInfo().setClass_name(beanList.get(0).getClass_name());
                prepareBean.getClassInfo().setClass_code(beanList.get(0).getClass_code());

            }


        } else {
            lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if_select = true;

                    // Every flag is cleared before the tapped row is set, so at most one child is
                    // marked; notifyDataSetChanged then redraws the rows to show it.
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setIs_select(false);
                    }

                    beanList.get(position).setIs_select(true);

                    // Only one child's data is held at a time; each tap overwrites the student
                    // part of prepareBean completely.
                    student_id = beanList.get(position).getStudent_id();
                    adapter.notifyDataSetChanged();

                    prepareBean.getStudentInfo().setParent_student_id(beanList.get(position).getStudent_id());
                    prepareBean.getStudentInfo().setParent_student_name(beanList.get(position).getStudent_name());
                    prepareBean.getStudentInfo().setParent_student_birthday(beanList.get(position).getStudent_birthday());
                    prepareBean.getStudentInfo().setParent_student_gender(beanList.get(position).getStudent_gender());

                    // Picking a child without a class keeps the class id, name and code from an
                    // earlier pick in the fields, and clears them in prepareBean.
                    if (TextUtils.isEmpty(beanList.get(position).getClass_id()) || TextUtils.equals(beanList.get(position).getClass_id(), "")) {
                        //无班级
                        prepareBean.getClassInfo().setClass_id("");
                        prepareBean.getClassInfo().setClass_name("");
                        prepareBean.getClassInfo().setClass_code(0);

                    } else {
                        // The class_id, class_name and class_code fields change only here, when
                        // the tapped child has a class.
                        class_id = beanList.get(position).getClass_id();

                        class_name = beanList.get(position).getClass_name();
                        class_code = beanList.get(position).getClass_code();

                        prepareBean.getClassInfo().setClass_id(beanList.get(position).getClass_id());
                        prepareBean.getClassInfo().setClass_name(beanList.get(position).getClass_name());
                        prepareBean.getClassInfo().setClass_code(beanList.get(position).getClass_code());
                    }

                }
            });

        }

    }

    /**
     * Shared by the title-bar back arrow and the hardware back key; it only finishes this
     * activity.
     */
    public void exit() {
        finish();
    }

}
