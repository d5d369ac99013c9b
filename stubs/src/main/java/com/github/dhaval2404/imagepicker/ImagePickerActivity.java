// Stand-in for the unserved ImagePicker library (com.github.dhaval2404:imagepicker): its picker screen.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Asks the system camera (into a file of the app's cache, shared through the app's FileProvider) or the system
 * image picker for a photo, and hands back its Uri as the result's data, as the library does.
 */
public class ImagePickerActivity extends Activity {
    static final String EXTRA_CAMERA_ONLY = "extra.camera_only";
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = new File(getCacheDir(), "images/IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA_ONLY, false)) {
            photo.getParentFile().mkdirs();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photo))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        startActivityForResult(intent, ImagePicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picked = data != null && data.getData() != null ? data.getData() : Uri.fromFile(photo);
        if (resultCode == RESULT_OK) setResult(RESULT_OK, new Intent().setData(picked));
        finish();
    }
}
