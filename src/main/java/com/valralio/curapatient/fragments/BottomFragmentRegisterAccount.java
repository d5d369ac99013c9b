/*
 * Shows a bottom-sheet form that collects an email and a phone number, validates them, and passes
 * a PatientCreateEnrollShort to a listener. setupDialog inflates the layout and calls initUI,
 * which wires the clicks and reads the "isFamilyMember" and "Test Kit Flow" arguments. onClick
 * then builds one of two requests. For a family member it holds only the phone and email.
 * Otherwise it is a full short-enrollment request with fixed care-plan values and a random
 * password. The listener comes from the constructor, or else from the parent fragment or host
 * context at attach time. Cancelling the sheet reports back through onDismissListener.
 */
package com.valralio.curapatient.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientInfoShort;
import com.valralio.curapatient.utils.PatternedTextWatcher;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.UUID;

public class BottomFragmentRegisterAccount extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * setupDialog registers a sheet callback only when this holds a BottomSheetBehavior.
     */
    CoordinatorLayout.Behavior behavior;
    LinearLayout nameLL;
    TextView firstNameET,lastNameET;
    TextView emailET,phoneNumberET;
    String firstName,lastName,phoneNumber,email;
    TextView alreadyRegisteredTV;
    Button registerBtn;
    ImageView closeDialogIV;
    /**
     * Replaced in initUI by the argument value, which is null when the key is absent, hence the
     * null check there.
     */
    String flow="";
    /**
     * Selects which request onClick builds; it stays false when no arguments are given.
     */
    boolean isFamilyMember=false;
    public interface OnSubmitQuickRegistrationListener{
        void onSubmitQuickRegistration(PatientCreateEnrollShort patientCreateEnrollShort);
        void onDismissListener();
    }

    /**
     * May stay null if neither the constructor nor onAttach supplies one, so every call on it is
     * guarded.
     */
    OnSubmitQuickRegistrationListener listener;
    public BottomFragmentRegisterAccount(OnSubmitQuickRegistrationListener listener){
        this.listener=listener;

    }

    /**
     * A fragment recreated by the framework comes through this constructor, so onAttach has to
     * find the listener instead.
     */
    public BottomFragmentRegisterAccount(){
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener passed to the constructor wins. Otherwise the parent fragment is checked
        // before the context, so a hosting fragment takes precedence over the activity.
        if (listener == null) {
            if (getParentFragment() instanceof OnSubmitQuickRegistrationListener) {
                listener = (OnSubmitQuickRegistrationListener) getParentFragment();
            } else if (context instanceof OnSubmitQuickRegistrationListener) {
                listener = (OnSubmitQuickRegistrationListener) context;
            }
        }
    }
    /**
     * Runs from setupDialog once the content view is set, so every view field is bound before any
     * click can arrive.
     */
    public void initUI(View view){
        registerBtn = (Button) view.findViewById(R.id.registerBtn);
        phoneNumberET=(TextView) view.findViewById(R.id.phoneNumberET) ;
        nameLL=(LinearLayout) view.findViewById(R.id.nameLL);
        // onClick and isValid strip "(", ")", "-" and space, which are the non-digit characters of
        // this mask, so only the bare number is checked and sent.
        phoneNumberET.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
        phoneNumberET.setInputType(InputType.TYPE_CLASS_PHONE);
        emailET = (TextView) view.findViewById(R.id.emailET);
        alreadyRegisteredTV = view.findViewById(R.id.alreadyRegisteredTV);
        alreadyRegisteredTV.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        closeDialogIV = view.findViewById(R.id.closeDialogIV);
        closeDialogIV.setOnClickListener(this);
        if (getArguments() != null) {
            // getBoolean yields false when the key is missing.
            isFamilyMember=getArguments().getBoolean("isFamilyMember");
            flow = getArguments().getString("Test Kit Flow");
            // The argument key and the value compared are the same string. When it matches, the
            // name row and the already-registered link are hidden.
            if(flow!=null && flow.equals("Test Kit Flow")){
                nameLL.setVisibility(View.GONE);
                alreadyRegisteredTV.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both of these paths only dismiss. dismiss() does not go through onCancel, so
            // onDismissListener is not called here.
            case R.id.alreadyRegisteredTV:
                     dismiss();
                break;
            case R.id.closeDialogIV:
                dismiss();
                break;
            case R.id.registerBtn:
                // With input "(555) 123-4567", the replacements leave "5551234567".
                phoneNumber = phoneNumberET.getText().toString().replace("(","").replace(")","").replace("-","").replace(" ","");
                email=emailET.getText().toString().trim();
                PatientCreateEnrollShort patientCreateEnrollShort = new PatientCreateEnrollShort();
                // Short-circuiting means isValid runs exactly once per tap. If isFamilyMember is
                // true, the else-if fails on !isFamilyMember before reaching it again. If it is
                // false, only the second isValid runs. On invalid input nothing is sent and the
                // sheet stays open with a toast.
                if(isFamilyMember && isValid()){
                    patientCreateEnrollShort.setPhoneNumber(phoneNumber);
                    patientCreateEnrollShort.setEmail(email);
                    if (listener != null) listener.onSubmitQuickRegistration(patientCreateEnrollShort);
                    dismiss();
                }else if(!isFamilyMember && isValid()){
                    dismiss();

                    PatientInfoShort patientInfoShort = new PatientInfoShort();
                    patientInfoShort.setPhoneNumber(phoneNumber);
                    patientInfoShort.setEmail(email);
                    // These values are constant for every short enrollment made from this sheet.
                    String careplanName = "Healthy Adult";
                    String organizationId = "YOUR_ORGANIZATION_ID";
                    String shortEnroll ="yes";

                    patientCreateEnrollShort.setCareplanName(careplanName);
                    patientCreateEnrollShort.setOrganizationId(organizationId);
                    patientCreateEnrollShort.setShortEnroll(shortEnroll);
                    patientCreateEnrollShort.setPatientInfo(patientInfoShort);
                    // The email goes both into the nested patient info and onto the request
                    // itself.
                    patientCreateEnrollShort.setEmail(email);
                    // A random UUID string, 36 characters with hyphens, upper-cased.
                    patientCreateEnrollShort.setPassword(String.valueOf(UUID.randomUUID()).toUpperCase());
                    if (listener != null) listener.onSubmitQuickRegistration(patientCreateEnrollShort);
                }
                break;
        }
    }

    /**
     * Checks run in order: email empty, email format, phone empty, then phone length. The first
     * failure shows its toast and returns false. The phone is stripped the same way as in onClick,
     * so "(555) 123-456" becomes 9 characters and fails the length check.
     */
    private boolean isValid() {
        if (!Utils.checkForNullAndEmptyString(emailET.getText().toString().trim()))
        {
            Utils.openNoticeToast(getActivity(),getString(R.string.notice),getString(R.string.valid_emailAddress));
            return false;
        }
        else if (!Utils.isValidEmailAddress(emailET.getText().toString().trim()))
        {
            Utils.openNoticeToast(getActivity(),getString(R.string.notice),getString(R.string.valid2_emailAddress));
            return false;
        }
        else  if (!Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString()))
        {
            Utils.openNoticeToast(getActivity(),getString(R.string.notice),getString(R.string.valid_phnno));
            return false;
        }
        else if (phoneNumberET.getText().toString().replace("(","").replace(")","").replace("-","").replace(" ","").length()!= 10)
        {
            Utils.openNoticeToast(getActivity(),getString(R.string.notice),getString(R.string.valid_phnno_length));
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Only a cancel, not an explicit dismiss(), reaches this callback and notifies the listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onDismissListener();

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The layout is inflated without a parent; the dialog then attaches it in setContentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_layout_register_account, null);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initUI(view);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            }
        });
        // The field is copied to a local before the type check and cast.
        CoordinatorLayout.Behavior behavior = this.behavior;
        if(behavior!=null && behavior instanceof BottomSheetBehavior){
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
}
