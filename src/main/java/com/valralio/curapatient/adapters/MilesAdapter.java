/*
 * Spinner adapter over a list of mile option strings, with each row inflated from
 * mile_adapter_layout and the string placed in milesTV. The row count follows the list size.
 * getItem and getItemId give no per-row data, so a selected value has to be read from the list by
 * index.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralio.curapatient.R;

import java.util.ArrayList;

public class MilesAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> milesList;
    LayoutInflater inflter;

    public MilesAdapter(Context applicationContext, ArrayList<String> milesList) {
        this.context = applicationContext;
        this.milesList = milesList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return milesList.size();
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
        // A fresh row is inflated on every call, ignoring the view passed in for reuse.
        View view1 = inflter.inflate(R.layout.mile_adapter_layout, null);

        TextView mileTV = view1.findViewById(R.id.milesTV);
        mileTV.setText(milesList.get(i));
        return view1;
    }
}
