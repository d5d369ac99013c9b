package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;

import java.util.List;

/**
 * Test procedure step of the test kit flow, for the goals of the kit's care plan.
 */
public class FragmentTestProcedure extends Fragment {
    List<GoalDetailsTestFlow> goalList;
    String surveyId;
    TestKitTask task;

    public FragmentTestProcedure(List<GoalDetailsTestFlow> goalList, String surveyId, TestKitTask task) {
        this.goalList = goalList;
        this.surveyId = surveyId;
        this.task = task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_procedure, container, false);
    }
}
