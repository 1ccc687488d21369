/*
 * A thread whose run method has three behaviours, chosen by the constructor used. Mode 0 lowers
 * the thread's priority and runs the given target. Mode 1 runs at the lowest priority and only
 * waits until it is interrupted. Mode 2 loops: it takes the next node from
 * ImageTransferHelper.takeNext while holding HeapNode.lock, then calls timedOut on it after
 * releasing the lock. It stops when the node it takes is HeapNode.head.
 */
package app.executor;

import java.util.concurrent.locks.ReentrantLock;

import app.tasks.ImageTransferHelper;
import app.timeout.HeapNode;

public final class GlideThread extends Thread {

    /**
     * Set once by the constructor: 0 for a Runnable target, 1 for a group and name, 2 for a name
     * only.
     */
    public final int mode;

    public GlideThread(String name) {
        super(name);
        this.mode = 2;
    }

    public GlideThread(Runnable target) {
        super(target);
        this.mode = 0;
    }

    public GlideThread(ThreadGroup group, String name) {
        super(group, name);
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Android thread priorities run from -20 to 19, and a higher number means lower
                // priority, so 9 ranks below the default of 0.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
            case 1:
                // Lowest-priority thread that only waits until it is interrupted
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true){
                            // wait sits in an endless loop, so a spurious wakeup only waits again.
                            // An interrupt is the only way out.
                            wait();
                        }
                    } catch (InterruptedException unused) {
                        return;
                    }
                }
            default:
                // Processes expired nodes until the queue head is reached
                while (true) {
                    try {
                        while (true) {
                            final HeapNode.Heap typedHolder = HeapNode.queue;
                            ReentrantLock reentrantLock = HeapNode.lock;
                            reentrantLock.lock();
                            final HeapNode next;

                            try {
                                next = ImageTransferHelper.takeNext();
                                // Getting back the head node is the stop signal. Head is cleared
                                // while the lock is still held, so no other thread can see the old
                                // value.
                                if (next == HeapNode.head) {
                                    HeapNode.head = null;
                                    return;
                                }
                            } finally {
                                // The lock is released before timedOut runs, so that callback
                                // never holds HeapNode.lock.
                                reentrantLock.unlock();
                            }
                            // A null node means nothing was taken on this pass, and the loop tries
                            // again.
                            if (next != null) {
                                next.timedOut();
                            }
                        }
                    } catch (InterruptedException unused2) {
                        // keep running after an interrupt
                    }
                }
        }
    }
}
