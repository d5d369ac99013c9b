/*
 * Runs the patient sign-in flow and two care plan lookups for the login screen, and reports every
 * outcome to LoginView. login posts the credentials. It then either reports a disabled account, or
 * wipes preferences except a few carried-over values, stores the access token and settles the
 * role, taken from the response or, when that field is absent, fetched through getRole. Only a
 * patient role reaches setLoginHeader, which saves the login header and flags and hands over to
 * the activity's getMobileSession; other roles clear preferences again. The context must be an
 * ActivityLoginSecurely, because the callbacks cast it to one.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityLoginSecurely;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.LoginPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.LoginView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenterImpl implements LoginPresenter {
    /**
     * Cast to ActivityLoginSecurely for dialogs, messages and getMobileSession, so any other
     * Context fails with ClassCastException when those paths run.
     */
    Context context;
    private LoginView loginView;
    private SharedPreferenceController sharedPreferenceController;

    public LoginPresenterImpl(Context context, LoginView loginView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.loginView = loginView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void login(final String userName, final String password) {
        try {
            // The call is built before the progress indicator appears; if building it throws, the
            // outer catch still hides progress and opens the server error dialog.
            Call<JsonObject> call = ApiClient.getForAuth().auth("https://app.example/api/accounts/loginFunction/", userName, password);
            loginView.showProgress(context.getResources().getString(R.string.logging));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            // Checked before handlePreviousSettings, so a response whose action
                            // equals Constants.UPDATE_PASSWORD leaves stored preferences untouched
                            // and passes the raw body to the view.
                            if (isAccountDisabled(response)) {
                                loginView.hideProgress();
                                loginView.accountDisabled(response.body());
                                return;
                            }
                            // Must run before the token is saved, because it clears preferences
                            // and would otherwise erase ACCESS_TOKEN. A null body also gets this
                            // far and fails on the next line, so preferences are already reset
                            // when the credential error is shown.
                            handlePreviousSettings();
                            // The keycloak field carries a JSON document as a string, so it is
                            // parsed a second time with org.json; a missing field or malformed
                            // text throws into the catch below.
                            JSONObject keyClockaccessObj = new JSONObject(response.body().get("keycloak").getAsString());
                            // Quotes are stripped and whitespace trimmed, so a token value abc is
                            // stored as Bearer abc, the form handed to getRole below.
                            String access_token = (keyClockaccessObj.get("access_token").toString().replace("\"", "")).trim();
                            sharedPreferenceController.setValue("ACCESS_TOKEN", "Bearer " + access_token);
                            // Three cases: a non-null role decides directly, an explicit JSON null
                            // role ends with a notice popup, and an absent role field is fetched
                            // with a second request.
                            if (response.body().has("role") && !response.body().get("role").isJsonNull()) {
                                String role = response.body().get("role").getAsString();
                                // Compared case-insensitively, so Patient or PATIENT also proceed.
                                if (role.equalsIgnoreCase("patient")) {
                                    setLoginHeader(role);
                                } else {
                                    // Clearing also removes the token just saved, so a rejected
                                    // role leaves no stored credentials.
                                    sharedPreferenceController.clear();
                                    loginView.hideProgress();
                                    ((ActivityLoginSecurely)context).showMsg(context.getResources().getString(R.string.only_patient_login_is_supported));
                                }
                            } else if (response.body().has("role") && response.body().get("role").isJsonNull()) {
                                // A null role clears preferences and stops, showing a
                                // single-button notice built from the login_on_website string
                                // rather than an error.
                                sharedPreferenceController.clear();
                                loginView.hideProgress();
                                Utils.showPopUpWithSingleButton(((ActivityLoginSecurely) context), context.getResources().getString(R.string.notice),
                                        context.getResources().getString(R.string.login_on_website),
                                        context.getResources().getString(R.string.ok));
                            } else {
                                // Passes the stored value including its Bearer prefix; the
                                // progress indicator stays visible and is left to getRole's
                                // callbacks.
                                getRole(sharedPreferenceController.getValue("ACCESS_TOKEN"));
                            }
                        } catch (Exception e) {
                            loginView.hideProgress();
                            loginView.invalidUserNamePassowrd();
                        }
                    } else if (response.code() == Constants.UNAUTHORIZE) {
                        loginView.hideProgress();
                        loginView.invalidUserNamePassowrd();
                    } else {
                        loginView.hideProgress();
                        loginView.loginFail();
                        Log.v("LoginPresenterImpl - login API", response.toString());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    loginView.hideProgress();
                    Utils.openServerApiErrorDialog((ActivityLoginSecurely) context);
                }
            });
        } catch (Exception e) {
            loginView.hideProgress();
            Log.v("LoginPresenterImpl - login API", e.getMessage());
            Utils.openServerApiErrorDialog((ActivityLoginSecurely)context);
        }
    }

    /**
     * Keeps a few values across the preference wipe. It reads the patient registration object, the
     * first-login flag, the session account id and the two per-account card-removal flags, clears
     * everything, then writes them back. An exception anywhere ends the method silently, and login
     * carries on.
     */
    private void handlePreviousSettings() {
        try {
            JsonObject patientRegObj = Utils.getPatientregOpenObj(sharedPreferenceController);
            boolean isFirstTimeLogin = sharedPreferenceController.getBooleanValue("IS_FIRST_TIME_LOGIN");
            String userAccountID = sharedPreferenceController.getAccountId("SESSION_ID");
            // Card-removal flags are keyed per account; for account id 42 the key is the
            // constant's value followed by _42.
            boolean removeEducation = sharedPreferenceController.getBooleanValue(Constants.REMOVE_EDUCATION_CARD + "_" + userAccountID);
            boolean removeFamilyCard = sharedPreferenceController.getBooleanValue(Constants.REMOVE_FAMILY_CARD + "_" + userAccountID);
            sharedPreferenceController.clear();
            sharedPreferenceController.setAccountIdValue("SESSION_ID", userAccountID);
            Utils.putPatientRegResponseInSession(sharedPreferenceController, patientRegObj);
            sharedPreferenceController.setBooleanValue("IS_FIRST_TIME_LOGIN", isFirstTimeLogin);
            // Only flags that were true are rewritten, so false ones stay absent after the clear;
            // a null account id puts N/A in the key suffix.
            if (removeEducation) { sharedPreferenceController.setBooleanValue(Constants.REMOVE_EDUCATION_CARD + "_" + (userAccountID != null?userAccountID:"N/A"), true); sharedPreferenceController.setAccountIdValue("SESSION_ID", userAccountID); }
            if (removeFamilyCard) { sharedPreferenceController.setBooleanValue(Constants.REMOVE_FAMILY_CARD + "_" + (userAccountID != null?userAccountID:"N/A"), true); sharedPreferenceController.setAccountIdValue("SESSION_ID", userAccountID); }
        } catch (Exception e){}
    }

    /**
     * True only for a non-null body whose action field exists, is not JSON null and equals
     * Constants.UPDATE_PASSWORD. An action that is not a primitive makes getAsString throw, and
     * the caller's catch turns that into the credential error.
     */
    private boolean isAccountDisabled(Response<JsonObject> response) {
        return ((response.body() != null &&
                response.body().has("action") &&
                !response.body().get("action").isJsonNull() &&
                response.body().get("action").getAsString().equals(Constants.UPDATE_PASSWORD)));
    }

    /**
     * Reads the user's role as the first element of a JSON array. An empty array, a null body or
     * an error status opens the server error dialog instead.
     */
    @Override
    public void getRole(String token) {
        try {
            final Call<JsonArray> responseCall = ApiClient.get().getRole(token);
            responseCall.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        // toString on a string element keeps its JSON quotes, so an element
                        // PATIENT arrives quoted; the quotes are removed here, and the lower-cased
                        // comparison then accepts it.
                        String role = response.body().get(0).toString().replace("\"", "").trim();
                        if (role.toLowerCase().equals("patient")) {
                            setLoginHeader(role);
                        } else {
                            sharedPreferenceController.clear();
                            loginView.hideProgress();
                            ((ActivityLoginSecurely) context).showMsg(context.getResources().getString(R.string.only_patient_login_is_supported));
                        }
                    } else {
                        loginView.hideProgress();
                        Utils.openServerApiErrorDialog((ActivityLoginSecurely) context);
                    }
                }
                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    Log.v("LoginPresenterImpl - getRole API", String.valueOf(t.getMessage()));
                    loginView.hideProgress();
                    Utils.openServerApiErrorDialog((ActivityLoginSecurely) context);
                }
            });
        } catch (Exception e) {
            Utils.openServerApiErrorDialog((ActivityLoginSecurely) context);
            Log.v("LoginPresenterImpl - getRole API", e.getMessage());
        }
    }

    /**
     * Fetches recommended care plans with the header from Utils.getHeaderWithoutLogin rather than
     * the stored login header, and shows no progress; a null body counts as failure.
     */
    @Override
    public void getRecommendedCareplan() {
        try {
            Call<List<CarePlan>> call = ApiClient.get().getRecommendedCareplan(Utils.getHeaderWithoutLogin());
            call.enqueue(new Callback<List<CarePlan>>() {
                @Override
                public void onResponse(Call<List<CarePlan>> call, Response<List<CarePlan>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        loginView.getRecommendedCareplanSuceesfully(response.body());
                    } else {
                        loginView.getRecommendedCareplanFailed();
                    }
                }
                @Override
                public void onFailure(Call<List<CarePlan>> call, Throwable t) {
                    loginView.getRecommendedCareplanFailed();
                }
            });
        } catch (Exception e) {
            loginView.getRecommendedCareplanFailed();
        }
    }

    /**
     * Same lookup pattern, filtered by service type and patient id, but with a progress indicator
     * that every path hides before the view is told the result.
     */
    @Override
    public void getCareplanListByServiceType(Long serviceTypeId, String patientId) {
        try {
            ApiInterface apiInterface = ApiClient.get();
            loginView.showProgress(context.getString(R.string.please_waitt));
            apiInterface.getCareplanlistByServiceType(Utils.getHeaderWithoutLogin(), serviceTypeId, patientId).enqueue(new Callback<List<CarePlan>>() {
                @Override
                public void onResponse(Call<List<CarePlan>> call, Response<List<CarePlan>> response) {
                    loginView.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        loginView.getCareplanListByServiceTypeSuceesfully(response.body());
                    } else {
                        loginView.getCareplanListByServiceTypeFailed();
                    }

                }

                @Override
                public void onFailure(Call<List<CarePlan>> call, Throwable t) {
                    loginView.hideProgress();
                    loginView.getCareplanListByServiceTypeFailed();
                }
            });
        } catch (Exception e) {
            loginView.hideProgress();
            loginView.getCareplanListByServiceTypeFailed();
        }
    }

    /**
     * Stores the header that Utils.getLoginHeader builds from the preferences and role, and sets
     * the registration and IsUserLoggedIn flags. Only then does it call the activity's
     * getMobileSession, so that step runs after these values are written.
     */
    private void setLoginHeader(String role) {
        sharedPreferenceController.storeLoginHeader((Utils.getLoginHeader(sharedPreferenceController, role)));
        sharedPreferenceController.setRegistration(true);
        sharedPreferenceController.setBooleanValue("IsUserLoggedIn", true);
        ((ActivityLoginSecurely) context).getMobileSession();
    }
}
