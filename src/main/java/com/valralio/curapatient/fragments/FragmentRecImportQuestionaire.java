/*
 * Collects an imported test record: a date picked from a dialog, free-text test details, and a
 * signature captured in SignaturePadActivity. onCreateView inflates the layout and init binds the
 * widgets and their click handlers. onClick then opens the date dialog, launches the signature
 * screen or goes back. myCalendar is shared by the dialog, which opens on its values, and by the
 * listener, which writes the picked day back into it and into dateET.
 */
package com.valralio.curapatient.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.SignaturePadActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FragmentRecImportQuestionaire extends Fragment implements View.OnClickListener {
    View view;

    EditText dateET, testTypeET, testResultET, lotNoET, companyET, locationET;
    RelativeLayout imageOneLayout, imageTwoLayout;
    /**
     * Static, so it holds the signature image view of the most recently inflated instance and can
     * be reached without a reference to this fragment; init reassigns it on each view creation.
     */
    public static ImageView signIV;
    RelativeLayout signLayout;
    Button ProceedBtn;
    ImageView backIV;

    public FragmentRecImportQuestionaire() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rec_import_questionaire, container, false);
        init();
        return view;
    }

    /**
     * Must run after view is inflated, since every lookup goes through view; tapping the date
     * field opens the picker instead of typing.
     */
    private void init() {
        dateET = (EditText) view.findViewById(R.id.dateET);
        dateET.setOnClickListener(this);
        testTypeET = (EditText) view.findViewById(R.id.testTypeET);
        testResultET = (EditText) view.findViewById(R.id.testResultET);
        lotNoET = (EditText) view.findViewById(R.id.lotNoET);
        companyET = (EditText) view.findViewById(R.id.companyET);
        locationET = (EditText) view.findViewById(R.id.locationET);
        imageOneLayout = view.findViewById(R.id.imageOneLayout);
        imageOneLayout.setOnClickListener(this);
        imageTwoLayout = view.findViewById(R.id.imageTwoLayout);
        imageTwoLayout.setOnClickListener(this);
        signLayout = view.findViewById(R.id.signLayout);
        signIV = view.findViewById(R.id.signIV);
        signLayout.setOnClickListener(this);

        ProceedBtn = view.findViewById(R.id.ProceedBtn);
        ProceedBtn.setOnClickListener(this);
        backIV = view.findViewById(R.id.backIV);
        backIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dateET:
                // The dialog starts from myCalendar, which holds today at construction and the
                // last picked day afterwards, so reopening shows the previous choice.
                DatePickerDialog fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, datelicenseissue, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current instant, so future days cannot be chosen.
                fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                fromDatePickerDialog.show();
                break;
            case R.id.signLayout:
                startActivity(new Intent(getContext(), SignaturePadActivity.class));
                break;
            case R.id.backIV:
                // Acts only when nested in a parent fragment and attached to an activity, and
                // leaves the back press to the activity.
                if (getParentFragment() != null && getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }


    /**
     * Instance field initializers run at construction, before onCreateView, so both exist whenever
     * onClick fires even though they are declared below it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored as is; the MM pattern
            // later adds one, e.g. 0 shows as 01.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDate();
        }

        private void updateDate() {
            String myFormat = "MM/dd/yyyy";
            // Locale.US keeps the digits and the MM/dd/yyyy order whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            dateET.setText(sdf.format(myCalendar.getTime()));
        }

    };
}
