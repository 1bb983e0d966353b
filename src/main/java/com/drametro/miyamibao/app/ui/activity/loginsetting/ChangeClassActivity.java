/*
 * Shows the signed-in user's class: a horizontal row of its teachers, a student count and a
 * preview of up to four student names, all loaded from the server for one class id.
 * initViewSetData reads the id from the launching intent, sets up the title bar and adapter, then
 * calls getTeacherChildInfo, which fills the views and mStudentList when the response succeeds.
 * Tapping the student area opens StudentListActivity with that list. Tapping "change class" opens
 * JoinClassInfoActivity for a result, and onActivityResult may swap in a new class id before
 * loading again.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.TeacherStudentsInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.JoinClassInfoActivity;
import com.drametro.miyamibao.app.ui.adapter.ChangeClasssAdapter;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeClassActivity extends IBaseActivity {

    @BindView(R.id.rv_show_teacher_info)
    RecyclerView rvShowTeacherInfo;
    @BindView(R.id.iv_show_more_students_info)
    ImageView ivShowMoreStudentsInfo;
    @BindView(R.id.tv_change_class)
    TextView tvChangeClass;
    @BindView(R.id.tv_show_class_students_num)
    TextView tvShowClassStudentsNum;
    @BindView(R.id.tv_show_class_students)
    TextView tvShowClassStudents;
    @BindView(R.id.ll_show_students_list)
    LinearLayout llShowStudentList;

    private ChangeClasssAdapter mChangeClassAdapter;

    /**
     * Comes from the "class_id" extra and is replaced by "new_class_id" on return from
     * JoinClassInfoActivity; it stays null when the intent has no extras and is sent as null in
     * the request.
     */
    private String mClassId;
    /**
     * Null until the first successful load, so a tap on the student area before then passes a null
     * list to StudentListActivity; on success it holds every student name, not just the previewed
     * four.
     */
    private ArrayList<String> mStudentList;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_class_change;
    }

    @Override
    protected void initViewSetData() {

        // Both checks are needed because getExtras() returns null when the launching intent
        // carried no extras.
        if (getIntent() != null && getIntent().getExtras() != null){

            mClassId = getIntent().getExtras().getString("class_id");

        }
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        tvShowBaseTitleName.setText("班级信息");
        viewBaseTitleBottomLine.setVisibility(View.GONE);

        // Horizontal orientation lays the teachers out side by side in one scrolling row.
        LinearLayoutManager weekListManager = new LinearLayoutManager(this);
        // 设置orientation
        weekListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShowTeacherInfo.setLayoutManager(weekListManager);

        mChangeClassAdapter = new ChangeClasssAdapter(this);
        rvShowTeacherInfo.setAdapter(mChangeClassAdapter);

        // 获取是当前班级的学生信息
        getTeacherChildInfo();

    }

    // 获取是当前班级的学生信息
    private void getTeacherChildInfo() {

        // Each path of the callback calls hideRefreshProgress, so the indicator closes on success,
        // error code, null body or network failure.
        showRefreshProgress();
        RetrofitClient.createApi()
                .getTeacherStudentsInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), mClassId)
                .enqueue(new Callback<TeacherStudentsInfoBean>() {
                    @Override
                    public void onResponse(Call<TeacherStudentsInfoBean> call, Response<TeacherStudentsInfoBean> response) {

                        TeacherStudentsInfoBean teacherStudentsInfoBean = response.body();
                        if (teacherStudentsInfoBean != null){
                            if (teacherStudentsInfoBean.getCode() == 0){
                                // The teacher list goes straight to the adapter, replacing
                                // whatever the previous load showed.
                                mChangeClassAdapter.setNewData(teacherStudentsInfoBean.getData().getTeachers_info());
                                List<TeacherStudentsInfoBean.DataBean.StudentsInfoBean> studentsInfoBeanList = teacherStudentsInfoBean.getData().getStudents_info();
                                // With no students, the count, preview and mStudentList are
                                // cleared so the previous class does not remain.
                                if (null != studentsInfoBeanList && studentsInfoBeanList.size() > 0){
                                    tvShowClassStudentsNum.setText(studentsInfoBeanList.size() + "人");
                                    StringBuffer stringBuffer = new StringBuffer();
                                    mStudentList = new ArrayList<>();
                                    for (int i = 0; i < studentsInfoBeanList.size(); i++) {
                                        mStudentList.add(studentsInfoBeanList.get(i).getStudent_name());
                                        // Only indexes 0 to 3 join the preview, each followed by
                                        // two spaces; with six students the count reads "6人", the
                                        // preview shows four names, and mStudentList holds all
                                        // six.
                                        if (i < 4)
                                        stringBuffer.append(studentsInfoBeanList.get(i).getStudent_name() + "  ");
                                    }
                                    tvShowClassStudents.setText(stringBuffer.toString());
                                } else {
                                    tvShowClassStudentsNum.setText(0 + "人");
                                    tvShowClassStudents.setText("");
                                    mStudentList = new ArrayList<>();
                                }
                            }else {
                                // A non-zero code shows the code and message in a toast and leaves
                                // the views and mStudentList as they were.
                                MToast.show("code-"+teacherStudentsInfoBean.getCode()+"-msg-"+teacherStudentsInfoBean.getMessage());
                            }
                        }else {
                            // A null body, such as from an unparseable or unsuccessful response,
                            // gets the generic server error text.
                            MToast.show(getResources().getString(R.string.server_innerval_error));
                        }
                        hideRefreshProgress();
                    }

                    @Override
                    public void onFailure(Call<TeacherStudentsInfoBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    @OnClick({R.id.iv_show_more_students_info, R.id.tv_change_class, R.id.ll_show_students_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the arrow icon and the whole list row open the same full student list.
            case R.id.iv_show_more_students_info:
            case R.id.ll_show_students_list:
                //查看班级里的其他学生
                Intent intent2 = new Intent(this,StudentListActivity.class);
                intent2.putStringArrayListExtra("mStudentList",mStudentList);
                startActivity(intent2);
                break;
            case R.id.tv_change_class:
                Intent intent = new Intent(this,JoinClassInfoActivity.class);
                intent.putExtra("mChangeClass","mChangeClass");
                // Request code 3005 is the value onActivityResult checks to reload after the user
                // picks a class.
                startActivityForResult(intent,3005);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The test is an OR: any return for request 3005 reloads, including a cancel, and a result
        // code of 3007 reloads whatever the request. With null data the old mClassId is kept and
        // the same class is fetched again.
        if (requestCode == 3005 || resultCode == 3007){
            if (null != data){
                mClassId = data.getExtras().getString("new_class_id");
            }
            getTeacherChildInfo();
        }

    }

}
