/*
 * Stand-in for androidx.work.ListenableWorker (AndroidX WorkManager): the base of the workers that
 * WorkManager makes by reflection with a Context and WorkerParameters, and their Result.
 */
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    private final Context mAppContext;
    private final WorkerParameters mWorkerParams;
    private volatile boolean mStopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        if (appContext == null) {
            throw new IllegalArgumentException("Application Context is null");
        }
        if (workerParams == null) {
            throw new IllegalArgumentException("WorkerParameters is null");
        }
        mAppContext = appContext;
        mWorkerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public final Data getInputData() {
        return mWorkerParams.getInputData();
    }

    /** Called once when the work is cancelled or replaced while it runs. */
    public void onStopped() {
    }

    final void stop() {
        if (!mStopped) {
            mStopped = true;
            onStopped();
        }
    }

    /** Runs the work on the calling (background) thread and gives its result. */
    abstract Result runWork() throws Exception;

    public abstract static class Result {

        Result() {
        }

        public static Result success() {
            return new Success();
        }

        public static Result retry() {
            return new Retry();
        }

        public static Result failure() {
            return new Failure();
        }

        public static final class Success extends Result {

            public Success() {
            }
        }

        public static final class Retry extends Result {

            public Retry() {
            }
        }

        public static final class Failure extends Result {

            public Failure() {
            }
        }
    }
}
