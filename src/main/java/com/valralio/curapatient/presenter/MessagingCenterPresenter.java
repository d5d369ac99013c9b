package com.valralio.curapatient.presenter;

import java.util.Map;

public interface MessagingCenterPresenter {
    void getEmailHistoryList();
    void readMessage(String id);
    /**
     * The caller supplies the auth values on each call, as a map named token.
     */
    void downloadFile(String attachmentId, String attachmentContentType, Map<String, String> token);
}
