/*
 * A bottom sheet is shown when a test cassette is not valid, with a close control and one action
 * button. The button's label depends on a "RETRY" flag kept in shared preferences, so its state
 * carries over between sheets. Pressing the button stores the flag as true, dismisses, and calls
 * the retry listener only while the label reads "Retry". So the first sheet offers a retry, and
 * every later one offers to use another cassette and only dismisses.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomFragmentCassetteNotValid extends BottomSheetDialogFragment implements View.OnClickListener {

    CoordinatorLayout.Behavior behavior;
    LinearLayout closeCassetteLL;
    boolean count = false;
    Button userAnotherBtn;
    /**
     * Set only through the constructor; it is null when the fragment is recreated with the empty
     * constructor.
     */
    OnRetryListener OnRertyListener;
    SharedPreferenceController sharedPreferenceController;

    public BottomFragmentCassetteNotValid() {
    }

    public BottomFragmentCassetteNotValid(OnRetryListener OnRertyListener) {
        this.OnRertyListener = OnRertyListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_cassette_not_valid, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(
                getResources().getColor(android.R.color.transparent));
        // Only the container background is cleared here, not the window background.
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
        closeCassetteLL = view.findViewById(R.id.closeCassetteLL);
        userAnotherBtn = view.findViewById(R.id.userAnotherBtn);
        closeCassetteLL.setOnClickListener(this);
        userAnotherBtn.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        // Trace: the first time, the flag is unset, so the label is "Retry". After that press
        // stores true, the next sheet shows "Use another Test Cassette for testing".
        if (sharedPreferenceController.getBooleanValue("RETRY")) {
            userAnotherBtn.setText("Use another Test Cassette for testing");
        } else {
            userAnotherBtn.setText("Retry");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeCassetteLL:
                dismiss();
                break;
            case R.id.userAnotherBtn:
                // The flag is stored before the label is checked. The current press still sees
                // "Retry" and fires the listener, while the change only shows on the next sheet.
                sharedPreferenceController.setBooleanValue("RETRY", true);
                dismiss();
                // A null listener is skipped, so a recreated sheet only dismisses.
                if (userAnotherBtn.getText().equals("Retry") && OnRertyListener != null) {
                    OnRertyListener.onRertyClick();
                }
                break;
        }
    }

    public interface OnRetryListener {
        void onRertyClick();
    }
}
