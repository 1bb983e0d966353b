/* Stand-in for AgentWeb 4.x (com.just.agentweb), which no registry serves: only the members this app calls. */
package com.just.agentweb;

/**
 * Holds how links to other apps are opened.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
