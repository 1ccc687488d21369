// Stand-in for com.amplifyframework.storage.s3.AWSS3StoragePlugin (Amplify Android storage): the
// storage plugin that StorageCategory's uploads go through.
package com.amplifyframework.storage.s3;

import com.amplifyframework.core.plugin.Plugin;

public final class AWSS3StoragePlugin extends Plugin {
    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }
}
