/*
 * Shows the account's email and phone number and asks the user to pick email or SMS as the channel
 * for a confirmation code. The `patientInfo` argument fills the screen. Pressing verify sends a
 * forgot-password request through `ForgotPasswordPresenterImpl`, which answers through the
 * `ForgotPasswordView` callbacks. On success the fragment opens `OTPVerificationActivity` with the
 * chosen channel and the shown contact details. Progress display is passed on to whichever of
 * three known activity types hosts the fragment.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivitySelectedService;
import com.valralio.curapatient.activity.BookAppointmentActivity;
import com.valralio.curapatient.activity.ChooseFromNearbyLocationActivity;
import com.valralio.curapatient.activity.OTPVerificationActivity;
import com.valralio.curapatient.model.ForgotPasswordRequestModel;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.presenterImpl.ForgotPasswordPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ForgotPasswordView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentConfirmYourAccount extends Fragment implements View.OnClickListener, ForgotPasswordView {
    View view;
    RadioButton emailRB,confirmSMS;
    ImageView backIV;
    TextView toolbarTitle,nameTV,userMobileNoTextView,userEmailTextView,noLongerAccessTextView,verifyBtn;
    RelativeLayout relativeLayoutInitial;
    CircleImageView userCircleImageView;
    PatientCreateEnrollShort patientInfo;
    /**
     * True means the code goes by SMS and false means by email. It is set when verify is pressed
     * and read again in `passwordResetSuccessful` to tell the OTP screen which channel was used.
     */
    boolean byPhoneNumber=false;
    ForgotPasswordPresenterImpl forgotPasswordPresenter;
    SharedPreferenceController sharedPreferenceController;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_confirm_account, container, false);
        init();
        return view;
    }

    public void init() {
        // Arguments are optional. Without them `patientInfo` stays null and `setupData` leaves the
        // name, email and phone views unfilled.
        if(getArguments()!=null){
            patientInfo = (PatientCreateEnrollShort) getArguments().getSerializable("patientInfo");
        }
        sharedPreferenceController =new SharedPreferenceController(getContext());
        forgotPasswordPresenter=new ForgotPasswordPresenterImpl(getContext(),this, sharedPreferenceController);
        backIV=view.findViewById(R.id.backIV);
        toolbarTitle=view.findViewById(R.id.toolbarTitle);
        verifyBtn=view.findViewById(R.id.verifyBtn);
        relativeLayoutInitial=view.findViewById(R.id.relativeLayoutInitial);
        userCircleImageView=view.findViewById(R.id.userCircleImageView);
        nameTV=view.findViewById(R.id.nameTV);
        userMobileNoTextView=view.findViewById(R.id.userMobileNoTextView);
        confirmSMS=view.findViewById(R.id.confirmSMS);
        userEmailTextView=view.findViewById(R.id.userEmailTextView);
        emailRB=view.findViewById(R.id.emailRB);
        noLongerAccessTextView=view.findViewById(R.id.noLongerAccessTextView);
        noLongerAccessTextView.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
        toolbarTitle.setOnClickListener(this);
        backIV.setOnClickListener(this);
        setupData();
        // These two listeners keep the options exclusive by hand: checking one unchecks the other.
        // Unchecking a box changes nothing, so both can end up unchecked.
        confirmSMS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    emailRB.setChecked(false);
                }
            }

        });
        emailRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    confirmSMS.setChecked(false);
                }
            }
        });
    }

    private void setupData() {
        if(patientInfo!=null){
            // The name view is filled with the email address, the same value as the email view.
            nameTV.setText(patientInfo.getEmail());
            userEmailTextView.setText(patientInfo.getEmail());
            userMobileNoTextView.setText(patientInfo.getPatientInfo().getPhoneNumber());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.noLongerAccessTextView:
                openNoLongeAlert();
                break;
            case R.id.backIV:
            case R.id.toolbarTitle:
                // The back icon and the toolbar title both pop the host activity's fragment back
                // stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.verifyBtn :
                // If neither option is checked, the tap does nothing and no request is sent.
                if(emailRB.isChecked() || confirmSMS.isChecked()){
                    if(emailRB.isChecked()){
                        byPhoneNumber=false;
                    }else if(confirmSMS.isChecked()){
                        byPhoneNumber=true;
                    }
                    // The button stays disabled until `passwordResetSuccessful` or
                    // `passwordResetFailed` re-enables it, so repeated taps cannot send several
                    // requests while one is pending.
                    verifyBtn.setEnabled(false);
                    forgotPasswordPresenter.forgotPassword(byPhoneNumber,patientInfo.getEmail());
                }
                break;

        }
    }

    private void openNoLongeAlert() {
        Utils.emailSupportAlert(getActivity());
    }

    @Override
    public void userDetailsSuccessfull(ForgotPasswordRequestModel forgotPasswordRequestModel) {

    }

    @Override
    public void userDetailsFailed() {

    }

    @Override
    public void passwordResetSuccessful() {
        verifyBtn.setEnabled(true);
        // The extras carry the text currently shown in the phone and email views, not the
        // `patientInfo` fields. It also passes the channel flag and the literal string "yes" for
        // `firstTimeUser`.
        Intent intent = new Intent(getActivity(), OTPVerificationActivity.class);
        intent.putExtra("phoneno", userMobileNoTextView.getText().toString());
        intent.putExtra("email", userEmailTextView.getText().toString());
        intent.putExtra("emailPhoneValues", byPhoneNumber);
        intent.putExtra("firstTimeUser", "yes");
        startActivity(intent);
    }

    @Override
    public void passwordResetFailed() {
        verifyBtn.setEnabled(true);
    }

    @Override
    public void OTPVerfiedSuccessfull() {

    }

    @Override
    public void OTPVerifiedFailed() {

    }

    /**
     * The spinner is forwarded only when the activity is attached, not finishing and not
     * destroyed. It must also be `BookAppointmentActivity`, `ActivitySelectedService` or
     * `ChooseFromNearbyLocationActivity`; any other host shows nothing. `hideProgress` below
     * follows the same rules.
     */
    @Override
    public void showProgress(String message) {
        if( getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
            if(getActivity() instanceof BookAppointmentActivity){
                ((BookAppointmentActivity) getActivity()).showProgress(message);
            }
            else if(getActivity() instanceof ActivitySelectedService){
                ((ActivitySelectedService) getActivity()).showProgress(message);
            }
            else if(getActivity() instanceof ChooseFromNearbyLocationActivity){
                ((ChooseFromNearbyLocationActivity) getActivity()).showProgress(message);
            }

        }
    }

    @Override
    public void hideProgress() {
        if( getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
            if(getActivity() instanceof BookAppointmentActivity){
                ((BookAppointmentActivity) getActivity()).hideProgress();
            }
            else if(getActivity() instanceof ActivitySelectedService){
                ((ActivitySelectedService) getActivity()).hideProgress();
            }
            else if(getActivity() instanceof ChooseFromNearbyLocationActivity){
                ((ChooseFromNearbyLocationActivity) getActivity()).hideProgress();
            }

        }
    }
}
