/*
 * Lists vaccine service categories as tappable rows that show each category name. A tap passes the
 * chosen service, its category, its description and the whole list to OnServiceCategoryListener,
 * so the receiver gets both the selection and the other items without looking them up again. The
 * adapter reads the list it was given on each bind and count, with no copy.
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
import com.valralio.curapatient.model.VaccineService;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterVaccinationService extends RecyclerView.Adapter<AdapterVaccinationService.ViewHolder> {
    Context context;
    List<VaccineService> vaccineServiceList;

    OnServiceCategoryListener listener;
    public AdapterVaccinationService( Context context, List<VaccineService> vaccineServiceList, OnServiceCategoryListener listener) {
        this.context = context;
        this.vaccineServiceList = vaccineServiceList;
        this.listener = listener;
    }
    public interface OnServiceCategoryListener {
        void onSelect(VaccineService vaccineService, String cateName, String cateDesc, List<VaccineService> vaccineServiceList);
    }
    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_services_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        // The row label and the click listener both come from the service at this position, and
        // the listener is set again on every bind, so a recycled row reports the item it now
        // shows.
        VaccineService vaccineService = vaccineServiceList.get(position);
        holder.serviceTV.setText(vaccineService.getCategory());
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category and description are passed separately even though the service object
                // itself is also passed.
                listener.onSelect(vaccineService, vaccineService.getCategory(), vaccineService.getDescription(), vaccineServiceList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vaccineServiceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView serviceTV;
        ImageView serviceIcon;
        LinearLayout serviceLayout;
        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            serviceIcon = (ImageView) itemView.findViewById(R.id.serviceIcon);
            serviceTV = (TextView) itemView.findViewById(R.id.serviceTV);
            serviceLayout = (LinearLayout) itemView.findViewById(R.id.serviceLayout);
        }
    }
}
