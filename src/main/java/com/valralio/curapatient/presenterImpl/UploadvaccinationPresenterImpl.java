/*
 * Presenter for vaccine uploads that keeps the context, UploadVaccineView and
 * SharedPreferenceController it is given. uploadVaccination has an empty body, so calling it sends
 * no request and leaves the view unchanged.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;

import com.valralio.curapatient.presenter.UploadvaccinationPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.UploadVaccineView;

public class UploadvaccinationPresenterImpl implements UploadvaccinationPresenter {
    Context context;
    UploadVaccineView uploadVaccineView;
    SharedPreferenceController sharedPreferenceController;

    /**
     * Stores the three collaborators as given; no method in this class reads them.
     */
    public UploadvaccinationPresenterImpl(Context context, UploadVaccineView uploadVaccineView, SharedPreferenceController sharedPreferenceController){
        this.context=context;
        this.uploadVaccineView=uploadVaccineView;
        this.sharedPreferenceController=sharedPreferenceController;
    }
    @Override
    public void uploadVaccination(String accountId, String authToken) {
    }


}
