/*
 * Lists a user's or guest's children as rows showing name and avatar, and wires each row's tap,
 * edit and delete controls. convert fills a row's content, while onBindViewHolder attaches
 * listeners, and it does so only when an OnItemClickListener has been set. A delete goes through a
 * confirmation dialog, then a network call chosen by the isGuest flag, then successResponse. On
 * status 1 that removes the row, drops the name from ApiConfig.childLists, stores the first
 * remaining child as the selection and posts "statusReload" on EventBus.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterBean;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AddChildStepOneActivity;
import com.drametro.miyamibao.app.ui.activity.ChildCenterActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.UT;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildCenterAdapter extends BaseQuickAdapter<ChildCenterListBean.DataBean, BaseViewHolder> {

    private static final String CHILD_GENDER = "childGender";
    private static final String STUDENT_ID = "student_id";
    private static final String STUDENT_NAME = "student_name";
    private static final String STUDENT_BIRTHDAY = "student_birthday";
    private static final String TYPE = "type";
    private OnItemClickListener listener;
    /**
     * Kept from the constructor and indexed by adapter position for edit, delete and selection;
     * getItemCount also counts from it.
     */
    private List<ChildCenterListBean.DataBean> beanLists;
    private Context mCtx;
    /**
     * Fixed at construction; picks the guest or user delete endpoint and which keys
     * changeItemStatus writes.
     */
    private boolean isGuest;

    public ChildCenterAdapter(Context context, int layoutResId, List<ChildCenterListBean.DataBean> data, boolean isGuest) {
        super(layoutResId, data);
        beanLists = data;
        mCtx = context;
        this.isGuest = isGuest;
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Event parameters for the delete tap; one map is shared by all rows, and each tap overwrites
     * the same four keys before passing it to UT.event.
     */
    Map<String, String> countlyMap = new HashMap<>();

    /**
     * Shows the child's name and avatar; a child without an uploaded avatar gets the portrait of
     * its gender.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChildCenterListBean.DataBean item) {
        helper.setText(R.id.tv_child_center_name, item.getStudent_name());
        // Gender 1 gets the boy portrait and any other value the girl one; the same resource is
        // Glide's error image, so a thumb that fails to load falls back to it.
        int portrait = item.getStudent_gender() == 1 ? R.mipmap.icon_avatar_boy_selected : R.mipmap.icon_avatar_girl_selected;
        if (TextUtils.isEmpty(item.getStudent_thumb())) {
            helper.setImageResource(R.id.iv_child_center_portrait, portrait);
        } else {
            Glide.with(mCtx).load(item.getStudent_thumb()).error(portrait).into((ImageView) helper.getView(R.id.iv_child_center_portrait));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Listeners are attached here rather than in convert because they need the adapter
        // position; each view is null-checked, so a row layout lacking a control gets no listener
        // for it.
        super.onBindViewHolder(holder, position);
        if (listener != null) {
            Button btnEdit = holder.getView(R.id.btn_child_center_edit);
            Button btnDelete = holder.getView(R.id.btn_child_center_delete);
            // 给整个有孩子的Item添加事件
            RelativeLayout rlShowChildCenter = holder.getView(R.id.rl_show_child_center);
            if (rlShowChildCenter != null) {
                rlShowChildCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPlayerManager.playSound(R.raw.game_btn_click);
                        listener.onClick(v, position);
                        notifyDataSetChanged();
                    }
                });
            }
            if (btnDelete != null) {
                // setBackground needs API 16, so below that this styling step is skipped entirely.
                if (Build.VERSION.SDK_INT >= 16) {
                    // A child with student_pay 1 gets a grey, disabled delete button; any other
                    // value restores the yellow, enabled style, which matters because row views
                    // are reused for other children.
                    if (beanLists.get(position).getStudent_pay() == 1) {
                        btnDelete.setBackground(mCtx.getResources().getDrawable(R.drawable.button_corners_child_delete_unselected));
                        btnDelete.setTextColor(mCtx.getResources().getColor(R.color.gray_1));
                        btnDelete.setClickable(false);
                        btnDelete.setEnabled(false);
                    } else {
                        btnDelete.setBackground(mCtx.getResources().getDrawable(R.drawable.button_corners_child_delete));
                        btnDelete.setTextColor(mCtx.getResources().getColor(R.color.yellow_3));
                        btnDelete.setClickable(true);
                        btnDelete.setEnabled(true);
                    }
                }
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 删除孩子的计数统计
                         */
                        countlyMap.put("user_id", SaveUserInfo.getInstance().getUserInfo().getUser_id() + "");
                        countlyMap.put("platform", "android");
                        countlyMap.put("app_type", "parent");
                        countlyMap.put("timestamp", System.currentTimeMillis() + "");
                        // Logged before the sound and the dialog, so the event is counted even
                        // when the user then cancels.
                        UT.event(mContext, "home_class_homepage_kid_delete", countlyMap);

                        SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                        deleteChildNoticeDialog(position);
                    }
                });
            }
            if (btnEdit != null) {
                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPlayerManager.playSound(R.raw.game_btn_click);
                        // Opens the add-child screen in edit mode with the child's gender, id,
                        // name and birthday; the context is cast to ChildCenterActivity so the
                        // result returns to it under request code 101, and any other context type
                        // throws ClassCastException.
                        Intent intent = new Intent(mCtx, AddChildStepOneActivity.class);
                        intent.putExtra(CHILD_GENDER, beanLists.get(position).getStudent_gender());
                        intent.putExtra(STUDENT_ID, beanLists.get(position).getStudent_id());
                        intent.putExtra(STUDENT_NAME, beanLists.get(position).getStudent_name());
                        intent.putExtra(STUDENT_BIRTHDAY, beanLists.get(position).getStudent_birthday());
                        intent.putExtra(TYPE, "edit");
                        ((ChildCenterActivity) mCtx).startActivityForResult(intent, 101);
                    }
                });
            }
        }
    }

    /**
     * 删除孩子的提示框
     */
    private void deleteChildNoticeDialog(final int position) {
        // Nothing is deleted until the sure button is tapped; both buttons close the dialog first.
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(mCtx);
        dialogSureCancel.initSureView();
        dialogSureCancel.getTitleView().setText(mCtx.getResources().getString(R.string.delete_child));
        dialogSureCancel.getContentView().setText(mCtx.getResources().getString(R.string.class_delete_child_notification));
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                dialogSureCancel.cancel();
                if (isGuest) {
                    deleteGuestStudent(position);
                } else {
                    deleteUserStudent(position);
                }
            }
        });
        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.show();
    }

    /**
     * 普通用户删除孩子
     */
    private void deleteUserStudent(final int position) {
        // Sends the child's id with the logged-in user's verify token; a response without a body
        // shows nothing and leaves the list as it is.
        RetrofitClient.createApi().deleteUserStudent(beanLists.get(position).getStudent_id(), SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<ChildCenterBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterBean> call, Response<ChildCenterBean> response) {
                        if (response != null && response.body() != null) {
                            successResponse(response, position);
                        }
                    }

                    @Override
                    public void onFailure(Call<ChildCenterBean> call, Throwable t) {
                        // A DNS lookup failure, recognised by this message text, gets the
                        // localised retry hint; any other failure shows the raw message and cause,
                        // such as "timeout-null".
                        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
                            MToast.show(mCtx.getResources().getString(R.string.app_network_exception_retry));
                        } else {
                            MToast.show(t.getMessage() + "-" + t.getCause());
                        }
                        Log.d("onFailture", t.toString());
                    }
                });
    }

    /**
     * 游客删除孩子
     */
    private void deleteGuestStudent(final int position) {
        // Same flow as deleteUserStudent but with the guest token.
        RetrofitClient.createApi().deleteGuestStudent(beanLists.get(position).getStudent_id(), SaveGuestInfo.getInstance().getUserInfo().getToken())
                .enqueue(new Callback<ChildCenterBean>() {
                    @Override
                    public void onResponse(Call<ChildCenterBean> call, Response<ChildCenterBean> response) {
                        if (response.body() != null) {
                            successResponse(response, position);
                        }
                    }

                    @Override
                    public void onFailure(Call<ChildCenterBean> call, Throwable t) {
                        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
                            MToast.show(mCtx.getResources().getString(R.string.app_network_exception_retry));
                        } else {
                            MToast.show(t.getMessage() + "-" + t.getCause());
                        }
                        Log.d("onFailture", t.toString());
                    }
                });
    }

    /**
     * Expects a non-null body, which both callers check before calling.
     */
    private void successResponse(Response<ChildCenterBean> response, int position) {
        ChildCenterBean childBean = response.body();
        // Status 1 means deleted; any other status leaves the list untouched and shows the
        // server's code and message.
        if (childBean.getStatus() == 1) {
            removeData(position);
        } else {
            MToast.show(childBean.getCode() + "-" + childBean.getMessage());
            Log.d("onResponse", childBean.getCode() + "-" + childBean.getMessage());
            //code为2或者3说明token过期 需重新登录
            if (childBean.getCode() == 2 || childBean.getCode() == 3) {
                MToast.show(mContext.getResources().getString(R.string.invalide_login_info_relogin));
                // Both user and guest info are cleared whichever kind of account made the call,
                // then the login landing screen starts and "statusReload" is posted.
                SaveUserInfo.getInstance().clearUserInfo();
                SaveGuestInfo.getInstance().clearGuestInfo();
                mContext.startActivity(new Intent(mContext, LoginLandingActivity.class));
                EventBus.getDefault().post("statusReload");
            }
            MToast.show(childBean.getMessage() + "-" + childBean.getStatus());
        }
    }

    @Override
    public int getItemCount() {
        // One row more than there are children: 3 children give 4 rows, and a null list gives just
        // the extra row.
        return beanLists != null ? beanLists.size() + 1 : 1;
    }

    /**
     * 用户选中孩子删除后移除掉该孩子或者整个列表刷新
     *
     * @param position
     */
    private void removeData(int position) {
        MToast.show(beanLists.get(position).getStudent_name() + "已被删除");
        // The name is free again for the add screen's repeat check.
        ApiConfig.childLists.remove(beanLists.get(position).getStudent_name());
        // Removing shifts later children up by one, e.g. deleting position 1 of 3 makes the old
        // position 2 the new 1, so the name has to be read before this line.
        beanLists.remove(position);
        notifyItemRemoved(position);
        // Runs after the removal so it sees the shortened list and picks the new first child.
        changeItemStatus();
        // 刷新整个列表
        notifyDataSetChanged();
        // Posted after the local list is updated, so anything reacting to it sees the child
        // already gone.
        EventBus.getDefault().post("statusReload");
    }

    /**
     * 默认选中删除的当前孩子 如果没有孩子的情况 清空保存在sp的选中状态
     */
    private void changeItemStatus() {
        // With children left, the first child's id, and for guests also its name, goes to
        // U.savePreferences, under the fixed guest keys or under the user id as key; with none
        // left, all three keys get an empty string, e.g. deleting the last child clears both the
        // user and guest entries.
        if (beanLists != null && beanLists.size() != 0) {
            if (isGuest) {
                U.savePreferences("guest_child_id", beanLists.get(0).getStudent_id());
                U.savePreferences("guest_child_name", beanLists.get(0).getStudent_name());
            } else {
                U.savePreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), beanLists.get(0).getStudent_id());
            }
            setSelectedItem(0);
        } else {
            U.savePreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), "");
            U.savePreferences("guest_child_id", "");
            U.savePreferences("guest_child_name", "");
        }
    }

    private void setSelectedItem(int selectedPosition) {
        for (int i = 0; i < beanLists.size(); i++) {
        }
    }
}
