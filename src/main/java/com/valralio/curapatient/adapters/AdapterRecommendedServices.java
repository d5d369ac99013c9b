/*
 * Shows vaccine services as tappable rows. Each row has a picture loaded by service id and image
 * id, a name and a description. Row count and contents come from the vaccine service list. A tap
 * passes the row's service to OnServiceSelectedListener.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterRecommendedServices extends RecyclerView.Adapter<AdapterRecommendedServices.ViewHolder> {
    List<CarePlan> recommendations;
    List<VaccineService> vaccineServices;
    Context context;
    OnServiceSelectedListener listener;

    public AdapterRecommendedServices(Context context, List<CarePlan> recommendations, OnServiceSelectedListener listener, List<VaccineService> vaccineServices) {
        this.context = context;
        this.recommendations = recommendations;
        this.listener = listener;
        this.vaccineServices = vaccineServices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommended_testing_services, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows are indexed straight into the vaccine service list, whose size is what getItemCount
        // reports.
        final VaccineService vaccineService = vaccineServices.get(position);

        // Image, name and description are set only for services with a name. A row whose service
        // has no name shows an empty image, name and description.
        if (vaccineService.getName() != null) {
            // Both ids go into the picture path, e.g. service id 12 with image id 3 gives
            // ".../masterData/12/picture/3".
            String URL = "https://api.health-portal.example/api/masterData/" + vaccineService.getId() + "/picture/" + vaccineService.getImageId();
            Utils.setImage(context, URL, holder.serviceIV);

            if (vaccineService.getName() != null) {
                holder.testingNameTV.setText(vaccineService.getName());
            }
            // A null description sets empty text, so a recycled row does not keep the previous
            // service's description.
            if (vaccineService.getDescription() != null) {
                holder.serviceDescTV.setText(vaccineService.getDescription());
            } else {
                holder.serviceDescTV.setText("");
            }
        } else {
            // All three views are cleared, so a recycled row shows nothing left over from the
            // service it held before.
            holder.serviceIV.setImageDrawable(null);
            holder.testingNameTV.setText("");
            holder.serviceDescTV.setText("");
        }

        // The handler passes the service captured at this bind. The next bind of the holder
        // replaces the handler.
        holder.serviceRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(vaccineService);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the vaccine service list alone.
        return vaccineServices.size();
    }

    /**
     * Views are looked up once per inflated row. serviceRL is the tap target for the whole row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView testingNameTV, serviceDescTV;
        CircleImageView serviceIV;
        RelativeLayout serviceRL;

        public ViewHolder(View view) {
            super(view);
            testingNameTV = view.findViewById(R.id.testingNameTV);
            serviceDescTV = view.findViewById(R.id.serviceDescTV);
            serviceIV = view.findViewById(R.id.serviceIV);
            serviceRL = view.findViewById(R.id.serviceRL);
        }
    }

    public interface OnServiceSelectedListener {
        public void onSelected(VaccineService vaccineService);
    }
}
