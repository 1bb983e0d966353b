/* Stand-in for AndServer 1.x (com.yanzhenjie.andserver; the served 1.0.2 lacks StorageWebsite and HttpCacheFilter): only the members this app calls. */
package com.yanzhenjie.andserver;

/**
 * Entry point: a builder of a small static file server.
 */
public class AndServer {

    public static Server.Builder serverBuilder() {
        return new Server.Builder();
    }
}
