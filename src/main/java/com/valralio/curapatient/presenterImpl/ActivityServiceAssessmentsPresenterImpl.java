/*
 * Fetches survey questions and the last survey report, turning each Retrofit response into
 * callbacks on the assessments view. Both question fetches parse the body's content array into a
 * list of question models with Gson and report through the same success and failure callbacks. The
 * symptom variant also stores the list on the given task before notifying the view. The report
 * fetch picks its endpoint from the stored user session. Each method shows progress before
 * enqueueing and hides it on every outcome; transport failures and exceptions also open the shared
 * server error dialog.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.LastSurveyReportModel;
import com.valralio.curapatient.model.ServiceQuestionModel;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.ActivityServiceAssessmentsPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ActivityServiceAssessmentsView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityServiceAssessmentsPresenterImpl implements ActivityServiceAssessmentsPresenter {
    private Activity activity;
    private SharedPreferenceController sharedPreferenceController;
    private ActivityServiceAssessmentsView activityServiceAssessmentsView;

    public ActivityServiceAssessmentsPresenterImpl(Activity activity, SharedPreferenceController sharedPreferenceController, ActivityServiceAssessmentsView activityServiceAssessmentsView) {
        this.activity = activity;
        this.sharedPreferenceController = sharedPreferenceController;
        this.activityServiceAssessmentsView = activityServiceAssessmentsView;
    }

    @Override
    public void getRideShareSurveyQuestions(Map<String, String> headers, String surveyId) {
        try {
            // Every request sends the fixed values 0 and 100 with the headers, the server
            // language and the survey id.
            Call<JsonObject> call = ApiClient.get().getVaccinationPreScreeningAssessment(headers, sharedPreferenceController.getLanguageForServer(), surveyId, 0, 100);
            activityServiceAssessmentsView.showProgress(activity.getString(R.string.fetching_questions));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A successful status with a null body counts as failure, so the view gets the
                    // failed callback rather than an empty list.
                    if (response.isSuccessful() && response.body() != null) {
                        activityServiceAssessmentsView.hideProgress();
                        System.out.println(response.body().toString());
                        // The content array is turned back into a JSON string and parsed with a
                        // TypeToken, so Gson builds a typed List of question models instead of raw
                        // JSON elements.
                        List<ServiceQuestionModel> serviceQuestions = new Gson().fromJson(response.body().getAsJsonArray("content").getAsJsonArray().toString(), new TypeToken<List<ServiceQuestionModel>>() {
                        }.getType());
                        activityServiceAssessmentsView.onGetRideShareSurveyQuestionsSuccess(serviceQuestions);
                    } else {
                        activityServiceAssessmentsView.hideProgress();
                        activityServiceAssessmentsView.onGetRideShareSurveyQuestionsFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure opens the shared error dialog and reports failure; the
                    // non-success branch above only reports failure.
                    Utils.openServerApiErrorDialog(activity);
                    activityServiceAssessmentsView.onGetRideShareSurveyQuestionsFailed();
                    activityServiceAssessmentsView.hideProgress();
                }
            });

        } catch (Exception e) {
            // Reached if building the call or showing progress throws; the view is told the same
            // way as on a network failure.
            Utils.openServerApiErrorDialog(activity);
            activityServiceAssessmentsView.onGetRideShareSurveyQuestionsFailed();
            activityServiceAssessmentsView.hideProgress();
        }
    }

    @Override
    public void getSymptomAssessment(String surveyId, TestKitTask task) {
        try {
            // Unlike the ride-share fetch, this request sends no headers or language, only the
            // survey id and the same fixed values 0 and 100.
            Call<JsonObject> call = ApiClient.get().getSymptomAssessment(surveyId, 0, 100);
            activityServiceAssessmentsView.showProgress(activity.getString(R.string.fetching_questions));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        activityServiceAssessmentsView.hideProgress();
                        System.out.println(response.body().toString());
                        List<ServiceQuestionModel> serviceQuestions = new Gson().fromJson(response.body().getAsJsonArray("content").getAsJsonArray().toString(), new TypeToken<List<ServiceQuestionModel>>() {
                        }.getType());
                        // The list is set on the caller's task before the view is notified, so the
                        // task already holds its questions when the shared success callback runs.
                        task.setQuestionArray(serviceQuestions);
                        activityServiceAssessmentsView.onGetRideShareSurveyQuestionsSuccess(serviceQuestions);
                    } else {
                        activityServiceAssessmentsView.hideProgress();
                        activityServiceAssessmentsView.onGetRideShareSurveyQuestionsFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Utils.openServerApiErrorDialog(activity);
                    activityServiceAssessmentsView.onGetRideShareSurveyQuestionsFailed();
                    activityServiceAssessmentsView.hideProgress();
                }
            });

        } catch (Exception e) {
            Utils.openServerApiErrorDialog(activity);
            activityServiceAssessmentsView.onGetRideShareSurveyQuestionsFailed();
            activityServiceAssessmentsView.hideProgress();
        }
    }

    @Override
    public void getLastSurveyReport(Map<String, String> headers, String patientId, String surveyId) {
        try {
            Call<LastSurveyReportModel> call;
            ApiInterface apiInterface = ApiClient.get();
            // The endpoint depends on whether the stored session has a patient id, not on the
            // patientId argument. Only the service-center branch sends patientId.
            if(sharedPreferenceController.getUserSession().getPatientId()!=null){
                call = apiInterface.getLastSurveyReportForServiceCenter(headers, patientId, surveyId);
            }else{
                call = apiInterface.getLastSurveyReport(headers, surveyId);
            }
            // Progress is shown only after the endpoint is chosen, so an exception while reading
            // the session goes to the catch below with the dialog and the failure callback.
            activityServiceAssessmentsView.showProgress(activity.getString(R.string.please_waitt));
            call.enqueue(new Callback<LastSurveyReportModel>() {
                @Override
                public void onResponse(Call<LastSurveyReportModel> call, Response<LastSurveyReportModel> response) {
                    // Progress is hidden before the branch, so both success and failure leave it
                    // hidden.
                    activityServiceAssessmentsView.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        activityServiceAssessmentsView.onGetLastSurveyReportSuccess(response.body());
                    } else {
                        activityServiceAssessmentsView.onGetLastSurveyReportFailed();

                    }
                }

                @Override
                public void onFailure(Call<LastSurveyReportModel> call, Throwable t) {
                    activityServiceAssessmentsView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                    activityServiceAssessmentsView.onGetLastSurveyReportFailed();
                }
            });
        } catch (Exception e) {
            activityServiceAssessmentsView.hideProgress();
            Utils.openServerApiErrorDialog(activity);
            activityServiceAssessmentsView.onGetLastSurveyReportFailed();
        }
    }
}
