package com.valralio.curapatient.presenter;

import java.util.Map;

public interface SMSCodePresenter  {
    void getRole(String token);
    void SendCode(Map<String, String> header, String clientId, String grantType, String username);
    /**
     * Takes the same arguments as SendCode plus the SMS code.
     */
    void VerifyCOde(Map<String, String> header, String clientId, String grantType, String username, String smsCode);
}
