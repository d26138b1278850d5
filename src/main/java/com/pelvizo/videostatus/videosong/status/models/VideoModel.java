/*
 * Holds one video's fields as sent by the server. Likes, comments and views are strings, so any
 * arithmetic on them needs parsing first, and an unset count is null rather than 0. myLike and
 * myDislike are ints. status has a getter but no setter in this class. hashCode returns the id,
 * matching equals, so hash-based collections keep one entry per video id.
 */
package com.pelvizo.videostatus.videosong.status.models;

/**
 * One video of a list. Counts are kept as the strings the server sends. Equal by id, so lists
 * skip a video they already hold.
 */
public class VideoModel {
    private int id;
    private int categoryId;
    private String title;
    private String category;
    private String videoType;
    private String videoUrl;
    private String thumbnail;
    private String description;
    /**
     * Kept as text such as "12"; adding one to it means calling Integer.parseInt, which throws on
     * null or non-numeric text.
     */
    private String likes;
    private String comments;
    private String views;
    /**
     * Stored as an int, unlike the string counts above; getMyLike returns it unchanged.
     */
    private int myLike;
    private int myDislike;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getMyLike() {
        return myLike;
    }

    public void setMyLike(int myLike) {
        this.myLike = myLike;
    }

    public void setMyDislike(int myDislike) {
        this.myDislike = myDislike;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared, so a refreshed copy with new counts or title equals the stale copy
        // already held in a list.
        return obj instanceof VideoModel && ((VideoModel) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
