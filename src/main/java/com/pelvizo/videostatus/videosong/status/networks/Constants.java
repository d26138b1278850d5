/*
 * String constants for talking to the server, in two groups nested in one holder class.
 * ApiConstants holds request parameter names and the fixed values sent in them. JsonContants holds
 * key strings, several of which repeat values from the first group. Both nested classes are inner
 * classes, but every field is a compile-time constant, so they are read as
 * Constants.ApiConstants.X without any instance.
 */
package com.pelvizo.videostatus.videosong.status.networks;

public class Constants {

    public class ApiConstants {

        public static final String TAG_STATUS = "status";
        /**
         * TAG_PAGE and TAG_PER_PAGE match the page and per_page query parameters of doMyVideo,
         * doSearchVideo and doHistory.
         */
        public static final String TAG_PAGE = "page";
        public static final String TAG_PER_PAGE = "per_page";
        public static final String TAG_ORDER_BY = "order_by";
        public static final String TAG_USER_ID = "user_id";
        public static final String TAG_VIDEO_ID = "video_id";
        public static final String TAG_NAME = "name";
        public static final String TAG_MOBNO = "mobileno";
        public static final String TAG_EMAIL = "email";
        public static final String TAG_DEVICE_TOKEN = "device_token";
        public static final String TAG_DEVICE_TYPE = "device_type";
        public static final String TAG_AUTH_TYPE = "auth_type";
        public static final String TAG_FB_AUTH_ID = "facebook_auth_id";
        public static final String TAG_GOOGLE_AUTH_ID = "google_auth_id";
        public static final String TAG_CAT_ID = "category_id";
        public static final String TAG_COMMENT = "comment";
        public static final String TAG_COMMENT_ID = "comment_id";
        public static final String TAG_ACTION_TYPE = "action_type";
        public static final String TAG_REACTIONTYPE = "reactiontype";
        public static final String TAG_DESCRIPTION = "description";
        public static final String TAG_TITLE = "title";
        public static final String TAG_LANG = "lang";
        public static final String TAG_VIDEO_TYPE = "video_type";
        public static final String TAG_VIDEO = "video";

        /**
         * The remaining strings in this group are values, not keys. Nothing checks them against
         * what the server accepts, so each must match the server's spelling exactly.
         */
        public static final String TYPE_ANDROID = "android";

        public static final String LOGIN_TYPE_FACEBOOK = "facebook";
        public static final String LOGIN_TYPE_GOOGLE = "google";
        public static final String BY_MOST_TRENDING = "most_trending";
        public static final String BY_MOST_POPULAR = "most_popular";
        public static final String BY_MOST_RECENT = "most_recent";
        public static final String BY_MOST_DOWNLOAD = "most_download";
        public static final String STATUS_ACTIVE = "active";
        public static final String STATUS_INACTIVE = "inactive";
        public static final String STATUS_NOT_APPROVE = "not-approve";
        public static final String ACTION_LIKE = "like";
        public static final String ACTION_UNLIKE = "unlike";
        public static final String ACTION_SHARE = "share";
        public static final String ACTION_DOWNLOAD = "download";
        public static final String ACTION_DISLIKE = "dislike";
        public static final String ACTION_REMOVE_DISLIKE = "renove-dislike";


    }

    /**
     * Many values here equal ones in ApiConstants. TAG_CATEGORY_ID equals TAG_CAT_ID, and
     * TAG_STATUS, TAG_USER_ID, TAG_VIDEO_ID, TAG_NAME, TAG_EMAIL, TAG_COMMENT, TAG_TITLE,
     * TAG_DESCRIPTION and TAG_VIDEO_TYPE share their spelling.
     */
    public class JsonContants {

        public static final String TAG_CATEGORIES = "categories";
        public static final String TAG_CATEGORY_NAME = "category_name";
        public static final String TAG_CATEGORY_ID = "category_id";
        public static final String TAG_VIDEO_IMAGE_URL = "video_image_url";
        public static final String TAG_COUNT_WATCH = "count_watch";
        public static final String TAG_COUNT_COMMENT = "count_comment";
        public static final String TAG_MY_DISLIKE = "my_dislike";
        public static final String TAG_MY_LIKE = "my_like";
        public static final String TAG_COUNT_LIKE = "count_like";
        public static final String TAG_VIDEO_URL = "video_url";
        /**
         * Differs from TAG_VIDEO_TYPE only by the trailing s, so the two are easy to swap by
         * mistake.
         */
        public static final String TAG_VIDEO_TYPES = "video_types";
        public static final String TAG_SLUG = "slug";
        public static final String TAG_NAME = "name";
        public static final String TAG_SIMILAR_VIDEOS = "similar_videos";
        public static final String TAG_EMAIL = "email";
        public static final String TAG_COMMENT = "comment";
        public static final String TAG_ID = "id";
        public static final String TAG_VIDEOS = "videos";
        public static final String TAG_DATA = "data";
        public static final String TAG_MESSAGES = "messages";
        public static final String TAG_LANGUAGE = "language";
        public static final String TAG_CODE = "code";
        public static final String TAG_DESCRIPTION = "description";
        public static final String TAG_STATUS = "status";
        public static final String TAG_MESSAGE = "message";
        public static final String TAG_RESULT = "result";
        public static final String TAG_TITLE = "title";
        public static final String TAG_API_TOKEN = "api_token";
        public static final String TAG_VIDEO_TYPE = "video_type";
        public static final String TAG_USER_ID = "user_id";
        public static final String TAG_VIDEO_ID = "video_id";
        public static final String TAG_TOTAL = "total";
        public static final String TAG_ITEM = "item";
        public static final String TAG_CURRENT_PAGE = "current_page";
        public static final String TAG_LAST_PAGE = "last_page";
    }
}
