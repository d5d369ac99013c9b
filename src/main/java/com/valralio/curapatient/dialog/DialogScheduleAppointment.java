/*
 * Bottom sheet that lets the user pick a day and a reason, then hands both to a listener supplied
 * by the caller. setupDialog inflates the layout and calls init, which looks up the views and
 * makes this fragment their click handler, so taps on all four views go through onClick. The date
 * field opens a date picker. Its callback stores the day in myCalendar and passes a formatted day
 * to Utils.openTimePicker. The reason field opens a list built from the reasons string array, and
 * confirm packs both field texts into a TaskMiniRequest. init has to run before any click, since
 * the view fields are assigned there.
 */
package com.valralio.curapatient.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.TaskMiniRequest;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DialogScheduleAppointment extends BottomSheetDialogFragment implements View.OnClickListener {

    ImageView imgClose;

    EditText etxtDateTime, etxtReason;
    Button btnConfirm;

    SharedPreferenceController sharedPreferenceController;
    private String[] reasonsArray;
    private ArrayAdapter<String> spinnerReasons;

    Context context;
    View view;

    /**
     * Shared by the picker launch and the date callback. It starts at the current moment, so the
     * first picker opens on today. Each pick is written back here, so reopening the picker starts
     * on the last chosen day.
     */
    final Calendar myCalendar = Calendar.getInstance();

    CreateVirtualAppointmentListener listener;

    /**
     * The listener is kept for the fragment's life and called once per confirm tap, before the
     * sheet is dismissed.
     */
    public DialogScheduleAppointment(CreateVirtualAppointmentListener listener) {

        this.listener = listener;
    }



    CoordinatorLayout.Behavior behavior;
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated with no parent and set as the dialog content. init reads its views from this
        // field, so it has to be assigned first.
        view =  LayoutInflater.from(getContext()).inflate(R.layout.layout_schedule_appointment,null);
        dialog.setContentView(view);
        init();
        dialog.setOnShowListener(new DialogInterface.OnShowListener(){
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

            }
        });

        // When a BottomSheetBehavior is held, dragging the sheet to the hidden state also
        // dismisses the fragment, as the close icon does.
        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if(newState == BottomSheetBehavior.STATE_HIDDEN){
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

        }
    }

    private void init() {
        sharedPreferenceController = new SharedPreferenceController(getContext());
        // both fields open pickers instead of the keyboard
        etxtDateTime= view.findViewById(R.id.etxtDateTime);
        etxtDateTime.setOnClickListener(this);
        etxtDateTime.setInputType(InputType.TYPE_NULL);

        etxtReason = view.findViewById(R.id.etxtReason);
        etxtReason.setOnClickListener(this);
        etxtReason.setInputType(InputType.TYPE_NULL);

        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);

        imgClose = view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);

        // The adapter wraps reasonsArray in the same order, so a position chosen in the list
        // dialog indexes straight back into this array.
        reasonsArray = getResources().getStringArray(R.array.reasons);
        spinnerReasons = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, reasonsArray);
    }





    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.etxtDateTime:
                DatePickerDialog taskduedatedlg = new DatePickerDialog(getActivity(),
                        R.style.MySpinnerDatePickerStyle, datelicenseissue,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // A minimum date of the current time keeps earlier days from being chosen. The
                // starting day still comes from myCalendar.
                taskduedatedlg.getDatePicker().setMinDate(System.currentTimeMillis());
                taskduedatedlg.show();
                break;
            case R.id.etxtReason:
                new AlertDialog.Builder(getContext())
                        .setAdapter(spinnerReasons, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row of spinnerReasons, e.g. the third row
                                // gives which 2 and the text reasonsArray[2].
                                etxtReason.setText(reasonsArray[which]);
                                dialog.dismiss();
                            }
                        }).create().show();
                break;

            case R.id.btnConfirm:
                TaskMiniRequest request = new TaskMiniRequest();
                // The field text is converted with the user session; updateDate formats the day
                // in the zone the picker set it in, so the field shows the picked day.
                request.setDateRequest(Utils.getDateInLong(etxtDateTime, Utils.getUserSession(getContext())));
                request.setComment(etxtReason.getText().toString());

                listener.onConfirm(request);
                dismiss();
                break;
        }
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored unchanged,
     * e.g. the third month arrives as 2. The hour and minute already in myCalendar are left as
     * they were.
     */
    final DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
        private void updateDate() {
            String myFormat = "dd MMM yyyy";
            // Locale.US keeps the MMM part in English abbreviations whatever the device language,
            // e.g. month index 2 formats as Mar. The day string and the date field are then passed
            // on to Utils.openTimePicker.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            sdf.setTimeZone(myCalendar.getTimeZone());
            String date = sdf.format(myCalendar.getTime());
            Utils.openTimePicker(date, getContext(),etxtDateTime);
        }};


    /**
     * Single callback the caller implements to receive the TaskMiniRequest built from the date
     * field and the chosen reason.
     */
    public interface CreateVirtualAppointmentListener { void onConfirm(TaskMiniRequest request); }

}
