/*
 * Runs the patient assessment screen's network calls and reports each outcome to a
 * StartAssessmentView. Each public method gets a Retrofit ApiInterface from ApiClient.get(),
 * builds a call (most add the login header from SharedPreferenceController), and enqueues it. The
 * callback then either parses the body with Gson into Question lists or report models and passes
 * them to a view success method, or signals failure with a view method, a notice toast or the
 * server error dialog. The three constructor fields are the only shared state. Because every error
 * dialog and toast casts the stored Context to ActivityStartAssessment, that context must be that
 * activity.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityStartAssessment;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.StartAssessmentPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.StartAssessmentView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state, so several enqueued calls can be in flight at once and each callback
 * reports to the same view on its own.
 */
public class StartAssessmentPresenterImpl implements StartAssessmentPresenter {

    private StartAssessmentView startAssessmentView;
    private SharedPreferenceController sharedPreferenceController;
    /**
     * Used for string resources and cast to ActivityStartAssessment in every error path, so
     * passing any other Context type fails with a ClassCastException as soon as an error is shown.
     */
    private Context context;

    /**
     * Only stores the three references and makes no calls, so a presenter can be built before the
     * view is ready to receive callbacks.
     */
    public StartAssessmentPresenterImpl(Context context, StartAssessmentView startAssessmentView, SharedPreferenceController sharedPreferenceController) {
        this.startAssessmentView = startAssessmentView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.context = context;
    }

    @Override
    public void getSurveyQuestions(String surveyId) {
        try {

            // The surrounding try only covers building and enqueuing the call. Exceptions thrown
            // later inside onResponse or onFailure run on the callback and are not caught by the
            // catch below.
            ApiClient.get().getSurveyQuestions(sharedPreferenceController.getLoginHeader(), surveyId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // isSuccessful is true only for HTTP 2xx codes. Every other status takes the
                    // else branch, including a 2xx-less error body.
                    if (response.isSuccessful()) {
                        Log.v("StartAssessmentPresenterImpl - getSurveyQuestions API", response.body().getAsJsonArray("content").toString());

                        // Expects the body to hold a "content" array. The array is turned back
                        // into a JSON string and parsed again into List<Question> through a
                        // TypeToken, because a plain List class cannot carry the element type.
                        List<Question> questions = new Gson().fromJson(response.body().getAsJsonArray("content").toString(), new TypeToken<List<Question>>() {
                        }.getType());

                        startAssessmentView.loadedSurveyQuestionsSuccessfully(questions);

                    } else {
                        // This error path shows a fixed English title and message rather than a
                        // string resource, and then tells the view the load failed.
                        Utils.openNoticeToast((ActivityStartAssessment) context, "Error", "Failed to load survey questions");

                        startAssessmentView.failedToLoadAssessments();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("StartAssessmentPresenterImpl - getSurveyQuestions API", String.valueOf(t.getMessage()));
                    startAssessmentView.hideProgress();

                    Utils.openServerApiErrorDialog((ActivityStartAssessment) context);

                    startAssessmentView.failedToLoadAssessments();
                }
            });

        } catch (Exception e) {
            Log.v("StartAssessmentPresenterImpl - getSurveyQuestions API", e.getMessage());

            Utils.openServerApiErrorDialog((ActivityStartAssessment) context);

            startAssessmentView.failedToLoadAssessments();
        }
    }

    @Override
    public void getDailyAssessments(String patientId) {
        try {

            // Progress is shown before the request. It is hidden at the top of onResponse and in
            // onFailure, so every answered or failed request clears it.
            startAssessmentView.showProgress(context.getResources().getString(R.string.fetching_questions));

            ApiClient.get().getDailyAssessments(sharedPreferenceController.getLoginHeader(), patientId).enqueue(new Callback<MobileAssessmentResource>() {
                @Override
                public void onResponse(Call<MobileAssessmentResource> call, Response<MobileAssessmentResource> response) {
                    startAssessmentView.hideProgress();
                    if (response.isSuccessful()) {
                        // The whole MobileAssessmentResource body is handed over unparsed, since
                        // Retrofit's converter already built it from the response.
                        startAssessmentView.loadedDailyAssessmentQuestionsSuccessfully(response.body());
                    } else if (response.code() == Constants.SERVER_ERROR) {
                        startAssessmentView.failedDailyAssessmentQuestions();
                    } else {
                        Utils.openNoticeToast((ActivityStartAssessment) context, "Error", context.getResources().getString(R.string.failed_to_load_daily_assessment));
                    }

                }

                @Override
                public void onFailure(Call<MobileAssessmentResource> call, Throwable t) {
                    Log.v("StartAssessmentPresenterImpl - getDailyAssessments API", String.valueOf(t.getMessage()));
                    startAssessmentView.hideProgress();

                    Utils.openServerApiErrorDialog((ActivityStartAssessment) context);

                    startAssessmentView.failedToLoadAssessments();
                }
            });

        } catch (Exception e) {
            Log.v("StartAssessmentPresenterImpl - getDailyAssessments API", e.getMessage());

            Utils.openServerApiErrorDialog((ActivityStartAssessment) context);

            startAssessmentView.failedToLoadAssessments();

        }

    }

    @Override
    public void saveAssessmentReport(AssessmentReport assessmentReport) {
        try {

            // Unlike getDailyAssessments, this method shows no progress itself, yet both callbacks
            // call hideProgress.
            ApiClient.get().saveAssessmentReport(sharedPreferenceController.getLoginHeader(), assessmentReport).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    startAssessmentView.hideProgress();

                    Log.v("StartAssessmentPresenterImpl - saveAssessmentReport API", response.toString());

                    if (response.isSuccessful()) {

                        // A 2xx body that cannot be mapped to AssessmentReportResource is reported
                        // through savedAssessmentReportFailed, the same as an HTTP error or a
                        // network failure.
                        try {
                            // getAsJsonObject on a JsonObject returns the same object, so the full
                            // body is serialised and parsed into AssessmentReportResource.
                            AssessmentReportResource assessmentReportResource = new Gson().fromJson(response.body().getAsJsonObject().toString(), new TypeToken<AssessmentReportResource>() {
                            }.getType());
                            startAssessmentView.savedAssessmentReportSuccessfully(assessmentReportResource);
                        } catch (Exception e) {
                            startAssessmentView.savedAssessmentReportFailed();
                        }
                    } else {
                        startAssessmentView.savedAssessmentReportFailed();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    startAssessmentView.hideProgress();
                    startAssessmentView.savedAssessmentReportFailed();
                }
            });

        } catch (Exception e) {
            // A failure while building or enqueuing the call gives the same view signal as a
            // failed response, so the view has one failure path for saving.
            startAssessmentView.savedAssessmentReportFailed();
        }

    }

    @Override
    public void saveVaccinationAssessmentReport(AssessmentReport assessmentReport) {
        try {

            ApiInterface apiInterface = ApiClient.get();

            // Progress is shown after the ApiInterface is obtained but before enqueue. If building
            // the call throws, the catch below hides it again.
            startAssessmentView.showProgress(context.getResources().getString(R.string.please_waitt));

            // This call is made without the login header, unlike the other save and load calls
            // here.
            apiInterface.saveVaccinationAssessmentReport(assessmentReport).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    startAssessmentView.hideProgress();

                    Log.v("StartAssessmentPresenterImpl - saveVaccinationAssessmentReport API", response.toString());

                    if (response.isSuccessful()) {

                        try {
                            // The body is copied into an org.json JSONObject only to test has and
                            // isNull. The values themselves are read from the Gson body. For
                            // example, {"priority":null,"result":"X"} leaves priority as "" and
                            // sets only the result.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            String priority = "";

                            if (jsonObject.has("priority") && !jsonObject.isNull("priority")) {
                                priority = response.body().get("priority").getAsString();
                            }

                            if (jsonObject.has("allowedVaccines") && !jsonObject.isNull("allowedVaccines")) {
                                // The setters change the caller's AssessmentReport in place. That
                                // same instance, not a copy, is passed back to the view below, so
                                // the caller sees the server's fields on its own object.
                                assessmentReport.setAllowedVaccines(response.body().get("allowedVaccines").getAsString());
                            }
                            if (jsonObject.has("careplanName") && !jsonObject.isNull("careplanName")) {
                                assessmentReport.setCarplanName(response.body().get("careplanName").getAsString());
                            }
                            if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                assessmentReport.setResult(response.body().get("result").getAsString());
                            }
                            if (jsonObject.has("subResult") && !jsonObject.isNull("subResult")) {
                                assessmentReport.setSubResult(response.body().get("subResult").getAsString());
                            }
                            // Priority is always written. It becomes the empty string when the key
                            // is missing or null, which replaces any value the report had before.
                            assessmentReport.setPriority(priority);

                            // The priority is passed both inside the report and as a separate
                            // argument, so the view can branch on it without reading the report.
                            startAssessmentView.savedVaccinationAssessmentReportSuccessfully(assessmentReport, priority);

                        } catch (Exception e) {
                            Utils.openNoticeToast((ActivityStartAssessment) context, "Error", context.getResources().getString(R.string.failed_to_save_report));
                        }
                    } else {
                        Utils.openNoticeToast((ActivityStartAssessment) context, "Error", context.getResources().getString(R.string.failed_to_save_report));
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("StartAssessmentPresenterImpl - saveAssessmentReport API", String.valueOf(t.getMessage()));
                    // A network failure hides progress and opens the server error dialog. As with
                    // the non-2xx branch, no view method reports the failure.
                    startAssessmentView.hideProgress();
                    Utils.openServerApiErrorDialog((ActivityStartAssessment) context);
                }
            });

        } catch (Exception e) {
            Log.v("StartAssessmentPresenterImpl - saveAssessmentReport API", e.getMessage());
            Utils.openServerApiErrorDialog((ActivityStartAssessment) context);
            startAssessmentView.hideProgress();
        }

    }

    @Override
    public void sendThresholdAlert(String patientId, JsonObject jsonObject) {

        try {

            // The caller's JsonObject is sent unchanged as the request body, with the patient id
            // and login header.
            ApiClient.get().sendThresholdAlert(sharedPreferenceController.getLoginHeader(), patientId, jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    startAssessmentView.hideProgress();
                    Log.v("StartAssessmentPresenterImpl - sendThresholdAlert API", response.toString());

                    if (response.isSuccessful()) {
                        // The raw response JsonObject goes to the view without any parsing, so the
                        // view must read any fields it needs.
                        startAssessmentView.sendThresholdAlertSuccessfully(response.body());
                    } else {
                        Utils.openNoticeToast((ActivityStartAssessment) context, "Error", context.getResources().getString(R.string.failed_to_Send_Er_alert));
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("StartAssessmentPresenterImpl - sendThresholdAlert API", String.valueOf(t.getMessage()));
                    startAssessmentView.hideProgress();
                    Utils.openServerApiErrorDialog((ActivityStartAssessment) context);
                }
            });

        } catch (Exception e) {
            Log.v("StartAssessmentPresenterImpl - saveAssessmentReport API", e.getMessage());
            Utils.openServerApiErrorDialog((ActivityStartAssessment) context);
            // When building or enqueuing fails, the exception text is shown to the user as well as
            // the generic error dialog.
            startAssessmentView.showMsg(e.getMessage());
        }

    }

    @Override
    public void getInitialAssessments(String patientId) {
        try {

            ApiClient.get().getInitialAssessment(sharedPreferenceController.getLoginHeader(), patientId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    startAssessmentView.hideProgress();

                    if (response.isSuccessful()) {
                        // Here the questions come from the "assessmentQuestions" array rather than
                        // "content", so this response is shaped differently from the survey
                        // endpoint.
                        Log.v("StartAssessmentPresenterImpl - getInitialAssessments API", response.body().getAsJsonArray("assessmentQuestions").toString());

                        List<Question> questions = new Gson().fromJson(response.body().getAsJsonArray("assessmentQuestions").toString(), new TypeToken<List<Question>>() {
                        }.getType());

                        startAssessmentView.loadedInitialAssessmentQuestionsSuccessfully(questions);

                    } else {

                        // The view is told the load failed before the toast appears and before
                        // response.toString() is shown as a message. That text includes the HTTP
                        // code and URL.
                        startAssessmentView.failedToLoadAssessments();

                        Utils.openNoticeToast((ActivityStartAssessment) context, "Error", context.getResources().getString(R.string.failed_to_load_initial_assesment));

                        startAssessmentView.showMsg(response.toString());

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("StartAssessmentPresenterImpl - getInitialAssessments API", String.valueOf(t.getMessage()));
                    startAssessmentView.hideProgress();

                    Utils.openServerApiErrorDialog((ActivityStartAssessment) context);

                    startAssessmentView.failedToLoadAssessments();

                    // The failure message joins the localised error text and the Throwable message
                    // with a hyphen, for example "<text>-timeout".
                    startAssessmentView.showMsg(context.getResources().getString(R.string.failed_to_load_initial_assesment) + "-" + t.getMessage());
                }
            });

        } catch (Exception e) {
            Log.v("StartAssessmentPresenterImpl - getInitialAssessments API", e.getMessage());
            Utils.openServerApiErrorDialog((ActivityStartAssessment) context);
            startAssessmentView.failedToLoadAssessments();
            startAssessmentView.showMsg(e.getMessage());
        }
    }

    @Override
    public void getVaccniationPreScreeningAsessment(String surveyId) {

        try {

            // This request sends the server language from preferences instead of the login header,
            // along with the fixed arguments 0 and 100 after the survey id.
            ApiClient.get().getVaccinationPreStartAssessment(sharedPreferenceController.getLanguageForServer(),surveyId, 0, 100).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    startAssessmentView.hideProgress();

                    if (response.isSuccessful()) {

                        // Reads the same "content" array shape as getSurveyQuestions, but hands
                        // the result to loadVaccinationPreAssessmentQuestions.
                        List<Question> questions = new Gson().fromJson(response.body().getAsJsonArray("content").getAsJsonArray().toString(), new TypeToken<List<Question>>() {
                        }.getType());

                        startAssessmentView.loadVaccinationPreAssessmentQuestions(questions);

                    } else {

                        startAssessmentView.failedToLoadAssessments();

                        Utils.openNoticeToast((ActivityStartAssessment) context, "Error", context.getResources().getString(R.string.failed_to_load_vaccination));

                        startAssessmentView.showMsg(response.toString());

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("StartAssessmentPresenterImpl - vaccination prescreening assessment API", String.valueOf(t.getMessage()));
                    startAssessmentView.hideProgress();

                    Utils.openServerApiErrorDialog((ActivityStartAssessment) context);

                    startAssessmentView.failedToLoadAssessments();

                    // This path reuses the initial-assessment failure string for the vaccination
                    // pre-screening load.
                    startAssessmentView.showMsg(context.getResources().getString(R.string.failed_to_load_initial_assesment) + t.getMessage());
                }
            });

        } catch (Exception e) {
            Log.v("StartAssessmentPresenterImpl - vaccination prescreening assessment API", e.getMessage());
            Utils.openServerApiErrorDialog((ActivityStartAssessment) context);
            startAssessmentView.failedToLoadAssessments();
            startAssessmentView.showMsg(e.getMessage());
        }

    }

    @Override
    public void completePhaseScreening(AssessmentReport assessmentReport) {

        try {

            // No progress is shown here. Only onResponse hides it, while onFailure and the catch
            // path only report failure and show a toast.
            ApiClient.get().completePhaseScreening(sharedPreferenceController.getLoginHeader(), assessmentReport).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    startAssessmentView.hideProgress();
                    // Any 2xx counts as success, and the response body is ignored.
                    if (response.isSuccessful()) {
                        startAssessmentView.completedPhaseScreeningSuccessfully();

                    } else {
                        // A non-2xx response only notifies the view. The toast appears only for
                        // network failures and for errors while building the call.
                        startAssessmentView.completedPhaseScreeningFailed();

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("StartAssessmentPresenterImpl - phase screening assessment API", String.valueOf(t.getMessage()));
                    startAssessmentView.completedPhaseScreeningFailed();
                    Utils.openNoticeToast((ActivityStartAssessment) context, "Error", context.getResources().getString(R.string.phase_screening_failed));
                }
            });

        } catch (Exception e) {
            Log.v("StartAssessmentPresenterImpl - phase screening assessment API", e.getMessage());
            startAssessmentView.completedPhaseScreeningFailed();
            // This path matches onFailure, so a call that fails to enqueue looks the same to the
            // user as a network error.
            Utils.openNoticeToast((ActivityStartAssessment) context, "Error", context.getResources().getString(R.string.phase_screening_failed));
        }

    }


}
