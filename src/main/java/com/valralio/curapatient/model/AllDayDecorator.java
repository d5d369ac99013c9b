/*
 * Marks calendar days with a small dot. The calendar view asks shouldDecorate about each day, and
 * decorate is applied to the days found in the stored set.
 */
package com.valralio.curapatient.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class AllDayDecorator implements DayViewDecorator {
    CalendarDay currentDay = CalendarDay.from(new Date());

    private int color;
    private HashSet< CalendarDay > dates;
    private Drawable drawable;

    public AllDayDecorator(Context context, int color, Collection< CalendarDay > dates) {
        this.color = color;
        // Copies the collection into a HashSet, so later changes to the caller's collection do not
        // change which days get dots; a null collection throws NullPointerException here.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // DotSpan takes the radius first, so 6 is the dot radius, drawn in the color given to the
        // constructor.
        view.addSpan(new DotSpan(6, color));
    }
}
