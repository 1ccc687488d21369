// Stand-in for com.amplifyframework.storage.StorageBucket (Amplify Android storage): the bucket
// that an operation works on.
package com.amplifyframework.storage;

public final class StorageBucket {
    private final BucketInfo mBucketInfo;

    private StorageBucket(BucketInfo bucketInfo) {
        mBucketInfo = bucketInfo;
    }

    public static StorageBucket fromBucketInfo(BucketInfo bucketInfo) {
        return new StorageBucket(bucketInfo);
    }

    public BucketInfo getBucketInfo() {
        return mBucketInfo;
    }
}
