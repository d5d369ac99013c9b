/*
 * Runs the patient app under Robolectric and drives it through an AppDriver, tapping and typing
 * into views by their id names, then checks each result twice: on screen, and against the backing
 * server over HTTP. Every test first reaches the dashboard through signInAs or AppDriver.signIn,
 * and dashboard() asserts MainActivity is on top. Server checks go through call(), which takes its
 * base address from the curapatient.server system property. They authenticate with the access
 * token the app saved in shared preferences, so patientId() and token() depend on a sign-in having
 * stored a session first.
 */
package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valralio.curapatient.activity.ActivityMedication;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.UrgentMedicalAttentionRecommendedActivity;
import com.valralio.curapatient.activity.WebViewActivity;
import com.valralio.curapatient.utils.SharedPreferenceController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Message center, education center, contact tracing, quarantine locations, COVID status
 * with a virtual visit request, the telehealth queue and the prescription card. The seeded account
 * care@example.com holds a positive COVID-19 lab result, a recovery plan with two education items and an unread
 * prescription order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CareJobsTest {
    /**
     * Used both for the sign-in form and for the direct server login in joinTelehealthQueue, so
     * both paths act on the same seeded account.
     */
    private static final String CARE_EMAIL = "care@example.com";
    private static final String CARE_PASSWORD = "Care#2026";
    /**
     * Clinic id posted to the server's joinQueue endpoint; the queue task it creates is what the
     * dashboard's telehealth card later shows.
     */
    private static final String TELEHEALTH_CLINIC = "33174b2e-873a-49b0-9a9c-f0604d06ee2d";
    /**
     * The same Robolectric application the app under test runs in, so SharedPreferenceController
     * reads here see the token and session the app wrote during sign-in.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the manifest's FirebaseInitProvider is not run by Robolectric; the app's Crashlytics calls need the default app
        if (FirebaseApp.getApps(ctx).isEmpty()) FirebaseApp.initializeApp(ctx);
        // granted as on the first-run permission screen, so sign-in goes straight to the login sheet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // public Downloads lies inside external storage, as on a phone
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    // ---------------------------------------------------------------- message center

    @Test
    public void messageCenterMarksTheMessageReadAndOpensItsPdf() throws Exception {
        // AppDriver.signIn uses its own seeded account, AppDriver.SEEDED_EMAIL, which is why the
        // mail lookup below uses that address and not CARE_EMAIL.
        AppDriver app = dashboard(new AppDriver().signIn());
        app.act("tap:messageCenterMainScreen");
        // The subject is read from the first message row before tapping it, so the server record
        // can be found by subject afterwards.
        String subject = app.text("messageNameTV");
        app.act("tap:messageLayout");

        // Looks the message up in the server's mail history by subject; a null result here means
        // the tapped row matched no server record.
        JsonObject mail = mail(app, AppDriver.SEEDED_EMAIL, subject);
        assertTrue(mail.get("read").getAsBoolean());
        // Tapping a message should have queued a download; lastDownload returns the most recently
        // enqueued request.
        DownloadManager.Request request = lastDownload();
        Uri uri = Uri.parse(shadowOf(request).getUri().toString());
        assertEquals("/api/mailer/s3-email-content", uri.getPath());
        assertEquals(mail.get("fileName").getAsString(), uri.getQueryParameter("fileName"));
        assertEquals(AppDriver.SEEDED_EMAIL, uri.getQueryParameter("email"));
        String authorization = null;
        // Keeps the last Authorization header on the request, or null if the app set none, which
        // would then fail the token comparison.
        for (android.util.Pair<String, String> h : shadowOf(request).getRequestHeaders()) {
            if (h.first.equals("Authorization")) authorization = h.second;
        }
        assertEquals(token(), authorization);
        // The encoded path carries the "/api/" prefix that call() adds itself, so substring(5)
        // strips those five characters; for example, "/api/mailer/s3-email-content" becomes
        // "mailer/s3-email-content". The response must begin with the PDF signature and contain
        // the subject.
        String pdf = call("GET", uri.getEncodedPath().substring(5) + "?" + uri.getEncodedQuery(), authorization, null);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains(subject));

        // The app's completion receiver only runs once the main looper idles, which is why the
        // idle call follows the broadcast.
        ctx.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(app.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer must receive a content URI from the app's file provider rather than a raw
        // file path, with the PDF MIME type set.
        assertEquals("content://com.valralio.curapatient.provider/downloads/othena_status.pdf", viewer.getData().toString());
    }

    @Test
    public void withoutStoragePermissionAMessageIsNotDownloaded() {
        AppDriver app = dashboard(new AppDriver().signIn());
        // Permissions are denied only after sign-in, so login still passes the first-run
        // permission screen that setUp's grants skip.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Recording the request count first lets the test prove that the tap enqueued nothing new,
        // instead of relying on the count being zero.
        int before = shadowOf((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
        app.act("tap:messageCenterMainScreen");
        app.find("messageLayout").performClick();

        // Without storage access, the app is expected to ask for READ_EXTERNAL_STORAGE first
        // rather than start the download.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(app.top()).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(before, shadowOf((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    // ---------------------------------------------------------------- education center

    @Test
    public void educationCenterOpensItemsInTheAppOrOutside() {
        AppDriver app = signInAs(CARE_EMAIL, CARE_PASSWORD);
        app.act("tap:notificationLL");
        // The "@1" suffix addresses a later view with the same id; here the two education items
        // are checked in their listed order.
        assertEquals("Isolation and recovery", app.text("instructionTV"));
        assertEquals("Recovery fact sheet", app.text("instructionTV@1"));

        // The first item should open inside the app's WebViewActivity, carrying the link and the
        // item title as the "url" and "taskName" extras.
        app.act("tap:gridLL");
        assertTrue(app.top() instanceof WebViewActivity);
        assertEquals("https://www.cdc.gov/covid/your-health/isolation.html", app.top().getIntent().getStringExtra("url"));
        assertEquals("Isolation and recovery", app.top().getIntent().getStringExtra("taskName"));
        app.act("back");

        // The second item is expected to leave the app, so its result is read as the next started
        // ACTION_VIEW intent rather than as the top activity.
        app.find("gridLL@1").performClick();
        Intent outside = shadowOf(app.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.cdc.gov/covid/downloads/recovery-fact-sheet.pdf", outside.getDataString());
    }

    // ---------------------------------------------------------------- COVID status and a virtual visit

    @Test
    public void covidStatusShowsThePositiveResultAndRequestsAVirtualVisit() throws Exception {
        AppDriver app = urgentCare();
        assertEquals(ctx.getString(R.string.urgent_medical), app.text("titleTV"));
        assertEquals("Jordan Lee", app.text("nameTV"));
        assertEquals(View.VISIBLE, app.find("positiveReportLL").getVisibility());

        app.act("tap:contactPhysicianLL");
        // Picks a time three days ahead, since 3 × 86,400,000 ms = 259,200,000 ms, and fixes the
        // clock part at 10:30 AM so the typed text always has the same shape.
        String when = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 3 * 86_400_000L)) + " 10:30 AM";
        app.act("type:etxtDateTime=" + when).act("type:etxtReason=Shortness of breath").act("tap:btnConfirm");

        // The toast confirms the request client-side; the task is then fetched from the server and
        // found by the typed reason.
        assertEquals(ctx.getString(R.string.virutal_appointment), ShadowToast.getTextOfLatestToast());
        JsonObject task = find(tasks(app), "comment", "Shortness of breath");
        assertEquals("Virtual appointment", task.get("name").getAsString());
        assertEquals("REQUESTED", task.get("taskStatus").getAsString());
        // The expected instant parses the typed text in the America/Los_Angeles zone, so the app
        // must send the entered time as that zone's wall-clock time.
        SimpleDateFormat local = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
        local.setTimeZone(java.util.TimeZone.getTimeZone("America/Los_Angeles"));
        assertEquals(local.parse(when).getTime(), task.get("requestedDate").getAsLong());
    }

    // ---------------------------------------------------------------- contact tracing

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void contactTracingAddsEditsNotifiesAndDeletesContacts() throws Exception {
        // A tall screen keeps every contact row laid out, because contactRow only searches the
        // list's attached children. Two phone-book entries are seeded, and contacts access is
        // granted before the picker opens.
        AppDriver.phoneContacts("Priya Natarajan", "+15550142001", "Tomas Becker", "+15550142002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AppDriver app = urgentCare().act("tap:contactTrackingLL").act("tap:btnStart").act("tap:btnAddNewContacts");
        assertEquals("Priya Natarajan", app.text("txtName"));
        assertEquals("Tomas Becker", app.text("txtName@1"));
        // Selects both phone-book rows, then confirms; each selected contact should then exist on
        // the server.
        app.act("tap:contactLayout").act("tap:contactLayout@1").act("tap:btnConfirmContact");

        assertEquals("+15550142001", find(contacts(app), "firstName", "Priya").get("phoneNumber").getAsString());
        // the phone book gives a number, not an e-mail
        assertFalse(find(contacts(app), "firstName", "Tomas").has("email"));
        assertNotNull(contactRow(app, "Tomas Becker"));

        // a rotation keeps the tabs, and a row still opens its contact
        app.recreate();
        tapIn(app, contactRow(app, "Priya Natarajan"), R.id.layoutContact);
        app.act("type:emailET=priya@example.com").act("type:contactDateET=December 15/2026").act("tap:saveBtn");
        assertEquals("priya@example.com", find(contacts(app), "firstName", "Priya").get("email").getAsString());
        // The saved date is compared with the typed text parsed as "MMMM dd/yyyy" in the default
        // zone, so the app must store that same instant.
        assertEquals(new SimpleDateFormat("MMMM dd/yyyy", Locale.US).parse("December 15/2026").getTime(),
                find(contacts(app), "firstName", "Priya").get("date").getAsLong());

        tapIn(app, contactRow(app, "Priya Natarajan"), R.id.layoutContact);
        app.act("tap:txtNotifyContact");
        // Notifying updates both the row's label and the server's informStatus.
        assertEquals(ctx.getString(R.string.contact_has_been_nitified), app.text("txtIsNotified"));
        assertEquals("INFORMED", find(contacts(app), "firstName", "Priya").get("informStatus").getAsString());
        app.act("tap:backIV");

        showTab(app, 1);
        // Tab 1 is where informed contacts are listed, and the row's txtIsInformed label must say
        // so.
        assertEquals(ctx.getString(R.string.informed), ((android.widget.TextView) contactRow(app, "Priya").findViewById(R.id.txtIsInformed)).getText());
        // The close icon deletes only that contact; Tomas must remain on the server.
        tapIn(app, contactRow(app, "Priya Natarajan"), R.id.imgClose);
        assertNull(find(contacts(app), "firstName", "Priya"));
        assertNotNull(find(contacts(app), "firstName", "Tomas"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aManualContactNeedsEveryFieldAndUninformedOnesListApart() throws Exception {
        AppDriver.phoneContacts("Priya Natarajan", "+15550142001", "Tomas Becker", "+15550142002");
        // No READ_CONTACTS grant is made here; the contact is entered by hand after tapping
        // btnAddManually.
        AppDriver app = urgentCare().act("tap:contactTrackingLL").act("tap:btnStart").act("tap:btnAddNewContacts")
                .act("tap:btnAddManually");
        app.act("type:firstNameET=Ana").act("type:phoneET=15550142003").act("type:emailET=ana@example.com")
                .act("type:contactDateET=December 14, 2026").act("tap:btnAddNewContacts");
        // With the last name missing, the app must refuse the save and show the last-name toast,
        // and nothing may reach the server.
        assertEquals(ctx.getString(R.string.enterlast_name), ShadowToast.getTextOfLatestToast());
        assertNull(find(contacts(app), "firstName", "Ana"));

        app.act("type:lastNameET=Okoro").act("tap:btnAddNewContacts");
        JsonObject ana = find(contacts(app), "firstName", "Ana");
        assertEquals("Okoro", ana.get("lastName").getAsString());
        // The number was typed without a plus sign; the server record is expected to hold it with
        // a leading "+".
        assertEquals("+15550142003", ana.get("phoneNumber").getAsString());
        // This date uses a comma form, parsed as "MMMM dd, yyyy" in the default locale and zone.
        assertEquals(new SimpleDateFormat("MMMM dd, yyyy").parse("December 14, 2026").getTime(), ana.get("date").getAsLong());
        // a contact not yet informed is listed under "Not informed", not under "Informed"
        showTab(app, 1);
        assertNull(contactRow(app, "Ana Okoro"));
        showTab(app, 2);
        assertNotNull(contactRow(app, "Ana Okoro"));
    }

    // ---------------------------------------------------------------- quarantine locations

    @Test
    @Config(shadows = AppDriver.DeviceGeocoder.class)
    public void quarantineAddsAVisitedPlaceAndUpdatesHome() throws Exception {
        // The AppDriver.DeviceGeocoder shadow stands in for address lookup, and a last known
        // location is set before the quarantine screen opens.
        AppDriver app = urgentCare();
        AppDriver.lastLocation("36.7902", "-119.8069");
        app.act("tap:selfQuarantineLL").act("tap:startBtn");
        app.act("tap:addVisitedLocBtn").act("type:SearchAddressTV=2500 Tulare Street")
                .act("type:DateTV=15 Dec 2026 09:30 AM").act("tap:SubmitVisitedLocationTV");

        // This success toast may use its own layout, so toastText reads its txtNoticeMsg view when
        // present.
        assertEquals(ctx.getString(R.string.visited_location), toastText());
        JsonObject visit = find(call(app, "GET", "locations/" + patientId() + "/getAllPatientQuarantineLocations"), "address1", "2500 Tulare Street");
        // The city was never typed; it is expected to be filled in from the address lookup, and
        // the same value must appear on screen.
        assertEquals("Fresno", visit.get("city").getAsString());
        assertEquals("Fresno", app.text("txtPlace"));

        app.act("tap:updateHomeLocationBtn").act("type:updateAddressTV=77 Shaw Avenue").act("tap:SubmitUpdateTV");
        JsonObject home = call(app, "GET", "patients/" + patientId()).getAsJsonObject().getAsJsonObject("location");
        assertEquals("77 Shaw Avenue", home.get("address1").getAsString());
        // The zip code was likewise not typed, so the home update is expected to take it from the
        // address lookup too.
        assertEquals("93721", home.get("zipcode").getAsString());
    }

    // ---------------------------------------------------------------- telehealth queue

    @Test
    public void telehealthQueueCountsDownAndTheUserLeavesIt() throws Exception {
        // The queue is joined on the server before the app signs in, so the dashboard shows the
        // telehealth card as soon as it loads.
        String taskId = joinTelehealthQueue();
        AppDriver app = signInAs(CARE_EMAIL, CARE_PASSWORD);
        openCard(app, "Telehealth visit");
        String first = app.text("minuteTimeTV");
        app.act("wait:5000");
        // After five seconds of waiting, the minute text must compare lower as a string than the
        // first reading, showing the countdown moved.
        assertTrue(first.compareTo(app.text("minuteTimeTV")) > 0);
        assertEquals("QUEUE", call(app, "GET", "telehealth/queueCheck/" + taskId).getAsJsonObject().get("taskStatus").getAsString());

        app.act("tap:btnLeaveQueue");
        // Leaving the queue must change the server task to REMOVED and return the user to the
        // dashboard.
        assertEquals("REMOVED", call(app, "GET", "telehealth/queueCheck/" + taskId).getAsJsonObject().get("taskStatus").getAsString());
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void aTelehealthVisitNoLongerQueuedShowsTheLeftScreen() throws Exception {
        String taskId = joinTelehealthQueue();
        AppDriver app = signInAs(CARE_EMAIL, CARE_PASSWORD);
        // Deleting the task on the server before the card opens simulates a visit that is no
        // longer queued, which should bring up the screen offering btnRejoin.
        call(app, "DELETE", "tasks/" + taskId);
        openCard(app, "Telehealth visit");
        assertNotNull(app.find("btnRejoin"));
    }

    // ---------------------------------------------------------------- prescription

    @Test
    public void prescriptionCardOpensThePastOrders() {
        AppDriver app = signInAs(CARE_EMAIL, CARE_PASSWORD);
        openCard(app, ctx.getString(R.string.your_prescription_ready));
        assertTrue(app.top() instanceof ActivityMedication);
        // The seeded account is expected to list exactly three past orders in the medication
        // screen.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) app.find("pastOrderRecyclerView")).getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in from the launcher as a user would, with the given account; the dashboard is then on top. */
    private AppDriver signInAs(String email, String password) {
        // Launches from the launcher and waits three seconds of app time before the first dialog
        // check and the sign-in button tap.
        AppDriver app = new AppDriver().launch().act("wait:3000");
        dismissDialog(app);
        return dashboard(app.act("tap:signInSecurelyBtn").act("type:usernameET=" + email)
                .act("type:passwordET=" + password).act("tap:loginBtn"));
    }

    /**
     * Any dialog shown over the dashboard is dismissed first, then the screen on top must be
     * MainActivity.
     */
    private AppDriver dashboard(AppDriver app) {
        dismissDialog(app);
        assertTrue(app.top() instanceof MainActivity);
        return app;
    }

    private static void dismissDialog(AppDriver app) {
        if (app.dialog() != null) {
            // Settling after the dismissal lets the screen underneath resume before the next tap
            // or assertion.
            app.dialog().dismiss();
            app.settle();
        }
    }

    /** Care account, side menu, "COVID status": the urgent-care screen of a positive result. */
    private AppDriver urgentCare() {
        AppDriver app = signInAs(CARE_EMAIL, CARE_PASSWORD).act("tap:imgSideMenu");
        // the drawer's slide-in is drawn frame by frame, which Robolectric does not do; its item is tapped as it is
        app.top().findViewById(R.id.layoutViewCovidStatus).performClick();
        app.settle();
        // Checks that the drawer item actually led to the urgent-care screen; other screens would
        // fail here, not later.
        assertTrue(app.top() instanceof UrgentMedicalAttentionRecommendedActivity);
        return app;
    }

    /** Steps through the dashboard cards with the arrow until one shows the title, then taps its button. */
    private static void openCard(AppDriver app, String title) {
        // Tries at most twelve card positions, advancing with the arrow after each miss, then
        // fails with the missing title.
        for (int i = 0; i < 12; i++) {
            android.view.ViewGroup cards = (android.view.ViewGroup) app.find("cardsRV");
            for (int n = 0; n < cards.getChildCount(); n++) {
                View card = cards.getChildAt(n);
                // Prints every card's texts, so a failing run shows which cards were seen.
                System.out.println("CARD " + textsOf(card));
                if (textsOf(card).contains(title)) {
                    View button = card.findViewById(R.id.cardsBtn);
                    // Some cards hide cardsBtn and use redirectLayout as their tap target instead.
                    if (button == null || !button.isShown()) button = card.findViewById(R.id.redirectLayout);
                    button.performClick();
                    app.settle();
                    return;
                }
            }
            app.act("tap:nextButtonLayout");
        }
        throw new AssertionError("no dashboard card " + title);
    }

    /**
     * Walks the view tree depth-first, recording a view's own text before its children's, so
     * labels on buttons and inputs are included too.
     */
    private static List<String> textsOf(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The row of the contact list on the shown tab whose name starts with the text, or null. */
    private static View contactRow(AppDriver app, String name) {
        // ViewPager lays its pages side by side, so only the page whose left edge equals the
        // pager's scroll offset is the visible tab.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) app.find("contactTracingPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() != pager.getScrollX()) continue;
            android.view.ViewGroup list = page.findViewById(R.id.recylerListPeoples);
            for (int n = 0; n < list.getChildCount(); n++) {
                android.widget.TextView txtName = list.getChildAt(n).findViewById(R.id.txtName);
                // Matches by prefix, so "Priya" finds the row shown as "Priya Natarajan". The
                // first match wins, and null comes back when no row on the shown tab matches.
                if (txtName.getText().toString().startsWith(name)) return list.getChildAt(n);
            }
        }
        return null;
    }

    /** Swipes the contact list to a tab (the tab strip's own smooth scroll is drawn frame by frame). */
    private static void showTab(AppDriver app, int tab) {
        ((androidx.viewpager.widget.ViewPager) app.find("contactTracingPager")).setCurrentItem(tab, false);
        app.settle();
    }

    private static void tapIn(AppDriver app, View row, int id) {
        row.findViewById(id).performClick();
        app.settle();
    }

    /** The latest toast's text, also when the toast has its own layout. */
    private static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A toast with its own layout carries its message in txtNoticeMsg; otherwise the plain
        // toast text is returned.
        View notice = t.getView() == null ? null : t.getView().findViewById(R.id.txtNoticeMsg);
        return notice != null ? ((android.widget.TextView) notice).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private String patientId() {
        // Reads the patient id from the session the app saved at sign-in.
        return new SharedPreferenceController(ctx).getUserSession().getPatientId();
    }

    private String token() {
        // Returns the stored token exactly as saved; the download test shows the app sends this
        // value verbatim as its Authorization header.
        return new SharedPreferenceController(ctx).getValue("ACCESS_TOKEN");
    }

    private JsonArray contacts(AppDriver app) throws Exception {
        return call(app, "GET", "quarantineContact/" + patientId()).getAsJsonArray();
    }

    private JsonArray tasks(AppDriver app) throws Exception {
        return call(app, "GET", "tasks/" + patientId() + "/appointments").getAsJsonArray();
    }

    private JsonObject mail(AppDriver app, String email, String subject) throws Exception {
        return find(call(app, "GET", "mailer/email-history?email=" + email).getAsJsonArray(), "subject", subject);
    }

    /**
     * Returns the first object whose key holds a string equal to the value. Missing and JSON-null
     * keys are skipped, and null means no match, which tests use to prove a deletion.
     */
    private static JsonObject find(JsonElement list, String key, String value) {
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    private static DownloadManager.Request lastDownload() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request last = null;
        // Tries every id from 0 up to the request count plus one and keeps the last non-null
        // request; with two requests, ids 0 to 3 are tried and the highest one found wins.
        for (long id = 0; id <= shadowOf(dm).getRequestCount() + 1; id++) {
            if (shadowOf(dm).getRequest(id) != null) last = shadowOf(dm).getRequest(id);
        }
        return last;
    }

    /** Joins the telehealth clinic's queue on the server for the care account, as a test result's consultation request does. */
    private static String joinTelehealthQueue() throws Exception {
        // Logs in directly against the server, independent of any app session, and adds the
        // "Bearer " prefix to the returned access_token itself.
        JsonObject login = JsonParser.parseString(call("POST", "accounts/loginFunction/", null,
                "{\"username\":\"" + CARE_EMAIL + "\",\"password\":\"" + CARE_PASSWORD + "\"}")).getAsJsonObject();
        String bearer = "Bearer " + login.get("access_token").getAsString();
        JsonObject task = JsonParser.parseString(call("POST", "telehealth/joinQueue", bearer,
                "{\"clinicId\":\"" + TELEHEALTH_CLINIC + "\"}")).getAsJsonObject();
        // The joinQueue response's id is the telehealth task that the tests later check through
        // queueCheck or delete.
        return task.get("id").getAsString();
    }

    /** A request to the replacement server with the signed-in user's token. */
    private JsonElement call(AppDriver app, String method, String path) throws Exception {
        // Uses the token saved by the app, so this helper only works after a sign-in has stored
        // one.
        return JsonParser.parseString(call(method, path, token(), null));
    }

    private static String call(String method, String path, String authorization, String json) throws Exception {
        // The system property is joined directly with "api/", so it must end in a slash for the
        // paths to form correctly.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("curapatient.server") + "api/" + path).openConnection();
        c.setRequestMethod(method);
        if (authorization != null) c.setRequestProperty("Authorization", authorization);
        // A body is written only when JSON is given, and the JSON content type is set only then;
        // plain GET and DELETE calls send none.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status of 300 or above fails the test, with the method, path and status in the
        // message, before the body is read.
        assertTrue(method + " " + path + " -> " + c.getResponseCode(), c.getResponseCode() < 300);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            // ISO-8859-1 maps each byte to exactly one character, so binary bodies such as the PDF
            // survive intact for the prefix and text checks.
            return b.toString(StandardCharsets.ISO_8859_1);
        }
    }
}
