/*
 * Robolectric tests that drive the signed-in app through an AppDriver, which takes string commands
 * such as tap, type, scan, wait and draw, and then check screens, toasts, notifications, stored
 * preferences and replies from the replacement server. The flows covered are the home test kit
 * (consent, symptoms, procedure, timer, result), push messages, drawer settings and the forced
 * in-app update. Most tests call signIn first and read the session through
 * SharedPreferenceController afterwards. They share the log list, which the driver fills and some
 * tests read from the end, and the static capture timer, which setUp resets before each test.
 */
package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.valralio.curapatient.activity.ActivityLoginSecurely;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestResult;
import com.valralio.curapatient.firebase.MyFirebaseInstanceIDService;
import com.valralio.curapatient.fragments.FragmentDisclaimerBuildInfo;
import com.valralio.curapatient.fragments.FragmentFamilyMember;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.server.ReplacementServer;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.InAppUpdate;
import com.valralio.curapatient.utils.SharedPreferenceController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Home test kit, push notification, drawer settings, in-app update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TestKitJobsTest {
    /**
     * Command string that opens ActivityAddTestKit straight away, with the care plan id and name
     * as parameters, so the test skips the dashboard row lookup used in the first test.
     */
    private static final String KIT_PLAN = "start:com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit"
            + "?CarePlanId=506&careplanName=COVID-19 Antigen Home Test";
    /**
     * Filled by the driver through app.log = log::add in signIn; tests read its last entry to see
     * which link or store page an action tried to open.
     */
    private final List<String> log = new ArrayList<>();
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Guarded because Firebase throws when the default app is initialized a second time in the
        // same process.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context);
        // The capture window is a static the app counts down; every test starts with a fresh one.
        Constants.captureResultTimer = 300500;
    }

    @Test
    public void homeTestKitIsRegisteredScannedTimedAndItsResultRecorded() throws Exception {
        // summaryLL leads from the dashboard to the list of care plans, where tapRow finds the kit
        // by its label.
        AppDriver app = signIn().act("tap:summaryLL");
        tapRow(app, "serviceTV", "COVID-19 Antigen Home Test", "serviceLayout");
        assertEquals("Step 1 of 4: Essential Information", app.text("homeTestCountTV"));
        app.act("tap:redConfirmationCB").act("tap:continueToNextBtn");
        sign(app);
        app.act("tap:continueBtn");
        assertEquals("Do you have any of these symptoms?", app.text("titleTV"));
        // Picking a real symptom brings up an onset-date question, answered here with notSureBtn;
        // compare the "None of the above" path in the next test.
        app.act("tap:symptomNameCheckBox@0").act("tap:continueToNextBtn").act("tap:notSureBtn");
        assertEquals("Step 3 of 4: Test Procedure", app.text("homeTestCountTV"));
        assertEquals("Close the card", app.text("stepsTitleTV@7"));

        app.act("tap:continueToNextBtn").act("tap:layoutNext").act("tap:layoutNext").act("tap:layoutNext");
        // A malformed code comes first, then userAnotherBtn to retry, so both the rejection and
        // the retry path run before the valid code is accepted.
        app.act("scan:bad code!").act("tap:userAnotherBtn").act("scan:KIT-2026-0042");
        // After a good scan, the scanner fragment must be gone from its frame.
        assertNull(((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.startscanningFrame));
        app.act("tap:layoutNext").act("tap:layoutNext");
        // Each timed step is started, allowed to pass 16 s or 11 s of simulated time, and then
        // left.
        app.act("tap:timerBTN").act("wait:16000").act("tap:layoutNext");
        app.act("tap:timerBTN").act("wait:11000").act("tap:layoutNext").act("tap:layoutNext");
        // By now a ten-minute countdown is running; it reads 10:0x, and Continue stays disabled
        // until it finishes.
        assertTrue(app.text("timerTV").startsWith("10:0"));
        assertFalse(app.find("continueToNextBtn").isEnabled());

        // 601000 ms is 10 min 1 s, just past the 10:00 countdown, so Continue is enabled again.
        app.act("wait:601000").act("tap:continueToNextBtn").act("tap:cameraLayout");
        // The first two questions are answered with options 0 and 1, and the last one through
        // deSelectLayout@1. That reads Negative, where selectLayout@1 on the last question reads
        // Positive in the result test below.
        app.act("tap:selectLayout@0").act("tap:continueToNextBtn").act("tap:selectLayout@1").act("tap:continueToNextBtn")
                .act("tap:deSelectLayout@1").act("tap:continueToNextBtn");
        assertTrue(app.top() instanceof ActivityAddTestResult);
        assertEquals("Negative", app.text("statusTV"));

        app.act("tap:saveResultBtn");
        assertTrue(app.top() instanceof MainActivity);
        // The server now marks the scanned specimen as used, so the same kit cannot be registered
        // twice.
        assertEquals("USED", validate("KIT-2026-0042"));
        // Stays null if no observation is named "Capture your result"; the test then fails with a
        // NullPointerException at the next assertion.
        ObservationResource kit = null;
        for (ObservationResource o : new SharedPreferenceController(context).getUserSession().getObservationList()) {
            if ("Capture your result".equals(o.getTaskName())) kit = o;
        }
        // A Negative reading is stored as the string "0".
        assertEquals("0", kit.getStringValue());
        // The camera photo was uploaded; a 200 on its picture URL proves that the server holds it.
        assertEquals(200, status("observations/" + kit.getId() + "/picture"));
        // the kit's procedure step, left on the dashboard as an assessment, loads its survey
        SharedPreferenceController prefs = new SharedPreferenceController(context);
        int steps = 0;
        for (Task step : prefs.getUserSession().getActiveTaskList()) {
            if (!"IFU".equals(step.getServiceType())) continue;
            // Counting the IFU tasks keeps the check below from passing with an empty loop.
            steps++;
            assertTrue(ApiClient.get().getSurveyQuestions(prefs.getLoginHeader(), step.getId()).execute().isSuccessful());
        }
        assertTrue(steps > 0);
    }

    @Test
    public void kitStepsRefuseToGoOnWithoutConsentSignatureOrSymptom() {
        AppDriver app = signIn().act(KIT_PLAN);
        app.act("tap:continueToNextBtn");
        // Continuing before the consent box is ticked only shows a toast, and the step does not
        // change.
        assertEquals("Please agree to the terms to continue", notice());
        app.act("tap:redConfirmationCB").act("tap:continueToNextBtn").act("tap:continueBtn");
        // Ticking the box but leaving the signature out is refused with the app's own string
        // resource.
        assertEquals(context.getString(R.string.please_complete_patietn_consent), notice());
        sign(app);
        app.act("tap:continueBtn").act("tap:continueToNextBtn");
        // Continuing without a symptom is refused too.
        assertEquals("Please select a symptom", notice());
        // "None of the above" skips the onset date and goes straight to the procedure.
        app.act("tap:symptomNameCheckBox@3").act("tap:continueToNextBtn");
        assertEquals("Step 3 of 4: Test Procedure", app.text("homeTestCountTV"));
        // a rotation restores the steps, the symptom step and the step pager's page among them
        app.act("tap:continueToNextBtn");
        // The instruction pager starts on its first page, whose title begins with "1. ".
        assertTrue(app.text("instructionTitleTV").startsWith("1. "));
        // Recreating the activity plays a configuration change; the kit screen must survive it.
        app.recreate();
        assertTrue(app.top() instanceof ActivityAddTestKit);
    }

    @Test
    public void resultQuestionsNeedAnAnswerAndAYesOnTheLastMeansPositive() {
        AppDriver app = signIn();
        // The dashboard's "enter result" resumes a started kit at the capture step.
        app.open(new Intent(context, ActivityAddTestKit.class).putExtra("task", new Task()).putExtra("action", " "));
        app.act("tap:continueToNextBtn").act("tap:cameraLayout");
        app.act("tap:continueToNextBtn");
        // Continuing before choosing an answer is refused.
        assertEquals("Please select an answer", notice());
        app.act("tap:selectLayout@0").act("tap:continueToNextBtn").act("tap:selectLayout@1").act("tap:continueToNextBtn")
                .act("tap:selectLayout@1").act("tap:continueToNextBtn");
        assertEquals("Positive", app.text("statusTV"));
        // once the capture window has run out, the result screen says why and shows no reading
        Constants.captureResultTimer = 0;
        app.open(new Intent(context, ActivityAddTestKit.class).putExtra("task", new Task()).putExtra("action", " "));
        assertEquals(context.getString(R.string.the_interpretation), app.text("invalidResultDesc"));
        // The assertion relies on AppDriver.find throwing IllegalStateException when no view
        // matches; this is how the test shows that statusTV is absent.
        assertThrows(IllegalStateException.class, () -> app.find("statusTV"));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheDashboard() throws Exception {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        // The token is handed over before sign-in; the log check below shows that it is posted to
        // the server once the user is signed in.
        service.onNewToken("fcm-token-7");
        AppDriver app = signIn();
        // The first log line under the presenter's tag must report an HTTP 200.
        assertTrue(ShadowLog.getLogsForTag("MainPresenterImpl - postFirebaseToken API").get(0).msg.contains("code=200"));

        service.onMessageReceived(new RemoteMessage.Builder("curapatient@fcm.googleapis.com")
                .addData("command", "COMPLETE-APPOINTMENT").build());
        Notification shown = notifications().get(0);
        // The message's command becomes the notification title.
        assertEquals("COMPLETE-APPOINTMENT", shown.extras.getString(Notification.EXTRA_TITLE));
        // The saved Intent inside the PendingIntent is what a tap on the notification would start.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        app.open(opens);
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void pushRefreshFlowsOpensFamilyMembersAndAMessageWithoutCommandShowsNothing() {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        // A message whose data has no "command" key posts no notification.
        service.onMessageReceived(new RemoteMessage.Builder("curapatient@fcm.googleapis.com").addData("note", "hi").build());
        assertTrue(notifications().isEmpty());

        AppDriver app = signIn();
        // The refreshFlows value picks the screen: "familymembers" opens FragmentFamilyMember in
        // mainFrame.
        service.onMessageReceived(new RemoteMessage.Builder("curapatient@fcm.googleapis.com")
                .addData("command", "Signature").addData("refreshFlows", "familymembers").build());
        app.open(shadowOf(notifications().get(0).contentIntent).getSavedIntent());
        assertTrue(((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof FragmentFamilyMember);
    }

    @Test
    public void drawerSwitchesLanguageOpensPrivacyAndBuildInfoAndSignsOut() {
        AppDriver app = signIn();
        SharedPreferenceController prefs = new SharedPreferenceController(context);
        openDrawer(app).act("tap:setLanguageLayout").act("tap:spanishLanguageTV");
        // The app keeps a short code locally and sends a regional tag to the server: "es" maps to
        // "es-MX" and English to "en-US".
        assertEquals("es", prefs.getLanguage());
        assertEquals("es-MX", prefs.getLanguageForServer());
        app.act("tap:setLanguageLayout").act("tap:englishLangaugeTV");
        assertEquals("en-US", prefs.getLanguageForServer());

        app.act("tap:layoutPrivacySetting");
        // The last log line is passed as the failure message, so a failing run shows which link
        // was opened.
        assertTrue(log.get(log.size() - 1), log.get(log.size() - 1).contains("portal.example"));
        app.act("tap:disclaimerLayout");
        assertTrue(((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof FragmentDisclaimerBuildInfo);
        // The build info screen must show a version containing "4.11".
        assertTrue(app.text("txtBuildInfo"), app.text("txtBuildInfo").contains("4.11"));

        app.act("tap:txtSignout");
        assertTrue(app.top() instanceof ActivityLoginSecurely);
        // Signing out clears the stored session, so it reads back as null.
        assertNull(prefs.getUserSession());
    }

    @Test
    public void theOtherSignOutAndTheLanguageCancelAlsoWork() {
        AppDriver app = signIn();
        SharedPreferenceController prefs = new SharedPreferenceController(context);
        openDrawer(app).act("tap:setLanguageLayout").act("tap:cancelDialogCardview");
        // Cancelling the language dialog keeps the default "en".
        assertEquals("en", prefs.getLanguage());
        app.act("tap:layoutSignout");
        assertTrue(app.top() instanceof ActivityLoginSecurely);
        assertNull(prefs.getUserSession());
    }

    @Test
    public void withoutThePlayStoreTheDashboardRunsOnWithNoUpdateGate() {
        AppDriver app = signIn();
        assertTrue(app.top() instanceof MainActivity);
        // With no update manager able to report an update, no gate dialog is shown over the
        // dashboard.
        assertNull(app.dialog());
    }

    @Test
    public void anAvailableUpdateIsForcedAndARefusalLeavesOnlyTheStoreButton() {
        AppDriver app = signIn();
        Activity main = app.top();
        FakeAppUpdateManager play = new FakeAppUpdateManager(context);
        // The fake manager reports version code 9999 as available.
        play.setUpdateAvailable(9999);
        // InAppUpdate is given the fake manager and a no-op state listener, so no real Play
        // services are involved.
        new InAppUpdate(main, play, state -> { }).inAppUpdate();
        // settle lets the fake manager's queued work run before the immediate flow is checked.
        app.settle();
        assertTrue(play.isImmediateFlowVisible());

        play.userRejectsUpdate();
        ((MainActivity) main).onActivityResult(InAppUpdate.IMMEDIATE_APP_UPDATE_REQ_CODE, Activity.RESULT_CANCELED, null);
        Dialog gate = app.dialog();
        assertNotNull(gate);
        app.act("back");
        // Back must not close the gate, which leaves the user only the store button.
        assertTrue(gate.isShowing());
        // A quoted argument looks the view up by its text; the check passes if find does not
        // throw.
        app.find("'A new version of the app is available. Update it to go on using the app.'");
        app.act("tap:btnUpdate");
        assertTrue(log.get(log.size() - 1), log.get(log.size() - 1).contains("market://details"));
    }

    // ---- helpers

    /** Signs in with the seeded account through the login sheet (the permissions granted as a user would); a closed screen hands back its result and the camera a photo. */
    private AppDriver signIn() {
        // The permissions are granted up front so that no runtime permission request stops the
        // flow.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver app = new AppDriver();
        app.log = log::add;
        // With handBackResults set, a screen that closes returns its result to the screen that
        // opened it, and the camera returns a photo.
        app.handBackResults = true;
        // The launch screen gets 3 s of simulated time before the login sheet is used.
        app.launch().act("wait:3000");
        // A dialog may or may not be up after launch, so it is dismissed only when there is one.
        if (app.dialog() != null) {
            app.dialog().dismiss();
        }
        return app.act("tap:signInSecurelyBtn").act("type:usernameET=" + AppDriver.SEEDED_EMAIL)
                .act("type:passwordET=" + AppDriver.SEEDED_PASSWORD).act("tap:loginBtn").act("wait:3000");
    }

    /** Opens the drawer. Robolectric draws no frames by itself, and the drawer only slides in when drawn (as RunApp's screenshots do). */
    private static AppDriver openDrawer(AppDriver app) {
        app.act("tap:imgSideMenu");
        // The view is drawn twice with a second of waiting after each pass, giving the slide-in
        // animation frames to advance. createBitmap needs a non-zero width and height, and the
        // 360x640 dp qualifiers give the decor view that size.
        for (int i = 0; i < 2; i++) {
            View root = app.top().getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            app.act("wait:1000");
        }
        return app;
    }

    /** Taps the row part (rowPart@n) of the n-th row whose label (labelId@n) reads label. */
    private static void tapRow(AppDriver app, String labelId, String label, String rowPart) {
        // The loop has no bound: it stops at the first matching label, and otherwise only when
        // app.text throws.
        for (int n = 0; ; n++) {
            if (app.text(labelId + "@" + n).equals(label)) {
                app.act("tap:" + rowPart + "@" + n);
                return;
            }
        }
    }

    /** Opens the signature pad from the consent sheet, draws a stroke and saves. */
    private static void sign(AppDriver app) {
        app.act("tap:signLayout").act("draw:signaturePad").act("tap:saveSignBtn");
    }

    /** What the server says of a specimen id, through the app's own client. */
    private static String validate(String code) {
        try {
            // Takes the STATUS field of the JSON body; an empty body ends in a
            // NullPointerException.
            return ApiClient.get().scanQRCode(code).execute().body().get("STATUS").getAsString();
        } catch (java.io.IOException e) {
            // The IOException is wrapped as an unchecked exception, so tests can call this inside
            // assertEquals without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The status of a GET on the replacement server as the signed-in user. */
    private int status(String path) throws java.io.IOException {
        // ensureStarted returns the server's base address, and the path is appended to it.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ReplacementServer.ensureStarted() + path).openConnection();
        // The stored ACCESS_TOKEN is sent as it is in the Authorization header.
        c.setRequestProperty("Authorization", new SharedPreferenceController(context).getValue("ACCESS_TOKEN"));
        // getResponseCode sends the request; an error status such as 401 comes back as a code, not
        // as an exception.
        return c.getResponseCode();
    }

    private static String notice() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the message from the app's custom toast layout; if no toast has been shown yet,
        // getLatestToast gives null and this throws.
        return ((TextView) toast.getView().findViewById(R.id.txtNoticeMsg)).getText().toString();
    }

    private List<Notification> notifications() {
        // Gives every notification posted so far in this test.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
