/*
 * Carries one comment together with its author's id, name, email and image, plus the id of its
 * video. equals and hashCode both use id only, so author and text play no part. Two comments that
 * never had an id set share the default 0 and so equal each other.
 */
package com.pelvizo.videostatus.videosong.status.models;

/**
 * One comment of a video. Equal by id, so a reload skips comments already held.
 */
public class CommentModel {
    private int id;
    private int videoId;
    private int userId;
    private String comment;
    private String userName;
    private String email;
    private String userImage;

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also accepts subclasses, so a subclass instance with the same id counts as
        // equal.
        return obj instanceof CommentModel && ((CommentModel) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
