// Stand-in for Play services Tasks' continuations that return a further task (Continuation as
// continueWithTask takes it, and SuccessContinuation), under the one renamed name their callers in
// the app use: createCompletedResult makes the next task from a finished task's result, and then is
// the name the task runner calls it by.
package app.runnable;

public interface Continuation {
    PendingTask createCompletedResult(Object result) throws Exception;

    default PendingTask then(Object result) throws Exception {
        return createCompletedResult(result);
    }
}
