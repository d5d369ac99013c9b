/*
 * Inflates the fixed layout of the feed pager's "New" page; it keeps no state and binds no views.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

/**
 * "New" page of the activity feed pager.
 */
public class NewActivitiesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_new_activities, container, false);
    }
}
