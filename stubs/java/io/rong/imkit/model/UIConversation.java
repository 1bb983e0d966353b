/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * A conversation as one row of the conversation list shows it.
 */
public class UIConversation {

    private final Conversation conversation;
    private final String latestText;

    public UIConversation(Conversation conversation, String latestText) {
        this.conversation = conversation;
        this.latestText = latestText;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The conversation's title, or its target id when it has none. */
    public String getUIConversationTitle() {
        String title = conversation.getConversationTitle();
        return title != null && !title.isEmpty() ? title : conversation.getTargetId();
    }

    /** The text of the latest message, or "" when there is none. */
    public String getConversationContent() {
        return latestText;
    }
}
