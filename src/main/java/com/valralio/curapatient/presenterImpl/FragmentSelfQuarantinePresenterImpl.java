/*
 * Loads two lists for the self-quarantine screen, the patient's quarantine contacts and quarantine
 * locations, and passes them to a FragmentSelfQuarantineView. Both methods build a Retrofit call
 * with the login header from SharedPreferenceController, show a progress message and enqueue the
 * call. The callback hides the progress before forwarding the list or a message. Every error goes
 * through the view's showMsg rather than a dialog: a non-2xx reply, a transport failure, or an
 * exception while building the call.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.FragmentSelfQuarantinePresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.FragmentSelfQuarantineView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSelfQuarantinePresenterImpl implements FragmentSelfQuarantinePresenter {
    private FragmentSelfQuarantineView fragmentSelfQuarantineView;
    private SharedPreferenceController sharedPreferenceController;
    /**
     * Used only for string resources.
     */
    Context context;

    public FragmentSelfQuarantinePresenterImpl(FragmentSelfQuarantineView fragmentSelfQuarantineView, SharedPreferenceController sharedPreferenceController, Context context) {
        this.fragmentSelfQuarantineView = fragmentSelfQuarantineView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.context = context;
    }

    /**
     * A non-2xx reply is shown as response.toString(), which carries the status code, message and
     * URL rather than the server's error body.
     */
    @Override
    public void getQuarantineContact(String patientId) {
        try {
            Call<List<QuarantineContactRequest>> getContactList = ApiClient.get().getQuarantineContactList(sharedPreferenceController.getLoginHeader(), patientId);
            fragmentSelfQuarantineView.showProgress(context.getResources().getString(R.string.please_waitt));
            getContactList.enqueue(new Callback<List<QuarantineContactRequest>>() {
                @Override
                public void onResponse(Call<List<QuarantineContactRequest>> call, Response<List<QuarantineContactRequest>> response) {
                    fragmentSelfQuarantineView.hideProgress();
                    if (response.isSuccessful()) {
                        // A 2xx reply with no content passes null here, not an empty list.
                        fragmentSelfQuarantineView.loadedQuarantineContactSuccessfully(response.body());
                    } else {
                        fragmentSelfQuarantineView.showMsg(response.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<QuarantineContactRequest>> call, Throwable t) {
                    Log.v("FragmentSelfQuarantinePresenterImpl - getQuarantineContact API", String.valueOf(t.getMessage()));
                    fragmentSelfQuarantineView.hideProgress();
                    // The resource text is joined straight to the exception message, so a null
                    // message shows as "null" at the end.
                    fragmentSelfQuarantineView.showMsg(context.getResources().getString(R.string.failed_to_get_quarantine_contact_list) + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.v("FragmentSelfQuarantinePresenterImpl - getQuarantineContact API", e.getMessage());
            // Only exceptions from building or enqueuing the call land here, and if the failure
            // came before showProgress there is no progress to hide.
            fragmentSelfQuarantineView.showMsg(e.getMessage());
        }
    }

    /**
     * Uses the same endpoint as FragmentLocationPresenterImpl.getAllPatientVisitedLocations, but
     * errors go to showMsg instead of toasts and dialogs.
     */
    @Override
    public void getAllPatientQuarantineLocations(String patientId) {
        try {
            Call<List<LocationResource>> getAllPatientQuarantineLocations = ApiClient.get().getAllPatientQuarantineLocationsList(sharedPreferenceController.getLoginHeader(), patientId);
            fragmentSelfQuarantineView.showProgress(context.getResources().getString(R.string.please_waitt));
            getAllPatientQuarantineLocations.enqueue(new Callback<List<LocationResource>>() {
                @Override
                public void onResponse(Call<List<LocationResource>> call, Response<List<LocationResource>> response) {
                    fragmentSelfQuarantineView.hideProgress();
                    if (response.isSuccessful()) {
                        fragmentSelfQuarantineView.loadedAllPatientQuarantineLocationsSuccessfully(response.body());
                    } else {
                        fragmentSelfQuarantineView.showMsg(response.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<LocationResource>> call, Throwable t) {
                    Log.v("FragmentSelfQuarantinePresenterImpl - getAllPatientQuarantineLocations API", String.valueOf(t.getMessage()));
                    fragmentSelfQuarantineView.hideProgress();
                    // The prefix is an English literal, not a string resource like the one in
                    // getQuarantineContact.
                    fragmentSelfQuarantineView.showMsg("Failed to get quarantine locations: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.v("FragmentSelfQuarantinePresenterImpl - getAllPatientQuarantineLocations API", e.getMessage());
            fragmentSelfQuarantineView.showMsg(e.getMessage());
        }
    }
}
