/*
 * Loads vaccination service types, care plans and a feed for a VaccinationServiceView, and cancels
 * service requests, each with one asynchronous Retrofit call. Most methods first show a progress
 * message. Each then picks an endpoint and header from the session state in
 * SharedPreferenceController and from the caller's requestType, and reports the result through the
 * view's success or failure callbacks. Transport failures, and exceptions thrown while a request
 * is being built, also open the server-error dialog on the activity.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.model.testKitFlow.OthenaFeed;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.VaccinationServiceActivityPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.VaccinationServiceView;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccinationServiceActivityPresenterImpl implements VaccinationServiceActivityPresenter {

    /**
     * Supplies the user session that decides between logged-in and public endpoints, and the login
     * header used for authenticated calls.
     */
    private SharedPreferenceController sharedPreferenceController;
    /**
     * Provides the progress strings and serves as the host for the server-error dialog.
     */
    private Activity activity;
    private VaccinationServiceView vaccinationServiceView;

    public VaccinationServiceActivityPresenterImpl(Activity activity, SharedPreferenceController sharedPreferenceController, VaccinationServiceView vaccinationServiceView) {
        this.activity = activity;
        this.sharedPreferenceController = sharedPreferenceController;
        this.vaccinationServiceView = vaccinationServiceView;
    }

    /**
     * With a session, requestType picks the endpoint. "familyRequest" queries target "" with flag
     * false, "openCompleteNewRequest" queries targetId, and "newRequest" queries the public list.
     * Without a session the public list is always used. With a session, any other value leaves
     * call null; the NullPointerException at enqueue is caught and reported as a failure.
     */
    @Override
    public void getAllPublicServiceType(String targetId, String requestType) {
        try {
            ApiInterface apiInterface = ApiClient.get();
            vaccinationServiceView.showProgress(activity.getString(R.string.please_waitt));
            Call<List<VaccineService>> call = null;

            // Having a session is what allows header-bearing endpoints to be used; without one,
            // only the public list can be requested.
            if (sharedPreferenceController.getUserSession() != null) {
                if (requestType.equals("familyRequest")) {
                    call = apiInterface.getAllPublicServiceTypeTargetId(sharedPreferenceController.getLoginHeader(), "", false);
                } else if (requestType.equals("openCompleteNewRequest")) {
                    call = apiInterface.getAllPublicServiceType(sharedPreferenceController.getLoginHeader(), targetId);
                } else if (requestType.equals("newRequest")) {
                    call = apiInterface.getAllPublicServiceType(true);
                }
            } else {
                call = apiInterface.getAllPublicServiceType(true);
            }

            call.enqueue(new Callback<List<VaccineService>>() {
                @Override
                public void onResponse(Call<List<VaccineService>> call, Response<List<VaccineService>> response) {
                    // Progress is hidden before any outcome is reported, so the view's callbacks
                    // run with the indicator already gone.
                    vaccinationServiceView.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        // The tag passed back matches the requestType that chose the endpoint. The
                        // empty-tag branch is reached only without a session: for example, no
                        // session and requestType "other" loads the public list with tag "".
                        if (requestType.equals("familyRequest"))
                            vaccinationServiceView.onGetAllPublicServiceTypeSuccess(response.body(), "familyRequest");
                        else if (requestType.equals("openCompleteNewRequest"))
                            vaccinationServiceView.onGetAllPublicServiceTypeSuccess(response.body(), "openCompleteNewRequest");
                        else if (requestType.equals("newRequest")) {
                            vaccinationServiceView.onGetAllPublicServiceTypeSuccess(response.body(), "newRequest");
                        } else
                            vaccinationServiceView.onGetAllPublicServiceTypeSuccess(response.body(), "");
                    } else {
                        // A successful status with a null body also counts as a failure.
                        vaccinationServiceView.onGetAllPublicServiceTypeFailed();
                    }
                }

                @Override
                public void onFailure(Call<List<VaccineService>> call, Throwable t) {
                    vaccinationServiceView.hideProgress();
                    // A transport failure shows the dialog and also calls the failure callback, so
                    // the view is told in both cases.
                    Utils.openServerApiErrorDialog(activity);
                    vaccinationServiceView.onGetAllPublicServiceTypeFailed();
                }
            });
        } catch (Exception e) {
            vaccinationServiceView.hideProgress();
            Utils.openServerApiErrorDialog(activity);
            vaccinationServiceView.onGetAllPublicServiceTypeFailed();
        }

    }

    /**
     * When Utils.checkForNullAndEmptyString(requestType) is false, care plans are loaded for
     * serviceTypeId with the login header. "AddingNewFamily" uses the family endpoint with flag
     * true, and "newRequest" uses the pre-login header. Any other value is passed on as the
     * family-member request type.
     */
    @Override
    public void onServiceSelected(String requestType, String serviceTypeId) {
        try {
            Call<List<CarePlan>> call = null;
            ApiInterface apiInterface = ApiClient.get();
            vaccinationServiceView.showProgress(activity.getString(R.string.please_waitt));
            if (!Utils.checkForNullAndEmptyString(requestType)) {
                call = apiInterface.onServiceSelected(sharedPreferenceController.getLoginHeader(), serviceTypeId);
            } else if (requestType.equals("AddingNewFamily")) {
                call = apiInterface.onServiceSelectedFamily(sharedPreferenceController.getLoginHeader(), serviceTypeId, true);
            } else if (requestType.equals("newRequest")) {
                call = apiInterface.onServiceSelected(Utils.getHeaderWithoutLogin(), serviceTypeId);
            } else {
                call = apiInterface.onServicesForFamilymember(sharedPreferenceController.getLoginHeader(), serviceTypeId, requestType);
            }

            // Care-plan results go to onServiceSelectedSuccess, but their failures go to
            // onGetAllPublicServiceTypeFailed, the same callback used when loading service types.
            call.enqueue(new Callback<List<CarePlan>>() {
                @Override
                public void onResponse(Call<List<CarePlan>> call, Response<List<CarePlan>> response) {
                    vaccinationServiceView.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        vaccinationServiceView.onServiceSelectedSuccess(response.body());
                    } else {
                        vaccinationServiceView.onGetAllPublicServiceTypeFailed();
                    }
                }

                @Override
                public void onFailure(Call<List<CarePlan>> call, Throwable t) {
                    // Here the dialog and the failure callback come before progress is hidden, the
                    // reverse of the service-type methods.
                    Utils.openServerApiErrorDialog(activity);
                    vaccinationServiceView.onGetAllPublicServiceTypeFailed();
                    vaccinationServiceView.hideProgress();
                }
            });
        } catch (Exception e) {
            Utils.openServerApiErrorDialog(activity);
            vaccinationServiceView.onGetAllPublicServiceTypeFailed();
            vaccinationServiceView.hideProgress();
        }
    }

    @Override
    public void deleteServiceCancel(String requestId) {
        try {
            ApiInterface apiClient = ApiClient.get();
            // The call is built before progress is shown, so an exception while building it
            // reaches the catch before any progress appears.
            Call<JsonObject> call = apiClient.deleteServiceCancel(sharedPreferenceController.getLoginHeader(), requestId);
            vaccinationServiceView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    vaccinationServiceView.hideProgress();
                    // An exception thrown by the view's callbacks is caught here, and it only
                    // hides the progress; no failure is reported.
                    try {
                        if (response.isSuccessful()) {
                            vaccinationServiceView.deletedServiceSuccessfull();
                        } else {
                            vaccinationServiceView.deletedServicesFailed();
                        }
                    } catch (Exception e) {
                        vaccinationServiceView.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Utils.openServerApiErrorDialog(activity);
                    vaccinationServiceView.hideProgress();
                    vaccinationServiceView.deletedServicesFailed();
                }
            });
        } catch (Exception e) {
            Utils.openServerApiErrorDialog(activity);
            vaccinationServiceView.hideProgress();
            vaccinationServiceView.deletedServicesFailed();
        }
    }

    /**
     * The member-specific list is used only with a session and a non-null requestType other than
     * Constants.I_NEW_HERE. Every other case falls back to the public list.
     */
    @Override
    public void getAllPublicServices(String targetId, String requestType) {
        try {
            ApiInterface apiClient = ApiClient.get();
            vaccinationServiceView.showProgress(activity.getString(R.string.please_waitt));
            Call<List<VaccineService>> call = null;
            if (sharedPreferenceController.getUserSession() != null && requestType != null && !requestType.equals(Constants.I_NEW_HERE)) {
                // Unlike the familyRequest branch of getAllPublicServiceType, this passes the real
                // targetId and the flag true.
                call = apiClient.getAllPublicServiceTypeTargetId(sharedPreferenceController.getLoginHeader(), targetId, true);
            } else {
                call = apiClient.getAllPublicServiceType(true);
            }
            call.enqueue(new Callback<List<VaccineService>>() {
                @Override
                public void onResponse(Call<List<VaccineService>> call, Response<List<VaccineService>> response) {
                    vaccinationServiceView.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        // requestType is echoed back as the tag only when the helper accepts it;
                        // otherwise "" is sent.
                        if (Utils.checkForNullAndEmptyString(requestType))
                            vaccinationServiceView.onGetAllPublicServiceTypeSuccess(response.body(), requestType);
                        else
                            vaccinationServiceView.onGetAllPublicServiceTypeSuccess(response.body(), "");
                    } else {
                        // Reached on a non-success status or a null body; no dialog is shown in
                        // that case.
                        vaccinationServiceView.onGetAllPublicServiceTypeFailed();
                    }
                }

                @Override
                public void onFailure(Call<List<VaccineService>> call, Throwable t) {
                    vaccinationServiceView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                    vaccinationServiceView.onGetAllPublicServiceTypeFailed();
                }
            });
        } catch (Exception e) {
            vaccinationServiceView.hideProgress();
            Utils.openServerApiErrorDialog(activity);
            vaccinationServiceView.onGetAllPublicServiceTypeFailed();

        }

    }


    @Override
    public void getOthenaFeed() {
        try {
            ApiInterface apiInterface = ApiClient.get();
            vaccinationServiceView.showProgress(activity.getString(R.string.please_waitt));
            // The feed request carries no header, so it works with or without a session.
            Call<List<OthenaFeed>> call = apiInterface.getOthenaFeed();
            call.enqueue(new Callback<List<OthenaFeed>>() {
                @Override
                public void onResponse(Call<List<OthenaFeed>> call, Response<List<OthenaFeed>> response) {
                    vaccinationServiceView.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        vaccinationServiceView.onGetOthenaFeedSuccess(response.body());
                    } else {
                        vaccinationServiceView.onGetOthenaFeedFailed();
                    }
                }

                @Override
                public void onFailure(Call<List<OthenaFeed>> call, Throwable t) {
                    vaccinationServiceView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                    vaccinationServiceView.onGetOthenaFeedFailed();
                }
            });
        } catch (Exception e) {
            vaccinationServiceView.hideProgress();
            Utils.openServerApiErrorDialog(activity);
            vaccinationServiceView.onGetOthenaFeedFailed();
        }
    }

    @Override
    public void getServiceToOthenaFeed(String requestType, String serviceTypeId) {
        try {
            ApiInterface apiInterface = ApiClient.get();
            // Care plans for the feed always use the header without login, whatever the session
            // state or requestType.
            Call<List<CarePlan>> call = apiInterface.onServiceSelected(Utils.getHeaderWithoutLogin(), serviceTypeId);
            call.enqueue(new Callback<List<CarePlan>>() {
                @Override
                public void onResponse(Call<List<CarePlan>> call, Response<List<CarePlan>> response) {
                    // No progress is shown in this method, so this hides any progress the caller
                    // displayed.
                    vaccinationServiceView.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        vaccinationServiceView.othenaServicesSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<CarePlan>> call, Throwable t) {
                    Utils.openServerApiErrorDialog(activity);
                    vaccinationServiceView.hideProgress();
                }
            });
        } catch (Exception e) {
            Utils.openServerApiErrorDialog(activity);
            vaccinationServiceView.hideProgress();
        }
    }

}
