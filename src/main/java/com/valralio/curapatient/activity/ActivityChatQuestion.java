/*
 * Lets the user pick a suggested question and stores its trimmed text through
 * SharedPreferenceController.setQuestion before closing the activity. On start, init binds the
 * activity's three question groups and their TextViews. showSuggestionDialog then covers the
 * screen with a greeting dialog offering three categories. Choosing a category shows only the
 * matching group in the activity and dismisses the dialog. Tapping a question goes through the
 * shared onClick, which saves that question's text and finishes. Closing the dialog, or pressing
 * the activity's back icon, exits without choosing; the back icon also stores an empty question.
 * init must run before the dialog is built, because both use the controller and the three group
 * layouts.
 */
package com.valralio.curapatient.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;

public class ActivityChatQuestion extends BaseActivity implements View.OnClickListener {

    ImageView backIV;
    private CardView upcomingCV, add_familyCV, pre_testingCV, personalrecordsCV, complete_profileCV;
    private TextView upcoming_text_view, add_family_text_view, pre_testing_text_view, personalrecords_text_view, complete_profile_text_view;
    private LinearLayout appointmentsLL, PatientsLL, AlertLL;
    private TextView appointmentsTV;
    private TextView appointment_nextTV;
    private TextView appointment_samsTV;
    private TextView latest_tab_resutTV;
    private TextView appointment_surveyTV;
    private TextView engagement_careplanTV;
    private TextView assesment_scoreTV;
    private TextView Pappointment_samsTV;
    private TextView alert_patient_detialsTV;
    private TextView alerts_cardiologistTV;
    private TextView readytodischargeTV;
    private TextView alerts_patient_heartmurmur;
    /**
     * Stays null until showSuggestionDialog creates it; the dialog's handlers can only fire after
     * show, so they find it set.
     */
    AlertDialog alertDialog = null;
    TextView toolbarTitle;
    /**
     * Created in init and used both for the greeting's first name and for storing the chosen
     * question.
     */
    private SharedPreferenceController sharedPreferenceController;
    private boolean isFromLocationSelection = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come before showSuggestionDialog: the dialog reads sharedPreferenceController
        // for the greeting, and its category handlers change appointmentsLL, PatientsLL and
        // AlertLL, which would still be null otherwise.
        setContentView(R.layout.activity_chat_ques);
        init();

        showSuggestionDialog();
    }

    public void showSuggestionDialog() {
        // The fullscreen style makes the dialog cover the activity, so the question groups stay
        // hidden until a category is picked.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.myFullscreenAlertDialogStyle);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // Passing the content view as parent with attachToRoot false lets the dialog layout's root
        // parameters resolve without adding the view to the activity; the dialog takes ownership
        // through setView below.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_chatques, viewGroup, false);
        LinearLayout appointmentLayour = dialogView.findViewById(R.id.Appointmentll);
        LinearLayout patientInfoLayout = dialogView.findViewById(R.id.patient_info_layout);
        LinearLayout alertsLayout = dialogView.findViewById(R.id.alerts_layout);
        // This lookup is scoped to the dialog's own view, so it finds the dialog's close icon, not
        // the activity's backIV that shares the id.
        ImageView back= dialogView.findViewById(R.id.backIV);
        TextView assisTant=dialogView.findViewById(R.id.CuraAssistantNameTV);
        // The greeting is three parts joined in order: the helloo string, the user's first name,
        // then ", " and the what_can_i_help_you string.
        assisTant.setText(getResources().getString(R.string.helloo) + sharedPreferenceController.getUserSession().getFirstName() + ", " + getResources().getString(R.string.what_can_i_help_you));
        TextView talbarText=dialogView.findViewById(R.id.toolbarTitle);
        talbarText.setText(getResources().getString(R.string.close));
        // A view holds one click listener, so the listener set just below replaces this one and
        // the dialog's icon never reaches onClick's backIV case.
        back.setOnClickListener(ActivityChatQuestion.this);
        back.setImageResource(R.mipmap.ic_close);
        // Layout parameters are in pixels, so the icon is 20 by 20 pixels whatever the screen
        // density; they are changed before the dialog is first laid out.
        back.getLayoutParams().height=20;
        back.getLayoutParams().width=20;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes, so its window is not left
                // attached to a finishing activity.
                alertDialog.dismiss();
                finish();
            }
        });

        // Each category handler makes exactly one of the three activity groups visible and hides
        // the other two. It then dismisses the dialog to reveal that group. Patient info shows
        // PatientsLL, appointments shows appointmentsLL, and alerts shows AlertLL.
        patientInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointmentsLL.setVisibility(View.GONE);
                PatientsLL.setVisibility(View.VISIBLE);
                AlertLL.setVisibility(View.GONE);
                alertDialog.dismiss();

            }
        });

        appointmentLayour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointmentsLL.setVisibility(View.VISIBLE);
                PatientsLL.setVisibility(View.GONE);
                AlertLL.setVisibility(View.GONE);
                alertDialog.dismiss();
            }
        });
        alertsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointmentsLL.setVisibility(View.GONE);
                PatientsLL.setVisibility(View.GONE);
                AlertLL.setVisibility(View.VISIBLE);
                alertDialog.dismiss();

            }
        });

        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    private void init() {
        sharedPreferenceController = new SharedPreferenceController(this);
        appointmentsLL = findViewById(R.id.appointmentsLL);
        PatientsLL = findViewById(R.id.PatientsLL);
        AlertLL = findViewById(R.id.AlertLL);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.assistant));
        toolbarTitle.setGravity(Gravity.CENTER);
        backIV = findViewById(R.id.backIV);
        appointmentsTV = findViewById(R.id.appointmentsTV);
        appointment_nextTV = findViewById(R.id.appointment_nextTV);
        appointment_samsTV = findViewById(R.id.appointment_samsTV);
        latest_tab_resutTV = findViewById(R.id.latest_tab_resutTV);
        appointment_surveyTV = findViewById(R.id.appointment_surveyTV);
        engagement_careplanTV = findViewById(R.id.engagement_careplanTV);
        assesment_scoreTV = findViewById(R.id.assesment_scoreTV);
        Pappointment_samsTV = findViewById(R.id.Pappointment_samsTV);
        alert_patient_detialsTV = findViewById(R.id.alert_patient_detialsTV);
        alerts_cardiologistTV = findViewById(R.id.alerts_cardiologistTV);
        readytodischargeTV = findViewById(R.id.readytodischargeTV);
        alerts_patient_heartmurmur = findViewById(R.id.alerts_patient_heartmurmur);


        // Every question TextView and the activity's back icon share onClick, which tells them
        // apart by view id.
        backIV.setOnClickListener(this);
        appointmentsTV.setOnClickListener(this);
        appointment_nextTV.setOnClickListener(this);
        appointment_samsTV.setOnClickListener(this);
        latest_tab_resutTV.setOnClickListener(this);
        appointment_surveyTV.setOnClickListener(this);
        engagement_careplanTV.setOnClickListener(this);
        assesment_scoreTV.setOnClickListener(this);
        Pappointment_samsTV.setOnClickListener(this);
        latest_tab_resutTV.setOnClickListener(this);
        alert_patient_detialsTV.setOnClickListener(this);
        alerts_cardiologistTV.setOnClickListener(this);
        alerts_patient_heartmurmur.setOnClickListener(this);
        readytodischargeTV.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each question case stores that view's own text trimmed of outer whitespace, so a label
        // of " abc " is saved as "abc". It then finishes the activity. The back case stores an
        // empty string instead, replacing any question stored earlier.
        switch (v.getId()) {
            case R.id.backIV:
                sharedPreferenceController.setQuestion("");
                finish();
                break;
            case R.id.appointmentsTV:
                sharedPreferenceController.setQuestion(appointmentsTV.getText().toString().trim());
                finish();
                break;
            case R.id.appointment_nextTV:
                sharedPreferenceController.setQuestion(appointment_nextTV.getText().toString().trim());
                finish();
                break;
            case R.id.appointment_samsTV:
                sharedPreferenceController.setQuestion(appointment_samsTV.getText().toString().trim());
                finish();
                break;
            case R.id.latest_tab_resutTV:
                sharedPreferenceController.setQuestion(latest_tab_resutTV.getText().toString().trim());
                finish();
                break;
            case R.id.appointment_surveyTV:
                sharedPreferenceController.setQuestion(appointment_surveyTV.getText().toString().trim());
                finish();
                break;
            case R.id.engagement_careplanTV:
                sharedPreferenceController.setQuestion(engagement_careplanTV.getText().toString().trim());
                finish();
                break;
            case R.id.assesment_scoreTV:
                sharedPreferenceController.setQuestion(assesment_scoreTV.getText().toString().trim());
                finish();
                break;
            case R.id.Pappointment_samsTV:
                sharedPreferenceController.setQuestion(Pappointment_samsTV.getText().toString().trim());
                finish();
                break;
            case R.id.alert_patient_detialsTV:
                sharedPreferenceController.setQuestion(alert_patient_detialsTV.getText().toString().trim());
                finish();
                break;
            case R.id.alerts_cardiologistTV:
                sharedPreferenceController.setQuestion(alerts_cardiologistTV.getText().toString().trim());
                finish();
                break;
            case R.id.alerts_patient_heartmurmur:
                sharedPreferenceController.setQuestion(alerts_patient_heartmurmur.getText().toString().trim());
                finish();
                break;
            case R.id.readytodischargeTV:
                sharedPreferenceController.setQuestion(readytodischargeTV.getText().toString().trim());
                finish();
                break;


        }
    }
}
