/*
 * Checks liking and unliking on the video screen, on feed rows and on history rows, for a
 * signed-in user and for a guest. The txtLikes view carries its state in its tag, "fav" or
 * "notfav", and its text is the plain like count. signIn creates a new account through the login
 * call and marks it signed in through LoginPref before any screen is built. The tests wait on the
 * server's answer before reading the tag, the count or the latest toast.
 */
package com.pelvizo.videostatus.videosong.status;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelvizo.videostatus.videosong.status.activities.HistoryActivity;
import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        // Every data source reports a 5000 ms duration with no preparation delay, so the player on
        // the video screen can be prepared in these tests.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** Makes a fresh user through user/login and stores it as the signed-in one. */
    static int signIn() throws Exception {
        // nanoTime makes the email unique, so each call creates a new account.
        String email = "user" + System.nanoTime() + "@example.com";
        JsonElement answer = APIClient.getApiService()
                .doLogin("Test User", null, email, null, "android", "email", null, null).execute().body();
        int id = answer.getAsJsonObject().getAsJsonObject("result").get("id").getAsInt();
        LoginPref pref = new LoginPref(RuntimeEnvironment.getApplication());
        pref.setUserId(id);
        pref.setLogged(true);
        return id;
    }

    private static int count(TextView likes) {
        // Throws NumberFormatException unless the text is a plain integer, so the label must hold
        // the number alone.
        return Integer.parseInt(likes.getText().toString());
    }

    @Test
    public void signedInUserLikesOnTheVideoScreenAndTheTagChoosesUnlike() throws Exception {
        signIn();
        final TextView likes = PostViewVideoTest.open(4).findViewById(R.id.txtLikes);
        int before = count(likes);
        assertEquals("notfav", likes.getTag());
        // Right after the tap, the tag and the count are still unchanged; the screen waits for the
        // server's answer before it updates them.
        likes.performClick();
        assertEquals("notfav", likes.getTag());
        assertEquals(before, count(likes));
        ServerSupport.waitFor(() -> "fav".equals(likes.getTag()));
        assertEquals(before + 1, count(likes));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        // A new screen learns the like from the server, so its tag makes the tap an unlike.
        final TextView again = PostViewVideoTest.open(4).findViewById(R.id.txtLikes);
        ServerSupport.waitFor(() -> "fav".equals(again.getTag()));
        again.performClick();
        ServerSupport.waitFor(() -> "notfav".equals(again.getTag()));
        assertEquals(before, count(again));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInUserLikesAndUnlikesAFeedRow() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView feed = home.findViewById(R.id.recyclerViewHome);
        ServerSupport.waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        TextView likes = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtLikes);
        int before = count(likes);
        assertEquals("notfav", likes.getTag());

        likes.performClick();
        // Row 0 is looked up again each time, because rebinding after the answer may give it a
        // different view.
        ServerSupport.waitFor(() -> "fav".equals(rowLikes(feed).getTag()));
        assertEquals(before + 1, count(rowLikes(feed)));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        rowLikes(feed).performClick();
        ServerSupport.waitFor(() -> "notfav".equals(rowLikes(feed).getTag()));
        assertEquals(before, count(rowLikes(feed)));
    }

    @Test
    public void unlikeOnAHistoryRowStaysAfterTheRowsAreRebound() throws Exception {
        int user = signIn();
        // The like is made through the API first, so the history opens with video 2 as the new
        // user's only like, already tagged "fav".
        APIClient.getApiService().doLikeUnlike(2, "like", user).execute();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final RecyclerView list = history.findViewById(R.id.recyclerViewHistory);
        ServerSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("fav", rowLikes(list).getTag());
        rowLikes(list).performClick();
        ServerSupport.waitFor(() -> "notfav".equals(rowLikes(list).getTag()));
        // A second of looper time lets later rebinds run; the tag must still read "notfav" after
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("notfav", rowLikes(list).getTag());
    }

    @Test
    public void likeAnsweredAfterTheFeedWasClearedDoesNotIndexIt() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView feed = home.findViewById(R.id.recyclerViewHome);
        ServerSupport.waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        // The tap sends the like, and the adapter is emptied before the answer comes back; the
        // wait below then expects the success toast.
        rowLikes(feed).performClick();
        ((VideoAdapter) feed.getAdapter()).clear();
        // The answer updates the liked video itself, not whatever row now has its index.
        ServerSupport.waitFor(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Always takes row 0, looked up at the moment of the call; it throws NullPointerException if
     * that row is not laid out.
     */
    private static TextView rowLikes(RecyclerView feed) {
        return feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtLikes);
    }

    @Test
    public void guestGetsTheLoginMessageAndNothingChanges() throws Exception {
        // signIn is not called here, so the screen acts for a guest.
        PostViewVideoActivity video = PostViewVideoTest.open(6);
        TextView likes = video.findViewById(R.id.txtLikes);
        String before = likes.getText().toString();
        likes.performClick();
        // The toast is checked straight after the click, before any waiting.
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
        ServerSupport.waitFor(() -> true);
        assertEquals("notfav", likes.getTag());
        assertEquals(before, likes.getText().toString());

        // The reset keeps the toast from the video screen from passing the feed check below.
        ShadowToast.reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView feed = home.findViewById(R.id.recyclerViewHome);
        ServerSupport.waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        rowLikes(feed).performClick();
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
    }
}
