/*
 * Builds the home-screen header card: the child's portrait, name and class, a game-center image,
 * and a purchase button. Binding wires the click targets from the construction-time bean, loads
 * the background image from the bind's data parameter, and fills the child info from the
 * SaveUserInfo singleton. The bound holder is kept in mHolder, so a later BtnCheckEvent can
 * refresh the child info in place without a rebind. The child-info row is clickable only when the
 * bean's is_open flag is 1.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameMapBaseActivity;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeItemHeaderView extends ItemViewFactory<HomeStudyInfoBean, HomeItemHeaderView.Item1VH> {

    private Context mCtx;
    private HomeStudyInfoBean mDataBean;
    /**
     * Holder from the latest bind; null until the first bind. The event handler writes into its
     * views.
     */
    private Item1VH mHolder;

    public HomeItemHeaderView(Context context, HomeStudyInfoBean data) {
        super(context, data);
        mCtx = context;
        mDataBean = data;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_home_header_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, HomeStudyInfoBean data) {
        Log.w("", "onBindViewHolder: " + data);
        // Stored before the null check on the bean, so even a bind that draws nothing becomes the
        // refresh target.
        mHolder = holder;

        if (mDataBean != null) {
            // Assumes getData() and getStudent_info() are non-null. Only is_open 1 attaches a
            // listener that opens GameH5NoticeActivity with the student URL; any other value
            // clears it on this bind.
            int is_open = mDataBean.getData().getStudent_info().getIs_open();
            if (is_open == 1) {
                holder.rlShowChildInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //带url访问
                        mCtx.startActivity(new Intent(mCtx, GameH5NoticeActivity.class).putExtra("key_url", mDataBean.getData().getStudent_info().getUrl()));
                    }
                });
            } else {
                holder.rlShowChildInfo.setOnClickListener(null);
            }
            // The purchase tap only posts a string on the default EventBus; the dialog is opened
            // by whatever subscribes to it.
            holder.ivShowGamePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通知打开购买弹框
                    EventBus.getDefault().post("game_buy_multi_dialog");
                }
            });

            //显示游戏中心图片
            Glide.with(mCtx).load(data.getData().getBackground()).error(R.mipmap.icon_default_app).into(holder.ivShowGameCenter);

            // Opens the game map from the construction context with no extras.
            holder.ivShowGameCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入游戏地图
                    mCtx.startActivity(new Intent(mCtx, GameMapBaseActivity.class));
                }
            });
            //显示宝宝信息
            showChildInfo(holder.rivShowChildPortrait, holder.tvShowChildName, holder.tvShowChildClass);
        }
    }

    /**
     * Picks the portrait and sets the name and class text. An empty thumb URL selects a bundled
     * avatar by gender: 1 gives the boy avatar, 2 the girl avatar, and any other value, such as 0,
     * the generic kid avatar. A non-empty URL is loaded through Glide, with the app icon shown on
     * error.
     */
    private void showChildInfo(RoundedImageView rivShowChildPortrait, TextView tvShowChildName, TextView tvShowChildClass) {
        int studentG = SaveUserInfo.getInstance().getStudentInfo().getStudent_gender();
        String student_thumb = SaveUserInfo.getInstance().getStudentInfo().getStudent_thumb();

        if (TextUtils.isEmpty(student_thumb)) {//加载默认的头像
            if (studentG == 1) {
                rivShowChildPortrait.setImageResource(R.mipmap.icon_avatar_boy_default);
            } else if (studentG == 2) {
                rivShowChildPortrait.setImageResource(R.mipmap.icon_avatar_girl);
            } else {
                rivShowChildPortrait.setImageResource(R.mipmap.icon_avatar_kid_default);
            }
        } else {//加载url图片
            Glide.with(mCtx).load(student_thumb).error(R.mipmap.icon_default_app).into(rivShowChildPortrait);
        }
        tvShowChildName.setText(SaveUserInfo.getInstance().getStudentInfo().getStudent_name());
        tvShowChildClass.setText(SaveUserInfo.getInstance().getClassInfo().getClass_name());
    }

    /**
     * Refreshes the child info only for event type "update_home_study_class_info" with position
     * 10000; any other type or position is ignored. Before the first bind mHolder is null and the
     * event does nothing.
     */
    @Subscribe
    public void onItemView1Event(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();
        if (!TextUtils.isEmpty(eventType)) {
            // TextUtils.equals treats two nulls as equal, but the emptiness check above already
            // returns early for a null or empty type.
            if (TextUtils.equals(eventType, "update_home_study_class_info")) {
                if (position == 10000 && mHolder != null) {
                    // Writes to the views of the most recently bound holder.
                    showChildInfo(mHolder.rivShowChildPortrait, mHolder.tvShowChildName, mHolder.tvShowChildClass);
                }
            }
        }
    }

    //(1)内部类控件
    static class Item1VH extends RecyclerView.ViewHolder {
        /**
         * Per holder: the event handler reaches these through the last bound holder.
         */
        RoundedImageView rivShowChildPortrait;
        TextView tvShowChildName;
        TextView tvShowChildClass;
        ImageView ivShowGameCenter;
        ImageView ivShowGamePay;
        RelativeLayout rlShowChildInfo;

        /**
         * The views are looked up once per holder; binds and the event handler reuse these
         * references.
         */
        public Item1VH(View itemView) {
            super(itemView);
            rlShowChildInfo = (RelativeLayout) itemView.findViewById(R.id.rl_show_child_info);
            rivShowChildPortrait = (RoundedImageView) itemView.findViewById(R.id.riv_show_child_portrait);
            ivShowGameCenter = (ImageView) itemView.findViewById(R.id.iv_show_game_center);
            ivShowGamePay = (ImageView) itemView.findViewById(R.id.iv_show_game_pay);
            tvShowChildName = (TextView) itemView.findViewById(R.id.tv_show_child_name);
            tvShowChildClass = (TextView) itemView.findViewById(R.id.tv_show_child_class);
        }
    }
}
