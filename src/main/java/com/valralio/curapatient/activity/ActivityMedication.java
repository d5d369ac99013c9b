/*
 * Shows a vertical list of past orders in a RecyclerView through AdapterPastOrder. The list is
 * built in onCreate from three identical Peoples entries, each using the same two string resources
 * and a null third value.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterPastOrder;
import com.valralio.curapatient.model.Peoples;

import java.util.ArrayList;

public class ActivityMedication extends BaseActivity {

    RecyclerView pastOrderRecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication);

        pastOrderRecyclerView = findViewById(R.id.pastOrderRecyclerView);


        // Each entry repeats the same two resource strings with null as the third argument, so the
        // list always holds three equal rows.
        ArrayList<Peoples> pastOrderList = new ArrayList<>();
        pastOrderList.add(new Peoples(getResources().getString(R.string.collins), getResources().getString(R.string.added1), null));
        pastOrderList.add(new Peoples(getResources().getString(R.string.collins), getResources().getString(R.string.added1), null));
        pastOrderList.add(new Peoples(getResources().getString(R.string.collins), getResources().getString(R.string.added1), null));

        AdapterPastOrder adapterPastOrder = new AdapterPastOrder(ActivityMedication.this,pastOrderList);
        // The LinearLayoutManager lays the rows out as a single vertical list; the adapter
        // receives this activity as its context.
        pastOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pastOrderRecyclerView.setAdapter(adapterPastOrder);
    }
}
