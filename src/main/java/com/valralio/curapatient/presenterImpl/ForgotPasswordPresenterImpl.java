/*
 * Runs the forgot-password and OTP sign-in flow against the remote API and reports each outcome to
 * a ForgotPasswordView. getPatientFourDigitUserDetails, forgotPassword and OTPVerify each show a
 * progress message and then enqueue one asynchronous Retrofit call. Success, HTTP error, network
 * failure and any exception thrown while setting up the call are each routed to a view callback.
 * OTPVerify chains into getRole: the returned access token is stored in shared preferences as a
 * Bearer value, and the role lookup then either finishes the login through setLoginHeader or
 * clears the preferences. The context supplies string resources and, on the role path, is cast to
 * Activity and OTPVerificationActivity.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.content.Context;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.OTPVerificationActivity;
import com.valralio.curapatient.model.ForgotPasswordRequestModel;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.ForgotPasswordActivityPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ForgotPasswordView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordActivityPresenter {


    private ForgotPasswordView forgotPasswordView;
    /**
     * Must be an OTPVerificationActivity for getRole and setLoginHeader, which cast it to reach
     * showMsg and getMobileSession; the error dialogs cast it to Activity.
     */
    Context context;
    private SharedPreferenceController sharedPreferenceController;
    public ForgotPasswordPresenterImpl(Context context, ForgotPasswordView forgotPasswordView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.forgotPasswordView = forgotPasswordView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void getPatientFourDigitUserDetails(String userFourDigit) {
        try {
            forgotPasswordView.showProgress(context.getResources().getString(R.string.please_waitt));
            Call<ForgotPasswordRequestModel> call = ApiClient.get().getPatientFourDigitUserDetails(userFourDigit);
            call.enqueue(new Callback<ForgotPasswordRequestModel>() {
                @Override
                public void onResponse(Call<ForgotPasswordRequestModel> call, Response<ForgotPasswordRequestModel> response) {
                    forgotPasswordView.hideProgress();
                    // Success needs both a 2xx status and a non-null body, so an empty 2xx reply
                    // is reported as userDetailsFailed.
                    if (response.isSuccessful() && response.body()!=null) {
                        forgotPasswordView.userDetailsSuccessfull(response.body());
                    } else {
                        forgotPasswordView.userDetailsFailed();
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordRequestModel> call, Throwable t) {
                    forgotPasswordView.hideProgress();
                    forgotPasswordView.userDetailsFailed();
                }
            });
        } catch (Exception e) {
            forgotPasswordView.hideProgress();
            forgotPasswordView.userDetailsFailed();
        }
    }

    @Override
    public void forgotPassword(boolean byPhoneNumber, String phoneNumEmail) {
        try {
            forgotPasswordView.showProgress(context.getResources().getString(R.string.please_waitt));
            ApiInterface apiInterface = ApiClient.get();
            // The request carries the channel flag and the raw phone number or email string; the
            // server is expected to tell the two apart by the flag.
            ForgotPasswordRequestModel forgotPasswordRequestModel = new ForgotPasswordRequestModel();
            forgotPasswordRequestModel.setByPhoneNumber(byPhoneNumber);
            forgotPasswordRequestModel.setUser(phoneNumEmail);
            Call<JsonObject> call = apiInterface.forgotPasswordEmailPhone(forgotPasswordRequestModel);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    forgotPasswordView.hideProgress();
                    // Only the status code is checked; the JSON body of a successful reset is
                    // ignored.
                    if (response.isSuccessful()) {
                        forgotPasswordView.passwordResetSuccessful();
                    } else {
                        forgotPasswordView.passwordResetFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    forgotPasswordView.hideProgress();
                    forgotPasswordView.passwordResetFailed();
                }
            });
        } catch (Exception e) {
            forgotPasswordView.hideProgress();
            forgotPasswordView.passwordResetFailed();
        }
    }

    @Override
    public void OTPVerify(String otpCode, String email) {
        try {
            forgotPasswordView.showProgress(context.getResources().getString(R.string.please_waitt));
            Call<JsonObject> call = ApiClient.get().OTPVerify(otpCode, email);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Progress is hidden here, before the role lookup starts, and getRole shows no
                    // progress of its own.
                    forgotPasswordView.hideProgress();
                    if (response.isSuccessful() && response.body()!=null) {
                        // JsonElement.toString keeps the JSON quotes around a string value, so
                        // they are stripped before prefixing. For example, {"access_token":"abc"}
                        // gives "\"abc\"", then abc, and stores "Bearer abc".
                        sharedPreferenceController.setValue("ACCESS_TOKEN", "Bearer " + response.body().get("access_token").toString().replace("\"", "").trim());//Setting the access token value to shared preference
                        // The token is read back from preferences, so getRole receives exactly the
                        // stored "Bearer ..." value.
                        getRole(sharedPreferenceController.getValue("ACCESS_TOKEN"));
                    } else {
                        forgotPasswordView.OTPVerifiedFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    forgotPasswordView.hideProgress();
                    forgotPasswordView.OTPVerifiedFailed();
                }
            });
        } catch (Exception e) {
            forgotPasswordView.hideProgress();
            forgotPasswordView.OTPVerifiedFailed();
        }
    }

    @Override
    public void getRole(String token) {
        try {
            Call<JsonArray> call = ApiClient.get().getRole(token);
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    // An empty array is treated like an HTTP error and opens the server error
                    // dialog.
                    if (response.isSuccessful() && response.body()!=null && response.body().size()>0) {
                        // Only the first role is checked, with its quotes stripped. For example,
                        // ["Patient","Admin"] gives Patient, which lowercases to patient and
                        // passes.
                        String role = response.body().get(0).toString().replace("\"", "").trim();
                        if(role.toLowerCase().equals("patient")) {
                            setLoginHeader(role);
                        }else {
                            // Clearing the preferences removes the access token that OTPVerify has
                            // just stored, so a non-patient account is left signed out.
                            sharedPreferenceController.clear();
                            forgotPasswordView.hideProgress();
                            ((OTPVerificationActivity)context).showMsg(context.getResources().getString(R.string.only_patient_login_is_supported));
                        }
                    } else {
                        forgotPasswordView.hideProgress();
                        Utils.openServerApiErrorDialog((Activity)context);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    forgotPasswordView.hideProgress();
                    Utils.openServerApiErrorDialog((Activity)context);
                }
            });
        } catch (Exception e) {
            Utils.openServerApiErrorDialog((Activity)context);
        }
    }

    private void setLoginHeader(String role) {
        // The header is built from the controller, which by now holds the new ACCESS_TOKEN,
        // together with the verified role.
        sharedPreferenceController.storeLoginHeader(Utils.getLoginHeader(sharedPreferenceController,role)); //Storing the headers
        sharedPreferenceController.setRegistration(true);
        // The registration and logged-in flags are written before control is handed back to the
        // activity's session step.
        sharedPreferenceController.setBooleanValue("IsUserLoggedIn",true);
        ((OTPVerificationActivity)context).getMobileSession();
    }
}
