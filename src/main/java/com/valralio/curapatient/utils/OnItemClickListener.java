/*
 * Binds a fixed position to a click handler: each click calls the callback with the clicked view
 * and the position that was given at construction.
 */
package com.valralio.curapatient.utils;

import android.view.View;

public class OnItemClickListener implements View.OnClickListener {
    private int position;
    private OnItemClickCallback onItemClickCallback;

    public OnItemClickListener(int position, OnItemClickCallback onItemClickCallback) {
        this.position = position;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException if the callback passed in was null. The position is the
        // value captured at creation, so it no longer matches if items move.
        onItemClickCallback.onItemClicked(v, position);
    }

    public interface OnItemClickCallback {
        void onItemClicked(View view, int position);
    }
}
