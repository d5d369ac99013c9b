/*
 * Lets the patient pick the day their symptoms began, or say they are not sure, and reports the
 * choice to an OnDateSelect listener. The listener comes from the constructor or, failing that,
 * from the host context in onAttach. initUI highlights the current day on a MaterialCalendarView
 * and handles each selection. A date later than now raises a notice toast, any other date is
 * recorded, and in every case the date goes to the listener as dd/MM/yyyy text together with its
 * milliseconds. The not-sure button reports N/A with a time of 0.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.CurrentDayDecorator;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.ServiceQuestionModel;
import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;
import com.valralio.curapatient.utils.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SymptomsOnsetDateFragment extends Fragment implements View.OnClickListener {

    View view;
    CompactCalendarView calendar;
    MaterialCalendarView calendarView;
    TextView monthTV;
    Button notSureBtn;
    RelativeLayout notSureBtnLayout;
    SimpleDateFormat sdf1;

    /**
     * Every selection shares one Choices and one ServiceQuestionModel. Each accepted tap appends
     * that same Choices object and that same model again, so both lists grow by one entry per tap.
     */
    Choices choicesSetDate = new Choices();
    List<Choices> selectedDateList = new ArrayList<>();
    List<ServiceQuestionModel> selectedSymptomList = new ArrayList<>();
    ServiceQuestionModel serviceQuestionModel = new ServiceQuestionModel();
    SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());

    /**
     * This must be set, by the constructor or by onAttach, before any date or button tap, because
     * both call it with no null check.
     */
    OnDateSelect onDateSelectListner;

    public SymptomsOnsetDateFragment() {
    }

    public SymptomsOnsetDateFragment(List<GoalDetailsTestFlow> goalDetailsList, String title, OnDateSelect onDateSelectListner) {
        this.onDateSelectListner = onDateSelectListner;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment recreated through the no-argument constructor takes its listener from the host.
        if (onDateSelectListner == null && context instanceof OnDateSelect) {
            onDateSelectListner = (OnDateSelect) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_symptoms_onset_date, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        calendarView = view.findViewById(R.id.calendarView);
        notSureBtnLayout = view.findViewById(R.id.notSureBtnLayout);
        notSureBtn = view.findViewById(R.id.notSureBtn);
        notSureBtn.setOnClickListener(this);
        monthTV = view.findViewById(R.id.monthTV);

        // Highlights the current day when the calendar is first shown.
        calendarView.addDecorator(new CurrentDayDecorator(getActivity()));

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
                // The decorator is added again on each tap, so the highlight comes back after an
                // earlier tap on today removed all decorators.
                calendarView.addDecorator(new CurrentDayDecorator(getActivity()));
                Date date = day.getDate();
                // This string and todayDate use the same day/month/year pattern, so tapping today
                // gives two equal strings.
                String selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
                Calendar calendarInstance = Calendar.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                String todayDate = (String) DateFormat.format("dd/MM/yyyy", new Date().getTime());

                // Compares the tapped day's instant with now, in milliseconds. Only a Date later
                // than the current moment gets the notice.
                if (date.getTime() > currentTimeMillis) {
                    calendarInstance.setTime(date);
                    Utils.openNoticeToast(getActivity(),
                            getResources().getString(R.string.notice),
                            getResources().getString(R.string.you_cannot_select_future_date));
                } else {
                    // selecting today clears the current-day highlight
                    if (selectedDate.equals(todayDate)) {
                        calendarView.removeDecorators();
                    }
                    if (day != null) {
                        selectedDateList.add(choicesSetDate);
                        serviceQuestionModel.setPatientAnswerList(selectedDateList);
                        selectedSymptomList.add(serviceQuestionModel);
                    }
                }
                // This runs after either branch, so the listener also receives dates that
                // triggered the future-date notice.
                onDateSelectListner.onClickOfDate(selectedDate, date.getTime());
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.notSureBtn:
                selectedDateList.add(choicesSetDate);
                serviceQuestionModel.setPatientAnswerList(selectedDateList);
                selectedSymptomList.add(serviceQuestionModel);
                // N/A with zero milliseconds marks an unknown onset date, and it is recorded in
                // the lists the same way as a picked date.
                onDateSelectListner.onClickOfDate("N/A", 0L);
                break;
        }
    }

    public interface OnDateSelect {
        void onClickOfDate(String date, long timeInMillis);
    }
}
