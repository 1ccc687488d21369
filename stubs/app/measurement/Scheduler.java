// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.Scheduler): the measurement worker thread's checks.
package app.measurement;

public class Scheduler {
    private volatile Thread worker;

    public void setWorker(Thread worker) {
        this.worker = worker;
    }

    public void assertOnWorkerThread() {
        if (worker != null && Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
