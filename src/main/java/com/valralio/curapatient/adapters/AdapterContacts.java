/*
 * Shows quarantine contacts as selectable rows with name, phone and initials, and reports taps to
 * an OnContactSelectListener. Selection lives on each contact's isSelected flag: a bind shows the
 * check image when the flag is set and the initials circle otherwise. The tap callback receives
 * the contact plus both views, so it can switch them at once, while the next bind redraws from the
 * flag. getSelectedContactsList filters the held list by that flag, and updateList replaces the
 * list and redraws all rows.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.utils.Utils;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.stream.Collectors;

public class AdapterContacts extends RecyclerView.Adapter<AdapterContacts.ViewHolder> {
    List<QuarantineContactRequest> contactList;
    Context context;
    OnContactSelectListener listener;

    public AdapterContacts(Context context, List<QuarantineContactRequest> contactList, OnContactSelectListener listener) {
        this.context = context;
        this.contactList = contactList;
        this.listener = listener;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        QuarantineContactRequest quarantineContactResource = contactList.get(position);
        holder.txtName.setText(quarantineContactResource.getFirstName() + " " + quarantineContactResource.getLastName());
        holder.txtPhone.setText(quarantineContactResource.getPhoneNumber());
        // The last name is added to the initials text only when Utils.checkForNullAndEmptyString
        // accepts it, and an empty string is used otherwise.
        holder.txtInitial.setText(Utils.getInitials(quarantineContactResource.getFirstName() + " " + (Utils.checkForNullAndEmptyString(quarantineContactResource.getLastName()) ? quarantineContactResource.getLastName() : "")));

        // Exactly one of the two views is visible per row, so a recycled row never shows both.
        if(quarantineContactResource.isSelected()){
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.layoutCircle.setVisibility(View.GONE);
        }else {
            holder.layoutCircle.setVisibility(View.VISIBLE);
            holder.imgSelect.setVisibility(View.GONE);
        }

        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact is read again from the list at tap time using the bound position, so
                // after updateList it comes from the current list.
                QuarantineContactRequest quarantineContactResource = contactList.get(position);
                listener.onContactSelect(quarantineContactResource, holder.layoutCircle, holder.imgSelect);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    /**
     * Returns null when the list is null or empty. Otherwise it returns a new list, possibly
     * empty, of the contacts whose isSelected is true, in list order. For example, four contacts
     * with the second and fourth selected give a two-item list.
     */
    public List<QuarantineContactRequest> getSelectedContactsList(){
        if(contactList != null && contactList.size() >0){
            return contactList.stream().filter(quarantineContactResource -> {
                return quarantineContactResource.isSelected();
            }).collect(Collectors.toList());
        }else {
            return null;
        }

    }

    public List<QuarantineContactRequest> getCOntactsList(){
        return contactList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public TextView txtPhone;
        public TextView txtInitial;
        public RelativeLayout contactLayout;
        public RelativeLayout layoutCircle;
        public ImageView imgSelect;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtPhone = itemView.findViewById(R.id.txtPhone);
            txtInitial = itemView.findViewById(R.id.txtInitial);
            contactLayout = itemView.findViewById(R.id.contactLayout);
            layoutCircle = itemView.findViewById(R.id.layoutCircle);
            imgSelect = itemView.findViewById(R.id.imgSelect);
        }
    }

    /**
     * Swaps the held list reference and redraws every row, since no per-item change is known.
     */
    public void updateList(List<QuarantineContactRequest> list) {
        contactList = list;
        notifyDataSetChanged();
    }

    public interface OnContactSelectListener {
        void onContactSelect(QuarantineContactRequest contact, View layout, View selectedImage);
    }
}
