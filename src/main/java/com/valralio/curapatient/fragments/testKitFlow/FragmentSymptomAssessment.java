/*
 * Requests a survey for a test kit task and renders the first question as a checkbox list.
 * onCreateView builds the presenter with the hosting activity and sends the request. The reply
 * fills the title and the adapter. Taps and progress display are both handed to
 * ActivityAddTestKit, so the fragment works only inside that activity.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.adapters.testKitFlow.AdapterSymptomAssessment;
import com.valralio.curapatient.model.LastSurveyReportModel;
import com.valralio.curapatient.model.ServiceQuestionModel;
import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;
import com.valralio.curapatient.presenter.ActivityServiceAssessmentsPresenter;
import com.valralio.curapatient.presenterImpl.ActivityServiceAssessmentsPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.ActivityServiceAssessmentsView;

import java.util.List;

/**
 * Symptom assessment step of the test kit flow. Loads the task's survey into the task (the
 * activity reads its answers from there) and shows the first question's choices as checkboxes.
 * Each tap is passed to the activity, which keeps the chosen answers.
 */
public class FragmentSymptomAssessment extends Fragment implements ActivityServiceAssessmentsView, AdapterSymptomAssessment.AddSelectedSymptoms {
    View view;
    TextView titleTV;
    RecyclerView recyclerviewSymptoms;
    String surveyId;
    TestKitTask task;

    /**
     * A no-argument constructor for framework recreation. A fragment built this way has no task,
     * so it shows an empty list.
     */
    public FragmentSymptomAssessment() {
    }

    /**
     * Keeps the survey id for the request and the task that the presenter fills with questions.
     */
    public FragmentSymptomAssessment(List<GoalDetailsTestFlow> goalList, String surveyId, TestKitTask task) {
        this.surveyId = surveyId;
        this.task = task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_symptom_assessment, container, false);
        titleTV = view.findViewById(R.id.titleTV);
        recyclerviewSymptoms = view.findViewById(R.id.recyclerviewSymptoms);
        recyclerviewSymptoms.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without a task, only the list is set up and no request is made.
        if (task == null) {
            return view;
        }
        // getSymptomAssessment sets the questions on the task before calling back.
        ActivityServiceAssessmentsPresenter presenter = new ActivityServiceAssessmentsPresenterImpl(getActivity(), new SharedPreferenceController(getActivity()), this);
        presenter.getSymptomAssessment(surveyId, task);
        return view;
    }

    @Override
    public void onGetRideShareSurveyQuestionsSuccess(List<ServiceQuestionModel> response) {
        // The reply can arrive after the fragment has left its activity, and then nothing is
        // filled in. An empty question list also leaves the screen blank.
        if (getActivity() == null || response.isEmpty()) {
            return;
        }
        // The activity starts every symptom step at question 0, and the choice positions given to
        // it index that question's choice list.
        ServiceQuestionModel question = response.get(0);
        // Html.fromHtml renders any markup in the question text instead of showing the raw tags.
        titleTV.setText(Html.fromHtml(question.getQuestion()));
        // The adapter gets the activity as its context and this fragment as its tap listener.
        recyclerviewSymptoms.setAdapter(new AdapterSymptomAssessment(getActivity(), question.getChoiceList(), this));
    }

    @Override
    public void onSelectSymptom(List<ServiceQuestionModel> choicesList, int position) {
        ((ActivityAddTestKit) getActivity()).getSymptomDataFromSymptomAssessmentFragment(choicesList, position);
    }

    @Override
    public void onGetRideShareSurveyQuestionsFailed() {
    }

    @Override
    public void onGetLastSurveyReportSuccess(LastSurveyReportModel response) {
    }

    @Override
    public void onGetLastSurveyReportFailed() {
    }

    @Override
    public void showProgress(String message) {
        ((ActivityAddTestKit) getActivity()).showProgress(message);
    }

    @Override
    public void hideProgress() {
        // The reply that hides progress can come after the fragment has detached, so a null
        // activity is skipped.
        if (getActivity() != null) {
            ((ActivityAddTestKit) getActivity()).hideProgress();
        }
    }
}
