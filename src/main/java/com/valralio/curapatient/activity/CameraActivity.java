package com.valralio.curapatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the system camera and returns it to the caller, started for a result with
 * request code 123 (profile photo), 124 (front of the insurance card) or 125 (back of the card).
 * The photo comes back twice: as Base64 JPEG text in "image" (YourAccountInformationActivity,
 * ActivityEditInsurance) and as the path of a JPEG file in the cache in "imageData"
 * (AddInsuranceDetailsActivity, which shows it with ImageView.setImageURI). A cancelled camera
 * returns no photo.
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
        Intent result = null;
        // Without EXTRA_OUTPUT the camera returns a thumbnail bitmap under "data".
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            result = new Intent();
            result.putExtra("image", Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP));
            File photo = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(stream.toByteArray());
                result.putExtra("imageData", photo.getAbsolutePath());
            } catch (IOException e) {
                // The Base64 copy is still returned.
            }
        }
        setResult(result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        finish();
    }
}
