/*
 * Shows one family member's details: name, initials or photo, relationship, date of birth, a
 * COVID-19 testing status and their tasks split into upcoming and past tabs. Views are bound on a
 * background AsyncTask, then setupData reads the member and the member list from the intent and
 * asks FamilymemberPresenterImpl for that member's tasks. The result comes back through
 * getFamilyMemberDetailsSuccessfull into setData, which fills pastTaskList and upcomingTaskList,
 * and tapping another member in the horizontal list reruns the same fetch. Task rows lead either
 * to a check-in QR code or to the clinic chooser. A create-account flow runs from a dialog to a
 * bottom sheet, then an email check, then activation through CreatePatientOnBoardImpl.
 */
package com.valralio.curapatient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterFamilyMemberSelection;
import com.valralio.curapatient.adapters.AdapterUpcomingVaccine;
import com.valralio.curapatient.fragments.BottomFragmentRegisterAccount;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.LinkObject;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the view for two presenters and as the callback target for both adapters and the
 * registration bottom sheet, so most public methods here are called back by those objects rather
 * than by this class.
 */
public class ActivityFamilyMemberDetails extends BaseActivity implements AdapterUpcomingVaccine.ScheduleNowInterface, FamilyMemberView, View.OnClickListener, AdapterFamilyMemberSelection.OnFamilyMemberSelect, BottomFragmentRegisterAccount.OnSubmitQuickRegistrationListener , CreatePatientView {

    LinearLayout closeMemberDetailsScreenLayout, pastLayout, upcomingLayout;
    CircleImageView familyMemberIMg;
    TextView memberNameTV, relationsTV;
    RecyclerView vaccineRoundRV;
    TextView testingStatusTV,vacineStatusTV,pastLabel,upcomingLabel;
    ImageView deleteIV;
    /**
     * Holds the id last sent to the presenter: the member's patient id when present, otherwise the
     * account id.
     */
    String id = null;
    Button swapToPatientBtn,createAccountBtn;
    /**
     * The member currently shown. It starts as the intent extra and is replaced on each selection
     * from the member list, and every later action (delete, swap, create account, clinic redirect)
     * reads this field.
     */
    TeamMember familyMember;
    SharedPreferenceController sharedPreferenceController;
    public FamilyMemberPresenter familyMemberPresenter;
    AdapterUpcomingVaccine adapterUpcomingVaccine;
    List<TeamMember> familyMembersList;
    TextView dateOfBitrthTV;
    RecyclerView familyMembersRV;
    AdapterFamilyMemberSelection adapterFamilyMemberSelection;
    TextView syncInfoTV, lastSyncTV;
    ImageView noTasksIV;
    TextView noRecordsTV,txtInitial;
    ImageView addMemberIV;
    RelativeLayout layoutInitial;
    BottomFragmentRegisterAccount bottomFragmentRegisterAccount;
    /**
     * Kept between onSubmitQuickRegistration and the isEmailExist callback, because the activation
     * call needs it only after the email check returns.
     */
    PatientCreateEnrollShort patientCreateEnrollShort;
    ViewGroup viewGroup;
    /**
     * builder, alertDialog and dialogView are shared by the create-account and account-created
     * dialogs; each dialog overwrites them when it opens.
     */
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    View dialogView;
    CreatePatientOnboardPresenter createPatientOnboardPresenter;

    /**
     * Filled only by setData and read by the tab clicks, so switching tabs reuses the last fetched
     * tasks without a new request.
     */
    List<Task> pastTaskList = new ArrayList<>();
    List<Task> upcomingTaskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_details);
        // Binding views runs in doInBackground and setupData runs in onPostExecute, so setupData
        // always runs after every view field has been assigned.
        new FamilymemberDetailsAsynktask().execute();
    }

    /**
     * Assigns every view field used by the rest of the activity; nothing else reads views before
     * this has run.
     */
    private void init() {
        closeMemberDetailsScreenLayout = (LinearLayout) findViewById(R.id.closeMemberDetailsScreenLayout);
        layoutInitial = findViewById(R.id.layoutInitial);
        txtInitial = findViewById(R.id.txtInitial);
        familyMemberIMg = (CircleImageView) findViewById(R.id.familyMemberIMg);
        memberNameTV = (TextView) findViewById(R.id.memberNameTV);
        relationsTV = (TextView) findViewById(R.id.relationsTV);
        upcomingLayout = (LinearLayout) findViewById(R.id.upcomingLayout);
        pastLayout = (LinearLayout) findViewById(R.id.pastLayout);
        vaccineRoundRV = (RecyclerView) findViewById(R.id.vaccineRoundRV);
        pastLabel = (TextView) findViewById(R.id.pastLabel);
        upcomingLabel = (TextView) findViewById(R.id.upcomingLabel);
        vacineStatusTV = (TextView) findViewById(R.id.vacineStatusTV);
        testingStatusTV = (TextView) findViewById(R.id.testingStatusTV);
        memberNameTV = (TextView) findViewById(R.id.memberNameTV);
        deleteIV = (ImageView) findViewById(R.id.deleteIV);
        swapToPatientBtn = (Button) findViewById(R.id.swapToPatientBtn);
        dateOfBitrthTV = (TextView) findViewById(R.id.dateOfBitrthTV);
        familyMembersRV = (RecyclerView) findViewById(R.id.familyMembersRV);
        syncInfoTV = (TextView) findViewById(R.id.syncInfoTV);
        lastSyncTV = (TextView) findViewById(R.id.lastSyncTV);
        noTasksIV = (ImageView) findViewById(R.id.noTasksIV);
        noRecordsTV = (TextView) findViewById(R.id.noRecordsTV);
        addMemberIV = (ImageView) findViewById(R.id.addMemberIV);
        createAccountBtn = findViewById(R.id.createAccountBtn);
        // The activity's content root, used later as the parent when inflating the custom dialog
        // layouts so their layout params resolve.
        viewGroup = findViewById(android.R.id.content);
    }

    /**
     * Runs on the main thread after init. It builds the presenter, reads the intent extras and
     * triggers the first fetch through onFamilyMemberSelect before wiring the click listeners.
     */
    private void setupData() {
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        familyMemberPresenter = new FamilymemberPresenterImpl(getApplicationContext(), this, sharedPreferenceController);
        if (getIntent() != null) {
            familyMember = (TeamMember) getIntent().getSerializableExtra("familyMember");
            familyMembersList = (List<TeamMember>) getIntent().getSerializableExtra("familyMemberList");

        }
        // Starts the first detail request at once. getMemberDetails dereferences familyMember, so
        // the "familyMember" extra must be present for this call to work.
        onFamilyMemberSelect(familyMember);
        addMemberIV.setOnClickListener(this);
        pastLayout.setOnClickListener(this);
        upcomingLayout.setOnClickListener(this);
        closeMemberDetailsScreenLayout.setOnClickListener(this);
        deleteIV.setOnClickListener(this);
        swapToPatientBtn.setOnClickListener(this);
        syncInfoTV.setOnClickListener(this);
        lastSyncTV.setOnClickListener(this);
        createAccountBtn.setOnClickListener(this);
        getLastSync();
        // The member selector is attached only when the passed list has at least one entry;
        // otherwise familyMembersRV is left without an adapter.
        if (familyMembersList != null && familyMembersList.size() > 0) {
            adapterFamilyMemberSelection = new AdapterFamilyMemberSelection(this, familyMembersList, this);
            familyMembersRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            familyMembersRV.setAdapter(adapterFamilyMemberSelection);
        }
        // Created last because it is only used later, from the create-account callbacks, never
        // during setup.
        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(this, this, sharedPreferenceController);
    }

    /**
     * Shows the current device time, not a time from the server, so the label marks when this
     * screen last set data. It is called on setup and again on each setData.
     */
    private void getLastSync() {
        lastSyncTV.setText(getString(R.string.last_sync) + ": " +  Utils.getDateInFormat("MMM dd yyyy hh:mm a zzz", String.valueOf(System.currentTimeMillis())) );

    }

    /**
     * Called by the selector adapter and once from setupData. It swaps the shown member, then
     * refetches; the screen keeps the old member's data until the presenter answers.
     */
    @Override
    public void onFamilyMemberSelect(TeamMember familyMember) {
        this.familyMember = familyMember;
        getMemberDetails();
    }

    /**
     * Chooses the request id: patient id when it is non-null, else account id. For example a
     * member with patientId null and accountId "A1" is fetched with "A1".
     */
    private void getMemberDetails() {
        if(familyMember.getPatientId() != null) {
            id = familyMember.getPatientId();
        } else {
            id = familyMember.getAccountId();
        }
        familyMemberPresenter.getFamilyMemberDetailsUpdated(id);
    }

    @Override
    public void onClick(View v) {
        // Routes every click registered in setupData. lastSyncTV is registered as well but has no
        // case here, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.closeMemberDetailsScreenLayout:
                finish();
                break;
            // Upcoming and past tabs only swap backgrounds and label colors, then redisplay the
            // already split list held in the field.
            case R.id.upcomingLayout:
                upcomingLayout.setBackgroundResource(R.drawable.upcmoing_click_change);
                pastLayout.setBackgroundResource(R.drawable.past_deslect);
                pastLabel.setTextColor(getColor(R.color.grey_40));
                upcomingLabel.setTextColor(getColor(R.color.dark_indigo));
                showUpcomingPastTasks(upcomingTaskList);
                break;
            case R.id.pastLayout:
                pastLayout.setBackgroundResource(R.drawable.past_layout_background);
                upcomingLayout.setBackgroundResource(R.drawable.upcoming_deselect);
                pastLabel.setTextColor(getColor(R.color.dark_indigo));
                upcomingLabel.setTextColor(getColor(R.color.grey_40));
                showUpcomingPastTasks(pastTaskList);
                break;
            case R.id.deleteIV:
                removeFamilyMemberDialog();
                break;
            case R.id.swapToPatientBtn:
                // When Utils.checkForNullAndEmptyString on the member id returns false, the switch
                // is sent with a null account id; otherwise it is sent with the member's account
                // id.
                if (!(Utils.checkForNullAndEmptyString(familyMember.getId()))) {
                    familyMemberPresenter.switchFamilyMemberAccount(null);
                } else {
                    familyMemberPresenter.switchFamilyMemberAccount(familyMember.getAccountId());
                }
                break;
            // Tapping the sync text reruns the same fetch for the current member, which in turn
            // refreshes the last sync time through setData.
            case R.id.syncInfoTV:
                getMemberDetails();
                break;
            case R.id.addMemberIV:
                // Opens the vaccination services screen tagged with action "familyMember" so that
                // screen knows it was opened to add a member.
                Intent intent = new Intent(getApplicationContext(), ActivityVaccinationServices.class);
                intent.putExtra("action", "familyMember");
                startActivity(intent);
                break;
            case R.id.createAccountBtn:
                createAccountAlert();
                break;
        }
    }

    /**
     * Shows the list when it has at least one task and shows the empty-state image and text
     * otherwise. A new adapter is built on every call instead of updating the old one.
     */
    private void showUpcomingPastTasks(List<Task> taskList) {
        if (taskList != null && taskList.size() > 0) {
            adapterUpcomingVaccine = new AdapterUpcomingVaccine(getApplicationContext(), taskList, this);
            vaccineRoundRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            vaccineRoundRV.setAdapter(adapterUpcomingVaccine);
            noTasksIV.setVisibility(View.GONE);
            noRecordsTV.setVisibility(View.GONE);
            vaccineRoundRV.setVisibility(View.VISIBLE);
        } else {
            noTasksIV.setVisibility(View.VISIBLE);
            vaccineRoundRV.setVisibility(View.GONE);
            noRecordsTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFamilyMemberDetailsSuccessfull(List<Task> taskList) {
        setData(taskList);
    }

    @Override
    public void getFamilyMemberDetailsFailed() {

    }

    @Override
    public void getFamilyMembersSuccessfully(List<TeamMember> familyMembersList) {

    }

    @Override
    public void getFamilyMembersFailed() {

    }

    @Override
    public void getFamilyMembersAppointment(List<FamilyMember> familyMembers) {

    }

    @Override
    public void addVaccineServicesSuccessfull(List<CarePlan> carePlanList) {

    }

    @Override
    public void addVaccineServicesFail() {

    }

    @Override
    public void addfamilyMemberSuccessfull(PatientResource patientResource) {

    }

    @Override
    public void addfamilyMemberFail() {

    }

    /**
     * After a delete confirmed by the presenter the screen closes, since the member it shows no
     * longer exists.
     */
    @Override
    public void deletedFamilyMemberSuccessfull() {
        finish();
    }

    @Override
    public void deletedFamilyMemberFailed() {

    }

    @Override
    public void acceptFamilyMemberSuccess() {

    }

    @Override
    public void acceptFamilyMemberFailed() {

    }

    /**
     * After switching accounts it shows a notice with the member's full name, then brings
     * MainActivity forward. CLEAR_TOP with SINGLE_TOP removes activities above an existing
     * MainActivity and hands it the intent instead of creating a new one.
     */
    @Override
    public void switchUserAccountSuccess() {
        if(getApplicationContext() != null) {
            String name = familyMember.getFirstName() + " " + familyMember.getLastName();
            Utils.openNoticeToast(this, getString(R.string.please_note) + "!", getString(R.string.your_viewing_info) + "\n" + name);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void switchUserAccountFailed() {

    }

    /**
     * Rebuilds the whole screen from one task response. Header fields come from familyMember, not
     * from the response, so they reflect whichever member was selected when the answer arrived.
     */
    private void setData(List<Task> taskList) {
        getLastSync();
        if (familyMember != null) {
            memberNameTV.setText(familyMember.getFirstName() + "\n" + familyMember.getLastName());
            // Initials come from the first name plus the last name, with the last name replaced by
            // an empty string depending on the result of checkForNullAndEmptyString.
            txtInitial.setText(Utils.getInitials(familyMember.getFirstName()+" "+(Utils.checkForNullAndEmptyString(familyMember.getLastName()) ? familyMember.getLastName() : "")));
            if (Utils.checkForNullAndEmptyString(familyMember.getRelationship())) {
                relationsTV.setText(Utils.checkForNullAndEmptyString(familyMember.getRelationship()) ? familyMember.getRelationship() : "");
                relationsTV.setVisibility(View.VISIBLE);
            } else {
                relationsTV.setVisibility(View.GONE);
            }
            try {
                // First loads the patient picture built from the patient id with a width of 120. A
                // teamMemberImg link, when one exists, loads a second time over it.
                String url = "https://portal.example/api/" +"patients/"+ familyMember.getPatientId()+ "/picture/"+ familyMember.getPatientId() + "?width=" + "120";
                if(url != null) {
                    Utils.loadProfileImageOrAvtar(this, url, familyMemberIMg, layoutInitial);
                }
                LinkObject link = familyMember.getLinks().stream().filter(linkObject -> linkObject.getRel().equals("teamMemberImg")).findAny().orElse(null);
                if (link != null) {
                    // The link's href is appended to the base address with its "/api/" part
                    // removed, so the href is expected to carry its own path.
                    url = "https://portal.example/api/".replace("/api/","") + link.getHref();
                    Utils.loadProfileImageOrAvtar(this, url, familyMemberIMg, layoutInitial);
                }
            } catch (Exception ignored) {
                familyMemberIMg.setVisibility(View.GONE);
                layoutInitial.setVisibility(View.VISIBLE);
            }
            // Both lists are cleared before refilling so repeated fetches or member switches do
            // not mix tasks from earlier responses.
            upcomingTaskList.clear();
            pastTaskList.clear();
            if (taskList != null && taskList.size() > 0) {
                for (Task task : taskList) {
                    // Every task passes through the testing label check, so when several testing
                    // tasks exist the label reflects the last one in the list.
                    setTestingStatusLabel(task);
                    // COMPLETED tasks go to past. Other tasks go to upcoming only when their goal
                    // status is ACTIVE, and all remaining tasks are shown in neither tab.
                    if (task.getTaskStatus().equals("COMPLETED")) {
                        pastTaskList.add(task);
                    } else {
                        if (task.getTaskGoalStatus().equals("ACTIVE")) {
                            upcomingTaskList.add(task);
                        }
                    }
                }
            }
            // After a fetch the upcoming tasks are shown even if the past tab was selected before,
            // because the tab styling is not reset here.
            showUpcomingPastTasks(upcomingTaskList);
            if (familyMember.getTeamMemberDetails() == null || familyMember.getTeamMemberDetails().getBirthDate() == null) {
                dateOfBitrthTV.setVisibility(View.GONE);
            } else {
                dateOfBitrthTV.setVisibility(View.VISIBLE);
                try {
                    // The birth date is epoch milliseconds stored as a string. It is formatted in
                    // the default time zone, then parsed back in the user's time zone. A parse
                    // failure hides the date of birth view.
                    String dateString = new SimpleDateFormat("MM/dd/yyyy").format(Long.parseLong(familyMember.getBirthDate()));
                    Calendar birthDate = Calendar.getInstance();
                    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    dateFormat.setTimeZone(Utils.getUserTimeZone(sharedPreferenceController.getUserSession()));
                    birthDate.setTime(dateFormat.parse(dateString));
                    // Calendar months are zero based, hence the +1. For example, a parsed date of
                    // 03/07/1990 gives month index 2 and is shown as 3/7/1990.
                    int year = birthDate.get(Calendar.YEAR);
                    int month = birthDate.get(Calendar.MONTH) + 1;
                    int day = birthDate.get(Calendar.DATE);
                    dateOfBitrthTV.setText(getResources().getString(R.string.date_of_birth) + " - " + month + "/" + day + "/" + year);
                } catch (Exception ignore) {
                    dateOfBitrthTV.setVisibility(View.GONE);
                }
            }
            // The vaccine status line shows the name of the first upcoming task in response order,
            // or a no-vaccine message when none qualify.
            if(upcomingTaskList != null && upcomingTaskList.size() > 0) {
                vacineStatusTV.setText(upcomingTaskList.get(0).getName());
            } else {
                vacineStatusTV.setText(getString(R.string.no_vaccine_found));
            }

        }
    }

    /**
     * Only tasks named exactly "COVID-19 Testing" change the testing label. Non-completed tasks
     * reset it to the no-test text.
     */
    private void setTestingStatusLabel(Task task) {
        if (task.getName().equals("COVID-19 Testing")) {
            String testingStatus = getString(R.string.no_test_found);
            if (task.getTaskStatus() != null && task.getTaskStatus().equals("COMPLETED")) {
                List<ObservationResource> observationResourceList = task.getObservationResourcesList();
                // Only the first observation of a completed testing task is read; with no
                // observations the label keeps its previous text.
                ObservationResource observationResource = (observationResourceList != null && !observationResourceList.isEmpty()) ? observationResourceList.get(0) : null;
                if (observationResource != null) {
                    // Result codes map to labels: "1" is Positive, "0" is Negative, and "2" is
                    // Pending for an Antigen test or Sent to Lab for any other. Any other code
                    // leaves the default no-test text.
                    switch (observationResource.getStringValue()) {
                        case "1":
                            testingStatus = "Positive";
                            break;
                        case "0":
                            testingStatus = "Negative";
                            break;
                        case "2":
                            testingStatus = (observationResource.getVaccineManufacture().equals("Antigen")) ? "Pending" : "Sent to Lab";
                            break;
                    }
                    testingStatusTV.setText(testingStatus);
                }
            } else {
                testingStatusTV.setText(testingStatus);

            }
        }
    }

    @Override
    public void scheduleNowClick(Task task) {
        if (task.getTaskStatus().equals("ACTIVE") && task.getDueDate() != null) {
            showQRCode(task);
        } else {
            redirectToClinicsScreen(task);
        }
    }

    /**
     * Builds the clinic chooser request with the member's patient id and the task, adding
     * inventory hints derived from the task name.
     */
    private void redirectToClinicsScreen(Task task) {
        Intent intent1 = new Intent(this, ChooseFromNearbyLocationActivity.class);
        // The birth date is epoch milliseconds held as a string. When it cannot be parsed the age
        // is simply not set and the redirect still proceeds.
        if (familyMember.getBirthDate() != null) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(Long.parseLong(familyMember.getBirthDate()));
                task.setPatientAge((long) Utils.getAgeFromBirthdate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
            } catch (Exception ignore) {
            }
        }
        intent1.putExtra("targetPatientid",familyMember.getPatientId());
        intent1.putExtra("Task", task);
        if (task.getName() != null) {
            if (task.getName().contains("Vaccination Flu")) {
                intent1.putExtra("passInventoryType", "FLU");
            }
        }
        // This check runs after the flu check, and putExtra replaces a value under the same key,
        // so a name matching both ends with "COVID-19 TESTING". The match ignores case, for
        // example "Covid-19 Testing" qualifies.
        if(task.getName().toUpperCase().contains("TESTING")){
            intent1.putExtra("passInventoryType", "COVID-19 TESTING");
            intent1.putExtra("assessment","COVID-19TestingAssessment");
        }
        startActivity(intent1);
    }

    /**
     * Shows the QR image in a title-less dialog; if createQRCode returned null the image view is
     * simply left empty.
     */
    private void showQRCode(Task task) {
        AlertDialog qrCodeDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_qr_code, null);
        ImageView imageView = dialogLayout.findViewById(R.id.qrCodeIV);
        Bitmap bitmap = createQRCode(task);
        imageView.setImageBitmap(bitmap);
        qrCodeDialog.setView(dialogLayout);
        qrCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        qrCodeDialog.show();
    }

    /**
     * Encodes a JSON check-in command holding the task id and patient id and renders it as a QR
     * bitmap. Any exception during building or rendering returns null.
     */
    private Bitmap createQRCode(Task task) {
        try {
            JSONObject checkInObj = new JSONObject();
            checkInObj.put("taskId", task.getId());
            checkInObj.put("command", "CHECKIN");
            checkInObj.put("patientId", task.getPatientId());
            return Utils.generateQRBitmap(checkInObj.toString(), getApplicationContext());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletion happens only after confirmation, and the dialog cannot be dismissed by tapping
     * outside. The result comes back through deletedFamilyMemberSuccessfull or
     * deletedFamilyMemberFailed.
     */
    private void removeFamilyMemberDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.notice))
                .setMessage(getString(R.string.remove_family_member_msg))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        familyMemberPresenter.deleteFamilyMember(familyMember.getId());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * First step of the create-account flow: a non-cancelable dialog whose confirm action closes
     * it and opens the registration bottom sheet.
     */
    private void createAccountAlert() {
        builder = new AlertDialog.Builder(ActivityFamilyMemberDetails.this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_create_account_alert, viewGroup, false);
        TextView goBackTV = dialogView.findViewById(R.id.goBackTV);
        TextView yesCreateAccountTV = dialogView.findViewById(R.id.yes_Create_Account);
        builder.setView(dialogView);
        alertDialog = builder.create();
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        goBackTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        yesCreateAccountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openRegisterBottomFragment();
            }
        });
        builder.setCancelable(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The isFamilyMember flag tells the bottom sheet it is registering a family member; the sheet
     * reports back through onSubmitQuickRegistration.
     */
    private void openRegisterBottomFragment() {
        bottomFragmentRegisterAccount = new BottomFragmentRegisterAccount(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFamilyMember",true);
        bottomFragmentRegisterAccount.setArguments(bundle);
        bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
    }

    @Override
    public void showProgress(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void onSubmitQuickRegistration(PatientCreateEnrollShort patientCreateEnrollShort) {
        this.patientCreateEnrollShort = patientCreateEnrollShort;
        createPatientOnboardPresenter.isEmailExist(patientCreateEnrollShort.getEmail());
    }

    @Override
    public void onDismissListener() {

    }

    @Override
    public void createPatientSuceesfully(PatientResource patientResource) {
        if(patientResource != null && patientResource.getEmail() != null) {
            accountCreatedAlert(patientResource);
        }
    }

    @Override
    public void createPatientFailed() {

    }

    /**
     * Final step of the flow: tells the user that setup instructions were sent to the new
     * account's email.
     */
    private void accountCreatedAlert(PatientResource patientResource) {
        builder = new AlertDialog.Builder(ActivityFamilyMemberDetails.this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_account_created, viewGroup, false);
        TextView okTV = dialogView.findViewById(R.id.okTV);
        TextView description = dialogView.findViewById(R.id.description);

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        description.setText(getResources().getString(R.string.instructions_sent) + patientResource.getEmail() + getResources().getString(R.string.setup_password));
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    @Override
    public void isEmailExist(boolean isExist) {
        if(!isExist) {
            createPatientOnboardPresenter.activateFamily(patientCreateEnrollShort,familyMember.getAccountId());
        } else {
            Utils.openNoticeToast(this, "Error", getString(R.string.address_alrady_exist));
            bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
        }
    }

    @Override
    public void isEmailExistFailed() {

    }

    @Override
    public void loginOnBoardShortSuccess() {

    }

    @Override
    public void loginOnBoardShortFailed() {

    }

    @Override
    public void submitSurveyReportSuccessfull() {

    }

    @Override
    public void submitSurveyReportFailed() {

    }

    @Override
    public void submitSurveyDataSuccessfull(JsonObject jsonObject) {

    }

    @Override
    public void submitSurveyDataFailed() {

    }

    /**
     * Exists only to split setup in two: views are bound in doInBackground and the data setup
     * follows in onPostExecute.
     */
    class FamilymemberDetailsAsynktask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            init();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            setupData();
        }
    }
}
