/*
 * Presenter for the family-member screens: each public method builds one Retrofit request through
 * ApiClient.get(), authorised with the login header from SharedPreferenceController, shows a
 * progress message and enqueues the call. The asynchronous callbacks hide the progress, turn the
 * response into model objects with Gson where needed, and report success or failure to the
 * FamilyMemberView. The three fields set in the constructor are shared by every request;
 * getFamilyMembers and getFamilyMemberAppointmentFun also read the patient id from the stored user
 * session. switchFamilyMemberAccount is the only method that writes back to shared preferences,
 * storing the account id and a freshly built UserSession.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.FamilyMemberResponse;
import com.valralio.curapatient.model.MobileActivityFeedResource;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.FamilyMemberView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The presenter keeps no reference to the calls it enqueues, so none is cancelled from here. The
 * view gets each callback whenever its response arrives.
 */
public class FamilymemberPresenterImpl implements FamilyMemberPresenter {

    /**
     * Used only to look up the progress-message strings from resources.
     */
    private Context context;
    /**
     * Receives every progress, success and failure callback; it is the presenter's only output
     * apart from the preference writes in switchFamilyMemberAccount.
     */
    private FamilyMemberView familyMemberView;
/**
 * Supplies the login header for every request, the stored user session read for the patient id,
 * and the storage written after an account switch.
 */
private SharedPreferenceController sharedPreferenceController;

    /**
     * Constructor
     *
     * @param context      - context
     * @param familyMemberView - familyMemberView
     */
    public FamilymemberPresenterImpl(Context context, FamilyMemberView familyMemberView, SharedPreferenceController sharedPreferenceController) {

        // The references are stored as given and reused by every request method.
        this.context = context;
        this.familyMemberView = familyMemberView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    /**
     * common function to get the family member for the family members screen
     */
    @Override
    public void getFamilyMembers() {
        try {
            // The call is built before showProgress, so an exception here, such as one from
            // reading the session, lands in the outer catch. That catch then calls hideProgress
            // without a matching showProgress.
            Call<FamilyMemberResponse> call = ApiClient.get().getFamilyMembers(sharedPreferenceController.getLoginHeader(), sharedPreferenceController.getUserSession().getPatientId());
            familyMemberView.showProgress(context.getResources().getString(R.string.please_waitt));
            // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on
            // the main thread, so the view callbacks can touch the UI directly.
            call.enqueue(new Callback<FamilyMemberResponse>() {
                @Override
                public void onResponse(Call<FamilyMemberResponse> call, Response<FamilyMemberResponse> response) {
                    try {
                        familyMemberView.hideProgress();
                        // isSuccessful is true only for HTTP status 200 to 299; any other status,
                        // such as 401 or 500, goes to getFamilyMembersFailed without reading the
                        // body.
                        if (response.isSuccessful()) {

                            FamilyMemberResponse familyMemberResponse = response.body();
                            // A 2xx response with an empty body makes response.body() null; the
                            // getTeamMember call then throws, and the catch below reports failure.
                            familyMemberView.getFamilyMembersSuccessfully(familyMemberResponse.getTeamMember());


                        } else {
                            familyMemberView.getFamilyMembersFailed();
                        }
                    } catch (Exception e) {
                        familyMemberView.hideProgress();
                        familyMemberView.getFamilyMembersFailed();
                    }
                }

                @Override
                public void onFailure(Call<FamilyMemberResponse> call, Throwable t) {
                    familyMemberView.hideProgress();
                    // String.valueOf turns a null throwable message into the text "null", so
                    // logging still gets a string.
                    Log.v("FragmentFamilymembersPresenterImpl - getFamilymembers API", String.valueOf(t.getMessage()));
                    familyMemberView.getFamilyMembersFailed();
                }
            });
        } catch (Exception e) {
            familyMemberView.hideProgress();
            Log.v("FragmentFamilymembersPresenterImpl - getFamilymembers API", e.getMessage());
            familyMemberView.getFamilyMembersFailed();
        }
    }
    /**
     * Function to create a family member from the family members screen
     */

    @Override
    public void createFamilyMember(PatientOnboardRequest patientData) {
        try {
            // patientData is sent as the request body exactly as the caller built it; nothing is
            // checked here before the upload.
            Call<PatientResource> call = ApiClient.get().postFamilyMemberData(sharedPreferenceController.getLoginHeader(), patientData);
            familyMemberView.showProgress(context.getResources().getString(R.string.enrolling_patient));
            // Logged at error level even though it only marks that the request was queued.
            Log.e("Family Member Request", "req sent");
            call.enqueue(new Callback<PatientResource>() {
                @Override
                public void onResponse(Call<PatientResource> call, Response<PatientResource> response) {
                    try {
                        familyMemberView.hideProgress();
                        if (response.isSuccessful()) {
                            // The parsed PatientResource is handed to the view as returned, so the
                            // view gets the created member's record.
                            familyMemberView.addfamilyMemberSuccessfull(response.body());
                        } else {
                            familyMemberView.addfamilyMemberFail();
                        }
                    } catch (Exception e) {
                        // Unlike the other handlers, this catch logs the exception before
                        // reporting failure.
                        Log.e("Error", "Error" + e);
                        familyMemberView.hideProgress();
                        familyMemberView.addfamilyMemberFail();
                    }
                }

                @Override
                public void onFailure(Call<PatientResource> call, Throwable t) {
                    familyMemberView.hideProgress();
                    Log.v("FragmentFamilymembersPresenterImpl - addFamilymembers API", String.valueOf(t.getMessage()));
                    familyMemberView.addfamilyMemberFail();
                }
            });
        } catch (Exception e) {
            familyMemberView.hideProgress();
            Log.v("FragmentFamilymembersPresenterImpl - addFamilymembers API", e.getMessage());
            familyMemberView.addfamilyMemberFail();
        }
    }
    /**
     * Function to get the family member details for the family members screen
     */
    @Override
    public void getFamilyMemberDetails(String accountId) {
        try {
            // The body is requested as a raw JsonObject rather than a model, so the nested lists
            // below can be pulled out and typed separately.
            Call<JsonObject> call = ApiClient.get().getFamilyMembersDetails(sharedPreferenceController.getLoginHeader(), accountId);
            familyMemberView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        familyMemberView.hideProgress();
                        if (response.isSuccessful()) {

                            // The whole body is first mapped onto FamilyMember; Gson skips JSON
                            // keys with no matching field and leaves unmatched fields at their
                            // defaults.
                            FamilyMember familyMember = new Gson().fromJson(response.body().toString(), FamilyMember.class);
                            // observationList is parsed only when the key is present and not JSON
                            // null; otherwise the view gets null. For example, {"observationList":
                            // []} gives an empty list, while {"observationList": null} or a
                            // missing key gives null. The elements are read as Task objects into a
                            // raw List.
                            List observationList = response.body().has("observationList") && !response.body().get("observationList").isJsonNull() ? (List) new Gson().fromJson(response.body().getAsJsonArray("observationList"), new TypeToken<List<Task>>() {
                            }.getType()) : null;
                            // activeTasks holds its tasks in a nested "content" array. If
                            // activeTasks exists but has no content array, getAsJsonArray yields
                            // null and toString throws, so the catch reports failure.
                            if (response.body().has("activeTasks") && !response.body().get("activeTasks").isJsonNull()) {
                                familyMember.setActiveTaskList(new Gson().fromJson(response.body().getAsJsonObject("activeTasks").getAsJsonArray("content").toString(), new TypeToken<List<Task>>() {
                                }.getType()));
                            }
                            // This two-argument overload carries both the member and the
                            // separately parsed observation list.
                            familyMemberView.getFamilyMemberDetailsSuccessfull(familyMember, observationList);


                        } else {
                            familyMemberView.getFamilyMemberDetailsFailed();
                        }
                    } catch (Exception e) {
                        familyMemberView.hideProgress();
                        familyMemberView.getFamilyMemberDetailsFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    familyMemberView.hideProgress();
                    Log.v("FragmentFamilymembersPresenterImpl - getFamilymembersDetails API", String.valueOf(t.getMessage()));
                    familyMemberView.getFamilyMemberDetailsFailed();
                }
            });
        } catch (Exception e) {
            familyMemberView.hideProgress();
            Log.v("FragmentFamilymembersPresenterImpl - getFamilymembersDetails API", e.getMessage());
            familyMemberView.getFamilyMemberDetailsFailed();
        }
    }

    /**
     * Fetches only the member's task list by patient id, for refreshing details without reloading
     * the whole member. It reports failure through the same getFamilyMemberDetailsFailed as
     * getFamilyMemberDetails, so the view cannot tell which request failed. Nothing is logged on
     * any path here.
     */
    @Override
    public void getFamilyMemberDetailsUpdated(String patientId) {
        try {
            Call<JsonArray> call = ApiClient.get().getFamilyMemberDetails(sharedPreferenceController.getLoginHeader(), patientId);
            familyMemberView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    try {
                        familyMemberView.hideProgress();
                        if (response.isSuccessful()) {
                            // The body is already a JsonArray, so Gson maps it straight into Task
                            // objects with no toString round trip.
                            List observationList = (List) new Gson().fromJson(response.body(), new TypeToken<List<Task>>() {
                            }.getType());
                            // This is the single-argument overload of
                            // getFamilyMemberDetailsSuccessfull, used for a refresh carrying only
                            // the task list.
                            familyMemberView.getFamilyMemberDetailsSuccessfull(observationList);


                        } else {
                            familyMemberView.hideProgress();
                            familyMemberView.getFamilyMemberDetailsFailed();
                        }
                    } catch (Exception e) {
                        familyMemberView.hideProgress();
                        familyMemberView.getFamilyMemberDetailsFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    familyMemberView.hideProgress();
                    familyMemberView.getFamilyMemberDetailsFailed();
                }
            });
        } catch (Exception e) {
            familyMemberView.hideProgress();
            familyMemberView.getFamilyMemberDetailsFailed();
        }
    }
    /**
     * Function to switch to the given family member account, or back to the own session when no id is given
     */

    @Override
    public void switchFamilyMemberAccount(String accountId) {
        try {
            // Both possible requests come from the same ApiInterface instance, so they share one
            // client setup.
            ApiInterface service = ApiClient.get();
            // A null or empty accountId fetches the caller's own mobile session instead of
            // switching accounts. Both requests produce the same JSON shape and go through the
            // same handler below.
            Call<JsonObject> call = accountId != null && !accountId.isEmpty() ?
                    service.switchUserAccount(sharedPreferenceController.getLoginHeader(), accountId) :
                    service.getMobileSession(sharedPreferenceController.getLoginHeader());

            // Progress is shown for either branch; the handler cannot tell which endpoint
            // answered.
            familyMemberView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        familyMemberView.hideProgress();
                        if (response.isSuccessful()) {

                            // ACCOUNT_ID is written only after the whole body has been parsed,
                            // just before the session is stored. With a null or empty id it stores
                            // that value as given.

                            UserSession userSession = new Gson().fromJson(response.body().toString(), UserSession.class);
                            // Four collections, carePlans, activeTasks, completedTasks and
                            // pendingAppointments, are read from a nested "content" array. The
                            // other three, assessmentReports, patientActivities and
                            // observationList, are top-level arrays. A missing key makes
                            // getAsJsonObject or getAsJsonArray return null, and the toString call
                            // then throws. A JSON null value makes the cast inside those getters
                            // throw. In either case the catch reports switchUserAccountFailed and
                            // none of the preference writes below run, so the previously stored
                            // session stays in place.
                            List<CarePlan> activeCarePlans = new Gson().fromJson(response.body().getAsJsonObject("carePlans").getAsJsonArray("content").toString(), new TypeToken<List<CarePlan>>() {
                            }.getType());
                            List<Task> activeTasks = new Gson().fromJson(response.body().getAsJsonObject("activeTasks").getAsJsonArray("content").toString(), new TypeToken<List<Task>>() {
                            }.getType());
                            List<Task> completedTasks = new Gson().fromJson(response.body().getAsJsonObject("completedTasks").getAsJsonArray("content").toString(), new TypeToken<List<Task>>() {
                            }.getType());
                            List<Task> appointmentTasks = new Gson().fromJson(response.body().getAsJsonObject("pendingAppointments").getAsJsonArray("content").toString(), new TypeToken<List<Task>>() {
                            }.getType());
                            List<AssessmentReportResource> assessmentReportResources = new Gson().fromJson(response.body().getAsJsonArray("assessmentReports").toString(), new TypeToken<List<AssessmentReportResource>>() {
                            }.getType());
                            List<MobileActivityFeedResource> mobileActivityFeedResource = new Gson().fromJson(response.body().getAsJsonArray("patientActivities").toString(), new TypeToken<List<MobileActivityFeedResource>>() {
                            }.getType());
                            List<ObservationResource> observationResource = new Gson().fromJson(response.body().getAsJsonArray("observationList").toString(), new TypeToken<List<ObservationResource>>() {
                            }.getType());

                            // The separately parsed lists are attached to the session object so
                            // that the single storeUserSession call saves them together with the
                            // top-level fields.
                            userSession.setCarePlanList(activeCarePlans);
                            userSession.setActiveTaskList(activeTasks);
                            userSession.setCompletedTaskList(completedTasks);
                            userSession.setAssessmentReports(assessmentReportResources);
                            userSession.setPendingAppointmentList(appointmentTasks);
                            userSession.setPatientActivities(mobileActivityFeedResource);
                            userSession.setObservationList(observationResource);

                            // The account id passed in, not one read from the response, is what
                            // gets stored under this key.
                            sharedPreferenceController.setValue("ACCOUNT_ID", accountId);

                            /**
                             * In case of success, response will be saved into user session and shared preference is updated.
                             */
                            sharedPreferenceController.storeUserSession(userSession);
                            // Success is reported only after both preference writes have run, so
                            // the view can read the new session as soon as it is notified.
                            familyMemberView.switchUserAccountSuccess();
                        } else {
                            familyMemberView.switchUserAccountFailed();
                        }
                    } catch (Exception e) {
                        familyMemberView.hideProgress();
                        familyMemberView.switchUserAccountFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    familyMemberView.hideProgress();
                    Log.v("FragmentFamilymembersPresenterImpl -  switchUserAccount API", String.valueOf(t.getMessage()));
                    familyMemberView.switchUserAccountFailed();
                }
            });
        } catch (Exception e) {
            familyMemberView.hideProgress();
            Log.v("FragmentFamilymembersPresenterImpl - switchUserAccount API", e.getMessage());
            familyMemberView.switchUserAccountFailed();
        }
    }
    /**
     * Function to delete the selected family member for the family members screen
     */
    @Override
    public void deleteFamilyMember(String familyMemberId) {
        try {
            // The response body is never read; only the HTTP status decides between success and
            // failure.
            Call<JsonObject> call = ApiClient.get().deleteFamilyMember(sharedPreferenceController.getLoginHeader(), familyMemberId);
            familyMemberView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // hideProgress runs before the try, so an exception in a view callback leads
                    // to a second hideProgress in the catch.
                    familyMemberView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            familyMemberView.deletedFamilyMemberSuccessfull();
                        } else {
                            familyMemberView.deletedFamilyMemberFailed();
                        }
                    } catch (Exception e) {
                        // An exception thrown by a view callback is printed and then reported
                        // as a failure.
                        e.printStackTrace();
                        familyMemberView.hideProgress();
                        familyMemberView.deletedFamilyMemberFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure progress is hidden and the view receives
                    // deletedFamilyMemberFailed.
                    familyMemberView.hideProgress();
                    familyMemberView.deletedFamilyMemberFailed();
                }
            });
        } catch (Exception e) {
            // When building or enqueuing the call throws, the exception is only printed and
            // progress hidden; the view receives no failure callback on this path.
            e.printStackTrace();
            familyMemberView.hideProgress();
        }
    }
    /**
     * Function to accept the family member for the family members screen
     */

    @Override
    public void acceptFamilyMember(String familyMemberId) {
        try {
            // Same shape as deleteFamilyMember, but against the accept endpoint; the id is passed
            // through unchanged and the body is ignored.
            Call<JsonObject> call = ApiClient.get().acceptFamilyMember(sharedPreferenceController.getLoginHeader(), familyMemberId);
            familyMemberView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // As in deleteFamilyMember, progress is hidden before the status check, so the
                    // catch path hides it a second time.
                    familyMemberView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            familyMemberView.acceptFamilyMemberSuccess();
                        } else {
                            familyMemberView.acceptFamilyMemberFailed();
                        }
                    } catch (Exception e) {
                        // An exception thrown by a view callback is printed and then reported
                        // as a failure.
                        e.printStackTrace();
                        familyMemberView.hideProgress();
                        familyMemberView.acceptFamilyMemberFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure progress is hidden and the view receives
                    // acceptFamilyMemberFailed.
                    familyMemberView.hideProgress();
                    familyMemberView.acceptFamilyMemberFailed();
                }
            });
        } catch (Exception e) {
            // As in deleteFamilyMember, a failure to build or enqueue the request is printed and
            // progress hidden, with no acceptFamilyMemberFailed sent to the view.
            e.printStackTrace();
            familyMemberView.hideProgress();
        }
    }


    /***
     * Funtion to get the family member upcomnming appointment detail
     */
    @Override
    public void getFamilyMemberAppointmentFun() {
        try {
            // The endpoint returns a plain JSON array, which Retrofit converts directly into a
            // List of FamilyMember; the patient id comes from the stored user session, as in
            // getFamilyMembers.
            Call<List<FamilyMember>> call = ApiClient.get().getFamilyMemberAppointment(sharedPreferenceController.getLoginHeader(), sharedPreferenceController.getUserSession().getPatientId());
            familyMemberView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<List<FamilyMember>>() {
                @Override
                public void onResponse(Call<List<FamilyMember>> call, Response<List<FamilyMember>> response) {
                    try {
                        familyMemberView.hideProgress();
                        if (response.isSuccessful()) {
                            // Logged at error level on the success path, only as a marker that the
                            // list arrived.
                            Log.e("TAg Yo", "family loaded");
                            // Success uses the appointment-specific view callback, but every
                            // failure path below reuses getFamilyMembersFailed. That is the same
                            // callback getFamilyMembers uses, so the view gets one failure signal
                            // for both requests.
                            familyMemberView.getFamilyMembersAppointment(response.body());

                        } else {
                            familyMemberView.getFamilyMembersFailed();
                        }
                    } catch (Exception e) {
                        familyMemberView.hideProgress();
                        familyMemberView.getFamilyMembersFailed();
                    }
                }

                @Override
                public void onFailure(Call<List<FamilyMember>> call, Throwable t) {
                    // A network failure follows the same hide-progress, log and report steps as in
                    // getFamilyMembers, with the same log tag.
                    familyMemberView.hideProgress();
                    Log.v("FragmentFamilymembersPresenterImpl - getFamilymembers API", String.valueOf(t.getMessage()));
                    familyMemberView.getFamilyMembersFailed();
                }
            });
        } catch (Exception e) {
            familyMemberView.hideProgress();
            Log.v("FragmentFamilymembersPresenterImpl - getFamilymembers API", e.getMessage());
            familyMemberView.getFamilyMembersFailed();
        }
    }


}
