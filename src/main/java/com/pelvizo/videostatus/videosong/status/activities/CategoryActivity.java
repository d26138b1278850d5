/*
 * Shows the videos of one category as a vertical list fetched page by page through doSearchVideo,
 * with a spinner that picks the sort order and a button that scrolls back to the top. Three
 * request paths share the fields currentPage, isLoading, isLastPage, TOTAL_PAGES and sortBy.
 * getList loads the first page at start and after a sort change, loadNextPage appends later pages
 * when the scroll listener asks for more, and newgetList reloads the first page when an
 * ACTION_UPDATE local broadcast arrives. Each path turns the same JSON item fields into VideoModel
 * objects added to videoModels, the list the adapter was built with, and then either adds a
 * loading footer or marks the last page. onCreate has to bind the views, build the dialog and the
 * action bar, and set the layout manager before the scroll listener is registered.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.adapaters.SortTypeAdapter;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.models.SortModel;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.PaginationScrollListener;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed to VideoAdapter as its click listener, so taps on a row come back to onVideoClick.
 */
public class CategoryActivity extends AppCompatActivity implements VideoAdapter.OnVideoClickListener {
    private static final String TAG = "CategoryActivity";
    /**
     * The bound view fields stay package-private because CategoryActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.spSortBy)
    Spinner spSortBy;
    @BindView(R.id.recyclerViewCategoryWise)
    RecyclerView recyclerViewCategoryWise;
    @BindView(R.id.relativeSort)
    RelativeLayout relativeSort;
    @BindView(R.id.fabScroll)
    FloatingActionButton fabScroll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Intent intent;
    private int catId;
    private String catName;
    private ProgressDialog mProgressDialog;
    private ActionBar mActionBar;
    /**
     * Key of the sort order chosen in the spinner. It stays empty until the user picks one, so the
     * first load, and any page requested before a pick, send an empty sort.
     */
    private String sortBy = "";
    /**
     * Set only by a real touch on the spinner. It lets onItemSelected tell a user's choice from a
     * selection the spinner reports on its own.
     */
    private Boolean spinnerTouched = false;
    /**
     * The same list is handed to VideoAdapter in initList. The request callbacks add to it and
     * then notify the adapter.
     */
    private ArrayList<VideoModel> videoModels;
    private BroadcastReceiver mBroadcastReceiver;
    private AppPref mAppPref;
    private LoginPref mLoginPref;
    private ApiService mApiService;
    private VideoAdapter mVideoAdapter;

    /**
     * Pages are numbered from 1.
     */
    private static final int PAGE_START = 1;
    /**
     * True from loadMoreItems until loadNextPage sees a code-200 reply, or until that page fails
     * and is rolled back.
     */
    private boolean isLoading = false;
    /**
     * Set when a reply is handled for the page equal to last_page. A sort change or a broadcast
     * resets it.
     */
    private boolean isLastPage = false;
    /**
     * The last_page value from the most recent code-200 reply. It is 0 before any reply.
     */
    private int TOTAL_PAGES = 0;
    /**
     * Page most recently requested. loadMoreItems advances it before the request, and loadNextPage
     * moves it back when the page does not come.
     */
    private int currentPage = PAGE_START;
    /**
     * Sent as the page size on every request.
     */
    private int itemsPerPage = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Must run before anything touches spSortBy, recyclerViewCategoryWise, fabScroll or
        // toolbar, which stay null until bound.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        // The dialog has to exist before getList("") shows it.
        initDialog();
        // Created before initList so the adapter is built on this list.
        videoModels = new ArrayList<>();

        mLoginPref = new LoginPref(CategoryActivity.this);
        mAppPref = new AppPref(CategoryActivity.this);
        mApiService = APIClient.getApiService();

        intent = getIntent();
        // Runs before the title is set because mActionBar is assigned inside initActionBar.
        initActionBar();
        if (intent != null) {
            // Without the extra, catId stays -1 and is sent to the server as the category "-1".
            catId = intent.getIntExtra("videoCatId", -1);
            catName = intent.getStringExtra("videoCat");
            mActionBar.setTitle(String.format(Locale.getDefault(), "%s Video Status", catName));
        }
        initSortBY();
        // Must precede setRegisterListener: the scroll listener casts the layout manager that
        // initList installs.
        initList();
        // An empty sort is what makes getList show the progress dialog. The spinner shows its
        // first entry, but that key is not sent here.
        getList("");
        initReceiver();
        setRegisterListener();
    }


    /**
     * Any ACTION_UPDATE broadcast re-requests the first page in the chosen sort order, and paging
     * starts again from there. The list is replaced only when that page comes back with items.
     */
    private void initReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                currentPage = PAGE_START;
                isLastPage = false;
                newgetList(sortBy);
            }
        };
        // A LocalBroadcastManager receiver gets only broadcasts sent inside this app process. It
        // is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
    }

    private void setRegisterListener() {
        spSortBy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the spinner, so the dropdown still opens.
                spinnerTouched = true;
                return false;
            }
        });
        spSortBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection that no touch came before, such as one the spinner can report when
                // it is first laid out, is ignored and does not reload the list.
                if (spinnerTouched) {
                    SortModel selectedItemType = (SortModel) spSortBy.getSelectedItem();
                    // Cleared first because getList appends to whatever the adapter already holds.
                    mVideoAdapter.clear();
                    // a new sort order starts again from the first page
                    currentPage = PAGE_START;
                    isLastPage = false;
                    sortBy = selectedItemType.getKey();
                    // The key is non-empty, so this reload runs without the progress dialog.
                    getList(selectedItemType.getKey());
                }
                // Reset after every selection, so the next one counts only if a new touch comes
                // before it.
                spinnerTouched = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The cast holds because initList installed a LinearLayoutManager.
        recyclerViewCategoryWise.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) recyclerViewCategoryWise.getLayoutManager()) {
            @Override
            protected void loadScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items, a last visible position of 15 gives 20 >= 20, so the
                    // button shows. A last visible position of 14 gives 19 and hides it.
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
                // Set before the delay so the listener does not request again while waiting. It is
                // cleared when a code-200 response is parsed, or when the page does not come.
                isLoading = true;
                currentPage += 1;
                // The Handler posts to the thread that created it, here the UI thread, so
                // loadNextPage starts about one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);
            }

            // These three overrides give the listener the activity's paging fields: TOTAL_PAGES,
            // isLastPage and isLoading.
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

    private void initSortBY() {

        ArrayList<SortModel> sortModels = new ArrayList<>();
        // Each key is the sort value passed to doSearchVideo, and the order here is the order
        // shown in the spinner.
        sortModels.add(new SortModel("most_popular", getResources().getString(R.string.most_popular)));
        sortModels.add(new SortModel("most_recent", getResources().getString(R.string.most_recent)));
        sortModels.add(new SortModel("most_trending", getResources().getString(R.string.most_trending)));
        sortModels.add(new SortModel("most_download", getResources().getString(R.string.most_downloaded)));

        SortTypeAdapter sortTypeAdapter = new SortTypeAdapter(CategoryActivity.this, android.R.layout.simple_spinner_dropdown_item, sortModels);
        spSortBy.setAdapter(sortTypeAdapter);
    }

    private void initList() {
        mVideoAdapter = new VideoAdapter(videoModels, this);

        recyclerViewCategoryWise.setAdapter(mVideoAdapter);
        // Vertical and not reversed, so position 0 is the top, where the scroll button returns.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewCategoryWise.setLayoutManager(mLayoutManager);
        recyclerViewCategoryWise.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Used for the first load (empty sort) and after a sort change (non-empty key). It appends to
     * the current list, so callers clear it first when they need a fresh list.
     */
    private void getList(String sortby) {
        // The progress dialog is tied to an empty sort, so it shows only for the first load.
        if (TextUtils.isEmpty(sortby)) {
            mProgressDialog.show();
        }
        // Sends the user id from LoginPref, an empty second argument, the category id as text, the
        // sort key, currentPage and the page size of 10.
        mApiService.doSearchVideo(mLoginPref.getUserId(), "", String.valueOf(catId), sortby, currentPage, itemsPerPage).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (TextUtils.isEmpty(sortby)) {
                    mProgressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JsonElement mJsonElement = response.body();
                    if (mJsonElement != null) {
                        // The JSON code is separate from the HTTP status. A reply with any code
                        // other than 200 changes nothing, and the dialog has already been
                        // dismissed above.
                        int responseCode = mJsonElement.getAsJsonObject().get("code").getAsInt();
                        String responseMessage = mJsonElement.getAsJsonObject().get("message").getAsString();
                        if (responseCode == 200) {
                            JsonObject resultObj = mJsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            TOTAL_PAGES = resultObj.get("last_page").getAsInt();
                            // Cleared here as well, so a first-page load also ends any loading
                            // state left over.
                            isLoading = false;
                            JsonArray dataArr = resultObj.get("data").getAsJsonArray();
                            // An empty data array adds nothing, adds no footer and leaves
                            // isLastPage unchanged.
                            if (dataArr.size() > 0) {
                                for (int i = 0; i < dataArr.size(); i++) {
                                    JsonElement dataElement = dataArr.get(i);
                                    int id = dataElement.getAsJsonObject().get("id").getAsInt();
                                    int category_id = dataElement.getAsJsonObject().get("category_id").getAsInt();
                                    String count_like = dataElement.getAsJsonObject().get("count_like").getAsString();
                                    int myLike = dataElement.getAsJsonObject().get("my_like").getAsInt();
                                    int myDislike = dataElement.getAsJsonObject().get("my_dislike").getAsInt();
                                    String count_watch = dataElement.getAsJsonObject().get("count_watch").getAsString();
                                    String count_comment = dataElement.getAsJsonObject().get("count_comment").getAsString();
                                    String title = dataElement.getAsJsonObject().get("title").getAsString();
                                    String video_type = dataElement.getAsJsonObject().get("video_type").getAsString();
                                    String category_name = dataElement.getAsJsonObject().get("category_name").getAsString();
                                    String videoUrl = "";
                                    // video_url can be JSON null, which becomes an empty string.
                                    // The other fields are read directly.
                                    if (dataElement.getAsJsonObject().get("video_url").isJsonNull()) {
                                        videoUrl = "";
                                    } else {
                                        videoUrl = dataElement.getAsJsonObject().get("video_url").getAsString();
                                    }
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(category_id);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(category_name);
                                    videoModel.setVideoType(video_type);
                                    videoModel.setVideoUrl(videoUrl);
                                    videoModel.setLikes(count_like);
                                    videoModel.setMyLike(myLike);
                                    videoModel.setMyDislike(myDislike);
                                    videoModel.setComments(count_comment);
                                    videoModel.setViews(count_watch);
                                    videoModel.setThumbnail(dataElement.getAsJsonObject().get("video_image_url").getAsString());
                                    // Skips an item the list already holds under VideoModel's
                                    // equality, so a repeated page does not show rows twice.
                                    if (!videoModels.contains(videoModel)) {
                                        videoModels.add(videoModel);
                                        mVideoAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Example: with last_page 3, a reply for page 1 adds the footer,
                                // and a reply for page 3 sets isLastPage.
                                if (currentPage != TOTAL_PAGES)
                                    mVideoAdapter.addLoadingFooter();
                                else
                                    isLastPage = true;
                            }
                        }
                    }
                } else {
                    try {
                        // Only logs the error body. The list and the paging fields stay as they
                        // were.
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                // The dialog cannot be cancelled by the user, so a failed first load must dismiss
                // it here.
                if (TextUtils.isEmpty(sortby)) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reloads currentPage, which the receiver has reset to the first page, in the current sort
     * order, without any progress dialog.
     */
    private void newgetList(String sortby) {
        mApiService.doSearchVideo(mLoginPref.getUserId(), "", String.valueOf(catId), sortby, currentPage, itemsPerPage).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (TextUtils.isEmpty(sortby)) {
                }
                if (response.isSuccessful()) {
                    JsonElement mJsonElement = response.body();
                    if (mJsonElement != null) {
                        int responseCode = mJsonElement.getAsJsonObject().get("code").getAsInt();
                        String responseMessage = mJsonElement.getAsJsonObject().get("message").getAsString();
                        if (responseCode == 200) {
                            JsonObject resultObj = mJsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            TOTAL_PAGES = resultObj.get("last_page").getAsInt();
                            isLoading = false;
                            JsonArray dataArr = resultObj.get("data").getAsJsonArray();
                            if (dataArr.size() > 0) {
                                // Cleared only once a non-empty page has arrived, so a failed or
                                // empty reply leaves the old rows on screen.
                                mVideoAdapter.clear();
                                for (int i = 0; i < dataArr.size(); i++) {
                                    JsonElement dataElement = dataArr.get(i);
                                    int id = dataElement.getAsJsonObject().get("id").getAsInt();
                                    int category_id = dataElement.getAsJsonObject().get("category_id").getAsInt();
                                    String count_like = dataElement.getAsJsonObject().get("count_like").getAsString();
                                    int myLike = dataElement.getAsJsonObject().get("my_like").getAsInt();
                                    int myDislike = dataElement.getAsJsonObject().get("my_dislike").getAsInt();
                                    String count_watch = dataElement.getAsJsonObject().get("count_watch").getAsString();
                                    String count_comment = dataElement.getAsJsonObject().get("count_comment").getAsString();
                                    String title = dataElement.getAsJsonObject().get("title").getAsString();
                                    String video_type = dataElement.getAsJsonObject().get("video_type").getAsString();
                                    String category_name = dataElement.getAsJsonObject().get("category_name").getAsString();
                                    String videoUrl = "";
                                    if (dataElement.getAsJsonObject().get("video_url").isJsonNull()) {
                                        videoUrl = "";
                                    } else {
                                        videoUrl = dataElement.getAsJsonObject().get("video_url").getAsString();
                                    }
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setCategoryId(category_id);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(category_name);
                                    videoModel.setVideoUrl(videoUrl);
                                    videoModel.setLikes(count_like);
                                    videoModel.setVideoType(video_type);
                                    videoModel.setMyLike(myLike);
                                    videoModel.setMyDislike(myDislike);
                                    videoModel.setComments(count_comment);
                                    videoModel.setViews(count_watch);
                                    videoModel.setThumbnail(dataElement.getAsJsonObject().get("video_image_url").getAsString());
                                    // Appended without the contains check that the other paths
                                    // use.
                                    videoModels.add(videoModel);
                                    mVideoAdapter.notifyDataSetChanged();
                                }
                                // Same rule as getList: any page before last_page gets a footer,
                                // and last_page ends paging.
                                if (currentPage != TOTAL_PAGES)
                                    mVideoAdapter.addLoadingFooter();
                                else
                                    isLastPage = true;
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
                // Nothing is rolled back: currentPage stays at the first page and the old rows
                // remain.
                t.printStackTrace();

            }
        });
    }


    /**
     * Requests the page that loadMoreItems already advanced currentPage to, in the sort order held
     * in sortBy.
     */
    private void loadNextPage() {
        Log.d(TAG, "loadNextPage: " + currentPage);
        mApiService.doSearchVideo(mLoginPref.getUserId(), "", String.valueOf(catId), sortBy, currentPage, itemsPerPage).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement mJsonElement = response.body();
                    if (mJsonElement != null) {
                        int responseCode = mJsonElement.getAsJsonObject().get("code").getAsInt();
                        String responseMessage = mJsonElement.getAsJsonObject().get("message").getAsString();
                        if (responseCode == 200) {
                            JsonObject resultObj = mJsonElement.getAsJsonObject().get("result").getAsJsonObject();
                            TOTAL_PAGES = resultObj.get("last_page").getAsInt();
                            // Removes the footer added after the previous page before the new
                            // items are appended.
                            mVideoAdapter.removeLoadingFooter();
                            // Clearing isLoading here is how the check after the parsing learns
                            // that the page arrived.
                            isLoading = false;
                            JsonArray dataArr = resultObj.get("data").getAsJsonArray();
                            // An empty page still goes through the footer and last-page decision
                            // below.
                            if (dataArr.size() > 0) {
                                for (int i = 0; i < dataArr.size(); i++) {
                                    JsonElement dataElement = dataArr.get(i);
                                    int id = dataElement.getAsJsonObject().get("id").getAsInt();
                                    int category_id = dataElement.getAsJsonObject().get("category_id").getAsInt();
                                    String count_like = dataElement.getAsJsonObject().get("count_like").getAsString();
                                    int myLike = dataElement.getAsJsonObject().get("my_like").getAsInt();
                                    int myDislike = dataElement.getAsJsonObject().get("my_dislike").getAsInt();
                                    String count_watch = dataElement.getAsJsonObject().get("count_watch").getAsString();
                                    String count_comment = dataElement.getAsJsonObject().get("count_comment").getAsString();
                                    String title = dataElement.getAsJsonObject().get("title").getAsString();
                                    String video_type = dataElement.getAsJsonObject().get("video_type").getAsString();
                                    String category_name = dataElement.getAsJsonObject().get("category_name").getAsString();
                                    String videoUrl = "";
                                    if (dataElement.getAsJsonObject().get("video_url").isJsonNull()) {
                                        videoUrl = "";
                                    } else {
                                        videoUrl = dataElement.getAsJsonObject().get("video_url").getAsString();
                                    }
                                    VideoModel videoModel = new VideoModel();
                                    videoModel.setId(id);
                                    videoModel.setMyLike(myLike);
                                    videoModel.setMyDislike(myDislike);
                                    videoModel.setCategoryId(category_id);
                                    videoModel.setTitle(title);
                                    videoModel.setCategory(category_name);
                                    videoModel.setVideoType(video_type);
                                    videoModel.setVideoUrl(videoUrl);
                                    videoModel.setLikes(count_like);
                                    videoModel.setComments(count_comment);
                                    videoModel.setViews(count_watch);
                                    videoModel.setThumbnail(dataElement.getAsJsonObject().get("video_image_url").getAsString());
                                    // Items already in the list are skipped, so pages that overlap
                                    // do not repeat rows.
                                    if (!videoModels.contains(videoModel)) {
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
                // Runs for every HTTP response. A reply without the page (an error or a code other
                // than 200) keeps the footer and goes back one page, so the next scroll asks again;
                // otherwise it decides between a new footer and the end of paging.
                if (isLoading) {
                    isLoading = false;
                    currentPage -= 1;
                } else if (currentPage != TOTAL_PAGES)
                    mVideoAdapter.addLoadingFooter();
                else
                    isLastPage = true;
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

    /**
     * The dialog cannot be dismissed by the user. The getList callbacks close it, and onDestroy.
     */
    private void initDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The message text is fixed here and not taken from string resources.
        mProgressDialog.setMessage("Please wait...");
    }

    private void initActionBar() {
        // getSupportActionBar returns this toolbar's action bar only after setSupportActionBar.
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        // Changes only the TextView children the toolbar has at this moment.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // The font is loaded from assets again for each matching TextView.
                Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "Fonts/Roboto-Medium.ttf");
                textView.setTypeface(myCustomFont);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow in the toolbar acts like Back. The item is still passed on to
                // super.
                CategoryActivity.this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVideoClick(View view, int position, VideoModel videoModel) {
        Intent currentIntent = new Intent(CategoryActivity.this, PostViewVideoActivity.class);
        // Passes this class's TAG as openFrom, along with the fields of the tapped video.
        currentIntent.putExtra("openFrom", TAG);
        currentIntent.putExtra("videoId", videoModel.getId());
        currentIntent.putExtra("videoTitle", videoModel.getTitle());
        currentIntent.putExtra("videoCat", videoModel.getCategory());
        currentIntent.putExtra("videoLikes", videoModel.getLikes());
        currentIntent.putExtra("videoComments", videoModel.getComments());
        currentIntent.putExtra("videoThumb", videoModel.getThumbnail());
        currentIntent.putExtra("videoUrl", videoModel.getVideoUrl());
        CategoryActivity.this.startActivity(currentIntent);
    }

    @OnClick(R.id.fabScroll)
    public void onViewClicked() {
        // The scroll listener shows this button near the end of the list, and it returns the list
        // to position 0.
        recyclerViewCategoryWise.smoothScrollToPosition(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed in case the activity is destroyed while a first load is still running. The
        // receiver registered in initReceiver is removed here.
        mProgressDialog.dismiss();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }
}
