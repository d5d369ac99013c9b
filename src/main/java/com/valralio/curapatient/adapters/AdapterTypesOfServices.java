/*
 * Shows a row of filter labels and highlights those whose filter is active in the map passed in.
 * The constructor unpacks the map's "VaccineType", "ServiceType", "DistanceType" and "ZipCodeType"
 * entries into fields once. onBindViewHolder compares each label with fixed names to pick its
 * style, and position 0 also shows an icon that fills blue when any filter is set. Taps go to
 * OnTypeOfServiceClickListener, with different position values for the surrounding layout and the
 * label.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.Utils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterTypesOfServices extends RecyclerView.Adapter<AdapterTypesOfServices.ViewHolder> {
    Context context;
    ArrayList<String> typesOfService;
    int selectedItem = 0;
    OnTypeOfServiceClickListener listener;
    HashMap<String, Object> filterMap;
    ArrayList<String> vaccineTypeList;
    ArrayList<String> serviceTypeList;
    double distanceFilter;
    String zipCodeFilter;

    public AdapterTypesOfServices(Context context, ArrayList<String> typesOfService, HashMap<String, Object> filterMap, OnTypeOfServiceClickListener listener) {
        this.context = context;
        this.typesOfService = typesOfService;
        this.listener = listener;
        this.filterMap = filterMap;
        // Unpacks only a non-empty map; otherwise the lists stay null, the distance stays 0 and
        // the zip code null, so nothing is highlighted. A non-empty map must hold a Double under
        // "DistanceType", since unboxing a missing value throws NullPointerException and a value
        // of another type throws ClassCastException.
        if (filterMap != null && filterMap.size() > 0) {
            this.vaccineTypeList = (ArrayList<String>) filterMap.get("VaccineType");
            this.serviceTypeList = (ArrayList<String>) filterMap.get("ServiceType");
            this.distanceFilter = (double) filterMap.get("DistanceType");
            this.zipCodeFilter = (String) filterMap.get("ZipCodeType");
        }
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_types_of_services, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        String serviceType = typesOfService.get(position);
        // Restores the icon background recorded at inflation before deciding, so a recycled row
        // does not keep the blue fill given to position 0.
        holder.serviceIVLayout.setBackground(holder.defaultIVBackground);
        if (position == 0) {
            holder.serviceIV.setVisibility(View.VISIBLE);
            holder.serviceIVLayout.setVisibility(View.VISIBLE);
            // Both branches pick the same fill, so together they mean any active filter marks the
            // first item: a non-empty vaccine type list, a non-empty service type list, a distance
            // above zero, or a zip code that passes Utils.checkForNullAndEmptyString.
            if (vaccineTypeList != null && vaccineTypeList.size() > 0) {
                holder.serviceIVLayout.setBackgroundResource(R.drawable.blue_bckgd_full_curve_btn);
            } else if ((serviceTypeList != null && serviceTypeList.size() > 0) || distanceFilter > 0 || Utils.checkForNullAndEmptyString(zipCodeFilter)) {
                holder.serviceIVLayout.setBackgroundResource(R.drawable.blue_bckgd_full_curve_btn);
            }
        } else {
            // Rows other than the first get back the visibilities recorded at inflation, undoing
            // what position 0 set on a recycled row.
            holder.serviceIV.setVisibility(holder.defaultIVVisibility);
            holder.serviceIVLayout.setVisibility(holder.defaultIVLayoutVisibility);
        }
        // A label turns blue with white text only when its text matches exactly and its own filter
        // holds a value. For example, "Distance" with a distance of 5.0 is highlighted, while with
        // 0 it gets the deselected look. Labels with any other text always get the deselected
        // look.
        if (serviceType.equals("Vaccine Type") && vaccineTypeList != null && vaccineTypeList.size() > 0) {
            holder.nameOfServicesTV.setBackgroundResource(R.drawable.blue_bckgd_full_curve_btn);
            holder.nameOfServicesTV.setTextColor(context.getResources().getColor(R.color.white));
        } else if (serviceType.equals("Available Services") && serviceTypeList != null && serviceTypeList.size() > 0) {
            holder.nameOfServicesTV.setBackgroundResource(R.drawable.blue_bckgd_full_curve_btn);
            holder.nameOfServicesTV.setTextColor(context.getResources().getColor(R.color.white));
        } else if (serviceType.equals("Distance") && distanceFilter > 0) {
            holder.nameOfServicesTV.setBackgroundResource(R.drawable.blue_bckgd_full_curve_btn);
            holder.nameOfServicesTV.setTextColor(context.getResources().getColor(R.color.white));
        } else if (serviceType.equals("Zip Code") && Utils.checkForNullAndEmptyString(zipCodeFilter)) {
            holder.nameOfServicesTV.setBackgroundResource(R.drawable.blue_bckgd_full_curve_btn);
            holder.nameOfServicesTV.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.nameOfServicesTV.setBackgroundResource(R.drawable.available_services_deselect_bg);
            holder.nameOfServicesTV.setTextColor(context.getResources().getColor(R.color.dark_indigo));
        }

        holder.nameOfServicesTV.setText(typesOfService.get(position));

        // Tapping the surrounding layout redraws every row and reports the plain position with an
        // empty type.
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                listener.onClickOfService(position, "");
            }
        });

        // Tapping the label reports position + 1 along with the label text, so the item at
        // position 0 arrives as 1; the offset and the non-empty type set this tap apart from a tap
        // on the layout.
        holder.nameOfServicesTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickOfService(position + 1, typesOfService.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        return typesOfService.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameOfServicesTV;
        boolean isSelected = false;
        ImageView serviceIV;
        LinearLayout serviceLayout, serviceIVLayout;
        Drawable defaultIVBackground;
        int defaultIVVisibility, defaultIVLayoutVisibility;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            nameOfServicesTV = (TextView) itemView.findViewById(R.id.nameOfServicesTV);
            serviceLayout = (LinearLayout) itemView.findViewById(R.id.serviceLayout);
            serviceIV = (ImageView) itemView.findViewById(R.id.serviceIV);
            serviceIVLayout = (LinearLayout) itemView.findViewById(R.id.serviceIVLayout);
            // Read from the freshly inflated row before any bind changes it, so these hold the
            // layout's own defaults that onBindViewHolder restores.
            defaultIVBackground = serviceIVLayout.getBackground();
            defaultIVVisibility = serviceIV.getVisibility();
            defaultIVLayoutVisibility = serviceIVLayout.getVisibility();
        }
    }

    public interface OnTypeOfServiceClickListener {
        void onClickOfService(int position, String serviceType);
    }
}
