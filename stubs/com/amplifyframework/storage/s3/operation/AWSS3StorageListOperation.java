// Stand-in for com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation (Amplify Android
// storage): the listing of the objects under a path. The storage stand-in (StorageCategory) only
// uploads and never makes one of these, so its run step (b, under the name the shrunk library gives
// it) has nothing to run.
package com.amplifyframework.storage.s3.operation;

public final class AWSS3StorageListOperation {
    private AWSS3StorageListOperation() {
    }

    public static void b(AWSS3StorageListOperation operation) {
    }
}
