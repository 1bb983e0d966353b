/*
 * Edits one name and saves it to the server, either the parent's name or the current student's
 * name, as chosen by the "enter_type" intent extra. onCreate reads the extras, sets the title for
 * the chosen mode and pre-fills the text field. A save click checks the field is not empty, then
 * starts editUserName or editUserChild. Each of these posts an asynchronous Retrofit call, and on
 * success returns the trimmed name with result code 3008 and closes the page. A response reporting
 * an expired login clears the saved user and opens the login screen. The student path also updates
 * the cached student info and posts an EventBus event.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.CompleteChildInfoBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditNameActivity  extends NormalBaseActivity {

    /**
     * These fields are filled by EditNameActivity_ViewBinding, which also routes clicks on the
     * title-left, title-right and confirm views to onViewClicked.
     */
    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;

    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    @BindView(R.id.tv_edit_name)
    EditText tvEditName;
    @BindView(R.id.rl_show_make_sure)
    RelativeLayout rlShowMakeSure;


    private String student_name;//学生名字
    private String parent_name;//家长名字
    private String enter_type;//"parent" 表示从家长信息进入，其余为学员信息
    private String student_id;//学生id
    private String user_avatar;//头像


    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_edit_name);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle BundleParams) {
        super.onCreate(BundleParams);
        student_name = getIntent().getStringExtra("student_name");
        student_id = getIntent().getStringExtra("student_id");
        parent_name = getIntent().getStringExtra("parent_name");
        enter_type = getIntent().getStringExtra("enter_type");
        user_avatar = getIntent().getStringExtra("user_avatar");

        // Any value other than "parent", including a missing extra, selects the student mode;
        // onViewClicked repeats the same test, so the title shown and the request sent always
        // agree.
        if(!TextUtils.isEmpty(enter_type) && TextUtils.equals(enter_type, "parent"))
        {
            tvNormalBaseTitleName.setText("家长信息");
        }else {
            tvNormalBaseTitleName.setText("姓名");
        }

        // The confirm view is made visible here; it and the right-hand title text both lead to the
        // same save branch.
        rlShowMakeSure.setVisibility(View.VISIBLE);
        ivNormalBaseTitleLeft.setVisibility(View.VISIBLE);

        // The field is pre-filled from the "student_name" extra in either mode.
        tvEditName.setText(student_name);

    }

    @OnClick({R.id.iv_normal_base_title_left, R.id.tv_normal_base_title_right, R.id.rl_show_make_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_normal_base_title_left:
                closeCurrentPage();
                break;
            case R.id.tv_normal_base_title_right:
            case R.id.rl_show_make_sure:

                // The check does not trim, so a name of "  Li " passes and is sent to the server
                // as typed, while the result extra later carries the trimmed "Li"; an all-space
                // name also passes.
                if(TextUtils.isEmpty(tvEditName.getText().toString()) || TextUtils.equals(tvEditName.getText().toString(),""))
                {
                    MToast.show("名字不能为空");
                    return;
                }

                if(!TextUtils.isEmpty(enter_type) && TextUtils.equals(enter_type, "parent"))
                {
                    editUserName();
                }else {
                    editUserChild();
                }
                break;
        }
    }
    // 重写 onKeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是 返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back leaves without saving, so the caller gets no 3008 and keeps the old name.
            closeCurrentPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * 关闭当前页面
     */
    private void closeCurrentPage() {
        // isFinishing stops a second finish when a response arrives after the page is already
        // closing, such as back being pressed while a request is in flight.
        if (EditNameActivity.this != null && !EditNameActivity.this.isFinishing()) {
            finish();
        }
    }

    /**
     * 修改用戶資料
     */
    private void editUserName() {

        // The progress indicator shown here is hidden by every callback path, both after a parsed
        // response and on failure.
        showRefreshProgress();
        // The saved verify token authenticates the call, and the avatar received from the caller
        // is sent back unchanged together with the untrimmed new name.
        RetrofitClient.createApi().parentUpdate(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),user_avatar, tvEditName.getText().toString()).enqueue(
                new Callback<NormalBean>() {

                    @Override
                    public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                        Log.v("TTT", "editPhoto:" + response);
                        // Retrofit returns a null body for an unsuccessful HTTP status, and then
                        // the only visible effect is the progress indicator being hidden.
                        NormalBean commonBean = response.body();
                        if (commonBean != null) {
                            // Only status 1 counts as success; a response with another status and
                            // a code other than 2 or 3 closes nothing and shows no message.
                            if (commonBean.getStatus() == 1) {

                                Intent intent = new Intent();
                                intent.putExtra("parent_name", tvEditName.getText().toString().trim());
                                // The caller receives the trimmed name under "parent_name" with
                                // result code 3008.
                                setResult(3008, intent);
                                closeCurrentPage();

                            } else if (commonBean.getCode() == 3 || commonBean.getCode() == 2) {// 未登录或者verify_token过期
                                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                SaveUserInfo.getInstance().clearUserInfo();
                                startActivity(new Intent(EditNameActivity.this, LoginLandingActivity.class));
                                closeCurrentPage();
                            }
                        }
                        hideRefreshProgress();
                    }

                    @Override
                    public void onFailure(Call<NormalBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * 修改学员姓名
     */
    private void editUserChild() {

        showRefreshProgress();
        // The student id sent comes from the saved student info, not from the "student_id" extra
        // read in onCreate.
        RetrofitClient.createApi().saveChildName(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),SaveUserInfo.getInstance().getStudentInfo().getStudent_id(), tvEditName.getText().toString()).enqueue(
                new Callback<CompleteChildInfoBean>() {

                    @Override
                    public void onResponse(Call<CompleteChildInfoBean> call, Response<CompleteChildInfoBean> response) {
                        Log.v("TTT", "editPhoto:" + response);
                        CompleteChildInfoBean commonBean = response.body();
                        if (commonBean != null) {
                            if (commonBean.getStatus() == 1) {

                                Intent intent = new Intent();
                                // The student flow returns the new name under the same
                                // "parent_name" key and code 3008 as the parent flow.
                                intent.putExtra("parent_name", tvEditName.getText().toString().trim());
                                setResult(3008, intent);
                                String childName = tvEditName.getText().toString();
                                if (!TextUtils.isEmpty(childName)) {

                                    // The cached student info is changed and saved before the
                                    // event is posted, so a subscriber that reads the cache on
                                    // this event already sees the new name.
                                    UserInfoBean.DataBean.StudentInfoBean studentInfo = SaveUserInfo.getInstance().getStudentInfo();
                                    studentInfo.setStudent_name(childName);
                                    SaveUserInfo.getInstance().putStudentInfo(studentInfo);

                                    EventBus.getDefault().post(new BtnCheckEvent("update_home_study_class_info", 10000));

                                }
                                closeCurrentPage();

                            } else if (commonBean.getCode() == 3 || commonBean.getCode() == 2) {// 未登录或者verify_token过期
                                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                SaveUserInfo.getInstance().clearUserInfo();
                                startActivity(new Intent(EditNameActivity.this, LoginLandingActivity.class));
                                closeCurrentPage();
                            }
                        }
                        // This runs after closeCurrentPage, so the indicator is hidden even while
                        // the page is finishing.
                        hideRefreshProgress();
                    }

                    @Override
                    public void onFailure(Call<CompleteChildInfoBean> call, Throwable t) {
                        // On a network or conversion failure the page stays open with its text
                        // intact, so the user can try the save again.
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }
}
