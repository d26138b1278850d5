/*
 * Drives the video detail screen end to end against the stub server. Each test opens
 * PostViewVideoActivity with the extras a feed row sends and waits until the related list has
 * rows. It then checks details, playback, fullscreen, navigation or banner choice. setUp starts
 * the shared server and replaces Robolectric's media info with a provider that records every
 * DataSource the player receives; this is how playback through the caching proxy is proved. Media
 * URLs are derived from the same base-URL property the app uses, so they point at the stub
 * server's media folder.
 */
package com.pelvizo.videostatus.videosong.status;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvizo.videostatus.videosong.status.activities.CategoryActivity;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.utils.AppController;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostViewVideoTest {

    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        // Every media source is reported as 5000 ms long with no preparation delay, so the player
        // can start at once. The recorded list shows which URL was actually played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
    }

    static String media(String name) {
        return System.getProperty("api.base.url").replace("/api/", "/media/") + name;
    }

    /** Opens the screen with the extras a feed row hands on (HomeFragment.openPost). */
    static PostViewVideoActivity open(int videoId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostViewVideoActivity.class)
                .putExtra("openFrom", "HomeFragment")
                .putExtra("videoId", videoId)
                .putExtra("videoUrl", media("video" + videoId + ".mp4"));
        final PostViewVideoActivity activity = Robolectric.buildActivity(PostViewVideoActivity.class, intent).setup().get();
        final RecyclerView related = activity.findViewById(R.id.recyclerViewRecents);
        // Waiting for related rows means each test starts from a loaded screen; the wait fails
        // after ten seconds.
        ServerSupport.waitFor(() -> related.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDetailsAndRelatedAndPlaysThroughTheCache() throws Exception {
        PostViewVideoActivity activity = open(5);
        assertEquals("Boss Mode On", text(activity.getWindow().getDecorView(), R.id.txtVideoTitle));
        assertEquals("Attitude - Punjabi", text(activity.getWindow().getDecorView(), R.id.txtCatName));
        assertEquals("40", text(activity.getWindow().getDecorView(), R.id.txtLikes));
        RecyclerView related = activity.findViewById(R.id.recyclerViewRecents);
        View firstRow = related.getChildAt(0);
        // The first related row is expected to be from the same category family, but it must not
        // be the video being shown.
        assertTrue(text(firstRow, R.id.txtCatName).startsWith("Attitude - "));
        assertNotEquals("Boss Mode On", text(firstRow, R.id.txtVideoTitle));

        final UniversalVideoView video = activity.findViewById(R.id.videoView);
        ServerSupport.waitFor(video::isPlaying);
        String proxyUrl = AppController.getProxy(activity).getProxyUrl(media("video5.mp4"));
        assertTrue(proxyUrl.startsWith("http://127.0.0.1:"));
        assertTrue(played.contains(DataSource.toDataSource(proxyUrl)));
    }

    @Test
    public void fullscreenToggleHidesTheDetailsAndBackLeavesIt() throws Exception {
        PostViewVideoActivity activity = open(3);
        View details = activity.findViewById(R.id.bottom_layout);
        UniversalMediaController controller = activity.findViewById(R.id.media_controller);
        // Child 2 of the media controller is treated as the fullscreen button. After the click the
        // details panel is gone and the video area fills the height.
        controller.getChildAt(2).performClick();
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.video_layout).getLayoutParams().height);

        // Back first leaves fullscreen and brings the details back, instead of finishing the
        // screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void categoryNameAndRelatedVideoOpenTheirScreens() throws Exception {
        PostViewVideoActivity activity = open(7);
        activity.findViewById(R.id.txtCatName).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Birthday", category.getStringExtra("videoCat"));
        assertEquals(4, category.getIntExtra("videoCatId", -1));

        RecyclerView related = activity.findViewById(R.id.recyclerViewRecents);
        // Tapping a related row replaces this screen: it finishes and starts a fresh
        // PostViewVideoActivity for video 8 with its media URL.
        related.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostViewVideoActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(8, restart.getIntExtra("videoId", -1));
        assertEquals(media("video8.mp4"), restart.getStringExtra("videoUrl"));
    }

    @Test
    public void bannersAlternateBetweenFacebookAndGoogle() throws Exception {
        // The banner choice is kept in AppPref and flips on each open. The first screen fills
        // banner_container, hides adView and leaves google stored; the second shows adView, leaves
        // the container empty and stores facebook.
        AppPref pref = new AppPref(RuntimeEnvironment.getApplication());
        PostViewVideoActivity first = open(1);
        assertEquals(View.GONE, first.findViewById(R.id.adView).getVisibility());
        assertEquals(1, ((LinearLayout) first.findViewById(R.id.banner_container)).getChildCount());
        assertEquals("google", pref.getBannerAdType());

        PostViewVideoActivity second = open(2);
        assertEquals(View.VISIBLE, second.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((LinearLayout) second.findViewById(R.id.banner_container)).getChildCount());
        assertEquals("facebook", pref.getBannerAdType());
    }
}
