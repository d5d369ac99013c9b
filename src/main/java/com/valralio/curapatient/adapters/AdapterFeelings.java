/*
 * Supplies list rows for a collection of Feeling entries, each row showing the entry's description
 * and date-time text in a newly inflated layout_feelings view.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Feeling;

import java.util.List;

public class AdapterFeelings extends BaseAdapter {
    Context context;
    List<Feeling> feelingList;

    public AdapterFeelings(Context context, List<Feeling> feelingList) {
        this.context = context;
        this.feelingList = feelingList;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the adapter can be attached before data
        // arrives; getItem and getView still expect a non-null list.
        return feelingList == null ? 0 : feelingList.size();
    }

    @Override
    public Object getItem(int i) {
        return feelingList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row view is inflated on each call and the passed-in view is replaced, so nothing
        // carries over from an earlier row.
        view = layoutInflater.inflate(R.layout.layout_feelings, null);
        TextView txtDesc = view.findViewById(R.id.txtDesc);
        TextView txtDateTime = view.findViewById(R.id.txtDateTime);
        Feeling feeling = feelingList.get(i);
        txtDesc.setText(feeling.getDescription());
        txtDateTime.setText(feeling.getDateTime());
        return view;
    }
}
