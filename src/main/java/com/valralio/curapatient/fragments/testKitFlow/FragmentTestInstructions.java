package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ServiceQuestionModel;

import java.util.List;

/**
 * One page of the test instructions pager. All pages share the activity's timerLoader array.
 */
public class FragmentTestInstructions extends Fragment {
    List<ServiceQuestionModel> questionList;
    int position;
    boolean[] timerLoader;

    public static Fragment newInstance(List<ServiceQuestionModel> questionList, int position, boolean[] timerLoader) {
        FragmentTestInstructions fragment = new FragmentTestInstructions();
        fragment.questionList = questionList;
        fragment.position = position;
        fragment.timerLoader = timerLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_instructions, container, false);
    }
}
