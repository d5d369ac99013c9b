/*
 * Supplies list rows for Medal entries and picks each medal's look from its exact name and its
 * earned status. Three names with a true status each get their own drawable. Three names with a
 * false status are shown locked, with the image hidden, the lock and placeholder shown, and grey
 * text. Any other combination keeps the layout's default image and colours.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Medal;

import java.util.List;

public class AdapterMedals extends BaseAdapter {
    private List<Medal> myMedalList;
    private Context context;

    public AdapterMedals(Context context, List<Medal> myMedalList) {
        this.context = context;
        this.myMedalList = myMedalList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike some list adapters here, there is no zero-row
        // fallback.
        return myMedalList.size();
    }

    @Override
    public Object getItem(int i) {
        return myMedalList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh view, so the locked-state changes below never carry over into
        // another row.
        view = layoutInflater.inflate(R.layout.layout_my_medal, null);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtSubtitle = view.findViewById(R.id.txtSubtitle);
        ImageView imgMedal = view.findViewById(R.id.imgMedal);
        RelativeLayout layoutNoMedal = view.findViewById(R.id.layoutNoMedal);
        ImageView imgLock = view.findViewById(R.id.imgLock);

        Medal medal = myMedalList.get(i);
        txtTitle.setText(medal.getMedalName());
        txtSubtitle.setText(medal.getCompleteStatus());

        // Branches are tested in order and need an exact, case-sensitive match. getMedalName must
        // not be null, because equals is called on its result.
        if (medal.getMedalName().equals("Initial Assessment") && medal.isStatus()) {
            imgMedal.setImageResource(R.drawable.ic_medal_initial_assessment);
        } else if (medal.getMedalName().equals("Careplan Phase 1") && medal.isStatus()) {
            imgMedal.setImageResource(R.drawable.ic_medal_careplan_phase1);
        } else if (medal.getMedalName().equals("Self-Quarantined") && medal.isStatus()) {
            // An earned "Self-Quarantined" medal uses the daily-assessment drawable.
            imgMedal.setImageResource(R.drawable.ic_medal_daily_assessment);
        } else if ((medal.getMedalName().equals("Self-Quarantined") || medal.getMedalName().equals("Daily Medications") ||
                medal.getMedalName().equals("Education")) && !medal.isStatus()) {
            // This is the locked state for an unearned Self-Quarantined, Daily Medications or
            // Education medal. For example, "Education" with isStatus false shows the placeholder
            // and the lock.
            layoutNoMedal.setVisibility(View.VISIBLE);
            layoutNoMedal.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the image's space in the layout, so the row height stays the same as
            // an earned row.
            imgMedal.setVisibility(View.INVISIBLE);
            imgLock.setVisibility(View.VISIBLE);

            txtTitle.setTextColor(context.getColor(R.color.grey_20));
            txtSubtitle.setTextColor(context.getColor(R.color.grey_20));
        }
        return view;
    }
}
