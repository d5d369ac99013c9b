/*
 * Manages a patient's place in the telehealth queue: joining it with a queue model, checking the
 * status of the resulting task and deleting that task. Each call reads the login header from
 * preferences, shows progress before building the request and hides it in every callback. Join
 * returns a Task parsed from the response, check returns the task status string, and delete only
 * signals success or failure. Check opens the server dialog on every failure. Join and delete
 * report asynchronous failures only through the view and open the dialog only when an exception
 * occurs before enqueue.
 */
package com.valralio.curapatient.presenterImpl.testKitFlow;

import android.app.Activity;
import android.content.Context;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.testKitFlow.TelehealthQueueModel;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.testKitFlow.TelehealthQueuePresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.testKitFlow.TelehealthQueueView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the telehealth queue: it joins the queue, checks queue status for a task and
 * deletes the queued task. Error dialogs cast the context to Activity, so an Activity must be
 * passed in.
 */
public class TelehealthQueuePresenterImpl implements TelehealthQueuePresenter {
    Context context;
    SharedPreferenceController sharedPreferenceController;
    TelehealthQueueView telehealthQueueView;

    public TelehealthQueuePresenterImpl(Context context, SharedPreferenceController sharedPreferenceController, TelehealthQueueView telehealthQueueView){
        this.context=context;
        this.sharedPreferenceController=sharedPreferenceController;
        this.telehealthQueueView=telehealthQueueView;
    }

    @Override
    public void joinQueue(TelehealthQueueModel telehealthQueueModel) {
        try {
            final ApiInterface apiService = ApiClient.get();
            telehealthQueueView.showProgress(context.getResources().getString(R.string.please_waitt));
            Call<JsonObject> call = apiService.joinQueue(sharedPreferenceController.getLoginHeader(), telehealthQueueModel);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.isSuccessful() && response.body()!=null){
                        telehealthQueueView.hideProgress();
                        // The JSON body is turned back into text and parsed by a new Gson into
                        // Task, so Task's field names decide which response keys are kept.
                        Task task = new Gson().fromJson(response.body().toString(), Task.class);
                        telehealthQueueView.joinQueueSuccess(task);
                    }else{
                       telehealthQueueView.hideProgress();
                       // A non-2xx status and a 2xx response with a null body both end here.
                       telehealthQueueView.joinQueueFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    telehealthQueueView.hideProgress();
                    telehealthQueueView.joinQueueFailed();
                }
            });
        } catch (Exception e) {
            telehealthQueueView.hideProgress();
            // This catch opens the dialog but does not call joinQueueFailed, so when the request
            // cannot be started the view sees only the dialog.
            Utils.openServerApiErrorDialog((Activity) context);
        }

    }

    @Override
    public void checkQueue(String taskId) {
        try {
            final ApiInterface apiInterface = ApiClient.get();
            telehealthQueueView.showProgress(context.getResources().getString(R.string.please_waitt));
            Call<JsonObject> call = apiInterface.checkQueue(sharedPreferenceController.getLoginHeader(), taskId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.isSuccessful() && response.body()!=null){
                        telehealthQueueView.hideProgress();
                        // The status is the string value of the body's "taskStatus" field, passed
                        // to the view unchanged.
                        String queueStatus = response.body().get("taskStatus").getAsString();
                        telehealthQueueView.checkQueueSuccess(queueStatus);
                    }else{
                        telehealthQueueView.hideProgress();
                        // The dialog opens before the failure callback, so the view's failure
                        // handling runs with the dialog already shown.
                        Utils.openServerApiErrorDialog((Activity) context);
                        telehealthQueueView.checkQueueFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    telehealthQueueView.hideProgress();
                    Utils.openServerApiErrorDialog((Activity) context);
                    telehealthQueueView.checkQueueFailed();
                }
            });
        } catch (Exception e) {
            telehealthQueueView.hideProgress();
            Utils.openServerApiErrorDialog((Activity) context);
            telehealthQueueView.checkQueueFailed();
        }
    }

    @Override
    public void deleteTask(String id) {
        try {
            final ApiInterface apiInterface = ApiClient.get();
            telehealthQueueView.showProgress(context.getResources().getString(R.string.please_waitt));
            Call<JsonObject> call = apiInterface.deleteTask(sharedPreferenceController.getLoginHeader(), id);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Any 2xx status counts as deleted, including one with an empty body.
                    if(response.isSuccessful()) {
                        telehealthQueueView.hideProgress();
                        telehealthQueueView.deleteTaskSuccess();
                    }else{
                        telehealthQueueView.hideProgress();
                        telehealthQueueView.deleteTaskFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    telehealthQueueView.hideProgress();
                    telehealthQueueView.deleteTaskFailed();
                }
            });
        } catch (Exception e) {
            telehealthQueueView.hideProgress();
            // As in joinQueue, this path opens the dialog without calling deleteTaskFailed.
            Utils.openServerApiErrorDialog((Activity) context);
        }
    }
}
