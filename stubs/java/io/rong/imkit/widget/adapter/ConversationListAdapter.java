/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the conversation list: the portrait of the other user, the title and the latest
 * message. Clicks on the portrait go to RongIM's ConversationListBehaviorListener.
 */
public class ConversationListAdapter extends BaseAdapter {

    protected final Context mContext;
    private final List<UIConversation> mConversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setConversations(List<UIConversation> conversations) {
        mConversations.clear();
        mConversations.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A whole new row is built on every call and convertView is ignored, while RongCloud's
        // adapter reuses the recycled view and only binds the new item to it. Rows here show only
        // the portrait, the title and the latest text; RongCloud's rows also show the time and the
        // unread count.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        int portraitSize = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);
        ImageView portrait = new ImageView(mContext);
        row.addView(portrait, new LinearLayout.LayoutParams(portraitSize, portraitSize));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(mContext);
        TextView content = new TextView(mContext);
        texts.addView(title);
        texts.addView(content);

        final UIConversation conversation = getItem(position);
        title.setText(conversation.getUIConversationTitle());
        content.setText(conversation.getConversationContent());
        UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getConversationTargetId());
        if (userInfo != null && userInfo.getPortraitUri() != null) {
            Glide.with(mContext).load(userInfo.getPortraitUri()).into(portrait);
        }
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener != null) {
                    listener.onConversationPortraitClick(mContext, conversation.getConversationType(), conversation.getConversationTargetId());
                }
            }
        });
        portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationPortraitLongClick(mContext, conversation.getConversationType(), conversation.getConversationTargetId());
            }
        });
        return row;
    }
}
