/*
 * Shows the services a patient can request, lets the user narrow them by category chip or category
 * selection, and sends the chosen service on to the next booking or assessment screen.
 * onCreateView inflates the layout and binds the views in init, then runs a background task with
 * no work whose onPostExecute calls setupData on the main thread. setupData builds the presenter
 * and asks it for all public services. The presenter answers through
 * onGetAllPublicServiceTypeSuccess, which flattens and stores the list in vaccineServiceListVl and
 * builds both the service list and the category chips. Tapping a service calls onSelected, which
 * records vaccineServiceSelected and asks the presenter for care plans; onServiceSelectedSuccess
 * then picks the activity to start from the first plan returned.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityServiceAssessments;
import com.valralio.curapatient.activity.ActivityStartAssessment;
import com.valralio.curapatient.activity.ChooseFromNearbyLocationActivity;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.adapters.AdapterSelectedVaccinationService;
import com.valralio.curapatient.adapters.AdapterServiceCategories;
import com.valralio.curapatient.adapters.AdapterVaccinationService;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.model.testKitFlow.OthenaFeed;
import com.valralio.curapatient.presenter.VaccinationServiceActivityPresenter;
import com.valralio.curapatient.presenterImpl.VaccinationServiceActivityPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.VaccinationServiceView;
import com.google.android.gms.common.util.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Acts as the presenter's view callback and as the listener for the service adapters, the category
 * chips and its own click targets, so every adapter and the presenter report back into this one
 * instance.
 */
public class FragmentNewRequest
        extends Fragment implements AdapterVaccinationService.OnServiceCategoryListener,
        VaccinationServiceView,
        AdapterSelectedVaccinationService.OnServiceSelectedListener,
        View.OnClickListener,
        AdapterServiceCategories.OnCategorySelectListener {
    EditText etxtSearchh;
    CircleImageView profileCV;
    RelativeLayout layoutProfileIV;
    LinearLayout userNameLL, backButtonLL;
    TextView headerTV;
    RecyclerView requestRecyclerView;
    UserSession userSession;
    ImageView img_search;
    ImageView img_search_clear;
    RelativeLayout relativelayoutInitialView;
    TextView initialTxt;
    TextView nameTXT;
    LinearLayout layoutDropdown, closeScreenLL;
    RecyclerView vaccinationServicesRecyclerView, categoriesRV;
    AdapterSelectedVaccinationService adapterSelectedVaccinationService;
    LinearLayout vaccinsationsServicesLL;
    RelativeLayout relative_search;
    VaccineService vaccineServiceSelected;
    View view;
    /**
     * Flattened service list from the last successful load, kept so the category chips can filter
     * it and restore it with "All". Null until the first load succeeds.
     */
    List<VaccineService> vaccineServiceListVl = null;
    /**
     * Holds the argument stored under Constants.I_NEW_HERE, or "" when absent. init uses it to
     * change the header, and setupData uses it to choose the request type.
     */
    String new_Here = "";
    private VaccinationServiceActivityPresenter vaccinationServiceActivityPresenter;
    private SharedPreferenceController sharedPreferenceController;

    /**
     * Both parameters are ignored and the bundle is attached empty, so init reads no I_NEW_HERE
     * value from a fragment built here.
     */
    public static FragmentNewRequest newInstance(String patientId, String requestType) {
        FragmentNewRequest fragment = new FragmentNewRequest();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_request, container, false);
        init();
        // The task's doInBackground returns at once, so the only effect is that setupData runs on
        // the main thread after onCreateView has returned the view.
        NewRequestFragmentAsynktask newRequestFragmentAsynktask = new NewRequestFragmentAsynktask();
        newRequestFragmentAsynktask.execute();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Constants.SERVICE_ADDED is a shared static flag. When it is set, this fragment
            // clears it and pops itself off the back stack on return. The catch also clears it, so
            // a failed pop (for example with no activity attached) cannot leave the flag set for a
            // later resume.
            if (Constants.SERVICE_ADDED) {
                Constants.SERVICE_ADDED = false;
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            Constants.SERVICE_ADDED = false;
        }
    }

    /**
     * Binds every view from the inflated layout; it must run before setupData or any callback,
     * since they all use these fields.
     */
    private void init() {
        layoutProfileIV = (RelativeLayout) view.findViewById(R.id.layoutProfileIV);
        relativelayoutInitialView = (RelativeLayout) view.findViewById(R.id.relativelayoutInitialView);
        initialTxt = (TextView) view.findViewById(R.id.initialTxt);
        profileCV = (CircleImageView) view.findViewById(R.id.profileCV);
        nameTXT = (TextView) view.findViewById(R.id.nameTXT);
        layoutDropdown = (LinearLayout) view.findViewById(R.id.layoutDropdown);
        headerTV = (TextView) view.findViewById(R.id.headerTV);
        requestRecyclerView = (RecyclerView) view.findViewById(R.id.requestRecyclerView);
        vaccinsationsServicesLL = (LinearLayout) view.findViewById(R.id.vaccinsationsServicesLL);
        vaccinationServicesRecyclerView = (RecyclerView) view.findViewById(R.id.vaccinationServicesRecyclerView);
        relative_search = (RelativeLayout) view.findViewById(R.id.relative_search);
        etxtSearchh = (EditText) view.findViewById(R.id.etxtSearchh);
        img_search = (ImageView) view.findViewById(R.id.img_search);
        img_search_clear = (ImageView) view.findViewById(R.id.img_search_clear);
        userNameLL = (LinearLayout) view.findViewById(R.id.userNameLL);
        backButtonLL = (LinearLayout) view.findViewById(R.id.backButtonLL);
        closeScreenLL = (LinearLayout) view.findViewById(R.id.closeScreenLL);
        closeScreenLL.setOnClickListener(this);
        categoriesRV = (RecyclerView) view.findViewById(R.id.categoriesRV);

        sharedPreferenceController = new SharedPreferenceController(getActivity());
        layoutDropdown.setOnClickListener(this);
        // The header is switched only when the value stored under I_NEW_HERE equals that same
        // constant. In that case the user name row and the search icon are hidden and a back
        // button is shown instead.
        Bundle b = getArguments();
        if (b != null) {
            new_Here = b.getString(Constants.I_NEW_HERE, "");
            if (new_Here.equals(Constants.I_NEW_HERE)) {
                userNameLL.setVisibility(View.GONE);
                img_search.setVisibility(View.GONE);
                backButtonLL.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs once per view creation, from the task's onPostExecute. It fills the header, wires the
     * search controls and creates the presenter; presenter callbacks can only arrive after this
     * point.
     */
    private void setupData() {

        userSession = sharedPreferenceController.getUserSession();


        // The name and initials are set only when both first and last names are present; otherwise
        // the layout's default text stays.
        if (userSession != null && userSession.getFirstName() != null && userSession.getLastName() != null) {
            nameTXT.setText(userSession.getFirstName() + " " + userSession.getLastName());
            initialTxt.setText(Utils.getInitials(userSession.getFirstName() + "  " + (Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : "")));
        }

        // Opening search swaps the header title for the search bar and hides the icon. Nothing
        // here changes them back.
        img_search.setOnClickListener(view -> {
            relative_search.setVisibility(View.VISIBLE);
            headerTV.setVisibility(View.GONE);
            img_search.setVisibility(View.GONE);
        });

        // Clearing only empties the text field; the service list is not refiltered here.
        img_search_clear.setOnClickListener(view -> {
            etxtSearchh.setText("");
        });
        vaccinationServiceActivityPresenter = new VaccinationServiceActivityPresenterImpl(getActivity(), sharedPreferenceController, this);

        // A logged-in patient with a non-empty patient id gets services under "familyRequest",
        // unless the screen was opened with the I_NEW_HERE flag. Every other case asks with an
        // empty id and "newRequest".
        if (sharedPreferenceController.getUserSession() != null
                && sharedPreferenceController.getUserSession().getPatientId().length() > 0
                && !new_Here.equals(Constants.I_NEW_HERE)) {
            vaccinationServiceActivityPresenter.getAllPublicServices(sharedPreferenceController.getUserSession().getPatientId(), "familyRequest");
        } else {
            vaccinationServiceActivityPresenter.getAllPublicServices("", "newRequest");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutDropdown:
                openBottomDialogSwapPatients();
                break;

            case R.id.closeScreenLL:
                getActivity().onBackPressed();
                break;

        }
    }

    /**
     * Shows the patient switcher as a bottom sheet on the activity's fragment manager.
     */
    public void openBottomDialogSwapPatients() {
        BottomFragmentSwapPatients dialogFragment = BottomFragmentSwapPatients.newInstance();
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "TAG");
    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * An empty list leaves the screen as it was: no adapter and no category chips are built.
     */
    @Override
    public void onGetAllPublicServiceTypeSuccess(List<VaccineService> vaccineServiceList, String requestType) {
        if (vaccineServiceList.size() > 0) {
            List<VaccineService> serviceList = new ArrayList<>();
            Map<String, VaccineService> masterServicesMap = new HashMap<>();
            // Flattens the response. A service with master data resources contributes those
            // resources instead of itself, each tagged with the parent's id as its service type
            // id. A service without them is added as is. Example: A with resources [X, Y] and B
            // with [Y, Z] gives X(A), Y(A), Z(B); the second Y is skipped because the name is
            // already in the map.
            for (VaccineService vaccineService : vaccineServiceList) {
                if (vaccineService.getMasterDataResourceList() != null && vaccineService.getMasterDataResourceList().size() > 0) {
                    for (VaccineService vaccineServiceM : vaccineService.getMasterDataResourceList()) {
                        if (!masterServicesMap.containsKey(vaccineServiceM.getName())) {
                            masterServicesMap.put(vaccineServiceM.getName(), vaccineServiceM);
                            vaccineServiceM.setServiceTypeId(vaccineService.getId());
                            serviceList.add(vaccineServiceM);
                        }
                    }
                } else {
                    // Plain services are stored without the duplicate check. Two plain services
                    // with the same name are both kept, but a later master resource with that name
                    // is dropped.
                    masterServicesMap.put(vaccineService.getName(), vaccineService);
                    serviceList.add(vaccineService);
                }
            }
            if (serviceList.size() > 0) {
                vaccineServiceListVl = serviceList;
            } else {
                vaccineServiceListVl = vaccineServiceList;
            }
            // Reveals the services section before the adapter is attached.
            selectnewRequestType();
            initializeAdapter(vaccineServiceListVl);

            try {
                // Builds the chip labels from each service's data type. A data type may itself
                // hold commas, so "Vaccine,Testing" yields two chips. Example: types "Vaccine" and
                // "Vaccine,Testing" give "Vaccine,Vaccine,Testing," and, after the split and the
                // set, the labels Vaccine and Testing.
                StringBuilder commaSeparated = new StringBuilder();
                for (VaccineService vaccineService : vaccineServiceListVl) {
                    if (vaccineService.getDataType() != null) {
                        commaSeparated.append(vaccineService.getDataType() + ",");
                    }
                }

                // The HashSet removes duplicates but gives no fixed order, so the chips after
                // "All" can appear in any order.
                Set<String> uniqueCategories = new HashSet<String>(Arrays.asList(commaSeparated.toString().split(",")));
                List<String> filterCategories = new ArrayList<String>(uniqueCategories);
                // "All" is always the first chip; onCategorySelect treats this exact string as the
                // reset choice.
                filterCategories.add(0, "All");
                AdapterServiceCategories adapterServiceCategories = new AdapterServiceCategories(filterCategories, getContext(), this);
                categoriesRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                categoriesRV.setAdapter(adapterServiceCategories);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetAllPublicServiceTypeFailed() {

    }

    @Override
    public void othenaServicesSuccess(List<CarePlan> carePlanList) {

    }

    @Override
    public void onGetOthenaFeedSuccess(List<OthenaFeed> othenaServices) {

    }

    @Override
    public void onGetOthenaFeedFailed() {

    }

    /**
     * Only the first care plan is used. Care plans that carry a survey id go to
     * ActivityServiceAssessments, with the assessment type chosen by name. The rest are routed by
     * exact name, by content type, or by name fragments, ending at the nearby location chooser.
     */
    @Override
    public void onServiceSelectedSuccess(List<CarePlan> carePlanList) {
        if (carePlanList != null && carePlanList.size() > 0) {
            CarePlan carePlan = carePlanList.get(0);
            if (carePlan.getSurveyId() != null) {
                Intent intent = new Intent(getActivity(), ActivityServiceAssessments.class);
                // The branches are checked in order, so the first match wins. "ride" is matched
                // without regard to case, so any name containing it, such as "Rideshare", takes
                // this branch before the vaccine names are tried.
                if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().toLowerCase().contains("ride")) {
                    intent.putExtra("assessment", "RideshareAssessment");
                    intent.putExtra("rideequest", "RideRequest");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().toLowerCase().contains("homebound")) {
                    intent.putExtra("assessment", "HomeboundAssessment");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("Testing")) {
                    intent = new Intent(getActivity(), ChooseFromNearbyLocationActivity.class);
                    intent.putExtra("passInventoryType", carePlan.getContentType());
                    intent.putExtra("carePlanId", carePlan.getId());
                    intent.putExtra("VaccinationService", vaccineServiceSelected);
                    intent.putExtra("assessment", "COVID-19TestingAssessment");

                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine 3rd Dose")) {
                    intent.putExtra("assessment", "Covid-19Vaccine3rdDoseAssessment");
                    intent.putExtra("action", "NewRequest");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("Booster Dose")) {
                    intent.putExtra("assessment", "VaccinationBoosterDoseAssessment");
                    intent.putExtra("action", "NewRequest");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("Flu Shot Care Plan")) {
                    intent.putExtra("assessment", "FluShotAssessment");
                    intent.putExtra("action", "NewRequest");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("Monkeypox Vaccine")) {
                    intent.putExtra("assessment", "MonkeyPoxAssessment");
                    intent.putExtra("action", "NewRequest");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine Booster Shot")) {
                    intent.putExtra("assessment", "VaccinationBoosterShotAssessment");
                    intent.putExtra("action", "NewRequest");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine Bivalent Booster")) {
                    intent.putExtra("assessment", "COVIDVaccineBivalentBoosterAssessment");
                    intent.putExtra("action", "NewRequest");
                }
                // Added after every branch, including when no name matched; in that case the
                // assessment screen opens with only the care plan extra.
                intent.putExtra("carePlan", carePlan);
                startActivity(intent);
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine")) {
                Intent intent = new Intent(getActivity(), ActivityStartAssessment.class);
                intent.putExtra("isVaccinationPreScreening", "isVaccinationPreScreening");
                intent.putExtra("action", "NewRequest");
                startActivity(intent);
            } else if ("AT-HOME-TEST".equals(carePlan.getContentType())) {
                Intent intent = new Intent(getActivity(), ActivityAddTestKit.class);
                intent.putExtra("CarePlanId", carePlan.getId());
                intent.putExtra("passInventoryType", carePlan.getContentType());
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("task", sharedPreferenceController.getCarePlan());
                intent.putExtra("careplanName", carePlan.getName());
                startActivity(intent);
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && (carePlan.getName().contains("COVID-19 Testing On Site")
                    || carePlan.getName().contains("Covid-19 Testing On-Site"))) {
                Intent intent = new Intent(getActivity(), ChooseFromNearbyLocationActivity.class);
                // Relies on onSelected having stored vaccineServiceSelected before the presenter
                // reported success.
                intent.putExtra("passInventoryType", vaccineServiceSelected.getName());
                intent.putExtra("manufactureName", carePlan.getContentType());
                intent.putExtra("carePlanId", carePlan.getId());
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("carePlanName", carePlan.getName());
                intent.putExtra("action", "NewRequest");
                startActivity(intent);
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("COVID-19 Testing")) {
                Intent intent = new Intent(getActivity(), ChooseFromNearbyLocationActivity.class);
                intent.putExtra("passInventoryType", vaccineServiceSelected.getName());
                intent.putExtra("carePlanId", carePlan.getId());
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("carePlanName", carePlan.getName());
                intent.putExtra("manufactureName", carePlan.getContentType());
                intent.putExtra("action", "NewRequest");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ChooseFromNearbyLocationActivity.class);
                intent.putExtra("passInventoryType", vaccineServiceSelected.getName());
                intent.putExtra("carePlanId", carePlan.getId());
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("manufactureName", carePlan.getContentType());
                intent.putExtra("action", "NewRequest");
                startActivity(intent);
            }
        } else {
            // A null or empty care plan list shows a notice with a single OK button instead of
            // navigating.
            Utils.showPopUpWithSingleButton(getActivity(), getString(R.string.notice), getString(R.string.no_Servies), getString(R.string.ok));
        }
    }

    @Override
    public void onServiceSelectedFailed() {

    }

    /**
     * Stores the tapped service first, because the routing in onServiceSelectedSuccess reads its
     * name.
     */
    @Override
    public void onSelected(VaccineService vaccineService) {
        this.vaccineServiceSelected = vaccineService;

        if (sharedPreferenceController.getUserSession() != null) {
            // Flattened master resources carry their parent's id as serviceTypeId, so the parent's
            // id is preferred over the resource's own id. If both are null, no request is sent.
            if (vaccineService.getServiceTypeId() != null) {
                vaccinationServiceActivityPresenter.onServiceSelected(sharedPreferenceController.getUserSession().getPatientId(), vaccineService.getServiceTypeId());
            } else if (vaccineService.getId() != null) {
                vaccinationServiceActivityPresenter.onServiceSelected(sharedPreferenceController.getUserSession().getPatientId(), vaccineService.getId());
            }
        } else {
            // Without a session, the literal "newRequest" is passed where a patient id would go.
            vaccinationServiceActivityPresenter.onServiceSelected("newRequest", vaccineService.getId());
        }
    }

    @Override
    public void deletedServiceSuccessfull() {

    }

    @Override
    public void deletedServicesFailed() {

    }


    /**
     * Keeps the adapter's current services whose name contains the search box text, ignoring case.
     * Every category branch adds the service, so category does not change which services are kept.
     * Services with a null name are dropped.
     */
    void filter(String text) {
        List<VaccineService> temp = new ArrayList();
        List<VaccineService> filterdServices = adapterSelectedVaccinationService.getVaccineServiceList();
        if (filterdServices != null) {
            for (VaccineService service : filterdServices) {
                if (service != null && service.getName() != null && service.getName().toLowerCase().contains(etxtSearchh.getText().toString().toLowerCase())) {
                    if (service.getCategory().equals("Vaccination")) {
                        temp.add(service);
                    } else if (service.getCategory().equals("Support")) {
                        temp.add(service);
                    } else if (service.getCategory().equals("Medication")) {
                        temp.add(service);
                    } else {
                        temp.add(service);
                    }
                }
            }
            // Replaces the adapter's content in place, so a later filter works on the already
            // narrowed list, not on vaccineServiceListVl.
            adapterSelectedVaccinationService.updateServices(temp);
        }
    }

    /**
     * Shows the services section and hides the other request list; the two are not shown together.
     */
    private void selectnewRequestType() {
        vaccinsationsServicesLL.setVisibility(View.VISIBLE);
        requestRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Sorts the given list in place, so a call with vaccineServiceListVl reorders the stored list
     * itself. Equal ranks keep their order because Collections.sort is stable. A new adapter is
     * created on each call, which drops any earlier search or category filter.
     */
    private void initializeAdapter(List<VaccineService> vaccineServiceList) {
        // ascending by rank
        Collections.sort(vaccineServiceList, (g1, g2) -> g1.getRank() - g2.getRank());
        adapterSelectedVaccinationService = new AdapterSelectedVaccinationService(getActivity(), vaccineServiceList, FragmentNewRequest.this);
        vaccinationServicesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vaccinationServicesRecyclerView.setAdapter(adapterSelectedVaccinationService);

    }


    @Override
    public void onSelect(VaccineService vaccineService, String cateName, String cateDesc, List<VaccineService> vaccineServiceList) {

        // The fixed names come from string resources, lower-cased, so they depend on the current
        // locale's text.
        String[] stringArray = {"all", getString(R.string.vaccination).toLowerCase(), getString(R.string.medicaion).toLowerCase(), getString(R.string.support).toLowerCase()};
        List<String> stringList = new ArrayList<String>(Arrays.asList(stringArray));

        List<VaccineService> updatedList = null;
        // The fixed names are lower-cased and compared as passed, so only a lower-case cateName
        // matches one of them and shows the list unchanged. Any other name keeps services whose
        // category equals it or whose description contains it, ignoring case.
        if (Utils.checkForNullAndEmptyString(cateName) && !stringList.contains(cateName)) {
            updatedList = vaccineServiceList.stream().filter(x -> (x.getCategory() != null && x.getCategory().toLowerCase().equals(cateName.toLowerCase())) || (x.getDescription() != null && x.getDescription().toLowerCase().contains(cateName.toLowerCase()))).collect(Collectors.toList());
        } else {
            updatedList = vaccineServiceList;
        }
        // Unlike initializeAdapter, this keeps the existing adapter and does not re-sort the list
        // it is given.
        adapterSelectedVaccinationService.updateServices(updatedList);
    }

    /**
     * "All" rebuilds from the full stored list. Any other chip keeps services whose data type
     * contains the chip text, so "Vaccine" also matches "Vaccine,Testing". If nothing matches, the
     * previous list stays on screen.
     */
    @Override
    public void onCategorySelect(String categoryName) {
        if (categoryName.equals("All")) {
            initializeAdapter(vaccineServiceListVl);
        } else {
            List<VaccineService> vaccineServiceList = vaccineServiceListVl.stream().filter(vaccineService ->
                    vaccineService.getDataType() != null && vaccineService.getDataType().contains(categoryName)).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(vaccineServiceList)) {
                initializeAdapter(vaccineServiceList);
            }
        }
    }

    /**
     * Asks MainActivity to refresh its bottom menu when this screen leaves. The exception is
     * swallowed, so a different host activity, where the cast fails, is simply ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).updateBottomMenuSelection();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Exists only to defer setupData to the main thread through onPostExecute; doInBackground does
     * nothing.
     */
    class NewRequestFragmentAsynktask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setupData();
        }
    }
}
