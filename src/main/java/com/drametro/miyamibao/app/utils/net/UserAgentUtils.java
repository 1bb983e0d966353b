package com.drametro.miyamibao.app.utils.net;

import android.os.Build;

/**
 * The device part of the User-Agent the app sends.
 */
public class UserAgentUtils {

    /**
     * The system's HTTP agent, or one built from the Android release and the device model.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            agent = "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return agent;
    }
}
