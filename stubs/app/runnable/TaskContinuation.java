// Stand-in for Play services Tasks' Continuation (renamed app.runnable.TaskContinuation): makes the next result from a finished task.
package app.runnable;

public interface TaskContinuation {
    Object onComplete(TaskResult taskResult);
}
