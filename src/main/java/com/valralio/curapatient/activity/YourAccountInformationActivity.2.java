package com.valralio.curapatient.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener, StartAssessmentView, YourAccountInformationActivityView, OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    private final int PERMISSIONS_REQUEST = 231;
    private boolean isPriority = false;
    private boolean isConsentSigned = false;
    String imagePath = "";
    String cardImageUrl = "";
    String backCardInsuranceURL = "";
    String insurance_img_path = null;
    String backInsuranceCardImgPath = null;
    boolean isInsurancePlanIsChecked = false;
    boolean isPrimaryPolicyHolder = false;
    boolean isSSNisSTATEiSDONT = true;
    String firstname="";
    String midalInital="";
    String policyNumber="";
    String lastName = "";
    String DateOfBirth = "15/12/2000";
    String Sex = "";
    String email = "";
    String phoneNumber = "";
    String MailingAddress ="";
    String occupation ="";
    String employer ="";
    String mothername ="";
    String motherlastname ="";
    String profileImage = null;
    String newUploadedImage = null;
    String isUpdate = null;
    String taskId = null;
    Dialog disclosureDialog = null;
    String selectedLanguage ="en";
    String parentAddress = null;
    String parentMailingAddress = null;
    String parentCity =  null;
    String parentState = null;
    String parentZipcode = null;
    String parentCountry = null;
    String url = "https://covid19.ca.gov/symptoms-and-risks/#higher-risk";
    String insurancePayerID = "";
    private UserSession userSession = null;
    private Task appointmentTask = null;
    private int age = 0;
    private String blockCharacterSet = "~+,;-_/(){}[]N#^|$%&*!.";
    private final int STORAGE_PERMISSIONS_REQUEST = 200;

    // Drops input that is found in blockCharacterSet
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted text must appear as one run inside blockCharacterSet to be
            // dropped. A single typed character like "#" is blocked, but pasted text such as "a#"
            // is kept in full. An empty source always matches, which is harmless because it
            // inserts nothing anyway.
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            // Returning null tells the framework to accept the source unchanged. Returning ""
            // replaces it with nothing.
            return null;
        }
    };

    boolean sexSpinnerFocus = false;
    boolean raceSpinnerFocus = false;
    boolean ethnicitySpinnerFocus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco has to be initialized before setContentView inflates any Fresco views in the
        // layout, or inflating them fails.
        Fresco.initialize(this);
        setContentView(R.layout.activity_registration);
        // A failure in init() is sent to Crashlytics instead of crashing. The activity stays open
        // showing the layout, but setup may be only partly done.
        try {
            init();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

}
