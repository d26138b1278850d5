package com.pelvizo.videostatus.videosong.status;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.helper.DbHelper;
import com.pelvizo.videostatus.videosong.status.models.DownloadModel;
import com.pelvizo.videostatus.videosong.status.utils.GetFolderPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private Application app;
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        app = RuntimeEnvironment.getApplication();
        // A helper left in the static field from an earlier test would belong to that test's
        // application.
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DbHelper.getInstance(app);
    }

    /** The intent the list screens send to open a video. */
    static Intent videoIntent(int id, String title, String media) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostViewVideoActivity.class);
        intent.putExtra("openFrom", "HomeFragment");
        intent.putExtra("videoId", id);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", System.getProperty("api.base.url").replace("/api/", "/media/") + media);
        return intent;
    }

    private DownloadModel row(int videoId, String path) {
        DownloadModel model = new DownloadModel();
        model.setDownloadVideoId(videoId);
        model.setDownloadPath(path);
        return model;
    }

    @Test
    public void downloadTabListsOpensAndDeletesDownloadedVideo() throws Exception {
        // A stub video is copied into the download folder and recorded for video 5, so the tab
        // finds a download it has never fetched.
        final File file = new File(GetFolderPath.getDownloadPath(), "Boss Mode On.mp4");
        Files.copy(new File("stubs/server/data/media/video5.mp4").toPath(), file.toPath());
        db.insertDownload(row(5, file.getAbsolutePath()));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPages)).getTabAt(3).select();
        shadowOf(app.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.recyclerViewDownloaded);
        View emptyCard = home.findViewById(R.id.cvEmpty);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, emptyCard.getVisibility());
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the file's name as stored on disk.
        assertEquals("Boss Mode On.mp4", ((TextView) item.findViewById(R.id.txtFileName)).getText().toString());

        // Opening the row plays the local file, not a stream.
        item.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PostViewVideoActivity.class.getName(), open.getComponent().getClassName());
        final List<DataSource> played = new ArrayList<>();
        // The provider records every data source the player is given. Finding the file's URI among
        // them shows the local copy was played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        final PostViewVideoActivity post = Robolectric.buildActivity(PostViewVideoActivity.class, open).setup().get();
        ServerSupport.waitFor(() -> played.contains(DataSource.toDataSource(post, Uri.fromFile(file))));

        // Deleting removes the file and the row, and the tab falls back to the empty card.
        item.findViewById(R.id.imgbtnDelete).performClick();
        // The idle lets the delete's work and the tab's refresh run before the file, table and
        // views are checked.
        shadowOf(app.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(db.getDownloadModels().isEmpty());
        assertEquals(View.VISIBLE, emptyCard.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void downloadSavesAndRecordsVideoAndSecondTrySaysAlreadyDownloaded() throws Exception {
        Intent intent = videoIntent(3, "Broken Promises", "video3.mp4");
        final PostViewVideoActivity post = Robolectric.buildActivity(PostViewVideoActivity.class, intent).setup().get();
        ServerSupport.waitFor(() -> ((TextView) post.findViewById(R.id.txtVideoTitle)).getText().length() > 0);

        // Without the storage permission the button asks for it; the grant starts the download.
        post.findViewById(R.id.imgbtnDownload).performClick();
        // Robolectric delivers no permission answer on its own. The test grants the permission and
        // then calls onRequestPermissionsResult with the same code, 121.
        assertEquals(121, shadowOf(post).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        post.onRequestPermissionsResult(121, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The table row for video 3 is written only once the download has finished, so it serves
        // as the end signal.
        ServerSupport.waitFor(() -> db.isDownloadExists(3));

        File file = new File(GetFolderPath.getDownloadPath(), "Broken Promises.mp4");
        // The saved file has the same length as the served media, which shows it was written
        // whole.
        assertEquals(new File("stubs/server/data/media/video3.mp4").length(), file.length());
        assertEquals(file.getAbsolutePath(), db.getDownloadModels().get(0).getDownloadPath());

        PostViewVideoActivity again = Robolectric.buildActivity(PostViewVideoActivity.class, intent).setup().get();
        // The permission was already granted earlier in this test, so the second screen goes
        // straight to the duplicate check.
        again.findViewById(R.id.imgbtnDownload).performClick();
        assertEquals("Video already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDetailOrDownloadRecordsNothingAndLocalCopyStillCounts() throws Exception {
        // With the permission granted first, the click starts the download at once instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Video 999 is unknown to the server and its media file is missing.
        Intent intent = videoIntent(999, "Gone Video", "missing-999.mp4");
        final PostViewVideoActivity post = Robolectric.buildActivity(PostViewVideoActivity.class, intent).setup().get();
        ServerSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        final View progress = post.findViewById(R.id.downloadProgress);
        post.findViewById(R.id.imgbtnDownload).performClick();
        // The progress view shows as soon as the button is tapped and hides again when the failed
        // download ends.
        assertEquals(View.VISIBLE, progress.getVisibility());
        ServerSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        // The button is not marked as downloaded.
        assertEquals("notdownload", post.findViewById(R.id.imgbtnDownload).getTag());
        File file = new File(GetFolderPath.getDownloadPath(), "Gone Video.mp4");
        assertFalse(file.exists());
        assertFalse(db.isDownloadExists(999));

        // With no detail answer, the title from the intent still finds a local copy.
        Files.copy(new File("stubs/server/data/media/video1.mp4").toPath(), file.toPath());
        PostViewVideoActivity again = Robolectric.buildActivity(PostViewVideoActivity.class, intent).setup().get();
        again.findViewById(R.id.imgbtnDownload).performClick();
        assertEquals("Video already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadTableBookkeeping() {
        assertTrue(db.getDownloadModels().isEmpty());
        // insertDownload returns a positive value on success.
        assertTrue(db.insertDownload(row(7, "/a/first.mp4")) > 0);
        // A second row with the same video id is accepted; nothing enforces one row per video.
        db.insertDownload(row(7, "/a/again.mp4"));
        db.insertDownload(row(8, "/a/other.mp4"));
        assertTrue(db.isDownloadExists(7));
        assertFalse(db.isDownloadExists(6));
        List<DownloadModel> rows = db.getDownloadModels();
        assertEquals(3, rows.size());
        // Rows come back in insertion order: first, again, other.
        assertEquals("/a/first.mp4", rows.get(0).getDownloadPath());
        assertEquals(8, rows.get(2).getDownloadVideoId());

        // Deleting a video removes all its rows and leaves the others.
        assertEquals(2, db.deleteDownloadedVideo(7));
        assertEquals(0, db.deleteDownloadedVideo(7));
        assertFalse(db.isDownloadExists(7));
        assertEquals(1, db.getDownloadModels().size());
    }
}
