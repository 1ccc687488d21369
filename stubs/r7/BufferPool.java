// Stand-in for WorkManager's TaskExecutor (renamed r7.BufferPool): runs WorkManager's background
// work.
package r7;

public interface BufferPool {
    /** Runs the task on WorkManager's background thread (executeOnTaskThread). */
    void execute(Runnable runnable);
}
