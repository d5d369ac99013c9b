/*
 * Shows a bottom-sheet login form, optionally prefilled from saved preferences, and passes the
 * trimmed email and password to the OnLoginListener given at construction. setupDialog inflates
 * the layout and calls initUI, which builds the preference controller and presenter, finds the
 * views and routes their clicks to onClick. onClick dispatches by view id: login validates and
 * then saves and forwards the credentials, the two eye icons swap the password between masked and
 * plain, the checkbox saves the remember-me flag, and the forgot-password link opens
 * ForgotPasswordActivity. Validation messages go through the host cast to ActivityLoginSecurely,
 * so the sheet must be shown from that activity.
 */
package com.valralio.curapatient.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityLoginSecurely;
import com.valralio.curapatient.activity.ForgotPasswordActivity;
import com.valralio.curapatient.model.ForgotPasswordRequestModel;
import com.valralio.curapatient.presenterImpl.ForgotPasswordPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ForgotPasswordView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class BottomLoginFragment extends BottomSheetDialogFragment implements View.OnClickListener, ForgotPasswordView {

    EditText usernameET,passwordET;
    Button loginBtn;
    CheckBox rememberMeCheckBox;
    TextView forgotPasswordTV;
    ImageView closeButton, img_hide, img_show;
    OnLoginListener listener;
    private SharedPreferenceController sharedPreferenceController;
    String email, password, CheckboxValue;
    /**
     * The listener is called without a null check on every login tap that passes validation, so a
     * non-null listener must be supplied.
     */
    public BottomLoginFragment(OnLoginListener listener) {
        this.listener = listener;
    }

    ForgotPasswordPresenterImpl forgotPasswordPresenter;
    public interface OnLoginListener {
        /**
         * Receives the values already trimmed, and only after both fields were found non-empty.
         */
        void onLoginListener(String email, String password);
    }

    CoordinatorLayout.Behavior behavior;

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_login, null);
        dialog.setContentView(view);
        // The inflated view's parent is the container the dialog supplies; clearing its background
        // leaves only the layout's own background visible.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // A failure while wiring the UI is reported to Crashlytics instead of crashing the dialog;
        // sharedPreferenceController may still be null here if initUI threw before assigning it.
        try {
            initUI(view);
        }catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController, getActivity());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        if ((behavior != null) && (behavior instanceof BottomSheetBehavior)) {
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

    public void initUI(View view) {
        // Created first because the presenter takes it and the prefill below reads from it.
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        forgotPasswordPresenter = new ForgotPasswordPresenterImpl(getActivity(), this, sharedPreferenceController);
        closeButton = view.findViewById(R.id.closeButton);

        usernameET = view.findViewById(R.id.usernameET);
        passwordET = view.findViewById(R.id.passwordET);
        loginBtn = view.findViewById(R.id.loginBtn);
        rememberMeCheckBox = view.findViewById(R.id.rememberMeCheckBox);
        forgotPasswordTV = view.findViewById(R.id.forgotPasswordTV);
        img_show = view.findViewById(R.id.img_show);
        img_hide = view.findViewById(R.id.img_hide);

        forgotPasswordTV.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        rememberMeCheckBox.setOnClickListener(this);
        img_show.setOnClickListener(this);
        img_hide.setOnClickListener(this);

        // The saved email and password fill the fields only when the saved flag is exactly
        // "Selected", the value the checkbox handler writes when checked; after an uncheck the
        // fields stay blank even though the credentials remain stored.
        if (sharedPreferenceController.getDefaultEmail() != null) {
            email = sharedPreferenceController.getDefaultEmail();
            password = sharedPreferenceController.getPassword();
            CheckboxValue = sharedPreferenceController.getIsChecked();
            if (CheckboxValue.equals("Selected")){
                usernameET.setText(email);
                passwordET.setText(password);
                rememberMeCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                // Credentials are saved on every valid login whatever the checkbox state; the
                // checkbox only decides whether they are prefilled next time. Surrounding spaces
                // are removed before both saving and sending.
                if (checkValidation()) {
                    sharedPreferenceController.setEmail(usernameET.getText().toString().trim());
                    sharedPreferenceController.setPassword(passwordET.getText().toString().trim());
                    listener.onLoginListener(usernameET.getText().toString().trim(), passwordET.getText().toString().trim());
                }
                break;

                case R.id.closeButton:
                dismiss();
                break;

                case R.id.img_show:
                // mask the password again
                img_hide.setVisibility(View.VISIBLE);
                img_show.setVisibility(View.GONE);
                // The text class is needed alongside the password variation; the variation alone
                // does not mask the input.
                passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordET.requestFocus();
                // Keeps the cursor at the end of the existing text after the input type change.
                passwordET.setSelection(passwordET.getText().length());
                break;

            case R.id.img_hide:
                // reveal the password as plain text
                img_hide.setVisibility(View.GONE);
                img_show.setVisibility(View.VISIBLE);
                // Dropping the password variation shows the characters; img_show is now visible,
                // so the next tap masks them again.
                passwordET.setInputType(InputType.TYPE_CLASS_TEXT);
                passwordET.requestFocus();
                passwordET.setSelection(passwordET.getText().length());
                break;

                case R.id.rememberMeCheckBox:
                    // The click arrives after the box has toggled, so isChecked already reports
                    // the new state.
                    if(rememberMeCheckBox.isChecked())
                    {
                        sharedPreferenceController.setIsChecked("Selected");
                    }else{
                    sharedPreferenceController.setIsChecked("");
                }
                break;

                case R.id.forgotPasswordTV:
                proceedToForgotPassword();
                break;

        }
    }

    /**
     * Checks the username first, so when both fields are empty only the username message is shown;
     * true from Utils.checkForNullAndEmptyString means text is present.
     */
    private boolean checkValidation() {
        boolean isUserNameValid = Utils.checkForNullAndEmptyString(usernameET.getText().toString());
        boolean isPasswordValid = Utils.checkForNullAndEmptyString(passwordET.getText().toString());
        if (!isUserNameValid) {
            ((ActivityLoginSecurely) getActivity()).showMsg(getResources().getString(R.string.please_enter_username));
            return false;
        }
        if (!isPasswordValid) {
            ((ActivityLoginSecurely) getActivity()).showMsg(getResources().getString(R.string.please_enter_password));
            return false;
        }
        return true;
    }

    /**
     * Needs a non-empty username, which is sent untrimmed as the "email" extra together with
     * "firstTimeUser" set to "no"; otherwise a message asks for an email and nothing opens.
     */
    private void proceedToForgotPassword() {
        boolean isUserNameValid = Utils.checkForNullAndEmptyString(usernameET.getText().toString());
        if (isUserNameValid) {
            Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
            intent.putExtra("email", usernameET.getText().toString());
            intent.putExtra("firstTimeUser", "no");
            startActivity(intent);
        } else {
            ((ActivityLoginSecurely) getActivity()).showMsg(getResources().getString(R.string.enterEmailTxt));
        }
    }

    /**
     * The ForgotPasswordView callbacks from here down produce no UI change in this sheet.
     */
    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void userDetailsSuccessfull(ForgotPasswordRequestModel forgotPasswordRequestModel) {

    }

    @Override
    public void userDetailsFailed() {

    }

    @Override
    public void OTPVerfiedSuccessfull() {

    }

    @Override
    public void OTPVerifiedFailed() {

    }

    @Override
    public void passwordResetSuccessful() {

    }

    @Override
    public void passwordResetFailed() {

    }
}
