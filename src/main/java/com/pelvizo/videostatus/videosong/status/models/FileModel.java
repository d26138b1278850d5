/*
 * A plain holder that DownloadAdapter reads: fileSize feeds the size text, and the thumbnail may
 * be absent. Fields have no checks and start as null or 0 until set.
 */
package com.pelvizo.videostatus.videosong.status.models;

import android.graphics.Bitmap;

/**
 * A downloaded video file: its name, size in bytes, path and a thumbnail.
 */
public class FileModel {
    private String fileName;
    /**
     * Size in bytes held as a long, so files larger than 2 GB do not overflow.
     */
    private long fileSize;
    private String videoUrl;
    /**
     * May stay null; DownloadAdapter then shows ic_placeholder_view for the row.
     */
    private Bitmap videoThumb;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Bitmap getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(Bitmap videoThumb) {
        this.videoThumb = videoThumb;
    }
}
