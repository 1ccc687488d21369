// Stand-in for com.amplifyframework.storage.s3.operation.AWSS3StoragePathListOperation (Amplify
// Android storage): the listing of the objects under a storage path. The storage stand-in
// (StorageCategory) only uploads and never makes one of these, so its run step (a, under the name
// the shrunk library gives it) has nothing to run.
package com.amplifyframework.storage.s3.operation;

public final class AWSS3StoragePathListOperation {
    private AWSS3StoragePathListOperation() {
    }

    public static void a(AWSS3StoragePathListOperation operation) {
    }
}
