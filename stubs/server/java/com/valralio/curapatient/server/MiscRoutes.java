// Replacement server for the app's unavailable backend: contacts and visited locations, messages,
// activities, providers and care team, the public feed, insurance payers and generated icons.
package com.valralio.curapatient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static com.valralio.curapatient.server.ReplacementServer.fail;
import static com.valralio.curapatient.server.Store.arr;
import static com.valralio.curapatient.server.Store.list;
import static com.valralio.curapatient.server.Store.num;
import static com.valralio.curapatient.server.Store.o;
import static com.valralio.curapatient.server.Store.str;
import static com.valralio.curapatient.server.Store.sub;

final class MiscRoutes {
    private static final boolean AUTH = true, OPEN = false;
    private static final String[] CONTACT_FIELDS = {"firstName", "lastName", "email", "phoneNumber", "date", "patientInfo"};

    private MiscRoutes() {
    }

    /** A square PNG coloured from the key with its initial letter, for service, therapy and provider icons. */
    static ReplacementServer.Raw icon(String key, String label) throws Exception {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.setFont(g.getFont().deriveFont(56f));
        g.drawString(label.isEmpty() ? "?" : label.substring(0, 1).toUpperCase(), 42, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new ReplacementServer.Raw(200, "image/png", out.toByteArray());
    }

    private static JsonObject contact(Store st, ReplacementServer.Req q, String id) {
        JsonObject c = st.get("contacts", id);
        st.patient(q, str(c, "patientId"));
        return c;
    }

    private static JsonObject email(Store st, ReplacementServer.Req q, String id) {
        JsonObject m = st.get("emails", id);
        st.patient(q, str(m, "patientId"));
        return m;
    }

    static void register(ReplacementServer s) {
        Store st = s.store;

        // ---- contacts (contact tracing)

        s.on("POST", "quarantineContact/{}/addQuarantineContacts", AUTH, q -> {
            st.patient(q, q.p(0));
            JsonArray added = new JsonArray();
            for (JsonObject r : list(q.obj().get("requests"))) {
                JsonObject c = r.deepCopy();
                c.remove("id");
                c.remove("selected");
                c.addProperty("patientId", q.p(0));
                c.addProperty("dateCreated", Store.now());
                added.add(st.put("contacts", c).deepCopy());
            }
            return added;
        });

        s.on("GET", "quarantineContact/{}", AUTH, q -> {
            st.patient(q, q.p(0));
            List<JsonObject> mine = st.where("contacts", c -> q.p(0).equals(str(c, "patientId")));
            mine.sort(Comparator.comparing((JsonObject c) -> num(c, "dateCreated")).reversed());
            return arr(mine);
        });

        s.on("POST", "quarantineContact/{}/", AUTH, q -> {
            JsonObject c = contact(st, q, str(q.obj(), "id"));
            for (String k : CONTACT_FIELDS) {
                if (q.obj().has(k) && !q.obj().get(k).isJsonNull()) c.add(k, q.obj().get(k));
            }
            return c;
        });

        s.on("POST", "quarantineContact/{}/Delete", AUTH, q -> {
            contact(st, q, str(q.obj(), "id"));
            st.t("contacts").remove(str(q.obj(), "id"));
            return o("id", str(q.obj(), "id"), "message", "Contact deleted");
        });

        s.on("POST", "quarantineContact/{}/inform", AUTH, q -> {
            JsonObject c = contact(st, q, q.p(0));
            c.addProperty("informStatus", "INFORMED");
            c.addProperty("dateInformed", Store.now());
            return c;
        });

        // ---- home and visited locations

        s.on("POST", "locations/{}/createPatientQuarantineLocation", AUTH, q -> {
            st.patient(q, q.p(0));
            JsonObject in = sub(q.obj(), "updatePersonalInfo") != null ? sub(q.obj(), "updatePersonalInfo") : q.obj();
            Long reported = num(in, "dateReported");
            return st.put("visits", o("patientId", q.p(0), "name", str(in, "address"), "address1", str(in, "address"),
                    "city", str(in, "city"), "state", str(in, "state"), "zipcode", str(in, "zipCode"),
                    "gpsLatitude", in.get("gpsLat"), "gpsLongitude", in.get("gpsLong"),
                    "dateCreated", reported == null || reported == 0 ? Store.now() : reported, "duration", in.get("duration")));
        });

        s.on("GET", "locations/{}/getAllPatientQuarantineLocations", AUTH, q -> {
            st.patient(q, q.p(0));
            List<JsonObject> mine = st.where("visits", v -> q.p(0).equals(str(v, "patientId")));
            mine.sort(Comparator.comparing((JsonObject v) -> num(v, "dateCreated")).reversed());
            return arr(mine);
        });

        s.on("GET", "locations/{}", AUTH, q -> st.patient(q, q.p(0)).getAsJsonObject("location"));

        // ---- messages and activities

        s.on("GET", "mailer/email-history", AUTH, q -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mails = st.where("emails", m -> q.q("email") != null && q.q("email").equalsIgnoreCase(str(m, "email"))
                    && st.mayAccess(q.account, str(m, "patientId")));
            mails.sort(Comparator.comparing((JsonObject m) -> num(m, "sentAt")).thenComparing(m -> num(m, "id")).reversed());
            for (JsonObject m : mails) {
                JsonObject c = m.deepCopy();
                c.remove("content");
                c.addProperty("dateCreated", Store.fmt(num(m, "sentAt"), "MM/dd/yyyy hh:mm a"));
                out.add(c);
            }
            return out;
        });

        s.on("POST", "mailer/{}/read", AUTH, q -> {
            email(st, q, q.p(0)).addProperty("read", true);
            return text("ok");
        });

        s.on("GET", "mailer/s3-email-content", AUTH, q -> {
            JsonObject m = st.where("emails", x -> str(x, "fileName").equals(q.q("fileName"))).stream().findFirst()
                    .orElseThrow(() -> fail(404, "Unknown message file"));
            email(st, q, str(m, "id"));
            // the app saves the content as a PDF and opens it with a PDF viewer
            return new ReplacementServer.Raw(200, "application/pdf", CareRoutes.pdfBytes(List.of(str(m, "subject"), str(m, "content"))));
        });

        s.on("PUT", "activties/{}/read", AUTH, q -> {
            JsonObject a = st.get("activities", q.p(0));
            st.patient(q, str(a, "patientId"));
            a.addProperty("read", true);
            return a;
        });

        s.on("GET", "patients/{}/activitiesByDay", AUTH, q -> {
            st.patient(q, q.p(0));
            JsonArray out = new JsonArray();
            st.where("activities", a -> q.p(0).equals(str(a, "patientId"))
                    && (q.q("date") == null || q.q("date").equals(Store.day(num(a, "dateCreated"))))).forEach(a -> out.add(st.feedItem(a)));
            return out;
        });

        // ---- providers and care team

        s.on("GET", "performers", AUTH, q -> o("content", arr(st.where("performers", p -> true))));
        s.on("GET", "performers/{}", AUTH, q -> st.get("performers", q.p(0)));
        s.on("GET", "performers/{}/picture/{}", OPEN, q -> {
            JsonObject p = st.get("performers", q.p(0));
            return icon("performer" + q.p(0), String.valueOf(str(p, "lastName")));
        });

        s.on("POST", "members", AUTH, q -> {
            JsonObject b = q.obj();
            st.patient(q, str(b, "patientId"));
            st.get("performers", str(b, "performerId"));
            return st.put("members", o("patientId", str(b, "patientId"), "performerId", str(b, "performerId"), "roleId", str(b, "roleId")));
        });

        s.on("GET", "patients/{}/members", AUTH, q -> {
            st.patient(q, q.p(0));
            JsonArray team = new JsonArray();
            for (JsonObject m : st.where("members", m -> q.p(0).equals(str(m, "patientId")))) {
                JsonObject p = st.get("performers", str(m, "performerId"));
                team.add(o("id", str(m, "id"), "performerId", str(p, "id"), "firstName", str(p, "firstName"),
                        "lastName", str(p, "lastName"), "role", str(p, "title"), "orgName", str(p, "organization")));
            }
            return o("teamMember", team);
        });

        // ---- public data

        s.on("GET", "accounts/OthenaFeed", OPEN, q -> arr(st.where("feed", f -> true)));
        s.on("GET", "insurance/payers", OPEN, q -> arr(st.where("payers", p -> true)));
        s.on("GET", "meta/getPillModelVersion", AUTH, q -> st.settings.get("pillModelVersion"));

        s.on("GET", "masterData/{}/picture/{}", OPEN, q -> icon("service" + q.p(0), serviceName(st, q.p(0))));
        s.on("GET", "masterData/{}/picture", OPEN, q -> icon("category" + q.p(0), q.p(0)));
        s.on("GET", "meta/service/{}/image/{}", OPEN, q -> icon("service" + q.p(0), serviceName(st, q.p(0))));
        s.on("GET", "meta/therapy/{}/image/{}", OPEN, q -> icon("therapy" + q.p(0), "T"));
    }

    /** Plain text for Call<String> replies (ApiClient puts the scalars converter first). */
    static ReplacementServer.Raw text(String value) {
        return new ReplacementServer.Raw(200, "text/plain", value.getBytes(StandardCharsets.UTF_8));
    }

    private static String serviceName(Store st, String id) {
        for (JsonObject svc : st.t("services").values()) {
            if (id.equals(str(svc, "id")) || id.equals(str(svc, "imageId"))) return str(svc, "name");
            for (JsonObject child : list(svc.get("masterDataResourceList"))) {
                if (id.equals(str(child, "id")) || id.equals(str(child, "imageId"))) return str(child, "name");
            }
        }
        return id;
    }
}
