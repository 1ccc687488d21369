package app.handlers;

import com.dralevel.somoim.ui.FCPastEventsActivity;

import java.util.ArrayList;

import app.util.SomoimHelper;

/**
 * Posted to the UI thread by PastEventsLoader with one page of past events. The page is appended
 * to the screen's list, the rows and the empty state are redrawn, and the load is marked done so
 * scrolling can ask for the next page.
 */
public final class PastEventsListRunnable implements Runnable {
    public final FCPastEventsActivity activity;
    public final boolean refresh;
    public final ArrayList events;

    public PastEventsListRunnable(FCPastEventsActivity activity, boolean refresh, ArrayList events) {
        this.activity = activity;
        this.refresh = refresh;
        this.events = events;
    }

    @Override
    public final void run() {
        FCPastEventsActivity activity = this.activity;
        activity.loading = false;
        try {
            activity.events.addAll(events);
            activity.adapter.notifyDataSetChanged();
            activity.updateEmptyState();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
