/*
 * A bottom sheet collects patient consent: a typed name and a drawn signature. initUI pre-fills
 * the name from the stored user session and copies every edit into two labels. Tapping the sign
 * area opens SignaturePadActivity if a name is entered, and any result from it sets
 * didFinishSignature. onResume shows the signature section when the static consentSignIV holds a
 * drawable, and saves that image as a base64 PNG data URI in preferences. Continue needs both the
 * drawable and the flag, then reports step 1 as confirmed and dismisses. The listener comes from
 * the constructor or, failing that, is found in onAttach.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.SignaturePadActivity;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSignaturePadFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    DateUtils dateUtils;
    CoordinatorLayout.Behavior behavior;
    Button continueBtn;
    TextView userSignatureDate, userEnterDigitalNameTV, userEnteredNameTV;
    /**
     * Because these are static, they point at the views of the most recently set-up sheet, and
     * code outside this class can reach them through the class name.
     */
    public static ImageView closeButton, consentSignIV;
    RelativeLayout signLayout;
    LinearLayout signatureLayout;
    EditText userNameET;
    SharedPreferenceController sharedPreferenceController;
    UserSession userSession;
    /**
     * Becomes true on any activity result and is never reset within this class.
     */
    Boolean didFinishSignature = false;
    OnContinueClickListner onContinueClickListner;

    public BottomSignaturePadFragment() {
    }

    public BottomSignaturePadFragment(OnContinueClickListner onContinueClickListner) {
        this.onContinueClickListner = onContinueClickListner;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed to the constructor takes priority, then the parent fragment, then the
        // host context. If none of these implements the interface, the listener stays null and
        // Continue just dismisses.
        if (onContinueClickListner == null) {
            if (getParentFragment() instanceof OnContinueClickListner) {
                onContinueClickListner = (OnContinueClickListner) getParentFragment();
            } else if (context instanceof OnContinueClickListner) {
                onContinueClickListner = (OnContinueClickListner) context;
            }
        }
    }

    public void initUI(View contentView) {

        sharedPreferenceController = new SharedPreferenceController(getActivity());
        userSession = sharedPreferenceController.getUserSession();
        signLayout = contentView.findViewById(R.id.signLayout);
        closeButton = contentView.findViewById(R.id.closeButton);
        consentSignIV = contentView.findViewById(R.id.consentSignIV);
        continueBtn = contentView.findViewById(R.id.continueBtn);
        userNameET = contentView.findViewById(R.id.userNameET);
        userEnteredNameTV = contentView.findViewById(R.id.userEnteredNameTV);
        userEnterDigitalNameTV = contentView.findViewById(R.id.userEnterDigitalNameTV);
        signatureLayout = contentView.findViewById(R.id.signatureLayout);
        userSignatureDate = contentView.findViewById(R.id.userSignatureDate);
        continueBtn.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        dateUtils = new DateUtils(getActivity());

        // The name is pre-filled only when both first and last names are present. Otherwise the
        // field starts empty, and tapping the sign area shows the enter-name notice.
        if (userSession != null && userSession.getFirstName() != null && userSession.getLastName() != null) {
            String userName = userSession.getFirstName() + " " + userSession.getLastName();
            userNameET.setText(userName);
            userEnteredNameTV.setText(userName);
            userEnterDigitalNameTV.setText(userName);
        }
        // Stamped with the time the sheet is set up, not the moment of signing. The current epoch
        // milliseconds are passed as a string along with the pattern.
        userSignatureDate.setText(Utils.getDateInFormat("MMMM dd, yyyy \u2022 hh:mm a zzz", String.valueOf(System.currentTimeMillis())));

        userNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit, both labels copy the whole field, so they always match the
                // typed name.
                userEnteredNameTV.setText(userNameET.getText().toString());
                userEnterDigitalNameTV.setText(userNameET.getText().toString());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continueBtn:
                // Both guards must hold: an image on consentSignIV and a returned signature
                // activity. Otherwise a consent notice is shown and the sheet stays open.
                if (consentSignIV.getDrawable() !=null && didFinishSignature) {
                    if (onContinueClickListner != null) {
                        // Reports flow step 1 with confirm set to true before dismissing, so the
                        // listener runs while the sheet is still attached.
                        onContinueClickListner.onClickOfContinue(1,true);
                    }
                    dismiss();
                } else {
                    Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.please_complete_patietn_consent));
                }
                break;

            case R.id.signLayout:
                if (userNameET.getText().toString().isEmpty()) {
                    Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.please_enter_your_name));
                } else {
                    Intent i = new Intent(getActivity(), SignaturePadActivity.class);
                    // Request code 1 is sent, but onActivityResult does not check it.
                    startActivityForResult(i, 1);
                }
                break;

            case R.id.closeButton:
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every request code and result code; the drawable check in onClick is the other
        // guard.
        didFinishSignature = true;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_signature_pad, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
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

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on return from the signature activity, so an image placed on
        // consentSignIV by then is shown and saved. The stored value is "data:image/png;base64,"
        // followed by the encoded image.
        if (consentSignIV.getDrawable() != null) {
            signatureLayout.setVisibility(View.VISIBLE);
            String base64 = "data:image/png;base64," + ImageUtils.convertToBase64EncodedString(consentSignIV);
            sharedPreferenceController.setSignaturePath(base64);

        } else {
            // With no image, the signature section stays hidden, and any previously saved path is
            // left as is.
            signatureLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the fragment's arguments with a Bundle holding id under "surveyId", then shows the
     * fragment in testKitFrame of the host activity on the back stack. It assumes the sheet is
     * attached, because getActivity is not null-checked.
     */
    public void openFragment(Fragment frag, String id) {
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("surveyId", id);
        frag.setArguments(bundle);
        mFragmentTransaction.replace(R.id.testKitFrame, frag);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
    }

    public interface OnContinueClickListner {
        void onClickOfContinue(int flowStep, boolean confirm);
    }
}
