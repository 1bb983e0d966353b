/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imlib.model;

/**
 * A text message of a conversation and who sent it.
 */
public class Message {

    private final String senderUserId;
    private final String text;
    private final long sentTime;

    public Message(String senderUserId, String text, long sentTime) {
        this.senderUserId = senderUserId;
        this.text = text;
        this.sentTime = sentTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getText() {
        return text;
    }
}
