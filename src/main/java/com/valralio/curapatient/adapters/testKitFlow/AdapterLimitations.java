/*
 * Fills FAQ-style rows from GoalDetailsTestFlow entries, showing the HTML description of a
 * Limitations task as the row's subtitle. Each ViewHolder records the visibility and text its
 * title and subtitle had when inflated. onBindViewHolder restores those first, then applies any
 * matching task. The restore matters because RecyclerView reuses holders, so a row that once
 * showed limitations would otherwise keep a hidden title and old text.
 */
package com.valralio.curapatient.adapters.testKitFlow;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;
import com.valralio.curapatient.model.testKitFlow.TestKitTask;

import java.util.List;

public class AdapterLimitations extends RecyclerView.Adapter<AdapterLimitations.ViewHolder> {


    Context context;
    List<GoalDetailsTestFlow> carePlanDetailList;


    public AdapterLimitations(Context context, List<GoalDetailsTestFlow> carePlanDetailList) {
        this.context = context;
        this.carePlanDetailList = carePlanDetailList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        view = layoutInflater.inflate(R.layout.layout_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        GoalDetailsTestFlow goalDetailsTestFlow = carePlanDetailList.get(position);

        // Resetting before the loop makes the row depend only on this item's tasks, not on the
        // item the holder showed before.
        holder.questionTitle.setVisibility(holder.initialTitleVisibility);
        holder.questionSubTitle.setVisibility(holder.initialSubTitleVisibility);
        holder.questionSubTitle.setText(holder.initialSubTitleText);

        // Only tasks named "Limitations" change the row. If several match, the last one's text
        // stays. If none match, the row shows as inflated.
        for (TestKitTask testKitTask : goalDetailsTestFlow.getTasks()) {
            if (testKitTask.getName().equals("Limitations")) {
                holder.questionTitle.setVisibility(View.GONE);
                holder.questionSubTitle.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the markup into styled text, so tags in the description
                // render instead of showing literally.
                holder.questionSubTitle.setText(Html.fromHtml(testKitTask.getTherapyType().getDescription()));
            }

        }

    }


    @Override
    public int getItemCount() {
        return carePlanDetailList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView questionTitle, questionSubTitle;
        /**
         * Captured once from the freshly inflated layout, before any bind changes them, so they
         * stand for the layout's own defaults.
         */
        private final int initialTitleVisibility, initialSubTitleVisibility;
        private final CharSequence initialSubTitleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionSubTitle = itemView.findViewById(R.id.questionSubTitle);
            questionTitle = itemView.findViewById(R.id.questionTitle);
            initialTitleVisibility = questionTitle.getVisibility();
            initialSubTitleVisibility = questionSubTitle.getVisibility();
            initialSubTitleText = questionSubTitle.getText();
        }
    }
}
