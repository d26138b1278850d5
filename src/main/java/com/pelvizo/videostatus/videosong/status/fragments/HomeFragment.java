/*
 * Shows a home screen with a vertical list of videos and a horizontal strip of categories, both
 * filled from one doHome request for the logged-in user. onCreateView binds the views and builds
 * the dialog, preferences, API service and both adapters over the shared videoModels and
 * categoryModels lists. It then runs getList for the first load with progress indicators and wires
 * pull-to-refresh and the scroll-to-top button. Later reloads come from the swipe gesture or a
 * local ACTION_UPDATE broadcast and go through newgetList. Tapping a video first loads an
 * interstitial ad and opens PostViewVideoActivity once the ad is dismissed or fails, while tapping
 * a category opens CategoryActivity directly.
 */
package com.pelvizo.videostatus.videosong.status.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.pelvizo.videostatus.videosong.status.activities.CategoryActivity;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.adapaters.CategoryAdapter;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.helper.DbHelper;
import com.pelvizo.videostatus.videosong.status.models.CategoryModel;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.Updateable;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapters' click callbacks and Updateable, whose update only redraws the current
 * video list without fetching anything.
 */
public class HomeFragment extends Fragment implements VideoAdapter.OnVideoClickListener, CategoryAdapter.OnCategoryClickListener, Updateable {
    /**
     * Returns a fresh instance with no arguments each call; all of its state is built in
     * onCreateView.
     */
    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    /**
     * Used as the log tag and also sent as the "openFrom" extra, so the opened post screen
     * receives this class's simple name.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, which sets the bound view
     * fields below back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerViewHome)
    RecyclerView recyclerViewHome;
    @BindView(R.id.recyclerViewCategories)
    RecyclerView recyclerViewCategories;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.progressBarLoad)
    ProgressBar progressBarLoad;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.fabScroll)
    FloatingActionButton fabScroll;
    private LoginPref mLoginPref;
    private ProgressDialog mProgressDialog;
    private ProgressDialogFragment mProgressDialogFragment;
    private ApiService mApiService;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Backing list handed to mVideoAdapter, so it must exist before initList runs; both loaders
     * append to this same list.
     */
    private ArrayList<VideoModel> videoModels;
    /**
     * Backing list handed to mCategoryAdapter; the loaders append to it and use its size to
     * compute insert positions.
     */
    private ArrayList<CategoryModel> categoryModels;
    private VideoAdapter mVideoAdapter;
    private CategoryAdapter mCategoryAdapter;
    private DbHelper mDbHelper;
    private AppPref mAppPref;
    /**
     * The ad from the latest video tap; loadAd replaces and destroys the previous one, and
     * onDestroy destroys the last.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before initCatList, initList, getList and setRegisterListener,
        // because each of them touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        initDialog();
        mLoginPref = new LoginPref(getActivity());
        mAppPref = new AppPref(getActivity());
        mApiService = APIClient.getApiService();
        videoModels = new ArrayList<>();
        categoryModels = new ArrayList<>();
        mDbHelper = DbHelper.getInstance(getActivity());
        initReceiver();
        // The adapters are created before getList because its callback notifies them as items are
        // added.
        initCatList();
        initList();
        getList();
        setRegisterListener();

        return view;
    }

    /**
     * Any local broadcast carrying the ACTION_UPDATE action starts a silent reload through
     * newgetList; onDestroyView unregisters it, so registration is tied to the view's lifetime.
     */
    private void initReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                newgetList();
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
    }

    private void setRegisterListener() {
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until a callback of newgetList turns it off, on success,
                // error response or failure alike.
                swipeContainer.setRefreshing(true);
                newgetList();
            }
        });

        recyclerViewHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button is re-evaluated once when scrolling stops rather than on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = linearLayoutManager.getItemCount();
                    // True when the last visible row is within five of the end; with 20 items,
                    // last visible 15 gives 15 + 5 >= 20 and shows the button, while last visible
                    // 10 gives 15 < 20 and hides it.
                    boolean checkCanScroll = linearLayoutManager.findLastVisibleItemPosition() + 5 >= itemCount;
                    // On an empty list the last visible position is RecyclerView's NO_POSITION of
                    // -1, and -1 + 5 >= 0 would pass, so the itemCount check keeps the button
                    // hidden then.
                    if (itemCount > 0 && checkCanScroll) {
                        fabScroll.show();
                    } else {
                        fabScroll.hide();
                    }
                }
            }
        });
    }

    /**
     * First load: shows the blocking dialog, the inline progress bar and the swipe spinner, then
     * appends the result to the lists without clearing them; both callbacks dismiss the dialog and
     * hide the indicators.
     */
    private void getList() {
        mProgressDialog.show();
        progressBarLoad.setVisibility(View.VISIBLE);
        swipeContainer.setRefreshing(true);
        mApiService.doHome(mLoginPref.getUserId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                mProgressDialog.dismiss();
                // The views are nulled by unbind, so an answer after onDestroyView skips them.
                if (progressBarLoad != null)
                    progressBarLoad.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        // The body is read as an object with "code", "message" and "result"; only
                        // code 200 fills the lists, and any other code leaves them unchanged and
                        // just ends the spinner.
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        jsonElement.getAsJsonObject().get("message").getAsString();

                        if (code == 200) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            JsonArray jsonArrayVideos = jsonObject.get("videos").getAsJsonArray();
                            // An empty videos array simply adds nothing; the categories array is
                            // still read afterwards.
                            if (jsonArrayVideos.size() > 0) {
                                for (int i = 0; i < jsonArrayVideos.size(); i++) {
                                    JsonElement jsonElementVideos = jsonArrayVideos.get(i);
                                    int id = jsonElementVideos.getAsJsonObject().get("id").getAsInt();
                                    int categoryId = jsonElementVideos.getAsJsonObject().get("category_id").getAsInt();
                                    String countLiked = jsonElementVideos.getAsJsonObject().get("count_like").getAsString();
                                    int myLiked = jsonElementVideos.getAsJsonObject().get("my_like").getAsInt();
                                    int myDisLiked = jsonElementVideos.getAsJsonObject().get("my_dislike").getAsInt();
                                    String countWatch = jsonElementVideos.getAsJsonObject().get("count_watch").getAsString();
                                    String countComment = jsonElementVideos.getAsJsonObject().get("count_comment").getAsString();
                                    String videoTitle = jsonElementVideos.getAsJsonObject().get("title").getAsString();
                                    String videoCategoryName = jsonElementVideos.getAsJsonObject().get("category_name").getAsString();
                                    String videoType = jsonElementVideos.getAsJsonObject().get("video_type").getAsString();
                                    // A JSON null video_url becomes an empty string, so each
                                    // VideoModel gets a non-null URL; the other fields are read
                                    // without such a check.
                                    String videoUrl = jsonElementVideos.getAsJsonObject().get("video_url").isJsonNull() ? "" : jsonElementVideos.getAsJsonObject().get("video_url").getAsString();

                                    VideoModel item = new VideoModel();
                                    item.setId(id);
                                    item.setCategoryId(categoryId);
                                    item.setTitle(videoTitle);
                                    item.setCategory(videoCategoryName);
                                    item.setVideoType(videoType);
                                    item.setVideoUrl(videoUrl);
                                    item.setLikes(countLiked);
                                    item.setComments(countComment);
                                    item.setViews(countWatch);
                                    item.setMyLike(myLiked);
                                    item.setMyDislike(myDisLiked);
                                    item.setThumbnail(jsonElementVideos.getAsJsonObject().get("video_image_url").getAsString());

                                    videoModels.add(item);
                                    // The whole list is rebound after every appended video rather
                                    // than once after the loop.
                                    mVideoAdapter.notifyDataSetChanged();
                                }
                            }

                            JsonArray jsonArrayCategories = jsonObject.get("categories").getAsJsonArray();
                            if (jsonArrayCategories.size() > 0) {
                                for (int j = 0; j < jsonArrayCategories.size(); j++) {
                                    JsonElement element = jsonArrayCategories.get(j);
                                    int id = element.getAsJsonObject().get("id").getAsInt();
                                    String catName = element.getAsJsonObject().get("name").getAsString();

                                    CategoryModel model = new CategoryModel();
                                    model.setServerId(id);
                                    model.setCatName(catName);

                                    // Only categories not already in the list are added, as
                                    // decided by CategoryModel's equality, so the same category
                                    // arriving again is not duplicated; the insert position is the
                                    // index just appended, e.g. the third category goes to
                                    // position 2.
                                    if (!categoryModels.contains(model)) {
                                        categoryModels.add(model);
                                        mCategoryAdapter.notifyItemInserted(categoryModels.size() - 1);
                                    }
                                }
                            }
                        }
                    }
                } else
                    try {
                        // A non-success HTTP response is only logged with its error body; reading
                        // that body can throw IOException, which is caught here so the spinner is
                        // still stopped below.
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                // The swipe view may already be null if the answer arrives after onDestroyView.
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                // On failure the lists stay as they were and only the progress indicators are
                // cleared.
                mProgressDialog.dismiss();
                if (progressBarLoad != null)
                    progressBarLoad.setVisibility(View.GONE);
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Reload path used by pull-to-refresh and the update broadcast: shows no dialog or progress
     * bar and only ends the swipe spinner. Videos are cleared only when the new array is
     * non-empty, so an empty answer keeps the old videos on screen, and categories are merged the
     * same way as in getList.
     */
    private void newgetList() {
        mApiService.doHome(mLoginPref.getUserId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The spinner is stopped first, whatever the response turns out to be.
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        jsonElement.getAsJsonObject().get("message").getAsString();

                        if (code == 200) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            JsonArray jsonArrayVideos = jsonObject.get("videos").getAsJsonArray();
                            if (jsonArrayVideos.size() > 0) {
                                // The adapter is cleared before the new videos are appended, so a
                                // refresh does not repeat the previous items after the new ones.
                                mVideoAdapter.clear();
                                for (int i = 0; i < jsonArrayVideos.size(); i++) {
                                    JsonElement jsonElementVideos = jsonArrayVideos.get(i);
                                    int id = jsonElementVideos.getAsJsonObject().get("id").getAsInt();
                                    int categoryId = jsonElementVideos.getAsJsonObject().get("category_id").getAsInt();
                                    String countLiked = jsonElementVideos.getAsJsonObject().get("count_like").getAsString();
                                    int myLiked = jsonElementVideos.getAsJsonObject().get("my_like").getAsInt();
                                    int myDisLiked = jsonElementVideos.getAsJsonObject().get("my_dislike").getAsInt();
                                    String countWatch = jsonElementVideos.getAsJsonObject().get("count_watch").getAsString();
                                    String countComment = jsonElementVideos.getAsJsonObject().get("count_comment").getAsString();
                                    String videoTitle = jsonElementVideos.getAsJsonObject().get("title").getAsString();
                                    String videoCategoryType = jsonElementVideos.getAsJsonObject().get("video_type").getAsString();
                                    String videoCategoryName = jsonElementVideos.getAsJsonObject().get("category_name").getAsString();
                                    String videoUrl = jsonElementVideos.getAsJsonObject().get("video_url").isJsonNull() ? "" : jsonElementVideos.getAsJsonObject().get("video_url").getAsString();

                                    VideoModel item = new VideoModel();
                                    item.setId(id);
                                    item.setCategoryId(categoryId);
                                    item.setTitle(videoTitle);
                                    item.setVideoType(videoCategoryType);
                                    item.setCategory(videoCategoryName);
                                    item.setVideoUrl(videoUrl);
                                    item.setLikes(countLiked);
                                    item.setComments(countComment);
                                    item.setViews(countWatch);
                                    item.setMyLike(myLiked);
                                    item.setMyDislike(myDisLiked);
                                    item.setThumbnail(jsonElementVideos.getAsJsonObject().get("video_image_url").getAsString());

                                    videoModels.add(item);
                                    mVideoAdapter.notifyDataSetChanged();
                                }
                            }

                            JsonArray jsonArrayCategories = jsonObject.get("categories").getAsJsonArray();
                            if (jsonArrayCategories.size() > 0) {
                                for (int j = 0; j < jsonArrayCategories.size(); j++) {
                                    JsonElement element = jsonArrayCategories.get(j);
                                    int id = element.getAsJsonObject().get("id").getAsInt();
                                    String catName = element.getAsJsonObject().get("name").getAsString();
                                    CategoryModel model = new CategoryModel();
                                    model.setServerId(id);
                                    model.setCatName(catName);
                                    // Same merge rule as the first load: a category already
                                    // present stays in place and is not inserted again.
                                    if (!categoryModels.contains(model)) {
                                        categoryModels.add(model);
                                        mCategoryAdapter.notifyItemInserted(categoryModels.size() - 1);
                                    }
                                }
                            }
                        }
                    }
                } else
                    try {
                        // Error responses are logged only; the lists keep their current contents.
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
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
     * Sets up two progress UIs: the fragment dialog covers ad loading in loadAd, and the
     * ProgressDialog covers the first list load.
     */
    private void initDialog() {
        mProgressDialogFragment = new ProgressDialogFragment();
        mProgressDialog = new ProgressDialog(getActivity());
        // Neither back nor an outside touch cancels the dialog, so it stays up until a getList
        // callback or onDestroyView dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Please wait...");
    }

    /**
     * The category strip scrolls horizontally over categoryModels, with clicks routed back to
     * onCategoryClick.
     */
    private void initCatList() {
        mCategoryAdapter = new CategoryAdapter(categoryModels, this);
        recyclerViewCategories.setAdapter(mCategoryAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCategories.setLayoutManager(layoutManager);
        recyclerViewCategories.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The video list must keep a LinearLayoutManager, because the scroll listener casts the layout
     * manager to that type to read positions.
     */
    private void initList() {
        mVideoAdapter = new VideoAdapter(videoModels, this);
        recyclerViewHome.setAdapter(mVideoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewHome.setLayoutManager(layoutManager);
        recyclerViewHome.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which is why the network callbacks check them for null before
        // use.
        unbinder.unbind();
        // A first load still running must not leave its dialog on a screen that is gone.
        mProgressDialog.dismiss();
        // Once unregistered, update broadcasts no longer start reloads for a view that is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onVideoClick(View view, int pos, VideoModel item) {
        loadAd(item);
    }

    /**
     * Shows the ad progress dialog, creates a new interstitial and starts loading it. The post
     * opens only from onInterstitialDismissed or onError, so the user reaches the video after
     * closing the ad or when it fails, and every callback stores "google" as the ad type in
     * AppPref.
     */
    private void loadAd(final VideoModel mVideoModel) {
        mProgressDialogFragment.show(getChildFragmentManager(), "AdProgree");
        // A new ad object is created on each click; the previous one is released here and the
        // latest one in onDestroy.
        if (interstitialAd != null)
            interstitialAd.destroy();
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                mProgressDialogFragment.dismiss();
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
                mAppPref.setAdType("google");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mProgressDialogFragment.dismiss();
                // Interstitial dismissed callback
                mAppPref.setAdType("google");
                // The video captured at tap time is opened after the user closes the ad.
                openPost(mVideoModel);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mAppPref.setAdType("google");
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                mProgressDialogFragment.dismiss();
                // A failed ad still leads to the video, so a tap does not end on the progress
                // dialog.
                openPost(mVideoModel);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown from here when it reports loaded and is still valid; otherwise
                // loading is started again and this callback fires once more.
                mProgressDialogFragment.dismiss();
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    interstitialAd.loadAd();
                } else {
                    // check if ad is still valid.
                    if (interstitialAd.isAdInvalidated())
                        interstitialAd.loadAd();
                    else
                        interstitialAd.show();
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
        });

        // Loading is asynchronous; showing happens later in onAdLoaded.
        interstitialAd.loadAd();
    }

    /**
     * Passes the video fields as extras whose keys must match what PostViewVideoActivity reads;
     * views, video type and category id are not sent.
     */
    private void openPost(VideoModel mVideoModel) {
        Intent intent = new Intent(getActivity(), PostViewVideoActivity.class);
        intent.putExtra("openFrom", TAG);
        intent.putExtra("videoId", mVideoModel.getId());
        intent.putExtra("videoTitle", mVideoModel.getTitle());
        intent.putExtra("videoCat", mVideoModel.getCategory());
        intent.putExtra("videoLikes", mVideoModel.getLikes());
        intent.putExtra("videoComments", mVideoModel.getComments());
        intent.putExtra("videoThumb", mVideoModel.getThumbnail());
        intent.putExtra("videoUrl", mVideoModel.getVideoUrl());
        startActivity(intent);
    }

    @Override
    public void onCategoryClick(View view, int pos, CategoryModel item) {
        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        intent.putExtra("videoCat", item.getCatName());
        intent.putExtra("videoCatId", item.getServerId());
        startActivity(intent);
    }

    @Override
    public void update() {
        Log.e(TAG, "update: " + HomeFragment.class.getSimpleName());
        if (recyclerViewHome != null) {
            if (recyclerViewHome.getAdapter() != null)
                recyclerViewHome.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.fabScroll)
    public void onViewClicked() {
        recyclerViewHome.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }
}
