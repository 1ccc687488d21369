// Stand-in for Material's MaterialCalendar (obfuscated as datepicker.k_2): the month grid and the
// year list of the date picker. e is the selector shown (a_2: DAY or YEAR), j(selector) switches
// to it, and h is the RecyclerView of months.
package com.google.android.material.datepicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class k_2 {
    public enum a_2 {
        DAY,
        YEAR
    }

    public a_2 e = a_2.DAY;
    public RecyclerView h;
    public View yearSelector;
    public View dayFrame;

    public void j(a_2 selector) {
        e = selector;
        if (yearSelector != null) {
            yearSelector.setVisibility(selector == a_2.YEAR ? View.VISIBLE : View.GONE);
        }
        if (dayFrame != null) {
            dayFrame.setVisibility(selector == a_2.DAY ? View.VISIBLE : View.GONE);
        }
    }
}
