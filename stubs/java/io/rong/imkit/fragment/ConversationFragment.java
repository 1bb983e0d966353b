/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The messages of one conversation, with a box to write one. The conversation comes from the
 * host activity's data URI, rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..
 * (see RongIM.startConversation). Sent messages stay in memory.
 */
public class ConversationFragment extends Fragment {

    private MessageListAdapter mAdapter;
    private Conversation.ConversationType mType;
    private String mTargetId;
    private String mTitle;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            mType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            mTargetId = uri.getQueryParameter("targetId");
            mTitle = uri.getQueryParameter("title");
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        mAdapter = onResolveAdapter(context);
        listView.setAdapter(mAdapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(context);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty() && mType != null && mTargetId != null) {
                    UserInfo me = RongIM.getInstance().getCurrentUserInfo();
                    // Unlike RongCloud's kit, which sends the message through its service, this
                    // stub only files it in the local client, with "" as sender when no current
                    // user is set.
                    RongIMClient.getInstance().insertMessage(mType, mTargetId, me != null ? me.getUserId() : "", text, mTitle);
                    input.setText("");
                }
            }
        });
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
        if (mType != null && mTargetId != null) {
            mAdapter.setMessages(RongIMClient.getInstance().getMessages(mType, mTargetId));
        }
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }
}
