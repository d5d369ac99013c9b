// Replacement server for the app's unavailable backend: services, care-plan templates and care plans,
// tasks and appointments, clinics with dates and slots, the telehealth queue, observations and test kits.
package com.valralio.curapatient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static com.valralio.curapatient.server.ReplacementServer.fail;
import static com.valralio.curapatient.server.Store.arr;
import static com.valralio.curapatient.server.Store.is;
import static com.valralio.curapatient.server.Store.list;
import static com.valralio.curapatient.server.Store.num;
import static com.valralio.curapatient.server.Store.o;
import static com.valralio.curapatient.server.Store.str;
import static com.valralio.curapatient.server.Store.sub;

final class CareRoutes {
    private static final boolean AUTH = true, OPEN = false;

    private CareRoutes() {
    }

    /**
     * Adds a home test kit to the plan task named by goalName (or the plan's first task): an
     * observation that later receives the result. Returns the task with its observations.
     */
    static JsonObject testKit(Store st, JsonObject patient, JsonObject plan, JsonObject b) {
        List<JsonObject> tasks = plan == null ? st.tasksOf(str(patient, "patientId"))
                : st.where("tasks", x -> str(plan, "id").equals(str(x, "carePlanId")));
        if (tasks.isEmpty()) throw fail(404, "No task to attach the test kit to");
        JsonObject task = tasks.stream().filter(x -> str(b, "goalName") != null && is(x, "goalName", str(b, "goalName")))
                .findFirst().orElse(tasks.get(0));
        JsonObject kit = sub(b, "patientCovidTestRequest");
        if (kit != null) {
            // The app sends the scanned code as lotNo, and value "99" while the test is still developing.
            String kitNo = str(kit, "testKitNo") != null ? str(kit, "testKitNo") : str(kit, "lotNo");
            JsonObject obs = o("patientId", str(patient, "patientId"), "taskId", str(task, "id"), "taskName", str(task, "name"),
                    "valueType", "COVID19TEST", "stringValue", str(kit, "value"), "testKitNo", kitNo,
                    "gtin", str(kit, "gtin"), "lotNo", str(kit, "lotNo"), "mfg", str(kit, "mfg"), "dateCreated", Store.now(),
                    "timeZoneId", Store.ZONE.getId(), "isChecked", false, "observationValues",
                    arr(List.of(o("valueType", "COVID19TEST", "numericValue", 99f, "extraValue", "PENDING", "dateCreated", Store.now()))),
                    "providerName", str(patient, "organizationName"));
            st.put("observations", obs);
            obs.addProperty("observationId", str(obs, "id"));
            st.storeImage("consent/" + str(obs, "id"), str(kit, "consentSignature"));
            if (str(kit, "value") != null && !str(kit, "value").equals("99")) applyResult(st, obs, str(kit, "value"));
            task.add("observations", arr(List.of(obs)));
            task.addProperty("taskStatus", "IN-PROGRESS");
        }
        JsonObject reply = task.deepCopy();
        if (reply.getAsJsonArray("observations").size() == 1) {
            reply.add("observationResource", reply.getAsJsonArray("observations").get(0));
        }
        return reply;
    }

    /** Records a test result on the observation (and as its stringValue): "1" positive, "0" negative, anything else ends the kit unread. */
    static void applyResult(Store st, JsonObject obs, String value) {
        JsonObject task = st.t("tasks").get(str(obs, "taskId"));
        JsonObject patient = st.get("patients", str(obs, "patientId"));
        obs.addProperty("stringValue", value);
        if (!value.equals("0") && !value.equals("1")) {
            obs.addProperty("status", "INCOMPLETE");
            st.activity(str(patient, "patientId"), "COVID-OBSERVATION", "EXITED", "Test kit closed without a result", task);
        } else {
            String result = value.equals("1") ? "POSITIVE" : "NEGATIVE";
            long now = Store.now();
            obs.addProperty("numericValue", Float.parseFloat(value));
            obs.addProperty("result", result);
            obs.addProperty("status", "COMPLETED");
            obs.addProperty("validatedDate", now);
            // The reading replaces the pending value (the app reads the first value as the status).
            obs.add("observationValues", arr(List.of(o("valueType", str(obs, "valueType"), "numericValue",
                    Float.parseFloat(value), "extraValue", result, "dateCreated", now))));
            if (task != null) {
                task.addProperty("taskStatus", "COMPLETED");
                task.add("observations", arr(List.of(obs)));
            }
            st.activity(str(patient, "patientId"), "COVID-OBSERVATION", "RESULT", "Test result: " + result, task);
            st.mail(patient, "Your test result", "Your test " + str(obs, "testKitNo") + " was recorded as " + result + ".");
        }
    }

    /**
     * Clinics bookable through the organization (its own and the public organization's) that still have a free quarter
     * hour, from the given day on: the app groups them by day and shows the first.
     */
    private static List<JsonObject> clinicsFor(Store st, String orgId, String date) {
        String pub = str(st.settings, "publicOrganizationId");
        DateTimeFormatter day = DateTimeFormatter.ofPattern(Store.DAY);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("clinics", c -> (str(c, "organizationId").equals(orgId) || str(c, "organizationId").equals(pub))
                && c.has("slots") && hasFreeTime(c))) {
            if (date == null || !LocalDate.parse(Store.day(num(c, "startDate")), day).isBefore(LocalDate.parse(date, day))) out.add(c.deepCopy());
        }
        return out;
    }

    private static boolean hasFreeTime(JsonObject c) {
        for (long t = num(c, "startDate"); t < num(c, "endDate"); t += 15 * 60_000L) {
            if (Store.isFree(c, t)) return true;
        }
        return false;
    }

    private static JsonArray dates(List<JsonObject> clinics) {
        TreeMap<Long, String> sorted = new TreeMap<>();
        clinics.forEach(c -> sorted.put(num(c, "startDate"), Store.day(num(c, "startDate"))));
        JsonArray out = new JsonArray();
        sorted.values().stream().distinct().forEach(out::add);
        return out;
    }

    private static JsonObject clinicList(Store st, ReplacementServer.Req q) {
        List<JsonObject> all = clinicsFor(st, q.p(0), null);
        return o("dates", dates(all), "clinics", arr(clinicsFor(st, q.p(0), q.q("date"))));
    }

    private static JsonObject template(JsonObject tpl) {
        JsonObject c = tpl.deepCopy();
        long weeks = num(tpl, "durationWeeks") == null ? 4 : num(tpl, "durationWeeks");
        c.addProperty("isTemplate", true);
        c.addProperty("startDate", Store.day(Store.now()));
        c.addProperty("endDate", Store.day(Store.now() + weeks * 7 * 86_400_000L));
        return c;
    }

    private static JsonObject ownTask(Store st, ReplacementServer.Req q, String id) {
        JsonObject task = st.get("tasks", id);
        st.patient(q, str(task, "patientId"));
        return task;
    }

    static void register(ReplacementServer s) {
        Store st = s.store;

        // ---- services and care-plan templates

        s.on("GET", "meta/getAllPublicServiceType", OPEN, q -> {
            boolean withPlans = "true".equals(q.q("fetchCarePlan"));
            JsonArray out = new JsonArray();
            for (JsonObject svc : st.t("services").values()) {
                if (!withPlans || !st.where("templates", x -> str(svc, "id").equals(str(x, "serviceTypeId"))).isEmpty()) {
                    out.add(svc.deepCopy());
                }
            }
            return out;
        });

        s.on("GET", "carePlans/getRecommendedCareplan", OPEN, q -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : st.where("templates", x -> x.has("recommended") && x.get("recommended").getAsBoolean())) {
                JsonObject plan = template(x);
                // the plan's service type with its sub-services, which the dashboard reads as recommendations
                if (st.t("services").containsKey(str(x, "serviceTypeId"))) plan.add("serviceType", st.get("services", str(x, "serviceTypeId")).deepCopy());
                out.add(plan);
            }
            return out;
        });

        // Templates of a service type; with patientId, the ones that patient already has are left out.
        s.on("GET", "carePlans/{}/serviceId", OPEN, q -> {
            String pid = q.q("patientId");
            if (pid != null && q.account != null) st.patient(q, pid);
            JsonArray out = new JsonArray();
            for (JsonObject tpl : st.where("templates", x -> q.p(0).equals(str(x, "serviceTypeId")))) {
                if (pid == null || st.where("carePlans", c -> pid.equals(str(c, "patientId"))
                        && str(tpl, "id").equals(str(c, "templateId"))).isEmpty()) out.add(template(tpl));
            }
            return out;
        });

        // The app asks this route (no headers) for the patient's own plan by its id, for the timeline and summary.
        s.on("GET", "carePlans/{}/templatePublic", OPEN, q -> st.t("templates").containsKey(q.p(0))
                ? template(st.get("templates", q.p(0))) : st.get("carePlans", q.p(0)));

        s.on("POST", "carePlans/patient-care-plan-from-template", OPEN, q -> {
            JsonObject b = q.obj();
            JsonObject plan = st.addCarePlan(st.get("patients", str(b, "patientId")), st.template(str(b, "templateName")),
                    num(b, "startDate") == null ? Store.now() : num(b, "startDate"));
            return o("id", str(plan, "id"), "name", str(plan, "name"), "startDate", str(plan, "startDate"));
        });

        s.on("POST", "carePlans/{}/care-plan-status", AUTH, q -> {
            JsonObject plan = st.get("carePlans", q.p(0));
            st.patient(q, str(plan, "patientId"));
            plan.addProperty("status", str(q.obj(), "status"));
            plan.addProperty("statusAssignedDate", num(q.obj(), "statusAssignedDate"));
            return q.obj();
        });

        // Test kit (CarePlanToPatientModel) or card (PatientCreateEnrollShort): adds the plan, replies with a Task.
        s.on("POST", "carePlans/addCarePlanToPatient", AUTH, q -> {
            JsonObject b = q.obj();
            JsonObject patient = str(b, "patientId") != null ? st.patient(q, str(b, "patientId"))
                    : st.accountByEmail(str(b, "email")) != null && st.mayAccess(q.account, str(st.accountByEmail(str(b, "email")), "patientId"))
                    ? st.patientOf(st.accountByEmail(str(b, "email"))) : st.patientOf(q.account);
            JsonObject plan = st.addCarePlan(patient, st.template(str(b, "careplanName")), Store.now());
            if (sub(b, "covidScreeningSurvey") != null) SurveyRoutes.saveReport(st, patient, sub(b, "covidScreeningSurvey"));
            return testKit(st, patient, plan, b);
        });

        s.on("GET", "session/patientFeed", AUTH, q -> {
            String pid = q.q("patientId") != null ? q.q("patientId") : str(q.account, "patientId");
            st.patient(q, pid);
            return arr(st.where("carePlans", c -> pid.equals(str(c, "patientId"))));
        });

        s.on("GET", "tasks/{}/careplanMedications", AUTH, q -> {
            JsonArray out = new JsonArray();
            st.where("tasks", x -> (q.p(0).equals(str(x, "carePlanId")) || q.p(0).equals(str(x, "patientId")))
                    && is(x, "taskType", "Medication") && st.mayAccess(q.account, str(x, "patientId"))).forEach(x -> out.add(x.deepCopy()));
            return out;
        });

        // ---- tasks and appointments (bookAppointment/mini first: tasks/{}/mini would match it too)

        s.on("PUT", "tasks/bookAppointment/mini", AUTH, q -> {
            JsonObject b = q.obj();
            JsonObject task = ownTask(st, q, str(b, "id"));
            String loc = str(b, "locationId");
            JsonObject clinic = st.where("clinics", c -> loc != null && (loc.equals(str(c, "id"))
                    || loc.equals(str(sub(c, "clinicOrganization"), "id")))).stream().findFirst().orElse(null);
            if (loc != null && clinic == null) throw fail(404, "Unknown location " + loc);
            task.addProperty("dueDate", num(b, "dueDate"));
            task.addProperty("dueDateStr", Store.day(num(b, "dueDate")));
            task.addProperty("homePcr", Boolean.parseBoolean(str(b, "homePcr")));
            if (clinic != null) {
                JsonObject where = sub(sub(clinic, "clinicOrganization"), "address").deepCopy();
                where.addProperty("name", str(sub(clinic, "clinicOrganization"), "name"));
                task.add("location", where);
            }
            task.addProperty("taskStatus", "SCHEDULED");
            st.activity(str(task, "patientId"), "APPOINTMENT", "SCHEDULED", str(task, "name") + " drop-off planned", task);
            return task;
        });

        s.on("PUT", "tasks/{}/mini", AUTH, q -> {
            JsonObject task = ownTask(st, q, q.p(0));
            st.book(task, str(q.obj(), "clinicAppointmentId"), num(q.obj(), "dueDate"));
            return task;
        });

        s.on("PUT", "tasks/{}/cancel", AUTH, q -> {
            JsonObject task = ownTask(st, q, q.p(0));
            if (str(task, "bookedClinicId") == null) throw fail(409, "The appointment is not booked");
            st.release(task);
            st.activity(str(task, "patientId"), "APPOINTMENT", "CANCELLED", str(task, "name") + " cancelled", task);
            return task;
        });

        s.on("PUT", "tasks/{}/IN-PROGRESS", AUTH, q -> {
            JsonObject task = ownTask(st, q, q.p(0));
            task.addProperty("taskStatus", "IN-PROGRESS");
            return task;
        });

        s.on("DELETE", "tasks/{}", AUTH, q -> {
            JsonObject task = ownTask(st, q, q.p(0));
            st.release(task);
            st.t("tasks").remove(q.p(0));
            return o("id", q.p(0), "message", "Task deleted");
        });

        s.on("POST", "tasks/createVirtualAppointment/{}", AUTH, q -> {
            JsonObject b = q.obj();
            // the app sends the patient id in patientAccountId
            JsonObject patient = str(b, "patientAccountId") != null ? st.patient(q, str(b, "patientAccountId")) : st.patientOf(q.account);
            JsonObject task = st.newTask(patient, "Virtual appointment", "Appointment");
            task.addProperty("taskStatus", "REQUESTED");
            task.addProperty("descriptions", str(b, "descriptions"));
            task.addProperty("comment", str(b, "comment"));
            task.addProperty("performerId", str(b, "assignedPerformerId") != null ? str(b, "assignedPerformerId") : str(b, "performerAccountId"));
            task.addProperty("requestedDate", num(b, "dateRequest"));
            if (!"0".equals(q.p(0)) && st.t("carePlans").containsKey(q.p(0))) task.addProperty("carePlanId", q.p(0));
            st.activity(str(patient, "patientId"), "APPOINTMENT", "REQUESTED", "Virtual appointment requested", task);
            return o("message", "Your virtual appointment request was sent to the provider", "task", task);
        });

        // ---- clinics, dates and slots

        s.on("GET", "organizations/organizationublicClinics/{}/allDateV2", OPEN, q -> clinicList(st, q));
        s.on("GET", "organizations/organizationublicClinics/{}/allDate", OPEN, q -> clinicList(st, q));
        s.on("GET", "organizations/{}/clinic-appointments/open-days", OPEN, q -> dates(clinicsFor(st, q.p(0), null)));
        s.on("GET", "organizations/publicClinic/allDate", OPEN, q ->
                arr(clinicsFor(st, str(st.settings, "publicOrganizationId"), q.q("date"))));

        s.on("GET", "organizations/clinics", OPEN, q -> {
            java.util.Map<String, JsonObject> places = new java.util.LinkedHashMap<>();
            for (JsonObject c : st.where("clinics", c -> str(c, "organizationId").equals(q.q("organizationId")))) {
                places.putIfAbsent(str(sub(c, "clinicOrganization"), "id"), sub(c, "clinicOrganization"));
            }
            JsonArray data = arr(new ArrayList<>(places.values()));
            return o("data", data, "content", data);
        });

        // ---- telehealth queue

        s.on("POST", "telehealth/joinQueue", AUTH, q -> {
            JsonObject b = q.obj();
            JsonObject patient = st.patient(q, str(b, "patientId") != null ? str(b, "patientId") : str(q.account, "patientId"));
            JsonObject clinic = st.t("clinics").get(str(b, "clinicId"));
            if (clinic == null) return o("descriptions", "This clinic is not taking visits right now.");
            JsonObject task = st.where("tasks", x -> is(x, "taskStatus", "QUEUE") && str(clinic, "id").equals(str(x, "queueClinicId"))
                    && str(patient, "patientId").equals(str(x, "patientId"))).stream().findFirst().orElse(null);
            if (task == null) {
                task = st.newTask(patient, str(clinic, "inventoryName"), "Appointment");
                task.addProperty("taskStatus", "QUEUE");
                task.addProperty("queueClinicId", str(clinic, "id"));
                task.addProperty("inventoryType", str(clinic, "inventoryType"));
                JsonObject c = clinic.deepCopy();
                c.remove("slots");
                task.add("clinicAppointmentResource", c);
            }
            task.addProperty("queuePosition", st.queuePosition(task));
            task.addProperty("descriptions", "You are number " + st.queuePosition(task) + " in the queue.");
            return task;
        });

        s.on("GET", "telehealth/queueCheck/{}", AUTH, q -> {
            JsonObject task = st.t("tasks").get(q.p(0));
            if (task == null) return o("taskStatus", "REMOVED");
            st.patient(q, str(task, "patientId"));
            return o("taskStatus", str(task, "taskStatus"), "queuePosition", is(task, "taskStatus", "QUEUE") ? st.queuePosition(task) : 0);
        });

        // ---- observations, test kits and results

        s.on("POST", "observations", AUTH, q -> {
            JsonObject obs = q.obj().deepCopy();
            obs.remove("id");
            st.patient(q, str(obs, "patientId") != null ? str(obs, "patientId") : str(q.account, "patientId"));
            if (str(obs, "patientId") == null) obs.addProperty("patientId", str(q.account, "patientId"));
            obs.addProperty("dateCreated", Store.now());
            if (!obs.has("observationValues")) obs.add("observationValues", new JsonArray());
            return st.put("observations", obs);
        });

        s.on("POST", "observations/{}/testKitUpdate/{}", AUTH, q -> {
            JsonObject obs = ownObservation(st, q);
            applyResult(st, obs, q.p(1));
            return obs;
        });

        s.on("POST", "observations/{}/picture", AUTH, q -> {
            JsonObject obs = ownObservation(st, q);
            if (!st.storeImage("observation/" + q.p(0), str(q.obj(), "data"))) throw fail(400, "data is required");
            obs.addProperty("hasPicture", true);
            return o("id", q.p(0), "message", "Picture stored");
        });

        s.on("GET", "observations/{}/picture", AUTH, q -> {
            ownObservation(st, q);
            return st.image("observation/" + q.p(0));
        });

        s.on("PATCH", "observations/{}/{}/update-checked-status", AUTH, q -> {
            JsonObject obs = ownObservation(st, q);
            obs.addProperty("isChecked", Boolean.parseBoolean(q.p(1)));
            return obs;
        });

        // A specimen id is valid when well formed and not yet used by another test.
        s.on("GET", "elis/{}/validate", OPEN, q -> {
            String id = q.p(0).trim();
            boolean used = !st.where("observations", x -> id.equalsIgnoreCase(str(x, "testKitNo"))).isEmpty();
            String status = !id.matches("[A-Za-z0-9-]{6,40}") ? "INVALID" : used ? "USED" : "VALID";
            return o("STATUS", status, "specimenId", id);
        });

        s.on("GET", "elis/test-result-observation/{}/pdf", AUTH, q -> pdf(st, ownObservation(st, q)));

        s.on("GET", "elis/order-result/{}/pdf", AUTH, q -> {
            JsonObject obs = st.t("observations").get(q.p(0));
            if (obs == null) {
                JsonObject task = ownTask(st, q, q.p(0));
                obs = st.where("observations", x -> q.p(0).equals(str(x, "taskId"))).stream().findFirst()
                        .orElseThrow(() -> fail(404, "No result for " + str(task, "name")));
            }
            st.patient(q, str(obs, "patientId"));
            return pdf(st, obs);
        });
    }

    private static JsonObject ownObservation(Store st, ReplacementServer.Req q) {
        JsonObject obs = st.get("observations", q.p(0));
        st.patient(q, str(obs, "patientId"));
        return obs;
    }

    private static ReplacementServer.Raw pdf(Store st, JsonObject obs) {
        JsonObject p = st.get("patients", str(obs, "patientId"));
        List<String> lines = new ArrayList<>();
        lines.add("CuraPatient test result");
        lines.add("Patient: " + Store.fullName(p) + "   Date of birth: " + str(p, "dob"));
        lines.add("Test: " + str(obs, "taskName") + "   Kit: " + str(obs, "testKitNo"));
        lines.add("Collected: " + Store.fmt(num(obs, "dateCreated"), "MM/dd/yyyy hh:mm a"));
        lines.add("Result: " + (str(obs, "result") == null ? "PENDING" : str(obs, "result")));
        for (JsonObject v : list(obs.get("observationValues"))) {
            lines.add("Recorded " + Store.fmt(num(v, "dateCreated"), "MM/dd/yyyy hh:mm a") + ": " + str(v, "extraValue"));
        }
        return new ReplacementServer.Raw(200, "application/pdf", pdfBytes(lines));
    }

    /** A one-page PDF with the given text lines (Helvetica, with a correct cross-reference table). */
    static byte[] pdfBytes(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 72 720 Td\n");
        for (String l : lines) {
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
