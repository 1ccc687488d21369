// Stand-in for com.amplifyframework.storage.s3.operation.AWSS3StoragePathGetPresignedUrlOperation
// (Amplify Android storage): the presigned-URL request for a storage path. The storage stand-in
// (StorageCategory) only uploads and never makes one of these, so its run step (a, under the name
// the shrunk library gives it) has nothing to run.
package com.amplifyframework.storage.s3.operation;

public final class AWSS3StoragePathGetPresignedUrlOperation {
    private AWSS3StoragePathGetPresignedUrlOperation() {
    }

    public static void a(AWSS3StoragePathGetPresignedUrlOperation operation) {
    }
}
