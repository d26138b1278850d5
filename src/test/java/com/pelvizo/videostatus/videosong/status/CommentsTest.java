/*
 * Robolectric tests of the comments screen against the stub server. They cover reading and posting
 * as a signed-in user, refusal of blank text, a server refusal, leaving before the answer arrives,
 * and long-press selection. openComments and loaded wait until the first row's view holder exists,
 * which means comments have arrived and been laid out. setUp also gives every media source a 5000
 * ms duration so that the video screen used in the first test can set its source.
 */
package com.pelvizo.videostatus.videosong.status;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvizo.videostatus.videosong.status.activities.CommentsActivity;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.adapaters.CommentsAdapter;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        // Robolectric's media player shadow rejects a data source it has no media info for. This
        // provider answers every source: 5000 ms long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private static CommentsActivity openComments(int videoId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("videoId", videoId);
        return loaded(Robolectric.buildActivity(CommentsActivity.class, intent).setup().get());
    }

    private static CommentsActivity loaded(CommentsActivity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.recyclerViewComments);
        // This waits until a holder exists at position 0, so the video being opened must have at
        // least one comment.
        ServerSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    private static View row(CommentsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewComments);
        // This holds only after a layout pass has created the holder. Calling it for a position
        // off screen would fail on null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInUserReadsAndAddsCommentsFromTheVideoScreen() throws Exception {
        int userId = LikeTest.signIn();
        // The comments screen is reached from the video screen, as a user would reach it.
        // Robolectric does not launch started activities, so the test builds the screen from the
        // captured intent.
        PostViewVideoActivity video = PostViewVideoTest.open(5);
        video.findViewById(R.id.txtComments).performClick();
        Intent intent = shadowOf(video).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("videoId", -1));
        CommentsActivity activity = loaded(Robolectric.buildActivity(CommentsActivity.class, intent).setup().get());
        // The first comment on video 5 comes from the stub server's data.
        assertEquals("Ravi Kumar", text(row(activity, 0), R.id.txtUserName));
        assertEquals("Boss vibes.", text(row(activity, 0), R.id.txtComment));

        final RecyclerView list = activity.findViewById(R.id.recyclerViewComments);
        final int before = list.getAdapter().getItemCount();
        EditText edit = activity.findViewById(R.id.messageEdit);
        // nanoTime makes the text unique, so the later contains check proves this run's comment
        // reached the server.
        String comment = "Great one " + System.nanoTime();
        edit.setText(comment);
        activity.findViewById(R.id.chatSendButton).performClick();
        // The list grows by exactly one row once the post succeeds.
        ServerSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
        // A cleared box after success separates this path from the refusal below, which keeps the
        // text.
        assertEquals("", edit.getText().toString());
        ServerSupport.waitFor(() -> list.findViewHolderForAdapterPosition(before) != null);
        assertEquals(comment, text(row(activity, before), R.id.txtComment));
        // A fresh request to the server confirms the comment was stored, not just added to the
        // adapter.
        assertTrue(APIClient.getApiService().doCommentList(userId, 5).execute().body().toString().contains(comment));
    }

    @Test
    public void emptyTextIsRefusedAndServerErrorsAreShown() throws Exception {
        LoginPref pref = new LoginPref(RuntimeEnvironment.getApplication());
        pref.setUserId(987654);
        pref.setLogged(true);
        CommentsActivity activity = openComments(1);
        final RecyclerView list = activity.findViewById(R.id.recyclerViewComments);
        int before = list.getAdapter().getItemCount();
        EditText edit = activity.findViewById(R.id.messageEdit);

        // Whitespace-only text is refused before any request: the progress bar never shows.
        edit.setText("   ");
        activity.findViewById(R.id.chatSendButton).performClick();
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // A login the server does not know: its answer's message is shown and the text is kept.
        ServerSupport.waitFor(() -> true);
        edit.setText("Hello");
        activity.findViewById(R.id.chatSendButton).performClick();
        // The toast text is the server's message for an unknown user, and the wait lasts until
        // that answer has been handled.
        ServerSupport.waitFor(() -> "Please login to comment".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hello", edit.getText().toString());
        // A refused post leaves the adapter unchanged.
        assertEquals(before, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheCommentsArriveDropsTheAnswer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("videoId", 1);
        // While the test holds the server object's lock, the activity goes all the way to
        // destroyed before the comments request can complete. settle then lets the late answer
        // reach the destroyed screen. The test passes if handling it throws nothing.
        synchronized (ServerSupport.server) {
            Robolectric.buildActivity(CommentsActivity.class, intent).setup().pause().stop().destroy();
        }
        CategoryActivityTest.settle();
    }

    @Test
    public void longPressSelectsOnlyOnesOwnComment() throws Exception {
        LoginPref pref = new LoginPref(RuntimeEnvironment.getApplication());
        // User 1 wrote the comment at row 1 but not the one at row 0. Only that row may become
        // selected.
        pref.setUserId(1);
        pref.setLogged(true);
        CommentsActivity activity = openComments(1);
        RecyclerView list = activity.findViewById(R.id.recyclerViewComments);
        CommentsAdapter adapter = (CommentsAdapter) list.getAdapter();

        row(activity, 0).performLongClick();
        // -1 means no comment is selected: a long press on someone else's comment changes nothing.
        assertEquals(-1, adapter.getSelectedComment());
        row(activity, 1).performLongClick();
        assertEquals(1, adapter.getSelectedComment());
        ServerSupport.waitFor(() -> true);
        // The selected row is painted light grey.
        assertEquals(Color.LTGRAY, ((ColorDrawable) row(activity, 1).getBackground()).getColor());
        // A second long press on the selected row clears the selection.
        row(activity, 1).performLongClick();
        assertEquals(-1, adapter.getSelectedComment());
    }
}
