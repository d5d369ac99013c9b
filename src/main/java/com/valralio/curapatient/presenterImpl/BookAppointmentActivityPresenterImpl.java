/*
 * Runs the book-appointment screen's network calls through Retrofit and reports each outcome to a
 * BookAppointmentActivityView. Each method builds a call from ApiClient and enqueues it
 * asynchronously. On success it passes the body to a view callback. On an unsuccessful HTTP status
 * it usually hides progress and shows a notice toast. On transport failure it hides progress and
 * opens the server error dialog. The two login methods store a bearer token and a login header in
 * SharedPreferenceController and then hand over to the activity's getMobileSession. The
 * authenticated calls read that stored header, so they depend on a login having completed first.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.AccountInformationActivity;
import com.valralio.curapatient.activity.BookAppointmentActivity;
import com.valralio.curapatient.model.CarePlanFromTemplateRequest;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.CarePlanToPatientModel;
import com.valralio.curapatient.model.ErrorResponse;
import com.valralio.curapatient.model.ObservationRequest;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.TempCarePlanResource;
import com.valralio.curapatient.model.testKitFlow.CreateHomePCRTestKitRequest;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.BookAppointmentActivityPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.BookAppointmentActivityView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type Book appointment activity presenter impl.
 */
public class BookAppointmentActivityPresenterImpl implements BookAppointmentActivityPresenter {

    /**
     * Receives every result and progress change. All callbacks below report through it.
     */
    private BookAppointmentActivityView bookAppointmentActivityView;
    /**
     * Shared preference store that the login paths write (token, login header, flags) and
     * registerPatient writes ("onBoardPatient"). The authenticated calls read the login header
     * from it.
     */
    private SharedPreferenceController sharedPreferenceController;
    /**
     * Used for string resources, toasts and dialogs. The login paths also cast it to a concrete
     * activity: login needs a BookAppointmentActivity and loginNewPatient needs an
     * AccountInformationActivity.
     */
    Activity context;

    /**
     * Instantiates a new Book appointment activity presenter impl.
     *
     * @param context                       the context
     * @param bookAppointmentActivityView   the book appointment activity view
     * @param sharedPreferenceController    the shared preference controller
     */
    public BookAppointmentActivityPresenterImpl(Activity context, BookAppointmentActivityView bookAppointmentActivityView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.bookAppointmentActivityView = bookAppointmentActivityView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    /**
     * Call API to check account exist.
     *
     * @param username the username
     */
    @Override
    public void checkAccountIsExist(String username) {
        try {
            // The call is built before progress is shown. If building it throws, the catch opens
            // the error dialog without ever raising the progress indicator.
            Call<Boolean> loginCall = ApiClient.get().checkAccountIsExist(username);
            bookAppointmentActivityView.showProgress(context.getResources().getString(R.string.please_waitt));
            loginCall.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    // On success progress is not hidden here. The view's checkedAccountIsExist
                    // receives the Boolean body with the indicator still showing and decides what
                    // follows.
                    if(response.isSuccessful()) {
                        Log.e("Response", "Success" + response.message());
                        Log.e("Response", "Response" + String.valueOf(response.body()));
                        bookAppointmentActivityView.checkedAccountIsExist(response.body());
                    } else {
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_check_acc_exist));
                    }
                }
                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    // onFailure covers transport errors such as no connection or a timeout, as
                    // opposed to an HTTP error status.
                    Log.e("Failure", "Failure" + t.getMessage());
                    Log.v("BookAppointmentActivityPresenterImpl - checkAccountIsExist API", String.valueOf(t.getMessage()));
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
      } catch (Exception ex) {
            // Reached only if building or enqueuing the call throws. Errors from the request
            // itself arrive in onFailure instead.
            Log.v("BookAppointmentActivityPresenterImpl - checkAccountIsExist API", ex.getMessage());
            Utils.openServerApiErrorDialog(context);
      }
    }

    /**
     * Call API to register patient.
     *
     * @param patientOnboardRequest the patient onboard request
     */
    @Override
    public void registerPatient(PatientOnboardRequest patientOnboardRequest) {
        try {
            // Sent without a login header, with the literal "patient" as the first argument, so it
            // can run before any login.
            Call<PatientResource> registerCall = ApiClient.get().registerPatients("patient", patientOnboardRequest);
            registerCall.enqueue(new Callback<PatientResource>() {
                @Override
                public void onResponse(Call<PatientResource> call, Response<PatientResource> response) {
                    Log.e("BookAppointmentActivityPresenterImpl - registerPatient API", response.toString());
                    if (response.isSuccessful()) {
                        Log.e("Response", "Success" + response.message());
                        // The flag is stored before the view is notified, so
                        // registerPatientSuccessfully already sees "onBoardPatient" set to 1.
                        // Progress is left to the view on success.
                        sharedPreferenceController.setIntValue("onBoardPatient", 1);
                        bookAppointmentActivityView.registerPatientSuccessfully(response.body());
                    } else {
                        // A non-success status shows a toast and hides progress but leaves the
                        // flag untouched.
                        Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_to_register_patient));
                        bookAppointmentActivityView.hideProgress();
                    }
                }
                @Override
                public void onFailure(Call<PatientResource> call, Throwable t) {
                    Log.v("BookAppointmentActivityPresenterImpl - registerPatient API", String.valueOf(t.getMessage()));
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            Log.v("BookAppointmentActivityPresenterImpl - registerPatient API", ex.getMessage());
            Utils.openServerApiErrorDialog(context);
        }
    }

    /**
     * Create patient care plan from template presenter.
     *
     * @param carePlanFromTemplateRequest the care plan from template request
     */
    @Override
    public void createPatientCarePlanFromTemplate(CarePlanFromTemplateRequest carePlanFromTemplateRequest) {
        try {
            // Sent without a login header. On success the view receives the created plan and
            // progress stays up for its next step.
            Call<TempCarePlanResource> carePlanCall =  ApiClient.get().createPatientCarePlanFromTemplate(carePlanFromTemplateRequest);
            carePlanCall.enqueue(new Callback<TempCarePlanResource>() {
                @Override
                public void onResponse(Call<TempCarePlanResource> call, Response<TempCarePlanResource> response) {
                    if(response.isSuccessful()) {
                        Log.e("Care",   "Plane" + String.valueOf(response.body()));
                        bookAppointmentActivityView.createdPatientCarePlanFromTemplateSuccessfully(response.body());
                    } else {
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_to_crate_patient_care_plan));
                    }
                }
                @Override
                public void onFailure(Call<TempCarePlanResource> call, Throwable t) {
                    Log.v("BookAppointmentActivityPresenterImpl - createPatientCarePlanFromTemplate API", String.valueOf(t.getMessage()));
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            Log.v("BookAppointmentActivityPresenterImpl - createPatientCarePlanFromTemplate API", ex.getMessage());
            Utils.openServerApiErrorDialog(context); }
    }

    /**
     * Call API to login.
     *
     * @param username the username
     * @param password the password
     */
    @Override
    public void login(String username, String password) {
        try {
            // Authenticates through the separate auth client with the raw username and password.
            // Unlike the calls that follow a login, no login header is attached.
            Call<JsonObject> loginCall = ApiClient.getForAuth().auth("https://api.example/api/accounts/loginFunction/", username, password);
            loginCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if(response.isSuccessful()) {
                            // The "keycloak" member holds JSON encoded as a string, so it is
                            // parsed a second time with org.json. A missing member or a null body
                            // throws, and the inner catch turns that into the failed-login toast.
                            JSONObject object = new JSONObject(response.body().get("keycloak").getAsString());
                            // The token is stored with a "Bearer " prefix after stripping every
                            // double quote and trimming. For example, an access_token of abc is
                            // stored as "Bearer abc".
                            sharedPreferenceController.setValue("ACCESS_TOKEN", "Bearer " + object.get("access_token").toString().replace("\"", "").trim());
                            sharedPreferenceController.setRegistration(true);
                            sharedPreferenceController.setBooleanValue("IsUserLoggedIn", true);
                            // Utils.getLoginHeader is given the controller only after ACCESS_TOKEN
                            // and the flags have been written. The resulting header is what
                            // createCarePlanStatus, updateAppointment and the other authenticated
                            // calls send.
                            sharedPreferenceController.storeLoginHeader(Utils.getLoginHeader(sharedPreferenceController, "patient"));
                            ((BookAppointmentActivity) context).getMobileSession();
                        } else if(response.code() == Constants.UNAUTHORIZE) {
                            // The status equal to Constants.UNAUTHORIZE gets the
                            // invalid-credentials message. Any other non-success status gets the
                            // generic failed-login message below.
                            bookAppointmentActivityView.hideProgress();
                            Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.invalid_credentials));
                        } else {
                            bookAppointmentActivityView.hideProgress();
                            Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_to_login));
                        }
                    } catch (Exception ex) {
                        // Catches errors thrown while reading the token, including a missing
                        // "keycloak" or "access_token" member and malformed nested JSON. The user
                        // sees the same message as for a failed status.
                        Log.v("BookAppointmentActivityPresenterImpl - login API", String.valueOf(ex.getMessage()));
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_to_login));
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failure on login. It is not logged here, only reported through the
                    // dialog.
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            Utils.openServerApiErrorDialog(context);
        }
    }

    /**
     * Create the care plan status.
     *
     * @param carePlanStatusRequest   the care plan status request
     */
    @Override
    public void createCarePlanStatus(CarePlanStatusRequest carePlanStatusRequest) {
        try {
            // The care plan id is taken from the request and passed separately, alongside the
            // whole request as the body. The login header must already be stored by a login.
            Call<CarePlanStatusRequest> statusCall = ApiClient.get().createCarePlanStatus(sharedPreferenceController.getLoginHeader(), carePlanStatusRequest.getCarePlanId(), carePlanStatusRequest);
            statusCall.enqueue(new Callback<CarePlanStatusRequest>() {
                @Override
                public void onResponse(Call<CarePlanStatusRequest> call, Response<CarePlanStatusRequest> response) {

                    if(response.isSuccessful()) {
                        // Progress is hidden only on error paths. On success the view handles the
                        // returned status with the indicator still up.
                        bookAppointmentActivityView.createdCarePlanStatusSuccessfully(response.body());
                    } else {
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_to_create_care_plan_status));
                    }
                }

                @Override
                public void onFailure(Call<CarePlanStatusRequest> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            Log.v("BookAppointmentActivityPresenterImpl - createCarePlanStatus API", ex.getMessage());
            Utils.openServerApiErrorDialog(context);
        }
    }

    /**
     * Update appointment.
     *
     * @param taskRequest   the task request
     */
    @Override
    public void updateAppointment(TaskRequest taskRequest) {
        try {
            // The task id is taken from the request and passed separately, alongside the whole
            // request.
            Call<JsonObject> updateCall = ApiClient.get().updateAppointment(sharedPreferenceController.getLoginHeader(), taskRequest.getTaskId(), taskRequest);
            updateCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Progress is hidden first, so every outcome below runs with the indicator
                    // already gone.
                    bookAppointmentActivityView.hideProgress();
                    if(response.isSuccessful()) {
                        bookAppointmentActivityView.updatedAppointmentSuccessfully(response.body());
                    } else if (response.code() == Constants.SERVER_ERROR) {
                        // Only the Constants.SERVER_ERROR status is inspected further. Its error
                        // body is read as an ErrorResponse so a taken slot can be told apart from
                        // other server errors.
                        Gson g = new Gson();
                        Type type = new TypeToken<ErrorResponse>(){}.getType();
                        // Gson returns null for an empty error body, which is why errorResponse is
                        // null-checked before its message is used.
                        ErrorResponse errorResponse = g.fromJson(response.errorBody().charStream(), type);
                        // The match ignores case and needs only a substring. For example, "This
                        // slot has already filled, choose another" leads to
                        // updateAppointmentFailed, while a null or different message gets the
                        // generic server-error toast.
                        if (errorResponse != null && errorResponse.getMessage() != null && errorResponse.getMessage().toLowerCase().contains("this slot has already filled")) {
                            bookAppointmentActivityView.updateAppointmentFailed();
                        } else {
                            Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.inter_server_rror));
                        }
                    } else {
                        // Any other error status shows a toast and also passes Response.toString()
                        // to showMsg. That string carries the status line and request URL rather
                        // than the error body.
                        Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_to_update_appointment));
                        bookAppointmentActivityView.showMsg(response.toString());
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            Utils.openServerApiErrorDialog(context);
        }
    }

    /**
     * Update appointment.
     *
     * @param homePCRAppointmentRequest the home PCR test kit request
     */
    @Override
    public void updateHomePCRFLOWAppointment(CreateHomePCRTestKitRequest homePCRAppointmentRequest) {
        try {
            // Sends the whole home PCR request with the login header and no separate id.
            Call<JsonObject> updateCall = ApiClient.get().updateHomePCRAppointment(sharedPreferenceController.getLoginHeader(), homePCRAppointmentRequest);
            updateCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    bookAppointmentActivityView.hideProgress();
                    if(response.isSuccessful()) {
                        bookAppointmentActivityView.updatedAppointmentSuccessfully(response.body());
                    } else if (response.code() == Constants.SERVER_ERROR) {
                        Utils.openNoticeToast(context, "Error", context.getResources().getString(R.string.inter_server_rror));
                    } else {
                        Utils.openNoticeToast(context, "Error", context.getResources().getString(R.string.failed_to_update_appointment));
                        bookAppointmentActivityView.showMsg(response.toString());
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            Utils.openServerApiErrorDialog(context);
        }
    }

    /**
     * Create observations.
     *
     * @param observationRequest    the observation request
     */
    @Override
    public void createObservation(ObservationRequest observationRequest) {
        try {
            // Authenticated call. Progress is hidden as soon as any response arrives.
            Call<JsonObject> observationCall =   ApiClient.get().createObservations(sharedPreferenceController.getLoginHeader(), observationRequest);
            observationCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    bookAppointmentActivityView.hideProgress();
                    if(response.isSuccessful()) {
                        bookAppointmentActivityView.createdObservationSuccessfully(response.body());
                    } else {
                        // The failure only shows a toast. The view gets no failure callback, so it
                        // cannot retry by itself.
                        Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_to_create_observation));
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            Log.v("BookAppointmentActivityPresenterImpl - createObservation API", ex.getMessage());
            Utils.openServerApiErrorDialog(context);
        }
    }

    /**
     * Creates a patient without a login header, passing "application/json" as the first argument.
     * It logs the request URL before enqueuing; request() builds the request without sending it.
     */
    @Override
    public void createNewPatient(PatientOnboardRequest patientOnboardRequest) {

        try {
            Call<PatientResource> registerCall = ApiClient.get().createNewPatient("application/json", patientOnboardRequest);
            Log.e("115 ",": :"+registerCall.request().url().toString());
            Log.e("TAg Yo", "req : createNewPatient");
            registerCall.enqueue(new Callback<PatientResource>() {
                @Override
                public void onResponse(Call<PatientResource> call, Response<PatientResource> response) {
                    try {
                        // Any unsuccessful status goes straight to the server error dialog and
                        // returns early, rather than showing a specific toast as the other methods
                        // do.
                        if (!response.isSuccessful()) {
                            bookAppointmentActivityView.hideProgress();
                            Utils.openServerApiErrorDialog(context);
                            return;
                        }
                        Log.e("TAg Yo", "res : "+new GsonBuilder().create().toJson(response.body()));
                        // The view is notified before progress is hidden, so
                        // createNewPatientSuccessfully runs while the indicator is still showing.
                        bookAppointmentActivityView.createNewPatientSuccessfully(response.body());
                        bookAppointmentActivityView.hideProgress();
                    } catch (Exception e) {
                        // Catches exceptions thrown by logging the body or by the view callback.
                        // Progress is not hidden on this path.
                        Log.e("Error", "Error"+e);
                        Utils.openServerApiErrorDialog(context);
                    }
                }
                @Override
                public void onFailure(Call<PatientResource> call, Throwable t) {
                    Log.e("Failure", "Failure"+t.getMessage());
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            Utils.openServerApiErrorDialog(context);
            Log.e("Exception", "Exception"+ex);
        }
    }

    /**
     * Same auth request as login, but the token is read from the top-level "access_token" member
     * rather than a nested "keycloak" string. The registration and IsUserLoggedIn flags are not
     * set, and there is no inner try around parsing.
     */
    @Override
    public void loginNewPatient(String username, String password) {
        try {
            Call<JsonObject> loginCall = ApiClient.getForAuth().auth("https://api.example/api/accounts/loginFunction/", username, password);
            loginCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.isSuccessful()) {
                        // Stores the token in the same "Bearer " plus unquoted, trimmed form as
                        // login.
                        sharedPreferenceController.setValue("ACCESS_TOKEN", "Bearer " + response.body().get("access_token").toString().replace("\"", "").trim());
                        // The header is rebuilt after the token is written. Control then passes to
                        // the activity, which must be an AccountInformationActivity here.
                        sharedPreferenceController.storeLoginHeader(Utils.getLoginHeader(sharedPreferenceController, "patient"));
                        ((AccountInformationActivity) context).getMobileSession();
                    } else if(response.code() == Constants.UNAUTHORIZE) {
                        bookAppointmentActivityView.hideProgress();
                        // Same invalid-credentials message as login, but under a "Notice" title.
                        Utils.openNoticeToast(context, "Notice",  context.getResources().getString(R.string.invalid_credentials));
                    } else {
                        bookAppointmentActivityView.hideProgress();
                        Utils.openNoticeToast(context, "Error",  context.getResources().getString(R.string.failed_to_login));
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);

                }
            });
        } catch (Exception ex) {

            Log.v("BookAppointmentActivityPresenterImpl - login API", ex.getMessage());
            Utils.openServerApiErrorDialog(context);
        }
    }

    /**
     * Add care plan present.
     *
     * @param carePlanToPatientModel the care plan to patient model
     */
    @Override
    public void addCarePlanToPatient(CarePlanToPatientModel carePlanToPatientModel) {
        try {
            // Authenticated call. Progress is shown after the call is built, which is why the
            // outer catch also hides progress in case enqueue throws after showProgress ran.
            Call<JsonObject> updateCall = ApiClient.get().addCareplanAndBookAppointment(sharedPreferenceController.getLoginHeader(), carePlanToPatientModel);
            Log.e("TAg Yo", "req : "+new GsonBuilder().create().toJson(carePlanToPatientModel));
            bookAppointmentActivityView.showProgress(context.getResources().getString(R.string.please_waitt));
            updateCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    bookAppointmentActivityView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            // The JsonObject body is turned back into a string and re-parsed as a
                            // Task. A null body or a shape that does not fit Task throws and is
                            // handled by the catch.
                            Task gsonTask = new Gson().fromJson(response.body().toString(), Task.class);
                            Log.e("TAg Yo", "res : " + new GsonBuilder().create().toJson(response.body()));

                            bookAppointmentActivityView.addedCarePlanSuccessfully(gsonTask);
                        } else {
                            Utils.openNoticeToast(context, "Error", context.getResources().getString(R.string.failed_to_update_appointment));
                        }
                    } catch (Exception ex) {
                        // When parsing or the view callback throws, the raw body is reported
                        // through updatedAppointmentSuccessfully instead of
                        // addedCarePlanSuccessfully. It can be null if the body was null.
                        bookAppointmentActivityView.updatedAppointmentSuccessfully(response.body());
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            // Hides progress because showProgress may already have run before the exception.
            bookAppointmentActivityView.hideProgress();
            Utils.openServerApiErrorDialog(context);
        }
    }

    /**
     * Update card present.
     *
     * @param patientCreateEnrollShort the patient create enroll short
     */
    @Override
    public void updateCard(PatientCreateEnrollShort patientCreateEnrollShort) {
        try {
            // Authenticated card update. It follows the same show-progress, parse-as-Task pattern
            // as addCarePlanToPatient.
            Call<JsonObject> updateCall = ApiClient.get().updateCard(sharedPreferenceController.getLoginHeader(), patientCreateEnrollShort);
            Log.e("TAg Yo", "req : updateCard");
            bookAppointmentActivityView.showProgress(context.getResources().getString(R.string.please_waitt));
            updateCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    bookAppointmentActivityView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            Task gsonTask = new Gson().fromJson(response.body().toString(), Task.class);
                            // A successful card update is reported through
                            // addedCarePlanSuccessfully with the parsed Task, so the view handles
                            // both methods' results in one place.
                            bookAppointmentActivityView.addedCarePlanSuccessfully(gsonTask);

                        } else {
                            // Failure reuses the failed-to-update-appointment message.
                            Utils.openNoticeToast(context, "Error", context.getResources().getString(R.string.failed_to_update_appointment));
                        }
                    } catch (Exception ex) {
                        // Fallback when parsing or the view callback throws: the raw body goes to
                        // updatedAppointmentSuccessfully.
                        bookAppointmentActivityView.updatedAppointmentSuccessfully(response.body());
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    bookAppointmentActivityView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception ex) {
            // Hides progress because showProgress may already have run before enqueue threw.
            bookAppointmentActivityView.hideProgress();
            Utils.openServerApiErrorDialog(context);
        }
    }

}
