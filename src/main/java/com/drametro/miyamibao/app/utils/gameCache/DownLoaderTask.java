package com.drametro.miyamibao.app.utils.gameCache;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (a game zip, a launch picture or sound...) into a folder, keeping the last
 * segment of the address as its name. A file of that name and of the size the server announces is
 * not downloaded again.
 * <p>
 * onDownloading is called on the download thread; the other callbacks on the main thread.
 */
public class DownLoaderTask extends AsyncTask<Void, Void, Boolean> {

    public interface OnResponseListener {
        /**
         * The file was already in the folder with the announced size; onComplete follows.
         */
        void onHaveDownloaded();

        /**
         * downloadedBytes of totalBytes so far (totalBytes 0 or less when the server gives no
         * length). Called on the download thread.
         */
        void onDownloading(int downloadedBytes, int totalBytes);

        /**
         * The file is in the folder under fileName (a name, not a path), fileSize bytes long.
         */
        void onComplete(String fileName, int fileSize);

        /**
         * The download failed; nothing is left in the folder.
         */
        void onUnComplete();
    }

    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final File outDir;
    private final String fileName;
    private final OnResponseListener listener;
    private boolean alreadyDownloaded;
    private int fileSize;

    public DownLoaderTask(String url, String outDir, Context context, OnResponseListener listener) {
        this.url = url;
        this.outDir = new File(outDir);
        String name = Uri.parse(url).getLastPathSegment();
        this.fileName = TextUtils.isEmpty(name) ? "download" : name;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File target = new File(outDir, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            int total = connection.getContentLength();
            if (total > 0 && target.isFile() && target.length() == total) {
                alreadyDownloaded = true;
                fileSize = total;
                return true;
            }
            if (!outDir.exists() && !outDir.mkdirs()) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            int done = 0;
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (listener != null) {
                        listener.onDownloading(done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            fileSize = done;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener == null) {
            return;
        }
        if (success) {
            if (alreadyDownloaded) {
                listener.onHaveDownloaded();
            }
            listener.onComplete(fileName, fileSize);
        } else {
            listener.onUnComplete();
        }
    }
}
