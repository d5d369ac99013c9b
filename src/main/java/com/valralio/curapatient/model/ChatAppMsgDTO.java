/*
 * Holds a sender flag and message text, both readable through getters only.
 */
package com.valralio.curapatient.model;

public class ChatAppMsgDTO {

    private boolean fromSender;
    private String msgContent;

    public boolean getFromSender() {
        return fromSender;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
