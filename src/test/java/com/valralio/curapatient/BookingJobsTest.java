package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.utils.SharedPreferenceController;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Jobs J9-J14: dashboard, service catalogue and request form, clinic and slot, booking, the appointment day. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
    private static final String PASSWORD = "Booking#2026";
    private String email;

    @Before
    public void freshPatient() throws Exception {
        new SharedPreferenceController(RuntimeEnvironment.getApplication()).clearLoginHeader();
        new AppDriver();
        email = "booking-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        call("POST", "patients", null, "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\",\"careplanName\":\"Healthy Adult\","
                + "\"organizationId\":\"YOUR_ORGANIZATION_ID\",\"updateInsurance\":{\"insuranceCompanyName\":\"Blue Valley Health Plan\"},"
                + "\"patientInfo\":{\"firstName\":\"Sam\",\"lastName\":\"Park\",\"birthday\":\"04/02/1988\",\"gender\":\"Male\","
                + "\"phoneNumber\":\"5550100999\",\"race\":\"Asian\",\"ethnicity\":\"Not Hispanic or Latino\","
                + "\"homeAddress\":{\"address1\":\"7 Palm Avenue\",\"city\":\"Fresno\",\"state\":\"CA\",\"zipcode\":\"93704\","
                + "\"gpsLatitude\":36.79,\"gpsLongitude\":-119.8}}}");
    }

    @After
    public void forgetLogin() {
        new SharedPreferenceController(RuntimeEnvironment.getApplication()).clearLoginHeader();
    }

    @Test
    public void explore() {
        AppDriver d = signIn();
        RecyclerView cards = (RecyclerView) d.find("cardsRV");
        cards.scrollToPosition(2);
        d.settle();
        d.act("tap:serviceRL@1");
        System.out.println("#### top " + d.top());
        dump(d.top().getWindow().getDecorView(), "");
    }

    // ---------------------------------------------------------------- helpers

    private AppDriver signIn() {
        return new AppDriver().launch().act("wait:3000").act("tap:signInSecurelyBtn")
                .act("type:usernameET=" + email).act("type:passwordET=" + PASSWORD).act("tap:loginBtn");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.equals(" \"\"")) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /** A call to the replacement server, as another client would make it; returns the reply. */
    private static String call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("curapatient.server") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        String reply = new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        if (code != 200) throw new IllegalStateException(method + " " + path + ": " + code + " " + reply);
        return reply;
    }
}
