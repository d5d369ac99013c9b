/*
 * An auto-complete text field that adds nothing to the AppCompat widget. Its three constructors
 * pass the context, attributes and default style straight to the superclass, so it can be built
 * from layouts or from code.
 */
package com.valralio.curapatient.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomeAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CustomeAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomeAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
