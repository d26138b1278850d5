/*
 * Checks the share buttons on the video detail screen. A missing target app gives a toast, an
 * installed one gets a video send intent wrapped in a chooser, and the generic button shares the
 * video link as text. install registers a fake package with Robolectric's package manager. share
 * clicks a button and unwraps the intent from the chooser it starts.
 */
package com.pelvizo.videostatus.videosong.status;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.utils.GetFolderPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Clicks a share button and returns the intent inside the chooser it starts. */
    private Intent share(final PostViewVideoActivity post, int button) throws Exception {
        post.findViewById(button).performClick();
        final ShadowActivity shadow = shadowOf(post);
        // The chooser can start after asynchronous work, so the looper is idled until an activity
        // is queued, for ten seconds at most.
        ServerSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareGoesToInstalledAppOrAsLink() throws Exception {
        // A copy downloaded earlier lies in the download folder.
        File file = new File(GetFolderPath.getDownloadPath(), "King Of The Streets.mp4");
        // The stub server's video6 is copied under the title name, and the share is then expected
        // to send this local file as its stream.
        Files.copy(new File("stubs/server/data/media/video6.mp4").toPath(), file.toPath());
        Intent intent = DownloadTest.videoIntent(6, "King Of The Streets", "video6.mp4");
        final PostViewVideoActivity post = Robolectric.buildActivity(PostViewVideoActivity.class, intent).setup().get();
        // A filled title shows the details have been loaded before any button is pressed.
        ServerSupport.waitFor(() -> ((TextView) post.findViewById(R.id.txtVideoTitle)).getText().length() > 0);

        post.findViewById(R.id.imgbtnFacebook).performClick();
        assertEquals("Please install Facebook", ShadowToast.getTextOfLatestToast());
        // Idling runs the post that turns ButterKnife's click debounce back on; without it the
        // next click would be ignored.
        shadowOf(app.getMainLooper()).idle();

        install("com.whatsapp");
        Intent toApp = share(post, R.id.imgbtnWhatsapp);
        assertEquals(Intent.ACTION_SEND, toApp.getAction());
        assertEquals("com.whatsapp", toApp.getPackage());
        assertEquals("video/*", toApp.getType());
        assertEquals("King Of The Streets", toApp.getStringExtra(Intent.EXTRA_SUBJECT));
        // With WhatsApp installed, the send intent targets its package and streams the local file
        // under the video's title.
        assertEquals(Uri.fromFile(file), toApp.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent link = share(post, R.id.imgbtnMore);
        assertEquals("text/plain", link.getType());
        // The More button shares, as plain text, the video URL given in the opening intent.
        assertEquals(intent.getStringExtra("videoUrl"), link.getStringExtra(Intent.EXTRA_TEXT));
    }
}
