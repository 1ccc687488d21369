// Stand-in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks): told when a
// task has succeeded or failed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
