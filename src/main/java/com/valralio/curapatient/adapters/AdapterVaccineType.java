/*
 * Shows type names as tappable rows, bright when chosen and faint otherwise. Two sources decide
 * the brightness: selectedItem, which a tap sets, and vaccineTypeList, a list of already chosen
 * names passed in by the caller. A tap clears that list, so afterwards only the tapped row stays
 * bright, and the tapped name is then sent to the listener.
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

import java.util.ArrayList;

public class AdapterVaccineType extends RecyclerView.Adapter<AdapterVaccineType.ViewHolder> {

    Context context;
    ArrayList<String> typesOfService = new ArrayList<>();
    OnVaccineClickListner onVaccineClickListner;
    /**
     * This is held by reference, so clearing it on a tap empties the caller's own list object too.
     */
    ArrayList<String> vaccineTypeList;

    int selectedItem=-1;


    public interface OnVaccineClickListner {
        void onVaccineClick(String typeService);

    }

    public AdapterVaccineType(Context context, ArrayList<String> typesOfService,ArrayList<String> vaccineTypeList,
                              OnVaccineClickListner onVaccineClickListner) {
        this.context = context;
        this.typesOfService = typesOfService;
        this.onVaccineClickListner = onVaccineClickListner;
        this.vaccineTypeList= vaccineTypeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_vaccine_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        String service = typesOfService.get(position);

        // With selectedItem at -1, every row starts at 0.1 alpha, and the check below may then
        // lift it to 0.9.
        if (selectedItem != position) {
            holder.vaccinLayout.setAlpha((float) 0.1);
        } else {
            holder.vaccinLayout.setAlpha((float) 0.9);
        }

        if(vaccineTypeList!=null&&vaccineTypeList.size()>0){
            // Entries are compared after line breaks are stripped from the displayed name, so a
            // label "Flu\nShot" matches a stored "FluShot".
            if(vaccineTypeList.contains(service.replace("\n",""))){
                holder.vaccinLayout.setAlpha((float) 0.9);
            }
        }

        holder.vaccineNameTV.setText(typesOfService.get(position));
        holder.vaccinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItem = position;
                if(vaccineTypeList!=null)
                vaccineTypeList.clear();
                // The notify comes before the callback so all rows redraw with the new single
                // selection. The callback receives the full name, including any line breaks.
                notifyDataSetChanged();
                onVaccineClickListner.onVaccineClick(typesOfService.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return typesOfService.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView vaccineNameTV;
        LinearLayout vaccinLayout;

        public ViewHolder(View view) {
            super(view);
            vaccinLayout = view.findViewById(R.id.vaccinLayout);
            vaccineNameTV = view.findViewById(R.id.vaccineNameTV);
        }
    }
}
