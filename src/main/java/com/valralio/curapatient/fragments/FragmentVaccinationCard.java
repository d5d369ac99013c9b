/*
 * Builds the signed-in patient's health card screen: name, initials, sex, date of birth, latest
 * test status, vaccination and test record lists, insurance details, a check-in QR code and a
 * horizontal family member list. On creation an AsyncTask runs init on a worker thread to build
 * the presenters and bind the views, then runs SetData on the main thread to wire listeners and
 * fill everything from the UserSession that SharedPreferenceController returns. One onClick switch
 * drives the vaccination, testing and all tabs and opens the other screens. Presenter results come
 * back through the view-interface methods, and a picked image goes from onActivityResult through
 * ImageLoadAsynktask to an upload.
 */
package com.valralio.curapatient.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityAddFamilyMember;
import com.valralio.curapatient.activity.ActivityEditInsurance;
import com.valralio.curapatient.activity.ActivityFamilyMemberDetails;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.PatientJourneyHistoryActivity;
import com.valralio.curapatient.activity.YourAccountInformationActivity;
import com.valralio.curapatient.adapters.AdapterFamilyMemberSelection;
import com.valralio.curapatient.adapters.AdapterHealthRecords;
import com.valralio.curapatient.adapters.AdapterTestingRecords;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.EmailHistoy;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.model.UploadVaccine;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenter.FragmentVaccinationCardPresenter;
import com.valralio.curapatient.presenter.MessagingCenterPresenter;
import com.valralio.curapatient.presenter.UploadvaccinationPresenter;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.presenterImpl.FragmentVaccinationCardPresenterImpl;
import com.valralio.curapatient.presenterImpl.MessagingCenterPresenterImpl;
import com.valralio.curapatient.presenterImpl.UploadvaccinationPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.FragmentVaccinationCardView;
import com.valralio.curapatient.view.MessagingCenterView;
import com.valralio.curapatient.view.UploadVaccineView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.microblink.MicroblinkSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the view for four presenters and as the callback target for three record and member
 * adapters and for the bottom disclosure sheet, so each of their results and taps arrives in a
 * method of this class.
 */
public class FragmentVaccinationCard extends Fragment implements View.OnClickListener, FragmentVaccinationCardView, UploadVaccineView,
        MessagingCenterView, AdapterHealthRecords.OnSelect, AdapterTestingRecords.OpenPdf, BottomDisclosureFragment.OnContinueClickListener,
        FamilyMemberView, AdapterFamilyMemberSelection.OnFamilyMemberSelect, AdapterTestingRecords.OnSelect {
    private SharedPreferenceController sharedPreferenceController;
    /**
     * Read once in init, then read by SetData, the QR code, the date formatting and every upload
     * or download call that needs the patient id.
     */
    UserSession userSession;
    View view;
    ImageView imageMember, userSelectedIMG;
    public LinearLayout vaccinationLayout;
    public LinearLayout testingLayout;
    public LinearLayout allLayout;
    public LinearLayout cdphLayout;
    public LinearLayout viewAllServicesLayout;
    public LinearLayout addInsuranceLayout;
    public LinearLayout typeLinearLayout;
    TextView txtProfileName, txtDateGender, medicalRecordNumberTV, carrierIdNumber, groupNoTV, allLabel;
    RelativeLayout cameraLayout, layoutInitial;
    ImageView closeIV, imgCamera, selectedImgIV, imgQRCode, gov_IV;
    TextView txtInitial, testingLabel, vaccineLabel;
    Button viewAllServicesBtn;
    CardView cardRoundDetails;
    TextView roundTV, dateTV, vaccineNameTV, lotNoTV, resultUploadedTV, locationTV, dateCreatedTV, lastTestedTime, txtUniqueId, primaryCarrierTV;
    TextView statusTV;
    Button addRecordBtn;
    TextView editInsuranceBtn, addInsuranceBtn;
    UploadVaccine uploadVaccine;
    public LinearLayout healthRecordsLayout, healthRecordsEmptyLayout;
    RecyclerView familyMembersRV, roundsVaccinationRV, roundsTestingRV, roundsRV;
    ImageView patientQrCodeIV;
    DateUtils dateUtils;
    AdapterHealthRecords adapterHealthRecords;
    AdapterTestingRecords adapterTestingRecords;
    UploadvaccinationPresenter uploadvaccinationPresenter;
    MessagingCenterPresenter messagingCenterPresenter;
    Button btnAddTestResult;
    /**
     * imagePath receives the Base64 of the picked image from ImageLoadAsynktask, and img_str
     * receives the Base64 of the app logo computed in SetData.
     */
    String imagePath = null, img_str = null;
    /**
     * Shared formatter for task due dates; loadedAppointmentSuccessfully sets its time zone to the
     * user's zone before each format.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    ObservationResource observationResource;
    String status;
    /**
     * Starts false; when true, a successful image upload goes on to request a passkit code.
     */
    boolean redirectForCard = false;
    /**
     * Filled by SetData with every observation whose first value type is set and is not
     * COVID19TEST; shown by the vaccination adapter.
     */
    List<ObservationResource> observationResourcesList = new ArrayList<>();
    /**
     * Filled by SetData with COVID19TEST observations, keeping only the first one met for each
     * non-empty task id.
     */
    List<ObservationResource> testingResourcesList = new ArrayList<>();
    BottomDisclosureFragment bottomDisclosureFragment;
    CreateQrCodeBottomFragment createQrCodeBottomFragment;
    Intent intent;
    String taskId = null;
    FragmentVaccinationCardPresenter fragmentVaccinationCardPresenter;
    String FILE_NAME = "test_report.pdf"; // Name of the downloaded test report.
    /**
     * Cleared by the testing and all tab clicks.
     */
    boolean blueLine = true;
    AdapterFamilyMemberSelection adapterFamilyMemberSelection;
    public FamilyMemberPresenter familyMemberPresenter;
    List<TeamMember> familyMembersList;
    LinearLayout noMemberLayout;
    TextView addFamilyTV;
    ImageView addMemberIV;
    TextView editProfileTV;
    TextView shareTV;
    public LinearLayout closeMessageLayout;
    public LinearLayout locationTVLayout;
    public LinearLayout lastTestedLayout;
    public LinearLayout insuranceDetailsLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragments_vaccination_card, container, false);
        Window window = getActivity().getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only has an effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // so the flag is added first.
            window.setStatusBarColor(getResources().getColor(R.color.twilight_blue));
        }
        // The view is returned before init and SetData run, so the view fields are bound and
        // filled only once the task finishes; anything that runs earlier cannot rely on them.
        new VaccineationCardAsynkTask().execute();
        return view;
    }

    /**
     * All three permissions must be granted before the image picker opens; otherwise the
     * disclosure dialog asks for them together.
     */
    String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code sent with the permission request from both the disclosure dialog and
     * onContinueClick.
     */
    private final int PERMISSIONS_REQUEST = 231;

    /**
     * Splits setup in two: doInBackground runs init off the main thread, and onPostExecute runs
     * SetData on the main thread, so listeners and setText calls happen there and always after
     * init.
     */
    class VaccineationCardAsynkTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            init();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            SetData();
        }
    }

    /**
     * Keeps the loading indicator up while the picked image is encoded; on success the encoded
     * image is uploaded against the patient id, which fills the {patientId} of the upload route.
     */
    class ImageLoadAsynktask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator stays up until onPostExecute hides it, whether or not
            // encoding produced a string.
            showProgress(getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Encodes whatever image selectedImgIV holds at this point, so onActivityResult must
            // set the picked URI before starting this task.
            imagePath = ImageUtils.convertToBase64EncodedString(selectedImgIV);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            hideProgress();
            // A null or empty encoding skips the upload and returns the screen to the round list
            // instead.
            if (Utils.checkForNullAndEmptyString(imagePath)) {
                // Prefixes the Base64 text so the server receives a data URI typed as PNG.
                uploadVaccine.setData("data:image/png;base64," + imagePath);
                fragmentVaccinationCardPresenter.uploadWalletData(userSession.getPatientId(), uploadVaccine);
            } else {
                visibleRoundList();
            }
        }
    }

    /**
     * Must finish before SetData: it creates the presenters with this fragment as their view,
     * reads the session once, and binds every view the later methods touch.
     */
    private void init() {
        dateUtils = new DateUtils(getActivity());
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        uploadvaccinationPresenter = new UploadvaccinationPresenterImpl(getActivity(), this, sharedPreferenceController);
        messagingCenterPresenter = new MessagingCenterPresenterImpl(getContext(), sharedPreferenceController,this);
        fragmentVaccinationCardPresenter = new FragmentVaccinationCardPresenterImpl(getActivity(),this,sharedPreferenceController);
        // One session snapshot; changes saved to preferences afterwards are not seen until the
        // fragment is rebuilt.
        userSession = sharedPreferenceController.getUserSession();
        imageMember = view.findViewById(R.id.ProfileIV);
        txtProfileName = view.findViewById(R.id.txtProfile);
        txtDateGender = view.findViewById(R.id.txtDateGender);
        cameraLayout = view.findViewById(R.id.cameraLayout);
        layoutInitial = view.findViewById(R.id.layoutInitial);
        txtInitial = view.findViewById(R.id.txtInitial);
        cardRoundDetails = view.findViewById(R.id.cardRoundDetails);
        roundTV = view.findViewById(R.id.roundTV);
        dateTV = view.findViewById(R.id.dateTV);
        resultUploadedTV = view.findViewById(R.id.resultUploadedTV);
        locationTV = view.findViewById(R.id.locationTV);
        vaccineNameTV = view.findViewById(R.id.vaccineNameTV);
        lotNoTV = view.findViewById(R.id.lotNoTV);
        closeIV = view.findViewById(R.id.closeIV);
        addRecordBtn = view.findViewById(R.id.addRecordBtn);
        imgCamera = view.findViewById(R.id.imgCamera);
        userSelectedIMG = view.findViewById(R.id.userSelectedIMG);
        cardRoundDetails = view.findViewById(R.id.cardRoundDetails);
        healthRecordsLayout = view.findViewById(R.id.healthRecordsLayout);
        healthRecordsEmptyLayout = view.findViewById(R.id.healthRecordsEmptyLayout);
        locationTVLayout = view.findViewById(R.id.locationTVLayout);
        testingLayout = view.findViewById(R.id.testingLayout);
        vaccinationLayout = view.findViewById(R.id.vaccinationLayout);
        testingLabel = view.findViewById(R.id.testingLabel);
        vaccineLabel = view.findViewById(R.id.vaccineLabel);
        imgQRCode = view.findViewById(R.id.imgQRCode);
        gov_IV = view.findViewById(R.id.gov_IV);
        cdphLayout = view.findViewById(R.id.cdphLayout);
        selectedImgIV = view.findViewById(R.id.selectedImgIV);
        patientQrCodeIV = view.findViewById(R.id.patientQrCodeIV);
        dateCreatedTV = view.findViewById(R.id.dateCreatedTV);
        statusTV = view.findViewById(R.id.statusTV);
        lastTestedTime = view.findViewById(R.id.lastTestedTime);
        lastTestedLayout = view.findViewById(R.id.lastTestedLayout);
        primaryCarrierTV = view.findViewById(R.id.PrimaryCarrierTV);
        medicalRecordNumberTV = view.findViewById(R.id.medicalRecordNumberTV);
        carrierIdNumber = view.findViewById(R.id.carrierIdNumber);
        groupNoTV = view.findViewById(R.id.groupNoTV);
        addInsuranceBtn = view.findViewById(R.id.addInsuranceBtn);
        addInsuranceLayout = view.findViewById(R.id.addInsuranceLayout);
        insuranceDetailsLayout = view.findViewById(R.id.insuranceDetailsLayout);
        allLayout = view.findViewById(R.id.allLayout);
        allLabel = view.findViewById(R.id.allLabel);
        roundsTestingRV = view.findViewById(R.id.roundsTestingRV);
        roundsVaccinationRV = view.findViewById(R.id.roundsVaccinationRV);
        viewAllServicesLayout = view.findViewById(R.id.viewAllServicesLayout);
        typeLinearLayout = view.findViewById(R.id.typeLinearLayout);
        familyMembersRV = view.findViewById(R.id.familyMembersRV);
        editProfileTV = view.findViewById(R.id.editProfileTV);
        shareTV = view.findViewById(R.id.shareTV);
        // This presenter is created here because SetData calls getFamilyMembers on it right away.
        familyMemberPresenter = new FamilymemberPresenterImpl(getContext(), this, sharedPreferenceController);
        editInsuranceBtn = view.findViewById(R.id.editInsuranceBtn);
        closeMessageLayout = view.findViewById(R.id.closeMessageLayout);
        addMemberIV = view.findViewById(R.id.addMemberIV);
        viewAllServicesBtn = view.findViewById(R.id.viewAllServicesBtn);
        noMemberLayout = view.findViewById(R.id.noMemberLayout);
        addFamilyTV = view.findViewById(R.id.addFamilyTV);
        ((MainActivity) getActivity()).disableMenu(false);
    }

    /**
     * Runs on the main thread after init: it wires the listeners, asks for family members, fills
     * profile, test status, record lists and insurance, and draws the QR code last.
     */
    private void SetData() {
        gov_IV.setOnClickListener(this);
        closeIV.setOnClickListener(this);
        userSelectedIMG.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        addRecordBtn.setOnClickListener(this);
        vaccinationLayout.setOnClickListener(this);
        testingLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        editInsuranceBtn.setOnClickListener(this);
        editProfileTV.setOnClickListener(this);
        shareTV.setOnClickListener(this);
        // The member list arrives later in getFamilyMembersSuccessfully, which either fills
        // familyMembersRV or shows noMemberLayout.
        familyMemberPresenter.getFamilyMembers();
        closeMessageLayout.setOnClickListener(this);
        addMemberIV.setOnClickListener(this);
        addInsuranceBtn.setOnClickListener(this);
        viewAllServicesLayout.setOnClickListener(this);
        viewAllServicesBtn.setOnClickListener(this);
        addFamilyTV.setOnClickListener(this);

        // With a first name set and no last name, fullName becomes the first name plus a trailing
        // space before upperCaseFirstLetter runs.
        if (Utils.checkForNullAndEmptyString(userSession.getFirstName())) {
            String fullName = Utils.checkForNullAndEmptyString(userSession.getFirstName()) ? userSession.getFirstName() : "";
            fullName += " ";
            fullName += Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : "";
            txtProfileName.setText(Utils.upperCaseFirstLetter(fullName));
        } else {
            // Fixed label used when the session has no first name.
            txtProfileName.setText("Othena User");
        }
        // The picture URL puts the patient id in both path segments and asks for a 120 pixel
        // width.
        String imgUrl = "https://api.patientportal.example/api/patients/"+userSession.getPatientId()+"/picture/"+ userSession.getPatientId() +"?width=120";
        // Initials come from the first name plus the last name when there is one; otherwise a
        // fixed two-letter fallback is shown.
        if(userSession!=null && Utils.checkForNullAndEmptyString(userSession.getFirstName())){
            txtInitial.setText(Utils.getInitials(userSession.getFirstName() +" "+ (Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : "")));
        }else{
            txtInitial.setText("OU");
        }
        if (imgUrl != null)
            Utils.loadProfileImageOrAvtar(getActivity(), imgUrl, imageMember, layoutInitial);

        // The date of birth is shown as stored, and only when a time zone id is also present.
        if (userSession.getDOB() != null && userSession.getTimeZoneId() != null) {
            try {
                dateCreatedTV.setText(userSession.getDOB());
            } catch (Exception ignored) {
            }
        }
        // "M" maps to male and "F" to female; any other non-null value maps to other, and a null
        // sex leaves the label empty.
        String gender = null;
        if (userSession.getSex() != null) {
            if (userSession.getSex().equals("M")) {
                gender = getString(R.string.male);
            } else if (userSession.getSex().equals("F")) {
                gender = getString(R.string.female);
            } else {
                gender = getString(R.string.other);
            }
        }
        txtDateGender.setText(gender);
        if (userSession!=null && userSession.getCovidTestReport()!=null) {
            observationResource = userSession.getCovidTestReport();
            // Maps the report's string value: "-1" Invalid, "0" Negative, "1" Positive, "2"
            // Pending or Sent to Lab, and anything else N/A. For example, value "2" with
            // manufacturer "PCR" gives Pending with the gray background.
            if (observationResource.getStringValue().equals("-1")) {
                status = "Invalid";
            } else if (observationResource.getStringValue().equals("0")) {
                status = "Negative";
            } else if (observationResource.getStringValue().equals("1")) {
                status = "Positive";
            } else if (observationResource.getStringValue().equals("2")) {
                // Only the Antigen and PCR manufacturers count as Pending for code "2"; any other
                // or null manufacturer reads Sent to Lab.
                if (observationResource.getVaccineManufacture()!=null&&(observationResource.getVaccineManufacture().equals("Antigen") || observationResource.getVaccineManufacture().equals("PCR")))
                    status = "Pending";
                else
                    status = "Sent to Lab";
            } else {
                status = "N/A";
            }
            if (status != null) {
                statusTV.setText(status);
                // Negative gets the normal status background, Positive the red one, and every
                // other status the gray one.
                if (this.status.equals("Negative"))
                    statusTV.setBackgroundResource(R.drawable.status_background);
                else if (this.status.equals("Positive"))
                    statusTV.setBackgroundResource(R.drawable.red_status_background);
                else
                    statusTV.setBackgroundResource(R.drawable.gray_status_background);
            }
            if (userSession.getCovidTestReport() != null) {
                lastTestedTime.setText(dateUtils.getDateFromTimeStamp(userSession) + "");
            }
        } else {
            // With no test report the badge reads Not tested and the last-tested row is hidden.
            statusTV.setText("Not tested");
            statusTV.setBackgroundResource(R.drawable.gray_status_background);
            lastTestedLayout.setVisibility(View.GONE);
        }
        // Sorts each observation by the value type of its first value: vaccination records go to
        // one list and COVID19TEST to the other, and those with a null or empty type are dropped.
        // Each observation needs at least one value, or get(0) throws.
        if (userSession.getObservationList() != null && userSession.getObservationList().size() > 0) {
            for (ObservationResource resource : userSession.getObservationList()) {
                String valueType = resource.getObservationValues().get(0).getValueType();
                if (Utils.checkForNullAndEmptyString(valueType) && !valueType.equals("COVID19TEST")) {
                    // Front insertion reverses arrival order, but populateVaccinationRecords
                    // re-sorts by date anyway.
                    observationResourcesList.add(0, resource);
                } else if (Utils.checkForNullAndEmptyString(valueType) && valueType.equals("COVID19TEST")) {
                    if (testingResourcesList.size()==0){
                        testingResourcesList.add(0, resource);
                    }else {
                        // Skip test results whose task is already listed
                        boolean ifFound=false;
                        for (ObservationResource iteratedResource : testingResourcesList){
                            if (resource.getTaskId()!=null && Utils.checkForNullAndEmptyString(resource.getTaskId())) {
                                if (resource.getTaskId().equals(iteratedResource.getTaskId())) {
                                    ifFound = true;
                                    break;
                                }
                            }
                        }
                        if (!ifFound) testingResourcesList.add(0, resource);
                    }
                }
            }
        }
        // Both populate methods return without touching their lists' views when their list is
        // empty.
        populateTestingRecords();
        populateVaccinationRecords();
        // With no records at all, the record lists, tabs and empty message are hidden and the
        // view-all-services entry is shown instead.
        if (observationResourcesList.size() == 0 && testingResourcesList.size() == 0) {
            healthRecordsEmptyLayout.setVisibility(View.GONE);
            roundsVaccinationRV.setVisibility(View.GONE);
            roundsTestingRV.setVisibility(View.GONE);
            cdphLayout.setVisibility(View.GONE);
            viewAllServicesLayout.setVisibility(View.VISIBLE);
            typeLinearLayout.setVisibility(View.GONE);
        }
        // Created before any image is picked so ImageLoadAsynktask can fill its data and send it.
        uploadVaccine = new UploadVaccine();
        try {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_oc_logo);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 90 has no effect here; Base64.DEFAULT
            // wraps the output with line breaks.
            icon.compress(Bitmap.CompressFormat.PNG, 90, baos);
            byte[] byteArrayImage = baos.toByteArray();
            img_str = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        } catch (Exception ignored) {
        }
        // Insurance details show only when a non-empty subscriber id exists; otherwise the
        // add-insurance prompt is shown. Each shown field falls back to N/A when null.
        if (userSession.getInsurance()!=null) {
            if(Utils.checkForNullAndEmptyString(userSession.getInsurance().getSubscriberId())) {
                addInsuranceLayout.setVisibility(View.GONE);
                insuranceDetailsLayout.setVisibility(View.VISIBLE);
                String PrCT = userSession.getInsurance().getInsuranceCompanyName()==null?"N/A":userSession.getInsurance().getInsuranceCompanyName();
                primaryCarrierTV.setText(PrCT);
                String memberID = userSession.getInsurance().getSubscriberId()==null?"N/A":userSession.getInsurance().getSubscriberId();
                medicalRecordNumberTV.setText(memberID);
                String carrierID = userSession.getInsurance().getPayerId()==null?"N/A":userSession.getInsurance().getPayerId();
                carrierIdNumber.setText(carrierID);
                String groupNo = userSession.getInsurance().getGroupNumber()==null?"N/A":userSession.getInsurance().getGroupNumber();
                groupNoTV.setText(groupNo);
            } else {
                addInsuranceLayout.setVisibility(View.VISIBLE);
                insuranceDetailsLayout.setVisibility(View.GONE);
            }
        } else {
            addInsuranceLayout.setVisibility(View.VISIBLE);
            insuranceDetailsLayout.setVisibility(View.GONE);
        }
        showQRCode();
    }

    /**
     * Sorts ascending by creation date and then reverses, so the newest test comes first. If the
     * sort throws, for example on a null date, the error is printed and the list is still reversed
     * in its current order. Equal dates swap places on each call, because the stable sort keeps
     * them and the reverse flips them. A new adapter and layout manager are set on every call.
     */
    void populateTestingRecords(){
        if (testingResourcesList!=null && testingResourcesList.size()>0) {
            try {
                Collections.sort(testingResourcesList, (lhs, rhs) -> {
                    return lhs.getDateCreated().compareTo(rhs.getDateCreated());
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            Collections.reverse(testingResourcesList);
            adapterTestingRecords = new AdapterTestingRecords(getContext(), testingResourcesList, this, this);
            roundsTestingRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            roundsTestingRV.setAdapter(adapterTestingRecords);
        }
    }

    /**
     * Same newest-first ordering as the testing list, but sort errors are ignored silently. It
     * also hides the empty message, but only when records exist.
     */
    void populateVaccinationRecords(){
        if (observationResourcesList.size() > 0) {
            try {
                Collections.sort(observationResourcesList, (lhs, rhs) -> lhs.getDateCreated().compareTo(rhs.getDateCreated()));
            } catch (Exception ignored) {
            }
            Collections.reverse(observationResourcesList);
            adapterHealthRecords = new AdapterHealthRecords(getContext(), observationResourcesList, this);
            roundsVaccinationRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            roundsVaccinationRV.setAdapter(adapterHealthRecords);
            healthRecordsEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case handles one clickable view from SetData; the tab cases change which label has
        // the green border and which record list is visible.
        switch (view.getId()) {
            case R.id.imgBack: {
                getActivity().onBackPressed();
                break;
            }
            // Opens the import questionnaire inside this fragment's child container rather than
            // replacing the screen.
            case R.id.addRecordBtn: {
                addChildFragmnet(new FragmentStartRecImportQuestionaire(), "fragmentRecImportQuestionaire");
                break;
            }
            case R.id.vaccinationLayout: {
                vaccineLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_border));
                testingLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.test_backgorund));
                allLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.test_backgorund));
                // The affiliation row is shown only on the vaccination tab.
                cdphLayout.setVisibility(View.VISIBLE);
                roundsVaccinationRV.setVisibility(View.VISIBLE);
                roundsTestingRV.setVisibility(View.GONE);
                populateVaccinationRecords();
                break;
            }
            case R.id.testingLayout: {
                testingLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_border));
                vaccineLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.test_backgorund));
                allLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.test_backgorund));
                blueLine = false;
                cdphLayout.setVisibility(View.GONE);
                roundsVaccinationRV.setVisibility(View.GONE);
                roundsTestingRV.setVisibility(View.VISIBLE);
                if(testingResourcesList!=null && testingResourcesList.size()>0){
                    populateTestingRecords();
                }else{
                    // This empty message is hidden again only when populateVaccinationRecords runs
                    // with records present.
                    healthRecordsEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.allLayout: {
                allLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.green_border));
                vaccineLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.test_backgorund));
                testingLabel.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.test_backgorund));
                blueLine = false;
                // Shows both lists at once, each re-sorted by its populate method.
                populateTestingRecords();
                roundsTestingRV.setVisibility(View.VISIBLE);
                roundsVaccinationRV.setVisibility(View.VISIBLE);
                cdphLayout.setVisibility(View.GONE);
                populateVaccinationRecords();
                break;
            }
            case R.id.closeIV: {
                visibleRoundList();
                break;
            }

            case R.id.closeMessageLayout: {
                getActivity().onBackPressed();
                break;
            }
            // Adding and editing insurance both open the same edit screen.
            case R.id.addInsuranceBtn:
            case R.id.editInsuranceBtn: {
                startActivity(new Intent(getActivity(), ActivityEditInsurance.class));
                break;
            }
            case R.id.shareTV:{
                openQRCodeFragment();
                break;
            }
            case R.id.addMemberIV: {
                Intent intent = new Intent(getActivity(), ActivityAddFamilyMember.class);
                intent.putExtra("action", "familyMember");
                startActivity(intent);
                break;
            }
            // Pops the current back stack entry before starting the add-member screen.
            case R.id.addFamilyTV: {
                getActivity().onBackPressed();
                Intent intent = new Intent(getActivity(), ActivityAddFamilyMember.class);
                intent.putExtra("action", "familyMember");
                startActivity(intent);
                break;
            }
            case R.id.editProfileTV: {
                Intent intent = new Intent(getActivity(), YourAccountInformationActivity.class);
                // Opens the account screen with the isUpdate extra set to "update".
                intent.putExtra("isUpdate", "update");
                startActivity(intent);
                break;
            }
            case R.id.userSelectedIMG:
            case R.id.imgCamera: {
                // The picker opens only when all three permissions are already granted; otherwise
                // the disclosure dialog explains them and then asks.
                if (Utils.hasPermissions(getActivity(), PERMISSIONS))
                    ImageUtils.openImagePickerDialog(getActivity());
                else disclosureDialog(Constants.STORAGE);
                break;
            }
            case R.id.gov_IV: {
                Utils.showVaccineRecordsAffiliationAlert(getActivity());
                break;
            }
            case R.id.viewAllServicesBtn: {
                // Replaces the whole main frame instead of adding a child, so it uses
                // openFragment.
                openFragment(new FragmentNewRequest());
                break;
            }
        }
    }

    /**
     * Adds the fragment into the child container and onto the back stack, then hides the health
     * records section. Any exception skips the hide and is sent to Crashlytics together with the
     * stored session details.
     */
    public void addChildFragmnet(Fragment fragment, String tag) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.frameLayout, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
            healthRecordsLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController, MicroblinkSDK.getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void openQRCodeFragment(){
        createQrCodeBottomFragment =new CreateQrCodeBottomFragment();
        // The sheet goes on the activity's fragment manager with the tag "TAG", so it sits above
        // this fragment's own children.
        createQrCodeBottomFragment.show(getActivity().getSupportFragmentManager().beginTransaction(),"TAG");
    }

    /**
     * Returns from the record detail view: hides the detail card and the camera controls and shows
     * the vaccination list and the QR image again.
     */
    private void visibleRoundList() {
        cardRoundDetails.setVisibility(View.GONE);
        roundsVaccinationRV.setVisibility(View.VISIBLE);
        imgQRCode.setVisibility(View.VISIBLE);
        cameraLayout.setVisibility(View.GONE);
        userSelectedIMG.setVisibility(View.GONE);
    }

    /**
     * The QR code holds a JSON check-in object with source, patient id, command and task id
     * fields. Without a patient id the image is left unset; any exception during building or
     * drawing hides the QR view.
     */
    private void showQRCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            if(userSession.getPatientId()!=null) {
                // Check-in payload encoded in the patient's QR code
                jsonObject.put("source", "OTHENA");
                jsonObject.put("patientId", userSession.getPatientId());
                jsonObject.put("command", "CHECKIN");
                jsonObject.put("taskId", "");
                Bitmap qrCode = Utils.generateQRBitmap(jsonObject.toString(), getActivity());
                patientQrCodeIV.setImageBitmap(qrCode);
            }
        } catch (Exception e) {
            patientQrCodeIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMsg(String msg) {
        // Short toast shown on the host activity.
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void loadedAppointmentSuccessfully(Task task) {
        // A null task changes nothing; otherwise the QR image is hidden and the task name and due
        // date are shown.
        if (task != null) {
            imgQRCode.setVisibility(View.GONE);
            roundTV.setText(task.getName());
            // The time zone is reset on every call so due dates appear in the user's zone and not
            // the device's.
            simpleDateFormat.setTimeZone(Utils.getUserTimeZone(userSession));
            dateTV.setText(simpleDateFormat.format(task.getDueDate()));
        }
    }

    @Override
    public void getPasskitCodeSuccess(String SingleUseCode) {

    }

    @Override
    public void failedToUpload() {

    }

    @Override
    public void uploadVaccineRecordSuccessfully() {

    }

    /**
     * Replaces the activity's main frame with slide animations and adds the change to the back
     * stack. commitAllowingStateLoss does not throw after state is saved, but the change can be
     * lost if the activity is restored.
     */
    public void openFragment(Fragment fragment) {
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Always shows the success toast. The passkit request follows only when redirectForCard is
     * set, and the record list is redrawn if its adapter exists.
     */
    @Override
    public void UploadedImageSuccessfully(String URL) {
        Utils.showToast(getContext(), getResources().getString(R.string.uploaded_Image_Successfully));
        if (redirectForCard) {
            String url = "https://api.patientportal.example/api/passkit/" + userSession.getPatientId() + "/patient";
            fragmentVaccinationCardPresenter.getPasskitCode(userSession.getPatientId(), url);
        }
        if (adapterHealthRecords != null) {
            adapterHealthRecords.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result intent, whatever its request or result code, is treated as a picked
        // image; its URI is shown first and then encoded off the main thread.
        if (data != null) {
            Uri selectedImage = data.getData();
            selectedImgIV.setImageURI(selectedImage);
            new ImageLoadAsynktask().execute();
        }
    }

    /**
     * Holds the current disclosure dialog so its button and key handlers can dismiss it.
     */
    Dialog disclosureDialog = null;

    /**
     * Builds a non-cancelable dialog with four expandable sections. Opening one section rotates
     * its arrow 180 degrees and collapses and resets the other three, so at most one section is
     * open at a time. Continue dismisses the dialog and asks for the permissions.
     */
    private void disclosureDialog(String permissionType) {
        disclosureDialog = new Dialog(getActivity());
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
        locationExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationDetailTV.isShown()) {
                    locationDetailTV.setVisibility(View.GONE);
                    locationExpandIV.setRotation(0);
                } else {
                    locationExpandIV.setRotation(180);
                    locationDetailTV.setVisibility(View.VISIBLE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });
        cameraExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraDetailTV.isShown()) {
                    cameraDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                } else {
                    cameraDetailTV.setVisibility(View.VISIBLE);
                    cameraExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });
        audioExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioDetailTV.isShown()) {
                    audioDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                } else {
                    audioDetailTV.setVisibility(View.VISIBLE);
                    audioExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });
        storageExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storageDetailTV.isShown()) {
                    storageDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                } else {
                    storageDetailTV.setVisibility(View.VISIBLE);
                    storageExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                }
            }
        });
        // Stretches the dialog across the full width while keeping its height to the content.
        disclosureDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disclosureDialog.dismiss();
                // The permission result returns to the activity with request code
                // PERMISSIONS_REQUEST.
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSIONS_REQUEST);
            }
        });
        // The back key dismisses the dialog and calls finishAffinity, which finishes the activity
        // and the ones below it in the same task. Returning true for every key means no key event
        // passes through to the dialog.
        disclosureDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (disclosureDialog != null) {
                        disclosureDialog.dismiss();
                    }
                    getActivity().finishAffinity();
                }
                return true;
            }
        });
        disclosureDialog.show();
    }

    @Override
    public void onContinueClick() {
        // Called from the bottom disclosure sheet; asks for the same permissions with the same
        // request code as the dialog.
        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSIONS_REQUEST);
    }

    @Override
    public void onPdfClick(String result) {
        ((MainActivity) getActivity()).showProgress(getString(R.string.loading));
        // Any earlier report in the public Downloads folder is deleted first, so the new download
        // does not collide with it under the same name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
        Map<String,String> headerMap = new HashMap<>();
        // The download sends the stored access token and the patient role as headers. The order
        // result id in the path picks the report to fetch.
        headerMap.put("Authorization", sharedPreferenceController.getValue("ACCESS_TOKEN"));
        headerMap.put("X-Role", "Patient");
        String downloadURL = "https://api.patientportal.example/api/elis/order-result/" + result + "/pdf";
        messagingCenterPresenter.downloadFile(downloadURL, "/test_report.pdf",headerMap);
    }

    @Override
    public void onSelect(ObservationResource result) {
        // Opens the journey history screen with the tapped observation passed as an extra.
        intent = new Intent(getActivity(), PatientJourneyHistoryActivity.class);
        intent.putExtra("observationResource", result);
        startActivity(intent);
    }

    @Override
    public void showProgress(String message) {
        // Does nothing once the fragment is detached, because getActivity is then null.
        if (getActivity() != null) ((MainActivity) getActivity()).showProgress(message);
    }

    @Override
    public void hideProgress() {
        // Also checks that the activity is not destroyed before hiding the indicator.
        if (getActivity() != null && !getActivity().isDestroyed()) ((MainActivity) getActivity()).hideProgress();
    }

    @Override
    public void onDownloadPdfSucsess() {

    }

    @Override
    public void onDownloadPdfFailed() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Resyncs the host's bottom menu when this screen leaves; any exception is swallowed
            // so detaching always completes.
            if (getActivity() != null) ((MainActivity) getActivity()).updateBottomMenuSelection();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void getFamilyMembersSuccessfully(List<TeamMember> familyMembersList) {
        // A non-empty list is stored for onFamilyMemberSelect and shown in a horizontal row; a
        // null or empty list shows the no-member layout and hides the add icon.
        if (familyMembersList!=null && familyMembersList.size()>0) {
            addMemberIV.setVisibility(View.VISIBLE);
            this.familyMembersList = familyMembersList;
            adapterFamilyMemberSelection = new AdapterFamilyMemberSelection(getActivity(), familyMembersList, this);
            familyMembersRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            familyMembersRV.setAdapter(adapterFamilyMemberSelection);
        }else {
            noMemberLayout.setVisibility(View.VISIBLE);
            addMemberIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void getFamilyMembersFailed() {

    }

    @Override
    public void getFamilyMemberDetailsSuccessfull(List<Task> taskList) {

    }

    @Override
    public void getFamilyMemberDetailsFailed() {

    }

    @Override
    public void acceptFamilyMemberSuccess() {

    }

    @Override
    public void acceptFamilyMemberFailed() {

    }

    @Override
    public void joinQueueClinicSuccessfully(JsonObject jsonObject) {

    }

    @Override
    public void addfamilyMemberSuccessfull(PatientResource patientResource) {

    }

    @Override
    public void addfamilyMemberFail() {

    }

    @Override
    public void deletedFamilyMemberSuccessfull() {

    }

    @Override
    public void deletedFamilyMemberFailed() {

    }

    @Override
    public void addVaccineServicesSuccessfull(List<CarePlan> carePlanList) {

    }

    @Override
    public void addVaccineServicesFail() {

    }

    @Override
    public void getFamilyMembersAppointment(List<FamilyMember> familyMembersList) {

    }

    @Override
    public void onGetEmailHistorySuccess(List<EmailHistoy> emailHistoyList) {

    }

    @Override
    public void onGetEmailHistoryFailed() {

    }

    @Override
    public void submittedConsentSuccessfully(String url) {

    }

    @Override
    public void onFamilyMemberSelect(TeamMember teamMember) {
        // Needs familyMembersList to be set by getFamilyMembersSuccessfully. The tapped member is
        // moved to the front, found by equals, so the details screen gets the selection first: for
        // members [A, B, C] and a tap on C it receives [C, A, B].
        Intent intent = new Intent(getContext(), ActivityFamilyMemberDetails.class);
        intent.putExtra("familyMember", teamMember);
        familyMembersList.remove(teamMember);
        familyMembersList.add(0,teamMember);
        intent.putExtra("familyMemberList", (Serializable) familyMembersList);
        startActivity(intent);
    }

    @Override
    public void switchUserAccountSuccess() {

    }

    @Override
    public void switchUserAccountFailed() {

    }
}
