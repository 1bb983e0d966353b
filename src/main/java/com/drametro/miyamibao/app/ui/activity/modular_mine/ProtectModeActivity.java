/*
 * Shows a list of eye-protection options fetched from the user's index endpoint, marks the option
 * the server reports as chosen, and sends the chosen option back when the confirm area is tapped.
 * initViewSetData first installs an empty adapter, then initData requests the data; only a
 * successful response fills the list and wires the listeners, so taps and confirm are inactive
 * until config_ext exists. The chosen option's numeric value is stored in preferences under a
 * per-user key and a shared key, and onResume reads the per-user key back for logging. The click
 * handler changes selection flags on config_ext entries and asks the adapter to redraw it; the
 * adapter was handed the list from the same getter chain.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MeFragmentBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.TimeBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProtectModeActivity extends IBaseActivity {


    @BindView(R.id.lv_course_list)
    ListView lvCourseList;
    private ProtectModeAdapter adapter;
    private MeFragmentBean parentIndexBean;
    private MeFragmentBean.DataBean parentIndexData;
    /**
     * Options of the first config in the first settings group; assigned in initData and read by
     * both listeners, so it is null until the first successful response.
     */
    private List<MeFragmentBean.DataBean.SettingsBean.ConfigsBean.ConfigExtBean> config_ext;
    /**
     * Index of the row last tapped, or of the server's current choice until a row is tapped. The
     * confirm button sends this row's ext_id.
     */
    private int mCurrentItemPos = 0;


    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_protect_mode;
    }

    @Override
    protected void initViewSetData() {
        // initView must run first because the initData callback calls adapter.update and would
        // fail on a null adapter.
        initView();
        initData();
    }

    private void initView() {
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        rlShowProtectModelMakeSure.setVisibility(View.VISIBLE);
        viewBaseTitleBottomLine.setVisibility(View.GONE);
        tvShowBaseTitleName.setText("护眼模式");
        // The adapter starts with its own empty list, so the screen shows no rows until the
        // response arrives.
        adapter = new ProtectModeAdapter(ProtectModeActivity.this, null);
        lvCourseList.setAdapter(adapter);
    }

    private void initData() {
        showRefreshProgress();
        RetrofitClient.createApi().myIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<MeFragmentBean>() {
            @Override
            public void onResponse(Call<MeFragmentBean> call, Response<MeFragmentBean> response) {
                if (response.body() != null) {
                    parentIndexBean = response.body();
                    if (parentIndexBean.getData() != null) {
                        // Status 1 is the success path; any other status is handled by the
                        // code-based branch below.
                        if (parentIndexBean.getStatus() == 1) {
                            TimeBean timeBean = new TimeBean();
                            parentIndexData = parentIndexBean.getData();
                            // Only settings[0].configs[0] is used, so the response needs at least
                            // one settings group holding at least one config, or get(0) throws.
                            config_ext = parentIndexData.getSettings().get(0).getConfigs().get(0).getConfig_ext();
                            for (int i = 0; i < config_ext.size(); i++) {
                                // Each option whose ext_id equals the server's selected id gets
                                // flag 1 and becomes the current position; if none match,
                                // mCurrentItemPos keeps its earlier value, 0 on first load.
                                if (parentIndexData.getSettings().get(0).getConfigs().get(0).getSelected_ext_id().equals(config_ext.get(i).getExt_id())) {
                                    config_ext.get(i).setSelected(1);
                                    mCurrentItemPos = i;
                                }
                            }

                            // The selected value goes through String and must parse as a long; for
                            // example 1800 is stored under both keys, while 0 stores the fixed
                            // constant 15552000 instead.
                            String mSelectExtValue = String.valueOf(parentIndexData.getSettings().get(0).getConfigs().get(0).getSelected_ext_value());
                            long aLong = Long.parseLong(mSelectExtValue);
                            if (aLong == 0) {
                                U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), 15552000L);
                                U.savePreferences("RestRemindTimeOrigin", 15552000L);
                            } else {
                                U.savePreferences("RestRemindTimeOrigin", aLong);
                                U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), aLong);
                            }
                            adapter.update(parentIndexData.getSettings().get(0).getConfigs().get(0).getConfig_ext(), null);
                            // Runs again after every successful reload, and each call replaces the
                            // listeners set before.
                            initListener();
                        } else {
                            Log.d("onResponse", parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                            // Codes 2 and 3 clear the saved user and send the user to the login
                            // screen; any other code is only shown as a toast.
                            if (parentIndexBean.getCode() == 2 || parentIndexBean.getCode() == 3) {
                                MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                SaveUserInfo.getInstance().clearUserInfo();
                                startActivity(new Intent(ProtectModeActivity.this, LoginLandingActivity.class));
                                finish();
                            } else {
                                MToast.show(parentIndexBean.getCode() + "-" + parentIndexBean.getMessage());
                            }
                        }
                    }
                }
                hideRefreshProgress();
            }

            @Override
            public void onFailure(Call<MeFragmentBean> call, Throwable t) {
                hideRefreshProgress();
                showOnFailtureNotice(t);
            }
        });
    }

    private void initListener() {
        lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position equals the index in config_ext, because the adapter shows that
                // list in order.
                mCurrentItemPos = i;
                // Every flag is cleared before the tapped one is set, so exactly one row is drawn
                // as chosen.
                for (int j = 0; j < config_ext.size(); j++) {
                    config_ext.get(j).setSelected(0);
                }
                config_ext.get(i).setSelected(1);
                adapter.notifyDataSetChanged();
            }
        });
        rlShowProtectModelMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the option at the current position, which is the server's choice if the
                // user has tapped nothing.
                commit(config_ext.get(mCurrentItemPos).getExt_id());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        {
            // Defaults to 0 when nothing was saved for this user; the value is only logged.
            long REST_REMIND_TIME = U.getPreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L);
            Log.d("REST_REMIND_TIME-", "REST_REMIND_TIME-" + String.valueOf(REST_REMIND_TIME));
        }
    }


    private void commit(String ext_id) {
        showRefreshProgress();
        RetrofitClient.createApi().set(ext_id, SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<NormalBean>() {
            @Override
            public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                if (response.body() != null) {
                    NormalBean settingTimeCommitBean = response.body();
                    if (settingTimeCommitBean.getStatus() == 1) {
                        // On success the data is requested again so the preferences update from
                        // the server, and the screen then closes.
                        initData();
                        if (!ProtectModeActivity.this.isFinishing() && ProtectModeActivity.this != null) {
                            finish();
                        }
                    } else {
                        Log.d("onResponse", settingTimeCommitBean.getCode() + "-" + settingTimeCommitBean.getMessage());
                        // Unlike the load path, code 46 also forces a fresh login here.
                        if (settingTimeCommitBean.getCode() == 2 || settingTimeCommitBean.getCode() == 3 || settingTimeCommitBean.getCode() == 46) {
                            MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                            SaveUserInfo.getInstance().clearUserInfo();

                            startActivity(new Intent(ProtectModeActivity.this, LoginLandingActivity.class));
                            finish();
                        } else {
                            MToast.show(settingTimeCommitBean.getCode() + "-" + settingTimeCommitBean.getMessage());
                        }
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

}
