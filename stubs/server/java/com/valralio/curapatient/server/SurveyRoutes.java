// Replacement server for the app's unavailable backend: surveys and their questions, assessment
// reports (scored from the survey's choices), service requests and consents, threshold alerts.
package com.valralio.curapatient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.valralio.curapatient.server.ReplacementServer.fail;
import static com.valralio.curapatient.server.Store.arr;
import static com.valralio.curapatient.server.Store.is;
import static com.valralio.curapatient.server.Store.list;
import static com.valralio.curapatient.server.Store.o;
import static com.valralio.curapatient.server.Store.str;
import static com.valralio.curapatient.server.Store.sub;

final class SurveyRoutes {
    private static final boolean AUTH = true, OPEN = false;

    private SurveyRoutes() {
    }

    /** The survey's questions, each carrying its numeric surveyId. */
    static JsonArray questions(JsonObject survey) {
        JsonArray out = new JsonArray();
        for (JsonObject qn : list(survey.get("questions"))) {
            JsonObject c = qn.deepCopy();
            c.addProperty("surveyId", Integer.parseInt(str(survey, "id")));
            out.add(c);
        }
        return out;
    }

    private static JsonObject page(JsonArray content) {
        return o("content", content, "totalElements", content.size(), "totalPages", 1, "number", 0, "size", content.size());
    }

    /** Scores the answers (AssessmentReport or ServicesAssessmentSubmitModel) against the survey's choices. */
    private static double score(JsonObject survey, JsonObject b, JsonArray answersOut) {
        double score = 0;
        boolean scored = false;
        for (JsonObject a : list(b.get("patientAnswers"))) {
            String qid = str(a, "questionId");
            JsonObject question = survey == null ? null : list(survey.get("questions")).stream()
                    .filter(x -> qid != null && qid.equals(str(x, "id"))).findFirst().orElse(null);
            List<String> ids = new ArrayList<>();
            JsonElement answerId = a.get("answerId");
            if (answerId != null && answerId.isJsonArray()) answerId.getAsJsonArray().forEach(x -> ids.add(x.getAsString()));
            else if (answerId != null && !answerId.isJsonNull()) ids.add(answerId.getAsString());
            List<String> texts = new ArrayList<>();
            int code = 0;
            for (JsonObject choice : question == null ? new ArrayList<JsonObject>() : list(question.get("choiceList"))) {
                if (ids.contains(str(choice, "id"))) {
                    texts.add(str(choice, "answerText"));
                    int s = choice.has("score") ? choice.get("score").getAsInt() : 0;
                    code += s;
                    score += s;
                    scored = true;
                }
            }
            answersOut.add(o("questionId", qid == null ? null : Integer.parseInt(qid), "answerId", ids.isEmpty() ? null : ids.get(0),
                    "answer", texts.isEmpty() ? str(a, "comments") : String.join(", ", texts),
                    "question", str(question, "question"), "comments", str(a, "comments"), "answerCode", code,
                    "questionType", str(a, "questionType") != null ? str(a, "questionType") : str(question, "questionType")));
        }
        return scored || !b.has("score") ? score : b.get("score").getAsDouble();
    }

    /** The first scoring rule of the survey whose maxScore the score does not exceed. */
    private static JsonObject outcome(JsonObject survey, double score) {
        for (JsonObject rule : survey == null ? new ArrayList<JsonObject>() : list(survey.get("scoring"))) {
            if (score <= rule.get("maxScore").getAsDouble()) {
                JsonObject out = rule.deepCopy();
                out.remove("maxScore");
                return out;
            }
        }
        return new JsonObject();
    }

    /** Stores an assessment report for the patient and completes its task. */
    static JsonObject saveReport(Store st, JsonObject patient, JsonObject b) {
        String pid = str(patient, "patientId");
        JsonObject task = str(b, "taskId") == null ? null : st.t("tasks").get(str(b, "taskId"));
        String surveyId = str(b, "assessmentId") != null ? str(b, "assessmentId") : str(task, "surveyId");
        JsonObject survey = st.survey(surveyId);
        JsonArray answers = new JsonArray();
        double score = score(survey, b, answers);
        JsonObject previous = st.reportsOf(pid).stream().filter(r -> surveyId != null && surveyId.equals(str(r, "assessmentId")))
                .findFirst().orElse(null);
        JsonObject report = o("patientId", pid, "taskId", str(b, "taskId"), "assessmentId", survey == null ? surveyId : Long.valueOf(str(survey, "id")),
                "surveyName", str(survey, "name"), "score", score, "status", "COMPLETED", "dateCreated", Store.now(),
                "answers", answers, "questions", survey == null ? new JsonArray() : questions(survey),
                "previousAnswers", previous == null ? new JsonArray() : previous.get("answers").deepCopy(),
                "extraValue", str(b, "extraValue"), "valueType", str(survey, "valueType"),
                "gpsLatitude", b.get("gpsLatitude"), "gpsLongitude", b.get("gpsLongitude"), "duration", b.get("duration"));
        outcome(survey, score).entrySet().forEach(e -> report.add(e.getKey(), e.getValue()));
        st.put("reports", report);
        if (task != null) {
            task.addProperty("taskStatus", "COMPLETED");
            task.addProperty("assessmentStatus", "COMPLETED");
            task.addProperty("preTestId", str(report, "id"));
            task.addProperty("preTestAssessmentId", str(report, "id"));
            // the plan's appointments still without one take it as their pre-appointment assessment
            if (!is(task, "serviceType", "Patient Daily Assessment")) {
                st.where("tasks", x -> str(task, "carePlanId") != null && str(task, "carePlanId").equals(str(x, "carePlanId"))
                        && is(x, "taskType", "Appointment") && str(x, "preTestId") == null).forEach(x -> {
                    x.addProperty("preTestId", str(report, "id"));
                    x.addProperty("preTestAssessmentId", str(report, "id"));
                });
            }
        }
        st.activity(pid, "ASSESSMENT", "COMPLETED", (survey == null ? "Assessment" : str(survey, "name")) + " completed", report);
        return report;
    }

    /** Assessment report route: the taskDic slot is checked first, then the report stored and the slot booked. */
    private static JsonObject reportAndBook(Store st, ReplacementServer.Req q) {
        String pid = str(q.obj(), "patientId");
        JsonObject patient = st.patient(q, pid != null ? pid : str(q.account, "patientId"));
        st.checkSlot(sub(q.obj(), "taskDic"));
        JsonObject report = saveReport(st, patient, q.obj());
        st.bookFromTaskDic(patient, sub(q.obj(), "taskDic"), null);
        return report;
    }

    /** Service request or organization consent: stores the answers and the request, adds the care plan and books. */
    private static JsonObject serviceRequest(Store st, ReplacementServer.Req q, boolean consentForm) {
        JsonObject b = q.obj();
        JsonObject pr = sub(b, "patientRequest") != null ? sub(b, "patientRequest").deepCopy() : new JsonObject();
        String pid = str(b, "patientId") != null ? str(b, "patientId") : str(pr, "patientId") != null ? str(pr, "patientId") : str(q.account, "patientId");
        JsonObject patient = st.patient(q, pid);
        st.checkSlot(sub(b, "taskDic"));
        // a ride's route (its Zipcode question) comes as the request's pick-up address and destination, not as an answer
        JsonObject survey = st.survey(str(b, "assessmentId"));
        if (b.has("patientAnswers") && survey != null && sub(pr, "destination") != null) {
            list(survey.get("questions")).stream().filter(x -> is(x, "questionType", "Zipcode")).forEach(x -> b.getAsJsonArray("patientAnswers")
                    .add(o("questionId", str(x, "id"), "comments", str(sub(pr, "address"), "address1") + " to " + str(sub(pr, "destination"), "address1"))));
        }
        JsonObject report = b.has("patientAnswers") ? saveReport(st, patient, b) : null;
        boolean consent = consentForm || "yes".equalsIgnoreCase(str(b, "organizationConsent"));
        JsonObject tpl = consent ? null : st.template(str(b, "templateCareplanId") != null ? str(b, "templateCareplanId")
                : str(b, "careplanName") != null ? str(b, "careplanName") : str(pr, "requestType"));
        String imageData = str(pr, "imageData");
        pr.remove("imageData");
        pr.remove("id");
        pr.addProperty("patientId", pid);
        pr.addProperty("patientName", Store.fullName(patient));
        String type = consent ? "ORGANIZATION-CONSENT" : str(pr, "requestType") != null ? str(pr, "requestType") : str(b, "careplanName");
        pr.addProperty("requestType", type);
        pr.addProperty("name", tpl != null ? str(tpl, "name") : type);
        pr.addProperty("status", consent ? "COMPLETED" : str(pr, "status") != null ? str(pr, "status") : "REQUESTED");
        // a consent without its organisation is for the one whose consent survey was answered, else the patient's
        if (consent && str(pr, "organizationId") == null) {
            pr.addProperty("organizationId", st.t("orgs").values().stream().filter(o -> str(o, "organizationSurveyId") != null
                    && str(o, "organizationSurveyId").equals(str(b, "assessmentId"))).map(o -> str(o, "id")).findFirst()
                    .orElse(str(patient, "organizationId")));
        }
        pr.addProperty("confirmationNumber", "CP-" + st.newId());
        pr.addProperty("dateCreated", Store.now());
        if (pr.has("address")) pr.add("location", pr.get("address"));
        if (report != null) pr.addProperty("reportId", str(report, "id"));
        st.put("requests", pr);
        st.storeImage("request/" + str(pr, "id"), imageData);
        JsonObject reply = o("id", str(pr, "id"), "confirmationNumber", str(pr, "confirmationNumber"), "status", str(pr, "status"));
        JsonObject plan = tpl == null ? null : st.addCarePlan(patient, tpl, Store.now());
        if (plan != null) reply.addProperty("carePlanId", str(plan, "id"));
        JsonObject booked = st.bookFromTaskDic(patient, sub(b, "taskDic"), plan == null ? null : str(plan, "id"));
        // without a slot, the new plan's appointment still to book: the app goes on to choose its clinic
        if (booked == null && plan != null) booked = st.where("tasks", x -> str(plan, "id").equals(str(x, "carePlanId"))
                && is(x, "taskType", "Appointment")).stream().findFirst().orElse(null);
        if (booked != null) reply.add("appointmentFromCareplan", booked.deepCopy());
        st.activity(pid, "SERVICE-REQUEST", str(pr, "status"), type + " " + str(pr, "confirmationNumber"), null);
        st.mail(patient, consent ? "Consent received" : "Request received", "We received your " + type
                + ". Confirmation number: " + str(pr, "confirmationNumber") + ".");
        return reply;
    }

    static void register(ReplacementServer s) {
        Store st = s.store;

        s.on("GET", "surveys/task/{}/questions", AUTH, q -> {
            JsonObject task = st.get("tasks", q.p(0));
            st.patient(q, str(task, "patientId"));
            JsonObject survey = st.survey(str(task, "surveyId"));
            if (survey == null) throw fail(404, "Task " + q.p(0) + " has no survey");
            return page(questions(survey));
        });

        s.on("GET", "surveys/initialAssessment/{}/questions", AUTH, q -> {
            JsonObject p = st.patient(q, q.p(0));
            JsonObject task = st.tasksOf(str(p, "patientId")).stream().filter(x -> is(x, "taskType", "Assessment")
                    && str(x, "name").toLowerCase().contains("initial")).findFirst().orElse(null);
            JsonObject survey = st.survey(task != null && str(task, "surveyId") != null ? str(task, "surveyId") : "Initial Assessment");
            return o("taskId", str(task, "id"), "assessmentQuestions", questions(survey));
        });

        s.on("GET", "surveys/{}/dailyAssessments", AUTH, q -> {
            String pid = str(st.patient(q, q.p(0)), "patientId");
            JsonObject survey = st.survey("Daily Assessment");
            JsonObject task = st.tasksOf(pid).stream().filter(x -> str(survey, "id").equals(str(x, "surveyId")) && !st.isDone(x))
                    .findFirst().orElse(null);
            JsonArray history = new JsonArray();
            st.reportsOf(pid).stream().filter(r -> str(survey, "id").equals(str(r, "assessmentId")))
                    .forEach(r -> history.add(r.get("answers").deepCopy()));
            return o("taskId", str(task, "id"), "assessmentQuestions", questions(survey), "assessmentHistory", history);
        });

        s.on("GET", "surveys/{}/questions", OPEN, q -> {
            JsonObject survey = st.survey(q.p(0));
            if (survey == null) throw fail(404, "Unknown survey " + q.p(0));
            return page(questions(survey));
        });

        s.on("POST", "surveys/assessment-report-preview", OPEN, q -> {
            JsonObject survey = st.survey(str(q.obj(), "assessmentId"));
            double score = score(survey, q.obj(), new JsonArray());
            JsonObject out = outcome(survey, score);
            out.addProperty("score", score);
            return out;
        });

        s.on("POST", "surveys/assessment-report", AUTH, q -> reportAndBook(st, q));
        s.on("POST", "surveys/assessment-report/redo", AUTH, q -> reportAndBook(st, q));

        s.on("GET", "surveys/report/{}/assessment-reports", AUTH, q -> {
            JsonObject r = st.t("reports").get(q.p(0));
            if (r == null) {
                r = st.where("reports", x -> q.p(0).equals(str(x, "taskId"))).stream().findFirst()
                        .orElseThrow(() -> fail(404, "Unknown report " + q.p(0)));
            }
            st.patient(q, str(r, "patientId"));
            return r;
        });

        // Latest report of a survey; "AddingNewFamily" stands for the caller, with the survey id in the query.
        s.on("GET", "surveys/patient/{}/assessment-reports/{}", AUTH, q -> {
            String pid = q.p(0).equals("AddingNewFamily") ? str(q.account, "patientId") : q.p(0);
            String surveyId = q.p(0).equals("AddingNewFamily") ? q.q("surveyid") : q.p(1);
            st.patient(q, pid);
            return st.reportsOf(pid).stream().filter(r -> surveyId != null && surveyId.equals(str(r, "assessmentId")))
                    .findFirst().orElseThrow(() -> fail(404, "No report for survey " + surveyId));
        });

        s.on("POST", "surveys/serviceRequestForm", AUTH, q -> serviceRequest(st, q, false));
        s.on("POST", "surveys/organizationConsentForm", AUTH, q -> serviceRequest(st, q, true));

        // Threshold alert: recorded as an unread activity and a message to the patient.
        s.on("POST", "notifications/{}/sendThresholdAlert", AUTH, q -> {
            JsonObject p = st.patient(q, q.p(0));
            String comment = str(q.obj(), "comment");
            JsonObject alert = st.activity(q.p(0), "THRESHOLD-ALERT", "ALERT", comment, null);
            st.mail(p, "Health alert", comment);
            return o("id", str(alert, "id"), "comment", comment, "status", "SENT");
        });

        // ---- patient requests (service requests and signed consents)

        s.on("GET", "patient-requests/patient/{}", AUTH, q -> {
            st.patient(q, q.p(0));
            List<JsonObject> mine = st.where("requests", r -> q.p(0).equals(str(r, "patientId")));
            return arr(mine);
        });

        s.on("DELETE", "patient-requests/{}", AUTH, q -> {
            JsonObject r = st.get("requests", q.p(0));
            st.patient(q, str(r, "patientId"));
            st.t("requests").remove(q.p(0));
            st.activity(str(r, "patientId"), "SERVICE-REQUEST", "CANCELLED", str(r, "requestType") + " cancelled", null);
            return o("id", q.p(0), "message", "Request cancelled");
        });

        s.on("POST", "patient-requests/", AUTH, q -> {
            JsonObject r = q.obj().deepCopy();
            String pid = str(r, "patientId") != null ? str(r, "patientId") : str(q.account, "patientId");
            st.patient(q, pid);
            String image = str(r, "imageData");
            r.remove("imageData");
            r.remove("id");
            r.addProperty("patientId", pid);
            r.addProperty("dateCreated", Store.now());
            st.put("requests", r);
            st.storeImage("request/" + str(r, "id"), image);
            return MiscRoutes.text(str(r, "id"));
        });
    }
}
