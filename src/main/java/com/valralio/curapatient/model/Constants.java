/*
 * Gathers app-wide constant strings and numbers: language tags, question type names, key names,
 * status and category labels, fixed messages, web addresses and HTTP status codes, plus two
 * mutable static collections. Values are used by their exact text, so changing a string here
 * changes it at every place that uses it.
 */
package com.valralio.curapatient.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {
    /**
     * Not final, so code can reassign it at runtime and every later read sees the new value.
     */
    public static  String SIGNUP_ORG_ID = "YOUR_SIGNUP_ORG_ID";
    /**
     * Fixed web addresses; as static final String constants they are inlined into the classes that
     * use them, so changing one needs those classes rebuilt.
     */
    public static final String privacyPdfLink = "https://webapp-assets.example/data/privacy_android.pdf";
    public static final String termsofUseLink = "https://docs.google.com/document/d/e/YOUR_DOCUMENT_ID/pub?urp=gmail_link&gxids=7628";



    public static final String MULTIPLE_CHOICE="MULTIPLE_CHOICE";
    public static final String MULTIPLE_OPTIONS="MULTIPLE_OPTIONS";
    /**
     * Tags with a region (en-US, es-MX, vi-VN) sit beside bare language codes (en, es, vi); as
     * plain strings, "en" and "en-US" are different values, so code must compare against the form
     * it actually receives.
     */
    public static final String LANGUAGE_EN_US="en-US";
    public static final String LANGUAGE_ENGLISH="en";
    public static final String LANGUAGE_SPANISH="es";
    public static final String LANGUAGE_ES_MX="es-MX";
    public static final String LANGUAGE_VI_VN="vi-VN";
    public static final String LANGUAGE_VIETNAMESE="vi";
    /**
     * Each of these holds its own name as its value, which makes them usable as fixed key names.
     */
    public static final String taskName="taskName";
    public static final String assessmentName="assessmentName";
    public static final String patientId="patientId";
    public static final String taskId="taskId";
    public static final String previousReportId="previousReportId";
    public static final String previousScore="previousScore";
    public static final String previousAnswer="previousAnswer";
    public static final String initalAssessmentId="initalAssessmentId";

    /**
     * Mutable static state shared by all code in the process; the list and map keep their contents
     * until something removes them, since nothing in this class clears them.
     */
    public static List< SurveyPatientAnswer> patientAnswers = new ArrayList<>();

    /**
     * Maps an Integer to a String; putting a repeated key replaces the earlier value, as
     * HashMap.put does.
     */
    public static HashMap< Integer, String > multichoiceAnswersMap = new HashMap<>();

    /**
     * 401 and 500 match the HTTP status codes for unauthorized and internal server error; they are
     * not final, so they can be reassigned.
     */
    public static int UNAUTHORIZE = 401;
    public static int SERVER_ERROR = 500;
    public static final String CAREPLAN_PHASE_1 = "Careplan Phase 1";

    public static final String  Questions = "questions";
    public static final String  QuestionsSize = "questionsSize";
    public static final String  DESCRIPTION = "DESCRIPTION";

    public static final String DAILY = "daily";
    public static final String  DAILY_ASSESSMENT = "Daily Assessment";
    public static final String  DAILY_MEDICATIONS = "Daily Medications";
    public static final String END = "END";
    public static final String  latestNewsURL = "https://www.cdc.gov/";
    public static final String  priorityGroupsURL = "https://county-portal.example/covid-19-vaccination-distribution";

    public static final String  Quarantine = "Quarantine";
    public static final String  WARNING = "Warning";
    public static final String  GOOD = "Good";
    public static final String  Life_threatening = "Life-threatening";
    public static final String  Oxygen = "Oxygen";
    public static final String  Pulse = "Pulse";
    public static final String  SELF_QUARANTINED = "Self-Quarantined" ;
    public static final String  PRE_TESTING = "pre-testing";
    public static final String  INITIAL_ASSESSMENT = "Initial Assessment";

    public static final String  Vital = "Vital";
    public static final String  Sentiment = "Sentiment";
    public static final String  Symptoms = "Symptoms";
    public static final String  Temperature = "Temperature";
    public static final String  Appointment_Booked = "Appointment_Booked";
    public static final String  Zipcode = "Zipcode";
    public static final String  EDUCATION = "Education";
    public static final String  ASSESSMENT_REPORT = "AssessmentReport";
    public static final String  Comment = "Comment";
    public static final String  Other = "Other";
    public static final String  LIFE_THREATENING_SYMPTOM = "Life-Threatening Symptom";
    public static final String  NO = "No";
    public static final String  YES = "Yes";
    public static final String ERROR = "Error";
    public static final String NOTICE = "Notice";
    public static final String POSITIVE = "Positive";
    public static final String NEGATIVE = "Negative";
    public static final String CRITICAL = "Critical";
    public static final String PATIENT_REPORTED_SYMPTOM = "Patient reported a life-threatening symptom: Severe and constant pain or pressure in the chest.";
    public static final String PATIENT_REPORTED_NO_SYMPTOM = "Patient reported no life-threatening symptom.";
    public static final String PATIENT_REPORTED_NO_COVID_SYMPTOM = "Patient reported no Covid-19 symptoms";


    public static final String  othenaSite = "https://www.app-vendor.example";
    public static final String  ANDROID = "Android";

    public static final String INITIAL = "initial";
    public static final String UPDATE = "update";
    public static final String REGISTRATION = "registration";
    public static final String FAMILY_MEMBER = "familyMember";
    public static final String VACCINATION = "vaccination";
    public static final String url = "url";
    /**
     * Lowercase text, so matching it against an option label is case-sensitive unless the caller
     * normalizes case.
     */
    public static final String NONE_OF_THE_ABOVE = "none of the above";
    public static final String isVaccinationPreScreening = "isVaccinationPreScreening";
    public static final String Position = "position";


}
