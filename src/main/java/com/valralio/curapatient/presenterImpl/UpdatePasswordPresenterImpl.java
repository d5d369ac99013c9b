/*
 * Drives the password-update screen and a follow-up login through asynchronous Retrofit calls, and
 * reports each outcome to an UpdatePasswordView. updatePassword chooses between a token-based
 * reset, sent with the header for users who are not logged in, and a logged-in change, sent with
 * the stored login header. The logged-in path then runs updateLastLogin before it reports the
 * final result. login stores a bearer access token in SharedPreferenceController and resolves the
 * role either from the auth response or through getRole. Only a "patient" role reaches
 * setLoginHeader, which marks the user as logged in and asks the activity for its mobile session.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityUpdatePassword;
import com.valralio.curapatient.model.UpdatePasswordModel;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.UpdatePasswordPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.UpdatePasswordView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordPresenterImpl  implements UpdatePasswordPresenter {
    /**
     * Receives every success, failure and progress signal from the callbacks below.
     */
    UpdatePasswordView updatePasswordView;
    /**
     * Used for string resources and toasts, and cast to ActivityUpdatePassword for showMsg, the
     * error dialog and getMobileSession, so it must be that activity.
     */
    Context context;
    /**
     * Holds the access token, login header, session and login flags that login writes and
     * updatePassword and updateLastLogin read.
     */
    private SharedPreferenceController sharedPreferenceController;

    public UpdatePasswordPresenterImpl(Context context,UpdatePasswordView activityUpdatePassword,SharedPreferenceController sharedPreferenceController)
    {
        this.context=context;
        this.updatePasswordView=activityUpdatePassword;
        this.sharedPreferenceController=sharedPreferenceController;
    }

    @Override
    public void updatePassword(UpdatePasswordModel updatePasswordModel) {
        try{
            ApiInterface apiInterface = ApiClient.get();
            Call<Object> call ;
            // A non-null token marks a reset done without a session, so the request uses the
            // header without login. Otherwise the stored login header authenticates the change.
            if(updatePasswordModel.getToken()!=null){
                call = apiInterface.updatePasswordWithToken(Utils.getHeaderWithoutLogin(),updatePasswordModel);
            }
            else{
                call = apiInterface.updatePassword(sharedPreferenceController.getLoginHeader(),updatePasswordModel);
            }
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if(response.isSuccessful()){
                        // The same token check runs again inside the callback, because the model
                        // is captured and still decides which of the two flows is finishing.
                        if(updatePasswordModel.getToken()!=null){
                            updatePasswordView.passwordResetSuccess();
                        }
                        else {
                            // Success is not reported yet on the logged-in path: updateLastLogin
                            // hides the progress and reports success or failure from its own
                            // response.
                            updateLastLogin();
                        }
                    }
                    else{
                        updatePasswordView.hideProgress();
                        updatePasswordView.passwordResetFailed();
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    updatePasswordView.hideProgress();
                    updatePasswordView.passwordResetFailed();
                }
            });
        }catch (Exception e){
            updatePasswordView.hideProgress();
            updatePasswordView.passwordResetFailed();
        }

    }

    @Override
    public void login(String userName, String password) {

        try{
            // The progress shown here is hidden in every callback branch, including the catch
            // below.
            updatePasswordView.showProgress(context.getResources().getString(R.string.please_waitt));
            ApiInterface apiClientForAuth = ApiClient.getForAuth();
            // Sends the user name and password through the separate auth client to a fixed
            // absolute endpoint.
            Call<JsonObject> authCall = apiClientForAuth.auth("https://auth.example/api/accounts/loginFunction/", userName, password);
            authCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Progress is hidden as soon as any auth response arrives, so a later getRole
                    // request runs without a progress indicator.
                    updatePasswordView.hideProgress();
                    if (response.isSuccessful()) {
                        JSONObject agentLoginResponse = null;
                        try {
                            // Re-parses the Gson body with org.json so that isNull can test the
                            // error key. isNull is true both when the key is absent and when it
                            // holds JSON null.
                            agentLoginResponse = new JSONObject(response.body().toString());
                            // A successful HTTP response can still carry an error description; it
                            // is shown as a toast, and loginFail is not called.
                            if(!agentLoginResponse.isNull("error_description")){
                                Utils.showToast(context,agentLoginResponse.getString("error_description"));
                            }else {
                                if (response.body().has("keycloak") && !response.body().get("keycloak").isJsonNull()) {
                                    // The nested token field holds a JSON string, so it is read
                                    // with getAsString and then parsed again as an object.
                                    JSONObject jsonObj = new JSONObject(response.body().get("keycloak").getAsString());
                                    // Any quotes are stripped from the access token, it is
                                    // trimmed, and "Bearer " is prefixed: an access_token of abc
                                    // is stored as "Bearer abc".
                                    sharedPreferenceController.setValue("ACCESS_TOKEN",  "Bearer "+jsonObj.get("access_token").toString().replace("\"","").trim());

                                    if (response.body().has("role") && !response.body().get("role").isJsonNull()) {
                                        String role = response.body().get("role").getAsString();
                                        // The comparison ignores case, so "Patient" and "PATIENT"
                                        // are both accepted.
                                        if(role.equalsIgnoreCase("patient")){
                                            setLoginHeader(role);
                                        }else {
                                            // Clearing the preferences also drops the access token
                                            // stored just above, so a rejected role leaves no
                                            // usable session.
                                            sharedPreferenceController.clear();
                                            ((ActivityUpdatePassword) context).showMsg(context.getResources().getString(R.string.only_patient_login_is_supported));
                                        }

                                    } else {
                                        // The auth response carries no role, so ask the server for it
                                        getRole(sharedPreferenceController.getValue("ACCESS_TOKEN"));
                                    }
                                } else {
                                    // A successful response without the nested token object counts
                                    // as a failed login with an empty reason.
                                    updatePasswordView.loginFail("");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            updatePasswordView.loginFail("");
                        }

                    } else {
                        // An unauthorized status is the only failure that gets its own reason
                        // string, so the view can tell wrong credentials apart from other errors.
                        if( response.code()==Constants.UNAUTHORIZE){
                            updatePasswordView.hideProgress();
                            updatePasswordView.loginFail("unauthorized");
                        }
                        else {
                            updatePasswordView.hideProgress();
                            updatePasswordView.loginFail("");
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    updatePasswordView.hideProgress();
                    updatePasswordView.loginFail("");
                }
            });

        }
        catch (Exception e){
            updatePasswordView.hideProgress();
            updatePasswordView.loginFail("");
        }

    }

    /**
     * Fetches the role list with the stored bearer token and uses only the first element. For a
     * body of ["patient"], get(0).toString() gives "\"patient\"", and stripping the quotes leaves
     * patient.
     */
    public void getRole(String token) {
        try{
            ApiInterface apiInterface = ApiClient.get();
            Call<JsonArray> call = apiInterface.getRole(token);
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    // A null or empty role list is handled like a server error and opens the error
                    // dialog, not loginFail.
                    if (response.isSuccessful() && response.body()!=null && response.body().size()>0) {
                        String role = response.body().get(0).toString().replace("\"", "").trim();
                        // Lower-casing before equals makes this check case-insensitive, matching
                        // the check in login.
                        if(role.toLowerCase().equals("patient")){
                            setLoginHeader(role);
                        }else {
                            // A non-patient role wipes the stored preferences, including the
                            // token, and reports the login as failed with the reason "failed".
                            sharedPreferenceController.clear();
                            updatePasswordView.hideProgress();
                            updatePasswordView.loginFail("failed");
                        }
                    } else {
                        updatePasswordView.hideProgress();
                        Utils.openServerApiErrorDialog((ActivityUpdatePassword)context);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    updatePasswordView.hideProgress();
                    Utils.openServerApiErrorDialog((ActivityUpdatePassword)context);
                }
            });
        }catch (Exception e){
            Utils.openServerApiErrorDialog((ActivityUpdatePassword)context);
            updatePasswordView.hideProgress();
        }

    }

    /**
     * Completes a login: it builds the header through Utils.getLoginHeader from the controller and
     * the role, stores it, sets the registration and logged-in flags, and then hands control to
     * the activity's getMobileSession.
     */
    private void setLoginHeader(String role) {
        sharedPreferenceController.storeLoginHeader(Utils.getLoginHeader(sharedPreferenceController,role));
        sharedPreferenceController.setRegistration(true);
        sharedPreferenceController.setBooleanValue("IsUserLoggedIn",true);
        ((ActivityUpdatePassword)context).getMobileSession();
    }

    /**
     * Runs only after a successful logged-in password change, and its own outcome decides which
     * result the view receives. A missing user session throws inside the try and is reported as
     * passwordResetFailed.
     */
    private void updateLastLogin(){
        try{
            ApiInterface apiInterface = ApiClient.get();
            // The account id comes from the stored user session, and the request is authenticated
            // with the stored login header.
            Call<JsonObject> call = apiInterface.updateLastLogin(sharedPreferenceController.getLoginHeader(),sharedPreferenceController.getUserSession().getAccountId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        updatePasswordView.hideProgress();
                        updatePasswordView.passwordResetSuccess();
                    } else {
                        updatePasswordView.hideProgress();
                        updatePasswordView.passwordResetFailed();
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    updatePasswordView.hideProgress();
                    updatePasswordView.passwordResetFailed();
                }
            });

        }catch (Exception e){
            updatePasswordView.hideProgress();
            updatePasswordView.passwordResetFailed();
        }
    }
}
