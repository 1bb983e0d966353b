/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM kit: the users known to it (names and portraits for the lists), the current user, the
 * conversation list's behaviour listener, and opening a conversation screen.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static ConversationListBehaviorListener sConversationListBehaviorListener;

    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    private UserInfo mCurrentUserInfo;

    /**
     * Nothing to connect to here: the kit works on the in-memory client.
     */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    /**
     * The conversations, most recently active first, or null when there are none; a private
     * conversation without a title takes the name of the known user.
     */
    public List<Conversation> getConversationList() {
        List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                UserInfo userInfo = getUserInfo(conversation.getTargetId());
                if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                        && conversation.getConversationTitle() == null && userInfo != null) {
                    conversation.setConversationTitle(userInfo.getName());
                }
            }
        }
        return conversations;
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    /**
     * Keeps the user's name and portrait; a private conversation with the user takes the name as
     * its title.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (mUserInfoCache) {
            mUserInfoCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.getInstance().setConversationTitle(Conversation.ConversationType.PRIVATE, userInfo.getUserId(), userInfo.getName());
    }

    /** The known user with this id, or null. */
    public UserInfo getUserInfo(String userId) {
        synchronized (mUserInfoCache) {
            return mUserInfoCache.get(userId);
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return mCurrentUserInfo;
    }

    /**
     * Opens the app's conversation screen: an ACTION_VIEW of
     * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=&lt;id&gt;&amp;title=&lt;title&gt; within the app,
     * carrying the bundle as extras.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asked first when a conversation row or its portrait is clicked; true means handled.
     */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }
}
