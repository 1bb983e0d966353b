/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversations of this device and their messages, kept in memory, the most recently active
 * conversation first. Observers hear of every change.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final List<Conversation> mConversations = new ArrayList<>();
    private final Map<String, List<Message>> mMessages = new HashMap<>();
    private final List<Runnable> mObservers = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /**
     * The conversations, most recently active first, or null when there are none.
     */
    public synchronized List<Conversation> getConversationList() {
        return mConversations.isEmpty() ? null : new ArrayList<>(mConversations);
    }

    private synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : mConversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * Renames the conversation, if there is one.
     */
    public void setConversationTitle(Conversation.ConversationType type, String targetId, String title) {
        synchronized (this) {
            Conversation conversation = getConversation(type, targetId);
            if (conversation == null) {
                return;
            }
            conversation.setConversationTitle(title);
        }
        changed();
    }

    /**
     * Removes the conversation from the list (its messages stay); answers true.
     */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            mConversations.remove(getConversation(type, targetId));
        }
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * Deletes the conversation's messages; answers true.
     */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            mMessages.remove(key(type, targetId));
        }
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = mMessages.get(key(type, targetId));
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    /**
     * Adds a text message to the conversation (created with this title when new), which moves to
     * the top of the list. The chat screen adds this user's messages; messages of other users are
     * added by the host or a test, standing for the messaging service delivering them.
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, String text, String title) {
        synchronized (this) {
            Conversation conversation = getConversation(type, targetId);
            if (conversation == null) {
                conversation = new Conversation(type, targetId, title);
            } else {
                mConversations.remove(conversation);
            }
            mConversations.add(0, conversation);
            List<Message> messages = mMessages.get(key(type, targetId));
            if (messages == null) {
                messages = new ArrayList<>();
                mMessages.put(key(type, targetId), messages);
            }
            messages.add(new Message(senderUserId, text, System.currentTimeMillis()));
        }
        changed();
    }

    public synchronized void addObserver(Runnable observer) {
        mObservers.add(observer);
    }

    public synchronized void removeObserver(Runnable observer) {
        mObservers.remove(observer);
    }

    private void changed() {
        List<Runnable> observers;
        synchronized (this) {
            observers = new ArrayList<>(mObservers);
        }
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
