// Replacement server for the app's unavailable backend: registration, profile and insurance,
// pictures, family members and account switching, organizations and invitation codes.
package com.valralio.curapatient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static com.valralio.curapatient.server.ReplacementServer.fail;
import static com.valralio.curapatient.server.Store.arr;
import static com.valralio.curapatient.server.Store.o;
import static com.valralio.curapatient.server.Store.str;
import static com.valralio.curapatient.server.Store.sub;

final class PatientRoutes {
    private static final boolean AUTH = true, OPEN = false;

    private PatientRoutes() {
    }

    /** Creates account, patient, care plan (careplanName), booking (taskDic) and optional test kit. */
    static JsonObject onboard(Store st, JsonObject b, JsonObject parent) {
        JsonObject info = sub(b, "patientInfo") != null ? sub(b, "patientInfo") : new JsonObject();
        String email = str(b, "email") != null ? str(b, "email") : str(info, "email");
        if (email == null && parent == null) throw fail(400, "email is required");
        JsonObject tpl = st.template(str(b, "careplanName"));
        if (str(b, "careplanName") != null && tpl == null) throw fail(404, "Unknown care plan " + str(b, "careplanName"));
        if (parent == null && st.accountByEmail(email) != null) throw fail(409, "An account with this e-mail already exists");
        st.checkSlot(sub(b, "taskDic"));
        JsonObject account = st.newAccount(parent == null ? email : null, str(b, "password"));
        String orgId = str(b, "organizationId") != null ? str(b, "organizationId") : parent == null ? null : str(parent, "organizationId");
        JsonObject p = st.newPatient(account, info, orgId);
        p.addProperty("email", email != null ? email : str(parent, "email"));
        if (sub(b, "updateProfileInfo") != null) st.applyProfile(p, sub(b, "updateProfileInfo"));
        st.storeImage("patient/" + str(p, "patientId"), str(b, "profileImg"));
        if (sub(b, "updateInsurance") != null) st.applyInsurance(p, sub(b, "updateInsurance"));
        if (sub(sub(b, "additionalRequest"), "updateInsurance") != null) {
            st.applyInsurance(p, sub(sub(b, "additionalRequest"), "updateInsurance"));
        }
        for (String k : new String[]{"priority", "relationship", "consentId", "primaryCareProviderId"}) {
            if (str(b, k) != null) p.addProperty(k, str(b, k));
        }
        if (parent != null) {
            p.addProperty("parentId", str(parent, "patientId"));
            p.addProperty("parentName", Store.fullName(parent));
            st.put("links", o("parentPatientId", str(parent, "patientId"), "childPatientId", str(p, "patientId"),
                    "relationship", str(b, "relationship"), "confirmed", true, "dateCreated", Store.now()));
        }
        JsonObject plan = tpl == null ? null : st.addCarePlan(p, tpl, Store.now());
        st.bookFromTaskDic(p, sub(b, "taskDic"), plan == null ? null : str(plan, "id"));
        if (sub(b, "covidScreeningSurvey") != null) SurveyRoutes.saveReport(st, p, sub(b, "covidScreeningSurvey"));
        if (sub(b, "patientCovidTestRequest") != null) CareRoutes.testKit(st, p, plan, b);
        st.mail(parent != null ? parent : p, "Welcome to CuraPatient", "The account for " + (Store.fullName(p).isEmpty()
                ? str(p, "email") : Store.fullName(p)) + " is ready.");
        return patientResource(st, p);
    }

    static JsonObject patientResource(Store st, JsonObject p) {
        return o("id", str(p, "patientId"), "patientId", str(p, "patientId"), "accountId", str(p, "accountId"),
                "email", str(p, "email"), "firstName", str(p, "firstName"), "lastName", str(p, "lastName"),
                "taskList", arr(st.tasksOf(str(p, "patientId"))));
    }

    static void register(ReplacementServer s) {
        Store st = s.store;

        s.on("POST", "patients/onboardPatientAndCareplanShort", OPEN, q -> onboard(st, q.obj(), null));
        s.on("POST", "patients/onboardPatientAndCareplan", OPEN, q -> onboard(st, q.obj(), null));
        s.on("POST", "patients", OPEN, q -> onboard(st, q.obj(), null));

        s.on("POST", "patients/onboardChildPatient", AUTH, q -> {
            String parentId = str(q.obj(), "parentPatientId") != null ? str(q.obj(), "parentPatientId") : str(q.account, "patientId");
            return onboard(st, q.obj(), st.patient(q, parentId));
        });

        s.on("GET", "patients/{}", AUTH, q -> {
            JsonObject p = st.patient(q, q.p(0)).deepCopy();
            p.remove("organizationIds");
            return p;
        });

        // Profile, home address and insurance all arrive on this route in different body shapes.
        s.on("PUT", "patients/profile/{}", AUTH, q -> {
            JsonObject p = st.patient(q, q.p(0));
            JsonObject b = q.obj();
            if (sub(b, "updatePersonalInfo") != null) st.applyProfile(p, sub(b, "updatePersonalInfo"));
            if (sub(b, "updateProfileInfo") != null) st.applyProfile(p, sub(b, "updateProfileInfo"));
            if (sub(b, "updateInsurance") != null) st.applyInsurance(p, sub(b, "updateInsurance"));
            if (sub(sub(b, "additionalRequest"), "updateInsurance") != null) {
                st.applyInsurance(p, sub(sub(b, "additionalRequest"), "updateInsurance"));
            }
            return o("patientId", q.p(0), "message", "Profile updated");
        });

        s.on("GET", "patients/{}/picture/{}", AUTH, q -> {
            st.patient(q, q.p(0));
            return st.image("patient/" + q.p(0));
        });

        s.on("GET", "patients/{}/insurance/picture", AUTH, q -> {
            JsonObject owner = st.where("patients", p -> q.p(0).equals(str(p.getAsJsonObject("insurance"), "id")))
                    .stream().findFirst().orElseThrow(() -> fail(404, "Unknown insurance " + q.p(0)));
            st.patient(q, str(owner, "patientId"));
            return st.image("insurance/" + q.p(0) + ("true".equals(q.q("isBack")) ? "/back" : ""));
        });

        // Vaccine record image; the id is a task id or a patient id.
        s.on("POST", "patients/{}/vaccineRecord", AUTH, q -> {
            JsonObject task = st.t("tasks").get(q.p(0));
            JsonObject p = st.patient(q, task != null ? str(task, "patientId") : q.p(0));
            if (!st.storeImage("vaccineRecord/" + q.p(0), str(q.obj(), "data"))) throw fail(400, "data is required");
            if (task != null) task.addProperty("vaccineRecordUploaded", Store.now());
            st.activity(str(p, "patientId"), "VACCINE-RECORD", "UPLOADED", "Vaccine record uploaded", task);
            return o("data", "/api/tasks/" + q.p(0) + "/vaccineRecord");
        });

        s.on("GET", "tasks/{}/vaccineRecord", AUTH, q -> {
            JsonObject task = st.t("tasks").get(q.p(0));
            st.patient(q, task != null ? str(task, "patientId") : q.p(0));
            return st.image("vaccineRecord/" + q.p(0));
        });

        s.on("GET", "passkit/{}/patient", AUTH, q -> {
            JsonObject p = st.patient(q, q.p(0));
            StringBuilder pass = new StringBuilder("CuraPatient health pass\nName: " + Store.fullName(p)
                    + "\nDate of birth: " + str(p, "dob") + "\nPatient id: " + q.p(0) + "\n");
            for (JsonObject t : st.tasksOf(q.p(0))) {
                if (str(t, "dueDate") != null) pass.append(str(t, "name")).append(": ").append(str(t, "dueDateStr"))
                        .append(" (").append(str(t, "taskStatus")).append(")\n");
            }
            for (JsonObject ob : st.where("observations", x -> q.p(0).equals(str(x, "patientId")))) {
                pass.append(str(ob, "taskName")).append(": ").append(str(ob, "result") == null ? "pending" : str(ob, "result")).append('\n');
            }
            return new ReplacementServer.Raw(200, "text/plain", pass.toString().getBytes(StandardCharsets.UTF_8));
        });

        // ---- family members

        // Viewed as a family member, the list starts with the caller's own record (the main household:
        // no link id, no relationship), which the app switches back to.
        s.on("GET", "patients/{}/family-members", AUTH, q -> {
            JsonArray members = familyOf(st, st.patient(q, q.p(0)));
            JsonObject me = st.patientOf(q.account);
            if (!q.p(0).equals(str(me, "patientId"))) {
                JsonArray withSelf = arr(java.util.List.of(o("accountId", str(me, "accountId"), "patientId", str(me, "patientId"),
                        "firstName", str(me, "firstName"), "lastName", str(me, "lastName"), "email", str(me, "email"),
                        "phoneNumber", str(me, "mobileNumber"), "role", "Main House Hold", "requireconfirm", false, "links", new JsonArray())));
                withSelf.addAll(members);
                members = withSelf;
            }
            return o("teamMember", members);
        });
        s.on("GET", "tasks/{}/family-member-appointments", AUTH, q -> familyOf(st, st.patient(q, q.p(0))));

        s.on("GET", "tasks/{}/appointments", AUTH, q -> arr(st.tasksOf(str(st.patient(q, q.p(0)), "patientId"))));

        s.on("DELETE", "members/{}/family-member", AUTH, q -> {
            JsonObject link = st.get("links", q.p(0));
            if (!str(q.account, "patientId").equals(str(link, "parentPatientId"))
                    && !str(q.account, "patientId").equals(str(link, "childPatientId"))) throw fail(403, "Not your family member");
            st.t("links").remove(q.p(0));
            return o("id", q.p(0), "message", "Family member removed");
        });

        s.on("POST", "members/{}/accept-family-member", AUTH, q -> {
            JsonObject link = st.get("links", q.p(0));
            if (!st.mayAccess(q.account, str(link, "childPatientId"))) throw fail(403, "Not your family member");
            link.addProperty("confirmed", true);
            return o("id", q.p(0), "confirmed", true);
        });

        // Gives a family member a login e-mail; the member then signs in with a one-time code.
        s.on("POST", "accounts/{}/activateFamily", AUTH, q -> {
            JsonObject a = st.get("accounts", q.p(0));
            JsonObject p = st.patient(q, str(a, "patientId"));
            String email = str(q.obj(), "email");
            if (email == null) throw fail(400, "email is required");
            JsonObject other = st.accountByEmail(email);
            if (other != null && other != a) throw fail(409, "An account with this e-mail already exists");
            a.addProperty("username", email);
            p.addProperty("email", email);
            if (str(q.obj(), "phoneNumber") != null) st.applyProfile(p, o("phoneNumber", str(q.obj(), "phoneNumber")));
            st.mail(p, "Activate your CuraPatient account", "Sign in with " + email + " and ask for a one-time code.");
            return patientResource(st, p);
        });

        // ---- organizations and invitation codes

        s.on("GET", "organizations/{}/checkOrgId", OPEN, q -> {
            JsonObject org = st.org(q.p(0));
            if (org == null) throw fail(404, "Invalid invitation code");
            JsonObject r = o("orgId", str(org, "id"), "organizationName", str(org, "name"));
            for (String k : new String[]{"organizationSurveyId", "surveyId"}) {
                if (str(org, k) != null) r.addProperty(k, str(org, k));
            }
            return r;
        });

        s.on("POST", "patients/{}/patient-invite-code", OPEN, q -> {
            JsonObject p = st.patient(q, q.p(0));
            JsonObject org = st.org(q.q("organizationId"));
            if (org == null) throw fail(404, "Invalid invitation code");
            st.joinOrg(p, org);
            st.activity(q.p(0), "ORGANIZATION", "JOINED", "Joined " + str(org, "name"), null);
            return o("patientId", q.p(0), "organizationId", str(org, "id"), "organizationName", str(org, "name"));
        });

        s.on("GET", "patients/{}/patientOrganization", AUTH, q -> organizationsOf(st, st.patient(q, q.p(0))));

        s.on("POST", "patients/{}/removeOrganization", AUTH, q -> {
            JsonObject p = st.patient(q, q.p(0));
            JsonObject org = st.org(q.q("organizationId"));
            JsonArray ids = p.getAsJsonArray("organizationIds");
            if (org == null || !ids.remove(new com.google.gson.JsonPrimitive(str(org, "id")))) {
                throw fail(404, "Organization not linked to this patient");
            }
            if (str(org, "id").equals(str(p, "organizationId"))) {
                JsonObject next = ids.size() > 0 ? st.org(ids.get(0).getAsString()) : st.org(str(st.settings, "publicOrganizationId"));
                st.joinOrg(p, next);
            }
            return organizationsOf(st, p);
        });
    }

    private static JsonArray familyOf(Store st, JsonObject p) {
        JsonArray out = new JsonArray();
        st.where("links", l -> str(p, "patientId").equals(str(l, "parentPatientId"))).forEach(l -> out.add(st.teamMember(l, true)));
        return out;
    }

    private static JsonArray organizationsOf(Store st, JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("organizationIds")) {
            JsonObject org = st.org(id.getAsString());
            out.add(o("id", str(org, "id"), "name", str(org, "name"), "primary", str(org, "id").equals(str(p, "organizationId"))));
        }
        return out;
    }
}
