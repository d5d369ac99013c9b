/*
 * Shows the profile screen of the patient held in the stored session: initials or picture, name,
 * birth date, gender, the latest test status, a check-in QR code, and a two-tab list of past
 * records. onCreateView only inflates the layout and starts PatientProfileAsynkTask, which runs
 * init on a worker thread and then setData on the main thread, so setData depends on the views and
 * session loaded by init. The tab clicks swap the shared RecyclerView between the two record lists
 * that setData builds. A picked image arrives in onActivityResult and is shown in selectedImgIV.
 * ImageLoadAsynktask then encodes it and hands it, with the task_id saved by onOpenGallery, to the
 * presenter, which reports back through the view callbacks implemented here.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.AdapterPatientTest;
import com.valralio.curapatient.model.EmailHistoy;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UploadVaccine;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.FragmentVaccinationCardPresenter;
import com.valralio.curapatient.presenterImpl.FragmentVaccinationCardPresenterImpl;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentVaccinationCardView;
import com.valralio.curapatient.view.MessagingCenterView;
import com.valralio.curapatient.view.UploadVaccineView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.microblink.MicroblinkSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentPatientProfile extends Fragment implements View.OnClickListener, FragmentVaccinationCardView, UploadVaccineView, MessagingCenterView, AdapterPatientTest.OpenGalleryListener {
    View view;
    TextView txtInitial, patientNameTV, userGenderTV, shareTV, statusTV, vaccineLabel, testingLabel, dateCreatedTV, validTillTV,roundTV, dateTV;
    RecyclerView testHistoryRV;
    AdapterPatientTest adapterPatientTest;
    LinearLayout testingLayout, vaccinationLayout, cdphLayout, closeMessageLayout;
    ObservationResource observationResource;
    /**
     * Records whose first observation value has type COVID19LAB, shown under the vaccination tab;
     * each is inserted at index 0, so their order is the reverse of the session list.
     */
    List<ObservationResource> observationResourcesList = new ArrayList<ObservationResource>();
    /**
     * Records whose first observation value has type COVID19TEST, shown under the testing tab,
     * which is the list displayed first; also reversed from session order.
     */
    List<ObservationResource> testingResourcesList = new ArrayList<ObservationResource>();
    /**
     * isVaccination is passed to each new adapter to tell it which tab's list it shows;
     * redirectForCard, when true, makes a successful image upload also request a passkit code.
     */
    boolean isVaccination = false,redirectForCard;
    ImageView gov_IV, patient_Profile_IV, userSelectedIMG, patientQrCodeIV, selectedImgIV,imgQRCode;
    LinearLayout healthRecordsEmptyLayout;
    UserSession userSession;
    SharedPreferenceController sharedPreferenceController;
    CreateQrCodeBottomFragment createQrCodeBottomFragment;
    RelativeLayout layoutInitial;
    FragmentVaccinationCardPresenter fragmentVaccinationCardPresenter;
    UploadVaccine uploadVaccine;
    DateUtils dateUtils;
    /**
     * task_id is the id from the last onOpenGallery call that supplied one and is sent with the
     * upload; imagePath receives the base64 text produced on the worker thread.
     */
    String task_id = null, imagePath = null;
    /**
     * Used to format appointment due dates; its time zone is reset to the user's zone before each
     * use.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public static FragmentPatientProfile newInstance() {
        return new FragmentPatientProfile();
    }

    public FragmentPatientProfile() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_patient_profile, container, false);
        Window window = getActivity().getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.twilight_blue));
        }
        // No view field is filled when this returns: init runs on a worker thread and setData runs
        // after it on the main thread.
        new PatientProfileAsynkTask().execute();

        return view;
    }

    /**
     * Looks up every view later used by setData, onClick and the callbacks, and builds the
     * presenter with this fragment as its view, so it must finish before setData.
     */
    private void init() {

        sharedPreferenceController = new SharedPreferenceController(getContext());
        userSession = sharedPreferenceController.getUserSession();
        txtInitial = (TextView) view.findViewById(R.id.txtInitial);
        patient_Profile_IV = (ImageView) view.findViewById(R.id.patient_Profile_IV);
        layoutInitial = (RelativeLayout) view.findViewById(R.id.layoutInitial);
        patientNameTV = view.findViewById(R.id.patientNameTV);
        userGenderTV = view.findViewById(R.id.userGenderTV);
        statusTV = view.findViewById(R.id.statusTV);
        dateCreatedTV = view.findViewById(R.id.dateCreatedTV);
        patientQrCodeIV = view.findViewById(R.id.patientQrCodeIV);
        testingLayout = view.findViewById(R.id.testingLayout);
        vaccinationLayout = view.findViewById(R.id.vaccinationLayout);
        vaccineLabel = view.findViewById(R.id.vaccineLabel);
        testingLabel = view.findViewById(R.id.testingLabel);
        cdphLayout = view.findViewById(R.id.cdphLayout);
        gov_IV = view.findViewById(R.id.gov_IV);
        shareTV = view.findViewById(R.id.shareTV);
        testHistoryRV = view.findViewById(R.id.testHistoryRV);
        healthRecordsEmptyLayout = view.findViewById(R.id.healthRecordsEmptyLayout);
        validTillTV = view.findViewById(R.id.validTillTV);
        closeMessageLayout = view.findViewById(R.id.closeMessageLayout);
        selectedImgIV = view.findViewById(R.id.selectedImgIV);
        userSelectedIMG = view.findViewById(R.id.userSelectedIMG);
        imgQRCode = view.findViewById(R.id.imgQRCode);
        roundTV = view.findViewById(R.id.roundTV);
        dateTV = view.findViewById(R.id.dateTV);
        fragmentVaccinationCardPresenter = new FragmentVaccinationCardPresenterImpl(getActivity(), this, sharedPreferenceController);

    }

    /**
     * Binds click listeners and fills the views from the stored session. Only these six views get
     * this fragment as their listener here.
     */
    private void setData() {
        // Created before the status block, which needs it to build the validTillTV text.
        dateUtils = new DateUtils(getActivity());
        testingLayout.setOnClickListener(this);
        vaccinationLayout.setOnClickListener(this);
        gov_IV.setOnClickListener(this);
        shareTV.setOnClickListener(this);
        closeMessageLayout.setOnClickListener(this);
        view.findViewById(R.id.addRecordBtn).setOnClickListener(this);
        uploadVaccine = new UploadVaccine();
        // The picture address is built from the patient id, and the width query asks for a
        // 120-pixel image; url is never null, so the load below always runs.
        String patientPictureUrl ="https://patient-portal.example/api/patients/"+userSession.getPatientId()+"/picture/"+userSession.getPatientId();
        String url = patientPictureUrl + "?width=120";
        // The last name is added only when non-empty, so a session with first name only passes
        // just that name plus a trailing space to getInitials; without a first name the fixed
        // fallback initials are shown.
        if (userSession != null && Utils.checkForNullAndEmptyString(userSession.getFirstName())) {
            txtInitial.setText(Utils.getInitials(userSession.getFirstName() + " " + (Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : "")));
        } else {
            txtInitial.setText("OU");
        }
        if (url != null) {
            Utils.loadProfileImageOrAvtar(getActivity(), url, patient_Profile_IV, layoutInitial);
        }
        if (Utils.checkForNullAndEmptyString(userSession.getFirstName())) {
            // Each part is blank-checked separately; with no last name the result keeps a trailing
            // space before upperCaseFirstLetter.
            String userName = (Utils.checkForNullAndEmptyString(userSession.getFirstName()) ? userSession.getFirstName() : "") + " " +
                    (Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : "");
            userName = Utils.upperCaseFirstLetter(userName);
            patientNameTV.setText(userName);
        } else {
            patientNameTV.setText("Othena User");
        }

        // The birth date is parsed as MM/dd/yyyy in the user's time zone and shown with the
        // pattern dd MMMM yyyy. For example, "03/15/1990" becomes milliseconds and then "15 March
        // 1990"; any parse error is swallowed and the text stays as the layout set it.
        if (userSession.getDOB() != null && userSession.getTimeZoneId() != null) {
            try {
                String birthDateText = userSession.getDOB();
                String timeZoneId = userSession.getTimeZoneId();
                Long birthMillis = DateUtils.getMillisecondsFromDate("MM/dd/yyyy", birthDateText, timeZoneId);
                dateCreatedTV.setText(Utils.getDateInFormat("dd MMMM yyyy", String.valueOf(birthMillis)));
            } catch (Exception e) {

            }

        }
        // Sex code M or F maps to its string resource and any other non-null code maps to "other";
        // with no code, gender stays null and the TextView shows nothing.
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


        userGenderTV.setText(gender);
        // The report's value code picks the label: -1 Invalid, 0 Negative, 1 Positive, and any
        // other value N/A. Code 2 is split by manufacture: "Antigen" or "PCR" gives Pending, and
        // anything else gives Sent to Lab. For example, code 2 with "PCR" shows Pending.
        String statusText = "Not tested";
        if (userSession != null && userSession.getCovidTestReport() != null) {
            observationResource = userSession.getCovidTestReport();
            if (observationResource.getStringValue().equals("-1")) {
                statusText = "Invalid";
            } else if (observationResource.getStringValue().equals("0")) {
                statusText = "Negative";
            } else if (observationResource.getStringValue().equals("1")) {
                statusText = "Positive";
            } else if (observationResource.getStringValue().equals("2")) {
                if (observationResource.getVaccineManufacture().equals("Antigen") || observationResource.getVaccineManufacture().equals("PCR"))
                    statusText = "Pending";
                else
                    statusText = "Sent to Lab";
            } else {
                statusText = "N/A";
            }
            statusTV.setText(statusText);
            // Only Negative and Positive get their own backgrounds; Invalid, Pending, Sent to Lab
            // and N/A all share the gray one.
            if (statusText.equals("Negative"))
                statusTV.setBackgroundResource(R.drawable.status_backgound);
            else if (statusText.equals("Positive"))
                statusTV.setBackgroundResource(R.drawable.red_status_background);
            else
                statusTV.setBackgroundResource(R.drawable.gray_status_background);

            // The date shown is derived from the whole session by DateUtils, not from this report;
            // it is shown only when the report has a creation date.
            if (observationResource.getDateCreated() != null)
                validTillTV.setText(getActivity().getResources().getString(R.string.status_from) + " " + dateUtils.getDateFromTimeStamp((userSession)));

        } else {
            statusTV.setText(statusText);
            statusTV.setBackgroundResource(R.drawable.gray_status_background);
        }

        // Cleared first so that running setData again does not duplicate entries.
        observationResourcesList.clear();
        testingResourcesList.clear();
        if (userSession.getObservationList() != null && userSession.getObservationList().size() > 0) {
            for (ObservationResource observationResource : userSession.getObservationList()) {
                // Only the first observation value decides the list; the two checks are
                // independent, and a record matching neither type appears in no list.
                if (observationResource.getObservationValues().get(0).getValueType().equals("COVID19LAB")) {
                    observationResourcesList.add(0, observationResource);
                }
                if (observationResource.getObservationValues().get(0).getValueType().equals("COVID19TEST")) {
                    testingResourcesList.add(0, observationResource);
                }

            }
        }
        // The testing tab is the initial view, so only its list gets an adapter here; the lab list
        // is bound on its first tab click.
        if (testingResourcesList != null && testingResourcesList.size() > 0) {
            isVaccination = false;
            adapterPatientTest = new AdapterPatientTest(getContext(), testingResourcesList, isVaccination, this);
            testHistoryRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            testHistoryRV.setAdapter(adapterPatientTest);
        } else {
            healthRecordsEmptyLayout.setVisibility(View.VISIBLE);

        }
        if (observationResourcesList.size() == 0 && testingResourcesList.size() == 0)
            healthRecordsEmptyLayout.setVisibility(View.VISIBLE);
        showQRCode();

    }

    /**
     * Encodes a check-in payload as JSON (fixed source and command, the patient id, and an empty
     * taskId) into a QR bitmap. Nothing is drawn without a patient id, and any exception while
     * building it hides the image.
     */
    private void showQRCode() {
        JSONObject jobj = new JSONObject();
        try {
            if (userSession.getPatientId() != null) {
                jobj.put("source", "OTHENA");
                jobj.put("patientId", userSession.getPatientId());
                jobj.put("command", "CHECKIN");
                jobj.put("taskId", "");
                Bitmap bitmap = Utils.generateQRBitmap(jobj.toString(), getActivity());
                patientQrCodeIV.setImageBitmap(bitmap);

            }
        } catch (Exception e) {
            patientQrCodeIV.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                getActivity().onBackPressed();
                break;
            // Restyles both tabs to mark vaccination as selected, shows cdphLayout, and binds a
            // fresh adapter over the lab list; an empty list shows the empty-state layout instead
            // of binding.
            case R.id.vaccinationLayout:
                vaccinationLayout.setBackgroundResource(R.drawable.past_layout_background);
                testingLayout.setBackgroundResource(R.drawable.upcoming_deselect);
                vaccineLabel.setTextColor(getActivity().getColor(R.color.dark_indigo));
                testingLabel.setTextColor(getActivity().getColor(R.color.grey_40));
                cdphLayout.setVisibility(View.VISIBLE);
                isVaccination = true;
                if (observationResourcesList.size() > 0) {
                    try {
                        adapterPatientTest = new AdapterPatientTest(getContext(), observationResourcesList, isVaccination, this);
                        testHistoryRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                        testHistoryRV.setAdapter(adapterPatientTest);
                        healthRecordsEmptyLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    healthRecordsEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Mirror of the vaccination case: the testing tab is marked selected, cdphLayout is
            // hidden, and the test list is bound.
            case R.id.testingLayout:
                testingLayout.setBackgroundResource(R.drawable.upcmoing_click_change);
                vaccinationLayout.setBackgroundResource(R.drawable.past_deslect);
                vaccineLabel.setTextColor(getActivity().getColor(R.color.grey_40));
                testingLabel.setTextColor(getActivity().getColor(R.color.dark_indigo));
                cdphLayout.setVisibility(View.GONE);

                isVaccination = false;
                if (testingResourcesList.size() > 0) {
                    try {
                        adapterPatientTest = new AdapterPatientTest(getContext(), testingResourcesList, isVaccination, this);
                        testHistoryRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                        testHistoryRV.setAdapter(adapterPatientTest);
                        healthRecordsEmptyLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    healthRecordsEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.gov_IV:
                Utils.showVaccineRecordsAffiliationAlert(getActivity());
                break;

            // Opens the record-import questionnaire as a child fragment above the list.
            case R.id.addRecordBtn:
                Fragment fragmentRecImport = new FragmentStartRecImportQuestionaire();
                addChildFragmnet(fragmentRecImport, "fragmentRecImportQuestionaire");
                break;

            case R.id.imgCamera:
                ImageUtils.openImagePickerDialog(getActivity());
                break;
            case R.id.userSelectedIMG:
                ImageUtils.openImagePickerDialog(getActivity());
                break;

            case R.id.closeIV:
                visibleRoundList();
                break;


        }
    }

    /**
     * Adds the fragment to frameLayout through the child manager with the given back-stack tag,
     * then hides the history list so it does not show beneath. Failures are logged to Crashlytics
     * and not rethrown.
     */
    public void addChildFragmnet(Fragment fragmentName, String tag) {
        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, fragmentName);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
            testHistoryRV.setVisibility(View.GONE);
        } catch (Exception e) {
            Utils.recordExceptionDetails(sharedPreferenceController, MicroblinkSDK.getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the QR placeholder again and hides the selected image; also used when encoding
     * produced no data.
     */
    private void visibleRoundList() {
        imgQRCode.setVisibility(View.VISIBLE);
        userSelectedIMG.setVisibility(View.GONE);
    }


    /**
     * Any result that carries an Intent is treated as a picked image, whatever its request or
     * result code. Its URI is shown in selectedImgIV, which ImageLoadAsynktask then reads back and
     * encodes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Uri selectImage = data.getData();
            selectedImgIV.setImageURI(selectImage);
            new ImageLoadAsynktask().execute();


        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }

    /**
     * Both progress methods require the host to be a MainActivity and do nothing when detached;
     * hideProgress also skips a destroyed activity.
     */
    @Override
    public void showProgress(String msg) {
        if (getActivity() != null)
            ((MainActivity) getActivity()).showProgress(msg);
    }

    @Override
    public void hideProgress() {
        if (getActivity() != null && !getActivity().isDestroyed())
            ((MainActivity) getActivity()).hideProgress();
    }

    @Override
    public void submittedConsentSuccessfully(String url) {

    }

    /**
     * Replaces the QR placeholder with the task name and its due date, formatted MM/dd/yyyy in the
     * user's time zone; a null task leaves the views as they are.
     */
    @Override
    public void loadedAppointmentSuccessfully(Task task) {
        if(task!=null){
            imgQRCode.setVisibility(View.GONE);
            roundTV.setText(task.getName());
            simpleDateFormat.setTimeZone(Utils.getUserTimeZone(userSession));
            dateTV.setText(simpleDateFormat.format(task.getDueDate()));
        }
    }

    @Override
    public void joinQueueClinicSuccessfully(JsonObject jsonObject) {

    }

    @Override
    public void getPasskitCodeSuccess(String passkitCode) {
    }

    @Override
    public void onGetEmailHistorySuccess(List<EmailHistoy> emailHistoyList) {

    }

    @Override
    public void onGetEmailHistoryFailed() {

    }

    @Override
    public void onDownloadPdfSucsess() {

    }

    @Override
    public void onDownloadPdfFailed() {

    }

    @Override
    public void uploadVaccineRecordSuccessfully() {



    }

    /**
     * After the toast, a passkit code is requested only when redirectForCard is set; the adapter
     * is then refreshed to reflect the upload.
     */
    @Override
    public void UploadedImageSuccessfully(String imagePath) {
        Utils.showToast(getContext(), getResources().getString(R.string.uploaded_Image_Successfully));
        if (redirectForCard) {
            String api = "https://patient-portal.example/api/passkit/" + userSession.getPatientId() + "/patient";
            fragmentVaccinationCardPresenter.getPasskitCode(userSession.getPatientId(), api);
        }
        adapterPatientTest.notifyDataSetChanged();

    }


    @Override
    public void failedToUpload() {

    }

    /**
     * Opens the picker; the id is stored only when non-null, so a null call keeps the previous
     * task_id for the next upload.
     */
    @Override
    public void onOpenGallery(String task_id) {
        ImageUtils.openImagePickerDialog(getActivity());
        if (task_id != null) {
            this.task_id = task_id;
        }
    }

    /**
     * Asks the host activity to refresh its bottom menu once this screen is gone; any failure,
     * including a host that is not a MainActivity, is ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (getActivity() != null)
                ((MainActivity) getActivity()).updateBottomMenuSelection();
        } catch (Exception e) {

        }
    }

    /**
     * Shows progress, encodes selectedImgIV to base64 on a worker thread, then on the main thread
     * either uploads the image as a PNG data URI or, if the result is empty, falls back to
     * visibleRoundList.
     */
    class ImageLoadAsynktask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            imagePath = ImageUtils.convertToBase64EncodedString(selectedImgIV);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            hideProgress();
            if (Utils.checkForNullAndEmptyString(imagePath)) {
                uploadVaccine.setData("data:image/png;base64," + imagePath);
                fragmentVaccinationCardPresenter.uploadWalletData(task_id, uploadVaccine);
            } else
                visibleRoundList();

        }
    }

    /**
     * Splits setup so that init runs in doInBackground and setData in onPostExecute, after init
     * has returned.
     */
    class PatientProfileAsynkTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            init();
            return null;
        }

        @Override
        protected void onPostExecute(Void arg) {
            setData();
        }
    }

}
