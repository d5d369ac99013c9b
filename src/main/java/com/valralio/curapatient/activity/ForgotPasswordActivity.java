/*
 * Takes one identifier, decides whether it is an email address or a phone number, and asks the
 * presenter to send a reset code. On success the same text goes to OTPVerificationActivity under
 * both the email key and the phone key, with the chosen mode and the firstTimeUser flag, and this
 * screen finishes. On failure a notice reports that the user does not exist.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ForgotPasswordRequestModel;
import com.valralio.curapatient.presenter.ForgotPasswordActivityPresenter;
import com.valralio.curapatient.presenterImpl.ForgotPasswordPresenterImpl;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ForgotPasswordView;

/**
 * Asks the server to send a reset code to an email address or phone number, then opens code
 * entry (OTPVerificationActivity).
 */
public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView, View.OnClickListener {
    ImageView backIV;
    EditText forgotEmailET;
    View forgotPasswordBTN;
    /**
     * The value is "no" unless the intent carries the extra; it is passed on unchanged to code
     * entry.
     */
    String firstTimeUser = "no";
    /**
     * Kept as a field because the success callback needs the mode that was chosen when the request
     * was sent.
     */
    boolean byPhoneNumber;
    ForgotPasswordActivityPresenter forgotPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        init();
    }

    public void init() {
        forgotPasswordPresenter = new ForgotPasswordPresenterImpl(this, this, sharedPreferenceController);
        backIV = findViewById(R.id.backIMGForgotPassword);
        forgotEmailET = findViewById(R.id.forgotEmailET);
        forgotPasswordBTN = findViewById(R.id.forgotPasswordBTN);
        backIV.setOnClickListener(this);
        forgotPasswordBTN.setOnClickListener(this);
        // The login sheet passes what was typed as user name.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("email") != null) {
                forgotEmailET.setText(getIntent().getStringExtra("email"));
            }
            if (getIntent().getStringExtra("firstTimeUser") != null) {
                firstTimeUser = getIntent().getStringExtra("firstTimeUser");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIMGForgotPassword:
                finish();
                break;
            case R.id.forgotPasswordBTN:
                String user = forgotEmailET.getText().toString().trim();
                // Input that fails Utils.checkForNullAndEmptyString stops here with a prompt, and
                // no request is sent.
                if (!Utils.checkForNullAndEmptyString(user)) {
                    showMsg(getString(R.string.enterEmailTxt));
                    return;
                }
                // Anything that is not an email address is sent as a phone number.
                byPhoneNumber = !Utils.isValidEmailAddress(user);
                forgotPasswordPresenter.forgotPassword(byPhoneNumber, user);
                break;
        }
    }

    @Override
    public void passwordResetSuccessful() {
        // The text is read again and trimmed the same way as when the request was sent. It goes
        // under both keys, and emailPhoneValues tells code entry which one applies.
        String user = forgotEmailET.getText().toString().trim();
        Intent intent = new Intent(this, OTPVerificationActivity.class);
        intent.putExtra("email", user);
        intent.putExtra("phoneno", user);
        intent.putExtra("emailPhoneValues", byPhoneNumber);
        intent.putExtra("firstTimeUser", firstTimeUser);
        startActivity(intent);
        // Finishing here means back from code entry skips this screen.
        finish();
    }

    @Override
    public void passwordResetFailed() {
        // Every failure reply is shown as the same unknown-user notice.
        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.user_not_exist));
    }

    @Override
    public void userDetailsFailed() {

    }

    @Override
    public void userDetailsSuccessfull(ForgotPasswordRequestModel forgotPasswordRequest) {

    }

    @Override
    public void OTPVerifiedFailed() {

    }

    @Override
    public void OTPVerfiedSuccessfull() {

    }
}
