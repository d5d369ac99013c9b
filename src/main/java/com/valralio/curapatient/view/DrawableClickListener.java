/*
 * Single-method callback that reports which of four drawable positions was clicked.
 */
package com.valralio.curapatient.view;

public interface DrawableClickListener {
    public enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

    void onClick(DrawablePosition target);
}
