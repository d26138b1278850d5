/*
 * Fetches trending videos from the search service with Retrofit, parses each reply by hand with
 * Gson, and shows the rows in a RecyclerView. Three loaders fill one shared list, videoModels, and
 * one adapter: getList for the first page, newgetList to replace the list with page one, and
 * loadNextPage to append later pages. They share currentPage, TOTAL_PAGES, isLastPage and
 * isLoading, and each decides from them whether the adapter gets a loading footer. A tap on a row
 * loads an interstitial ad, and the video screen opens once that ad is dismissed or fails.
 * onCreateView must set up the list and layout manager before the loaders and listeners use them.
 */
package com.pelvizo.videostatus.videosong.status.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.PaginationScrollListener;
import com.pelvizo.videostatus.videosong.status.utils.Updateable;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * List of most-trending videos, paged from the search endpoint. The first page loads when the view
 * is created, and further pages load as the user scrolls. A swipe or an update broadcast reloads
 * from page one. Tapping a video shows an interstitial before the video opens.
 */
public class TrendingFragment extends Fragment implements VideoAdapter.OnVideoClickListener, Updateable {

    /**
     * Log tag, and also the value sent as openFrom when a video is opened.
     */
    private static final String TAG = "TrendingFragment";
    /**
     * Returns a new fragment on each call, with no arguments set.
     */
    public static TrendingFragment getInstance() {
        return new TrendingFragment();
    }

    /**
     * Blocking dialog for the first load only; getList shows it and its callbacks or onDestroyView
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Separate progress dialog shown while an interstitial ad loads; each ad callback dismisses
     * it.
     */
    private ProgressDialogFragment mProgressDialogFragment;

    /**
     * Each ad callback writes an ad type to this store.
     */
    private AppPref mAppPref;
    /**
     * Supplies the user id sent with every search request.
     */
    private LoginPref mLoginPref;
    /**
     * Retrofit service shared by all three loaders.
     */
    private ApiService mApiService;
    /**
     * Adapter over videoModels; it also adds and removes the loading footer row.
     */
    private VideoAdapter mVideoAdapter;
    /**
     * Shared by the adapter and the loaders, which add to it and then notify the adapter.
     */
    private ArrayList<VideoModel> videoModels;


    /**
     * Page size sent with every request, for page one and for later pages.
     */
    private int itemsPerPage = 10;
    /**
     * True from loadMoreItems until loadNextPage's reply or failure, which stops a second page
     * request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Set once currentPage equals TOTAL_PAGES after a reply; page-one loads reset it to false.
     */
    private boolean isLastPage = false;
    /**
     * Zero until a reply arrives, then the last_page value of the most recent 200 reply.
     */
    private int TOTAL_PAGES = 0;
    /**
     * Pages are numbered from 1 here; getList and newgetList always request this page.
     */
    private static final int PAGE_START = 1;
    /**
     * Page most recently requested; loadMoreItems raises it before the request and loadNextPage
     * lowers it again when the request brings no page.
     */
    private int currentPage = PAGE_START;

    /**
     * Registered in initReceiver and unregistered in onDestroyView, once per created view.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @BindView(R.id.recyclerViewTrending)
    RecyclerView recyclerViewTrending;

    @BindView(R.id.progressBarLoad)
    ProgressBar progressBarLoad;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.fabScroll)
    FloatingActionButton fabScroll;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;


    /**
     * Holds only the ad from the latest tap, so onDestroy can release it.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        // Kept so onDestroyView can unbind the views bound here.
        unbinder = ButterKnife.bind(this, rootView);

        // Must exist before initList, which hands this list to the adapter. The loaders add to the
        // same list and then notify the adapter.
        videoModels = new ArrayList<>();

        // Dialogs are built before getList, which shows mProgressDialog at once.
        initDialog();

        mLoginPref = new LoginPref(getActivity());
        mAppPref = new AppPref(getActivity());
        mApiService = APIClient.getApiService();

        // initList must run before getList, whose callbacks use mVideoAdapter, and before
        // setRegisterListener, which reads the layout manager set here.
        initList();
        getList();
        initReceiver();
        setRegisterListener();
        return rootView;
    }

    private void initReceiver() {
        // Reload the list when an update broadcast arrives
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                newgetList();
            }
        };
        // Local broadcasts reach only this app's receivers; the action string must match what the
        // sender uses.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
    }

    private void setRegisterListener() {
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refresh list here
                swipeContainer.setRefreshing(true);
                newgetList();
            }
        });

        // The cast reads the LinearLayoutManager set in initList; before initList the manager
        // would be null, so this listener must be added afterwards.
        recyclerViewTrending.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager)recyclerViewTrending.getLayoutManager()) {
            @Override
            protected void loadScrollStateChanged(RecyclerView recyclerView,int newState) {

                // Updates the button only when scrolling has stopped, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();

                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();

                    // The button appears near the end of the list. With 20 items and item 15 the
                    // last visible, 15 + 5 = 20 >= 20 and the button shows; with item 14 last
                    // visible, 19 < 20 and it hides.
                    boolean endHasBeenReached = lastVisible + 5 >= totalItemCount;
                    if (totalItemCount > 0 && endHasBeenReached) {

                        fabScroll.show();

                    } else {
                        fabScroll.hide();
                    }
                }
            }

            @Override
            protected void loadMoreItems() {
                // Set before the delayed request and cleared once loadNextPage gets its answer or
                // fails. The page number rises here, before the request, so loadNextPage
                // reads the new value. The one-second delay runs on a Handler bound to the thread
                // calling this method.
                isLoading = true;
                // From page 1 the request goes for page 2; if that request brings no page,
                // loadNextPage sets the number back to 1.
                currentPage = currentPage + 1;

                // Load the next page after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                // Report the fragment's paging state to PaginationScrollListener; all three only
                // read fields the loaders set.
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
        // The adapter gets the same list object the loaders add to, so changes show after a notify
        // call.
        mVideoAdapter = new VideoAdapter(videoModels, this);
        recyclerViewTrending.setAdapter(mVideoAdapter);
        // Vertical and not reversed; the scroll listener casts this manager to
        // LinearLayoutManager, so it must stay a LinearLayoutManager.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerViewTrending.setLayoutManager(mLayoutManager);
        recyclerViewTrending.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Refetches page one and replaces the list with it, so paging starts again from there. Used by
     * pull-to-refresh and by the update broadcast.
     */
    private void newgetList() {
        // Same query as getList, always for PAGE_START with itemsPerPage rows, whatever page the
        // list has reached.
        Call<JsonElement> call = mApiService.doSearchVideo(mLoginPref.getUserId(), "", "", "most_trending", PAGE_START, itemsPerPage);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The reply can arrive after onDestroyView, when unbind has set the bound view to
                // null.
                if (swipeContainer!=null)
                    swipeContainer.setRefreshing(false);
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        // Reading code and message assumes the body is a JSON object with both
                        // keys; Gson throws inside the callback if it is not.
                        int error_code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();

                        // Only a code of 200 gets rows parsed; any other code leaves the list as
                        // it was.
                        if (error_code == 200) {
                            JsonObject dataObject = jsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            // last_page from this reply replaces TOTAL_PAGES before the footer
                            // check below uses it.
                            TOTAL_PAGES = dataObject.get("last_page").getAsInt();
                            JsonArray myArray = dataObject.get("data").getAsJsonArray();

                            // The old rows are cleared only when the new page has rows, so an
                            // empty reply keeps what is shown; paging then starts again from page
                            // one.
                            if (myArray.size() > 0) {
                                mVideoAdapter.clear();
                                currentPage = PAGE_START;
                                isLastPage = false;
                            }

                            for (int i = 0; i < myArray.size(); i++) {
                                JsonElement jsonElement1 = myArray.get(i);

                                int video_id = jsonElement1.getAsJsonObject().get("id").getAsInt();
                                int category_id = jsonElement1.getAsJsonObject().get("category_id").getAsInt();
                                String count_likes = jsonElement1.getAsJsonObject().get("count_like").getAsString();
                                int my_like = jsonElement1.getAsJsonObject().get("my_like").getAsInt();
                                int my_dislike = jsonElement1.getAsJsonObject().get("my_dislike").getAsInt();
                                String count_watch = jsonElement1.getAsJsonObject().get("count_watch").getAsString();
                                String count_comment = jsonElement1.getAsJsonObject().get("count_comment").getAsString();
                                String title = jsonElement1.getAsJsonObject().get("title").getAsString();
                                String video_type = jsonElement1.getAsJsonObject().get("video_type").getAsString();
                                String category_name = jsonElement1.getAsJsonObject().get("category_name").getAsString();
                                // A JSON null video_url becomes an empty string; the other fields
                                // are read without such a check.
                                String videoUrl = jsonElement1.getAsJsonObject().get("video_url").isJsonNull() ? "" : jsonElement1.getAsJsonObject().get("video_url").getAsString();

                                VideoModel videoModel = new VideoModel();
                                videoModel.setId(video_id);
                                videoModel.setMyLike(my_like);
                                videoModel.setMyDislike(my_dislike);
                                videoModel.setVideoType(video_type);
                                videoModel.setCategoryId(category_id);
                                videoModel.setTitle(title);
                                videoModel.setCategory(category_name);
                                videoModel.setVideoUrl(videoUrl);
                                videoModel.setLikes(count_likes);
                                videoModel.setComments(count_comment);
                                videoModel.setViews(count_watch);
                                videoModel.setThumbnail(jsonElement1.getAsJsonObject().get("video_image_url").getAsString());

                                // Rows are appended after the clear above, so the list ends up
                                // holding only page one.
                                videoModels.add(videoModel);

                                // The adapter is notified once per row added.
                                mVideoAdapter.notifyDataSetChanged();
                            }

                        }

                        // Runs for any parsed body, even a non-200 code. With last_page 3 and
                        // currentPage 1, a footer is added; with last_page 1, isLastPage becomes
                        // true and no footer is added.
                        if (currentPage != TOTAL_PAGES)
                            mVideoAdapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                } else {
                    try {
                        // Reading the error body can throw IOException, which is only printed; the
                        // list is left unchanged.
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Initial load. It always requests page 1, and paging starts again from there when a view is
     * built again. It shows both the blocking dialog and the progress bar until the call ends.
     */
    private void getList() {
        // Paging state is reset before the request, so the scroll listener sees page one and a
        // list that is not finished.
        currentPage = PAGE_START;
        isLastPage = false;
        // Both the dialog and the swipe spinner stay up until one of the callbacks below ends
        // them.
        mProgressDialog.show();
        progressBarLoad.setVisibility(View.VISIBLE);
        swipeContainer.setRefreshing(true);

        Call<JsonElement> call = mApiService.doSearchVideo(mLoginPref.getUserId(), "", "", "most_trending", PAGE_START, itemsPerPage);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                mProgressDialog.dismiss();
                // The views are null once unbind has run, after onDestroyView.
                if (progressBarLoad != null)
                    progressBarLoad.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        int error_code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();

                        if (error_code == 200) {
                            JsonObject dataObject = jsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            // Sets TOTAL_PAGES, which the footer check below and later scroll
                            // loads compare against.
                            TOTAL_PAGES = dataObject.get("last_page").getAsInt();
                            JsonArray myArray = dataObject.get("data").getAsJsonArray();

                            for (int i = 0; i < myArray.size(); i++) {
                                JsonElement jsonElement1 = myArray.get(i);

                                int video_id = jsonElement1.getAsJsonObject().get("id").getAsInt();
                                int category_id = jsonElement1.getAsJsonObject().get("category_id").getAsInt();
                                String count_likes = jsonElement1.getAsJsonObject().get("count_like").getAsString();
                                int my_like = jsonElement1.getAsJsonObject().get("my_like").getAsInt();
                                int my_dislike = jsonElement1.getAsJsonObject().get("my_dislike").getAsInt();
                                String count_watch = jsonElement1.getAsJsonObject().get("count_watch").getAsString();
                                String count_comment = jsonElement1.getAsJsonObject().get("count_comment").getAsString();
                                String title = jsonElement1.getAsJsonObject().get("title").getAsString();
                                String video_type = jsonElement1.getAsJsonObject().get("video_type").getAsString();
                                String category_name = jsonElement1.getAsJsonObject().get("category_name").getAsString();
                                // A JSON null video_url becomes an empty string so the model never
                                // holds null for it.
                                String videoUrl = jsonElement1.getAsJsonObject().get("video_url").isJsonNull() ? "" : jsonElement1.getAsJsonObject().get("video_url").getAsString();

                                VideoModel videoModel = new VideoModel();
                                videoModel.setId(video_id);
                                videoModel.setMyLike(my_like);
                                videoModel.setMyDislike(my_dislike);
                                videoModel.setCategoryId(category_id);
                                videoModel.setTitle(title);
                                videoModel.setCategory(category_name);
                                videoModel.setVideoType(video_type);
                                videoModel.setVideoUrl(videoUrl);
                                videoModel.setLikes(count_likes);
                                videoModel.setComments(count_comment);
                                videoModel.setViews(count_watch);
                                videoModel.setThumbnail(jsonElement1.getAsJsonObject().get("video_image_url").getAsString());

                                // Rows that contains matches, by VideoModel's equals, are skipped,
                                // so this load adds no entry equal to one already in the list.
                                if (!videoModels.contains(videoModel)) {
                                    videoModels.add(videoModel);
                                    mVideoAdapter.notifyDataSetChanged();
                                }
                            }

                        }

                        // With last_page 4 and currentPage 1, a footer is added for more pages;
                        // when last_page is 1, isLastPage becomes true and scrolling asks for
                        // nothing more.
                        if (currentPage != TOTAL_PAGES)
                            mVideoAdapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                } else {
                    try {
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Both this path and the failure path stop the refresh spinner.
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                mProgressDialog.dismiss();
                if (progressBarLoad != null)
                    progressBarLoad.setVisibility(View.GONE);
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches currentPage, already advanced by loadMoreItems, and appends its rows after the
     * existing ones. When the page does not come, currentPage goes back and isLoading is cleared,
     * so the next scroll asks for it again.
     */
    private void loadNextPage() {
        // currentPage already holds the page about to be requested.
        Log.d(TAG, "loadNextPage: " + currentPage);

        // Requests the page loadMoreItems chose, with the same query and page size as the page-one
        // loads.
        Call<JsonElement> call = mApiService.doSearchVideo(mLoginPref.getUserId(), "", "", "most_trending", currentPage, itemsPerPage);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        int error_code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();

                        if (error_code == 200) {
                            JsonObject dataObject = jsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            // Each appended page refreshes TOTAL_PAGES, so a last_page that
                            // changes on the server moves the stopping point.
                            TOTAL_PAGES = dataObject.get("last_page").getAsInt();

                            // The previous page's footer is removed before new rows are appended,
                            // so the rows follow the existing items directly. isLoading is reset
                            // here; a non-200 code or an unsuccessful response leaves it set for
                            // the check below.
                            mVideoAdapter.removeLoadingFooter();
                            isLoading = false;

                            JsonArray myArray = dataObject.get("data").getAsJsonArray();

                            for (int i = 0; i < myArray.size(); i++) {
                                JsonElement jsonElement1 = myArray.get(i);

                                int video_id = jsonElement1.getAsJsonObject().get("id").getAsInt();
                                int category_id = jsonElement1.getAsJsonObject().get("category_id").getAsInt();
                                String count_likes = jsonElement1.getAsJsonObject().get("count_like").getAsString();
                                int my_like = jsonElement1.getAsJsonObject().get("my_like").getAsInt();
                                int my_dislike = jsonElement1.getAsJsonObject().get("my_dislike").getAsInt();
                                String count_watch = jsonElement1.getAsJsonObject().get("count_watch").getAsString();
                                String count_comment = jsonElement1.getAsJsonObject().get("count_comment").getAsString();
                                String title = jsonElement1.getAsJsonObject().get("title").getAsString();
                                String video_type = jsonElement1.getAsJsonObject().get("video_type").getAsString();
                                String category_name = jsonElement1.getAsJsonObject().get("category_name").getAsString();
                                String videoUrl = jsonElement1.getAsJsonObject().get("video_url").isJsonNull() ? "" : jsonElement1.getAsJsonObject().get("video_url").getAsString();

                                VideoModel videoModel = new VideoModel();
                                videoModel.setId(video_id);
                                videoModel.setCategoryId(category_id);
                                videoModel.setTitle(title);
                                videoModel.setMyLike(my_like);
                                videoModel.setMyDislike(my_dislike);
                                videoModel.setCategory(category_name);
                                videoModel.setVideoUrl(videoUrl);
                                videoModel.setLikes(count_likes);
                                videoModel.setVideoType(video_type);
                                videoModel.setComments(count_comment);
                                videoModel.setViews(count_watch);
                                videoModel.setThumbnail(jsonElement1.getAsJsonObject().get("video_image_url").getAsString());


                                // Rows are appended after the existing ones with no duplicate
                                // check, unlike getList.
                                videoModels.add(videoModel);
                                mVideoAdapter.notifyDataSetChanged();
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

                // isLoading still set means this reply brought no page: the footer stays and the
                // same page is asked for on the next scroll.
                if (isLoading) {
                    // Example: a request for page 3 returns a non-200 code, so currentPage goes
                    // back to 2 and the next loadMoreItems asks for 3 again.
                    isLoading = false;
                    currentPage = currentPage - 1;
                } else if (currentPage != TOTAL_PAGES)
                    mVideoAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                // A network failure also rolls back the page number and clears isLoading, and
                // leaves the footer in place as it was.
                isLoading = false;
                currentPage = currentPage - 1;
            }
        });
    }

    private void initDialog() {
        // Built once per view; loadAd shows it through the child fragment manager.
        mProgressDialogFragment = new ProgressDialogFragment();

        mProgressDialog = new ProgressDialog(getActivity());
        // Neither the back key nor a touch outside closes it; only the callbacks in getList and
        // onDestroyView dismiss it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Please wait...");
    }

    /**
     * Set in onCreateView by ButterKnife.bind and used in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why the network callbacks check them
        // before use.
        unbinder.unbind();
        // A first load still running must not leave its dialog on a screen that is gone.
        mProgressDialog.dismiss();
        // Pairs with the registration in initReceiver, so a rebuilt view does not leave an old
        // receiver behind.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onVideoClick(View v, int position, VideoModel videoModel) {
        // A tap does not open the video directly; it goes through the ad flow, which calls
        // openPost later.
        loadAd(videoModel);
    }


    /** Facebook Ads **/
    private void loadAd(final VideoModel videoModel) {
        //show progressbar
        mProgressDialogFragment.show(getChildFragmentManager(), "AdProgree");

        // Instantiate an InterstitialAd object, releasing the one from an earlier tap.
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        // A new ad object is built for each tap, so the listener below always holds the video of
        // the latest tap.
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                mProgressDialogFragment.dismiss();
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
                // Every listener callback writes the same ad type value to AppPref.
                mAppPref.setAdType("google");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mProgressDialogFragment.dismiss();
                // Interstitial dismissed callback
                mAppPref.setAdType("google");
                // Dismissing the ad is one of the two paths that open the video; the other is
                // onError.
                openPost(videoModel);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mAppPref.setAdType("google");
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                mProgressDialogFragment.dismiss();

                // A failed ad still opens the video, so the tap is not lost when no ad is
                // available.
                openPost(videoModel);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mProgressDialogFragment.dismiss();
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        interstitialAd.loadAd();
                    } else {
                        interstitialAd.show();
                    }
                } else {
                    interstitialAd.loadAd();
                }

                mAppPref.setAdType("google");
            }

            @Override
            public void onAdClicked(Ad ad) {
                mProgressDialogFragment.dismiss();
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
                mAppPref.setAdType("google");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                mProgressDialogFragment.dismiss();
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
                mAppPref.setAdType("google");
            }
        };
        // The listener must be set before loadAd below, so no callback is missed.
        interstitialAd.setAdListener(interstitialAdListener);

        // Starts an asynchronous load; what happens next is decided only by the listener callbacks
        // above.
        interstitialAd.loadAd();
    }

    private void openPost(final VideoModel videoModel) {
        // Each value shown on the row is passed as an extra, so the video screen gets them from
        // the intent.
        Intent intent = new Intent(getActivity(), PostViewVideoActivity.class);
        // openFrom carries this fragment's TAG to the video screen.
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

    @Override
    public void update() {
        // Only redraws the rows already held; it sends no request.
        Log.e(TAG, "update: " + TrendingFragment.class.getSimpleName());
        // Skips the redraw once the view is gone, when unbind has set the list view to null.
        if (recyclerViewTrending != null && recyclerViewTrending.getAdapter() != null) {
            recyclerViewTrending.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.fabScroll)
    public void onViewClicked() {
        // Scrolls back to the first row; the button shows only near the end of the list.
        recyclerViewTrending.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        // Only the last ad created by loadAd is held in the field; loadAd destroyed the earlier
        // ones.
        if (interstitialAd != null){
            // Releases the ad kept from the last tap; the fragment's other state is left to the
            // platform.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
