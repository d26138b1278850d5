/*
 * Shared names for intent extras that carry video fields and login ids, plus custom broadcast
 * action strings. It also holds the integer request codes used to start Google login or request
 * permissions.
 */
package com.pelvizo.videostatus.videosong.status.utils;

public class IntentConstants {

    public static final String VIDEO_ID = "videoId";
    public static final String VIDEO_THUBM = "videoThumb";
    public static final String VIDEO_TITLE = "videoTitle";
    public static final String VIDEO_CAT_ID = "videoCatId";
    public static final String VIDEO_URL = "videoUrl";
    public static final String VIDEO_LIKES = "videoLikes";
    public static final String VIDEO_COMMENTS = "videoComments";
    public static final String VIDEO_CATNAME = "videoCat";
    public static final String OPEN_FROM = "openFrom" ;
    /**
     * The request codes 120 to 123 are all different, so results that come back with these codes
     * can be told apart.
     */
    public static final int REQUEST_GOOGLE_LOGIN = 120;
    public static final String FACEBOOK_ID = "facebookId";
    public static final String GOOGLE_ID = "googleId";
    public static final String SHOW_INTERNET_PAGE="keyShowInternetPage";
    public static final String INTERNET_PAGE="com.pelvizo.videostatus.videosong.status.INTERNET_PAGE";
    public static final int REQUEST_WRITE = 121;
    public static final int REQUEST_READ_VIDEO = 123;
    public static final int REQUEST_READ_IMAGE = 122;
    /**
     * Action strings start with the package name so they don't clash with broadcast actions from
     * other apps.
     */
    public static final String ACTION_UPDATE_DOWNLOADED = "com.pelvizo.videostatus.videosong.status.ACTION_UPDATE_DOWNLOADED";
    public static final String ACTION_UPDATE = "com.pelvizo.videostatus.videosong.status.ACTION_UPDATE";
}
