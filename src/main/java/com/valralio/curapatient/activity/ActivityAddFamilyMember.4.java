package com.valralio.curapatient.activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.AdditionalRequest;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.PatientInfo;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.utils.DataUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for adding a family member under the signed-in account. It collects identity, address,
 * insurance or ID details and school fields, then creates the member through the presenter or
 * first routes to the testing assessment.
 */
public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener,FamilyMemberView,StartAssessmentView,CreatePatientView
        ,BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    EditText firstNameET,middleInitialFamilyET,lastNameET,dayET,monthET,yearET,addAddressET,zipcodeET,cityET,stateET,countryET,phoneNumberET,
            ssnNumberET,stateIDNumberET,occupationET,
            employerET,EmployeeNoET,mailAddress,familycardholdermonthET,cardholderdayET,cardholderyearET,
            familycardHolderNameET,cardHolderLastNameET,pNameET,pMailAddressET,pZipcodeET,pCityET,pStateET,pCountryET,medicalRecordNumberET,
            groupNumberET;
    CountryCodePicker countryCodePicker;
    FamilyMemberPresenter familyMemberPresenter;

    CarePlan carePlan;


    private PatientOnboardRequest request;
    private UserSession userSession;
    SharedPreferenceController sharedPreferenceController;
    boolean isInsurancePlanIsChecked,isPrimaryPolicyHolder,isSSNisSTATEiSDONT;

    SimpleDateFormat sdf1;

    private CheckBox ssnCheckBox,stateID_CheckBox,dontID_CheckBox;
    Date date1;
    ServicesAssessmentSubmitModel surveyDic;
    String insurance_img_path,backOfInsuranceCard;
    private String profileImage;
    String insurancePayerID;

    Spinner patientTypeSpinner,athleteSpinner,virtualLearningSpinner,fullyVaccinatedSpinner,sexSpinner,familyrelationshipSpinner;
    LinearLayout schoolLayout;
    Date date2;
    EditText studentIdNoET;
    private UpdateInsurance updateInsurance;

    boolean isConsentSigned;

    TextView selectPrimaryCarrier;


    /**
     * Reads every field, checks them with checkValidEntries and, only if they pass, builds a
     * PatientOnboardRequest. Nothing is sent when validation fails.
     */
    private void submitRequest() {
        String firstName = "";
        String lastName = "";
        String middleInitial = "";
        String medicalRecordNumber = "";
        String groupNumber = "";
        String ssnNumber = "";
        String stateIdNumber = "";
        String gender = "";
        String primaryCarrier = "";
        String phoneNumber = "";
        String employeeNo = "";
        String mailAddress = "";
        String occupation = "";
        String employer = "";
        String month = "";
        String day = "";
        String year = "";
        String cardHolderDay = "";
        String cardHolderYear = "";
        String cardHolderMonth = "";
        String cardHolderFirstName = "";
        String cardHolderLastName = "";
        String addAddress = "";
        String city = "";
        String state = "";
        String zipcode = "";
        String country = "";
        // The carrier label text is used as both the insurance company name and the payer name
        // below.
        primaryCarrier = selectPrimaryCarrier.getText().toString().toString();

        firstName = firstNameET.getText().toString().trim();
        lastName = lastNameET.getText().toString().trim();
        middleInitial = middleInitialFamilyET.getText().toString().trim();
        medicalRecordNumber = medicalRecordNumberET.getText().toString().trim();
        groupNumber = groupNumberET.getText().toString().trim();
        ssnNumber = ssnNumberET.getText().toString().trim();
        stateIdNumber = stateIDNumberET.getText().toString().trim();

        // Map the localized sex selection to a gender code
        if (!sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Male") &&
                !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("男性")&&
                !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Masculino")&&
                !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("남성")&&
                !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Nam")&&
                !sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("男性")&&
                !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Lalaki") &&
                !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("પુરુષ")){
            // Reached only when the selection matches none of the male labels. Male maps to "M",
            // female to "F", other to "O", and any label outside these lists falls through to "T".
            // A new translation must be added to the right list, or it ends up as "T".
            if (!sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Female") &&
                    !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("女性")&&
                    !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Mujer")&&
                    !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("여자")&&
                    !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Nữ")&&
                    !sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("女性")&&
                    !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Babae")&&
                    !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("સ્ત્રી")
            ){

                if(!sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Other")&&
                        !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("其他")&&
                        !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Otro")&&
                        !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("다른")&&
                        !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Khác")&&
                        !sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("其他")&&
                        !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Iba Pa")&&
                        !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("અન્ય")
                ){

                    gender = "T";
                }else {
                    gender = "O";}
            }else {
                gender = "F";}
        }else {
            gender = "M";}

        if (Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
            // Keeps only the number's digits and any "+", so "(555) 123-4567" becomes
            // "5551234567". An empty field becomes null.
            phoneNumber = phoneNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
        } else {
            phoneNumber = null;
        }
        employeeNo = EmployeeNoET.getText().toString().trim();
        mailAddress = this.mailAddress.getText().toString().trim();
        occupation = occupationET.getText().toString().trim();
        employer = employerET.getText().toString().trim();
        day = dayET.getText().toString();
        month = monthET.getText().toString();
        year = yearET.getText().toString();

        cardHolderDay = cardholderdayET.getText().toString().trim();
        cardHolderMonth = familycardholdermonthET.getText().toString().trim();
        cardHolderYear = cardholderyearET.getText().toString().trim();
        cardHolderFirstName = familycardHolderNameET.getText().toString().trim();
        cardHolderLastName = cardHolderLastNameET.getText().toString().trim();
        addAddress = addAddressET.getText().toString();
        city = cityET.getText().toString();
        state = stateET.getText().toString();
        zipcode = zipcodeET.getText().toString();
        country = countryET.getText().toString();
        familyrelationshipSpinner.getSelectedItem().toString();

        // The pattern is MM/dd/yyyy and is lenient by default, so out-of-range parts such as month
        // 13 roll over instead of failing. A failed parse is only printed and leaves the earlier
        // values in date1 and date2.
        sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        Date now = new Date();
        Date today = new Date();

        try {
            date1 = sdf1.parse(month + "/" + day + "/" + year);
            date2 = sdf1.parse(sdf1.format(now));
            // The user's time zone is set after the first parse. The birth date is therefore read
            // in the device default zone, and the card-holder date in the user's zone.
            sdf1.setTimeZone(Utils.getUserTimeZone(sharedPreferenceController.getUserSession()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // This overwrites date1 and date2. When both parses succeed, anything reading these
            // fields afterwards sees the card-holder date, not the patient's birth date.
            date1 = sdf1.parse(cardHolderMonth + "/" + cardHolderDay + "/" + cardHolderYear);
            date2 = sdf1.parse(sdf1.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (checkValidEntries(phoneNumber,
                firstName, lastName, mailAddress,
                day, month, year, city, state, country, zipcode,medicalRecordNumber)) {

            // Disabled before the request is built. Nothing in this method turns it back on.
            setConfirmInformationBtnDisabled();

            request = new PatientOnboardRequest();

            AdditionalRequest additionalRequest = new AdditionalRequest();

            updateInsurance = new UpdateInsurance();
            // Insurance branches are checked in order. With a plan, the primary holder also sends
            // subscriber name, birth date and relationship, while a non-primary holder sends an
            // empty relationship. Without a plan, the ID checkboxes are tested as state ID, then
            // "Don't ID", then SSN, so the first checked one wins. If no branch matches, an empty
            // UpdateInsurance is still attached.
            if (isInsurancePlanIsChecked && isPrimaryPolicyHolder) {
                updateInsurance.setGroupNo(groupNumber);
                // Single digits are zero-padded, so 3/7/1980 is sent as "03/07/1980". Empty parts
                // stay empty.
                if (cardHolderMonth.length() == 1) {
                    cardHolderMonth = "0" + cardHolderMonth;
                }
                if (cardHolderDay.length() == 1) {
                    cardHolderDay = "0" + cardHolderDay;
                }
                updateInsurance.setSubscriberDateOfBirth(cardHolderMonth + "/" + cardHolderDay + "/" + cardHolderYear);
                updateInsurance.setInsuranceCompanyName(primaryCarrier);
                // An empty payer ID is left unset here. In the non-primary branch it is always
                // set.
                if (insurancePayerID.length()>0) {
                    updateInsurance.setInsurancePayerId(insurancePayerID);
                }
                updateInsurance.setPayerName(primaryCarrier);
                updateInsurance.setRelationshipToSubscriber(getRelationship());
                updateInsurance.setSubscriberId(medicalRecordNumber);
                updateInsurance.setSubscriberFirstName(cardHolderFirstName);
                updateInsurance.setSubscriberLastName(cardHolderLastName);
                updateInsurance.setUninsuredState("");
                updateInsurance.setUninsuredIdType("No ID");
                // The stored images are bare base64 text, and the PNG data-URI prefix is added
                // only when sending.
                if (insurance_img_path!=null) {
                    updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                }
                if (backOfInsuranceCard!=null){
                    updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backOfInsuranceCard);
                }
            } else if (isInsurancePlanIsChecked && !isPrimaryPolicyHolder) {
                updateInsurance.setGroupNo(groupNumber);
                updateInsurance.setInsuranceCompanyName(primaryCarrier);
                updateInsurance.setPayerName(primaryCarrier);
                updateInsurance.setInsurancePayerId(insurancePayerID);
                updateInsurance.setRelationshipToSubscriber("");
                updateInsurance.setSubscriberId(medicalRecordNumber);
                updateInsurance.setUninsuredIdType("No ID");
                if (insurance_img_path!=null) {
                    updateInsurance.setInsuranceCardImage("data:image/png;base64,"+insurance_img_path);
                }
                if (backOfInsuranceCard!=null){
                    updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backOfInsuranceCard);
                }
            } else if (isSSNisSTATEiSDONT && stateID_CheckBox.isChecked()) {
                updateInsurance.setInsuranceCompanyName("");
                updateInsurance.setGroupNo("");
                updateInsurance.setInsurancePlanName("");
                updateInsurance.setPolicyNumber("");
                updateInsurance.setRelationshipToSubscriber("");
                updateInsurance.setSubscriberId("");
                updateInsurance.setUninsuredIdNumber(stateIdNumber);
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
                updateInsurance.setUninsuredIdNumber(ssnNumber);
                updateInsurance.setUninsuredIdType("SSN");
            }

            additionalRequest.setUpdateInsurance(updateInsurance);
            request.setAdditionalRequest(additionalRequest);


            // Falls back to the "Healthy Adult" care plan when no survey or care-plan name is
            // available.
            if (surveyDic!=null && surveyDic.getCareplanName()!=null) {
                request.setCareplanName(surveyDic.getCareplanName());
            }else {
                request.setCareplanName("Healthy Adult");
            }
            // Email, parent patient ID and organization come from the signed-in user's session.
            // This links the new member to that account.
            request.setEmail(userSession.getEmail());
            request.setParentPatientId(userSession.getPatientId());
            request.setOrganizationId(userSession.getOrganizationId());

            PatientInfo patientInfo = new PatientInfo();

            if (month.length()==1) {
                month = "0"+month;
            }
            if (day.length()==1){
                day = "0"+day;
            }
            patientInfo.setBirthday(month + "/" + day + "/" + year);
            patientInfo.setEmployer(employer);
            patientInfo.setFirstName(firstName);
            patientInfo.setGender(gender);
            patientInfo.setEthnicity(getEthnicity());
            patientInfo.setMiddleName(middleInitial);

            LocationResource homeAddress = new LocationResource();
            homeAddress.setAddress1(mailAddress);
            homeAddress.setCity(city);
            homeAddress.setCountry(country);
            homeAddress.setState(state);
            homeAddress.setZipcode(zipcode);

            // Comma-joined without spaces, for example "12 Main St,Springfield,IL,USA,62701", and
            // used only for the coordinate lookup.
            String userAddress = mailAddress+","+city+","+state+","+country+","+zipcode;

            Utils.getLatLongFromLocation(userAddress,getApplicationContext(),sharedPreferenceController);
            // The session is read back from preferences after the lookup. Coordinates are copied
            // only when the location, latitude and longitude are all non-null; otherwise the
            // address goes without GPS values.
            userSession = sharedPreferenceController.getUserSession();

            try {
                if (userSession.getLocation() != null && userSession.getLocation().getGpsLatitude() != null && userSession.getLocation().getGpsLongitude() != null) {
                    homeAddress.setGpsLatitude(userSession.getLocation().getGpsLatitude());
                    homeAddress.setGpsLongitude(userSession.getLocation().getGpsLongitude());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            homeAddress.setName(firstName + " Address");
            homeAddress.setAddress2(addAddress);
            patientInfo.setHomeNumber(null);
            patientInfo.setIndustry(getIndustry());
            patientInfo.setLastName(lastName);
            patientInfo.setOccupation(occupation);

            // Any "+" is removed from the digits before the picker's code is prefixed. For
            // example, code "1" and "5551234567" give "+15551234567". The parent phone below is
            // built from the same number.
            patientInfo.setPhoneNumber("+"+countryCodePicker.getSelectedCountryCode()+phoneNumber.replace("+",""));
            patientInfo.setReferenceNumber(employeeNo);
            patientInfo.setRace(getRace());
            patientInfo.setHomeAddress(homeAddress);
            patientInfo.setParentName(pNameET.getText().toString());
            patientInfo.setParentPhone("+"+countryCodePicker.getSelectedCountryCode()+phoneNumber.replace("+","").trim());
            // The parent address is set only when its first line is filled. Its parts are joined
            // with ", ".
            if (Utils.checkForNullAndEmptyString(pMailAddressET.getText().toString())){
                patientInfo.setParentAddress(pMailAddressET.getText().toString()+", "+pCityET.getText().toString()+", "+pStateET.getText().toString()+", "+pCountryET.getText().toString()+", "+pZipcodeET.getText().toString());
            }


            // School fields are sent only while the school section is actually shown on screen.
            // Spinner position 1 means "yes" for the vaccinated, athlete and virtual-learning
            // choices.
            if (schoolLayout.isShown()) {
                patientInfo.setPatientType(getPatientType());
                if (fullyVaccinatedSpinner.getSelectedItemPosition() == 1) {
                    patientInfo.setFullyVaccinated(true);
                } else {
                    patientInfo.setFullyVaccinated(false);
                }
                // Patient-type positions 1 and 3 both send the student/staff ID. Only position 3
                // also sends the athlete, virtual-learning and testing-preference values.
                if (patientTypeSpinner.getSelectedItemPosition() == 1) {
                    patientInfo.setStudentStaffID(studentIdNoET.getText().toString());
                }
                if (patientTypeSpinner.getSelectedItemPosition() == 3) {
                    patientInfo.setStudentStaffID(studentIdNoET.getText().toString());
                    if (athleteSpinner.getSelectedItemPosition() == 1) {
                        patientInfo.setAthlete(true);
                    } else {
                        patientInfo.setAthlete(false);
                    }
                    if (virtualLearningSpinner.getSelectedItemPosition() == 1) {
                        patientInfo.setVirtualLearning(true);
                    } else {
                        patientInfo.setVirtualLearning(false);
                    }
                    patientInfo.setTestingPreference(getTestingTypeSelected());
                }

            }

            request.setPatientInfo(patientInfo);
            request.setRelationship(getRelationship());

            if (surveyDic!=null && surveyDic.getTaskDic()!=null) {
                request.setTaskDic(surveyDic.getTaskDic());
            }
            if (sharedPreferenceController.getValue("PRIORITY")!=null) {
                request.setPriority(sharedPreferenceController.getValue("PRIORITY"));
            }
            if (profileImage!=null){
                request.setProfileImg("data:image/png;base64,"+profileImage);
            }

            // A COVID-19 TESTING care plan without signed consent goes through proceedNext first.
            // Every other case creates the member right away.
            if (carePlan!=null && carePlan.getContentType()!=null && carePlan.getContentType().equals("COVID-19 TESTING") && !isConsentSigned){
                proceedNext();
            }else {
                familyMemberPresenter.createFamilyMember(request);
            }

        }
    }

    /**
     * Opens the COVID-19 testing assessment only when an invitation response with a surveyId
     * exists for that care plan. Otherwise it creates the member directly with the already built
     * request.
     */
    private void proceedNext() {
        JsonObject object = DataUtils.getInvitationCodeResponse(getApplicationContext());
        if (carePlan!=null && object!= null && object.get("surveyId")!=null && carePlan.getContentType()!=null && carePlan.getContentType().equals("COVID-19 TESTING")){
            Intent intent1 = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
            intent1.putExtra("action","familyMember");
            intent1.putExtra("assessment","COVID-19TestingAssessment");
            intent1.putExtra("carePlan",carePlan);
            intent1.putExtra("surveyId", object.get("surveyId").getAsString());
            intent1.putExtra("surveyDic", surveyDic);
            // The organization extras are optional and added only when the response contains them.
            if (object.has("organizationSurveyId")) {
                intent1.putExtra("organizationSurveyId", object.get("organizationSurveyId").getAsString());
            }
            if (object.has("organizationName")){
                intent1.putExtra("organizationName",object.get("organizationName").getAsString());
            }
            // Request code 543 identifies this launch when the assessment returns its result.
            startActivityForResult(intent1,543);
        }else {
            familyMemberPresenter.createFamilyMember(request);
        }
    }

}
