/*
 * Summary load outcome: an AssessmentReportResource on success, and no argument on failure.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.AssessmentReportResource;

public interface DayOfAssessmentSummaryView extends ProgressView {
    void onSummaryLoad(AssessmentReportResource response);

    void onSummaryLoadFailed();
}
