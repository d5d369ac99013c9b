/*
 * Lists vaccination-related services as RecyclerView rows. Four known English service names, and
 * their descriptions, are swapped for string resources, and the row for the home PCR kit service
 * is hidden. Each row's picture comes from a URL built from the service's id and image id.
 * updateServices replaces the list and redraws every row, while getVaccineServiceList returns the
 * list in use. A tap on a row passes the whole VaccineService object to the listener given to the
 * constructor.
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
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterSelectedVaccinationService extends RecyclerView.Adapter<AdapterSelectedVaccinationService.ViewHolder> {
    Context context;
    List<VaccineService> vaccineServiceList;
    OnServiceSelectedListener listener;

    /**
     * The context is used for string resources and image loading on every bind, so it must stay
     * valid while the adapter is attached.
     */
    public AdapterSelectedVaccinationService(Context context, List<VaccineService> vaccineServiceList, OnServiceSelectedListener listener) {
        this.context = context;
        this.vaccineServiceList = vaccineServiceList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_services_vertical,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VaccineService vaccineService = vaccineServiceList.get(position);
        // Holders are reused, so each bind first makes all three blocks visible again. Without
        // this, a holder that once showed the home kit service would stay hidden for the next
        // service bound to it.
        holder.serviceLayout.setVisibility(View.VISIBLE);
        holder.CovidTestingLL.setVisibility(View.VISIBLE);
        holder.ll_data.setVisibility(View.VISIBLE);
        if (vaccineService.getName()!=null) {
            // This match ignores case. It hides the row's main layout, testing block and data
            // block for the home test kit service; they are made visible above for other
            // names.
            if (vaccineService.getName().equalsIgnoreCase("Home PCR Test Kit Service")){
                holder.serviceLayout.setVisibility(View.GONE);
                holder.CovidTestingLL.setVisibility(View.GONE);
                holder.ll_data.setVisibility(View.GONE);
            }
            // These matches are exact and case-sensitive. Any other name is shown as it is. A null
            // name clears the title text.
            if (vaccineService.getName().equals("COVID-19 Vaccine")) {
                // Example: a name of exactly "COVID-19 Vaccine" shows R.string.covid, while
                // "covid-19 vaccine" fails this match and is shown as written.
                holder.serviceTV.setText(context.getResources().getString(R.string.covid));

            }else if (vaccineService.getName().equals("Covid-19 Testing On-Site")){
                holder.serviceTV.setText(context.getResources().getString(R.string.covid_site_Testing));
            }else if (vaccineService.getName().equals("Homebound Vaccination")){
                holder.serviceTV.setText(context.getResources().getString(R.string.homebound));
            }else if (vaccineService.getName().equals("Request a Ride")){
                holder.serviceTV.setText(context.getResources().getString(R.string.request_a_ride));

            } else {
                holder.serviceTV.setText(vaccineService.getName());
            }

        } else {
            holder.serviceTV.setText("");
        }
        // Replacement texts apply only when the description is non-null, even though the four
        // known names never show it. If either value is null, the description text is cleared.
        if (vaccineService.getDescription()!=null && vaccineService.getName()!=null) {
            if (vaccineService.getName().equals("COVID-19 Vaccine")) {
                holder.serviceDescTV.setText(context.getResources().getString(R.string.schedule_apt_year));

            }else if (vaccineService.getName().equals("Homebound Vaccination")){
                holder.serviceDescTV.setText(context.getResources().getString(R.string.home_Service));
            }else if(vaccineService.getName().equals("Covid-19 Testing On-Site")){
                holder.serviceDescTV.setText(context.getResources().getString(R.string.get_apt));
            }else if (vaccineService.getName().equals("Request a Ride")){
                holder.serviceDescTV.setText(context.getResources().getString(R.string.needs));
            }else {
                holder.serviceDescTV.setText(vaccineService.getDescription());
            }
        } else {
            holder.serviceDescTV.setText("");
        }
        // The URL puts the service id before "/picture/" and the image id after it; with id 7 and
        // image id 3 it ends in /masterData/7/picture/3.
        String url = "https://service-host.example/api/masterData/"+vaccineService.getId()+"/picture/"+vaccineService.getImageId();
        Utils.setImage(context,url,holder.serviceIcon);


        // The listener receives the object bound to this row at bind time. updateServices rebinds
        // all rows, so after it, taps deliver items from the new list.
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(vaccineService);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vaccineServiceList.size();
    }
    /**
     * Returns the adapter's own list reference, not a copy. Changes made through it alter the data
     * behind the rows, but nothing is redrawn until the RecyclerView is notified.
     */
    public List<VaccineService> getVaccineServiceList() {
        return vaccineServiceList;
    }
    /**
     * Replaces the list reference outright and redraws every row. The new list must be non-null,
     * since getItemCount reads its size.
     */
    public void updateServices(List<VaccineService> vaccineServiceList){
        this.vaccineServiceList = vaccineServiceList;
        notifyDataSetChanged();
    }
    /**
     * CovidTestingLL and ll_data must exist in layout_services_vertical, because binding sets
     * their visibility on every row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView serviceIcon;
        TextView serviceTV;
        TextView serviceDescTV;
        LinearLayout serviceLayout;
        LinearLayout CovidTestingLL,ll_data;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceIcon = itemView.findViewById(R.id.serviceIcon);
            serviceTV = itemView.findViewById(R.id.serviceTV);
            serviceDescTV = itemView.findViewById(R.id.serviceDescTV);
            serviceLayout = itemView.findViewById(R.id.serviceLayout);
            CovidTestingLL = itemView.findViewById(R.id.CovidTestingLL);
            ll_data = itemView.findViewById(R.id.ll_data);


        }

    }

    /**
     * Callback for row taps; it gets the full VaccineService, so the receiver has all of the
     * tapped item's data, not just its name.
     */
    public interface OnServiceSelectedListener{
        void onSelected(VaccineService vaccineService);
    }
}
