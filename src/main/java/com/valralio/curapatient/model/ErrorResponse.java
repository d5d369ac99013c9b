/*
 * Holds one message text, readable through a getter with no setter.
 */
package com.valralio.curapatient.model;

public class ErrorResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
