/*
 * Inflates an assessment screen and fills its FAQ RecyclerView with the question list handed to
 * the constructor, using AdapterQuestions and a vertical LinearLayoutManager. The list and task
 * live only in fields, so what the screen shows depends on which constructor built the fragment.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.testKitFlow.AdapterQuestions;
import com.valralio.curapatient.model.ServiceQuestionModel;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;

import java.util.ArrayList;
import java.util.List;

public class FragmentEssentialAssessment extends Fragment implements View.OnClickListener {
    View view;
    ImageView img_arrow_faq;
    RecyclerView recyclerViewFaq,recyclerViewLimitations, recyclerWarnings;
    /**
     * Never null when the no-arg constructor is used, because it supplies an empty list that
     * initUI's size check can read.
     */
    List<ServiceQuestionModel> questionList;
    AdapterQuestions adapterQuestions;
    ImageView limitationsIV, warningIV;
    TestKitTask task;


    /**
     * The framework uses this constructor when it recreates the fragment. In that case the list is
     * empty and the FAQ list stays unpopulated.
     */
    public FragmentEssentialAssessment() {
        this.questionList = new ArrayList<>();
    }

    /**
     * Keeps the list reference and task in fields only, not in the arguments Bundle, so they do
     * not survive the framework recreating the fragment.
     */
    public FragmentEssentialAssessment(List<ServiceQuestionModel> questionList, String typeFlag, TestKitTask task) {
        this.questionList = questionList;
        this.task = task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_essential_assessment, container, false);
        initUI();
        return view;
    }

    private void initUI() {
        img_arrow_faq = view.findViewById(R.id.img_arrow_faq);
        recyclerViewFaq = view.findViewById(R.id.recyclerViewFaq);
        recyclerViewLimitations = view.findViewById(R.id.recyclerViewLimitations);
        limitationsIV = view.findViewById(R.id.limitationsIV);
        warningIV = view.findViewById(R.id.warningIV);
        recyclerWarnings = view.findViewById(R.id.recyclerWarnings);

        // All three images route their taps to onClick on this fragment.
        limitationsIV.setOnClickListener(this);
        img_arrow_faq.setOnClickListener(this);
        warningIV.setOnClickListener(this);


        // An empty list leaves the FAQ RecyclerView without a layout manager or adapter, so
        // nothing is drawn there.
        if (questionList.size() > 0) {
            adapterQuestions = new AdapterQuestions(getActivity(), questionList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerViewFaq.setLayoutManager(mLayoutManager);
            recyclerViewFaq.setItemAnimator(new DefaultItemAnimator());
            recyclerViewFaq.setAdapter(adapterQuestions);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
