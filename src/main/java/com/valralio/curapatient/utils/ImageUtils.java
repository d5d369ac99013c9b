/*
 * Static helpers for profile images. One encodes an ImageView's current picture as a Base64 PNG
 * string. The other asks the user whether to take a new square-cropped image with the camera or
 * pick one from the gallery, and hands that choice to the ImagePicker library.
 */
package com.valralio.curapatient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.valralio.curapatient.R;
import com.github.dhaval2404.imagepicker.ImagePicker;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * Returns null when the view has no drawable. It also returns null when any step throws, for
     * example when the drawable is not a BitmapDrawable and the cast fails.
     */
    public static String convertToBase64EncodedString(ImageView imageView) {
        try {
            if (imageView.getDrawable() != null) {
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the output.
                // Base64.DEFAULT inserts line breaks into long output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                return Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * The dialog cannot be dismissed by back press or an outside tap, so the user must choose one
     * of the two buttons.
     */
    public static void openImagePickerDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.select_image)).setMessage(activity.getString(R.string.from_one_of))
                .setPositiveButton(R.string.camera_, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Both branches crop to a square. They differ only in the image source.
                        ImagePicker.with(activity)
                                .cropSquare()
                                .cameraOnly()//User can only capture image using Camera
                                .start();
                    }
                })
                .setNegativeButton(R.string.gallary, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImagePicker.with(activity)
                                .cropSquare()
                                .galleryOnly()//User can only get image using Gallery image
                                .start();
                    }
                }).setCancelable(false).show();
    }
}
