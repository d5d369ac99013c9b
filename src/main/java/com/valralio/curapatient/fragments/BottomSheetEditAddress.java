/*
 * Collects an address and, outside "Home" mode, a reported date-time and a time-spent choice in a
 * bottom sheet, and turns them into an UpdatePatientProfileRequest for the
 * OnConfirmLocationListener. The mode is the "fromLocationFragment" string argument read in
 * initUI; "Home", in any letter case, hides the date and duration rows and limits validation to
 * the address. Tapping the date field opens a date picker whose listener stores the day in
 * myCalendar and chains into a 12-hour time picker that writes the combined text back into DateTV.
 * On submit, the exact mode "fromLocationFragment" builds and sends the request straight away,
 * while any other mode runs isValid first.
 */
package com.valralio.curapatient.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.UpdatePatientProfileRequest;
import com.valralio.curapatient.model.UpdatePersonalInfo;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BottomSheetEditAddress extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Static, so it refers to the address field of the most recently initialised sheet; the
     * TYPE_NULL input set in initUI keeps the keyboard closed so taps reach onClick.
     */
    public static EditText SearchAddressTV;
    LinearLayout DurationLL, DateLL;
    EditText DateTV;
    Spinner TimeSpinner;
    CoordinatorLayout.Behavior behavior;
    OnConfirmLocationListener listener;
    TextView SubmitVisitedLocationTV;
    ImageView CloseIV;
    String fromWhichFragment;
    String lat = "", lon = "";

    public interface OnConfirmLocationListener {
        void onCOnfirmLocation(UpdatePatientProfileRequest updatePatientProfileRequest);

    }

    /**
     * Starts at the current moment, then records the last picked day and seeds the date picker
     * each time it reopens.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            // The picker's month is zero-based, matching Calendar.MONTH, so it is stored
            // unchanged; picking March gives month 2.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDate();


        }

        private void updateDate() {
            String myFormat = "dd MMM yyyy";
            // Locale.US keeps the month abbreviation in English whatever the device language,
            // giving text such as "07 Mar" followed by the four-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            String date = sdf.format(myCalendar.getTime());
            // The formatted day is handed to the time picker, which prefixes it to the chosen
            // time.
            OpenTimePicker(date);
        }
    };

    public BottomSheetEditAddress(OnConfirmLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_edit_address, null);
        dialog.setContentView(view);


        initUI(view);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {

                BottomSheetDialog dialog = (BottomSheetDialog) dialog1;

            }
        });
        if ((behavior != null) && (behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
    }

    private void initUI(View view) {
        // The "fromLocationFragment" argument is required: without it fromWhichFragment stays null
        // and the comparison further down throws.
        if(getArguments() != null) {
            fromWhichFragment = getArguments().getString("fromLocationFragment");
        }
        SearchAddressTV = view.findViewById(R.id.SearchAddressTV);
        SearchAddressTV.setInputType(InputType.TYPE_NULL);
        DurationLL = view.findViewById(R.id.DurationLL);
        DateLL = view.findViewById(R.id.DateLL);
        DateTV = view.findViewById(R.id.DateTV);
        // With TYPE_NULL no keyboard opens, so DateTV's text is set only through the pickers.
        DateTV.setInputType(InputType.TYPE_NULL);
        TimeSpinner = view.findViewById(R.id.TimeSpinner);

        SubmitVisitedLocationTV = view.findViewById(R.id.SubmitVisitedLocationTV);
        CloseIV = view.findViewById(R.id.CloseIV);


        CloseIV.setOnClickListener(this);
        SubmitVisitedLocationTV.setOnClickListener(this);
        DateTV.setOnClickListener(this);
        SearchAddressTV.setOnClickListener(this);

        // isValid applies the same split, checking only the address in "Home" mode.
        if(fromWhichFragment.equalsIgnoreCase("Home")) {
            DateLL.setVisibility(View.GONE);
            DurationLL.setVisibility(View.GONE);
        }
        else {
            DateLL.setVisibility(View.VISIBLE);
            DurationLL.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CloseIV:
                dismiss();
                break;
            case R.id.SubmitVisitedLocationTV:
                // This comparison is case-sensitive, and this branch builds and sends the request
                // without calling isValid.
                if (fromWhichFragment.equals("fromLocationFragment")) {
                    UpdatePatientProfileRequest updatePatientProfileRequest = new UpdatePatientProfileRequest();
                    UpdatePersonalInfo updatePersonalInfo = new UpdatePersonalInfo();
                    updatePersonalInfo.setAddress(SearchAddressTV.getText().toString());
                    updatePersonalInfo.setDateReported(Utils.getDateInLong(DateTV,Utils.getUserSession(getContext())));
                    // The spinner's items must be strings, since the selected item is cast to
                    // String before getLongValue parses it.
                    updatePersonalInfo.setDuration(getLongValue((String) TimeSpinner.getSelectedItem()));
                    updatePatientProfileRequest.setUpdatePersonalInfo(updatePersonalInfo);
                    listener.onCOnfirmLocation(updatePatientProfileRequest);
                } else {
                    if (isValid(SearchAddressTV.getText().toString().trim(), DateTV.getText().toString().trim(), TimeSpinner.getSelectedItem().toString().trim())) {
                        Dataset();
                    }
                }
                break;
            case R.id.DateTV:

                // Opens on the day stored in myCalendar, so reopening shows the last choice.
                final DatePickerDialog dialogdate = new DatePickerDialog(getActivity(),
                        R.style.DialogTheme, datelicenseissue, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                dialogdate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // The upper limit is ten seconds past the current instant, so no later day can be
                // selected.
                dialogdate.getDatePicker().setMaxDate(new Date().getTime() + 10000);
                dialogdate.show();

                break;

        }
    }

    /**
     * Strips the word "hours" and parses what is left as "hh:mm" in UTC; with no date fields the
     * parse lands on the epoch day, so the returned milliseconds equal the duration. For "02:30
     * hours" the text "02:30 " yields 2 h 30 min, 9000000 ms, the trailing space being ignored by
     * parse. Text that cannot be parsed gives 0.
     */
    private long getLongValue(String hours) {
        long timeInmilliseconds = 0;
        String myFormat = "hh:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = sdf.parse(hours.replace("hours", ""));
            timeInmilliseconds = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInmilliseconds;
    }


    /**
     * Checks the fields in order and stops at the first empty one, showing its long toast and
     * returning false; duration is the spinner item's trimmed text.
     */
    public boolean isValid(String address, String DayTime, String duration) {
        if(fromWhichFragment.equalsIgnoreCase("Home")) {
            if (address.length() == 0) {
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.valid_select_address), Toast.LENGTH_LONG).show();

                return false;
            }
        }
        else {
            if (address.length() == 0) {
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.valid_select_address), Toast.LENGTH_LONG).show();

                return false;
            } else if (DayTime.length() == 0) {
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.valid_select_datetime), Toast.LENGTH_LONG).show();

                return false;

            } else if (duration.length() == 0) {
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.valid_select_spendingtime), Toast.LENGTH_LONG).show();

                return false;
            }
        }
        return true;
    }

    private void Dataset() {

    }

    /**
     * The time picker opens at the current time in 12-hour mode; onTimeSet receives an hour from 0
     * to 23 and converts it to a 12-hour value with a suffix.
     */
    private void OpenTimePicker(final String date) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        String am_pm = "AM";
                        // 0 becomes 12 AM, 12 stays 12 PM and 13 to 23 drop by 12, so 15:05 gives
                        // "03:05 PM".
                        if (hourOfDay >= 12) {
                            am_pm = "PM";
                            if (hourOfDay > 12) {
                                hourOfDay = hourOfDay - 12;
                            }
                        } else if (hourOfDay == 0) {
                            hourOfDay = 12;
                        }
                        // %02d pads single digits, so the field reads the day followed by, for
                        // example, "09:07 AM".
                        DateTV.setText(date + " " + String.format("%02d:%02d", hourOfDay, minute) + " " + am_pm);


                    }
                }, hour, minute, false);
        timePickerDialog.setTitle(getResources().getString(R.string.select_time));
        timePickerDialog.show();
    }

}
