/*
 * Retrofit declaration of the server endpoints for comments, videos, categories, reactions, login,
 * config and upload. Each method names a path relative to the Retrofit base URL. Each returns a
 * Call whose body is raw JSON as a JsonElement, which callers parse themselves. Parameters go in
 * the query string even on POST, so only the upload sends a request body.
 */
package com.pelvizo.videostatus.videosong.status.networks;

import com.google.gson.JsonElement;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    @POST("add-video-comment")
    Call<JsonElement> doAddComment(@Query("video_id") int video_id, @Query("user_id") int user_id, @Query("comment") String add_comment);

    @POST("delete-video-comment")
    Call<JsonElement> doDeleteComment(@Query("comment_id") int comment_id, @Query("user_id") int user_id);

    @GET("video-comments")
    Call<JsonElement> doCommentList(@Query("user_id") int user_id, @Query("video_id") int video_id);

    /**
     * page and per_page select one slice of the results. Retrofit leaves a null String query value
     * out of the URL.
     */
    @GET("my-videos")
    Call<JsonElement> doMyVideo(@Query("category_id") String catId, @Query("order_by") String orderBy, @Query("user_id") int user_id, @Query("page") int page, @Query("per_page") int per_page, @Query("status") String status);

    @GET("video-search")
    Call<JsonElement> doSearchVideo(@Query("user_id") int user_id, @Query("title") String title, @Query("category_id") String catId, @Query("order_by") String orderBy, @Query("page") int page, @Query("per_page") int per_page);

    @POST("video-delete")
    Call<JsonElement> doDeleteVideo(@Query("user_id") int user_id, @Query("video_id") int video_id);

    @GET("category-list")
    Call<JsonElement> doGetCategories(@Query("user_id") int user_id);

    @GET("video-detail")
    Call<JsonElement> doGetVideoDetails(@Query("video_id") int video_id, @Query("user_id") int user_id);

    @GET("my-reacted-video")
    Call<JsonElement> doHistory(@Query("title") String title, @Query("category_id") String catId, @Query("order_by") String orderBy, @Query("user_id") int user_id, @Query("page") int page, @Query("per_page") int per_page, @Query("status") String status, @Query("reactiontype") String reactiontype);

    @GET("get-home")
    Call<JsonElement> doHome(@Query("user_id") int user_id);

    @POST("video-user-reaction")
    Call<JsonElement> doLikeUnlike(@Query("video_id") int video_id, @Query("action_type") String action_type, @Query("user_id") int user_id);

    /**
     * Retrofit drops any null String here, such as an unused auth id, from the query.
     */
    @POST("user/login")
    Call<JsonElement> doLogin(@Query("name") String name, @Query("mobileno") String mobileno, @Query("email") String email, @Query("device_token") String device_token,
                              @Query("device_type") String device_type, @Query("auth_type") String auth_type, @Query("facebook_auth_id") String facebook_auth_id,
                              @Query("google_auth_id") String google_auth_id);

    @GET("get-config")
    Call<JsonElement> doConfig();

    /**
     * Multipart request: the scalar fields still travel as query parameters, while the two Part
     * arguments, the video and its thumbnail, form the body. Each part carries its own name and
     * content type.
     */
    @Multipart
    @POST("video-add")
    Call<JsonElement> doUploadVideo(@Query("user_id") int user_id, @Query("title") String title, @Query("category_id") int category_id, @Query("description") String description, @Query("lang") String lang, @Query("video_type") String video_type,
                                    @Part MultipartBody.Part video, @Part MultipartBody.Part thumbnail);
}
