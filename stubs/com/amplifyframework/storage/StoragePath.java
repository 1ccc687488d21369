// Stand-in for com.amplifyframework.storage.StoragePath (Amplify Android storage): the object key
// that an operation works on.
package com.amplifyframework.storage;

public final class StoragePath {
    private final String mPath;

    private StoragePath(String path) {
        mPath = path;
    }

    public static StoragePath fromString(String path) {
        return new StoragePath(path);
    }

    public String getPath() {
        return mPath;
    }
}
