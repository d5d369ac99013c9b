// Stand-in for the unserved ImagePicker library (com.github.dhaval2404:imagepicker); only what the app uses.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker screen (camera or system image picker) for a result on the given activity; the photo's Uri comes back
 * as the result's data.
 */
public class ImagePicker {
    public static final int REQUEST_CODE = 2404;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean cameraOnly;

        Builder(Activity activity) {
            this.activity = activity;
        }

        // The stand-in does not crop; the picked image is returned as it is.
        public Builder cropSquare() {
            return this;
        }

        public Builder cameraOnly() {
            cameraOnly = true;
            return this;
        }

        public Builder galleryOnly() {
            cameraOnly = false;
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                    .putExtra(ImagePickerActivity.EXTRA_CAMERA_ONLY, cameraOnly), REQUEST_CODE);
        }
    }
}
