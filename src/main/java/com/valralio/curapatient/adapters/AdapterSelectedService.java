/*
 * Shows each care plan as a row in a RecyclerView, filling in its name and description, and
 * reports taps to the OnServiceSelectedListener given to the constructor. The adapter reads the
 * list it is handed directly, so that list's size and order set the rows, and it must be non-null
 * for getItemCount to work.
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
import com.valralio.curapatient.model.CarePlan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterSelectedService extends RecyclerView.Adapter<AdapterSelectedService.ViewHolder> {
    Context context;
    List<CarePlan> carePlanList;
    OnServiceSelectedListener listener;

    public AdapterSelectedService(Context context, List<CarePlan> carePlanList, OnServiceSelectedListener listener) {
        this.context = context;
        this.carePlanList = carePlanList;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching to RecyclerView; attaching the row to
        // the parent here as well would add it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_services_vertical,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarePlan carePlan = carePlanList.get(position);
        holder.serviceTV.setText(carePlan.getName());
        holder.serviceDescTV.setText(carePlan.getDescriptions());
        String url = "https://service-host.example/api/meta/service/"+carePlan.getId()+"/image/"+carePlan.getId();
        // Every row gets the same bundled drawable, whatever the care plan is.
        holder.serviceIcon.setImageResource(R.drawable.oc_health_logo);

        // The receiver gets only the plan's name, not its id, so two plans with the same name
        // cannot be told apart on a tap. The listener must be non-null, or a tap throws.
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(carePlan.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return carePlanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView serviceIcon;
        TextView serviceTV;
        TextView serviceDescTV;
        LinearLayout serviceLayout;

        /**
         * The ids must exist in layout_services_vertical, or these fields stay null and the first
         * bind that touches them throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceIcon = itemView.findViewById(R.id.serviceIcon);
            serviceTV = itemView.findViewById(R.id.serviceTV);
            serviceDescTV = itemView.findViewById(R.id.serviceDescTV);
            serviceLayout = itemView.findViewById(R.id.serviceLayout);


        }

    }

    /**
     * Callback for row taps; the String argument carries the tapped plan's name.
     */
    public interface OnServiceSelectedListener{
        void onSelected(String CarePlan);
    }
}
