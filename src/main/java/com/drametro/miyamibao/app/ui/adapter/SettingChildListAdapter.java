/*
 * Lists a parent's children with name, weekly progress bar, finished-task count and a lock icon.
 * The reported count is one more than the list size. After the base binding, each row gets a click
 * handler that plays a sound, saves the chosen child's id (plus name for guests) to preferences,
 * then opens HomeRecordActivity with the child's id and name.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ParentIndexBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.record.HomeRecordActivity;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;

import java.util.List;

public class SettingChildListAdapter extends BaseQuickAdapter<ParentIndexBean.ChildInfoBean, BaseViewHolder> {

    private Context mCtx;
    private List<ParentIndexBean.ChildInfoBean> beanLists;
    private OnItemClickListener listener;

    /**
     * beanLists holds the same list reference the base adapter binds from, and the click handler
     * reads children from it by position.
     */
    public SettingChildListAdapter(Context ctx, int layoutResId, List<ParentIndexBean.ChildInfoBean> data) {
        super(layoutResId, data);
        beanLists = data;
        this.mCtx = ctx;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ParentIndexBean.ChildInfoBean item) {
            helper.setText(R.id.tv_student_name, "" + item.getStudent_name())
                    .setProgress(R.id.pb_study, item.getWeek_progress())
                    .setText(R.id.tv_week_finish_task, "" + item.getWeek_finish_task());
            // A lock value of 1 shows the unlock drawable; any other value shows the locked icon.
            if (item.getLock() == 1) {
                helper.setImageResource(R.id.iv_if_lock, R.drawable.icon_chlid_center_unlock);
            } else {
                helper.setImageResource(R.id.iv_if_lock, R.mipmap.pic_setting_locked_icon);
            }

    }

        @Override
        public int getItemCount () {
            // The count is the list size plus one, so a null list still reports one row and a list
            // of 3 children reports 4.
            return beanLists != null ? beanLists.size() + 1 : 1;
        }

        @Override
        public void onBindViewHolder (BaseViewHolder holder, final int position){
            // The base binding runs first and calls convert for data rows. Only rows whose layout
            // contains rl_setting_child_list then get the click handler.
            super.onBindViewHolder(holder, position);
            RelativeLayout rlShowChildCenter = holder.getView(R.id.rl_setting_child_list);
            if (rlShowChildCenter != null) {
                rlShowChildCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPlayerManager.playSound(R.raw.game_btn_click);

                        // With a non-empty verify token the child's id is stored under the user's
                        // id as key. Without one, id and name go under the guest keys.
                        if (!TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()) && !TextUtils.equals(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), "")) {
                            U.savePreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), beanLists.get(position).getStudent_id());
                        } else {
                            U.savePreferences("guest_child_id", beanLists.get(position).getStudent_id());
                            U.savePreferences("guest_child_name", beanLists.get(position).getStudent_name());
                        }
                        // The chosen child's id and name travel as extras "childId" and
                        // "childName".
                        mCtx.startActivity(new Intent(mCtx, HomeRecordActivity.class)
                                .putExtra("childId", beanLists.get(position).getStudent_id())
                                .putExtra("childName", beanLists.get(position).getStudent_name()));
                    }
                });

            }
        }


        public interface OnItemClickListener {
            void onClick(View v, int position);
        }

    }
