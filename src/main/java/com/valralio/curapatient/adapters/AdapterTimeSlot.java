/*
 * Lists a clinic's time slots in reverse order and gives each row a click listener that carries
 * the clinic, the slot text, the adapter position and the matching Date. timeSlotList and dateList
 * are read in parallel by the same reversed index, so both must have the same order. dateList must
 * also have at least as many entries as timeSlotList, or binding throws IndexOutOfBoundsException.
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
import com.valralio.curapatient.model.Clinic;
import com.valralio.curapatient.utils.OnItemClickListenerwithTime;

import java.util.Date;
import java.util.List;

public class AdapterTimeSlot  extends RecyclerView.Adapter<AdapterTimeSlot.ViewHolder> {
    Context context;
    List<String> timeSlotList;
    private OnItemClickListenerwithTime.OnItemClickCallback onItemClickCallback;
    int pos = 0;
    List<Date> dateList;
    Clinic clinic;
    public AdapterTimeSlot(Clinic clinic, Context context, List<String> timeSlotList, OnItemClickListenerwithTime.OnItemClickCallback onItemClickCallback, int pos, List<Date> dateList) {
        this.context = context;
        this.timeSlotList = timeSlotList;
        this.onItemClickCallback = onItemClickCallback;
        this.pos = pos;
        this.dateList = dateList;
        this.clinic = clinic;
    }

    @NonNull
    @org.jetbrains.annotations.NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_time_slot, parent, false);
        return new ViewHolder(view);
    }

    // Slots are shown in reverse order of the lists
    @Override
    public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewHolder holder, int position) {
        // Position 0 shows the last slot; with 4 slots, positions 0, 1, 2 and 3 read indexes 3, 2,
        // 1 and 0.
        holder.TimeSlotTV.setText(timeSlotList.get(timeSlotList.size()-(position+1)));
        // The listener takes the text just set, trimmed, and the date at the same reversed index,
        // so the two stay paired; the position it receives is the adapter position, not the list
        // index.
        holder.itemView.setOnClickListener(new OnItemClickListenerwithTime(clinic, holder.TimeSlotTV.getText().toString().trim(), position, onItemClickCallback, dateList.get(dateList.size()-(position+1))));
    }


    @Override
    public int getItemCount() {
        return timeSlotList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView TimeSlotTV;
        public LinearLayout LLTimeSlot;
        public ViewHolder(View itemView) {
            super(itemView);
            TimeSlotTV = itemView.findViewById(R.id.TimeSlotTV);
            LLTimeSlot = itemView.findViewById(R.id.LLTimeSlot);
        }
    }
}
