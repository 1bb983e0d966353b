/* Stand-in for AgentWeb 4.x (com.just.agentweb), which no registry serves: only the members this app calls. */
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Global WebView switches.
 */
public class AgentWebConfig {

    /**
     * Lets the pages of every WebView of the app be inspected from a desktop browser.
     */
    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
