/*
 * Static helpers that request one runtime permission and check whether a permission is granted.
 */
package com.pelvizo.videostatus.videosong.status.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionUtil {


    /**
     * The context must be an AppCompatActivity or the cast throws. The answer comes back to that
     * activity's permission result callback with the given request code.
     */
    public static void requestPermission(Context context, String permission, int requestCodeWrite) {
        ActivityCompat.requestPermissions((AppCompatActivity) context,
                new String[]{permission}, requestCodeWrite);
    }

    public static boolean checkPermission(Context context, String permission) {
        int permissionState = ActivityCompat.checkSelfPermission(context,
                permission);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

}
