/*
 * Inflates adapter_past_order once for each Peoples entry. The row count follows the list size,
 * but the ViewHolder keeps no view references and binding reads the entry without writing to any
 * view, so every row shows the layout exactly as it was inflated.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Peoples;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdapterPastOrder  extends RecyclerView.Adapter<AdapterPastOrder.ViewHolder>{

    Context context;
    List<Peoples> peoplesList;

    public AdapterPastOrder(Context context, List<Peoples> peoplesList){
        this.context = context;
        this.peoplesList = peoplesList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{



        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);


        }
    }

    @NonNull
    @NotNull
    @Override
    public AdapterPastOrder.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_past_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull AdapterPastOrder.ViewHolder holder, int position) {
        Peoples peoples = peoplesList.get(position);

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor would throw here when RecyclerView asks for the
        // count.
        return peoplesList.size();
    }
}
