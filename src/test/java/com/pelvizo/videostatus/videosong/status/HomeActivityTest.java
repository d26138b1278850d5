/*
 * Drives HomeActivity under Robolectric against the test server started before each test. One test
 * checks the toolbar, the four tabs and their custom labels, and the link between tabs and pager.
 * It also opens the drawer with its toggle and waits for the drawer's category list and the home
 * feed to fill. Another fakes connectivity through the shadow ConnectivityManager and a
 * CONNECTIVITY_ACTION broadcast to show and clear the no-internet overlay. The last walks the back
 * button from an open drawer to the exit dialog and its two buttons.
 */
package com.pelvizo.videostatus.videosong.status;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.fragments.ExitDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
    }

    @Test
    public void startShowsToolbarDrawerFourTabsFeedAndDrawerCategories() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        // The toolbar is installed as the support action bar, so its title matches the activity's
        // title.
        assertEquals(activity.getTitle().toString(), toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabPages);
        assertEquals(4, tabs.getTabCount());
        String[] names = {"Home", "Trending", "Popular", "Download"};
        for (int i = 0; i < 4; i++) {
            // Each tab uses a custom view, so the label is read from its tab_item_text view, not
            // from the tab's own text.
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_text);
            assertEquals(names[i], text.getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.frameContainer);
        // Selecting a tab moves the ViewPager to the same index.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The drawer toggle is the toolbar's navigation button.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Without stepping the slide, isDrawerOpen would still be false right after the click.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        final RecyclerView sections = nav.findViewById(R.id.recyclerViewCategories);
        // The drawer's category list may have no adapter until its data arrives, so the null check
        // comes before the count.
        ServerSupport.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        final RecyclerView feed = activity.findViewById(R.id.recyclerViewHome);
        ServerSupport.waitFor(() -> feed.getAdapter().getItemCount() > 0);
    }

    @Test
    public void lostConnectionShowsOverlayAndTryAgainHidesItOnceOnline() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View overlay = activity.findViewById(R.id.relativeNoInternet);
        View pager = activity.findViewById(R.id.frameContainer);
        assertEquals(View.GONE, overlay.getVisibility());

        // Mobile goes down while Wi-Fi is already down, so no network is connected.
        setMobile(NetworkInfo.State.DISCONNECTED);
        // The broadcast reaches the activity's receiver when the main looper is idled on the next
        // line.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, pager.getVisibility());

        // Offline: Try again keeps the overlay and says so.
        activity.findViewById(R.id.btnTryAgain).performClick();
        // Two seconds of looper time cover the wait that the button takes before it checks the
        // network again.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.errNetwork), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // Back online: Try again hides the overlay after its short wait.
        setMobile(NetworkInfo.State.CONNECTED);
        activity.findViewById(R.id.btnTryAgain).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void backClosesOpenDrawerFirstThenAsksToExitRateUsOpensStoreAndExitFinishes() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press closes the open drawer and shows no exit dialog; settle lets the
        // closing slide finish.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Exit"));

        // With the drawer closed, back shows ExitDialogFragment under the tag "Exit"; idle runs
        // the fragment transaction.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Exit");
        assertTrue(dialog instanceof ExitDialogFragment);
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.btnRateUs).performClick();
        // Rate us starts a view intent whose data is the appurl string followed by the package
        // name, and it leaves the activity open.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.appurl) + activity.getPackageName(), store.getDataString());
        assertFalse(activity.isFinishing());

        // Idling first lifts the click debounce left by Rate us, so the Exit click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
        // Lets ButterKnife take clicks again (its re-enable is posted to the looper).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fifty steps of 20 ms give one second of looper time, enough for an open or close slide to
     * end. Each step calls computeScroll to move the drawer's scroller on.
     */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 50; i++) {
            // Nothing draws here, so the slide is stepped as drawing would.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * Sets the mobile network to the given state and Wi-Fi to disconnected in every case, so
     * whether any network is up rests on state alone. The detailed state is picked to match:
     * CONNECTED for CONNECTED, DISCONNECTED for anything else.
     */
    private static void setMobile(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(detailed,
                ConnectivityManager.TYPE_MOBILE, 0, true, state));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
    }
}
