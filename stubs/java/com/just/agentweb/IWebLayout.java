/* Stand-in for AgentWeb 4.x (com.just.agentweb), which no registry serves: only the members this app calls. */
package com.just.agentweb;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A layout of one's own for AgentWeb: the view put into the web parent, and the WebView inside it
 * that AgentWeb drives.
 */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    @NonNull
    V getLayout();

    T getWebView();
}
