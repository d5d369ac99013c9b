/*
 * Binds ObservationResource items into a RecyclerView of health-record rows. Each row shows the
 * task name joined to the vaccine manufacturer, a creation date formatted through DateUtils, and a
 * connector line on every row except the last. Tapping a row hands its resource to the OnSelect
 * callback given at construction. The adapter keeps the caller's list reference, and getItemCount
 * reads its size on every call.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;

import java.util.List;

public class AdapterHealthRecords extends RecyclerView.Adapter<AdapterHealthRecords.ViewHolder> {

    List<ObservationResource> observationResourcesList;
    /**
     * Scratch value rewritten on each bind, so it only ever holds the text for the most recently
     * bound row.
     */
    String vaccine_name = "";

    Context context;
    SharedPreferenceController sharedPreferenceController;
    OnSelect onSelect;
    DateUtils dateUtils;

    public AdapterHealthRecords(Context context, List<ObservationResource> observationResourcesList, OnSelect onSelect) {
        this.context = context;
        this.observationResourcesList = observationResourcesList;
        this.onSelect = onSelect;
        sharedPreferenceController = new SharedPreferenceController(context);
        dateUtils = new DateUtils(context);
    }

    /**
     * Receives the ObservationResource of the tapped row.
     */
    public interface OnSelect {
        void onSelect(ObservationResource observationResource);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_health_records, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ObservationResource observationResource = observationResourcesList.get(position);
        // A null manufacturer becomes an empty string, so a task named "Booster" with no
        // manufacturer shows "Booster - " rather than "Booster - null".
        if (observationResource.getVaccineManufacture() != null) {
            vaccine_name = observationResource.getVaccineManufacture();
        } else {
            vaccine_name = "";
        }
        holder.roundTV.setText(observationResource.getTaskName() + " - " + vaccine_name);

        // The date text is written when a creation date exists and cleared otherwise.
        if (observationResource.getDateCreated() != null) {
            holder.dateTV.setText(dateUtils.getFullaDateforTest(observationResource, "E, dd LLL yyyy hh.mm a zzz",
                    observationResource.getDateCreated()));
        } else {
            holder.dateTV.setText("");
        }
        // The lambda captures this row's resource, so a recycled holder is given a fresh listener
        // on every bind.
        holder.layoutView.setOnClickListener(view -> onSelect.onSelect(observationResource));
        // With 3 items, positions 0 and 1 show the connector and position 2 hides it. A
        // single-item list hides it because the size check fails.
        if (observationResourcesList.size() > 1 && position != getItemCount() - 1)
            holder.blueLineView.setVisibility(View.VISIBLE);
        else
            holder.blueLineView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return observationResourcesList.size();
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding does not repeat
     * the findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView roundTV, dateTV, blueLineView;
        LinearLayout layoutView;
        ImageView expandIV;

        public ViewHolder(View itemView) {
            super(itemView);
            roundTV = itemView.findViewById(R.id.roundTV);
            dateTV = itemView.findViewById(R.id.dateTV);
            layoutView = itemView.findViewById(R.id.layoutView);
            expandIV = itemView.findViewById(R.id.expandIV);
            blueLineView = itemView.findViewById(R.id.blueLineView);
        }
    }
}
