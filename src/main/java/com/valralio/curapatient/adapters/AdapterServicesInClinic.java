/*
 * Shows a plain list of service type names in a RecyclerView, one text row per string, using the
 * vaccine-in-clinic row layout. Rows get no click handling here, and the list passed to the
 * constructor is read directly for both the count and the text.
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

public class AdapterServicesInClinic extends RecyclerView.Adapter<AdapterServicesInClinic.ViewHolder> {

    Context context;
    ArrayList<String> typesOfService;
    AdapterVaccineInClinic.OnVaccineClickListner onVaccineClickListner;

    public AdapterServicesInClinic(Context context, ArrayList<String> typesOfService) {
        this.context = context;
        this.typesOfService = typesOfService;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vaacine_in_clinic_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // With an empty list getItemCount is 0 and no row is bound; otherwise the string at this
        // position becomes the row's text.
        if(typesOfService.size()>0){
            holder.nameOfServicesTV.setText(typesOfService.get(position));
        }


    }

    @Override
    public int getItemCount() {
        return typesOfService.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView nameOfServicesTV;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The id must exist in layout_vaacine_in_clinic_list, or the field stays null and
            // binding throws.
            nameOfServicesTV = itemView.findViewById(R.id.nameOfServicesTV);


        }

    }
}
