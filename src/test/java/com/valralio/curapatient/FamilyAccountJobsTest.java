/*
 * Drives the patient app under Robolectric through an AppDriver, whose act calls take action
 * strings such as a tap or typing on a view id, and checks each outcome both on screen and on the
 * server. Each test first registers a fresh patient over HTTP, then signs in through the real
 * login sheet, works through one job, and reads the server back with a bearer token to confirm
 * what was stored. The helpers at the bottom share the server base URL from the curapatient.server
 * system property and one password for every registered patient. Screens the host does not return
 * results from are handled by deliverResult, which forwards a finished screen's result to the one
 * below.
 */
package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valralio.curapatient.activity.ActivityAddFamilyMember;
import com.valralio.curapatient.activity.ActivityEditInsurance;
import com.valralio.curapatient.activity.ActivityFamilyMemberDetails;
import com.valralio.curapatient.activity.ActivityServiceAssessments;
import com.valralio.curapatient.activity.AddInsuranceDetailsActivity;
import com.valralio.curapatient.activity.CameraActivity;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.SendInvitationCodeActivity;
import com.valralio.curapatient.activity.YourAccountInformationActivity;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.PatientRequest;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.utils.SharedPreferenceController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Family members (add, list/open, switch, confirm), organisations (consent, invitation code), profile and
 * account information, guest registration, school information, insurance (first entry, edit) and the camera screen.
 * Each test signs in, through the app's login sheet, with its own patient registered on the replacement server, so
 * that the tests neither see nor change the seeded account.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyAccountJobsTest {
    /**
     * Every patient newPatient registers uses this password, so the one-argument signInAs, token
     * and family overloads work for any of them; seeded accounts need the two-argument forms.
     */
    private static final String PASSWORD = "Family#2026";
    /**
     * Static so the count survives the new test instance JUnit makes per test; newPatient
     * pre-increments it, giving 1 for the first patient of the run.
     */
    private static int accounts;
    /**
     * Replaced in setUp, so no screen state carries from one test to the next.
     */
    private AppDriver app;

    /**
     * Runs before every test: a new driver, and the login header that the app caches statically is
     * reset so a previous test's sign-in cannot leak in.
     */
    @Before
    public void setUp() {
        app = new AppDriver();
        // a new process: the app keeps the login header in a static field once read
        prefs().clearLoginHeader();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void addsAFamilyMember() throws Exception {
        // A patient unique to this run with a complete profile, so the dashboard opens without
        // onboarding.
        String email = newPatient("Lena", false);
        signInAs(email).act("tap:teamLL").act("tap:createMember");
        assertTrue(app.top() instanceof ActivityAddFamilyMember);
        fillMemberForm("Mia", "Diaz");
        // An emptied first name must be rejected before anything is sent, which the
        // valid_firstName notice shows.
        app.act("type:firstNameET=");
        app.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.valid_firstName), notice());

        // Retyping only the first name is enough because every other field kept its value from
        // fillMemberForm.
        app.act("type:firstNameET=Mia").act("tap:confirmInformationBtn");
        assertEquals(string(R.string.family_member_added), notice());
        assertTrue(app.top() instanceof MainActivity);
        app.act("tap:teamLL");
        assertEquals("Mia Diaz", app.text("familyMemberTV"));
        // The patient is brand new, so the only entry at index 0 is the member just created.
        JsonObject member = family(email).get(0).getAsJsonObject();
        assertEquals("Mia", member.get("firstName").getAsString());
        // The ten digits typed by fillMemberForm are expected back with a +1 prefix.
        assertEquals("+15550100999", member.get("phoneNumber").getAsString());
        // A member the signed-in patient creates is expected to need no confirmation from anyone.
        assertEquals(false, member.get("requireconfirm").getAsBoolean());
    }

    @Test
    public void listsOpensActivatesAndDeletesAFamilyMember() throws Exception {
        // Both members are created on the server before sign-in, so the dashboard loads them when
        // it opens.
        String email = newPatient("Omar", false);
        addMember(email, "Noah");
        addMember(email, "Ava");
        signInAs(email).act("tap:teamLL");
        // Two cards, and the first name read from familyMemberTV is the member added first.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) app.find("familyMemberRV")).getAdapter().getItemCount());
        assertEquals("Noah Diaz", app.text("familyMemberTV"));
        // "no" matches only one of the two names, so the adapter shrinks to one item.
        app.act("type:searchET=no");
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) app.find("familyMemberRV")).getAdapter().getItemCount());
        assertEquals("Noah Diaz", app.text("familyMemberTV"));
        // The query is cleared before "av" is typed, so the second search runs against the full
        // list again.
        app.act("type:searchET=").act("type:searchET=av");
        assertEquals("Ava Diaz", app.text("familyMemberTV"));
        // Cleared once more so position 0 in the next step is the first member again.
        app.act("type:searchET=");

        // The @0 suffix picks the first view with that id, the first member's card.
        app.act("tap:membercardView@0");
        assertTrue(app.top() instanceof ActivityFamilyMemberDetails);
        assertEquals("Noah\nDiaz", app.text("memberNameTV"));
        // The birthday sent as 05/06/2016 by addMember is shown without leading zeros.
        assertEquals(string(R.string.date_of_birth) + " - 5/6/2016", app.text("dateOfBitrthTV"));
        // The text comes from the member's flu shot care plan set in addMember.
        assertEquals("Flu shot appointment", app.text("vaccineRoundTV"));
        // An address without a domain is refused with the valid2_emailAddress notice before any
        // request is made.
        app.act("tap:createAccountBtn").act("tap:yes_Create_Account")
                .act("type:emailET=noah@").act("type:phoneNumberET=5550100777").act("tap:registerBtn");
        assertEquals(string(R.string.valid2_emailAddress), notice());
        // nanoTime keeps this address from colliding with one registered in an earlier run against
        // the same server.
        String noahEmail = "noah" + System.nanoTime() + "@example.com";
        app.act("type:emailET=" + noahEmail).act("tap:registerBtn");
        assertTrue(app.text("description").contains(noahEmail));
        // The public existence check needs no token and answers "200 true" once the member's
        // account is registered.
        assertEquals("200 true", call(null, "GET", "api/accounts/exist?email=" + noahEmail, null));

        // okTV dismisses the confirmation; deleteIV then opens an alert whose positive button
        // confirms the delete.
        app.act("tap:okTV").act("tap:deleteIV");
        ((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the delete request and the return to the dashboard complete before the
        // checks.
        app.settle();
        assertTrue(app.top() instanceof MainActivity);
        JsonArray left = family(email);
        // Only the second member is left on the server after the delete.
        assertEquals(1, left.size());
        assertEquals("Ava", left.get(0).getAsJsonObject().get("firstName").getAsString());
    }

    @Test
    public void switchesToAFamilyMemberAndBack() throws Exception {
        String email = newPatient("Rosa", false);
        addMember(email, "Leo");
        // Swapping with no member chosen must fail with failed_switch_account and leave the owner
        // in view.
        signInAs(email).act("tap:layoutprofileImageActionBarIV").act("tap:swapBtn");
        assertEquals(string(R.string.failed_switch_account), notice());

        // The first tap reopens the switch sheet; memberLayout selects the only member before
        // swapping.
        app.act("tap:layoutprofileImageActionBarIV").act("tap:memberLayout").act("tap:swapBtn");
        assertEquals(string(R.string.your_viewing_info) + "\nLeo Diaz", notice());
        // The initials are the first letters of the member's first and last name.
        assertEquals("LD", app.text("txtProfileInitial"));
        String leo = family(email).get(0).getAsJsonObject().get("accountId").getAsString();
        // The member's account id from the server is what the app now keeps under ACCOUNT_ID.
        assertEquals(leo, prefs().getValue("ACCOUNT_ID"));

        app.act("tap:layoutprofileImageActionBarIV");
        // While viewing as the member, the switch sheet offers the owner instead.
        assertEquals("Rosa Diaz", app.text("familyMemberTV"));
        app.act("tap:memberLayout").act("tap:swapBtn");
        assertEquals("RD", app.text("txtProfileInitial"));
        // Only checks that an account id is still stored after switching back, not which one.
        assertFalse(com.valralio.curapatient.utils.Utils.checkForNullAndEmptyString(prefs().getValue("ACCOUNT_ID")));
    }

    @Test
    public void confirmsAFamilyLinkAndGivesAnOrganisationConsent() throws Exception {
        // Jordan Lee added Taylor (seeded accounts); Taylor confirms the link on her dashboard.
        signInAs("taylor@example.com", "Taylor#2026");
        // Built from the same resource strings the dashboard uses for the pending link card.
        String card = string(R.string._add) + " Jordan " + string(R.string.to_ur_family);
        assertEquals(card, app.text("titleMainTVSecondCard"));
        app.act("tap:confirmBtn");
        // Read through the seeded owner's own credentials, since this helper's default password
        // fits only accounts from newPatient.
        JsonObject taylor = family("jordan@example.com", "Jordan#2026").get(0).getAsJsonObject();
        assertEquals("Taylor", taylor.get("firstName").getAsString());
        assertFalse(taylor.get("requireconfirm").getAsBoolean());
        // Relaunching and waiting reloads the dashboard from the server, so the card must be gone.
        app.launch().act("wait:3000");
        assertTrue(app.top() instanceof MainActivity);
        assertFalse(card.equals(app.text("titleMainTVSecondCard")));

        // An organisation added this patient without its consent: the dashboard asks for it.
        String email = newPatient("Ines", false);
        // The organisation adds the patient without consent, so the dashboard should ask for it.
        joinOrganization(email, "org-riverside-school");
        signInAs(email).act("back");
        assertEquals(string(R.string.consent_required), app.text("titleMainTVSecondCard"));
        assertEquals("Riverside Unified School District", app.text("schoolNameTV"));
        app.act("tap:giveConsentBtn");
        assertTrue(app.top() instanceof ActivityServiceAssessments);
        // Confirming before agreeing is refused with fillout_fields.
        app.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.fillout_fields), notice());
        // The quoted label taps a view by its text rather than by id.
        app.act("tap:'I agree'");
        // a pad saved with nothing drawn on it is no signature
        app.act("tap:signLayout").act("tap:saveSignBtn").act("tap:confirmInformationBtn");
        assertEquals(string(R.string.sign_consent), notice());
        app.act("tap:signLayout").act("draw:signaturePad").act("tap:saveSignBtn");
        // The consent screen's result has to be handed to the dashboard by hand, which
        // actForResult does.
        actForResult("tap:confirmInformationBtn");
        assertTrue(app.top() instanceof MainActivity);
        // The server no longer lists any organisation waiting for this patient's consent.
        assertEquals(0, session(email).getAsJsonArray("missingConsentOrganizations").size());
    }

    @Test
    public void joinsAnOrganisationByCodeAndRemovesIt() throws Exception {
        String email = newPatient("Kai", false);
        signInAs(email);
        // The invitation screen is reached from the drawer, opened without animation.
        openDrawerItem("layoutInvitationCode");
        assertTrue(app.top() instanceof SendInvitationCodeActivity);
        app.act("tap:confirmInformationBtn");
        // An empty code shows a plain text toast rather than the notice layout, so ShadowToast's
        // text is read directly; notice() would look for txtNoticeMsg.
        assertEquals(string(R.string.pleaseEnterInvitationCode), ShadowToast.getTextOfLatestToast());
        // An unknown code is refused with invitation_invalid.
        app.act("type:invitationCodeET=NOPE2026").act("tap:confirmInformationBtn");
        assertEquals(string(R.string.invitation_invalid), notice());
        // This code points to the organisation every patient from newPatient already belongs to,
        // so it is refused as a duplicate.
        app.act("type:invitationCodeET=VALLEY2026").act("tap:confirmInformationBtn");
        assertEquals(string(R.string.this_Account_already_belongs_to_that_orginaztions), notice());

        // A valid new code joins at once and returns to the dashboard.
        app.act("type:invitationCodeET=PUBLIC2026").act("tap:confirmInformationBtn");
        assertEquals(string(R.string.changed_org_by_invite_code), notice());
        assertTrue(app.top() instanceof MainActivity);
        // Names come back in the order the server lists them, joined by organisations().
        assertEquals("[Valley Family Health, Community Vaccination Network]", organisations(email));

        openDrawerItem("layoutInvitationCode");
        // Row @1 is the organisation just joined; row @0 is the original one.
        assertEquals("Community Vaccination Network", app.text("TextTV@1"));
        // Removing it shrinks both the server's list and the screen's adapter to one.
        app.act("tap:removeOrgLayout@1");
        assertEquals("[Valley Family Health]", organisations(email));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) app.find("addedOrgRV")).getAdapter().getItemCount());
    }

    @Test
    public void editsTheProfileWithAPhoto() throws Exception {
        String email = newPatient("Nora", false);
        signInAs(email);
        // The account form opens filled in from the signed-in patient's profile.
        openDrawerItem("editProfileLayout");
        assertTrue(app.top() instanceof YourAccountInformationActivity);
        assertEquals("Nora", app.text("firstNameET"));
        // An emptied city is refused with enter_valid_city even with the ID checkbox ticked.
        app.act("type:cityET=").act("tap:dontID_CheckBox").act("tap:confirmInformationBtn");
        assertEquals(string(R.string.enter_valid_city), notice());

        // uploadPhotoTV opens CameraActivity, which takePhoto then completes.
        app.act("type:cityET=Clovis").act("type:occupationET=Nurse").act("tap:uploadPhotoTV");
        takePhoto();
        app.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.profile_updated), notice());
        assertTrue(app.top() instanceof MainActivity);
        JsonObject session = session(email);
        assertEquals("Nurse", session.get("occupation").getAsString());
        assertEquals("Clovis", session.getAsJsonObject("location").get("city").getAsString());
        // Both the picture path's owner and picture parts use the same patient id.
        String pid = session.get("patientId").getAsString();
        assertTrue(call(token(email), "GET", "api/patients/" + pid + "/picture/" + pid, null).startsWith("200"));
    }

    @Test
    public void registersAGuestThroughTheFullProfileForm() throws Exception {
        // A guest's Homebound request form hands over to the profile form with these extras.
        app.launch().act("wait:3000");
        ServicesAssessmentSubmitModel request = new ServicesAssessmentSubmitModel();
        PatientRequest patientRequest = new PatientRequest();
        patientRequest.setRequestType("Homebound");
        patientRequest.setStatus("REQUESTED");
        request.setPatientRequest(patientRequest);
        request.setCareplanName("Homebound");
        CarePlan homebound = new CarePlan();
        homebound.setName("Homebound");
        // isUpdate "registration" puts the form in guest sign-up mode; surveyDic carries the
        // request to file once the account exists.
        app.open(new Intent(RuntimeEnvironment.getApplication(), YourAccountInformationActivity.class)
                .putExtra("surveyDic", request).putExtra("isUpdate", "registration").putExtra("carePlan", homebound));
        String email = "guest" + System.nanoTime() + "@example.com";
        // Every field is filled so the only remaining gap is the two terms checkboxes.
        for (String action : new String[]{"type:firstNameET=Robin", "type:lastNameET=Park", "type:monthET=6", "type:dayET=15",
                "type:yearET=1988", "type:phoneNumberET=5550100444", "type:emailET=" + email, "type:confirmEmailET=" + email,
                "type:passwordET=Guest#2026x", "type:confirm_passwordET=Guest#2026x", "type:mailAddressET=5 Main St",
                "type:cityET=Fresno", "type:stateET=CA", "type:countryET=USA", "type:zipcodeET=93721",
                "tap:doYouHaveInsuranceNoBtn", "tap:dontID_CheckBox"}) {
            app.act(action);
        }
        // Spinners are set by position; select settles afterwards so their listeners run before
        // confirm.
        select("sexSpinner", 1);
        select("raceSpinner", 2);
        select("ethinicitySpinner", 2);
        // Without both terms boxes ticked the form stops with please_agree_with_terms_to_continue.
        app.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.please_agree_with_terms_to_continue), notice());

        // Ticking both lets registration go through and land on the dashboard.
        app.act("tap:checkOne").act("tap:checkTwo").act("tap:confirmInformationBtn");
        assertTrue(app.top() instanceof MainActivity);
        // The guest chose its own password on the form, so the two-argument token is needed.
        String token = token(email, "Guest#2026x");
        JsonObject session = JsonParser.parseString(body(call(token, "GET", "api/session/mobile", null))).getAsJsonObject();
        assertEquals("Robin", session.get("firstName").getAsString());
        // The Homebound request from surveyDic is expected to be stored for the new patient.
        JsonArray requests = JsonParser.parseString(body(call(token, "GET", "api/patient-requests/patient/"
                + session.get("patientId").getAsString(), null))).getAsJsonArray();
        assertEquals("Homebound", requests.get(0).getAsJsonObject().get("requestType").getAsString());
    }

    @Test
    public void updatesSchoolInformation() throws Exception {
        String email = newPatient("Theo", false);
        joinOrganization(email, "org-riverside-school");
        signInAs(email);
        // The school form on the dashboard refuses to submit until a patient type is chosen.
        app.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.select_patient_type), notice());

        // Position 1 is expected to be stored as patientType "Staff".
        select("patientTypeSpinner", 1);
        app.act("type:studentIdNoET=ST-4411");
        // Position 1 here is expected to be stored as fullyVaccinated true.
        select("fullyVaccinatedSpinner", 1);
        app.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.profile_updated), notice());
        JsonObject session = session(email);
        assertEquals("Staff", session.get("patientType").getAsString());
        assertEquals("ST-4411", session.get("studentStaffID").getAsString());
        assertTrue(session.get("fullyVaccinated").getAsBoolean());
    }

    @Test
    public void entersInsuranceTheFirstTime() throws Exception {
        String email = newPatient("Eli", false);
        signInAs(email);
        openDrawerItem("editProfileLayout");
        // Choosing no insurance on the dialog stores "Don't ID" as the uninsured ID type straight
        // away.
        app.act("tap:editInsurance").act("tap:btnNoInsurance");
        assertEquals("Don't ID", session(email).getAsJsonObject("insurance").get("uninsuredIdType").getAsString());
        app.act("tap:editInsurance").act("tap:btnEnterInsurance");
        assertTrue(app.top() instanceof AddInsuranceDetailsActivity);
        // An untouched insurance form is refused with valid_providerName.
        app.act("tap:confirmInsuranceDetailsBtn");
        assertEquals(string(R.string.valid_providerName), notice());

        select("insuranceProviderNameET", 2);
        select("primaryHolderSpinner", 1);
        // expiryDateTV opens a date dialog; its positive button accepts the date it shows.
        app.act("type:insuranceNoET=AET-77812").act("tap:expiryDateTV");
        ((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The card image comes from the camera screen, finished by takePhoto.
        app.act("tap:uploadImageLinearLayout");
        takePhoto();
        app.act("tap:confirmInsuranceDetailsBtn");
        assertEquals(string(R.string.update_insurance_sucessfully), notice());
        // Saving returns to the account information screen, not to the dashboard.
        assertTrue(app.top() instanceof YourAccountInformationActivity);
        JsonObject insurance = session(email).getAsJsonObject("insurance");
        assertEquals("AET-77812", insurance.get("subscriberId").getAsString());
        // The card picture is fetched by the insurance record's id, not the patient id.
        assertTrue(call(token(email), "GET", "api/patients/" + insurance.get("id").getAsString() + "/insurance/picture", null)
                .startsWith("200"));
    }

    @Test
    public void editsInsuranceWithBothCardImages() throws Exception {
        // insured is true, so the profile starts with a carrier to edit.
        String email = newPatient("Ada", true);
        signInAs(email);
        // This drawer item leads to the screen that holds editInsuranceBtn.
        openDrawerItem("layoutViewCovidStatus");
        app.act("tap:editInsuranceBtn");
        assertTrue(app.top() instanceof ActivityEditInsurance);
        assertEquals("Blue Valley Health Plan", app.text("selectPrimaryCarrier"));
        // An emptied policy number is refused with enter__vpolicy_number.
        app.act("type:medicalRecordNumberET=").act("tap:addRecordBtn");
        assertEquals(string(R.string.enter__vpolicy_number), notice());

        // The carrier is chosen by its label, then the picker and its dialog are confirmed.
        app.act("tap:selectPrimaryCarrier").act("tap:'Golden State Care'").act("tap:confirmTV").act("tap:okLayout");
        // Picking that carrier fills in its payer id.
        assertEquals("PAY-1002", app.text("carrierIDTV"));
        app.act("type:medicalRecordNumberET=BVH-99120").act("tap:uploadFrontCardImageLL");
        takePhoto();
        app.act("tap:uploadBackCardImageLL");
        takePhoto();
        // The back image only becomes visible once the second photo has been delivered.
        assertEquals(View.VISIBLE, app.find("backCardIV").getVisibility());
        app.act("tap:addRecordBtn");
        assertTrue(app.top() instanceof MainActivity);
        JsonObject insurance = session(email).getAsJsonObject("insurance");
        assertEquals("BVH-99120", insurance.get("subscriberId").getAsString());
        assertEquals("PAY-1002", insurance.get("payerId").getAsString());
        String pictures = "api/patients/" + insurance.get("id").getAsString() + "/insurance/picture";
        assertTrue(call(token(email), "GET", pictures, null).startsWith("200"));
        // The isBack query selects the back image, so both sides must now exist.
        assertTrue(call(token(email), "GET", pictures + "?isBack=true", null).startsWith("200"));
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void cameraReturnsThePhotoInBothFormsAndNothingWhenCancelled() throws Exception {
        // setup runs the lifecycle, during which the screen starts the image capture for a result.
        Activity camera = org.robolectric.Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera).getNextStartedActivityForResult().intent.getAction());
        // The camera app's reply is simulated with the small bitmap from photo() in the "data"
        // extra.
        shadowOf(camera).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", photo()));
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // "image" holds the photo as Base64 and "imageData" the path of a saved, non-empty file.
        assertTrue(android.util.Base64.decode(result.getStringExtra("image"), android.util.Base64.DEFAULT).length > 0);
        assertTrue(new java.io.File(result.getStringExtra("imageData")).length() > 0);

        Activity cancelled = org.robolectric.Robolectric.buildActivity(CameraActivity.class).setup().get();
        // A cancelled capture must pass RESULT_CANCELED on with no data intent.
        shadowOf(cancelled).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertEquals(null, shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void aTestingCarePlanAsksForConsentBeforeTheMemberIsCreated() throws Exception {
        String email = newPatient("Ivy", false);
        signInAs(email);
        CarePlan testing = new CarePlan();
        testing.setName("COVID-19 Testing");
        // This content type is what makes the add-member form ask for consent first.
        testing.setContentType("COVID-19 TESTING");
        // what an earlier testing booking stored for the organisation's consent survey
        prefs().setValue("invitationCodeResponse", "{\"surveyId\":\"900\",\"organizationName\":\"Riverside\"}");
        // Opened directly so the care plan and action extras can be set.
        app.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAddFamilyMember.class)
                .putExtra("action", "familyMember").putExtra("carePlan", testing));
        fillMemberForm("Zoe", "Diaz");
        app.act("tap:confirmInformationBtn");
        assertTrue(app.top() instanceof ActivityServiceAssessments);
        // The assessment extra names the consent, and nothing has reached the server yet.
        assertEquals("COVID-19TestingAssessment", app.top().getIntent().getStringExtra("assessment"));
        assertEquals(0, family(email).size());
        // backing out of the consent leaves the form to be confirmed again
        app.handBackResults = true;
        app.act("back");
        // After backing out, the form is left ready to confirm again.
        assertTrue(app.find("confirmInformationBtn").isEnabled());
    }

    @Test
    public void theSchoolFormShowsAFailedUpdateOnItsOwnScreen() throws Exception {
        String email = newPatient("Finn", false);
        joinOrganization(email, "org-riverside-school");
        signInAs(email);
        // Only the patient type is set; the failure comes from the server address, not validation.
        select("patientTypeSpinner", 4);
        // The address is swapped only around the confirm tap; finally restores it even if act
        // throws, so the checks after it and later tests reach the real server.
        String server = System.getProperty("curapatient.server");
        // Port 9 on loopback is expected to refuse the connection, so the update request fails.
        System.setProperty("curapatient.server", "http://127.0.0.1:9/");
        try {
            app.act("tap:confirmInformationBtn");
        } finally {
            System.setProperty("curapatient.server", server);
        }
        assertTrue(app.top() instanceof MainActivity);
        // The failure is shown as a dialog on the dashboard carrying server_error.
        assertEquals(string(R.string.server_error), ((TextView) app.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anInvitationCodeWithASurveyJoinsOnlyAfterTheConsent() throws Exception {
        String email = newPatient("Ben", false);
        signInAs(email);
        openDrawerItem("layoutInvitationCode");
        // This code carries a consent survey, so it opens the consent screen instead of joining.
        app.act("type:invitationCodeET=RIVER2026").act("tap:confirmInformationBtn");
        assertTrue(app.top() instanceof ActivityServiceAssessments);
        // Until consent is given, the patient is still in its original organisation only.
        assertEquals("[Valley Family Health]", organisations(email));
        app.act("tap:'I agree'");
        app.act("tap:signLayout").act("draw:signaturePad").act("tap:saveSignBtn");
        // Handing the consent result back is what lets the join go through.
        actForResult("tap:confirmInformationBtn");
        assertEquals(string(R.string.changed_org_by_invite_code), notice());
        assertEquals("[Valley Family Health, Riverside Unified School District]", organisations(email));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a patient with a complete profile (and, if asked, insurance) on the server, as the web portal would. */
    private String newPatient(String first, boolean insured) throws Exception {
        // Example: the first call with Lena gives lena1.<nanoTime>@example.com; counter and clock
        // together keep addresses unique within and across runs.
        String email = first.toLowerCase() + (++accounts) + "." + System.nanoTime() + "@example.com";
        // Starts with a comma because it is appended inside the outer JSON object; empty when
        // insured is false.
        String insurance = insured ? ",\"updateInsurance\":{\"insuranceCompanyName\":\"Blue Valley Health Plan\",\"payerName\":"
                + "\"Blue Valley Health Plan\",\"subscriberId\":\"BVH-55101\",\"groupNo\":\"G-7788\",\"relationshipToSubscriber\":\"Self\"}" : "";
        // Values are concatenated into JSON as they are, so names and emails must not contain
        // quotes or backslashes.
        String reply = call(null, "POST", "api/patients", "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD
                + "\",\"careplanName\":\"Healthy Adult\",\"organizationId\":\"YOUR_ORGANIZATION_ID\",\"patientInfo\":{\"firstName\":\"" + first + "\",\"lastName\":\"Diaz\","
                + "\"birthday\":\"04/02/1985\",\"gender\":\"F\",\"phoneNumber\":\"5550100222\",\"race\":\"Chinese\",\"ethnicity\":\"Cuban\","
                + "\"homeAddress\":{\"address1\":\"9 Park Lane\",\"city\":\"Fresno\",\"state\":\"CA\",\"zipcode\":\"93721\",\"country\":\"USA\"}}"
                + insurance + "}");
        // The reply is the failure message, so a rejected registration shows its status and body.
        assertTrue(reply, reply.startsWith("200"));
        return email;
    }

    /** Adds a family member of that patient on the server (as the web portal would). */
    private void addMember(String email, String first) throws Exception {
        // Created with the patient's own token, as the signed-in parent would.
        call(token(email), "POST", "api/patients/onboardChildPatient", "{\"relationship\":\"Son\",\"careplanName\":\"Flu Shot Care Plan\",\"patientInfo\":{\"firstName\":\""
                + first + "\",\"lastName\":\"Diaz\",\"birthday\":\"05/06/2016\",\"gender\":\"M\",\"phoneNumber\":\"5550100321\","
                + "\"race\":\"Chinese\",\"ethnicity\":\"Cuban\",\"homeAddress\":{\"address1\":\"9 Park Lane\",\"city\":\"Fresno\"}}}");
    }

    /** The organisation adds the patient (an invitation accepted elsewhere), without its consent. */
    private void joinOrganization(String email, String orgId) throws Exception {
        // No token, but an empty body rather than null, so the request is still sent as POST with
        // a JSON content type.
        call(null, "POST", "api/patients/" + session(email).get("patientId").getAsString()
                + "/patient-invite-code?organizationId=" + orgId, "");
    }

    /** Signs in through the app's own login sheet from the launcher; the dashboard is then on top. */
    private AppDriver signInAs(String email) {
        // Uses the shared password, so it only fits patients from newPatient.
        return signInAs(email, PASSWORD);
    }

    private AppDriver signInAs(String email, String password) {
        // signed out (what the app's sign-out does), so the launcher shows the welcome screen
        prefs().clear();
        // The wait gives the launcher time to move on to the welcome screen before the sign-in
        // button is tapped.
        app.launch().act("wait:3000").act("tap:signInSecurelyBtn").act("type:usernameET=" + email)
                .act("type:passwordET=" + password).act("tap:loginBtn");
        // A failed login leaves the sheet on top, so this fails the test at sign-in.
        assertTrue(app.top() instanceof MainActivity);
        return app;
    }

    /** The drawer's slide animation does not run under the host, so it is opened as it ends, then the item tapped. */
    private void openDrawerItem(String id) {
        ((DrawerLayout) app.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // false skips the animation, so the item is at once tappable.
        app.act("tap:" + id);
    }

    private void fillMemberForm(String first, String last) {
        // Ten-digit phone, full address and both terms ticked, so only the fields a test changes
        // can fail validation.
        for (String action : new String[]{"type:firstNameET=" + first, "type:lastNameET=" + last, "type:monthET=4", "type:dayET=12",
                "type:yearET=2015", "type:phoneNumberET=5550100999", "type:mailAddressET=9 Park Lane", "type:cityET=Fresno",
                "type:stateET=CA", "type:countryET=USA", "type:zipcodeET=93721", "tap:doYouHaveInsuranceNoBtn",
                "tap:dontID_CheckBox", "tap:checkOne", "tap:checkTwo"}) {
            app.act(action);
        }
        for (String spinner : new String[]{"familyrelationshipSpinner", "sexSpinner", "raceSpinner", "ethinicitySpinner"}) {
            // Position 1 on each of the four spinners.
            select(spinner, 1);
        }
    }

    private void select(String spinner, int position) {
        ((Spinner) app.find(spinner)).setSelection(position);
        // Lets the selection listeners run before the next action.
        app.settle();
    }

    /** The camera that CameraActivity opened hands back a photo; CameraActivity's result then goes to its caller. */
    private void takePhoto() {
        Activity camera = app.top();
        // Fails fast if the last tap did not open CameraActivity.
        assertTrue(camera instanceof CameraActivity);
        shadowOf(camera).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", photo()));
        // Settle first so CameraActivity finishes on the photo before its result is forwarded.
        app.settle();
        deliverResult(camera);
    }

    private static Bitmap photo() {
        // A 40 by 30 bitmap filled blue, small but non-empty once encoded.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        return photo;
    }

    /** Runs the action; a screen it finishes hands its result to the screen below, as Android would (the host does not). */
    private void actForResult(String action) {
        // Captured before acting because the action finishes this screen and another becomes top.
        Activity done = app.top();
        app.act(action);
        deliverResult(done);
    }

    private void deliverResult(Activity done) {
        // A screen that did not finish has no result to hand on.
        assertTrue(done.isFinishing());
        // The finished screen's own intent stands as the request, with its result code and data.
        shadowOf(app.top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.settle();
    }

    /** The message of the app's latest notice or success toast. */
    private static String notice() {
        // Reads the notice layout's txtNoticeMsg, so it fails on plain text toasts.
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ((TextView) toast.getView().findViewById(R.id.txtNoticeMsg)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static SharedPreferenceController prefs() {
        // A new controller each call, over the same application preferences.
        return new SharedPreferenceController(RuntimeEnvironment.getApplication());
    }

    // ---------------------------------------------------------------- what the server holds

    private JsonObject session(String email) throws Exception {
        // A fresh token per call, so the state read is the server's current one.
        return JsonParser.parseString(body(call(token(email), "GET", "api/session/mobile", null))).getAsJsonObject();
    }

    private JsonArray family(String email) throws Exception {
        return family(email, PASSWORD);
    }

    private JsonArray family(String email, String password) throws Exception {
        String token = token(email, password);
        // The patient id comes from the session before the family list can be asked for.
        String pid = JsonParser.parseString(body(call(token, "GET", "api/session/mobile", null))).getAsJsonObject().get("patientId").getAsString();
        return JsonParser.parseString(body(call(token, "GET", "api/patients/" + pid + "/family-members", null))).getAsJsonObject()
                .getAsJsonArray("teamMember");
    }

    private String organisations(String email) throws Exception {
        String pid = session(email).get("patientId").getAsString();
        StringBuilder names = new StringBuilder();
        for (JsonElement org : JsonParser.parseString(body(call(token(email), "GET", "api/patients/" + pid + "/patientOrganization", null)))
                .getAsJsonArray()) {
            // The separator is only added after the first name; no organisations gives "[]".
            names.append(names.length() == 0 ? "" : ", ").append(org.getAsJsonObject().get("name").getAsString());
        }
        return "[" + names + "]";
    }

    private String token(String email) throws Exception {
        return token(email, PASSWORD);
    }

    private String token(String email, String password) throws Exception {
        // The login endpoint's access_token is what the API expects after "Bearer ".
        String reply = call(null, "POST", "api/accounts/loginFunction/", "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}");
        return "Bearer " + JsonParser.parseString(body(reply)).getAsJsonObject().get("access_token").getAsString();
    }

    private static String body(String reply) {
        // Anything but status 200 fails here with the whole reply as message; substring(4) drops
        // "200 ".
        assertTrue(reply, reply.startsWith("200 "));
        return reply.substring(4);
    }

    /** One request to the replacement server; returns "status body". */
    private static String call(String token, String method, String path, String body) throws Exception {
        // Paths have no leading slash, so the property must end with one.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("curapatient.server") + path).openConnection();
        c.setRequestMethod(method);
        // A null token sends no Authorization header.
        if (token != null) c.setRequestProperty("Authorization", token);
        // Only a non-null body sets output and the JSON content type; an empty string still
        // counts.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and up are read from the error stream, which may be null.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // Example: a status of 200 with body true comes back as "200 true"; a null stream gives
        // just the status and a space.
        return c.getResponseCode() + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
}
