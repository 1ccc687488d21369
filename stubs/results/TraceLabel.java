// Stand-in for Play services Tasks' Tasks.forResult as the app's continuations use it (renamed
// results.TraceLabel): a task already completed with the given result.
package results;

import app.runnable.PendingTask;

public final class TraceLabel {
    private TraceLabel() {
    }

    public static PendingTask forResult(Object result) {
        PendingTask task = new PendingTask();
        task.setResult(result);
        return task;
    }
}
