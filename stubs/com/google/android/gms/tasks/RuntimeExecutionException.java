// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (play-services-tasks):
// thrown by Task.getResult when the task failed, wrapping the failure.
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
