/*
 * Named int constants for HTTP status codes.
 */
package com.valralio.curapatient.network;

public class ResponseCode {
    public static final int OK = 200;
    /**
     * 204 is HTTP No Content, a success status with an empty body.
     */
    public static final int DATA_NOT_FOUND = 204;
    public static final int NOT_ACCEPTABLE = 406;
    public static final int PAYMENT_REQUIRED = 402;
    public static final int UNAUTHORIZED = 401;
    public static final int CONFLICT = 409;
    public static final int LOCKED = 423;
}
