// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (play-services-tasks): the side
// of a Task that completes it.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> mTask = new Task<>();

    public Task<TResult> getTask() {
        return mTask;
    }

    public void setResult(TResult result) {
        mTask.finish(result, null);
    }

    public void setException(Exception e) {
        mTask.finish(null, e);
    }

    /** Completes the task with result unless it already finished; false when it had. */
    public boolean trySetResult(TResult result) {
        synchronized (this) {
            if (mTask.isComplete()) {
                return false;
            }
            mTask.finish(result, null);
            return true;
        }
    }

    /** Fails the task unless it already finished; false when it had. */
    public boolean trySetException(Exception e) {
        synchronized (this) {
            if (mTask.isComplete()) {
                return false;
            }
            mTask.finish(null, e);
            return true;
        }
    }
}
