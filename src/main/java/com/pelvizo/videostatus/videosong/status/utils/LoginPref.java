/*
 * Keeps the signed-in user's id, email, API token and logged-in flag in the private "loginPref"
 * shared preferences. The constructor creates one editor, and each setter commits through it right
 * away. reset ends the session by clearing the file.
 */
package com.pelvizo.videostatus.videosong.status.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPref {


    private static final String PREF_NAME = "loginPref";

    private SharedPreferences preferences;
    private Context mContext;
    private SharedPreferences.Editor editor;
    private static final String KEY_USER_ID = "id";
    private final String KEY_EMAIL = "email";
    private static final String KEY_LOGGED = "keyLogged";
    private static final String KEY_APITOKEN = "apitoken";


    public LoginPref(Context context) {
        this.mContext = context;
        this.preferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    public String getEmail() {
        return preferences.getString(KEY_EMAIL, "");
    }

    public void setEmail(String email) {
        editor.putString(KEY_EMAIL, email);
        editor.commit();
    }

    public String getApitoken() {
        return preferences.getString(KEY_APITOKEN, "");
    }

    public void setApitoken(String token) {
        editor.putString(KEY_APITOKEN, token);
        editor.commit();
    }


    /**
     * Returns -1 when no user id has been stored, which marks that no user is known.
     */
    public int getUserId() {
        return preferences.getInt(KEY_USER_ID, -1);
    }

    public void setUserId(int userId) {
        editor.putInt(KEY_USER_ID, userId);
        editor.commit();
    }

    /**
     * First writes the defaults one at a time, with a commit after each. Then it clears every key
     * in this preferences file, so afterwards the getters return -1, empty strings and false.
     */
    public void reset() {
        setUserId(-1);
        setEmail("");
        setApitoken("");
        setLogged(false);
        editor.clear().commit();

    }

    public boolean isLogged() {
        return preferences.getBoolean(KEY_LOGGED, false);
    }

    public void setLogged(boolean logged) {
        editor.putBoolean(KEY_LOGGED, logged);
        editor.commit();
    }
}
