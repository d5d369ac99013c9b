// Replacement server for the app's unavailable backend: the in-memory data store.
// Tables of JSON objects keyed by id (unknown request fields are kept verbatim), seeded from seed.json.
package com.valralio.curapatient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.valralio.curapatient.server.ReplacementServer.fail;

final class Store {
    static final ZoneId ZONE = ZoneId.of("America/Los_Angeles");
    static final String DAY = "MM/dd/yyyy";
    private static final String SLOT_TAKEN = "Sorry, this slot has already filled. Please choose another time.";

    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // bearer token -> accountId
    final Set<String> otpTokens = new HashSet<>();               // tokens issued through a one-time code
    final Map<String, byte[]> images = new HashMap<>();          // image key -> bytes as sent
    final Map<String, String> imageTypes = new HashMap<>();      // image key -> media type
    JsonObject config = new JsonObject();                       // webapp-config.json as served
    JsonObject settings = new JsonObject();                     // server settings (public organization, ...)
    JsonObject stages = new JsonObject();
    private final SecureRandom random = new SecureRandom();
    /** Eight digits: the dashboard shows the last 8 characters of a task id. */
    private long nextId = 10_000_000;

    // ---------------------------------------------------------------- tables and json helpers

    Map<String, JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    JsonObject put(String table, JsonObject o) {
        if (str(o, "id") == null) {
            o.addProperty("id", newId());
        }
        t(table).put(str(o, "id"), o);
        return o;
    }

    JsonObject get(String table, String id) {
        JsonObject o = id == null ? null : t(table).get(id);
        if (o == null) {
            throw fail(404, "Unknown " + table + " id " + id);
        }
        return o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return t(table).values().stream().filter(test).collect(Collectors.toList());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Long num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? null : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject sub(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean is(JsonObject o, String key, String value) {
        return value.equalsIgnoreCase(str(o, key));
    }

    /** Builds an object from key/value pairs; values may be strings, numbers, booleans or JSON. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(i.deepCopy()));
        return a;
    }

    static List<JsonObject> list(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(i -> {
                if (i.isJsonObject()) out.add(i.getAsJsonObject());
            });
        }
        return out;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String day(long ms) {
        return DateTimeFormatter.ofPattern(DAY).format(Instant.ofEpochMilli(ms).atZone(ZONE));
    }

    static String fmt(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern, java.util.Locale.US).format(Instant.ofEpochMilli(ms).atZone(ZONE));
    }

    static String bare(String authorization) {
        if (authorization == null) return null;
        String s = authorization.trim();
        return s.regionMatches(true, 0, "Bearer ", 0, 7) ? s.substring(7).trim() : s;
    }

    // ---------------------------------------------------------------- seed

    static Store seeded() {
        Store s = new Store();
        try (InputStreamReader in = new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            s.load(JsonParser.parseReader(in).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        return s;
    }

    private void load(JsonObject seed) {
        config = seed.getAsJsonObject("webappConfig");
        settings = seed.getAsJsonObject("settings");
        stages = seed.getAsJsonObject("stages");
        String[][] plain = {{"organizations", "orgs"}, {"services", "services"}, {"carePlanTemplates", "templates"},
                {"surveys", "surveys"}, {"performers", "performers"}, {"insurancePayers", "payers"}, {"feed", "feed"}};
        for (String[] p : plain) {
            list(seed.get(p[0])).forEach(o -> put(p[1], o));
        }
        LocalDate today = LocalDate.now(ZONE);
        for (JsonObject c : list(seed.get("clinics"))) {
            if (!c.has("dayOffset")) {
                put("clinics", c);
                continue;
            }
            LocalDate date = today.plusDays(c.remove("dayOffset").getAsLong());
            JsonArray slots = new JsonArray();
            for (JsonElement time : c.remove("slotTimes").getAsJsonArray()) {
                slots.add(date.atTime(LocalTime.parse(time.getAsString())).atZone(ZONE).toInstant().toEpochMilli());
            }
            long first = slots.get(0).getAsLong();
            c.addProperty("startDate", first);
            c.addProperty("endDate", slots.get(slots.size() - 1).getAsLong() + 30 * 60_000L);
            // slots: the times already booked (the app offers each quarter hour from startDate to endDate except near these)
            c.add("slots", new JsonArray());
            c.addProperty("totalCapacity", slots.size());
            c.addProperty("patientNumber", 0);
            c.addProperty("timeZoneId", ZONE.getId());
            put("clinics", c);
        }
        for (JsonObject a : list(seed.get("accounts"))) {
            JsonObject account = newAccount(str(a, "email"), str(a, "password"));
            account.addProperty("mustChangePassword", a.has("mustChangePassword") && a.get("mustChangePassword").getAsBoolean());
            JsonObject patient = newPatient(account, a.getAsJsonObject("patient"), str(a, "organizationId"));
            if (sub(a, "insurance") != null) applyInsurance(patient, a.getAsJsonObject("insurance"));
            for (JsonElement name : a.getAsJsonArray("carePlans")) {
                addCarePlan(patient, template(name.getAsString()), now());
            }
            for (JsonObject m : list(a.get("messages"))) {
                mail(patient, str(m, "subject"), str(m, "content"));
            }
            // A family link someone else made for this account, still to be confirmed by it unless the seed says so.
            JsonObject familyOf = sub(a, "familyOf");
            if (familyOf != null) {
                put("links", o("parentPatientId", str(patientOf(accountByEmail(str(familyOf, "email"))), "patientId"),
                        "childPatientId", str(patient, "patientId"), "relationship", str(familyOf, "relationship"),
                        "confirmed", familyOf.has("confirmed") && familyOf.get("confirmed").getAsBoolean(), "dateCreated", now()));
            }
            for (JsonObject ob : list(a.get("observations"))) {
                ob.addProperty("patientId", str(patient, "patientId"));
                // a seeded result belongs to the finished test task of its name, as a recorded one does
                JsonObject test = taskNamed(patient, str(ob, "taskName")).orElseGet(() -> newTask(patient, str(ob, "taskName"), "Appointment"));
                test.addProperty("taskStatus", "COMPLETED");
                ob.addProperty("taskId", str(test, "id"));
                ob.addProperty("dateCreated", now());
                list(ob.get("observationValues")).forEach(v -> v.addProperty("dateCreated", now()));
                put("observations", ob);
            }
            for (JsonObject r : list(a.get("reports"))) {
                r.addProperty("taskId", str(taskNamed(patient, str(r, "task")).get(), "id"));
                SurveyRoutes.saveReport(this, patient, r);
            }
            for (JsonObject act : list(a.get("activities"))) {
                activity(str(patient, "patientId"), str(act, "entityName"), str(act, "activityType"), str(act, "description"), null);
            }
        }
    }

    // ---------------------------------------------------------------- accounts, tokens, codes

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject newAccount(String email, String password) {
        if (email != null && accountByEmail(email) != null) {
            throw fail(409, "An account with this e-mail already exists");
        }
        JsonObject a = o("accountId", newId(), "username", email, "role", "patient", "mustChangePassword", false);
        setPassword(a, password == null ? java.util.UUID.randomUUID().toString() : password);
        t("accounts").put(str(a, "accountId"), a);
        return a;
    }

    void setPassword(JsonObject account, String password) {
        String salt = Long.toHexString(random.nextLong());
        account.addProperty("salt", salt);
        account.addProperty("passwordHash", hash(salt, password));
    }

    boolean checkPassword(JsonObject account, String password) {
        return password != null && hash(str(account, "salt"), password).equals(str(account, "passwordHash"));
    }

    JsonObject accountByEmail(String email) {
        if (email == null) return null;
        return t("accounts").values().stream()
                .filter(a -> email.trim().equalsIgnoreCase(str(a, "username"))).findFirst().orElse(null);
    }

    JsonObject accountByUser(String user) {
        JsonObject a = accountByEmail(user);
        if (a != null || user == null) return a;
        String digits = user.replaceAll("\\D", "");
        return digits.isEmpty() ? null : t("accounts").values().stream()
                .filter(x -> str(x, "username") != null && digits.equals(String.valueOf(str(patientOf(x), "mobileNumber")).replaceAll("\\D", "")))
                .findFirst().orElse(null);
    }

    JsonObject accountByToken(String authorization) {
        String id = tokens.get(bare(authorization));
        return id == null ? null : t("accounts").get(id);
    }

    String issueToken(JsonObject account, boolean viaOtp) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(token, str(account, "accountId"));
        if (viaOtp) otpTokens.add(token);
        return token;
    }

    /** Makes a six-digit one-time code for the account, valid ten minutes, and prints it (nothing is sent). */
    String newCode(JsonObject account) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        account.addProperty("otp", code);
        account.addProperty("otpExpires", now() + 10 * 60_000L);
        System.out.println("[server] one-time code for " + str(account, "username") + ": " + code);
        return code;
    }

    boolean takeCode(JsonObject account, String code) {
        boolean ok = code != null && code.trim().equals(str(account, "otp")) && num(account, "otpExpires") > now();
        if (ok) {
            account.remove("otp");
            account.remove("otpExpires");
        }
        return ok;
    }

    // ---------------------------------------------------------------- patients

    JsonObject patientOf(JsonObject account) {
        return account == null ? null : t("patients").get(str(account, "patientId"));
    }

    JsonObject accountOf(JsonObject patient) {
        return t("accounts").get(str(patient, "accountId"));
    }

    JsonObject org(String idOrCode) {
        if (idOrCode == null) return null;
        return t("orgs").values().stream().filter(o -> idOrCode.equals(str(o, "id"))
                || idOrCode.equalsIgnoreCase(str(o, "inviteCode"))).findFirst().orElse(null);
    }

    JsonObject newPatient(JsonObject account, JsonObject info, String orgId) {
        String pid = newId();
        JsonObject p = o("patientId", pid, "accountId", str(account, "accountId"), "email", str(account, "username"),
                "timeZoneId", ZONE.getId(), "dateRegistered", now(),
                "location", o("id", newId()), "insurance", o("id", newId()), "organizationIds", new JsonArray());
        account.addProperty("patientId", pid);
        t("patients").put(pid, p);
        if (info != null) applyProfile(p, info);
        JsonObject org = org(orgId) != null ? org(orgId) : org(str(settings, "publicOrganizationId"));
        joinOrg(p, org);
        return p;
    }

    void joinOrg(JsonObject patient, JsonObject org) {
        JsonArray ids = patient.getAsJsonArray("organizationIds");
        if (!ids.contains(new JsonPrimitive(str(org, "id")))) ids.add(str(org, "id"));
        patient.addProperty("organizationId", str(org, "id"));
        patient.addProperty("organizationName", str(org, "name"));
    }

    /** True when the caller's patient is pid or a family member linked to it. */
    boolean mayAccess(JsonObject account, String pid) {
        String own = str(account, "patientId");
        return pid != null && (pid.equals(own) || !where("links", l -> own.equals(str(l, "parentPatientId")) && pid.equals(str(l, "childPatientId"))
                || pid.equals(str(l, "parentPatientId")) && own.equals(str(l, "childPatientId"))).isEmpty());
    }

    JsonObject patient(ReplacementServer.Req q, String pid) {
        JsonObject p = get("patients", pid);
        if (q.account != null && !mayAccess(q.account, pid)) throw fail(403, "Not your patient record");
        return p;
    }

    private static final String[] PROFILE = {"firstName", "middleName", "lastName", "race", "ethnicity", "patientType",
            "occupation", "employer", "industry", "medicalConditions", "motherFirstName", "motherLastName", "parentName",
            "parentPhone", "parentAddress", "studentStaffID", "testingPreference", "referenceNumber", "genderIdentity",
            "priority", "homeNumber", "relationship"};

    /** Applies PatientInfo / UpdatePersonalInfo fields to the stored patient. */
    void applyProfile(JsonObject p, JsonObject in) {
        for (String k : PROFILE) {
            if (str(in, k) != null) p.addProperty(k, str(in, k));
        }
        String[][] alias = {{"birthday", "dob"}, {"dateOfBirth", "dob"}, {"gender", "sex"}, {"sex", "sex"},
                {"phoneNumber", "mobileNumber"}, {"primaryPhoneNumber", "mobileNumber"}, {"mobileNumber", "mobileNumber"}};
        for (String[] a : alias) {
            String v = str(in, a[0]);
            if (v == null) continue;
            if (a[1].equals("dob")) { p.addProperty("dob", v); p.addProperty("birthday", v); }
            if (a[1].equals("sex")) { p.addProperty("sex", v); p.addProperty("gender", v); }
            if (a[1].equals("mobileNumber")) { p.addProperty("mobileNumber", v); p.addProperty("phoneNumber", v); }
        }
        String[][] flags = {{"athlete", "isAthlete"}, {"fullyVaccinated", "fullyVaccinated"}, {"virtualLearning", "virtualLearning"}};
        for (String[] f : flags) {
            if (str(in, f[0]) != null) p.addProperty(f[1], Boolean.parseBoolean(str(in, f[0])));
        }
        JsonObject loc = p.getAsJsonObject("location");
        if (sub(in, "homeAddress") != null) {
            sub(in, "homeAddress").entrySet().forEach(e -> loc.add(e.getKey(), e.getValue()));
            loc.addProperty("id", str(loc, "id") == null ? newId() : str(loc, "id"));
        }
        String[][] address = {{"address", "address1"}, {"address2", "address2"}, {"city", "city"}, {"state", "state"},
                {"country", "country"}, {"zipCode", "zipcode"}, {"gpsLat", "gpsLatitude"}, {"gpsLong", "gpsLongitude"}};
        for (String[] a : address) {
            if (in.has(a[0]) && !in.get(a[0]).isJsonNull()) loc.add(a[1], in.get(a[0]));
        }
        if (str(loc, "address1") != null) {
            loc.addProperty("name", str(loc, "address1"));
            loc.addProperty("fullAddress", String.join(", ", nonNull(str(loc, "address1"), str(loc, "city"), str(loc, "state"), str(loc, "zipcode"))));
        }
        storeImage("patient/" + str(p, "patientId"), str(in, "profileImage"));
        storeImage("patient/" + str(p, "patientId"), str(in, "profileImg"));
    }

    static String fullName(JsonObject p) {
        return String.join(" ", nonNull(str(p, "firstName"), str(p, "lastName")));
    }

    private static List<String> nonNull(String... parts) {
        List<String> out = new ArrayList<>();
        for (String s : parts) if (s != null && !s.isEmpty()) out.add(s);
        return out;
    }

    /** Merges an UpdateInsurance object into the patient's insurance; card images are kept apart. */
    void applyInsurance(JsonObject p, JsonObject in) {
        JsonObject ins = p.getAsJsonObject("insurance");
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getKey().equals("id") || e.getValue().isJsonNull()) continue;
            if (e.getKey().equals("insuranceCardImage")) storeImage("insurance/" + str(ins, "id"), str(in, e.getKey()));
            else if (e.getKey().equals("insuranceCardImageBack")) storeImage("insurance/" + str(ins, "id") + "/back", str(in, e.getKey()));
            else ins.add(e.getKey(), e.getValue());
        }
        JsonObject payer = t("payers").get(str(in, "insurancePayerId"));
        if (payer != null) ins.addProperty("payerId", str(payer, "payerId"));
        for (String k : new String[]{"subscriberId", "groupNo", "uninsuredIdNumber", "policyNumber"}) {
            if (str(ins, k) != null) p.addProperty(k, str(ins, k));
        }
    }

    /** Stores a base64 data-URI (or bare base64) image; null or empty input is ignored. */
    boolean storeImage(String key, String dataUri) {
        if (dataUri == null || dataUri.trim().isEmpty()) return false;
        String type = "image/png";
        String data = dataUri.trim();
        if (data.startsWith("data:")) {
            int comma = data.indexOf(',');
            type = data.substring(5, data.indexOf(';') > 0 && data.indexOf(';') < comma ? data.indexOf(';') : comma);
            data = data.substring(comma + 1);
        }
        try {
            images.put(key, Base64.getMimeDecoder().decode(data));
        } catch (IllegalArgumentException e) {
            throw fail(400, "Image is not valid base64");
        }
        imageTypes.put(key, type);
        return true;
    }

    ReplacementServer.Raw image(String key) {
        byte[] b = images.get(key);
        if (b == null) throw fail(404, "No image stored for " + key);
        return new ReplacementServer.Raw(200, imageTypes.get(key), b);
    }

    // ---------------------------------------------------------------- care plans, tasks, clinics

    JsonObject template(String nameOrId) {
        return t("templates").values().stream().filter(x -> nameOrId != null
                && (nameOrId.equals(str(x, "id")) || nameOrId.equalsIgnoreCase(str(x, "name")))).findFirst().orElse(null);
    }

    /** Gives the patient a care plan made from the template, with one task per template task. */
    JsonObject addCarePlan(JsonObject patient, JsonObject tpl, long start) {
        if (tpl == null) throw fail(404, "Unknown care plan template");
        String pid = str(patient, "patientId");
        String planId = newId();
        long weeks = num(tpl, "durationWeeks") == null ? 4 : num(tpl, "durationWeeks");
        JsonObject plan = tpl.deepCopy();
        plan.remove("recommended");
        plan.addProperty("id", planId);
        plan.addProperty("templateId", str(tpl, "id"));
        plan.addProperty("usedTemplateId", num(tpl, "id"));
        plan.addProperty("isTemplate", false);
        plan.addProperty("patientId", pid);
        plan.addProperty("startDate", day(start));
        plan.addProperty("endDate", day(start + weeks * 7 * 86_400_000L));
        plan.addProperty("status", "ACTIVE");
        plan.addProperty("patientName", fullName(patient));
        for (JsonObject goal : list(plan.get("goals"))) {
            goal.addProperty("id", Long.parseLong(newId()));
            goal.addProperty("goalStatus", "ACTIVE");
            for (JsonObject tt : list(goal.get("tasks"))) {
                JsonObject task = newTask(patient, str(tt, "name"), str(tt, "taskType"));
                task.addProperty("descriptions", str(tt, "description"));
                task.addProperty("carePlanId", planId);
                task.addProperty("serviceType", str(plan, "name"));
                task.addProperty("serviceTypeId", num(plan, "serviceTypeId"));
                task.addProperty("goalName", str(goal, "name"));
                task.addProperty("carePlanGoalId", goal.get("id").getAsLong());
                task.addProperty("taskGoalStatus", str(goal, "goalStatus"));
                for (String k : new String[]{"description", "surveyId", "inventoryType", "serviceType", "therapyTypeId", "therapyTypeResource"}) {
                    if (tt.has(k)) task.add(k, tt.get(k));
                }
                JsonObject survey = survey(str(task, "surveyId"));
                if (survey != null) task.addProperty("questionCount", list(survey.get("questions")).size());
                tt.addProperty("id", str(task, "id"));
                tt.addProperty("taskStatus", "ACTIVE");
                tt.addProperty("startDate", start);
                tt.add("dateCreated", task.get("dateCreated"));
            }
        }
        put("carePlans", plan);
        activity(pid, "CAREPLAN", "CREATED", "Care plan " + str(plan, "name") + " started", null);
        return plan;
    }

    JsonObject newTask(JsonObject patient, String name, String type) {
        boolean appointment = type != null && type.toLowerCase().contains("appointment");
        JsonObject task = o("patientId", str(patient, "patientId"), "patientAccountId", str(patient, "accountId"),
                "patientName", fullName(patient), "name", name,
                "taskType", type, "taskStatus", "ACTIVE", "dateCreated", now(), "timeZoneId", ZONE.getId(),
                "serviceType", name, "currentWeekCount", 0, "totalWeekCount", 1, "canBookAppt", appointment, "taskGoalStatus", "ACTIVE",
                "observations", new JsonArray(),
                "therapyTypeResource", o("name", name, "description", name, "weekly", 1, "urls", new JsonArray()));
        if (type != null && type.equalsIgnoreCase("assessment")) task.addProperty("assessmentStatus", "PENDING");
        return put("tasks", task);
    }

    List<JsonObject> tasksOf(String pid) {
        return where("tasks", x -> pid.equals(str(x, "patientId")));
    }

    private Optional<JsonObject> taskNamed(JsonObject patient, String name) {
        return tasksOf(str(patient, "patientId")).stream().filter(x -> is(x, "name", name)).findFirst();
    }

    /** Fails with 500 "already filled" unless taskDic is absent or names a free slot (checked before any write). */
    void checkSlot(JsonObject dic) {
        if (dic == null || str(dic, "clinicAppointmentId") == null) return;
        JsonObject clinic = get("clinics", str(dic, "clinicAppointmentId"));
        Long due = num(dic, "dueDate");
        if (due == null || !isFree(clinic, due)) {
            throw fail(500, SLOT_TAKEN);
        }
    }

    /** A time is free when it is still ahead, within the clinic's hours and more than 10 minutes from every booked one (as the app tests it). */
    static boolean isFree(JsonObject clinic, long time) {
        if (time < now() || num(clinic, "startDate") == null || time < num(clinic, "startDate") || time >= num(clinic, "endDate")) return false;
        for (JsonElement booked : clinic.getAsJsonArray("slots")) {
            if (Math.abs(booked.getAsLong() - time) <= 10 * 60_000L) return false;
        }
        return true;
    }

    /** Books the clinic slot at dueDate for the task; a slot that is not free answers 500 "already filled". */
    void book(JsonObject task, String clinicId, Long dueDate) {
        checkSlot(o("clinicAppointmentId", clinicId, "dueDate", dueDate));
        JsonObject clinic = get("clinics", clinicId);
        JsonArray slots = clinic.getAsJsonArray("slots");
        release(task);
        slots.add(dueDate);
        clinic.addProperty("patientNumber", num(clinic, "patientNumber") + 1);
        task.addProperty("dueDate", dueDate);
        task.addProperty("startDate", dueDate);
        task.addProperty("dueDateStr", day(dueDate));
        task.addProperty("startDateStr", day(dueDate));
        task.addProperty("startTimeStr", fmt(dueDate, "hh:mm a"));
        task.addProperty("taskStatus", "SCHEDULED");
        task.addProperty("bookedClinicId", clinicId);
        task.addProperty("inventoryType", str(clinic, "inventoryType"));
        JsonObject c = clinic.deepCopy();
        c.remove("slots");
        task.add("clinicAppointmentResource", c);
        JsonObject org = sub(clinic, "clinicOrganization");
        JsonObject loc = sub(org, "address") == null ? o() : sub(org, "address").deepCopy();
        loc.addProperty("name", str(org, "name"));
        task.add("location", loc);
        JsonObject patient = get("patients", str(task, "patientId"));
        activity(str(patient, "patientId"), "APPOINTMENT", "SCHEDULED", str(task, "name") + " booked for "
                + fmt(dueDate, "MM/dd/yyyy hh:mm a"), task);
        mail(patient, "Appointment confirmed", "Your appointment \"" + str(task, "name") + "\" at " + str(org, "name")
                + " is booked for " + fmt(dueDate, "MM/dd/yyyy hh:mm a") + ".");
    }

    /** Gives the task's booked slot back to its clinic. */
    void release(JsonObject task) {
        String clinicId = str(task, "bookedClinicId");
        JsonObject clinic = clinicId == null ? null : t("clinics").get(clinicId);
        if (clinic == null) return;
        clinic.getAsJsonArray("slots").remove(new JsonPrimitive(num(task, "dueDate")));
        clinic.addProperty("patientNumber", Math.max(0, num(clinic, "patientNumber") - 1));
        for (String k : new String[]{"bookedClinicId", "dueDate", "startDate", "dueDateStr", "startDateStr",
                "startTimeStr", "clinicAppointmentResource", "location"}) {
            task.remove(k);
        }
        task.addProperty("taskStatus", "ACTIVE");
    }

    /** Books taskDic (TaskRequest) on the given task or on the patient's first open appointment task. */
    JsonObject bookFromTaskDic(JsonObject patient, JsonObject dic, String planId) {
        if (dic == null || str(dic, "clinicAppointmentId") == null) return null;
        JsonObject task = str(dic, "taskId") != null ? t("tasks").get(str(dic, "taskId")) : null;
        if (task == null) {
            task = tasksOf(str(patient, "patientId")).stream()
                    .filter(x -> str(x, "taskType").toLowerCase().contains("appointment") && str(x, "dueDate") == null)
                    .filter(x -> planId == null || planId.equals(str(x, "carePlanId"))).findFirst().orElse(null);
        }
        if (task == null) task = newTask(patient, "Appointment", "Appointment");
        book(task, str(dic, "clinicAppointmentId"), num(dic, "dueDate"));
        return task;
    }

    // ---------------------------------------------------------------- messages and activities

    void mail(JsonObject patient, String subject, String content) {
        String id = newId();
        put("emails", o("id", id, "emailId", id, "email", str(patient, "email"), "patientId", str(patient, "patientId"),
                "subject", subject, "content", content, "fileName", "message-" + id + ".html", "sentAt", now(),
                "read", false, "patientFirstName", str(patient, "firstName"), "patientLastName", str(patient, "lastName")));
    }

    JsonObject activity(String pid, String entityName, String type, String description, JsonObject entity) {
        JsonObject a = o("id", newId(), "patientId", pid, "entityName", entityName, "entityType", entityName,
                "activityType", type, "description", description, "dateCreated", now(), "read", false,
                "entityId", entity == null ? null : str(entity, "id"), "actorFirstName", "CuraPatient");
        put("activities", a);
        return a;
    }

    JsonObject feedItem(JsonObject a) {
        JsonObject item = o("activityResource", a.deepCopy(), "filter", str(a, "entityName"));
        String entityId = str(a, "entityId");
        if (entityId != null && t("tasks").containsKey(entityId)) item.add("taskResource", t("tasks").get(entityId).deepCopy());
        if (entityId != null && t("reports").containsKey(entityId)) item.add("assessmentReportResource", t("reports").get(entityId).deepCopy());
        return item;
    }

    // ---------------------------------------------------------------- family

    JsonObject teamMember(JsonObject link, boolean fromParent) {
        JsonObject other = t("patients").get(str(link, fromParent ? "childPatientId" : "parentPatientId"));
        String opid = str(other, "patientId");
        JsonObject orgObj = org(str(other, "organizationId"));
        // The app reads a member's birthDate as epoch milliseconds.
        String birth = str(other, "dob") == null ? null : String.valueOf(LocalDate.parse(str(other, "dob"),
                DateTimeFormatter.ofPattern(DAY)).atStartOfDay(ZONE).toInstant().toEpochMilli());
        return o("id", str(link, "id"), "accountId", str(other, "accountId"), "patientId", opid,
                "firstName", str(other, "firstName"), "lastName", str(other, "lastName"), "email", str(other, "email"),
                "phoneNumber", str(other, "mobileNumber"), "birthDate", birth, "sex", str(other, "sex"),
                "relationship", str(link, "relationship"), "role", "Family Member",
                "orgId", str(other, "organizationId"), "orgName", str(orgObj, "name"),
                "requireconfirm", !link.get("confirmed").getAsBoolean(),
                "teamMemberDetails", o("birthDate", birth),
                "links", images.containsKey("patient/" + opid)
                        ? arr(List.of(o("rel", "teamMemberImg", "href", "/api/patients/" + opid + "/picture/" + opid)))
                        : new JsonArray());
    }

    // ---------------------------------------------------------------- session

    /** The session/mobile reply, built from what is held for the patient. */
    JsonObject session(JsonObject patient) {
        String pid = str(patient, "patientId");
        JsonObject account = accountOf(patient);
        JsonObject s = patient.deepCopy();
        s.remove("organizationIds");
        s.addProperty("role", "PATIENT"); // the app compares the session role with "PATIENT" and "PROVIDER"
        s.addProperty("email", str(patient, "email"));
        s.addProperty("lastLogin", str(account, "lastLogin"));
        List<JsonObject> tasks = tasksOf(pid);
        // a finished assessment stays listed while an open appointment carries its report (the dashboard's day-of summary)
        List<JsonObject> open = tasks.stream().filter(x -> !isDone(x) || str(x, "preTestId") != null && tasks.stream()
                .anyMatch(a -> a != x && !isDone(a) && str(x, "preTestId").equals(str(a, "preTestId")))).collect(Collectors.toList());
        List<JsonObject> pending = open.stream().filter(x -> str(x, "taskType").toLowerCase().contains("appointment")
                && (str(x, "dueDate") == null || sub(x, "location") == null)).collect(Collectors.toList());
        open.removeAll(pending);
        open.removeIf(x -> is(x, "taskStatus", "QUEUE"));
        List<JsonObject> plans = where("carePlans", c -> pid.equals(str(c, "patientId")));
        for (JsonObject plan : plans) {
            List<JsonObject> pt = where("tasks", x -> str(plan, "id").equals(str(x, "carePlanId")));
            plan.addProperty("progress", pt.isEmpty() ? 0 : 100L * pt.stream().filter(this::isDone).count() / pt.size());
        }
        s.add("carePlans", o("content", arr(plans)));
        s.add("activeTasks", o("content", arr(open)));
        s.add("completedTasks", o("content", arr(tasks.stream().filter(this::isDone).collect(Collectors.toList()))));
        s.add("pendingAppointments", o("content", arr(pending)));
        // tasks the dashboard shows as cards of their own kind (the medication review)
        s.add("otherTasks", arr(open.stream().filter(x -> is(x, "taskType", "medRec")).collect(Collectors.toList())));
        List<JsonObject> acts = where("activities", a -> pid.equals(str(a, "patientId")));
        acts.sort(Comparator.comparing((JsonObject a) -> num(a, "dateCreated")).reversed());
        JsonArray feed = new JsonArray(), unread = new JsonArray();
        for (JsonObject a : acts) {
            feed.add(feedItem(a));
            if (!a.get("read").getAsBoolean()) unread.add(feedItem(a));
        }
        s.add("patientActivities", feed);
        s.add("unReadActivities", unread);
        s.add("observationList", arr(where("observations", x -> pid.equals(str(x, "patientId")))));
        List<JsonObject> reports = reportsOf(pid);
        s.add("assessmentReports", arr(reports));
        tasks.stream().filter(x -> is(x, "taskType", "Assessment") && str(x, "name").toLowerCase().contains("initial"))
                .findFirst().ifPresent(x -> s.addProperty("initialAssessmentId", str(x, "id")));
        tasks.stream().filter(x -> is(x, "taskStatus", "QUEUE")).findFirst()
                .ifPresent(x -> s.addProperty("queuePosition", queuePosition(x)));
        List<JsonObject> links = where("links", l -> pid.equals(str(l, "parentPatientId")));
        s.addProperty("familyCount", links.size());
        JsonArray unconfirmed = new JsonArray();
        where("links", l -> pid.equals(str(l, "childPatientId")) && !l.get("confirmed").getAsBoolean())
                .forEach(l -> unconfirmed.add(teamMember(l, false)));
        s.add("unconfirmedMembers", unconfirmed);
        JsonArray missing = new JsonArray();
        for (JsonElement oid : patient.getAsJsonArray("organizationIds")) {
            JsonObject org = org(oid.getAsString());
            if (str(org, "organizationSurveyId") != null && where("requests", r -> pid.equals(str(r, "patientId"))
                    && is(r, "requestType", "ORGANIZATION-CONSENT") && str(org, "id").equals(str(r, "organizationId"))).isEmpty()) {
                missing.add(o("id", str(org, "id"), "orgId", str(org, "id"), "orgName", str(org, "name"), "firstName", str(org, "name")));
            }
        }
        s.add("missingConsentOrganizations", missing);
        s.addProperty("isSchool", "SCHOOL".equals(str(org(str(patient, "organizationId")), "type")));
        // No insurance entered yet: the app expects none rather than an empty record.
        if (patient.getAsJsonObject("insurance").size() <= 1) s.add("insurance", JsonNull.INSTANCE);
        Set<String> have = plans.stream().map(p -> str(p, "templateId")).collect(Collectors.toSet());
        List<JsonObject> recs = where("templates", x -> x.has("recommended") && x.get("recommended").getAsBoolean() && !have.contains(str(x, "id")));
        s.add("recommendations", arr(recs));
        if (!recs.isEmpty()) s.add("recommendation", recs.get(0).deepCopy());
        List<JsonObject> contacts = where("contacts", c -> pid.equals(str(c, "patientId")));
        List<JsonObject> visits = where("visits", c -> pid.equals(str(c, "patientId")));
        s.addProperty("totalContact", contacts.size());
        contacts.stream().map(c -> num(c, "dateCreated")).max(Long::compare).ifPresent(v -> s.addProperty("lastContactDate", v));
        s.addProperty("totalLocation", visits.size());
        visits.stream().map(c -> num(c, "dateCreated")).max(Long::compare).ifPresent(v -> s.addProperty("lastLocationDate", v));
        s.addProperty("totalDailyAssessment", reports.stream().filter(r -> is(r, "surveyName", "Daily Assessment")).count());
        String[] profile = {"firstName", "lastName", "dob", "sex", "mobileNumber", "race", "ethnicity"};
        long filled = java.util.Arrays.stream(profile).filter(k -> str(patient, k) != null).count()
                + (str(patient.getAsJsonObject("location"), "address1") != null ? 1 : 0)
                + (str(patient.getAsJsonObject("insurance"), "insuranceCompanyName") != null ? 1 : 0);
        s.addProperty("profileCompleteness", filled / (double) (profile.length + 2));
        String stage = stage(tasks, pid);
        s.addProperty("currentStatus", stage);
        if (stages.has(stage)) s.add("stageStatus", stages.get(stage).deepCopy());
        plans.stream().findFirst().ifPresent(p -> s.addProperty("careplanOwner", str(org(str(patient, "organizationId")), "name")));
        return s;
    }

    boolean isDone(JsonObject task) {
        return is(task, "taskStatus", "COMPLETED") || is(task, "taskStatus", "CANCELLED");
    }

    private String stage(List<JsonObject> tasks, String pid) {
        if (!where("observations", x -> pid.equals(str(x, "patientId")) && str(x, "result") != null).isEmpty()) return "RESULT";
        // named as the app reads them: PREPARE once booked, BOOK-APPOINTMENT while an appointment waits for a slot
        if (tasks.stream().anyMatch(x -> str(x, "dueDate") != null && !isDone(x))) return "PREPARE";
        if (tasks.stream().anyMatch(x -> is(x, "taskType", "Appointment") && !isDone(x))) return "BOOK-APPOINTMENT";
        if (!reportsOf(pid).isEmpty()) return "ASSESSED";
        return "REGISTERED";
    }

    int queuePosition(JsonObject task) {
        String clinic = str(task, "queueClinicId");
        return where("tasks", x -> is(x, "taskStatus", "QUEUE") && clinic.equals(str(x, "queueClinicId"))
                && num(x, "dateCreated") <= num(task, "dateCreated")).size();
    }

    List<JsonObject> reportsOf(String pid) {
        List<JsonObject> r = where("reports", x -> pid.equals(str(x, "patientId")));
        r.sort(Comparator.comparing((JsonObject x) -> num(x, "dateCreated")).thenComparing(x -> num(x, "id")).reversed());
        return r;
    }

    /** Finds a survey by id or by name. */
    JsonObject survey(String idOrName) {
        return t("surveys").values().stream().filter(x -> idOrName != null
                && (idOrName.equals(str(x, "id")) || idOrName.equalsIgnoreCase(str(x, "name")))).findFirst().orElse(null);
    }
}
