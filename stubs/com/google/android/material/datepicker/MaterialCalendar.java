// Stand-in for Material's MaterialCalendar: the month grid and the year list of the date picker.
// calendarSelector is the selector shown (DAY or YEAR), setSelector(selector) switches to it, and
// recyclerView is the RecyclerView of months.
package com.google.android.material.datepicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialCalendar {
    public enum CalendarSelector {
        DAY,
        YEAR
    }

    public CalendarSelector calendarSelector = CalendarSelector.DAY;
    public RecyclerView recyclerView;
    public View yearFrame;
    public View dayFrame;

    public void setSelector(CalendarSelector selector) {
        calendarSelector = selector;
        if (yearFrame != null) {
            yearFrame.setVisibility(selector == CalendarSelector.YEAR ? View.VISIBLE : View.GONE);
        }
        if (dayFrame != null) {
            dayFrame.setVisibility(selector == CalendarSelector.DAY ? View.VISIBLE : View.GONE);
        }
    }
}
