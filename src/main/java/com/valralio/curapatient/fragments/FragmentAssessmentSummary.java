/*
 * Shows the answers from a finished assessment report as a ranked list, and on submit either saves
 * the report, passes it to the next vaccination step, or opens a web page when the report marks
 * the patient as not eligible. init reads the report, question list and action from the arguments
 * and sets the header through setupEligibilityUI, which also decides notEligible before the
 * adapter is built. It then joins each patient answer to its question by id to build the list
 * rows, sorted by rank. Presenter callbacks drive what follows. A saved report clears the shared
 * answer state in Constants and asks the host to reload the session, a vaccination save splits
 * care plan names and calls redirectToNext, and failures re-enable the submit button. Several
 * callbacks cast the host to ActivityStartAssessment, so the fragment only works inside that
 * activity.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityAddFamilyMember;
import com.valralio.curapatient.activity.ActivityLetYouKnow;
import com.valralio.curapatient.activity.ActivityStartAssessment;
import com.valralio.curapatient.activity.ChooseFromNearbyLocationActivity;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.WebViewActivity;
import com.valralio.curapatient.adapters.AdapterAssessmentsQuestionAnswers;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.AssessmentsQuestionAnswer;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.SurveyPatientAnswer;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.StartAssessmentPresenter;
import com.valralio.curapatient.presenterImpl.StartAssessmentPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.StartAssessmentView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves at once as the presenter's view, the submit button's click listener, and the adapter's
 * edit and image-loading listener, so all of these roles share the fields below.
 */
public class FragmentAssessmentSummary extends Fragment implements StartAssessmentView, View.OnClickListener, AdapterAssessmentsQuestionAnswers.OnEditListener, AdapterAssessmentsQuestionAnswers.OnLoadImageistener{

    View view;
    RecyclerView recyclerviewAnswers;
    private AdapterAssessmentsQuestionAnswers adapter;
    private List<AssessmentsQuestionAnswer> assessmentsQuestionAnswers;
    private AssessmentReport assessmentReport;
    private List<Question> questionList;
    private TextView txtHeader;
    private TextView txtSubHeader;
    ImageView imgAlert;
    ImageView mainIV;
    private Button btnSubmitAssessment;
    private StartAssessmentPresenter startAssessmentPresenter;
    private SharedPreferenceController sharedPreferenceController;
    /**
     * Flow selector from newInstance. redirectToNext compares it with "phaseScreening", "day-of"
     * and "familyMember"; null or any other value leads to the location picker.
     */
    private String action = null;
    /**
     * Priority returned by the vaccination save. It stays null until
     * savedVaccinationAssessmentReportSuccessfully runs, and completedPhaseScreeningSuccessfully
     * forwards it as an extra.
     */
    private String isPriority = null;
    private TextView infoTV;
    /**
     * Set by setupEligibilityUI when the report's priority is "Phase Interest". It is handed to
     * the adapter in init and turns the submit button into a link to the web page instead of a
     * save.
     */
    boolean notEligible = false;


    /**
     * Packs the report, question list and action into the arguments under the keys that init reads
     * back. The list is cast to Serializable, so the caller's List implementation must be
     * serializable or the cast throws at runtime.
     */
    public static FragmentAssessmentSummary newInstance(AssessmentReport assessmentReport, List<Question> questionList, final String action) {
        FragmentAssessmentSummary fragmentAssessmentSummary = new FragmentAssessmentSummary();
        Bundle bundle = new Bundle();
        bundle.putSerializable("AssessmentReport", assessmentReport);
        bundle.putSerializable("questions", (Serializable) questionList);
        bundle.putString("action", action);
        fragmentAssessmentSummary.setArguments(bundle);
        return fragmentAssessmentSummary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_daily_assessment_summary, container, false);
        init();
        return view;
    }

    /**
     * Binds the views, then reads the arguments, sets the header and builds one row per patient
     * answer, filling each row by looking up its question in questionList by id.
     */
    private void init(){

        recyclerviewAnswers = (RecyclerView) view.findViewById(R.id.recyclerviewAnswers);
        txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        txtSubHeader = (TextView) view.findViewById(R.id.txtSubHeader);
        imgAlert = (ImageView) view.findViewById(R.id.imgAlert);
        mainIV = (ImageView) view.findViewById(R.id.mainIV);
        btnSubmitAssessment = (Button) view.findViewById(R.id.btnSubmitAssessment);
        infoTV = (TextView) view.findViewById(R.id.infoTV);
        btnSubmitAssessment.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        if(getArguments() != null){
            assessmentsQuestionAnswers = new ArrayList<>();
            questionList = (List<Question>) getArguments().getSerializable("questions");
            assessmentReport = (AssessmentReport) getArguments().getSerializable("AssessmentReport");
            action = getArguments().getString("action");
            // Runs before the rows and the adapter are built because it decides notEligible, which
            // the adapter constructor receives.
            setupEligibilityUI();

            // Each answer is matched to its question through separate scans of questionList. An
            // answer whose id matches no question gets empty question text, a null id and image,
            // and a rank, position and score of 0.
            if(assessmentReport.getPatientAnswers() != null && assessmentReport.getPatientAnswers().size() >0){
                for(int i = 0 ; i < assessmentReport.getPatientAnswers().size(); i++){
                    AssessmentsQuestionAnswer qa = new AssessmentsQuestionAnswer();
                    qa.setQuestion(getQuestionText(assessmentReport.getPatientAnswers().get(i), questionList));
                    qa.setAnswer(getAnswerText(assessmentReport.getPatientAnswers().get(i)));
                    Long questionId = getQuestionId(assessmentReport.getPatientAnswers().get(i), questionList);
                    qa.setQuetionId(questionId);
                    qa.setPosition(getQuestionPosition(assessmentReport.getPatientAnswers().get(i), questionList));
                    qa.setImage(findQuestion(questionList, questionId));
                    qa.setRank(getQuestionRank(assessmentReport.getPatientAnswers().get(i), questionList));
                    qa.setScore(getScore(assessmentReport.getPatientAnswers().get(i), questionList));
                    assessmentsQuestionAnswers.add(qa);
                }
            }
        }

        try {
            // Sorts rows by question rank in ascending order, so ranks 3, 1, 2 show as 1, 2, 3.
            // The sort is stable, so rows with equal rank keep their answer order. An exception
            // while sorting is ignored and the rows stay in answer order.
            Collections.sort(assessmentsQuestionAnswers, Comparator.comparingInt(AssessmentsQuestionAnswer::getRank));
        } catch (Exception e) {
        }

        startAssessmentPresenter = new StartAssessmentPresenterImpl(getContext(), this, sharedPreferenceController);
        // Passes this fragment as both the edit listener and the image listener, together with the
        // "afterAssessment" mode string and the eligibility flag.
        adapter = new AdapterAssessmentsQuestionAnswers(getContext(), assessmentsQuestionAnswers, this, this, "afterAssessment", notEligible);
        recyclerviewAnswers.setHasFixedSize(true);
        recyclerviewAnswers.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerviewAnswers.setAdapter(adapter);
    }

    /**
     * Returns the question whose id, parsed as a long, equals id, or null when none matches. A
     * null id or an id that fails to parse throws inside the stream, and the catch turns that into
     * null.
     */
    private Question findQuestion(List<Question> questionList, Long id) {
        try {
            return questionList.stream().filter(s -> Long.parseLong(s.getId()) == id).findAny().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Choice-based types (Life-threatening, Symptoms, Quarantine, and Other unless its answer type
     * is DESCRIPTION) build their text from the multichoice map. Measurement and free-text types,
     * and any DESCRIPTION answer, use the comments field.
     */
    private String getAnswerText(SurveyPatientAnswer p) {
        String answer = null;

        if (p.getQuestionType().equals("Life-threatening") || p.getQuestionType().equals("Symptoms")
                || p.getQuestionType().equals("Quarantine")
                || (p.getQuestionType().equals("Other") && !p.getAnswerType().equals("DESCRIPTION"))) {
            answer = "";
            // With exactly one map entry the answer is that value alone. With more entries, the
            // values are joined with ", ", so two values x and y give "x, y". Question types
            // matched by neither branch return null.
            for (Map.Entry ans : p.getMultichoiceAnsMap().entrySet()) {
                if (p.getMultichoiceAnsMap().size() == 1)
                    answer = (String) ans.getValue();
                else
                    answer = answer.isEmpty() ? (String) ans.getValue() : answer.concat(", " + (String) ans.getValue());
            }
        } else if (p.getQuestionType().equals("Temperature") || p.getQuestionType().equals("Oxygen") || p.getQuestionType().equals("Pulse")
                || p.getQuestionType().equals("Sentiment") || p.getQuestionType().equals("Zipcode") || p.getQuestionType().equals("Comment")
                || p.getAnswerType().equals("DESCRIPTION")) {
            answer = p.getComments();
        }
        return answer;
    }

    /**
     * Returns the answer's own question id as a Long when some question in the list has that id,
     * otherwise null. Question ids are parsed as ints, so a non-numeric id throws
     * NumberFormatException out of init.
     */
    private Long getQuestionId(SurveyPatientAnswer p, List<Question> questionList) {
        Long id = null;
        for (Question item : questionList) {
            if (p.getQuestionId() == Integer.parseInt(item.getId())) {
                id = Long.parseLong(String.valueOf(p.getQuestionId()));
                break;
            }
        }
        return id;
    }

    /**
     * Returns the text of the first question whose id matches, or an empty string when none does.
     */
    private String getQuestionText(SurveyPatientAnswer p, List<Question> questionList) {
        String question = "";

        for (Question item : questionList) {
            if (p.getQuestionId() == Integer.parseInt(item.getId())) {
                question = item.getQuestion();
                break;
            }
        }
        return question;
    }

    /**
     * Returns the matching question's rank, or 0 when there is no match, which puts such rows
     * before any row with a positive rank after sorting.
     */
    private int getQuestionRank(SurveyPatientAnswer p, List<Question> questionList) {
        int rank = 0;
        for (Question item : questionList) {
            if (p.getQuestionId() == Integer.parseInt(item.getId())) {
                rank = item.getRank();
                break;
            }
        }
        return rank;
    }

    /**
     * Returns the score of the first of the question's choices that the patient picked, or 0
     * when no matching question or choice is found.
     */
    private int getScore(SurveyPatientAnswer p, List<Question> questionList){
        int score = 0;
        for (Question item : questionList) {
            if (p.getQuestionId() == Integer.parseInt(item.getId())) {
                for(Choices choice: item.getChoiceList()){
                    // An answer can hold several choice ids. A choice counts when any of them
                    // equals its parsed id, and the choices are checked in the question's list
                    // order.
                    if(p.getAnswerId() != null && Arrays.stream(p.getAnswerId()).anyMatch(answerId -> answerId == Integer.parseInt(choice.getId()))){
                        return choice.getScore().intValue();
                    }
                }
            }
        }
        return score;
    }

    /**
     * Returns the matching question's position, or 0 when no question matches.
     */
    private int getQuestionPosition(SurveyPatientAnswer p, List<Question> questionList) {
        int position = 0;
        for (Question item : questionList) {
            if (p.getQuestionId() == Integer.parseInt(item.getId())) {
                position = item.getPosition();
                break;
            }
        }
        return position;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitAssessment:
                // An ineligible report opens the web page in WebViewActivity and submits nothing.
                if(notEligible){
                    Intent webViewActivity = new Intent(getActivity(), WebViewActivity.class);
                    webViewActivity.putExtra("url", "https://www.vaccine-portal.example");
                    webViewActivity.putExtra("taskName", "VACCINE PORTAL");
                    startActivity(webViewActivity);
                } else{

                    // The vaccination pre-screening category passes the report on without a save
                    // call. Every other category saves through the presenter, whose callbacks
                    // continue the flow.
                    if (ActivityStartAssessment.assessmentCategory.equals("isVaccinationPreScreening")){
                        redirectToNext(assessmentReport);
                    } else {
                        startAssessmentPresenter.saveAssessmentReport(assessmentReport);
                    }
                    // Blocks a second submit while the request runs; the failure callbacks make
                    // the button clickable again. The web-page branch leaves the button enabled.
                    btnSubmitAssessment.setClickable(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String message) {
        Utils.showToast(getContext(), message);
    }

    @Override
    public void loadedDailyAssessmentQuestionsSuccessfully(MobileAssessmentResource mobileAssessmentResource) {

    }

    @Override
    public void failedToLoadAssessments() {
        getActivity().finish();
    }

    @Override
    public void failedDailyAssessmentQuestions() {
        ((ActivityStartAssessment)getActivity()).showAlert();
    }


    /**
     * Clears the answers collected in the shared Constants collections before asking the host
     * activity to reload the mobile session.
     */
    @Override
    public void savedAssessmentReportSuccessfully(AssessmentReportResource assessmentReportResource) {
        Constants.patientAnswers.clear();
        Constants.multichoiceAnswersMap.clear();
        ((ActivityStartAssessment) getActivity()).getMobileSession();
    }

    @Override
    public void sendThresholdAlertSuccessfully(JsonObject jsonObject) {

    }

    @Override
    public void savedAssessmentReportFailed() {
        btnSubmitAssessment.setClickable(true);
        Utils.openNoticeToast(getActivity(), "Error",
                getResources().getString(R.string.failed_to_save_report));
    }

    /**
     * After a 200 ms delay, the daily category opens FragmentDailyAssessmentSummary in the host.
     * Any other category closes the whole task with finishAffinity and starts MainActivity.
     */
    public void redirectAfterLoadingSession(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityStartAssessment.assessmentCategory.equals("daily")) {
                    ((ActivityStartAssessment) getActivity()).openFragment(new FragmentDailyAssessmentSummary());
                } else{
                    getActivity().finishAffinity();
                    Intent toCarePlans = new Intent(getContext(), MainActivity.class);
                    startActivity(toCarePlans);
                }
            }
        }, 200);
    }

    @Override
    public void loadedSurveyQuestionsSuccessfully(List<Question> questionList) {

    }

    @Override
    public void loadedInitialAssessmentQuestionsSuccessfully(List<Question> questionList) {

    }

    /**
     * Stores the returned priority in shared preferences under "PRIORITY" and in isPriority, then
     * continues with the report once its care plan names are split.
     */
    @Override
    public void savedVaccinationAssessmentReportSuccessfully(AssessmentReport assessmentReport, String priority) {
        sharedPreferenceController.setValue("PRIORITY", priority);
        isPriority = priority;
        redirectToNext(splitCarePlan(assessmentReport));
    }

    @Override
    public void loadVaccinationPreAssessmentQuestions(List<Question> questionList) {

    }

    /**
     * Phase screening sends the report, stamped with the session's patient id, to the presenter.
     * Every other action saves the report as JSON under "assessmentReport" in shared preferences
     * and finishes the activity. It then stops, opens ActivityAddFamilyMember, or opens the
     * location picker.
     */
    private void redirectToNext(AssessmentReport assessmentReport){
        if (action != null && action.equals("phaseScreening")) {
            assessmentReport.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
            startAssessmentPresenter.completePhaseScreening(assessmentReport);
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(assessmentReport);
            sharedPreferenceController.setValue("assessmentReport", json);

            // The activity is finished before the next screen starts, so pressing back from that
            // screen does not return to this summary.
            getActivity().finish();
            if (action != null && action.equals("day-of")) {
                getActivity().finish();
            } else if(action != null && action.equals("familyMember")){
                Intent toFamilyMembers = new Intent(getContext(), ActivityAddFamilyMember.class);
                toFamilyMembers.putExtra("action", "familyMember");
                startActivity(toFamilyMembers);
            } else{

                Intent toLocations = new Intent(getContext(), ChooseFromNearbyLocationActivity.class);
                toLocations.putExtra("redirectedFrom", "registration");
                toLocations.putExtra("carePlanName", "COVID-19 Vaccine");
                toLocations.putExtra("passInventoryType", "COVID-19");
                // The age range taken from the report's additional data; see getPatientAge for the
                // values it can return.
                toLocations.putExtra("ageRange", getPatientAge(assessmentReport));
                // The allowed vaccines are forwarded only when the string is non-empty.
                if (assessmentReport.getAllowedVaccines() != null && assessmentReport.getAllowedVaccines().length() > 0) {
                    toLocations.putExtra("previousVaccineFromAssessment", assessmentReport.getAllowedVaccines());
                }
                startActivity(toLocations);
            }
        }
    }

    /**
     * Takes the first additional-data entry that contains "age_range" and returns the text after
     * its last "=", so "age_range=18-64" gives "18-64". With no such entry, substringAfterLast
     * receives null and returns null. An entry without "=" gives an empty string, and an empty or
     * missing list keeps the initial empty string.
     */
    private String getPatientAge(AssessmentReport assessmentReport){
        String patientAge = "";
        try {
            if(assessmentReport.getAdditionalData() != null && assessmentReport.getAdditionalData().size() > 0){
                Optional<String> ageRangeOptional = assessmentReport.getAdditionalData().stream().filter(i -> i.contains("age_range")).findFirst();
                patientAge = StringUtils.substringAfterLast(ageRangeOptional.orElse(null), "=");
            }
        } catch (Exception e) {

        }
        return patientAge;
    }

    /**
     * Splits the care plan name on ", ". The first part stays as the care plan name, and the
     * others are joined with "," (no space) into the additional care plan name, so "A, B, C"
     * becomes "A" with additional "B,C". A single name is set back unchanged, and a null name
     * leaves the report as it is.
     */
    private AssessmentReport splitCarePlan(AssessmentReport assessmentReport){
        try {
            if(assessmentReport.getCarplanName() != null){
                String carePlan = assessmentReport.getCarplanName();
                List<String> arrayList = Arrays.asList(carePlan.split(", "));
                if(arrayList.size() > 1){
                    String addCarePlan = "";
                    assessmentReport.setCarplanName(arrayList.get(0));
                    for(int i =1; i < arrayList.size(); i ++){
                        if(addCarePlan.length() == 0){
                            addCarePlan = arrayList.get(i);
                        } else{
                            addCarePlan = addCarePlan + "," + arrayList.get(i);
                        }
                    }
                    assessmentReport.setAdditionalCareplanName(addCarePlan);
                } else {
                    assessmentReport.setCarplanName(carePlan);
                }
            }
        } catch (Exception e) {
        }
        return assessmentReport;
    }

    /**
     * Opens ActivityLetYouKnow for the second phase-screening screen and passes the priority
     * stored earlier. That priority is null if no vaccination save ran in this fragment.
     */
    @Override
    public void completedPhaseScreeningSuccessfully() {
        Intent toPatientRegistrationConfirm = new Intent(getContext(), ActivityLetYouKnow.class);
        toPatientRegistrationConfirm.putExtra("action", "phaseScreening");
        toPatientRegistrationConfirm.putExtra("screen", "second_screen");
        toPatientRegistrationConfirm.putExtra("isPriority", isPriority);
        startActivity(toPatientRegistrationConfirm);
    }

    @Override
    public void completedPhaseScreeningFailed() {
        btnSubmitAssessment.setClickable(true);
        Utils.openNoticeToast(getActivity(), "Error",
                getResources().getString(R.string.phase_screening_failed));
    }

    @Override
    public void showProgress(String message) {
        ActivityStartAssessment activityStartAssessment = (ActivityStartAssessment) getActivity();
        // The presenter can call back after the fragment is detached, so a missing host is
        // skipped.
        if (activityStartAssessment != null) {
            ((ActivityStartAssessment) getActivity()).showProgress(message);
        }
    }

    @Override
    public void hideProgress() {
        ActivityStartAssessment activityStartAssessment = (ActivityStartAssessment) getActivity();
        if (activityStartAssessment != null) {
            ((ActivityStartAssessment) getActivity()).hideProgress();
        }
    }

    /**
     * Sends the user back to the question at the given position through the host activity.
     */
    @Override
    public void onEdit(int position) {
        ((ActivityStartAssessment) getActivity()).redirectToQuestion(position, false);
    }

    @Override
    public void onLoadImage(Question question, ImageView imageNum) {
        ((ActivityStartAssessment) getActivity()).setQuestionTypeImage(question, imageNum);
    }

    /**
     * With a report, the header shows the result text, or the user's name and today's date when
     * there is no result. A sub-result that passes Utils.checkForNullAndEmptyString is rendered as
     * HTML. A priority of "Phase Interest" relabels the button, sets notEligible and swaps the
     * main image; any other priority shows the alert icon. Without a report, a missing session or
     * a PROVIDER role sees only the date, and everyone else sees their name and the date.
     */
    private void setupEligibilityUI(){
        if(assessmentReport != null) {
            if (assessmentReport.getResult() != null) {
                txtHeader.setText(assessmentReport.getResult());
                String subResult = assessmentReport.getSubResult();
                if (Utils.checkForNullAndEmptyString(subResult)) {
                    txtSubHeader.setText(Html.fromHtml(subResult));
                } else {
                    String subHeader = getContext().getString(R.string.review_and_submit);
                }
            } else {
                UserSession userSession = sharedPreferenceController.getUserSession();
                String name = userSession.getFirstName() + " " + userSession.getLastName();
                // The current time in milliseconds is passed as a string and formatted as
                // MM/dd/yyyy.
                txtHeader.setText(name + " on " + Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(System.currentTimeMillis())));
            }
            if (assessmentReport.getPriority() != null && assessmentReport.getPriority().equals("Phase Interest")) {

                btnSubmitAssessment.setText(getContext().getString(R.string.visit_othen));
                notEligible = true;
                imgAlert.setVisibility(View.VISIBLE);
                mainIV.setImageResource(R.drawable.ic_ineligible_dose);
            } else {
                imgAlert.setVisibility(View.VISIBLE);
                imgAlert.setImageResource(R.drawable.ic_icon_material_error_outline);
            }
        } else{
            UserSession userSession = sharedPreferenceController.getUserSession();
            if (userSession == null) {
                txtHeader.setText(Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(System.currentTimeMillis())));
            } else {
                String name = userSession.getFirstName() + " " + userSession.getLastName();
                if (userSession.getRole() != null && userSession.getRole().equals("PROVIDER")) {
                    txtHeader.setText(Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(System.currentTimeMillis())));
                } else {
                    txtHeader.setText(name + " on " + Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(System.currentTimeMillis())));
                }
            }
        }
    }
}
