// Working replacement of net.alhazmy13.MediaPicker, written for this app: picks a video from the
// gallery (or records one, in CAMERA_AND_GALLERY mode), copies it to the app's Movies folder and
// returns that file's path.
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), null);
            if (getIntent().getSerializableExtra("mode") == VideoPicker.Mode.CAMERA_AND_GALLERY) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_VIDEO_CAPTURE)});
            }
            startActivityForResult(chooser, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                "VID_" + System.currentTimeMillis() + getIntent().getStringExtra("extension"));
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putExtra(VideoPicker.EXTRA_VIDEO_PATH, paths));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
