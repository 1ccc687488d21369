package app.util;

import java.util.ArrayList;

import app.ui.ViewHelper;

/**
 * Steps of the slot-by-slot builds of the button grids and face rows (CalendarHeaderHolder,
 * ButtonRowHolder, EventViewHolder): each call files the holder just filled and hands back a
 * fresh one for the next slot.
 */
public final class StringFormatter {

    /**
     * Adds holder to list and returns a new holder (mode 0) for the next slot; the last holder of
     * a grid is added by the caller itself.
     */
    public static ViewHelper addHolder(ArrayList list, ViewHelper holder) {
        list.add(holder);
        return new ViewHelper(0);
    }

    /**
     * Same step as addHolder, as ButtonRowHolder calls it: previous goes into items and the
     * returned holder is the next slot's.
     */
    public static ViewHelper createHelper(ArrayList<ViewHelper> items, ViewHelper previous) {
        return addHolder(items, previous);
    }
}
