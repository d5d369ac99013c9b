/*
 * Shows tasks as expandable cards with a title, due date, site, inventory name and a brand or
 * specimen field, and sends button taps back through ScheduleNowInterface. ViewHolder records the
 * layout's original button text, colours, background and brand label when a row is inflated, and
 * onBindViewHolder restores or overrides them, so a recycled row starts from a known state. Tasks
 * named "COVID-19 TESTING" get a test icon and a specimen ID in place of the brand, and once
 * completed a result is added to the title. An active task without a due date shows a schedule
 * button, and one with a due date shows a QR-code button and the date.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.utils.DateUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterUpcomingVaccine extends RecyclerView.Adapter<AdapterUpcomingVaccine.ViewHolder> {
    Context context;
    List<Task> taskList;
    ScheduleNowInterface scheduleNow;
    DateUtils dateUtils;

    public AdapterUpcomingVaccine(Context context, List<Task> taskList, ScheduleNowInterface scheduleNow) {
        this.context = context;
        this.taskList = taskList;
        this.scheduleNow = scheduleNow;
        dateUtils = new DateUtils(context);
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vaccine_completed_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        Task task=taskList.get(position);
        if(task.getName()!=null){
            holder.vaccineRoundTV.setText(taskList.get(position).getName());
        }else{
            holder.vaccineRoundTV.setText("N/A");
        }
        if(task.getDueDate() != null){
            // Replaces every lowercase "pm" and "am" in the DateUtils text with the uppercase
            // form.
            holder.dateTimeTV.setText(dateUtils.getFullaDateforTask(task).replace("pm", "PM").replace("am","AM"));
        } else{
            holder.dateTimeTV.setText("N/A");
        }
        // The icon, brand label and brand value are reset on every bind before the testing branch
        // may change them, so a recycled testing card does not pass its icon or specimen label on
        // to a vaccine card.
        holder.apmtIV.setImageResource(R.drawable.ic_vaccinate_2);
        holder.brandTV.setText(holder.brandLabel);
        holder.brandNameTV.setText("");
        // The name is upper-cased before the comparison, so "Covid-19 Testing" also counts as a
        // testing task.
        if (task.getName() != null && task.getName().toUpperCase().equals("COVID-19 TESTING")) {
            holder.apmtIV.setImageResource(R.drawable.ic_pcr_test_icon);
            holder.brandTV.setText(context.getString(R.string.specimen_id));
            // The specimen ID comes from the lot ID number in the vaccination info; when that is
            // missing, the field stays empty from the reset above.
            if (task.getVaccinationInfo() != null && task.getVaccinationInfo().getVaccineLotIDNumber() != null) {
                holder.brandNameTV.setText(task.getVaccinationInfo().getVaccineLotIDNumber());
            }
            // A result is shown only for a COMPLETED test with at least one observation, and only
            // the first observation is used.
            if (task.getTaskStatus() != null && task.getTaskStatus().equals("COMPLETED")) {
                ObservationResource observationResource = null;
                if (task.getObservationResourcesList() != null && task.getObservationResourcesList().size() > 0) {
                    observationResource = task.getObservationResourcesList().get(0);
                }
                if (observationResource != null && observationResource.getStringValue() != null) {
                    String status = "";
                    // Code "0" reads "Negative", "1" reads "Positive", and "2" reads "Pending" for
                    // "Antigen" and "Sent to Lab" for anything else. Any other code leaves the
                    // status empty, so the title ends in " - ". For example, a task named
                    // "COVID-19 Testing" with code "1" shows "COVID-19 Testing - Positive".
                    switch (observationResource.getStringValue()) {
                        case "0":
                            status = "Negative";
                            break;
                        case "1":
                            status = "Positive";
                            break;
                        case "2":
                            status = observationResource.getVaccineManufacture().equals("Antigen") ? "Pending" : "Sent to Lab";
                            break;
                    }
                    if (task.getName() != null) {
                        holder.vaccineRoundTV.setText(taskList.get(position).getName() + " - " + status);
                    } else {
                        holder.vaccineRoundTV.setText("N/A");
                    }
                }
            }
        } else if (task.getClinicAppointmentResource() != null && task.getClinicAppointmentResource().getInventoryName()!= null) {
            holder.brandNameTV.setText(task.getClinicAppointmentResource().getInventoryName());
        }
        // Site and inventory fall back to "N/A" when either the containing object or its name is
        // null.
        if (task.getLocation() != null) {
            if (task.getLocation().getName() != null) {
                holder.siteNameTV.setText(task.getLocation().getName());
            } else {
                holder.siteNameTV.setText("N/A");
            }
        } else {
            holder.siteNameTV.setText("N/A");
        }
        if (task.getClinicAppointmentResource() != null) {
            if (task.getClinicAppointmentResource().getInventoryName() != null) {
                holder.vaccineTypeTV.setText(task.getClinicAppointmentResource().getInventoryName());
            } else {
                holder.vaccineTypeTV.setText("N/A");
            }
        } else {
            holder.vaccineTypeTV.setText("N/A");
        }

        // Three button states follow: ACTIVE without a due date, ACTIVE with a due date, and any
        // other status, including null.
        if(task.getTaskStatus() != null && task.getTaskStatus().equals("ACTIVE") ){
            if(task.getDueDate() == null){
                // Puts back the button look captured in ViewHolder, because a recycled row may
                // still have the QR-code style; the date and the details are hidden since there is
                // no date to show.
                holder.scheduleNow.setVisibility(View.VISIBLE);
                holder.scheduleNow.setBackground(holder.scheduleBackground);
                holder.scheduleNow.setTextColor(holder.scheduleTextColors);
                holder.scheduleNow.setText(holder.scheduleText);
                holder.expandMainLayout.setVisibility(View.GONE);
                holder.dateLabelTV.setVisibility(View.GONE);
                holder.dateTimeTV.setVisibility(View.GONE);
                holder.otherDataLayout.setVisibility(View.GONE);
            }else{
                // Switches the button to the blue-bordered QR-code style and shows the date and
                // the expand area.
                holder.scheduleNow.setVisibility(View.VISIBLE);
                holder.scheduleNow.setBackground(context.getDrawable(R.drawable.blue_border));
                holder.scheduleNow.setTextColor(context.getColor(R.color.nice_blue));
                holder.scheduleNow.setText(context.getString(R.string.view_qr_code));
                holder.expandMainLayout.setVisibility(View.VISIBLE);
                holder.dateLabelTV.setVisibility(View.VISIBLE);
                holder.dateTimeTV.setVisibility(View.VISIBLE);
            }
        }else{
            // Any task that is not active hides the button and shows the date and the expand area.
            holder.scheduleNow.setVisibility(View.GONE);
            holder.expandMainLayout.setVisibility(View.VISIBLE);
            holder.dateLabelTV.setVisibility(View.VISIBLE);
            holder.dateTimeTV.setVisibility(View.VISIBLE);
        }

        holder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the details by their current visibility; isShown is true only when the
                // view and all its ancestors are visible. The arrow turns 180 degrees when the
                // details open and back to 0 when they close.
                if (holder.otherDataLayout.isShown()) {
                    holder.expandIV.setRotation(0);
                    holder.otherDataLayout.setVisibility(View.GONE);
                } else {
                    holder.expandIV.setRotation(180);
                    holder.otherDataLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        holder.scheduleNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both button looks fire the same callback with the bound task.
                scheduleNow.scheduleNowClick(task);
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView vaccineRoundTV, dateTimeTV, siteNameTV, vaccineTypeTV, brandNameTV, dateLabelTV, siteNameLabelTV, brandTV;
        Button scheduleNow;
        LinearLayout expandLayout, otherDataLayout, expandMainLayout;
        ImageView expandIV, apmtIV;
        CharSequence brandLabel, scheduleText;
        Drawable scheduleBackground;
        ColorStateList scheduleTextColors;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            vaccineRoundTV = (TextView) itemView.findViewById(R.id.vaccineRoundTV);
            scheduleNow = (Button) itemView.findViewById(R.id.scheduleNow);
            dateTimeTV = (TextView) itemView.findViewById(R.id.dateTimeTV);
            expandLayout = (LinearLayout) itemView.findViewById(R.id.expandLayout);
            siteNameTV = (TextView) itemView.findViewById(R.id.siteNameTV);
            vaccineTypeTV = (TextView) itemView.findViewById(R.id.vaccineTypeTV);
            brandNameTV = (TextView) itemView.findViewById(R.id.brandNameTV);
            expandIV = (ImageView) itemView.findViewById(R.id.expandIV);
            otherDataLayout = (LinearLayout) itemView.findViewById(R.id.otherDataLayout);
            expandMainLayout = (LinearLayout) itemView.findViewById(R.id.expandMainLayout);
            dateLabelTV = (TextView) itemView.findViewById(R.id.dateLabelTV);
            siteNameLabelTV = (TextView) itemView.findViewById(R.id.siteNameLabelTV);
            brandTV = (TextView) itemView.findViewById(R.id.brandTV);
            apmtIV = (ImageView) itemView.findViewById(R.id.apmtIV);
            // Captured right after inflation so they keep the layout defaults that
            // onBindViewHolder uses for resets.
            brandLabel = brandTV.getText();
            scheduleText = scheduleNow.getText();
            scheduleBackground = scheduleNow.getBackground();
            scheduleTextColors = scheduleNow.getTextColors();
        }
    }

    public interface ScheduleNowInterface {
        void scheduleNowClick(Task task);
    }
}
