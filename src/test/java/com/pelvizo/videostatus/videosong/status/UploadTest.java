/*
 * Tests the upload screen against the stub server as a signed-in user. setUp writes a zero-filled
 * thumbnail and video into the cache directory and tells the metadata shadow the video lasts 30
 * seconds. Each test picks both files by feeding results back to the activity, fills the text
 * fields, taps Post and reads the toast or snackbar. loaded waits until the category and video
 * type spinners have adapters. Holding the server's monitor keeps answers back, so tests can check
 * the progress snackbar, validation before categories arrive, cancellation and leaving
 * mid-request.
 */
package com.pelvizo.videostatus.videosong.status;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.activities.UploadVideoActivity;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import net.alhazmy13.mediapicker.Video.VideoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private File thumb;
    private File video;

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        LikeTest.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Both files are zero-filled, 500 bytes and 64 KiB; the video's duration comes from the
        // metadata shadow, not from its bytes.
        thumb = write(new File(dir, "thumb.jpg"), 500);
        video = write(new File(dir, "clip.mp4"), 64 * 1024);
        duration("30000");
    }

    private static File write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private void duration(String millis) {
        // Metadata is keyed by a DataSource built from the file's Uri, so it applies when that
        // same Uri is read. A later call with a new value sets the duration that the next Post
        // check sees.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
    }

    /** Clicks, then idles so the debounced click listeners take the next click. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void post(UploadVideoActivity activity, String expectedToast) {
        click(activity, R.id.btnPost);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /** Picks the thumbnail through the cropper and the video through the video picker. */
    private void pickThumb(UploadVideoActivity activity) {
        click(activity, R.id.imbtnPickThumb);
        // The thumbnail button must launch the cropper for a result; answering it with the thumb
        // file's Uri makes the screen show that path.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(thumb)));
        assertEquals(thumb.getPath(), ((TextView) activity.findViewById(R.id.txtPickThumb)).getText().toString());
    }

    private void pickVideo(UploadVideoActivity activity) {
        click(activity, R.id.imbtnPickVideo);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(53213, pick.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.getPath());
        // The picker's result carries the chosen paths as a string list under EXTRA_VIDEO_PATH;
        // here it holds one path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_VIDEO_PATH", paths));
        assertEquals(video.getPath(), ((TextView) activity.findViewById(R.id.txtPickVideo)).getText().toString());
    }

    private static void fill(UploadVideoActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static UploadVideoActivity loaded(UploadVideoActivity activity) throws Exception {
        final Spinner categories = activity.findViewById(R.id.spCategory);
        final Spinner types = activity.findViewById(R.id.spVideoType);
        ServerSupport.waitFor(() -> categories.getAdapter() != null && types.getAdapter() != null);
        // A condition that is true at once still idles the main looper one more time, running
        // anything posted after the adapters were set.
        ServerSupport.waitFor(() -> true);
        return activity;
    }

    @Test
    public void uploadFromTheDrawerShowsProgressAndTheServerListsTheVideo() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layoutUpload).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        UploadVideoActivity activity = loaded(Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get());
        Spinner categories = activity.findViewById(R.id.spCategory);
        Spinner types = activity.findViewById(R.id.spVideoType);
        // Love is selected by default. The video type spinner has three entries and the second is
        // chosen, which the server later lists as English.
        assertEquals("Love", categories.getSelectedItem().toString());
        assertEquals(3, types.getAdapter().getCount());
        types.setSelection(1);
        ServerSupport.waitFor(() -> true);

        pickThumb(activity);
        pickVideo(activity);
        // A nanoTime suffix keeps the title unique, so the search after the upload can pick out
        // this upload.
        String title = "Upload " + System.nanoTime();
        fill(activity, R.id.edtTitle, title);
        fill(activity, R.id.edtDescription, "Made in a test");
        // The server is held while the body goes out, so the progress shows before the answer.
        synchronized (ServerSupport.server) {
            click(activity, R.id.btnPost);
            final TextView bar = activity.findViewById(R.id.snackbar_text);
            // The percentage must be at least 1, which proves the body was being sent while the
            // server was still held.
            ServerSupport.waitFor(() -> bar.getText().toString().matches("Uploading\\.\\.\\. \\([1-9][0-9]*%\\)"));
        }
        ServerSupport.waitFor(() -> "Video uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // A finished upload clears the title field.
        assertEquals("", ((EditText) activity.findViewById(R.id.edtTitle)).getText().toString());

        // The server is queried directly through the app's API client for the new title. Its JSON
        // listing must carry the title, category Love and type English.
        JsonElement found = APIClient.getApiService().doSearchVideo(-1, title, null, null, 1, 10).execute().body();
        String listed = found.getAsJsonObject().getAsJsonObject("result").getAsJsonArray("data").toString();
        assertTrue(listed, listed.contains("\"title\":\"" + title + "\"") && listed.contains("\"category_name\":\"Love\"")
                && listed.contains("\"video_type\":\"English\""));
    }

    @Test
    public void eachEmptyFieldAndALongVideoAreRefused() throws Exception {
        UploadVideoActivity activity;
        // While the server is held the categories cannot arrive, so none is selected yet.
        synchronized (ServerSupport.server) {
            activity = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
            // Validation runs in the order thumb, video, title, category. Each Post shows the
            // message for the first missing item, and each pick or fill moves the check on to the
            // next.
            post(activity, "Please select thumb image");
            pickThumb(activity);
            post(activity, "Please select video");
            pickVideo(activity);
            post(activity, "Please enter title");
            fill(activity, R.id.edtTitle, "Too long");
            post(activity, "Please select category");
        }
        // Once categories arrive a category is selected, so the next missing item is the
        // description.
        loaded(activity);
        post(activity, "Please enter description");
        fill(activity, R.id.edtDescription, "A whole minute");
        // 60000 ms is refused while setUp's 30000 ms passes. No snackbar appears, so no upload
        // starts.
        duration("60000");
        post(activity, "Video must be shorter than one minute");
        assertNull(activity.findViewById(R.id.snackbar_text));
    }

    @Test
    public void postWithoutVideoTypesAsksForOne() throws Exception {
        UploadVideoActivity activity;
        // The config request fails; the categories still come.
        synchronized (ServerSupport.server) {
            activity = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
            // The running config request is cancelled while the server is held, so it fails before
            // any answer and the video type spinner stays unfilled.
            for (okhttp3.Call call : CategoryActivityTest.client().dispatcher().runningCalls()) {
                if (call.request().url().encodedPath().endsWith("get-config")) call.cancel();
            }
        }
        final Spinner categories = activity.findViewById(R.id.spCategory);
        ServerSupport.waitFor(() -> categories.getAdapter() != null);
        ServerSupport.waitFor(() -> true);
        pickThumb(activity);
        pickVideo(activity);
        fill(activity, R.id.edtTitle, "No type");
        fill(activity, R.id.edtDescription, "Config failed");
        post(activity, "Please select video type");
    }

    @Test
    public void leavingTheScreenCancelsTheUploadAndDropsLateAnswers() throws Exception {
        ActivityController<UploadVideoActivity> controller = Robolectric.buildActivity(UploadVideoActivity.class).setup();
        UploadVideoActivity activity = loaded(controller.get());
        pickThumb(activity);
        pickVideo(activity);
        fill(activity, R.id.edtTitle, "Left " + System.nanoTime());
        fill(activity, R.id.edtDescription, "Back pressed");
        synchronized (ServerSupport.server) {
            click(activity, R.id.btnPost);
            // Destroying the screen mid-upload must cancel the upload. The second screen is
            // destroyed before its category and type answers come, and both screens must cope with
            // answers arriving afterwards.
            controller.pause().stop().destroy();
            // and a screen left before its categories and video types come
            Robolectric.buildActivity(UploadVideoActivity.class).setup().pause().stop().destroy();
        }
        ServerSupport.waitFor(() -> "Uploading has been canceled".equals(ShadowToast.getTextOfLatestToast()));
        // Settling gives the late answers their turn within this test.
        CategoryActivityTest.settle();
    }

    @Test
    public void cancellingTheUploadStopsIt() throws Exception {
        UploadVideoActivity activity = loaded(Robolectric.buildActivity(UploadVideoActivity.class).setup().get());
        pickThumb(activity);
        pickVideo(activity);
        fill(activity, R.id.edtTitle, "Cancelled " + System.nanoTime());
        fill(activity, R.id.edtDescription, "Never finished");
        // The server is held so the answer cannot come before the Cancel tap.
        synchronized (ServerSupport.server) {
            click(activity, R.id.btnPost);
            View cancel = activity.findViewById(R.id.snackbar_action);
            assertEquals("Cancel", ((TextView) cancel).getText().toString());
            // The snackbar's Cancel action stops the held upload, which ends in the cancel toast.
            cancel.performClick();
        }
        ServerSupport.waitFor(() -> "Uploading has been canceled".equals(ShadowToast.getTextOfLatestToast()));
    }
}
