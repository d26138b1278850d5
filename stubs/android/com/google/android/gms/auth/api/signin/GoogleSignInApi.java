/*
 * Plain stand-in for Google Sign-In's GoogleSignInApi. The sign-in screen is the host's:
 * getSignInIntent is an intent with action ACTION_SIGN_IN, started by the app for result. Its
 * result intent carries the account as String extras "id", "name", "email" and "picture" (a URL).
 * No intent (as with RESULT_CANCELED) or no "id" is a failed sign-in. signOut forgets the account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private GoogleSignInAccount account;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        account = data != null && data.hasExtra("id") ? new GoogleSignInAccount(data) : null;
        return new GoogleSignInResult(account);
    }

    public void signOut(GoogleApiClient client) {
        account = null;
    }
}
