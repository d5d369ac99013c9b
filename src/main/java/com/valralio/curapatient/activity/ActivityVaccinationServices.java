/*
 * Loads the public service types through a presenter, shows them in a list narrowed by one of four
 * category tabs, and sends the user on to the next screen once the chosen service's care plans
 * come back. init wires up the views and starts the fetch. The presenter answers through
 * onGetAllPublicServiceTypeSuccess, which keeps the full list in vaccineServiceListVl and shows
 * the "all" tab. Each tab click restyles all four tabs and filters that stored list into a fresh
 * adapter. Tapping a row calls onSelected; the presenter then reports care plans to
 * onServiceSelectedSuccess, which picks the destination from the first plan. The "action" extra is
 * read once in init and steers both presenter calls and every outgoing intent.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterSelectedVaccinationService;
import com.valralio.curapatient.adapters.AdapterVaccinationService;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.model.testKitFlow.OthenaFeed;
import com.valralio.curapatient.presenter.VaccinationServiceActivityPresenter;
import com.valralio.curapatient.presenterImpl.VaccinationServiceActivityPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.VaccinationServiceView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ActivityVaccinationServices extends BaseActivity implements VaccinationServiceView,
        AdapterVaccinationService.OnServiceCategoryListener, AdapterSelectedVaccinationService.OnServiceSelectedListener, View.OnClickListener {
    /**
     * Null until adapterCalling first runs. It is replaced on every tab change, and onSelect
     * updates whichever instance is current.
     */
    private AdapterSelectedVaccinationService adapterSelectedVaccinationService;
    private VaccinationServiceActivityPresenter vaccinationServiceActivityPresenter;
    private SharedPreferenceController sharedPreferenceController;
    ImageView backIV, all_serviceIcon, vaccinationserviceIcon, support_serviceIcon, medicationServiceIcon;
    LinearLayout all_serviceLayout, vaccination_serviceLayout, support_serviceLayout, medicationServiceLayout;
    TextView all_serviceTV, support_serviceTV, vaccination_serviceTV, toolbarTitle, serviceTV, headerTV;
    private RecyclerView servicesRV, vaccineServicesRV;
    private String description;
    /**
     * vaccineServiceListVl keeps the last non-empty list from the presenter and is the source for
     * every tab filter. vaccineServiceListResult is rebuilt from scratch by each tab method.
     */
    List<VaccineService> vaccineServiceListVl = null, vaccineServiceListResult = null;
    /**
     * Holds the label text of the tab most recently tapped in onClick.
     */
    String serviceType;
    /**
     * Set in init to the most recently created instance of this screen, and cleared when that
     * instance is destroyed.
     */
    public static ActivityVaccinationServices activity;
    RelativeLayout relative_search;
    /**
     * Read from the "action" intent extra in init. The value "familyMember" changes the fetch
     * arguments and the patient id sent on selection, and any non-null value is forwarded to the
     * next screen.
     */
    String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination_services);
        init();
    }

    private void init() {
        activity = this;
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        backIV = (ImageView) findViewById(R.id.backIV);
        backIV.setOnClickListener(this);
        // The presenter receives this activity and reports its results back through the
        // VaccinationServiceView methods below.
        vaccinationServiceActivityPresenter = new VaccinationServiceActivityPresenterImpl(this, sharedPreferenceController,this);
        servicesRV = (RecyclerView) findViewById(R.id.servicesRV);
        all_serviceLayout = (LinearLayout) findViewById(R.id.all_serviceLayout);
        vaccination_serviceLayout = (LinearLayout) findViewById(R.id.vaccination_serviceLayout);
        all_serviceLayout.setOnClickListener(this);
        vaccineServicesRV = (RecyclerView) findViewById(R.id.vaccineServicesRV);

        all_serviceIcon = (ImageView) findViewById(R.id.all_serviceIcon);
        vaccinationserviceIcon = (ImageView) findViewById(R.id.vaccinationserviceIcon);

        support_serviceIcon = (ImageView) findViewById(R.id.support_serviceIcon);
        medicationServiceIcon = (ImageView) findViewById(R.id.medicationServiceIcon);

        support_serviceLayout = (LinearLayout) findViewById(R.id.support_serviceLayout);
        medicationServiceLayout = (LinearLayout) findViewById(R.id.medicationServiceLayout);
        vaccination_serviceLayout.setOnClickListener(this);
        support_serviceLayout.setOnClickListener(this);
        medicationServiceLayout.setOnClickListener(this);

        all_serviceTV = findViewById(R.id.all_serviceTV);
        support_serviceTV = findViewById(R.id.support_serviceTV);
        vaccination_serviceTV = findViewById(R.id.vaccination_serviceTV);
        serviceTV = findViewById(R.id.serviceTV);
        headerTV = findViewById(R.id.headerTV);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setOnClickListener(this);

        relative_search = (RelativeLayout) findViewById(R.id.relative_search);

        // If the extra is absent, action stays null, and every later check treats that as the
        // ordinary flow.
        if (getIntent() != null){
            action = getIntent().getStringExtra("action");
        }

        // The family flow sends the logged-in patient's id with "familyRequest". Every other case
        // sends two empty strings.
        if (action != null && action.equals("familyMember")) {
            vaccinationServiceActivityPresenter.getAllPublicServiceType(sharedPreferenceController.getUserSession().getPatientId(), "familyRequest");
        }else {
            vaccinationServiceActivityPresenter.getAllPublicServiceType("", "");
        }
    }

    @Override
    public void onGetAllPublicServiceTypeSuccess(List<VaccineService> vaccineServiceListVl, String description) {
        if (vaccineServiceListVl.size() > 0) {
            this.vaccineServiceListVl = vaccineServiceListVl;
            processResponse(vaccineServiceListVl);
        }
    }

    @Override
    public void onGetAllPublicServiceTypeFailed() {

    }

    /**
     * Ignores its argument and always shows the "all" tab, which reads the vaccineServiceListVl
     * field set just before this call.
     */
    private void processResponse(List<VaccineService> vaccineServiceList) {
        selectAllServiceType();
    }

    @Override
    public void onServiceSelectedSuccess(List<CarePlan> services) {
        Intent intent = null;

        if (services != null && services.size() > 0) {
            CarePlan carePlan = services.get(0);

            if (carePlan.getSurveyId() != null) {
                intent = new Intent(getApplicationContext(), ActivityServiceAssessments.class);

                // The order of these checks matters. "ride" and "homebound" are matched
                // case-insensitively as substrings and are tested first, so "Homebound Ride" gets
                // RideshareAssessment. "Testing" is a case-sensitive substring match, and the
                // remaining names must match exactly. A name that matches none of them still opens
                // the assessment screen, but with no "assessment" extra.
                if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().toLowerCase().contains("ride")) {
                    intent.putExtra("assessment", "RideshareAssessment");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().toLowerCase().contains("homebound")) {
                    intent.putExtra("assessment", "HomeboundAssessment");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("Testing")) {
                    intent = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
                    intent.putExtra("assessment", "COVID-19TestingAssessment");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("Flu Shot")){
                    intent.putExtra("assessment","FluShotAssessment");
                }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine 3rd Dose")){
                    intent.putExtra("assessment","Covid-19Vaccine3rdDoseAssessment");
                }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("Monkeypox Vaccine")){
                    intent.putExtra("assessment","MonkeyPoxAssessment");
                }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine Booster Shot")){
                    // "Booster Shot" and "Booster Dose" names produce identical extras.
                    intent.putExtra("assessment","VaccinationBoosterShotAssessment");
                    intent.putExtra("VaccinationBoosterShot","Vaccination Booster Shot");
                }
                else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine Booster Dose")){
                    intent.putExtra("assessment","VaccinationBoosterShotAssessment");
                    intent.putExtra("VaccinationBoosterShot","Vaccination Booster Shot");
                }
                // The care plan travels as an extra, so CarePlan must be one of the Serializable
                // or Parcelable types Intent.putExtra accepts.
                intent.putExtra("carePlan", carePlan);
                if (action != null){
                    intent.putExtra("action", action);
                }
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine")) {
                intent = new Intent(getApplicationContext(), ActivityStartAssessment.class);
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("isVaccinationPreScreening", "isVaccinationPreScreening");
                if (action != null){
                    intent.putExtra("action", action);
                }
            } else {
                // In this fallback, the plan's content type is passed as the inventory type for
                // the location chooser.
                intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("passInventoryType", carePlan.getContentType());
                if (action != null){
                    intent.putExtra("action", action);
                }
            }
            // Every branch above assigns intent, so it is non-null here.
            startActivity(intent);
        } else {
            // Reached when the presenter returns no care plans for the chosen service.
            Utils.showPopUpWithSingleButton(this, getString(R.string.notice), getString(R.string.no_Servies),
                    getString(R.string.ok));
        }
    }

    @Override
    public void onServiceSelectedFailed() {

    }

    @Override
    public void deletedServiceSuccessfull() {

    }

    @Override
    public void deletedServicesFailed() {

    }

    @Override
    public void onGetOthenaFeedSuccess(List<OthenaFeed> vaccineServiceList) {

    }

    @Override
    public void onGetOthenaFeedFailed() {

    }

    @Override
    public void othenaServicesSuccess(List<CarePlan> allCarePlanResponseList) {

    }

    /**
     * "support" shows the list unfiltered. cateName is lower-cased, but the resource string is
     * compared as-is, so it matches only if that resource is lower case. Any other cateName keeps
     * entries whose category equals cateName or whose description contains it, both ignoring case.
     * For example, cateName "Vaccination" keeps category "vaccination" and description "Flu
     * vaccination clinic". Because && binds tighter than ||, each null check guards only its own
     * side.
     */
    @Override
    public void onSelect(VaccineService vaccineService, String cateName, String cateDesc, List<VaccineService> vaccineServiceList) {
        List<VaccineService> filteredServices = vaccineServiceList;

        // Every category except "support" is filtered by category or description
        if (!cateName.toLowerCase().equals(getResources().getString(R.string.support))) {
            filteredServices = vaccineServiceList.stream()
                    .filter(vaccineService1 -> vaccineService1.getCategory() != null && vaccineService1.getCategory().toLowerCase().equals(cateName.toLowerCase())
                            || vaccineService1.getDescription() != null && vaccineService1.getDescription().toLowerCase().contains(cateName.toLowerCase()))
                    .collect(Collectors.toList());
        }

        // This updates the current adapter in place instead of building a new one through
        // adapterCalling.
        adapterSelectedVaccinationService.updateServices(filteredServices);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points to this instance. Destroying an
        // older screen after a newer one has started therefore leaves the newer reference intact.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back icon and the toolbar title both leave the screen. Each tab records its label in
        // serviceType and then applies its filter. The medication tab reads its label from
        // serviceTV.
        switch (v.getId()) {
            case R.id.backIV:
                // Calls the base back handling directly. This has the same effect as the
                // onBackPressed override, which only delegates.
                super.onBackPressed();
                break;
            case R.id.toolbarTitle:
                super.onBackPressed();
                break;
            case R.id.all_serviceLayout:
                serviceType = all_serviceTV.getText().toString();
                selectAllServiceType();
                break;
            case R.id.vaccination_serviceLayout:
                serviceType = vaccination_serviceTV.getText().toString();
                selectVaccinationType();
                break;
            case R.id.support_serviceLayout:
                serviceType = support_serviceTV.getText().toString();
                selectSupportType();
                break;
            case R.id.medicationServiceLayout:
                serviceType = serviceTV.getText().toString();
                selectMedicationType();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the medication tab and resets the other three. If no data has loaded yet, only
     * the styling changes and the list is left as it was.
     */
    private void selectMedicationType() {
        medicationServiceLayout.setBackgroundResource(R.drawable.circle_nice_blue);
        medicationServiceIcon.setImageResource(R.drawable.ic_heart_shape_white);

        support_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        support_serviceIcon.setImageResource(R.drawable.ic_support);

        all_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        all_serviceIcon.setImageResource(R.drawable.ic_blue_double_tick);

        vaccination_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        vaccinationserviceIcon.setImageResource(R.drawable.ic_vaccination_s);

        all_serviceTV.setTextColor(getColor(R.color.text_color));
        support_serviceTV.setTextColor(getColor(R.color.text_color));
        vaccination_serviceTV.setTextColor(getColor(R.color.text_color));
        serviceTV.setTextColor(getColor(R.color.nice_blue_two));

        vaccineServiceListResult = new ArrayList<>();
        if (vaccineServiceListVl != null) {
            for (int i = 0; i < vaccineServiceListVl.size(); i++) {
                // An entry qualifies only if both name and description contain a space and the
                // category is exactly "Medication" (case-sensitive). "Flu Shot" passes the name
                // test, but "Influenza" does not. An entry with no category is skipped.
                if (vaccineServiceListVl.get(i).getName() != null && vaccineServiceListVl.get(i).getDescription() != null
                        && vaccineServiceListVl.get(i).getName().contains(" ") && vaccineServiceListVl.get(i).getDescription().contains(" ")
                        && "Medication".equals(vaccineServiceListVl.get(i).getCategory())) {
                    vaccineServiceListResult.add(vaccineServiceListVl.get(i));
                }
            }
            adapterCalling(vaccineServiceListResult);
        }
    }

    /**
     * Same steps as the medication tab, but entries must have category exactly "Support". For
     * example, name "Ride Service" with description "Free ride home" qualifies, while the name
     * "Rides" does not.
     */
    private void selectSupportType() {
        support_serviceLayout.setBackgroundResource(R.drawable.circle_nice_blue);
        support_serviceIcon.setImageResource(R.drawable.ic_support_white);

        all_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        all_serviceIcon.setImageResource(R.drawable.ic_blue_double_tick);

        vaccination_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        vaccinationserviceIcon.setImageResource(R.drawable.ic_vaccination_s);

        medicationServiceLayout.setBackgroundResource(R.drawable.circule_bluish);
        medicationServiceIcon.setImageResource(R.drawable.ic_heart_shape);

        all_serviceTV.setTextColor(getColor(R.color.text_color));
        support_serviceTV.setTextColor(getColor(R.color.nice_blue_two));
        vaccination_serviceTV.setTextColor(getColor(R.color.text_color));
        serviceTV.setTextColor(getColor(R.color.text_color));


        vaccineServiceListResult = new ArrayList<>();
        if (vaccineServiceListVl != null) {
            for (int i = 0; i < vaccineServiceListVl.size(); i++) {
                if (vaccineServiceListVl.get(i).getName() != null && vaccineServiceListVl.get(i).getDescription() != null
                        && vaccineServiceListVl.get(i).getName().contains(" ") && vaccineServiceListVl.get(i).getDescription().contains(" ")
                        && "Support".equals(vaccineServiceListVl.get(i).getCategory())) {
                    vaccineServiceListResult.add(vaccineServiceListVl.get(i));
                }
            }
            adapterCalling(vaccineServiceListResult);
        }
    }

    /**
     * Same steps as the other category tabs, but entries must have category exactly "Vaccination"
     * (case-sensitive). A category of "vaccination" is excluded here, even though onSelect would
     * keep it.
     */
    private void selectVaccinationType() {
        vaccination_serviceLayout.setBackgroundResource(R.drawable.circle_nice_blue);
        all_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        vaccinationserviceIcon.setImageResource(R.drawable.ic_vaccination_white);
        all_serviceIcon.setImageResource(R.drawable.ic_blue_double_tick);
        support_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        support_serviceIcon.setImageResource(R.drawable.ic_support_icon_blue);

        medicationServiceLayout.setBackgroundResource(R.drawable.circule_bluish);
        medicationServiceIcon.setImageResource(R.drawable.ic_heart_shape);

        all_serviceTV.setTextColor(getColor(R.color.text_color));
        support_serviceTV.setTextColor(getColor(R.color.text_color));
        vaccination_serviceTV.setTextColor(getColor(R.color.nice_blue_two));
        serviceTV.setTextColor(getColor(R.color.text_color));

        vaccineServiceListResult = new ArrayList<>();
        if (vaccineServiceListVl != null) {
            for (int i = 0; i < vaccineServiceListVl.size(); i++) {
                if (vaccineServiceListVl.get(i).getName() != null && vaccineServiceListVl.get(i).getDescription() != null
                        && vaccineServiceListVl.get(i).getName().contains(" ") && vaccineServiceListVl.get(i).getDescription().contains(" ")
                        && "Vaccination".equals(vaccineServiceListVl.get(i).getCategory())) {
                    vaccineServiceListResult.add(vaccineServiceListVl.get(i));
                }
            }
            adapterCalling(vaccineServiceListResult);
        }
    }

    /**
     * The "all" tab keeps every entry whose name and description are both non-null, with no space
     * or category test. So "Influenza" appears here but under none of the category tabs.
     */
    private void selectAllServiceType() {
        all_serviceLayout.setBackgroundResource(R.drawable.circle_nice_blue);
        vaccination_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        all_serviceIcon.setImageResource(R.drawable.white_check);
        vaccinationserviceIcon.setImageResource(R.drawable.ic_vaccination_s);
        support_serviceLayout.setBackgroundResource(R.drawable.circule_bluish);
        support_serviceIcon.setImageResource(R.drawable.ic_support_icon_blue);

        medicationServiceLayout.setBackgroundResource(R.drawable.circule_bluish);
        medicationServiceIcon.setImageResource(R.drawable.ic_heart_shape);

        all_serviceTV.setTextColor(getColor(R.color.nice_blue_two));
        support_serviceTV.setTextColor(getColor(R.color.text_color));
        vaccination_serviceTV.setTextColor(getColor(R.color.text_color));
        serviceTV.setTextColor(getColor(R.color.text_color));

        vaccineServiceListResult = new ArrayList<>();
        if (vaccineServiceListVl != null) {
            for (int i = 0; i < vaccineServiceListVl.size(); i++) {
                if (vaccineServiceListVl.get(i).getName() != null && vaccineServiceListVl.get(i).getDescription() != null) {
                    vaccineServiceListResult.add(vaccineServiceListVl.get(i));
                }
            }
            adapterCalling(vaccineServiceListResult);
        }
    }

    /**
     * Each call builds a new adapter and layout manager, replacing the field that onSelect relies
     * on. Row clicks come back to this activity through onSelected.
     */
    private void adapterCalling(List<VaccineService> vaccineServiceList) {
        adapterSelectedVaccinationService = new AdapterSelectedVaccinationService(getApplicationContext(), vaccineServiceList, this);
        vaccineServicesRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        vaccineServicesRV.setAdapter(adapterSelectedVaccinationService);
    }

    @Override
    public void onSelected(VaccineService vaccineService) {
        description = description;
        if (sharedPreferenceController.getUserSession() != null) {
            String patientId = "";
            if (action != null && action.equals("familyMember")) {
                patientId = "AddingNewFamily";
            }else {
                patientId = sharedPreferenceController.getUserSession().getPatientId();
            }
            vaccinationServiceActivityPresenter.onServiceSelected(patientId, vaccineService.getId());
        } else {
            vaccinationServiceActivityPresenter.onServiceSelected(null, vaccineService.getId());
        }
    }
}
