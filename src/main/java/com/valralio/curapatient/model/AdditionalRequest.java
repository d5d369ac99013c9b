/*
 * Wraps a single UpdateInsurance value behind one getter/setter pair; the value is null until set.
 */
package com.valralio.curapatient.model;

public class AdditionalRequest {

    private UpdateInsurance updateInsurance;

    public UpdateInsurance getUpdateInsurance() {
        return updateInsurance;
    }

    public void setUpdateInsurance(UpdateInsurance updateInsurance) {
        this.updateInsurance = updateInsurance;
    }
}
