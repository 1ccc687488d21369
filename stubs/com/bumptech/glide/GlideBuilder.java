// Stand-in for com.bumptech.glide.GlideBuilder (Glide): the options an app module sets.
package com.bumptech.glide;

import com.bumptech.glide.load.engine.cache.DiskCache;

public final class GlideBuilder {
    private DiskCache.Factory mDiskCacheFactory;

    public GlideBuilder setDiskCache(DiskCache.Factory diskCacheFactory) {
        mDiskCacheFactory = diskCacheFactory;
        return this;
    }
}
