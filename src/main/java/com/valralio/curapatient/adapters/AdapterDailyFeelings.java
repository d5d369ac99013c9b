/*
 * Lists DailyFeelings entries, showing each entry's symptom and day text in a simple row with no
 * click handling.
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
import com.valralio.curapatient.model.DailyFeelings;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterDailyFeelings extends RecyclerView.Adapter<AdapterDailyFeelings.ViewHolder> {
    List<DailyFeelings> dailyFeelingsList;
    Context context;

    public AdapterDailyFeelings(Context context, List<DailyFeelings> dailyFeelingsList){
        this.context = context;
        this.dailyFeelingsList = dailyFeelingsList;
    }
    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_daily_feelings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
            // Reads the entry at the bound position; the list is held by reference, so caller
            // edits show once the adapter is notified.
            DailyFeelings dailyFeelings = dailyFeelingsList.get(position);
            holder.symp.setText(dailyFeelings.getSymptom());
            holder.day.setText(dailyFeelings.getDay());
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return dailyFeelingsList.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding reuses them instead of
     * searching the row again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView symp;
        public TextView day;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            symp = itemView.findViewById(R.id.symp);
            day = itemView.findViewById(R.id.day);
        }
    }
}
