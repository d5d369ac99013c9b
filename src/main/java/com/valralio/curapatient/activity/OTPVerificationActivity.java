/*
 * Collects a six-digit verification code, typed or pasted across six one-character fields, sends
 * it for checking, and on success moves on to the password update screen. init reads the email,
 * phone number, channel flag and first-time marker from the launching intent, attaches one
 * CustomTextWatcher per field and creates the ForgotPasswordPresenterImpl. Taps on verify or
 * resend go through that presenter, and the ForgotPasswordView callbacks below handle the outcome:
 * most re-enable the verify button and show a toast, and one opens ActivityUpdatePassword. The
 * watchers move focus forward after one character, move it back when a field is emptied, and
 * spread a multi-character entry in the first field over all six.
 */
package com.valralio.curapatient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ForgotPasswordRequestModel;
import com.valralio.curapatient.presenterImpl.ForgotPasswordPresenterImpl;
import com.valralio.curapatient.presenterImpl.OTPresenterImpl;
import com.valralio.curapatient.utils.GoEditText;
import com.valralio.curapatient.utils.GoEditTextListener;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ForgotPasswordView;

import java.util.Arrays;
import java.util.List;

public class OTPVerificationActivity extends BaseActivity implements ForgotPasswordView , View.OnClickListener{
    TextView resend_verification,verifyOTP,txt_values;
    /**
     * otp_1 is a GoEditText, unlike the other five fields, so it can also take the
     * GoEditTextListener that init registers on it.
     */
    GoEditText otp_1;
    EditText otp_2,otp_3,otp_4,otp_5,otp_6;
    ForgotPasswordPresenterImpl forgotPasswordPresenter;
    ImageView backIV;
    OTPresenterImpl otPresenter;
    String email,phoneNumber;
    /**
     * True selects the phone-number wording in the prompt; the same flag is passed to the
     * presenter when a new code is requested.
     */
    boolean emailPhoneValue;
    /**
     * Sent on to ActivityUpdatePassword unchanged once the code is accepted.
     */
    String firstTimeUser ="no";

    /**
     *  Called when the activity is first created.
     * @param savedInstanceState   Bundle
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        init();
    }

    /**
     * Method which is used to Initialize the objects.
     * */
    public void init(){
        // The presenter is the only route used here for verifying and resending codes; it gets the
        // activity itself and the inherited sharedPreferenceController.
        forgotPasswordPresenter = new ForgotPasswordPresenterImpl(this,this,sharedPreferenceController);
        resend_verification = (TextView)findViewById(R.id.resend_verification);
        resend_verification.setOnClickListener(this);
        verifyOTP = (TextView)findViewById(R.id.verifyOTP);
        verifyOTP.setOnClickListener(this);
        backIV = (ImageView)findViewById(R.id.backIV); 
        backIV.setOnClickListener(this);
        txt_values = (TextView)findViewById(R.id.txt_values);

        otp_1 = (GoEditText)findViewById(R.id.otp_1);
        otp_2 = (EditText)findViewById(R.id.otp_2);
        otp_3 = (EditText)findViewById(R.id.otp_3);
        otp_4 = (EditText)findViewById(R.id.otp_4);
        otp_5 = (EditText)findViewById(R.id.otp_5);
        otp_6 = (EditText)findViewById(R.id.otp_6);

        // Each field gets its own watcher holding that field, so afterTextChanged can branch on
        // the field's id.
        otp_1.addTextChangedListener(new CustomTextWatcher(otp_1));
        otp_2.addTextChangedListener(new CustomTextWatcher(otp_2));
        otp_3.addTextChangedListener(new CustomTextWatcher(otp_3));
        otp_4.addTextChangedListener(new CustomTextWatcher(otp_4));
        otp_5.addTextChangedListener(new CustomTextWatcher(otp_5));
        otp_6.addTextChangedListener(new CustomTextWatcher(otp_6));

        Bundle bundle;
        if (getIntent()!=null){
            email = getIntent().getStringExtra("email");

            firstTimeUser = getIntent().getStringExtra("firstTimeUser");

            bundle = getIntent().getExtras();
            // The flag is read under the key "emailPhoneValues", not the field's own name.
            emailPhoneValue = bundle.getBoolean("emailPhoneValues");

            phoneNumber = getIntent().getStringExtra("phoneno");
            // For example, when the flag is true the prompt reads the enter-code text, then the
            // phone number, then the lower-cased phone label; otherwise the email and the
            // lower-cased email label.
            if (emailPhoneValue){
                txt_values.setText(getResources().getString(R.string.enter_6_digit_code)+" "+phoneNumber+ " "+getResources().getString(R.string.phnno).toLowerCase());
            }else {
                txt_values.setText(getResources().getString(R.string.enter_6_digit_code)+" "+email+ " "+getResources().getString(R.string.emailhint).toLowerCase());
            }


            // Spreads pasted text over the six code fields
            otp_1.addListener(new GoEditTextListener() {
                @Override
                public void onUpdate() {
                    // Splitting on the empty string gives one entry per character, so "123456"
                    // fills otp_1 through otp_6 in order. Entries past the sixth are ignored, and
                    // a shorter entry leaves the later fields as they were.
                    List<String> myList = Arrays.asList(otp_1.getText().toString().split(""));
                    if (myList.size()>0){
                        for (int i = 0; i < myList.size(); i++) {
                            if (i==0)
                                otp_1.setText(myList.get(i));
                            else if (i==1)
                                otp_2.setText(myList.get(i));
                            else if (i==2)
                                otp_3.setText(myList.get(i));
                            else if (i==3)
                                otp_4.setText(myList.get(i));
                            else if (i==4)
                                otp_5.setText(myList.get(i));
                            else if (i==5)
                                otp_6.setText(myList.get(i));
                        }
                    }
                }
            });
        }
    }
    /**
     * @param view
     *
     * Overridden method of View.OnClickListener interface
     * @see View.OnClickListener
     * */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backIV:
                finish();
                break;
            case R.id.resend_verification:
                // Resend sends the channel flag together with the email. passwordResetSuccessful
                // and passwordResetFailed hold the matching toasts.
                forgotPasswordPresenter.forgotPassword(emailPhoneValue,email);
                break;
            case R.id.verifyOTP:
                String number1 = otp_1.getText().toString();
                String number2 = otp_2.getText().toString();
                String number3 = otp_3.getText().toString();
                String number4 = otp_4.getText().toString();
                String number5 = otp_5.getText().toString();
                String number6 = otp_6.getText().toString();
                // Joined in field order, so fields holding 4, 8, 2, 9, 1, 3 give "482913".
                String result_txt = number1+number2+number3+number4+number5+number6;
                // The request is sent only when all six fields pass the check. Otherwise the
                // enter_otp message is shown and nothing is sent.
                if (Utils.checkForNullAndEmptyString(number1) && Utils.checkForNullAndEmptyString(number2) && Utils.checkForNullAndEmptyString(number3) && Utils.checkForNullAndEmptyString(number4) && Utils.checkForNullAndEmptyString(number5) && Utils.checkForNullAndEmptyString(number6)){
                    // Disabled while the check is pending so repeated taps send nothing more;
                    // OTPVerifiedFailed, loadedMobileSessionSuccessfully and the other callbacks
                    // that call setEnabled(true) turn it back on.
                    verifyOTP.setEnabled(false);
                    forgotPasswordPresenter.OTPVerify(result_txt, email);
                }else {
                    showMsg(getResources().getString(R.string.enter_otp));
                }
                break;
        }
    }

    /**
     * Overridden method of ForgotPasswordView interface.
     * @see ForgotPasswordView
     * */
    @Override
    public void loadedMobileSessionSuccessfully() {
        verifyOTP.setEnabled(true);
        // The static reference to ChooseFromNearbyLocationActivity is finished first, when set, so
        // that screen is closed behind the password update screen.
        if (ChooseFromNearbyLocationActivity.activity != null) {
            ChooseFromNearbyLocationActivity.activity.finish();
        }
        Intent intent = new Intent(getApplicationContext(), ActivityUpdatePassword.class);
        intent.putExtra("email",email);
        intent.putExtra("OTPverified","verified");
        intent.putExtra("firstTimeUser",firstTimeUser);
        startActivity(intent);
        // Finishing here means going back from the password update screen does not return to code
        // entry.
        finish();
    }

    /**
     * Overridden method of ForgotPasswordView interface.
     * @see ForgotPasswordView
     * */
    @Override
    public void OTPVerfiedSuccessfull() {

    }

    /**
     * Overridden method of ForgotPasswordView interface.
     * @see ForgotPasswordView
     * */
    @Override
    public void OTPVerifiedFailed() {
        verifyOTP.setEnabled(true);
        // The fields keep what was typed, so the user can correct a digit and tap verify again.
        Utils.openNoticeToast(this,getResources().getString(R.string.invalid_code),getResources().getString(R.string.please_try_again));
    }

    /**
     * Overridden method of ForgotPasswordView interface.
     * @see ForgotPasswordView
     * */
    @Override
    public void passwordResetSuccessful() {
        verifyOTP.setEnabled(true);
        Utils.openSuccessToast(this,getResources().getString(R.string.a_new_code_has_been_sent));
    }

    /**
     * Overridden method of ForgotPasswordView interface.
     * @see ForgotPasswordView
     * */
    @Override
    public void passwordResetFailed() {
        verifyOTP.setEnabled(true);
        Utils.openNoticeToast(this, getResources().getString(R.string.notice), getResources().getString(R.string.user_not_exist));
    }

    /**
     * Overridden method of ForgotPasswordView interface.
     * @see ForgotPasswordView
     * */
    @Override
    public void userDetailsSuccessfull(ForgotPasswordRequestModel forgotPasswordRequestModel) {

    }

    /**
     * Overridden method of ForgotPasswordView interface.
     * @see ForgotPasswordView
     * */
    @Override
    public void userDetailsFailed() {
        verifyOTP.setEnabled(true);
    }

    /**
     * Watches one code field and moves focus between the six fields. In the first field it also
     * spreads an entry longer than one character across all of them.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;
        View view;
        public CustomTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String serial = otp_1.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String et = s.toString();
            switch (view.getId()) {
                case R.id.otp_1:
                    // One character in otp_1 means a normal keystroke, so focus moves to otp_2.
                    // Any other length is either an emptied field or a multi-character entry.
                    if (et.length() == 1) {
                        otp_2.requestFocus();
                    }else if (et.length() != 1){
                        Log.e("past",et+"");
                        List<String> myList = Arrays.asList(otp_1.getText().toString().split(""));

                        if (myList.size()>0){
                            for (int i = 0; i < myList.size(); i++) {
                                // An emptied otp_1 splits to a list holding one empty string, so
                                // focus stays on otp_1 and nothing is written. For "482913",
                                // setting otp_1 to "4" runs this watcher again with one character,
                                // which moves focus to otp_2. The later setText calls fill otp_2
                                // to otp_6, and each of their watchers moves focus one field on.
                                if (myList.contains("")){
                                    otp_1.requestFocus() ;
                                    break;
                                }else{
                                    if (i==0)
                                        otp_1.setText(myList.get(i));
                                    else if (i==1)
                                        otp_2.setText(myList.get(i));
                                    else if (i==2)
                                        otp_3.setText(myList.get(i));
                                    else if (i==3)
                                        otp_4.setText(myList.get(i));
                                    else if (i==4)
                                        otp_5.setText(myList.get(i));
                                    else if (i==5)
                                        otp_6.setText(myList.get(i));
                                }

                            }
                        }
                        // The keyboard is hidden only after a multi-character entry has been
                        // spread, not after an ordinary keystroke.
                        if (et.length() > 1)
                            hideKeyboard();
                    }
                    break;
                // For otp_2 to otp_5 the rule is the same: one character moves focus to the next
                // field. An emptied field, for example after a backspace, sends focus to the
                // previous field with the cursor at its end, so the next backspace deletes that
                // field's digit.
                case R.id.otp_2:
                    if (et.length() == 1) {
                        otp_3.requestFocus();
                    }else if (et.length() == 0){
                        otp_1.setSelection(otp_1.length());
                        otp_1.requestFocus();
                    }
                    break;
                case R.id.otp_3:
                    if (et.length()== 1) {
                        otp_4.requestFocus();
                    }else if (et.length() == 0){
                        otp_2.setSelection(otp_2.length());
                        otp_2.requestFocus();
                    }
                    break;
                case R.id.otp_4:
                    if (et.length()== 1) {
                        otp_5.requestFocus();
                    }else if (et.length()== 0){
                        otp_3.setSelection(otp_3.length());
                        otp_3.requestFocus();
                    }
                    break;
                case R.id.otp_5:
                    if (et.length()== 1) {
                        otp_6.requestFocus();
                    }else if (et.length()== 0){
                        otp_4.setSelection(otp_4.length());
                        otp_4.requestFocus();
                    }
                    break;
                case R.id.otp_6:
                    // The last field has no next field, so it only steps back when emptied.
                    if (et.length()== 0){
                        otp_5.setSelection(otp_5.length());
                        otp_5.requestFocus();
                    }
                    break;
            }
        }
    }

    /**
     * Hide Keyboard
     * */
    void hideKeyboard() {
        // Any exception is swallowed and not passed to the caller, including one raised when no
        // view has focus and getCurrentFocus gives nothing.
        try {
            InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }
}
