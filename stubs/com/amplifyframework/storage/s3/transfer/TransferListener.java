// Stand-in for com.amplifyframework.storage.s3.transfer.TransferListener (Amplify Android
// storage): told of a transfer's state changes and errors.
package com.amplifyframework.storage.s3.transfer;

import com.amplifyframework.storage.TransferState;

public interface TransferListener {
    void onStateChanged(int id, TransferState state, String key);

    void onError(int id, Exception ex);
}
