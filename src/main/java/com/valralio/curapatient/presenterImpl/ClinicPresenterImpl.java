/*
 * Issues Retrofit calls for clinic lists, organization clinics, clinic dates, organization lookup
 * by id or invitation code, patient-to-organization linking and drop-off locations, then forwards
 * each result to a ClinicView. Each method builds its call, shows a "please wait" message,
 * enqueues the call, and hides the message in every onResponse and onFailure path before or
 * alongside the view callback. Several methods pick the login header from
 * SharedPreferenceController when a stored session or ACCOUNT_ID exists and fall back to the
 * no-login header from Utils otherwise. Exceptions thrown while building a call are caught per
 * method. The only shared state is the activity, view and preference controller set in the
 * constructor.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Clinic;
import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.model.ClinicListResponse;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.ClinicPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ClinicView;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClinicPresenterImpl implements ClinicPresenter {

    private Activity activity;
    private ClinicView clinicView;
    private SharedPreferenceController sharedPreferenceController;

    public ClinicPresenterImpl(Activity activity, ClinicView clinicView, SharedPreferenceController sharedPreferenceController) {
        this.clinicView = clinicView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.activity = activity;
    }

    /**
     * Requests clinics with the caller's type and offset plus a fixed "20" argument, and always
     * uses the no-login header whatever the session state.
     */
    @Override
    public void getClinics(String type, String offset) {
        try {
            Call<List<Clinic>> caller = ApiClient.get().getcliniklist(Utils.getHeaderWithoutLogin(), type, "20", offset);
            clinicView.showProgress(activity.getResources().getString(R.string.please_waitt));
            caller.enqueue(new Callback<List<Clinic>>() {
                @Override
                public void onResponse(Call<List<Clinic>> call, Response<List<Clinic>> response) {
                    // Progress is hidden first, so both the success and the error branch clear the
                    // indicator before any toast or view callback.
                    clinicView.hideProgress();
                    if (response.isSuccessful()) {
                        List<Clinic> clinics = response.body();
                    } else {
                        // A non-2xx status shows an "Error" toast and calls failToLoadClinic,
                        // while a transport failure in onFailure shows only the server error
                        // dialog and makes no view call.
                        Utils.openNoticeToast(activity, "Error", activity.getResources().getString(R.string.failed_to_load_clinic_list));
                        clinicView.failToLoadClinic();
                    }
                }

                @Override
                public void onFailure(Call<List<Clinic>> call, Throwable t) {
                    Log.v("ClinicPresenterImpl - getlinic API", String.valueOf(t.getMessage()));
                    clinicView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown synchronously while building or enqueueing the call land
            // here; exceptions inside the callbacks happen later and are not caught by this block.
            Log.v("ClinicPresenterImpl - getlinic API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);

        }


    }

    /**
     * Loads the clinics of an organization filtered by date, inventory type, manufacturer and
     * task, and passes the whole ClinicListResponse to the view.
     */
    @Override
    public void getOraganizationClinic(String organizationId, String date, String inventoryType, String manufacturer, String taskId) {
        try {

            ApiInterface apiInterface = ApiClient.get();
            Call<ClinicListResponse> call;
            String accountId = sharedPreferenceController.getValue("ACCOUNT_ID");

            // A non-empty stored ACCOUNT_ID or an existing user session selects the login header,
            // and both branches make the same call. Only when neither is present does the request
            // go out with the no-login header.
            if (accountId != null && !accountId.isEmpty()) {
                // The API call takes manufacturer before inventoryType, the reverse of this
                // method's parameter order.
                call = apiInterface.GetClinikforOrganization(sharedPreferenceController.getLoginHeader(), organizationId, date, manufacturer, inventoryType, taskId);
            } else if (sharedPreferenceController.getUserSession() != null) {
                call = apiInterface.GetClinikforOrganization(sharedPreferenceController.getLoginHeader(), organizationId, date, manufacturer, inventoryType, taskId);
            } else {
                call = apiInterface.GetClinikforOrganization(Utils.getHeaderWithoutLogin(), organizationId, date, manufacturer, inventoryType, taskId);
            }

            clinicView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<ClinicListResponse>() {
                @Override
                public void onResponse(Call<ClinicListResponse> call, Response<ClinicListResponse> response) {
                    // Both branches hide progress. Any non-2xx status and any transport failure
                    // end in failToLoadClinic, so the view sees a single failure signal.
                    if (response.isSuccessful()) {
                        clinicView.hideProgress();
                        clinicView.loadedclinicDetailsSuccessfully(response.body());
                    } else {
                        clinicView.hideProgress();
                        clinicView.failToLoadClinic();
                    }
                }

                @Override
                public void onFailure(Call<ClinicListResponse> call, Throwable t) {
                    Log.v("ClinicPresenterImpl new api - getlinic API", String.valueOf(t.getMessage()));
                    clinicView.hideProgress();
                    clinicView.failToLoadClinic();
                }
            });
        } catch (Exception e) {
            Log.v("ClinicPresenterImpl new api - getlinic API", e.getMessage());
            clinicView.failToLoadClinic();
        }
    }

    @Override
    public void getOraganizationClinicDates(String organizationId) {
        // Unlike the other lookups, both branches here send the login header, even when no session
        // is stored.
        try {
            ApiInterface apiInterface = ApiClient.get();
            Call<List<String>> call;
            String accountId = sharedPreferenceController.getValue("ACCOUNT_ID");

            // A non-empty ACCOUNT_ID switches to the family-member endpoint, which also needs the
            // patient id read from the stored session. Without an ACCOUNT_ID, the plain
            // clinic-dates endpoint is used.
            if (accountId != null && !accountId.isEmpty()) {
                call = apiInterface.getClinicForFamilyMember(sharedPreferenceController.getLoginHeader(), organizationId, sharedPreferenceController.getUserSession().getPatientId());
            } else {
                call = apiInterface.getClinicDates(sharedPreferenceController.getLoginHeader(), organizationId);
            }
            clinicView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<List<String>>() {
                @Override
                public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                    clinicView.hideProgress();
                    if (response.isSuccessful()) {
                        clinicView.loadedClinicDatesSuccessfully(response.body());
                    } else {
                        clinicView.failToLoadClinicDates();
                    }
                }

                @Override
                public void onFailure(Call<List<String>> call, Throwable t) {
                    Log.v("ClinicPresenterImpl new api - getClinicDates API", String.valueOf(t.getMessage()));
                    clinicView.hideProgress();
                    clinicView.failToLoadClinicDates();
                }
            });
        } catch (Exception e) {
            Log.v("ClinicPresenterImpl new api - getClinicDates API", e.getMessage());
            clinicView.failToLoadClinicDates();
        }
    }

    /**
     * Checks an organization by its id or by an invitation code and passes the raw JSON result to
     * the view.
     */
    @Override
    public void getOrganizationInvitationCode(String patientId, String organizationId, String invitationCode) {
        try {

            ApiInterface apiInterface = ApiClient.get();
            Call<JsonObject> call;

            String requestURl = null;

            // The organization id wins and the invitation code is the fallback. The full URL is
            // built here and passed to the call. For example, org "42" with patient "7" gives a
            // URL ending in "42/checkOrgId?targetPatientId=7".
            if (Utils.checkForNullAndEmptyString(organizationId)) {
                requestURl = "https://api.clinicapp.example/api/organizations/" + organizationId + "/checkOrgId";
            } else if (Utils.checkForNullAndEmptyString(invitationCode)) {
                requestURl = "https://api.clinicapp.example/api/organizations/" + invitationCode + "/checkOrgId";
            }

            // The query is appended for any non-null patientId, including an empty one; a null
            // patientId leaves the URL without a query string.
            if (patientId != null) {
                requestURl = requestURl + "?" + "targetPatientId=" + patientId;
            }

            // The header depends only on whether a user session is stored; ACCOUNT_ID plays no
            // part here.
            if (sharedPreferenceController.getUserSession() != null) {
                call = apiInterface.getOrganizationInvitationCode(sharedPreferenceController.getLoginHeader(),  requestURl);
            } else {
                call = apiInterface.getOrganizationInvitationCode(Utils.getHeaderWithoutLogin(),  requestURl);
            }

            clinicView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Only a 404 is reported, through failedToConfirmInvitationCode. Other error
                    // codes, transport failures and exceptions during setup only hide the progress
                    // indicator.
                    clinicView.hideProgress();
                    if (response.isSuccessful()) {
                        clinicView.getInvitationCodeSuccess(response.body());
                    } else if (response.code() == 404) {
                        clinicView.failedToConfirmInvitationCode();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clinicView.hideProgress();
                }
            });
        } catch (Exception e) {
            clinicView.hideProgress();
        }

    }


    /**
     * Links a patient to an organization after an invite, using the login header when a session is
     * stored.
     */
    @Override
    public void setOrganizationByPatientInvite(String patientId, String organizationId) {
        try {
            ApiInterface apiInterface = ApiClient.get();
            Call<JsonObject> call;

            if (sharedPreferenceController.getUserSession() != null) {
                call = apiInterface.setOrganizationByPatientInvite(sharedPreferenceController.getLoginHeader(), patientId, organizationId);
            } else {
                call = apiInterface.setOrganizationByPatientInvite(Utils.getHeaderWithoutLogin(), patientId, organizationId);
            }

            clinicView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    clinicView.hideProgress();
                    // Only a successful response reaches the view. Error statuses, transport
                    // failures and setup exceptions only hide progress, so the view gets no
                    // failure callback.
                    if (response.isSuccessful()) {
                        clinicView.setOrganizationByPatientInviteSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clinicView.hideProgress();
                }
            });
        } catch (Exception e) {
            clinicView.hideProgress();
        }

    }


    /**
     * Always sends the login header, with no fallback for users who are not logged in, and passes
     * the fixed arguments 0 and 1000 along with the organization id.
     */
    @Override
    public void getOrganizationClinicsForDropOffLocations(String organizationId) {

        try {
            Call<Clinic> clinics = ApiClient.get().GetOrganizationsClinics(sharedPreferenceController.getLoginHeader(), organizationId, 0, 1000);
            clinicView.showProgress(activity.getResources().getString(R.string.please_waitt));
            clinics.enqueue(new Callback<Clinic>() {
                @Override
                public void onResponse(Call<Clinic> call, Response<Clinic> response) {
                    clinicView.hideProgress();
                    // The view is called only when the response succeeds and its data list is
                    // non-null and non-empty. An empty or missing list ends with just
                    // hideProgress, so the view receives no callback.
                    if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                        List<ClinicContents> locations = response.body().getData();
                        clinicView.loadedDropOffLocationsSuccessfully(locations);
                    }
                }

                @Override
                public void onFailure(Call<Clinic> call, Throwable t) {
                    clinicView.hideProgress();
                }
            });
        } catch (Exception e) {
            clinicView.hideProgress();
        }
    }

}
