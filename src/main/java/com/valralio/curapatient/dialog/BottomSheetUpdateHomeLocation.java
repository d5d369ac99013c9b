/*
 * Shows a bottom sheet with a read-only address field, a submit action and a close icon. The field
 * is reached through the static updateAddressTV, and onDestroyView clears that reference only
 * while it still points to this sheet's field. On submit, the fromLocationFragment argument picks
 * the path: when it equals "fromLocationFragment" the address is wrapped in an
 * UpdatePatientProfileRequest and passed to the listener; otherwise the trimmed address must be
 * non-empty, and the sheet then closes.
 */
package com.valralio.curapatient.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.UpdatePatientProfileRequest;
import com.valralio.curapatient.model.UpdatePersonalInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetUpdateHomeLocation extends BottomSheetDialogFragment implements View.OnClickListener {
    ImageView CloseIV;
    TextView SubmitUpdateTV;
    OnConfirmUpdateLocationListener listener;
    CoordinatorLayout.Behavior behavior;

    /**
     * Read from the fromLocationFragment argument in initUI; stays null when the sheet has no
     * arguments, which sends submit down the validate-and-close path.
     */
    String fromWhichFragment;

    public BottomSheetUpdateHomeLocation(OnConfirmUpdateLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.layout_update_home_location, null);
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

    /**
     * Static, so code elsewhere can write the chosen address into the field. It points to the
     * field of the most recently set-up sheet until that sheet's view is destroyed.
     */
    public static EditText updateAddressTV;

    private void initUI(View contentView) {
        if (getArguments() != null) {
            fromWhichFragment = getArguments().getString("fromLocationFragment");
        }
        updateAddressTV = contentView.findViewById(R.id.updateAddressTV);
        // TYPE_NULL keeps the keyboard closed, so the user cannot type into the field; its clicks
        // reach onClick, which has no case for it.
        updateAddressTV.setInputType(InputType.TYPE_NULL);
        SubmitUpdateTV = contentView.findViewById(R.id.SubmitUpdateTV);
        CloseIV = contentView.findViewById(R.id.CloseIV);
        CloseIV.setOnClickListener(this);
        SubmitUpdateTV.setOnClickListener(this);
        updateAddressTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CloseIV:
                dismiss();
                break;
            case R.id.SubmitUpdateTV:
                // Comparing against the constant first means a null fromWhichFragment simply takes
                // the else branch.
                if ("fromLocationFragment".equals(fromWhichFragment)) {
                    UpdatePatientProfileRequest request = new UpdatePatientProfileRequest();
                    UpdatePersonalInfo personalInfo = new UpdatePersonalInfo();
                    // The untrimmed text is sent, and this branch neither validates nor dismisses,
                    // so the sheet stays open after the listener is called.
                    personalInfo.setAddress(updateAddressTV.getText().toString());
                    request.setUpdatePersonalInfo(personalInfo);
                    listener.onUpdateLocation(request);
                } else {
                    // Trimming first means an address of only spaces counts as empty and shows the
                    // valid_select_address toast.
                    if (isValid(updateAddressTV.getText().toString().trim())) {
                        Dataset();
                    }
                }
                break;
        }
    }

    private void Dataset() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // The identity check stops a sheet that is being destroyed from clearing the field of a
        // newer sheet that has since replaced the static reference.
        if (dialog != null && updateAddressTV != null
                && dialog.findViewById(R.id.updateAddressTV) == updateAddressTV) {
            updateAddressTV = null;
        }
        super.onDestroyView();
    }

    public boolean isValid(String currentAddres) {
        if (currentAddres.length() == 0) {
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.valid_select_address), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    public interface OnConfirmUpdateLocationListener {
        void onUpdateLocation(UpdatePatientProfileRequest request);
    }
}
