/*
 * Builds the care plan summary: patient photo and initials, a fixed row of four medals, and the
 * care plan's header, day count and phase list. init reads the stored session for the first care
 * plan's id and the patient id, binds the views and requests the plan detail through
 * CarePlanDetailPresenterImpl. The presenter answers through the CarePlanView callbacks, and
 * loadCarePlanDataSuccessfully hands the plan to populateUIWithResponse, which fills the text
 * views and the phases list. The medal row is built from local data and does not wait for that
 * response.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityMedal;
import com.valralio.curapatient.adapters.AdapterMyMedals;
import com.valralio.curapatient.adapters.AdapterPhases;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.Medal;
import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;
import com.valralio.curapatient.presenterImpl.CarePlanDetailPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CarePlanView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentSummary extends Fragment implements CarePlanView {

    View view;
    RecyclerView phasesRecyclerView, medalsRecyclerView;
    AdapterMyMedals adapterMyMedals;
    TextView txtViewAllMedals, phaseSubHeader, phaseHeader, txtInitiateBy, txtPhasesCount, txtCarePlanDay, txtInitial, txtCarePlanOutOfDay;
    CarePlanDetailPresenterImpl carePlanDetailPresenter;
    String carePlanID;
    CarePlan request;
    private SharedPreferenceController sharedPreferenceController;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    CircleImageView patientImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment_summary, container, false);
        init();
        return view;
    }


    /**
     * Assumes the session holds at least one care plan; get(0) takes the first, and its id is kept
     * in carePlanID for every detail request.
     */
    private void init() {
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        CarePlan carePlan = sharedPreferenceController.
                getUserSession().getCarePlanList().get(0);
        carePlanID = carePlan.getId();
        String patientId = sharedPreferenceController.getUserSession().getPatientId();
        String picturePath = "https://patients.example/api/patients/" + patientId + "/picture/" + patientId + "?width=120";
        Log.e("Image", "Path" + picturePath);
        CarePlanDetail();
        medalsRecyclerView = (RecyclerView) view.findViewById(R.id.medalsRecyclerView);
        txtViewAllMedals = (TextView) view.findViewById(R.id.txtViewAllMedals);
        phaseSubHeader = (TextView) view.findViewById(R.id.phaseSubHeader);
        phaseHeader = (TextView) view.findViewById(R.id.phaseHeader);
        txtInitiateBy = (TextView) view.findViewById(R.id.txtInitiateBy);
        txtPhasesCount = (TextView) view.findViewById(R.id.txtPhasesCount);
        txtCarePlanDay = (TextView) view.findViewById(R.id.txtCarePlanDay);
        txtInitial = (TextView) view.findViewById(R.id.txtInitial);
        txtCarePlanOutOfDay = (TextView) view.findViewById(R.id.txtCarePlanOutOfDay);
        patientImg = (CircleImageView) view.findViewById(R.id.patientImg);
        // Glide loads a 70 by 70 pixel center-cropped image and shows ic_lab both while loading
        // and if the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(70, 70).placeholder(R.mipmap.ic_lab).error(R.mipmap.ic_lab);

        if (picturePath == null) {
            Log.e("Null", "Null");

        } else {
            Glide.with(getActivity()).
                    load(picturePath)
                    .apply(options)
                    .into(patientImg);
        }


        // First and last name are joined with one space before Utils.getInitials derives the text
        // for txtInitial.
        String fullName = sharedPreferenceController.getUserSession().getFirstName() + " " + sharedPreferenceController.getUserSession().getLastName();
        txtInitial.setText(Utils.getInitials(fullName));


        // Ids 1 to 4 are parsed from string literals and the names come from string resources, so
        // the row is the same for every patient.
        Medal medal = new Medal();
        medal.setId(Long.parseLong("1"));
        medal.setMedalName(getResources().getString(R.string.phasee1));
        Medal medal1 = new Medal();
        medal1.setId(Long.parseLong("2"));
        medal1.setMedalName(getResources().getString(R.string.initial_assesment));
        Medal medal2 = new Medal();
        medal2.setId(Long.parseLong("3"));
        medal2.setMedalName(getResources().getString(R.string.dailyasses));
        Medal medal3 = new Medal();
        medal3.setId(Long.parseLong("4"));
        medal3.setMedalName(getResources().getString(R.string.weeklyasess));

        List<Medal> list = new ArrayList<>();
        list.add(medal);
        list.add(medal1);
        list.add(medal2);
        list.add(medal3);
        // Reversal puts medal ids 4, 3, 2, 1 at adapter positions 0 to 3; the horizontal layout
        // manager is created with reverseLayout true, so position 0 is laid out from the end edge.
        Collections.reverse(list);

        adapterMyMedals = new AdapterMyMedals(list, getContext());
        medalsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        medalsRecyclerView.setAdapter(adapterMyMedals);
        phasesRecyclerView = (RecyclerView) view.findViewById(R.id.phasesRecyclerView);
        CarePlanDetail();

        // Every medal opens the same ActivityMedal; the position and selectedObject are not passed
        // on.
        adapterMyMedals.setOnItemClickListener(new AdapterMyMedals.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, Medal selectedObject) {

                Intent intent = new Intent(getContext(), ActivityMedal.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Each call creates a new presenter and an empty CarePlan request for carePlanID; the answer
     * arrives through loadCarePlanDataSuccessfully.
     */
    private void CarePlanDetail() {
        request = new CarePlan();
        carePlanDetailPresenter = new CarePlanDetailPresenterImpl(getActivity(), sharedPreferenceController, this);
        carePlanDetailPresenter.carePlanDetail(request, carePlanID);
    }


    @Override
    public void showProgress(String message) {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void loadCarePlanDataSuccessfully(CarePlan carePlan) {

        populateUIWithResponse(carePlan);

    }

    private void populateUIWithResponse(CarePlan carePlan) {

        // A null plan leaves every view unchanged. Otherwise the first goal supplies the sub
        // header and the current day, so the plan needs at least one goal.
        if (carePlan != null) {
            phaseHeader.setText(carePlan.getPatientName());
            phaseSubHeader.setText(carePlan.getGoals().get(0).getName());
            txtInitiateBy.setText(carePlan.getOwner());
            String carePlanDays = String.valueOf(carePlan.getGoals().get(0).getCurrentDay());
            String carePlanOutOfDay = String.valueOf(carePlan.getDuration());
            // For a first goal on day 5 of a 30-day plan this shows "5 Day " and "out of  30
            // days", with the spacing kept from the literals.
            txtCarePlanDay.setText(carePlanDays + " Day ");
            txtCarePlanOutOfDay.setText("out of  " + carePlanOutOfDay + " days");
            Log.e("Duration", "Duration" + carePlan.getDuration());
            // The goal count is placed between two string resources with no added spaces, so three
            // goals give the careplan text, then 3, then the phases text.
            txtPhasesCount.setText(getResources().getString(R.string.careplan) + carePlan.getGoals().size() + getResources().getString(R.string.phases));
            AdapterPhases adapterPhases = new AdapterPhases(carePlan.getGoals(), getContext());
            // The phases list is vertical and shows every goal, not only the first.
            phasesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            phasesRecyclerView.setAdapter(adapterPhases);


        }

    }
}
