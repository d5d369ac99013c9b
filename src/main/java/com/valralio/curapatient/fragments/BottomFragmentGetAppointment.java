/*
 * Shows a bottom sheet of next steps tailored to the user's vaccination status. newInstance stores
 * a Task in the arguments. initUI reads the task back, then reads the current status from the user
 * session in SharedPreferenceController and picks the illustration, title, description, step
 * strings and button for that status. The steps go into a RecyclerView through
 * GetAppointmentStepsAdapter. For BOOK-APPOINTMENT, PREPARE and VACCINATION-DAY the button hands
 * the task to MainActivity.handelTask and closes the sheet; for the other listed statuses the
 * button is hidden. Unlisted statuses keep the layout's defaults and an empty list, and the close
 * image dismisses in every case.
 */
package com.valralio.curapatient.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.GetAppointmentStepsAdapter;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class BottomFragmentGetAppointment extends BottomSheetDialogFragment implements View.OnClickListener {
    RecyclerView stepsListRV;
    ImageView closeDialogIV;
    ArrayList<String> stepsList;
    TextView infotTitleTV;
    TextView descriptiontxtTV;
    private GetAppointmentStepsAdapter getAppointmentStepsAdapter;
    ImageView apppointmentIV;
    Button view_appointmentBTN;
    CoordinatorLayout.Behavior behavior;
    SharedPreferenceController sharedPreferenceController;
    Task task;
    /**
     * The Task travels in the arguments, so it must be Serializable and is kept when the fragment
     * is recreated.
     */
    public static BottomFragmentGetAppointment newInstance(Task task) {
        Bundle args = new Bundle();
        args.putSerializable("task", task);
        BottomFragmentGetAppointment fragment = new BottomFragmentGetAppointment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs when the dialog is built: inflates the sheet layout, clears the container background so
     * only the layout's own background shows, and hands the view to initUI.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        @SuppressLint("RestrictedApi")
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_dialog_layout, null);
        dialog.setContentView(contentView);

        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initUI(contentView);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
    }



    public void initUI( View v){
        if (getArguments() != null) {
           // Without arguments task stays null, and the appointment buttons below then do nothing
           // when tapped.
           task= (Task) getArguments().getSerializable("task");
        }
        stepsListRV=v.findViewById(R.id.stepsListRV);
        closeDialogIV=v.findViewById(R.id.closeDialogIV);
        infotTitleTV=v.findViewById(R.id.infotTitleTV);
        closeDialogIV.setOnClickListener(this);
        view_appointmentBTN=v.findViewById(R.id.view_appointmentBTN);
        // This fragment is the first listener, and it ignores the button; the booking statuses
        // replace it with their own.
        view_appointmentBTN.setOnClickListener(this);
        descriptiontxtTV=v.findViewById(R.id.descriptiontxtTV);
        apppointmentIV=v.findViewById(R.id.apppointmentIV);
        // Filled in display order by the matching status branch; stays empty when no branch
        // matches.
        stepsList=new ArrayList<>();
        // Built from the fragment's context, which is available because setupDialog runs while the
        // fragment is attached.
        sharedPreferenceController = new SharedPreferenceController(getContext());
        // Both the session and its status must be present; otherwise no branch runs and the sheet
        // keeps its layout defaults.
        if(sharedPreferenceController.getUserSession()!=null && sharedPreferenceController.getUserSession().getCurrentStatus()!=null){
           // Comparisons are exact and case-sensitive; each branch sets the image, title, steps,
           // description and button for one status.
           if( sharedPreferenceController.getUserSession().getCurrentStatus().equals("VACCINATION-COMPLETED")){
               apppointmentIV.setImageResource(R.mipmap.ic_stay_engaged);
               infotTitleTV.setText(R.string.stay_Engaged);
               stepsList.add(getResources().getString(R.string.othena_will_provide));
               stepsList.add(getResources().getString(R.string.share_info));
               descriptiontxtTV.setText(R.string.descTV);
               // No button is offered after vaccination is complete.
               view_appointmentBTN.setVisibility(View.GONE);
           }
           else if(sharedPreferenceController.getUserSession().getCurrentStatus().equals("BOOK-APPOINTMENT")){
               apppointmentIV.setImageResource(R.drawable.ic_appointment_notify);
               infotTitleTV.setText(R.string.Get_Your_Appointment);
               stepsList.add(getResources().getString(R.string.your_appointment_time));
               stepsList.add(getResources().getString(R.string.need_cancel_appointment));
               stepsList.add(getResources().getString(R.string.you_have_history));
               stepsList.add(getResources().getString(R.string.you_recive_monoclonal));
               descriptiontxtTV.setText(R.string.Steps_you_must_follow);
               view_appointmentBTN.setText(R.string.Book_Your_Appointment);
               // Replaces the fragment's own listener so the tap opens the task instead of being
               // ignored.
               view_appointmentBTN.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The host must be MainActivity, or the cast throws ClassCastException;
                       // with a null task the sheet stays open.
                       if(task!=null){
                           ((MainActivity)getActivity()).handelTask(task);
                           dismiss();
                       }

                   }
               });
           }
           else if(sharedPreferenceController.getUserSession().getCurrentStatus().equals("PREPARE")){
                   apppointmentIV.setImageResource(R.mipmap.ic_beprepared);
                   infotTitleTV.setText(getResources().getString(R.string.preapreInfo));
                   stepsList.add(getResources().getString(R.string.get_ur_follow_up_apmt));
                   stepsList.add(getResources().getString(R.string.fill_out_PreScreening));
                   stepsList.add(getResources().getString(R.string.get_qr_Code));
                   stepsList.add(getResources().getString(R.string.arrive_on_time));
                   descriptiontxtTV.setText(R.string.Steps_you_must_follow);
                   // Made visible explicitly, so the button shows regardless of its XML
                   // visibility.
                   view_appointmentBTN.setVisibility(View.VISIBLE);
                   view_appointmentBTN.setText(R.string.view_your_appointment);
                   view_appointmentBTN.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if(task!=null){
                               ((MainActivity)getActivity()).handelTask(task);
                               dismiss();
                           }

                       }
                   });
               }
               else if(sharedPreferenceController.getUserSession().getCurrentStatus().equals("VACCINATION-DAY")){
                       infotTitleTV.setText(getResources().getString(R.string.preapreInfo));
                       apppointmentIV.setImageResource(R.mipmap.ic_beprepared);
                       stepsList.add(getResources().getString(R.string.get_your_follow_up));
                       stepsList.add(getResources().getString(R.string.fill_out_PreScreening));
                       stepsList.add(getResources().getString(R.string.get_qr_Code));
                       stepsList.add(getResources().getString(R.string.arrive_on_time));
                       descriptiontxtTV.setText(R.string.Steps_you_must_follow);
                       view_appointmentBTN.setVisibility(View.VISIBLE);
                       view_appointmentBTN.setText(R.string.view_your_appointment);
                       view_appointmentBTN.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               if(task!=null){
                                   ((MainActivity)getActivity()).handelTask(task);
                                   dismiss();
                               }

                           }
                       });
           }
            else if(sharedPreferenceController.getUserSession().getCurrentStatus().equals("VACCINATED-ROUND1")) {

               // Shows three steps and hides the button; the task is not used in this state.
               infotTitleTV.setText(R.string.infotitle);
               apppointmentIV.setImageResource(R.drawable.ic_assessment_illustration);
               stepsList.add(getResources().getString(R.string.get_your_follow_up));
               stepsList.add(getResources().getString(R.string.Second_doses));
               stepsList.add(getResources().getString(R.string.remember_on_time));
               descriptiontxtTV.setText(R.string.Steps_you_must_follow);
               view_appointmentBTN.setVisibility(View.GONE);
           }
           else if(sharedPreferenceController.getUserSession().getCurrentStatus().equals("WAITING-QUEUE")) {
               // A queued user sees four waiting steps and no button.
               apppointmentIV.setImageResource(R.drawable.ic_queue_card);
               infotTitleTV.setText(R.string.infotitle2);
               stepsList.add(getResources().getString(R.string.please_wait));
               stepsList.add(getResources().getString(R.string.alert_by_email));
               stepsList.add(getResources().getString(R.string.dont_worry));
               stepsList.add(getResources().getString(R.string.we_are_working));
               descriptiontxtTV.setText(R.string.Steps_you_must_follow);
               view_appointmentBTN.setVisibility(View.GONE);
           }

        }
        // stepsList was created above and is never null here, so the adapter is attached every
        // time, with zero rows when no status matched.
        if(stepsList!=null){
            getAppointmentStepsAdapter = new GetAppointmentStepsAdapter(getContext(), stepsList);
            // A vertical LinearLayoutManager lists the steps one per row, top to bottom in
            // insertion order.
            stepsListRV.setLayoutManager(new LinearLayoutManager(getContext()));
            stepsListRV.setAdapter(getAppointmentStepsAdapter);
        }


    }



    @Override
    public void onClick(View v) {
        // Only the close image is handled; the button reaches here only when no status branch
        // replaced its listener, and the tap is then ignored.
        if(v.getId()==R.id.closeDialogIV){
            dismiss();

        }

    }
}
