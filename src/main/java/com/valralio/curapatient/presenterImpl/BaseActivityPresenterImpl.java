/*
 * Loads the user's mobile session from the server and stores it locally. If an account id is
 * already stored, the switch-account endpoint is called for it; otherwise the plain session
 * endpoint is called. On a 2xx reply the raw JSON is parsed into a UserSession. Several nested
 * lists are then parsed separately and set on it, the session is saved through the shared
 * preference controller, and the Crashlytics user id is set before the view is told the load
 * succeeded. A non-2xx reply, a network failure or a setup exception all end in
 * failToLoadMobileSession.
 */
package com.valralio.curapatient.presenterImpl;

import android.util.Log;

import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.MobileActivityFeedResource;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.BaseActivityPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.BaseActivityView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivityPresenterImpl implements BaseActivityPresenter {
    private SharedPreferenceController sharedPreferenceController;
    private BaseActivityView baseActivityView;

    public BaseActivityPresenterImpl(BaseActivityView baseActivityView, SharedPreferenceController sharedPreferenceController) {
        this.baseActivityView = baseActivityView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void getMobileSession() {
        try {
            ApiInterface apiService = ApiClient.get();
            Call<JsonObject> jsonCall;
            // Read once here and captured by the callback, so the value written back after success
            // is the same one that chose the endpoint.
            String accountId = sharedPreferenceController.getValue("ACCOUNT_ID");
            // A stored account id means the session is loaded for a switched account
            if (accountId != null && !accountId.isEmpty()) {
                jsonCall = apiService.switchUserAccount(sharedPreferenceController.getLoginHeader(), accountId);
            } else {
                jsonCall = apiService.getMobileSession(sharedPreferenceController.getLoginHeader());
            }
            jsonCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    baseActivityView.hideProgress();
                    if (!response.isSuccessful()) {
                        baseActivityView.failToLoadMobileSession();
                        return;
                    }

                    // Writes back exactly the id that was read, so a switched account stays
                    // selected; if none was stored, the key receives that same null or empty
                    // value.
                    sharedPreferenceController.setValue("ACCOUNT_ID", accountId);


                    // The top-level fields map straight onto UserSession. The lists below are
                    // parsed on their own with TypeTokens because their generic element types and
                    // wrappers need explicit handling.
                    UserSession userSession = new Gson().fromJson(response.body().toString(), UserSession.class);


                    Type carePlanTaskPageable = new TypeToken<List<CarePlan>>(){}.getType();
                    // Care plans, active and completed tasks and pending appointments each arrive
                    // as an object whose "content" array holds the items, e.g.
                    // {"carePlans":{"content":[...]}}, so both the wrapper key and its array must
                    // be present for parsing to get past these lines.
                    List<CarePlan> carePlanTaskPageableContent = new Gson().fromJson(response.body().getAsJsonObject("carePlans").getAsJsonArray("content").toString(), carePlanTaskPageable);


                    Type taskActivePageable = new TypeToken<List<Task>>() {
                    }.getType();
                    List<Task> taskActivePageableContent = new Gson().fromJson(response.body().getAsJsonObject("activeTasks").getAsJsonArray("content").toString(), taskActivePageable);


                    Type taskCompletedPageable = new TypeToken<List<Task>>() {
                    }.getType();
                    List<Task> taskCompletedPageableContent = new Gson().fromJson(response.body().getAsJsonObject("completedTasks").getAsJsonArray("content").toString(), taskCompletedPageable);


                    Type AppointmentPageable = new TypeToken<List<Task>>() {
                    }.getType();
                    // Pending appointments are read into Task objects, the same type used for the
                    // active and completed task lists.
                    List<Task> AppointmentPageableContent = new Gson().fromJson(response.body().getAsJsonObject("pendingAppointments").getAsJsonArray("content").toString(), AppointmentPageable);


                    Type TypeToken = new TypeToken<List<MobileActivityFeedResource>>() {
                    }.getType();
                    // Patient activities and observations are plain top-level arrays with no
                    // content wrapper, so they are read with getAsJsonArray directly on the body.
                    List<MobileActivityFeedResource> pageable = new Gson().fromJson(response.body().getAsJsonArray("patientActivities").toString(), TypeToken);


                    Type LibreTypeToken = new TypeToken<List<ObservationResource>>() {
                    }.getType();
                    List<ObservationResource> libreObservationList = new Gson().fromJson(response.body().getAsJsonArray("observationList").toString(), LibreTypeToken);


                    // The separately parsed lists are set on the session before it is stored, so
                    // the stored copy carries them.
                    userSession.setCarePlanList(carePlanTaskPageableContent);
                    userSession.setActiveTaskList(taskActivePageableContent);
                    userSession.setCompletedTaskList(taskCompletedPageableContent);
                    userSession.setPendingAppointmentList(AppointmentPageableContent);

                    userSession.setPatientActivities(pageable);
                    userSession.setObservationList(libreObservationList);

                    sharedPreferenceController.storeUserSession(userSession);

                    // Tags crash reports with the account id and first name joined by one space,
                    // so an account id of 42 gives a user id beginning with "42 ".
                    FirebaseCrashlytics.getInstance().setUserId(userSession.getAccountId() + " " + userSession.getFirstName());
                    // Success is reported only after the session has been stored and the crash
                    // reporting id set.
                    baseActivityView.loadedMobileSessionSuccessfully();


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("BaseActivityPresenterImpl - getMobileSession API", String.valueOf(t.getMessage()));
                    baseActivityView.hideProgress();
                    // A network or conversion failure gets the same view callback as a non-2xx
                    // reply, after the progress is hidden.
                    baseActivityView.failToLoadMobileSession();
                }
            });
        } catch (Exception e) {
            // Reached if reading preferences or building or enqueuing the call throws; unlike the
            // callback paths, the exception message is also shown to the user.
            Log.v("BaseActivityPresenterImpl - getMobileSession API", e.getMessage());
            baseActivityView.showMsg(e.getMessage());
            baseActivityView.failToLoadMobileSession();
        }
    }
}
