/*
 * Shows the test procedure as a numbered list of steps, one row per question model. The number on
 * a row comes from its position, not from the model. The order of the list passed in therefore
 * decides the numbering, starting at "1." for the first step.
 */
package com.valralio.curapatient.adapters.testKitFlow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ServiceQuestionModel;

import java.util.List;

public class AdapterTestProcedureSteps extends RecyclerView.Adapter<AdapterTestProcedureSteps.ViewHolder> {

    Context context;
    List<ServiceQuestionModel> stepsList;
    OpenInformationScreen openInformationScreenListener;

    /**
     * The list is kept by reference, so the size reported below follows the owner's list.
     */
    public AdapterTestProcedureSteps(Context context, List<ServiceQuestionModel> stepsList, OpenInformationScreen openInformationScreenListener) {
        this.context = context;
        this.stepsList = stepsList;
        this.openInformationScreenListener = openInformationScreenListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_test_procedure, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ServiceQuestionModel serviceQuestionModel = stepsList.get(position);

        // Title and number are set only when the question is non-null. Otherwise both are cleared
        // so a recycled holder does not keep the text of its previous step.
        if (serviceQuestionModel.getQuestion() != null) {
            holder.stepsTitleTV.setText(serviceQuestionModel.getQuestion());
            // Position is zero-based, so one is added: position 0 shows "1." and position 4 shows
            // "5.".
            holder.questionNoTV.setText(Integer.toString(position + 1) + ".");
        } else {
            holder.stepsTitleTV.setText("");
            holder.questionNoTV.setText("");
        }

        holder.stepsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return stepsList.size();
    }

    /**
     * Holds a row's views, looked up once per inflated layout so that binds do not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView stepsTitleTV, questionNoTV;
        LinearLayout stepsLinearLayout;
        ImageView openStepsIV;

        public ViewHolder(View itemView) {
            super(itemView);
            this.stepsTitleTV = itemView.findViewById(R.id.stepsTitleTV);
            this.openStepsIV = itemView.findViewById(R.id.openStepsIV);
            this.questionNoTV = itemView.findViewById(R.id.questionNoTV);
            this.stepsLinearLayout = itemView.findViewById(R.id.stepsLinearLayout);
        }
    }

    /**
     * Callback contract that takes the index of a step; an implementation is handed in through the
     * constructor.
     */
    public interface OpenInformationScreen {
        void onInstructionsClick(int stepsPosition);
    }
}
