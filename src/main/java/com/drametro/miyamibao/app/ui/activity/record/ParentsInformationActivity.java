/*
 * Shows the class a child belongs to, with the location, teacher name and teacher avatar passed in
 * by the launching intent, and lets the parent leave that class. setTitleBar reads the intent
 * extras and fills the views, and the quit button sends a leave request with the stored user
 * token, the child id and the class id. The activity finishes with result 1006 after a successful
 * leave, and with 1007 when closed from the title arrow or the back key, so the caller can tell
 * leaving apart from cancelling. Error codes 2 and 3 from the server log the user out and open the
 * login screen.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.JoinClassBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ParentsInformationActivity extends AbstractActivity {
    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_quit_class)
    Button tvQuitClass;
    /**
     * These fields are filled from the intent extras in setTitleBar and stay null when an extra is
     * absent.
     */
    private String address, school_city, class_id, childId, teacher_name, code;
    private String student_id;

    private String teacher_avatar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_parents_information;
    }

    @Override
    protected void setTitleBar() {
        // getExtras returns null when the intent carries no extras, so the caller must always
        // supply them before this activity starts.
        Bundle extras = getIntent().getExtras();
        class_id = extras.getString("class_id");
        address = extras.getString("address");
        school_city = extras.getString("school_city");
        childId = extras.getString("childId");
        teacher_name = extras.getString("teacher_name");
        code = extras.getString("code");
        teacher_avatar = extras.getString("teacher_avatar");
        rlBaseTitleBar.setVisibility(View.VISIBLE);
        // The new params copy the existing ones, so only the margins change; setMargins takes raw
        // pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ivBaseTitleLeft.getLayoutParams());
        lp.setMargins(32, 16, 0, 16);
        ivBaseTitleLeft.setImageResource(R.mipmap.pic_quit_icon);
        ivBaseTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1007);
                finish();
            }
        });

        // The copied params with their new margins take effect only once they are assigned back to
        // the view here.
        ivBaseTitleLeft.setLayoutParams(lp);
        tvBaseTitleLeft.setText("加入班级");
        // Strings are joined as they are, so a missing city or address is shown as the text
        // "null".
        tvAddress.setText(school_city + address);
        tvTeacherName.setText("" + teacher_name);
        // Glide loads the avatar asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(teacher_avatar).into(ivIcon);
    }

    @Override
    protected void initViewSetData() {

    }

    @OnClick(R.id.tv_quit_class)
    public void onViewClicked() {
        SoundPlayerManager.playSound(R.raw.game_btn_click);
        initQuitClass();
    }

    /**
     * 退出班级
     */
    private void initQuitClass() {
        // The progress indicator stays up until either callback hides it.
        showRefreshProgress();
        // getUserInfo must return a logged-in user here, because its token authorises the leave
        // request for this child and class.
        RetrofitClient.createApi()
                .leave(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), childId, class_id)
                .enqueue(new retrofit2.Callback<JoinClassBean>() {
                    @Override
                    public void onResponse(Call<JoinClassBean> call, Response<JoinClassBean> response) {
                        hideRefreshProgress();
                        // A null body, as with an unsuccessful HTTP response, only hides the
                        // progress indicator and shows nothing to the user.
                        if (response.body() != null) {
                            JoinClassBean joinClassBean = response.body();
                            // Status 1 means the leave succeeded.
                            if (joinClassBean.getStatus() == 1) {
                                MToast.show("退出成功");
                                setResult(1006);
                                finish();
                            } else {
                                Log.d("onResponse", joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                                // Codes 2 and 3 mean the login is no longer valid: saved user and
                                // guest data are cleared, the login screen opens, and
                                // "statusReload" is posted so subscribers refresh. This activity
                                // itself stays open.
                                if (joinClassBean.getCode() == 2 || joinClassBean.getCode() == 3) {
                                    MToast.show("用户失效，请您重新登录");
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    SaveGuestInfo.getInstance().clearGuestInfo();
                                    startActivity(new Intent(ParentsInformationActivity.this, LoginLandingActivity.class));
                                    EventBus.getDefault().post("statusReload");
                                } else {
                                    // Any other failure is shown as the code and message joined by
                                    // a hyphen.
                                    MToast.show(joinClassBean.getCode() + "-" + joinClassBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JoinClassBean> call, Throwable t) {
                        hideRefreshProgress();
                        // Network errors and unreadable responses go to the shared failure notice.
                        showOnFailtureNotice(t);
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and it returns false after finishing; every other key
        // goes to the superclass.
        boolean onKeyDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key gives the same result as the title arrow, so the caller sees a
                // single cancel outcome.
                setResult(1007);
                finish();
                break;
            default:
                onKeyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return onKeyDown;
    }


}
