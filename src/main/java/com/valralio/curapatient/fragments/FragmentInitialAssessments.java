/*
 * Shows a back button, a seek bar and a list of two fixed feeling entries built from string
 * resources. The back button hands control to the activity's back handling.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterFeelings;
import com.valralio.curapatient.model.Feeling;

import java.util.ArrayList;

public class FragmentInitialAssessments extends Fragment implements View.OnClickListener{

    View view;
    private ImageView imgBack;
    private SeekBar seekBar;
    private ListView listViewFeelings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_innitial_assessments,container,false);

        init();

        return view;
    }

    private void init() {
        imgBack = view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        listViewFeelings = view.findViewById(R.id.listViewFeelings);

        seekBar = view.findViewById(R.id.seekBar);

        // Both entries use the same date string resource; the list is built anew each time the
        // view is created.
        ArrayList<Feeling> list = new ArrayList<>();

        list.add(new Feeling(getResources().getString(R.string.my_thorat_still_feels_sore),getResources().getString(R.string.datetxt)));

        list.add(new Feeling(getResources().getString(R.string.my_fever_and_sweating),getResources().getString(R.string.datetxt)));

        // AdapterFeelings renders the two-entry list in the ListView found above.
        AdapterFeelings adapterFeelings = new AdapterFeelings(getContext(),list);

        listViewFeelings.setAdapter(adapterFeelings);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                // The back image delegates to the host activity's back handling rather than
                // popping a fragment itself.
                getActivity().onBackPressed();
                break;
        }

    }
}
