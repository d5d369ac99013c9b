/*
 * Loads and edits the patient's team for the team screen and reports each result to a
 * FragmentTeamView. It fetches a patient's team members, fetches the full performer list, and adds
 * a performer to the member list. Each method builds a Retrofit call with the login header from
 * SharedPreferenceController, shows a progress message, enqueues the call and hides the progress
 * first in whichever callback runs. The two fetches receive a raw JsonObject and extract a named
 * array with Gson themselves, so a reply of the wrong shape becomes a showMsg instead of an
 * uncaught exception. Errors of every kind go to showMsg.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Performer;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.FragmentTeamPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.FragmentTeamView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class
FragmentTeamPresenterImpl implements FragmentTeamPresenter {
    private FragmentTeamView fragmentTeamView;
    private SharedPreferenceController sharedPreferenceController;
    /**
     * Used only for string resources.
     */
    Context context;

    public FragmentTeamPresenterImpl(Context context, FragmentTeamView fragmentTeamView, SharedPreferenceController sharedPreferenceController) {
        this.fragmentTeamView = fragmentTeamView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.context = context;
    }

    /**
     * Requests the members for patientId; the reply is a wrapper object holding the array, not a
     * bare array.
     */
    @Override
    public void getTeamMembers(String patientId) {
        try {
            Call<JsonObject> request = ApiClient.get().getTeamMembers(sharedPreferenceController.getLoginHeader(), patientId);
            // Shown after the call is built, so an exception from ApiClient or the login header
            // reaches the catch with no progress to hide.
            fragmentTeamView.showProgress(context.getResources().getString(R.string.please_waitt));
            request.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    fragmentTeamView.hideProgress();
                    if (response.isSuccessful()) {
                        // A new Gson with default settings, so TeamMember fields map by their Java
                        // names unless the model annotates them.
                        Gson gson = new Gson();
                        // The body must be a JSON object holding an array under "teamMember". The
                        // array is serialized back to text and parsed with a TypeToken, because
                        // List<TeamMember> would otherwise lose its element type to erasure. A
                        // null body or a body of another shape throws here and is reported
                        // through showMsg.
                        List<TeamMember> staticMembers;
                        try {
                            staticMembers = gson.fromJson(response.body().getAsJsonArray("teamMember").toString(), new TypeToken<List<TeamMember>>() {
                            }.getType());
                        } catch (RuntimeException e) {
                            // For example, a body without a "teamMember" key makes getAsJsonArray
                            // return null and toString throw, which lands here. The view then gets
                            // the code, message and URL, and return skips the success call.
                            fragmentTeamView.showMsg(response.toString());
                            return;
                        }
                        fragmentTeamView.loadedTeamMemberSuccessfully(staticMembers);
                    } else {
                        fragmentTeamView.showMsg(response.toString());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("FragmentTeamPresenterImpl - getTeamMembers API", String.valueOf(t.getMessage()));
                    fragmentTeamView.hideProgress();
                    fragmentTeamView.showMsg("Failed to load team members - " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.v("FragmentTeamPresenterImpl - getTeamMembers API", e.getMessage());
            fragmentTeamView.showMsg(e.getMessage());
        }
    }

    /**
     * Fetches every performer with no patient filter; the list sits under the "content" key and is
     * parsed like the team members.
     */
    @Override
    public void getPerformerList() {
        try {
            Call<JsonObject> request = ApiClient.get().getPerformersList(sharedPreferenceController.getLoginHeader());
            fragmentTeamView.showProgress(context.getResources().getString(R.string.please_waitt));
            request.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    fragmentTeamView.hideProgress();
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        List<Performer> performerList;
                        try {
                            // Given {"content": []} this yields an empty list, and
                            // loadedPerformerListSuccessfully still runs with it.
                            performerList = gson.fromJson(response.body().getAsJsonArray("content").toString(), new TypeToken<List<Performer>>() {
                            }.getType());
                        } catch (RuntimeException e) {
                            fragmentTeamView.showMsg(response.toString());
                            return;
                        }
                        fragmentTeamView.loadedPerformerListSuccessfully(performerList);
                    } else {
                        fragmentTeamView.showMsg(response.toString());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("FragmentTeamPresenterImpl - getPerformerList API", String.valueOf(t.getMessage()));
                    fragmentTeamView.hideProgress();
                    fragmentTeamView.showMsg(context.getResources().getString(R.string.failed_to_load_performer_list) + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.v("FragmentTeamPresenterImpl - getPerformerList API", e.getMessage());
            fragmentTeamView.showMsg(e.getMessage());
        }
    }

    /**
     * Posts the given JsonObject unchanged, as this class adds no fields of its own.
     */
    @Override
    public void addPerformerToMemberList(JsonObject jsonObject) {
        try {
            Call<JsonObject> addMember = ApiClient.get().addPerformerToMemberList(sharedPreferenceController.getLoginHeader(), jsonObject);
            fragmentTeamView.showProgress(context.getResources().getString(R.string.please_waitt));
            addMember.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    fragmentTeamView.hideProgress();
                    if (response.isSuccessful()) {
                        // The view receives the JsonObject that was sent, and the server's reply
                        // body is not read.
                        fragmentTeamView.addedPerformerToMemberListSuccessfully(jsonObject);
                    } else {
                        fragmentTeamView.showMsg(response.toString());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("FragmentTeamPresenterImpl - addPerformerToMemberList API", String.valueOf(t.getMessage()));
                    fragmentTeamView.hideProgress();
                    // The resource text is joined to the exception message with no added
                    // separator, and a null message shows as "null".
                    fragmentTeamView.showMsg(context.getResources().getString(R.string.failed_toadd_perfomer_to_member_list) + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.v("FragmentTeamPresenterImpl - addPerformerToMemberList API", e.getMessage());
            // Reached only when building or enqueuing the call throws, not for failures reported
            // by the callbacks.
            fragmentTeamView.showMsg(e.getMessage());
        }
    }
}
