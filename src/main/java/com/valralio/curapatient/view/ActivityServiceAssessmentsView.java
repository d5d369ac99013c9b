/*
 * Callback contract with two request outcomes, survey questions and last survey report: each
 * success method receives the loaded result and each failure method takes no argument.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.LastSurveyReportModel;
import com.valralio.curapatient.model.ServiceQuestionModel;

import java.util.List;

public interface ActivityServiceAssessmentsView extends ProgressView {
    void onGetRideShareSurveyQuestionsSuccess(List<ServiceQuestionModel> response);

    void onGetRideShareSurveyQuestionsFailed();

    void onGetLastSurveyReportSuccess(LastSurveyReportModel response);

    void onGetLastSurveyReportFailed();
}
