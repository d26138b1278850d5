/*
 * Exercises the search screen against the stub server: typed text starts a title search whose
 * answer fills a RecyclerView. The tests check that rows match the typed text, that cleared or
 * unmatched text empties the list, and that an answer for older text never replaces the current
 * one. Rows are read through view holders, so the list is measured and laid out by hand before
 * titles are read. Holding the stub server's monitor delays its answers, which lets a test change
 * the text while a request is still unanswered.
 */
package com.pelvizo.videostatus.videosong.status;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.activities.PostViewVideoActivity;
import com.pelvizo.videostatus.videosong.status.activities.SearchResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the toolbar search lists matching titles and opens the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
    }

    @Test
    public void toolbarSearchListsMatchingTitlesAndOpensOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());

        SearchResultsActivity search = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        final RecyclerView list = type(search, "birthday");
        // The search answers asynchronously, and the progress bar must be hidden again once rows
        // have arrived.
        ServerSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, search.findViewById(R.id.progressBar).getVisibility());
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // Without a layout pass the RecyclerView has no child views, so
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertTrue(title(list, i).toLowerCase().contains("birthday"));
        }

        String first = title(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PostViewVideoActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row's title and a positive id are handed to the detail screen as extras.
        assertEquals(first, started.getStringExtra("videoTitle"));
        assertTrue(started.getIntExtra("videoId", 0) > 0);
    }

    @Test
    public void noMatchOrClearedTextEmptiesTheList() throws Exception {
        SearchResultsActivity search = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        final RecyclerView list = type(search, "Boss");
        ServerSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        type(search, "");
        // Clearing the text empties the list at once, without waiting for the server.
        assertEquals(0, list.getAdapter().getItemCount());

        type(search, "Boss");
        ServerSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        type(search, "no title has this zqx");
        // Text with no match empties the list only after the server's empty answer, so this case
        // waits.
        ServerSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void onlyTheCurrentTextsMatchesAreListed() throws Exception {
        SearchResultsActivity search = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        final RecyclerView list = type(search, "o");
        ServerSupport.waitFor(() -> list.getAdapter().getItemCount() > 2);
        // on is typed before the answers for o have settled. Afterwards every row must contain on,
        // so a late answer for o must not have replaced the list.
        type(search, "on");
        CategoryActivityTest.settle();
        layout(list);
        assertTrue(list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertTrue(title(list, i).toLowerCase().contains("on"));
        }

        // the text is cleared before the answer for "Boss" comes
        synchronized (ServerSupport.server) {
            type(search, "Boss");
            type(search, "");
        }
        CategoryActivityTest.settle();
        // The held answer for Boss arrives after the text was cleared and must be dropped, leaving
        // the list empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static RecyclerView type(SearchResultsActivity search, String text) {
        ((EditText) search.findViewById(R.id.edtSearch)).setText(text);
        return search.findViewById(R.id.recyclerViewTitles);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtVideoTitle)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        // An exact 480 by 800 px size gives the rows the tests read a place to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
