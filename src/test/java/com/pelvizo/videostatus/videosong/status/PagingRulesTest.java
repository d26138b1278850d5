/*
 * Checks the paging rules of the two video list adapters and of the scroll listener. Robolectric
 * runs the tests, so real RecyclerView and LinearLayoutManager objects can be built. The adapter
 * tests feed VideoModel objects that carry only an id, then read back row counts and view types.
 * The listener tests drive onScrolled and onScrollStateChanged through a layout manager whose row
 * numbers are fixed, and count the callbacks in one-element arrays written from anonymous
 * subclasses.
 */
package com.pelvizo.videostatus.videosong.status;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelvizo.videostatus.videosong.status.adapaters.MyVideoAdapter;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoAdapter;
import com.pelvizo.videostatus.videosong.status.models.VideoModel;
import com.pelvizo.videostatus.videosong.status.utils.PaginationScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PagingRulesTest {

    /**
     * View-type codes the adapters are expected to return for the progress footer, a video row and
     * an ad row.
     */
    private static final int LOADING = 0, ITEM = 1, AD = 2;

    @Test
    public void loadingFooterIsTheLastRowUntilRemovedAndEverySixthRowIsAnAdBetweenVideos() {
        ArrayList<VideoModel> videos = new ArrayList<>();
        for (int id = 1; id <= 6; id++) videos.add(video(id));
        VideoAdapter adapter = new VideoAdapter(videos, null);
        // no ad row after the last video
        assertEquals(6, adapter.getItemCount());
        // Seven videos give eight rows: videos fill rows 0 to 5, row 6 is an ad, and the seventh
        // video moves down to row 7.
        adapter.add(video(7));
        assertEquals(8, adapter.getItemCount());
        assertEquals(ITEM, adapter.getItemViewType(0));
        assertEquals(AD, adapter.getItemViewType(6));
        assertEquals(ITEM, adapter.getItemViewType(7));

        adapter.addLoadingFooter();
        assertEquals(9, adapter.getItemCount());
        assertEquals(LOADING, adapter.getItemViewType(8));
        adapter.removeLoadingFooter();
        assertEquals(8, adapter.getItemCount());
        // After the footer is removed, getItem(6) is expected to return the seventh video (id 7),
        // even though row 6 shows an ad.
        assertEquals(7, adapter.getItem(6).getId());

        // A footer after the twelfth video stays a progress row, below the second ad row.
        for (int id = 8; id <= 12; id++) adapter.add(video(id));
        adapter.addLoadingFooter();
        // Twelve videos, ads at rows 6 and 12, and the footer give 15 rows: videos 1–6 at rows
        // 0–5, an ad at 6, videos 7–11 at rows 7–11, an ad at 12, video 12 at 13 and the footer at
        // 14.
        assertEquals(15, adapter.getItemCount());
        assertEquals(AD, adapter.getItemViewType(12));
        assertEquals(LOADING, adapter.getItemViewType(14));
    }

    @Test
    public void myVideosLoadingFooterIsAProgressRowNotAVideo() {
        ArrayList<VideoModel> videos = new ArrayList<>();
        videos.add(video(1));
        MyVideoAdapter adapter = new MyVideoAdapter(videos, null);
        adapter.addLoadingFooter();
        assertEquals(ITEM, adapter.getItemViewType(0));
        assertEquals(LOADING, adapter.getItemViewType(1));
        adapter.removeLoadingFooter();
        assertEquals(ITEM, adapter.getItemViewType(0));
    }

    @Test
    public void scrollListenerAsksForMoreOnlyAtTheEndWhenNotLoadingNorOnTheLastPage() {
        // first visible, visible rows, total rows, loading, last page
        assertTrue(asks(5, 5, 10, false, false));
        assertFalse(asks(4, 5, 10, false, false));
        assertFalse(asks(5, 5, 10, true, false));
        assertFalse(asks(5, 5, 10, false, true));
        assertFalse(asks(-1, 0, 0, false, false));
    }

    @Test
    public void scrollListenerHandsScrollStateChangesOn() {
        // Starts at -1, which no RecyclerView scroll state uses, so the assertion proves the
        // callback ran.
        int[] seen = {-1};
        PaginationScrollListener listener = listener(layout(0, 1, 1), false, false, new int[1], seen);
        listener.onScrollStateChanged(new RecyclerView(RuntimeEnvironment.getApplication()), RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, seen[0]);
    }

    private static boolean asks(int first, int visible, int total, boolean loading, boolean lastPage) {
        int[] asked = {0};
        // A downward scroll of 10 px is passed to a bare RecyclerView; the positions the cases
        // vary come from the layout manager handed to the listener.
        listener(layout(first, visible, total), loading, lastPage, asked, new int[1])
                .onScrolled(new RecyclerView(RuntimeEnvironment.getApplication()), 0, 10);
        return asked[0] == 1;
    }

    /** A layout manager that reports the given rows in view. */
    private static LinearLayoutManager layout(final int first, final int visible, final int total) {
        Context context = RuntimeEnvironment.getApplication();
        // Overrides the three counts so the listener sees the chosen numbers without any adapter
        // or attached children.
        return new LinearLayoutManager(context) {
            @Override
            public int findFirstVisibleItemPosition() {
                return first;
            }

            @Override
            public int getChildCount() {
                return visible;
            }

            @Override
            public int getItemCount() {
                return total;
            }
        };
    }

    private static PaginationScrollListener listener(LinearLayoutManager layout, final boolean loading,
                                                     final boolean lastPage, final int[] asked, final int[] seen) {
        // loadMoreItems and loadScrollStateChanged write into the caller's one-element arrays,
        // which an anonymous class may change but not reassign. The page count is fixed and is not
        // varied by these cases.
        return new PaginationScrollListener(layout) {
            @Override
            protected void loadMoreItems() {
                asked[0]++;
            }

            @Override
            public int getTotalPageCount() {
                return 3;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            protected void loadScrollStateChanged(RecyclerView recyclerView, int newState) {
                seen[0] = newState;
            }
        };
    }

    /**
     * Only the id is set; the row rules tested here need nothing else.
     */
    private static VideoModel video(int id) {
        VideoModel v = new VideoModel();
        v.setId(id);
        return v;
    }
}
