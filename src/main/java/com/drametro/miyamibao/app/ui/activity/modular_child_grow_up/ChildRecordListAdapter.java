/*
 * Binds a sectioned list of child growth records. Header rows get a text and two buttons, each
 * showing a fixed toast. Content rows get an avatar, name, category, time, goal text and a
 * thumbnail that opens a web page, plus a lower part chosen by the record's event type. The base
 * section adapter sends header items to convertHead and content items to convert, each with its
 * own layout. convert first puts back the text, text colour and avatar-area visibility that some
 * branches change. It then fills the common fields and switches on getEvent_app() to show one of
 * two task sections and up to four or five avatar slots.
 */
package com.drametro.miyamibao.app.ui.activity.modular_child_grow_up;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildGrowUpBean;
import com.drametro.miyamibao.app.bean.GrowUpSection;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.view.MToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Header items are bound from sectionHeadResId and content items from layoutResId, both passed to
 * the base class; content items carry their record bean in the section's t field.
 */
public class ChildRecordListAdapter extends BaseSectionQuickAdapter<GrowUpSection,BaseViewHolder> {
    /**
     * headerUrl and gradle are written only by upDate.
     */
    private String headerUrl;
    private String gradle;
    private Context mCtx;
    /**
     * Holds the record_child_num colours as the layout first inflated them. It is read on the
     * first convert call, before that call can apply the kids_studyInfo grey, so the cached list
     * is the original one for every later bind.
     */
    private ColorStateList numDefaultColor;
    /**
     * Static, so a single map is shared by every instance of this adapter and its subclasses.
     */
    protected static Map<String, String> countlyMap = new HashMap<>();
    /**
     * The data list goes straight to the base adapter; mCtx keeps the passed Context alongside it.
     */
    public ChildRecordListAdapter(Context mCtx,int layoutResId, int sectionHeadResId, List<GrowUpSection> data) {
        super(layoutResId, sectionHeadResId, data);
        this.mCtx = mCtx;
    }

    /**
     * Fills a header row from the section's header text. Both buttons get a new listener on every
     * bind; setting it replaces the listener a recycled holder had before, so no stale handler
     * stays attached.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, GrowUpSection item) {
        helper.setText(R.id.tv_child_quit_content,item.header);
        helper.getView(R.id.btn_child_no_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MToast.show("点击了不同意");
            }
        });
        helper.getView(R.id.btn_child_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MToast.show("点击了同意");
            }
        });
    }
    /**
     * Only assigns the two fields. It does not notify the adapter, so rows already on screen are
     * not bound again by this call.
     */
    public void upDate(String headerUrl,String gradle){
        this.headerUrl = headerUrl;
        this.gradle = gradle;
    }

    /**
     * Binds one content row. The order matters: the resets for text, colour and avatar-area
     * visibility run before the event switch, because each branch sets only the views it uses and
     * a recycled holder keeps whatever the previous row left. A row is bound correctly only if
     * getInstruction() is non-null for the branches that read it.
     */
    @Override
    protected void convert(BaseViewHolder helper, GrowUpSection item) {
        // Declared final so the anonymous click listener below can capture this bind's record.
        final ChildGrowUpBean.DataBean.EventMessageBean tasks = item.t;
        TextView numView = helper.getView(R.id.record_child_num);
        // Lazy capture: the first bound row provides the colour list, and every later bind reuses
        // it.
        if (numDefaultColor == null) numDefaultColor = numView.getTextColors();
        // Restores the full ColorStateList, undoing the single grey colour the kids_studyInfo
        // branch may have set on this recycled holder.
        numView.setTextColor(numDefaultColor);
        numView.setText("");
        helper.getView(R.id.rl_child_avatar_show).setVisibility(View.VISIBLE);
        // Glide.into replaces any earlier request for the same ImageView, so a recycled holder
        // does not get a late image from the row it showed before.
        Glide.with(mContext).load(tasks.getTeacher_avatar()).into((ImageView) helper.getView(R.id.iv_record_icon));
        Glide.with(mContext).load(tasks.getActivity_thumb()).into((ImageView) helper.getView(R.id.iv_record_content));
        helper.setText(R.id.tv_record_name,tasks.getTeacher_name());
        helper.setText(R.id.tv_record_type,tasks.getCategory());
        helper.setText(R.id.tv_record_time,tasks.getTime());
        helper.setText(R.id.tv_record_content,tasks.getActivity_goal());
        // The listener is set again on each bind so the thumbnail opens the URL of the row now
        // shown, passed under the extra key "key_url".
        helper.getView(R.id.iv_record_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(
                        new Intent(mContext,
                                GameH5NoticeActivity.class)
                                .putExtra(
                                        "key_url",tasks.getUrl()));
            }
        });
        // Switching on a String throws NullPointerException when getEvent_app() is null. A value
        // that matches no case leaves rl_homework_task and rl_homework_task_1 as the recycled
        // holder last had them; the text was emptied above.
        switch(tasks.getEvent_app()){
            // Homework rows show rl_homework_task with the instruction text and a four-slot avatar
            // row, and hide the five-slot week section.
            case "week_homework":
                helper.getView(R.id.rl_homework_task).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_homework_task_1).setVisibility(View.GONE);
                helper.setText(R.id.record_child_num,tasks.getInstruction().getInstruction_info());
                // This is the only branch that checks the avatar list for null or empty before
                // calling size(). The other branches need getInstruction() to be non-null. With an
                // empty list no case matches, so all slots stay hidden.
                avatarNUm(helper);
                // A list of more than four entries matches no case below, so after the reset above
                // all four slots stay hidden; five avatars show none, not the first four.
                if(tasks.getInstruction().getAvatar()!=null&&tasks.getInstruction().getAvatar().size()!=0){
                    switch(tasks.getInstruction().getAvatar().size()){
                        // Each case turns on both the container and the image of slots 1 to n and
                        // loads entry i into slot i+1. Slots above n stay hidden from the reset.
                        case 1:
                            avatarNUm(helper);
                            helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                            break;
                        case 2:
                            avatarNUm(helper);
                            helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                            break;
                        case 3:
                            avatarNUm(helper);
                            helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.rl_avatar_3).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_3).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_3));
                            break;
                        case 4:
                            avatarNUm(helper);
                            helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.rl_avatar_3).setVisibility(View.VISIBLE);
                            helper.getView(R.id.rl_avatar_4).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_3).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_avatar_4).setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_3));
                            Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(3).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_4));
                            break;
                    }

                }
                break;

            // Same layout as week_homework: task section on, week section off, instruction text
            // set and the four-slot avatar row filled.
            case "day_homework":
                helper.getView(R.id.rl_homework_task).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_homework_task_1).setVisibility(View.GONE);
                helper.setText(R.id.record_child_num,tasks.getInstruction().getInstruction_info());
                // Treats a null avatar list as empty, like week_homework. The cases are the same 1
                // to 4 slot mapping as above.
                avatarNUm(helper);
                // Example: a list of three avatars selects case 3, which shows rl_avatar_1 to
                // rl_avatar_3 and iv_avatar_1 to iv_avatar_3 and loads get(0), get(1) and get(2)
                // into them, while slot 4 stays GONE. A null list gives 0, and so does an empty
                // one; like any size above 4, both match no case.
                switch(tasks.getInstruction().getAvatar()==null?0:tasks.getInstruction().getAvatar().size()){
                    case 1:
                        avatarNUm(helper);
                        helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                        break;
                    case 2:
                        avatarNUm(helper);
                        helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                        break;
                    case 3:
                        avatarNUm(helper);
                        helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_3).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_3));
                        break;
                    case 4:
                        avatarNUm(helper);
                        helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_4).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_4).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_3));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(3).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_4));
                        break;
                }
                break;

            // Week statistic rows show the five-slot rl_homework_task_1 section instead of the
            // four-slot one. record_child_num is not set here, so it stays empty from the reset at
            // the top of convert.
            case "week_statistic":
                helper.getView(R.id.rl_homework_task).setVisibility(View.GONE);
                helper.getView(R.id.rl_homework_task_1).setVisibility(View.VISIBLE);
                // Hides all five week slots before the size switch, so a recycled holder that
                // showed five avatars shows only the new count.
                avatarWeekNUm(helper);
                // size() is called directly, so this branch needs a non-null avatar list. A size
                // of 0 or above 5 matches no case and leaves all five slots hidden; only the
                // ll_week_statistic containers are toggled, not the images inside them.
                switch(tasks.getInstruction().getAvatar().size()){
                    case 1:
                        avatarWeekNUm(helper);
                        helper.getView(R.id.ll_week_statistic_1).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_1));
                        break;
                    case 2:
                        avatarWeekNUm(helper);
                        helper.getView(R.id.ll_week_statistic_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_2).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_2));
                        break;
                    case 3:
                        avatarWeekNUm(helper);
                        helper.getView(R.id.ll_week_statistic_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_3).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_2));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_3));
                        break;
                    case 4:
                        avatarWeekNUm(helper);
                        helper.getView(R.id.ll_week_statistic_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_4).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_2));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_3));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(3).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_4));
                        break;

                    // Five is the largest count this section handles, filling iv_week_statistic_1
                    // to iv_week_statistic_5 from get(0) to get(4).
                    case 5:
                        avatarWeekNUm(helper);
                        helper.getView(R.id.ll_week_statistic_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_4).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_week_statistic_5).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_2));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_3));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(3).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_4));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(4).getPicurl()).into((ImageView) helper.getView(R.id.iv_week_statistic_5));
                        break;
                }
                break;
            // Study info rows hide both task sections and the avatar area and show only the
            // instruction text in a different colour.
            case "kids_studyInfo":
                helper.getView(R.id.rl_homework_task_1).setVisibility(View.GONE);
                helper.getView(R.id.rl_homework_task).setVisibility(View.GONE);
                // The grey text colour and the hidden rl_child_avatar_show are set only in this
                // branch. Every bind first restores them to the layout defaults.
                TextView textView = helper.getView(R.id.record_child_num);
                // parseColor turns the fixed hex string into one colour used for every state of
                // the view, which is why convert puts back the cached numDefaultColor list on the
                // next bind.
                textView.setTextColor(Color.parseColor("#7a7e83"));
                helper.setText(R.id.record_child_num,tasks.getInstruction().getInstruction_info());
                helper.getView(R.id.rl_child_avatar_show).setVisibility(View.GONE);
                break;

            // Only hides both task sections. record_child_num stays empty, as emptied above.
            case "kids_experts":

                // Setting both to GONE keeps a recycled holder from still showing the task or week
                // section of the row it showed before.
                helper.getView(R.id.rl_homework_task_1).setVisibility(View.GONE);
                helper.getView(R.id.rl_homework_task).setVisibility(View.GONE);
                break;
            // Shows the same four-slot avatar section as the homework types, with the same 1 to 4
            // handling, treating a null avatar list as empty.
            case "evaluating":
                // Any size above 4 matches no case, so all four slots stay hidden after the reset.
                helper.getView(R.id.rl_homework_task_1).setVisibility(View.GONE);
                helper.getView(R.id.rl_homework_task).setVisibility(View.VISIBLE);
                helper.setText(R.id.record_child_num,tasks.getInstruction().getInstruction_info());
                avatarNUm(helper);
                // Example: two avatars select case 2, which shows slots 1 and 2 and loads get(0)
                // and get(1); slots 3 and 4 stay hidden from avatarNUm above.
                switch(tasks.getInstruction().getAvatar()==null?0:tasks.getInstruction().getAvatar().size()){
                    case 1:
                        avatarNUm(helper);
                        helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                        break;
                    case 2:
                        avatarNUm(helper);
                        helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                        break;
                    case 3:
                        avatarNUm(helper);
                        helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_3).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_3));
                        break;
                    case 4:
                        avatarNUm(helper);
                        helper.getView(R.id.rl_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_avatar_4).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_avatar_4).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(0).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_1));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(1).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_2));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(2).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_3));
                        Glide.with(mContext).load(tasks.getInstruction().getAvatar().get(3).getPicurl()).into((ImageView) helper.getView(R.id.iv_avatar_4));
                        break;
                }
                break;
        }
    }

    /**
     * Hides the container and the image of all four avatar slots. The size cases only turn slots
     * on, so this reset is what removes slots a recycled holder showed for a longer list; a case
     * must turn on both views of a slot for it to appear.
     */
    private void avatarNUm(BaseViewHolder helper){
        helper.getView(R.id.rl_avatar_1).setVisibility(View.GONE);
        helper.getView(R.id.rl_avatar_2).setVisibility(View.GONE);
        helper.getView(R.id.rl_avatar_3).setVisibility(View.GONE);
        helper.getView(R.id.rl_avatar_4).setVisibility(View.GONE);
        helper.getView(R.id.iv_avatar_1).setVisibility(View.GONE);
        helper.getView(R.id.iv_avatar_2).setVisibility(View.GONE);
        helper.getView(R.id.iv_avatar_3).setVisibility(View.GONE);
        helper.getView(R.id.iv_avatar_4).setVisibility(View.GONE);
    }
    /**
     * Hides all five week statistic containers; the size cases in the week_statistic branch only
     * turn containers on, so this must run before them.
     */
    private void avatarWeekNUm(BaseViewHolder helper){
        helper.getView(R.id.ll_week_statistic_1).setVisibility(View.GONE);
        helper.getView(R.id.ll_week_statistic_2).setVisibility(View.GONE);
        helper.getView(R.id.ll_week_statistic_3).setVisibility(View.GONE);
        helper.getView(R.id.ll_week_statistic_4).setVisibility(View.GONE);
        helper.getView(R.id.ll_week_statistic_5).setVisibility(View.GONE);
    }
}
