/*
 * Shows the comments posted on one video and lets the signed-in user add new ones. onCreate binds
 * the views and reads the video id from the launching intent. It then hands the shared
 * commentModels list to the adapter and starts the comment fetch. The send button posts a comment
 * and appends the entry the server confirms to that same list. Both network callbacks return early
 * once the activity is destroyed, because onDestroy unbinds the views. Leaving by the back or home
 * button plays a slide-down transition and sends a local broadcast.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.adapaters.CommentsAdapter;
import com.pelvizo.videostatus.videosong.status.models.CommentModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.utils.AppPref;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.Util;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsActivity extends AppCompatActivity implements CommentsAdapter.OnLongCommentClickListener {

    /**
     * Log tag used when an unsuccessful response's error body is written out.
     */
    private static final String TAG = CommentsActivity.class.getSimpleName();
    /**
     * Binding returned by ButterKnife.bind, kept so onDestroy can release the views.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerViewComments)
    RecyclerView recyclerViewComments;
    @BindView(R.id.progressBarLoad)
    ProgressBar progressBarLoad;
    @BindView(R.id.messageEdit)
    EditText messageEdit;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.chatSendButton)
    ImageButton chatSendButton;
    @BindView(R.id.chatControls)
    LinearLayout chatControls;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Backing list shared with the adapter. The fetch and the post both append to it and notify
     * the adapter of the new last index, so every change must go through such a notification.
     */
    private ArrayList<CommentModel> commentModels;
    private CommentsAdapter mCommentsAdapter;
    private ApiService mApiService;
    private LoginPref mLoginPref;
    private AppPref mAppPref;
    /**
     * Stays 0 when the intent has no "videoId" extra, and is sent unchanged to both the list call
     * and the add call.
     */
    private int videoId;
    /**
     * Set to the comment picked by the most recent long press on one of the user's own comments.
     */
    private CommentModel mSelectedModel;

    @Override
    protected void onStart() {
        super.onStart();
        // Entering slides up, matching the slide_down played in onBackPressed.
        overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // Must come before any view access: initActionBar, requestFocus and initList all use bound
        // fields.
        unbinder = ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        initActionBar();
        // Created before initList so that the adapter and this activity hold the same list
        // instance.
        commentModels = new ArrayList<>();
        mApiService = APIClient.getApiService();
        mLoginPref = new LoginPref(this);
        mAppPref = new AppPref(this);
        messageEdit.requestFocus();
        Intent intent = getIntent();
        if (intent.hasExtra("videoId")) {
            // Because hasExtra was checked first, -1 is returned only if the extra is stored as a
            // non-int type.
            videoId = intent.getIntExtra("videoId", -1);
        }

        // Tints both spinners with the primary colour: progressBar for posting, progressBarLoad
        // for loading.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progressBarLoad.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // Must run before getCommentList, whose callback calls
        // mCommentsAdapter.notifyItemInserted.
        initList();
        getCommentList(videoId);
        setRegisterListener();
    }

    private void setRegisterListener() {

    }

    /**
     * Shows the load spinner and fetches the comment list asynchronously on behalf of the current
     * user. On the main thread it parses the response envelope and appends every result entry not
     * already in the list.
     */
    private void getCommentList(int videoId) {
        progressBarLoad.setVisibility(View.VISIBLE);
        mApiService.doCommentList(mLoginPref.getUserId(), videoId)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // An answer after onDestroy finds the views unbound and is dropped.
                        if (isDestroyed()) return;
                        progressBarLoad.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            JsonElement jsonElement = response.body();
                            if (jsonElement != null) {
                                // The body carries its own status: only code 200 reads "result";
                                // any other code just leaves the spinner hidden and the list
                                // unchanged.
                                int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                                String message = jsonElement.getAsJsonObject().get("message").getAsString();
                                if (code == 200) {
                                    JsonArray jsonArray = jsonElement.getAsJsonObject().get("result").getAsJsonArray();
                                    if (jsonArray.size() > 0) {
                                        // For example, three results arriving into an empty list
                                        // are inserted at positions 0, 1 and 2, each notified as
                                        // size - 1 right after its add.
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JsonElement jsonObject = jsonArray.get(i);
                                            CommentModel commentModel = new CommentModel();
                                            commentModel.setId(jsonObject.getAsJsonObject().get("id").getAsInt());
                                            commentModel.setVideoId(jsonObject.getAsJsonObject().get("video_id").getAsInt());
                                            commentModel.setUserId(jsonObject.getAsJsonObject().get("user_id").getAsInt());
                                            commentModel.setComment(jsonObject.getAsJsonObject().get("comment").getAsString());
                                            commentModel.setUserName(jsonObject.getAsJsonObject().get("name").getAsString());
                                            commentModel.setEmail(jsonObject.getAsJsonObject().get("email").getAsString());
                                            // contains relies on CommentModel's equality, so
                                            // entries equal to ones already shown are skipped
                                            // rather than duplicated.
                                            if (!commentModels.contains(commentModel)) {
                                                commentModels.add(commentModel);
                                                mCommentsAdapter.notifyItemInserted(commentModels.size() - 1);
                                            }
                                        }
                                    }

                                }
                            }
                        } else {
                            try {
                                // A non-2xx response is only logged; the list is left as it was.
                                Log.e(TAG, "onResponse: " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // The stack trace is printed before the destroyed check, so failures are
                        // still logged after the screen has closed.
                        t.printStackTrace();
                        if (isDestroyed()) return;
                        progressBarLoad.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * getSupportActionBar returns the toolbar only after setSupportActionBar has installed it, so
     * the order matters.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    private void initList() {
        // The activity is passed as the long-press listener; the adapter calls back
        // onLongCommentClick.
        mCommentsAdapter = new CommentsAdapter(commentModels, this);
        recyclerViewComments.setAdapter(mCommentsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewComments.setLayoutManager(linearLayoutManager);
        recyclerViewComments.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Shows the send spinner and posts the comment. On code 200 it builds the new entry from the
     * typed text, the ids the server returns and the user fields from preferences.
     */
    private void postAddComment(int userId, int videoId, final String edtComment) {
        progressBar.setVisibility(View.VISIBLE);
        // The API takes videoId before userId, the reverse of this method's parameter order.
        mApiService.doAddComment(videoId, userId, edtComment)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (isDestroyed()) return;
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            JsonElement jsonElement = response.body();
                            if (jsonElement != null) {

                                int code = jsonElement.getAsJsonObject().get("code").getAsInt();
                                if (code != 200) {
                                    // The error path reads the "messages" key, while the success
                                    // path reads "message".
                                    String message = jsonElement.getAsJsonObject().get("messages").getAsString();
                                    Util.shotToast(CommentsActivity.this, message);
                                } else {
                                    String message = jsonElement.getAsJsonObject().get("message").getAsString();
                                    Util.shotToast(CommentsActivity.this, message);
                                    // Name and image come from AppPref and the user id from
                                    // LoginPref; email is not set on locally added comments.
                                    JsonObject object = jsonElement.getAsJsonObject().get("data").getAsJsonObject();
                                    int id = object.get("id").getAsInt();
                                    int vidId = object.get("video_id").getAsInt();
                                    CommentModel commentModel = new CommentModel();
                                    commentModel.setComment(edtComment);
                                    commentModel.setId(id);
                                    commentModel.setUserId(mLoginPref.getUserId());
                                    commentModel.setUserImage(mAppPref.getUserImage());
                                    commentModel.setUserName(mAppPref.getUserName());
                                    commentModel.setVideoId(vidId);

                                    // Appended without the duplicate check. The input is cleared
                                    // only on success, so a failed post keeps the typed text.
                                    commentModels.add(commentModel);
                                    mCommentsAdapter.notifyItemInserted(commentModels.size() - 1);
                                    messageEdit.setText("");
                                }
                            }
                        } else {
                            try {
                                Log.e(TAG, "onResponse: " + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        t.printStackTrace();
                        if (isDestroyed()) return;
                        progressBar.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through onBackPressed, so it gets the same exit transition and
        // broadcast.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    // Only the user's own comments can be selected; a long press on the selected one clears it
    @Override
    public void onLongCommentClick(View v, int position, CommentModel commentModel) {
        if (commentModel.getUserId() == mLoginPref.getUserId()) {
            // Toggles the selection. If position 2 is selected, a long press on 2 sets -1 (none),
            // while a long press on 4 selects 4.
            if (mCommentsAdapter.getSelectedComment() == position)
                mCommentsAdapter.setSelectedComment(-1);
            else {
                mSelectedModel = commentModel;
                mCommentsAdapter.setSelectedComment(position);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views; network callbacks that arrive afterwards return at once.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // The exit transition is set right after super.onBackPressed, which starts finishing the
        // activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
        // Let registered receivers refresh after leaving the comments screen
        Intent intent = new Intent("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE");
        // Local broadcast, delivered only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @OnClick(R.id.chatSendButton)
    public void onViewClicked() {
        // Trimming makes whitespace-only input count as empty, so it gets the toast instead of a
        // request.
        String edtComment = messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(edtComment)) {
            Util.shotToast(CommentsActivity.this, "Please write something");
        } else {
            postAddComment(mLoginPref.getUserId(), videoId, edtComment);
        }
    }
}
