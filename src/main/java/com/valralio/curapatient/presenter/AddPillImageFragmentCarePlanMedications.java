package com.valralio.curapatient.presenter;

public interface AddPillImageFragmentCarePlanMedications {
    /**
     * Takes the test kit service id as a String; LoginPresenter takes the same kind of id as a
     * Long.
     */
    void AddPillImg(String tESTkITsERVICEID, String patientId);
}
