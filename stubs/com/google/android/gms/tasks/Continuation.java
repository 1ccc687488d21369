// Stand-in for com.google.android.gms.tasks.Continuation (play-services-tasks): runs after a task
// completes.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
