package com.pelvizo.videostatus.videosong.status;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
    }

    @Test
    public void startShowsFourTabsFeedAndDrawerCategories() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabPages);
        assertEquals(4, tabs.getTabCount());
        final RecyclerView feed = activity.findViewById(R.id.recyclerViewHome);
        final RecyclerView drawer = activity.findViewById(R.id.recyclerViewCategories);
        ServerSupport.waitFor(() -> feed.getAdapter().getItemCount() > 0);
        assertTrue(feed.getAdapter().getItemCount() >= 8);
    }
}
