/*
 * Bottom sheet that draws a QR code from a text passed in at creation, shown beside the patient's
 * name, initials, picture and ID read from the stored session, and lets the user share the code as
 * a PNG. setupDialog reads the text from the arguments, inflates the layout and runs initUI,
 * reporting any failure there to Crashlytics so the sheet still opens. Sharing takes the bitmap
 * back from the image view, writes it to the app cache, exposes it through a FileProvider URI and
 * opens the system chooser, then dismisses the sheet.
 */
package com.valralio.curapatient.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareQrCodeBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    ImageView closeButton,patientQrCodeIV,imageMember;
    Button shareQrCodeBtn;
    TextView patientNameTV,txtInitial,patientIdTV;
    RelativeLayout layoutInitial;
    private SharedPreferenceController sharedPreferenceController;
    UserSession userSession;
    /**
     * jsonText is filled from the arguments in setupDialog; img_str gets a Base64 text of the app
     * logo in initUI and stays null if that encoding throws.
     */
    String jsonText,img_str=null;
    CoordinatorLayout.Behavior behavior;
    public ShareQrCodeBottomFragment() {
    }

    /**
     * jsonText is kept in the arguments bundle and read from there when the sheet is set up, so a
     * sheet that the system recreates shows the same code.
     */
    @SuppressLint("ValidFragment")
    public ShareQrCodeBottomFragment(String jsonText) {
        Bundle args = new Bundle();
        args.putString("jsonText", jsonText);
        setArguments(args);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Requires the arguments set by the one-argument constructor; reading them here on each
        // build keeps the text after recreation.
        jsonText = getArguments().getString("jsonText");
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_share_qr_code_bottom, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // An exception from initUI is recorded through Utils and Crashlytics, and the sheet still
        // shows with whatever views were filled before it.
        try {
            initUI(contentView);
        } catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController, getActivity());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });

        if( behavior != null && behavior instanceof BottomSheetBehavior) {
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

    /**
     * Looks up the views, wires the close and share buttons to onClick, then fills them: the QR
     * image from jsonText, and the name, initials, picture and patient ID from the session.
     */
    public void initUI(View view){
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        userSession = sharedPreferenceController.getUserSession();
        //Bottom Layout
        closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        patientQrCodeIV = view.findViewById(R.id.patientQrCodeIV);
        patientNameTV = view.findViewById(R.id.patientNameTV);
        layoutInitial = view.findViewById(R.id.layoutInitial);
        txtInitial = view.findViewById(R.id.txtInitial);
        imageMember = view.findViewById(R.id.patient_Profile_IV);
        patientIdTV = view.findViewById(R.id.patientIdTV);
        shareQrCodeBtn = view.findViewById(R.id.shareQrCodeBtn);
        shareQrCodeBtn.setOnClickListener(this);
        try {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_oc_logo);
            ByteArrayOutputStream baos =new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 90 has no effect here.
            bm.compress(Bitmap.CompressFormat.PNG,90, baos);
            byte[] imageBytes = baos.toByteArray();
            img_str = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = Utils.generateQRBitmap(jsonText, getActivity());
        patientQrCodeIV.setImageBitmap(bitmap);
        // The name is shown only when the first name passes the check, and the last name is added
        // only when it passes too; for example "ana" with a null last name gives "ana " before
        // upperCaseFirstLetter.
        if(Utils.checkForNullAndEmptyString(userSession.getFirstName())) {
            String patientName = "" + (Utils.checkForNullAndEmptyString(userSession.getFirstName()) ? userSession.getFirstName() : "") + " "
                    + (Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : "");
            patientNameTV.setText(Utils.upperCaseFirstLetter(patientName));
        }else {
            patientNameTV.setText("Othena User");
        }
        String str = "https://api.example/api/patients/%s/picture/%s?width=120";
        // The patient ID fills both %s slots of the picture address, and the width of 120 is fixed
        // in the template.
        String profileImg = String.format(str, userSession.getPatientId(), userSession.getPatientId());
        // Initials follow the same rule as the name, with a fixed two-letter fallback when there
        // is no usable first name.
        if(userSession != null && Utils.checkForNullAndEmptyString(userSession.getFirstName())){
            txtInitial.setText(Utils.getInitials(userSession.getFirstName() + " " + (Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : "")));
        }else {
            txtInitial.setText("OU");
        }
        if (profileImg != null) {
            Utils.loadProfileImageOrAvtar(getActivity(), profileImg, imageMember, layoutInitial);
        }
        // With a null ID the label keeps the text from the layout.
        if(userSession.getPatientId() != null) {
            patientIdTV.setText(userSession.getPatientId());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeButton:
                dismiss();
                break;
            case R.id.shareQrCodeBtn:
                // Reads the bitmap back from the image view, so this relies on initUI having set a
                // BitmapDrawable there; the sheet is dismissed right after the chooser is
                // launched.
                Bitmap bitmap = ((BitmapDrawable) patientQrCodeIV.getDrawable()).getBitmap();
                shareImageandText(bitmap);
                dismiss();
                break;
        }
    }
    /**
     * Sends one PNG stream with a fixed text and subject through a chooser; the URI is null if
     * writing the file failed.
     */
    private void shareImageandText(Bitmap bitmap) {
        Uri uri = getmageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT,"Sharing Image");
        intent.putExtra(Intent.EXTRA_SUBJECT,"Subject Here");
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent,"Share Via"));
    }

    /**
     * Writes the bitmap to images/shared_image.png in the cache directory, overwriting the
     * previous share, and returns a content URI from the FileProvider whose authority must match
     * the provider declared for the app. Any failure shows the exception message in a toast and
     * returns null.
     */
    private Uri getmageToShare(Bitmap bitmap) {
        File imagefolder = new File(getActivity().getCacheDir(),"images");
        Uri uri=null;
        try {
            // mkdirs does no harm when the folder already exists, so repeated shares reuse it.
            imagefolder.mkdirs();
            File file = new File(imagefolder,"shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG,90,outputStream);
            outputStream.flush();
            outputStream.close();
            uri = FileProvider.getUriForFile(getActivity(),"com.valralio.curapatient.provider",file);
        }catch (Exception e){
            Toast.makeText(getActivity(),""+e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return uri;
    }
}
