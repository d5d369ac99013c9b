/*
 * Lets a patient enter an invitation code to join an organization, and lists the organizations
 * already linked to the account. After the saved locale is applied and the layout is set, an
 * AsyncTask runs init() to build the presenters and look up the views, then runs SetData() to
 * attach the click listeners and request the linked organizations. Confirming sends the code to
 * the clinic presenter. Its reply either reports that the organization is already linked, opens a
 * consent survey whose answers are submitted before linking, or links the organization directly.
 * Removing an organization from the list triggers a reload of that list.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterAddedOrganizations;
import com.valralio.curapatient.model.AddedOrganization;
import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.model.ClinicListResponse;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.ClinicPresenter;
import com.valralio.curapatient.presenter.InvitationCodePresenter;
import com.valralio.curapatient.presenter.MainPresenter;
import com.valralio.curapatient.presenterImpl.ClinicPresenterImpl;
import com.valralio.curapatient.presenterImpl.InvitationCodePresenterImpl;
import com.valralio.curapatient.presenterImpl.MainPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ClinicView;
import com.valralio.curapatient.view.InvitationCodeView;
import com.valralio.curapatient.view.MainView;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

public class SendInvitationCodeActivity extends BaseActivity implements View.OnClickListener, InvitationCodeView, ClinicView, MainView, AdapterAddedOrganizations.OnOrganizationRemoveListener {
    EditText invitationCodeET;
    ImageView backIV;
    TextView confirmInformationBtn;
    InvitationCodePresenter invitationCodePresenter;
    SharedPreferenceController sharedPreferenceController;
    ClinicPresenter clinicPresenter;
    UserSession userSession;
    RecyclerView addedOrgRV;
    /**
     * Holds the last non-null list from getpatientOrganizationsSuccess. It stays null until that
     * first reply arrives, so the duplicate check in getInvitationCodeSuccess is skipped before
     * then.
     */
    List<AddedOrganization> addedOrganizationList;
    AdapterAddedOrganizations adapterAddedOrganizations;

    MainPresenter mainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferenceController = new SharedPreferenceController(this);
        // When a language is saved, it replaces the default locale before setContentView, so the
        // layout is inflated with that language's strings.
        if (sharedPreferenceController.getLanguage() != null) {
            String lang = sharedPreferenceController.getLanguage();
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_send_invitation_code_acitivity);
        // The task runs init() and then SetData(). Every field set in init() stays null until
        // doInBackground has finished, and SetData() in onPostExecute is the first code that uses
        // them.
        new SendInvitationAsynkTask().execute();
    }

    public void init() {
       sharedPreferenceController = new SharedPreferenceController(this);
       userSession = sharedPreferenceController.getUserSession();
       invitationCodePresenter = new InvitationCodePresenterImpl(this,this,sharedPreferenceController);
        clinicPresenter = new ClinicPresenterImpl(this,this,sharedPreferenceController);
        mainPresenter = new MainPresenterImpl(this,sharedPreferenceController, getApplicationContext());
        invitationCodeET = findViewById(R.id.invitationCodeET);
        backIV = findViewById(R.id.backIV);
        confirmInformationBtn = findViewById(R.id.confirmInformationBtn);
        addedOrgRV = findViewById(R.id.addedOrgRV);
    }

    private void SetData() {
        //attach Listeners
        backIV.setOnClickListener(this);
        confirmInformationBtn.setOnClickListener(this);

        // The reply arrives in getpatientOrganizationsSuccess and fills the list used for the
        // duplicate check.
        invitationCodePresenter.getPatientOrganizations(sharedPreferenceController.getUserSession().getPatientId());
        //api to get all added organization
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                //finish activity here
                finish();
                break;
            case R.id.confirmInformationBtn:
                // The code is sent only when this check passes on the trimmed text. Otherwise the
                // user is asked to enter a code.
                if (Utils.checkForNullAndEmptyString(invitationCodeET.getText().toString().trim())) {
                    // The untrimmed field text is sent, with null as the second argument, so
                    // surrounding spaces reach the presenter as typed.
                    clinicPresenter.getOrganizationInvitationCode(userSession.getPatientId(),null,this.invitationCodeET.getText().toString());
                } else {
                    showMsg(getString(R.string.pleaseEnterInvitationCode));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 456 is the request code used when the consent survey is started in
        // getInvitationCodeSuccess. A result without data is ignored.
        if (requestCode == 456 && data != null) {
            // The survey screen returns its answers under the "dic" extra. If that extra is
            // missing, handling ends here and the patient is not linked.
            ServicesAssessmentSubmitModel dic =(ServicesAssessmentSubmitModel) data.getSerializableExtra("dic");
            if (dic == null) {
                return;
            }
            // Consent is recorded as given before the answers are submitted. The link request is
            // sent later, in submitServiceRequestSuccess.
            dic.setOrganizationConsent("yes");
            String formPath = "";
            if(dic.getOrganizationConsent()!=null)
            {
                formPath= "surveys/organizationConsentForm";
            }
            else{
                formPath= "surveys/serviceRequestForm";
            }
            mainPresenter.submitServiceRequest(dic,formPath);
        }
    }



    @Override
    public void getInvitationCodeSuccess(JsonObject object) {
        if(object!=null)
        {
            // The reply is expected to contain orgId, since its value is read without a has()
            // check.
            if(object.get("orgId").getAsString()!=null && addedOrganizationList!=null)
            {
                String orgId=object.get("orgId").getAsString();
                // If the id matches an organization already linked, a notice is shown and the
                // method returns, so neither the survey nor the link request starts. Example:
                // orgId "12" checked against linked ids "7" and "12" stops at the second.
                for (AddedOrganization addedorg:addedOrganizationList)
                {
                    if(addedorg.getId().equals(orgId))
                    {
                        Utils.openNoticeToast(this,getResources().getString(R.string.notice),getString(R.string.this_Account_already_belongs_to_that_orginaztions));
                        return;
                    }
                }
            }
            // An organizationSurveyId that is present and not JSON null means a consent survey
            // must be completed first. Otherwise the patient is linked at once with the typed
            // code.
            if(object.has("organizationSurveyId") && !object.get("organizationSurveyId").isJsonNull() )
            {
                Intent intent = new Intent(this.getApplicationContext(), ActivityServiceAssessments.class);
                if(object.has("organizationSurveyId") && object.get("organizationSurveyId")!=null)
                {
                    intent.putExtra("surveyId",object.get("organizationSurveyId").getAsString());
                    // organizationName is read whenever the survey id is present, so such replies
                    // must carry it too.
                    intent.putExtra("organizationName",object.get("organizationName").getAsString());
                }
                // The callback type and request code 456 route the survey's result back to
                // onActivityResult above.
                intent.putExtra("callBackType","invitationCodeConsentCallback");
                startActivityForResult(intent, 456);
            }
            else {
                clinicPresenter.setOrganizationByPatientInvite(sharedPreferenceController.getUserSession().getPatientId(),
                        invitationCodeET.getText().toString());
            }
        }
    }

    @Override
    public void setOrganizationByPatientInviteSuccess(JsonObject objects) {
        // Refreshes the session through BaseActivity, then shows the success toast and closes the
        // screen.
        getMobileSession();
        String template = getString(R.string.changed_org_by_invite_code);
        Utils.openSuccessToast(this, template);
        finish();
    }

    @Override
    public void submitServiceRequestSuccess(JsonObject response)
    {
        // Reached after the consent answers are stored. The link request reads the code still in
        // the text field, so that field must keep the entered code until this point.
        clinicPresenter.setOrganizationByPatientInvite(sharedPreferenceController.getUserSession().getPatientId(),
                invitationCodeET.getText().toString());
    }

    @Override
    public void submitServiceReuqestFailed()
    {

    }


    @Override
    public void updateCheckedStatusSuccess() {

    }

    @Override
    public void updateCheckedStatusFailed() {

    }


    @Override
    public void failToLoadClinic() {

    }

    @Override
    public void loadedDropOffLocationsSuccessfully(List<ClinicContents> clinicContents) {

    }

    @Override
    public void loadedclinicDetailsSuccessfully(ClinicListResponse clinicListResponse) {

    }

    @Override
    public void loadedPillModelVersionSuccessfully(Float pillversion) {

    }

    @Override
    public void failToLoadClinicDates() {

    }

    @Override
    public void loadedClinicDatesSuccessfully(List<String> list) {

    }

    @Override
    public void confirmedInvitationCodeSuccessfully() {
        String template = getApplicationContext().getString(R.string.inviation_success);
        Utils.openSuccessToast(this, template);
        finish();
    }

    @Override
    public void failedToConfirmInvitationCode() {
        String template = getApplicationContext().getString(R.string.invitation_invalid);
        Utils.openNoticeToast(this, getResources().getString(R.string.notice), template);
    }

    @Override
    public void getpatientOrganizationsSuccess(List<AddedOrganization> addedOrganizationList) {
        // A non-null result, even an empty one, replaces the list and adapter. A null result leaves
        // the previous ones in place.
        if (addedOrganizationList != null) {
            this.addedOrganizationList = addedOrganizationList;
            // The adapter receives this activity as its remove listener, which is how
            // removeOrgnization below gets called.
            adapterAddedOrganizations = new AdapterAddedOrganizations(getApplicationContext(), addedOrganizationList, this);
            addedOrgRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            addedOrgRV.setAdapter(adapterAddedOrganizations);
        }
    }

    @Override
    public void loadedCovidReportSuccessfully(JsonObject jsonObject) {

    }

    @Override
    public void removeOrgnization(String organizationId) {
        // The local list is not changed here. It is reloaded only after
        // remoevOrganizationsSuccess.
        invitationCodePresenter.removeOrganization(sharedPreferenceController.getUserSession().getPatientId(), organizationId);
        //remove organization
    }

    /**
     * Re-requests the linked organizations so that the list and adapter are rebuilt without the
     * removed one.
     */
    @Override
    public void remoevOrganizationsSuccess() {
        //success
        invitationCodePresenter.getPatientOrganizations(sharedPreferenceController.getUserSession().getPatientId());
    }

    @Override
    public void updatePagerData(Task task) {

    }

    @Override
    public void showProgress(String message) {
        super.showProgress(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * init() must finish before SetData() runs. doInBackground and onPostExecute keep that order.
     */
    class SendInvitationAsynkTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            init();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            SetData();
        }
    }
}
