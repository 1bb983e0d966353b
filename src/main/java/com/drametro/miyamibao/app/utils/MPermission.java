package com.drametro.miyamibao.app.utils;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.List;

/**
 * Asks Android for runtime permissions:
 * {@code MPermission.with(activity).addRequestCode(code).permissions(...).request()}.
 * When everything is already granted the activity's method marked
 * {@code @OnMPermissionGranted(code)} runs at once; otherwise Android's dialog is shown and the
 * answer goes to the activity's own onRequestPermissionsResult.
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
            MPermissionUtil.executeMethod(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }
}
