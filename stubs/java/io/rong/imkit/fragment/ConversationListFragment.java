/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the conversations in memory, most recently active first, below the header views of
 * {@link #onAddHeaderView()}, following every change. With no conversation the list (headers
 * included) gives way to an empty view. Clicking a row asks RongIM's behaviour listener, then
 * opens the conversation.
 */
public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private Uri mUri;
    private ConversationListAdapter mAdapter;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /**
     * The list's URI: its query names the conversation types shown (e.g. private=false); without
     * one every type is shown.
     */
    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        for (View header : onAddHeaderView()) {
            listView.addHeaderView(header);
        }
        mAdapter = onResolveAdapter(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        View emptyView = new View(context);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        RongIMClient.getInstance().addObserver(mRefresh);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeObserver(mRefresh);
        super.onDestroyView();
    }

    private void refresh() {
        List<UIConversation> rows = new ArrayList<>();
        List<Conversation> conversations = RongIM.getInstance().getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (mUri == null || mUri.getQueryParameter(conversation.getConversationType().getName()) != null) {
                    List<Message> messages = RongIMClient.getInstance().getMessages(conversation.getConversationType(), conversation.getTargetId());
                    rows.add(new UIConversation(conversation, messages.isEmpty() ? "" : messages.get(messages.size() - 1).getText()));
                }
            }
        }
        mAdapter.setConversations(rows);
    }

    /**
     * Views shown above the conversations.
     */
    protected List<View> onAddHeaderView() {
        return new ArrayList<>();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof UIConversation) {
            UIConversation conversation = (UIConversation) item;
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle(), null);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        return item instanceof UIConversation && listener != null
                && listener.onConversationLongClick(getActivity(), view, (UIConversation) item);
    }
}
