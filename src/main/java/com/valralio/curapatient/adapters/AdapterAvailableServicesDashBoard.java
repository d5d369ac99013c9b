/*
 * Binds VaccineService items to cards that show a type label, a description, a display name and an
 * image, and hands the tapped item to a ServicesListener. Each bind reads the item at its position
 * and fills the text fields, with fallbacks for missing values. It then builds an image address
 * from the item's id and image id and loads it through Utils.setImage. Four known service names
 * are replaced by localized string resources, and any other name is shown as sent. The list is
 * held by reference, so the row count and contents follow whatever the caller puts in it.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterAvailableServicesDashBoard extends RecyclerView.Adapter<AdapterAvailableServicesDashBoard.ViewHolder> {
    Context context;

    ServicesListener servicesListener;
    List<VaccineService> vaccineServiceList;


    public AdapterAvailableServicesDashBoard(Context context, List<VaccineService> vaccineServiceList, ServicesListener servicesListener) {
        this.context = context;
        this.vaccineServiceList = vaccineServiceList;
        this.servicesListener = servicesListener;
    }

    @NonNull
    @NotNull
    @Override
    public AdapterAvailableServicesDashBoard.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.what_do_you_need_services_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull AdapterAvailableServicesDashBoard.ViewHolder holder, int position) {
        final VaccineService vaccineService = vaccineServiceList.get(position);

        // The type label falls back to the service name when no data type is set.
        if (vaccineService.getDataType() != null) {
            holder.dataTypesTV.setText(vaccineService.getDataType());
        } else {
            holder.dataTypesTV.setText(vaccineService.getName());
        }

        // A null description clears the text view.
        if (vaccineService.getDescription() != null) {
            holder.descriptionTV.setText(vaccineService.getDescription());
        } else {
            holder.descriptionTV.setText("");
        }

        // Name matching uses equals, so it is exact and case-sensitive, and a name that differs
        // only in case is shown as sent rather than translated.
        if (vaccineService.getName() != null) {
            if (vaccineService.getName().equals("COVID-19 Vaccine")) {
                holder.serviceNameTV.setText(context.getResources().getString(R.string.covid));
            } else if (vaccineService.getName().equals("Covid-19 Testing On-Site")) {
                holder.serviceNameTV.setText(context.getResources().getString(R.string.covid_site_Testing));
            } else if (vaccineService.getName().equals("Homebound Vaccination")) {
                holder.serviceNameTV.setText(context.getResources().getString(R.string.homebound));
            } else if (vaccineService.getName().equals("Request a Ride")) {
                holder.serviceNameTV.setText(context.getResources().getString(R.string.request_a_ride));
            } else {
                holder.serviceNameTV.setText(vaccineService.getName());
            }
        }

        // The picture address is built per item from its id and image id, so each row loads its
        // own image.
        String  imageUrl = "https://api.example/api/masterData/" + vaccineService.getId() + "/picture/" + vaccineService.getImageId();
        Utils.setImage(context, imageUrl, holder.serviceIV);
        // The whole row layout is the tap target, and the item is captured at bind time, so the
        // listener receives the object shown in that row.
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicesListener.selectService(vaccineService);
            }
        });

    }


    @Override
    public int getItemCount() {
        return vaccineServiceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView serviceNameTV, serviceDescTV, dataTypesTV, descriptionTV;
        LinearLayout serviceLayout;
        CircleImageView serviceIV;
        Button bookBtn;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            serviceIV = itemView.findViewById(R.id.serviceIV);
            serviceNameTV = itemView.findViewById(R.id.serviceNameTV);
            serviceLayout = itemView.findViewById(R.id.serviceLayout);
            dataTypesTV = itemView.findViewById(R.id.dataTypesTV);
            descriptionTV = itemView.findViewById(R.id.descriptionTV);
            bookBtn = itemView.findViewById(R.id.bookBtn);

        }
    }

    /**
     * Callbacks for choices made on a service card.
     */
    public interface ServicesListener {
        void selectService(VaccineService vaccineService);
        void selectAdditionalInfo(VaccineService vaccineService);
    }
}
