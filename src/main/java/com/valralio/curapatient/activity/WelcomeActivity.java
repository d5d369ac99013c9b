package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;

/**
 * Greets the signed-in user by full name and offers two buttons: one opens the start-assessment
 * screen and the other opens the main screen. The start-assessment button is made visible only
 * when the session has an initial assessment id. The static activity field lets other code reach
 * the live instance through getInstance.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private Button startAssessmentBtn, goToHomeBtn;
    private TextView  txtUsername;
    /**
     * Holds the most recently created instance. It is set in onCreate, cleared in onDestroy and
     * returned by getInstance, and it is null until the first onCreate and after that instance is
     * destroyed.
     */
    public static WelcomeActivity activity;
    SharedPreferenceController sharedPreferenceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The instance is registered before init, so getInstance returns it from here on.
        activity = this;
        sharedPreferenceController = new SharedPreferenceController(this);
        init();

        // Without a session or an assessment id, the button keeps its layout visibility.
        if (sharedPreferenceController.getUserSession() != null &&  sharedPreferenceController.getUserSession().getInitialAssessmentId() != null) {
            startAssessmentBtn.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        startAssessmentBtn = findViewById(R.id.startAssessmentBtn);
        startAssessmentBtn.setOnClickListener(this);
        goToHomeBtn = findViewById(R.id.goToHomeBtn);
        goToHomeBtn.setOnClickListener(this);
        txtUsername = findViewById(R.id.txtUsername);
        // Without a session, the name label keeps its layout text.
        if (sharedPreferenceController.getUserSession() != null) {
            txtUsername.setText(sharedPreferenceController.getUserSession().getFirstName() + " " + sharedPreferenceController.getUserSession().getLastName());
        }
    }

    public static WelcomeActivity getInstance() {
        // This returns the activity field itself, which is null when no instance is registered.
        return activity != null ? activity : null;
    }

    @Override
    protected void onDestroy() {
        // Clearing only its own reference stops an older instance that is destroyed late from
        // wiping out a newer instance's registration.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.startAssessmentBtn:
                // Neither button finishes this screen, so it stays underneath the started
                // activity.
                startActivity(new Intent(getApplicationContext(), ActivityStartAssessment.class));
                break;
            case R.id.goToHomeBtn:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
        }
    }
}
