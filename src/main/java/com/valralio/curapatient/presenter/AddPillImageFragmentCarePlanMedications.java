package com.valralio.curapatient.presenter;

public interface AddPillImageFragmentCarePlanMedications {
    /**
     * Takes the account id and the image as a base64 String.
     */
    void AddPillImg(String accountId, String base64String);
}
