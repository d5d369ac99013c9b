/*
 * Shows appointment details in a bottom-sheet dialog with reschedule, arrived and cancel buttons
 * and a close icon. setupDialog inflates the layout into the dialog, makes the sheet container's
 * background transparent so the layout's own background shows, and binds views in initUI. Every
 * button and the close icon send clicks to onClick, which acts only on the close icon by
 * dismissing. When behavior holds a BottomSheetBehavior, moving the sheet to the hidden state also
 * dismisses it.
 */
package com.valralio.curapatient.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FragmentAppointmentScheduleDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    ImageView closeDialogIV;
    TextView appointmentScheduledTV, appoinemntDetailsTV;
    TextView siteNameTV, siteNameMainTV, vaccineTV, vaccineNameTV, dateTimeTV, dateTimeTVMain;
    Button rescheduleAppointmentBtn, arrivedBtn, cancelAppointmentBtn;
    /**
     * Read in setupDialog: the hide callback is attached only when this is a BottomSheetBehavior.
     */
    CoordinatorLayout.Behavior behavior;

    /**
     * Builds the fragment with one Serializable string argument stored under the key "task".
     */
    public static FragmentAppointmentScheduleDialog newInstance() {
        Bundle args = new Bundle();


        args.putSerializable("task", "task");

        FragmentAppointmentScheduleDialog fragment = new FragmentAppointmentScheduleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        // The superclass sets the dialog up first, then the content view replaces it.
        super.setupDialog(dialog, style);
        // Inflating with a null root means root layout params in the XML are not applied; the
        // dialog provides the container.
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_appointment_schedule_dialog, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initUI(contentView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        // The instanceof check already rejects null, so the callback is attached only for a real
        // BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Only the hidden state dismisses; dragging, settling, collapsed and expanded
                    // states are ignored.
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
     * Each id must exist in the inflated layout; a missing button or icon makes findViewById
     * return null and its setOnClickListener call throw.
     */
    public void initUI(View view) {

        closeDialogIV = view.findViewById(R.id.closeDialogIV);

        appointmentScheduledTV = view.findViewById(R.id.appointmentScheduledTV);
        appoinemntDetailsTV = view.findViewById(R.id.appoinemntDetailsTV);
        siteNameTV = view.findViewById(R.id.siteNameTV);
        siteNameMainTV = view.findViewById(R.id.siteNameMainTV);
        vaccineTV = view.findViewById(R.id.vaccineTV);
        vaccineNameTV = view.findViewById(R.id.vaccineNameTV);
        dateTimeTV = view.findViewById(R.id.dateTimeTV);
        dateTimeTVMain = view.findViewById(R.id.dateTimeTVMain);
        rescheduleAppointmentBtn = view.findViewById(R.id.rescheduleAppointmentBtn);
        rescheduleAppointmentBtn.setOnClickListener(this);
        arrivedBtn = view.findViewById(R.id.arrivedBtn);
        arrivedBtn.setOnClickListener(this);

        cancelAppointmentBtn = view.findViewById(R.id.cancelAppointmentBtn);
        cancelAppointmentBtn.setOnClickListener(this);
        closeDialogIV.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Reschedule, arrived and cancel clicks reach this switch but match no case, so they do
        // nothing.
        switch (view.getId()) {
            case R.id.closeDialogIV:
                dismiss();
                break;
        }
    }
}
