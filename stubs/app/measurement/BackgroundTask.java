// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.BackgroundTask): the task posted when the app goes to the background, with the event's times.
package app.measurement;

import app.common.ServiceRef;

public class BackgroundTask {
    public final ServiceRef tracker;
    public final long eventTime;
    public final long elapsedTime;

    public BackgroundTask(ServiceRef tracker, long eventTime, long elapsedTime) {
        this.tracker = tracker;
        this.eventTime = eventTime;
        this.elapsedTime = elapsedTime;
    }
}
