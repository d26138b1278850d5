/*
 * Shows a paged vertical history list for the user id stored in LoginPref, and opens a tapped
 * video in PostViewVideoActivity. onCreate binds the views and builds the adapter over the shared
 * videoModels list. It then loads page one through getList and attaches a scroll listener whose
 * loadMoreItems advances currentPage and calls loadNextPage a second later. Both loaders call
 * doHistory with the user id, currentPage and itemsPerPage, parse the JSON reply into VideoModel
 * objects and append them. TOTAL_PAGES, isLoading and isLastPage are written by the loaders and
 * read by the scroll listener. The floating button appears near the end of the list and scrolls
 * back to the top.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.PaginationScrollListener;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own VideoAdapter.OnVideoClickListener; the adapter gets this activity in initList
 * and reports taps to onVideoClick.
 */
public class HistoryActivity extends AppCompatActivity implements VideoAdapter.OnVideoClickListener {
    @BindView(R.id.recyclerViewHistory)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.progressBarLoad)
    ProgressBar progressBarLoad;
    @BindView(R.id.fabScroll)
    FloatingActionButton fabScroll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ActionBar mActionBar;
    /**
     * Holds every loaded video in display order. It is the list handed to the adapter, and both
     * loaders append to it and then call notifyDataSetChanged.
     */
    private ArrayList<VideoModel> videoModels;
    private VideoAdapter mVideoAdapter;
    private static final String TAG = "HistoryActivity";
    private LoginPref mLoginPref;
    private AppPref mAppPref;
    private ApiService mApiService;
    /**
     * Page size sent with every doHistory call.
     */
    private int itemsPerPage = 10;
    private static final int PAGE_START = 1;

    //VARIABLES
    private boolean isLoading = false;
    /**
     * isLastPage becomes true once a loaded page number equals last_page. TOTAL_PAGES stays 0
     * until the first code-200 reply. currentPage is the page the next doHistory call requests.
     */
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Must run before any view field is used, because every helper below reads the bound
        // toolbar, list or button.
        ButterKnife.bind(this);
        Fabric.with(HistoryActivity.this, new Crashlytics());
        mLoginPref = new LoginPref(this);
        mAppPref = new AppPref(this);
        mApiService= APIClient.getApiService();
        // Created before initList, which passes this list to the adapter.
        videoModels=new ArrayList<>();

        initActionBar();
        initList();
        getList();
        // Runs after initList because the listener casts the layout manager set there; registered
        // earlier, it would be given null instead.
        setRegisterListener();
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);

        // Applies the Roboto Medium asset font to each TextView that is a direct child of the
        // toolbar at this moment. The font is loaded again for each match.
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            View child = toolbar.getChildAt(index);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.createFromAsset(getAssets(), "Fonts/Roboto-Medium.ttf"));
            }
        }
    }

    private void setRegisterListener() {
        recyclerViewHistory.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) recyclerViewHistory.getLayoutManager()) {
            @Override
            protected void loadScrollStateChanged(RecyclerView recyclerView, int state) {
                // Acts only when scrolling stops; the button shows once the last visible row is
                // within two rows of the end. With 20 rows and row 18 visible, 18 + 2 >= 20 shows
                // it. With row 10 visible it hides, and an empty list always hides it.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean reachedLastItem = false;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 2 >= totalItemCount) reachedLastItem = true;
                    if (!(totalItemCount > 0 && reachedLastItem)) {
                        fabScroll.hide();
                    } else {
                        fabScroll.show();
                    }
                }
            }

            @Override
            protected void loadMoreItems() {
                // Raised before the one-second delay, so isLoading() already reports true while
                // the request waits. loadNextPage clears it on a code-200 reply, or when the page
                // does not come.
                isLoading = true;
                // Advanced before the request so that loadNextPage asks for the following page;
                // the failure paths step it back again.
                currentPage += 1;

                // new Handler() posts to the looper of the creating thread, so loadNextPage runs
                // on that thread 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);
            }

            // These three report the activity's paging fields to the PaginationScrollListener base
            // class.
            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }


    private void initList() {
        // The adapter is built over videoModels, and the loaders later append to that same list.
        mVideoAdapter = new VideoAdapter(videoModels, this);
        recyclerViewHistory.setAdapter(mVideoAdapter);
        // A vertical, non-reversed LinearLayoutManager; setRegisterListener casts the layout
        // manager to this type.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewHistory.setLayoutManager(mLayoutManager);
        recyclerViewHistory.setItemAnimator(new DefaultItemAnimator());
    }


    private void getList() {
        // Visible only during the first-page request; both callbacks hide it again.
        progressBarLoad.setVisibility(View.VISIBLE);
        // Empty strings fill the other arguments. The user id, the current page (1 here) and the
        // page size are the only non-empty values passed.
        mApiService.doHistory("","","",mLoginPref.getUserId(),currentPage,itemsPerPage,"","").enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressBarLoad.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();
                        // Only a code-200 reply adds rows. Any other code leaves the list
                        // unchanged, with the progress bar already hidden.
                        if (code == 200) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            // last_page is the page count that decides whether a loading footer
                            // follows.
                            TOTAL_PAGES = jsonObject.get("last_page").getAsInt();
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            if (jsonArray.size() > 0) {
                                for (int i = 0;i<jsonArray.size();i++) {
                                    JsonElement obj = jsonArray.get(i);
                                    int id = obj.getAsJsonObject().get("id").getAsInt();
                                    int cat_id = obj.getAsJsonObject().get("category_id").getAsInt();
                                    String likes = obj.getAsJsonObject().get("count_like").getAsString();
                                    int myLike = obj.getAsJsonObject().get("my_like").getAsInt();
                                    int myDisLike = obj.getAsJsonObject().get("my_dislike").getAsInt();
                                    String views = obj.getAsJsonObject().get("count_watch").getAsString();
                                    String comments = obj.getAsJsonObject().get("count_comment").getAsString();
                                    String title = obj.getAsJsonObject().get("title").getAsString();
                                    String videoType = obj.getAsJsonObject().get("video_type").getAsString();
                                    String category = obj.getAsJsonObject().get("category_name").getAsString();
                                    // A JSON null video_url becomes an empty string; the other
                                    // fields are read without such a check.
                                    String videoUrl = obj.getAsJsonObject().get("video_url").isJsonNull()?"":obj.getAsJsonObject().get("video_url").getAsString();
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(cat_id);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(category);
                                    videoModel.setVideoUrl(videoUrl);
                                    videoModel.setLikes(likes);
                                    videoModel.setVideoType(videoType);
                                    videoModel.setComments(comments);
                                    videoModel.setMyLike(myLike);
                                    videoModel.setMyDislike(myDisLike);
                                    videoModel.setViews(views);
                                    videoModel.setThumbnail(obj.getAsJsonObject().get("video_image_url").getAsString());
                                    // Skips any model the list already contains by VideoModel
                                    // equality, so a repeated reply adds no duplicate rows.
                                    if (!videoModels.contains(videoModel)) {
                                        videoModels.add(videoModel);
                                        mVideoAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Runs only when the page had items. Example: last_page 3 on page
                                // 1 adds the loading footer, while last_page 1 marks the last page
                                // instead.
                                if (currentPage != TOTAL_PAGES) mVideoAdapter.addLoadingFooter();
                                else isLastPage = true;
                            }
                        }
                    }
                } else {
                    // HTTP errors only log the error body; reading that body can throw
                    // IOException, which is printed.
                    try {
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure only hides the progress bar, and no retry is scheduled here.
                t.printStackTrace();
                progressBarLoad.setVisibility(View.GONE);
            }
        });
    }
    private void loadNextPage() {
        Log.d(TAG, "loadNextPage: " + currentPage);
        // Sends the same request as getList, but for the currentPage that loadMoreItems already
        // advanced, and without the progress bar.
        mApiService.doHistory("","","",mLoginPref.getUserId(),currentPage,itemsPerPage,"","").enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();
                        if (code == 200) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            TOTAL_PAGES = jsonObject.get("last_page").getAsInt();
                            // Removes the footer and clears isLoading before adding rows. The
                            // check after this block uses the cleared flag to recognise a code-200
                            // reply.
                            mVideoAdapter.removeLoadingFooter();
                            isLoading = false;
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            if (jsonArray.size() > 0) {
                                for (int i = 0;i<jsonArray.size();i++) {
                                    JsonElement obj = jsonArray.get(i);
                                    int id = obj.getAsJsonObject().get("id").getAsInt();
                                    int cat_id = obj.getAsJsonObject().get("category_id").getAsInt();
                                    String likes = obj.getAsJsonObject().get("count_like").getAsString();
                                    int myLike = obj.getAsJsonObject().get("my_like").getAsInt();
                                    int myDisLike = obj.getAsJsonObject().get("my_dislike").getAsInt();
                                    String views = obj.getAsJsonObject().get("count_watch").getAsString();
                                    String comments = obj.getAsJsonObject().get("count_comment").getAsString();
                                    String title = obj.getAsJsonObject().get("title").getAsString();
                                    String videoType = obj.getAsJsonObject().get("video_type").getAsString();
                                    String category = obj.getAsJsonObject().get("category_name").getAsString();
                                    String videoUrl = obj.getAsJsonObject().get("video_url").isJsonNull()?"":obj.getAsJsonObject().get("video_url").getAsString();
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(cat_id);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(category);
                                    videoModel.setVideoType(videoType);
                                    videoModel.setVideoUrl(videoUrl);
                                    videoModel.setLikes(likes);
                                    videoModel.setMyLike(myLike);
                                    videoModel.setMyDislike(myDisLike);
                                    videoModel.setComments(comments);
                                    videoModel.setViews(views);
                                    videoModel.setThumbnail(obj.getAsJsonObject().get("video_image_url").getAsString());
                                    // Same duplicate check as in getList.
                                    if(!videoModels.contains(videoModel)){
                                        videoModels.add(videoModel);
                                        mVideoAdapter.notifyDataSetChanged();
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
                // Runs after every response. A non-200 or HTTP error reply keeps the footer and goes
                // back one page, so the next scroll asks again; a code-200 reply is compared against
                // TOTAL_PAGES.
                if (isLoading) {
                    isLoading = false;
                    // Example: if currentPage went from 3 to 4 and the reply fails, it returns to
                    // 3. After a code-200 page 4 with last_page 4, isLastPage becomes true and no
                    // footer is added.
                    currentPage -= 1;
                } else if (currentPage != TOTAL_PAGES) mVideoAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                // The page did not come: the next scroll asks for it again.
                isLoading = false;
                currentPage -= 1;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow acts like Back; the super call still runs afterwards and
        // supplies the return value.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVideoClick(View view, int pos, VideoModel videoModel) {
        openPost(videoModel);
    }

    private void openPost(VideoModel videoModel) {
        // Passes the tapped video's fields as extras; openFrom carries TAG, the string
        // "HistoryActivity".
        Intent intent = new Intent(this, PostViewVideoActivity.class);
        intent.putExtra("openFrom", TAG);
        intent.putExtra("videoId", videoModel.getId());
        intent.putExtra("videoTitle", videoModel.getTitle());
        intent.putExtra("videoCat", videoModel.getCategory());
        intent.putExtra("videoLikes", videoModel.getLikes());

        intent.putExtra("videoComments", videoModel.getComments());
        intent.putExtra("videoThumb", videoModel.getThumbnail());
        intent.putExtra("videoUrl", videoModel.getVideoUrl());
        startActivity(intent);
    }

    @OnClick(R.id.fabScroll)
    public void onViewClicked() {
        // Bound to the floating button through HistoryActivity_ViewBinding; it scrolls the list
        // smoothly to the first row.
        recyclerViewHistory.smoothScrollToPosition(0);
    }
}
