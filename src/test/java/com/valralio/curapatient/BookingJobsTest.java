/*
 * Robolectric tests that drive the patient app through AppDriver against the replacement server
 * and check both what the screens show and what the server then stores. Before each test a fresh
 * patient is made: the cached login header is cleared, an AppDriver is built so the server is
 * running, and the patient is created over HTTP. UI steps go through AppDriver actions. Server
 * state is read and changed with call, which sends its own login token and throws on any status
 * other than 200. Helpers build on one another: clinicsOfTheCheckUp on signIn, and bookCheckUp on
 * clinic, task and session.
 */
package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.valralio.curapatient.activity.ActivityRideRequestResult;
import com.valralio.curapatient.activity.ActivityServiceAssessments;
import com.valralio.curapatient.activity.AppointmentDayActivity;
import com.valralio.curapatient.activity.BookAppointmentActivity;
import com.valralio.curapatient.activity.ChooseFromNearbyLocationActivity;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.YourAccountInformationActivity;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The dashboard's cards and to-do list, the service catalogue, a service-request form, a clinic and
 * slot, booking it, and the appointment day with its cancellation. Each test signs in a patient of its own (made on
 * the server with the "Healthy Adult" plan: an initial assessment and an annual check-up still to book).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
    /**
     * Every patient this class creates shares this password, so token can log any of them in from
     * the e-mail alone.
     */
    private static final String PASSWORD = "Booking#2026";
    /**
     * The e-mail of this test's own patient, set before each test; signIn and session() both read
     * it.
     */
    private String email;

    @Before
    public void newPatient() throws Exception {
        forgetLogin();
        // Built only for its side effects: it starts the replacement server that patient() reaches
        // over HTTP, and it grants the app's permissions.
        new AppDriver();
        email = patient();
    }

    /** The login header is cached in a static field; a new process starts without it. */
    @After
    public void forgetLogin() {
        new SharedPreferenceController(RuntimeEnvironment.getApplication()).clearLoginHeader();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void dashboardShowsTheCardsAndTheToDoListLeadsToOne() {
        // The plan gives two open tasks, so the first card is the initial assessment with a count
        // of 2.
        AppDriver d = signIn();
        assertEquals("Initial Assessment", d.text("titleMainTVSecondCard"));
        assertEquals("2 total", d.text("locationTitleTVSecondCard"));
        // The card's row is the title's parent. None of the assessment, services, update or review
        // buttons may show on this card.
        View first = (View) d.find("titleMainTVSecondCard").getParent();
        for (int id : new int[]{R.id.takeAssmentButton, R.id.viewAllServices, R.id.ocUpdatedButton, R.id.reviewCDCButton}) {
            assertFalse(first.findViewById(id).isShown());
        }
        // Moves the carousel to the second task, the check-up, which has no appointment yet.
        d.act("tap:nextButtonLayout");
        assertEquals("Annual check-up", d.text("titleMainTVSecondCard"));
        assertEquals(string(R.string.appointment_not_booked), d.text("dateTVSecondCard"));
        assertEquals(string(R.string.schedule_appointment), d.text("cardsBtn"));

        DrawerLayout drawer = (DrawerLayout) d.find("drawer_layout");
        d.act("tap:imgSideMenu");
        // Robolectric draws no frames, so the drawer's slides are finished at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Opens the to-do list, which lists the tasks in the same order as the cards.
        d.act("tap:toDoListLayout");
        // Shut without animation, for the same reason the drawer was opened that way.
        drawer.closeDrawer(GravityCompat.START, false);
        assertEquals("Initial Assessment", d.text("txtTaskName@0"));
        assertEquals("Annual check-up", d.text("txtTaskName@1"));
        // @1 is the arrow on the check-up's row, the second matching view in layout order.
        d.act("tap:redirectIV@1");
        // The list closes onto the dashboard's cards.
        assertNull(((FragmentActivity) d.top()).getSupportFragmentManager().findFragmentById(R.id.mainFrame));
        assertTrue(d.find("cardsRV").isShown());
    }

    @Test
    public void serviceCatalogueOpensTheChosenServicesRequestForm() {
        // summaryLL opens the service catalogue. In it, @2 and @3 are the third and fourth visible
        // service names.
        AppDriver d = signIn().act("tap:summaryLL");
        assertEquals("Annual Check-up", d.text("serviceTV@2"));
        assertEquals("Flu Shot", d.text("serviceTV@3"));
        // The check-up's row opens an assessment form; its header and first question are checked
        // below.
        d.act("tap:serviceLayout@2");
        assertTrue(d.top() instanceof ActivityServiceAssessments);
        assertEquals("Healthy Employee Assessment", d.text("mainHeader"));
        assertEquals("When do you prefer your visit?", d.text("question"));
    }

    @Test
    public void requestFormIsCheckedSubmittedAndItsAppointmentGoesToTheClinicChooser() throws Exception {
        AppDriver d = signIn();
        // Opens the form from the dashboard's featured services, not from the catalogue.
        recommendedService(d, "Flu Shot");
        // The expected header keeps the two leading spaces that the screen shows.
        assertEquals("  Your flu shot", d.text("headerTV"));

        // Submitting without an answer is refused with a toast, and the form stays open.
        d.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.fillout_fields), toast());
        // A text tap: AppDriver climbs from the option's text to the clickable row that holds it.
        d.act("tap:'Right'");
        // Still refused, now for the missing consent signature. The next assertion shows that the
        // form did not close.
        d.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.sign_consent), toast());
        assertTrue(d.top() instanceof ActivityServiceAssessments);

        sign(d);
        // With an answer and a signature the form is accepted and the clinic chooser opens for the
        // task it created.
        d.act("tap:confirmInformationBtn");
        assertTrue(d.top() instanceof ChooseFromNearbyLocationActivity);
        assertEquals("Flu shot appointment", ((Task) d.top().getIntent().getSerializableExtra("Task")).getName());
        // The server's session must now hold the new care plan and a patient activity whose name
        // starts with that plan name followed by " CP-".
        JsonObject session = session();
        assertTrue(session.toString().contains("\"name\":\"Flu Shot Care Plan\""));
        assertTrue(session.getAsJsonArray("patientActivities").toString().contains("Flu Shot Care Plan CP-"));
    }

    @Test
    public void rideRequestNeedsItsDestinationAndTimeAndSendsThem() throws Exception {
        // serviceLayout@6 is the seventh catalogue entry, the ride request, and "Round trip"
        // answers its question.
        AppDriver d = signIn().act("tap:summaryLL").act("tap:serviceLayout@6").act("tap:'Round trip'");
        assertEquals("Ride Request Assessment", d.text("mainHeader"));
        sign(d);
        // Submitting before any destination is typed is refused with the address toast.
        d.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.required_address_fileds), toast());
        // Each entry is the idName=text of a type action; together they fill in the pickup country
        // and the whole destination.
        for (String field : "pickupCountryET=USA;goingAddressET=500 Health Way;goingCityET=Fresno;goingStateET=CA;goingZipcodeET=93721;goingCountryET=USA".split(";")) {
            d.act("type:" + field);
        }
        // The address now passes, but no appointment time has been picked yet.
        d.act("tap:confirmInformationBtn");
        assertEquals(string(R.string.please_Select_apt_time), toast());
        // button1 is the id of a platform dialog's positive button; the second tap confirms the
        // dialog that appears after the first.
        d.act("tap:appTimeTV").act("tap:button1").act("tap:button1");
        JsonObject session = session();
        // Parses the shown time in the session's time zone, giving milliseconds to compare with
        // the planDate the server stores.
        long planDate = DateUtils.getMillisecondsFromDate("EEEE MMM dd, yyyy hh:mm aaa", d.text("appTimeTV"), session.get("timeZoneId").getAsString());
        d.act("tap:confirmInformationBtn");
        assertTrue(d.top() instanceof ActivityRideRequestResult);

        String pid = session.get("patientId").getAsString();
        // Read with the patient's own token; get(0) is this request, because a fresh patient has
        // made no other.
        JsonObject ride = JsonParser.parseString(call("GET", "patient-requests/patient/" + pid, token(email), null)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(d.text("confirmationNumber"), ride.get("confirmationNumber").getAsString());
        // The server stores the destination as one comma-joined line: address, city, state,
        // country, then zip.
        assertEquals("500 Health Way,Fresno,CA,USA,93721", ride.getAsJsonObject("destination").get("address1").getAsString());
        assertEquals(planDate, ride.get("planDate").getAsLong());
        // The assessment report under that path must describe the ride as ending " to " the same
        // address.
        String report = call("GET", "surveys/patient/" + pid + "/assessment-reports/5200", token(email), null);
        assertTrue(report, report.contains(" to 500 Health Way,Fresno,CA,USA,93721\""));
    }

    @Test
    public void clinicChooserListsClinicsAndASlotOpensTheBooking() throws Exception {
        AppDriver d = clinicsOfTheCheckUp();
        // The first clinic listed, with its address on one line: street, city, state and zip.
        assertEquals("Valley Family Health - Main Street", d.text("ClinicNameTV"));
        assertEquals("100 Main Street, Fresno, CA 93721", d.text("ClinicAddressTV"));
        // The second slot's time is kept so the booking screen can be checked against it.
        String time = d.text("TimeSlotTV@1");
        d.act("tap:LLTimeSlot@1");
        assertTrue(d.top() instanceof BookAppointmentActivity);
        assertEquals("Valley Family Health - Main Street", d.text("HospitalNAmeTV"));
        assertEquals("100 Main Street, Fresno, CA 93721", d.text("HospitalAddressTV"));
        assertEquals(time, d.text("AppointmentTimingTV"));
        assertEquals("Pfizer", d.text("vaccineNameTV"));

        // an invitation code whose organisation asks for consent: the signed consent is sent, then the patient joins it
        d.handBackResults = true;
        d.act("back").act("type:invitationCodeET=RIVER2026").act("tap:confirmInviteBtn").act("tap:'I agree'");
        sign(d);
        d.act("tap:confirmInformationBtn");
        assertTrue(d.top() instanceof ChooseFromNearbyLocationActivity);
        assertEquals("Riverside Unified School District", session().get("organizationName").getAsString());
        // Once the signed consent is sent, no organisation is left waiting for consent.
        assertEquals(0, session().getAsJsonArray("missingConsentOrganizations").size());
    }

    @Test
    public void confirmingBooksTheSlotAndTheDashboardShowsIt() throws Exception {
        // @2 opens the booking for the third slot.
        AppDriver d = clinicsOfTheCheckUp().act("tap:LLTimeSlot@2");
        // Read before confirming, because the server must store exactly this time as the task's
        // dueDate.
        long chosen = chosenTime(d);
        d.act("tap:booAppointmentButton");
        assertTrue(d.top() instanceof MainActivity);

        JsonObject task = task(session(), "Annual check-up");
        assertEquals(chosen, task.get("dueDate").getAsLong());
        assertEquals("Valley Family Health - Main Street", task.getAsJsonObject("location").get("name").getAsString());
        // A booking moves the session's status to PREPARE.
        assertEquals("PREPARE", session().get("currentStatus").getAsString());
        // Read after the dashboard is resumed, so the card shows the booking: the clinic's name as
        // its location and view details on its button.
        View card = card(backOnDashboard(d), "Annual check-up");
        assertEquals("Valley Family Health - Main Street", ((TextView) card.findViewById(R.id.locationTitleTVSecondCard)).getText().toString());
        assertEquals(string(R.string.viewDetails), ((TextView) card.findViewById(R.id.cardsBtn)).getText().toString());
    }

    @Test
    public void appointmentDayShowsTheBookingAndCancelsIt() throws Exception {
        // Booked over HTTP before signing in, so the dashboard loads with the appointment already
        // set. The value returned is the time the server stored.
        long time = bookCheckUp(email, "c-105");
        AppDriver d = signIn();
        // The card's own button is clicked, because cardsBtn can match on several cards. Settle
        // then follows the screen it starts.
        card(d, "Annual check-up").findViewById(R.id.cardsBtn).performClick();
        d.settle();
        assertTrue(d.top() instanceof AppointmentDayActivity);
        assertEquals("Annual check-up", d.text("titleTV"));
        assertEquals("Valley Family Health - Main Street", d.text("HospitalNAmeTV"));
        assertEquals("Annual check-up", d.text("vaccineNameTV"));
        // The expected date comes from the app's dashboard formatter and the saved session, so the
        // test follows the same pattern and time zone as the screen.
        assertEquals(Utils.getDateAndTimeForDashboard(time, new SharedPreferenceController(d.top()).getUserSession()), d.text("AppointmentDateTV"));

        // On cancelling, the dashboard returns, the task loses its due date, and the clinic no
        // longer lists that time among its slots.
        d.act("tap:cancelAppointmentBtn");
        assertTrue(d.top() instanceof MainActivity);
        assertNull(task(session(), "Annual check-up").get("dueDate"));
        assertFalse(clinic("c-105").getAsJsonArray("slots").contains(new JsonPrimitive(time)));
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void aSlotTakenMeanwhileSendsThePatientBackToChooseAnother() throws Exception {
        // Opens the booking for the first slot; before this patient confirms, another patient
        // books that same time over HTTP.
        AppDriver d = clinicsOfTheCheckUp().act("tap:LLTimeSlot@0");
        long chosen = chosenTime(d);
        String other = patient();
        // PUT tasks/{id}/mini books a task with a clinic id and a dueDate in milliseconds, and its
        // reply echoes the booked task.
        JsonObject took = JsonParser.parseString(call("PUT", "tasks/" + task(session(other), "Annual check-up").get("id").getAsString() + "/mini",
                token(other), "{\"clinicAppointmentId\":\"c-101\",\"dueDate\":" + chosen + "}")).getAsJsonObject();
        assertEquals(chosen, took.get("dueDate").getAsLong());

        // Confirming now fails: a toast asks for another slot, the chooser is back on top, and
        // this patient's task stays unbooked.
        d.act("tap:booAppointmentButton");
        assertEquals(string(R.string.choose_diffrent_time_slot), toast());
        assertTrue(d.top() instanceof ChooseFromNearbyLocationActivity);
        assertNull(task(session(), "Annual check-up").get("dueDate"));
    }

    @Test
    public void theServerRefusesATimeNearABookedOneOrOutsideTheClinicHours() throws Exception {
        JsonObject clinic = clinic("c-102");
        // startDate and endDate bound the clinic's hours; the other patient books startDate
        // itself.
        long start = clinic.get("startDate").getAsLong(), end = clinic.get("endDate").getAsLong();
        String taskPath = "tasks/" + task(session(), "Annual check-up").get("id").getAsString() + "/mini";
        String other = patient();
        call("PUT", "tasks/" + task(session(other), "Annual check-up").get("id").getAsString() + "/mini", token(other),
                "{\"clinicAppointmentId\":\"c-102\",\"dueDate\":" + start + "}");
        // Three refused times: 5 minutes after the booked start, exactly the end time, and 15
        // minutes before the start. Each must fail with status 500 and "already filled".
        for (long time : new long[]{start + 5 * 60_000L, end, start - 15 * 60_000L}) {
            try {
                call("PUT", taskPath, token(email), "{\"clinicAppointmentId\":\"c-102\",\"dueDate\":" + time + "}");
                // Reaching this line means the server accepted the time, so the test fails and
                // names that time.
                throw new AssertionError("booked " + time);
            } catch (IllegalStateException refused) {
                // call throws IllegalStateException for any status other than 200, and the message
                // carries the method, path, code and reply.
                assertTrue(refused.getMessage(), refused.getMessage().contains(": 500 ") && refused.getMessage().contains("already filled"));
            }
        }
        // Fifteen minutes after the booked start is accepted; if it were refused, call would throw
        // and the test would fail.
        call("PUT", taskPath, token(email), "{\"clinicAppointmentId\":\"c-102\",\"dueDate\":" + (start + 15 * 60_000L) + "}");
    }

    @Test
    public void cancellingAnAppointmentNoLongerBookedIsRefusedAndTheScreenStays() throws Exception {
        bookCheckUp(email, "c-105");
        AppDriver d = signIn();
        card(d, "Annual check-up").findViewById(R.id.cardsBtn).performClick();
        d.settle();
        // The task is cancelled on the server behind the open screen, so the screen's own cancel
        // then has nothing to cancel.
        call("PUT", "tasks/" + task(session(), "Annual check-up").get("id").getAsString() + "/cancel", token(email), null);
        d.act("tap:cancelAppointmentBtn");
        // The refusal shows a toast, and the appointment day stays open.
        assertEquals(string(R.string.failed_to_cancel_appointment), toast());
        assertTrue(d.top() instanceof AppointmentDayActivity);
    }

    @Test
    public void aGuestsSlotGoesOnToRegistrationWithTheBooking() {
        // No sign-in: after its 3000 ms wait, the launcher screen itself lists services, and the
        // first one is the vaccine.
        AppDriver d = new AppDriver().launch().act("wait:3000");
        d.act("tap:serviceLayout");
        assertEquals("  Your vaccine", d.text("headerTV"));
        d.act("tap:'First dose'");
        sign(d);
        // Once signed, the form leads to the clinic chooser, and the first slot opens the booking.
        d.act("tap:confirmInformationBtn").act("tap:LLTimeSlot@0");
        assertTrue(d.top() instanceof BookAppointmentActivity);
        long chosen = chosenTime(d);
        // A guest's confirm opens registration instead of booking. The booking travels as the
        // bookApmtData extra with the chosen due date, and isUpdate is set to "registration".
        d.act("tap:booAppointmentButton");
        assertTrue(d.top() instanceof YourAccountInformationActivity);
        TaskRequest booking = (TaskRequest) d.top().getIntent().getSerializableExtra("bookApmtData");
        assertEquals(chosen, (long) booking.getDueDate());
        assertEquals("registration", d.top().getIntent().getStringExtra("isUpdate"));
    }

    // ---------------------------------------------------------------- helpers

    private AppDriver signIn() {
        // The same steps as AppDriver.signIn, but with this test's patient instead of the seeded
        // account.
        return new AppDriver().launch().act("wait:3000").act("tap:signInSecurelyBtn")
                .act("type:usernameET=" + email).act("type:passwordET=" + PASSWORD).act("tap:loginBtn");
    }

    /** The annual check-up's card on the dashboard, then its "Schedule appointment": the clinic chooser. */
    private AppDriver clinicsOfTheCheckUp() {
        // nextButtonLayout moves to the check-up's card; on that card cardsBtn schedules an
        // appointment.
        AppDriver d = signIn().act("tap:nextButtonLayout").act("tap:cardsBtn");
        assertTrue(d.top() instanceof ChooseFromNearbyLocationActivity);
        return d;
    }

    /** Swipes the carousel to the card (or featured service) with that name; returns the view of that name's row. */
    private static View card(AppDriver d, String name) {
        RecyclerView cards = (RecyclerView) d.find("cardsRV");
        // The carousel only lays out rows near its position, so it scrolls one position at a time
        // until a row shows the name or the items run out.
        for (int i = 0; i < cards.getAdapter().getItemCount() && withText(cards, name) == null; i++) {
            cards.scrollToPosition(i);
            d.settle();
        }
        // If no row ever showed the name, withText returns null and this line throws.
        return (View) withText(cards, name).getParent();
    }

    /** Taps a service of the dashboard's "How can we help you?" card. */
    private static void recommendedService(AppDriver d, String name) {
        // serviceRL is the row's clickable area; settle then follows the screen it starts.
        card(d, name).findViewById(R.id.serviceRL).performClick();
        d.settle();
    }

    /** Opens the signature pad, draws a stroke and saves it. */
    private static void sign(AppDriver d) {
        d.act("tap:signLayout").act("draw:signaturePad").act("tap:saveSignBtn");
    }

    /** The slot the booking screen shows, as the clinic list offered it. */
    private static long chosenTime(AppDriver d) {
        // The date and the time are shown in two views. Joined with a space they fit "MMM dd, yyyy
        // hh:mm a" and are parsed to epoch milliseconds by the app's own Utils.
        return Utils.getMillisecondsFromDate("MMM dd, yyyy hh:mm a", d.text("AppointmentDateTV") + " " + d.text("AppointmentTimingTV"));
    }

    /** Back on the dashboard after the screens above it closed: it reloads as it does on resume. */
    private static AppDriver backOnDashboard(AppDriver d) {
        // AppDriver pops finished screens but never resumes the one beneath, so onResume is called
        // here before settling.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d.top());
        return d.settle();
    }

    private static String toast() {
        // The app's toasts use their own view, so the message is read from txtNoticeMsg. This
        // throws if no toast was shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtNoticeMsg)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Depth first: returns the first visible TextView whose whole text equals the given one, and
     * skips hidden subtrees.
     */
    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the server, as other clients see it

    /** A new patient with the "Healthy Adult" plan and a complete profile; returns its e-mail. */
    private static String patient() throws Exception {
        // Eight characters of a random UUID keep each patient's address unique among the tests
        // that share one server.
        String mail = "booking-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // A POST with no token creates the account with its plan, organisation, insurance and a
        // full profile with a home address.
        call("POST", "patients", null, "{\"email\":\"" + mail + "\",\"password\":\"" + PASSWORD + "\",\"careplanName\":\"Healthy Adult\","
                + "\"organizationId\":\"YOUR_ORGANIZATION_ID\",\"updateInsurance\":{\"insuranceCompanyName\":\"Blue Valley Health Plan\"},"
                + "\"patientInfo\":{\"firstName\":\"Sam\",\"lastName\":\"Park\",\"birthday\":\"04/02/1988\",\"gender\":\"Male\","
                + "\"phoneNumber\":\"5550100999\",\"race\":\"Asian\",\"ethnicity\":\"Not Hispanic or Latino\","
                + "\"homeAddress\":{\"address1\":\"7 Palm Avenue\",\"city\":\"Fresno\",\"state\":\"CA\",\"zipcode\":\"93704\","
                + "\"gpsLatitude\":36.79,\"gpsLongitude\":-119.8}}}");
        return mail;
    }

    /** Books the patient's annual check-up at the clinic's first time; returns that time. */
    private static long bookCheckUp(String mail, String clinicId) throws Exception {
        // Starts at the clinic's opening time and moves on 15 minutes past each time already in
        // slots. If the start and start plus 15 minutes are taken, it books start plus 30 minutes.
        long time = clinic(clinicId).get("startDate").getAsLong();
        while (clinic(clinicId).getAsJsonArray("slots").contains(new JsonPrimitive(time))) {
            time += 15 * 60_000L;
        }
        call("PUT", "tasks/" + task(session(mail), "Annual check-up").get("id").getAsString() + "/mini", token(mail),
                "{\"clinicAppointmentId\":\"" + clinicId + "\",\"dueDate\":" + time + "}");
        return time;
    }

    private static JsonObject clinic(String id) throws Exception {
        // All of the organisation's public clinics, fetched without a token on each call, so the
        // slot lists are always current.
        JsonArray clinics = JsonParser.parseString(call("GET", "organizations/organizationublicClinics/YOUR_ORGANIZATION_ID/allDateV2", null, null))
                .getAsJsonObject().getAsJsonArray("clinics");
        for (JsonElement c : clinics) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        throw new IllegalStateException("no clinic " + id);
    }

    private JsonObject session() throws Exception {
        return session(email);
    }

    private static JsonObject session(String mail) throws Exception {
        // Each call logs in again and fetches the session afresh, so it shows what the server
        // holds at that moment.
        return JsonParser.parseString(call("GET", "session/mobile", token(mail), null)).getAsJsonObject();
    }

    /** The patient's open task of that name, booked (active) or still to book (pending). */
    private static JsonObject task(JsonObject session, String name) {
        // Booked tasks are searched before pending ones, and the first task whose name matches is
        // returned.
        for (String list : new String[]{"activeTasks", "pendingAppointments"}) {
            for (JsonElement t : session.getAsJsonObject(list).getAsJsonArray("content")) {
                if (t.getAsJsonObject().get("name").getAsString().equals(name)) return t.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no task " + name);
    }

    private static String token(String mail) throws Exception {
        // Sent form-encoded, because call picks JSON only for bodies that start with a brace.
        JsonObject login = JsonParser.parseString(call("POST", "accounts/loginFunction/", null, "username="
                + URLEncoder.encode(mail, "UTF-8") + "&password=" + URLEncoder.encode(PASSWORD, "UTF-8"))).getAsJsonObject();
        return "Bearer " + login.get("access_token").getAsString();
    }

    private static String call(String method, String path, String token, String body) throws Exception {
        // The base URL comes from the curapatient.server system property. Paths are appended
        // without a leading slash, so the URL must end with one.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("curapatient.server") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (body != null) {
            c.setDoOutput(true);
            // A leading brace marks a JSON body; any other body is sent as a form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        // Below status 400 the reply is on the input stream, otherwise on the error stream.
        String reply = new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        // Any status other than 200, including other 2xx codes, throws with the reply in the
        // message.
        if (code != 200) throw new IllegalStateException(method + " " + path + ": " + code + " " + reply);
        return reply;
    }
}
