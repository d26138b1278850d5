/*
 * Drives HomeActivity's three video tabs under Robolectric against the test server that
 * ServerSupport starts, checking paging, taps, refreshes and failed or late answers. setUp starts
 * the server, makes sure it holds at least 11 videos, grants storage access and builds the
 * activity. Each test then selects tabs with openTab or selectTab and polls the list with
 * ServerSupport.waitFor, idling the main looper so posted callbacks run. Expected ids come from
 * the same ApiService asked directly through search, so each assertion compares what a list shows
 * with what the server returns for that order and page. Some tests swap a fragment's mApiService
 * or APIClient's static apiService by reflection to force failures.
 */
package com.pelvizo.videostatus.videosong.status;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.fragments.HomeFragment;
import com.pelvizo.videostatus.videosong.status.fragments.PopularFragment;
import com.pelvizo.videostatus.videosong.status.fragments.TrendingFragment;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.IntentConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {

    /**
     * Both arrays are indexed by tab position 0 to 2: fragment() matches TABS against the fragment
     * classes, and LISTS gives each tab's RecyclerView id in the same order.
     */
    private static final Class<?>[] TABS = {HomeFragment.class, TrendingFragment.class, PopularFragment.class};
    private static final int[] LISTS = {R.id.recyclerViewHome, R.id.recyclerViewTrending, R.id.recyclerViewPopular};
    private ApiService api;
    private HomeActivity activity;
    /** Its calls fail as with the network down. */
    private final OkHttpClient offline = new OkHttpClient.Builder().addInterceptor(chain -> {
        throw new IOException("offline");
    }).build();
    /**
     * Used with a wrong base path to get an error status from the server; settle counts the calls
     * of both clients.
     */
    private final OkHttpClient online = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        api = APIClient.getApiService();
        // Paging needs more than one page of ten: top the server up with uploads once.
        int total = search("most_recent", 1, 1000).getAsJsonArray("data").size();
        for (int i = total; i < 11; i++) upload();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start, resume and visible, so the tabs exist
        // when a test starts.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void trendingAndPopularTabsListServerPagesAndLoadTheNextOnScroll() throws Exception {
        String[] orders = {"most_trending", "most_popular"};
        // Only positions 1 (Trending) and 2 (Popular); orders[tab - 1] gives each one's sort
        // order.
        for (int tab = 1; tab <= 2; tab++) {
            RecyclerView list = openTab(tab);
            List<Integer> expected = ids(search(orders[tab - 1], 1, 10));
            assertEquals(expected, ids(list));
            // An ad row before the seventh video, and a loading footer after a page that is not the last.
            assertEquals(12, list.getAdapter().getItemCount());

            scrollToEnd(list);
            JsonObject page2 = search(orders[tab - 1], 2, 10);
            expected.addAll(ids(page2));
            // Waits for more than ten ids, that is, for page 2 to arrive; the exact list is then
            // checked by the assertion.
            ServerSupport.waitFor(() -> ids(list).size() > 10);
            assertEquals(expected, ids(list));
            // The native ad row (position 6, no fill) takes no video's place: the seventh is below it.
            assertEquals(((VideoAdapter) list.getAdapter()).getItem(6).getTitle(),
                    ((TextView) holderAt(list, 7).itemView.findViewById(R.id.txtVideoTitle)).getText().toString());
        }
    }

    @Test
    public void videoTappedInATabOpensAfterTheInterstitialGivesUp() throws Exception {
        // The "openFrom" value expected for each tab position.
        String[] tags = {HomeFragment.class.getSimpleName(), "TrendingFragment", "PopularFragment"};
        for (int tab = 0; tab <= 2; tab++) {
            RecyclerView list = openTab(tab);
            int id = ((VideoAdapter) list.getAdapter()).getItem(0).getId();
            holderAt(list, 0).itemView.performClick();
            // Nothing starts on the click itself: the interstitial stub reports its no-fill error
            // through a posted message, which has not run yet.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Running that posted error is what lets the app go on and start the video screen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(PostViewVideoActivity.class.getName(), next.getComponent().getClassName());
            // The default of -1 makes a missing extra fail the comparison instead of matching by
            // chance.
            assertEquals(id, next.getIntExtra("videoId", -1));
            assertEquals(tags[tab], next.getStringExtra("openFrom"));
        }
    }

    @Test
    public void popularNextPageSkipsVideosAlreadyListed() throws Exception {
        RecyclerView list = openTab(2);
        List<Integer> page1 = ids(list);
        // A new video (no likes) sorts in before the unliked ones, pushing a listed video to page 2.
        upload();
        List<Integer> page2 = ids(search("most_popular", 2, 10));
        // Proves the overlap the test needs: the first video of the server's page 2 was already on
        // page 1 when the tab loaded.
        assertTrue(page1.contains(page2.get(0)));

        scrollToEnd(list);
        LinkedHashSet<Integer> union = new LinkedHashSet<>(page1);
        union.addAll(page2);
        ServerSupport.waitFor(() -> ids(list).size() > 10);
        // LinkedHashSet keeps page order and drops repeats, so the expected list is page 1
        // followed by only the new ids of page 2.
        assertEquals(new ArrayList<>(union), ids(list));
    }

    @Test
    public void refreshOrComingBackToATabPagesAgainFromPageOne() throws Exception {
        for (int tab = 1; tab <= 2; tab++) {
            RecyclerView list = openTab(tab);
            List<Integer> page1 = ids(list);
            scrollToEnd(list);
            ServerSupport.waitFor(() -> ids(list).size() > 10);
            List<Integer> pages = ids(list);

            toTop(list);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(IntentConstants.ACTION_UPDATE));
            // A refresh must replace the list with exactly page 1, dropping the loaded page 2.
            ServerSupport.waitFor(() -> page1.equals(ids(list)));
            scrollToEnd(list);
            ServerSupport.waitFor(() -> ids(list).size() > 10);
            // After the refresh, the next scroll yields the same two pages, which shows paging
            // restarted at page 1 and did not go on to page 3.
            assertEquals(pages, ids(list));

            // Two tabs away the page is removed; coming back builds its view again (scrolled
            // to the top, so it shows page one alone).
            toTop(list);
            // Tab 1 goes to position 3 and tab 2 to position 0, two positions away in both cases.
            selectTab(tab == 1 ? 3 : 0);
            RecyclerView again = openTab(tab);
            assertEquals(page1, ids(again));
            scrollToEnd(again);
            ServerSupport.waitFor(() -> ids(again).size() > 10);
            assertEquals(pages, ids(again));
        }
    }

    @Test
    public void nextPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        String[] orders = {"most_trending", "most_popular"};
        String base = System.getProperty("api.base.url");
        // The network is down, then the server answers an error status (404).
        ApiService[] failing = {service(offline, base), service(online, base.replace("/api/", "/none/"))};
        for (int tab = 1; tab <= 2; tab++) {
            RecyclerView list = openTab(tab);
            List<Integer> expected = ids(list);
            expected.addAll(ids(search(orders[tab - 1], 2, 10)));
            // Each failing service gets one scroll; settle then waits for its call to end and
            // delivers the failure before the next one is tried.
            for (ApiService service : failing) {
                setApi(fragment(tab), service);
                scrollToEnd(list);
                settle();
            }
            // With the fragment's own service back, one scroll must give exactly page 1 plus page
            // 2, so the failures neither added rows nor skipped the page.
            setApi(fragment(tab), api);
            scrollToEnd(list);
            ServerSupport.waitFor(() -> ids(list).size() > 10);
            assertEquals(expected, ids(list));
        }
    }

    @Test
    public void withTheNetworkDownTabsStopTheirSpinnerAndARefreshFailingAfterExitIsHarmless() throws Exception {
        Field client = APIClient.class.getDeclaredField("apiService");
        client.setAccessible(true);
        // The static field is set before the activity is built, so the fragments it creates call
        // through the offline client; the finally block restores it for the tests that follow.
        client.set(null, service(offline, System.getProperty("api.base.url")));
        try {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            activity = controller.get();
            // The middle tab is selected so that fragment(0) to fragment(2) below all find a
            // fragment with a view.
            selectTab(1);
            for (int tab = 0; tab <= 2; tab++) {
                SwipeRefreshLayout swipe = fragment(tab).getView().findViewById(R.id.swipeContainer);
                ServerSupport.waitFor(() -> !swipe.isRefreshing());
            }
            // An update refreshes each tab, and the user leaves before the failures come.
            LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(IntentConstants.ACTION_UPDATE));
            controller.pause().stop().destroy();
            // The app's calls run on the offline client, so settle waits for them and delivers
            // their failures to the destroyed fragments; the test passes if nothing throws.
            settle();
        } finally {
            client.set(null, api);
        }
    }

    @Test
    public void firstPagesAnsweredAfterTheUserLeftDoNotCrash() throws Exception {
        List<RecyclerView.Adapter> adapters = new ArrayList<>();
        // The server is held, so the first pages cannot come before the user leaves.
        synchronized (ServerSupport.server) {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            activity = controller.get();
            selectTab(1);
            for (int tab = 0; tab <= 2; tab++) {
                // The adapters are kept so that they can still be polled after their activity is
                // destroyed.
                adapters.add(((RecyclerView) fragment(tab).getView().findViewById(LISTS[tab])).getAdapter());
            }
            controller.pause().stop().destroy();
        }
        // Once the server is released, each tab's late first page must still reach its adapter
        // without a crash.
        for (RecyclerView.Adapter adapter : adapters) ServerSupport.waitFor(() -> adapter.getItemCount() > 0);
    }

    private RecyclerView openTab(int position) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabPages);
        tabs.getTabAt(position).select();
        // Idling lets the pager attach the selected fragment and create its view before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && position == 0) list = f.getView().findViewById(R.id.recyclerViewHome);
            if (f instanceof TrendingFragment && position == 1) list = f.getView().findViewById(R.id.recyclerViewTrending);
            if (f instanceof PopularFragment && position == 2) list = f.getView().findViewById(R.id.recyclerViewPopular);
        }
        final RecyclerView found = list;
        // A tab that never fills times out in waitFor rather than returning an empty list.
        ServerSupport.waitFor(() -> found.getAdapter().getItemCount() > 0);
        return found;
    }

    private void selectTab(int position) {
        // Without a smooth scroll, which would never end here, so the pager drops far pages at once.
        ((ViewPager) activity.findViewById(R.id.frameContainer)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment fragment(int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isInstance also matches subclasses; null means the pager has no fragment for that
            // tab, and callers then fail on getView.
            if (TABS[tab].isInstance(f)) return f;
        }
        return null;
    }

    private static void setApi(Fragment fragment, ApiService service) throws Exception {
        // getDeclaredField only looks at the fragment's own class, so a field declared in a
        // superclass would throw NoSuchFieldException.
        Field field = fragment.getClass().getDeclaredField("mApiService");
        field.setAccessible(true);
        field.set(fragment, service);
    }

    private static ApiService service(OkHttpClient client, String url) {
        return new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    /** Waits until the calls of the test's own clients have ended, then delivers their answers. */
    private void settle() throws Exception {
        // Counts only the two clients built here, not the client the app uses through APIClient.
        ServerSupport.waitFor(() -> offline.dispatcher().runningCallsCount() + online.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toTop(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrollToEnd(RecyclerView list) {
        // From the top, so that the list scrolls even when it already shows its end.
        toTop(list);
        // The last adapter position, usually the loading footer, is the scroll target.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The tab waits a second before it asks for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up only after the scroll and layout, because a position off screen
        // has no holder and gives null.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Video ids of the list, leaving out the loading footer (an empty model). */
    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (VideoModel video : CategoryActivityTest.videos(list)) {
            // A zero id marks the footer row, which has an empty model.
            if (video.getId() != 0) ids.add(video.getId());
        }
        return ids;
    }

    private static List<Integer> ids(JsonObject page) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement v : page.getAsJsonArray("data")) ids.add(v.getAsJsonObject().get("id").getAsInt());
        return ids;
    }

    private JsonObject search(String order, int page, int perPage) throws Exception {
        // Callers read the "data" array of the returned "result" object; an answer without a body
        // would throw here.
        return api.doSearchVideo(0, "", "", order, page, perPage).execute().body()
                .getAsJsonObject().getAsJsonObject("result");
    }

    private void upload() throws Exception {
        // nanoTime makes each call's name, email and key different from every earlier call's.
        String key = "tabs" + System.nanoTime();
        int user = api.doLogin("Tabs " + key, null, key + "@example.com", null, "android", "google", null, key)
                .execute().body().getAsJsonObject().getAsJsonObject("result").get("id").getAsInt();
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", "v.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1, 2, 3}));
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "t.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{4, 5, 6}));
        // The upload must report code 200 in its JSON body, not only as the HTTP status.
        assertEquals(200, api.doUploadVideo(user, "Paging filler " + key, 5, "Filler for paging", "hindi", "status",
                video, image).execute().body().getAsJsonObject().get("code").getAsInt());
    }
}
