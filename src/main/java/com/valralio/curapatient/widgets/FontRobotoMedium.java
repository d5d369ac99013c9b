/*
 * A text view drawn in the sans-serif-medium family at normal style. Each of the three
 * constructors calls init after the superclass constructor, so this face overrides any typeface
 * that the XML attributes or the style set. Where that family is not available, Typeface.create
 * falls back to a default face.
 */
package com.valralio.curapatient.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the medium weight of the system sans-serif (Roboto) face.
 */
public class FontRobotoMedium extends AppCompatTextView {

    public FontRobotoMedium(Context context) {
        super(context);
        init();
    }

    public FontRobotoMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontRobotoMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
