// Stand-in for com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation (Amplify
// Android storage): the removal of the object at a key. The storage stand-in (StorageCategory) only
// uploads and never makes one of these, so its run step (a, under the name the shrunk library gives
// it) has nothing to run.
package com.amplifyframework.storage.s3.operation;

public final class AWSS3StorageRemoveOperation {
    private AWSS3StorageRemoveOperation() {
    }

    public static void a(AWSS3StorageRemoveOperation operation) {
    }
}
