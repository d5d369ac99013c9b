/*
 * Holds one payer's id, payer id and payer name; only the name has a setter.
 */
package com.valralio.curapatient.model;

public class InsurancePayersList {

    private String id;
    private String payerId;
    private String payerName;

    public String getId() {
        return id;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }
}
