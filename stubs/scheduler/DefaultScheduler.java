// Stand-in for datatransport's DefaultScheduler: finds the event's backend, stores the event in
// the event database (context_id holds the priority; the stand-in database has no contexts table)
// and reports the outcome to the callback.
package scheduler;

import android.content.ContentValues;

import java.util.concurrent.Executor;

import backend.BackendRegistry;
import callbacks.TaskCallback;
import core.EventInternal;
import eventstore.ProfileRequester;
import transport.TransportTarget;
import workscheduler.WorkSchedulerProvider;

public final class DefaultScheduler {
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final WorkSchedulerProvider workScheduler;
    public final ProfileRequester eventStore;
    public final ProfileRequester guard;

    public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, WorkSchedulerProvider workScheduler,
            ProfileRequester eventStore, ProfileRequester guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    /** An unknown backend is reported as the callback's error. */
    public void schedule(TransportTarget transportContext, EventInternal event, TaskCallback callback) {
        // Runs on the caller's thread, unlike the library, which runs this on its executor; this
        // stub also skips the backend's decorate step and never asks the work scheduler for an
        // upload after storing.
        try {
            if (backendRegistry.get(transportContext.backendName) == null) {
                callback.onSchedule(new IllegalArgumentException(
                        "Transport backend '" + transportContext.backendName + "' is not registered"));
                return;
            }
            guard.inTransaction(database -> {
                ContentValues values = new ContentValues();
                values.put("context_id", transportContext.priority);
                values.put("transport_name", event.transportName);
                values.put("timestamp_ms", event.eventMillis);
                values.put("uptime_ms", event.uptimeMillis);
                values.put("payload", event.encodedPayload.bytes);
                values.put("code", event.code);
                values.put("num_attempts", 0);
                return database.insert("events", null, values);
            });
            callback.onSchedule(null);
        } catch (Exception e) {
            callback.onSchedule(e);
        }
    }
}
