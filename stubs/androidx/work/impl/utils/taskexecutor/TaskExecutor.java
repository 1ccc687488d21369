// Stand-in for WorkManager's TaskExecutor: runs WorkManager's background work.
package androidx.work.impl.utils.taskexecutor;

public interface TaskExecutor {
    /** Runs the task on WorkManager's background thread (executeOnTaskThread). */
    void execute(Runnable runnable);
}
