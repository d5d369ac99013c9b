/*
 * Write-only holder of account id, device type and device uuid; the field and setter names keep
 * underscores.
 */
package com.valralio.curapatient.model;

public class FirebaseModel {

    private String account_id;
    private String device_type;
    private String device_uuid;

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }
}
