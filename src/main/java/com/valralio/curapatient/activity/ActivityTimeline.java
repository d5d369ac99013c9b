/*
 * Shows a care plan's timeline for the signed-in patient. init takes the id of the first care plan
 * in the stored user session and binds the views. It then asks CarePlanDetailPresenterImpl for
 * that plan, passing this activity as the CarePlanView that receives the result.
 * loadCarePlanDataSuccessfully fills the header from the first goal, reformats the plan's start
 * and end dates, loads the patient picture and lists every goal through AdapterPhasesList. init
 * also builds a fixed two-phase list in phasesList.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterPhases;
import com.valralio.curapatient.adapters.AdapterPhasesList;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.Phase;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.presenterImpl.CarePlanDetailPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.CarePlanView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ActivityTimeline extends BaseActivity implements CarePlanView {


    CarePlan request;
    CarePlanDetailPresenterImpl carePlanDetailPresenter;
    CircleImageView timeLineIMg;
    TextView txtPhaseName, txtDuration, txtStartDate, txtEndDate;
    String carePlanID;

    private RecyclerView phasesRecyclerView;
    private AdapterPhases adapterPhases;
    private List<Phase> phasesList = new ArrayList<>();
    private SharedPreferenceController sharedPreferenceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Timeline");
        init();
    }

    private void init() {
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        // Needs at least one care plan in the stored session, because get(0) throws on an empty
        // list.
        carePlanID = sharedPreferenceController.getUserSession().getCarePlanList().get(0).getId();
        phasesRecyclerView = findViewById(R.id.phasesRecyclerView);
        txtPhaseName = findViewById(R.id.txtPhaseName);
        txtDuration = findViewById(R.id.txtDuration);
        txtStartDate = findViewById(R.id.txtStartDate);
        txtEndDate = findViewById(R.id.txtEndDate);
        timeLineIMg = findViewById(R.id.timeLineIMg);
        // Runs after every view is bound, because the success callback writes straight into those
        // views.
        CarePlanDetail();


        // Fixed sample data: the "Testing" phase holds three tasks, one completed and two active.
        Phase phase = new Phase();
        phase.setPhasename("Testing");
        phase.setDuration("1 Day");
        phase.setStartDate("11th May, 2020");
        phase.setCompletedDate("11th May, 2020");

        Task task = new Task();
        task.setName("Daily Assessment");
        task.setTaskStatus("Completed");
        task.setDueDateStr("06:39 PM");



        Task task1 = new Task();
        task1.setName("Telehealth Appointment");
        task1.setTaskStatus("Active");
        task1.setDueDateStr("Scheduled for 07:30 PM");


        Task task2 = new Task();
        task2.setName("Read Instruction");
        task2.setTaskStatus("Active");
        task2.setDueDateStr("Scheduled for 07:30 PM");


        List<Task> taskList = new ArrayList<>();
        taskList.add(task);
        taskList.add(task1);
        taskList.add(task2);


        phase.setTaskList(taskList);




        Phase phase1 = new Phase();
        phase1.setPhasename("Awaiting Result");
        phase1.setDuration("7 Day");
        phase1.setStartDate("11th May, 2020");
        phase1.setCompletedDate("11th May, 2020");

        Task task3 = new Task();
        task3.setName("Telehealth Appointment");
        task3.setTaskStatus("Active");
        task3.setDueDateStr("Scheduled for 07:30 PM");

        List<Task> taskList1 = new ArrayList<>();
        taskList1.add(task3);
        phase1.setTaskList(taskList1);

        phasesList.add(phase);
        phasesList.add(phase1);

        // The list is reversed so that "Awaiting Result" comes before "Testing".
        Collections.reverse(phasesList);



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    //care plan details API Request
    private void CarePlanDetail() {
        // The request object is empty; the plan is picked only by carePlanID.
        request = new CarePlan();
        carePlanDetailPresenter = new CarePlanDetailPresenterImpl(
                this, sharedPreferenceController, this);
        carePlanDetailPresenter.carePlanDetail(request, carePlanID);
    }

    /**
     * The presenter's progress callbacks show nothing on this screen.
     */
    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void loadCarePlanDataSuccessfully(CarePlan carePlan) {
        // Only the first goal supplies the header, so the plan must have at least one goal.
        String endDay = String.valueOf(carePlan.getGoals().get(0).getEndDay());
        String phaseName = carePlan.getGoals().get(0).getName();
        // Start and end dates arrive as "MM/dd/yyyy" text and are shown as dd/MM/yyyy.
        DateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");


        // When the text does not match MM/dd/yyyy, parse with a ParsePosition returns null and
        // getTime() throws. For example, "04/15/2020" parses to the 15th of April and is shown as
        // "15/04/2020".
        long startTimeStamp = new SimpleDateFormat("MM/dd/yyyy").parse(carePlan.getStartDate(), new ParsePosition(0)).getTime();
        String finalStartdate = myFormat.format(new Date(startTimeStamp));



        long endTimeStmp = new SimpleDateFormat("MM/dd/yyyy").parse(carePlan.getEndDate(), new ParsePosition(0)).getTime();
        String finalEndDate = myFormat.format(new Date(endTimeStmp));


        txtStartDate.setText(finalStartdate);
        txtEndDate.setText(finalEndDate);
        txtPhaseName.setText(phaseName);
        // The text is joined with no space, so an end day of 7 shows as "7Day".
        txtDuration.setText(endDay + "Day");


        String patientId = sharedPreferenceController.getUserSession().getPatientId();
        // The picture address puts the patient id in two places and asks for a width of 120.
        String urlPicture = "https://patients.example/api/patients/" + patientId + "/picture/" + patientId + "?width=120";
        Log.e("Image", "Path" + urlPicture);

        // The image is cropped to fill a 70 by 70 target, and ic_lab is shown while loading and
        // whenever the load fails.
        RequestOptions options = new RequestOptions().centerCrop().override(70, 70).placeholder(R.mipmap.ic_lab).error(R.mipmap.ic_lab);

        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than this activity's.
        Glide.with(this.getApplicationContext()).load(urlPicture).apply(options).into(timeLineIMg);
        // Each successful load builds a new adapter over all goals and replaces the list's layout
        // manager and adapter.
        final AdapterPhasesList adapterPhases = new AdapterPhasesList(carePlan.getGoals(), getApplicationContext());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        phasesRecyclerView.setLayoutManager(linearLayoutManager);
        phasesRecyclerView.setAdapter(adapterPhases);

    }
}
