/*
 * Shows fact sheet cards, each with a name, body text and icon, and lets the user expand one in
 * place. Tapping the more icon lifts the body's line limit to 200, turns the text white, turns the
 * backgrounds blue and hides the icon. Because RecyclerView reuses holders, each ViewHolder
 * records the layout's default line limit, text colors and backgrounds when it is created. Every
 * bind restores those defaults before showing a new item, so an expanded look does not carry over
 * to another row.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.FactSheet;
import com.valralio.curapatient.utils.OnItemClickListener;

import java.util.List;

public class AdapterFactSheet extends RecyclerView.Adapter<AdapterFactSheet.ViewHolder> {

    Context context;
    List<FactSheet> factSheetList;
    String medicationName = "Digoxin";
    private OnItemClickListener.OnItemClickCallback onItemClickCall;

    public AdapterFactSheet(Context context, List<FactSheet> list, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.context=context;
        this.factSheetList = list;
        this.onItemClickCall = onItemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_fact_sheet, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        FactSheet fact = factSheetList.get(position);
        viewHolder.NameTV.setText(fact.getName());
        viewHolder.BottomFactSheetTV.setText(fact.getBottomtext());
        viewHolder.iconIV.setImageResource(fact.getImage());
        // Resetting from the holder's recorded defaults undoes any expansion left over from a row
        // this holder showed earlier.
        viewHolder.BottomFactSheetTV.setMaxLines(viewHolder.defaultMaxLines);
        viewHolder.NameTV.setTextColor(viewHolder.defaultNameColors);
        viewHolder.BottomFactSheetTV.setTextColor(viewHolder.defaultBottomColors);
        // A fresh copy is attached on each bind, so the stored default drawable is never itself
        // placed on a view and changed there.
        viewHolder.ll_forbtm.setBackground(copyOf(viewHolder.defaultBottomBg));
        viewHolder.CardViewForTop.setBackground(copyOf(viewHolder.defaultTopBg));
        viewHolder.moreIV.setVisibility(View.VISIBLE);
        viewHolder.moreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.BottomFactSheetTV.setMaxLines(200);
                viewHolder.NameTV.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.BottomFactSheetTV.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.ll_forbtm.setBackgroundColor(Color.parseColor("#0f6daa"));
                viewHolder.CardViewForTop.setBackgroundColor(Color.parseColor("#0f6daa"));
                viewHolder.moreIV.setVisibility(View.GONE);
                viewHolder.moreIV.setTag(viewHolder);
            }
        });
    }


    @Override
    public int getItemCount() {
        return factSheetList.size();
    }

    /**
     * Returns a new drawable built from the source's constant state; it shares that state but is a
     * separate object. A null drawable, or one without a constant state, is returned as it is, so
     * it is then shared rather than copied.
     */
    private static Drawable copyOf(Drawable d) {
        if (d == null || d.getConstantState() == null) {
            return d;
        }
        return d.getConstantState().newDrawable();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView NameTV, BottomFactSheetTV;
        public ImageView moreIV, iconIV;
        private LinearLayout ll_forbtm;
        private CardView CardViewForTop;
        private int defaultMaxLines;
        private ColorStateList defaultNameColors, defaultBottomColors;
        private Drawable defaultBottomBg, defaultTopBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            CardViewForTop = itemView.findViewById(R.id.CardViewForTop);
            ll_forbtm = itemView.findViewById(R.id.ll_forbtm);
            moreIV = itemView.findViewById(R.id.moreIV);
            iconIV = itemView.findViewById(R.id.iconIV);
            NameTV = itemView.findViewById(R.id.NameTV);
            BottomFactSheetTV = itemView.findViewById(R.id.BottomFactSheetTV);
            // Defaults are read here, before any bind, so they reflect the inflated layout rather
            // than an expanded state.
            defaultMaxLines = BottomFactSheetTV.getMaxLines();
            defaultNameColors = NameTV.getTextColors();
            defaultBottomColors = BottomFactSheetTV.getTextColors();
            defaultBottomBg = copyOf(ll_forbtm.getBackground());
            defaultTopBg = copyOf(CardViewForTop.getBackground());
        }
    }
}
