/*
 * Assessment flow callbacks: initial, vaccination pre-assessment and survey questions arrive as
 * Question lists, while daily questions arrive wrapped in a MobileAssessmentResource. Saved
 * reports come back in two shapes. Report saving, phase screening and daily loading each have a
 * failure method, and other loads share failedToLoadAssessments.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.Question;
import com.google.gson.JsonObject;

import java.util.List;

public interface StartAssessmentView extends ProgressView {
    void loadedInitialAssessmentQuestionsSuccessfully(List<Question> questionList);

    void loadVaccinationPreAssessmentQuestions(List<Question> questionList);

    void failedToLoadAssessments();

    void savedAssessmentReportSuccessfully(AssessmentReportResource response);

    /**
     * The vaccination variant receives the AssessmentReport plus a screening note string, not an
     * AssessmentReportResource.
     */
    void savedVaccinationAssessmentReportSuccessfully(AssessmentReport assessmentReport, String screeningNote);

    void savedAssessmentReportFailed();

    void loadedSurveyQuestionsSuccessfully(List<Question> questions);

    void completedPhaseScreeningSuccessfully();

    void completedPhaseScreeningFailed();

    void loadedDailyAssessmentQuestionsSuccessfully(MobileAssessmentResource mobileAssessmentResource);

    void failedDailyAssessmentQuestions();

    void sendThresholdAlertSuccessfully(JsonObject response);

    void showMsg(String msg);
}
