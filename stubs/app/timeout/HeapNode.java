package app.timeout;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Okio's AsyncTimeout: a node of the watchdog's timeout heap, with the shared lock,
 * its condition, the heap ordered by timeoutAt and the head node that marks an idle watchdog.
 */
public class HeapNode {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    public static final Heap queue = new Heap();
    public static HeapNode head;

    public long timeoutAt;
    public int state;
    public int heapIndex = -1;
    public long deadlineNanoTime;

    public long deadlineNanoTime() {
        return deadlineNanoTime;
    }

    /** Called by the watchdog once this node's time is up. */
    public void timedOut() {
    }

    /**
     * A 1-based binary heap of nodes, earliest timeoutAt at items[1]; times are System.nanoTime
     * values and are compared as differences.
     */
    public static final class Heap {
        public HeapNode[] items = new HeapNode[8];
        public int size;

        public void siftUp(int index, HeapNode node) {
            while (index > 1) {
                int parent = index >> 1;
                HeapNode parentNode = items[parent];
                if (parentNode.timeoutAt - node.timeoutAt <= 0L) {
                    break;
                }
                items[index] = parentNode;
                parentNode.heapIndex = index;
                index = parent;
            }
            items[index] = node;
            node.heapIndex = index;
        }

        private void siftDown(int index, HeapNode node) {
            while (true) {
                int child = index << 1;
                if (child > size) {
                    break;
                }
                if (child < size && items[child + 1].timeoutAt - items[child].timeoutAt < 0L) {
                    child++;
                }
                if (node.timeoutAt - items[child].timeoutAt <= 0L) {
                    break;
                }
                items[index] = items[child];
                items[index].heapIndex = index;
                index = child;
            }
            items[index] = node;
            node.heapIndex = index;
        }

        public void remove(HeapNode node) {
            int index = node.heapIndex;
            HeapNode last = items[size];
            items[size] = null;
            size--;
            node.heapIndex = -1;
            if (index <= size) {
                if (index > 1 && items[index >> 1].timeoutAt - last.timeoutAt > 0L) {
                    siftUp(index, last);
                } else {
                    siftDown(index, last);
                }
            }
        }
    }
}
