/*
 * Shows a list of completed vaccination observations, one row per ObservationResource, with its
 * task name, formatted creation date and vaccine manufacturer. The caller supplies the list, and
 * the adapter only reads it by position and never changes it. Any change to that list therefore
 * needs a notify call from its owner before the rows update.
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
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterVaccinationsCompleted extends RecyclerView.Adapter<AdapterVaccinationsCompleted.ViewHolder> {

    Context context;
    List<ObservationResource> observationResourcesList;
    String vaccine_name = "";
    SharedPreferenceController sharedPreferenceController;

    public AdapterVaccinationsCompleted(Context context, List<ObservationResource> observationResources) {
        this.context = context;
        this.sharedPreferenceController=new SharedPreferenceController(context);
        this.observationResourcesList = observationResources;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_vaccinations_completed, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The position indexes straight into the list, so this lookup and getItemCount rely on the
        // same list object staying unchanged between layout passes.
        ObservationResource observationResource=observationResourcesList.get(position);
        holder.roundTV.setText(observationResource.getTaskName());
        // When there is no creation date, the date view is cleared.
        if(observationResource.getDateCreated()!=null) {
            // The date object is turned into text with String.valueOf and then reformatted by
            // Utils.getDateInFormat with the month/day/year pattern. The row then reads as the
            // localized date label, a colon, and that value.
            String date= Utils.getDateInFormat("MM/dd/yyyy", String.valueOf(observationResource.getDateCreated()));
            holder.dateTV.setText(context.getString(R.string.date)+": "+ date);
        } else {
            // Holders are recycled, so setting an explicit empty string keeps a date from a
            // previously bound row from showing here.
            holder.dateTV.setText("");
        }
        // A null manufacturer still leaves the label in place, giving just the label and a colon
        // rather than hiding the view.
        holder.vaccineTypeTV.setText(context.getString(R.string.vaccine_type)+": "+ (observationResource.getVaccineManufacture()!=null?observationResource.getVaccineManufacture():"" ));

    }


    @Override
    public int getItemCount() {
        return observationResourcesList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView roundTV,dateTV,vaccineTypeTV;
        public ViewHolder(View view) {
            super(view);
            roundTV=view.findViewById(R.id.roundTV);
            dateTV=view.findViewById(R.id.dateTV);
            vaccineTypeTV=view.findViewById(R.id.vaccineTypeTV);

        }
    }
}
