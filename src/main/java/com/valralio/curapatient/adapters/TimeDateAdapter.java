/*
 * Feeds an AdapterView with date and time strings. Each row is built from date_time_sppiner_layout
 * and shows the list entry at that index in dateTimeTV. The count follows the list size at the
 * moment it is asked for.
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

public class TimeDateAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> dateTimeList;
    LayoutInflater inflter;

    public TimeDateAdapter(Context applicationContext, ArrayList<String> dateTimeList) {
        this.context = applicationContext;
        this.dateTimeList = dateTimeList;

        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return dateTimeList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, and the id is always 0, so an entry is only reachable through dateTimeList
        // at the same index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row view is inflated for each call with no parent, and the view passed in is
        // replaced.
        view = inflter.inflate(R.layout.date_time_sppiner_layout, null);
        TextView dateTimeTV = (TextView) view.findViewById(R.id.dateTimeTV);
        dateTimeTV.setText(dateTimeList.get(i));
        return view;
    }
}
