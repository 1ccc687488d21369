// Stand-in for com.amplifyframework.storage.result.StorageTransferProgress (Amplify Android
// storage): how many bytes of a transfer are done.
package com.amplifyframework.storage.result;

public final class StorageTransferProgress {
    private final long mCurrentBytes;
    private final long mTotalBytes;

    public StorageTransferProgress(long currentBytes, long totalBytes) {
        mCurrentBytes = currentBytes;
        mTotalBytes = totalBytes;
    }

    public float getFractionCompleted() {
        return mTotalBytes > 0 ? (float) mCurrentBytes / mTotalBytes : 0f;
    }
}
