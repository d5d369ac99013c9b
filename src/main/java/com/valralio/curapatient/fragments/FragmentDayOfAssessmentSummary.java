/*
 * Shows one completed assessment's date and its question and answer pairs. init builds the
 * presenter with the context, the shared preferences and this fragment as its view, then requests
 * the summary for the "preTestId" argument. The presenter replies through onSummaryLoad or
 * onSummaryLoadFailed. onSummaryLoad copies each answer into an AssessmentsQuestionAnswer row and
 * formats the creation date, and only then binds the RecyclerView. The edit, image-loading and
 * progress callbacks have empty bodies here.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterAssessmentsQuestionAnswers;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.AssessmentsQuestionAnswer;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.presenter.DayOfAssessmentSummary;
import com.valralio.curapatient.presenterImpl.DayOfAssessmentSummaryImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.DayOfAssessmentSummaryView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FragmentDayOfAssessmentSummary extends Fragment implements View.OnClickListener, AdapterAssessmentsQuestionAnswers.OnEditListener, DayOfAssessmentSummaryView, AdapterAssessmentsQuestionAnswers.OnLoadImageistener {
    private TextView dateTV;
    private View view;
    private ImageView backIV;
    private SharedPreferenceController sharedPreferenceController;
    private DayOfAssessmentSummary presenter;
    private RecyclerView recyclerviewAnswers;
    private AdapterAssessmentsQuestionAnswers adapter;
    private AssessmentReportResource assessmentReportResource;
    /**
     * The pattern gives the full month name, a two-digit day, a four-digit year, two spaces, and
     * then 12-hour time with an AM/PM marker, using the default locale at the time the fragment is
     * created.
     */
    SimpleDateFormat resultDateFormat = new SimpleDateFormat("MMMM dd, yyyy  hh:mm a");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_day_of_assessment_summary, container, false);
        init();
        return view;
    }

    private void init() {
        dateTV = view.findViewById(R.id.dateTV);
        backIV = view.findViewById(R.id.backIV);
        backIV.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        presenter = new DayOfAssessmentSummaryImpl(getContext(), sharedPreferenceController, this);
        // Without arguments no request is made, so the date and the list keep their layout
        // defaults.
        if (getArguments() != null) {
            String preTestId = getArguments().getString("preTestId");
            presenter.getDayOffAssessmentSummary(preTestId);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIV:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * The adapter is built with this fragment as both its edit listener and its image listener, so
     * taps on those actions reach these bodies and do nothing further.
     */
    @Override
    public void onEdit(int position) {

    }

    @Override
    public void onLoadImage(Question childQuestion, ImageView imageView) {

    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSummaryLoad(AssessmentReportResource assessmentReportResource) {
        // A null resource is ignored without calling onSummaryLoadFailed, so no error dialog
        // appears in that case.
        if (assessmentReportResource != null) {
            try {
                List<AssessmentsQuestionAnswer> assessmentsQuestionAnswers = new ArrayList<>();
                // A null or empty answer list still continues, which leaves an empty list below
                // the date.
                if (assessmentReportResource.getAnswers() != null && assessmentReportResource.getAnswers().size() > 0) {
                    for (int i = 0; i < assessmentReportResource.getAnswers().size(); i++) {
                        AssessmentsQuestionAnswer assessmentsQuestionAnswer = new AssessmentsQuestionAnswer();
                        assessmentsQuestionAnswer.setQuestion(assessmentReportResource.getAnswers().get(i).getQuestion());
                        assessmentsQuestionAnswer.setAnswer(assessmentReportResource.getAnswers().get(i).getAnswer());
                        assessmentsQuestionAnswers.add(assessmentsQuestionAnswer);
                    }
                }

                // Any exception from this point on, such as formatting an unusable creation date,
                // is caught below and reported as a load failure.
                dateTV.setText(resultDateFormat.format(assessmentReportResource.getDateCreated()));
                // The "fromDashboard" and false arguments are passed through to the adapter, and
                // their effect is decided there.
                adapter = new AdapterAssessmentsQuestionAnswers(getContext(), assessmentsQuestionAnswers, this, this, "fromDashboard", false);
                // The RecyclerView is looked up here rather than in init, so it is bound only once
                // data has arrived.
                recyclerviewAnswers = view.findViewById(R.id.questionAnswersRV);
                // Turning off nested scrolling stops the list from taking part in nested scrolling
                // with an enclosing scrolling view.
                recyclerviewAnswers.setNestedScrollingEnabled(false);
                recyclerviewAnswers.setHasFixedSize(true);
                recyclerviewAnswers.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerviewAnswers.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                onSummaryLoadFailed();
            }
        }
    }

    @Override
    public void onSummaryLoadFailed() {
        // This dialog is shown both for a failure reported by the presenter and for an exception
        // caught in onSummaryLoad.
        Utils.openServerApiErrorDialog(getActivity());
    }
}
