/*
 * Shows a bottom-sheet disclosure that explains either location or storage use, then lets the
 * caller continue. setupDialog inflates the layout and hands it to initUI. initUI wires the
 * Continue button and picks the visible panel by comparing the "ShowUI" argument with
 * Constants.STORAGE and Constants.LOCATION. Tapping Continue closes the sheet and then calls the
 * optional OnContinueClickListener.
 */
package com.valralio.curapatient.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.Constants;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomDisclosureFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    Button continueBtn;
    LinearLayout locationLayout;
    LinearLayout storageLayout;
    /**
     * Starts empty and is overwritten from the arguments; it becomes null when the arguments lack
     * ShowUI.
     */
    String showInfo = "";
    CoordinatorLayout.Behavior behavior;
    OnContinueClickListener listener;
    /**
     * Empty constructor used by the fragment manager when it recreates the sheet.
     */
    public BottomDisclosureFragment(){
    }

    /**
     * The listener is not kept when the system recreates the sheet; onClick then only dismisses.
     */
    public BottomDisclosureFragment(OnContinueClickListener listener){
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        @SuppressLint("RestrictedApi")
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_disclosure_dialog, null);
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
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
    }



    public void initUI( View v){
        continueBtn = v.findViewById(R.id.continueBtn);
        locationLayout = v.findViewById(R.id.locationLayout);
        storageLayout = v.findViewById(R.id.storageLayout);
        continueBtn.setOnClickListener(this);
        // With no arguments, or a ShowUI value matching neither constant, both panels keep the
        // visibility set in the layout XML.
        if (getArguments() != null) {
            showInfo = getArguments().getString("ShowUI");
            if(showInfo != null && showInfo.equals(Constants.STORAGE)){
                locationLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.VISIBLE);
            }
            else if(showInfo != null && showInfo.equals(Constants.LOCATION)){
                locationLayout.setVisibility(View.VISIBLE);
                storageLayout.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal is requested before the callback, so the listener runs while the sheet is
        // already closing.
        if(v.getId() == R.id.continueBtn){
            dismiss();
            if (listener != null) {
                listener.onContinueClick();
            }
        }

    }
    /**
     * Implemented by the code that opens the sheet to learn that the user chose to continue; it is
     * not called when the sheet is closed any other way.
     */
    public interface OnContinueClickListener{
        void onContinueClick();
    }

}
