/*
 * Shows recommended care plans and starts the booking flow for the plan the user picks. The
 * presenter fetches the plans in init, and getRecommendedCareplanSuceesfully fills the list. A tap
 * on a row only records the plan in carePlan. The proceed button then stores that plan and routes
 * to an assessment, a COVID vaccine prescreen, test-kit entry or nearby-location screen, based on
 * the plan's survey id, name and content type. Quick registration runs separately: the bottom
 * sheet submits details, the email is checked, a patient is created, and the confirmation fragment
 * opens with those details in its arguments.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.adapters.AdapterRecommendation;
import com.valralio.curapatient.fragments.BottomFragmentRegisterAccount;
import com.valralio.curapatient.fragments.FragmentConfirmYourAccount;
import com.valralio.curapatient.fragments.FragmentNewRequest;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.LoginPresenter;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.LoginPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.LoginView;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivitySelectService extends BaseActivity implements LoginView, AdapterRecommendation.ScheduleNowListner, View.OnClickListener, BottomFragmentRegisterAccount.OnSubmitQuickRegistrationListener, CreatePatientView {
    ImageView backIV;
    TextView toolbarTitle;
    RecyclerView recommendationRV;
    AdapterRecommendation adapterRecommendation;
    /**
     * Null until scheduleNowClick runs, so the proceed button does nothing until a row has been
     * picked.
     */
    CarePlan carePlan;
    Button proceedBtn;
    /**
     * Set to the current instance in onCreate and exposed statically so other classes can reach
     * this screen.
     */
    public static ActivitySelectService activity;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private LoginPresenter loginPresenter;
    TextView viewAllServicesTextView;
    TextView registerAccount;
    CreatePatientOnboardPresenter createPatientOnboardPresenter;
    /**
     * Stays null until quick registration is submitted; openFragment puts it into every fragment's
     * arguments, including while it is still null.
     */
    PatientCreateEnrollShort patientCreateEnrollShort;
    /**
     * Kept as a field so isEmailExist can show the same sheet again after a duplicate-email
     * result.
     */
    BottomFragmentRegisterAccount bottomFragmentRegisterAccount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);
        activity=this;
        init();
        }

    private void init() {

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        backIV=findViewById(R.id.backIV);
        toolbarTitle=findViewById(R.id.toolbarTitle);
        recommendationRV=findViewById(R.id.recommendationRV);
        proceedBtn=findViewById(R.id.proceedBtn);
        viewAllServicesTextView=findViewById(R.id.viewAllServicesTextView);
        registerAccount=findViewById(R.id.registerAccount);
        proceedBtn.setOnClickListener(this);
        toolbarTitle.setOnClickListener(this);
        backIV.setOnClickListener(this);
        registerAccount.setOnClickListener(this);
        viewAllServicesTextView.setOnClickListener(this);
        // The activity is passed as both context and callback view, so the fetch started on the
        // next line reports back through getRecommendedCareplanSuceesfully or
        // getRecommendedCareplanFailed.
        loginPresenter = new LoginPresenterImpl(this, this,sharedPreferenceController);
        loginPresenter.getRecommendedCareplan();
       createPatientOnboardPresenter = new CreatePatientOnBoardImpl(ActivitySelectService.this, this,sharedPreferenceController);
      }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.registerAccount:
                // A new sheet is built on each tap, replacing the one isEmailExist would later
                // show again.
                bottomFragmentRegisterAccount=new BottomFragmentRegisterAccount(this);
                bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
                break;
            case R.id.proceedBtn:
                if(carePlan!=null)
                        proceedNext();

                break;
            case R.id.toolbarTitle:
                finish();
                break;
            case R.id.backIV:
                finish();
                break;
            case R.id.viewAllServicesTextView:
                FragmentNewRequest fragmentNewRequest = new FragmentNewRequest();
                openFragment(fragmentNewRequest);
                break;
        }
    }

    private void proceedNext() {
        // The plan is stored before any branch runs, so every destination can read it from
        // preferences as well as from the intent.
        saveCareplanLocally(carePlan);
        // A plan with a survey id always goes to ActivityServiceAssessments. The name checks below
        // are separate ifs, not else-ifs, so when several match, later ones overwrite the same
        // extras. For example, "Rideshare Testing" first gets RideshareAssessment, then
        // COVID-19TestingAssessment plus a callBackType.
        if (carePlan.getSurveyId() != null) {
            Intent intent=new Intent(ActivitySelectService.this, ActivityServiceAssessments.class);
            intent.putExtra("action","registration");
            intent.putExtra("carePlan",carePlan);

            // This is a case-insensitive substring match, so any name containing "ride" in any
            // case qualifies; the other checks need an exact name.
            if (carePlan.getName().toLowerCase().contains("ride")) {
                intent.putExtra("assessment","RideshareAssessment");
                intent.putExtra("action","registration");

            }

            if (carePlan.getName().equals("Homebound")) {
                intent.putExtra("action","registration");
                intent.putExtra("assessment","HomeboundAssessment");
            }
            if (carePlan.getName().equals("Flu Shot")) {
                intent.putExtra("assessment","FluShotAssessment");
                intent.putExtra("action","registration");

            }
            // The booster plan gets its own VaccinationBoosterShot extra instead of an assessment
            // extra.
            if (carePlan.getName().equals("COVID-19 Vaccine Booster Shot")) {
                intent.putExtra("VaccinationBoosterShot","Vaccination Booster Shot");
                intent.putExtra("action","registration");

            }

            if (carePlan.getName().equals("Long Covid Care")) {
                intent.putExtra("assessment","");
                intent.putExtra("action","registration");

            }

            // Here the action extra is set to the assessment name instead of "registration".
            if (carePlan.getName().equals("COVID-19 Vaccine 3rd Dose")) {
                intent.putExtra("assessment","");
                intent.putExtra("action","Covid-19Vaccine3rdDoseAssessment");

            }
            // This is also a substring match, on the upper-cased name, so "Covid Testing"
            // qualifies.
            if (carePlan.getName().toUpperCase().contains("TESTING")) {
                intent.putExtra("action","registration");
                intent.putExtra("assessment","COVID-19TestingAssessment");
                intent.putExtra("callBackType","TestingRegistration");
            }

            if (carePlan.getName().equals("Monkeypox Vaccine")) {
                intent.putExtra("action","registration");
                intent.putExtra("assessment","MonkeyPoxAssessment");
                // Only this survey branch forwards the content type as passInventoryType.
                intent.putExtra("passInventoryType",carePlan.getContentType());
            }
            startActivity(intent);
        }
        else if (carePlan.getName().equals("COVID-19 Vaccine")) {
            redirectToCovidAssessement();
        }
        else if ("AT-HOME-TEST".equals(carePlan.getContentType())) {
            Intent intent=new Intent(ActivitySelectService.this, ActivityAddTestKit.class);
            intent.putExtra("CarePlanId",carePlan.getId());
            intent.putExtra("passInventoryType",carePlan.getContentType());
            intent.putExtra("carePlan",carePlan);
            intent.putExtra("careplanName",carePlan.getName());
            startActivity(intent);
        }

        else {
            // Every other plan without a survey id goes to location selection, with its content
            // type as passInventoryType.
            Intent intent=new Intent(ActivitySelectService.this, ChooseFromNearbyLocationActivity.class);
            intent.putExtra("passInventoryType",carePlan.getContentType());
            intent.putExtra("carePlan",carePlan);
            intent.putExtra("carePlanName",carePlan.getName());
            intent.putExtra("action","registration");
            startActivity(intent);
        }
    }

    private void saveCareplanLocally(CarePlan carePlan) {
        // A fresh controller is built on the application context for each save.
        new SharedPreferenceController(getApplicationContext()).storeCarePlan(carePlan);
    }
    private void redirectToCovidAssessement(){
        Intent intent=new Intent(getApplicationContext(), ActivityStartAssessment.class);
        // The plan name is fixed here because this path is also used when no recommended plans are
        // returned at all.
        intent.putExtra("carePlanName","COVID-19 Vaccine");
        intent.putExtra("action","registration");
        intent.putExtra("isVaccinationPreScreening","isVaccinationPreScreening");
        startActivity(intent);
    }
    public void openFragment(Fragment fragment) {
        Bundle bundle=new Bundle();
        // The I_NEW_HERE key is stored with itself as its value, marking that the fragment was
        // opened from this screen.
        bundle.putString(Constants.I_NEW_HERE,Constants.I_NEW_HERE);
        bundle.putSerializable("patientInfo",patientCreateEnrollShort);
        fragment.setArguments(bundle);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up,
                R.anim.slide_down, R.anim.slide_up,
                R.anim.slide_down);
        // The fragment replaces R.id.mainFrame and is put on the back stack, so Back returns to
        // the recommendation list.
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
        // been saved, at the cost of that transaction possibly being lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void invalidUserNamePassowrd() {

    }

    @Override
    public void accountDisabled(JsonObject object) {

    }

    @Override
    public void loginFail() {

    }

    @Override
    public void onDismissListener() {

    }

    @Override
    public void getRecommendedCareplanSuceesfully(List<CarePlan> carePlanList) {
        // An empty result sends the user straight to the COVID-19 vaccine prescreen instead of
        // showing an empty list.
        if(carePlanList.size()>0) {
            try {
                // Sorting by name and then reversing gives descending order. For example, [Flu
                // Shot, Homebound, COVID-19 Vaccine] becomes [Homebound, Flu Shot, COVID-19
                // Vaccine].
                carePlanList.sort(Comparator.comparing(CarePlan::getName));
                Collections.reverse(carePlanList);
                adapterRecommendation = new AdapterRecommendation(this, carePlanList, this);
            }
            catch (Exception e){
                adapterRecommendation = new AdapterRecommendation(this, carePlanList, this);
            }
            recommendationRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

            recommendationRV.setAdapter(adapterRecommendation);
        }
        else {
            redirectToCovidAssessement();
        }

    }

    @Override
    public void getRecommendedCareplanFailed() {

    }

    @Override
    public void getCareplanListByServiceTypeFailed() {

    }

    @Override
    public void getCareplanListByServiceTypeSuceesfully(List<CarePlan> carePlanList) {

    }
    @Override
    public void scheduleNowClick(CarePlan carePlan, int pos) {
        // A selection only records the plan and its position is ignored; nothing opens until
        // proceedNext runs.
        this.carePlan=carePlan;
    }

    @Override
    public void loginOnBoardShortSuccess() {

    }

    @Override
    public void loginOnBoardShortFailed() {

    }

    @Override
    public void onSubmitQuickRegistration(PatientCreateEnrollShort patientCreateEnrollShort) {
        // The details are stored before the check, because the isEmailExist callback creates the
        // patient from this field.
        this.patientCreateEnrollShort=patientCreateEnrollShort;
        createPatientOnboardPresenter.isEmailExist(patientCreateEnrollShort.getEmail());
    }

    @Override
    public void isEmailExist(boolean isEmailExits) {
        // The patient is created only when the email is not already taken; otherwise the user is
        // told and the sheet comes back.
        if(!isEmailExits)
            createPatientOnboardPresenter.createNewPatientOnBoardShort(patientCreateEnrollShort);
        else {
            Utils.openNoticeToast(ActivitySelectService.this, "Error", getString(R.string.address_alrady_exist));
            bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
        }
    }

    @Override
    public void isEmailExistFailed() {
        Utils.openNoticeToast(ActivitySelectService.this, "Error", getString(R.string.failed_check_acc_exist));
    }

    @Override
    public void createPatientSuceesfully(PatientResource patientResource) {
        // The confirmation fragment gets patientCreateEnrollShort through openFragment, so it
        // shows the details just submitted.
        openFragment(new FragmentConfirmYourAccount());
    }

    @Override
    public void createPatientFailed() {
        Utils.openNoticeToast(ActivitySelectService.this, "Error", getResources().getString(R.string.failed_to_create_patient));
    }

    @Override
    public void submitSurveyReportSuccessfull() {

    }

    @Override
    public void submitSurveyReportFailed() {

    }

    @Override
    public void submitSurveyDataSuccessfull(JsonObject jsonObject) {

    }

    @Override
    public void submitSurveyDataFailed() {

    }
}
