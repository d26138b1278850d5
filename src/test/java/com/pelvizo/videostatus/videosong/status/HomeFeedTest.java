/*
 * Checks the home tab's feed and category strip against the server's home endpoint, read directly
 * through doHome(0) for the expected values. setUp builds HomeActivity and finds the
 * HomeFragment's view among the attached fragments. It then waits until both lists have rows, so
 * every test starts from a loaded screen. The tests cover row contents, pull to refresh, the
 * scroll-to-top button and opening a category. text reads a row's label, and scrollTo scrolls
 * smoothly, then checks that the target is the last visible row.
 */
package com.pelvizo.videostatus.videosong.status;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.activities.CategoryActivity;
import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.fragments.HomeFragment;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private HomeActivity activity;
    private View home;
    private RecyclerView feed;
    private RecyclerView strip;

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // home stays null if no HomeFragment is attached, and the findViewById calls below then
        // fail.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = f.getView();
        }
        feed = home.findViewById(R.id.recyclerViewHome);
        strip = home.findViewById(R.id.recyclerViewCategories);
        ServerSupport.waitFor(() -> feed.getAdapter().getItemCount() > 0 && strip.getAdapter().getItemCount() > 0);
    }

    @Test
    public void homeTabShowsFeedAndCategoryStripOfGetHome() throws Exception {
        JsonObject result = getHome();
        JsonArray videos = result.getAsJsonArray("videos");
        JsonArray cats = result.getAsJsonArray("categories");
        // An ad row stands before the seventh video and takes no video's place.
        assertEquals(videos.size() + 1, feed.getAdapter().getItemCount());
        assertEquals(videos.get(0).getAsJsonObject().get("title").getAsString(), text(feed, 0, R.id.txtVideoTitle));
        // Because of the ad row, the last video sits at position videos.size(), not videos.size()
        // - 1.
        scrollTo(videos.size());
        assertEquals(videos.get(videos.size() - 1).getAsJsonObject().get("title").getAsString(), text(feed, videos.size(), R.id.txtVideoTitle));
        assertEquals(cats.size(), strip.getAdapter().getItemCount());
        assertEquals(cats.get(1).getAsJsonObject().get("name").getAsString(), text(strip, 1, R.id.txtCatName));
    }

    @Test
    public void pullToRefreshReloadsFeedWithoutRepeatingCategories() throws Exception {
        int videos = feed.getAdapter().getItemCount();
        int cats = strip.getAdapter().getItemCount();
        String before = text(feed, 0, R.id.txtViews);
        // Watching the first video raises its views on the server.
        JsonObject first = getHome().getAsJsonArray("videos").get(0).getAsJsonObject();
        APIClient.getApiService().doGetVideoDetails(first.get("id").getAsInt(), 0).execute();
        // The expected text is the old watch count plus one, followed by " Views": 41 becomes "42
        // Views". It must differ from the shown text, so the wait below can only pass after a
        // reload.
        String after = (first.get("count_watch").getAsInt() + 1) + " Views";
        assertNotEquals(after, before);

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        // The refresh listener is kept in a private field, so it is read by reflection and called
        // directly, running what a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ServerSupport.waitFor(() -> after.equals(text(feed, 0, R.id.txtViews)));
        // Unchanged counts show that the feed was replaced, not added to, and that the categories
        // were not added a second time.
        assertEquals(videos, feed.getAdapter().getItemCount());
        assertEquals(cats, strip.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void scrollToTopButtonHidesAtTheTopShowsNearTheEndAndScrollsBack() throws Exception {
        View fab = home.findViewById(R.id.fabScroll);
        LinearLayoutManager lm = (LinearLayoutManager) feed.getLayoutManager();
        int last = feed.getAdapter().getItemCount() - 1;
        // Reaching the last row makes the button appear.
        scrollTo(last);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // Five seconds let the smooth scroll back to the top finish before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(0, lm.findFirstVisibleItemPosition());
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        scrollTo(last);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void categoryInStripOpensCategoryScreen() throws Exception {
        JsonObject cat = getHome().getAsJsonArray("categories").get(2).getAsJsonObject();
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cat.get("name").getAsString(), next.getStringExtra("videoCat"));
        // The default of -1 makes a missing extra fail the check.
        assertEquals(cat.get("id").getAsInt(), next.getIntExtra("videoCatId", -1));
    }

    private void scrollTo(int position) {
        // Smooth scrolling runs on posted frames, so the looper is idled five seconds before the
        // position is checked.
        feed.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(position, ((LinearLayoutManager) feed.getLayoutManager()).findLastVisibleItemPosition());
    }

    private static JsonObject getHome() throws Exception {
        return APIClient.getApiService().doHome(0).execute().body().getAsJsonObject().getAsJsonObject("result");
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Gives null while the row has no view holder, so wait conditions can poll before the row
        // exists without throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
