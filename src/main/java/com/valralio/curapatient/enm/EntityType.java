/*
 * Kinds of record, each with a readable label and a chineseName string. The only lookup,
 * getEntityType, works on the constant identifiers, and value() returns those identifiers, so a
 * string produced by value() always maps back to the same constant. The labels are read only
 * through getName and getChineseName.
 */
package com.valralio.curapatient.enm;

public enum EntityType {

    ACCOUNT("account","\u00e8\u00b4\u00a6\u00e6\u02c6\u00b7"),
    ACTIVITY("activity","\u00e6\u00b4\u00bb\u00e5\u0160\u00a8"),
    ASSESSMENT("assessment","\u00e8\u00af\u201e\u00e4\u00bc\u00b0"),
    ASSESSMENT_REPORT("assessment report","\u00e8\u00af\u201e\u00e4\u00bc\u00b0"),
    CARE_PLAN("care plan","\u00e6\u00b2\u00bb\u00e7\u2013\u2014\u00e6\u2013\u00b9\u00e6\u00a1\u02c6"),
    CARE_PLAN_DIAGNOSIS("care plan diagnosis",""),
    CARE_PLAN_GOAL("care plan goal",""),
    CARE_PLAN_STATUS("care plan status",""),
    CHOICE("choice","\u00e9\u20ac\u2030\u00e9\u00a1\u00b9"),
    COMMENT("comment","\u00e8\u00af\u201e\u00e8\u00ae\u00ba"),
    DEPARTMENT("department","\u00e9\u0192\u00a8\u00e9\u2014\u00a8"),
    DISEASE("disease","\u00e7\u2013\u00be\u00e7\u2014\u2026"),
    DIAGNOSIS("diagnosis","\u00e8\u00af\u0160\u00e6\u2013\u00ad"),
    EVENT("event",""),
    ICD_CODE("ICD code",""),
    IMMUNIZATION("immunization","\u00e5\u2026\ufffd\u00e7\u2013\u00ab"),
    INSURANCE_CARRIER("insurance carrier","\u00e4\u00bf\ufffd\u00e9\u2122\u00a9\u00e5\u2026\u00ac\u00e5\ufffd\u00b8"),
    INSURANCE_PLAN("insurance plan","\u00e4\u00bf\ufffd\u00e9\u2122\u00a9\u00e8\u00ae\u00a1\u00e5\u02c6\u2019"),
    LOCATION("location","\u00e5\u0153\u00b0\u00e5\ufffd\u20ac"),
    MEDICATION("medication","\u00e8\ufffd\u00af\u00e7\u2030\u00a9"),
    NOTIFICATION("notification","\u00e6\ufffd\ufffd\u00e9\u2020\u2019"),
    OBSERVATION("observation","\u00e8\u00a7\u201a\u00e6\u00b5\u2039"),
    OBSERVATION_ATTACHMENT("observation attachment",""),
    OBSERVATION_GROUP("observation group",""),
    ORGANIZATION("organization","\u00e6\u0153\u00ba\u00e6\u017e\u201e"),
    ORGANIZATION_APPOINTMENT("organization appointment",""),
    PATIENT("patient","\u00e6\u201a\u00a3\u00e8\u20ac\u2026"),
    PATIENT_INSURANCE("patient insurance","\u00e6\u201a\u00a3\u00e8\u20ac\u2026\u00e4\u00bf\ufffd\u00e9\u2122\u00a9"),
    PATIENT_REPORTED_SYMPTOM("symptom","\u00e6\u201a\u00a3\u00e8\u20ac\u2026\u00e4\u00b8\u0160\u00e6\u0160\u00a5\u00e7\u2014\u2021\u00e7\u0160\u00b6"),
    PERFORMER("performer","\u00e5\u0152\u00bb\u00e7\u2013\u2014\u00e6\u0160\u00a4\u00e7\ufffd\u2020\u00e6\ufffd\ufffd\u00e4\u00be\u203a\u00e8\u20ac\u2026"),
    QUESTION("question","\u00e9\u2014\u00ae\u00e9\u00a2\u02dc"),
    RADIOLOGY_REPORT("radiology report","\u00e6\u201d\u00be\u00e5\u00b0\u201e\u00e6\u0160\u00a5\u00e5\u2018\u0160"),
    ROLE("role","\u00e8\u00a7\u2019\u00e8\u2030\u00b2"),
    SERVICE_TYPE("service type","\u00e6\u0153\ufffd\u00e5\u0160\u00a1\u00e7\u00b1\u00bb\u00e5\u017e\u2039"),
    SURVEY_PATIENT_ANSWER("survey answer",""),
    TASK("task","\u00e4\u00bb\u00bb\u00e5\u0160\u00a1"),
    TASK_HAS_MEDICATION("task has medication",""),
    TASK_HAS_ASSESSMENT("task has assessment",""),
    TEAM_MEMBER("team member",""),
    WORKFLOW("workflow",""),
    WORKFLOW_STATUS("workflow status",""),
    WORKFLOW_TASK("workflow task",""),
    ACTIVITY_TYPE("activity type",""),
    ICD_CODE_GROUP("ICD code group",""),
    ICD_CODE_TYPE("ICD code type",""),
    OBSERVATION_TYPE("observation type",""),
    TASK_TYPE("task type","\u00e4\u00bb\u00bb\u00e5\u0160\u00a1\u00e7\u00b1\u00bb\u00e5\u017e\u2039"),
    THERAPY_TYPE("therapy type",""),
    VACCINE_TYPE("vaccine type",""),
    LANGUAGE("langage",""),
    SPECIALTY("specialty",""),
    PRIVILEGE("privilege",""),
    NOTE("Note",""),
    EXERCISE_REPORT("exercise report",""),
    EXERCISE_EACH_SET_REPORT("exercise each set report",""),
    MEDICATION_REPORT("medication report",""),
    PATIENT_DAILY_REPORT("daily report",""),
    PATIENT_NOTE("Note about a patient",""),
    OBSERVATION_VALUE("observation value",""),
    QUARANTINE_CONTACT("quarantine contact",""),
    MEDICATION_ORDER("medication order",""),
    VACCINATION_INFO("vaccination info","")
    ;


    /**
     * A label separate from the enum's name(), e.g. PATIENT_REPORTED_SYMPTOM has the label
     * "symptom" and NOTE has "Note".
     */
    private String name;
    /**
     * Not unique across constants: ASSESSMENT and ASSESSMENT_REPORT hold the same value, so it
     * cannot pick out one constant on its own.
     */
    private String chineseName;

    EntityType(String name,String chineseName) {
        this.name = name;
        this.chineseName = chineseName;
    }

    /**
     * Returns the label, not the identifier that getEntityType expects.
     */
    public String getName() {
        return name;
    }

    public String getChineseName() {
        return chineseName;
    }

    /**
     * Compares the constant identifier ignoring case, so "task_type" gives TASK_TYPE, while the
     * label "task type" gives null, and null input also gives null. The identifiers differ by more
     * than case, so at most one constant can match.
     */
    public static EntityType getEntityType(String value) {
        for (EntityType entityType:values()) {
            if (entityType.name().equalsIgnoreCase(value)) {
                return entityType;
            }
        }
        return null;
    }

    /**
     * The same as name(), the form getEntityType accepts, e.g. TASK_HAS_MEDICATION gives
     * "TASK_HAS_MEDICATION" rather than its label.
     */
    public String value() {
        return name();
    }
}
