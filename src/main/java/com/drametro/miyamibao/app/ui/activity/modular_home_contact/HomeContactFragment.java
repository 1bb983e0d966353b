/*
 * Shows the RongIM conversation list with a custom header that switches between a class view and a
 * no-class hint, based on the if_join_class value read through U.getPreferences. onAddHeaderView
 * builds the header and binds every view field. onResume, a matching BtnCheckEvent and the
 * join-class result (request 3005) then refresh that header. getNotificaitonInfo fills the notice
 * row and saves the teacher_time values under im_is_open, im_start_time and im_end_time, which the
 * click handlers read back to decide whether a chat may open. getTeacherAddressList updates the
 * shared MiBabyParentApplication.teacherAddressList, and refreshUserInfo then either clears the
 * teachers' private chats or refreshes their cached names and avatars.
 */
package com.drametro.miyamibao.app.ui.activity.modular_home_contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomegardenNoticeInfoBean;
import com.drametro.miyamibao.app.bean.TeacherAddressBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.JoinClassInfoActivity;
import com.drametro.miyamibao.app.ui.activity.homegarden.TeacherAddressListActivity;
import com.drametro.miyamibao.app.ui.activity.homegarden.UserNotificationListActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.yanzhenjie.sofia.Sofia;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends RongIM's ConversationListFragment, so list rows, the adapter and view creation come from
 * the library; this class adds the header, the click rules and the refresh steps.
 */
public class HomeContactFragment extends ConversationListFragment {
    /**
     * These header views are assigned only in onAddHeaderView; the other methods that touch them
     * first null-check at least one of them.
     */
    private TextView tvShowNotificationName;
    private TextView tvShowNotificationContent;
    private TextView tvShowNotificationTime;
    private TextView tvShowWeekSummaryName;
    private TextView tvShowWeekSummaryContent;
    private TextView tvShowWeekSummaryTime;
    private TextView tvShowNotificationRedDot;
    private TextView tvShowWeekSummaryRedDot;
    /**
     * Holds the last user notice received in getNotificaitonInfo and is read only inside that
     * callback.
     */
    private HomegardenNoticeInfoBean.UserNoticeBean user_notice;
    private HomegardenNoticeInfoBean.SystemNoticeBean system_notice;
    private TextView tvShowTitleRightName;
    private TextView tvShowBaseTitleName;
    private TextView tvShowBaseTitleRight;
    private RelativeLayout rlShowNoClassHint;
    private RelativeLayout rlShowConversationListNotification;
    private RelativeLayout rlShowProtectModelMakeSure;
    private Button btnJoinClassCommit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is guarded because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The same status bar setup is applied again in onHiddenChanged whenever the fragment
        // becomes visible.
        modifyStatusBarColor(R.color.white);
        // The listener is set statically on RongIM, so it is installed on each creation and
        // cleared again in onDestroy.
        setListener();
    }

    /**
     * 先设置一个事件监听器
     */
    private void setListener() {

        // Portrait taps pass the same chat-time check as onItemClick; returning true consumes the
        // tap so RongIM skips its default action, and returning false lets that action run.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {

                boolean flag = true;

                // im_is_open holds the is_open value that getNotificaitonInfo saves under this
                // key. Example: status 1 with betweenTimes() false shows the dialog and returns
                // true, and any status other than 0 or 1 is always blocked.
                int status = U.getPreferences("im_is_open", 0);

                //状态为0,或状态为1且在允许时段内,不拦截点击
                if (status == 0 || (status == 1 && TimeUtil.betweenTimes())) {
                    flag = false;
                } else {
                    iKownedDialog();
                }

                return flag;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                // Long presses on a portrait follow exactly the same rule as single taps.
                boolean flag = true;

                int status = U.getPreferences("im_is_open", 0);

                //状态为0,或状态为1且在允许时段内,不拦截点击
                if (status == 0 || (status == 1 && TimeUtil.betweenTimes())) {
                    flag = false;
                } else {
                    iKownedDialog();
                }

                return flag;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                // Row clicks and long clicks are not intercepted here; the time check for opening
                // a row is done in onItemClick instead.
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }
        });
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return super.onResolveAdapter(context);
    }

    /**
     * Fetches notice info with the saved verify token. The callback branches on the reply: code 0
     * with status 1 fills the notice row, code 2 or 3 sends the user to login, and any other code
     * shows the raw code and message. It is called from onAddHeaderView and, for users in a class,
     * from resumeContactInfo.
     */
    private void getNotificaitonInfo() {
        RetrofitClient.createApi().getHomegardenNoticeInfo(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<HomegardenNoticeInfoBean>() {
                    @Override
                    public void onResponse(Call<HomegardenNoticeInfoBean> call, Response<HomegardenNoticeInfoBean> response) {
                        HomegardenNoticeInfoBean homeGardenBean = response.body();
                        // Retrofit returns a null body for non-2xx replies; that case is dropped
                        // with no message.
                        if (null != homeGardenBean) {
                            if (homeGardenBean.getCode() == 0 && homeGardenBean.getStatus() == 1) {

                                // When teacher_time is absent, the previously saved im_* values
                                // stay in place and the click checks keep using them.
                                HomegardenNoticeInfoBean.TeacherTimeBean teacher_time = homeGardenBean.getTeacher_time();
                                if (teacher_time != null) {
                                    int is_open = teacher_time.getIs_open();
                                    String start_time = teacher_time.getStart_time();
                                    String end_time = teacher_time.getEnd_time();

                                    U.savePreferences("im_is_open", is_open);
                                    U.savePreferences("im_start_time", start_time);
                                    U.savePreferences("im_end_time", end_time);
                                }

                                user_notice = homeGardenBean.getUser_notice();
                                //通知
                                if (null != tvShowNotificationName && null != user_notice) {
                                    if (TextUtils.isEmpty(user_notice.getTitle())) {
                                        tvShowNotificationName.setText("通知");
                                    } else {
                                        tvShowNotificationName.setText(user_notice.getTitle());
                                    }
                                }
                                if (null != tvShowNotificationContent && null != user_notice) {
                                    if (TextUtils.isEmpty(user_notice.getContent())) {
                                        tvShowNotificationContent.setText("暂无通知内容");
                                    } else {
                                        tvShowNotificationContent.setText(user_notice.getContent());
                                    }
                                }

                                if (null != tvShowNotificationTime && null != user_notice) {
                                    tvShowNotificationTime.setText(TimeUtil.getTimeStateNew(user_notice.getCreated_at()));
                                }
                                if (null != tvShowNotificationRedDot && null != user_notice) {
                                    // Red dot count: 0 hides the badge, 7 shows "7", and 150
                                    // exceeds 99 and shows "99+".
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
                                }
                            } else if ((homeGardenBean.getCode() == 2 || homeGardenBean.getCode() == 3)) {
                                // Without a live, unfinished host activity there is nothing to
                                // start login from or to finish, so the whole branch is skipped.
                                if (getActivity() != null && !getActivity().isFinishing()) {

                                    // The toast is posted to the UI thread; the login screen is
                                    // then started and the host activity finished, so Back cannot
                                    // return to this screen.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MToast.show(getResources().getString(R.string.invalide_login_info_relogin));
                                        }
                                    });

                                    startActivity(new Intent(getActivity(), LoginLandingActivity.class));
                                    getActivity().finish();
                                }
                            } else {
                                // Other codes show the raw values, for example code 5 gives
                                // "code-5-msg-" followed by the server message.
                                MToast.show("code-" + homeGardenBean.getCode() + "-msg-" + homeGardenBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HomegardenNoticeInfoBean> call, Throwable t) {
                        // Failures whose message contains one of three connection phrases show the
                        // localized network-retry text; any other failure shows its message and
                        // cause.
                        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")
                                | t.getMessage().contains("No route to host")
                                | t.getMessage().contains("Failed to connect")) {
                            MToast.show(getResources().getString(R.string.app_network_exception_retry));
                        } else {
                            MToast.show(t.getMessage() + "-" + t.getCause());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the class state, teacher list and cached user info are
        // refreshed each time the screen returns.
        resumeContactInfo();
    }

    /**
     * 返回联系人页面,刷新联系人信息(是否加入班级)
     *
     * @param btnCheckEvent
     */
    @Subscribe
    public void onHomeContactEvent(BtnCheckEvent btnCheckEvent) {
        // Only events of type resume_home_contact_info with position 10001 trigger a refresh; any
        // other BtnCheckEvent is ignored.
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();

        if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType, "resume_home_contact_info")) {
            if (position == 10001) {//回到联系人页面
                resumeContactInfo();
            }
        }
    }

    /**
     * 根据是否加入班级更新会话列表：
     * 1,未加入班级的情况下，会话列表中不添加老师的会话和其他相关的会话
     * 2,已加入班级的情况 可以列出老师和会话列表
     */

    private void resumeContactInfo() {
        // Before onAddHeaderView has run, this field is null and the visibility switch is skipped,
        // but the teacher list fetch below still runs.
        if (null != rlShowConversationListNotification) {
            //根据if_join_class判断是否加入班级
            boolean ifJoinClass = U.getPreferences("if_join_class", false);
            if (ifJoinClass) {  //true表示已经加入班级
                //加入班级
                rlShowConversationListNotification.setVisibility(View.VISIBLE);
                rlShowNoClassHint.setVisibility(View.GONE);
                tvShowBaseTitleName.setText("家校");
                tvShowBaseTitleRight.setVisibility(View.VISIBLE);
                // Notices are fetched only for users in a class; the no-class branch leaves the
                // notice row hidden and unchanged.
                getNotificaitonInfo();
            } else {
                //未加入班级
                rlShowConversationListNotification.setVisibility(View.GONE);
                rlShowNoClassHint.setVisibility(View.VISIBLE);
                tvShowBaseTitleName.setText("未加入班级");
                tvShowBaseTitleRight.setVisibility(View.GONE);
            }
        }

        // Runs in both branches. refreshUserInfo is called now with the currently shared list and
        // again when the teacher list request completes.
        getTeacherAddressList();
        //刷新会话缓存
        refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // show/hide does not rerun onCreate, so the status bar setup is reapplied each time the
        // fragment is shown again.
        if (!hidden) {
            modifyStatusBarColor(R.color.white);
        }
    }

    /**
     * 修改状态栏颜色
     *
     * @param statusBarColor 状态栏颜色(未使用)
     */
    private void modifyStatusBarColor(int statusBarColor) {
        // Colors the status and navigation bars with colorPrimary and lets content draw under the
        // status bar.
        Sofia.with(getActivity())
                .statusBarBackground(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .navigationBarBackground(ContextCompat.getDrawable(getActivity(), R.color.colorPrimary)).invasionStatusBar();
        // Sets the status bar background alpha to 0, making the color from the previous call fully
        // transparent.
        Sofia.with(getActivity()).statusBarBackgroundAlpha(0);
    }

    /**
     * Fetches the teacher list with the saved verify token and stores a non-empty result in the
     * shared MiBabyParentApplication.teacherAddressList.
     */
    private void getTeacherAddressList() {
        RetrofitClient.createApi().getTeacherList(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<TeacherAddressBean>() {
                    @Override
                    public void onResponse(Call<TeacherAddressBean> call, Response<TeacherAddressBean> response) {
                        TeacherAddressBean teacherAddressBean = response.body();
                        if (teacherAddressBean != null) {
                            if (teacherAddressBean.getStatus() == 1 && teacherAddressBean.getCode() == 0) {
                                List<TeacherAddressBean.DataBean> dataBeanList = teacherAddressBean.getData();
                                // A successful but empty list keeps the previous shared list and
                                // skips the refresh; every other outcome, including failure, still
                                // calls refreshUserInfo on whatever list is stored.
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    MiBabyParentApplication.teacherAddressList = dataBeanList;
                                    refreshUserInfo();
                                }
                            } else {
                                refreshUserInfo();
                            }
                        } else {
                            refreshUserInfo();
                        }
                    }

                    @Override
                    public void onFailure(Call<TeacherAddressBean> call, Throwable t) {
                        refreshUserInfo();
                        Log.d("getTeacherAddressList", "getTeacherAddressList-" + t.getMessage());
                    }
                });
    }

    private void refreshUserInfo() {
        // Does nothing until a non-empty teacher list has been stored; otherwise each teacher
        // takes the same branch, depending on the join flag.
        if (MiBabyParentApplication.teacherAddressList != null && MiBabyParentApplication.teacherAddressList.size() > 0) {
            for (TeacherAddressBean.DataBean parent : MiBabyParentApplication.teacherAddressList) {
                //获取缓存用户信息
                boolean if_join_class = U.getPreferences("if_join_class", false);
                if (!if_join_class) {
                    // Without a class, each teacher's private messages are cleared by teacher_id;
                    // both result callbacks only log.
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, parent.getTeacher_id(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Log.d("", "");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.d("", "");
                        }
                    });
                    //会话列表缓存
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, parent.getTeacher_id(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    // With a class, teacher_id becomes the RongIM user id, so chats with that id
                    // show this name and the parsed avatar Uri.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(parent.getTeacher_id(), parent.getTeacher_name(), Uri.parse(parent.getTeacher_avatar())));
                }
            }
        }
    }

    @Override
    protected List<View> onAddHeaderView() {
        // The string posted depends on whether getConversationList returned null; other EventBus
        // subscribers can react to it.
        List<Conversation> conversationList = RongIM.getInstance().getConversationList();
        List<View> mViewList = new ArrayList<>();
        if (conversationList == null) {
            EventBus.getDefault().post("ConversationListNull");
        } else {
            EventBus.getDefault().post("ConversationListNotNull");
        }
        // Inflated without a parent because the library adds the returned view to the list as a
        // header.
        View inflate = getLayoutInflater().inflate(R.layout.item_conversation_list_header, null);
        //初始化控件
        rlShowProtectModelMakeSure = (RelativeLayout) inflate.findViewById(R.id.rl_show_protect_model_make_sure);
        // The row is shown unconditionally each time the header is built.
        rlShowProtectModelMakeSure.setVisibility(View.VISIBLE);

        tvShowTitleRightName = (TextView) inflate.findViewById(R.id.tv_show_title_right_name);
        tvShowTitleRightName.setText("联系人");
        tvShowBaseTitleName = (TextView) inflate.findViewById(R.id.tv_show_base_title_name);
        tvShowBaseTitleName.setText("通讯录");
        tvShowNotificationName = (TextView) inflate.findViewById(R.id.tv_show_notification_name);
        tvShowNotificationContent = (TextView) inflate.findViewById(R.id.tv_show_notification_content);
        tvShowNotificationTime = (TextView) inflate.findViewById(R.id.tv_show_notification_time);
        tvShowNotificationRedDot = (TextView) inflate.findViewById(R.id.tv_show_notification_red_dot);
        tvShowWeekSummaryName = (TextView) inflate.findViewById(R.id.tv_show_week_summary_name);
        tvShowWeekSummaryContent = (TextView) inflate.findViewById(R.id.tv_show_week_summary_content);
        tvShowWeekSummaryTime = (TextView) inflate.findViewById(R.id.tv_show_week_summary_time);
        tvShowWeekSummaryRedDot = (TextView) inflate.findViewById(R.id.tv_show_week_summary_red_dot);
        tvShowBaseTitleRight = (TextView) inflate.findViewById(R.id.tv_show_base_title_right);
        tvShowBaseTitleRight.setVisibility(View.VISIBLE);
        tvShowBaseTitleRight.setText("联系人");
        rlShowConversationListNotification = (RelativeLayout) inflate.findViewById(R.id.rl_show_conversation_list_notification);
        rlShowNoClassHint = (RelativeLayout) inflate.findViewById(R.id.rl_show_no_class_hint);
        btnJoinClassCommit = (Button) inflate.findViewById(R.id.btn_join_class_commit);

        // The right title opens the teacher list screen; resumeContactInfo hides this title for
        // users without a class.
        tvShowBaseTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), TeacherAddressListActivity.class));
            }
        });

        // Tapping the notice row opens the full notification list.
        rlShowConversationListNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //家校通知
                Intent intent = new Intent(getActivity(), UserNotificationListActivity.class);
                startActivity(intent);
            }
        });

        btnJoinClassCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入班级
                Intent intent = new Intent(getActivity(), JoinClassInfoActivity.class);
                // The "mChangeClass" extra is sent under its own name as key and value.
                intent.putExtra("mChangeClass", "mChangeClass");
                // Request code 3005 is the one onActivityResult checks to refresh the class state.
                startActivityForResult(intent, 3005);
            }
        });
        mViewList.add(inflate);
        // Called only after every field is bound, so the callback finds the header views set.
        getNotificaitonInfo();
        // Exactly one header view is returned; onItemClick relies on this with its offset of one.
        return mViewList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (RongIM.getInstance() != null) {
            // Position 0 is the header row, so only positions from 1 map to conversations.
            if (position >= 1) {
                int status = U.getPreferences("im_is_open", 0);

                //状态为0,或状态为1且在允许时段内,可以打开会话
                if (status == 0 || (status == 1 && TimeUtil.betweenTimes())) {
                    //子项被点击
                    UserInfo userInfo = new UserInfo(U.getPreferences("rong_im_uid", ""),
                            U.getPreferences("rong_im_realname", "老师"),
                            Uri.parse(U.getPreferences("rong_im_avatar", "")));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                    //得到当前的所有会话列表
                    List<Conversation> conversationList = RongIM.getInstance().getConversationList();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "666"); //传给融云聊天界面一个参数标识
                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                            conversationList.get(position - 1).getTargetId(),
                            conversationList.get(position - 1).getConversationTitle(), bundle);
                } else {
                    iKownedDialog();
                }
            }
        }
    }

    /**
     * 不能给老师发消息的弹窗
     */
    private void iKownedDialog() {
        // Builds a dialog with a single confirm button; the cancel button and the divider line are
        // hidden below.
        DialogSureCancel dialogSureCancel = new DialogSureCancel(getActivity());
        dialogSureCancel.initSureView();
        dialogSureCancel.setTitle("无法发送消息");
        dialogSureCancel.setContent("为了不影响老师休息,晚上9点至次日早上8点无法给老师发送消息");
        dialogSureCancel.setSure("我知道了");
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button plays the click sound, then closes the dialog.
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.getCancelView().setVisibility(View.GONE);
        dialogSureCancel.getmTvShowLine().setVisibility(View.GONE);
        dialogSureCancel.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes every long press on a row, so nothing else reacts to it.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and clears the static listener set in setListener, so RongIM
        // no longer calls back into this destroyed fragment.
        EventBus.getDefault().unregister(this);
        RongIM.setConversationListBehaviorListener(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the result of the join-class screen started with 3005 is handled, and only once the
        // header exists.
        if (requestCode == 3005) {
            if (null != rlShowNoClassHint) {
                boolean ifJoinClass = U.getPreferences("if_join_class", false);
                // Repeats the visibility switch from resumeContactInfo, but without fetching
                // notices or teacher data.
                if (ifJoinClass) {
                    //加入班级
                    rlShowConversationListNotification.setVisibility(View.VISIBLE);
                    rlShowNoClassHint.setVisibility(View.GONE);
                    tvShowBaseTitleName.setText("家校");
                    tvShowBaseTitleRight.setVisibility(View.VISIBLE);

                } else {
                    //未加入班级
                    rlShowConversationListNotification.setVisibility(View.GONE);
                    rlShowNoClassHint.setVisibility(View.VISIBLE);
                    tvShowBaseTitleName.setText("未加入班级");
                    tvShowBaseTitleRight.setVisibility(View.GONE);
                }
            }
        }
    }
}
