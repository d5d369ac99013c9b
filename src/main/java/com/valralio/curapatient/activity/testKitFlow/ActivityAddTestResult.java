/*
 * Shows the result screen at the end of a home test kit flow. initUI reads the intent extras
 * "End", "Invalid", "LastQuestion" and "task" to choose between the invalid layout and the
 * positive or negative texts. The save button uploads the stored Base64 photo. The
 * uploadImageSuccessfully callback then calls createHomeTestKit with the result value, and its
 * success callback returns to MainActivity. The exit button reports "-1" through exitTestKit
 * instead. Sharing downloads a PDF into the Downloads folder, and the onDownloadComplete receiver
 * hands that file to a share chooser, so the file, imagePath, value and task fields link the click
 * handlers to the callbacks.
 */
package com.valralio.curapatient.activity.testKitFlow;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.BaseActivity;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.SignaturePadActivity;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.EmailHistoy;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UploadVaccine;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.FragmentVaccinationCardPresenter;
import com.valralio.curapatient.presenter.MessagingCenterPresenter;
import com.valralio.curapatient.presenter.testKitFlow.AddTestGetTestPresenter;
import com.valralio.curapatient.presenterImpl.FragmentVaccinationCardPresenterImpl;
import com.valralio.curapatient.presenterImpl.MessagingCenterPresenterImpl;
import com.valralio.curapatient.presenterImpl.testKitFlow.TestKitPresenterImpl;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentVaccinationCardView;
import com.valralio.curapatient.view.MessagingCenterView;
import com.valralio.curapatient.view.testKitFlow.TestKitView;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ActivityAddTestResult extends BaseActivity implements View.OnClickListener, TestKitView, FragmentVaccinationCardView, MessagingCenterView {

    ImageView resultIV;
    TextView uniqueIdTV,resultDescriptionTV, statusTV;
    TextView testResultTV;
    Button saveResultBtn;
    UserSession userSession;
    /**
     * Static, so other code can reach the signature image without holding this activity; assigned
     * in initUI.
     */
    public static ImageView testSignIV;
    RelativeLayout signLayout;
    LinearLayout testResultLayout;
    LinearLayout signaturePadLayout;
    LinearLayout invalidResultLayout;
    CardView testResultCardView;
    AddTestGetTestPresenter addTestResultActivityPresenter;
    /**
     * Assigned to the current instance at the start of initUI.
     */
    public static ActivityAddTestResult activity = null;
    LinearLayout testKitImageLayout;
    RelativeLayout imageLayout;
    LinearLayout cdcGuideLine;
    ImageView ImageIV;
    SharedPreferenceController sharedPreferenceController;
    UploadVaccine uploadVaccine;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Base64 photo text, taken from preferences in initUI or produced by ImageLoadAsynktask; sent
     * with a "data:image/png;base64," prefix.
     */
    String imagePath = null;
    /**
     * Set when sharing starts and read later by onDownloadComplete, so a completion broadcast
     * before any share click finds it unset.
     */
    File file;
    LinearLayout shareResultLayout;
    MessagingCenterPresenter messagingCenterPresenter;
    TextView toolbarTitle;
    String FILE_NAME = "testing_report.pdf";
    FragmentVaccinationCardPresenter fragmentVaccinationCardPresenter;
    Task task = new Task();
    LinearLayout positiveNegativeLayout;
    ObservationResource observationResource = new ObservationResource();
    Button exitBtn;
    TextView covidStatusTV, covidStatusDetailTV, covidStatusDetail1TV, covidStatusDetail2TV, covidStatusDetail3TV,invalidResultDesc,covidStatusDetail4TV;
    TextView titleTV;
    List<ObservationResource> observationResourceList = new ArrayList<>();
    /**
     * "1" for a positive answer and "0" otherwise; it is sent to createHomeTestKit after the photo
     * upload succeeds.
     */
    String value;
    String cropPicturePath = "";
    String timerEnd = "";
    String lastQuestionAnswer;
    RelativeLayout exitBtnRL;
    String dashobard_Card_dimiss =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_result);
        initUI();
    }
    String invalid ="";
    private void initUI() {
        activity = this;
        sharedPreferenceController = new SharedPreferenceController(this);
        userSession = sharedPreferenceController.getUserSession();
        Intent intentData = getIntent();
        invalid =intentData.getStringExtra("Invalid");
        timerEnd =intentData.getStringExtra("End");
        lastQuestionAnswer =intentData.getStringExtra("LastQuestion");
        task =  (Task)intentData.getSerializableExtra("task");
        mFragmentManager=getSupportFragmentManager();
        mFragmentTransaction=mFragmentManager.beginTransaction();
        shareResultLayout  = findViewById(R.id.shareResultLayout);
        resultIV = findViewById(R.id.resultIV);
        uniqueIdTV = findViewById(R.id.uniqueIdTV);
        resultDescriptionTV = findViewById(R.id.resultDescriptionTV);
        saveResultBtn = findViewById(R.id.saveResultBtn);
        signLayout = findViewById(R.id.signLayout);
        testSignIV = findViewById(R.id.testSignIV);
        invalidResultLayout= findViewById(R.id.invalidResultLayout);
        testResultCardView = findViewById(R.id.testResultCardView);
        testResultLayout = findViewById(R.id.testResultLayout);
        signaturePadLayout = findViewById(R.id.signaturePadLayout);
        cdcGuideLine = findViewById(R.id.cdcGuideLine);
        titleTV = findViewById(R.id.titleTV);
        statusTV = findViewById(R.id.statusTV);
        signLayout.setOnClickListener(this);
        saveResultBtn.setOnClickListener(this);
        imageLayout = findViewById(R.id.imageLayout);
        imageLayout.setOnClickListener(this);
        ImageIV = findViewById(R.id.ImageIV);
        exitBtn = findViewById(R.id.exitBtn);
        invalidResultDesc = findViewById(R.id.invalidResultDesc);
        exitBtn.setOnClickListener(this);
        testKitImageLayout= findViewById(R.id.testKitImageLayout);
        positiveNegativeLayout= findViewById(R.id.positiveNegativeLayout);
        covidStatusTV = findViewById(R.id.covidStatusTV);
        covidStatusDetailTV = findViewById(R.id.covidStatusDetailTV);
        testResultTV = findViewById(R.id.testResultTV);
        exitBtnRL = findViewById(R.id.exitBtnRL);
        covidStatusDetail1TV = findViewById(R.id.covidStatusDetail1TV);
        covidStatusDetail2TV = findViewById(R.id.covidStatusDetail2TV);
        covidStatusDetail3TV = findViewById(R.id.covidStatusDetail3TV);
        covidStatusDetail4TV = findViewById(R.id.covidStatusDetail4TV);
        uploadVaccine = new UploadVaccine();
        shareResultLayout.setOnClickListener(this);
        messagingCenterPresenter =  new MessagingCenterPresenterImpl(this, sharedPreferenceController,this);
        fragmentVaccinationCardPresenter = new FragmentVaccinationCardPresenterImpl(this, this,sharedPreferenceController);
        // A fresh random UUID is shown each time the screen is created; nothing in this class
        // stores or sends it.
        uniqueIdTV.setText(UUID.randomUUID().toString());
        // Timer expiry ("END") hides the result, signature, save and photo views and leaves only
        // the invalid notice and the exit button.
        if (timerEnd!= null && timerEnd.equals("END")){
            invalidResultLayout.setVisibility(View.VISIBLE);
            invalidResultDesc.setText(getString(R.string.the_interpretation));
            titleTV.setVisibility(View.GONE);
            cdcGuideLine.setVisibility(View.GONE);
            testResultCardView.setVisibility(View.GONE);
            testResultLayout.setVisibility(View.GONE);
            signaturePadLayout.setVisibility(View.GONE);
            saveResultBtn.setVisibility(View.GONE);
            testKitImageLayout.setVisibility(View.GONE);
            exitBtnRL.setVisibility(View.VISIBLE);
            exitBtn.setVisibility(View.VISIBLE);
            positiveNegativeLayout.setVisibility(View.GONE);

        }
        // Same layout as the timer case, but it keeps the default invalid description instead of
        // the interpretation text.
        if (invalid!= null && invalid.equals("Invalid")){
            invalidResultLayout.setVisibility(View.VISIBLE);
            titleTV.setVisibility(View.GONE);
            cdcGuideLine.setVisibility(View.GONE);
            testResultCardView.setVisibility(View.GONE);
            testResultLayout.setVisibility(View.GONE);
            signaturePadLayout.setVisibility(View.GONE);
            saveResultBtn.setVisibility(View.GONE);
            testKitImageLayout.setVisibility(View.GONE);
            exitBtnRL.setVisibility(View.VISIBLE);
            exitBtn.setVisibility(View.VISIBLE);
            // The positive or negative block below runs afterwards and also sets
            // resultDescriptionTV, so the invalid text is set again after it.
            resultDescriptionTV.setText(getString(R.string.invalid_Result_indicates));
            positiveNegativeLayout.setVisibility(View.GONE);
        }
         // A substring match, so an answer such as "Yes, two lines" counts as positive; a null
         // answer falls to the negative branch. This runs even for invalid or timed-out results,
         // though their layouts are hidden.
         if (lastQuestionAnswer!= null && lastQuestionAnswer.contains("Yes")){
             value = "1";
            statusTV.setText(getString(R.string.positive));
            covidStatusTV.setText("COVID-19 Positive (+)");
            testResultTV.setText("Test Result Positive");
            String positive_des1 = String.valueOf(Html.fromHtml(getResources().getString(R.string.positive_des1)));
            covidStatusDetailTV.setText(getResources().getString(R.string.positive_des));
            covidStatusDetail1TV.setText(Html.fromHtml(getResources().getString(R.string.positive_des1)));
            covidStatusDetail2TV.setText(getResources().getString(R.string.positive_des2));
             resultDescriptionTV.setText(getString(R.string.positve_Data));
            statusTV.setBackgroundResource(R.drawable.status_background_red);

        } else{
            statusTV.setText(getString(R.string.negative));
             value = "0";
            covidStatusTV.setText("COVID-19 Negative (-)");
            testResultTV.setText("Test Result Negative");
            covidStatusDetailTV.setText(Html.fromHtml(getString(R.string.negative_des)));
            covidStatusDetail1TV.setText(Html.fromHtml(getString(R.string.to_increase)));
            covidStatusDetail2TV.setText(Html.fromHtml(getString(R.string.test_again)));
            // Only the negative result fills the third and fourth detail lines, so they are made
            // visible here.
            covidStatusDetail3TV.setVisibility(View.VISIBLE);
            covidStatusDetail4TV.setVisibility(View.VISIBLE);
            covidStatusDetail3TV.setText(Html.fromHtml(getString(R.string.test_more_times)));
            covidStatusDetail4TV.setText(getString(R.string.result_indicates));
            resultDescriptionTV.setText(getString(R.string.negative_Data));
            statusTV.setBackgroundResource(R.drawable.status_background);


        }
        if (invalid!= null && invalid.equals("Invalid"))
            resultDescriptionTV.setText(getString(R.string.invalid_Result_indicates));
        if (sharedPreferenceController.getImagePath()!=null)
            cropPicturePath = sharedPreferenceController.getImagePath();
        // Registered once per creation and unregistered in onDestroy. The receiver does not check
        // a download id, so every completion broadcast it receives starts a share.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        addTestResultActivityPresenter = new TestKitPresenterImpl(this, this,sharedPreferenceController);

        if (sharedPreferenceController.getImagePath()!=null) {
            // An invalid result shows no photo, so the stored image is not decoded then.
            if (invalid ==null || !invalid.equals("Invalid")){
                // Stored test kit photo is Base64; show it rotated upright
                imagePath = sharedPreferenceController.getImagePath();
                byte[] decodeString = Base64.decode(imagePath, Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not an image, which the null
                // check below covers.
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    // Rotates by 90 degrees, so a 640x480 picture is shown as 480x640.
                    matrix.postRotate(90);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    ImageIV.setImageBitmap(rotatedBitmap);
                }
            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signLayout:
                // Started without a request code, so no result comes back to onActivityResult from
                // this screen.
                Intent intent = new Intent(getApplicationContext(), SignaturePadActivity.class);
                startActivity(intent);
                break;
            case R.id.saveResultBtn:
                try {
                    // The upload needs the observation id from the task; if any step is null, or
                    // the photo text fails the Utils check, the click does nothing.
                    if (task != null) {
                        if(task.getObservationResource()!=null) {
                            if (task.getObservationResource().getId() != null) {
                                String observationId = task.getObservationResource().getId();
                                if (Utils.checkForNullAndEmptyString(imagePath)) {
                                    UploadVaccine uploadVaccine = new UploadVaccine();
                                    uploadVaccine.setData("data:image/png;base64," + imagePath);
                                    addTestResultActivityPresenter.uploadHomeTestRecord(observationId, uploadVaccine);

                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed, and the screen stays as it is.
                    e.printStackTrace();
                }

                break;
            case R.id.imageLayout:
                // The picked image comes back through onActivityResult.
                ImageUtils.openImagePickerDialog(this);
                break;
            case R.id.exitBtn:
                 if (task != null) {
                    // Finishes the earlier test kit screen if its static instance is still set, so
                    // it is not left under the main screen.
                    if (ActivityAddTestKit.activityAddTestKit != null) {
                        ActivityAddTestKit.activityAddTestKit.finish();
                    }
                    if (task.getObservationResource()!=null){
                        if (task.getObservationResource().getId()!=null){
                            String observationId = task.getObservationResource().getId();
                            // "-1" takes the place of the "1" or "0" result value sent on save.
                            addTestResultActivityPresenter.exitTestKit(observationId, "-1");
                            getMobileSession();
                       }
                   }
                }
                break;

            case R.id.shareResultLayout:
                if (task == null || task.getObservationResource() == null)
                    break;
                String observationId = task.getObservationResource().getId();
                // The PDF always lands in the public Downloads folder under FILE_NAME; an old copy
                // is deleted first so the new download takes that name.
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + FILE_NAME);
                if (file.exists())
                    file.delete();
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                // The access token and the patient role are sent as request headers for the PDF
                // download.
                stringStringHashMap.put("Authorization",sharedPreferenceController.getValue("ACCESS_TOKEN"));
                stringStringHashMap.put("X-Role", "Patient");
                String TEST_URL = "https://api.health-portal.example/api/elis/test-result-observation/"+observationId+"/pdf";
                messagingCenterPresenter.downloadFile(TEST_URL, "/"+FILE_NAME, stringStringHashMap);
                break;
        }
    }



    @Override
    public void loadTestKitSuccessfully(List<CarePlan> carePlanList) {

    }

    @Override
    public void createHomeTestKitSuccessfully(JsonObject response) {
        // Final step of the save path: upload, then createHomeTestKit, then this success toast and
        // the redirect.
        Utils.openSuccessToast(this, getResources().getString(R.string.added_Test_sucessfully));
        redirectToMainScreen();
    }

    @Override
    public void exitTestKitSuccessfully(JsonObject response) {
        getMobileSession();
        redirectToMainScreen();
    }

    private void redirectToMainScreen() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the current stack, so back from MainActivity
        // cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void homeTestKItFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is used, whatever the request or result code; its URI is saved to
        // preferences and shown before encoding.
        if (data != null) {
            Uri contentURI = data.getData();
            sharedPreferenceController.setCapturedImagePath(String.valueOf(contentURI));
            ImageIV.setImageURI(contentURI);
            new ImageLoadAsynktask().execute();

        }
    }
    /**
     * Encodes the shown image to Base64 off the main thread, then uploads it as wallet data while
     * a progress dialog is shown.
     */
    class ImageLoadAsynktask extends AsyncTask<Void, Void , Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.loading));

        }

        @Override
        protected Void doInBackground(Void... Void) {
            // Writes the shared imagePath field, which the save button later reads.
            imagePath = ImageUtils.convertToBase64EncodedString(ImageIV);
            return null;


        }

        @Override
        protected void onPostExecute(Void Void) {
            hideProgress();
            // With no user session nothing is uploaded; a session without a patient id uploads
            // with an empty id.
            if(Utils.checkForNullAndEmptyString(imagePath)) {
                uploadVaccine.setData("data:image/png;base64,"+imagePath);
                String patientId = "";
                if (userSession != null) {
                    if (userSession.getPatientId() != null)
                        patientId = userSession.getPatientId();
                    fragmentVaccinationCardPresenter.uploadWalletData(patientId, uploadVaccine);
                }

            }

        }
    }
    @Override
    public void loadedAppointmentSuccessfully(Task task) {

    }

    @Override
    public void joinQueueClinicSuccessfully(JsonObject response) {

    }

    @Override
    public void getPasskitCodeSuccess(String PassKitCode) {

    }

    @Override
    public void UploadedImageSuccessfully(String message) {
        Utils.showToast(this,getResources().getString(R.string.uploaded_Image_Successfully));

    }

    @Override
    public void onDownloadPdfSucsess() {
        // Both download callbacks only hide the progress dialog; sharing is started by the
        // download-complete broadcast.
        super.hideProgress();
    }
    @Override
    public void onDownloadPdfFailed() {
        super.hideProgress();
    }

    public void openFragment(final Fragment fragment) {
        mFragmentManager=getSupportFragmentManager();
        mFragmentTransaction=mFragmentManager.beginTransaction();
        // The same slide animations are used for entering, exiting and back-stack pops.
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.resultFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        // commitAllowingStateLoss lets the replace go through even after the activity state is
        // saved, at the cost of losing it on restore.
        mFragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 1 is the second menu item, so the menu must hold at least two items.
        MenuItem Image = menu.getItem(1);
        Image.setEnabled(false);
        return true;
    }

    @Override
    public void submittedConsentSuccessfully(String uuid) {

    }

    /**
     * Second step of the save path: once the photo is uploaded, the result value is recorded
     * against the task's observation.
     */
    @Override
    public void uploadImageSuccessfully() {
        if (task != null) {
            String observationId = task.getObservationResource().getId();
            addTestResultActivityPresenter.createHomeTestKit(observationId,value);
        }
    }

    @Override
    public void onGetEmailHistorySuccess(List<EmailHistoy> emailHistories) {

    }

    @Override
    public void onGetEmailHistoryFailed() {

    }


    /**
     * Builds an ACTION_SEND intent for the downloaded file, with the MIME type guessed from its
     * name. The URI comes from the app's FileProvider authority, and any failure is ignored
     * silently.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(URLConnection.guessContentTypeFromName(file.getName()));
                share.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(ActivityAddTestResult.this,
                                "com.valralio.curapatient.provider",
                                file));

                startActivity(Intent.createChooser(share, "Share File"));
            } catch (Exception e) {

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onDownloadComplete);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
