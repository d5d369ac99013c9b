/*
 * Declares progress methods itself instead of extending ProgressView, plus an argument-free
 * request method and a Medication list callback.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.Medication;

import java.util.List;

public interface MedRecAssessmentView {
    void showProgress(String msg);

    void hideProgress();

    void getMedRecCarePlanMedicines();

    void onMedRecCarePlanMedicinesLoaded(List<Medication> response);
}
