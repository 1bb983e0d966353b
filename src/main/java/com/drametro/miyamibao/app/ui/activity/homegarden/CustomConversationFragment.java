/*
 * Subclasses the IMKit conversation fragment only to replace its message list adapter with
 * CustomMessageListAdapter.
 */
package com.drametro.miyamibao.app.ui.activity.homegarden;

import android.content.Context;

import com.drametro.miyamibao.app.ui.adapter.CustomMessageListAdapter;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class CustomConversationFragment extends ConversationFragment {

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // The hosting activity from getActivity() is used, not the context argument.
        return new CustomMessageListAdapter(getActivity());
    }
}
