/*
 * Runs the home test-kit screen. It loads a care plan, walks each goal's assessment task in order
 * (information, instructions for use, patient symptoms, result capture), then runs a timed
 * result-capture step and a pager of result questions before starting ActivityAddTestResult.
 * initUI either jumps straight to result capture or calls CarePlanDetail. That request's callback
 * fills goalArray and assessmentArray and calls IntialStepsSetup, and stepCount indexes both lists
 * in parallel. Most navigation goes through onClick, which for the continue button picks its
 * action by comparing the button's current label with string resources, so every setText on that
 * button decides what the next click does. Presenter callbacks move the flow on: fetched survey
 * questions re-enter IntialStepsSetup, and an added care plan leads to an appointment lookup and
 * booking.
 */
package com.valralio.curapatient.activity.testKitFlow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.BaseActivity;
import com.valralio.curapatient.fragments.BottomFragmentRegisterAccount;
import com.valralio.curapatient.fragments.FragmentConfirmYourAccount;
import com.valralio.curapatient.fragments.testKitFlow.BottomFragmentCassetteNotValid;
import com.valralio.curapatient.fragments.testKitFlow.BottomSignaturePadFragment;
import com.valralio.curapatient.fragments.testKitFlow.FragmentCaptureResult;
import com.valralio.curapatient.fragments.testKitFlow.FragmentEssentialAssessment;
import com.valralio.curapatient.fragments.testKitFlow.FragmentGetTestResult;
import com.valralio.curapatient.fragments.testKitFlow.FragmentResultAssessQuestions;
import com.valralio.curapatient.fragments.testKitFlow.FragmentSymptomAssessment;
import com.valralio.curapatient.fragments.testKitFlow.FragmentTestDoingJob;
import com.valralio.curapatient.fragments.testKitFlow.FragmentTestInstructions;
import com.valralio.curapatient.fragments.testKitFlow.FragmentTestProcedure;
import com.valralio.curapatient.fragments.testKitFlow.SampleCollectionCompleted;
import com.valralio.curapatient.fragments.testKitFlow.StartScanningFragment;
import com.valralio.curapatient.fragments.testKitFlow.SymptomsOnsetDateFragment;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.CarePlanToPatientModel;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.LastSurveyReportModel;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.ServiceQuestionModel;
import com.valralio.curapatient.model.SurveyPatientAnswer;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.model.TempCarePlanResource;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.model.testKitFlow.CreateHomePCRTestKitRequest;
import com.valralio.curapatient.model.testKitFlow.CreateHomeTestKitRequest;
import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;
import com.valralio.curapatient.presenter.ActivityServiceAssessmentsPresenter;
import com.valralio.curapatient.presenter.BookAppointmentActivityPresenter;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenterImpl.ActivityServiceAssessmentsPresenterImpl;
import com.valralio.curapatient.presenterImpl.BookAppointmentActivityPresenterImpl;
import com.valralio.curapatient.presenterImpl.CarePlanDetailPresenterImpl;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.FloatingWidgetService;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ActivityServiceAssessmentsView;
import com.valralio.curapatient.view.BookAppointmentActivityView;
import com.valralio.curapatient.view.CarePlanView;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

public class ActivityAddTestKit extends BaseActivity implements View.OnClickListener, CarePlanView, ActivityServiceAssessmentsView, BottomSignaturePadFragment.OnContinueClickListner, SymptomsOnsetDateFragment.OnDateSelect, BottomFragmentRegisterAccount.OnSubmitQuickRegistrationListener, CreatePatientView, BookAppointmentActivityView, FamilyMemberView, BottomFragmentCassetteNotValid.OnRetryListener {
    /**
     * Static view references, assigned in initUI, so they always point at the views of the most
     * recently created instance of this screen.
     */
    public static TextView questionTitle, questionSubTitle;
    public static LinearLayout startCovidTestBtnLayout;
    public static TextView skipTV;
    public static TextView infoTV;
    /**
     * Set to this in initUI; the back handling in onClick finishes the screen through this
     * reference.
     */
    public static Activity activityAddTestKit;
    public TextView timerInfoTV, title, timerTV, txtNext, stepCountTV, capturingResultTV, homeTestCountTV, toolbarTitle, keepTV;
    public Button continueToNextBtn;
    public LinearLayout testResultLayout;
    public LinearLayout layoutNext, layoutPrevious;
    public LinearLayout closeLayout, getResultLL;
    public LinearLayout mainLayout;
    public LinearLayout seekBarLayout;
    Button addTestResultBtn;
    public LinearLayout backButtonLayout;
    /**
     * Therapy entity id of the current step's task, set in IntialStepsSetup before a step fragment
     * opens or questions are fetched.
     */
    String surveyId = "";
    String serviceTitle = "";
    /**
     * openTestStepsUI resets questionStepCount to the page it receives, and the toolbar back and
     * nextButtonClick then use it as the result-question page; questionStepCountResultAss is the
     * page the Next and Previous controls of the instructions pager track.
     */
    int questionStepCount = 0, questionStepCountResultAss = 0;
    CheckBox redConfirmationCB;
    /**
     * Countdown shown in timerTV; it is cancelled before being replaced, in onDestroy, and when
     * the last result question is answered.
     */
    CountDownTimer topWaitingTimer;
    ViewPager view_pager;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Questions from the last successful fetch. While non-empty, IntialStepsSetup opens a step's
     * fragment directly instead of fetching.
     */
    List<ServiceQuestionModel> questionArray = new ArrayList<>();
    /**
     * Backs ResultAssessQuestionAdapter and nextButtonClick; openAllStepsScreen appends three
     * questions to it on each call.
     */
    List<ServiceQuestionModel> serviceQuestionModelArrayList = new ArrayList<>();
    TestKitTask taskData = new TestKitTask();
    /**
     * For each goal, in goal order, the first task whose type is "assessment". A goal with no such
     * task adds nothing, so index i matches goalArray index i only when every goal has one.
     */
    List<TestKitTask> assessmentArray = new ArrayList<>();
    UserSession userSession;
    /**
     * stepCount is the index of the current goal and its assessment task; currentSymptomQuestion
     * indexes the symptom task's question list and advances by the answers' offsets.
     */
    int stepCount = 0, currentSymptomQuestion = 0;
    /**
     * moveToNextStep checks the signature flag first and the symptom flag second; the signature
     * sheet sets isSignatureDone through onClickOfContinue.
     */
    boolean isSymptomSurveyGoingOn = false, isSignatureDone = false;
    NestedScrollView scrollView;
    RelativeLayout viewPagerRelativeLayout;
    public LinearLayout careStartLayout;
    RelativeLayout continueButtonLayout;
    Button start_CovidTestBtn;
    FrameLayout testKitFrame, captureIVFrame;
    CarePlan request;
    ClinicContents clinicContents;
    CarePlanDetailPresenterImpl carePlanDetailPresenter;
    List<TestKitTask> assessment;
    AssessmentReport symptomsPatientdict = new AssessmentReport();
    ActivityServiceAssessmentsPresenter assessmentsPresenter;
    List<ServiceQuestionModel> selectedSymptomsAnsArr;
    List<GoalDetailsTestFlow> goalArray;
    CreateHomeTestKitRequest createHomeTestKitRequest = new CreateHomeTestKitRequest();
    PatientCreateEnrollShort patientCreateEnrollShort;
    CreatePatientOnboardPresenter createPatientOnboardPresenter;
    CarePlan carePlanDetail;
    String carePlanId;
    Task task = new Task();
    Task tasksDATA;
    BottomFragmentRegisterAccount bottomFragmentRegisterAccount;
    /**
     * Set by callNextActivity after a QR code is read, so the Next handler does not reopen the
     * scanner.
     */
    boolean scanCompleted = false;
    ImageView backIV;
    BookAppointmentActivityPresenter bookAppointmentActivityPresenter;
    FamilyMemberPresenter familyMemberPresenter;
    private SeekBar seekBar;
    RelativeLayout navigationLayout;
    /**
     * One flag per instructions page, read for pages 5 and 6 to decide whether Next is enabled and
     * also passed to each FragmentTestInstructions page; only page indexes 0 to 9 fit.
     */
    boolean[] timerLoader = new boolean[10];
    /**
     * "ResultScreen" once openAllStepsScreen has run, which switches toolbar back handling to
     * stepping through result questions.
     */
    String backClick = "";
    /**
     * Chooses the result_capture branch in onClick: "Capture" shows the get-ready card, any other
     * value opens the capture fragment; openGetResultCard sets it to null.
     */
    String captureResult = "";
    /**
     * "Date Screen" while the symptom onset-date fragment is showing, so back returns to the first
     * step; cleared when a symptom step opens.
     */
    String dateBackClick = "";
    String carePlanName = "";
    /**
     * Time the test-in-progress card opened; used as the creation date of the kit request during
     * quick registration.
     */
    Long currentTimeInMilli = null;
    SharedPreferenceController sharedPreferenceController;
    /**
     * Code read from the QR scanner. When it is empty, the care-plan and registration requests put
     * a random upper-case UUID in its place.
     */
    String lotNo = "";
    List<ServiceQuestionModel> testProcedureQuestions;
    FragmentResultAssessQuestions fragmentResultAssessQuestions;
    /**
     * Intent extra: with a signed-in session, any non-null value other than "NewRequest" skips the
     * care plan steps and opens result capture.
     */
    String action = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_kit);
        // All view lookups, listeners and the first screen are set up in initUI, after the layout
        // is inflated.
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update views or the shared remaining time
        // after the screen is gone.
        if (topWaitingTimer != null) {
            topWaitingTimer.cancel();
        }
        super.onDestroy();
    }

    private void initUI() {
        // Assigned first so the static reference points at this instance before anything else uses
        // it.
        activityAddTestKit = this;
        sharedPreferenceController = new SharedPreferenceController(this);
        // Clears the "RETRY" preference each time the screen is set up.
        sharedPreferenceController.setBooleanValue("RETRY", false);
        patientCreateEnrollShort = new PatientCreateEnrollShort();
        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(this, this, sharedPreferenceController);
        bookAppointmentActivityPresenter = new BookAppointmentActivityPresenterImpl(this, this, sharedPreferenceController);
        familyMemberPresenter = new FamilymemberPresenterImpl(this, this, sharedPreferenceController);
        // New arrays already hold false; this clears all ten page flags again.
        Arrays.fill(timerLoader, false);

        Intent intent = getIntent();
        if (intent != null) {
            // Everything below, including the view lookups, runs inside this try; an exception
            // part way through leaves the later views unset and is only printed.
            try {
                userSession = sharedPreferenceController.getUserSession();
                // Task passed in by the caller; null when the extra is missing.
                task = (Task) intent.getSerializableExtra("task");
                carePlanId = intent.getStringExtra("CarePlanId");
                carePlanName = intent.getStringExtra("careplanName");
                action = intent.getStringExtra("action");

                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();

                seekBar = (SeekBar) findViewById(R.id.seekBar);
                backIV = findViewById(R.id.backIV);
                toolbarTitle = findViewById(R.id.toolbarTitle);
                continueToNextBtn = findViewById(R.id.continueToNextBtn);
                infoTV = findViewById(R.id.infoTV);
                testResultLayout = findViewById(R.id.testResultLayout);
                testKitFrame = findViewById(R.id.testKitFrame);
                captureIVFrame = findViewById(R.id.captureIVFrame);
                continueButtonLayout = findViewById(R.id.continueButtonLayout);
                navigationLayout = findViewById(R.id.navigationLayout);
                layoutPrevious = findViewById(R.id.layoutPrevious);
                layoutNext = findViewById(R.id.layoutNext);
                view_pager = findViewById(R.id.view_pager);
                scrollView = findViewById(R.id.scrollView);
                start_CovidTestBtn = findViewById(R.id.start_CovidTestBtn);
                skipTV = findViewById(R.id.skipTV);
                viewPagerRelativeLayout = findViewById(R.id.viewPagerRelativeLayout);
                startCovidTestBtnLayout = findViewById(R.id.startCovidTestBtnLayout);
                addTestResultBtn = findViewById(R.id.addTestResultBtn);
                questionTitle = findViewById(R.id.questionTitle);
                questionSubTitle = findViewById(R.id.questionSubTitle);
                closeLayout = findViewById(R.id.closeLayout);
                stepCountTV = findViewById(R.id.stepCountTV);

                //LISTENER
                addTestResultBtn.setOnClickListener(this);
                backIV.setOnClickListener(this);
                toolbarTitle.setOnClickListener(this);
                continueToNextBtn.setOnClickListener(this);
                layoutNext.setOnClickListener(this);
                layoutPrevious.setOnClickListener(this);
                skipTV.setOnClickListener(this);
                start_CovidTestBtn.setOnClickListener(this);
                closeLayout.setOnClickListener(this);
                careStartLayout = findViewById(R.id.careStartLayout);
                mainLayout = findViewById(R.id.mainLayout);
                seekBarLayout = findViewById(R.id.seekBarLayout);
                txtNext = findViewById(R.id.txtNext);
                selectedSymptomsAnsArr = new ArrayList<>();

                redConfirmationCB = findViewById(R.id.redConfirmationCB);
                backButtonLayout = findViewById(R.id.backButtonLayout);
                timerTV = findViewById(R.id.timerTV);
                title = findViewById(R.id.title);
                capturingResultTV = findViewById(R.id.capturingResultTV);
                homeTestCountTV = findViewById(R.id.homeTestCountTV);
                timerInfoTV = findViewById(R.id.timerInfoTV);
                getResultLL = findViewById(R.id.getResultLL);
                keepTV = findViewById(R.id.keepTV);

                // Example: a signed-in user with action "Result" lands on step 4 of 4 at full
                // progress with the capture button; action null or "NewRequest", or no session,
                // loads the care plan and starts at the first goal.
                if (userSession != null && (action != null && !action.equals("NewRequest"))) {
                    careStartLayout.setVisibility(View.GONE);
                    // Given openFragment's parameter order, the bundle receives the empty
                    // TestKitTask under "Task" and the intent's Task under "TaskData".
                    openFragment(new FragmentGetTestResult(), "", serviceTitle, taskData, task);
                    backButtonLayout.setVisibility(View.GONE);
                    infoTV.setText(R.string.get_ready_to_capture);
                    timerInfoTV.setVisibility(View.VISIBLE);
                    getResultLL.setVisibility(View.VISIBLE);
                    keepTV.setVisibility(View.VISIBLE);
                    continueToNextBtn.setText(getResources().getString(R.string.result_capture));
                    showsLayouts();
                    seekBar.setProgress(100);
                    stepCountTV.setText("Step 4 of 4");
                } else {
                    CarePlanDetail();
                    infoTV.setText(R.string.are_you_ready_for_the_Test);
                }
                // Only the checked state is handled: checking enables the continue button, and
                // unchecking leaves it as it is.
                redConfirmationCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            continueToNextBtn.setEnabled(true);
                            continueToNextBtn.setAlpha(1.0f);
                            continueToNextBtn.setClickable(true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Toolbar back, add-result, continue, skip and the pager's Next and Previous all arrive
        // here and are told apart by view id.
        switch (v.getId()) {
            case R.id.backIV:
            case R.id.toolbarTitle:
                // Once the result pager is showing, back moves to the previous result question,
                // and from the first one it closes the screen.
                if (backClick != null && backClick.equals("ResultScreen")) {
                    if (questionStepCount == 0) {
                        if (activityAddTestKit != null) activityAddTestKit.finish();
                    } else {
                        view_pager.setCurrentItem(questionStepCount - 1);
                        if (v.getId() == R.id.backIV && questionStepCount - 1 < 0) {
                            view_pager.setAdapter(new ResultAssessQuestionAdapter(getSupportFragmentManager()));
                        }
                        questionStepCount--;
                    }
                    break;
                }

                // On the first goal there is nothing behind, so back closes the screen.
                if (stepCount == 0) {
                    if (activityAddTestKit != null) activityAddTestKit.finish();
                    break;
                }

                // From the onset-date screen, back restarts at the first goal: the flags are
                // cleared, so the consent and signature are asked for again, and the top fragment
                // is popped before setup runs.
                if ((dateBackClick != null && dateBackClick.equals("Date Screen"))) {
                    stepCount = 0;
                    isSymptomSurveyGoingOn = false;
                    isSignatureDone = false;
                    getSupportFragmentManager().popBackStack();
                    IntialStepsSetup();
                    break;
                }

                // The second goal goes back the same way; on later goals this handler does
                // nothing.
                if (stepCount == 1) {
                    stepCount = 0;
                    isSymptomSurveyGoingOn = false;
                    isSignatureDone = false;
                    getSupportFragmentManager().popBackStack();
                    IntialStepsSetup();
                }

                break;
            case R.id.addTestResultBtn:
                openGetResultCard();
                break;
            case R.id.continueToNextBtn:
                // The continue button's action depends on its label: these checks run in order,
                // the first match wins, and any label not matched falls through to moveToNextStep.
                if (continueToNextBtn.getText().toString().equals(getResources().getString(R.string.register_while_you_wait))) {
                    // Opens the quick registration sheet, with an argument marking the test-kit
                    // flow, and starts the floating widget with the remaining test time.
                    bottomFragmentRegisterAccount = new BottomFragmentRegisterAccount(this);
                    Bundle b = new Bundle();
                    b.putString("Test Kit Flow", "Test Kit Flow");
                    bottomFragmentRegisterAccount.setArguments(b);
                    bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
                    createFloatingWidget();
                    break;
                }

                // Opens the instructions pager at page 0, but only once the procedure questions
                // are loaded.
                if (continueToNextBtn.getText().toString().equals(getResources().getString(R.string.start_covid_Test))) {
                    backButtonLayout.setVisibility(View.VISIBLE);
                    if (testProcedureQuestions != null) {
                        openTestStepsUI(0, testProcedureQuestions);
                    }
                    break;
                }

                // With captureResult "Capture" it shows the get-ready card again; otherwise it
                // hides those hints and opens the camera capture fragment, which also starts the
                // countdown.
                if (continueToNextBtn.getText().toString().equals(getResources().getString(R.string.result_capture))) {
                    if (captureResult != null && captureResult.equals("Capture")) {
                        title.setVisibility(View.VISIBLE);
                        title.setText(R.string.get_ready_to_capture);
                        stepCountTV.setText("Step 4 of 4");
                        timerInfoTV.setVisibility(View.VISIBLE);
                        keepTV.setVisibility(View.VISIBLE);
                        getResultLL.setVisibility(View.VISIBLE);
                        openGetResultCard();
                    } else {
                        capturingResultTV.setVisibility(View.VISIBLE);
                        stepCountTV.setText("Step 4 of 4");
                        title.setVisibility(View.GONE);
                        timerInfoTV.setVisibility(View.GONE);
                        keepTV.setVisibility(View.GONE);
                        getResultLL.setVisibility(View.GONE);
                        openCaptureResultFragment(new FragmentCaptureResult());
                    }
                    break;
                }

                if (continueToNextBtn.getText().toString().equals(getResources().getString(R.string.next))) {
                    nextButtonClick();
                    break;
                }

                if (continueToNextBtn.getText().toString().equals(getResources().getString(R.string.start_test))) {
                    startTestCLicked();
                    break;
                }
                // Reached for labels such as continue_next_step, set by configUI for the
                // information step.
                moveToNextStep();
                break;
            case R.id.skipTV:
                openGetResultCard();
                break;
            case R.id.layoutNext:
                // Saved before the counter moves, because the scan check below looks at the page
                // just left.
                int previousStep = questionStepCountResultAss;
                // On the last page this opens the test-in-progress card. The counter still
                // increments, but ViewPager limits setCurrentItem to its last page.
                if (questionStepCountResultAss == (view_pager.getAdapter().getCount() - 1)) {
                    openTestJobCard();
                }
                view_pager.setCurrentItem(questionStepCountResultAss + 1);
                questionStepCountResultAss = questionStepCountResultAss + 1;

                // Pages 5 and 6 enable Next only when their timerLoader flag is set. Example:
                // reaching page 5 with timerLoader[5] false makes Next unclickable at half alpha
                // until showNextButton sets the flag.
                if (questionStepCountResultAss == 5 || questionStepCountResultAss == 6) {
                    if (timerLoader[questionStepCountResultAss]) {
                        layoutNext.setClickable(true);
                        txtNext.setAlpha(1.0f);
                    } else {
                        layoutNext.setClickable(false);
                        txtNext.setAlpha(.5f);
                    }
                }

                // The scan check uses the page that was shown before moving forward
                if (previousStep == 2 && !scanCompleted) {
                    // Example: leaving page 2 when its answer unit is "QRScan" opens the scanner;
                    // after a successful scan, scanCompleted stops this from happening again.
                    if (testProcedureQuestions.get(previousStep).getAnswerUom().equals("QRScan")) {
                        showScanner();
                    }
                }
                if (questionStepCountResultAss > 0) {
                    layoutPrevious.setClickable(true);
                }
                break;
            case R.id.layoutPrevious:
                // Previous on the first page leaves the pager: it pops the fragment, restores the
                // frame layout and re-runs IntialStepsSetup with stepCount set to 2.
                if (questionStepCountResultAss == 0) {
                    getSupportFragmentManager().popBackStack();
                    stepCount = 2;
                    infoTV.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    viewPagerRelativeLayout.setVisibility(View.GONE);
                    testResultLayout.setVisibility(View.VISIBLE);
                    testKitFrame.setVisibility(View.VISIBLE);
                    navigationLayout.setVisibility(View.GONE);
                    view_pager.setVisibility(View.GONE);
                    continueButtonLayout.setVisibility(View.GONE);
                    careStartLayout.setVisibility(View.GONE);
                    backButtonLayout.setVisibility(View.GONE);
                    IntialStepsSetup();
                } else {
                    // Steps the pager back from its own current item, not from the counter.
                    questionStepCountResultAss = questionStepCountResultAss - 1;
                    view_pager.setCurrentItem(view_pager.getCurrentItem() - 1);
                    layoutPrevious.setClickable(true);
                }
                // Every Previous re-enables Next, because the page being returned to has already
                // been passed once.
                layoutNext.setClickable(true);
                txtNext.setAlpha(1.0f);
                break;
        }
    }

    private void stopCustomService() {
        // Stops the floating timer widget; onBackPressed and onDismissListener both call this.
        stopService(new Intent(this, FloatingWidgetService.class));
    }

    private void CarePlanDetail() {
        // Sends an empty CarePlan body with the id from the intent; the answer arrives in
        // loadCarePlanDataSuccessfully.
        request = new CarePlan();
        carePlanDetailPresenter = new CarePlanDetailPresenterImpl(this, sharedPreferenceController, this);
        carePlanDetailPresenter.carePlanDetail(request, carePlanId);
    }

    /**
     * Replaces whatever is in testKitFrame and adds the change to the back stack, so popBackStack
     * in the back handlers restores the previous step. commitAllowingStateLoss lets the commit go
     * through after state is saved, and such a change can be lost on restore.
     */
    public void openFragment(Fragment fragment, String surveyId, String serviceTitle, TestKitTask task, Task taskData) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("surveyId", surveyId);
        bundle.putSerializable("Task", task);
        bundle.putSerializable("TaskData", taskData);
        bundle.putString("ServiceTitle", serviceTitle);
        fragment.setArguments(bundle);
        mFragmentTransaction.replace(R.id.testKitFrame, fragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Switches from the single-fragment frame to the instructions pager, hiding the frame, info
     * text and continue button.
     */
    public void openTestStepsUI(int questionStepCount, List<ServiceQuestionModel> testProcedureQuestions) {
        this.questionStepCount = questionStepCount;
        // Stored before the adapter is built, because MyPagerAdapter reads this field for its page
        // count and pages.
        this.testProcedureQuestions = testProcedureQuestions;
        infoTV.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        viewPagerRelativeLayout.setVisibility(View.VISIBLE);
        testResultLayout.setVisibility(View.GONE);
        testKitFrame.setVisibility(View.GONE);
        navigationLayout.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(fm);
        view_pager.setAdapter(adapterViewPager);
        continueButtonLayout.setVisibility(View.GONE);
        careStartLayout.setVisibility(View.GONE);
        backButtonLayout.setVisibility(View.GONE);
        seekBar.setVisibility(View.VISIBLE);
        stepCountTV.setVisibility(View.VISIBLE);
    }

    public void openAllStepsScreen() {
        // Assumes the fragment in testKitFrame, when present, is a FragmentGetTestResult, whose
        // timer is stopped before the result questions open.
        FragmentGetTestResult fragment = (FragmentGetTestResult) mFragmentManager.findFragmentById(R.id.testKitFrame);
        if (fragment != null) {
            fragment.stopTimer();
        }
        capturingResultTV.setVisibility(View.GONE);
        backButtonLayout.setVisibility(View.VISIBLE);
        captureIVFrame.setVisibility(View.GONE);
        seekBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);

        // Three fixed result questions read from string resources; each becomes one page of
        // ResultAssessQuestionAdapter.
        ServiceQuestionModel serviceQuestionModel = new ServiceQuestionModel();
        serviceQuestionModel.setQuestion(getString(R.string.do_you_see_purple_colored_line_next_to_on_the_test));
        ServiceQuestionModel serviceQuentionModel1 = new ServiceQuestionModel();
        serviceQuentionModel1.setQuestion(getString(R.string.do_you_see_blue_line_next_to));
        ServiceQuestionModel serviceQuestionModel2 = new ServiceQuestionModel();
        serviceQuestionModel2.setQuestion(getString(R.string.look_Very_close));
        serviceQuestionModelArrayList.add(serviceQuestionModel);
        serviceQuestionModelArrayList.add(serviceQuentionModel1);
        serviceQuestionModelArrayList.add(serviceQuestionModel2);
        infoTV.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        viewPagerRelativeLayout.setVisibility(View.VISIBLE);
        testResultLayout.setVisibility(View.GONE);
        testKitFrame.setVisibility(View.GONE);
        navigationLayout.setVisibility(View.GONE);
        view_pager.setVisibility(View.VISIBLE);
        careStartLayout.setVisibility(View.GONE);
        // The "next" label routes later continue clicks to nextButtonClick.
        continueToNextBtn.setText(getResources().getString(R.string.next));
        FragmentManager fm = getSupportFragmentManager();
        ResultAssessQuestionAdapter adapterViewPager = new ResultAssessQuestionAdapter(fm);
        view_pager.setAdapter(adapterViewPager);
        timerTV.setVisibility(View.VISIBLE);
        openTimer();
        // From here on, toolbar back steps through the result questions instead of the goals.
        backClick = "ResultScreen";
    }

    /**
     * Resumes from Constants.captureResultTimer, a shared static value that each tick writes back,
     * so the remaining time carries over when the timer is restarted. Example: 125000 ms gives 125
     * s, 2 min 5 s, shown as "02:05 left". At zero or less it goes straight to the time-up screen.
     */
    private void openTimer() {
        if (topWaitingTimer != null) {
            topWaitingTimer.cancel();
        }
        if (Constants.captureResultTimer > 0) {
            topWaitingTimer = new CountDownTimer(Constants.captureResultTimer, 1000) {
                public void onTick(long millisUntilFinished) {
                    Constants.captureResultTimer = millisUntilFinished;
                    int seconds = (int) (millisUntilFinished / 1000);
                    int minutes = seconds / 60;
                    seconds = seconds % 60;
                    timerTV.setText("" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + " left");
                }

                public void onFinish() {
                    Constants.captureResultTimer = 0;
                    openTimeupScreen();
                }
            }.start();
        } else {
            openTimeupScreen();
        }
    }

    /**
     * Starts the result screen with an "End" marker and the current task; this screen is not
     * finished.
     */
    private void openTimeupScreen() {
        Intent intent = new Intent(getApplicationContext(), ActivityAddTestResult.class);
        intent.putExtra("End", "END");
        intent.putExtra("task", task);
        startActivity(intent);
    }

    /**
     * Records when the test started and shows the in-progress card. A signed-in user gets a
     * disabled capture button, and the care plan and kit request are sent for the patient; without
     * a session the button offers registration instead.
     */
    private void openTestJobCard() {
        continueToNextBtn.setVisibility(View.VISIBLE);
        currentTimeInMilli = System.currentTimeMillis();
        openStepsScreenFragment(new FragmentTestDoingJob());
        backButtonLayout.setVisibility(View.GONE);
        if (userSession != null) {
            continueToNextBtn.setText(getResources().getString(R.string.result_capture));
            continueToNextBtn.setEnabled(false);
            continueToNextBtn.setAlpha(.7f);

            CarePlanToPatientModel careplanToPatientModel = new CarePlanToPatientModel();
            careplanToPatientModel.setCareplanName(carePlanName);
            careplanToPatientModel.setEmail(userSession.getEmail());
            careplanToPatientModel.setPatientId(userSession.getPatientId());
            careplanToPatientModel.setCovidScreeningSurvey(symptomsPatientdict);
            // Uses the name of the last goal; goalArray has to be loaded, so this path depends on
            // the care plan having arrived.
            careplanToPatientModel.setGoalName(goalArray.get(goalArray.size() - 1).getName());
            createHomeTestKitRequest.setGtin("");
            createHomeTestKitRequest.setLotNo(lotNo.length() == 0 ? UUID.randomUUID().toString().toUpperCase() : lotNo.toUpperCase());
            createHomeTestKitRequest.setValue("99");
            createHomeTestKitRequest.setConsentSignature(sharedPreferenceController.getSignaturePath());
            createHomeTestKitRequest.setPatientId(userSession.getPatientId());
            createHomeTestKitRequest.setDateCreated(System.currentTimeMillis());
            careplanToPatientModel.setPatientCovidTestRequest(createHomeTestKitRequest);
            // The result comes back in addedCarePlanSuccessfully, which goes on to fetch the
            // drop-off task.
            bookAppointmentActivityPresenter.addCarePlanToPatient(careplanToPatientModel);

        } else {
            continueToNextBtn.setText(getResources().getString(R.string.register_while_you_wait));
            continueToNextBtn.setClickable(true);
        }
        infoTV.setVisibility(View.GONE);
        careStartLayout.setVisibility(View.GONE);
        showsLayouts();
    }

    /**
     * Hands the answer to the final result question, together with the task, to
     * ActivityAddTestResult.
     */
    private void openTestResultScreen(String lastQuestion) {
        Intent intent = new Intent(this, ActivityAddTestResult.class);
        intent.putExtra("LastQuestion", lastQuestion);
        intent.putExtra("task", task);
        startActivity(intent);
        careStartLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the get-result card in testKitFrame. The label is set twice and ends as
     * result_capture, and captureResult is cleared, so the next continue click opens the camera
     * capture fragment.
     */
    public void openGetResultCard() {
        continueToNextBtn.setVisibility(View.VISIBLE);
        openFragment(new FragmentGetTestResult(), "", serviceTitle, taskData, task);
        continueToNextBtn.setText(getResources().getString(R.string.register_while_you_wait));
        startCovidTestBtnLayout.setVisibility(View.GONE);
        infoTV.setVisibility(View.GONE);
        careStartLayout.setVisibility(View.GONE);
        showsLayouts();
        captureResult = null;
        continueToNextBtn.setText(getResources().getString(R.string.result_capture));
    }

    /**
     * Frame layout mode: the scroll view, testKitFrame and continue button are shown, and the
     * pager and its navigation are hidden.
     */
    private void showsLayouts() {
        scrollView.setVisibility(View.VISIBLE);
        viewPagerRelativeLayout.setVisibility(View.GONE);
        testResultLayout.setVisibility(View.GONE);
        testKitFrame.setVisibility(View.VISIBLE);
        continueButtonLayout.setVisibility(View.VISIBLE);
        navigationLayout.setVisibility(View.GONE);
        view_pager.setVisibility(View.GONE);
        skipTV.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitQuickRegistration(PatientCreateEnrollShort patientCreateEnrollShort) {
        this.patientCreateEnrollShort = patientCreateEnrollShort;
        createPatientOnboardPresenter.isEmailExist(patientCreateEnrollShort.getEmail());
    }

    @Override
    public void isEmailExist(boolean isExist) {
        // This path runs only for a new email. The scanned lotNo is the lot number, or a fresh UUID
        // if none was scanned. For an existing email, the registration sheet is shown again.
        if (!isExist) {
            // The kit request's creation date is the time the in-progress card opened, not the
            // time of registration.
            patientCreateEnrollShort.setCareplanName(carePlanName);
            patientCreateEnrollShort.setCovidScreeningSurvey(symptomsPatientdict);
            createHomeTestKitRequest.setGtin("");
            createHomeTestKitRequest.setLotNo(lotNo.length() == 0 ? UUID.randomUUID().toString().toUpperCase() : lotNo.toUpperCase());
            createHomeTestKitRequest.setValue("99");
            createHomeTestKitRequest.setConsentSignature(sharedPreferenceController.getSignaturePath());
            createHomeTestKitRequest.setDateCreated(currentTimeInMilli);
            patientCreateEnrollShort.setGoalName(goalArray.get(goalArray.size() - 1).getName());
            patientCreateEnrollShort.setPatientCovidTestRequest(createHomeTestKitRequest);
            createPatientOnboardPresenter.createNewPatientOnBoardShort(patientCreateEnrollShort);
        } else {
            Utils.openNoticeToast(this, "Error", getString(R.string.address_alrady_exist));
            // Shows the same registration sheet again so the user can enter another email.
            bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
        }
    }

    @Override
    public void createPatientFailed() {
    }

    /**
     * An empty list is ignored and keeps the questions already loaded.
     */
    public void setInstructionsList(List<ServiceQuestionModel> questionArray) {
        if (questionArray.size() > 0) {
            testProcedureQuestions = questionArray;
        }
    }

    @Override
    public void submitSurveyDataSuccessfull(JsonObject obj) {

    }

    @Override
    public void submitSurveyDataFailed() {

    }

    @Override
    public void submitSurveyReportSuccessfull() {

    }

    @Override
    public void submitSurveyReportFailed() {

    }

    @Override
    public void loadCarePlanDataSuccessfully(CarePlan carePlanDetail) {
        // With no plan or no goals nothing happens and the screen stays as it is.
        if (carePlanDetail != null && carePlanDetail.getGoals().size() > 0) {
            this.carePlanDetail = carePlanDetail;
            if (carePlanDetail != null && carePlanDetail.getGoals() != null && carePlanDetail.getGoals().size() > 0) {
                goalArray = carePlanDetail.getGoals();
                for (GoalDetailsTestFlow g : goalArray) {
                    // Keeps only assessment tasks, case-insensitive, and the first one of each
                    // goal is added below.
                    assessment = g.getTasks().stream().filter(task -> task.getTaskType().equalsIgnoreCase("assessment")).collect(Collectors.toList());
                    if (assessment.size() > 0) {
                        assessmentArray.add(assessment.get(0));
                    }
                }
                // Starts from the current stepCount, which is 0 on first load.
                IntialStepsSetup();
            }
        }
    }

    /**
     * Sets up the step at stepCount from its task's service type, lower-cased and trimmed, so "
     * IFU " matches "ifu". If stepCount has passed the last goal, nothing happens. Each branch
     * with no questions loaded fetches them, and the fetch callback calls this method again.
     */
    private void IntialStepsSetup() {
        if (goalArray.size() > stepCount) {
            TestKitTask task = assessmentArray.get(stepCount);
            GoalDetailsTestFlow goalDetailsTestFlow = goalArray.get(stepCount);
            switch (task.getServiceType().toLowerCase().trim()) {
                // Information step: needs the consent checkbox before continue.
                case "information": // Essential Instruction
                    infoTV.setText(R.string.essential_info);
                    infoTV.setVisibility(View.GONE);
                    homeTestCountTV.setText("Step " + (stepCount + 1) + " of " + (goalArray.size()) + ": " + getString(R.string.essential_info));
                    configUI(goalArray, 1);
                    if (questionArray != null && questionArray.size() > 0) {
                        surveyId = task.getTherapyType().getTherapyEntityId();
                        openStepsScreenFragment(new FragmentEssentialAssessment(questionArray, surveyId, task));
                    } else {
                        surveyId = task.getTherapyType().getTherapyEntityId();
                        getSurveyQuestion(surveyId, task);
                    }
                    break;
                // Instructions-for-use step: continue is labelled start_covid_Test, which opens
                // the instructions pager.
                case "ifu":  // Test Procedures
                    surveyId = task.getTherapyType().getTherapyEntityId();
                    configUI(goalArray, 3);
                    if (questionArray != null && questionArray.size() > 0) {
                        openStepsScreenFragment(new FragmentTestProcedure(goalArray, surveyId, task));
                        backButtonLayout.setVisibility(View.VISIBLE);
                    } else {
                        surveyId = task.getTherapyType().getTherapyEntityId();
                        getSurveyQuestion(surveyId, task);
                    }
                    break;
                // Symptom step: restarts at the first symptom question and marks the survey as
                // running for moveToNextStep.
                case "patient symptom": // Symptom Assesment
                    dateBackClick = "";
                    infoTV.setText(goalArray.get(stepCount).getName());
                    infoTV.setVisibility(View.GONE);
                    homeTestCountTV.setText("Step " + (stepCount + 1) + " of " + (goalArray.size()) + ": " + goalArray.get(stepCount).getName());
                    currentSymptomQuestion = 0;
                    isSymptomSurveyGoingOn = true;
                    configUI(goalArray, 2);
                    if (questionArray != null && questionArray.size() > 0) {
                        surveyId = task.getTherapyType().getTherapyEntityId();
                        openStepsScreenFragment(new FragmentSymptomAssessment(goalArray, surveyId, task));
                    } else {
                        surveyId = task.getTherapyType().getTherapyEntityId();
                        getSurveyQuestion(surveyId, task);
                    }
                    // Continue stays disabled until a symptom is chosen through
                    // getSymptomDataFromSymptomAssessmentFragment or a date through onClickOfDate.
                    continueToNextBtn.setEnabled(false);
                    continueToNextBtn.setAlpha(.5f);
                    break;
                // Result capture step: goes straight to the get-result card.
                case "test result capture": // Test Result Capture
                    openGetResultCard();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Progress is (stepCount + 1) / goal count × 100, truncated. Example: stepCount 0 of 3 goals
     * gives 33; stepCount 1 of 4 gives 50.
     */
    private void configUI(List<GoalDetailsTestFlow> goalArray, int progressStep) {
        int progress = (int) (((double) (stepCount + 1) / goalArray.size()) * 100);
        seekBar.setProgress(progress);
        stepCountTV.setText("Step " + (stepCount + 1) + " of " + (goalArray.size()));
        switch (progressStep) {
            // Information step: hides the progress bar, shows the consent checkbox, and disables
            // continue until the checkbox listener enables it.
            case 1:
                infoTV.setText(R.string.essential_info);
                homeTestCountTV.setText("Step " + (stepCount + 1) + " of " + (goalArray.size()) + ": " + goalArray.get(stepCount).getName());
                infoTV.setVisibility(View.GONE);
                continueToNextBtn.setText(R.string.continue_next_step);
                redConfirmationCB.setVisibility(View.VISIBLE);
                careStartLayout.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.GONE);
                stepCountTV.setVisibility(View.GONE);
                continueToNextBtn.setEnabled(false);
                continueToNextBtn.setAlpha(.5f);
                break;
            case 2:
                redConfirmationCB.setVisibility(View.GONE);
                continueToNextBtn.setVisibility(View.VISIBLE);
                break;
            // Procedure step: the start_covid_Test label makes the next continue click open the
            // instructions pager.
            case 3:
                redConfirmationCB.setVisibility(View.GONE);
                infoTV.setText(R.string.test_procedure);
                homeTestCountTV.setText("Step " + (stepCount + 1) + " of " + (goalArray.size()) + ": " + goalArray.get(stepCount).getName());
                skipTV.setVisibility(View.GONE);
                continueToNextBtn.setText(R.string.start_covid_Test);
                continueToNextBtn.setVisibility(View.VISIBLE);
                continueButtonLayout.setVisibility(View.VISIBLE);
                startCovidTestBtnLayout.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                infoTV.setVisibility(View.GONE);
                stepCountTV.setVisibility(View.GONE);
                testResultLayout.setVisibility(View.GONE);
                break;
            default:
                redConfirmationCB.setVisibility(View.VISIBLE);
                stepCountTV.setText("1 of 4");
                seekBar.setProgress(25);
                skipTV.setVisibility(View.GONE);
                continueToNextBtn.setVisibility(View.GONE);
                startCovidTestBtnLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Three paths. Without a signature it requires the consent checkbox and opens the signature
     * pad, which resumes through onClickOfContinue. During the symptom survey it checks the
     * current answer, advances by its offset and, after the last question, builds the answer list.
     * On the last goal it only advances. With the signature done and no survey running, a click
     * before the last goal does nothing.
     */
    private void moveToNextStep() {
        List<SurveyPatientAnswer> patientAnswerList = new ArrayList<>();
        if (stepCount < goalArray.size() - 1) {
            if (!isSignatureDone) {
                if (!redConfirmationCB.isChecked()) {
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_agree_with_terms_to_continue));
                    return;
                }
                BottomSignaturePadFragment bottomSignaturePadFragment = new BottomSignaturePadFragment(this);
                bottomSignaturePadFragment.show(getSupportFragmentManager().beginTransaction(), "TAG");
            } else if (isSymptomSurveyGoingOn) {
                TestKitTask symptomTask = assessmentArray.get(stepCount);
                // Counts questions with an answer type other than NO_ANSWER; this is the bound for
                // currentSymptomQuestion.
                int totalQ = 0;
                for (ServiceQuestionModel question : symptomTask.getQuestionArray()) {
                    if (question.getAnswerType() != null && !question.getAnswerType().equals("NO_ANSWER")) {
                        totalQ = totalQ + 1;
                    }
                }
                ServiceQuestionModel currentQuestion = symptomTask.getQuestionArray().get(currentSymptomQuestion);
                // An unanswered question blocks progress. Only the "SymtomDate" and "Symptoms"
                // short names get a notice; other questions return silently.
                if (currentQuestion.getPatientAnswerList() == null || currentQuestion.getPatientAnswerList().size() == 0) {

                    String QuestionShortName = "";
                    QuestionShortName = Utils.checkForNullAndEmptyString(currentQuestion.getQuestionShortName()) ? currentQuestion.getQuestionShortName() : "";
                    if (QuestionShortName.equals("SymtomDate"))
                        Utils.openNoticeToast(this, "Notice", getResources().getString(R.string.please_select_a_symptom));
                    else if (QuestionShortName.equals("Symptoms"))
                        Utils.openNoticeToast(this, "Notice", getResources().getString(R.string.please_select_symptom));
                    return;
                }
                // Advances by the largest offset among the chosen answers. Example: choices with
                // offsets 1 and 2 move currentSymptomQuestion by 2. A date answer always has
                // offset 1.
                int maxOffset = 0;
                for (Choices choices : currentQuestion.getPatientAnswerList()) {
                    if (maxOffset < choices.getOffset()) {
                        maxOffset = choices.getOffset();
                    }
                }
                currentSymptomQuestion += maxOffset;
                // Example: totalQ 2 and position 0 advanced by 1 gives 1, so the onset-date screen
                // opens; the date answer then moves it to 2, and the answers are built.
                if (currentSymptomQuestion < totalQ) {
                    dateBackClick = "Date Screen";
                    infoTV.setText(getResources().getString(R.string.symptoms_onset_date));
                    openStepsScreenFragment(new SymptomsOnsetDateFragment(goalArray, surveyId, this));
                    continueToNextBtn.setEnabled(false);
                    continueToNextBtn.setAlpha(.5f);
                    return;
                }
                // Set when any question's short name is "QRSCAN" in any case; it sends the user to
                // the scanner instead of the next goal.
                boolean qrscan = false;
                for (ServiceQuestionModel qQuestion : symptomTask.getQuestionArray()) {
                    if (qQuestion.questionShortName != null && qQuestion.questionShortName.toUpperCase(Locale.ROOT).equals("QRSCAN")) {
                        qrscan = true;
                    }
                }
                // Header and UserInfo questions are skipped, and every other question gives one
                // answer. NO_ANSWER questions and types not recognised below get answer id 0.
                // Multiple-choice and multiple-option questions with a chosen list get the ids of
                // those choices, and without one they fall to the last branch. Question and choice
                // ids must parse as integers or a NumberFormatException is thrown. The assessment
                // id is overwritten for each question, so the last one kept wins.
                for (ServiceQuestionModel question : symptomTask.getQuestionArray()) {
                    if (!(question.getQuestionType() != null && question.getQuestionType().equals("Header") || question.getQuestionType() != null && question.getQuestionType().equals("UserInfo"))) {
                        if (question.answerType != null && question.answerType.equals("NO_ANSWER")) {
                            SurveyPatientAnswer ans = new SurveyPatientAnswer();
                            ans.setQuestionId(Integer.parseInt(question.getId()));
                            ans.setAnswerId(new int[]{0});
                            symptomsPatientdict.setAssessmentId(question.getSurveyId());
                            ans.setDateAnswered(System.currentTimeMillis());
                            if (Utils.checkForNullAndEmptyString(question.getComments())) {
                                ans.setComments(question.getComments());
                            } else {
                                ans.setComments("N/A");
                            }
                            patientAnswerList.add(ans);
                        } else if (question.answerType != null && (question.answerType.equals("MULTIPLE_CHOICE") || question.answerType.equals("MULTIPLE_OPTIONS")) && question.getPatientAnswerList() != null) {
                            SurveyPatientAnswer ans = new SurveyPatientAnswer();
                            ans.setQuestionId(Integer.parseInt(question.getId()));
                            int[] ansId = new int[question.getPatientAnswerList().size()];
                            for (int k = 0; k < question.getPatientAnswerList().size(); k++) {
                                ansId[k] = Integer.valueOf(question.getPatientAnswerList().get(k).getId());
                            }
                            ans.setAnswerId(ansId);
                            symptomsPatientdict.setAssessmentId(question.getSurveyId());
                            ans.setDateAnswered(System.currentTimeMillis());
                            if (Utils.checkForNullAndEmptyString(question.getComments())) {
                                ans.setComments(question.getComments());
                            } else {
                                ans.setComments("N/A");
                            }
                            patientAnswerList.add(ans);
                        } else {
                            SurveyPatientAnswer ans = new SurveyPatientAnswer();
                            ans.setQuestionId(Integer.parseInt(question.getId()));
                            ans.setAnswerId(new int[]{0});
                            symptomsPatientdict.setAssessmentId(question.getSurveyId());
                            ans.setDateAnswered(System.currentTimeMillis());
                            if (Utils.checkForNullAndEmptyString(question.getComments())) {
                                ans.setComments(question.getComments());
                            } else {
                                ans.setComments("N/A");
                            }
                            patientAnswerList.add(ans);
                        }
                    }
                }
                symptomsPatientdict.setTaskId(symptomTask.getId());
                symptomsPatientdict.setPatientAnswers(patientAnswerList);
                // Cleared so the next continue click no longer goes through the symptom branch.
                isSymptomSurveyGoingOn = false;

                // With a QR question, stepCount stays put and the scanner opens; otherwise the
                // next goal is set up.
                if (qrscan) {
                    seekBar.setVisibility(View.GONE);
                    continueButtonLayout.setVisibility(View.GONE);
                    openScanningFragment(new StartScanningFragment());
                } else {
                    stepCount = stepCount + 1;
                    IntialStepsSetup();
                }
            }
        } else {
            // On the last goal stepCount moves past the end, so the IntialStepsSetup call that
            // follows does nothing.
            stepCount = stepCount + 1;
            IntialStepsSetup();
        }
    }

    /**
     * Needs a chosen drop-off location. When the drop-off task is already known it books at once;
     * otherwise it first adds the care plan, whose success handler fetches the tasks and then
     * books. This request uses lotNo as it stands, with no UUID used in its place.
     */
    private void startTestCLicked() {
        if (clinicContents != null) {
            if (tasksDATA != null) {
                bookPatientAppointment();
            } else {
                CarePlanToPatientModel careplanToPatientModel = new CarePlanToPatientModel();
                careplanToPatientModel.setCareplanName(carePlanName);
                careplanToPatientModel.setEmail(userSession.getEmail());
                careplanToPatientModel.setPatientId(userSession.getPatientId());
                careplanToPatientModel.setCovidScreeningSurvey(symptomsPatientdict);
                careplanToPatientModel.setGoalName(goalArray.get(goalArray.size() - 1).getName());
                createHomeTestKitRequest.setGtin("");
                createHomeTestKitRequest.setLotNo(lotNo.toUpperCase());
                createHomeTestKitRequest.setValue("99");
                createHomeTestKitRequest.setConsentSignature(sharedPreferenceController.getSignaturePath());
                createHomeTestKitRequest.setDateCreated(System.currentTimeMillis());
                careplanToPatientModel.setPatientCovidTestRequest(createHomeTestKitRequest);
                bookAppointmentActivityPresenter.addCarePlanToPatient(careplanToPatientModel);
            }
        } else {
            Utils.showToast(this, getResources().getString(R.string.please_Select_drop_off_location));
        }
    }

    @Override
    public void onClickOfContinue(int stepCount, boolean isSignatureDone) {
        this.stepCount = stepCount;
        this.isSignatureDone = isSignatureDone;
        IntialStepsSetup();
    }

    /**
     * Replaces testKitFrame with an empty argument bundle and puts the change on the back stack
     * under "tag", so back pops the step screen.
     */
    private void openStepsScreenFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        mFragmentTransaction.replace(R.id.testKitFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The capture fragment goes into captureIVFrame rather than testKitFrame, and the countdown is
     * started again from the shared remaining time.
     */
    private void openCaptureResultFragment(Fragment fragment) {
        mainLayout.setVisibility(View.VISIBLE);
        careStartLayout.setVisibility(View.GONE);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.captureIVFrame, fragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commitAllowingStateLoss();
        infoTV.setVisibility(View.GONE);
        timerTV.setVisibility(View.VISIBLE);
        openTimer();
    }


    @Override
    public void onGetRideShareSurveyQuestionsSuccess(List<ServiceQuestionModel> questionArray) {
        if (questionArray.size() > 0) {
            taskData.setQuestionArray(questionArray);
            this.questionArray = questionArray;
            IntialStepsSetup();
        }
    }

    @Override
    public void onGetRideShareSurveyQuestionsFailed() {

    }

    /**
     * A signed-in user's questions come from the survey endpoint with the login header; without a
     * session, the symptom assessment call also receives the task.
     */
    public void getSurveyQuestion(String surveyId, TestKitTask task) {
        assessmentsPresenter = new ActivityServiceAssessmentsPresenterImpl(this, sharedPreferenceController, this);
        if (userSession != null) {
            assessmentsPresenter.getRideShareSurveyQuestions(sharedPreferenceController.getLoginHeader(), surveyId);
        } else {
            assessmentsPresenter.getSymptomAssessment(surveyId,task);
        }
    }

    /**
     * Toggles one choice in the current symptom question's answers. "None of the above" is
     * exclusive. Examples: [A] and tapping A gives []; [A] and tapping B gives [A, B]; [A] and
     * tapping None gives [None]; [None] and tapping C gives [C]. Tapping None when None is already
     * chosen leaves [None].
     */
    public void getSymptomDataFromSymptomAssessmentFragment(List<ServiceQuestionModel> list, int choiceIndex) {
        TestKitTask symptomTask = assessmentArray.get(stepCount);
        ServiceQuestionModel currentQuestion = symptomTask.getQuestionArray().get(currentSymptomQuestion);
        Choices selectedChoice = currentQuestion.getChoiceList().get(choiceIndex);
        // A question with no answers yet gets a new list, which is stored back on the question
        // below.
        List<Choices> choicesList = currentQuestion.getPatientAnswerList() != null ? currentQuestion.getPatientAnswerList() : new ArrayList<>();
        int matchOptionIndex = -1;
        for (int index = 0; index < choicesList.size(); index++) {
            if (choicesList.get(index).getId().equals(selectedChoice.getId())) {
                matchOptionIndex = index;
                break;
            }
        }
        if (matchOptionIndex != -1) {
            choicesList.remove(matchOptionIndex);
        } else {
            choicesList.add(selectedChoice);
        }
        if (selectedChoice.getAnswerText().equals("None of the above")) {
            choicesList = new ArrayList<>();
            choicesList.add(selectedChoice);
        } else {
            Choices noneOfTheAboveChoice = new Choices();
            for (Choices choice : choicesList) {
                if (choice.getAnswerText().equals("None of the above")) {
                    noneOfTheAboveChoice = choice;
                }
            }
            // The placeholder only counts as found when it has a non-null id, that is, when a real
            // "None of the above" choice was in the list.
            if (noneOfTheAboveChoice.getId() != null) {
                choicesList.remove(noneOfTheAboveChoice);
            }
        }
        currentQuestion.setPatientAnswerList(choicesList);
        // Continue is enabled after any tap, including one that leaves the list empty;
        // moveToNextStep then rejects the empty answer.
        continueToNextBtn.setEnabled(true);
        continueToNextBtn.setAlpha(1.0f);
    }

    @Override
    public void onClickOfDate(String valueFormatted, long valueToInMilli) {
        try {
            continueToNextBtn.setEnabled(true);
            continueToNextBtn.setAlpha(1.0f);
            long currentTimeInMilli = System.currentTimeMillis();
            List<Choices> selectedDate = new ArrayList<>();
            ServiceQuestionModel currentQuestion = assessmentArray.get(stepCount).getQuestionArray().get(currentSymptomQuestion);
            Choices selecteDateChoice = new Choices();
            if (valueToInMilli < currentTimeInMilli) {
                selecteDateChoice.setDescription(valueFormatted);
                selecteDateChoice.setOffset(1);
                selectedDate.add(selecteDateChoice);
                currentQuestion.setPatientAnswerList(selectedDate);
                if (valueFormatted.equals("N/A")) {
                    moveToNextStep();
                }
            } else {
                currentQuestion.getPatientAnswerList().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null location is ignored. Otherwise the location is kept for booking, and the continue
     * button becomes clickable with the dark background.
     */
    public void setDropOffLocation(ClinicContents clinicContents) {
        if (clinicContents != null) {
            this.clinicContents = clinicContents;
            continueToNextBtn.setClickable(true);
            continueToNextBtn.setBackgroundResource(R.drawable.continue_btn_black);
        }
    }

    /**
     * The start_test label routes continue to startTestCLicked; the button stays unclickable until
     * setDropOffLocation receives a location.
     */
    public void showUIForLocationScreen() {
        continueToNextBtn.setClickable(false);
        mainLayout.setVisibility(View.VISIBLE);
        navigationLayout.setVisibility(View.GONE);
        viewPagerRelativeLayout.setVisibility(View.GONE);
        continueButtonLayout.setVisibility(View.VISIBLE);
        seekBarLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        continueToNextBtn.setBackgroundResource(R.drawable.light_black_btn);
        continueToNextBtn.setText(R.string.start_test);
    }

    /**
     * Hides the progress bar and continue button while the scanner covers the screen.
     */
    public void showScanner() {
        seekBar.setVisibility(View.GONE);
        continueButtonLayout.setVisibility(View.GONE);
        openScanningFragment(new StartScanningFragment());
    }

    /**
     * Next is enabled whatever isEnable is; the flag only decides what the Next handler does on
     * later visits to pages 5 and 6.
     */
    public void showNextButton(boolean isEnable) {
        layoutNext.setClickable(true);
        txtNext.setAlpha(1.0f);
        // Stored under questionStepCountResultAss, the index the Next handler reads timerLoader by.
        timerLoader[questionStepCountResultAss] = isEnable;
    }

    public void showNextButtonEnable() {
        txtNext.setAlpha(1.0f);
    }

    /**
     * Shared by the scanner, the confirm-account screen and the sample-collection screen; each
     * gets the registration data, the drop-off task and the chosen location in startscanningFrame.
     */
    private void openScanningFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.I_NEW_HERE, Constants.I_NEW_HERE);
        bundle.putSerializable("patientInfo", patientCreateEnrollShort);
        bundle.putSerializable("Task", tasksDATA);
        bundle.putSerializable("SelectedLocation", clinicContents);
        fragment.setArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.startscanningFrame, fragment);
        fragmentTransaction.addToBackStack("tag");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The scanned code becomes the lot number. The pop uses the manager stored by
     * openScanningFragment, so that method must have run first.
     */
    public void callNextActivity(String qrCode) {
        scanCompleted = true;
        seekBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        lotNo = qrCode;
        fragmentManager.popBackStack();
    }

    @Override
    public void registerPatientSuccessfully(PatientResource body) {
    }

    @Override
    public void checkedAccountIsExist(Boolean isExist) {
    }

    @Override
    public void loginOnBoardShortSuccess() {
    }

    @Override
    public void loginOnBoardShortFailed() {
    }

    /**
     * A single observation is promoted to the task's observation resource; then the patient's
     * tasks are fetched to find the drop-off task.
     */
    @Override
    public void addedCarePlanSuccessfully(Task object) {
        if (object != null) {
            this.task = object;
            if (task.getObservations().size() == 1) {
                task.setObservationResource(task.getObservations().get(0));
            }
        }
        getAppointmentData();

    }

    @Override
    public void isEmailExistFailed() {
    }

    @Override
    public void createPatientSuceesfully(PatientResource body) {
        // After quick registration the confirm-account screen opens in the scanning frame.
        openScanningFragment(new FragmentConfirmYourAccount());
    }

    @Override
    public void createNewPatientSuccessfully(PatientResource body) {
    }

    @Override
    public void createdCarePlanStatusSuccessfully(CarePlanStatusRequest carePlanStatusRequest) {
    }

    @Override
    public void createdPatientCarePlanFromTemplateSuccessfully(TempCarePlanResource tempCarePlanResource) {
    }

    @Override
    public void createdObservationSuccessfully(JsonObject jsonObject) {
    }

    @Override
    public void getFamilyMembersSuccessfully(List<TeamMember> teamMemberList) {
    }

    @Override
    public void getFamilyMembersFailed() {
    }

    @Override
    public void getFamilyMemberDetailsSuccessfull(List<Task> events) {
        if (events != null) {
            // Picks the first event named "Home PCR Test Kit Drop Off", case-insensitive; booking
            // happens only when one is found.
            tasksDATA = events.stream().filter(task -> task.getName().equalsIgnoreCase("Home PCR Test Kit Drop Off")).findFirst().orElse(null);
            if (tasksDATA != null) {
                bookPatientAppointment();
            }
        }
    }

    @Override
    public void getFamilyMemberDetailsFailed() {
    }

    @Override
    public void getFamilyMembersAppointment(List<FamilyMember> familyMemberList) {
    }

    @Override
    public void addfamilyMemberSuccessfull(PatientResource patientResource) {
    }

    @Override
    public void addfamilyMemberFail() {
    }

    @Override
    public void acceptFamilyMemberSuccess() {
    }

    @Override
    public void acceptFamilyMemberFailed() {
    }

    @Override
    public void deletedFamilyMemberSuccessfull() {
    }

    @Override
    public void deletedFamilyMemberFailed() {
    }

    @Override
    public void updateAppointmentFailed() {
    }

    @Override
    public void switchUserAccountSuccess() {
    }

    @Override
    public void switchUserAccountFailed() {
    }

    @Override
    public void addVaccineServicesSuccessfull(List<CarePlan> carePlans) {
    }

    @Override
    public void addVaccineServicesFail() {

    }

    @Override
    public void updatedAppointmentSuccessfully(JsonObject jsonObject) {
        if (jsonObject != null) {
            // The updated appointment is parsed with Gson into the drop-off task, and the
            // sample-collection-completed screen opens.
            tasksDATA = new Gson().fromJson(jsonObject.toString(), Task.class);
            openScanningFragment(new SampleCollectionCompleted());
            continueButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetLastSurveyReportSuccess(LastSurveyReportModel lastSurveyCall) {

    }

    @Override
    public void onGetLastSurveyReportFailed() {
    }

    private void getAppointmentData() {
        // Refreshes the session first, then asks for the patient's tasks, which arrive in
        // getFamilyMemberDetailsSuccessfull.
        getMobileSession();
        familyMemberPresenter.getFamilyMemberDetailsUpdated(userSession.getPatientId());
    }

    /**
     * Requires both the drop-off task and the chosen location. The due date is today as computed
     * from the session, and the result arrives in updatedAppointmentSuccessfully.
     */
    private void bookPatientAppointment() {
        CreateHomePCRTestKitRequest createHomePCRTestKitRequest = new CreateHomePCRTestKitRequest();
        createHomePCRTestKitRequest.setDueDate(Utils.getTodayInMilliseconds(sharedPreferenceController.getUserSession()));
        createHomePCRTestKitRequest.setId(tasksDATA.getId());
        createHomePCRTestKitRequest.setLocationId(clinicContents.getAddress().getId());
        createHomePCRTestKitRequest.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
        createHomePCRTestKitRequest.setHomePcr(true);
        bookAppointmentActivityPresenter.updateHomePCRFLOWAppointment(createHomePCRTestKitRequest);
    }

    public void createFloatingWidget() {
        startFloatingWidgetService();
    }

    /**
     * Reads the "mm:ss" text of the in-progress timer and parses it in UTC so it becomes a plain
     * duration: "14:30" gives 870000 ms, which is passed to the widget service. With another
     * fragment in the frame nothing starts, and any parse or lookup failure is ignored.
     */
    public void startFloatingWidgetService() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.testKitFrame);
            if (fragment instanceof FragmentTestDoingJob) {
                String time = ((TextView) fragment.getView().findViewById(R.id.timerTV)).getText().toString();
                Intent intent = new Intent(this, FloatingWidgetService.class);
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                intent.putExtra("time", sdf.parse(time).getTime());
                startService(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Enables capture, shows the get-ready hints and opens the get-result card.
     */
    public void showCaptureResultBtn() {
        continueToNextBtn.setText(getResources().getString(R.string.result_capture));
        continueToNextBtn.setEnabled(true);
        continueToNextBtn.setClickable(true);
        continueToNextBtn.setAlpha(0.9f);
        title.setVisibility(View.VISIBLE);
        infoTV.setVisibility(View.GONE);
        title.setText(R.string.get_ready_to_capture);
        stepCountTV.setText("4 of 4");

        timerInfoTV.setVisibility(View.VISIBLE);
        getResultLL.setVisibility(View.VISIBLE);
        keepTV.setVisibility(View.VISIBLE);
        openGetResultCard();
    }

    /**
     * Keeps the capture label but disables and dims the button.
     */
    public void showCaptureResultBtnDisable() {
        continueToNextBtn.setText(getResources().getString(R.string.result_capture));
        continueToNextBtn.setEnabled(false);
        continueToNextBtn.setAlpha(0.7f);
    }

    @Override
    public void onRertyClick() {

    }

    /**
     * Only stops the floating widget; super is not called, so system back does not close this
     * screen.
     */
    @Override
    public void onBackPressed() {
        stopCustomService();
    }

    @Override
    public void onDismissListener() {
        stopCustomService();
    }

    @Override
    public void showProgress(String message) {
        super.showProgress(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * Requires an answer on the current result question. On the last page it cancels the countdown
     * and opens the result screen with that answer; otherwise it turns the page. Example: with 3
     * questions, answering index 2 opens the result screen.
     */
    public void nextButtonClick() {
        int questionStepCount = this.questionStepCount;
        if (serviceQuestionModelArrayList.get(questionStepCount).getAnswer() != null) {
            if (questionStepCount == (view_pager.getAdapter().getCount() - 1)) {
                if (topWaitingTimer != null) {
                    topWaitingTimer.cancel();
                }
                openTestResultScreen(serviceQuestionModelArrayList.get(questionStepCount).getAnswer());
            } else {
                view_pager.setCurrentItem(questionStepCount + 1);
                this.questionStepCount = this.questionStepCount + 1;
            }
        } else {
            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_Select_answer));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards camera or picker results to the capture fragment when it is the one in
        // captureIVFrame.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.captureIVFrame);
        if (fragment instanceof FragmentCaptureResult) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Instructions pager: one page per procedure question, and none while the list is null or
     * empty.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            if (!CollectionUtils.isEmpty(testProcedureQuestions)) {
                return testProcedureQuestions.size();
            }
            return 0;
        }

        // Returns the fragment to display for a particular page
        @Override
        public Fragment getItem(int position) {
            // Every page shares the same timerLoader array, so a page's flag is visible to the
            // Next handler here.
            return FragmentTestInstructions.newInstance(testProcedureQuestions, position, timerLoader);
        }
    }

    /**
     * Result-question pager, one page per entry of serviceQuestionModelArrayList.
     */
    private class ResultAssessQuestionAdapter extends FragmentStatePagerAdapter {

        public ResultAssessQuestionAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            if (serviceQuestionModelArrayList != null) {
                return serviceQuestionModelArrayList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // The field keeps the page created most recently; because ViewPager also creates
            // neighbouring pages, this may not be the page on screen.
            fragmentResultAssessQuestions = FragmentResultAssessQuestions.newInstance(serviceQuestionModelArrayList, task, position);
            return fragmentResultAssessQuestions;
        }
    }
}
