/*
 * Runs sign-in through either Facebook or Google, then registers the account with the app's server
 * through doLogin. onCreate must run first: it builds the API service, the two preference stores,
 * the Google client and the Facebook callback manager that onViewClicked and onActivityResult rely
 * on. A Google result is read straight from the returned Intent. A Facebook result reaches the
 * callback registered in onCreate only because onActivityResult passes every other request code on
 * to the callback manager. Both paths end in doLogin, whose asynchronous reply fills LoginPref and
 * AppPref on success and then opens HomeActivity.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.networks.Constants;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.IntentConstants;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.Util;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with Facebook or Google, sends the account to user/login and stores the answer before
 * HomeActivity opens. A failed sign-in or a refused login shows a message and stays here.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Shown when Facebook sign-in is cancelled, when Google sign-in fails or is cancelled, and
     * when the server reply has no body. A refusal from the server shows the server's own message
     * instead.
     */
    private static final String LOGIN_FAILED = "Login failed";
    /**
     * Built in onCreate with only the Google sign-in API added; the code here uses it just to
     * produce the sign-in Intent.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Receives Facebook login results; they reach the FacebookCallback only when onActivityResult
     * forwards them here.
     */
    private CallbackManager mCallbackManager;
    private ApiService mApiService;
    /**
     * LoginPref keeps the session (user id, email, API token, logged flag). AppPref keeps what the
     * app shows (name, image, login type). Both are written only after a reply with code 200.
     */
    private LoginPref mLoginPref;
    private AppPref mAppPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        mApiService = APIClient.getApiService();
        mLoginPref = new LoginPref(this);
        mAppPref = new AppPref(this);
        // Built before any button can be pressed, because the Google branch of onViewClicked needs
        // it to get the sign-in Intent.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .build();
        mCallbackManager = CallbackManager.Factory.create();
        // Registered once per activity instance. Without the forwarding in onActivityResult this
        // callback would never fire.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The Facebook path sends its id as facebookId with googleId null; the Google path
                // does the reverse, so each request carries one of the two ids.
                doLogin(result.getName(), result.getEmail(), result.getPicture(),
                        Constants.ApiConstants.LOGIN_TYPE_FACEBOOK, result.getId(), null);
            }

            @Override
            public void onCancel() {
                Util.shotToast(LoginActivity.this, LOGIN_FAILED);
            }
        });
    }

    @OnClick({R.id.btnFacebook, R.id.btnGoogle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnFacebook:
                // Asks for the public_profile and email permissions; the outcome comes back
                // through onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.btnGoogle:
                // REQUEST_GOOGLE_LOGIN tags this request so onActivityResult can tell a Google
                // result apart from Facebook's.
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), IntentConstants.REQUEST_GOOGLE_LOGIN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentConstants.REQUEST_GOOGLE_LOGIN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Both the result code and the sign-in status must succeed. A back press or a sign-in
            // error falls through to the failure toast.
            if (resultCode == RESULT_OK && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                // A Google account may have no photo. In that case an empty string is passed, so
                // this path never hands doLogin a null picture.
                String picture = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
                doLogin(account.getDisplayName(), account.getEmail(), picture,
                        Constants.ApiConstants.LOGIN_TYPE_GOOGLE, null, account.getId());
            } else {
                Util.shotToast(this, LOGIN_FAILED);
            }
        } else {
            // Every request code other than the Google one goes to Facebook's callback manager,
            // which dispatches it to the registered FacebookCallback.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The login type stored is the auth_type sent ("facebook" or "google"), which logout reads.
     * The picture comes from the sign-in account, since the server is not sent one.
     */
    private void doLogin(String name, String email, final String picture, final String authType,
                         String facebookId, String googleId) {
        // Sends name, email, the Android device type, the auth type and the two ids; the two other
        // slots are left null by both sign-in paths. enqueue runs the call off the main thread and
        // delivers the callback on it.
        mApiService.doLogin(name, null, email, null, Constants.ApiConstants.TYPE_ANDROID, authType, facebookId, googleId)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        JsonElement jsonElement = response.body();
                        // Retrofit leaves body() null for a non-2xx response as well as for an
                        // empty body, so both cases end at this toast.
                        if (jsonElement == null) {
                            Util.shotToast(LoginActivity.this, LOGIN_FAILED);
                            return;
                        }
                        JsonObject object = jsonElement.getAsJsonObject();
                        // The reply is read as an object with a numeric code, plus either a result
                        // object or a message. Only code 200 counts as success; any other code
                        // shows the message and keeps the user on this screen.
                        if (object.get("code").getAsInt() == 200) {
                            JsonObject user = object.get("result").getAsJsonObject();
                            mLoginPref.setUserId(user.get("id").getAsInt());
                            mLoginPref.setEmail(user.get("email").getAsString());
                            mLoginPref.setApitoken(user.get("api_token").getAsString());
                            mLoginPref.setLogged(true);
                            mAppPref.setUserName(user.get("name").getAsString());
                            mAppPref.setUserImage(picture);
                            mAppPref.setLoginType(authType);
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            // finish drops LoginActivity from the back stack, so pressing back in
                            // Home does not return to the login screen.
                            finish();
                        } else {
                            Util.shotToast(LoginActivity.this, object.get("message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        t.printStackTrace();
                        // Covers network errors and replies that cannot be parsed. The user stays
                        // here and can press a sign-in button again.
                        Util.shotToast(LoginActivity.this, getResources().getString(R.string.errNetwork));
                    }
                });
    }
}
