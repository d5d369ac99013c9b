/*
 * Spinner adapter over a string array of names, with each row inflated from city_spinner_layout
 * and the name placed in its text view. updateCountryNames swaps in a new array and notifies, so
 * the spinner redraws with the new entries.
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

public class CityAdapter extends BaseAdapter {
    Context context;
    String[] countryNames;
    LayoutInflater inflter;

    public CityAdapter(Context applicationContext, String[] countryNames) {
        this.context = applicationContext;
        this.countryNames = countryNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return countryNames.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row view is inflated on every call and the passed-in view is not reused. Inflating
        // with a null parent means the layout params of the row's root are not applied.
        View view1 = inflter.inflate(R.layout.city_spinner_layout, null);

        ImageView imageView = (ImageView) view1.findViewById(R.id.imageView);
        TextView textView = (TextView) view1.findViewById(R.id.textView);
        textView.setText(countryNames[i]);

        return view1;
    }
    public void updateCountryNames(String[] list)
    {
        this.countryNames = list;
        notifyDataSetChanged();
    }
}
