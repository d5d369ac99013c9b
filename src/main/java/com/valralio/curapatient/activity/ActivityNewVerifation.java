/*
 * Shows three help options (vaccination, testing, healthy person), highlights the one the user
 * taps, and on Proceed sends them to the matching next step. The launching intent supplies
 * address, date/time, coordinates and spending time, which are forwarded unchanged to the testing
 * screen together with the chosen status. For vaccination the screen reads a cached
 * registration-open flag from shared preferences or asks the presenter, which answers through
 * patientRegistrationOpenSuccessful; both paths end in proceedToNext. SelectedStatus and
 * isAnyLayoutSelected carry the tap over to Proceed, so an option must be tapped first or Proceed
 * only shows a toast.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valralio.curapatient.R;
import com.valralio.curapatient.presenter.ActivityNewVerificationPresenter;
import com.valralio.curapatient.presenterImpl.ActivityNewVerificationPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.IsPatientRegistrationOpenView;
import com.google.gson.JsonObject;

public class ActivityNewVerifation extends BaseActivity implements View.OnClickListener, IsPatientRegistrationOpenView {

    ImageView backIV;
    Button ProceedBtn;
    TextView verifyHeaderTV, verifySubHeaderTV, resendTV;
    TextView toolbarTitle;
    ImageView imgMedal;
    LinearLayout ll_iv1,ll_iv2,ll_iv3,HealthyPersonLL,CovidTestingLL,CovidVaccinationLL;

    Intent intent;

    /**
     * These start as empty strings, but GetData replaces them with getStringExtra results, which
     * are null for any extra the caller did not put; the values are only printed and forwarded, so
     * a null is passed on as is.
     */
    private String Selected_Address = "";
    private String SelectedDateTime = "";
    private String SelectedAddressLat = "";
    private String SelectedAddressLong = "";
    private String SelectedSpendingTime = "";

    /**
     * Holds "CovidVaccination", "CovidTesting", "HealthyPerson", or "" until an option is tapped;
     * Proceed compares it case-insensitively.
     */
    private String SelectedStatus = "";

    /**
     * Gates the Proceed button: each option tap sets it true, and back clears it.
     */
    private boolean isAnyLayoutSelected = false;

    private SharedPreferenceController sharedPreferenceController;

    private ActivityNewVerificationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_verification);

        // Init must run before any click can arrive because it builds sharedPreferenceController
        // and the presenter that proceedForVaccination uses; GetData only reads the launching
        // intent.
        Init();

        GetData();

    }//end of onCreate

    private void GetData() {

        intent = getIntent();

        Selected_Address = intent.getStringExtra("Selected_Address");
        SelectedDateTime = intent.getStringExtra("SelectedDateTime");
        SelectedAddressLat = intent.getStringExtra("SelectedAddressLat");
        SelectedAddressLong = intent.getStringExtra("SelectedAddressLong");
        SelectedSpendingTime = intent.getStringExtra("SelectedSpendingTime");

        System.out.println("aaa Selected_Address :"+Selected_Address);
        System.out.println("aaa SelectedDateTime :"+SelectedDateTime);
        System.out.println("aaa SelectedAddressLat :"+SelectedAddressLat);
        System.out.println("aaa SelectedAddressLong :"+SelectedAddressLong);
        System.out.println("aaa SelectedSpendingTime :"+SelectedSpendingTime);


    }//end of GetData

    private void Init() {

        ProceedBtn = findViewById(R.id.ProceedBtn);
        ProceedBtn.setOnClickListener(this);

        verifyHeaderTV = findViewById(R.id.verifyHeaderTV);
        verifySubHeaderTV = findViewById(R.id.verifySubHeaderTV);
        backIV = findViewById(R.id.backIV);

        HealthyPersonLL = findViewById(R.id.HealthyPersonLL);
        ll_iv1 = findViewById(R.id.ll_iv1);
        ll_iv2 = findViewById(R.id.ll_iv2);
        ll_iv3 = findViewById(R.id.ll_iv3);
        CovidTestingLL = findViewById(R.id.CovidTestingLL);
        CovidVaccinationLL = findViewById(R.id.CovidVaccinationLL);

        backIV.setOnClickListener(this);

        CovidVaccinationLL.setOnClickListener(this);
        CovidTestingLL.setOnClickListener(this);
        HealthyPersonLL.setOnClickListener(this);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.back));

        sharedPreferenceController = new SharedPreferenceController(this);
        // Passing this as the view makes the presenter's answer come back through
        // patientRegistrationOpenSuccessful.
        presenter = new ActivityNewVerificationPresenterImpl(getApplicationContext(), sharedPreferenceController,this);
        verifyHeaderTV.setText(getResources().getString(R.string.how_can_we_help_you));

    }//end of Init

    /**
     * Each option tap paints its own card deep blue and its indicator with multiple_circle and
     * resets the other two, so exactly one option looks selected; ll_iv1 pairs with HealthyPerson,
     * ll_iv2 with CovidTesting and ll_iv3 with CovidVaccination.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.backIV:
                // Clears the selection before the activity closes, the same reset that
                // onBackPressed does.
                isAnyLayoutSelected = false;
                finish();
                break;

            case R.id.CovidVaccinationLL:
                SelectedStatus = "CovidVaccination";
                isAnyLayoutSelected = true;
                CovidVaccinationLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightbluedeep));
                HealthyPersonLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightblue1));
                CovidTestingLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightblue1));

                ll_iv3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.multiple_circle));
                ll_iv1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.light_blue_border_circle));
                ll_iv2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.light_blue_border_circle));
                break;

            case R.id.CovidTestingLL:
                SelectedStatus = "CovidTesting";
                isAnyLayoutSelected = true;
                CovidTestingLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightbluedeep));
                HealthyPersonLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightblue1));
                CovidVaccinationLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightblue1));

                ll_iv2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.multiple_circle));
                ll_iv1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.light_blue_border_circle));
                ll_iv3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.light_blue_border_circle));
                break;

            case R.id.HealthyPersonLL:

                SelectedStatus = "HealthyPerson";

                HealthyPersonLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightbluedeep));
                CovidTestingLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightblue1));
                CovidVaccinationLL.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.edittext_background_lightblue1));

                isAnyLayoutSelected = true;
                ll_iv1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.multiple_circle));
                ll_iv2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.light_blue_border_circle));
                ll_iv3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.light_blue_border_circle));
                break;

            case R.id.ProceedBtn:

                // Example: tap the testing card, then Proceed, so SelectedStatus is "CovidTesting"
                // and ActivityTestingChoice opens with the five received extras plus the status.
                // Proceed with no tap shows the condition_status toast and does not navigate.
                if (isAnyLayoutSelected) {
                    if (SelectedStatus.equalsIgnoreCase("CovidVaccination")) {
                        proceedForVaccination();
                    } else if (SelectedStatus.equalsIgnoreCase("CovidTesting")) {

                        Intent intent = new Intent(this, ActivityTestingChoice.class);
                        intent.putExtra("Selected_Address", Selected_Address);
                        intent.putExtra("SelectedDateTime", SelectedDateTime);
                        intent.putExtra("SelectedAddressLat", SelectedAddressLat);
                        intent.putExtra("SelectedAddressLong", SelectedAddressLong);
                        intent.putExtra("SelectedSpendingTime", SelectedSpendingTime);
                        intent.putExtra("SelectedStatus", SelectedStatus);
                        startActivity(intent);

                    } else if (SelectedStatus.equalsIgnoreCase("HealthyPerson")) {
                        // The healthy-person option does not navigate anywhere; it only shows a
                        // notice.
                        Utils.openNoticeToast(this,getResources().getString(R.string.notice), getResources().getString(R.string.coming_Soon));
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.condition_status), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the flag after the default back handling has started finishing the activity.
        isAnyLayoutSelected = false;

    }

    /**
     * Uses the cached flag when it can and queries the presenter otherwise. A missing preference
     * key, a null parsed object, a missing patientRegistrationOpen field, or any exception while
     * reading or converting it all fall back to presenter.isPatientRegistrationOpen(), whose
     * result arrives later through the callback.
     */
    private void proceedForVaccination(){
        if (!sharedPreferenceController.isKeyExists("PATIENT_REGISTRATION_OPEN")) {
            presenter.isPatientRegistrationOpen();
        } else {
            try {
                JsonObject patientRegOpenObj = Utils.getPatientregOpenObj(sharedPreferenceController);

                if (patientRegOpenObj != null && patientRegOpenObj.get("patientRegistrationOpen") != null) {
                    boolean isPatientRegOpen = patientRegOpenObj.get("patientRegistrationOpen").getAsBoolean();
                    proceedToNext(isPatientRegOpen);
                } else {
                    presenter.isPatientRegistrationOpen();
                }
            } catch (Exception e) {
                presenter.isPatientRegistrationOpen();
            }
        }
    }

    /**
     * Presenter callback; it takes the same route as a cached flag.
     */
    @Override
    public void patientRegistrationOpenSuccessful(boolean isPatientOpen) {
        proceedToNext(isPatientOpen);
    }

    /**
     * When registration is open, ActivityStartAssessment starts with the vaccination pre-screening
     * marker and the action "registration". When it is closed, a single-button notice says the
     * user will be notified, and the screen stays as it is.
     */
    private void proceedToNext(boolean isPatientRegOpen) {
        if (isPatientRegOpen) {
            Intent intent = new Intent(this, ActivityStartAssessment.class);
            intent.putExtra("isVaccinationPreScreening", "isVaccinationPreScreening");
            intent.putExtra("action", "registration");
            startActivity(intent);
        } else {
            Utils.showPopUpWithSingleButton(this, getString(R.string.we_will_notify_you), getString(R.string.we_will_notify_you_desc), getString(R.string.iAgree));
        }
    }
}//end of ActivityNewVerifation
