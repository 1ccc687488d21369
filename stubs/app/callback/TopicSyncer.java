// Stand-in for FCM's TopicsSubscriber (renamed app.callback.TopicSyncer): runs the queued topic subscriptions.
package app.callback;

import java.util.ArrayDeque;

public class TopicSyncer {
    public static final class PendingStore {
        private final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized void add(String operation) {
            operations.add(operation);
        }

        public synchronized String nextOperation() {
            return operations.peek();
        }

        public synchronized String removeOperation() {
            return operations.poll();
        }
    }

    public final PendingStore pendingStore = new PendingStore();
    public boolean syncRunning;

    /** Works through the queued operations after delaySeconds. */
    public void startSync(long delaySeconds) {
        synchronized (this) {
            syncRunning = true;
        }
        try {
            while (pendingStore.removeOperation() != null) {
                // each operation is sent to the topics server, which isn't here
            }
        } finally {
            synchronized (this) {
                syncRunning = false;
            }
        }
    }
}
