/*
 * Inflates the address layout into a bottom sheet. The nested OnClickConfirm interface is the
 * contract for handing the chosen filters back to the host as a map.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valralio.curapatient.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

/**
 * Address sheet of the clinic search. Its host receives the chosen filters through OnClickConfirm.
 */
public class BottomAddressFragment extends BottomSheetDialogFragment {

    /**
     * Keys are strings and values are untyped Objects, so a receiver has to cast each value it
     * reads.
     */
    public interface OnClickConfirm {
        void OnClickConfirmMethod(HashMap<String, Object> filterMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_address, container, false);
    }
}
