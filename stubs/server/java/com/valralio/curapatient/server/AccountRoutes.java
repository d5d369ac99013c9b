// Replacement server for the app's unavailable backend: sign-in, one-time codes, passwords,
// roles, devices, the web-app config and the mobile session.
package com.valralio.curapatient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static com.valralio.curapatient.server.ReplacementServer.fail;
import static com.valralio.curapatient.server.Store.o;
import static com.valralio.curapatient.server.Store.str;

final class AccountRoutes {
    private static final boolean AUTH = true, OPEN = false;

    private AccountRoutes() {
    }

    static void register(ReplacementServer s) {
        Store st = s.store;

        // Password login: the keycloak string holds access_token; UPDATE_PASSWORD when a change is forced.
        s.on("POST", "accounts/loginFunction/", OPEN, q -> {
            JsonObject b = q.obj();
            JsonObject a = st.accountByEmail(str(b, "username"));
            if (a == null || !st.checkPassword(a, str(b, "password"))) {
                throw fail(401, "Invalid user credentials");
            }
            if (a.get("mustChangePassword").getAsBoolean()) {
                String reset = UUID.randomUUID().toString();
                a.addProperty("resetToken", reset);
                return o("action", "UPDATE_PASSWORD", "token", reset, "message", "Your password has expired");
            }
            String token = st.issueToken(a, false);
            JsonObject keycloak = o("access_token", token, "token_type", "bearer");
            return o("keycloak", keycloak.toString(), "access_token", token, "role", str(a, "role"),
                    "accountId", str(a, "accountId"));
        });

        s.on("GET", "accounts/role/", AUTH, q -> {
            JsonArray roles = new JsonArray();
            roles.add(str(q.account, "role"));
            return roles;
        });

        s.on("GET", "accounts/exist", OPEN, q -> new JsonPrimitive(st.accountByEmail(q.q("email")) != null));

        // One-time code: made here, printed to the console, sent nowhere else.
        s.on("POST", "accounts/forgot-password", OPEN, q -> {
            JsonObject b = q.obj();
            JsonObject a = st.accountByUser(str(b, "user"));
            if (a == null) throw fail(404, "User does not exist");
            boolean byPhone = Boolean.parseBoolean(str(b, "byPhoneNumber"));
            st.newCode(a);
            return o("user", str(b, "user"), "byPhoneNumber", byPhone, "message", "A one-time code was sent");
        });

        s.on("POST", "accounts/login", OPEN, q -> {
            JsonObject b = q.obj();
            JsonObject a = st.accountByUser(str(b, "username"));
            if (a == null || !st.takeCode(a, str(b, "smsCode"))) throw fail(401, "Invalid code");
            return o("access_token", st.issueToken(a, true), "token_type", "bearer", "role", str(a, "role"));
        });

        s.on("GET", "accounts/accountLookUp", OPEN, q -> {
            JsonObject a = st.accountByUser(q.q("email"));
            if (a == null) throw fail(404, "User does not exist");
            String phone = String.valueOf(str(st.patientOf(a), "mobileNumber")).replaceAll("\\D", "");
            return o("user", str(a, "username"), "byPhoneNumber", phone.length() >= 4,
                    "phoneNumber", phone.length() >= 4 ? "***-***-" + phone.substring(phone.length() - 4) : null);
        });

        // Signed-in change: the old password must match, unless the caller signed in with a one-time code.
        s.on("POST", "accounts/updatePassword/Mobile", AUTH, q -> {
            JsonObject b = q.obj();
            if (str(b, "newPassword") == null) throw fail(400, "newPassword is required");
            if (!q.viaOtp && !st.checkPassword(q.account, str(b, "oldPassword"))) {
                throw fail(400, "The old password is not correct");
            }
            st.setPassword(q.account, str(b, "newPassword"));
            q.account.addProperty("mustChangePassword", false);
            return o("accountId", str(q.account, "accountId"), "message", "Password updated");
        });

        s.on("POST", "accounts/updatePassword/MobileWithToken", OPEN, q -> {
            JsonObject b = q.obj();
            JsonObject a = st.accountByEmail(str(b, "email"));
            if (a == null || str(a, "resetToken") == null || !str(a, "resetToken").equals(str(b, "token"))
                    || str(b, "newPassword") == null) {
                throw fail(400, "Invalid or expired token");
            }
            st.setPassword(a, str(b, "newPassword"));
            a.remove("resetToken");
            a.addProperty("mustChangePassword", false);
            return o("accountId", str(a, "accountId"), "message", "Password updated");
        });

        s.on("PUT", "accounts/{}/lastLogin", AUTH, q -> {
            JsonObject a = st.get("accounts", q.p(0));
            if (!st.mayAccess(q.account, str(a, "patientId"))) throw fail(403, "Not your account");
            a.addProperty("lastLogin", Store.fmt(Store.now(), "MM/dd/yyyy hh:mm a"));
            return o("accountId", q.p(0), "lastLogin", str(a, "lastLogin"));
        });

        s.on("POST", "devices/", AUTH, q -> {
            JsonObject d = q.obj().deepCopy();
            d.addProperty("account_id", str(q.account, "accountId"));
            st.where("devices", x -> str(d, "device_uuid") != null && str(d, "device_uuid").equals(str(x, "device_uuid")))
                    .forEach(x -> st.t("devices").remove(str(x, "id")));
            return st.put("devices", d);
        });

        s.on("GET", "data/webapp-config.json", OPEN, q -> st.config);

        // Session of the caller, or (accountId=) of a family member linked to the caller.
        s.on("GET", "session/mobile", AUTH, q -> {
            JsonObject patient = st.patientOf(q.account);
            String other = q.q("accountId");
            if (other != null && !other.equals(str(q.account, "accountId"))) {
                JsonObject a = st.get("accounts", other);
                if (!st.mayAccess(q.account, str(a, "patientId"))) throw fail(403, "Not a family member");
                patient = st.patientOf(a);
            }
            return st.session(patient);
        });

        // A family member's details and appointments, by the member's account id.
        s.on("GET", "session/{}/family-member-appointments", AUTH, q -> {
            JsonObject p = st.patient(q, str(st.get("accounts", q.p(0)), "patientId"));
            JsonObject session = st.session(p);
            JsonArray appointments = new JsonArray();
            st.tasksOf(str(p, "patientId")).stream().filter(x -> str(x, "dueDate") != null)
                    .forEach(x -> appointments.add(x.deepCopy()));
            String dob = str(p, "dob");
            String age = dob == null ? null : String.valueOf(java.time.Period.between(java.time.LocalDate.parse(dob,
                    java.time.format.DateTimeFormatter.ofPattern(Store.DAY)), java.time.LocalDate.now()).getYears());
            return o("patientId", str(p, "patientId"), "firstName", str(p, "firstName"), "lastName", str(p, "lastName"),
                    "sex", str(p, "sex"), "age", age, "observationList", appointments, "activeTasks", session.get("activeTasks"));
        });
    }
}
