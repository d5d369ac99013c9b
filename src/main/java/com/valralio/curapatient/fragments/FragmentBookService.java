/*
 * Shows the details of one vaccine service passed in the arguments and lets the user book it or
 * close the screen. init reads the service and binds the views and click handlers. setupData then
 * fills each text field, using "N/A" for any value that fails Utils.checkForNullAndEmptyString,
 * and loads an image whose address is built from the service id. Booking hands the service to the
 * host activity, which must be ActivityLoginSecurely.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityLoginSecurely;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.utils.Utils;

public class FragmentBookService extends Fragment {

    View view;
    ImageView closeIV;
    Button bookBtn;
    ImageView serviceIV;
    TextView titleTV;
    TextView subtitleTV;
    TextView resultsTV;
    TextView testResultsTV;
    TextView descriptionTV;
    VaccineService vaccineService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_book_service, container, false);
        init();
        return view;
    }

    /**
     * The service is read first so that setupData can fill the fields. Without arguments the
     * service stays null and setupData writes nothing.
     */
    private void init(){
        if(getArguments() != null){
            vaccineService = (VaccineService) getArguments().getSerializable("vaccineService");
        }
        closeIV = (ImageView) view.findViewById(R.id.closeIV);
        serviceIV = (ImageView) view.findViewById(R.id.serviceIV);
        titleTV = (TextView) view.findViewById(R.id.titleTV);
        subtitleTV = (TextView) view.findViewById(R.id.subtitleTV);
        resultsTV = (TextView) view.findViewById(R.id.resultsTV);
        testResultsTV = (TextView) view.findViewById(R.id.testResultsTV);
        descriptionTV = (TextView) view.findViewById(R.id.descriptionTV);
        bookBtn = (Button) view.findViewById(R.id.bookBtn);

        bookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the fragment is detached or no service was passed.
                if(getActivity() != null && vaccineService != null){
                    ((ActivityLoginSecurely)getActivity()).selectService(vaccineService);
                }
            }
        });

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing acts like the host activity's back button.
                getActivity().onBackPressed();
            }
        });
        setupData();
    }

    private void setupData(){
        if(vaccineService != null){
            if(Utils.checkForNullAndEmptyString(vaccineService.getName())){
                titleTV.setText(vaccineService.getName());
            } else{
                titleTV.setText("N/A");
            }

            if(Utils.checkForNullAndEmptyString(vaccineService.getDataType())){
                subtitleTV.setText(vaccineService.getDataType());
            } else{
                subtitleTV.setText("N/A");
            }

            // Turns a "days:hours" value into wording. "2:5" gives "Within 2 day(s) and 5
            // hour(s)", "2:0" gives "Within 2 day(s)", "0:5" gives "Within 5 hour(s)", and "0:0"
            // keeps "N/A". A part that is not an integer throws, and the catch shows "N/A".
            if(Utils.checkForNullAndEmptyString(vaccineService.getTimeForResults())){
                try {
                    String results = "N/A";
                    String[] arrOfStr = vaccineService.getTimeForResults().split(":");

                    // A value without exactly two ':'-separated parts is shown as "N/A",
                    // and the specimen, description and image setup below still runs.
                    if(arrOfStr.length != 2){
                        throw new IllegalArgumentException();
                    }
                    int days = Integer.parseInt(arrOfStr[0]);
                    int hours = Integer.parseInt(arrOfStr[1]);

                    if(days > 0 && hours > 0){
                        results = "Within " + days + " day(s) and " + hours + " hour(s)";
                    } else if(days > 0){
                        results = "Within " + days + " day(s)";
                    } else if(hours > 0){
                        results = "Within " + hours + " hour(s)";
                    }
                    resultsTV.setText(results);
                } catch (Exception e){
                    resultsTV.setText("N/A");
                }
            } else{
                resultsTV.setText("N/A");
            }

            if(Utils.checkForNullAndEmptyString(vaccineService.getSpecimenType())){
                testResultsTV.setText(vaccineService.getSpecimenType());
            } else{
                testResultsTV.setText("N/A");
            }

            if(Utils.checkForNullAndEmptyString(vaccineService.getDescription())){
                descriptionTV.setText(vaccineService.getDescription());
            } else{
                descriptionTV.setText("N/A");
            }

            // The service id appears twice in the image path, once as the service and once as the
            // image id.
            String serviceImageUrl = "https://patient-api.example/api/meta/service/" + vaccineService.getId() + "/image/" + vaccineService.getId();
            Utils.setImage(getContext(), serviceImageUrl, serviceIV);

        }

    }
}
