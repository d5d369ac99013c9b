/*
 * Runs the patient onboarding network calls and reports each result to a CreatePatientView. Each
 * public method builds a Retrofit call through ApiClient, usually shows a progress message, and
 * enqueues the call; its callbacks hide progress and report success or failure to the view or to
 * the hosting activity. The account-creation calls send a header that needs no login. The survey,
 * report, service-request and family calls send the login header stored in the
 * SharedPreferenceController, and within this class only the two login methods write that header.
 * All three create paths report success through passTaskDetails.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.YourAccountInformationActivity;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-request state, so several requests can be in flight at once, and each one hides the
 * same progress indicator on its own when it finishes.
 */
public class CreatePatientOnBoardImpl implements CreatePatientOnboardPresenter {

    CreatePatientView createPatientView;

    /**
     * Supplies string resources. Several callbacks cast it to YourAccountInformationActivity, and
     * loginAfterOnboardShort casts it to Activity, so those paths need the caller to pass that
     * kind of activity.
     */
    Context context;
    /**
     * Holds the access token, login flags and login header. The login methods write it, and the
     * authenticated calls read the header from it.
     */
    private SharedPreferenceController sharedPreferenceController;

    public CreatePatientOnBoardImpl(Context context, CreatePatientView createPatientView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.createPatientView = createPatientView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void createNewPatientOnBoard(PatientOnboardRequest request) {

        try {
            // Sends the no-login header, not the stored login header. The call is built before
            // progress is shown, so if building it throws, the outer catch runs before anything is
            // on screen.
            Call<PatientResource> call = ApiClient.get().createNewPatientOnBoard(Utils.getHeaderWithoutLogin(), request);
            createPatientView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<PatientResource>() {
                @Override
                public void onResponse(Call<PatientResource> call, Response<PatientResource> response) {
                    try {
                        // Success means a 2xx status. The body is passed on without a null check,
                        // so a 2xx response with no body still reaches createPatientSuceesfully as
                        // null.
                        if (response.isSuccessful()) {
                            try {
                                createPatientView.hideProgress();
                                passTaskDetails(response.body());
                            } catch (Exception ex) {
                                createPatientView.hideProgress();
                                createPatientView.createPatientFailed();
                            }
                        } else {
                            createPatientView.hideProgress();
                            createPatientView.createPatientFailed();
                        }
                    }catch (Exception ex){
                        createPatientView.hideProgress();
                        createPatientView.createPatientFailed();
                    }
                }

                @Override
                public void onFailure(Call<PatientResource> call, Throwable t) {
                    // Retrofit calls onFailure for transport problems, such as no connection, a
                    // timeout or a body it cannot convert. These show the server error dialog as
                    // well as the view's failure callback.
                    Utils.openServerApiErrorDialog((YourAccountInformationActivity) context);
                    createPatientView.hideProgress();
                    createPatientView.createPatientFailed();
                }
            });
        }catch (Exception ex){
            createPatientView.hideProgress();
            createPatientView.createPatientFailed();
        }
    }

    /**
     * The one success hook shared by createNewPatientOnBoard, createNewPatientOnBoardShort and
     * activateFamily. Because it is protected, a subclass can handle the resource before the view
     * sees it.
     */
    protected void passTaskDetails(PatientResource resource) {
        createPatientView.createPatientSuceesfully(resource);

    }

    @Override
    public void login(String userName, String password) {
        // The full address is passed into each auth call; it does not come from the main client's
        // settings.
        String url = "https://auth.healthapp.example/api/accounts/loginFunction/";
        try {
            // Goes through ApiClient's auth client, not the general one, and shows no progress
            // message before enqueueing.
            Call<JsonObject> call = ApiClient.getForAuth().auth(url, userName, password);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    createPatientView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            // The token is inside a JSON string held in one named field of the
                            // body, so it is parsed twice: Gson gives the string, and org.json
                            // parses it. A null body, a missing field or a malformed string throws
                            // here, and the catch redirects to login.
                            JSONObject jsonObject = new JSONObject(response.body().get("keycloak").getAsString());
                            // Quote marks and surrounding whitespace are stripped before the
                            // "Bearer " prefix is added. For example, a token read as abc wrapped
                            // in quotes with a trailing space is stored as Bearer abc.
                            sharedPreferenceController.setValue("ACCESS_TOKEN", "Bearer " + jsonObject.get("access_token").toString().replace("\"", "").trim());
                            sharedPreferenceController.setRegistration(true);
                            sharedPreferenceController.setBooleanValue("IsUserLoggedIn", true);
                            // Runs after the token and both flags are written, so the controller
                            // already holds the new token when the header builder receives it.
                            sharedPreferenceController.storeLoginHeader(Utils.getLoginHeader(sharedPreferenceController, "patient"));
                            ((YourAccountInformationActivity) context).getMobileSession();
                            // The early return means the redirect to login below runs only for a
                            // non-2xx status or an exception.
                            return;
                        }
                        ((YourAccountInformationActivity) context).redirectToLoginOnException();
                    } catch (Exception ex) {
                        ((YourAccountInformationActivity) context).redirectToLoginOnException();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure hides progress and shows the server dialog, and leaves
                    // the stored token and login flags unchanged.
                    createPatientView.hideProgress();
                    Utils.openServerApiErrorDialog((YourAccountInformationActivity) context);
                }
            });

        } catch (Exception e) {
            Utils.openServerApiErrorDialog((YourAccountInformationActivity) context);
        }
    }

    @Override
    public void isEmailExist(String emailOrPhone) {
        try{
            // Sends the email or phone string as given, with no header. The Boolean body goes
            // straight to the view, with no null check.
            Call<Boolean> call = ApiClient.get().checkAccountIsExist(emailOrPhone);
            createPatientView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    createPatientView.hideProgress();
                    if(response.isSuccessful()){
                        createPatientView.isEmailExist(response.body());
                    }else{
                        createPatientView.isEmailExistFailed();
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    // When the throwable has no message, String.valueOf turns it into the text
                    // null before logging.
                    Log.v("CreatePatientOnboard - checkAccountIsExist API", String.valueOf(t.getMessage()));
                    createPatientView.hideProgress();
                    createPatientView.isEmailExistFailed();
                }
            });
        }catch (Exception ex){
            Log.v("CreatePatientOnboard - checkAccountIsExist API", ex.getMessage());
            createPatientView.isEmailExistFailed();
        }

    }

    @Override
    public void submitSurveyData(ServicesAssessmentSubmitModel servicesAssessmentSubmitModel) {

        try{
            // Uses the stored login header, so it relies on an earlier login having stored one.
            Call<JsonObject> call = ApiClient.get().submitSurveyData(sharedPreferenceController.getLoginHeader(), servicesAssessmentSubmitModel);
            createPatientView.showProgress(context.getResources().getString(R.string.please_waitt));

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    createPatientView.hideProgress();
                    if(response.isSuccessful()){
                        // A 2xx response with an empty body hides progress but calls neither the
                        // success callback nor the failure callback.
                        if (response.body() != null) {
                            createPatientView.submitSurveyDataSuccessfull(response.body());
                        }
                    }else{
                        createPatientView.submitSurveyDataFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    createPatientView.hideProgress();
                    createPatientView.submitSurveyDataFailed();
                }
            });
        }catch (Exception ex){
            createPatientView.submitSurveyDataFailed();
        }

    }

    @Override
    public void submitSurveyReport(ServicesAssessmentSubmitModel servicesAssessmentSubmitModel) {

        try{
            Call<JsonObject> call = ApiClient.get().submitSurveyReport(sharedPreferenceController.getLoginHeader(), servicesAssessmentSubmitModel);
            createPatientView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    createPatientView.hideProgress();
                    if(response.isSuccessful()){
                        // The response body is ignored; the view is only told that the report went
                        // through.
                        createPatientView.submitSurveyReportSuccessfull();
                    }else{
                        createPatientView.submitSurveyReportFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    createPatientView.hideProgress();
                    // A transport failure shows the server error dialog and does not call
                    // submitSurveyReportFailed, unlike the non-2xx branch.
                    Utils.openServerApiErrorDialog((YourAccountInformationActivity) context);
                }
            });
        }catch (Exception ex){
            Utils.openServerApiErrorDialog((YourAccountInformationActivity) context);
        }

    }

    @Override
    public void createNewPatientOnBoardShort(PatientCreateEnrollShort patientCreateEnrollShort) {
        try {
            // Uses the same no-login header as createNewPatientOnBoard, but sends the shorter
            // enrollment model and shows an enrolling message.
            Call<PatientResource> call = ApiClient.get().createNewPatientOnBoardShort(Utils.getHeaderWithoutLogin(), patientCreateEnrollShort);
            createPatientView.showProgress(context.getResources().getString(R.string.enrolling_patient));
            call.enqueue(new Callback<PatientResource>() {
                @Override
                public void onResponse(Call<PatientResource> call, Response<PatientResource> response) {
                    // Progress is hidden once before dispatching, so none of the branches below
                    // hide it again.
                    createPatientView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            try {
                                passTaskDetails(response.body());
                            } catch (Exception ex) {
                                createPatientView.createPatientFailed();
                            }
                        } else {
                            createPatientView.createPatientFailed();
                        }
                    }
                    catch (Exception ex){
                        createPatientView.createPatientFailed();
                    }
                }

                @Override
                public void onFailure(Call<PatientResource> call, Throwable t) {
                    createPatientView.hideProgress();
                    createPatientView.createPatientFailed();
                }
            });
        } catch (Exception e) {
            createPatientView.hideProgress();
            createPatientView.createPatientFailed();
        }
    }

    @Override
    public void loginAfterOnboardShort(String userName, String password) {

        try {
            String url = "https://auth.healthapp.example/api/accounts/loginFunction/";
            Call<JsonObject> call = ApiClient.getForAuth().auth(url, userName, password);
            // Unlike login, this shows a progress message before the call is enqueued.
            createPatientView.showProgress(context.getResources().getString(R.string.finalize_ur_account));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    createPatientView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            // Uses the same two-step token parse and the same storage order as
                            // login. Here a non-2xx status or any exception reports
                            // loginOnBoardShortFailed to the view; it does not redirect to login.
                            JSONObject jsonObject = new JSONObject(response.body().get("keycloak").getAsString());
                            sharedPreferenceController.setValue("ACCESS_TOKEN", "Bearer " + jsonObject.get("access_token").toString().replace("\"", "").trim());
                            sharedPreferenceController.setRegistration(true);
                            sharedPreferenceController.setBooleanValue("IsUserLoggedIn", true);
                            sharedPreferenceController.storeLoginHeader(Utils.getLoginHeader(sharedPreferenceController, "patient"));
                            // Success is reported to the view, not by calling into
                            // YourAccountInformationActivity.
                            createPatientView.loginOnBoardShortSuccess();
                        } else {
                            createPatientView.loginOnBoardShortFailed();
                        }
                    } catch (Exception ex) {
                        createPatientView.loginOnBoardShortFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    createPatientView.hideProgress();
                    // Casts to plain Activity, so this path works with any hosting activity, not
                    // only YourAccountInformationActivity.
                    Utils.openServerApiErrorDialog((Activity) context);
                }
            });
        }catch (Exception ex){
            createPatientView.hideProgress();
            Utils.openServerApiErrorDialog((Activity) context);
        }
    }

    @Override
    public void submitSurveyReportForShort(AssessmentReport assessmentReport) {
        try {
            // Sends an AssessmentReport and uses the same view callbacks as submitSurveyReport,
            // but a transport failure or exception here reaches submitSurveyReportFailed, not a
            // dialog.
            Call<JsonObject> call = ApiClient.get().submitSurveyReportForShort(sharedPreferenceController.getLoginHeader(), assessmentReport);

            createPatientView.showProgress(context.getResources().getString(R.string.getting_user_info));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    createPatientView.hideProgress();
                    if (response.isSuccessful()) {
                        createPatientView.submitSurveyReportSuccessfull();

                    } else {
                        createPatientView.submitSurveyReportFailed();

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    createPatientView.hideProgress();

                    createPatientView.submitSurveyReportFailed();
                }
            });
        } catch (Exception e) {
            createPatientView.hideProgress();

            createPatientView.submitSurveyReportFailed();
        }
    }

    @Override
    public void submitServiceRequestForShort(AssessmentReport assessmentReport) {

        try {
            Call<JsonObject> call = ApiClient.get().submitServiceRequestForShort(sharedPreferenceController.getLoginHeader(), assessmentReport);

            createPatientView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    createPatientView.hideProgress();
                    if (response.isSuccessful()) {
                        // Passes the body on without a null check, unlike submitSurveyData.
                        createPatientView.submitSurveyDataSuccessfull(response.body());
                    } else {
                        createPatientView.submitSurveyDataFailed();
                        // After reporting failure, a non-2xx status also clears the shared
                        // preference controller. Transport failures and exceptions do not clear
                        // it.
                        sharedPreferenceController.clear();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    createPatientView.hideProgress();
                    createPatientView.submitSurveyDataFailed();
                }
            });
        } catch (Exception e) {
            createPatientView.submitSurveyDataFailed();
        }
    }

    @Override
    public void activateFamily(PatientCreateEnrollShort patientCreateEnrollShort, String accountId) {

        try {
            // Uses the login header and the account id, unlike the two enrollment calls, but sends
            // its result through passTaskDetails just as they do.
            Call<PatientResource> call = ApiClient.get().activateFamily(sharedPreferenceController.getLoginHeader(), patientCreateEnrollShort, accountId);
            createPatientView.showProgress(context.getResources().getString(R.string.creating_Account));
            call.enqueue(new Callback<PatientResource>() {
                @Override
                public void onResponse(Call<PatientResource> call, Response<PatientResource> response) {
                    // Hides progress once up front, as in createNewPatientOnBoardShort, so no
                    // branch below needs to hide it.
                    createPatientView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            try {
                                passTaskDetails(response.body());
                            } catch (Exception ex) {
                                createPatientView.createPatientFailed();
                            }

                        } else {
                            createPatientView.createPatientFailed();
                        }
                    } catch (Exception ex) {
                        createPatientView.createPatientFailed();
                    }
                }

                @Override
                public void onFailure(Call<PatientResource> call, Throwable t) {
                    createPatientView.hideProgress();
                    createPatientView.createPatientFailed();
                }
            });
        }catch (Exception ex){
            createPatientView.hideProgress();
            createPatientView.createPatientFailed();
        }
    }
}
