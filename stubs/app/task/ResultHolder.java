// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.SafeFuture, under the renamed
// name app.task.ResultHolder: the future handed back to the caller, resolved through its delegate.
package app.task;

public final class ResultHolder {

    public final TaskBuilder builder;

    /**
     * Holds the result or the exception of the task.
     */
    public final TaskState delegate = new TaskState();

    public ResultHolder(TaskBuilder builder) {
        this.builder = builder;
    }
}
