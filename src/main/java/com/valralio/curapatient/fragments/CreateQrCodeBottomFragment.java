/*
 * Lets the user tick which sections to share, builds a check-in JSON payload from the ticked
 * sections and the stored patient id, and opens ShareQrCodeBottomFragment with that text before
 * closing itself. initUI loads the UserSession from preferences once, while buildQrPayload reads
 * the checkboxes at the moment of the tap. jsonText1 is assigned only when the session holds a
 * patient id; otherwise the share sheet receives whatever it held before, null on the first tap.
 */
package com.valralio.curapatient.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateQrCodeBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    Button createQrCodeBtn;
    ImageView closeButton;
    CoordinatorLayout.Behavior behavior;
    CheckBox checkContactInfo, checkInsuranceInfo, checkDemographic;
    ShareQrCodeBottomFragment shareQrCodeBottomFragment;
    private SharedPreferenceController sharedPreferenceController;
    UserSession userSession;
    String jsonText1;

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_qr_code_bottom, null);
        dialog.setContentView(view);
        View parent = (View) view.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        try {
            // Setup failures go to Crashlytics instead of crashing the sheet;
            // sharedPreferenceController may still be null here if initUI threw before assigning
            // it.
            initUI(view);
        }catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController, getActivity());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        if ((behavior != null) && (behavior instanceof BottomSheetBehavior)) {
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

    public void initUI(View view) {
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        // The session is read once here, so a patient id stored after the sheet opens is not seen
        // by buildQrPayload.
        userSession = sharedPreferenceController.getUserSession();
        closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);

        createQrCodeBtn = view.findViewById(R.id.createQrCodeBtn);
        createQrCodeBtn.setOnClickListener(this);

        checkContactInfo = view.findViewById(R.id.checkContactInfo);
        checkInsuranceInfo = view.findViewById(R.id.checkInsuranceInfo);
        checkDemographic = view.findViewById(R.id.checkDemographic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeButton:
                dismiss();
                break;
            case R.id.createQrCodeBtn:
                // The share sheet is shown before this one is dismissed; it goes through the
                // activity's fragment manager, so dismissing this sheet does not remove it.
                openshareQrCodeFragment();
                dismiss();
                break;

        }
    }

    private void openshareQrCodeFragment() {
        buildQrPayload();
        shareQrCodeBottomFragment = new ShareQrCodeBottomFragment(jsonText1);
        shareQrCodeBottomFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "TAG");
    }

    /**
     * Ticked sections are added in the fixed order CONTACT, INSURANCE, APPOITMENT and joined with
     * commas, the trailing comma cut off; ticking the contact and demographic boxes gives
     * "CONTACT,APPOITMENT".
     */
    private void buildQrPayload(){
        JSONObject jsonObj = new JSONObject();
        List<String> listofStrings = new ArrayList<>();
        String betweenBrackets = "";
        StringBuilder stringBuilder = null;
        try {
            if (checkContactInfo.isChecked()) {
                listofStrings.add("CONTACT");
            }
            if (checkInsuranceInfo.isChecked()) {
                listofStrings.add("INSURANCE");
            }
            if (checkDemographic.isChecked()) {
                listofStrings.add("APPOITMENT");
            }
            // With nothing ticked a single space is added, so the builder holds " ," and the cut
            // leaves " " instead of failing on an empty builder.
            if(listofStrings.size() == 0) {
                listofStrings.add(" ");
            }
                String[] sharedSections = listofStrings.toArray(new String[listofStrings.size()]);

                stringBuilder = new StringBuilder();
                for (String section : sharedSections) {
                    stringBuilder.append(section + ",");
                }
                betweenBrackets = stringBuilder.substring(0, stringBuilder.length() - 1);

            // Only patientId and shared vary between builds; the other keys get fixed values and
            // taskId is always empty. Any exception, including a JSONException from put, is caught
            // and printed, leaving jsonText1 unchanged.
            if(userSession.getPatientId() != null) {
                jsonObj.put("CONFIRM_INFO", "TRUE");
                jsonObj.put("source", "OTHENA");
                jsonObj.put("patientId", userSession.getPatientId());
                jsonObj.put("command", "CHECKIN");
                jsonObj.put("shared", betweenBrackets);
                jsonObj.put("taskId", "");
                jsonText1 = jsonObj.toString();
                Log.e("qrvalues" , jsonText1 );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
