/*
 * Checks the history screen against the test server. A fresh user is made through doLogin, likes
 * eleven videos through the API and is stored in LoginPref as signed in before HistoryActivity
 * starts, so the screen loads that user's list itself. The first test reads page one, then drops
 * the request for page two and checks that a later scroll asks for it again. The second gives the
 * screen a user id that the server answers with code 401, and expects an empty list.
 */
package com.pelvizo.videostatus.videosong.status;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.activities.HistoryActivity;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the signed-in user's reacted videos, newest reaction first, page by page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private ApiService api;

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        // Calls made with execute() run synchronously, so server data is in place before any
        // screen exists.
        api = APIClient.getApiService();
    }

    @Test
    public void listsLikedVideosPageByPage() throws Exception {
        CategoryActivityTest.fillCategory(5, 12);
        String gid = "g-history-" + System.nanoTime();
        // The Google id built from nanoTime is new on each run, so each run signs in as its own
        // account.
        int user = api.doLogin("History Tester", null, gid + "@example.com", null, "android", "google", null, gid)
                .execute().body().getAsJsonObject().getAsJsonObject("result").get("id").getAsInt();
        // Eleven videos is one more than the ten that page one shows, so exactly one video is left
        // for page two.
        JsonArray videos = api.doSearchVideo(user, "", "", "", 1, 11).execute().body()
                .getAsJsonObject().getAsJsonObject("result").getAsJsonArray("data");
        String last = null;
        for (int i = 0; i < 11; i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            api.doLikeUnlike(video.get("id").getAsInt(), "like", user).execute();
            // Likes go in list order, so last ends up holding the title of the newest like, which
            // the screen must show first.
            last = video.get("title").getAsString();
        }
        LoginPref login = new LoginPref(RuntimeEnvironment.getApplication());
        login.setUserId(user);
        login.setLogged(true);

        // setup() takes the activity through create, start and resume, which sends the first
        // history request.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final RecyclerView list = history.findViewById(R.id.recyclerViewHistory);
        final VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        ServerSupport.waitFor(() -> adapter.getItemCount() > 0);
        assertEquals(View.GONE, history.findViewById(R.id.progressBarLoad).getVisibility());
        // ten videos, an ad row before the seventh, and the loading footer
        assertEquals(12, adapter.getItemCount());
        assertEquals(last, adapter.getItem(0).getTitle());
        assertEquals(1, adapter.getItem(0).getMyLike());
        // getItem(10) is the entry after the ten videos: the loading footer, whose title is null.
        assertNull(adapter.getItem(10).getTitle());

        // a dropped connection: the next scroll asks for the page again
        synchronized (ServerSupport.server) {
            // Position 11 is the footer, so this scroll makes the screen ask for page two;
            // cancelAll then drops that call while the server object's monitor is held.
            scrollTo(list, 11);
            CategoryActivityTest.client().dispatcher().cancelAll();
            CategoryActivityTest.settle();
        }
        // Scrolling away and back brings the footer into view again, and that sends the page
        // request a second time.
        scrollTo(list, 0);
        scrollTo(list, 11);
        // The eleventh video takes the footer's slot, and no footer follows the last page. The
        // count therefore stays 12: eleven videos plus the ad row.
        ServerSupport.waitFor(() -> adapter.getItem(10).getTitle() != null);
        assertEquals(12, adapter.getItemCount());
    }

    /**
     * Measuring and laying out at a fixed 480 by 800 makes the RecyclerView bind rows at the new
     * position, because nothing lays it out in this test. The one-second idle then runs the work
     * posted to the main looper.
     */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void errorCodeLeavesTheListEmpty() throws Exception {
        LoginPref login = new LoginPref(RuntimeEnvironment.getApplication());
        login.setUserId(987654);
        login.setLogged(true);
        // Checks first that the server answers this unknown user with code 401 in the body, so the
        // screen's empty result comes from that code.
        assertEquals(401, api.doHistory("", "", "", 987654, 1, 10, "", "").execute().body()
                .getAsJsonObject().get("code").getAsInt());

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The progress bar going GONE marks that the answer was handled. The list then holds no
        // rows at all, not even a loading footer.
        ServerSupport.waitFor(() -> history.findViewById(R.id.progressBarLoad).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.recyclerViewHistory)).getAdapter().getItemCount());
    }
}
