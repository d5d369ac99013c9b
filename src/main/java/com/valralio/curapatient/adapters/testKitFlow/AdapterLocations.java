/*
 * Shows clinics as selectable RecyclerView rows with a name, an address, an optional building
 * section and a distance from the user's saved location. Selection is a single index held in
 * selectedPosition. A click stores the row's position and calls notifyDataSetChanged, and the
 * rebind of that row paints the selected background and reports it through SelectLocationListner.
 * Distance uses the user session read from SharedPreferenceController on each bind.
 * updateLocationList swaps in a new list and posts a refresh on the UI thread.
 */
package com.valralio.curapatient.adapters.testKitFlow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

import java.util.List;

public class AdapterLocations extends RecyclerView.Adapter<AdapterLocations.ViewHolder> {


    Context context;
    List<ClinicContents> locationsList;
    SharedPreferenceController sharedPreferenceController;
    /**
     * -1 means nothing is selected; no row position equals it, so every row gets the plain
     * background until a click.
     */
    int selectedPosition=-1;
    SelectLocationListner selectLocationListner;

    public  interface SelectLocationListner {

        /**
         * Called from onBindViewHolder, not from the click itself, each time the selected row is
         * bound.
         */
        void selectDropOffLocationCLick(ClinicContents clinicContents,int position);
    }

    public AdapterLocations(Context context, List<ClinicContents> locationsList,SelectLocationListner selectLocationListner) {
        this.context = context;
        this.locationsList = locationsList;
        this.selectLocationListner=selectLocationListner;

        // Created once per adapter and asked for the current user session on every bind.
        sharedPreferenceController = new SharedPreferenceController(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        view = layoutInflater.inflate(R.layout.layout_location_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ClinicContents clinicContents = locationsList.get(position);

        if (clinicContents.getName() != null) {
            holder.clinicTitle.setText(clinicContents.getName());
        } else {
            // Cleared explicitly because holders are reused and could still show a previous
            // clinic's name.
            holder.clinicTitle.setText("");
        }
        if (clinicContents.getAddress() != null) {
            holder.addressLayout.setVisibility(View.VISIBLE);
            // Builds "address1, city, state zip"; parts A, B, C and D become "A, B, C D". A null
            // part prints as the word null.
            holder.addressTV.setText(clinicContents.getAddress().address1 + ", "
                    + clinicContents.getAddress().city + ", "
                    + clinicContents.getAddress().getState() + " "
                    + clinicContents.getAddress().getZipcode());

        } else {
            holder.addressLayout.setVisibility(View.GONE);
        }

        // Cleared first so a reused row never keeps another clinic's distance when this clinic or
        // the user has no coordinates.
        holder.distanceTV.setText("");
        if (sharedPreferenceController.getUserSession() != null && sharedPreferenceController.getUserSession().getLocation() != null) {
            Double userLat = sharedPreferenceController.getUserSession().getLocation().getGpsLatitude();
            Double useLongt = sharedPreferenceController.getUserSession().getLocation().getGpsLongitude();
            // Distance is set only when both the user and the clinic have latitude and longitude.
            // Otherwise distanceTV stays empty.
            if (userLat != null && useLongt != null && clinicContents.getAddress() != null
                    && clinicContents.getAddress().getGpsLatitude() != null
                    && clinicContents.getAddress().getGpsLongitude() != null) {
                // The helper's result is turned into text and followed by " mi"; no rounding is
                // done here.
                holder.distanceTV.setText("" + Utils.getDistanceFromInBetweenTwoLocation(userLat, useLongt, clinicContents.getAddress().getGpsLatitude(),
                        clinicContents.getAddress().getGpsLongitude()) + " mi");
            }
        }

        // Only whether the type is null matters; its value is not shown, and clinicType is not set
        // in this method.
        if (clinicContents.getType() != null) {
            holder.buildingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.buildingLayout.setVisibility(View.GONE);
        }

        // Because the listener is called here, it fires on every bind of the selected row,
        // including rebinds from scrolling or updateLocationList, not just once per click.
        if (selectedPosition == position) {

            selectLocationListner.selectDropOffLocationCLick(clinicContents,position);
            holder.locationLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edittext_background_lightbluedeep));
        } else {
            holder.locationLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edittext_background_lightblue1));
        }

        holder.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the position this row was bound with; notifyDataSetChanged rebinds every
                // row, so the previous selection loses its highlight.
                selectedPosition = position;
                notifyDataSetChanged();

            }
        });

    }


    @Override
    public int getItemCount() {
        return locationsList.size();
    }

    /**
     * selectedPosition is kept, so after a swap the same index stays highlighted even if it now
     * holds a different clinic or matches no row.
     */
    public void updateLocationList(List<ClinicContents> clinicContentsList1){
        this.locationsList=clinicContentsList1;
        // The cast needs an Activity context; if it throws, the exception is caught and ignored,
        // so the list is replaced but no refresh is posted.
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Returns the live list of clinics.
     */
    public List<ClinicContents> getLocationsList() {
        // The returned list is the same object the adapter binds from, so changes to it reach the
        // rows that are bound after the next refresh.
        return locationsList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView clinicTitle, addressTV, distanceTV, locationDistanceTV, clinicType;
        LinearLayout addressLayout, directionLayout, buildingLayout,locationLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            clinicTitle = itemView.findViewById(R.id.clinicTitle);
            addressLayout = itemView.findViewById(R.id.addressLayout);
            addressTV = itemView.findViewById(R.id.addressTV);
            locationDistanceTV = itemView.findViewById(R.id.locationDistanceTV);
            directionLayout = itemView.findViewById(R.id.directionLayout);
            distanceTV = itemView.findViewById(R.id.distanceTV);
            clinicType = itemView.findViewById(R.id.clinicType);
            buildingLayout = itemView.findViewById(R.id.buildingLayout);
            locationLayout=itemView.findViewById(R.id.locationLayout);
        }
    }
}
