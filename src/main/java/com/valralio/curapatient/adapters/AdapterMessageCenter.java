/*
 * Shows EmailHistoy messages in a RecyclerView. Each bind colours the row by read state and sets
 * the subject. It adds the session's time-zone abbreviation to the creation date when a zone id is
 * stored, and shows the patient's name only when both parts exist. Tapping a row passes its
 * message to MessageClickListener. The list can be replaced through updateList, which posts the
 * refresh to the UI thread, or through updateAdapter, which refreshes on the calling thread.
 */
package com.valralio.curapatient.adapters;

import android.app.Activity;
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
import com.valralio.curapatient.model.EmailHistoy;
import com.valralio.curapatient.utils.DateUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterMessageCenter extends RecyclerView.Adapter<AdapterMessageCenter.ViewHolder> {

    List<EmailHistoy> emailHistoyList;
    Context context;
    /**
     * Receives the tapped message; it is set only in the constructor.
     */
    MessageClickListener messageClickListener;
    SharedPreferenceController sharedPreferenceController;
    DateUtils dateUtils;

    public AdapterMessageCenter(List<EmailHistoy> messageCenterList, Context context, MessageClickListener messageClickListener) {
        this.emailHistoyList = messageCenterList;
        this.context = context;
        this.messageClickListener = messageClickListener;
        dateUtils = new DateUtils(context);
        sharedPreferenceController = new SharedPreferenceController(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_message_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Read rows get grey text and the grey arrow, and unread rows get dark indigo text and the
        // normal arrow. Each branch sets all five properties, so a recycled holder never keeps the
        // previous row's look.
        if (emailHistoyList.get(position).isRead()) {
            holder.messageNameTV.setTextColor(context.getColor(R.color.grey_20));
            holder.userTV.setTextColor(context.getColor(R.color.grey_20));
            holder.dateTV.setTextColor(context.getColor(R.color.grey_20));
            holder.nexticonIV.setVisibility(View.GONE);
            holder.nexticonIVGray.setVisibility(View.VISIBLE);
        } else {
            holder.messageNameTV.setTextColor(context.getColor(R.color.dark_indigo));
            holder.userTV.setTextColor(context.getColor(R.color.dark_indigo));
            holder.dateTV.setTextColor(context.getColor(R.color.dark_indigo));
            holder.nexticonIV.setVisibility(View.VISIBLE);
            holder.nexticonIVGray.setVisibility(View.GONE);
        }
        holder.messageNameTV.setText(emailHistoyList.get(position).getSubject());

        try {
            // The stored date string is parsed with the pattern MM/dd/yyyy hh:mm a into
            // milliseconds. DateUtils then formats that instant in the session's zone with pattern
            // zzz. The shown text is the original date string, two spaces, and the abbreviation in
            // parentheses.
            if (sharedPreferenceController.getUserSession().getTimeZoneId() != null) {
                String timezone = dateUtils.getTimezoneFromData(sharedPreferenceController.getUserSession().getTimeZoneId(), String.valueOf(Utils.getMillisecondsFromDate("MM/dd/yyyy hh:mm a", emailHistoyList.get(position).getDateCreated())), "zzz");
                holder.dateTV.setText(emailHistoyList.get(position).getDateCreated() + "  (" + timezone + ")");
            } else
                holder.dateTV.setText(emailHistoyList.get(position).getDateCreated());
        } catch (Exception e) {
            // Any exception from the session lookup, the parsing or the formatting falls back to
            // the raw date string, so a date that cannot be parsed does not stop the row from
            // binding.
            holder.dateTV.setText(emailHistoyList.get(position).getDateCreated());
        }
        // Both names must be non-null. If either is missing, the user line is hidden with GONE
        // rather than showing "null".
        if (emailHistoyList.get(position).getPatientFirstName() != null && emailHistoyList.get(position).getPatientLastName() != null) {
            holder.userTV.setVisibility(View.VISIBLE);
            holder.userTV.setText(emailHistoyList.get(position).getPatientFirstName() + " " + emailHistoyList.get(position).getPatientLastName());
        } else {
            holder.userTV.setVisibility(View.GONE);
        }
        // The lambda reads the list when the click happens, using the position from bind time. If
        // the list is replaced without a rebind, the click refers to whatever item is now at that
        // index.
        holder.messageLayout.setOnClickListener(view -> messageClickListener.onMessageClickListener(emailHistoyList.get(position)));
    }

    public interface MessageClickListener {
        void onMessageClickListener(EmailHistoy emailHistoy);
    }

    @Override
    public int getItemCount() {
        return emailHistoyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageNameTV, userTV, dateTV;
        LinearLayout messageLayout;
        ImageView nexticonIVGray, nexticonIV;


        public ViewHolder(View itemView) {
            super(itemView);
            messageNameTV = itemView.findViewById(R.id.messageNameTV);
            messageLayout = itemView.findViewById(R.id.messageLayout);
            userTV = itemView.findViewById(R.id.userTV);
            dateTV = itemView.findViewById(R.id.dateTV);
            nexticonIVGray = itemView.findViewById(R.id.nexticonIVGray);
            nexticonIV = itemView.findViewById(R.id.nexticonIV);
        }
    }

    /**
     * Replaces the list reference and posts notifyDataSetChanged to the UI thread, so it can be
     * called from a background thread. If the context is not an Activity, the cast throws, the
     * refresh is skipped silently, and the new list stays unshown until the next refresh.
     */
    public void updateList(List<EmailHistoy> emailHistoyList) {
        this.emailHistoyList = emailHistoyList;
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the list reference currently being bound.
     */
    public List<EmailHistoy> getEmails() {
        return emailHistoyList;
    }

    /**
     * Unlike updateList, this refreshes immediately on the calling thread, so it has to be called
     * from the UI thread that RecyclerView requires.
     */
    public void updateAdapter(List<EmailHistoy> emailHistoyList) {
        this.emailHistoyList = emailHistoyList;
        notifyDataSetChanged();
    }
}
