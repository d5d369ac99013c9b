/*
 * Binds one FAQ-layout row per goal detail. The only thing it sets on a row is whether the title
 * and subtitle show. No text is written to them here, so they show whatever the layout holds.
 */
package com.valralio.curapatient.adapters.testKitFlow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;

import java.util.List;

public class AdapterWarnings extends RecyclerView.Adapter<AdapterWarnings.ViewHolder> {

    Context context;
    List<GoalDetailsTestFlow> carePlanDetailList;

    public AdapterWarnings(Context context, List<GoalDetailsTestFlow> carePlanDetailList) {
        this.context = context;
        this.carePlanDetailList = carePlanDetailList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the FAQ row layout, the same one the question adapter inflates, so the ids looked
        // up in the holder must exist in it.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_faq, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The task list is read without a null check, so each goal needs one; an empty list leaves
        // both views visible.
        List<TestKitTask> tasks = carePlanDetailList.get(position).getTasks();

        // Title and subtitle are hidden if any task is named exactly "Warning & Precautions"
        // (case-sensitive). They are made visible first, so a recycled holder does not keep the
        // state it had.
        holder.questionTitle.setVisibility(View.VISIBLE);
        holder.questionSubTitle.setVisibility(View.VISIBLE);
        // The loop does not stop at the first match, and later matches set GONE again, so the
        // result is the same whichever task matches.
        for (TestKitTask testKitTask : tasks)
        {
            if (testKitTask.getName().equals("Warning & Precautions"))
            {
                holder.questionTitle.setVisibility(View.GONE);
                holder.questionSubTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return carePlanDetailList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView warningsTV, questionSubTitle, questionTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the title and subtitle are looked up here, and they are the only views the bind
            // touches.
            this.questionSubTitle = (TextView) itemView.findViewById(R.id.questionSubTitle);
            this.questionTitle = (TextView) itemView.findViewById(R.id.questionTitle);
        }
    }
}
