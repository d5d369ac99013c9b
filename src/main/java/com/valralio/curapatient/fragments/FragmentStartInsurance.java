/*
 * Offers two ways forward for insurance: entering details in AddInsuranceDetailsActivity, or
 * declaring no insurance by sending an update through AddInsuranceDetailsActivityPresenter. The
 * fragment serves as that presenter's view, so the request's outcome comes back through the
 * callbacks below. Of those, only the update-success callback acts, popping this fragment off the
 * back stack. The back icon pops it directly.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.AddInsuranceDetailsActivity;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.presenter.AddInsuranceDetailsActivityPresenter;
import com.valralio.curapatient.presenterImpl.AddInsuranceDetailsActivityPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.AddInsuranceDetailsActivityView;

import java.util.List;

public class FragmentStartInsurance extends Fragment implements View.OnClickListener, AddInsuranceDetailsActivityView {

    View view;
    Button btnEnterInsurance;
    TextView btnNoInsurance;
    ImageView imgBack;

    public FragmentStartInsurance() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_start_insurance, container, false);
        init();
        return view;
    }

    AddInsuranceDetailsActivityPresenter addInsuranceDetailsActivityPresenter;
    SharedPreferenceController sharedPreferenceController;

    /**
     * sharedPreferenceController is created first because the presenter is given it; both take
     * getContext, so init relies on being called from onCreateView while attached.
     */
    private void init() {
        btnEnterInsurance = (Button) view.findViewById(R.id.btnEnterInsurance);
        btnEnterInsurance.setOnClickListener(this);
        btnNoInsurance = (TextView) view.findViewById(R.id.btnNoInsurance);
        btnNoInsurance.setOnClickListener(this);
        imgBack = (ImageView) view.findViewById(R.id.backIV);
        imgBack.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        addInsuranceDetailsActivityPresenter = new AddInsuranceDetailsActivityPresenterImpl(getContext(), this, sharedPreferenceController);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEnterInsurance:
                Intent intent = new Intent(getContext(), AddInsuranceDetailsActivity.class);
                // isEdit is passed as the string "new", not a boolean, so the receiving activity
                // has to read it as a string extra.
                intent.putExtra("isEdit", "new");
                startActivity(intent);
                break;
            case R.id.btnNoInsurance:
                // "No insurance" is sent as the uninsured marker that YourAccountInformationActivity sends.
                UpdatePerformerProfileRequest updatePerformerProfileRequest = new UpdatePerformerProfileRequest();
                UpdateInsurance updateInsurance = new UpdateInsurance();
                // Every policy field is blanked so the request carries no policy details; only the
                // uninsured ID type holds a value.
                updateInsurance.setInsuranceCompanyName("");
                updateInsurance.setGroupNo("");
                updateInsurance.setInsurancePlanName("");
                updateInsurance.setPolicyNumber("");
                updateInsurance.setRelationshipToSubscriber("");
                updateInsurance.setSubscriberId("");
                updateInsurance.setUninsuredIdNumber("");
                updateInsurance.setUninsuredIdType("Don't ID");
                updatePerformerProfileRequest.setUpdateInsurance(updateInsurance);
                // The patient id from the stored session selects whose profile is updated, so a
                // session must already be stored.
                String userId = sharedPreferenceController.getUserSession().getPatientId();
                addInsuranceDetailsActivityPresenter.updateAccountInformation(userId, updatePerformerProfileRequest);
                break;
            case R.id.backIV:
                // popBackStackImmediate performs the pop synchronously, removing this fragment
                // before onClick returns.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }
    }

    /**
     * Progress and failure callbacks have empty bodies, so a failed update leaves this screen in
     * place with no message.
     */
    @Override
    public void showProgress(String message) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void loadInsurancePayersListSuccessfully(List<InsurancePayersList> response) {
    }

    @Override
    public void updatedInsuranceProfileSuccessfully() {
        // Skips the pop when the response arrives after the fragment has been detached and
        // getActivity returns null.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void getInsuranceFailed() {
    }

    @Override
    public void updateInsuranceProfileFailed() {
    }
}
