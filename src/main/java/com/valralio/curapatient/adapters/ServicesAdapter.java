/*
 * Shows a list of service names as RecyclerView rows, one layout_services_adapter row per string.
 * onCreateViewHolder inflates the row, and the ViewHolder finds servicesTV once. onBindViewHolder
 * then writes the string at the bound position. The adapter reads the caller's list directly, so
 * its size and entries are taken at the moment RecyclerView asks for them.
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

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ViewHolder> {

    Context context;
    ArrayList<String> availableServicesList;


    public ServicesAdapter(Context context,  ArrayList<String> availableServicesList) {
        this.context=context;
        this.availableServicesList = availableServicesList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the attaching to it.
        view = layoutInflater.inflate(R.layout.layout_services_adapter, parent, false);
        return new  ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.servicesTV.setText(availableServicesList.get(position));

    }

    @Override
    public int getItemCount() {
        return availableServicesList.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the ServicesAdapter instance
     * that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView servicesTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            servicesTV=itemView.findViewById(R.id.servicesTV);

        }
    }
}
