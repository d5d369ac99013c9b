/*
 * Shows quarantine contacts with name, initials, informed status and a relative contact date. Row
 * taps go to two listeners: the close icon asks for deletion by position, and the row itself opens
 * the contact for update. Deletion is split: the listener receives the position, and removeAt only
 * tells the RecyclerView what changed. updateList swaps in a new list and redraws everything, and
 * getCOntactsList returns the list currently held. Dates pass through getDate, which prints today,
 * yesterday, or a day and short month.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AdapterContactedPeoples extends RecyclerView.Adapter<AdapterContactedPeoples.ViewHolder> {
    List<QuarantineContactRequest> quarantineContactResourceList;
    Context context;
    OnDeleteContactListener listener;
    OnOpenUpdateContact onOpenUpdateContactListener;

    public AdapterContactedPeoples(Context context, List<QuarantineContactRequest> quarantineContactResourceList, OnDeleteContactListener listener, OnOpenUpdateContact onOpenUpdateContactListener) {
        this.context = context;
        this.quarantineContactResourceList = quarantineContactResourceList;
        this.listener = listener;
        this.onOpenUpdateContactListener = onOpenUpdateContactListener;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contacted_peoples, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        QuarantineContactRequest quarantineContactResource = quarantineContactResourceList.get(position);
        holder.name.setText(quarantineContactResource.getFirstName() + " " + quarantineContactResource.getLastName());
        // Initials come from the first name plus the last name. The last name is added only when
        // Utils.checkForNullAndEmptyString accepts it, and an empty string is used otherwise.
        holder.txtInitial.setText(Utils.getInitials(quarantineContactResource.getFirstName() + " " + (Utils.checkForNullAndEmptyString(quarantineContactResource.getLastName()) ? quarantineContactResource.getLastName() : "")));
        // A contact counts as informed only when its status equals the upper-cased text of the
        // informed string resource. A null status or any other value shows as not informed, in
        // red.
        if (quarantineContactResource.getInformStatus() != null
                && quarantineContactResource.getInformStatus().equals(context.getResources().getString(R.string.informed).toUpperCase())) {
            holder.txtIsInformed.setText(context.getResources().getString(R.string.informed));
            holder.txtIsInformed.setTextColor(context.getColor(R.color.login_button));
        } else {
            holder.txtIsInformed.setText(context.getResources().getString(R.string.not_informed));
            holder.txtIsInformed.setTextColor(context.getColor(R.color.red_2));
        }
        // When dateCreated is null, the time text is cleared.
        if (quarantineContactResource.getDateCreated() != null) {
            // dateCreated is in epoch milliseconds, and getDate turns it into today, yesterday or
            // a date, giving for example "Contacted today |".
            holder.txtTimeAgo.setText("Contacted " + getDate(quarantineContactResource.getDateCreated()) + " |");
        } else {
            holder.txtTimeAgo.setText("");
        }
        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time to the delete listener.
                listener.onDeleteContact(position);
            }
        });
        holder.layoutContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpenUpdateContactListener.onOpenUpdateContact(quarantineContactResource);
            }
        });
    }

    /**
     * Compares year and day of year in the device's default time zone. A time on the current day
     * returns today, and a time matching the calendar rolled back one day returns yesterday. This
     * also works across a year change: on 1 January the rolled calendar is 31 December of the
     * previous year, so both fields match. Any other time is formatted as a two-digit day and
     * short month name in the default locale, for example 05 Mar.
     */
    public static String getDate(long milliSeconds) {
        DateFormat format = new SimpleDateFormat("dd MMM");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliSeconds);

        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
            return "today";
        } else if (yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
            return "yesterday";
        } else {
            return format.format(cal.getTime());
        }
    }

    /**
     * Only sends change notifications, so the item must already be gone from the list this adapter
     * holds, or getItemCount still counts it. Rows from the removed position onward are rebound so
     * that their captured positions match the list again.
     */
    public void removeAt(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, quarantineContactResourceList.size());
    }

    @Override
    public int getItemCount() {
        return quarantineContactResourceList.size();
    }

    /**
     * Replaces the held list reference and redraws every row; later calls to getCOntactsList
     * return this new list.
     */
    public void updateList(List<QuarantineContactRequest> list) {
        quarantineContactResourceList = list;
        notifyDataSetChanged();
    }

    public List<QuarantineContactRequest> getCOntactsList() {
        return quarantineContactResourceList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtIsInformed;
        public TextView txtTimeAgo;
        public TextView txtInitial;
        public ImageView imgClose;
        public TextView name;
        public TextView status;
        public RelativeLayout layoutContact;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            txtInitial = itemView.findViewById(R.id.txtInitial);
            imgClose = itemView.findViewById(R.id.imgClose);
            name = itemView.findViewById(R.id.txtName);
            status = itemView.findViewById(R.id.txtTimeAgo);
            txtIsInformed = itemView.findViewById(R.id.txtIsInformed);
            txtTimeAgo = itemView.findViewById(R.id.txtTimeAgo);
            layoutContact = itemView.findViewById(R.id.layoutContact);
        }
    }

    public interface OnDeleteContactListener {
        void onDeleteContact(int pos);
    }

    public interface OnOpenUpdateContact {
        void onOpenUpdateContact(QuarantineContactRequest quarantineContactResource);
    }
}
