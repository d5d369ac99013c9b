/*
 * Introduces the medication reconciliation assessment: it greets the signed-in user by first name
 * and, on tap, asks the presenter to load the medications. The presenter reports back through this
 * activity's view callbacks: progress shows and hides through BaseActivity, and the loaded list is
 * shown as a message built from its toString.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Medication;
import com.valralio.curapatient.presenter.MedRecMedicationsPresenter;
import com.valralio.curapatient.presenterImpl.MedRecAssessmentPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.MedRecAssessmentView;

import java.util.List;

public class ActivityMedRecAssessment extends BaseActivity implements View.OnClickListener, MedRecAssessmentView {

    private TextView descriptionTV, txtReviewDataPrivacy;
    private RelativeLayout btnStartMedRecAsmt;
    private MedRecMedicationsPresenter medRecAssessmentPresenter;
    private SharedPreferenceController sharedPreferenceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_rec_assessment);
        // Assumes the theme provides a support action bar; the up arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.back));
        init();
    }

    private void init() {
        descriptionTV = findViewById(R.id.descriptionTV);
        txtReviewDataPrivacy = findViewById(R.id.txtReviewDataPrivacy);
        txtReviewDataPrivacy.setOnClickListener(this);
        btnStartMedRecAsmt = findViewById(R.id.btnStartMedRecAsmt);
        btnStartMedRecAsmt.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        // The presenter receives the application context, this activity as its view and the shared
        // preference controller; it answers through onMedRecCarePlanMedicinesLoaded and the
        // progress callbacks.
        medRecAssessmentPresenter = new MedRecAssessmentPresenterImpl(getApplicationContext(), this, sharedPreferenceController);
        // The first name is wrapped in bold, colored HTML so that Html.fromHtml renders it
        // highlighted inside "Hi  <name>. " followed by the description string; two spaces follow
        // "Hi".
        String name = "<b><font color='#1072b2'>" + sharedPreferenceController.getUserSession().getFirstName() + "</font></b>";
        descriptionTV.setText(Html.fromHtml("Hi  " + name + ". " + getResources().getString(R.string.medrec_desc)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStartMedRecAsmt:
            case R.id.txtReviewDataPrivacy:
                // Tapping the start button or the data-privacy text starts the medication load. The result comes back
                // through onMedRecCarePlanMedicinesLoaded.
                medRecAssessmentPresenter.getMedRecMedications();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow closes the screen, and returning true stops further menu
            // handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getMedRecCarePlanMedicines() {

    }

    @Override
    public void onMedRecCarePlanMedicinesLoaded(List<Medication> medications) {
        // Shows the whole list in one message through its toString, so an empty result displays as
        // "[]".
        showMsg(medications.toString());
    }

    @Override
    public void showProgress(String message) {
        super.showProgress(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }
}
