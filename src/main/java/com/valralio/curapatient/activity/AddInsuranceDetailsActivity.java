/*
 * Collects a patient's insurance details (provider, subscriber number, group number, effective
 * date, primary-holder answer and a card photo) and sends them to the presenter as one update
 * request. On creation it applies the stored language code to the app resources and fills both
 * spinners from the enum set for that code. In edit mode it then prefills the fields from the
 * saved session and selects the stored provider. Confirm reads the widgets, validates them, builds
 * an UpdateInsurance and passes it to the presenter. A successful update reloads the session, then
 * shows a toast and closes. imagePath, isPrimaryHolder and myCalendar are shared between the
 * listeners and the upload step.
 */
package com.valralio.curapatient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valralio.curapatient.R;
import com.valralio.curapatient.enm.InsuranceProviders;
import com.valralio.curapatient.enm.InsuranceProvidersChineseSI;
import com.valralio.curapatient.enm.InsuranceProvidersChineseTradtional;
import com.valralio.curapatient.enm.InsuranceProvidersKorean;
import com.valralio.curapatient.enm.InsuranceProvidersSpanish;
import com.valralio.curapatient.enm.InsuranceProvidersVietnamese;
import com.valralio.curapatient.enm.PrimaryHolderChineseSI;
import com.valralio.curapatient.enm.PrimaryHolderChineseTraditional;
import com.valralio.curapatient.enm.PrimaryHolderEnglish;
import com.valralio.curapatient.enm.PrimaryHolderKorean;
import com.valralio.curapatient.enm.PrimaryHolderSpanish;
import com.valralio.curapatient.enm.PrimaryHolderVietnames;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.AddInsuranceDetailsActivityPresenter;
import com.valralio.curapatient.presenterImpl.AddInsuranceDetailsActivityPresenterImpl;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.AddInsuranceDetailsActivityView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own click listener and as the presenter's view, so the presenter's results arrive
 * in the view-interface overrides below.
 */
public class AddInsuranceDetailsActivity extends BaseActivity implements View.OnClickListener, AddInsuranceDetailsActivityView {
    EditText groupNoET;

    ImageView closeIV;

    TextView confirmInsuranceDetailsBtn;

    TextView expiryDateTV;

    Spinner insuranceProviderNameET;

    EditText insuranceNoET;

    String expiryDate;

    TextView uploadImageTV;

    LinearLayout uploadImageLinearLayout;

    ImageView uploadedIV;

    String providerName;

    String insuranceNo;

    SharedPreferenceController sharedPreferenceController;

    /**
     * All three permissions must be granted before the camera screen opens; hasPermissions checks
     * them one by one.
     */
    String[] PERMISSIONS = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, };

    /**
     * Request code sent with the permission prompt. The click handler checks again on every tap,
     * so a later tap opens the camera once access is granted.
     */
    private final int PERMISSIONS_REQUEST = 231;

    /**
     * Holds the Base64 text of the card image, not a file path. It stays empty until a camera
     * result arrives, including in edit mode where the picture is loaded from the server instead.
     */
    String imagePath = "";

    /**
     * Starts as null and is only set by the holder spinner's listener, to "Self" or "Other". The
     * upload sends it as relationshipToSubscriber.
     */
    String isPrimaryHolder = null;

    AddInsuranceDetailsActivityPresenter addInsuranceDetailsActivityPresenter;

    String selectedLanguage;

    Locale locale;

    Configuration config;

    ArrayAdapter<PrimaryHolderEnglish> primaryHolderAdapter;

    Spinner primaryHolderSpinner;

    ArrayAdapter<InsuranceProviders> spinnerArrayAdapter;
    ArrayAdapter<InsuranceProvidersSpanish> insuranceArrayAdapterSpanish;
    ArrayAdapter<InsuranceProvidersKorean> insuranceArrayAdapterKorean;
    ArrayAdapter<InsuranceProvidersVietnamese> insuranceArrayAdapterVietnamese;
    ArrayAdapter<InsuranceProvidersChineseSI> insuranceProvidersChineseSIArrayAdapter;
    ArrayAdapter<InsuranceProvidersChineseTradtional> insuranceProvidersChineseTradtionalArrayAdapter;

    ArrayAdapter<PrimaryHolderSpanish> primaryHolderAdapterSpanish;
    ArrayAdapter<PrimaryHolderVietnames> primaryHolderAdapterVietnames;
    ArrayAdapter<PrimaryHolderKorean> primaryHolderAdapterKorean;
    ArrayAdapter<PrimaryHolderChineseSI> primaryHolderChineseSIArrayAdapter;
    ArrayAdapter<PrimaryHolderChineseTraditional> primaryHolderChineseTraditionalArrayAdapter;
    ImageView providerImg;
    ImageView providerImgBottom;
    LinearLayout layoutProviderGift;
    /**
     * Set from the "isEdit" intent extra. Only the value "edit" makes setupData prefill the form.
     */
    String isEdit = null;
    TextView txtProviderDetails, txtGiftCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insurance_details);
        init();
    }

    /**
     * Binds the views, applies the language, attaches the adapters and listeners, then prefills.
     * The holder spinner gets its adapter before setupData selects a row, and the provider
     * selection is made only after its adapter is attached, because setSelection works on
     * positions of the current adapter.
     */
    public void init() {
        if (getIntent() != null) {
            isEdit = getIntent().getStringExtra("isEdit");
        }

        sharedPreferenceController = new SharedPreferenceController(this);

        addInsuranceDetailsActivityPresenter = new AddInsuranceDetailsActivityPresenterImpl(this, this,
                sharedPreferenceController);

        closeIV = (ImageView) findViewById(R.id.closeIV);

        expiryDateTV = (TextView) findViewById(R.id.expiryDateTV);

        uploadedIV = (ImageView) findViewById(R.id.uploadedIV);

        uploadImageTV = (TextView) findViewById(R.id.uploadImageTV);

        confirmInsuranceDetailsBtn = findViewById(R.id.confirmInsuranceDetailsBtn);
        confirmInsuranceDetailsBtn.setOnClickListener(this);

        expiryDateTV.setOnClickListener(this);

        closeIV.setOnClickListener(this);

        uploadImageLinearLayout = findViewById(R.id.uploadImageLinearLayout);
        uploadImageLinearLayout.setOnClickListener(this);

        insuranceProviderNameET = (Spinner) findViewById(R.id.insuranceProviderNameET);

        insuranceNoET = (EditText) findViewById(R.id.insuranceNoET);

        expiryDateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_calendar, 0);

        providerImg = findViewById(R.id.providerImg);
        providerImgBottom = findViewById(R.id.providerImgBottom);
        txtProviderDetails = findViewById(R.id.txtProviderDetails);
        txtGiftCard = findViewById(R.id.txtGiftCard);

        layoutProviderGift = findViewById(R.id.layoutProviderGift);

        primaryHolderSpinner = (Spinner) findViewById(R.id.primaryHolderSpinner);
        groupNoET = findViewById(R.id.groupNoET);

        // Builds a Locale from the stored language code and sets it as the default and in the
        // resource configuration, so the getString calls in this screen return that language's
        // text.
        if (sharedPreferenceController.getLanguage() != null) {
            selectedLanguage = sharedPreferenceController.getLanguage();
            Log.e("USER", "LANGUAGE" + this.selectedLanguage);

            this.locale = new Locale(this.selectedLanguage);
            Locale.setDefault(this.locale);
            this.config = new Configuration();
            this.config.locale = this.locale;
            getResources().updateConfiguration(this.config, getResources().getDisplayMetrics());
        }
        // Picks the holder enum set for the language code. Each set must keep the same row order,
        // because validation refuses row 0 and setupData chooses rows 1 and 2. A code other than
        // the six listed leaves the spinner without an adapter.
        if (selectedLanguage.equals("en")) {
            primaryHolderAdapter = new ArrayAdapter<PrimaryHolderEnglish>(this, android.R.layout.simple_spinner_item,
                    PrimaryHolderEnglish.values());
            primaryHolderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            primaryHolderSpinner.setAdapter(primaryHolderAdapter);
        } else if (selectedLanguage.equals("es")) {
            primaryHolderAdapterSpanish = new ArrayAdapter<PrimaryHolderSpanish>(this, android.R.layout.simple_spinner_item,
                    PrimaryHolderSpanish.values());
            primaryHolderAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            primaryHolderSpinner.setAdapter(primaryHolderAdapterSpanish);
        } else if (selectedLanguage.equals("vi")) {
            primaryHolderAdapterVietnames = new ArrayAdapter<PrimaryHolderVietnames>(this, android.R.layout.simple_spinner_item,
                    PrimaryHolderVietnames.values());
            primaryHolderAdapterVietnames.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            primaryHolderSpinner.setAdapter(primaryHolderAdapterVietnames);
        } else if (selectedLanguage.equals("ko")) {
            primaryHolderAdapterKorean = new ArrayAdapter<PrimaryHolderKorean>(this, android.R.layout.simple_spinner_item,
                    PrimaryHolderKorean.values());
            primaryHolderAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            primaryHolderSpinner.setAdapter(primaryHolderAdapterKorean);
        } else if (selectedLanguage.equals("zh")) {
            primaryHolderChineseSIArrayAdapter = new ArrayAdapter<PrimaryHolderChineseSI>(this,
                    android.R.layout.simple_spinner_item, PrimaryHolderChineseSI.values());
            primaryHolderChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            primaryHolderSpinner.setAdapter(primaryHolderChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            primaryHolderChineseTraditionalArrayAdapter = new ArrayAdapter<PrimaryHolderChineseTraditional>(this,
                    android.R.layout.simple_spinner_item, PrimaryHolderChineseTraditional.values());
            primaryHolderChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            primaryHolderSpinner.setAdapter(primaryHolderChineseTraditionalArrayAdapter);
        }

        // Maps the localized yes/no label to the relationship value sent to the server
        primaryHolderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Compares the displayed label with each language's yes and no words and turns it into
            // the server value, for example "예" gives "Self" and "Không" gives "Other". A label
            // that matches none of them, such as the placeholder row, leaves the previous value in
            // place.
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                TextView textView = (TextView) v;
                if (textView != null) {
                    if (textView.getText().toString().equals("Yes")) {
                        isPrimaryHolder = "Self";
                    } else if (textView.getText().toString().equals("No")) {
                        isPrimaryHolder = "Other";
                    }else if (textView.getText().toString().equals("sí")) {
                        isPrimaryHolder = "Self";
                    } else if (textView.getText().toString().equals("No")) {
                        isPrimaryHolder = "Other";
                    } else if (textView.getText().toString().equals("예")) {
                        isPrimaryHolder = "Self";
                    } else if (textView.getText().toString().equals("아니")) {
                        isPrimaryHolder = "Other";
                    } else if (textView.getText().toString().equals("Có")) {
                        isPrimaryHolder = "Self";
                    } else if (textView.getText().toString().equals("Không")) {
                        isPrimaryHolder = "Other";
                    } else if (textView.getText().toString().equals("是")) {
                        isPrimaryHolder = "Self";
                    } else if (textView.getText().toString().equals("否")) {
                        isPrimaryHolder = "Other";
                    } else if (textView.getText().toString().equals("是")) {
                        isPrimaryHolder = "Self";
                    } else if (textView.getText().toString().equals("否")) {
                        isPrimaryHolder = "Other";
                    }
                } else {
                    // With no row view, the answer falls back to "Self".
                    isPrimaryHolder = "Self";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });

        insuranceProviderNameET.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Shows the provider detail text and the gift block only when the selected label
            // matches one provider name exactly, and hides both for any other choice. The listener
            // also runs for the selection that setProviderNameSpinnerData makes.
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                TextView textView = (TextView) v;
                if (textView != null) {
                    if (textView.getText().toString().equals("CalOptima")) {
                        txtProviderDetails.setVisibility(View.VISIBLE);
                        // The message is the localized text followed directly by the signed-in
                        // user's email from the session.
                        txtGiftCard.setText(getString(R.string.your_insurance_info) + sharedPreferenceController.getUserSession().getEmail());
                        layoutProviderGift.setVisibility(View.VISIBLE);
                    } else {
                        txtProviderDetails.setVisibility(View.GONE);
                        layoutProviderGift.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });

        // setupData runs before the provider adapters exist, so it only fills text fields and the
        // holder choice. The provider choice is made afterwards by setProviderNameSpinnerData.
        setupData();

        initializeProviderNameDataAdapters();
    }

    private void setupData() {
        try {
            // Any exception while reading the session (for example a session with no insurance) is
            // swallowed, and the form keeps whatever was filled before the failure.
            if (isEdit != null && isEdit.equals("edit")) {
                UserSession session = sharedPreferenceController.getUserSession();
                insuranceNoET.setText(session.getInsurance().getSubscriberId());
                // The group number is written only when the utility accepts the stored value as
                // non-empty.
                if (Utils.checkForNullAndEmptyString(session.getInsurance().getGroupNumber()))
                    groupNoET.setText(String.valueOf(session.getInsurance().getGroupNumber()));
                // The stored effective date is shown in the display format that Utils derives from
                // the user session.
                expiryDateTV.setText(Utils.getDateInDisplayDateFormat(session.getInsurance().getEffectiveDate(),
                        sharedPreferenceController.getUserSession()));
                String relationship = session.getInsurance().getRelationshipToSubscriber();
                if ("Self".equals(relationship)) {
                    // Row 0 of the holder spinner is the one validation refuses, so a stored
                    // "Self" maps to row 1 and any other stored value to row 2. This relies on the
                    // holder enums keeping that order.
                    primaryHolderSpinner.setSelection(1);
                } else if (relationship != null) {
                    primaryHolderSpinner.setSelection(2);
                }

                // Builds the card picture address from the stored insurance id and loads it into
                // the preview. It also hides the upload prompt, which is why validation accepts a
                // shown drawable when imagePath is empty.
                String url = "https://app.example/api/patients/" + session.getInsurance().getInsuranceId() + "/insurance/picture";
                Utils.setImage(getApplicationContext(), url, uploadedIV);
                uploadImageTV.setVisibility(View.GONE);
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id: close, confirm, date picker and photo upload.
        switch (v.getId()) {
        case R.id.closeIV:
            finish();
            break;

        case R.id.confirmInsuranceDetailsBtn:
            // The provider name sent is the selected enum constant's toString, so it is the text
            // the spinner displays in the current language.
            providerName = insuranceProviderNameET.getSelectedItem().toString();
            expiryDate = expiryDateTV.getText().toString();
            insuranceNo = insuranceNoET.getText().toString();
            if (checkValidationForInsuranceDetails(providerName, insuranceNo, expiryDate)) {
                uploadInsuranceInformation();
            }
            break;

        case R.id.expiryDateTV:
            // Sets the default locale and the resource configuration to English before the picker
            // opens. This replaces the language applied in init for resource lookups made later in
            // this activity.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

            // Opens on myCalendar's date, which is the device's current date at first and the last
            // picked date afterwards.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MySpinnerDatePickerStyle, datelicenseissue,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
            // The minimum date is the current moment, so days before today cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
            datePickerDialog.show();
            break;

        case R.id.uploadImageLinearLayout:
            // Opens the camera screen with request code 123 when every permission is granted, and
            // otherwise asks for the missing ones.
            if (hasPermissions(this, PERMISSIONS)) {
                startActivityForResult(new Intent(this, CameraActivity.class), 123);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST);
            }

            break;
        }
    }

    private void uploadInsuranceInformation() {
        // Only the effective date, company name, subscriber id, relationship and optional image
        // and group number carry data. The plan, payer, policy and Rx fields are sent as empty
        // strings.
        UpdatePerformerProfileRequest request = new UpdatePerformerProfileRequest();
        UpdateInsurance insurance = new UpdateInsurance();

        insurance.setEffectiveDate(expiryDate);
        insurance.setInsuranceCompanyName(providerName);
        insurance.setInsurancePlanName("");
        insurance.setPayerId("");
        insurance.setPolicyNumber("");
        insurance.setRxBin("");
        insurance.setRxGrp("");
        insurance.setRxPcn("");
        insurance.setSubscriberId(insuranceNo);

        // The Base64 text is sent as a PNG data URI, and only when a new photo was taken. In edit
        // mode without a new photo, no image field is set.
        if (Utils.checkForNullAndEmptyString(imagePath)) {
            insurance.setInsuranceCardImage("data:image/png;base64," + imagePath);
        }
        insurance.setRelationshipToSubscriber(isPrimaryHolder);
        // The group number is added only when the field holds text.
        if (Utils.checkForNullAndEmptyString(groupNoET.getText().toString())) {
            insurance.setGroupNo(groupNoET.getText().toString());
        }
        request.setUpdateInsurance(insurance);

        // The request is sent for the session's patient id. The presenter reports back through
        // updatedInsuranceProfileSuccessfully or updateInsuranceProfileFailed.
        addInsuranceDetailsActivityPresenter
                .updateAccountInformation(sharedPreferenceController.getUserSession().getPatientId(), request);
    }

    /**
     * Returns false at the first permission that is not granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        // Also reached when the context or the array is null, or the array is empty, so those
        // cases count as granted.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result data when the camera screen is closed without a picture
        if (data == null || data.getStringExtra("imageData") == null) {
            return;
        }
        // The "imageData" extra is parsed as a URI and shown in the preview before the request
        // code is checked, so any result carrying that extra replaces the preview.
        Uri imageUri = Uri.parse(data.getStringExtra("imageData"));
        uploadedIV.setImageURI(imageUri);
        // Only results for request codes 123 and 124 update imagePath. For any other code the
        // preview changes but the Base64 text stays as it was.
        if (requestCode == 123 || requestCode == 124) {
            if (data != null) {
                // Encodes what the ImageView now shows, not the file at the URI. The upload
                // therefore sends the image as decoded into the view.
                imagePath = ImageUtils.convertToBase64EncodedString(uploadedIV);
            }
        }
    }

    @Override
    public void getInsuranceFailed() {

    }

    @Override
    public void loadInsurancePayersListSuccessfully(List<InsurancePayersList> response) {

    }

    @Override
    public void updatedInsuranceProfileSuccessfully() {
        // The update is saved, but the screen stays open until the session reload succeeds, so the
        // cached insurance reflects the change.
        getMobileSession();
    }

    @Override
    public void loadedMobileSessionSuccessfully() {
        // Runs after the session reload; it shows the success toast and closes the screen.
        Utils.openSuccessToast(AddInsuranceDetailsActivity.this,
                getResources().getString(R.string.update_insurance_sucessfully));
        finish();
    }

    @Override
    public void updateInsuranceProfileFailed() {
        // On failure the form stays open with all entered values, so the user can try again.
        Utils.openNoticeToast(this, "Error", getResources().getString(R.string.failed_to_update_account_info));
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
     * Checks run in a fixed order (provider, holder, subscriber number, date, card), and only the
     * first failure is shown as a toast.
     */
    private boolean checkValidationForInsuranceDetails(String providerName, String insuranceNo, String expiryDate) {
        // ArrayAdapter uses the position as the item id, so id 0 means the first row is still
        // chosen and counts as no provider.
        if (!Utils.checkForNullAndEmptyString(providerName) || insuranceProviderNameET.getSelectedItemId() == 0) {
            Utils.openNoticeToast(this, getResources().getString(R.string.notice),
                    getResources().getString(R.string.valid_providerName));
            return false;
        }
        else if (primaryHolderSpinner.getSelectedItemId() == 0) {
            Utils.openNoticeToast(this, getResources().getString(R.string.notice),
                    getResources().getString(R.string.invalid_policy_holder));
            return false;
        }
        else if (!Utils.checkForNullAndEmptyString(insuranceNo)) {
            Utils.openNoticeToast(this, getResources().getString(R.string.notice),
                    getResources().getString(R.string.valid_insuranceno));
            return false;
        }
        else if (!Utils.checkForNullAndEmptyString(expiryDate)) {
            Utils.openNoticeToast(this, getResources().getString(R.string.notice),
                    getResources().getString(R.string.valid_date));
            return false;
        }
        else if (!Utils.checkForNullAndEmptyString(imagePath) && uploadedIV.getDrawable() == null) {
            Utils.openNoticeToast(this, getResources().getString(R.string.notice),
                    getResources().getString(R.string.upload_insurance_card));
            return false;
        }
        return true;
    }

    /**
     * This method is used for initializing Provider Name Data adapter
     */
    private void initializeProviderNameDataAdapters() {
        // Uses the same language codes as the holder spinner, but in a different branch order.
        // Each adapter lists values() in declaration order, so the position equals the enum
        // ordinal.
        if (selectedLanguage.equals("en")) {
            spinnerArrayAdapter = new ArrayAdapter<InsuranceProviders>(this, android.R.layout.simple_spinner_item,
                    InsuranceProviders.values());
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceProviderNameET.setAdapter(spinnerArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            insuranceArrayAdapterSpanish = new ArrayAdapter<InsuranceProvidersSpanish>(this,
                    android.R.layout.simple_spinner_item, InsuranceProvidersSpanish.values());
            insuranceArrayAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceProviderNameET.setAdapter(insuranceArrayAdapterSpanish);
        } else if (selectedLanguage.equals("ko")) {
            insuranceArrayAdapterKorean = new ArrayAdapter<InsuranceProvidersKorean>(this,
                    android.R.layout.simple_spinner_item, InsuranceProvidersKorean.values());
            insuranceArrayAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceProviderNameET.setAdapter(insuranceArrayAdapterKorean);
        } else if (selectedLanguage.equals("vi")) {
            insuranceArrayAdapterVietnamese = new ArrayAdapter<InsuranceProvidersVietnamese>(this,
                    android.R.layout.simple_spinner_item, InsuranceProvidersVietnamese.values());
            insuranceArrayAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceProviderNameET.setAdapter(insuranceArrayAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            insuranceProvidersChineseSIArrayAdapter = new ArrayAdapter<InsuranceProvidersChineseSI>(this,
                    android.R.layout.simple_spinner_item, InsuranceProvidersChineseSI.values());
            insuranceProvidersChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceProviderNameET.setAdapter(insuranceProvidersChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            insuranceProvidersChineseTradtionalArrayAdapter = new ArrayAdapter<InsuranceProvidersChineseTradtional>(this,
                    android.R.layout.simple_spinner_item, InsuranceProvidersChineseTradtional.values());
            insuranceProvidersChineseTradtionalArrayAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceProviderNameET.setAdapter(insuranceProvidersChineseTradtionalArrayAdapter);
        }

        // Runs only after an adapter is attached, because the stored provider is selected by
        // position.
        setProviderNameSpinnerData();
    }

    /**
     * Selects the session's insurance provider in the provider spinner, looking it up in each language's provider list.
     */
    private void setProviderNameSpinnerData() {
        try {
            // Reads the company name from the saved session. A session with no insurance throws,
            // and the catch then selects row 0.
            String sessionInsuranceProviderName = sharedPreferenceController.getUserSession().getInsurance()
                    .getInsuranceCompanyName();
            if (sessionInsuranceProviderName != null) {
                // Stays 0 (the placeholder row) when no enum recognizes the stored name.
                int spinnerPosition = 0;
                // The stored name is normalized by turning spaces into underscores and dropping
                // commas. For example "Sample Plan, West" becomes "Sample_Plan_West", and only
                // this English check uppercases it, giving "SAMPLE_PLAN_WEST".
                if (InsuranceProviders.contains(sessionInsuranceProviderName.replace(" ", "_").replace(",", "").toUpperCase())) {
                    spinnerPosition = (InsuranceProviders
                            .valueOf(sessionInsuranceProviderName.replace(" ", "_").replace(",", "").toUpperCase())).ordinal();
                } else if (InsuranceProvidersSpanish.contains(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))) {
                    spinnerPosition = (InsuranceProvidersSpanish
                            .valueOf(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))).ordinal();
                } else if (InsuranceProvidersKorean.contains(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))) {
                    spinnerPosition = (InsuranceProvidersKorean
                            .valueOf(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))).ordinal();
                } else if (InsuranceProvidersVietnamese.contains(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))) {
                    spinnerPosition = (InsuranceProvidersVietnamese
                            .valueOf(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))).ordinal();
                } else if (InsuranceProvidersChineseSI.contains(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))) {
                    spinnerPosition = (InsuranceProvidersChineseSI
                            .valueOf(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))).ordinal();
                } else if (InsuranceProvidersChineseTradtional.contains(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))) {
                    spinnerPosition = (InsuranceProvidersChineseTradtional
                            .valueOf(sessionInsuranceProviderName.replace(" ", "_").replace(",", ""))).ordinal();
                }
                // Selecting a row also fires the provider listener, which shows or hides the
                // provider details block.
                insuranceProviderNameET.setSelection(spinnerPosition);
            }
        } catch (Exception exception) {
            // valueOf throws for a name that contains accepts but that is not a constant, and a
            // missing session throws too. Both fall back to the first row.
            insuranceProviderNameET.setSelection(0);
        }
    }

    /**
     * Created with the object, before onCreate. It is shared by the date picker's starting date
     * and its listener, so each pick is kept for the next time the dialog opens.
     */
    Calendar myCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            // The time zone is set before the fields, so the chosen day is stored as that day in
            // the user's zone and not the device's.
            myCalendar.setTimeZone(Utils.getUserTimeZone(sharedPreferenceController.getUserSession()));
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }

        private void updateDate() {
            // Formats in US style with the user's zone. monthOfYear is zero-based, so picking the
            // third month stores 2 and prints as "03". Being text, the value is what the upload
            // sends as the effective date.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            sdf.setTimeZone(Utils.getUserTimeZone(sharedPreferenceController.getUserSession()));
            expiryDateTV.setText(sdf.format(myCalendar.getTime()));
        }
    };
}
