// Stand-in for Google Analytics for Firebase measurement's worker scheduler (renamed
// app.analytics.WorkerScheduler): one worker thread that runs posted tasks in order.
package app.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkerScheduler {

    private volatile Thread workerThread;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Measurement Worker");
        thread.setDaemon(true);
        workerThread = thread;
        return thread;
    });

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void checkOnThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
