package com.valralio.curapatient.activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.AdditionalRequest;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.PatientInfo;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.model.UpdatePersonalInfo;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.YourAccountInformationActivityPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.hbb20.CountryCodePicker;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Collects personal, address, insurance, parent and school details. It submits them either as a
 * new patient onboarding or as a profile update, depending on isUpdate.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener, StartAssessmentView, YourAccountInformationActivityView, OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    Spinner sexSpinner;
    Spinner fullyVaccinatedSpinner;
    Spinner athleteSpinner;
    Spinner virtualLearningSpinner;

    Spinner patientTypeSpinner;
    LinearLayout schoolLayout;
    RelativeLayout schoolRelativeLayout;


    private UpdatePerformerProfileRequest updatePerformerProfileRequest;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;
    private PatientOnboardRequest request;
    EditText firstNameET;
    EditText lastNameET;
    EditText addAddressET;
    public static EditText mailAddressET;
    EditText middleInitialET;
    EditText emailET;
    EditText confirmEmailET;

    YourAccountInformationActivityPresenter yourAccountInformationActivityPresenter;

    EditText dayET;
    EditText monthET;
    EditText yearET;
    EditText cityET;
    EditText stateET;
    EditText zipcodeET;
    EditText countryET;
    CountryCodePicker countryCodePicker;
    EditText phoneNumberET;
    EditText passwordET;
    EditText EmployeeNoET;
    EditText occupationET;
    EditText employerET;
    EditText cardHolderNameET;
    EditText cardHolderLastName;
    EditText cardholdermonthET;
    EditText cardholderdayET;
    EditText cardholderyearET;
    TextView carrierIDTV;
    EditText medicalRecordNumberET;

    EditText groupNumberET;

    CheckBox ssnCheckBox;

    EditText ssnNumberET;

    CheckBox dontID_CheckBox;

    EditText stateIDNumberET;

    CheckBox stateID_CheckBox;

    TextView selectPrimaryCarrier;

    EditText pMailAddressET;
    EditText pNameET;
    EditText pNumberET;
    CountryCodePicker pCountryCodeET;
    EditText pStateET;
    EditText pCountryET;
    EditText pZipcodeET;
    EditText pCityET;
    EditText studentIdNoET;


    private TaskRequest dic;

    SharedPreferenceController sharedPreferenceController;
    SimpleDateFormat sdf1;

    ServicesAssessmentSubmitModel surveyDic;
    Date date1;
    Date date2;
    String imagePath, insurance_img_path, backInsuranceCardImgPath;
    boolean isInsurancePlanIsChecked, isPrimaryPolicyHolder, isSSNisSTATEiSDONT;
    String email, password, profileImage;
    String isUpdate;
    private UserSession userSession;
    private boolean isConsentSigned;

    String insurancePayerID;
    private UpdateInsurance updateInsurance;

    /**
     * Reads every form field and builds the request for the current mode. isUpdate must be
     * non-null. Only the exact values "registration" and "update" send anything, and any other
     * value returns without a request.
     */
    private void submitRequest() {
        String gender = "";
        String firstName = firstNameET.getText().toString().trim();
        String lastname = lastNameET.getText().toString().trim();
        String middleName = middleInitialET.getText().toString().trim();
        String medicalReferenceNumber = medicalRecordNumberET.getText().toString().trim();
        String groupNo = groupNumberET.getText().toString().trim();
        String ssnNumber = ssnNumberET.getText().toString().trim();
        String stateNumber = stateIDNumberET.getText().toString().trim();
        // Map the localized sex label to its gender code
        if (sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Male")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("男性")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Masculino")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("남성")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Nam")
                || sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("男性")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Lalaki")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("પુરુષ")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("पुरुष")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("男性")) {
            gender = "M";
        } else if (sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Female")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("女性")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Mujer")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("여자")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Nữ")
                || sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("女性")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Babae")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("સ્ત્રી")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("महिला")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("女性")) {
            gender = "F";
        } else if (sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Other")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("其他")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Otro")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("다른")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Khác")
                || sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("其他")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Iba Pa")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("અન્ય")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("अन्य")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("その他")) {
            gender = "O";
        } else {
            // Any label not listed above, including a translation missing from these lists, is
            // sent as "T".
            gender = "T";
        }
        email = emailET.getText().toString().trim();
        String homeNumber = null;
        // Parentheses, dashes and spaces are stripped, so "(555) 123-4567" becomes "5551234567".
        // homeNumber stays null unless the check passes.
        if (Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
            homeNumber = phoneNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
        }
        password = passwordET.getText().toString().trim();
        String employeeReferenceNumber = EmployeeNoET.getText().toString().trim();
        String locationAddress = mailAddressET.getText().toString().trim();
        String occupation = occupationET.getText().toString().trim();
        String employer = employerET.getText().toString().trim();
        String candholderDateOfBirth = dayET.getText().toString();
        String cardholderMonthOfBirth = monthET.getText().toString();
        String cardholderYearOfBirth = yearET.getText().toString();
        String cardholderDay = cardholderdayET.getText().toString().trim();
        String cardholderMonth = cardholdermonthET.getText().toString().trim();
        String cardholderYear = cardholderyearET.getText().toString().trim();
        String cardholderName = cardHolderNameET.getText().toString().trim();
        String cardholderLastName = cardHolderLastName.getText().toString().trim();
        String streetAddress = addAddressET.getText().toString();
        confirmEmailET.getText().toString();

        String city = cityET.getText().toString();
        String state = stateET.getText().toString();
        String zipCode = zipcodeET.getText().toString();
        String country = countryET.getText().toString();
        String carrierName = selectPrimaryCarrier.getText().toString().trim();
        String carrierId = carrierIDTV.getText().toString().trim();
        sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        Date currentDate = new Date();
        Date token1 = new Date();
        try {
            date1 = sdf1.parse(cardholderMonthOfBirth + "/" + candholderDateOfBirth + "/" + cardholderYearOfBirth);
            date2 = sdf1.parse(sdf1.format(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date1 = sdf1.parse(cardholderMonth + "/" + cardholderDay + "/" + cardholderYear);
            date2 = sdf1.parse(sdf1.format(token1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (isUpdate.equals("registration")) {
            // Nothing is built or sent when checkValidEntries rejects the entries.
            if (checkValidEntries(password)) {
                request = new PatientOnboardRequest();
                AdditionalRequest additionalRequest = new AdditionalRequest();
                updateInsurance = new UpdateInsurance();
                // Order matters here. An insurance plan is checked before any uninsured ID type,
                // so the uninsured branches apply only when no plan is selected.
                if (isInsurancePlanIsChecked && isPrimaryPolicyHolder) {
                    updateInsurance.setGroupNo(groupNo);
                    // Single-digit parts are zero-padded for the MM/dd/yyyy form; month "3", day
                    // "7", year "1990" give "03/07/1990". Longer input is passed through
                    // unchanged.
                    if (cardholderMonth.length() == 1) {
                        cardholderMonth = "0" + cardholderMonth;
                    }
                    if (cardholderDay.length() == 1) {
                        cardholderDay = "0" + cardholderDay;
                    }
                    updateInsurance.setSubscriberDateOfBirth(cardholderMonth + "/" + cardholderDay + "/" + cardholderYear);
                    updateInsurance.setInsuranceCompanyName(carrierName);
                    updateInsurance.setInsurancePayerId(insurancePayerID);
                    updateInsurance.setPayerName(carrierName);
                    updateInsurance.setRelationshipToSubscriber(getRelationship());
                    updateInsurance.setSubscriberId(medicalReferenceNumber);
                    updateInsurance.setSubscriberFirstName(cardholderName);
                    updateInsurance.setSubscriberLastName(cardholderLastName);
                    updateInsurance.setUninsuredState("");
                    updateInsurance.setUninsuredIdType("No ID");
                    if (insurance_img_path != null) {
                        // The value follows a PNG base64 data-URI prefix, so it must already hold
                        // base64 image data and not a file path.
                        updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                    }
                    if (backInsuranceCardImgPath != null) {
                        updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backInsuranceCardImgPath);
                    }

                    additionalRequest.setUpdateInsurance(updateInsurance);
                } else if (isInsurancePlanIsChecked && !isPrimaryPolicyHolder) {
                    updateInsurance.setGroupNo(groupNo);
                    updateInsurance.setInsuranceCompanyName(carrierName);
                    updateInsurance.setPayerName(carrierName);
                    updateInsurance.setInsurancePayerId(insurancePayerID);
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId(medicalReferenceNumber);
                    updateInsurance.setUninsuredIdType("No ID");
                    if (insurance_img_path != null) {
                        updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                    }
                    if (backInsuranceCardImgPath != null) {
                        updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backInsuranceCardImgPath);
                    }
                    additionalRequest.setUpdateInsurance(updateInsurance);
                } else if (isSSNisSTATEiSDONT && stateID_CheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber(stateNumber);
                    updateInsurance.setUninsuredIdType("State ID");
                    additionalRequest.setUpdateInsurance(updateInsurance);
                } else if (dontID_CheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber("");
                    updateInsurance.setUninsuredIdType("Don't ID");
                    additionalRequest.setUpdateInsurance(updateInsurance);
                } else if (isSSNisSTATEiSDONT && ssnCheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber(ssnNumber);
                    updateInsurance.setUninsuredIdType("SSN");
                    additionalRequest.setUpdateInsurance(updateInsurance);
                }

                request.setAdditionalRequest(additionalRequest);
                // When no survey care plan name is available, "COVID-19 Vaccine" is sent.
                if (surveyDic != null && surveyDic.getCareplanName() != null) {
                    request.setCareplanName(surveyDic.getCareplanName());
                } else {
                    request.setCareplanName("COVID-19 Vaccine");
                }
                request.setEmail(email);
                request.setOrganizationId(Constants.SIGNUP_ORG_ID);
                request.setPassword(password);
                PatientInfo patientInfo = new PatientInfo();
                // The patient's birth date gets the same zero-padding as the subscriber date, for
                // example 5/9/1985 becoming 05/09/1985.
                if (cardholderMonthOfBirth.length() == 1) {
                    cardholderMonthOfBirth = "0" + cardholderMonthOfBirth;

                }
                if (candholderDateOfBirth.length() == 1) {
                    candholderDateOfBirth = "0" + candholderDateOfBirth;

                }
                patientInfo.setBirthday(cardholderMonthOfBirth + "/" + candholderDateOfBirth + "/" + cardholderYearOfBirth);
                patientInfo.setEmployer(employer);
                patientInfo.setFirstName(firstName);
                patientInfo.setGender(gender);
                patientInfo.setEthnicity(getEthnicity());
                patientInfo.setMotherLastName("");
                patientInfo.setMiddleName(middleName);
                LocationResource locationResource = new LocationResource();
                locationResource.setAddress1(locationAddress);
                locationResource.setCity(city);
                locationResource.setCountry(country);
                // The first name and "Address" are joined with no space, so "Ann" gives
                // "AnnAddress".
                locationResource.setName(firstName + "Address");
                locationResource.setState(state);
                locationResource.setZipcode(zipCode);
                // Coordinates are geocoded from the comma-joined address. A null result leaves GPS
                // unset, and an error while reading them is only logged.
                HashMap<String, Double> latLng = Utils.getLatLong(locationAddress + "," + city + "," + state + "," + country + "," + zipCode, getApplicationContext());
                userSession = sharedPreferenceController.getUserSession();
                if (latLng != null) {
                    try {
                        locationResource.setGpsLatitude(latLng.get("latitude"));
                        locationResource.setGpsLongitude(latLng.get("longitude"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                locationResource.setAddress2(streetAddress);
                patientInfo.setHomeNumber("+" + countryCodePicker.getSelectedCountryCode() + homeNumber);
                patientInfo.setHomeNumber(homeNumber);
                patientInfo.setIndustry(getIndustry());
                patientInfo.setLastName(lastname);
                patientInfo.setOccupation(occupation);
                patientInfo.setPhoneNumber(homeNumber);
                patientInfo.setReferenceNumber("");
                patientInfo.setRace(getRace());
                patientInfo.setHomeAddress(locationResource);

                UpdatePersonalInfo update = new UpdatePersonalInfo();
                // School fields are sent only while the school section is visible. Position 1 of
                // the yes/no spinners means true, and every other position means false.
                if(schoolRelativeLayout.getVisibility() == View.VISIBLE){

                    patientInfo.setPatientType(getPatientType());

                        if(fullyVaccinatedSpinner.getSelectedItemPosition() == 1 ){
                            patientInfo.setFullyVaccinated(true);
                            update.setFullyVaccinated(true);
                        }else {
                            patientInfo.setFullyVaccinated(false);
                            update.setFullyVaccinated(false);
                        }

                    // Patient type positions 1 and 3 both send the student or staff ID. Only
                    // position 3 also sends the athlete, virtual learning and testing preference
                    // values.
                    if(patientTypeSpinner.getSelectedItemPosition() == 1) {
                        patientInfo.setStudentStaffID(studentIdNoET.getText().toString());
                        update.setStudentStaffID(studentIdNoET.getText().toString());
                    }

                        if(patientTypeSpinner.getSelectedItemPosition() == 3 ){
                            patientInfo.setStudentStaffID(studentIdNoET.getText().toString());
                            update.setStudentStaffID(studentIdNoET.getText().toString());
                            if(athleteSpinner.getSelectedItemPosition() == 1 ){
                                patientInfo.setAthlete(true);
                                update.setAthlete(true);
                            }else {
                                patientInfo.setAthlete(false);
                                update.setAthlete(false);
                            }
                            if(virtualLearningSpinner.getSelectedItemPosition() == 1 ){
                                patientInfo.setVirtualLearning(true);
                                update.setVirtualLearning(true);
                            }else {
                                patientInfo.setVirtualLearning(false);
                                update.setVirtualLearning(false);
                            }

                            patientInfo.setTestingPreference(getTestingTypeSelected());
                            update.setTestingPreference(getTestingTypeSelected());

                        }
                }


                request.setPatientInfo(patientInfo);
                patientInfo.setParentName(pNameET.getText().toString());

                patientInfo.setParentPhone("+" + pCountryCodeET.getSelectedCountryCode() + pNumberET.getText().toString());
                patientInfo.setParentPhone(pNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", ""));
                // Parent address parts are joined with commas only when a mailing address is
                // entered. Empty city, state, country or zip still leave their commas, as in "1
                // Main St,,,,".
                if (Utils.checkForNullAndEmptyString(pMailAddressET.getText().toString())) {
                    patientInfo.setParentAddress(pMailAddressET.getText().toString() + "," + pCityET.getText().toString() + "," + pStateET.getText().toString() + "," + pCountryET.getText().toString() + "," + pZipcodeET.getText().toString());
                }
                if (dic != null) {
                    request.setTaskDic(dic);
                }
                // The stored "PRIORITY" preference is copied into the request only when it exists.
                if (sharedPreferenceController.getValue("PRIORITY") != null) {
                    request.setPriority(sharedPreferenceController.getValue("PRIORITY"));
                }
                // updateInsurance is attached even when no insurance or ID branch matched. In that
                // case it goes out as a freshly constructed object with none of the fields above
                // set.
                request.setUpdateInsurance(updateInsurance);
                String dob = cardholderMonthOfBirth + "/" + candholderDateOfBirth + "/" + cardholderYearOfBirth;
                update.setAddress(locationAddress);
                update.setCity(city);
                update.setCountry(country);
                update.setDateOfBirth(dob);
                update.setEmail(email);
                update.setEmployer(employer);
                update.setFirstName(firstName);
                update.setEthnicity(getEthnicity());
                update.setGender(gender);
                update.setIndustry(getIndustry());
                update.setLastName(lastname);
                // Registration always reports medical conditions as "No", while the update path
                // reads them from getMedicalConditions().
                update.setMedicalConditions("No");
                update.setMiddleName(middleName);
                update.setMotherLastName("");
                update.setOccupation(occupation);
                update.setPrimaryPhoneNumber(homeNumber);
                update.setRace(getRace());
                if (latLng != null) {
                    try {
                        update.setGpsLat(latLng.get("latitude"));
                        update.setGpsLong(latLng.get("longitude"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                update.setState(state);
                update.setZipCode(zipCode);
                request.setUpdateProfileInfo(update);

                if (profileImage != null) {
                    request.setProfileImg("data:image/png;base64," + profileImage);
                }
                // While consent is unsigned, only the email-existence check runs and the built
                // request is left in the request field. createNewPatientOnBoard is called only
                // once isConsentSigned is true.
                if (!isConsentSigned) {
                    createPatientOnboardPresenter.isEmailExist(email);
                } else {
                    createPatientOnboardPresenter.createNewPatientOnBoard(request);
                }

            }
        } else if (isUpdate.equals("update")) {
            // The update is built only when checkEntriesUpdatedData accepts the entries, with the
            // birth date fields passed unpadded.
            if (checkEntriesUpdatedData(imagePath, email, homeNumber, firstName, lastname, null, locationAddress, employeeReferenceNumber, getRace(), getEthnicity(), dayET.getText().toString(), monthET.getText().toString(), yearET.getText().toString(), city, state, country, zipCode)) {
                updatePerformerProfileRequest = new UpdatePerformerProfileRequest();
                AdditionalRequest additionalRequest = new AdditionalRequest();
                updateInsurance = new UpdateInsurance();
                if (isInsurancePlanIsChecked && isPrimaryPolicyHolder) {
                    updateInsurance.setGroupNo(groupNo);
                    if (cardholderMonth.length() == 1) {
                        cardholderMonth = "0" + cardholderMonth;
                    }
                    if (cardholderDay.length() == 1) {
                        cardholderDay = "0" + cardholderDay;
                    }
                    updateInsurance.setSubscriberDateOfBirth(cardholderMonth + "/" + cardholderDay + "/" + cardholderYear);
                    updateInsurance.setInsuranceCompanyName(carrierName);
                    // insurancePayerID must be non-null here, since length() is called on it. An
                    // empty ID leaves the payer ID unset rather than sending an empty string.
                    if (insurancePayerID.length() > 0) {
                        updateInsurance.setInsurancePayerId(insurancePayerID);
                    }
                    updateInsurance.setPayerName(carrierName);
                    updateInsurance.setRelationshipToSubscriber(getRelationship());
                    updateInsurance.setSubscriberId(medicalReferenceNumber);
                    updateInsurance.setSubscriberFirstName(cardholderName);
                    updateInsurance.setSubscriberLastName(cardholderLastName);
                    updateInsurance.setUninsuredState("");
                    updateInsurance.setUninsuredIdType("No ID");
                    if (insurance_img_path != null) {
                        updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                    }
                    if (backInsuranceCardImgPath != null) {
                        updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backInsuranceCardImgPath);
                    }

                } else if (isInsurancePlanIsChecked && !isPrimaryPolicyHolder) {
                    updateInsurance.setGroupNo(groupNo);
                    updateInsurance.setInsuranceCompanyName(carrierName);
                    updateInsurance.setPayerName(carrierName);
                    updateInsurance.setInsurancePayerId(insurancePayerID);
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId(medicalReferenceNumber);
                    updateInsurance.setUninsuredIdType("No ID");
                    if (insurance_img_path != null) {
                        updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                    }
                    if (backInsuranceCardImgPath != null) {
                        updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backInsuranceCardImgPath);
                    }
                } else if (isSSNisSTATEiSDONT && stateID_CheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber(stateNumber);
                    updateInsurance.setUninsuredIdType("State ID");

                } else if (isSSNisSTATEiSDONT && dontID_CheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber("");
                    updateInsurance.setUninsuredIdType("Don't ID");

                } else if (isSSNisSTATEiSDONT && ssnCheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    // On the SSN path the typed number is used only while the SSN field has focus.
                    // Otherwise the number stored in the session's insurance is sent instead, and
                    // if the session has none the ID number is left unset.
                    if (ssnNumberET.hasFocus()) {
                        updateInsurance.setUninsuredIdNumber(ssnNumber);
                    } else {
                        if (userSession!=null && userSession.getInsurance()!=null && userSession.getInsurance().getUninsuredIdNumber()!=null){
                            updateInsurance.setUninsuredIdNumber(userSession.getInsurance().getUninsuredIdNumber());
                        }
                    }
                    updateInsurance.setUninsuredIdType("SSN");
                }

                // As in registration, the insurance object is attached whether or not any branch
                // filled it.
                updatePerformerProfileRequest.setUpdateInsurance(updateInsurance);
                UpdatePersonalInfo update = new UpdatePersonalInfo();
                update.setFirstName(firstName);
                update.setMiddleName(middleName);
                update.setLastName(lastname);
                update.setOccupation(occupation);
                // The update birth date is rebuilt from the date-of-birth fields with the same
                // zero-padding, for example "1"/"2"/"2000" giving "01/02/2000".
                String month = monthET.getText().toString();
                String day = dayET.getText().toString();
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (day.length() == 1) {
                    day = "0" + day;
                }
                String dob = month + "/" + day + "/" + yearET.getText().toString();

                update.setDateOfBirth(dob);
                update.setGender(gender);
                update.setPrimaryPhoneNumber(homeNumber);
                update.setRace(getRace());
                update.setEthnicity(getEthnicity());
                update.setReferenceNumber(employeeReferenceNumber);
                update.setAddress(locationAddress);
                update.setAddress2(streetAddress);
                update.setEmail(email);
                update.setEmployer(employer);

                // isShown() is also false when any parent view is hidden, unlike the plain
                // visibility check used during registration. The school fields can therefore be
                // left out here in cases where registration would send them.
                if (schoolLayout.isShown()) {


                    update.setPatientType(getPatientType());

                        if(fullyVaccinatedSpinner.getSelectedItemPosition() == 1 ){
                            update.setFullyVaccinated(true);
                        }else {
                            update.setFullyVaccinated(false);
                        }

                    if(patientTypeSpinner.getSelectedItemPosition() == 1) update.setStudentStaffID(studentIdNoET.getText().toString());

                        if(patientTypeSpinner.getSelectedItemPosition() == 3 ){
                            update.setStudentStaffID(studentIdNoET.getText().toString());
                            if(athleteSpinner.getSelectedItemPosition() == 1 ){
                                update.setAthlete(true);
                            }else {
                                update.setAthlete(false);
                            }
                            if(virtualLearningSpinner.getSelectedItemPosition() == 1 ){
                                update.setVirtualLearning(true);
                            }else {
                                update.setVirtualLearning(false);
                            }

                            update.setTestingPreference(getTestingTypeSelected());

                        }
                }
                if (Utils.checkForNullAndEmptyString(pMailAddressET.getText().toString())) {
                    update.setParentAddress(pMailAddressET.getText().toString() + "," + pCityET.getText().toString() + "," + pStateET.getText().toString() + "," + pCountryET.getText().toString() + "," + pZipcodeET.getText().toString());
                }
                update.setParentName(pNameET.getText().toString());

                // Only the digits of the parent phone are kept here, with no country code.
                update.setParentPhone(pNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", ""));

                // Each empty city, country, zip code or state falls back to the session's saved
                // location. userSession must already be set before the update path reaches here,
                // because it is dereferenced without a null check.
                if (Utils.checkForNullAndEmptyString(city)) {
                    update.setCity(city);
                } else {
                    if (userSession.getLocation() != null) {
                        update.setCity(userSession.getLocation().getCity());
                    }
                }
                if (Utils.checkForNullAndEmptyString(country)) {
                    update.setCountry(country);
                } else {
                    if (userSession.getLocation() != null) {
                        update.setCountry(userSession.getLocation().getCountry());
                    }
                }
                if (Utils.checkForNullAndEmptyString(zipCode)) {
                    update.setZipCode(zipCode);
                } else {
                    if (userSession.getLocation() != null) {
                        update.setZipCode(userSession.getLocation().getZipcode());
                    }
                }
                if (Utils.checkForNullAndEmptyString(state)) {
                    update.setState(state);
                } else {
                    if (userSession.getLocation() != null) {
                        update.setState(userSession.getLocation().getState());
                    }
                }
                Utils.getLatLongFromLocation(locationAddress + "," + city + "," + state + "," + country + "," + zipCode, getApplicationContext(), sharedPreferenceController);
                userSession = sharedPreferenceController.getUserSession();
                HashMap<String, Double> latLng = Utils.getLatLong(locationAddress + "," + city + "," + state + "," + country + "," + zipCode, getApplicationContext());
                userSession = sharedPreferenceController.getUserSession();
                if (latLng != null) {
                    try {
                        update.setGpsLat(latLng.get("latitude"));
                        update.setGpsLong(latLng.get("longitude"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                update.setIndustry(getIndustry());
                update.setMedicalConditions(getMedicalConditions());
                if (profileImage != null) {
                    update.setProfileImage("data:image/png;base64," + profileImage);
                }
                updatePerformerProfileRequest.setUpdatePersonalInfo(update);
                // A changed email is first checked for existence and the profile update is not
                // sent on that path. When the session has no stored email, the update is sent
                // directly with the session's patient ID.
                if (userSession.getEmail() != null && !email.equals(userSession.getEmail())) {
                    createPatientOnboardPresenter.isEmailExist(email);
                } else {
                    yourAccountInformationActivityPresenter.updateAccountInformation(userSession.getPatientId(), updatePerformerProfileRequest);
                }

            }
        }
    }



}
