/*
 * Stand-in for androidx.work.WorkContinuation (AndroidX WorkManager): work begun with
 * WorkManager.beginWith, enqueued when enqueue is called.
 */
package androidx.work;

public final class WorkContinuation {

    private final WorkManager mWorkManager;
    private final OneTimeWorkRequest mWork;

    WorkContinuation(WorkManager workManager, OneTimeWorkRequest work) {
        mWorkManager = workManager;
        mWork = work;
    }

    public void enqueue() {
        mWorkManager.enqueue(mWork);
    }
}
