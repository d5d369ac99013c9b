/*
 * Collects search filter choices (a vaccine or testing type, extra services, a distance, and a zip
 * code or full address) in a bottom sheet and hands them back through OnConfirmLocationListener.
 * setupDialog inflates the layout and calls initUI, which reads the fragment arguments, seeds the
 * working selections from a prior filterMap, builds the three RecyclerView adapters and shows only
 * the section named by serviceName. Adapter callbacks write into the shared fields vaccineType,
 * selected_serviceType and distance, and each one re-checks whether Apply should be enabled. Apply
 * packs those fields and the text inputs into one HashMap, passes it to the listener and
 * dismisses. An empty serviceName or a tap on mapLayout fills zipCodeET by reverse geocoding the
 * last GPS fix.
 */
package com.valralio.curapatient.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterAvailableServices;
import com.valralio.curapatient.adapters.AdapterDistance;
import com.valralio.curapatient.adapters.AdapterVaccineType;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BottomFragmentTypesOfServices extends BottomSheetDialogFragment implements AdapterVaccineType.OnVaccineClickListner, AdapterAvailableServices.OnServiceClickListener, View.OnClickListener,AdapterDistance.OnDistanceClickListener {
    String serviceNAME;
    int servicePosition;
    TextView headerTV,cancelTV,clearAllTV;
    RecyclerView availableServicesRecyclerView, distanceRecyclerView, chooseVaccineTypeRV;
    AdapterAvailableServices adapterAvailableServices;
    LinearLayout autoLayout, zeroLayout, distanceLayout, vaccineTypeLayout, secondDisLayout,
            fiveDistLayout, tenDistLayout, twentyFiveDistLayout, fiftyLayout, mapLayout, zipCodeLayout, availableServicesLayout,addressLayout;
    TextView  autoTV, zeroTV, secondTV, fifthTV, tenthTV, twentyFiveTV, fiftyTV,comirnatyTV;
    AdapterDistance adapterDistance;
    EditText zipCodeET,addressZipCodeET, fullAddressET, cityET, stateET, countryET;
    Button applyBtn;
    String zipCode,userAddressZipcode;
    /**
     * These stay null unless initUI reads them from the arguments, so every branch that uses them
     * tests for null first.
     */
    String passInventoryType = null, taskName = null, testingType = null, previousVaccineFromAssessment, ageRange;
    AdapterVaccineType adapterVaccineType;
    /**
     * vaccineType, addressList and selected_serviceType are created here so that callbacks and
     * initDefaultMapWithFilterMap can add to them before Apply. The other three lists are assigned
     * in initUI.
     */
    ArrayList<String> vaccineTypeInit, distanceList, servicesType, vaccineType = new ArrayList<>(),addressList=new ArrayList<>()  ,selected_serviceType = new ArrayList<>();
    /**
     * One map is reused on every Apply. HashMap.put stores the list objects themselves, not
     * copies, so the listener receives the same lists this fragment keeps editing.
     */
    HashMap<String,Object> hashMap=new HashMap<>();


    /**
     * A distance of 0 means no distance is chosen, and enableApplyBtn treats 0 as unset.
     */
    double distance;
    CoordinatorLayout.Behavior behavior;
    Long patientAge;
    /**
     * Holds the selections from an earlier Apply, passed in through the arguments. The keys read
     * here are "VaccineType", "ServiceType", "DistanceType", "ZipCodeType" and "Address".
     */
    HashMap<String, Object> filterMap;
    Context context;
    OnConfirmLocationListener listener;

    /**
     * Apply calls the listener without a null check, so it must be non-null.
     */
    public BottomFragmentTypesOfServices(OnConfirmLocationListener listener) {
        this.listener = listener;
    }


    /**
     * The first address line of the most recent reverse-geocoding result.
     */
    String current_address = "";

    SharedPreferenceController sharedPreferenceController;


    /**
     * Coordinates of the last GPS fix read by getCurrentLocation.
     */
    double current_lat,current_longi;


    /**
     * Views are looked up first because later steps need them: getCurrentLocation writes to
     * zipCodeET and applyBtn, and enableApplyBtn reads both. The option lists servicesType,
     * distanceList and vaccineTypeInit must be filled before initAdapters builds adapters over
     * them.
     */
    public void initUI(View view) {
        chooseVaccineTypeRV = view.findViewById(R.id.chooseVaccineTypeRV);
        applyBtn = view.findViewById(R.id.applyBtn);
        vaccineTypeLayout = view.findViewById(R.id.vaccineTypeLayout);
        distanceLayout = view.findViewById(R.id.distanceLayout);
        autoLayout = view.findViewById(R.id.autoLayout);
        zeroLayout = view.findViewById(R.id.zeroLayout);
        secondDisLayout = view.findViewById(R.id.secondDisLayout);
        fiveDistLayout = view.findViewById(R.id.fiveDistLayout);
        tenDistLayout = view.findViewById(R.id.tenDistLayout);
        twentyFiveDistLayout = view.findViewById(R.id.twentyFiveDistLayout);
        fiftyLayout = view.findViewById(R.id.fiftyLayout);
        autoTV = view.findViewById(R.id.autoTV);
        zeroTV = view.findViewById(R.id.zeroTV);
        secondTV = view.findViewById(R.id.secondTV);
        fifthTV = view.findViewById(R.id.fifthTV);
        tenthTV = view.findViewById(R.id.tenthTV);
        twentyFiveTV = view.findViewById(R.id.twentyFiveTV);
        fiftyTV = view.findViewById(R.id.fiftyTV);
        autoLayout.setOnClickListener(this);
        zeroLayout.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        secondDisLayout.setOnClickListener(this);
        availableServicesRecyclerView = view.findViewById(R.id.availableServicesRecyclerView);
        distanceRecyclerView = view.findViewById(R.id.distanceRecyclerView);
        mapLayout = view.findViewById(R.id.mapLayout);
        zipCodeET = view.findViewById(R.id.zipCodeET);
        zipCodeLayout = view.findViewById(R.id.zipCodeLayout);
        availableServicesLayout = view.findViewById(R.id.availableServicesLayout);
        clearAllTV =view.findViewById(R.id.clearAllTV);

        addressLayout = view.findViewById(R.id.addressLayout);
        fullAddressET = view.findViewById(R.id.fullAddressET);
        cityET = view.findViewById(R.id.cityET);
        stateET = view.findViewById(R.id.stateET);
        addressZipCodeET = view.findViewById(R.id.addressZipCodeET);
        countryET = view.findViewById(R.id.countryET);


        clearAllTV.setOnClickListener(this);
        comirnatyTV=view.findViewById(R.id.comirnatyTV);
        headerTV= view.findViewById(R.id.headerTV);
        cancelTV=view.findViewById(R.id.cancelTV);
        cancelTV.setOnClickListener(this);
        mapLayout.setOnClickListener(this);


        sharedPreferenceController = new SharedPreferenceController(getActivity());

        // The address form starts empty each time the UI is built. Apply reads whatever the user
        // types here.
        fullAddressET.setText("");
        cityET.setText("");
        stateET.setText("");
        addressZipCodeET.setText("");
        countryET.setText("");

        // getLong returns 0 when "patientAge" is absent, so patientAge is non-null whenever
        // arguments exist and stays null only when they do not.
        if (getArguments() != null) {
            serviceNAME = getArguments().getString("serviceName");
            servicePosition = getArguments().getInt("servicePos");
            passInventoryType = getArguments().getString("passInventoryType");
            filterMap = (HashMap<String, Object>) getArguments().getSerializable("filterMap");
            patientAge = getArguments().getLong("patientAge");
            previousVaccineFromAssessment = getArguments().getString("previousVaccineFromAssessment");
            ageRange = getArguments().getString("ageRange");
            taskName = getArguments().getString("taskName");
            testingType = getArguments().getString("testingType");
            // An empty serviceName starts a location lookup right away. That lookup can fill
            // zipCodeET and enable Apply before the sections below are laid out.
            if(serviceNAME.equals("")){
               getCurrentLocation();

            }
        }


        // Copies earlier choices into the working fields before the adapters are built. This way,
        // pressing Apply without any change returns the same filters.
        initDefaultMapWithFilterMap();

        // This list becomes AdapterVaccineType's option list. The branches below add at most the
        // single testingType string to it.
        vaccineTypeInit = new ArrayList<>();

        // This check is case-sensitive, unlike the two branches below that upper-case
        // passInventoryType before matching.
        if (passInventoryType != null && passInventoryType.contains("MONKEYPOX")) {
            comirnatyTV.setVisibility(View.GONE);
        }

        if(sharedPreferenceController.getUserSession()!=null && patientAge!=null) {
            if (passInventoryType != null && passInventoryType.toUpperCase().contains("COVID-19 TESTING")) {

                headerTV.setText(getString(R.string.testing_type));
                comirnatyTV.setVisibility(View.GONE);
                // Every branch adds the testingType string, when given, as the only option. The branches
                // differ only in the header text and whether comirnatyTV is hidden.
                if (testingType != null) vaccineTypeInit.addAll(Arrays.asList(testingType));

            } else if (passInventoryType != null && passInventoryType.contains("MONKEYPOX")) {

                if (testingType != null) vaccineTypeInit.addAll(Arrays.asList(testingType));

            } else if (passInventoryType != null && passInventoryType.contains("FLU")) {

                if (testingType != null) vaccineTypeInit.addAll(Arrays.asList(testingType));

            } else if (passInventoryType != null && passInventoryType.contains("COVID-19") && taskName != null && taskName.contains("Vaccination (ROUND Bivalent Booster)")) {

                if (testingType != null) vaccineTypeInit.addAll(Arrays.asList(testingType));

            } else if (passInventoryType != null && passInventoryType.toUpperCase().contains("RESPIRATORY TESTING")) {

                if (testingType != null) vaccineTypeInit.addAll(Arrays.asList(testingType));

            } else {
                // The age test only decides whether the label is hidden. For example, 18 hides it
                // and 17 leaves it visible.
                if (patientAge >= 18) {

                    if (testingType != null) vaccineTypeInit.addAll(Arrays.asList(testingType));
                    comirnatyTV.setVisibility(View.GONE);

                } else {

                    if (testingType != null) vaccineTypeInit.addAll(Arrays.asList(testingType));

                }
            }
        } else {
            if(testingType!=null){
                vaccineTypeInit.addAll(Arrays.asList(testingType));
            }

        }


        // Service and distance options come from the string arrays R.array.additionalServices and
        // R.array.distance.
        servicesType = new ArrayList<>();
        servicesType.addAll(Arrays.asList(getResources().getStringArray(R.array.additionalServices)));

        distanceList = new ArrayList<>();
        distanceList.addAll(Arrays.asList(getResources().getStringArray(R.array.distance)));

        initAdapters();

        // Position 0, which is also the default when "servicePos" is absent, shows every section
        // except the address form. The serviceName checks that follow run afterward and can hide
        // sections again.
        if (servicePosition == 0) {
            vaccineTypeLayout.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);
            zipCodeLayout.setVisibility(View.VISIBLE);
            availableServicesLayout.setVisibility(View.VISIBLE);
            clearAllTV.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            cancelTV.setVisibility(View.VISIBLE);
            applyBtn.setEnabled(true);
            applyBtn.setAlpha(0.9f);
        }

        // Matches are exact and case-sensitive, and each one shows a single section. A name that
        // matches none leaves the visibility set by the layout or by the position-0 branch.
        if (serviceNAME.equals("Vaccine Type")) {
            vaccineTypeLayout.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.GONE);
            zipCodeLayout.setVisibility(View.GONE);
            availableServicesLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);

        } else if (serviceNAME.equals("Available Services")) {
            vaccineTypeLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);
            zipCodeLayout.setVisibility(View.GONE);
            availableServicesLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);

        } else if (serviceNAME.equals("Distance")) {
            vaccineTypeLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.VISIBLE);
            zipCodeLayout.setVisibility(View.GONE);
            availableServicesLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);

        } else if (serviceNAME.equals("Zip Code") ) {
            vaccineTypeLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);
            zipCodeLayout.setVisibility(View.VISIBLE);
            availableServicesLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);

        }

        // Address mode drops any preselected vaccine type and enables Apply unconditionally. Apply
        // rebuilds addressList's contents from the text fields, whichever list is held here.
        if (serviceNAME.equals("Address")) {
            vaccineTypeLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);
            zipCodeLayout.setVisibility(View.GONE);
            availableServicesLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            vaccineType.clear();
            applyBtn.setEnabled(true);
            applyBtn.setAlpha(0.9f);

            if(filterMap!=null && filterMap.get("Address")!=null) {
                addressList = (ArrayList<String>) filterMap.get("Address");


            }

        }

        // Only afterTextChanged acts, and it only enables Apply. For example, typing "1234" does
        // nothing and the fifth digit calls enableApplyBtn. Text of any other length never
        // disables the button from here.
        zipCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (zipCodeET.getText().toString().length() == 5) {
                    enableApplyBtn();
                }
            }
        });
    }


    /**
     * Each non-empty part of filterMap is copied into its working field and calls enableApplyBtn.
     * Whenever filterMap is non-empty it must hold a number under "DistanceType", because that
     * value is cast and unboxed without a check.
     */
    private void initDefaultMapWithFilterMap() {
        if(filterMap!=null && filterMap.size()>0){
            ArrayList<String> vaccineTypeList=(ArrayList<String>) filterMap.get("VaccineType");
            ArrayList<String> serviceTypeList=(ArrayList<String>) filterMap.get("ServiceType");
            double distanceType=(double)filterMap.get("DistanceType");
            String zipCodeType=(String) filterMap.get("ZipCodeType");
            if(vaccineTypeList!=null && vaccineTypeList.size()>0){
                vaccineType.addAll(vaccineTypeList);
                enableApplyBtn();
            }
            if(serviceTypeList!=null && serviceTypeList.size()>0){
                selected_serviceType.addAll(serviceTypeList);
                enableApplyBtn();
            }
            if(distanceType!=0){
                distance=distanceType;
                enableApplyBtn();
            }
            // The zip code is restored only when Utils.checkForNullAndEmptyString accepts it,
            // which is the same test enableApplyBtn applies to the zip field.
            if(Utils.checkForNullAndEmptyString(zipCodeType)){
                zipCode=zipCodeType;
                enableApplyBtn();
            }
        }
    }


    /**
     * Actions are chosen by the id of the clicked view. Only the four ids below are handled, and
     * any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applyBtn:

                // The address list has a fixed order of six entries: full address, city, state,
                // address zip, country, then the search zip from zipCodeET. Readers of the map
                // depend on these positions, so index 5 is always the search zip.
                addressList.clear();
                addressList.add(fullAddressET.getText().toString().trim());
                addressList.add(cityET.getText().toString().trim());
                addressList.add(stateET.getText().toString().trim());
                addressList.add(addressZipCodeET.getText().toString().trim());
                addressList.add(countryET.getText().toString().trim());
                addressList.add(zipCodeET.getText().toString().trim());
                zipCode = zipCodeET.getText().toString().trim();
                userAddressZipcode= addressZipCodeET.getText().toString().trim();

                // These keys must match the ones initDefaultMapWithFilterMap and initAdapters read
                // back from filterMap. "AddressZipCod" is spelled as it stands.
                hashMap.put("Address",addressList);
                hashMap.put("VaccineType",vaccineType);
                   hashMap.put("ServiceType",selected_serviceType);
                hashMap.put("DistanceType",distance);
                hashMap.put("ZipCodeType",zipCode);
                hashMap.put("AddressZipCod",userAddressZipcode);
                  // The listener runs before dismiss, while this fragment's views and fields are
                  // still in place.
                  listener.onCOnfirmLocation(hashMap);
                dismiss();

            break;
            case R.id.cancelTV:
                dismiss();
            break;

            // Resets every selection and empties the caller's filterMap in place. It then rebuilds
            // the adapters, which now find no preselected items. This only dims applyBtn; it does
            // not call setEnabled.
            case R.id.clearAllTV:
                selected_serviceType.clear();
                vaccineType.clear();
                zipCodeET.getText().clear();
                distance=0;
                addressZipCodeET.getText().clear();

                if(filterMap!=null){
                    filterMap.clear();
                }
                initAdapters();
                applyBtn.setAlpha(0.1f);
            break;
            case R.id.mapLayout:
                getCurrentLocation();
            break;

        }

    }


    /**
     * A selection appends the service name. A deselection removes the first equal entry, and the
     * size check skips removal when the list is empty.
     */
    @Override
    public void onServiceClick(String servicesType, boolean isSelected, int position) {
        if (isSelected) {
            selected_serviceType.add(servicesType);

        } else {
            if (selected_serviceType.size() > 0) {
                selected_serviceType.remove(servicesType);
            }
        }

        enableApplyBtn();

    }

    /**
     * The list is cleared first, so it holds at most one type. Newlines are stripped before
     * storing, so "Type\nA" becomes "TypeA".
     */
    @Override
    public void onVaccineClick(String vaccineType) {
        this.vaccineType.clear();
        this.vaccineType.add(vaccineType.replace("\n", ""));
        enableApplyBtn();

    }

    @Override
    public void onDistanceClick(double distance) {
        this.distance = distance;
        enableApplyBtn();

    }

    /**
     * Receives the map Apply builds, with keys Address, VaccineType, ServiceType, DistanceType,
     * ZipCodeType and AddressZipCod.
     */
    public interface OnConfirmLocationListener {
        void onCOnfirmLocation(HashMap<String,Object> map);
    }

    /**
     * Apply is disabled only when all four inputs are unset: no vaccine type, no services,
     * distance 0, and zip text that Utils.checkForNullAndEmptyString rejects. Any one set input,
     * such as a distance of 5, enables it.
     */
    private void enableApplyBtn() {
        if (vaccineType.size() == 0 && selected_serviceType.size() == 0 && distance==0 && !Utils.checkForNullAndEmptyString(zipCodeET.getText().toString())) {
            applyBtn.setEnabled(false);
            applyBtn.setAlpha(0.1f);
        } else {
            applyBtn.setEnabled(true);
            applyBtn.setAlpha(0.9f);

        }

    }

    /**
     * Preselection comes from filterMap, not from the working fields, so after clearAllTV empties
     * filterMap every item shows as unselected. When filterMap is null or empty, the adapters get
     * null lists and a distance of 0.
     */
    private void initAdapters() {
        ArrayList<String> list_vaccineType=null, list_serviceType=null;

        double distanceType=0;
        String  zipCodeType=null;
        if (filterMap != null && filterMap.size() > 0) {
             list_vaccineType = (ArrayList<String>) filterMap.get("VaccineType");
             list_serviceType = (ArrayList<String>) filterMap.get("ServiceType");
             distanceType = (double) filterMap.get("DistanceType");
             zipCodeType = (String) filterMap.get("ZipCodeType");
        }

        // Each call creates new adapter and layout manager instances and replaces the previous
        // ones on the same RecyclerViews.
        adapterAvailableServices = new AdapterAvailableServices(getContext(), servicesType,list_serviceType, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        availableServicesRecyclerView.setLayoutManager(linearLayoutManager);
        availableServicesRecyclerView.setAdapter(adapterAvailableServices);
        adapterAvailableServices.notifyDataSetChanged();

        adapterVaccineType = new AdapterVaccineType(context, vaccineTypeInit, list_vaccineType, this);
        // Vaccine and testing types are laid out in a two-column grid.
        chooseVaccineTypeRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        chooseVaccineTypeRV.setAdapter(adapterVaccineType);
        adapterVaccineType.notifyDataSetChanged();


        adapterDistance = new AdapterDistance(getContext(), distanceList,distanceType, this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        // Distance options scroll in a single horizontal row.
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        distanceRecyclerView.setLayoutManager(linearLayoutManager2);
        distanceRecyclerView.setAdapter(adapterDistance);
        adapterDistance.notifyDataSetChanged();
    }

    /**
     * The parent container of the inflated layout is made transparent so that only the layout's
     * own background shows. initUI runs here, so every view exists before any click or adapter
     * callback can arrive.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_layout_types_of_services, null);

        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        //initializing all the Views presented in the layout
        initUI(contentView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {

                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });

        }

    }



    /**
     * Needs either fine or coarse location permission, and asks for neither. Without permission,
     * or when the GPS provider has no last-known fix, nothing changes.
     */
    private void getCurrentLocation() {
        LocationManager locationManager= (LocationManager)
                getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                current_lat = location.getLatitude();
                current_longi = location.getLongitude();
                getLocationDetails(current_lat,current_longi);

            }
        }


    }

    /**
     * Apply is enabled before geocoding starts, so it stays enabled even if the lookup finds
     * nothing. Geocoder.getFromLocation runs on the calling thread, and any exception it throws is
     * printed and leaves zipCodeET unchanged.
     */
    private void getLocationDetails(double current_lat, double current_longi) {
        try {
            applyBtn.setEnabled(true);
            applyBtn.setAlpha(0.9f);

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            addresses = geocoder.getFromLocation(current_lat, current_longi, 1);
            if (addresses != null && addresses.size() > 0) {
                current_address = addresses.get(0).getAddressLine(0);

                // With a user session, an empty first address line falls back to the session's
                // stored full address. Without a session, zipCodeET keeps its current text in that
                // case.
                if (sharedPreferenceController.getUserSession() != null) {
                    if (Utils.checkForNullAndEmptyString(current_address)) {
                        zipCodeET.setText(current_address);
                    } else {
                        zipCodeET.setText(sharedPreferenceController.getUserSession().getLocation().getFullAddress());
                    }
                } else {
                    if (Utils.checkForNullAndEmptyString(current_address)) {
                        zipCodeET.setText(current_address);

                    }

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
