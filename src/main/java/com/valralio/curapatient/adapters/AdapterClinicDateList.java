package com.valralio.curapatient.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One plain text row per date in the clinic date sheet. Clicks are handled by the sheet's list.
 */
public class AdapterClinicDateList extends ArrayAdapter<String> {

    public AdapterClinicDateList(Context context, List<String> dateList) {
        super(context, android.R.layout.simple_list_item_1, dateList);
    }
}
