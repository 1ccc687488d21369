// Stand-in for kotlinx-coroutines' LimitedDispatcher (renamed dispatch.LimitedQueue): a queue of
// tasks run on dispatcher by at most parallelism workers at a time.
package dispatch;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LimitedQueue {
    public static final AtomicIntegerFieldUpdater<LimitedQueue> runningWorkersUpdater =
            AtomicIntegerFieldUpdater.newUpdater(LimitedQueue.class, "runningWorkers");

    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final Object lock = new Object();
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    public volatile int runningWorkers;

    public LimitedQueue(CoroutineDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    /**
     * The next task, or null when the queue is empty; then the calling worker gives up its place
     * (unless a task came in meanwhile).
     */
    public Runnable pollTask() {
        while (true) {
            Runnable next = queue.poll();
            if (next != null) {
                return next;
            }
            synchronized (lock) {
                runningWorkersUpdater.decrementAndGet(this);
                if (queue.isEmpty()) {
                    return null;
                }
                runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }
}
