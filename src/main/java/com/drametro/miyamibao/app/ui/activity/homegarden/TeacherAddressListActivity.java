/*
 * Lists the parent's teacher contacts. On start it checks connectivity, fetches the teacher list
 * with the stored user's verify token through Retrofit, stores the result in the application-wide
 * MiBabyParentApplication.teacherAddressList and binds it to a TeacherAddressAdapter. A search box
 * filters that stored list by name on every text change and passes the typed text to the adapter
 * for highlighting. Tapping a row only reads the im_is_open preference and, depending on its value
 * and TimeUtil.betweenTimes(), may show a notice dialog. Codes 2 and 3 clear the stored user and
 * send the user to the login screen.
 */
package com.drametro.miyamibao.app.ui.activity.homegarden;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.TeacherAddressBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.adapter.TeacherAddressAdapter;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通讯录列表页面
 */
public class TeacherAddressListActivity extends IBaseActivity implements AdapterView.OnItemClickListener {

    protected static final String TAG = "TeacherAddressListActivity";
    private ListView client_listView;
    /**
     * Stays null until a non-empty list arrives; searchTeachers and the offline branch both test
     * for null before using it.
     */
    private TeacherAddressAdapter teacherAddressAdapter;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_teacher_address;
    }

    @Override
    protected void initViewSetData() {
        initView();
        initData();
    }

    private void initView() {
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        tvShowBaseTitleName.setText("联系人");
        viewBaseTitleBottomLine.setVisibility(View.GONE);

        client_listView = (ListView) findViewById(R.id.client_listView);

        // item单击事件
        client_listView.setOnItemClickListener(this);

        // Typing filters the teachers by name, and the adapter highlights the typed text.
        ((EditText) findViewById(R.id.et_search_teacher)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed and lower-cased so that matching ignores case; an empty box
                // matches every teacher whose name is non-null, because contains("") is true.
                searchTeachers(s.toString().trim().toLowerCase());
            }
        });
    }

    /**
     * Filters the full list kept on the application, not the adapter's current rows, so deleting
     * characters widens the result again. For example, typing " Li " searches "li" and keeps
     * "Lily" and "Ali", and teachers with a null name are always dropped. It does nothing before
     * the first successful load.
     */
    private void searchTeachers(String text) {
        if (teacherAddressAdapter == null || MiBabyParentApplication.teacherAddressList == null) {
            return;
        }
        List<TeacherAddressBean.DataBean> found = new ArrayList<>();
        for (TeacherAddressBean.DataBean teacher : MiBabyParentApplication.teacherAddressList) {
            if (teacher.getTeacher_name() != null && teacher.getTeacher_name().toLowerCase().contains(text)) {
                found.add(teacher);
            }
        }
        teacherAddressAdapter.setLightHeightText(text);
        teacherAddressAdapter.updateListView(found);
        teacherAddressAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // 网络请求获取老师列表
        getTeacherAddressList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击列表的时候进行判断 获取IM后台的开关状态
        int im_is_open = U.getPreferences("im_is_open", 0);
        // 状态为0时不提示; 为1时仅在允许时段外弹窗提示; 其他状态一律弹窗提示
        if (im_is_open != 0 && (im_is_open != 1 || !TimeUtil.betweenTimes())) {
            iKownedDialog();
        }
    }

    /**
     * 点击按钮----弹窗---dialog弹窗
     */
    private void iKownedDialog() {
        // Builds a single-button dialog: the cancel button and its divider line are hidden, and
        // the sure button plays a click sound and then cancels the dialog.
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(this);
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle("无法发送消息");
        dialogSureCancel.setContent("为了不影响老师休息,晚上9点至次日早上8点无法给老师发送消息");
        dialogSureCancel.setSure("我知道了");
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.getCancelView().setVisibility(View.GONE);
        dialogSureCancel.getmTvShowLine().setVisibility(View.GONE);
        dialogSureCancel.show();
    }

    /**
     * 获取老师列表
     */
    private void getTeacherAddressList() {

        // The connectivity check runs before any progress is shown, so this early return needs no
        // hideRefreshProgress.
        if (!NetworkUtils.isConnected(this)) {
            // 断网提示
            MToast.show(getResources().getString(R.string.net_unavailable));

            // 断网的时候---ListView需要隐藏
            if (null != teacherAddressAdapter && teacherAddressAdapter.getCount() == 0) {
                client_listView.setVisibility(View.GONE);
            }
            return;
        }
        showRefreshProgress();

        // A stored user is required, because getVerify_token is called on getUserInfo() directly.
        Call<TeacherAddressBean> teacherListCall = RetrofitClient.createApi().getTeacherList(SaveUserInfo.getInstance().getUserInfo().getVerify_token());
        teacherListCall.enqueue(new Callback<TeacherAddressBean>() {

            @Override
            public void onResponse(Call<TeacherAddressBean> call, Response<TeacherAddressBean> response) {
                // Both callbacks hide the progress first, matching the showRefreshProgress call
                // made before the request.
                hideRefreshProgress();
                final TeacherAddressBean teacherAddressBean = response.body();
                if (teacherAddressBean != null) {
                    // Success needs status 1 and code 0 together. Otherwise codes 2 and 3 force a
                    // new login whatever the status, and any other combination shows the code and
                    // message.
                    if (teacherAddressBean.getStatus() == 1 && teacherAddressBean.getCode() == 0) {
                        final List<TeacherAddressBean.DataBean> dataBeanList = teacherAddressBean.getData();
                        if (null == dataBeanList || dataBeanList.size() == 0) {
                            MToast.show("老师列表为空!");
                        }
                        // The shared list is replaced even with null or empty data, while an
                        // adapter is created only for a non-empty list, so searchTeachers stays a
                        // no-op after an empty first result.
                        MiBabyParentApplication.teacherAddressList = dataBeanList;
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            teacherAddressAdapter = new TeacherAddressAdapter(TeacherAddressListActivity.this, dataBeanList);
                            client_listView.setAdapter(teacherAddressAdapter);
                        }
                    } else if (teacherAddressBean.getCode() == 2 || teacherAddressBean.getCode() == 3) {
                        // 假如用户登录信息过期---重新登录
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                }
                            });
                            // The stored user is cleared before the login screen is started and
                            // this activity finishes.
                            SaveUserInfo.getInstance().clearUserInfo();
                            Intent intent = new Intent(TeacherAddressListActivity.this, LoginLandingActivity.class);
                            startActivity(intent);   // 跳转页面---重新登录
                            finish();
                        }
                    } else {
                        MToast.show("code-"+teacherAddressBean.getCode()+"-msg-"+teacherAddressBean.getMessage());
                    }
                } else {
                    // Retrofit leaves body() null for a non-2xx HTTP reply, so such replies land
                    // here.
                    MToast.show("404/500 错误");
                }
            }

            @Override
            public void onFailure(Call<TeacherAddressBean> call, Throwable t) {
                hideRefreshProgress();
                // Network and parsing failures go to the inherited failure notice.
                showOnFailtureNotice(t);
            }
        });
    }
}
