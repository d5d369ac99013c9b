/*
 * Declares the Retrofit service through which the app calls its backend: each abstract method
 * describes one HTTP request (verb, relative path, static headers, path segments, query
 * parameters, form fields or a JSON body) and a typed Call, and Retrofit generates the
 * implementation at runtime. Most methods take a header map from the caller, so per-session
 * headers such as authorization travel with each call instead of being fixed here. Others take no
 * headers at all or a single named header. Nothing is sent until the caller executes or enqueues
 * the returned Call, and the response body is turned into the declared type by the converters the
 * Retrofit instance was built with. Several methods share one endpoint and differ only in
 * parameters, body class or response type.
 */
package com.valralio.curapatient.network;

import com.valralio.curapatient.model.ActivityByDate;
import com.valralio.curapatient.model.AddedOrganization;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.CarePlanFromTemplateRequest;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.CarePlanToPatientModel;
import com.valralio.curapatient.model.CareplanTaskListResource;
import com.valralio.curapatient.model.Clinic;
import com.valralio.curapatient.model.ClinicListResponse;
import com.valralio.curapatient.model.ConsentSign;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.FamilyMemberResponse;
import com.valralio.curapatient.model.FirebaseModel;
import com.valralio.curapatient.model.ForgotPasswordRequestModel;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.model.JoinQueueClinic;
import com.valralio.curapatient.model.LastSurveyReportModel;
import com.valralio.curapatient.model.ListQuarantineContactRequest;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.ManuallyAddedContact;
import com.valralio.curapatient.model.Medication;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.ObservationRequest;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Performer;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TaskMiniRequest;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.TempCarePlanResource;
import com.valralio.curapatient.model.UpdatePasswordModel;
import com.valralio.curapatient.model.UpdatePatientProfileRequest;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.model.UploadVaccine;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.model.testKitFlow.CreateHomePCRTestKitRequest;
import com.valralio.curapatient.model.testKitFlow.CreateHomeTestKitRequest;
import com.valralio.curapatient.model.testKitFlow.OthenaFeed;
import com.valralio.curapatient.model.testKitFlow.TelehealthQueueModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Hits the same endpoint as getMobileSession but adds an accountId query. Retrofit drops a
     * query parameter whose value is null, so passing null sends the same URL that
     * getMobileSession sends, without that method's static Content-Type header.
     */
    @GET("session/mobile")
    Call<JsonObject> switchUserAccount(@HeaderMap Map<String, String> headerMap, @Query("accountId") String accountId);


    /**
     * Reads a JSON file relative to the base URL with no headers, so it can run before any login.
     * The caller reads whatever fields it needs from the raw JsonObject.
     */
    @GET("data/webapp-config.json")
    Call<JsonObject> isPatientRegOpenOrNot();


    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "User-Agent: Android"})
    @POST
    Call<JsonObject> auth(@Url String url, @Field("username") String userName, @Field("password") String userPassword);


    /**
     * The role travels in a single X-Role header and there is no header map, so only that header
     * and the static Content-Type are added. createNewPatient posts to the same path but lets the
     * caller choose the content type.
     */
    @Headers("Content-Type: application/json")
    @POST("patients")
    Call<PatientResource> registerPatients(@Header("X-Role") String role, @Body PatientOnboardRequest patientOnboardRequest);


    /**
     * Uses the same request body class as registerPatients, but targets the child-patient
     * onboarding path and carries the caller's session headers.
     */
    @Headers("Content-Type: application/json")
    @POST("patients/onboardChildPatient")
    Call<PatientResource> postFamilyMemberData(@HeaderMap Map<String, String> headerMap, @Body PatientOnboardRequest patientOnboardRequest);

    @Headers("Content-Type: application/json")
    @POST("patients/onboardPatientAndCareplan")
    Call<PatientResource> createNewPatientOnBoard(@HeaderMap Map<String, String> headerMap, @Body PatientOnboardRequest patientOnboardRequest);

    /**
     * The short variant of createNewPatientOnBoard, posting the reduced PatientCreateEnrollShort
     * body to its own path.
     */
    @Headers("Content-Type: application/json")
    @POST("patients/onboardPatientAndCareplanShort")
    Call<PatientResource> createNewPatientOnBoardShort(@HeaderMap Map<String, String> headerMap, @Body PatientCreateEnrollShort patientCreateEnrollShort);

    /**
     * The account id fills the path, and the same short enrolment body used by
     * createNewPatientOnBoardShort goes in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("accounts/{accountId}/activateFamily")
    Call<PatientResource> activateFamily(@HeaderMap Map<String, String> headerMap, @Body PatientCreateEnrollShort patientCreateEnrollShort, @Path("accountId") String accountId);

    /**
     * Posts an UploadVaccine and expects the server to answer with the same type, so the reply can
     * be read as the stored record.
     */
    @Headers("Content-Type: application/json")
    @POST("patients/{patientId}/vaccineRecord")
    Call<UploadVaccine> uploadVaccineData(@HeaderMap Map<String, String> headerMap, @Path("patientId") String patientID, @Body UploadVaccine uploadVaccine);

    /**
     * Reuses the UploadVaccine body class, but the path is keyed by an observation id, not a
     * patient id. The response stays a raw JsonObject.
     */
    @Headers("Content-Type: application/json")
    @POST("observations/{observationId}/picture")
    Call<JsonObject> uploadHomeTestRecord(@HeaderMap Map<String, String> headerMap, @Path("observationId") String observationId, @Body UploadVaccine uploadVaccine);

    /**
     * Sends the SMS code and username as form fields with no session headers, since this call
     * happens before any session exists.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("accounts/login")
    Call<JsonObject> OTPVerify(@Field("smsCode") String smsCode, @Field("username") String userName);


    /**
     * Public list request with no headers. The body is converted straight into a list of
     * OthenaFeed.
     */
    @GET("accounts/OthenaFeed")
    Call<List<OthenaFeed>> getOthenaFeed();


    /**
     * The two getAllPublicServiceType methods are overloads hitting different paths. Java picks
     * this one when only a boolean is passed, and the boolean is always sent as fetchCarePlan=true
     * or false because a primitive cannot be null.
     */
    @GET("meta/getAllPublicServiceType")
    Call<List<VaccineService>> getAllPublicServiceType(@Query("fetchCarePlan") boolean b);

    /**
     * The overload chosen when headers and a patient id are passed. It reads patient requests from
     * another path but converts them into the same VaccineService list.
     */
    @GET("patient-requests/patient/{patientID}")
    Call<List<VaccineService>> getAllPublicServiceType(@HeaderMap Map<String, String> headerMap, @Path("patientID") String patientID);


    /**
     * Four methods (this one, onServicesForFamilymember, onServiceSelectedFamily and
     * getCareplanlistByServiceType) share this path template and differ only in their query
     * parameters. For example, id "7" with no query gives carePlans/7/serviceId.
     */
    @GET("carePlans/{servicetypeId}/serviceId")
    Call<List<CarePlan>> onServiceSelected(@HeaderMap Map<String, String> headers, @Path("servicetypeId") String servicetypeID);

    /**
     * Same request as onServiceSelected plus a patientId query. A null patientId is dropped, which
     * makes the URL identical to onServiceSelected.
     */
    @GET("carePlans/{servicetypeId}/serviceId")
    Call<List<CarePlan>> onServicesForFamilymember(@HeaderMap Map<String, String> headers, @Path("servicetypeId") String servicetypeID, @Query("patientId") String patientId);


    /**
     * Public template lookup with no header map. The care plan id fills the path and the reply is
     * converted into a single CarePlan.
     */
    @GET("carePlans/{careplan_id}/templatePublic")
    @Headers("Content-Type: application/json")
    Call<CarePlan> carePlans(@Path("careplan_id") String carePlan_id);

    /**
     * The addNewFamily boolean is primitive, so it is always sent, e.g.
     * carePlans/7/serviceId?addNewFamily=false.
     */
    @GET("carePlans/{servicetypeId}/serviceId")
    Call<List<CarePlan>> onServiceSelectedFamily(@HeaderMap Map<String, String> headers, @Path("servicetypeId") String servicetypeID, @Query("addNewFamily") boolean addNewFamily);

    @GET("surveys/initialAssessment/{patients_id}/questions")
    @Headers("Content-Type: application/json")
    Call<JsonObject> getInitialAssessment(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id);


    /**
     * Unlike getInitialAssessment, which returns raw JSON, this reply is converted into the typed
     * MobileAssessmentResource.
     */
    @GET("surveys/{assessment_id}/dailyAssessments")
    @Headers("Content-Type: application/json")
    Call<MobileAssessmentResource> getDailyAssessments(@HeaderMap Map<String, String> headerMap, @Path("assessment_id") String assessment_id);


    /**
     * Same path as the single-boolean overload of getAllPublicServiceType, plus session headers
     * and a targetId query. A null targetId is omitted, so only fetchCarePlan is always present.
     */
    @GET("meta/getAllPublicServiceType")
    Call<List<VaccineService>> getAllPublicServiceTypeTargetId(@HeaderMap Map<String, String> headerMap,
                                                               @Query("targetId") String targetId,
                                                               @Query("fetchCarePlan") boolean b);

    /**
     * Sends no session headers, so the payer list can be fetched without a session.
     */
    @GET("insurance/payers")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<List<InsurancePayersList>> getInsurancePayers();

    /**
     * Shares the path template of getCarePlanMedicationsList. The segment is filled from whatever
     * id is passed, and only the declared response type differs: Medication here,
     * CareplanTaskListResource there.
     */
    @GET("tasks/{careplan_id}/careplanMedications")
    @Headers("Content-Type: application/json")
    Call<List<Medication>> getCarePlanMedications(@HeaderMap Map<String, String> headerMap, @Path("careplan_id") String careplan_id);


    @GET("tasks/{patients_id}/careplanMedications")
    @Headers("Content-Type: application/json")
    Call<List<CareplanTaskListResource>> getCarePlanMedicationsList(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id);


    /**
     * Deletion goes through a POST to a Delete sub-path, with the contact identified in the JSON
     * body. The response is typed as plain Object, so callers get no typed fields.
     */
    @POST("quarantineContact/{patients_id}/Delete")
    @Headers("Content-Type: application/json")
    Call<Object> deleteContact(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id, @Body QuarantineContactRequest taskMiniRequest);

    @GET("quarantineContact/{patients_id}")
    @Headers("Content-Type: application/json")
    Call<List<QuarantineContactRequest>> getQuarantineContactList(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id);

    /**
     * PUT with no body: the activity id in the path is the only input beyond the headers.
     */
    @PUT("activties/{activity_id}/read")
    @Headers("Content-Type: application/json")
    Call<JsonObject> markAlertRead(@HeaderMap Map<String, String> headerMap, @Path("activity_id") String activity_id);

    /**
     * The caller builds the alert payload as a raw JsonObject. Nothing here checks its shape.
     */
    @POST("notifications/{patients_id}/sendThresholdAlert")
    @Headers("Content-Type: application/json")
    Call<JsonObject> sendThresholdAlert(@HeaderMap Map<String, String> map, @Path("patients_id") String patient_id, @Body JsonObject jsonObject);


    @GET("patients/{patients_id}")
    @Headers("Content-Type: application/json")
    Call<JsonObject> getPatientDetail(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id);

    /**
     * updateAccountInformation sends a PUT to this same path with a different body class. The JSON
     * fields the server receives depend only on which request object is passed.
     */
    @PUT("patients/profile/{patients_id}")
    @Headers("Content-Type: application/json")
    Call<JsonObject> updateHomeLocation(@HeaderMap Map<String, String> headerMap,
                                        @Path("patients_id") String patients_id,
                                        @Body UpdatePatientProfileRequest updatePatientProfileRequest);

    @GET("patients/{patients_id}/members")
    @Headers("Content-Type: application/json")
    Call<JsonObject> getTeamMembers(@HeaderMap Map<String, String> map, @Path("patients_id") String patientId);

    /**
     * Removes the family member identified by the path id. No body is sent.
     */
    @DELETE("members/{teammemberid}/family-member")
    @Headers("Content-Type: application/json")
    Call<JsonObject> deleteFamilyMember(@HeaderMap Map<String, String> headerMap, @Path("teammemberid") String teammemberid);

    /**
     * Deletes a patient request by its id. The reply is raw JSON.
     */
    @DELETE("patient-requests/{patientrequestid}")
    @Headers("Content-Type: application/json")
    Call<JsonObject> deleteServiceCancel(@HeaderMap Map<String, String> headerMap, @Path("patientrequestid") String patientrequestid);


    @GET("locations/{patients_id}")
    @Headers("Content-Type: application/json")
    Call<LocationResource> getPatientLocation(@HeaderMap Map<String, String> headerMap,
                                              @Path("patients_id") String patients_id);

    /**
     * The reply is converted into a single FamilyMemberResponse wrapper, not a list.
     */
    @GET("patients/{patientID}/family-members")
    Call<FamilyMemberResponse> getFamilyMembers(@HeaderMap Map<String, String> headerMap, @Path("patientID") String patient_Id);

    /**
     * Takes no arguments and declares org.json's JSONArray, not Gson's JsonArray used elsewhere,
     * as its response type. It therefore depends on the Retrofit instance having a converter for
     * that class.
     */
    @GET("organizations/(null)/appointments-for-clinic")
    Call<JSONArray> getOrganizationId();

    /**
     * The caller supplies the full URL, and the body is read as a String.
     */
    @GET
    Call<String> getTwillioAccessToken(@HeaderMap Map<String, String> headerMap, @Url String url);

    /**
     * Same caller-supplied-URL pattern as getTwillioAccessToken, but the body is parsed as a
     * JsonObject.
     */
    @GET
    Call<JsonObject> getOrganizationInvitationCode(@HeaderMap Map<String, String> headerMap, @Url String url);

    /**
     * POST with no body: the member id in the path carries the whole request.
     */
    @POST("members/{memberId}/accept-family-member")
    Call<JsonObject> acceptFamilyMember(@HeaderMap Map<String, String> headerMap, @Path("memberId") String memberId);


    /**
     * The care plan id is a Long, and Retrofit writes it with toString, so 42 gives
     * tasks/createVirtualAppointment/42.
     */
    @POST("tasks/createVirtualAppointment/{carePlan_id}")
    @Headers("Content-Type: application/json")
    Call<JsonObject> createVirtualAppointment(@HeaderMap Map<String, String> headerMap, @Path("carePlan_id") Long carePlan_id, @Body TaskMiniRequest taskMiniRequest);

    /**
     * forgotPasswordEmailPhone posts the same body to the same path. The two differ only in
     * whether the reply is converted into the model or left as a raw JsonObject.
     */
    @Headers("Content-Type: application/json")
    @POST("accounts/forgot-password")
    Call<ForgotPasswordRequestModel> forgotPassword(@Body ForgotPasswordRequestModel forgotPasswordRequestModel);

    @Headers("Content-Type: application/json")
    @POST("accounts/forgot-password")
    Call<JsonObject> forgotPasswordEmailPhone(@Body ForgotPasswordRequestModel forgotPasswordRequestModel);

    /**
     * The argument named patientID fills the surveyId segment. The language goes in a
     * Content-Language header, and page and size are primitives, so both are always sent, e.g.
     * ?page=0&size=20.
     */
    @GET("surveys/{surveyId}/questions")
    Call<JsonObject> getVaccinationPreStartAssessment(@Header("Content-Language") String Content_Language, @Path("surveyId") String patientID, @Query("page") int page, @Query("size") int size);

    /**
     * Same endpoint as getVaccinationPreStartAssessment but with no language header and no session
     * headers.
     */
    @GET("surveys/{surveyId}/questions")
    @Headers("Content-Type: application/json")
    Call<JsonObject> getSymptomAssessment(@Path("surveyId") String patientID, @Query("page") int page, @Query("size") int size);

    /**
     * submitSurveyReport and submitSurveyReportForShort post to this same path. This method and
     * submitSurveyReportForShort both send an AssessmentReport, while submitSurveyReport sends a
     * ServicesAssessmentSubmitModel.
     */
    @POST("surveys/assessment-report")
    @Headers("Content-Type: application/json")
    Call<JsonObject> saveAssessmentReport(@HeaderMap Map<String, String> headerMap, @Body AssessmentReport assessmentReport);

    @GET("surveys/task/{assessment_id}/questions")
    @Headers("Content-Type: application/json")
    Call<JsonObject> getSurveyQuestions(@HeaderMap Map<String, String> headerMap, @Path("assessment_id") String assessment_id);

    /**
     * Preview variant posting an AssessmentReport with no session headers.
     */
    @Headers("Content-Type: application/json")
    @POST("surveys/assessment-report-preview")
    Call<JsonObject> saveVaccinationAssessmentReport(@Body AssessmentReport assessmentReport);

    /**
     * The token string is sent as-is as the Authorization header, so any scheme prefix the server
     * expects must already be part of the argument.
     */
    @GET("accounts/role/")
    @Headers("Content-Type: application/json")
    Call<JsonArray> getRole(@Header("Authorization") String token);


    @GET("session/mobile")
    @Headers("Content-Type: application/json")
    Call<JsonObject> getMobileSession(@HeaderMap Map<String, String> headerMap);

    /**
     * Converts the feed straight into a list of CarePlan for the given patient.
     */
    @GET("session/patientFeed")
    Call<List<CarePlan>> getPatientFeed(@HeaderMap Map<String, String> headerMap, @Query("patientId") String patientId);

    /**
     * Shares its request body class with updatePasswordWithToken. The two differ only in the
     * sub-path.
     */
    @POST("accounts/updatePassword/Mobile")
    @Headers("Content-Type: application/json")
    Call<Object> updatePassword(@HeaderMap Map<String, String> headerMap, @Body UpdatePasswordModel updatePasswordModel);

    /**
     * No headers. The email goes in the query string, and the reply reuses the forgot-password
     * model class.
     */
    @GET("accounts/accountLookUp")
    Call<ForgotPasswordRequestModel> getPatientFourDigitUserDetails(@Query("email") String email);

    @POST("accounts/updatePassword/MobileWithToken")
    @Headers("Content-Type: application/json")
    Call<Object> updatePasswordWithToken(@HeaderMap Map<String, String> headerMap, @Body UpdatePasswordModel updatePasswordModel);

    /**
     * Same path as submitServiceRequestForShort, which posts an AssessmentReport instead of this
     * model.
     */
    @POST("surveys/serviceRequestForm")
    @Headers("Content-Type: application/json")
    Call<JsonObject> submitSurveyData(@HeaderMap Map<String, String> headers, @Body ServicesAssessmentSubmitModel sessionRequestModel);

    @GET("patients/{patientID}/patientOrganization")
    Call<List<AddedOrganization>> getPatientOrganizations(@HeaderMap Map<String, String> headers, @Path("patientID") String patientID);

    /**
     * POST with no body. The organization id goes in the query, and the reply is read as a
     * JsonArray.
     */
    @POST("patients/{patientID}/removeOrganization")
    Call<JsonArray> removeOrganization(@HeaderMap Map<String, String> headers, @Path("patientID") String patientID, @Query("organizationId") String organizationId);

    @POST("surveys/assessment-report")
    @Headers("Content-Type: application/json")
    Call<JsonObject> submitSurveyReport(@HeaderMap Map<String, String> headers, @Body ServicesAssessmentSubmitModel sessionRequestModel);

    @GET("mailer/email-history")
    Call<JsonArray> getEmailHistoryList(@HeaderMap Map<String, String> headers, @Query("email") String email);


    /**
     * Both the patient id and the survey id fill path segments, in the order the template names
     * them, not the parameter order.
     */
    @GET("surveys/patient/{patientId}/assessment-reports/{surveyid}")
    Call<LastSurveyReportModel> getLastSurveyReportForServiceCenter(@HeaderMap Map<String, String> headers, @Path("patientId") String patientID, @Path("surveyid") String surveyId);

    @GET("surveys/patient/AddingNewFamily/assessment-reports/{surveyid}")
    Call<LastSurveyReportModel> getLastSurveyReport(@HeaderMap Map<String, String> headers, @Query("surveyid") String patientID);

    /**
     * The caller supplies the URL, so the same body can be posted to any endpoint chosen at run
     * time.
     */
    @POST
    Call<JsonObject> submitServiceReuqest(@HeaderMap Map<String, String> headers, @Url String url, @Body ServicesAssessmentSubmitModel sessionRequestModel);

    @POST("surveys/serviceRequestForm")
    @Headers("Content-Type: application/json")
    Call<JsonObject> submitServiceRequestForShort(@HeaderMap Map<String, String> headers, @Body AssessmentReport assessmentReport);

    @POST("surveys/assessment-report")
    @Headers("Content-Type: application/json")
    Call<JsonObject> submitSurveyReportForShort(@HeaderMap Map<String, String> headers, @Body AssessmentReport assessmentReport);

    /**
     * Posts to the redo sub-path of the assessment-report endpoint with the same AssessmentReport
     * body.
     */
    @POST("surveys/assessment-report/redo")
    @Headers("Content-Type: application/json")
    Call<JsonObject> completePhaseScreening(@HeaderMap Map<String, String> headerMap, @Body AssessmentReport assessmentReport);

    /**
     * setOrganizationByPatientInvite targets this same endpoint and parameters. This one only adds
     * a static JSON Content-Type, and neither sends a body.
     */
    @POST("patients/{patientId}/patient-invite-code")
    @Headers("Content-Type: application/json")
    Call<JsonObject> confirmInvitationCode(@HeaderMap Map<String, String> headerMap, @Path("patientId") String patientId, @Query("organizationId") String organizationId);

    @POST("patients/{patientId}/patient-invite-code")
    Call<JsonObject> setOrganizationByPatientInvite(@HeaderMap Map<String, String> headerMap, @Path("patientId") String patientId, @Query("organizationId") String organizationId);

    /**
     * No headers. The date and search text go into the query as given, with no format check here.
     */
    @GET("reports")
    Call<JsonObject> getCovidReport(@Query("date") String date, @Query("q") String query);

    /**
     * The argument fills the taskId segment, whatever its parameter name.
     */
    @DELETE("tasks/{taskId}")
    @Headers("Content-Type: application/json")
    Call<JsonObject> deleteTask(@HeaderMap Map<String, String> headers, @Path("taskId") String patientId);

    /**
     * Paged request: page and size are primitives and always sent, while a null organizationId is
     * dropped from the query.
     */
    @GET("organizations/clinics")
    @Headers("Content-Type: application/json")
    Call<Clinic> GetOrganizationsClinics(@HeaderMap Map<String, String> headers, @Query("organizationId") String organizationId, @Query("page") int page, @Query("size") int size);


    /**
     * Each query value that is null is left out of the URL, so callers can leave filters such as
     * manufacture unset. getClinicsForFamilymember uses the non-V2 path without a manufacture
     * query.
     */
    @GET("organizations/organizationublicClinics/{organizationId}/allDateV2")
    @Headers("Content-Type: application/json")
    Call<ClinicListResponse> GetClinikforOrganization(@HeaderMap Map<String, String> headers, @Path("organizationId") String organizationID, @Query("date") String date, @Query("vaccine") String vaccine, @Query("manufacture") String manufacture, @Query("taskId") String taskId);


    @GET("carePlans/getRecommendedCareplan")
    @Headers("Content-Type: application/json")
    Call<List<CarePlan>> getRecommendedCareplan(@HeaderMap Map<String, String> headerMap);

    /**
     * The service type id is a Long written via toString into the same path that onServiceSelected
     * uses.
     */
    @GET("carePlans/{serviceTypeId}/serviceId")
    @Headers("Content-Type: application/json")
    Call<List<CarePlan>> getCareplanlistByServiceType(@HeaderMap Map<String, String> headerMap, @Path("serviceTypeId") Long servicetypeId, @Query("patientId") String PatientID);

    /**
     * updateCard posts to this same path with a PatientCreateEnrollShort body instead of
     * CarePlanToPatientModel.
     */
    @POST("carePlans/addCarePlanToPatient")
    @Headers("Content-Type: application/json")
    Call<JsonObject> addCareplanAndBookAppointment(@HeaderMap Map<String, String> headerMap, @Body CarePlanToPatientModel carePlanToPatientModel);

    @GET("performers/{performers_id}")
    @Headers("Content-Type: application/json")
    Call<Performer> getPerformersProfile(@HeaderMap Map<String, String> headerMap, @Path("performers_id") String performers_id);

    @GET("performers")
    @Headers("Content-Type: application/json")
    Call<JsonObject> getPerformersList(@HeaderMap Map<String, String> headerMap);

    /**
     * The caller builds the member payload as a raw JsonObject.
     */
    @POST("members")
    @Headers("Content-Type: application/json")
    Call<JsonObject> addPerformerToMemberList(@HeaderMap Map<String, String> headerMap, @Body JsonObject jsonObject);

    @PUT("patients/profile/{patients_id}")
    @Headers("Content-Type: application/json")
    Call<JsonObject> updateAccountInformation(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id, @Body UpdatePerformerProfileRequest updatePerformerProfileRequest);

    /**
     * Converts the reply into FamilyMember objects. getFamilyMemberDetails, keyed the same way,
     * leaves its reply as a raw JsonArray.
     */
    @GET("tasks/{accountId}/family-member-appointments")
    Call<List<FamilyMember>> getFamilyMemberAppointment(@HeaderMap Map<String, String> headerMap, @Path("accountId") String accountId);

    @GET("tasks/{accountId}/appointments")
    Call<JsonArray> getFamilyMemberDetails(@HeaderMap Map<String, String> headerMap, @Path("accountId") String accountId);

    /**
     * PUT with no body. The cancel sub-path is the whole instruction.
     */
    @PUT("tasks/{taskId}/cancel")
    @Headers("Content-Type: application/json")
    Call<JsonObject> cancelAppointment(@HeaderMap Map<String, String> headers, @Path("taskId") String id);

    /**
     * Unlike cancelAppointment, this PUT carries a TaskRequest body to the mini sub-path of the
     * same task.
     */
    @PUT("tasks/{task_id}/mini")
    @Headers("Content-Type: application/json")
    Call<JsonObject> updateAppointment(@HeaderMap Map<String, String> headers, @Path("task_id") String id, @Body TaskRequest taskRequest);

    /**
     * PUT with no body to a status sub-path. The reply is converted into the updated Task.
     */
    @PUT("tasks/{taskId}/IN-PROGRESS")
    Call<Task> checkAppointment(@HeaderMap Map<String, String> headers, @Path("taskId") String id);

    @GET("telehealth/queueCheck/{taskId}")
    Call<JsonObject> checkQueue(@HeaderMap Map<String, String> headers, @Path("taskId") String id);

    /**
     * addContactManually declares the identical path, body and response types, so the two are
     * interchangeable.
     */
    @Headers("Content-Type: application/json")
    @POST("quarantineContact/{patients_id}/addQuarantineContacts")
    Call<List<ManuallyAddedContact>> addContact(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id, @Body ListQuarantineContactRequest listQuarantineContactRequest);

    /**
     * Reuses the UpdatePatientProfileRequest body class from updateHomeLocation to create a
     * quarantine location.
     */
    @Headers("Content-Type: application/json")
    @POST("locations/{patients_id}/createPatientQuarantineLocation")
    Call<JsonObject> addVisitedLocation(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id, @Body UpdatePatientProfileRequest updatePatientProfileRequest);

    /**
     * Path keeps its trailing slash, so the request goes to devices/ exactly.
     */
    @Headers("Content-Type: application/json")
    @POST("devices/")
    Call<JsonObject> postFirebaseToken(@HeaderMap Map<String, String> headerMap, @Body FirebaseModel firebaseModel);

    /**
     * POST with no body. The reply is read as a String.
     */
    @POST("mailer/{emailId}/read")
    @Headers("Content-Type: application/json")
    Call<String> readMessage(@HeaderMap Map<String, String> headerMap, @Path("emailId") String emailId);

    @GET("surveys/report/{pretestID}/assessment-reports")
    @Headers("Content-Type: application/json")
    Call<AssessmentReportResource> getDayOfAssessmentReport(@HeaderMap Map<String, String> headerMap, @Path("pretestID") String pretest_id);

    @POST("meta/addClassificationImage")
    @Headers("Content-Type: application/json")
    Call<JsonObject> addClassificationImage(@HeaderMap Map<String, String> headerMap, @Path("base64Image") String data);

    @POST("meta/addPillImage")
    @Headers("Content-Type: application/json")
    Call<JsonObject> addPillImage(@HeaderMap Map<String, String> headerMap,
                                  @Path("accountId") String accountId,
                                  @Path("base64Image") String base64Image);

    /**
     * The reply is converted into a Float, so the server must return a bare number.
     */
    @GET("meta/getPillModelVersion")
    @Headers("Content-Type: application/json")
    Call<Float> getPillModelVersion(@HeaderMap Map<String, String> headerMap);

    /**
     * The id travels inside the body, since the path has no placeholder.
     */
    @PUT("tasks/bookAppointment/mini")
    @Headers("Content-Type: application/json")
    Call<JsonObject> updateHomePCRAppointment(@HeaderMap Map<String, String> headerMap, @Body CreateHomePCRTestKitRequest createHomePCRTestKitRequest);

    /**
     * The reply is read as a raw byte array, with no JSON parsing.
     */
    @GET("passkit/{patientId}/patient")
    @Headers("Content-Type: application/json")
    Call<byte[]> getPasskitCode(@HeaderMap Map<String, String> headerMap, @Path("patientId") String patientID);

    @PUT("accounts/{accountId}/lastLogin")
    Call<JsonObject> updateLastLogin(@HeaderMap Map<String, String> headerMap, @Path("accountId") String accountID);

    @GET("locations/{patients_id}/getAllPatientQuarantineLocations")
    @Headers("Content-Type: application/json")
    Call<List<LocationResource>> getAllPatientQuarantineLocationsList(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id);

    /**
     * Retrofit writes the Boolean as true or false in the path, e.g.
     * observations/9/true/update-checked-status. A null Boolean makes Retrofit throw instead of
     * sending the request.
     */
    @PATCH("observations/{observationId}/{isChecked}/update-checked-status")
    Call<JsonObject> updateCheckedStatus(@HeaderMap Map<String, String> headerMap, @Path("observationId") String observationId, @Path("isChecked") Boolean isChecked);

    @POST("accounts/updatePassword/Mobile")
    Call<JsonObject> setPassword(@Path("newPassword") String newPassword, @Path("oldPassword") String oldPassword, @Path("patientId") String patientID);

    /**
     * Posts the signed consent, and the reply is read as a String.
     */
    @POST("patient-requests/")
    @Headers("Content-Type: application/json")
    Call<String> submitConsent(@HeaderMap Map<String, String> headerMap, @Body ConsentSign consentSign);

    @POST("carePlans/addCarePlanToPatient")
    @Headers("Content-Type: application/json")
    Call<JsonObject> updateCard(@HeaderMap Map<String, String> headerMap, @Body PatientCreateEnrollShort patientCreateEnrollShort);

    /**
     * getClinicForFamilyMember shares this path and adds a targetPatientId query.
     */
    @GET("organizations/{organizationId}/clinic-appointments/open-days")
    @Headers("Content-Type: application/json")
    Call<List<String>> getClinicDates(@HeaderMap Map<String, String> headerMap, @Path("organizationId") String organizationId);

    /**
     * The date is passed through as a string, so its format is set by the caller.
     */
    @GET("patients/{patients_id}/activitiesByDay")
    @Headers("Content-Type: application/json")
    Call<List<ActivityByDate>> getActivitiesByDay(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id, @Query("date") String date);

    /**
     * Three optional string filters. Any null value is left out of the query.
     */
    @GET("organizations/publicClinic/allDate")
    @Headers("Content-Type: application/json")
    Call<List<Clinic>> getcliniklist(@HeaderMap Map<String, String> headerMap,
                                     @Query("date") String date,
                                     @Query("age") String age,
                                     @Query("vaccine") String vaccine
    );


    @FormUrlEncoded
    @POST("auth/realms/CuraPatient-Dev/protocol/openid-connect/token")
    Call<JsonObject> authQRCode(@Field("grant_type") String grantType,
                                @Field("client_secret") String clientSecret,
                                @Field("client_id") String clientId);

    /**
     * Same token endpoint as authQRCode, with caller headers and a username instead of a client
     * secret. The grant type value comes entirely from the caller.
     */
    @FormUrlEncoded
    @POST("auth/realms/CuraPatient-Dev/protocol/openid-connect/token")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<JsonObject> authSmsCode(@HeaderMap Map<String, String> map, @Field("client_id") String clientId,
                                 @Field("grant_type") String grantType,
                                 @Field("username") String username);

    /**
     * Extends authSmsCode with an smsCode field, so a client can request a code with one and
     * exchange it with the other.
     */
    @FormUrlEncoded
    @POST("auth/realms/CuraPatient-Dev/protocol/openid-connect/token")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<JsonObject> verifySmsCode(@HeaderMap Map<String, String> map, @Field("client_id") String clientId,
                                   @Field("grant_type") String grantType,
                                   @Field("username") String username,
                                   @Field("smsCode") String smsCode);

    /**
     * joinQueueClinic posts to the same endpoint with a JoinQueueClinic body. The JSON sent
     * depends only on which method is called.
     */
    @POST("telehealth/joinQueue")
    Call<JsonObject> joinQueue(@HeaderMap Map<String, String> map, @Body TelehealthQueueModel telehealthQueueModel);

    @POST("telehealth/joinQueue")
    Call<JsonObject> joinQueueClinic(@HeaderMap Map<String, String> map, @Body JoinQueueClinic joinQueueClinic);

    /**
     * The Integer id is written via toString, and a null id makes Retrofit throw. The reply is
     * converted back into the request's own class.
     */
    @POST("carePlans/{carePlan_id}/care-plan-status")
    @Headers("Content-Type: application/json")
    Call<CarePlanStatusRequest> createCarePlanStatus(@HeaderMap Map<String, String> hashMap, @Path("carePlan_id") Integer carePlan_id, @Body CarePlanStatusRequest carePlanToPatientModel);

    @POST("observations")
    @Headers("Content-Type: application/json")
    Call<JsonObject> createObservations(@HeaderMap Map<String, String> hashMap, @Body ObservationRequest observationRequest);

    @POST("quarantineContact/{patients_id}/addQuarantineContacts")
    @Headers("Content-Type: application/json")
    Call<List<ManuallyAddedContact>> addContactManually(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id, @Body ListQuarantineContactRequest listQuarantineContactRequest);

    /**
     * The trailing slash is kept, giving quarantineContact/{id}/ with the contact in the body.
     */
    @POST("quarantineContact/{patients_id}/")
    @Headers("Content-Type: application/json")
    Call<Object> updateContact(@HeaderMap Map<String, String> headerMap, @Path("patients_id") String patients_id, @Body QuarantineContactRequest taskMiniRequest);

    /**
     * POST with no body. The contact id in the path is the only input.
     */
    @POST("quarantineContact/{contact_id}/inform")
    @Headers("Content-Type: application/json")
    Call<Object> notifyContact(@HeaderMap Map<String, String> headerMap, @Path("contact_id") String contact_id);

    /**
     * No header map, so only the static Content-Type is sent with the template request.
     */
    @POST("carePlans/patient-care-plan-from-template")
    @Headers("Content-Type: application/json")
    Call<TempCarePlanResource> createPatientCarePlanFromTemplate(@Body CarePlanFromTemplateRequest carePlanFromTemplateRequest);

    @POST("observations/createHomeTestKit")
    @Headers("Content-Type: application/json")
    Call<JsonObject> createHomeTestKit(@HeaderMap Map<String, String> map,
                                       @Body CreateHomeTestKitRequest carePlanFromTemplateRequest);

    /**
     * Both the observation id and the value are path segments. Retrofit percent-encodes them, so a
     * value with spaces or slashes stays inside its own segment.
     */
    @POST("observations/{observationID}/testKitUpdate/{value}")
    @Headers("Content-Type: application/json")
    Call<JsonObject> testKitUpdate(@HeaderMap Map<String, String> map,
                                   @Path("observationID") String observationID,
                                   @Path("value") String value);

    /**
     * Same path as registerPatients, but the content type is supplied as an argument on each call,
     * with no role header.
     */
    @POST("patients")
    Call<PatientResource> createNewPatient(@Header("Content-Type") String contentType,
                                           @Body PatientOnboardRequest patientOnBoard);


    /**
     * No session headers. The reply is converted into a Boolean, so the server must answer with a
     * bare true or false.
     */
    @GET("accounts/exist")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<Boolean> checkAccountIsExist(@Query("email") String email);

    /**
     * The specimen id is percent-encoded into one path segment, so a slash in it becomes %2F
     * rather than an extra segment.
     */
    @GET("elis/{specimenID}/validate")
    Call<JsonObject> scanQRCode(@Path("specimenID") String specimenID);

    /**
     * The session-header variant of getVaccinationPreStartAssessment: same path, language header
     * and always-sent paging, plus the caller's header map.
     */
    @GET("surveys/{surveyId}/questions")
    @Headers("Content-Type: application/json")
    Call<JsonObject> getVaccinationPreScreeningAssessment(
                                   @HeaderMap Map<String, String> headerMap,
                                   @Header("Content-Language") String Content_Language,
                                   @Path("surveyId") String surveyId,
                                   @Query("page") int page,
                                   @Query("size") int size);

    /**
     * Same path as getClinicDates plus a targetPatientId query, which is dropped when null.
     */
    @GET("organizations/{organizationId}/clinic-appointments/open-days")
    @Headers("Content-Type: application/json")
    Call<List<String>> getClinicForFamilyMember(@HeaderMap Map<String, String> hashMap,
                                                @Path("organizationId") String organizationId,
                                                @Query("targetPatientId") String targetPatientId);

    /**
     * Like GetClinikforOrganization but on the allDate path without a manufacture filter. Null
     * filters are left out of the query.
     */
    @GET("organizations/organizationublicClinics/{organizationId}/allDate")
    @Headers("Content-Type: application/json")
    Call<ClinicListResponse> getClinicsForFamilyMember(@HeaderMap Map<String, String> hashMap,
                                                       @Path("organizationId") String organizationId,
                                                       @Query("date") String date,
                                                       @Query("vaccine") String vaccine,
                                                       @Query("taskId") String taskId);

    /**
     * Keyed by account id under the session path. The reply stays a raw JsonObject.
     */
    @GET("session/{accountid}/family-member-appointments")
    Call<JsonObject> getFamilyMembersDetails(@HeaderMap Map<String, String> map, @Path("accountid") String accountId);
}
