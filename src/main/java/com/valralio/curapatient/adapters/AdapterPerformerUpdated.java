/*
 * Shows provider names in a RecyclerView, one row per string in providerList. Each row inflates
 * perforer_list_adapter, the ViewHolder finds its single text view once, and binding writes the
 * string at the row's position into that view.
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class AdapterPerformerUpdated extends RecyclerView.Adapter<AdapterPerformerUpdated.ViewHolder>{

    Context context;
    ArrayList<String> providerList;

    public AdapterPerformerUpdated(Context context, ArrayList<String> providerList) {
        this.context = context;
        this.providerList = providerList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView providerNameTV;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            providerNameTV = itemView.findViewById(R.id.providerNameTV);
        }
    }

    @NonNull
    @NotNull
    @Override
    public AdapterPerformerUpdated.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.perforer_list_adapter, parent, false);
        return new AdapterPerformerUpdated.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull AdapterPerformerUpdated.ViewHolder holder, int position) {
        // TextView shows a null string in the list as empty text.
        holder.providerNameTV.setText(providerList.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read from the list each time, so changes made through the caller's
        // reference appear once the adapter is notified.
        return providerList.size();
    }
}
