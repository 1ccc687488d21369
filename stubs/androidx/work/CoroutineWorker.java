/*
 * Stand-in for androidx.work.CoroutineWorker (AndroidX WorkManager): a worker whose suspending
 * doWork runs in a coroutine, on one of WorkManager's background threads.
 */
package androidx.work;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public abstract class CoroutineWorker extends ListenableWorker {

    public CoroutineWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /** The Java form of Kotlin's {@code suspend fun doWork(): Result}. */
    public abstract Object doWork(Continuation<? super Result> continuation);

    @Override
    final Result runWork() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> doWork(continuation));
    }
}
