/*
 * Builds a back-navigable screen that lists two fixed symptom entries. Each entry pairs a symptom
 * string with a day label taken from string resources. onCreateView inflates the layout and calls
 * init, which wires the back button and hands the list to AdapterDailyFeelings in a vertical
 * RecyclerView; no data is read from storage or the network.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterDailyFeelings;
import com.valralio.curapatient.model.DailyFeelings;

import java.util.ArrayList;
import java.util.List;

public class FragmentDailySymptomTracking extends Fragment implements View.OnClickListener {
    private ImageView imgBack;
    View view;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must be stored in the field before init runs, because init looks up every child
        // from it.
        view=inflater.inflate(R.layout.fragment_daily_symptom_tracking, container, false);
        init();
        return view;
    }

    private void init(){
        imgBack=view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        recyclerView=view.findViewById(R.id.recyclerDailyFeelings);

       // The order of the adds sets the display order: the throat entry comes first and the fever
       // entry second.
       List<DailyFeelings> list = new ArrayList<>();

        DailyFeelings dailyFeelings = new DailyFeelings();
        dailyFeelings.setSymptom(getResources().getString(R.string.my_thorat_still_feels_sore));
        dailyFeelings.setDay(getResources().getString(R.string.day_txt));

        DailyFeelings dailyFeelings1 = new DailyFeelings();
        dailyFeelings1.setSymptom(getResources().getString(R.string.my_fever_and_sweating));
        dailyFeelings1.setDay(getResources().getString(R.string.day_txtt));

        list.add(dailyFeelings);
        list.add(dailyFeelings1);
        AdapterDailyFeelings adapterDailyFeelings = new AdapterDailyFeelings(getContext(), list);
        // A fixed size holds here because the list is built once with exactly two rows and never
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapterDailyFeelings);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                // The back arrow defers to the host activity's back handling, so the result is
                // whatever that activity does on back.
                getActivity().onBackPressed();
                break;
        }
    }
}
