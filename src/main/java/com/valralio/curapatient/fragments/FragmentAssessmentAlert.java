/*
 * Shows an assessment alert naming the care-plan owner from the stored user session, with a link
 * that opens a QR-code bottom sheet. init binds the views, fills the doctor name only when the
 * session value is non-null and non-empty, and registers the QR link with onClick.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.dialog.BottomSheetQRCode;
import com.valralio.curapatient.utils.SharedPreferenceController;

public class FragmentAssessmentAlert extends Fragment implements View.OnClickListener {
    View view;
    TextView txtDoctorName, txtShowQRCOde;

    private SharedPreferenceController sharedPreferenceController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_assessment_alert, container, false);
        init();
        return view;
    }

    private void init() {
        txtShowQRCOde = view.findViewById(R.id.txtShowQRCOde);
        txtShowQRCOde.setOnClickListener(this);
        txtDoctorName = view.findViewById(R.id.txtDoctorName);

        sharedPreferenceController = new SharedPreferenceController(getContext());
        // When the owner is missing or empty, the text from the layout is left as it is.
        if (sharedPreferenceController.getUserSession().getCareplanOwner() != null && !sharedPreferenceController.getUserSession().getCareplanOwner().isEmpty()) {
            txtDoctorName.setText(sharedPreferenceController.getUserSession().getCareplanOwner());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtShowQRCOde:
                openQRCodePopup();
                break;
        }

    }

    private void openQRCodePopup() {
        BottomSheetQRCode qrCodeFeedDialogFragment = new BottomSheetQRCode();
        // DialogFragment.show with a transaction adds the sheet under the tag "TAG" and commits
        // that transaction itself.
        qrCodeFeedDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "TAG");
    }
}
