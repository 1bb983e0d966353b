/*
 * Shows a profile and settings screen for the signed-in user. It loads the child's name, class,
 * school and avatar, plus an on/off switch value, from the server, and reports the size of the
 * local games folder. Taps lead to edit screens, a cache-clearing dialog, an about page and
 * logout. Server data goes from initData into setData, which fills the bound views and stores the
 * switch value both in wifi_status and in the button's selected flag. Folder size and deletion run
 * as Runnables posted on mHandler. Expired sessions and a confirmed logout both end in
 * comeBackToHomePage.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.LogoutBean;
import com.drametro.miyamibao.app.bean.MeFragmentBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.BaseFragment;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.ParentDialogSureCancel;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.yanzhenjie.sofia.Sofia;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are injected by ButterKnife in onCreateView and released in onDestroyView. Network
 * callbacks and posted Runnables can outlive the view, so they check fields such as tvChildName
 * for null before touching them.
 */
public class MeFragment extends BaseFragment {
    @BindView(R.id.iv_child_icon)
    RoundedImageView ivChildIcon;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_shool_name)
    TextView tvSchoolName;
    @BindView(R.id.btn_wifi_switch_on_off)
    Button btnWifiSwitchOnOff;
    @BindView(R.id.rl_show_setting_parent)
    RelativeLayout rlShowSettingParent;
    @BindView(R.id.rl_clear_game_cache_new)
    RelativeLayout rlClearGameCacheNew;
    /**
     * Time of the last onResume as a millisecond string, read back in onPause.
     */
    private String startTime;

    Unbinder unbinder;
    /**
     * Last response body from initData, kept even when its status is not 1. The click handlers
     * read the student, parent and about data from it, so taps on those rows do nothing until a
     * response has arrived.
     */
    private MeFragmentBean meFragmentBean;
    /**
     * Pending switch value sent to the server: 0 is off, anything else is treated as on by
     * setData. The button's selected flag keeps the last value the server confirmed, which
     * restoreWifiStatus copies back on failure.
     */
    private int wifi_status;
    private boolean isBtnClicked = false;

    /**
     * Created at field initialisation, so it binds to the looper of the thread that constructs the
     * fragment. Runnables posted here run on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is ignored; this method inflates its own layout with no
        // parent attached.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_me, null, false);
        // Binding must come before initView and initData, because both reach the bound views
        // through setStatusBar, setData and the size Runnable.
        unbinder = ButterKnife.bind(this, rootView);
        // Sound setup runs only when the shared static music field is still null, so a setup
        // already done elsewhere is not repeated.
        if (SoundPlayerManager.music == null) {
            SoundPlayerManager.getInstance().init(getActivity());
        }
        initView();
        initData();

        return rootView;
    }


    /**
     * Sums file lengths depth-first: a file adds its length, and a directory adds the recursive
     * total of its children. A path that is neither a file nor a directory adds 0. For example, a
     * folder holding files of 2,097,152 and 1,572,864 bytes returns 3,670,016.
     */
    public long countTotalFileSize(File file) {
        long size = 0;
        if (file.isFile()) {
            size = file.length();
        } else if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (int i = 0; i < children.length; i++) {
                size += countTotalFileSize(children[i]);
            }
        }
        return size;
    }


    /**
     * Asks the server for the screen's data with the stored verify token and fills the views
     * asynchronously. It is called again after a successful switch change and after returning from
     * a request-700 screen.
     */
    private void initData() {
        try {
            RetrofitClient.createApi().
                    myIndex(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                    .enqueue(new Callback<MeFragmentBean>() {
                        @Override
                        public void onResponse(Call<MeFragmentBean> call, Response<MeFragmentBean> response) {
                            // ButterKnife sets bound fields back to null on unbind, so a null
                            // tvChildName means the view is gone and the response is dropped.
                            if (getActivity() == null || tvChildName == null) {
                                return;
                            }
                            meFragmentBean = response.body();
                            if (meFragmentBean != null) {
                                if (meFragmentBean.getStatus() == 1) {
                                    MeFragmentBean.DataBean bean = meFragmentBean.getData();
                                    setData(bean);
                                } else {
                                    // Message and code are joined with two hyphens, so message "x"
                                    // with code 3 shows as "x--3".
                                    MToast.show(meFragmentBean.getMessage() + "-" + "-" + meFragmentBean.getCode());
                                    // Codes 2 and 3 both clear the stored user and go to the login
                                    // screen. Any other non-1 status only shows the message.
                                    if (meFragmentBean.getCode() == 3
                                            || meFragmentBean.getCode() == 2) {
                                        comeBackToHomePage();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<MeFragmentBean> call, Throwable t) {
                            showOnFailtureNotice(t);
                        }
                    });


            // Posted right after the request is queued, not inside the callback, so the folder
            // size refreshes whatever the network result is.
            mHandler.post(mHandlerCountRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.tv_show_cache_file_size)
    TextView tvShowCacheFileSize;

    /**
     * Assumes bean and its student info are non-null. A missing avatar or a failed image load
     * falls back to the default avatar resource.
     */
    private void setData(MeFragmentBean.DataBean bean) {
        tvChildName.setText(bean.getStudentInfo().getStudent_name());
        tvClassName.setText(bean.getStudentInfo().getClass_name());
        tvSchoolName.setText(bean.getStudentInfo().getSchool_name());
        Glide.with(getActivity())
                .load(bean.getStudentInfo().getStudent_thumb())
                .error(R.mipmap.icon_avatar_girl)
                .into(ivChildIcon);

        // The switch's visual state comes only from the server here: 0 sets the off drawable,
        // clears the selected flag and saves false under phone_data_switch. Any other value does
        // the opposite.
        wifi_status = bean.getWifi_status();
        if (wifi_status == 0) {
            btnWifiSwitchOnOff.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_swich_off));
            btnWifiSwitchOnOff.setSelected(false);
            U.savePreferences("phone_data_switch", false);
        } else {
            btnWifiSwitchOnOff.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_swich_on));
            btnWifiSwitchOnOff.setSelected(true);
            U.savePreferences("phone_data_switch", true);
        }
    }

    private void initView() {
        setStatusBar();
    }

    /**
     * Runs on create, on resume when index 3 is current, when the fragment is unhidden, and when
     * it becomes visible to the user. Each call paints white bar backgrounds, lets content draw
     * under the status bar, and then sets that bar's background alpha to 0.
     */
    private void setStatusBar() {
        Sofia.with(getActivity())
                .statusBarBackground(ContextCompat.getColor(getActivity(), R.color.white))
                .navigationBarBackground(ContextCompat.getDrawable(getActivity(), R.color.white))
                .invasionStatusBar();
        Sofia.with(getActivity()).statusBarBackgroundAlpha(0);
    }

    @NonNull
    private Runnable mHandlerDeleteRunnable() {
        // Deletes the games folder and then updates the cache views. If the folder no longer
        // exists or a view is gone, it does nothing, so the size text stays hidden and the
        // progress bar stays shown as the confirm click left them.
        return new Runnable() {
            @Override
            public void run() {
                final String localXml = "/mnt/sdcard/Android/data/com.drametro.miyamibao.app/games/";
                File file = new File(localXml);
                if (file != null && file.exists()
                        && tvShowCacheFileSize != null && pbShowDeleteGameCacheLoading != null) {

                    // deleteGameCacheNow removes the folder itself as well as its contents, so
                    // later size Runnables find no folder and leave the "0MB" text as it is.
                    boolean bSuc = deleteGameCacheNow(file);


                    try {
                        // The 2-second pause runs on the handler's thread, after deletion and
                        // before the result is shown.
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bSuc) {

                        tvShowCacheFileSize.setText("0MB");
                        MToast.show("清除成功");
                    } else {
                        MToast.show("游戏缓存清除失败!");
                    }
                    tvShowCacheFileSize.setVisibility(View.VISIBLE);
                    pbShowDeleteGameCacheLoading.setVisibility(View.GONE);

                }
            }
        };
    }

    @NonNull
    private Runnable mHandlerCountRunnable() {
        // Shows the games folder size in whole megabytes, rounded half up. For 3,670,016 bytes:
        // 3,670,016 / 1024 / 1024 = 3.5, which Math.round makes 4, shown as "4MB". If the folder
        // is missing, the text is not touched.
        return new Runnable() {
            @Override
            public void run() {
                String localXml = "/mnt/sdcard/Android/data/com.drametro.miyamibao.app/games/";
                File file = new File(localXml);
                if (file != null && file.exists() && tvShowCacheFileSize != null) {
                    long lResult = countTotalFileSize(file);
                    double dResult = lResult / 1024.0 / 1024.0;
                    long mResult = Math.round(dResult);

                    Log.d("file.length()", "iResult-" + mResult);
                    tvShowCacheFileSize.setText(String.valueOf(mResult) + "MB");
                }


            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();

        // Pairs with onPause, which records this value as the start of the visible period.
        startTime = "" + System.currentTimeMillis();

        // The status bar is restyled here only when the main activity's current fragment index
        // equals 3.
        if (MainActivity.mCurrentFragmentNo == 3) {
            setStatusBar();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Fills the timing map inherited from BaseFragment: start is the last resume time, and end
        // and timestamp are both the current time.
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", "" + System.currentTimeMillis());
        countlyTimeMap.put("timestamp", "" + System.currentTimeMillis());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On being shown again, the fragment restyles the status bar and recounts the folder, so
        // the size reflects downloads made elsewhere.
        if (!hidden) {
            try {
                setStatusBar();

                if (mHandler != null) {
                    mHandler.post(mHandlerCountRunnable());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setStatusBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mHandlerCountRunnable());
            mHandler.removeCallbacks(mHandlerDeleteRunnable());
        }
    }


    /**
     * Confirming hides the size text, shows the progress bar and posts the delete Runnable, which
     * later reverses both. Cancelling only closes the dialog.
     */
    private void makeSureDeleteCachesDialog() {

        ParentDialogSureCancel dialogSureCancel = new ParentDialogSureCancel(getActivity());
        dialogSureCancel.setTitle(getResources().getString(R.string.delete_game_cache_title));
        dialogSureCancel.setContent(getResources().getString(R.string.delete_game_cache_content));
        dialogSureCancel.setSure(getResources().getString(R.string.crop__done));
        dialogSureCancel.setCancel(getResources().getString(R.string.crop__cancel));

        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    tvShowCacheFileSize.setVisibility(View.GONE);
                    pbShowDeleteGameCacheLoading.setVisibility(View.VISIBLE);
                    mHandler.post(mHandlerDeleteRunnable());
                    dialogSureCancel.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSureCancel.cancel();
            }
        });

        dialogSureCancel.show();
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false; the entries
     * left are not retried. The directory itself is deleted last. For a plain file, it returns the
     * result of a single delete.
     */
    public boolean deleteGameCacheNow(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteGameCacheNow(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private void makeSureQuitAppDialog() {
        ParentDialogSureCancel dialogSureCancel = new ParentDialogSureCancel(getActivity());
        dialogSureCancel.setTitle(getResources().getString(R.string.quit_app_title));
        dialogSureCancel.setContent(getResources().getString(R.string.quit_app_content));
        dialogSureCancel.setSure(getResources().getString(R.string.crop__done));
        dialogSureCancel.setCancel(getResources().getString(R.string.crop__cancel));

        // Confirming records the confirm event with a fresh timestamp and then starts logout. The
        // dialog closes right away, before the server answers.
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countlyMap.put("timestamp", "" + System.currentTimeMillis());
                UT.event(getActivity(), "APP_SETTING_LOGOUT_SECOND_CONFIRM_TOUCH", countlyMap);

                logout();


                dialogSureCancel.cancel();
            }
        });

        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSureCancel.cancel();
            }
        });

        dialogSureCancel.show();
    }

    /**
     * Shows progress until the server replies. Both callbacks hide it before anything else,
     * including the activity null check, so it is dismissed even when the fragment is detached.
     */
    private void logout() {
        showRefreshProgress();
        RetrofitClient.createApi().logout(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<LogoutBean>() {
                    @Override
                    public void onResponse(Call<LogoutBean> call, Response<LogoutBean> response) {
                        hideRefreshProgress();
                        if (getActivity() == null) {
                            return;
                        }
                        LogoutBean commonBean = response.body();
                        if (commonBean != null) {
                            // Status 1 records the exit event and goes to login. A non-1 status
                            // with code 2 or 3 also goes to login. Any other reply only hides the
                            // progress.
                            if (commonBean.getStatus() == 1) {

                                countlyMap.put("timestamp", "" + System.currentTimeMillis());
                                UT.event(getActivity(), "home_settings_exit", countlyMap);


                                comeBackToHomePage();
                            } else {
                                if (commonBean.getCode() == 3
                                        || commonBean.getCode() == 2) {
                                    comeBackToHomePage();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LogoutBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    /**
     * Needs an attached activity, which every caller checks for first. The stored user is cleared
     * before the login screen starts, and the current activity is finished so back does not return
     * here.
     */
    private void comeBackToHomePage() {
        SaveUserInfo.getInstance().clearUserInfo();
        startActivity(new Intent(getActivity(),
                LoginLandingActivity.class));
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 700, used by both edit screens, reloads the data. Results for code 401
        // fall through with no effect here.
        if (requestCode == 700) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_wifi_switch_on_off, R.id.iv_child_icon, R.id.ll_show_child_info,
            R.id.rl_show_setting_parent, R.id.rl_app_quit,
            R.id.rl_clear_game_cache,R.id.rl_show_setting_parent2,
            R.id.rl_time_select_new, R.id.rl_about_us_new, R.id.rl_about_us,
            R.id.rl_clear_game_cache_new,R.id.rl_time_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Flips 1 to 0 and any other value to 1, then sends the new value. The button's look
            // changes only after the server accepts the change and the data reloads.
            case R.id.btn_wifi_switch_on_off:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (wifi_status == 1) {
                    wifi_status = 0;
                } else {
                    wifi_status = 1;
                }
                setWifi();
                break;
            // The avatar and the child info row share one action: they open the child editor with
            // the student id, under request code 700.
            case R.id.iv_child_icon:
            case R.id.ll_show_child_info:
                if (meFragmentBean != null) {
                    startActivityForResult(new Intent(getActivity(),
                            EditChildInformationActivity.class)
                            .putExtra("student_id", meFragmentBean.getData().getStudentInfo().getStudent_id()), 700);
                }
                break;
            case R.id.rl_clear_game_cache:
            case R.id.rl_clear_game_cache_new:
                // The delete dialog is offered only when the games folder exists.
                try {

                    String localXml = "/mnt/sdcard/Android/data/com.drametro.miyamibao.app/games/";
                    File file = new File(localXml);
                    if (file != null && file.exists()) {
                        makeSureDeleteCachesDialog();
                    }

                    // Remove leftover zip archives from the app's data directory
                    String localXml2 = "/mnt/sdcard/Android/data/com.drametro.miyamibao.app/";
                    File file2 = new File(localXml2);
                    // This cleanup runs right away, without waiting for the dialog. It removes
                    // top-level entries whose names contain ".zip" anywhere, not only at the end,
                    // and ignores each delete's result.
                    if (file2 != null && file2.exists()) {
                        File[] files = file2.listFiles();
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                String name = files[i].getName();
                                if (!TextUtils.isEmpty(name)) {
                                    if (name.contains(".zip")) {
                                        files[i].delete();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.rl_show_setting_parent:
            case R.id.rl_show_setting_parent2:
                // Passes the parent's name, avatar and nickname to the editor under request code
                // 700, so saving there reloads this screen.
                if (meFragmentBean != null) {
                    startActivityForResult(new Intent(getActivity(),
                            EditUserInformationActivity.class)
                            .putExtra("user_name", meFragmentBean.getData().getParentInfo().getParent_name())
                            .putExtra("user_avatar", meFragmentBean.getData().getParentInfo().getParent_avatar())
                            .putExtra("nickname", meFragmentBean.getData().getParentInfo().getNickname()), 700);
                }
                break;
            case R.id.rl_app_quit:
                makeSureQuitAppDialog();
                break;
            case R.id.rl_about_us:
            case R.id.rl_about_us_new:
                if (meFragmentBean != null) {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("key_url", meFragmentBean.getData().getAbout_url()));
                }
                break;
            case R.id.rl_time_select:
            case R.id.rl_time_select_new:
                startActivityForResult(new Intent(getActivity(), ProtectModeActivity.class), 401);
                break;
        }
    }

    /**
     * Sends wifi_status as a decimal string. On status 1 it reloads through initData, whose
     * setData redraws the button and saves the preference. Any other reply, a null body or a
     * failure restores the pending value from the button.
     */
    private void setWifi() {
        showRefreshProgress();
        RetrofitClient.createApi().settingWifi(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                "" + wifi_status)
                .enqueue(new Callback<NormalBean>() {
                    @Override
                    public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                        hideRefreshProgress();
                        NormalBean commonBean = response.body();
                        if (commonBean != null) {
                            if (commonBean.getStatus() == 1) {

                                isBtnClicked = true;
                                initData();
                                return;
                            }
                        }
                        restoreWifiStatus();
                    }

                    @Override
                    public void onFailure(Call<NormalBean> call, Throwable t) {
                        hideRefreshProgress();
                        restoreWifiStatus();
                        showOnFailtureNotice(t);
                    }
                });
    }

    private void restoreWifiStatus() {
        // Copies the last confirmed value back into the pending field. A selected button gives 1,
        // and an unselected or unbound one gives 0, so the next tap flips from the value the
        // server accepted.
        wifi_status = btnWifiSwitchOnOff != null && btnWifiSwitchOnOff.isSelected() ? 1 : 0;
    }

    @BindView(R.id.ll_me_setting)
    LinearLayout llMeSetting;
    @BindView(R.id.ll_show_child_info)
    LinearLayout llShowChildInfo;
    /**
     * Shown in place of the size text while deletion runs, then hidden again by the delete
     * Runnable.
     */
    @BindView(R.id.pb_show_delete_game_cache_loading)
    ProgressBar pbShowDeleteGameCacheLoading;

    @BindView(R.id.rl_about_us_new)
    RelativeLayout rlAboutUsNew;
    @BindView(R.id.rl_app_quit)
    RelativeLayout rlAppQuit;
    @BindView(R.id.rl_time_select)
    RelativeLayout rlTimeSelect;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_time_select_new)
    RelativeLayout rlTimeSelectNew;
}
