/*
 * Keeps a single SQLite helper that records which videos have been downloaded and where each one
 * was saved. getInstance creates it on first use, and onCreate builds the downloadMaster table
 * when the database file is first made. The insert, exists, list and delete methods then read or
 * write that table by video id. Rows map to DownloadModel through the column names in DbConstants.
 */
package com.pelvizo.videostatus.videosong.status.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvizo.videostatus.videosong.status.models.DownloadModel;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, DbConstants.DB_NAME, null, DbConstants.DB_VERSION);
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            this.createTables(sqLiteDatabase);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    private void createTables(SQLiteDatabase sqLiteDatabase) throws SQLException {
        // downloadVideoId has no unique constraint, so the same video can be stored in more than
        // one row.
        String query = "CREATE TABLE IF NOT EXISTS " + DbConstants.TABLE_DOWNLOAD + "(" + DbConstants.DOWNLOAD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + DbConstants.DOWNLOAD_VIDEO_ID + " INTEGER," + DbConstants.DOWNLOAD_PATH + " TEXT" + ")";
        sqLiteDatabase.execSQL(query);
    }

    public long insertDownload(DownloadModel downloadModel) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbConstants.DOWNLOAD_VIDEO_ID, downloadModel.getDownloadVideoId());
        values.put(DbConstants.DOWNLOAD_PATH, downloadModel.getDownloadPath());
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return database.insert(DbConstants.TABLE_DOWNLOAD, null, values);
    }

    public boolean isDownloadExists(int downloadVideoId) {
        boolean isDownloadExists = false;
        String selectQuery = "SELECT * FROM " + DbConstants.TABLE_DOWNLOAD + " WHERE " + DbConstants.DOWNLOAD_VIDEO_ID + "=" + downloadVideoId;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // Any matching row sets the flag; when there are no rows moveToFirst is false and the
        // method returns false.
        if (cursor.moveToFirst()) {
            do {
                isDownloadExists = true;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return isDownloadExists;
    }

    /**
     * Builds one DownloadModel per row with its downloadId, video id and path. An empty table
     * yields an empty list, and fileModel is left unset.
     */
    public ArrayList<DownloadModel> getDownloadModels() {
        ArrayList<DownloadModel> downloadModels = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + DbConstants.TABLE_DOWNLOAD;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DownloadModel downloadModel = new DownloadModel();
                downloadModel.setDownloadId(cursor.getInt(cursor.getColumnIndex(DbConstants.DOWNLOAD_ID)));
                downloadModel.setDownloadVideoId(cursor.getInt(cursor.getColumnIndex(DbConstants.DOWNLOAD_VIDEO_ID)));
                downloadModel.setDownloadPath(cursor.getString(cursor.getColumnIndex(DbConstants.DOWNLOAD_PATH)));
                downloadModels.add(downloadModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadModels;
    }

    public int deleteDownloadedVideo(int videoId) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row for this video id and returns how many were removed: for example 2 if
        // the video was inserted twice, or 0 if none matched.
        return database.delete(DbConstants.TABLE_DOWNLOAD, DbConstants.DOWNLOAD_VIDEO_ID + "=" + videoId, null);
    }
}
