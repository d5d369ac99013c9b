/*
 * Lists the organizations the user has added, one name per row, each with a remove control. It
 * reuses the custom_appointmentday row layout, reading the name into its TextTV view. A tap on the
 * remove control passes the organization's id to the listener, which is left to update the list
 * and refresh the adapter.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.AddedOrganization;

import java.util.List;

public class AdapterAddedOrganizations extends RecyclerView.Adapter<AdapterAddedOrganizations.ViewHolder> {

    Context context;

    List<AddedOrganization> addedOrganizationList;

    OnOrganizationRemoveListener listener;

    public AdapterAddedOrganizations(Context context, List<AddedOrganization> addedOrganizationList, OnOrganizationRemoveListener listener) {
        this.context = context;
        this.addedOrganizationList = addedOrganizationList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_appointmentday, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddedOrganization addedOrganization = addedOrganizationList.get(position);

        holder.orgNameTV.setText(addedOrganization.getName());

        // The listener captures this bind's organization, so a recycled holder always reports the
        // id of the row it currently shows.
        holder.removeOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.removeOrgnization(addedOrganization.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return addedOrganizationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView orgNameTV;

        LinearLayout removeOrgLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name goes into the TextTV view of the shared day layout, the same id
            // AdapterAppontmentDay fills.
            orgNameTV = itemView.findViewById(R.id.TextTV);
            removeOrgLayout = itemView.findViewById(R.id.removeOrgLayout);
        }

    }

    /**
     * Receives the id of the organization to remove; the adapter does not change its own list.
     */
    public interface OnOrganizationRemoveListener {
        void removeOrgnization(String athenaID);
    }
}
