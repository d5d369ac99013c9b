/*
 * An EditText that notifies registered listeners when text is pasted from its context menu, with
 * empty cut and copy hooks that a subclass can override. Every constructor creates the listener
 * list, so it exists before addListener is called.
 */
package com.valralio.curapatient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

public class GoEditText extends EditText {
    ArrayList<GoEditTextListener> listeners;

    public GoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listeners = new ArrayList<>();
    }

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        listeners = new ArrayList<>();
    }

    public GoEditText(Context context) {
        super(context);
        listeners = new ArrayList<>();
    }

    public void addListener(GoEditTextListener listener) {
        try {
            // Duplicates are kept and notified once per copy. A null entry would throw a
            // NullPointerException when a paste loops over the list.
            listeners.add(listener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default handling runs first, so listeners see the text after the paste is applied.
        // Its result is returned unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id){
            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;
        }
        return consumed;
    }

    public void onTextCut(){

    }

    public void onTextCopy(){

    }

    public void onTextPaste(){
        for (GoEditTextListener listener : listeners) {
            listener.onUpdate();
        }
    }
}
