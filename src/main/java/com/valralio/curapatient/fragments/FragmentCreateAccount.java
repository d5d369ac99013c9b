/*
 * Shows the create-account screen, whose only wired control is a back image that hands the press
 * to the host activity's back handling.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

public class FragmentCreateAccount extends Fragment implements View.OnClickListener {

    View view;
    ImageView imgBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_create_account,container,false);
        imgBack = view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        return view;
    }




    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.imgBack:
                // Goes through the activity's back handling, so this image leaves the screen the
                // same way the system back button does.
                getActivity().onBackPressed();
                break;
        }
    }
}
