/*
 * Runs the app's main screen: four bottom tabs, each backed by a fragment that is created once and
 * then shown or hidden, plus the startup network work. Startup registers this activity on EventBus
 * and asks for storage, camera and audio permissions when any are denied. It then selects the
 * first tab, starts a connectivity receiver and a ServerManager, and asks the server whether to
 * show an update prompt or an ad. While the first tab is active, the other tabs open a
 * parental-control dialog instead of switching; the "_eventbus" strings handled in
 * onMainTitleClick do the switch. Several server replies with codes 2 or 3 (and 86 for the update
 * call) clear the saved user and go to the login screen.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeUpdateAdsBean;
import com.drametro.miyamibao.app.bean.HomegardenNoticeInfoBean;
import com.drametro.miyamibao.app.bean.TeacherAddressBean;
import com.drametro.miyamibao.app.bean.UpDataAPPBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.homegarden.TeacherAddressListActivity;
import com.drametro.miyamibao.app.ui.activity.homegarden.UserNotificationListActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpFragment;
import com.drametro.miyamibao.app.ui.activity.modular_family_task.HomeStudyFragment;
import com.drametro.miyamibao.app.ui.activity.modular_home_contact.HomeContactFragment;
import com.drametro.miyamibao.app.ui.activity.modular_mine.MeFragment;
import com.drametro.miyamibao.app.ui.dialog.DialogUpdateApp;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlMultiplicationPortraitDialog;
import com.drametro.miyamibao.app.ui.receiver.NetStatusReceiver;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.APKDownLoaderTask;
import com.drametro.miyamibao.app.utils.MPermissionUtil;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.gameCache.ServerManager;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * rlShowBaseTitle, used in initViewSetData, is not declared in this class, so it is inherited from
 * IBaseActivity.
 */
public class MainActivity extends IBaseActivity {

    /**
     * Header views that are looked up with findViewById only when the "ConversationListNull" event
     * arrives, and are null until then.
     */
    private TextView tvShowBaseTitleName, tvShowTitleRightName,
            tvShowNotificationContent, tvShowWeekSummaryContent,
            tvShowNotificationName, tvShowNotificationTime, tvShowNotificationRedDot,
            tvShowWeekSummaryName, tvShowWeekSummaryTime, tvShowWeekSummaryRedDot;
    /**
     * rlShowNoClassHint doubles as the marker that the header has been looked up;
     * updateHomeContactInfo does nothing while it is null.
     */
    private RelativeLayout rlShowProtectModelMakeSure, rlShowConversationListNotification,
            rlShowBaseTitleRight, rlShowNoClassHint;
    /**
     * Each tab is an ll* layout holding a tv* label and an iv* icon. setOnClickDefault greys out
     * every pair, then the chosen tab recolors its own pair.
     */
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.iv_find)
    ImageView ivFind;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.tv_record_in)
    TextView tvRecordIn;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.tv_mime)
    TextView tvMime;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    /**
     * Container into which switchContentFragment adds each tab fragment the first time that tab is
     * shown.
     */
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.rl_main_container)
    RelativeLayout rlMainContainer;
    @BindView(R.id.include_item_header)
    LinearLayout includeItemHeader;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_main_tab)
    LinearLayout llMainTab;

    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 makes the first
     * press always show the hint, because the difference is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Fragment currently shown in main_container. It is null until the first switch, which puts an
     * unattached placeholder here so hide() has an argument.
     */
    private Fragment mContent;
    /**
     * Tab fragments are created lazily and reused; switching only hides and shows them, so each
     * keeps its views between tab changes.
     */
    private HomeStudyFragment homeStudyFragment;
    private HomeGrowUpFragment homeGrowUpFragment;
    private HomeContactFragment homeContactFragment;
    private MeFragment meFragment;
    /**
     * Tab numbers used across this class: 0 study (ll_class), 1 grow-up (llFind), 2 home contact
     * (llHomeGardenContact), 3 mine (llMine). It is public static, so other classes can read it
     * without a reference to this activity.
     */
    public static int mCurrentFragmentNo = 0;//区分当前页面号
    /**
     * Read before posting home_grow_up_fragment1 or 2; when false, the post is delayed by 100 ms.
     * This class never assigns it.
     */
    public static boolean isOpenedGrowUp = false;
    /**
     * Created, registered and started in initView; stopped and unregistered in onDestroy.
     */
    private ServerManager mServerManager;
    /**
     * Registered for connectivity changes in initReceiver and unregistered in onDestroy.
     */
    private NetStatusReceiver mReceiver;
    /**
     * 0 means the parental-control dialog guards the other tabs. Only the "_eventbus" events set
     * it to 1, 2 or 3, and clicking the first tab resets it to 0.
     */
    private int isCurrentItemZero = 0;  //区别第二个item是否被点过，防止被重复打开
    private HomegardenNoticeInfoBean.SystemNoticeBean system_notice;
    /**
     * Holds the user notice from the latest successful getNotificaitonInfo response.
     */
    private HomegardenNoticeInfoBean.UserNoticeBean user_notice;

    @Override
    protected Object getContentViewOrId() {
        // The base class receives this layout resource id as the screen's content.
        return R.layout.activity_main;
    }

    /**
     * Registration comes first because the simulated first-tab click inside initView posts
     * "HeaderHiden", which this activity itself must receive. The isRegistered guard is needed
     * because EventBus throws when the same subscriber registers twice.
     */
    @Override
    protected void initViewSetData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Hides the base title bar; this screen's own header is includeItemHeader, which is shown
        // only when the conversation list is empty.
        rlShowBaseTitle.setVisibility(View.GONE);
        // Asks only when at least one of the four permissions is still denied; the returned list
        // is checked for null before its size is read.
        List<String> pers = MPermissionUtil.findDeniedPermissions(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);   //请求存储、相机和录音权限
        if (pers != null && pers.size() > 0) {
            requestBasicPermission();
        }
        // initView selects the first tab before initData starts the asynchronous update/ads
        // request.
        initView();
        initData();
    }

    /**
     * Sends the saved class id with the update/ads request, so the server can answer per class.
     */
    private void initData() {
        //获取版本更新的信息
        getHomeAppUpdateOrAds(SaveUserInfo.getInstance().getClassInfo().getClass_id());
    }

    //判断是更新还是广告
    private void getHomeAppUpdateOrAds(String classID) {
        // Asynchronous call. On Android, Retrofit delivers these callbacks on the main thread, so
        // the dialogs and activity changes below run there.
        RetrofitClient.createApi().getHomeAppUpdateOrAds(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), classID).enqueue(new Callback<HomeUpdateAdsBean>() {
            @Override
            public void onResponse(Call<HomeUpdateAdsBean> call, Response<HomeUpdateAdsBean> response) {
                HomeUpdateAdsBean homeUpdateAdsBean = response.body();
                if (homeUpdateAdsBean != null) {
                    // A usable reply needs both code 0 and status 1. Data type 1 means an app
                    // update and type 2 an ad; any other type does nothing. For example, code 0,
                    // status 1, type 2 opens the ad dialog.
                    if (homeUpdateAdsBean.getCode() == 0 && homeUpdateAdsBean.getStatus() == 1) {
                        HomeUpdateAdsBean.DataBean data = homeUpdateAdsBean.getData();
                        if (data != null) {
                            if (data.getType() == 1) {   //更新app
                                // The update URL, background image and mark are saved because
                                // makeSureUpdateAppDialog and its click listeners read them back
                                // from preferences, not from this response.
                                U.savePreferences("APKUrl", data.getUrl());
                                U.savePreferences("APKBgUrl", data.getPicture_url());
                                U.savePreferences("APKMark", data.getMark());
                                makeSureUpdateAppDialog();
                            } else if (data.getType() == 2) {
                                // The ad dialog receives its values directly; they are not stored.
                                makeSureAdsDialog(data.getPicture_url(), data.getUrl(), data.getMark());
                            }
                        } else {
                            Log.d("getHomeAppUpdateOrAds", "getHomeAppUpdateOrAds data is null no update or ads");
                        }
                    } else if (homeUpdateAdsBean.getCode() == 2 || homeUpdateAdsBean.getCode() == 3 || homeUpdateAdsBean.getCode() == 86) {
                        if (!isFinishing()) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MToast.show("用户登录信息已过期，请您重新登录");
                                }
                            });
                            SaveUserInfo.getInstance().clearUserInfo();
                            Log.d("login_exception_msg", "mainact-getHomeAppUpdateOrAds-2-3-86");
                            startActivity(new Intent(MainActivity.this, LoginLandingActivity.class));
                            MainActivity.this.finish();
                        }
                    } else {
                        // Any other code is only logged, with no user feedback.
                        Log.d("", "code-" + homeUpdateAdsBean.getCode() + "-msg-" + homeUpdateAdsBean.getMessage());
                    }
                } else {
                    Log.d("onResponse", "onResponse-reponse is null");
                }
            }

            @Override
            public void onFailure(Call<HomeUpdateAdsBean> call, Throwable t) {
                // A network failure is only logged; the update/ads check is not retried.
                Log.i("", "升级onFailure:" + t.getMessage() + "-" + t.getCause());
            }
        });
    }

    //升级app
    private void makeSureUpdateAppDialog() {

        // Builds the update dialog. The picture comes from the saved APKBgUrl, and a default icon
        // is shown if loading fails; DiskCacheStrategy.ALL lets Glide keep the image in its disk
        // cache.
        final DialogUpdateApp updateAppDialog = new DialogUpdateApp(this);
        Glide.with(MainActivity.this).load(U.getPreferences("APKBgUrl", "")).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_default_app).into(updateAppDialog.getAlertPicView());

        updateAppDialog.getAlertPicView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and above, storage permission is checked when the picture is tapped.
                // If it is missing, the dialog stays open and the request uses NEED_STORAGE.
                // onRequestPermissionsResult does not start the download after a grant, so the
                // user has to tap again.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //没有写入SD卡的权限，去申请
                        MainActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_STORAGE);
                    } else {
                        //已经获取了权限
                        updateAppDialog.cancel();
                        // Downloads from the URL saved by getHomeAppUpdateOrAds.
                        doAPKDownLoadWork(U.getPreferences("APKUrl", ""));
                    }
                } else {
                    updateAppDialog.cancel();
                    doAPKDownLoadWork(U.getPreferences("APKUrl", ""));
                }

            }
        });

        updateAppDialog.getAlertClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing sends event type 1 and the saved mark, the same type the ad dialog sends
                // when it is closed.
                NetWorkUtils.setHomeUpdateAdsEvent(1, U.getPreferences("APKMark", ""));
                updateAppDialog.cancel();
            }
        });
        updateAppDialog.show();
    }

    //广告
    private void makeSureAdsDialog(String picUrl, final String h5Url, final String mark) {

        // Reuses the update dialog layout for an ad. Tapping the picture opens WebActivity with
        // h5Url under "key_url" and sends event type 2; closing sends type 1. Both use the mark
        // passed in.
        final DialogUpdateApp updateAppDialog = new DialogUpdateApp(this);
        Glide.with(MainActivity.this).load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_default_app).into(updateAppDialog.getAlertPicView());

        updateAppDialog.getAlertPicView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("key_url", h5Url));
                NetWorkUtils.setHomeUpdateAdsEvent(2, mark);
                updateAppDialog.cancel();
            }
        });

        updateAppDialog.getAlertClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAppDialog.cancel();
                NetWorkUtils.setHomeUpdateAdsEvent(1, mark);
            }
        });
        updateAppDialog.show();
    }

    /**
     * Another update check, which starts the download at once without a dialog. The URL, title and
     * content are saved after the download task has been started.
     */
    private void getAppUpdateStatus() {
        RetrofitClient.createApi().updateAPP().enqueue(new Callback<UpDataAPPBean>() {
            @Override
            public void onResponse(Call<UpDataAPPBean> call, Response<UpDataAPPBean> response) {
                UpDataAPPBean upDataAPPBean = response.body();
                if (upDataAPPBean != null) {
                    UpDataAPPBean.DataBean dataBean = upDataAPPBean.getData();
                    String apkUrl = dataBean.getUrl();
                    // An empty URL, or one that does not contain ".apk" anywhere, leaves
                    // everything unchanged; for example ".../app.apk" is downloaded.
                    if (!TextUtils.isEmpty(apkUrl)) {
                        if (apkUrl.contains(".apk")) {
                            doAPKDownLoadWork(apkUrl);
                            U.savePreferences("APKUrl", dataBean.getUrl());
                            U.savePreferences("apk_update_title", dataBean.getTitle());
                            U.savePreferences("apk_update_content", dataBean.getContent());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpDataAPPBean> call, Throwable t) {
                //更新失败时不做处理
            }
        });
    }

    @Override
    protected void onResume() {
        // Requests the teacher list on every resume while the application-wide list is null, which
        // covers an earlier failed fetch. Once a non-null list is stored, later resumes skip the
        // request.
        super.onResume();
        if (MiBabyParentApplication.teacherAddressList == null) {   //如果为空，再获取一次通讯录
            getTeacherAddressList();
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts with NetStatusReceiver. Any exception is printed
     * and swallowed so startup goes on.
     */
    private void initReceiver() {
        try {
            mReceiver = new NetStatusReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            MainActivity.this.registerReceiver(mReceiver, mFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the download into the root of external storage, creating that directory if it is
     * missing, and runs APKDownLoaderTask asynchronously with this activity as its context.
     */
    private void doAPKDownLoadWork(String downloadZipUrl) {
        String imgFileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File out = new File(imgFileDir);
        if (!out.exists()) {
            out.mkdirs();
        }

        APKDownLoaderTask task = new APKDownLoaderTask(downloadZipUrl, imgFileDir, MainActivity.this);
        task.execute();
    }

    //获取老师通讯录列表
    private void getTeacherAddressList() {
        // On success (status 1 and code 0) the list goes into
        // MiBabyParentApplication.teacherAddressList for app-wide use. Codes 2 and 3 log the user
        // out; code 86 is not part of this check.
        RetrofitClient.createApi().getTeacherList(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).enqueue(new Callback<TeacherAddressBean>() {
            @Override
            public void onResponse(Call<TeacherAddressBean> call, Response<TeacherAddressBean> response) {
                TeacherAddressBean teacherAddressBean = response.body();
                if (teacherAddressBean != null) {
                    if (teacherAddressBean.getStatus() == 1 && teacherAddressBean.getCode() == 0) {
                        List<TeacherAddressBean.DataBean> dataBeanList = teacherAddressBean.getData();
                        MiBabyParentApplication.teacherAddressList = dataBeanList;
                    } else if (teacherAddressBean.getCode() == 2 || teacherAddressBean.getCode() == 3) {
                        if (!isFinishing()) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MToast.show(MainActivity.this.getResources().getString(R.string.invalide_login_info_relogin));
                                }
                            });
                            SaveUserInfo.getInstance().clearUserInfo();
                            startActivity(new Intent(MainActivity.this, LoginLandingActivity.class));
                            MainActivity.this.finish();
                        }

                    } else {
                        Log.d("getTeacherAddressList", "getTeacherAddressList-" + teacherAddressBean.getCode() + "-" + teacherAddressBean.getMessage());
                    }
                } else {
                    // A null body is only logged.
                    Log.d("getTeacherAddressList", "getTeacherAddressList-服务器内部错误");
                }
            }

            @Override
            public void onFailure(Call<TeacherAddressBean> call, Throwable t) {
                Log.d("getTeacherAddressList", "getTeacherAddressList-" + t.getMessage());
            }
        });
    }

    /**
     * The receiver is registered before the first tab is selected.
     */
    private void initView() {
        initReceiver();
        llClass.setSelected(true);
        // performClick runs the bound click listener, so the first tab goes through
        // onViewClicked's ll_class case: both counters are set to 0 and HomeStudyFragment is
        // added.
        llClass.performClick();
        // The ServerManager is registered before it is started; onDestroy undoes these steps in
        // reverse order.
        mServerManager = new ServerManager(this);
        if (mServerManager != null) {
            mServerManager.register();
            mServerManager.startService();
        }
    }

    /**
     * 切换不同的fragment
     */
    public void switchContentFragment(Fragment to) {
        // The placeholder is never added to the container, so hiding it in the first transaction
        // has no visible effect.
        if (mContent == null) {
            mContent = new Fragment();
        }
        // Switching to the fragment already shown does nothing. A new target is added to
        // main_container once; after that it is only shown, and the previous fragment is only
        // hidden, so no fragment is ever removed.
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {// 先判断是否被add过
                transaction.hide(mContent).add(R.id.main_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            // Updated right after the commit is scheduled, so the next switch hides this fragment.
            mContent = to;
        }
    }

    /**
     * Static launcher for callers that only have a Context. FLAG_ACTIVITY_NEW_TASK is required
     * when an activity is started from outside an activity.
     */
    public static void createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from initReceiver and initView. Exceptions, such as
        // unregistering a receiver that was never registered, are caught and printed.
        super.onDestroy();
        try {
            if (mReceiver != null) {
                MainActivity.this.unregisterReceiver(mReceiver);
            }
            if (mServerManager != null) {
                mServerManager.stopService();
                mServerManager.unRegister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /*
       点击Back菜单，退出程序
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to exit() instead of super.onKeyDown, so the default back handling is not
        // started from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // Press twice to quit. A press more than 2000 ms after the last hint shows the hint again
        // and records the time; a closer press finishes the activity and calls System.exit(0),
        // which ends the whole process. Example: hint at t=10000, a press at 11500 (1500 apart)
        // quits, while a press at 12500 shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MToast.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @OnClick({R.id.ll_class, R.id.ll_find, R.id.ll_home, R.id.ll_mine})
    public void onViewClicked(View view) {
        // Only the first tab switches directly. While isCurrentItemZero is 0, the other three open
        // the parental-control dialog with a type string; the matching "_eventbus" events in
        // onMainTitleClick then do the switch.
        switch (view.getId()) {
            case R.id.ll_class:
                isCurrentItemZero = 0;
                mCurrentFragmentNo = 0;
                // This activity receives its own "HeaderHiden" post as well, so onMainTitleClick
                // hides includeItemHeader.
                EventBus.getDefault().post("HeaderHiden"); //通过EventBus的方式控制首页顶部
                setOnClickDefault();
                tvClass.setTextColor(getResources().getColor(R.color.col_fd8));
                ivClass.setImageResource(R.mipmap.pic_family_task_selected);
                if (homeStudyFragment == null) {
                    homeStudyFragment = new HomeStudyFragment();
                }
                switchContentFragment(homeStudyFragment);
                // These strings are meant for other subscribers; onMainTitleClick has no branch
                // for them and ignores them.
                EventBus.getDefault().post("start_child_pic");
                EventBus.getDefault().post("resume_miya_audio");
                U.savePreferences("if_parent_check", true);
                //暂停大学界面的音乐
                EventBus.getDefault().post("pause_college_audio");
                break;

            case R.id.ll_find:
                // game_play_swith is reset before the grow-up tab opens, just as in the "_more"
                // jump events.
                U.savePreferences("game_play_swith", false);
                EventBus.getDefault().post("HeaderHiden"); //通过EventBus的方式控制首页顶部
                if (isCurrentItemZero == 0) {
                    showControlDialog("ll_find");
                } else {
                    EventBus.getDefault().post("pause_miya_audio");
                    llFind();
                }
                break;

            case R.id.ll_home:
                // Unlike the other tabs, this one does not post "HeaderHiden"; the header is then
                // driven by the ConversationListNull and ConversationListNotNull events.
                if (isCurrentItemZero == 0) {
                    showControlDialog("ll_home_graden_contact");
                } else {
                    EventBus.getDefault().post("pause_miya_audio");
                    llHomeGardenContact();
                }
                //暂停大学界面的音乐
                EventBus.getDefault().post("pause_college_audio");
                break;

            case R.id.ll_mine:
                EventBus.getDefault().post("HeaderHiden"); //通过EventBus的方式控制首页顶部
                if (isCurrentItemZero == 0) {
                    showControlDialog("ll_mine");
                } else {
                    EventBus.getDefault().post("pause_miya_audio");
                    llMine();
                }
                //暂停大学界面的音乐
                EventBus.getDefault().post("pause_college_audio");
                break;
        }
    }

    private void llFind() {
        // Tab 1. All tab styles are reset, this tab is highlighted, and its fragment is created
        // once and shown. isCurrentItemZero is left to the caller.
        mCurrentFragmentNo = 1;
        setOnClickDefault();
        tvFind.setTextColor(getResources().getColor(R.color.col_fd8));
        ivFind.setImageResource(R.mipmap.pic_child_grow_up_selected);
        if (homeGrowUpFragment == null) {
            homeGrowUpFragment = new HomeGrowUpFragment();
        }
        switchContentFragment(homeGrowUpFragment);
    }

    private void llMine() {
        // Tab 3: same steps as llFind, for MeFragment.
        mCurrentFragmentNo = 3;
        setOnClickDefault();
        tvMime.setTextColor(getResources().getColor(R.color.col_fd8));
        ivMine.setImageResource(R.mipmap.pic_mine_center_selected);
        if (meFragment == null) {
            meFragment = new MeFragment();
        }
        switchContentFragment(meFragment);
    }

    private void llHomeGardenContact() {
        // Tab 2: same steps as llFind, for HomeContactFragment.
        mCurrentFragmentNo = 2;
        setOnClickDefault();
        tvHome.setTextColor(getResources().getColor(R.color.col_fd8));
        ivHome.setImageResource(R.mipmap.pic_home_contact_selected);
        if (homeContactFragment == null) {
            homeContactFragment = new HomeContactFragment();
        }
        Uri uri = Uri.parse("rong://" + this.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组非聚合显示
                .build();
        homeContactFragment.setUri(uri);
        switchContentFragment(homeContactFragment);
    }

    private void showControlDialog(String enterType) {
        // Shows the parental-control dialog with an empty newInstance argument and the type under
        // "DialogData". Types sent from this class are ll_find, ll_home_graden_contact, ll_mine
        // and game_buy_multi_dialog_show.
        ParentalControlMultiplicationPortraitDialog parentalControlMultiplicationPortraitDialog = ParentalControlMultiplicationPortraitDialog.newInstance("");
        Bundle bundle = new Bundle();
        bundle.putString("DialogData", enterType);
        parentalControlMultiplicationPortraitDialog.setArguments(bundle);
        parentalControlMultiplicationPortraitDialog.show(getSupportFragmentManager(), "PARENTAL_CONTROL_MULTI_PORTRAIT_DIALOG");
    }

    /**
     * Receives every String posted on the default EventBus, including the ones this class posts
     * itself. With no ThreadMode it runs on the posting thread. Each branch needs an exact match;
     * empty or unknown strings are ignored.
     */
    @Subscribe
    public void onMainTitleClick(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.equals("ConversationListNull")) {   //表示会话为空
            //显示头部View并设置其控件
            includeItemHeader.setVisibility(View.VISIBLE);
            getLayoutInflater().inflate(R.layout.item_conversation_list_header, null);
            // The header views are looked up in this activity's own view tree each time this event
            // arrives.
            tvShowBaseTitleName = (TextView) findViewById(R.id.tv_show_base_title_name);
            tvShowBaseTitleName.setText("家校");
            tvShowNotificationName = (TextView) findViewById(R.id.tv_show_notification_name);
            tvShowNotificationContent = (TextView) findViewById(R.id.tv_show_notification_content);
            tvShowNotificationTime = (TextView) findViewById(R.id.tv_show_notification_time);
            tvShowNotificationRedDot = (TextView) findViewById(R.id.tv_show_notification_red_dot);
            tvShowWeekSummaryName = (TextView) findViewById(R.id.tv_show_week_summary_name);
            tvShowWeekSummaryContent = (TextView) findViewById(R.id.tv_show_week_summary_content);
            tvShowWeekSummaryTime = (TextView) findViewById(R.id.tv_show_week_summary_time);
            tvShowWeekSummaryRedDot = (TextView) findViewById(R.id.tv_show_week_summary_red_dot);
            rlShowProtectModelMakeSure = (RelativeLayout) findViewById(R.id.rl_show_protect_model_make_sure);
            rlShowProtectModelMakeSure.setVisibility(View.VISIBLE);
            tvShowTitleRightName = (TextView) findViewById(R.id.tv_show_title_right_name);
            rlShowBaseTitleRight = (RelativeLayout) findViewById(R.id.rl_show_base_title_right);
            rlShowConversationListNotification = (RelativeLayout) findViewById(R.id.rl_show_conversation_list_notification);
            rlShowNoClassHint = (RelativeLayout) findViewById(R.id.rl_show_no_class_hint);
            Button btnJoinClassCommit = (Button) findViewById(R.id.btn_join_class_commit);
            if (rlShowNoClassHint != null) {
                // The if_join_class preference picks between two layouts. Joined shows the
                // notification row and the contacts entry and sets the right-hand title. Not
                // joined shows only the no-class hint, and the main title says no class has been
                // joined.
                if (U.getPreferences("if_join_class", false)) {   //加入班级了
                    rlShowConversationListNotification.setVisibility(View.VISIBLE);
                    rlShowNoClassHint.setVisibility(View.GONE);
                    tvShowBaseTitleName.setText("家校");
                    rlShowProtectModelMakeSure.setVisibility(View.VISIBLE);
                    tvShowTitleRightName.setText("联系人");
                } else {  //未加入班级
                    rlShowConversationListNotification.setVisibility(View.GONE);
                    rlShowProtectModelMakeSure.setVisibility(View.GONE);
                    rlShowNoClassHint.setVisibility(View.VISIBLE);
                    tvShowBaseTitleName.setText("未加入班级");
                }
            }

            // Opens the teacher contact list.
            rlShowProtectModelMakeSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //展示老师联系人列表
                    startActivity(new Intent(MainActivity.this, TeacherAddressListActivity.class));

                }
            });

            //通知
            rlShowConversationListNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, UserNotificationListActivity.class);
                    startActivity(intent);
                }
            });

            //点击确认去加入班级
            btnJoinClassCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 3005 makes onActivityResult call updateHomeContactInfo whatever
                    // the result code, so the header follows if_join_class on return.
                    Intent intent = new Intent(MainActivity.this, JoinClassInfoActivity.class);
                    intent.putExtra("mChangeClass", "mChangeClass");
                    startActivityForResult(intent, 3005);
                }
            });

            //从服务器上获取通知信息
            getNotificaitonInfo();
        } else if (!TextUtils.isEmpty(msg) && (msg.equals("ConversationListNotNull") || msg.equals("HeaderHiden"))) {  //表示会话不为空或需隐藏头部
            //改变对应的头部控制View
            includeItemHeader.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(msg) && msg.equals("ll_find_eventbus")) {  //点击“发现”界面
            // The values 1, 2 and 3 match the tab numbers of llFind, llHomeGardenContact and
            // llMine. Any nonzero value lets later clicks on those tabs skip the dialog until the
            // first tab is clicked again.
            isCurrentItemZero = 1;
            //暂停音频
            EventBus.getDefault().post("pause_miya_audio");
            llFind();
        } else if (!TextUtils.isEmpty(msg) && msg.equals("ll_home_graden_contact_eventbus")) {
            isCurrentItemZero = 2;
            EventBus.getDefault().post("pause_miya_audio");
            llHomeGardenContact();
        } else if (!TextUtils.isEmpty(msg) && msg.equals("ll_mine_eventbus")) {
            isCurrentItemZero = 3;
            EventBus.getDefault().post("pause_miya_audio");
            llMine();
        } else if (!TextUtils.isEmpty(msg) && msg.equals("ll_home_course_more")) {  //跳到课程
            // Jumps to the grow-up tab and then posts home_grow_up_fragment0. isCurrentItemZero is
            // not changed, so if it was 0, later tab clicks still open the dialog.
            mCurrentFragmentNo = 1;
            U.savePreferences("game_play_swith", false);
            llFind();
            EventBus.getDefault().post("home_grow_up_fragment0");
        } else if (!TextUtils.isEmpty(msg) && msg.equals("ll_home_college_more")) {
            mCurrentFragmentNo = 1;
            U.savePreferences("game_play_swith", false);
            llFind();
            // When isOpenedGrowUp is false, the post is delayed 100 ms on a Handler for the
            // current thread's Looper, so the asynchronous commit from switchContentFragment can
            // run before the event goes out.
            if (isOpenedGrowUp) {
                EventBus.getDefault().post("home_grow_up_fragment1");
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post("home_grow_up_fragment1");
                    }
                }, 100);
            }

        } else if (!TextUtils.isEmpty(msg) && msg.equals("ll_home_evaluate_more")) {
            mCurrentFragmentNo = 1;
            U.savePreferences("game_play_swith", false);
            llFind();
            // Same timing rule as the college branch, for home_grow_up_fragment2.
            if (isOpenedGrowUp) {
                EventBus.getDefault().post("home_grow_up_fragment2");
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post("home_grow_up_fragment2");
                    }
                }, 100);
            }
        } else if (!TextUtils.isEmpty(msg) && msg.equals("game_buy_multi_dialog")) {
            // Opens the same parental-control dialog, here with type game_buy_multi_dialog_show.
            showControlDialog("game_buy_multi_dialog_show");
        }

    }

    private void setOnClickDefault() {
        // Every tab goes back to col_7a7 and its unselected icon; the selected tab then sets
        // col_fd8 and its selected icon.
        tvClass.setTextColor(getResources().getColor(R.color.col_7a7));
        tvFind.setTextColor(getResources().getColor(R.color.col_7a7));
        tvHome.setTextColor(getResources().getColor(R.color.col_7a7));
        tvMime.setTextColor(getResources().getColor(R.color.col_7a7));
        ivClass.setImageResource(R.mipmap.pic_family_task);
        ivFind.setImageResource(R.mipmap.pic_child_grow_up);
        ivHome.setImageResource(R.mipmap.pic_home_contact);
        ivMine.setImageResource(R.mipmap.pic_mine_center);
    }

    /**
     * 请求班级通知的信息
     * 并设置界面及逻辑处理
     */
    private void getNotificaitonInfo() {
        // Fetches the teacher IM time window and the latest user notice and writes them into the
        // header views. It must run after the lookups in onMainTitleClick, which is why it is
        // called at the end of that branch.
        RetrofitClient.createApi().getHomegardenNoticeInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<HomegardenNoticeInfoBean>() {
                    @Override
                    public void onResponse(Call<HomegardenNoticeInfoBean> call, Response<HomegardenNoticeInfoBean> response) {
                        HomegardenNoticeInfoBean homeGardenBean = response.body();
                        if (homeGardenBean != null) {
                            if (homeGardenBean.getCode() == 0 && homeGardenBean.getStatus() == 1) {  //成功

                                //老师IM起始时间
                                HomegardenNoticeInfoBean.TeacherTimeBean teacher_time = homeGardenBean.getTeacher_time();
                                // When present, the IM settings are saved as received under
                                // im_is_open, im_start_time and im_end_time.
                                if (teacher_time != null) {
                                    int is_open = teacher_time.getIs_open();
                                    String start_time = teacher_time.getStart_time();
                                    String end_time = teacher_time.getEnd_time();
                                    U.savePreferences("im_is_open", is_open);
                                    U.savePreferences("im_start_time", start_time);
                                    U.savePreferences("im_end_time", end_time);
                                }

                                //班级通知数据
                                user_notice = homeGardenBean.getUser_notice();
                                // Without a user notice, the IM settings are still saved, but the
                                // header keeps its previous text.
                                if (user_notice == null) {
                                    return;
                                }
                                //给控件设置数据
                                //通知部分
                                if (TextUtils.isEmpty(user_notice.getTitle())) {
                                    // TextUtils.isEmpty treats null and "" alike, so both fall
                                    // back to the default label; the content below follows the
                                    // same rule.
                                    tvShowNotificationName.setText("通知");
                                } else {
                                    tvShowNotificationName.setText(user_notice.getTitle());
                                }

                                if (TextUtils.isEmpty(user_notice.getContent())) {
                                    tvShowNotificationContent.setText("暂无通知内容");
                                } else {
                                    tvShowNotificationContent.setText(user_notice.getContent());
                                }

                                tvShowNotificationTime.setText(TimeUtil.getTimeStateNew(user_notice.getCreated_at()));

                                // is_redpoint works as an unread count: 0 hides the dot, values up
                                // to 99 are shown as they are, and larger values are capped. For
                                // example, 5 shows "5" and 120 shows "99+".
                                if (user_notice.getIs_redpoint() == 0) {
                                    tvShowNotificationRedDot.setVisibility(View.GONE);
                                } else {
                                    tvShowNotificationRedDot.setVisibility(View.VISIBLE);
                                    if (user_notice.getIs_redpoint() > 99) {
                                        tvShowNotificationRedDot.setText("99+");
                                    } else {
                                        tvShowNotificationRedDot.setText(String.valueOf(user_notice.getIs_redpoint()));
                                    }
                                }
                            } else if (homeGardenBean.getCode() == 2 || homeGardenBean.getCode() == 3) {
                                // Codes 2 and 3 log the user out, as in getTeacherAddressList.
                                if (!isFinishing()) {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MToast.show(MainActivity.this.getResources().getString(R.string.invalide_login_info_relogin));
                                        }
                                    });
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    startActivity(new Intent(MainActivity.this, LoginLandingActivity.class));
                                    MainActivity.this.finish();
                                }

                            } else {
                                // Any other code is shown to the user as a toast with the code and
                                // message.
                                MToast.show("code-" + homeGardenBean.getCode() + "-msg-" + homeGardenBean.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<HomegardenNoticeInfoBean> call, Throwable t) {
                        // Messages containing one of the three connection phrases show the generic
                        // network-retry text. All other failures, including a null message, show
                        // the raw message and cause.
                        if (t.getMessage() != null && (t.getMessage().contains("No address associated with hostname") || t.getMessage().contains("No route to host")
                                || t.getMessage().contains("Failed to connect"))) {
                            MToast.show(getResources().getString(R.string.app_network_exception_retry));
                        } else {
                            MToast.show(t.getMessage() + "-" + t.getCause());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the join-class request (3005) is handled here.
        if (requestCode == 3005) {
            updateHomeContactInfo();
        }
    }

    /*
     * 处理刷新家校联系界面和退出APP的事件
     * */
    @Subscribe
    public void onMainactEvent(BtnCheckEvent btn) {
        // The event's position works as a selector: 10001 together with "resume_home_contact_info"
        // refreshes the header, and 10010 with any non-empty type calls quitApp. Every other
        // combination is ignored.
        String enterTypeConstant = btn.getEventType();
        int voiceSize = btn.getPosition();
        if (!TextUtils.isEmpty(enterTypeConstant) && TextUtils.equals(enterTypeConstant, "resume_home_contact_info") && voiceSize == 10001) {
            updateHomeContactInfo();
        } else if (!TextUtils.isEmpty(enterTypeConstant) && voiceSize == 10010) {//退出APP
            quitApp(enterTypeConstant);
        }
    }

    /*
     * 检查用户是否加入班级,动态修改联系人界面的显示
     * */
    private void updateHomeContactInfo() {
        // Does nothing until the "ConversationListNull" branch has looked up the header views. It
        // shows the same two layouts as that branch but leaves the right-hand title text alone.
        if (rlShowNoClassHint != null) {
            if (U.getPreferences("if_join_class", false)) {   //加入班级了
                rlShowConversationListNotification.setVisibility(View.VISIBLE);
                rlShowNoClassHint.setVisibility(View.GONE);
                tvShowBaseTitleName.setText("家校");
                rlShowProtectModelMakeSure.setVisibility(View.VISIBLE);
            } else {  //未加入班级
                rlShowConversationListNotification.setVisibility(View.GONE);
                rlShowNoClassHint.setVisibility(View.VISIBLE);
                tvShowBaseTitleName.setText("未加入班级");
                rlShowProtectModelMakeSure.setVisibility(View.GONE);
            }
        }

    }

    /*
     * 再次请求升级接口，登录信息过期时跳转到登录页
     * */
    private void quitApp(String tokenUrl) {
        // Repeats the update/ads request only to check the login. A success (code 0 and status 1)
        // is ignored, including any update or ad data. Codes 2, 3 and 86 log the user out, and
        // anything else is logged; for example, code 0 with status 0 is only logged.
        RetrofitClient.createApi().getHomeAppUpdateOrAds(SaveUserInfo.getInstance().getUserInfo().getVerify_token(),
                SaveUserInfo.getInstance().getClassInfo().getClass_id()).enqueue(new Callback<HomeUpdateAdsBean>() {
            @Override
            public void onResponse(Call<HomeUpdateAdsBean> call, Response<HomeUpdateAdsBean> response) {
                HomeUpdateAdsBean homeUpdateAdsBean = response.body();
                if (homeUpdateAdsBean != null) {
                    if (homeUpdateAdsBean.getCode() != 0 || homeUpdateAdsBean.getStatus() != 1) {
                        if (homeUpdateAdsBean.getCode() == 2 || homeUpdateAdsBean.getCode() == 3 || homeUpdateAdsBean.getCode() == 86) {
                            if (!isFinishing()) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MToast.show("用户登录信息已过期，请您重新登录");
                                    }
                                });
                                SaveUserInfo.getInstance().clearUserInfo();
                                Log.d("login_exception_msg", "mainact-getHomeAppUpdateOrAds-2-3-86");
                                startActivity(new Intent(MainActivity.this, LoginLandingActivity.class));
                                MainActivity.this.finish();
                            }
                        } else {
                            Log.d("", "code-" + homeUpdateAdsBean.getCode() + "-msg-" + homeUpdateAdsBean.getMessage());
                        }
                    }
                } else {
                    Log.d("onResponse", "onResponse-reponse is null");
                }
            }

            @Override
            public void onFailure(Call<HomeUpdateAdsBean> call, Throwable t) {
                Log.i("", "升级onFailure:" + t.getMessage() + "-" + t.getCause());
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only NEED_STORAGE is handled here. A grant only leaves the switch, so the download waits
        // for another tap on the update picture.
        switch (requestCode) {
            case NEED_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                // When the request is denied, a hint is shown and storage permission is asked for
                // again if it is still missing.
                MToast.show("为保证应用升级成功,请点击读写文件权限-允许-按钮");
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //没有写入SD卡的权限，去申请
                    MainActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_STORAGE);
                }
                break;
        }
    }

    private int count = 0;
    /**
     * Request code shared by both storage permission requests. A final int field set from a
     * literal is a compile-time constant, which is why it can be used as a case label above.
     */
    private final int NEED_STORAGE = 300;
}
