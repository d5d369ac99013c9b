/*
 * Hosts a contact tracing flow: a start button opens FragmentContactTracing into the frame
 * container. openFragment is the single way fragments enter the frame, always with slide
 * animations and a back-stack entry. Back presses are routed by which fragment is in the frame.
 * Each fragment's own child back stack is popped before the activity's stack is touched.
 * closeAddRecentContactFragment gives FragmentAddNewContact the same nested close without a back
 * press.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.FragmentAddNewContact;
import com.valralio.curapatient.fragments.FragmentContactTracing;

public class ActivityContactTracing extends BaseActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_order_tracing);
        Init();
    }

    private void Init() {
        btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
    }

    @Override
    public void onBackPressed() {
        // Back handling depends on the fragment currently in the frame; any other fragment, or
        // none, gets the default behaviour.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.frame);
        if (fragment instanceof FragmentContactTracing) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // For example, with one child entry the first back press pops it and restores the
            // inform card. The next press finds zero entries and closes the whole activity rather
            // than returning to the start button.
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                // popBackStack only enqueues the pop, so visibleInformCard runs before the child
                // entry is actually removed.
                childFragmentManager.popBackStack();
                ((FragmentContactTracing) fragment).visibleInformCard();
            } else {
                finish();
            }
        } else if (fragment instanceof FragmentAddNewContact) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                // With a child entry present, both the child screen and this fragment's own entry
                // are popped in one press.
                childFragmentManager.popBackStack();
                mFragmentManager.popBackStack();
            } else {
                mFragmentManager.popBackStack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unlike a back press, this pops only the child entry when there is one. It falls back to the
     * activity entry when there is none, and does nothing unless FragmentAddNewContact is in the
     * frame.
     */
    public void closeAddRecentContactFragment() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.frame);
        if (fragment instanceof FragmentAddNewContact) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                childFragmentManager.popBackStack();
            } else {
                mFragmentManager.popBackStack();
            }
        }
    }

    public void openFragment(Fragment fragment) {
        // A FragmentTransaction can be committed only once, so each call begins a fresh one.
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // slide_up plays when the fragment enters and slide_down when it is popped; both exit
        // animations are disabled.
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.frame, fragment);
        // The back-stack entry lets popBackStack in the handlers above remove this fragment again.
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                openFragment(new FragmentContactTracing());
                break;
        }
    }
}
