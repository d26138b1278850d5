/*
 * Robolectric tests of the per-category video list, run against the stub server that setUp starts.
 * open builds the activity from category extras. waitFor polls for data that arrives
 * asynchronously. settle waits until OkHttp has no call running and then drains the main looper so
 * Retrofit's callbacks run. client reaches the app's OkHttpClient by reflection so the paging test
 * can cut a request. fillCategory uploads videos until the category spans more than one page.
 */
package com.pelvizo.videostatus.videosong.status;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelvizo.videostatus.videosong.status.activities.CategoryActivity;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a category's videos, re-sorted by the spinner and loaded page by page. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void setUp() throws Exception {
        // The stub server must be up before setup() lets the activity fire its first request.
        ServerSupport.start();
    }

    @Test
    public void listsCategoryVideosAndResortsBySpinner() throws Exception {
        CategoryActivity activity = open(2, "Sad");
        assertEquals("Sad Video Status", activity.getSupportActionBar().getTitle().toString());
        final RecyclerView list = activity.findViewById(R.id.recyclerViewCategoryWise);
        // The adapter fills from a server answer off the main thread, so the test polls instead of
        // asserting at once.
        ServerSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<String> titles = titles(list);
        // getItem takes a data index that skips ad rows, so walking titles.size() indexes checks
        // every video and no ad.
        for (int i = 0; i < titles.size(); i++) {
            assertEquals("Sad", ((VideoAdapter) list.getAdapter()).getItem(i).getCategory());
        }
        // newest first by default; most watched first once "most trending" is picked
        assertTrue(titles.indexOf("Lonely Night Drive") < titles.indexOf("Broken Promises"));

        Spinner sort = activity.findViewById(R.id.spSortBy);
        // Drains pending main-looper work so the spinner is attached and its listener set before
        // the touch and the selection.
        shadowOf(Looper.getMainLooper()).idle();
        // A down event reaches the spinner before setSelection, so the change follows a touch as
        // it would on a device.
        sort.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        sort.setSelection(2);
        ServerSupport.waitFor(() -> titles(list).indexOf("Broken Promises") == 0);
        // The count is unchanged, so re-sorting replaces the list rather than appending to it.
        assertEquals(titles.size(), titles(list).size());
        // an update broadcast keeps the chosen order
        update(activity);
        // settle lets the refetch started by the broadcast finish and deliver its answer before
        // the order is checked.
        settle();
        assertEquals(0, titles(list).indexOf("Broken Promises"));

        // findViewHolderForAdapterPosition returns null until a layout pass has created holders,
        // so the list is laid out first.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostViewVideoActivity.class.getName(), started.getComponent().getClassName());
        // Row 0 is "Broken Promises" after the re-sort, and the started intent must carry that
        // video's id, 3.
        assertEquals(3, started.getIntExtra("videoId", -1));
    }

    @Test
    public void scrollingToTheFooterLoadsTheNextPage() throws Exception {
        // The category needs at least 12 videos so that a second page exists. total is the count
        // after filling.
        int total = fillCategory(5, 12);
        CategoryActivity activity = open(5, "Festival");
        final RecyclerView list = activity.findViewById(R.id.recyclerViewCategoryWise);
        final VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        ServerSupport.waitFor(() -> adapter.getItemCount() > 0);
        // ten videos with an ad row before the seventh, and the loading footer, an empty model
        assertEquals(12, adapter.getItemCount());
        // Data index 10 is the loading footer, because the ad row is not counted by getItem.
        assertNull(adapter.getItem(10).getTitle());
        String first = adapter.getItem(0).getTitle();

        // a dropped connection: the next scroll asks for the page again
        synchronized (ServerSupport.server) {
            list.scrollToPosition(11);
            layout(list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // cancelAll fails every call in flight, which here acts as a dropped connection.
            client().dispatcher().cancelAll();
            settle();
        }
        // Scrolling back to the top and down again produces a fresh onScrolled past the footer, so
        // the listener asks for page two again.
        list.scrollToPosition(0);
        layout(list);
        list.scrollToPosition(11);
        layout(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count leaves 12 only when page two has arrived and the footer has changed.
        ServerSupport.waitFor(() -> adapter.getItemCount() != 12);
        assertEquals(total, videos(list).size());
        // Equal sizes show that no title repeats: neither the cancelled call nor the retry added a
        // video twice.
        assertEquals(total, new HashSet<>(titles(list)).size());
        layout(list);
        // the first video of page two (row 11, below the ad row) has its video type too
        assertNotNull(adapter.getItem(10).getVideoType());
        // Adapter position 11 shows data index 10, because the ad row sits above it. Its label is
        // the category name, " - ", then the video type.
        assertEquals("Festival - " + adapter.getItem(10).getVideoType(), ((TextView) list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.txtCatName)).getText().toString());

        // an update broadcast starts again from the first page
        update(activity);
        // Waiting for the video count to move away from total shows that the list was reloaded
        // from scratch.
        ServerSupport.waitFor(() -> videos(list).size() != total);
        // Back to one page: ten videos, the ad row and the footer.
        assertEquals(12, adapter.getItemCount());
        assertEquals(first, adapter.getItem(0).getTitle());
    }

    private static void update(CategoryActivity activity) {
        // The broadcast goes through LocalBroadcastManager, so only receivers registered in this
        // process with that action see it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
    }

    /** The app's HTTP client, to see or cut the requests in flight. */
    static OkHttpClient client() throws Exception {
        // Retrofit.create returns a java.lang.reflect.Proxy. Its handler is an anonymous class
        // inside Retrofit, and the synthetic this$0 field points to the enclosing Retrofit.
        // APIClient sets no client of its own, so callFactory is the OkHttpClient that Retrofit
        // built by default.
        Object handler = Proxy.getInvocationHandler(APIClient.getApiService());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        return (OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory();
    }

    /** Waits until no request is in flight and its answer has been handled. */
    static void settle() throws Exception {
        // runningCallsCount reaches 0 once the HTTP work is done. Retrofit then posts the callback
        // to the main looper, so idle is needed to run it.
        ServerSupport.waitFor(() -> client().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CategoryActivity open(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("videoCat", name).putExtra("videoCatId", id);
        // setup() drives the activity through create, start and resume and makes it visible, so
        // the first load has already been requested on return.
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (VideoModel video : videos(list)) titles.add(video.getTitle());
        return titles;
    }

    /** The list's videos in row order, ad rows (view type 2) left out. */
    static List<VideoModel> videos(RecyclerView list) {
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        List<VideoModel> videos = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each non-ad row's data index equals the number of videos collected so far. For
            // example, rows 0–5 map to 0–5, the ad row at 6 is skipped, and row 7 maps to 6.
            if (adapter.getItemViewType(i) != 2) videos.add(adapter.getItem(videos.size()));
        }
        return videos;
    }

    private static void layout(RecyclerView list) {
        // A fixed 480×800 exact size gives the list room to lay out rows, so view holders exist
        // for the visible positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Uploads videos into the category through the API until it holds at least count; returns its size. */
    static int fillCategory(int categoryId, int count) throws Exception {
        ApiService api = APIClient.getApiService();
        // The current size is read from the answer's result.data array, so runs against one server
        // reuse earlier uploads instead of adding more each time.
        int size = api.doSearchVideo(-1, "", String.valueOf(categoryId), "", 1, 100).execute().body()
                .getAsJsonObject().getAsJsonObject("result").getAsJsonArray("data").size();
        if (size >= count) {
            return size;
        }
        // A login is needed only to get a user id to upload under.
        int user = api.doLogin("Category Filler", null, "filler@example.com", null, "android", "google", null, "g-filler")
                .execute().body().getAsJsonObject().getAsJsonObject("result").get("id").getAsInt();
        // For example, with 7 videos present and count 12, the loop uploads 5 and returns 12.
        for (; size < count; size++) {
            MultipartBody.Part video = MultipartBody.Part.createFormData("video", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[16]));
            MultipartBody.Part image = MultipartBody.Part.createFormData("image", "i.png", RequestBody.create(MediaType.parse("image/png"), new byte[16]));
            // Uptime plus the index keeps every uploaded title distinct. The paging test counts
            // unique titles, so this matters.
            JsonElement answer = api.doUploadVideo(user, "Festival Lights " + SystemClock.uptimeMillis() + "-" + size,
                    categoryId, "Lamps", "en", "hindi", video, image).execute().body();
            assertEquals(200, answer.getAsJsonObject().get("code").getAsInt());
        }
        return size;
    }
}
