/*
 * Drives the sign-in flows end to end through AppDriver and checks them against the server named
 * by the curapatient.server property: launching, the first-run disclaimer and permissions, login,
 * quick registration, one-time codes, and forgotten and changed passwords. Before each test,
 * standard output is teed into a buffer so the one-time codes that the server prints to this
 * process's output can be read back by code(). After each test the real output is restored. Setup
 * and teardown both clear the cached login header to mimic a new process. Helpers chain act()
 * calls from the welcome screen and read toasts, and they call the server's HTTP endpoints
 * directly to confirm password changes and to put the seeded password back.
 */
package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valralio.curapatient.activity.ActivityLoginSecurely;
import com.valralio.curapatient.activity.ActivityUpdatePassword;
import com.valralio.curapatient.activity.ForgotPasswordActivity;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.ActivityServiceAssessments;
import com.valralio.curapatient.activity.OTPVerificationActivity;
import com.valralio.curapatient.activity.YourAccountInformationActivity;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start, the welcome screen, disclaimer and permissions, sign-in, quick registration, one-time code, forgotten and new passwords. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Copy of everything written to standard output during the test; code() scans it for printed
     * one-time codes.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The real standard output, kept so the tee can still print and restoreConsole can put it
     * back.
     */
    private PrintStream out;
    /** Screens the app started. */
    private final List<String> opened = new ArrayList<>();

    @Before
    public void watchServerConsole() {
        // Clears any header that a previous test left in the static cache.
        freshProcess();
        out = System.out;
        // Autoflushing stream that writes each byte both to the real output and to the buffer.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                console.write(b);
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(out);
        freshProcess();
    }

    /** The login header is cached in a static field; a new process starts without it. */
    private static void freshProcess() {
        new SharedPreferenceController(RuntimeEnvironment.getApplication()).clearLoginHeader();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void startRestoresTheStoredSession() {
        assertTrue(new AppDriver().signIn().top() instanceof MainActivity);
        // Mimics a process restart after sign-in, so reaching MainActivity again depends only on
        // what the first sign-in stored.
        freshProcess();
        AppDriver again = new AppDriver().launch().act("wait:3000");
        assertTrue(again.top() instanceof MainActivity);
    }

    @Test
    public void welcomeScreenShowsServicesAndFeedAndAServiceStartsItsAssessmentWithoutLogin() throws Exception {
        AppDriver d = welcome();
        assertEquals("COVID", d.text("serviceNameTV"));
        assertEquals("Flu season is here", d.text("titleTV"));
        // The assessment screen is opened by the app but not followed here: it belongs to the service-request jobs.
        d.find("serviceLayout").performClick();
        // Polls up to 300 times with 10 ms sleeps, about three seconds, and idles the main looper
        // each time, because the next screen may be started only after background work ends.
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // peek reads the next started intent without removing it from the queue.
            started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(ActivityServiceAssessments.class.getName(), started.getComponent().getClassName());
        // The extra carries the CarePlan behind the tapped row; its name is the full plan name,
        // not the row's label COVID.
        assertEquals("COVID-19 Vaccination", ((CarePlan) started.getSerializableExtra("carePlan")).getName());
    }

    @Test
    public void disclaimerThenDisclosureThenThePermissionsAreAsked() {
        AppDriver d = firstRun();
        // A first run opens on the disclaimer rather than the welcome screen.
        assertEquals(string(R.string.disclaimer), d.text("titleTV"));
        d.act("tap:iAgreeLayout");
        // Agreeing stores IS_FIRST_TIME_LOGIN as true in the shared preferences.
        assertTrue(new SharedPreferenceController(d.top()).getBooleanValue("IS_FIRST_TIME_LOGIN"));
        // the disclosure's arrows show, and the first tap opens a section's detail
        assertNotNull(((ImageView) d.find("locationExpandIV")).getDrawable());
        assertTrue(d.act("tap:locationExpandIV").find("locationDetailTV").isShown());
        d.act("tap:continueBtn");
        ShadowActivity.PermissionsRequest asked = shadowOf(d.top()).getLastRequestedPermission();
        // Fine location must be among the permissions asked for; other permissions may come in the
        // same request.
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // allow answers the pending request as granted, which the permission check below confirms.
        d.act("allow");
        assertEquals(PackageManager.PERMISSION_GRANTED, d.top().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        d.act("tap:signInSecurelyBtn");
        assertTrue(d.find("usernameET").isShown());
    }

    @Test
    public void signInOpensTheDashboard() {
        AppDriver d = new AppDriver().signIn();
        assertTrue(d.top() instanceof MainActivity);
        assertTrue(new SharedPreferenceController(d.top()).isUserLoggedIn());
    }

    @Test
    public void quickRegistrationCreatesTheAccountAndAsksHowToConfirmIt() {
        String email = newEmail();
        AppDriver d = register(email);
        assertEquals(email, d.text("userEmailTextView"));
        assertEquals("true", get("accounts/exist?email=" + email));
    }

    @Test
    public void theCodeFromTheServerSignsInAndOpensSetPassword() {
        String email = newEmail();
        AppDriver d = register(email).act("tap:emailRB").act("tap:verifyBtn");
        assertTrue(d.top() instanceof OTPVerificationActivity);
        typeCode(d, code(email)).act("tap:verifyOTP");
        assertTrue(d.top() instanceof ActivityUpdatePassword);
        // After a sign-in by code there is no old password to ask for, so the old-password layout
        // is hidden.
        assertFalse(d.find("newPasswordET").getRootView().findViewById(R.id.oldPass_textlaout).isShown());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndTheNewOneSignsIn() {
        String email = newEmail();
        register(email);
        // Typing the user name before tapping the link makes the forgot-password screen open
        // prefilled, as checked below.
        AppDriver d = welcome().act("tap:signInSecurelyBtn").act("type:usernameET=" + email).act("tap:forgotPasswordTV");
        assertTrue(d.top() instanceof ForgotPasswordActivity);
        assertEquals(email, d.text("forgotEmailET"));
        d.act("tap:forgotPasswordBTN");
        typeCode(d, code(email)).act("tap:verifyOTP");
        // The same value goes in both fields, so the match check passes.
        d.act("type:newPasswordET=Reset#2026x").act("type:confirmPasswordET=Reset#2026x").act("tap:confrimPasswordBTN");
        // Back on the login sheet, filled with the new credentials.
        assertTrue(d.top() instanceof ActivityLoginSecurely);
        assertEquals(email, d.text("usernameET"));
        assertEquals("Reset#2026x", d.text("passwordET"));
        d.act("tap:loginBtn");
        // opened holds the names logged by the driver with the "-- started .activity." prefix
        // removed, so it shows that MainActivity was started even if another screen is now on top.
        assertTrue(opened.contains("MainActivity"));
        // Checked against the server directly, not only through the app.
        assertTrue(serverAccepts(email, "Reset#2026x"));
    }

    @Test
    public void forcedChangeSetsTheNewPasswordAndOpensTheDashboard() {
        // This account is answered with the account-disabled message, whose positive button leads
        // to the password update.
        AppDriver d = signIn("renew@example.com", "Renew#2026");
        assertEquals(string(R.string.account_disable_msg), ((TextView) d.dialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) d.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click runs outside act(), so the driver is settled by hand before the top screen is
        // read.
        d.settle();
        assertTrue(d.top() instanceof ActivityUpdatePassword);
        d.act("type:newPasswordET=Renewed#2026").act("type:confirmPasswordET=Renewed#2026").act("tap:confrimPasswordBTN");
        // The dashboard opens, and asks this patient to complete the profile first.
        assertTrue(opened.contains("MainActivity"));
        assertTrue(d.top() instanceof YourAccountInformationActivity);
        assertTrue(serverAccepts("renew@example.com", "Renewed#2026"));
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void anExpiredStoredSessionGoesToTheLoginScreen() {
        SharedPreferenceController prefs = new SharedPreferenceController(RuntimeEnvironment.getApplication());
        // A stored token paired with a login header built from it; the launcher must end on the
        // login screen instead of the dashboard.
        prefs.setValue("ACCESS_TOKEN", "Bearer expired");
        prefs.storeLoginHeader(Utils.getLoginHeader(prefs, "patient"));
        AppDriver d = new AppDriver().launch().act("wait:3000");
        assertTrue(d.top() instanceof ActivityLoginSecurely);
    }

    @Test
    public void deniedPermissionsOfferTheSettingsAndBackOnTheDisclosureLeavesTheApp() {
        AppDriver d = firstRun().act("tap:iAgreeLayout").act("tap:continueBtn");
        List<String> log = new ArrayList<>();
        // Sends the driver's log to a list so the settings intent it reports can be searched.
        d.log = log::add;
        d.act("deny").act("tap:settingsLayout");
        // A failure message shows the whole log.
        assertTrue(log.toString(), log.toString().contains("APPLICATION_DETAILS_SETTINGS"));

        d.act("tap:signInSecurelyBtn");
        // The sign-in tap shows a dialog here; a back key sent to that dialog must finish the
        // disclosure activity.
        d.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(d.top().isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheAppsErrorAndAnEmptyOneIsNotSent() {
        AppDriver d = signIn(AppDriver.SEEDED_EMAIL, "Wrong#2026");
        assertEquals(string(R.string.invalid_username_password_error), ((TextView) d.dialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(d.top() instanceof ActivityLoginSecurely);

        // Dismissed by hand so the next taps reach the login sheet.
        d.dialog().dismiss();
        // An empty password is caught with a plain toast, unlike the dialog that a wrong one gets.
        d.act("type:passwordET=").act("tap:loginBtn");
        assertEquals(string(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof ActivityLoginSecurely);
    }

    @Test
    public void registrationRefusesABadEmailAShortPhoneAndATakenEmail() {
        // A ten-digit phone with a malformed email, so only the email check can fail.
        AppDriver d = welcome().act("tap:createAccountTV").act("type:emailET=not-an-email").act("type:phoneNumberET=5550101234").act("tap:registerBtn");
        assertEquals(string(R.string.valid2_emailAddress), notice());
        // A fresh valid email with six digits isolates the length check.
        d.act("type:emailET=" + newEmail()).act("type:phoneNumberET=555010").act("tap:registerBtn");
        assertEquals(string(R.string.valid_phnno_length), notice());
        // a cleared phone field is empty, not a lone "(" left by the mask
        d.act("type:phoneNumberET=").act("tap:registerBtn");
        assertEquals(string(R.string.valid_phnno), notice());
        // SEEDED_EMAIL already has an account, so only the taken-address check is left.
        d.act("type:emailET=" + AppDriver.SEEDED_EMAIL).act("type:phoneNumberET=5550101234").act("tap:registerBtn");
        assertEquals(string(R.string.address_alrady_exist), notice());
        // After every refusal, the registration form is still shown.
        assertTrue(d.find("registerBtn").isShown());
    }

    @Test
    public void aWrongCodeIsRefusedAndResendPrintsANewOne() {
        String email = newEmail();
        AppDriver d = register(email).act("tap:emailRB").act("tap:verifyBtn");
        String first = code(email);
        // Picks a code that cannot equal the printed one: 000000, or 111111 if 000000 was the
        // printed code.
        typeCode(d, first.equals("000000") ? "111111" : "000000").act("tap:verifyOTP");
        assertEquals(string(R.string.please_try_again), notice());
        assertTrue(d.top() instanceof OTPVerificationActivity);
        // The resend makes the server print another code, and code() returns the latest one.
        d.act("tap:resend_verification");
        typeCode(d, code(email)).act("tap:verifyOTP");
        assertTrue(d.top() instanceof ActivityUpdatePassword);
    }

    @Test
    public void forgotPasswordRefusesAnUnknownUserAndAnEmptyField() {
        AppDriver d = welcome().act("tap:signInSecurelyBtn").act("type:usernameET=nobody@example.com").act("tap:forgotPasswordTV")
                .act("tap:forgotPasswordBTN");
        assertEquals(string(R.string.user_not_exist), notice());
        d.act("type:forgotEmailET=").act("tap:forgotPasswordBTN");
        // An empty field gets a plain toast, not the notice view that notice() reads.
        assertEquals(string(R.string.enterEmailTxt), ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof ForgotPasswordActivity);
    }

    @Test
    public void fromTheMenuTheOldPasswordMustMatchAndTheNewOneFollowTheRules() {
        // The drawer is opened by drawing frames so that its items can take taps.
        AppDriver d = openMenu(new AppDriver().signIn()).act("tap:layoutSetPassword");
        assertTrue(d.top() instanceof ActivityUpdatePassword);
        // The old password is right but the new one is too weak, so only the strength rule fails.
        d.act("type:oldPasswordET=" + AppDriver.SEEDED_PASSWORD).act("type:newPasswordET=weak").act("type:confirmPasswordET=weak").act("tap:confrimPasswordBTN");
        assertEquals(string(R.string.enter_Valid_password), notice());
        // Now the new password is strong but the confirmation differs.
        d.act("type:newPasswordET=Second#2026").act("type:confirmPasswordET=Other#2026").act("tap:confrimPasswordBTN");
        assertEquals(string(R.string.password_not_match), notice());
        // The confirmation now matches but the old password is wrong; the server refuses, and the
        // check below confirms the seeded password is unchanged.
        d.act("type:oldPasswordET=Wrong#2026").act("type:confirmPasswordET=Second#2026").act("tap:confrimPasswordBTN");
        assertEquals(string(R.string.enter_valid_credentials), notice());
        assertTrue(serverAccepts(AppDriver.SEEDED_EMAIL, AppDriver.SEEDED_PASSWORD));
        try {
            // Only now are all three fields right; the finally puts the seeded password back even
            // if an assert here fails.
            d.act("type:oldPasswordET=" + AppDriver.SEEDED_PASSWORD).act("tap:confrimPasswordBTN");
            assertEquals(string(R.string.password_updated), notice());
            assertTrue(d.top() instanceof MainActivity);
            assertTrue(serverAccepts(AppDriver.SEEDED_EMAIL, "Second#2026"));
        } finally {
            restoreSeededPassword("Second#2026");
        }
    }

    // ---------------------------------------------------------------- helpers

    private AppDriver welcome() {
        AppDriver d = new AppDriver();
        // Each started screen is logged as "-- started .activity.Name", so stripping the prefix
        // leaves the bare class name in opened; other log lines go in unchanged.
        d.log = line -> opened.add(line.replace("-- started .activity.", ""));
        return d.launch().act("wait:3000");
    }

    /** The launcher on a device where the app has not been given its permissions yet. */
    private AppDriver firstRun() {
        return new AppDriver(true).launch().act("wait:3000");
    }

    private AppDriver signIn(String email, String password) {
        return welcome().act("tap:signInSecurelyBtn").act("type:usernameET=" + email).act("type:passwordET=" + password).act("tap:loginBtn");
    }

    /** Quick registration from the welcome screen; ends on "confirm your account". */
    private AppDriver register(String email) {
        // Seven random digits after 555 give ten digits: 0.0421337 × 10,000,000 gives 421337,
        // which formats as 0421337, giving 5550421337.
        String phone = "555" + String.format("%07d", (int) (Math.random() * 10_000_000));
        return welcome().act("tap:createAccountTV").act("type:emailET=" + email).act("type:phoneNumberET=" + phone).act("tap:registerBtn");
    }

    /** Opens the drawer; its slide runs as frames are drawn, so frames are drawn while it opens. */
    private static AppDriver openMenu(AppDriver d) {
        d.act("tap:imgSideMenu");
        View decor = d.top().getWindow().getDecorView();
        // Draws into a throwaway bitmap of the window's size, so decor must already have a nonzero
        // width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames with 16 ms waits give about a second of animation.
        for (int frame = 0; frame < 60; frame++) {
            decor.draw(canvas);
            d.act("wait:16");
        }
        return d;
    }

    private static AppDriver typeCode(AppDriver d, String code) {
        for (int i = 0; i < 6; i++) {
            // One digit goes into each box, otp_1 to otp_6, so code needs at least six characters.
            d.act("type:otp_" + (i + 1) + "=" + code.charAt(i));
        }
        return d;
    }

    /** The last one-time code the server printed for that user. */
    private String code(String user) {
        // Pattern.quote makes the dots in the address match literally; the group captures the
        // six-digit code.
        Matcher m = Pattern.compile("\\[server] one-time code for " + Pattern.quote(user) + ": (\\d{6})").matcher(console.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        if (code == null) throw new AssertionError("no code printed for " + user);
        return code;
    }

    private static String newEmail() {
        // nanoTime makes each address unique within a run, so registration never hits the
        // taken-email check.
        return "quick" + System.nanoTime() + "@example.com";
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String notice() {
        // The app's notices are toasts with their own view; the message TextView inside that view
        // is read.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtNoticeMsg)).getText().toString();
    }

    private static String get(String path) {
        return call("GET", path, null);
    }

    private static boolean serverAccepts(String email, String password) {
        try {
            // call() turns any non-200 answer or I/O error into IllegalStateException, which is
            // read here as a refusal.
            call("POST", "accounts/loginFunction/", "username=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8));
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Puts the seeded account's password back (other test classes sign in with it). */
    private static void restoreSeededPassword(String current) {
        // Does nothing if the given password no longer signs in, for example when the change never
        // happened.
        if (!serverAccepts(AppDriver.SEEDED_EMAIL, current)) return;
        String login = call("POST", "accounts/loginFunction/", "username=" + URLEncoder.encode(AppDriver.SEEDED_EMAIL, StandardCharsets.UTF_8)
                + "&password=" + URLEncoder.encode(current, StandardCharsets.UTF_8), null);
        // The login answer is JSON carrying access_token, which is sent back in a Bearer header.
        String token = JsonParser.parseString(login).getAsJsonObject().get("access_token").getAsString();
        JsonObject body = new JsonObject();
        body.addProperty("oldPassword", current);
        body.addProperty("newPassword", AppDriver.SEEDED_PASSWORD);
        // A JSON body, so call() sends it as application/json.
        call("POST", "accounts/updatePassword/Mobile", body.toString(), "Bearer " + token);
    }

    private static String call(String method, String path, String form) {
        return call(method, path, form, null);
    }

    private static String call(String method, String path, String body, String authorization) {
        try {
            // The path is appended to the property's value with no separator added, so the base
            // URL must end in a slash.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("curapatient.server") + path).openConnection();
            c.setRequestMethod(method);
            if (authorization != null) c.setRequestProperty("Authorization", authorization);
            if (body != null) {
                c.setDoOutput(true);
                // A body starting with { is sent as JSON; any other body is sent as a form.
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 throws, with the method, path and status in the message.
            if (c.getResponseCode() != 200) throw new IllegalStateException(method + " " + path + ": " + c.getResponseCode());
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
