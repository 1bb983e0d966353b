package com.drametro.miyamibao.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drametro.miyamibao.app.MiBabyParentApplication;

/**
 * Shares a page from the web screens through Android's share intent (plain text: title,
 * description and link), aimed at WeChat or QQ when that app is installed, otherwise at the
 * system's chooser. The thumbnail is not sent: a text share carries no picture, and the receiving
 * app builds its own link preview.
 */
public class ShareUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static void showWeChat(String title, String desc, String url, Bitmap thumb) {
        share(WECHAT_PACKAGE, title, desc, url);
    }

    public static void showQQ(String title, String desc, String url, Bitmap thumb) {
        share(QQ_PACKAGE, title, desc, url);
    }

    private static void share(String targetPackage, String title, String desc, String url) {
        Context context = MiBabyParentApplication.getAppContext();
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, desc, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent intent;
        if (isInstalled(context, targetPackage)) {
            send.setPackage(targetPackage);
            intent = send;
        } else {
            intent = Intent.createChooser(send, title);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
