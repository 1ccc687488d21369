// Stand-in for Google Analytics for Firebase measurement's frontend session (renamed
// app.analytics.TrackingEventSink): keeps the cached app instance id and flushes queued events.
package app.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TrackingEventSink extends DeepLinkHolder {

    public final AtomicReference<String> cachedInstanceId = new AtomicReference<>();

    /** Events waiting for collection to be enabled. */
    public final List<Runnable> pendingEvents = new ArrayList<>();

    public TrackingEventSink(Object helper) {
        super(helper);
    }

    /**
     * Starts analytics over as of timeMillis: the cached app instance id is dropped, and queued
     * events too when clearEvents is set.
     */
    public void resetAnalytics(boolean clearEvents, long timeMillis) {
        cachedInstanceId.set(null);
        if (clearEvents) {
            synchronized (pendingEvents) {
                pendingEvents.clear();
            }
        }
    }

    /** Runs the queued events when collection is enabled; otherwise keeps them. */
    public void flushEvents() {
        List<Runnable> events;
        synchronized (pendingEvents) {
            if (!((DeepLinkHelper) helper).isCollectionEnabled()) {
                return;
            }
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        for (Runnable event : events) {
            event.run();
        }
    }
}
