/*
 * A bottom sheet asks a yes-or-no question during the test kit flow. setupDialog inflates the
 * layout, clears the default backgrounds and wires the two choices, and initUI reads an optional
 * task from the arguments. Both choices dismiss the sheet first. Yes then notifies the listener
 * given to the constructor. No opens ActivityAddTestResult with an "Invalid" extra and the task.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestResult;
import com.valralio.curapatient.model.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomCheckConfirmFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Not assigned within this class, so the sheet callback in setupDialog is attached only if
     * this field is set from outside.
     */
    CoordinatorLayout.Behavior behavior;
    OnYesClickListener onYesClickListener;
    Task task;
    LinearLayout yesLineLL,noLineLL;

    /**
     * Used when the system recreates the fragment. The listener is then null, and "yes" only
     * dismisses.
     */
    public BottomCheckConfirmFragment() {
    }

    public BottomCheckConfirmFragment(OnYesClickListener OnYesClickListener) {
        this.onYesClickListener = OnYesClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_check_confirm, null);
        // Both the sheet container and the window are made transparent, so only the inflated
        // layout's own background shows.
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(
                getResources().getColor(android.R.color.transparent));
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        initUI(contentView);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    public void initUI(final View view) {
        noLineLL = view.findViewById(R.id.noLineLL);
        yesLineLL = view.findViewById(R.id.yesLineLL);
        yesLineLL.setOnClickListener(this);
        noLineLL.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read under the key "Task" with a capital T, while the outgoing intent uses "task".
            // Without arguments, task stays null and the intent carries null.
            task = (Task) bundle.getSerializable("Task");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yesLineLL:
                dismiss();
                if (onYesClickListener != null) {
                    // The listener is optional; the sheet is already dismissed before it is
                    // called.
                    onYesClickListener.onContinueClick();
                }
                break;
            case R.id.noLineLL:
                dismiss();
                Intent intent = new Intent(getActivity(), ActivityAddTestResult.class);
                // The "Invalid" extra goes with the task so the result screen can tell that it was
                // opened from the "no" choice.
                intent.putExtra("Invalid", "Invalid");
                intent.putExtra("task", task);
                startActivity(intent);
                break;
        }
    }

    public interface  OnYesClickListener{
        void onContinueClick();
    }
}
