package com.drametro.miyamibao.app.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for runtime permissions:
 * {@code MPermission.with(activity).addRequestCode(code).permissions(...).request()}.
 * When everything is already granted the activity's method marked
 * {@code @OnMPermissionGranted(code)} runs at once; otherwise Android's dialog is shown, and the
 * activity may pass its onRequestPermissionsResult to
 * {@link #onRequestPermissionsResult(Activity, int, String[], int[])} to have its
 * {@code @OnMPermissionGranted}, {@code @OnMPermissionDenied} or
 * {@code @OnMPermissionNeverAskAgain} method called with the answer.
 */
public class MPermission {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = MPermissionUtil.findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            MPermissionUtil.executeMethod(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Hands Android's answer to the activity's annotated method for this request code.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            MPermissionUtil.executeMethod(activity, OnMPermissionGranted.class, requestCode);
        } else if (MPermissionUtil.hasNeverAskAgainPermission(activity, denied)) {
            MPermissionUtil.executeMethod(activity, OnMPermissionNeverAskAgain.class, requestCode);
        } else {
            MPermissionUtil.executeMethod(activity, OnMPermissionDenied.class, requestCode);
        }
    }
}
