/*
 * Lists medication Task items in a RecyclerView, showing each task's name and its therapy
 * resource's dosage followed by the unit of measure. A row whose name equals the medicationName
 * field, ignoring case, gets the dark check icon. Every other row gets back the icon the layout
 * had when its holder was created.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Task;

import java.util.List;

public class AdapterMedication extends RecyclerView.Adapter<AdapterMedication.ViewHolder> {

    List<Task> medicationList;
    Context context;
    /**
     * This is the fixed name the check icon is compared against; nothing in this class changes it.
     */
    String medicationName = "Digoxin";

    public AdapterMedication(Context context, List<Task> medicationList) {
        this.context = context;
        this.medicationList = medicationList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView DrugIV;
        public TextView NameTV;
        public TextView DrugQuantityTV;
        public TextView DrugTimingTV;
        public ImageView CheckUncheckIV;
        /**
         * Holds the image the check view had right after inflation, so a recycled holder can be
         * restored after it has shown the dark check.
         */
        private Drawable defaultCheckDrawable;

        public ViewHolder(View view) {
            super(view);
            DrugIV = (ImageView) view.findViewById(R.id.DrugIV);
            NameTV = (TextView) view.findViewById(R.id.NameTV);
            DrugQuantityTV = (TextView) view.findViewById(R.id.DrugQuantityTV);
            DrugTimingTV = (TextView) view.findViewById(R.id.DrugTimingTV);
            CheckUncheckIV = (ImageView) view.findViewById(R.id.CheckUncheckIV);
            defaultCheckDrawable = CheckUncheckIV.getDrawable();
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_medication, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Task task = medicationList.get(position);
        holder.NameTV.setText(task.getName());
        // A dosage of 0.25 with unit "mg" shows as "0.25 mg". getTherapyTypeResource must return
        // non-null for every task.
        holder.DrugQuantityTV.setText(task.getTherapyTypeResource().getDosage()+" "+task.getTherapyTypeResource().getUnitOfMeasure());

        // Both branches set the image, so a holder that showed the check for "digoxin" does not
        // keep it when rebound to another task. getName must be non-null.
        if (task.getName().equalsIgnoreCase(medicationName)) {
            holder.CheckUncheckIV.setImageResource(R.mipmap.icon_check_dark);
        } else {
            holder.CheckUncheckIV.setImageDrawable(holder.defaultCheckDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return medicationList.size();
    }
}
