/*
 * Runs a survey-based assessment screen: it fetches a survey's questions through the assessments
 * presenter, lays them out as scrolling cards grouped under header questions, records each
 * widget's answer back into the question models, and on confirm validates them and assembles a
 * ServicesAssessmentSubmitModel carrying a PatientRequest. Control starts in onCreate, which reads
 * the intent extras; ActivitySericeAsmtAynktask then runs init and setupData, and the presenter's
 * success callback builds the form. The form builders share the view and questionLayout fields as
 * the current card, and answers flow through addAnswer and removeAnswer into questionList, which
 * processSubmit and makeRequest later read. Depending on callBackType, action, session role and
 * assessment, the built model is returned as the activity result, submitted through the onboarding
 * presenter, or handed to the next screen. A second organization survey can be chained by
 * reloading the form.
 */
package com.valralio.curapatient.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.GuidingAdapter;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.LastSurveyReportModel;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.PatientRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.ServiceQuestionModel;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.SurveyPatientAnswer;
import com.valralio.curapatient.model.SurveyPatientAnswerResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.ActivityServiceAssessmentsPresenter;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenterImpl.ActivityServiceAssessmentsPresenterImpl;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.DataUtils;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.DownloadTask;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.PatternedTextWatcher;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ActivityServiceAssessmentsView;
import com.valralio.curapatient.view.CreatePatientView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance serves as the view for both presenters and as the listener for the date and time
 * dialogs, the header-title list, the map and the back controls, so each of those callbacks lands
 * on the fields below.
 */
public class ActivityServiceAssessments extends BaseActivity implements ActivityServiceAssessmentsView, CreatePatientView , DatePickerDialog.OnDateSetListener, GuidingAdapter.onSelectTitle, TimePickerDialog.OnTimeSetListener, OnMapReadyCallback, View.OnClickListener {
    ImageView backIV;
    CarePlan carePlan;
    /**
     * Model assembled by makeRequest for the current submission; submitSurveyDataSuccessfull
     * passes it on to the next screens, so it must still hold the last built value when the
     * presenter answers.
     */
    ServicesAssessmentSubmitModel dic;
    SharedPreferenceController sharedPreferenceController;
    ActivityServiceAssessmentsPresenter assessmentsPresenter;
    TextView confirmInformationBtn, toolbarTitle, appTimeTV, question;
    /**
     * questionLayout is reassigned by most builders to the question container of the current card
     * before they append widgets.
     */
    LinearLayout questionLayout, mainLayout;
    RelativeLayout signLayout;
    /**
     * The card currently being filled. add() replaces it for each Header question, and every later
     * non-header question is appended into it until the next Header; onSelectTitleValues also
     * reassigns it when a title is tapped.
     */
    View view;
    /**
     * Set to this instance in init.
     */
    public static ActivityServiceAssessments activity;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;
    /**
     * Model received in the "surveyDic" extra. In the COVID-19 testing flows makeRequest stores
     * the first consent here while a second survey loads, and returns it as the "surveyDic"
     * result.
     */
    ServicesAssessmentSubmitModel surveyDic;
    /**
     * Holds the first consent in the organizationConsent flow while the organization survey loads;
     * it starts as an empty model, so a null patient request means nothing has been stored yet.
     */
    ServicesAssessmentSubmitModel submittingDic = new ServicesAssessmentSubmitModel();
    /**
     * Answers from the last survey report; left null unless onGetLastSurveyReportSuccess receives
     * a non-empty list. When set, each widget builder calls bindAnswers to preset its widget.
     */
    List<SurveyPatientAnswerResource> answers;
    /**
     * The running total of choice scores, the sum of questionScores. It is never reset while the
     * screen is open.
     */
    int score = 0;
    /**
     * Each scored question's part of the total, by question id.
     */
    Map<String, Integer> questionScores = new HashMap<>();

    /**
     * Horizontal list of header titles; init hides it, though addRecycler still gives it an
     * adapter.
     */
    RecyclerView recycler;
    /**
     * Static signature image in the consent block; a null drawable means no signature, which
     * blocks submission in processSubmit, and makeRequest encodes a present drawable as PNG
     * base64.
     */
    public static ImageView signImg_assessment;
    EditText addressET, cityET, stateET, zipcodeET, countryET;
    String action;
    // variables for picking date
    int day, month, year, hour, minute; // checking appointment time
    /**
     * Date and time chosen in the picker dialogs; onDateSet stores the month 1-based, and
     * setDateTime combines all five values into the displayed text.
     */
    int myday, myMonth, myYear, myHour, myMinute;
    EditText etxt_fullName, etxt_relationship, etxt_phone;
    /**
     * dateType becomes "VaccineDate" once a vaccine-date question is built, after which
     * setDateTime writes picked values into vaccineDateET instead of appTimeTV.
     */
    String surveyId, dateType, ride_request;
    ArrayList<View> cardsView;
    ScrollView scrollView;
    /**
     * A second survey to show after this one; makeRequest moves it into surveyId and sets it to
     * null before reloading, so the chain runs once.
     */
    String organizationSurveyId;
    String organizationName;
    TextView mainHeader;
    String assessment, vaccineName;
    /**
     * Session time zone used to parse the displayed date text into milliseconds; stays null when
     * no session or time zone is available.
     */
    String timeZoneId;
    UserSession userSession;
    /**
     * Written by ShowRouteAynktask in its background step; the string copies are what its
     * onPostExecute parses to draw the route.
     */
    String gps_lat, gps_lang;
    Double gpsLatitude, gpsLongitude, destinationLong, destinationLat;
    EditText pickUpAddressET, pickUpCity, pickupState, pickUpZipcode, pickupCountryET, goingAddressET
                , goingCityET, goingStateET, goingZipcodeET, goingCountryET;
    private GoogleMap mMap;
    String destination_lat, destination_lang;
    /**
     * Vaccine type read from the assessment, recorded only on the patient path and passed on to
     * location selection.
     */
    String previousVaccineFromAssessment;

    /**
     * Built only when a VaccineDate question exists; while null, makeRequest skips the
     * vaccine-date fields of the request.
     */
    EditText vaccineDateET;
    /**
     * Set by the caller; "invitationCodeConsentCallback" and "organizationConsent" make
     * makeRequest return the model as the activity result, and "TestingRegistration" routes
     * straight to location selection.
     */
    String callBackType;
    String orgId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_assessments);
        // Extras must be read before the task starts, because setupData reads surveyId, carePlan
        // and organizationName.
        getIntentData();
        // init runs in doInBackground and setupData in onPostExecute, so the presenters exist
        // before the questions are requested.
        new ActivitySericeAsmtAynktask().execute();

    }

    /**
     * Looks up the top-level views and creates the session and both presenters; setupData and
     * every later callback rely on what it assigns. It runs again when a second survey is chained,
     * replacing cardsView with an empty list.
     */
    private void init(){
        activity = this;
        backIV = findViewById(R.id.backIV);
        backIV.setOnClickListener(this);
        scrollView = findViewById(R.id.scorllview);
        recycler = findViewById(R.id.recycler);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setOnClickListener(this);
        recycler.setVisibility(View.GONE);

        cardsView = new ArrayList<>();
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        userSession = sharedPreferenceController.getUserSession();
        assessmentsPresenter = new ActivityServiceAssessmentsPresenterImpl(this, sharedPreferenceController, this);
        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(this, this, sharedPreferenceController);
        mainLayout = findViewById(R.id.mainLayout);
        mainHeader = findViewById(R.id.mainHeader);
        // Without a session the time zone stays null, and date parsing in makeRequest receives
        // null.
        if (userSession!=null && userSession.getTimeZoneId()!=null){
            timeZoneId = userSession.getTimeZoneId();
        }
    }

    /**
     * Copies each extra into a field; any extra the caller left out stays null, which later code
     * treats as the absent case, for example no surveyId sends setupData down the care-plan path.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            carePlan = (CarePlan) getIntent().getSerializableExtra("carePlan");
            assessment = getIntent().getStringExtra("assessment");
            ride_request = getIntent().getStringExtra("rideequest");
            action = getIntent().getStringExtra("action");
            surveyId = getIntent().getStringExtra("surveyId");
            organizationSurveyId = getIntent().getStringExtra("organizationSurveyId");
            organizationName = getIntent().getStringExtra("organizationName");
            callBackType = getIntent().getStringExtra("callBackType");
            orgId = getIntent().getStringExtra("orgId");
            surveyDic = (ServicesAssessmentSubmitModel) getIntent().getSerializableExtra("surveyDic");
        }
    }

    /**
     * Requests the questions; the reply arrives in onGetRideShareSurveyQuestionsSuccess or
     * onGetRideShareSurveyQuestionsFailed. An explicit surveyId takes priority and is fetched with
     * the no-login header; otherwise carePlan must be set and the header depends on whether a
     * session exists.
     */
    private void setupData() {
        if (surveyId != null) {
            assessmentsPresenter.getRideShareSurveyQuestions(Utils.getHeaderWithoutLogin(), surveyId);
            // Returning here skips the main header text on the survey-id path, so it keeps
            // whatever the layout gives it.
            return;
        } else {
            if (userSession != null) {
                assessmentsPresenter.getRideShareSurveyQuestions(sharedPreferenceController.getLoginHeader(), carePlan.getSurveyId());
            } else {
                assessmentsPresenter.getRideShareSurveyQuestions(Utils.getHeaderWithoutLogin(), carePlan.getSurveyId());
            }
        }
        // The organization name wins when non-empty; otherwise the header is the plan name
        // followed by the assessment label string, or empty without a plan.
        if (Utils.checkForNullAndEmptyString(organizationName)){
            mainHeader.setText(organizationName);
        }else {
            if (carePlan != null) {
                mainHeader.setText(carePlan.getName() + " " + getString(R.string.assessment_txt));
            } else {
                mainHeader.setText("");
            }
        }
    }

    /**
     * An empty or null list builds nothing, yet the progress indicator is still hidden.
     */
    @Override
    public void onGetRideShareSurveyQuestionsSuccess(List<ServiceQuestionModel> questionList) {
        if (questionList!=null && questionList.size()>0) {
            // sorting the response based by section.
            try {
                // Orders by section so headers and their questions come together; an exception
                // from the comparator is swallowed and the list is used in whatever order it then
                // holds.
                Collections.sort(questionList, (obj1, obj2) -> obj1.getSection().compareTo(obj2.getSection()));
            } catch (Exception ignored) {

            }
            createUIBasedOnResponse(questionList);
        }
        hideProgress();
    }

    List<ServiceQuestionModel> TitlesValue = new ArrayList<>();
    List<ServiceQuestionModel> questionList = new ArrayList<>();

    /**
     * Splits the sorted list into groups that each start at a Header. For types [Header, TF,
     * DESCRIPTION, Header, Picker], group 0 gets the first three and group 1 the last two. The
     * first question joins group 0 without a type check, and non-header builders add into the card
     * a Header created, so the list must start with a Header. A group is stored only inside the
     * loop, so a one-item list leaves the map empty and only the button block is added.
     */
    private void createUIBasedOnResponse(List<ServiceQuestionModel> questionList) {
        this.questionList = questionList;
        HashMap<Integer, List<ServiceQuestionModel>> hasMap = new HashMap<>();
        // grouping the questions under their headers
        List<ServiceQuestionModel> obj = new ArrayList<>();
        obj.add(questionList.get(0));
        int iteration = 0;
        for (int i = 1; i < questionList.size(); i++) {
            ServiceQuestionModel questionObj = questionList.get(i);
            if (questionObj.getQuestionType().equals("Header")) {
                obj = new ArrayList<>();
                obj.add(questionObj);
                iteration++;
            } else {
                obj.add(questionObj);
            }
            // Re-putting the same list on each pass changes nothing until a Header starts a new
            // list under the next key.
            hasMap.put(iteration, obj);
        }
        // TitlesValue is filled by add() for each Header while addUI runs, and its positions match
        // cardsView, which onSelectTitleValues indexes.
        addRecycler(TitlesValue);
        addUI(hasMap);
        addbuttonLayout();
    }

    /**
     * Renders the groups in the map's iteration order, then each group's questions in list order.
     * Signature questions are skipped here; addbuttonLayout shows the last one's subtitle instead.
     */
    private void addUI(HashMap<Integer, List<ServiceQuestionModel>> hasMap) {
        for (HashMap.Entry<Integer, List<ServiceQuestionModel>> setMap : hasMap.entrySet()) {
            List<ServiceQuestionModel> list = setMap.getValue();
            for (ServiceQuestionModel questionObj : list) {
                if (questionObj.getQuestionType().equals("Signature")) {
                } else {
                    add(questionObj);
                }
            }
        }
    }

    /**
     * Dispatches on answer and question type. A Header adds a title row, starts a new card in
     * view, and records the header in TitlesValue and its card in cardsView at the same index;
     * other types add widgets into the current card. The header icon is chosen by exact question
     * text, and unlisted texts keep the layout's default image.
     */
    private void add(ServiceQuestionModel questionObj) {
        if (questionObj.getQuestionType().equals("Header")) {
            addQuestionHeader(questionObj.getQuestion());
            view = getLayoutInflater().inflate(R.layout.layout_service_asmt_question, null);
            ImageView imgQuestion = view.findViewById(R.id.imgQuestion);
            TitlesValue.add(questionObj);
            cardsView.add(view);
            if (questionObj.getQuestion() != null) {
                if (questionObj.getQuestion().equals("Rider Information")) {
                    imgQuestion.setImageResource(R.drawable.ic_rider_info);
                } else if (questionObj.getQuestion().equals("User Profile")) {
                    imgQuestion.setImageResource(R.drawable.ic_personal_identifiers);
                } else if (questionObj.getQuestion().equals("Personal Limitations")) {
                    imgQuestion.setImageResource(R.drawable.ic_rider_info);
                } else if (questionObj.getQuestion().equals("Emergency Contacts")) {
                    imgQuestion.setImageResource(R.drawable.ic_contact_information);
                } else if (questionObj.getQuestion().equals("Qualification")) {
                    imgQuestion.setImageResource(R.drawable.oc_health_logo);
                } else if (questionObj.getQuestion().equals("User Info")) {
                    imgQuestion.setImageResource(R.drawable.ic_personal_identifiers);
                }
            }
        } else {
            // check the question is multiple choice
            if (questionObj.getAnswerType().equals("MULTIPLE_CHOICE")) {
                // check for yes/no questions
                if (questionObj.getQuestionType().equals("TF") || questionObj.getQuestionType().equals("Other")) {
                    // TF and Other get radio buttons, Picker a spinner; any other question type
                    // with MULTIPLE_CHOICE adds no widget.
                    addSingleChoiceQuestion(questionObj);
                } else if (questionObj.getQuestionType().equals("Picker")) {
                    addSpinner(questionObj);
                }
            } else if (questionObj.getQuestionType().equals("Zipcode")) {
                // Zipcode questions get the pickup and destination block whatever their answer
                // type, unless it is MULTIPLE_CHOICE, which is checked first.
                addPickupDropLocationLayout(questionObj);
            }

            // check the question is discription
            else if (questionObj.getAnswerType().equals("DESCRIPTION")) {

                if (questionObj.getAnswerUom() != null && questionObj.getAnswerUom().equals("VaccineDate")) {
                    // Set before building so later date picks fill the vaccine-date field.
                    dateType = "VaccineDate";
                    addDatePickerView(questionObj);
                } else if (questionObj.getQuestion().toLowerCase().equals("patient address")) {
                    // Matched case-insensitively, while "Mailing Address" below must match
                    // exactly; both build the same address block.
                    addPatientAddressLayout(questionObj);
                } else if (questionObj.getQuestion().equals("Mailing Address")){
                    addPatientAddressLayout(questionObj);
                }
                else if (questionObj.getQuestionType().equals("Contact")) {
                    // Contact questions get the three-field emergency block.
                    addEmergencyLayout(questionObj);
                } else {
                    addEditTextView(questionObj);
                }
            }
            // check the question is multiple choice with checkbox
            else if (questionObj.getAnswerType().equals("MULTIPLE_OPTIONS")) {
                addCheckBoxAnswers(questionObj);
            }
            // check there is no question to be answered but just want pass a message to the user
            else if (questionObj.getAnswerType().equals("NO_ANSWER")) {
                addNoAnswerTypeLayout(questionObj);
            } else if (questionObj.getQuestionType().equals("Picker") && questionObj.questionShortName.equals("UserProfile")){
                addSpinner(questionObj);
            }
        }
    }

    /**
     * Shows the subtitle as HTML with clickable links under the title; nothing is recorded, since
     * processSubmit exempts NO_ANSWER questions.
     */
    private void addNoAnswerTypeLayout(ServiceQuestionModel questionObj) {
        View viewFroLayout = getLayoutInflater().inflate(R.layout.layout_no_answer_type, null);
        TextView txtTitle = viewFroLayout.findViewById(R.id.txtTitle);
        TextView txtDesc = viewFroLayout.findViewById(R.id.txtDesc);
        txtTitle.setText(questionObj.getQuestion());
        txtDesc.setText(Html.fromHtml(questionObj.getSubtitle()));
        txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // Each builder detaches the current card and re-adds it at the end of mainLayout, so the
        // card sits after its header row with all its questions so far.
        questionLayout = view.findViewById(R.id.questionLayout);
        questionLayout.addView(viewFroLayout);
        removeParent(view);
        mainLayout.addView(view);
    }

    /**
     * Shows the header titles as a horizontal list; a tap calls onSelectTitleValues with the
     * position.
     */
    private void addRecycler(List<ServiceQuestionModel> titlesValue) {
        GuidingAdapter adapter = new GuidingAdapter(getApplicationContext(), titlesValue, this);
        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(ActivityServiceAssessments.this, RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(HorizontalLayout);
        recycler.setAdapter(adapter);
    }

    /**
     * Adds the consent block under all cards. The last question in the list is taken as the
     * signature question, and only if its type is Signature is its subtitle shown as HTML.
     */
    private void addbuttonLayout() {
        View view = getLayoutInflater().inflate(R.layout.layout_consent_sign_doc, null);

        signLayout = view.findViewById(R.id.signLayout);
        TextView cancelBtnTV = view.findViewById(R.id.cancel_button);
        confirmInformationBtn = view.findViewById(R.id.confirmInformationBtn);
        TextView descTV = view.findViewById(R.id.descTV);
        signImg_assessment = view.findViewById(R.id.signIV);
        // The list is non-empty here, because onGetRideShareSurveyQuestionsSuccess builds only for
        // a non-empty list.
        ServiceQuestionModel questionObj = questionList.get(questionList.size() - 1);
        if (questionObj != null && questionObj.getQuestionType().equals("Signature")) {
            descTV.setText(Html.fromHtml(questionObj.getSubtitle()));
        }
        // Opens the signature pad; processSubmit later checks signImg_assessment for a drawable.
        signLayout.setOnClickListener(view1 -> {
            // navigating to the signature pad
            startActivity(new Intent(getApplicationContext(), SignaturePadActivity.class));
        });
        cancelBtnTV.setOnClickListener(view12 -> addCancelAssess());
        // confirming the information
        confirmInformationBtn.setOnClickListener(view13 -> {
            // Disabled first so repeated taps cannot start a second submission; processSubmit,
            // makeRequest's error handler, several navigation paths and the submit callbacks turn
            // it back on.
            confirmInformationBtn.setEnabled(false);
            processSubmit();
        });
        mainLayout.addView(view);

    }

    /**
     * Validates before makeRequest: every question must be exempt or answered, the signature must
     * exist, and for some plans the address fields and appointment time must be filled. A failed
     * check shows its notice, and any failure re-enables the confirm button and returns.
     */
    private void processSubmit() {
            boolean isAnsweredAllQuestions = false;
            boolean isAppointmentSelected = false;
            boolean isSignature = false;
            // Stops at the first question that still needs an answer; an empty question list
            // leaves the flag false.
            for (ServiceQuestionModel questionObj : questionList) {
                if (questionObj.getQuestionType().equals("Zipcode")) {
                }
                // A question passes when answerUom is "Optional", when it is a Header, UserInfo,
                // Zipcode or NO_ANSWER question, when at least one choice is chosen, or when its
                // comments are non-empty. A DESCRIPTION question with blank text fails, as does a
                // choice question with nothing chosen.
                if ((questionObj.getAnswerUom() != null && questionObj.getAnswerUom().equals("Optional"))
                        || (questionObj.getQuestionType().equals("Header"))
                        || (questionObj.getQuestionType().equals("UserInfo"))
                        || (questionObj.getQuestionType().equals("Zipcode"))
                        || (questionObj.getAnswerType().equals("NO_ANSWER"))
                        || (questionObj.getPatientAnswerList() != null && questionObj.getPatientAnswerList().size() > 0)
                        || (Utils.checkForNullAndEmptyString(questionObj.getComments()))) {
                    isAnsweredAllQuestions = true;
                } else {
                    isAnsweredAllQuestions = false;
                    break;
                }
            }
            // With a care plan, the address check and the answer and signature check run
            // independently, both can show a notice, and both must pass.
            if (carePlan != null) {

                // Homebound needs all five home-address fields non-empty; addressET and the others
                // exist only if an address question was built.
                if (carePlan.getName() != null && carePlan.getName().equals("Homebound")) {
                    if (!Utils.checkForNullAndEmptyString(addressET.getText().toString()) || !Utils.checkForNullAndEmptyString(cityET.getText().toString()) ||
                            !Utils.checkForNullAndEmptyString(stateET.getText().toString()) || !Utils.checkForNullAndEmptyString(zipcodeET.getText().toString()) ||
                            !Utils.checkForNullAndEmptyString(countryET.getText().toString())) {
                        Utils.openNoticeToast(ActivityServiceAssessments.this, getString(R.string.notice), getString(R.string.required_address_fileds));
                        isAppointmentSelected = false;
                    } else {
                        isAppointmentSelected = true;
                    }
                } else if (carePlan.getName() != null && carePlan.getName().equals("Ride Request")) {
                    // Ride Request needs all ten pickup and destination fields, then an
                    // appointment time whose text differs from the "Select Appointment Time"
                    // placeholder.
                    if (!Utils.checkForNullAndEmptyString(pickUpAddressET.getText().toString()) || !Utils.checkForNullAndEmptyString(pickUpCity.getText().toString()) ||
                            !Utils.checkForNullAndEmptyString(pickupState.getText().toString()) || !Utils.checkForNullAndEmptyString(pickUpZipcode.getText().toString()) ||
                            !Utils.checkForNullAndEmptyString(pickupCountryET.getText().toString()) || !Utils.checkForNullAndEmptyString(goingAddressET.getText().toString())
                            || !Utils.checkForNullAndEmptyString(goingCityET.getText().toString()) || !Utils.checkForNullAndEmptyString(goingStateET.getText().toString())
                            || !Utils.checkForNullAndEmptyString(goingZipcodeET.getText().toString()) || !Utils.checkForNullAndEmptyString(goingCountryET.getText().toString())) {
                        Utils.openNoticeToast(ActivityServiceAssessments.this, getString(R.string.notice), getString(R.string.required_address_fileds));
                        isAppointmentSelected = false;
                    } else if (appTimeTV.getText().toString().equals("Select Appointment Time")) {
                        Utils.openNoticeToast(ActivityServiceAssessments.this,getString(R.string.notice),getString(R.string.please_Select_apt_time));
                        isAppointmentSelected = false;
                    } else {
                        isAppointmentSelected = true;
                    }
                } else {
                    isAppointmentSelected = true;
                }
                // The signature is checked only once all questions pass, so at most one of these
                // two notices shows.
                if (!isAnsweredAllQuestions) {
                    Utils.openNoticeToast(ActivityServiceAssessments.this, getString(R.string.notice), getString(R.string.fillout_fields));
                } else if (signImg_assessment.getDrawable() == null) {
                    Utils.openNoticeToast(ActivityServiceAssessments.this, getString(R.string.notice), getString(R.string.sign_consent));

                } else {
                    isSignature = true;
                }
            } else {
                // Without a care plan no address check applies, and passing both answers and
                // signature sets both flags.
                if (!isAnsweredAllQuestions) {
                    Utils.openNoticeToast(ActivityServiceAssessments.this, getString(R.string.notice), getString(R.string.fillout_fields));
                } else if (signImg_assessment.getDrawable() == null) {
                    Utils.openNoticeToast(ActivityServiceAssessments.this, getString(R.string.notice), getString(R.string.sign_consent));
                } else {
                    isAppointmentSelected = true;
                    isSignature = true;
                }
            }

        if (!isAppointmentSelected || !isSignature) {
            confirmInformationBtn.setEnabled(true);
            return;
        }

        makeRequest();
    }
    /**
     * Builds dic from questionList and the address and time widgets, then routes by callBackType,
     * session role, action and assessment. Later steps overwrite earlier ones, so the last setter
     * of planDate, attribute5 and the address wins. Any exception re-enables the confirm button
     * and is reported to Crashlytics.
     */
    private void makeRequest() {
        try {
            // A fresh model per confirm, so a repeated confirm starts from empty fields.
            dic = new ServicesAssessmentSubmitModel();
            ArrayList<SurveyPatientAnswer> surverPatientAnswerList = new ArrayList<>();
            String vaccineType = "";
            Long vaccineDate = null;
            String vaccineHistory = "";
            for (ServiceQuestionModel questionObj : questionList) {
                // For FluShotAssessment, any question whose first chosen answer reads "no", in any
                // case, closes the screen without building or sending anything. This check runs
                // before the type filter, so it sees every question.
                if (assessment != null && assessment.equals("FluShotAssessment")){
                    vaccineName = "flu";
                    if (questionObj.getPatientAnswerList()!=null && questionObj.getPatientAnswerList().size()>0 && questionObj.getPatientAnswerList().get(0).getAnswerText().toLowerCase().equals("no")){
                        finish();
                        return;
                    }
                }
                // Header, UserInfo and Zipcode questions are left out of the answer list; Zipcode
                // data travels in the address and destination fields instead.
                if (!questionObj.getQuestionType().equals("Header") && !questionObj.getQuestionType().equals("UserInfo")
                        && !questionObj.getQuestionType().equals("Zipcode")) {
                    // UserProfile questions also copy their text into dic, choosing the field by
                    // answerUom.
                    if (questionObj.getQuestionShortName() != null && questionObj.getQuestionShortName().equals("UserProfile")) {
                        if (questionObj.getAnswerUom().equals("Name")) {
                            dic.setName(questionObj.getComments());
                        } else if (questionObj.getAnswerUom().equals("Address")) {
                            dic.setAddress(questionObj.getComments());
                        } else if (questionObj.getAnswerUom().equals("PhoneNumber")) {
                            // Strips phone formatting, so "(555) 123-4567" becomes "5551234567".
                            dic.setPhoneNumber(questionObj.getComments().replace("(", "").replace(")", "")
                                    .replace("-", "").replace(" ", ""));
                        } else if (questionObj.getAnswerUom().equals("Email")) {
                            dic.setEmail(questionObj.getComments());
                        }
                    }

                    // setting vaccine history
                    if (questionObj.getAnswerUom() != null && questionObj.getAnswerUom().equals("VaccineHistory")) {
                        // Captured for the request's attribute3; if several questions match, the
                        // last one in list order wins.
                        vaccineHistory = questionObj.getComments();
                    }

                    // commentsValue, when present, later becomes attribute5 and takes the place of
                    // the value parsed from vaccineDateET.
                    if (questionObj.getAnswerUom() != null && questionObj.getAnswerUom().equals("VaccineDate")) {
                        if (questionObj.getCommentsValue() != null) {
                            vaccineDate = questionObj.getCommentsValue();
                        }
                    }
                    if (questionObj.getAnswerUom() != null && questionObj.getAnswerUom().equals("VaccineType")) {
                        // The first chosen choice's text is used as the vaccine type.
                        vaccineType = questionObj.getPatientAnswerList().get(0).getAnswerText();
                    }
                    // Answered choice questions send every chosen choice id, so choices with ids
                    // "12" and "15" give answerId [12, 15]. Every other question, including an
                    // unanswered optional choice question, sends answerId [0] with its text.
                    if ((questionObj.getAnswerType().equals("MULTIPLE_CHOICE") || questionObj.getAnswerType().equals("MULTIPLE_OPTIONS"))
                            && questionObj.getPatientAnswerList() != null && questionObj.getPatientAnswerList().size() > 0) {
                        SurveyPatientAnswer patientAnswer = new SurveyPatientAnswer();
                        patientAnswer.setQuestionId(Integer.parseInt(questionObj.getId()));
                        int[] answerCode = new int[questionObj.getPatientAnswerList().size()];
                        for (int i = 0; i < questionObj.getPatientAnswerList().size(); i++) {
                            answerCode[i] = Integer.valueOf(questionObj.getPatientAnswerList().get(i).getId());
                        }
                        patientAnswer.setAnswerId(answerCode);
                        // Every included question sets the assessment id, so dic keeps the survey
                        // id of the last one.
                        dic.setAssessmentId(questionObj.getSurveyId());
                        patientAnswer.setDateAnswered(System.currentTimeMillis());
                        // Empty text is sent as "N/A".
                        if (Utils.checkForNullAndEmptyString(questionObj.getComments())) {
                            patientAnswer.setComments(questionObj.getComments());
                        } else {
                            patientAnswer.setComments("N/A");
                        }
                        surverPatientAnswerList.add(patientAnswer);
                    } else {
                        SurveyPatientAnswer patientAnswer = new SurveyPatientAnswer();
                        patientAnswer.setQuestionId(Integer.parseInt(questionObj.getId()));
                        int[] answerCode = new int[1];
                        answerCode[0] = 0;
                        patientAnswer.setAnswerId(answerCode);
                        dic.setAssessmentId(questionObj.getSurveyId());
                        patientAnswer.setDateAnswered(System.currentTimeMillis());
                        if (Utils.checkForNullAndEmptyString(questionObj.getComments())) {
                            patientAnswer.setComments(questionObj.getComments());
                        } else {
                            patientAnswer.setComments("N/A");
                        }
                        surverPatientAnswerList.add(patientAnswer);
                    }
                }
            }
            dic.setSurveyPatientAnswers(surverPatientAnswerList);
            PatientRequest patientRequest = new PatientRequest();
            // The plan name becomes the request type.
            if (carePlan != null && carePlan.getName() != null) {
                patientRequest.setRequestType(carePlan.getName());
            }
            if (appTimeTV != null) {
                // Parses the shown text with the pattern setDateTime writes, in timeZoneId;
                // appTimeTV exists only when a Zipcode question was built.
                patientRequest.setPlanDate(DateUtils.getMillisecondsFromDate("EEEE MMM dd, yyyy hh:mm aaa", appTimeTV.getText().toString(), timeZoneId));
            }

            patientRequest.setStatus("REQUESTED");
            if (Utils.checkForNullAndEmptyString(vaccineHistory)) {
                patientRequest.setAttribute3(vaccineHistory);
            }

            if (Utils.checkForNullAndEmptyString(vaccineType)) {
                patientRequest.setAttribute4(vaccineType);
            }
            // A vaccine-date field, when built, replaces the plan date set from appTimeTV and also
            // fills attribute5.
            if (vaccineDateET != null) {
                patientRequest.setAttribute5(DateUtils.getMillisecondsFromDate("EEEE MMM dd, yyyy hh:mm aaa", vaccineDateET.getText().toString(), timeZoneId));
                patientRequest.setPlanDate(DateUtils.getMillisecondsFromDate("EEEE MMM dd, yyyy hh:mm aaa", vaccineDateET.getText().toString(), timeZoneId));
            }
            // A commentsValue from the VaccineDate question takes precedence for attribute5, while
            // planDate keeps the parsed text.
            if (vaccineDate != null) {
                patientRequest.setAttribute5(vaccineDate);
            }
            // Stored as a PNG data URI: "data:image/png;base64," followed by the encoded image.
            if (signImg_assessment.getDrawable() != null) {
                String imageData = ImageUtils.convertToBase64EncodedString(signImg_assessment);
                patientRequest.setImageData("data:image/png;base64," + imageData);
            }

            // The home address is joined as street,city,state,country,zip, so country comes before
            // the zip code. Coordinates come from geocoding that string and are left unset when
            // the lookup returns null.
            LocationResource locationResource = new LocationResource();
            if (addressET != null && cityET != null && stateET != null && countryET != null && zipcodeET != null) {
                String address = addressET.getText().toString() + "," + cityET.getText().toString() + "," + stateET.getText().toString() + "," + countryET.getText().toString() + "," + zipcodeET.getText().toString();
                locationResource.setAddress1(address);
                locationResource.setName("Pickup Address");
                HashMap<String, Double> map = Utils.getLatLong(address, getApplicationContext());
                if (map != null) {
                    locationResource.setGpsLatitude(map.get("latitude"));
                    locationResource.setGpsLongitude(map.get("longitude"));
                }
                locationResource.setCity(cityET.getText().toString());
                locationResource.setCountry(countryET.getText().toString());
                locationResource.setState(stateET.getText().toString());
                locationResource.setZipcode(zipcodeET.getText().toString());
                patientRequest.setAddress(locationResource);
            }
            // Ride plans overwrite the same locationResource with the pickup fields, so the pickup
            // address replaces the home address in the request. This test is contains("Ride"),
            // wider than the exact "Ride Request" match in processSubmit.
            if (carePlan != null && carePlan.getName() != null && carePlan.getName().contains("Ride")) {
                if (pickUpAddressET != null && pickUpCity != null && pickupState != null && pickupCountryET != null && pickUpZipcode != null) {
                    String address = pickUpAddressET.getText().toString() + "," + pickUpCity.getText().toString() + "," + pickupState.getText().toString()+ "," + pickupCountryET.getText().toString()
                            + "," +  pickUpZipcode.getText().toString();
                    locationResource.setAddress1(address);
                    locationResource.setName("Pickup Address");
                    HashMap<String, Double> map = Utils.getLatLong(address, getApplicationContext());
                    if (map != null) {
                        locationResource.setGpsLatitude(map.get("latitude"));
                        locationResource.setGpsLongitude(map.get("longitude"));
                    }
                    locationResource.setCity(pickUpCity.getText().toString());
                    locationResource.setCountry(pickupCountryET.getText().toString());
                    locationResource.setState(pickupState.getText().toString());
                    locationResource.setZipcode(pickUpZipcode.getText().toString());
                    patientRequest.setAddress(locationResource);
                }

                // The destination gets its own resource, named "Destination Address".
                LocationResource destinationLocation = new LocationResource();
                if (goingAddressET != null && goingCityET != null && goingStateET != null &&
                        goingCountryET != null && goingZipcodeET != null) {
                    String address = goingAddressET.getText().toString() + "," + goingCityET.getText().toString() + "," + goingStateET.getText().toString() + "," + goingCountryET.getText().toString() + "," + goingZipcodeET.getText().toString();
                    destinationLocation.setAddress1(address);
                    destinationLocation.setName("Destination Address");
                    HashMap<String, Double> map = Utils.getLatLong(address, getApplicationContext());
                    if (map != null) {
                        destinationLocation.setGpsLatitude(map.get("latitude"));
                        destinationLocation.setGpsLongitude(map.get("longitude"));
                    }
                    destinationLocation.setCity(goingCityET.getText().toString());
                    destinationLocation.setCountry(goingCountryET.getText().toString());
                    destinationLocation.setState(goingStateET.getText().toString());
                    destinationLocation.setZipcode(goingZipcodeET.getText().toString());
                    patientRequest.setDestination(destinationLocation);
                }
                // A non-empty appointment text sets planDate again, after any vaccine date, so on
                // ride plans the appointment time is the one sent.
                if(appTimeTV != null && Utils.checkForNullAndEmptyString(appTimeTV.getText().toString())) {
                    patientRequest.setPlanDate(DateUtils.getMillisecondsFromDate("EEEE MMM dd, yyyy hh:mm aaa", appTimeTV.getText().toString(), timeZoneId));
                }
            }
            if(userSession != null) {
                dic.setPatientId(userSession.getPatientId());
            }

            // The orgId extra is applied here; on the patient path the invitation-code org id can
            // replace it later.
            if (orgId != null) {
                patientRequest.setOrganizationId(orgId);
            }
            dic.setPatientRequest(patientRequest);
            if(callBackType != null){
                // Hands dic back to the caller without submitting it.
                if(callBackType.equals("invitationCodeConsentCallback")){
                    Intent intent = new Intent();
                    intent.putExtra("dic", dic);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }else if (callBackType.equals("organizationConsent")){
                    // With an organization survey pending, this consent is kept in submittingDic,
                    // the cards are cleared, and the task reloads with surveyId set to the
                    // organization survey. Clearing organizationSurveyId makes the next confirm
                    // take the branch below.
                    if (organizationSurveyId!=null){
                        // hitting service to get questions
                        surveyId = organizationSurveyId;
                        organizationSurveyId = null;
                        submittingDic = dic;
                        mainLayout.removeAllViews();
                        new ActivitySericeAsmtAynktask().execute();
                        return;
                    }
                    // attaching this consent to the one collected before
                    if (submittingDic.getPatientRequest()!=null){
                        // On the second confirm the organization consent is attached to the first;
                        // with nothing stored, it is returned alone. Consent A then B returns A
                        // carrying B as its additional request consent.
                        submittingDic.setAdditionalRequestConsent(dic);
                    }else {
                        submittingDic = dic;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("dic", submittingDic);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

            }
            // Patient sessions fill ids, plan and organization, then submit, return a result or
            // open the family-member screen depending on action and assessment.
            if (userSession!=null && userSession.getRole().equals("PATIENT")) {
                if (userSession.getPatientId() != null) {
                    patientRequest.setPatientId(userSession.getPatientId());
                    dic.setPatientId(userSession.getPatientId());
                }
                // Any active task whose name contains "Flu" sets vaccineName to "Flu", replacing
                // the "flu" set earlier for FluShotAssessment.
                for (Task task : userSession.getActiveTaskList()) {
                    if (task.getName().contains("Flu")) {
                        vaccineName = "Flu";
                    }
                }
                // Kept only when a VaccineType answer was read.
                if (vaccineType.length() > 0){
                    previousVaccineFromAssessment = vaccineType;
                }
                if (carePlan != null && carePlan.getName() != null)
                    dic.setCareplanName(carePlan.getName());

                if (carePlan != null && carePlan.getId() != null)
                    dic.setCareplanId(carePlan.getId());
                // planDate is set again from the appointment text, after the vaccine-date step, so
                // with both widgets present the appointment time is the one sent.
                if(appTimeTV != null && Utils.checkForNullAndEmptyString(appTimeTV.getText().toString())) {
                        patientRequest.setPlanDate(DateUtils.getMillisecondsFromDate("EEEE MMM dd, yyyy hh:mm aaa", appTimeTV.getText().toString(), timeZoneId));
                }
                try {
                    // The invitation-code org id, when stored, replaces the orgId extra; a missing
                    // or unreadable value is ignored.
                    JsonObject jsonObject = DataUtils.getInvitationCodeResponse(getApplicationContext());
                    if (jsonObject != null && jsonObject.has("orgId")) {
                        patientRequest.setOrganizationId(jsonObject.get("orgId").getAsString());
                    }
                } catch (Exception ignored) {
                }
                dic.setPatientRequest(patientRequest);
                if (action != null) {
                    // For a family member, a filled vaccine date replaces the plan date, the care
                    // plan id is dropped in favour of the template id, and the task model from the
                    // incoming surveyDic is carried over.
                    if (action.equals("familyMember")) {
                        if (vaccineDateET != null && Utils.checkForNullAndEmptyString(vaccineDateET.getText().toString())) {
                            patientRequest.setPlanDate(DateUtils.getMillisecondsFromDate("EEEE MMM dd, yyyy hh:mm aaa", vaccineDateET.getText().toString(), timeZoneId));
                        }
                        dic.setCareplanId(null);
                        if (carePlan != null && carePlan.getId() != null)
                            dic.setTemplateCareplanId(Long.valueOf(carePlan.getId()));
                        if (surveyDic!=null && surveyDic.getTaskDic()!=null){
                            dic.setTaskDic(surveyDic.getTaskDic());
                        }
                        // COVID-19 testing for a family member chains the organization survey as
                        // the organizationConsent path does, but through surveyDic. When nothing
                        // is pending, surveyDic is cleared first, so the result carries this
                        // screen's dic under "surveyDic" with isConsentSigned set.
                        if (assessment!=null && assessment.equals("COVID-19TestingAssessment")){
                            // Use this variable to identify the Organization callbck from covid testing consenrt
                            if (organizationSurveyId==null) {
                                surveyDic = null;
                            }
                                if (organizationSurveyId!=null){
                                    // hitting service to get questions
                                    surveyDic = dic;
                                    surveyId = organizationSurveyId;
                                    organizationSurveyId = null;
                                    mainLayout.removeAllViews();
                                    new ActivitySericeAsmtAynktask().execute();
                                    return;
                                }
                                // attaching this consent to the one collected before
                                if (surveyDic!=null){
                                    surveyDic.setAdditionalRequestConsent(dic);
                                }else {
                                    surveyDic = dic;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("surveyDic", surveyDic);
                                intent.putExtra("isConsentSigned",true);
                                setResult(RESULT_OK, intent);
                                finish();
                                return;
                        }else if(assessment != null && assessment.equals("RideshareAssessment")){
                            // Rideshare for a family member sends the request without a patient
                            // id.
                            dic.getPatientRequest().setPatientId(null);
                        }
                        // Opens the family-member screen with dic; this screen stays open and
                        // nothing is submitted from here.
                        if (getIntent().getStringExtra("action").equals("familyMember")) {
                            Intent intent = new Intent(getApplicationContext(), ActivityAddFamilyMember.class);
                            intent.putExtra("surveyDic", dic);
                            intent.putExtra("action", "familyMember");
                            intent.putExtra("carePlan", carePlan);
                            startActivity(intent);
                        }

                        return;
                    } else if (action.equals("NewRequest")) {
                        // NewRequest submits only for the listed assessments, and
                        // MonkeyPoxAssessment only with a patient id; other names return without
                        // sending anything.
                        if (assessment.equals("VaccinationBoosterShotAssessment") || assessment.equals("Covid-19Vaccine3rdDoseAssessment") || assessment.equals("FluShotAssessment")
                                || assessment.equals("COVID-19AtHomeTestingAssessment") || assessment.equals("COVID-19TestingAssessment")
                                || assessment.equals("VaccinationBoosterDoseAssessment") || assessment.equals("COVIDVaccineBivalentBoosterAssessment")) {
                            if (dic!=null){
                                createPatientOnboardPresenter.submitSurveyData(dic);
                            }
                        } else if (assessment.equals("MonkeyPoxAssessment")) {
                            if (userSession != null && userSession.getPatientId() != null) {
                                if (dic!=null){
                                    createPatientOnboardPresenter.submitSurveyData(dic);
                                }
                            }
                        }
                        return;
                    }
                } else {
                    // With no action, dic is submitted; the reply arrives in
                    // submitSurveyDataSuccessfull or submitSurveyDataFailed.
                    if (dic!=null){
                        createPatientOnboardPresenter.submitSurveyData(dic);
                        return;
                    }
                    if(getIntent() != null) {
                        confirmInformationBtn.setEnabled(true);
                        if (getIntent().getStringExtra("action").equals("familyMember")) {
                            Intent intent = new Intent(getApplicationContext(), ActivityAddFamilyMember.class);
                            intent.putExtra("surveyDic", dic);
                            intent.putExtra("action", "familyMember");
                            intent.putExtra("carePlan", carePlan);
                            startActivity(intent);
                        }
                    }
                    return;
                }
            } else {
                // Without a patient session carePlan must be set, since its name and id are read
                // directly. The model is not submitted here; it travels to the next screen or back
                // as a result.
                Intent intent;
                dic.setCareplanName(carePlan.getName());
                dic.setPatientRequest(patientRequest);
                dic.setTemplateCareplanId(Long.valueOf(carePlan.getId()));
                // navigating according to the requirement
                if(callBackType != null && callBackType.equals("TestingRegistration")){
                    // TestingRegistration goes straight to location selection, passing the content
                    // type as inventory type when set.
                    confirmInformationBtn.setEnabled(true);
                    intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                    if (carePlan.getContentType() != null) {
                        intent.putExtra("passInventoryType", carePlan.getContentType());
                    }
                    intent.putExtra("surveyDic", dic);
                    intent.putExtra("vaccineName", vaccineName);
                    intent.putExtra("carePlan", carePlan);
                    intent.putExtra("redirectedFrom","registration");
                    intent.putExtra("previousVaccineFromAssessment", previousVaccineFromAssessment);
                    startActivity(intent);
                    return;
                }
                if(action != null && action.equals("registration")) {
                    // Registration for COVID-19 testing drops the care plan id and uses the
                    // sign-up organization. A pending organization survey reloads the form;
                    // otherwise the earlier consent in surveyDic, if any, gets this one attached
                    // and is returned with isConsentSigned. Here surveyDic is not cleared first,
                    // so consent A then B returns A carrying B.
                    if (assessment!=null && assessment.equals("COVID-19TestingAssessment")){
                        dic.setCareplanId(null);
                        dic.getPatientRequest().setOrganizationId(Constants.SIGNUP_ORG_ID);
                        // Use this variable to identify the Organization callbck from covid testing consenrt
                        if (organizationSurveyId!=null){
                            // hitting service to get questions
                            surveyDic = dic;
                            surveyId = organizationSurveyId;
                            organizationSurveyId = null;
                            mainLayout.removeAllViews();
                            new ActivitySericeAsmtAynktask().execute();
                        }else {
                            // attaching this consent to the one collected before
                            if (surveyDic!=null){
                                surveyDic.setAdditionalRequestConsent(dic);
                            }else {
                                surveyDic = dic;
                            }
                            Intent intent1 = new Intent();
                            intent1.putExtra("surveyDic", surveyDic);
                            intent1.putExtra("isConsentSigned",true);
                            setResult(RESULT_OK, intent1);
                            finish();
                        }
                        return;
                    }
                }
                // Homebound and Rideshare continue to account information. MonkeyPox goes to
                // location selection with its own extras only when the plan has a content type,
                // otherwise it falls through to the shared extras below; other assessments go to
                // location selection.
                if (assessment != null && (assessment.equals("HomeboundAssessment") || assessment.equals("RideshareAssessment"))) {
                    intent = new Intent(getApplicationContext(), YourAccountInformationActivity.class);
                } else if (assessment != null && assessment.equals("MonkeyPoxAssessment")) {
                    intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                    if (carePlan.getContentType() != null) {
                        intent.putExtra("surveyDic", dic);
                        intent.putExtra("passInventoryType", carePlan.getContentType());
                        intent.putExtra("vaccineName", vaccineName);
                        intent.putExtra("carePlan", carePlan);
                        intent.putExtra("action", "registration");
                        intent.putExtra("redirectedFrom","registration");
                        intent.putExtra("previousVaccineFromAssessment", previousVaccineFromAssessment);
                        startActivity(intent);
                        confirmInformationBtn.setEnabled(true);
                        return;
                    }
                } else {
                    intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                    if (carePlan.getContentType() != null) {
                        intent.putExtra("passInventoryType", carePlan.getContentType());
                    }
                }
                confirmInformationBtn.setEnabled(true);
                intent.putExtra("surveyDic", dic);
                intent.putExtra("isUpdate", "registration");
                intent.putExtra("vaccineName", vaccineName);
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("redirectedFrom","registration");
                intent.putExtra("previousVaccineFromAssessment", previousVaccineFromAssessment);
                startActivity(intent);
                return;
            }
        } catch (Exception e){
            // Re-enables confirm, then records the failure both through Utils and Crashlytics.
            confirmInformationBtn.setEnabled(true);
            Utils.recordExceptionDetails(sharedPreferenceController,getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a checkbox per choice. Checking adds the choice id through addAnswer, unchecking
     * removes it through removeAnswer, and a "none of the above" choice, in any case, is exclusive
     * with the rest. Presets from bindAnswers are applied before the listener is attached, so
     * bindAnswers records them itself.
     */
    private void addCheckBoxAnswers(ServiceQuestionModel questionObj) {
        View viewForQuestion = getLayoutInflater().inflate(R.layout.layout_question_textview, null);
        question = viewForQuestion.findViewById(R.id.question);
        question.setTag(questionObj.getId());
        questionLayout = view.findViewById(R.id.questionLayout);
        question.setText(questionObj.getQuestion());
        questionLayout.addView(question);
        questionLayout = view.findViewById(R.id.questionLayout);
        ArrayList<CheckBox> checkBoxeList = new ArrayList<>();
        // adding CB's
        for (Choices choices : questionObj.getChoiceList()) {
            View viewFroLayout = getLayoutInflater().inflate(R.layout.layout_checkbox, null);
            CheckBox answerCB = viewFroLayout.findViewById(R.id.answerCB);
            answerCB.setText(choices.getAnswerText());
            // bind if there any presetted values
            if (answers != null && answers.size() > 0)
                bindAnswers(questionObj, answerCB);
            checkBoxeList.add(answerCB);
            questionLayout.addView(answerCB);
            answerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unchecking the other boxes fires their own listeners, which call
                        // removeAnswer, so the stored list follows the screen.
                        if (answerCB.getText().toString().toLowerCase().equals("none of the above")) {
                            deselectOtherCheckboxes(checkBoxeList, true);
                        } else {
                            deselectOtherCheckboxes(checkBoxeList, false);
                        }
                        addAnswer(Integer.parseInt(choices.getId()), questionObj, null);
                    } else {
                        removeAnswer(Integer.parseInt(choices.getId()), questionObj);
                    }
                    if (isChecked) {
                        answerCB.setTextColor(getResources().getColor(R.color.nice_blue));
                    } else {
                        answerCB.setTextColor(getResources().getColor(R.color.grayBlue));
                    }
                }
            });
        }
        removeParent(view);
        mainLayout.addView(view);
    }

    // This method clear rest of the checkbox when try to select none of the above
    private void deselectOtherCheckboxes(ArrayList<CheckBox> checkBoxeList, boolean isNoneOfabove) {
        // Checking "none of the above" unchecks every other box; checking any other box unchecks
        // "none of the above". Labels are compared lower-cased, so "None Of The Above" counts too.
        for (CheckBox checkBox : checkBoxeList) {
            if (!checkBox.getText().toString().toLowerCase().equals("none of the above") && isNoneOfabove) {
                checkBox.setChecked(false);
            } else if (checkBox.getText().toString().toLowerCase().equals("none of the above") && !isNoneOfabove) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Builds a free-text field. The delayed watcher is attached before any prefill, so prefilled
     * text below is stored as the answer 900 ms later, just like typed text. Prefill and input
     * type are chosen by exact question text.
     */
    private void addEditTextView(ServiceQuestionModel questionObj) {
        View viewFroLayout = getLayoutInflater().inflate(R.layout.layout_asmt_edittext, null);
        EditText edtxt = viewFroLayout.findViewById(R.id.etxtDescription);
        edtxt.addTextChangedListener(new CustomTextWatcher(edtxt, Integer.parseInt(questionObj.getId()), questionObj));
        // Vaccine history is filled from the session's lab records and stored at once.
        if (Utils.checkForNullAndEmptyString(questionObj.getAnswerUom()) && questionObj.getAnswerUom().equals("VaccineHistory")) {
            checkForVaccineHistory(Integer.parseInt(questionObj.getId()), questionObj, edtxt);
        } else if (questionObj.getQuestion().equals("Name") || questionObj.getQuestion().equals("Ride Request For")) {
            // Name fields get the session's first and last name joined by a space.
            if(userSession != null) {
                edtxt.setText(userSession.getFirstName() + " " + userSession.getLastName());
            }
        } else if (questionObj.getQuestion().equals("Phone Number")) {
            // Phone fields are formatted as "(###) ###-####", and the filter drops typed text
            // found in blockCharacterSet.
            edtxt.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
            edtxt.setInputType(InputType.TYPE_CLASS_PHONE);
            edtxt.setFilters(new InputFilter[]{filter});
            if(userSession != null) {
                // Only Homebound and Rideshare prefill the mobile number, stripped of parentheses,
                // hyphens and spaces; other assessments clear the field.
                if(assessment.equals("HomeboundAssessment") || assessment.equals("RideshareAssessment")) {
                    edtxt.setText(userSession.getMobileNumber().replace("(", "").replace(")", "")
                            .replace("-", "").replace(" ", ""));

                }else {
                    edtxt.setText("");
                }
            }
        } else if (questionObj.getQuestion().equals("Primary Doctor Contact")) {
            // The primary doctor contact gets the phone pattern but not the character filter.
            edtxt.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
            edtxt.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (questionObj.getQuestion().equals("Email Address") || questionObj.getQuestion().equals("Contact Email")) {
            edtxt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
           if (userSession!=null){
               edtxt.setText(userSession.getEmail());
           }
        } else if (questionObj.getQuestion().equals("Annual Income Per Individual (Mandatory):")) {
            // Income accepts digits and a decimal point.
            edtxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        }
        // The tag is the numeric question id.
        edtxt.setTag(Integer.parseInt(questionObj.getId()));
        questionLayout = view.findViewById(R.id.questionLayout);
        View viewForQuestion = getLayoutInflater().inflate(R.layout.layout_question_textview, null);
        question = viewForQuestion.findViewById(R.id.question);
        question.setText(questionObj.getQuestion());
        if (answers != null && answers.size() > 0)
            bindAnswers(questionObj, edtxt);
        questionLayout.addView(question);
        questionLayout.addView(edtxt);
        removeParent(view);
        mainLayout.addView(view);
    }
    /**
     * Fills and stores vaccine history. No session, or a session without observations, shows "No
     * Vaccine Record" in a grey disabled field. Otherwise two or more COVID lab records give
     * "first - second" manufacturer, one record gives its manufacturer alone, and no records leave
     * the text empty. Whatever text results is recorded at once through addAnswer.
     */
    private void checkForVaccineHistory(int questionId, ServiceQuestionModel questionObj, EditText edtxt){
        if(userSession == null){
            edtxt.setText("No Vaccine Record");
            edtxt.setBackground(getDrawable(R.drawable.grey_bckgd_rounded_btn));
            edtxt.setEnabled(false);
        }else if((userSession != null && userSession.getObservationList() != null) && userSession.getObservationList().size() > 0) {
            List<ObservationResource> patientCovidLabs = userSession.getPatientCovidLab(userSession);
            if (patientCovidLabs != null  &&  patientCovidLabs.size() > 0) {
                if (patientCovidLabs.size() >= 2) {
                    ObservationResource firstDoseObj = patientCovidLabs.get(0);
                    ObservationResource secondDoseObj = patientCovidLabs.get(1);
                    edtxt.setText(firstDoseObj.getVaccineManufacture() + " - " + secondDoseObj.getVaccineManufacture());
                } else {
                    edtxt.setText(patientCovidLabs.get(0).getVaccineManufacture());
                }
            }
        }else {
            edtxt.setText("No Vaccine Record");
            edtxt.setBackground(getDrawable(R.drawable.grey_bckgd_rounded_btn));
            edtxt.setEnabled(false);
        }
        addAnswer(questionId, questionObj, edtxt.getText().toString());
    }
    /**
     * Builds the vaccine-date field, filled only through the date and time dialogs. It is kept in
     * vaccineDateET, so with several VaccineDate questions the last one built is the one
     * makeRequest reads.
     */
    private void addDatePickerView(ServiceQuestionModel questionObj) {
        View viewFroLayout = getLayoutInflater().inflate(R.layout.layout_asmt_edittext, null);
        vaccineDateET = viewFroLayout.findViewById(R.id.etxtDescription);
        // Not focusable, so tapping opens no keyboard; setOnClickListener below makes the view
        // clickable again, which is how taps reach openDateTimePicker.
        vaccineDateET.setFocusable(false);
        vaccineDateET.setClickable(false);
        vaccineDateET.addTextChangedListener(new CustomTextWatcher(vaccineDateET, Integer.parseInt(questionObj.getId()), questionObj));
        vaccineDateET.setTag(Integer.parseInt(questionObj.getId()));
        questionLayout = view.findViewById(R.id.questionLayout);
        View viewForQuestion = getLayoutInflater().inflate(R.layout.layout_question_textview, null);
        question = viewForQuestion.findViewById(R.id.question);
        question.setText(questionObj.getQuestion());
        if (answers != null && answers.size() > 0)
            bindAnswers(questionObj, vaccineDateET);
        questionLayout.addView(question);
        questionLayout.addView(vaccineDateET);
        removeParent(view);
        mainLayout.addView(view);
        vaccineDateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateTimePicker();
            }
        });
    }
    /**
     * Builds the five-field address block inside the current card. Watchers sit on address, city
     * and zip only, so a state or country edit is stored only when one of those three changes. For
     * "Patient Address", addAnswer stores all five fields joined by commas; for other question
     * texts it stores just the edited field's text.
     */
    private void addPatientAddressLayout(ServiceQuestionModel questionObj) {
        View view = getLayoutInflater().inflate(R.layout.layout_detail_address, null);
        addressET = view.findViewById(R.id.addressET);
        addressET.addTextChangedListener(new CustomTextWatcher(addressET, Integer.parseInt(questionObj.getId()), questionObj));

        cityET = view.findViewById(R.id.cityET);
        cityET.addTextChangedListener(new CustomTextWatcher(cityET, Integer.parseInt(questionObj.getId()), questionObj));
        stateET = view.findViewById(R.id.stateET);
        zipcodeET = view.findViewById(R.id.zipcodeET);
        zipcodeET.addTextChangedListener(new CustomTextWatcher(zipcodeET, Integer.parseInt(questionObj.getId()), questionObj));
        countryET = view.findViewById(R.id.countryET);
        // Prefill runs after the watchers are attached, so prefilled address, city and zip each
        // schedule an addAnswer.
        if (userSession != null)
        prefillAddress();
        View viewForQuestion = getLayoutInflater().inflate(R.layout.layout_question_textview, null);
        question = viewForQuestion.findViewById(R.id.question);
        question.setText(questionObj.getQuestion());
        // The local view shadows the field; this.view is the current card.
        questionLayout = this.view.findViewById(R.id.questionLayout);
        questionLayout.addView(question);
        questionLayout.addView(view);
        removeParent(this.view);
        mainLayout.addView(this.view);
    }

    /**
     * Copies the session location into the address fields, using "" for null parts; an exception,
     * such as a missing location, stops it at that field and is ignored.
     */
    private void prefillAddress() {
        try{
        addressET.setText(userSession.getLocation().getFullAddress() != null ? userSession.getLocation().getFullAddress() : "");
        cityET.setText(userSession.getLocation().getCity() != null ? userSession.getLocation().getCity() : "");
        stateET.setText(userSession.getLocation().getState() != null ? userSession.getLocation().getState() : "");
        zipcodeET.setText(userSession.getLocation().getZipcode() != null ? userSession.getLocation().getZipcode() : "");
        countryET.setText(userSession.getLocation().getCountry() != null ?userSession.getLocation().getCountry() : "");
        }catch (Exception ex){

        }
    }
    /**
     * Same as prefillAddress, for the pickup fields.
     */
    private void prefillPickUpAddress() {
        try {
            pickUpAddressET.setText(userSession.getLocation().getFullAddress() != null ? userSession.getLocation().getFullAddress() : "");
            pickUpCity.setText(userSession.getLocation().getCity() != null ? userSession.getLocation().getCity() : "");
            pickupState.setText(userSession.getLocation().getState() != null ? userSession.getLocation().getState() : "");
            pickUpZipcode.setText(userSession.getLocation().getZipcode() != null ? userSession.getLocation().getZipcode() : "");
            pickupCountryET.setText(userSession.getLocation().getCountry() != null ?userSession.getLocation().getCountry() : "");
        }catch (Exception ignored){

        }
    }

    /**
     * Builds name, relationship and phone fields under the subtitle, adding them to whichever
     * layout questionLayout holds from an earlier builder. For the question text "Emergency
     * Contact", addAnswer stores name#relationship#phone; for other texts, only the edited field's
     * text.
     */
    private void addEmergencyLayout(ServiceQuestionModel questionObj) {
        View view = getLayoutInflater().inflate(R.layout.layout_emergency_contact, null);
        question = view.findViewById(R.id.question);
        // The subtitle, not the question text, is used as the label.
        question.setText(questionObj.getSubtitle());
        etxt_phone = view.findViewById(R.id.etxt_phone);
        etxt_relationship = view.findViewById(R.id.etxt_relationship);
        etxt_relationship.addTextChangedListener(new CustomTextWatcher(etxt_relationship, Integer.parseInt(questionObj.getId()), questionObj));
        etxt_fullName = view.findViewById(R.id.etxt_fullName);
        etxt_fullName.addTextChangedListener(new CustomTextWatcher(etxt_fullName, Integer.parseInt(questionObj.getId()), questionObj));
        etxt_phone.addTextChangedListener(new CustomTextWatcher(etxt_phone, Integer.parseInt(questionObj.getId()), questionObj));
        etxt_phone.setTag(Integer.parseInt(questionObj.getId()));
        etxt_phone.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
        etxt_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        questionLayout.addView(view);
        removeParent(this.view);
        mainLayout.addView(this.view);
    }
    /**
     * Builds a spinner with a placeholder at position 0 ahead of the choices, so position i maps
     * to choice i - 1. Picking the placeholder records nothing and leaves any earlier answer
     * stored.
     */
    private void addSpinner(final ServiceQuestionModel questionObj) {
        View viewFroLayout = getLayoutInflater().inflate(R.layout.layout_spinner, null);
        Spinner spinner = viewFroLayout.findViewById(R.id.spinner_box);
        questionLayout = view.findViewById(R.id.questionLayout);
        View viewForQuestion = getLayoutInflater().inflate(R.layout.layout_question_textview, null);
        question = viewForQuestion.findViewById(R.id.question);
        // The label stays empty for a "Patient Address" question.
        if (!questionObj.getQuestion().equals("Patient Address")) {
            question.setText(questionObj.getQuestion());
        }
        List<String> spinnerArray = new ArrayList<String>();
        for (Choices choices : questionObj.getChoiceList()) {
            spinnerArray.add(choices.answerText);
        }
        spinnerArray.add(0, getString(R.string.select_option));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // bind if there any presetted values
        if (answers != null && answers.size() > 0) {
            // bindAnswers uses the stored answer code as the position, so code 2 selects the
            // second choice past the placeholder.
            bindAnswers(questionObj, spinner);
        }
        questionLayout.addView(question);
        questionLayout.addView(viewFroLayout);
        removeParent(view);
        mainLayout.addView(view);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Choices choice;
                if (i != 0) {
                    // With a single choice, any non-placeholder position maps to that choice.
                    if (questionObj.getChoiceList().size() == 1) {
                        choice = questionObj.getChoiceList().get(0);
                    } else {
                        choice = questionObj.getChoiceList().get(i - 1);
                    }
                    addAnswer(Integer.parseInt(choice.getId()), questionObj,null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds the pickup and destination block with the appointment-time text. The map fragment
     * comes from the activity's layout, not this inflated view. Every field's watcher both stores
     * its text and starts ShowRouteAynktask, which draws the route once all ten fields are filled.
     */
    private void addPickupDropLocationLayout(ServiceQuestionModel questionObj) {
        View view = getLayoutInflater().inflate(R.layout.layout_pickup_drop_location, null);
        appTimeTV = view.findViewById(R.id.appTimeTV);
        TextView noteTV = view.findViewById(R.id.noteTV);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        pickUpAddressET = view.findViewById(R.id.pickUpAddressET);
        pickUpCity = view.findViewById(R.id.pickUpCity);
        pickupState = view.findViewById(R.id.pickupState);
        pickUpZipcode = view.findViewById(R.id.pickUpZipcode);
        pickupCountryET = view.findViewById(R.id.pickupCountryET);
        goingAddressET = view.findViewById(R.id.goingAddressET);
        goingCityET = view.findViewById(R.id.goingCityET);
        goingStateET = view.findViewById(R.id.goingStateET);
        goingZipcodeET = view.findViewById(R.id.goingZipcodeET);
        goingCountryET = view.findViewById(R.id.goingCountryET);
        // Pickup fields are prefilled before the watchers are attached, so the prefill is not
        // stored through them.
        if (userSession!=null){
            prefillPickUpAddress();
        }
        questionLayout = this.view.findViewById(R.id.questionLayout);
        pickUpAddressET.addTextChangedListener(new CustomTextWatcher(pickUpAddressET, Integer.parseInt(questionObj.getId()), questionObj));
        pickUpCity.addTextChangedListener(new CustomTextWatcher(pickUpCity, Integer.parseInt(questionObj.getId()), questionObj));

        pickupState.addTextChangedListener(new CustomTextWatcher(pickupState, Integer.parseInt(questionObj.getId()), questionObj));
        pickUpZipcode.addTextChangedListener(new CustomTextWatcher(pickUpZipcode, Integer.parseInt(questionObj.getId()), questionObj));
        pickupCountryET.addTextChangedListener(new CustomTextWatcher(pickupCountryET, Integer.parseInt(questionObj.getId()), questionObj));
        goingAddressET.addTextChangedListener(new CustomTextWatcher(goingAddressET, Integer.parseInt(questionObj.getId()), questionObj));

        goingCityET.addTextChangedListener(new CustomTextWatcher(goingCityET, Integer.parseInt(questionObj.getId()), questionObj));
        goingStateET.addTextChangedListener(new CustomTextWatcher(goingStateET, Integer.parseInt(questionObj.getId()), questionObj));
        goingZipcodeET.addTextChangedListener(new CustomTextWatcher(goingZipcodeET, Integer.parseInt(questionObj.getId()), questionObj));
        goingCountryET.addTextChangedListener(new CustomTextWatcher(goingCountryET, Integer.parseInt(questionObj.getId()), questionObj));

        // Tapping the time text opens the date dialog, then the time dialog; dateType decides
        // which field receives the result.
        appTimeTV.setOnClickListener(view1 -> openDateTimePicker());

        questionLayout.addView(view);
        mainLayout.addView(this.view);
    }

    /**
     * Adds the header title row straight to mainLayout, ahead of the card that follows it; two
     * leading spaces indent the text.
     */
    private void addQuestionHeader(String question) {
        View view1 = getLayoutInflater().inflate(R.layout.layout_question_title, null);
        TextView headerTV = view1.findViewById(R.id.headerTV);
        headerTV.setText("  " + question);
        mainLayout.addView(view1);
    }


    /**
     * Asks for confirmation; Yes closes the dialog and the screen without saving, Cancel only
     * closes the dialog.
     */
    private void addCancelAssess() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_cancel_assessment);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        TextView yesTxt = dialog.findViewById(R.id.yes_txt);
        TextView cancelTxt = dialog.findViewById(R.id.cancel_txt);
        yesTxt.setOnClickListener(view -> {
            dialog.cancel();
            finish();
        });
        cancelTxt.setOnClickListener(view -> dialog.cancel());
    }
    // single choice where answer will be true/false
    private void addSingleChoiceQuestion(final ServiceQuestionModel questionObj) {
        // Builds radio buttons for a TF or Other question. Each choice adds its description layout
        // and then its button to the group, the order bindAnswers depends on. The button id is the
        // choice id and its tag the question id, so the listener passes the choice id to addAnswer
        // through getId().
        View viewForQuestion = getLayoutInflater().inflate(R.layout.layout_question_textview, null);
        question = viewForQuestion.findViewById(R.id.question);
        questionLayout = view.findViewById(R.id.questionLayout);
        question.setText(questionObj.getQuestion());
        questionLayout.addView(question);
        RadioGroup radioGroup = new RadioGroup(getApplicationContext());
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        for (int i = 0; i < questionObj.getChoiceList().size(); i++) {
            Choices choices = questionObj.getChoiceList().get(i);
            View viewFroLayout = getLayoutInflater().inflate(R.layout.layout_radio_button, null);
            RadioButton radioButtonSingleChoice = viewFroLayout.findViewById(R.id.radioBtn);
            LinearLayout multichoiceLayout = viewFroLayout.findViewById(R.id.multichoiceLayout);
            // Only the first choice gets special handling. For COVID-19 testing plans and the
            // named booster plan, a non-empty subtitle is shown in the first choice's description
            // and may tint its button; otherwise, subtitles with the listed phrases hide the
            // question label and show the subtitle as a no-answer block instead.
            if (i == 0 && carePlan!=null && (carePlan.getName().toUpperCase().contains("COVID-19 TESTING")
                    || carePlan.getName().equals("COVID-19 Vaccine Second Booster Dose")) &&
                    questionObj.getAnswerType().equals("MULTIPLE_CHOICE") &&
                    questionObj.getQuestionType().equals("Other")) {
                if (Utils.checkForNullAndEmptyString(questionObj.getSubtitle())){
                    TextView txtDesc = viewFroLayout.findViewById(R.id.txtDesc);
                    txtDesc.setVisibility(View.VISIBLE);
                    txtDesc.setText(questionObj.getSubtitle());
                    // The tint depends on the lower-cased subtitle containing the given marker
                    // text.
                    if (questionObj.getSubtitle().toLowerCase().contains("medlab2020")){
                        radioButtonSingleChoice.setTextColor(getColor(R.color.nice_blue));
                    }
                }
            }else if(i == 0 && questionObj.getSubtitle().contains("authorize Laboratory")){
                question.setVisibility(View.GONE);
                addNoAnswerTypeLayout(questionObj);
            }else if(i == 0 && questionObj.getSubtitle().contains("Have been diagnosed")){
                question.setVisibility(View.GONE);
                addNoAnswerTypeLayout(questionObj);
            }else if(i == 0 && questionObj.getSubtitle().contains("Have engaged")){
                question.setVisibility(View.GONE);
                addNoAnswerTypeLayout(questionObj);
            }else if(i == 0 && questionObj.getSubtitle().contains("Any man or trans")){
                question.setVisibility(View.GONE);
                addNoAnswerTypeLayout(questionObj);
            }
            radioButtonSingleChoice.setText(choices.getAnswerText());
            radioButtonSingleChoice.setId(Integer.parseInt(choices.getId()));
            radioButtonSingleChoice.setTag(Integer.parseInt(questionObj.getId()));
            // The button is detached from its inflated parent before joining the group, so the
            // group holds it directly and keeps only one button checked.
            removeParent(radioButtonSingleChoice);
            radioGroup.addView(multichoiceLayout);
            radioGroup.addView(radioButtonSingleChoice);
            radioButtonSingleChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking replaces the question's answer with this choice; unchecking only
                    // recolours, because the newly checked button's addAnswer has already replaced
                    // it.
                    if (isChecked) {
                        addAnswer(radioButtonSingleChoice.getId(),questionObj,null);
                        radioButtonSingleChoice.setTextColor(getResources().getColor(R.color.nice_blue));
                    } else {
                        radioButtonSingleChoice.setTextColor(getResources().getColor(R.color.grayBlue));
                    }
                }
            });
        }
        // bind if there any presetted values
        if (answers != null && answers.size() > 0) {
            // Presets run after the listeners are attached, so a preset check is recorded through
            // addAnswer just like a tap.
            bindAnswers(questionObj, radioGroup);
        }
        questionLayout.addView(radioGroup);
        removeParent(view);
        mainLayout.addView(view);
    }

    /**
     * Presets widgets from a previous report's answers, matched by question id. Radio groups map
     * the answer code to a child index, spinners use it as the position, text fields take the
     * comments, and check boxes are checked when the answer text equals their label and are then
     * recorded through addAnswer.
     */
    private void bindAnswers(ServiceQuestionModel questionObj, View view) {
        for (SurveyPatientAnswerResource patientAnswer : answers) {
            if (patientAnswer.getQuestionId() == Integer.parseInt(questionObj.getId())) {
                if (questionObj.getAnswerType().equals("MULTIPLE_CHOICE")) {
                    if (questionObj.getQuestionType().equals("TF") || questionObj.getQuestionType().equals("Other")) {
                        RadioGroup radioGroup = (RadioGroup) view;
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            // Answer codes are 1-based, and each choice adds its description
                            // layout and then its button, so code n matches child 2n - 1.
                            if (2 * patientAnswer.getAnswerCode() - 1 == i) {
                                RadioButton v = (RadioButton) radioGroup.getChildAt(i);
                                v.setChecked(true);
                                break;
                            }
                        }
                    } else if (questionObj.getQuestionType().equals("Picker")) {
                        Spinner spinner = (Spinner) view;
                        // Position 0 is the placeholder, so answer code n selects the nth choice.
                        spinner.setSelection(patientAnswer.getAnswerCode());
                    }
                } else if (questionObj.getAnswerType().equals("DESCRIPTION")) {
                    EditText editText = (EditText) view;
                    // Setting the text fires any watcher already attached, which stores it after
                    // the delay.
                    editText.setText(patientAnswer.getComments());
                } else if (questionObj.getAnswerType().equals("MULTIPLE_OPTIONS")) {
                    CheckBox cb = (CheckBox) view;
                    if (patientAnswer.getAnswer().equals(cb.getText())) {
                        cb.setChecked(true);
                        addAnswer(Integer.parseInt(patientAnswer.getAnswerId()), questionObj, null);
                    }
                }
            }
        }
    }

    /**
     * Records an answer on the entry of questionList with the same question id. The id arrives as
     * Object and is cast to int, so callers must pass an Integer. For text fields it is called
     * from CustomTextWatcher's Timer thread.
     */
    private void addAnswer(Object id, ServiceQuestionModel questionobj, String comments) {
        int ID = (int) id;
        for (ServiceQuestionModel questionObj : questionList) {
            if (questionObj.getId().equals(questionobj.getId())) {
                // For check boxes, the choice is recorded only when the question type is TF, Other
                // or Picker. It is appended to the existing list unless the list is null or the
                // choice is "none of the above", in which case the list becomes that choice alone.
                if (questionobj.getAnswerType().equals("MULTIPLE_OPTIONS")) {
                    for (Choices choice : questionObj.getChoiceList()) {
                        if (ID == Integer.parseInt(choice.getId())){
                               if(questionobj.getQuestionType().equals("TF") || questionobj.getQuestionType().equals("Other") || questionobj.getQuestionType().equals("Picker")) {
                                   // to avoid dupicate records
                                   // considre if there any answers already presetted then no need to pass none of the above,
                                   // can pass words that has selected. but when there no answers then can accept none of the above
                                   if (questionObj.getPatientAnswerList()!=null && !choice.getAnswerText().toLowerCase().equals("none of the above")){
                                       questionObj.getPatientAnswerList().add(choice);
                                   }else {
                                       List<Choices> patientChoice = new ArrayList<>();
                                       patientChoice.add(choice);
                                       questionObj.setPatientAnswerList(patientChoice);
                                   }
                                   break;
                                }
                            }
                        }

                } else if (questionobj.getAnswerType().equals("MULTIPLE_CHOICE")) {
                    // For radio buttons and spinners the list always becomes the single chosen
                    // choice.
                    for (Choices choice : questionObj.getChoiceList()) {
                        if (ID == Integer.parseInt(choice.getId())) {
                            if (questionobj.getQuestionType().equals("TF") || questionobj.getQuestionType().equals("Other") || questionobj.getQuestionType().equals("Picker")){
                                List<Choices> patientChoice = new ArrayList<>();
                                patientChoice.add(choice);
                                questionObj.setPatientAnswerList(patientChoice);
                                break;
                            }
                        }
                    }
                    // Example: answers scoring 40 on one question and 60 on another make the total
                    // 100, which ends the assessment; changing the second to a choice scoring 20
                    // brings it to 60. Choices without a score count as 0.
                    if (questionobj.getPatientAnswerList() != null && questionobj.getPatientAnswerList().size() > 0) {
                        // The question's part of the running total is the highest score among its
                        // current answers, so changing the answer replaces that part.
                        int questionScore = 0;
                        for (Choices choice : questionobj.getPatientAnswerList()) {
                            if (choice.getScore() != null) {
                                if (questionScore < choice.getScore())
                                    questionScore = choice.getScore();
                            }
                        }
                        questionScores.put(questionobj.getId(), questionScore);
                        score = questionScores.values().stream().mapToInt(Integer::intValue).sum();
                    }

                    // At 100 or more, a non-cancelable dialog says the user does not qualify, and
                    // OK closes the screen.
                    if (score >= 100) {
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.notice))
                                .setMessage(getString(R.string.not_qualified_for_request))
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false).show();
                        return;
                    }
                } else if (questionobj.getAnswerType().equals("DESCRIPTION")) {
                    // The address question stores all five fields joined by commas in the order
                    // makeRequest uses, so addressET and the other four must exist.
                    if (questionobj.getQuestion().equals("Patient Address")) {
                        questionObj.setComments(addressET.getText().toString() + "," + cityET.getText().toString() + "," + stateET.getText().toString() + "," + countryET.getText().toString() + "," + zipcodeET.getText().toString());
                    } else if (questionobj.getQuestion().equals("Emergency Contact")) {
                        // The emergency contact stores name, relationship and phone joined by "#".
                        questionObj.setComments(etxt_fullName.getText().toString() + "#" + etxt_relationship.getText().toString() + "#" + etxt_phone.getText().toString());
                    } else {
                        // Other text questions store the text passed in, which for multi-field
                        // blocks is only the field that changed.
                        questionObj.setComments(comments);
                    }
                    // Text answers stop the search at the matching entry; choice answers keep
                    // looping, but only entries with the same id change.
                    break;
                }
            }
        }
    }

    /**
     * Called only from the checkbox listener; every entry with the choice id is removed,
     * duplicates included. The question's chosen list must already exist, and scores are left as
     * they are.
     */
    private void removeAnswer(int id, ServiceQuestionModel questionobj) {
        for (ServiceQuestionModel questionObj : questionList) {
            if (questionObj.getId().equals(questionobj.getId())) {
                Iterator<Choices> itr = questionObj.getPatientAnswerList().iterator();
                while (itr.hasNext()) {
                    Choices choice = itr.next();
                    if (id == Integer.parseInt(choice.getId())) {
                        itr.remove();
                    }
                }
            }
        }
    }

    /**
     * Lets a view be moved: Android throws when addView receives a view that still has a parent.
     */
    private void removeParent(View viewToRemove) {
        if (viewToRemove.getParent() != null) {
            ((ViewGroup) viewToRemove.getParent()).removeView(viewToRemove);
        }
    }

    /**
     * Without questions there is nothing to show, so the screen closes.
     */
    @Override
    public void onGetRideShareSurveyQuestionsFailed() {
        finish();
    }

    /**
     * Keeps the previous answers, when there are any, before requesting the questions, so the
     * widget builders can bind them. Both this and the failure callback read carePlan and use the
     * login header.
     */
    @Override
    public void onGetLastSurveyReportSuccess(LastSurveyReportModel lastSurveyReportModel) {
        if(lastSurveyReportModel.getAnswers() != null && lastSurveyReportModel.getAnswers().size() > 0){
            answers = lastSurveyReportModel.getAnswers();
        }
        assessmentsPresenter.getRideShareSurveyQuestions(sharedPreferenceController.getLoginHeader(), carePlan.getSurveyId());
    }

    @Override
    public void onGetLastSurveyReportFailed() {
        assessmentsPresenter.getRideShareSurveyQuestions(sharedPreferenceController.getLoginHeader(), carePlan.getSurveyId());
    }

    /**
     * Opens a date picker whose default and earliest date are both three days ahead of now, so
     * nothing sooner can be picked.
     */
    private void openDateTimePicker() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 3);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();


    }

    /**
     * Stores the picked date, turning DatePicker's 0-based month into 1-based (March arrives as 2
     * and is stored as 3), then opens the time picker preset from Calendar.HOUR and MINUTE.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // Called when a date is picked; asks for the time next
        myYear = i;
        myday = i2;
        myMonth = i1 + 1;
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR);
        minute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, this, hour, minute,
                DateFormat.is24HourFormat(this));
        timePickerDialog.show();
    }

    /**
     * The picked hour is 0 to 23; hours below 12 are AM, so 0 and 11 give AM while 12 and 23 give
     * PM.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int i, int i1) {
        //This callback will be called when timePicker is updated
        myHour = i;
        myMinute = i1;
        // Check case is morning or Evening
        String mrngState; //morning or evening
        if (myHour < 12) {
            mrngState = "AM";
        } else {
            mrngState = "PM";
        }
        setDateTime(mrngState);
    }


    /**
     * Formats the picked date and time for display. myHour stays in 24-hour form through the
     * parse, and the 12-hour hh output plus the AM/PM suffix carry it to the screen.
     */
    private void setDateTime(String mrngState) {
        try {
            // With hour 14 and minute 7 the string ends in "-14-7", which the HH-mm parse reads as
            // 14:07; single-digit days and months parse the same way.
            String dateStr = myday + "-" + myMonth + "-" + myYear + "-" + myHour + "-" + myMinute;
            SimpleDateFormat readDate = new SimpleDateFormat("dd-MM-yyyy-HH-mm");
            Date date = readDate.parse(dateStr);
            // The 12-hour hh plus the appended AM/PM, in English, must stay in step with the
            // "EEEE MMM dd, yyyy hh:mm aaa" pattern that makeRequest parses in English. The 14:07
            // example becomes "... 02:07 PM".
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE MMM dd, yyyy hh:mm", Locale.US);

            // Convert the date in the specified format
            if(Utils.checkForNullAndEmptyString(dateType) && dateType.equals("VaccineDate")) {
                // The vaccine-date field gets the text once dateType is "VaccineDate"; otherwise
                // the appointment text does.
                vaccineDateET.setText(sdf.format(date) + " " + mrngState);
            } else {
                appTimeTV.setText(sdf.format(date) + " " + mrngState);
            }
        } catch (Exception e) {
            // A parse failure leaves the field unchanged.
            e.printStackTrace();
        }
    }

    /**
     * The back icon and the toolbar title both act like the system back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                super.onBackPressed();
                break;
            case R.id.toolbarTitle:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Scrolls to the card whose header was tapped; positions match because add() puts each header
     * in TitlesValue and its card in cardsView together. The view field then points at that card.
     */
    @Override
    public void onSelectTitleValues(int position, View recyclerView) {
        view = cardsView.get(position);
        scrollView.smoothScrollTo(0, view.getTop());
    }

    /**
     * Handles a successful submission: it re-enables confirm, closes the selected-service screen
     * through its static reference, then picks one route. MonkeyPox with an appointment goes to
     * location selection and returns; COVID-19 TESTING content closes the location and booking
     * screens and this one; other assessments except Homebound and Rideshare go to location
     * selection when an appointment came back; a ride request opens the result screen. Except on
     * the MonkeyPox route, the screen closes at the end.
     */
    @Override
    public void submitSurveyDataSuccessfull(JsonObject jsonObject) {
        confirmInformationBtn.setEnabled(true);
        if (ActivitySelectedService.activitySelectedService != null) {
            ActivitySelectedService.activitySelectedService.finish();
        }
        // On the survey-id path there is no carePlan. A returned appointmentFromCareplan is parsed
        // into a Task and passed to location selection.
        if (carePlan != null && carePlan.getContentType()!=null && assessment!= null && assessment.equals("MonkeyPoxAssessment")) {
            // Gson's JsonObject.get returns null for a missing member, so a reply without an
            // appointment skips this route.
            if (jsonObject.get("appointmentFromCareplan") != null) {
                JsonObject jsonObject1 = jsonObject.getAsJsonObject("appointmentFromCareplan");
                Task task = new Gson().fromJson(jsonObject1.toString(), new TypeToken<Task>() {
                }.getType());

                Intent enterZip = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                enterZip.putExtra("surveyDic", dic);
                enterZip.putExtra("passInventoryType", carePlan.getContentType());
                enterZip.putExtra("vaccineName", vaccineName);
                enterZip.putExtra("carePlan", carePlan);
                enterZip.putExtra("Task", task);
                enterZip.putExtra("action", "registration");
                enterZip.putExtra("redirectedFrom", "registration");
                enterZip.putExtra("previousVaccineFromAssessment", previousVaccineFromAssessment);
                startActivity(enterZip);
                return;
            }
        }
        if (carePlan !=null && carePlan.getContentType()!=null && carePlan.getContentType().toUpperCase().equals("COVID-19 TESTING")){
            if(ChooseFromNearbyLocationActivity.activity != null)
                ChooseFromNearbyLocationActivity.activity.finish();

            if(BookAppointmentActivity.activity != null)
                BookAppointmentActivity.activity.finish();

            finish();
            return;
        }
        // A null assessment fails the first test and falls through to the ride-request check.
        if ((assessment!= null && !assessment.equals("HomeboundAssessment")) && !assessment.equals("RideshareAssessment")){
        if(jsonObject.get("appointmentFromCareplan") != null) {
            JsonObject jsonObject1 = jsonObject.getAsJsonObject("appointmentFromCareplan");
            Task task = new Gson().fromJson(jsonObject1.toString(), new TypeToken<Task>() {
            }.getType());

            Intent enterZip = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
            enterZip.putExtra("surveyDic", dic);
            enterZip.putExtra("vaccineName", vaccineName);
            enterZip.putExtra("Task", task);
            enterZip.putExtra("redirectedFrom","registration");
            enterZip.putExtra("previousVaccineFromAssessment", previousVaccineFromAssessment);
                // The bivalent booster passes a fixed task name and flu shots the "FLU" inventory
                // type; other assessments pass neither.
                if (assessment.equals("COVIDVaccineBivalentBoosterAssessment")){
                    enterZip.putExtra("taskName", "Vaccination (ROUND Bivalent Booster)");
                }else if(assessment.equals("FluShotAssessment")){
                    enterZip.putExtra("passInventoryType", "FLU");
                }
           startActivity(enterZip);
        }
        }else if (Utils.checkForNullAndEmptyString(ride_request) && ride_request.equals("RideRequest")) {
            // The ride-request route needs a confirmationNumber in the reply.
            String confirmationNumber = jsonObject.get("confirmationNumber").getAsString();
            Intent intent = new Intent(this, ActivityRideRequestResult.class);
            intent.putExtra("rideequest", "RideRequest");
            intent.putExtra("surveyDic", dic);
            intent.putExtra("confirmationNumber", confirmationNumber);
            startActivity(intent);
         }
        finish();
    }

    @Override
    public void submitSurveyDataFailed() {
        confirmInformationBtn.setEnabled(true);
        Utils.openNoticeToast(this, getString(R.string.notice),getString(R.string.failed_submit_survey_data));
    }
    /**
     * Characters rejected in the phone field.
     */
    private String blockCharacterSet = "~+,;-_/(){}[]N#^|$%&*!.";
    /**
     * Drops an insertion when the inserted text appears as a substring of blockCharacterSet, so
     * typing "-" or "(" is dropped while "5" passes; a longer paste such as "12-34" is not a
     * substring and passes whole. Returning null keeps the input unchanged.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };
    /**
     * Stores a text field's contents as the answer to its question after a delay, and starts the
     * route lookup on every change.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;
        private int id;
        private ServiceQuestionModel questionObj;

        /**
         * id is the numeric question id passed to addAnswer; several watchers can share one
         * question, as in the address and route blocks.
         */
        public CustomTextWatcher(EditText editText, int id, ServiceQuestionModel questionObj) {
            mEditText = editText;
            this.id = id;
            this.questionObj = questionObj;
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        public void afterTextChanged(Editable s) {
            // Every change creates its own Timer and none is cancelled, so each keystroke leads to
            // one addAnswer 900 ms later on that Timer's thread. Each run reads the field's text
            // at that moment, so the final runs all store the latest text.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    addAnswer(id, questionObj,mEditText.getText().toString());
            }
            }, 900);
            // Runs on every change to any field with this watcher, not only the route fields; the
            // task does nothing until all ten route fields are filled.
            new ShowRouteAynktask().execute();
        }

    }
    /**
     * Route drawing waits for this: onPostExecute checks mMap before calling showRoute.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setIndoorEnabled(false);
    }
    /**
     * This is used to show the route on the maps
     */
    void showRoute(Double gpsLatitude, Double gpsLongitude, Double destinationLatitude, Double destinationLongitude) {
        if (gpsLatitude == null || gpsLongitude == null)
            return;

        LatLng origin = new LatLng(gpsLatitude, gpsLongitude);
        LatLng dest = new LatLng(destinationLatitude, destinationLongitude);

        // Clears earlier markers and route lines, then marks both ends; the second camera move
        // wins, leaving the view on the destination at zoom 10.
        mMap.clear();

        mMap.addMarker(new MarkerOptions().position(origin)).setVisible(true);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 10));

        mMap.addMarker(new MarkerOptions().position(dest)).setVisible(true);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dest, 10));

        drawRoute(origin, dest);
    }
    /**
     * This is used to drawRoutes between two points in Google maps
     */
    private void drawRoute(LatLng origin, LatLng dest) {
        // Builds the directions URL through Utils and lets DownloadTask fetch it and draw on mMap.
        String url = Utils.getDirectionsUrl(origin, dest);
        DownloadTask downloadTask = new DownloadTask(mMap, getApplicationContext());
        // Start downloading json data from Google Directions API
        downloadTask.execute(url);
    }
    /**
     * Geocodes the pickup and destination addresses off the main thread, then draws the route on
     * the main thread.
     */
    class ShowRouteAynktask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (pickUpAddressET != null && pickUpCity != null && pickupState != null && pickupCountryET != null && pickUpZipcode != null
                && goingAddressET != null && goingCityET != null && goingStateET != null && goingZipcodeET != null && goingCountryET != null) {

                    // All ten fields must be non-empty; otherwise coordinates from an earlier run
                    // stay and are drawn again.
                    if (pickUpAddressET.getText().toString().length()!=0 && pickUpCity.getText().toString().length()!=0 &&
                            pickupState.getText().toString().length()!=0 &&  pickupCountryET.getText().toString().length()!=0 &&
                            pickUpZipcode.getText().toString().length()!=0 &&  goingAddressET.getText().toString().length()!=0 &&
                            goingCityET.getText().toString().length()!=0 && goingStateET.getText().toString().length()!=0 && goingZipcodeET.getText().toString().length()!=0 &&
                            goingCountryET.getText().toString().length()!=0) {
                        String sourceAddress = pickUpAddressET.getText().toString() + "," + pickUpCity.getText().toString() + "," + pickupState.getText().toString() + "," + pickupCountryET.getText().toString() + "," + pickUpZipcode.getText().toString();
                        String destinationAddress = goingAddressET.getText().toString() + "," + goingCityET.getText().toString() + "," + goingStateET.getText().toString() + "," + goingCountryET.getText().toString() + "," + goingZipcodeET.getText().toString();
                        // Both addresses are joined as street,city,state,country,zip, the same
                        // order makeRequest uses; if either lookup returns null, the earlier
                        // coordinates stay.
                        HashMap<String, Double> map = Utils.getLatLong(sourceAddress, getApplicationContext());
                        HashMap<String, Double> map1 = Utils.getLatLong(destinationAddress, getApplicationContext());
                        if (map != null && map1 != null) {
                            gpsLatitude = map.get("latitude");
                            gpsLongitude = map.get("longitude");
                            destinationLat = map1.get("latitude");
                            destinationLong = map1.get("longitude");
                            // Each coordinate is kept in full.
                            gps_lat = String.valueOf(gpsLatitude);
                            gps_lang = String.valueOf(gpsLongitude);
                            destination_lat = String.valueOf(destinationLat);
                            destination_lang = String.valueOf(destinationLong);
                        }
                    }
                }
            }catch (Exception ex){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Draws only when the map is ready and all four coordinate strings are set.
            if (mMap != null && gps_lat != null && gps_lang != null && destination_lat != null && destination_lang != null) {
                showRoute(Double.parseDouble(gps_lat),Double.parseDouble(gps_lang),
                        Double.parseDouble(destination_lat), Double.parseDouble(destination_lang));
            }
        }
    }

    /**
     * Runs init in the background step and setupData on the main thread after it. Started from
     * onCreate, and again by makeRequest to load a chained organization survey.
     */
    class ActivitySericeAsmtAynktask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            init();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            setupData();
        }
    }
    /**
     * The remaining view callbacks have empty bodies; this screen takes no action on them.
     */
    @Override
    public void createPatientSuceesfully(PatientResource patientResource) {

    }
    @Override
    public void createPatientFailed() {

    }
    @Override
    public void loginOnBoardShortSuccess() {

    }

    @Override
    public void loginOnBoardShortFailed() {

    }
    @Override
    public void isEmailExist(boolean check) {

    }
    @Override
    public void isEmailExistFailed() {

    }
    @Override
    public void submitSurveyReportSuccessfull() {

    }

    @Override
    public void submitSurveyReportFailed() {

    }

}
