/*
 * Implements FragmentAssessmentQuestionsPresenter by holding on to the assessment-questions view
 * and the SharedPreferenceController passed to its constructor; it declares no other members.
 */
package com.valralio.curapatient.presenterImpl;

import com.valralio.curapatient.presenter.FragmentAssessmentQuestionsPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.FragmentAssessmentQuestionsView;

public class FragmentAssessmentQuestionsPresenterImpl implements FragmentAssessmentQuestionsPresenter {
    private FragmentAssessmentQuestionsView fragmentAssessmentQuestionsView;
    private SharedPreferenceController sharedPreferenceController;

    public FragmentAssessmentQuestionsPresenterImpl(FragmentAssessmentQuestionsView fragmentAssessmentQuestionsView, SharedPreferenceController sharedPreferenceController) {
        this.fragmentAssessmentQuestionsView = fragmentAssessmentQuestionsView;
        this.sharedPreferenceController = sharedPreferenceController;
    }


}
