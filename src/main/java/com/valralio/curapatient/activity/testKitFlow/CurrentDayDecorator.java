/*
 * Marks one day on a MaterialCalendarView by setting the dark_red_circle drawable as the selection
 * background of the day that matches currentDay.
 */
package com.valralio.curapatient.activity.testKitFlow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valralio.curapatient.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class CurrentDayDecorator implements DayViewDecorator {
    int color = Color.parseColor("#fd0d1b");
    /**
     * Fixed when the decorator is built, so a calendar left open past midnight still marks the
     * earlier day.
     */
    CalendarDay currentDay = CalendarDay.from(new Date());
    private Drawable drawable;
    public CurrentDayDecorator(Context context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.dark_red_circle);
    }
    public Drawable getDrawable() {
        return drawable;
    }
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matches only the single day equal to currentDay.
        return day.equals(currentDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
