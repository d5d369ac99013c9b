package com.valralio.curapatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Takes one photo with the system camera and returns it to the caller. The callers read the
 * photo as Base64 JPEG text from the "image" extra.
 */
public class CameraActivity extends BaseActivity {
    private static final int CAPTURE_REQUEST = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not started again when the activity is recreated while the camera is open.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE_REQUEST) {
            return;
        }
        Intent result = data != null ? new Intent(data) : null;
        // Without EXTRA_OUTPUT the camera returns a thumbnail bitmap under "data".
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            result.putExtra("image", Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP));
        }
        setResult(resultCode, result);
        finish();
    }
}
