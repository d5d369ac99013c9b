package com.valralio.curapatient.presenter;

import java.util.Map;

public interface SMSCodePresenter  {
    void getRole(String token);
    void SendCode(Map<String, String> parms, String smsCode, String id, String type);
    /**
     * Takes the same arguments as SendCode plus a networkResponse String.
     */
    void VerifyCOde(Map<String, String> parms, String smsCode, String networkResponse, String id, String type);
}
