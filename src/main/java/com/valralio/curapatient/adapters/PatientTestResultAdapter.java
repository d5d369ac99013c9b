/*
 * Binds a list of ObservationResource test results into RecyclerView rows, each showing a
 * description and a coloured status label. onCreateViewHolder inflates the test_result row, and
 * its ViewHolder looks up the two TextViews once. onBindViewHolder maps the result's string value
 * code to a label and colour. It sets the description last, based on whether the result has a task
 * id. The list is kept as the reference passed in, so getItemCount reads its size at the moment it
 * is called.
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
import com.valralio.curapatient.model.ObservationResource;

import java.util.List;

public class PatientTestResultAdapter extends RecyclerView.Adapter<PatientTestResultAdapter.ViewHolder> {
    Context context;
    /**
     * Written on every bind and read right after, so it only holds the label of the row bound
     * last; it is not per-row state.
     */
    String status;
    List<ObservationResource> observationResourcesList;
    public PatientTestResultAdapter(Context context, List<ObservationResource> observationResourcesList) {
        this.context=context;
        this.observationResourcesList=observationResourcesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        view = layoutInflater.inflate(R.layout.test_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ObservationResource observationResource=observationResourcesList.get(position);
        if(observationResource.getDescription()!=null) {
            // Strips every "null" and then every "-" substring; for example "null - null" becomes
            // "  " (two spaces), which is not empty, so only text made entirely of those pieces
            // falls to N/A.
            String desc = observationResource.getDescription().replace("null","").replace("-","");
            if(!desc.isEmpty()){
                holder.descriptionTV.setText(desc);
            }else {
                holder.descriptionTV.setText("N/A");
            }
            // Replaces the cleaned text or N/A set just above with the raw description.
            holder.descriptionTV.setText(observationResource.getDescription());
        }

        // Resets the colour first because rows are reused; INVALID, Sent to Lab and unrecognised
        // codes keep this default colour.
        holder.status.setTextColor(context.getColor(R.color.black_77));
        if(observationResource.getStringValue().equals("-1")){
            status="INVALID";
        }else  if(observationResource.getStringValue().equals("0")){
            status="NEGATIVE";
            holder.status.setTextColor(context.getColor(R.color.green_bg_color));
        }else  if(observationResource.getStringValue().equals("1")){
            status="POSITIVE";
            holder.status.setTextColor(context.getColor(R.color.red));
        }else  if(observationResource.getStringValue().equals("2")){
            // Code "2" reads PENDING only when the manufacture value is exactly "Antigen" or
            // "PCR"; any other value, or null, reads Sent to Lab.
            if(observationResource.getVaccineManufacture()!= null &&
                    (observationResource.getVaccineManufacture().equals("Antigen") ||  observationResource.getVaccineManufacture().equals("PCR"))){
                status="PENDING";
                holder.status.setTextColor(context.getColor(R.color.moderna_color));
            }
            else{
                status="Sent to Lab";
            }

        }else  if(observationResource.getStringValue().equals("99")){
            status="PENDING";
            holder.status.setTextColor(context.getColor(R.color.moderna_color));
        }else {
            status="";
        }
        holder.status.setText(status);

        // Runs after every earlier description step and decides the final text: rows with a task
        // id show the raw description, and rows without one show a fixed test name.
        if(observationResource.getTaskId()  != null){
            holder.descriptionTV.setText(observationResource.getDescription());

        }
        else{
            holder.descriptionTV.setText("CareStart™ COVID-19");
        }

    }


    @Override
    public int getItemCount() {
        return observationResourcesList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionTV;
        TextView status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            descriptionTV=itemView.findViewById(R.id.descriptionTV);
            status=itemView.findViewById(R.id.statusTV);

        }
    }
}
