/*
 * Shows the detail screen for a home PCR sample drop-off. onCreateView inflates the layout and
 * stores it in the view field, and initUI then looks up the text views for sample date, time,
 * testing type, drop-off status, center and address, plus the complete-drop-off button and the
 * back icon. SampleCollectionCompleted opens this screen when its drop-off-now button is tapped.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

public class HomePcrTestDetailFragment extends Fragment implements View.OnClickListener {

    View view;

    TextView sampleDateTV, sampleTimeTV, testingTypeTV, dropOffStatusTV, dropOffCenterTV, dropOffAddressTV;
    ImageView backIV;
    Button btnCompleteDropOff;

    public HomePcrTestDetailFragment() {
        // Required empty public constructor
    }


    public static HomePcrTestDetailFragment newInstance(String param1, String param2) {
        HomePcrTestDetailFragment fragment = new HomePcrTestDetailFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home_pcr_test_detail, container, false);

        // initUI reads every widget from the view field, so the field must be assigned before this
        // call.
        initUI();
        return view;
    }

    private void initUI() {

        sampleDateTV = view.findViewById(R.id.sampleDateTV);
        sampleTimeTV = view.findViewById(R.id.sampleTimeTV);
        testingTypeTV = view.findViewById(R.id.testingTypeTV);
        dropOffStatusTV = view.findViewById(R.id.dropOffStatusTV);
        dropOffCenterTV = view.findViewById(R.id.dropOffCenterTV);
        dropOffAddressTV = view.findViewById(R.id.dropOffAddressTV);
        btnCompleteDropOff = view.findViewById(R.id.btnCompleteDropOff);
        backIV = view.findViewById(R.id.backIV);
        // Only the back icon gets this fragment as its click listener; the button and the text
        // views are only looked up here.
        backIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
