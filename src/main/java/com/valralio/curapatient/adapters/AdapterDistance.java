/*
 * Lists distance options as strings in a RecyclerView and highlights one row as the selection. The
 * constructor's filterDistance picks the first highlighted row by matching its whole-number text.
 * After that, selection is tracked by position in selectedItem. A tap moves the selection, redraws
 * every row and passes the tapped distance to OnDistanceClickListener as a double, with row 0
 * reported as 0.0.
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

import java.util.ArrayList;

public class AdapterDistance extends RecyclerView.Adapter<AdapterDistance.ViewHolder> {

    Context context;
    ArrayList<String> distanceList;
    OnDistanceClickListener onDistanceClickListener;
    /**
     * Row index of the highlighted distance; it stays 0 until a filter match or a tap changes it.
     */
    int selectedItem = 0;
    /**
     * Non-zero only until the first matching row is bound; both that bind and any click reset it
     * to 0.0.
     */
    Double filteredDistance;

    public interface OnDistanceClickListener {
        void onDistanceClick(double distance);
    }

    public AdapterDistance(Context context, ArrayList<String> arrayList, double filterDistance,OnDistanceClickListener onDistanceClickListener) {
        this.context=context;
        this.distanceList=arrayList;
        this.onDistanceClickListener = onDistanceClickListener;
        this.filteredDistance = filterDistance;
    }

    @NonNull
    @Override
    public AdapterDistance.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_distance_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterDistance.ViewHolder holder, int position) {
        String item=distanceList.get(position);
        holder.distanceTextView.setText(distanceList.get(position));

        // While a filter value is still pending, this branch highlights no row, so only the match
        // below can mark one.
        if (selectedItem == position && this.filteredDistance == 0.0) {
            holder.distanceLayout.setBackgroundResource(R.drawable.dark_blue_background);
            holder.distanceTextView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.distanceLayout.setBackgroundColor(context.getResources().getColor(R.color.services_bg));
            holder.distanceTextView.setTextColor(context.getResources().getColor(R.color.dark_indigo));
        }

        // Matches on the integer part as text: a filter of 25.7 becomes "25" and matches only an
        // item that is exactly "25". Clearing the filter and storing the position hands later
        // binds over to the selectedItem check above.
        if (this.filteredDistance != 0.0 && item.equals(String.valueOf(this.filteredDistance.intValue()))) {
            holder.distanceLayout.setBackgroundResource(R.drawable.dark_blue_background);
            holder.distanceTextView.setTextColor(context.getResources().getColor(R.color.white));
            this.filteredDistance = 0.0;
            selectedItem = position;
        }


        holder.distanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = position;
                filteredDistance = 0.0;
                // Rebinding all rows before the callback clears the old highlight and paints the
                // new one.
                notifyDataSetChanged();
                double distanceToFilter=0.0;
                // Position 0 is never parsed and reports 0.0. Every other row's text is parsed as
                // a number, so "10" is reported as 10.0.
                if (position>0) {
                    distanceToFilter = Float.parseFloat(distanceList.get(position));
                    onDistanceClickListener.onDistanceClick(distanceToFilter);
                }
                else {

                    onDistanceClickListener.onDistanceClick(distanceToFilter);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return distanceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView distanceTextView;
        LinearLayout distanceLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            distanceTextView=itemView.findViewById(R.id.distanceTextView);
            distanceLayout=itemView.findViewById(R.id.distanceLayoutt);
        }
    }
}
