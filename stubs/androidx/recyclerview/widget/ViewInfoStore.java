// Stand-in for RecyclerView's ViewInfoStore: only its InfoRecord.
package androidx.recyclerview.widget;

import java.util.ArrayDeque;

public class ViewInfoStore {

    /**
     * ViewInfoStore.InfoRecord: flags and the pre- and post-layout positions recorded for one view
     * holder, pooled for reuse.
     */
    public static class InfoRecord {

        /** Records put back after use. */
        public static final Pool pool = new Pool();

        /** Bit 1 disappeared, 4 pre, 8 post (RecyclerView's FLAG_* values). */
        public int flags;

        public RecyclerView.ItemAnimator.ItemHolderInfo pre;

        public RecyclerView.ItemAnimator.ItemHolderInfo post;

        /** A pooled record, or a new one when the pool is empty. */
        public static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return record != null ? record : new InfoRecord();
        }

        /** Holds up to 20 records. */
        public static final class Pool {
            private final ArrayDeque<InfoRecord> records = new ArrayDeque<>();

            synchronized InfoRecord acquire() {
                return records.poll();
            }

            public synchronized boolean release(InfoRecord record) {
                if (records.size() >= 20 || records.contains(record)) {
                    return false;
                }
                records.push(record);
                return true;
            }
        }
    }
}
