/*
 * Runs a patient questionnaire: onCreate reads the launch extras, init picks a category (initial,
 * day-of, vaccination, pre-testing, vaccination pre-screening or daily) and asks the presenter for
 * matching questions, and the presenter answers through the StartAssessmentView callbacks below.
 * Starting shows one FragmentAssessmentQuestions page per question in a ViewPager, and Continue
 * and Previous move through the pages using the count field and each question's offset. Answers
 * collect in the static Constants.patientAnswers and Constants.multichoiceAnswersMap, which are
 * cleared at launch and on exit. On the last page submitAssessment builds an AssessmentReport with
 * notes and points from getJsonArrayAnswers, then a summary fragment, a blocking alert or the
 * booking screen follows.
 */
package com.valralio.curapatient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.FragmentAssessmentAlert;
import com.valralio.curapatient.fragments.FragmentAssessmentQuestions;
import com.valralio.curapatient.fragments.FragmentAssessmentSummary;
import com.valralio.curapatient.fragments.FragmentDailyAssessmentSummary;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.Clinic;
import com.valralio.curapatient.model.ExtraValueModel;
import com.valralio.curapatient.model.LinkObject;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.SurveyPatientAnswer;
import com.valralio.curapatient.model.SurveyPatientAnswerResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.StartAssessmentPresenter;
import com.valralio.curapatient.presenterImpl.StartAssessmentPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.widgets.FontRobotoBold;
import com.valralio.curapatient.widgets.FontRobotoMedium;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStartAssessment extends BaseActivity implements StartAssessmentView, View.OnClickListener {

    /**
     * Source of the user session, the stored GPS strings and saved values such as the serialized
     * report and the priority.
     */
    public SharedPreferenceController sharedPreferenceController;

    /**
     * Set to the running instance in onCreate so the exit dialogs can finish this screen through
     * the static field.
     */
    public static ActivityStartAssessment activity;
    private StartAssessmentPresenter startAssessmentPresenter;
    ImageView backIV;
    Button startAssessmentBtn;
    /**
     * Starts empty and is replaced by whichever presenter callback delivers questions; the pager
     * adapter's page count and the start button's "questions not loaded" check both read it.
     */
    private List<Question> questionList = new ArrayList<>();
    /**
     * Set only by the daily load; each inner list holds earlier answers, and getJsonArrayAnswers
     * walks the lists in order to count consecutive days with the same finding.
     */
    private List<List<SurveyPatientAnswerResource>> assessmentHistory;
    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Maps a pager position to the page fragment created for it in getItem; Continue and Previous
     * fetch the current page's fragment from here.
     */
    private HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();
    /**
     * Step that nextButtonClick adds to the page index on a forward move; it is public and static
     * and starts at 1, so a move is one question unless it is changed.
     */
    public static int currentOffset = 1;
    private FragmentAssessmentQuestions assessmentFragment;
    private SeekBar seekBar;
    private RelativeLayout layoutAssessment;
    private RelativeLayout navigationLayout;
    /**
     * Copy of the question list handed to FragmentAssessmentSummary.
     */
    private List<Question> questionListToPass;
    private TextView txtContinue, txtPrevious, labelDailyAssessment, labelAssessmentsPoints, labelPoints, lableCovid;
    private LinearLayout pointsLayout;
    private ImageView imgArrow;
    /**
     * Accumulates one JSON note per scored finding, from both the life-threatening path and
     * getJsonArrayAnswers; its string form becomes the report's extra value.
     */
    private JSONArray extraValueJsonArray = new JSONArray();
    /**
     * Health points that start at 100 and are lowered by each adverse finding; getScore clamps the
     * value into 0..100 before it goes on a report.
     */
    private int totalPoint = 100;
    /**
     * Index of the question the Continue button is handling, kept roughly level with the pager
     * page; submitAssessment resets it to 0 and onResume sets it to the current page.
     */
    private int count = 0;
    /**
     * Reset to 0 in each submitAssessment and then grows from the scores of "No" or "None of the
     * Above" choices. Reaching 100 shows the blocking alert.
     */
    private int score = 0;
    private TextView toolbarTitle;
    private TextView reviewPrivayDetails;
    private FontRobotoMedium titleTV;
    private FontRobotoMedium subTitleTV;
    private LinearLayout layoutPrevious, layoutContinue;
    private ImageView topIV;
    private LinearLayout layoutBranding;
    private TextView priorityGroupTV;
    private CheckBox checkBoxAgree;
    String title = "";
    String subTitle = "";
    String SelectedAppointmentDate = "";
    String SelectedAddressLat = "";
    String SelectedAddressLong = "";
    String SelectedSpendingTime = "";
    String SelectedStatus = "";
    String SelectedTestingLocation = "";
    String SelectedHospitalTiming = "";
    String additionalLaneId = "";
    String inventeryType = "";
    String SelectedTotalPerson = "";
    String SelectedCity = "";
    String SelectedState = "";
    String SelectedPostalCode = "";
    String SelectedCountry = "";
    private LinearLayout layoutStartAssessment;
    private View layoutAssmntByType;
    String CurrentDate = "";
    String clinicApmtId = "";
    private TaskRequest dic;
    CarePlan carePlan;
    private String carePlanName;
    Clinic clinic;
    String location_ID = "";
    String redirectedFrom = null;
    String direct_REGISTRATION = Constants.NORMAL_FLOW;
    private String isPriority = null;
    private String action = null;
    /**
     * Chosen in init; submitAssessment and addLifeThreateningQuestionToJsonArray use it to decide
     * which task id the report carries.
     */
    public static String assessmentCategory;
    List<SurveyPatientAnswerResource> previousAnswer;
    Double previousScore;
    String clinicOrgId, hostLocationId;
    String patientId, previousReportId;
    String assessmentName, initalAssessmentId;
    ServicesAssessmentSubmitModel surveyDic;
    String taskId;
    Task task;
    String addAppointment = "";
    String id, performerId, timeZoneId;
    AlertDialog alertDialog;
    /**
     * Filled in submitAssessment with the "No" or "None of the Above" choices whose ids line up
     * with the picked multichoice keys; their scores make up score.
     */
    private List<Choices> noAnswerSelected = new ArrayList<>();
    View dialogView;
    ViewGroup viewGroup;
    AlertDialog.Builder builder;
    long selectedDate;
    /**
     * When true, leaving the summary first asks for confirmation; redirectToQuestion sets it from
     * its flag and submitAssessment sets it back to true.
     */
    private boolean isExiting = true;
    /**
     * Task id delivered with the daily questions and used as the task id of daily reports.
     */
    String dailyAsmtTaskId = null;
    /**
     * Gates the start button; only the pre-screening path sets it to false until the consent
     * checkbox is ticked.
     */
    private boolean isAgree = true;
    long dueDate;
    /**
     * Set when the pager is shown; report durations are measured from it.
     */
    private long assessmentStartTime;
    /**
     * Together with the next two fields, records the start index, the number of entries and the
     * points taken by the previous getJsonArrayAnswers run so the next run can undo them.
     */
    private int jsonAnswersStart = 0;
    private int jsonAnswersCount = 0;
    private int jsonAnswersPoints = 0;
    String inventeryName;
    String isVaccinationPreScreening;

    /**
     * Reads every launch extra inside one try, so a failed cast only prints its trace and init
     * still runs. Clearing the two static answer stores keeps answers from an earlier run out of
     * this one, because those stores outlive any single activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_assessment_activity);
        activity = this;
        sharedPreferenceController = new SharedPreferenceController(this);

        Intent i = getIntent();
        try {
            if (i != null) {
                patientId = i.getStringExtra("patientId");
                initalAssessmentId = i.getStringExtra("initalAssessmentId");
                assessmentName = i.getStringExtra("assessmentName");
                previousReportId = i.getStringExtra("previousReportId");
                previousAnswer = (List<SurveyPatientAnswerResource>) i.getSerializableExtra("previousAnswer");
                previousScore = i.getDoubleExtra("previousScore", 0);
                taskId = i.getStringExtra("taskId");
                isVaccinationPreScreening = i.getStringExtra("isVaccinationPreScreening");
                action = i.getStringExtra("action");
                carePlanName = getIntent().getStringExtra("carePlanName");
                carePlan = (CarePlan) i.getSerializableExtra("carePlan");
                clinic = (Clinic) getIntent().getSerializableExtra("Clinic");
                SelectedAppointmentDate = i.getStringExtra("SelectedAppointmentDate");
                SelectedAddressLat = i.getStringExtra("SelectedAddressLat");
                SelectedAddressLong = i.getStringExtra("SelectedAddressLong");
                SelectedSpendingTime = i.getStringExtra("SelectedSpendingTime");
                SelectedStatus = i.getStringExtra("SelectedStatus");
                SelectedTestingLocation = i.getStringExtra("SelectedTestingLocation");
                SelectedHospitalTiming = i.getStringExtra("SelectedHospitalTiming");
                additionalLaneId = i.getStringExtra("additionalLaneId");
                inventeryType = i.getStringExtra("inventeryType");
                SelectedTotalPerson = i.getStringExtra("SelectedTotalPerson");
                SelectedCity = i.getStringExtra("SelectedCity");
                SelectedState = i.getStringExtra("SelectedState");
                SelectedPostalCode = i.getStringExtra("SelectedPostalCode");
                SelectedCountry = i.getStringExtra("SelectedCountry");
                task = (Task) i.getSerializableExtra("Task");
                id = i.getStringExtra("id");
                performerId = i.getStringExtra("performerid");
                clinicApmtId = i.getStringExtra("clinicApmtId");
                redirectedFrom = i.getStringExtra("redirectedFrom");
                surveyDic = (ServicesAssessmentSubmitModel) i.getSerializableExtra("surveyDic");
                dic = (TaskRequest) i.getSerializableExtra("bookApmtData");
                location_ID = i.getStringExtra("location_ID");
                clinicApmtId = i.getStringExtra("clinicApmtId");
                hostLocationId = getIntent().getStringExtra("hostLocationId");
                clinicOrgId = getIntent().getStringExtra("clinicOrgId");
                dueDate = i.getLongExtra("startdateClicnic", 0);
                inventeryName = getIntent().getStringExtra("inventeryName");
                addAppointment = getIntent().getStringExtra("addAppointment");
                Constants.patientAnswers.clear();
                Constants.multichoiceAnswersMap.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    /**
     * Binds the views, builds the presenter and picks the category, which decides the single
     * presenter request made here. The questions arrive later through a callback, so the start
     * button checks questionList for content before starting the pager.
     */
    private void init() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        startAssessmentBtn = findViewById(R.id.startAssessmentBtn);
        startAssessmentBtn.setOnClickListener(this);
        layoutStartAssessment = findViewById(R.id.layoutStartAssessment);
        layoutAssmntByType = findViewById(R.id.layoutAssmntByType);
        layoutAssessment = findViewById(R.id.layoutAssessment);
        navigationLayout = findViewById(R.id.navigationLayout);
        labelDailyAssessment = findViewById(R.id.labelDailyAssessment);
        seekBar = findViewById(R.id.seekBar);
        mViewPager = findViewById(R.id.view_pager);
        txtContinue = findViewById(R.id.txtContinue);
        txtPrevious = findViewById(R.id.txtPrevious);
        pointsLayout = findViewById(R.id.pointsLayout);
        labelAssessmentsPoints = findViewById(R.id.labelAssessmentsPoints);
        labelPoints = findViewById(R.id.labelPoints);
        imgArrow = findViewById(R.id.imgArrow);

        topIV = findViewById(R.id.topIV);
        titleTV = findViewById(R.id.titleTV);
        subTitleTV = findViewById(R.id.subTitleTV);
        reviewPrivayDetails = findViewById(R.id.reviewPrivayDetails);
        reviewPrivayDetails.setOnClickListener(this);
        layoutPrevious = findViewById(R.id.layoutPrevious);
        layoutContinue = findViewById(R.id.layoutContinue);
        layoutContinue.setOnClickListener(this);
        layoutPrevious.setOnClickListener(this);
        layoutBranding = findViewById(R.id.layoutBranding);
        priorityGroupTV = findViewById(R.id.priorityGroupTV);
        priorityGroupTV.setOnClickListener(this);
        checkBoxAgree = findViewById(R.id.checkBoxAgree);
        viewGroup = (android.view.ViewGroup) findViewById(android.R.id.content);
        backIV = findViewById(R.id.backIV);
        backIV.setOnClickListener(this);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setOnClickListener(this);

        startAssessmentPresenter = new StartAssessmentPresenterImpl(this, this, sharedPreferenceController);

        // Utils.checkForNullAndEmptyString is used throughout as "has a value", as in the patient
        // id choice below; an initial assessment id in the extras selects the survey-by-id
        // request.
        if (Utils.checkForNullAndEmptyString(initalAssessmentId)) {
            startAssessmentPresenter.getSurveyQuestions(initalAssessmentId);
            labelDailyAssessment.setText(getResources().getString(R.string.initial_assesment));
            labelDailyAssessment.setContentDescription(getResources().getString(R.string.initial_assesment));
            title = assessmentName;
            subTitle = getResources().getString(R.string.please_take_this_brief);
            // The name is compared in lower case, so "Day-Of Screening" becomes "day-of screening"
            // and selects the day-of branch, which adds the checklist and privacy links and sets
            // its own title and subtitle.
            if (assessmentName.toLowerCase().contains("day-of")) {
                assessmentCategory = "day-of";
                subTitle = getResources().getString(R.string.please_take_this_brief);
                priorityGroupTV.setText(getResources().getString(R.string.screening_checklist));
                priorityGroupTV.setVisibility(View.VISIBLE);
                reviewPrivayDetails.setVisibility(View.VISIBLE);
                subTitleTV.setText(subTitle);
                subTitleTV.setContentDescription(subTitle);
                title = getResources().getString(R.string.day_of_appointment_assesment);
                labelDailyAssessment.setText(getResources().getString(R.string.day_of_appointment_assesment));
                labelDailyAssessment.setContentDescription(getResources().getString(R.string.day_of_appointment_assesment));

            } else if (assessmentName.toLowerCase().contains("vaccination")) {
                assessmentCategory = "vaccination";
                labelDailyAssessment.setText(getResources().getString(R.string.covid19_initial_assesment));
                labelDailyAssessment.setContentDescription(getResources().getString(R.string.covid19_initial_assesment));

            } else {
                assessmentCategory = "initial";
            }
        } else {
            // An onBoardPatient preference of 1 means pre-testing; the patient id comes from the
            // extras when present and otherwise from the stored session.
            if (sharedPreferenceController.getIntValue("onBoardPatient") == 1) {
                assessmentCategory = "pre-testing";
                labelDailyAssessment.setText(getResources().getString(R.string.pre_testing));
                labelDailyAssessment.setContentDescription(getResources().getString(R.string.pre_testing));
                startAssessmentPresenter.getInitialAssessments(Utils.checkForNullAndEmptyString(patientId) ? patientId : sharedPreferenceController.getUserSession().getPatientId());
            } else if (isVaccinationPreScreening != null && isVaccinationPreScreening.equals("isVaccinationPreScreening")) {
                assessmentCategory = "isVaccinationPreScreening";
                labelDailyAssessment.setText(getResources().getString(R.string.covid19_vaccination_pre_screening));
                labelDailyAssessment.setContentDescription(getResources().getString(R.string.covid19_vaccination_pre_screening));
                checkBoxAgree.setVisibility(View.VISIBLE);
                titleTV.setVisibility(View.VISIBLE);
                title = getResources().getString(R.string.covid19_vaccination_pre_screening);
                isAgree = false;
                startAssessmentBtn.setBackground(getApplicationContext().getDrawable(R.drawable.disables_bckgd_btn));
                subTitle = getResources().getString(R.string.vacc_prescreening_with_assmtid);
                SpannableString spannableString = new SpannableString(subTitle);
                // Bolds characters 160 up to 291 of the subtitle, so the resource text must be at
                // least 291 characters long or setSpan throws.
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 160, 291, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subTitleTV.setText(spannableString);
                subTitleTV.setContentDescription(spannableString);
                if (carePlan != null) {
                    // By Java operator precedence the survey-id null check pairs with the first
                    // care plan name only; the other two names satisfy the condition on their own.
                    if (carePlan.getServiceTypeSurveyId() != null && carePlanName.equals("COVID-19 Testing On Site")
                            || carePlanName.equals("Covid-19 Testing On-Site")
                            || carePlanName.equals("COVID-19 Testing")) {

                        startAssessmentPresenter.getVaccniationPreScreeningAsessment(carePlan.getServiceTypeSurveyId());


                    }
                } else {
                    // Without a care plan a fixed survey id is requested, one when the task name
                    // contains "COVID-19 Testing" and another in every other case, including no
                    // session.
                    if (sharedPreferenceController.getUserSession() != null) {
                        if (task != null && task.getName().contains("COVID-19 Testing")) {
                            startAssessmentPresenter.getVaccniationPreScreeningAsessment("819");
                        } else {
                            startAssessmentPresenter.getVaccniationPreScreeningAsessment("338");
                        }
                    } else {
                        startAssessmentPresenter.getVaccniationPreScreeningAsessment("338");
                    }
                }

            } else {
                assessmentCategory = "daily";
                labelDailyAssessment.setText(getResources().getString(R.string.dailyAssessment));
                labelDailyAssessment.setContentDescription(getResources().getString(R.string.dailyAssessment));
                subTitle = getResources().getString(R.string.complete_ur_daily);
                // titleTV still holds its layout text at this point, because the title is written
                // only after the branches, so this compares against the layout's initial title.
                if (titleTV.getText().toString().equals(getResources().getString(R.string.covid_symptom_report))) {
                    subTitle = getResources().getString(R.string.covid_symptom_report_desc);
                }
                startAssessmentPresenter.getDailyAssessments(Utils.checkForNullAndEmptyString(patientId) ? patientId : sharedPreferenceController.getUserSession().getPatientId());
            }
        }
        titleTV.setText(title);
        titleTV.setContentDescription(title);
        // The subtitle is written unless the marker extra is the pre-screening marker. The
        // pre-screening branch keeps its bold spannable, and the day-of
        // branch has already set its own subtitle.
        if (isVaccinationPreScreening == null || !isVaccinationPreScreening.equals("isVaccinationPreScreening")) {
            subTitleTV.setText(subTitle);
            subTitleTV.setContentDescription(subTitle);
        }


        // Only the pre-screening path shows this checkbox; ticking it enables starting and
        // restores the active button background, unticking it reverses both.
        checkBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgree = true;
                    startAssessmentBtn.setBackground(getApplicationContext().getDrawable(R.drawable.blue_bckgd_btn));

                } else {
                    isAgree = false;
                    startAssessmentBtn.setBackground(getApplicationContext().getDrawable(R.drawable.disables_bckgd_btn));

                }
            }
        });


    }

    /**
     * Moves the pager forward by currentOffset or submits. Progress is set first to the current
     * index plus one. In pre-screening, a chosen answer with an offset of zero or less ends the
     * questionnaire early; the report then goes to the presenter unless carePlanName is "COVID-19
     * Testing On Site" or "COVID-19 Testing". Other categories submit only on the last page and
     * open the summary fragment.
     */
    public void nextButtonClick() {

        try {

            seekBar.setProgress(mViewPager.getCurrentItem() + 1);
            if (isVaccinationPreScreening != null && isVaccinationPreScreening.equals("isVaccinationPreScreening")) {
                // For example, on page 2 of 5 an answer whose choice offset is 0 makes
                // checkIfAbleToSubmit true, so the assessment is submitted without visiting pages
                // 3 to 5.
                if (checkIfAbleToSubmit(questionList.get(mViewPager.getCurrentItem())) || mViewPager.getCurrentItem() == questionList.size() - 1) {

                    AssessmentReport assessmentReport = submitAssessment();
                    layoutAssessment.setVisibility(View.GONE);

                    navigationLayout.setVisibility(View.GONE);
                    if (carePlanName == null || (!carePlanName.equals("COVID-19 Testing On Site") && !carePlanName.equals("COVID-19 Testing"))) {
                        startAssessmentPresenter.saveVaccinationAssessmentReport(assessmentReport);
                    }
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + currentOffset);
                    // The step is stored on the landing question so that Previous can move back by
                    // the same distance.
                    questionList.get(mViewPager.getCurrentItem()).setCurrentOffset(currentOffset);
                }
            } else {
                if (mViewPager.getCurrentItem() == questionList.size() - 1) {
                    AssessmentReport assessmentReport = submitAssessment();
                    layoutAssessment.setVisibility(View.GONE);

                    navigationLayout.setVisibility(View.GONE);
                    openFragment(FragmentAssessmentSummary.newInstance(assessmentReport, questionListToPass, action));
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + currentOffset);
                    questionList.get(mViewPager.getCurrentItem()).setCurrentOffset(currentOffset);
                }
            }

        } catch (Exception e) {
            if (mViewPager.getCurrentItem()  == questionList.size() - 1) {
                AssessmentReport assessmentReport = submitAssessment();
                layoutAssessment.setVisibility(View.GONE);

                navigationLayout.setVisibility(View.GONE);
                openFragment(FragmentAssessmentSummary.newInstance(assessmentReport, questionListToPass, action));
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + currentOffset);
            }
        }
    }

    /**
     * Finds the recorded answer for this question, looks up the choice matching its first answer
     * id and returns true when that choice has an offset of zero or less. Only the first answer id
     * is checked, and a non-numeric id throws NumberFormatException, which the caller's catch
     * handles.
     */
    private boolean checkIfAbleToSubmit(Question question) {

        for (SurveyPatientAnswer patientAnswer : Constants.patientAnswers) {
            if (patientAnswer.getQuestionId() == Integer.parseInt(question.getId())) {
                for (Choices choise : question.getChoiceList()) {
                    if (patientAnswer.getAnswerId()[0] == Integer.parseInt(choise.getId())) {
                        if (choise.getOffset() != null && choise.getOffset() <= 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the final report from the static answers. The task id depends on the category: daily
     * uses dailyAsmtTaskId, vaccination and day-of use the taskId extra, pre-screening gets none
     * and every other category uses the session's initial assessment id.
     */
    private AssessmentReport submitAssessment() {
        AssessmentReport assessmentReport = new AssessmentReport();
        assessmentReport.setAssessmentId(questionList.get(0).getSurveyId());
        assessmentReport.setPatientAnswers(Constants.patientAnswers);
        if (assessmentCategory.equals("daily")) {
            assessmentReport.setTaskId(dailyAsmtTaskId);
        } else if (assessmentCategory.equals("vaccination") || assessmentCategory.equals("day-of")) {
            assessmentReport.setTaskId(taskId);
        } else if (!assessmentCategory.equals("isVaccinationPreScreening"))  {
            assessmentReport.setTaskId(sharedPreferenceController.getUserSession().getInitialAssessmentId());
        }
        // GPS is attached only when both stored strings are present and non-empty; Double.valueOf
        // throws if either is not a number.
        if (sharedPreferenceController.getLatitude() != null && sharedPreferenceController.getLongitude() != null && !sharedPreferenceController.getLatitude().isEmpty() && !sharedPreferenceController.getLongitude().isEmpty()) {
            assessmentReport.setGpsLatitude(Double.valueOf(sharedPreferenceController.getLatitude()));
            assessmentReport.setGpsLongitude(Double.valueOf(sharedPreferenceController.getLongitude()));

        }
        if (!assessmentCategory.equals("isVaccinationPreScreening"))  {
            // assessmentStartTime is when the questions were first shown, so the duration covers
            // the time spent answering.
            assessmentReport.setDuration(Math.toIntExact(Utils.getCurrentTimeInMilliseconds() - assessmentStartTime));
            // getJsonArrayAnswers must run before getScore, because it is what lowers totalPoint
            // for this submit.
            assessmentReport.setExtraValue(String.valueOf(getJsonArrayAnswers()));
            assessmentReport.setScore(getScore());
            assessmentReport.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
        }

        // Builds "shortName=value" strings: a real comment is used as it is, while an empty or
        // "N/A" comment falls back to the first multichoice entry, whose key is also kept in
        // extraKeys. For example, comment "98.6" on question "temp" gives "temp=98.6", and map
        // {12:"No"} on question "fever" gives "fever=No" with extra key 12.
        List<Integer> extraKeys = new ArrayList<>();

        List<String> keys = new ArrayList<>();
        for (SurveyPatientAnswer answer : Constants.patientAnswers) {
            if (answer.getComments() != null) {
                if (answer.getComments().length() > 0 && !answer.getComments().equals("N/A")) {
                    String key = answer.getQuestionShortName() + "=" + answer.getComments();
                    keys.add(key);
                } else {
                    if (answer.getMultichoiceAnsMap() != null) {
                        Map.Entry<Integer, String> entry = answer.getMultichoiceAnsMap().entrySet().iterator().next();
                        String val = entry.getValue();
                        String key = answer.getQuestionShortName() + "=" + val;
                        keys.add(key);
                        Integer extraKey = entry.getKey();
                        extraKeys.add(extraKey);

                    }
                }


            }
        }
        // Day-of reports go out without the additional data list.
        if (!assessmentCategory.equals("day-of")) {

            assessmentReport.setAdditionalData(keys);
        }
        // Collects every "No" or "None of the Above" choice across all questions, in question
        // order, for the pairing below.
        List<Choices> choiseList = new ArrayList<>();
        for (Question question : questionList) {
            for (Choices choice : question.getChoiceList()) {
                if (choice.getAnswerText().equals("No") || choice.getAnswerText().equalsIgnoreCase("None of the Above")) {
                    choiseList.add(choice);

                }
            }
        }

        score = 0;
        noAnswerSelected.clear();
        // Pairs the lists by index and stops at the shorter one. For example, choices with ids
        // [12, 20] and keys [12, 31] add only choice 12, because 20 differs from 31.
        for (int i = 0; i < choiseList.size() && i < extraKeys.size(); i++) {

            if (Integer.parseInt(choiseList.get(i).getId()) == extraKeys.get(i)) {
                noAnswerSelected.add(choiseList.get(i));

            }
        }

        if (noAnswerSelected != null && noAnswerSelected.size() > 0) {

            // maxScore is a running maximum added once per choice, so the result is the sum of
            // running maxima: scores 30, 50 and 40 give 30, then 80, then 130, which reaches the
            // alert.
            int maxScore = 0;
            for (Choices choice : noAnswerSelected) {
                if (choice.getScore() != null) {
                    if (maxScore < choice.getScore()) {
                        maxScore = choice.getScore().intValue();
                    }
                }
                score = score + maxScore;
            }
        }


        // At 100 or more the blocking dialog replaces any redirect. Below that, booking opens for
        // the three testing care plan names, or, with another care plan name, when a session
        // exists and the task name contains "COVID-19 Testing".
        if (score >= 100) {
            showUnderstandAlert();
        } else {
            if (carePlanName != null && (carePlanName.equals("COVID-19 Testing On Site") || carePlanName.equals("Covid-19 Testing On-Site") || carePlanName.equals("COVID-19 Testing"))) {
                redirectToBookAppointmentScreen(assessmentReport);
            } else if (sharedPreferenceController.getUserSession() != null) {
                if (task != null && task.getName().contains("COVID-19 Testing")) {
                    redirectToBookAppointmentScreen(assessmentReport);
                }
            }
        }
        // Resetting these lets the user re-enter the pager from the summary and pass through the
        // questions again.
        isExiting = true;
        count = 0;
        return assessmentReport;
    }

    /**
     * Shows points only when the session has no initial assessment id. A previous score of -1
     * shows the full 100; otherwise the difference is shown, for example totalPoint 100 and
     * previous 70 give "30.0", since the difference is a Double.
     */
    private void setAssessmentsPoints() {
        if (sharedPreferenceController.getUserSession().getInitialAssessmentId() == null) {
            pointsLayout.setVisibility(View.VISIBLE);
            Double prvSc = sharedPreferenceController.getUserSession().getPreviousScore();
            if (prvSc == -1) {
                labelAssessmentsPoints.setText(String.valueOf(totalPoint));
                labelPoints.setText(getResources().getString(R.string.assmt_points));
            } else {
                Double diff;
                diff = totalPoint - prvSc;
                if (diff < 0) {
                    imgArrow.setImageResource(R.drawable.ic_green_up_arrow);
                } else {
                    imgArrow.setImageResource(R.drawable.ic_green_up_arrow);
                }
                labelAssessmentsPoints.setText(String.valueOf(diff));
                labelPoints.setText(getResources().getString(R.string.assmt_points));
            }
        }
    }

    /**
     * Clamps totalPoint into 0..100 and stores the clamped value, so later subtractions start from
     * it; -20 becomes 0 and 130 becomes 100.
     */
    private double getScore() {
        if (totalPoint >= 100) {
            totalPoint = 100;
        } else if (totalPoint < 0) {
            totalPoint = 0;
        }
        return totalPoint;
    }

    /**
     * Re-syncs count with the page shown, since the pager can be on another page when the screen
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        count = mViewPager.getCurrentItem();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Steps back one page when the page fragment's question offset is 0, otherwise by the
            // offset nextButtonClick stored on the current question; with offset 2 on page 4 the
            // pager returns to page 2. Previous hides once count reaches 0.
            case R.id.layoutPrevious:
                try {
                    assessmentFragment = (FragmentAssessmentQuestions) fragmentHashMap.get(mViewPager.getCurrentItem());
                    if (questionList != null && questionList.size() > 0) {
                        if (count > 0) {
                            count--;
                        }
                        if (assessmentFragment != null  && mViewPager.getCurrentItem() > 0) {
                            if (assessmentFragment.questionObject.getCurrentOffset() == 0) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                            } else {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - questionList.get(mViewPager.getCurrentItem()).getCurrentOffset());
                            }
                        }

                        setSubmitText();
                    }
                    if (count == 0) {
                        layoutPrevious.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                if (questionList != null && questionList.size() > 0) {
                    if (count > 0) {
                        count--;
                    }
                    if (mViewPager.getCurrentItem() > 0) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);

                    }

                    setSubmitText();
                }
            }
                break;
            case R.id.backIV:
                onBackPressed();
                break;
            // A "Life-threatening" question needs a yes or no first. Yes sends the threshold
            // alert; no records the answer, updates the points display and advances through the
            // fragment, or goes straight to nextButtonClick when the question was already
            // answered. Other types let the page fragment handle Continue, and a missing fragment
            // finishes the activity.
            case R.id.layoutContinue:
                if (questionList != null && questionList.size() > 0) {
                    if (count < questionList.size()) {
                        if (questionList.get(count).getQuestionType().equals("Life-threatening")) {
                            assessmentFragment = (FragmentAssessmentQuestions) fragmentHashMap.get(mViewPager.getCurrentItem());
                            if (assessmentFragment.isYesNoSelected) {

                                if (assessmentFragment.isYesOptionSelected) {
                                    redirectOnYesOptionSelection();
                                } else {
                                    if (!assessmentFragment.checkIfAlreadyAnswered()) {
                                        // The points display is updated before addAnswerToMap
                                        // scores this answer, so it shows totalPoint as it stood
                                        // beforehand.
                                        setAssessmentsPoints();
                                        count = count + 1;
                                        addAnswerToMap(false);
                                        assessmentFragment.onContinue();
                                    } else {
                                        nextButtonClick();
                                        count = count + 1;
                                    }
                                }
                            } else {

                                Utils.openNoticeToast(this, getResources().getString(R.string.noticee), getResources().getString(R.string.select_valid_option));
                            }
                        } else {

                            assessmentFragment = (FragmentAssessmentQuestions) fragmentHashMap.get(mViewPager.getCurrentItem());
                            if (assessmentFragment != null) {
                                assessmentFragment.onContinue();

                            } else {
                                finish();
                            }

                            count = count + 1;


                        }
                        setSubmitText();
                    } else if (count == questionList.size()) {
                        assessmentFragment = (FragmentAssessmentQuestions) fragmentHashMap.get(mViewPager.getCurrentItem());
                        assessmentFragment.onContinue();
                    }

                    // Previous is revealed once the pager has left the first page.
                    if (mViewPager.getCurrentItem() > 0) {
                        layoutPrevious.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.priorityGroupTV:
                Intent intent = new Intent(getApplicationContext(), PrivacyWebviewActivity.class);
                // Opens one of two fixed pages in the web view, chosen by whether the link text
                // contains "contraindications".
                if (priorityGroupTV.getText().toString().toLowerCase().contains("contraindications")) {
                    intent.putExtra("webviewLink", "https://www.immunize.org/catg.d/p4065.pdf");
                } else {
                    intent.putExtra("webviewLink", "https://vaccine-info.example/covid-19-vaccination-distribution");
                }
                startActivity(intent);
                break;
            case R.id.reviewPrivayDetails:
                Intent intent1 = new Intent(getApplicationContext(), PrivacyWebviewActivity.class);
                intent1.putExtra("webviewLink", "https://docs.google.com/document/d/e/2PACX-1vSk1uT32Z-uLS5zpOhtxMjFhUa2DEauZd22hu43I1Un74RDhIrelfLHeBuwe8_990B1PuDOY14Y8_Dv/pub?urp=gmail_link&gxids=7628");
                startActivity(intent1);
                break;
            case R.id.startAssessmentBtn:
                // Starting needs both consent (isAgree) and a loaded question list; otherwise a
                // notice or message explains why nothing happened.
                if (isAgree) {
                    if (questionList != null && questionList.size() > 0) {
                        startAssessment();
                    } else {
                        showMsg(getResources().getString(R.string.questions_not_loaded));
                    }

                } else {
                    Utils.openNoticeToast(this, getResources().getString(R.string.notice), getResources().getString(R.string.please_agree_with_terms));

                }

                break;
                // The toolbar title acts as a back button.
                case R.id.toolbarTitle:
                    onBackPressed();
        }
    }

    /**
     * Shows "Submit" when count points at the last question; with 5 questions count 4 shows Submit
     * and count 3 shows Continue.
     */
    private void setSubmitText() {
        if (questionList != null && count == questionList.size() - 1) {
            txtContinue.setText(R.string.submit);
        } else {
            txtContinue.setText(R.string.continue_);
        }
    }

    /**
     * Only acts when a choice is pending: it records the answer with an immediate partial report
     * and sends the threshold alert, whose success callback shows FragmentAssessmentAlert.
     */
    private void redirectOnYesOptionSelection() {
        if (Constants.multichoiceAnswersMap != null && Constants.multichoiceAnswersMap.size() > 0) {
            addAnswerToMap(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("comment", "Patient is required to visit the ER for reason");
            startAssessmentPresenter.sendThresholdAlert(sharedPreferenceController.getUserSession().getPatientId(), jsonObject);
        }
    }

    /**
     * The answer is attached to the question on the page currently shown. An
     * empty selection is recorded as key 0 with a "none of the above" label. The comment "N/A"
     * makes submitAssessment use the multichoice value.
     */
    private void addAnswerToMap(boolean report) {
        SurveyPatientAnswer answer = new SurveyPatientAnswer();
        answer.setQuestionId(Integer.parseInt(questionList.get(mViewPager.getCurrentItem()).getId()));
        answer.setDateAnswered(Utils.getTodayInMilliseconds(sharedPreferenceController.getUserSession()));
        answer.setQuestionType(questionList.get(mViewPager.getCurrentItem()).getQuestionType());

        if (Constants.multichoiceAnswersMap == null || Constants.multichoiceAnswersMap.size() <= 0) {
            Constants.multichoiceAnswersMap.put(0, Utils.upperCaseFirstLetter("none of the above"));
        }

        // The answer ids are the pending map's keys in key-set order; the default entry above
        // guarantees at least one.
        answer.setAnswerId(new ArrayList<>(Constants.multichoiceAnswersMap.keySet()).stream().mapToInt(i -> i).toArray());
        answer.setComments("N/A");
        // A copy is stored because the shared map is cleared right after, and the saved answer
        // must keep its choices.
        answer.setMultichoiceAnsMap(new HashMap<>(Constants.multichoiceAnswersMap));
        Constants.patientAnswers.add(answer);
        Constants.multichoiceAnswersMap.clear();
        addLifeThreateningQuestionToJsonArray(report);
    }

    /**
     * Scans every stored answer with choices, not only the newest, and the model ends in the state
     * set by the last entry seen. The break leaves only the inner loop, so each answer holding a
     * choice other than "none of the above" takes 90 points: two such answers take 100 to -80,
     * which getScore later clamps to 0.
     */
    private void addLifeThreateningQuestionToJsonArray(boolean report) {
        ExtraValueModel extraValueModel = new ExtraValueModel();
        for (SurveyPatientAnswer answer : Constants.patientAnswers) {
            if (answer.getMultichoiceAnsMap() != null && answer.getMultichoiceAnsMap().size() > 0) {
                for (Map.Entry<Integer, String> entry : answer.getMultichoiceAnsMap().entrySet()) {
                    if (!entry.getValue().toLowerCase().equals("none of the above")) {
                        extraValueModel.setScore(-90);
                        extraValueModel.setSource("Life-Threatening Symptom");
                        extraValueModel.setText("Patient reported a life-threatening symptom: Severe and constant pain or pressure in the chest.");
                        extraValueModel.setType("Critical");
                        totalPoint = totalPoint - 90;
                        break;
                    } else {
                        extraValueModel.setScore(0);
                        extraValueModel.setSource("Life-Threatening Symptom");
                        extraValueModel.setText("Patient reported no life-threatening symptom.");
                        extraValueModel.setType("Good");
                    }
                }
            }
        }
        // Appends exactly one entry per call; with no multichoice answers the model goes out with
        // its default field values.
        String extraValueStr = new Gson().toJson(extraValueModel);
        try {
            JSONObject extraValueObj = new JSONObject(extraValueStr);
            extraValueJsonArray.put(extraValueObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When report is true a partial report is sent at once with the notes so far and the
        // clamped score. Task ids here follow a shorter rule than submitAssessment: only daily and
        // vaccination are special-cased, so day-of uses the session's initial assessment id.
        if (report) {
            AssessmentReport assessmentReport = new AssessmentReport();
            assessmentReport.setAssessmentId(questionList.get(0).getSurveyId());
            assessmentReport.setPatientAnswers(Constants.patientAnswers);
            assessmentReport.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
            if (assessmentCategory.equals("daily")) {
                assessmentReport.setTaskId(dailyAsmtTaskId);
            } else if (assessmentCategory.equals("vaccination")) {
                assessmentReport.setTaskId(taskId);
            } else {
                assessmentReport.setTaskId(sharedPreferenceController.getUserSession().getInitialAssessmentId());
            }
            assessmentReport.setExtraValue(String.valueOf(extraValueJsonArray));
            assessmentReport.setScore(getScore());
            assessmentReport.setDuration(Math.toIntExact(Utils.getCurrentTimeInMilliseconds() - assessmentStartTime));
            startAssessmentPresenter.saveAssessmentReport(assessmentReport);
        }
    }

    /**
     * Swaps the intro views for the pager and stamps assessmentStartTime. A fresh adapter is set
     * on every call, so the pages are rebuilt from the current questionList.
     */
    private void startAssessment() {
        layoutAssmntByType.setVisibility(View.GONE);
        layoutStartAssessment.removeAllViews();
        navigationLayout.setVisibility(View.VISIBLE);
        labelDailyAssessment.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        assessmentStartTime = Utils.getCurrentTimeInMilliseconds();
        mFragmentManager = getSupportFragmentManager();
        MyPagerAdapter adapterViewPager;
        adapterViewPager = new MyPagerAdapter(mFragmentManager);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(adapterViewPager);

    }

    /**
     * Creates one FragmentAssessmentQuestions page per question and records each created page in
     * fragmentHashMap for the Continue and Previous handlers.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // Progress for the first page is set here because nextButtonClick updates progress
            // only when moving forward.
            if (position == 0) {
                seekBar.setProgress(position + 1);
            }

            FragmentAssessmentQuestions pageFragment = FragmentAssessmentQuestions.newInstance(questionList.get(position), position, questionList.size());
            fragmentHashMap.put(position, pageFragment);
            return pageFragment;
        }

        @Override
        public int getCount() {
            return questionList != null ? questionList.size() : 0;
        }
    }

    /**
     * Replaces the content of R.id.frame and adds the change to the back stack; back and up
     * handling decide their action by which fragment sits in that frame.
     */
    public void openFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.frame, fragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }

    /**
     * Saves the report as JSON under "assessmentReport" together with the care plan name, then
     * forwards the selection and clinic details to booking. clinic must be non-null here, since
     * its getters are called unguarded.
     */
    private void redirectToBookAppointmentScreen(AssessmentReport assessmentReport) {
        if (assessmentReport != null) {
            assessmentReport.setCarplanName(carePlanName);
            String assesmentReportJSON = new Gson().toJson(assessmentReport);
            sharedPreferenceController.setValue("assessmentReport", assesmentReportJSON);

        }
        Intent intent = new Intent(this, BookAppointmentActivity.class);
        intent.putExtra("SelectedAddressLat", SelectedAddressLat);
        intent.putExtra("SelectedAddressLong", SelectedAddressLong);
        intent.putExtra("SelectedSpendingTime", SelectedSpendingTime);
        intent.putExtra("SelectedStatus", SelectedStatus);
        intent.putExtra("SelectedTestingLocation", SelectedTestingLocation);
        intent.putExtra("SelectedHospitalTiming", SelectedHospitalTiming);
        intent.putExtra("SelectedAppointmentDate", SelectedAppointmentDate);
        intent.putExtra("SelectedTotalPerson", SelectedTotalPerson);
        intent.putExtra("SelectedCity", SelectedCity);
        intent.putExtra("SelectedState", SelectedState);
        intent.putExtra("SelectedPostalCode", SelectedPostalCode);
        intent.putExtra("SelectedCountry", SelectedCountry);
        intent.putExtra("location_ID", location_ID);
        intent.putExtra("Task", task);
        intent.putExtra("inventeryType", clinic.getInventoryType());
        intent.putExtra("surveyDic", surveyDic);
        intent.putExtra("clinicApmtId", clinic.getId());
        intent.putExtra("startdateClicnic", dueDate);
        intent.putExtra("hostLocationId", clinic.getHostLocationId());
        intent.putExtra("inventeryName", clinic.getInventoryName());
        intent.putExtra("Clinic", clinic);
        intent.putExtra("carePlan", carePlan);
        intent.putExtra("addAppointment", addAppointment);
        if(clinic.getTimeZoneId() != null) {
            intent.putExtra("timeZoneId",clinic.getTimeZoneId());
        }

        // The organization id sent is the clinic organization's address id, and only when both
        // levels exist.
        if(clinic.getClinicOrganization()!= null && clinic.getClinicOrganization().getAddress()!= null)
        {
             intent.putExtra("clinicOrgId", clinic.getClinicOrganization().getAddress().getId());
        }
        intent.putExtra("isUpdate", "registration");
        // Task extras are added only when a task came in with the launch intent.
        if (task != null) {
            intent.putExtra("taskID", task.getId());
            intent.putExtra("redirectedFromHOME", "mainscreen");
        }

        if (redirectedFrom != null) {
            intent.putExtra("redirectedFrom", redirectedFrom);
        }
        if (action != null) {
            intent.putExtra("action", action);
        }
        startActivity(intent);

    }

    /**
     * Stores the questions and a copy for the summary and sizes the progress bar; the pager waits
     * for the start button, and a null list finishes the screen.
     */
    @Override
    public void loadedSurveyQuestionsSuccessfully(List<Question> questionList) {
        if (questionList != null) {
            ActivityStartAssessment.this.questionList = questionList;
            questionListToPass = new ArrayList<>();
            questionListToPass.addAll(questionList);
            seekBar.setMax(ActivityStartAssessment.this.questionList.size());

        } else {
            finish();
        }
    }

    @Override
    public void failedToLoadAssessments() {
        finish();
    }

    @Override
    public void failedDailyAssessmentQuestions() {
        showAlert();
    }

    /**
     * Unlike the other loaders this starts the pager right away and also takes the answer history
     * and the daily task id; missing questions finish the screen.
     */
    @Override
    public void loadedDailyAssessmentQuestionsSuccessfully(MobileAssessmentResource mobileAssessmentResource) {
        if (mobileAssessmentResource.getAssessmentQuestions() != null) {
            questionList = mobileAssessmentResource.getAssessmentQuestions();
            questionListToPass = new ArrayList<>();
            questionListToPass.addAll(questionList);
            assessmentHistory = mobileAssessmentResource.getAssessmentHistory();
            seekBar.setMax(questionList.size());
            dailyAsmtTaskId = mobileAssessmentResource.getTaskId();
            startAssessment();
        } else {
            finish();
        }
    }

    /**
     * Replaces the session's report list with just this report and persists the session.
     */
    @Override
    public void savedAssessmentReportSuccessfully(AssessmentReportResource assessmentReportResource) {
        List<AssessmentReportResource> assessmentReportList = new ArrayList<>();
        assessmentReportList.add(assessmentReportResource);
        UserSession userSession = sharedPreferenceController.getUserSession();
        userSession.setAssessmentReports(assessmentReportList);
        sharedPreferenceController.storeUserSession(userSession);
    }

    @Override
    public void savedAssessmentReportFailed() {
        Utils.openNoticeToast(this, "Error", getResources().getString(R.string.failed_to_save_report));
    }

    /**
     * The up arrow follows the same fragment-based rules as onBackPressed, but first makes the
     * question area visible again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Fragment currentFragment = mFragmentManager.findFragmentById(R.id.frame);
                layoutAssessment.setVisibility(View.VISIBLE);
                if (currentFragment instanceof FragmentAssessmentAlert) {
                    Constants.patientAnswers.clear();
                    Constants.multichoiceAnswersMap.clear();
                    finish();
                    redirectToMainScreen();
                } else if (currentFragment instanceof FragmentAssessmentSummary) {
                    layoutAssessment.setVisibility(View.GONE);
                    if (isExiting)
                        openAssessmentBackAlert();
                    navigationLayout.setVisibility(View.VISIBLE);
                } else if (currentFragment instanceof FragmentDailyAssessmentSummary) {
                    redirectToMainScreen();
                } else {
                    openAssessmentBackAlert();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Finishes the welcome activity when an instance is registered, then this one.
     */
    public void redirectToMainScreen() {

        if (WelcomeActivity.getInstance() != null) {
            WelcomeActivity.activity.finish();
        }
        finish();

    }

    /**
     * Showing FragmentAssessmentAlert changes back handling, which then clears answers and exits.
     */
    @Override
    public void sendThresholdAlertSuccessfully(JsonObject jsonObject) {
        layoutAssessment.setVisibility(View.GONE);
        openFragment(new FragmentAssessmentAlert());
    }

    @Override
    public void loadedInitialAssessmentQuestionsSuccessfully(List<Question> questionList) {
        if (questionList != null) {
            ActivityStartAssessment.this.questionList = questionList;
            questionListToPass = new ArrayList<>();
            questionListToPass.addAll(questionList);
            seekBar.setMax(ActivityStartAssessment.this.questionList.size());

        } else {
            finish();
        }

    }

    /**
     * Numbers each question by its position and keeps every page alive offscreen, so
     * fragmentHashMap entries stay attached while paging. The pager starts on its own only for the
     * testing care plan names or a task named for testing; otherwise the consent and start button
     * path applies.
     */
    @Override
    public void loadVaccinationPreAssessmentQuestions(List<Question> questionList) {
        if (questionList != null && questionList.size() > 0 ) {
                try {
                    for (int i = 0; i < questionList.size(); i++) {
                        questionList.get(i).setPosition(i);
                    }
                } catch (Exception e) {

                }
            ActivityStartAssessment.this.questionList = questionList;
            mViewPager.setOffscreenPageLimit(questionList.size());
            questionListToPass = new ArrayList<>();
            questionListToPass.addAll(questionList);
            seekBar.setMax(ActivityStartAssessment.this.questionList.size());
            if (carePlanName != null && (carePlanName.equals("COVID-19 Testing On Site") || carePlanName.equals("COVID-19 Testing") || carePlanName.equals("Covid-19 Testing On-Site"))) {
                layoutAssmntByType.setVisibility(View.GONE);
                startAssessment();
            } else if (task != null && task.getName().contains("COVID-19 Testing")) {
                layoutAssmntByType.setVisibility(View.GONE);
                startAssessment();
            }
        } else {
            finish();
        }

    }

    /**
     * Stores the returned priority both in preferences and in isPriority, which
     * completedPhaseScreeningSuccessfully and openScreen later pass on, then shows the summary
     * with the split care plan names.
     */
    @Override
    public void savedVaccinationAssessmentReportSuccessfully(AssessmentReport assessmentReport, String s) {
        sharedPreferenceController.setValue("PRIORITY", s);
        isPriority = s;
        assessmentReport = splitCarePlan(assessmentReport);
        String assesmentPassingJSON = new Gson().toJson(assessmentReport);
        openFragment(FragmentAssessmentSummary.newInstance(assessmentReport, questionListToPass, action));
    }

    // Keeps the first care plan name and joins the remaining ones as additional care plan names.
    private AssessmentReport splitCarePlan(AssessmentReport assessmentReport) {

        try {
            if (assessmentReport.getCarplanName() != null) {


                // For example, "A, B, C" splits into three names, keeps "A" as the care plan and
                // sets "B,C", joined without a space, as the additional names.
                List<String> carePlanResponseString = Arrays.asList(assessmentReport.getCarplanName().split(", "));
                if (carePlanResponseString.size() > 1) {
                    assessmentReport.setCarplanName(carePlanResponseString.get(0));
                  String  additionalCarePlanName = "";
                    for (int i = 1; i < carePlanResponseString.size(); i++) {
                        if(additionalCarePlanName.length() == 0) {
                            additionalCarePlanName = carePlanResponseString.get(i);
                        }
                        else {
                            additionalCarePlanName = additionalCarePlanName + "," + carePlanResponseString.get(i);
                        }

                    }
                    assessmentReport.setAdditionalCareplanName(additionalCarePlanName);
                } else {
                    assessmentReport.setCarplanName(assessmentReport.getCarplanName());
                }

            }
        } catch (Exception e) {

        }
        return assessmentReport;
    }

    /**
     * Opens the second let-you-know screen in phase-screening mode with the priority saved
     * earlier.
     */
    @Override
    public void completedPhaseScreeningSuccessfully() {
        Intent intent = new Intent(getApplicationContext(), ActivityLetYouKnow.class);
        intent.putExtra("action", "phaseScreening");
        intent.putExtra("screen", "second_screen");
        intent.putExtra("isPriority", isPriority);

        startActivity(intent);
    }

    @Override
    public void completedPhaseScreeningFailed() {
        finish();
        Utils.openNoticeToast(this, "Error", getResources().getString(R.string.phase_screening_failed));
    }

    /**
     * Picks any link whose rel is "image", then builds its address from the fixed base with its
     * "/api/" segment removed, followed by the link's href.
     */
    public void setQuestionTypeImage(Question question, ImageView imgQuestionType) {
        if (question != null) {
            if (question.getLinkObjects() != null) {
                LinkObject linkObject = question.getLinkObjects().stream()
                        .filter(res -> res.getRel().equals("image"))
                        .findAny()
                        .orElse(null);

                if (linkObject != null) {

                    String url = "https://patient-portal.example/api/".replace("/api/", "");
                    url = url + linkObject.getHref();
                    Utils.setImage(getApplicationContext(), url, imgQuestionType);
                }
            }
        }
    }

    /**
     * Back on the summary asks for confirmation when isExiting is true and shows the navigation
     * bar. Back on the threshold alert clears the answers and exits, back on the daily summary
     * goes to the main screen, and back anywhere else asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.frame);
        if (currentFragment instanceof FragmentAssessmentSummary) {
            if (isExiting)
                openAssessmentBackAlert();
            navigationLayout.setVisibility(View.VISIBLE);
        } else if (currentFragment instanceof FragmentAssessmentAlert) {
            finish();
            Constants.patientAnswers.clear();
            Constants.multichoiceAnswersMap.clear();
            redirectToMainScreen();
        } else if (currentFragment instanceof FragmentDailyAssessmentSummary) {
            redirectToMainScreen();
        } else {
            openAssessmentBackAlert();
        }
    }

    @Override
    public void showProgress(String message) {
        super.showProgress(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    public void redirectToQuestion(int position, boolean clickFromBookAppointment) {
            // Calling onBackPressed with isExiting false keeps the exit dialog from opening while
            // the summary is shown.
            isExiting = clickFromBookAppointment;
            onBackPressed();
            layoutAssessment.setVisibility(View.VISIBLE);
            if (position == questionList.size() - 1) {
                txtContinue.setText(getResources().getString(R.string.submit));
            } else {
                txtContinue.setText(getResources().getString(R.string.continue_));
            }
            // The page change runs 100 ms later on the main looper. When the next question carries
            // an offset of 2 the pager lands two pages before position; for the last position
            // nextQuestion is null, the call throws, and the catch selects position itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Question nextQuestion = position < questionList.size() - 1 ? questionList.get(position + 1) : null;
                        if (nextQuestion.getCurrentOffset() == 2) {
                            mViewPager.setCurrentItem(position - 2);
                        } else {
                            mViewPager.setCurrentItem(position);
                        }
                    } catch (Exception e) {
                        mViewPager.setCurrentItem(position);

                    }

                }
            }, 100);
    }


    /**
     * Confirming clears both static answer stores and finishes this screen and the nearby-location
     * screen if it is open; declining only dismisses the dialog.
     */
    private void openAssessmentBackAlert() {

        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.asmt_back_warning_title)).setMessage(getResources().getString(R.string.asmt_back_warning)).setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Constants.patientAnswers.clear();
                Constants.multichoiceAnswersMap.clear();
                if (ActivityStartAssessment.activity != null) {
                    ActivityStartAssessment.activity.finish();
                }

                if (ChooseFromNearbyLocationActivity.activity != null) {
                    ChooseFromNearbyLocationActivity.activity.finish();
                }
            }
        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Writes one scored note per question of a known type (symptoms, pulse, temperature, oxygen or
     * quarantine) into extraValueJsonArray and lowers totalPoint by each finding's penalty. Values
     * come from the stored answers, and repeat counts come from assessmentHistory. The range and
     * points of this run are recorded at the end for the next run's undo.
     */
    private JSONArray getJsonArrayAnswers() {

        // Takes back the entries and points of an earlier run, so a repeated submit scores once.
        for (int i = 0; i < jsonAnswersCount; i++) {
            extraValueJsonArray.remove(jsonAnswersStart);
        }
        totalPoint = totalPoint + jsonAnswersPoints;
        // Entries for this run begin at the array's current end, after the life-threatening notes
        // written earlier.
        jsonAnswersStart = extraValueJsonArray.length();
        int pointsBefore = totalPoint;
        ExtraValueModel extraValueModel = null;
        boolean value = false;
        for (Question question : questionList) {
            // For each stored symptoms answer, the first choice other than "none of the above" is
            // scored by how many history lists contain that choice id for this question, at least
            // 1; three matches give score -3 and take 3 points.
            if (question.getQuestionType().equals("Symptoms")) {
                extraValueModel = new ExtraValueModel();
                for (SurveyPatientAnswer answer : Constants.patientAnswers) {
                    if (answer.getQuestionType().equals("Symptoms")) {
                        for (Map.Entry<Integer, String> entry : answer.getMultichoiceAnsMap().entrySet()) {
                            int k = entry.getKey();
                            String v = entry.getValue();

                            if (!v.toLowerCase().equals("none of the above")) {
                                for (SurveyPatientAnswer answerList : Constants.patientAnswers) {
                                    if (answerList.getAnswerId() != null) {
                                        for (int i = 0; i < answerList.getAnswerId().length; i++) {
                                            if (answerList.getAnswerId()[i] == k) {
                                                break;
                                            }
                                        }
                                    }


                                }
                                int num = 0;
                                if(assessmentHistory != null) {
                                    int count = 0;
                                    for (List<SurveyPatientAnswerResource> list : assessmentHistory) {
                                        // The history walk stops at the first empty list, unless
                                        // that empty list is the very first one.
                                        if (list.size() == 0 && count != 0) {
                                            break;
                                        }
                                        for (SurveyPatientAnswerResource res : list) {
                                            if (String.valueOf(res.getQuestionId()).equals(question.getId())) {
                                                if (String.valueOf(k).equals(res.getAnswerId()))
                                                    num++;
                                            }
                                        }
                                        count++;
                                    }
                                }
                                if (num == 0) {
                                    num = 1;
                                }
                                String text = "Patient reported symptom" + v.toLowerCase();
                                if (num > 1) {
                                    text = text + "for" + num;
                                }
                                extraValueModel.setScore(-num);
                                extraValueModel.setSource("Symptoms");
                                extraValueModel.setText(text);
                                extraValueModel.setType("Warning");
                                totalPoint = totalPoint - num;
                                break;

                            } else {
                                extraValueModel.setScore(0);
                                extraValueModel.setSource("Symptoms");
                                extraValueModel.setText("Patient reported no Covid-19 symptoms");
                                extraValueModel.setType("Good");


                            }


                        }
                    }
                }
                value = true;
            } else {

                // Reads the first pulse answer's comment as a number, so a non-numeric comment
                // throws. Above 100 it counts history days over 100, stopping after the list
                // holding a reading at or below it.
                if (question.getQuestionType().equals("Pulse")) {
                    extraValueModel = new ExtraValueModel();
                    double pulse = 0.0;
                    for (SurveyPatientAnswer answer : Constants.patientAnswers) {
                        if (answer.getQuestionType().equals("Pulse")) {
                            pulse = Double.parseDouble(answer.getComments());
                            break;
                        }
                    }

                    if (pulse > 100) {
                        int count = 0;
                        int num = 0;
                        boolean flow = false;
                        for (List<SurveyPatientAnswerResource> list : assessmentHistory) {
                            if (list.size() == 0 && count != 0) {
                                break;
                            }
                            if (flow) {
                                break;
                            }
                            for (SurveyPatientAnswerResource res : list) {
                                if (String.valueOf(res.getQuestionId()).equals(question.getId())) {
                                    if (Double.parseDouble(res.getComments()) > 100) {
                                        num++;
                                    } else {
                                        flow = true;

                                    }
                                }
                            }
                            count++;
                        }
                        if (num == 0) {
                            num = 1;
                        }
                        // Points fall by 30 per counted day while the note's score is -10 per day;
                        // two counted days take 60 points and record -20.
                        totalPoint = totalPoint - num * 30;
                        if (num > 1) {
                            extraValueModel.setScore(num * -10);
                            extraValueModel.setSource("Pulse");
                            extraValueModel.setText("Patient’s resting heart rate fell below 35 BPM for" + num + "consecutive days.Monitoring for additional symptoms before an ER visit is recommended");
                            extraValueModel.setType("Warning");

                        } else {
                            extraValueModel.setScore(num * -10);
                            extraValueModel.setSource("Pulse");
                            extraValueModel.setText("Patient’s resting heart rate fell below 35 BPM.");
                            extraValueModel.setType("Warning");

                        }

                    } else {
                        extraValueModel.setScore(0);
                        extraValueModel.setSource("Pulse");
                        extraValueModel.setText("Patient's heart rate is normal");
                        extraValueModel.setType("Good");


                    }
                    value = true;
                } else if (question.getQuestionType().equals("Temperature")) {
                    extraValueModel = new ExtraValueModel();
                    double temp = 0.0;
                    for (SurveyPatientAnswer answer : Constants.patientAnswers) {
                        if (answer.getQuestionType().equals("Temperature")) {
                            temp = Double.parseDouble(answer.getComments());
                            break;
                        }
                    }
                    // Above 103 each counted day costs 30 points with a -30 score and a Critical
                    // note. Between 100.4 and 103 each day costs 10 with -10, and the note turns
                    // Critical after more than 3 days: 101 with 4 counted days takes 40 points.
                    if (temp > 103) {

                        int count = 0;
                        int num = 0;
                        boolean flow = false;
                        for (List<SurveyPatientAnswerResource> list : assessmentHistory) {
                            if (list.size() == 0 && count != 0) {
                                break;
                            }
                            if (flow) {
                                break;
                            }
                            for (SurveyPatientAnswerResource res : list) {
                                if (String.valueOf(res.getQuestionId()).equals(question.getId())) {
                                    if (Double.parseDouble(res.getComments()) > 103) {
                                        num++;
                                    } else {
                                        flow = true;

                                    }
                                }
                            }
                            count++;
                        }
                        if (num == 0) {
                            num = 1;
                        }

                        if (num > 1) {
                            extraValueModel.setScore(num * -30);
                            extraValueModel.setSource("Temperature");
                            extraValueModel.setText("Patient is having a fever higher than 103F for " + num + " consecutive days.");
                            extraValueModel.setType("Critical");

                        } else {
                            extraValueModel.setScore(num * -30);
                            extraValueModel.setSource("Temperature");
                            extraValueModel.setText("Patient is having a fever higher than 103F .");
                            extraValueModel.setType("Critical");

                        }
                        totalPoint = totalPoint - num * 30;


                    } else if (temp > 100.4) {

                        int count = 0;
                        int num = 0;
                        boolean flow = false;
                        for (List<SurveyPatientAnswerResource> list : assessmentHistory) {
                            if (list.size() == 0 && count != 0) {
                                break;
                            }
                            if (flow) {
                                break;
                            }
                            for (SurveyPatientAnswerResource res : list) {
                                if (String.valueOf(res.getQuestionId()).equals(question.getId())) {
                                    if (Double.parseDouble(res.getComments()) > 100.4) {
                                        num++;
                                    } else {
                                        flow = true;

                                    }
                                }
                            }
                            count++;
                        }
                        if (num == 0) {
                            num = 1;
                        }

                        if (num > 3) {
                            extraValueModel.setScore(num * -10);
                            extraValueModel.setSource("Temperature");
                            extraValueModel.setText("Patient has had a fever at " + temp + " for 3 consecutive days.");
                            extraValueModel.setType("Critical");
                        } else if (num > 1) {
                            extraValueModel.setScore(num * -10);
                            extraValueModel.setSource("Temperature");
                            extraValueModel.setText("Patient has had a fever at " + temp + " for " + num + " consecutive days.");
                            extraValueModel.setType("Warning");
                        } else {
                            extraValueModel.setScore(num * -10);
                            extraValueModel.setSource("Temperature");
                            extraValueModel.setText("Patient has had a fever at " + temp + "F");
                            extraValueModel.setType("Warning");


                        }
                        totalPoint = totalPoint - num * 10;

                    } else {
                        extraValueModel.setScore(0);
                        extraValueModel.setSource("Temperature");
                        extraValueModel.setText("Patient's temperature is normal");
                        extraValueModel.setType("Good");


                    }
                    value = true;
                } else if (question.getQuestionType().equals("Oxygen")) {
                    extraValueModel = new ExtraValueModel();
                    double oxygen = 0.0;
                    for (SurveyPatientAnswer answer : Constants.patientAnswers) {
                        if (answer.getQuestionType().equals("Oxygen")) {
                            oxygen = Double.parseDouble(answer.getComments());
                            break;
                        }
                    }
                    // At 90 or below each counted day of readings at or below 90 costs 10 points
                    // and scores -10 on the note.
                    if (oxygen <= 90) {
                        int count = 0;
                        int num = 0;
                        boolean flow = false;
                        for (List<SurveyPatientAnswerResource> list : assessmentHistory) {
                            if (list.size() == 0 && count != 0) {
                                break;
                            }
                            if (flow) {
                                break;
                            }
                            for (SurveyPatientAnswerResource res : list) {
                                if (String.valueOf(res.getQuestionId()).equals(question.getId())) {
                                    if (Double.parseDouble(res.getComments()) <= 90) {
                                        num++;
                                    } else {
                                        flow = true;

                                    }
                                }
                            }
                            count++;
                        }
                        if (num == 0) {
                            num = 1;
                        }
                        if (num > 1) {
                            extraValueModel.setScore(num * -10);
                            extraValueModel.setSource("Oxygen");
                            extraValueModel.setText("Patient oxygen level has been below 95% for " + num + " consecutive days. Monitoring for additional symptoms has been recommended");
                            extraValueModel.setType("Warning");

                        } else {
                            extraValueModel.setScore(num * -10);
                            extraValueModel.setSource("Oxygen");
                            extraValueModel.setText("Patient oxygen level has been below 95%");
                            extraValueModel.setType("Warning");

                        }
                        totalPoint = totalPoint - num * 10;

                    } else {
                        extraValueModel.setScore(0);
                        extraValueModel.setSource("Oxygen");
                        extraValueModel.setText("Patient's oxygen level is normal");
                        extraValueModel.setType("Good");


                    }
                    value = true;
                } else if (question.getQuestionType().equals("Quarantine")) {
                    extraValueModel = new ExtraValueModel();
                    for (SurveyPatientAnswer answer : Constants.patientAnswers) {
                        if (answer.getMultichoiceAnsMap() != null && answer.getMultichoiceAnsMap().size() > 0) {
                            for (Map.Entry<Integer, String> entry : answer.getMultichoiceAnsMap().entrySet()) {
                                if (entry.getValue().equals("Yes")) {
                                    extraValueModel.setScore(0);
                                    extraValueModel.setSource("Quarantine");
                                    extraValueModel.setText("Patient is in quarantine compliance");
                                    extraValueModel.setType("Good");


                                } else {
                                    totalPoint--;
                                    extraValueModel.setScore(-1);
                                    extraValueModel.setSource("Quarantine");
                                    extraValueModel.setText("Patient is not in quarantine compliance");
                                    extraValueModel.setType("Warning");


                                }
                            }
                        }
                    }
                    value = true;
                } else if (question.getQuestionType().equals("Sentiment")) {
                    extraValueModel = new ExtraValueModel();
                    for (SurveyPatientAnswer answer : Constants.patientAnswers) {
                        if (answer.getMultichoiceAnsMap() == null) {
                            continue;
                        }

                        for (Map.Entry<Integer, String> entry : answer.getMultichoiceAnsMap().entrySet()) {
                            String sentiment = entry.getValue();
                            if (sentiment.equals("Positive")) {
                                extraValueModel.setScore(10);
                                extraValueModel.setSource("Sentiment");
                                extraValueModel.setText("Patient's note show positive sentiment");
                                extraValueModel.setType("Good");


                            } else if (sentiment.equals("Negative")) {
                                extraValueModel.setScore(-10);
                                extraValueModel.setSource("Sentiment");
                                extraValueModel.setText("Patient's note show negative sentiment");
                                extraValueModel.setType("Warning");


                            } else {
                                extraValueModel.setScore(0);
                                extraValueModel.setSource("Sentiment");
                                extraValueModel.setText("Patient's note show neutral sentiment");
                                extraValueModel.setType("Warning");


                            }
                        }
                    }
                }
            }

            // The note is appended once per scored question and the flag is reset so the next
            // question decides again.
            if (value) {
                String extraValueStr = new Gson().toJson(extraValueModel);

                try {
                    JSONObject extraValueObj = new JSONObject(extraValueStr);
                    extraValueJsonArray.put(extraValueObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                value = false;
            }
        }
        // For example, a run starting at index 1 that adds 3 entries and takes totalPoint from 100
        // to 60 makes the next run remove 3 entries at index 1 and add 40 back first.
        jsonAnswersCount = extraValueJsonArray.length() - jsonAnswersStart;
        jsonAnswersPoints = pointsBefore - totalPoint;
        return extraValueJsonArray;
    }

    /**
     * Passes the loaded session on to the summary fragment when it is the one shown.
     */
    @Override
    public void loadedMobileSessionSuccessfully() {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.frame);
        if (currentFragment instanceof FragmentAssessmentSummary) {
            ((FragmentAssessmentSummary) mFragmentManager.findFragmentById(R.id.frame)).redirectAfterLoadingSession();
        }
    }

    /**
     * Checks the pending choices against the choices of the question at count. "No" is true for
     * one fixed key on one fixed question id; "Yes" is true when a picked choice has a score above
     * 0.
     */
    private boolean isNoAnswer(String answer) {
        for (Choices choices : questionList.get(count).getChoiceList()) {
            for (Map.Entry<Integer, String> entry : Constants.multichoiceAnswersMap.entrySet()) {
                int k = entry.getKey();
                if (answer.equals("No") && String.valueOf(k).equals("6863") && choices.getQuestionId() == 1840) {
                    return true;
                }
                if (Integer.parseInt(choices.getId()) == k) {
                    if (answer.equals("Yes")) {
                        if (choices.getScore() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens the let-you-know screen; other screens than "first_screen" also receive isPriority,
     * and the action is forwarded only when it is registration, familyMember or phaseScreening.
     */
    private void openScreen(String screen) {
        Intent intent;
        if (screen.equals("first_screen")) {
            intent = new Intent(getApplicationContext(), ActivityLetYouKnow.class);
            intent.putExtra("screen", screen);
            intent.putExtra("carePlanName", carePlanName);
        } else {
            intent = new Intent(getApplicationContext(), ActivityLetYouKnow.class);
            intent.putExtra("screen", screen);
            intent.putExtra("isPriority", isPriority);
            intent.putExtra("carePlanName", carePlanName);
        }
        if (this.action != null && this.action.equals("registration")) {
            intent.putExtra("action", "registration");
            intent.putExtra("carePlanName", carePlanName);
        } else {
            if (this.action != null && this.action.equals("familyMember")) {
                intent.putExtra("action", "familyMember");
                intent.putExtra("carePlanName", carePlanName);
            } else {
                if (this.action != null && this.action.equals("phaseScreening")) {
                    intent.putExtra("action", "phaseScreening");
                    intent.putExtra("carePlanName", carePlanName);
                }
            }
        }
        startActivity(intent);
    }

    /**
     * Non-cancelable notice shown when the daily questions fail to load; its OK button dismisses
     * the dialog and finishes the screen.
     */
    public void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.disclaimer_layout, null);
        ((FontRobotoBold) view.findViewById(R.id.titleTV)).setText("Notice!");
        ((FontRobotoBold) view.findViewById(R.id.messageTV)).setText(getApplicationContext().getString(R.string.unable_to_find_assessment));
        LinearLayout iAgreeLayout = view.findViewById(R.id.iAgreeLayout);
        builder.setView(view);
        ((TextView) view.findViewById(R.id.iAgreeBtn)).setText("Ok");
        AlertDialog dialog = builder.create();
        iAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Non-cancelable blocking dialog shown when the "No" score reaches 100. Tapping it clears both
     * answer stores, finishes this screen and the nearby-location screen, then dismisses the
     * dialog.
     */
    private void showUnderstandAlert() {

        builder = new AlertDialog.Builder(this);
        // The content root is passed only to supply layout parameters; with attach false the view
        // is not added to it.
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_understand_dialog, viewGroup, false);

        LinearLayout disclaimerLayout = dialogView.findViewById(R.id.understandLayout);

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        builder.setCancelable(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        disclaimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.patientAnswers.clear();
                Constants.multichoiceAnswersMap.clear();
                if (ActivityStartAssessment.activity != null) {
                    ActivityStartAssessment.activity.finish();
                }

                if (ChooseFromNearbyLocationActivity.activity != null) {
                    ChooseFromNearbyLocationActivity.activity.finish();
                }

                alertDialog.dismiss();
            }
        });
    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    };

}
