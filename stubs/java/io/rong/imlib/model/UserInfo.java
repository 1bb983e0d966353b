/* Plain stand-in for RongCloud IM (io.rong), an outside messaging service no registry serves: conversations and messages are kept in memory, no messaging network. */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * A user's id, name and portrait.
 */
public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
