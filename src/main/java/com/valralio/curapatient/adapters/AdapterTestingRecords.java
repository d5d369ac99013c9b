/*
 * Shows observation results as rows with a status label, a test name and a creation date, and
 * hands a tapped row back to the caller through OnSelect. onCreateViewHolder inflates the row
 * layout and ViewHolder finds its views once; onBindViewHolder then fills them from the
 * observation at the given position and formats the date through a DateUtils built from the same
 * context. The status text lives in one adapter field that each bind resets before use.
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

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterTestingRecords extends RecyclerView.Adapter<AdapterTestingRecords.ViewHolder> {
    Context context;
    List<ObservationResource> observationResourcesList;
    OpenPdf openPdf;
    DateUtils dateUtils;
    public interface OpenPdf {
        void onPdfClick(String url);
    }
    public interface OnSelect {
        void onSelect(ObservationResource observationResource);
    }
    OnSelect onSelect;
    public AdapterTestingRecords(Context context, List<ObservationResource> observationResourceList, OpenPdf openPdf, OnSelect onSelect) {
        this.context = context;
        this.observationResourcesList = observationResourceList;
        this.openPdf = openPdf;
        dateUtils = new DateUtils(context);
        this.onSelect = onSelect;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.testing_records, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Shared by all rows rather than kept per row; onBindViewHolder clears it at the start of
     * every bind, so a value never carries from one row into the next.
     */
    String status = "";

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        ObservationResource observationResource = observationResourcesList.get(position);
        // Resets the status colour to the muted one first, because a recycled row may still have
        // the black set for an earlier row; only codes "0" and "1" switch it back to black.
        holder.testingTypeTV.setTextColor(context.getColor(R.color.black_77));
        status = "";
        // Maps the result code to a label: "-1" gives "Invalid", "0" and "1" both give
        // "AVAILABLE", "2" depends on the manufacturer, "99" gives "Pending", and any other code
        // leaves the label blank.
        if (observationResource.getStringValue().equals("-1")) {
            status = "Invalid";
        } else if (observationResource.getStringValue().equals("0")) {
            status = "AVAILABLE";
            holder.testingTypeTV.setTextColor(context.getColor(R.color.black));
        } else if (observationResource.getStringValue().equals("1")) {
            status = "AVAILABLE";
            holder.testingTypeTV.setTextColor(context.getColor(R.color.black));
        } else if (observationResource.getStringValue().equals("2")) {
            // For code "2", "Antigen" or "PCR" read "Pending" and any other manufacturer reads
            // "Sent to Lab"; with no manufacturer the status stays empty.
            if (observationResource.getVaccineManufacture() != null) {
                if(observationResource.getVaccineManufacture().equals("Antigen") || observationResource.getVaccineManufacture().equals("PCR")) {
                    status = "Pending";
                } else {
                    status = "Sent to Lab";
                }

            }
        } else if (observationResource.getStringValue().equals("99")) {
            status = "Pending";
        } else {
            status = "";
        }
        holder.testingTypeTV.setText(status);
        // The name falls back from "task - manufacturer", to the manufacturer alone, to a fixed
        // test name. With a task name but no manufacturer, only the task name shows.
        if (observationResource.getTaskName() != null) {
            // Example: task name "Flu Shot" with manufacturer "PCR" shows "Flu Shot - PCR".
            holder.testingNameTV.setText(observationResource.getTaskName() + (observationResource.getVaccineManufacture() != null ? " - " + observationResource.getVaccineManufacture() : ""));
        } else if (observationResource.getVaccineManufacture() != null) {
            holder.testingNameTV.setText(observationResource.getVaccineManufacture());
        }
        else {
            holder.testingNameTV.setText(" CareStart\u2122 COVID-19 Antigen Test");
        }
        if(observationResource.getDateCreated()!= null) {
            // Passes DateUtils a date pattern together with the observation and its creation date;
            // a missing date shows "N/A" instead.
            holder.testingDateTV.setText(dateUtils.getFullaDateforTest(observationResource,"E, dd LLL yyyy hh.mm a zzz", observationResource.getDateCreated()));
        } else {
            holder.testingDateTV.setText("N/A");
        }

        // A new listener is attached on every bind, so a recycled row always reports the
        // observation it currently shows.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onSelect.onSelect(observationResource);
            }
        });
        // The divider shows under every row but the last, and a one-item list never shows it; with
        // 3 items, positions 0 and 1 show it and position 2 hides it.
        if (observationResourcesList.size()>1 && position != getItemCount() - 1 ) {
            holder.blueLineView.setVisibility(View.VISIBLE);
        }else{
            holder.blueLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return observationResourcesList.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding never has to search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView testingTypeTV, testingDateTV,testingNameTV;
        LinearLayout layoutView;
        ImageView expandIV;
        TextView blueLineView;
        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            testingTypeTV = (TextView) itemView.findViewById(R.id.testingTypeTV);
            testingDateTV = (TextView) itemView.findViewById(R.id.testingDateTV);
            layoutView = (LinearLayout) itemView.findViewById(R.id.layoutView);
            expandIV = (ImageView) itemView.findViewById(R.id.expandIV);
            blueLineView = (TextView) itemView.findViewById(R.id.blueLineView);
            testingNameTV = (TextView) itemView.findViewById(R.id.testingNameTV);
        }
    }
}
