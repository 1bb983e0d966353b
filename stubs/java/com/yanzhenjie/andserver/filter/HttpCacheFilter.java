/* Stand-in for AndServer 1.x (com.yanzhenjie.andserver; the served 1.0.2 lacks StorageWebsite and HttpCacheFilter): only the members this app calls. */
package com.yanzhenjie.andserver.filter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * HTTP caching of served files: each file is sent with its Last-Modified date, and a request whose
 * If-Modified-Since is not older than the file is answered 304 Not Modified.
 */
public class HttpCacheFilter {

    private static SimpleDateFormat httpDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** The Last-Modified header value of the file. */
    public String lastModified(File file) {
        return httpDateFormat().format(new Date(file.lastModified()));
    }

    /** Whether the client's copy (its If-Modified-Since value, may be null) is still current. */
    public boolean isNotModified(File file, String ifModifiedSince) {
        if (ifModifiedSince == null) {
            return false;
        }
        try {
            // HTTP dates have whole seconds.
            return file.lastModified() / 1000 <= httpDateFormat().parse(ifModifiedSince).getTime() / 1000;
        } catch (ParseException e) {
            return false;
        }
    }
}
