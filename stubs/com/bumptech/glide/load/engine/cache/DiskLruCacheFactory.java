// Stand-in for com.bumptech.glide.load.engine.cache.DiskLruCacheFactory (Glide): a disk cache in
// the folder given, up to the size given in bytes.
package com.bumptech.glide.load.engine.cache;

public class DiskLruCacheFactory implements DiskCache.Factory {
    private final String mDiskCacheFolder;
    private final long mDiskCacheSize;

    public DiskLruCacheFactory(String diskCacheFolder, long diskCacheSize) {
        mDiskCacheFolder = diskCacheFolder;
        mDiskCacheSize = diskCacheSize;
    }
}
