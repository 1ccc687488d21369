// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Resolver, under the renamed
// name app.task.TaskBody: the body that is handed the builder (the Completer) when a task starts.
package app.task;

public interface TaskBody {

    /**
     * Starts the work, which later completes the builder's holder. The returned tag (may be null)
     * names the task in the holder's description.
     */
    Object attach(TaskBuilder builder) throws Exception;
}
