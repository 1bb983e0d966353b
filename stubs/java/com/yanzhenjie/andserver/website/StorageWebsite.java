/* Stand-in for AndServer 1.x (com.yanzhenjie.andserver; the served 1.0.2 lacks StorageWebsite and HttpCacheFilter): only the members this app calls. */
package com.yanzhenjie.andserver.website;

import java.io.File;
import java.io.IOException;

/**
 * Serves the files under a folder of the device's storage: a request path names a file relative to
 * the folder, and a folder stands for its index.html.
 */
public class StorageWebsite {

    private final File mRoot;

    public StorageWebsite(String rootPath) {
        mRoot = new File(rootPath);
    }

    /**
     * The file a request path (already decoded, without its query) stands for, or null when there
     * is none inside the folder.
     */
    public File resolve(String path) throws IOException {
        File file = new File(mRoot, path);
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        String root = mRoot.getCanonicalPath() + File.separator;
        return file.isFile() && file.getCanonicalPath().startsWith(root) ? file : null;
    }
}
