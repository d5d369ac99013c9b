/*
 * Shows a list of strings in a bottom sheet under a title, reports the tapped entry and its
 * position to an OnClickListener, then closes. The values, title, context and listener come from
 * the four-argument constructor, or, for a sheet built through the no-argument constructor, from
 * the arguments and the host in onAttach. setupDialog inflates the layout, and initUI then sets
 * the title, wires the tap handler and fills the list.
 */
package com.valralio.curapatient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterClinicDateList;
import com.valralio.curapatient.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetClinicDateDialog extends BottomSheetDialogFragment {
    Context context;
    ListView dateList;
    List<String> values;
    String title;
    OnClickListener listener;
    CoordinatorLayout.Behavior behavior;
    TextView selectOptionTV;
    public BottomSheetClinicDateDialog() {
    }

    /**
     * The context passed in here is used for the adapter and the fallback title, not getContext().
     * The values and title also go into the arguments, so a sheet that the system recreates shows
     * them again.
     */
    public BottomSheetClinicDateDialog(Context context, List<String> values, OnClickListener onClickListener, String title){
        this.context = context;
        this.values = values;
        this.listener = onClickListener;
        this.title = title;
        Bundle args = new Bundle();
        // putStringArrayList needs an ArrayList, so the list is copied; values must not be null
        // here, since the ArrayList copy constructor throws on null.
        args.putStringArrayList("values", new ArrayList<>(values));
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A sheet recreated through the no-argument constructor takes its values and title from
        // its arguments, and its context and listener from the host.
        if (values == null) {
            this.context = context;
            values = getArguments().getStringArrayList("values");
            title = getArguments().getString("title");
            if (context instanceof OnClickListener) {
                listener = (OnClickListener) context;
            }
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_sheet_dates, null);
        dialog.setContentView(contentView);
        initUI(contentView);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    private void initUI(View contentView) {
        dateList = contentView.findViewById(R.id.dateList);
        selectOptionTV = contentView.findViewById(R.id.selectOptionTV);
        // The given title is shown when Utils.checkForNullAndEmptyString(title) returns true;
        // otherwise the select_an_option string is read through the stored context.
        if(Utils.checkForNullAndEmptyString(title)){
            selectOptionTV.setText(title);
        }else {
            selectOptionTV.setText(context.getString(R.string.select_an_option));
        }
        dateList . setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes values directly, because the adapter is built from the same
                // list; tapping the third row sends values.get(2) and 2.
                listener.onSelect(values.get(position), position);
                dismiss();
            }
        });
        populateDatesList();
    }

    private void populateDatesList() {
        AdapterClinicDateList adapter = new AdapterClinicDateList(context,values);
        dateList.setAdapter(adapter);
    }

    /**
     * Receives the selected string and its zero-based position, just before the sheet dismisses
     * itself.
     */
    public interface OnClickListener{
        void onSelect(String vaccine, int position);
    }

}
