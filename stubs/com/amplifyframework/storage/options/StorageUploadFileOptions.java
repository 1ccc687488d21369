// Stand-in for com.amplifyframework.storage.options.StorageUploadFileOptions (Amplify Android
// storage): the options of an upload from a File.
package com.amplifyframework.storage.options;

public final class StorageUploadFileOptions extends StorageUploadOptions {
    private StorageUploadFileOptions(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends StorageUploadOptions.Builder<Builder, StorageUploadFileOptions> {
        @Override
        public StorageUploadFileOptions build() {
            return new StorageUploadFileOptions(this);
        }
    }
}
