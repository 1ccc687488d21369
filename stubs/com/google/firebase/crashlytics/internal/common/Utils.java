// Stand-in for Firebase Crashlytics' Utils (com.google.firebase.crashlytics.internal.common.Utils);
// only its awaitEvenIfOnMainThread, which waits up to 4 seconds for a task, also on the main thread.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Utils {
    private Utils() {}

    public static <T> T awaitEvenIfOnMainThread(Future<T> task) throws InterruptedException, TimeoutException, ExecutionException {
        return task.get(4, TimeUnit.SECONDS);
    }
}
