/*
 * Plain holder for one downloadMaster row: its row id, the video id and the saved file path, as
 * DbHelper fills and stores them.
 */
package com.pelvizo.videostatus.videosong.status.models;

public class DownloadModel {
    private int downloadId;
    private int downloadVideoId;
    private String downloadPath;
    /**
     * Not a table column: DbHelper neither writes nor reads it, so it is null unless the caller
     * sets it.
     */
    private FileModel fileModel;

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadVideoId() {
        return downloadVideoId;
    }

    public void setDownloadVideoId(int downloadVideoId) {
        this.downloadVideoId = downloadVideoId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public FileModel getFileModel() {
        return fileModel;
    }

    public void setFileModel(FileModel fileModel) {
        this.fileModel = fileModel;
    }
}
