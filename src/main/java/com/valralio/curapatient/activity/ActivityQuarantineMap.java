/*
 * Shows a screen with a start button and an up-enabled action bar titled with the back string.
 * Pressing the button slides a new FragmentLocation into mainFrame and records it on the back
 * stack. Because of that, back removes the fragment with a slide-down animation rather than
 * closing the activity.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.FragmentLocation;
import com.valralio.curapatient.utils.SharedPreferenceController;

public class ActivityQuarantineMap extends BaseActivity {

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    Button startBtn;
    View view;
    SharedPreferenceController sharedPreferenceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quarantine_map);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.back));

        init();

    }

    private void init(){
        sharedPreferenceController = new SharedPreferenceController(this);
        startBtn = (Button) findViewById(R.id.startBtn);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             openFragment(new FragmentLocation());
            }
        });
    }

    /**
     * Argument order is enter, exit, popEnter, popExit: the fragment slides up when shown and
     * slides down when popped. addToBackStack(null) adds one unnamed entry per call, so each
     * button press stacks another fragment that back removes one at a time.
     */
    public void openFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }

}
