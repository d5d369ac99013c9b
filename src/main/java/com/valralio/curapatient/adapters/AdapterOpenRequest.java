/*
 * Shows a user's open service requests in a RecyclerView, one row per VaccineService.
 * onCreateViewHolder inflates layout_open_request, the ViewHolder looks up its views once, and
 * onBindViewHolder picks the row icon from the service name and status, greys out completed rows,
 * fills in the name, confirmation number, status and creation date, and sets up the tap handlers.
 * Cancel taps go to the onDeleteClick callback with the item's id and the shared list. Taps on the
 * summary button or the next area go to OnNextClick. getItemViewType returns the position, so
 * RecyclerView treats each position as its own view type.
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
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterOpenRequest extends RecyclerView.Adapter<AdapterOpenRequest.ViewHolder> {
    Context context;
    /**
     * The list is kept by reference, not copied, and the same object is handed to the delete
     * callback, so any change the caller makes to it is what getItemCount and binding see next.
     */
    List<VaccineService> serviceList;
    /**
     * Receives taps on the summary button and on the next area of a row.
     */
    OnNextClick listener;
    /**
     * Receives taps on the cancel button.
     */
    onDeleteClick deletelistener;

    public AdapterOpenRequest(Context context, List<VaccineService> serviceList, OnNextClick listener, onDeleteClick deletelistener) {
        this.context = context;
        this.serviceList = serviceList;
        this.listener=listener;
        this.deletelistener=deletelistener;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView cancel_button,viewSummaryBtn,requestNameTextView,form_submitted_date,serviceID_TV,status_TV;
        ImageView nextICON,serviceIV;
        LinearLayout nextClickLayout,layoutChange;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null when the layout lacks the id; the cast still passes, and
            // the failure shows only as a NullPointerException in onBindViewHolder.
            cancel_button=(TextView)itemView.findViewById(R.id.cancel_button);
            viewSummaryBtn=(TextView)itemView.findViewById(R.id.viewSummaryBtn);
            requestNameTextView=(TextView)itemView.findViewById(R.id.requestNameTextView);
            form_submitted_date=(TextView)itemView.findViewById(R.id.form_submitted_date);
            serviceID_TV=(TextView)itemView.findViewById(R.id.serviceID_TV);
            status_TV=(TextView)itemView.findViewById(R.id.status_TV);
            nextICON=(ImageView)itemView.findViewById(R.id.nextICON);
            serviceIV=(ImageView)itemView.findViewById(R.id.serviceIV);
            nextClickLayout=(LinearLayout)itemView.findViewById(R.id.nextClickLayout);
            layoutChange=(LinearLayout)itemView.findViewById(R.id.layoutChange);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's root keep its XML layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_open_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VaccineService vaccineService = serviceList.get(position);
        // The icon comes from the first branch whose name test passes. Three names are compared
        // against string resources, Booster Dose by substring, COVID-19 TESTING by upper-cased
        // substring, and the rest by exact literal. Inside each branch only REQUESTED and
        // COMPLETED set an icon, and any other status leaves serviceIV's background as it was.
        // Example: "COVID-19 Vaccine Bivalent Booster" does not contain "Booster Dose", so unless
        // it equals one of the resource strings it falls through to the last branch and gets
        // ic_vaccinated_people.
        if (vaccineService.getName()!=null && vaccineService.getName().equals(context.getResources().getString(R.string.ride_request))){
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.ic_taxi_placeholder_station_smartphone_location);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.ic_taxigrey);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));

            }
        }else if (vaccineService.getName()!=null && vaccineService.getName().equals(context.getResources().getString(R.string.homebound))){
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.ic_homebound_icon);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.homebound_icon_grey);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));
            }
        }else if (vaccineService.getName()!=null && vaccineService.getName().equals(context.getResources().getString(R.string.covid_19_3_Dose))){
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.ic_coviddoses);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.ic_covidose);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));
            }
        }else if (vaccineService.getName()!=null && vaccineService.getName().contains("Booster Dose")){
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.booster_shot_icon);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.booster_icon_grey);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));
            }
        }else if (vaccineService.getName()!=null && vaccineService.getName().toUpperCase().contains("COVID-19 TESTING")){
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.ic_covid19_icon);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.covid19_test_grey);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));
            }
        }else if (vaccineService.getName()!=null && vaccineService.getName().equals("Monkeypox Vaccine")){
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.ic_covid19_icon);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.covid19_test_grey);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));
            }
        }else if (vaccineService.getName()!=null && vaccineService.getName().equals("Flu Shot Care Plan")){
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.flu_shot_icon);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.flu_shot_icon);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));
            }
        }else if (vaccineService.getName()!=null && vaccineService.getName().equals("COVID-19 Vaccine Bivalent Booster")){
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.ic_vaccinated_people);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.ic_vaccinated_people);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));
            }
        }
        // A null name skipped every branch above because each one checks for null first, so this
        // block supplies both a fixed label and the test icons.
        if (vaccineService.getName()==null){
            holder.requestNameTextView.setText("Covid-19 At Home Testing");
            if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")) {
                holder.serviceIV.setBackgroundResource(R.drawable.ic_covid19_icon);
            }else if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("COMPLETED")){
                holder.serviceIV.setBackgroundResource(R.drawable.covid19_test_grey);
                holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
                holder.status_TV.setTextColor(context.getColor(R.color.green));
            }
        }else {
            holder.requestNameTextView.setText(vaccineService.getName());
        }


        // Only REQUESTED shows the cancel button and only COMPLETED hides it; any other status
        // leaves its visibility as it was. The COMPLETED colours are set again here so that rows
        // whose name matched no branch above are still greyed.
        if (vaccineService.getStatus()!=null && vaccineService.getStatus().equals("REQUESTED")){
            holder.cancel_button.setVisibility(View.VISIBLE);
        }else if (vaccineService.getStatus()!=null &&vaccineService.getStatus().equals("COMPLETED")){
            holder.cancel_button.setVisibility(View.GONE);
            holder.layoutChange.setBackgroundColor(context.getColor(R.color.grey_20));
            holder.status_TV.setTextColor(context.getColor(R.color.green));
        }

        holder.serviceID_TV.setText(vaccineService.getConfirmationNumber());
        // The raw status string is shown, such as REQUESTED or COMPLETED; TextView shows a null
        // value as empty text.
        holder.status_TV.setText(vaccineService.getStatus());

        // String.valueOf turns the creation date into text before formatting, and a null object
        // becomes the word null. Utils.getDateInFormat gets the output pattern: abbreviated month,
        // day, year, 12-hour time, AM/PM marker and zone name.
        holder.form_submitted_date.setText(Utils.getDateInFormat("MMM dd yyyy hh:mm a zzz",String.valueOf(vaccineService.getDateCreated())));

        // The position and service are the values captured when this row was bound. The list is
        // passed along so the callback can act on it directly.
        holder.cancel_button.setOnClickListener(view -> {
            deletelistener.onuserdeleteClick(position,vaccineService.getId(),serviceList);
        });

        // The summary button and the next area both report the same position and service to one
        // callback.
        holder.viewSummaryBtn.setOnClickListener(view -> {
            listener.onClick(position,vaccineService);
        });

        holder.nextClickLayout.setOnClickListener(view -> {
            listener.onClick(position,vaccineService);
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list each time, so it reflects whatever the caller has
        // changed since.
        return serviceList.size();
    }

    /**
     * Implemented by the host to open a request; it is called from two places in each row.
     */
    public interface OnNextClick{
        void onClick(int position, VaccineService vaccineService);
    }

    /**
     * Implemented by the host to cancel a request; it receives the row position, the service id
     * and the backing list.
     */
    public interface onDeleteClick{
        void onuserdeleteClick(int position,String serviceID,List<VaccineService> serviceList);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a recycled holder is reused
        // only for the position it was built for.
        return position;
    }
}
