/*
 * Click listener that captures a clinic, a name, a list position and a date when it is built. On
 * click it passes all four, together with the clicked view, to a callback.
 */
package com.valralio.curapatient.utils;

import android.view.View;

import com.valralio.curapatient.model.Clinic;

import java.util.Date;

public class OnItemClickListenerwithTime implements View.OnClickListener {
    private int position;
    private String name;
    private Date date;
    private Clinic clinic;
    private OnItemClickCallback onItemClickCallback;

    public OnItemClickListenerwithTime(Clinic clinic, String name, int position, OnItemClickCallback onItemClickCallback, Date date) {
        this.position = position;
        this.name = name;
        this.onItemClickCallback = onItemClickCallback;
        this.date = date;
        this.clinic = clinic;
    }

    @Override
    public void onClick(View v) {
        // The stored name is passed as the callback's time argument.
        onItemClickCallback.onItemClicked(clinic, v, position, name, date);
    }

    public interface OnItemClickCallback {
        void onItemClicked(Clinic clinic, View view, int position, String time, Date date);
    }
}
