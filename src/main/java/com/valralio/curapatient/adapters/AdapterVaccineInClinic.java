/*
 * Lists clinic inventory items and lets the user pick one. The pick is stored in selectedPosition
 * and vaccineName, and the listener hears about it from onBindViewHolder, not from the click
 * itself. A click records the choice and calls notifyDataSetChanged. The rebind of the chosen row
 * then raises its image alpha and fires onVaccineClick, while every other row is dimmed.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Clinic;

import java.util.List;

public class AdapterVaccineInClinic extends RecyclerView.Adapter<AdapterVaccineInClinic.ViewHolder> {

    Context context;
    /**
     * -1 means nothing is chosen, since no adapter position equals it, so every row starts dimmed.
     */
    int selectedPosition = -1;
    String vaccineName;

    List<Clinic> clinicList;
    OnVaccineClickListner onVaccineClickListner;

    public interface OnVaccineClickListner {
        void onVaccineClick(Clinic clinicObj, String vacineNameSelected, int selectedPos);

    }

    public AdapterVaccineInClinic(Context context, List<Clinic> clinicList, OnVaccineClickListner onVaccineClickListner) {
        this.context = context;
        this.clinicList = clinicList;
        this.onVaccineClickListner = onVaccineClickListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vaacine_in_clinic, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        Clinic clinicObj = clinicList.get(position);

        // A trailing comma is appended to every inventory name, including the one in the last row.
        holder.vaccineNameTextView.setText(clinicObj.getInventoryName() + ",");

        if (selectedPosition == position) {
            holder.vaccineIVInList.setAlpha(0.9f);
            // Because the callback runs during binding, it fires again each time the selected row
            // is rebound, for example after scrolling back to it or after any later notify, not
            // once per tap.
            onVaccineClickListner.onVaccineClick(clinicObj, vaccineName, position);
        } else {
            holder.vaccineIVInList.setAlpha(0.5f);
        }

        holder.vaccineRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vaccineName = clinicObj.getInventoryName();
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return clinicList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView vaccineIVInList;
        TextView vaccineNameTextView;
        RelativeLayout vaccineRL;

        public ViewHolder(View view) {
            super(view);
            vaccineIVInList = view.findViewById(R.id.vaccineIVInList);
            vaccineNameTextView = view.findViewById(R.id.vaccineNameTextView);
            vaccineRL = view.findViewById(R.id.vaccineRL);

        }
    }
}
