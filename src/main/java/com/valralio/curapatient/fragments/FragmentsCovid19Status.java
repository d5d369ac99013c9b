/*
 * Shows the COVID-19 status screen for the patient in the saved user session. onCreateView reads
 * the session from shared preferences, keeps its lab report and the first assessment report when
 * they exist, looks up the views, then fills in the profile picture, full name and lab report
 * time. The back image returns through the MainActivity host.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

public class FragmentsCovid19Status extends Fragment implements View.OnClickListener {
    TextView HospitalNameTV, Address2TV, Address1TV, dateTimeTV, CovidTestTV, NameTV, TestResult1TV, TestResult2TV, ProviderNameTV;
    CircleImageView ProfileIV;
    SharedPreferenceController sharedPreferenceController;
    View view;
    ObservationResource covidModel;
    AssessmentReportResource lastAssessment;

    boolean isPatient = true;
    /**
     * Uses a 12-hour clock with an AM/PM marker, a pipe, and then the abbreviated month, day and
     * year, in the default locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a | MMM dd, yyyy");
    private ImageView imgBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_covid19_status, container, false);
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        UserSession userSession = sharedPreferenceController.getUserSession();
        // The session itself must not be null, since its getters are called without a check.
        if(userSession.getCovidLabReport() != null){
            covidModel = userSession.getCovidLabReport();
        }
        if(userSession.getAssessmentReports() != null && userSession.getAssessmentReports().size()>0) {
            // Element 0 of the session's assessment list is the one kept; an empty or null list
            // leaves the field null.
            lastAssessment = userSession.getAssessmentReports().get(0);
        }
        // Must run before SetData, which writes into the views that init looks up.
        init();
        SetData();
        return view;
    }

    private void SetData() {

        // The picture address uses the patient id twice plus a width query of 120; the image view
        // is then loaded at 150 by 150.
        String patientImage = "https://covid19.example/api/patients/" + sharedPreferenceController.getUserSession().getPatientId() + "/picture/" + sharedPreferenceController.getUserSession().getPatientId() + "?width=120";
        Utils.setImageToImageView(getActivity(),ProfileIV,patientImage,150,150);
        NameTV.setText(sharedPreferenceController.getUserSession().getFirstName() + " " + sharedPreferenceController.getUserSession().getLastName());
        if(covidModel!=null){
            // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds; without a
            // lab report the time view keeps its layout text.
            dateTimeTV.setText(simpleDateFormat.format(covidModel.getDateCreated()));
        }
        // Logs the stored status at error level under the STATUS tag.
        Log.e("STATUS","STATUS"+sharedPreferenceController.getUserSession().getCovid19Status());

    }

    private void init() {

        ProfileIV = view.findViewById(R.id.ProfileIV);
        HospitalNameTV = view.findViewById(R.id.HospitalNameTV);
        Address2TV = view.findViewById(R.id.Address2TV);
        Address1TV = view.findViewById(R.id.Address1TV);
        dateTimeTV = view.findViewById(R.id.dateTimeTV);
        CovidTestTV = view.findViewById(R.id.CovidTestTV);
        NameTV = view.findViewById(R.id.NameTV);
        TestResult1TV = view.findViewById(R.id.TestResult1TV);
        TestResult2TV = view.findViewById(R.id.TestResult2TV);
        ProviderNameTV = view.findViewById(R.id.ProviderNameTV);
        imgBack = (ImageView) view.findViewById(R.id.backIV);
        imgBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.backIV:
                ((MainActivity) getActivity()).onBackPressed();
                break;
        }

    }
}
