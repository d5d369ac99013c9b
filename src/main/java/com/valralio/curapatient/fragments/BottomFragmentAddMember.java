/*
 * Offers a bottom sheet for adding a family member, with Cancel and Done actions. newInstance
 * attaches an argument bundle, and setupDialog inflates the layout and passes it to initUI. initUI
 * registers this fragment as the click listener for the cancel text, the done text and the
 * add-member card. onClick closes the sheet for Cancel, while Done closes it and starts
 * ActivityStartAssessment in a family-member pre-screening mode.
 */
package com.valralio.curapatient.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityStartAssessment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomFragmentAddMember extends BottomSheetDialogFragment implements View.OnClickListener {
    TextView cancelTxtTV;
    TextView doneTxtTV;
    CardView addFamilyMemberCardView;
    CoordinatorLayout.Behavior behavior;
    Context context;
    /**
     * Creates the sheet with a non-null arguments bundle.
     */
    public static BottomFragmentAddMember newInstance() {
        Bundle args = new Bundle();
        args.putSerializable("test", "test");
        BottomFragmentAddMember fragment = new BottomFragmentAddMember();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        @SuppressLint("RestrictedApi")
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_add_member, null);
        dialog.setContentView(contentView);

        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initUI(contentView);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    {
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
     * Must run after the content view is inflated; each findViewById result is used at once, so
     * the layout must contain all three IDs or a NullPointerException follows.
     */
    public void initUI( View v){
        cancelTxtTV = v.findViewById(R.id.cancelTxtTV);
        cancelTxtTV.setOnClickListener(this);
        doneTxtTV = v.findViewById(R.id.doneTxtTV);
        doneTxtTV.setOnClickListener(this);
        addFamilyMemberCardView = v.findViewById(R.id.addFamilyMemberCardView);
        addFamilyMemberCardView.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.cancelTxtTV:
                dismiss();
                break;

            case R.id.doneTxtTV:
                // The fragment stays attached until the dismiss transaction runs, so getActivity
                // still returns the host for the intent below.
                dismiss();
                Intent intent = new Intent(getActivity(), ActivityStartAssessment.class);
                // Both extras are strings; the pre-screening flag repeats its key as its value,
                // and action names the family-member flow.
                intent.putExtra("isVaccinationPreScreening", "isVaccinationPreScreening");
                intent.putExtra("action", "familyMember");
                startActivity(intent);
                break;
        }


    }
}
