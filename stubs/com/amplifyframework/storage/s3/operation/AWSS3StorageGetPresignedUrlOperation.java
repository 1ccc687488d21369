// Stand-in for com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation
// (Amplify Android storage): the presigned-URL request for a key. The storage stand-in
// (StorageCategory) only uploads and never makes one of these, so its run step (b, under the name
// the shrunk library gives it) has nothing to run.
package com.amplifyframework.storage.s3.operation;

public final class AWSS3StorageGetPresignedUrlOperation {
    private AWSS3StorageGetPresignedUrlOperation() {
    }

    public static void b(AWSS3StorageGetPresignedUrlOperation operation) {
    }
}
