/*
 * Keeps a patient's quarantine contacts in step with the remote API (adding, deleting, updating,
 * notifying and listing) and reports each result to a ContactView. Every method reads the login
 * header from SharedPreferenceController and enqueues one asynchronous Retrofit call. All methods
 * except notifyContact also take the patient id from the stored user session. addContact also
 * merges the contacts returned by the server into the locally stored manually-added contact list,
 * so the preferences hold a running copy. On a network failure, every callback reports through the
 * view and also opens the shared server error dialog.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ListQuarantineContactRequest;
import com.valralio.curapatient.model.ManuallyAddedContact;
import com.valralio.curapatient.model.ManuallyAddedContactList;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ContactView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAddRecentContactPresenterImpl implements FragmentAddRecentContactPresenter {
    private ContactView contactView;
    private SharedPreferenceController sharedPreferenceController;
    private Activity activity;

    public FragmentAddRecentContactPresenterImpl(Activity activity, ContactView contactView, SharedPreferenceController sharedPreferenceController) {
        this.contactView = contactView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.activity = activity;
    }

    @Override
    public void addContact(ListQuarantineContactRequest listQuarantineContactRequest) {
        try {
            // A stored user session is required here. If there is none, the resulting exception
            // lands in the catch, which reports addContactFailure.
            Call<List<ManuallyAddedContact>> call = ApiClient.get().addContact(sharedPreferenceController.getLoginHeader(), sharedPreferenceController.getUserSession().getPatientId(), listQuarantineContactRequest);
            contactView.showProgress(activity.getResources().getString(R.string.please_waitt));
            Log.e("Request", "Request" + String.valueOf(listQuarantineContactRequest));
            call.enqueue(new Callback<List<ManuallyAddedContact>>() {
                @Override
                public void onResponse(Call<List<ManuallyAddedContact>> call, Response<List<ManuallyAddedContact>> response) {
                    if (response.isSuccessful()) {
                        // Merges the server's reply into the stored list. A missing stored list
                        // starts as an empty ArrayList, and a null body adds nothing. For example,
                        // with 2 contacts stored and 3 returned, 5 are saved. Returned entries are
                        // not matched against stored ones.
                        ManuallyAddedContactList contactList = sharedPreferenceController.getManuallyAddedContactList();
                        List<ManuallyAddedContact> manuallyAddedContacts = contactList == null ? new ArrayList<>() : contactList.getAddedContactList();
                        if (response.body() != null)
                            manuallyAddedContacts.addAll(response.body());
                        // A fresh container is created only when nothing was stored yet; otherwise
                        // the existing one is updated in place and stored again.
                        if (contactList == null)
                            contactList = new ManuallyAddedContactList();
                        contactList.setAddedContactList(manuallyAddedContacts);
                        sharedPreferenceController.storeManuallyAddedContactList(contactList);
                        Log.e("Response", "Response" + String.valueOf(response.body()));
                        // Progress is hidden only after the merged list has been written to
                        // preferences.
                        contactView.hideProgress();
                        contactView.addedContactSuccessfully();
                    } else {
                        contactView.hideProgress();
                        contactView.addContactFailure();
                    }
                }

                @Override
                public void onFailure(Call<List<ManuallyAddedContact>> call, Throwable t) {
                    Log.v("FragmentAddRecentContactPresenterImpl - addContact API", String.valueOf(t.getMessage()));
                    contactView.hideProgress();
                    contactView.addContactFailure();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "Exception" + e);
            contactView.hideProgress();
            contactView.addContactFailure();
            Utils.openServerApiErrorDialog(activity);
        }
    }

    @Override
    public void deleteContact(QuarantineContactRequest contact) {
        try {
            // No progress message is shown for a delete. A thrown exception reports
            // contactDeletedFailure without opening the error dialog.
            Call<Object> call = ApiClient.get().deleteContact(sharedPreferenceController.getLoginHeader(), sharedPreferenceController.getUserSession().getPatientId(), contact);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        contactView.contactDeletedSuccessfully();
                    } else {
                        contactView.contactDeletedFailure();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.v("FragmentAddRecentContactPresenterImpl - delete API", String.valueOf(t.getMessage()));
                    contactView.contactDeletedFailure();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            contactView.contactDeletedFailure();
        }
    }

    @Override
    public void updateContact(QuarantineContactRequest quarantineContact) {
        try {
            // Sends the whole contact object along with the patient id; any success body is
            // ignored.
            Call<Object> call = ApiClient.get().updateContact(sharedPreferenceController.getLoginHeader(), sharedPreferenceController.getUserSession().getPatientId(), quarantineContact);
            contactView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        contactView.hideProgress();
                        contactView.contactUpdatedSucessfully();
                    } else {
                        contactView.hideProgress();
                        contactView.contactUpdatedFailed();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.v("FragmentAddRecentContactPresenterImpl - addContact API", String.valueOf(t.getMessage()));
                    contactView.hideProgress();
                    contactView.contactUpdatedFailed();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            contactView.hideProgress();
            contactView.contactUpdatedFailed();
            Utils.openServerApiErrorDialog(activity);
        }
    }

    @Override
    public void notifyContact(String contactId) {
        try {
            // Needs only the contact id and login header, not the patient session, so it works
            // without a stored user session.
            Call<Object> call = ApiClient.get().notifyContact(sharedPreferenceController.getLoginHeader(), contactId);
            contactView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        contactView.hideProgress();
                        contactView.onContactNotifiedSuccessfully();
                    } else {
                        contactView.hideProgress();
                        contactView.contctNotifiedFailed();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.v("FragmentUpdateContactPresenterImpl - notifyContact API", String.valueOf(t.getMessage()));
                    contactView.hideProgress();
                    contactView.contctNotifiedFailed();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            contactView.hideProgress();
            contactView.contctNotifiedFailed();
            Utils.openServerApiErrorDialog(activity);
        }
    }

    @Override
    public void getContacts() {
        try {
            // Returns the server-side contact list, not the manually-added list kept in
            // preferences by addContact.
            Call<List<QuarantineContactRequest>> call = ApiClient.get().getQuarantineContactList(sharedPreferenceController.getLoginHeader(), sharedPreferenceController.getUserSession().getPatientId());
            contactView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<List<QuarantineContactRequest>>() {
                @Override
                public void onResponse(Call<List<QuarantineContactRequest>> call, Response<List<QuarantineContactRequest>> response) {
                    if (response.isSuccessful()) {
                        contactView.hideProgress();
                        // A 2xx reply with no body passes null to contactsLoadedSuccessfully.
                        contactView.contactsLoadedSuccessfully(response.body());
                    } else {
                        contactView.hideProgress();
                        // A failed listing is reported through addContactFailure, the same
                        // callback used for a failed add.
                        contactView.addContactFailure();
                    }
                }

                @Override
                public void onFailure(Call<List<QuarantineContactRequest>> call, Throwable t) {
                    Log.v("FragmentAddRecentContactPresenterImpl - getContact API", String.valueOf(t.getMessage()));
                    contactView.hideProgress();
                    contactView.addContactFailure();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            contactView.hideProgress();
            contactView.addContactFailure();
            Utils.openServerApiErrorDialog(activity);
        }
    }
}
