// Stand-in for Firebase Crashlytics' CrashlyticsBackgroundWorker
// (com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker): runs submitted tasks
// one at a time, in order, off the calling thread.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CrashlyticsBackgroundWorker {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
