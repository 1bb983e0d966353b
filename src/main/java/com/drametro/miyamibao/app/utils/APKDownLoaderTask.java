/*
 * Shows a horizontal progress dialog that can't be cancelled, then downloads url into outDir with
 * DownLoaderTask. The download's callbacks drive the dialog: progress becomes a percentage,
 * completion closes it and opens the installer on the new file, and failure closes it and shows a
 * toast. The dialog field is set in execute and used by those callbacks.
 */
package com.drametro.miyamibao.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.gameCache.DownLoaderTask;

import java.io.File;

/**
 * Downloads the app update (an APK) into a folder with a progress dialog, then opens Android's
 * installer for it.
 */
public class APKDownLoaderTask {

    /**
     * This authority must match the FileProvider declared in the app's manifest.
     */
    private static final String FILE_PROVIDER = "com.drametro.miyamibao.app.FileProvider";

    private final String url;
    private final String outDir;
    private final Activity activity;
    private ProgressDialog progressDialog;

    public APKDownLoaderTask(String url, String outDir, Activity activity) {
        this.url = url;
        this.outDir = outDir;
        this.activity = activity;
    }

    public void execute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
        new DownLoaderTask(url, outDir, activity, new DownLoaderTask.OnResponseListener() {
            @Override
            public void onHaveDownloaded() {
            }

            @Override
            public void onDownloading(int downloadedBytes, int totalBytes) {
                // A total of 0 or less means the size is unknown, so the progress is left alone
                // rather than dividing by zero.
                if (totalBytes > 0) {
                    // Multiplying as long avoids int overflow. For example, 30,000,000 * 100 goes
                    // past int's range, while out of a total of 60,000,000 the result is 50.
                    final int percent = (int) ((long) downloadedBytes * 100 / totalBytes);
                    // The dialog has to be changed on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(percent);
                        }
                    });
                }
            }

            @Override
            public void onComplete(String fileName, int fileSize) {
                progressDialog.dismiss();
                install(new File(outDir, fileName));
            }

            @Override
            public void onUnComplete() {
                progressDialog.dismiss();
                MToast.show("下载失败,请稍后重试");
            }
        }).execute();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the installer open as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
