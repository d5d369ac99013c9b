/*
 * A text view whose typeface is always the platform's default bold face. Each of the three
 * constructors runs init only after the superclass constructor returns, so this face replaces any
 * typeface or font family that the XML attributes or the style applied.
 */
package com.valralio.curapatient.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the bold weight of the system sans-serif (Roboto) face.
 */
public class FontRobotoBold extends AppCompatTextView {

    public FontRobotoBold(Context context) {
        super(context);
        init();
    }

    public FontRobotoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontRobotoBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
