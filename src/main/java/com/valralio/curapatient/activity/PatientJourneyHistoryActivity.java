/*
 * Shows the details of one observation passed in through the intent, and lets the user act on it.
 * PatientJourneyAsynktask runs init and then setupData, so setupData depends on every field that
 * init assigns. setupData fills the text fields and collects the related observations from the
 * user session into testingResourcesList for the result list. It then chooses between a
 * vaccination-card layout and a test-result layout. Clicks go to two presenters: one joins a
 * clinic queue, and joinQueueClinicSuccessfully then opens the telehealth queue; the other
 * downloads a PDF, whose callbacks close the progress dialog. A picked image returns to
 * onActivityResult, is base64-encoded in ImageLoadAsynktask and uploaded against the observation's
 * task id.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.PatientTestResultAdapter;
import com.valralio.curapatient.fragments.FragmentTelehealthQueue;
import com.valralio.curapatient.model.EmailHistoy;
import com.valralio.curapatient.model.JoinQueueClinic;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UploadVaccine;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.FragmentVaccinationCardPresenter;
import com.valralio.curapatient.presenter.MessagingCenterPresenter;
import com.valralio.curapatient.presenterImpl.FragmentVaccinationCardPresenterImpl;
import com.valralio.curapatient.presenterImpl.MessagingCenterPresenterImpl;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentVaccinationCardView;
import com.valralio.curapatient.view.MessagingCenterView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements both presenter view interfaces so that each presenter can report back to this
 * activity; the callbacks this screen has no use for are left empty.
 */
public class PatientJourneyHistoryActivity extends BaseActivity implements View.OnClickListener, MessagingCenterView, FragmentVaccinationCardView {

    //private
    private FragmentTransaction mFragmentTransaction;
    /**
     * Assigned only when joining the clinic queue succeeds, and used just for that one fragment
     * transaction.
     */
    private FragmentManager mFragmentManager;


    //presenter
    FragmentVaccinationCardPresenter fragmentVaccinationCardPresenter;
    MessagingCenterPresenter messagingCenterPresenter;

    //model
    ObservationResource observationResource;

    //globals
    List<ObservationResource> observationResourcesList = new ArrayList<>();
    /**
     * Holds the session observations that match the shown observation by task id, observation id
     * or id; the result RecyclerView's adapter reads from it.
     */
    List<ObservationResource> testingResourcesList = new ArrayList<>();

    //objects
    DateUtils dateUtils;
    SharedPreferenceController sharedPreferenceController;
    UserSession userSession;
    PatientTestResultAdapter patientTestResultAdapter;

    //widgets
    TextView dateTV, timeTV, reportedDateTV, reportedTimeTV, specimenIdTV, LocationTV, detailsShowTV, typeTV, apmtTypeTV, lotLableTV, resultLableTV;
    RecyclerView testResultRV;
    LinearLayout patientDetailsLayout, showMoreLayout, closeLayout, apmtTypeLayout, lineTowLayout;
    ImageView expandIV;
    RelativeLayout scheduleRL, downloadResultRL, cameraLayout;
    Button scheduleConsultationBtn, pdfButton, btnConnectProvider;
    ImageView imgCamera;
    View line2;


    /**
     * Written by ImageLoadAsynktask.doInBackground and read by its onPostExecute; holds the base64
     * text of the image view's content.
     */
    String imagePath;
    /**
     * Name of the file deleted from the public Downloads folder before each download; downloadFile
     * is given its own literal path, so the two must change together.
     */
    String FILE_NAME = "test_report.pdf";
    /**
     * All three permissions must be granted before the image picker opens; otherwise they are
     * requested with request code 200.
     */
    String[] PERMISSIONS = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_journey_history);
        // init runs inside this task's doInBackground and setupData runs in its onPostExecute, so
        // the views are filled only after init has assigned every field.
        new PatientJourneyAsynktask().execute();
    }

    //initialization function
    private void init() {

        if (getIntent() != null) {
            // setupData reads observationResource without a null check, so this extra is required
            // for the screen to open.
            observationResource = (ObservationResource) getIntent().getSerializableExtra("observationResource");
        }
        dateUtils = new DateUtils(getApplication());
        sharedPreferenceController = new SharedPreferenceController(getApplication());
        // Read once; its observation list supplies the related results that setupData matches
        // against.
        userSession = sharedPreferenceController.getUserSession();
        // The activity is passed both as context and as the view that receives
        // joinQueueClinicSuccessfully and the upload callback.
        fragmentVaccinationCardPresenter = new FragmentVaccinationCardPresenterImpl(this, this, sharedPreferenceController);

        dateTV = findViewById(R.id.dateTV);
        timeTV = findViewById(R.id.timeTV);
        reportedDateTV = findViewById(R.id.reportedDateTV);
        reportedTimeTV = findViewById(R.id.reportedTimeTV);
        testResultRV = findViewById(R.id.testResultRV);
        specimenIdTV = findViewById(R.id.specimenIdTV);
        LocationTV = findViewById(R.id.LocationTV);

        patientDetailsLayout = findViewById(R.id.patientDetailsLayout);
        showMoreLayout = findViewById(R.id.showMoreLayout);
        expandIV = findViewById(R.id.expandIV);
        detailsShowTV = findViewById(R.id.detailsShowTV);
        scheduleRL = findViewById(R.id.scheduleRL);
        downloadResultRL = findViewById(R.id.downloadResultRL);
        scheduleConsultationBtn = findViewById(R.id.scheduleConsultationBtn);
        closeLayout = findViewById(R.id.closeLayout);
        pdfButton = findViewById(R.id.pdfBtn);
        btnConnectProvider = findViewById(R.id.btnConnectProvider);
        typeTV = findViewById(R.id.typeTV);
        apmtTypeTV = findViewById(R.id.apmtTypeTV);
        lotLableTV = findViewById(R.id.lotLableTV);
        apmtTypeLayout = findViewById(R.id.apmtTypeLayout);
        resultLableTV = findViewById(R.id.resultLableTV);
        cameraLayout = findViewById(R.id.cameraLayout);
        imgCamera = findViewById(R.id.imgCamera);
        line2 = findViewById(R.id.line2);
        lineTowLayout = findViewById(R.id.lineTowLayout);

    }

    private void setupData() {

        btnConnectProvider.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        pdfButton.setOnClickListener(this);
        // Details start collapsed; setVisibility toggles them from the show-more click.
        patientDetailsLayout.setVisibility(View.GONE);
        showMoreLayout.setOnClickListener(this);
        scheduleConsultationBtn.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);


        // Both texts come from the same formatter with different patterns: weekday, day, month and
        // year for the date, and 12-hour time with zone for the time. Only this created-date
        // branch catches formatting exceptions.
        if (observationResource.getDateCreated() != null) {
            try {
                dateTV.setText(dateUtils.getFullaDateforTest(observationResource, "E, dd LLL yyyy", observationResource.getDateCreated()));
                timeTV.setText(dateUtils.getFullaDateforTest(observationResource, "hh:mm a zzz", observationResource.getDateCreated()));
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            dateTV.setText("N/A");
            timeTV.setText("N/A");
        }

        if (observationResource.getDateModified() != null) {
            reportedDateTV.setText(dateUtils.getFullaDateforTest(observationResource, "E, dd LLL yyyy", observationResource.getDateModified()));
            reportedTimeTV.setText(dateUtils.getFullaDateforTest(observationResource, "hh:mm a zzz", observationResource.getDateModified()));
        } else {
            reportedDateTV.setText("N/A");
            reportedTimeTV.setText("N/A");
        }


        // Falls back from lot number to description, and then to a random UUID, which changes each
        // time the screen opens.
        if (observationResource.getVaccineLotNumber() != null) {
            specimenIdTV.setText(observationResource.getVaccineLotNumber());
        } else {
            if (observationResource.getDescriptions() != null) {
                specimenIdTV.setText(observationResource.getDescriptions());
            } else {
                specimenIdTV.setText(UUID.randomUUID().toString());
            }
        }

        if (observationResource.getTaskLocation() != null) {
            LocationTV.setText(observationResource.getTaskLocation());
        } else {
            LocationTV.setText("N/A");
        }

        // If there is no manufacturer, typeTV keeps the text from the layout.
        if (observationResource.getVaccineManufacture() != null) {
            typeTV.setText(observationResource.getVaccineManufacture());
        }

        if (observationResource.getTaskName() != null) {
            apmtTypeTV.setText(observationResource.getTaskName());
        } else {
            apmtTypeTV.setText("N/A");
        }


        // For each session entry, the checks are tried in order (task id, then observation id,
        // then id), so an entry is added at most once. add(0) stores matches in reverse order, and
        // the reverse below restores session order: matches A, B, C become C, B, A here and A, B,
        // C after the reverse.
        if (userSession.getObservationList() != null && userSession.getObservationList().size() > 0) {
            for (ObservationResource observationResourceUser : userSession.getObservationList()) {
                if (observationResource != null) {
                    if (observationResource.getTaskId() != null && observationResourceUser.getTaskId() != null &&
                            observationResource.getTaskId().equals(observationResourceUser.getTaskId())){
                        testingResourcesList.add(0,observationResourceUser);
                    }else if (observationResource.getObservationId() != null && observationResourceUser.getObservationId() != null &&
                            observationResource.getObservationId().equals(observationResourceUser.getObservationId())){
                        testingResourcesList.add(0,observationResourceUser);
                    }else if (observationResource.getId() != null && observationResourceUser.getId() != null &&
                            observationResource.getId().equals(observationResourceUser.getId())){
                        testingResourcesList.add(0,observationResourceUser);
                    }

                }
            }
        }

        // The match is case-insensitive, so any task name containing "Vaccination" in any casing
        // hides the result list and scheduling and shows the camera area.
        if (observationResource.getTaskName() != null &&
                observationResource.getTaskName().toLowerCase().contains("vaccination")) {
            testResultRV.setVisibility(View.GONE);
            resultLableTV.setText(getString(R.string.vaccinationCard));
            scheduleRL.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
        } else {
            testResultRV.setVisibility(View.VISIBLE);
            resultLableTV.setText(getString(R.string.result));
            if (Utils.checkForNullAndEmptyString(observationResource.getStringValue())) {
                observationResource.getStringValue().equals("1");
            }
        }

        // The adapter and layout manager are set only when at least one session observation
        // matched; otherwise the RecyclerView gets no adapter.
        if (testingResourcesList != null && testingResourcesList.size() > 0) {
            Collections.reverse(testingResourcesList);
            patientTestResultAdapter = new PatientTestResultAdapter(getApplication(), testingResourcesList);
            testResultRV.setLayoutManager(new LinearLayoutManager(getApplication()));
            testResultRV.setAdapter(patientTestResultAdapter);
        }

        // Created here, after init, and used by the PDF button through downloadFile.
        messagingCenterPresenter = new MessagingCenterPresenterImpl(this, sharedPreferenceController, this);


        // The picture URL is built from the observation id. The camera area is shown for any
        // observation that has an id, including non-vaccination ones, overriding the choice made
        // above.
        if (observationResource.getId() != null) {
            String imageUrl = "https://api.healthapp.example/api/observations/" + observationResource.getId() + "/picture";

            if (imageUrl != null) {
                Utils.loadImageFromUrlByHeader(this, imageUrl, cameraLayout, imgCamera);
                cameraLayout.setVisibility(View.VISIBLE);
                imgCamera.setVisibility(View.VISIBLE);
            }
        }

        // && binds tighter than ||, so the test reads: (manufacturer is non-null and equals
        // "Antigen") or value "2" or value "-1". Example: manufacturer null with value "-1" takes
        // the first branch, hides scheduling and turns the line orange.
        if (observationResource.getStringValue() != null) {

            if (observationResource.getVaccineManufacture() != null &&
                    observationResource.getVaccineManufacture().equals("Antigen") ||
                    observationResource.getStringValue().equals("2") ||
                    observationResource.getStringValue().equals("-1")) {
                scheduleRL.setVisibility(View.GONE);

                line2.setBackgroundColor(Color.parseColor("#FF7F12"));
                lineTowLayout.setBackgroundResource(R.drawable.oragne_round);
            } else {
                // This block runs after the vaccination block, so it can show scheduleRL again for
                // a vaccination entry whose value is neither "2" nor "-1".
                scheduleRL.setVisibility(View.VISIBLE);
            }
        }

    }

    //onclick functions
    @Override
    public void onClick(View v) {

        // Each listener was registered in setupData, so no click reaches here before the data is
        // shown.
        switch (v.getId()) {
            case R.id.showMoreLayout:
                setVisibility();
                break;

            case R.id.closeLayout:
                finish();
                break;

            case R.id.scheduleConsultationBtn:

                // The clinic id is fixed and the patient comes from the session; the outcome
                // returns through joinQueueClinicSuccessfully.
                JoinQueueClinic joinQueueClinicModel = new JoinQueueClinic();
                joinQueueClinicModel.setClinicId("33174b2e-873a-49b0-9a9c-f0604d06ee2d");
                joinQueueClinicModel.setPatientId(userSession.getPatientId());
                fragmentVaccinationCardPresenter.joinQueueClinic(joinQueueClinicModel);

                break;
            case R.id.pdfBtn:
                showProgress(getString(R.string.loading));
                // The earlier report is removed first so the new download takes its place; the
                // progress dialog stays up until onDownloadPdfSucsess or onDownloadPdfFailed.
                File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + FILE_NAME);

                if (pdfFile.exists()) {
                    pdfFile.delete();
                }

                Map<String, String> mConditions = new HashMap<>();
                // The request carries the stored access token and a fixed patient role.
                mConditions.put("Authorization", sharedPreferenceController.getValue("ACCESS_TOKEN"));
                mConditions.put("X-Role", "Patient");
                String urlPath = "https://api.healthapp.example/api/elis/test-result-observation/" + observationResource.getId() + "/pdf";
                messagingCenterPresenter.downloadFile(urlPath, "/test_report" + ".pdf", mConditions);
                break;


            case R.id.cameraLayout:
                // The picked photo comes back to onActivityResult, which uploads it.
                if (Utils.hasPermissions(this, PERMISSIONS)) ImageUtils.openImagePickerDialog(this);
                else ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
                break;

            // Opens the booking page outside the app.
            case R.id.btnConnectProvider:

                Utils.openExternalLink("http://clinic.example/appointment-booking/", this);

                break;

            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that carries data is treated as a picked image, whatever its request or
        // result code.
        if (data != null) {
            Uri selectedImage = data.getData();
            // The image goes into the view first because ImageLoadAsynktask encodes the view's
            // content, not the Uri.
            imgCamera.setImageURI(selectedImage);

            new ImageLoadAsynktask().execute();
        }
    }

    @Override
    public void joinQueueClinicSuccessfully(JsonObject results) {
        // Gson maps the JSON onto Task. A task without an id counts as a failure, and its
        // description is shown when it is non-empty.
        Task tasks = new Gson().fromJson(results.toString(), Task.class);


        if (tasks == null) {
            Utils.openNoticeToast(this, getString(R.string.warning), getString(R.string.failed_to_join_clinic_queue));
        } else {
            if (tasks.getId() == null) {
                if (Utils.checkForNullAndEmptyString(tasks.getDescriptions())) {
                    Utils.openNoticeToast(this, getString(R.string.warning), tasks.getDescriptions());
                } else {
                    Utils.openNoticeToast(this, getString(R.string.warning), getString(R.string.failed_to_join_clinic_queue));
                }
            } else {

                //FragmentManager navigation to show the telehealth queue
                mFragmentManager = getSupportFragmentManager();
                // The queue fragment replaces frameLayout with slide animations and is added to
                // the back stack, so Back returns to this screen.
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
                mFragmentTransaction.replace(R.id.frameLayout, new FragmentTelehealthQueue());
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
            }

        }
    }


    //show more details
    private void setVisibility() {
        // Flips the details between shown and hidden; isShown then reflects the new state, which
        // decides the label and arrow rotation.
        patientDetailsLayout.setVisibility(patientDetailsLayout.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE);
        if (patientDetailsLayout.isShown()) {
            detailsShowTV.setText(getString(R.string.show_less_details));
            expandIV.setRotation(180);
            // Only vaccination tasks reveal the appointment-type row and change the label to the
            // lot-number text.
            if (observationResource.getTaskName() != null &&
                    observationResource.getTaskName().toLowerCase().contains("vaccination")) {
                apmtTypeLayout.setVisibility(View.VISIBLE);
                lotLableTV.setText(getString(R.string.lot_no_));
            }

        } else {
            detailsShowTV.setText(getString(R.string.show_more_details));
            expandIV.setRotation(0);
        }
    }

    /**
     * Required by FragmentVaccinationCardView; the upload result is not used on this screen.
     */
    @Override
    public void UploadedImageSuccessfully(String message) {

    }

    @Override
    public void onDownloadPdfSucsess() {
        // Closes the dialog that the PDF click opened.
        super.hideProgress();
    }

    @Override
    public void onDownloadPdfFailed() {
        super.hideProgress();
    }

    /**
     * The callbacks from here to submittedConsentSuccessfully exist only to satisfy the
     * interfaces.
     */
    @Override
    public void getPasskitCodeSuccess(String message) {

    }

    @Override
    public void onGetEmailHistoryFailed() {

    }

    @Override
    public void onGetEmailHistorySuccess(List<EmailHistoy> emailHistoryList) {

    }

    @Override
    public void loadedAppointmentSuccessfully(Task task) {

    }

    @Override
    public void submittedConsentSuccessfully(String message) {

    }

    @Override
    public void showProgress(String message) {
        // Every caller's message is replaced by fixed text.
        super.showProgress("Loading...");
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }


    //asynktask
    class ImageLoadAsynktask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps a progress dialog up while the image is encoded.
            showProgress(getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Encodes the view's current image in the background and leaves the result in the
            // shared imagePath field.
            imagePath = ImageUtils.convertToBase64EncodedString(imgCamera);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            hideProgress();

            // Uploads only non-empty text, prefixed as a PNG data URI and keyed by the
            // observation's task id.
            if (Utils.checkForNullAndEmptyString(imagePath)) {
                UploadVaccine uploadVaccineModel = new UploadVaccine();
                uploadVaccineModel.setData("data:image/png;base64," +
                        imagePath);
                fragmentVaccinationCardPresenter.uploadWalletData(observationResource.getTaskId(), uploadVaccineModel);
            }

        }
    }

    class PatientJourneyAsynktask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            init();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setupData();
        }
    }


}
