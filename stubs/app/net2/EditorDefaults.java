// Stand-in for AndroidX WorkManager's SerialExecutorImpl (renamed app.net2.EditorDefaults): runs the
// tasks given to it one after another on executor; each task, once done, calls flush under lock to
// start the next.
package app.net2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class EditorDefaults implements Executor {
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;
    public Runnable active;

    public EditorDefaults(Executor executor) {
        this.executor = executor;
    }

    /** As WorkManager's task executor builds it; kind is fixed by that caller. */
    public EditorDefaults(Executor executor, int kind) {
        this(executor);
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(command);
            if (active == null) {
                flush();
            }
        }
    }

    /** Starts the next waiting task, if any; callers hold lock. */
    public void flush() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
