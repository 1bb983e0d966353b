/*
 * Shows a chat screen with a visible back button, and takes its header title from the "title"
 * query parameter of the launching intent's data URI.
 */
package com.drametro.miyamibao.app.ui.activity.homegarden;

import android.text.TextUtils;
import android.view.View;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;

/**
 * 聊天页面
 */
public class ConversationActivity extends IBaseActivity {
    private static final String TAG = ConversationActivity.class.getSimpleName();

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initViewSetData() {
        rlShowBaseTitleBack.setVisibility(View.VISIBLE);
        // The URI is read only when the intent also carries extras, so an intent with a data URI
        // but no extras keeps the default header text.
        if (getIntent().getExtras() != null) {
            final String key = getIntent().getExtras().getString("key");
            final String title = getIntent().getData().getQueryParameter("title");
            final String targetId = getIntent().getData().getQueryParameter("targetId");
            // An empty or missing title leaves the base header text as it was.
            if (!TextUtils.isEmpty(title)) {
                tvShowBaseTitleName.setText(title);
            }
        }
    }
}
