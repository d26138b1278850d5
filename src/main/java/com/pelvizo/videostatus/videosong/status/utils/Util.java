/*
 * Static helpers for showing toasts, checking whether mobile or Wi-Fi is up, reading the screen
 * size in pixels and finding the video cache folder that AppController's proxy uses.
 */
package com.pelvizo.videostatus.videosong.status.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.pelvizo.videostatus.videosong.status.R;

import java.io.File;

public class Util {
    public static void shotToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * time goes straight to Toast, so it is expected to be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void shotToast(Context context, String msg, int time) {
        Toast.makeText(context, msg, time).show();
    }


    public static boolean isOnline(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Either may be null on devices lacking that network type
        NetworkInfo cellInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A network that is still connecting counts as online, the same as a connected one, so
        // true can be returned before data actually flows. If both infos are null or in any other
        // state, the method returns false.
        if ((cellInfo != null && (cellInfo.getState() == NetworkInfo.State.CONNECTED ||
                cellInfo.getState() == NetworkInfo.State.CONNECTING)) ||
                (wifiInfo != null && (wifiInfo.getState() == NetworkInfo.State.CONNECTING ||
                wifiInfo.getState() == NetworkInfo.State.CONNECTED))) {
            return true;
        } else if ((cellInfo != null && cellInfo.getState() == NetworkInfo.State.DISCONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
            return false;
        }
        return false;
    }


    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Get video cache Dir
     */
    public static File getVideoCacheDir(Context context) {
        // Returns a subfolder named by the app_name string inside the external cache directory.
        // The folder is not created here.
        return new File(context.getExternalCacheDir(), context.getResources().getString(R.string.app_name));
    }

}
