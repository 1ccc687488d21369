// Stand-in for a library's one-shot posted task (renamed tasks.PendingTask): holds the Runnable to
// run once; the runner clears it after running it.
package tasks;

public final class PendingTask {
    public Runnable runnable;

    public PendingTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
