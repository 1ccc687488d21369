// Stand-in for RecyclerView's ViewInfoStore.InfoRecord (renamed l2.ListenerInfo): flags and the
// pre- and post-layout positions recorded for one view holder, pooled for reuse.
package l2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;

public class ListenerInfo {

    /** Records put back after use. */
    public static final Pool pool = new Pool();

    /** Bit 1 disappeared, 4 pre, 8 post (RecyclerView's FLAG_* values). */
    public int flags;

    public RecyclerView.ItemAnimator.ItemHolderInfo pre;

    public RecyclerView.ItemAnimator.ItemHolderInfo post;

    /** A pooled record, or a new one when the pool is empty. */
    public static ListenerInfo obtain() {
        ListenerInfo record = pool.acquire();
        return record != null ? record : new ListenerInfo();
    }

    /** Holds up to 20 records. */
    public static final class Pool {
        private final ArrayDeque<ListenerInfo> records = new ArrayDeque<>();

        synchronized ListenerInfo acquire() {
            return records.poll();
        }

        public synchronized boolean release(ListenerInfo record) {
            if (records.size() >= 20 || records.contains(record)) {
                return false;
            }
            records.push(record);
            return true;
        }
    }
}
