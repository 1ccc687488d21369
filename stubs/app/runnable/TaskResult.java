// Stand-in for Play services Tasks' Task (renamed app.runnable.TaskResult): a finished task's outcome.
package app.runnable;

public class TaskResult {
    public final Object result;
    public final Exception exception;

    public TaskResult(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The result; a failed task throws its exception wrapped in RuntimeExecutionException. */
    public Object getResult() {
        if (exception != null) {
            throw new com.google.android.gms.tasks.RuntimeExecutionException(exception);
        }
        return result;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
