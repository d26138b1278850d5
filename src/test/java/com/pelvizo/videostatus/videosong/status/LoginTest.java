/*
 * Runs the sign-in screen's Google and Facebook buttons through to the server's login call. signIn
 * clicks a button, checks the action of the intent it started and hands a result back with
 * receiveResult. On success, the account is stored in LoginPref and AppPref, the activity finishes
 * and HomeActivity starts; its drawer then shows the name and the logout and history entries.
 * Cancelled results and a server error code keep the screen open and show a toast.
 */
package com.pelvizo.videostatus.videosong.status;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.pelvizo.videostatus.videosong.status.activities.HomeActivity;
import com.pelvizo.videostatus.videosong.status.activities.LoginActivity;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: sign-in with Google or Facebook goes to user/login, is stored, and Home shows it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The test application whose preferences the screens write and the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
    }

    @Test
    public void googleSignInStoresTheAccountAndHomeShowsIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Google id is new on each run, so the server makes a new account instead of finding
        // one.
        String gid = "g-login-" + System.nanoTime();
        signIn(login, R.id.btnGoogle, GoogleSignInApi.ACTION_SIGN_IN, Activity.RESULT_OK,
                account(gid, "Gita Google", "http://example.com/gita.png"));
        ServerSupport.waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LoginPref pref = new LoginPref(app);
        assertTrue(pref.isLogged());
        // A new account is expected to get an id above 2, the id of the known account in the
        // Facebook test.
        assertTrue(pref.getUserId() > 2);
        assertEquals(gid + "@example.com", pref.getEmail());
        assertFalse(pref.getApitoken().isEmpty());
        assertEquals("google", new AppPref(app).getLoginType());
        assertEquals("http://example.com/gita.png", new AppPref(app).getUserImage());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Gita Google", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutLogout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutHistory).getVisibility());
    }

    @Test
    public void facebookSignInOfAKnownAccountStoresTheServersUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "fb-2002" is an id the server already knows, so it answers with user 2 and the name on
        // record. The stored name is the server's, not the one sent in the result.
        signIn(login, R.id.btnFacebook, LoginManager.ACTION_LOGIN, Activity.RESULT_OK,
                account("fb-2002", "Ravi K", "http://example.com/ravi.png"));
        ServerSupport.waitFor(login::isFinishing);
        assertEquals(2, new LoginPref(app).getUserId());
        assertEquals("Ravi Kumar", new AppPref(app).getUserName());
        assertEquals("facebook", new AppPref(app).getLoginType());
    }

    @Test
    public void failedSignInOrErrorCodeShowsMessageAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, R.id.btnGoogle, GoogleSignInApi.ACTION_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        // The reset keeps the first toast from passing the second check.
        ShadowToast.reset();
        signIn(login, R.id.btnFacebook, LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());

        // a new account without a name: user/login answers code 422 with its message
        signIn(login, R.id.btnFacebook, LoginManager.ACTION_LOGIN, Activity.RESULT_OK,
                account("fb-nameless-" + System.nanoTime(), "", null));
        // The toast carries the message that the server sends with code 422.
        ServerSupport.waitFor(() -> "The name field is required.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new LoginPref(app).isLogged());
    }

    /**
     * Builds the result data that the sign-in flow reads: id, name and picture, plus an email made
     * from the id.
     */
    private static Intent account(String id, String name, String picture) {
        return new Intent().putExtra("id", id).putExtra("name", name)
                .putExtra("email", id + "@example.com").putExtra("picture", picture);
    }

    /** Clicks the button, checks the sign-in screen asked for, and hands back its result. */
    private static void signIn(LoginActivity login, int button, String action, int resultCode, Intent data) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take clicks again
        login.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(login);
        // The click must have started an activity for a result; the action of its intent shows
        // which sign-in was asked for.
        Intent request = shadow.getNextStartedActivity();
        assertEquals(action, request.getAction());
        // receiveResult hands the result to the activity as if that sign-in screen had returned.
        shadow.receiveResult(request, resultCode, data);
    }
}
