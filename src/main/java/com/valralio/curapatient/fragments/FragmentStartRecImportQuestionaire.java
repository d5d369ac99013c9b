/*
 * Lets the user pick between importing a record and adding a result, highlights the chosen option,
 * and on Proceed opens FragmentRecImportQuestionaire inside the parent fragment. The choice lives
 * in redirectTo, which the two option layouts set and the Proceed button reads, so the user must
 * pick before proceeding.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

public class FragmentStartRecImportQuestionaire extends Fragment implements View.OnClickListener {
    View view;
    LinearLayout layoutImportRecord, circle_1, layoutAddResult, circle_2;
    Button ProceedBtn;
    ImageView backIV;

    /**
     * null means no option picked yet; otherwise it holds "addResult" or "importRecord".
     */
    String redirectTo = null;

    public FragmentStartRecImportQuestionaire() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_start_rec_import_questionaire, container, false);
        init();
        return view;
    }

    private void init() {
        layoutImportRecord = (LinearLayout) view.findViewById(R.id.layoutImportRecord);
        layoutImportRecord.setOnClickListener(this);
        circle_1 = view.findViewById(R.id.circle_1);
        layoutAddResult = (LinearLayout) view.findViewById(R.id.layoutAddResult);
        layoutAddResult.setOnClickListener(this);
        circle_2 = view.findViewById(R.id.circle_2);
        ProceedBtn = view.findViewById(R.id.ProceedBtn);
        ProceedBtn.setOnClickListener(this);
        backIV = view.findViewById(R.id.backIV);
        backIV.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAddResult:
                redirectTo = "addResult";
                // Choosing add result gives circle_2 the multiple_circle drawable and circle_1 the
                // border one; the import case below does the reverse, so exactly one option looks
                // selected.
                circle_1.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.light_blue_border_circle));
                circle_2.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.multiple_circle));
                break;
            case R.id.layoutImportRecord:
                redirectTo = "importRecord";
                circle_1.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.multiple_circle));
                circle_2.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.light_blue_border_circle));
                break;
            case R.id.ProceedBtn:
                // Proceed does nothing until importRecord is chosen; the null check covers a tap
                // before any choice, and an addResult choice also passes without navigating.
                if (redirectTo != null && redirectTo.equals("importRecord")) {
                    Fragment fragment = new FragmentRecImportQuestionaire();
                    // The parent is the vaccination card or the patient profile; both host the
                    // questionnaire in their frameLayout.
                    if (getParentFragment() instanceof FragmentPatientProfile) {
                        ((FragmentPatientProfile) getParentFragment()).addChildFragmnet(fragment, "fragmentRecImportQuestionaire");
                    } else {
                        ((FragmentVaccinationCard) getParentFragment()).addChildFragmnet(fragment, "fragmentRecImportQuestionaire");
                    }
                }
                break;
            case R.id.backIV:
                // Acts only when nested in a parent fragment and attached to an activity, leaving
                // the back press to the activity.
                if (getParentFragment() != null && getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }
}
