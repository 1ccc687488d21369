// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.ActivityTracker): follows the app's activities on the measurement worker thread.
package app.measurement;

public class ActivityTracker {
    public final MeasurementHost host;
    public final SessionTimer sessionTimer = new SessionTimer();

    public ActivityTracker(MeasurementHost host) {
        this.host = host;
    }

    public void assertOnWorkerThread() {
        host.scheduler.assertOnWorkerThread();
    }
}
