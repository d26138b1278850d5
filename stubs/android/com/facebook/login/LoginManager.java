/*
 * Plain stand-in for Facebook Login's LoginManager. The sign-in screen is the host's: login starts
 * an activity for result with action ACTION_LOGIN and request code REQUEST_CODE. A RESULT_OK
 * result intent carries the account as String extras "id", "name", "email" and "picture" (a URL);
 * it goes to the callback's onSuccess. RESULT_CANCELED, no intent or no "id" gives onCancel.
 * logOut forgets the account.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;
    private LoginResult account;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public boolean onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("id")) {
            account = new LoginResult(data);
            callback.onSuccess(account);
        } else {
            callback.onCancel();
        }
        return true;
    }

    public void logOut() {
        account = null;
    }
}
