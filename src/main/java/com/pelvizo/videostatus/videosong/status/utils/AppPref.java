/*
 * Wraps the private "VideoStatus" shared preferences with typed getters and setters for the launch
 * count, login type, user name, user image, ad type and banner ad type. The constructor opens the
 * file and one editor, and every setter reuses that editor. Each setter puts its value and commits
 * synchronously, so a getter called later on any AppPref instance sees the new value.
 */
package com.pelvizo.videostatus.videosong.status.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {


    private static final String PREF_NAME = "VideoStatus";

    private SharedPreferences preferences;
    private Context mContext;
    private SharedPreferences.Editor editor;

    private final String KEY_LAUNCH_COUNT = "keyLaunchCount";
    private final String KEY_USERNAME = "keyUserName";
    private final String KEY_USERIMAGE = "keyUserImage";
    /**
     * These are the values meant for setAdType. When nothing is stored, getAdType and
     * getBannerAdType both fall back to the facebook value.
     */
    public static final String AD_GOOGLE="google";
    public static final String AD_FACEBOOK="facebook";
    private static final String LOGIN_TYPE = "keyLoginType";
    private final String KEY_AD_TYPE = "keyAdType";
    private final String KEY_BANNER_AD_TYPE = "keyBannerAdType";

    public static final String BANNER_AD_GOOGLE="google";
    public static final String BANNER_AD_FACEBOOK="facebook";




    public AppPref(Context context) {
        this.mContext = context;
        this.preferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    public String getLoginType() {
        return preferences.getString(LOGIN_TYPE, "");
    }

    public void setLoginType(String loginType) {
        editor.putString(LOGIN_TYPE, loginType);
        editor.commit();
    }



    /**
     * Returns 0 until setLaunchCount has stored a value, so a first launch reads 0.
     */
    public int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        editor.putInt(KEY_LAUNCH_COUNT, launchCount);
        editor.commit();
    }




    public String getUserName() {
        return preferences.getString(KEY_USERNAME, "");
    }

    public void setUserName(String userName) {
        editor.putString(KEY_USERNAME, userName);
        editor.commit();
    }


    public String getUserImage() {
        return preferences.getString(KEY_USERIMAGE, "");
    }

    public void setUserImage(String userImage) {
        editor.putString(KEY_USERIMAGE, userImage);
        editor.commit();
    }


    public String getAdType() {
        return preferences.getString(KEY_AD_TYPE, AD_FACEBOOK);
    }

    /**
     * Any string is stored as given, without checking it against AD_GOOGLE or AD_FACEBOOK, and
     * getAdType returns it unchanged.
     */
    public void setAdType(String type) {
        editor.putString(KEY_AD_TYPE, type);
        editor.commit();
    }


    public String getBannerAdType() {
        return preferences.getString(KEY_BANNER_AD_TYPE, BANNER_AD_FACEBOOK);
    }

    public void setBannerAdType(String type) {
        editor.putString(KEY_BANNER_AD_TYPE, type);
        editor.commit();
    }


}
