/*
 * Gathers the app's shared string keys, display sentences, SimpleDateFormat patterns, link
 * strings, language codes and a few mutable static fields into one class. The mutable fields act
 * as process-wide state. FloatingWidgetService writes timer on every countdown tick, and DateUtils
 * builds its formatters from the pattern fields here. Fields marked final are fixed. The others
 * can be reassigned by any code at run time, and readers then see whatever was last written.
 */
package com.valralio.curapatient.utils;

import com.valralio.curapatient.model.SurveyPatientAnswer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {


    public static final String MULTIPLE_CHOICE = "MULTIPLE_CHOICE";
    public static final String MULTIPLE_OPTIONS = "MULTIPLE_OPTIONS";
    /**
     * MMM gives a three-letter month name in Locale.US, dd a two-digit day and yyyy a four-digit
     * year.
     */
    public static final String MMMM_dd_yyyy = "MMM dd, yyyy";
    /**
     * DateUtils uses this for task dates: the full month name, a bullet separator, hh as a 12-hour
     * clock running 01 to 12, a for the AM/PM marker and zzz for the short name of whatever zone
     * the formatter is set to.
     */
    public static final String MMMM_dd_yyyy_hh_mm_a = "MMMM dd, yyyy • hh:mm a zzz";
    /**
     * The same layout as the pattern above without the zone name, so the output does not show
     * which zone was applied.
     */
    public static final String MMMM_dd_yyyy_hh_mm = "MMMM dd, yyyy • hh:mm a";
    /**
     * Holds the same string as MM_DD_YYYY_hh_mm_a_zzz, but as a separate field, so editing one
     * leaves the other unchanged.
     */
    public static final String MM_dd_yyyy_hh = "MM/dd/yyyy hh:mm a zzz";
    public static final String hh_mm_a_zzz = "hh:mm a zzz";
    /**
     * EEEE prints the full day name, and aaa prints the same AM/PM marker as a.
     */
    public static final String EEEE_MMM_dd_yyyy_HH_mm = "EEEE MMM dd, yyyy hh:mm aaa";
    /**
     * DateUtils.getDateFromTimeStamp formats the test report creation time with this pattern.
     */
    public static final String MM_DD_YYYY_hh_mm_a_zzz = "MM/dd/yyyy hh:mm a zzz";
    public static final String LOGIN = "Login";
    public static final String PATIENT_REPORTED_NO_SYMPTOM = "Patient reported no life-threatening symptom.";
    public static final String PATIENT_REPORTED_SYMPTOM = "Patient reported a life-threatening symptom: Severe and constant pain or pressure in the chest.";
    public static final String PATIENT_REPORTED_NO_COVID_SYMPTOM = "Patient reported no Covid-19 symptoms";
    public static final String CONTACT = "CONTACT";
    public static final String APPOITMENT = "APPOITMENT";
    public static final String INSURANCE = "INSURANCE";
    /**
     * Not final, like several String fields below, so any code can replace the value at run time.
     */
    public static String NORMAL_FLOW = "NORMAL_FLOW";
    public static String DIRECT_REGISTRATION = "DIRECT_REGISTRATION";
    public static final String EDUCATION = "Education";
    public static final String NEW_REQUEST = "NewRequest";
    public static final String CarePlanId = "CarePlanId";
    public static final String CarePlanName = "careplanName";
    public static final String Symptoms = "Symptoms";
    public static final String Vital = "Vital";
    /**
     * Holds the same value as DESCRIPTION further down, so the two match each other in string
     * comparisons even though the field names differ in case.
     */
    public static final String Description = "DESCRIPTION";
    public static final String Comment = "Comment";
    public static final String Sentiment = "Sentiment";
    public static final String ServiceTitle = "ServiceTitle";
    public static final String Position = "position";
    public static final String Temperature = "Temperature";
    public static final String Oxygen = "Oxygen";
    public static final String Pulse = "Pulse";
    public static final String Zipcode = "Zipcode";
    public static String LOCATION = "Location";
    public static final String WARNING = "Warning";
    public static final String ERROR = "Error";
    public static final String NOTICE = "Notice";
    public static final String GOOD = "Good";
    public static final String CRITICAL = "Critical";
    public static final String DAY_OF = "day-of";
    public static String I_NEW_HERE = "I'M NEW HARE";
    public static final String UPDATE = "update";
    public static final String REGISTRATION = "registration";
    public static final String ASSESSMENT_REPORT = "AssessmentReport";
    public static final String VACCINATION = "vaccination";
    public static final String PRE_TESTING = "pre-testing";
    /**
     * Like MMMM_dd_yyyy_hh_mm but with a three-letter month and no bullet separator.
     */
    public static final String mmm_dd_yyyy_hh_mm = "MMM dd, yyyy hh:mm a";
    /**
     * Several link strings below are repeated under other names: the booking link, the test result
     * endpoint, the terms document, the privacy page and the vaccination guidance page. Each copy
     * has to be edited on its own.
     */
    public static final String latestNewsURL = "https://www.cdc.gov/";
    public static final String message_center_format = "MM/dd/yyyy hh:mm a";
    public static final String healthInfoURL = "https://www.countyhealth.example/";
    public static final String mmm_dd_yyyy_hh_mm_zzz = "MMM dd yyyy hh:mm a zzz";
    public static final String termsofUseLink = "https://docs.google.com/document/d/e/TERMS_DOCUMENT_ID/pub?urp=gmail_link&gxids=7628";
    public static final String healthCareLink = "http://clinicbooking.example/appointment-booking/";
    public static final String screeningCheclistLink = "https://www.immunize.org/catg.d/p4065.pdf";
    public static final String covidTestingLink = "https://covid19.countyhealth.example/covid-19-testing";
    public static final String covid19vaccineLink = "https://covid19.countyhealth.example/covid-19-vaccine-distribution-channels";
    public static final String healthcareProviderLink = "http://clinicbooking.example/appointment-booking/";
    public static final String url = "url";
    /**
     * Ends with a slash, so text appended by a caller becomes the last path segment.
     * homeTestKitPDFURL holds the same string.
     */
    public static final String testResultURL = "https://api.patientservice.example/api/elis/test-result-observation/";
    public static final String initalAssessmentId = "initalAssessmentId";
    /**
     * Two-digit month, two-digit day and four-digit year, separated by slashes.
     */
    public static final String mm_dd_yyy = "MM/dd/yyyy";
    public static final String isVaccinationPreScreening = "isVaccinationPreScreening";
    /**
     * Not final. It ends with an empty identity query parameter, so whatever a caller appends
     * becomes that parameter's value.
     */
    public static String TWILIO_ACCESS_TOKEN_URL = "https://twilio-token.example/token?identity=";

    public static final String Quarantine = "Quarantine";
    public static final String INITIAL_ASSESSMENT = "Initial Assessment";
    public static final String INITIAL = "initial";
    public static final String DAILY_ASSESSMENT = "Daily Assessment";
    public static final String DAILY = "daily";
    public static final String SELF_QUARANTINED = "Self-Quarantined";
    public static final String VaccinationBoosterShot = "Vaccination Booster Shot";

    public static final String CAREPLAN_PHASE_1 = "Careplan Phase 1";
    public static final String VaccineRecord_Url = "https://myvaccinerecord.cdph.ca.gov/";
    public static final String ReviewCDC_Url = "https://www.cdc.gov/coronavirus/2019-ncov/vaccines/fully-vaccinated.html";
    public static final String health_Care = "https://healthportal.example";
    public static final String taskId = "taskId";
    public static final String taskName = "taskName";
    public static final String OCUpdates_Url = "https://covid19.countyhealth.example/";
    public static final String RELEASE_DATE = "032420232000";
    public static final String testReportURL = "https://api.patientservice.example/api/elis/order-result/";
    /**
     * Ends with the fileName query parameter, so the file name is appended directly after the
     * equals sign.
     */
    public static final String messagingHistoryURL = "https://api.patientservice.example/api/mailer/s3-email-content?fileName=";
    /**
     * MM here means month; a lowercase mm in SimpleDateFormat would print minutes.
     */
    public static final String yyyy_mm_dd = "yyyy/MM/dd";
    public static final String ANDROID = "Android";
    public static final String homeTestKitPDFURL = "https://api.patientservice.example/api/elis/test-result-observation/";
    public static final String rideRequest = "RideRequest";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String assessmentName = "assessmentName";
    public static final String CDC_guidelines = "https://www.cdc.gov/coronavirus/2019-ncov/vaccines/fully-vaccinated.html";
    public static final String DAILY_MEDICATIONS = "Daily Medications";
    /**
     * E prints the abbreviated day name and LLL the standalone abbreviated month, and hh.mm puts a
     * dot between hour and minute.
     */
    public static final String E_dd_LLL_yyyy = "E, dd LLL yyyy hh.mm a zzz";
    public static final String e_dd_lll_yyyy = "E, dd LLL yyyy";
    public static final String dd_MMMM_yyyy = "dd MMMM yyyy";
    public static final String rideshareAssessment = "RideshareAssessment";
    public static final String homeboundAssessment = "HomeboundAssessment";
    /**
     * Bare language codes are listed together with region-tagged forms further down, such as en
     * with en-US and zh with zh-CN. They are separate values, so a lookup keyed by one spelling
     * will not match the other.
     */
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_SPANISH = "es";
    public static final String LANGUAGE_ES_MX = "es-MX";
    public static final String LANGUAGE_VIETNAMESE = "vi";
    public static final String LANGUAGE_KOREAN = "ko";
    public static final String LANGUAGE_CHINES_SIMPLIFIED = "zh";
    public static final String LANGUAGE_CHINES_TRADITIONAL = "ct";
    public static final String phaseScreening = "phaseScreening";
    public static final String LANGUAGE_FILIPINO = "tl";
    public static final String LANGUAGE_EN_US = "en-US";
    public static final String LANGUAGE_ZH_CN = "zh-CN";
    public static final String LANGUAGE_ZH_TW = "zh-TW";
    public static final String LANGUAGE_FI_TL = "tl-PH";
    public static final String LANGUAGE_GUJARATI = "gu";
    public static final String LANGUAGE_GU_IN = "gu-IN";
    public static final String LANGUAGE_VI_VN = "vi-VN";
    public static final String LANGUAGE_KO_KR = "ko-KR";
    public static final String fluShotAssessment = "FluShotAssessment";
    public static final String COVID19Testingassessment = "COVID-19TestingAssessment";
    public static final String COVID19AtHomeTestingassessment = "COVID-19AtHomeTestingAssessment";
    public static final String COVIDVaccineBivalentBoosterAssessment = "COVIDVaccineBivalentBoosterAssessment";
    public static final String vaccinationBoosterShotAssessment = "VaccinationBoosterShotAssessment";
    public static final String vaccinationBoosterDoseAssessment = "VaccinationBoosterDoseAssessment";
    public static final String vaccine3rdoseassessment = "Covid-19Vaccine3rdDoseAssessment";

    public static final String LANGUAGE_HI = "hi-IN";
    public static final String LANGUAGE_HINDI = "hi";
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_JA_JP = "ja-JP";
    public static final String patientId = "patientId";
    public static final String Questions = "questions";
    public static final String Life_threatening = "Life-threatening";
    public static final String QuestionsSize = "questionsSize";
    public static final String Other = "Other";
    /**
     * yy prints only the last two digits of the year.
     */
    public static final String EEEE_LLL_YY = "EEEE, LLL yy";
    public static final String POSITIVE = "Positive";
    public static final String NEGATIVE = "Negative";
    public static final String YES = "Yes";
    public static final String NO = "No";
    /**
     * Lowercase, unlike the capitalized YES and NO above, so an exact comparison has to use the
     * same case.
     */
    public static final String NONE_OF_THE_ABOVE = "none of the above";
    public static final String LIFE_THREATENING_SYMPTOM = "Life-Threatening Symptom";
    /**
     * From here, many of the String fields are not final and can be reassigned anywhere at run
     * time.
     */
    public static String STORAGE = "Storage";
    public static String UPDATE_PASSWORD = "UPDATE_PASSWORD";
    public static String REMOVE_EDUCATION_CARD = "REMOVE_EDUCATION_CARD";
    public static String REMOVE_OBSERVATION_CARD = "REMOVE_OBSERVATION_CARD";
    public static String REMOVE_FAMILY_CARD = "REMOVE_FAMILY_CARD";
    public static String REMOVE_RESULT_CARD = "REMOVE_RESULT_CARD";
    public static String REMOVE_WELCOME_TESTING = "REMOVE_WELCOME_TESTING";
    public static final String Appointment_Booked = "Appointment_Booked";
    public static final String monkeyPoxAssessment = "MonkeyPoxAssessment";
    public static final String FAMILY_MEMBER = "familyMember";
    public static final String previousReportId = "previousReportId";
    public static final String previousScore = "previousScore";
    public static final String previousAnswer = "previousAnswer";
    public static String SIGNUP_ORG_ID = "YOUR_SIGNUP_ORG_ID";
    public static final String privacyPdfLink = "https://healthportal.example/privacy-policy/";
    public static final  String othena_privacy_policy = "https://healthportal.example/privacy-policy/";
    public static final String othenaAgreementURL = "https://docs.google.com/document/d/e/TERMS_DOCUMENT_ID/pub?urp=gmail_link&gxids=7628";
    public static final String priorityGroupsURL = "https://coronavirus.countygov.example/covid-19-vaccination-distribution";
    public static final String othenaSite = "https://www.healthportal.example";
    public static final String MAINSCREEN = "mainscreen";
    /**
     * Shared state for the whole process: one list of answers and one map from an integer key to
     * answer text. Both are created once when the class loads and are never cleared here. Neither
     * is synchronized, and entries stay until some caller removes them.
     */
    public static List<SurveyPatientAnswer> patientAnswers = new ArrayList<>();
    public static HashMap<Integer, String> multichoiceAnswersMap = new HashMap<>();

    public static final String TEST_KIT_FLOW = "Test Kit Flow";
    /**
     * Plain static flags that keep their values for the life of the process, not per screen.
     */
    public static boolean SERVICE_ADDED = false;
    /**
     * HTTP status codes, 401 for an unauthorized request and 500 for an internal server error.
     * They are not final.
     */
    public static int UNAUTHORIZE = 401;
    public static int SERVER_ERROR = 500;
    /**
     * FloatingWidgetService writes the remaining milliseconds here on every tick. Its onFinish
     * does not reset this field, so after a countdown it keeps the last tick's value instead of
     * dropping to 0.
     */
    public static long timer = 0;
    /**
     * Not final; it keeps this starting value unless some code assigns a new one.
     */
    public static long captureResultTimer = 300500;
    public static boolean isTestingApmtReschedule = false;
}
