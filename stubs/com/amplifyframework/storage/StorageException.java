// Stand-in for com.amplifyframework.storage.StorageException (Amplify Android storage): a storage
// operation failed.
package com.amplifyframework.storage;

import com.amplifyframework.AmplifyException;

public final class StorageException extends AmplifyException {
    public StorageException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause, recoverySuggestion);
    }
}
