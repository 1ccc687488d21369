// Stand-in for the shared part of Amplify Android's upload options (storage): the bucket and the
// content type of the object.
package com.amplifyframework.storage.options;

import com.amplifyframework.storage.StorageBucket;

/**
 * Holds only the bucket and the content type, unlike Amplify's upload options, which also carry
 * user metadata.
 */
public abstract class StorageUploadOptions {
    private final StorageBucket mBucket;
    private final String mContentType;

    StorageUploadOptions(Builder<?, ?> builder) {
        mBucket = builder.mBucket;
        mContentType = builder.mContentType;
    }

    public StorageBucket getBucket() {
        return mBucket;
    }

    public String getContentType() {
        return mContentType;
    }

    public abstract static class Builder<B extends Builder<B, O>, O extends StorageUploadOptions> {
        private StorageBucket mBucket;
        private String mContentType;

        @SuppressWarnings("unchecked")
        public B bucket(StorageBucket bucket) {
            mBucket = bucket;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B contentType(String contentType) {
            mContentType = contentType;
            return (B) this;
        }

        public abstract O build();
    }
}
