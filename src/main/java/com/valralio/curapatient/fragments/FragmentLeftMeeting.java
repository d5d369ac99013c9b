/*
 * Inflates the fragment_left_meeting layout and registers this fragment as the click listener of a
 * close area and two buttons. onClick acts only on the close area, which triggers the host
 * activity's back handling.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

public class FragmentLeftMeeting extends Fragment implements View.OnClickListener {

    View view;
    LinearLayout backLayout;
    Button btnRejoin;
    Button btnClose;
    String carePlanName = "";
    int steps = 3;



    public static FragmentLeftMeeting newInstance(String carePlanName, String steps) {
        FragmentLeftMeeting fragment = new FragmentLeftMeeting();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_left_meeting, container, false);
        initUI();
        return view;
    }

    void initUI() {
        // The close area comes from the closeMessageLayout id but is held in the backLayout field.
        backLayout = view.findViewById(R.id.closeMessageLayout);
        btnRejoin = view.findViewById(R.id.btnRejoin);
        btnClose = view.findViewById(R.id.btnClose);
        backLayout.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnRejoin.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only this id has a case, so taps on the other registered views fall through the
            // switch with no effect.
            case R.id.closeMessageLayout:
                getActivity().onBackPressed();
                break;
        }
    }


}
