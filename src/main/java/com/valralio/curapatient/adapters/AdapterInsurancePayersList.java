/*
 * Shows insurance payers as a single-choice RecyclerView list. A tap only records the row position
 * in selectedPosition and redraws every row. The selected row is then drawn with the dark
 * background and reports itself to OnSelectInsuranceListner while it is being bound. As a result
 * the callback runs on every rebind of the selected row, not once per tap. updateList swaps in a
 * new list and clears the selection.
 */
package com.valralio.curapatient.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.InsurancePayersList;

import java.util.List;

public class AdapterInsurancePayersList extends RecyclerView.Adapter<AdapterInsurancePayersList.ViewHolder> {
    Context context;
    List<InsurancePayersList> insurancePayersLists;
    /**
     * -1 means no row is selected, because no adapter position is negative.
     */
    int selectedPosition = -1;
    OnSelectInsuranceListner onSelectInsuranceListner;

    public AdapterInsurancePayersList(Context context, List<InsurancePayersList> insurancePayersLists, OnSelectInsuranceListner onSelectInsuranceListner) {
        this.context = context;
        this.insurancePayersLists = insurancePayersLists;
        this.onSelectInsuranceListner = onSelectInsuranceListner;
    }

    public interface OnSelectInsuranceListner {

        /**
         * Receives the selected payer together with its adapter position.
         */
        public void onInsuranceClick(InsurancePayersList insurancePayersList, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_insurance_payers_list, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        InsurancePayersList insurancePayersList = insurancePayersLists.get(position);
        holder.insurancePayersName.setText(insurancePayersList.getPayerName());

        // Both branches set a background, which matters because a recycled holder keeps the last
        // drawable set on it. Without the else branch, an old highlight would show on an
        // unselected row.
        if (selectedPosition == position) {
            holder.insurancePayersName.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dark_gray_backgorund));
            // This runs inside binding, so it fires again whenever the selected row is scrolled
            // back into view or the list is refreshed. For example, a tap on position 2 triggers
            // notifyDataSetChanged, and the rebind of position 2 then calls the listener with the
            // third payer.
            onSelectInsuranceListner.onInsuranceClick(insurancePayersList,position);
        } else {
            holder.insurancePayersName.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edit_text_background));
        }

        holder.insurancePayersName.setOnClickListener(view -> {
            // Uses the position captured at bind time. The full refresh rebinds every row, which
            // clears the old highlight and draws the new one.
            selectedPosition = position;
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return insurancePayersLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView insurancePayersName;

        public ViewHolder(View itemView) {
            super(itemView);
            insurancePayersName = itemView.findViewById(R.id.insurancePayersName);
        }
    }

    /**
     * Returns the list reference the adapter currently binds from.
     */
    public List<InsurancePayersList> getInsuranceList() {
        return insurancePayersLists;
    }

    /**
     * Stores the given list reference without copying it. The refresh is posted to the UI thread
     * so this can be called from a background callback. If the context is not an Activity, the
     * cast throws and the refresh is silently skipped. selectedPosition is reset to -1.
     */
    public void updateList(List<InsurancePayersList> insurancePayersLists) {
        this.insurancePayersLists = insurancePayersLists;
        selectedPosition = -1;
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

}
