package com.valralio.curapatient.presenter;

import java.util.Map;

public interface MessagingCenterPresenter {
    void getEmailHistoryList();
    void readMessage(String id);
    /**
     * The caller supplies the auth values on each call, as a header map.
     */
    void downloadFile(String url, String fileName, Map<String, String> headersMap);
}
