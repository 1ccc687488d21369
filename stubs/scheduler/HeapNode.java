// Stand-in for kotlinx.coroutines' delayed task as its scheduled-task heap holds it
// (EventLoopImplBase.DelayedTask, a ThreadSafeHeapNode), under the renamed name scheduler.HeapNode:
// the time it is due, in nanoseconds, is its heap key; index is its slot in the heap, -1 while it
// is in none.
package scheduler;

public class HeapNode {

    public final long key;

    public int index = -1;

    public HeapNode(long key) {
        this.key = key;
    }
}
