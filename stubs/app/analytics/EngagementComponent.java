// Stand-in for Google Analytics for Firebase measurement's session component (renamed
// app.analytics.EngagementComponent): a component of the measurement core that runs on the
// measurement worker thread once initialized.
package app.analytics;

public class EngagementComponent {

    public final Object core;

    private Thread workerThread;

    private boolean initialized;

    public EngagementComponent(Object core) {
        this.core = core;
    }

    /** Marks the component ready, with the calling thread as its worker thread. */
    public void initialize() {
        workerThread = Thread.currentThread();
        initialized = true;
    }

    public void checkOnWorkerThread() {
        if (workerThread != null && Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
