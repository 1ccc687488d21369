// Stand-in for AndroidX WorkManager's EnqueueRunnable.addToDatabase (renamed enqueue.Enqueuer):
// marks a chain and the steps before it enqueued; true when new work needs scheduling.
package enqueue;

import androidx.work.impl.WorkContinuationImpl;

public final class Enqueuer {
    private Enqueuer() {
    }

    public static boolean enqueue(WorkContinuationImpl continuation) {
        boolean needsScheduling = false;
        for (WorkContinuationImpl parent : continuation.parents) {
            if (!parent.enqueued) {
                needsScheduling |= enqueue(parent);
            }
        }
        if (!continuation.enqueued) {
            continuation.enqueued = true;
            needsScheduling |= !continuation.ids.isEmpty();
        }
        return needsScheduling;
    }
}
