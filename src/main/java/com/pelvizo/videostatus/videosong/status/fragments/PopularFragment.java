/*
 * Shows a paged, pull-to-refresh list of videos fetched with ApiService.doSearchVideo and the
 * "most_popular" sort key, and opens a tapped video in PostViewVideoActivity after an interstitial
 * ad. onCreateView binds the views, builds the adapter over videoModels, loads page one through
 * getList, then attaches the ACTION_UPDATE receiver and the swipe and scroll listeners. Three
 * fetch paths share currentPage, isLoading, isLastPage and TOTAL_PAGES: getList for the first
 * load, newgetList to replace the list on refresh or broadcast, and loadNextPage to append the
 * page the scroll listener has advanced to. onDestroyView unbinds the views, dismisses the dialog
 * and unregisters the receiver, and onDestroy destroys the last ad.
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
 * As the adapter's click listener, every row tap leads to loadAd; as Updateable, update() only
 * rebinds the rows already held and fetches nothing.
 */
public class PopularFragment extends Fragment implements VideoAdapter.OnVideoClickListener, Updateable {

    /**
     * Used as the log tag and also sent as the openFrom extra when a post is opened.
     */
    private static final String TAG= "PopularFragment";
    /**
     * Pages are numbered from 1; getList and newgetList always request this page, and the paging
     * state restarts from it.
     */
    private static final int PAGE_START = 1;
    @BindView(R.id.progressBarLoad)
    ProgressBar progressBarLoad;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.recyclerViewPopular)
    RecyclerView recyclerViewPopular;
    @BindView(R.id.fabScroll)
    FloatingActionButton fabScroll;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * view fields are valid only within one view lifetime.
     */
    Unbinder unbinder;
    /**
     * Page size sent with every request; together with currentPage it picks which slice of results
     * a reply holds.
     */
    private int itemsPerPage = 10;
    /**
     * Set by loadMoreItems before the delayed fetch and reported to the scroll listener through
     * isLoading(); loadNextPage clears it in each of its outcomes.
     */
    private boolean isLoading = false;
    /**
     * Set true when a reply shows currentPage equal to TOTAL_PAGES; cleared by getList, and by
     * newgetList only when its reply has rows.
     */
    private boolean isLastPage = false;
    /**
     * The last_page value of the latest code-200 reply, 0 before any. For example, last_page 3
     * means a loading footer is added after pages 1 and 2, and isLastPage is set after page 3.
     */
    private int TOTAL_PAGES = 0;
    /**
     * The page last requested; loadMoreItems raises it before asking, and loadNextPage lowers it
     * again when no page arrives.
     */
    private int currentPage = PAGE_START;

    /**
     * Registered in initReceiver and unregistered in onDestroyView.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Blocking dialog shown only by getList and closed by its callbacks or onDestroyView.
     */
    private ProgressDialog mProgressDialog;
    private LoginPref mLoginPref;
    private ApiService mApiService;
    private VideoAdapter mVideoAdapter;
    /**
     * Row list handed to the adapter in initList; the fetch callbacks add rows here and then call
     * notifyDataSetChanged on the adapter built over it.
     */
    private ArrayList<VideoModel> videoModels;

    /**
     * Holds the ad for the most recent tap only.
     */
    private InterstitialAd interstitialAd;
    /**
     * Shown while an ad is loading; created once per view in initDialog and dismissed from the ad
     * callbacks.
     */
    private ProgressDialogFragment mProgressDialogFragment;
    /**
     * Receives the same ad type string from each ad callback.
     */
    private AppPref mAppPref;

    public PopularFragment() {
    }

    /**
     * Returns a new fragment on each call, with no arguments set.
     */
    public static PopularFragment getInstance() {
        return new PopularFragment();
    }

    /**
     * The order matters: videoModels and the dialog must exist before initList and getList, since
     * getList shows mProgressDialog and its reply fills videoModels, and mLoginPref and
     * mApiService must be ready before any request.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        unbinder = ButterKnife.bind(this, view);
        videoModels = new ArrayList<>();
        initDialog();

        mLoginPref = new LoginPref(getActivity());
        mAppPref = new AppPref(getActivity());
        mApiService = APIClient.getApiService();
        initList();
        // The reply arrives later on the main thread, so the listeners attached below are in place
        // before any rows appear.
        getList();

        initReceiver();
        // Must follow initList, because the scroll listener is built from the LinearLayoutManager
        // that initList sets on the RecyclerView.
        setRegisterListener();
        return view;
    }

    /**
     * Any local broadcast with the ACTION_UPDATE action triggers newgetList, which swaps the list
     * for a fresh page one.
     */
    private void initReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                newgetList();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
    }

    /**
     * Sets the refresh spinner colours, then attaches the pull-to-refresh handler and the paging
     * scroll listener.
     */
    private void setRegisterListener() {
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeContainer.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is stopped by newgetList's onResponse or onFailure,
                        // whichever runs.
                        swipeContainer.setRefreshing(true);
                        newgetList();
                    }
                });

        // The base class is given the same layout manager and consults this subclass through
        // isLoading, isLastPage and getTotalPageCount; when to call loadMoreItems is its decision.
        recyclerViewPopular.addOnScrollListener(new PaginationScrollListener(
                (LinearLayoutManager) recyclerViewPopular.getLayoutManager()) {
            @Override
            protected void loadScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The floating button's visibility is checked only when scrolling comes to rest,
                // not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();

                    // Example: with 30 rows, last visible position 25 gives 30 >= 30, so the
                    // button shows; position 20 gives 25 < 30, so it hides.
                    boolean endHasBeenReached = lastVisible + 5 >= totalItemCount;
                    // With no rows visible the last position is -1, and -1 + 5 >= 0 would hold, so
                    // the count check keeps the button hidden on an empty list.
                    if (totalItemCount > 0 && endHasBeenReached) {
                        fabScroll.show();
                    }else {
                        fabScroll.hide();
                    }
                }
            }

            @Override
            protected void loadMoreItems() {
                // Both are changed before the delay, so during that second the listener already
                // sees a load in progress, and the request asks for the next page.
                isLoading = true;
                currentPage += 1;

                // The Handler is created while handling a scroll event, so loadNextPage runs on
                // the main thread about 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);

            }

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


    /**
     * Sets a vertical linear layout and an adapter over videoModels, with this fragment receiving
     * row clicks.
     */
    private void initList() {
        mVideoAdapter = new VideoAdapter(videoModels, this);
        recyclerViewPopular.setAdapter(mVideoAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewPopular.setLayoutManager(linearLayoutManager);
        recyclerViewPopular.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Loads page one on each view creation, with the dialog, progress bar and refresh spinner all
     * shown until the reply. A view built again starts paging again from page one.
     */
    private void getList() {
        currentPage = PAGE_START;
        isLastPage = false;
        mProgressDialog.show();
        progressBarLoad.setVisibility(View.VISIBLE);
        swipeContainer.setRefreshing(true);
        // All three fetch methods send the same user id, two empty strings and sort key; only the
        // page number differs.
        mApiService.doSearchVideo(mLoginPref.getUserId(),
                "", "", "most_popular", PAGE_START, itemsPerPage).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The dialog and bar are hidden before parsing, so a failure in parsing does not
                // leave them up. The bar is null once unbind has run, after onDestroyView.
                mProgressDialog.dismiss();
                if (progressBarLoad != null)
                    progressBarLoad.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        // A body that is not an object, or lacks code, throws here; a code other
                        // than 200 adds no rows, but the footer check below still runs.
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();
                        if (code == 200) {
                            JsonObject result = jsonElement.getAsJsonObject().get("result").getAsJsonObject();

                            // TOTAL_PAGES is overwritten by every code-200 reply, whichever method
                            // receives it.
                            TOTAL_PAGES = result.get("last_page").getAsInt();
                            JsonArray dataArray = result.get("data").getAsJsonArray();

                            if (dataArray.size() > 0) {
                                for (int position = 0; position < dataArray.size(); position++) {

                                    JsonElement data = dataArray.get(position);
                                    int id = data.getAsJsonObject().get("id").getAsInt();
                                    int category_id = data.getAsJsonObject().get("category_id").getAsInt();
                                    String count_like = data.getAsJsonObject().get("count_like").getAsString();
                                    int my_like = data.getAsJsonObject().get("my_like").getAsInt();
                                    int my_dislike = data.getAsJsonObject().get("my_dislike").getAsInt();
                                    String count_view = data.getAsJsonObject().get("count_watch").getAsString();
                                    String count_comments = data.getAsJsonObject().get("count_comment").getAsString();
                                    String title = data.getAsJsonObject().get("title").getAsString();
                                    String video_type = data.getAsJsonObject().get("video_type").getAsString();
                                    String category_name = data.getAsJsonObject().get("category_name").getAsString();
                                    // Only video_url may be JSON null and becomes ""; every other
                                    // field read here must be present and non-null, or Gson throws
                                    // from get or getAs.
                                    String video_url = (data.getAsJsonObject().get("video_url").isJsonNull()) ? "" : data.getAsJsonObject().get("video_url").getAsString();

                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(category_id);
                                    videoModel.setVideoType(video_type);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(category_name);
                                    videoModel.setVideoUrl(video_url);
                                    videoModel.setLikes(count_like);
                                    videoModel.setComments(count_comments);
                                    videoModel.setMyLike(my_like);
                                    videoModel.setMyDislike(my_dislike);
                                    videoModel.setViews(count_view);
                                    videoModel.setThumbnail(
                                            data.getAsJsonObject().get("video_image_url").getAsString());

                                    // Rows are appended without clearing first, which relies on
                                    // onCreateView having just created videoModels empty.
                                    videoModels.add(videoModel);
                                    // The adapter is told of a change once per row, inside the
                                    // loop.
                                    mVideoAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                        // Example: TOTAL_PAGES 3 with currentPage 1 adds the footer, while
                        // TOTAL_PAGES 1 marks the last page. When no code-200 reply has come,
                        // TOTAL_PAGES is still 0 on a first load, so the footer is added.
                        if (currentPage != TOTAL_PAGES) mVideoAdapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                } else {
                    try {
                        // The error body is read only to log it; an IOException from reading it is
                        // caught and printed.
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when parsing completes; onFailure stops this spinner too.
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                // A failed call leaves the list empty and adds no footer; only a pull-to-refresh
                // or broadcast loads again.
                mProgressDialog.dismiss();
                if (progressBarLoad != null)
                    progressBarLoad.setVisibility(View.GONE);
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Refetches page one and replaces the list. It runs on pull-to-refresh and on the
     * ACTION_UPDATE broadcast, and shows no blocking dialog. A replaced list pages again from page
     * one.
     */
    private void newgetList() {

        mApiService.doSearchVideo(mLoginPref.getUserId(),
                "", "", "most_popular", PAGE_START, itemsPerPage).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // The spinner stops as soon as any reply arrives, before the body is parsed.
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();
                        if (code == 200) {
                            JsonObject result = jsonElement.getAsJsonObject().get("result").getAsJsonObject();

                            TOTAL_PAGES = result.get("last_page").getAsInt();
                            JsonArray dataArray = result.get("data").getAsJsonArray();

                            // Only a non-empty page replaces the list; an empty data array keeps
                            // the old rows and the old currentPage and isLastPage.
                            if (dataArray.size() > 0) {
                                // Old rows are dropped through the adapter and paging restarts at
                                // page one before the fresh rows are added.
                                mVideoAdapter.clear();
                                currentPage = PAGE_START;
                                isLastPage = false;
                                for (int position = 0; position < dataArray.size(); position++) {

                                    JsonElement data = dataArray.get(position);
                                    int id = data.getAsJsonObject().get("id").getAsInt();
                                    int category_id = data.getAsJsonObject().get("category_id").getAsInt();
                                    String count_like = data.getAsJsonObject().get("count_like").getAsString();
                                    int my_like = data.getAsJsonObject().get("my_like").getAsInt();
                                    int my_dislike = data.getAsJsonObject().get("my_dislike").getAsInt();
                                    String count_view = data.getAsJsonObject().get("count_watch").getAsString();
                                    String count_comments = data.getAsJsonObject().get("count_comment").getAsString();
                                    String title = data.getAsJsonObject().get("title").getAsString();
                                    String video_type = data.getAsJsonObject().get("video_type").getAsString();
                                    String category_name = data.getAsJsonObject().get("category_name").getAsString();
                                    String video_url = (data.getAsJsonObject().get("video_url").isJsonNull()) ? "" : data.getAsJsonObject().get("video_url").getAsString();

                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(category_id);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(category_name);
                                    videoModel.setVideoUrl(video_url);
                                    videoModel.setVideoType(video_type);
                                    videoModel.setLikes(count_like);
                                    videoModel.setComments(count_comments);
                                    videoModel.setMyLike(my_like);
                                    videoModel.setMyDislike(my_dislike);
                                    videoModel.setViews(count_view);
                                    videoModel.setThumbnail(
                                            data.getAsJsonObject().get("video_image_url").getAsString());

                                    videoModels.add(videoModel);
                                    mVideoAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                        // currentPage is PAGE_START here only when rows came; otherwise it is
                        // still the page reached by scrolling, compared with the new TOTAL_PAGES.
                        if (currentPage != TOTAL_PAGES) mVideoAdapter.addLoadingFooter();
                        else isLastPage = true;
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
                t.printStackTrace();
                // A failed refresh keeps the current rows and paging state unchanged.
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches currentPage and appends its items after the existing ones. When the page does not
     * come, currentPage goes back and isLoading is cleared, so the next scroll asks for it again.
     */
    private void loadNextPage() {
        // currentPage has already been raised by loadMoreItems, so this asks for the page after
        // the last one received.
        mApiService.doSearchVideo(mLoginPref.getUserId(),
                "", "", "most_popular", currentPage, itemsPerPage).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();
                        if (code == 200) {
                            JsonObject result = jsonElement.getAsJsonObject().get("result").getAsJsonObject();

                            // TOTAL_PAGES follows the newest reply, so a change in last_page
                            // between pages is picked up here.
                            TOTAL_PAGES = result.get("last_page").getAsInt();
                            // The loading footer is removed and isLoading is cleared here on a
                            // code-200 reply; any other reply keeps the footer for the next try.
                            mVideoAdapter.removeLoadingFooter();
                            isLoading = false;
                            JsonArray dataArray = result.get("data").getAsJsonArray();

                            if (dataArray.size() > 0) {
                                for (int position = 0; position < dataArray.size(); position++) {

                                    JsonElement data = dataArray.get(position);
                                    int id = data.getAsJsonObject().get("id").getAsInt();
                                    int category_id = data.getAsJsonObject().get("category_id").getAsInt();
                                    String count_like = data.getAsJsonObject().get("count_like").getAsString();
                                    int my_like = data.getAsJsonObject().get("my_like").getAsInt();
                                    int my_dislike = data.getAsJsonObject().get("my_dislike").getAsInt();
                                    String count_view = data.getAsJsonObject().get("count_watch").getAsString();
                                    String count_comments = data.getAsJsonObject().get("count_comment").getAsString();
                                    String title = data.getAsJsonObject().get("title").getAsString();
                                    String video_type = data.getAsJsonObject().get("video_type").getAsString();
                                    String category_name = data.getAsJsonObject().get("category_name").getAsString();
                                    String video_url = (data.getAsJsonObject().get("video_url").isJsonNull()) ? "" : data.getAsJsonObject().get("video_url").getAsString();

                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(category_id);
                                    videoModel.setMyLike(my_like);
                                    videoModel.setMyDislike(my_dislike);
                                    videoModel.setVideoType(video_type);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(category_name);
                                    videoModel.setVideoUrl(video_url);
                                    videoModel.setLikes(count_like);
                                    videoModel.setComments(count_comments);
                                    videoModel.setViews(count_view);
                                    videoModel.setThumbnail(
                                            data.getAsJsonObject().get("video_image_url").getAsString());

                                    // A row is skipped when videoModels.contains reports it, which
                                    // uses VideoModel.equals, so an overlapping page does not add
                                    // the same row twice.
                                    if (!videoModels.contains(videoModel)) {
                                        videoModels.add(videoModel);
                                        mVideoAdapter.notifyDataSetChanged();
                                    }

                                }
                                // A full refresh is issued after the loop as well, so every row is
                                // rebound once the page has been merged, even when nothing was new.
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
                    isLoading = false;
                    currentPage -= 1;
                } else if (currentPage != TOTAL_PAGES) mVideoAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                // No reply at all rolls back like an empty reply: the page number returns to the
                // last one received and the footer stays.
                isLoading = false;
                currentPage -= 1;
            }
        });

    }

    /**
     * Both the blocking dialog and the ad progress fragment are built once per view.
     */
    private void initDialog() {
        mProgressDialogFragment = new ProgressDialogFragment();
        mProgressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be dismissed by the user, so it closes only through dismiss() in the
        // getList callbacks or onDestroyView.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Please wait...");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which the callbacks still in flight check
        // for.
        unbinder.unbind();
        // A first load still running must not leave its dialog on a screen that is gone.
        mProgressDialog.dismiss();
        // Once unregistered, ACTION_UPDATE broadcasts no longer call newgetList for a view that is
        // gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onVideoClick(View view, int position, VideoModel videoModel) {
        loadAd(videoModel);
    }

    private void loadAd(VideoModel videoModel){
        // The progress fragment covers the wait; each ad callback dismisses it.
        mProgressDialogFragment.show(getChildFragmentManager(), "AdProgree");

        // A new InterstitialAd is made on every tap, replacing the field; the previous one is
        // destroyed here and the latest one in onDestroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The ad is bound to the activity and the placement string passed here.
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Displaying the ad only hides the progress; the post opens after the ad is
                // closed.
                mProgressDialogFragment.dismiss();
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
                mAppPref.setAdType("google");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The post opens once the user has closed the ad.
                mProgressDialogFragment.dismiss();
                mAppPref.setAdType("google");
                // Interstitial dismissed callback
                openPost(videoModel);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mAppPref.setAdType("google");
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                mProgressDialogFragment.dismiss();
                // When the ad fails, the post opens right away without one.
                openPost(videoModel);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                mProgressDialogFragment.dismiss();
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    interstitialAd.loadAd();
                } else if (interstitialAd.isAdInvalidated()) {
                    interstitialAd.loadAd();
                } else {
                    interstitialAd.show();
                }
                mAppPref.setAdType("google");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                mProgressDialogFragment.dismiss();
                Log.d(TAG, "Interstitial ad clicked!");
                mAppPref.setAdType("google");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                mProgressDialogFragment.dismiss();
                Log.d(TAG, "Interstitial ad impression logged!");
                mAppPref.setAdType("google");
            }
        });

        // Loading starts only after the listener is set, so every callback for this ad reaches it.
        interstitialAd.loadAd();
    }

    private void openPost(VideoModel videoModel) {
        // Sends id, title, category name, likes, comments, thumbnail and URL as extras, with TAG
        // as openFrom; category id, type, views and like state are not sent.
        Intent intent = new Intent(getActivity(), PostViewVideoActivity.class);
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
        // Scrolls the list back to its first row.
        recyclerViewPopular.smoothScrollToPosition(0);
    }

    @Override
    public void update() {
        Log.e(TAG, "update: "+ PopularFragment.class.getSimpleName());
        if (recyclerViewPopular != null && recyclerViewPopular.getAdapter() != null) {
            recyclerViewPopular.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys only the last ad; earlier ones were destroyed in loadAd when replaced.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
