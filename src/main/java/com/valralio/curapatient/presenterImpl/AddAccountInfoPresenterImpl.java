/*
 * Runs account API calls for the booking view: checking whether an account name exists, creating a
 * patient care plan from a template, logging in, and creating a care-plan status. Each call is
 * enqueued with Retrofit and reports back through the view. A non-success status shows a notice
 * toast, while a transport failure or an exception shows the shared server error dialog. Only the
 * account check shows progress itself; the other calls hide progress on failure. Login stores a
 * bearer token and a login header in shared preferences, then asks the host activity to load the
 * mobile session; the care-plan status call sends that stored header.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.BaseActivity;
import com.valralio.curapatient.model.CarePlanFromTemplateRequest;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.ObservationRequest;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.TempCarePlanResource;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.AccountInfoActivityPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.BookAppointmentActivityView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAccountInfoPresenterImpl implements AccountInfoActivityPresenter {

    private BookAppointmentActivityView bookAppointmentActivityView;
    private SharedPreferenceController sharedPreferenceController;
    /**
     * The context is used for string resources and is cast to BaseActivity after login; the
     * activity is passed to the toast and dialog helpers.
     */
    Context context;
    Activity activity;



    public AddAccountInfoPresenterImpl(BookAppointmentActivityView bookAppointmentActivityView,  SharedPreferenceController sharedPreferenceController, Context context, Activity activity)
    {
        this.bookAppointmentActivityView = bookAppointmentActivityView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.context = context;
        this.activity = activity;
    }


    @Override
    public void checkAccountIsExist(String accountName) {

        try {
            Call<Boolean> call = ApiClient.get().checkAccountIsExist(accountName);
            bookAppointmentActivityView.showProgress(context.getResources().getString( R.string.please_waitt));
            call.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    if (response.isSuccessful()) {
                        Log.e("Response","tester"+response.message());
                        Log.e("Response","Response"+String.valueOf(response.body()));
                        // The Boolean body goes to the view unchanged, and progress is hidden only
                        // after that callback returns.
                        bookAppointmentActivityView.checkedAccountIsExist(response.body());
                        bookAppointmentActivityView.hideProgress();
                    }else{
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(activity, "Error",context.getResources().getString( R.string.failed_to_check_account_exist_or_not));
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    Log.v("BookAppointmentActivityPresenterImpl - checkAccountIsExist API", String.valueOf(t.getMessage()));
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        }catch (Exception e)
        {
            Log.v("BookAppointmentActivityPresenterImpl - checkAccountIsExist API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }

    }

    @Override
    public void createPatientCarePlanFromTemplate(CarePlanFromTemplateRequest tempCarePlanRequest) {
        Log.e("Call ", "Method");

        try {
            Call<TempCarePlanResource> call = ApiClient.get().createPatientCarePlanFromTemplate(tempCarePlanRequest);
            // call.request() builds the request without sending it, so the URL can be logged
            // before enqueueing.
            Log.e("115 ", ": :" + call.request().url().toString());
            call.enqueue(new Callback<TempCarePlanResource>() {
                @Override
                public void onResponse(Call<TempCarePlanResource> call, Response<TempCarePlanResource> response) {
                    // Success passes the care-plan resource on without hiding progress here; only
                    // the failure paths hide it.
                    if (response.isSuccessful()) {
                        bookAppointmentActivityView.createdPatientCarePlanFromTemplateSuccessfully(response.body());
                    }else{
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(activity, "Error",context.getResources().getString( R.string.failed_to_crate_patient_care_plan));
                    }
                }

                @Override
                public void onFailure(Call<TempCarePlanResource> call, Throwable t) {
                    Log.v("BookAppointmentActivityPresenterImpl - createPatientCarePlanFromTemplate API", String.valueOf(t.getMessage()));
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        }catch (Exception e)
        {
            Log.e("Exception", "Exception" +e);
            Log.v("BookAppointmentActivityPresenterImpl - createPatientCarePlanFromTemplate API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }

    }

    @Override
    public void login(String username, String password) {
        try {
            // The auth client receives the full login endpoint together with the username and
            // password.
            Call<JsonObject> call = ApiClient.getForAuth().auth("https://patient-portal.example/api/accounts/loginFunction/", username, password);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // On success the host screen loads the session.
                    if (response.isSuccessful()) {
                        // toString() on a JSON string keeps its quotes, so they are stripped and
                        // whitespace trimmed before the Bearer prefix is added: an access_token of
                        // "abc" is stored as Bearer abc.
                        sharedPreferenceController.setValue("ACCESS_TOKEN", "Bearer " + response.body().get("access_token").toString().replace("\"", "").trim());
                        // Builds the login header from the preference controller with the argument
                        // patient and stores it; createCarePlanStatus later sends this stored
                        // header.
                        sharedPreferenceController.storeLoginHeader(Utils.getLoginHeader(sharedPreferenceController, "patient"));
                        ((BaseActivity)context).getMobileSession();

                    } else if (response.code() == Constants.UNAUTHORIZE) {
                        // An unauthorized status shows the invalid-user message; every other
                        // non-success status falls to the generic login-failure message below.
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(activity, "Error",context.getResources().getString( R.string.invalid_user));
                    } else {
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(activity, "Error",context.getResources().getString( R.string.failed_to_login_user));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        }catch (Exception exception)
        {
            Log.v("BookAppointmentActivityPresenterImpl - login API", exception.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }

    }

    @Override
    public void registerPatient(PatientOnboardRequest patientOnboardRequest) {

    }


    @Override
    public void updateAppointment(TaskRequest task) {

    }

    @Override
    public void createCarePlanStatus(CarePlanStatusRequest request) {
        try {
            // The care plan id is read from the request and sent next to it with the stored login
            // header; the response is parsed as the same request type.
            Call<CarePlanStatusRequest> call = ApiClient.get().createCarePlanStatus(sharedPreferenceController.getLoginHeader(), request.getCarePlanId(),request);
            call.enqueue(new Callback<CarePlanStatusRequest>() {
                @Override
                public void onResponse(Call<CarePlanStatusRequest> call, Response<CarePlanStatusRequest> response) {
                    if (response.isSuccessful()) {
                        bookAppointmentActivityView.createdCarePlanStatusSuccessfully(response.body());
                    }else {
                        bookAppointmentActivityView.hideProgress();
                        // Only the non-success path hides progress and shows a toast; success
                        // leaves progress handling to the view callback.
                        Utils.openNoticeToast(activity, "Error",context.getResources().getString( R.string.failed_to_create_care_plan_status));
                    }
                }

                @Override
                public void onFailure(Call<CarePlanStatusRequest> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        }catch (Exception e)
        {
            Log.v("BookAppointmentActivityPresenterImpl - createCarePlanStatus API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }

    }

    @Override
    public void createObservation(ObservationRequest observationRequest) {

    }

}
