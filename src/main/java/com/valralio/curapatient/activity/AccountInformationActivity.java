/*
 * Registers a new patient from a form and then chains several asynchronous presenter callbacks,
 * each of which starts the next step. Confirming the form validates it and asks whether the email
 * already has an account. If it does not, the activity creates the patient, then creates a care
 * plan from a template and stores it, logs the new patient in, records an "AwaitingTesting" status
 * for that plan once the session loads, and opens the onboarding screen. Address parts and
 * coordinates live in static fields that the registration request and the map both read. The map
 * shows the chosen coordinates, which come in as intent extras.
 */
package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CarePlanFromTemplateRequest;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.PatientInfo;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TempCarePlanResource;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.BookAppointmentActivityPresenter;
import com.valralio.curapatient.presenter.YourAccountInformationActivityPresenter;
import com.valralio.curapatient.presenterImpl.AddAccountInfoPresenterImpl;
import com.valralio.curapatient.presenterImpl.BookAppointmentActivityPresenterImpl;
import com.valralio.curapatient.presenterImpl.YourAccountInformationActivityPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.BaseActivityView;
import com.valralio.curapatient.view.BookAppointmentActivityView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the view for several presenters, so the presenters' results come back as the overridden
 * callback methods below. It also receives the map when it is ready and handles clicks for every
 * registered control.
 */
public class AccountInformationActivity extends
        BaseActivity implements
        View.OnClickListener,
        YourAccountInformationActivityView,
        BookAppointmentActivityView,
        BaseActivityView,
        OnMapReadyCallback {
    Spinner sexSpinner;
    LinearLayout mailingAddressLL;
    /**
     * Static so that the view can be reached without a reference to this activity; onDestroy
     * clears it only while it still points at this instance's view.
     */
    public static LinearLayout mapLayout;
    EditText firstNameET, lastNameET, phoneNumberET, passwordET, emailET;
    TextView dobTV, registrationHeadingTV;
    public static TextView mailingET;

    ImageView profileIV;
    ImageView backIV;
    TextView confirmInformationBtn, toolbarTitle;
    String firstname, lastName, email, phoneNumber, password;
    String FirstNameUserInput, LastNameUserInput, EmailUserInput, PhoneNumberUserInput, PasswordUserInput;
    String DateOfBirth, Sex, DoBUserInput, GenderUserInput;
    SharedPreferenceController sharedPreferenceController;
    BookAppointmentActivityPresenter bookAppointmentActivityPresenter;
    YourAccountInformationActivityPresenter yourAccountInformationActivityPresenter;
    Intent intent;
    LinearLayout llAddPhoto;
    /**
     * All three permissions must be granted before the camera screen is opened; the request uses
     * PERMISSIONS_REQUEST as its code.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSIONS_REQUEST = 231;
    String imagePath = "";
    AddAccountInfoPresenterImpl addAccountInfoPresenter;
    PatientResource patientResource;
    String carePlanID, patientId;
    /**
     * Used as the template name when creating the care plan, and compared with the first care plan
     * in the loaded session to decide whether a status is created.
     */
    String careplanName = "Healthy Employee";

    /**
     * Shared static address parts that checkedAccountIsExist copies into the home location; city,
     * state and country start as a single space, zipCode as empty.
     */
    public static String address = " ", city = " ", state = " ", country = " ", zipCode = "";
    /**
     * Replaced in init by the SelectedAddressLat and SelectedAddressLong extras, then parsed as
     * doubles for the map and the registration request, so they must hold numeric text by then.
     */
    public static String selectedLat = "", selectedLong = "";
    private GoogleMap mMap;
    /**
     * Radius in meters of the circle drawn around the selected point.
     */
    private int radius = 1000;
    MapView mvMapView;
    String latitude_result = "0.0", longitude_result = "0.0";
    TempCarePlanResource tempCarePlanResource = null;
    /**
     * Each of these is overwritten in init by getStringExtra, which returns null when the extra is
     * absent, so the empty defaults do not survive a missing extra.
     */
    private String Selected_Address = "", SelectedDateTime = "", SelectedAddressLat = "", SelectedAddressLong = "", SelectedSpendingTime = "", SelectedStatus = "", SelectedTestingLocation = "", SelectedAppointmentDate = "", SelectedTotalPerson = "", SelectedHospital = "", SelectedHospitalTiming = "", SelectedCity = "", SelectedState = "", SelectedPostalCode = "", SelectedCountry = "";
    private BookAppointmentActivityView bookAppointmentActivityView;
    /**
     * Set once the MapView has received onCreate; onPause and onDestroy forward to the MapView
     * only when it is true, so the map lifecycle stays balanced.
     */
    private boolean mapCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_acount_information);

        sharedPreferenceController = new SharedPreferenceController(this);
        // Handles the account-information view role; the booking presenter created in init drives
        // the registration chain.
        yourAccountInformationActivityPresenter = new YourAccountInformationActivityPresenterImpl(this, this, sharedPreferenceController);

        this.init();
    }

    private void init() {
        sharedPreferenceController = new SharedPreferenceController(this);
        bookAppointmentActivityPresenter = new BookAppointmentActivityPresenterImpl(this, this, sharedPreferenceController);
        addAccountInfoPresenter = new AddAccountInfoPresenterImpl(this, sharedPreferenceController, this, this);
        this.sexSpinner = (Spinner) this.findViewById(R.id.sexSpinner);
        firstNameET = this.findViewById(R.id.firstNameET);
        lastNameET = this.findViewById(R.id.lastNameET);
        emailET = this.findViewById(R.id.emailET);
        phoneNumberET = this.findViewById(R.id.phoneNumberET);
        passwordET = this.findViewById(R.id.passwordET);
        dobTV = this.findViewById(R.id.dobTV);

        profileIV = (ImageView) this.findViewById(R.id.profileIV);
        backIV = this.findViewById(R.id.backIV);
        llAddPhoto = this.findViewById(R.id.llAddPhoto);
        mapLayout = this.findViewById(R.id.mapLayout);
        mapLayout.setOnClickListener(this);
        confirmInformationBtn = this.findViewById(R.id.confirmInformationBtn);
        confirmInformationBtn.setOnClickListener(this);

        dobTV.setOnClickListener(this);
        llAddPhoto.setOnClickListener(this);
        backIV.setOnClickListener(this);


        toolbarTitle = this.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.back));
        registrationHeadingTV = this.findViewById(R.id.registrationHeadingTV);
        mailingET = this.findViewById(R.id.mailingET);
        // TYPE_NULL keeps the keyboard from editing the mailing address, so its text comes only
        // from code.
        mailingET.setInputType(InputType.TYPE_NULL);
        mailingET.setOnClickListener(this);
        mailingAddressLL = this.findViewById(R.id.mailingAddressLL);
        mailingAddressLL.setOnClickListener(this);
        //Code For Map
        mvMapView = (MapView) findViewById(R.id.patientMap);

        dobTV.setText(DateOfBirth);
        phoneNumberET.setText(phoneNumber);
        firstNameET.setText(firstname);
        lastNameET.setText(lastName);

        emailET.setText(email);
        setMap();
        patientResource = new PatientResource();

        // The launching screen passes the chosen appointment and address as string extras.
        intent = getIntent();

        Selected_Address = intent.getStringExtra("Selected_Address");

        SelectedDateTime = intent.getStringExtra("SelectedDateTime");
        selectedLat = intent.getStringExtra("SelectedAddressLat");
        selectedLong = intent.getStringExtra("SelectedAddressLong");
        SelectedSpendingTime = intent.getStringExtra("SelectedSpendingTime");
        SelectedStatus = intent.getStringExtra("SelectedStatus");
        SelectedTestingLocation = intent.getStringExtra("SelectedTestingLocation");
        SelectedHospital = intent.getStringExtra("SelectedHospital");
        SelectedHospitalTiming = intent.getStringExtra("SelectedHospitalTiming");
        SelectedAppointmentDate = intent.getStringExtra("SelectedAppointmentDate");
        SelectedTotalPerson = intent.getStringExtra("SelectedTotalPerson");

        SelectedCity = intent.getStringExtra("SelectedCity");
        SelectedState = intent.getStringExtra("SelectedState");
        SelectedPostalCode = intent.getStringExtra("SelectedPostalCode");
        SelectedCountry = intent.getStringExtra("SelectedCountry");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the map on each resume while coordinates exist; onMapReady then redraws the
        // marker and circle.
        if (selectedLat != null) {
            setMap();
            Log.e("City", "City" + city);
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, mirroring the order used in onDestroy.
        if (mapCreated) {
            mvMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapCreated) {
            mvMapView.onDestroy();
        }
        // The identity check clears the static references only if they still point at this
        // activity's own views, so a newer instance that replaced them keeps its references.
        if (mapLayout != null && mapLayout == findViewById(R.id.mapLayout)) {
            mapLayout = null;
        }
        if (mailingET != null && mailingET == findViewById(R.id.mailingET)) {
            mailingET = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backIV:
                finish();
                break;
            case R.id.confirmInformationBtn:

                // Reads every field trimmed. The mailing address is not trimmed, so text made only
                // of spaces reaches the validator as it stands.
                FirstNameUserInput = firstNameET.getText().toString().trim();
                LastNameUserInput = lastNameET.getText().toString().trim();
                DoBUserInput = dobTV.getText().toString().trim();
                Log.e("DATE", "DATE" + DoBUserInput);
                GenderUserInput = sexSpinner.getSelectedItem().toString().trim();
                // matches is a full regex match, so only exactly "Male" becomes M and exactly
                // "Female" becomes F; any other spinner text is sent unchanged.
                if (GenderUserInput.matches("Male")) {
                    GenderUserInput = "M";
                    Log.e("M", "M" + GenderUserInput);
                } else if (GenderUserInput.matches("Female")) {
                    GenderUserInput = "F";
                    Log.e("M", "M" + GenderUserInput);
                }
                EmailUserInput = emailET.getText().toString().trim();
                PhoneNumberUserInput = phoneNumberET.getText().toString().trim();
                PasswordUserInput = passwordET.getText().toString().trim();
                String mailingAddress = mailingET.getText().toString();




                // checkValidEntries reports the first failing field itself. The block then checks
                // email and phone again, showing its own messages.
                if (checkValidEntries(FirstNameUserInput, LastNameUserInput, mailingAddress, PhoneNumberUserInput, EmailUserInput, PasswordUserInput)) {
                    boolean cancel = false;
                    if (!Utils.checkForNullAndEmptyString(EmailUserInput) || !Utils.checkForNullAndEmptyString(PhoneNumberUserInput)) {
                        showMsg(getResources().getString(R.string.enter_address_phone));
                        cancel = true;
                    } else if (!Utils.isValidEmailAddress(EmailUserInput)) {
                        showMsg(getResources().getString(R.string.valid2_emailAddress));
                        cancel = true;
                    }
                    if (!cancel) {

                        // The answer arrives later through checkedAccountIsExist, which continues
                        // registration only when no account exists.
                        bookAppointmentActivityPresenter.checkAccountIsExist(EmailUserInput);
                    }


                }

                break;
            case R.id.uploadPhotoTV:
                // The camera screen is started for result code 123 only when every permission is
                // held; otherwise the permissions are requested and the user must tap again.
                if (hasPermissions(this, PERMISSIONS)) {
                    Intent intCamera = new Intent(AccountInformationActivity.this, CameraActivity.class);
                    startActivityForResult(intCamera, 123);
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST);
                }
                break;
            case R.id.dobTV:
                DatePickerDialog dialog = new DatePickerDialog(AccountInformationActivity.this,
                        R.style.MySpinnerDatePickerStyle, datelicenseissue, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Caps the picker ten seconds before now, so a birth date in the future cannot be
                // chosen.
                dialog.getDatePicker().setMaxDate(new Date().getTime() - 10000);
                dialog.show();
                break;
            case R.id.llAddPhoto:
                if (hasPermissions(this, PERMISSIONS)) {
                    Intent intCamera = new Intent(AccountInformationActivity.this, CameraActivity.class);
                    startActivityForResult(intCamera, 123);
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST);
                }
                break;

        }
    }

    /**
     * Returns false at the first permission that is not granted. A null context or permission
     * array is treated as all granted and returns true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks fields in a fixed order and toasts the message for the first failure only. The order
     * is first name, last name, address, phone present, phone length, email present, email format,
     * then password.
     */
    private boolean checkValidEntries(String fName, String lName, String address, String phnNo, String email, String password) {
        if (!Utils.checkForNullAndEmptyString(fName)) {
            Toast.makeText(this, getResources().getString(R.string.valid_firstName), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Utils.checkForNullAndEmptyString(lName)) {
            Toast.makeText(this, getResources().getString(R.string.valid_lastName), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Utils.checkForNullAndEmptyString(address)) {
            Toast.makeText(this, getResources().getString(R.string.valid_mailingAddress), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Utils.checkForNullAndEmptyString(phnNo)) {
            Toast.makeText(this, getResources().getString(R.string.valid_phnno), Toast.LENGTH_SHORT).show();
            return false;
        } else if (phnNo.length() != 10) {
            Toast.makeText(this, getResources().getString(R.string.valid_phnno_length), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Utils.checkForNullAndEmptyString(email)) {
            Toast.makeText(this, getResources().getString(R.string.valid_emailAddress), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Utils.isValidEmailAddress(email)) {
            Toast.makeText(this, getResources().getString(R.string.valid2_emailAddress), Toast.LENGTH_SHORT).show();
            return false;

        } else if (!Utils.checkForNullAndEmptyString(password)) {
            Toast.makeText(this, getResources().getString(R.string.valid_password), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void checkedAccountIsExist(Boolean isExist) {

        if (!isExist) {
            PatientOnboardRequest patientOnboardRequest = new PatientOnboardRequest();
            patientOnboardRequest.setCareplanName("Healthy Employee");
            patientOnboardRequest.setEmail(EmailUserInput);
            patientOnboardRequest.setPassword(PasswordUserInput);
            PatientInfo patientInfo = new PatientInfo();
            patientInfo.setBirthday(DoBUserInput);
            patientInfo.setFirstName(FirstNameUserInput);

            patientInfo.setGender(GenderUserInput);
            LocationResource locationResource = new LocationResource();
            locationResource.setAddress1(address);
            locationResource.setCity(city);
            locationResource.setCountry(country);
            // Double.valueOf throws NullPointerException on null and NumberFormatException on
            // non-numeric text, so the coordinate extras must be numbers here.
            locationResource.setGpsLatitude(Double.valueOf(selectedLat));
            locationResource.setGpsLongitude(Double.valueOf(selectedLong));
            // The location is named after the first name, so a first name of Sam gives "Sam
            // Address".
            locationResource.setName(FirstNameUserInput + " " + "Address");
            locationResource.setState(state);
            locationResource.setZipcode(zipCode);
            patientInfo.setHomeNumber("");
            patientInfo.setLastName(LastNameUserInput);
            patientInfo.setPhoneNumber(PhoneNumberUserInput);
            patientInfo.setReferenceNumber("");
            patientInfo.setHomeAddress(locationResource);
            patientOnboardRequest.setPatientInfo(patientInfo);
            bookAppointmentActivityPresenter.createNewPatient(patientOnboardRequest);
        } else {
            // Hides the progress indicator so the form can be changed and confirmed again.
            showMsg(getResources().getString(R.string.address_alrady_exist));
            hideProgress();
        }

    }

    @Override
    public void createNewPatientSuccessfully(PatientResource patientResource) {
        showMsg(getResources().getString(R.string.register_success));
        Log.e("Patient", "registered");
        createdPatientCarePlanFromTemplate(patientResource);

    }

    @Override
    public void createdPatientCarePlanFromTemplateSuccessfully(TempCarePlanResource tempCarePlanResource) {
        Utils.openSuccessToast(this, getResources().getString(R.string.created_care_plan));
        this.tempCarePlanResource = tempCarePlanResource;
        bookAppointmentActivityPresenter.loginNewPatient(EmailUserInput, PasswordUserInput);

    }

    @Override
    public void createdCarePlanStatusSuccessfully(CarePlanStatusRequest carePlanStatusRequest) {
        showMsg(getResources().getString(R.string.created_care_plan_status));
        startActivity(new Intent(this, OnboardActivity.class));

    }


    @Override
    public void addedCarePlanSuccessfully(Task task) {


    }

    @Override
    public void getOrganizationIdSuccessfull(String organiztionId) {

    }

    @Override
    public void getOrganizationIdFailed() {

    }

    @Override
    public void registerPatientSuccessfully(PatientResource patientResource) {


    }

    @Override
    public void updateAppointmentFailed() {

    }

    @Override
    public void updatedAppointmentSuccessfully(JsonObject task) {
        showMsg(getResources().getString(R.string.updated_appointment));

    }

    @Override
    public void createdObservationSuccessfully(JsonObject object) {
        showMsg(getResources().getString(R.string.created_observation));

    }

    @Override
    public void loadedMobileSessionSuccessfully() {
        super.loadedMobileSessionSuccessfully();

        if (sharedPreferenceController.getUserSession().getCarePlanList().get(0).getName().equals(careplanName)) {

            createCarePlanStatus();
        }
    }

    /**
     * Holds the chosen birth date and seeds the picker with it; it starts at today.
     */
    final Calendar myCalendar = Calendar.getInstance();


    /**
     * Copies the picked year, month and day into myCalendar and writes the formatted date to
     * dobTV. The picker's month is zero-based, like Calendar.MONTH, so it is stored unchanged.
     */
    final DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }

        private void updateDate() {
            // Formats in Locale.US so digits are not localized; 3 February 1990 becomes
            // 02/03/1990, which confirm later reads back as the birthday.
            String myFormat = "MM/dd/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            dobTV.setText(sdf.format(myCalendar.getTime()));
        }
    };

    SimpleDateFormat dateFormat;
    Date dateFormatated;


    /**
     * Builds the same onboarding request as checkedAccountIsExist, with a single-space home
     * number, and posts it directly through ApiClient with a JSON content type instead of through
     * the presenter.
     */
    private void SignUp() {
        PatientOnboardRequest patientOnboardRequest = new PatientOnboardRequest();
        patientOnboardRequest.setCareplanName("Healthy Employee");
        patientOnboardRequest.setEmail(EmailUserInput);
        patientOnboardRequest.setPassword(PasswordUserInput);
        PatientInfo patientInfo = new PatientInfo();
        patientInfo.setBirthday(DoBUserInput);
        patientInfo.setFirstName(FirstNameUserInput);
        patientInfo.setGender(GenderUserInput);
        LocationResource locationResource = new LocationResource();
        locationResource.setAddress1(address);
        locationResource.setCity(city);
        locationResource.setCountry(country);
        locationResource.setGpsLatitude(Double.parseDouble(selectedLat));
        locationResource.setGpsLongitude(Double.parseDouble(selectedLong));
        locationResource.setName(FirstNameUserInput + " " + "Address");
        locationResource.setState(state);
        locationResource.setZipcode(zipCode);
        patientInfo.setHomeNumber(" ");
        patientInfo.setLastName(LastNameUserInput);
        patientInfo.setPhoneNumber(PhoneNumberUserInput);
        patientInfo.setReferenceNumber("");
        patientInfo.setHomeAddress(locationResource);
        patientOnboardRequest.setPatientInfo(patientInfo);

        Call<PatientResource> call = ApiClient.get().createNewPatient("application/json", patientOnboardRequest);
        Log.e("115 ", ": :" + call.request().url().toString());

        call.enqueue(new Callback<PatientResource>() {
            @Override
            public void onResponse(Call<PatientResource> call, Response<PatientResource> response) {

                Log.e("TAg Yo", "res : " + response.code());

            }

            @Override
            public void onFailure(Call<PatientResource> call, Throwable t) {
            }
        });

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(getApplicationContext());
        mMap = googleMap;
        // Clearing first keeps repeated setMap calls from onResume from stacking markers and
        // circles.
        mMap.clear();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(Double.parseDouble(selectedLat), Double.parseDouble(selectedLong)))
                .zoom(15).build();
        // Animates over 2500 ms to zoom level 15 centred on the selected point.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                2500, null);
        mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(selectedLat), Double.parseDouble(selectedLong)))
                .title("Pick-Up Location")
                .snippet("")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_blue)));
        // Instantiates a new CircleOptions object and defines the center and radius

        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(Double.parseDouble(String.valueOf(Double.parseDouble(selectedLat))), Double.parseDouble(selectedLong)))
                .radius(radius) // In meters
                .strokeWidth(1f)
                .strokeColor(getResources().getColor(R.color.map_circle_border))
                .fillColor(getResources().getColor(R.color.map_circle_fit));
        Circle circle = mMap.addCircle(circleOptions);
        circle.setVisible(true);
    }

    /**
     * Attaches the MapView and requests the map, which is delivered to onMapReady. Any exception
     * is printed rather than thrown, so the screen still opens without a map.
     */
    private void setMap() {
        try {
            if (mvMapView != null) {
                // The MapView receives onCreate only once, with a null bundle, while onResume and
                // getMapAsync run on every call.
                if (!mapCreated) {
                    mvMapView.onCreate(null);
                    mapCreated = true;
                }
                mvMapView.onResume();
                mvMapView.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the template request for the newly created patient and sends it through the
     * presenter, whose success callback continues the chain.
     */
    private void createdPatientCarePlanFromTemplate(PatientResource patientResource) {
        CarePlanFromTemplateRequest carePlanFromTemplateRequest = new CarePlanFromTemplateRequest();
        carePlanFromTemplateRequest.setPatientId(patientResource.getId());
        // The start date is sent as the current time in epoch milliseconds.
        carePlanFromTemplateRequest.setStartDate(new Date().getTime());
        carePlanFromTemplateRequest.setTemplateName(careplanName);
        bookAppointmentActivityPresenter.createPatientCarePlanFromTemplate(carePlanFromTemplateRequest);
    }


    @Override
    public void updatedProfileInformationSuccessfully(JsonObject task) {

        Utils.openSuccessToast(this, getResources().getString(R.string.updated_profile));
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Requires tempCarePlanResource from the earlier template step and a session patient id from
     * the login step.
     */
    private void createCarePlanStatus() {
        CarePlanStatusRequest carePlanStatusRequest = new CarePlanStatusRequest();
        carePlanStatusRequest.setCarePlanId(tempCarePlanResource.getId());
        carePlanStatusRequest.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
        // Every status created here starts as AwaitingTesting, stamped with the current time in
        // milliseconds.
        carePlanStatusRequest.setStatus("AwaitingTesting");
        carePlanStatusRequest.setStatusAssignedDate(new Date().getTime());
        bookAppointmentActivityPresenter.createCarePlanStatus(carePlanStatusRequest);
    }

}
