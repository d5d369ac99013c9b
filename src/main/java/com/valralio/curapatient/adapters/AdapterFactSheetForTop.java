/*
 * Lists fact sheet strings in reverse order and reports taps through OnItemClickCallback.
 * onBindViewHolder maps row i to list index size - (i + 1), so the last string in the list shows
 * first and the first string shows last.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.OnItemClickListener;

import java.util.List;

public class AdapterFactSheetForTop extends RecyclerView.Adapter<AdapterFactSheetForTop.ViewHolder> {

    Context context;
    List<String> factSheetList;
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;
    int pos;

    public AdapterFactSheetForTop(Context context, List<String> factSheetList, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.factSheetList = factSheetList;
        this.onItemClickCallback = onItemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fact_sheet_top, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Items are shown in reverse order of the list
        viewHolder.TimeSlotTV.setText(factSheetList.get(factSheetList.size() - (i + 1)));
        // The listener is given the row position i, not the list index that the row displays. With
        // three strings, a tap on the top row passes 0 while that row shows the string at index 2.
        viewHolder.itemView.setOnClickListener(new OnItemClickListener(i, onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so every index size - (i + 1) stays between 0 and
        // size - 1.
        return factSheetList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView TimeSlotTV;
        public LinearLayout LLTimeSlot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TimeSlotTV = itemView.findViewById(R.id.TimeSlotTV);
            LLTimeSlot = itemView.findViewById(R.id.LLTimeSlot);
        }
    }
}
