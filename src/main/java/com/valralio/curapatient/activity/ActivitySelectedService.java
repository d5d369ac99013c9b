/*
 * Lists a group of care plans passed in the intent as a two-column grid, under a header and
 * description from the same intent. An AsyncTask reads the extras, finds the views and builds the
 * adapter in doInBackground, then attaches the adapter and sets the texts in onPostExecute.
 * Choosing one of two named testing services opens ActivityServiceAssessments with the plan at a
 * fixed list position and forwards the incoming action extra. The instance is also published
 * through a static field while it is alive.
 */
package com.valralio.curapatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterSelectedService;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class ActivitySelectedService extends BaseActivity implements AdapterSelectedService.OnServiceSelectedListener, View.OnClickListener {
    List<CarePlan> carePlanList;
    private AdapterSelectedService adapterSelectedService;
    RecyclerView vaccineServicesRV;
    /**
     * Assigned in onCreate and cleared in onDestroy only if it still points to this instance.
     */
    public static Activity activitySelectedService;
    ImageView closeIV,backIV;
    String description,name,surveyID;
    TextView headerTV,subHeaderTV;
    String action=null,NewRequest;
    SharedPreferenceController sharedPreferenceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_service);
        activitySelectedService=this;
        // Views are populated only after the task finishes, so right after onCreate the grid is
        // empty and the headers are blank.
        new ActivitySelectedServiceAynktask().execute();
    }

    @Override
    protected void onDestroy() {
        // This identity check stops an older instance being destroyed from clearing the reference
        // that a newer instance has already set.
        if (activitySelectedService == this) {
            activitySelectedService = null;
        }
        super.onDestroy();
    }
     // Reads the intent and binds views in the background, then fills them in once done.
     class ActivitySelectedServiceAynktask extends AsyncTask<Void, Void, Void> {

         @Override
         protected Void doInBackground(Void... voids) {
            init();
            return null;
         }

         @Override
         protected void onPostExecute(Void unused) {
            setupData();
         }
     }

    private void init() {

        if(getIntent()!=null){
            // This unchecked cast assumes the sender put a serializable List of CarePlan under
            // "selectedService".
            carePlanList= (List<CarePlan>) getIntent().getSerializableExtra("selectedService");
            name=getIntent().getStringExtra("name");
            description=getIntent().getStringExtra("description");
            surveyID=getIntent().getStringExtra("surveyId");
            action=getIntent().getStringExtra("action");
            NewRequest= getIntent().getStringExtra("NewRequest");

        }

        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        vaccineServicesRV=findViewById(R.id.vaccineServicesRV);
        headerTV=findViewById(R.id.headerTV);
        subHeaderTV=findViewById(R.id.subHeaderTV);
        closeIV=findViewById(R.id.closeIV);
        closeIV.setOnClickListener(this);
        backIV=findViewById(R.id.backIV);
        backIV.setOnClickListener(this);

        // The adapter is built here but attached in setupData, once onPostExecute is back on the
        // main thread.
        adapterSelectedService=new AdapterSelectedService(getApplicationContext(),carePlanList,this);

    }

    private void setupData() {
        // Two columns, so items fill left to right, then row by row.
        vaccineServicesRV.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        vaccineServicesRV.setAdapter(adapterSelectedService);

        headerTV.setText(name);
        subHeaderTV.setText(description);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backIV:
                super.onBackPressed();
                break;
            case R.id.closeIV:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onSelected(String name) {
        Intent intent=null;
            // The name is checked with Utils.checkForNullAndEmptyString before the exact
            // comparison.
            if (Utils.checkForNullAndEmptyString(name) && name.equals("COVID-19 On Site Testing")  ) {


                intent=new Intent(getApplicationContext(), ActivityServiceAssessments.class);
                // On-site testing always uses the first plan in the list and at-home testing the
                // second. With a list of one plan, the at-home choice would ask for a position
                // that does not exist.
                intent.putExtra("carePlan",carePlanList.get(0));
                intent.putExtra("assessment","COVID-19TestingAssessment");
                intent.putExtra("NewRequest","NewRequest");
                // The caller's action extra is passed through unchanged, so the assessment screen
                // sees the same action this screen received.
                if(getIntent()!=null){intent.putExtra("action",getIntent().getStringExtra("action"));}

            }


            else if (Utils.checkForNullAndEmptyString(name) && name.equals("COVID-19 At Home Testing")  ) {

                intent=new Intent(getApplicationContext(), ActivityServiceAssessments.class);
                intent.putExtra("carePlan",carePlanList.get(1));
                intent.putExtra("assessment","COVID-19AtHomeTestingAssessment");
                intent.putExtra("NewRequest","NewRequest");
                if(getIntent()!=null){intent.putExtra("action",getIntent().getStringExtra("action"));}

            }

            // A name matching neither service leaves intent null, so the tap does nothing.
            if(intent!=null){
                startActivity(intent);
            }



    }
}
