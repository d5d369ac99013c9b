/*
 * Supplies list rows for Locations entries. Each call inflates layout_locations and fills in the
 * location name, the value from getMiles in the txtKm view, and the date-time text.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Locations;

import java.util.List;

public class AdapterLocations extends BaseAdapter {
    Context context;
    List<Locations> locationsList;

    public AdapterLocations(Context context, List<Locations> locationsList) {
        this.context = context;
        this.locationsList = locationsList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView still need a non-null list.
        return locationsList == null ? 0 : locationsList.size();
    }

    @Override
    public Object getItem(int i) {
        return locationsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view argument is overwritten with a newly inflated one, so every row starts
        // from the layout's default state.
        view = layoutInflater.inflate(R.layout.layout_locations, null);
        ImageView image = view.findViewById(R.id.image);
        TextView txtLocName = view.findViewById(R.id.txtLocName);
        TextView txtKm = view.findViewById(R.id.txtKm);
        TextView txtDateTime = view.findViewById(R.id.txtDateTime);
        Locations locations = locationsList.get(i);
        txtLocName.setText(locations.getLocName());
        txtKm.setText(locations.getMiles());
        txtDateTime.setText(locations.getDateTime());
        return view;
    }
}
