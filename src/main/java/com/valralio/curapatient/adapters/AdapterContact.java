/*
 * Lists manually added contacts, showing each one's first name and phone number in a two-text row,
 * with no click handling.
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
import com.valralio.curapatient.model.ManuallyAddedContact;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterContact extends RecyclerView.Adapter<AdapterContact.ViewHolder> {

    Context context;
    List<ManuallyAddedContact> manuallyAddedContacts;

    public AdapterContact(Context context, List<ManuallyAddedContact> manuallyAddedContacts){
        this.context = context;
        this.manuallyAddedContacts = manuallyAddedContacts;
    }


    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull AdapterContact.ViewHolder holder, int position) {
        // Only the first name is shown. The item is read from the shared list at the bound
        // position on every bind, so edits to that list appear once the adapter is notified.
        holder.personNameTV.setText(manuallyAddedContacts.get(position).getFirstName());
        holder.contactNumberTV.setText(manuallyAddedContacts.get(position).getPhoneNumber());
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in, read fresh on each call.
        return manuallyAddedContacts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView personNameTV, contactNumberTV;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            personNameTV = itemView.findViewById(R.id.personNameTV);
            contactNumberTV = itemView.findViewById(R.id.contactNumberTV);

        }
    }
}
