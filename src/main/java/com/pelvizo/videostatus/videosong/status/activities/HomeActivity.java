/*
 * Runs the main screen: a four-page tab pager, a navigation drawer whose header and rows depend on
 * login state, and a category list fetched from the server. onCreate binds views, then sets up the
 * toolbar, dialog, Google client, tabs, drawer, header and menu rows before starting the category
 * request and registering the connectivity receivers. The asynchronous category callback fills the
 * shared sectionModels list, sorts it, and only then builds the drawer's category adapter. Drawer
 * rows and menu items share the same actions for logout, upload, history, share and more apps. A
 * local broadcast switches between the pager and a no-internet page, which the retry button can
 * dismiss.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.adapaters.NavCatAdapter;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoTabAdapter;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.fragments.DownloadFragment;
import com.pelvizo.videostatus.videosong.status.fragments.ExitDialogFragment;
import com.pelvizo.videostatus.videosong.status.fragments.HomeFragment;
import com.pelvizo.videostatus.videosong.status.fragments.PopularFragment;
import com.pelvizo.videostatus.videosong.status.fragments.TrendingFragment;
import com.pelvizo.videostatus.videosong.status.models.CatModel;
import com.pelvizo.videostatus.videosong.status.models.SectionModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.networks.NetworkChangeReceiver;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.PermissionUtil;
import com.pelvizo.videostatus.videosong.status.utils.Util;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Response;


/**
 * Listens for three kinds of input: NavigationView menu items, taps on drawer category names from
 * NavCatAdapter, and clicks on the drawer's custom layout rows.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, NavCatAdapter.OnCatNameClickListener, View.OnClickListener {


    private static final String TAG = "HomeActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frameContainer)
    ViewPager frameContainer;
    @BindView(R.id.tabPages)
    TabLayout tabPages;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.btnTryAgain)
    VideoTextView btnTryAgain;
    @BindView(R.id.relativeNoInternet)
    RelativeLayout relativeNoInternet;

    /**
     * Icon resources indexed by tab position. They are filled in onCreate in the same order as the
     * fragments added in initTabs, so index i in tabIcons, tabNames and the adapter refers to the
     * same page.
     */
    private int[] tabIcons;
    private String[] tabNames;
    private int doubleBackToExitPressedOnce = 0;
    private AppPref mAppPref;
    private LoginPref mLoginPref;
    private View headerView;
    private GoogleApiClient mGoogleApiClient;
    private ProgressDialog mProgressDialog;
    private ApiService mApiService;
    /**
     * Drawer sections built by the category callback. The list is created once in onCreate and
     * only added to, so the adapter built in initCatmenu reads this same list.
     */
    private ArrayList<SectionModel> sectionModels;
    /**
     * Holds the categories of the section being parsed. Each non-empty section gets a fresh list,
     * which its SectionModel then keeps.
     */
    private ArrayList<CatModel> catModels;
    /**
     * Both receivers are registered in initReciver and unregistered in onDestroy.
     */
    private BroadcastReceiver mNetworkReceiver, mBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout; every view field used below depends on it.
        ButterKnife.bind(this);
        // Starts Crashlytics crash reporting through Fabric for this activity's app.
        Fabric.with(this, new Crashlytics());

        setSupportActionBar(toolbar);

        // The prefs must exist before initHeader and the login check below read them.
        mAppPref = new AppPref(this);
        mLoginPref = new LoginPref(this);
        tabNames = getResources().getStringArray(R.array.tabNames);
        mApiService = APIClient.getApiService();
        sectionModels = new ArrayList<>();

        tabIcons = new int[]{
                R.drawable.tab_home,
                R.drawable.tab_trending,
                R.drawable.tab_popular,
                R.drawable.tab_download,
        };

        // sectionModels must exist before getList, because the callback adds into it.
        checkPerm();
        // Only TextViews already among the toolbar's children at this point get the font, which is
        // why this follows setSupportActionBar; views added later keep their default typeface.
        initToolbar();
        // The dialog must exist before getList, because the request's failure callback dismisses
        // mProgressDialog.
        initDialog();
        initGoogle();
        initTabs();
        initDrawer();
        initHeader();

        // Login state is read once here and decides which drawer rows are shown and wired.
        if (!mLoginPref.isLogged()) {
            showGuestMenu();
        } else {
            showLoggedMenu();
        }
        // The request runs asynchronously, so the drawer's category list stays empty until its
        // callback calls initCatmenu.
        getList();
        initReciver();


    }

    private void checkPerm() {
        // Asks for read storage access with request code 122 only when it is not already granted.
        // Setup continues without waiting for the answer.
        if (!PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 122);
        }
    }

    private void initToolbar() {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.createFromAsset(getAssets(), "Fonts/Roboto-Medium.ttf"));
            }
        }
    }

    private void initCatmenu() {
        // Nothing is built when no section was parsed. Each call that does build creates a new
        // adapter over sectionModels, which replaces any earlier one.
        if (sectionModels.size() > 0) {
            RecyclerView recyclerViewCategories = navView.findViewById(R.id.recyclerViewCategories);
            recyclerViewCategories.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerViewCategories.setLayoutManager(layoutManager);
            NavCatAdapter navCatAdapter = new NavCatAdapter(sectionModels, this);
            recyclerViewCategories.setAdapter(navCatAdapter);

        }

    }

    private void getList() {
        // The user id from the login prefs is sent with the request.
        Call<JsonElement> call = mApiService.doGetCategories(mLoginPref.getUserId());
        call.enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonElement responseBody = response.body();

                    if (responseBody != null) {
                        JsonObject jsonObject = responseBody.getAsJsonObject();
                        // The expected body is code 200, with result.categories as an array of
                        // sections. Each section holds an item title and a data array of objects
                        // with id and name. Keys are read without presence checks, so every one
                        // must be present.
                        if (jsonObject.get("code").getAsInt() == 200) {
                            JsonArray jsonArray = responseBody.getAsJsonObject().get("result").getAsJsonObject().get("categories").getAsJsonArray();
                            // An empty categories array skips parsing, sorting and the drawer
                            // update.
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonElement jsonElement = jsonArray.get(i);
                                    String sectionTitle = jsonElement.getAsJsonObject().get("item").getAsString();
                                    JsonArray jsonArray1 = jsonElement.getAsJsonObject().get("data").getAsJsonArray();

                                    // Sections with an empty data array are left out of the
                                    // drawer.
                                    if (jsonArray1.size() > 0) {
                                        catModels = new ArrayList<>();
                                        for (int jj = 0; jj < jsonArray1.size(); jj++) {
                                            JsonElement element = jsonArray1.get(jj);
                                            int serverId = element.getAsJsonObject().get("id").getAsInt();
                                            String catName = element.getAsJsonObject().get("name").getAsString();
                                            // Names are trimmed. A category equal by
                                            // CatModel.equals to one already in this section is
                                            // skipped.
                                            CatModel model = new CatModel(serverId, catName.trim());
                                            if (!catModels.contains(model)) {
                                                catModels.add(model);
                                            }
                                        }

                                        SectionModel sectionModel = new SectionModel(sectionTitle, catModels);
                                        // sectionModels is never cleared here, so a second load
                                        // only appends sections not already present by
                                        // SectionModel.equals.
                                        if (!sectionModels.contains(sectionModel)) {
                                            sectionModels.add(sectionModel);
                                        }

                                    }
                                }


                                // Sorts sections by title without regard to case, so, for example,
                                // "love" comes before "Music", which comes before "sad".
                                Collections.sort(sectionModels, new Comparator<SectionModel>() {
                                    @Override
                                    public int compare(SectionModel lhs, SectionModel rhs) {
                                        return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
                                    }
                                });

                                // Retrofit on Android delivers callbacks on the main thread, so
                                // the RecyclerView can be touched here.
                                initCatmenu();
                            }

                        }

                    }
                } else {
                    try {
                        // errorBody().string() reads the response stream and can throw
                        // IOException, which is only printed.
                        Log.e(TAG, "onResponse: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                mProgressDialog.dismiss();
            }
        });
    }

    private void initDialog() {
        // Back presses and outside touches cannot dismiss the dialog. The retry flow in
        // onViewClicked shows it and dismisses it after a delay.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Please wait...");
    }

    private void initReciver() {
        // NetworkChangeReceiver is registered with the system for CONNECTIVITY_ACTION. The inner
        // receiver listens on the app-local broadcast channel for the internet-page action.
        mNetworkReceiver = new NetworkChangeReceiver();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra defaults to false, so a broadcast without it hides the no-internet
                // page and shows the pager.
                boolean boolShowInterPage = intent.getBooleanExtra("keyShowInternetPage", false);
                if (boolShowInterPage) {
                    relativeNoInternet.setVisibility(View.VISIBLE);
                    frameContainer.setVisibility(View.GONE);
                } else {
                    relativeNoInternet.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.VISIBLE);
                }
            }
        };
        // Both registrations are paired with the unregister calls in onDestroy.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("com.pelvizo.videostatus.videosong.status.INTERNET_PAGE"));
    }

    /**
     * The client is built and connected here, and disconnected in onDestroy. Logout signs out of
     * Google only while it reports connected.
     */
    private void initGoogle() {
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .build();
        mGoogleApiClient.connect();
    }

    private void showGuestMenu() {
        // The guest layout shows and wires only these four rows; any other row keeps the
        // visibility the layout gives it. All their clicks go to onClick.
        LinearLayout layoutLogin = navView.findViewById(R.id.layoutLogin);
        LinearLayout layoutHome = navView.findViewById(R.id.layoutHome);
        LinearLayout layoutShare = navView.findViewById(R.id.layoutShare);
        LinearLayout layoutRelatedApp = navView.findViewById(R.id.layoutRelatedApp);

        layoutLogin.setVisibility(View.VISIBLE);
        layoutHome.setVisibility(View.VISIBLE);
        layoutShare.setVisibility(View.VISIBLE);
        layoutRelatedApp.setVisibility(View.VISIBLE);

        layoutLogin.setOnClickListener(this);
        layoutHome.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutRelatedApp.setOnClickListener(this);


    }

    private void showLoggedMenu() {
        LinearLayout layoutHome = navView.findViewById(R.id.layoutHome);
        LinearLayout layoutUpload = navView.findViewById(R.id.layoutUpload);
        LinearLayout layoutHistory = navView.findViewById(R.id.layoutHistory);
        LinearLayout layoutLogout = navView.findViewById(R.id.layoutLogout);
        LinearLayout layoutShare = navView.findViewById(R.id.layoutShare);
        LinearLayout layoutRelatedApp = navView.findViewById(R.id.layoutRelatedApp);

        // The logged-in layout shows and wires six rows, adding upload, history and logout to the
        // shared ones but not the login row. Their clicks go to onClick.
        layoutLogout.setVisibility(View.VISIBLE);
        layoutHistory.setVisibility(View.VISIBLE);
        layoutUpload.setVisibility(View.VISIBLE);
        layoutHome.setVisibility(View.VISIBLE);
        layoutShare.setVisibility(View.VISIBLE);
        layoutRelatedApp.setVisibility(View.VISIBLE);

        layoutLogout.setOnClickListener(this);
        layoutHome.setOnClickListener(this);
        layoutUpload.setOnClickListener(this);
        layoutHistory.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutRelatedApp.setOnClickListener(this);

    }

    private void initHeader() {
        headerView = navView.findViewById(R.id.layoutHeader);
        ImageView imvUserImage = headerView.findViewById(R.id.imvUserImage);
        VideoTextView txtUserName = headerView.findViewById(R.id.txtUserName);

        // An empty stored image loads the placeholder drawable itself. Otherwise the stored image
        // loads, with the placeholder shown while loading and on error. Both cases are cropped to
        // a circle.
        if (TextUtils.isEmpty(mAppPref.getUserImage())) {
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.ic_user_placeholder)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_user_placeholder)
                            .error(R.drawable.ic_user_placeholder)
                    )
                    .into(imvUserImage);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(mAppPref.getUserImage())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.ic_user_placeholder)
                            .error(R.drawable.ic_user_placeholder)
                    )
                    .into(imvUserImage);
        }

        // Guests see a fixed greeting, and logged-in users see the stored user name.
        if (!mLoginPref.isLogged()) {
            txtUserName.setText("Welcome Guest");
        } else {
            txtUserName.setText(mAppPref.getUserName());
        }
    }

    private void initDrawer() {
        // The toggle ties the toolbar's navigation icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navView.setNavigationItemSelectedListener(this);
    }

    private void initTabs() {


        VideoTabAdapter videoTabAdapter = new VideoTabAdapter(getSupportFragmentManager());
        // The order of these four calls fixes page positions 0 to 3, which must line up with
        // tabIcons and with tabNames as used by getTabView.
        videoTabAdapter.addFragment(HomeFragment.getInstance());
        videoTabAdapter.addFragment(TrendingFragment.getInstance());
        videoTabAdapter.addFragment(PopularFragment.getInstance());
        videoTabAdapter.addFragment(DownloadFragment.getInstance());

        frameContainer.setAdapter(videoTabAdapter);
        // Keeps the tab indicator following swipes between pages.
        frameContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabPages));
        frameContainer.setOffscreenPageLimit(0);
        // setupWithViewPager creates the tabs from the adapter, so custom tab views can only be
        // attached after it, in the loop below.
        tabPages.setupWithViewPager(frameContainer);

        for (int i = 0; i < tabPages.getTabCount(); i++) {
            TabLayout.Tab tab = tabPages.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }

        tabPages.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When online, moves the pager to the tapped tab's page. When offline, it shows a
                // toast instead of calling changeTab.
                if (Util.isOnline(HomeActivity.this)) {
                    changeTab(tab.getPosition());
                } else {
                    Util.shotToast(HomeActivity.this, "Kindly connect to internet & try again");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting takes the same path, and setting the pager to its current item
                // leaves it where it is.
                if (Util.isOnline(HomeActivity.this)) {
                    changeTab(tab.getPosition());
                } else {
                    Util.shotToast(HomeActivity.this, "Kindly connect to internet & try again");
                }
            }
        });
    }

    /**
     * The position must be a valid index into both tabNames and tabIcons. tabIcons holds four
     * entries, so positions 0 to 3 are valid.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.content_tab_item, null);
        VideoTextView tab_item_text = view.findViewById(R.id.tab_item_text);
        tab_item_text.setText(tabNames[position]);
        ImageView tab_item_view = view.findViewById(R.id.tab_item_view);
        tab_item_view.setImageResource(tabIcons[position]);

        return view;
    }

    /**
     * Positions 0 to 3 select the page with the same index. Any other position leaves the pager
     * unchanged.
     */
    private void changeTab(int position) {
        switch (position) {
            case 0:
                frameContainer.setCurrentItem(0);
                break;
            case 1:
                frameContainer.setCurrentItem(1);
                break;
            case 2:
                frameContainer.setCurrentItem(2);
                break;
            case 3:
                frameContainer.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it shows the exit dialog instead of calling
        // super, so a back press alone does not finish this activity here.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            ExitDialogFragment exitDialogFragment = new ExitDialogFragment();
            exitDialogFragment.show(getSupportFragmentManager(), "Exit");

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Search opens SearchResultsActivity, and other items fall through to the default
        // handling.
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchResultsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        // The login item reuses logout, which resets the prefs and opens LoginActivity.
        if (id == R.id.nav_login) {
            logout();
        } else if (id == R.id.nav_home) {
            // Home is already shown; only the drawer closes
        } else if (id == R.id.nav_upload) {
            Intent intentUpload = new Intent(this, UploadVideoActivity.class);
            startActivity(intentUpload);

        } else if (id == R.id.nav_history) {
            Intent intentHistory = new Intent(this, HistoryActivity.class);
            startActivity(intentHistory);
        } else if (id == R.id.nav_logout) {
            // Google sign-out runs only while the client is connected. The disconnect and
            // reconnect after it leave the client connecting again for later use. Whatever the
            // login type, logout runs afterwards.
            if (mAppPref.getLoginType().equalsIgnoreCase("google")) {
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient.connect();
                }
            } else if (mAppPref.getLoginType().equalsIgnoreCase("facebook")) {
                LoginManager.getInstance().logOut();
            }
            logout();
        } else if (id == R.id.nav_share) {
            shareLink();

        } else if (id == R.id.nav_more) {
            viewLink(getResources().getString(R.string.moreapp));

        }

        // Every branch reaches this line, so any item closes the drawer. Returning true shows the
        // item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void viewLink(String s) {
        // Opens the given string as a URI in whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(s));
        startActivity(intent);
    }

    private void shareLink() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // With this flag, the share target is removed from the task when the task is reset from
        // the launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, "SMS Scheduler");
        // The shared text is the appurl string followed directly by the package name, for example
        // appurl + "com.pelvizo.videostatus.videosong.status".
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.appurl) + getPackageName());
        // The chooser lets the user pick the sharing app on every call.
        startActivity(Intent.createChooser(intent, "Share link!"));
    }

    private void openCat(CatModel model) {
        Intent intentCategory = new Intent(this, CategoryActivity.class);
        // CategoryActivity receives the category name under videoCat and its server id under
        // videoCatId.
        intentCategory.putExtra("videoCat", model.getCatName());
        intentCategory.putExtra("videoCatId", model.getServerId());
        startActivity(intentCategory);
    }

    /**
     * The name and image are blanked and the login prefs reset before LoginActivity starts in a
     * cleared task. finish removes this screen, so back does not return to it.
     */
    private void logout() {
        mAppPref.setUserName("");
        mAppPref.setUserImage("");
        mLoginPref.reset();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setFlags on the line before replaced any earlier flags, and CLEAR_TOP is added on top of
        // the task-clearing pair.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btnTryAgain)
    public void onViewClicked() {
        // When online, it shows the dialog for 1000 ms, then swaps the no-internet page back to
        // the pager without reloading anything. When offline, it toasts the network error and
        // leaves the page shown.
        if (Util.isOnline(this)) {
            mProgressDialog.show();
            // A Handler made without a Looper uses the current thread's looper, here the main
            // thread, so the Runnable may touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    relativeNoInternet.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.VISIBLE);

                }
            }, 1000);
        } else {
            Util.shotToast(this, getResources().getString(R.string.errNetwork));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: the Google client and both receivers.
        super.onDestroy();
        mGoogleApiClient.disconnect();
        unregisterReceiver(mNetworkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onCatClickName(int position, CatModel model) {
        // The position is not used; the model alone carries the name and id to open.
        openCat(model);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onClick(View v) {
        // Performs the same actions as onNavigationItemSelected, keyed by the drawer's custom row
        // ids. The home row only closes the drawer.
        switch (v.getId()) {
            case R.id.layoutHome:
                break;
            case R.id.layoutLogin:
                logout();
                break;
            case R.id.layoutUpload:
                Intent intentUpload = new Intent(this, UploadVideoActivity.class);
                startActivity(intentUpload);
                break;
            case R.id.layoutHistory:
                Intent intentHistory = new Intent(this, HistoryActivity.class);
                startActivity(intentHistory);
                break;
            case R.id.layoutLogout:
                // Uses the same sign-out sequence as the nav_logout branch: Google only while
                // connected, otherwise Facebook, then logout.
                if (mAppPref.getLoginType().equalsIgnoreCase("google")) {
                    if (mGoogleApiClient.isConnected()) {
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                        mGoogleApiClient.disconnect();
                        mGoogleApiClient.connect();
                    }
                } else if (mAppPref.getLoginType().equalsIgnoreCase("facebook")) {
                    LoginManager.getInstance().logOut();
                }
                logout();
                break;
            case R.id.layoutShare:
                shareLink();
                break;
            case R.id.layoutRelatedApp:
                viewLink(getResources().getString(R.string.moreapp));
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
