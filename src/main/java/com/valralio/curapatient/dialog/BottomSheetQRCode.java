/*
 * Shows a QR code built from the patient id in the saved user session, with the current date
 * beneath it. setupDialog inflates the layout and initUI fills both views, leaving the bitmap
 * itself to Utils.generateQRBitmap.
 */
package com.valralio.curapatient.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BottomSheetQRCode extends BottomSheetDialogFragment {
    CoordinatorLayout.Behavior behavior;

    ImageView imgQRCode;
    TextView txtValidity;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.layout_show_qr_code, null);
        dialog.setContentView(contentView);
        initUI(contentView);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    private void initUI(View contentView) {
        imgQRCode = contentView.findViewById(R.id.imgQRCode);
        txtValidity = contentView.findViewById(R.id.txtValidity);
        // The date text comes from getDate, in month/day/year order using the device's default
        // locale and time zone.
        txtValidity.setText(getDate());

        SharedPreferenceController controller = new SharedPreferenceController(getContext());
        // With no patient id, the image view keeps whatever the layout gives it and the sheet
        // stays open.
        if(controller.getUserSession().getPatientId()!=null){
            try {
                Bitmap bitmap = Utils.generateQRBitmap(controller.getUserSession().getPatientId(), getContext());
                imgQRCode.setImageBitmap(bitmap);
            }catch (Exception e){
                // If building or setting the bitmap throws, the sheet is dismissed rather than
                // left open without a code.
                dismiss();
            }
        }
    }

    /**
     * Formats the current moment as two-digit month, two-digit day and four-digit year separated
     * by slashes; on any exception it returns null.
     */
    private String getDate() {
        try {
            long millis = System.currentTimeMillis();
            Date date = new Date(millis);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            return dateFormat.format(date);
        }catch (Exception e){
            return null;
        }
    }
}
