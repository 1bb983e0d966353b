package com.drametro.miyamibao.app.utils.gameCache;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip into a folder (made when missing) off the main thread; the result comes back on
 * the main thread. Entries whose path would lead outside the folder are skipped.
 */
public class ZipExtractorTask extends AsyncTask<Void, Void, Boolean> {

    public interface OnZipExtractorListener {
        /**
         * Every entry is unpacked; zipFile is the zip that was read.
         */
        void onUnZipSuccess(File zipFile);

        void onUnZipFailed();
    }

    private final File zipFile;
    private final File outDir;
    private final boolean replaceAll;
    private final OnZipExtractorListener listener;

    /**
     * replaceAll: files already in the folder are overwritten; otherwise they are kept.
     */
    public ZipExtractorTask(String zipPath, String outDir, Context context, boolean replaceAll,
                            OnZipExtractorListener listener) {
        this.zipFile = new File(zipPath);
        this.outDir = new File(outDir);
        this.replaceAll = replaceAll;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            String base = outDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (target.exists() && !replaceAll) {
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                    // already read
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onUnZipSuccess(zipFile);
        } else {
            listener.onUnZipFailed();
        }
    }
}
