// Stand-in for FCM's TopicsSubscriber (com.google.firebase.messaging.TopicsSubscriber, firebase-messaging): runs the queued topic subscriptions.
package com.google.firebase.messaging;

import java.util.ArrayDeque;

public class TopicsSubscriber {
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
