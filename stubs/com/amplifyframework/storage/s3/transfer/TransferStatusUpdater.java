// Stand-in for com.amplifyframework.storage.s3.transfer.TransferStatusUpdater (Amplify Android
// storage): the listeners registered for each transfer, and the steps that tell them of a state
// change or an error, under the names that the shrunk library gives those steps.
package com.amplifyframework.storage.s3.transfer;

import com.amplifyframework.storage.TransferState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TransferStatusUpdater {
    private final Map<Integer, Map<TransferListener, Boolean>> mTransferStatusListenerMap = new ConcurrentHashMap<>();

    /** Tells listener that the record's transfer is now in state. */
    public static void c(TransferRecord record, TransferListener listener, TransferState state) {
        listener.onStateChanged(record.id, state, record.key);
    }

    /** Tells listener that transfer id failed with exception. */
    public static void h(TransferListener listener, int id, Exception exception) {
        listener.onError(id, exception);
    }

    /** Registers listener for transfer id with updater. */
    public static void f(TransferStatusUpdater updater, int id, TransferListener listener) {
        updater.mTransferStatusListenerMap.computeIfAbsent(id, key -> new ConcurrentHashMap<>()).put(listener, true);
    }
}
