/*
 * Names the SQLite database, its version, the single download table and that table's columns, all
 * used by DbHelper to build and query it.
 */
package com.pelvizo.videostatus.videosong.status.helper;

class DbConstants {
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "videostatus.db";

    public static final String TABLE_DOWNLOAD = "downloadMaster";
    public static final String DOWNLOAD_ID = "downloadId";
    public static final String DOWNLOAD_VIDEO_ID = "downloadVideoId";
    public static final String DOWNLOAD_PATH = "downloadPath";
}
