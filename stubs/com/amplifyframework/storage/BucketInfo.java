// Stand-in for com.amplifyframework.storage.BucketInfo (Amplify Android storage): a bucket's name
// and region.
package com.amplifyframework.storage;

public final class BucketInfo {
    private final String mBucketName;
    private final String mRegion;

    public BucketInfo(String bucketName, String region) {
        mBucketName = bucketName;
        mRegion = region;
    }

    public String getBucketName() {
        return mBucketName;
    }
}
