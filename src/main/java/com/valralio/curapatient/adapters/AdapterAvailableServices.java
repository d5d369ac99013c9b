/*
 * Shows a list of service names as check boxes and reports each check or uncheck to an
 * OnServiceClickListener with the name, the new state and the row position. The starting checked
 * state of each box comes from serviceTypeList: a name found there starts checked. Each row is
 * styled by comparing its position with selectedItem, which starts at 0, so the first row gets the
 * selected background and white text. The adapter keeps no checked state of its own, so a tick
 * that is not recorded in serviceTypeList is lost when the row is rebound.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ClinicService;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class AdapterAvailableServices extends RecyclerView.Adapter<AdapterAvailableServices.ViewHolder> {

    @NotNull
    Context context;
    @NotNull
    ArrayList<String> services;
    OnServiceClickListener listener;
    /**
     * Position whose row gets the selected background and white text; rows at every other position
     * get the deselected background and dark text.
     */
    int selectedItem = 0;
    /**
     * Names whose boxes start checked; this may be null, which leaves every box unchecked.
     */
    ArrayList<String> serviceTypeList;
    List<ClinicService> clinicServices;


    /**
     * Stores the given lists by reference, so changes the caller makes to them show up on the next
     * bind.
     */
    public AdapterAvailableServices(@NotNull Context context, ArrayList<String> services, ArrayList<String> serviceTypeList, OnServiceClickListener listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
        this.serviceTypeList = serviceTypeList;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.available_services_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, final int position) {
        String serviceName = services.get(position);

        // A null or empty serviceTypeList leaves the box unchecked. The box is checked only
        // when serviceTypeList contains this name, and unchecked otherwise.
        holder.servicesCheckBox.setOnCheckedChangeListener(null);
        holder.servicesCheckBox.setChecked(serviceTypeList != null && serviceTypeList.contains(serviceName));
        holder.servicesCheckBox.setText(services.get(position));

        if (selectedItem == position) {
            holder.availableServicesTV.setBackground(context.getDrawable(R.drawable.available_services_select_bg));
            holder.availableServicesTV.setTextColor(context.getColor(R.color.white));
        } else {
            holder.availableServicesTV.setBackground(context.getDrawable(R.drawable.available_services_deselect_bg));
            holder.availableServicesTV.setTextColor(context.getColor(R.color.dark_indigo));
        }

        // The listener is attached only after setChecked and was cleared before it, so restoring
        // the state on a recycled row does not report a click for the row it showed before.
        holder.servicesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the name and position captured at bind time; nothing is looked up again
                // at click time.
                listener.onServiceClick(services.get(position), isChecked, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows services alone, so serviceTypeList may be shorter or null.
        return services.size();
    }

    public interface OnServiceClickListener {
        void onServiceClick(String serviceName, boolean isChecked, int position);
    }

    public List<ClinicService> getClinicSevices() {
        return clinicServices;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView availableServicesTV;
        LinearLayout layoutService;
        CheckBox servicesCheckBox;

        boolean isSelected = false;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            availableServicesTV = itemView.findViewById(R.id.availableServicesTV);
            layoutService = itemView.findViewById(R.id.layoutService);
            servicesCheckBox = itemView.findViewById(R.id.servicesCheckBox);
        }
    }
}
