/*
 * Displays a list of appointment step strings, one text row per entry from steps_adapter_layout,
 * in the list's order. The caller owns the list and the adapter only reads it, so changes appear
 * only after the owner calls notify.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;

import java.util.ArrayList;

public class GetAppointmentStepsAdapter extends RecyclerView.Adapter<GetAppointmentStepsAdapter.ViewHolder> {

    Context context;
    /**
     * Its size is the row count, and each index maps to one row.
     */
    ArrayList<String> stepsList;

    public GetAppointmentStepsAdapter(Context context, ArrayList<String> stepsList) {
        this.context=context;
        this.stepsList=stepsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.steps_adapter_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Each row's text is the string at its position; for example, stepsList.get(2) fills the
        // third row.
        holder.stepsTV.setText(stepsList.get(position));
    }

    @Override
    public int getItemCount() {
        return stepsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView stepsTV;

        public ViewHolder(View view) {
            super(view);
            stepsTV = view.findViewById(R.id.stepsTV);
        }
    }
}
