package com.pelvizo.videostatus.videosong.status.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * The app's download folder, and media-scanner calls that make saved videos show in the gallery.
 */
public class GetFolderPath {

    /**
     * The folder "VideoStatus" under the public download directory, made if missing.
     */
    public static String getDownloadPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void scanFolder(Context context) {
        scanFile(context, getDownloadPath());
    }
}
