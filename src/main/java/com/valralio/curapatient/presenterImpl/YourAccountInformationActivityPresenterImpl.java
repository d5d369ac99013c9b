/*
 * Sends profile updates for a patient and fetches an organization id, reporting each result to the
 * account view. Each method shows progress, enqueues one Retrofit call and hides progress in every
 * callback before branching. A profile save picks a success callback, the server error dialog or a
 * notice toast by status code. The organization lookup collapses every failure into a single
 * failed callback and never opens a dialog. Preferences supply the login header only for the
 * profile update; the organization request is sent without one.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.YourAccountInformationActivityPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the account screen: it saves profile edits and looks up an organization id. Error
 * dialogs show on the host activity (the account screens or MainActivity for the school form), so
 * the context must be an activity.
 */
public class YourAccountInformationActivityPresenterImpl implements YourAccountInformationActivityPresenter {
    private YourAccountInformationActivityView yourAccountInformationActivityView;
    private SharedPreferenceController sharedPreferenceController;
    Context context;

    public YourAccountInformationActivityPresenterImpl(Context context, YourAccountInformationActivityView yourAccountInformationActivityView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.yourAccountInformationActivityView = yourAccountInformationActivityView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void updateAccountInformation(String patientId, UpdatePerformerProfileRequest request) {
        try {
            final ApiInterface apiService = ApiClient.get();
            // The patient id and request object go into the call as given.
            Call<JsonObject> call = apiService.updateAccountInformation(sharedPreferenceController.getLoginHeader(), patientId, request);
            // A fresh Gson instance serializes the request only for this log line; the call was
            // already built from the request object.
            Log.e("TAg Yo", "req : " + new GsonBuilder().create().toJson(request).toString());
            yourAccountInformationActivityView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    yourAccountInformationActivityView.hideProgress();

                    if (response.isSuccessful()) {
                        Log.e("Updated", "Response 123" + response.body());
                        yourAccountInformationActivityView.updatedProfileInformationSuccessfully(response.body());
                    } else if (response.code() == Constants.SERVER_ERROR) {
                        Utils.openServerApiErrorDialog((Activity) context);
                    } else {
                        Utils.openNoticeToast((Activity) context, "Error", "Failed to update account information");

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // String.valueOf turns a null throwable message into the text "null" for the
                    // log.
                    Log.v("YourAccountInformationActivityPresenterImpl - updateAccountInformation API", String.valueOf(t.getMessage()));
                    yourAccountInformationActivityView.hideProgress();
                    Utils.openServerApiErrorDialog((Activity) context);
                }
            });
        } catch (Exception e) {
            // This catch covers only work done before enqueue, such as building the call or
            // reading the progress string; the callbacks run later and are outside it.
            Log.e("Exception", "Exception" + e);
            Log.v("YourAccountInformationActivityPresenterImpl - updateAccountInformation API", e.getMessage());
            // hideProgress runs here even when the exception came before showProgress was reached.
            yourAccountInformationActivityView.hideProgress();
            Utils.openServerApiErrorDialog((Activity) context);
        }
    }

    @Override
    public void getOrganizationId() {
        try {
            final ApiInterface apiService = ApiClient.get();
            // This request carries no login header.
            Call<JSONArray> call = apiService.getOrganizationId();
            yourAccountInformationActivityView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JSONArray>() {
                @Override
                public void onResponse(Call<JSONArray> call, Response<JSONArray> response) {
                    yourAccountInformationActivityView.hideProgress();

                    // Any JSON error while walking the array lands in the catch and reports
                    // failure, such as an element without an "organization" object or a missing
                    // "name" or "id".
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            List<String> names = new ArrayList<>();
                            // idMap maps each organization name to the first id seen for it, and
                            // names keeps those names in first-seen order without duplicates.
                            Map<String, String> idMap = new HashMap<>();

                            for (int i = 0; i < response.body().length(); i++) {
                                JSONObject organizationObject = response.body().getJSONObject(i).getJSONObject("organization");
                                if (organizationObject != null) {
                                    String name = organizationObject.getString("name");
                                    // Duplicate names keep their first id: for entries (A, 1), (A,
                                    // 2), (B, 3) the map ends as A→1, B→3 and names as [A, B].
                                    if (idMap.get(name) == null) {
                                        idMap.put(name, organizationObject.getString("id"));
                                        names.add(name);
                                    }
                                }
                            }

                            // An empty array leaves the map empty and is reported as a failure, as
                            // are a non-2xx response and a null body.
                            if (idMap.size() > 0) {
                                // The names list keeps response order, so the id passed on belongs
                                // to the first organization in the response.
                                String id = idMap.get(names.get(0));
                                yourAccountInformationActivityView.getOrganizationIdSuccessfull(id);
                            } else {
                                yourAccountInformationActivityView.getOrganizationIdFailed();
                            }
                        } else {
                            yourAccountInformationActivityView.getOrganizationIdFailed();
                        }
                    } catch (Exception e) {
                        yourAccountInformationActivityView.getOrganizationIdFailed();
                    }
                }

                @Override
                public void onFailure(Call<JSONArray> call, Throwable t) {
                    yourAccountInformationActivityView.hideProgress();
                    yourAccountInformationActivityView.getOrganizationIdFailed();
                }
            });
        } catch (Exception e) {
            // Failures before enqueue are reported the same way as network failures, with no
            // dialog.
            yourAccountInformationActivityView.hideProgress();
            yourAccountInformationActivityView.getOrganizationIdFailed();
        }
    }

}
