// Stand-in for com.amplifyframework.storage.result.StorageUploadInputStreamResult (Amplify Android
// storage): the key of the object that an upload stored.
package com.amplifyframework.storage.result;

public final class StorageUploadInputStreamResult {
    private final String mKey;

    public StorageUploadInputStreamResult(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
