/*
 * Screen for setting a new password, either after an OTP-verified forgot-password path
 * ("forgot_flow") or as a change from a known old password ("reset_flow"), chosen once from the
 * launching intent. Two text watchers keep rule labels under the new-password field and a match
 * label under the confirm field in step with what is typed. In reset_flow the confirm button first
 * asks the presenter to log in with the old password, and loadedMobileSessionSuccessfully then
 * sends the update. In forgot_flow the update goes first and passwordResetSuccess then logs in
 * with the new password. The skip button sends an update built from random values instead of typed
 * ones.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.UpdatePasswordModel;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.UpdatePasswordPresenter;
import com.valralio.curapatient.presenterImpl.UpdatePasswordPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.UpdatePasswordView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityUpdatePassword extends BaseActivity implements View.OnClickListener, UpdatePasswordView {
    ImageView backIV;
    EditText newPasswordET, confirmPasswordET,oldPasswordET;
    TextView confrimPasswordBTN, text_no_space, text_one_no, text_uppercase, text_8_character,text_passwordMatched;
    /**
     * forgot_reset_flow holds "forgot_flow" or "reset_flow", set in init, and every click handler
     * and callback below branches on it. firstTimeUser starts as "no" but is overwritten by the
     * intent extra, which may be null; it is later read with "yes".equals, so null counts as not
     * first-time.
     */
    String forgot_reset_flow, firstTimeUser = "no", token,email;
    SharedPreferenceController sharedPreferenceController;
    String oldPwd;
    /**
     * String.matches needs the whole input to match, so this accepts any input containing at least
     * one A–Z letter: "password1" fails and "Password1" passes.
     */
    String regex = ".*[A-Z].*";
    /**
     * Under a whole-string match this needs at least eight characters other than line terminators:
     * "abc12345" matches and "abc1234" does not.
     */
    String regex_eight_character = ".*.{8,}.*";
    /**
     * Used with find(), so a single whitespace character anywhere in the new password is enough to
     * mark the no-space rule as failed.
     */
    Pattern space = Pattern.compile("\\s+");
    TextView skipTV;
    /**
     * Set only by the skip button and cleared on failure; passwordResetSuccess reads it to send a
     * skipped user straight to MainActivity.
     */
    boolean isSkipped = false;
    TextInputLayout oldPass_textlaout;

    /**
     * Static, so it is shared by every instance of this screen and written by both text watchers;
     * whichever wrote last decides what the touch listener sees.
     */
    private static boolean validationValue;
    UpdatePasswordPresenter updatePasswordPresenter;

    @Override   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        init();
    }

    public void init() {
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        // The presenter gets this activity as both context and view, and its results come back
        // through the UpdatePasswordView callbacks further down.
        updatePasswordPresenter = new UpdatePasswordPresenterImpl(this, this, sharedPreferenceController);

        newPasswordET = findViewById(R.id.newPasswordET);
        confirmPasswordET = findViewById(R.id.confirmPasswordET);
        oldPasswordET = findViewById(R.id.oldPasswordET);
        confrimPasswordBTN = findViewById(R.id.confrimPasswordBTN);
        oldPass_textlaout = findViewById(R.id.oldPass_textlaout);

        text_no_space = findViewById(R.id.text_no_space);

        text_one_no = findViewById(R.id.text_one_no);
        text_uppercase = findViewById(R.id.text_uppercase);
        text_8_character = findViewById(R.id.text_8_character);
        text_passwordMatched = findViewById(R.id.text_passwordMatched);

        confrimPasswordBTN.setOnClickListener(this);
        backIV = findViewById(R.id.backIV);
        backIV.setOnClickListener(this);
        skipTV = findViewById(R.id.skipTV);
        skipTV.setOnClickListener(this);

        newPasswordET.addTextChangedListener(new CustomTextWatcher(newPasswordET));

        confirmPasswordET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // A match needs both fields to pass Utils.checkForNullAndEmptyString and to be
                // exactly equal, so two empty fields show as a mismatch.
                if ((Utils.checkForNullAndEmptyString(newPasswordET.getText().toString())
                        && Utils.checkForNullAndEmptyString(confirmPasswordET.getText().toString())
                        && newPasswordET.getText().toString().equals(confirmPasswordET.getText().toString()))){
                    validationValue = true;
                    text_passwordMatched.setTextColor(Color.parseColor("#8C98A0"));
                    text_passwordMatched.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_24, 0, 0, 0);
                }else {
                    validationValue = false;
                    text_passwordMatched.setTextColor(Color.parseColor("#E74C3C"));
                    text_passwordMatched.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Extras are read once. token and email arrive together on the token-based path, and
        // oldPwd is what isValid_strings compares against to reject reuse.
        if (getIntent() != null) {
            token = getIntent().getStringExtra("token");
            firstTimeUser = getIntent().getStringExtra("firstTimeUser");
            email = getIntent().getStringExtra("email");
            oldPwd = getIntent().getStringExtra("oldPwd");
            // The null check comes first, so a missing extra selects reset_flow. Only the exact
            // value "verified" selects forgot_flow and hides the old-password input, since that
            // path has no old password to ask for.
            if (getIntent().getStringExtra("OTPverified") != null && getIntent().getStringExtra("OTPverified").equals("verified")) {
                oldPass_textlaout.setVisibility(View.GONE);
                forgot_reset_flow = "forgot_flow";
            }else{
                forgot_reset_flow = "reset_flow";
            }
        }

        // Returning false lets the touch reach the EditText so focus and cursor behave as usual;
        // the listener only repaints the rule labels.
        newPasswordET.setOnTouchListener((v, event) -> {
            if(!validationValue && newPasswordET.getText().toString().isEmpty())
            {
                textColorChanges();
            }
            return false;
        });
    }

    /**
     * Paints the labels as they stand for an empty password: the no-space rule met, and the
     * uppercase, digit/symbol and length rules not met, so the rules show before the first
     * keystroke.
     */
    public void textColorChanges(){

        text_no_space.setTextColor(Color.parseColor("#8C98A0"));
        text_no_space.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_24, 0, 0, 0);

        text_uppercase.setTextColor(Color.parseColor("#E74C3C"));
        text_one_no.setTextColor(Color.parseColor("#E74C3C"));
        text_8_character.setTextColor(Color.parseColor("#E74C3C"));

        text_uppercase.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);
        text_one_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);
        text_8_character.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);
    }

    /**
     * True only with a digit plus at least one character that is not a letter, digit or space:
     * "Pass1word" gives false, "Pass1word!" gives true, "Password!" gives false because it has no
     * digit.
     */
    public static boolean isContainsNumbersOrSymbols(String st) {
        return st.matches("(.*\\d.*)") && !st.matches("[a-zA-Z0-9 ]*");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confrimPasswordBTN:
                // Nothing is sent unless every check passes; isValid_strings shows its own toasts.
                if (isValid_strings()) {
                    if (forgot_reset_flow.equals("forgot_flow")) {
                        UpdatePasswordModel model = new UpdatePasswordModel();
                        model.setNewPassword(newPasswordET.getText().toString());
                        // With a token the request carries token and email; without one it carries
                        // the session's patient id, or the account id when the patient id is null.
                        if (token != null) {
                            model.setToken(token);
                            model.setEmail(email);
                        } else {
                            if (sharedPreferenceController.getUserSession().getPatientId() != null) {
                                model.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                            } else {
                                model.setPatientId(sharedPreferenceController.getUserSession().getAccountId());
                            }
                            model.setOldPassword(newPasswordET.getText().toString());
                        }
                        updatePasswordPresenter.updatePassword(model);
                    } else if (forgot_reset_flow.equals("reset_flow")) {
                        // reset_flow first confirms the old password by logging in with the
                        // session email; the update itself is built in
                        // loadedMobileSessionSuccessfully.
                        updatePasswordPresenter.login(sharedPreferenceController.getUserSession().getEmail(), oldPasswordET.getText().toString());
                    }
                }
                break;
            case R.id.backIV:
                finish();
                break;
            case R.id.skipTV:
                // Needs a session with a patient id; otherwise the tap does nothing.
                if (sharedPreferenceController.getUserSession() != null && sharedPreferenceController.getUserSession().getPatientId() != null) {
                    UpdatePasswordModel model = new UpdatePasswordModel();
                    model.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                    // Old and new passwords are two fresh upper-cased random UUID strings, so no
                    // typed value is sent. isSkipped is set before the request so
                    // passwordResetSuccess can route on it.
                    model.setOldPassword(UUID.randomUUID().toString().toUpperCase());
                    model.setNewPassword(UUID.randomUUID().toString().toUpperCase());
                    isSkipped = true;
                    updatePasswordPresenter.updatePassword(model);
                }
                break;
        }
    }

    @Override
    public void loadedMobileSessionSuccessfully() {
        // In reset_flow this sends the update: the new password, the typed old password, and the
        // same patient-or-account id choice as the forgot flow.
        if (forgot_reset_flow.equals("reset_flow")) {
            UpdatePasswordModel model = new UpdatePasswordModel();
            model.setNewPassword(newPasswordET.getText().toString());
            // As in the forgot flow, a session without a patient id sends its account id.
            UserSession session = sharedPreferenceController.getUserSession();
            model.setPatientId(session.getPatientId() != null ? session.getPatientId() : session.getAccountId());
            model.setOldPassword(oldPasswordET.getText().toString());
            updatePasswordPresenter.updatePassword(model);
        }else if(forgot_reset_flow.equals("forgot_flow")){
            Utils.openSuccessToast(ActivityUpdatePassword.this,getResources().getString(R.string.password_updated));
            // The stored password is trimmed, while the extra passed to the login screen below is
            // the untrimmed text.
            sharedPreferenceController.setPassword(newPasswordET.getText().toString().trim());
            Intent intent;
            // First-time users go to MainActivity with the task cleared, so Back cannot return
            // here. Others go to the login screen with the session email and new password as
            // extras, and the forgot_flow marker.
            if("yes".equals(firstTimeUser))
            {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }else{
                intent = new Intent(getApplicationContext(), ActivityLoginSecurely.class);
                intent.putExtra("forgotpasswordFlow","forgot_flow");
                if(sharedPreferenceController.getUserSession().getEmail() != null && newPasswordET.getText().toString() != null) {
                    intent.putExtra("email", sharedPreferenceController.getUserSession().getEmail());
                    intent.putExtra("password", newPasswordET.getText().toString());
                }
            }
            startActivity(intent);
        }
    }

    /**
     * Checks run one after another without stopping, so several toasts can show and any failure
     * makes the result false. The match check runs only when the new password passes
     * Utils.isValidPassword.
     */
    private boolean isValid_strings(){
        boolean success = true;
        if (forgot_reset_flow.equals("reset_flow") && oldPasswordET.getText().toString().isEmpty()){
            Utils.openNoticeToast(ActivityUpdatePassword.this,
                    getResources().getString(R.string.notice),
                    getResources().getString(R.string.enter_valid_credentials));
            success = false;
        }if (!Utils.isValidPassword(newPasswordET.getText().toString())){
            Utils.openNoticeToast(ActivityUpdatePassword.this,
                    getResources().getString(R.string.notice),
                    getResources().getString(R.string.enter_Valid_password));
            success = false;
        }else if(!newPasswordET.getText().toString().equals(confirmPasswordET.getText().toString())){
            Utils.openNoticeToast(ActivityUpdatePassword.this,
                    getResources().getString(R.string.notice),
                    getResources().getString(R.string.password_not_match));
            success = false;
        }

        // The reuse check applies only when both token and email came from the intent, and
        // compares the new password exactly against oldPwd.
        if (token != null && email != null && newPasswordET.getText().toString().equals(oldPwd)){
            Utils.openNoticeToast(ActivityUpdatePassword.this,
                    getResources().getString(R.string.notice),
                    getResources().getString(R.string.password_used_before));
            success = false;
        }
        return success;
    }

    @Override
    public void passwordResetSuccess() {
        // In forgot_flow a skipped update goes straight to MainActivity with the task cleared.
        // Otherwise the user is logged in with the new password, using the intent email when it is
        // non-empty and the session email if not.
        if (forgot_reset_flow.equals("forgot_flow")) {
            if (isSkipped) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                if (Utils.checkForNullAndEmptyString(email)) {
                    updatePasswordPresenter.login(email,newPasswordET.getText().toString());
                } else {
                    updatePasswordPresenter.login(sharedPreferenceController.getUserSession().getEmail(), newPasswordET.getText().toString());
                }
            }
        } else if (forgot_reset_flow.equals("reset_flow")) {
            // In reset_flow the update was the last step, so the screen closes after the toast.
            Utils.openSuccessToast(ActivityUpdatePassword.this, getResources().getString(R.string.password_updated));
            finish();
        }

    }

    @Override
    public void passwordResetFailed() {
        // Clearing the flag means a later regular confirm is not routed as a skip.
        isSkipped = false;
        Utils.openNoticeToast(ActivityUpdatePassword.this,
                getResources().getString(R.string.notice),
                getResources().getString(R.string.password_updated_failed));
    }

    @Override
    public void loginFail(String errorMessage) {
        // An "unauthorized" message keeps the screen open so the user can retype; any other
        // message closes it after the toast.
        if (errorMessage.equals("unauthorized")) {
            Utils.openNoticeToast(ActivityUpdatePassword.this, getApplicationContext().getResources().getString(R.string.notice), getApplicationContext().getString(R.string.enter_valid_credentials));
        } else {
            Utils.openNoticeToast(ActivityUpdatePassword.this, getApplicationContext().getResources().getString(R.string.notice), getApplicationContext().getString(R.string.invalid_pwd));
            finish();
        }
    }

    /**
     * Watches the new-password field and repaints the four rule labels after each edit. The
     * whitespace branch runs first and marks every rule failed, then the length, digit/symbol and
     * uppercase checks repaint their own labels, so a password with a space can still show those
     * as met. For example, "Abc 1234!" fails no-space but meets length (9 characters),
     * digit/symbol ('1' and '!') and uppercase ('A').
     */
    class CustomTextWatcher implements android.text.TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {

            Matcher has_space = space.matcher(s.toString());
            if (has_space.find()) {
                validationValue = true;

                if (validationValue){
                    text_no_space.setTextColor(Color.parseColor("#E74C3C"));
                    text_no_space.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);
                }else{
                    text_no_space.setTextColor(Color.parseColor("#8C98A0"));
                    text_no_space.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_24, 0, 0, 0);
                }
                text_one_no.setTextColor(Color.parseColor("#E74C3C"));
                text_one_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);

                text_8_character.setTextColor(Color.parseColor("#E74C3C"));
                text_8_character.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);

                text_uppercase.setTextColor(Color.parseColor("#E74C3C"));
                text_uppercase.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);

            }else {
                // Without whitespace only the no-space label is repainted here; the other three
                // are set by the checks that follow.
                text_no_space.setTextColor(Color.parseColor("#8C98A0"));
                text_no_space.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_24, 0, 0, 0);
            }

            if (s.toString().matches(regex_eight_character))
            {
                validationValue = true;
                text_8_character.setTextColor(Color.parseColor("#8C98A0"));
                text_8_character.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_24, 0, 0, 0);
            }
            else
            {
                validationValue = true;
                text_8_character.setTextColor(Color.parseColor("#E74C3C"));
                text_8_character.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);
            }

            if (isContainsNumbersOrSymbols(s.toString())){
                validationValue = true;
                text_one_no.setTextColor(Color.parseColor("#8C98A0"));
                text_one_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_24, 0, 0, 0);

            }else{
                validationValue = true;
                text_one_no.setTextColor(Color.parseColor("#E74C3C"));
                text_one_no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);
            }

            // This is the last write to validationValue in this method, so after each edit the
            // flag equals the uppercase result.
            if (s.toString().matches(regex)) {
                validationValue = true;
                text_uppercase.setTextColor(Color.parseColor("#8C98A0"));
                text_uppercase.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_24, 0, 0, 0);
            }else{
                validationValue = false;
                text_uppercase.setTextColor(Color.parseColor("#E74C3C"));
                text_uppercase.setCompoundDrawablesWithIntrinsicBounds(R.drawable.close_red, 0, 0, 0);
            }
        }
    }
}
