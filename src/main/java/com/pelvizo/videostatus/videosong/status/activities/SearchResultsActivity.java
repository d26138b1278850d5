/*
 * Runs a search screen. Each edit of the search field sends a paged search request with the
 * field's whole text, and the JSON answer is turned into VideoModel items that TitleAdapter shows
 * in a vertical RecyclerView. onCreate must bind the views, create videoModels and the adapter,
 * and only then register the text watcher, because the watcher clears the adapter. getList and
 * loadNextPage share videoModels, TOTAL_PAGES, searchKeyword and the paging fields, and getList
 * keeps its call in searchCall. Tapping a title opens PostViewVideoActivity with the video's
 * details as intent extras.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.adapaters.TitleAdapter;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TitleAdapter.OnTitleClickListener so that the adapter, which gets this activity in
 * initList, can report taps through onTitleClick.
 */
public class SearchResultsActivity extends AppCompatActivity implements TitleAdapter.OnTitleClickListener {
    /**
     * Labels log lines and is also sent as the openFrom extra in onTitleClick.
     */
    private static final String TAG = "SearchResultsActivity";
    /**
     * These four fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.recyclerViewTitles)
    RecyclerView recyclerViewTitles;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * mApiService, mLoginPref and mAppPref are created in onCreate. Every request sends
     * mLoginPref's user id.
     */
    private ApiService mApiService;
    /**
     * Backing list handed to the adapter in initList. Both request callbacks append to it and
     * announce each new item by its index.
     */
    private ArrayList<VideoModel> videoModels;
    private AppPref mAppPref;
    private LoginPref mLoginPref;
    private TitleAdapter mVideoAdapter;
    private ActionBar mActionBar;
    /**
     * Holds the last non-empty search text. loadNextPage searches with it rather than reading the
     * field.
     */
    private String searchKeyword = "";
    private static final int PAGE_START = 1;
    /**
     * Sent as the page size on every request, with currentPage as the page number. currentPage
     * starts at PAGE_START, so with these values the first request asks for page 1 of 10 items.
     */
    private int itemsPerPage = 10;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Overwritten from the response's last_page by each successful code-200 answer from either
     * request.
     */
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;
    /**
     * The search request in flight, cancelled by the next edit so a late answer for older text
     * cannot fill the list.
     */
    private Call<JsonElement> searchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        // bind must follow setContentView so that the @BindView ids exist. It must also come
        // before initActionBar, which uses toolbar.
        ButterKnife.bind(this);
        // Starts Crashlytics crash reporting through Fabric for this activity.
        Fabric.with(this, new Crashlytics());
        initActionBar();
        mLoginPref = new LoginPref(this);
        mAppPref = new AppPref(this);
        mApiService = APIClient.getApiService();
        // The list is created before initList because the adapter is built on it.
        videoModels = new ArrayList<>();

        // Tints only the spinner's indeterminate drawable with colorPrimary. SRC_IN keeps the
        // drawable's shape and replaces its color.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        initList();

        // Registered last because afterTextChanged calls mVideoAdapter.clear, which would throw a
        // NullPointerException if the adapter did not exist yet.
        setRegisterListener();

    }

    private void setRegisterListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence editable, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit cancels the search in flight. An edit that leaves text starts a new
                // search with the whole text. Clearing the field empties the adapter instead of
                // searching.
                if (searchCall != null) searchCall.cancel();
                // TextUtils.isEmpty is false for whitespace, so a field holding a single space
                // still starts a search for that space.
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Stored for loadNextPage, which repeats the search with this text.
                    searchKeyword = editable.toString();
                    getList(editable.toString());
                } else {
                    mVideoAdapter.clear();
                }

            }
        });
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        // With home-as-up shown, a tap on the toolbar's home button arrives in
        // onOptionsItemSelected as android.R.id.home.
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
    }

    private void initList() {
        mVideoAdapter = new TitleAdapter(videoModels, this);
        recyclerViewTitles.setAdapter(mVideoAdapter);
        // Vertical and not reversed, so index 0 is at the top and appended items go to the bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewTitles.setLayoutManager(layoutManager);
        recyclerViewTitles.setItemAnimator(new DefaultItemAnimator());


    }

    /**
     * The spinner is shown for the request and hidden on any response or failure, except the
     * failure of a call that a newer search replaced. New results replace what videoModels held.
     */
    private void getList(String keyword) {
        progressBar.setVisibility(View.VISIBLE);
        // The request carries the user id, the keyword, two empty strings, currentPage and
        // itemsPerPage. For example, typing a then b starts call A for a, then cancels A and
        // starts B for ab. A then fails with a cancellation, and because searchCall is now B,
        // onFailure leaves the spinner on for B.
        searchCall = mApiService.doSearchVideo(mLoginPref.getUserId(), keyword, "", "", currentPage, itemsPerPage);
        searchCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    JsonElement jsonObject = response.body();
                    if (jsonObject != null) {
                        // The body must be a JSON object with an integer code. getAsJsonObject
                        // throws on any other shape, and a missing key makes get return null.
                        // Either way this callback ends with an exception after the spinner is
                        // already hidden.
                        int code = jsonObject.getAsJsonObject().get("code").getAsInt();
                        jsonObject.getAsJsonObject().get("message").getAsString();
                        // Any code other than 200 leaves the list as it was, with the spinner
                        // hidden and nothing logged.
                        if (code == 200) {
                            JsonObject mJsonObject = jsonObject.getAsJsonObject().get("result").getAsJsonObject();
                            // last_page is saved in TOTAL_PAGES even when data is empty.
                            TOTAL_PAGES = mJsonObject.get("last_page").getAsInt();
                            JsonArray jsonArray = mJsonObject.get("data").getAsJsonArray();
                            Log.e(TAG, "onResponse: " + mJsonObject.toString());
                            // An empty data array clears the adapter. Non-empty results replace
                            // what is already listed.
                            if (jsonArray.size() > 0) {
                                mVideoAdapter.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonElement jsonElement = jsonArray.get(i);
                                    // Each item must carry every key read below. The first item
                                    // lacking one throws, and items already added in this loop
                                    // stay in the list. count_like, count_comment and count_watch
                                    // are read as strings, so a number such as 12 arrives as the
                                    // text 12.
                                    int id = jsonElement.getAsJsonObject().get("id").getAsInt();
                                    int categoryId = jsonElement.getAsJsonObject().get("category_id").getAsInt();
                                    String likes = jsonElement.getAsJsonObject().get("count_like").getAsString();
                                    String comments = jsonElement.getAsJsonObject().get("count_comment").getAsString();
                                    int myLike = jsonElement.getAsJsonObject().get("my_like").getAsInt();
                                    int myDislike = jsonElement.getAsJsonObject().get("my_dislike").getAsInt();
                                    String views = jsonElement.getAsJsonObject().get("count_watch").getAsString();
                                    String title = jsonElement.getAsJsonObject().get("title").getAsString();
                                    String videoType = jsonElement.getAsJsonObject().get("video_type").getAsString();
                                    String catName = jsonElement.getAsJsonObject().get("category_name").getAsString();
                                    // Only video_url tolerates a JSON null, which becomes an empty
                                    // string. An absent key still throws because get returns null.
                                    String videoUrl = jsonElement.getAsJsonObject().get("video_url").isJsonNull() ? "" : jsonElement.getAsJsonObject().get("video_url").getAsString();
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(categoryId);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(catName);
                                    videoModel.setVideoType(videoType);
                                    videoModel.setVideoUrl(videoUrl);
                                    videoModel.setLikes(likes);
                                    videoModel.setComments(comments);
                                    videoModel.setMyLike(myLike);
                                    videoModel.setMyDislike(myDislike);
                                    videoModel.setViews(views);
                                    videoModel.setThumbnail(jsonElement.getAsJsonObject().get("video_image_url").getAsString());
                                    // An item equal to one already listed is skipped. Otherwise it
                                    // is appended and announced at the new last index: with three
                                    // items listed, the fourth is inserted at index 3.
                                    if (!videoModels.contains(videoModel)) {
                                        videoModels.add(videoModel);
                                        mVideoAdapter.notifyItemInserted(videoModels.size() - 1);
                                    }

                                }
                            } else {

                                       mVideoAdapter.clear();

                            }

                        }
                    }
                } else {
                    try {
                        // For a non-success status only the error body is logged. Reading it can
                        // throw IOException, which is printed and ignored, and the list is left as
                        // it was.
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On failure the list is left as it was, and only the spinner is hidden, unless a
                // newer search has taken over the spinner.
                t.printStackTrace();
                if (call == searchCall) progressBar.setVisibility(View.GONE);
            }
        });


    }


    /**
     * Appends results for searchKeyword at currentPage. Unlike getList, it shows no spinner, never
     * clears the list and is not kept in searchCall, so an edit does not cancel it.
     */
    private void loadNextPage() {
        Log.d(TAG, "loadNextPage: " + currentPage);

        mApiService.doSearchVideo(mLoginPref.getUserId(), searchKeyword, "", "", currentPage, itemsPerPage).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement jsonObject = response.body();
                    if (jsonObject != null) {
                        int code = jsonObject.getAsJsonObject().get("code").getAsInt();
                        jsonObject.getAsJsonObject().get("message").getAsString();
                        if (code == 200) {
                            JsonObject mJsonObject = jsonObject.getAsJsonObject().get("result").getAsJsonObject();
                            TOTAL_PAGES = mJsonObject.get("last_page").getAsInt();
                            JsonArray jsonArray = mJsonObject.get("data").getAsJsonArray();

                            // An empty data array adds nothing and, unlike getList, keeps the
                            // current items.
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonElement jsonElement = jsonArray.get(i);
                                    int id = jsonElement.getAsJsonObject().get("id").getAsInt();
                                    int categoryId = jsonElement.getAsJsonObject().get("category_id").getAsInt();
                                    String likes = jsonElement.getAsJsonObject().get("count_like").getAsString();
                                    int myLike = jsonElement.getAsJsonObject().get("my_like").getAsInt();
                                    int myDislike = jsonElement.getAsJsonObject().get("my_dislike").getAsInt();
                                    String views = jsonElement.getAsJsonObject().get("count_watch").getAsString();
                                    String comments = jsonElement.getAsJsonObject().get("count_comment").getAsString();
                                    String title = jsonElement.getAsJsonObject().get("title").getAsString();
                                    String videoType = jsonElement.getAsJsonObject().get("video_type").getAsString();
                                    String catName = jsonElement.getAsJsonObject().get("category_name").getAsString();
                                    String videoUrl = jsonElement.getAsJsonObject().get("video_url").isJsonNull() ? "" : jsonElement.getAsJsonObject().get("video_url").getAsString();
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setVideoType(videoType);
                                    videoModel.setCategoryId(categoryId);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(catName);
                                    videoModel.setVideoUrl(videoUrl);
                                    videoModel.setLikes(likes);
                                    videoModel.setMyLike(myLike);
                                    videoModel.setMyDislike(myDislike);
                                    videoModel.setComments(comments);
                                    videoModel.setViews(views);
                                    videoModel.setThumbnail(jsonElement.getAsJsonObject().get("video_image_url").getAsString());
                                    // Items equal to one already listed are skipped, so a page
                                    // that overlaps the rows already shown adds no duplicates.
                                    if (!videoModels.contains(videoModel)) {
                                        videoModels.add(videoModel);
                                        mVideoAdapter.notifyItemInserted(videoModels.size() - 1);
                                    }

                                }
                            }
                        }
                    }
                } else {
                    try {
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failure only prints the stack trace. No spinner is touched and the list is
                // unchanged.
                t.printStackTrace();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back. The superclass result is still returned for every item,
        // including home.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTitleClick(View itemView, int position, VideoModel videoModel) {

        // openFrom carries this class's TAG, and the other seven extras copy fields of the clicked
        // model.
        Intent intent = new Intent(this, PostViewVideoActivity.class);
        intent.putExtra("openFrom", TAG);
        intent.putExtra("videoId", videoModel.getId());
        intent.putExtra("videoTitle",videoModel.getTitle());
        intent.putExtra("videoCat", videoModel.getCategory());
        intent.putExtra("videoLikes", videoModel.getLikes());
        intent.putExtra("videoComments", videoModel.getComments());
        intent.putExtra("videoThumb", videoModel.getThumbnail());
        intent.putExtra("videoUrl", videoModel.getVideoUrl());
        startActivity(intent);


    }


}
