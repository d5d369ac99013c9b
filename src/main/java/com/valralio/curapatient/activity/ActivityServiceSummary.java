/*
 * Shows a confirmation summary after a request is submitted, using a ride-request survey, a
 * vaccine service record, or both from the intent. An AsyncTask with an empty background step runs
 * initComponent and then setupData in onPostExecute, so views are bound and filled just after
 * onCreate returns. setupData writes the submitted date and confirmation text, and for a vaccine
 * service colours the status timeline green when its status is COMPLETED. The return-home button
 * finishes with RESULT_OK, while the back control finishes without setting a result.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

public class ActivityServiceSummary extends AppCompatActivity implements View.OnClickListener {
    CardView resultCardView;
    ImageView resultImageView;
    TextView resultText,resultDate;
    ImageView shareImageView;
    LinearLayout backLayout;
    Button returnToHomeBtn;
    String ride_request,confirmationNumberString;
    ServicesAssessmentSubmitModel surveyDic;
    VaccineService vaccineService;
    SharedPreferenceController sharedPreferenceController;
    TextView statusTV,serviceCompletedTV,statusNameTV,serviceCompletedDateTV,statusDateTV,serviceCompletStatus;
    UserSession userSession;
    LinearLayout serviceCompletedLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_summary);
        // Both setup steps run in onPostExecute on the main thread; initComponent must come first
        // because setupData uses the views and the preference controller it assigns.
        new RequestResultAsynktask().execute();
    }

    public void initComponent(){
        resultCardView=findViewById(R.id.resultCardView);
        resultImageView=findViewById(R.id.resultImageView);
        resultText=findViewById(R.id.resultText);
        resultDate=findViewById(R.id.resultDate);
        shareImageView=findViewById(R.id.shareImageView);
        backLayout=findViewById(R.id.backLayout);
        returnToHomeBtn=findViewById(R.id.returnToHomeBtn);
        returnToHomeBtn.setOnClickListener(this);
        statusTV=findViewById(R.id.statusTV);
        statusNameTV=findViewById(R.id.statusNameTV);
        serviceCompletedTV=findViewById(R.id.serviceCompletedTV);
        serviceCompletStatus=findViewById(R.id.serviceCompletStatus);
        statusDateTV=findViewById(R.id.statusDateTV);
        serviceCompletedLL=findViewById(R.id.serviceCompletedLL);
        serviceCompletedDateTV=findViewById(R.id.serviceCompletedDateTV);
        sharedPreferenceController=new SharedPreferenceController(getApplicationContext());
    }
    private void setupData() {
        backLayout.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        // The stored session is passed to Utils.getDateInMili with each timestamp for date
        // formatting.
        userSession=sharedPreferenceController.getUserSession();
        Intent intent=getIntent();
        if(intent!=null){
            // The extra is read under the key "rideequest", so senders must use that exact
            // spelling.
            ride_request=getIntent().getStringExtra("rideequest");
            confirmationNumberString=getIntent().getStringExtra("confirmationNumber");
            surveyDic=(ServicesAssessmentSubmitModel)intent.getSerializableExtra("surveyDic")  ;
            vaccineService=(VaccineService)intent.getSerializableExtra("vaccineServiceDetails");

            // The share icon is hidden whenever an intent is present, even though a click listener
            // was attached above.
            shareImageView.setVisibility(View.GONE);

                // The ride text is built only when the flag equals "RideRequest" and surveyDic is
                // present.
                if(Utils.checkForNullAndEmptyString(ride_request)&&ride_request.equals("RideRequest")&&surveyDic!=null) {
                    resultDate.setText(getResources().getString(R.string.submitted_on)+" "+Utils.getDateInMili(surveyDic.getPatientRequest().getPlanDate(),userSession));
                    // The second survey answer's comment is used as the name in the message, so
                    // the survey must hold at least two answers. A sample result is
                    // "<successfull_submission> \n<comment> <requestType>\n<confirmation_number>,
                    // <number>".
                    resultText.setText(getResources().getString(R.string.successfull_submission) +" \n" + surveyDic.getSurveyPatientAnswers().get(1).getComments() +" " +
                            surveyDic.getPatientRequest().getRequestType() +"\n" + getResources().getString(R.string.confirmation_number)+", "+confirmationNumberString);


                }
                // This block runs after the ride block, so when both extras are present, the
                // vaccine date and text overwrite the ride ones.
                if(vaccineService!=null){
                    resultDate.setText(getResources().getString(R.string.submitted_on)+" "+Utils.getDateInMili(vaccineService.getDateCreated(),userSession));

                    // Only the exact string COMPLETED marks the service done. It turns the status
                    // labels green and bold, sets "Completed" and changes the step background.
                    if(vaccineService.getStatus()!=null&&vaccineService.getStatus().equals("COMPLETED")){
                        statusNameTV.setTextColor(getColor(R.color.green_bg_color));
                        Typeface typeface=statusNameTV.getTypeface();
                        statusNameTV.setTypeface(typeface,Typeface.BOLD);
                        statusTV.setText("Completed");
                        statusTV.setTextColor(getColor(R.color.green_bg_color));
                        statusDateTV.setText(Utils.getDateInMili(vaccineService.getDateCreated(),userSession));
                        serviceCompletedTV.setTextColor(getColor(R.color.green_bg_color));
                        serviceCompletStatus.setTextColor(getColor(R.color.green_bg_color));
                        serviceCompletStatus.setText("Completed");
                        serviceCompletedLL.setBackground(getDrawable(R.drawable.blue_circule));

                    }
                    else {
                        // For any other or null status, only the status date is filled and the
                        // completed step keeps its layout defaults.
                        statusDateTV.setText(Utils.getDateInMili(vaccineService.getDateCreated(),userSession));
                    }
                    resultText.setText(getResources().getString(R.string.successfull_submission) +" \n" + vaccineService.getPatientName() +" " +
                            vaccineService.getRequestType() +"\n" + getResources().getString(R.string.confirmation_number)+", "+vaccineService.getConfirmationNumber());
                }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backLayout:
                finish();
                break;
            case R.id.returnToHomeBtn:
                // RESULT_OK with an empty intent lets the caller tell a return-home from a plain
                // back press, which leaves the result at its default.
                setResult(RESULT_OK,new Intent());
                finish();
                break;
        }
    }
    class RequestResultAsynktask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Nothing runs in the background; the task only defers setup until the main thread
            // handles onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            initComponent();
            setupData();
        }
    }
}
