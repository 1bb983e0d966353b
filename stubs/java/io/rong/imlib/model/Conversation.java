/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imlib.model;

/**
 * A conversation with one user (private) or one group.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name used in URIs, e.g. "private". */
        public String getName() {
            return name;
        }

        /** The type with this name, or null. */
        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }
}
