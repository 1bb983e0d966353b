package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * Message list of the chat with a teacher (CustomConversationFragment); the messages are shown as
 * the chat library's own adapter shows them.
 */
public class CustomMessageListAdapter extends MessageListAdapter {

    public CustomMessageListAdapter(Context context) {
        super(context);
    }
}
