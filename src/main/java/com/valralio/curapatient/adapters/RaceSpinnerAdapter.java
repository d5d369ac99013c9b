/*
 * Supplies a spinner with one text row per entry of a race name array. Each row is built from
 * race_spinner_layout, with raceTV set to raceName[i], and the row count is the array length.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralio.curapatient.R;

public class RaceSpinnerAdapter extends BaseAdapter {
    Context context;
    String[] raceName;
    LayoutInflater inflter;

    public RaceSpinnerAdapter(Context applicationContext, String[] raceNames) {
        this.context = applicationContext;
        this.raceName = raceNames;

        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return raceName.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so the label at a selected index is only available from
        // the raceName array itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on each call, without attaching it to viewGroup.
        view = inflter.inflate(R.layout.race_spinner_layout, null);
        TextView raceTV = (TextView) view.findViewById(R.id.raceTV);
        raceTV.setText(raceName[i]);
        return view;
    }
}
