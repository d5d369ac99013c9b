/*
 * Shows a month calendar starting at today, marks the clinic dates passed in the arguments, and
 * hands the tapped date back as an MM/dd/yyyy string before going back. initUI sets the minimum
 * date, parses the ClinicsDateList argument into CalendarDay values for decoration, and installs
 * the selection listener. The result goes to the listener given to the constructor, or else to the
 * host activity if it implements OnClinicDateSelect.
 */
package com.valralio.curapatient.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.CurrentDayDecorator;
import com.valralio.curapatient.model.AllDayDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FragmentSelectClinicDate extends Fragment {
    View view;

    List<String> clinicDatesList = new ArrayList<>();
    List<CalendarDay> dates = new ArrayList<>();

    MaterialCalendarView calendarView;
    private final int color = Color.parseColor("#006fb4");
    OnClinicDateSelect onClinicDateSelect;

    public FragmentSelectClinicDate() {
    }

    /**
     * The no-argument constructor leaves onClinicDateSelect null, and onDateSelected then falls
     * back to the activity.
     */
    public FragmentSelectClinicDate(OnClinicDateSelect onClinicDateSelect) {
        this.onClinicDateSelect = onClinicDateSelect;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_clinic_date, container, false);
        initUI();

        return view;
    }

    private void initUI() {
        calendarView = view.findViewById(R.id.calendarView);
        Calendar calendar = Calendar.getInstance();
        // Days before the current instant are disabled, so only today onward can be picked.
        calendarView.state().edit()
                .setMinimumDate(calendar.getTime())
                .commit();
        // Without arguments no decorators and no selection listener are installed.
        if (getArguments() != null) {
            clinicDatesList = (List<String>) getArguments().getSerializable("ClinicsDateList");
            for (int i = 0; i < clinicDatesList.size(); i++) {
                // This pattern is given no locale, so parsing uses the device default; a string
                // that fails to parse is logged and skipped, and the rest still load.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    CalendarDay calendarDay = CalendarDay.from(sdf.parse(clinicDatesList.get(i)));
                    dates.add(calendarDay);
                    if (dates != null && dates.size() > 0) {
                        // Each successful parse adds another AllDayDecorator over the same growing
                        // dates list, so three valid strings add three decorators, the last
                        // covering all three days.
                        calendarView.addDecorator(new AllDayDecorator(getActivity(), Color.BLUE, dates));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            calendarView.addDecorator(new CurrentDayDecorator(getActivity()));
            calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                    calendarView.addDecorator(new CurrentDayDecorator(getActivity()));
                    Date newDate = date.getDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    String selectedDate = sdf.format(newDate);
                    // Today is formatted with the same pattern so the two strings compare by day
                    // only; picking today removes every decorator from the calendar.
                    String currentDate = (String) DateFormat.format("MM/dd/yyyy", new Date().getTime());
                    if (selectedDate.equals(currentDate)) {
                        calendarView.removeDecorators();
                    }
                    if (onClinicDateSelect == null && getActivity() instanceof OnClinicDateSelect) {
                        onClinicDateSelect = (OnClinicDateSelect) getActivity();
                    }
                    if (onClinicDateSelect != null) {
                        onClinicDateSelect.onSelectedClinicDate(selectedDate);
                    }
                    // Runs after the callback, so the caller has the date before this screen is
                    // popped.
                    getActivity().onBackPressed();
                }
            });
        }
    }

    public interface OnClinicDateSelect {
        void onSelectedClinicDate(String clinicDate);
    }
}
