// Stand-in for com.google.android.gms.tasks.Tasks (play-services-tasks): a task already done, and
// a task that completes once every task of a collection has.
package com.google.android.gms.tasks;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        task.finish(result, null);
        return task;
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        Task<Void> all = new Task<>();
        if (tasks == null || tasks.isEmpty()) {
            all.finish(null, null);
            return all;
        }
        AtomicInteger remaining = new AtomicInteger(tasks.size());
        AtomicReference<Exception> failure = new AtomicReference<>();
        Runnable done = () -> {
            if (remaining.decrementAndGet() == 0) {
                // The combined task fails with the first failure itself here, while the library's
                // whenAll wraps it in an ExecutionException that counts the failed tasks.
                all.finish(null, failure.get());
            }
        };
        for (Task<?> task : tasks) {
            task.addOnSuccessListener(Runnable::run, result -> done.run());
            task.addOnFailureListener(Runnable::run, e -> {
                failure.compareAndSet(null, e);
                done.run();
            });
        }
        return all;
    }
}
