/*
 * Robolectric tests that open screens by their simple class names through AppDriver commands
 * (start, tap, type, scroll, wait, back), then check views, toasts, stored preferences and the
 * intents a screen asks to start. Each test either launches the app or signs in first, and the
 * @Before step clears the cached login header so each sign-in starts from nothing. When a screen's
 * effect reaches the server, the test reads it back over HTTP. The get and post helpers build the
 * URL from ReplacementServer.ensureStarted() plus "api/" and send the Authorization value the app
 * stored at sign-in.
 */
package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valralio.curapatient.activity.ActivityMedal;
import com.valralio.curapatient.activity.ActivityScanQRCode;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.server.ReplacementServer;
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
import java.util.ArrayList;
import java.util.Arrays;

/** Screens that nothing in the app starts, each started as its host would, with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /** Each test is a fresh start of the app: the login header the app caches in a static field is dropped. */
    @Before
    public void freshProcess() {
        // Without this, token() and post() could pick up a header left behind by an earlier test
        // instead of this test's own sign-in.
        new SharedPreferenceController(RuntimeEnvironment.getApplication()).clearLoginHeader();
    }

    @Test
    public void driverLicenceScreenSaysTheLicenceIsRefusedAndScanScreenTakesACode() {
        AppDriver d = new AppDriver().launch().act("start:ScanDriverLicenseActivity");
        // The toast text doubles as the failure message, so a mismatch shows what actually
        // appeared.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("licence is not valid"));
        // The refusal toast already shows on opening, so clearing it here makes the next check see
        // only the toast raised by the scan button.
        ShadowToast.reset();
        d.act("tap:scanDriverLicencesButton");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("licence is not valid"));
        // The scan button leaves the same screen on top; only the manual-entry link moves on.
        assertEquals("ScanDriverLicenseActivity", d.top().getClass().getSimpleName());
        d.act("tap:enterManuallyTextView");
        assertEquals("YourAccountInformationActivity", d.top().getClass().getSimpleName());

        // The QR payload is passed straight to handleResult, with no camera involved. The only
        // check is that the screen has not started finishing once it settles.
        d.act("start:ActivityScanQRCode");
        ((ActivityScanQRCode) d.top()).handleResult(new Result("{\"taskId\":\"1\",\"command\":\"CHECKIN\"}", null, null, BarcodeFormat.QR_CODE));
        d.settle();
        assertFalse(d.top().isFinishing());
    }

    @Test
    public void newUserRegistersThroughAccountInformationAndReachesOnboarding() throws Exception {
        // The address extras go in as query parameters: latitude 36.757 and longitude -119.808.
        AppDriver d = new AppDriver().launch().act("wait:3000")
                .act("start:AccountInformationActivity?SelectedAddressLat=36.757&SelectedAddressLong=-119.808");
        // Only the last name is filled, so the first-name check fails first and the screen stays
        // on top.
        d.act("type:lastNameET=Nguyen").act("tap:confirmInformationBtn");
        assertEquals(text(R.string.valid_firstName), ShadowToast.getTextOfLatestToast());
        assertEquals("AccountInformationActivity", d.top().getClass().getSimpleName());

        d.act("type:firstNameET=Lena").act("type:mailingET=12 Elm Street, Fresno").act("type:phoneNumberET=5550100777")
                .act("type:emailET=lena.nguyen@example.com").act("type:passwordET=Lena#2026").act("tap:confirmInformationBtn");
        // Registration runs through a chain of server calls, so until() settles repeatedly rather
        // than once.
        assertEquals("OnboardActivity", until(d, "OnboardActivity"));
        // Asked without a token, the server answers the existence check for the new email with the
        // literal text true.
        assertEquals("true", get("accounts/exist?email=lena.nguyen@example.com"));
    }

    @Test
    public void onboardingAddsAStaffEmailAndAFamilyContact() throws Exception {
        // Two seeded device contacts mean the family-contact list below must show exactly two
        // rows.
        AppDriver.phoneContacts("Ann Hanna", "5550100888", "Bob Stone", "5550100999");
        AppDriver d = new AppDriver().signIn().act("start:OnboardActivity").act("tap:communityLayout");
        d.act("tap:addAStaffMember").act("type:getEmailET=nurse@example.com").act("tap:doneEmailBtn");
        assertEquals("nurse@example.com", d.text("EmailTV"));
        assertTrue(d.find("sendEmailInvitetionBtn").isShown());

        d.act("tap:doneBtnStaffMemebers").act("tap:addFamilyMemberBtn");
        assertEquals(2, ((RecyclerView) d.find("getALLContactLRV")).getAdapter().getItemCount());
        // Add with every field empty, so the combined first-and-last-name toast is the one
        // expected.
        d.act("tap:btnAddManually").act("tap:btnAddNewContacts");
        assertEquals(text(R.string.enter_first_last_name), ShadowToast.getTextOfLatestToast());
        d.act("type:firstNameET=Carla").act("type:lastNameET=Diaz").act("type:phoneET=5550100321")
                .act("type:emailET=carla@example.com").act("type:contactDateET=March 02, 2026").act("tap:btnAddNewContacts");
        // A valid add keeps this screen on top with one recent contact, and the server's contact
        // list for the signed-in patient then names Carla.
        assertEquals("AddFamiliyMembersActivity", d.top().getClass().getSimpleName());
        assertEquals(1, ((RecyclerView) d.find("recylerRecentAddContact")).getAdapter().getItemCount());
        assertTrue(get("quarantineContact/" + session().getPatientId(), token()).contains("Carla"));
    }

    @Test
    public void phoneContactsAreListedFilteredAndOneIsAddedByHand() throws Exception {
        AppDriver.phoneContacts("Ann Hanna", "5550100888", "Bob Stone", "5550100999");
        AppDriver d = new AppDriver().signIn().act("start:AddContactActivity");
        RecyclerView list = (RecyclerView) d.find("recylerListContacts");
        assertEquals(2, list.getAdapter().getItemCount());
        // The search text narrows the two seeded contacts to one.
        d.act("type:etxtSearchh=han");
        assertEquals(1, list.getAdapter().getItemCount());

        d.act("tap:btnAddManually").act("type:firstNameET=Dan").act("tap:btnAddNewContacts");
        // With only a first name filled, the last-name toast is shown and nothing is added.
        assertEquals(text(R.string.enterlast_name), ShadowToast.getTextOfLatestToast());
        d.act("type:lastNameET=Park").act("type:phoneET=15550100432").act("type:emailET=dan@example.com")
                .act("type:contactDateET=March 03, 2026").act("tap:btnAddNewContacts");
        // After a complete add the screen stays put, and the contact is found on the server under
        // the signed-in patient's id.
        assertEquals("AddContactActivity", d.top().getClass().getSimpleName());
        assertTrue(get("quarantineContact/" + session().getPatientId(), token()).contains("Dan"));
    }

    @Test
    public void registrationPicksALanguageAndListsServices() {
        AppDriver d = new AppDriver().launch().act("start:ActivityRegistration");
        ((Spinner) d.find("citySpinner")).setSelection(2);
        d.settle();
        assertEquals("es", new SharedPreferenceController(RuntimeEnvironment.getApplication()).getLanguage());
        ((Spinner) d.find("citySpinner")).setSelection(0);
        d.settle();
        d.act("tap:ContinueTV");
        assertEquals("ActivitySelectService", d.top().getClass().getSimpleName());
        RecyclerView list = (RecyclerView) d.find("recommendationRV");
        assertTrue(list.getAdapter().getItemCount() > 0);
        // the chosen plan has a survey, so Proceed opens its service form
        d.act("tap:serviceLayout");
        // performClick is used instead of a tap command, so the requested intent can be read
        // before the driver follows it.
        d.find("proceedBtn").performClick();
        Intent next = started(d);
        assertEquals("com.valralio.curapatient.activity.ActivityServiceAssessments", next.getComponent().getClassName());
        // The form is opened in registration mode, marked by the "action" extra.
        assertEquals("registration", next.getStringExtra("action"));
    }

    @Test
    public void verificationChecksThatRegistrationIsOpenBeforePreScreening() {
        AppDriver d = new AppDriver().signIn().act("start:ActivityNewVerifation").act("tap:ProceedBtn");
        // Proceeding with nothing picked only shows the condition_status toast.
        assertEquals(text(R.string.condition_status), ShadowToast.getTextOfLatestToast());
        d.act("tap:CovidVaccinationLL").act("tap:ProceedBtn");
        assertEquals("ActivityStartAssessment", d.top().getClass().getSimpleName());
        // The pre-screening flag uses the same string as both its extra key and its value.
        assertEquals("isVaccinationPreScreening", d.top().getIntent().getStringExtra("isVaccinationPreScreening"));
    }

    @Test
    public void closedRegistrationOnlyPromisesANotice() {
        AppDriver d = new AppDriver().signIn().act("start:ActivityNewVerifation");
        JsonObject closed = new JsonObject();
        closed.addProperty("patientRegistrationOpen", false);
        // The session's registration response is replaced after the screen has opened, so the next
        // Proceed reads the closed state.
        com.valralio.curapatient.utils.Utils.putPatientRegResponseInSession(
                new SharedPreferenceController(RuntimeEnvironment.getApplication()), closed);
        d.act("tap:CovidVaccinationLL").act("tap:ProceedBtn");
        assertEquals("ActivityNewVerifation", d.top().getClass().getSimpleName());
        // Instead of moving on, the screen shows a dialog.
        assertTrue(d.dialog() != null);
        // back dismisses that dialog, and the testing branch then leads to ActivityTestingChoice.
        d.act("back").act("tap:CovidTestingLL").act("tap:ProceedBtn").act("tap:AtClinicTestLL").act("tap:ProceedBtn");
        assertEquals("ActivityTestingChoice", d.top().getClass().getSimpleName());
        d.act("tap:AtHomeTestLL");
        d.find("ProceedBtn").performClick();
        Intent next = started(d);
        assertEquals("com.valralio.curapatient.activity.AccountInformationActivity", next.getComponent().getClassName());
        // Choosing at-home testing goes to account information with "Home" as the selected testing
        // location.
        assertEquals("Home", next.getStringExtra("SelectedTestingLocation"));
    }

    @Test
    public void providerChatQuestionAndFactSheetsShowTheirContent() {
        // The provider is chosen by the id and role extras; name and specialty come back from the
        // server's data for provider 301.
        AppDriver d = new AppDriver().signIn().act("start:ProviderProfileActivity?providerId=301&role=Physician");
        assertEquals("Maria Lopez", d.text("nameTV"));
        assertEquals("Family Medicine", d.text("specialtiesTV"));

        d.act("start:ActivityChatQuestion").act("tap:Appointmentll");
        assertTrue(d.find("appointmentsLL").isShown());
        String question = d.text("appointmentsTV");
        d.act("tap:appointmentsTV");
        // Tapping a question saves its text, trimmed, as the stored question.
        assertEquals(question.trim(), new SharedPreferenceController(RuntimeEnvironment.getApplication()).getQuestion());

        d.act("start:ActivityFactSheet");
        RecyclerView sheets = (RecyclerView) d.find("FactSheetRV");
        // The fact-sheet list shows 19 entries.
        assertEquals(19, sheets.getAdapter().getItemCount());
    }

    @Test
    public void medicationReviewCardLoadsThePlansMedications() {
        // Signs in by hand with this account's credentials, not with AppDriver.signIn(), so the
        // dashboard shows this patient's cards.
        AppDriver d = new AppDriver().launch().act("wait:3000").act("tap:signInSecurelyBtn")
                .act("type:usernameET=jordan@example.com").act("type:passwordET=Jordan#2026").act("tap:loginBtn");
        // no appointment: the dashboard says the patient is up to date, then shows the review
        assertEquals(text(R.string.ur_up_to_date), d.text("titleMainTVSecondCard"));
        // Scrolling the card list to position 1 brings the medication review card into the same
        // title view.
        d.act("scroll:cardsRV=1");
        assertEquals("Medication review", d.text("titleMainTVSecondCard"));
        d.act("tap:redirectLayout");
        assertTrue(d.text("descriptionTV").contains("Jordan"));
        d.act("tap:txtReviewDataPrivacy");
        // The privacy link toasts the plan's medications as a bracketed, comma-separated list.
        assertEquals("[Metformin 500 mg, Lisinopril 10 mg]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timelineAndMedalsShowTheCarePlan() {
        AppDriver d = new AppDriver().signIn().act("start:ActivityTimeline");
        assertEquals("Get started", d.text("txtPhaseName"));
        // The care plan's timeline shows two phases, and the first is named "Get started".
        assertEquals(2, ((RecyclerView) d.find("phasesRecyclerView")).getAdapter().getItemCount());

        // ActivityMedal is opened with an explicit class intent; its grid holds five medals, and
        // the first one reads earnThisMedal.
        d.open(new Intent(RuntimeEnvironment.getApplication(), ActivityMedal.class));
        android.widget.GridView medals = (android.widget.GridView) d.find("gridView");
        assertEquals(5, medals.getAdapter().getCount());
        assertEquals(text(R.string.earnThisMedal), ((com.valralio.curapatient.model.Medal) medals.getAdapter().getItem(0)).getCompleteStatus());
    }

    @Test
    public void summaryCompletedVaccinationWelcomeAndNoticeDoTheirPart() {
        AppDriver d = new AppDriver().signIn();
        // Gson builds the serializable extra straight from JSON; dateCreated is in epoch
        // milliseconds.
        VaccineService done = new Gson().fromJson("{\"name\":\"COVID-19 Testing\",\"status\":\"COMPLETED\",\"requestType\":\"Testing\","
                + "\"confirmationNumber\":\"CN-4411\",\"patientName\":\"Alex Rivera\",\"dateCreated\":1767225600000}", VaccineService.class);
        d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.valralio.curapatient.activity.ActivityServiceSummary")
                .putExtra("vaccineServiceDetails", done));
        // The confirmation number shows inside the result text, and status COMPLETED is displayed
        // as "Completed".
        assertTrue(d.text("resultText").contains("CN-4411"));
        assertEquals("Completed", d.text("statusTV"));

        // The Task is filled through its setters and passed whole under the "Task" extra; the name
        // and id show unchanged.
        Task task = new Task();
        task.setId("T-9");
        task.setName("COVID-19 vaccine appointment");
        task.setServiceType("Immunization");
        task.setDueDateStr("03/10/2026");
        task.setPerformerName("Lopez");
        task.setDateModified(1767225600000L);
        d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.valralio.curapatient.activity.VaccinationCompletedActivity")
                .putExtra("Task", task));
        assertEquals("COVID-19 vaccine appointment", d.text("taskNameTV"));
        assertEquals("T-9", d.text("txtRefId"));

        d.act("start:WelcomeActivity");
        assertEquals("Alex Rivera", d.text("txtUsername"));
        // From the welcome screen, the home button returns to MainActivity.
        d.act("tap:goToHomeBtn");
        assertEquals("MainActivity", d.top().getClass().getSimpleName());

        d.act("start:ActivityVaccineComing").act("tap:clickheretoRegisterBtn");
        assertEquals("YourAccountInformationActivity", d.top().getClass().getSimpleName());
    }

    @Test
    public void selectedServiceOpensTheTestingAssessment() {
        AppDriver d = new AppDriver().signIn();
        // The two plans share id 502 and survey 819 and differ only in name. Tapping row 1 (At
        // Home) gives the assessment extra as that name with spaces removed plus "Assessment":
        // "COVID-19 At Home Testing" becomes "COVID-19AtHomeTestingAssessment".
        CarePlan onSite = new Gson().fromJson("{\"id\":\"502\",\"name\":\"COVID-19 On Site Testing\",\"surveyId\":\"819\"}", CarePlan.class);
        CarePlan atHome = new Gson().fromJson("{\"id\":\"502\",\"name\":\"COVID-19 At Home Testing\",\"surveyId\":\"819\"}", CarePlan.class);
        d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.valralio.curapatient.activity.ActivitySelectedService")
                .putExtra("selectedService", new ArrayList<>(Arrays.asList(onSite, atHome))).putExtra("name", "Testing")
                .putExtra("description", "Pick a test"));
        assertEquals("Testing", d.text("headerTV"));
        assertEquals(2, ((RecyclerView) d.find("vaccineServicesRV")).getAdapter().getItemCount());
        // The @1 suffix picks the second row's serviceLayout.
        d.find("serviceLayout@1").performClick();
        Intent next = started(d);
        assertEquals("com.valralio.curapatient.activity.ActivityServiceAssessments", next.getComponent().getClassName());
        assertEquals("COVID-19AtHomeTestingAssessment", next.getStringExtra("assessment"));
        assertEquals("COVID-19 At Home Testing", ((CarePlan) next.getSerializableExtra("carePlan")).getName());
    }

    @Test
    public void familyMemberDetailsLoadAndTheMemberCanBeRemoved() throws Exception {
        AppDriver d = new AppDriver().signIn();
        String pid = session().getPatientId();
        // The child is added over HTTP with the app's own token, not through the app. Its
        // accountId and id are read back from the first entry of teamMember.
        post("patients/onboardChildPatient", "{\"relationship\":\"Child\",\"patientInfo\":{\"firstName\":\"Mia\","
                + "\"lastName\":\"Rivera\",\"birthday\":\"05/01/2015\",\"gender\":\"F\"}}");
        JsonObject member = JsonParser.parseString(get("patients/" + pid + "/family-members", token())).getAsJsonObject()
                .getAsJsonArray("teamMember").get(0).getAsJsonObject();
        d.act("start:ActivityMemberDetails?accountId=" + member.get("accountId").getAsString() + "&id=" + member.get("id").getAsString());
        assertEquals("Mia Rivera", d.text("memberNameTV"));
        // Cancel keeps the screen open and the member on the server; confirm, below, leaves the
        // screen and removes the member.
        d.act("tap:removeFamilyMemberTV").act("tap:cancelLayout");
        assertEquals("ActivityMemberDetails", d.top().getClass().getSimpleName());
        assertTrue(get("patients/" + pid + "/family-members", token()).contains("Mia"));

        d.act("tap:removeFamilyMemberTV").act("tap:confirmLayout");
        assertFalse(d.top().getClass().getSimpleName().equals("ActivityMemberDetails"));
        assertFalse(get("patients/" + pid + "/family-members", token()).contains("Mia"));
    }

    // ---- helpers

    /**
     * The screen a tap asked for, taken before the driver follows it: used where the next screen is another
     * job's form, so that only this screen's own result is checked here.
     */
    private static Intent started(AppDriver d) {
        // getNextStartedActivity removes the intent it returns, so each intent is read once. The
        // top activity is checked first; if it recorded nothing, the application's record is used.
        Intent next = shadowOf(d.top()).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Settles until that screen is on top (a chain of server calls can outlast one settle); returns the top screen's name. */
    private static String until(AppDriver d, String screen) {
        // Settles at most 30 times. If the screen never arrives, the current top's name is
        // returned so the assertEquals failure shows where the app stopped.
        for (int i = 0; i < 30 && !d.top().getClass().getSimpleName().equals(screen); i++) d.settle();
        return d.top().getClass().getSimpleName();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static com.valralio.curapatient.model.UserSession session() {
        return new SharedPreferenceController(RuntimeEnvironment.getApplication()).getUserSession();
    }

    private static String token() {
        // Reads the Authorization entry of the header map the app stored at sign-in.
        return new SharedPreferenceController(RuntimeEnvironment.getApplication()).getLoginHeader().get("Authorization");
    }

    private static String get(String path) throws Exception {
        // Sends no Authorization header.
        return get(path, null);
    }

    /** A GET to the replacement server, as a second client of it. */
    private static String get(String path, String authorization) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ReplacementServer.ensureStarted() + "api/" + path).openConnection();
        if (authorization != null) c.setRequestProperty("Authorization", authorization);
        // For a status of 400 or more, getInputStream would throw, so the error body is returned
        // instead and the caller's assertion sees it.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A POST with a JSON body to the replacement server, signed in as the app is. */
    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ReplacementServer.ensureStarted() + "api/" + path).openConnection();
        c.setRequestMethod("POST");
        // The body is written before getResponseCode sends the request; token() needs a signed-in
        // app, or no usable header is sent.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", token());
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
