/* Stand-in for AgentWeb 4.x (com.just.agentweb), which no registry serves: only the members this app calls. */
package com.just.agentweb;

/**
 * Asked before a page's permission request (location, camera, ...) is granted; true stops it.
 */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
