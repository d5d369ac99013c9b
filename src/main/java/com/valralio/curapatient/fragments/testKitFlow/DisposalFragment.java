/*
 * Final screen of the test kit flow. Its Done button finishes the host activity, and also finishes
 * ActivityAddTestKit and ActivityAddTestResult through their static references, so those screens
 * close together instead of remaining on the stack.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestResult;

public class DisposalFragment extends Fragment implements View.OnClickListener{

    Button doneBtn;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bottom_disposal, container, false);
        initUI();
        return view;
    }

    private void initUI(){
        doneBtn = view.findViewById(R.id.doneBtn);
        doneBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.doneBtn:
                // The host is finished first. Each static reference is null-checked because either
                // activity may not be open.
                getActivity().finish();
                if(ActivityAddTestKit.activityAddTestKit != null) ActivityAddTestKit.activityAddTestKit.finish();
                if(ActivityAddTestResult.activity != null) ActivityAddTestResult.activity.finish();
                break;
        }
    }
}
