// Stand-in for com.google.android.gms.tasks.SuccessContinuation (play-services-tasks): the step run
// on a task's result that returns the next task.
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
