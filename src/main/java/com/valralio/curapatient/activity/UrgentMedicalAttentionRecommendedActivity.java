/*
 * Shows the patient's latest COVID lab result, with the title and panel chosen by the result's
 * numeric value, plus links to contact tracing, symptom assessment, a quarantine map and a virtual
 * appointment dialog. onCreate reads the report, the first assessment report and the observation
 * history from the stored user session. It records "yes" under the report's id in the stored user
 * defaults, then looks up views in init() and fills them in setUpData(). Confirming the
 * appointment dialog sends a virtual appointment request for the first care plan through the
 * presenter, which answers in createdVirtualAppointmentSuccessfully.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
import com.valralio.curapatient.dialog.DialogScheduleAppointment;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.ObservationValueResource;
import com.valralio.curapatient.model.Performer;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TaskMiniRequest;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.ProviderProfileActivityPresenter;
import com.valralio.curapatient.presenterImpl.ProviderProfileActivityPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ProviderProfileActivityView;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UrgentMedicalAttentionRecommendedActivity extends BaseActivity implements View.OnClickListener, DialogScheduleAppointment.CreateVirtualAppointmentListener, ProviderProfileActivityView {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    TextView titleTV;
    CircleImageView profileIV;
    TextView nameTV,dateTV;
    LinearLayout contactTrackingLL,symptomsTrackingLL,selfQuarantineLL,contactPhysicianLL;
    LinearLayout negativeReportLL,positiveReportLL,vaccinationLL;
    ObservationResource covidModel = null;
    AssessmentReportResource lastAssessment = null;
    List<ObservationResource> historyModel = null;
    /**
     * 1 is added when no report exists.
     */
    List<Integer> selectionArray = new ArrayList<>();
    /**
     * -1 when no report exists; otherwise the numeric value of the report's first observation
     * value.
     */
    Float resultNumber;
    ObservationValueResource targetOV = null;
    Task appointmentTask = null;
    UserSession userSession;
    TextView typeTV;
    SharedPreferenceController sharedPreferenceController;
    /**
     * Hour 14, minute 5 prints as "02:05 PM | ", followed by the abbreviated month, two-digit day
     * and four-digit year.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a | MMM dd, yyyy");
    private ProviderProfileActivityPresenter providerProfileActivityPresenter;
    String carePlanName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urgent_medical_attention_recommended);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.back));
        sharedPreferenceController = new SharedPreferenceController(this);
        userSession = sharedPreferenceController.getUserSession();
        providerProfileActivityPresenter = new ProviderProfileActivityPresenterImpl(this, this, sharedPreferenceController);
        covidModel = userSession.getCovidLabReport();
        if(userSession.getAssessmentReports()!=null && userSession.getAssessmentReports().size()>0)
        {
            // Only the first report is kept. A missing or empty list leaves lastAssessment null.
            lastAssessment = userSession.getAssessmentReports().get(0);
        }
        historyModel = userSession.getObservationList();
        String labReportID = userSession.getCovid19Id();
        // The stored user defaults are a JSON object. When none is stored, an empty one is used,
        // and it is saved back with this report's id set to "yes" before the views are built.
        JSONObject jsobj = sharedPreferenceController.getUserDefault();
        try {
            if(jsobj==null)
            {
                jsobj = new JSONObject();
            }
            jsobj.put(labReportID,"yes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sharedPreferenceController.storeUserDefault(jsobj);
        // init() must run before setUpData(), which writes into the views that init() looks up.
        init();
        setUpData();
    }

    private void setUpData() {
        // The patient id fills both the patient segment and the picture segment of the image URL.
        String imageUrl = "https://covid19.example/api/patients/" + userSession.getPatientId() + "/picture/" + userSession.getPatientId();
        Utils.setImageToImageView(this,profileIV,imageUrl,70,70);
        nameTV.setText(userSession.getFirstName() + " " + userSession.getLastName());
        // Cleared first, so the date line stays empty when no report exists.
        dateTV.setText("");
        if (covidModel == null)
        {
            // With no report, the result is -1 and the title asks the user to check back. The
            // three panels keep the visibility set in the layout.
            resultNumber = -1f;
            selectionArray.add(1);  //test not found
            titleTV.setText("No test found in your record.\nPlease Check back later");
        }
        else
        {
            // Only the first observation value decides the screen, so the report is expected to
            // hold at least one.
            ObservationValueResource ovr = covidModel.getObservationValues().get(0);
            resultNumber = ovr.getNumericValue();
           // Value 0 shows the negative-report panel, 1 the positive one and 4 the vaccination
           // one, hiding the other two each time. Any other value leaves the title and panels as
           // the layout set them.
           if (ovr.getNumericValue() == 0) {
                titleTV.setText(getResources().getString(R.string.youareFreeTxt));
                positiveReportLL.setVisibility(View.GONE);
                vaccinationLL.setVisibility(View.GONE);
                negativeReportLL.setVisibility(View.VISIBLE);
            }else if(ovr.getNumericValue() ==  1){
                titleTV.setText(getResources().getString(R.string.urgent_medical));
                negativeReportLL.setVisibility(View.GONE);
                vaccinationLL.setVisibility(View.GONE);
                positiveReportLL.setVisibility(View.VISIBLE);
            }else if(ovr.getNumericValue()==  4){
                titleTV.setText(getResources().getString(R.string.round1_vaccinated));
                typeTV.setText(getResources().getString(R.string.pfizer));
                // The first care plan's name is read when at least one care plan exists.
                if(userSession.getCarePlanList()!=null && userSession.getCarePlanList().size()>0) {
                    carePlanName = userSession.getCarePlanList().get(0).getName();
                }
                positiveReportLL.setVisibility(View.GONE);
                negativeReportLL.setVisibility(View.GONE);
                vaccinationLL.setVisibility(View.VISIBLE);
            }
            else if(ovr.getNumericValue()== 4){
                titleTV.setText(R.string.fully_vaccinated);
            }
            // The date line is filled for every report found, whatever its value.
            dateTV.setText(simpleDateFormat.format(ovr.getDateCreated()));
            targetOV = ovr;
        }
        // The first task whose type is exactly "Appointment" is kept. If there is none,
        // appointmentTask stays null.
        List<Task> array = userSession.getTaskArrayList(userSession,this);
        for (Task t:array) {
            if(t.getTaskType().equals("Appointment")) {
                appointmentTask = t;
                break;
            }
        }
    }

    private void init(){
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        titleTV = findViewById(R.id.titleTV);
        nameTV = findViewById(R.id.nameTV);
        dateTV = findViewById(R.id.dateTV);
        profileIV = findViewById(R.id.profileIV);
        positiveReportLL = findViewById(R.id.positiveReportLL);
        negativeReportLL = findViewById(R.id.negativeReportLL);
        vaccinationLL = findViewById(R.id.vaccinationLL);
        typeTV = findViewById(R.id.typeTV);
        contactTrackingLL = findViewById(R.id.contactTrackingLL);
        contactTrackingLL.setOnClickListener(this);
        symptomsTrackingLL = findViewById(R.id.symptomsTrackingLL);
        symptomsTrackingLL.setOnClickListener(this);
        selfQuarantineLL = findViewById(R.id.selfQuarantineLL);
        selfQuarantineLL.setOnClickListener(this);
        contactPhysicianLL = findViewById(R.id.contactPhysicianLL);
        contactPhysicianLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.contactTrackingLL:
                startActivity(new Intent(this,ActivityContactTracing.class));
                break;
            case R.id.symptomsTrackingLL:
                startActivity(new Intent(this,ActivityStartAssessment.class));
                break;
            case R.id.selfQuarantineLL:
                startActivity(new Intent(this,ActivityQuarantineMap.class));
                break;
            case R.id.contactPhysicianLL:
                // This activity is passed to the dialog as its listener. The dialog's confirmation
                // arrives in onConfirm below.
                DialogScheduleAppointment dialogFragment = new DialogScheduleAppointment(this);
                Bundle args = new Bundle();
                dialogFragment.setArguments(args);
                dialogFragment.show(getSupportFragmentManager().beginTransaction(), "TAG");
                break;
        }
    }

    @Override
    public void onConfirm(TaskMiniRequest request) {
       // The dialog's request is completed with the patient id and a fixed description before it
       // is sent.
       request.setPatientAccountId(sharedPreferenceController.getUserSession().getPatientId());
        request.setDescriptions("My Symptoms");
        // 0 is sent as the care plan id when the session has no care plans. Otherwise, the first
        // plan's id is converted with Long.valueOf.
        long carePlanId = 0;
      if(sharedPreferenceController.getUserSession().getCarePlanList()!=null && sharedPreferenceController.getUserSession().getCarePlanList().size()>0) {
            carePlanId = Long.valueOf( sharedPreferenceController.getUserSession().getCarePlanList().get(0).getId());
        }
        providerProfileActivityPresenter.createVirtualAppointment(carePlanId,request);
    }

    @Override
    public void createdVirtualAppointmentSuccessfully(JsonObject response) {
        // Success only shows a message, and the screen stays open.
        showMsg(getResources().getString(R.string.virutal_appointment));
    }

    @Override
    public void loadedProviderProfileSuccessfully(Performer performer) {

    }
}
