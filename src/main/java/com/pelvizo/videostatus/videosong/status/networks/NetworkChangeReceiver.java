/*
 * On each broadcast it receives, checks connectivity with Util.isOnline and forwards the result
 * inside the app as a local broadcast. The broadcast's boolean extra is true when the device is
 * offline.
 */
package com.pelvizo.videostatus.videosong.status.networks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelvizo.videostatus.videosong.status.utils.Util;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        try {
            if (Util.isOnline(context)) {
                this.dialog(context, false);
            } else {
                this.dialog(context, true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void dialog(Context context, boolean status) {
        Intent intent = new Intent("com.pelvizo.videostatus.videosong.status.INTERNET_PAGE");
        intent.putExtra("keyShowInternetPage", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
