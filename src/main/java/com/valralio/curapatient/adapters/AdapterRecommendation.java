/*
 * Lists recommended care plans as cards, of which only one can be selected. Each bind loads the
 * plan's service image by service type id. It maps a few known plan names to localized titles and
 * descriptions, and paints the card as selected or unselected from selectedPosition. Tapping a
 * card stores its position and redraws the whole list. The rebind of the chosen row is what calls
 * ScheduleNowListner with that plan and position.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterRecommendation extends RecyclerView.Adapter<AdapterRecommendation.ViewHolder> {

    Context context;
    List<CarePlan> carePlanList;
    ScheduleNowListner scheduleNowListner;
    /**
     * -1 means no card is selected. Only one position is held, so choosing a card drops the
     * earlier choice on the next full redraw.
     */
    int selectedPosition = -1;

    public AdapterRecommendation(Context context, List<CarePlan> carePlanList, ScheduleNowListner scheduleNowListner) {
        this.context = context;
        this.carePlanList = carePlanList;
        this.scheduleNowListner = scheduleNowListner;
    }

    @NonNull
    @Override
    public AdapterRecommendation.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommended, parent, false);
        AdapterRecommendation.ViewHolder vh = new AdapterRecommendation.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterRecommendation.ViewHolder holder, int position) {
        final CarePlan carePlan = carePlanList.get(position);

        // The previous drawable is cleared so that every bind requests the image for this care
        // plan.
        holder.recomandationIV.setImageDrawable(null);
        if (holder.recomandationIV.getDrawable() == null) {
            // The service type id fills both id segments of the image path, e.g. id 7 gives
            // ".../service/7/image/7".
            final String URL = "https://api.health-portal.example/api/meta/service/" + carePlan.getServiceTypeId() + "/image/" + carePlan.getServiceTypeId();
            Utils.setImage(context, URL, holder.recomandationIV);
        }

        // Names are matched exactly and case-sensitively. Both spellings of the on-site testing
        // name map to the same localized title. Any other name is shown as is. A null name clears
        // the title.
        holder.nameRecommendationTV.setText("");
        if (carePlan.getName() != null) {
            if (carePlan.getName().equals("Homebound")) {
                holder.nameRecommendationTV.setText(context.getResources().getString(R.string.homebound));
            } else if (carePlan.getName().equals("COVID-19 Vaccine")) {
                holder.nameRecommendationTV.setText(context.getResources().getString(R.string.covid));
            } else if (carePlan.getName().equals("COVID-19 Testing On Site") || carePlan.getName().equals("Covid-19 Testing On-Site")) {
                holder.nameRecommendationTV.setText(context.getResources().getString(R.string.covid_site_Testing));
            } else {
                holder.nameRecommendationTV.setText(carePlan.getName());
            }
        }
        // The description is cleared, then set only when both recommend text and name are
        // non-null. Here only the "COVID-19 Testing On Site" spelling gets the scheduling text.
        // "Covid-19 Testing On-Site" shows its recommend text.
        holder.discriptionTV.setText("");
        if (carePlan.getRecommendText() != null) {
            if (carePlan.getName() != null) {
                if (carePlan.getName().equals("COVID-19 Vaccine")) {
                    holder.discriptionTV.setText(context.getResources().getString(R.string.schedule_apt_year));
                } else if (carePlan.getName().equals("Homebound")) {
                    holder.discriptionTV.setText(context.getResources().getString(R.string.home_vaccination));
                } else if (carePlan.getName().equals("COVID-19 Testing On Site")) {
                    holder.discriptionTV.setText(context.getResources().getString(R.string.covid_test_schedule));
                } else {
                    holder.discriptionTV.setText(carePlan.getRecommendText());
                }
            }
        }

        // The listener is called during binding, not in the click handler. So it runs each time
        // the selected row is bound, which includes the redraw after a tap and any later rebind of
        // that row.
        if (selectedPosition == position) {
            holder.serviceLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edittext_background_lightbluedeep));
            holder.selectLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.multiple_circle));
            scheduleNowListner.scheduleNowClick(carePlan, position);
        } else {
            // Every other row gets the unselected backgrounds explicitly, so a recycled holder
            // that last showed the selected card is repainted.
            holder.serviceLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edittext_background_lightblue1));
            holder.selectLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.light_blue_border_circle));
        }

        // The handler captures the position from this bind. notifyDataSetChanged rebinds every
        // visible row, so both the old and the new selection repaint.
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the care-plan list given to the constructor.
        return carePlanList.size();
    }

    /**
     * The holder is an inner class, so each holder keeps a reference to its adapter. Views are
     * looked up once, when the row layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameRecommendationTV, discriptionTV, scheduleNowTV;
        ImageView recomandationIV;
        LinearLayout serviceLayout, selectLayout, mainServiceLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameRecommendationTV = itemView.findViewById(R.id.nameRecommendationTV);
            discriptionTV = itemView.findViewById(R.id.discriptionTV);
            recomandationIV = itemView.findViewById(R.id.recomandationIV);
            serviceLayout = itemView.findViewById(R.id.serviceLayout);
            selectLayout = itemView.findViewById(R.id.selectLayout);
            mainServiceLayout = itemView.findViewById(R.id.mainServiceLayout);

        }
    }

    /**
     * Receives the selected plan and its list position each time the selected row is bound.
     */
    public interface ScheduleNowListner {
        void scheduleNowClick(CarePlan carePlan, int position);
    }
}
