/* Stand-in for AgentWeb 4.x (com.just.agentweb), which no registry serves: only the members this app calls. */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings AgentWeb gives its WebView (JavaScript, DOM storage, file access, mixed content);
 * subclasses are handed the AgentWeb once it is built.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings {

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return this;
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
