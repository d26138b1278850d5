/*
 * Plays one video and shows its details, the related videos, and share and download actions.
 * onCreate reads the launching intent for the id, URL and title, then starts playback once layout
 * is done, using either a local file URI or the HttpProxyCacheServer proxy URL. It also fetches
 * the details from the API and fills the text views and the related list. The same fetch, without
 * a dialog, runs again on resume and whenever the local ACTION_UPDATE broadcast arrives, which
 * this screen itself sends on back. Downloads and shares run through DownloadFile after the
 * write-storage permission, and the permission result resumes the action that asked for it. Fields
 * such as videoId, title, fileName and VIDEO_URL are shared by all these paths and overwritten by
 * each successful response.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.adapaters.RecentVideoAdapter;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.fragments.DownloadFragment;
import com.pelvizo.videostatus.videosong.status.fragments.ProgressDialogFragment;
import com.pelvizo.videostatus.videosong.status.helper.DbHelper;
import com.pelvizo.videostatus.videosong.status.models.DownloadModel;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.networks.DownloadFile;
import com.pelvizo.videostatus.videosong.status.utils.AppController;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.GetFolderPath;
import com.pelvizo.videostatus.videosong.status.utils.IntentConstants;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.PermissionUtil;
import com.pelvizo.videostatus.videosong.status.utils.Util;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the UniversalVideoView callback for fullscreen and playback events, as the click
 * listener of the related-video list, and as the cache listener of the streaming proxy, all wired
 * up in onCreate and setVideoAreaSize.
 */
public class PostViewVideoActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback,
        RecentVideoAdapter.OnVideoClickListener, CacheListener {
    private static final String TAG = PostViewVideoActivity.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores mSeekPosition and from which
     * onRestoreInstanceState reads it back.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final int SHOW_PROGRESS = 2;
    /**
     * Starts as the intent extra, which is -1 when absent, and is replaced by the server id from
     * every successful detail or userAction response; all API calls and the download record use
     * the current value.
     */
    private int videoId;
    /**
     * Holds a local file path when openFrom names DownloadFragment, and a remote URL otherwise.
     * Its text from the last dot onward supplies the extension of the local copy, so it has to
     * contain a dot: lastIndexOf returns -1 otherwise, and substring(-1) throws.
     */
    private String VIDEO_URL;
    @BindView(R.id.imgbtnDownload)
    ImageButton imgbtnDownload;
    @BindView(R.id.imgbtnFacebook)
    ImageButton imgbtnFacebook;
    @BindView(R.id.imgbtnInstagram)
    ImageButton imgbtnInstagram;
    @BindView(R.id.imgbtnMessenger)
    ImageButton imgbtnMessenger;
    @BindView(R.id.imgbtnHike)
    ImageButton imgbtnHike;
    @BindView(R.id.imgbtnWhatsapp)
    ImageButton imgbtnWhatsapp;
    @BindView(R.id.imgbtnMore)
    ImageButton imgbtnMore;
    private RecentVideoAdapter mVideoAdapter;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;

    @BindView(R.id.media_controller)
    UniversalMediaController mMediaController;
    @BindView(R.id.videoView)
    UniversalVideoView mVideoView;
    private AppPref mAppPref;

    //Facebook Ads
    private AdView facebookadView;

    //Google Ads
    @BindView(R.id.adView)
    public com.google.android.gms.ads.AdView mAdView;

    private ApiService mApiService;
    private ArrayList<VideoModel> videoModels;

    /**
     * Server flags for the current user; setVideoInfoUrl treats my_like == 1 as liked and reads no
     * other value of either flag.
     */
    private int my_like = 0;
    private int my_dislike = 0;
    private DbHelper mDbHelper;
    private String packageName;
    private DownloadFile mDownloadFile;

    private String category, video_type;
    private int catId;
    @BindView(R.id.txtVideoTitle)
    VideoTextView txtVideoTitle;
    @BindView(R.id.txtLikes)
    VideoTextView txtLikes;
    @BindView(R.id.txtComments)
    VideoTextView txtComments;
    @BindView(R.id.txtViews)
    VideoTextView txtViews;
    @BindView(R.id.txtCatName)
    VideoTextView txtCatName;
    @BindView(R.id.txtMoreApps)
    VideoTextView txtMoreApps;
    @BindView(R.id.txtMoreAppLike)
    VideoTextView txtMoreAppLike;
    @BindView(R.id.txtMoreAppOne)
    VideoTextView txtMoreAppOne;
    @BindView(R.id.downloadProgress)
    ProgressBar downloadProgress;
    @BindView(R.id.pbBeforeVideo)
    ProgressBar pbBeforeVideo;

    private String title;

    private ProgressDialog mProgressDialog;
    private ProgressDialogFragment mProgressDialogFragment;

    /**
     * Counts are kept as the strings the server sends and are shown as they are, without number
     * formatting.
     */
    private String likes, comments, views;

    /**
     * Updated only in onPause while playing, so a video paused by the user keeps its earlier
     * value.
     */
    private int mSeekPosition;
    /**
     * Height of the embedded player worked out from the layout width in setVideoAreaSize;
     * onScaleChange restores it when leaving fullscreen.
     */
    private int cachedHeight;
    private boolean isFullscreen;
    private DownloadManager downloadManager;

    /**
     * Set by each existence check of the local file and read by the download button to refuse a
     * second download.
     */
    private boolean isDownloaded = false;
    private String fileName;

    private long refid;
    @BindView(R.id.recyclerViewRecents)
    RecyclerView recyclerViewRecents;
    /**
     * Compared with DownloadFragment's simple name to choose file playback over streaming; restart
     * sets it to this class's TAG.
     */
    private String openFrom;
    private BroadcastReceiver mBroadcastReceiver;

    private LoginPref mLoginPref;
    @BindView(R.id.imvVideoThumb)
    ImageView imvVideoThumb;
    @BindView(R.id.imvMoreAppOne)
    ImageView imvMoreAppOne;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;

    @BindView(R.id.relativeDownload)
    RelativeLayout relativeDownload;
    @BindView(R.id.txtPercetange)
    TextView txtPercetange;

    @BindView(R.id.layoutMoreAppOne)
    LinearLayout layoutMoreAppOne;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postview_video);
        // ButterKnife fills every @BindView field here, and each later step touches those views,
        // so binding has to come right after setContentView.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        mDbHelper = DbHelper.getInstance(this);
        // The progress dialog has to exist before getVideoDetail calls show() on it a few steps
        // later.
        initDialog();
        videoModels = new ArrayList<>();

        mLoginPref = new LoginPref(this);
        mAppPref = new AppPref(this);

        mApiService = APIClient.getApiService();

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        loadBannerAd();
        initRelatedApps();
        // setVideoInfo sets VIDEO_URL and openFrom; the detail callbacks take a substring of
        // VIDEO_URL, and the posted playback runnable reads openFrom, so this must run before
        // getVideoDetail.
        setVideoInfo();
        // The adapter is created around videoModels here, before any detail response appends to
        // that list and calls notifyItemInserted.
        initRecents();
        initReceiver();
        getVideoDetail();
        setRegisterListener();
    }

    private void loadBannerAd() {
        // The stored type picks the network, and any value other than "google" (case ignored)
        // falls to the Facebook banner. Each listener event writes the other type, so after the
        // Google banner loads the pref becomes "facebook", and the next creation of this screen
        // shows the other network.
        if (mAppPref.getBannerAdType().equalsIgnoreCase("google")) {
            mAdView.setVisibility(View.VISIBLE);
            initGoogleBannerAd();
        } else {
            mAdView.setVisibility(View.GONE);
            initFacebookBannerAd();
        }
    }

    private void initGoogleBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        // Every callback of this listener writes "facebook", so any ad event, including a failed
        // load, switches the next screen to the Facebook banner.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAppPref.setBannerAdType("facebook");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAppPref.setBannerAdType("facebook");
            }

            @Override
            public void onAdOpened() {
                mAppPref.setBannerAdType("facebook");
            }

            @Override
            public void onAdLeftApplication() {
                mAppPref.setBannerAdType("facebook");
            }

            @Override
            public void onAdClosed() {
                mAppPref.setBannerAdType("facebook");
            }
        });

    }

    private void initRelatedApps() {
        Glide.with(this)
                .asBitmap()
                .load(getResources().getString(R.string.moreappone))
                .into(imvMoreAppOne);

        // The name resource is split on hyphens, and the first two pieces are trimmed and shown on
        // two lines; for example "Alpha - Beta" becomes "Alpha\nBeta". The resource needs at least
        // one hyphen, since split[1] is read unchecked.
        String[] split = getResources().getString(R.string.moreapponeName).split("-");
        txtMoreAppOne.setText(String.format(Locale.getDefault(), "%s\n%s", split[0].trim(), split[1].trim()));
    }

    private void initFacebookBannerAd() {
        // Instantiate an AdView view

        facebookadView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(facebookadView);


        // Mirror of the Google listener: every event, including onError, writes "google" for the
        // next screen.
        facebookadView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mAppPref.setBannerAdType("google");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mAppPref.setBannerAdType("google");
            }

            @Override
            public void onAdClicked(Ad ad) {
                mAppPref.setBannerAdType("google");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                mAppPref.setBannerAdType("google");
            }
        });


        // Request an ad
        facebookadView.loadAd();

    }

    private void initDialog() {
        mProgressDialogFragment = new ProgressDialogFragment();
        mProgressDialog = new ProgressDialog(this);
        // Both flags keep the user from dismissing the dialog; only the onResponse and onFailure
        // paths of getVideoDetail dismiss it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Please wait...");
    }

    private void initRecents() {

        // The adapter gets the same videoModels list object, so the detail callbacks add to that
        // list in place and then notify. Replacing the list field would leave the adapter showing
        // the old one.
        mVideoAdapter = new RecentVideoAdapter(videoModels, this);
        recyclerViewRecents.setAdapter(mVideoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewRecents.setLayoutManager(layoutManager);
        recyclerViewRecents.setItemAnimator(new DefaultItemAnimator());

    }

    private void initReceiver() {
        // Each ACTION_UPDATE runs the dialog-free refresh, so counts and the like state are
        // fetched again while this screen stays alive.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                newgetVideoDetail();
            }
        };
        // Registered here and unregistered in onDestroy. onBackPressed sends this same action, so
        // any instance still registered refreshes when one of them is left with back.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
    }

    private void getVideoDetail() {
        // Shown before the request is queued; both onResponse and onFailure dismiss it, so the
        // dialog ends on success, HTTP error and network failure alike.
        mProgressDialog.show();
        mApiService.doGetVideoDetails(videoId, mLoginPref.getUserId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                mProgressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        // The body must be an object with code and message. Any code other than
                        // 200 leaves every field and view as it was.
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();

                        if (code == 200) {
                            JsonObject result = jsonElement.getAsJsonObject().get("result").getAsJsonObject();

                            // The server's id replaces the one from the intent, so later likes,
                            // comments and download rows use this value.
                            videoId = result.get("id").getAsInt();
                            title = result.get("title").getAsString();

                            // Builds the local path from the sanitized title and the extension
                            // taken from VIDEO_URL. For example, the title "Love/Sad" with a URL
                            // ending "clip.mp4" gives "Love_Sad.mp4" in the download folder. The
                            // icon and tag then show whether that file is already there.
                            fileName = toFileName(title);

                            String fileExt = VIDEO_URL.substring(VIDEO_URL.lastIndexOf("."));
                            File video = new File(GetFolderPath.getDownloadPath() + File.separator + fileName + fileExt);
                            if (video.exists()) {
                                isDownloaded = true;
                                imgbtnDownload.setImageResource(R.drawable.ic_download_complete);
                                imgbtnDownload.setTag(getResources().getString(R.string.tagDownload));
                            } else {
                                isDownloaded = false;
                                imgbtnDownload.setImageResource(R.drawable.ic_download);
                                imgbtnDownload.setTag(getResources().getString(R.string.tagNotDownload));
                            }

                            // video_type is read only in this first fetch; newgetVideoDetail
                            // leaves it alone, so refreshes keep the first value.
                            video_type = result.get("video_type").getAsString();
                            category = result.get("category_name").getAsString();
                            catId = result.get("category_id").getAsInt();
                            result.get("video_url").isJsonNull();

                            likes = result.get("count_like").getAsString();
                            my_like = result.get("my_like").getAsInt();
                            my_dislike = result.get("my_dislike").getAsInt();
                            comments = result.get("count_comment").getAsString();
                            views = result.get("count_watch").getAsString();

                            // Each related item becomes a VideoModel and is appended only when
                            // contains, which uses VideoModel.equals, finds no equal entry. Items
                            // are only appended, never removed, and each append notifies the
                            // adapter at the new last index.
                            JsonArray similar_videos = result.get("similar_videos").getAsJsonArray();
                            if (similar_videos.size() > 0) {
                                for (int i = 0; i < similar_videos.size(); i++) {
                                    JsonElement element = similar_videos.get(i);
                                    int id = element.getAsJsonObject().get("id").getAsInt();
                                    int category_id = element.getAsJsonObject().get("category_id").getAsInt();
                                    String count_like = element.getAsJsonObject().get("count_like").getAsString();
                                    String count_watch = element.getAsJsonObject().get("count_watch").getAsString();
                                    String count_comment = element.getAsJsonObject().get("count_comment").getAsString();
                                    String title = element.getAsJsonObject().get("title").getAsString();
                                    String video_type = element.getAsJsonObject().get("video_type").getAsString();
                                    String description = element.getAsJsonObject().get("description").getAsString();
                                    String category_name = element.getAsJsonObject().get("category_name").getAsString();

                                    // A JSON null video_url in a related item is stored as an
                                    // empty string instead of calling getAsString on the null.
                                    String videoKey = "";
                                    if (!element.getAsJsonObject().get("video_url").isJsonNull())
                                        videoKey = element.getAsJsonObject().get("video_url").getAsString();

                                    String thumbnail_url = element.getAsJsonObject().get("video_image_url").getAsString();


                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(category_id);
                                    videoModel.setTitle(title);
                                    videoModel.setDescription(description);
                                    videoModel.setVideoType(video_type);
                                    videoModel.setCategory(category_name);
                                    videoModel.setVideoUrl(videoKey);
                                    videoModel.setLikes(count_like);
                                    videoModel.setComments(count_comment);
                                    videoModel.setViews(count_watch);
                                    videoModel.setMyLike(element.getAsJsonObject().get("my_like").getAsInt());
                                    videoModel.setMyDislike(element.getAsJsonObject().get("my_dislike").getAsInt());
                                    videoModel.setThumbnail(thumbnail_url);


                                    boolean isContain = videoModels.contains(videoModel);
                                    if (!isContain) {
                                        videoModels.add(videoModel);
                                        mVideoAdapter.notifyItemInserted(videoModels.size() - 1);
                                    }

                                }
                            }
                            // Reached only for code 200, after every field it formats has been set
                            // from this response.
                            setVideoInfoUrl();
                        }

                    }
                } else {
                    // A non-2xx reply only logs the error body; the dialog was already dismissed
                    // above, and the fields stay unchanged.
                    try {
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                mProgressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Same parsing as getVideoDetail but with no progress dialog and no video_type update; used by
     * onResume and the ACTION_UPDATE receiver to refresh counts and the like state in place.
     */
    private void newgetVideoDetail() {

        mApiService.doGetVideoDetails(videoId, mLoginPref.getUserId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    if (jsonElement != null) {
                        int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                        String message = jsonElement.getAsJsonObject().get("message").getAsString();

                        if (code == 200) {
                            JsonObject result = jsonElement.getAsJsonObject().get("result").getAsJsonObject();

                            videoId = result.get("id").getAsInt();
                            title = result.get("title").getAsString();

                            fileName = toFileName(title);

                            // Same download-path check as in the first fetch, so a file saved
                            // since then switches the button to its completed state on the next
                            // refresh.
                            String fileExt = VIDEO_URL.substring(VIDEO_URL.lastIndexOf("."));
                            File video = new File(GetFolderPath.getDownloadPath() + File.separator + fileName + fileExt);
                            if (video.exists()) {
                                isDownloaded = true;
                                imgbtnDownload.setImageResource(R.drawable.ic_download_complete);
                                imgbtnDownload.setTag(getResources().getString(R.string.tagDownload));
                            } else {
                                isDownloaded = false;
                                imgbtnDownload.setImageResource(R.drawable.ic_download);
                                imgbtnDownload.setTag(getResources().getString(R.string.tagNotDownload));
                            }

                            category = result.get("category_name").getAsString();
                            catId = result.get("category_id").getAsInt();
                            result.get("video_url").isJsonNull();

                            likes = result.get("count_like").getAsString();
                            my_like = result.get("my_like").getAsInt();
                            my_dislike = result.get("my_dislike").getAsInt();
                            comments = result.get("count_comment").getAsString();
                            views = result.get("count_watch").getAsString();

                            JsonArray similar_videos = result.get("similar_videos").getAsJsonArray();
                            if (similar_videos.size() > 0) {
                                for (int i = 0; i < similar_videos.size(); i++) {
                                    JsonElement element = similar_videos.get(i);
                                    int id = element.getAsJsonObject().get("id").getAsInt();
                                    int category_id = element.getAsJsonObject().get("category_id").getAsInt();
                                    String count_like = element.getAsJsonObject().get("count_like").getAsString();
                                    String count_watch = element.getAsJsonObject().get("count_watch").getAsString();
                                    String count_comment = element.getAsJsonObject().get("count_comment").getAsString();
                                    String title = element.getAsJsonObject().get("title").getAsString();
                                    String video_type = element.getAsJsonObject().get("video_type").getAsString();
                                    String description = element.getAsJsonObject().get("description").getAsString();
                                    String category_name = element.getAsJsonObject().get("category_name").getAsString();

                                    String videoKey = "";
                                    if (!element.getAsJsonObject().get("video_url").isJsonNull())
                                        videoKey = element.getAsJsonObject().get("video_url").getAsString();

                                    String thumbnail_url = element.getAsJsonObject().get("video_image_url").getAsString();


                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(category_id);
                                    videoModel.setTitle(title);
                                    videoModel.setDescription(description);
                                    videoModel.setVideoType(video_type);
                                    videoModel.setCategory(category_name);
                                    videoModel.setVideoUrl(videoKey);
                                    videoModel.setLikes(count_like);
                                    videoModel.setComments(count_comment);
                                    videoModel.setViews(count_watch);
                                    videoModel.setMyLike(element.getAsJsonObject().get("my_like").getAsInt());
                                    videoModel.setMyDislike(element.getAsJsonObject().get("my_dislike").getAsInt());
                                    videoModel.setThumbnail(thumbnail_url);


                                    // Repeated refreshes rely on this contains check to avoid
                                    // listing the same related video twice.
                                    boolean isContain = videoModels.contains(videoModel);
                                    if (!isContain) {
                                        videoModels.add(videoModel);
                                        mVideoAdapter.notifyItemInserted(videoModels.size() - 1);
                                    }

                                }
                            }
                            setVideoInfoUrl();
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
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already attached the adapter, so this also runs on the first resume, and a
        // fresh start sends two detail requests, one with the dialog and one without.
        if (recyclerViewRecents != null && recyclerViewRecents.getAdapter() != null) {
            newgetVideoDetail();
        }

        // Posts the first polling message; onPause removes pending ones, so one polling chain runs
        // per resumed period.
        updater.start();
    }

    /**
     * Reads videoId, openFrom, videoUrl and videoTitle from the launching intent; videoUrl must be
     * non-null. The title names the local copy checked here.
     */
    private void setVideoInfo() {

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which is sent to the API until a response replaces it.
            videoId = intent.getIntExtra("videoId", -1);
            openFrom = intent.getStringExtra("openFrom");

            VIDEO_URL = intent.getStringExtra("videoUrl");
            // A missing title makes toFileName return null, and string concatenation then builds
            // the path with the word "null" as the file name.
            fileName = toFileName(intent.getStringExtra("videoTitle"));

            String fileExt = VIDEO_URL.substring(VIDEO_URL.lastIndexOf("."));
            File video = new File(GetFolderPath.getDownloadPath() + File.separator + fileName + fileExt);
            if (video.exists()) {
                isDownloaded = true;
                imgbtnDownload.setImageResource(R.drawable.ic_download_complete);
                imgbtnDownload.setTag(getResources().getString(R.string.tagDownload));
            } else {
                isDownloaded = false;
                imgbtnDownload.setImageResource(R.drawable.ic_download);
                imgbtnDownload.setTag(getResources().getString(R.string.tagNotDownload));
            }
        }


        // The controller is attached before setVideoAreaSize posts the runnable that sets the
        // source and starts playback.
        mVideoView.setMediaController(mMediaController);

        setVideoAreaSize();

    }

    private void setVideoInfoUrl() {
        // Joins category and type; for example "Love" and "Sad" show as "Love - Sad".
        txtCatName.setText(String.format(Locale.getDefault(), "%s - %s", category, video_type));
        txtVideoTitle.setText(title);
        txtLikes.setText(String.format(Locale.getDefault(), "%s", likes));
        // Only the liked case is set here. Otherwise the icon and tag stay as they were, so
        // txtLikes needs a tag from its layout, because onViewClicked calls toString on it.
        if (my_like == 1) {
            txtLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red_24dp,
                    0, 0, 0);
            txtLikes.setTag(getResources().getString(R.string.tagFav));
        }
        txtComments.setText(String.format(Locale.getDefault(), "Comments(%s)", comments));
        txtViews.setText(String.format(Locale.getDefault(), "%s Views", views));
    }


    private void setRegisterListener() {
        // Routes fullscreen changes to onScaleChange and playback events to the logging callbacks
        // below.
        mVideoView.setVideoViewCallback(this);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d(TAG, "onCompletion ");
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        // The position is captured only while playing, before pause() stops the player.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            mVideoView.pause();
        }

        // Removes queued polling messages so updateVideoProgress stops while the screen is in the
        // background.
        updater.stop();
    }

    private void setVideoAreaSize() {
        // post defers the work until after layout, when getWidth returns the measured width
        // instead of 0.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {

                int width = mVideoLayout.getWidth();
                // 405/720 is 0.5625, a 16:9 frame; for example a width of 1080 px gives 607.5,
                // which the int cast makes 607.
                cachedHeight = (int) (width * 405f / 720f);

                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);

                // openFrom must be non-null here, since equalsIgnoreCase is called on it. Saved
                // downloads play straight from the file, and everything else streams through the
                // proxy.
                if (openFrom.equalsIgnoreCase(DownloadFragment.class.getSimpleName())) {
                    mVideoView.setVideoURI(Uri.fromFile(new File(VIDEO_URL)));
                } else {
                    HttpProxyCacheServer proxy = AppController.getProxy(PostViewVideoActivity.this);
                    // The listener is registered for this URL so onCacheAvailable receives caching
                    // progress; onDestroy unregisters it.
                    proxy.registerCacheListener(PostViewVideoActivity.this, VIDEO_URL);

                    // getProxyUrl returns a local URL, so playback goes through the caching proxy
                    // instead of reading the remote URL directly.
                    String proxyUrl = proxy.getProxyUrl(VIDEO_URL);
                    mVideoView.setVideoPath(proxyUrl);
                }
                mVideoView.requestFocus();
                // The spinner stays visible until onPrepared hides it and starts playback.
                pbBeforeVideo.setVisibility(View.VISIBLE);

                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        pbBeforeVideo.setVisibility(View.GONE);
                        mVideoView.start();
                    }
                });
            }
        });

    }


    /**
     * Same sizing as the overload above, but plays the given path directly, with no proxy, no
     * cache listener and no openFrom check; the parameter shadows the field of the same name.
     */
    private void setVideoAreaSize(final String VIDEO_URL) {
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                cachedHeight = (int) (width * 405f / 720f);

                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);

                mVideoView.setVideoPath(VIDEO_URL);
                mVideoView.requestFocus();
                pbBeforeVideo.setVisibility(View.VISIBLE);

                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        pbBeforeVideo.setVisibility(View.GONE);
                        mVideoView.start();
                    }
                });
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The log shows the live position, but the bundle stores mSeekPosition, the value captured
        // at the last onPause while playing.
        Log.d(TAG, "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored value goes only into mSeekPosition, where the next onPause while playing
        // overwrites it.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Kept so onBackPressed can leave fullscreen instead of closing the screen.
        this.isFullscreen = isFullscreen;

        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);

            mBottomLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Returns to the 16:9 height computed in setVideoAreaSize and shows the info panel
            // again.
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);

            mBottomLayout.setVisibility(View.VISIBLE);
        }

        // The action bar is hidden in fullscreen and shown again on exit.
        switchTitleBar(!isFullscreen);
    }

    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // Video start/resume to play
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// stream start loading
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// stream end loading
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen; UniversalVideoView then reports the change
        // through onScaleChange.
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            // super finishes the screen first; the receiver is unregistered only later in
            // onDestroy, so the broadcast reaches every registered instance, this one included.
            super.onBackPressed();
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
        }
    }

    @OnClick({R.id.txtMoreApps, R.id.txtLikes, R.id.imgbtnMore, R.id.imgbtnWhatsapp,
            R.id.imgbtnHike, R.id.imgbtnMessenger, R.id.imgbtnInstagram, R.id.imgbtnFacebook,
            R.id.txtCatName, R.id.imgbtnDownload, R.id.layoutMoreAppOne, R.id.txtComments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the related-app row and txtMoreApps open the same more-apps link.
            case R.id.layoutMoreAppOne:
                viewLink(getResources().getString(R.string.moreapp));
                break;
            case R.id.txtCatName:
                Intent intentCatVideo = new Intent(this, CategoryActivity.class);
                intentCatVideo.putExtra("videoCat", category);
                intentCatVideo.putExtra("videoCatId", catId);
                startActivity(intentCatVideo);
                break;

            case R.id.txtMoreApps:
                viewLink(getResources().getString(R.string.moreapp));
                break;

            case R.id.txtLikes:
                // A tag equal to tagNotFav sends "like"; any other tag sends "unlike". Both need a
                // logged-in user, otherwise a toast appears.
                if (txtLikes.getTag().toString().equalsIgnoreCase(getResources().getString(R.string.tagNotFav))) {
                    if (mLoginPref.isLogged()) {
                        userAction("like");
                    } else {
                        Util.shotToast(this, getResources().getString(R.string.errLogin));
                    }
                } else {
                    if (mLoginPref.isLogged()) {
                        userAction("unlike");
                    } else {
                        Util.shotToast(this, getResources().getString(R.string.errLogin));
                    }
                }

                break;

            case R.id.txtComments:
                if (mLoginPref.isLogged()) {
                    Intent intent = new Intent(this, CommentsActivity.class);
                    intent.putExtra("videoId", videoId);
                    startActivity(intent);
                } else {
                    Util.shotToast(this, getResources().getString(R.string.errLogin));
                }
                break;

            // Each app share button checks that the target package is installed, records a "share"
            // action with the server, then calls share with that package and the current
            // VIDEO_URL.
            case R.id.imgbtnFacebook:
                boolean fbAppInstalled = appInstalledOrNot("com.facebook.katana");
                if (fbAppInstalled) {
                    userAction("share");
                    share("com.facebook.katana", VIDEO_URL);
                } else {
                    Util.shotToast(this, "Please install Facebook");
                }
                break;

            case R.id.imgbtnInstagram:
                boolean instAppInstalled = appInstalledOrNot("com.instagram.android");
                if (instAppInstalled) {
                    userAction("share");
                    share("com.instagram.android", VIDEO_URL);
                } else {
                    Util.shotToast(this, "Please install Instagram");
                }
                break;

            case R.id.imgbtnMessenger:
                boolean msgAppInstalled = appInstalledOrNot("com.facebook.orca");
                if (msgAppInstalled) {
                    userAction("share");
                    share("com.facebook.orca", VIDEO_URL);
                } else {
                    Util.shotToast(this, "Please install Messenger");
                }
                break;

            case R.id.imgbtnHike:
                boolean hikeAppInstalled = appInstalledOrNot("com.bsb.hike");
                if (hikeAppInstalled) {
                    userAction("share");
                    share("com.bsb.hike", VIDEO_URL);
                } else {
                    Util.shotToast(this, "Please install Hike");
                }
                break;

            case R.id.imgbtnWhatsapp:
                boolean whatsappAppInstalled = appInstalledOrNot("com.whatsapp");
                if (whatsappAppInstalled) {
                    userAction("share");
                    share("com.whatsapp", VIDEO_URL);
                } else {
                    Util.shotToast(this, "Please install Whatsapp");
                }
                break;

            // The generic share sends only the URL as plain text through the chooser; it skips the
            // install check, the permission and any download.
            case R.id.imgbtnMore:
                userAction("share");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, VIDEO_URL);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share "));
                break;

            case R.id.imgbtnDownload:
                // isDownloaded comes from the file check on load. Without the storage permission,
                // the request uses REQUEST_WRITE, and the result handler starts the download once it is
                // granted.
                if (!isDownloaded) {

                    if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        userAction("download");
                        downloadVideo();
                    } else {
                        PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, IntentConstants.REQUEST_WRITE);
                    }

                } else {
                    Util.shotToast(this, getResources().getString(R.string.errAleadyDownload));
                }
                break;
        }
    }

    private void viewLink(String url) {
        // ACTION_VIEW with the parsed link lets the system pick the app that opens it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    private void userAction(String action) {
        // Sends the action for the current video and user. Every code-200 response overwrites
        // videoId, title, likes and catId, but only "like" and "unlike" update the views, so share
        // and download actions change fields without visible effect.
        mApiService.doLikeUnlike(videoId, action, mLoginPref.getUserId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement jsonElement = response.body();
                    int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                    String message = jsonElement.getAsJsonObject().get("message").getAsString();
                    Log.e(TAG, "onResponse: " + message);
                    if (code == 200) {
                        JsonObject result = jsonElement.getAsJsonObject().get("result").getAsJsonObject();

                        videoId = result.get("id").getAsInt();
                        title = result.get("title").getAsString();
                        likes = result.get("count_like").getAsString();
                        catId = result.get("category_id").getAsInt();

                        // The server message is shown as a toast only for like and unlike; the
                        // icon and tag flip together so the next tap sends the opposite action.
                        if (action.equalsIgnoreCase("like")) {
                            txtLikes.setText(String.format(Locale.getDefault(), "%s", likes));
                            txtLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red_24dp,
                                    0, 0, 0);
                            txtLikes.setTag(getResources().getString(R.string.tagFav));
                            Util.shotToast(PostViewVideoActivity.this, message);
                        } else if (action.equalsIgnoreCase("unlike")) {
                            txtLikes.setText(String.format(Locale.getDefault(), "%s", likes));
                            txtLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_red_24dp_not,
                                    0, 0, 0);
                            txtLikes.setTag(getResources().getString(R.string.tagNotFav));
                            Util.shotToast(PostViewVideoActivity.this, message);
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
                t.printStackTrace();
            }
        });
    }


    private void downloadVideo() {

        // DownloadFile drives the button, the percentage text and the progress bar while saving
        // under fileName; the file check in the detail callbacks then finds it by the same name.
        mDownloadFile = new DownloadFile(this, imgbtnDownload, txtPercetange, downloadProgress, fileName);
        mDownloadFile.setOnDownloadComplete(new DownloadFile.OnDownloadComplete() {
            @Override
            public void onDownloadComplete(String downloadedPath) {
                DownloadModel downloadModel = new DownloadModel();
                downloadModel.setDownloadPath(downloadedPath);
                downloadModel.setDownloadVideoId(videoId);

                // A row is inserted only when none exists for this video id, so downloading the
                // same video again keeps a single database entry.
                boolean exists = mDbHelper.isDownloadExists(downloadModel.getDownloadVideoId());
                if (!exists) {
                    long downloadRowId = mDbHelper.insertDownload(downloadModel);
                    if (downloadRowId > 0) {
                        Log.e(TAG, "onDownloadComplete: " + downloadRowId);
                    } else {
                        Log.e(TAG, "onDownloadComplete: " + downloadRowId);
                    }
                }

                // Scanning the new file and the folder makes the video visible to media apps on
                // the device.
                GetFolderPath.scanFile(PostViewVideoActivity.this, downloadedPath);
                GetFolderPath.scanFolder(PostViewVideoActivity.this);
            }
        });
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // waiting on the default serial executor.
        mDownloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, VIDEO_URL);
    }


    private void share(String packgename, String item) {
        // Stored so a permission grant in onRequestPermissionsResult can repeat the share with the
        // same target app.
        packageName = packgename;
        if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Looks for the local copy named from fileName plus the extension of the shared URL.
            // An existing file is shared at once with a file URI; otherwise it is downloaded first
            // and shared from the completion callback.
            String fileExt = item.substring(item.lastIndexOf("."));
            File video = new File(GetFolderPath.getDownloadPath() + File.separator + fileName + fileExt);
            if (video.exists()) {
                shareVideo(false, packgename, video.getAbsolutePath());
            } else {

                mDownloadFile = new DownloadFile(this, imgbtnDownload, txtPercetange, downloadProgress, fileName);
                mDownloadFile.setOnDownloadComplete(new DownloadFile.OnDownloadComplete() {
                    @Override
                    public void onDownloadComplete(String downloadedPath) {
                        // This path scans the file but writes no download row, unlike
                        // downloadVideo.
                        GetFolderPath.scanFile(PostViewVideoActivity.this, downloadedPath);
                        GetFolderPath.scanFolder(PostViewVideoActivity.this);

                        shareVideo(true, packgename, downloadedPath);
                    }
                });
                mDownloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
            }

        } else {
            // Request code 120 matches the case in onRequestPermissionsResult that repeats
            // userAction("share") and share.
            PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 120);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes match their callers: 120 comes from share, REQUEST_WRITE from the download button. A
        // denial or an empty result, as from a cancelled dialog, does nothing.
        switch (requestCode) {
            case 120:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Checking whether user granted the permission or not.
                    // The click handler already sent one "share" action before asking for the
                    // permission, so a granted request records a second one.
                    userAction("share");
                    share(packageName, VIDEO_URL);
                }
                break;
            case IntentConstants.REQUEST_WRITE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Checking whether user granted the permission or not.
                    userAction("download");
                    downloadVideo();
                }
                break;
        }
    }

    private void shareVideo(boolean isFromflag, String packagename, String filepath) {
        // After a fresh download, the file is entered into MediaStore and shared by the returned
        // content URI; an existing file is shared by a file URI instead.
        if (isFromflag) {
            ContentValues content = new ContentValues(4);
            // MediaStore keeps DATE_ADDED in seconds, hence the millisecond clock divided by 1000.
            content.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            content.put(MediaStore.Video.Media.DATA, filepath);
            ContentResolver resolver = getBaseContext().getContentResolver();
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            // setPackage limits the chooser to activities of the target app, so only that app can
            // take the video.
            share.setPackage(packagename);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "share:"));
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.setPackage(packagename);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filepath)));
            startActivity(Intent.createChooser(share, "share:"));
        }
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed,
            // which maps to false; any returned info means true.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    @Override
    public void onVideoClick(View v, int pos, VideoModel videoModel) {
        // Setting VIDEO_URL has no lasting effect, because restart finishes this instance and the
        // new one reads videoUrl from its intent.
        VIDEO_URL = videoModel.getVideoUrl();
        restart(videoModel);
    }

    private void restart(VideoModel videoModel) {
        // Reuses the launching intent with its extras replaced. openFrom becomes TAG, so the new
        // instance streams through the proxy, even if this one was opened from the downloads list.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("openFrom", TAG);
        intent.putExtra("videoId", videoModel.getId());
        intent.putExtra("videoTitle", videoModel.getTitle());
        intent.putExtra("videoCat", videoModel.getCategory());
        intent.putExtra("videoLikes", videoModel.getLikes());
        intent.putExtra("videoComments", videoModel.getComments());
        intent.putExtra("videoThumb", videoModel.getThumbnail());
        intent.putExtra("videoUrl", videoModel.getVideoUrl());
        finish();
        // Calling overridePendingTransition(0, 0) after finish and again after startActivity turns
        // off both the closing and the opening animation.
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // facebookadView stays null when the Google banner was chosen, hence the check.
        if (facebookadView != null)
            facebookadView.destroy();

        // Releases the player, then removes the cache listener added in setVideoAreaSize and the
        // receiver from initReceiver, so neither calls into this finished screen.
        mVideoView.stopPlayback();
        AppController.getProxy(this).unregisterCacheListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        // The proxy reports percentages up to 100, and only exactly 100 counts as fully cached.
        boolean completelyCached = percentsAvailable == 100;
        setCachedState(completelyCached);
        Log.d(TAG, String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, file,
                url));
    }

    private void setCachedState(boolean completelyCached) {
    }

    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        // The regex class matches a backslash or a forward slash, so "a/b\c" becomes "a_b_c". A
        // null name passes through as null.
        return name.replaceAll("[\\\\/]", "_");
    }

    /**
     * A Handler made with the default constructor binds to the looper of the creating thread,
     * which is the main thread during activity construction, so the polling runs on the UI thread.
     */
    private final VideoProgressUpdater updater = new VideoProgressUpdater();

    // Polls the playback progress every 500 ms while the activity is resumed
    private final class VideoProgressUpdater extends Handler {

        /**
         * Message what 0 is used for every tick, so removeMessages(0) in stop clears whatever tick
         * is pending.
         */
        public void start() {
            sendEmptyMessage(0);
        }

        public void stop() {
            removeMessages(0);
        }

        /**
         * Each handled tick queues the next one 500 ms later, giving one self-renewing chain per
         * start.
         */
        @Override
        public void handleMessage(Message msg) {
            updateVideoProgress();
            sendEmptyMessageDelayed(0, 500);
        }
    }

    private void updateVideoProgress() {
        // Multiplying before dividing keeps integer precision: 30000 ms of 120000 gives 3000000 /
        // 120000 = 25, while dividing first would give 0.
        int pos = mVideoView.getCurrentPosition() * 100 / mVideoView.getDuration();
    }
}
