/*
 * Lets a patient, signed in or not, pick a clinic and time slot for a vaccination or testing
 * service, then passes that choice to an assessment or booking screen. Startup runs Init on a
 * background task and then GetData on the UI thread. GetData asks a presenter for clinics of the
 * session's organisation, of a fixed public organisation, or of one unlocked by an invitation
 * code. Each clinic response is filtered by product, cut down to the earliest start date, grouped
 * by organisation and host, and shown through AdapterNearbyClinic. Bottom sheets and a calendar
 * fragment change the filters, address and date, and these trigger new requests. Many fields hold
 * shared selection state that the slot click callback copies into the outgoing Intent.
 */
package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterNearbyClinic;
import com.valralio.curapatient.adapters.AdapterTypesOfServices;
import com.valralio.curapatient.dialog.BottomSheetClinicDateDialog;
import com.valralio.curapatient.fragments.BottomAddressFragment;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.BottomFragmentRegisterAccount;
import com.valralio.curapatient.fragments.BottomFragmentTypesOfServices;
import com.valralio.curapatient.fragments.FragmentConfirmYourAccount;
import com.valralio.curapatient.fragments.FragmentSelectClinicDate;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.Clinic;
import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.model.ClinicListResponse;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.ClinicPresenter;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.FragmentLocationPresenter;
import com.valralio.curapatient.presenter.MainPresenter;
import com.valralio.curapatient.presenterImpl.ClinicPresenterImpl;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.FragmentLocationPresenterImpl;
import com.valralio.curapatient.presenterImpl.MainPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.OnItemClickListenerwithTime;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ClinicView;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FragmentLocationView;
import com.valralio.curapatient.view.MainView;
import com.valralio.curapatient.widgets.CustomeAutoCompleteTextView;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ChooseFromNearbyLocationActivity extends BaseActivity implements BottomSheetClinicDateDialog.OnClickListener, ClinicView, MainView, FragmentLocationView, AdapterTypesOfServices.OnTypeOfServiceClickListener, AdapterNearbyClinic.TimeSlotsNotAvailableInterface, View.OnClickListener, BottomFragmentTypesOfServices.OnConfirmLocationListener, BottomFragmentRegisterAccount.OnSubmitQuickRegistrationListener, BottomAddressFragment.OnClickConfirm, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentSelectClinicDate.OnClinicDateSelect {

    private GoogleMap mMap;
    /**
     * Filled by getClinicDetails from the reverse-geocoded position of the clicked clinic. The
     * coordinate strings start as "0.0" and the other fields as empty text until a clinic is
     * clicked.
     */
    String latitude_result = "0.0", longitude_result = "0.0", address = "", city = "", state = "", country = "", postalCode = "", knownName = "", featureName = "", premises = "";
    /**
     * The Selected* strings hold the current choice. The click callback fills the hospital,
     * timing, date and address fields. GetData fills the location and testing fields from the
     * session location or from the incoming Intent. Both redirect methods copy them into extras.
     */
    String SelectedAppointmentDate = "";
    String SelectedTotalPerson = "";
    String Selected_Address = "";
    String SelectedDateTime = "";
    String SelectedAddressLat = "";
    String SelectedAddressLong = "";
    String SelectedSpendingTime = "";
    String SelectedStatus = "";
    String SelectedTestingLocation = "";
    String SelectedCity = "";
    String SelectedState = "";
    String SelectedPostalCode = "";
    String SelectedCountry = "";
    String SelectedHospital = "";
    String SelectedHospitalTiming = "";

    /**
     * Replaced in GetData by the "comingwithlocdetails" extra when there is no session location,
     * so it can become null there.
     */
    String comingwithlocdetails = "no";
    String todayString = "";
    String location_ID = "";
    String clinicApmtId = "";
    String redirectedFrom = "";

    /**
     * Id of the task being booked. Init reads it from the "taskID" extra, GetData replaces it with
     * the Task extra's id when one is present, and every clinic request sends it.
     */
    String taskID = "";
    LinearLayout CurrentLocationUpdateLL;
    private static final int REQUEST_LOCATION = 1;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    ImageView backIV, clearIV, noClinicsIV, locationIV;
    Spinner TotalPersonSpinner, DistanceSpinner;
    TextView addressET;
    RecyclerView NearbyClinicRecyclerView;
    RecyclerView typesOfServicesRecyclerView;
    TextView errorMessageTV, clinicsAvaliableTV, dontSeeLableTV, clickToSeeAdditionalClinicTV;
    EditText invitationCodeET;
    Button confirmInviteBtn;
    String redirectedFromHOME = null;
    String registerBTN = null;
    String tempDate = null;
    /**
     * True while the calendar fragment added by openSelectDateFragment is on the back stack. The
     * date label click reads it to decide between opening the calendar and popping it.
     */
    boolean isOpenCalender = false;

    View dialogView;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    ViewGroup viewGroup;
    TextView titleTV, selected_clinicDateTV, nameOfServicesTV;
    LinearLayout okLayout, registerLayout, serviceIVLayout, locationIVLayout;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static ChooseFromNearbyLocationActivity activity;
    DateUtils dateUtils;
    private CustomeAutoCompleteTextView autocompleteUpdateLocation;
    AdapterNearbyClinic adapterNearbyClinic;
    ArrayList<String> typesOfService;
    Task task;
    BottomFragmentTypesOfServices bottomFragmentTypesOfServices;
    BottomFragmentRegisterAccount bottomFragmentRegisterAccount;
    FragmentLocationPresenter fragmentLocationPresenter;
    Intent intent;
    /**
     * Clinic days as MM/dd/yyyy strings. Response dates and clinic start dates both feed it,
     * getSortedDates keeps it sorted without repeats, and the calendar fragment, the date sheet
     * and the no-clinic alert all read it.
     */
    List<String> clinicDatesList = new ArrayList<>();
    /**
     * The list the adapter shows. It is replaced in turn by the filtered response, then the
     * earliest-date group, then the grouped representatives, and the distance steps sort it in
     * place.
     */
    List<Clinic> clinicListnew;
    /**
     * Last selection confirmed in the filter sheet. Its keys are "VaccineType", "Address",
     * "ServiceType", "DistanceType", "ZipCodeType" and "AddressZipCod". It stays null until the
     * first confirm, and it is passed back to the sheet and the chip row.
     */
    HashMap<String, Object> filterMap;
    double current_lat, current_longi;
    String current_address = "", hostLocationId;
    String action;
    String taskName = null;
    String carePlanName = null;
    ServicesAssessmentSubmitModel surveyDic;
    TaskRequest dic;
    TextView toolbarTitle;
    /**
     * extraClinicData holds clinics from the response that matched neither product type while
     * vaccineName is "COVID-19". It goes to the adapter and is scanned on each click for same-day
     * services. result holds the clinics that did match. loadedclinicDetailsSuccessfully clears
     * both for each response.
     */
    ArrayList<Clinic> extraClinicData = new ArrayList<>();
    ArrayList<Clinic> result = new ArrayList<>();
    ArrayList<String> others;
    /**
     * Extra clinics found on a slot click that share the clicked clinic's organisation id and
     * start date.
     */
    List<Clinic> sameDayServices = new ArrayList<>();
    /**
     * Set by the invitation button so that getInvitationCodeSuccess treats its next response as a
     * typed-code lookup. getInvitationCodeSuccess resets it once it has been read.
     */
    boolean isInviteByCode = false;

    private ClinicPresenter clinicPresenter;
    SharedPreferenceController sharedPreferenceController;
    String passInventoryType = null;
    String manufactureName = null;
    /**
     * Coordinates of the clicked clinic's organisation address as text. They are "0" until a
     * click, and getClinicDetails parses them with Double.parseDouble.
     */
    String lat = "0";
    String lng = "0";
    /**
     * selectedService and pos tell the filter sheet which section to open, through "serviceName"
     * and "servicePos". The service button uses an empty name and 0, the label uses "Vaccine Type"
     * and 1, and the address controls use "Address" and 3.
     */
    String selectedService;
    String targetPatientid;
    MainPresenter mainPresenter;
    /**
     * Organisation id used for every clinic request made while no user session exists.
     */
    String publicTargetOrg = "e88ed8a5-e28b-4e01-99a7-dc44dc44920f";
    String clinicOrgID;
    /**
     * End date of the clicked clinic, sent on as the "startdateClicnic" extra.
     */
    long dueDate;
    PatientCreateEnrollShort patientCreateEnrollShort;
    CreatePatientOnboardPresenter createPatientOnboardPresenter;
    int pos;
    /**
     * simpleDateFormat parses and formats the MM/dd/yyyy day keys, including tempDate and the
     * TreeMap comparator. formatter renders the tapped slot's date in MMM dd, yyyy form for
     * SelectedAppointmentDate.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
    CarePlan carePlan;
    String ageRange;
    String passOrganizationId;
    String vaccineName;
    String fullAddress = "";
    String previousVaccineFromAssessment;

    /**
     * Only the header views whose listeners are set here are looked up in onCreate; Init finds all
     * the other views later. ChooseClinicAsynkTask then runs Init and GetData in that order.
     * getCurrentLocation is called right away and again at the end of GetData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_fromnearby_location);
        activity = this;
        selected_clinicDateTV = findViewById(R.id.selected_clinicDateTV);
        nameOfServicesTV = findViewById(R.id.nameOfServicesTV);
        serviceIVLayout = findViewById(R.id.serviceIVLayout);
        viewGroup = findViewById(android.R.id.content);
        locationIVLayout = findViewById(R.id.locationIVLayout);
        serviceIVLayout.setOnClickListener(this);
        nameOfServicesTV.setOnClickListener(this);
        selected_clinicDateTV.setOnClickListener(this);
        // execute returns at once, so this catch only sees failures in starting the task.
        // Exceptions thrown later inside Init or GetData are not caught here.
        try {
            new ChooseClinicAsynkTask().execute();
        } catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        getCurrentLocation();
    }

    ///---------------calenderview implementation-----------------
    @Override
    public void onSelect(String selectedDate, int m) {
        // Callback from BottomSheetClinicDateDialog. It shows the chosen day and reloads clinics
        // for it, from the session's organisation or, for guests, the public one. The answer
        // arrives in loadedclinicDetailsSuccessfully.
        selected_clinicDateTV.setText(selectedDate);
        if (sharedPreferenceController.getUserSession() != null) {
            clinicPresenter.getOraganizationClinic(sharedPreferenceController.getUserSession().getOrganizationId(), selectedDate, passInventoryType, manufactureName, taskID);
        } else {
            clinicPresenter.getOraganizationClinic(publicTargetOrg, selectedDate, passInventoryType, manufactureName, taskID);
        }
    }

    @Override
    public void onSelectedClinicDate(String selectedDate) {
        // FragmentSelectClinicDate calls this when a calendar day is tapped. It makes the same
        // label update and clinic request as onSelect.
        selected_clinicDateTV.setText(selectedDate);
        if (sharedPreferenceController.getUserSession() != null) {
            clinicPresenter.getOraganizationClinic(sharedPreferenceController.getUserSession().getOrganizationId(), selectedDate, passInventoryType, manufactureName, taskID);
        } else {
            clinicPresenter.getOraganizationClinic(publicTargetOrg, selectedDate, passInventoryType, manufactureName, taskID);
        }
    }

    @Override
    public void onClickOfService(int pos, String selectedService) {
        // Remembers which chip was tapped so that the next openBottmDialog opens the sheet on that
        // section.
        this.selectedService = selectedService;
        this.pos = pos;
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    /**
     * Handles a clinic list response. Response dates replace clinicDatesList. Clinics are filtered
     * by product and passed to filterClinicsDatewise. An empty clinic list shows the empty view
     * plus an alert whose OK button retries with the earliest known day. A null response changes
     * nothing.
     */
    @Override
    public void loadedclinicDetailsSuccessfully(ClinicListResponse clinicClinicListResponse) {
        // result and extraClinicData are reused across responses, so they are emptied before each
        // new batch is filtered into them.
        result.clear();
        extraClinicData.clear();
        if (clinicClinicListResponse != null) {
            // A response with no dates keeps the previous clinicDatesList. Either way,
            // filterClinicsDatewise appends the clinics' start dates to it.
            if (clinicClinicListResponse.getDates() != null && clinicClinicListResponse.getDates().size() > 0) {
                clinicDatesList = clinicClinicListResponse.getDates();
            }
            if (clinicClinicListResponse.getClinics() != null && clinicClinicListResponse.getClinics().size() > 0) {
                NearbyClinicRecyclerView.setVisibility(View.VISIBLE);
                errorMessageTV.setVisibility(View.GONE);
                if (clinicClinicListResponse.getClinics() != null) {
                    clinicListnew = clinicClinicListResponse.getClinics();
                    clinicsAvaliableTV.setText(clinicListnew.size() + " Available Clinic(s)");
                }
                // Each clinic is routed in one of four ways. It is dropped if it has no inventory
                // type or fails the previous-product check. It goes to result if its type equals
                // vaccineName or passInventoryType. Otherwise it goes to extraClinicData, but only
                // while vaccineName is "COVID-19".
                for (Clinic clinic : clinicListnew) {
                    if (clinic.getInventoryType() == null) continue;
                    // Skip COVID-19 clinics whose product differs from the previously received vaccine
                    if (previousVaccineFromAssessment != null && clinic.getInventoryName() != null &&
                            (previousVaccineFromAssessment.contains(",") ?
                                    clinic.getInventoryType().equals("COVID-19") && !previousVaccineFromAssessment.toLowerCase().contains(clinic.getInventoryName().toLowerCase()) :
                                    clinic.getInventoryType().equals("COVID-19") && !previousVaccineFromAssessment.toLowerCase().equals(clinic.getInventoryName().toLowerCase()))) {
                        // The comma test switches between a substring match and an exact match,
                        // both case-insensitive. With "A, B", a COVID-19 clinic whose inventory
                        // name is "b" is kept. With "A", only a name equal to "a" is kept and
                        // every other COVID-19 clinic is skipped.
                        continue;
                    }
                    if (clinic.getInventoryType().equals(vaccineName)) {
                        result.add(clinic);
                    } else if (passInventoryType != null && clinic.getInventoryType().equals(passInventoryType)) {
                        result.add(clinic);
                    } else if (vaccineName.equals("COVID-19")) {
                        extraClinicData.add(clinic);
                    }
                }
                // If no clinic matched either type, clinicListnew keeps the whole server list,
                // including clinics of other types.
                if (result != null && result.size() > 0) {
                    clinicListnew = result;
                }
                filterClinicsDatewise(clinicListnew);
            } else {
                showNoClinicAvailableView();
                showNoClinicAlert();
            }
        }
    }

    /**
     * Keeps only the clinics of the earliest start day. Each clinic with a start date is keyed by
     * its MM/dd/yyyy day, and clinics without one are left out. The first TreeMap key goes into
     * the date label, and its group becomes clinicListnew and goes on to updatedClinicList. If no
     * clinic has a start date, the empty view is shown.
     */
    private void filterClinicsDatewise(List<Clinic> clinicListnew) {
        List<Clinic> sameDatedClinics = new ArrayList<>();
        // TreeMap orders its keys by parsed MM/dd/yyyy date, so the group picked is the one with
        // the earliest date.
        Map<String, List<Clinic>> multiValuesMap = new TreeMap<>((d1, d2) -> {
            try {
                return simpleDateFormat.parse(d1).compareTo(simpleDateFormat.parse(d2));
            } catch (ParseException e) {
                // If a key does not parse, plain string order is used, which compares the month
                // before the year. So a month-01 key of a later year sorts before a month-12 key
                // of an earlier year.
                return d1.compareTo(d2);
            }
        });
        clinicListnew.forEach(clinic -> {
            if (clinic.getStartDate() != null) {
                String date = Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(clinic.getStartDate()));
                if (multiValuesMap.containsKey(date)) {
                    // Every value put into the map is an ArrayList created in the branch below, so
                    // this raw cast holds.
                    ArrayList<Clinic> alldatedClinics = (ArrayList) multiValuesMap.get(date);
                    alldatedClinics.add(clinic);
                    multiValuesMap.put(date, alldatedClinics);
                } else {
                    ArrayList<Clinic> alldatedClinics = new ArrayList<>();
                    alldatedClinics.add(clinic);
                    multiValuesMap.put(date, alldatedClinics);
                }
                // Every start day is appended, repeats included. getSortedDates then sorts the
                // list and drops the repeats.
                clinicDatesList.add(Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(clinic.getStartDate())));
            }
        });
        clinicDatesList = getSortedDates(clinicDatesList);
        // The TreeMap iterates in ascending day order and every stored list holds at least one
        // clinic, so the loop stops at the first key.
        for (Map.Entry<String, List<Clinic>> entry : multiValuesMap.entrySet()) {
            ArrayList<Clinic> clinicList = (ArrayList) entry.getValue();
            if (clinicList != null && !clinicList.isEmpty()) {
                selected_clinicDateTV.setText(entry.getKey());
                sameDatedClinics = clinicList;
                break;
            }
        }
        if (sameDatedClinics.size() > 0) {
            this.clinicListnew = sameDatedClinics;
            updatedClinicList(sameDatedClinics);
        } else {
            showNoClinicAvailableView();
        }
    }

    // Groups clinics of the same organization and host into one entry holding them as sub-models
    private void updatedClinicList(List<Clinic> clinicList) {
        // The key is the organisation id, plus "-" and the host when one is set. Clinics without
        // an organisation all share the null key, which HashMap allows. For example, clinics on
        // org1/hostA, org1/hostA and org1/hostB give two entries, and the first holds both
        // org1/hostA clinics as sub-models.
        HashMap<String, Clinic> onlyOneSiteDuplicateClinics = new HashMap<>();
        String clinicHostClinicId;
        for (Clinic clinic : clinicList) {
            if (clinic.getClinicOrganization() != null) {
                clinicHostClinicId = clinic.getClinicOrganization().getId();
                if (clinic.getHost() != null) {
                    clinicHostClinicId = clinicHostClinicId + "-" + clinic.getHost();
                }
            } else {
                clinicHostClinicId = null;
            }
            if (onlyOneSiteDuplicateClinics.get(clinicHostClinicId) != null) {
                Clinic preAvaliableClinic = onlyOneSiteDuplicateClinics.get(clinicHostClinicId);
                // Each merge builds a new list. The representative's sub-models therefore start
                // with the representative itself, followed by the later clinics in input order.
                ArrayList<Clinic> subList = new ArrayList<>();
                subList.addAll(preAvaliableClinic.getSubModels());
                subList.add(clinic);
                preAvaliableClinic.setSubModels(subList);
            } else {
                ArrayList<Clinic> clinics = new ArrayList<>();
                clinics.add(clinic);
                clinic.setSubModels(clinics);
                onlyOneSiteDuplicateClinics.put(clinicHostClinicId, clinic);
            }
        }
        List<Clinic> clinics = new ArrayList<>();
        // The output follows HashMap iteration order, not the input order or the date order.
        for (String key : onlyOneSiteDuplicateClinics.keySet()) {
            clinics.add(onlyOneSiteDuplicateClinics.get(key));
        }
        if (clinics.size() > 0) {
            clinicListnew = clinics;
        }
        // PopulateClinicsAsynkTask builds a new adapter from clinicListnew and attaches it to the
        // list view.
        new PopulateClinicsAsynkTask().execute();
    }

    @Override
    public void failToLoadClinic() {
        // A failed clinic request opens the shared server-error dialog and hides the list.
        Utils.openServerApiErrorDialog(this);
        showNoClinicAvailableView();
    }

    @Override
    public void loadedClinicDatesSuccessfully(List<String> clinicDateList) {
        // A non-empty day list is cleaned up and its earliest day is requested. An empty list
        // shows the empty view, unless the activity is already finishing.
        if (clinicDateList != null && clinicDateList.size() > 0) {
            setUpDatesInSpinner(clinicDateList);
        } else {
            if (!isFinishing()) {
                showNoClinicAvailableView();
            }
        }
    }

    /**
     * Drops repeats in first-seen order, sorts the days, makes the earliest day tempDate and
     * requests clinics for it. Callers pass only non-empty lists, which the get(0) below requires.
     * If sorting throws, the unsorted input is used as it is.
     */
    private void setUpDatesInSpinner(List<String> clinicDateList) {
        try {
            List<String> clinicDates = new ArrayList<>();
            if (clinicDateList != null && clinicDateList.size() > 0) {
                for (String date : clinicDateList) {
                    if (!clinicDates.contains(date)) {
                        clinicDates.add(date);
                    }
                }
            }
            clinicDatesList = getSortedDates(clinicDates);
        } catch (Exception ex) {
            ex.printStackTrace();
            clinicDatesList = clinicDateList;
        }
        // tempDate also becomes the day for later reloads from the invitation flow and
        // confirmInvitation.
        tempDate = clinicDatesList.get(0);
        if (sharedPreferenceController.getUserSession() != null) {
            clinicPresenter.getOraganizationClinic(sharedPreferenceController.getUserSession().getOrganizationId(), tempDate, passInventoryType, manufactureName, taskID);
        } else {
            clinicPresenter.getOraganizationClinic(publicTargetOrg, tempDate, passInventoryType, manufactureName, taskID);
        }
    }

    /**
     * Sorts the given list in place by parsed MM/dd/yyyy day, then returns a new list that keeps
     * the first copy of each string. If a string fails to parse, the comparator throws. The catch
     * then returns the input list with its repeats, in whatever order the sort left it.
     */
    private List<String> getSortedDates(List<String> clinicDateList) {
        try {
            Collections.sort(clinicDateList, new Comparator<String>() {
                DateFormat f = new SimpleDateFormat("MM/dd/yyyy");

                @Override
                public int compare(String o1, String o2) {
                    try {
                        return f.parse(o1).compareTo(f.parse(o2));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });

            // The list is already sorted, so a contains check removes adjacent repeats. For
            // example, 01/05, 01/05, 02/01 (same year) becomes 01/05, 02/01.
            List<String> redateList = new ArrayList<>();
            for (String temp : clinicDateList) {
                if (!redateList.contains(temp)) {
                    redateList.add(temp);
                }
            }
            return redateList;
        } catch (Exception e) {
            return clinicDateList;
        }
    }

    @Override
    public void failToLoadClinicDates() {
        // A failed day request shows the empty view unless the activity is closing.
        if (!isFinishing()) {
            showNoClinicAvailableView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Orders two MM/dd/yyyy strings by their parsed epoch times.
     */
    static final Comparator<String> byDate = new Comparator<String>() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        @Override
        public int compare(String o1, String o2) {
            Date dt1 = null, dt2 = null;
            try {
                dt1 = sdf.parse(o1);
                dt2 = sdf.parse(o2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dt1.getTime() > dt2.getTime())
                return 1;
            else
                return -1;

        }
    };

    /**
     * Runs on PopulateClinicsAsynkTask's background thread. It builds a new adapter each time,
     * passing the slot click callback, this activity for the no-slots callback, and
     * extraClinicData. If clinicListnew is null, the previous adapter is kept.
     */
    private void setClinicDataToAdapter() {
        if (clinicListnew != null) {
            adapterNearbyClinic = new AdapterNearbyClinic(this, clinicListnew, onItemClickCallback, this, extraClinicData);
        }
    }

    /**
     * Runs inside ChooseClinicAsynkTask.doInBackground, before GetData. It sets tempDate to today,
     * creates the preference controller and four presenters, looks up the views and reads the
     * entry extras. The filter sheet starts on the "Vaccine Type" section, pos 1.
     */
    private void Init() {
        tempDate = simpleDateFormat.format(new Date());
        sharedPreferenceController = new SharedPreferenceController(this);
        clinicPresenter = new ClinicPresenterImpl(this, this, sharedPreferenceController);
        mainPresenter = new MainPresenterImpl(this, sharedPreferenceController, getApplicationContext());
        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(this, this, sharedPreferenceController);
        clinicListnew = new ArrayList<>();
        others = new ArrayList<>();
        fragmentLocationPresenter = new FragmentLocationPresenterImpl(this, this, sharedPreferenceController);
        autocompleteUpdateLocation = findViewById(R.id.autocompleteUpdateLocation);
        backIV = findViewById(R.id.backIV);
        TotalPersonSpinner = findViewById(R.id.TotalPersonSpinner);
        DistanceSpinner = findViewById(R.id.DistanceSpinner);
        CurrentLocationUpdateLL = findViewById(R.id.CurrentLocationUpdateLL);
        NearbyClinicRecyclerView = findViewById(R.id.NearbyClinicRecyclerView);
        addressET = findViewById(R.id.addressET);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        errorMessageTV = findViewById(R.id.errorMessageTV);
        typesOfServicesRecyclerView = findViewById(R.id.typesOfServicesRecyclerView);
        invitationCodeET = findViewById(R.id.invitationCodeET);
        confirmInviteBtn = findViewById(R.id.confirmInviteBtn);
        dontSeeLableTV = findViewById(R.id.dontSeeLableTV);
        noClinicsIV = findViewById(R.id.noClinicsIV);
        clickToSeeAdditionalClinicTV = findViewById(R.id.clickToSeeAdditionalClinicTV);
        clearIV = findViewById(R.id.clearIV);
        clinicsAvaliableTV = findViewById(R.id.clinicsAvaliableTV);

        locationIV = findViewById(R.id.locationIV);
        dateUtils = new DateUtils(getApplicationContext());
        typesOfService = new ArrayList<>();
        // The chip labels come from the serviceTypes string array.
        typesOfService.addAll(Arrays.asList(getResources().getStringArray(R.array.serviceTypes)));
        if (getIntent() != null) {
            redirectedFrom = getIntent().getStringExtra("redirectedFrom");
            redirectedFromHOME = getIntent().getStringExtra("redirectedFromHOME");
            // vaccineName falls back to "COVID-19". loadedclinicDetailsSuccessfully compares it
            // with equals and relies on it being non-null.
            vaccineName = getIntent().getStringExtra("vaccineName") != null ? getIntent().getStringExtra("vaccineName") : "COVID-19";
            taskID = getIntent().getStringExtra("taskID");
            registerBTN = getIntent().getStringExtra("HideRegister");
            previousVaccineFromAssessment = getIntent().getStringExtra("previousVaccineFromAssessment");
            carePlan = (CarePlan) getIntent().getSerializableExtra("carePlan");
            ageRange = getIntent().getStringExtra("ageRange");
        }
        selectedService = "Vaccine Type";
        pos = 1;
    }

    /**
     * Runs on the UI thread after Init. It wires the click listeners, shows the chip row and
     * tempDate, reads the remaining extras, and starts the first clinic or invitation request. It
     * then fills the location fields, sets the service label and ends by refreshing the device
     * location.
     */
    private void GetData() {
        addressET.setOnClickListener(this);
        backIV.setOnClickListener(this);
        confirmInviteBtn.setOnClickListener(this);
        clickToSeeAdditionalClinicTV.setOnClickListener(this);
        clearIV.setOnClickListener(this);
        locationIV.setOnClickListener(this);
        locationIVLayout.setOnClickListener(this);
        addFiltersAtTop();
        intent = getIntent();
        if (tempDate != null) {
            selected_clinicDateTV.setText(tempDate);
        }
        passInventoryType = intent.getStringExtra("passInventoryType");
        manufactureName = intent.getStringExtra("manufactureName");
        action = getIntent().getStringExtra("action");
        carePlan = (CarePlan) intent.getSerializableExtra("carePlan");
        taskName = getIntent().getStringExtra("taskName");
        carePlanName = getIntent().getStringExtra("carePlanName");
        // A Task extra with an id overrides the "taskID" extra that Init read.
        task = (Task) intent.getSerializableExtra("Task");
        if (task != null) {
            if (task.getId() != null) {
                taskID = task.getId();
            }
        }

        targetPatientid = getIntent().getStringExtra("targetPatientid");
        // When passInventoryType fails Utils.checkForNullAndEmptyString and a task exists, the
        // type is taken from the task name. A name containing "Testing" gives "COVID-19 TESTING";
        // failing that, one containing "Vaccination" gives "COVID-19".
        if (!Utils.checkForNullAndEmptyString(passInventoryType) && task != null) {
            if (task.getName().contains("Testing")) {
                passInventoryType = "COVID-19 TESTING";
            } else if (task.getName().contains("Vaccination")) {
                passInventoryType = "COVID-19";
            }
        }
        // Testing services first look up invitation data. The lookup uses the session's patient
        // and organisation when a session with a patient id exists and the action is not
        // "familyMember"; otherwise it uses "public" and no patient id. The answer reaches
        // getInvitationCodeSuccess with isInviteByCode false, and that method then requests
        // clinics.
        if (passInventoryType != null && passInventoryType.toUpperCase().equals("COVID-19 TESTING")) {
            String patientid = null;
            String orgId = "public";
            if (action != null && action.equals("familyMember")) {
                orgId = "public";
            } else {
                UserSession userSession = sharedPreferenceController.getUserSession();
                if (userSession != null && userSession.getPatientId() != null) {
                    patientid = userSession.getPatientId();
                    orgId = userSession.getOrganizationId();
                }
            }
            clinicPresenter.getOrganizationInvitationCode(patientid, orgId, null);
        } else if (sharedPreferenceController.getUserSession() != null) {
            clinicPresenter.getOraganizationClinic(sharedPreferenceController.getUserSession().getOrganizationId(), tempDate, passInventoryType, manufactureName, taskID);
        } else {
            clinicPresenter.getOraganizationClinic(publicTargetOrg, tempDate, passInventoryType, manufactureName, taskID);
        }
        toolbarTitle.setText(getResources().getString(R.string.back));
        // A signed-in patient with a saved location gets the selection fields from that location.
        // The address is joined as "address1, city, state zip". Any exception in this block only
        // prints its stack trace.
        if (sharedPreferenceController.getUserSession() != null && sharedPreferenceController.getUserSession().getLocation() != null) {
            try {
                LocationResource patientLocation = sharedPreferenceController.getUserSession().getLocation();
                Selected_Address = patientLocation.getAddress1() + ", " + patientLocation.getCity() + ", " + patientLocation.getState() + " " + patientLocation.getZipcode();
                SelectedDateTime = todayString;
                SelectedAddressLat = String.valueOf(patientLocation.getGpsLatitude());
                SelectedAddressLong = String.valueOf(patientLocation.getGpsLongitude());
                SelectedSpendingTime = "01:00 hours";
                SelectedStatus = "";
                SelectedTestingLocation = "Clinic";
                // For names without "Vaccination (ROUND", the task name minus its "Vaccination "
                // prefix becomes vaccineName. For example, "Vaccination FLU" gives "FLU", which
                // then matches clinic inventory types.
                if (task != null && !task.getName().contains("Vaccination (ROUND")) {
                    vaccineName = task.getName().replace("Vaccination ", "");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Without a session location, every selection field, the survey, the booking request
            // and the task come from the Intent. Any absent extra leaves its field null.
            comingwithlocdetails = intent.getStringExtra("comingwithlocdetails");
            Selected_Address = intent.getStringExtra("Selected_Address");
            SelectedDateTime = intent.getStringExtra("SelectedDateTime");
            SelectedAddressLat = intent.getStringExtra("SelectedAddressLat");
            SelectedAddressLong = intent.getStringExtra("SelectedAddressLong");
            SelectedSpendingTime = intent.getStringExtra("SelectedSpendingTime");
            SelectedStatus = intent.getStringExtra("SelectedStatus");
            SelectedTestingLocation = intent.getStringExtra("SelectedTestingLocation");
            surveyDic = (ServicesAssessmentSubmitModel) intent.getSerializableExtra("surveyDic");
            dic = (TaskRequest) intent.getSerializableExtra("bookApmtData");
            task = (Task) intent.getSerializableExtra("Task");

            redirectedFrom = getIntent().getStringExtra("redirectedFrom");
            redirectedFromHOME = getIntent().getStringExtra("redirectedFromHOME");
        }

        // The blank label only survives while passInventoryType is null. Otherwise the check below
        // replaces it with passInventoryType.
        if (surveyDic != null && surveyDic.getCareplanName().toUpperCase().contains("COVID-19 TESTING")) {
            nameOfServicesTV.setText("");
        } else if (passInventoryType != null && passInventoryType.toUpperCase().contains("COVID-19 TESTING")) {
            nameOfServicesTV.setText("");
        }
        if (passInventoryType != null) {
            nameOfServicesTV.setText(passInventoryType);
        }
        getCurrentLocation();
    }

    /**
     * Rebuilds the horizontal chip row from the current filterMap. GetData calls it at startup and
     * onCOnfirmLocation calls it after each confirmed filter, so the chips show the latest
     * choices.
     */
    private void addFiltersAtTop() {
        AdapterTypesOfServices adapterTypesOfServices = new AdapterTypesOfServices(getApplicationContext(), typesOfService, filterMap, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typesOfServicesRecyclerView.setLayoutManager(linearLayoutManager);
        typesOfServicesRecyclerView.setAdapter(adapterTypesOfServices);
    }

    /**
     * Dispatches clicks by view id. The address, clear and service controls open the filter sheet
     * on the section set in pos. Both location controls refresh the device location and re-sort
     * clinics by distance from the address text. The date label toggles the calendar. The invite
     * button starts the invitation-code flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressET:
                selectedService = "Address";
                pos = 3;
                openBottmDialog();
                break;
            case R.id.backIV:
                // A null origin or "registration" returns to the previous screen. Any other origin
                // closes the task's activities and opens MainActivity.
                if (redirectedFrom == null || redirectedFrom.equals("registration")) {
                    finish();
                } else {
                    finishAffinity();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.clearIV:
                selectedService = "Address";
                pos = 3;
                addressET.setText("");
                openBottmDialog();
                break;
            // Opens the web view on a page chosen by passInventoryType. A non-null type that is
            // not the testing value and contains neither checked word gets no link extra.
            case R.id.clickToSeeAdditionalClinicTV:
                Intent intent = new Intent(getApplicationContext(), PrivacyWebviewActivity.class);
                if (passInventoryType != null) {
                    if (passInventoryType.equals("COVID-19 TESTING")) {
                        intent.putExtra("webviewLink", "https://covid19.county-health.example/covid-19-testing");
                    } else if (passInventoryType.contains("MONKEYPOX")) {
                        intent.putExtra("webviewLink", "https://www.county-health.example/");
                    } else if (passInventoryType.contains("FLU")) {
                        intent.putExtra("webviewLink", "https://www.county-health.example/");
                    }
                } else {
                    intent.putExtra("webviewLink", "https://covid19.county-health.example/covid-19-vaccine-distribution-channels");
                }
                startActivity(intent);
                break;

            case R.id.confirmInviteBtn:
                isInviteByCode = true;
                confirmInvitation();
                break;

            case R.id.locationIV:
                getCurrentLocation();
                getCurrentLocationAndFilterClinicList();
                break;
            // Only selects the section for the next sheet; no sheet is opened here.
            case R.id.nameOfServicesTV:
                selectedService = "Vaccine Type";
                pos = 1;
                break;
            case R.id.serviceIVLayout:
                selectedService = "";
                pos = 0;
                openBottmDialog();
                break;
            case R.id.selected_clinicDateTV:
                // mFragmentManager is assigned in openSelectDateFragment. isOpenCalender is true
                // only after that call, so the pop branch always has a manager.
                if (!isOpenCalender) {
                    openSelectDateFragment(new FragmentSelectClinicDate(this));
                } else {
                    mFragmentManager.popBackStack();
                    isOpenCalender = false;
                }
                break;
            case R.id.locationIVLayout:
                getCurrentLocation();
                getCurrentLocationAndFilterClinicList();
                break;
        }
    }

    /**
     * If the code field is empty, clinics are reloaded for the session's organisation or the
     * public one. Otherwise the typed code is looked up, and the answer goes to
     * getInvitationCodeSuccess with isInviteByCode set.
     */
    private void confirmInvitation() {
        if (invitationCodeET.getText().toString().length() == 0) {
            if (sharedPreferenceController.getUserSession() != null) {
                clinicPresenter.getOraganizationClinic(sharedPreferenceController.getUserSession().getOrganizationId(), tempDate, passInventoryType, manufactureName, taskID);
            } else {
                clinicPresenter.getOraganizationClinic(publicTargetOrg, tempDate, passInventoryType, manufactureName, taskID);
            }
        } else {
            // The patient id stays null for guests, for sessions without a patient id, and for
            // family-member flows.
            String patientid = null;
            if (sharedPreferenceController.getUserSession() != null && sharedPreferenceController.getUserSession().getPatientId() != null) {
                if (action != null && action.equals("familyMember")) {
                    //fetch public data
                    patientid = null;
                } else {
                    patientid = sharedPreferenceController.getUserSession().getPatientId();
                }
            }
            clinicPresenter.getOrganizationInvitationCode(patientid, null, invitationCodeET.getText().toString());
        }
    }

    /**
     * A non-null response is first stored as JSON text under "invitationCodeResponse". For a typed
     * code, the organisation comes from "orgId". A signed-in non-family user then either opens
     * that organisation's consent survey (request 456), when "organizationSurveyId" is present and
     * not JSON null, or joins it directly. Guests and family-member flows load its clinics at
     * once. Otherwise, or for a null response, clinics reload for the session or public
     * organisation.
     */
    @Override
    public void getInvitationCodeSuccess(JsonObject getInvitationCode) {
        if (getInvitationCode != null) {
            try {
                String json = new Gson().toJson(getInvitationCode);
                sharedPreferenceController.setValue("invitationCodeResponse", json);
                if (isInviteByCode) {
                    selectedService = "Vaccine Type";
                    pos = 1;
                    isInviteByCode = false;
                    String patientid = null;
                    if (sharedPreferenceController.getUserSession() != null) {
                        if (action == null || !action.equals("familyMember")) {
                            patientid = sharedPreferenceController.getUserSession().getPatientId();
                        }
                    }
                    // A missing "orgId" throws here, and the catch handles it like a failed clinic
                    // load.
                    passOrganizationId = getInvitationCode.get("orgId").getAsString();
                    if (sharedPreferenceController.getUserSession() != null) {
                        if (action == null || !action.equals("familyMember")) {
                            if (getInvitationCode.has("organizationSurveyId") && !getInvitationCode.get("organizationSurveyId").isJsonNull()) {
                                Intent administrationIntent = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
                                administrationIntent.putExtra("carePlan", carePlan);
                                if (getInvitationCode.has("organizationSurveyId") && getInvitationCode.get("organizationSurveyId") != null) {
                                    administrationIntent.putExtra("surveyId", getInvitationCode.get("organizationSurveyId").getAsString());
                                    administrationIntent.putExtra("organizationName", getInvitationCode.get("organizationName").getAsString());
                                }
                                administrationIntent.putExtra("callBackType", "organizationConsent");
                                startActivityForResult(administrationIntent, 456);
                            } else {
                                clinicPresenter.setOrganizationByPatientInvite(patientid, passOrganizationId);
                            }
                            // Returning here leaves the clinic reload to
                            // setOrganizationByPatientInviteSuccess, or to onActivityResult once
                            // the consent survey is done.
                            return;
                        }
                    }
                    clinicPresenter.getOraganizationClinic(passOrganizationId, tempDate, passInventoryType, manufactureName, taskID);
                } else {
                    if (sharedPreferenceController.getUserSession() != null) {
                        clinicPresenter.getOraganizationClinic(sharedPreferenceController.getUserSession().getOrganizationId(), tempDate, passInventoryType, manufactureName, taskID);
                    } else {
                        clinicPresenter.getOraganizationClinic(publicTargetOrg, tempDate, passInventoryType, manufactureName, taskID);
                    }
                }
            } catch (Exception ex) {
                failToLoadClinic();
            }
        } else {
            if (sharedPreferenceController.getUserSession() != null) {
                clinicPresenter.getOraganizationClinic(sharedPreferenceController.getUserSession().getOrganizationId(), tempDate, passInventoryType, manufactureName, taskID);
            } else {
                clinicPresenter.getOraganizationClinic(publicTargetOrg, tempDate, passInventoryType, manufactureName, taskID);
            }
        }
    }

    @Override
    public void failedToConfirmInvitationCode() {

    }

    @Override
    public void setOrganizationByPatientInviteSuccess(JsonObject getOrganizationByPatientInvite) {
        // After the patient joins the invited organisation, clinics load for it with the current
        // day and product filters.
        clinicPresenter.getOraganizationClinic(passOrganizationId, tempDate, passInventoryType, manufactureName, taskID);
    }

    /**
     * Handles only request 456 when it returns data. Other requests, such as 112 from the booking
     * screens, reach only the base class. The survey result is marked as consented. Signed-in
     * non-family users submit it and continue in submitServiceRequestSuccess; everyone else loads
     * the invited organisation's clinics directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 456 && data != null) {
            ServicesAssessmentSubmitModel dic = (ServicesAssessmentSubmitModel) data.getSerializableExtra("dic");
            if (dic != null) {
                dic.setOrganizationConsent("yes");
            }
            if (sharedPreferenceController.getUserSession() != null && (action == null || !action.equals("familyMember"))) {
                // The signed consent is sent first; submitServiceRequestSuccess then joins the organisation.
                mainPresenter.submitServiceRequest(dic, "surveys/organizationConsentForm");
            } else {
                clinicPresenter.getOraganizationClinic(passOrganizationId, tempDate, passInventoryType, manufactureName, taskID);
            }
        }
    }

    /**
     * The survey and checked-status callbacks of MainView take no action on this screen.
     */
    @Override
    public void submitSurveyDataSuccessfull(JsonObject object) {

    }

    @Override
    public void submitSurveyDataFailed() {

    }

    @Override
    public void submitSurveyReportSuccessfull() {

    }

    @Override
    public void submitSurveyReportFailed() {

    }

    @Override
    public void submitServiceRequestSuccess(JsonObject object) {
        // Runs once the consent form is stored. It links the patient through
        // setOrganizationByPatientInvite, passing the typed invitation text. Its success callback
        // then loads the clinics.
        clinicPresenter.setOrganizationByPatientInvite(sharedPreferenceController.getUserSession().getPatientId(), invitationCodeET.getText().toString());
    }

    @Override
    public void submitServiceReuqestFailed() {

    }

    @Override
    public void updatedHomeLocationSuccessfully() {

    }

    @Override
    public void updateCheckedStatusSuccess() {

    }

    @Override
    public void updateCheckedStatusFailed() {

    }

    @Override
    public void onDismissListener() {

    }

    /**
     * A bottom-sheet alternative to the calendar fragment. A day picked there comes back through
     * onSelect.
     */
    private void openDateSelectionDialog() {
        BottomSheetClinicDateDialog bottomSheetDialog = new BottomSheetClinicDateDialog(getApplicationContext(), clinicDatesList, this, getString(R.string.select_date));
        bottomSheetDialog.show(getSupportFragmentManager().beginTransaction(), "TAG");
        bottomSheetDialog.setCancelable(true);
    }


    /**
     * The single disclosure dialog instance. disclosureDialog() reuses the check on it to avoid
     * stacking dialogs.
     */
    Dialog disclosureDialog = null;


    /**
     * Checks the date first and then the hospital, and shows a toast for the first one that is
     * empty. Both arguments must be non-null, because length() is called on each.
     */
    public boolean isValid(String clinicStartDate, String SelectedHospital, String SelectedHospitalTiming) {
        if (clinicStartDate.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.valid_select_date), Toast.LENGTH_LONG).show();
            return false;
        }
        if (SelectedHospital.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.valid_select_hospital), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Reverse-geocodes the clicked clinic's coordinates and keeps them as text in latitude_result
     * and longitude_result. It saves the first match's street, city, state, country, postal code
     * and the original coordinate strings in shared preferences. Geocoder.getFromLocation blocks
     * the calling thread. Exceptions from it are printed and the method returns.
     */
    private void getClinicDetails(String lat, String lng) {
        double latitude = Double.parseDouble(lat);
        latitude_result = new Double(latitude).toString();
        double longitude = Double.parseDouble(lng);
        longitude_result = new Double(longitude).toString();
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();
                knownName = addresses.get(0).getFeatureName();
                featureName = addresses.get(0).getFeatureName();
                premises = addresses.get(0).getPremises();
                country = addresses.get(0).getCountryName();
                sharedPreferenceController.setClinicAddress(address);
                sharedPreferenceController.setClinicCity(city);
                sharedPreferenceController.setClinicState(state);
                sharedPreferenceController.setCliniccountryName(country);
                sharedPreferenceController.setClinicPostalCode(postalCode);
                sharedPreferenceController.setClinicLat(lat);
                sharedPreferenceController.setClinicLong(lng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the list and shows the empty-state message and image. The available-count text is not
     * touched.
     */
    public void showNoClinicAvailableView() {
        NearbyClinicRecyclerView.setVisibility(View.GONE);
        errorMessageTV.setVisibility(View.VISIBLE);
        noClinicsIV.setVisibility(View.VISIBLE);
    }

    /**
     * A modal alert for an empty clinic response. Its OK button is the only way to close it. If
     * days are known, OK first re-runs setUpDatesInSpinner, which requests clinics for the
     * earliest day.
     */
    private void showNoClinicAlert() {
        builder = new AlertDialog.Builder(ChooseFromNearbyLocationActivity.this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_no_clinics_alert, viewGroup, false);
        TextView okTV = dialogView.findViewById(R.id.okTV);
        builder.setView(dialogView);
        alertDialog = builder.create();
        // Set background to transparent for allowing dialog to use its default.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clinicDatesList != null && clinicDatesList.size() > 0) {
                    setUpDatesInSpinner(clinicDatesList);
                }
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void slotsNotAvailable() {
        // Adapter callback for clinics without free slots. Only guests react: the list and message
        // are hidden and a popup invites them to register.
        if (sharedPreferenceController.getUserSession() == null) {
            NearbyClinicRecyclerView.setVisibility(View.GONE);
            errorMessageTV.setVisibility(View.GONE);
            Utils.showPopUpWithSingleButtonBuildInfo(this, getString(R.string.slots_not_available), "", getString(R.string.slots_not_available_desc), getString(R.string.register));
        }
    }

    /**
     * Runs when a slot is tapped. It shows progress and may swap the clinic for a sub-model of the
     * filtered product. It then copies the clinic's address, ids, slot time and date into the
     * selection fields and collects same-day extra services. Last, SendToNExt validates and opens
     * the next screen, and the redirect methods hide the progress.
     */
    OnItemClickListenerwithTime.OnItemClickCallback onItemClickCallback = new OnItemClickListenerwithTime.OnItemClickCallback() {
        @Override
        public void onItemClicked(Clinic clinic, View view, int position, String slotTime, Date slotDate) {
            showProgress(getString(R.string.loading));
            // With a product filter, the first sub-model whose inventory name equals the first
            // selected product replaces the grouped clinic. Without a match, the representative is
            // kept.
            if (clinic.getSubModels() != null && clinic.getSubModels().size() > 0) {
                if (filterMap != null && filterMap.size() > 0 && filterMap.get("VaccineType") != null) {
                    ArrayList<String> vaccineType = (ArrayList<String>) filterMap.get("VaccineType");
                    if (vaccineType != null && vaccineType.size() > 0) {
                        String productName = vaccineType.get(0);
                        Clinic filterData = clinic.getSubModels().stream().filter(x -> x.getInventoryName().equals(productName)).findFirst().orElse(null);
                        if (filterData != null) {
                            clinic = filterData;
                        }
                    }
                }
            }
            if (clinicListnew != null && clinic.getClinicOrganization() != null && clinic.getClinicOrganization().getAddress() != null) {
                try {
                    lat = String.valueOf(clinic.getClinicOrganization().getAddress().getGpsLatitude());
                    lng = String.valueOf(clinic.getClinicOrganization().getAddress().getGpsLongitude());
                } catch (Exception ex) {

                }
                SelectedHospital = clinic.getClinicOrganization().getAddress().getName();
                SelectedHospitalTiming = slotTime;
                SelectedAppointmentDate = formatter.format(slotDate);

                dueDate = clinic.getEndDate();

                location_ID = clinic.getClinicOrganization().getAddress().getId();
                clinicApmtId = clinic.getId();
                // SendToNExt later replaces this comma-joined address with the organisation name
                // and first address line.
                Selected_Address = clinic.getClinicOrganization().getAddress().getAddress1() + "," + clinic.getClinicOrganization().getAddress().getCity() + "," + clinic.getClinicOrganization().getAddress().getState() + " " + clinic.getClinicOrganization().getAddress().getZipcode();
                if (hostLocationId != null) {
                    hostLocationId = clinic.getHostLocationId();
                }
                clinicOrgID = clinic.getClinicOrganization().getAddress().getId();
                getClinicDetails(lat, lng);
            }
            if ((clinic.getPerformers() != null && clinic.getPerformers().size() > 0) || (clinic.getClinicOrganization().getPerformers() != null && clinic.getClinicOrganization().getPerformers().size() > 0)) {
                if (clinic.getPerformers() != null && clinic.getPerformers().size() > 0) {
                    clinic.getPerformers().get(0).getId();
                } else {
                    clinic.getClinicOrganization().getPerformers().get(0).getId();
                }
            }
            // For each extra clinic, the flag is set when a signed-in user has an active task
            // whose name contains that clinic's inventory type and that has a due date. The flag
            // is reset for every extra clinic, so earlier matches do not carry over.
            boolean isOrganizationAndDateMatch = false;
            for (Clinic extraclinic : extraClinicData) {
                isOrganizationAndDateMatch = false;
                if (extraclinic.getInventoryType() == null) continue;
                if (sharedPreferenceController.getUserSession() != null && sharedPreferenceController.getUserSession().getRole().equals("PATIENT")) {
                    for (CarePlan carePlan : sharedPreferenceController.getUserSession().getCarePlanList()) {
                        if (extraclinic.getInventoryType() != null && carePlan.getName().toLowerCase().contains(extraclinic.getInventoryType().toLowerCase())) {
                            for (Task task : sharedPreferenceController.getUserSession().getActiveTaskList()) {
                                if (task.getName().contains(extraclinic.getInventoryType()) && task.getDueDate() != null) {
                                    isOrganizationAndDateMatch = true;
                                }
                            }
                        }
                    }
                }
                if (sharedPreferenceController.getUserSession() != null) {
                    for (Task task : sharedPreferenceController.getUserSession().getActiveTaskList()) {
                        if (task.getName().contains(extraclinic.getInventoryType()) && task.getDueDate() != null) {
                            isOrganizationAndDateMatch = true;
                        }
                    }
                }
                // Unflagged extras join sameDayServices only when their organisation id and start
                // date equal the clicked clinic's.
                if (!isOrganizationAndDateMatch && extraclinic.getClinicOrganization().getId().equals(clinic.getClinicOrganization().getId())
                        && extraclinic.getStartDate().equals(clinic.getStartDate())) {
                    sameDayServices.add(extraclinic);
                }
            }
            SendToNExt(clinic);
        }

        // Builds the display address and reads the party size. If isValid passes, it routes the
        // choice. A care plan with one of the three checked testing names goes to the assessment
        // screen; everything else goes to the booking screen, because the task-name branch and the
        // final branch make the same call.
        private void SendToNExt(Clinic clinic) {
            if (clinic.getClinicOrganization() != null && clinic.getClinicOrganization().getAddress() != null) {
                Selected_Address = clinic.getClinicOrganization().getName() + ", " + clinic.getClinicOrganization().getAddress().getAddress1();
            } else if (clinic.getClinicOrganization() != null) {
                Selected_Address = clinic.getClinicOrganization().getName();
            }
            // TotalPersonSpinner must have a selected item; its text is trimmed and sent as
            // "SelectedTotalPerson".
            SelectedTotalPerson = TotalPersonSpinner.getSelectedItem().toString().trim();
            if (isValid(SelectedAppointmentDate, SelectedHospital, SelectedHospitalTiming)) {
                if (carePlan != null && ((carePlan.getName() != null && carePlan.getName().equals("Covid-19 Testing On-Site")) || carePlan.getName().equals("COVID-19 Testing On Site") || carePlan.getName().equals("COVID-19 Testing"))) {
                    redirectToInitialAssessmentScreen(clinic);
                } else if (sharedPreferenceController.getUserSession() != null
                        && task != null && task.getName() != null &&
                        task.getName().contains("COVID-19 Testing")) {
                    redirectToBookAppointmentScreen(clinic);
                } else {
                    redirectToBookAppointmentScreen(clinic);
                }
            }
        }
    };


    @Override
    public void loadedDropOffLocationsSuccessfully(List<ClinicContents> clinicContents) {
    }

    // Great-circle distance in miles
    private double distance(double lat1, double lon1, double lat2,
                            double lon2) {
        // Spherical law of cosines: the central angle in degrees is multiplied by 60 and then by
        // 1.1515 to give miles. Example: two points one degree of latitude apart on the same
        // meridian have theta 0, so the sum is cos(1°), acos gives 1 degree, and the result is 60
        // × 1.1515 = 69.09 miles.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Applies the filter sheet's result. With no clinics loaded, it only rebuilds the adapter and
     * does not store the filter. Otherwise it stores the filter, sorts clinicListnew by distance
     * from the entered address and labels the chosen product. It then narrows the list by product,
     * service options and radius, and shows the unique result. The map must hold every key read
     * below, and "Address" needs at least six entries.
     */
    @Override
    public void onCOnfirmLocation(HashMap<String, Object> filter) {
        if (clinicListnew == null || clinicListnew.isEmpty()) {
            new PopulateClinicsAsynkTask().execute();
            return;
        }
        filterMap = filter;
        addFiltersAtTop();
        List<Clinic> distanceFilterClinic = new ArrayList<>();
        List<Clinic> vaccineTypeClinics = new ArrayList<>();
        ArrayList<String> vaccineType = (ArrayList<String>) filter.get("VaccineType");
        ArrayList<String> addressArr = (ArrayList<String>) filter.get("Address");
        // Runs when any of the first five address parts is present. A null part becomes the text
        // "null" in the joined string.
        if (addressArr.get(0) != null || addressArr.get(1) != null || addressArr.get(2) != null || addressArr.get(3) != null || addressArr.get(4) != null) {
            fullAddress = addressArr.get(0) + " " + addressArr.get(1) + " " + addressArr.get(2) + " " + addressArr.get(3) + " " + addressArr.get(4) + " " + addressArr.get(5);
            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = (ArrayList<Address>) geocoder.getFromLocationName(fullAddress, 1);
                if (addresses != null && addresses.size() > 0) {
                    double lat = (addresses.get(0).getLatitude());
                    double longi = (addresses.get(0).getLongitude());
                    final Formatter latFormatter = new Formatter();
                    final Formatter lngFormatter = new Formatter();
                    final Object[] argLat = {new Double(lat)};
                    // Coordinates are rounded to four decimal places before the distance is
                    // computed; for example, 40.712776 becomes "40.7128", a step of roughly 11 m
                    // in latitude. The Formatter uses Locale.US, so Double.parseDouble can read
                    // the text back.
                    latFormatter.format(Locale.US, "%.4f", argLat);
                    lngFormatter.format(Locale.US, "%.4f", new Double(longi));

                    String lat_val = String.valueOf(latFormatter);
                    String lng_val = String.valueOf(lngFormatter);
                    for (int i = 0; i < clinicListnew.size(); i++) {
                        // Every clinic needs an organisation with an address here. The distance
                        // stored by setDistance is what the radius filter compares later.
                        double distaceValue = distance(Double.parseDouble(lat_val), Double.parseDouble(lng_val), clinicListnew.get(i).getClinicOrganization().getAddress().getGpsLatitude(), clinicListnew.get(i).getClinicOrganization().getAddress().getGpsLongitude());
                        clinicListnew.get(i).setDistance(distaceValue);
                    }
                    // Ascending distance, so the nearest clinic comes first.
                    Collections.sort(clinicListnew, new Comparator<Clinic>() {
                        @Override
                        public int compare(Clinic o1, Clinic o2) {
                            return Double.valueOf(o1.getDistance()).compareTo(o2.getDistance());
                        }
                    });
                    if (clinicListnew != null && clinicListnew.size() > 0) {
                        distanceFilterClinic.addAll(clinicListnew);
                    }
                }
                if (distanceFilterClinic.size() > 0) {
                    adapterNearbyClinic.updateClinicsList(distanceFilterClinic);
                    NearbyClinicRecyclerView.setVisibility(View.VISIBLE);
                    clinicsAvaliableTV.setText(clinicListnew.size() + " Available Clinic(s)");
                    errorMessageTV.setVisibility(View.GONE);
                    noClinicsIV.setVisibility(View.GONE);
                }
            } catch (IOException ex) {
                // Geocoding failed; the clinic list stays as it is
            }
            // After geocoding, the address field shows the joined address. If
            // Utils.checkForNullAndEmptyString rejects that text, the last device address is shown
            // instead.
            if (Utils.checkForNullAndEmptyString(fullAddress)) {
                addressET.setText(fullAddress);
            } else {
                if (current_address != null) {
                    addressET.setText(current_address);
                }
            }
        }
        // The label shows the first selected product, and five exact names get an age range
        // appended. Any later product block that also sets the label overwrites this text.
        if (vaccineType.size() > 0) {
            if (vaccineType.get(0).equals("Pfizer")) {
                nameOfServicesTV.setText(vaccineType.get(0) + "(Ages 12+)");
            } else if (vaccineType.get(0).equals("Pfizer-Pediatric")) {
                nameOfServicesTV.setText(vaccineType.get(0) + "(Ages 5-11)");
            } else if (vaccineType.get(0).equals("Moderna")) {
                nameOfServicesTV.setText(vaccineType.get(0) + "(Ages 18+)");
            } else if (vaccineType.get(0).equals("Johnson&Johnson")) {
                nameOfServicesTV.setText(vaccineType.get(0) + "(Ages 18+)");
            } else if (vaccineType.get(0).equals("Jynneos")) {
                nameOfServicesTV.setText(vaccineType.get(0) + "(Ages 12+)");
            } else {
                nameOfServicesTV.setText(vaccineType.get(0));
            }
        }
        ArrayList<String> serviceType = (ArrayList<String>) filter.get("ServiceType");
        double DistanceType = (Double) filter.get("DistanceType");
        String ZipCodeType = (String) filter.get("ZipCodeType");
        String ZipCodeTypeAddress = (String) filter.get("AddressZipCod");
        // If no product, service or radius is chosen and neither zip value passes the check, the
        // method returns early and the sheet stays open. In every other case the sheet is
        // dismissed before filtering.
        if (vaccineType.size() == 0 && serviceType.size() == 0 && DistanceType == 0 &&
                !Utils.checkForNullAndEmptyString(ZipCodeType) && !Utils.checkForNullAndEmptyString(ZipCodeTypeAddress)) {
            return;
        } else {
            bottomFragmentTypesOfServices.dismiss();
        }
        // Each product block adds every clinic that has a sub-model with exactly that inventory
        // name. A clinic offering two chosen products is added twice, and the de-duplication at
        // the end removes the copy. When several label-setting blocks match, the last one decides
        // nameOfServicesTV.
        if (vaccineType.contains("Pfizer")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Pfizer".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
            nameOfServicesTV.setText("Pfizer");
        }
        if (vaccineType.contains("Johnson&Johnson")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Johnson&Johnson".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
            nameOfServicesTV.setText("Johnson&Johnson (Ages 18+)");
        }
        if (vaccineType.contains("Pfizer - Pediatric")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Pfizer - Pediatric".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
            nameOfServicesTV.setText("Pfizer - Pediatric (Ages 5-11)");
        }
        if (vaccineType.contains("Comirnaty")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Comirnaty".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
            nameOfServicesTV.setText("Comirnaty (Ages 12+)");
        }
        if (vaccineType.contains("Moderna")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Moderna".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
            nameOfServicesTV.setText("Moderna (Ages 18+)");
        }
        if (vaccineType.contains("Moderna - Pediatric")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Moderna - Pediatric".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
            nameOfServicesTV.setText("Moderna - Pediatric (Ages 6-11)");
        }
        if (vaccineType.contains("Pfizer - Infant / Toddler")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Pfizer - Infant / Toddler".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
            nameOfServicesTV.setText("Pfizer-Infant/Toddler (Ages 6m-4y)");
        }
        if (vaccineType.contains("Moderna - Infant / Toddler")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Moderna - Infant / Toddler".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
            nameOfServicesTV.setText("Moderna-Infant/Toddler (Ages 6m-5y)");
        }
        if (vaccineType.contains("PCR")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "PCR".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }
        if (vaccineType.contains("Antigen")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Antigen".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("Jynneos")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Jynneos".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("Novavax")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Novavax".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("Fluarix")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Fluarix".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("Pfizer Bivalent")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Pfizer Bivalent".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("Moderna Bivalent")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Moderna Bivalent".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("Respiratory Pathogen Panel")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Respiratory Pathogen Panel".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("Respiratory Testing")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "Respiratory Testing".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("FLU")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "FLU".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("COVID-19/FluA/FluB Test")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "COVID-19/FluA/FluB Test".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("COVID-19 COMBO PCR TEST")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "COVID-19 COMBO PCR TEST".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        // This block runs when "PCR COVID-19 TEST" is selected and matches sub-models with that
        // name.
        if (vaccineType.contains("PCR COVID-19 TEST")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "PCR COVID-19 TEST".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("RAPID COVID-19 TEST")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "RAPID COVID-19 TEST".contains(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("RSV/FLU/COVID-19 PCR TEST")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "RSV/FLU/COVID-19 PCR TEST".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        if (vaccineType.contains("FLU/COVID-19 COMBO PCR TEST")) {
            for (Clinic clinic : clinicListnew) {
                List<Clinic> matchingClinicInventory = clinic.getSubModels().stream().filter(subModel -> "FLU/COVID-19 COMBO PCR TEST".equals(subModel.getInventoryName())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchingClinicInventory)) {
                    vaccineTypeClinics.add(clinic);
                }
            }
        }

        // Each service filter narrows the current selection, or the whole list when the selection is empty
        List<Clinic> serviceTypeClinics;
        // With a product selection, only its ADA-capable clinics are kept; without one, the
        // ADA-capable clinics of the full list are used. Either way, the result can be empty.
        if (serviceType.contains("ADA Accessible")) {
            serviceTypeClinics = new ArrayList<>();
            List<Clinic> tempServiceTypeClinics;
            if (vaccineTypeClinics.size() > 0) {
                tempServiceTypeClinics = vaccineTypeClinics.stream().filter(x -> x.isAdaSupport()).collect(Collectors.toList());
            } else {
                serviceTypeClinics = clinicListnew.stream().filter(x -> x.isAdaSupport()).collect(Collectors.toList());
                tempServiceTypeClinics = vaccineTypeClinics;
            }
            if (serviceTypeClinics.size() <= 0) {
                serviceTypeClinics = tempServiceTypeClinics;
            }

        } else {
            serviceTypeClinics = vaccineTypeClinics;
        }
        // Once an option empties the selection, the next option starts again from the full list.
        // Example: if Disability Request leaves nothing, Spanish then keeps the Spanish-speaking
        // clinics of all clinicListnew.
        if (serviceType.contains("Disability Request")) {
            List<Clinic> tempServiceTypeClinics = new ArrayList<>();
            if (serviceTypeClinics.size() > 0) {
                serviceTypeClinics = serviceTypeClinics.stream().filter(x -> x.isDisabledRequest()).collect(Collectors.toList());
            } else {
                tempServiceTypeClinics = clinicListnew.stream().filter(x -> x.isDisabledRequest()).collect(Collectors.toList());
            }
            if (tempServiceTypeClinics.size() > 0) {
                serviceTypeClinics = tempServiceTypeClinics;
            }
        }
        if (serviceType.contains("Spanish")) {
            List<Clinic> tempServiceTypeClinics = new ArrayList<>();
            if (serviceTypeClinics.size() > 0) {
                serviceTypeClinics = serviceTypeClinics.stream().filter(x -> x.isSpanish()).collect(Collectors.toList());
            } else {
                tempServiceTypeClinics = clinicListnew.stream().filter(x -> x.isSpanish()).collect(Collectors.toList());
            }
            if (tempServiceTypeClinics.size() > 0) {
                serviceTypeClinics = tempServiceTypeClinics;
            }
        }
        if (serviceType.contains("Walk-Up")) {
            List<Clinic> tempServiceTypeClinics = new ArrayList<>();
            if (serviceTypeClinics.size() > 0) {
                serviceTypeClinics = serviceTypeClinics.stream().filter(x -> x.isWalkUp()).collect(Collectors.toList());
            } else {
                tempServiceTypeClinics = clinicListnew.stream().filter(x -> x.isWalkUp()).collect(Collectors.toList());
            }
            if (tempServiceTypeClinics.size() > 0) {
                serviceTypeClinics = tempServiceTypeClinics;
            }
        }

        if (serviceType.contains("Drive Thru")) {
            List<Clinic> tempServiceTypeClinics = new ArrayList<>();
            if (serviceTypeClinics.size() > 0) {
                serviceTypeClinics = serviceTypeClinics.stream().filter(x -> x.isDriveThru()).collect(Collectors.toList());
            } else {
                tempServiceTypeClinics = clinicListnew.stream().filter(x -> x.isDriveThru()).collect(Collectors.toList());
            }
            if (tempServiceTypeClinics.size() > 0) {
                serviceTypeClinics = tempServiceTypeClinics;
            }
        }

        if (serviceType.contains("ASL")) {
            List<Clinic> tempServiceTypeClinics = new ArrayList<>();
            if (serviceTypeClinics.size() > 0) {
                serviceTypeClinics = serviceTypeClinics.stream().filter(x -> x.isASL()).collect(Collectors.toList());
            } else {
                tempServiceTypeClinics = clinicListnew.stream().filter(x -> x.isASL()).collect(Collectors.toList());
            }
            if (tempServiceTypeClinics.size() > 0) {
                serviceTypeClinics = tempServiceTypeClinics;
            }
        }
        // The radius narrows the current selection. It compares each clinic's getDistance() from
        // the address step against DistanceType. It scans the full list only
        // when no vaccine or service type was chosen.
        if (DistanceType > 0) {
            List<Clinic> tempServiceTypeClinics = new ArrayList<>();
            if (serviceTypeClinics.size() > 0) {
                // Example: with DistanceType 10, clinics at 4.2 and 9.9 miles stay and one at 12
                // miles is removed.
                tempServiceTypeClinics = serviceTypeClinics.stream().filter(x -> x.getDistance() <= DistanceType).collect(Collectors.toList());
            } else if (vaccineType.size() == 0 && serviceType.size() == 0) {
                tempServiceTypeClinics = clinicListnew.stream().filter(x -> x.getDistance() <= DistanceType).collect(Collectors.toList());
            }
            // If products or services were chosen but none matched, the radius step leaves an
            // empty list and nothing is shown.
            serviceTypeClinics = tempServiceTypeClinics;
        }
        if (serviceTypeClinics != null && serviceTypeClinics.size() > 0) {
            // Drop duplicate clinics by id
            List<Clinic> uniqueClinics = serviceTypeClinics.stream()
                    .collect(Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Clinic::getId))),
                            ArrayList::new));
            // The TreeSet above orders uniqueClinics by id, so the list is shown in id order, not
            // in the distance order from the address step.
            adapterNearbyClinic.updateClinicsList(uniqueClinics);
            NearbyClinicRecyclerView.setVisibility(View.VISIBLE);
            clinicsAvaliableTV.setText(uniqueClinics.size() + " Available Clinic(s)");
            errorMessageTV.setVisibility(View.GONE);
            noClinicsIV.setVisibility(View.GONE);
        }
        // Refreshes the device location. Through getLocationDetails, this rewrites the address
        // field again.
        getCurrentLocation();
    }

    /**
     * Creates a new filter sheet on every call. selectedService and pos choose its opening
     * section, and filterMap restores the last choices. "testingType" carries the current label
     * text and is added only when that text is non-empty.
     */
    private void openBottmDialog() {
        bottomFragmentTypesOfServices = new BottomFragmentTypesOfServices(this);
        Bundle bundle = new Bundle();
        bundle.putString("serviceName", selectedService);
        bundle.putString("taskName", taskName);
        bundle.putString("passInventoryType", passInventoryType);
        if (nameOfServicesTV.getText().toString().length() > 0) {
            bundle.putString("testingType", nameOfServicesTV.getText().toString());
        }
        if (surveyDic != null) {
            // Put after the first put, so a present survey replaces "passInventoryType" with its
            // upper-cased care plan name.
            bundle.putString("passInventoryType", surveyDic.getCareplanName().toUpperCase());
        }
        if (task != null && task.getPatientAge() != null) {
            bundle.putLong("patientAge", task.getPatientAge());
        }
        if (previousVaccineFromAssessment != null) {
            bundle.putString("previousVaccineFromAssessment", previousVaccineFromAssessment);
        }
        if (Utils.checkForNullAndEmptyString(ageRange)) {
            bundle.putString("ageRange", ageRange);
        }
        bundle.putInt("servicePos", pos);
        bundle.putSerializable("filterMap", filterMap);
        bottomFragmentTypesOfServices.setArguments(bundle);
        bottomFragmentTypesOfServices.setCancelable(true);
        bottomFragmentTypesOfServices.show(getSupportFragmentManager().beginTransaction(), "TAG");
    }

    /**
     * If neither fine nor coarse location permission is held, the disclosure dialog is shown
     * instead. With permission, only the last GPS fix is used. That fix can be null, for example
     * before any fix, and then nothing changes.
     */
    private void getCurrentLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            disclosureDialog(Constants.LOCATION);
        } else {
            // Only the GPS provider is asked; fixes from other providers are not considered.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                current_lat = location.getLatitude();
                current_longi = location.getLongitude();
                getLocationDetails(current_lat, current_longi);
            }
        }
    }

    /**
     * Reverse-geocodes a point into current_address and fills the address field. A pending filter
     * address wins. Otherwise a signed-in user sees the session's saved full address and a guest
     * sees the device address. Exceptions are only printed.
     */
    private void getLocationDetails(double lat, double lng) {
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                current_address = addresses.get(0).getAddressLine(0);
                if (sharedPreferenceController.getUserSession() != null) {
                    if (Utils.checkForNullAndEmptyString(fullAddress)) {
                        addressET.setText(fullAddress);
                    } else {
                        addressET.setText(sharedPreferenceController.getUserSession().getLocation().getFullAddress());
                    }
                } else {
                    if (Utils.checkForNullAndEmptyString(fullAddress)) {
                        addressET.setText(fullAddress);
                        // For guests the filter address is cleared after one use, so the next
                        // refresh shows the device address.
                        fullAddress = "";
                    } else {
                        addressET.setText(current_address);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a modal no-clinic dialog. OK closes it and finishes this activity. The register
     * option, visible only to guests, closes it and calls proceedNext.
     */
    private void showDialogNoClinics() {
        String message;
        // The null check comes before the negation. A task that cannot book shows the
        // limited-supply text with the task's date, or with the current time in the task's time
        // zone when the task has no creation date.
        if (task != null && task.isCanBookAppt() != null && !task.isCanBookAppt()) {
            if (task.getDateCreated() != null) {
                message = getString(R.string.vaccines_are_currently_in_limited_supply) + " " + dateUtils.getFullaDateforShowNoClinicsDialog(task) + " " + getString(R.string.and_notify);
            } else {
                message = getString(R.string.vaccines_are_currently_in_limited_supply) + " " + Utils.getDateInFormat("MMMM dd, yyyy \u2022 hh:mm a", String.valueOf(System.currentTimeMillis())) + "  (" + dateUtils.getTimezoneFromData(task.getTimeZoneId(), String.valueOf(System.currentTimeMillis()), "zzz") + ") " + getString(R.string.and_notify);
            }
        } else {
            // Guests fall back to the device's default time-zone id. Types other than "COVID-19"
            // then get the limited-supply text; "COVID-19" or a null type gets the generic text.
            String timeZoneId = sharedPreferenceController.getUserSession() != null ? sharedPreferenceController.getUserSession().getTimeZoneId() : TimeZone.getTimeZone(TimeZone.getDefault().getID()).getID();
            if (passInventoryType != null && !passInventoryType.equals("COVID-19")) {
                message = getString(R.string.vaccines_are_currently_in_limited_supply) + " " + Utils.getDateInFormat("MMMM dd, yyyy \u2022 hh:mm a", String.valueOf(System.currentTimeMillis())) + "  (" + dateUtils.getTimezoneFromData(timeZoneId, String.valueOf(System.currentTimeMillis()), "zzz") + ") " + getString(R.string.and_notify);
            } else {
                message = getString(R.string.noClinicAppointmentIsCurrentlyAvailable);
            }
        }
        builder = new AlertDialog.Builder(ChooseFromNearbyLocationActivity.this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_no_clinic, viewGroup, false);
        okLayout = dialogView.findViewById(R.id.okLayout);
        registerLayout = dialogView.findViewById(R.id.registerLayout);
        if (sharedPreferenceController.getUserSession() != null) {
            registerLayout.setVisibility(View.GONE);
        } else {
            registerLayout.setVisibility(View.VISIBLE);
        }
        titleTV = dialogView.findViewById(R.id.title);
        titleTV.setText(message);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        builder.setCancelable(false);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finish();
            }
        });
        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                proceedNext();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Signed-in users open the booking screen in direct-registration mode with request 112. Guests
     * get the quick registration sheet, which reports back through onSubmitQuickRegistration.
     */
    private void proceedNext() {
        if (sharedPreferenceController.getUserSession() != null) {
            intent = new Intent(this, BookAppointmentActivity.class);
            intent.putExtra(Constants.DIRECT_REGISTRATION, Constants.DIRECT_REGISTRATION);
            intent.putExtra("surveyDic", surveyDic);
            intent.putExtra("carePlan", carePlan);
            startActivityForResult(intent, 112);
        } else {
            bottomFragmentRegisterAccount = new BottomFragmentRegisterAccount(this);
            bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
        }
    }

    @Override
    public void loadedAllPatientVisitedLocationsSuccessfully(List<LocationResource> visitedLocationResources) {

    }


    @Override
    public void loadedPillModelVersionSuccessfully(Float model_version) {

    }

    @Override
    public void loadedCovidReportSuccessfully(JsonObject patientCovidReport) {
    }

    @Override
    public void receivedPatientLocationSuccessfully(LocationResource myBaseLocationResource) {

    }

    @Override
    public void addedVisitedLocationSuccessfully(JsonObject addedVisitedLocation) {
    }

    /**
     * doInBackground runs Init and onPostExecute runs GetData on the UI thread. This order
     * guarantees that GetData sees every field Init has set.
     */
    class ChooseClinicAsynkTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            Init();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            GetData();
        }
    }

    /**
     * The adapter is built in the background. It is then attached on the UI thread with a new
     * layout manager, and the invite-code row and its label are revealed.
     */
    class PopulateClinicsAsynkTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            setClinicDataToAdapter();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            NearbyClinicRecyclerView.setLayoutManager(new LinearLayoutManager(ChooseFromNearbyLocationActivity.this));
            NearbyClinicRecyclerView.setAdapter(adapterNearbyClinic);
            dontSeeLableTV.setVisibility(View.VISIBLE);
            invitationCodeET.setVisibility(View.VISIBLE);
            confirmInviteBtn.setVisibility(View.VISIBLE);
            if (clinicListnew != null && clinicListnew.size() > 0) {
                clinicsAvaliableTV.setText(clinicListnew.size() + " Available Clinic(s)");
            }
        }
    }

    /**
     * Geocodes the address field text, rounds the coordinates to four decimals as
     * onCOnfirmLocation does, stores each clinic's distance, sorts clinicListnew nearest first and
     * shows it. Nothing changes when no clinics are loaded, the text matches no place, or an
     * IOException is thrown.
     */
    private void getCurrentLocationAndFilterClinicList() {
        try {
            if (clinicListnew != null && clinicListnew.size() > 0) {
                List<Clinic> DistanceArraylist = new ArrayList<>();
                Geocoder geocoder = new Geocoder(ChooseFromNearbyLocationActivity.this, Locale.getDefault());
                List<Address> addresses = (ArrayList<Address>) geocoder.getFromLocationName(addressET.getText().toString(), 1);
                if (addresses != null && addresses.size() > 0) {
                    double lat = (addresses.get(0).getLatitude());
                    double longi = (addresses.get(0).getLongitude());
                    final Formatter latFormatter = new Formatter();
                    final Formatter lngFormatter = new Formatter();
                    final Object[] argLat = {new Double(lat)};
                    latFormatter.format(Locale.US, "%.4f", argLat);
                    lngFormatter.format(Locale.US, "%.4f", new Double(longi));

                    String lat_val = String.valueOf(latFormatter);
                    String lng_val = String.valueOf(lngFormatter);
                    for (int i = 0; i < clinicListnew.size(); i++) {
                        double distaceValue = distance(Double.parseDouble(lat_val), Double.parseDouble(lng_val), clinicListnew.get(i).getClinicOrganization().getAddress().getGpsLatitude(), clinicListnew.get(i).getClinicOrganization().getAddress().getGpsLongitude());
                        clinicListnew.get(i).setDistance(distaceValue);
                    }
                    Collections.sort(clinicListnew, new Comparator<Clinic>() {
                        @Override
                        public int compare(Clinic o1, Clinic o2) {
                            return Double.valueOf(o1.getDistance()).compareTo(o2.getDistance());
                        }
                    });
                    if (clinicListnew != null && clinicListnew.size() > 0) {
                        DistanceArraylist.addAll(clinicListnew);
                    }
                    if (clinicListnew != null && clinicListnew.size() > 0) {
                        adapterNearbyClinic.updateClinicsList(clinicListnew);
                        NearbyClinicRecyclerView.setVisibility(View.VISIBLE);
                        clinicsAvaliableTV.setText(clinicListnew.size() + " Available Clinic(s)");
                        errorMessageTV.setVisibility(View.GONE);
                        noClinicsIV.setVisibility(View.GONE);
                    } else {
                        adapterNearbyClinic.updateClinicsList(clinicListnew);
                        showNoClinicAvailableView();
                    }
                }
            }
        } catch (IOException ex) {
            // Geocoding failed; the clinic list stays as it is
        }
    }

    /**
     * A known care plan name overrides the one typed in the sheet. The data is kept for later
     * steps, and the email check must pass before a patient is created.
     */
    @Override
    public void onSubmitQuickRegistration(PatientCreateEnrollShort patientCreateEnrollShort) {
        if (carePlan != null && carePlan.getName() != null) {
            patientCreateEnrollShort.setCareplanName(carePlan.getName());
        } else {
            patientCreateEnrollShort.setCareplanName(patientCreateEnrollShort.getCareplanName());
        }
        this.patientCreateEnrollShort = patientCreateEnrollShort;
        createPatientOnboardPresenter.isEmailExist(patientCreateEnrollShort.getEmail());
    }

    @Override
    public void isEmailExist(boolean isEmailExist) {
        // A free email creates the patient, and createPatientSuceesfully follows. A taken email
        // shows an error and reopens the same sheet instance.
        if (!isEmailExist) {
            createPatientOnboardPresenter.createNewPatientOnBoardShort(patientCreateEnrollShort);
        } else {
            Utils.openNoticeToast(ChooseFromNearbyLocationActivity.this, "Error", getString(R.string.address_alrady_exist));
            bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
        }
    }

    @Override
    public void isEmailExistFailed() {
        Utils.openNoticeToast(this, "Error", getString(R.string.failed_check_acc_exist));
    }

    @Override
    public void loginOnBoardShortSuccess() {

    }

    @Override
    public void loginOnBoardShortFailed() {

    }

    @Override
    public void createPatientSuceesfully(PatientResource patientResource) {
        // Shows the confirmation fragment, with the stored registration data as "patientInfo".
        openFragment(new FragmentConfirmYourAccount());
    }

    @Override
    public void createPatientFailed() {
        Utils.openNoticeToast(this, "Error", getResources().getString(R.string.failed_to_create_patient));
    }

    @Override
    public void updatePagerData(Task targetTask) {

    }

    /**
     * Replaces the clinicsFrame container, with slide animations and a back-stack entry. The
     * quick-registration data is passed as "patientInfo".
     */
    public void openFragment(Fragment fragment) {
        Bundle bd = new Bundle();
        bd.putString(Constants.I_NEW_HERE, Constants.I_NEW_HERE);
        bd.putSerializable("patientInfo", patientCreateEnrollShort);
        fragment.setArguments(bd);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.clinicsFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        // commitAllowingStateLoss lets the commit run even after state has been saved. The
        // trade-off is that the change is lost if the activity is then recreated.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Puts the calendar fragment into calenderViewFrame with the known days, then sets
     * isOpenCalender. The cast requires clinicDatesList to be a Serializable list.
     */
    public void openSelectDateFragment(Fragment fragment) {
        Bundle bd = new Bundle();
        bd.putString(Constants.I_NEW_HERE, Constants.I_NEW_HERE);
        bd.putSerializable("ClinicsDateList", (Serializable) clinicDatesList);
        fragment.setArguments(bd);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.calenderViewFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
        isOpenCalender = true;
    }

    @Override
    public void OnClickConfirmMethod(HashMap<String, Object> filterMap) {
    }

    @Override
    public void onContinueClick() {
        // Asks only for ACCESS_FINE_LOCATION, with request code REQUEST_LOCATION.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_LOCATION);
    }

    /**
     * Shows at most one non-cancelable disclosure dialog; a call while one is showing simply
     * returns. For Constants.LOCATION, only the location section is visible. The sections act like
     * an accordion: opening one rotates its arrow to 180 degrees and collapses the others.
     */
    private void disclosureDialog(String callFrom) {
        if (disclosureDialog != null && disclosureDialog.isShowing()) {
            return;
        }
        disclosureDialog = new Dialog(this);
        disclosureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disclosureDialog.setCancelable(false);
        disclosureDialog.setContentView(R.layout.layout_disclosure_dialog);
        Button continueBtn = (Button) disclosureDialog.findViewById(R.id.continueBtn);
        ImageView locationExpandIV = disclosureDialog.findViewById(R.id.locationExpandIV);
        TextView locationDetailTV = disclosureDialog.findViewById(R.id.locationDetailTV);
        ImageView cameraExpandIV = disclosureDialog.findViewById(R.id.cameraExpandIV);
        TextView cameraDetailTV = disclosureDialog.findViewById(R.id.cameraDetailTV);
        ImageView audioExpandIV = disclosureDialog.findViewById(R.id.audioExpandIV);
        TextView audioDetailTV = disclosureDialog.findViewById(R.id.audioDetailTV);
        ImageView storageExpandIV = disclosureDialog.findViewById(R.id.storageExpandIV);
        TextView storageDetailTV = disclosureDialog.findViewById(R.id.storageDetailTV);
        LinearLayout locationLayout = (LinearLayout) disclosureDialog.findViewById(R.id.locationLayout);
        LinearLayout cameraLayout = (LinearLayout) disclosureDialog.findViewById(R.id.cameraLayout);
        LinearLayout audioLayout = (LinearLayout) disclosureDialog.findViewById(R.id.audioLayout);
        LinearLayout storageLayout = (LinearLayout) disclosureDialog.findViewById(R.id.storageLayout);


        if (callFrom != null) {
            if (callFrom.equals(Constants.LOCATION)) {
                locationLayout.setVisibility(View.VISIBLE);
                cameraLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
            }
        }

        locationExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationDetailTV.isShown()) {
                    locationDetailTV.setVisibility(View.GONE);
                    locationExpandIV.setRotation(0f);
                } else {
                    locationExpandIV.setRotation(180f);
                    locationDetailTV.setVisibility(View.VISIBLE);
                    cameraExpandIV.setRotation(0f);
                    cameraDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0f);
                    audioDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0f);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        cameraExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraDetailTV.isShown()) {
                    cameraDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0f);
                } else {
                    cameraDetailTV.setVisibility(View.VISIBLE);
                    cameraExpandIV.setRotation(180f);
                    locationExpandIV.setRotation(0f);
                    locationDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0f);
                    audioDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0f);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        audioExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioDetailTV.isShown()) {
                    audioDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0f);
                } else {
                    audioDetailTV.setVisibility(View.VISIBLE);
                    audioExpandIV.setRotation(180f);
                    locationExpandIV.setRotation(0f);
                    locationDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0f);
                    cameraDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0f);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        storageExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storageDetailTV.isShown()) {
                    storageDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0f);
                } else {
                    storageDetailTV.setVisibility(View.VISIBLE);
                    storageExpandIV.setRotation(180f);
                    locationExpandIV.setRotation(0f);
                    locationDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0f);
                    cameraDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0f);
                    audioDetailTV.setVisibility(View.GONE);
                }
            }
        });

        disclosureDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disclosureDialog.dismiss();
                ActivityCompat.requestPermissions(ChooseFromNearbyLocationActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION);
            }
        });

        // Back dismisses the dialog and closes every activity in the task. The listener returns
        // true for every key, so no key reaches the dialog's default handling.
        disclosureDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (disclosureDialog != null) {
                        disclosureDialog.dismiss();
                    }
                    finishAffinity();
                }
                return true;
            }
        });
        disclosureDialog.show();

    }


    /**
     * Opens the assessment screen with the selection fields and the clicked clinic. The "action"
     * extra starts as "registration" and is replaced by the activity's action when one exists. A
     * task adds its id and marks "redirectedFromHOME". Progress is hidden just before the screen
     * starts.
     */
    private void redirectToInitialAssessmentScreen(Clinic clinic) {
        intent = new Intent(getApplicationContext(), ActivityStartAssessment.class);
        intent.putExtra("carePlanName", carePlanName);
        intent.putExtra("action", "registration");
        intent.putExtra("SelectedAddressLat", SelectedAddressLat);
        intent.putExtra("SelectedAddressLong", SelectedAddressLong);
        intent.putExtra("SelectedSpendingTime", SelectedSpendingTime);
        intent.putExtra("SelectedStatus", SelectedStatus);
        intent.putExtra("SelectedTestingLocation", SelectedTestingLocation);
        intent.putExtra("SelectedHospitalTiming", SelectedHospitalTiming);
        intent.putExtra("SelectedAppointmentDate", SelectedAppointmentDate);
        intent.putExtra("SelectedTotalPerson", SelectedTotalPerson);
        intent.putExtra("SelectedCity", SelectedCity);
        intent.putExtra("SelectedState", SelectedState);
        intent.putExtra("SelectedPostalCode", SelectedPostalCode);
        intent.putExtra("SelectedCountry", SelectedCountry);
        intent.putExtra("location_ID", location_ID);
        intent.putExtra("Task", task);
        intent.putExtra("inventeryType", clinic.getInventoryType());
        intent.putExtra("surveyDic", surveyDic);
        intent.putExtra("clinicApmtId", clinic.getId());
        // Carries dueDate, which the click callback took from the clinic's end date.
        intent.putExtra("startdateClicnic", dueDate);
        intent.putExtra("hostLocationId", clinic.getHostLocationId());
        intent.putExtra("inventeryName", clinic.getInventoryName());
        intent.putExtra("Clinic", clinic);
        intent.putExtra("carePlan", carePlan);
        if (clinic.getTimeZoneId() != null) {
            intent.putExtra("timeZoneId", clinic.getTimeZoneId());
        }
        if (clinic.getClinicOrganization() != null && clinic.getClinicOrganization().getAddress() != null) {
            intent.putExtra("clinicOrgId", clinic.getClinicOrganization().getAddress().getId());
        }
        intent.putExtra("isUpdate", "registration");

        if (task != null) {
            intent.putExtra("taskID", task.getId());
            intent.putExtra("redirectedFromHOME", "mainscreen");
        }
        if (redirectedFrom != null) {
            intent.putExtra("redirectedFrom", redirectedFrom);
        }
        if (action != null) {
            intent.putExtra("action", action);
        }
        hideProgress();
        intent.putExtra("isVaccinationPreScreening", "isVaccinationPreScreening");
        startActivity(intent);
    }

    /**
     * Sends the same extras as the assessment route, except that it has no carePlanName, no
     * default "action" and no "isVaccinationPreScreening". The result comes back under request
     * code 112.
     */
    private void redirectToBookAppointmentScreen(Clinic clinic) {
        intent = new Intent(this, BookAppointmentActivity.class);
        intent.putExtra("SelectedAddressLat", SelectedAddressLat);
        intent.putExtra("SelectedAddressLong", SelectedAddressLong);
        intent.putExtra("SelectedSpendingTime", SelectedSpendingTime);
        intent.putExtra("SelectedStatus", SelectedStatus);
        intent.putExtra("SelectedTestingLocation", SelectedTestingLocation);
        intent.putExtra("SelectedHospitalTiming", SelectedHospitalTiming);
        intent.putExtra("SelectedAppointmentDate", SelectedAppointmentDate);
        intent.putExtra("SelectedTotalPerson", SelectedTotalPerson);
        intent.putExtra("SelectedCity", SelectedCity);
        intent.putExtra("SelectedState", SelectedState);
        intent.putExtra("SelectedPostalCode", SelectedPostalCode);
        intent.putExtra("SelectedCountry", SelectedCountry);
        intent.putExtra("location_ID", location_ID);
        intent.putExtra("Task", task);
        intent.putExtra("inventeryType", clinic.getInventoryType());
        intent.putExtra("surveyDic", surveyDic);
        intent.putExtra("clinicApmtId", clinic.getId());
        intent.putExtra("startdateClicnic", dueDate);
        intent.putExtra("hostLocationId", clinic.getHostLocationId());
        intent.putExtra("inventeryName", clinic.getInventoryName());
        intent.putExtra("Clinic", clinic);
        intent.putExtra("carePlan", carePlan);
        if (clinic.getTimeZoneId() != null) {
            intent.putExtra("timeZoneId", clinic.getTimeZoneId());
        }
        if (clinic.getClinicOrganization() != null && clinic.getClinicOrganization().getAddress() != null) {
            intent.putExtra("clinicOrgId", clinic.getClinicOrganization().getAddress().getId());
        }
        intent.putExtra("isUpdate", "registration");
        if (task != null) {
            intent.putExtra("taskID", task.getId());
            intent.putExtra("redirectedFromHOME", "mainscreen");
        }
        if (redirectedFrom != null) {
            intent.putExtra("redirectedFrom", redirectedFrom);
        }
        if (action != null) {
            intent.putExtra("action", action);
        }
        hideProgress();
        // REORDER_TO_FRONT brings an existing booking screen in this task forward instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 112);
    }
}
