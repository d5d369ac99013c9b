package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.adapters.AdapterDashboardCards;
import com.valralio.curapatient.fragments.BottomFragmentGetAppointment;
import com.valralio.curapatient.fragments.BottomFragmentSwapPatients;
import com.valralio.curapatient.fragments.FragmentDayOfAssessmentSummary;
import com.valralio.curapatient.fragments.FragmentDisclaimerBuildInfo;
import com.valralio.curapatient.fragments.FragmentEducation;
import com.valralio.curapatient.fragments.FragmentFamilyMember;
import com.valralio.curapatient.fragments.FragmentLocation;
import com.valralio.curapatient.fragments.FragmentMessagingCenter;
import com.valralio.curapatient.fragments.FragmentNewRequest;
import com.valralio.curapatient.fragments.FragmentPatientProfile;
import com.valralio.curapatient.fragments.FragmentSchoolInformation;
import com.valralio.curapatient.fragments.FragmentStartInsurance;
import com.valralio.curapatient.fragments.FragmentToDoList;
import com.valralio.curapatient.fragments.FragmentVaccinationCard;
import com.valralio.curapatient.fragments.FragmentsCovid19Status;
import com.valralio.curapatient.fragments.ServicesFragment;
import com.valralio.curapatient.fragments.TelehealthWaitingFragment;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.model.ClinicListResponse;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.FirebaseModel;
import com.valralio.curapatient.model.MobileActivityFeedResource;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.ObservationValueResource;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.presenter.ClinicPresenter;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenter.LoginPresenter;
import com.valralio.curapatient.presenter.MainPresenter;
import com.valralio.curapatient.presenter.testKitFlow.AddTestGetTestPresenter;
import com.valralio.curapatient.presenterImpl.ClinicPresenterImpl;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.presenterImpl.LoginPresenterImpl;
import com.valralio.curapatient.presenterImpl.MainPresenterImpl;
import com.valralio.curapatient.presenterImpl.testKitFlow.TestKitPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.DataUtils;
import com.valralio.curapatient.utils.InAppUpdate;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ClinicView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.LoginView;
import com.valralio.curapatient.view.MainView;
import com.valralio.curapatient.view.testKitFlow.TestKitView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * One instance serves as the view for the main, family-member, clinic, login and test-kit
 * presenters and as the listener for the cards adapter and the to-do list. Many of these interface
 * methods have empty bodies, so those events stop here without any effect on the screen.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, ViewPager.OnPageChangeListener, MainView, FamilyMemberView, ClinicView, GoogleApiClient.ConnectionCallbacks, LoginView, GoogleApiClient.OnConnectionFailedListener, AdapterDashboardCards.DashboardCardsListener, FragmentToDoList.OnTaskSelectListener, TestKitView {

    /**
     * Bottom-menu icons. They are static, so they always hold the views bound by the most recent
     * init() call of any instance; every select* method below swaps their drawables to show which
     * slot is active.
     */
    public static ImageView teamIMG, notiticationImg, homeImg;
    AlertDialog.Builder builder;
    LocationManager locationManager;
    CircleImageView profile_image;
    ImageView img_newRequest;
    CircleImageView profileImageActionBarIV;
    private RelativeLayout layoutprofileImageActionBarIV, profileRL;
    /**
     * Stays null until getRecommendedCareplanSuceesfully fills it. setUpData calls
     * setPagerViewData only when this list is non-empty, so the card carousel is not bound before
     * the first successful care plan load.
     */
    List<VaccineService> recommendedServicesList;
    View dialogView;
    LoginPresenter loginPresenter;
    ViewGroup viewGroup;
    TextView txtProfileInitial;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    CardView cancelDialogCardview;
    TextView englishLangaugeTV;
    TextView disclaimerTV;
    TextView spanishLanguageTV;
    TextView group_invitationCodeTV;
    TextView cancelDialogBtn;
    TextView filipinoTV;
    TextView hindiLanguageTV;
    TextView gujaratiLangTV;
    TextView messageCenterTV;
    private LinearLayout messageCenterLayout,toDoListLayout;
    TextView japneseLangaugeTV;
    TextView vietnameseLanguageTV;
    TextView koreanLanguageTV;
    TextView switchlangTV;
    TextView noticeTV;
    TextView chinese_simplified_LangaugeTV;
    TextView chineseTraditionalLanguageTV;
    TextView privacyPolicyTV;
    TextView txtTestPrint;
    TextView educationCenterTV,editProfileTV;
    String selectedLanguage;
    /**
     * Set by onServiceSelection and read when the care plan list arrives, to fill the
     * manufactureName extra; it is null until a service has been picked.
     */
    VaccineService vaccineServiceSelected;
    ImageView viewCovidStatusIV;
    ImageView closeDrawerIV;
    Configuration config;
    public Locale locale;
    FamilyMemberPresenter familyMemberPresenter;
    private ClinicPresenter clinicPresenter;
    private MainPresenter mainPresenter;
    /**
     * Cached session. onCreate and checkSchoolInfo refresh it from preferences, while sign-out,
     * dismiss-flag keys, the booster shortcut and the consent submission read this copy rather
     * than a fresh one.
     */
    private UserSession userSession = null;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    InAppUpdate inAppUpdate;
    private FusedLocationProviderClient fusedLocationClient;
    Toolbar toolbar;
    AlertDialog alertDialogLanguage;
    /**
     * Together with languageToLoad, written by each language row's click handler just before
     * callAfterLanguageSelection reads both: the short code drives the app locale, and this
     * region-tagged form is stored for the server.
     */
    String languageForServer = "";
    String languageToLoad = "";
    /**
     * Request code handed to requestPermissions in getLocation when neither location permission is
     * granted.
     */
    private static final int REQUEST_LOCATION = 1;
    SharedPreferenceController sharedPreferenceController;
    AddTestGetTestPresenter addTestResultActivityPresenter;
    String latitude, longitude;
    TextView signout;
    TextView setPassWordTV;
    TextView buildTV;
    TextView createAccountTV;
    TextView txtInitial;
    TextView name_patient;
    private RelativeLayout layoutInitial;
    private RelativeLayout layoutInitialActionBar;
    TextView setLangTV;
    public ImageView imgSideMenu;
    private LinearLayout notificationLL;
    private LinearLayout teamLL;
    private LinearLayout summaryLL;
    private LinearLayout homeLL;
    private LinearLayout bottomLayout;
    /**
     * 20 000 ms between regular location updates; MAX_WAIT_TIME below is three of these, 60 000
     * ms.
     */
    private static final long UPDATE_INTERVAL = 20 * 1000;
    /* Describes the fastest rate for active location updates. Updates will never be more frequent * than this value */
    private static final long FASTEST_UPDATE_INTERVAL = 10 * 1000;
    /* The max time before batched results are delivered by location services. Results may be * delivered sooner than this interval */
    private static final long MAX_WAIT_TIME = UPDATE_INTERVAL * 3;
    private LinearLayout layoutInvitationCode;
    private LinearLayout layoutSignout;
    private RelativeLayout nextButtonLayout;
    private RelativeLayout previousButtonLayout,mainRelativeLayout;
    TextView fullNameTV;
    TextView orgNameTV;
    TextView patientGroup;
    TextView centerTitleTV;
    TextView addressTV;
    TextView viewCovidStatus;
    /**
     * Request code for the location-settings resolution dialog started in locationPopUp and
     * matched again in onActivityResult.
     */
    public static final int REQUEST_CHECK_SETTINGS = 6260;
    /**
     * Starts as a single space, not null, and is overwritten with the patient picture address
     * whenever a session exists.
     */
    String imagePath = " ";
    ImageView editIcon, messageCenterMainScreen;
    private RecyclerView cardsRV;
    ScrollingPagerIndicator recyclerIndicator;
    private LinearLayout educationCenterLayout, editProfileLayout;
    private LinearLayout layoutViewCovidStatus,layoutDisclaimer;
    private LinearLayout layoutTestPrint, layoutSetPassword,layuotDropDownIcon;

    FrameLayout centerFrameLayout,bottomMenuFrameLayout;
    private LinearLayout layoutPrivacySetting;
    private LinearLayout disclaimerLayout;

    /**
     * Number of empty Task objects built at the start of setPagerViewData.
     */
    int pagerCount = 1;
    ImageView summaryIMG;
    /**
     * Index of the card that the previous/next buttons treat as current. The button handlers keep
     * it between 0 and dashboardTaskList.size() - 1, and onTaskSelect sets it to a matched card.
     */
    int currentCardPosition = 0;

    /**
     * Opens the school information form for school accounts whose patient type or fully-vaccinated
     * answer is still missing. It reloads userSession from preferences first, so a session saved
     * since onCreate is the one checked.
     */
    private void checkSchoolInfo() {
        userSession = sharedPreferenceController.getUserSession();
        if (userSession != null && userSession.getIsSchool() != null && userSession.getIsSchool()) {
            if (userSession.getPatientType() == null || userSession.getFullyVaccinated() == null) {
                openFragment(new FragmentSchoolInformation());
            }
        }
    }

    /**
     * The order of steps matters: views must be inflated before lookups, the session must be read
     * before setUpData, and init() creates mainPresenter, which sendFirebaseToken uses. Every step
     * runs inside one try, so an exception anywhere leaves the screen partly set up and is
     * reported to Crashlytics.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            toolbar = findViewById(R.id.toolbarMain);

            setSupportActionBar(toolbar);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            sharedPreferenceController = new SharedPreferenceController(this);
            userSession = sharedPreferenceController.getUserSession();
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.navigation);
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            signout = navigationView.findViewById(R.id.txtSignout);
            signout.setOnClickListener(this);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            // Hides the toggle's own drawer icon; the drawer is opened instead through imgSideMenu
            // in onClick.
            toggle.setDrawerIndicatorEnabled(false);
            toggle.syncState();
            navigationView.setNavigationItemSelectedListener(this);
            // All three card text colors start as dark_indigo.
            appointmentProviderNameColorCode = this.getColor(R.color.dark_indigo);
            extraInfoOneColorCode = this.getColor(R.color.dark_indigo);
            extraInfoTwoColorCode = this.getColor(R.color.dark_indigo);

            //start In app updates
            try {
                // Update failures are only printed, so a missing Play services update API never
                // stops the screen from loading.
                appUpdateManager = AppUpdateManagerFactory.create(this);
                inAppUpdate = new InAppUpdate(this, appUpdateManager, installStateUpdatedListener);
                inAppUpdate.inAppUpdate();

            } catch (Exception e) {
                e.printStackTrace();
            }
            //end In app update

            setUpData();
            init();
            // Builds the client once and, through createLocationRequest, immediately starts the
            // location-settings check.
            buildGoogleApiClient();
            sendFirebaseToken();
            // A launch carrying refreshFlows = "familymembers" goes straight to the family member
            // list instead of the dashboard.
            if (getIntent() != null && getIntent().getStringExtra("refreshFlows") != null && getIntent().getStringExtra("refreshFlows").equals("familymembers")) {
                openFamilyMemberScreen();
                closeDrawer();
            }
        } catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts the push token only when Utils.checkForNullAndEmptyString accepts the stored
     * FIREBASE_KEY_ACCESS_TOKEN. The account id comes from the stored session, and any failure,
     * including a session or presenter that is not ready yet, is only printed.
     */
    private void sendFirebaseToken() {
        try {
            if (Utils.checkForNullAndEmptyString(sharedPreferenceController.getValue("FIREBASE_KEY_ACCESS_TOKEN"))) {
                FirebaseModel firebaseTokenModel = new FirebaseModel();
                firebaseTokenModel.setAccount_id(sharedPreferenceController.getUserSession().getAccountId());
                firebaseTokenModel.setDevice_type("Android");
                firebaseTokenModel.setDevice_uuid(sharedPreferenceController.getValue("FIREBASE_KEY_ACCESS_TOKEN"));
                mainPresenter.postFirebaseToken(firebaseTokenModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dashboard data and rebinds the views after a session reload. A profile
     * completeness of 0.7 or less, for example 0.7 itself, sends the user to the account
     * information screen in update mode; a higher value such as 0.71, or none at all, falls
     * through to the school information check.
     */
    @Override
    public void loadedMobileSessionSuccessfully() {
        setUpData();
        init();
        if (sharedPreferenceController.getUserSession().getProfileCompleteness() != null && sharedPreferenceController.getUserSession().getProfileCompleteness() <= 0.7) {
            Intent intent = new Intent(MainActivity.this, YourAccountInformationActivity.class);
            intent.putExtra("isUpdate", "update");
            startActivity(intent);
        } else {
            checkSchoolInfo();
        }
    }

    /**
     * The null guard makes repeated calls harmless. enableAutoManage ties connect and disconnect
     * to this activity's lifecycle, and onConnected then reads the last known location.
     */
    private void buildGoogleApiClient() {

        if (mGoogleApiClient != null) {
            return;
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * mLocationRequest must be set before locationPopUp, because the settings check is built from
     * it.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setMaxWaitTime(MAX_WAIT_TIME);
        locationPopUp();

    }

    /**
     * setAlwaysShow(true) asks Play services to show the enable-location dialog without a
     * never-ask option. The callback reads the location right away on SUCCESS, opens the system
     * resolution dialog on RESOLUTION_REQUIRED (its answer arrives in onActivityResult under
     * REQUEST_CHECK_SETTINGS), and does nothing for any other status code.
     */
    public void locationPopUp() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        getLatLong();
                        getLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        try {
                            status.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            //ignored error
                        }
                        break;
                }
            }
        });
    }

    /**
     * When neither fine nor coarse location is granted, only the fine permission is requested and
     * nothing is read. Otherwise it takes the platform's last GPS fix and stores latitude and
     * longitude as strings; a null fix leaves the previously stored values unchanged.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);

        } else {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (locationGPS != null) {
                double lat = locationGPS.getLatitude();
                double longi = locationGPS.getLongitude();
                latitude = String.valueOf(lat);
                longitude = String.valueOf(longi);
                this.sharedPreferenceController.setLatitude(latitude);
                this.sharedPreferenceController.setLongitude(longitude);
            }
        }
    }

    /**
     * Returns early only when fine location, coarse location and CALL_PHONE are all not granted;
     * if any one of them is granted, it asks the fused provider for the last location. That reply
     * arrives asynchronously and bound to this activity, and a null location stores nothing.
     */
    public void getLatLong() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        sharedPreferenceController.setLatitude("" + location.getLatitude());
                        sharedPreferenceController.setLongitude("" + location.getLongitude());
                    }
                }
            });
        }
    }

    /**
     * Called from onCreate, loadedMobileSessionSuccessfully and callAfterLanguageSelection. Every
     * call creates new presenters, looks up all views again and resets their listeners, then
     * refreshes the labels and profile picture from the stored session. The transaction begun here
     * is separate from those in openFragment, which always starts its own.
     */
    private void init() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mainPresenter = new MainPresenterImpl(this, sharedPreferenceController, this);
        familyMemberPresenter = new FamilymemberPresenterImpl(getApplicationContext(), this, sharedPreferenceController);
        loginPresenter = new LoginPresenterImpl(this, this, sharedPreferenceController);
        teamIMG = findViewById(R.id.teamIMG);
        notiticationImg = findViewById(R.id.notiticationImg);
        homeImg = findViewById(R.id.homeImg);
        summaryIMG = findViewById(R.id.summaryIMG);
        editIcon = findViewById(R.id.editIcon);
        notificationLL = findViewById(R.id.notificationLL);
        notificationLL.setOnClickListener(this);
        teamLL = findViewById(R.id.teamLL);
        teamLL.setOnClickListener(this);
        homeLL = findViewById(R.id.homeLL);
        homeLL.setOnClickListener(this);
        summaryLL = findViewById(R.id.summaryLL);
        summaryLL.setOnClickListener(this);
        layoutSignout = findViewById(R.id.layoutSignout);
        layoutSignout.setOnClickListener(this);
        layoutDisclaimer =  findViewById(R.id.layoutDisclaimer);
        layoutDisclaimer.setOnClickListener(this);
        layoutInvitationCode = findViewById(R.id.layoutInvitationCode);
        layoutInvitationCode.setOnClickListener(this);
        layoutPrivacySetting = findViewById(R.id.layoutPrivacySetting);
        layoutPrivacySetting.setOnClickListener(this);
        layoutSetPassword = findViewById(R.id.layoutSetPassword);
        layoutSetPassword.setOnClickListener(this);
        layoutprofileImageActionBarIV = findViewById(R.id.layoutprofileImageActionBarIV);
        layoutprofileImageActionBarIV.setOnClickListener(this);
        profileRL = findViewById(R.id.profileRL);
        profileRL.setOnClickListener(this);
        layoutViewCovidStatus = findViewById(R.id.layoutViewCovidStatus);
        layoutViewCovidStatus.setOnClickListener(this);
        viewCovidStatus = findViewById(R.id.viewCovidStatus);
        viewCovidStatusIV = findViewById(R.id.viewCovidStatusIV);
        setLanguageLayout = findViewById(R.id.setLanguageLayout);
        setLanguageLayout.setOnClickListener(this);
        cardsRV = findViewById(R.id.cardsRV);

        centerTitleTV = findViewById(R.id.centerTitleTV);
        fullNameTV = findViewById(R.id.fullNameTV);
        addressTV = findViewById(R.id.addressTV);
        orgNameTV = findViewById(R.id.orgNameTV);
        patientGroup = findViewById(R.id.patientGroup);
        txtInitial = findViewById(R.id.txtInitial);
        name_patient = findViewById(R.id.name_patient);
        layoutInitial = findViewById(R.id.layoutInitial);
        layoutInitialActionBar = findViewById(R.id.layoutInitialActionBar);
        txtProfileInitial = findViewById(R.id.txtProfileInitial);
        setLangTV = findViewById(R.id.setLangTV);

        disclaimerTV = findViewById(R.id.disclaimerTV);
        group_invitationCodeTV = findViewById(R.id.group_invitationCodeTV);
        setPassWordTV = findViewById(R.id.setPassWordTV);
        privacyPolicyTV = findViewById(R.id.privacyPolicyTV);
        noticeTV = findViewById(R.id.noticeTV);
        messageCenterLayout = findViewById(R.id.messageCenterLayout);
        messageCenterLayout.setOnClickListener(this);
        messageCenterTV = findViewById(R.id.messageCenterTV);
        layuotDropDownIcon = findViewById(R.id.layuotDropDownIcon);
        layuotDropDownIcon.setOnClickListener(this);
        layoutTestPrint = findViewById(R.id.layoutTestPrint);
        layoutTestPrint.setOnClickListener(this);
        txtTestPrint = findViewById(R.id.txtTestPrint);
        closeDrawerIV = findViewById(R.id.closeDrawerIV);
        closeDrawerIV.setOnClickListener(this);
        disclaimerLayout=findViewById(R.id.disclaimerLayout);
        disclaimerLayout.setOnClickListener(this);
        txtTestPrint = findViewById(R.id.txtTestPrint);
        buildTV = findViewById(R.id.buildTV);

        nextButtonLayout = findViewById(R.id.nextButtonLayout);
        nextButtonLayout.setOnClickListener(this);
        previousButtonLayout = findViewById(R.id.previousButtonLayout);
        previousButtonLayout.setOnClickListener(this);
        messageCenterMainScreen = findViewById(R.id.messageCenterMainScreen);
        img_newRequest = findViewById(R.id.img_newRequest);
        img_newRequest.setOnClickListener(this);
        messageCenterMainScreen.setOnClickListener(this);
        educationCenterLayout = findViewById(R.id.educationCenterLayout);
        educationCenterLayout.setOnClickListener(this);
        editProfileLayout = findViewById(R.id.editProfileLayout);
        editProfileLayout.setOnClickListener(this);
        educationCenterTV = findViewById(R.id.educationCenterTV);
        editProfileTV = findViewById(R.id.editProfileTV);

        toDoListLayout = findViewById(R.id.toDoListLayout);
        toDoListLayout.setOnClickListener(this);

        recyclerIndicator = findViewById(R.id.indicator);
        dashBoardCardLayout = findViewById(R.id.dashBoardCardLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        mainRelativeLayout = findViewById(R.id.mainLinearLayout);

        centerFrameLayout=findViewById(R.id.centerFrameLayout);
        bottomMenuFrameLayout=findViewById(R.id.bottomMenuFrameLayout);

        clinicPresenter = new ClinicPresenterImpl(this, this, sharedPreferenceController);
        // Applies the saved language to the resources before any text below is set, so strings
        // loaded afterwards come from that locale.
        if (sharedPreferenceController.getLanguage() != null) {
            selectedLanguage = sharedPreferenceController.getLanguage();
            Locale locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
        }
        // The set-password row is hidden as soon as an ACCOUNT_ID with text is stored and shown
        // otherwise.
        if (sharedPreferenceController.isKeyExists("ACCOUNT_ID") && !sharedPreferenceController.getValue("ACCOUNT_ID").equals("")) {
            layoutSetPassword.setVisibility(View.GONE);
        } else {
            layoutSetPassword.setVisibility(View.VISIBLE);
        }
        // Shows first and last name with the first letter upper-cased, or the fixed text Portal
        // User when the first name is missing.
        if (sharedPreferenceController.getUserSession()!=null && Utils.checkForNullAndEmptyString(sharedPreferenceController.getUserSession().getFirstName())) {
            fullNameTV.setText(Utils.upperCaseFirstLetter(sharedPreferenceController.getUserSession().getFirstName() + " " + sharedPreferenceController.getUserSession().getLastName()));
        } else {
            fullNameTV.setText("Portal User");
        }

        if(sharedPreferenceController.getUserSession()!=null && sharedPreferenceController.getUserSession().getPriority()!=null){
            // A stored priority of exactly "Phase 75" is displayed as "Phase 65"; any other
            // priority is shown unchanged.
            orgNameTV.setText(sharedPreferenceController.getUserSession().getPriority().equals("Phase 75") ? "Phase 65":sharedPreferenceController.getUserSession().getPriority());
        }
        if(sharedPreferenceController.getUserSession()!=null && sharedPreferenceController.getUserSession().getEmail()!=null){
            addressTV.setText(sharedPreferenceController.getUserSession().getEmail());
        }
        if(sharedPreferenceController.getUserSession()!=null && sharedPreferenceController.getUserSession().getOrganizationName()!=null){
            patientGroup.setText(sharedPreferenceController.getUserSession().getOrganizationName());
        }
        profile_image = findViewById(R.id.profile_image);
        profileImageActionBarIV = toolbar.findViewById(R.id.profileImageActionBarIV);
        profileImageActionBarIV.setOnClickListener(this);
        imgSideMenu = toolbar.findViewById(R.id.imgSideMenu);
        imgSideMenu.setClickable(true);
        imgSideMenu.setOnClickListener(this);
        // The picture address embeds the patient id twice and asks for width 120. Both Glide
        // requests skip the memory cache and use no disk cache, so a newly uploaded picture is
        // fetched again instead of served from cache.
        if (sharedPreferenceController.getUserSession() != null) {
            mainRelativeLayout.setBackgroundColor(getResources().getColor(R.color.whiteesh_gray));
            imagePath = "https://portal.example/api/patients/" + sharedPreferenceController.getUserSession().getPatientId() + "/picture/" + sharedPreferenceController.getUserSession().getPatientId() + "?width=120";
            if (imagePath != null) {
                Glide.with(this).load(imagePath).apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(profile_image);
                Glide.with(this).load(imagePath).apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(profileImageActionBarIV);

            }
        }
        // Initials come from first name plus last name, with the last name replaced by an empty
        // string when it has no text. The drawer initials join the two parts with two spaces, the
        // toolbar initials with one.
        if (Utils.checkForNullAndEmptyString(sharedPreferenceController.getUserSession().getFirstName())) {
            name_patient.setText(Utils.upperCaseFirstLetter(sharedPreferenceController.getUserSession().getFirstName() + " " + sharedPreferenceController.getUserSession().getLastName()));
            txtInitial.setText(Utils.getInitials(sharedPreferenceController.getUserSession().getFirstName() + "  " + (Utils.checkForNullAndEmptyString(sharedPreferenceController.getUserSession().getLastName()) ? sharedPreferenceController.getUserSession().getLastName() : "")));
            txtProfileInitial.setText(Utils.getInitials(sharedPreferenceController.getUserSession().getFirstName() + " " + (Utils.checkForNullAndEmptyString(sharedPreferenceController.getUserSession().getLastName()) ? sharedPreferenceController.getUserSession().getLastName() : "")));
        } else {
            name_patient.setText("Portal User");
            txtInitial.setText(Utils.getInitials("Portal User"));
            txtProfileInitial.setText(Utils.getInitials("Portal User"));
        }

    }

    /**
     * Rebuilds the picture address from the current session and lets Utils.loadProfileImageOrAvtar
     * choose between the picture and the initials layout, once for the drawer and once for the
     * toolbar.
     */
    private void loadProfileImage() {
        if (sharedPreferenceController.getUserSession() != null) {
            imagePath = "https://portal.example/api/patients/" + sharedPreferenceController.getUserSession().getPatientId() + "/picture/" + sharedPreferenceController.getUserSession().getPatientId() + "?width=120";
        }
        if (imagePath != null) {
            Utils.loadProfileImageOrAvtar(this, imagePath, profile_image, layoutInitial);
            Utils.loadProfileImageOrAvtar(this, imagePath, profileImageActionBarIV, layoutInitialActionBar);
        }
    }

    /**
     * Only a present but empty observation list relabels the drawer entry as the vaccination card
     * with the summary icon. A null or non-empty list leaves the layout's own label in place.
     */
    private void setTitleToLayoutViewCovidStatus() {
        if (sharedPreferenceController != null && sharedPreferenceController.getUserSession() != null) {
            if (sharedPreferenceController.getUserSession().getObservationList() != null && sharedPreferenceController.getUserSession().getObservationList().size() == 0) {
                viewCovidStatus.setText(getString(R.string.vaccinationCard));
                viewCovidStatusIV.setImageDrawable(getDrawable(R.drawable.ic_icon_summary));
            }
        }
    }

    /**
     * Stays null until setPagerViewData first runs, which is why callAfterLanguageSelection checks
     * it before notifying.
     */
    private AdapterDashboardCards adapterDashboardCards;

    /**
     * Each call builds a new adapter over the current dashboardTaskList, session and recommended
     * services, with this activity as the card listener, and installs it on a horizontal,
     * non-nested list. The placeholder list from the loop is not handed to the adapter.
     */
    private void setPagerViewData() {
        List<Task> taskList = new ArrayList<>();
        for (int i = 0; i < pagerCount; i++) {
            taskList.add(new Task());
        }
        adapterDashboardCards = new AdapterDashboardCards(this, dashboardTaskList, sharedPreferenceController.getUserSession(), this, recommendedServicesList);
        cardsRV.setHasFixedSize(true);
        cardsRV.setNestedScrollingEnabled(false);
        cardsRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        cardsRV.setAdapter(adapterDashboardCards);
        // the indicator can only attach to a list that has its adapter
        recyclerIndicator.attachToRecyclerView(cardsRV);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // a reload attaches a new snap helper, so the previous one is let go first
        cardsRV.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(cardsRV);
    }

    /**
     * The first back press only closes an open drawer; otherwise it pops the top fragment or
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Whatever fragment currently sits in mainFrame; null means only the dashboard itself is
     * showing.
     */
    private Fragment getCurrentFragment() {
        return mFragmentManager.findFragmentById(R.id.mainFrame);
    }

    /**
     * Maps the visible fragment to a highlighted bottom icon: none selects home (which also pops
     * the back stack), family members the people icon, new request the summary slot, education the
     * notification slot, and any other fragment clears the highlight.
     */
    public void updateBottomMenuSelection() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            selectHome();
        } else if (fragment instanceof FragmentFamilyMember) {
            selectFamilyMember();
        } else if (fragment instanceof FragmentNewRequest) {
            selectVaccinationCard();
        } else if (fragment instanceof FragmentEducation) {
            selectServices();
        } else {
            deselectAll();
        }
    }

    /**
     * Highlights the notification slot, which is the slot whose click opens the education screen.
     */
    private void selectServices() {
        notiticationImg.setImageResource(R.drawable.ic_notification_selected);
        teamIMG.setImageResource(R.drawable.ic_people);
        summaryIMG.setImageResource(R.drawable.ic_services_gray);
        homeImg.setImageResource(R.drawable.ic_home);
    }

    private void selectFamilyMember() {
        notiticationImg.setImageResource(R.drawable.ic_notification);
        teamIMG.setImageResource(R.drawable.ic_people_selected);
        summaryIMG.setImageResource(R.drawable.ic_services_gray);
        homeImg.setImageResource(R.drawable.ic_home);
    }

    /**
     * Marks the summary slot by switching it to ic_icon_service while the other three slots show
     * their plain icons.
     */
    private void selectVaccinationCard() {
        notiticationImg.setImageResource(R.drawable.ic_notification);
        teamIMG.setImageResource(R.drawable.ic_people);
        summaryIMG.setImageResource(R.drawable.ic_icon_service);
        homeImg.setImageResource(R.drawable.ic_home);
    }

    private void deselectAll() {
        notiticationImg.setImageResource(R.drawable.ic_notification);
        teamIMG.setImageResource(R.drawable.ic_people);
        summaryIMG.setImageResource(R.drawable.ic_services_gray);
        homeImg.setImageResource(R.drawable.ic_home);
    }

    /**
     * Besides highlighting home, this pops every entry from the back stack (a null name with
     * INCLUSIVE), re-enables the side-menu button disabled by disableMenu, scrolls the carousel
     * back to its first card and shows the next button.
     */
    private void selectHome() {
        imgSideMenu.setClickable(true);
        closeDrawer();
        notiticationImg.setImageResource(R.drawable.ic_notification);
        teamIMG.setImageResource(R.drawable.ic_people);
        summaryIMG.setImageResource(R.drawable.ic_services_gray);
        homeImg.setImageResource(R.drawable.ic_home_selected);
        //removing all other fragments from the back stack
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        cardsRV.smoothScrollToPosition(0);
        nextButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches every click registered in init() and onCreate by view id; ids without a case fall
     * to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teamLL:
                openFamilyMemberScreen();
                closeDrawer();
                break;
            case R.id.notificationLL:
                openEducationScreen();
                break;
            case R.id.homeLL:
                selectHome();
                break;
            case R.id.summaryLL:
                closeDrawer();
                selectVaccinationCard();
                openFragment(new FragmentNewRequest());
                break;
            case R.id.img_newRequest:
                closeDrawer();
                deselectAll();
                openVaccinationcard();
                break;
            // Moves one card back only when not already at 0. For example, from position 2 it
            // scrolls to card 1 and stores 1; at position 0 the click does nothing.
            case R.id.previousButtonLayout:
                if (currentCardPosition > 0) {
                    cardsRV.smoothScrollToPosition(currentCardPosition -1);
                    nextButtonLayout.setVisibility(View.VISIBLE);
                    if(currentCardPosition != 0){
                        currentCardPosition = currentCardPosition-1;
                    }
                }
                break;
            case R.id.imgSideMenu:
                openDrawer();
                break;
            case R.id.setLanguageLayout:
                changeLang();
                break;
            case R.id.layoutSetPassword:
                closeDrawer();
                Intent intent = new Intent(getApplicationContext(), ActivityUpdatePassword.class);
                intent.putExtra("resetpasswordflow", "resetpassword");
                startActivity(intent);
                break;
            case R.id.layoutPrivacySetting:
                closeDrawer();
                Utils.openExternalLink("https://portal.example/privacy-policy/", this);
                break;
            case R.id.layoutInvitationCode:
                startActivity(new Intent(this, SendInvitationCodeActivity.class));
                closeDrawer();
                break;
            // Sign-out from the drawer text. Values that must survive are read before clear() and
            // written back afterwards: the first-time-login flag, the patient registration object
            // and, per account, the removed education and family card flags. For account abc with
            // the education card removed, REMOVE_EDUCATION_CARD + "_abc" is restored to true.
            // Since accountId already falls back to N/A, the inner null checks always take
            // accountId. If anything throws, only the first-time-login flag is kept, and the task
            // is closed before the login screen starts.
            case R.id.txtSignout:
                try {
                    JsonObject jsonObject = Utils.getPatientregOpenObj(sharedPreferenceController);
                    boolean firstTimeLogin = sharedPreferenceController.getBooleanValue("IS_FIRST_TIME_LOGIN");
                    String accountId = (userSession.getAccountId() == null) ? "N/A" : userSession.getAccountId();
                    boolean isEducationRemoved = sharedPreferenceController.getBooleanValue(Constants.REMOVE_EDUCATION_CARD + "_" + accountId);
                    boolean isFamilyCardRemoved = sharedPreferenceController.getBooleanValue(Constants.REMOVE_FAMILY_CARD + "_" + accountId);
                    sharedPreferenceController.setAccountIdValue("SESSION_ID", accountId);
                    sharedPreferenceController.clear();
                    sharedPreferenceController.setBooleanValue("IS_FIRST_TIME_LOGIN", firstTimeLogin);
                    Utils.putPatientRegResponseInSession(sharedPreferenceController, jsonObject);
                    if (isEducationRemoved) {
                        sharedPreferenceController.setBooleanValue(Constants.REMOVE_EDUCATION_CARD + "_" + ((accountId == null) ? "N/A" : accountId), true);
                        sharedPreferenceController.setAccountIdValue("SESSION_ID", accountId);
                    }
                    if (isFamilyCardRemoved) {
                        sharedPreferenceController.setBooleanValue(Constants.REMOVE_FAMILY_CARD + "_" + ((accountId == null) ? "N/A" : accountId), true);
                        sharedPreferenceController.setAccountIdValue("SESSION_ID", accountId);
                    }
                    finishAffinity();
                    startActivity(new Intent(getApplicationContext(), ActivityLoginSecurely.class));
                } catch (Exception e) {
                    boolean firstTimeLogin = sharedPreferenceController.getBooleanValue("IS_FIRST_TIME_LOGIN");
                    sharedPreferenceController.clear();
                    sharedPreferenceController.setBooleanValue("IS_FIRST_TIME_LOGIN", firstTimeLogin);
                    finishAffinity();
                    startActivity(new Intent(getApplicationContext(), ActivityLoginSecurely.class));
                }
                break;
            // Scrolls one card forward while the position is below the list size, but advances the
            // stored position only up to the last index. With three cards, position 1 scrolls to 2
            // and stores 2; from position 2 it asks for card 3 and the stored position stays 2.
            case R.id.nextButtonLayout:
                if (currentCardPosition < dashboardTaskList.size()) {
                    cardsRV.smoothScrollToPosition(currentCardPosition+1);
                    previousButtonLayout.setVisibility(View.VISIBLE);
                    if (currentCardPosition < (dashboardTaskList.size()-1)) {
                        currentCardPosition = currentCardPosition + 1;
                    }
                }
                break;
            case R.id.profileRL:
                closeDrawer();
                Intent profileIntent = new Intent(MainActivity.this, YourAccountInformationActivity.class);
                profileIntent.putExtra("isUpdate", "update");
                startActivity(profileIntent);
                break;
            case R.id.educationCenterLayout:
                closeDrawer();
                openEducationScreen();
                break;
            // Sign-out from the drawer row. It keeps the removed education and family card flags
            // across clear() like txtSignout, but not the first-time-login flag or the
            // registration object. It restarts login with CLEAR_TOP and CLEAR_TASK after finishing
            // this task.
            case R.id.layoutSignout:
                sharedPreferenceController.setRegistration(false);
                sharedPreferenceController.setBooleanValue("IsUserLoggedIn",false);
                sharedPreferenceController.setIntValue("onBoardPatient", 0);
                String accountId = (userSession.getAccountId() == null) ? "N/A" : userSession.getAccountId();
                boolean isEducationRemoved = sharedPreferenceController.getBooleanValue(Constants.REMOVE_EDUCATION_CARD + "_" + accountId);
                boolean isFamilyCardRemoved = sharedPreferenceController.getBooleanValue(Constants.REMOVE_FAMILY_CARD + "_" + accountId);
                sharedPreferenceController.setAccountIdValue("SESSION_ID", accountId);
                sharedPreferenceController.clear();
                if (isEducationRemoved) {
                    sharedPreferenceController.setBooleanValue(Constants.REMOVE_EDUCATION_CARD + "_" + ((accountId == null) ? "N/A" : accountId), true);
                    sharedPreferenceController.setAccountIdValue("SESSION_ID", accountId);
                }
                if (isFamilyCardRemoved) {
                    sharedPreferenceController.setBooleanValue(Constants.REMOVE_FAMILY_CARD + "_" + ((accountId == null) ? "N/A" : accountId), true);
                    sharedPreferenceController.setAccountIdValue("SESSION_ID", accountId);
                }
                finishAffinity();
                Intent intent2 = new Intent(this, ActivityLoginSecurely.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                finish();
                break;
            case R.id.editProfileLayout:
                closeDrawer();
                Intent intent4 = new Intent(MainActivity.this, YourAccountInformationActivity.class);
                intent4.putExtra("isUpdate", "update");
                startActivity(intent4);
                break;
            // With no observations the vaccination card opens; otherwise
            // openStatusScreenAsPerCurrentStatus chooses between the status fragment and the
            // urgent-attention screen.
            case R.id.layoutViewCovidStatus:
                closeDrawer();
                if (sharedPreferenceController.getUserSession().getObservationList().size() == 0) {
                    openFragment(new FragmentVaccinationCard());
                } else {
                    openStatusScreenAsPerCurrentStatus();
                }
                break;
            case R.id.layoutprofileImageActionBarIV:
                openBottomDialogSwapPatients();
                break;
            case R.id.layuotDropDownIcon:
                openBottomDialogSwapPatients();
                break;
            case R.id.closeDrawerIV:
                closeDrawer();
                break;
            case R.id.layoutDisclaimer:
                closeDrawer();
                break;
            case R.id.disclaimerLayout:
                closeDrawer();
                openFragment(new FragmentDisclaimerBuildInfo());
                break;

            case R.id.messageCenterLayout:
                closeDrawer();
                openFragment(new FragmentMessagingCenter());
                break;
            case R.id.messageCenterMainScreen:
                openFragment(new FragmentMessagingCenter());
                break;
            // selectHome empties the back stack first, so the to-do list sits directly above the
            // dashboard; it receives the live dashboardTaskList and reports picks back through
            // onTaskSelect.
            case R.id.toDoListLayout:
                closeDrawer();
                selectHome();
                openFragment(FragmentToDoList.newInstance(dashboardTaskList, this));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for any drawer menu item without acting; the drawer entries are handled as
     * plain views in onClick instead.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return true;
    }

    /**
     * onBackPressed first closes the to-do list (or an open drawer). A completed task at that
     * index opens the vaccination card. Otherwise the carousel jumps to the first card whose name
     * equals the picked task's name and records that index. For example, picking Flu Shot when it
     * is card 3 scrolls to 3 and sets currentCardPosition to 3. If the lookup throws, for instance
     * on an index past the list, the raw position is used.
     */
    @Override
    public void onTaskSelect(int position, Task task) {
        try {
            onBackPressed();
            if(dashboardTaskList.get(position)!=null && dashboardTaskList.get(position).getTaskStatus()!=null && dashboardTaskList.get(position).getTaskStatus().equals("COMPLETED")){
              openVaccinationcard();
                return;
            }
            for(int pos=0;pos<dashboardTaskList.size();pos++){
                Task task1=dashboardTaskList.get(pos);
                if(task1.getName()!=null && task1.getName().equals(task.getName())){
                    cardsRV.scrollToPosition(pos);
                    currentCardPosition=pos;
                    break;
                }
            }
        } catch (Exception e){
            cardsRV.scrollToPosition(position);
        }
    }

    private void openVaccinationcard() {
        openFragment(new FragmentVaccinationCard());
        closeDrawer();
    }
    private void openFamilyMemberScreen() {
        openFragment(new FragmentFamilyMember());
        selectFamilyMember();
    }
    private void openServicesScreen() {
        openFragment(new ServicesFragment());
        selectServices();
    }
    private void openEducationScreen() {
        openFragment(new FragmentEducation());
        selectServices();
        closeDrawer();
    }
    /**
     * A first observation whose numeric value is exactly 4.0 opens the status fragment. Otherwise
     * a session that reports a COVID result opens the urgent-attention activity, and everything
     * else also opens the status fragment, so only the middle case leaves this screen.
     */
    private void openStatusScreenAsPerCurrentStatus() {
        UserSession session = sharedPreferenceController.getUserSession();
        if (session.getObservationList() != null && session.getObservationList().size() > 0
                && session.getObservationList().get(0).getNumericValue() != null
                && session.getObservationList().get(0).getNumericValue().floatValue() == 4.0) {
            openFragment(new FragmentsCovid19Status());
        } else if (session.hasCovidResult()) {
            startActivity(new Intent(MainActivity.this, UrgentMedicalAttentionRecommendedActivity.class));
        } else {
            openFragment(new FragmentsCovid19Status());
        }
    }

    /**
     * Looks the drawer up on each call and closes it only when its start side is open, so calling
     * it with the drawer closed is harmless.
     */
    private void closeDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    private void openDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Replaces whatever sits in mainFrame and adds the change to the back stack under one shared
     * name, so back steps through opened screens and selectHome can pop them all.
     * commitAllowingStateLoss lets this run after state is saved, for example from a callback,
     * without throwing, but such a change can be lost if the activity is later restored.
     */
    public void openFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void submitServiceReuqestFailed() {
    }


    @Override
    public void accountDisabled(JsonObject object) {

    }

    @Override
    public void switchUserAccountSuccess() {

    }

    @Override
    public void switchUserAccountFailed() {

    }

    @Override
    public void uploadImageSuccessfully() {

    }

    /**
     * A deleted family member changes the session's family data, so the whole session is fetched
     * again.
     */
    @Override
    public void deletedFamilyMemberSuccessfull() {
        getMobileSession();
    }

    @Override
    public void deletedFamilyMemberFailed() {

    }

    @Override
    public void updateCheckedStatusSuccess() {

    }

    @Override
    public void updateCheckedStatusFailed() {
        Utils.openServerApiErrorDialog(this);
    }

    @Override
    public void getFamilyMembersSuccessfully(List<TeamMember> teamMemberList) {

    }

    @Override
    public void getFamilyMembersFailed() {

    }

    @Override
    public void getFamilyMembersAppointment(List<FamilyMember> familyMembersList) {

    }

    /**
     * Continues the confirm-family flow with the task stored when the card was tapped: next it
     * fetches the organization invitation code for that member.
     */
    @Override
    public void acceptFamilyMemberSuccess() {
        proceedToGiveConsent(giveConsentTask);
    }

    @Override
    public void acceptFamilyMemberFailed() {

    }

    @Override
    public void addfamilyMemberSuccessfull(PatientResource patientResource) {

    }

    @Override
    public void addfamilyMemberFail() {

    }

    @Override
    public void getFamilyMemberDetailsSuccessfull(List<Task> taskList) {

    }

    @Override
    public void getFamilyMemberDetailsFailed() {

    }

    @Override
    public void homeTestKItFailed() {

    }

    @Override
    public void createHomeTestKitSuccessfully(JsonObject jsonObject) {

    }

    @Override
    public void showProgress(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * Called once the GoogleApiClient connects; refreshes the stored coordinates from both the
     * fused provider and the GPS provider.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        getLatLong();
        getLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void invalidUserNamePassowrd() {

    }

    /**
     * Even without recommended services the session is still refreshed, so the dashboard list is
     * rebuilt; recommendedServicesList keeps its previous value, which is null on the first load,
     * so the carousel stays unbound.
     */
    @Override
    public void getRecommendedCareplanFailed() {
        super.getMobileSession();
    }

    @Override
    public void getCareplanListByServiceTypeFailed() {

    }

    @Override
    public void loadedPillModelVersionSuccessfully(Float modelVersion) {

    }

    @Override
    public void loadTestKitSuccessfully(List<CarePlan> carePlans) {

    }

    @Override
    public void addVaccineServicesFail() {

    }

    @Override
    public void exitTestKitSuccessfully(JsonObject object) {

    }

    /**
     * Reads the session through a fresh controller on the application context; a PROVIDER role
     * returns at once and leaves dashboardTaskList untouched. Before 12:00 the greeting is
     * morning, from 12 to 17 inclusive afternoon, and from 18 evening: 17:59 gives hour 17, so
     * afternoon. Any exception prints and stops the remaining steps, so dashboardTaskList keeps
     * its older content.
     */
    public void setUpData() {
        try {
            SharedPreferenceController sharedPreference = new SharedPreferenceController(getApplicationContext());
            UserSession session = sharedPreference.getUserSession();
            if (session.getRole().equals("PROVIDER"))
                return;
            Date date = new Date();
            int hrs = date.getHours();
            String greetingWords;
            if (hrs > 17) {
                greetingWords = "Good Evening, " + session.getFirstName() + "!";
            } else if ((hrs >= 12)) {
                greetingWords = "Good Afternoon, " + session.getFirstName() + "!";
            } else {
                greetingWords = "Good Morning, " + session.getFirstName() + "!";
            }

            String covid19Id = session.getCovid19Id();
            String note = "No COVID-19 Test has been administered or received\nthrough the portal.";
            Integer covid19Result = (session.getCovid19Status());
            // A null status date throws here, which ends setUpData before the task list is
            // rebuilt.
            String covid19DateReceived = session.getCovid19StatusDate().toLowerCase();

            // A covid19Id of "-1" gives the not-taken note. A result other than 0 or 1 gives the
            // processing note with the received date, and 0 or 1 gives the arrived note. A
            // non-numeric id, or a null result once it is compared, throws and ends setUpData.
            if (Utils.checkForNullAndEmptyString(covid19Id)) {
                if (Integer.parseInt(covid19Id) == -1) {
                    note = getString(R.string.not_taken_covid_test);
                } else if (!(covid19Result == 1 || covid19Result == 0)) {
                    note = getString(R.string.test_result_have_processing) + " " + covid19DateReceived + " " + getString(R.string.usually_takes);
                } else {
                    note = getString(R.string.test_result_have_arrived) + " " + covid19DateReceived + ". " + getString(R.string.follow_guidelines);
                }
            }
            // The test-kit presenter must exist before calculateRequestTask, which may call
            // exitTestKit on expired at-home tests.
            addTestResultActivityPresenter = new TestKitPresenterImpl(this, this, sharedPreference);
            dashboardTaskList = calculateRequestTask(session);
            educationTaskList = session.getEducationArray(session, this);
            if (!CollectionUtils.isEmpty(recommendedServicesList)) {
                setPagerViewData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cards shown in the carousel. setUpData replaces it with each rebuild, onDismissClick
     * removes cards from it, and the next/previous buttons, onTaskSelect and the to-do list read
     * it.
     */
    List<Task> dashboardTaskList = new ArrayList<>();
    List<Task> educationTaskList = new ArrayList<>();

    /**
     * Builds the card list from the session in a fixed order of stages. After open appointments
     * and visible assessments are gathered and the extra cards are added, appointment-type cards
     * are moved to the front, timed test cards are inserted, and everything is sorted by due date
     * and reversed. Consent, family-confirm, add-family and education cards are then added around
     * that order. Any exception is printed: before the reassignment to tempTaskList the result is
     * empty, after it the list holds whatever was added so far.
     */
    public List<Task> calculateRequestTask(UserSession userSession) {
        List<Task> taskList = new ArrayList<>();
        List<Task> otherTasks = userSession.getOtherTask();
        // list handed back to the caller; stays empty if building fails before the cards are ordered
        List<Task> tempTaskList = new ArrayList<>();
        List<Task> vaccineList = new ArrayList<>();
        boolean appoitmentFlag = false;
        try {
            List<Task> appoitmentList = new ArrayList<>();
            List<Task> assessmentList = userSession.getTaskArrayList(userSession, this);
            // Open appointments are collected separately, whatever their name, and raise
            // appoitmentFlag. Assessments are kept except daily, CDC PUI and Day-Of ones, and
            // names containing "Initial Assesssment" (spelled as in the code) are dropped but
            // still get their performer name from the description.
            for (Task task : assessmentList) {
                if (task.getTaskType().equals("Appointment")) {
                    if (!task.getTaskStatus().equals("COMPLETED")) {
                        if (task.getName().equals("COVID-19 Testing")) {

                            appoitmentList.add(task);
                        } else {
                            appoitmentList.add(task);
                        }
                        appoitmentFlag = true;
                    }
                } else if (task.getTaskType().equals("Assessment") && !task.getName().equals("Daily Assessment") && !(task.getName().contains("CDC PUI"))
                        && !task.getName().contains("Day-Of")) {
                    if (!task.getName().contains("Initial Assesssment")) {
                        taskList.add(task);
                    }
                    task.setPerformerName(task.getDescriptions());
                } else if (task.getName().equals("Daily Assessment") && !userSession.hasTodayDailyAssessment()) {
                    Task taskTemp = new Task();
                    taskTemp.setTaskType("dailyAssessment");
                    taskTemp.setName(userSession.getCarePlanList().get(0).getName() == null ? "Covid-19 Check-In" : userSession.getCarePlanList().get(0).getName() + " Check-In");
                    if (userSession.getAssessmentReports().size() > 0) {
                        for (AssessmentReportResource assessmentReportResource : userSession.getAssessmentReports())
                        {
                            if (assessmentReportResource.getScore() == null) {
                                continue;
                            }
                            if (assessmentReportResource.getScore() > 0) {
                                taskTemp.setPerformerName(getString(R.string.previous_score_was) + " " + (assessmentReportResource.getScore() / 100.0));
                                break;
                            }
                        }
                        if (!Utils.checkForNullAndEmptyString(taskTemp.getPerformerName())) {
                            taskTemp.setPerformerName(getString(R.string.take_ur_first_asmt));
                        }
                    } else {
                        taskTemp.setPerformerName(getString(R.string.take_ur_first_asmt));
                    }
                    taskTemp.setServiceType(task.getServiceType());
                    taskTemp.setDescriptions(getString(R.string.daily_smt_until));
                    taskList.add(taskTemp);
                }
            }
            // Only without an open appointment and with status VACCINATION-COMPLETED: a
            // recommendation card is added if one exists. Then the first dated COVID19LAB
            // observation from the last 5 days becomes an Appointment card, unless a dismissal
            // value is stored for it, in which case the search stops without a card.
            if (!appoitmentFlag) {
                if (userSession.getCurrentStatus() != null && userSession.getCurrentStatus().equals("VACCINATION-COMPLETED")) {
                    if (userSession.getRecommendation() != null) {
                        Task task = new Task();
                        task.setTaskType("RECOMMENDATION");
                        task.setName(getString(R.string.how_Can_help));
                        task.setDescriptions(getString(R.string.a_popular_Service));
                        taskList.add(task);
                    }
                    Task task = new Task();
                    if (userSession.getObservationList() != null && userSession.getObservationList().size() > 0) {
                        List<ObservationResource> vaccineResources = userSession.getObservationList();
                        for (ObservationResource vaccineResource : vaccineResources) {
                            if (vaccineResource.getDateCreated() == null) {
                                continue;
                            }
                            String valueType = vaccineResource.getObservationValues().get(0).getValueType();
                            if (valueType.equals("COVID19LAB")) {
                                long todaysDate = Utils.getTodaysDateInMilliseconds(userSession);
                                int dayDiff = Utils.getDiffBetweenDays(vaccineResource.getDateCreated(), todaysDate);
                                String updatedDate = Utils.getDateAndTimeForDashboard(vaccineResource.getDateCreated(), userSession);
                                if (dayDiff <= 5) {
                                    // The comparison applies to the whole concatenated string,
                                    // which is never null, so the key looked up is always
                                    // REMOVE_OBSERVATION_CARD followed by the task id.
                                    Object obj = sharedPreferenceController.getValue(Constants.REMOVE_OBSERVATION_CARD + vaccineResource.getTaskId() == null ? "N/A" : Constants.REMOVE_OBSERVATION_CARD + vaccineResource.getTaskId());
                                    if (obj != null) {
                                        break;
                                    } else {
                                        task.setTaskType("Appointment");
                                        // A task name such as "Vaccination (ROUND 2)" is shortened
                                        // to "ROUND 2"; a manufacturer, when present, is appended
                                        // after a hyphen.
                                        if (vaccineResource.getTaskName() != null && vaccineResource.getTaskName().contains("ROUND")) {
                                            String taskN = vaccineResource.getTaskName().replace("Vaccination (", "");
                                            taskN = taskN.replace(")", "");
                                            task.setDescriptions(taskN);
                                        } else {
                                            task.setDescriptions(vaccineResource.getTaskName());
                                        }

                                        if (vaccineResource.getVaccineManufacture() != null) {
                                            task.setDescriptions(task.getDescriptions() + "-" + vaccineResource.getVaccineManufacture());
                                        }
                                        task.setDueDateStr(updatedDate);
                                        task.setDueTimeStr(vaccineResource.getTaskLocation());
                                        task.setTaskId(vaccineResource.getTaskId());
                                        taskList.add(task);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Same 0.7 threshold as loadedMobileSessionSuccessfully: an incomplete profile gets a
            // review-and-complete card.
            if (userSession.getProfileCompleteness() != null && userSession.getProfileCompleteness() <= 0.7) {
                Task task = new Task();
                task.setTaskType("Profile");
                task.setDescriptions(getString(R.string.othena_leverages));
                task.setName(getString(R.string.review_confirm_complete));
                taskList.add(task);
            }
            // Only the first unread medication order, either direct or as the first sub-activity
            // of a NOTE, produces a prescription card at the front; the pickUPPrescription counter
            // is reset to 0 when it does.
            for (MobileActivityFeedResource mobileActivityFeedResource : userSession.getUnReadActivities()) {
                if (mobileActivityFeedResource.getActivityResource().getEntityType().equals("MEDICATION_ORDER")) {
                    Task task = new Task();
                    task.setTaskType("medOrder");
                    task.setName(getString(R.string.your_prescription_ready));
                    sharedPreferenceController.setIntValue("pickUPPrescription", 0);
                    addTaskIntoFirstLocation(taskList, task);
                    break;
                } else if (mobileActivityFeedResource.getFilter().equals("NOTE") && (mobileActivityFeedResource.getActivityResource().getSubActivities().size() > 0)
                        && (mobileActivityFeedResource.getActivityResource().getSubActivities().get(0).getActivityResource().getEntityName().equals("MEDICATION_ORDER"))) {
                    Task task = new Task();
                    task.setTaskType("medOrder");
                    task.setName(getString(R.string.your_prescription_ready));
                    sharedPreferenceController.setIntValue("pickUPPrescription", 0);
                    addTaskIntoFirstLocation(taskList, task);
                    break;
                }
            }

            // Each appointment is inserted at index 0, so they end up in reverse order:
            // appointments A then B give a list starting B, A.
            if (appoitmentList.size() > 0) {
                List<Task> appoitmentTemp = new ArrayList<>();
                List<Task> tempList = new ArrayList<>();
                for (Task task : appoitmentList) {
                    appoitmentTemp.add(task);
                }
                for (Task task : appoitmentTemp) {
                    taskList.add(0, task);
                }
            }
            // Other tasks with a type other than Assessment are also pushed to the front one by
            // one, again reversing their order.
            if (otherTasks != null && otherTasks.size() > 0) {
                for (Task task : otherTasks) {
                    if (Utils.checkForNullAndEmptyString(task.getTaskType()) && !task.getTaskType().equals("Assessment")) {
                        taskList.add(0, task);
                    }
                }
            }

            // Stable partition: appointment-type cards keep their relative order and move ahead of
            // all other cards. The status check inside has no effect on placement.
            List<Task> tempList = new ArrayList<>();
            List<Task> sortedTaskList = new ArrayList<>();
            for (Task task : taskList) {
                if (task.getTaskType().equals("Appointment")) {
                    sortedTaskList.add(task);
                    if (task.getTaskStatus() != null && !task.getTaskStatus().equals("COMPLETED")) {
                        if (task.getName().equals("COVID-19 Testing")) {

                        } else {
                        }
                    }
                } else {
                    tempList.add(task);
                }
            }
            taskList = new ArrayList<>(sortedTaskList);
            taskList.addAll(tempList);
            tempTaskList = taskList;

            // With no appointment card at all, an up-to-date info card is appended at the end.
            if (sortedTaskList.size() == 0) {
                Task task = new Task();
                task.setTaskType("INFOTASK");
                task.setName(getString(R.string.ur_up_to_date));
                task.setDescriptions(getString(R.string.now_u_can_get_some_recom));
                taskList.add(task);
            }
            // A TEST-RECOMMEND card with no data is always placed first before sorting.
            Task task = new Task();
            task.setTaskType("TEST-RECOMMEND");
            taskList.add(0, task);

            if (userSession.getObservationList() != null && userSession.getObservationList().size() > 0) {
                List<ObservationResource> vaccineResources = userSession.getObservationList();
                // Only unchecked COVID19TEST observations make cards. Result strings map "1" to
                // Positive, "0" to Negative, "-1" to Invalid and "2" to Pending, and anything
                // else, including null, to an empty status.
                for (ObservationResource vaccineResource : vaccineResources) {
                    String result = vaccineResource.getStringValue();
                    ObservationValueResource observationValue = vaccineResource.getObservationValues().get(0);
                    boolean isChecked = vaccineResource.getChecked();
                    if (!isChecked && (observationValue.getValueType() != null && observationValue.getValueType().equals("COVID19TEST"))) {
                        Task task1 = new Task();
                        task1.setTaskType("TEST-RESULT");

                        String testStatus;
                        if (result != null) {
                            if (result.equals("1")) {
                                testStatus = "Positive";
                            } else if (result.equals("0")) {
                                testStatus = "Negative";
                            } else if (result.equals("-1")) {
                                testStatus = "Invalid";
                            } else if (result.equals("2")) {
                                testStatus = "Pending";
                            } else {
                                testStatus = "";
                            }
                        } else {
                            testStatus = "";
                        }

                        // A "99" result is timed against the session's today value. At 10 minutes
                        // old the capture card is appended; at 20 minutes the value is set to "-1"
                        // locally and exitTestKit reports it, with no card shown. Any other result
                        // becomes a TEST-RESULT card at the front.
                        if ("99".equals(result)) {
                            long patienDate = Utils.getTodayInMilliseconds(sharedPreferenceController.getUserSession());
                            long diff = patienDate - vaccineResource.getDateCreated();
                            long min = (int) TimeUnit.MILLISECONDS.toMinutes(diff);

                            if (min <= 15) {
                                task1.setObservationResourcesList(vaccineResources);
                                task1.setTaskType(getString(R.string.test_result_at_home));
                                task1.setName(getString(R.string.get_ready_to_capture));
                                task1.setDescriptions(getString(R.string.you_test_is_ready_for_interpretation));
                                task1.setObservationResource(vaccineResource);
                                taskList.add(task1);
                            } else {
                                //change value and save
                                vaccineResource.setStringValue("-1");
                                addTestResultActivityPresenter.exitTestKit(vaccineResource.getId(), "-1");
                            }
                        } else {
                            task1.setTaskId(vaccineResource.getTaskId());
                            task1.setServiceType(vaccineResource.getVaccineManufacture());
                            task1.setDueDate(vaccineResource.getDateCreated());
                            task1.setLotNumber(vaccineResource.getVaccineLotNumber());
                            task1.setTaskStatus(testStatus);
                            task1.setObservationResource(vaccineResource);

                            taskList.add(0, task1);
                        }
                    }
                }
            }

            // Cards where either due date is null compare as equal, and Collections.sort is
            // stable, so undated cards keep their order relative to each other. The reverse then
            // puts the latest due dates first. For example, with no dated cards at all, the
            // TEST-RECOMMEND card added at index 0 ends up last.
            if (!CollectionUtils.isEmpty(taskList)) {
                Collections.sort(taskList, new Comparator<Task>() {
                    @Override
                    public int compare(Task object1, Task object2) {
                        if (object1.getDueDate() != null && object2.getDueDate() != null) {
                            return object1.getDueDate().compareTo(object2.getDueDate());
                        }
                        return 0;
                    }
                });
            }
            Collections.reverse(taskList);
            // Only for a primary account (no parent id). Each unconfirmed member with a first name
            // gets a confirm card pushed to the front; the consent cards below are pushed after
            // them and so end up ahead of them.
            if (userSession.getUnconfirmedMembers() != null && (userSession.getUnconfirmedMembers().size() > 0) && userSession.getParentId() == null) {
                for (TeamMember member : userSession.getUnconfirmedMembers()) {
                    Task tastk = new Task();
                    tastk.setTaskType("FAMILY-CONFIRM");
                    if (member.getFirstName() != null) {
                        tastk.setName(getString(R.string.confirm_your_family) + ": " + member.getFirstName());
                        tastk.setFamilyMember(member);
                        taskList.add(0, tastk);
                    }
                }
            }
            if (userSession.getMissingConsentOrganizations() != null && (userSession.getMissingConsentOrganizations().size() > 0) && userSession.getParentId() == null) {
                for (TeamMember member : userSession.getMissingConsentOrganizations()) {
                    Task tastk = new Task();
                    tastk.setTaskType("ORGANIZATION-CONSENT");
                    if (member.getFirstName() != null) {
                        tastk.setName(getString(R.string.provide_consent_for) + ": " + member.getFirstName());
                        tastk.setFamilyMember(member);
                        taskList.add(0, tastk);
                    }
                }
            }
            // Dismissal flags are stored per account under the constant, an underscore and the
            // account id, or N/A without one. onDismissClick writes these same keys.
            String accId = (userSession.getAccountId() == null) ? "N/A" : userSession.getAccountId();
            boolean isFamilyCardRemoved = sharedPreferenceController.getBooleanValue(Constants.REMOVE_FAMILY_CARD + "_" + accId);
            // The add-family card appears only for accounts with no family members whose card has
            // not been dismissed; the education card likewise needs a non-empty education list.
            if (!isFamilyCardRemoved && userSession.getFamilyCount() == 0) {
                Task task1 = new Task();
                task1.setTaskType("Family");
                task1.setName(getString(R.string.add_familiy_members));
                task1.setDescriptions(getString(R.string.pre_enter_family));
                taskList.add(task1);
            }

            boolean isEducationCardRemoved = sharedPreferenceController.getBooleanValue(Constants.REMOVE_EDUCATION_CARD + "_" + accId);
            if (!isEducationCardRemoved) {
                List<Task> tasks = userSession.getEducationArray(userSession, getApplicationContext());
                if (tasks != null && tasks.size() > 0) {
                    Task task1 = new Task();
                    task1.setTaskType("Education");
                    task1.setName(getString(R.string.comprehensive_education));
                    task1.setDescriptions(getString(R.string.learn_more_about_covid));
                    taskList.add(task1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Refers to the same list object as taskList after the reassignment, so every card added
        // after that point is part of what is returned.
        return tempTaskList;

    }

    private void addTaskIntoFirstLocation(List<Task> taskList, Task task) {
        taskList.add(0, task);
    }

    /**
     * Routes a card tap by card type; a null or unrecognised type falls through to handelTask,
     * which routes by the task's own type instead. The CDC case opens a fixed web page in the
     * in-app web view.
     */
    @Override
    public void onClick(String cardType, Task task) {
        if (cardType != null && cardType.equals("Education")) {
            openEducationScreen();
        } else if (cardType != null && cardType.equals("Family")) {
            openFamilyMemberScreen();
        } else if (cardType != null && cardType.equals("BottomCard")) {
            nextActionButtonOne(task);
        } else if (cardType != null && cardType.equals("DayOfSummary")) {
            Bundle bundle = new Bundle();
            bundle.putString("preTestId", task.getPreTestId());
            FragmentDayOfAssessmentSummary fragmentDayOfAssessmentSummary = new FragmentDayOfAssessmentSummary();
            fragmentDayOfAssessmentSummary.setArguments(bundle);
            openFragment(fragmentDayOfAssessmentSummary);
        } else if (cardType != null && cardType.equals("CDC")) {
            Intent intent = new Intent(getApplicationContext(), PrivacyWebviewActivity.class);
            intent.putExtra("webviewLink", "https://www.cdc.gov/coronavirus/2019-ncov/vaccines/fully-vaccinated.html");
            startActivity(intent);
        } else if (cardType != null && cardType.equals("appointmentDay")) {
            Intent intent = new Intent(getApplicationContext(), AppointmentDayActivity.class);
            intent.putExtra("Task", task);
            startActivity(intent);
        } else if (cardType != null && cardType.equals("chooseSlot")) {
            navigateToClinicsScreen(task);
        } else if(cardType != null && cardType.equals("VaccineCard")){
            openVaccinationcard();
        }else if (cardType != null && cardType.equals("INFOTASK")){
            Utils.showVaccineRecordsAffiliationAlert(this);
        }else if(cardType != null && cardType.equals("TEST-RESULT")){
            ObservationResource observationResource = task.getObservationResource();
            Intent intent = new Intent(MainActivity.this, PatientJourneyHistoryActivity.class);
            intent.putExtra("observationResource", observationResource);
            startActivity(intent);
        }else if(cardType != null && cardType.equals("HomeCardOrganizationConsent")){
            proceedToGiveConsent(task);
        }else if(cardType != null && cardType.equals("HomeCardConfirmFamily")){
            // The task is remembered before the accept request so acceptFamilyMemberSuccess can
            // continue the consent flow with the same member.
            giveConsentTask=task;
            familyMemberPresenter.acceptFamilyMember(task.getFamilyMember().getId());
        }else{
            handelTask(task);
        }
    }
    /**
     * The task whose consent flow is in progress. It is set by the confirm-family tap and
     * proceedToGiveConsent, and read by the invitation-code callback and by the result handler for
     * request 456, where a null value means the consent is for the account holder.
     */
    private Task giveConsentTask;

    /**
     * Only a completed task opens the patient profile; taps on other cards are ignored here.
     */
    @Override
    public void onRedirectToCard(int position,Task task) {
        if(task.getTaskStatus()!=null && task.getTaskStatus().equals("COMPLETED")){
            openFragment(new FragmentPatientProfile());
        }
    }

    @Override
    public void onViewAllServices() {
        openFragment(new FragmentNewRequest());
    }

    /**
     * Uses the cached session's recommendation. With a survey it opens the booster assessment; a
     * recommendation without a survey does nothing, and no recommendation opens the new-request
     * list.
     */
    @Override
    public void onBoosterShotClick() {
        if(userSession.getRecommendation()!=null){
            CarePlan carePlan=userSession.getRecommendation();
            if (carePlan.getSurveyId() != null) {
                Intent vaccineConsentIntentV3 = new Intent(this, ActivityServiceAssessments.class);
                vaccineConsentIntentV3.putExtra("carePlan", carePlan);
                vaccineConsentIntentV3.putExtra("patientId", userSession.getPatientId());
                vaccineConsentIntentV3.putExtra("assessment", "VaccinationBoosterShotAssessment");
                startActivity(vaccineConsentIntentV3);
            }
        }else{
            openFragment(new FragmentNewRequest());
        }
    }

    /**
     * The pre-test assessment id is passed as both the initial assessment id and the task id;
     * without it the tap does nothing.
     */
    @Override
    public void onTakeAssessmentClick(int position,Task task) {
        if(task.getPreTestAssessmentId()!=null){
            Intent intent = new Intent(this, ActivityStartAssessment.class);
            intent.putExtra("patientId",task.getPatientId());
            intent.putExtra("initalAssessmentId",task.getPreTestAssessmentId());
            intent.putExtra("action","day-of");
            intent.putExtra("taskId", task.getPreTestAssessmentId());
            intent.putExtra("assessmentName", "day-of");
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or an outside tap. A
     * confirmed deletion reports back through deletedFamilyMemberSuccessfull, which refreshes the
     * session.
     */
    @Override
    public void onDenyMemberClick(String memId) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.notice))
                .setMessage(getString(R.string.remove_family_member_msg))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        familyMemberPresenter.deleteFamilyMember(memId);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void openVaccinationSummaryScreen() {
        openVaccinationcard();
    }

    @Override
    public void onEnterResultClick(Task task) {
        Intent intent = new Intent(this, ActivityAddTestKit.class);
        intent.putExtra("task", task);
        intent.putExtra("action", " ");
        startActivity(intent);
    }

    @Override
    public void onTestDetailsClick(Task task) {
        ObservationResource observationResource = task.getObservationResource();
        Intent intent = new Intent(MainActivity.this, PatientJourneyHistoryActivity.class);
        intent.putExtra("observationResource", observationResource);
        startActivity(intent);
    }

    /**
     * A testing-result card is removed at once and the adapter rebuilt. If it was not among the
     * last two, the carousel jumps one ahead: removing card 1 of 4 leaves 3 cards, and since 1 < 2
     * it scrolls to 2. The checked status is then sent by task id, or by observation id when the
     * task has none. Other actions only store a per-account flag that calculateRequestTask reads
     * on the next rebuild; an action outside the three names gives a null keyID, so the stored key
     * starts with the text null.
     */
    @Override
    public void onDismissClick(String actionType, Task task, int position) {
        if (actionType != null) {
            if (actionType.equals("HomeCardTestingResult")) {
                dashboardTaskList.remove(task);
                setPagerViewData();
                if (position < dashboardTaskList.size() - 1) {
                    cardsRV.scrollToPosition(position + 1);
                }

                if (task.getId() != null) {
                    mainPresenter.updateCheckedStatus(task.getId());
                } else if (task.getObservationResource() != null) {
                    mainPresenter.updateCheckedStatus(task.getObservationResource().getId());
                }
                return;
            }
            String keyID = (actionType.equals("Education")) ? Constants.REMOVE_EDUCATION_CARD : actionType.equals("Family") ? Constants.REMOVE_FAMILY_CARD : actionType.equals("UpdateCheckedStatus") ? Constants.REMOVE_WELCOME_TESTING : null;
            sharedPreferenceController.setBooleanValue(keyID + "_" + ((userSession.getAccountId() == null) ? "N/A" : userSession.getAccountId()),true);
        }
    }

    /**
     * Picks the last recommendation whose content type, upper-cased, equals COVID-19 TESTING,
     * because the loop does not stop at the first match. Without one it shows the new-request
     * list. Otherwise the plan is stored, and a plan with a survey opens the testing assessment
     * while one without opens the nearby-location picker, where passInventoryType ends up as the
     * plan's content type, replacing the default put first.
     */
    @Override
    public void startTestingAppointmentNow(Task task) {
       UserSession sessionch = sharedPreferenceController.getUserSession();
        if (sessionch != null) {
            CarePlan carePlan = null;
            if(sessionch.getRecommendations()!=null && sessionch.getRecommendations().size()>0){
                for(CarePlan carePlanTemp:sessionch.getRecommendations()){
                    if(carePlanTemp!=null && carePlanTemp.getContentType()!=null&& carePlanTemp.getContentType().toUpperCase().equals("COVID-19 TESTING")){
                        carePlan = carePlanTemp;
                    }
                }
            }
            if(carePlan== null){
                deselectAll();
                openFragment(new FragmentNewRequest());
                return;
            }
            if(carePlan!=null){
                sharedPreferenceController.storeCarePlan(carePlan);
            }
            Intent intent;
            if (carePlan != null && carePlan.getSurveyId() != null) {
                intent = new Intent(this, ActivityServiceAssessments.class);
                intent.putExtra("action", "NewRequest");
                intent.putExtra("assessment", "COVID-19TestingAssessment");
                intent.putExtra("carePlan", carePlan);
            }else{
                intent=new Intent(this,ChooseFromNearbyLocationActivity.class);
                intent.putExtra("passInventoryType", "COVID-19 Testing");
                intent.putExtra("action", "NewRequest");
                if(carePlan!=null){
                    intent.putExtra("passInventoryType", carePlan.getContentType());
                    intent.putExtra("carePlanId", carePlan.getId());
                    intent.putExtra("carePlanName", carePlan.getName());
                    intent.putExtra("carePlan", carePlan);
                }
                intent.putExtra("assessment", "COVID-19TestingAssessment");
            }
            startActivity(intent);
        }
    }

    /**
     * Remembers the task and asks for the organization invitation code of the member's patient and
     * organization; the reply continues in getInvitationCodeSuccess. Without a family member
     * nothing is requested.
     */
    private void proceedToGiveConsent(Task task) {
        if(task!=null){
            giveConsentTask=task;
            if(task.getFamilyMember()!=null){
                clinicPresenter.getOrganizationInvitationCode(task.getFamilyMember().getPatientId(),task.getFamilyMember().getOrgId(),null);
            }
        }
    }
    @Override
    public void failedToConfirmInvitationCode() {

    }

    /**
     * Proceeds only when the reply has a surveyId or organizationSurveyId key. It also runs from
     * onResume with stored data after a testing reschedule. When only the organization survey id
     * is present it is moved into surveyId: {"organizationSurveyId":"7"} leaves surveyId "7" and
     * organizationSurveyId null. The result returns under request code 456.
     */
    @Override
    public void getInvitationCodeSuccess(JsonObject jsonObject) {
        if (jsonObject != null && ((jsonObject.has("surveyId") && jsonObject.get("surveyId") != null) || (jsonObject.has("organizationSurveyId") && jsonObject.get("organizationSurveyId") != null))) {
            Intent intent = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
            if (jsonObject.has("surveyId") && jsonObject.get("surveyId") != null) {
                intent.putExtra("surveyId", jsonObject.get("surveyId").getAsString());
            }
            if (jsonObject.has("organizationSurveyId") && jsonObject.get("organizationSurveyId") != null) {
                intent.putExtra("organizationSurveyId", jsonObject.get("organizationSurveyId").getAsString());
            }
            if (jsonObject.has("orgId") && jsonObject.get("orgId") != null) {
                intent.putExtra("orgId", jsonObject.get("orgId").getAsString());
            }
            if(giveConsentTask!=null && giveConsentTask.getFamilyMember()!=null){
                intent.putExtra("organizationName", giveConsentTask.getFamilyMember().getOrgName());
            }
            intent.putExtra("callBackType", "organizationConsent");
            if (intent.getStringExtra("surveyId") == null && intent.getStringExtra("organizationSurveyId") != null) {
                intent.putExtra("surveyId", jsonObject.get("organizationSurveyId").getAsString());
                intent.putExtra("organizationSurveyId", (String) null);
            }

            startActivityForResult(intent, 456);
        }
    }

    /**
     * Immediate in-app update results are handled first and stop here, so a cancelled update shows
     * the update alert and nothing else runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==InAppUpdate.IMMEDIATE_APP_UPDATE_REQ_CODE){
            if(resultCode != RESULT_OK) {
                Utils.updateAppAlertDialog(this);
            }
            return;
        }
        Fragment fragment = mFragmentManager.findFragmentById(R.id.mainFrame);
        // While the vaccination card or the patient profile is showing, every other result goes
        // only to it, including location-settings and consent results. Those are then not handled below.
        if (fragment instanceof FragmentVaccinationCard || fragment instanceof FragmentPatientProfile) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {

            // After the user accepts the location-settings dialog, both location sources are read
            // again.
            if (resultCode==RESULT_OK && requestCode == REQUEST_CHECK_SETTINGS) {
                getLatLong();
                getLocation();
            } else if(requestCode==456 && data!=null){
                ServicesAssessmentSubmitModel servicesAssessmentSubmitModel = (ServicesAssessmentSubmitModel) data.getSerializableExtra("dic");
                if (servicesAssessmentSubmitModel == null) {
                    return;
                }
                servicesAssessmentSubmitModel.setOrganizationConsent("yes");

                if (giveConsentTask != null && giveConsentTask.getFamilyMember() != null) {
                    servicesAssessmentSubmitModel.setPatientId(giveConsentTask.getFamilyMember().getPatientId());
                    if (servicesAssessmentSubmitModel.getAdditionalRequestConsent() != null) {
                        servicesAssessmentSubmitModel.getAdditionalRequestConsent().setPatientId(giveConsentTask.getFamilyMember().getPatientId());
                    }
                } else {
                    servicesAssessmentSubmitModel.setPatientId(userSession.getPatientId());
                }
                String formPath = (servicesAssessmentSubmitModel.getOrganizationConsent() != null) ? "surveys/organizationConsentForm" : "surveys/serviceRequestForm";
                mainPresenter.submitServiceRequest(servicesAssessmentSubmitModel, formPath);
            }
            else if(requestCode==REQUEST_CHECK_SETTINGS){
                locationPopUp();
            }
        }
    }

    /**
     * Keeps services whose attributes are null or whose attribute text contains
     * "recommended":"true", tags each with its care plan's service type id, and drops later
     * services with a name already in the list. If two plans both list Flu, only the first plan's
     * entry stays. The session is refreshed whether or not filtering throws.
     */
    @Override
    public void getRecommendedCareplanSuceesfully(List<CarePlan> carePlans) {
        try {
            recommendedServicesList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(carePlans)) {
                for (CarePlan carePlan : carePlans) {
                    if (carePlan.getServiceType() != null && !CollectionUtils.isEmpty(carePlan.getServiceType().getMasterDataResourceList())) {
                        for (VaccineService service : carePlan.getServiceType().getMasterDataResourceList()) {
                            if (service.getAttributes() == null || service.getAttributes().contains("\"recommended\":\"true\"")) {
                                service.setServiceTypeId(String.valueOf(carePlan.getServiceTypeId()));
                                if (CollectionUtils.isEmpty(recommendedServicesList)) {
                                    recommendedServicesList.add(service);
                                } else {
                                    VaccineService checkService = recommendedServicesList.stream().filter(item -> item.getName().equals(service.getName())).findFirst().orElse(null);
                                    if (checkService == null) {
                                        recommendedServicesList.add(service);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            getMobileSession();
        } catch (Exception e) {
            getMobileSession();
        }
    }

    @Override
    public void addVaccineServicesSuccessfull(List<CarePlan> carePlans) {

    }

    /**
     * Stores the chosen service for the later manufactureName extra and requests care plans for
     * its service type; the id string is parsed with Long.valueOf, so a non-numeric id throws
     * here.
     */
    @Override
    public void onServiceSelection(VaccineService service) {

        this.vaccineServiceSelected = service;
        loginPresenter.getCareplanListByServiceType(Long.valueOf(service.getServiceTypeId()), userSession.getPatientId());
    }

    /**
     * Only the first care plan is used, so an empty list makes get(0) throw. With a survey id the
     * branches are tested in order and the first name match picks the assessment; a name
     * containing Testing swaps the intent for the nearby-location picker. Ride and homebound are
     * matched case-insensitively, the others exactly as written. Without a survey id, the on-site
     * testing names are checked before the general COVID-19 Testing name, which they also contain.
     */
    @Override
    public void getCareplanListByServiceTypeSuceesfully(List<CarePlan> carePlans) {
        CarePlan carePlan = carePlans.get(0);
        if (carePlan.getSurveyId() != null) {
            Intent intent = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
            if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().toLowerCase().contains("ride")) {
                intent.putExtra("assessment", "RideshareAssessment");
                intent.putExtra("rideequest","RideRequest");
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().toLowerCase().contains("homebound")) {
                intent.putExtra("assessment", "HomeboundAssessment");
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("Testing")) {
                intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                intent.putExtra("passInventoryType", carePlan.getContentType());
                intent.putExtra("carePlanId", carePlan.getId());
                intent.putExtra("assessment", "COVID-19TestingAssessment");
            }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine 3rd Dose")) {
                intent.putExtra("assessment", "Covid-19Vaccine3rdDoseAssessment");
                intent.putExtra("action", "NewRequest");
            }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("Booster Dose")) {
                intent.putExtra("assessment", "VaccinationBoosterDoseAssessment");
                intent.putExtra("action", "NewRequest");
            }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("Flu Shot Care Plan")) {
                intent.putExtra("assessment", "FluShotAssessment");
                intent.putExtra("action", "NewRequest");
            }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("Monkeypox Vaccine")) {
                intent.putExtra("assessment", "MonkeyPoxAssessment");
                intent.putExtra("action", "NewRequest");
            }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine Booster Shot")) {
                intent.putExtra("assessment", "VaccinationBoosterShotAssessment");
                intent.putExtra("action", "NewRequest");
            }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine Bivalent Booster")) {
                intent.putExtra("assessment", "COVIDVaccineBivalentBoosterAssessment");
                intent.putExtra("action", "NewRequest"); }
            intent.putExtra("carePlan", carePlan);
            startActivity(intent);
        } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine")) {
            Intent intent = new Intent(getApplicationContext(), ActivityStartAssessment.class);
            intent.putExtra("isVaccinationPreScreening", "isVaccinationPreScreening");
            intent.putExtra("action", "NewRequest");
            startActivity(intent);
        } else if (Utils.checkForNullAndEmptyString(carePlan.getContentType()) && carePlan.getContentType().equals("AT-HOME-TEST")) {
            Intent intent = new Intent(getApplicationContext(), ActivityAddTestKit.class);
            intent.putExtra("CarePlanId", carePlan.getId());
            intent.putExtra("passInventoryType", carePlan.getContentType());
            intent.putExtra("carePlan", carePlan);
            intent.putExtra("careplanName", carePlan.getName());
            startActivity(intent);
        } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && (carePlan.getName().contains("COVID-19 Testing On Site")||carePlan.getName().contains("Covid-19 Testing On-Site"))) {
            Intent intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
            intent.putExtra("passInventoryType", carePlan.getContentType());
            intent.putExtra("carePlanId", carePlan.getId());
            intent.putExtra("carePlan", carePlan);
            intent.putExtra("carePlanName", carePlan.getName());
            intent.putExtra("manufactureName", vaccineServiceSelected.getName());
            intent.putExtra("action", "NewRequest");
            startActivity(intent);
        }else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("COVID-19 Testing")) {
            Intent intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
            intent.putExtra("passInventoryType", carePlan.getContentType());
            intent.putExtra("carePlanId", carePlan.getId());
            intent.putExtra("carePlan", carePlan);
            intent.putExtra("carePlanName", carePlan.getName());
            intent.putExtra("manufactureName", vaccineServiceSelected.getName());
            intent.putExtra("action", "NewRequest");
            startActivity(intent);
        }  else {
            Intent intent=new Intent(getApplicationContext(),ChooseFromNearbyLocationActivity.class);
            intent.putExtra("passInventoryType", carePlan.getContentType());
            intent.putExtra("carePlanId", carePlan.getId());
            intent.putExtra("carePlan", carePlan);
            intent.putExtra("action", "NewRequest");
            intent.putExtra("manufactureName", vaccineServiceSelected.getName());
            startActivity(intent);
        }
    }

    /**
     * A submitted request changes the patient's data, so the session is fetched again.
     */
    @Override
    public void submitServiceRequestSuccess(JsonObject successData) {
        getMobileSession();
    }

    /**
     * Builds the language picker from its own layout each time. Each row sets a short locale code
     * and a region-tagged server code and then applies them. Traditional Chinese uses the local
     * code ct with zh-TW for the server. The dialog is non-cancelable, so only a language row or
     * the cancel card closes it.
     */
    public void changeLang() {
        builder = new AlertDialog.Builder(this);
        viewGroup = findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(this).inflate(R.layout.layout_set_language, viewGroup, false);
        englishLangaugeTV = dialogView.findViewById(R.id.englishLangaugeTV);
        spanishLanguageTV = dialogView.findViewById(R.id.spanishLanguageTV);
        cancelDialogBtn = dialogView.findViewById(R.id.cancelDialogBtn);
        vietnameseLanguageTV = dialogView.findViewById(R.id.vietnameseLanguageTV);
        koreanLanguageTV = dialogView.findViewById(R.id.koreanLanguageTV);
        switchlangTV = dialogView.findViewById(R.id.switchlangTV);
        cancelDialogCardview = dialogView.findViewById(R.id.cancelDialogCardview);
        chinese_simplified_LangaugeTV = dialogView.findViewById(R.id.chinese_simplified_LangaugeTV);
        chineseTraditionalLanguageTV = dialogView.findViewById(R.id.chineseTraditionalLanguageTV);
        japneseLangaugeTV = dialogView.findViewById(R.id.japneseLangaugeTV);
        filipinoTV = dialogView.findViewById(R.id.filipinoTV);
        gujaratiLangTV = dialogView.findViewById(R.id.gujaratiLangTV);
        hindiLanguageTV = dialogView.findViewById(R.id.hindiLanguageTV);

        builder.setView(dialogView);
        alertDialogLanguage = builder.create();

        builder.setCancelable(false);
        englishLangaugeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                languageToLoad = "en";
                languageForServer = "en-US";
                callAfterLanguageSelection();
            }
        });
        spanishLanguageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "es";
                languageForServer = "es-MX";
                callAfterLanguageSelection();

            }
        });
        koreanLanguageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "ko";
                languageForServer = "ko-KR";
                callAfterLanguageSelection();
            }
        });

        vietnameseLanguageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "vi";
                languageForServer = "vi-VN";
                callAfterLanguageSelection();
            }
        });
        chinese_simplified_LangaugeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "zh";
                languageForServer = "zh-CN";
                callAfterLanguageSelection();
            }
        });
        chineseTraditionalLanguageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "ct";
                languageForServer = "zh-TW";
                callAfterLanguageSelection();
            }
        });
        japneseLangaugeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "ja";
                languageForServer = "ja-JP";
                callAfterLanguageSelection();
            }
        });
        filipinoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "tl";
                languageForServer = "tl-PH";
                callAfterLanguageSelection();
            }
        });
        gujaratiLangTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "gu";
                languageForServer = "gu-IN";
                callAfterLanguageSelection();
            }
        });
        hindiLanguageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageToLoad = "hi";
                languageForServer = "hi-IN";
                callAfterLanguageSelection();
            }
        });
        cancelDialogCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogLanguage.dismiss();
            }
        });
        alertDialogLanguage.setCancelable(false);
        alertDialogLanguage.show();
    }

    /**
     * Switches the default locale and the resources configuration to the chosen code, persists
     * both codes, then re-runs init(), which reapplies the stored language, and refreshes the
     * session. The adapter is redrawn and the drawer labels rewritten, because text already shown
     * does not reload by itself. The dialog's own labels are updated just before it is dismissed.
     */
    private void callAfterLanguageSelection() {
        locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        config = new Configuration();
        config.locale = locale;
        this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
        sharedPreferenceController.setLanguageName(languageToLoad);
        sharedPreferenceController.setLanguageNameForServer(languageForServer);
        init();
        getMobileSession();
        // The card adapter exists only once recommended services have loaded (setPagerViewData).
        if (adapterDashboardCards != null) {
            adapterDashboardCards.notifyDataSetChanged();
        }
        updateText();
        alertDialogLanguage.dismiss();
    }

    /**
     * Rewrites every drawer and dialog label from the current resources; the dialog views must
     * have been found by changeLang first.
     */
    public void updateText() {
        setLangTV.setText(getResources().getString(R.string.set_language));
        disclaimerTV.setText(getResources().getString(R.string.disclaimerAgreement));
        group_invitationCodeTV.setText(getResources().getString(R.string.invitation_code));
        setPassWordTV.setText(getResources().getString(R.string.setPassword));
        privacyPolicyTV.setText(getResources().getString(R.string.privacy_setting));
        signout.setText(getResources().getString(R.string.sign_out));
        cancelDialogBtn.setText(getResources().getString(R.string.cancel));
        switchlangTV.setText(getResources().getString(R.string.switch_language));
        noticeTV.setText(getResources().getString(R.string.noticee));
        messageCenterTV.setText(getResources().getString(R.string.Message_Center));
        txtTestPrint.setText(getResources().getString(R.string.txt_Print));
        buildTV.setText(getResources().getString(R.string.build_info));
        educationCenterTV.setText(getResources().getString(R.string.education_Center));
        editProfileTV.setText(getResources().getString(R.string.edit_profile));
    }

    private LinearLayout setLanguageLayout;
    private LinearLayout dashBoardCardLayout;

    /**
     * Can only disable the side-menu button; passing true does nothing, and selectHome is what
     * makes it clickable again.
     */
    public void disableMenu(boolean isClickable) {
        if (!isClickable) {
            if (this.imgSideMenu != null) {
                this.imgSideMenu.setClickable(false);
            }
        }
    }

    public void openBottomDialogSwapPatients() {
        BottomFragmentSwapPatients.newInstance().show(getSupportFragmentManager().beginTransaction(), "TAG");
    }

    /**
     * Shows the appointment bottom sheet for the tapped card under the same tag as the
     * patient-swap sheet.
     */
    public void nextActionButtonOne(Task task) {
        BottomFragmentGetAppointment bottomFragmentGetAppointment = BottomFragmentGetAppointment.newInstance(task);
        bottomFragmentGetAppointment.show(getSupportFragmentManager().beginTransaction(), "TAG");
    }

    /**
     * Routes a task by type. An Appointment goes to the telehealth waiting room, a session rebuild
     * for REQUESTED ones, a status-based choice when date or location is missing, or the
     * appointment-day screen. dailyAssessment is tested before the general Assessment match
     * because it also contains that word. Any exception, such as a null status or service type, is
     * printed and nothing opens.
     */
    public void handelTask(Task taskCard) {
        try {
            Utils.getDateAndTimeForDashboard(new Date().getTime(), userSession);
            if (taskCard.getTaskType().equals("Appointment")) {
                if (taskCard.getInventoryType() != null && taskCard.getInventoryType().equals("TELEHEALTH")) {
                 openFragment(TelehealthWaitingFragment.newInstance(taskCard));
                } else {
                    if (taskCard.getTaskStatus().equals("REQUESTED")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ifAccept", true);
                        setUpData();
                    } else if (taskCard.getDueDate() == null || taskCard.getLocation() == null) {
                        // A missing date or location is resolved from the session's current
                        // status: WAITING-QUEUE shows the digital-queue notice, BOOK-APPOINTMENT
                        // tries the round-two clinic search, and any other status opens the
                        // appointment-day screen.
                        String tempCurrentStatus = sharedPreferenceController.getUserSession().getCurrentStatus();
                        if (tempCurrentStatus != null && tempCurrentStatus.equals("WAITING-QUEUE")) {
                            Utils.showPopUpWithSingleButton(this, getString(R.string.waitInaDigitalQueue), getString(R.string.weWillEmailYou), "Ok");
                        } else if (tempCurrentStatus != null && tempCurrentStatus.equals("BOOK-APPOINTMENT")) {
                            redirectForRoundTwo(taskCard);
                        } else {
                            Intent intent = new Intent(this, AppointmentDayActivity.class);
                            intent.putExtra("Task", taskCard);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(this, AppointmentDayActivity.class);
                        intent.putExtra("TaskName", taskCard.getName());
                        intent.putExtra("Task", taskCard);
                        startActivity(intent);
                    }
                }
            } else if (taskCard.getTaskType().equals("Insurance")) {
                openFragment(new FragmentStartInsurance());
            } else if (taskCard.getTaskType().equals("dailyAssessment")) {
                startAssessment();
            } else if (taskCard.getTaskType().contains("Assessment")) {
                if (taskCard.getServiceType().equals("Patient Daily Assessment")) {
                    startAssessment();
                } else {
                    Intent intent = new Intent(this, ActivityStartAssessment.class);
                    intent.putExtra("patientId",taskCard.getPatientId());
                    intent.putExtra("initalAssessmentId",taskCard.getId());
                    intent.putExtra("assessmentName", taskCard.getName());
                    intent.putExtra("taskId", taskCard.getId());
                    startActivity(intent);
                }
            } else if (taskCard.getTaskType().equals("medOrder")) {
                Intent intent = new Intent(this, ActivityMedication.class);
                startActivity(intent);
            } else if (taskCard.getTaskType().equals("medRec")) {
                startActivity(new Intent(this, ActivityMedRecAssessment.class));
            } else if (taskCard.getTaskType().equals("quarantineLocation")) {
                openFragment(new FragmentLocation());
            } else if (taskCard.getTaskType().equals("contactTracing")) {
                Intent intent = new Intent(this, ActivityContactTracing.class);
                startActivity(intent);
            } else if (taskCard.getTaskType().equals("Profile")) {
                Intent profileIntent = new Intent(MainActivity.this, YourAccountInformationActivity.class);
                profileIntent.putExtra("isUpdate", "update");
                startActivity(profileIntent);
            } else if (!taskCard.getServiceType().equals("FAMILY") && taskCard.getServiceType().equals("Education")) {
                openFragment(new FragmentEducation());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * When today's daily assessment exists, its latest report id and answers are passed so that
     * report is edited. Otherwise a latest report in DRAFT state is resumed by id. Patient id and
     * previous score are always sent.
     */
    public void startAssessment() {
        Intent intent = new Intent(this, ActivityStartAssessment.class);
        UserSession session = sharedPreferenceController.getUserSession();
        if (session.hasTodayDailyAssessment()) {
            if (session.getLatestAssessmentReport() != null) {
                if (session.getLatestAssessmentReport().getAnswers() != null)
                    intent.putExtra("previousAnswer", (Serializable) session.getLatestAssessmentReport().getAnswers());
                intent.putExtra("previousReportId", session.getLatestAssessmentReport().getId());
            }
        } else if (session.getAssessmentReports() != null && session.getAssessmentReports().size() > 0) {
            String assessmentStatus = session.getLatestAssessmentReport().getStatus();
            if (assessmentStatus.equals("DRAFT"))
                intent.putExtra("previousReportId", session.getLatestAssessmentReport().getId());
        }
        intent.putExtra("patientId",session.getPatientId());
        intent.putExtra("previousScore", session.getPreviousScore());
        startActivity(intent);
    }



    /**
     * Created in onCreate and used by the install listener below.
     */
    AppUpdateManager appUpdateManager;

    /**
     * When a flexible update has finished downloading, completeUpdate installs it and restarts the
     * app.
     */
    InstallStateUpdatedListener installStateUpdatedListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Log.e("UPDATE", "Not downloaded yet");
            appUpdateManager.completeUpdate();
        }
    };

    /**
     * The download receiver is registered on each resume and released in onPause; a registration
     * failure is ignored. After a testing reschedule the consent flow is replayed from stored data
     * and the care plan refresh is skipped this time. Otherwise recommended care plans are
     * fetched, and a visible family member list reloads its members.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
        }
        if (Constants.isTestingApmtReschedule) {
            Constants.isTestingApmtReschedule = false;
            getInvitationCodeSuccess(DataUtils.getInvitationCodeResponse(getApplicationContext()));
            return;
        }
        loginPresenter.getRecommendedCareplan();
        Fragment fragment = mFragmentManager.findFragmentById(R.id.mainFrame);
        if(fragment!=null){
            if (fragment instanceof FragmentFamilyMember) {
           ((FragmentFamilyMember)fragment).familyMemberPresenter.getFamilyMembers();
        }
        }

    }

    /**
     * Only task names containing round 2, in any case, take the clinic search; others go straight
     * to the location picker. It stores currentTask and the no-appointment message for
     * loadedclinicDetailsSuccessfully. The target date is the due date when present, or else
     * today, replaced by the lab report date plus 21 or 28 according to the manufacturer. From
     * that date Utils.getMinusDate with 4 gives priviousDate, and it is applied once more inside
     * the search-date test.
     */
    private void redirectForRoundTwo(Task task) {
        if (task.getName() != null && task.getName().toLowerCase().contains("round 2")) {
            currentTask = task;
            Long dueDate = task.getDueDate();
            String dateStr = "";
            if (dueDate != null) {

                UserSession session = sharedPreferenceController.getUserSession();
                dateStr = String.valueOf(task.getDueDate());
                dateStr = Utils.getDateInDisplayDateFormat(dateStr, session);
                String priviousDate = Utils.getMinusDate(dateStr, 4, session);
                priviousDate = Utils.getDateInDisplayDateFormat(priviousDate, session);
                String messageArrivalDate = "";
                if (session.getCovidLabReport() != null) {
                    ObservationResource labReport = session.getCovidLabReport();
                    if (labReport != null) {
                        if (labReport.getDateCreated() != null) {
                            messageArrivalDate = String.valueOf(labReport.getDateCreated());
                            messageArrivalDate = Utils.getDateInDisplayDateFormat(messageArrivalDate, session);
                        }
                    }
                }
                msg = getString(R.string.there_are_no_apmt_avaiable_1) + " " + dateStr + ". " + getString(R.string.there_are_no_apmt_avaiable_2) + " " + dateStr +
                        " " + getString(R.string.there_are_no_apmt_avaiable_3) + " " + messageArrivalDate + " " + getString(R.string.there_are_no_apmt_avaiable_4) + ".";
                //search from today when the computed start date is not in the future
                String searchDate = Utils.getDiffBetweenDays(Long.parseLong(Utils.getMinusDate(priviousDate, 4, session)), Utils.getTodaysDateInMilliseconds(session)) >= 0 ? Utils.getDateInDisplayDateFormat(String.valueOf(Utils.getTodaysDateInMilliseconds(session)), session) : priviousDate;
                clinicPresenter.getOraganizationClinic(session.getOrganizationId(), searchDate, null, null, null);
            } else {
                UserSession session = sharedPreferenceController.getUserSession();
                dateStr = String.valueOf(Utils.getTodaysDateInMilliseconds(session));
                dateStr = Utils.getDateInDisplayDateFormat(dateStr, session);

                String messageArrivalDate = "";

                if (session.getCovidLabReport() != null) {
                    ObservationResource labReport = session.getCovidLabReport();
                    if (labReport != null) {
                        if (labReport.getDateCreated() != null && labReport.getVaccineManufacture() != null) {
                            messageArrivalDate = String.valueOf(labReport.getDateCreated());
                            messageArrivalDate = Utils.getDateInDisplayDateFormat(messageArrivalDate, session);
                            if (labReport.getVaccineManufacture().equals("Pfizer")) {
                                // 21 is added only when the manufacturer string equals the one
                                // named here; every other manufacturer gets 28.
                                dateStr = Utils.getAdditionalDate(String.valueOf(labReport.getDateCreated()), 21, session);
                            } else {
                                dateStr = Utils.getAdditionalDate(String.valueOf(labReport.getDateCreated()), 28, session);
                            }
                            dateStr = Utils.getDateInDisplayDateFormat(dateStr, session);

                        }

                    }
                }
                String priviousDate = Utils.getMinusDate(dateStr, 4, session);
                priviousDate = Utils.getDateInDisplayDateFormat(priviousDate, session);

                msg = getString(R.string.there_are_no_apmt_avaiable_1) + " " + dateStr + ". " + getString(R.string.there_are_no_apmt_avaiable_2) + " " + dateStr +
                        " " + getString(R.string.there_are_no_apmt_avaiable_3) + " " + messageArrivalDate + " " + getString(R.string.there_are_no_apmt_avaiable_4) + ".";
                //search from today when the computed start date is not in the future
                String searchDate = Utils.getDiffBetweenDays(Long.parseLong(Utils.getMinusDate(priviousDate, 4, session)), Utils.getTodaysDateInMilliseconds(session)) >= 0 ? Utils.getDateInDisplayDateFormat(String.valueOf(Utils.getTodaysDateInMilliseconds(session)), session) : priviousDate;
                clinicPresenter.getOraganizationClinic(session.getOrganizationId(), searchDate, null, null, null);
            }
        } else {
            navigateToClinicsScreen(task);
        }
    }


    /**
     * Message prepared by redirectForRoundTwo and shown when the clinic search returns no clinics.
     */
    String msg = null;

    /**
     * Any clinic in the reply continues to the location picker with the task stored by
     * redirectForRoundTwo; an empty or null list shows the stored message instead.
     */
    @Override
    public void loadedclinicDetailsSuccessfully(ClinicListResponse clinicListResponse) {
        if (clinicListResponse.getClinics() != null && clinicListResponse.getClinics().size() > 0) {
            navigateToClinicsScreen(currentTask);
        } else {
            Utils.showPopUpWithSingleButton(this, getString(R.string.notice), msg, getString(R.string.ok));
        }
    }

    /**
     * Task waiting for the round-two clinic search result.
     */
    private Task currentTask;

    @Override
    public void failToLoadClinic() {

    }

    @Override
    public void updatePagerData(Task task) {
        handelTask(task);
    }

    /**
     * Reads data[0].confirmed as a string into totalPositiveCount; a reply without that shape is
     * printed and leaves the field unchanged.
     */
    @Override
    public void loadedCovidReportSuccessfully(JsonObject jsonObject) {
        try {
            totalPositiveCount = jsonObject.getAsJsonArray("data").get(0).getAsJsonObject().get("confirmed").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the inventory filter from the task name. Respiratory Testing is tested first because
     * it would also match the general TESTING check; any other name containing TESTING, in any
     * case, gets COVID-19 TESTING, and Monkeypox Vaccination gets MONKEYPOX. Other names add no
     * filter.
     */
    private void navigateToClinicsScreen(Task task) {
        Intent intent = new Intent(this, ChooseFromNearbyLocationActivity.class);
        intent.putExtra("Task", task);
        intent.putExtra("taskID", task.getId());
        if (task != null && task.getName().equals("Respiratory Testing")) {
            intent.putExtra("passInventoryType", "RESPIRATORY TESTING");
        } else if (task != null && task.getName().toUpperCase().contains("TESTING")) {
            intent.putExtra("passInventoryType", "COVID-19 TESTING");
        } else if (task != null && task.getName().contains("Monkeypox Vaccination")) {
            intent.putExtra("passInventoryType", "MONKEYPOX");
        }
        startActivity(intent);
    }



    @Override
    public void loadedClinicDatesSuccessfully(List<String> dates) {
    }

    @Override
    public void failToLoadClinicDates() {
    }

    @Override
    public void loadedDropOffLocationsSuccessfully(List<ClinicContents> clinicLocations) {
    }

    @Override
    public void setOrganizationByPatientInviteSuccess(JsonObject object) {
    }

    /**
     * Looks a drawable up by resource name. An empty or null key, or a name with no matching
     * resource (identifier 0), falls back to ic_appointment; for example ic_home resolves directly
     * while xyz gives the appointment icon. Calls with an int id elsewhere use the framework
     * overload.
     */
    public Drawable getDrawable(String key) {
        String drawableName = key;
        if (!Utils.checkForNullAndEmptyString(key)) {
            drawableName = "ic_appointment";
        }

        int resourceId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
        if (resourceId == 0) {
            resourceId = getResources().getIdentifier("ic_appointment", "drawable", getPackageName());
        }
        return getResources().getDrawable(resourceId);
    }

    String totalPositiveCount;

    /**
     * All three are set to dark_indigo in onCreate.
     */
    int appointmentProviderNameColorCode, extraInfoOneColorCode, extraInfoTwoColorCode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in both onPause and onDestroy means the second call finds no registration;
        // the IllegalArgumentException the platform throws for that is swallowed in
        // unregisterReciever.
        unregisterReciever();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReciever();
    }

    private void unregisterReciever() {
        try {
            unregisterReceiver(onDownloadComplete);
        } catch (Exception ignot) {
        }
    }

    /**
     * When a download finishes, the PDF name is chosen from the visible fragment: the messaging
     * center gets one file name, the vaccination card another, and any other fragment passes null
     * to Utils.openPdfFile. Errors are swallowed.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                String pdfName = null;
                Fragment fragment = mFragmentManager.findFragmentById(R.id.mainFrame);
                if (fragment instanceof FragmentMessagingCenter) {
                    pdfName = "othena_status.pdf";
                } else if (fragment instanceof FragmentVaccinationCard) {
                    pdfName = "test_report.pdf";
                }
                Utils.openPdfFile(MainActivity.this, sharedPreferenceController.getUserSession(), pdfName);
            } catch (Exception e) {
            }
        }
    };

}
