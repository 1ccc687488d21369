// Stand-in for OkHttp's TaskRunner (renamed app.tasks.TaskScheduler): hands due tasks to runner
// threads and reschedules them from the delay each run returns.
package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class TaskScheduler {
    public final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public int activeRunners;
    private final List<ScheduledTask> ready = new ArrayList<>();

    public synchronized void schedule(ScheduledTask task, long delayNanos) {
        task.nextExecuteNanoTime = System.nanoTime() + delayNanos;
        ready.add(task);
        notifyAll();
    }

    /** The due task with the earliest time, waiting for it when none is due yet; null when empty. */
    public synchronized ScheduledTask awaitNextTask() {
        while (!ready.isEmpty()) {
            ScheduledTask next = ready.get(0);
            for (ScheduledTask task : ready) {
                if (task.nextExecuteNanoTime < next.nextExecuteNanoTime) {
                    next = task;
                }
            }
            long wait = next.nextExecuteNanoTime - System.nanoTime();
            if (wait <= 0) {
                ready.remove(next);
                return next;
            }
            try {
                wait(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        activeRunners--;
        return null;
    }

    /** Reschedules a finished run when it asked for another (delay != -1) and completed normally. */
    public static void afterRun(TaskScheduler scheduler, ScheduledTask task, long delayNanos, boolean completedNormally) {
        if (completedNormally && delayNanos != -1L) {
            task.nextExecuteNanoTime = System.nanoTime() + delayNanos;
            scheduler.ready.add(task);
        }
    }
}
