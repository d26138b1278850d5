// Working replacement of net.alhazmy13.MediaPicker, written for this app: starts VideoPickerActivity,
// which returns the picked video's file path in an ArrayList<String> extra "EXTRA_VIDEO_PATH" under
// request code 53213.
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;

public final class VideoPicker {
    public static final int VIDEO_PICKER_REQUEST_CODE = 53213;
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    public enum Mode { GALLERY, CAMERA_AND_GALLERY }

    /** DEFAULT is the app's external Movies folder. */
    public enum Directory { DEFAULT }

    public enum Extension {
        MP4(".mp4");

        final String suffix;

        Extension(String suffix) {
            this.suffix = suffix;
        }
    }

    private VideoPicker() {
    }

    public static class Builder {
        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, VideoPickerActivity.class)
                    .putExtra("mode", Mode.GALLERY).putExtra("extension", Extension.MP4.suffix);
        }

        public Builder mode(Mode mode) {
            intent.putExtra("mode", mode);
            return this;
        }

        public Builder directory(Directory directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            intent.putExtra("extension", extension.suffix);
            return this;
        }

        /** Nothing extra is logged either way. */
        public Builder enableDebuggingMode(boolean debug) {
            return this;
        }

        public void build() {
            activity.startActivityForResult(intent, VIDEO_PICKER_REQUEST_CODE);
        }
    }
}
