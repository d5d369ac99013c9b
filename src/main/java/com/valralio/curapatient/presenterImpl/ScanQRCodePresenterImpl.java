/*
 * After a QR scan, fetches an access token with a client-credentials grant and stores it for later
 * login steps; separately it requests patient details. checkQRCode shows progress, and on a 2xx
 * reply saves the token under "Token" in the "AccessToken" preferences before telling the view the
 * scan succeeded. SMSCodePresenterImpl later reads that entry to build its bearer header.
 * getPatientDetail only logs what comes back.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ScanQRCodeModel;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.QRCodePresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.ScanQRCode;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanQRCodePresenterImpl implements QRCodePresenter {

    Context context;
    ScanQRCode scanQRCode;
    SharedPreferenceController sharedPreferenceController;

    /**
     * Leaves sharedPreferenceController null; the three-argument constructor also sets it.
     */
    public ScanQRCodePresenterImpl(Context context, ScanQRCode scanQRCode){
        this.context = context;
        this.scanQRCode = scanQRCode;
    }

    public ScanQRCodePresenterImpl(Context context, ScanQRCode scanQRCode, SharedPreferenceController sharedPreferenceController){
        this.context = context;
        this.scanQRCode = scanQRCode;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void checkQRCode(ScanQRCodeModel scanQRCodeModel) {

        try {
            Call<JsonObject> call = ApiClient.getForAuth().authQRCode("client_credentials","YOUR_CLIENT_SECRET","admin-cli");
            Log.e("TAg Yo", "req : "+call.request().toString());
            scanQRCode.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        SharedPreferences sharedPref = context.getSharedPreferences("AccessToken", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // The element's toString() is JSON text with its quotes, so "\"abc\""
                        // becomes abc once the quotes are removed and spaces trimmed; a body
                        // without access_token makes get() return null and this line throws.
                        editor.putString("Token", response.body().get("access_token").toString().replace("\"","").trim());
                        // commit() writes synchronously, so the token is stored before
                        // scanQRCodeSuccess lets the next step read it.
                        editor.commit();
                        JsonObject jsonObject = response.body();
                        scanQRCode.hideProgress();
                        scanQRCode.scanQRCodeSuccess();
                        Log.e("Response", "ResponeBearer");
                    } else {
                        // A non-2xx reply only closes the progress, with no callback to the view.
                        scanQRCode.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    scanQRCode.hideProgress();
                    Log.e("Falure", "Failure"+t.getMessage());
                }
            });
        }catch (Exception e){
            Log.e("Exception", "Exception"+e.toString());
        }
    }

    @Override
    public void getPatientDetail(Map<String, String> header, String patientId) {
        try {
            // Uses the caller's headers as given; no progress is shown, and the body is only
            // logged for a 2xx reply.
            Call<JsonObject> call = ApiClient.get().getPatientDetail(header, patientId);
            Log.e("TAg Yo", "req : "+call.request().toString());
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            Log.e("Response", "PatientDetail"+response.body());
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("Falure", "Failure"+t.getMessage());
                    }
                });
        }catch (Exception e){
            Log.e("Exception", "Exception"+e.toString());
        }
    }
}
