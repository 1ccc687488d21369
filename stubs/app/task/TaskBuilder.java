// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer, under the renamed
// name app.task.TaskBuilder: what the task body completes; it holds the result holder, the
// cancellation state and the tag that names the body.
package app.task;

public final class TaskBuilder {

    /**
     * Completed when the holder is cancelled.
     */
    public TaskState taskState;

    public ResultHolder resultHolder;

    /**
     * The body's class, or the tag its attach returned.
     */
    public Object bodyType;
}
