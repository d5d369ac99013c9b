/*
 * Builds the procedure screen around an assessments presenter that reports back through the view
 * callbacks implemented here: the success callback fills the list and passes the steps to
 * ActivityAddTestKit, and a step tap is forwarded to the activity with the stored list. Progress
 * calls go to the activity too; the failure and last-report callbacks do nothing, so a failed load
 * leaves the list empty.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.adapters.testKitFlow.AdapterTestProcedureSteps;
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
 * Test procedure step of the test kit flow. Loads the procedure steps (the questions of the
 * task's survey), lists them, and hands them to the activity, whose "start test" button then
 * pages through them with FragmentTestInstructions.
 */
public class FragmentTestProcedure extends Fragment implements ActivityServiceAssessmentsView, AdapterTestProcedureSteps.OpenInformationScreen {
    View view;
    TextView titleTV;
    RecyclerView testProcedureStepsRV;
    List<ServiceQuestionModel> stepsList;
    /**
     * Survey to load, passed with the task to the presenter; set only by the three-argument
     * constructor.
     */
    String surveyId;
    TestKitTask task;

    public FragmentTestProcedure() {
    }

    public FragmentTestProcedure(List<GoalDetailsTestFlow> goalList, String surveyId, TestKitTask task) {
        this.surveyId = surveyId;
        this.task = task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test_procedure, container, false);
        titleTV = view.findViewById(R.id.titleTV);
        testProcedureStepsRV = view.findViewById(R.id.testProcedureStepsRV);
        testProcedureStepsRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // The no-argument constructor leaves task null; the view is then returned with no title
        // and no request.
        if (task == null) {
            return view;
        }
        titleTV.setText(task.getName());
        // The steps come back in onGetRideShareSurveyQuestionsSuccess and are also set on the task.
        ActivityServiceAssessmentsPresenter presenter = new ActivityServiceAssessmentsPresenterImpl(getActivity(), new SharedPreferenceController(getActivity()), this);
        presenter.getSymptomAssessment(surveyId, task);
        return view;
    }

    @Override
    public void onGetRideShareSurveyQuestionsSuccess(List<ServiceQuestionModel> response) {
        // The reply can arrive after the fragment leaves its activity; returning then avoids the
        // cast and the adapter set-up on a detached fragment.
        if (getActivity() == null) {
            return;
        }
        stepsList = response;
        // A new adapter per reply replaces any earlier list, and it gets this fragment as its
        // step-click listener.
        testProcedureStepsRV.setAdapter(new AdapterTestProcedureSteps(getActivity(), stepsList, this));
        ((ActivityAddTestKit) getActivity()).setInstructionsList(stepsList);
    }

    /**
     * Opens the step pager at the given step.
     */
    @Override
    public void onInstructionsClick(int stepsPosition) {
        ((ActivityAddTestKit) getActivity()).openTestStepsUI(stepsPosition, stepsList);
    }

    /**
     * Empty: on failure no adapter is set, so the list stays blank and the activity receives no
     * steps.
     */
    @Override
    public void onGetRideShareSurveyQuestionsFailed() {
    }

    /**
     * The last survey report is not used by this screen.
     */
    @Override
    public void onGetLastSurveyReportSuccess(LastSurveyReportModel response) {
    }

    @Override
    public void onGetLastSurveyReportFailed() {
    }

    /**
     * Requires the fragment to be attached to an ActivityAddTestKit, since the activity is cast
     * without a check.
     */
    @Override
    public void showProgress(String message) {
        ((ActivityAddTestKit) getActivity()).showProgress(message);
    }

    @Override
    public void hideProgress() {
        // A reply may end after the fragment detaches, so the progress call is skipped then.
        if (getActivity() != null) {
            ((ActivityAddTestKit) getActivity()).hideProgress();
        }
    }
}
