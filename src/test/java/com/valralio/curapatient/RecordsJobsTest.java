/*
 * Robolectric tests in which each test creates a fresh patient directly on the server with the
 * Healthy Adult plan. The patient then logs in with a password to get a bearer token, and the app
 * signs in through its welcome sheet. Each screen is checked twice: on the device, and on the
 * server through Patient's get, post, session and status calls, which use that patient's token.
 * withRecords() adds a test result and a vaccination record before sign-in, so the screens that
 * list them have data. Repeated views are found by id name with an @index suffix, counted up until
 * find throws.
 */
package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valralio.curapatient.activity.ActivityStartAssessment;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.PatientJourneyHistoryActivity;
import com.valralio.curapatient.activity.SignaturePadActivity;
import com.valralio.curapatient.fragments.FragmentAssessmentAlert;
import com.valralio.curapatient.fragments.FragmentDailyAssessmentSummary;
import com.valralio.curapatient.fragments.FragmentDayOfAssessmentSummary;
import com.valralio.curapatient.fragments.FragmentPatientProfile;
import com.valralio.curapatient.fragments.FragmentRecImportQuestionaire;
import com.valralio.curapatient.fragments.FragmentTelehealthQueue;
import com.valralio.curapatient.fragments.FragmentVaccinationCard;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.server.ReplacementServer;
import com.valralio.curapatient.utils.SharedPreferenceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Assessments, the day-of summary, the vaccination card, adding a record, a test result and its
 * history, the patient profile. Each test works on a patient of its own, registered through the app's onboarding
 * route, so the shared server's other users (and other tests) do not change what it sees.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RecordsJobsTest {
    /**
     * One password for every Patient, used both in the onboarding body and in the app's login
     * form.
     */
    private static final String PASSWORD = "Records#2026";

    // ---------------------------------------------------------------- jobs

    @Test
    public void initialAssessmentFromTheDashboardCardIsScoredAndSaved() throws Exception {
        Patient p = new Patient();
        AppDriver app = p.signIn();
        assertEquals("Initial Assessment", app.text("titleMainTVSecondCard"));
        app.act("tap:redirectLayout").act("tap:startAssessmentBtn");
        app.act("tap:layoutContinue");
        // Continue with no answer chosen keeps the pager on page 0.
        assertEquals("no answer given: the first question stays", 0, pager(app).getCurrentItem());
        choose(app, "Fair");
        app.act("tap:layoutContinue");
        choose(app, "No");
        app.act("tap:layoutContinue");
        // The summary page lists the chosen answers in question order.
        assertEquals(List.of("Fair", "No"), texts(app, "txtAnswer"));
        // The wait after submit lets the save reach the server before the report is read.
        app.act("tap:btnSubmitAssessment").act("wait:500");

        assertTrue(app.top() instanceof MainActivity);
        // The stored report for assessment 700 carries the score and result the server derived
        // from the answers Fair and No.
        JsonObject report = p.get("surveys/patient/" + p.id + "/assessment-reports/700").getAsJsonObject();
        assertEquals(1.0, report.get("score").getAsDouble(), 0);
        assertEquals("Low risk", report.get("result").getAsString());
        // The Initial Assessment must be listed by name among the session's completed tasks; a
        // text search on the JSON avoids depending on its exact shape.
        assertTrue(p.session().getAsJsonObject("completedTasks").toString().contains("\"name\":\"Initial Assessment\""));
    }

    @Test
    public void dayOfSummaryCardShowsTheAnswersOfTheReport() throws Exception {
        Patient p = new Patient();
        // the initial assessment, answered before the plan's annual check-up
        p.post("surveys/assessment-report", "{\"patientId\":\"" + p.id + "\",\"taskId\":\"" + p.taskIds.get(0) + "\",\"assessmentId\":700,\"patientAnswers\":["
                + "{\"questionId\":7001,\"answerId\":[70011]},{\"questionId\":7002,\"answerId\":[70022]}]}");
        // Posted before sign-in, so the dashboard already has the report to summarize.
        AppDriver app = p.signIn();
        // The tap target is matched by its visible, quoted text from review_asmt_ans, so the check
        // follows the current locale's wording.
        app.act("tap:'" + app.top().getString(R.string.review_asmt_ans) + "'");

        assertTrue(shown(app) instanceof FragmentDayOfAssessmentSummary);
        assertTrue(texts(app, "txtQuestion").contains("How would you rate your overall health?"));
        assertEquals(List.of("Good", "No"), texts(app, "txtAnswer"));
        // The pattern wants a month word, a two-digit day, a comma, the year, two spaces, then
        // hh:mm with AM or PM, for example "March 05, 2021  09:30 AM".
        assertTrue(app.text("dateTV").matches("\\w+ \\d\\d, \\d{4} {2}\\d\\d:\\d\\d [AP]M"));
    }

    @Test
    public void vaccinationCardShowsProfileRecordsInsuranceAndQrCode() throws Exception {
        // Records are added before sign-in so the card has them on first load.
        Patient p = new Patient().withRecords();
        AppDriver app = p.signIn().act("tap:img_newRequest");

        assertTrue(shown(app) instanceof FragmentVaccinationCard);
        assertEquals("Jamie Lee", app.text("txtProfile"));
        assertEquals("Negative", app.text("statusTV"));
        // Carrier and subscriber id are the updateInsurance values from onboarding.
        assertEquals("Blue Valley Health Plan", app.text("PrimaryCarrierTV"));
        assertEquals("BVH998877", app.text("medicalRecordNumberTV"));
        assertNotNull(((ImageView) app.find("patientQrCodeIV")).getDrawable());
        app.act("tap:testingLayout");
        // The test row joins taskName and vaccineManufacture with " - ": "COVID-19 PCR Test" and
        // "PCR" give "COVID-19 PCR Test - PCR".
        assertEquals(List.of("COVID-19 PCR Test - PCR"), texts(app, "testingNameTV"));

        app.act("tap:shareTV").act("tap:checkContactInfo").act("tap:createQrCodeBtn");
        // The shared code screen shows the patient's own id beside the QR image.
        assertEquals(p.id, app.text("patientIdTV"));
        assertNotNull(((ImageView) app.find("patientQrCodeIV")).getDrawable());
        // a rotation shows the shared code again
        app.recreate();
        assertEquals(p.id, app.text("patientIdTV"));
        assertNotNull(((ImageView) app.find("patientQrCodeIV")).getDrawable());
    }

    @Test
    public void recordImportQuestionnaireTakesDateLocationAndSignature() {
        Patient p = new Patient();
        // The import-record option followed by Proceed opens the questionnaire, whose signature
        // area is checked next.
        AppDriver app = p.signIn().act("tap:img_newRequest").act("tap:addRecordBtn")
                .act("tap:layoutImportRecord").act("tap:ProceedBtn");
        assertNotNull(app.find("signLayout"));

        app.act("tap:dateET");
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // DatePicker months start at 0, so (2021, 2, 5) is March 5 and is shown below as
        // 03/05/2021.
        picker.updateDate(2021, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle().act("type:locationET=Valley Family Health").act("tap:signLayout");
        assertTrue(app.top() instanceof SignaturePadActivity);
        // After the signature is drawn and saved, the pad closes and MainActivity is back on top
        // with the typed values intact.
        app.act("draw:signaturePad").act("tap:saveSignBtn");

        assertTrue(app.top() instanceof MainActivity);
        assertEquals("03/05/2021", app.text("dateET"));
        assertEquals("Valley Family Health", app.text("locationET"));
        // signIV is a static field on the fragment class, read here without a fragment instance.
        assertNotNull(FragmentRecImportQuestionaire.signIV.getDrawable());
    }

    @Test
    public void testResultShowsItsHistoryDownloadsItsPdfAndJoinsTheConsultationQueue() throws Exception {
        Patient p = new Patient().withRecords();
        AppDriver app = p.signIn().act("tap:img_newRequest").act("tap:testingLayout").act("tap:layoutView");

        assertTrue(app.top() instanceof PatientJourneyHistoryActivity);
        assertEquals(List.of("NEGATIVE"), texts(app, "statusTV"));
        app.act("tap:pdfBtn");
        String appToken = new SharedPreferenceController(app.top()).getValue("ACCESS_TOKEN");
        // The PDF goes to the system DownloadManager with the test result's id in its address and
        // the app's stored ACCESS_TOKEN as its Authorization value, which downloads() reports as
        // address, space, token.
        assertEquals(List.of("https://api.healthapp.example/api/elis/test-result-observation/" + p.testId + "/pdf " + appToken), downloads());
        app.act("tap:cameraLayout");
        // The gallery option's photo is uploaded against the first task, checked by a 200 status
        // on that task's vaccineRecord.
        pickImage(app, "button2");
        assertEquals(200, p.status("tasks/" + p.taskIds.get(0) + "/vaccineRecord"));

        app.act("tap:scheduleConsultationBtn");
        // Scheduling a consultation swaps FragmentTelehealthQueue into frameLayout and gives the
        // server session a queuePosition.
        assertTrue(((PatientJourneyHistoryActivity) app.top()).getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout) instanceof FragmentTelehealthQueue);
        assertTrue(p.session().has("queuePosition"));
    }

    @Test
    public void patientProfileShowsRecordsAndQrAndStartsAddRecord() throws Exception {
        Patient p = new Patient().withRecords();
        AppDriver app = p.signIn();
        Task completed = new Task();
        // A Task with only its status set to COMPLETED is enough for the redirect at position 0 to
        // show the patient profile.
        completed.setTaskStatus("COMPLETED");
        ((MainActivity) app.top()).onRedirectToCard(0, completed);
        app.settle();

        assertTrue(shown(app) instanceof FragmentPatientProfile);
        assertEquals("Jamie Lee", app.text("patientNameTV"));
        assertEquals("Negative", app.text("statusTV"));
        assertNotNull(((ImageView) app.find("patientQrCodeIV")).getDrawable());
        app.act("tap:vaccinationLayout");
        // The vaccination row joins taskName and vaccineManufacture with a bare hyphen: "COVID-19
        // Vaccination" and "Moderna" give "COVID-19 Vaccination-Moderna".
        assertEquals(List.of("COVID-19 Vaccination-Moderna"), texts(app, "testNameTV"));

        app.act("tap:addRecordBtn").act("tap:layoutImportRecord").act("tap:ProceedBtn");
        assertNotNull("the questionnaire opens inside the profile", app.find("signLayout"));
    }

    // ---------------------------------------------------------------- rules and branches

    /** Daily check-in (as the dashboard's startAssessment sends it): an out-of-range temperature is refused, then saved. */
    @Test
    public void dailyCheckInRefusesAnImpossibleTemperatureThenSavesItsScoreAndResult() throws Exception {
        Patient p = new Patient();
        AppDriver app = p.signIn();
        ((MainActivity) app.top()).startAssessment();
        app.settle();
        ActivityStartAssessment screen = (ActivityStartAssessment) app.top();
        // field() returns an Object, so the expected -1.0 is boxed to a Double, and the private
        // field's value must be a Double for the two to compare equal.
        assertEquals("the previous score is read under the key it is sent with", -1.0, field(screen, "previousScore"));

        app.act("tap:secondOptionLayout").act("tap:layoutContinue");
        app.act("type:etxtDescription=120").act("tap:layoutContinue");
        // Both 120 and a lone "." keep the pager on page 1 and show notice_temp.
        assertEquals(1, pager(app).getCurrentItem());
        // The notice toast has a custom view, so its text is read from txtNoticeMsg through
        // toastText().
        assertEquals(app.top().getString(R.string.notice_temp), toastText());
        app.act("type:etxtDescription=.").act("tap:layoutContinue");
        assertEquals(1, pager(app).getCurrentItem());
        assertEquals(app.top().getString(R.string.notice_temp), toastText());
        app.act("type:etxtDescription=98.6").act("tap:layoutContinue").act("tap:btnSubmitAssessment").act("wait:500");

        // The daily summary is placed in R.id.frame, not in mainFrame.
        assertTrue(shownIn(app, R.id.frame) instanceof FragmentDailyAssessmentSummary);
        assertEquals("Your assessment looks great and no issues or concerns were detected", app.text("txtKeyFactor"));
        JsonObject report = p.get("surveys/patient/" + p.id + "/assessment-reports/701").getAsJsonObject();
        // Assessment 701's report for this patient holds the daily check-in's score and result.
        assertEquals(100.0, report.get("score").getAsDouble(), 0);
        assertEquals("Thanks for checking in", report.get("result").getAsString());
    }

    @Test
    public void lifeThreateningSymptomRaisesTheThresholdAlert() throws Exception {
        Patient p = new Patient();
        AppDriver app = p.signIn();
        ((MainActivity) app.top()).startAssessment();
        // The wait lets the symptom list appear before all() collects its txtChoice views.
        app.settle().act("tap:firstOptionLayout").act("wait:600");
        for (View v : all(app, "txtChoice")) {
            // Symptoms are matched by their visible text and clicked directly, since their
            // positions are not fixed.
            if (((TextView) v).getText().toString().equals("Chest pain or pressure")) v.performClick();
        }
        app.settle().act("tap:layoutContinue");

        assertTrue(shownIn(app, R.id.frame) instanceof FragmentAssessmentAlert);
        // The server's mail history for this patient's email, URL-encoded, must hold a message
        // containing "Health alert".
        assertTrue(p.get("mailer/email-history?email=" + URLEncoder.encode(p.email, "UTF-8")).toString().contains("Health alert"));
        JsonObject report = p.get("surveys/patient/" + p.id + "/assessment-reports/701").getAsJsonObject();
        assertEquals("Get care now", report.get("result").getAsString());
    }

    /** Pre-screening as the service list starts it for "COVID-19 Vaccine": the server's preview decides eligibility. */
    @Test
    public void vaccinationPreScreeningEndsEarlyOnAnAllergyAndOtherwiseShowsEligibility() {
        AppDriver app = new Patient().signIn();
        // The same start command is used for both runs below, and each run opens a new
        // pre-screening.
        String start = "start:ActivityStartAssessment?isVaccinationPreScreening=isVaccinationPreScreening&action=NewRequest";
        app.act(start).act("tap:startAssessmentBtn");
        // Without the terms checkbox, the start button only toasts.
        assertEquals("not agreed yet", app.top().getString(R.string.please_agree_with_terms), toastText());
        app.act("tap:checkBoxAgree").act("tap:startAssessmentBtn");
        choose(app, "Yes", 0);
        app.act("tap:layoutContinue");
        assertEquals(List.of("Yes"), texts(app, "txtAnswer"));
        assertEquals("Talk to your doctor", app.text("txtHeader"));
        // An early end on an allergy answer changes the submit button's text to visit_othen.
        assertEquals(app.top().getString(R.string.visit_othen), app.text("btnSubmitAssessment"));

        app.act(start).act("tap:checkBoxAgree").act("tap:startAssessmentBtn");
        choose(app, "No", 0);
        app.act("tap:layoutContinue");
        // Index 1 picks the second "No" row on the pager: pages stay laid out, so the first
        // question's "No" is still counted.
        choose(app, "No", 1);
        app.act("tap:layoutContinue");
        choose(app, "Pfizer", 0);
        app.act("tap:layoutContinue");
        assertEquals(List.of("No", "No", "Pfizer"), texts(app, "txtAnswer"));
        assertEquals("You are eligible", app.text("txtHeader"));
    }

    @Test
    public void cardPhotoIsUploadedForThePatient() throws Exception {
        Patient p = new Patient();
        AppDriver app = p.signIn().act("tap:img_newRequest").act("tap:imgCamera");
        // The first picker button is the camera option.
        pickImage(app, "button1");

        assertEquals(app.top().getString(R.string.uploaded_Image_Successfully), ShadowToast.getTextOfLatestToast());
        // The card's upload is keyed by the patient's id, while the profile's upload below uses
        // the record's task id.
        assertEquals(200, p.status("tasks/" + p.id + "/vaccineRecord"));
    }

    @Test
    public void profileRecordPhotoIsUploadedForItsTask() throws Exception {
        Patient p = new Patient().withRecords();
        AppDriver app = p.signIn();
        Task completed = new Task();
        completed.setTaskStatus("COMPLETED");
        ((MainActivity) app.top()).onRedirectToCard(0, completed);
        app.settle().act("tap:vaccinationLayout").act("tap:imgCamera");
        pickImage(app, "button2");

        assertEquals(200, p.status("tasks/" + p.recordTaskId + "/vaccineRecord"));
    }

    @Test
    public void unknownDayOfReportShowsTheServerErrorDialog() {
        Patient p = new Patient();
        AppDriver app = p.signIn();
        Task card = new Task();
        // A pre-test id of "0" asks for a report the server does not hold; the error dialog's
        // message must be server_error.
        card.setPreTestId("0");
        ((MainActivity) app.top()).onClick("DayOfSummary", card);
        app.settle();

        assertEquals(app.top().getString(R.string.server_error),
                ((TextView) app.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** A patient of its own with the Healthy Adult plan, registered through the app's onboarding route. */
    private static final class Patient {
        /**
         * nanoTime gives a different email on each construction, so every test gets its own
         * account on the shared server.
         */
        final String email = "records" + System.nanoTime() + "@example.com";
        final String id;
        final String token;
        /**
         * Task ids in the order taskList returns them; withRecords uses the first and the last.
         */
        final List<String> taskIds = new ArrayList<>();
        /**
         * testId and recordTaskId stay null until withRecords() runs.
         */
        String testId;
        String recordTaskId;

        Patient() {
            try {
                // Onboarding needs no token. Its response supplies patientId and taskList, read
                // below.
                JsonObject made = http("POST", "patients/onboardPatientAndCareplanShort", null, "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD
                        + "\",\"careplanName\":\"Healthy Adult\",\"patientInfo\":{\"firstName\":\"Jamie\",\"lastName\":\"Lee\",\"birthday\":\"04/12/1988\","
                        + "\"gender\":\"F\",\"phoneNumber\":\"5550100999\",\"race\":\"Asian\",\"ethnicity\":\"Not Hispanic or Latino\","
                        + "\"homeAddress\":{\"address1\":\"7 Cedar Lane\",\"city\":\"Fresno\",\"state\":\"CA\",\"zipcode\":\"93721\"}},"
                        + "\"updateInsurance\":{\"insuranceCompanyName\":\"Blue Valley Health Plan\",\"subscriberId\":\"BVH998877\",\"payerId\":\"PAY-1001\"}}")
                        .getAsJsonObject();
                id = made.get("patientId").getAsString();
                made.getAsJsonArray("taskList").forEach(t -> taskIds.add(t.getAsJsonObject().get("id").getAsString()));
                String form = "username=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(PASSWORD, "UTF-8");
                // The login body does not start with "{", so http() sends it as a form. The token
                // is kept with its "Bearer " prefix, ready for the Authorization header.
                token = "Bearer " + http("POST", "accounts/loginFunction/", null, form).getAsJsonObject().get("access_token").getAsString();
            } catch (IOException e) {
                // Any failed call, including a status of 400 or more reported by http(), stops the
                // test here as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }

        /** A negative PCR test result and a vaccination record, as the clinic records them on the server. */
        Patient withRecords() throws IOException {
            // The created observation's id becomes testId, which the PDF address in the history
            // test uses.
            testId = post("observations", "{\"patientId\":\"" + id + "\",\"taskId\":\"" + taskIds.get(0) + "\",\"taskName\":\"COVID-19 PCR Test\",\"valueType\":\"COVID19TEST\","
                    + "\"stringValue\":\"0\",\"result\":\"NEGATIVE\",\"vaccineManufacture\":\"PCR\",\"isChecked\":false,\"description\":\"Nasal swab\","
                    + "\"observationValues\":[{\"valueType\":\"COVID19TEST\",\"numericValue\":0,\"extraValue\":\"NEGATIVE\"}]}")
                    .getAsJsonObject().get("id").getAsString();
            // The vaccination record is tied to the last task in the plan's list.
            recordTaskId = taskIds.get(taskIds.size() - 1);
            post("observations", "{\"patientId\":\"" + id + "\",\"taskId\":\"" + recordTaskId + "\",\"taskName\":\"COVID-19 Vaccination\","
                    + "\"valueType\":\"COVID19LAB\",\"stringValue\":\"1\",\"vaccineManufacture\":\"Moderna\",\"vaccineLotNumber\":\"LOT-4471\","
                    + "\"taskLocation\":\"Valley Family Health\",\"validatedDate\":1615000000000,\"isChecked\":true,"
                    + "\"observationValues\":[{\"valueType\":\"COVID19LAB\",\"numericValue\":1}]}");
            return this;
        }

        /** Signs in through the welcome screen's login sheet; the dashboard is then on top. */
        AppDriver signIn() {
            return new AppDriver().launch().act("wait:3000").act("tap:signInSecurelyBtn")
                    .act("type:usernameET=" + email).act("type:passwordET=" + PASSWORD).act("tap:loginBtn");
        }

        JsonElement get(String path) throws IOException {
            return http("GET", path, token, null);
        }

        JsonElement post(String path, String json) throws IOException {
            return http("POST", path, token, json);
        }

        JsonObject session() throws IOException {
            return get("session/mobile").getAsJsonObject();
        }

        int status(String path) throws IOException {
            // Only the response code is returned; the body is never read, so an error status comes
            // back as a number instead of an exception.
            HttpURLConnection c = (HttpURLConnection) new URL(ReplacementServer.ensureStarted() + path).openConnection();
            c.setRequestProperty("Authorization", token);
            return c.getResponseCode();
        }
    }

    private static JsonElement http(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ReplacementServer.ensureStarted() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (body != null) {
            c.setDoOutput(true);
            // A body starting with "{" is sent as JSON; anything else is sent as a URL-encoded
            // form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request, so it must come after the body is written.
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // A status of 400 or more throws with the method, path, code and body, so a failed
            // call names what went wrong.
            if (code >= 400) throw new IOException(method + " " + path + ": " + code + " " + text);
            return JsonParser.parseString(text);
        }
    }

    /** Taps the answer row with that text on the question pager. */
    private static void choose(AppDriver app, String answer) {
        choose(app, answer, 0);
    }

    /** Taps the n-th (from 0) answer row with that text on the question pager, whose pages all stay laid out. */
    private static void choose(AppDriver app, String answer, int n) {
        for (View v : all(app, "yesNoTV")) {
            // n counts down on each row with matching text, and the row where it reaches 0 is
            // clicked. With n = 1 the first match is skipped and the second is clicked.
            if (((TextView) v).getText().toString().equals(answer) && n-- == 0) {
                ((View) v.getParent()).findViewById(R.id.layoutRadioButton).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no answer " + answer);
    }

    /** In the picker dialog: the camera (button1) or the gallery (button2); the host's camera or gallery hands back a photo through the picker. */
    private static void pickImage(AppDriver app, String button) {
        // The flag stays set on this driver after the call. The wait gives the returned photo's
        // upload time to finish.
        app.handBackResults = true;
        app.act("tap:" + button).act("wait:500");
    }

    /** The downloads handed to the system's download manager: address and Authorization header. */
    private static List<String> downloads() {
        ShadowDownloadManager dm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        List<String> out = new ArrayList<>();
        // Request ids are probed from 0, skipping nulls, until as many requests as getRequestCount
        // have been found, or 100 ids have been tried.
        for (long id = 0; out.size() < dm.getRequestCount() && id < 100; id++) {
            DownloadManager.Request r = dm.getRequest(id);
            if (r == null) continue;
            String auth = null;
            for (android.util.Pair<String, String> h : shadowOf(r).getRequestHeaders()) {
                // If the header repeats, the last value wins; with no Authorization header, the
                // entry ends in "null".
                if (h.first.equals("Authorization")) auth = h.second;
            }
            out.add(shadowOf(r).getUri() + " " + auth);
        }
        return out;
    }

    private static ViewPager pager(AppDriver app) {
        return (ViewPager) app.find("view_pager");
    }

    private static Fragment shown(AppDriver app) {
        // Fragments shown on the dashboard sit in mainFrame.
        return shownIn(app, R.id.mainFrame);
    }

    private static Fragment shownIn(AppDriver app, int container) {
        return ((androidx.fragment.app.FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(container);
    }

    private static String toastText() {
        View v = ShadowToast.getLatestToast().getView();
        return ((TextView) v.findViewById(R.id.txtNoticeMsg)).getText().toString();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class's own fields, not those it inherits.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Every visible view with that id name on the top screen (a dialog first). */
    private static List<View> all(AppDriver app, String idName) {
        List<View> out = new ArrayList<>();
        // Indexes are tried from 0 up; the first one find rejects with IllegalStateException ends
        // the list.
        for (int i = 0; ; i++) {
            try {
                out.add(app.find(idName + "@" + i));
            } catch (IllegalStateException e) {
                return out;
            }
        }
    }

    private static List<String> texts(AppDriver app, String idName) {
        List<String> out = new ArrayList<>();
        for (View v : all(app, idName)) out.add(((TextView) v).getText().toString());
        return out;
    }
}
