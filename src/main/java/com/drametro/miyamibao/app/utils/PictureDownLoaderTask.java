/*
 * Downloads url into outDir with DownLoaderTask and ignores its progress callbacks. When the
 * download finishes, it asks the media scanner to index the new file so it shows up in the
 * gallery, then shows a success toast; a failed download shows a failure toast instead.
 */
package com.drametro.miyamibao.app.utils;

import android.app.Activity;
import android.media.MediaScannerConnection;

import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.gameCache.DownLoaderTask;

import java.io.File;

/**
 * Saves a picture of a web page into a folder and adds it to the phone's gallery.
 */
public class PictureDownLoaderTask {

    private final String url;
    private final String outDir;
    private final Activity activity;

    public PictureDownLoaderTask(String url, String outDir, Activity activity) {
        this.url = url;
        this.outDir = outDir;
        this.activity = activity;
    }

    public void execute() {
        new DownLoaderTask(url, outDir, activity, new DownLoaderTask.OnResponseListener() {
            @Override
            public void onHaveDownloaded() {
            }

            @Override
            public void onDownloading(int downloadedBytes, int totalBytes) {
            }

            @Override
            public void onComplete(String fileName, int fileSize) {
                // The file name comes from the downloader, and it is joined to the same folder the
                // download went to.
                String path = new File(outDir, fileName).getPath();
                // With null MIME types the scanner works out the type from the file's extension.
                // The application context keeps the scan from depending on the activity.
                MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
                MToast.show("图片已保存到相册");
            }

            @Override
            public void onUnComplete() {
                MToast.show("图片保存失败");
            }
        }).execute();
    }
}
