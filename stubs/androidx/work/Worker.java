/*
 * Stand-in for androidx.work.Worker (AndroidX WorkManager): a worker whose doWork runs on one of
 * WorkManager's background threads.
 */
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    final Result runWork() {
        return doWork();
    }
}
