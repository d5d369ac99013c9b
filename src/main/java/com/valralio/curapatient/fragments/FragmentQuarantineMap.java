/*
 * An intro screen with two actions. The start button replaces the activity's mainFrame with a new
 * FragmentLocation, adding the step to the back stack so it can be undone. The back icon pops the
 * activity's back stack once, and only when it holds at least one entry. The context is captured
 * in onCreateView, so the back handler relies on the host being a MainActivity.
 */
package com.valralio.curapatient.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.utils.SharedPreferenceController;

public class FragmentQuarantineMap extends Fragment implements View.OnClickListener {
    View view;
    Button startBtn;
    ImageView backIV;
    SharedPreferenceController sharedPreferenceController;
    // Fields
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private Context context;

    public FragmentQuarantineMap() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quarantine_map, container, false);
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        startBtn = view.findViewById(R.id.startBtn);
        backIV = view.findViewById(R.id.backIV);
        startBtn.setOnClickListener(this);
        backIV.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.startBtn:
                openFragment(new FragmentLocation());
                break;

            case R.id.backIV:
                // Uses the captured context rather than getActivity(), so the cast requires the
                // host to be a MainActivity.
                mFragmentManager = ((MainActivity) context).getSupportFragmentManager();
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStackImmediate();
                }
                break;

        }
    }

    public void openFragment(Fragment fragment) {
        // Open Fragment
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Slide-up animates the new fragment's entry and slide-down its removal on back; the other
        // two transitions have no animation.
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        // A null back-stack name still records the step, so the back icon's pop returns to this
        // screen.
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }

}
