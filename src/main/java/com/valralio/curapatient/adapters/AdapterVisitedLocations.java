/*
 * Binds a list of LocationResource entries for two screens, chosen by fromString. "allActivity"
 * uses an activity row layout that also shows the signed-in user's name, and any other value uses
 * the visited-location row. Each row's text comes partly from the entry (city, address, creation
 * time) and partly from the screen's LocationListener. That listener works out a miles figure for
 * each row and one compliance flag for the whole list. Only when fromString is "visitedLocation"
 * does tapping a row pass the entry's address and city to RedirectToSpecificLocation.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterVisitedLocations extends RecyclerView.Adapter<AdapterVisitedLocations.ViewHolder> {

    Context context;
    LocationListener locationListener;
    RedirectToSpecificLocation redirectToSpecificLocationListener;
    /**
     * This is compared with equals in several places, so it must not be null. "allActivity" and
     * "visitedLocation" are the only values given meaning here.
     */
    String fromString;

    List<LocationResource> locationResourceList;
    SharedPreferenceController sharedPreferenceController;

    public AdapterVisitedLocations(Context context, List<LocationResource> locationResourceList,
                                   LocationListener locationListener, String fromString,
                                   RedirectToSpecificLocation redirectToSpecificLocation) {
        this.context = context;
        this.locationResourceList = locationResourceList;
        this.locationListener = locationListener;
        this.fromString = fromString;
        this.redirectToSpecificLocationListener = redirectToSpecificLocation;
        sharedPreferenceController = new SharedPreferenceController(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Whichever layout is inflated, onBindViewHolder writes to the same views, so both must
        // provide txtCompliant, imgLocation, txtMiles, txtPlace, txtTimeAgo and txtTime.
        if (fromString.equals("allActivity")) {
            view = inflater.inflate(R.layout.layout_activity, parent, false);
        } else {
            view = inflater.inflate(R.layout.layout_visited_location, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final LocationResource locationResource = locationResourceList.get(position);

        // isCompliant takes no row argument, so every row gets the same blue or red styling. Both
        // branches set the same four properties, so a recycled row never keeps the other state.
        if (locationListener.isCompliant()) {

            holder.txtCompliant.setTextColor(context.getColor(R.color.colorPrimary));
            holder.imgLocation.setImageResource(R.mipmap.ic_loc_blue);
            holder.txtCompliant.setText(R.string.compliant);
            holder.txtMiles.setTextColor(context.getColor(R.color.colorPrimary));


        } else {

            holder.txtCompliant.setTextColor(context.getColor(R.color.red_2));
            holder.imgLocation.setImageResource(R.mipmap.ic_loc_red);
            holder.txtCompliant.setText(R.string.nonCompliant);
            holder.txtMiles.setTextColor(context.getColor(R.color.red_2));
        }

        // The listener gets the entry's first address line and the row position. If it returns
        // "3.2", the row shows a bullet followed by "3.2 miles".
        holder.txtMiles.setText("\u2022" + locationListener.getMilesDifference(locationResource.getAddress1(), position) + " miles");
        holder.txtPlace.setText(locationResource.getCity());
        holder.txtTimeAgo.setText(Utils.getTimeAgo(locationResource.getDateCreated()));
        // txtTime repeats the miles text just set, not a time value.
        holder.txtTime.setText(holder.txtMiles.getText().toString());

        // The name is shown only in the activity layout and only when a session exists. Otherwise
        // the view keeps whatever text it already had.
        if (fromString.equals("allActivity") && sharedPreferenceController.getUserSession() != null) {
            holder.txtName.setText(sharedPreferenceController.getUserSession().getFirstName() + " " + sharedPreferenceController.getUserSession().getLastName());
        }

        if (fromString.equals("visitedLocation")) {
            // Other modes attach no click listener here, so tapping their rows does nothing.
            holder.layoutLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The address passed on is the first address line and the city joined by one
                    // space, for example "12 Main St Springfield".
                    redirectToSpecificLocationListener.redirectToSpecificLocation(locationResource.getAddress1() + " " + locationResource.getCity());
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return locationResourceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgLocation;
        public TextView txtCompliant;
        public TextView txtMiles;
        public TextView txtPlace;
        public TextView txtDate;

        public TextView txtTime;
        public TextView txtTimeAgo;
        public LinearLayout layoutVisitedLocationStrip;
        public TextView txtName;
        public LinearLayout layoutLocation;

        public ViewHolder(View v) {
            super(v);

            imgLocation = v.findViewById(R.id.imgLocation);
            txtCompliant = v.findViewById(R.id.txtCompliant);
            txtMiles = v.findViewById(R.id.txtMiles);
            txtPlace = v.findViewById(R.id.txtPlace);
            txtDate = v.findViewById(R.id.txtDate);
            txtTime = v.findViewById(R.id.txtTime);
            txtTimeAgo = v.findViewById(R.id.txtTimeAgo);
            layoutVisitedLocationStrip = v.findViewById(R.id.layoutVisitedLocationStrip);
            txtName = v.findViewById(R.id.txtName);
            layoutLocation = v.findViewById(R.id.layoutLocation);

        }
    }

    public interface LocationListener {

        /**
         * This is called on every bind of a row, so its cost is paid again whenever a row is
         * rebound while scrolling.
         */
        String getMilesDifference(String previousAddress, int position);

        boolean isCompliant();
    }


    public interface RedirectToSpecificLocation {

        void redirectToSpecificLocation(String fullAddress);

    }
}
