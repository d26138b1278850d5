/*
 * Lets the signed-in user upload a short video with a cropped thumbnail, a title, a description, a
 * category and a video type. onCreate binds the views and starts two asynchronous requests:
 * doConfig fills the video-type spinner from the config's language list, and doHome fills the
 * category spinner. Spinner listeners keep the current choices in model and typeModel. Each picker
 * opens after a storage-permission check and reports back through onActivityResult, which stores
 * imagePath or videoPath. Post validates every field and the video's length, then postUpload sends
 * a multipart request whose progress shows in a snackbar. uploadCall is shared with the snackbar's
 * cancel action and onDestroy, so either can stop the upload.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.adapaters.CategorySpinnerAdapter;
import com.pelvizo.videostatus.videosong.status.adapaters.VideoTypeModelAdapter;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.models.CategoryModel;
import com.pelvizo.videostatus.videosong.status.models.VideoTypeModel;
import com.pelvizo.videostatus.videosong.status.networks.APIClient;
import com.pelvizo.videostatus.videosong.status.networks.ApiService;
import com.pelvizo.videostatus.videosong.status.networks.VideoRequestBody;
import com.pelvizo.videostatus.videosong.status.utils.IntentConstants;
import com.pelvizo.videostatus.videosong.status.utils.LoginPref;
import com.pelvizo.videostatus.videosong.status.utils.PermissionUtil;
import com.pelvizo.videostatus.videosong.status.utils.Util;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.alhazmy13.mediapicker.Video.VideoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadVideoActivity extends AppCompatActivity {

    private static final String TAG = "UploadVideoActivity";
    @BindView(R.id.edtTitle)
    TextInputEditText edtTitle;
    @BindView(R.id.spCategory)
    Spinner spCategory;
    @BindView(R.id.edtDescription)
    TextInputEditText edtDescription;
    @BindView(R.id.btnPost)
    Button btnPost;
    @BindView(R.id.txtPickVideo)
    VideoTextView txtPickVideo;
    @BindView(R.id.spVideoType)
    Spinner spVideoType;
    @BindView(R.id.imbtnPickVideo)
    ImageButton imbtnPickVideo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtPickThumb)
    VideoTextView txtPickThumb;
    @BindView(R.id.imbtnPickThumb)
    ImageButton imbtnPickThumb;
    private ActionBar mActionBar;
    /**
     * Category choices parsed from the doHome answer. The spinner adapter wraps this same list, so
     * the list must exist before that answer arrives.
     */
    private ArrayList<CategoryModel> categoryModels;
    /**
     * The currently selected category, written only by the category spinner listener. It stays
     * null until a selection fires, and Post refuses to upload while it is null.
     */
    private CategoryModel model = null;
    /**
     * The currently selected video type, written only by the type spinner listener. Post refuses
     * to upload while it is null, and postUpload reads its value.
     */
    private VideoTypeModel typeModel = null;
    /**
     * Video-type choices built from the config's language array.
     */
    private ArrayList<VideoTypeModel> videoTypeModels;
    /**
     * The latest upload request, kept so the snackbar's cancel action and onDestroy can cancel it.
     * Each successful Post replaces it with a new call.
     */
    private Call<JsonElement> uploadCall;
    /**
     * Local file paths set by onActivityResult. An empty path means nothing has been picked, which
     * Post reports; clearFields empties both paths after a successful upload.
     */
    private String videoPath = "";
    private String imagePath = "";
    /**
     * Trimmed text, read again on every Post click and passed to postUpload.
     */
    private String videoTitle, videoDescription;
    private LoginPref mLoginPref;
    private ApiService mApiService;
    private ProgressDialog mProgressDialog;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        Fabric.with(this, new Crashlytics());
        // Binding has to come before initActionBar and the spinner setup, because both read the
        // bound toolbar and spinners.
        unbinder = ButterKnife.bind(this);
        mLoginPref = new LoginPref(this);
        initDialog();
        // Both lists are created before the requests below are enqueued, because the response
        // callbacks append to them.
        categoryModels = new ArrayList<>();
        videoTypeModels = new ArrayList<>();
        mApiService = APIClient.getApiService();
        initActionBar();
        // Both requests run asynchronously, and their callbacks fill the spinners later, in
        // whatever order the answers arrive.
        getConfig();
        getCatList();
        // The listeners attach right away but have no effect until a spinner gets an adapter.
        setRegisterListener();
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        // Walks the toolbar's direct children and applies the asset font to each TextView among
        // them. The typeface is loaded again for every TextView found.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface typeface = Typeface.createFromAsset(getAssets(), "Fonts/Roboto-Medium.ttf");
                tv.setTypeface(typeface);
            }
        }
    }


    private void getConfig() {
        mApiService.doConfig().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // An answer after onDestroy finds the views unbound and is dropped.
                if (isDestroyed()) return;
                if (response.isSuccessful()) {
                    JsonElement element = response.body();
                    if (element != null) {
                        // A 2xx HTTP status is not enough on its own: the body carries its own
                        // code, and only code 200 is parsed further.
                        int code = element.getAsJsonObject().get("code").getAsInt();
                        if (code == 200) {
                            JsonObject objResponse = element.getAsJsonObject().get("result").getAsJsonObject();
                            if (objResponse != null) {
                                JsonObject video_types = objResponse.get("video_types").getAsJsonObject();
                                // Each entry of the language array becomes one video-type choice.
                                JsonArray languages = objResponse.get("language").getAsJsonArray();

                                // language
                                if (languages.size() > 0) {
                                    for (int i = 0; i < languages.size(); i++) {
                                        JsonObject language = languages.get(i).getAsJsonObject();
                                        String language_name = language.get("name").getAsString();
                                        String language_code = language.get("slug").getAsString();

                                        // The trimmed slug becomes the first constructor argument
                                        // and the trimmed name the second; for example {"name":"
                                        // Name ","slug":"sl "} gives ("sl", "Name").
                                        videoTypeModels.add(new VideoTypeModel(language_code.trim(), language_name.trim()));
                                    }

                                }
                                // The adapter is set even when the array is empty. The spinner
                                // then has no items, typeModel stays null and Post asks for a
                                // video type.
                                initVideoType(videoTypeModels);

                            }
                        }
                    }
                } else {
                    // A non-2xx answer is only logged, and the type spinner is left without an
                    // adapter.
                    try {
                        String error = response.errorBody().string();
                        Log.e(TAG, "onResponse: " + error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure is only printed; the type spinner stays empty, so Post cannot
                // pass its type check.
                t.printStackTrace();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the back key, so it also sends the
            // update broadcast in onBackPressed.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the given list in a dropdown adapter and installs it; called once for each config
     * answer that has code 200.
     */
    private void initVideoType(ArrayList<VideoTypeModel> videoTypeModels) {
        VideoTypeModelAdapter typeModelAdapter = new VideoTypeModelAdapter(this, android.R.layout.simple_spinner_dropdown_item, videoTypeModels);
        spVideoType.setAdapter(typeModelAdapter);
    }

    private void initDialog() {
        mProgressDialog = new ProgressDialog(this);
        // The dialog can be dismissed with the back key but not by touching outside it.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    private void getCatList() {
        // Asks for the home data of the stored user id and uses only the categories array from its
        // result.
        mApiService.doHome(mLoginPref.getUserId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (isDestroyed()) return;
                if (response.isSuccessful()) {
                    JsonElement element = response.body();

                    if (element != null) {
                        int code = element.getAsJsonObject().get("code").getAsInt();
                        if (code == 200) {
                            JsonObject objResponse = element.getAsJsonObject().get("result").getAsJsonObject();
                            if (objResponse != null) {
                                JsonArray categories = objResponse.get("categories").getAsJsonArray();
                                if (categories.size() > 0) {
                                    for (int i = 0; i < categories.size(); i++) {
                                        JsonElement obj = categories.get(i);
                                        int id = obj.getAsJsonObject().get("id").getAsInt();
                                        String name = obj.getAsJsonObject().get("name").getAsString();
                                        CategoryModel model = new CategoryModel();
                                        model.setServerId(id);
                                        model.setCatName(name.trim());
                                        // contains uses CategoryModel's equals, so an entry equal
                                        // to one already in the list is skipped rather than added
                                        // twice.
                                        if (!categoryModels.contains(model)) {
                                            categoryModels.add(model);
                                        }
                                    }

                                    // Only a non-empty array sets the adapter. An empty one leaves
                                    // the spinner without items and model null, so Post asks for a
                                    // category.
                                    initSpinner();
                                }

                            }


                        }
                    }
                } else {
                    try {
                        // A non-2xx answer is only logged, and the category spinner stays empty.
                        String error = response.errorBody().string();
                        Log.e(TAG, "onResponse: "+ error );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void initSpinner() {
        // The adapter wraps categoryModels itself; no copy is made here.
        CategorySpinnerAdapter adapter = new CategorySpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, categoryModels);
        spCategory.setAdapter(adapter);
    }

    private void setRegisterListener() {
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A spinner also reports its initial selection once an adapter is set, so model
                // becomes the first category without the user touching it.
                model = (CategoryModel) spCategory.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        spVideoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the chosen type; postUpload later sends its getValue() result.
                typeModel = (VideoTypeModel) spVideoType.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running upload is cancelled, so its answer never reaches the unbound views.
        if (uploadCall != null)
            uploadCall.cancel();
        // Unbinding nulls the bound views. The config and category callbacks check isDestroyed
        // before they touch those views.
        unbinder.unbind();
    }

    /**
     * Sends the upload for the given category, title, description, video path and thumbnail path.
     * It reads the user id and the selected typeModel from fields rather than from its parameters.
     */
    private void postUpload(CategoryModel model, String title, String body, String video, String image) {
        // The snackbar stays on screen until a response or a failure dismisses it, and it starts
        // at zero; the format turns 0 into "Uploading... (0%)".
        final Snackbar snackbar = Snackbar.make(btnPost, String.format(Locale.getDefault(), "Uploading... (%d%%)", 0), Snackbar.LENGTH_INDEFINITE);
        // The cancel action cancels uploadCall, which Retrofit reports through onFailure, where
        // isCanceled chooses the cancel message.
        snackbar.setAction(R.string.btnCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uploadCall != null)
                    uploadCall.cancel();
            }
        });
        snackbar.show();


        File videoFile = new File(video);
        File thumbFile = new File(image);
        // The video part is wrapped so that its callbacks report a percentage while the body is
        // written. Each report rewrites the snackbar text; for example, 42 becomes "Uploading...
        // (42%)".
        VideoRequestBody videoRequestBody = new VideoRequestBody(videoFile,
                new VideoRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {

                        snackbar.setText(String.format(Locale.getDefault(), "Uploading... (%d%%)", percentage));

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

        RequestBody imgRequestBody=RequestBody.create(MediaType.parse("image/*"),thumbFile);
        MultipartBody.Part imagePart=MultipartBody.Part.createFormData("image",thumbFile.getName(),imgRequestBody);
        MultipartBody.Part vdoPart = MultipartBody.Part.createFormData("video", videoFile.getName(), videoRequestBody);



        // The arguments go in this order: user id, title, category server id, description, the
        // fixed string "en", the selected type's value, then the thumbnail part and the video
        // part.
        uploadCall = mApiService.doUploadVideo(
                mLoginPref.getUserId(),
                title,
                model.getServerId(),
                body,
                "en",
                typeModel.getValue(),
                imagePart,
                vdoPart
        );
        uploadCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The snackbar is dismissed for every response, whether it succeeded or not.
                snackbar.dismiss();
                if (response.isSuccessful()) {
                    // if upload successfully completed
                    LocalBroadcastManager.getInstance(UploadVideoActivity.this)
                            .sendBroadcast(new Intent("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
                    // The broadcast above is sent for any 2xx answer, before the body's own code
                    // is checked.
                    JsonElement element = response.body();
                    if (element != null) {
                        int code = element.getAsJsonObject().get("code").getAsInt();
                        if (code == 200) {
                            // The text fields, labels and picked paths are reset only on code 200,
                            // so another Post asks for new files.
                            clearFields();
                            String msg = element.getAsJsonObject().get("message").getAsString();
                            Util.shotToast(UploadVideoActivity.this, msg, Toast.LENGTH_LONG);
                        } else {
                            String msg;
                            // The error text is taken from "messages" first, then from "message",
                            // and otherwise a fixed retry text is used.
                            if (element.getAsJsonObject().has("messages")) {
                                msg = element.getAsJsonObject().get("messages").getAsString();

                            } else if (element.getAsJsonObject().has("message")) {
                                msg = element.getAsJsonObject().get("message").getAsString();

                            } else {
                                msg = "Please try again..";

                            }
                            Util.shotToast(UploadVideoActivity.this, msg, Toast.LENGTH_LONG);

                        }

                    }
                } else {
                    // For a non-2xx answer the snackbar is gone and the error body is only logged;
                    // the user sees no message.
                    try {
                        String error = response.errorBody().string();
                        Log.e(TAG, "onResponse: " + error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                snackbar.dismiss();
                // A cancel and any other failure are each reported to the user.
                if (call.isCanceled())
                    Util.shotToast(UploadVideoActivity.this, "Uploading has been canceled");
                else
                    Util.shotToast(UploadVideoActivity.this, getResources().getString(R.string.errNetwork));

            }
        });
    }

    private void clearFields() {
        // Restores both picker labels to their hint strings and empties the text fields and paths.
        // The spinner selections, and with them model and typeModel, stay as they were.
        txtPickThumb.setText(R.string.hintThumbPick);
        txtPickVideo.setText(R.string.hintVideoPick);
        edtTitle.setText("");
        edtDescription.setText("");
        imagePath = "";
        videoPath = "";
    }

    @OnClick({R.id.btnPost, R.id.txtPickVideo, R.id.imbtnPickVideo,R.id.txtPickThumb,R.id.imbtnPickThumb})
    public void onViewClicked(View view) {
        // Handles five views. The video and the thumbnail each have a text label and an image
        // button that behave the same.
        switch (view.getId()) {
            case R.id.btnPost:
                // The checks run in a fixed order and stop at the first failure, each with its own
                // toast: thumbnail, video, title, category, type, description, then the video's
                // length.
                videoTitle = edtTitle.getText().toString().trim();
                videoDescription = edtDescription.getText().toString().trim();
                if (TextUtils.isEmpty(imagePath)) {
                    Util.shotToast(this, "Please select thumb image");
                }
                else  if (TextUtils.isEmpty(videoPath)) {
                    Util.shotToast(this, "Please select video");
                }
                else if (TextUtils.isEmpty(videoTitle)) {
                    Util.shotToast(this, "Please enter title");
                } else if (model == null) {
                    Util.shotToast(this, "Please select category");
                } else if (typeModel == null) {
                    Util.shotToast(this, "Please select video type");
                } else if (TextUtils.isEmpty(videoDescription)) {
                    Util.shotToast(this, "Please enter description");
                } else {
                    // isValidVideo reads the file at videoPath, so the length check runs only
                    // after all the field checks pass.
                    if (isValidVideo()) {
                        postUpload(model, videoTitle, videoDescription, videoPath, imagePath);
                    } else {
                        Util.shotToast(this, getResources().getString(R.string.errVideoUpload));
                    }

                }
                break;
            case R.id.imbtnPickThumb:
                // REQUEST_READ_IMAGE means the image picker and REQUEST_READ_VIDEO the video picker.
                // onRequestPermissionsResult uses these codes to reopen the right picker.
                if (PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    pickImage();
                else
                    PermissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, IntentConstants.REQUEST_READ_IMAGE);
                break;
            case R.id.imbtnPickVideo:
                if (PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    pickVideo();
                else
                    PermissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, IntentConstants.REQUEST_READ_VIDEO);
                break;
            case R.id.txtPickThumb:
                if (PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    pickImage();
                else
                    PermissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, IntentConstants.REQUEST_READ_IMAGE);
                break;
            case R.id.txtPickVideo:
                if (PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    pickVideo();
                else
                    PermissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, IntentConstants.REQUEST_READ_VIDEO);
                break;
        }
    }

    private boolean isValidVideo() {
        // Reads the duration metadata in milliseconds and accepts only a video whose whole-minute
        // count is zero, that is, one shorter than 60 seconds.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long timeInmillisec;
        try {
            retriever.setDataSource(this, Uri.fromFile(new File(videoPath)));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A file that reports no duration is refused.
            timeInmillisec = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return false;
        } finally {
            try {
                // The retriever is released on every path, including the early return from the
                // catch.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // toMinutes truncates: 59999 ms gives 0 and passes, while 60000 ms gives 1 and fails.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeInmillisec);
        Log.e(TAG, "isValidVideo: mili" + timeInmillisec);
        Log.e(TAG, "isValidVideo: min" + minutes);
        if (minutes < 1) {
            return true;
        } else {
            return false;
        }

    }

    private int getHeight() {

        int width = Util.getDisplayWidth(this);
        return width * 1;
    }

    private void pickImage() {
        // Opens the crop screen with a fixed 150:100 (3:2) rectangle, no rotation and no
        // guidelines. The cropped file's path comes back through the
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE branch of onActivityResult.
        CropImage.activity()
                .setActivityTitle("Pick Thumb")
                .setAspectRatio(150,100)
                .setAllowRotation(false)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setFixAspectRatio(true)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .start(this);

    }

    /**
     * Offers both camera and gallery as sources and asks for MP4 output; build() is the only call
     * made here.
     */
    private void pickVideo() {
        // The picker's result is handled in the VIDEO_PICKER_REQUEST_CODE branch of onActivityResult.
        new VideoPicker.Builder(this)
                .mode(VideoPicker.Mode.CAMERA_AND_GALLERY)
                .directory(VideoPicker.Directory.DEFAULT)
                .extension(VideoPicker.Extension.MP4)
                .enableDebuggingMode(false)
                .build();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The label and imagePath both take the cropped file's path from the result
                    // URI.
                    txtPickThumb.setText(resultUri.getPath());
                    imagePath = resultUri.getPath();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    Util.shotToast(this, error.getMessage());
                }
                break;
            // video picker result
            case VideoPicker.VIDEO_PICKER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The picker returns a list of paths, and the loop leaves videoPath on the
                    // last one; for example, ["a.mp4", "b.mp4"] ends with b.mp4 in both the field
                    // and the label.
                    List<String> mPaths = (List<String>) data.getSerializableExtra("EXTRA_VIDEO_PATH");
                    if (mPaths.size() > 0) {

                        for (int i = 0; i < mPaths.size(); i++) {
                            videoPath = mPaths.get(i);
                            txtPickVideo.setText(videoPath);
                        }

                    } else {
                        // An empty list clears any earlier pick, so Post will ask for a video
                        // again. A result other than RESULT_OK keeps the earlier pick.
                        videoPath = "";
                        txtPickVideo.setText(videoPath);
                    }
                }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the same update broadcast as a successful upload, after super has started
        // finishing the activity.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.pelvizo.videostatus.videosong.status.ACTION_UPDATE"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reopens the picker whose request code onViewClicked used, but only when the first result
        // is a grant. A denial, or an empty result array, does nothing further.
        switch (requestCode) {

            case IntentConstants.REQUEST_READ_VIDEO:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    pickVideo();

                }

                break;
            case IntentConstants.REQUEST_READ_IMAGE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    pickImage();

                }

                break;

        }
    }
}
