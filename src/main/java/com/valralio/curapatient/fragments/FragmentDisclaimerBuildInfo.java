/*
 * Shows build information from Utils.getBuildInfo and offers two actions. The back arrow defers to
 * the host activity's back handling, and the othenaAgreementTV label opens a fixed external
 * privacy-policy page through Utils.openExternalLink. txtDisclaimer is looked up but not set here,
 * so its text comes from the layout.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.Utils;

public class FragmentDisclaimerBuildInfo extends Fragment {
    ImageView backIV;
    TextView txtBuildInfo,txtDisclaimer,othenaAgreementTV;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_disclaimer_build_info, container, false);
        init();
        return view;
    }

    private void init(){
        backIV=view.findViewById(R.id.backIV);
        txtBuildInfo=view.findViewById(R.id.txtBuildInfo);
        txtDisclaimer=view.findViewById(R.id.txtDisclaimer);
        othenaAgreementTV=view.findViewById(R.id.othenaAgreementTV);
        // The build text is set once each time the view is created.
        txtBuildInfo.setText(Utils.getBuildInfo(getContext()));

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        othenaAgreementTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity, not the fragment, is passed to Utils.openExternalLink as the
                // context used to open the page.
                Utils.openExternalLink("https://vendor.example/privacy-policy/", getActivity());
            }
        });
    }
}
