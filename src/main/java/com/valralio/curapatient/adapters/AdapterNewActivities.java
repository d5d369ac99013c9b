/*
 * Shows a list of Peoples, one row each, putting each person's name and status text into the
 * adapter_new_activities layout.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Peoples;

import java.util.List;

public class AdapterNewActivities extends RecyclerView.Adapter<AdapterNewActivities.ViewHolder> {
    List<Peoples> peoplesList;
    Context context;

    /**
     * The holder looks up only the image, name and status views, and status is the view with id
     * txtKm.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView name;
        public TextView status;
        public TextView phone;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.txtLocName);
            status = itemView.findViewById(R.id.txtKm);


        }
    }

    /**
     * The list is kept as given rather than copied, so the caller's later changes show after a
     * notify call.
     */
    public AdapterNewActivities(Context context, List<Peoples> peoplesList) {
        this.context = context;
        this.peoplesList = peoplesList;
    }


    @Override
    public AdapterNewActivities.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_activities, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {



        // Name and status come straight from the model, and the image view is left as the layout
        // defines it.
        final Peoples content = peoplesList.get(position);

        holder.name.setText(content.getName());
        holder.status.setText(content.getStatus());




    }


    @Override
    public int getItemCount() {
        // The count follows peoplesList.
        return peoplesList.size();
    }
}
