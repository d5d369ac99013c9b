/*
 * Shows fact sheets in a vertical list, filtered by a horizontal row of category labels. onCreate
 * builds the lists, shows every sheet through ListAdd, then fills the category row. Picking a
 * category clears the shared sheet list and refills it through CoronaData, pfizer or ListAdd. Each
 * loader then binds a new adapter to the same list. The category is chosen by comparing the picked
 * label's text with the same string resources used to build the row.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterFactSheet;
import com.valralio.curapatient.adapters.AdapterFactSheetForTop;
import com.valralio.curapatient.model.FactSheet;
import com.valralio.curapatient.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityFactSheet extends BaseActivity implements View.OnClickListener {

    private RecyclerView FactSheetRV;
    public RecyclerView timeSlotRecyclerView;
    /**
     * Shared by every loader and every adapter built here; loaders append to it, so it must be
     * cleared before a reload.
     */
    ArrayList<FactSheet> factSheetArrayList;
    /**
     * Holds the category labels in adapter order: All, Coronavirus, Pfizer-BioNTech.
     */
    List<String> timeSlotList;


    /**
     * Click handler for the sheet list; it only shows the tapped position in a toast.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCall = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            Toast.makeText(ActivityFactSheet.this, "Pos :" + position, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Click handler for the category row; it rebuilds the sheet list for the chosen category.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            // Loaders only append, so without this clear the new category's sheets would pile onto
            // the ones already shown.
            if (factSheetArrayList.size() > 0) {
                factSheetArrayList.clear();
            }
            // The top list is laid out in reverse, so map the position back to the list index
            int pos = ((timeSlotList.size() - (position + 1)));
            // With three labels, position 0 maps to index 3 - 1 = 2 (Pfizer-BioNTech), position 1
            // to index 1 (Coronavirus) and position 2 to index 0 (All).
            String type = timeSlotList.get(pos);
            // Matching uses the label text, ignoring case, against the same resources that filled
            // timeSlotList. Renaming a label therefore keeps it matching, but two labels with
            // equal text would both take the first matching branch.
            if (type.equalsIgnoreCase(getResources().getString(R.string.coronavirus))) {
                CoronaData();
            } else if (type.equalsIgnoreCase(getResources().getString(R.string.all))) {
                ListAdd();
            } else if (type.equalsIgnoreCase(getResources().getString(R.string.pfizer_biontech))) {
                pfizer();
            }

            // The toast shows the resolved label text, not the raw position.
            Toast.makeText(ActivityFactSheet.this, "Type :" + type, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fact_sheet);
        // init must run first: it creates both lists and finds both RecyclerViews, which ListAdd
        // and TopDataadd use straight away.
        init();

        // The sheet list starts with the full set, so it needs no clear here.
        ListAdd();
        TopDataadd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void TopDataadd() {
        // The order added here sets the indices that the category callback maps positions back to.
        timeSlotList.add(getResources().getString(R.string.all));
        timeSlotList.add(getResources().getString(R.string.coronavirus));
        timeSlotList.add(getResources().getString(R.string.pfizer_biontech));


        AdapterFactSheetForTop adapter = new AdapterFactSheetForTop(ActivityFactSheet.this, timeSlotList, onItemClickCallback);
        // The third argument turns on reverse layout, so the first label is drawn at the end of
        // the row rather than the start.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityFactSheet.this, RecyclerView.HORIZONTAL, true);
        timeSlotRecyclerView.setLayoutManager(linearLayoutManager);

        // Combined with reverse layout, this sets which end the row fills from when the labels do
        // not span its width.
        linearLayoutManager.setStackFromEnd(true);

        timeSlotRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void init() {
        factSheetArrayList = new ArrayList<FactSheet>();
        timeSlotList = new ArrayList<String>();
        timeSlotRecyclerView = findViewById(R.id.timeSlotRecyclerView);
        FactSheetRV = findViewById(R.id.FactSheetRV);

    }

    /**
     * Loads the single Coronavirus sheet, which is also the first entry ListAdd adds.
     */
    private void CoronaData() {

        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet1),
                getResources().getString(R.string.fact_sheet_subtext_1),
                R.mipmap.icon_covid19,
                getResources().getString(R.string.all)
        ));
        // Each reload builds a new adapter over the same shared list and a new layout manager for
        // the sheet list.
        AdapterFactSheet adapterFactSheet = new AdapterFactSheet(ActivityFactSheet.this, factSheetArrayList, onItemClickCall);
        FactSheetRV.setLayoutManager(new LinearLayoutManager(this));
        FactSheetRV.setAdapter(adapterFactSheet);
        adapterFactSheet.notifyDataSetChanged();
    }

    /**
     * Loads five sheets, numbers 9, 10, 12, 13 and 15, each with the same text and icon it has in
     * ListAdd.
     */
    private void pfizer() {

        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet9),
                getResources().getString(R.string.fact_sheet_subtext_9),
                R.mipmap.icon_factsheet_pfizer9,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet10),
                getResources().getString(R.string.fact_sheet_subtext_10),
                R.mipmap.icon_factsheet_pfizer10,
                getResources().getString(R.string.all)
        ));

        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet12),
                getResources().getString(R.string.fact_sheet_subtext_12),
                R.mipmap.icon_fact_sheet_pfizer12,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet13),
                getResources().getString(R.string.fact_sheet_subtext_13),
                R.mipmap.icon_factsheet_pfizer13,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet15),
                getResources().getString(R.string.fact_sheet_subtext_15),
                R.mipmap.icon_fact_sheet_pfizer,
                getResources().getString(R.string.all)
        ));

        // Same binding steps as in CoronaData, so the list shows exactly the five sheets just
        // added.
        AdapterFactSheet adapterFactSheet = new AdapterFactSheet(ActivityFactSheet.this, factSheetArrayList, onItemClickCall);
        FactSheetRV.setLayoutManager(new LinearLayoutManager(this));
        FactSheetRV.setAdapter(adapterFactSheet);
        adapterFactSheet.notifyDataSetChanged();
    }

    /**
     * Loads all nineteen sheets, numbered 1 to 19 in order, each pairing its title and subtext
     * resources with its own icon.
     */
    private void ListAdd() {
        // Every sheet here and in the other loaders is built with the All label as its fourth
        // argument, whichever category loaded it.
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet1),
                getResources().getString(R.string.fact_sheet_subtext_1),
                R.mipmap.icon_covid19,
                getResources().getString(R.string.all)
        ));

        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet2),
                getResources().getString(R.string.fact_sheet_subtext_2),
                R.mipmap.icon_factsheet_pfizer_2,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet3),
                getResources().getString(R.string.fact_sheet_subtext_3),
                R.mipmap.icon_factsheet_mention_vec_provider,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet4),
                getResources().getString(R.string.fact_sheet_subtext_4),
                R.mipmap.icon_factsheet_pfizer4,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet5),
                getResources().getString(R.string.fact_sheet_subtext_5),
                R.mipmap.icon_factsheet_pfizer5,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet6),
                getResources().getString(R.string.fact_sheet_subtext_6),
                R.mipmap.icon_factsheet_ingredients_pfizer,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet7),
                getResources().getString(R.string.fact_sheet_subtext_7),
                R.mipmap.icon_fact_sheet_pfizer7,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet8),
                getResources().getString(R.string.fact_sheet_subtext_8),
                R.mipmap.icon_factsheet_pfizer8,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet9),
                getResources().getString(R.string.fact_sheet_subtext_9),
                R.mipmap.icon_factsheet_pfizer9,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet10),
                getResources().getString(R.string.fact_sheet_subtext_10),
                R.mipmap.icon_factsheet_pfizer10,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet11),
                getResources().getString(R.string.fact_sheet_subtext_11),
                R.mipmap.icon_factsheet_sideeffect,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet12),
                getResources().getString(R.string.fact_sheet_subtext_12),
                R.mipmap.icon_fact_sheet_pfizer12,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet13),
                getResources().getString(R.string.fact_sheet_subtext_13),
                R.mipmap.icon_factsheet_pfizer13,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet14),
                getResources().getString(R.string.fact_sheet_subtext_14),
                R.mipmap.icon_fact_sheet_pregment,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet15),
                getResources().getString(R.string.fact_sheet_subtext_15),
                R.mipmap.icon_fact_sheet_pfizer,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet16),
                getResources().getString(R.string.fact_sheet_subtext_16),
                R.mipmap.icon_fact_sheet_learnmore,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet17),
                getResources().getString(R.string.fact_sheet_subtext_17),
                R.mipmap.icon_fact_sheet_vac_info,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet18),
                getResources().getString(R.string.fact_sheet_subtext_18),
                R.mipmap.icon_fact_sheet_countermeasure,
                getResources().getString(R.string.all)
        ));
        factSheetArrayList.add(new FactSheet(
                getResources().getString(R.string.fact_sheet19),
                getResources().getString(R.string.fact_sheet_subtext_19),
                R.mipmap.icon_fact_sheet_emergency,
                getResources().getString(R.string.all)
        ));
        // The adapter is set and then notified, so the list draws whatever factSheetArrayList now
        // holds.
        AdapterFactSheet adapterFactSheet = new AdapterFactSheet(ActivityFactSheet.this, factSheetArrayList, onItemClickCall);
        FactSheetRV.setLayoutManager(new LinearLayoutManager(this));
        FactSheetRV.setAdapter(adapterFactSheet);
        adapterFactSheet.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon id is handled, and it just closes the screen.
        switch (v.getId()) {
            case R.id.backIV:
                finish();
                break;


        }
    }
}
