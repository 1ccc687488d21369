// Stand-in for com.amplifyframework.storage.options.StorageUploadInputStreamOptions (Amplify Android
// storage): the options of an upload from a stream.
package com.amplifyframework.storage.options;

public final class StorageUploadInputStreamOptions extends StorageUploadOptions {
    private StorageUploadInputStreamOptions(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends StorageUploadOptions.Builder<Builder, StorageUploadInputStreamOptions> {
        @Override
        public StorageUploadInputStreamOptions build() {
            return new StorageUploadInputStreamOptions(this);
        }
    }
}
