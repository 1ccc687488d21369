// Stand-in for com.amplifyframework.storage.result.StorageUploadFileResult (Amplify Android
// storage): the key of the object that an upload stored.
package com.amplifyframework.storage.result;

public final class StorageUploadFileResult {
    private final String mKey;

    public StorageUploadFileResult(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
