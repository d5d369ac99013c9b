/*
 * Checks a scanned QR code id with the server and reports either the returned status string or a
 * failure to the scan view. The request carries only the id and no login header, even though the
 * presenter holds the preferences.
 */
package com.valralio.curapatient.presenterImpl.testKitFlow;

import android.app.Activity;
import android.content.Context;

import com.valralio.curapatient.R;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.testKitFlow.ScanQRCodePresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.testKitFlow.ScanQRCodeView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanQRCodePresenterImpl implements ScanQRCodePresenter {
    Context context;
    ScanQRCodeView scanQRCodeView;
    SharedPreferenceController sharedPreferenceController;
    public ScanQRCodePresenterImpl(Context context, ScanQRCodeView scanQRCodeView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.scanQRCodeView = scanQRCodeView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void checkValidQRCode(String id) {
        try {
            final ApiInterface apiService = ApiClient.get();
            // Progress is shown before the call is built, so an exception while building it leaves
            // progress visible until the catch hides it.
            scanQRCodeView.showProgress(context.getResources().getString(R.string.please_waitt));
            Call<JsonObject> call = apiService.scanQRCode(id);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The value passed on is the body's "STATUS" field read as a string. The
                        // view hears of success before progress is hidden. This callback runs
                        // after the method returns, so the catch below does not cover it.
                        scanQRCodeView.scanQRSuccessfully(response.body().getAsJsonObject().get("STATUS").getAsString());
                        scanQRCodeView.hideProgress();
                    }else {
                        scanQRCodeView.hideProgress();
                        // A non-2xx status or a null body gives only the failure callback, with no
                        // dialog.
                        scanQRCodeView.scanQRCodeFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    scanQRCodeView.hideProgress();
                    scanQRCodeView.scanQRCodeFailed();
                }
            });
        } catch (Exception e) {
            scanQRCodeView.hideProgress();
            scanQRCodeView.scanQRCodeFailed();
            // Only this path, taken before enqueue, also opens the server error dialog; the cast
            // requires the context to be an Activity.
            Utils.openServerApiErrorDialog((Activity) context);
        }
    }
}
