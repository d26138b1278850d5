/*
 * Robolectric tests of the home screen's navigation drawer against the stub server. As a guest,
 * they check the header and the expandable category sections, and that opening a category or login
 * starts the right screen. As a signed-in user, they check the rows for upload, history, share and
 * more apps, and that logout clears the saved login. signIn writes the preference values directly
 * instead of going through the login screen. row lays out the list at its full height so every row
 * has a holder.
 */
package com.pelvizo.videostatus.videosong.status;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.pelvizo.videostatus.videosong.status.activities.CategoryActivity;
import com.pelvizo.videostatus.videosong.status.activities.HistoryActivity;
import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.activities.LoginActivity;
import com.pelvizo.videostatus.videosong.status.activities.UploadVideoActivity;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 16: the drawer's header, category sections and rows; logout, share app, more apps. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
    }

    @Test
    public void guestDrawerExpandsSectionsAndOpensCategory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Guest state: a greeting, a login row, and no logout or history rows.
        assertEquals("Welcome Guest", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutLogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutLogout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutHistory).getVisibility());

        final RecyclerView cats = home.findViewById(R.id.nav_view).findViewById(R.id.recyclerViewCategories);
        // The category adapter is set only after the server's answer arrives, so the test polls
        // for it.
        ServerSupport.waitFor(() -> cats.getAdapter() != null);
        // Only the two section headers are present while both sections are collapsed.
        assertEquals(2, cats.getAdapter().getItemCount());
        assertEquals("Moods", rowText(cats, 0));
        assertEquals("Occasions", rowText(cats, 1));

        row(cats, 0).performClick();
        // Tapping the first section inserts its children below it, so the rows grow from 2 to 5.
        assertEquals(5, cats.getAdapter().getItemCount());
        assertEquals("Sad", rowText(cats, 2));
        row(cats, 2).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Sad", started.getStringExtra("videoCat"));
        // The started intent carries the category name and its id, 2, the same pair
        // CategoryActivityTest uses for "Sad".
        assertEquals(2, started.getIntExtra("videoCatId", -1));

        home.findViewById(R.id.layoutLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInDrawerShowsNameAndOpensRows() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        assertEquals("Drawer Tester", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        // A signed-in user sees the saved name and no login row.
        assertEquals(View.GONE, home.findViewById(R.id.layoutLogin).getVisibility());

        home.findViewById(R.id.layoutUpload).performClick();
        assertEquals(UploadVideoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.layoutHistory).performClick();
        assertEquals(HistoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.layoutShare).performClick();
        // Share opens a chooser. The actual send intent is inside it under EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the app URL string followed directly by the package name.
        assertEquals(home.getString(R.string.appurl) + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.layoutRelatedApp).performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps opens a view intent on the moreapp string.
        assertEquals(home.getString(R.string.moreapp), more.getDataString());
    }

    @Test
    public void logoutReturnsToLoginAsGuest() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layoutLogout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout starts the login screen and finishes home, so back does not return to the
        // signed-in drawer.
        assertTrue(home.isFinishing());
        assertFalse(new LoginPref(app).isLogged());
        // Logout resets the saved id to -1 and the name to an empty string.
        assertEquals(-1, new LoginPref(app).getUserId());
        assertEquals("", new AppPref(app).getUserName());

        // A new home screen built after logout shows the guest header.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Welcome Guest", ((TextView) again.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.layoutLogout).getVisibility());
    }

    @Test
    public void googleLogoutSignsOutOfGoogle() throws Exception {
        // The test first stores a Google account through the sign-in API. The null check at the
        // end, read by reflection, then shows that logout cleared it.
        Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("id", "g-drawer"));
        signIn();
        // Google as the login type makes logout take the Google sign-out path, unlike the plain
        // test, which uses facebook.
        new AppPref(app).setLoginType("google");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layoutLogout).performClick();
        Field account = GoogleSignInApi.class.getDeclaredField("account");
        account.setAccessible(true);
        assertNull(account.get(Auth.GoogleSignInApi));
    }

    private void signIn() {
        LoginPref login = new LoginPref(app);
        login.setUserId(1);
        login.setLogged(true);
        AppPref pref = new AppPref(app);
        pref.setUserName("Drawer Tester");
        pref.setLoginType("facebook");
    }

    private static View row(RecyclerView list, int position) {
        // With an unspecified height, the list measures to hold every row. Laying it out at that
        // height gives each position a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txtCatName)).getText().toString();
    }
}
