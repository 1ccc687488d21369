// Stand-in for OkHttp's TaskRunner (renamed fj.TaskScheduler): runs the connection pool's
// background work; DEFAULT is the shared one, backed by daemon threads.
package fj;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {

    public static final TaskScheduler DEFAULT = new TaskScheduler(Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "OkHttp TaskRunner");
        thread.setDaemon(true);
        return thread;
    }));

    private final ExecutorService executor;

    public TaskScheduler(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
