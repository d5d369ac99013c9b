/*
 * Runs the SMS verification step of login against the auth API, then requests the user's role.
 * SendCode asks for a code and only logs the outcome. VerifyCOde submits the code the user typed,
 * and on a 2xx reply tells the view it succeeded and calls getRole. getRole receives a bearer
 * header built from the token that ScanQRCodePresenterImpl stores in the "AccessToken" preferences
 * file. It uses the main API client and only closes the progress message on an error, because a
 * successful verification has already closed it.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.LoginActivity;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.SMSCodePresenter;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.VerifyCodeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSCodePresenterImpl implements SMSCodePresenter {

    Context context;
    /**
     * AccessToken and prefs are reassigned on every verification response rather than set at
     * construction.
     */
    String AccessToken;
    VerifyCodeView verifyCodeView;
    SharedPreferences prefs;

    public SMSCodePresenterImpl(Context context, VerifyCodeView verifyCodeView) {
        this.context = context;
        this.verifyCodeView = verifyCodeView;
    }

    @Override
    public void SendCode(Map<String, String> header, String clientId,
                         String grantType, String username) {
        try {
            // Raw Call type; the request is logged before enqueueing, and nothing about the result
            // reaches the view.
            Call call = ApiClient.getForAuth().authSmsCode(header, clientId, grantType, username);
            Log.e("SMSCODE", "req : " + call.request().toString());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        Log.e("SMSCodePresenterImpl :: Response", "SMS" + response);
                        response.isSuccessful();
                    } catch (Exception e) {
                        Log.e("Exception", "Exception" + e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("Exception", "Failure" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "Exception" + e.toString());
        }
    }

    @Override
    public void VerifyCOde(Map<String, String> header, String clientId,
                           String grantType, String username, String smsCode) {
        try {
            Call call = ApiClient.getForAuth()
                    .verifySmsCode(header, clientId, grantType, username,
                            smsCode);
            Log.e("VERIFY", " Code req : " + call.request().toString());
            // Only verification shows progress; SendCode shows none.
            verifyCodeView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        prefs = context.getSharedPreferences("AccessToken", Context.MODE_PRIVATE);
                        // Reads the token written by checkQRCode; if none is stored, the header
                        // becomes "Bearer null".
                        AccessToken = prefs.getString("Token", null);
                        String bearer = "Bearer " + AccessToken;
                        Log.e("SMSCodePresenterImpl :: Response", "TOKEN" + (AccessToken != null ? " present" : " missing"));
                        Log.e("SMSCodePresenterImpl :: Response", "CODE" + response);
                        // The view is told of success before the role request is even sent, so the
                        // role reply cannot change what the view already shows.
                        if (response.isSuccessful()) {
                            verifyCodeView.hideProgress();
                            verifyCodeView.verifyCodeSuccess();
                            getRole(bearer);
                        } else {
                            // A non-2xx reply only closes the progress; the view gets no failure
                            // callback.
                            verifyCodeView.hideProgress();
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "Exception" + e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("Exception", "Failure" + t.getMessage());
                    verifyCodeView.hideProgress();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "Exception" + e.toString());
        }

    }

    @Override
    public void getRole(String token) {

        try {
            ApiClient.get().getRole(token).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    // A 2xx role reply is not acted on here; only error statuses and failures
                    // close the progress.
                    if (!response.isSuccessful()) {
                        verifyCodeView.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    Log.v("SMSCODEpresnterIMPL - getRole API", String.valueOf(t.getMessage()));
                    verifyCodeView.hideProgress();
                }
            });

        } catch (Exception e) {
            // The cast requires the context to be a LoginActivity; any other context makes this
            // line throw from inside the catch.
            Utils.openServerApiErrorDialog((LoginActivity) context);
            Log.v("SMSCODEpresnterIMPL - getRole API",e.getMessage());
        }
    }
}
