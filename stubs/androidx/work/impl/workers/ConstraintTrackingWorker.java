/*
 * Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker (AndroidX WorkManager): runs the
 * worker class named in its input under ARGUMENT_CLASS_NAME, with the same context and parameters,
 * and gives that worker's result.
 */
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.coroutines.Continuation;

public class ConstraintTrackingWorker extends CoroutineWorker {

    public static final String ARGUMENT_CLASS_NAME =
            "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME";

    private final WorkerParameters mWorkerParameters;

    public ConstraintTrackingWorker(Context appContext, WorkerParameters workerParameters) {
        super(appContext, workerParameters);
        mWorkerParameters = workerParameters;
    }

    /**
     * This stub never checks constraints or stops the delegate when they lapse; WorkManager's
     * worker returns retry while constraints are unmet and builds the delegate through the
     * configured worker factory.
     */
    @Override
    public Object doWork(Continuation<? super Result> continuation) {
        String className = getInputData().getString(ARGUMENT_CLASS_NAME);
        if (className == null || className.isEmpty()) {
            return Result.failure();
        }
        ListenableWorker delegate;
        try {
            delegate = Class.forName(className).asSubclass(ListenableWorker.class)
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(getApplicationContext(), mWorkerParameters);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return Result.failure();
        }
        if (delegate instanceof Worker) {
            return ((Worker) delegate).doWork();
        }
        if (delegate instanceof CoroutineWorker) {
            return ((CoroutineWorker) delegate).doWork(continuation);
        }
        return Result.failure();
    }
}
