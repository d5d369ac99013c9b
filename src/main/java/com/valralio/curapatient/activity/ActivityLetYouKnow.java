/*
 * Shows an information screen whose text and primary button depend on the "screen" and "action"
 * intent extras, then routes the user onward from that button. The "first_screen" value shows a
 * short notice. The "second_screen" value reveals extra lines and relabels the main button. A
 * click on the main button either closes this screen, closes it together with the assessment
 * screen, or opens the location-picker or add-family-member screen, depending on the action. The
 * system back key is disabled, so the back icon, which also clears the shared answer collections,
 * is the on-screen way out.
 */
package com.valralio.curapatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.Constants;

public class ActivityLetYouKnow extends BaseActivity implements View.OnClickListener {

    ImageView backIV;
    Button btnPrevious, btnVisitOthena;
    TextView title, secondLine, thirdLine, forthLine, fifthLine;
    /**
     * Filled from intent extras in init; a missing extra leaves its field null, except that screen
     * must always be supplied because it is compared with equals.
     */
    String screen = null, isPriority = null,
            carePlanName, previousanswer;
    private String action = null;
    /**
     * Set to the current instance in onCreate, so other screens can reach this activity through a
     * static reference.
     */
    public static Activity activityLetYOuKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_let_you_know);
        activityLetYOuKnow = this;
        init();
    }

    private void init() {

        if (getIntent() != null) {
            screen = getIntent().getStringExtra("screen");
            isPriority = getIntent().getStringExtra("isPriority");
            action = getIntent().getStringExtra("action");
            carePlanName = getIntent().getStringExtra("carePlanName");
            previousanswer = getIntent().getStringExtra("previousanswer");
        }

        btnPrevious = findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(this);

        btnVisitOthena = findViewById(R.id.btnVisitOthena);
        btnVisitOthena.setOnClickListener(this);

        backIV = findViewById(R.id.backIV);
        backIV.setOnClickListener(this);

        title = findViewById(R.id.title);
        secondLine = findViewById(R.id.secondLine);
        thirdLine = findViewById(R.id.thirdLine);
        forthLine = findViewById(R.id.forthLine);
        fifthLine = findViewById(R.id.fifthLine);

        // With "second_screen", the button label is chosen by action: "phaseScreening" gives done,
        // "familyMember" gives register, and anything else (including "registration" or null)
        // gives the booking text. Any screen value other than the two handled keeps the layout's
        // default texts.
        if (screen.equals("second_screen")) {
            secondLine.setVisibility(View.VISIBLE);
            forthLine.setVisibility(View.VISIBLE);
            fifthLine.setVisibility(View.VISIBLE);
            if (action != null && action.equals("phaseScreening")) {
                btnPrevious.setText(getResources().getString(R.string.done));
            } else if (action != null && action.equals("familyMember")) {
                btnPrevious.setText(getResources().getString(R.string.register));
            } else {
                btnPrevious.setText(getString(R.string.book_your_appointment));
            }
            title.setText(getString(R.string.eligible));
            secondLine.setText(getString(R.string.please_register));
            thirdLine.setText(getString(R.string.the_success));
        } else if (screen.equals("first_screen")) {
            title.setText(getString(R.string.covid_vaccines_apmts_offered));
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnPrevious:
                // The screen check comes first, so on the first screen the button only closes this
                // activity, whatever the action is.
                if (screen.equals("first_screen")) {
                    finish();
                } else if (action != null && action.equals("phaseScreening")) {
                    // The assessment activity is reached through its static reference and may not
                    // exist, so it is finished only when non-null; then this screen is finished
                    // too.
                    if (ActivityStartAssessment.activity != null) {
                        ActivityStartAssessment.activity.finish();
                    }
                    finish();
                } else if (action != null && action.equals("registration")) {
                    Intent intent = new Intent(this, ChooseFromNearbyLocationActivity.class);
                    intent.putExtra("redirectedFrom", "registration");
                    intent.putExtra("carePlanName", carePlanName);
                    // contains is case-sensitive. A care plan named "Flu Vaccine" adds vaccineName
                    // "Flu", while "flu vaccine" adds nothing.
                    if (carePlanName.contains("Flu")) {
                        intent.putExtra("vaccineName", "Flu");
                    }
                    // The previous answer is forwarded only when it is present and non-empty.
                    if (null != previousanswer && previousanswer.length() > 0) {
                        intent.putExtra("previousVaccineFromAssessment", previousanswer);
                    }
                    startActivity(intent);
                } else if (action != null && action.equals("familyMember")) {
                    Intent intent = new Intent(this, ActivityAddFamilyMember.class);
                    intent.putExtra("action", "familyMember");
                    startActivity(intent);
                }
                break;

            case R.id.btnVisitOthena:
                // Opens the in-app web view on a fixed external URL, with a task name the web view
                // can use.
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", "https://www.othena.com");
                intent.putExtra("taskName","OTHENA");
                startActivity(intent);
                break;

            case R.id.backIV:
                // Empties the static answer collections in Constants before leaving, so a later
                // assessment starts without these answers.
                Constants.patientAnswers.clear();
                Constants.multichoiceAnswersMap.clear();
                finish();
                break;
        }
    }

    /**
     * The empty body swallows the system back key, so the user can leave only through the
     * on-screen controls.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }
}
