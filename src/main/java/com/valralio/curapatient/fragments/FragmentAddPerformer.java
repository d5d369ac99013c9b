/*
 * Adds a care-team performer. The fragment asks the presenter for the performer list, keeps the
 * returned list in performerList, and turns a click at a position into an add-to-team request. The
 * visible rows come from AdapterPerformerUpdated over four fixed string-resource labels, while
 * search filtering works on adapterPerformer and runs only when that adapter is set. The status
 * bar is painted white in onAttach, init and onResume. The host must be MainActivity, whose static
 * teamIMG and hideProgress are used.
 */
package com.valralio.curapatient.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.AdapterPerformer;
import com.valralio.curapatient.adapters.AdapterPerformerUpdated;
import com.valralio.curapatient.model.Performer;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.presenter.FragmentTeamPresenter;
import com.valralio.curapatient.presenterImpl.FragmentTeamPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.view.FragmentTeamView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FragmentAddPerformer extends Fragment implements FragmentTeamView, AdapterPerformer.AddPerformerClickListener {
    View view;
    private RecyclerView providerRecyclerView;
    private EditText searchET;
    private AdapterPerformerUpdated adapterPerformerUpdated;


    private SharedPreferenceController sharedPreferenceController;

    private FragmentTeamPresenter fragmentTeamPresenter;
    private AdapterPerformer adapterPerformer;
    /**
     * Set by loadedPerformerListSuccessfully; click positions index into it.
     */
    private List<Performer> performerList;
    /**
     * Fixed labels shown in the list, independent of the performers the presenter loads.
     */
    ArrayList<String> providerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_provider, container, false);
        // teamIMG is a static view on MainActivity, made visible each time this fragment creates
        // its view.
        MainActivity.teamIMG.setVisibility(View.VISIBLE);

        init();
        return view;
    }

    private void init() {
        Window window = getActivity().getWindow();
        if (getActivity().getWindow() != null) {
            // let the window draw a white status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }

        sharedPreferenceController = new SharedPreferenceController(getActivity());
        fragmentTeamPresenter = new FragmentTeamPresenterImpl(getContext(), this, sharedPreferenceController);
        // The request goes out before the views below are bound. Its result arrives through
        // FragmentTeamView callbacks such as loadedPerformerListSuccessfully.
        fragmentTeamPresenter.getPerformerList();

        providerRecyclerView = view.findViewById(R.id.providerRecyclerView);
        searchET = view.findViewById(R.id.searchET);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering needs adapterPerformer; while it is null, typing changes nothing.
                if (adapterPerformer != null) {
                    if (searchET.getText().toString().length() == 0) {
                        // An empty box restores performerList, the full list from the presenter.
                        adapterPerformer.updateList(performerList);
                    } else {
                        filter(searchET.getText().toString());
                    }

                }
            }
        });
        providerList = new ArrayList<>();
        providerList.add(getResources().getString(R.string.qa_test));
        providerList.add(getResources().getString(R.string.nurse));
        providerList.add(getResources().getString(R.string.primary_care_physician));
        providerList.add(getResources().getString(R.string.Immunology));

        adapterPerformerUpdated = new AdapterPerformerUpdated(getContext(), providerList);
        providerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        providerRecyclerView.setAdapter(adapterPerformerUpdated);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on each resume, so the white status bar returns when the user comes back to
        // this screen.
        Window window = getActivity().getWindow();
        if (getActivity().getWindow() != null) {
            // let the window draw a white status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first, so getActivity below returns the host.
        super.onAttach(context);

        Window window = getActivity().getWindow();
        if (getActivity().getWindow() != null) {
            // let the window draw a white status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void addedPerformerToMemberListSuccessfully(JsonObject response) {

    }

    @Override
    public void loadedPerformerListSuccessfully(List<Performer> perfomerList) {
        // The list is only stored, and the displayed adapter is not refreshed here.
        performerList = perfomerList;


    }

    @Override
    public void loadedTeamMemberSuccessfully(List<TeamMember> list) {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {
        ((MainActivity) getActivity()).hideProgress();
    }
    /**
     * Keeps performers whose first specialty name contains the search text, ignoring case. Only the
     * first specialty is checked.
     */
    void filter(String text) {
        List<Performer> temp = new ArrayList();
        // Filtering starts from whatever adapterPerformer.getPerformersList returns, not from
        // performerList. Only an empty box restores the full list.
        List<Performer> perfomerList = adapterPerformer.getPerformersList();
        if (perfomerList != null) {
            for (Performer d : perfomerList) {
                // A performer with specialties [Immunology, Nursing] matches "immu" but not
                // "nurs".
                if (d != null && d.getSpecialties() != null && d.getSpecialties().size() > 0 && d.getSpecialties().get(0).getName() != null && d.getSpecialties().get(0).getName().toLowerCase().contains(searchET.getText().toString().toLowerCase())) {
                    temp.add(d);
                }

            }
            adapterPerformer.updateList(temp);
        }

    }

    @Override
    public void onAddPerformerClick(int position) {
        addedPerformerToMemberList(position);
    }

    /**
     * Builds a request of patientId from the session plus performerId and roleId (the privilege
     * id) of the performer at position. performerList must already be loaded, and position must
     * index it in the same order as the clicked list.
     */
    private void addedPerformerToMemberList(int position) {
        JsonObject jsonObjRequest = new JsonObject();
        jsonObjRequest.addProperty("patientId", sharedPreferenceController.getUserSession().getPatientId());
        jsonObjRequest.addProperty("performerId", performerList.get(position).getId());
        jsonObjRequest.addProperty("roleId", performerList.get(position).getPrivilegeId());

        // The response comes back through the FragmentTeamView callbacks.
        fragmentTeamPresenter.addPerformerToMemberList(jsonObjRequest);
    }

}
