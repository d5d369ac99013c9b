/*
 * Shows a bottom sheet where the user picks a date no earlier than today and a reason from a fixed
 * list, and hands the result to the caller as a TaskMiniRequest through a
 * DialogScheduleAppointment.CreateVirtualAppointmentListener. setupDialog inflates the layout and
 * must run init afterwards, because init looks up every child through the inflated view. Clicks on
 * both text fields, the confirm button and the close icon all go to onClick, which opens the date
 * picker or the reason list, or builds and sends the request. The date picker writes back through
 * datelicenseissue into the shared myCalendar, which keeps the last pick.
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
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddContactDialog extends BottomSheetDialogFragment implements View.OnClickListener{
    View view;
    Context context;
    Button btnConfirm;
    EditText etxtDateTime,etxtReason;
    ImageView imgClose;
    /**
     * Null when the sheet is built through the no-argument constructor, which is why onClick
     * checks it before calling onConfirm.
     */
    DialogScheduleAppointment.CreateVirtualAppointmentListener listener;
    CoordinatorLayout.Behavior behavior;
    /**
     * Starts at the current time and afterwards holds the last date picked, so the date picker
     * reopens on that day.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Both are built in init from the same string array, and the adapter lists it in the same
     * order, so a row position from the reason dialog indexes reasonsArray directly.
     */
    private String[] reasonsArray;
    private ArrayAdapter<String> spinnerReasons;

    public AddContactDialog() {
    }

    public AddContactDialog(DialogScheduleAppointment.CreateVirtualAppointmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and kept in the field, because init finds every child through
        // this view.
        view = inflater.inflate(R.layout.add_contact_dialog_layout, null);
        dialog.setContentView(view);

        init();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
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

    private void init() {
        etxtDateTime = (EditText) view.findViewById(R.id.etxtDateTime);
        etxtDateTime.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening, so both fields change only through the
        // picker and the reason list that onClick opens.
        etxtDateTime.setInputType(InputType.TYPE_NULL);
        etxtReason = (EditText) view.findViewById(R.id.etxtReason);
        etxtReason.setOnClickListener(this);
        etxtReason.setInputType(InputType.TYPE_NULL);

        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
        imgClose = (ImageView) view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        reasonsArray = getResources().getStringArray(R.array.reasons);
        spinnerReasons=new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_dropdown_item,reasonsArray);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                TaskMiniRequest request=new TaskMiniRequest();
                // The date field and the stored user session are handed to Utils.getDateInLong,
                // which turns the shown text into the long stored as the request date; both fields
                // are read as they stand.
                request.setDateRequest((Utils.getDateInLong(etxtDateTime,Utils.getUserSession(getContext()))));
                request.setComment(etxtReason.getText().toString());
                if (listener != null) {
                    listener.onConfirm(request);
                }
                // The sheet closes after confirming whether or not a listener was set.
                dismiss();
                break;

            case R.id.etxtDateTime:
                final DatePickerDialog dDialog = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, datelicenseissue, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The lower bound is now minus one second, so today stays selectable while every
                // earlier day is disabled.
                dDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dDialog.show();
                break;
            case R.id.etxtReason:
                new AlertDialog.Builder(getContext()).setAdapter(spinnerReasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row; since the adapter shows reasonsArray in order,
                        // tapping row 2 puts reasonsArray[2] into the field.
                        etxtReason.setText(reasonsArray[which]);
                        dialog.dismiss();
                    }
                }).create().show();
                break;

            case R.id.imgClose:
                dismiss();
                break;
            default:
                break;
        }
    }

    // Datepicker
    final DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored without adjustment.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDate();
        }

        private void updateDate() {
            String myFormat = "dd MMM yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            // The picked day is formatted as a two-digit day, a three-letter US-English month and
            // a four-digit year, and that text is passed together with the date field to
            // Utils.openTimePicker.
            Utils.openTimePicker(sdf.format(myCalendar.getTime()), getContext(), etxtDateTime);
        }
    };

    public interface CreateVirtualAppointmentListener {
        void onConfirm(TaskMiniRequest request);
    }

}
