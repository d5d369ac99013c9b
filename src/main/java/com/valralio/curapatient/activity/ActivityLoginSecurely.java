/*
 * Runs the pre-login welcome screen. It loads public services and feed items through presenters
 * and shows them in horizontal lists with a category filter. Taps lead to a login or
 * quick-registration bottom sheet, or to booking screens. onCreate starts an AsyncTask: its
 * background step binds views, and its post-execute step wires listeners, builds the three
 * presenters and fires the services and feed requests. Results come back through the view
 * interfaces and fill vaccineServiceListVl, which category filtering and feed "BOOK" taps later
 * read. The sign-in button, service selection and feed taps first check location and storage
 * permissions, showing a disclosure dialog when any is missing; a successful login stores a
 * logged-in flag and hands over to MainActivity.
 */
package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.adapters.AdapterAvailableServicesDashBoard;
import com.valralio.curapatient.adapters.AdapterServiceCategories;
import com.valralio.curapatient.adapters.testKitFlow.AdapterOthenaFeed;
import com.valralio.curapatient.fragments.BottomFragmentRegisterAccount;
import com.valralio.curapatient.fragments.BottomLoginFragment;
import com.valralio.curapatient.fragments.FragmentBookService;
import com.valralio.curapatient.fragments.FragmentConfirmYourAccount;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.ForgotPasswordRequestModel;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.model.testKitFlow.OthenaFeed;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.LoginPresenter;
import com.valralio.curapatient.presenter.VaccinationServiceActivityPresenter;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.LoginPresenterImpl;
import com.valralio.curapatient.presenterImpl.VaccinationServiceActivityPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.ForgotPasswordView;
import com.valralio.curapatient.view.LoginView;
import com.valralio.curapatient.view.VaccinationServiceView;
import com.valralio.curapatient.widgets.FontRobotoBold;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Serves as the view for three presenters and as the listener for the login and registration
 * sheets and for three adapters, so all their callbacks land on this one object; many of those
 * callbacks are left empty.
 */
public class ActivityLoginSecurely extends BaseActivity
        implements ForgotPasswordView, View.OnClickListener,
        BottomFragmentRegisterAccount.OnSubmitQuickRegistrationListener,
        AdapterAvailableServicesDashBoard.ServicesListener,
        VaccinationServiceView,
        BottomLoginFragment.OnLoginListener,
        LoginView,
        CreatePatientView,
        AdapterOthenaFeed.LearnMoreClickListener,
        AdapterServiceCategories.OnCategorySelectListener {

    /**
     * These three presenters are built in setupData, so they are null until the async task's
     * post-execute step has run.
     */
    private LoginPresenter loginPresenter;
    private VaccinationServiceActivityPresenter vaccinationServiceActivityPresenter;
    CreatePatientOnboardPresenter createPatientOnboardPresenter;

    LinearLayout welcomeScreenLayout;
    TextView createAccountTV;
    Button signInSecurelyBtn;
    /**
     * The services list is rebuilt on every category pick, the two feed lists hold BANNER and INFO
     * items, and categoriesRV holds the category chips.
     */
    RecyclerView vaccinationServicesRecyclerView, othenaFeedRV, othenaFeed2RV, categoriesRV;

    /**
     * Created in setupData; the disclaimer's agree handler and the async task's exception handler
     * read it.
     */
    SharedPreferenceController sharedPreferenceController;

    /**
     * Kept so isEmailExist can show the same registration sheet again when the email is already
     * taken.
     */
    BottomFragmentRegisterAccount bottomFragmentRegisterAccount;
    /**
     * Kept so loadedMobileSessionSuccessfully can dismiss the sheet the credentials came from.
     */
    BottomLoginFragment bottomLoginFragment;

    /**
     * These four fields are used only by allowPermissionsAlert; viewGroup is the content root and
     * serves as the inflation parent.
     */
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    View dialogView;
    ViewGroup viewGroup;

    /**
     * Reassigned on each openFragment call, because a fragment transaction can be committed only
     * once.
     */
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    AdapterAvailableServicesDashBoard adapterAvailableServicesDashBoard;
    /**
     * The flattened service list from onGetAllPublicServiceTypeSuccess; category picks and feed
     * "BOOK" taps filter it, and it is null until the first non-empty result arrives.
     */
    List<VaccineService> vaccineServiceListVl = null;

    /**
     * Saved in onLoginListener so accountDisabled can pass them on to the password update screen.
     */
    String userEnterName, userEnterPassword;
    AdapterOthenaFeed adapterOthenaFeed;
    /**
     * The first care plan from othenaServicesSuccess; learnMoreClick opens it for feed actions
     * other than OPENURL and BOOK.
     */
    CarePlan othenaFeedCarePlan;
    /**
     * Holds the form between onSubmitQuickRegistration and isEmailExist, and is bundled as
     * "patientInfo" by openFragment.
     */
    PatientCreateEnrollShort patientCreateEnrollShort;
    /**
     * Set in selectService before the care plan lookup; several branches of
     * onServiceSelectedSuccess read its name.
     */
    VaccineService vaccineServiceSelected;
    AdapterServiceCategories adapterServiceCategories;
    /**
     * Replaced with a new dialog on every disclosureDialog() call.
     */
    Dialog disclosureDialog = null;

    /**
     * All six permissions are requested together by checkAndRequestStoragePermission. The result
     * array follows this order, so index 0 is camera.
     */
    String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Passed with each permission request; onRequestPermissionsResult handles the answer without
     * comparing this code.
     */
    private final int STORAGE_PERMISSIONS_REQUEST = 200;
    private final int LOCATION_PERMISSIONS_REQUEST = 231;
    boolean isPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_securely);
        // Views are bound in the task's background step and presenters are built in its
        // post-execute step, so fields such as loginPresenter stay null until the task finishes.
        new LoginSecurelyAsynktask().execute();
        // The disclaimer appears only while location or storage permission is missing; accepting
        // it chains to the disclosure dialog and then to the system permission request.
        if (!Utils.hasLocationAndStoragePermissions(getApplicationContext())) {
            showDisclaimerPopUpWith(this, getString(R.string.disclaimer), getString(R.string.disclaimerFullText));
        }
    }

    private void init() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        // Each lookup assumes activity_login_securely contains the id; a missing id leaves the
        // field null and later setup throws on it.
        welcomeScreenLayout = findViewById(R.id.welcomeScreenLayout);
        signInSecurelyBtn = findViewById(R.id.signInSecurelyBtn);
        createAccountTV = findViewById(R.id.createAccountTV);
        vaccinationServicesRecyclerView = findViewById(R.id.vaccinationServicesRecyclerView);
        othenaFeedRV = findViewById(R.id.othenaFeedRV);
        othenaFeed2RV = findViewById(R.id.othenaFeed2RV);
        categoriesRV = findViewById(R.id.categoriesRV);
        // android.R.id.content is the activity's root container; allowPermissionsAlert inflates
        // against it so layout parameters resolve without attaching the view.
        viewGroup = findViewById(android.R.id.content);
    }

    /**
     * Runs after init, from the async task's onPostExecute. It needs the bound views to attach
     * click listeners, and it starts the two loads whose callbacks fill the lists.
     */
    private void setupData() {
        sharedPreferenceController = new SharedPreferenceController(this);
        createAccountTV.setOnClickListener(this);
        signInSecurelyBtn.setOnClickListener(this);

        loginPresenter = new LoginPresenterImpl(this, this, sharedPreferenceController);
        vaccinationServiceActivityPresenter = new VaccinationServiceActivityPresenterImpl(this, sharedPreferenceController, this);
        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(this, this, sharedPreferenceController);
        // The answer arrives in onGetAllPublicServiceTypeSuccess, which fills both the services
        // row and the categories row.
        vaccinationServiceActivityPresenter.getAllPublicServices("", "newRequest");
        // Feed items arrive in onGetOthenaFeedSuccess.
        vaccinationServiceActivityPresenter.getOthenaFeed();
        // After a password reset (ActivityUpdatePassword), the login sheet opens filled with the new credentials.
        if ("forgot_flow".equals(getIntent().getStringExtra("forgotpasswordFlow"))) {
            // showNow commits at once and creates the dialog, so getDialog() is non-null on the
            // next lines; show() would defer that and the lookups would fail.
            bottomLoginFragment = new BottomLoginFragment(this);
            bottomLoginFragment.showNow(getSupportFragmentManager(), "TAG");
            ((TextView) bottomLoginFragment.getDialog().findViewById(R.id.usernameET)).setText(getIntent().getStringExtra("email"));
            ((TextView) bottomLoginFragment.getDialog().findViewById(R.id.passwordET)).setText(getIntent().getStringExtra("password"));
        }

    }

    @Override
    public void onClick(View view) {
        // Only the two bound views reach this handler; any other id is ignored.
        switch (view.getId()) {
            case R.id.createAccountTV:
                // A new sheet is built on each tap, with this activity as its submit listener; its
                // data comes back in onSubmitQuickRegistration.
                bottomFragmentRegisterAccount = new BottomFragmentRegisterAccount(this);
                bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
                break;
            case R.id.signInSecurelyBtn:
                // Without permissions the login sheet is not shown; the disclosure dialog appears
                // instead, and the user taps sign-in again after granting.
                if (!Utils.hasLocationAndStoragePermissions(getApplicationContext())) {
                    disclosureDialog();
                } else {
                    bottomLoginFragment = new BottomLoginFragment(this);
                    bottomLoginFragment.show(getSupportFragmentManager().beginTransaction(), "TAG");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubmitQuickRegistration(PatientCreateEnrollShort patientCreateEnrollShort) {
        this.patientCreateEnrollShort = patientCreateEnrollShort;
        createPatientOnboardPresenter.isEmailExist(patientCreateEnrollShort.getEmail());
    }


    @Override
    public void createPatientSuceesfully(PatientResource patientResource) {
        FragmentConfirmYourAccount fragmentConfirmYourAccount = new FragmentConfirmYourAccount();
        openFragment(fragmentConfirmYourAccount, null);
    }

    @Override
    public void loginOnBoardShortSuccess() {

    }

    @Override
    public void loginOnBoardShortFailed() {

    }

    @Override
    public void createPatientFailed() {
        // The notice title is a literal string, while the message comes from resources.
        Utils.openNoticeToast(this, "Error", getResources().getString(R.string.failed_to_create_patient));
    }

    @Override
    public void isEmailExist(boolean emailExist) {
        // A free email goes on to creation with the form saved earlier. A taken email shows an
        // error and re-shows the same sheet instance so the user can correct it.
        if (!emailExist) {
            createPatientOnboardPresenter.createNewPatientOnBoardShort(patientCreateEnrollShort);
        } else {
            Utils.openNoticeToast(this, "Error", getString(R.string.address_alrady_exist));
            bottomFragmentRegisterAccount.show(getSupportFragmentManager().beginTransaction(), "TAG");
        }
    }

    @Override
    public void isEmailExistFailed() {
        Utils.openNoticeToast(this, "Error", getString(R.string.failed_check_acc_exist));
    }

    @Override
    public void showMsg(String msg) {
        // Messages from any presenter surface as a short toast.
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void showProgress(String message) {
        super.showProgress(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * Sorts the given list in place by ascending rank and installs a fresh adapter, so each call
     * replaces what is shown; ranks 3, 1, 2 display as 1, 2, 3. When called with
     * vaccineServiceListVl, that stored list itself is reordered.
     */
    private void initializeAdapter(List<VaccineService> carePlanServiceListVl) {

        Collections.sort(carePlanServiceListVl, (o1, o2) -> o1.getRank() - o2.getRank());

        adapterAvailableServicesDashBoard = new AdapterAvailableServicesDashBoard(getApplicationContext(), carePlanServiceListVl, this);
        vaccinationServicesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vaccinationServicesRecyclerView.setAdapter(adapterAvailableServicesDashBoard);
    }

    @Override
    public void onGetAllPublicServiceTypeSuccess(List<VaccineService> carePlanServiceListVl, String popMsg) {
        if (carePlanServiceListVl.size() > 0) {
            List<VaccineService> vaccineServiceList = new ArrayList<>();
            Map<String, VaccineService> vaccineServiceMap = new HashMap<>();

            for (VaccineService vaccineService : carePlanServiceListVl) {
                if (vaccineService.getMasterDataResourceList() != null && vaccineService.getMasterDataResourceList().size() > 0) {
                    for (VaccineService vaccineServicel : vaccineService.getMasterDataResourceList()) {
                        // The name check applies only to children; a later duplicate name from
                        // another type is dropped, so the first type listed wins.
                        if (!vaccineServiceMap.containsKey(vaccineServicel.getName())) {
                            vaccineServiceMap.put(vaccineServicel.getName(), vaccineServicel);
                            vaccineServicel.setServiceTypeId(vaccineService.getId());
                            vaccineServiceList.add(vaccineServicel);
                        }
                    }
                } else {
                    // A childless type is always added, even if a child used its name already; put
                    // then just overwrites that map entry.
                    vaccineServiceMap.put(vaccineService.getName(), vaccineService);
                    vaccineServiceList.add(vaccineService);
                }
            }
            if (vaccineServiceList.size() > 0) {
                this.vaccineServiceListVl = vaccineServiceList;
            } else {
                this.vaccineServiceListVl = carePlanServiceListVl;
            }
            List<VaccineService> othenaFeedVaccineServiceListVl = new ArrayList<>();
            // Only the first service whose data type is "COVID-19 HOME TESTING", in any letter
            // case, is looked up. It is looked up by its parent type id if it came from a child
            // list, else by its own id. The care plan arrives in othenaServicesSuccess for later
            // feed taps.
            if (vaccineServiceListVl != null && vaccineServiceListVl.size() > 0) {
                othenaFeedVaccineServiceListVl = vaccineServiceListVl.stream().filter(vaccineService -> vaccineService.getDataType() != null && vaccineService.getDataType().equalsIgnoreCase("COVID-19 HOME TESTING")).collect(Collectors.toList());
            }

            VaccineService othenaFeedVaccineService;
            if (othenaFeedVaccineServiceListVl.size() > 0) {
                othenaFeedVaccineService = othenaFeedVaccineServiceListVl.get(0);
                vaccinationServiceActivityPresenter.getServiceToOthenaFeed("newRequest", othenaFeedVaccineService.getServiceTypeId() != null ? othenaFeedVaccineService.getServiceTypeId() : othenaFeedVaccineService.getId());
            }

            initializeAdapter(vaccineServiceListVl);
            try {
                // Categories are the distinct data types. They are joined with trailing commas,
                // split back, deduplicated through a HashSet (so order is unspecified), and then
                // "All" is put first. Example: types T1, T2, T1 give "T1,T2,T1,", which splits to
                // T1, T2, T1 because split drops the trailing empty piece, and ends as All plus T1
                // and T2. A data type that itself holds a comma becomes two categories.
                StringBuilder categories = new StringBuilder();

                for (VaccineService vaccineService : vaccineServiceListVl) {
                    if (vaccineService.getDataType() != null) {
                        categories.append(vaccineService.getDataType() + ",");
                    }
                }
                List<String> categoryList = new ArrayList(new HashSet(Arrays.asList(categories.toString().split(","))));
                categoryList.add(0, "All");
                adapterServiceCategories = new AdapterServiceCategories(categoryList, getApplicationContext(), this);
                categoriesRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                categoriesRV.setAdapter(adapterServiceCategories);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onGetAllPublicServiceTypeFailed() {

    }

    @Override
    public void getCareplanListByServiceTypeSuceesfully(List<CarePlan> carePlanListVl) {

    }

    @Override
    public void getCareplanListByServiceTypeFailed() {

    }

    @Override
    public void onCategorySelect(String category) {
        if (category.equals("All")) {
            initializeAdapter(vaccineServiceListVl);
        } else {
            List<VaccineService> vaccineServiceList = vaccineServiceListVl.stream().filter(vaccineService -> vaccineService.getDataType() != null && vaccineService.getDataType().contains(category)).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(vaccineServiceList)) {
                initializeAdapter(vaccineServiceList);
            }
        }
    }

    @Override
    public void onServiceSelectedSuccess(List<CarePlan> carePlanList) {
        if (carePlanList != null && carePlanList.size() > 0) {
            CarePlan carePlan = carePlanList.get(0);
            if (!Utils.hasLocationAndStoragePermissions(getApplicationContext())) {
                disclosureDialog();
            } else if (carePlan.getSurveyId() != null) { // care plans with a survey open their assessment, chosen by name
                // Survey plans go to the assessment screen with an assessment key chosen by name.
                // When no name test below matches, only the care plan extra is passed.
                Intent intent = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
                // The name tests here are mixed: "ride" and "homebound" are matched lowercased,
                // "Testing" and "Booster Dose" are case-sensitive substrings, and the rest must
                // match exactly.
                if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().toLowerCase().contains("ride")) {
                    intent.putExtra("assessment", "RideshareAssessment");
                    intent.putExtra("rideequest", "RideRequest");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().toLowerCase().contains("homebound")) {
                    intent.putExtra("assessment", "HomeboundAssessment");
                } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("Testing")) {
                    // A name containing "Testing" swaps the target to the nearby-location screen;
                    // the carePlan extra below is still added to this new intent.
                    intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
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
                // Added to whichever intent the branches above left, including the replaced one.
                intent.putExtra("carePlan", carePlan);
                startActivity(intent);
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().equals("COVID-19 Vaccine")) {
                Intent intent = new Intent(getApplicationContext(), ActivityStartAssessment.class);
                intent.putExtra("isVaccinationPreScreening", "isVaccinationPreScreening");
                intent.putExtra("action", "NewRequest");
                startActivity(intent);
            } else if ("AT-HOME-TEST".equals(carePlan.getContentType())) {
                Intent intent = new Intent(getApplicationContext(), ActivityAddTestKit.class);
                intent.putExtra("CarePlanId", carePlan.getId());
                intent.putExtra("passInventoryType", carePlan.getContentType());
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("careplanName", carePlan.getName());
                startActivity(intent);
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && (carePlan.getName().contains("COVID-19 Testing On Site")
                    || carePlan.getName().contains("Covid-19 Testing On-Site"))) {
                Intent intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                intent.putExtra("passInventoryType", vaccineServiceSelected.getName());
                intent.putExtra("carePlanId", carePlan.getId());
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("carePlanName", carePlan.getName());
                intent.putExtra("manufactureName", carePlan.getContentType());
                intent.putExtra("action", "NewRequest");
                startActivity(intent);
            } else if (Utils.checkForNullAndEmptyString(carePlan.getName()) && carePlan.getName().contains("COVID-19 Testing")) {
                Intent intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                intent.putExtra("passInventoryType", vaccineServiceSelected.getName());
                intent.putExtra("carePlanId", carePlan.getId());
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("carePlanName", carePlan.getName());
                intent.putExtra("manufactureName", carePlan.getContentType());
                intent.putExtra("action", "NewRequest");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                intent.putExtra("passInventoryType", vaccineServiceSelected.getName());
                intent.putExtra("carePlanId", carePlan.getId());
                intent.putExtra("carePlan", carePlan);
                intent.putExtra("manufactureName", carePlan.getContentType());
                intent.putExtra("action", "NewRequest");
                startActivity(intent);
            }
        } else {
            // A null or empty list shows a notice instead of navigating.
            Utils.showPopUpWithSingleButton(this, getString(R.string.notice), getString(R.string.no_Servies), getString(R.string.ok));
        }
    }

    @Override
    public void onServiceSelectedFailed() {

    }

    @Override
    public void selectService(VaccineService vaccineService) {
        // Services without an id are ignored. The chosen service is kept for
        // onServiceSelectedSuccess. Children tagged with a service type id during flattening are
        // looked up by that parent id; others are looked up by their own id.
        if (vaccineService != null && vaccineService.getId() != null) {
            vaccineServiceSelected = vaccineService;
            if (vaccineService.getServiceTypeId() != null) {
                vaccinationServiceActivityPresenter.onServiceSelected("newRequest", vaccineService.getServiceTypeId());
            } else {
                vaccinationServiceActivityPresenter.onServiceSelected("newRequest", vaccineService.getId());
            }
        }
    }

    @Override
    public void selectAdditionalInfo(VaccineService vaccineService) {
        // Opens the booking details over mainFrame, with the tapped service in the fragment's
        // arguments.
        FragmentBookService fragmentBookService = new FragmentBookService();
        openFragment(fragmentBookService, vaccineService);
    }

    @Override
    public void onLoginListener(String userEnterName, String userEnterPassword) {
        // Both values must be non-null. They are kept for accountDisabled, and the presenter
        // reports back through the LoginView callbacks below.
        if (userEnterName != null && userEnterPassword != null) {
            this.userEnterName = userEnterName;
            this.userEnterPassword = userEnterPassword;
            loginPresenter.login(userEnterName, userEnterPassword);
        }
    }

    @Override
    public void onDismissListener() {

    }

    @Override
    public void passwordResetSuccessful() {

    }

    @Override
    public void passwordResetFailed() {

    }

    @Override
    public void loadedMobileSessionSuccessfully() {
        // Login starts only from the sheet's listener, so the sheet field is set by this point.
        // finish removes this screen, so back from MainActivity does not return here.
        this.bottomLoginFragment.dismiss();
        SharedPreferenceController sharedPreferenceController = new SharedPreferenceController(this);
        sharedPreferenceController.setBooleanValue("IsUserLoggedIn", true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void failToLoadMobileSession() {

    }

    @Override
    public void loginFail() {
        // Both failure callbacks show the same invalid-credentials alert.
        openInvalidUsernamePassowrdAlert();
    }

    @Override
    public void invalidUserNamePassowrd() {
        openInvalidUsernamePassowrdAlert();
    }

    @Override
    public void OTPVerfiedSuccessfull() {

    }

    @Override
    public void OTPVerifiedFailed() {

    }

    @Override
    public void userDetailsSuccessfull(ForgotPasswordRequestModel forgotPasswordRequestModel) {

    }

    @Override
    public void userDetailsFailed() {

    }

    @Override
    public void onGetOthenaFeedSuccess(List<OthenaFeed> othenaFeedList) {
        List<OthenaFeed> othenaFeedList2;
        if (!CollectionUtils.isEmpty(othenaFeedList)) {
            List<OthenaFeed> bannerFeedList = othenaFeedList.stream().filter(othenaFeed -> othenaFeed.getType() != null && othenaFeed.getType().equals("BANNER")).collect(Collectors.toList());
            Collections.sort(bannerFeedList, (o1, o2) -> o1.getRank() - o2.getRank());
            if (bannerFeedList.size() > 0 && bannerFeedList != null) {
                adapterOthenaFeed = new AdapterOthenaFeed(getApplicationContext(), bannerFeedList, this, "BANNER");
                othenaFeedRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                othenaFeedRV.setAdapter(adapterOthenaFeed);
            }
            othenaFeedList2 = othenaFeedList.stream().filter(othenaFeed -> othenaFeed.getType() != null && othenaFeed.getType().equals("INFO")).collect(Collectors.toList());
            if (othenaFeedList2 != null && othenaFeedList2.size() > 0) {
                AdapterOthenaFeed adapterOthenaFeed2 = new AdapterOthenaFeed(getApplicationContext(), othenaFeedList2, this, "INFO");
                othenaFeed2RV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                othenaFeed2RV.setAdapter(adapterOthenaFeed2);
            }
        }

    }

    @Override
    public void onGetOthenaFeedFailed() {

    }

    @Override
    public void othenaServicesSuccess(List<CarePlan> carePlanList) {
        if (carePlanList != null && carePlanList.size() > 0) {
            othenaFeedCarePlan = carePlanList.get(0);
        }
    }

    @Override
    public void deletedServiceSuccessfull() {

    }

    @Override
    public void deletedServicesFailed() {

    }

    @Override
    public void getRecommendedCareplanSuceesfully(List<CarePlan> carePlanList) {

    }

    @Override
    public void getRecommendedCareplanFailed() {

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

    @Override
    public void accountDisabled(JsonObject jsonObject) {
        new AlertDialog.Builder(this).setTitle(R.string.password_expired).setMessage(R.string.account_disable_msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent updateIntent = new Intent(getApplicationContext(), ActivityUpdatePassword.class);
                updateIntent.putExtra("OTPverified", "verified");
                updateIntent.putExtra("email", userEnterName);
                updateIntent.putExtra("firstTimeUser", "yes");
                updateIntent.putExtra("oldPwd", userEnterPassword);
                // The token is optional, and the extra is left out when the response has no token
                // key.
                if (jsonObject.has("token") && jsonObject.get("token") != null)
                    updateIntent.putExtra("token", jsonObject.get("token").getAsString());
                startActivity(updateIntent);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Only the first result is read, which for PERMISSIONS is camera; a granted first result
        // does nothing even if others were denied. On denial, the fine-location rationale flag
        // decides. Example: camera denied but fine location granted gives false, so the settings
        // prompt appears.
        if (grantResults.length > 0) {
            int permissionResult = grantResults[0];
            switch (permissionResult) {
                case PackageManager.PERMISSION_GRANTED:
                    break;
                case PackageManager.PERMISSION_DENIED:
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    if (!showRationale) {
                        allowPermissionsAlert();
                    }
                    break;
            }
        }
    }

    private void openInvalidUsernamePassowrdAlert() {
        // The alert has an empty title, and its one button only dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.invalid_username_password_error))

                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void openFragment(Fragment fragment, VaccineService vaccineService) {
        // Every fragment opened here gets the I_NEW_HERE marker and the registration data, which
        // is null until a registration is submitted. It replaces mainFrame and joins the back
        // stack, so back pops it. commitAllowingStateLoss commits even after state is saved, and
        // the change can then be lost on restore.
        Bundle b = new Bundle();
        b.putString(Constants.I_NEW_HERE, Constants.I_NEW_HERE);
        b.putSerializable("patientInfo", patientCreateEnrollShort);
        if (vaccineService != null) {
            b.putSerializable("vaccineService", vaccineService);
        }
        fragment.setArguments(b);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
    }

    public void showDisclaimerPopUpWith(Activity context, String titleMsg, String msg) {
        // The dialog is not cancelable, so only the agree row closes it. Agreeing stores
        // IS_FIRST_TIME_LOGIN as true and, if permissions are still missing, opens the disclosure
        // dialog; an exception there is recorded instead of thrown.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertDialogView = inflater.inflate(R.layout.disclaimer_layout, null);
        FontRobotoBold titleTV = alertDialogView.findViewById(R.id.titleTV);
        titleTV.setText(titleMsg);
        FontRobotoBold messageTV = alertDialogView.findViewById(R.id.messageTV);
        messageTV.setText(msg);
        LinearLayout iAgreeLayout = alertDialogView.findViewById(R.id.iAgreeLayout);
        alertDialogBuilder.setView(alertDialogView);
        AlertDialog quickDialog = alertDialogBuilder.create();
        iAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferenceController.setBooleanValue("IS_FIRST_TIME_LOGIN", true);
                quickDialog.dismiss();
                try {
                    if (!Utils.hasLocationAndStoragePermissions(getApplicationContext())) {
                        disclosureDialog();
                    }
                } catch (Exception e) {
                    Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
                }
            }
        });
        quickDialog.setCancelable(false);
        quickDialog.show();
    }

    /**
     * doInBackground calls init and onPostExecute calls setupData, so setupData always runs after
     * init returns. If init throws, the exception is recorded and setupData still runs.
     */
    class LoginSecurelyAsynktask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                init();
            } catch (Exception e) {
                Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setupData();
        }
    }

    private void disclosureDialog() {
        // Builds a new non-cancelable dialog that explains four permission groups in expandable
        // rows. It can be left only by continue, which requests permissions, or by back, which
        // closes the app task.
        disclosureDialog = new Dialog(this);
        disclosureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disclosureDialog.setCancelable(false);
        disclosureDialog.setContentView(R.layout.layout_disclosure_dialog);
        Button continueBtn = disclosureDialog.findViewById(R.id.continueBtn);
        TextView denyTV = disclosureDialog.findViewById(R.id.denyTV);
        ImageView locationExpandIV = disclosureDialog.findViewById(R.id.locationExpandIV);
        TextView locationDetailTV = disclosureDialog.findViewById(R.id.locationDetailTV);
        ImageView cameraExpandIV = disclosureDialog.findViewById(R.id.cameraExpandIV);
        TextView cameraDetailTV = disclosureDialog.findViewById(R.id.cameraDetailTV);
        ImageView audioExpandIV = disclosureDialog.findViewById(R.id.audioExpandIV);
        TextView audioDetailTV = disclosureDialog.findViewById(R.id.audioDetailTV);
        ImageView storageExpandIV = disclosureDialog.findViewById(R.id.storageExpandIV);
        TextView storageDetailTV = disclosureDialog.findViewById(R.id.storageDetailTV);
        LinearLayout locationLayout = disclosureDialog.findViewById(R.id.locationLayout);
        LinearLayout cameraLayout = disclosureDialog.findViewById(R.id.cameraLayout);
        LinearLayout audioLayout = disclosureDialog.findViewById(R.id.audioLayout);
        LinearLayout storageLayout = disclosureDialog.findViewById(R.id.storageLayout);

        // The rows behave as an accordion: opening one section collapses the other three and
        // resets their arrows, and tapping an open section closes it. The four listeners differ
        // only in which section is their own; isShown is false whenever the text or any parent is
        // hidden.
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

        // The dialog fills the screen width, and its height wraps the content.
        disclosureDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the system permission dialog opens on top of this
                // screen.
                disclosureDialog.dismiss();
                checkAndRequestStoragePermission();
            }
        });
        disclosureDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog and finishes this activity along with those below it
                // in the task. Returning true for every key also keeps other keys from reaching
                // the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (disclosureDialog != null) {
                        disclosureDialog.dismiss();
                    }
                    ActivityLoginSecurely.this.finishAffinity();
                }
                return true;
            }
        });
        disclosureDialog.show();
    }


    private void checkAndRequestStoragePermission() {
        // Requests all six PERMISSIONS only when location or storage is missing; the answer lands
        // in onRequestPermissionsResult.
        if (!Utils.hasLocationAndStoragePermissions(getApplicationContext())) {
            ActivityCompat.requestPermissions(ActivityLoginSecurely.this, PERMISSIONS, STORAGE_PERMISSIONS_REQUEST);
        }
    }

    private void allowPermissionsAlert() {
        // The window background is made transparent so the inflated layout's own shape shows.
        // Neither the builder nor the dialog can be cancelled, so only its two buttons close it.
        builder = new AlertDialog.Builder(this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_allow_permissions, viewGroup, false);
        TextView cancelTV = dialogView.findViewById(R.id.cancelTV);
        TextView settingsTV = dialogView.findViewById(R.id.settingsLayout);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        settingsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's details page in system settings, identified by a package URI
                // built from getPackageName, where permissions can be granted by hand.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void learnMoreClick(OthenaFeed ongetOthenaFeed) {
        // Feed taps also need permissions. OPENURL opens the item's link. BOOK collects services
        // whose name equals the item name, ignoring case, and books the first one at the
        // nearby-location screen, passing the service's own id as the care plan id. Any other
        // action opens the test-kit screen with the plan from othenaServicesSuccess, and does
        // nothing if that plan has not arrived or has no content type.
        if (!Utils.hasLocationAndStoragePermissions(getApplicationContext())) {
            disclosureDialog();
        } else {
            List<VaccineService> vaccineServiceList = new ArrayList<>();
            if (ongetOthenaFeed.getAction().equals("OPENURL")) {
                Utils.openExternalLink(ongetOthenaFeed.getUrl(), this);
            } else if (ongetOthenaFeed.getAction().equals("BOOK")) {
                if (vaccineServiceListVl != null && vaccineServiceListVl.size() > 0) {
                    for (VaccineService vaccineService : vaccineServiceListVl) {
                        if (ongetOthenaFeed.getItemName() != null && vaccineService.getName() != null && ongetOthenaFeed.getItemName().equalsIgnoreCase(vaccineService.getName())) {
                            vaccineServiceList.add(vaccineService);
                        }
                    }
                }
                if (vaccineServiceList.size() > 0) {
                    VaccineService vaccineService = vaccineServiceList.get(0);
                    Intent intent = new Intent(getApplicationContext(), ChooseFromNearbyLocationActivity.class);
                    intent.putExtra("passInventoryType", vaccineService.getName());
                    intent.putExtra("carePlanId", vaccineService.getId());
                    intent.putExtra("carePlanName", vaccineService.getName());
                    intent.putExtra("manufactureName", vaccineService.getName());
                    intent.putExtra("action", "NewRequest");
                    startActivity(intent);
                }
            } else {
                if (othenaFeedCarePlan != null && othenaFeedCarePlan.getContentType() != null) {
                    Intent intent = new Intent(getApplicationContext(), ActivityAddTestKit.class);
                    intent.putExtra("CarePlanId", othenaFeedCarePlan.getId());
                    intent.putExtra("passInventoryType", othenaFeedCarePlan.getContentType());
                    intent.putExtra("carePlan", othenaFeedCarePlan);
                    intent.putExtra("careplanName", othenaFeedCarePlan.getName());
                    startActivity(intent);
                }
            }
        }
    }
}
